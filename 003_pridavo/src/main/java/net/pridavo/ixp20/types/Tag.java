package net.pridavo.ixp20.types;

import net.pridavo.exception.InvalidHexStringException;
import net.pridavo.utility.hex.HexString;

/**
 * Decodes a tag string: a 1-hex-char type followed by a type-dependent number of code chars,
 * stored as a decimal string.
 */
public class Tag
{
	// data fields
	private String tagCode = "";		// tag identifier
	private String userCode = "";
	private int type = 0;
	private StringBuffer buf;
	
	// tag types
	public static final int TYPE_NONE = 0;
	public static final int TYPE_SLIM = 1;
	public static final int TYPE_ANIMAL = 2;
	public static final int TYPE_WriTag2048 = 3;
	public static final int TYPE_WriTag128 = 4;
	public static final int TYPE_ASCII = 5;
	public static final int TYPE_Sagem = 6;
	public static final int TYPE_PAC = 7;
	public static final int TYPE_RF = 8;
	public static final int TYPE_Mifare = 9;
	public static final int TYPE_HID = 10;
	public static final int TYPE_LICENCE = 11;
	public static final int TYPE_BIOMETRIC = 12;
	public static final int TYPE_FELICA = 13;
	public static final int TYPE_GENERAL = 14;
	public static final int TYPE_ANY = 15;
	
	/**
	 * Construct a tag object based upon tag data
	 * 
	 * @param String tag data
	 * @throws IllegalArgumentException if String is invalid
	 */
	public Tag(String data)
	{
		int i = 0;		// char
		
		if(data == null || data.length() == 0)
		{
			throw new IllegalArgumentException("Invalid tag data");
		}
		
		// tag type		1 hex char
		this.type = Integer.parseInt(data.substring(i, ++i), 16);
		
		if(type == TYPE_WriTag2048 || type == TYPE_WriTag128 || type == TYPE_PAC || type == TYPE_RF || type == TYPE_Mifare)
		{
			// RF tag code		4 bytes
			this.tagCode = String.valueOf(Long.parseLong(data.substring(i, i += 8), 0x10));
		}
		else if(type == Tag.TYPE_SLIM)
		{
			// SLIM tag code	5 bytes
			this.tagCode = String.valueOf(Long.parseLong(data.substring(i, i += 10), 0x10));
		}
		else if(type == TYPE_ANIMAL)
		{
			throw new IllegalArgumentException("Animal tags not supported");
		}
		else if(type == TYPE_ASCII)
		{
			// ASCII tag code: the six bytes following the type are read in reverse byte order
			buf = new StringBuffer(12);
			for(int j = 11; j > 0; j -= 2)
			{
				buf.append(data.substring(j, j + 2));
			}
			try {
				// If the conversion throws, tagCode stays "".
				this.tagCode = String.valueOf(HexString.toDecimalLong(buf.toString()));
			} catch (InvalidHexStringException e) {
				e.printStackTrace();
			}
		}
		else if(type == TYPE_Sagem || type == TYPE_HID)
		{
			// Sagem / HID tag code	6 bytes
			tagCode = String.valueOf(Long.parseLong(data.substring(i, i += 12), 0x10));
		}
		else if(type == TYPE_LICENCE || type == TYPE_ANY)
		{
			// licence / any tag code		8 bytes
			tagCode = String.valueOf(Long.parseLong(data.substring(i, i += 16), 0x10));
		}
		else if(type == TYPE_FELICA || type == TYPE_GENERAL)
		{
			// FeLiCa / general tag code: skip 3 chars, keep the lower 52 bits
			tagCode = String.valueOf(Long.parseLong("000" + data.substring(i + 3, i += 16), 0x10) & 0xFFFFFFFFFFFFFL);
		}
		else
		{
			// Types 0 (TYPE_NONE) and 10 are not HID here only if matched above; any type without
			// a branch is rejected.
			throw new IllegalArgumentException("Unknown tag type " + type);
		}
	}
	
	/**
	 * Get the type of tag
	 * @return int
	 */
	public int getTagType()
	{
		return this.type;
	}
	
	/**
	 * Get the tag identifier
	 * @return String
	 */
	public String getTagCode()
	{
		return this.tagCode;
	}
	
	/**
	 * Get the user code
	 * @return String
	 */
	public String getUserCode()
	{
		return this.userCode;
	}
}
