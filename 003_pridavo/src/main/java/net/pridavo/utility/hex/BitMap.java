package net.pridavo.utility.hex;

import java.io.Serializable;
import java.util.Date;

import net.pridavo.exception.InvalidHexStringException;
import net.pridavo.utility.thread.Mutex;

/**  the BitMap class encapsulates a long variable
 *   and provides an API to access individual
 *   bits
 */

public class BitMap implements Serializable{

    /**
     * The map variable that represents this BitMap.
     */
    private volatile long bitmap;
    /**
     * The lock used to protect the BitMap.
     */
    private Mutex lock;
    /**
     * The maximum number of bits in the BitMap.
     */
    private final static int MAX_BITS=64;

    /**
     * The default constructor allocates a Mutex, and sets the BitMap's bitmap to 0.
     */
    public BitMap(){
        lock=new Mutex();
        bitmap=0;
    }
    /**
     * The byte is sign-extended into the long, so new BitMap((byte)-1) holds all 64 bits set, not
     * just the low 8. The same applies to the short and int constructors.
     */
    public BitMap(byte num){
        lock=new Mutex();
        bitmap=num;
    }
    public BitMap(short num){
        lock=new Mutex();
        bitmap=num;
    }
    public BitMap(int num){
        lock=new Mutex();
        bitmap=num;
    }
    public BitMap(long num){
        lock=new Mutex();
        bitmap=num;
    }

    /**
     * A null num throws NullPointerException here. An invalid stored string yields 0, because
     * HexString.toDecimalLong falls back to 0.
     */
    public BitMap(HexString num){
        lock=new Mutex();
        bitmap=num.toDecimalLong();
    }

    public byte getByte(){
        byte retval=0;
        lock.aquire();
        // Moves bit 7 up to bit 63, then shifts it down unsigned to give 0 or 1. For example, 0x80
        // << 56 is 0x8000000000000000, and >>> 63 gives 1.
        if((bitmap << (63-7))>>>63==1){
            // The cast keeps only the low 8 bits. For example, 0x1FF becomes (byte)0xFF, which is
            // -1.
            retval= (byte)bitmap;
        }
        else{
            retval=(byte)(((byte)bitmap << 1) >>>1);
        }
        lock.release();
        return retval;
    }

    public short getShort(){
        short retval=0;
        lock.aquire();
        // Same test as getByte, applied to bit 15, the sign bit of a short.
        if((bitmap << (63-15))>>>63==1){
            retval= (short)bitmap;
        }
        else{
            retval=(short)(((short)bitmap << 1) >>>1);
        }
        lock.release();
        return retval;
    }

    public int getInt(){
        int retval=0;
        lock.aquire();
        // Same test applied to bit 31, the sign bit of an int. The result never depends on the
        // upper 32 bits.
        if((bitmap<<(63-31))>>>63==1){
            retval = (int)bitmap;
        }
        else{
            retval=(int)bitmap << 1 >>>1;
        }
        lock.release();
        return retval;
    }

    /**
     * This read takes no lock. Java guarantees that reads and writes of a volatile long are
     * atomic, so the caller sees a whole value, though not one ordered against a locked update
     * still in progress.
     */
    public long getLong(){
        return bitmap;
    }

     /**
     * Returns the bitmap of this class in a HexString format.
     *
     * @return the hex representation of this bitmap.
     **/
     public HexString getHexString(){
        // A negative bitmap prints as 16 hex digits. For example, -1 becomes "FFFFFFFFFFFFFFFF".
        try{
            return new HexString(bitmap);
        }
        catch(InvalidHexStringException e){
            System.err.println(new Date().toString()+
                               " Thread: "+
                               Thread.currentThread().getName()+
                               " Invalid Hex String "+e);
        }
        // Fallback value "0", returned only if the conversion is rejected.
        return new HexString();
    }

    /**
     * Returns the value of bit place i, where place 0 is the ls
     * bit.
     * @param i The index of the bit to return.
     * @return 1 if bit i is set, and 0 if bit i is not set.
     **/
    public int getBit(int i) {
        int retval=0;
        lock.aquire();
        // Java uses only the low 6 bits of a long shift count, so i = 64 reads bit 0 and i = -1
        // reads bit 63. The unsigned shift makes bit 63 come back as 1 rather than -1.
        retval=(int)(( bitmap & ( (long)1 << i)) >>> i);
        lock.release();
        return retval;
    }

    /**
     * Sets the value of bit place i, where place 0 is the ls
     * bit .
     * @param i The index of the bit to set.
     **/
    public void setBit(int i) {
        lock.aquire();
        // The 1 must be widened to long before shifting. An int 1 << 40 would wrap around to bit
        // 8.
        bitmap |= (long)1 << i;
        lock.release();
    }

    /**
    * Clears the bit in place i.
    * @param i The index of the bit to clear.
    **/
    public void clearBit(int i) {
        lock.aquire();
        // The mask has every bit set except bit i, so only that bit is cleared.
        bitmap &= ~((long)1 << i);
        lock.release();
    }

    /**
     * Compares the values of two BitMaps.
     * @param compare The BitMap to compare against the class instance.
     * @return True if the BitMap is equal to compare
     **/
    public boolean equals(BitMap compare){
        boolean retval=false;
        lock.aquire();
        try{
            // If compare is null, the exception is logged and the method returns false. The
            // finally block still releases the lock.
            retval=(compare.bitmap==bitmap);
        } catch (NullPointerException e){
            System.err.println(new Date().toString()+
                                 " Thread: "+
                                 Thread.currentThread().getName()+
                                 " Null Pointer Exception "+e);
        }
        finally{
            lock.release();
        }
        return retval;
    }
}
