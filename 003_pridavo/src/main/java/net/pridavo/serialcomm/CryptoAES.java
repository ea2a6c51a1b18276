/*
 * Encrypts and decrypts serial data with AES once a Diffie-Hellman exchange with the remote
 * controller has produced a shared key. keyExchangeOutgoingData picks a generator, a prime and a
 * private exponent, stores them in fields, and returns a protocol frame carrying the public values
 * with a CRC and CR appended. keyExchangeIncomingData must run after it, because it reuses the
 * stored prime and exponent to turn the controller's reply into the key and both ciphers. Until
 * that reply is processed, encrypt and decrypt return their input unchanged.
 */
package net.pridavo.serialcomm;

import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.SecretKeySpec;

import net.pridavo.protocol.IPRXProtocolFrame.IPRXMessageID;
import net.pridavo.protocol.IPRXProtocolFrame.IPRXProtocolFrame;
import net.pridavo.utility.hex.HexString;
import net.pridavo.utility.hex.SuperLogicalAddress;

/**
 * CryptoAES : AES crypto device keyed through a DiffieHellman key exchange
 */

public class CryptoAES extends net.pridavo.serialcomm.CryptoDevice
{


  // AES Ciphers for encryption and Decryption
  private Cipher encryptCipher =null;
  /**
   * Both ciphers stay null until keyExchangeIncomingData succeeds, and both are built from the
   * same key.
   */
  private Cipher decryptCipher =null; 

  private byte[] key = null;

  /**
   * gen_i, prime_i and rand_i are filled by keyExchangeOutgoingData; rand_i is the private
   * exponent, which is not placed in the outgoing frame but is needed again when the reply
   * arrives.
   */
  private int[] gen_i = null;

  private int[] prime_i = null;

  private int[] rand_i = null;

  private boolean blDebug = false;

  /**
   * Holder for the three public values as hex strings, used only while building the outgoing data
   * field.
   */
  public class DiffieHellmanPublic
  {
    public String generator;
    public String prime;
    public String y;
  }

 /**
  * Generate DiffieHellman Key Exchange Data
  */
public String keyExchangeOutgoingData(String[] cfg)
  {
    try {

      gen_i = DiffieHellmanKeyExchange.getGenerator();
      prime_i = DiffieHellmanKeyExchange.getRandomPrime();
      rand_i = DiffieHellmanKeyExchange.getRandomPrime();
      int[] ym = new int[8];
      // Computes the public value ym = gen_i ^ rand_i mod prime_i into an array of eight ints.
      DiffieHellmanKeyExchange.modExp(gen_i,rand_i,prime_i,ym);
      DiffieHellmanPublic dmp = new DiffieHellmanPublic();
      dmp.generator = DiffieHellmanKeyExchange.getIntArrAsHexString(gen_i);
      dmp.prime = DiffieHellmanKeyExchange.getIntArrAsHexString(prime_i);
      dmp.y = DiffieHellmanKeyExchange.getIntArrAsHexString(ym);

      StringBuffer sb = new StringBuffer();
      StringBuffer rnm = new StringBuffer(DiffieHellmanKeyExchange.getIntArrAsHexString(rand_i));

      // The data field is the generator, prime and public value in hex, concatenated in that order
      // with no separators.
      sb.append(new StringBuffer(dmp.generator).toString());
      sb.append(new StringBuffer(dmp.prime).toString());
      sb.append(new StringBuffer(dmp.y).toString());

      String command = getConfig(cfg,"KEY_EXCHANGE_COMMAND");
      String deviceTo = getConfig(cfg,"LA_DESTINATION");  //  Controller
      String deviceFrom = getConfig(cfg,"LA_SOURCE");  //  Server
      // getConfig returns an empty string when a key is absent, so these checks substitute the
      // default command and addresses in that case as well as for blank values.
      if ( command == null || command.trim().length() == 0) command = "A0";
      if ( deviceTo   == null || deviceTo.trim().length() == 0) deviceTo = "01010100";
      if ( deviceFrom == null || deviceFrom.trim().length() == 0) deviceFrom = "01010100";

      IPRXProtocolFrame iprxmsg = new IPRXProtocolFrame();
      iprxmsg.setSourceAddress(new SuperLogicalAddress(deviceFrom));
      iprxmsg.setDestinationAddress(new SuperLogicalAddress(deviceTo));
      iprxmsg.setCommand(new HexString(command));
      iprxmsg.setData(new StringBuffer(sb.toString()));
      iprxmsg.setMessageID(new IPRXMessageID());

      // The CRC is computed over the whole output string of the frame, then the CR terminates it.
      String replymsg = addCRC(iprxmsg.toOutputString());
    
      if ( blDebug  ) System.err.println("Random      : " + DiffieHellmanKeyExchange.getIntArrAsHexString(rand_i).toUpperCase());
      if ( blDebug  ) System.err.println("Generator   : " + dmp.generator.toUpperCase());
      if ( blDebug  ) System.err.println("Prime       : " + dmp.prime.toUpperCase());
      if ( blDebug  ) System.err.println("y           : " + dmp.y.toUpperCase());

      System.out.println("AES Encryption has been initialized.");

      return replymsg;
    }
    
    catch (Exception e){e.printStackTrace();}
    // Any failure while building the frame is printed and reported to the caller as null.
    return null;
  }

  public static String getConfig(String[] config, String value)
  {
    String sResult = "";
    for ( int x=0; x < config.length; x++ )
    {
      try
      {
        // Matching is a case-insensitive substring test over the whole entry, so "la_source"
        // matches "LA_SOURCE=02"; the value returned is everything after the first '=', here "02".
        if (config[x].toUpperCase().indexOf(value.toUpperCase()) >= 0)
        {
          int p = config[x].indexOf('=');
          // An entry ending in '=' (p+1 equal to the length) has no value and is skipped, so the
          // search moves on to later entries.
          if ((p > 0 ) && (config[x].length() > (p+1)))
            return config[x].substring(p+1);
        }
      }
      catch (NullPointerException e) {}
    }
    // Returned when nothing matches; null entries are skipped through the caught
    // NullPointerException.
    return sResult;
  }


  public void keyExchangeIncomingData(byte[] indata)
  {
    try
    {
      // The flag is set before parsing, so a bad reply still marks data as received; encrypt and
      // decrypt therefore also test key for null.
      blIncommingReceived = true;

      // convert the data to IPRX to obtain the data in the data field
      String inputDataString = new String(indata);
      IPRXProtocolFrame reply = new IPRXProtocolFrame(new StringBuffer(inputDataString));
      // The reply's data field must be exactly 32 hex digits: eight groups of four digits, each
      // holding 16 bits.
      if (reply.getData().length() !=  32 ) throw new Exception("Unexpected response from controller");

      String incomingHex = new String(reply.getData());
      int[] incoming = new int[8];
      // Groups are stored in reverse order: digits 28..32 go to index 0 and digits 0..4 to index
      // 7, so data ending in "0001" with all other digits zero gives incoming[0] = 1.
      incoming[0] = Integer.valueOf(incomingHex.substring(28,32),16).intValue();
      incoming[1] = Integer.valueOf(incomingHex.substring(24,28),16).intValue();
      incoming[2] = Integer.valueOf(incomingHex.substring(20,24),16).intValue();
      incoming[3] = Integer.valueOf(incomingHex.substring(16,20),16).intValue();
      incoming[4] = Integer.valueOf(incomingHex.substring(12,16),16).intValue();
      incoming[5] = Integer.valueOf(incomingHex.substring( 8,12),16).intValue();
      incoming[6] = Integer.valueOf(incomingHex.substring( 4, 8),16).intValue();
      incoming[7] = Integer.valueOf(incomingHex.substring( 0, 4),16).intValue();

      int[] k_i = new int[8];
      // Shared secret k = incoming ^ rand_i mod prime_i, using the values stored by
      // keyExchangeOutgoingData.
      DiffieHellmanKeyExchange.modExp(incoming,rand_i,prime_i,k_i);

      key = DiffieHellmanKeyExchange.getIntArrAsByteArr(k_i);

      SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
      encryptCipher = Cipher.getInstance("AES/ECB/NoPadding");
      encryptCipher.init(Cipher.ENCRYPT_MODE, skeySpec);
      decryptCipher = Cipher.getInstance("AES/ECB/NoPadding");
      decryptCipher.init(Cipher.DECRYPT_MODE, skeySpec);


      if ( blDebug  ) System.err.println("Public Key  : " + DiffieHellmanKeyExchange.getIntArrAsHexString(incoming).toUpperCase());
      if ( blDebug  ) System.err.println("Private Key : " + DiffieHellmanKeyExchange.getIntArrAsHexString(k_i).toUpperCase());

    }
    catch (Exception e) { e.printStackTrace(); }
  }
  
  /**
   * No setup happens here; the ciphers are created only by the key exchange.
   */
  public boolean initialise(String[] params)
  {
    return true;
  }

  public byte[] decrypt(byte[] indata)
  {
    try
    {
      if ( blIncommingReceived && key != null)
      {
        byte[] decrypted = null;
        
        // With NoPadding the input length must be a multiple of 16 bytes, otherwise doFinal throws
        // and the empty array below is returned.
        decrypted = decryptCipher.doFinal(indata);
          
      
        String decryptedstr = new String(decrypted);

        if (blDebug)
          System.out.println("Decrypted Value : " + decryptedstr);
        return decrypted;
      }
      // no key exchanged yet, pass the data through unchanged
      return indata;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // An empty array signals failure, whereas the pass-through path returns the input itself.
    return new byte[0];
  }

  public byte[] encrypt(byte[] indata)
  {
    try
    {
     
      if ( blIncommingReceived && key != null)
      {
        // pad the clear text with '0' characters to a whole number of AES blocks
        if (indata.length % 16 != 0)
        {
          // Pads with the character '0', not zero bytes: 20 bytes of ASCII input get 12 '0'
          // characters appended, making 32 bytes, or two AES blocks.
          StringBuffer padded = new StringBuffer(new String(indata));
          while (padded.length() % 16 != 0) padded.append("0");
          indata = padded.toString().getBytes("ASCII");
        }

        byte[] encrypted = null;
        // Input that is already a multiple of 16 bytes is encrypted as is, with nothing added.
        encrypted = encryptCipher.doFinal(indata);

        if ( blDebug  ) System.out.println("Clear Text byte : "+ new String(indata));
        if ( blDebug  ) System.out.println("Clear Text hex  : "+ asHex(indata));
        if ( blDebug  ) System.out.println("Encrypted  byte : "+ new String(encrypted));
        if ( blDebug  ) System.out.println("Encrypted  hex  : "+ asHex(encrypted));
      
        return encrypted;
      }
      // no key exchanged yet, pass the data through unchanged
      return indata;
    }
      catch (IllegalBlockSizeException d)
    {
      if (blDebug) 
      {
        System.out.println("Input that threw exception : "+new String(indata) +"  length of byte[]"+indata.length );
      }
      d.printStackTrace();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return new byte[0];
  }

  /**
   * Creates the protocol CRC as a 4 digit upper case hex string
   */
  private String getCRC(String msg16bit)
  {
    int crc = computeCRC(msg16bit);
    
    // The hex string has no leading zeros, so a CRC of 0x1F gives "1f", which the loop below pads
    // to "001f" before upper-casing to "001F".
    String crcString = Integer.toString(crc, 16);
    
    while (crcString.length() < 4) {
      crcString = "0" + crcString;
    }
    
    return crcString.toUpperCase();

  }

  /**
   * Attaches the protocol CRC and the CR
   */
  private String addCRC(String msg16bit)
  {
    return msg16bit + getCRC(msg16bit) + "\r";
  }
  
  /**
   * CRC calculation. Standard CRC16 polynomials
   */
  public int computeCRC(String msg16bit)
  {
    // Bitwise CRC-16 with polynomial 0x8005 and initial value 0, fed most significant bit first,
    // with no final XOR.
    int crc = 0x0000; // initial value
    int polynomial = 0x8005;
    byte[] data = msg16bit.getBytes();
    for (byte b : data) {
      for (int i = 0; i < 8;i++) {
        boolean bit = ((b >> (7-i) & 1) == 1);
        boolean c15 = ((crc >> 15 & 1) == 1);
        crc <<= 1;
        // The shifted-out top bit is XORed with the next message bit, and the polynomial is
        // applied when they differ.
        if (c15 ^ bit) crc ^= polynomial;
      }
    }
    // The shifts let bits build up above bit 15; masking keeps only the 16-bit result.
    crc &= 0xffff;
    return crc;
  }

  /** Test Crypto Code */
  public static void main (String args[]) throws Exception
  {
    // Test clear text in hex, converted to bytes for the cipher below.
    String test  =    "00000000000000000000000000055555";

      // Generator, Random prime, Prime numbers : INPUT
    int[] gen_i = DiffieHellmanKeyExchange.getGenerator();
    int[] prime_i = DiffieHellmanKeyExchange.getRandomPrime();
    int[] rand_i = DiffieHellmanKeyExchange.getRandomPrime();

    // Public Keys  : OUTPUT
    int[] y_a    = new int[8];
    int[] y_b    = new int[8];

    int[] rand_b = DiffieHellmanKeyExchange.getRandomPrime();

    // Key
    int[] k_i = new int[8];

    // Generate Public key ya from private key i
    DiffieHellmanKeyExchange.modExp(gen_i,rand_i,prime_i,y_a);
    // Simulates the remote side with its own exponent rand_b over the same generator and prime.
    DiffieHellmanKeyExchange.modExp(gen_i,rand_b,prime_i,y_b);
    // The key comes from the remote public value y_b and the local exponent rand_i, the same way
    // keyExchangeIncomingData derives it.
    DiffieHellmanKeyExchange.modExp(y_b,rand_i,prime_i,k_i);

    // AES Encryption Key
    byte[] key = DiffieHellmanKeyExchange.getIntArrAsByteArr(k_i);

    SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");

    Cipher cipher1 = Cipher.getInstance("AES/ECB/NoPadding");
    cipher1.init(Cipher.ENCRYPT_MODE, skeySpec);
    byte[] encrypted = cipher1.doFinal(DiffieHellmanKeyExchange.getHexStringAsByteArr(test));

    // The same Cipher object is re-initialised for decryption with the same key, so the decrypted
    // output should match the input.
    cipher1.init(Cipher.DECRYPT_MODE, skeySpec);
    byte[] decrypted = cipher1.doFinal(encrypted);

    System.err.println("Generator : " + DiffieHellmanKeyExchange.getIntArrAsHexString(gen_i));
    System.err.println("Random    : " + DiffieHellmanKeyExchange.getIntArrAsHexString(rand_i));
    System.err.println("Prime     : " + DiffieHellmanKeyExchange.getIntArrAsHexString(prime_i));
    System.err.println("Ya        : " + DiffieHellmanKeyExchange.getIntArrAsHexString(y_a));
    System.err.println("Yb        : " + DiffieHellmanKeyExchange.getIntArrAsHexString(y_b));
    System.err.println("Key       : " + DiffieHellmanKeyExchange.getIntArrAsHexString(k_i));

    System.out.println("Input     : "+ test);
    System.out.println("Encrypted : "+ asHex(encrypted));
    System.out.println("Decrypted : "+ asHex(decrypted));

  }

  public static String asHex (byte buf[])
  {
    StringBuffer strbuf = new StringBuffer(buf.length * 2);
      int i;

      for (i = 0; i < buf.length; i++) {
          // Bytes below 0x10 get a leading '0', so each byte gives exactly two lowercase hex
          // digits: 0x0A becomes "0a".
          if (((int) buf[i] & 0xff) < 0x10)
              strbuf.append("0");

          strbuf.append(Long.toString((int) buf[i] & 0xff, 16));
      }

      return strbuf.toString();
  }

}
