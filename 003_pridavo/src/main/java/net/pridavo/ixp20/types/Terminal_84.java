/*
 * Holds command-84 terminal records in a shared static list. getAllTerminals(true) refills the
 * list by sending message "99" for index ranges of up to 16 entries. Each record in the reply is
 * parsed by the String constructor, which adds itself to the list. upload turns records into
 * frames of up to 16 sets, each written by setFrameData, and sends them under command 84.
 * exportDataAsCSV and getTerminal only read whatever the list holds at that moment.
 */
package net.pridavo.ixp20.types;

import java.util.Vector;

import net.pridavo.exception.InvalidHexStringException;
import net.pridavo.protocol.IPRXProtocolFrame.IPRXProtocolFrame;
import net.pridavo.utility.hex.HexString;

public class Terminal_84 extends BaseMessage
{
	private static final String CMD = "84";
	

	/**
	 * With start at 1, a reload asks for indexes 1 through MAX_TERMINALS-1, which is 1 to 19.
	 */
	private static final int MAX_TERMINALS = 20;
	private static final int MAX_SETS_PER_FRAME = 16;
	/**
	 * Matches the 14-character record read by the String constructor: 2 index, 1 clear, 1 enabled,
	 * 8 address and 2 type characters.
	 */
	private static final int MAX_CHARS_PER_SET = 14;

	/**
	 * Filled only by the String constructor and emptied by clear() or a reload, so getTerminal and
	 * exportDataAsCSV see only what the last reload or parse left here.
	 */
	static private Vector<Terminal_84> terminals = new Vector<>();

	/**
	 * Default contructor
	 */
	public Terminal_84()
	{
	}

	private int tableIndexNumber;
	private String fixedAddress;
	private int enabled;
	private int terminalType;
	private int clear;



	public Terminal_84(int tableIndexNumber, boolean enabled, String fixedAddress, int terminalType)
	{
		// Accepts indexes 0 to 16 inclusive; anything else is rejected before any field is set.
		if(tableIndexNumber < 0 || tableIndexNumber > 16)
			throw new IllegalArgumentException("Invalid table index number : " + tableIndexNumber);

		this.enabled = 0;
		if(enabled) this.enabled = 1;

		this.tableIndexNumber = tableIndexNumber;
		this.fixedAddress = fixedAddress;
		this.terminalType = terminalType;
	}

	/**
	 * Parses one 14-character terminal record and adds it to the terminal list.
	 */
	public Terminal_84(String bytes)
	{
		if(bytes.length() != 14)
			throw new IllegalArgumentException("Invalid data for terminals");

		int start = 0;
		int end = start + 2;

		tableIndexNumber = Integer.parseInt(bytes.substring(start,end),16);

		// The post-increment reads one character: substring(2,3) takes the clear flag and leaves
		// end at 3, and the next line reads the enabled flag at 3 and leaves end at 4.
		clear = Integer.parseInt(bytes.substring(end++,end),16);

		enabled = Integer.parseInt(bytes.substring(end++,end),16);

		start = end;
		end += 8;
		// Characters 4 to 11 are kept as the raw hex text, not parsed, so leading zeros are
		// preserved.
		fixedAddress = bytes.substring(start,end);

		start = end;
		end += 2;
		terminalType = Integer.parseInt(bytes.substring(start,end),16);

		// Every parsed record is appended, so parsing the same data twice without clear() leaves
		// duplicates.
		terminals.add(this);


	}

	public static StringBuilder exportDataAsCSV()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("#84\n");
		try
		{
			for(int i = 0; i < terminals.size(); i++)
			{
				if(terminals.get(i).isNull())
					continue;
				
				sb.append(HexString.toHexString(terminals.get(i).getTableIndexNumber()).toFormattedString(2) + ",");
				// The clear column is always written as 0, whatever value was parsed.
				sb.append(HexString.toHexString(0).toFormattedString(1) + ",");
				sb.append(HexString.toHexString(terminals.get(i).getEnabled() ? 1 : 0).toFormattedString(1) + ",");
				sb.append(terminals.get(i).getFixedAddress() + ",");
				sb.append(HexString.toHexString(terminals.get(i).getTerminalType()).toFormattedString(2) + "\n");
			}
		}
		catch(Exception e){}

		return sb;
	}

	public static void clear()
	{
		terminals.clear();
	}
	public boolean isNull()
	{
		// A non-hex address makes parseLong throw NumberFormatException rather than return false.
		return fixedAddress == null || Long.parseLong(fixedAddress, 16) == 0;
	}
	protected StringBuffer setFrameData() throws InvalidHexStringException
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append(HexString.toHexString(tableIndexNumber).toFormattedString(2));
		// An empty record is sent as its index followed by the clear flag 1 and nothing else, 3
		// characters instead of 14.
		if(isNull())
		{
			buffer.append("1");
			return buffer;
		}
		buffer.append("0");
		buffer.append(HexString.toHexString(enabled).toFormattedString(1));
		buffer.append(fixedAddress);
		buffer.append(HexString.toHexString(terminalType).toFormattedString(2));
		return buffer;
	}

	public static Terminal_84 getTerminal(String fixedAddress)
	{
		try
		{
			// Passing false searches the cached list without contacting the device; the result is
			// null when no address matches.
			Vector<Terminal_84> terminals = Terminal_84.getAllTerminals(false);
			for(int i = 0; i < terminals.size(); i++)
				if(terminals.get(i).getFixedAddress().equals(fixedAddress))
					return terminals.get(i);
			return null;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	public void upload() throws Exception
	{
		upload(false);
	}

	public void upload(boolean skipAllZeroRecords) throws Exception
	{
		Vector<Terminal_84> vec = new Vector<>();
		vec.add(this);
		upload(vec, skipAllZeroRecords);
	}
	public int getTableIndexNumber()
	{
		return tableIndexNumber;
	}

	public boolean getEnabled()
	{
		return enabled == 1;
	}

	public String getFixedAddress()
	{
		if(fixedAddress != null)
			return fixedAddress;

		return "00000000";
	}

	public void setFixedAddress(String newFixedAddress)
	{
		fixedAddress = newFixedAddress;
	}

	public int getTerminalType()
	{
		return terminalType;
	}

	public void setTerminalType(int terminalType)
	{
		this.terminalType = terminalType;
	}

	public void setEnabled(boolean enabled)
	{
		if(enabled)
			this.enabled = 1;
		else
			this.enabled = 0;
	}

	static public Vector<Terminal_84> getAllTerminals(boolean reload) throws Exception
	{
		int start = 1;
		int end;

		if(reload)
		{
			terminals.clear();
			do
			{
				// First pass: start 1, end 16. Second pass: start 17, end 32 capped to 19. Then
				// start becomes 33 and the loop ends.
				end = start + MAX_SETS_PER_FRAME - 1;
				if(end > MAX_TERMINALS-1)
					end = MAX_TERMINALS-1;

				IPRXProtocolFrame frame= sendMessage("99", CMD + new HexString(start).toFormattedHexString(4) + new HexString(end).toFormattedHexString(4));

				// The reply is parsed only when its status byte is zero. It holds a 4-character
				// record length, then a 2-character record count, then the records back to back.
				if(frame != null && frame.getStatus().getStatus().toDecimalByte() == 0 && frame.getData().length() > 0)
				{
					int offset = 0;
					int end2 = offset + 4;
					int length = Integer.parseInt(frame.getData().substring(offset,end2),16);

					offset = end2;
					end2 += 2;
					int records = Integer.parseInt(frame.getData().substring(offset,end2),16);

					for(int i = 0; i < records; i++)
						new Terminal_84(frame.getData().substring(end2,end2+=length));
				}
				start += MAX_SETS_PER_FRAME;
			}
			while(start < MAX_TERMINALS);
			return terminals;
		}
		return terminals;
	}

	/**
	 * Uploads the given terminals, at most MAX_SETS_PER_FRAME per message.
	 * @param terminals
	 * @throws Exception
	 */
	static public void upload(Vector<Terminal_84> terminals, boolean skipAllZeroRecords) throws Exception
	{
		// Example with 20 terminals: the first pass sends indexes 0–15; the second pass has start
		// 16, so end becomes 4. With an empty vector the loop runs once with end 0 and sends
		// nothing.
		int start = 0;
		int end;
		boolean shouldSend = false;

		do
		{
			end = MAX_SETS_PER_FRAME;
			shouldSend = false;
			int count = 0;

			if(start + MAX_SETS_PER_FRAME > terminals.size())
				end = terminals.size() - start;

			//Build one message for the Terminals of this frame lumped up together
			StringBuffer buffer = new StringBuffer();
			// The header is the 4-character set length, followed by a 2-character count at
			// positions 4–5.
			buffer.append(new HexString(MAX_CHARS_PER_SET).toFormattedHexString(4));
			// This count is replaced below by the number of records actually appended.
			buffer.append(new HexString(end).toFormattedHexString(2));

			for(int i=0;i<end;i++)
			{
				if(skipAllZeroRecords)
					if(terminals.get(start + i).isNull())
						continue;

				buffer.append(terminals.get(start + i).setFrameData());
				shouldSend = true;
				count++;
			}
			// Overwrites the count so it matches the records actually appended after skipped ones
			// are left out.
			buffer.replace(4, 6, new HexString(count).toFormattedString(2));

			// A frame in which every record was skipped is not sent.
			if(shouldSend)
				sendMessage(CMD, buffer);

			start += MAX_SETS_PER_FRAME;
		}
		while(start < terminals.size());
	}
}
