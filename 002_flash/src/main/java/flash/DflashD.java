/*
 * Streams a binary file to a network target in 256-byte blocks. main picks the file and start
 * address, opens the file and a socket, then loops. In each pass, readFile fills the shared data
 * buffer with the next block as hex text and getStr formats the current address. main then wraps
 * both in a packet, sends it, waits for a short reply and advances the address. All state lives in
 * static fields, so dis must be opened before readFile runs, and doneFile, set by readFile at end
 * of input, ends the loop.
 */
package flash;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class DflashD
{

  protected static String host = "flash-target.example";
  protected static int port = 4241;
  protected static Socket clientSocket;
  protected static OutputStream outStream;
  protected static InputStream inStream;
  protected static int pos;


  protected static File file;
  protected static FileInputStream fis;
  protected static DataInputStream dis;
  /**
   * Holds one block as 512 ASCII hex characters, two per source byte; readFile overwrites it and
   * main copies it into each packet.
   */
  static byte[] data = new byte[512];

  /**
   * Set true by readFile when the input runs out; main keeps sending blocks until then.
   */
  protected static boolean doneFile = false;


  int c = 0;





  public static boolean readFile()
  {
    int temp = 0;
    try
    {
      int k;
      // Pre-fills with '0' characters so that a short final block sends '0' characters in the tail
      // it did not read.
      for (k = 0; k < data.length; k++)
         data[k] = '0';


      k = 0;
      while((temp = dis.readUnsignedByte()) != -1)
      {
         // Byte 0x0A gives "a", padded to "0a", whose two characters go to positions 2k and 2k+1.
         String tstr = Integer.toHexString(temp);
         if (tstr.length() == 1)
           tstr = "0"+tstr;
         data[2*k] = (byte) tstr.charAt(0);
         data[2*k+1] = (byte) tstr.charAt(1);

         // a block holds 256 bytes as 512 hex characters
         if (k == 255)
         {
           return true;
         }

         k++;
      }


       return true;

    }
    catch(EOFException E)
    {
      // End of input arrives here as an exception; the bytes already read stay in data, and main
      // still sends them.
      doneFile = true;
    return true;
    }
    catch(IOException E)
    {
      E.printStackTrace();
      doneFile = false;

    return false;
    }

  }



  public static String getStr(int adr)
  {
    // Left-pads the hex address to six digits, e.g. 0x140 becomes "000140"; addresses of seven or
    // more hex digits come back unpadded.
    String tmp = Integer.toHexString(adr);
    if (tmp.length() == 1)
        tmp = "00000"+tmp;
    else if (tmp.length() == 2)
        tmp = "0000"+tmp;
    else if (tmp.length() == 3)
        tmp = "000"+tmp;
    else if (tmp.length() == 4)
        tmp = "00"+tmp;
    else if (tmp.length() == 5)
        tmp = "0"+tmp;
    return tmp;
  }


  public static void main(String[] args)
  {
      try
      {

        pos = 0;

        // Fixed at 2, so menus.bin is sent starting at address 0x200000.
        int type = 2;

        int address = 0x140000;

        if (type == 1)
        {
          file = new File(".//src//flash//vIcons.bin");
          address = 0x140000;
        }
        else if (type == 2)
        {
          file = new File(".//src//flash//menus.bin");
          address = 0x200000;
        }
        else if (type == 3)
        {
          file = new File(".//src//flash//text.bin");
          address = 0x240000;
        }
        else if (type == 4)
        {
          file = new File(".//src//flash//blackjack.jar");
          address = 0x280000;
        }


        fis = new FileInputStream(file);
        dis = new DataInputStream(fis);

        clientSocket = new Socket(host, port);
        outStream = clientSocket.getOutputStream();
        inStream =  clientSocket.getInputStream();

        if (file.length() > 13110700L)
        {
          System.out.println("FILE too big");
          System.exit(1);
        }

        int te = 0;
        while(!doneFile)
        {
          readFile();


          System.out.print(te++ + "\n");

          // packet: command header with address, hex data at offset 23, CR at the end
          String cmd = "@0000FFFFFF4444AB" + getStr(address);
          // The header is 23 characters (17 fixed plus 6 address digits), data fills offsets 23 to
          // 534, and the carriage return sits at 535.
          byte pd[] = new byte[536];
          System.arraycopy(cmd.getBytes(),0,pd,0,cmd.getBytes().length);
          System.arraycopy(data,0,pd,23,data.length);
          pd[pd.length - 1] = 13;

          outStream.write(pd);
          byte[] tmp = new byte[4];
          // Blocks until the target replies, reading up to four bytes, before the next block goes
          // out.
          inStream.read(tmp);

          // Each packet carries 256 source bytes, so the address advances by 256.
          address = address + 256;
        }




        if (doneFile)
        {
          // Sent once, after the last block.
          String cmd = "@0000FFFFFF4444EF22000210";
          outStream.write(cmd.getBytes());
          System.out.print("Finished file");
        }
        else
        {
          System.out.print("FAILED");
        }
        fis.close();
 }
 catch (Exception ex)
 {
   ex.printStackTrace();
 }
}      // main()

}       // DflashD
