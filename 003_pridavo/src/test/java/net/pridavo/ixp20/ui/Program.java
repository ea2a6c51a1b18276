package net.pridavo.ixp20.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import stubs.ControllerStandIn;

/**
 * Test support: starts the administration program as the README does, through AppletStart with
 * the settings file, against a controller stand-in, and finds and drives its components.
 */
public class Program
{
	public static ControllerStandIn controller;

	/** Starts the stand-in and the program with an empty backup folder, and waits for the home card. */
	public static FrmMain start() throws Exception
	{
		// The settings file then takes whatever port getPort reports.
		controller = ControllerStandIn.start(0);
		// Written before AppletStart.main, which reads it.
		write(AppletStart.SUPPORT_PROPERTY_PATH, "applet=false\nhostname=127.0.0.1\nhostport=" + controller.getPort()
				+ "\ncrypto=false\n");
		File backups = new File(System.getProperty("user.home"), "backups");
		backups.mkdirs();
		for (File f : backups.listFiles())
			f.delete();
		// Backslashes become slashes because a properties file treats a backslash as an escape.
		write(System.getProperty("user.home") + "/accessControlLocal20.properties", "backup_path=" + backups.getAbsolutePath().replace('\\', '/') + "\n");
		AppletStart.main(new String[0]);
		// getFrame is null until the frame exists, so it is tested first.
		waitFor(() -> FrmMain.getFrame() != null && named(FrmMain.getFrame(), FrmMain.class.getName() + ".CARD_HOME").isShowing());
		return FrmMain.getFrame();
	}

	static void write(String file, String text) throws Exception
	{
		// getAbsoluteFile gives a bare file name a parent folder; otherwise getParentFile would be
		// null.
		new File(file).getAbsoluteFile().getParentFile().mkdirs();
		try (FileWriter w = new FileWriter(file))
		{
			w.write(text);
		}
	}

	/** Waits up to 20 s for the condition. */
	public static void waitFor(BooleanSupplier condition) throws Exception
	{
		// 400 tries of 50 ms make the 20 s.
		for (int i = 0; i < 400; i++)
		{
			if (condition.getAsBoolean())
				return;
			Thread.sleep(50);
		}
		// An AssertionError fails the test like an assertion would.
		throw new AssertionError("timed out");
	}

	@SuppressWarnings("unchecked")
	public static <T extends Component> T find(Container in, Class<T> type, Predicate<T> test)
	{
		// Depth first, giving the first match in component order, or null when there is none.
		for (Component c : in.getComponents())
		{
			if (type.isInstance(c) && test.test((T) c))
				return (T) c;
			if (c instanceof Container)
			{
				T found = find((Container) c, type, test);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	public static Component named(Container in, String name)
	{
		// name.equals tolerates components with no name.
		return find(in, Component.class, c -> name.equals(c.getName()));
	}

	/** The showing dialog whose title is the given one, once it shows. */
	public static JDialog dialog(String title) throws Exception
	{
		JDialog[] found = new JDialog[1];
		waitFor(() -> {
			// When several dialogs match, the last one listed wins.
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle()))
					found[0] = (JDialog) w;
			return found[0] != null;
		});
		return found[0];
	}

	/** Clicks the button later on the event thread, so that a modal dialog it opens does not block the test. */
	public static void click(AbstractButton button)
	{
		SwingUtilities.invokeLater(button::doClick);
	}

	/** Clicks, as click does, the button of the name given in the container given. */
	public static void press(Container in, String name)
	{
		click((AbstractButton) named(in, name));
	}

	/** Writes the settings file for the stand-in given into the folder given, with extra lines. */
	public static void settings(File folder, ControllerStandIn c, String extra) throws Exception
	{
		write(new File(folder, AppletStart.SUPPORT_PROPERTY_PATH).getPath(), "applet=false\nhostname=127.0.0.1\nhostport="
				+ c.getPort() + "\ncrypto=false\n" + extra);
	}

	/** Runs the code on the event thread and waits for it. */
	public static void edt(Runnable code) throws Exception
	{
		// invokeAndWait throws when called on the event thread itself, so tests call this from
		// their own thread.
		SwingUtilities.invokeAndWait(code);
	}

	/** The option pane of the showing dialog whose title is the given one, once it shows. */
	public static JOptionPane pane(String title) throws Exception
	{
		return find(dialog(title), JOptionPane.class, p -> true);
	}

	/**
	 * Answers that option pane with the value given: an option, or a value such as
	 * JOptionPane.YES_OPTION. It waits a moment first: a modal dialog that another thread than the
	 * event thread shows enters its wait only after it shows, and is not woken if closed before.
	 */
	public static void answer(String title, Object value) throws Exception
	{
		JOptionPane pane = pane(title);
		Thread.sleep(500);
		edt(() -> pane.setValue(value));
	}

	/** Chooses the file or folder given in the file chooser that shows next. */
	public static void choose(File file) throws Exception
	{
		JFileChooser[] chooser = new JFileChooser[1];
		waitFor(() -> {
			for (Window w : Window.getWindows())
				if (chooser[0] == null && w.isShowing() && w instanceof JDialog)
					chooser[0] = find((JDialog) w, JFileChooser.class, c -> true);
			return chooser[0] != null;
		});
		Thread.sleep(500); // as in answer
		edt(() -> {
			chooser[0].setSelectedFile(file);
			// approveSelection closes the chooser as if OK were pressed.
			chooser[0].approveSelection();
		});
	}
}
