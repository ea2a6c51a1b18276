/*
 * Shows the controller settings panel in a non-modal dialog titled with the controller caption,
 * above a single save button. The panel and the button are created lazily by getters during
 * initialize. The save action asks the panel to save and closes the dialog only when that call
 * reports success.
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

public class DlgController extends JDialog 
{

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JPanel pnlSouth = null;
	private PnlController pnlController = null;
	private JButton btnSave = null;
	
	public DlgController(Frame frame)
	{
		// The Frame and String constructor creates a non-modal dialog, unlike the other dialogs
		// here, which pass true for modality.
		super(frame,Translations.CONTROLLER);
		initialize();
	}

	private void initialize()
	{
        this.setSize(300, 220);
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
			this.jContentPane.setSize(new Dimension(441, 367));
			this.jContentPane.add(getPnlSouth(), BorderLayout.SOUTH);
			this.jContentPane.add(getJPanel(), BorderLayout.CENTER);
			this.jContentPane.setOpaque(true);
		}
		return this.jContentPane;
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
			// A single cell at column 0, row 0 centres the save button in the 45-pixel bar.
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			this.pnlSouth = new PnlColoured();
			this.pnlSouth.setLayout(new GridBagLayout());
			this.pnlSouth.setPreferredSize(new Dimension(0, 45));
			this.pnlSouth.add(getBtnSave(), gridBagConstraints);
			this.pnlSouth.setOpaque(false);
		}
		return this.pnlSouth;
	}

	/**
	 * This method initializes pnlController
	 * 	
	 * @return PnlController	
	 */
	private PnlController getJPanel()
	{
		if (this.pnlController == null)
		{
			this.pnlController = new PnlController(this);
			// Non-opaque, so the coloured content pane behind it shows through.
			this.pnlController.setOpaque(false);
		}
		return this.pnlController;
	}

	/**
	 * This method initializes btnSave	
	 * 	
	 * @return javax.swing.JButton	
	 */
	public JButton getBtnSave()
	{
		if (this.btnSave == null)
		{
			this.btnSave = new JButton();
			this.btnSave.setAction(new AbstractAction()
			{
	
				public void actionPerformed(ActionEvent e)
				{
					// When save returns false the dialog stays open, so the user can correct the
					// input and try again.
					if (pnlController.save()) dispose();
				}
			});
			this.btnSave.setIcon(Icons.icoTick);
			this.btnSave.setMargin(new Insets(0, 0, 0, 0));
			this.btnSave.setToolTipText(Translations.SAVE_AND_CLOSE);
			this.btnSave.setName(getClass().getName() + ".btnSave");
			this.btnSave.setContentAreaFilled(false);
		}
		return this.btnSave;
	}
	
}
