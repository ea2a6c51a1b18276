package stubs;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Stand-in for the terminal's flash loader, a device these machines lack. It listens on loopback
 * and takes the frames DflashD and BinStruct send: "@0000FFFFFF4444" and a two-character command,
 * then for AB (DflashD) and DE (BinStruct) a six-digit hex address, the data as hex text and a
 * carriage return, each answered with "@ACK"; EF carries eight characters and gets no answer.
 * The bytes of each connection go into OUTFILE: an AB address is a byte address, counted here from
 * the first AB frame of the connection, a DE address a 364-byte block number.
 *
 * Usage: java stubs.FlashLoader PORT OUTFILE
 */
public class FlashLoader
{
	public static void main(String[] args) throws IOException
	{
		ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 1, InetAddress.getLoopbackAddress());
		while (true)
		{
			try (Socket s = server.accept(); RandomAccessFile out = new RandomAccessFile(args[1], "rw"))
			{
				out.setLength(0);
				receive(new BufferedInputStream(s.getInputStream()), s.getOutputStream(), out);
			}
		}
	}

	static void receive(InputStream in, OutputStream ack, RandomAccessFile out) throws IOException
	{
		long base = -1;
		int c;
		while ((c = in.read()) != -1)
		{
			if (c != '@')
				continue;
			String cmd = read(in, 16).substring(14);
			if (cmd.equals("EF"))
			{
				System.out.println("EF " + read(in, 8));
				continue;
			}
			long address = Long.parseLong(read(in, 6), 16);
			StringBuilder hex = new StringBuilder();
			while ((c = in.read()) != -1 && c != '\r')
				hex.append((char) c);
			byte[] bytes = new byte[hex.length() / 2];
			for (int i = 0; i < bytes.length; i++)
				bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
			if (cmd.equals("DE"))
				out.seek(address * 364);
			else
			{
				if (base < 0)
					base = address;
				out.seek(address - base);
			}
			out.write(bytes);
			System.out.println(cmd + " " + Long.toHexString(address) + " " + bytes.length + " bytes");
			ack.write("@ACK".getBytes());
			ack.flush();
		}
	}

	static String read(InputStream in, int n) throws IOException
	{
		byte[] b = in.readNBytes(n);
		if (b.length < n)
			throw new IOException("frame cut short");
		return new String(b);
	}
}
