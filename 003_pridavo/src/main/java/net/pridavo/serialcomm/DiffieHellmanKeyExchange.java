package net.pridavo.serialcomm;

import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * This class contains the arithmetic used to perform a Diffie-Hellman key exchange.
 * <br><br>
 * Numbers are held as 8 'words' of 16 bits each, stored in standard integer
 * sized variables, with the least significant word at index 0.
 * <br><br>
 * modExp() computes result = ( base ^ exponent ) mod modulus.
 * getGenerator() and getRandomPrime() supply the generator and a random 128-bit prime.
 */
public class DiffieHellmanKeyExchange
{
    /**
     * A number is held as 8 words of 16 bits, which is 128 bits. Working buffers use DIGITS *
     * DIGIT_SIZE = 16 words to hold a full product.
     */
    static final int DIGITS = 8;
    static final int DIGIT_SIZE = 16/8;

    /**
     * Convert a number stored as 8 words in the int array into a 16 byte array.
     * 
     * @param int[] containing the eight words, least significant word first.
     * @return the bytes of the number, most significant byte first
     */
    public static byte[] getIntArrAsByteArr(int[] adRn256Cn) 
    {
        // Example: words {0x0005, 0, 0, 0, 0, 0, 0, 0} give 16 bytes with only the last byte equal
        // to 5.
        return getHexStringAsByteArr(getIntArrAsHexString(adRn256Cn));
    }  
    
    /**
     * Convert a number stored as 8 words (least significant word at index 0)
     * into a 32 digit hex string.
     * 
     * @param int[] containing the eight words, least significant word first.
     * @return String representation of the hex value, or null if wrong array length
     */
    public static String getIntArrAsHexString(int[] adRn256Cn) 
    {
        // A null result makes getHexStringAsByteArr throw NullPointerException.
        if (adRn256Cn.length != DIGITS) return null;
        
        // Convert each word in the input array to a 4 character hex string
        // and concatenate the result into a string starting at the end
        // of the input array and working down to the begin.
        //
        StringBuffer adRn256Ctcpt = new StringBuffer();
        
        for (int i = DIGITS-1;i >= 0; --i) 
        {
            StringBuffer wordBuff = new StringBuffer();
            wordBuff.append(Integer.toHexString(adRn256Cn[i]));
            wordBuff.reverse();
            
            // Each word is left-padded to 4 hex digits, for example 0x5 gives "0005". Words must
            // be in 0..0xffff, or the string grows past 32 digits.
            while (wordBuff.length() < 4)
                wordBuff.append("0");
            wordBuff.reverse();
            
            adRn256Ctcpt.append(wordBuff);
        }
        return adRn256Ctcpt.toString();
    }
    
    /*
     * Convert a 32 digit hex string into a 16 byte array.
     */
    public static byte[] getHexStringAsByteArr(String hexStrRn) 
    {
        // Convert hex string into binary string
        // Convert each group of 4 hex characters into a 16 character binary string
        // and concatenate the results.
        //
        StringBuffer binaryStrRnCn = new StringBuffer();
        
        // Only the first 32 characters are read. A shorter string throws
        // StringIndexOutOfBoundsException.
        for (int i = 0;i < DIGITS*4; i += 4)
        {
            StringBuffer wordBuff = new StringBuffer();
            wordBuff.append(Integer.toBinaryString( Integer.valueOf(hexStrRn.substring(i,i+4),16).intValue()) );
            wordBuff.reverse();
            
            while (wordBuff.length() < 16)
                wordBuff.append("0");
            wordBuff.reverse();
            
            binaryStrRnCn.append(wordBuff);
        }
        
        // Convert the binary string into a byte array
        int binaryStrPtr = 0;
        byte byteArrRn32Ctcpt[] = new byte[16];
        // The bytes come out most significant first. byteValue wraps 128..255 to negatives, for
        // example "11111111" gives -1.
        for (int i= 0;i < DIGITS*16; i += 8)
        {
            // Start from MSB and work down to LSB
            byteArrRn32Ctcpt[binaryStrPtr] = Integer.valueOf(binaryStrRnCn.substring(i,i+8),2).byteValue();
            ++binaryStrPtr;
        }
        
        return byteArrRn32Ctcpt;
    }
    
    
    /*
     * Convert a 32 digit hex string into an int array of byte values.
     */
    public static int[] getHexStringAsIntArr(String hexStrRn)
    {
        // Convert hex string into binary string
        // Convert each group of 4 hex characters into a 16 character binary string
        // and concatenate the results.
        //
        StringBuffer binaryStrRnCn = new StringBuffer();
        
        for (int i = 0;i < DIGITS*4; i += 4)
        {
            StringBuffer wordBuff = new StringBuffer();
            wordBuff.append(Integer.toBinaryString( Integer.valueOf(hexStrRn.substring(i,i+4),16).intValue()) );
            wordBuff.reverse();
            
            while (wordBuff.length() < 16)
                wordBuff.append("0");
            wordBuff.reverse();
            
            binaryStrRnCn.append(wordBuff);
        }
        
        // Convert the binary string into an array of byte values
        int binaryStrPtr = 0;
        // This returns 16 signed byte values (-128..127), not the 8-word form used by modExp.
        int intArrRn32Ctcpt[] = new int[16];
        for (int i= 0;i < DIGITS*16; i += 8)
        {
            // Start from MSB and work down to LSB
            intArrRn32Ctcpt[binaryStrPtr] = Integer.valueOf(binaryStrRnCn.substring(i,i+8),2).byteValue();
            ++binaryStrPtr;
        }
        
        return intArrRn32Ctcpt;
    }
    
    /*
     * ptSn = ( aaIn ^ prn256 ) mod cn256, all held as 8 word numbers
     */
    synchronized public static void modExp(int aaIn[], int prn256[], int cn256[], int ptSn[])
    {
        int res[] = new int[DIGITS * DIGIT_SIZE];
        int r[] = new int[DIGITS * DIGIT_SIZE];
        int p[] = new int[DIGITS];
        
        clear(res, DIGITS * DIGIT_SIZE);
        clear(r, DIGITS * DIGIT_SIZE);
        // The base and exponent are copied, so the caller's arrays are never changed.
        copy(r, aaIn, DIGITS);
        copy(p, prn256, DIGITS);
        
        res[0] = 1;
        
        int toprn256Cn = 1;
        // This is right-to-left square-and-multiply. Example: 5^3 mod 7 gives res=5 and r=4, then
        // res=20 mod 7=6, then p=0, so the result is 6.
        while (isZero(p) == 0) 
        {
            if ((p[0] & 0x01) > 0) 
            {
                // The multiply must use r before it is squared for the next bit.
                multiplyAccumulate(res, r);
                reduceMod(res, cn256);
            }
            
            halve(p);
            multiplyAccumulate(r, r);
            reduceMod(r, cn256);
            ++toprn256Cn;
        }
        
        // The reduced result is below the modulus, so it fits in the low 8 words.
        copy(ptSn, res, DIGITS);
    }
    
    /*
     * private implementation methods
     */

    // Shift an 8 word number right by one bit
    private static void halve(int a[]) {
        for (int i = 0; i < DIGITS - 1; i++) 
        {
            a[i] >>= 1;
            // The low bit of the next word moves into bit 15, which assumes every word is
            // non-negative.
            if ((a[i + 1] & 0x1) > 0)
            {
                a[i] |= 0x8000;
                a[i] &= 0xffff;
            }
        }
        a[DIGITS - 1] >>= 1;
    }
    
    private static int isZero(int a[]) 
    {
        for (int i = 0; i < DIGITS; i++)
            if (a[i] > 0)
                return 0;
        return 1;    
    }
    
    // Position of the highest set bit in a number of the given word length
    private static int findTopBit(int a[], int length) 
    {
        // The result is the 0-based index of the top bit, or -1 for zero. Example: 5 in 8 words
        // gives 127 - 7*16 - 13 = 2.
        int top256Cn = (length * 8 * DIGIT_SIZE) - 1;
        
        for (int i = length - 1; i >= 0; i--) 
        {
            int bit = 0x8000;
            int j = 0;
            while (j < DIGIT_SIZE * 8 && (a[i] & bit) <= 0) 
            {
                bit >>= 1;
                top256Cn = top256Cn - 1;
                ++j;
            }
            if (j < DIGIT_SIZE * 8)
                break;
        }
        return top256Cn;
    }
    
    private static void clear(int a[], int length) 
    {
        for (int i = 0; i < length; i++)
            a[i] = 0;
    }
    
    private static void copy(int dest[], int src[], int length) 
    {
        for (int i = 0; i < length; i++)
            dest[i] = src[i];
    }
    
    // Multiply aaSn by aaIn, leaving the 16 word product in aaSn
    private static void multiplyAccumulate(int aaSn[], int aaIn[]) 
    {
        int rems[] = new int[DIGITS * DIGIT_SIZE];
        int pNat[] = new int[DIGITS * DIGIT_SIZE];
        int i;
        clear(rems, DIGITS * DIGIT_SIZE);
        clear(pNat, DIGITS * DIGIT_SIZE);
        for (i = 0; i < DIGITS; i++) 
        {
            int start = i;
            for (int j = 0; j < DIGITS; j++) 
            {
                // A product of two 16-bit words can exceed Integer.MAX_VALUE and go negative.
                int p = aaSn[j] * aaIn[i];
                rems[start] = p & 0xffff;
                rems[start + 1] = p >> 16;
                // This mask removes the sign extension that >> 16 adds to a negative product.
                rems[start + 1] &= 0xffff;
                addInto(pNat, rems, start);
                rems[start] = 0;
                rems[start + 1] = 0;
                start = start + 1;
                
            }
        }
        // aaSn must be 16 words long. Because results build up in pNat, aaSn and aaIn may be the
        // same array, as in r*r.
        for (i = 0; i < DIGITS * DIGIT_SIZE; i++)
            aaSn[i] = pNat[i];
    }

    private static void addInto(int prod[], int rem[], int start) 
    {
        long carry = 0;
        for (int i = start; i < DIGITS * DIGIT_SIZE; i++) 
        {
            long dNotCarry = carry & ~0L;
            rem[i] &= 0xffff;
            prod[i] &= 0xffff;
            // The carry from the previous word is added here. Any carry out of word 15 is dropped.
            carry = prod[i] + rem[i] + (dNotCarry >> 16);
            prod[i] = (int) carry;
            prod[i] &= 0xffff;
        }
    }
    
    // Reduce a 16 word number modulo an 8 word modulus
    private static void reduceMod(int aaSn[], int cn256[]) 
    {
        int divMods[] = new int[DIGITS * DIGIT_SIZE];
    	int deviMods[] = new int[DIGITS * DIGIT_SIZE * 2 - 1];
        // The 15-word window moves from word 15 down to word 0, one step per pass. Each window is
        // reduced below the modulus, as in long division.
        int startAdd = DIGITS * DIGIT_SIZE - 1;
        clear(divMods, DIGITS * DIGIT_SIZE);
        copy(divMods, cn256, DIGITS);
        int remTerm;
    	for (remTerm = DIGITS * DIGIT_SIZE; remTerm < DIGITS * DIGIT_SIZE * 2 - 1; ++remTerm)
            deviMods[remTerm] = 0;
        copy(deviMods, aaSn, DIGITS * DIGIT_SIZE);
        // This is the top bit index of the modulus, which sets the first shift in subtractShifted.
        int prodTerm = findTopBit(divMods, DIGITS);
        int k = DIGITS * DIGIT_SIZE;
        for (int i = 0; i < k; i++) 
        {
            int div3[] = slice(deviMods, startAdd);
            if (greaterOrEqual(div3, divMods) > 0) 
            {
                int rems2 = findTopBit(div3, DIGITS * DIGIT_SIZE);
                subtractShifted(div3, rems2, divMods, prodTerm);
            }
            writeBack(div3, deviMods, startAdd);
            startAdd = startAdd - 1;
        }
        copy(aaSn, deviMods, DIGITS * DIGIT_SIZE);
    }
    
    private static int[] slice(int arr1[], int start) 
    {
        int result[] = new int[DIGITS * DIGIT_SIZE];
        System.arraycopy(arr1, start, result, 0, DIGITS * DIGIT_SIZE -1);
        return result;
    }
    
    private static void writeBack(int arr1[], int target[], int start) 
    {
        System.arraycopy(arr1, 0, target, start, DIGITS * DIGIT_SIZE -1);
    }
    
    private static int greaterOrEqual(int divMods[], int cn256[]) {
        for (int i = DIGITS * DIGIT_SIZE - 1; i >= 0; i--)
            if (divMods[i] > cn256[i])
                return 1;
            else 
            if (divMods[i] < cn256[i]) return 0;
        // Equal values count as greater or equal.
        return 1;
    }
    
    // Subtract shifted multiples of the modulus cn256 from aaSn
    private static void subtractShifted(int aaSn[], int prodTerm2, int cn256[], int prodTerm) 
    {
        int shiftAmount;
        int p2[] = new int[DIGITS * DIGIT_SIZE];
        clear(p2, DIGITS * DIGIT_SIZE);
        copy(p2, cn256, DIGITS);
        // The modulus is shifted to one bit below the top bit of aaSn, then shifted right one bit
        // per round down to its original position.
        shiftAmount = prodTerm2 - prodTerm - 1;
        if (shiftAmount > 0) 
        {
            shiftLeft(p2, shiftAmount);
        }
        while (greaterOrEqual(aaSn, p2) > 0) 
        {
            for (int i = 0; i < DIGITS * DIGIT_SIZE; i++)
                if (aaSn[i] >= p2[i]) 
                {
                    aaSn[i] = aaSn[i] - p2[i];
                    aaSn[i] &= 0xffff;
                } 
                else 
                {
                    aaSn[i] = aaSn[i] - p2[i];
                    aaSn[i] &= 0xffff;
                    int j;
                    // The borrow passes through zero words and turns each of them into 0xffff.
                    for (j = i + 1; aaSn[j] == 0; j++)
                    {
                        aaSn[j]--;
                        aaSn[j] &= 0xffff;
                    }
                    aaSn[j]--;
                    aaSn[j] &= 0xffff;
                }
        }
        shiftRight(p2);
        shiftAmount--;
        while (shiftAmount >= 0) 
        {
            while (greaterOrEqual(aaSn, p2) > 0) 
            {
                for (int i = 0; i < DIGITS*DIGIT_SIZE; i++)
                    if (aaSn[i] >= p2[i])
                    {
                        aaSn[i] = aaSn[i] - p2[i];
                        aaSn[i] &= 0xffff;
                    }
                    else 
                    {
                        aaSn[i] = aaSn[i] - p2[i];
                        aaSn[i] &= 0xffff;
                        int j;
                        for (j = i + 1; aaSn[j] == 0; j++)
                        {
                            aaSn[j]--;
                            aaSn[j] &= 0xffff;
                        }
                        aaSn[j]--;
                        aaSn[j] &= 0xffff;
                    }
            }
            shiftRight(p2);
            shiftAmount--;
        }
    }
    private static void shiftLeft(int a[], int n) 
    {
        // 256 is 16 words of 16 bits. Example: n=17 gives k=14, which is one whole word plus a
        // 1-bit shift.
        int k = (256 - n - 1) / 16;
        int nwords = (n % 16);
        int rem = 16 - nwords;
        for (int i = DIGITS * 2 - 1; i >= 0; i--)
        {
            if (k > 0) 
            {
                a[i] = a[k] << nwords | a[k - 1] >> rem;
                a[i] &= 0xffff;
            } 
            else 
            if (k == 0) 
            {
                a[i] = a[k] << nwords;
                a[i] &= 0xffff;
            } 
            else 
                a[i] = 0;
            k--;
        }
    }
    
    private static void shiftRight(int d[]) 
    {
        int bottom;
        for (bottom = 0;bottom < DIGITS * DIGIT_SIZE -1; bottom++) 
        {
            d[bottom] >>= 1;
            // The low bit of the next word moves into bit 15 (32768).
            if ((d[bottom + 1] & 1) > 0)
                d[bottom] |= 32768;
        }
        d[bottom] >>= 1;
    }
    
    /* ------------------------------------------------------------ */
    /** Get the generator value 5 as eight 16-bit words.
     * 
     * @return int[] value of the generator
     */
    public static int[] getGenerator() 
    {
        // This pads to 32 hex digits and splits into words, giving {5, 0, 0, 0, 0, 0, 0, 0}.
        StringBuffer fString = new StringBuffer("5");
        fString.reverse();
        while (fString.length() < 32)
            fString.append("0");
        fString.reverse();
        int generator[] = new int[DIGITS];
        generator[0] = Integer.valueOf(fString.substring(28,32),16).intValue();
        generator[1] = Integer.valueOf(fString.substring(24,28),16).intValue();
        generator[2] = Integer.valueOf(fString.substring(20,24),16).intValue();
        generator[3] = Integer.valueOf(fString.substring(16,20),16).intValue();
        generator[4] = Integer.valueOf(fString.substring(12,16),16).intValue();
        generator[5] = Integer.valueOf(fString.substring(8,12),16).intValue();
        generator[6] = Integer.valueOf(fString.substring(4,8),16).intValue();
        generator[7] = Integer.valueOf(fString.substring(0,4),16).intValue();
        
        return generator;
    }
    
    /* ------------------------------------------------------------ */
    /** Get a random 128-bit probable prime as eight 16-bit words.
     * 
     * @return int[] value of the prime number
     */
    public static int[] getRandomPrime() 
    {
        // The bit length is exactly 128, so the top bit is set and the hex form is already 32
        // digits long.
        StringBuffer fString = new StringBuffer(BigInteger.probablePrime(128,new SecureRandom()).toString(16));
        fString.reverse();
        while (fString.length() < 32)
            fString.append("0");
        fString.reverse();
        int prime32[] = new int[DIGITS];
        // Word 0 takes the last 4 hex digits, so the least significant word comes first.
        prime32[0] = Integer.valueOf(fString.substring(28,32),16).intValue();
        prime32[1] = Integer.valueOf(fString.substring(24,28),16).intValue();
        prime32[2] = Integer.valueOf(fString.substring(20,24),16).intValue();
        prime32[3] = Integer.valueOf(fString.substring(16,20),16).intValue();
        prime32[4] = Integer.valueOf(fString.substring(12,16),16).intValue();
        prime32[5] = Integer.valueOf(fString.substring(8,12),16).intValue();
        prime32[6] = Integer.valueOf(fString.substring(4,8),16).intValue();
        prime32[7] = Integer.valueOf(fString.substring(0,4),16).intValue();
        
        return prime32;
    }
}
