package net.pridavo.ixp20.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.UIManager;

import org.junit.Test;

import net.pridavo.ixp20.types.BaseMessage;
import net.pridavo.ixp20.util.translations.Translations;
import stubs.ControllerStandIn;

/**
 * Jobs whose result shows after the program ends: the program runs first in a JVM of its own (see
 * main) against a stand-in in this one, which keeps the controller's state for the next start.
 */
public class RestartTest
{
	@Test
	public void restoreClearsTheTablesLoadsTheFileRunsAutoIdAndResetsTheController() throws Exception
	{
		ControllerStandIn c = ControllerStandIn.start(0);
		assertEquals(0, run(c, "restore"));
		// Keep only the two-character command code of each message.
		List<String> commands = c.getCommands().stream().map(command -> command.substring(0, 2)).collect(Collectors.toList());
		// Take the last occurrences, so the order holds for the final load, auto-ID and reset even
		// if any is sent more than once.
		int cleared = commands.indexOf("80"), loaded = commands.lastIndexOf("81"), autoId = commands.lastIndexOf("93");
		assertTrue(0 <= cleared && cleared < loaded && loaded < autoId && autoId < commands.lastIndexOf("08"));
		// The first 128 hex characters are 64 text characters, holding the site name that main
		// renamed.
		assertEquals("Restored site", BaseMessage.hexAsciiToString(c.record(0x81, 0).substring(0, 128)));
		// 0x3E8 is 1000, the index of the tagholder record read.
		assertTrue(c.record(0x84, 2).startsWith("020100A00002") && c.record(0x87, 1000).startsWith("03E80"));
	}

	@Test
	public void aChangedAdminCodeIsAskedForOnTheNextStart() throws Exception
	{
		ControllerStandIn c = ControllerStandIn.start(0);
		// The child changes the admin code, and c keeps it for the start below.
		assertEquals(0, run(c, "security"));
		// the next start, in this JVM
		Program.settings(new File("."), c, "");
		// Points the backups at the folder the child used for this step.
		Program.write(System.getProperty("user.home") + "/accessControlLocal20.properties", "backup_path="
				+ new File("security", "backups").getAbsolutePath() + "\n");
		AppletStart.main(new String[0]);
		JDialog logon = Program.dialog(Translations.ADMIN_CODE);
		JPasswordField code = Program.find(logon, JPasswordField.class, f -> true);
		AbstractButton ok = (AbstractButton) Program.named(logon, DlgSecurity.class.getName() + ".btnOk");
		// 1111 is refused with a message; 4321, set by the child, then logs on.
		Program.edt(() -> code.setText("1111"));
		Program.click(ok);
		assertTrue(Program.pane(Translations.SECURITY).getMessage().toString().contains(Translations.COULD_NOT_LOGON));
		Program.answer(Translations.SECURITY, JOptionPane.OK_OPTION);
		Program.edt(() -> code.setText("4321"));
		Program.click(ok);
		Program.waitFor(() -> FrmMain.getFrame() != null
				&& Program.named(FrmMain.getFrame(), FrmMain.class.getName() + ".CARD_HOME").isShowing());
	}

	/** Runs main with the step given in a JVM of its own, in a folder of its own, and returns its exit code. */
	private static int run(ControllerStandIn c, String step) throws Exception
	{
		File folder = new File(step).getAbsoluteFile();
		// Emptied so that the only backup there is the one this start writes, which main takes as
		// listFiles()[0].
		new File(folder, "backups").mkdirs();
		for (File f : new File(folder, "backups").listFiles())
			f.delete();
		Program.settings(folder, c, "");
		Program.write(folder + "/accessControlLocal20.properties", "backup_path=" + folder + "/backups\n");
		// user.home is the folder, so the child reads and writes its own properties file.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Duser.home=" + folder, "-cp",
				System.getProperty("java.class.path"), RestartTest.class.getName(), step).directory(folder)
				.redirectErrorStream(true).redirectOutput(new File(folder, "output.txt")).start();
		// Fails if the child has not ended within 90 s.
		assertTrue(p.waitFor(90, TimeUnit.SECONDS));
		return p.exitValue();
	}

	/**
	 * Starts the program as the README does and, on the Advanced card, either changes the admin
	 * code to 4321 ("security") or restores the backup written at the start with the site renamed
	 * ("restore"), which ends the program itself.
	 */
	public static void main(String[] args) throws Exception
	{
		AppletStart.main(new String[0]);
		Program.waitFor(() -> FrmMain.FW_VERSION.equals("2.16")); // read last at the start, after the backup
		Program.click((AbstractButton) Program.named(FrmMain.getFrame(), PnlMain.class.getName() + ".btnAdvanced"));
		Program.click((AbstractButton) Program.named(FrmMain.getFrame(), PnlAdvanced.class.getName() + ".btn"
				+ (args[0].equals("security") ? "Security" : "Restore")));
		if (args[0].equals("security"))
		{
			JDialog d = Program.dialog(Translations.ADMIN_CODE);
			Program.edt(() -> {
				((JTextField) Program.named(d, "tfNewCode")).setText("4321");
				((JTextField) Program.named(d, "tfConfirmCode")).setText("4321");
			});
			Program.click((AbstractButton) Program.named(d, DlgSecurity.class.getName() + ".btnOk"));
			Program.answer(Translations.SECURITY, JOptionPane.OK_OPTION);
			// The security step does not end the program, so it exits with 0 here.
			System.exit(0);
		}
		File restore = new File("restore.bak");
		// Both names are 8 characters long, so the record keeps its length.
		Files.writeString(restore.toPath(), Files.readString(new File("backups").listFiles()[0].toPath())
				.replace(BaseMessage.stringToHexAscii("Stand-in", 8), BaseMessage.stringToHexAscii("Restored", 8)));
		Program.choose(restore);
		// the auto-ID thread's result box shows too, and the reset waits until both are closed
		Program.answer(UIManager.getString("OptionPane.messageDialogTitle"), JOptionPane.OK_OPTION);
		Program.answer(Translations.RESTART_REQUIRED, JOptionPane.OK_OPTION);
		// Restoring ends the program itself with 0; exiting with 1 after 20 s fails the restore
		// test if it does not.
		Thread.sleep(20000);
		System.exit(1);
	}
}
