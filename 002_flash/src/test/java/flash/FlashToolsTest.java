/*
 * Tests the flash tools end to end: each test builds its input in a fresh temporary folder, runs a
 * tool's main in a separate JVM started in that folder, then reads back the files the tool wrote.
 * The sendTextDB tests build a spreadsheet with MainAppGuiTest.xls and decode text.bin with
 * record. The BinStruct and DflashD tests first start a FlashLoader stub through startLoader, so
 * the tool has a receiver, then compare what the stub saved with the data the tool sent.
 */
package flash;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import calrodor.MainAppGuiTest;
import stubs.FlashLoader;

public class FlashToolsTest
{
	/**
	 * A new folder for each test, removed after it, so no test sees another test's files.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Runs a tool's main in its own JVM, in dir, as the README starts it. */
	static void run(File dir, String main, String... args) throws Exception
	{
		// The child runs the same java with the same class path and jdk.net.hosts.file setting as
		// the test JVM, so it finds the same classes and resolves host names the same way.
		List<String> cmd = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
				"-Djdk.net.hosts.file=" + System.getProperty("jdk.net.hosts.file"),
				"-cp", System.getProperty("java.class.path"), main));
		cmd.addAll(Arrays.asList(args));
		// inheritIO puts the child's output in the test log; waitFor blocks until the child exits,
		// and any exit code but 0 fails the test.
		assertEquals(0, new ProcessBuilder(cmd).directory(dir).inheritIO().start().waitFor());
	}

	/**
	 * Record index covers the 64 bytes from 64 × index: a character in each even byte and a zero
	 * in each odd byte, which the loop asserts. For index 2 it reads bytes 128, 130, ... 190.
	 */
	static String record(byte[] bin, int index, String charset) throws Exception
	{
		byte[] chars = new byte[32];
		for (int j = 0; j < 32; j++)
		{
			chars[j] = bin[64 * index + 2 * j];
			assertEquals(0, bin[64 * index + 2 * j + 1]);
		}
		// Zero bytes that pad a text shorter than 32 characters are dropped.
		return new String(chars, charset).replace("\0", "");
	}

	@Test
	public void sendTextDBWritesTheSheetTextsOver64ByteRecords() throws Exception
	{
		File dir = tmp.getRoot();
		MainAppGuiTest.xls(new File(dir, "text.xls").getPath(), new String[] { "Tagholders", "Słowo", "S", "0, 5", "12" },
				new String[] { "Reports", "Far too long a text", "Short", "1,", "5" });

		run(dir, "flash.sendTextDB", "ISO8859-2");

		byte[] bin = Files.readAllBytes(new File(dir, "text.bin").toPath());
		// text.bin holds one 64-byte record for each entry of sendTextDB.textdata, however many
		// rows the sheet has.
		assertEquals(sendTextDB.textdata.length * 64, bin.length);
		assertEquals("Słowo", record(bin, 0, "ISO8859-2"));
		// The row whose index cell reads "0, 5" fills both record 0 and record 5.
		assertEquals("Słowo", record(bin, 5, "ISO8859-2"));
		assertEquals("Short", record(bin, 1, "ISO8859-2"));
		assertEquals("Sistema", record(bin, 2, "ISO8859-2"));
		// encodeTextData is expected to turn ISO8859-15 into ISO8859-1 and to pass iso8859-5
		// through unchanged, lower case included.
		assertEquals("ISO8859-1", sendTextDB.encodeTextData("ISO8859-15"));
		assertEquals("iso8859-5", sendTextDB.encodeTextData("iso8859-5"));
	}

	@Test
	public void sendTextDBReadsTheRowsAfterABlankRow() throws Exception
	{
		File xls = new File(tmp.getRoot(), "text.xls");
		MainAppGuiTest.xls(xls.getPath(), new String[] { "Tagholders", "Etiket", "", "0", "12" },
				new String[] { "Reports", "Rapor", "", "1", "12" }, new String[] { "Name", "Ad", "", "2", "12" });
		HSSFWorkbook wb = new HSSFWorkbook(new FileInputStream(xls));
		// Removing row 5 of the first sheet and writing the file back leaves a blank row; the
		// check on record 2 shows a row after it is still read.
		wb.getSheetAt(0).removeRow(wb.getSheetAt(0).getRow(5));
		try (FileOutputStream out = new FileOutputStream(xls))
		{
			wb.write(out);
		}

		run(tmp.getRoot(), "flash.sendTextDB", "ISO8859-1");

		byte[] bin = Files.readAllBytes(new File(tmp.getRoot(), "text.bin").toPath());
		assertEquals("Etiket", record(bin, 0, "ISO8859-1"));
		assertEquals("Ad", record(bin, 2, "ISO8859-1"));
	}

	@Test
	public void sendTextDBWritesISO8859_10WithTheICUCharset() throws Exception
	{
		File dir = tmp.getRoot();
		MainAppGuiTest.xls(new File(dir, "text.xls").getPath(), new String[] { "Tagholders", "ŊĸÆ", "", "0", "12" });

		run(dir, "flash.sendTextDB", "ISO8859-10");

		byte[] bin = Files.readAllBytes(new File(dir, "text.bin").toPath());
		assertEquals(sendTextDB.textdata.length * 64, bin.length);
		// Only the first eight bytes are compared, which are the first record's first four
		// two-byte characters, the last of them zero.
		assertArrayEquals(new byte[] { (byte) 0xAF, 0, (byte) 0xFF, 0, (byte) 0xC6, 0, 0, 0 }, Arrays.copyOf(bin, 8));
	}

	static File startLoader(File dir, int port) throws Exception
	{
		File received = new File(dir, "received" + port + ".bin");
		Thread loader = new Thread(() -> {
			try
			{
				// The stub is given its port and the file in which to save what it receives.
				FlashLoader.main(new String[] { "" + port, received.getPath() });
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		});
		// A daemon thread, so a loader still waiting does not keep the test JVM from exiting.
		loader.setDaemon(true);
		loader.start();
		// The half-second pause gives the loader time to start before the tool runs.
		Thread.sleep(500);
		return received;
	}

	@Test
	public void binStructWritesTheMenusAndSendsThemToTheLoader() throws Exception
	{
		File dir = tmp.getRoot();
		new File(dir, "src/flash").mkdirs();
		// Each loader test uses its own port and received file.
		File received = startLoader(dir, 10010);

		run(dir, "flash.BinStruct");

		byte[] menus = Files.readAllBytes(new File(dir, "src/flash/menus.bin").toPath());
		// The tool writes menus.bin under src/flash, which is why that folder is made first; 31
		// menus of MenuStruct.MENU_BYTES each are expected.
		assertEquals(31 * MenuStruct.MENU_BYTES, menus.length);
		assertEquals(30, menus[menus.length - 1]);
		assertArrayEquals(menus, Files.readAllBytes(received.toPath()));
	}

	@Test
	public void dflashDSendsTheMenusIn256ByteBlocks() throws Exception
	{
		File dir = tmp.getRoot();
		new File(dir, "src/flash").mkdirs();
		byte[] menus = new byte[600];
		for (int i = 0; i < menus.length; i++)
			menus[i] = (byte) i;
		Files.write(new File(dir, "src/flash/menus.bin").toPath(), menus);
		File received = startLoader(dir, 4241);

		run(dir, "flash.DflashD");

		byte[] image = Files.readAllBytes(received.toPath());
		// 600 bytes take three 256-byte blocks, so the loader receives 768 bytes: the 600 sent,
		// then 168 zero bytes.
		assertEquals(768, image.length);
		assertArrayEquals(menus, Arrays.copyOf(image, menus.length));
		assertArrayEquals(new byte[168], Arrays.copyOfRange(image, menus.length, 768));
	}
}
