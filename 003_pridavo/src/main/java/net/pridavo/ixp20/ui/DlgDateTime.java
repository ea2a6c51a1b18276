/*
 * Shows the date/time panel in a modal dialog above an OK button. The OK action disposes the
 * dialog only when the panel's save reports success. Closing the window instead goes through
 * processWindowEvent, which sets the panel's stop flag and then disposes the dialog.
 */
package net.pridavo.ixp20.ui;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import net.pridavo.ixp20.util.translations.Translations;

public class DlgDateTime extends JDialog
{
	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JPanel pnlSouth = null;
	private PnlDateTime pnlDateTime = null;
	private JButton btnOK = null;

	public DlgDateTime(Frame frame)
	{
		super(frame, true);
		// Turns on window event delivery for this dialog so that the processWindowEvent override
		// below receives those events.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK); 
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		initialize();
	}
	
	// Stops the date/time panel before the dialog is closed
	protected void processWindowEvent(WindowEvent we) 
	{
		// On a close request the panel's stop flag is set before the dialog is disposed.
		if (we.getID()==WindowEvent.WINDOW_CLOSING)
		{
			pnlDateTime.stop=true;
			this.dispose();
		}
	}
	
	private void initialize()
	{
        this.setSize(393, 340);
        this.setContentPane(getJContentPane());
        this.setLocationRelativeTo(this);
        this.setTitle(Translations.DATE_TIME);
	}

	private JPanel getJContentPane() 
	{
		if (this.jContentPane == null)
		{
			this.jContentPane = new PnlColoured();
			this.jContentPane.setLayout(new BorderLayout());
			this.jContentPane.add(getPnlSouth(), BorderLayout.SOUTH);
			this.jContentPane.add(getPnlCenter(), BorderLayout.CENTER);
			this.jContentPane.setOpaque(true);
		}
		return this.jContentPane;
	}
	
	
	private JPanel getPnlSouth()
	{
		if (this.pnlSouth == null)
		{
			// One cell at column 0, row 0 centres the OK button within the 45-pixel bar.
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 0;
			gridBagConstraints16.gridy = 0;
			this.pnlSouth = new PnlColoured();
			this.pnlSouth.setLayout(new GridBagLayout());
			this.pnlSouth.setPreferredSize(new Dimension(0, 45));
			this.pnlSouth.add(getBtnOK(), gridBagConstraints16);
			this.pnlSouth.setOpaque(false);
		}
		return this.pnlSouth;
	}

	/**
	 * This method initializes pnlDateTime
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPnlCenter()
	{
		if (this.pnlDateTime == null)
		{
			// Built without a reference to the dialog; the dialog reaches it through this field
			// for save and for the stop flag.
			this.pnlDateTime = new PnlDateTime();
		}
		return this.pnlDateTime;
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
					// A false result keeps the dialog open so the user can correct the input.
					if (pnlDateTime.save()) dispose();
				}
			});
			this.btnOK.setToolTipText(Translations.SAVE_AND_CLOSE);
			this.btnOK.setMargin(new Insets(0, 0, 0, 0));
			this.btnOK.setIcon(Icons.icoTick);
			this.btnOK.setContentAreaFilled(false);
			// Gives the button a fixed name made of the class name plus .btnOk.
			this.btnOK.setName(getClass().getName() + ".btnOk");
		}
		return this.btnOK;
	}
}
