/*
 * Shows an indeterminate progress bar in a modal dialog: bussy shows it under a new title, and
 * taskComplete hides and disposes it. Because the dialog is modal, setVisible(true) in bussy
 * blocks its caller until other code calls taskComplete.
 */
package net.pridavo.ixp20.ui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class DlgBussy extends JDialog 
{
	

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private boolean blComplete = false;
	private JProgressBar pb=new JProgressBar();
	private String title;

	public DlgBussy(Frame frame, String title)
	{
		super(frame, true);
		this.title=title;
		initialize();
	}

	private void initialize()
	{
		this.setSize(400, 60);
        this.setContentPane(getJContentPane());
        this.setTitle(title);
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
			this.jContentPane.add(new JPanel(), BorderLayout.CENTER);
			this.jContentPane.setOpaque(true);
			
			// Added with no constraint, the bar goes to the BorderLayout centre and takes the
			// place of the empty panel added above.
			jContentPane.add(pb);
			pb.setSize(380,20);
			pb.setIndeterminate(true);
			pb.setMinimum(1);
			pb.setMaximum(100);
			pb.setValue(0);
			pb.setVisible(true);
			pb.repaint();			
		}
		return this.jContentPane;
	}
	public void bussy(String s)
	{
		setTitle(s);
		setVisible(true);
	}
	public void taskComplete()
	{
		blComplete=true;
		setVisible(false);
		dispose();
	}
	// The dialog cannot be closed by the user until the task is complete
	protected void processWindowEvent(WindowEvent we) 
	{
		// Close requests are ignored until taskComplete sets blComplete; all other window events
		// pass through.
		if (we.getID()==WindowEvent.WINDOW_CLOSING)
		{
			if (blComplete)
				super.processWindowEvent(we);
		}
		else
		{
			super.processWindowEvent(we);
		}
	}	
}
