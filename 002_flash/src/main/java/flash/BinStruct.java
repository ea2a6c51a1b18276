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
	protected static File file;
	protected static FileInputStream fis;
	protected static FileOutputStream fos;
	protected static DataInputStream dis;
	protected static DataOutputStream dos;
	static byte data[] = new byte[728];
	protected static boolean doneFile = false;
	
	/* writing to flash */
	protected static String host = "flashhost.example";
	protected static int port = 10010;
	
	final static int POS_LEFT_X = 12;
	final static int POS_BOT_BUT1_X = POS_LEFT_X;
	final static int POS_BOT_BUT2_X = 110;
	final static int POS_BOT_BUT3_X = 170;
	final static int POS_BOT_BUT4_X = 258;
	final static int POS_BOT_BUT_Y = 180;

	final static int POS_TITLE_LEFT = 52;
	final static int POS_TITLE_RIGHT = 265;
	
	public static final int TEXT_WORDS_LEN = 32;
	public static final int TEXT_WORDS_ADDR = 64;

	protected static Socket clientSocket;
	protected static OutputStream outStream;
	protected static InputStream inStream;
	
	/**
	 * Reads up to 364 bytes from dis into data as two ASCII hex characters each.
	 * Returns true when a full block was read.
	 */
	public static boolean readFile()
	{
		int temp = 0;
		try
		{
			int k = 0;
			// make sure unused bytes will be ASCII 0
			for (int j = 0; j < data.length; j++)
			{
				data[j] = 48;
			}

			// readUnsignedByte returns 0 to 255 and signals end of stream with EOFException, so
			// the loop ends through the catch below rather than through this comparison.
			while ((temp = dis.readUnsignedByte()) != -1)
			{
				// Hex digits come out in lowercase; one-digit values are padded, so 0x0A becomes
				// "0a".
				String tstr = Integer.toHexString(temp);
				if (tstr.length() == 1)
					tstr = "0" + tstr;

				data[k*2] = (byte) tstr.charAt(0);
				data[k*2 + 1] = (byte) tstr.charAt(1);

				// After 364 source bytes (k = 0..363) the 728-character buffer is full and one
				// block is ready to send.
				if (k == 363)
					return true;

				k++;
			}
			// Reaching the end of input, by any path, sets doneFile and returns false; a block
			// shorter than 364 bytes keeps the '0' padding in its tail.
			doneFile = true;
			return false;
		}
		catch (EOFException E)
		{
			doneFile = true;
			return false;
		}
		catch (IOException E)
		{
			E.printStackTrace();
			doneFile = true;
			return false;
		}
	}
	
	/* address as hex, zero-padded to six digits */
	public static String getStr(int adr)
	{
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
		return tmp;
	}
	
	public static void writeToController()
	{
		try
		{
			clientSocket = new Socket(host, port);
			outStream = clientSocket.getOutputStream();
			inStream = clientSocket.getInputStream();

			// Files over 0xFFFF bytes end the whole JVM through System.exit rather than throwing,
			// so callers never regain control in that case.
			if (file.length() > 0xFFFF)
			{
				System.out.println("FILE too big");
				System.exit(1);
			}

			int address = 0x0;
			String cmd = "@0000FFFFFF4444EF22000110";

			outStream.write(cmd.getBytes());
			doneFile = false;
			
			while (!doneFile)
			{
				readFile();
				// Returns without sending the closing command or closing fis when input runs out
				// before a full block.
				if (doneFile) return;
				
				cmd = "@0000FFFFFF4444DE"+getStr(address);

				// Frame layout: the 17-character prefix plus 6 address digits is 23 bytes, then
				// 728 data bytes fill 23..750, and byte 751 is the carriage return, giving 752 in
				// total.
				byte pd[] = new byte[752]; 
				System.arraycopy(cmd.getBytes(), 0, pd, 0, cmd.getBytes().length);
				System.arraycopy(data, 0, pd, 23, data.length);
				pd[pd.length-1] = 0x0D;
						
				outStream.write(pd);

				byte tmp[] = new byte[4];
				// A reply shorter than 4 bytes leaves trailing zeros in tmp, so it never equals
				// "@ACK" and counts as a failed acknowledgement.
				inStream.read(tmp);
				
				if (Arrays.equals("@ACK".getBytes(), tmp))
				{
					System.out.println("adr="+address+"\n");
				}
				else
				{
					System.out.println("FAILED acknowlege");
					break;
				}
				
				// Address counts 364-byte blocks, not bytes; a 0xFFFF-byte file needs at most 181
				// of them.
				address++;

			}
			
			fis.close();
			outStream.write(cmd.getBytes());
			System.out.println("Finished File");
		}
		catch (Exception E)
		{
			E.printStackTrace();
		}
	}
	
	
	/**
	 * Only the low 16 bits of num are kept and their two bytes exchanged, e.g. 0x1234 becomes
	 * 0x3412. DataOutputStream writes big-endian, so writing the swapped value puts the low byte
	 * first in the file.
	 */
	public static short swapEndian(int num)
	{
		short tmp = (short)(((num&0x00FF)<<8)|((num&0xFF00)>>8));
		return tmp;
	}
	
	
	/**
	 * Writes one menu record with fixed slot counts (14 icons, 11 texts, 11 checks, 12 boxes, 17
	 * triggers) whatever the num fields say. The record is 57 + 67 + 34 + 85 + 120 + 1 = 364
	 * bytes, the same size readFile packs into one block, so adding or removing a field breaks
	 * that alignment.
	 */
	public static void writeToFile(MenuStruct menu)
	{		

		try
		{
			// Counts and Y values go out with writeByte, so only their low 8 bits are kept; X
			// values and text pointers use two bytes.
			dos.writeByte(menu.numIcons);
			for (int k = 0; k < 14; k++)
			{
				dos.writeShort(swapEndian(menu.posIconsX[k]));
				dos.writeByte(menu.posIconsY[k]);
			}
			for (int k = 0; k < 14; k++)
			{
				dos.writeByte(menu.indexIcons[k]);
			}

			dos.writeByte(menu.numText);
			for (int k = 0; k < 11; k++)
			{
				dos.writeShort(swapEndian(menu.posTextX[k]));
				dos.writeByte(menu.posTextY[k]);
			}
			for (int k = 0; k < 11; k++)
			{
				dos.writeShort(swapEndian(menu.ptrText[k]));
			}
			for (int k = 0; k < 11; k++)
			{
				dos.writeByte(menu.typeText[k]);
			}
			
			dos.writeByte(menu.numCheck);
			for (int k = 0; k < 11; k++)
			{
				dos.writeShort(swapEndian(menu.posCheckX[k]));
				dos.writeByte(menu.posCheckY[k]);
			}
			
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
			
			dos.writeByte(menu.numTrigger);
			for (int k = 0; k < 17; k++)
			{
				dos.writeShort(swapEndian(menu.pointsTriggerX[k]));
				dos.writeByte(menu.pointsTriggerY[k]);
			}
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

			dos.writeByte(menu.menuID);

		}
		catch (Exception E)
		{
			E.printStackTrace();
		}

	}
	
	
	/**
	 * barLevel of -1 means no title box; then the box fields in menu keep whatever values they
	 * already had. The other layouts follow the same rule except setToLayout6, which ignores
	 * barLevel.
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
		// Each trigger point is the icon position plus 25, with a delta of 25 on each side, e.g. x
		// = 110 + 25 = 135, y = 180 + 25 = 205.
		menu.pointsTriggerX[0] = POS_BOT_BUT2_X+25;
		menu.pointsTriggerY[0] = POS_BOT_BUT_Y+25;
		menu.deltaTriggerX[0] = 25;
		menu.deltaTriggerY[0] = 25;
		
		menu.pointsTriggerX[1] = POS_BOT_BUT3_X+25;
		menu.pointsTriggerY[1] = POS_BOT_BUT_Y+25;
		menu.deltaTriggerX[1] = 25;
		menu.deltaTriggerY[1] = 25;
		
		
		// Only the first trigger gets an event here; the other entries keep their existing values.
		menu.event[0] = 0x25;
		
	}


	public static void setToLayout2(MenuStruct menu, int barLevel)
	{
		menu.numIcons = 4;
		menu.posIconsX[0] = POS_LEFT_X;
		// The Y coordinate uses POS_BOT_BUT1_X, which is 12, placing these icons at the top row.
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
		menu.pointsTriggerX[0] = POS_LEFT_X+18;
		menu.pointsTriggerY[0] = POS_BOT_BUT1_X+18;
		menu.deltaTriggerX[0] = 50;
		menu.deltaTriggerY[0] = 20;
		
		// The right-hand top trigger at (290, 40) is written as literal values rather than derived
		// from the icon at x = 272.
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
		
		// Only trigger 1 is given a next menu; trigger 0 keeps its existing nextMenu value.
		menu.nextMenu[1] = 2;

	}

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
		
		// The middle icon sits at x = 130, so this trigger is 110 + 45 = 155, which is 130 + 25,
		// one pixel off the +30 offset used by the other triggers here.
		menu.pointsTriggerX[1] = POS_BOT_BUT2_X+45;
		menu.pointsTriggerY[1] = POS_BOT_BUT_Y+30;
		menu.deltaTriggerX[1] = 30;
		menu.deltaTriggerY[1] = 30;
		
		menu.pointsTriggerX[2] = POS_BOT_BUT4_X+30;
		menu.pointsTriggerY[2] = POS_BOT_BUT_Y+30;
		menu.deltaTriggerX[2] = 30;
		menu.deltaTriggerY[2] = 30;
		
	}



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
		// 258 equals POS_BOT_BUT4_X, written here as a literal.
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


	public static void setToLayout9(MenuStruct menu, int barLevel)
	{
		menu.numIcons = 1;
		// The single icon is shifted 20 pixels right of the second bottom slot, to x = 130.
		menu.posIconsX[0] = POS_BOT_BUT2_X+20;
		menu.posIconsY[0] = POS_BOT_BUT_Y;

		menu.indexIcons[0] = 1;
		
		int start_x = 20;
		int end_x = 300;
		
		if (barLevel != -1)
		{
			menu.numBoxes = 1;
			menu.posBoxesStartX [0] = start_x;
			menu.posBoxesStartY [0] = 15;
			menu.posBoxesEndX [0] = end_x;
			menu.posBoxesEndY [0] = 44;
			menu.typeBox [0] = barLevel;
		}
		
		menu.numTrigger = 1;
		// Trigger x is the centre of the title box, (300 + 20) / 2 = 160, whether or not the box
		// is drawn.
		menu.pointsTriggerX[0] = (end_x+start_x)/2;
		menu.pointsTriggerY[0] = POS_BOT_BUT_Y+30;
		menu.deltaTriggerX[0] = 30;
		menu.deltaTriggerY[0] = 30;
		
	}
	
	
	
}
