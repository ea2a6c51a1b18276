/*
 * Keeps one shared connection to the ixp20 controller and builds it on first use. The no-argument
 * getCommsManager reads host, port and crypto settings from the support properties file or from
 * AppletStart, then opens a SerialCommImprox over the DeviceTcpipSocket protocol. While the port
 * will not open, the user either enters a new host and port or the application exits. A working
 * host and port are saved to the backup configuration, and getHostAndPort reads them back to
 * prefill the prompts.
 */
package net.pridavo.ixp20.engine;

import java.io.File;

import javax.swing.JOptionPane;

import net.pridavo.ixp20.ui.AppletStart;
import net.pridavo.ixp20.ui.FrmMain;
import net.pridavo.ixp20.util.BackUpAndRestore;
import net.pridavo.ixp20.util.translations.Translations;
import net.pridavo.serialcomm.CryptoAES;
import net.pridavo.serialcomm.DeviceTcpipSocket;
import net.pridavo.serialcomm.SerialCommImprox;
import net.pridavo.utility.file.PropertiesFile;

/**
 * The Class CommsManager.
 */
public class CommsManager {
	
	/** The protocol ethernet. */
	private final String PROTOCOL_ETHERNET = DeviceTcpipSocket.class.getName();
	
	/** The CM. */
	private static CommsManager CM;

	/** The params. */
	private static String[] params;

	/**
	 * Connection returned by getSci to the rest of the application.
	 */
	private SerialCommImprox sci;
	
	/**
	 * Static so the last host and port tried survive across instances and feed the error dialog
	 * and the saved configuration.
	 */
	private static String hostName = null;
	private static String hostPort = null;
	/**
	 * Instantiates a new comms manager.
	 */
	private CommsManager() {
		buildSerialComm();
	}

	/**
	 * Uses the given connection as is, with no settings read and no port opened.
	 */
	private CommsManager(SerialCommImprox sci) {
		this.sci = sci;
	}

	/**
	 * Gets the comms manager.
	 * 
	 * @return the comms manager
	 */
	public static CommsManager getCommsManager() {
		if (CM == null) {
			CM = new CommsManager();
		}

		return CM;
	}
	
	/**
	 * If an instance already exists, the sci argument is ignored.
	 */
	public static CommsManager getCommsManager(SerialCommImprox sci) {
		if (CM == null) {
			CM = new CommsManager(sci);
		}

		return CM;
	}

	/**
	 * Removes the reference.
	 */
	public static void removeReference(){
		// The next getCommsManager call creates a new instance, and the no-argument form connects
		// again.
		CM = null;
	}
	
	/**
	 * @return the sci
	 */
	public SerialCommImprox getSci() {
		return sci;
	}

	/**
	 * @param sci the sci to set
	 */
	public void setSerialCommImprox(SerialCommImprox sci) {
		this.sci = sci;
	}

	/**
	 * Builds the serial comm.
	 */
	private void buildSerialComm() {
		// Slot 0 holds HOSTNAME, slot 1 HOSTPORT and slot 2 CRYPTO_DRIVER; slot 2 stays null when
		// crypto is off.
		params = new String[3];
		try {
			if (new File( AppletStart.SUPPORT_PROPERTY_PATH ).exists() ) {
				PropertiesFile highLevel = new PropertiesFile(AppletStart.SUPPORT_PROPERTY_PATH);
	
				// Crypto is on only when the "crypto" property parses as true; a missing property
				// defaults to "false".
				if (Boolean.valueOf(highLevel.getProperty("crypto", "false")) ) {
					params[2] = "CRYPTO_DRIVER=" + CryptoAES.class.getName();
				}
																				 
				if (FrmMain.blApplet) {
					params[0] = "HOSTNAME=" + AppletStart.getHost().trim();
					params[1] = "HOSTPORT=" + AppletStart.getAppPort().trim();

					hostName = AppletStart.getHost().trim();
					hostPort = AppletStart.getAppPort().trim();
				} else {
					hostName = highLevel.getProperty("hostname", "ixp20");
					hostPort = highLevel.getProperty("hostport", "10005");
					
					params[0] = "HOSTNAME=" + highLevel.getProperty("hostname",	"ixp20");
					params[1] = "HOSTPORT=" + highLevel.getProperty("hostport", "10005");
				}
			} else {
				// With no support file, the host comes from AppletStart and crypto is always on.
				hostName = AppletStart.getHost().trim();
				hostPort = AppletStart.getAppPort().trim();
				
				params[0] = "HOSTNAME=" + AppletStart.getHost().trim();
				params[1] = "HOSTPORT=" + AppletStart.getAppPort().trim();
				params[2] = "CRYPTO_DRIVER=" + CryptoAES.class.getName();
			}

		} catch (Exception e) {
			// Errors are only printed, and the port is still opened with whichever params slots
			// were filled, null ones included.
			e.printStackTrace();
		}

		sci = new SerialCommImprox(PROTOCOL_ETHERNET);

		sci.setAppName("ixp20");
		sci.setLoggingMode(0);
		sci.setParameters(params);
		sci.setMaxRetries(2);
		sci.setReadTimeout(4000);

		int i = 0;
		String[] splitHost = null;
		// The loop ends only when openPort succeeds or the user answers No and the process exits.
		while ( !sci.openPort() ) {

			int iAnswer = JOptionPane
					.showConfirmDialog(
							FrmMain.getFrame(),
							Translations.FAILED_TO_CONNECT_TO_CONTROLLER + " " + hostName + ":" + hostPort + "\n"
									+ Translations.DEVICE_MAY_BE_IN_USE + ".\n"
									+ Translations.HOST_NAME_OR_IP,
							Translations.CONTROLLER_COMMUNICATION_ERROR,
							JOptionPane.YES_NO_OPTION,
							JOptionPane.ERROR_MESSAGE);

			// Zero is the Yes answer of the YES_NO dialog.
			if (iAnswer == 0) {
				splitHost = (i == 0) ? getHostAndPort(): new String[]{ hostName, hostPort };
				hostName = JOptionPane.showInputDialog(Translations.ENTER_HOSTNAME_OR_IP, splitHost[0]);
				hostPort = JOptionPane.showInputDialog(Translations.ENTER_HOSTPORT, splitHost[1]);
				
				params[0] = "HOSTNAME=" + hostName;
				params[1] = "HOSTPORT=" + hostPort;
				// Crypto keeps the setting chosen for the first attempt.
				params[2] = (params[2] == null) ? null : "CRYPTO_DRIVER="
						+ CryptoAES.class.getName();
				sci.setAppName("ixp20");
				// Retries use logging mode 2, while the first attempt uses 0.
				sci.setLoggingMode(2);
				sci.setParameters(params);
				sci.setMaxRetries(2);
				sci.setReadTimeout(4000);
				continue;
			} else {
				System.exit(0);
			}
		}
		
		// Runs only after a successful open, so the next failed start prefills the prompts with
		// this host.
		setHostAndPort(hostName, hostPort);
	}
	
	/**
	 * Also overwrites the static hostName and hostPort with the stored secondary values, keeping
	 * the current ones when a key is missing or reading fails.
	 */
	private String[] getHostAndPort(){
		try {
			PropertiesFile lowLevel = new PropertiesFile(BackUpAndRestore.backupConfigurationPath, true);
			hostName = lowLevel.getProperty("secondaryHostName", hostName );
			hostPort = lowLevel.getProperty("secondaryHostPort", hostPort);

			return new String[] { hostName, hostPort };
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return new String[] { hostName, hostPort };
	}
	
	private void setHostAndPort(String hostName, String hostPort){
		try {
			PropertiesFile lowLevel = new PropertiesFile(BackUpAndRestore.backupConfigurationPath, true);
			lowLevel.setProperty("secondaryHostName", hostName );
			lowLevel.setProperty("secondaryHostPort", hostPort);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
