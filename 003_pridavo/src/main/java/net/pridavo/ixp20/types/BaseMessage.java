package net.pridavo.ixp20.types;

import java.nio.charset.Charset;
import java.text.DecimalFormat;

import javax.swing.JOptionPane;

import net.pridavo.exception.InvalidHexStringException;
import net.pridavo.ixp20.engine.CommsManager;
import net.pridavo.ixp20.ui.FrmMain;
import net.pridavo.ixp20.util.translations.Translations;
import net.pridavo.protocol.IPRXProtocolFrame.IPRXMessageID;
import net.pridavo.protocol.IPRXProtocolFrame.IPRXProtocolFrame;
import net.pridavo.serialcomm.SerialCommImprox;
import net.pridavo.utility.hex.HexString;
import net.pridavo.utility.hex.SuperLogicalAddress;

/**
 * The Class BaseMessage.
 */
public class BaseMessage {
	private static final boolean blDebug = false;

	/**
	 * Default reply timeout in milliseconds for sendMessage calls that give none.
	 */
	private static int readTimeout = 4000;

	private static DecimalFormat format2places = new DecimalFormat("00");
	
	/**
	 * Send message.
	 * 
	 * @param cmd
	 *            the cmd
	 * @param data
	 *            the data
	 * 
	 * @return the iPRX protocol frame
	 */
	public static IPRXProtocolFrame sendMessage(String cmd, StringBuffer data) {

		// Not synchronized itself, but it delegates to a synchronized overload.
		return sendMessage(cmd, data.toString());

	}

	/**
	 * Send message.
	 * 
	 * @param cmd
	 *            the cmd
	 * @param data
	 *            the data
	 * 
	 * @return the iPRX protocol frame
	 */
	public static synchronized IPRXProtocolFrame sendMessage(String cmd, String data) {

		try {

			// Destination for messages that do not give an address.
			return sendMessage(cmd, data, new SuperLogicalAddress("01010100"), readTimeout);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}


	/**
	 * @param cmd
	 * @param data
	 * @param timeout  
	 */
	public static synchronized IPRXProtocolFrame sendMessage(String cmd, String data, int timeout) {
		
		try {
			
			return sendMessage(cmd, data, new SuperLogicalAddress("01010100"), timeout);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}

	/**
	 * @param cmd
	 * @param data
	 * @param address
	 * @param timeout
	 * @return
	 */
	public static synchronized IPRXProtocolFrame sendMessage(String cmd, String data,
			SuperLogicalAddress address, int timeout) {

		try {
			IPRXProtocolFrame frame = new IPRXProtocolFrame();

			frame.setSourceAddress(new SuperLogicalAddress("01010000"));
			frame.setDestinationAddress(address);

			frame.setCommand(new HexString(cmd));
			frame.setData(new StringBuffer(data));
			frame.setMessageID(new IPRXMessageID());
			// Synchronized on the class, so only one request and reply is on the link at a time.
			String rx = CommsManager.getCommsManager().getSci().sendMessageImprox(frame.toOutputString(), timeout);

			return new IPRXProtocolFrame(new StringBuffer(rx));

		} catch (Exception e) {
			e.printStackTrace();
			
			//Close the application if the controller has gone away
			if(!checkComms(CommsManager.getCommsManager().getSci())){
				JOptionPane.showMessageDialog(
						FrmMain.getFrame(),
						Translations.COMMUNICATIONS_TO_CONTROLLER_LOST + "." + Translations.THE_APPLICATION_WILL_CLOSE,
						Translations.CONTROLLER_COMMUNICATION_ERROR,
						JOptionPane.ERROR_MESSAGE);
				
				System.exit(0);
			}
		}

		return null;
	}

	private static boolean checkComms(SerialCommImprox sci) {

		try {

			// A port status of 1 or less counts as closed.
			if( sci.getPortStatus() <= 1 )
				return false;
			

			IPRXProtocolFrame frame = new IPRXProtocolFrame();
			// Probe frame with no data, given 500 ms more than the normal read timeout.
			frame.setCommand(new HexString("AD"));
			frame.setSourceAddress(new SuperLogicalAddress("01010000"));
	
			frame.setNullData();
			frame.setMessageID(new IPRXMessageID(0));
			frame.setDestinationAddress(new SuperLogicalAddress("01010100"));
	
			IPRXProtocolFrame pf = new IPRXProtocolFrame(new StringBuffer(sci
					.sendMessageImprox(frame.toOutputString(), 500
									+ sci.getReadTimeout())));
	
			// Status flag 32 in the reply counts as lost communication.
			if (pf.getStatus().isStatus(32))
				return false; 

			
		} catch (Exception e) {
			return false;
		}

		return true;
	}

	/**
	 * Hex ascii to an ASCII string or Unicode string
	 * 
	 * @param in
	 *            A string containing ASCII or Unicode characters in hex format
	 *            XXXX
	 * 
	 * @return The decoded string
	 */
	public static String hexAsciiToString( String in ){

		// Four hex digits per character, and only the low byte is kept.
		byte[] bytes = new byte[ in.length() / 4 ];
		String out = null;

		// Stops at the first "0000" or "FFFF" padding; a string shorter than a multiple of 4
		// throws.
		for( int u = 0; u < in.length() && 
		!in.substring( u, u+4 ).equalsIgnoreCase("0000") && 
		!in.substring( u, u+4 ).equalsIgnoreCase("FFFF"); u += 4 ){ 

			int i = Integer.parseInt( in.substring( u, u+4 ), 16 );	
			bytes[u/4] = (byte)i;
		}
		// Decoded as ISO-8859-1, so each byte maps to the character with the same value on every
		// platform.
		out = new String( bytes, Charset.forName( "ISO-8859-1" ) );
		// Removes the zero bytes left in the unused tail of the array.
		out = out.replace( "\0", "" );
		return out;
	}

	/**
	 * Checks the given string for validity of ASCII string.
	 * If the ASCII character is valid, format it to a 4 character hex string,
	 * otherwise it is replaced by '*'. The result is padded with "0000" up to maxLen.<br>
	 * <br>	
	 * <pre> 
	 *               		Rules:
	 *   - Any ASCII <= 31(HexString value less than 20) is invalid.
	 *   - Any ASCII from 126 to 127(HexString value 7e to 7f) is invalid.
	 *   - Any ASCII = \(HexString value 5c) is invalid.
	 *   - Any character above 255(HexString value ff) is invalid.
	 *   </pre>
	 *   
	 * @param in
	 * @param maxLen maximum number of characters; longer strings are truncated
	 * @return
	 */
	public static String stringToHexAscii( String in, int maxLen ) throws InvalidHexStringException{

		StringBuffer out = new StringBuffer( maxLen * 4 );
		int len = in.length();

		if( len > maxLen )
			len = maxLen;

		String[] str = new String[len];
		char c = 0;

		for( int u = 0; u < len; u++ ){

			c = in.charAt(u);

			// Accepts 0x20 to 0x7D except the backslash, and 0x80 to 0xFF; anything else becomes
			// '*' (0x2A).
			if( c > 0x1f && c < 0x7e && c != 0x5c )
				str[u] = HexString.toHexString( c ).toFormattedString(4);
			else if( c > 0x7f && c < 0x100 )
				str[u] = HexString.toHexString( c ).toFormattedString(4);
			else
				str[u] = HexString.toHexString( 0x2a ).toFormattedString(4);
		}

		// Pads with "0000", so the output is always maxLen*4 characters; for example, maxLen 32
		// gives 128.
		if( len < maxLen ){

			for( int u = 0; u < len; u++ )
				out.append( str[u] );

			for( int u = len; u < maxLen; u++ )
				out.append( "0000" );

		}else{

			for( int u = 0; u < maxLen; u++ )
				out.append( str[u] );
		}

		return out.toString();
	}


	/**
	 * @param in
	 * @return
	 */
	protected static String ipHexToReadable( String in ){

		// Eight hex digits, two per octet; for example "C0A80001" gives 192.168.0.1.
		if( in != null && in.length() == 8 ){

			String out; 
			out = Integer.parseInt( in.substring( 0, 2 ), 16 ) + "." +
			Integer.parseInt( in.substring( 2, 4 ), 16 ) + "." +
			Integer.parseInt( in.substring( 4, 6 ), 16 ) + "." +
			Integer.parseInt( in.substring( 6, 8 ), 16 );

			return out;
		}

		throw new IllegalArgumentException( "Invalid IP : " + in );
	}

	/**
	 * @param in
	 * @return
	 */
	protected static boolean parseIPv4(String in) {
		
		if (in == null)
			return false;
		
		// Rejects a trailing dot, which split would otherwise drop and so allow "1.2.3.4.".
		if (in.lastIndexOf(".") == in.length() - 1)
			return false;

		String[] mcastipSplit = in.split("\\.");

		if (mcastipSplit.length != 4)
			return false;

		for (int i = 0; i < mcastipSplit.length; i++) {
			try {
				int value = Integer.parseInt(mcastipSplit[i]);

				if (value < 0 || value > 255)
					return false;
			} catch (Exception e) {
				return false;
			}
		}

		return true;
	}

	/**
	 * @param inText
	 * @return
	 */
	protected static String ipToHex( String inText ){
		
		if( !parseIPv4( inText ) )
			throw new IllegalArgumentException( "Bad ip address : " + inText );
		
		String[] sp = inText.split( "\\." );
		StringBuffer sb = new StringBuffer();

		for( int u = 0; u < sp.length; u++ ){
			try{
				sb.append( new HexString( Integer.valueOf( sp[u] ).intValue() ).toFormattedString( 2 ) );
			}catch( Exception ex ){}
		}
		return sb.toString();
	}
	
	
	protected static String convertMinutesToHHMM( int i ){
		
		// Accepts 1440, which is shown as 24:00.
		if( i < 0 || i > 1440 )
			throw new IllegalArgumentException("Illegal minute range.  minutes < 0  and minutes > 1440: " + i );
		
		int hours = i / 60;
		int mins = i % 60;
		
		return format2places.format( hours ) + ":" + format2places.format( mins );
		
	}

	protected static String convertMinutesToHHMMAllowedOver1440( int i ){
		
		if( i < 0 )
			throw new IllegalArgumentException("Illegal minute range.  minutes < 0  : " + i );
		
		// Wraps only once, so values of 2880 or more still show hours of 24 or more; exactly 1440
		// is shown as 24:00.
		if( i > 1440 )
			i = i - 1440;
		
		int hours = i / 60;
		int mins = i % 60;
		
		return format2places.format( hours ) + ":" + format2places.format( mins );
		
	}
	
	
}
