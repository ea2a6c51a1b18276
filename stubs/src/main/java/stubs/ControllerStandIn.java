package stubs;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.pridavo.serialcomm.CryptoAES;
import net.pridavo.serialcomm.DiffieHellmanKeyExchange;

/**
 * Stand-in for the access-control controller, a device these machines lack; it replaces the
 * controller that the administration program (net.pridavo.ixp20) and its comms library
 * (net.pridavo.serialcomm) talk to. It listens on loopback and serves one connection at a time:
 * requests "@" SRC(4) DST(6) MSGID(4) CMD(2) DATA CRC(4) CR, replies "%" SRC DST MSGID STATUS(2)
 * DATA CRC CR in uppercase hex, CRC-16 poly 0x8005 as the library computes it. When a client opens
 * with A0 (CryptoAES) it answers the Diffie-Hellman exchange in plain text and speaks
 * AES-128-ECB for the rest of the connection (its replies are padded in front with '0' to whole
 * blocks); otherwise plain text. A request sent again unchanged (the client's retry, with the same
 * message ID) gets the previous reply again, without the command being carried out twice.
 * <p>
 * Tables 81 to 87 are kept in memory, read through 99 and written through their own command.
 * Seed: one controller record; terminals 1 to 4 installed (00A00001 to 00A00004), slots 5-19
 * empty; reader 1 door 1 entry, reader 2 door 1 exit, readers 3-18 free (door FF, APB F), readers
 * 19 and 20 the door-9 template entry and exit (door mode pattern 1 on all days, 00:00-23:59 in
 * mode 2, as the program itself fills the template); access group 8 (all days, all doors); tagholder
 * template 1000 (level 1, tag 1 of code 0 in group 8). No holidays, reason codes or other
 * tagholders. The admin code starts empty; a new one (A1 02) needs 3 characters at least.
 * <p>
 * 98 hands out the transactions it queues itself: unit power-up (48) at start and on 08, and one
 * access transaction for each tag presented at a reader: allowed (01 in, 02 out, by the reader's
 * position) when a tagholder other than the template holds the tag in a used slot and has not
 * suspended it, unknown tag (1E in, 1F out, tagholder FFFF) otherwise; and, since the tag audit
 * events (EventCodes 5A add tag, 5B delete tag, 5C edit tag) can only come from the controller,
 * one audit transaction (type 3, audit id 00, no reader, the tagholder and tag code) for each tag
 * slot that a tagholder write (87) gives a tag, takes a tag from or changes. Times are the controller's
 * local clock counted as Unix seconds. A tag is presented with the line "tag READER CODE" on
 * standard input (READER 1-20, CODE the decimal tag number the tagholder records hold as hex).
 * <p>
 * Tag read, command 9E with no data: the reader is the terminal byte of the destination address
 * (characters 9-10 of the request). The reply is status 00 with "F" and 16 hex digits of the last
 * tag presented at that reader since the last 9E to it, or status 00 with no data when none was:
 * a read takes the tag, so a reader that is polled reports each presented tag once.
 * <p>
 * Tests read its records with record(TABLE, INDEX) and the commands it received, each as its code
 * and data, with getCommands().
 * <p>
 * Usage: java stubs.ControllerStandIn [PORT] (default 10005)
 */
public class ControllerStandIn
{
	private static final String ZEROS = "0000000000000000000000000000000000000000000000000000000000000000";

	private final ServerSocket server;
	private final CryptoAES crc = new CryptoAES();
	private final Map<Integer, TreeMap<Integer, String>> tables = new HashMap<Integer, TreeMap<Integer, String>>();
	private final Map<Integer, String> installed = new HashMap<Integer, String>();
	private final LinkedList<String> transactions = new LinkedList<String>();
	private final List<String> commands = new ArrayList<String>();
	private final long[] lastTag = new long[21];
	private final boolean[] tagPresented = new boolean[21];
	private String controller;
	private String adminCode = hexAscii("", 32);
	private String doorMode = "00000000" + "00000000";
	private long clockOffset;
	private int sequence;

	private ControllerStandIn(ServerSocket server)
	{
		this.server = server;
		for (int t = 0x82; t <= 0x87; t++)
			tables.put(t, new TreeMap<Integer, String>());
		controller = hexAscii("Stand-in site", 32) + hexAscii("ixp20", 16) + "2715" + "0050" + hexAscii("", 32)
			+ "0" + "7F000001" + "FF000000" + "7F000001" + "7F000001" + "1" + "0" + "1"
			+ "00000000" + "00000000" + "0000" + "0" + "00000000" + "0000" + "0000" + hexAscii("Custom", 32);
		tables.get(0x84).put(1, "01" + "0" + "1" + "00A00001" + "01");
		tables.get(0x84).put(2, "02" + "0" + "1" + "00A00002" + "01");
		tables.get(0x84).put(3, "03" + "0" + "1" + "00A00003" + "01");
		tables.get(0x84).put(4, "04" + "0" + "1" + "00A00004" + "01");
		tables.get(0x85).put(1, reader(1, "Door 1 In", 1, '0', '0'));
		tables.get(0x85).put(2, reader(2, "Door 1 Out", 1, '0', '1'));
		tables.get(0x85).put(19, reader(19, "All doors In", 9, '0', '0'));
		tables.get(0x85).put(20, reader(20, "All doors Out", 9, '0', '1'));
		tables.get(0x86).put(8, "08" + "0" + hexAscii("Default", 32) + "FF" + "00" + "00" + "05A0" + "FF");
		tables.get(0x87).put(1000, "03E8" + "0" + hexAscii("", 16) + hexAscii("", 16) + hexAscii("", 32) + "00000000" + "01"
			+ "0000000000000000" + "08" + "00000000" + "7FFFFFFF" + "00" + "F".repeat(72));
		queue(0x48, 0, "2" + "00" + "00000000");
	}

	/**
	 * Starts a stand-in listening on loopback at the port given (0 for a free one) and serving in
	 * a background thread.
	 */
	public static ControllerStandIn start(int port) throws IOException
	{
		ControllerStandIn c = new ControllerStandIn(new ServerSocket(port, 1, InetAddress.getLoopbackAddress()));
		Thread t = new Thread(c::serve, "ControllerStandIn");
		t.setDaemon(true);
		t.start();
		return c;
	}

	public int getPort()
	{
		return server.getLocalPort();
	}

	/** The commands received so far, each as its command code followed by its data. */
	public synchronized List<String> getCommands()
	{
		return new ArrayList<String>(commands);
	}

	/** Presents tag CODE at reader READER (1-20): keeps it for 9E and queues its transaction. */
	public synchronized void presentTag(int reader, long code)
	{
		if (reader < 1 || reader > 20)
			throw new IllegalArgumentException("reader 1-20: " + reader);
		lastTag[reader] = code;
		tagPresented[reader] = true;
		boolean exit = record(0x85, reader).charAt(134) == '1';
		int holder = -1;
		for (Map.Entry<Integer, String> e : tables.get(0x87).headMap(1000).entrySet())
			for (int i = 271; i < 379 && !e.getValue().startsWith("FF", 269); i += 36)
				if (e.getValue().startsWith(String.format("%016X", code), i) && !e.getValue().startsWith("FF", i + 16)
					&& e.getValue().startsWith("00", i + 34))
					holder = e.getKey();
		queue((holder < 0 ? 0x1E : 0x01) + (exit ? 1 : 0), reader,
			"1" + "00" + hex(holder & 0xFFFF, 4) + String.format("%016X", code) + "00");
	}

	public static void main(String[] args) throws Exception
	{
		ControllerStandIn c = start(args.length > 0 ? Integer.parseInt(args[0]) : 10005);
		System.out.println("Controller stand-in on 127.0.0.1:" + c.getPort() + "; present a tag with: tag READER CODE");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null)
		{
			String[] w = line.trim().split("\\s+");
			try
			{
				if (w.length == 3 && w[0].equals("tag"))
					c.presentTag(Integer.parseInt(w[1]), Long.parseLong(w[2]));
				else if (line.trim().length() > 0)
					System.out.println("usage: tag READER CODE");
			}
			catch (IllegalArgumentException e)
			{
				System.out.println(e.getMessage());
			}
		}
		Thread.currentThread().join();
	}

	private void serve()
	{
		while (true)
		{
			try (Socket s = server.accept())
			{
				talk(s.getInputStream(), s.getOutputStream());
			}
			catch (IOException | RuntimeException e)
			{
				System.err.println("ControllerStandIn: " + e);
			}
		}
	}

	/** Answers the frames of one connection until it closes. */
	private void talk(InputStream in, OutputStream out) throws IOException
	{
		Cipher encrypt = null;
		Cipher decrypt = null;
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		StringBuilder text = new StringBuilder();
		String lastFrame = null;
		String lastReply = null;
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0)
		{
			raw.write(buf, 0, n);
			byte[] bytes = raw.toByteArray();
			int whole = decrypt == null ? bytes.length : bytes.length / 16 * 16;
			try
			{
				text.append(new String(decrypt == null ? bytes : decrypt.doFinal(bytes, 0, whole), 0, whole, StandardCharsets.ISO_8859_1));
				raw.reset();
				raw.write(bytes, whole, bytes.length - whole);
				int end;
				while ((end = text.indexOf("\r")) >= 0)
				{
					String frame = text.substring(0, end);
					text.delete(0, end + 1);
					if (frame.indexOf('@') < 0)
						continue;
					frame = frame.substring(frame.indexOf('@'));
					int len = frame.length();
					if (len < 21 || !crc(frame.substring(0, len - 4)).equalsIgnoreCase(frame.substring(len - 4)))
						continue;
					String head = "%" + frame.substring(1, 15);
					String cmd = frame.substring(15, 17).toUpperCase();
					String data = frame.substring(17, len - 4);
					if (cmd.equals("A0"))
					{
						BigInteger p = new BigInteger(data.substring(32, 64), 16);
						BigInteger b = new BigInteger(127, new SecureRandom());
						String y = String.format("%032X", new BigInteger(data.substring(0, 32), 16).modPow(b, p));
						String k = String.format("%032X", new BigInteger(data.substring(64, 96), 16).modPow(b, p));
						SecretKeySpec key = new SecretKeySpec(DiffieHellmanKeyExchange.getHexStringAsByteArr(k), "AES");
						out.write(frame(head + "00" + y).getBytes(StandardCharsets.ISO_8859_1));
						out.flush();
						encrypt = Cipher.getInstance("AES/ECB/NoPadding");
						encrypt.init(Cipher.ENCRYPT_MODE, key);
						decrypt = Cipher.getInstance("AES/ECB/NoPadding");
						decrypt.init(Cipher.DECRYPT_MODE, key);
						continue;
					}
					String reply = frame.equals(lastFrame) ? lastReply : frame(head + handle(frame.substring(9, 11), cmd, data));
					lastFrame = frame;
					lastReply = reply;
					if (encrypt != null)
						reply = "0".repeat((16 - reply.length() % 16) % 16) + reply;
					byte[] b = reply.getBytes(StandardCharsets.ISO_8859_1);
					out.write(encrypt == null ? b : encrypt.doFinal(b));
					out.flush();
				}
			}
			catch (java.security.GeneralSecurityException e)
			{
				throw new IOException(e);
			}
		}
	}

	/** Carries out one command; returns the reply's status and data. */
	private synchronized String handle(String terminal, String cmd, String data)
	{
		commands.add(cmd + data);
		try
		{
			int tt = Integer.parseInt(terminal, 16);
			switch (cmd)
			{
				case "99":
					return read(Integer.parseInt(data.substring(0, 2), 16), Integer.parseInt(data.substring(2, 6), 16),
						Integer.parseInt(data.substring(6, 10), 16));
				case "81":
					if (data.length() != 529)
						return "02";
					controller = data.toUpperCase();
					return "0000";
				case "82": case "83": case "84": case "85": case "86": case "87":
					if (cmd.equals("87"))
						audit(data.toUpperCase());
					write(tables.get(Integer.parseInt(cmd, 16)), data.toUpperCase(), cmd.equals("87") ? 4 : 2);
					return "00";
				case "98":
					StringBuilder r = new StringBuilder();
					int count = 0;
					for (; count < 50 && !transactions.isEmpty(); count++)
						r.append(transactions.removeFirst());
					return "00" + hex(count, 2) + r;
				case "9E":
					String tag = tt <= 20 && tagPresented[tt] ? String.format("F%016X", lastTag[tt]) : "";
					if (tt <= 20)
						tagPresented[tt] = false;
					return "00" + tag;
				case "A1":
					// a new admin code takes 3 characters at least (its third is not 0000)
					if (data.startsWith("02") && !data.substring(10, 14).equals("0000"))
					{
						adminCode = data.substring(2).toUpperCase();
						return "0001";
					}
					return "00" + (data.startsWith("00") && data.substring(2).equalsIgnoreCase(adminCode) ? "01" : "00");
				case "0A":
					return "00" + "00000210";
				case "10":
					LocalDateTime t = clock();
					return "00" + String.format("%03X%X%02X%02X%02X%02X", t.getYear(), t.getMonthValue(), t.getDayOfMonth(),
						t.getHour(), t.getMinute(), t.getSecond());
				case "0F":
					clockOffset = ChronoUnit.MILLIS.between(LocalDateTime.now(), LocalDateTime.of(
						Integer.parseInt(data.substring(0, 3), 16), Integer.parseInt(data.substring(3, 4), 16),
						Integer.parseInt(data.substring(4, 6), 16), Integer.parseInt(data.substring(6, 8), 16),
						Integer.parseInt(data.substring(8, 10), 16), Integer.parseInt(data.substring(10, 12), 16)));
					return "00";
				case "A3":
					// A3 sends emergency at 0-7 and lock down at 18-25; AD reports them at 16-23 and 24-31
					doorMode = data.substring(0, 8) + data.substring(18, 26);
					return "00";
				case "AD":
					return "00" + ZEROS.substring(0, 16) + doorMode;
				case "9D": case "A2":
					return "00";
				case "95":
					installed.put(Integer.parseInt(data.substring(0, 2), 16), data.substring(2, 10).toUpperCase());
					return "00";
				case "96":
					int la = Integer.parseInt(data.substring(0, 2), 16);
					String old = record(0x84, la);
					if (!old.substring(4, 12).equalsIgnoreCase(data.substring(2, 10)))
						return "02";
					tables.get(0x84).put(la, old.substring(0, 4) + "00000000" + old.substring(12));
					return "00";
				case "93":
					for (Map.Entry<Integer, String> e : installed.entrySet())
						tables.get(0x84).put(e.getKey(), record(0x84, e.getKey()).substring(0, 3) + "1" + e.getValue()
							+ record(0x84, e.getKey()).substring(12));
					installed.clear();
					return "00";
				case "80":
					for (TreeMap<Integer, String> table : tables.values())
						table.clear();
					return "00";
				case "08":
					queue(0x48, 0, "2" + "00" + "00000000");
					return "00";
				default:
					return "04";
			}
		}
		catch (RuntimeException e)
		{
			return "02";
		}
	}

	/** A 99 read: the controller record, or length, count and the records of the range. */
	private String read(int table, int start, int end)
	{
		if (table == 0x81)
			return "00" + controller;
		int last = -1;
		for (int index : tables.get(0x87).keySet())
			if (index < 1000)
				last = index;
		StringBuilder r = new StringBuilder();
		int count = 0;
		for (int i = start; i <= end; i++)
		{
			String rec = record(table, i);
			if (rec != null && (table != 0x87 || i <= last || tables.get(table).containsKey(i)))
			{
				r.append(rec);
				count++;
			}
		}
		return "00" + hex(new int[] {139, 133, 14, 291, 143, 379}[table - 0x82], 4) + hex(count, 2) + r;
	}

	/**
	 * The stored record (the controller record for 81), else the empty slot that terminals,
	 * readers and tagholders report.
	 */
	public synchronized String record(int table, int i)
	{
		if (table == 0x81)
			return controller;
		String rec = tables.get(table).get(i);
		if (rec != null)
			return rec;
		if (table == 0x84 && i >= 1 && i <= 19)
			return hex(i, 2) + "00" + "00000000" + "00";
		if (table == 0x85 && i >= 1 && i <= 20)
			return reader(i, "", 0xFF, 'F', '0');
		if (table == 0x87)
			return hex(i, 4) + "1" + ZEROS.repeat(4) + "00000000" + "FF" + "F".repeat(108);
		return null;
	}

	/** Takes the records of a table write: index and clear flag, then the rest of a full record. */
	private static void write(TreeMap<Integer, String> table, String data, int width)
	{
		int length = Integer.parseInt(data.substring(0, 4), 16);
		for (int i = 6; i + width < data.length(); )
		{
			int index = Integer.parseInt(data.substring(i, i + width), 16);
			if (data.charAt(i + width) == '1')
			{
				table.remove(index);
				i += width + 1;
			}
			else
			{
				table.put(index, data.substring(i, i + length));
				i += length;
			}
		}
	}

	/**
	 * Queues an audit transaction for each tag slot that a tagholder write changes: add tag (5A)
	 * when a slot gets a tag, delete tag (5B) when it loses its tag, edit tag (5C) otherwise.
	 */
	private void audit(String data)
	{
		for (int i = 6; i + 4 < data.length(); i += data.charAt(i + 4) == '1' ? 5 : 379)
		{
			int index = Integer.parseInt(data.substring(i, i + 4), 16);
			String old = record(0x87, index);
			String rec = data.charAt(i + 4) == '1' ? "F".repeat(379) : data.substring(i, i + 379);
			for (int t = 271; t < 379; t += 36)
			{
				boolean had = !old.startsWith("FF", t + 16) && !old.startsWith(ZEROS.substring(0, 16), t);
				boolean has = !rec.startsWith("FF", t + 16) && !rec.startsWith(ZEROS.substring(0, 16), t);
				if ((had || has) && !old.substring(t, t + 36).equals(rec.substring(t, t + 36)))
					queue(had ? has ? 0x5C : 0x5B : 0x5A, 0, "3" + "00" + hex(index, 4) + (has ? rec : old).substring(t, t + 16));
			}
		}
	}

	private static String reader(int index, String name, int door, char apb, char position)
	{
		// door 9 has the program's own defaults: pattern 1 on all days, every slot 00:00-23:59 in mode 2
		String slots = door == 9 ? "0000173B2".repeat(4) : "FF0000000".repeat(4);
		String pattern = "00" + slots;
		return hex(index, 2) + "0" + hexAscii(name, 32) + hex(door, 2) + apb + position + (door == 9 ? "FF" : "00") + slots
			+ pattern + pattern
			+ "00" + "00000032" + "0000000A" + "00" + "0" + "0" + "1" + "0014" + "1" + "0014" + "2" + "0028" + "3" + "0014";
	}

	private void queue(int event, int reader, String rest)
	{
		long time = clock().toEpochSecond(ZoneOffset.UTC);
		transactions.add(hex(sequence++ & 0xFFFF, 4) + hex(time, 8) + hex(event, 4) + "00" + hex(reader, 2) + rest);
	}

	private LocalDateTime clock()
	{
		return LocalDateTime.now().plus(clockOffset, ChronoUnit.MILLIS);
	}

	private String frame(String s)
	{
		return s + crc(s) + "\r";
	}

	private String crc(String s)
	{
		return hex(crc.computeCRC(s), 4);
	}

	private static String hex(long value, int digits)
	{
		return String.format("%0" + digits + "X", value);
	}

	private static String hexAscii(String s, int n)
	{
		StringBuilder b = new StringBuilder();
		for (char c : s.toCharArray())
			b.append(hex(c, 4));
		return b + ZEROS.repeat(2).substring(0, 4 * n - b.length());
	}
}
