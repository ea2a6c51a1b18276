package net.pridavo.utility.hex;

import java.io.Serializable;
import java.util.Date;

import net.pridavo.exception.InvalidAddressException;
import net.pridavo.exception.InvalidHexStringException;

/**
*  Represents a terminal address made of site, host, controller and terminal.
*/
public class SuperLogicalAddress implements Serializable
{
  /**
  * Global SuperLogicalAddress is FFFFFFFF is 32 bit notation
  */
  public static final String GLOBAL_UNIT_ADDRESS = "FF";
  private static final int BASE = 0;
  private static final int SITE_OFFSET = 0;
  private static final int SITE_LENGTH = 2;
  private static final int HOST_OFFSET = SITE_OFFSET + SITE_LENGTH;
  private static final int HOST_LENGTH = 2;
  private static final int CONTROLLER_OFFSET = HOST_OFFSET + HOST_LENGTH;
  private static final int CONTROLLER_LENGTH = 2;
  private static final int TERMINAL_OFFSET = CONTROLLER_OFFSET + CONTROLLER_LENGTH;
  private static final int TERMINAL_LENGTH = 2;
  /**
   * LENGTH works out to 2 + 2 + 2 + 2 = 8 characters, i.e. four bytes written as "SSHHCCTT".
   */
  private static final int LENGTH = TERMINAL_LENGTH + TERMINAL_OFFSET;

  private HexString site;
  private HexString host;
  private HexString controller;
  private HexString terminal;

  /**
  *  Constructs a new SuperLogicalAddress from an eight character hex string
  *  in the order SSHHCCTT.
  *
  *  @param address the SuperLogicalAddress
  *
  *  @exception InvalidAddressException if the SuperLogicalAddress contains invalid
  *  characters or values, or if it is not the right length
  */

  public SuperLogicalAddress (String address) throws InvalidAddressException
  {
    try
    {
      // A null address reaches this call and throws NullPointerException, which the catch below
      // turns into InvalidAddressException code 8.
      if (address.length () != LENGTH)
      {
        throw new InvalidAddressException ("SuperLogicalAddress", BASE);
      }
      // The offsets give the slices [0,2), [2,4), [4,6) and [6,8); for example "0A0B0C0D" gives
      // site 0A, host 0B, controller 0C and terminal 0D.
      site = new HexString (address.substring (SITE_OFFSET, SITE_OFFSET + SITE_LENGTH) );
      host = new HexString (address.substring (HOST_OFFSET, HOST_OFFSET + HOST_LENGTH) );
      controller = new HexString (address.substring (CONTROLLER_OFFSET, CONTROLLER_OFFSET + CONTROLLER_LENGTH) );
      terminal = new HexString (address.substring (TERMINAL_OFFSET,TERMINAL_OFFSET  + TERMINAL_LENGTH) );
    }
    catch (InvalidHexStringException ex)
    {
      System.err.println (new Date().toString () + " Thread: " + Thread.currentThread().getName () + " Invalid Address " + ex);
      throw new InvalidAddressException ("SuperLogicalAddress", 5);
    }
    catch (NullPointerException ex)
    {
      System.err.println (new Date().toString () + " Thread: " + Thread.currentThread().getName () + " Invalid Address " + ex);
      throw new InvalidAddressException ("SuperLogicalAddress", 8);
    }
  }

  /**
  *  Constructs a new SuperLogicalAddress from a string and a SuperLogicalAddress
  *  format.
  *
  *  @param address the SuperLogicalAddress string, e.g. "01020304"
  *  @param superLogicalFormat the SuperLogicalAddress format, e.g. "ssHHCCTT"
  *
  *  @exception InvalidAddressException if the SuperLogicalAddress contains invalid
  *  characters or values, or if either string is null.
  */

  public SuperLogicalAddress (String address, String superLogicalFormat) throws InvalidAddressException
  {
    try
    {
      // The address must match the format character for character, so "0102" with format "ssHH" is
      // accepted while "010203" with the same format is rejected.
      if (address.length () != superLogicalFormat.length () )
      {
        throw new InvalidAddressException ("SuperLogicalAddress", 5);
      }
      if (!checkFormatString (superLogicalFormat) )
      {
        throw new InvalidAddressException ("SuperLogicalAddress", 7);
      }

      // Set all address elements to 0

      site = new HexString ( (byte) 0);
      host = new HexString ( (byte) 0);
      controller = new HexString ( (byte) 0);
      terminal = new HexString ( (byte) 0);
      // Now set each value according to the format; a later duplicate
      // overwrites an earlier one

      for (int i = 0; i < superLogicalFormat.length (); i += 2)
      {
        // Only the first character of each pair is read, which is sound because checkFormatString
        // has already required both characters of a pair to match.
        if (superLogicalFormat.charAt (i) == 'S' || superLogicalFormat.charAt (i) == 's')
        {
          site = new HexString (address.substring (i, i + 2) );
        }
        if (superLogicalFormat.charAt (i) == 'H' || superLogicalFormat.charAt (i) == 'h')
        {
          host = new HexString (address.substring (i, i + 2) );
        }
        if (superLogicalFormat.charAt (i) == 'C' || superLogicalFormat.charAt (i) == 'c')
        {
          controller = new HexString (address.substring (i, i + 2) );
        }
        if (superLogicalFormat.charAt (i) == 'T' || superLogicalFormat.charAt (i) == 't')
        {
          terminal = new HexString (address.substring (i, i + 2) );
        }
      }
    }
    catch (NullPointerException ex)
    {
      System.err.println (new Date().toString () + " Thread: " + Thread.currentThread().getName () + " Invalid Address " + ex);
      throw new InvalidAddressException ("SuperLogicalAddress", 8);
    }
    catch (InvalidHexStringException ex)
    {
      System.err.println (new Date().toString () + " Thread: " + Thread.currentThread().getName () + " Invalid Address " + ex);
      throw new InvalidAddressException ("SuperLogicalAddress", 5);
    }
  }

  /**
  *  Makes a SuperLogicalAddress with all elements set to zero.
  */

  public SuperLogicalAddress ()
  {
    try
    {
      site = new HexString ( (byte) 0);
      host = new HexString ( (byte) 0);
      controller = new HexString ( (byte) 0);
      terminal = new HexString ( (byte) 0);
    }
    catch (InvalidHexStringException ex)
    {
      System.err.println (new Date().toString () + " Thread: " + Thread.currentThread().getName () + " Invalid Address " + ex);
    }
  }

  /**
  *  Construct a SuperLogicalAddress with an external format.
  */

  public SuperLogicalAddress (SuperLogicalAddress address, String superLogicalFormat) throws InvalidAddressException
  {
    try
    {
      // The source address is first rendered in the target format, so only the fields named in the
      // format carry over and the rest are reset to zero below.
      String firstString = address.toFormattedString (superLogicalFormat);
      // The rendered string has two characters per format pair, so this length check is expected
      // to hold once the format itself is valid.
      if (firstString.length () != superLogicalFormat.length () )
      {
        throw new InvalidAddressException ("SuperLogicalAddress", 5);
      }
      if (!checkFormatString (superLogicalFormat) )
      {
        throw new InvalidAddressException ("SuperLogicalAddress", 7);
      }

      // Set all address elements to 0

      site = new HexString ( (byte) 0);
      host = new HexString ( (byte) 0);
      controller = new HexString ( (byte) 0);
      terminal = new HexString ( (byte) 0);
      // Now set each value according to the format; a later duplicate
      // overwrites an earlier one

      for (int i = 0; i < superLogicalFormat.length (); i += 2)
      {
        if (superLogicalFormat.charAt (i) == 'S' || superLogicalFormat.charAt (i) == 's')
        {
          site = new HexString (firstString.substring (i, i + 2) );
        }
        if (superLogicalFormat.charAt (i) == 'H' || superLogicalFormat.charAt (i) == 'h')
        {
          host = new HexString (firstString.substring (i, i + 2) );
        }
        if (superLogicalFormat.charAt (i) == 'C' || superLogicalFormat.charAt (i) == 'c')
        {
          controller = new HexString (firstString.substring (i, i + 2) );
        }
        if (superLogicalFormat.charAt (i) == 'T' || superLogicalFormat.charAt (i) == 't')
        {
          terminal = new HexString (firstString.substring (i, i + 2) );
        }
      }
    }
    catch (NullPointerException ex)
    {
      System.err.println (new Date().toString () + " Thread: " + Thread.currentThread().getName () + " Invalid Address " + ex);
      throw new InvalidAddressException ("SuperLogicalAddress", 8);
    }
    catch (InvalidHexStringException ex)
    {
      System.err.println (new Date().toString () + " Thread: " + Thread.currentThread().getName () + " Invalid Address " + ex);
      throw new InvalidAddressException ("SuperLogicalAddress", 5);
    }
  }

  /**
  *  Constructs a copy of another SuperLogicalAddress.
  *
  *  @param address the SuperLogicalAddress to copy
  *
  *  @exception InvalidAddressException if the SuperLogicalAddress is null
  *  or contains invalid values
  */

  public SuperLogicalAddress (SuperLogicalAddress address) throws InvalidAddressException
  {
    try
    {
      // Each field is rebuilt as a new HexString rather than shared with the source, so later
      // setter calls on either object do not alter the other through a shared field.
      this.site = new HexString (address.site);
      this.host = new HexString (address.host);
      this.controller = new HexString (address.controller);
      this.terminal = new HexString (address.terminal);
    }
    catch (InvalidHexStringException ex)
    {
      System.err.println (new Date().toString () + " Thread: " + Thread.currentThread().getName () + " Invalid Address " + ex);
      throw new InvalidAddressException ("SuperLogicalAddress", 8);
    }
    catch (NullPointerException ex)
    {
      System.err.println (new Date().toString () + " Thread: " + Thread.currentThread().getName () + " Invalid Address " + ex);
      throw new InvalidAddressException ("SuperLogicalAddress", 8);
    }
  }

  /**
  *  Constructs a new SuperLogicalAddress from a HexString
  *
  *  @param hexString the SuperLogicalAddress
  *
  *  @exception InvalidAddressException if the SuperLogicalAddress is null
  *  or if it is not the right length
  */

  public SuperLogicalAddress (HexString hexString) throws InvalidAddressException
  {
    try
    {
      // The length here is the HexString length, which is compared with the same eight-character
      // LENGTH used for plain strings.
      if (hexString.length () != LENGTH)
      {
        throw new InvalidAddressException ("SuperLogicalAddress", BASE);
      }
      site = hexString.subHexString (SITE_OFFSET, SITE_OFFSET + SITE_LENGTH);
      host = hexString.subHexString (HOST_OFFSET, HOST_OFFSET + HOST_LENGTH);
      controller = hexString.subHexString (CONTROLLER_OFFSET, CONTROLLER_OFFSET + CONTROLLER_LENGTH);
      terminal = hexString.subHexString (TERMINAL_OFFSET, TERMINAL_OFFSET + TERMINAL_LENGTH);
    }
    catch (InvalidHexStringException  ex)
    {
      System.err.println (new Date().toString () + " Thread: " + Thread.currentThread().getName () + " Invalid Address " + ex);
    }
    catch (NullPointerException ex)
    {
      System.err.println (new Date().toString () + " Thread: " + Thread.currentThread().getName () + " Invalid Address " + ex);
      throw new InvalidAddressException ("SuperLogicalAddress", 8);
    }
  }

  /**
  *  set site in the form 00..ff
  */

  public void setSite (String address) throws InvalidAddressException
  {
    try
    {
      // Exactly two characters are required, so "5" must be passed as "05".
      if (address.length () != SITE_LENGTH)
      {
        throw new InvalidAddressException ("SuperLogicalAddress", 1);
      }
      this.site = new HexString (address);
    }
    catch (InvalidHexStringException ex)
    {
      System.err.println (new Date().toString () + " Thread: " + Thread.currentThread().getName () + " Invalid Address " + ex);
      throw new InvalidAddressException ("SuperLogicalAddress", 5);
    }
    catch (NullPointerException ex)
    {
      System.err.println (new Date().toString () + " Thread: " + Thread.currentThread().getName () + " Invalid Address " + ex);
      throw new InvalidAddressException ("SuperLogicalAddress", 8);
    }
  }

  /**
  *  set site value 00..ff
  */

  public void setSite (HexString address) throws InvalidAddressException
  {
    try
    {
      if (address.length () != SITE_LENGTH)
      {
        throw new InvalidAddressException ("SuperLogicalAddress", 1);
      }
      this.site = new HexString (address);
    }
    catch (InvalidHexStringException ex)
    {
      System.err.println (new Date().toString () + " Thread: " + Thread.currentThread().getName () + " Invalid Address " + ex);
      throw new InvalidAddressException ("SuperLogicalAddress", 5);
    }
    catch (NullPointerException ex)
    {
      System.err.println (new Date().toString () + " Thread: " + Thread.currentThread().getName () + " Invalid Address " + ex);
      throw new InvalidAddressException ("SuperLogicalAddress", 8);
    }
  }

  /**
  *  set site value 0..255
  */

  public void setSite (int site) throws InvalidAddressException
  {
    // The range check runs before the cast below, because (byte) would silently wrap values such
    // as 256 to 0 and -1 to FF.
    if (!checkVal (site) )
    {
      throw new InvalidAddressException ("SuperLogicalAddress", 6);
    }
    try
    {
      // toFormattedHexString (SITE_LENGTH) pads to two characters so the length check in setSite
      // (String) passes for small values, e.g. 5 becomes "05".
      this.setSite (HexString.toHexString ( (byte) site) .toFormattedHexString (SITE_LENGTH) );
    }
    catch (InvalidHexStringException ex)
    {
      System.err.println (new Date().toString () + " Thread: " + Thread.currentThread().getName () + " Invalid Address " + ex);
    }
  }

  /**
  *  set host in the form 00..ff
  */

  public void setHost (String address) throws InvalidAddressException
  {
    try
    {
      if (address.length () != HOST_LENGTH)
      {
        throw new InvalidAddressException ("SuperLogicalAddress", 2);
      }
      this.host = new HexString (address);
    }
    catch (InvalidHexStringException ex)
    {
      System.err.println (new Date().toString () + " Thread: " + Thread.currentThread().getName () + " Invalid Address " + ex);
      throw new InvalidAddressException ("SuperLogicalAddress", 2);
    }
    catch (NullPointerException ex)
    {
      System.err.println (new Date().toString () + " Thread: " + Thread.currentThread().getName () + " Invalid Address " + ex);
      throw new InvalidAddressException ("SuperLogicalAddress", 8);
    }
  }

  /**
  *  set host value 00..ff
  */

  public void setHost (HexString address) throws InvalidAddressException
  {
    try
    {
      if (address.length () != HOST_LENGTH)
      {
        throw new InvalidAddressException ("SuperLogicalAddress", 2);
      }
      this.host = new HexString (address);
    }
    catch (InvalidHexStringException ex)
    {
      System.err.println (new Date().toString () + " Thread: " + Thread.currentThread().getName () + " Invalid Address " + ex);
      throw new InvalidAddressException ("SuperLogicalAddress", 5);
    }
    catch (NullPointerException ex)
    {
      System.err.println (new Date().toString () + " Thread: " + Thread.currentThread().getName () + " Invalid Address " + ex);
      throw new InvalidAddressException ("SuperLogicalAddress", 8);
    }
  }

  /**
  *  set host value 0..255
  */

  public void setHost (int host) throws InvalidAddressException
  {
    if (!checkVal (host) )
    {
      throw new InvalidAddressException ("SuperLogicalAddress", 6);
    }
    try
    {
      this.setHost (HexString.toHexString ( (byte) host) .toFormattedHexString (HOST_LENGTH) );
    }
    catch (InvalidHexStringException ex)
    {
      System.err.println (new Date().toString () + " Thread: " + Thread.currentThread().getName () + " Invalid Address " + ex);
    }
  }

  /**
  *  set controller in the form 00..ff
  */

  public void setController (String address) throws InvalidAddressException
  {
    try
    {
      if (address.length () != CONTROLLER_LENGTH)
      {
        throw new InvalidAddressException ("SuperLogicalAddress", 3);
      }
      this.controller = new HexString (address);
    }
    catch (InvalidHexStringException ex)
    {
      System.err.println (new Date().toString () + " Thread: " + Thread.currentThread().getName () + " Invalid Address " + ex);
      throw new InvalidAddressException ("SuperLogicalAddress", 5);
    }
    catch (NullPointerException ex)
    {
      System.err.println (new Date().toString () + " Thread: " + Thread.currentThread().getName () + " Invalid Address " + ex);
      throw new InvalidAddressException ("SuperLogicalAddress", 8);
    }
  }

  /**
  *  set controller value 00..ff
  */

  public void setController (HexString address) throws InvalidAddressException
  {
    try
    {
      if (address.length () != CONTROLLER_LENGTH)
      {
        throw new InvalidAddressException ("SuperLogicalAddress", 3);
      }
      this.controller = new HexString (address);
    }
    catch (InvalidHexStringException ex)
    {
      System.err.println (new Date().toString () + " Thread: " + Thread.currentThread().getName () + " Invalid Address " + ex);
      throw new InvalidAddressException ("SuperLogicalAddress", 5);
    }
    catch (NullPointerException ex)
    {
      System.err.println (new Date().toString () + " Thread: " + Thread.currentThread().getName () + " Invalid Address " + ex);
      throw new InvalidAddressException ("SuperLogicalAddress", 8);
    }
  }

  /**
  *  set controller value 0..255
  */

  public void setController (int controller) throws InvalidAddressException
  {
    if (!checkVal (controller) )
    {
      throw new InvalidAddressException ("SuperLogicalAddress", 6);
    }
    try
    {
      this.setController (HexString.toHexString ( (byte) controller) .toFormattedHexString (CONTROLLER_LENGTH) );
    }
    catch (InvalidHexStringException ex)
    {
      System.err.println (new Date().toString () + " Thread: " + Thread.currentThread().getName () + " Invalid Address " + ex);
    }
  }

  /**
  *  set terminal in the form 00..ff
  */

  public void setTerminal (String address) throws InvalidAddressException
  {
    try
    {
      if (address.length () != TERMINAL_LENGTH)
      {
        throw new InvalidAddressException ("SuperLogicalAddress", 4);
      }
      this.terminal = new HexString (address);
    }
    catch (InvalidHexStringException ex)
    {
      System.err.println (new Date().toString () + " Thread: " + Thread.currentThread().getName () + " Invalid Address " + ex);
      throw new InvalidAddressException ("SuperLogicalAddress", 5);
    }
    catch (NullPointerException ex)
    {
      System.err.println (new Date().toString () + " Thread: " + Thread.currentThread().getName () + " Invalid Address " + ex);
      throw new InvalidAddressException ("SuperLogicalAddress", 8);
    }
  }

  /**
  *  set terminal value 00..ff
  */

  public void setTerminal (HexString address) throws InvalidAddressException
  {
    try
    {
      if (address.length () != TERMINAL_LENGTH)
      {
        throw new InvalidAddressException ("SuperLogicalAddress", 4);
      }
      this.terminal = new HexString (address);
    }
    catch (InvalidHexStringException ex)
    {
      System.err.println (new Date().toString () + " Thread: " + Thread.currentThread().getName () + " Invalid Address " + ex);
      throw new InvalidAddressException ("SuperLogicalAddress", 5);
    }
    catch (NullPointerException ex)
    {
      System.err.println (new Date().toString () + " Thread: " + Thread.currentThread().getName () + " Invalid Address " + ex);
      throw new InvalidAddressException ("SuperLogicalAddress", 8);
    }
  }

  /**
  *  set terminal value 0..255
  */

  public void setTerminal (int terminal) throws InvalidAddressException
  {
    if (!checkVal (terminal) )
    {
      throw new InvalidAddressException ("SuperLogicalAddress", 6);
    }
    try
    {
      this.setTerminal (HexString.toHexString ( (byte) terminal) .toFormattedHexString (TERMINAL_LENGTH) );
    }
    catch (InvalidHexStringException ex)
    {
      System.err.println (new Date().toString () + " Thread: " + Thread.currentThread().getName () + " Invalid Address " + ex);
    }
  }

  /**
  *  gets SLA as a String in the form "ssHHCCTT"
  *
  *  @return  Converts a SuperLogicalAddress to a String
  */

  public String getSLAString ()
  {
    try
    {
      // Each field is padded to two characters so the joined result is always eight characters
      // long when no field fails.
      return new String (site.toFormattedString (2) + host.toFormattedString (2) + controller.toFormattedString (2) + terminal.toFormattedString (2) );
    }
    catch (InvalidHexStringException ex)
    {
      System.err.println (new Date().toString () + " Thread: " + Thread.currentThread().getName () + " Invalid Address " + ex);
    }
    return null;
  }

  /**
  *  gets SLA in hexstring form "ssHHCCTT".
  *
  *  @return the HexString
  */

  public HexString getSLAHexString ()
  {
    try
    {
      return new HexString (getSLAString () );
    }
    catch (InvalidHexStringException ex)
    {
      System.err.println (new Date().toString () + " Thread: " + Thread.currentThread().getName () + " Invalid Address " + ex);
      return new HexString ();
    }
  }

  /**
  *  gets SLA as an integer in the form "ssHHCCTT"
  *
  *  @return  getSLAValue
  */

  public int getSLAValue ()
  {
    try
    {
      // The four fields join into one 32-bit hex number, e.g. "01020304" gives 16909060; sites of
      // 80 or above set the top bit of the int.
      return Hex.toDecimalInt (getSLAString () );
    }
    catch (InvalidHexStringException ex)
    {
      System.err.println (new Date().toString () + " Thread: " + Thread.currentThread().getName () + " Invalid Address " + ex);
    }
    return 0;
  }

  /**
  *  gets site in the form "ss"
  */

  public String getSiteString ()
  {
    try
    {
      return site.toFormattedString (SITE_LENGTH);
    }
    catch (InvalidHexStringException ex)
    {
      System.err.println (new Date().toString () + " Thread: " + Thread.currentThread().getName () + " Invalid Address " + ex);
    }
    return null;
  }

  /**
  *  gets site in hexstring form.
  *
  *  @return the HexString
  */

  public HexString getSiteHexString ()
  {
    try
    {
      return new HexString (this.site);
    }
    catch (InvalidHexStringException ex)
    {
      System.err.println (new Date().toString () + " Thread: " + Thread.currentThread().getName () + " Invalid Address " + ex);
    }
    return new HexString ();
  }

  /**
  *  gets site in value form integer.
  *
  *  @return the site integer value
  */

  public int getSiteValue ()
  {
    return this.site.toDecimalInt ();
  }

  /**
  *  gets host in form "hh"
  */

  public String getHostString ()
  {
    try
    {
      return host.toFormattedString (HOST_LENGTH);
    }
    catch (InvalidHexStringException ex)
    {
      System.err.println (new Date().toString () + " Thread: " + Thread.currentThread().getName () + " Invalid Address " + ex);
    }
    return null;
  }

  /**
  *  gets host in hexstring form.
  *
  *  @return the HexString
  */

  public HexString getHostHexString ()
  {
    try
    {
      return new HexString (this.host);
    }
    catch (InvalidHexStringException ex)
    {
      System.err.println (new Date().toString () + " Thread: " + Thread.currentThread().getName () + " Invalid Address " + ex);
    }
    return new HexString ();
  }

  /**
  *  gets host in value form integer.
  *
  *  @return the host integer value
  */

  public int getHostValue ()
  {
    return this.host.toDecimalInt ();
  }

  /**
  *  gets controller in form "cc"
  */

  public String getControllerString ()
  {
    try
    {
      return controller.toFormattedString (CONTROLLER_LENGTH);
    }
    catch (InvalidHexStringException ex)
    {
      System.err.println (new Date().toString () + " Thread: " + Thread.currentThread().getName () + " Invalid Address " + ex);
    }
    return null;
  }

  /**
  *  gets controller in hexstring form.
  *
  *  @return the HexString
  */

  public HexString getControllerHexString ()
  {
    try
    {
      return new HexString (this.controller);
    }
    catch (InvalidHexStringException ex)
    {
      System.err.println (new Date().toString () + " Thread: " + Thread.currentThread().getName () + " Invalid Address " + ex);
    }
    return new HexString ();
  }

  /**
  *  gets controller in value form integer.
  *
  *  @return the controller integer value
  */

  public int getControllerValue ()
  {
    return this.controller.toDecimalInt ();
  }

  /**
  *  gets terminal in form "tt"
  */

  public String getTerminalString ()
  {
    try
    {
      return terminal.toFormattedString (TERMINAL_LENGTH);
    }
    catch (InvalidHexStringException ex)
    {
      System.err.println (new Date().toString () + " Thread: " + Thread.currentThread().getName () + " Invalid Address " + ex);
    }
    return null;
  }

  /**
  *  gets terminal in hexstring form.
  *
  *  @return the HexString
  */

  public HexString getTerminalHexString ()
  {
    try
    {
      return new HexString (this.terminal);
    }
    catch (InvalidHexStringException ex)
    {
      System.err.println (new Date().toString () + " Thread: " + Thread.currentThread().getName () + " Invalid Address " + ex);
    }
    return new HexString ();
  }

  /**
  *  gets terminal in value form integer.
  *
  *  @return the terminal integer value
  */

  public int getTerminalValue ()
  {
    return this.terminal.toDecimalInt ();
  }

  /**
  *  Returns true if the SuperLogicalAddresss are the same.
  *
  *  @param address the SLA id to be compared
  *
  *  @return true if the SLAs are equal, false otherwise
  */

  public boolean equals (SuperLogicalAddress address)
  {
    // This overloads equals rather than overriding equals (Object), so collections and callers
    // holding an Object reference do not use it; a null argument throws NullPointerException.
    return (this.site.equals (address.site) && this.host.equals (address.host) && this.controller.equals (address.controller) && this.terminal.equals (address.terminal) );
  }

  /**
  *  Returns true if the SuperLogicalAddresss are the same.
  *
  *  @param address the SLA id to be compared
  *
  *  @return true if the SLAs are equal, false otherwise
  */

  public boolean equals (String address)
  {
    try
    {
      // The string is compared by the HexString rules above, so it must be laid out in SSHHCCTT
      // order.
      return this.equals (new HexString (address) );
    }
    catch (InvalidHexStringException ex)
    {
      System.err.println (new Date().toString () + " Thread: " + Thread.currentThread().getName () + " Invalid Address " + ex);
    }
    return false;
  }

  /**
  *  Returns true if the SuperLogicalAddresss are the same.
  *
  *  @param address the SLA id to be compared
  *
  *  @return true if the SLAs are equal, false otherwise
  */

  public boolean equals (HexString address)
  {
    try
    {
      // The fixed slices [0,2), [2,4), [4,6) and [6,8) match the default SSHHCCTT layout, so the
      // compared HexString must use that field order.
      return (this.site.equals (address.subHexString (0, 2) )
        && this.host.equals (address.subHexString (2, 4) )
        && this.controller.equals (address.subHexString (4, 6) )
        && this.terminal.equals (address.subHexString (6, 8) ) );
    }
    catch (InvalidHexStringException ex)
    {
      System.err.println (new Date().toString () + " Thread: " + Thread.currentThread().getName () + " Invalid Address " + ex);
    }
    return false;
  }

  /**
  * Converts a SuperLogicalAddress to the given format.  The terminalSuperLogicalAddress
  * occurrences are represented internally as hex values, regardless of
  * format.
  *
  * @param format the universal format identifier: pairs of like characters,
  *               where the characters specify the type of element
  *               defined by the pair. Example: "ssHHCCTT"
  *
  * @return the formatted address String
  */

  public String toFormattedString (String format) throws InvalidAddressException
  {
    StringBuffer address = new StringBuffer ();
    if (!checkFormatString (format) )
    {
      throw new InvalidAddressException ("SuperLogicalAddress", 7);
    }

    // Stepping by two follows the pair layout that checkFormatString enforces, so format.substring
    // (i, i + 2) never runs past the end.
    for (int i = 0; i <= (format.length () - 1); i += 2)
    {
      String formatString = format.substring (i, i + 2);
      // Unlike the constructors, this check compares the whole pair, but after validation the
      // result is the same; a duplicated pair such as "ssss" writes the site twice.
      if (formatString.equals ("ss") || formatString.equals ("SS") )
      {
        address.append (getSiteString () );
      }
      if (formatString.equals ("hh") || formatString.equals ("HH") )
      {
        address.append (getHostString () );
      }
      if (formatString.equals ("cc") || formatString.equals ("CC") )
      {
        address.append (getControllerString () );
      }
      if (formatString.equals ("tt") || formatString.equals ("TT") )
      {
        address.append (getTerminalString () );
      }
    }
    return address.toString ();
  }

  /**
  *   Returns a String representation of the SuperLogicalAddress using the default
  *   format.
  *
  *   @return the formatted string, e.g. in "ssHHCCTT"
  */

  @Override
  public String toString ()
  {
    try
    {
      // The default format places the fields in the same order as the offsets used by the
      // single-string and HexString constructors, so the output can be parsed back by them.
      return toFormattedString ("SSHHCCTT");
    }
    catch (InvalidAddressException ex)
    {
      System.err.println (new Date().toString () + " Thread: " + Thread.currentThread().getName () + " Invalid Address " + ex);
    }
    return new String ();
  }

  /**
  *   Checks the format String to ensure it is valid.
  *
  *   @param format the format String to be checked, e.g. in "ssHHCCTT"
  *
  *   @return true if valid, false if invalid or null
  */

  private boolean checkFormatString (String format)
  {
    try
    {
      // The length cap of 8 plus the pairwise check below means at most four two-character fields;
      // a format such as "ssHH" is valid and leaves the missing fields out, so shorter addresses
      // are accepted by the format constructors.
      if (format.length () > 8)
      {
        return false;
      }
      for (int i = 0; i < format.length (); i += 2)
      {
        // An odd-length format leaves a final unpaired character; rejecting it here keeps the
        // callers' substring (i, i + 2) calls inside the string.
        if (i + 1 >= format.length () )
        {
          return false;
        }
        char c = format.charAt (i);
        // Each field is written as two identical characters, e.g. "ss" or "HH"; mixed pairs such
        // as "sS" or "sh" are rejected even though each letter is known.
        if (c != format.charAt (i + 1) )
        {
          return false;
        }
        // Letter case is not checked across pairs, so "ssHHccTT" and "SSHHCCTT" are both valid;
        // duplicate field letters such as "ssss" also pass this check.
        switch (c)
        {
          case 'S':
          case 's':
          case 'h':
          case 'H':
          case 'c':
          case 'C':
          case 't':
          case 'T':
            break;
          default:
            return false;
        }
      }
      return true;
    }
    catch (NullPointerException e)
    {
      System.err.println (new Date().toString () + " Thread: " + Thread.currentThread().getName () + " Check String - Null Pointer Exception " + e);
      return false;
    }
  }

  /**
  *   Checks a String with Hex.checkString
  *
  *   @param str the String to be checked
  *
  *   @return true if valid
  */

  private boolean checkString (String str)
  {
    // This forwards the answer of Hex.checkString unchanged.
    if (Hex.checkString (str) )
    {
      return true;
    }
    return false;
  }

  /**
  *   Checks an int is in the range 0..255
  *
  *   @param str the int to be checked
  *
  *   @return true if valid
  */

  private boolean checkVal (int str)
  {
    // The accepted range 0..255 is the full range of one unsigned byte, which is what a
    // two-character hex field can hold.
    if (str >= 0 && str <= 255)
    {
      return true;
    }
    return false;
  }
}
