/*
 * Runs a Swing window for editing translated interface text for the language chosen in the panel's
 * combo box. loadTftText reads rows from the first sheet of an Excel text.xls into table columns 0
 * and 1. loadAppletText then reads English=translation lines from translate.properties and puts
 * each translation in column 2 of the row whose column 0 matches, appending a new row when none
 * does. The save methods write column 1 back into a copy of the spreadsheet and column 2 back into
 * a properties file, each through a temporary file that copyFile moves into place and then copies
 * to the working directory. All state is static and reached through theGui, so main must set it
 * before any loader or saver runs. loadTftText must run before loadAppletText, because the latter
 * matches against and appends after the rows the former filled.
 */
package calrodor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

import javax.swing.DefaultCellEditor;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.table.TableCellRenderer;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

public class MainAppGui extends JFrame {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;

	/**
	 * Static handle to the frame built in main; every static load and save method reaches the
	 * table and combo box through it, so it must be set before they run.
	 */
	public static MainAppGui theGui;

	public GuiPanel guiPanel = null;
	 
	/**
	 * Index of the next free table row: after loadTftText it is one past the last sheet row
	 * filled, and loadAppletText advances it for each appended unmatched entry.
	 */
	public static int lastRowText=0;
	/**
	 * Capacity of the three parallel properties arrays, which caps how many translate.properties
	 * lines can be held.
	 */
	public final static int MAX_STRINGS=602;
	/**
	 * For each properties entry, the table row that shows its translation in column 2;
	 * saveAppletFile reads the translations back through this map in file order.
	 */
	private static int[] mapWebText=new int[MAX_STRINGS];
	/**
	 * Keys from the left of '=' share their index with the translations in appletTextTrans; unused
	 * slots stay null, which ends the matching loop in loadAppletText.
	 */
	public static String[] appletTextEng=new String[MAX_STRINGS];
	private static String[] appletTextTrans=new String[MAX_STRINGS];
	
	/**
	 * Number of properties entries read by the last loadAppletText, bounding the save loop.
	 */
	private static int endWebArray=0;
	/**
	 * Folder the spreadsheet was actually read from, which may be the English fallback;
	 * saveTftFile uses it as the template while writing into the selected language's folder.
	 */
	private static String tftFilePath;
	
	/**
	 * Number of table rows that came from the spreadsheet, fixed before loadAppletText appends
	 * rows; main uses it to bound the column-2 disabling pass.
	 */
	private static int tftLen;


	
	/**
	 * Language and encoding names; findEncoding maps each to an ISO 8859 part number, for example
	 * Polish to 2.
	 */
	public static String langlist[] = {"Danish","Dutch","English","Faeroese","Finnish","French","German",
		"Icelandic","Irish","Italian","Norwegian","Portuguese","Rhaeto-Romanic","Scottish Gaelic","Spanish",
		"Catalan", "Swedish", "Albanian", "Southeast Indonesian", "Afrikaans", "Swahil", "Bosnian", "Polish", 
		"Croatian", "Czech", "Slovak", "Slovene", "Serbian", "Hungarian", "Romanian", "Turkish", "Maltese", 
		"Esperanto", "Galician", "Estonian", "Latvian", "Lithuanian", "Greenlandic", "Sami", "Belarusian", 
		"Bulgarian", "Macedonian", "Russian", "Ukrainian", "Greek","ISO8859-1", "ISO8859-2", "ISO8859-3", 
		"ISO8859-4", "ISO8859-5", "ISO8859-7", "ISO8859-9", "ISO8859-10"};

    
	/**
	 * This method initializes guiPanel	
	 * 	
	 * @return GuiPanel	
	 */    
	private GuiPanel getGuiPanel() {
		// Built lazily once at 1200x800, so every call returns the same panel that the static
		// methods reach through theGui.
		if (guiPanel == null) {
			guiPanel = new GuiPanel();
			guiPanel.setPreferredSize(new Dimension(1200, 800));
			guiPanel.setSize(new Dimension(1200, 800));
			guiPanel.setLocation(new Point(0, 0));
		}
		return guiPanel;
	}

	
	public static void main(String[] args) {
		try {
		    // If the system look and feel cannot be set, the error is only printed and Swing keeps
		    // its default look.
		    UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} 
		catch (ClassNotFoundException e) { e.printStackTrace();	} 
		catch (InstantiationException e) { e.printStackTrace();	} 
		catch (IllegalAccessException e) {  e.printStackTrace(); } 
		catch (UnsupportedLookAndFeelException e) {	e.printStackTrace(); }
		
		// Frame construction, file loading and table updates all run on the event dispatch thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				MainAppGui thisClass = new MainAppGui();
				thisClass.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				thisClass.setVisible(true);
				// Assigned before the loaders run, because both dereference theGui.
				theGui=thisClass;
				// Selecting English first makes both loaders read from ./languages/English/.
				theGui.guiPanel.jComboBox.setSelectedItem("English");
				
				// Order matters: loadAppletText matches against the sheet rows and appends after
				// lastRowText, which loadTftText sets.
				loadTftText();
				loadAppletText();
				
				// Sheet rows whose column 2 stayed empty had no matching properties key, so their
				// translation cell is disabled through JTableX; appended rows lie beyond tftLen
				// and already have column 2 filled.
				for (int i=0; i<tftLen; i++) {
					if (theGui.guiPanel.jTable.getValueAt(i, 2)==null) {
						JTableX.disableCell(i, 2,0);
					}
				}
			}
		});
		
	}

	/**
	 * This is the default constructor
	 */
	public MainAppGui() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		this.setResizable(true);
        this.setContentPane(getJContentPane());
        this.setTitle("Translate IXP20 V1.00");
        // Starts maximized; the panel's 1200x800 is only its preferred size inside the
        // BorderLayout centre.
        this.setExtendedState(JFrame.MAXIMIZED_BOTH);
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getGuiPanel(), BorderLayout.CENTER);
		}
		return jContentPane;
	}


	public static void loadTftText() {
		try {
			// Creates the selected language's folder so later saves have a destination; it has no
			// effect when the folder already exists.
			new File("./languages/" + theGui.guiPanel.jComboBox.getSelectedItem().toString()).mkdir();				//create dir if not exists
			String path= "./languages/" + theGui.guiPanel.jComboBox.getSelectedItem().toString() + "/";
			boolean fileOk = new File(path + "text.xls").exists();
			// Without a text.xls for that language, the English sheet is loaded instead, and
			// tftFilePath records which folder was used.
			if (!fileOk) {
				path= "./languages/English/";
			}

			tftFilePath=path;
			POIFSFileSystem fs = new POIFSFileSystem(new FileInputStream(path + "text.xls"));
	
			HSSFWorkbook wb = new HSSFWorkbook(fs);				//open the input
			HSSFSheet sheet = wb.getSheetAt(0);					//look at the first sheet
	 	
	 	 		
			// Each load installs a new RowEditorModel that collects one editor for every filled
			// row below.
			RowEditorModel rm = new RowEditorModel();
			theGui.guiPanel.jTable.setRowEditorModel(rm);
	 		
			double len;	

			lastRowText=0;	
			// The first four sheet rows are skipped, so sheet row k fills table row k-4. Rows
			// whose first cell is empty are skipped but still use up a table index, and
			// lastRowText is one past the last table row that was filled.
			for (int k = 4; k <= sheet.getLastRowNum(); k++) {
				String text;
				HSSFRow row = sheet.getRow(k);				//and read the file
				HSSFCell cell = row == null ? null : row.getCell(0);
				if (cell != null) {
					text = cell.getStringCellValue();
					theGui.guiPanel.jTable.setValueAt(text, k-4,0);
					lastRowText = k-3;
					
					// Column 1 is used when its trimmed length fits the limit in column 8,
					// otherwise column 4 is used. Example: column 1 "Brightness" (10 chars) with
					// limit 8 puts column 4's text in the table.
					len = (row.getCell(1).getStringCellValue()).trim().length();
					double maxLen = Integer.parseInt((row.getCell(8).getStringCellValue()).trim());
					if (len<=maxLen) text = row.getCell(1).getStringCellValue();
					else text = row.getCell(4).getStringCellValue();

					theGui.guiPanel.jTable.setValueAt(text, k-4,1);
					
					// Column-1 edits for this row go through a text field whose document is built
					// with the row's limit from column 8.
					JTextField jtf = new JTextField();
					jtf.setDocument(new LimitedPlainDocument((int)maxLen));
					
					rm.addEditorForRow(k-4, new DefaultCellEditor(jtf));
				}
			}
		}
		catch(Exception E) {	E.printStackTrace();	}
		// Set outside the try, so after a failure tftLen still counts the rows filled before it.
		tftLen=lastRowText;
	}

	//Assume that TFT exists first
	public static void loadAppletText() {
		try {
			String[] res = new String[4];
		
			int indx=0;
			new File("./languages/" + theGui.guiPanel.jComboBox.getSelectedItem().toString()).mkdir();				//create dir if not exists
			String path= "./languages/" + theGui.guiPanel.jComboBox.getSelectedItem().toString() + "/";
			// Same English fallback as loadTftText, checked separately, so the two files may come
			// from different folders.
			boolean fileOk = new File(path + "translate.properties").exists();
			if (!fileOk) {
				path= "./languages/English/";
			}

			FileInputStream fstream = new FileInputStream(path + "translate.properties");
 	   
			DataInputStream in = new DataInputStream(fstream);    
			// the file is in the ISO 8859 part of the language, as the encoding label shows it
			BufferedReader br = new BufferedReader(new InputStreamReader(in, "ISO8859-" + findEncoding(theGui.guiPanel.jComboBox.getSelectedItem().toString())));
			String text;
			// Each line is split on its first '='. Part 0 is the English key and part 1 is the
			// translation. At most MAX_STRINGS lines fit in the arrays.
			while ((text = br.readLine()) != null)   { 
				res = text.split("=", 2); 
				appletTextEng[indx]=res[0];
				appletTextTrans[indx++]= res.length>1 ? res[1] : "";
			}    

			int pos=0;
			boolean match = false;	
			// Snapshot of the sheet row count, so matching looks only at sheet rows and not at
			// rows appended below for earlier unmatched keys.
			int endTftText=lastRowText;
			
			//for each line in webtext; look at each line in tfttext
			
			while (pos < MAX_STRINGS && appletTextEng[pos] != null) {
				for (int i=0; i<endTftText; i++) {
					match=false;
					if (theGui.guiPanel.jTable.getValueAt(i,0)==null) continue;
					// A trailing colon is dropped and case is ignored, so table text "Volume:"
					// matches key "volume"; the first matching row wins.
					String tabText=theGui.guiPanel.jTable.getValueAt(i,0).toString().trim();
					if (tabText.length()>0 && tabText.charAt(tabText.length()-1)==':')
						tabText=tabText.substring(0,tabText.length()-1);
					
					if (appletTextEng[pos].trim().compareToIgnoreCase(tabText)==0) {
						theGui.guiPanel.jTable.setValueAt(appletTextTrans[pos].trim(),i,2);
						match=true;
						mapWebText[pos]=i;
						break;
					}
				}
				
				if (!match) {
					// An unmatched key gets a new row at lastRowText, with the key in column 0 and
					// the translation in column 2; column 1 is disabled through JTableX, since the
					// row has no spreadsheet text.
					theGui.guiPanel.jTable.setValueAt(appletTextTrans[pos].trim(), lastRowText,2);
					theGui.guiPanel.jTable.setValueAt(appletTextEng[pos].trim(), lastRowText,0);
					TableCellRenderer renderer = new MyTableCellRender();
					// The MyTableCellRender renderer becomes the default for Object cells once any
					// key goes unmatched.
					theGui.guiPanel.jTable.setDefaultRenderer(Object.class, renderer );
					mapWebText[pos]=lastRowText;
					JTableX.disableCell(lastRowText, 1,1);
					lastRowText++;
				}
				pos++;
			}
			endWebArray=pos;
			br.close();
			fstream.close();
		}
		catch(Exception e) {	e.printStackTrace(); }
	}

	
	public static void saveAppletFile() {
		try {
			new File("./languages/" + theGui.guiPanel.jComboBox.getSelectedItem().toString()).mkdir();				//create dir if not exists
			String path= "./languages/" + theGui.guiPanel.jComboBox.getSelectedItem().toString() + "/";
			// Writes into the selected language's folder, even when translate.properties was
			// loaded from the English fallback.
			FileOutputStream fstream = new FileOutputStream(path + "translate2.properties");        
			
			DataOutputStream out = new DataOutputStream(fstream);
			BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(out, "ISO8859-" + findEncoding(theGui.guiPanel.jComboBox.getSelectedItem().toString())));
			
			for (int i=0; i<endWebArray; i++) {
				// Each line pairs the original key with column 2 of its mapped row, in the order
				// read, so matched and appended entries keep their file positions.
				String text = appletTextEng[i] + "=" + theGui.guiPanel.jTable.getValueAt(mapWebText[i], 2).toString() + "\n";
				bw.write(text);
				bw.flush();
			}
			bw.close();
			
			// The temporary file replaces translate.properties and is deleted; that file is then
			// copied into the working directory, leaving the language copy in place.
			copyFile(path+"translate2.properties", path+"translate.properties", true);
			copyFile(path+"translate.properties", "translate.properties", false);			
		}
		catch(Exception E) {	E.printStackTrace();	}
	}
	
	
	public static void saveTftFile() {
		// k sits outside the try so the catch can print which sheet row was being written when a
		// failure occurred.
		int k=0;
		try {
			new File("./languages/" + theGui.guiPanel.jComboBox.getSelectedItem().toString()).mkdir();				//create dir if not exists
			String path= "./languages/" + theGui.guiPanel.jComboBox.getSelectedItem().toString() + "/";
			FileOutputStream fs = new FileOutputStream(path + "text2.xls");
			// The sheet is read from wherever loadTftText found it, so a language without its own
			// text.xls gets one based on the English sheet.
			HSSFWorkbook wb = new HSSFWorkbook(new FileInputStream(tftFilePath + "text.xls"));
			HSSFSheet sheet = wb.getSheetAt(0);

			// Same four-row offset as loading: sheet row k takes column 1 of table row k-4, and a
			// null table cell leaves the sheet's cell unchanged.
			for (k = 4; k <= sheet.getLastRowNum();k++) {
				HSSFRow row = sheet.getRow(k);
				if (row == null) continue;
				HSSFCell cell = row.getCell(1);
				if (theGui.guiPanel.jTable.getValueAt(k - 4, 1) != null)
					cell.setCellValue(theGui.guiPanel.jTable.getValueAt(k - 4, 1).toString());
			}
		    wb.write(fs);
		    fs.close();
		    // As with the properties file, text2.xls becomes text.xls and is deleted, and text.xls
		    // is then copied to the working directory.
		    copyFile(path+"text2.xls", path+"text.xls", true);
			copyFile(path+"text.xls", "text.xls", false);
		}
		catch(Exception e) {	System.out.print("k=" + k + "\r\n");	e.printStackTrace();	}
	}

	/**
	 * Returns the ISO 8859 part number used to build the charset name; for example "Greek" gives
	 * 7, hence "ISO8859-7". Groups are tested in order, ignoring case, so "Serbian", listed under
	 * both 2 and 5, gives 2, and names in no group, such as "Catalan", fall to 1.
	 */
	public static int findEncoding(String selText) {
		if (selText.compareToIgnoreCase("ISO8859-1")==0 || 
				selText.compareToIgnoreCase("Danish")==0 || 
				selText.compareToIgnoreCase("Dutch")==0 || 
				selText.compareToIgnoreCase("English")==0 || 
				selText.compareToIgnoreCase("Faeroese")==0 || 
				selText.compareToIgnoreCase("Finnish")==0 ||
				selText.compareToIgnoreCase("French")==0 || 
				selText.compareToIgnoreCase("German")==0 || 
				selText.compareToIgnoreCase("Icelandic")==0 || 
				selText.compareToIgnoreCase("Irish")==0 || 
				selText.compareToIgnoreCase("Italian")==0 || 
				selText.compareToIgnoreCase("Norwegian")==0 || 
				selText.compareToIgnoreCase("Portuguese")==0 || 
				selText.compareToIgnoreCase("Rhaeto-Romanic")==0 || 
				selText.compareToIgnoreCase("Scottish Gaelic")==0 ||
				selText.compareToIgnoreCase("Spanish")==0 || 
				selText.compareToIgnoreCase("Swedish")==0 || 
				selText.compareToIgnoreCase("Albanian")==0 || 
				selText.compareToIgnoreCase("Southeast Indonesian")==0 ||
				selText.compareToIgnoreCase("Afrikaans")==0 ||
				selText.compareToIgnoreCase("Swahil")==0 
			) { 
			return 1; 
		} else if (
				selText.compareToIgnoreCase("ISO8859-2")==0 || 
				selText.compareToIgnoreCase("Bosnian")==0 || 
				selText.compareToIgnoreCase("Polish")==0 || 
				selText.compareToIgnoreCase("Croatian")==0 || 
				selText.compareToIgnoreCase("Czech")==0 || 
				selText.compareToIgnoreCase("Slovak")==0 || 
				selText.compareToIgnoreCase("Slovene")==0 || 
				selText.compareToIgnoreCase("Serbian")==0 || 
				selText.compareToIgnoreCase("Hungarian")==0 || 
				selText.compareToIgnoreCase("Romanian")==0 									
			) {	//ISO8859-2
			return 2;
		} else if (
				selText.compareToIgnoreCase("ISO8859-3")==0 || 
				selText.compareToIgnoreCase("Turkish")==0 || 
				selText.compareToIgnoreCase("Maltese")==0 || 
				selText.compareToIgnoreCase("Esperanto")==0 || 
				selText.compareToIgnoreCase("Galician")==0 									
			) {	//ISO8859-3
			return 3;
		} else if (
				selText.compareToIgnoreCase("ISO8859-4")==0 || 
				selText.compareToIgnoreCase("Estonian")==0 || 
				selText.compareToIgnoreCase("Latvian")==0 || 
				selText.compareToIgnoreCase("Lithuanian")==0 || 
				selText.compareToIgnoreCase("Sami")==0 || 
				selText.compareToIgnoreCase("Greenlandic")==0 									
			) {	//ISO8859-4
			return 4;
		} else if (
				selText.compareToIgnoreCase("ISO8859-5")==0 || 
				selText.compareToIgnoreCase("Belarusian")==0 || 
				selText.compareToIgnoreCase("Bulgarian")==0 || 
				selText.compareToIgnoreCase("Macedonian")==0 || 
				selText.compareToIgnoreCase("Russian")==0 || 
				selText.compareToIgnoreCase("Serbian")==0 || 
				selText.compareToIgnoreCase("Ukrainian")==0 									
			) {	//ISO8859-5
			return 5;
		} else if (
				selText.compareToIgnoreCase("ISO8859-7")==0 || 
				selText.compareToIgnoreCase("Greek")==0 									
			) {	//ISO8859-7
			return 7;
		} else if (
				selText.compareToIgnoreCase("ISO8859-9")==0 									
			) {	//ISO8859-9
			return 9;
		} else if (
				selText.compareToIgnoreCase("ISO8859-10")==0 									
				) {	//ISO8859-10
			return 10;
		} else {  
			return 1;	//default for any other selection
		}
	}

	//copies src to dest, optionally deleting src afterwards
	public static void copyFile(String src, String dest, boolean delSrc) {
		// Copies in 1024-byte chunks until read returns -1 at end of file; an existing dest is
		// overwritten.
		File f1 = new File(src);
		File f2 = new File(dest);
		try {
			InputStream in = new FileInputStream(f1);
			OutputStream out = new FileOutputStream(f2);
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
			in.close();
			out.close();
			// The source is deleted when delSrc is set, but only after the copy has completed.
			if (delSrc) {
				f1.delete();
			}
		}
		catch(Exception e) {	e.printStackTrace();	}
	}

}
