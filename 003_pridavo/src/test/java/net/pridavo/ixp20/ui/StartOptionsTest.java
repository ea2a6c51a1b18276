/*
 * Starts the program once for the whole class through FrmMain.main, after writing settings with
 * maintenance=true, an empty local properties file and a backup folder seeded with empty .bak
 * files. Each test then checks what that single start left behind: the translated main window, the
 * maintenance-mode message and the order of the commands sent to ControllerStandIn, and how the
 * chosen folder's backups were pruned. The tests depend on the @BeforeClass step having answered
 * the backup-folder prompt and chosen FOLDER. Work the program finishes after main returns is
 * awaited with Program.waitFor.
 */
package net.pridavo.ixp20.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JOptionPane;

import org.junit.BeforeClass;
import org.junit.Test;

import net.pridavo.ixp20.util.translations.Translations;
import stubs.ControllerStandIn;

/**
 * The program's other start, FrmMain.main, with maintenance=true in the settings file and no
 * backup folder chosen yet; the folder chosen already holds six older backups of the site.
 */
public class StartOptionsTest
{
	/**
	 * Made absolute once, so that FOLDER.getPath in the last test yields the full path that
	 * backup_path is expected to hold.
	 */
	private static final File FOLDER = new File("first-use-backups").getAbsoluteFile();

	@BeforeClass
	public static void startThroughMain() throws Exception
	{
		Program.controller = ControllerStandIn.start(0);
		Program.settings(new File("."), Program.controller, "maintenance=true\n");
		// The properties file holds no backup_path, so the start asks for a folder.
		Program.write(System.getProperty("user.home") + "/accessControlLocal20.properties", "");
		FOLDER.mkdirs();
		for (File f : FOLDER.listFiles())
			f.delete();
		// A backup of another site, which the pruning must leave in place.
		new File(FOLDER, "accessControlLocal_Other site_0.bak").createNewFile();
		for (int i = 0; i < 6; i++)
		{
			File old = new File(FOLDER, "accessControlLocal_Stand-in site_" + i + ".bak");
			old.createNewFile();
			// Times one second apart make index 0 the oldest and index 5 the newest of this site's
			// files, which decides which of them the last test expects to be gone.
			old.setLastModified(1000000000000L + i * 1000);
		}
		FrmMain.main(new String[0]);
		// The prompt and the file chooser it leads to must both be answered before the start can
		// go on.
		Program.answer(Translations.BACKUP_PATH_CONFIGURATION, JOptionPane.OK_OPTION);
		Program.choose(FOLDER);
	}

	@Test
	public void mainOpensTheTranslatedWindow() throws Exception
	{
		Program.waitFor(() -> FrmMain.getFrame() != null
				&& Program.named(FrmMain.getFrame(), FrmMain.class.getName() + ".CARD_HOME").isShowing());
		assertFalse(Translations.IXP20.isEmpty());
		assertEquals(Translations.IXP20, FrmMain.getFrame().getTitle());
	}

	@Test
	public void maintenanceModeSendsA2AfterLoadingAndSaysSo() throws Exception
	{
		assertEquals(Translations.MAINTENANCE_MODE_DESC, Program.pane(Translations.MAINTENANCE_MODE).getMessage());
		List<String> commands = Program.controller.getCommands();
		// Index of the last command starting with 99. If none is found it stays 0, and the check
		// then only needs A2FFFF anywhere after the first command. indexOf returns -1 when A2FFFF
		// was never sent, so the assertion fails.
		int lastRead = 0;
		for (int i = 0; i < commands.size(); i++)
			if (commands.get(i).startsWith("99"))
				lastRead = i;
		assertTrue(commands.indexOf("A2FFFF") > lastRead);
	}

	@Test
	public void firstStartAsksForTheBackupFolderAndKeepsTheNewestFiveOfTheSite() throws Exception
	{
		// Six files are expected: the other site's file, the four newest seeded ones (indexes 2 to
		// 5) and the backup this start wrote, which makes five for this site.
		Program.waitFor(() -> FOLDER.list().length == 6);
		for (int i = 0; i < 6; i++)
			assertEquals(i > 1, new File(FOLDER, "accessControlLocal_Stand-in site_" + i + ".bak").exists());
		assertTrue(new File(FOLDER, "accessControlLocal_Other site_0.bak").exists());
		assertTrue(Files.readString(new File(System.getProperty("user.home"), "accessControlLocal20.properties").toPath())
				.contains("backup_path=" + FOLDER.getPath()));
	}
}
