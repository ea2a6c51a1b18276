/*
 * Wraps a BitMap of reply status flags, one bit per condition named in the constants. A status
 * comes from the default constructor, a byte, hex text, a HexString or another status, and invalid
 * input becomes IPRXStatusException. setStatus and clearStatus change individual bits from a mask,
 * isStatus compares the whole value, and hasError tests the error mask.
 */
package net.pridavo.protocol.IPRXProtocolFrame;

import java.io.Serializable;
import java.util.Date;

import net.pridavo.exception.IPRXStatusException;
import net.pridavo.exception.InvalidHexStringException;
import net.pridavo.utility.hex.BitMap;
import net.pridavo.utility.hex.HexString;

public class IPRXStatus implements Serializable
{
	// Status bits and Decimal representation
	public static final int 		OK = 0;								// 0b00000000
	public static final int			UNIT_HAS_RESET = 1;					// 0b00000001
	public static final int			COMMAND_NOT_EXECUTED = 2;			// 0b00000010
	public static final int			UNKNOWN_COMMAND = 4;				// 0b00000100
	public static final int			AUTHENTICATION_FAILED = 8;			// 0b00001000
	public static final int			DUPLICATE_REPLY = 16;				// 0b00010000
	public static final int 		FIRMWARE_DOWNLOAD_MODE = 32;		// 0b00100000
	public static final int 		COMMAND_NOT_COMPLETED = 64;			// 0b01000000
	public static final int			INTERCOMMS_WAIT = 128;				// 0b10000000
	
	// Maximum permissable status value, highest bit index handled and the error bits mask
	public static final int		MAX_STATUS_VALUE = 128;
	/**
	 * setStatus and clearStatus walk bits 0 through 6 only, so bit 7 (value 128) is never changed
	 * by them.
	 */
	public static final int 		MAX_STATUS_BIT = 6;
	/**
	 * 238 = 2+4+8+32+64+128, so every flag except UNIT_HAS_RESET and DUPLICATE_REPLY counts as an
	 * error.
	 */
	public static final int		ALL_ERROR_MASK = 238;
	private BitMap bm = null;
	
	public IPRXStatus()
	{
		bm = new BitMap();
	}
	
	public IPRXStatus(byte new_status) throws IPRXStatusException
	{
		if(new_status > MAX_STATUS_VALUE)
			throw new IPRXStatusException("IPRXStatus", 2);
		else
		bm = new BitMap(new_status);
	}
	
	public IPRXStatus(HexString status) throws IPRXStatusException
	{
		try
		{
			// No MAX_STATUS_VALUE check is made on this path; a null HexString gives code 1.
			bm = new BitMap(status.toDecimalShort());
		}
		catch(NullPointerException npe)
		{
			System.err.println(new Date().toString() + " Thread: " + Thread.currentThread().getName() + " Null Reference " + npe);
			throw new IPRXStatusException("IPRXStatus", 1);
		}
	}
	
	public IPRXStatus(String status) throws IPRXStatusException
	{
		try
		{
			HexString temp = new HexString(status);
			bm = new BitMap(temp.toDecimalShort());
		}
		catch(InvalidHexStringException ihse)
		{
			System.err.println(new Date().toString() + " Thread: " + Thread.currentThread().getName() + " Invalid Hex String " + ihse);
			throw new IPRXStatusException("IPRXStatus", 0);
		}
	}
	
	public IPRXStatus(IPRXStatus istatus) throws IPRXStatusException
	{
		try
		{
			bm = new BitMap(istatus.bm.getShort());
		}
		catch(NullPointerException npe)
		{
			System.err.println(new Date().toString() + " Thread: " + Thread.currentThread().getName() + " Null Reference " + npe);
			throw new IPRXStatusException("IPRXStatus", 1);
		}
	}
	
	/**
	 * Checks through BitMap.equals against a BitMap built from the whole argument, rather than
	 * testing one flag.
	 */
	public boolean isStatus(int new_status) throws IPRXStatusException
	{
		if(new_status > MAX_STATUS_VALUE)
			throw new IPRXStatusException("IPRXStatus", 2);
		else
			return bm.equals(new BitMap(new_status));
	}
	
	public HexString getStatus()
	{
		return bm.getHexString();
	}
	
	/**
	 * Sets each of bits 0 to 6 that is present in the mask and leaves the rest as they are, so
	 * status 8 followed by setStatus(3) gives 11.
	 */
	public void setStatus(int new_status) throws IPRXStatusException
	{
		if(new_status > MAX_STATUS_VALUE)
			throw new IPRXStatusException("IPRXStatus", 2);
		else
		{
			BitMap temp = new BitMap(new_status);
			
			for(int i = 0; i <= MAX_STATUS_BIT; i++)
			{
				if(temp.getBit(i) == 1)
				{
					bm.setBit(i);
				}
			}
		}
	}
	
	/**
	 * Clears each of bits 0 to 6 that is present in the mask, so status 11 followed by
	 * clearStatus(1) gives 10.
	 */
	public void clearStatus(int old_status) throws IPRXStatusException
	{
		if(old_status > MAX_STATUS_VALUE)
			throw new IPRXStatusException("IPRXStatus", 2);
		else
		{
			BitMap temp = new BitMap(old_status);
			
			for(int i = 0; i <= MAX_STATUS_BIT; i++)
			{
				if(temp.getBit(i) == 1)
				{
					bm.clearBit(i);
				}
			}
		}
	}
	
	public boolean equals(IPRXStatus s)
	{
		try
		{		
			// An overload, not an override of Object.equals; a null argument or missing bit map is
			// logged and returns false.
			if(s.bm.equals(bm))
				return true;
			else
				return false;
		}
		catch(NullPointerException npe)
		{
			System.err.println(new Date().toString() + " Thread: " + Thread.currentThread().getName() + " IPRX Compare error " + npe);
			return false;
		}
	}
	
	public boolean hasError()
	{
		// Status 17 (reset plus duplicate reply) gives 17 & 238 = 0, so no error; status 3 gives
		// 2, which is an error.
		if((bm.getInt() & ALL_ERROR_MASK) > 0)
			return true;
		else
			return false;
	}
}
