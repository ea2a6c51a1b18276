/*
 * Shows the access-group panel in a modal dialog above a bar with add, delete and save buttons.
 * Each button's action forwards to the panel: Add calls addGroup, Delete calls delete and OK calls
 * save. Every component is built lazily by a getter that creates it on the first call and returns
 * the same instance afterwards. initialize calls getJContentPane, which pulls in the south button
 * bar and the centre panel, so all of them exist before the dialog is shown.
 */
package net.pridavo.ixp20.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import net.pridavo.ixp20.util.translations.Translations;

public class DlgAccessGroups extends JDialog 
{

	private PnlAccessGroups pnlAccessGroups = null;
	private static final long serialVersionUID = 1L;
	
	public DlgAccessGroups(Frame frame)
	{
		super(frame, true);
		initialize();
	}
	
	private void initialize()
	{
        this.setSize(400, 380);
        this.setContentPane(getJContentPane());
        this.setTitle(Translations.ACCESS_GROUPS);
        // Passing the dialog itself, which is not yet showing, makes Swing centre it on the
        // screen.
        this.setLocationRelativeTo(this);
	}
	
	private JPanel pnlMain = null;
	private JPanel pnlSouth = null;
	private JButton btnOK = null;
	private JButton btnAdd = null;
	private JButton btnDelete = null;
	
	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() 
	{
		if (this.pnlMain == null)
		{
			this.pnlMain = new PnlColoured();
			this.pnlMain.setLayout(new BorderLayout());
			// BorderLayout stretches the south bar to full width, so of the size set in
			// getPnlSouth only the 45-pixel height counts.
			this.pnlMain.add(getPnlSouth(), BorderLayout.SOUTH);
			this.pnlMain.add(getPnlCenter(), BorderLayout.CENTER);
			this.pnlMain.setOpaque(true);
		}
		return this.pnlMain;
	}

	/**
	 * This method initializes pnlSouth
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPnlSouth()
	{
		if (this.pnlSouth == null)
		{
			// All three buttons share row 1: Delete in column 0 with a 10-pixel left gap, Add in
			// column 1 just after it, and OK in column 3.
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 0;
			gridBagConstraints16.insets = new Insets(0, 10, 0, 0);
			gridBagConstraints16.gridy = 1;
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 1;
			gridBagConstraints15.insets = new Insets(0, 2, 0, 0);
			gridBagConstraints15.gridy = 1;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 3;
			gridBagConstraints1.insets = new Insets(0, 2, 0, 10);
			// weightx 1.0 gives the OK cell all the spare width, and the EAST anchor pins the
			// button to the right, 10 pixels from the edge, which leaves Delete and Add together
			// at the left.
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.anchor = GridBagConstraints.EAST;
			gridBagConstraints1.gridy = 1;
			this.pnlSouth = new PnlColoured();
			this.pnlSouth.setLayout(new GridBagLayout());
			this.pnlSouth.setPreferredSize(new Dimension(0, 45));
			this.pnlSouth.add(getBtnOK(), gridBagConstraints1);
			this.pnlSouth.add(getBtnAdd(), gridBagConstraints15);
			this.pnlSouth.add(getBtnDelete(), gridBagConstraints16);
			this.pnlSouth.setOpaque(false);
		}
		return this.pnlSouth;
	}

	/**
	 * This method initializes pnlAccessGroups
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPnlCenter()
	{
		if (this.pnlAccessGroups == null)
		{
			// The panel receives the dialog as a reference. The button actions below read this
			// field, so it must be set before any press; the constructor's initialize call does
			// that before the dialog can be shown.
			this.pnlAccessGroups = new PnlAccessGroups(this);
		}
		return this.pnlAccessGroups;
	}

	/**
	 * This method initializes btnOK
	 * 
	 * @return JButton
	 */
	private JButton getBtnOK()
	{
		if (this.btnOK == null)
		{
			this.btnOK = new JButton();
			this.btnOK.setAction(new AbstractAction()
			{
	
				public void actionPerformed(ActionEvent e)
				{
					pnlAccessGroups.save();
				}
			});
			this.btnOK.setToolTipText(Translations.SAVE_AND_CLOSE);
			this.btnOK.setMargin(new Insets(0, 0, 0, 0));
			this.btnOK.setIcon(Icons.icoTick);
			// With zero margins and no content fill the button shows only its icon; the tooltip
			// carries the text.
			this.btnOK.setContentAreaFilled(false);
			// Gives the button a fixed name built from the class name, for example
			// net.pridavo.ixp20.ui.DlgAccessGroups.btnOk.
			this.btnOK.setName(getClass().getName() + ".btnOk");
		}
		return this.btnOK;
	}
	
	/**
	 * This method initializes btnAdd
	 * 
	 * @return JButton
	 */
	protected JButton getBtnAdd()
	{
		if (this.btnAdd == null)
		{
			this.btnAdd = new JButton();
			this.btnAdd.setAction(new AbstractAction()
			{
	
				public void actionPerformed(ActionEvent e)
				{
					pnlAccessGroups.addGroup();
				}
			});
			this.btnAdd.setToolTipText(Translations.ADD);
			this.btnAdd.setMargin(new Insets(0, 0, 0, 0));
			this.btnAdd.setIcon(Icons.icoAdd);
			this.btnAdd.setContentAreaFilled(false);
			this.btnAdd.setName(getClass().getName() + ".btnAdd");
		}
		return this.btnAdd;
	}
	/**
	 * This method initializes btnDelete
	 * 
	 * @return JButton
	 */
	private JButton getBtnDelete()
	{
		if (this.btnDelete == null)
		{
			this.btnDelete = new JButton();
			this.btnDelete.setAction(new AbstractAction()
			{
	
				public void actionPerformed(ActionEvent e)
				{
					pnlAccessGroups.delete();
				}
			});
			this.btnDelete.setToolTipText(Translations.DELETE);
			this.btnDelete.setMargin(new Insets(0, 0, 0, 0));
			this.btnDelete.setIcon(Icons.icoDeleteSmall);
			this.btnDelete.setContentAreaFilled(false);
			this.btnDelete.setName(getClass().getName() + ".btnDelete");
		}
		return this.btnDelete;
	}

}
