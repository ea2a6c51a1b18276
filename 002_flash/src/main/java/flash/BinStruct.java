/*
 * Builds 31 fixed menu-screen records, writes each as a 364-byte binary record into menus.bin,
 * then streams that file over a TCP socket to a controller in 364-byte blocks encoded as ASCII
 * hex. main runs the two phases in order over shared static streams: dos must be open while
 * menu0To30 passes each record to writeToFile, and dis must be opened on the finished file before
 * writeToController, which calls readFile once per block. The record size writeToFile produces
 * equals the block size readFile fills, so record k becomes block address k. setToLayout1 to
 * setToLayout9 prefill common arrangements of icons, triggers and usually a title box, which a
 * menu block can then override. Each block goes out as a fixed header with a six-digit hex
 * address, 728 hex characters and a carriage return, and sending stops at end of input or at the
 * first reply that is not @ACK.
 */
package flash;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;

public class BinStruct
{
	/**
	 * Shared stream state: main opens fos and dos on file for the writing phase, closes dos, then
	 * opens fis and dis on the same file for the sending phase. writeToFile uses only dos and
	 * readFile only dis, so neither can run before main has set the matching stream.
	 */
	protected static File file;
	protected static FileInputStream fis;
	protected static FileOutputStream fos;
	protected static DataInputStream dis;
	protected static DataOutputStream dos;
	/**
	 * Hex staging buffer for one block: its 728 bytes hold the two ASCII hex characters of each of
	 * up to 364 input bytes, and writeToController copies all 728 into every frame, whether or not
	 * readFile filled them all.
	 */
	static byte data[] = new byte[728];
	/**
	 * Set by readFile when input ends or a read fails, and read by writeToController as its loop
	 * condition; writeToController resets it to false before the first block, so it carries
	 * nothing from one transfer into the next.
	 */
	protected static boolean doneFile = false;
	
	/* writing to flash */
	protected static String host = "flashhost.example";
	/**
	 * Together with host above, the endpoint writeToController opens its one socket to; that
	 * socket carries the start command, every block frame and every reply.
	 */
	protected static int port = 10010;
	
	/**
	 * Screen coordinates used by the setToLayout helpers: four bottom-row button X positions at
	 * 12, 110, 170 and 258, all on row Y 180. POS_BOT_BUT1_X is the same 12 as POS_LEFT_X, and
	 * several layouts also use it as the Y of the top corner icons.
	 */
	final static int POS_LEFT_X = 12;
	final static int POS_BOT_BUT1_X = POS_LEFT_X;
	final static int POS_BOT_BUT2_X = 110;
	final static int POS_BOT_BUT3_X = 170;
	final static int POS_BOT_BUT4_X = 258;
	final static int POS_BOT_BUT_Y = 180;

	/**
	 * X span of the title box the layouts place at Y 15..44 when barLevel is not -1; menu blocks
	 * that draw the same box write 52 and 265 as literals, so changing these constants does not
	 * move those boxes.
	 */
	final static int POS_TITLE_LEFT = 52;
	final static int POS_TITLE_RIGHT = 265;
	
	public static final int TEXT_WORDS_LEN = 32;
	public static final int TEXT_WORDS_ADDR = 64;

	/**
	 * Opened by writeToController; outStream carries the start command and the frames, and
	 * inStream supplies the four-byte reply read after each frame.
	 */
	protected static Socket clientSocket;
	protected static OutputStream outStream;
	protected static InputStream inStream;
	
	/**
	 * Reads up to 364 bytes from dis into data as two ASCII hex characters each.
	 * Returns true when a full block was read.
	 */
	public static boolean readFile()
	{
		// Holds the last byte read; readUnsignedByte yields values 0..255.
		int temp = 0;
		try
		{
			// k counts the input bytes stored in this call; byte k lands in data[2k] and
			// data[2k+1].
			int k = 0;
			// make sure unused bytes will be ASCII 0
			for (int j = 0; j < data.length; j++)
			{
				data[j] = 48;
			}

			// readUnsignedByte reports end of input by throwing EOFException, so this loop leaves
			// either through that catch below or through the return after byte index 363.
			while ((temp = dis.readUnsignedByte()) != -1)
			{
				// toHexString gives one lowercase digit for values below 16 and two otherwise, so
				// the padding keeps every byte at exactly two characters; for example 10 gives
				// "a", padded to "0a".
				String tstr = Integer.toHexString(temp);
				if (tstr.length() == 1)
					tstr = "0" + tstr;

				// High digit first: an input byte of 180 (0xb4) puts 'b' in data[2k] and '4' in
				// data[2k+1].
				data[k*2] = (byte) tstr.charAt(0);
				data[k*2 + 1] = (byte) tstr.charAt(1);

				// Index 363 is the 364th byte, which fills data to its full 728 characters;
				// returning here leaves the rest of the input for the next call, and doneFile
				// stays false.
				if (k == 363)
					return true;

				k++;
			}
			doneFile = true;
			return false;
		}
		catch (EOFException E)
		{
			// End of input: data keeps the bytes read so far, with the untouched tail still '0'; a
			// final block of 136 bytes fills data[0..271] and leaves data[272..727] as '0'.
			doneFile = true;
			return false;
		}
		catch (IOException E)
		{
			// Other read failures also end the transfer, yet writeToController still sends the
			// partly filled data as one more block when the file length shows bytes beyond address
			// * 364.
			E.printStackTrace();
			doneFile = true;
			return false;
		}
	}
	
	/* address as hex, zero-padded to six digits */
	public static String getStr(int adr)
	{
		// Block addresses stay within 0..180, since writeToController exits on files over 0xFFFF
		// bytes and 65535 bytes is 180 full blocks of 364 plus 15 bytes; 180 is "b4", padded here
		// to "0000b4".
		String tmp = Integer.toHexString(adr);
		if (tmp.length() == 1)
			tmp = "00000" + tmp;
		else if (tmp.length() == 2)
			tmp = "0000" + tmp;
		else if (tmp.length() == 3)
			tmp = "000" + tmp;
		else if (tmp.length() == 4)
			tmp = "00" + tmp;
		else if (tmp.length() == 5)
			tmp = "0" + tmp;
		// A value needing more than six hex digits is returned unpadded and longer than six
		// characters, and a negative int gives the eight digits toHexString produces for it.
		return tmp;
	}
	
	/**
	 * Sends file to the controller: one start command, then one frame per 364-byte block, each
	 * followed by a four-byte reply check. It needs file and dis set up by main on the finished
	 * file, and reads through readFile, which shares data and doneFile with this loop.
	 */
	public static void writeToController()
	{
		try
		{
			// The socket is opened before the size check below, so an oversized file still
			// connects before the program exits.
			clientSocket = new Socket(host, port);
			outStream = clientSocket.getOutputStream();
			inStream = clientSocket.getInputStream();

			// At 364 bytes per block, 0xFFFF bytes keeps addresses within 0..180; the 31 records
			// main writes total 31 * 364 = 11284 bytes, sent as 31 blocks at addresses 0..30.
			if (file.length() > 0xFFFF)
			{
				System.out.println("FILE too big");
				System.exit(1);
			}

			// Block index put into each frame header; address * 364 is also the number of file
			// bytes already sent, which the end check below relies on.
			int address = 0x0;
			String cmd = "@0000FFFFFF4444EF22000110";

			// The start command goes out once, with no reply read, before the first block frame.
			outStream.write(cmd.getBytes());
			doneFile = false;
			
			// Each pass sends one block; the loop ends when readFile reports end of input, or
			// earlier on a bad reply.
			while (!doneFile)
			{
				// The boolean result is not used; the loop decides with doneFile and the file
				// length instead.
				readFile();
				// Leaves the loop when input runs out with nothing left to send; a final partial
				// block is still sent below.
				if (doneFile && file.length() <= address * 364) break;
				
				// The 17-character prefix plus six address digits gives exactly 23 bytes, which is
				// where the hex payload starts in the frame below; block 5's header ends in
				// DE000005.
				cmd = "@0000FFFFFF4444DE"+getStr(address);

				// Frame layout: bytes 0..22 header, 23..750 the 728 hex characters, 751 a carriage
				// return, since 23 + 728 + 1 = 752.
				byte pd[] = new byte[752]; 
				System.arraycopy(cmd.getBytes(), 0, pd, 0, cmd.getBytes().length);
				// All 728 bytes are copied every time, so a short final block is padded with the
				// '0' characters readFile preset.
				System.arraycopy(data, 0, pd, 23, data.length);
				// 0x0D is the ASCII carriage return that ends each frame.
				pd[pd.length-1] = 0x0D;
						
				// The whole 752-byte frame is written in one call before the reply is awaited, so
				// at most one frame is ever waiting for its acknowledgement.
				outStream.write(pd);

				byte tmp[] = new byte[4];
				// read returns whatever has arrived, up to four bytes; tmp starts as zeros, so a
				// reply shorter than four bytes leaves zeros in it and fails the comparison below.
				inStream.read(tmp);
				
				// Only the exact four bytes @ACK count as success; any other four bytes take the
				// else branch.
				if (Arrays.equals("@ACK".getBytes(), tmp))
				{
					System.out.println("adr="+address+"\n");
				}
				else
				{
					// A bad reply ends the transfer at this block: address is not advanced and the
					// block is not sent again as a frame.
					System.out.println("FAILED acknowlege");
					break;
				}
				
				// Advanced only after a good reply, so address always equals the number of
				// acknowledged blocks.
				address++;

			}
			
			// Closes fis, the stream dis reads through.
			fis.close();
			// After a failed acknowledgement the last frame's header is sent again, as before.
			if (!doneFile) outStream.write(cmd.getBytes());
			System.out.println("Finished File");
		}
		catch (Exception E)
		{
			E.printStackTrace();
		}
	}
	
	
	/**
	 * Swaps the two low bytes of num so that DataOutputStream.writeShort, which writes the high
	 * byte first, puts the low byte first in the file: 260 (0x0104) becomes 0x0401 and is written
	 * as 0x04 then 0x01.
	 */
	public static short swapEndian(int num)
	{
		// The masks drop everything above bit 15, so 70000 (0x11170) is treated as 0x1170 and
		// gives 0x7011; a low byte of 0x80 or more makes the short negative, e.g. 0x0080 gives
		// 0x8000 = -32768, yet writeShort still emits bytes 0x80, 0x00.
		short tmp = (short)(((num&0x00FF)<<8)|((num&0xFF00)>>8));
		return tmp;
	}
	
	
	/**
	 * Serialises one MenuStruct as a fixed 364-byte record: counts, then every slot of each array
	 * whatever the count, X coordinates and text pointers as little-endian 16-bit values through
	 * swapEndian, everything else as single bytes. Section sizes are icons 1+42+14, text
	 * 1+33+22+11, checks 1+33, boxes 1+36+36+12, triggers 1+51+34+17+17 and menuID 1, totalling
	 * 364, the block size readFile fills, so each record becomes exactly one flash block.
	 */
	public static void writeToFile(MenuStruct menu)
	{		

		try
		{
			// writeByte keeps only the low 8 bits, so counts, Y coordinates, types, deltas, links
			// and events must lie in 0..255; a Y of 256 would be stored as 0.
			dos.writeByte(menu.numIcons);
			// 14 icon slots, each as X in two bytes then Y in one; the 14 indexIcons bytes follow
			// as a separate run rather than interleaved with the positions.
			for (int k = 0; k < 14; k++)
			{
				dos.writeShort(swapEndian(menu.posIconsX[k]));
				dos.writeByte(menu.posIconsY[k]);
			}
			for (int k = 0; k < 14; k++)
			{
				dos.writeByte(menu.indexIcons[k]);
			}

			// Text section: 11 X/Y slots, then 11 ptrText words, then 11 type bytes; a ptrText of
			// 31011 (0x7923) is stored as 0x23 then 0x79.
			dos.writeByte(menu.numText);
			for (int k = 0; k < 11; k++)
			{
				dos.writeShort(swapEndian(menu.posTextX[k]));
				dos.writeByte(menu.posTextY[k]);
			}
			for (int k = 0; k < 11; k++)
			{
				// ptrText is stored in 16 bits, so any value above 65535 loses its upper bits in
				// swapEndian.
				dos.writeShort(swapEndian(menu.ptrText[k]));
			}
			for (int k = 0; k < 11; k++)
			{
				dos.writeByte(menu.typeText[k]);
			}
			
			// Check boxes carry only positions: 11 slots of three bytes each.
			dos.writeByte(menu.numCheck);
			for (int k = 0; k < 11; k++)
			{
				dos.writeShort(swapEndian(menu.posCheckX[k]));
				dos.writeByte(menu.posCheckY[k]);
			}
			
			// The box section stores all 12 start points, then all 12 end points, then the 12
			// types, so one box's data lies in three separate runs.
			dos.writeByte(menu.numBoxes);
			for (int k = 0; k < 12; k++)
			{
				dos.writeShort(swapEndian(menu.posBoxesStartX[k]));
				dos.writeByte(menu.posBoxesStartY[k]);
			}
			for (int k = 0; k < 12; k++)
			{
				dos.writeShort(swapEndian(menu.posBoxesEndX[k]));
				dos.writeByte(menu.posBoxesEndY[k]);
			}
			for (int k = 0; k < 12; k++)
			{
				dos.writeByte(menu.typeBox[k]);
			}
			
			// 17 trigger slots: point X/Y, then delta X/Y, then nextMenu, then event; entry k of
			// each run belongs to trigger k.
			dos.writeByte(menu.numTrigger);
			for (int k = 0; k < 17; k++)
			{
				dos.writeShort(swapEndian(menu.pointsTriggerX[k]));
				dos.writeByte(menu.pointsTriggerY[k]);
			}
			// Deltas are single bytes, unlike the points, so each must stay within 0..255.
			for (int k = 0; k < 17; k++)
			{
				dos.writeByte(menu.deltaTriggerX[k]);
				dos.writeByte(menu.deltaTriggerY[k]);
			}
			for (int k = 0; k < 17; k++)
			{
				dos.writeByte(menu.nextMenu[k]);
			}
			for (int k = 0; k < 17; k++)
			{
				dos.writeByte(menu.event[k]);
			}

			// menuID closes the record; menu0To30 sets it to the record's position in the file, so
			// record k starts at byte k * 364 (menu 5 at byte 1820).
			dos.writeByte(menu.menuID);

		}
		catch (Exception E)
		{
			E.printStackTrace();
		}

	}
	
	
	/**
	 * Prefills two bottom icons at X 110 and 170 on row 180, triggers 25 right of and 25 below
	 * each, and, when barLevel is not -1, a title box at 52..265 by 15..44 whose type is barLevel.
	 * It sets event[0] but no nextMenu entry; menu 23 uses it with barLevel 2 and then rewrites
	 * box 0's X span and event[0].
	 */
	public static void setToLayout1(MenuStruct menu, int barLevel)
	{

		menu.numIcons = 2;
		menu.posIconsX[0] = POS_BOT_BUT2_X;
		menu.posIconsY[0] = POS_BOT_BUT_Y;
		menu.posIconsX[1] = POS_BOT_BUT3_X;
		menu.posIconsY[1] = POS_BOT_BUT_Y;

		/* bottom icons */
		menu.indexIcons[0] = 1;
		menu.indexIcons[1] = 0x27;

		
		
		// -1 means no title box: numBoxes is not written here at all in that case.
		if (barLevel != -1)
		{
			menu.numBoxes = 1;
			menu.posBoxesStartX [0] = POS_TITLE_LEFT;
			menu.posBoxesStartY [0] = 15;
			menu.posBoxesEndX [0] = POS_TITLE_RIGHT;
			menu.posBoxesEndY [0] = 44;
			menu.typeBox [0] = barLevel;
		}
		
		
		
		
		/* triggers */
		menu.numTrigger = 2;
		// 110 + 25 = 135 and 180 + 25 = 205, so the first trigger sits at (135,205) with deltas
		// 25.
		menu.pointsTriggerX[0] = POS_BOT_BUT2_X+25;
		menu.pointsTriggerY[0] = POS_BOT_BUT_Y+25;
		menu.deltaTriggerX[0] = 25;
		menu.deltaTriggerY[0] = 25;
		
		menu.pointsTriggerX[1] = POS_BOT_BUT3_X+25;
		menu.pointsTriggerY[1] = POS_BOT_BUT_Y+25;
		menu.deltaTriggerX[1] = 25;
		menu.deltaTriggerY[1] = 25;
		
		
		menu.event[0] = 0x25;
		
	}


	/**
	 * Four icons: two top corners at (12,12) and (272,12), using POS_BOT_BUT1_X as their Y, and
	 * two bottom buttons at X 110 and 170. Triggers 0 and 1 cover the corners with deltas 50 by
	 * 20, triggers 2 and 3 the buttons with deltas 30; no event is set.
	 */
	public static void setToLayout2(MenuStruct menu, int barLevel)
	{
		menu.numIcons = 4;
		menu.posIconsX[0] = POS_LEFT_X;
		menu.posIconsY[0] = POS_BOT_BUT1_X;
		menu.posIconsX[1] = 272;
		menu.posIconsY[1] = POS_BOT_BUT1_X;
		menu.posIconsX[2] = POS_BOT_BUT2_X;
		menu.posIconsY[2] = POS_BOT_BUT_Y;
		menu.posIconsX[3] = POS_BOT_BUT3_X;
		menu.posIconsY[3] = POS_BOT_BUT_Y;

		menu.indexIcons[0] = 0x77;
		menu.indexIcons[1] = 0x75;
		menu.indexIcons[2] = 1;
		menu.indexIcons[3] = 0x27;
		
		if (barLevel != -1)
		{
			menu.numBoxes = 1;
			menu.posBoxesStartX [0] = POS_TITLE_LEFT;
			menu.posBoxesStartY [0] = 15;
			menu.posBoxesEndX [0] = POS_TITLE_RIGHT;
			menu.posBoxesEndY [0] = 44;
			menu.typeBox [0] = barLevel;
		}
		
		menu.numTrigger = 4;
		// 12 + 18 = 30 in both axes, so the top-left trigger sits at (30,30); the top-right one at
		// (290,40) is written as literals.
		menu.pointsTriggerX[0] = POS_LEFT_X+18;
		menu.pointsTriggerY[0] = POS_BOT_BUT1_X+18;
		menu.deltaTriggerX[0] = 50;
		menu.deltaTriggerY[0] = 20;
		
		menu.pointsTriggerX[1] = 290;
		menu.pointsTriggerY[1] = 40;
		menu.deltaTriggerX[1] = 50;
		menu.deltaTriggerY[1] = 20;
		
		menu.pointsTriggerX[2] = POS_BOT_BUT2_X+25;
		menu.pointsTriggerY[2] = POS_BOT_BUT_Y+25;
		menu.deltaTriggerX[2] = 30;
		menu.deltaTriggerY[2] = 30;
		
		menu.pointsTriggerX[3] = POS_BOT_BUT3_X+25;
		menu.pointsTriggerY[3] = POS_BOT_BUT_Y+25;
		menu.deltaTriggerX[3] = 30;
		menu.deltaTriggerY[3] = 30;
		
		// The only link this layout sets: trigger 1, beside the top-right icon, opens menu 2.
		menu.nextMenu[1] = 2;

	}

	/**
	 * Same icons, box, triggers and link as setToLayout2 except bottom icon indices 0x3F and 0x40
	 * in place of 1 and 0x27. Menus 29 and 30 start from this with barLevel 2, then rewrite
	 * indexIcons[3] and add strip boxes 1..6, three check boxes and triggers 4..6.
	 */
	public static void setToLayout3(MenuStruct menu, int barLevel)
	{
		menu.numIcons = 4;
		menu.posIconsX[0] = POS_LEFT_X;
		menu.posIconsY[0] = POS_BOT_BUT1_X;
		menu.posIconsX[1] = 272;
		menu.posIconsY[1] = POS_BOT_BUT1_X;
		menu.posIconsX[2] = POS_BOT_BUT2_X;
		menu.posIconsY[2] = POS_BOT_BUT_Y;
		menu.posIconsX[3] = POS_BOT_BUT3_X;
		menu.posIconsY[3] = POS_BOT_BUT_Y;
		
		menu.indexIcons[0] = 0x77;
		menu.indexIcons[1] = 0x75;
		menu.indexIcons[2] = 0x3F;
		menu.indexIcons[3] = 0x40;


		if (barLevel != -1)
		{
			menu.numBoxes = 1;
			menu.posBoxesStartX [0] = POS_TITLE_LEFT;
			menu.posBoxesStartY [0] = 15;
			menu.posBoxesEndX [0] = POS_TITLE_RIGHT;
			menu.posBoxesEndY [0] = 44;
			menu.typeBox [0] = barLevel;
		}
		
		
		menu.numTrigger = 4;
		menu.pointsTriggerX[0] = POS_LEFT_X+18;
		menu.pointsTriggerY[0] = POS_BOT_BUT1_X+18;
		menu.deltaTriggerX[0] = 50;
		menu.deltaTriggerY[0] = 20;
		
		menu.pointsTriggerX[1] = 290;
		menu.pointsTriggerY[1] = 40;
		menu.deltaTriggerX[1] = 50;
		menu.deltaTriggerY[1] = 20;
		
		menu.pointsTriggerX[2] = POS_BOT_BUT2_X+25;
		menu.pointsTriggerY[2] = POS_BOT_BUT_Y+25;
		menu.deltaTriggerX[2] = 30;
		menu.deltaTriggerY[2] = 30;
		
		menu.pointsTriggerX[3] = POS_BOT_BUT3_X+25;
		menu.pointsTriggerY[3] = POS_BOT_BUT_Y+25;
		menu.deltaTriggerX[3] = 30;
		menu.deltaTriggerY[3] = 30;
		
		menu.nextMenu[1] = 2;
		
	}



	/**
	 * Three bottom icons at X 12, 130 and 258 on row 180, with triggers offset by 30 rather than
	 * 25, e.g. (42,210) for the first icon at (12,180).
	 */
	public static void setToLayout4(MenuStruct menu, int barLevel)
	{
		menu.numIcons = 3;
		menu.posIconsX[0] = POS_BOT_BUT1_X;
		menu.posIconsY[0] = POS_BOT_BUT_Y;
		menu.posIconsX[1] = 130;
		menu.posIconsY[1] = POS_BOT_BUT_Y;
		menu.posIconsX[2] = POS_BOT_BUT4_X;
		menu.posIconsY[2] = POS_BOT_BUT_Y;
		
		menu.indexIcons[0] = 0x46;
		menu.indexIcons[1] = 1;
		menu.indexIcons[2] = 0x2B;
		
		
		if (barLevel != -1)
		{
			menu.numBoxes = 1;
			menu.posBoxesStartX [0] = POS_TITLE_LEFT;
			menu.posBoxesStartY [0] = 15;
			menu.posBoxesEndX [0] = POS_TITLE_RIGHT;
			menu.posBoxesEndY [0] = 44;
			menu.typeBox [0] = barLevel;
		}
		
		
		
		menu.numTrigger = 3;
		menu.pointsTriggerX[0] = POS_BOT_BUT1_X+30;
		menu.pointsTriggerY[0] = POS_BOT_BUT_Y+30;
		menu.deltaTriggerX[0] = 30;
		menu.deltaTriggerY[0] = 30;
		
		// POS_BOT_BUT2_X + 45 = 155, which is 25 right of this layout's middle icon at 130.
		menu.pointsTriggerX[1] = POS_BOT_BUT2_X+45;
		menu.pointsTriggerY[1] = POS_BOT_BUT_Y+30;
		menu.deltaTriggerX[1] = 30;
		menu.deltaTriggerY[1] = 30;
		
		menu.pointsTriggerX[2] = POS_BOT_BUT4_X+30;
		menu.pointsTriggerY[2] = POS_BOT_BUT_Y+30;
		menu.deltaTriggerX[2] = 30;
		menu.deltaTriggerY[2] = 30;
		
	}



	/**
	 * Only the two top corner icons and their triggers, plus the optional title box; trigger 1
	 * links to menu 2.
	 */
	public static void setToLayout5(MenuStruct menu, int barLevel)
	{
		menu.numIcons = 2;
		menu.posIconsX[0] = POS_LEFT_X;
		menu.posIconsY[0] = POS_BOT_BUT1_X;
		menu.posIconsX[1] = 272;
		menu.posIconsY[1] = POS_BOT_BUT1_X;
		
		menu.indexIcons[0] = 0x77;
		menu.indexIcons[1] = 0x75;
		
		if (barLevel != -1)
		{
			menu.numBoxes = 1;
			menu.posBoxesStartX [0] = POS_TITLE_LEFT;
			menu.posBoxesStartY [0] = 15;
			menu.posBoxesEndX [0] = POS_TITLE_RIGHT;
			menu.posBoxesEndY [0] = 44;
			menu.typeBox [0] = barLevel;
		}
		
		
		
		
		menu.numTrigger = 2;
		menu.pointsTriggerX[0] = POS_LEFT_X+18;
		menu.pointsTriggerY[0] = POS_BOT_BUT1_X+18;
		menu.deltaTriggerX[0] = 50;
		menu.deltaTriggerY[0] = 20;
		
		menu.pointsTriggerX[1] = 290;
		menu.pointsTriggerY[1] = 40;
		menu.deltaTriggerX[1] = 50;
		menu.deltaTriggerY[1] = 20;
		
		
		menu.nextMenu[1] = 2;
		
	}



	/**
	 * Three bottom icons at X 12, 110 and 258, each with a trigger 25 right and 25 below and
	 * deltas 30. barLevel is accepted but no box is set, so numBoxes keeps the MenuStruct's
	 * initial value.
	 */
	public static void setToLayout6(MenuStruct menu, int barLevel)
	{
		menu.numIcons = 3;
		menu.posIconsX[0] = POS_BOT_BUT1_X;
		menu.posIconsY[0] = POS_BOT_BUT_Y;
		menu.posIconsX[1] = POS_BOT_BUT2_X;
		menu.posIconsY[1] = POS_BOT_BUT_Y;
		menu.posIconsX[2] = POS_BOT_BUT4_X;
		menu.posIconsY[2] = POS_BOT_BUT_Y;

		menu.indexIcons[0] = 0x2A;
		menu.indexIcons[1] = 0x01;
		menu.indexIcons[2] = 0x66;
		
		menu.numTrigger = 3;
		menu.pointsTriggerX[0] = POS_BOT_BUT1_X+25;
		menu.pointsTriggerY[0] = POS_BOT_BUT_Y+25;
		menu.deltaTriggerX[0] = 30;
		menu.deltaTriggerY[0] = 30;
		
		menu.pointsTriggerX[1] = POS_BOT_BUT2_X+25;
		menu.pointsTriggerY[1] = POS_BOT_BUT_Y+25;
		menu.deltaTriggerX[1] = 30;
		menu.deltaTriggerY[1] = 30;
		
		menu.pointsTriggerX[2] = POS_BOT_BUT4_X+25;
		menu.pointsTriggerY[2] = POS_BOT_BUT_Y+25;
		menu.deltaTriggerX[2] = 30;
		menu.deltaTriggerY[2] = 30;
	}



	/**
	 * Six icons: the two top corners plus all four bottom-row positions 12, 110, 170 and 258. The
	 * six triggers follow the same order, corners first with deltas 50 by 20, then the bottom
	 * buttons at icon + 25 with deltas 30; trigger 1 links to menu 2.
	 */
	public static void setToLayout7(MenuStruct menu, int barLevel)
	{		
		menu.numIcons = 6;
		menu.posIconsX[0] =  POS_LEFT_X;
		menu.posIconsY[0] = POS_BOT_BUT1_X;
		menu.posIconsX[1] = 272;
		menu.posIconsY[1] = POS_BOT_BUT1_X;
		menu.posIconsX[2] = POS_LEFT_X;
		menu.posIconsY[2] = POS_BOT_BUT_Y;
		menu.posIconsX[3] = POS_BOT_BUT2_X;
		menu.posIconsY[3] = POS_BOT_BUT_Y;
		menu.posIconsX[4] = POS_BOT_BUT3_X;
		menu.posIconsY[4] = POS_BOT_BUT_Y;
		// 258 is the value of POS_BOT_BUT4_X, written as a literal here.
		menu.posIconsX[5] = 258;
		menu.posIconsY[5] = POS_BOT_BUT_Y;
		
		
		menu.indexIcons[0] = 0x77;
		menu.indexIcons[1] = 0x75;
		menu.indexIcons[2] = 0x66;
		menu.indexIcons[3] = 0x01;
		menu.indexIcons[4] = 0x27;
		menu.indexIcons[5] = 0x2B;
		
		if (barLevel != -1)
		{
			menu.numBoxes = 1;
			menu.posBoxesStartX [0] = POS_TITLE_LEFT;
			menu.posBoxesStartY [0] = 15;
			menu.posBoxesEndX [0] = POS_TITLE_RIGHT;
			menu.posBoxesEndY [0] = 44;
			menu.typeBox [0] = barLevel;
		}
		
		menu.numTrigger = 6;
		menu.pointsTriggerX[0] = POS_LEFT_X+18;
		menu.pointsTriggerY[0] = POS_BOT_BUT1_X+18;
		menu.deltaTriggerX[0] = 50;
		menu.deltaTriggerY[0] = 20;
		
		menu.pointsTriggerX[1] = 290;
		menu.pointsTriggerY[1] = 40;
		menu.deltaTriggerX[1] = 50;
		menu.deltaTriggerY[1] = 20;
		
		menu.pointsTriggerX[2] = POS_BOT_BUT1_X+25;
		menu.pointsTriggerY[2] = POS_BOT_BUT_Y+25;
		menu.deltaTriggerX[2] = 30;
		menu.deltaTriggerY[2] = 30;
		
		menu.pointsTriggerX[3] = POS_BOT_BUT2_X+25;
		menu.pointsTriggerY[3] = POS_BOT_BUT_Y+25;
		menu.deltaTriggerX[3] = 30;
		menu.deltaTriggerY[3] = 30;
		
		menu.pointsTriggerX[4] = POS_BOT_BUT3_X+25;
		menu.pointsTriggerY[4] = POS_BOT_BUT_Y+25;
		menu.deltaTriggerX[4] = 30;
		menu.deltaTriggerY[4] = 30;
		
		menu.pointsTriggerX[5] = POS_BOT_BUT4_X+25;
		menu.pointsTriggerY[5] = POS_BOT_BUT_Y+25;
		menu.deltaTriggerX[5] = 30;
		menu.deltaTriggerY[5] = 30;
		
		menu.nextMenu[1] = 2;
		
	}


	/**
	 * Like setToLayout7 without the two middle bottom buttons: icons at the corners and at X 12
	 * and 258 on row 180, four triggers in the same order, and trigger 1 linked to menu 2.
	 */
	public static void setToLayout8(MenuStruct menu, int barLevel)
	{
		menu.numIcons = 4;
		menu.posIconsX[0] = POS_LEFT_X;
		menu.posIconsY[0] = POS_BOT_BUT1_X;
		menu.posIconsX[1] = 272;
		menu.posIconsY[1] = POS_BOT_BUT1_X;
		menu.posIconsX[2] = POS_LEFT_X;
		menu.posIconsY[2] = POS_BOT_BUT_Y;
		menu.posIconsX[3] = 258;
		menu.posIconsY[3] = POS_BOT_BUT_Y;
		
		menu.indexIcons[0] = 0x77;
		menu.indexIcons[1] = 0x75;
		menu.indexIcons[2] = 0x2B;
		menu.indexIcons[3] = 0x66;
		
		if (barLevel != -1)
		{
			menu.numBoxes = 1;
			menu.posBoxesStartX [0] = POS_TITLE_LEFT;
			menu.posBoxesStartY [0] = 15;
			menu.posBoxesEndX [0] = POS_TITLE_RIGHT;
			menu.posBoxesEndY [0] = 44;
			menu.typeBox [0] = barLevel;
		}
		
		
		
		menu.numTrigger = 4;
		menu.pointsTriggerX[0] = POS_LEFT_X+18;
		menu.pointsTriggerY[0] = POS_BOT_BUT1_X+18;
		menu.deltaTriggerX[0] = 50;
		menu.deltaTriggerY[0] = 20;
		
		menu.pointsTriggerX[1] = 290;
		menu.pointsTriggerY[1] = 40;
		menu.deltaTriggerX[1] = 50;
		menu.deltaTriggerY[1] = 20;
				
		menu.pointsTriggerX[2] = POS_BOT_BUT1_X+25;
		menu.pointsTriggerY[2] = POS_BOT_BUT_Y+25;
		menu.deltaTriggerX[2] = 30;
		menu.deltaTriggerY[2] = 30;
		

		menu.pointsTriggerX[3] = POS_BOT_BUT4_X+25;
		menu.pointsTriggerY[3] = POS_BOT_BUT_Y+25;
		menu.deltaTriggerX[3] = 30;
		menu.deltaTriggerY[3] = 30;
		
		
		menu.nextMenu[1] = 2;
		
	}


	/**
	 * One icon at X 130 (110 + 20) and, when barLevel is not -1, a wider title box from 20 to 300
	 * in place of 52..265.
	 */
	public static void setToLayout9(MenuStruct menu, int barLevel)
	{
		menu.numIcons = 1;
		menu.posIconsX[0] = POS_BOT_BUT2_X+20;
		menu.posIconsY[0] = POS_BOT_BUT_Y;

		menu.indexIcons[0] = 1;
		
		// start_x and end_x feed both the box and the trigger centre, so changing either keeps the
		// two aligned.
		int start_x = 20;
		int end_x = 300;
		
		if (barLevel != -1)
		{
			menu.numBoxes = 1;
			menu.posBoxesStartX [0] = (short) start_x;
			menu.posBoxesStartY [0] = 15;
			menu.posBoxesEndX [0] = (short) end_x;
			menu.posBoxesEndY [0] = 44;
			menu.typeBox [0] = barLevel;
		}
		
		menu.numTrigger = 1;
		// The single trigger is centred on the box span: (300 + 20) / 2 = 160, at Y 180 + 30 =
		// 210, with deltas 30.
		menu.pointsTriggerX[0] = (short) ((end_x+start_x)/2);
		menu.pointsTriggerY[0] = POS_BOT_BUT_Y+30;
		menu.deltaTriggerX[0] = 30;
		menu.deltaTriggerY[0] = 30;
		
	}
	
	
	
	/**
	 * Writes menus 0 to 30 to ./src/flash/menus.bin, then sends that file to the flash loader.
	 */
	public static void main(String[] args) throws IOException
	{
		// The relative path is resolved against the working directory; FileOutputStream creates
		// menus.bin or truncates an existing one.
		file = new File(".//src//flash//menus.bin");
		fos = new FileOutputStream(file);
		dos = new DataOutputStream(fos);
		// Writes the 31 records, 11284 bytes in all, through dos.
		menu0To30();
		// Closing dos flushes and closes fos, so the file is complete and file.length() is final
		// before writeToController compares against it.
		dos.close();
		// Reopens the same file for reading from its first byte; readFile then consumes it 364
		// bytes per call.
		fis = new FileInputStream(file);
		dis = new DataInputStream(fis);
		// Exceptions inside writeToController are printed there and do not reach main.
		writeToController();
	}


    /**
     * Builds the fixed menu screens 0 to 30 as MenuStruct records and passes each one to writeToFile
     * in order; every block starts from a new MenuStruct, so any slot a block leaves unset keeps that
     * object's initial value.
     *
     * Each menu block sets its counts (numIcons, numBoxes, numText, numTrigger, numCheck) next to
     * its parallel arrays, so a count that runs past the entries a block fills will read slots
     * holding the new object's initial values rather than data set here.
     */
    public static void menu0To30() {
        // Menu 0's record is written first, so it fills bytes 0..363 of menus.bin and goes out as
        // block address 0.
        MenuStruct menu = new MenuStruct();
//---------------------------------------------------------------------------------
        //menu 0 start
        menu.numIcons = 3;
        menu.posIconsX[0] = 260;
        menu.posIconsY[0] = 10;

        menu.posIconsX[1] = 246;
        menu.posIconsY[1] = 170;

        menu.posIconsX[2] = 246;
        menu.posIconsY[2] = 100;

        menu.indexIcons[0] = 114;
        menu.indexIcons[1] = 100;
        menu.indexIcons[2] = 99;

        menu.numBoxes = 9;
        // Boxes 0 to 3, all type 10, form 20-pixel bands along the left, bottom, right and top
        // edges of a 320 by 240 area; box 4 covers the top-right region 240..320 by 0..94 with the
        // same type.
        menu.posBoxesStartX[0] = 0;
        menu.posBoxesStartY[0] = 0;
        menu.posBoxesEndX[0] = 20;
        menu.posBoxesEndY[0] = 240;
        menu.typeBox[0] = 10;

        menu.posBoxesStartX[1] = 0;
        menu.posBoxesStartY[1] = 220;
        menu.posBoxesEndX[1] = 320;
        menu.posBoxesEndY[1] = 240;
        menu.typeBox[1] = 10;

        menu.posBoxesStartX[2] = 300;
        menu.posBoxesStartY[2] = 0;
        menu.posBoxesEndX[2] = 320;
        menu.posBoxesEndY[2] = 240;
        menu.typeBox[2] = 10;

        menu.posBoxesStartX[3] = 0;
        menu.posBoxesStartY[3] = 0;
        menu.posBoxesEndX[3] = 320;
        menu.posBoxesEndY[3] = 20;
        menu.typeBox[3] = 10;

        menu.posBoxesStartX[4] = 240;
        menu.posBoxesStartY[4] = 0;
        menu.posBoxesEndX[4] = 320;
        menu.posBoxesEndY[4] = 94;
        menu.typeBox[4] = 10;

        // Boxes 5 to 7 (type 13) and box 8 (type 12) overlap the bands and each other; their order
        // here is the order they take in slots 5..8 of the record.
        menu.posBoxesStartX[5] = 10;
        menu.posBoxesStartY[5] = 10;
        menu.posBoxesEndX[5] = 246;
        menu.posBoxesEndY[5] = 230;
        menu.typeBox[5] = 13;

        menu.posBoxesStartX[6] = 200;
        menu.posBoxesStartY[6] = 74;
        menu.posBoxesEndX[6] = 310;
        menu.posBoxesEndY[6] = 230;
        menu.typeBox[6] = 13;

        menu.posBoxesStartX[7] = 230;
        menu.posBoxesStartY[7] = 54;
        menu.posBoxesEndX[7] = 270;
        menu.posBoxesEndY[7] = 74;
        menu.typeBox[7] = 13;

        menu.posBoxesStartX[8] = 246;
        menu.posBoxesStartY[8] = 0;
        menu.posBoxesEndX[8] = 310;
        menu.posBoxesEndY[8] = 73;
        menu.typeBox[8] = 12;



        menu.numTrigger = 3;
        // The three triggers share X 280 and deltas 30, stacked at Y 120, 190 and 40; their slot
        // order, not their Y, decides which event and nextMenu entry each one uses.
        menu.pointsTriggerX[0] = 280;
        menu.pointsTriggerY[0] = 120;
        menu.deltaTriggerX[0] = 30;
        menu.deltaTriggerY[0] = 30;

        menu.pointsTriggerX[1] = 280;
        menu.pointsTriggerY[1] = 190;
        menu.deltaTriggerX[1] = 30;
        menu.deltaTriggerY[1] = 30;

        menu.pointsTriggerX[2] = 280;
        menu.pointsTriggerY[2] = 40;
        menu.deltaTriggerX[2] = 30;
        menu.deltaTriggerY[2] = 30;

        menu.event[0] = 42;
        menu.event[1] = 1;
        menu.event[2] = 120;

        // Triggers 0 and 1 link to menu 4; trigger 2 links to 0, this menu's own ID.
        menu.nextMenu[0] = 4;
        menu.nextMenu[1] = 4;
        menu.nextMenu[2] = 0;
        menu.menuID = 0;
        writeToFile(menu);
//---------------------------------------------------------------------------------
        //menu 0 end
        //menu 1 start
        menu = new MenuStruct();
        // Menu 1: seven icons, a wide box 5..315 by 30..60 of type 0, and a 3-by-3 grid of
        // 50-by-30 type-1 boxes at X 5, 65, 125 and Y 80, 120, 160, plus box 10 below.
        menu.numIcons = 7;
        menu.posIconsX[0] = 200;
        menu.posIconsY[0] = 130;

        menu.posIconsX[1] = 260;
        menu.posIconsY[1] = 130;

        menu.posIconsX[2] = 230;
        menu.posIconsY[2] = 80;

        menu.posIconsX[3] = 200;
        menu.posIconsY[3] = 180;

        menu.posIconsX[4] = 260;
        menu.posIconsY[4] = 180;

        menu.posIconsX[5] = 65;
        menu.posIconsY[5] = 200;

        menu.posIconsX[6] = 5;
        menu.posIconsY[6] = 200;

        menu.indexIcons[0] = 57;
        menu.indexIcons[1] = 59;
        menu.indexIcons[2] = 58;
        menu.indexIcons[3] = 26;
        menu.indexIcons[4] = 39;
        menu.indexIcons[5] = 20;
        menu.indexIcons[6] = 24;

        menu.numBoxes = 11;
        menu.posBoxesStartX[0] = 5;
        menu.posBoxesStartY[0] = 30;
        menu.posBoxesEndX[0] = 315;
        menu.posBoxesEndY[0] = 60;
        menu.typeBox[0] = 0;

        menu.posBoxesStartX[1] = 5;
        menu.posBoxesStartY[1] = 80;
        menu.posBoxesEndX[1] = 55;
        menu.posBoxesEndY[1] = 110;
        menu.typeBox[1] = 1;

        menu.posBoxesStartX[2] = 65;
        menu.posBoxesStartY[2] = 80;
        menu.posBoxesEndX[2] = 115;
        menu.posBoxesEndY[2] = 110;
        menu.typeBox[2] = 1;

        menu.posBoxesStartX[3] = 125;
        menu.posBoxesStartY[3] = 80;
        menu.posBoxesEndX[3] = 175;
        menu.posBoxesEndY[3] = 110;
        menu.typeBox[3] = 1;

        menu.posBoxesStartX[4] = 5;
        menu.posBoxesStartY[4] = 120;
        menu.posBoxesEndX[4] = 55;
        menu.posBoxesEndY[4] = 150;
        menu.typeBox[4] = 1;

        menu.posBoxesStartX[5] = 65;
        menu.posBoxesStartY[5] = 120;
        menu.posBoxesEndX[5] = 115;
        menu.posBoxesEndY[5] = 150;
        menu.typeBox[5] = 1;

        menu.posBoxesStartX[6] = 125;
        menu.posBoxesStartY[6] = 120;
        menu.posBoxesEndX[6] = 175;
        menu.posBoxesEndY[6] = 150;
        menu.typeBox[6] = 1;

        menu.posBoxesStartX[7] = 5;
        menu.posBoxesStartY[7] = 160;
        menu.posBoxesEndX[7] = 55;
        menu.posBoxesEndY[7] = 190;
        menu.typeBox[7] = 1;

        menu.posBoxesStartX[8] = 65;
        menu.posBoxesStartY[8] = 160;
        menu.posBoxesEndX[8] = 115;
        menu.posBoxesEndY[8] = 190;
        menu.typeBox[8] = 1;

        menu.posBoxesStartX[9] = 125;
        menu.posBoxesStartY[9] = 160;
        menu.posBoxesEndX[9] = 175;
        menu.posBoxesEndY[9] = 190;
        menu.typeBox[9] = 1;

        // Box 10 lies under the grid's third column; menu 3 has the same cell, while menu 4 moves
        // it under the first column.
        menu.posBoxesStartX[10] = 125;
        menu.posBoxesStartY[10] = 205;
        menu.posBoxesEndX[10] = 175;
        menu.posBoxesEndY[10] = 235;
        menu.typeBox[10] = 1;

        // Each of texts 0 to 9 falls inside a box: text 0 at (15,100) lies in box 1 (5..55 by
        // 80..110) and text 9 at (140,225) in box 10.
        menu.numText = 11;
        menu.posTextX[0] = 15;
        menu.posTextY[0] = 100;
        menu.ptrText[0] = 270;
        menu.typeText[0] = 7;

        menu.posTextX[1] = 80;
        menu.posTextY[1] = 100;
        menu.ptrText[1] = 262;
        menu.typeText[1] = 7;

        menu.posTextX[2] = 140;
        menu.posTextY[2] = 100;
        menu.ptrText[2] = 263;
        menu.typeText[2] = 7;

        menu.posTextX[3] = 20;
        menu.posTextY[3] = 140;
        menu.ptrText[3] = 264;
        menu.typeText[3] = 7;

        menu.posTextX[4] = 80;
        menu.posTextY[4] = 140;
        menu.ptrText[4] = 265;
        menu.typeText[4] = 7;

        menu.posTextX[5] = 140;
        menu.posTextY[5] = 140;
        menu.ptrText[5] = 266;
        menu.typeText[5] = 7;

        menu.posTextX[6] = 15;
        menu.posTextY[6] = 180;
        menu.ptrText[6] = 267;
        menu.typeText[6] = 7;

        menu.posTextX[7] = 80;
        menu.posTextY[7] = 180;
        menu.ptrText[7] = 268;
        menu.typeText[7] = 7;

        menu.posTextX[8] = 135;
        menu.posTextY[8] = 180;
        menu.ptrText[8] = 269;
        menu.typeText[8] = 7;

        menu.posTextX[9] = 140;
        menu.posTextY[9] = 225;
        menu.ptrText[9] = 274;
        menu.typeText[9] = 7;

        menu.posTextX[10] = 12;
        menu.posTextY[10] = 25;
        menu.ptrText[10] = 30000;
        menu.typeText[10] = 1;

        // All 17 trigger slots are used, the most writeToFile stores. Triggers 2 to 10 sit at the
        // centres of grid boxes 1 to 9: box 1 spans 5..55 by 80..110, centre (30,95), which is
        // trigger 2.
        menu.numTrigger = 17;
        // Triggers 0 and 1 sit 25 right of and 25 below icons 3 and 4 at (200,180) and (260,180).
        menu.pointsTriggerX[0] = 225;
        menu.pointsTriggerY[0] = 205;
        menu.deltaTriggerX[0] = 30;
        menu.deltaTriggerY[0] = 15;

        menu.pointsTriggerX[1] = 285;
        menu.pointsTriggerY[1] = 205;
        menu.deltaTriggerX[1] = 30;
        menu.deltaTriggerY[1] = 15;

        menu.pointsTriggerX[2] = 30;
        menu.pointsTriggerY[2] = 95;
        menu.deltaTriggerX[2] = 30;
        menu.deltaTriggerY[2] = 15;

        menu.pointsTriggerX[3] = 90;
        menu.pointsTriggerY[3] = 95;
        menu.deltaTriggerX[3] = 30;
        menu.deltaTriggerY[3] = 15;

        menu.pointsTriggerX[4] = 150;
        menu.pointsTriggerY[4] = 95;
        menu.deltaTriggerX[4] = 30;
        menu.deltaTriggerY[4] = 15;

        menu.pointsTriggerX[5] = 30;
        menu.pointsTriggerY[5] = 135;
        menu.deltaTriggerX[5] = 30;
        menu.deltaTriggerY[5] = 15;

        menu.pointsTriggerX[6] = 90;
        menu.pointsTriggerY[6] = 135;
        menu.deltaTriggerX[6] = 30;
        menu.deltaTriggerY[6] = 15;

        menu.pointsTriggerX[7] = 150;
        menu.pointsTriggerY[7] = 135;
        menu.deltaTriggerX[7] = 30;
        menu.deltaTriggerY[7] = 15;

        menu.pointsTriggerX[8] = 30;
        menu.pointsTriggerY[8] = 175;
        menu.deltaTriggerX[8] = 30;
        menu.deltaTriggerY[8] = 15;

        menu.pointsTriggerX[9] = 90;
        menu.pointsTriggerY[9] = 175;
        menu.deltaTriggerX[9] = 30;
        menu.deltaTriggerY[9] = 15;

        menu.pointsTriggerX[10] = 150;
        menu.pointsTriggerY[10] = 175;
        menu.deltaTriggerX[10] = 30;
        menu.deltaTriggerY[10] = 15;

        // Triggers 11 to 13 carry the grid pattern one row lower at Y 215; of these only trigger
        // 13 at (150,215) falls inside a box, box 10 at 125..175 by 205..235.
        menu.pointsTriggerX[11] = 30;
        menu.pointsTriggerY[11] = 215;
        menu.deltaTriggerX[11] = 30;
        menu.deltaTriggerY[11] = 15;

        menu.pointsTriggerX[12] = 90;
        menu.pointsTriggerY[12] = 215;
        menu.deltaTriggerX[12] = 30;
        menu.deltaTriggerY[12] = 15;

        menu.pointsTriggerX[13] = 150;
        menu.pointsTriggerY[13] = 215;
        menu.deltaTriggerX[13] = 30;
        menu.deltaTriggerY[13] = 15;

        // Triggers 14 to 16 each sit 26 right and 18 below an icon: icon 2 at (230,80), then icons
        // 0 and 1 at (200,130) and (260,130).
        menu.pointsTriggerX[14] = 256;
        menu.pointsTriggerY[14] = 98;
        menu.deltaTriggerX[14] = 30;
        menu.deltaTriggerY[14] = 20;

        menu.pointsTriggerX[15] = 226;
        menu.pointsTriggerY[15] = 148;
        menu.deltaTriggerX[15] = 30;
        menu.deltaTriggerY[15] = 20;

        menu.pointsTriggerX[16] = 286;
        menu.pointsTriggerY[16] = 148;
        menu.deltaTriggerX[16] = 30;
        menu.deltaTriggerY[16] = 20;

        // Triggers 2 to 16 share event 43; trigger 0 has 37 and trigger 1 has 0.
        menu.event[0] = 37;
        menu.event[1] = 0;
        menu.event[2] = 43;
        menu.event[3] = 43;
        menu.event[4] = 43;
        menu.event[5] = 43;
        menu.event[6] = 43;
        menu.event[7] = 43;
        menu.event[7] = 43;
        menu.event[8] = 43;
        menu.event[9] = 43;
        menu.event[10] = 43;
        menu.event[11] = 43;
        menu.event[12] = 43;
        menu.event[13] = 43;
        menu.event[14] = 43;
        menu.event[15] = 43;
        menu.event[16] = 43;

        // Every trigger links to 253 or 254 except trigger 13, which opens menu 4; menu 3 has the
        // same link on trigger 13, and menu 4's trigger 13 points back to menu 3.
        menu.nextMenu[0] = 254;
        menu.nextMenu[1] = 254;
        menu.nextMenu[2] = 253;
        menu.nextMenu[3] = 253;
        menu.nextMenu[4] = 253;
        menu.nextMenu[5] = 253;
        menu.nextMenu[6] = 253;
        menu.nextMenu[7] = 253;
        menu.nextMenu[8] = 253;
        menu.nextMenu[9] = 253;
        menu.nextMenu[10] = 253;
        menu.nextMenu[11] = 253;
        menu.nextMenu[12] = 253;
        menu.nextMenu[13] = 4;
        menu.nextMenu[14] = 253;
        menu.nextMenu[15] = 253;
        menu.nextMenu[16] = 253;

        menu.menuID = 1;
        writeToFile(menu);
//---------------------------------------------------------------------------------
        //menu 1 end
        //menu 2 start
        menu = new MenuStruct();
        // Menu 2: ten icons in five side-by-side pairs 42 pixels apart, such as X 61 and 103 on
        // row 10; no boxes are set.
        menu.numIcons = 10;


        menu.posIconsX[0] = 61;
        menu.posIconsY[0] = 10;

        menu.posIconsX[1] = 103;
        menu.posIconsY[1] = 10;

        menu.posIconsX[2] = 167;
        menu.posIconsY[2] = 10;

        menu.posIconsX[3] = 209;
        menu.posIconsY[3] = 10;

        menu.posIconsX[4] = 17;
        menu.posIconsY[4] = 125;

        menu.posIconsX[5] = 59;
        menu.posIconsY[5] = 125;

        menu.posIconsX[6] = 117;
        menu.posIconsY[6] = 125;

        menu.posIconsX[7] = 159;
        menu.posIconsY[7] = 125;

        menu.posIconsX[8] = 217;
        menu.posIconsY[8] = 125;

        menu.posIconsX[9] = 259;
        menu.posIconsY[9] = 125;



        menu.indexIcons[0] = 89;
        menu.indexIcons[1] = 90;
        menu.indexIcons[2] = 97;//desert
        menu.indexIcons[3] = 98;//tundra
        menu.indexIcons[4] = 77;//glacia
        menu.indexIcons[5] = 78;//vulcano
        menu.indexIcons[6] = 17;//canyon
        menu.indexIcons[7] = 18;//mountain
        menu.indexIcons[8] = 61;//forest
        menu.indexIcons[9] = 62;//jungle




        // Five type-9 texts with consecutive ptrText values 486 to 490.
        menu.numText = 5;
        menu.posTextX[0] = 59;//desert
        menu.posTextY[0] = 115;
        menu.ptrText[0] = 486;
        menu.typeText[0] = 9;

        menu.posTextX[1] = 165;//tundra
        menu.posTextY[1] = 115;
        menu.ptrText[1] = 487;
        menu.typeText[1] = 9;

        menu.posTextX[2] = 15;//glacia
        menu.posTextY[2] = 230;
        menu.ptrText[2] = 488;
        menu.typeText[2] = 9;

        menu.posTextX[3] = 115;//vulcano
        menu.posTextY[3] = 230;
        menu.ptrText[3] = 489;
        menu.typeText[3] = 9;

        menu.posTextX[4] = 215;//canyon
        menu.posTextY[4] = 230;
        menu.ptrText[4] = 490;
        menu.typeText[4] = 9;



        // Five triggers, each with square deltas of 40.
        menu.numTrigger = 5;
        menu.pointsTriggerX[0] = 110;//desert
        menu.pointsTriggerY[0] = 55;
        menu.deltaTriggerX[0] = 40;
        menu.deltaTriggerY[0] = 40;

        menu.pointsTriggerX[1] = 210;//tundra
        menu.pointsTriggerY[1] = 55;
        menu.deltaTriggerX[1] = 40;
        menu.deltaTriggerY[1] = 40;

        menu.pointsTriggerX[2] = 60;//glacia
        menu.pointsTriggerY[2] = 160;
        menu.deltaTriggerX[2] = 40;
        menu.deltaTriggerY[2] = 40;

        menu.pointsTriggerX[3] = 160;//vulcano
        menu.pointsTriggerY[3] = 160;
        menu.deltaTriggerX[3] = 40;
        menu.deltaTriggerY[3] = 40;

        menu.pointsTriggerX[4] = 265;//canyon
        menu.pointsTriggerY[4] = 160;
        menu.deltaTriggerX[4] = 40;
        menu.deltaTriggerY[4] = 40;



        // Trigger 0 opens menu 5 and trigger 4 returns to menu 0; none of triggers 0..4 gets an
        // event.
        menu.nextMenu[0] = 5;//desert
        menu.nextMenu[1] = 33;//tundra
        menu.nextMenu[2] = 44;//glacia
        menu.nextMenu[3] = 83;//vulcano
        menu.nextMenu[4] = 0;//canyon
        // event[16] is the last of the 17 slots; it is stored even though numTrigger is 5, because
        // writeToFile writes every slot.
        menu.event[16] = 161;

        menu.menuID = 2;
        writeToFile(menu);
//---------------------------------------------------------------------------------
        //menu 2 end
        //menu 3 start
        menu = new MenuStruct();
        // Menu 3 repeats menu 1's layout with an eighth icon at (200,80), index 131, text pointers
        // 254..261 in place of 262..269, and event 40 in place of 43 on triggers 2 to 16.
        menu.numIcons = 8;
        menu.posIconsX[0] = 200;
        menu.posIconsY[0] = 130;

        menu.posIconsX[1] = 260;
        menu.posIconsY[1] = 130;

        menu.posIconsX[2] = 260;
        menu.posIconsY[2] = 80;

        menu.posIconsX[3] = 200;
        menu.posIconsY[3] = 180;

        menu.posIconsX[4] = 260;
        menu.posIconsY[4] = 180;

        menu.posIconsX[5] = 65;
        menu.posIconsY[5] = 200;

        menu.posIconsX[6] = 5;
        menu.posIconsY[6] = 200;

        menu.posIconsX[7] = 200;
        menu.posIconsY[7] = 80;

        menu.indexIcons[0] = 57;
        menu.indexIcons[1] = 59;
        menu.indexIcons[2] = 58;
        menu.indexIcons[3] = 26;
        menu.indexIcons[4] = 39;
        menu.indexIcons[5] = 20;
        menu.indexIcons[6] = 24;
        menu.indexIcons[7] = 131;

        menu.numBoxes = 12;

        menu.posBoxesStartX[0] = 5;
        menu.posBoxesStartY[0] = 30;
        menu.posBoxesEndX[0] = 315;
        menu.posBoxesEndY[0] = 60;
        menu.typeBox[0] = 0;

        menu.posBoxesStartX[1] = 5;
        menu.posBoxesStartY[1] = 80;
        menu.posBoxesEndX[1] = 55;
        menu.posBoxesEndY[1] = 110;
        menu.typeBox[1] = 1;

        menu.posBoxesStartX[2] = 65;
        menu.posBoxesStartY[2] = 80;
        menu.posBoxesEndX[2] = 115;
        menu.posBoxesEndY[2] = 110;
        menu.typeBox[2] = 1;

        menu.posBoxesStartX[3] = 125;
        menu.posBoxesStartY[3] = 80;
        menu.posBoxesEndX[3] = 175;
        menu.posBoxesEndY[3] = 110;
        menu.typeBox[3] = 1;

        menu.posBoxesStartX[4] = 5;
        menu.posBoxesStartY[4] = 120;
        menu.posBoxesEndX[4] = 55;
        menu.posBoxesEndY[4] = 150;
        menu.typeBox[4] = 1;

        menu.posBoxesStartX[5] = 65;
        menu.posBoxesStartY[5] = 120;
        menu.posBoxesEndX[5] = 115;
        menu.posBoxesEndY[5] = 150;
        menu.typeBox[5] = 1;

        menu.posBoxesStartX[6] = 125;
        menu.posBoxesStartY[6] = 120;
        menu.posBoxesEndX[6] = 175;
        menu.posBoxesEndY[6] = 150;
        menu.typeBox[6] = 1;

        menu.posBoxesStartX[7] = 5;
        menu.posBoxesStartY[7] = 160;
        menu.posBoxesEndX[7] = 55;
        menu.posBoxesEndY[7] = 190;
        menu.typeBox[7] = 1;

        menu.posBoxesStartX[8] = 65;
        menu.posBoxesStartY[8] = 160;
        menu.posBoxesEndX[8] = 115;
        menu.posBoxesEndY[8] = 190;
        menu.typeBox[8] = 1;

        menu.posBoxesStartX[9] = 125;
        menu.posBoxesStartY[9] = 160;
        menu.posBoxesEndX[9] = 175;
        menu.posBoxesEndY[9] = 190;
        menu.typeBox[9] = 1;

        menu.posBoxesStartX[10] = 125;
        menu.posBoxesStartY[10] = 205;
        menu.posBoxesEndX[10] = 175;
        menu.posBoxesEndY[10] = 235;
        menu.typeBox[10] = 1;

        menu.numText = 11;
        menu.posTextX[0] = 10;
        menu.posTextY[0] = 100;
        menu.ptrText[0] = 270;
        menu.typeText[0] = 7;

        menu.posTextX[1] = 80;
        menu.posTextY[1] = 100;
        menu.ptrText[1] = 254;
        menu.typeText[1] = 7;

        menu.posTextX[2] = 140;
        menu.posTextY[2] = 100;
        menu.ptrText[2] = 255;
        menu.typeText[2] = 7;

        menu.posTextX[3] = 20;
        menu.posTextY[3] = 140;
        menu.ptrText[3] = 256;
        menu.typeText[3] = 7;

        menu.posTextX[4] = 80;
        menu.posTextY[4] = 140;
        menu.ptrText[4] = 257;
        menu.typeText[4] = 7;

        menu.posTextX[5] = 140;
        menu.posTextY[5] = 140;
        menu.ptrText[5] = 258;
        menu.typeText[5] = 7;

        menu.posTextX[6] = 15;
        menu.posTextY[6] = 180;
        menu.ptrText[6] = 259;
        menu.typeText[6] = 7;

        menu.posTextX[7] = 80;
        menu.posTextY[7] = 180;
        menu.ptrText[7] = 260;
        menu.typeText[7] = 7;

        menu.posTextX[8] = 135;
        menu.posTextY[8] = 180;
        menu.ptrText[8] = 261;
        menu.typeText[8] = 7;

        menu.posTextX[9] = 140;
        menu.posTextY[9] = 230;
        menu.ptrText[9] = 274;
        menu.typeText[9] = 7;

        menu.posTextX[10] = 12;
        menu.posTextY[10] = 25;
        menu.ptrText[10] = 30000;
        menu.typeText[10] = 1;



        menu.numTrigger = 17;
        menu.pointsTriggerX[0] = 225;
        menu.pointsTriggerY[0] = 205;
        menu.deltaTriggerX[0] = 30;
        menu.deltaTriggerY[0] = 15;

        menu.pointsTriggerX[1] = 285;
        menu.pointsTriggerY[1] = 205;
        menu.deltaTriggerX[1] = 30;
        menu.deltaTriggerY[1] = 15;

        menu.pointsTriggerX[2] = 30;
        menu.pointsTriggerY[2] = 95;
        menu.deltaTriggerX[2] = 30;
        menu.deltaTriggerY[2] = 15;

        menu.pointsTriggerX[3] = 90;
        menu.pointsTriggerY[3] = 95;
        menu.deltaTriggerX[3] = 30;
        menu.deltaTriggerY[3] = 15;

        menu.pointsTriggerX[4] = 150;
        menu.pointsTriggerY[4] = 95;
        menu.deltaTriggerX[4] = 30;
        menu.deltaTriggerY[4] = 15;

        menu.pointsTriggerX[5] = 30;
        menu.pointsTriggerY[5] = 135;
        menu.deltaTriggerX[5] = 30;
        menu.deltaTriggerY[5] = 15;

        menu.pointsTriggerX[6] = 90;
        menu.pointsTriggerY[6] = 135;
        menu.deltaTriggerX[6] = 30;
        menu.deltaTriggerY[6] = 15;

        menu.pointsTriggerX[7] = 150;
        menu.pointsTriggerY[7] = 135;
        menu.deltaTriggerX[7] = 30;
        menu.deltaTriggerY[7] = 15;

        menu.pointsTriggerX[8] = 30;
        menu.pointsTriggerY[8] = 175;
        menu.deltaTriggerX[8] = 30;
        menu.deltaTriggerY[8] = 15;

        menu.pointsTriggerX[9] = 90;
        menu.pointsTriggerY[9] = 175;
        menu.deltaTriggerX[9] = 30;
        menu.deltaTriggerY[9] = 15;

        menu.pointsTriggerX[10] = 150;
        menu.pointsTriggerY[10] = 175;
        menu.deltaTriggerX[10] = 30;
        menu.deltaTriggerY[10] = 15;

        menu.pointsTriggerX[11] = 30;
        menu.pointsTriggerY[11] = 215;
        menu.deltaTriggerX[11] = 30;
        menu.deltaTriggerY[11] = 15;

        menu.pointsTriggerX[12] = 90;
        menu.pointsTriggerY[12] = 215;
        menu.deltaTriggerX[12] = 30;
        menu.deltaTriggerY[12] = 15;

        menu.pointsTriggerX[13] = 150;
        menu.pointsTriggerY[13] = 215;
        menu.deltaTriggerX[13] = 30;
        menu.deltaTriggerY[13] = 15;

        // Trigger 14 moves to (286,98); icon 2 here is at (260,80), so it keeps the offset of 26
        // right and 18 below.
        menu.pointsTriggerX[14] = 286;
        menu.pointsTriggerY[14] = 98;
        menu.deltaTriggerX[14] = 30;
        menu.deltaTriggerY[14] = 20;

        menu.pointsTriggerX[15] = 226;
        menu.pointsTriggerY[15] = 148;
        menu.deltaTriggerX[15] = 30;
        menu.deltaTriggerY[15] = 20;

        menu.pointsTriggerX[16] = 286;
        menu.pointsTriggerY[16] = 148;
        menu.deltaTriggerX[16] = 30;
        menu.deltaTriggerY[16] = 20;

        menu.event[0] = 37;
        menu.event[1] = 0;
        menu.event[2] = 40;
        menu.event[3] = 40;
        menu.event[4] = 40;
        menu.event[5] = 40;
        menu.event[6] = 40;
        menu.event[7] = 40;
        menu.event[7] = 40;
        menu.event[8] = 40;
        menu.event[9] = 40;
        menu.event[10] = 40;
        menu.event[11] = 40;
        menu.event[12] = 40;
        menu.event[13] = 40;
        menu.event[14] = 40;
        menu.event[15] = 40;
        menu.event[16] = 40;

        // Same link pattern as menu 1, with trigger 13 opening menu 4.
        menu.nextMenu[0] = 254;
        menu.nextMenu[1] = 254;
        menu.nextMenu[2] = 253;
        menu.nextMenu[3] = 253;
        menu.nextMenu[4] = 253;
        menu.nextMenu[5] = 253;
        menu.nextMenu[6] = 253;
        menu.nextMenu[7] = 253;
        menu.nextMenu[8] = 253;
        menu.nextMenu[9] = 253;
        menu.nextMenu[10] = 253;
        menu.nextMenu[11] = 253;
        menu.nextMenu[12] = 253;
        menu.nextMenu[13] = 4;
        menu.nextMenu[14] = 253;
        menu.nextMenu[15] = 253;
        menu.nextMenu[16] = 253;


        menu.menuID = 3;
        writeToFile(menu);
//---------------------------------------------------------------------------------
        //menu 3 end
        //menu 4 start
        menu = new MenuStruct();
        // Menu 4 is menu 1's layout with icon 6 moved to (125,200) with index 0, box 10 under the
        // first column at 5..55 by 200..235, text pointers 177..186, and event 39 on triggers 2 to
        // 16.
        menu.numIcons = 7;
        menu.posIconsX[0] = 200;
        menu.posIconsY[0] = 130;

        menu.posIconsX[1] = 260;
        menu.posIconsY[1] = 130;

        menu.posIconsX[2] = 230;
        menu.posIconsY[2] = 80;

        menu.posIconsX[3] = 200;
        menu.posIconsY[3] = 180;

        menu.posIconsX[4] = 260;
        menu.posIconsY[4] = 180;

        menu.posIconsX[5] = 65;
        menu.posIconsY[5] = 200;

        menu.posIconsX[6] = 125;
        menu.posIconsY[6] = 200;

        menu.indexIcons[0] = 57;
        menu.indexIcons[1] = 59;
        menu.indexIcons[2] = 58;
        menu.indexIcons[3] = 26;
        menu.indexIcons[4] = 39;
        menu.indexIcons[5] = 20;
        menu.indexIcons[6] = 0;

        menu.numBoxes = 11;

        menu.posBoxesStartX[0] = 5;
        menu.posBoxesStartY[0] = 30;
        menu.posBoxesEndX[0] = 315;
        menu.posBoxesEndY[0] = 60;
        menu.typeBox[0] = 0;

        menu.posBoxesStartX[1] = 5;
        menu.posBoxesStartY[1] = 80;
        menu.posBoxesEndX[1] = 55;
        menu.posBoxesEndY[1] = 110;
        menu.typeBox[1] = 1;

        menu.posBoxesStartX[2] = 65;
        menu.posBoxesStartY[2] = 80;
        menu.posBoxesEndX[2] = 115;
        menu.posBoxesEndY[2] = 110;
        menu.typeBox[2] = 1;

        menu.posBoxesStartX[3] = 125;
        menu.posBoxesStartY[3] = 80;
        menu.posBoxesEndX[3] = 175;
        menu.posBoxesEndY[3] = 110;
        menu.typeBox[3] = 1;

        menu.posBoxesStartX[4] = 5;
        menu.posBoxesStartY[4] = 120;
        menu.posBoxesEndX[4] = 55;
        menu.posBoxesEndY[4] = 150;
        menu.typeBox[4] = 1;

        menu.posBoxesStartX[5] = 65;
        menu.posBoxesStartY[5] = 120;
        menu.posBoxesEndX[5] = 115;
        menu.posBoxesEndY[5] = 150;
        menu.typeBox[5] = 1;

        menu.posBoxesStartX[6] = 125;
        menu.posBoxesStartY[6] = 120;
        menu.posBoxesEndX[6] = 175;
        menu.posBoxesEndY[6] = 150;
        menu.typeBox[6] = 1;

        menu.posBoxesStartX[7] = 5;
        menu.posBoxesStartY[7] = 160;
        menu.posBoxesEndX[7] = 55;
        menu.posBoxesEndY[7] = 190;
        menu.typeBox[7] = 1;

        menu.posBoxesStartX[8] = 65;
        menu.posBoxesStartY[8] = 160;
        menu.posBoxesEndX[8] = 115;
        menu.posBoxesEndY[8] = 190;
        menu.typeBox[8] = 1;

        menu.posBoxesStartX[9] = 125;
        menu.posBoxesStartY[9] = 160;
        menu.posBoxesEndX[9] = 175;
        menu.posBoxesEndY[9] = 190;
        menu.typeBox[9] = 1;

        menu.posBoxesStartX[10] = 5;
        menu.posBoxesStartY[10] = 200;
        menu.posBoxesEndX[10] = 55;
        menu.posBoxesEndY[10] = 235;
        menu.typeBox[10] = 1;

        menu.numText = 11;
        menu.posTextX[0] = 25;
        menu.posTextY[0] = 103;
        menu.ptrText[0] = 178;
        menu.typeText[0] = 7;

        menu.posTextX[1] = 85;
        menu.posTextY[1] = 103;
        menu.ptrText[1] = 179;
        menu.typeText[1] = 7;

        menu.posTextX[2] = 145;
        menu.posTextY[2] = 103;
        menu.ptrText[2] = 180;
        menu.typeText[2] = 7;

        menu.posTextX[3] = 25;
        menu.posTextY[3] = 140;
        menu.ptrText[3] = 181;
        menu.typeText[3] = 7;

        menu.posTextX[4] = 85;
        menu.posTextY[4] = 140;
        menu.ptrText[4] = 182;
        menu.typeText[4] = 7;

        menu.posTextX[5] = 145;
        menu.posTextY[5] = 140;
        menu.ptrText[5] = 183;
        menu.typeText[5] = 7;

        menu.posTextX[6] = 25;
        menu.posTextY[6] = 180;
        menu.ptrText[6] = 184;
        menu.typeText[6] = 7;

        menu.posTextX[7] = 85;
        menu.posTextY[7] = 180;
        menu.ptrText[7] = 185;
        menu.typeText[7] = 7;

        menu.posTextX[8] = 145;
        menu.posTextY[8] = 180;
        menu.ptrText[8] = 186;
        menu.typeText[8] = 7;

        // Text 9 at (25,225) falls inside the moved box 10.
        menu.posTextX[9] = 25;
        menu.posTextY[9] = 225;
        menu.ptrText[9] = 177;
        menu.typeText[9] = 7;

        menu.posTextX[10] = 12;
        menu.posTextY[10] = 25;
        menu.ptrText[10] = 30000;
        menu.typeText[10] = 1;

        menu.numTrigger = 17;
        menu.pointsTriggerX[0] = 225;
        menu.pointsTriggerY[0] = 205;
        menu.deltaTriggerX[0] = 30;
        menu.deltaTriggerY[0] = 15;

        menu.pointsTriggerX[1] = 285;
        menu.pointsTriggerY[1] = 205;
        menu.deltaTriggerX[1] = 30;
        menu.deltaTriggerY[1] = 15;

        menu.pointsTriggerX[2] = 30;
        menu.pointsTriggerY[2] = 95;
        menu.deltaTriggerX[2] = 30;
        menu.deltaTriggerY[2] = 15;

        menu.pointsTriggerX[3] = 90;
        menu.pointsTriggerY[3] = 95;
        menu.deltaTriggerX[3] = 30;
        menu.deltaTriggerY[3] = 15;

        menu.pointsTriggerX[4] = 150;
        menu.pointsTriggerY[4] = 95;
        menu.deltaTriggerX[4] = 30;
        menu.deltaTriggerY[4] = 15;

        menu.pointsTriggerX[5] = 30;
        menu.pointsTriggerY[5] = 135;
        menu.deltaTriggerX[5] = 30;
        menu.deltaTriggerY[5] = 15;

        menu.pointsTriggerX[6] = 90;
        menu.pointsTriggerY[6] = 135;
        menu.deltaTriggerX[6] = 30;
        menu.deltaTriggerY[6] = 15;

        menu.pointsTriggerX[7] = 150;
        menu.pointsTriggerY[7] = 135;
        menu.deltaTriggerX[7] = 30;
        menu.deltaTriggerY[7] = 15;

        menu.pointsTriggerX[8] = 30;
        menu.pointsTriggerY[8] = 175;
        menu.deltaTriggerX[8] = 30;
        menu.deltaTriggerY[8] = 15;

        menu.pointsTriggerX[9] = 90;
        menu.pointsTriggerY[9] = 175;
        menu.deltaTriggerX[9] = 30;
        menu.deltaTriggerY[9] = 15;

        menu.pointsTriggerX[10] = 150;
        menu.pointsTriggerY[10] = 175;
        menu.deltaTriggerX[10] = 30;
        menu.deltaTriggerY[10] = 15;

        menu.pointsTriggerX[11] = 30;
        menu.pointsTriggerY[11] = 215;
        menu.deltaTriggerX[11] = 30;
        menu.deltaTriggerY[11] = 15;

        menu.pointsTriggerX[12] = 90;
        menu.pointsTriggerY[12] = 215;
        menu.deltaTriggerX[12] = 30;
        menu.deltaTriggerY[12] = 15;

        menu.pointsTriggerX[13] = 150;
        menu.pointsTriggerY[13] = 215;
        menu.deltaTriggerX[13] = 30;
        menu.deltaTriggerY[13] = 15;

        menu.pointsTriggerX[14] = 256;
        menu.pointsTriggerY[14] = 98;
        menu.deltaTriggerX[14] = 30;
        menu.deltaTriggerY[14] = 20;

        menu.pointsTriggerX[15] = 226;
        menu.pointsTriggerY[15] = 148;
        menu.deltaTriggerX[15] = 30;
        menu.deltaTriggerY[15] = 20;

        menu.pointsTriggerX[16] = 286;
        menu.pointsTriggerY[16] = 148;
        menu.deltaTriggerX[16] = 30;
        menu.deltaTriggerY[16] = 20;

        menu.event[0] = 37;
        menu.event[1] = 0;
        menu.event[2] = 39;
        menu.event[3] = 39;
        menu.event[4] = 39;
        menu.event[5] = 39;
        menu.event[6] = 39;
        menu.event[7] = 39;
        menu.event[7] = 39;
        menu.event[8] = 39;
        menu.event[9] = 39;
        menu.event[10] = 39;
        menu.event[11] = 39;
        menu.event[12] = 39;
        menu.event[13] = 39;
        menu.event[14] = 39;
        menu.event[15] = 39;
        menu.event[16] = 39;

        menu.nextMenu[0] = 254;
        menu.nextMenu[1] = 254;
        menu.nextMenu[2] = 253;
        menu.nextMenu[3] = 253;
        menu.nextMenu[4] = 253;
        menu.nextMenu[5] = 253;
        menu.nextMenu[6] = 253;
        menu.nextMenu[7] = 253;
        menu.nextMenu[8] = 253;
        menu.nextMenu[9] = 253;
        menu.nextMenu[10] = 253;
        menu.nextMenu[11] = 253;
        menu.nextMenu[12] = 253;
        // Trigger 13 links back to menu 3, pairing with menu 3's trigger 13 link to menu 4.
        menu.nextMenu[13] = 3;
        menu.nextMenu[14] = 253;
        menu.nextMenu[15] = 253;
        menu.nextMenu[16] = 253;


        menu.menuID = 4;
        writeToFile(menu);
//---------------------------------------------------------------------------------
        //menu 4 end
        //menu 5 start
        menu = new MenuStruct();
        // Menu 5: 14 icons, the most writeToFile stores: the top corners (12,12) and (272,12),
        // then pairs 33 pixels apart at X 30/63, 125/158 and 220/253 on rows 60 and 150.
        menu.numIcons = 14;

        menu.posIconsX[0] = 12;
        menu.posIconsY[0] = 12;

        menu.posIconsX[1] = 272;
        menu.posIconsY[1] = 12;

        menu.posIconsX[2] = 30;
        menu.posIconsY[2] = 60;

        menu.posIconsX[3] = 63;
        menu.posIconsY[3] = 60;

        menu.posIconsX[4] = 30;
        menu.posIconsY[4] = 150;

        menu.posIconsX[5] = 63;
        menu.posIconsY[5] = 150;

        menu.posIconsX[6] = 125;
        menu.posIconsY[6] = 150;

        menu.posIconsX[7] = 158;
        menu.posIconsY[7] = 150;

        menu.posIconsX[8] = 220;
        menu.posIconsY[8] = 150;

        menu.posIconsX[9] = 253;
        menu.posIconsY[9] = 150;

        menu.posIconsX[10] = 220;
        menu.posIconsY[10] = 60;

        menu.posIconsX[11] = 253;
        menu.posIconsY[11] = 60;

        menu.posIconsX[12] = 125;
        menu.posIconsY[12] = 60;

        menu.posIconsX[13] = 158;
        menu.posIconsY[13] = 60;







        menu.indexIcons[0] = 21;
        menu.indexIcons[1] = 56;
        menu.indexIcons[2] = 65;
        menu.indexIcons[3] = 31;
        menu.indexIcons[4] = 37;
        menu.indexIcons[5] = 38;
        menu.indexIcons[6] = 44;
        menu.indexIcons[7] = 46;
        menu.indexIcons[8] = 6;
        menu.indexIcons[9] = 7;
        menu.indexIcons[10] = 2;
        menu.indexIcons[11] = 3;
        menu.indexIcons[12] = 67;
        menu.indexIcons[13] = 68;

        //creating the menu boxes

        menu.numBoxes = 1;
        // The title box uses the same 52..265 by 15..44 span as the layout helpers, here with type
        // 7.
        menu.posBoxesStartX[0] = 52;
        menu.posBoxesStartY[0] = 15;
        menu.posBoxesEndX[0] = 265;
        menu.posBoxesEndY[0] = 44;
        menu.typeBox[0] = 7;


        //we now do the text
        menu.numText = 7;
        // Text 0 (type 2) at (50,40) lies inside the title box; texts 1 to 6 use type 14 at Y 145
        // and 235, below the two icon rows.
        menu.posTextX[0] = 50;
        menu.posTextY[0] = 40;
        menu.ptrText[0] = 0;
        menu.typeText[0] = 2;

        menu.posTextX[1] = 30;
        menu.posTextY[1] = 145;
        menu.ptrText[1] = 491;
        menu.typeText[1] = 14;

        menu.posTextX[2] = 30;
        menu.posTextY[2] = 235;
        menu.ptrText[2] = 6;
        menu.typeText[2] = 14;

        menu.posTextX[3] = 125;
        menu.posTextY[3] = 235;
        menu.ptrText[3] = 7;
        menu.typeText[3] = 14;

        menu.posTextX[4] = 220;
        menu.posTextY[4] = 235;
        menu.ptrText[4] = 492;
        menu.typeText[4] = 14;

        menu.posTextX[5] = 220;
        menu.posTextY[5] = 145;
        menu.ptrText[5] = 10;
        menu.typeText[5] = 14;

        menu.posTextX[6] = 125;
        menu.posTextY[6] = 145;
        menu.ptrText[6] = 5;
        menu.typeText[6] = 14;

        //do the trigger
        menu.numTrigger = 8;

        // Eight triggers: the corners at (30,30) and (290,30) with deltas 50 by 20, then six
        // placed 30 right and 30 below the left icon of each pair, e.g. (60,90) for the pair
        // starting at (30,60).
        menu.pointsTriggerX[0] = 30;
        menu.pointsTriggerY[0] = 30;
        menu.deltaTriggerX[0] = 50;
        menu.deltaTriggerY[0] = 20;

        menu.pointsTriggerX[1] = 290;
        menu.pointsTriggerY[1] = 30;
        menu.deltaTriggerX[1] = 50;
        menu.deltaTriggerY[1] = 20;

        menu.pointsTriggerX[2] = 60;
        menu.pointsTriggerY[2] = 90;
        menu.deltaTriggerX[2] = 30;
        menu.deltaTriggerY[2] = 30;

        menu.pointsTriggerX[3] = 60;
        menu.pointsTriggerY[3] = 180;
        menu.deltaTriggerX[3] = 30;
        menu.deltaTriggerY[3] = 30;

        menu.pointsTriggerX[4] = 155;
        menu.pointsTriggerY[4] = 180;
        menu.deltaTriggerX[4] = 30;
        menu.deltaTriggerY[4] = 30;

        menu.pointsTriggerX[5] = 250;
        menu.pointsTriggerY[5] = 180;
        menu.deltaTriggerX[5] = 30;
        menu.deltaTriggerY[5] = 30;

        menu.pointsTriggerX[6] = 155;
        menu.pointsTriggerY[6] = 90;
        menu.deltaTriggerX[6] = 30;
        menu.deltaTriggerY[6] = 30;

        menu.pointsTriggerX[7] = 250;
        menu.pointsTriggerY[7] = 90;
        menu.deltaTriggerX[7] = 30;
        menu.deltaTriggerY[7] = 30;


        //link the array
        menu.event[2] = 46;
        menu.event[5] = 47;
        menu.event[6] = 50;
        // Triggers 0 and 1 open menu 2, triggers 3 and 4 both open menu 22, 5 opens 16 and 6 opens
        // 10; events are set only on triggers 2, 5 and 6.
        menu.nextMenu[0] = 2;
        menu.nextMenu[1] = 2;
        menu.nextMenu[2] = 63;
        menu.nextMenu[3] = 22;       // menu 22
        menu.nextMenu[4] = 22;       // menu 22
        menu.nextMenu[5] = 16;
        menu.nextMenu[6] = 10;

        menu.nextMenu[7] = 126;//screen type 126, not a menu
        menu.menuID = 5;
        writeToFile(menu);
//---------------------------------------------------------------------------------

        //menu 5 end
        //menu 6 start
        menu = new MenuStruct();
        // Menu 6: corner icons with indices 118 and 116, three icon pairs 34 pixels apart on row
        // 150, a type-8 title box and four texts.
        menu.numIcons = 8;

        menu.posIconsX[0] = 12;
        menu.posIconsY[0] = 12;

        menu.posIconsX[1] = 272;
        menu.posIconsY[1] = 12;

        menu.posIconsX[2] = 44;
        menu.posIconsY[2] = 150;

        menu.posIconsX[3] = 78;
        menu.posIconsY[3] = 150;

        menu.posIconsX[4] = 128;
        menu.posIconsY[4] = 150;

        menu.posIconsX[5] = 162;
        menu.posIconsY[5] = 150;

        menu.posIconsX[6] = 211;
        menu.posIconsY[6] = 150;

        menu.posIconsX[7] = 245;
        menu.posIconsY[7] = 150;



        menu.indexIcons[0] = 118;
        menu.indexIcons[1] = 116;
        menu.indexIcons[2] = 4;
        menu.indexIcons[3] = 5;
        menu.indexIcons[4] = 2;
        menu.indexIcons[5] = 3;
        menu.indexIcons[6] = 6;
        menu.indexIcons[7] = 7;


        menu.numBoxes = 1;
        menu.posBoxesStartX[0] = 52;
        menu.posBoxesStartY[0] = 15;
        menu.posBoxesEndX[0] = 265;
        menu.posBoxesEndY[0] = 44;
        menu.typeBox[0] = 8;

        menu.numText = 4;
        menu.posTextX[0] = 50;
        menu.posTextY[0] = 40;
        menu.ptrText[0] = 12;
        menu.typeText[0] = 3;

        menu.posTextX[1] = 50;
        menu.posTextY[1] = 235;
        menu.ptrText[1] = 9;
        menu.typeText[1] = 6;

        menu.posTextX[2] = 128;
        menu.posTextY[2] = 235;
        menu.ptrText[2] = 491;
        menu.typeText[2] = 14;

        menu.posTextX[3] = 210;
        menu.posTextY[3] = 235;
        menu.ptrText[3] = 11;
        menu.typeText[3] = 6;



        // Triggers 2 to 4 are not on one row (Y 170, 180 and 190), each with deltas 30.
        menu.numTrigger = 5;

        menu.pointsTriggerX[0] = 30;
        menu.pointsTriggerY[0] = 30;
        menu.deltaTriggerX[0] = 50;
        menu.deltaTriggerY[0] = 20;

        menu.pointsTriggerX[1] = 290;
        menu.pointsTriggerY[1] = 30;
        menu.deltaTriggerX[1] = 50;
        menu.deltaTriggerY[1] = 20;

        menu.pointsTriggerX[2] = 80;
        menu.pointsTriggerY[2] = 170;
        menu.deltaTriggerX[2] = 30;
        menu.deltaTriggerY[2] = 30;

        menu.pointsTriggerX[3] = 160;
        menu.pointsTriggerY[3] = 180;
        menu.deltaTriggerX[3] = 30;
        menu.deltaTriggerY[3] = 30;

        menu.pointsTriggerX[4] = 250;
        menu.pointsTriggerY[4] = 190;
        menu.deltaTriggerX[4] = 30;
        menu.deltaTriggerY[4] = 30;

        //link the array
        menu.event[2] = 46;
        menu.event[4] = 47;
        // Trigger 0 returns to menu 5, 2 opens menu 8, 3 opens menu 7 and 4 opens menu 16.
        menu.nextMenu[0] = 5;
        menu.nextMenu[1] = 2;
        menu.nextMenu[2] = 8;
        menu.nextMenu[3] = 7;
        menu.nextMenu[4] = 16;
        menu.menuID = 6;
        writeToFile(menu);
//---------------------------------------------------------------------------------

        //menu 6 end
        //menu 7 start
        menu = new MenuStruct();

        //num icons
        menu.numIcons = 3;

        // Menu 7: the two corner icons and one at (135,180); its title box is type 2, and every
        // menu from here to 30 has a type-2 box.
        menu.posIconsX[0] = 12;
        menu.posIconsY[0] = 12;

        menu.posIconsX[1] = 272;
        menu.posIconsY[1] = 12;

        menu.posIconsX[2] = 135;
        menu.posIconsY[2] = 180;



        //For the icons
        menu.indexIcons[0] = 119;
        menu.indexIcons[1] = 117;
        menu.indexIcons[2] = 72;


        //For box
        menu.numBoxes = 1;
        menu.posBoxesStartX[0] = 52;
        menu.posBoxesStartY[0] = 15;
        menu.posBoxesEndX[0] = 265;
        menu.posBoxesEndY[0] = 44;
        menu.typeBox[0] = 2;

        //for the text
        menu.numText = 5;
        menu.posTextX[0] = 50;
        menu.posTextY[0] = 40;
        menu.ptrText[0] = 520;
        menu.typeText[0] = 4;

        menu.posTextX[1] = 20;
        menu.posTextY[1] = 80;
        menu.ptrText[1] = 14;
        menu.typeText[1] = 1;

        menu.posTextX[2] = 20;
        menu.posTextY[2] = 130;
        menu.ptrText[2] = 15;
        menu.typeText[2] = 1;

        // Texts 3 and 4 use ptrText 31011 and 31010 with type 9, stored little-endian like every
        // ptrText.
        menu.posTextX[3] = 20;
        menu.posTextY[3] = 105;
        menu.ptrText[3] = 31011;
        menu.typeText[3] = 9;

        menu.posTextX[4] = 20;
        menu.posTextY[4] = 155;
        menu.ptrText[4] = 31010;
        menu.typeText[4] = 9;


        //Handles the trigger

        menu.numTrigger = 3;

        menu.pointsTriggerX[0] = 30;
        menu.pointsTriggerY[0] = 30;
        menu.deltaTriggerX[0] = 50;
        menu.deltaTriggerY[0] = 20;

        menu.pointsTriggerX[1] = 290;
        menu.pointsTriggerY[1] = 30;
        menu.deltaTriggerX[1] = 50;
        menu.deltaTriggerY[1] = 20;

        // Trigger 2 at (150,200), with deltas 50 by 30, sits 15 right and 20 below icon 2 at
        // (135,180).
        menu.pointsTriggerX[2] = 150;
        menu.pointsTriggerY[2] = 200;
        menu.deltaTriggerX[2] = 50;
        menu.deltaTriggerY[2] = 30;


        //link the array
        menu.event[2] = 55;

        //link value
        menu.nextMenu[0] = 126;
        // Trigger 2, which also carries event 55, links to 7, this menu itself; trigger 1 goes to
        // menu 2.
        menu.nextMenu[1] = 2;
        menu.nextMenu[2] = 7;

        menu.menuID = 7;
        writeToFile(menu);
//---------------------------------------------------------------------------------
        //menu 7 end
        //menu 8 start
        menu = new MenuStruct();

        // Menu 8: two type-0 bars 12..240 wide and 22 high at Y 75 and 130, each with an index-55
        // icon at X 238 at its right end.
        menu.numIcons = 6;

        menu.posIconsX[0] = 12;
        menu.posIconsY[0] = 12;

        menu.posIconsX[1] = 272;
        menu.posIconsY[1] = 12;

        menu.posIconsX[2] = 238;
        menu.posIconsY[2] = 75;

        menu.posIconsX[3] = 110;
        menu.posIconsY[3] = 180;

        menu.posIconsX[4] = 170;
        menu.posIconsY[4] = 180;

        menu.posIconsX[5] = 238;
        menu.posIconsY[5] = 130;

        //handles name of icons

        menu.indexIcons[0] = 119;
        menu.indexIcons[1] = 117;
        menu.indexIcons[2] = 55;
        menu.indexIcons[3] = 1;
        menu.indexIcons[4] = 39;
        menu.indexIcons[5] = 55;

        //handles the number of boxes
        menu.numBoxes = 3;
        menu.posBoxesStartX[0] = 52;
        menu.posBoxesStartY[0] = 15;
        menu.posBoxesEndX[0] = 265;
        menu.posBoxesEndY[0] = 44;
        menu.typeBox[0] = 2;


        menu.posBoxesStartX[1] = 12;
        menu.posBoxesStartY[1] = 75;
        menu.posBoxesEndX[1] = 240;
        menu.posBoxesEndY[1] = 97;
        menu.typeBox[1] = 0;

        menu.posBoxesStartX[2] = 12;
        menu.posBoxesStartY[2] = 130;
        menu.posBoxesEndX[2] = 240;
        menu.posBoxesEndY[2] = 152;
        menu.typeBox[2] = 0;

        //TEXT
        menu.numText = 5;

        // Each bar has a type-1 text just above it (Y 72 and 125) and a type-10 text just below it
        // (Y 95 and 150); ptrText 31000 goes with the upper bar and 31001 with the lower.
        menu.posTextX[0] = 50;
        menu.posTextY[0] = 40;
        menu.ptrText[0] = 313;
        menu.typeText[0] = 4;

        menu.posTextX[1] = 20;
        menu.posTextY[1] = 125;
        menu.ptrText[1] = 23;
        menu.typeText[1] = 1;

        menu.posTextX[2] = 15;
        menu.posTextY[2] = 150;
        menu.ptrText[2] = 31001;
        menu.typeText[2] = 10;

        menu.posTextX[3] = 20;
        menu.posTextY[3] = 72;
        menu.ptrText[3] = 212;
        menu.typeText[3] = 1;

        menu.posTextX[4] = 15;
        menu.posTextY[4] = 95;
        menu.ptrText[4] = 31000;
        menu.typeText[4] = 10;

        //handing the trigger
        menu.numTrigger = 6;

        menu.pointsTriggerX[0] = 30;
        menu.pointsTriggerY[0] = 30;
        menu.deltaTriggerX[0] = 50;
        menu.deltaTriggerY[0] = 20;

        menu.pointsTriggerX[1] = 290;
        menu.pointsTriggerY[1] = 30;
        menu.deltaTriggerX[1] = 50;
        menu.deltaTriggerY[1] = 20;


        // Trigger 2 at (250,90) and trigger 5 at (250,140) lie beside the two bar-end icons, with
        // deltas 20 by 20 and 30 by 20.
        menu.pointsTriggerX[2] = 250;
        menu.pointsTriggerY[2] = 90;
        menu.deltaTriggerX[2] = 20;
        menu.deltaTriggerY[2] = 20;

        menu.pointsTriggerX[3] = 135;
        menu.pointsTriggerY[3] = 205;
        menu.deltaTriggerX[3] = 30;
        menu.deltaTriggerY[3] = 30;

        menu.pointsTriggerX[4] = 195;
        menu.pointsTriggerY[4] = 205;
        menu.deltaTriggerX[4] = 30;
        menu.deltaTriggerY[4] = 30;

        menu.pointsTriggerX[5] = 250;
        menu.pointsTriggerY[5] = 140;
        menu.deltaTriggerX[5] = 30;
        menu.deltaTriggerY[5] = 20;


        //HANDLING EVENTS AND LINKING


        menu.event[2] = 1;

        // Trigger 3 carries event 48 and opens menu 5, the same target as trigger 4, which has no
        // event; trigger 5 carries event 2 and opens 63.
        menu.event[3] = 48;

        menu.event[5] = 2;

        menu.nextMenu[0] = 5;
        menu.nextMenu[1] = 2;
        menu.nextMenu[2] = 3;
        menu.nextMenu[3] = 5;
        menu.nextMenu[4] = 5;
        menu.nextMenu[5] = 63;


        menu.menuID = 8;
        writeToFile(menu);
//---------------------------------------------------------------------------------
        //menu 8 end
        //menu 9 start
        menu = new MenuStruct();
        // Menu 9 puts the corner icons in slots 2 and 3, after two icons at X 12, so the corner
        // triggers are also slots 2 and 3.
        menu.numIcons = 4;



        menu.posIconsX[0] = 12;
        menu.posIconsY[0] = 75;

        menu.posIconsX[1] = 12;
        menu.posIconsY[1] = 140;

        menu.posIconsX[2] = 12;
        menu.posIconsY[2] = 12;

        menu.posIconsX[3] = 272;
        menu.posIconsY[3] = 12;



        menu.indexIcons[0] = 66;
        menu.indexIcons[1] = 65;
        menu.indexIcons[2] = 119;
        menu.indexIcons[3] = 117;

        //handes the boxes
        menu.numBoxes = 1;
        menu.posBoxesStartX[0] = 52;
        menu.posBoxesStartY[0] = 15;
        menu.posBoxesEndX[0] = 265;
        menu.posBoxesEndY[0] = 44;
        menu.typeBox[0] = 2;


        //handling the text
        menu.numText = 2;

        menu.posTextX[0] = 80;
        menu.posTextY[0] = 110;
        menu.ptrText[0] = 24;
        menu.typeText[0] = 1;

        menu.posTextX[1] = 80;
        menu.posTextY[1] = 180;
        menu.ptrText[1] = 25;
        menu.typeText[1] = 1;


        //handling the trigger
        menu.numTrigger = 4;

        // Triggers 0 and 1 at X 30, with deltas 50 by 30, lie next to the icons at (12,75) and
        // (12,140).
        menu.pointsTriggerX[0] = 30;
        menu.pointsTriggerY[0] = 90;
        menu.deltaTriggerX[0] = 50;
        menu.deltaTriggerY[0] = 30;

        menu.pointsTriggerX[1] = 30;
        menu.pointsTriggerY[1] = 160;
        menu.deltaTriggerX[1] = 50;
        menu.deltaTriggerY[1] = 30;

        menu.pointsTriggerX[2] = 30;
        menu.pointsTriggerY[2] = 30;
        menu.deltaTriggerX[2] = 50;
        menu.deltaTriggerY[2] = 20;

        menu.pointsTriggerX[3] = 290;
        menu.pointsTriggerY[3] = 30;
        menu.deltaTriggerX[3] = 50;
        menu.deltaTriggerY[3] = 20;


        //HANDLING EVENTS AND LINKING

        menu.event[0] = 50;




        // Trigger 0 opens menu 19 with event 50, trigger 1 opens menu 22, and the corner triggers
        // open menus 5 and 2.
        menu.nextMenu[0] = 19;
        menu.nextMenu[1] = 22;
        menu.nextMenu[2] = 5;
        menu.nextMenu[3] = 2;


        menu.menuID = 9;
        writeToFile(menu);
//---------------------------------------------------------------------------------
        //menu 9 end
        //menu 10 start
        menu = new MenuStruct();
        //HANDES ICONS
        menu.numIcons = 6;

        // Menu 10: menu 8's two-bar screen with bars widened to 12..270, bar-end icons at X 268,
        // and a strip of three 30-by-5 boxes at Y 5..10.
        menu.posIconsX[0] = 12;
        menu.posIconsY[0] = 12;

        menu.posIconsX[1] = 272;
        menu.posIconsY[1] = 12;

        menu.posIconsX[2] = 268;
        menu.posIconsY[2] = 75;

        menu.posIconsX[3] = 268;
        menu.posIconsY[3] = 130;

        menu.posIconsX[4] = 110;
        menu.posIconsY[4] = 180;

        menu.posIconsX[5] = 170;
        menu.posIconsY[5] = 180;


        //handling the icon names


        menu.indexIcons[0] = 119;
        menu.indexIcons[1] = 117;
        menu.indexIcons[2] = 55;
        menu.indexIcons[3] = 55;
        menu.indexIcons[4] = 60;
        menu.indexIcons[5] = 64;
        //handing the boxes
        menu.numBoxes = 6;
        menu.posBoxesStartX[0] = 52;
        menu.posBoxesStartY[0] = 15;
        menu.posBoxesEndX[0] = 265;
        menu.posBoxesEndY[0] = 44;
        menu.typeBox[0] = 2;


        menu.posBoxesStartX[1] = 12;
        menu.posBoxesStartY[1] = 75;
        menu.posBoxesEndX[1] = 270;
        menu.posBoxesEndY[1] = 97;
        menu.typeBox[1] = 0;


        menu.posBoxesStartX[2] = 12;
        menu.posBoxesStartY[2] = 130;
        menu.posBoxesEndX[2] = 270;
        menu.posBoxesEndY[2] = 152;
        menu.typeBox[2] = 0;


        // This strip has one type-14 box then two of type 15; menus 11 and 12 change it to two
        // then one, and three then none, and menus 24 to 26 repeat that sequence.
        menu.posBoxesStartX[3] = 115;
        menu.posBoxesStartY[3] = 5;
        menu.posBoxesEndX[3] = 145;
        menu.posBoxesEndY[3] = 10;
        menu.typeBox[3] = 14;


        menu.posBoxesStartX[4] = 145;
        menu.posBoxesStartY[4] = 5;
        menu.posBoxesEndX[4] = 175;
        menu.posBoxesEndY[4] = 10;
        menu.typeBox[4] = 15;

        menu.posBoxesStartX[5] = 175;
        menu.posBoxesStartY[5] = 5;
        menu.posBoxesEndX[5] = 205;
        menu.posBoxesEndY[5] = 10;
        menu.typeBox[5] = 15;

        //Handes TEXT

        menu.numText = 5;
        menu.posTextX[0] = 50;
        menu.posTextY[0] = 40;
        menu.ptrText[0] = 19;
        menu.typeText[0] = 4;

        menu.posTextX[1] = 12;
        menu.posTextY[1] = 70;
        menu.ptrText[1] = 26;
        menu.typeText[1] = 1;

        menu.posTextX[2] = 12;
        menu.posTextY[2] = 122;
        menu.ptrText[2] = 212;
        menu.typeText[2] = 1;

        menu.posTextX[3] = 15;
        menu.posTextY[3] = 95;
        menu.ptrText[3] = 31000;
        menu.typeText[3] = 10;

        menu.posTextX[4] = 15;
        menu.posTextY[4] = 150;
        menu.ptrText[4] = 31001;
        menu.typeText[4] = 10;

        //HANDING TRIGGER
        menu.numTrigger = 5;

        menu.pointsTriggerX[0] = 30;
        menu.pointsTriggerY[0] = 30;
        menu.deltaTriggerX[0] = 50;
        menu.deltaTriggerY[0] = 20;

        menu.pointsTriggerX[1] = 290;
        menu.pointsTriggerY[1] = 30;
        menu.deltaTriggerX[1] = 50;
        menu.deltaTriggerY[1] = 20;


        // Triggers 2 and 3 at X 300 lie right of the bar-end icons at (268,75) and (268,130).
        menu.pointsTriggerX[2] = 300;
        menu.pointsTriggerY[2] = 80;
        menu.deltaTriggerX[2] = 30;
        menu.deltaTriggerY[2] = 20;

        menu.pointsTriggerX[3] = 300;
        menu.pointsTriggerY[3] = 140;
        menu.deltaTriggerX[3] = 30;
        menu.deltaTriggerY[3] = 20;

        menu.pointsTriggerX[4] = 200;
        menu.pointsTriggerY[4] = 200;
        menu.deltaTriggerX[4] = 30;
        menu.deltaTriggerY[4] = 30;

        //LINKING

        menu.event[2] = 1;
        menu.event[3] = 2;

        // Trigger 4 opens menu 11, the next step of the 10-11-12 chain; triggers 2 and 3 both open
        // menu 3.
        menu.nextMenu[0] = 5;
        menu.nextMenu[1] = 2;
        menu.nextMenu[2] = 3;
        menu.nextMenu[3] = 3;
        menu.nextMenu[4] = 11;



        menu.menuID = 10;
        writeToFile(menu);
//---------------------------------------------------------------------------------

        //menu 10 end
        //menu 11 start
        menu = new MenuStruct();
        //HANDES ICONS
        menu.numIcons = 6;

        // Menu 11: the second bar moves down to Y 140..162 with its icon at (268,140); slots 3 and
        // 4 hold the bottom buttons and slot 5 that bar icon, an order unlike menu 10's.
        menu.posIconsX[0] = 12;
        menu.posIconsY[0] = 12;

        menu.posIconsX[1] = 272;
        menu.posIconsY[1] = 12;

        menu.posIconsX[2] = 268;
        menu.posIconsY[2] = 75;

        menu.posIconsX[3] = 110;
        menu.posIconsY[3] = 180;

        menu.posIconsX[4] = 170;
        menu.posIconsY[4] = 180;

        menu.posIconsX[5] = 268;
        menu.posIconsY[5] = 140;


        //handling the icon names


        menu.indexIcons[0] = 119;
        menu.indexIcons[1] = 117;
        menu.indexIcons[2] = 55;
        menu.indexIcons[3] = 63;
        menu.indexIcons[4] = 64;
        menu.indexIcons[5] = 55;



        //handing the boxes
        menu.numBoxes = 6;
        menu.posBoxesStartX[0] = 52;
        menu.posBoxesStartY[0] = 15;
        menu.posBoxesEndX[0] = 265;
        menu.posBoxesEndY[0] = 44;
        menu.typeBox[0] = 2;


        menu.posBoxesStartX[1] = 12;
        menu.posBoxesStartY[1] = 75;
        menu.posBoxesEndX[1] = 270;
        menu.posBoxesEndY[1] = 97;
        menu.typeBox[1] = 0;


        menu.posBoxesStartX[2] = 12;
        menu.posBoxesStartY[2] = 140;
        menu.posBoxesEndX[2] = 270;
        menu.posBoxesEndY[2] = 162;
        menu.typeBox[2] = 0;



        menu.posBoxesStartX[3] = 115;
        menu.posBoxesStartY[3] = 5;
        menu.posBoxesEndX[3] = 145;
        menu.posBoxesEndY[3] = 10;
        menu.typeBox[3] = 14;


        menu.posBoxesStartX[4] = 145;
        menu.posBoxesStartY[4] = 5;
        menu.posBoxesEndX[4] = 175;
        menu.posBoxesEndY[4] = 10;
        menu.typeBox[4] = 14;

        menu.posBoxesStartX[5] = 175;
        menu.posBoxesStartY[5] = 5;
        menu.posBoxesEndX[5] = 205;
        menu.posBoxesEndY[5] = 10;
        menu.typeBox[5] = 15;

        //Handes TEXT

        menu.numText = 5;
        menu.posTextX[0] = 50;
        menu.posTextY[0] = 40;
        menu.ptrText[0] = 20;
        menu.typeText[0] = 4;

        menu.posTextX[1] = 20;
        menu.posTextY[1] = 70;
        menu.ptrText[1] = 27;
        menu.typeText[1] = 1;

        menu.posTextX[2] = 20;
        menu.posTextY[2] = 135;
        menu.ptrText[2] = 29;
        menu.typeText[2] = 1;

        menu.posTextX[3] = 20;
        menu.posTextY[3] = 95;
        menu.ptrText[3] = 31003;
        menu.typeText[3] = 10;

        menu.posTextX[4] = 20;
        menu.posTextY[4] = 160;
        menu.ptrText[4] = 31004;
        menu.typeText[4] = 10;

        //HANDING TRIGGER
        menu.numTrigger = 6;

        menu.pointsTriggerX[0] = 30;
        menu.pointsTriggerY[0] = 30;
        menu.deltaTriggerX[0] = 50;
        menu.deltaTriggerY[0] = 20;

        menu.pointsTriggerX[1] = 290;
        menu.pointsTriggerY[1] = 30;
        menu.deltaTriggerX[1] = 50;
        menu.deltaTriggerY[1] = 20;


        menu.pointsTriggerX[2] = 300;
        menu.pointsTriggerY[2] = 85;
        menu.deltaTriggerX[2] = 30;
        menu.deltaTriggerY[2] = 20;

        menu.pointsTriggerX[3] = 300;
        menu.pointsTriggerY[3] = 170;

        menu.deltaTriggerX[3] = 30;
        menu.deltaTriggerY[3] = 20;

        menu.pointsTriggerX[4] = 140;
        menu.pointsTriggerY[4] = 200;
        menu.deltaTriggerX[4] = 30;
        menu.deltaTriggerY[4] = 30;

        menu.pointsTriggerX[5] = 200;
        menu.pointsTriggerY[5] = 200;
        menu.deltaTriggerX[5] = 30;
        menu.deltaTriggerY[5] = 30;


        //LINKING

        menu.event[2] = 4;
        menu.event[3] = 5;

        // Triggers 0 and 4 return to menu 10 and trigger 5 moves on to menu 12; trigger 2 opens 15
        // and trigger 3 opens 116.
        menu.nextMenu[0] = 10;
        menu.nextMenu[1] = 2;
        menu.nextMenu[2] = 15;
        menu.nextMenu[3] = 116;
        menu.nextMenu[4] = 10;
        menu.nextMenu[5] = 12;





        menu.menuID = 11;
        writeToFile(menu);
//---------------------------------------------------------------------------------
        //menu 11 end
        //menu 12 start
        menu = new MenuStruct();
        //HANDES ICONS
        menu.numIcons = 6;

        // Menu 12: one bar with its end icon, three strip boxes all of type 14, and three texts.
        menu.posIconsX[0] = 12;
        menu.posIconsY[0] = 12;

        menu.posIconsX[1] = 272;
        menu.posIconsY[1] = 12;

        menu.posIconsX[2] = 268;
        menu.posIconsY[2] = 75;



        menu.posIconsX[4] = 110;
        menu.posIconsY[4] = 180;

        menu.posIconsX[5] = 170;
        menu.posIconsY[5] = 180;



        //handling the icon names


        menu.indexIcons[0] = 119;
        menu.indexIcons[1] = 117;
        menu.indexIcons[2] = 55;
        menu.indexIcons[3] = 55;

        menu.indexIcons[4] = 63;

        menu.indexIcons[5] = 1;









        //handing the boxes
        menu.numBoxes = 5;

        menu.posBoxesStartX[0] = 52;
        menu.posBoxesStartY[0] = 15;
        menu.posBoxesEndX[0] = 265;
        menu.posBoxesEndY[0] = 44;
        menu.typeBox[0] = 2;


        menu.posBoxesStartX[1] = 12;
        menu.posBoxesStartY[1] = 75;
        menu.posBoxesEndX[1] = 270;
        menu.posBoxesEndY[1] = 97;
        menu.typeBox[1] = 0;

        menu.posBoxesStartX[2] = 115;
        menu.posBoxesStartY[2] = 5;
        menu.posBoxesEndX[2] = 145;
        menu.posBoxesEndY[2] = 10;
        menu.typeBox[2] = 14;


        menu.posBoxesStartX[3] = 145;
        menu.posBoxesStartY[3] = 5;
        menu.posBoxesEndX[3] = 175;
        menu.posBoxesEndY[3] = 10;
        menu.typeBox[3] = 14;


        menu.posBoxesStartX[4] = 175;
        menu.posBoxesStartY[4] = 5;
        menu.posBoxesEndX[4] = 205;
        menu.posBoxesEndY[4] = 10;
        menu.typeBox[4] = 14;








        //Handes TEXT

        menu.numText = 3;
        // Text 1 uses ptrText 31500 with type 1 at X 12, the same pair and X as menu 26's text 1.
        menu.posTextX[0] = 50;
        menu.posTextY[0] = 40;
        menu.ptrText[0] = 21;
        menu.typeText[0] = 4;

        menu.posTextX[1] = 12;
        menu.posTextY[1] = 70;
        menu.ptrText[1] = 31500;
        menu.typeText[1] = 1;

        menu.posTextX[2] = 20;
        menu.posTextY[2] = 95;
        menu.ptrText[2] = 31005;
        menu.typeText[2] = 10;

        //Handing trigger
        menu.numTrigger = 5;

        menu.pointsTriggerX[0] = 30;
        menu.pointsTriggerY[0] = 30;
        menu.deltaTriggerX[0] = 50;
        menu.deltaTriggerY[0] = 20;

        menu.pointsTriggerX[1] = 290;
        menu.pointsTriggerY[1] = 30;
        menu.deltaTriggerX[1] = 50;
        menu.deltaTriggerY[1] = 20;


        menu.pointsTriggerX[2] = 300;
        menu.pointsTriggerY[2] = 80;
        menu.deltaTriggerX[2] = 30;
        menu.deltaTriggerY[2] = 20;

        menu.pointsTriggerX[3] = 140;
        menu.pointsTriggerY[3] = 200;
        menu.deltaTriggerX[3] = 30;
        menu.deltaTriggerY[3] = 30;

        menu.pointsTriggerX[4] = 200;
        menu.pointsTriggerY[4] = 200;
        menu.deltaTriggerX[4] = 30;
        menu.deltaTriggerY[4] = 30;
        //LINKING

        menu.event[2] = 6;
        menu.event[4] = 114;



        // Triggers 0 and 3 return to menu 11, trigger 4 moves on to menu 19 with event 114, and
        // trigger 2 opens menu 3 with event 6.
        menu.nextMenu[0] = 11;
        menu.nextMenu[1] = 2;
        menu.nextMenu[2] = 3;
        menu.nextMenu[3] = 11;
        menu.nextMenu[4] = 19;



        menu.menuID = 12;
        writeToFile(menu);
//---------------------------------------------------------------------------------

        //menu 12 end
        //menu 13 start
        menu = new MenuStruct();
        //HANDES ICONS
        menu.numIcons = 6;

        // Menu 13: two index-25 icons at X 12, Y 60 and 130, in place of bars, a three-box strip
        // (14, 14, 15) and texts at X 80 beside the icons.
        menu.posIconsX[0] = 12;
        menu.posIconsY[0] = 12;

        menu.posIconsX[1] = 272;
        menu.posIconsY[1] = 12;

        menu.posIconsX[2] = 12;
        menu.posIconsY[2] = 60;

        menu.posIconsX[3] = 12;
        menu.posIconsY[3] = 130;

        menu.posIconsX[4] = 110;
        menu.posIconsY[4] = 180;

        menu.posIconsX[5] = 170;
        menu.posIconsY[5] = 180;



        //handling the icon names


        menu.indexIcons[0] = 119;
        menu.indexIcons[1] = 117;
        menu.indexIcons[2] = 25;
        menu.indexIcons[3] = 25;
        menu.indexIcons[4] = 63;
        menu.indexIcons[5] = 1;


        //handing the boxes
        menu.numBoxes = 4;
        menu.posBoxesStartX[0] = 52;
        menu.posBoxesStartY[0] = 15;
        menu.posBoxesEndX[0] = 265;
        menu.posBoxesEndY[0] = 44;
        menu.typeBox[0] = 2;


        menu.posBoxesStartX[1] = 115;
        menu.posBoxesStartY[1] = 5;
        menu.posBoxesEndX[1] = 145;
        menu.posBoxesEndY[1] = 10;
        menu.typeBox[1] = 14;


        menu.posBoxesStartX[2] = 145;
        menu.posBoxesStartY[2] = 5;
        menu.posBoxesEndX[2] = 175;
        menu.posBoxesEndY[2] = 10;
        menu.typeBox[2] = 14;

        menu.posBoxesStartX[3] = 175;
        menu.posBoxesStartY[3] = 5;
        menu.posBoxesEndX[3] = 205;
        menu.posBoxesEndY[3] = 10;
        menu.typeBox[3] = 15;

        //Handes TEXT

        menu.numText = 5;
        menu.posTextX[0] = 50;
        menu.posTextY[0] = 40;
        menu.ptrText[0] = 100;
        menu.typeText[0] = 4;

        menu.posTextX[1] = 80;
        menu.posTextY[1] = 80;
        menu.ptrText[1] = 356;
        menu.typeText[1] = 1;

        menu.posTextX[2] = 80;
        menu.posTextY[2] = 150;
        menu.ptrText[2] = 357;
        menu.typeText[2] = 1;

        menu.posTextX[3] = 80;
        menu.posTextY[3] = 100;
        menu.ptrText[3] = 31002;
        menu.typeText[3] = 9;

        menu.posTextX[4] = 80;
        menu.posTextY[4] = 170;
        menu.ptrText[4] = 31003;
        menu.typeText[4] = 9;

        //Handing the trigger
        menu.numTrigger = 6;

        menu.pointsTriggerX[0] = 30;
        menu.pointsTriggerY[0] = 30;
        menu.deltaTriggerX[0] = 50;
        menu.deltaTriggerY[0] = 20;

        menu.pointsTriggerX[1] = 290;
        menu.pointsTriggerY[1] = 30;
        menu.deltaTriggerX[1] = 50;
        menu.deltaTriggerY[1] = 20;




        // Triggers 2 and 3 at (40,70) and (40,140) sit next to the icons at (12,60) and (12,130),
        // with deltas 30.
        menu.pointsTriggerX[2] = 40;
        menu.pointsTriggerY[2] = 70;
        menu.deltaTriggerX[2] = 30;
        menu.deltaTriggerY[2] = 30;

        menu.pointsTriggerX[3] = 40;
        menu.pointsTriggerY[3] = 140;
        menu.deltaTriggerX[3] = 30;
        menu.deltaTriggerY[3] = 30;


        menu.pointsTriggerX[4] = 135;
        menu.pointsTriggerY[4] = 205;
        menu.deltaTriggerX[4] = 30;
        menu.deltaTriggerY[4] = 30;

        menu.pointsTriggerX[5] = 195;
        menu.pointsTriggerY[5] = 205;
        menu.deltaTriggerX[5] = 30;
        menu.deltaTriggerY[5] = 30;

        //LINKING

        menu.event[2] = 3;
        menu.event[3] = 4;

        menu.event[5] = 61;


        // Triggers 2 and 3 both open 102 with events 3 and 4; trigger 5 opens 44 with event 61,
        // and triggers 0 and 4 open 45.
        menu.nextMenu[0] = 45;
        menu.nextMenu[1] = 2;
        menu.nextMenu[2] = 102;
        menu.nextMenu[3] = 102;
        menu.nextMenu[4] = 45;
        menu.nextMenu[5] = 44;




        menu.menuID = 13;
        writeToFile(menu);
//---------------------------------------------------------------------------------

        //menu 13 end
        //menu 14 start
        menu = new MenuStruct();
        //HANDES ICONS
        menu.numIcons = 6;

        // Menu 14 repeats menu 13's icons and triggers, with a two-box strip (14, 15) at X
        // 130..190 and type-6 texts for ptrText 31003 and 31004.
        menu.posIconsX[0] = 12;
        menu.posIconsY[0] = 12;

        menu.posIconsX[1] = 272;
        menu.posIconsY[1] = 12;

        menu.posIconsX[2] = 12;
        menu.posIconsY[2] = 60;

        menu.posIconsX[3] = 12;
        menu.posIconsY[3] = 130;

        menu.posIconsX[4] = 110;
        menu.posIconsY[4] = 180;

        menu.posIconsX[5] = 170;
        menu.posIconsY[5] = 180;



        //handling the icon names


        menu.indexIcons[0] = 119;
        menu.indexIcons[1] = 117;
        menu.indexIcons[2] = 25;
        menu.indexIcons[3] = 25;
        menu.indexIcons[4] = 63;
        menu.indexIcons[5] = 1;


        //handing the boxes
        menu.numBoxes = 3;
        menu.posBoxesStartX[0] = 52;
        menu.posBoxesStartY[0] = 15;
        menu.posBoxesEndX[0] = 265;
        menu.posBoxesEndY[0] = 44;
        menu.typeBox[0] = 2;


        menu.posBoxesStartX[1] = 130;
        menu.posBoxesStartY[1] = 5;
        menu.posBoxesEndX[1] = 160;
        menu.posBoxesEndY[1] = 10;
        menu.typeBox[1] = 14;


        menu.posBoxesStartX[2] = 160;
        menu.posBoxesStartY[2] = 5;
        menu.posBoxesEndX[2] = 190;
        menu.posBoxesEndY[2] = 10;
        menu.typeBox[2] = 15;

        //Handes TEXT

        menu.numText = 5;
        menu.posTextX[0] = 50;
        menu.posTextY[0] = 40;
        menu.ptrText[0] = 18;
        menu.typeText[0] = 4;

        menu.posTextX[1] = 80;
        menu.posTextY[1] = 80;
        menu.ptrText[1] = 31;
        menu.typeText[1] = 1;

        menu.posTextX[2] = 80;
        menu.posTextY[2] = 150;
        menu.ptrText[2] = 32;
        menu.typeText[2] = 1;

        menu.posTextX[3] = 80;
        menu.posTextY[3] = 100;
        menu.ptrText[3] = 31003;
        menu.typeText[3] = 6;

        menu.posTextX[4] = 80;
        menu.posTextY[4] = 170;
        menu.ptrText[4] = 31004;
        menu.typeText[4] = 6;

        //Handing the trigger
        menu.numTrigger = 6;

        menu.pointsTriggerX[0] = 30;
        menu.pointsTriggerY[0] = 30;
        menu.deltaTriggerX[0] = 50;
        menu.deltaTriggerY[0] = 20;

        menu.pointsTriggerX[1] = 290;
        menu.pointsTriggerY[1] = 30;
        menu.deltaTriggerX[1] = 50;
        menu.deltaTriggerY[1] = 20;




        menu.pointsTriggerX[2] = 40;
        menu.pointsTriggerY[2] = 70;
        menu.deltaTriggerX[2] = 30;
        menu.deltaTriggerY[2] = 30;

        menu.pointsTriggerX[3] = 40;
        menu.pointsTriggerY[3] = 140;
        menu.deltaTriggerX[3] = 30;
        menu.deltaTriggerY[3] = 30;


        menu.pointsTriggerX[4] = 135;
        menu.pointsTriggerY[4] = 205;
        menu.deltaTriggerX[4] = 30;
        menu.deltaTriggerY[4] = 30;

        menu.pointsTriggerX[5] = 195;
        menu.pointsTriggerY[5] = 205;
        menu.deltaTriggerX[5] = 30;
        menu.deltaTriggerY[5] = 30;

        //LINKING

        menu.event[2] = 4;
        menu.event[3] = 5;

        menu.event[5] = 115;


        // Same trigger pattern as menu 13 with events 4, 5 and 115; triggers 0 and 4 open 120 and
        // trigger 5 opens menu 19.
        menu.nextMenu[0] = 120;
        menu.nextMenu[1] = 2;
        menu.nextMenu[2] = 102;
        menu.nextMenu[3] = 102;
        menu.nextMenu[4] = 120;
        menu.nextMenu[5] = 19;




        menu.menuID = 14;
        writeToFile(menu);
//---------------------------------------------------------------------------------

        //menu 14 end
        //menu 15 start
        menu = new MenuStruct();
        //HANDES ICONS
        menu.numIcons = 4;

        // Menu 15: four icons at the bottom-row positions 12, 110, 170 and 258 on Y 180, the
        // values of the POS_BOT_BUT constants written as literals.
        menu.posIconsX[0] = 12;
        menu.posIconsY[0] = 180;

        menu.posIconsX[1] = 110;
        menu.posIconsY[1] = 180;

        menu.posIconsX[2] = 170;
        menu.posIconsY[2] = 180;

        menu.posIconsX[3] = 258;
        menu.posIconsY[3] = 180;



        //handling the icon names


        menu.indexIcons[0] = 70;
        menu.indexIcons[1] = 26;
        menu.indexIcons[2] = 39;
        menu.indexIcons[3] = 43;





        //handing the boxes

        menu.numBoxes = 2;

        // A title box widened to 15..310, and a full-width type-6 band 0..320 by 50..72.
        menu.posBoxesStartX[0] = 15;
        menu.posBoxesStartY[0] = 15;
        menu.posBoxesEndX[0] = 310;
        menu.posBoxesEndY[0] = 44;
        menu.typeBox[0] = 2;

        menu.posBoxesStartX[1] = 0;
        menu.posBoxesStartY[1] = 50;
        menu.posBoxesEndX[1] = 320;
        menu.posBoxesEndY[1] = 72;
        menu.typeBox[1] = 6;




        menu.numText = 7;


        // Text 0 uses ptrText 30000 in the title; the texts after it take consecutive pointers
        // from 30001, stepping down 20 pixels from Y 70, which lies inside the band.
        menu.posTextX[0] = 20;
        menu.posTextY[0] = 40;
        menu.ptrText[0] = 30000;
        menu.typeText[0] = 4;

        menu.posTextX[1] = 30;
        menu.posTextY[1] = 70;
        menu.ptrText[1] = 30001;
        menu.typeText[1] = 8;

        menu.posTextX[2] = 30;
        menu.posTextY[2] = 90;
        menu.ptrText[2] = 30002;
        menu.typeText[2] = 6;

        menu.posTextX[3] = 30;
        menu.posTextY[3] = 110;
        menu.ptrText[3] = 30003;
        menu.typeText[3] = 6;

        menu.posTextX[4] = 30;
        menu.posTextY[4] = 130;
        menu.ptrText[4] = 30004;
        menu.typeText[4] = 6;

        menu.posTextX[5] = 30;
        menu.posTextY[5] = 150;
        menu.ptrText[5] = 30005;
        menu.typeText[5] = 6;

        menu.posTextX[6] = 30;
        menu.posTextY[6] = 170;
        menu.ptrText[6] = 30006;
        menu.typeText[6] = 6;

        menu.posTextX[7] = 30;
        menu.posTextY[7] = 190;
        menu.ptrText[7] = 30007;
        menu.typeText[7] = 6;




        //Handing the trigger
        menu.numTrigger = 4;

        // Triggers 1 and 2 sit 25 right and 25 below icons 1 and 2; triggers 0 and 3 at Y 200 sit
        // 20 below icons 0 and 3, with deltas 30.
        menu.pointsTriggerX[0] = 15;
        menu.pointsTriggerY[0] = 200;
        menu.deltaTriggerX[0] = 30;
        menu.deltaTriggerY[0] = 30;

        menu.pointsTriggerX[1] = 135;
        menu.pointsTriggerY[1] = 205;
        menu.deltaTriggerX[1] = 30;
        menu.deltaTriggerY[1] = 30;


        menu.pointsTriggerX[2] = 195;
        menu.pointsTriggerY[2] = 205;
        menu.deltaTriggerX[2] = 30;
        menu.deltaTriggerY[2] = 30;


        menu.pointsTriggerX[3] = 270;
        menu.pointsTriggerY[3] = 200;
        menu.deltaTriggerX[3] = 30;
        menu.deltaTriggerY[3] = 30;


        //LINKING

        menu.event[0] = 38;
        menu.event[1] = 37;
        menu.event[3] = 38;


        // Triggers 0 and 3 carry event 38 and link 253; triggers 1 and 2 link 254, and only
        // trigger 1 carries an event, 37.
        menu.nextMenu[0] = 253;
        menu.nextMenu[1] = 254;
        menu.nextMenu[2] = 254;
        menu.nextMenu[3] = 253;



        menu.menuID = 15;
        writeToFile(menu);
//---------------------------------------------------------------------------------

        //menu 15 end
        //menu 16 start
        menu = new MenuStruct();
        //HANDES ICONS
        menu.numIcons = 6;

        // Menu 16: menu 10's two-bar screen with a four-box strip from X 100 (one type 14, three
        // type 15); menus 17, 18 and 20 raise the type-14 count to two, three and four.
        menu.posIconsX[0] = 12;
        menu.posIconsY[0] = 12;

        menu.posIconsX[1] = 272;
        menu.posIconsY[1] = 12;

        menu.posIconsX[2] = 268;
        menu.posIconsY[2] = 75;

        menu.posIconsX[3] = 268;
        menu.posIconsY[3] = 130;

        menu.posIconsX[4] = 110;
        menu.posIconsY[4] = 180;

        menu.posIconsX[5] = 170;
        menu.posIconsY[5] = 180;



        //handling the icon names

        menu.indexIcons[0] = 119;
        menu.indexIcons[1] = 117;
        menu.indexIcons[2] = 55;
        menu.indexIcons[3] = 55;

        menu.indexIcons[4] = 60;

        menu.indexIcons[5] = 64;



        //handing the boxes
        menu.numBoxes = 7;

        menu.posBoxesStartX[0] = 52;
        menu.posBoxesStartY[0] = 15;
        menu.posBoxesEndX[0] = 265;
        menu.posBoxesEndY[0] = 44;
        menu.typeBox[0] = 2;


        menu.posBoxesStartX[1] = 12;
        menu.posBoxesStartY[1] = 75;
        menu.posBoxesEndX[1] = 270;
        menu.posBoxesEndY[1] = 97;
        menu.typeBox[1] = 0;

        menu.posBoxesStartX[2] = 12;
        menu.posBoxesStartY[2] = 130;
        menu.posBoxesEndX[2] = 270;
        menu.posBoxesEndY[2] = 152;
        menu.typeBox[2] = 0;

        menu.posBoxesStartX[3] = 100;
        menu.posBoxesStartY[3] = 5;
        menu.posBoxesEndX[3] = 130;
        menu.posBoxesEndY[3] = 10;
        menu.typeBox[3] = 14;


        menu.posBoxesStartX[4] = 130;
        menu.posBoxesStartY[4] = 5;
        menu.posBoxesEndX[4] = 160;
        menu.posBoxesEndY[4] = 10;
        menu.typeBox[4] = 15;


        menu.posBoxesStartX[5] = 160;
        menu.posBoxesStartY[5] = 5;
        menu.posBoxesEndX[5] = 190;
        menu.posBoxesEndY[5] = 10;
        menu.typeBox[5] = 15;


        menu.posBoxesStartX[6] = 190;
        menu.posBoxesStartY[6] = 5;
        menu.posBoxesEndX[6] = 220;
        menu.posBoxesEndY[6] = 10;
        menu.typeBox[6] = 15;






        //Handes TEXT

        menu.numText = 5;
        menu.posTextX[0] = 50;
        menu.posTextY[0] = 40;
        menu.ptrText[0] = 35;
        menu.typeText[0] = 4;

        menu.posTextX[1] = 12;
        menu.posTextY[1] = 70;
        menu.ptrText[1] = 103;
        menu.typeText[1] = 1;

        menu.posTextX[2] = 12;
        menu.posTextY[2] = 122;
        menu.ptrText[2] = 104;
        menu.typeText[2] = 1;

        menu.posTextX[3] = 15;
        menu.posTextY[3] = 95;
        menu.ptrText[3] = 31000;
        menu.typeText[3] = 10;

        menu.posTextX[4] = 15;
        menu.posTextY[4] = 150;
        menu.ptrText[4] = 31001;
        menu.typeText[4] = 10;

        //Handing trigger
        menu.numTrigger = 5;

        menu.pointsTriggerX[0] = 30;
        menu.pointsTriggerY[0] = 30;
        menu.deltaTriggerX[0] = 50;
        menu.deltaTriggerY[0] = 20;

        menu.pointsTriggerX[1] = 290;
        menu.pointsTriggerY[1] = 30;
        menu.deltaTriggerX[1] = 50;
        menu.deltaTriggerY[1] = 20;


        // Triggers 2 and 3 use deltas 50 by 20 here, wider than the 30 by 20 of the same triggers
        // in menu 10.
        menu.pointsTriggerX[2] = 300;
        menu.pointsTriggerY[2] = 90;
        menu.deltaTriggerX[2] = 50;
        menu.deltaTriggerY[2] = 20;

        menu.pointsTriggerX[3] = 300;
        menu.pointsTriggerY[3] = 140;
        menu.deltaTriggerX[3] = 50;
        menu.deltaTriggerY[3] = 20;


        menu.pointsTriggerX[4] = 200;
        menu.pointsTriggerY[4] = 200;
        menu.deltaTriggerX[4] = 30;
        menu.deltaTriggerY[4] = 30;


        //LINKING

        menu.event[2] = 1;
        menu.event[3] = 2;


        // Trigger 4 opens menu 17, starting the 16-17-18-20 chain; trigger 0 returns to menu 5.
        menu.nextMenu[0] = 5;
        menu.nextMenu[1] = 2;
        menu.nextMenu[2] = 3;
        menu.nextMenu[3] = 3;
        menu.nextMenu[4] = 17;

        menu.menuID = 16;
        writeToFile(menu);
//---------------------------------------------------------------------------------

        //menu 16 end
        //menu 17 start
        menu = new MenuStruct();
        //HANDES ICONS
        menu.numIcons = 6;

        // Menu 17 follows menu 11's arrangement: the second bar at Y 140, and icons in the order
        // corner, corner, bar, two bottom buttons, bar.
        menu.posIconsX[0] = 12;
        menu.posIconsY[0] = 12;

        menu.posIconsX[1] = 272;
        menu.posIconsY[1] = 12;

        menu.posIconsX[2] = 268;
        menu.posIconsY[2] = 75;

        menu.posIconsX[3] = 110;
        menu.posIconsY[3] = 180;

        menu.posIconsX[4] = 170;
        menu.posIconsY[4] = 180;

        menu.posIconsX[5] = 268;
        menu.posIconsY[5] = 140;




        //handling the icon names


        menu.indexIcons[0] = 119;
        menu.indexIcons[1] = 117;
        menu.indexIcons[2] = 55;
        menu.indexIcons[3] = 63;
        menu.indexIcons[4] = 64;
        menu.indexIcons[5] = 55;



        //handing the boxes
        menu.numBoxes = 7;

        menu.posBoxesStartX[0] = 52;
        menu.posBoxesStartY[0] = 15;
        menu.posBoxesEndX[0] = 265;
        menu.posBoxesEndY[0] = 44;
        menu.typeBox[0] = 2;


        menu.posBoxesStartX[1] = 12;
        menu.posBoxesStartY[1] = 75;
        menu.posBoxesEndX[1] = 270;
        menu.posBoxesEndY[1] = 97;
        menu.typeBox[1] = 0;

        menu.posBoxesStartX[2] = 12;
        menu.posBoxesStartY[2] = 140;
        menu.posBoxesEndX[2] = 270;
        menu.posBoxesEndY[2] = 162;
        menu.typeBox[2] = 0;



        menu.posBoxesStartX[3] = 100;
        menu.posBoxesStartY[3] = 5;
        menu.posBoxesEndX[3] = 130;
        menu.posBoxesEndY[3] = 10;
        menu.typeBox[3] = 14;


        menu.posBoxesStartX[4] = 130;
        menu.posBoxesStartY[4] = 5;
        menu.posBoxesEndX[4] = 160;
        menu.posBoxesEndY[4] = 10;
        menu.typeBox[4] = 14;

        menu.posBoxesStartX[5] = 160;
        menu.posBoxesStartY[5] = 5;
        menu.posBoxesEndX[5] = 190;
        menu.posBoxesEndY[5] = 10;
        menu.typeBox[5] = 15;

        menu.posBoxesStartX[6] = 190;
        menu.posBoxesStartY[6] = 5;
        menu.posBoxesEndX[6] = 220;
        menu.posBoxesEndY[6] = 10;
        menu.typeBox[6] = 15;

        //Handes TEXT

        menu.numText = 5;
        menu.posTextX[0] = 50;
        menu.posTextY[0] = 40;
        menu.ptrText[0] = 36;
        menu.typeText[0] = 4;

        menu.posTextX[1] = 20;
        menu.posTextY[1] = 70;
        menu.ptrText[1] = 27;
        menu.typeText[1] = 1;

        menu.posTextX[2] = 20;
        menu.posTextY[2] = 135;
        menu.ptrText[2] = 28;
        menu.typeText[2] = 1;

        menu.posTextX[3] = 20;
        menu.posTextY[3] = 95;
        menu.ptrText[3] = 31003;
        menu.typeText[3] = 10;

        menu.posTextX[4] = 20;
        menu.posTextY[4] = 160;
        menu.ptrText[4] = 31004;
        menu.typeText[4] = 10;

        //Handing trigger
        menu.numTrigger = 6;

        menu.pointsTriggerX[0] = 30;
        menu.pointsTriggerY[0] = 30;
        menu.deltaTriggerX[0] = 50;
        menu.deltaTriggerY[0] = 20;

        menu.pointsTriggerX[1] = 290;
        menu.pointsTriggerY[1] = 30;
        menu.deltaTriggerX[1] = 50;
        menu.deltaTriggerY[1] = 20;


        menu.pointsTriggerX[2] = 300;
        menu.pointsTriggerY[2] = 85;
        menu.deltaTriggerX[2] = 30;
        menu.deltaTriggerY[2] = 20;

        menu.pointsTriggerX[3] = 300;
        menu.pointsTriggerY[3] = 170;
        menu.deltaTriggerX[3] = 30;
        menu.deltaTriggerY[3] = 20;


        menu.pointsTriggerX[4] = 140;
        menu.pointsTriggerY[4] = 200;
        menu.deltaTriggerX[4] = 30;
        menu.deltaTriggerY[4] = 30;
        menu.pointsTriggerX[5] = 200;
        menu.pointsTriggerY[5] = 200;
        menu.deltaTriggerX[5] = 30;
        menu.deltaTriggerY[5] = 30;
        //LINKING

        menu.event[2] = 4;
        menu.event[3] = 5;

        // Triggers 0 and 4 return to menu 16 and trigger 5 opens menu 18; triggers 2 and 3 both
        // open 15.
        menu.nextMenu[0] = 16;
        menu.nextMenu[1] = 2;
        menu.nextMenu[2] = 15;
        menu.nextMenu[3] = 15;
        menu.nextMenu[4] = 16;
        menu.nextMenu[5] = 18;


        menu.menuID = 17;
        writeToFile(menu);

//---------------------------------------------------------------------------------

        //menu 17 end
        //menu 18 start
        menu = new MenuStruct();
        //HANDES ICONS
        menu.numIcons = 6;

        // Menu 18: bars at Y 75 and 130 as in menu 16, with the bar icons in slots 2 and 3, and a
        // strip of three type-14 boxes then one of type 15.
        menu.posIconsX[0] = 12;
        menu.posIconsY[0] = 12;

        menu.posIconsX[1] = 272;
        menu.posIconsY[1] = 12;

        menu.posIconsX[2] = 268;
        menu.posIconsY[2] = 75;


        menu.posIconsX[3] = 268;
        menu.posIconsY[3] = 130;



        menu.posIconsX[4] = 110;
        menu.posIconsY[4] = 180;

        menu.posIconsX[5] = 170;
        menu.posIconsY[5] = 180;





        //handling the icon names


        menu.indexIcons[0] = 119;
        menu.indexIcons[1] = 117;
        menu.indexIcons[2] = 55;
        menu.indexIcons[3] = 55;
        menu.indexIcons[4] = 63;
        menu.indexIcons[5] = 64;





        //handing the boxes
        menu.numBoxes = 7;

        menu.posBoxesStartX[0] = 52;
        menu.posBoxesStartY[0] = 15;
        menu.posBoxesEndX[0] = 265;
        menu.posBoxesEndY[0] = 44;
        menu.typeBox[0] = 2;


        menu.posBoxesStartX[1] = 12;
        menu.posBoxesStartY[1] = 75;
        menu.posBoxesEndX[1] = 270;
        menu.posBoxesEndY[1] = 97;
        menu.typeBox[1] = 0;

        menu.posBoxesStartX[2] = 12;
        menu.posBoxesStartY[2] = 130;
        menu.posBoxesEndX[2] = 270;
        menu.posBoxesEndY[2] = 152;
        menu.typeBox[2] = 0;



        menu.posBoxesStartX[3] = 100;
        menu.posBoxesStartY[3] = 5;
        menu.posBoxesEndX[3] = 130;
        menu.posBoxesEndY[3] = 10;
        menu.typeBox[3] = 14;


        menu.posBoxesStartX[4] = 130;
        menu.posBoxesStartY[4] = 5;
        menu.posBoxesEndX[4] = 160;
        menu.posBoxesEndY[4] = 10;
        menu.typeBox[4] = 14;


        menu.posBoxesStartX[5] = 160;
        menu.posBoxesStartY[5] = 5;
        menu.posBoxesEndX[5] = 190;
        menu.posBoxesEndY[5] = 10;
        menu.typeBox[5] = 14;


        menu.posBoxesStartX[6] = 190;
        menu.posBoxesStartY[6] = 5;
        menu.posBoxesEndX[6] = 220;
        menu.posBoxesEndY[6] = 10;
        menu.typeBox[6] = 15;






        //Handes TEXT

        menu.numText = 5;
        // The two type-10 texts use ptrText 31005 and 31006, after the 31000/31001 of menu 16 and
        // 31003/31004 of menu 17.
        menu.posTextX[0] = 50;
        menu.posTextY[0] = 40;
        menu.ptrText[0] = 37;
        menu.typeText[0] = 4;

        menu.posTextX[1] = 12;
        menu.posTextY[1] = 70;
        menu.ptrText[1] = 40;
        menu.typeText[1] = 1;

        menu.posTextX[2] = 12;
        menu.posTextY[2] = 125;
        menu.ptrText[2] = 41;
        menu.typeText[2] = 1;

        menu.posTextX[3] = 20;
        menu.posTextY[3] = 95;
        menu.ptrText[3] = 31005;
        menu.typeText[3] = 10;

        menu.posTextX[4] = 20;
        menu.posTextY[4] = 150;
        menu.ptrText[4] = 31006;
        menu.typeText[4] = 10;

        //Handing trigger
        menu.numTrigger = 6;

        menu.pointsTriggerX[0] = 30;
        menu.pointsTriggerY[0] = 30;
        menu.deltaTriggerX[0] = 50;
        menu.deltaTriggerY[0] = 20;

        menu.pointsTriggerX[1] = 290;
        menu.pointsTriggerY[1] = 30;
        menu.deltaTriggerX[1] = 50;
        menu.deltaTriggerY[1] = 20;


        menu.pointsTriggerX[2] = 300;
        menu.pointsTriggerY[2] = 90;
        menu.deltaTriggerX[2] = 30;
        menu.deltaTriggerY[2] = 20;

        menu.pointsTriggerX[3] = 300;
        menu.pointsTriggerY[3] = 140;
        menu.deltaTriggerX[3] = 30;
        menu.deltaTriggerY[3] = 20;


        menu.pointsTriggerX[4] = 140;
        menu.pointsTriggerY[4] = 200;
        menu.deltaTriggerX[4] = 30;
        menu.deltaTriggerY[4] = 30;

        menu.pointsTriggerX[5] = 200;
        menu.pointsTriggerY[5] = 200;
        menu.deltaTriggerX[5] = 30;
        menu.deltaTriggerY[5] = 30;

        //LINKING

        menu.event[2] = 6;
        menu.event[3] = 7;


        // Triggers 0 and 4 return to menu 17 and trigger 5 opens menu 20, the last step of the
        // chain.
        menu.nextMenu[0] = 17;
        menu.nextMenu[1] = 2;
        menu.nextMenu[2] = 3;
        menu.nextMenu[3] = 3;
        menu.nextMenu[4] = 17;
        menu.nextMenu[5] = 20;






        menu.menuID = 18;
        writeToFile(menu);
//---------------------------------------------------------------------------------

        //menu 18 end
        //menu 19 start
        menu = new MenuStruct();
        //HANDES ICONS
        menu.numIcons = 7;

        // Menu 19: three icons on row 60 at X 30, 120 and 220, one more at (30,140), the
        // bottom-right button at (258,180), and the corner icons in slots 5 and 6.
        menu.posIconsX[0] = 30;
        menu.posIconsY[0] = 60;

        menu.posIconsX[1] = 258;
        menu.posIconsY[1] = 180;

        menu.posIconsX[2] = 120;
        menu.posIconsY[2] = 60;

        menu.posIconsX[3] = 220;
        menu.posIconsY[3] = 60;

        menu.posIconsX[4] = 30;
        menu.posIconsY[4] = 140;

        menu.posIconsX[5] = 12;
        menu.posIconsY[5] = 12;

        menu.posIconsX[6] = 272;
        menu.posIconsY[6] = 12;


        //handling the icon names


        menu.indexIcons[0] = 66;
        menu.indexIcons[1] = 1;
        menu.indexIcons[2] = 101;
        menu.indexIcons[3] = 101;
        menu.indexIcons[4] = 101;
        menu.indexIcons[5] = 119;
        menu.indexIcons[6] = 117;


        //handing the boxes
        menu.numBoxes = 1;
        menu.posBoxesStartX[0] = 52;
        menu.posBoxesStartY[0] = 15;
        menu.posBoxesEndX[0] = 265;
        menu.posBoxesEndY[0] = 44;
        menu.typeBox[0] = 2;


        //Handes TEXT

        menu.numText = 5;
        menu.posTextX[0] = 50;
        menu.posTextY[0] = 40;
        menu.ptrText[0] = 16;
        menu.typeText[0] = 4;

        menu.posTextX[1] = 25;
        menu.posTextY[1] = 130;
        menu.ptrText[1] = 397;
        menu.typeText[1] = 1;

        menu.posTextX[2] = 120;
        menu.posTextY[2] = 130;
        menu.ptrText[2] = 394;
        menu.typeText[2] = 1;

        menu.posTextX[3] = 220;
        menu.posTextY[3] = 130;
        menu.ptrText[3] = 395;
        menu.typeText[3] = 1;

        menu.posTextX[4] = 30;
        menu.posTextY[4] = 210;
        menu.ptrText[4] = 396;
        menu.typeText[4] = 1;


        //Handing the trigger
        menu.numTrigger = 7;

        // Triggers 0 to 3 lie 30 right and 30 below the four upper-left icons, with deltas 30 by
        // 20; the icon at (30,60) gives (60,90).
        menu.pointsTriggerX[0] = 60;
        menu.pointsTriggerY[0] = 90;
        menu.deltaTriggerX[0] = 30;
        menu.deltaTriggerY[0] = 20;

        menu.pointsTriggerX[1] = 150;
        menu.pointsTriggerY[1] = 90;
        menu.deltaTriggerX[1] = 30;
        menu.deltaTriggerY[1] = 20;

        menu.pointsTriggerX[2] = 250;
        menu.pointsTriggerY[2] = 90;
        menu.deltaTriggerX[2] = 30;
        menu.deltaTriggerY[2] = 20;

        menu.pointsTriggerX[3] = 60;
        menu.pointsTriggerY[3] = 170;
        menu.deltaTriggerX[3] = 30;
        menu.deltaTriggerY[3] = 20;

        menu.pointsTriggerX[4] = 280;
        menu.pointsTriggerY[4] = 190;
        menu.deltaTriggerX[4] = 30;
        menu.deltaTriggerY[4] = 30;

        // The corner triggers use deltas 30 by 20 here, narrower than the 50 by 20 they get in,
        // for example, menus 5 to 14.
        menu.pointsTriggerX[5] = 30;
        menu.pointsTriggerY[5] = 30;
        menu.deltaTriggerX[5] = 30;
        menu.deltaTriggerY[5] = 20;

        menu.pointsTriggerX[6] = 290;
        menu.pointsTriggerY[6] = 30;
        menu.deltaTriggerX[6] = 30;
        menu.deltaTriggerY[6] = 20;


        //LINKING

        menu.event[0] = 112;
        menu.event[1] = 113;
        menu.event[2] = 113;
        menu.event[3] = 113;


        // Trigger 0 carries event 112 and opens menu 10; triggers 1 to 3 share event 113 and link
        // 120; trigger 4 and the top-left corner both open menu 5.
        menu.nextMenu[0] = 10;
        menu.nextMenu[1] = 120;
        menu.nextMenu[2] = 120;
        menu.nextMenu[3] = 120;
        menu.nextMenu[4] = 5;
        menu.nextMenu[5] = 5;
        menu.nextMenu[6] = 2;


        menu.menuID = 19;
        writeToFile(menu);
//---------------------------------------------------------------------------------

        //menu 19 end
        //menu 20 start
        menu = new MenuStruct();
        //HANDES ICONS
        menu.numIcons = 6;

        // Menu 20: menu 13's icon and trigger layout, a four-box strip all of type 14 at X
        // 100..220, and type-6 texts for ptrText 31007 and 31008.
        menu.posIconsX[0] = 12;
        menu.posIconsY[0] = 12;

        menu.posIconsX[1] = 272;
        menu.posIconsY[1] = 12;

        menu.posIconsX[2] = 12;
        menu.posIconsY[2] = 60;

        menu.posIconsX[3] = 12;
        menu.posIconsY[3] = 130;

        menu.posIconsX[4] = 110;
        menu.posIconsY[4] = 180;

        menu.posIconsX[5] = 170;
        menu.posIconsY[5] = 180;
        //handling the icon names


        menu.indexIcons[0] = 119;
        menu.indexIcons[1] = 117;
        menu.indexIcons[2] = 25;
        menu.indexIcons[3] = 25;
        menu.indexIcons[4] = 63;
        menu.indexIcons[5] = 1;


        //handing the boxes
        menu.numBoxes = 5;
        menu.posBoxesStartX[0] = 52;
        menu.posBoxesStartY[0] = 15;
        menu.posBoxesEndX[0] = 265;
        menu.posBoxesEndY[0] = 44;
        menu.typeBox[0] = 2;


        menu.posBoxesStartX[1] = 100;
        menu.posBoxesStartY[1] = 5;
        menu.posBoxesEndX[1] = 130;
        menu.posBoxesEndY[1] = 10;
        menu.typeBox[1] = 14;



        menu.posBoxesStartX[2] = 130;
        menu.posBoxesStartY[2] = 5;
        menu.posBoxesEndX[2] = 160;
        menu.posBoxesEndY[2] = 10;
        menu.typeBox[2] = 14;

        menu.posBoxesStartX[3] = 160;
        menu.posBoxesStartY[3] = 5;
        menu.posBoxesEndX[3] = 190;
        menu.posBoxesEndY[3] = 10;
        menu.typeBox[3] = 14;

        menu.posBoxesStartX[4] = 190;
        menu.posBoxesStartY[4] = 5;

        menu.posBoxesEndX[4] = 220;
        menu.posBoxesEndY[4] = 10;
        menu.typeBox[4] = 14;


        //Handes TEXT

        menu.numText = 5;
        menu.posTextX[0] = 50;
        menu.posTextY[0] = 40;
        menu.ptrText[0] = 38;
        menu.typeText[0] = 4;

        menu.posTextX[1] = 80;
        menu.posTextY[1] = 80;
        menu.ptrText[1] = 31;
        menu.typeText[1] = 1;

        menu.posTextX[2] = 80;
        menu.posTextY[2] = 150;
        menu.ptrText[2] = 32;
        menu.typeText[2] = 1;

        menu.posTextX[3] = 80;
        menu.posTextY[3] = 100;
        menu.ptrText[3] = 31007;
        menu.typeText[3] = 6;

        menu.posTextX[4] = 80;
        menu.posTextY[4] = 170;
        menu.ptrText[4] = 31008;
        menu.typeText[4] = 6;

        //Handing the trigger
        menu.numTrigger = 6;

        menu.pointsTriggerX[0] = 30;
        menu.pointsTriggerY[0] = 30;
        menu.deltaTriggerX[0] = 50;
        menu.deltaTriggerY[0] = 20;

        menu.pointsTriggerX[1] = 290;
        menu.pointsTriggerY[1] = 30;
        menu.deltaTriggerX[1] = 50;
        menu.deltaTriggerY[1] = 20;




        menu.pointsTriggerX[2] = 40;
        menu.pointsTriggerY[2] = 70;
        menu.deltaTriggerX[2] = 30;
        menu.deltaTriggerY[2] = 30;

        menu.pointsTriggerX[3] = 40;
        menu.pointsTriggerY[3] = 140;
        menu.deltaTriggerX[3] = 30;
        menu.deltaTriggerY[3] = 30;


        menu.pointsTriggerX[4] = 135;
        menu.pointsTriggerY[4] = 205;
        menu.deltaTriggerX[4] = 30;
        menu.deltaTriggerY[4] = 30;

        menu.pointsTriggerX[5] = 195;
        menu.pointsTriggerY[5] = 205;
        menu.deltaTriggerX[5] = 30;
        menu.deltaTriggerY[5] = 30;

        //LINKING

        menu.event[2] = 8;
        menu.event[3] = 9;

        menu.event[5] = 49;


        // Triggers 2 and 3 carry events 8 and 9 and both open 102; triggers 0 and 4 return to menu
        // 18, and trigger 5 opens menu 5 with event 49.
        menu.nextMenu[0] = 18;
        menu.nextMenu[1] = 2;
        menu.nextMenu[2] = 102;
        menu.nextMenu[3] = 102;
        menu.nextMenu[4] = 18;
        menu.nextMenu[5] = 5;





        menu.menuID = 20;
        writeToFile(menu);
//---------------------------------------------------------------------------------

        //menu 20 end

        //menu 21 start
        menu = new MenuStruct();
        //HANDES ICONS
        menu.numIcons = 5;

        // Menu 21: menu 19 without the corner icons and triggers; the other five icons, texts and
        // triggers keep the same positions.
        menu.posIconsX[0] = 30;
        menu.posIconsY[0] = 60;

        menu.posIconsX[1] = 258;
        menu.posIconsY[1] = 180;

        menu.posIconsX[2] = 120;
        menu.posIconsY[2] = 60;

        menu.posIconsX[3] = 220;
        menu.posIconsY[3] = 60;

        menu.posIconsX[4] = 30;
        menu.posIconsY[4] = 140;


        //handling the icon names


        menu.indexIcons[0] = 66;
        menu.indexIcons[1] = 1;
        menu.indexIcons[2] = 101;
        menu.indexIcons[3] = 101;
        menu.indexIcons[4] = 101;




        //handing the boxes
        menu.numBoxes = 1;
        menu.posBoxesStartX[0] = 52;
        menu.posBoxesStartY[0] = 15;
        menu.posBoxesEndX[0] = 265;
        menu.posBoxesEndY[0] = 44;
        menu.typeBox[0] = 2;


        //Handes TEXT

        menu.numText = 5;
        menu.posTextX[0] = 50;
        menu.posTextY[0] = 40;
        menu.ptrText[0] = 43;
        menu.typeText[0] = 4;

        menu.posTextX[1] = 25;
        menu.posTextY[1] = 130;
        menu.ptrText[1] = 397;
        menu.typeText[1] = 1;

        menu.posTextX[2] = 120;
        menu.posTextY[2] = 130;
        menu.ptrText[2] = 394;
        menu.typeText[2] = 1;

        menu.posTextX[3] = 220;
        menu.posTextY[3] = 130;
        menu.ptrText[3] = 395;
        menu.typeText[3] = 1;

        menu.posTextX[4] = 30;
        menu.posTextY[4] = 210;
        menu.ptrText[4] = 396;
        menu.typeText[4] = 1;





        //Handing the trigger
        menu.numTrigger = 5;

        menu.pointsTriggerX[0] = 60;
        menu.pointsTriggerY[0] = 90;
        menu.deltaTriggerX[0] = 30;
        menu.deltaTriggerY[0] = 20;

        menu.pointsTriggerX[1] = 150;
        menu.pointsTriggerY[1] = 90;
        menu.deltaTriggerX[1] = 30;
        menu.deltaTriggerY[1] = 20;


        menu.pointsTriggerX[2] = 250;
        menu.pointsTriggerY[2] = 90;
        menu.deltaTriggerX[2] = 30;
        menu.deltaTriggerY[2] = 20;

        menu.pointsTriggerX[3] = 60;
        menu.pointsTriggerY[3] = 170;
        menu.deltaTriggerX[3] = 30;
        menu.deltaTriggerY[3] = 20;
        menu.pointsTriggerX[4] = 280;
        menu.pointsTriggerY[4] = 190;
        menu.deltaTriggerX[4] = 30;
        menu.deltaTriggerY[4] = 30;





        //LINKING

        menu.event[0] = 106;
        menu.event[1] = 107;
        menu.event[2] = 107;
        menu.event[3] = 107;




        // Same link shape as menu 19 with other values: event 106 and link 121 on trigger 0, event
        // 107 and link 122 on triggers 1 to 3, and trigger 4 to menu 5.
        menu.nextMenu[0] = 121;
        menu.nextMenu[1] = 122;
        menu.nextMenu[2] = 122;
        menu.nextMenu[3] = 122;
        menu.nextMenu[4] = 5;





        menu.menuID = 21;
        writeToFile(menu);
//---------------------------------------------------------------------------------

        //menu 21 end

        //menu 22 start
        menu = new MenuStruct();
        //HANDES ICONS
        menu.numIcons = 6;

        // Menu 22: the four bottom-row positions of menu 15 plus two icons at (198,70) and
        // (240,60).
        menu.posIconsX[0] = 12;
        menu.posIconsY[0] = 180;

        menu.posIconsX[1] = 110;
        menu.posIconsY[1] = 180;

        menu.posIconsX[2] = 170;
        menu.posIconsY[2] = 180;

        menu.posIconsX[3] = 258;
        menu.posIconsY[3] = 180;

        menu.posIconsX[4] = 198;
        menu.posIconsY[4] = 70;

        menu.posIconsX[5] = 240;
        menu.posIconsY[5] = 60;



        //handling the icon names


        menu.indexIcons[0] = 70;
        menu.indexIcons[1] = 1;
        menu.indexIcons[2] = 39;
        menu.indexIcons[3] = 43;
        menu.indexIcons[4] = 55;
        menu.indexIcons[5] = 10;

        menu.numBoxes = 3;

        menu.posBoxesStartX[0] = 12;
        menu.posBoxesStartY[0] = 70;
        menu.posBoxesEndX[0] = 200;
        menu.posBoxesEndY[0] = 92;
        menu.typeBox[0] = 0;


        menu.posBoxesStartX[1] = 0;
        menu.posBoxesStartY[1] = 110;
        menu.posBoxesEndX[1] = 320;
        menu.posBoxesEndY[1] = 132;
        menu.typeBox[1] = 6;


        // The title box is slot 2 here, after a bar and a full-width band; writeToFile keeps slot
        // order, so it is stored third.
        menu.posBoxesStartX[2] = 52;
        menu.posBoxesStartY[2] = 15;
        menu.posBoxesEndX[2] = 265;
        menu.posBoxesEndY[2] = 44;
        menu.typeBox[2] = 2;


        //Handes TEXT


        menu.numText = 6;
        // Texts 1 to 3 reuse ptrText 30001..30003 and their types from menu 15, 20 pixels apart
        // from Y 130, which lies inside the band at 110..132.
        menu.posTextX[0] = 50;
        menu.posTextY[0] = 40;
        menu.ptrText[0] = 44;
        menu.typeText[0] = 4;

        menu.posTextX[1] = 20;
        menu.posTextY[1] = 130;
        menu.ptrText[1] = 30001;
        menu.typeText[1] = 8;

        menu.posTextX[2] = 20;
        menu.posTextY[2] = 150;
        menu.ptrText[2] = 30002;
        menu.typeText[2] = 6;

        menu.posTextX[3] = 20;
        menu.posTextY[3] = 170;
        menu.ptrText[3] = 30003;
        menu.typeText[3] = 6;

        menu.posTextX[4] = 20;
        menu.posTextY[4] = 90;
        menu.ptrText[4] = 31011;
        menu.typeText[4] = 10;


        menu.posTextX[5] = 12;
        menu.posTextY[5] = 65;
        menu.ptrText[5] = 305;
        menu.typeText[5] = 6;





        //Handing the trigger
        menu.numTrigger = 6;

        menu.pointsTriggerX[0] = 15;
        menu.pointsTriggerY[0] = 200;
        menu.deltaTriggerX[0] = 30;
        menu.deltaTriggerY[0] = 30;

        menu.pointsTriggerX[1] = 135;
        menu.pointsTriggerY[1] = 205;
        menu.deltaTriggerX[1] = 30;
        menu.deltaTriggerY[1] = 30;


        menu.pointsTriggerX[2] = 195;
        menu.pointsTriggerY[2] = 205;
        menu.deltaTriggerX[2] = 30;
        menu.deltaTriggerY[2] = 30;


        menu.pointsTriggerX[3] = 270;
        menu.pointsTriggerY[3] = 200;
        menu.deltaTriggerX[3] = 30;
        menu.deltaTriggerY[3] = 30;



        // Triggers 4 and 5 at (210,70) and (258,70) sit near the two upper icons, with deltas 20
        // by 30.
        menu.pointsTriggerX[4] = 210;
        menu.pointsTriggerY[4] = 70;
        menu.deltaTriggerX[4] = 20;
        menu.deltaTriggerY[4] = 30;

        menu.pointsTriggerX[5] = 258;
        menu.pointsTriggerY[5] = 70;
        menu.deltaTriggerX[5] = 20;
        menu.deltaTriggerY[5] = 30;








        //LINKING

        menu.event[0] = 45;
        menu.event[3] = 45;

        menu.event[4] = 12;
        menu.event[5] = 13;

        // Triggers 0 and 3 carry event 45 with link 253, like menu 15's pair with event 38;
        // triggers 4 and 5 open menu 3 and 63 with events 12 and 13.
        menu.nextMenu[0] = 253;
        menu.nextMenu[1] = 254;
        menu.nextMenu[2] = 254;
        menu.nextMenu[3] = 253;
        menu.nextMenu[4] = 3;
        menu.nextMenu[5] = 63;

        menu.menuID = 22;
        writeToFile(menu);
//---------------------------------------------------------------------------------

        //menu 22 end
        //menu 23 start
        menu = new MenuStruct();
        // setToLayout1 with barLevel 2 supplies the two bottom buttons at X 110 and 170, their
        // triggers, event 0x25 on trigger 0, and a type-2 title box.
        setToLayout1(menu, 2);

        // Widens the title box to 20..300, the span setToLayout9 uses; Y 15..44 is rewritten with
        // the values the layout already set.
        menu.posBoxesStartX[0] = 20;
        menu.posBoxesStartY[0] = 15;
        menu.posBoxesEndX[0] = 300;
        menu.posBoxesEndY[0] = 44;


        menu.numText = 2;
        menu.posTextX[0] = 50;
        menu.posTextY[0] = 40;
        menu.ptrText[0] = 45;
        menu.typeText[0] = 4;

        menu.posTextX[1] = 12;
        menu.posTextY[1] = 120;
        menu.ptrText[1] = 46;
        menu.typeText[1] = 1;


        // Replaces the layout's event 0x25 (37) with 51; both triggers open menu 21.
        menu.event[0] = 51;

        menu.nextMenu[0] = 21;
        menu.nextMenu[1] = 21;



        menu.menuID = 23;
        writeToFile(menu);
//---------------------------------------------------------------------------------

        //menu 23 end

        //menu 24 start
        menu = new MenuStruct();
        //HANDES ICONS
        menu.numIcons = 6;

        // Menu 24 matches menu 10 in icons, boxes, strip, texts after the title, triggers and
        // events; it differs in its title pointer 51 and in links.
        menu.posIconsX[0] = 12;
        menu.posIconsY[0] = 12;

        menu.posIconsX[1] = 272;
        menu.posIconsY[1] = 12;

        menu.posIconsX[2] = 268;
        menu.posIconsY[2] = 75;

        menu.posIconsX[3] = 268;
        menu.posIconsY[3] = 130;

        menu.posIconsX[4] = 110;
        menu.posIconsY[4] = 180;

        menu.posIconsX[5] = 170;
        menu.posIconsY[5] = 180;



        //handling the icon names


        menu.indexIcons[0] = 119;
        menu.indexIcons[1] = 117;
        menu.indexIcons[2] = 55;
        menu.indexIcons[3] = 55;

        menu.indexIcons[4] = 60;

        menu.indexIcons[5] = 64;



        //handing the boxes
        menu.numBoxes = 6;
        menu.posBoxesStartX[0] = 52;
        menu.posBoxesStartY[0] = 15;
        menu.posBoxesEndX[0] = 265;
        menu.posBoxesEndY[0] = 44;
        menu.typeBox[0] = 2;



        menu.posBoxesStartX[1] = 12;
        menu.posBoxesStartY[1] = 75;
        menu.posBoxesEndX[1] = 270;
        menu.posBoxesEndY[1] = 97;
        menu.typeBox[1] = 0;




        menu.posBoxesStartX[2] = 12;
        menu.posBoxesStartY[2] = 130;
        menu.posBoxesEndX[2] = 270;
        menu.posBoxesEndY[2] = 152;
        menu.typeBox[2] = 0;




        menu.posBoxesStartX[3] = 115;
        menu.posBoxesStartY[3] = 5;
        menu.posBoxesEndX[3] = 145;
        menu.posBoxesEndY[3] = 10;
        menu.typeBox[3] = 14;


        menu.posBoxesStartX[4] = 145;
        menu.posBoxesStartY[4] = 5;
        menu.posBoxesEndX[4] = 175;
        menu.posBoxesEndY[4] = 10;
        menu.typeBox[4] = 15;


        menu.posBoxesStartX[5] = 175;
        menu.posBoxesStartY[5] = 5;
        menu.posBoxesEndX[5] = 205;
        menu.posBoxesEndY[5] = 10;
        menu.typeBox[5] = 15;

        //Handes TEXT

        menu.numText = 5;
        menu.posTextX[0] = 50;
        menu.posTextY[0] = 40;
        menu.ptrText[0] = 51;
        menu.typeText[0] = 4;

        menu.posTextX[1] = 12;
        menu.posTextY[1] = 70;
        menu.ptrText[1] = 26;
        menu.typeText[1] = 1;

        menu.posTextX[2] = 12;
        menu.posTextY[2] = 122;
        menu.ptrText[2] = 212;
        menu.typeText[2] = 1;

        menu.posTextX[3] = 15;
        menu.posTextY[3] = 95;
        menu.ptrText[3] = 31000;
        menu.typeText[3] = 10;

        menu.posTextX[4] = 15;
        menu.posTextY[4] = 150;
        menu.ptrText[4] = 31001;
        menu.typeText[4] = 10;

        //HANDING TRIGGER
        menu.numTrigger = 5;

        menu.pointsTriggerX[0] = 30;
        menu.pointsTriggerY[0] = 30;
        menu.deltaTriggerX[0] = 50;
        menu.deltaTriggerY[0] = 20;

        menu.pointsTriggerX[1] = 290;
        menu.pointsTriggerY[1] = 30;
        menu.deltaTriggerX[1] = 50;
        menu.deltaTriggerY[1] = 20;


        menu.pointsTriggerX[2] = 300;
        menu.pointsTriggerY[2] = 80;
        menu.deltaTriggerX[2] = 30;
        menu.deltaTriggerY[2] = 20;

        menu.pointsTriggerX[3] = 300;
        menu.pointsTriggerY[3] = 140;
        menu.deltaTriggerX[3] = 30;
        menu.deltaTriggerY[3] = 20;

        menu.pointsTriggerX[4] = 200;
        menu.pointsTriggerY[4] = 200;
        menu.deltaTriggerX[4] = 30;
        menu.deltaTriggerY[4] = 30;

        //LINKING

        menu.event[2] = 1;
        menu.event[3] = 2;

        // Trigger 0 opens 125 where menu 10's opens menu 5, and trigger 4 opens menu 25, starting
        // the 24-25-26 chain.
        menu.nextMenu[0] = 125;
        menu.nextMenu[1] = 2;
        menu.nextMenu[2] = 3;
        menu.nextMenu[3] = 3;
        menu.nextMenu[4] = 25;




        menu.menuID = 24;
        writeToFile(menu);
//---------------------------------------------------------------------------------

        //menu 24 end


        //menu 25 start
        menu = new MenuStruct();
        //HANDES ICONS
        menu.numIcons = 6;

        // Menu 25 matches menu 11: the same icons, bars, two-then-one strip, texts, events and six
        // triggers, with title pointer 52.
        menu.posIconsX[0] = 12;
        menu.posIconsY[0] = 12;

        menu.posIconsX[1] = 272;
        menu.posIconsY[1] = 12;

        menu.posIconsX[2] = 268;
        menu.posIconsY[2] = 75;

        menu.posIconsX[3] = 110;
        menu.posIconsY[3] = 180;

        menu.posIconsX[4] = 170;
        menu.posIconsY[4] = 180;

        menu.posIconsX[5] = 268;
        menu.posIconsY[5] = 140;



        //handling the icon names


        menu.indexIcons[0] = 119;
        menu.indexIcons[1] = 117;
        menu.indexIcons[2] = 55;
        menu.indexIcons[3] = 63;

        menu.indexIcons[4] = 64;

        menu.indexIcons[5] = 55;



        //handing the boxes
        menu.numBoxes = 6;
        menu.posBoxesStartX[0] = 52;
        menu.posBoxesStartY[0] = 15;
        menu.posBoxesEndX[0] = 265;
        menu.posBoxesEndY[0] = 44;
        menu.typeBox[0] = 2;



        menu.posBoxesStartX[1] = 12;
        menu.posBoxesStartY[1] = 75;
        menu.posBoxesEndX[1] = 270;
        menu.posBoxesEndY[1] = 97;
        menu.typeBox[1] = 0;




        menu.posBoxesStartX[2] = 12;
        menu.posBoxesStartY[2] = 140;
        menu.posBoxesEndX[2] = 270;
        menu.posBoxesEndY[2] = 162;
        menu.typeBox[2] = 0;




        menu.posBoxesStartX[3] = 115;
        menu.posBoxesStartY[3] = 5;
        menu.posBoxesEndX[3] = 145;
        menu.posBoxesEndY[3] = 10;
        menu.typeBox[3] = 14;


        menu.posBoxesStartX[4] = 145;
        menu.posBoxesStartY[4] = 5;
        menu.posBoxesEndX[4] = 175;
        menu.posBoxesEndY[4] = 10;
        menu.typeBox[4] = 14;


        menu.posBoxesStartX[5] = 175;
        menu.posBoxesStartY[5] = 5;
        menu.posBoxesEndX[5] = 205;
        menu.posBoxesEndY[5] = 10;
        menu.typeBox[5] = 15;

        //Handes TEXT

        menu.numText = 5;
        menu.posTextX[0] = 50;
        menu.posTextY[0] = 40;
        menu.ptrText[0] = 52;
        menu.typeText[0] = 4;

        menu.posTextX[1] = 20;
        menu.posTextY[1] = 70;
        menu.ptrText[1] = 27;
        menu.typeText[1] = 1;

        menu.posTextX[2] = 20;
        menu.posTextY[2] = 135;
        menu.ptrText[2] = 29;
        menu.typeText[2] = 1;

        menu.posTextX[3] = 20;
        menu.posTextY[3] = 95;
        menu.ptrText[3] = 31003;
        menu.typeText[3] = 10;

        menu.posTextX[4] = 20;
        menu.posTextY[4] = 160;
        menu.ptrText[4] = 31004;
        menu.typeText[4] = 10;

        //HANDING TRIGGER
        menu.numTrigger = 6;

        menu.pointsTriggerX[0] = 30;
        menu.pointsTriggerY[0] = 30;
        menu.deltaTriggerX[0] = 50;
        menu.deltaTriggerY[0] = 20;

        menu.pointsTriggerX[1] = 290;
        menu.pointsTriggerY[1] = 30;
        menu.deltaTriggerX[1] = 50;
        menu.deltaTriggerY[1] = 20;


        menu.pointsTriggerX[2] = 300;
        menu.pointsTriggerY[2] = 85;
        menu.deltaTriggerX[2] = 30;
        menu.deltaTriggerY[2] = 20;

        menu.pointsTriggerX[3] = 300;
        menu.pointsTriggerY[3] = 170;
        menu.deltaTriggerX[3] = 30;
        menu.deltaTriggerY[3] = 20;

        menu.pointsTriggerX[4] = 140;
        menu.pointsTriggerY[4] = 200;
        menu.deltaTriggerX[4] = 30;
        menu.deltaTriggerY[4] = 30;

        menu.pointsTriggerX[5] = 200;
        menu.pointsTriggerY[5] = 200;
        menu.deltaTriggerX[5] = 30;
        menu.deltaTriggerY[5] = 30;
        //LINKING

        menu.event[2] = 4;
        menu.event[3] = 5;

        // Triggers 0 and 4 return to menu 24 and trigger 5 opens menu 26; triggers 2 and 3 open 15
        // and 116 as in menu 11.
        menu.nextMenu[0] = 24;
        menu.nextMenu[1] = 2;
        menu.nextMenu[2] = 15;
        menu.nextMenu[3] = 116;
        menu.nextMenu[4] = 24;
        menu.nextMenu[5] = 26;



        menu.menuID = 25;
        writeToFile(menu);
//---------------------------------------------------------------------------------

        //menu 25 end



        //menu 26 start
        menu = new MenuStruct();
        //HANDES ICONS
        menu.numIcons = 5;

        // Menu 26: one bar at Y 85..107 with its icon at (268,85), the two bottom buttons and a
        // single check box; numCheck is set only here and in menus 27, 29 and 30.
        menu.posIconsX[0] = 12;
        menu.posIconsY[0] = 12;

        menu.posIconsX[1] = 272;
        menu.posIconsY[1] = 12;

        menu.posIconsX[2] = 268;
        menu.posIconsY[2] = 85;




        menu.posIconsX[3] = 110;
        menu.posIconsY[3] = 180;

        menu.posIconsX[4] = 170;
        menu.posIconsY[4] = 180;


        //handling the icon names


        menu.indexIcons[0] = 119;
        menu.indexIcons[1] = 117;
        menu.indexIcons[2] = 55;

        menu.indexIcons[3] = 63;

        menu.indexIcons[4] = 1;

        //checkboxes
        menu.numCheck = 1;
        // The check box at (12,140) is matched by trigger 5 at (20,150), 8 right and 10 below it,
        // with deltas 50 by 30.
        menu.posCheckX[0] = 12;
        menu.posCheckY[0] = 140;




        //handing the boxes
        menu.numBoxes = 5;
        menu.posBoxesStartX[0] = 52;
        menu.posBoxesStartY[0] = 15;
        menu.posBoxesEndX[0] = 265;
        menu.posBoxesEndY[0] = 44;
        menu.typeBox[0] = 2;



        menu.posBoxesStartX[1] = 12;
        menu.posBoxesStartY[1] = 85;
        menu.posBoxesEndX[1] = 270;
        menu.posBoxesEndY[1] = 107;
        menu.typeBox[1] = 0;




        menu.posBoxesStartX[2] = 115;
        menu.posBoxesStartY[2] = 5;
        menu.posBoxesEndX[2] = 145;
        menu.posBoxesEndY[2] = 10;
        menu.typeBox[2] = 14;


        menu.posBoxesStartX[3] = 145;
        menu.posBoxesStartY[3] = 5;
        menu.posBoxesEndX[3] = 175;
        menu.posBoxesEndY[3] = 10;
        menu.typeBox[3] = 14;


        menu.posBoxesStartX[4] = 175;
        menu.posBoxesStartY[4] = 5;
        menu.posBoxesEndX[4] = 205;
        menu.posBoxesEndY[4] = 10;
        menu.typeBox[4] = 14;

        //Handes TEXT

        menu.numText = 4;
        menu.posTextX[0] = 50;
        menu.posTextY[0] = 40;
        menu.ptrText[0] = 51;
        menu.typeText[0] = 4;

        menu.posTextX[1] = 12;
        menu.posTextY[1] = 80;
        menu.ptrText[1] = 31500;
        menu.typeText[1] = 1;

        menu.posTextX[2] = 20;
        menu.posTextY[2] = 105;
        menu.ptrText[2] = 31005;
        menu.typeText[2] = 10;

        menu.posTextX[3] = 40;
        menu.posTextY[3] = 160;
        menu.ptrText[3] = 308;
        menu.typeText[3] = 1;


        //HANDING TRIGGER
        menu.numTrigger = 6;

        menu.pointsTriggerX[0] = 30;
        menu.pointsTriggerY[0] = 30;
        menu.deltaTriggerX[0] = 50;
        menu.deltaTriggerY[0] = 20;

        menu.pointsTriggerX[1] = 290;
        menu.pointsTriggerY[1] = 30;
        menu.deltaTriggerX[1] = 50;
        menu.deltaTriggerY[1] = 20;


        menu.pointsTriggerX[2] = 300;
        menu.pointsTriggerY[2] = 90;
        menu.deltaTriggerX[2] = 30;
        menu.deltaTriggerY[2] = 20;


        menu.pointsTriggerX[3] = 140;
        menu.pointsTriggerY[3] = 200;
        menu.deltaTriggerX[3] = 30;
        menu.deltaTriggerY[3] = 30;

        menu.pointsTriggerX[4] = 200;
        menu.pointsTriggerY[4] = 200;
        menu.deltaTriggerX[4] = 30;
        menu.deltaTriggerY[4] = 30;


        menu.pointsTriggerX[5] = 20;
        menu.pointsTriggerY[5] = 150;//check box
        menu.deltaTriggerX[5] = 50;
        menu.deltaTriggerY[5] = 30;



        //LINKING

        menu.event[2] = 6;

        // Trigger 4 opens 125 with event 54; the check-box trigger carries event 20 and links to
        // 26, this menu itself.
        menu.event[4] = 54;

        menu.event[5] = 20;



        menu.nextMenu[0] = 25;
        menu.nextMenu[1] = 2;
        menu.nextMenu[2] = 3;
        menu.nextMenu[3] = 25;
        menu.nextMenu[4] = 125;
        menu.nextMenu[5] = 26;


        menu.menuID = 26;
        writeToFile(menu);
//---------------------------------------------------------------------------------

        //menu 26 end


        //menu 27 start
        menu = new MenuStruct();
        //HANDES ICONS
        menu.numIcons = 6;

        // Menu 27: two bars 12..240 wide with icons at X 238 as in menu 8, a check box, and a
        // two-box strip of types 14 and 15.
        menu.posIconsX[0] = 12;
        menu.posIconsY[0] = 12;

        menu.posIconsX[1] = 272;
        menu.posIconsY[1] = 12;

        menu.posIconsX[2] = 238;
        menu.posIconsY[2] = 75;

        menu.posIconsX[3] = 238;
        menu.posIconsY[3] = 130;

        menu.posIconsX[4] = 110;
        menu.posIconsY[4] = 180;

        menu.posIconsX[5] = 170;
        menu.posIconsY[5] = 180;



        //handling the icon names
        menu.indexIcons[0] = 119;
        menu.indexIcons[1] = 117;
        menu.indexIcons[2] = 55;
        menu.indexIcons[3] = 55;

        menu.indexIcons[4] = 60;

        menu.indexIcons[5] = 64;

        //checkboxes
        menu.numCheck = 1;
        // The check box sits at (12,160), below the lower bar at 130..152.
        menu.posCheckX[0] = 12;
        menu.posCheckY[0] = 160;




        //handing the boxes
        menu.numBoxes = 5;
        menu.posBoxesStartX[0] = 52;
        menu.posBoxesStartY[0] = 15;
        menu.posBoxesEndX[0] = 265;
        menu.posBoxesEndY[0] = 44;
        menu.typeBox[0] = 2;



        menu.posBoxesStartX[1] = 12;
        menu.posBoxesStartY[1] = 75;
        menu.posBoxesEndX[1] = 240;
        menu.posBoxesEndY[1] = 97;
        menu.typeBox[1] = 0;




        menu.posBoxesStartX[2] = 12;
        menu.posBoxesStartY[2] = 130;
        menu.posBoxesEndX[2] = 240;
        menu.posBoxesEndY[2] = 152;
        menu.typeBox[2] = 0;






        menu.posBoxesStartX[3] = 130;
        menu.posBoxesStartY[3] = 5;
        menu.posBoxesEndX[3] = 160;
        menu.posBoxesEndY[3] = 10;
        menu.typeBox[3] = 14;


        menu.posBoxesStartX[4] = 160;
        menu.posBoxesStartY[4] = 5;
        menu.posBoxesEndX[4] = 190;
        menu.posBoxesEndY[4] = 10;
        menu.typeBox[4] = 15;

        //Handes TEXT

        menu.numText = 6;
        menu.posTextX[0] = 50;
        menu.posTextY[0] = 40;
        menu.ptrText[0] = 49;
        menu.typeText[0] = 4;

        menu.posTextX[1] = 20;
        menu.posTextY[1] = 70;
        menu.ptrText[1] = 23;
        menu.typeText[1] = 1;

        menu.posTextX[2] = 20;
        menu.posTextY[2] = 125;
        menu.ptrText[2] = 28;
        menu.typeText[2] = 1;

        menu.posTextX[3] = 15;
        menu.posTextY[3] = 95;
        menu.ptrText[3] = 31001;
        menu.typeText[3] = 10;

        menu.posTextX[4] = 15;
        menu.posTextY[4] = 150;
        menu.ptrText[4] = 31002;
        menu.typeText[4] = 10;

        // Text 5 at (40,180) sits beside the check box, 28 right and 20 below it.
        menu.posTextX[5] = 40;
        menu.posTextY[5] = 180;
        menu.ptrText[5] = 48;
        menu.typeText[5] = 1;
        //HANDING TRIGGER
        menu.numTrigger = 7;


        menu.pointsTriggerX[0] = 30;
        menu.pointsTriggerY[0] = 30;
        menu.deltaTriggerX[0] = 50;
        menu.deltaTriggerY[0] = 20;

        menu.pointsTriggerX[1] = 290;
        menu.pointsTriggerY[1] = 30;
        menu.deltaTriggerX[1] = 50;
        menu.deltaTriggerY[1] = 20;


        menu.pointsTriggerX[2] = 250;
        menu.pointsTriggerY[2] = 90;
        menu.deltaTriggerX[2] = 20;
        menu.deltaTriggerY[2] = 20;

        menu.pointsTriggerX[3] = 250;
        menu.pointsTriggerY[3] = 140;
        menu.deltaTriggerX[3] = 40;
        menu.deltaTriggerY[3] = 20;


        menu.pointsTriggerX[4] = 135;
        menu.pointsTriggerY[4] = 205;
        menu.deltaTriggerX[4] = 30;
        menu.deltaTriggerY[4] = 30;

        menu.pointsTriggerX[5] = 195;
        menu.pointsTriggerY[5] = 205;
        menu.deltaTriggerX[5] = 30;
        menu.deltaTriggerY[5] = 30;

        // The check-box trigger is slot 6 here, at (20,170) with deltas 50 by 20, and shares event
        // 20 with menu 26's check-box trigger.
        menu.pointsTriggerX[6] = 20;
        menu.pointsTriggerY[6] = 170;//check box
        menu.deltaTriggerX[6] = 50;
        menu.deltaTriggerY[6] = 20;
        //LINKING

        menu.event[2] = 2;
        menu.event[3] = 3;
        menu.event[6] = 20;




        // Trigger 5 opens menu 28 and triggers 4 and 6 stay on menu 27; trigger 3 opens 15 with
        // event 3.
        menu.nextMenu[0] = 125;
        menu.nextMenu[1] = 2;
        menu.nextMenu[2] = 63;
        menu.nextMenu[3] = 15;
        menu.nextMenu[4] = 27;
        menu.nextMenu[5] = 28;
        menu.nextMenu[6] = 27;





        menu.menuID = 27;
        writeToFile(menu);
//---------------------------------------------------------------------------------

        //menu 27 end
        //menu 28 start
        menu = new MenuStruct();
        //HANDES ICONS
        menu.numIcons = 6;

        // Menu 28: menu 13's icon and trigger layout with a two-box strip, both type 14, at X
        // 130..190, the step after menu 27's 14-then-15 strip.
        menu.posIconsX[0] = 12;
        menu.posIconsY[0] = 12;

        menu.posIconsX[1] = 272;
        menu.posIconsY[1] = 12;

        menu.posIconsX[2] = 12;
        menu.posIconsY[2] = 60;

        menu.posIconsX[3] = 12;
        menu.posIconsY[3] = 130;

        menu.posIconsX[4] = 110;
        menu.posIconsY[4] = 180;

        menu.posIconsX[5] = 170;
        menu.posIconsY[5] = 180;





        //handling the icon names


        menu.indexIcons[0] = 119;
        menu.indexIcons[1] = 117;
        menu.indexIcons[2] = 25;
        menu.indexIcons[3] = 25;
        menu.indexIcons[4] = 63;
        menu.indexIcons[5] = 1;


        //handing the boxes
        menu.numBoxes = 3;
        menu.posBoxesStartX[0] = 52;
        menu.posBoxesStartY[0] = 15;
        menu.posBoxesEndX[0] = 265;
        menu.posBoxesEndY[0] = 44;
        menu.typeBox[0] = 2;



        menu.posBoxesStartX[1] = 130;
        menu.posBoxesStartY[1] = 5;
        menu.posBoxesEndX[1] = 160;
        menu.posBoxesEndY[1] = 10;
        menu.typeBox[1] = 14;


        menu.posBoxesStartX[2] = 160;
        menu.posBoxesStartY[2] = 5;
        menu.posBoxesEndX[2] = 190;
        menu.posBoxesEndY[2] = 10;
        menu.typeBox[2] = 14;


        //Handes TEXT

        menu.numText = 5;
        menu.posTextX[0] = 50;
        menu.posTextY[0] = 40;
        menu.ptrText[0] = 50;
        menu.typeText[0] = 4;

        menu.posTextX[1] = 80;
        menu.posTextY[1] = 80;
        menu.ptrText[1] = 31;
        menu.typeText[1] = 1;

        menu.posTextX[2] = 80;
        menu.posTextY[2] = 150;
        menu.ptrText[2] = 32;
        menu.typeText[2] = 1;

        menu.posTextX[3] = 80;
        menu.posTextY[3] = 100;
        menu.ptrText[3] = 31003;
        menu.typeText[3] = 6;

        menu.posTextX[4] = 80;
        menu.posTextY[4] = 170;
        menu.ptrText[4] = 31004;
        menu.typeText[4] = 6;

        //Handing the trigger
        menu.numTrigger = 6;

        menu.pointsTriggerX[0] = 30;
        menu.pointsTriggerY[0] = 30;
        menu.deltaTriggerX[0] = 50;
        menu.deltaTriggerY[0] = 20;

        menu.pointsTriggerX[1] = 290;
        menu.pointsTriggerY[1] = 30;
        menu.deltaTriggerX[1] = 50;
        menu.deltaTriggerY[1] = 20;




        menu.pointsTriggerX[2] = 40;
        menu.pointsTriggerY[2] = 70;
        menu.deltaTriggerX[2] = 30;
        menu.deltaTriggerY[2] = 30;

        menu.pointsTriggerX[3] = 40;
        menu.pointsTriggerY[3] = 140;
        menu.deltaTriggerX[3] = 30;
        menu.deltaTriggerY[3] = 30;


        menu.pointsTriggerX[4] = 135;
        menu.pointsTriggerY[4] = 205;
        menu.deltaTriggerX[4] = 30;
        menu.deltaTriggerY[4] = 30;

        menu.pointsTriggerX[5] = 195;
        menu.pointsTriggerY[5] = 205;
        menu.deltaTriggerX[5] = 30;
        menu.deltaTriggerY[5] = 30;

        //LINKING

        menu.event[2] = 4;
        menu.event[3] = 5;

        menu.event[5] = 53;


        // Triggers 0 and 4 return to menu 27; triggers 2 and 3 open 102 with events 4 and 5, and
        // trigger 5 opens 125 with event 53.
        menu.nextMenu[0] = 27;
        menu.nextMenu[1] = 2;
        menu.nextMenu[2] = 102;
        menu.nextMenu[3] = 102;
        menu.nextMenu[4] = 27;
        menu.nextMenu[5] = 125;





        menu.menuID = 28;
        writeToFile(menu);
//---------------------------------------------------------------------------------

        //menu 28 end

        //menu 29 start
        menu = new MenuStruct();
        // setToLayout3 with barLevel 2 supplies icons 0 to 3, the type-2 title box in slot 0,
        // triggers 0 to 3 and nextMenu[1] = 2, which this block keeps.
        setToLayout3(menu, 2);
        // Replaces the layout's bottom-right icon index 0x40 with 1.
        menu.indexIcons[3] = 1;
        // Boxes 1 to 6 are added after the layout's title box: a strip of 30-by-5 boxes from X 70
        // to 250, five of type 14 then one of type 15.
        menu.numBoxes = 7;
        //2 stars
        menu.posBoxesStartX[1] = 70;
        menu.posBoxesStartY[1] = 5;
        menu.posBoxesEndX[1] = 100;
        menu.posBoxesEndY[1] = 10;
        menu.typeBox[1] = 14;

        //3 stars
        menu.posBoxesStartX[2] = 100;
        menu.posBoxesStartY[2] = 5;
        menu.posBoxesEndX[2] = 130;
        menu.posBoxesEndY[2] = 10;
        menu.typeBox[2] = 14;

        //4 stars
        menu.posBoxesStartX[3] = 130;
        menu.posBoxesStartY[3] = 5;
        menu.posBoxesEndX[3] = 160;
        menu.posBoxesEndY[3] = 10;
        menu.typeBox[3] = 14;

        //5 stars
        menu.posBoxesStartX[4] = 160;
        menu.posBoxesStartY[4] = 5;
        menu.posBoxesEndX[4] = 190;
        menu.posBoxesEndY[4] = 10;
        menu.typeBox[4] = 14;

        //6 stars
        menu.posBoxesStartX[5] = 190;
        menu.posBoxesStartY[5] = 5;
        menu.posBoxesEndX[5] = 220;
        menu.posBoxesEndY[5] = 10;
        menu.typeBox[5] = 14;

        //7 stars
        menu.posBoxesStartX[6] = 220;
        menu.posBoxesStartY[6] = 5;
        menu.posBoxesEndX[6] = 250;
        menu.posBoxesEndY[6] = 10;
        menu.typeBox[6] = 15;

        //check box
        menu.numCheck = 3;
        // Three check boxes at X 12, 35 pixels apart; texts 2 to 4 sit 28 right and 19 below each,
        // e.g. (40,99) for the box at (12,80).
        menu.posCheckX[0] = 12;//checkbox0
        menu.posCheckY[0] = 80;

        menu.posCheckX[1] = 12;//checkbox1
        menu.posCheckY[1] = 115;

        menu.posCheckX[2] = 12;//checkbox2
        menu.posCheckY[2] = 150;


        menu.numText = 5;
        menu.posTextX[0] = 50;
        menu.posTextY[0] = 40;
        menu.ptrText[0] = 146;
        menu.typeText[0] = 4;


        menu.posTextX[1] = 12;
        menu.posTextY[1] = 70;
        menu.ptrText[1] = 273;
        menu.typeText[1] = 1;

        menu.posTextX[2] = 40;
        menu.posTextY[2] = 99;
        menu.ptrText[2] = 31006;
        menu.typeText[2] = 6;

        menu.posTextX[3] = 40;
        menu.posTextY[3] = 134;
        menu.ptrText[3] = 31007;
        menu.typeText[3] = 6;

        menu.posTextX[4] = 40;
        menu.posTextY[4] = 169;
        menu.ptrText[4] = 31008;
        menu.typeText[4] = 6;








        //for the triggers
        menu.numTrigger = 7;


        // numTrigger 7 counts the layout's triggers 0 to 3 plus these three check-box triggers in
        // slots 4 to 6, at X 20 and Y 90, 130 and 160.
        menu.pointsTriggerX[4] = 20;
        menu.pointsTriggerY[4] = 90;//checkbox 0
        menu.deltaTriggerX[4] = 40;
        menu.deltaTriggerY[4] = 20;

        menu.pointsTriggerX[5] = 20;
        menu.pointsTriggerY[5] = 130;//checkbox 1
        menu.deltaTriggerX[5] = 40;
        menu.deltaTriggerY[5] = 20;

        menu.pointsTriggerX[6] = 20;
        menu.pointsTriggerY[6] = 160;//checkbox 2
        menu.deltaTriggerX[6] = 40;
        menu.deltaTriggerY[6] = 20;


        //enable linking
        menu.event[3] = 73;
        // Triggers 4 to 6 carry events 31, 32 and 33 and stay on menu 29; trigger 3, on the right
        // bottom button, carries event 73.
        menu.event[4] = 31;
        menu.event[5] = 32;
        menu.event[6] = 33;

        // Triggers 0 and 2 open 68 and trigger 3 opens 64; trigger 1 keeps the layout's link to
        // menu 2.
        menu.nextMenu[0] = 68;
        menu.nextMenu[2] = 68;

        menu.nextMenu[3] = 64;

        menu.nextMenu[4] = 29;
        menu.nextMenu[5] = 29;
        menu.nextMenu[6] = 29;//stays on the same menu




        menu.menuID = 29;
        writeToFile(menu);
//---------------------------------------------------------------------------------

        //menu 29 end
        //menu 30 start
        menu = new MenuStruct();
        // Menu 30 repeats menu 29's construction: the same layout, icon override, strip positions,
        // check boxes and text positions.
        setToLayout3(menu, 2);
        menu.indexIcons[3] = 1;
        menu.numBoxes = 7;
        //2 stars
        menu.posBoxesStartX[1] = 70;
        menu.posBoxesStartY[1] = 5;
        menu.posBoxesEndX[1] = 100;
        menu.posBoxesEndY[1] = 10;
        menu.typeBox[1] = 14;

        //3 stars
        menu.posBoxesStartX[2] = 100;
        menu.posBoxesStartY[2] = 5;
        menu.posBoxesEndX[2] = 130;
        menu.posBoxesEndY[2] = 10;
        menu.typeBox[2] = 14;

        //4 stars
        menu.posBoxesStartX[3] = 130;
        menu.posBoxesStartY[3] = 5;
        menu.posBoxesEndX[3] = 160;
        menu.posBoxesEndY[3] = 10;
        menu.typeBox[3] = 14;

        //5 stars
        menu.posBoxesStartX[4] = 160;
        menu.posBoxesStartY[4] = 5;
        menu.posBoxesEndX[4] = 190;
        menu.posBoxesEndY[4] = 10;
        menu.typeBox[4] = 14;

        //6 stars
        menu.posBoxesStartX[5] = 190;
        menu.posBoxesStartY[5] = 5;
        menu.posBoxesEndX[5] = 220;
        menu.posBoxesEndY[5] = 10;
        menu.typeBox[5] = 14;

        //7 stars
        menu.posBoxesStartX[6] = 220;
        menu.posBoxesStartY[6] = 5;
        menu.posBoxesEndX[6] = 250;
        menu.posBoxesEndY[6] = 10;
        // All six strip boxes are type 14 here, where menu 29's strip ends with a type 15.
        menu.typeBox[6] = 14;


        menu.numCheck = 3;
        menu.posCheckX[0] = 12;//checkbox0
        menu.posCheckY[0] = 80;

        menu.posCheckX[1] = 12;//checkbox1
        menu.posCheckY[1] = 115;

        menu.posCheckX[2] = 12;//checkbox2
        menu.posCheckY[2] = 150;



        menu.numText = 5;
        menu.posTextX[0] = 50;
        menu.posTextY[0] = 40;
        menu.ptrText[0] = 147;
        menu.typeText[0] = 4;

        menu.posTextX[1] = 12;
        menu.posTextY[1] = 70;
        menu.ptrText[1] = 273;
        menu.typeText[1] = 1;

        menu.posTextX[2] = 40;
        menu.posTextY[2] = 99;
        // The check-box texts use ptrText 31009 to 31011, after menu 29's 31006 to 31008.
        menu.ptrText[2] = 31009;
        menu.typeText[2] = 6;

        menu.posTextX[3] = 40;
        menu.posTextY[3] = 134;
        menu.ptrText[3] = 31010;
        menu.typeText[3] = 6;

        menu.posTextX[4] = 40;
        menu.posTextY[4] = 169;
        menu.ptrText[4] = 31011;
        menu.typeText[4] = 6;






        //Handing the trigger
        menu.numTrigger = 7;


        menu.pointsTriggerX[4] = 20;
        menu.pointsTriggerY[4] = 90;//checkbox 0
        menu.deltaTriggerX[4] = 40;
        menu.deltaTriggerY[4] = 20;

        menu.pointsTriggerX[5] = 20;
        menu.pointsTriggerY[5] = 130;//checkbox 1
        menu.deltaTriggerX[5] = 40;
        menu.deltaTriggerY[5] = 20;

        // The third check-box trigger sits at Y 150 here, against 160 in menu 29.
        menu.pointsTriggerX[6] = 20;
        menu.pointsTriggerY[6] = 150;//checkbox 2
        menu.deltaTriggerX[6] = 40;
        menu.deltaTriggerY[6] = 20;



        //link the menu choice
        menu.event[3] = 73;

        // Only triggers 4 and 5 get new events, 34 and 35; trigger 6 links back to menu 30 with no
        // event set.
        menu.event[4] = 34;
        menu.event[5] = 35;


        // Triggers 0 and 2 return to menu 29; trigger 3 opens 64 with event 73, as in menu 29.
        menu.nextMenu[0] = 29;
        menu.nextMenu[2] = 29;

        menu.nextMenu[3] = 64;

        menu.nextMenu[4] = 30;
        menu.nextMenu[5] = 30;
        menu.nextMenu[6] = 30;//stays on the same menu



        // Last record, at bytes 30 * 364 = 10920 to 11283, sent as block address 30.
        menu.menuID = 30;
        writeToFile(menu);
//---------------------------------------------------------------------------------

        //menu 30 end
    }
}
