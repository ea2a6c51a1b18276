/*
 * Logs on to the device with command A1. The constructor accepts a logon type of 00, 01 or 02 and
 * a password of at most 32 characters. sendMessage sends the type followed by the hex-encoded
 * password and returns the hex status from the reply.
 */
package net.pridavo.ixp20.types;

import net.pridavo.exception.InvalidHexStringException;
import net.pridavo.protocol.IPRXProtocolFrame.IPRXProtocolFrame;

public class PasswordLogon_A1 extends BaseMessage
{
	private String data = null;
	private String password = null;
	private int status = -1;
	
	private final static String CMD = "A1";
	
	public PasswordLogon_A1(String data, String password)
	{
		// A null type throws NullPointerException here.
		if(data.equalsIgnoreCase("00") || data.equalsIgnoreCase("01") || data.equalsIgnoreCase("02"))
		{
			//ok
		}
		else
		{
			throw new IllegalArgumentException("Invalid logon Type");
		}
		
		if(password==null || password.length()>32)
			throw new IllegalArgumentException("Invalid logon password");
		
		this.data = data;
		this.password = password;
	}
	
	private StringBuffer setFrameData() throws InvalidHexStringException
	{
		StringBuffer sb = new StringBuffer();
		sb.append(data);
		sb.append(stringToHexAscii(password, 32));
		return sb;
	}
	
	/**
	 * Sends the logon command
	 * @return the status from the response data, or 0 if the command failed
	 */

	public int sendMessage()
	{	
		try
		{ 
			IPRXProtocolFrame response = sendMessage(CMD, setFrameData());
			if(response != null && ((response.getStatus().getStatus().toDecimalInt() == 0) || (response.getStatus().getStatus().toDecimalInt() == 1)))
			{
				// Reply data is parsed as hex, e.g. "02" gives 2; non-hex data throws, is caught
				// below and leaves the result 0.
				status = Integer.valueOf(response.getData().toString(),16);
				return status;
			}
			else
				System.out.println("Command not completed.");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return 0;
	}
	
	
	
}
