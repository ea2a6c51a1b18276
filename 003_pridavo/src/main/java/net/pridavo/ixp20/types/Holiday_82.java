/*
 * Models the device's holiday table (command 82), where each record holds a table index, a name
 * and a start and end day and month, carried as fixed-width hex text. Reading goes through the
 * string constructor, which parses one record from a read-back response and adds every non-null
 * record to a static list shared by all instances. getAllHolidays refills that list,
 * exportDataAsCSV and getFreeHolidaySlot read it, and clear empties it. Writing serialises records
 * with setFrameData and upload groups them into frames of at most seven. A start day of 0xFF marks
 * an empty slot.
 */
package net.pridavo.ixp20.types;

import java.util.Vector;

import net.pridavo.exception.InvalidHexStringException;
import net.pridavo.ixp20.util.translations.Translations;
import net.pridavo.protocol.IPRXProtocolFrame.IPRXProtocolFrame;
import net.pridavo.utility.hex.HexString;

//82 Holidays -- Read back / write
public class Holiday_82 extends BaseMessage
{
	private int tableIndexNumber;
	private String	name;
	private int startDay;
	private int startMonth;
	private int endDay;
	private int endMonth;
	
	/**
	 * Command code for upload frames; getAllHolidays also embeds it in its read-back request.
	 */
	private final static String CMD = "82";
	
	/**
	 * Size of the table; valid indices are 0 to 17, as validateData enforces.
	 */
	private final static int MAX_HOLIDAYS = 18;
	/**
	 * Records per frame in both directions, so the 18 slots need three read-back frames: 7, 7 and
	 * 4.
	 */
	private final static int MAX_SETS_PER_FRAME = 7;
	/**
	 * Hex characters in one record: 2 index + 1 clear flag + 128 name + 4 × 2 date fields = 139.
	 */
	private final static int MAX_CHARS_PER_SET = 139;
	
	//currently downloaded info
	private static Vector<Holiday_82> holidays = new Vector<Holiday_82>();
	private int clear;
	
	public Holiday_82(String data) throws IllegalArgumentException
	{
		// A null data string throws NullPointerException here rather than
		// IllegalArgumentException.
		if(data.length() != MAX_CHARS_PER_SET)
			throw new IllegalArgumentException("Invalid data for holidays");
		
		int pointer = 0;
		int start = pointer;
		pointer = pointer + 2;
		tableIndexNumber = Integer.parseInt(data.substring(start,pointer),16);
		
		// The clear flag is a single hex digit, so the pointer advances by one; setFrameData
		// writes 0 for a live record and 1 for a cleared one.
		clear = Integer.parseInt(data.substring(pointer++,pointer),16);
		
		start = pointer;
		pointer = pointer + 128;
		name = hexAsciiToString(data.substring(start,pointer));
		
		start = pointer;
		pointer = pointer + 2;
		startDay = Integer.parseInt(data.substring(start,pointer),16);
		
		start = pointer;
		pointer = pointer + 2;
		startMonth = Integer.parseInt(data.substring(start,pointer),16);
		
		start = pointer;
		pointer = pointer + 2;
		endDay = Integer.parseInt(data.substring(start,pointer),16);
		
		start = pointer;
		pointer = pointer + 2;
		endMonth = Integer.parseInt(data.substring(start,pointer),16);
		
		// Empty slots (start day 0xFF) skip validation and are not kept, so the shared list holds
		// only live records; a live record that fails validation throws before it is added.
		if(!isNull())
		{
			validateData();
			holidays.add(this);
		}
	}
	
	/**
	 * Builds a record for uploading without adding it to the shared list. Because validateData
	 * runs here, a record cannot be created already empty; call setNull afterwards.
	 */
	public Holiday_82(int tableIndexNumber, String name,
						int startDay, int startMonth, int endDay, int endMonth)
							throws IllegalArgumentException
	{
		this.tableIndexNumber = tableIndexNumber;
		this.name = name;
		this.startDay = startDay;
		this.startMonth = startMonth;
		this.endDay = endDay;
		this.endMonth = endMonth;
		
		validateData();
	}
	
	public static StringBuilder exportDataAsCSV()
	{
		StringBuilder result =new StringBuilder();
		result.append("#82\n");
		
		Holiday_82 currentHoliday;
		
		for(int i=0; i<holidays.size(); i++)
		{
			currentHoliday = holidays.get(i);
			if(!currentHoliday.isNull())
			{
				try
				{
					result.append(HexString.toHexString(currentHoliday.getTableIndexNumber()).toFormattedString(2) + ",");
					// The clear column is written as 0, since only non-null records reach this
					// point.
					result.append(HexString.toHexString(0).toFormattedString(1) + ",");
					result.append(stringToHexAscii(currentHoliday.getName(), 32) + ",");
					result.append(HexString.toHexString(currentHoliday.getStartDay()).toFormattedString(2) + ",");
					result.append(HexString.toHexString(currentHoliday.getStartMonth()).toFormattedString(2) + ",");
					result.append(HexString.toHexString(currentHoliday.getEndDay()).toFormattedString(2) + ",");
					result.append(HexString.toHexString(currentHoliday.getEndMonth()).toFormattedString(2) + "\n");
				}
				catch (InvalidHexStringException e)
				{
					e.printStackTrace();
				}
			}
		}
		
		
		return result;
	}
	
	private void validateData() throws IllegalArgumentException
	{
		// Index range matches the 18 table slots.
		if(tableIndexNumber < 0 || tableIndexNumber > 17)
			throw new IllegalArgumentException("Invalid table index number : " + tableIndexNumber );
		
		if(name==null || name.length() > 32)
			throw new IllegalArgumentException("Invalid name : " + name);
		
		// Each field is checked against its own range only, so day 31 with month 2 passes; a 0xFF
		// start day fails, which is why the parsing constructor checks isNull first.
		if(startDay < 1 || startDay > 31)
			throw new IllegalArgumentException("Invalid start day : " + startDay);
		
		if(startMonth < 1 || startMonth > 12)
			throw new IllegalArgumentException("Invalid start month : " + startMonth);
		
		if(endDay < 1 || endDay > 31)
			throw new IllegalArgumentException("Invalid end day : " + endDay);
		
		if(endMonth < 1 || endMonth > 12)
			throw new IllegalArgumentException("Invalid end month : " + endMonth);
			
		
	}
	
	public static void clear()
	{
		holidays.clear();
	}
	
	/**
	 * A record is empty when its start day holds the 0xFF sentinel; the other fields are not
	 * looked at.
	 */
	public boolean isNull()
	{
		if(getStartDay() == 0xFF)
			return true;
		else
			return false;
	}
	
	public void setNull()
	{
		setStartDay(0xFF);
	}
	
	protected StringBuffer setFrameData() throws InvalidHexStringException
	{
		StringBuffer sb = new StringBuffer();
		sb.append(HexString.toHexString(tableIndexNumber).toFormattedString(2));
		
		// An empty record is written as its index followed by flag 1, three characters in all.
		if(!isNull())
		{
			sb.append("0");
			sb.append(stringToHexAscii(name, 32));
			sb.append(HexString.toHexString(startDay).toFormattedString(2));
			sb.append(HexString.toHexString(startMonth).toFormattedString(2));
			sb.append(HexString.toHexString(endDay).toFormattedString(2));
			sb.append(HexString.toHexString(endMonth).toFormattedString(2));
		}
		else
		{
			sb.append("1");
		}
		
		return sb;
	}
	
	public void upload() throws Exception
	{
		upload(false);
	}
	
	/**
	 * Wraps this record in a one-element list; with updateMasterList true and this record empty,
	 * nothing is appended and no frame is sent.
	 */
	public void upload(boolean updateMasterList) throws Exception
	{
		Vector<Holiday_82> holidayToUpload = new Vector<Holiday_82>();
		holidayToUpload.add(this);
		upload(holidayToUpload, updateMasterList);
	}
	
	public static void upload(Vector<Holiday_82> holidays, boolean updateMasterList) throws Exception
	{
		StringBuffer newData = new StringBuffer();
		boolean sendCommand = false;
		int rangeStart, increment;
		// Example: 10 records give frames covering list positions 0–6 and 7–9, the second with
		// increment 3.
		for(rangeStart=0; rangeStart<holidays.size(); rangeStart = rangeStart + MAX_SETS_PER_FRAME)
		{
			increment = MAX_SETS_PER_FRAME;
			if((rangeStart + MAX_SETS_PER_FRAME) > holidays.size())
				increment = holidays.size() - rangeStart;
			newData = new StringBuffer();
			sendCommand = false;
			// The header gives the per-record length and the number of records actually appended
			// to this frame, so null records skipped below are not counted.
			newData.append(new HexString(MAX_CHARS_PER_SET).toFormattedHexString(4));
			newData.append(new HexString(increment).toFormattedHexString(2));
			int recordCount = 0;
			
			for (int i = 0; i < increment; i++)
			{
				// Without updateMasterList every record is sent, empty ones as index plus clear
				// flag; with it, empty records are left out.
				if(!updateMasterList || !holidays.get(rangeStart + i).isNull())
				{
					newData.append(holidays.get(rangeStart + i).setFrameData());
					sendCommand = true;
					recordCount++;
				}
			}
			// Characters 4 and 5 follow the four-character length field; e.g. 7 candidates with 2
			// empty ones skipped under updateMasterList gives a count of 5.
			newData.replace(4, 6, new HexString(recordCount).toFormattedString(2));

			// sendCommand is reset for each frame, so a frame that holds no records is not sent.
			if (sendCommand) //Only send once some data has been added
				sendMessage(CMD, newData);
		}
	}
	
	public static int getFreeHolidaySlot()
	{
		// Assumes the list is ordered by table index: the first position whose record index
		// differs is a gap, e.g. indices 0, 1, 3 give 2. With no gap, the index after the end is
		// returned, or -1 when all 18 are taken.
		for(int i=0; i<holidays.size(); i++)
			if(holidays.get(i).getTableIndexNumber() != i)
				return i;
		
		if(holidays.size() < MAX_HOLIDAYS)
			return holidays.size();
		else
			return -1;
	}
	
	
	public int getTableIndexNumber()
	{
		return tableIndexNumber;
	}
	
	public String getName()
	{
		return name;
	}
	
	public int getStartDay()
	{
		return startDay;
	}
	
	public int getEndDay()
	{
		return endDay;
	}
	
	public int getStartMonth()
	{
		return startMonth;
	}
	
	public int getEndMonth()
	{
		return endMonth;
	}
	
	public void setName(String name)
	{
		this.name = name;
	}
	
	public void setStartDay(int startDay)
	{
		this.startDay = startDay;
	}
	
	public void setEndDay(int endDay)
	{
		this.endDay = endDay;
	}
	
	public void setStartMonth(int startMonth)
	{
		this.startMonth = startMonth;
	}
	
	public void setEndMonth(int endMonth)
	{
		this.endMonth = endMonth;
	}
	
	public String getStartDateReadable()
	{
		// Months outside 1 to 12 read as ???.
		return getStartDay() + " " + getMonthAsString(getStartMonth());
	}
	
	public String getEndDateReadable()
	{
		return getEndDay() + " " + getMonthAsString(getEndMonth());
	}
	
	private String getMonthAsString(int month)
	{
		if(month==1)
			return Translations.JANUARY;
		else if(month==2)
			return Translations.FEBRUARY;
		else if(month==3)
			return Translations.MARCH;
		else if(month==4)
			return Translations.APRIL;
		else if(month==5)
			return Translations.MAY;
		else if(month==6)
			return Translations.JUNE;
		else if(month==7)
			return Translations.JULY;
		else if(month==8)
			return Translations.AUGUST;
		else if(month==9)
			return Translations.SEPTEMBER;
		else if(month==10)
			return Translations.OCTOBER;
		else if(month==11)
			return Translations.NOVEMBER;
		else if(month==12)
			return Translations.DECEMBER;
		else
			return "???";
	}
	
	/**
	 * With reload false the cached list is returned as it stands, without contacting the device.
	 */
	public static Vector<Holiday_82> getAllHolidays(boolean reload) throws Exception
	{
		IPRXProtocolFrame response;
		int dataLength, numRecords, pointer;
		Holiday_82 currentHoliday;
		
		//If the user requests a new DOWNLOAD, clear out old data first
		if(reload)
			holidays.clear();
		else
			return holidays;
		
		int rangeStart, rangeEnd;
		for(rangeStart=0; rangeStart < MAX_HOLIDAYS; rangeStart = rangeStart + MAX_SETS_PER_FRAME)
		{
			// Ranges are inclusive and the last is cut to 17, giving requests 0–6, 7–13 and 14–17.
			rangeEnd = rangeStart + MAX_SETS_PER_FRAME - 1;
			if(rangeEnd > MAX_HOLIDAYS -1)
				rangeEnd = MAX_HOLIDAYS -1;
			
			response = sendMessage("99", CMD + new HexString(rangeStart).toFormattedHexString(4) + new HexString(rangeEnd).toFormattedHexString(4));
			// A missing response, non-zero status or empty data skips that range; the remaining
			// ranges are still requested.
			if(response != null && response.getStatus().getStatus().toDecimalByte() == 0 && response.getData().length() > 0)
			{
				pointer = 0;
				int start = pointer;
				pointer = pointer + 4;
				// The response starts with a four-character record length and a two-character
				// record count; records follow back to back, each dataLength characters.
				dataLength = Integer.parseInt(response.getData().substring(start,pointer), 16);
				
				start = pointer;
				pointer = pointer + 2;
				numRecords = Integer.parseInt(response.getData().substring(start,pointer),16);
				
				for(int i=0; i<numRecords; i++)
				{
					// the constructor adds non-null holidays to the downloaded list
					currentHoliday = new Holiday_82(response.getData().substring(pointer, pointer += dataLength));
					
					if(!currentHoliday.isNull())
					{
					}
				}
			}
		}
		
		return holidays;
	}
}
