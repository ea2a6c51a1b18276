package net.pridavo.ixp20.types;

import java.text.DecimalFormat;
import java.util.Vector;

import net.pridavo.exception.InvalidHexStringException;
import net.pridavo.protocol.IPRXProtocolFrame.IPRXProtocolFrame;
import net.pridavo.utility.hex.HexString;

/**
 * This class manages access groups. The ixp20 supports 9 access groups. Using
 * the upload and download commands we can manage these access groups.<br>
 * <br>
 * In this class is a static Vector that holds all access groups downloaded
 * from the controller.<br>
 * <br>
 * 
 * Please note: In the static vector "accessGroups", the index in the vector is 
 * expected to match the table index number, 0 - 8.<br> 
 */
public class AccessGroup_86 extends BaseMessage{

	/**
	 * The user friendly name for access group <br>
	 * (max chars 32)
	 */
	private String name;

	/**
	 * Day of week bit set <br>
	 *(max chars 2)
	 */
	private int dayOfWeek;

	/**
	 * Start time for access group (hours)<br>
	 * (max chars 2)
	 */
	private int startHours;

	/**
	 * Start time for access group (minutes) <br>
	 * (max chars 2) 
	 */
	private int startMins;

	/**
	 * This is the Duration of the access group in minutes.<br>
	 * (max chars 4)
	 */
	private int duration;

	/**
	 * Bit mask of the doors the access group applies to.
	 * Max value 255.
	 */
	private int doors;

	/**
	 * tableIndexNumber: Table Index Number of the access group
	 */
	private int tableIndexNumber;
	/**
	 * Read from the controller but never sent back; setFrameData writes its own flag.
	 */
	private int clear;
	
	/**
	 * Static vector containing the access groups.
	 */
	private static Vector<AccessGroup_86> accessGroups = new Vector<AccessGroup_86>();

	/**
	 *  This is the command to send to the controller for uploading and 
	 *  downloading access groups.
	 */
	private static final String CMD = "86";

	/**
	 * The maximum number of access groups in the controller.
	 */
	private static final int MAX_GROUPS = 9;

	/**
	 * The maximum number of access groups we can send down in each frame.
	 */
	private static final int MAX_SETS_PER_FRAME = 7;

	/**
	 * The maximum number of characters per access group frame.
	 */
	private static final int MAX_CHARS_PER_SET = 2 + 1 + 128 + 2 + 2 + 2 + 4 + 2;

	/**
	 * The default slot number for the access group.
	 */
	public static final int DEFAULT_ACCESS_GROUP_INDEX = 8;

	
	/**
	 * Two-digit padding for times, for example 7 is shown as "07".
	 */
	public DecimalFormat decimal = new DecimalFormat("00");

	/**
	 * This is the constructor to create the access group object.
	 * All input parameters are range-checked.
	 * 
	 * @param tableIndexNumber
	 * @param name
	 * @param dayOfWeek
	 * @param startHours
	 * @param startMins
	 * @param duration
	 * @param doors
	 */
	public AccessGroup_86(int tableIndexNumber, String name, int dayOfWeek,
			int startHours, int startMins, int duration, int doors) {

		// Accepts indexes up to 17 even though only 9 slots (0 to 8) exist.
		if (tableIndexNumber < 0 || tableIndexNumber > 17) {
			throw new IllegalArgumentException("Invalid table index number : "
					+ tableIndexNumber);
		}

		if (name == null || name.length() > 32) {
			throw new IllegalArgumentException("Invalid name : " + name);
		}

		if (dayOfWeek < 0 || dayOfWeek > 255) {
			throw new IllegalArgumentException("Invalid day of week: "
					+ dayOfWeek);
		}

		if (startHours < 0 || startHours > 23) {
			throw new IllegalArgumentException("Invalid start hour : "
					+ startHours);
		}

		if (startMins < 0 || startMins > 59) {
			throw new IllegalArgumentException("Invalid start minutes : "
					+ startMins);
		}

		// duration is stored as given, without the +1 that setDuration adds.
		if (duration < 0 || duration > 1440) {
			throw new IllegalArgumentException("Invalid duration : " + duration);
		}

		if (doors < 0 || doors > 255) {
			throw new IllegalArgumentException("Invalid Doors : " + doors);
		}

		this.tableIndexNumber = tableIndexNumber;
		this.name = name;
		this.dayOfWeek = dayOfWeek;
		this.startHours = startHours;
		this.startMins = startMins;
		this.duration = duration;
		this.doors = doors;
	}

	/**
	 * The constructor here is called from the getAllGroups method.<br>
	 * 
	 * In this type of call we assume that all the data coming back from
	 * the controller must be valid and no range-checking should be performed.<br>
	 * 
	 * @param rawData
	 *            The raw user data from the protocol frame.<br>
	 * <br>
	 *            The data is ordered as so:<br>
	 *            Access Group Index, char 2<br>
	 *            ClEAR	char 1 (specific to hardware)
	 *            Name, char 128<br>
	 *            Day of week bit map, char 2<br>
	 *            Start hour, char 2<br>
	 *            Start minutes, char 2<br>
	 *            Duration, char 4<br>
	 *            Doors, char 2<br>
	 */
	public AccessGroup_86(String rawData) {

		// Only exactly 143 characters are accepted; anything else throws.
		if (rawData.length() != MAX_CHARS_PER_SET) {
			throw new IllegalArgumentException("Invalid data for Access groups");
		}
		
		int idx = 0;
		int startIdx = idx;
		idx += 2;
		this.tableIndexNumber = Integer.parseInt(rawData
				.substring(startIdx, idx), 16);

		//the "clear" character.  not used in this instance
		this.clear = Integer.parseInt(rawData.substring(idx++, idx), 16);
		
		startIdx = idx;
		idx += 128;
		// 128 hex characters hold 32 characters at four hex digits each.
		this.name = hexAsciiToString(rawData.substring(startIdx, idx));

		startIdx = idx;
		idx += 2;
		this.dayOfWeek = Integer.parseInt(rawData.substring(startIdx, idx), 16);

		startIdx = idx;
		idx += 2;
		this.startHours = Integer.parseInt(rawData.substring(startIdx, idx), 16);

		startIdx = idx;
		idx += 2;
		this.startMins = Integer.parseInt(rawData.substring(startIdx, idx), 16);

		startIdx = idx;
		idx += 4;
		this.duration = Integer.parseInt(rawData.substring(startIdx, idx), 16);

		startIdx = idx;
		idx += 2;
		this.doors = Integer.parseInt(rawData.substring(startIdx, idx), 16);


		// Slots with start hour 255 are empty and left out of the list, so list position and table
		// index can differ.
		if( ! isNull() )
			accessGroups.add(this);
	}


	/**
	 * Formats all the access groups that are in the "accessGroups" vector into
	 * a CSV file format.  That is, lines of data separated with commas.<br>
	 * 
	 * @return the formatted CSV file stored in a StringBuilder object.
	 */
	public static StringBuilder exportDataAsCSV(){

		StringBuilder csvStr = new StringBuilder();

		try {
			// Header line naming the command, followed by one comma-separated line per group in
			// the same layout as the frame.
			csvStr.append("#86\n");
			String name = null;
			AccessGroup_86 a;

			for( int i = 0; i < accessGroups.size(); i++ ){

				a = accessGroups.get(i);
				csvStr.append( HexString.toHexString(a.getTableIndexNumber()).toFormattedString(2) + "," );
				// The clear flag is always exported as 0.
				csvStr.append( HexString.toHexString(0).toFormattedString(1) + "," );
				name = a.name;
				csvStr.append( stringToHexAscii(name, 32) + "," );
				csvStr.append( HexString.toHexString(a.dayOfWeek).toFormattedString(2) + "," );
				csvStr.append( HexString.toHexString(a.startHours).toFormattedString(2) + "," );
				csvStr.append( HexString.toHexString(a.startMins).toFormattedString(2) + "," );
				csvStr.append( HexString.toHexString(a.duration).toFormattedString(4) + "," );
				csvStr.append( HexString.toHexString(a.doors).toFormattedString(2) + "\n" );

			}//Ends for
		} catch (InvalidHexStringException e) {
			e.printStackTrace();
		}

		return csvStr;
	}
	/**
	 * 
	 * 
	 * @param tableIndex
	 *            The access group slot to return
	 * 
	 * @return An access group object, bounded by the requisite tableIndex.
	 */
	public static AccessGroup_86 getAccessGroup(int tableIndex) {

		// Linear search by table index rather than by list position, because empty slots are
		// skipped.
		for (int i = 0; i < accessGroups.size(); i++) {

			if (accessGroups.get(i).getTableIndexNumber() == tableIndex) {
				return accessGroups.get(i);
			}
		}

		return null;
	}

	/**
	 * Clears the static vector, accessGroups 
	 */
	public static void clear() {
		accessGroups.clear();
	}


	/**
	 * Checks the hours field on an access group and if that is 255, return true.
	 * @return
	 */
	public boolean isNull(){
		// 255 as the start hour marks an empty slot, outside the valid range 0 to 23.
		if( getStartHours() == 255 )
			return true;
		else
			return false;
	}
	
	/**
	 * Marks the slot as empty; upload then sends only the index and clear flag "1".
	 */
	public void setNull(){
		setStartHours(255);
	}

	/**
	 * This method returns the access group data as a string buffer.  This is then
	 * used to send to the controller via a comms class.<br>
	 * <br>
	 * The data is ordered as follows.<br>
	 * <br>
	 * Access Group Index, char 2   //as tableIndexNumber	<br>
	 * ClEAR                char 1 (specific to hardware <br>
	 * Name                 char 128<br>
	 * Day of week bit map  char 2<br>
	 * Start hour           char 2<br>
	 * Start minutes        char 2<br>
	 * Duration             char 4<br>
	 * Doors                char 2<br>
	 * 
	 * 
	 * @return A string buffer of all access group data.
	 */
	protected StringBuffer setFrameData() throws InvalidHexStringException{

		StringBuffer s = new StringBuffer();
		
		s.append(HexString.toHexString(tableIndexNumber).toFormattedString(2));
		
		//a null access group only sends the clear flag set to one
		if( isNull() ){
			s.append("1");
			return s;
		} else
			s.append("0");
			
		//use the standard convert method to and from string/hex
		s.append(stringToHexAscii( name, 32 ));
		
		s.append(HexString.toHexString(dayOfWeek).toFormattedString(2));
		s.append(HexString.toHexString(startHours).toFormattedString(2));
		s.append(HexString.toHexString(startMins).toFormattedString(2));
		s.append(HexString.toHexString(duration).toFormattedString(4));
		
		s.append(HexString.toHexString(doors).toFormattedString(2));

		return s;
	}

	/**
	 * Upload one access group object // calls upload with parameter of FALSE
	 */

	public void upload() throws Exception{
		upload(false);
	}
	
	/**
	 * @param skipNull TRUE - search for null access groups and ignore them in the upload.
	 * @throws Exception
	 */
	public void upload(boolean skipNull) throws Exception{
		/*
		 * We add this object to a vector and send that to the wrapped upload command
		 */
		Vector<AccessGroup_86> accessGroups = new Vector<AccessGroup_86>();
		accessGroups.add(this);
		upload(accessGroups, skipNull);
	}

	/**
	 * Gets the first free slot starting at zero.  ie, 0 to 8.  Can return minus one
	 * when there are no free slots.
	 * @return
	 */
	
	public static int getFreeSlot(){
		
		// Returns the first position whose index does not match; this relies on the list being
		// sorted by index.
		for(int i=0;i<accessGroups.size();i++){
			if(accessGroups.get(i).getTableIndexNumber() != i)
				return i;
		}
		
		// With no gap, the next index after the last one is free while fewer than 9 exist.
		if(accessGroups.size() < MAX_GROUPS)
			return accessGroups.size();
		
		//else - no free slots.  send back minus one.
		return -1;
	}
	
	/**
	 * Gets the table index number.
	 * 
	 * @return the table index number
	 */
	public int getTableIndexNumber() {
		return tableIndexNumber;
	}


	/**
	 * Gets the name.
	 * 
	 * @return the name
	 */
	public String getName() {
		return name;
	}


	/**
	 * Gets the day of week.
	 * 
	 * @return the day of week
	 */
	public int getDayOfWeek() {
		return dayOfWeek;
	}


	/**
	 * Gets the start hours.
	 * 
	 * @return the start hours
	 */
	public int getStartHours() {
		return startHours;
	}


	/**
	 * Gets the start minutes.
	 * 
	 * @return the start minutes
	 */
	public int getStartMinutes() {
		return startMins;
	}


	/**
	 * Gets the duration.  This function will return the value corresponding
	 * to the "Runs to" value in the main UI table.
	 * 
	 * @return the duration
	 */
	public int getDuration() {
		// The controller counts the minutes inclusively; for example, a stored 60 is shown as 59
		// in "Runs to".
		return duration - 1;
	}

	/**
	 * Gets the duration in HHMM format.
	 * @return
	 */
	public String getDurationFormatted(){
		return convertMinutesToHHMM(duration);
	}


	/**
	 * Gets the doors.
	 * 
	 * @return the doors
	 */
	public int getDoors() {
		return doors;
	}
	
	public String getStartTimeFormatted(){
			return	decimal.format(getStartHours()) + ":" + decimal.format(getStartMinutes());
	}
	
	public String getEndTimeFormatted(){
		// End minute is inclusive: 08:00 with duration 60 gives 480+60-1=539, shown as 08:59.
		// Times past midnight wrap once.
		return convertMinutesToHHMMAllowedOver1440( startHours * 60 + startMins + duration - 1); 
	}


	/**
	 * Sets the name.
	 * 
	 * @param name
	 *            the new name
	 */
	public void setName(String name) {
		this.name = name;
	}


	/**
	 * Sets the day of week.
	 * 
	 * @param dayOfWeek
	 *            the new day of week
	 */
	public void setDayOfWeek(int dayOfWeek) {
		this.dayOfWeek = dayOfWeek;
	}


	/**
	 * Sets the start hours.
	 * 
	 * @param startHours
	 *            the new start hours
	 */
	public void setStartHours(int startHours) {
		this.startHours = startHours;
	}


	/**
	 * Sets the start minutes.
	 * 
	 * @param startMins
	 *            the new start minutes
	 */
	public void setStartMinutes(int startMins) {
		this.startMins = startMins;
	}


	/**
	 * Sets the duration.  This is the value that corresponds to the
	 * "Runs to" value in the main UI table.
	 * 
	 * @param duration
	 *            the new duration
	 */
	public void setDuration(int duration) {
		// Inverse of getDuration, so a UI value of 59 is stored as 60.
		this.duration = duration+1;
	}


	/**
	 * Sets the doors.
	 * 
	 * @param doors
	 *            the new doors
	 */
	public void setDoors(int doors) {
		this.doors = doors;
	}

	/**
	 * This method allows objects to get all the access groups in the controller
	 * to be downloaded into this class.  When refreshing, the locally held
	 * tables are removed, then the controller's setup is downloaded and the
	 * class is populated with the controller tables.<br>
	 * <br>
	 * When a calling object wants to modify an access group, it needs to:
	 * <ul>
	 * <li>Get the object in hand
	 * <li>Make the modifications to the object
	 * <li>Upload the object 
	 * </ul>
	 * 
	 * @param refresh
	 *            TRUE - download from the controller, FALSE - just return the held access groups
	 *            
	 * @throws Exception
	 *             The exception
	 */
	public static Vector<AccessGroup_86> getAllGroups( boolean refresh ) throws Exception {

		//Don't download unless needed.
		if( refresh ){
			//remove all existing entries in the vector
			accessGroups.clear();
			
			String data = null;
			int textStartIdx = 0;
			int itemsRequested = 7;
			IPRXProtocolFrame rxFrame = null;
	
			// Requests index ranges 0-6, then 7-8: the second range is shortened to 2 items.
			for( int i = 0; i < MAX_GROUPS; i += itemsRequested )
			{
				//MAX_GROUPS maybe 9, but we don't ask for more than 7 items at a time.
				if( i + itemsRequested > MAX_GROUPS - 1 )
					itemsRequested = 1 + ( MAX_GROUPS - 1 - i );
	
				// Sent with command "99", the data being "86", the start index and the end index,
				// each as 4 hex digits.
				data = CMD + new HexString(i).toFormattedHexString(4) + new HexString( i + itemsRequested - 1 ).toFormattedHexString(4); 
			
				rxFrame = sendMessage("99", data);
				
				// A null frame or a non-zero status silently skips that block.
				if (rxFrame != null && rxFrame.getStatus().getStatus().toDecimalByte() == 0){
					
					if(rxFrame.getData().length() > 0 ){
	
						int startIdx = 0;
						int endIdx = startIdx + 4; 
						
						//length of each set, in hex
						int setlen = Integer.parseInt( rxFrame.getData().substring( startIdx, endIdx ), 16 );
						startIdx = endIdx;
						endIdx = startIdx + 2;
						
						//number of sets, in hex
						int sets = Integer.parseInt(rxFrame.getData().substring( startIdx, endIdx ),16 );
						textStartIdx = endIdx;
						
						for( int u = 0; u < sets; u++ ){
							endIdx = textStartIdx + setlen;
							//Constructor adds non-null groups to the static list
							new AccessGroup_86(rxFrame.getData().substring(textStartIdx, endIdx));
							textStartIdx = endIdx;
						}//ends for sets
			
					}//Ends for amount of bytes
				}//ends for  if (rxFrame != null && status OK)
			}//Ends for max groups
		
		}//Ends for refresh


		return accessGroups;
	}

	/**
	 * Uploads the given access groups to the controller.<br>
	 * <br>
	 * By uploading the object/s all previous data will be replaced with this 
	 * data.<br>
	 * <br>
	 * There is a limit of 7 access groups per upload transmission.
	 * 
	 * @param accessGroups
	 *            
	 * @param skipNull TRUE - search for null access groups and ignore them in the upload.
	 * 
	 * @throws Exception
	 *             the exception
	 */
	public static void upload(Vector<AccessGroup_86> accessGroups, boolean skipNull) throws Exception
	{
		int counter = 0;
		boolean uploadOk = false;
		for( int i = 0; i < accessGroups.size(); i += MAX_SETS_PER_FRAME )
		{
			// Reset for each frame, so a frame that holds only skipped groups is not sent.
			uploadOk = false;

			// Up to 7 groups per frame; for example, 9 groups are sent as frames of 7 and 2.
			counter = MAX_SETS_PER_FRAME;

			//The last frame may hold fewer groups
			if( i + MAX_SETS_PER_FRAME > accessGroups.size() )
			{
				counter = accessGroups.size() - i;
			}

			StringBuffer data = new StringBuffer();

			data.append( new HexString( MAX_CHARS_PER_SET ).toFormattedHexString(4) );
			// Placeholder count, replaced below with the number of sets actually appended.
			data.append( new HexString( counter ).toFormattedHexString(2) );
			int appended = 0;

			for( int u = 0; u < counter; u++ ){

				//Don't upload null IO if we're just deleting specific settings
				
				if(  skipNull ){
					if( ! accessGroups.get(i + u).isNull() ){
						data.append( accessGroups.get(i + u).setFrameData() );
						appended++;
						uploadOk = true;
					}
				}else{
					data.append( accessGroups.get(i + u).setFrameData() );
					appended++;
					uploadOk = true;
				}
			}
			data.replace( 4, 6, new HexString( appended ).toFormattedString(2) );
			
			//Avoid uploading nothing
			if( uploadOk )
				sendMessage(CMD, data);

		}//Ends for for 
	}
}
