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
import javax.swing.SwingUtilities;

import stubs.ControllerStandIn;

/**
 * Test support: starts the administration program as the README does, through AppletStart with
 * the settings file, against a controller stand-in, and finds and drives its components.
 */
public class Program
{
	public static ControllerStandIn controller;

	/** Starts the stand-in and the program, and waits for the home card. */
	public static FrmMain start() throws Exception
	{
		return start("");
	}

	/** As start(), with extra lines for the settings file (for instance "maintenance=true"). */
	public static FrmMain start(String settings) throws Exception
	{
		controller = ControllerStandIn.start(0);
		write(AppletStart.SUPPORT_PROPERTY_PATH, "applet=false\nhostname=127.0.0.1\nhostport=" + controller.getPort()
				+ "\ncrypto=false\n" + settings);
		File backups = new File(System.getProperty("user.home"), "backups");
		backups.mkdirs();
		for (File old : backups.listFiles())
			old.delete();
		write(System.getProperty("user.home") + "/accessControlLocal20.properties", "backup_path=" + backups.getAbsolutePath().replace('\\', '/') + "\n");
		AppletStart.main(new String[0]);
		waitFor(() -> FrmMain.getFrame() != null && named(FrmMain.getFrame(), FrmMain.class.getName() + ".CARD_HOME").isShowing());
		return FrmMain.getFrame();
	}

	static void write(String file, String text) throws Exception
	{
		new File(file).getAbsoluteFile().getParentFile().mkdirs();
		try (FileWriter w = new FileWriter(file))
		{
			w.write(text);
		}
	}

	/** Waits up to 20 s for the condition. */
	public static void waitFor(BooleanSupplier condition) throws Exception
	{
		for (int i = 0; i < 400; i++)
		{
			if (condition.getAsBoolean())
				return;
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}

	@SuppressWarnings("unchecked")
	public static <T extends Component> T find(Container in, Class<T> type, Predicate<T> test)
	{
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
		return find(in, Component.class, c -> name.equals(c.getName()));
	}

	/** The showing dialog whose title is the given one, once it shows. */
	public static JDialog dialog(String title) throws Exception
	{
		JDialog[] found = new JDialog[1];
		waitFor(() -> {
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
}
