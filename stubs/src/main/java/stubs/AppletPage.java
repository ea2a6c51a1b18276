package stubs;

import net.pridavo.ixp20.ui.AppletStart;

/**
 * Stand-in for the web page that loads AppletStart as an applet, since no browser here runs
 * applets: it starts the applet as the browser does (init), then makes the page's calls, setHost,
 * setAppPort and myInit. In a folder without the settings file the program then connects to that
 * host and port with AES, as its code does in that mode.
 * <p>
 * Usage: java stubs.AppletPage HOST PORT
 */
public class AppletPage
{
	public static void main(String[] args)
	{
		AppletStart applet = new AppletStart();
		// A browser calls start() after init(); this page never calls start().
		applet.init();
		AppletStart.setHost(args[0]);
		AppletStart.setAppPort(args[1]);
		applet.myInit();
	}
}
