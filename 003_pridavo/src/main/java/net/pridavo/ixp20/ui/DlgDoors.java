/*
 * Shows a doors container panel filling a modal dialog titled with the doors caption, then
 * initialises that panel with the argument 1.
 */
package net.pridavo.ixp20.ui;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JPanel;

import net.pridavo.ixp20.util.translations.Translations;

public class DlgDoors extends JDialog
{
	
	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	
	private PnlDoorsContainer pnlDoors = null;

	public DlgDoors(Frame frame)
	{
		super(frame, Translations.DOORS, true);
		initialize();
		// Must follow initialize, which creates pnlDoors through getPnlDoors; called earlier,
		// pnlDoors would still be null.
		myInit();
	}
	
	private void myInit()
	{
		pnlDoors.myInit(1);
	}

	private void initialize() {
        this.setSize(470, 380);
        this.setContentPane(getJContentPane());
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
			this.jContentPane.add(getPnlDoors(), BorderLayout.CENTER);
			this.jContentPane.setOpaque(true);
		}
		return this.jContentPane;
	}
	
	/**
	 * This method initializes pnlDoors
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPnlDoors()
	{
		if (this.pnlDoors == null)
		{
			// Created on the first call; later calls return the same instance.
			this.pnlDoors =  new PnlDoorsContainer();
		}
		return this.pnlDoors;
	}
}
