package net.pridavo.utility.hex;

import java.util.Date;

import net.pridavo.exception.InvalidHexStringException;

/** Hex provides most of the functionality of HexString
 *  though class methods. This is the abstract version
 */


public abstract class Hex{

    /** The maximum string for the hex class, i.e FFFFFFFFFFFFFFFF
     */
    public static final String MAX_HEX_STRING="FFFFFFFFFFFFFFFF";
    /** The MAX_STRING_LENGTH constant is the absolute maximum
     *  length for the class.
     */
    public static final byte MAX_STRING_LENGTH=
            (byte)MAX_HEX_STRING.length();

    /**
     * Number of hex digits that toHex emits for each primitive width, at 4 bits per digit.
     */
    private static final int BYTE_CHARS =2,
                             SHORT_CHARS=4,
                             INT_CHARS  =8,
                             LONG_CHARS =16;
    /**
     * Positions 0 to 15 of this table are the uppercase digits. charValue returns a character's
     * position in this table.
     */
    private static char[] hexChars =
      {'0','1','2','3','4','5','6','7',
       '8','9','A','B','C','D','E','F',
       'a','b','c','d','e','f'};

     /**
     * The checkString method verifies that the string is  a
     * valid hex character string.
     * @param testString is the string to be checked for validity.
     * @return True if everything in the string is valid,
     * and false if the string is invalid or the string is empty.
     */
    public static boolean checkString(String testString) {
        boolean ret=true;
        char testChar=0;
        try{
            // An empty string counts as invalid, so every Hex conversion rejects "".
            if(testString.length() == 0){
                    return false;
            }
            for(int i=0; i<=testString.length()-1;i++){
                    testChar=testString.charAt(i);
                    // Accepts only '0'-'9', 'A'-'F' and 'a'-'f', compared by character code.
                    if(
                            !((testChar>=0x30)&&(testChar<=0x39))&&
                            !((testChar>=0x41)&&(testChar<=0x46))&&
                            !((testChar>=0x61)&&(testChar<=0x66)))
                    {
                            return false;
                    }
            }
        } catch(NullPointerException e){
            System.err.println(new Date().toString()+
                               " Thread: "+
                               Thread.currentThread().getName()+
                               " Null Pointer Exception in checkString "+
                               e);
            return false;
        }
        return ret;
    }

    /**
     * The toHex() methods transform byte, short, int, and long
     * decimal values to their hex stringified representations.
     * @param decimal is the decimal value to convert to a hex string.
     * @return the String representation of the hex number is returned.
     * The toHex() signatures are as follows:
     * String toHex(byte  b)
     * String toHex(short s)
     * String toHex(int   i)
     * String toHex(long  l)
     */
    public static String toHex(byte decimal){
        return toHex(decimal,BYTE_CHARS);
    }
    public static String toHex(short decimal){
        return toHex(decimal,SHORT_CHARS);
    }
    public static String toHex(int decimal){
        return toHex(decimal,INT_CHARS);
    }
    public static String toHex(long decimal){
        return toHex(decimal,LONG_CHARS);
    }
    /**
     * Fills buff from the right, one nibble per pass, lowest nibble first. The buffSize limit
     * stops a byte after 2 digits, so (byte)-1, sign-extended, still gives "FF".
     */
    private static String toHex(long decimal, int buffSize){
        char[] buff= new char[buffSize];
        int mark=0,cursor=buffSize;
        long temp=decimal;
        for(int i=60;(i>=0) && (cursor>0); i-=4){
            // Shifting left by i puts nibble (60-i)/4 into the top 4 bits, where >>> 60 reads it
            // out.
            temp=decimal << i;
            cursor--;
            buff[cursor]= hexChars[(int)(temp >>>60)];
            // Marks the highest nonzero nibble so that leading zeros are dropped. For example, int
            // 0x1A fills "0000001A", mark ends at 6, and the result is "1A".
            mark=(temp>>>60==0)?mark:cursor;
        }
        // When every nibble is zero, mark stays 0 and the whole buffer is returned. For example,
        // byte 0 gives "00".
        return new String(buff,mark,buff.length-mark);
    }

    /**
     * The toDecimal methods transform a hex String into a byte,
     * short, int, or long decimal value.
     * @param hexNum is the string to be converted from hex to decimal.
     * @return byte, short, int, or long.
     * @exception InvalidHexStringException if the string is too
     * long, has invalid characters, or some other problem occurs.
     */
    public static byte toDecimalByte(String hexNum)
    throws InvalidHexStringException{
        // Narrowing keeps the low bits. For example, "1FF" becomes (byte)0xFF, which is -1.
        return (byte)toDecimal(hexNum);
    }
    public static short toDecimalShort(String hexNum)
    throws  InvalidHexStringException{
        return (short)toDecimal(hexNum);
    }
    public static int toDecimalInt(String hexNum)
    throws InvalidHexStringException{
        return (int)toDecimal(hexNum);
    }
    public static long toDecimalLong(String hexNum)
    throws InvalidHexStringException{
        return toDecimal(hexNum);
    }

    /**
     * This method is used by the toDecimalXXX methods
     * to perform the conversion.
     * @param hexNum is the String to convert to a decimal number.
     * @exception InvalidHexStringException if the string is too
     * long, has invalid characters, or some other problem occurs.
     * @return a long.
     */
    private static long toDecimal(String hexNum)
    throws InvalidHexStringException{
        long retval=0;
        try{
            // At most 16 digits are allowed, which is exactly 64 bits, so the shifts below never
            // lose a digit.
            if(hexNum.length() > MAX_STRING_LENGTH)
                throw new InvalidHexStringException("Hex", 0);
            else if(!checkString(hexNum))
                throw new InvalidHexStringException("Hex", 1);
            for(int i=0;i<=hexNum.length()-1;i++){
                    retval |=charValue(hexNum.charAt(i));
                    // Shifting after every digit except the last lines up the next digit. For
                    // example, "1A" gives 1, then 16, then 16|10 = 26.
                    retval = (i<hexNum.length()-1)?
                    retval <<4: retval;
            }
        } catch(NullPointerException e){
            System.err.println(new Date().toString()+
                                   " Thread: "+
                                   Thread.currentThread().getName()+
                                   " Null Pointer Exception in toDecimal "+
                                   e);
            // The exception codes used across these classes are: 0 for too long, 1 for bad
            // characters, 3 for a bad index, and 4 for a null argument.
            throw new InvalidHexStringException("Hex", 4);
        }
        return retval;
    }
    /**
     * Returns the position of hexChar, uppercased, in hexChars. The loop has no bound, so the caller must pass
     * only characters listed there.
     */
    private static long charValue(char hexChar){
        int retval=0;
        while(hexChars[retval]!=Character.toUpperCase(hexChar)) retval++;
        return retval;
    }
}
