package calrodor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * This is the main GUI component.
 * 
 * It is just a blank panel containing a scrollpane and buttons.
 */
public class GuiPanel extends JPanel
{
    private static final long serialVersionUID = 1L;
    private JLabel lbl_Encoding = null;
    private JScrollPane jScrollPane = null;
    public JTableX jTable = null;
    private JButton butSave = null;
    private JButton butGenerate = null;
    public JComboBox jComboBox = null;
    private JLabel langLabel = null;

	public GuiPanel() 
    {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize()
    {
	    langLabel = new JLabel();
	    langLabel.setText("Language:");
	    
	    // The encoding label, shows the ISO8859 encoding of the selected language
	    lbl_Encoding = new JHyperlinkLabel("");
        lbl_Encoding.setEnabled(true);
        lbl_Encoding.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD | java.awt.Font.ITALIC, 12));
        lbl_Encoding.setForeground(Color.blue);
        // This ties the label to the Windows look and feel classes, so it only loads where those
        // classes are present.
        lbl_Encoding.setUI(new com.sun.java.swing.plaf.windows.WindowsLabelUI());
        lbl_Encoding.setText("Encoding:        ");
        
        // All of the components within the top panel
        final JPanel pnlTitle = new JPanel();
        pnlTitle.setLayout(new GridBagLayout());
        pnlTitle.add(langLabel,
                new GridBagConstraints(0, 0, 1, 1, 1.1d, 1.1d, GridBagConstraints.NORTHWEST,
                        GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0));
        pnlTitle.add(getJComboBox(),
            new GridBagConstraints(0, 1, 1, 1, 1.1d, 1.1d, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.NONE, new Insets(0, 10, 10, 0), 0, 0));
        pnlTitle.add(lbl_Encoding,
                new GridBagConstraints(1, 1, 1, 1, 1.1d, 1.1d, GridBagConstraints.NORTHWEST,
                        GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        
        // The buttons at the bottom
        final JPanel pnlButtons = new JPanel();
        pnlButtons.setLayout(new GridBagLayout());
        pnlButtons.add(getButSave(),
                new GridBagConstraints(0, 0, 1, 1, 1.1d, 1.1d, GridBagConstraints.NORTHWEST,
                        GridBagConstraints.NONE, new Insets(10, 300, 10, 0), 0, 0));
        pnlButtons.add(getButGenerate(),
                new GridBagConstraints(1, 0, 1, 1, 1.1d, 1.1d, GridBagConstraints.NORTHWEST,
                        GridBagConstraints.NONE, new Insets(10, 150, 10, 0), 0, 0));
        
        // We're using BorderLayout to lay out the different components
        this.setLayout(new BorderLayout());
        this.add(pnlTitle, BorderLayout.NORTH);
		this.add(getJScrollPane(), BorderLayout.CENTER);
		this.add(pnlButtons, BorderLayout.SOUTH);
		
	}

    /**
     * This method initializes jScrollPane
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getJScrollPane() 
    {
        if (jScrollPane == null)
        {
            jScrollPane = new JScrollPane(getJTable());
        }
        return jScrollPane;
    }
    
    /**
     * This method initializes jTable
     * @return javax.swing.JTable
     */
    private JTable getJTable() 
    {
    	// setup the table
        if (jTable == null)
        {
            // The table has three columns
        	jTable = new JTableX(602,3);
        	jTable.setLocation(new Point(0, 0));
        	
    		// Use the custom cell renderer
        	jTable.setDefaultRenderer(Object.class, new MyTableCellRender());
        }
        // Set custom header titles
        jTable.getColumnModel().getColumn(0).setHeaderValue("ENGLISH");
        jTable.getColumnModel().getColumn(1).setHeaderValue("TOUCH SCREEN");
        jTable.getColumnModel().getColumn(2).setHeaderValue("WEB INTERFACE");

        return jTable;
    }

    /**
     * This method initializes butSave that contains the logic to save any modifications into 
     * the two text files on disk.
     * 
     * @return javax.swing.JButton
     */
    private JButton getButSave()
    {
        if (butSave == null) 
        {
	          // Create and set the button
        	butSave = new JButton();
	          butSave.setText("Save");
	          
	          // Add some functionality to the button so that it does something when we click
	          butSave.addMouseListener(new java.awt.event.MouseAdapter()
	          { 
			    // The save runs on mouse release rather than as an action, so activating the
			    // button from the keyboard does not save.
			    public void mouseReleased(java.awt.event.MouseEvent e)
			    {    
			    	String defVal;
			    	String txt;
		    		
	    			// Fill empty editable cells of column 1 with the original English text
			    	for(int i = 0; i < MainAppGui.lastRowText; i++)
			    	{				    		
			    		// Rows at or past MainAppGui.lastRowText are never touched, so only the
			    		// loaded rows are filled in.
			    		if (MainAppGui.theGui.guiPanel.jTable.getValueAt(i, 0) == null) continue;
			    		defVal = MainAppGui.theGui.guiPanel.jTable.getValueAt(i, 0).toString();
			    		Object obj = MainAppGui.theGui.guiPanel.jTable.getValueAt(i, 1);
			    		
			    		// Cells that were never set return null and are skipped, so only cells
			    		// holding an empty string get the English default.
			    		if (obj != null)
			    		{
			    			txt = obj.toString();
			    			// A value of 0 in badAppletCell marks the cell as editable; other
			    			// cells are left empty even when blank.
			    			int editcell = JTableX.badAppletCell[i][1];
			    			
			    			if (txt.equals("") && editcell == 0)
			    			{
			    				System.out.print(i + "\r\n");
			    				// copy the original string over
			    				MainAppGui.theGui.guiPanel.jTable.setValueAt(defVal, i, 1);
			    			}
			    		}
			    	}
			    	
			    	// Fill empty editable cells of column 2 with the original English text
			    	for(int i = 0; i < MainAppGui.lastRowText; i++)
			    	{				    		
			    		if (MainAppGui.theGui.guiPanel.jTable.getValueAt(i, 0) == null) continue;
			    		defVal = MainAppGui.theGui.guiPanel.jTable.getValueAt(i, 0).toString();
			    		Object obj = MainAppGui.theGui.guiPanel.jTable.getValueAt(i, 2);
			    		
			    		if (obj != null)
			    		{
			    			txt = obj.toString();
			    			int editcell = JTableX.badAppletCell[i][2];
			    			
			    			if (txt.equals("") && editcell == 0)
			    			{
			    				System.out.print(i + "\r\n");
			    				// copy the original string over
			    				MainAppGui.theGui.guiPanel.jTable.setValueAt(defVal, i, 2);
			    			}
			    		}
			    	}
			    	  
			    	// Save, this writes it to disk
			    	MainAppGui.saveAppletFile();

			    	// Save The Touch screen text file to disk
			    	MainAppGui.saveTftFile();
			    }
	         });
        }
        return butSave;
    }
    
    /**
     * This method initializes butGenerate.
     * 
     * This is where the upgrade file is generated.
     * 
     * @return javax.swing.JButton
     */
    private JButton getButGenerate() 
    {
        if (butGenerate == null) 
        {
        	//Create the button
        	butGenerate = new JButton();
        	butGenerate.setText("Generate upgrade file...");
        	
        	// Generate the upgrade file when the button is clicked
        	butGenerate.addMouseListener(new java.awt.event.MouseAdapter()
        	{ 
        		public void mouseClicked(java.awt.event.MouseEvent e)
			   	{
        			// Disable the button while we work, and the window, which takes no input until the job ends
			      	butGenerate.setEnabled(false);
			      	MainAppGui.theGui.setEnabled(false);
			      	// the job runs on a thread of its own, so that the window still repaints while it waits
			      	new Thread(() -> {
				      	Process p;
			      					      	
				      	// Get the runtime used to launch the batch file
				      	Runtime runtime = Runtime.getRuntime();
				      	
				      	try
				      	{
				      		// Save both files to disk.
				      		MainAppGui.saveAppletFile();
					    	MainAppGui.saveTftFile();
				    	      		
				      		// we use a different encoding depending on the language
					    	int typeEncode = MainAppGui.findEncoding(jComboBox.getSelectedItem().toString());
				    	
					    	// Run the BAT file that actually does the combination, the run_translator.bat batfile
					    	p = runtime.exec("cmd /c start /wait run_translator.bat " + typeEncode);
						    try
						    {
						    	p.waitFor();
						    }
						    catch (InterruptedException e1)
						    {
						    	e1.printStackTrace();
						    }
				   	    
						    // Copy the newly generated file to the correct folder
						    String path = "./languages/" + jComboBox.getSelectedItem().toString() + "/";
						    // The hex file is copied into the folder of the language selected, which
						    // stays as it was at the click, since the window takes no input meanwhile.
						    MainAppGui.copyFile( "./translator/ixp20.hex", path + "ixp20.hex", false);
				      	
						    // Show a helpful popup window
						    String showPath = System.getProperty("user.dir") + path;
						    // Slashes become backslashes for display, and every dot becomes a space,
						    // so "./languages/" shows without its leading dot once trimmed.
						    showPath = showPath.replace('/', '\\');
						    showPath = showPath.replace('.', ' ');
						    String shown = showPath.trim();
						    SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(null, "Upgrade file created in " + shown));
				      	}
				      	catch (IOException ioException)
				      	{
				      		// output on console.
				      		System.out.println(ioException.getMessage());
				      	}
			      	
				      	// Enable the generate button now that we have run all code.
				      	SwingUtilities.invokeLater(() -> {
				      		butGenerate.setEnabled(true);
				      		MainAppGui.theGui.setEnabled(true);
				      	});
			      	}).start();
			   }
        	});
        }
        
        // finally return the finished button
        return butGenerate;
    }
    
    /**
     * This method initializes jComboBox which is a combo box of languages.
     * 
     * Once this is changed, it puts the correct stuff in the GUI table.
     * 
     * @return javax.swing.JComboBox
     */
    private JComboBox getJComboBox() 
    {
    	if (jComboBox == null) 
    	{
    		// sort out list of languages
    		Arrays.sort(MainAppGui.langlist);
    		jComboBox = new JComboBox(MainAppGui.langlist);
    		
    		// When you change a list, we get called.
    		jComboBox.addActionListener(new ActionListener() 
    		{	
    			public void actionPerformed(ActionEvent e) 
    			{
    				// Write the correct encoding to the screen
    				lbl_Encoding.setText("Encoding:    ISO8859-" + 
    					MainAppGui.findEncoding(jComboBox.getSelectedItem().toString()));
    				
    				// repaint the label immediately so text doesn't lag behind the actual work
    				lbl_Encoding.repaint();
    								
    				// Load the touch screen and applet texts.
    				MainAppGui.loadTftText();
    				MainAppGui.loadAppletText();
    			}
    		});
    	}
    	return jComboBox;
    }
}
