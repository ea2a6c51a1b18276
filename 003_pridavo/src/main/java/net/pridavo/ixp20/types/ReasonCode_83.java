package net.pridavo.ixp20.types;

import java.util.Vector;

import net.pridavo.exception.InvalidHexStringException;
import net.pridavo.protocol.IPRXProtocolFrame.IPRXProtocolFrame;
import net.pridavo.utility.hex.HexString;

/**
 * Reason code table entry for command 83. Parsed records add themselves to the static cache, which
 * device reads and CSV export use.
 */
public class ReasonCode_83 extends BaseMessage
{
	// data fields
	private int tableIndexNumber;
	private String name;
	private int reasonCode;
	// frame data settings
	private final static String CMD = "83";
	private static final int MAX_REASON_CODES = 10;
	/**
	 * Maximum number of reason codes sent or requested in one frame
	 */
	private static final int MAX_SETS_PER_FRAME = 7;
	/**
	 * One record is 133 hex chars: index (2) + clear flag (1) + name (128, i.e. 64 bytes) + reason
	 * code (2) = 133.
	 */
	private static final int MAX_CHARS_PER_SET = 133;
	
	// other
	private static Vector<ReasonCode_83> reasonCodes = new Vector<ReasonCode_83>();

	// for Unassigned Entry
	private int clear;
	
	/**
	 * Constructor
	 * @param int table index number
	 * @param String name
	 * @param int reason code
	 */
	public ReasonCode_83(int tableIndexNumber, String name, int reasonCode)
	{		
		// The index may equal MAX_REASON_CODES (10, 0x0A), matching the 00 to 0A range of the
		// frame field.
		if(tableIndexNumber < 0 || tableIndexNumber > MAX_REASON_CODES)
		{
			throw new IllegalArgumentException("Invalid table index number : " + tableIndexNumber);
		}
		else if(name == null || name.length() > 32)
		{
			throw new IllegalArgumentException("Invalid name : " + name);
		}
		else if(reasonCode < 1 || reasonCode > 99)
		{
			throw new IllegalArgumentException("Invalid reason code : " + reasonCode);
		}
		else
		{
			this.tableIndexNumber = tableIndexNumber;
			this.name = name;
			this.reasonCode = reasonCode;
		}
	}
	
	/**
	 * Construct a reason record from a raw reason string
	 * @param String a valid reason string
	 * @throws IllegalArgumentException
	 * @throws NumberFormatException
	 */
	public ReasonCode_83(String reasonString)
	{
		int i = 0; // char
		
		// The fixed width lets the parser below cut fields by offset; any other length would
		// misalign every field.
		if(reasonString.length() != MAX_CHARS_PER_SET)
		{
			throw new IllegalArgumentException("Invalid data for reason codes");
		}
		
		// Table Index Number	1 byte	00 to 0A
		tableIndexNumber = Integer.parseInt(reasonString.substring(i, i += 2), 0x10);
		
		// Clear/Assign ID	1 char
		clear = Integer.parseInt(reasonString.substring(i, ++i), 0x10);
		
		// Maximum visible name	64 bytes	e.g. "C100" encoded as "43313030" in hex
		name = hexAsciiToString(reasonString.substring(i, i += 128));
		
		// Reason Code	1 byte	01 to 63
		reasonCode = Integer.parseInt(reasonString.substring(i, i += 2), 0x10);

		// Every successfully parsed record is cached, including unassigned ones; getReasonCode()
		// filters those out.
		reasonCodes.add(this);
	}
	
	/**
	 * Writes one CSV line per cached record in frame field order. The clear flag is always written
	 * as 0 (assigned).
	 */
	public static StringBuilder exportDataAsCSV()
	{
		StringBuilder csv = new StringBuilder();
		ReasonCode_83 reasonCode;	
		
		csv.append("#83\n");
		
		try
		{
			reasonCode = null;
		
			for(int i = 0; i < reasonCodes.size(); i++)
			{
				reasonCode = reasonCodes.get(i);
				
				csv.append(HexString.toHexString(reasonCode.getTableIndexNumber()).toFormattedString(2) + ",");
				csv.append(HexString.toHexString(0).toFormattedString(1) + ",");
				csv.append(stringToHexAscii(reasonCode.getReasonName(), 32) + ",");
				csv.append(HexString.toHexString(reasonCode.getReasonCode()).toFormattedString(2) + "\n");
			}
		}
		catch(InvalidHexStringException ihse)
		{
			ihse.printStackTrace();
		}
		return(csv);
	}

	public boolean isNull()
	{
		// Treats 0 and 255 as "no reason code"; setFrameData() then sends only the index and a "1"
		// flag.
		if (this.getReasonCode() == 255 || this.getReasonCode() == 0)
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Remove all reason codes from the cache
	 */
	public static void clear()
	{
		reasonCodes.removeAllElements();
	}
	
	/**
	 * Locate a reason code within the reason code table
	 * 
	 * @param int
	 * @return
	 */
	public static ReasonCode_83 getReasonCode(int reasonCode)
	{
		for(int i = 0; i < reasonCodes.size(); i++)
		{
			// Unassigned entries are skipped, so a lookup never returns a cleared slot even when
			// its stored code matches.
			if((reasonCodes.get(i).isNull() == false) && (reasonCodes.get(i).getReasonCode() == reasonCode))
			{
				return(reasonCodes.get(i));
			}
		}

		return(null);
	}
	
	/**
	 * Get reason code data fields and return a formatted string
	 * @return String
	 */
	protected StringBuffer setFrameData() throws InvalidHexStringException
	{
		StringBuffer reasonString = new StringBuffer();
		
		// Table Index Number	1 byte	00 to 0A
		reasonString.append(HexString.toHexString(tableIndexNumber).toFormattedString(2));
		
		// Clear/Assign ID	1 char	1: Unassigned Entry / 0: Assigned Entry
		if (isNull())
		{
			reasonString.append("1");
			return reasonString;
		}
		reasonString.append("0");
		
		// Maximum visible name	64 bytes	e.g. "C100" encoded as "43313030" in hex
		reasonString.append(stringToHexAscii(name, 32));
		
		// Reason Code	1 byte	01 to 63
		reasonString.append(HexString.toHexString(reasonCode).toFormattedString(2));
		
		return reasonString;
	}

	public void upload() throws Exception
	{
		upload(false);
	}
	
	public void upload(boolean skipNull) throws Exception
	{
		Vector<ReasonCode_83> v = new Vector<ReasonCode_83>();
		v.add(this);
		upload(v, skipNull);
	}
	
	/**
	 * Get the table index number
	 * @return int
	 */
	public int getTableIndexNumber()
	{
		return tableIndexNumber;
	}

	/**
	 * Get the reason code
	 * @return int
	 */
	public int getReasonCode()
	{
		return reasonCode;
	}

	/**
	 * Get the reason name
	 * @return String
	 */
	public String getReasonName()
	{
		return name;
	}
	
	/**
	 * Set the reason code
	 * @param int
	 */
	public void setReasonCode(int reasonCode)
	{
		this.reasonCode = reasonCode;
	}
	
	/**
	 * Set the reason name
	 * @param String
	 */
	public void setReasonName(String name)
	{
		this.name = name;
	}

	/**
	 * Retrieve all reason codes from device or cache
	 * 
	 * @return Vector<ReasonCode_83>
	 * @throws Exception
	 */
	public static Vector<ReasonCode_83> getAllReasonCodes(boolean fromDevice) throws Exception
	{
		IPRXProtocolFrame result = null;
		int offset;
		int start;
		int stop;
		int total;
		int sum;
		int setLength;
		
		if(fromDevice)
		{
			// The cache is emptied first so a device read replaces it rather than appending to it.
			reasonCodes.removeAllElements();
		
			// Requests the ranges 0..6 and then 7..9; the second stop is clamped to
			// MAX_REASON_CODES - 1 (9).
			for(start = 0; start < MAX_REASON_CODES; start += MAX_SETS_PER_FRAME)
			{
				stop = start + MAX_SETS_PER_FRAME - 1;
				if(stop > MAX_REASON_CODES - 1)
				{
					stop = MAX_REASON_CODES - 1;
				}
				
				// Read request: command 99 carrying "83" + 4-digit start + 4-digit stop.
				result = sendMessage("99", CMD + new HexString(start).toFormattedHexString(4) + new HexString(stop).toFormattedHexString(4));
				
				if(result != null && result.getStatus().getStatus().toDecimalByte() == 0 && result.getData().length() > 0)
				{
					offset = 0;
					// Reply layout: 4-char set length, 2-char record count, then count records of
					// set length each.
					setLength = Integer.parseInt(result.getData().substring(offset, offset += 4), 0x10);
					total = Integer.parseInt(result.getData().substring(offset, offset += 2), 0x10);
					sum = 0;

					while(sum < total)
					{
						// The constructor adds each record to the cache, so the object is not kept
						// here.
						new ReasonCode_83(result.getData().substring(offset, offset += setLength));
						sum++;
					}
				}
			}
		}
		
		return(reasonCodes);
	}
	
	/**
	 * Upload an array of reason codes to the device
	 * 
	 * @param Vector<ReasonCode_83>
	 * @param boolean skip null reason codes
	 * @throws Exception
	 */
	public static void upload(Vector<ReasonCode_83> v, boolean skipNull) throws Exception
	{
		ReasonCode_83 reasonCode;
		StringBuffer data;
		int sum;
		int total;
		boolean allNull;
		
		allNull = true;
		
		// send multiple reason codes per frame
		for (sum = 0; sum < v.size(); sum += MAX_SETS_PER_FRAME)
		{
			total = MAX_SETS_PER_FRAME;
			if(sum + MAX_SETS_PER_FRAME > v.size())
			{
				total = v.size() - sum;
			}
			
			data = new StringBuffer();
			allNull = true;
			int count = 0;
			// The header declares the full set length (133) and the number of records appended.
			for (int i = 0; i < total; i++) 
			{
				reasonCode = v.get(sum + i);
				if (skipNull && reasonCode.isNull())
				{
					// do nothing!
				}
				else
				{
					data.append(reasonCode.setFrameData());
					allNull = false;
					count++;
				}
			}
			data.insert(0, new HexString(MAX_CHARS_PER_SET).toFormattedString(4) + new HexString(count).toFormattedString(2));
			// allNull is reset per batch, so a batch whose records were all skipped is not sent.
			if (!allNull) sendMessage(CMD, data);
		}
	}
}
