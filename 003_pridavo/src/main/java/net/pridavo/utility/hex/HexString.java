package net.pridavo.utility.hex;

import java.io.Serializable;
import java.util.Date;

import net.pridavo.exception.InvalidHexStringException;

/** The HexString class provides an API and enforces the fact that
 *  the String contained by the class is a valid hex String.
 */

public class HexString
extends Hex
implements Serializable{

    /**
     * The HexString representation this class encapsulates.
     */
    String hexString;

    /**
     * Create a new HexString class initialized to "0".
     */
    public HexString(){
        hexString=new String("0");
    }

    /**
     * @param v The initializing value of this hex string.
     */
    public HexString(byte[] v)
    throws InvalidHexStringException {
        try{
            // The bytes are decoded with the platform default charset before they are validated.
            String temp=new String(v);

            // Length is checked before characters, so an overlong string reports code 0 even if it
            // also holds bad characters.
            if (temp.length() > MAX_STRING_LENGTH) {
                throw new InvalidHexStringException("HexString", 0);
            }
            // Also rejects an empty array, because checkString returns false for "".
            if(!checkString(temp)) {
                throw new InvalidHexStringException("HexString", 1);
            }
            // Only assigned after both checks pass, so a HexString never holds a rejected string.
            hexString=temp;
        }catch(NullPointerException e){
            System.err.println(new Date().toString()+
                               " Thread: "+
                               Thread.currentThread().getName()+
                               " Null Pointer Exception in HexString "+
                               e);
            throw new InvalidHexStringException("HexString", 4);
        }
    }

    /**
     * @param v The initializing value of this hex string.
     */
    public HexString(char[] v)
    throws InvalidHexStringException{
        try{
            // A null array throws NullPointerException here, which is turned into code 4 below.
            String temp=new String(v);

            if (temp.length() > MAX_STRING_LENGTH) {
                throw new InvalidHexStringException("HexString", 0);
            }
            if(!checkString(temp)) {
                throw new InvalidHexStringException("HexString", 1);
            }
            hexString=temp;
        }catch(NullPointerException e){
            System.err.println(new Date().toString()+
                               " Thread: "+
                               Thread.currentThread().getName()+
                               " Null Pointer Exception in HexString "+
                               e);
            throw new InvalidHexStringException("HexString", 4);
        }
    }

    /**
     * Create a HexString from another string.
     *
     * @param v The string to be used in HexString.
     */
     public HexString(String v)
     throws InvalidHexStringException{
       try{
            // Same rules as the array constructors: 1 to 16 characters, hex digits only, either
            // case.
            if(v.length() > MAX_STRING_LENGTH){
                throw new InvalidHexStringException("HexString", 0);
            }
            if(Hex.checkString(v)){
                hexString=new String(v);
            }
            else{
                throw new InvalidHexStringException("HexString", 1);
            }
        }catch(NullPointerException e){
            System.err.println(new Date().toString()+
                               " Thread: "+
                               Thread.currentThread().getName()+
                               " Null Pointer Exception in HexString "+
                               e);
            throw new InvalidHexStringException("HexString", 4);
        }
    }

    /**
     * Create a HexString from another byte primitive
     *
     * @param v The number to be converted to hex and encapsulated
     *          by HexString.
     */
     public HexString(byte v)
     throws InvalidHexStringException{
        // Leading zeros are dropped, but zero itself keeps the full width. For example, 0x0A
        // becomes "A", while 0 becomes "00".
        this(Hex.toHex(v));
     }

    /**
     * Create a HexString from another short primitive
     *
     * @param v The number to be converted to hex and encapsulated
     *          by HexString.
     */
     public HexString(short v)
     throws InvalidHexStringException{
        this(Hex.toHex(v));
     }

    /**
     * Create a HexString from another integer primitive
     *
     * @param v The number to be converted to hex and encapsulated
     *          by HexString.
     */
    public HexString(int v) throws InvalidHexStringException{
            this(Hex.toHex(v));
    }

    /**
     * Create a HexString from a long primitive
     * @param v The number to be converted to hex and encapsulated
     *          by HexString.
     */
    public HexString(long v)
    throws InvalidHexStringException{
        // A negative long always produces 16 digits, which is still within MAX_STRING_LENGTH.
        this(Hex.toHex(v));
    }

    /**
     * @param v The HexString value to be converted. Since the value
     *          was already a valid HexString, there is no validation
     *          code called.
     */
    public HexString(HexString v) throws InvalidHexStringException{
        try{
        // The other instance's string is shared without being checked again. Strings are
        // immutable, so sharing cannot change either object.
        hexString=v.hexString;
        }catch(NullPointerException e){
            System.err.println(new Date().toString()+
                               " Thread: "+
                               Thread.currentThread().getName()+
                               " Null Pointer Exception in HexString "+
                               e);
            throw new InvalidHexStringException("HexString", 4);
        }
    }

    /**
     * Retrieve the character at ptr.
     * @param ptr The character to be returned.
     * @return The character at ptr.
     * @exception InvalidHexStringException thrown if ptr is out of bounds.
     */
    public char charAt(int ptr)
    throws InvalidHexStringException{
        char retval;
        try{
            retval=hexString.charAt(ptr);
        }catch(IndexOutOfBoundsException e){
            System.err.println(new Date().toString()+
                               " Thread: "+
                               Thread.currentThread().getName()+
                               " Index out of bounds in charAt "+
                               e);
            // This class's exception replaces the IndexOutOfBoundsException, with code 3.
            throw new InvalidHexStringException("HexString", 3);
        }
        return retval;
    }

    /**
     * Concatenate s to the end of this hex string and return the
     * result as a new HexString object. The length of the result
     * must not exceed MAX_STRING_LENGTH.
     * @param s          String of character to append to the class instance
     * @return           The input string appended to the class instance.
     * @exception        InvalidHexStringException thrown if s is null, too large
     *                   or not a valid hex string.
     */
    public HexString concat(String s)
    throws InvalidHexStringException{
        try{
            // The joined string is validated in full, so the result must stay within 16 digits.
            // For example, "FFFFFFFF" joined with a 9-digit string is rejected with code 0.
            return new HexString(hexString.concat(s));
        }catch(NullPointerException e){
            System.err.println(new Date().toString()+
                               " Thread: "+
                               Thread.currentThread().getName()+
                               " Null Pointer Exception in concat "+
                               e);
            throw new InvalidHexStringException("HexString", 4);
        }
    }

    /**
     * Concatenate s to the end of this HexString and return the
     * result as a new HexString object.
     * @param s          HexString of characters to append to the class instance.
     * @return           The input string appended to the class instance.
     * @exception        InvalidHexStringException thrown if s is null or too large.
     */
    public HexString concat(HexString s)
    throws InvalidHexStringException{
        try{
            return new HexString(hexString.concat(s.hexString));
        }catch(NullPointerException e){
            System.err.println(new Date().toString()+
                               " Thread: "+
                               Thread.currentThread().getName()+
                               " Null Pointer Exception in concat "+
                               e);
            throw new InvalidHexStringException("HexString", 4);
        }
    }

    /**
     * Compare the numeric value of this HexString with another HexString.
     *
     * @param v  The value to compare the HexString v converted to a decimal value.
     * @return true if this HexString is equal to v
     */
    public boolean equalsValue(HexString v){
        boolean retval=false;
        try{
            // A null v throws NullPointerException here, and that is not caught by this handler.
            retval=(Hex.toDecimalLong(hexString)==v.toDecimalLong());
        }catch(InvalidHexStringException e){
            System.err.println(new Date().toString()+
                               " Thread: "+
                               Thread.currentThread().getName()+
                               " Invalid HexString in equalsValue "+
                               e);
        }
        return retval;
    }

    /**
     * Compare the numeric value of this HexString with a byte primitive.
     *
     * @param v  The value of this HexString is compared with v.
     * @return   true if HexString converted to a decimal value is equal to v.
     */
    public boolean equalsValue(byte v){
        boolean retval=false;
        try{
            // Both sides compare as bytes, so only the low 8 bits of this value count. For
            // example, "1FF" equals (byte)-1.
            retval=Hex.toDecimalByte(hexString)==v;
        }catch(InvalidHexStringException e){
            System.err.println(new Date().toString()+
                               " Thread: "+
                               Thread.currentThread().getName()+
                               " Invalid HexString in equalsValue "+
                               e);
        }
        return retval;
    }

    /**
     * Compare the numeric value of this HexString with a short primitive.
     *
     * @param v  The value of this HexString is compared with v.
     * @return   true if HexString converted to a decimal value is equal to v.
     */
    public boolean equalsValue(short v){
        boolean retval=false;
        try{
            retval=Hex.toDecimalShort(hexString)==v;
        }catch(InvalidHexStringException e){
            System.err.println(new Date().toString()+
                               " Thread: "+
                               Thread.currentThread().getName()+
                               " Invalid HexString in equalsValue "+
                               e);
        }
        return retval;
    }

   /**
     * Compare the numeric value of this HexString with an integer
     * primitive.
     *
     * @param v  The value of this HexString is compared with v.
     * @return   true if HexString converted to a decimal value is equal to v.
     */
    public boolean equalsValue(int v){
        boolean retval=false;
        try{
            retval=Hex.toDecimalInt(hexString)==v;
        }catch(InvalidHexStringException e){
            System.err.println(new Date().toString()+
                               " Thread: "+
                               Thread.currentThread().getName()+
                               " Invalid HexString in equalsValue "+
                               e);
        }
        return retval;
    }

   /**
     * Compare the numeric value of this HexString with a long
     * primitive.
     *
     * @param v  The value of this HexString is compared with v.
     * @return   true if HexString converted to a decimal value is equal to v.
     */
    public boolean equalsValue(long v){
        boolean retval=false;
        try{
            retval=Hex.toDecimalLong(hexString)==v;
        }catch(InvalidHexStringException e){
            System.err.println(new Date().toString()+
                               " Thread: "+
                               Thread.currentThread().getName()+
                               " Invalid HexString in equalsValue "+
                               e);
        }
        return retval;
    }

    /**
     * Compare the numeric value of this HexString with a String.
     *
     * @param v  The value of this HexString is compared with v.
     * @return   true if HexString converted to a decimal value is equal to v.
     */
    public boolean equalsValue(String v){
        boolean retval=false;
        try{
            // Any string that fails to parse is logged and the method returns false.
            retval=Hex.toDecimalLong(hexString)==Hex.toDecimalLong(v);
        }catch(InvalidHexStringException e){
            System.err.println(new Date().toString()+
                               " Thread: "+
                               Thread.currentThread().getName()+
                               " Invalid HexString in equalsValue "+
                               e);
        }
        return retval;
    }

    /**
     * @param v  The hexString value of is compared against this HexString.
     * @return   True if the hex values are the same
     */
    public boolean equals(HexString v){
        // This compares text, not numbers. "1A" and "001A" differ, and so do "1a" and "1A". Use
        // equalsValue for a numeric comparison.
        return hexString.equals(v.hexString);
    }

    /**
     * @param v  The object compared against this HexString.
     * @return   True if v is a HexString with the same hex text
     */
    public boolean equals(Object v){
        return (v instanceof HexString) && equals((HexString)v);
    }

    /**
     * @param v  The byte is converted to a hex string, and then compared to v.
     * @return   True if the hex values are the same
     */
    public boolean equals(byte v){
        // Matches only toHex's exact spelling: uppercase with no leading zeros, except that zero
        // is spelled "00". So "0" never equals (byte)0.
        return hexString.equals(Hex.toHex(v));
    }

    /**
     * @param v  The short is converted to a hex string, and then compared to v.
     * @return   True if the hex values are the same
     */
    public boolean equals(short v){
        return hexString.equals(Hex.toHex(v));
    }

    /**
     * @param v  The int is converted to a hex string, and then compared to v.
     * @return   True if the hex values are the same
     */
    public boolean equals(int v){
        // Zero is spelled "00000000" here, so only that exact text matches int 0.
        return hexString.equals(Hex.toHex(v));
    }

    /**
     * @param v  The long is converted to a hex string, and then compared to v.
     * @return   True if the hex values are the same
     */
    public boolean equals(long v){
        return hexString.equals(Hex.toHex(v));
    }

    /**
     * @param v  The hexString value of is compared against this HexString.
     * @return   True if the hex values are the same
     */
    public boolean equals(String v){
        return hexString.equals(v);
    }

    /**
     * Tests if this HexString ends with the specified suffix.
     *
     * @param suffix   the suffix.
     * @return         true if the HexString ends with the character sequence
     *                 represented by the argument.
     */
    public boolean endsWith(String suffix)
        throws InvalidHexStringException{
        try{
            return hexString.endsWith(suffix);
        }catch(NullPointerException e){
            System.err.println(new Date().toString()+
                               " Thread: "+
                               Thread.currentThread().getName()+
                               " Null Pointer Exception in endsWith "+
                               e);
            throw new InvalidHexStringException("HexString", 4);
        }
    }

    /**
     * Tests if this HexString ends with the specified suffix.
     *
     * @param suffix   the suffix.
     * @return         true if the HexString ends with the character sequence
     *                 represented by the argument.
     */
    public boolean endsWith(HexString suffix)
    throws InvalidHexStringException{
        try{
            // toString returns a copy of the other string, so this compares contents.
            return hexString.endsWith(suffix.toString());
        }catch(NullPointerException e){
            System.err.println(new Date().toString()+
                               " Thread: "+
                               Thread.currentThread().getName()+
                               " Null Pointer Exception in endsWith "+
                               e);
            throw new InvalidHexStringException("HexString", 4);
        }
    }

    /**
     * @return array of hex bytes that represent this HexString.
     */
    public byte[] getBytes(){
        // Encoded with the platform default charset. Hex digits are ASCII, so each character
        // becomes one byte.
        return hexString.getBytes();
    }

    /**
     * copies the hex characters represented by this string to the
     * character array begining at location dstBegin.
     * @param srcBegin index of the location to begin extracting
     * @param srcEnd   index of the location to stop extracting
     * @param dst      character array to copy chars to
     * @param dstBegin location to begin adding chars.
     */
    public void getChars(int srcBegin,int srcEnd, char[] dst, int dstBegin){
        hexString.getChars(srcBegin,srcEnd,dst,dstBegin);
    }

    /**
     * @return the computed hashCode
     */
    public int hashCode(){
        // Consistent with the textual equals, so "1A" and "001A" hash differently.
        return hexString.hashCode();
    }

    /**
     * @param ch The char to find in the string.
     * @return The index of the first occurance of ch.
     *         Returns -1 if ch isn't found
     */
    public int indexOf(char ch){
        return hexString.indexOf(ch);
    }

    /**
     * @param ch        The char to find in the string.
     * @param fromIndex Where to start the search.
     * @return          The index of the first occurance of ch.
     *                  Returns -1 if ch isn't found.
     */
    public int indexOf(char ch, int fromIndex){
        return hexString.indexOf(ch,fromIndex);
    }

    /**
     * @param v         The String to find in the string.
     * @param fromIndex Where to start the search.
     * @return          The index of the first occurance of v.
     *                  Returns -1 if v isn't found.
     */
    public int indexOf(String v, int fromIndex)
    throws InvalidHexStringException{
                try{
                    return hexString.indexOf(v,fromIndex);
                } catch(NullPointerException e){
                    System.err.println(new Date().toString()+
                                       " Thread: "+
                                       Thread.currentThread().getName()+
                                       " Null Pointer Exception in indexOf "+
                                       e);
                    throw new InvalidHexStringException("HexString", 4);
                } catch(IndexOutOfBoundsException e){
                    System.err.println(new Date().toString()+
                                       " Thread: "+
                                       Thread.currentThread().getName()+
                                       " Index out of bounds exception in indexOf "+
                                       e);
                    throw new InvalidHexStringException("HexString", 3);
                }
    }

    /**
     * @param v         The HexString to find in the string.
     * @param fromIndex Where to start the search.
     * @return          The index of the first occurance of v.
     *                  Returns -1 if v isn't found.
     */
    public int indexOf(HexString v, int fromIndex)
    throws InvalidHexStringException{
                try{
                    return hexString.indexOf(v.hexString,fromIndex);
                } catch(NullPointerException e){
                    System.err.println(new Date().toString()+
                                       " Thread: "+
                                       Thread.currentThread().getName()+
                                       " Null Pointer Exception in indexOf "+
                                       e);
                    throw new InvalidHexStringException("HexString", 4);
                } catch(IndexOutOfBoundsException e){
                    System.err.println(new Date().toString()+
                                       " Thread: "+
                                       Thread.currentThread().getName()+
                                       " Index out of bounds exception in indexOf "+
                                       e);
                    throw new InvalidHexStringException("HexString", 3);
                }
    }

    /**
     * @param ch        The char to find in the string.
     * @return          The index of the last occurance of ch.
     *                  Returns -1 if ch isn't found.
     */
    public int lastIndexOf(char ch){
        return hexString.lastIndexOf(ch);
    }

    /**
     * @param ch        The char to find in the string.
     * @param fromIndex Where to start the search.
     * @return          The index of the last occurance of ch.
     *                  Returns -1 if ch isn't found.
     */
    public int lastIndexOf(char ch, int fromIndex){
        return hexString.lastIndexOf(ch,fromIndex);
    }

    /**
     * @param str The String to find in the string.
     * @return  The index of the last occurance of str.
     *                  Returns -1 if str isn't found.
     */
    public int lastIndexOf(String str)
    throws InvalidHexStringException{
        try{
            return hexString.lastIndexOf(str);
        } catch(NullPointerException e){
            System.err.println(new Date().toString()+
                               " Thread: "+
                               Thread.currentThread().getName()+
                               " Null Pointer Exception in lastIndexOf "+
                               e);
            throw new InvalidHexStringException("HexString", 4);
        }
    }

    /**
     * @param str The String to find in the string.
     * @param fromIndex Where to start the search.
     * @return  The index of the last occurance of str.
     *                  Returns -1 if str isn't found.
     */
    public int lastIndexOf(String str,int fromIndex)
    throws InvalidHexStringException{
        try{
            return hexString.lastIndexOf(str,fromIndex);
        } catch(NullPointerException e){
            System.err.println(new Date().toString()+
                               " Thread: "+
                               Thread.currentThread().getName()+
                               " Null Pointer Exception in lastIndexOf "+
                               e);
            throw new InvalidHexStringException("HexString", 4);
        }
    }

    /**
     * @return the length of this HexString.
     */
    public int length(){
        return hexString.length();
    }

    /**
     * Tests if two string regions are equal.
     * @param ignoreCase    If true, ignore case when comparing characters.
     * @param toffset       The starting offset of the subregion in this HexString.
     * @param other         The string argument.
     * @param ooffset       The starting offset of the subregion in the string argument.
     * @param len           The number of characters to compare.
     * @return              true if the specified subregion of this HexString matches
     *                      the comparison region in the String argument, otherwise false.
     */
    public boolean regionMatches( boolean ignoreCase,
                                  int     toffset,
                                  String  other,
                                  int     ooffset,
                                  int     len)
    throws InvalidHexStringException{
        try{
            return hexString.regionMatches( ignoreCase,
                                            toffset,
                                            other,
                                            ooffset,
                                            len);
        } catch(NullPointerException e){
            System.err.println(new Date().toString()+
                               " Thread: "+
                               Thread.currentThread().getName()+
                               " Null Pointer Exception in regionMatches "+
                               e);
            throw new InvalidHexStringException("HexString", 4);
        }
    }

    /**
     * Tests if two string regions are equal.
     * @param toffset       The starting offset of the subregion in this HexString.
     * @param other         The string argument.
     * @param ooffset       The starting offset of the subregion in the passed string argument.
     * @param len           The number of characters to compare.
     * @return              true if the specified subregion of this HexString matches
     *                      the comparison region in the String argument, otherwise false.
     */
    public boolean regionMatches( int     toffset,
                                  String  other,
                                  int     ooffset,
                                  int     len)
    throws InvalidHexStringException{
        try{
            return hexString.regionMatches( toffset,
                                            other,
                                            ooffset,
                                            len);
        } catch(NullPointerException e){
            System.err.println(new Date().toString()+
                               " Thread: "+
                               Thread.currentThread().getName()+
                               " Null Pointer Exception in regionMatches "+
                               e);
            throw new InvalidHexStringException("HexString", 4);
        }
    }

    /**
     * Tests if two string regions are equal.
     * @param ignoreCase    If true, ignore case when comparing characters.
     * @param toffset       The starting offset of the subregion in this HexString.
     * @param other         The HexString argument.
     * @param ooffset       The starting offset of the subregion in the hex argument.
     * @param len           The number of characters to compare.
     * @return              true if the specified subregion of this HexString matches
     *                      the comparison region in the HexString argument, otherwise false.
     */
    public boolean regionMatches( boolean   ignoreCase,
                                  int       toffset,
                                  HexString other,
                                  int       ooffset,
                                  int       len)
    throws InvalidHexStringException{
        try{
            // This calls the String overload, so a null other.hexString is handled there.
            return regionMatches( ignoreCase,
                                    toffset,
                                    other.hexString,
                                    ooffset,
                                    len);
        } catch(NullPointerException e){
            System.err.println(new Date().toString()+
                               " Thread: "+
                               Thread.currentThread().getName()+
                               " Null Pointer Exception in regionMatches "+
                               e);
            throw new InvalidHexStringException("HexString", 4);
        }
    }

    /**
     * Tests if two string regions are equal.
     * @param toffset       The starting offset of the subregion in this HexString.
     * @param other         The HexString argument.
     * @param ooffset       The starting offset of the subregion in the passed argument.
     * @param len           The number of characters to compare.
     * @return              true if the specified subregion of this HexString matches
     *                      the comparison region in the HexString argument, otherwise false.
     */
    public boolean regionMatches( int       toffset,
                                  HexString other,
                                  int       ooffset,
                                  int       len)
    throws InvalidHexStringException{
        try{
            return regionMatches( toffset,
                                    other.hexString,
                                    ooffset,
                                    len     );
        } catch(NullPointerException e){
            System.err.println(new Date().toString()+
                               " Thread: "+
                               Thread.currentThread().getName()+
                               " Null Pointer Exception in regionMatches "+
                               e);
            throw new InvalidHexStringException("HexString", 4);
        }
    }

    /**
     * @param oldChar   The character to be replaced.
     * @param newChar   The new character.
     * @return          A HexString with the replacement made.
     */
    public HexString replace( char oldChar,
                             char newChar)
    throws InvalidHexStringException{
        // The result is validated again, so replacing a digit with a non-hex character throws code
        // 1.
        return new HexString(hexString.replace(oldChar, newChar));
    }

    /**
     * @param prefix    The prefix to be compared.
     * @return true if this HexString begins with prefix.
     */
    public boolean startsWith(String prefix)
    throws InvalidHexStringException{
        try{
            return hexString.startsWith(prefix);
        } catch(NullPointerException e){
            System.err.println(new Date().toString()+
                               " Thread: "+
                               Thread.currentThread().getName()+
                               " Null Pointer Exception in startWith "+
                               e);
            throw new InvalidHexStringException("HexString", 4);
        }
    }

    /**
     * @param prefix    The prefix to be compared.
     * @return true if this HexString begins with prefix.
     */
    public boolean startsWith(HexString prefix)
    throws InvalidHexStringException{
        try{
            return hexString.startsWith(prefix.hexString);
        } catch(NullPointerException e){
            System.err.println(new Date().toString()+
                               " Thread: "+
                               Thread.currentThread().getName()+
                               " Null Pointer Exception in startWith "+
                               e);
            throw new InvalidHexStringException("HexString", 4);
        }
    }

    /**
     * No validation is required for this method since doing
     * partial substrings is allowed from any point in the
     * string.
     *
     * @param  begin The beginning index, inclusive.
     * @return The specified substring in String class representation.
     */
     public String subString(int begin)
     throws InvalidHexStringException{
         try{
        // The result is a plain String and is not validated. begin equal to length() gives "".
        return hexString.substring(begin);
         } catch(IndexOutOfBoundsException e){
            System.err.println(new Date().toString()+
                               " Thread: "+
                               Thread.currentThread().getName()+
                               " Index out of bounds Exception in subString "+
                               e);
            throw new InvalidHexStringException("HexString", 3);
        }
    }

    /**
     * @param  begin The beginning index, inclusive.
     * @return The specified substring in HexString class representation.
     */
     public HexString subHexString(int begin)
     throws InvalidHexStringException{
         try{
            // An empty substring fails validation with code 1, thrown before the index handler
            // runs.
            return new HexString(hexString.substring(begin));
         } catch(IndexOutOfBoundsException e){
            System.err.println(new Date().toString()+
                               " Thread: "+
                               Thread.currentThread().getName()+
                               " Index out of bounds Exception in subString "+
                               e);
            throw new InvalidHexStringException("HexString", 3);
        }
    }

    /**
     * No validation is required for this method since doing
     * partial substrings is allowed from any point in the
     * string.
     *
     * @param  begin The beginning index, inclusive.
     * @param  end   The ending index, exclusive.
     * @return       The specified substring in String class representation.
     */
    public String subString(int begin, int end)
    throws InvalidHexStringException{
        try{
            return hexString.substring(begin, end);
        }catch(IndexOutOfBoundsException e){
            System.err.println(new Date().toString()+
                               " Thread: "+
                               Thread.currentThread().getName()+
                               " Index out of bounds Exception in subString "+
                               e);
            throw new InvalidHexStringException("HexString", 3);
        }
    }

    /**
     * @param  begin The beginning index, inclusive.
     * @param  end   The ending index, exclusive.
     * @return       The specified substring in HexString class representation.
     */
    public HexString subHexString(int begin, int end)
    throws InvalidHexStringException{
        try{
            // begin == end gives "", which is rejected as invalid.
            return new HexString(hexString.substring(begin, end));
        }catch(IndexOutOfBoundsException e){
            System.err.println(new Date().toString()+
                               " Thread: "+
                               Thread.currentThread().getName()+
                               " Index out of bounds Exception in subHexString "+
                               e);
            throw new InvalidHexStringException("HexString", 3);
        }
    }

    /**
     * Converts this HexString to a new character array.
     * @return A newly allocated character array of the same length as this HexString.
     */
    public char[] toCharArray(){
        return hexString.toCharArray();
    }

    /**
     * Insert leading zeroes to make the length of this hex string
     * of size width. If the width given is smaller than the current
     * size of the hexString just return a substring of the width
     * least significant characters.
     *
     * @param width      How long this HexString should be after the 0s are inserted.
     * @return           width characters long version of the hexString
     * @exception        InvalidHexStringException thrown if width is > MAX_STRING_LENGTH.
     */
    public String toFormattedString(int width)
    throws InvalidHexStringException{
        // A width over 16 is refused before any padding is done.
        if(width>MAX_STRING_LENGTH){
            throw new InvalidHexStringException( "HexString", 0);
        }
        else if( width>hexString.length()){
            // Pads on the left from 16 zeros. For example, "1A" at width 4 becomes "001A".
            return ("0000000000000000".substring(0,width-hexString.length())+hexString);
        }
        else{
            // Keeps the lowest width digits. For example, "ABCD" at width 2 becomes "CD".
            return hexString.substring(hexString.length()-width,hexString.length());
        }
    }

    /**
     * Insert leading zeroes to make the length of this hex string
     * of size width. If the width given is smaller than the current
     * size of the hexString just return a substring of the width
     * least significant characters.
     *
     * @param width      How long this HexString should be after the 0s are inserted.
     * @return           width characters long version of the hexString
     */
    public HexString toFormattedHexString(int width)
    throws InvalidHexStringException{
        // The padded string is validated again. Width 0 gives "" and is rejected with code 1.
        return new HexString(toFormattedString(width));
    }

    /**
     * @return the decimal representation of this hex number as a long.
     */
    public long toDecimalLong(){
        return toDecimal();
    }

    /**
     * @return the decimal representation of this hex number as a int.
     */
    public int toDecimalInt(){
        // Narrowing keeps the low 32 bits. For example, "1FFFFFFFF" becomes -1.
        return (int)toDecimal();
    }

    /**
     * @return the decimal representation of this hex number as a short.
     */
    public short toDecimalShort(){
        return (short)toDecimal();
    }

    /**
     * @return the decimal representation of this hex number as a byte.
     */
    public byte toDecimalByte(){
        return (byte)toDecimal();
    }

    /**
     * @return the decimal representation of this hex number as a long.
     */
    private long toDecimal(){
        long retval=0;
        try{
            // This string passed validation when it was built, so the catch below only logs. On
            // failure the result is 0, which cannot be told apart from a real zero.
            retval=Hex.toDecimalLong(hexString);
        }catch(InvalidHexStringException e){
            System.err.println(new Date().toString()+
                               " Thread: "+
                               Thread.currentThread().getName()+
                               " Invalid Hex String Exception "+
                               e);
        }
        return retval;
    }

    /**
     * @param v    The byte to be stringified.
     * @return     the HexString representation of v
     */
    public static HexString toHexString(byte v){
        try{
            return new HexString(Hex.toHex(v));
        }catch(InvalidHexStringException e){
            System.err.println(new Date().toString()+
                               " Thread: "+
                               Thread.currentThread().getName()+
                               " Invalid Hex String Exception "+
                               e);
        }
        // Fallback value "0", used only if toHex's output is rejected.
        return new HexString();
    }

    /**
     * @param v    The short to be stringified.
     * @return     the HexString representation of v
     */
    public static HexString toHexString(short v){
        try{
            return new HexString(Hex.toHex(v));
        }catch(InvalidHexStringException e){
            System.err.println(new Date().toString()+
                               " Thread: "+
                               Thread.currentThread().getName()+
                               " Invalid Hex String Exception "+
                               e);
        }
        return new HexString();
    }

   /**
     * @param v    The integer to be stringified.
     * @return     the HexString representation of v
     */
    public static HexString toHexString(int v){
        try{
            return new HexString(Hex.toHex(v));
        }catch(InvalidHexStringException e){
            System.err.println(new Date().toString()+
                               " Thread: "+
                               Thread.currentThread().getName()+
                               " Invalid Hex String Exception "+
                               e);
        }
        return new HexString();
    }

    /**
     * @param v    The long to be stringified.
     * @return     the HexString representation of v
     */
    public static HexString toHexString(long v){
        try{
            return new HexString(Hex.toHex(v));
        }catch(InvalidHexStringException e){
            System.err.println(new Date().toString()+
                               " Thread: "+
                               Thread.currentThread().getName()+
                               " Invalid Hex String Exception "+
                               e);
        }
        return new HexString();
    }

    /**
    * @return the String representation of this class.
    */
    public String toString(){
        // Returns a new String object, so callers never hold this instance's own reference.
        return new String(hexString);
    }
}
