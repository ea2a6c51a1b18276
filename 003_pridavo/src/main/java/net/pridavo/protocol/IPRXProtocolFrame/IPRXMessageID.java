/*
 * Holds a frame message ID as an int and converts it to and from hex text. It can be built from an
 * int, a hex string, a HexString or another ID; bad hex or null input is logged to standard error
 * and reported as InvalidMessageIDException. increment and decrement step the value within 0 to
 * 65535 with wraparound while holding the Mutex, but the other methods read msgID without it.
 * toString and toMsgIDHexString render the value with a width argument of 4, the size of the
 * message ID field in a frame.
 */
package net.pridavo.protocol.IPRXProtocolFrame;

import java.io.Serializable;
import java.util.Date;

import net.pridavo.exception.InvalidHexStringException;
import net.pridavo.exception.InvalidMessageIDException;
import net.pridavo.utility.hex.Hex;
import net.pridavo.utility.hex.HexString;
import net.pridavo.utility.thread.Mutex;

public class IPRXMessageID implements Serializable
{
	/**
	 * Only increment and decrement keep this within 0 to 65535; the int and string constructors
	 * store whatever value they are given.
	 */
	private int msgID;
	
	private Mutex lock = new Mutex();
	
	public IPRXMessageID()
	{
		msgID = 1;
	}
	
	public IPRXMessageID(int id)
	{
		msgID = id;
	}
	
	public IPRXMessageID(HexString id) throws InvalidMessageIDException
	{
		try
		{
			msgID = id.toDecimalInt();
		}
		catch(NullPointerException npe)
		{
			System.err.println(new Date().toString() + " Thread: " + Thread.currentThread().getName() + " Null Pointer - Invalid Message " + npe);
			throw new InvalidMessageIDException("MessageID",1);
		}
	}
	
	public IPRXMessageID(String id) throws InvalidMessageIDException
	{
		try
		{
			msgID = Hex.toDecimalInt(id);
		}
		catch(InvalidHexStringException ihse)
		{
			System.err.println(new Date().toString() + " Thread: " + Thread.currentThread().getName() + " Invalid Hex String - Invalid Message " + ihse);
			throw new InvalidMessageIDException("MessageID",0);
		}
	}

	public IPRXMessageID(IPRXMessageID id) throws InvalidMessageIDException
	{
		try
		{
			msgID = id.msgID;
		}
		catch(NullPointerException npe)
		{
			System.err.println(new Date().toString() + " Thread: " + Thread.currentThread().getName() + " Null Pointer - Invalid Message ID " + npe);
			throw new InvalidMessageIDException("MessageID",1);
		}
	}

	public int getMessageIDValue()
	{
		return msgID;
	}
	
	public String toString()
	{
		try
		{
			return new HexString(msgID).toFormattedString(4);
		}
		catch(InvalidHexStringException ihse)
		{
			System.err.println(new Date().toString() + " Thread: " + Thread.currentThread().getName() + " Invalid Hex String " + ihse);
			return new String();
		}
	}
	
	public HexString toMsgIDHexString()
	{
		try
		{
			return new HexString(msgID).toFormattedHexString(4);
		}
		catch(InvalidHexStringException ihse)
		{
			System.err.println(new Date().toString() + " Thread: " + Thread.currentThread().getName() + " Invalid Hex String " + ihse);
			return new HexString();
		}
	}
	
	public void increment()
	{
		lock.aquire();
		int temp;
		
		// Wraps at the top of the 16-bit range: 65535 becomes 0, while 41 becomes 42 through the
		// pre-increment.
		if(msgID == 65535)
			temp = 0;
		else
			temp = ++msgID;
		
		msgID = temp;	
		
		lock.release();
	}
	
	public void decrement()
	{
		lock.aquire();
		int temp;
		
		// Mirror of increment: 0 wraps to 65535, otherwise the value drops by one.
		if(msgID == 0)
			temp = 65535;
		else
			temp = --msgID;
		
		msgID = temp;
		
		lock.release();
	}
	
	/**
	 * The short is sign-extended before the comparison, so IDs from 32768 to 65535 never equal any
	 * short argument.
	 */
	public boolean equals(short id)
	{
		return (msgID == id);
	}
	
	public boolean equals(HexString id)
	{
		return id.equals(msgID);
	}
	
	/**
	 * These overloads do not override Object.equals, so calls through equals(Object) and
	 * hash-based collections still compare by identity.
	 */
	public boolean equals(IPRXMessageID id)
	{
		return msgID == id.msgID;
	}	
}
