package net.pridavo.ixp20.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import net.pridavo.ixp20.types.Controller_81;
import net.pridavo.ixp20.types.Terminal_84;
import net.pridavo.ixp20.util.translations.Translations;
import net.pridavo.utility.LimitedFields.IPRXFixedAddressTextField;

/**
 * The Advanced card's dialogs and the About box, used as the home card's and the Advanced card's
 * buttons open them; what they save is read back from the stand-in as the next start reads it.
 */
public class AdvancedCardTest
{
	private static final String UDP = PnlUdpOutput.class.getName(), ETH = DlgEthernet.class.getName(),
			CTL = PnlController.class.getName();

	@BeforeClass
	public static void openTheAdvancedCard() throws Exception
	{
		Program.start();
		Program.click((AbstractButton) Program.named(FrmMain.getFrame(), PnlMain.class.getName() + ".btnAdvanced"));
		Program.waitFor(() -> Program.named(FrmMain.getFrame(), FrmMain.class.getName() + ".CARD_ADVANCED").isShowing());
	}

	@Test
	public void udpOutputIsSavedInTheControllerRecord() throws Exception
	{
		JDialog d = open("btnUDP", Translations.UDP_OUTPUT);
		Program.edt(() -> udp(d, ".tfIP", "192.168.1.50"));
		Program.press(d, DlgUdpOutput.class.getName() + ".btnOk");
		Program.waitFor(() -> !d.isShowing());
		Controller_81 c = Controller_81.getAllControllers(true).get(0);
		assertEquals("true 192.168.1.50 5000 30",
				c.getIsUdpBroadcast() + " " + c.getUdpBroadcastAddress() + " " + c.getUdpBroadcastPort() + " " + c.getUdpAliveTimer());
	}

	@Test
	public void replaceUnitInstallsTheNewAddressOrOnlyUninstallsTheOld() throws Exception
	{
		replace("00A00001", "00B00009", JOptionPane.YES_OPTION);
		assertEquals("00B00009", Terminal_84.getAllTerminals(true).get(0).getFixedAddress());
		// answered No, with the address of installed terminal 3: terminal 2 keeps its record
		replace("00A00002", "00A00003", JOptionPane.NO_OPTION);
		assertEquals("00A00002", Terminal_84.getAllTerminals(true).get(1).getFixedAddress());
		List<String> listed = replace("00A00002", "", JOptionPane.YES_OPTION);
		assertTrue(listed.contains("00B00009") && !listed.contains("00A00001"));
		assertEquals("00000000", Terminal_84.getAllTerminals(true).get(1).getFixedAddress());
	}

	@Test
	public void ethernetSettingsAreSavedInTheControllerRecord() throws Exception
	{
		JDialog d = open("btnEthernet", Translations.ETHERNET_SETTINGS);
		Program.edt(() -> {
			((JCheckBox) Program.named(d, ETH + ".chkDHCP")).setSelected(false);
			String[] values = { "door-ctl", "192.168.10.20", "255.255.255.0", "192.168.10.1", "192.168.10.2", "192.168.10.9", "8080", "10006" };
			String[] fields = { "tfDeviceName", "tfIP", "tfNetmask", "tfGateway", "tfDNS", "tfSafeIP", "tfBrowserPort", "tfAppPort" };
			for (int i = 0; i < fields.length; i++)
				text(d, ETH + "." + fields[i], values[i]);
		});
		Program.press(d, ETH + ".btnOk");
		Program.waitFor(() -> !d.isShowing());
		Controller_81 c = Controller_81.getAllControllers(true).get(0);
		assertEquals("door-ctl 192.168.10.20 255.255.255.0 192.168.10.1 192.168.10.2 192.168.10.9 8080 10006 true",
				String.join(" ", c.gethostName(), c.getIpAddress(), c.getNetmask(), c.getGateway(), c.getDNS(), c.getPcName(),
						"" + c.getWebServerPortNumber(), "" + c.getControllerPortNumber(), "" + c.getIsStaticAddress()));
	}

	@Test
	public void controllerSettingsDoorModeAndApbResetReachTheController() throws Exception
	{
		JDialog d = open("btnController", Translations.CONTROLLER);
		Program.edt(() -> {
			text(d, CTL + ".tfSiteName", "Main Gate");
			((JComboBox<?>) Program.named(d, CTL + ".cmbAPBType")).setSelectedIndex(Controller_81.APB_STRICT);
			((JComboBox<?>) Program.named(d, CTL + ".cmbDoorType")).setSelectedIndex(0);
			((JCheckBox) Program.named(d, CTL + ".chkOfflineValidation")).setSelected(false);
			((JCheckBox) Program.named(d, CTL + ".chkRealTimeReports")).setSelected(true);
			((JCheckBox) Program.named(d, CTL + ".chkResetAPB")).setSelected(true);
		});
		Program.press(d, DlgController.class.getName() + ".btnSave");
		Program.waitFor(() -> !d.isShowing());
		Controller_81 c = Controller_81.getAllControllers(true).get(0);
		assertEquals("Main Gate 1 false true", c.getSiteName() + " " + c.getApbType() + " " + c.getOfflineValidation() + " " + c.getRealtimeReports());
		assertTrue(Program.controller.getCommands().contains("9D"));
		// the door mode is read back with AD when the dialog opens again: emergency
		JDialog again = open("btnController", Translations.CONTROLLER);
		assertEquals(0, ((JComboBox<?>) Program.named(again, CTL + ".cmbDoorType")).getSelectedIndex());
		Program.edt(again::dispose);
	}

	@Test
	public void aboutShowsTheVersionsAndItsBackupButtonWritesToTheFolderChosen() throws Exception
	{
		File folder = new File("about-backups").getAbsoluteFile();
		folder.mkdirs();
		for (File f : folder.listFiles())
			f.delete();
		Program.waitFor(() -> FrmMain.FW_VERSION.equals("2.16"));
		Program.click((AbstractButton) Program.named(FrmMain.getFrame(), PnlMain.class.getName() + ".btnHelp"));
		assertTrue(Program.pane(Translations.ABOUT).getMessage().toString().startsWith(
				Translations.FIRMAWARE_VERSION + " : v2.16\n" + Translations.SOFTWARE_VERSION + " : v2.16\n"));
		Program.answer(Translations.ABOUT, Translations.BACKUP);
		Program.answer(Translations.BACKUP_PATH_CONFIGURATION, JOptionPane.OK_OPTION);
		Program.choose(folder);
		Program.waitFor(() -> folder.list().length == 1);
	}

	@Test
	public void dialogsRefuseBadValuesWithTheirOwnMessages() throws Exception
	{
		// UDP output: a bad address or port is cleared as its field loses focus, then saving says so
		JDialog d = open("btnUDP", Translations.UDP_OUTPUT);
		for (String[] bad : new String[][] { { ".tfIP", "10.1.2" }, { ".tfPort", "0" } })
		{
			Program.edt(() -> focusLost(udp(d, bad[0], bad[1])));
			Program.press(d, DlgUdpOutput.class.getName() + ".btnOk");
			message(Translations.ERROR, Translations.INVALID_DATA);
		}
		Program.edt(d::dispose);
		// Ethernet: a device name of other characters, then a netmask that is no address
		JDialog e = open("btnEthernet", Translations.ETHERNET_SETTINGS);
		SwingUtilities.invokeLater(() -> focusLost(text(e, ETH + ".tfDeviceName", "bad name!")));
		message(Translations.INVALID_DATA, Translations.INVALID_HOST_OR_IP);
		Program.edt(() -> text(e, ETH + ".tfNetmask", "255.255.0"));
		Program.press(e, ETH + ".btnOk");
		message(Translations.ERROR, Translations.FAILED_TO_SAVE);
		Program.edt(e::dispose);
		Controller_81.getAllControllers(true); // drops the netmask the failed save left in the cached record
		// Controller: no site name
		JDialog c = open("btnController", Translations.CONTROLLER);
		Program.edt(() -> text(c, CTL + ".tfSiteName", ""));
		Program.press(c, DlgController.class.getName() + ".btnSave");
		message(Translations.ERROR, Translations.INVALID_DATA);
		Program.edt(c::dispose);
		// Security: the confirmation differs from the new code, and nothing is sent
		JDialog s = open("btnSecurity", Translations.ADMIN_CODE);
		Program.edt(() -> {
			text(s, "tfNewCode", "4321");
			text(s, "tfConfirmCode", "4322");
		});
		Program.press(s, DlgSecurity.class.getName() + ".btnOk");
		message(Translations.SECURITY, Translations.NEW_PASS_AND_CONFIRM_PASS_INCORRECT);
		assertFalse(Program.controller.getCommands().stream().anyMatch(command -> command.startsWith("A102")));
		// fewer than 3 characters: the controller refuses the change
		Program.edt(() -> {
			text(s, "tfNewCode", "43");
			text(s, "tfConfirmCode", "43");
		});
		Program.press(s, DlgSecurity.class.getName() + ".btnOk");
		message(Translations.SECURITY, Translations.FAILED_CHANGE_PASSWORD);
		Program.edt(s::dispose);
	}

	/** Opens a dialog with the Advanced card's button of the name given. */
	private static JDialog open(String button, String title) throws Exception
	{
		Program.click((AbstractButton) Program.named(FrmMain.getFrame(), PnlAdvanced.class.getName() + "." + button));
		return Program.dialog(title);
	}

	private static JTextField text(JDialog d, String field, String value)
	{
		JTextField f = (JTextField) Program.named(d, field);
		f.setText(value);
		return f;
	}

	/** Fills the UDP output dialog with good values, then puts the value given in the field given. */
	private static JTextField udp(JDialog d, String field, String value)
	{
		((JCheckBox) Program.named(d, UDP + ".chkEnable")).setSelected(true);
		text(d, UDP + ".tfIP", "192.168.1.50");
		text(d, UDP + ".tfPort", "5000");
		text(d, UDP + ".tfKeepAliveTime", "30");
		return text(d, UDP + field, value);
	}

	private static void focusLost(JTextField f)
	{
		for (FocusListener l : f.getFocusListeners())
			l.focusLost(new FocusEvent(f, FocusEvent.FOCUS_LOST));
	}

	/** Checks that the message box of the title given says the text given, and closes it. */
	private static void message(String title, String text) throws Exception
	{
		assertTrue(Program.pane(title).getMessage().toString().contains(text));
		Program.answer(title, JOptionPane.OK_OPTION);
	}

	/**
	 * Replaces the unit at the old address with the new one (or only uninstalls it), answering the
	 * confirmation as given (No: the error shows and the dialog is closed); returns the addresses listed.
	 */
	private static List<String> replace(String old, String with, int answer) throws Exception
	{
		JDialog d = open("btnReplace", Translations.REPLACE_UNITS);
		List<String> listed = new ArrayList<String>();
		Program.edt(() -> {
			JComboBox<?> combo = (JComboBox<?>) Program.named(d, DlgReplace.class.getName() + ".comboOld");
			for (int i = 0; i < combo.getItemCount(); i++)
				listed.add(combo.getItemAt(i).toString());
			combo.setSelectedIndex(listed.indexOf(old));
			JTextField fa = Program.find(d, IPRXFixedAddressTextField.class, f -> true);
			fa.setText(with);
			for (KeyListener l : fa.getKeyListeners())
				l.keyReleased(new KeyEvent(fa, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_UNDEFINED, ' '));
		});
		Program.press(d, DlgReplace.class.getName() + ".btnOk");
		Program.answer(Translations.REPLACE, answer);
		if (answer == JOptionPane.NO_OPTION)
		{
			message(Translations.ERROR, Translations.ERRO_REPLACING_READER);
			Program.edt(d::dispose);
		}
		Program.waitFor(() -> !d.isShowing());
		return listed;
	}
}
