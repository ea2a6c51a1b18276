package net.pridavo.serialcomm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import net.pridavo.protocol.IPRXProtocolFrame.IPRXProtocolFrame;
import stubs.ControllerStandIn;

public class SerialCommImproxTest
{
	/**
	 * JUnit gives each test a fresh folder and deletes it afterwards, so each run's
	 * pseudo-terminal link lives in its own place.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Built over the TCP/IP driver as CommsManager.buildSerialComm builds it. */
	static SerialCommImprox tcp(int port, String crypto)
	{
		SerialCommImprox sci = new SerialCommImprox("net.pridavo.serialcomm.DeviceTcpipSocket");
		sci.setAppName("ixp20");
		sci.setLoggingMode(0);
		sci.setParameters(new String[] {"HOSTNAME=127.0.0.1", "HOSTPORT=" + port, crypto});
		sci.setMaxRetries(2);
		sci.setReadTimeout(4000);
		assertTrue(sci.openPort());
		return sci;
	}

	/** Reads the firmware version (0A) as FrmMain does and checks the reply frame. */
	static void firmwareVersion(SerialCommImprox sci) throws Exception
	{
		// The request carries message ID 0000, but the scripted servers echo the header they
		// receive, and their asserts expect 0001 and then 0002, so the client stamps its own
		// rising ID.
		String rx = sci.sendMessageImprox("@01000101000000" + "0A", 4000);
		IPRXProtocolFrame reply = new IPRXProtocolFrame(new StringBuffer(rx));
		assertEquals(0, reply.getStatus().getStatus().toDecimalInt());
		assertEquals("00000210", reply.getData().toString());
		sci.close();
	}

	/** Reads one request up to its carriage return, as a controller does. */
	static String request(InputStream in) throws Exception
	{
		StringBuilder req = new StringBuilder();
		for (int c; (c = in.read()) != '\r'; )
			req.append((char) c);
		return req.toString();
	}

	@Test
	public void plainRequestGetsItsReply() throws Exception
	{
		firmwareVersion(tcp(ControllerStandIn.start(0).getPort(), null));
	}

	@Test
	public void aesRequestGetsItsReply() throws Exception
	{
		firmwareVersion(tcp(ControllerStandIn.start(0).getPort(), "CRYPTO_DRIVER=net.pridavo.serialcomm.CryptoAES"));
	}

	@Test
	public void rs232RequestGetsItsReplyOverAPseudoTerminal() throws Exception
	{
		// RXTX locks /var/lock/LCK..NAME, so the name is kept apart from other runs
		String tty = new File(tmp.getRoot(), "ttyV" + ProcessHandle.current().pid()).getPath();
		Process socat = new ProcessBuilder("socat", "pty,link=" + tty + ",raw,echo=0",
				"tcp:127.0.0.1:" + ControllerStandIn.start(0).getPort()).inheritIO().start();
		try
		{
			// Waits at most 100 × 50 ms = 5 s for socat to create the link.
			for (int i = 0; i < 100 && !new File(tty).exists(); i++)
				Thread.sleep(50);
			System.setProperty("gnu.io.rxtx.SerialPorts", tty);
			SerialCommImprox sci = new SerialCommImprox();
			sci.setAppName("ixp20");
			sci.setPortName(tty);
			sci.setParameters(38400, 8, 1, 0);
			assertTrue(sci.openPort());
			firmwareVersion(sci);
		}
		finally
		{
			// In finally, so socat never outlives a failed test.
			socat.destroy();
		}
	}

	@Test
	public void aConnectionTheControllerClosedIsOpenedAgainForTheNextRequest() throws Exception
	{
		// answers one request on each of two connections, and closes the first after its reply
		final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		final SerialCommImprox crc = new SerialCommImprox("net.pridavo.serialcomm.DeviceTcpipSocket");
		new Thread(() -> {
			for (int n = 0; n < 2; n++)
				try (Socket s = server.accept())
				{
					InputStream in = s.getInputStream();
					// Echoes the request's header, then status 00 and data 0n: the first
					// connection gets data 00 and the second 01.
					s.getOutputStream().write(crc.addCRC("%" + request(in).substring(1, 15) + "00" + "0" + n).getBytes());
					// Blocks on the second connection, keeping it open until the client closes it.
					if (n == 1)
						in.read();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
		}).start();
		SerialCommImprox sci = tcp(server.getLocalPort(), null);
		assertEquals(crc.addCRC("%01000101000001" + "00" + "00"), sci.sendMessageImprox("@01000101000000" + "0A", 500));
		// Lets the server's close of the first connection happen before the next request.
		Thread.sleep(3500);
		assertEquals(crc.addCRC("%01000101000002" + "00" + "01"), sci.sendMessageImprox("@01000101000000" + "0A", 500));
		sci.close();
	}

	@Test
	public void badCrcWrongIdAndNoReplyAreNotTakenForTheReply() throws Exception
	{
		// answers each request with the next of: bad CRC, good, wrong ID, good, nothing, nothing
		final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		final SerialCommImprox crc = new SerialCommImprox("net.pridavo.serialcomm.DeviceTcpipSocket");
		new Thread(() -> {
			try (Socket s = server.accept())
			{
				InputStream in = s.getInputStream();
				OutputStream out = s.getOutputStream();
				for (int n = 0; n < 6; n++)
				{
					String req = request(in);
					String id = n == 2 ? "FFFF" : req.substring(11, 15);
					String reply = crc.addCRC("%" + req.substring(1, 11) + id + "00" + "0" + n);
					if (n == 0)
						reply = reply.replace(reply.substring(reply.length() - 5), "0000\r");
					if (n < 4)
						out.write(reply.getBytes());
				}
				in.read();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}).start();
		SerialCommImprox sci = tcp(server.getLocalPort(), null);
		// The bad CRC brings a retry with the same ID 0001, answered by reply 1 with data 01.
		assertEquals(crc.addCRC("%01000101000001" + "00" + "01"), sci.sendMessageImprox("@01000101000000" + "0A", 500));
		// Reply 2 carries ID FFFF and is ignored; the retry gets reply 3.
		assertEquals(crc.addCRC("%01000101000002" + "00" + "03"), sci.sendMessageImprox("@01000101000000" + "0A", 500));
		// Two sends answered by nothing end in an empty string.
		assertEquals("", sci.sendMessageImprox("@01000101000000" + "0A", 500));
		sci.close();
	}
}
