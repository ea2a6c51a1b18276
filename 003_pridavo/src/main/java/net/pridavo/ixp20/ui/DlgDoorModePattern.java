/*
 * Edits one door mode pattern in a modal dialog, working on an array shared with the caller. The
 * constructor takes the array and the index dmp, passes both to the pattern panel, and keeps a
 * copy so that closing the window can restore the entry held when the dialog was built. Save works
 * through the panel and leaves the dialog open. Delete works through the panel and then disposes
 * the dialog. The array is the caller's own, so anything the panel writes into it is visible
 * outside.
 */
package net.pridavo.ixp20.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

import net.pridavo.ixp20.types.Reader_85;
import net.pridavo.ixp20.util.translations.Translations;

public class DlgDoorModePattern extends JDialog 
{

	private static final long serialVersionUID = 1L;
	private PnlDoorModePattern pnlDoorModePattern = null;
	private JPanel jContentPane = null; 
	private JPanel jPanel1 = null;
	private JButton btnDelete = null;
	private JButton btnSave = null; 
	
	
	private Reader_85.DoorModePattern[] arrDmpOriginal;
	private Reader_85.DoorModePattern[] arrDmp;
	private int dmp;
	private boolean blSave=false;
	
	public DlgDoorModePattern(Frame frame,int i,  Reader_85.DoorModePattern[] arrDoorPatternMode)
	{
		super(frame,true);
		dmp =i;
		arrDmp =arrDoorPatternMode;		
		// clone copies only references, so arrDmpOriginal[dmp] is the object that slot held at
		// construction; a replacement the panel stores later can be undone, but changes made
		// inside that object cannot.
		arrDmpOriginal = arrDmp.clone();	
		initialize();
		// The name is the class name followed by the index; for example, index 3 gives
		// net.pridavo.ixp20.ui.DlgDoorModePattern3.
		setName(getClass().getName() + dmp);
	}

	// Closing the dialog restores the original pattern
	protected void processWindowEvent(WindowEvent we) 
	{
		if (we.getID()==WindowEvent.WINDOW_CLOSING)
		{
			// For example, with dmp 2 only slot 2 is reset to the reference copied at
			// construction, and other slots stay as they are. dispose raises no closing event, so
			// closing through delete skips this reset.
			arrDmp[dmp] = arrDmpOriginal[dmp];
			super.processWindowEvent(we);
		}
		else
		{
			super.processWindowEvent(we);
		}		
	}
	
	private void initialize() {
        this.setSize(540, 270);
        this.setContentPane(getJContentPane());
        this.setTitle(Translations.DOOR_MODE_PATTERN);
        this.setLocationRelativeTo(this);
	}
	
	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() 
	{
		if (this.jContentPane == null)
		{
			this.jContentPane = new PnlColoured();
			this.jContentPane.setLayout(new BorderLayout());
			this.jContentPane.add(getJPanel(), BorderLayout.CENTER);
			this.jContentPane.add(getJPanel1(), BorderLayout.SOUTH);
			this.jContentPane.setOpaque(true);
		}
		return this.jContentPane;
	}
	
	/**
	 * This method initializes pnlDoorModePattern
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel() 
	{
		if (this.pnlDoorModePattern == null)
		{
			this.pnlDoorModePattern = new PnlDoorModePattern(arrDmp,dmp);
		}
		return this.pnlDoorModePattern;
	}

	/**
	 * This method initializes jPanel1	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel1() 
	{
		if (this.jPanel1 == null)
		{
			// Delete goes in column 0 and save in column 1 of row 0, so the two buttons sit side
			// by side, centred in the 45-pixel bar.
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.gridy = 0;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 0;
			this.jPanel1 = new PnlColoured();
			this.jPanel1.setLayout(new GridBagLayout());
			this.jPanel1.setPreferredSize(new Dimension(0, 45));
			this.jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
			this.jPanel1.setPreferredSize(new Dimension(0, 45));
			this.jPanel1.add(getBtnDelete(), gridBagConstraints3);
			this.jPanel1.add(getBtnSave(), gridBagConstraints4);
			this.jPanel1.setOpaque(false);
		}
		return this.jPanel1;
	}

	private JButton getBtnDelete()
	{
		if (this.btnDelete == null)
		{
			this.btnDelete = new JButton();
			this.btnDelete.setAction(new AbstractAction()
			{
	
				public void actionPerformed(ActionEvent e) 
				{
					pnlDoorModePattern.delete();
					dispose();
				}
			});
			this.btnDelete.setMargin(new Insets(0, 0, 0, 0));
			this.btnDelete.setIcon(Icons.icoDeleteSmall); 
			this.btnDelete.setToolTipText(Translations.DELETE);
			this.btnDelete.setContentAreaFilled(false);
			this.btnDelete.setName(getClass().getName() + ".btnDelete");
		}
		return this.btnDelete;
	}
	
	private JButton getBtnSave()
	{
		if (this.btnSave == null)
		{
			this.btnSave = new JButton();
			this.btnSave.setAction(new AbstractAction()
			{
	
				public void actionPerformed(ActionEvent e)
				{
					// Saving leaves the dialog open; a later close of the window still resets the
					// slot to its construction-time reference.
					pnlDoorModePattern.save();
				}
			});
			this.btnSave.setMargin(new Insets(0, 0, 0, 0));
			this.btnSave.setIcon(Icons.icoTick);
			this.btnSave.setToolTipText(Translations.SAVE);
			this.btnSave.setContentAreaFilled(false);
			this.btnSave.setName(getClass().getName() + ".btnSave");
		}
		return this.btnSave;
	}
	
}
