package net.pridavo.ixp20.types;

import java.math.BigInteger;
import java.util.Collections;
import java.util.Vector;

import net.pridavo.exception.InvalidHexStringException;
import net.pridavo.ixp20.ui.FrmMain;
import net.pridavo.protocol.IPRXProtocolFrame.IPRXProtocolFrame;
import net.pridavo.utility.hex.HexString;

/**
 * Tagholder table for command 87. Records with level 255 count as unassigned and are kept out of
 * the static cache.
 */
public class TagHolder_87 extends BaseMessage {
	
	/*
	 * Constants
	 */
	private final static String CMD = "87";
	private static final int MAX_TAGHOLDERS = 1000;
	
	/**
	 * Table index number of the tagholder template
	 */
	public static final int TAGHOLDER_TEMPLATE = 1000;

	/**
	 * Maximum number of tagholders sent or requested in one frame
	 */
	private static final int MAX_SETS_PER_FRAME = 2;
	/**
	 * One record is 379 chars: 4 + 1 + 64 + 64 + 128 + 8 + 2 + 3 × 36 = 379.
	 */
	private static final int MAX_CHARS_PER_SET = 379;

	/*
	 * Fields
	 */
	private static Vector<TagHolder_87> tagholders = new Vector<TagHolder_87>();
	
	/*
	 * Data fields
	 */
	private int tableIndexNumber;
	private String firstName;
	private String lastName;
	private String customField;
	private long pin;
	/**
	 * The default level 255 makes a no-arg instance an unassigned (null) record.
	 */
	private int level = 255;
	private Tag[] tags = new Tag[3];
	
	/**
	 * No-arg constructor for NULL records
	 */
	public TagHolder_87()
	{
	}

	/**
	 * Constructor
	 * @param int table index number
	 * @param String first name
	 * @param String last name
	 * @param String custom field
	 * @param int pin code
	 * @param int level
	 * @param Tag first tag
	 * @param Tag second tag
	 * @param Tag third tag
	 * @throws IllegalArgumentException
	 */
	public TagHolder_87(int tableIndexNumber, String firstName, String lastName, String customField, int pin, int level, Tag first, Tag second, Tag third)
	{
		/*
		 * Validation
		 */
		if(tableIndexNumber < 0 || tableIndexNumber > 1001)
		{
			throw new IllegalArgumentException("Invalid table index number : " + tableIndexNumber);
		}
		else if(firstName == null || firstName.length() > 16)
		{
			throw new IllegalArgumentException("Invalid first name : " + firstName);
		}
		else if(lastName == null || lastName.length() > 16)
		{
			throw new IllegalArgumentException("Invalid last name : " + lastName);
		}
		else if(customField == null || customField.length() > 32)
		{
			throw new IllegalArgumentException("Invalid custom field : " + customField);
		}
		else if(pin < 0 || pin > 99999)
		{
			throw new IllegalArgumentException("Invalid pin : " + pin);
		}
		else if(level < 1 || level > 3)
		{
			throw new IllegalArgumentException("Invalid level : " + level);
		}
		else
		{
			/*
			 * Assign field values
			 */
			this.tableIndexNumber = tableIndexNumber;
			this.firstName = firstName;
			this.lastName = lastName;
			this.customField = customField;
			this.pin = pin;
			this.level = level;
			
			this.tags[0] = first;
			this.tags[1] = second;
			this.tags[2] = third;

			// Only assigned records enter the cache, so a level outside 1..3 cannot be cached
			// through this path.
			if(!this.isNull())
			{
				tagholders.add(this);
			}
		}
	}
	
	/**
	 * Construct a Tagholder from a string of raw data
	 * 
	 * @param String tag header data
	 * @throws IllegalArgumentException if the data string length is incorrect
	 */
	public TagHolder_87(String data)
	{
		int i = 0;		// string index
		
		if(data.length() != MAX_CHARS_PER_SET)
		{
			throw new IllegalArgumentException("Invalid data for Tagholders");
		}
		
		// Table Index Number	1 user	0000 to 03E9
		this.tableIndexNumber = Integer.parseInt(data.substring(i, i += 4), 0x10);	
		
		// Clear/Assign ID	1 char
		Integer.parseInt(data.substring(i, ++i), 0x10);
		
		// First Name	16 bytes	e.g. "Joe" encoded as "4A6F6500000000000000000000000000" in hex
		this.firstName = hexAsciiToString(data.substring(i, i += 64));
		
		// Last Name	16 bytes
		this.lastName = hexAsciiToString(data.substring(i, i += 64));
		
		// Custom Field	32 bytes
		this.customField = hexAsciiToString(data.substring(i, i += 128));
			
		// PIN Code	4 bytes	00000000 to 0001869F	
		this.pin = Long.parseLong(data.substring(i, i += 8), 0x10);
		
		// Level	byte	01 to 03
		this.level = Integer.parseInt(data.substring(i, i += 2), 0x10);
		
		// Tags	3 tags of 36 chars each
		for(int j = 0; j < 3; j++)
		{
			// Each slot is 36 chars: 16 code + 2 group + 8 start + 8 expiry + 2 enable bits. Tag
			// is the inner class below, not types.Tag.
			this.tags[j] = new Tag(data.substring(i, i += 36));
		}
		
		if(!this.isNull())
		{
			tagholders.add(this);
		}
	}
	
	/**
	 * Read all tagholders in vector and output data in format as follows:
	 * 
	 * Table Index Number	4 chars	0000 to 03E9
	 * Clear/Assigned Entry ID	1 char
	 * First Name	16 characters
	 * Last Name	16 characters
	 * Custom Field	32 characters
	 * PIN Code	8 chars
	 * Level	2 chars	01 to 03
	 * 
	 * Tags (3 tags, 36 chars each)
	 * 	Tag Code	16 chars
	 * 	Access Group ID	2 chars
	 * 	Start Date	8 chars
	 * 	Expiry Date	8 chars
	 * 	Enable Bits	2 chars
	 * 
	 * @return StringBuilder
	 */
	public static StringBuilder exportDataAsCSV()
	{
		StringBuilder csv = new StringBuilder();
		TagHolder_87 tagholder; 
		
		csv.append("#87\n");
		
		try
		{
			tagholder = null; 
		
			for(int i = 0; i < tagholders.size(); i++)
			{
				tagholder = tagholders.get(i);
				
				// table index number
				csv.append(HexString.toHexString(tagholder.getTableIndexNumber()).toFormattedString(4) + ",");	

				// clear / assign
				csv.append(HexString.toHexString(0).toFormattedString(1) + ",");	

				// first name
				csv.append(stringToHexAscii(tagholder.getFirstName(), 16) + ",");

				// last name
				csv.append(stringToHexAscii(tagholder.getLastName(), 16) + ",");

				// custom field
				csv.append(stringToHexAscii(tagholder.getCustomField(), 32) + ",");
				
				// pin
				csv.append(HexString.toHexString(tagholder.getPin()).toFormattedString(8) + ",");
				// level
				csv.append(HexString.toHexString(tagholder.getLevel()).toFormattedString(2) + ",");
				
				// tags
				for(int j = 0; j < 3; j++)
				{
					// A missing tag is exported as 36 'F's, split into the same five comma-terminated
					// fields as a filled tag.
					if(tagholder.getTags()[j] == null)
					{
						// empty tag slot
						for(int k = 0; k < 36; k++)
						{
							csv.append("F");
							if(k == 15 || k == 17 || k == 25 || k == 33 || k == 35) csv.append(",");
						}
					}
					else
					{
						csv.append(tagholder.getTags()[j].setCSVData());
					}
				}
				csv.append("\n");
			}
		}
		catch(InvalidHexStringException ihse)
		{
			ihse.printStackTrace();
		}

		return(csv);
	}
	
	/**
	 * Remove all tagholders from the cache
	 */
	public static void clear()
	{
		tagholders.removeAllElements();
	}
	
	/**
	 * Find a tagholder in the tagholders cache
	 * @param int table index number
	 * @return TagHolder_87
	 */
	public static TagHolder_87 getTagholder(int tableIndexNumber)
	{
		for(int i = 0; i < tagholders.size(); i++)
		{
			if(tagholders.get(i).getTableIndexNumber() == tableIndexNumber)
			{
				return(tagholders.get(i));
			}			
		}
		
		return(null);
	}
	
	/**
	 * Determine if tagholder has been set
	 * @return boolean
	 */
	public boolean isNull()
	{
		if(this.getLevel() == 255)
		{
			return(true);
		}
		
		return(false);
	}
	
	/**
	 * Delete a record from device
	 */
	public void delete() throws Exception
	{
		// The template (index 1000) is left untouched: no upload and no cache removal.
		if(this.tableIndexNumber == TAGHOLDER_TEMPLATE)
		{
			// the template is never deleted
		}

		else
		{
			// Deletion is sent to the device as an unassigned record (level 255); the cache entry
			// is removed only after the upload returns without throwing.
			this.setLevel(255);
			this.upload();
			TagHolder_87.tagholders.remove(this);
		}
	}
	
	/**
	 * Get tagholder data fields and return a formatted string
	 * @return String
	 */
	protected StringBuffer setFrameData() throws InvalidHexStringException
	{
		StringBuffer tagholderString = new StringBuffer();
				
		// Table Index Number	4 chars	0000 to 03E9
		tagholderString.append(HexString.toHexString(tableIndexNumber).toFormattedString(4));
		
		// Clear/Assign ID	1 char	1: Unassigned Entry / 0: Assigned Entry
		if(isNull())
		{
			tagholderString.append("1");
			return(tagholderString);
		}
		tagholderString.append("0");
		
    	// First Name	16 characters
		tagholderString.append(stringToHexAscii(firstName, 16));
    	
    	// Last Name	16 characters
		tagholderString.append(stringToHexAscii(lastName, 16));
 
    	// Custom Field	
    	tagholderString.append( stringToHexAscii(customField, 32));
    	
    	// PIN Code	4 bytes	00000000 to 0001869F
    	tagholderString.append(HexString.toHexString(pin).toFormattedString(8));		

		// level	byte	01 to 03 
		tagholderString.append(HexString.toHexString(level).toFormattedString(2));			
    	
    	// tag data
    	for(int i = 0; i < 3; i++)
    	{
    		// empty tag slot
    		if(tags[i] == null)
			{
				for(int j = 0; j < 36; j++)
				{
					tagholderString.append("F");
				}
			}
			else
			{
				// Hex digits are uppercased to match the F padding and the HexString output.
				tagholderString.append(tags[i].setFrameData().toUpperCase());
			}
    	}
    	
		return(tagholderString);
	}

	/**
	 * Upload this tagholder to the device
	 * @throws Exception 
	 */
	public synchronized void upload() throws Exception
	{
		upload(false);
	}
	
	public synchronized void upload(boolean skipNull) throws Exception
	{
		Vector<TagHolder_87> v = new Vector<TagHolder_87>();
		v.add(this);
		upload(v, skipNull);
	}
	/**
	 * Get the table index number
	 * @return int
	 */
	public int getTableIndexNumber()
	{
		return this.tableIndexNumber;
	}

	/**
	 * Get the tags
	 * @return Tag[]
	 */
	public Tag[] getTags()
	{
		return tags;
	}
	
	/**
	 * Set the tags
	 * @param Tag[]
	 */
	public void setTags(Tag[] tags)
	{
		this.tags = tags;
	}
	
	/**
	 * Get the first name
	 * @return String
	 */
	public String getFirstName()
	{
		return this.firstName;
	}
	
	/**
	 * Get the last name
	 * @return String
	 */
	public String getLastName()
	{
		return this.lastName;
	}
	
	/**
	 * Get the custom field
	 * @return String
	 */
	public String getCustomField()
	{
		return this.customField;
	}
	
	/**
	 * Get the PIN
	 * @return long
	 */
	public long getPin()
	{
		return this.pin;
	}
	
	/**
	 * Get the level
	 * @return int
	 */
	public int getLevel()
	{
		return this.level;
	}
	
	/**
	 * Set the first name
	 * @param String
	 */
	public void setFirstName(String firstName)
	{
		this.firstName = firstName;
	}
	
	/**
	 * Set the last name
	 * @param String
	 */
	public void setLastName(String lastName)
	{
		this.lastName = lastName;
	}
	
	/**
	 * Set the custom field
	 * @param String
	 */
	public void setCustomField(String customField)
	{
		this.customField = customField;
	}
	
	/**
	 * Set the PIN 
	 * @param int
	 */
	public void setPin(int pin)
	{
		this.pin = pin;
	}
	
	/**
	 * Set the level
	 * @param int
	 */
	public void setLevel(int level)
	{
		this.level = level;
	}

	/**
	 * Get all tagholders from device or local cache
	 * 
	 * @param boolean fromDevice
	 * @return Vector<TagHolder_87>
	 * @throws Exception
	 */
	public static synchronized Vector<TagHolder_87> getAllTagHolders(boolean fromDevice) throws Exception
	{
		IPRXProtocolFrame result = null;
		int offset; // string index
		int start; // tagholder start index
		int stop; // tagholder stop index
		int total; // number of tagholders returned
		int setLength; // length of the set
		
		if(fromDevice)
		{
			tagholders.removeAllElements();

			// get template
			result = sendMessage("99", CMD + new HexString(TAGHOLDER_TEMPLATE).toFormattedHexString(4) + new HexString(TAGHOLDER_TEMPLATE).toFormattedHexString(4));
			
			if(result != null && result.getStatus().getStatus().toDecimalByte() == 0 && result.getData().length() > 0)
			{
				offset = 0;
				setLength = Integer.parseInt(result.getData().substring(offset, offset += 4), 0x10);
				Integer.parseInt(result.getData().substring(offset, offset += 2), 0x10);

				// Only one record is read from the template reply; its count field is ignored.
				new TagHolder_87(result.getData().substring(offset, offset + setLength));
			}

			// get all tagholders
			for(start = 0; start < MAX_TAGHOLDERS; start += MAX_SETS_PER_FRAME)
			{
				// the splash progress bar may not be available
				try
				{
					// Maps start 0..998 onto progress 60..99.
					FrmMain.getFrame().setProgress(60 + (start * 40 / MAX_TAGHOLDERS));
				}
				catch(NullPointerException npe)
				{
					// do nothing
				}
				
				stop = start + MAX_SETS_PER_FRAME - 1;
				if(stop > MAX_TAGHOLDERS - 1)
				{
					stop = MAX_TAGHOLDERS - 1;
				}
				
				result = sendMessage("99", CMD + new HexString(start).toFormattedHexString(4) + new HexString(stop).toFormattedHexString(4));
				
				if(result != null && result.getStatus().getStatus().toDecimalByte() == 0 && result.getData().length() > 0)
				{
					offset = 0;
					setLength = Integer.parseInt(result.getData().substring(offset, offset += 4), 0x10);
					total = Integer.parseInt(result.getData().substring(offset, offset += 2), 0x10);
					
					// A count of 0 or 1 ends the scan early. Later ranges are not requested, so
					// the device is expected to return records contiguously.
					if(total == 0)
					{
						// no more tag cards
						break;
					}
					
					for(int i = 0; i < total; i++)
					{
						new TagHolder_87(result.getData().substring(offset, offset += setLength));
					}
					
					// a single record means the end of the records has been reached
					if(total == 1)
					{
						break;
					}
				}
			}
		}
		
		return(tagholders);
	}
	
	/**
	 * Retrieve the first available slot in the cache for adding a tagholder
	 * @return int
	 */
	public synchronized static int getFreeTagholderSlot()
	{
		int index;
		
		// The cache is sorted by index before scanning, so gaps can be found in order.
		Collections.sort(tagholders, new TagHolder_87Comparator());
		
		try
		{
			index = 0;
			int size = tagholders.size();
			for(int i = 0; i < size - 1; i++)
			{
				// Compares the element at i + 1 with index i. This assumes the cache also holds
				// the template (1000), which sorts before every user record.
				if(tagholders.get(i + 1).getTableIndexNumber() != index)
				{
					return(index);
				}
				index++;
			}

			if(size < (MAX_TAGHOLDERS + 1))
			{
				// With no gap found, the next index is size - 1, counting the template as one
				// entry. For example, 5 cached entries (0..3 plus template) return 4.
				return(size - 1);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		return -1;
	}
	
	/**
	 * Determine if tag is already assigned to a tagholder
	 * @param int tagholder index
	 * @param int tag index
	 * @param String tag no
	 * @return int - 0 tag is not in use, 1 if tag is in use on this user but different tag,
	 * 2 if tag is in use on different tagholder
	 */
	public static int isTaginUse(int tgholderIndex, int tagIndex, String tagNo)
	{
		
		// Converts tagNo to decimal form. A non-numeric tagNo throws NumberFormatException.
		BigInteger tagnojava=BigInteger.valueOf(Long.valueOf(tagNo));
		
		for (int h=0;h<tagholders.size();h++)
		{
			// ignore the template
			if (tagholders.get(h).getTableIndexNumber() == TAGHOLDER_TEMPLATE)
			{
				continue;
			}
			for (int g=0;g<3;g++)
			{
				// ignore null tags
				if (tagholders.get(h).getTags()[g] == null || tagholders.get(h).getTags()[g].isNull()) continue;
				// Returns on the first match found in cache order; a match in this holder's own
				// slot tagIndex returns 0.
				if (tagholders.get(h).getTags()[g].getTagCode().toString().equalsIgnoreCase(tagnojava.toString()))
				{
					if (tgholderIndex != tagholders.get(h).getTableIndexNumber()) return 2; // tag is in use by ANOTHER user
					if (tagIndex != g) return 1; // tag is in use by THIS user but different tag
					// it is the same tag
					return 0;
				}
			}
		}
		
		return 0;
	}
	/**
	 * Upload an array of tagholders to the device
	 * 
	 * @param Vector<TagHolder_87>
	 * @param boolean skip null tagholders
	 * @throws Exception
	 */
	public static synchronized void upload(Vector<TagHolder_87> v, boolean skipNull) throws Exception
	{
		TagHolder_87 tagholder;
		StringBuffer data;
		int j;
		int total;
		int count;
		boolean allNull;
		
		allNull = true;
		
		// send multiple tagholders per frame
		for (int i = 0; i < v.size(); i += MAX_SETS_PER_FRAME)
		{
			// Pairs of records per frame; 5 records go out as 2 + 2 + 1.
			total = MAX_SETS_PER_FRAME;
			if(i + MAX_SETS_PER_FRAME > v.size())
			{
				total = v.size() - i;
			}
			
			allNull = true;
			count = 0;
			data = new StringBuffer();
			data.append(new HexString(MAX_CHARS_PER_SET).toFormattedHexString(4));
			for (j = 0; j < total; j++)
			{
				if(i + j <= v.size() - 1)
				{
					tagholder = v.get(i + j);
					if (skipNull && tagholder.isNull())
					{
						// do nothing!
					}
					else
					{
						data.append(tagholder.setFrameData());
						allNull = false;
						count++;
					}
				}
			}
			data.insert(4, new HexString(count).toFormattedHexString(2));
			if (!allNull) sendMessage(CMD, data);
		}
	}
	
	// Class definitions
	public class Tag
	{
		// Fields
		private BigInteger tagCode;						// tag code		8 bytes
		private int accessGroup;					// Access group ID
		private long startDate;					// Tag enable start date	
		private long expiryDate;					// Tag enable expiry date	
		private int eBits;						// Enable bits
		
		/**
		 * Construct a tag record from a raw record header
		 * @param String raw data string
		 */
		public Tag(String data)
		{
			int i = 0; // string index
			
			if(data == null || data.length() != 36)
			{
				throw new IllegalArgumentException("Invalid data for tag : " + data);
			}
		
			// tag code		8 bytes
			tagCode = new BigInteger(data.substring(i, i += 16), 0x10);
			
			// access group ID		byte	
			accessGroup = Integer.parseInt(data.substring(i, i += 2), 0x10);	
			
			// start date			4 bytes	
			startDate = Long.parseLong(data.substring(i, i+=8), 0x10);
			
			// expiry date			4 bytes	
			expiryDate = Long.parseLong(data.substring(i, i+=8), 0x10);
			
			// eBits			byte	
			eBits = Integer.parseInt(data.substring(i, i += 2), 0x10);
		}
		
		public Tag(BigInteger tagCode,int accessGroup,long startDate,long expiryDate,boolean enabled)
		{
			this.tagCode=tagCode;
			this.accessGroup=accessGroup;
			this.startDate=startDate;
			this.expiryDate=expiryDate;
			
			// Enable bits are set to 1 for enabled and 0 for disabled.
			if (enabled) eBits=1;
			if (!enabled) eBits=0;
		}
		
		public boolean isNull()
		{
			// Access group 255 marks an empty slot; isTaginUse() skips such slots.
			if(this.accessGroup == 255)
			{
				return(true);
			}
			
			return(false);
		}
		
		/**
		 * Get the tag code
		 * @return BigInteger
		 */
		public BigInteger getTagCode()
		{
			return this.tagCode;
		}
		
		/**
		 * Get the access group
		 * @return int
		 */
		public int getAccessGroup()
		{
			return this.accessGroup;
		}
		
		/**
		 * Get the start date
		 * @return long
		 */
		public long getStartDate()
		{
			return this.startDate;
		}
		
		/**
		 * Get the expiry date
		 * @return long
		 */
		public long getExpiryDate()
		{
			return this.expiryDate;
		}
		
		/**
		 * Get the enabled bits
		 * @return long
		 */
		public long getEBits()
		{
			return this.eBits;
		}
		
		/**
		 * Set the enabled bits
		 * @param int
		 */
		public void setEBits(int eBits)
		{
			this.eBits = eBits;
		}

		/**
		 * Clear the tag code
		 */
		public void delete()
		{
			this.tagCode = BigInteger.valueOf(0);
		}
		
		/**
		 * Get tag data fields and return a formatted string
		 * @return String
		 */
		protected String setFrameData() throws InvalidHexStringException
		{
			StringBuffer tagString = new StringBuffer();
			
			// BigInteger hex has no leading zeros, so it is left-padded to 16 chars. For example,
			// 0x1A becomes "000000000000001a".
			String temptagn=tagCode.toString(16);
			while (temptagn.length()<16) temptagn = "0"+temptagn;
			tagString.append(temptagn);
			tagString.append(HexString.toHexString(accessGroup).toFormattedString(2));
			tagString.append(HexString.toHexString(startDate).toFormattedString(8));
			tagString.append(HexString.toHexString(expiryDate).toFormattedString(8));
			tagString.append(HexString.toHexString(eBits).toFormattedString(2));
			
			return(tagString.toString());
		}
		
		protected String setCSVData() throws InvalidHexStringException
			{
				StringBuffer tagString = new StringBuffer();
	
				String temptagn=tagCode.toString(16);
				while (temptagn.length()<16) temptagn = "0"+temptagn;
				// Unlike setFrameData(), each field ends with a comma, including the last one.
				tagString.append(temptagn+",");
				tagString.append(HexString.toHexString(accessGroup).toFormattedString(2)+",");
				tagString.append(HexString.toHexString(startDate).toFormattedString(8)+",");
				tagString.append(HexString.toHexString(expiryDate).toFormattedString(8)+",");
				tagString.append(HexString.toHexString(eBits).toFormattedString(2)+",");
				
				return tagString.toString();
			}
		
	}
}
