/*
 * Starts the user interface either as an applet or as a standalone program. init reads an optional
 * local properties file into FrmMain's applet and maintenance flags, then builds the translations.
 * It starts the main frame only when not in applet mode. The host, web port, application port and
 * brand type live in static fields that any code can set and read, and createImageIcon loads icons
 * from one fixed classpath folder.
 */
package net.pridavo.ixp20.ui;

import java.io.File;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JApplet;

import net.pridavo.ixp20.util.translations.Translations;
import net.pridavo.ixp20.util.translations.TranslationsBuilder;
import net.pridavo.utility.file.PropertiesFile;

public class AppletStart extends JApplet 
{
	private static final long serialVersionUID = 1L;
	
	// Support property setup file path
	public static String SUPPORT_PROPERTY_PATH = "c:\\ixp20_support.properties";
	
	private static String path = "/net/pridavo/icons/ixp20/";
	private static String HOST;
	private static String PORT;
	private static String APPPORT;
	public static String TYPE = "0";
	public static boolean loaded=false;
	
	public static void main(String[] args)
	{
		new AppletStart().init();
	}
	
	public void init() 
	{
		
		// Optional local settings for applet and maintenance mode
		try
		{
			if(new File(SUPPORT_PROPERTY_PATH).exists())
			{
				PropertiesFile properties = new PropertiesFile(SUPPORT_PROPERTY_PATH);
				// Boolean.valueOf yields true only for the text true in any letter case, so a
				// value such as yes or 1 sets the flag to false.
				FrmMain.blApplet = Boolean.valueOf(properties.getProperty("applet", "true"));
				FrmMain.blMaintenanceMode = Boolean.valueOf(properties.getProperty("maintenance", "false"));
			}			
			
			new TranslationsBuilder();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		// Runs whether or not the block above failed, using whatever flag values were set before
		// the failure.
		if (!FrmMain.blApplet)
		{
			myInit();
		}
	}

	/**
	 *	Get icon by file name
	 */
	public static ImageIcon createImageIcon(String strFs)
	{
		try
		{
			// The leading slash makes the lookup start at the classpath root; a missing resource
			// gives null here rather than an exception.
			URL boundary =AppletStart.class.getResource(path + strFs);
			if (boundary == null) 
			{
				return null;
			} 
			else 
			{
			    return new ImageIcon(boundary);
			}
		}
		catch(Exception e)
		{
			System.out.println("Couldn't create image: badly specified URL : " + path + strFs);
		}
	    return null;
	}
	
	public void myInit()
	{
		try
		{
			if (!loaded)
			{
				FrmMain.init();
				// Set only after FrmMain.init returns normally, so a failed start is tried again
				// on the next call.
				loaded=true;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void start()
	{
	}

	public static void setHost(String host)
	{
		HOST=host;
	}

	public static String getHost()
	{
		return HOST;
	}

	public static void setWebPort(String webPort)
	{
		PORT=webPort;
	}
	public static String getWebPort()
	{
		return PORT;
	}

	public static void setAppPort(String appPort)
	{
		APPPORT=appPort;
	}
	public static String getAppPort()
	{
		return APPPORT;
	}
	public static void setBrandType(String s)
	{
		TYPE=s;
		try
		{
			if (FrmMain.getFrame()==null) return;
			// The type is stored before the frame check, so it is kept even when no frame exists
			// yet; only 1, case ignored, picks the title and icons whose names end in A, and any
			// other value, including the default 0, picks the standard ones.
			boolean b=TYPE.equalsIgnoreCase("1");
			FrmMain.getFrame().setTitle(b?Translations.NEXUSLITE:Translations.IXP20);
			FrmMain.getFrame().setIconImage( b?Icons.icoIXP20A.getImage():Icons.icoIXP20.getImage());
			FrmMain.getFrame().cardSplash.setIcon(b?Icons.icoSplashA:Icons.icoSplash);
		}
		catch(Exception e)
		{
			System.err.println(e.getMessage());
			e.printStackTrace();
		}		
	}
}
