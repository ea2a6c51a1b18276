package net.pridavo.ixp20.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import net.pridavo.ixp20.engine.CommsManager;
import net.pridavo.ixp20.types.AccessGroup_86;
import net.pridavo.ixp20.types.BaseMessage;
import net.pridavo.ixp20.types.Controller_81;
import net.pridavo.ixp20.types.Holiday_82;
import net.pridavo.ixp20.types.Reader_85;
import net.pridavo.ixp20.types.ReasonCode_83;
import net.pridavo.ixp20.types.TagHolder_87;
import net.pridavo.ixp20.types.Terminal_84;
import net.pridavo.ixp20.ui.DlgBussy;
import net.pridavo.ixp20.ui.FrmMain;
import net.pridavo.ixp20.util.translations.Translations;
import net.pridavo.ixp20.util.translations.TranslationsBuilder;
import net.pridavo.protocol.IPRXProtocolFrame.IPRXProtocolFrame;
import net.pridavo.serialcomm.SerialCommImprox;
import net.pridavo.utility.file.PropertiesFile;
import net.pridavo.utility.file.PropertiesFileException;

/**
 * This class is responsible for the backing-up of the database.
 *
 */
public class BackUpAndRestore {

	/** The variable used to reference this instance of BackUpAndRestore */
	private static BackUpAndRestore backUpAndRestore;

	/** The path to the configuration file which stores the backup path */
	public static final String backupConfigurationPath = System
			.getProperty("user.home")
			+ File.separator + "accessControlLocal20.properties";

	/** The property in the configuration file for the backup path value*/
	public static final String backupPathProperty = "backup_path";

	/** The name of the backup file*/
	public static final String backupFileName = "accessControlLocal";
	
	/** The property key for the secondary host name*/
	public static final String secondaryHostName = "secondaryHostName";
	
	/** The property key for the port number of the secondary host*/
	public static	final String secondaryHostPort = "secondaryHostPort";

	/**The date format used to stamp the backup files */
	private SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd(HHmmss)");

	/** Flag used during debugging to display output*/
	private boolean blDebug = false;

	/** The name of the default site*/
	private static String siteName = null;

	/**
	 * The path to where the backup file was last stored/saved.  This is
	 * used during firmware upgrade MODE 2, not in database restore
	 */
	private static String lastBackupFileName = null;

	/**
	 * Flag used to coordinate a restore operation prompted by a firmware
	 * upgrade procedure.
	 */
	public static boolean blFirmwareUpgradeRestore = false;

	/**
	 * Flag used to indicate that a controller restore operation is in progress
	 */
	public static boolean blRestore = false;

	/**
	 * This is the default constructor for BackupAndRestore
	 */
	public BackUpAndRestore() {
		// The singleton reference is set to the newest instance every time one is constructed.
		backUpAndRestore = this;
	}

	/**
	 * Based on the mode passed in a database backup or
	 * restore will be performed depending on the value
	 * sent in.
	 * @param mode mode=0 no nothing, mode=1 backup, mode=2 restore 
	 * @param serialComm The serial connection used to talk to the controller
	 * @throws Exception Thrown if the restore fails
	 */
	public BackUpAndRestore(Integer mode, SerialCommImprox serialComm) throws Exception{
		// mode 1 reloads every table from the controller over serialComm and then writes a backup;
		// its failures are only printed. mode 2 restores from the file written by the last backup
		// in this run; its failures propagate.
		if(mode != 0){
			//get data for backup first
			if(mode == 1){
				try {
					new TranslationsBuilder();
					// The comms manager is rebuilt around the given serial connection before any
					// table is read or written.
					CommsManager.removeReference();
					CommsManager.getCommsManager(serialComm);
					Controller_81.getAllControllers(true);
					Holiday_82.getAllHolidays(true);
					ReasonCode_83.getAllReasonCodes(true);
					Terminal_84.getAllTerminals(true);
					Reader_85.getAllReaders(true);
					AccessGroup_86.getAllGroups(true);
					TagHolder_87.getAllTagHolders(true);
					backupDatabaseToFile();
				} catch (Exception e) {
					e.printStackTrace();
				}				
			} else if(mode == 2) {
				//restore from the last backup
				CommsManager.removeReference();
				CommsManager.getCommsManager(serialComm);
				// Setting this flag before importing makes the restore run on this thread, reuse
				// lastBackupFileName, skip the controller reset and rethrow its errors.
				blFirmwareUpgradeRestore = true;
				importBackupFile();
			}
		}
		backUpAndRestore = this;
	}
	
	/**
	 *  This is the singleton method used to return a reference to this object
	 *  @return The object reference for this class
	 */
	public static BackUpAndRestore getBackUpAndRestore() {
		if (backUpAndRestore == null)
			backUpAndRestore = new BackUpAndRestore();

		return backUpAndRestore;
	}

	/**
	 * This method calls the backupDatabaseToFileNow method 
	 * which does the actual work of the backup process.
	 */
	public void backupDatabaseToFile() {
		backupDatabaseToFileNow(false);
	}

	/**
	 * This method again will activate the actual backup process.
	 * @param promptForPath When true the user is always prompted for the location of the backup
	 */
	public void backupDatabaseToFile(boolean promptForPath) {
		backupDatabaseToFileNow(promptForPath);
	}

	/**
	 * This method will export the database contents to a file in the default directory, if it exists.
	 * If one of the following conditions exist<BR>
	 * This method will prompt the user to provide the backup path<BR>
	 * If no path was previously specified<BR>
	 * If the path previously specified does not exist<BR>
	 * If this method was called by the super-user and not automatically triggered by
	 * the close event of the software
	 * @param blSuperUserPathUpdate A flag indicating that this method was called by the super-user
	 */
	public void backupDatabaseToFileNow(boolean blSuperUserPathUpdate) {
		try {
			// First get the site name
			siteName = Controller_81.getAllControllers(false)
					.get(0).getSiteName();
			File backupFile = createBackupFile(blSuperUserPathUpdate);
			String data = createBackupFileContent();
			writeBackupFile(backupFile, data);
			// Old backups are pruned only after the new file has been written, so the count of
			// five includes the new one.
			cleanupBackupFolder();
		} catch (Exception e) {
			System.err.println("Database backup failed - " + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * This methode will remove old backups and ensures that only the five
	 * most recent backup files remain in the default backup location.
	 * @throws PropertiesFileException Thrown when the application fails to read its backup property
	 * 		file
	 */
	private void cleanupBackupFolder() throws PropertiesFileException {
		PropertiesFile propertiesFile = new PropertiesFile(
				backupConfigurationPath, true);
		String backupPath = propertiesFile.getProperty(backupPathProperty);

		// Nothing is pruned when the stored path is missing, blank or not a directory.
		if (backupPath == null || backupPath.trim().equalsIgnoreCase("")
				|| !(new File(backupPath).exists())
				|| !(new File(backupPath).isDirectory()))
			return;

		File[] subFiles = new File(backupPath).listFiles();
		ArrayList<File> subFilesList = new ArrayList<File>();

		for (int i = 0; i < subFiles.length; i++) {
			// Only .bak files whose names start with the backup prefix and the current site name
			// are considered. Backups from other sites are never deleted.
			if (subFiles[i].getName().endsWith(".bak")
					&& subFiles[i].getName().startsWith(
							backupFileName + "_" + siteName)) { // To ensure
																// that
																// we remove only
																// our
																// generated
																// files
				subFilesList.add(subFiles[i]);
			}
		}
		// The files are sorted oldest first by modification time. With 8 matching files, indexes 0
		// to 2 are deleted and the newest 5 are kept.
		Collections.sort(subFilesList, new FileComparator());

		for (int i = 0; i < subFilesList.size() - 5; i++) {
			subFilesList.get(i).delete();
		}
		return;
	}

	/**
	 * This method creates a backup file in the default backup directory.
	 * @param blSuperUserPathUpdate A flag indicating that this method was called by the super-user
	 * @throws IOException Thrown if there is an error creating the backup file
	 * @throws PropertiesFileException Thrown if there is an error creating the backup file
	 * @return The backup file created in the default backup directory.
	 */
	private File createBackupFile(boolean blSuperUserPathUpdate)
			throws IOException, PropertiesFileException, Exception {
		if (blDebug)
			System.out.println("--------------------\nCreating backup file");
		String backupPath = null;

		if (blDebug)
			System.out.println("Local Configuration : "
					+ System.getProperty("user.home") + File.separator
					+ "accessControlLocal20.properties");
		PropertiesFile propertiesFile = new PropertiesFile(
				backupConfigurationPath, true);
		backupPath = propertiesFile.getProperty(backupPathProperty);

		/*
		 * If no path was previously specified<BR> If the path previously
		 * specified does not exist<BR> If this method was called by the
		 * super-user and not automatically triggered by the close event
		 */
		if (backupPath == null || backupPath.trim().equalsIgnoreCase("")
				|| blSuperUserPathUpdate
				|| !(new File(backupPath).exists())
				|| !(new File(backupPath).isDirectory())) { // Then ask for the
															// path
			backupPath = promptUserForBackupPath();
			// The chosen path is stored with forward slashes, and an empty result from a cancelled
			// prompt is stored as well.
			backupPath = backupPath.replace("\\", "/");
			propertiesFile.setProperty(backupPathProperty, backupPath);
		}

		// An empty path stays empty so that it is rejected below
		if (backupPath.endsWith(File.separator) || backupPath.trim().length() == 0) {
		} else {
			backupPath = backupPath + File.separator;
		}

		// This check rejects a blank path from a cancelled chooser as well as a stored path that
		// is not an existing directory. The user is told, and the exception stops the backup.
		if (backupPath == null || backupPath.trim().equalsIgnoreCase("")
				|| !(new File(backupPath).exists())
				|| !(new File(backupPath).isDirectory())) {
			JOptionPane.showMessageDialog(FrmMain.getFrame(),
					Translations.INVALID_BACKUP_SELECTED + ". "
							+ Translations.BACKUP_WILL_NOT_BE_PERFORMED,
					Translations.INVALID_BACKUP, JOptionPane.INFORMATION_MESSAGE);
			throw new Exception(
					"Invalid backup location.  Backup will not be performed");
		} else {
			// File name example: accessControlLocal_SiteA_2020-01-31(142530).bak. The name has
			// one-second resolution, so a second backup within the same second replaces the first.
			File backupFile = new File(backupPath + backupFileName + "_"
					+ siteName + "_" + dateFormat.format(new Date()) + ".bak");

			if (backupFile.exists())
				backupFile.delete();

			backupFile.createNewFile();
			return backupFile;
		}
	}

	/**
	 * This method will prompt the user for the backup path
	 * @return The backup path selected by the user - An empty string otherwise
	 */
	private String promptUserForBackupPath() {
		if (blDebug)
			System.out
					.println("\n--------------------\nPrompting user for backup path");
		try {
			JOptionPane
					.showMessageDialog(
							FrmMain.getFrame(),
							Translations.APPLICATION_CREATES_BACKUP
									+ "\n"
									+ Translations.WHERE_BACKUP_WILL_BE_STORED,
							Translations.BACKUP_PATH_CONFIGURATION,
							JOptionPane.INFORMATION_MESSAGE);
			JFileChooser chooser = new JFileChooser();
			chooser.setCurrentDirectory(new File("."));
			chooser.setDialogTitle(Translations.BACKUP_PATH_CONFIGURATION);
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			chooser.setAcceptAllFileFilterUsed(false);

			if (chooser.showOpenDialog(FrmMain.getFrame()) == JFileChooser.APPROVE_OPTION) {
				File tempBackupFile = chooser.getSelectedFile();

				if (blDebug)
					System.out.println("RETURN : "
							+ tempBackupFile.getAbsolutePath());
				return tempBackupFile.getAbsolutePath();
			} else
				return "";
		} catch (Exception e) {
			if (blDebug)
				System.out.println("RETURN : ");
			return "";
		}
	}

	/**
	 * This method will return a string representing the entire contents of the database
	 * @return backupData The data that will make up the contents of the backup file
	 * @throws Exception Thrown if for whatever reason the generation of the backup output
	 * 		file fails
	 */
	private String createBackupFileContent() throws Exception {
		try {
			StringBuilder sb = new StringBuilder();
			// The tables are appended in order 81 to 87. Each export is expected to begin with its
			// own "#nn" header line, which performRestore uses to route the rows that follow.
			sb = sb.append(Controller_81.exportDataAsCSV());
			sb = sb.append(Holiday_82.exportDataAsCSV());
			sb = sb.append(ReasonCode_83.exportDataAsCSV());
			sb = sb.append(Terminal_84.exportDataAsCSV());
			sb = sb.append(Reader_85.exportDataAsCSV());
			sb = sb.append(AccessGroup_86.exportDataAsCSV());
			sb = sb.append(TagHolder_87.exportDataAsCSV());

			return sb.toString();
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * This method writes the database data to the file specified.
	 * @param file The file to which the database contents should be written
	 * @param data The string representing the contents of the all the database
	 * 		tables
	 * @throws Exception Thrown if for whatever reason the generation of the backup output
	 * 		file fails
	 */
	private void writeBackupFile(File file, String data) throws Exception {
		if (file != null && file.exists()) {
			try {
				// This is recorded before the write, so a later firmware restore uses this path
				// even if the write below fails.
				lastBackupFileName = file.getAbsolutePath();
				BufferedWriter out = new BufferedWriter(
								new FileWriter(file, true));
				out.write(data);
				out.close();
			} catch (Exception e) {
				throw e;
			}
		} else {
			throw new Exception("Backup file does not exist");
		}
	}

	/**
	 * This method will prompt the user for the backup file to be restored on the controller
	 * @throws Exception Allow any exception thrown by performRestore to propogate up the
	 * 		call stack
	 */
	public static void importBackupFile() throws Exception {
		// During a firmware upgrade the restore runs directly so that its exceptions reach the
		// caller.
		if (blFirmwareUpgradeRestore){
			performRestore();
		}else{
			Thread t = new Thread() {
				public void run() {
					try {
						performRestore();
					} catch (Exception e) {
					}
				}
			};
			
			t.setName("DBRestoreThread");
			// run() executes performRestore on the calling thread, not a new one, and the empty
			// catch drops any error it throws.
			t.run();
		}
	}
	
	private static void performRestore() throws Exception{
		try {
			File backupFile = null;
			// With the firmware flag set and no backup written earlier in this run, the user is
			// asked to pick a file instead.
			if (blFirmwareUpgradeRestore && (lastBackupFileName != null)) {
				backupFile = new File(lastBackupFileName);
			} else { // Prompt user for location of backup file
				JFileChooser chooser = new JFileChooser();

				if (chooser.showOpenDialog(FrmMain.getFrame()) == JFileChooser.APPROVE_OPTION) {
					backupFile = chooser.getSelectedFile();
				} else
					return;
			}

			if (!backupFile.exists()) {
				System.err
						.println("Could not find backup file : "
								+ backupFile.getAbsolutePath()
								+ "\nRestore not performed");

				System.out
						.println("Could not find backup file : "
								+ backupFile.getAbsolutePath()
								+ "\nRestore not performed");
				
				if(blFirmwareUpgradeRestore) 
					throw new Exception("Could not locate backup file.  Restore not performed");
				else
					return;
			}

			// Clean all variables
			Controller_81.clear();
			Holiday_82.clear();
			ReasonCode_83.clear();
			Terminal_84.clear();
			Reader_85.clear();
			AccessGroup_86.clear();
			TagHolder_87.clear();
			// Request controller to clear all its tables
			requestControllerClearTables();

			FileInputStream fstream = new FileInputStream(backupFile);
			DataInputStream in = new DataInputStream(fstream);
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			String strLine = null;
			String tableNumber = null;

			// Read through backup file all lines
			while ((strLine = br.readLine()) != null) {
				if (strLine.indexOf("#") == 0) {
					// Header lines look like "#81": characters 1 to 2 give the table number for
					// the data rows that follow. A data row that comes before any header throws
					// NullPointerException.
					tableNumber = strLine.substring(1, 3);
					continue;
				}
				/*
				 * Create each object (creating a new object adds the object
				 * instance to its DataStore where appropriate)
				 */
				if (tableNumber.equalsIgnoreCase("81")) {
					// All commas are removed before each row is passed to its type's constructor,
					// which adds the new object to its store.
					new Controller_81(strLine.replaceAll(",", ""));
				} else if (tableNumber.equalsIgnoreCase("82")) {
					new Holiday_82(strLine.replaceAll(",", ""));
				} else if (tableNumber.equalsIgnoreCase("83")) {
					new ReasonCode_83(strLine.replaceAll(",", ""));
				} else if (tableNumber.equalsIgnoreCase("84")) {
					new Terminal_84(strLine.replaceAll(",", ""));
				} else if (tableNumber.equalsIgnoreCase("85")) {
					new Reader_85(strLine.replaceAll(",", ""));
				} else if (tableNumber.equalsIgnoreCase("86")) {
					new AccessGroup_86(strLine.replaceAll(",", ""));
				} else if (tableNumber.equalsIgnoreCase("87")) {
					new TagHolder_87(strLine.replaceAll(",", ""));
				}
			}
			in.close();
			// blRestore stays true while the data is uploaded. An exception during the upload
			// leaves it true, and requestControllerReset then does nothing.
			blRestore = true;
			// Now upload all data to controller
			Controller_81.upload(Controller_81.getAllControllers(false));

			Vector<Holiday_82> tempHolidays = Holiday_82
					.getAllHolidays(false);
			for (int i = 0; i < tempHolidays.size(); i++) {
				tempHolidays.get(i).upload(true);
			}

			Vector<ReasonCode_83> tempReasonCodes = ReasonCode_83
					.getAllReasonCodes(false);
			for (int i = 0; i < tempReasonCodes.size(); i++) {
				tempReasonCodes.get(i).upload(true);
			}

			Vector<Terminal_84> tempTerminals = Terminal_84
					.getAllTerminals(false);
			for (int i = 0; i < tempTerminals.size(); i++) {
				tempTerminals.get(i).upload(true);
			}

			Vector<Reader_85> tempReaders = Reader_85.getAllReaders(false);
			for (int i = 0; i < tempReaders.size(); i++) {
				tempReaders.get(i).upload(true);
			}

			Vector<AccessGroup_86> tempGroups = AccessGroup_86
					.getAllGroups(false);
			for (int i = 0; i < tempGroups.size(); i++) {
				tempGroups.get(i).upload(true);
			}

			TagHolder_87.upload(TagHolder_87.getAllTagHolders(false), true);
			blRestore = false;

			// Perform AutoID
			requestControllerPerformAutoID();

			// Reset controller
			requestControllerReset();
		} catch (Exception e) {
			//rethrow this error if firmware upgrade was requested
			if(blFirmwareUpgradeRestore) throw e;
			e.printStackTrace();
			JOptionPane.showMessageDialog(FrmMain.getFrame(), e.toString(), Translations.RESTORE, JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * This method requests the controller to clear all its tables.
	 */
	public static void requestControllerClearTables() {
		try {
			IPRXProtocolFrame protocolFrame = BaseMessage.sendMessage("80", "", 4000);
			// A status of 0 means success; any other status shows a fixed message in English.
			if(protocolFrame.getStatus().getStatus().toDecimalInt() == 0){
				return;
			}
			
			JOptionPane.showMessageDialog(FrmMain.getFrame(), "Clear Table Failed!");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
	
	/**
	 * This method requests a Controller reset.
	 */
	public static void requestControllerReset() {
		// The reset ends the application with System.exit(0) right after the reset message is
		// sent.
		if(blFirmwareUpgradeRestore || blRestore) return; //don't reset controller after restore or firmware upgrade
		try {
			JOptionPane.showMessageDialog(FrmMain.getFrame(),Translations.CONTROLLER_RESET + "\n"+ 
							Translations.SOFTWARE_EXIT, Translations.RESTART_REQUIRED, JOptionPane.INFORMATION_MESSAGE);
			// Reset controller
			BaseMessage.sendMessage("08", "", 500);
			System.exit(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This method invokes the AutoID process.
	 */
	public static void requestControllerPerformAutoID() { 
		final DlgBussy dlg = new DlgBussy(FrmMain.getFrame(), Translations.AUTO_ID_IN_PROGRESS + " ." + Translations.PLEASE_WAIT);

		Thread t = new Thread() {
			public void run() {
				try {
					IPRXProtocolFrame protocolFrame = BaseMessage.sendMessage("93", "", 10000);
					// During a firmware restore the busy dialog is never shown and is not closed,
					// and no result message appears.
					if(blFirmwareUpgradeRestore) return;
					if(protocolFrame.getStatus().getStatus().toDecimalInt() == 0){
						dlg.taskComplete();
						JOptionPane.showMessageDialog(FrmMain.getFrame(), Translations.AUTO_ID_COMPLETED);		
					} else {
						dlg.taskComplete();
						JOptionPane.showMessageDialog(FrmMain.getFrame(), Translations.AUTO_ID_FAILED);	
					}
					
				} catch (Exception e) {
					e.printStackTrace();
					if(dlg != null) dlg.taskComplete();
					JOptionPane.showMessageDialog(FrmMain.getFrame(), Translations.AUTO_ID_FAILED);
				}
			}
		};
		
		t.setName("AutoIDThread");
		t.start();
		// This is called after the thread has started. taskComplete() may therefore run before
		// bussy(), so DlgBussy has to handle that order.
		if(!blFirmwareUpgradeRestore)dlg.bussy(Translations.AUTO_ID_COMPLETED + ". " + Translations.PLEASE_WAIT);		
	}
	
	/**
	 * This class providew a means of comparing instances of file using the last
	 * modified property of the file
	 *
	 */
	public class FileComparator implements Comparator<File> {

		/**
		 * Older files sort first. The -11 only needs to be negative to satisfy the Comparator
		 * contract.
		 */
		public int compare(File o1, File o2) {
			if (o1 instanceof File && o2 instanceof File) {
				long o1Modified = o1.lastModified();
				long o2Modified = o2.lastModified();

				if (o1Modified > o2Modified) {
					return 1;
				} else if (o1Modified < o2Modified) {
					return -11;
				} else {
					return 0;
				}
			} else
				throw new IllegalArgumentException("Not a file");
		}
	}
}
