/*
 * Builds the application window as a stack of cards that starts on a splash card, and loads
 * controller data in the background before switching to the home card. The constructor lays out
 * the cards and then starts LoadCommsData. LoadCommsData logs on and reads each table in turn,
 * pushing splash progress onto the Swing event thread, then queues the home card. Panels and
 * dialogs reach the frame through the static FRAME reference via getFrame. Flags from an optional
 * support properties file decide whether maintenance mode is requested once loading ends.
 */
package net.pridavo.ixp20.ui;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.io.File;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import net.pridavo.ixp20.engine.downloader.Downloader;
import net.pridavo.ixp20.types.AccessGroup_86;
import net.pridavo.ixp20.types.BaseMessage;
import net.pridavo.ixp20.types.Controller_81;
import net.pridavo.ixp20.types.Holiday_82;
import net.pridavo.ixp20.types.PasswordLogon_A1;
import net.pridavo.ixp20.types.Reader_85;
import net.pridavo.ixp20.types.ReasonCode_83;
import net.pridavo.ixp20.types.TagHolder_87;
import net.pridavo.ixp20.types.Terminal_84;
import net.pridavo.ixp20.util.BackUpAndRestore;
import net.pridavo.ixp20.util.translations.Translations;
import net.pridavo.ixp20.util.translations.TranslationsBuilder;
import net.pridavo.protocol.IPRXProtocolFrame.IPRXProtocolFrame;
import net.pridavo.utility.file.PropertiesFile;
import net.pridavo.utility.ui.ixp220look.AuxLookAndFeel;

public class FrmMain extends JFrame {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Stays "0.00" until setFirmwareVersion parses the controller's reply, and keeps its last
	 * value if that parse fails.
	 */
	public static String FW_VERSION = "0.00";
	public static String SUPPORT_PROPERTY_PATH = "c:\\ixp20_support.properties";

	private JPanel jContentPane = null;
	private JPanel pnlCard = null;
	/**
	 * Assigned only inside tasks queued on the event thread, so getFrame returns null until one of
	 * them has run.
	 */
	private static FrmMain FRAME;
	public PnlSplash cardSplash = new PnlSplash();
	private PnlTagholders cardTagholders = new PnlTagholders();
	private JPanel cardMain = new PnlMain();
	private JPanel cardReports = new PnlReports();
	private JPanel cardSystem = new PnlSystemSettings();
	private JPanel cardAdvanced = new PnlAdvanced();
	private JPanel cardTViewer = new PnlTransactionViewer();
	
	public static boolean blApplet = true;
	public static boolean blMaintenanceMode = false;
	
	protected PnlReportFilter cardReportFilter = new PnlReportFilter();
	protected PnlReportOutput cardReportOutput = new PnlReportOutput();
	
	protected static final String CARD_SPLASH = "Splash";
	protected static final String CARD_TAGHOLDERS = "Tagholders";
	protected static final String CARD_TAGS = "Tags";
	protected static final String CARD_HOME = "Home";
	protected static final String CARD_REPORTS = "Reports";
	protected static final String CARD_SYSTEM = "System";
	protected static final String CARD_ADVANCED = "Advanced";
	protected static final String CARD_TVIEWER = "TransactionViewer";
	
	protected static final String CARD_REPORT_FILTER = "ReportFilter";
	protected static final String CARD_REPORT_OUTPUT = "ReportOutput";

	/**
	 * Builds the card panel once, registers each card under its name constant and gives each card
	 * a name prefixed with this class's name, then shows the splash card. cardLoad needs this to
	 * have run, because it reads pnlCard's CardLayout.
	 */
	private JPanel getPnlMain(){
		if(pnlCard == null){
			pnlCard = new PnlColoured();
			pnlCard.setLayout(new CardLayout());
			pnlCard.add(cardSplash, CARD_SPLASH);
			cardSplash.setName(this.getClass().getName() + ".CARD_SPLASH");
			pnlCard.add(cardTagholders, CARD_TAGHOLDERS);
			cardTagholders.setName(this.getClass().getName() + ".CARD_TAGHOLDERS");
			pnlCard.add(cardMain, CARD_HOME);
			cardMain.setName(this.getClass().getName() + ".CARD_HOME");
			pnlCard.add(cardReports, CARD_REPORTS);
			cardReports.setName(this.getClass().getName() + ".CARD_REPORTS");
			pnlCard.add(cardSystem, CARD_SYSTEM);
			cardSystem.setName(this.getClass().getName() + ".CARD_SYSTEM");
			pnlCard.add(cardAdvanced, CARD_ADVANCED);
			cardAdvanced.setName(this.getClass().getName() + ".CARD_ADVANCED");
			pnlCard.add(cardTViewer, CARD_TVIEWER);
			cardTViewer.setName(this.getClass().getName() + ".CARD_TVIEWER");
			
			pnlCard.add(cardReportFilter, CARD_REPORT_FILTER);
			cardReportFilter.setName(this.getClass().getName() + ".CARD_REPORT_FILTER");
			pnlCard.add(cardReportOutput, CARD_REPORT_OUTPUT);
			cardReportOutput.setName(this.getClass().getName() + ".CARD_REPORT_OUTPUT");
			cardLoad(CARD_SPLASH);
		}
		return pnlCard;
	}

	/**
	 * The translations and both look-and-feel settings come first, so the frame built later on the
	 * event thread uses them. An exception in that setup is printed and no frame is created.
	 */
	public static void main(String[] args) {
		try {
			new TranslationsBuilder();
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			UIManager.addAuxiliaryLookAndFeel(new AuxLookAndFeel());			
			SwingUtilities.invokeLater(new Runnable() {	
				public void run() {					
					FRAME = new FrmMain();
					FRAME.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
					FRAME.setVisible(true);
				}
			});
		} 
		catch(Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public static void init(){
		String strLookAndFeelCN;
		try {
			strLookAndFeelCN = UIManager.getSystemLookAndFeelClassName();
			UIManager.setLookAndFeel(strLookAndFeelCN);				
			UIManager.addAuxiliaryLookAndFeel(new AuxLookAndFeel());
		} 
		catch(Exception e) {
			e.printStackTrace();
		}				
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				FRAME = new FrmMain();
				FRAME.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				FRAME.setVisible(true);
			}
		});
	}
		
	/**
	 * Runs on the caller's thread: the cards are laid out first, the loader thread starts next,
	 * and showing the frame is queued last.
	 */
	public FrmMain(){
		super();
		initialize();
		new Thread(new LoadCommsData()).start();
		SwingUtilities.invokeLater(new Runnable() {	
			public void run() {
				FRAME = FrmMain.this;
				FRAME.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				FRAME.setVisible(true);
			}
		});
	}
	
	private void initialize(){
		this.setSize(500, 400);
		this.setContentPane(getJContentPane());
		
		// AppletStart.TYPE equal to "1", in any letter case, selects the alternative title and
		// icon.
		if(AppletStart.TYPE.equalsIgnoreCase("1")){
			this.setTitle(Translations.NEXUSLITE);
			this.setIconImage(Icons.icoIXP20A.getImage());
		}
		else{
			this.setTitle(Translations.IXP20);
			this.setIconImage(Icons.icoIXP20.getImage());
		}
		this.setLocationRelativeTo(this);
		
		try{
			File fileCheck = new File(SUPPORT_PROPERTY_PATH);
			// The flags are read only when the file exists. A missing key falls back to the given
			// default, and Boolean.valueOf turns any text other than "true" (in any case) into
			// false.
			if(fileCheck.exists()){
				PropertiesFile pfSupport = new PropertiesFile(AppletStart.SUPPORT_PROPERTY_PATH);
				blApplet = Boolean.valueOf(pfSupport.getProperty("applet", "true"));
				blMaintenanceMode = Boolean.valueOf(pfSupport.getProperty("maintenance", "false"));
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		
	}
	/**
	 * The cast holds because cardMain is always created as a PnlMain, though the field is typed
	 * JPanel.
	 */
	public void enableReportMenu(){
		((PnlMain)cardMain).enableReports();
	}
	
	/**
	 * Queued on the event thread because the loader thread calls it.
	 */
	public void setProgress(final int intValue){
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				cardSplash.progressBar.setValue(intValue);
			}
		});
	}
	
	/**
	 * Loads each table in a fixed order, raising splash progress in steps of 10 from 0 to 60 and
	 * then to 100 once the tag holders are read.
	 */
	class LoadCommsData extends Thread{
		public LoadCommsData(){}
		public void run(){
			try{
				PasswordLogon_A1 pw = new PasswordLogon_A1("00", "");
				// Any logon result other than 1 opens DlgSecurity on the event thread, and
				// invokeAndWait holds this loader until that constructor returns.
				if(pw.sendMessage() != 1){
					SwingUtilities.invokeAndWait(new Runnable() {
						public void run() {
							new DlgSecurity(FrmMain.getFrame(), true);
						}
					});
				}
				
				setProgress(0);
				Thread.sleep(20);
				System.err.println("Loading Controller Data ...");
				Controller_81.getAllControllers(true);
				setProgress(10);
				Thread.sleep(20);
				System.err.println("Loading Holiday Data ...");
				Holiday_82.getAllHolidays(true);
				setProgress(20);
				Thread.sleep(20);
				System.err.println("Loading Reason Code Data ...");
				ReasonCode_83.getAllReasonCodes(true);
				setProgress(30);
				Thread.sleep(20);
				System.err.println("Loading Terminal Data ...");
				Terminal_84.getAllTerminals(true);
				setProgress(40);
				Thread.sleep(20);
				System.err.println("Loading Reader Data ...");
				Reader_85.getAllReaders(true);
				setProgress(50);
				Thread.sleep(20);
				System.err.println("Loading Access Group Data ...");
				AccessGroup_86.getAllGroups(true);
				setProgress(60);
				Thread.sleep(20);
				System.err.println("Loading TagHolder Data ...");
				TagHolder_87.getAllTagHolders(true);
				System.err.println("Loading Controller Data - DONE");
				setProgress(100);

				new Downloader();
				// The home card is only shown after all tables have loaded; an exception at any
				// earlier step leaves the splash card up, and the catch below says so.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						cardLoad(CARD_HOME);
					}
				});

				BackUpAndRestore.getBackUpAndRestore().backupDatabaseToFile();
				
				// maintenanceMode blocks until its warning is dismissed, so the firmware version
				// is read only afterwards.
				if(blMaintenanceMode){
					maintenanceMode();
				}
				
				setFirmwareVersion();
			}
			catch(Exception e){
				e.printStackTrace();
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						JOptionPane.showMessageDialog(FrmMain.getFrame(), Translations.COULD_NOT_COMMUNICATE_WITH_CONTROLLER + ".", Translations.CONTROLLER_COMMUNICATION_ERROR, JOptionPane.ERROR_MESSAGE);
					}
				});
			}
		}
	}	
	
	private JPanel getJContentPane() {
		if(jContentPane == null) {
			jContentPane = new PnlColoured();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getPnlMain(), BorderLayout.CENTER);
			jContentPane.setName("jContentPane");
		}
		return jContentPane;
	}
	
	public static FrmMain getFrame() {
		return FRAME;
	}

	/**
	 * The tagholders card has myInit run every time before it is shown; other cards switch
	 * directly.
	 */
	protected void cardLoad(String strCard) {
		if(strCard.equals(CARD_TAGHOLDERS)){
			cardTagholders.myInit();
		}
		((CardLayout)pnlCard.getLayout()).show(pnlCard,strCard);
	}
	
	/**
	 * Sends "A2" with data "FFFF" and timeout 500 and ignores the reply, then shows a warning.
	 * invokeAndWait blocks the caller until the warning is dismissed, so this must not be called
	 * from the event thread itself.
	 */
	public static void maintenanceMode() {
		try {
			String strCommandCode = "A2";
			String strData = "FFFF";
			int intTimeout = 500;
			
			BaseMessage.sendMessage(strCommandCode, strData, intTimeout);
			
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					JOptionPane.showMessageDialog(FrmMain.getFrame(), Translations.MAINTENANCE_MODE_DESC, Translations.MAINTENANCE_MODE, JOptionPane.WARNING_MESSAGE);
				}
			});
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void setFirmwareVersion() {
		try {
			String strCommandCode = "0A";
			String strData = "";
			int intTimeout = 500;
			
			IPRXProtocolFrame response0A = BaseMessage.sendMessage(strCommandCode, strData, intTimeout);
			// Characters 4-5 and 6-7 of the reply data are read as hexadecimal version and
			// revision. For example, if those four characters are "020A", FW_VERSION becomes
			// "2.10". A shorter or missing reply throws and leaves FW_VERSION unchanged.
			int intFWVersion = Integer.valueOf(response0A.getData().substring(4, 6), 16);
			int intFWRevision = Integer.parseInt(response0A.getData().substring(6, 8), 16);
			
			FW_VERSION = String.valueOf(intFWVersion) + "." + String.valueOf(intFWRevision);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
}
