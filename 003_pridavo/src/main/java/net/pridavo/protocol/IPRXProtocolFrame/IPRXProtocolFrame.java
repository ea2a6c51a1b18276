/*
 * Parses and builds text protocol frames that start with '%' for incoming replies or '@' for
 * outgoing commands. The StringBuffer constructor picks the direction from the first character and
 * checks the minimum length. It then fills the fields in order through parseAddresses,
 * parseMessageID, parseStatus or parseCommand, and parseData, all of which read the shared
 * dataReceived buffer. Outgoing frames can also be assembled with setters that store new objects
 * built from their arguments, and serialized with toOutputString. toString and toStringr rebuild
 * either kind, and problems surface as IPRXProtocolFrameException with a numeric code.
 */
package net.pridavo.protocol.IPRXProtocolFrame;

import java.util.Date;

import net.pridavo.exception.IPRXProtocolFrameException;
import net.pridavo.exception.IPRXStatusException;
import net.pridavo.exception.InvalidAddressException;
import net.pridavo.exception.InvalidHexStringException;
import net.pridavo.exception.InvalidMessageIDException;
import net.pridavo.utility.hex.HexString;
import net.pridavo.utility.hex.SuperLogicalAddress;

public class IPRXProtocolFrame
{
	// Length values
	public final static int HEADER_LENGTH = 1;
	public final static int BASE = 0;
	public final static int HEADER_OFFSET = 0;
	public final static int O_SRC_ADDR_LENGTH = 4;		/* CC(2) H(1) H(1) */
	public final static int I_SRC_ADDR_LENGTH = 6;		/* TT(2) CC(2) H(1) H(1) */
	public final static int O_DEST_ADDR_LENGTH = 6;		/* TT(2) CC(2) H(1) H(1) */
	public final static int I_DEST_ADDR_LENGTH = 4; 	/* CC(2) H(1) H(1) */
	public final static int O_MSG_ID_LENGTH = 4;		/* b(1) b(1) b(1) b(1) */
	public final static int I_MSG_ID_LENGTH = 4;		/* b(1) b(1) b(1) b(1) */
	public final static int I_STATUS_LENGTH = 2;		/* b(1) */
	public final static int O_CMD_ID_LENGTH = 2;		/* b(1) */
	public final static int MAX_DATA_FIELD_LENGTH = 8096;   	// maximum length of data field
	public final static int CRC_LENGTH = 4;
	public final static int FOOTER_LENGTH = 1;
	/**
	 * 1 header + 4 source + 6 destination + 4 message ID + 2 command + 8096 data = 8113.
	 */
	public final static int O_MAX_PACKET_LENGTH = 8113;
	public final static int I_MAX_PACKET_LENGTH = 8113;
	
	// Offset values in a protocol frame
	public final static int O_SRC_ADDR_OFFSET   = HEADER_LENGTH + HEADER_OFFSET;
	public final static int O_DEST_ADDR_OFFSET  = O_SRC_ADDR_OFFSET + O_SRC_ADDR_LENGTH;
	public final static int I_DEST_ADDR_OFFSET  = HEADER_LENGTH + HEADER_OFFSET;
	public final static int I_SRC_ADDR_OFFSET   = I_DEST_ADDR_OFFSET + I_DEST_ADDR_LENGTH;
	public final static int O_MSG_ID_OFFSET	= O_DEST_ADDR_OFFSET + O_DEST_ADDR_LENGTH;
	public final static int I_MSG_ID_OFFSET = I_SRC_ADDR_OFFSET + I_SRC_ADDR_LENGTH;
	public final static int I_STATUS_OFFSET = I_MSG_ID_OFFSET + I_MSG_ID_LENGTH;
	public final static int O_CMD_ID_OFFSET = O_MSG_ID_OFFSET + O_MSG_ID_LENGTH;
	public final static int O_DATA_FIELD_OFFSET = O_CMD_ID_OFFSET + O_CMD_ID_LENGTH;
	
	// Minimum data field lengths
	public final static int O_MIN_DATA_SIZE = O_DATA_FIELD_OFFSET;
	/**
	 * Both minimums are 17, the data offset, so a shorter packet is rejected with code 2 before
	 * any field is parsed.
	 */
	public final static int I_MIN_DATA_SIZE = I_STATUS_OFFSET + I_STATUS_LENGTH;
	
	// Constants to step over reply fields
	public final static int I_DATA_OFFSET   = I_STATUS_OFFSET + I_STATUS_LENGTH;
	public final static int O_DATA_OFFSET   = O_CMD_ID_OFFSET + O_CMD_ID_LENGTH;
	
	// Message Start/End characters
	private final static char SEND_HEADER_CHAR 	= '@';
	private final static char RECV_HEADER_CHAR 	= '%';
	private final static char NULL_CHAR 		= '\0';
	
	// All the local packet fields
	private boolean frameOK = false;
	/**
	 * Chooses between the incoming and outgoing rules in isFrameOK, toString, toOutputString and
	 * parseData; frames made by the empty constructor count as outgoing.
	 */
	private boolean incoming = false;
	private SuperLogicalAddress destinationAddress = null;
	private SuperLogicalAddress sourceAddress = null;
	private IPRXMessageID messageID = null;
	private IPRXStatus status = null;
	private HexString cmd = null;
	private StringBuffer data = null;
	/**
	 * Raw packet kept by the parsing constructor; the parse helpers take their substrings from it,
	 * so it must be assigned before they run.
	 */
	private StringBuffer dataReceived = null;
	
	// Constructors
	public IPRXProtocolFrame()
	{
		// Create an empty Frame
		frameOK = false;
		incoming = false;
	}
	
	public IPRXProtocolFrame(StringBuffer packet) throws IPRXProtocolFrameException
	{
		try
		{
			// An empty packet makes charAt throw StringIndexOutOfBoundsException and a null packet
			// throws NullPointerException; both end in code 2 below.
			if(packet.charAt(BASE) == RECV_HEADER_CHAR) // Incoming PDU
			{
				incoming = true;
	
				if(packet.length() < I_MIN_DATA_SIZE)	// Incorrectly formated PDU
					throw new IPRXProtocolFrameException("IPRXProtocolFrame", 2); 
				dataReceived = packet;					
				parseAddresses();
				parseMessageID();
				parseStatus();
				parseData();
				// Set only after every parse step succeeds; isFrameOK returns it as is for
				// incoming frames.
				frameOK = true;
			}
			else if(packet.charAt(BASE) == SEND_HEADER_CHAR) // Starts with a '@', it's an outgoing packet
			{
				incoming = false;

				if(packet.length() < O_MIN_DATA_SIZE)
					throw new IPRXProtocolFrameException("IPRXProtocolFrame", 2); 

				dataReceived = packet; 
				parseAddresses();
				parseMessageID();
				parseCommand();
				parseData();
				frameOK = true;
			}
			else
				throw new IPRXProtocolFrameException("IPRXProtocolFrame", 1);
		}
		catch(NullPointerException npe)
		{
			throw new IPRXProtocolFrameException("IPRXProtocolFrame", 2);
		}
		catch(StringIndexOutOfBoundsException sioobe)
		{
			throw new IPRXProtocolFrameException("IPRXProtocolFrame", 2);
		}
	}

	// Setters and getters for all the variables
	public void setDestinationAddress(SuperLogicalAddress addr) throws IPRXProtocolFrameException
	{
		try
		{
			// Destinations are held in the six-character HHCCTT form and sources in the
			// four-character HHCC form, matching what toOutputString writes.
			destinationAddress = new SuperLogicalAddress(addr,"HHCCTT");
		}
		catch(InvalidAddressException iae)
		{
			throw new IPRXProtocolFrameException("IPRXProtocolFrame", 3);
		}
	}
	public SuperLogicalAddress getDestinationAddress() throws IPRXProtocolFrameException
	{
		try
		{
			// Returns a copy, or null when no address was set or parsed.
			if(destinationAddress == null)
				return null;
			else
				return new SuperLogicalAddress(destinationAddress);
		}
		catch(InvalidAddressException iae)
		{
			throw new IPRXProtocolFrameException("IPRXProtocolFrame", 3);
		}		
	}
	public void setSourceAddress(SuperLogicalAddress addr) throws IPRXProtocolFrameException
	{
		try
		{
			sourceAddress = new SuperLogicalAddress(addr,"HHCC");
		}
		catch(InvalidAddressException iae)
		{
			throw new IPRXProtocolFrameException("IPRXProtocolFrame", 3);
		}		
	}
	public SuperLogicalAddress getSourceAddress() throws IPRXProtocolFrameException
	{
		try
		{
			if(sourceAddress == null)
				return null;
			else
				return new SuperLogicalAddress(sourceAddress);
		}
		catch(InvalidAddressException iae)
		{
			throw new IPRXProtocolFrameException("IPRXProtocolFrame", 3);
		}		
	}
	public IPRXMessageID getMessageID() throws IPRXProtocolFrameException
	{
		try
		{
			// An unset messageID makes the copy constructor throw, which surfaces here as code 4.
			return new IPRXMessageID(messageID);
		}
		catch(InvalidMessageIDException imie)
		{
			throw new IPRXProtocolFrameException("IPRXProtocolFrame", 4);
		}
	}
	public void setMessageID(IPRXMessageID msgID) throws IPRXProtocolFrameException
	{
		try
		{
			messageID = new IPRXMessageID(msgID);
		}
		catch(InvalidMessageIDException imie)
		{
			throw new IPRXProtocolFrameException("IPRXProtocolFrame", 4);
		}
	}
	public HexString getCommand()
	{
		return cmd;
	}
	public void setCommand(HexString command) throws IPRXProtocolFrameException
	{
		try
		{
			// A command must fit the two-character field at offset 15; a null command ends in code
			// 0.
			if(command.length() > O_CMD_ID_LENGTH)	// IPRXProtocolFrame Cmds must be a max of O_CMD_ID_LENGTH bytes in length
				throw new IPRXProtocolFrameException("IPRXProtocolFrame", 10);
			else 
				cmd = new HexString(command);
		}
		catch(InvalidHexStringException ihse)
		{
			throw new IPRXProtocolFrameException("IPRXProtocolFrame", 0);	
		}
		catch(NullPointerException npe)
		{
			throw new IPRXProtocolFrameException("IPRXProtocolFrame", 0);	
		}
	}
	public IPRXStatus getStatus() throws IPRXProtocolFrameException
	{
		try
		{
			// status is assigned only by parseStatus, so this throws code 5 on any frame not
			// parsed from a '%' packet.
			return new IPRXStatus(status);
		}
		catch(IPRXStatusException ise)
		{
			throw new IPRXProtocolFrameException("IPRXProtocolFrame", 5);
		}
	}
	public StringBuffer getData() throws IPRXProtocolFrameException
	{
		try
		{
			// Returns a copy; unset or cleared data gives code 6 rather than null.
			return new StringBuffer(data.toString());
		}
		catch(NullPointerException npe)
		{
			throw new IPRXProtocolFrameException("IPRXProtocolFrame", 6);
		}
	}
	public void setNullData()
	{
		data = null;
	}
	public void setData(StringBuffer data_param) throws IPRXProtocolFrameException
	{
		try
		{
			// Over 8096 characters gives code 9 and a null argument gives code 6; otherwise a copy
			// is stored.
			if(data_param.length() > MAX_DATA_FIELD_LENGTH)
				throw new IPRXProtocolFrameException("IPRXProtocolFrame", 9);
			data = new StringBuffer(data_param.toString());
		}
		catch(NullPointerException npe)
		{
			throw new IPRXProtocolFrameException("IPRXProtocolFrame", 6);
		}
	}
	public boolean isFrameOK()
	{
		// Outgoing frames are judged by their required fields at call time; data may be absent.
		if(incoming)
			return frameOK;
		else if(destinationAddress == null || sourceAddress == null || messageID == null || cmd == null)
			return false;
		else
			return true;
	}
	
	// toString() methods
	public String toString()
	{
		if(incoming)
		{
			try
			{
				// Rebuilds an incoming frame with "0000\r" where the received CRC and footer were,
				// since the CRC is not kept. Any missing field yields an empty string.
				return RECV_HEADER_CHAR + destinationAddress.toFormattedString("HHCC") + sourceAddress.toFormattedString("HHCCTT") + messageID.toString() + status.getStatus().toFormattedString(2) + data.toString() + "0000\r";
			}
			catch(InvalidAddressException iae)
			{
				System.err.println(new Date().toString() + " Thread: " + Thread.currentThread().getName() + " Invalid Address " + iae);
				return new String();
			}
			catch(NullPointerException npe)
			{
				System.err.println(new Date().toString() + " Thread: " + Thread.currentThread().getName() + " Null Pointer Exception " + npe);
				return new String();
			}			
			catch(InvalidHexStringException ihse)
			{
				System.err.println(new Date().toString() + " Thread: " + Thread.currentThread().getName() + " Invalid Hex String " + ihse);
				return new String();
			}
		}
		else
		{
			try{
				return toOutputString();
			} catch(IPRXProtocolFrameException ipfe){
				System.err.println(new Date().toString() + " Thread: " + Thread.currentThread().getName() + " Invalid Transmission Packet " + ipfe);
				return new String();
			}
		}
	}
	
	public String toOutputString() throws IPRXProtocolFrameException
	{
		if(incoming)
			throw new IPRXProtocolFrameException("IPRXProtocolFrame", 8);
		try
		{	
			// Source comes first here in HHCC form and destination in HHCCTT form, the reverse of
			// incoming frames, and no CRC or terminator is added. Null data is left out, but a
			// missing address, ID or command gives code 2.
			String data_string = SEND_HEADER_CHAR + sourceAddress.toFormattedString("HHCC") + destinationAddress.toFormattedString("HHCCTT") + messageID.toString() + cmd.toFormattedString(2);
			if(data == null)
				return data_string;
			else
				return data_string + data.toString();
		}
		catch(InvalidAddressException iae)
		{	
			System.err.println(new Date().toString() + " Thread: " + Thread.currentThread().getName() + " Invalid Address " + iae);
			return new String();
		}
		catch(NullPointerException npe)
		{
			throw new IPRXProtocolFrameException("IPRXProtocolFrame", 2);
		}
		catch(InvalidHexStringException ihse)
		{	
			System.err.println(new Date().toString() + " Thread: " + Thread.currentThread().getName() + " Invalid Hex String " + ihse);
			return new String();
		}
	}
	public String toStringr()
	{
		String data = toString();
		
		// Appends the carriage return only when missing, so incoming frames keep their single one
		// and a failed toString still yields "\r".
		if(!data.endsWith("\r"))
			data += "\r";
		
		return data;
	}
	
	// private helper methods
	private void parseAddresses() throws IPRXProtocolFrameException
	{
		try
		{
			// Both directions read characters 1 to 4 as HHCC and 5 to 10 as HHCCTT; the O_ and I_
			// constants mixed here have the same values.
			destinationAddress = new SuperLogicalAddress(dataReceived.substring(O_SRC_ADDR_OFFSET,I_DEST_ADDR_OFFSET+O_SRC_ADDR_LENGTH),"HHCC");
			sourceAddress = new SuperLogicalAddress(dataReceived.substring(O_DEST_ADDR_OFFSET,I_SRC_ADDR_OFFSET+I_SRC_ADDR_LENGTH),"HHCCTT");
			
			if(incoming == false)	// Flip dest/source if outgoing message to normal order (ie. of incoming messages)
			{
				SuperLogicalAddress temp = sourceAddress;
				sourceAddress = destinationAddress;
				destinationAddress = temp;
			}
		}
		catch(InvalidAddressException iae)
		{
			throw new IPRXProtocolFrameException("IPRXProtocolFrame", 3);
		}
	}
	
	private void parseMessageID() throws IPRXProtocolFrameException
	{
		try
		{
			// Characters 11 to 14 of the packet.
			messageID = new IPRXMessageID(dataReceived.substring(O_MSG_ID_OFFSET,I_MSG_ID_OFFSET+I_MSG_ID_LENGTH));
		}
		catch(InvalidMessageIDException imie)
		{
			throw new IPRXProtocolFrameException("IPRXProtocolFrame", 4);
		}
	}
	
	private void parseStatus() throws IPRXProtocolFrameException
	{
		try
		{
			// Characters 15 and 16; O_CMD_ID_OFFSET equals I_STATUS_OFFSET, so this reads the
			// status field.
			status = new IPRXStatus(new HexString(dataReceived.substring(O_CMD_ID_OFFSET,I_STATUS_OFFSET+I_STATUS_LENGTH)));
		}
		catch(IPRXStatusException ise)
		{
			throw new IPRXProtocolFrameException("IPRXProtocolFrame", 5);
		}
		catch(InvalidHexStringException ihse)
		{
			throw new IPRXProtocolFrameException("IPRXProtocolFrame", 5);
		}
	}
	
	private void parseCommand() throws IPRXProtocolFrameException
	{
		try
		{
			// The same characters 15 and 16, read as the command of a '@' packet.
			cmd = new HexString(dataReceived.substring(O_CMD_ID_OFFSET,O_CMD_ID_OFFSET+O_CMD_ID_LENGTH));
		}
		catch(NullPointerException ihse)
		{
			throw new IPRXProtocolFrameException("IPRXProtocolFrame", 0);	
		}
		catch(InvalidHexStringException ihs)
		{
			throw new IPRXProtocolFrameException("IPRXProtocolFrame", 0);	
		}
	}
	
	private void parseData() throws IPRXProtocolFrameException
	{
		try
		{
			// Outgoing data runs from 17 to the end; incoming data stops before the 4-character
			// CRC and an optional trailing carriage return.
			if(incoming)
			{
				// For a 24-character packet ending in '\r', data is substring(17, 19), which is
				// two characters. For a 19-character packet without '\r', the end of 15 lies
				// before the start, and the exception becomes code 6.
				if(dataReceived.charAt(dataReceived.length()-1) == '\r')
					data = new StringBuffer(dataReceived.substring(I_DATA_OFFSET,dataReceived.length()-(CRC_LENGTH+FOOTER_LENGTH)));
				else
					data = new StringBuffer(dataReceived.substring(I_DATA_OFFSET,dataReceived.length()-(CRC_LENGTH)));
			}
			else
				data = new StringBuffer(dataReceived.substring(O_DATA_OFFSET,dataReceived.length()));
		}
		catch(StringIndexOutOfBoundsException sioobe)
		{
			throw new IPRXProtocolFrameException("IPRXProtocolFrame", 6);
		}
		catch(NullPointerException npe)
		{
			throw new IPRXProtocolFrameException("IPRXProtocolFrame", 6);
		}
	}
}
