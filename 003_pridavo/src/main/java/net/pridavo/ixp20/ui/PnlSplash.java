/*
 * Shows a splash image that fills the panel, with a progress bar beneath it. The image depends on
 * AppletStart.TYPE; callers drive the public progressBar and can swap the image through setIcon.
 */
package net.pridavo.ixp20.ui;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class PnlSplash extends JPanel {

	private static final long serialVersionUID = 1L;
	private JLabel lblSplash = null;
	public JProgressBar progressBar = null;

	public PnlSplash() {
		super();
		initialize();
	}

	private void initialize() {
		GridBagConstraints progressBarConstraints = new GridBagConstraints();
		progressBarConstraints.anchor = GridBagConstraints.SOUTHEAST;
		progressBarConstraints.gridx = 0;
		progressBarConstraints.gridy = 1;
		progressBarConstraints.fill = GridBagConstraints.HORIZONTAL;		
		progressBarConstraints.insets=new Insets(1,1,1,1);
		GridBagConstraints lblSplashConstraints = new GridBagConstraints();
		lblSplashConstraints.gridx = 0;
		// Weights of 1.0 give the label all spare width and height, so the progress bar row keeps
		// its preferred height while stretching horizontally.
		lblSplashConstraints.fill = GridBagConstraints.BOTH;
		lblSplashConstraints.weightx = 1.0;
		lblSplashConstraints.weighty = 1.0;
		lblSplashConstraints.gridwidth = 1;
		lblSplashConstraints.gridy = 0;
		lblSplash = new JLabel();
		lblSplash.setText("");
		// A TYPE of "1" selects icoSplashA, ignoring case; every other value selects icoSplash.
		if (AppletStart.TYPE.equalsIgnoreCase("1")) {
			lblSplash.setIcon(Icons.icoSplashA);
		} else {
			lblSplash.setIcon(Icons.icoSplash);
		}
		lblSplash.setOpaque(false);
		this.setSize(300, 200);
		this.setLayout(new GridBagLayout());
		this.add(lblSplash, lblSplashConstraints);
		this.add(getProgressBar(), progressBarConstraints);
	}

	private JProgressBar getProgressBar() {
		if (progressBar == null) {
			progressBar = new JProgressBar();			
			progressBar.setOpaque(false);
			progressBar.setBackground(Color.white);
		}
		return progressBar;
	}

	/**
	 * Replaces the splash image. lblSplash is set while the constructor runs, so this works on any
	 * constructed panel.
	 */
	public void setIcon(ImageIcon icon) {
		lblSplash.setIcon(icon);		
	}
}
