package net.pridavo.ixp20.ui;

import javax.swing.JPanel;

/**
 * Panel shaded by the look and feel: its UI class ID stays "PanelUI", so the AuxPanelUI that
 * FrmMain installs through AuxLookAndFeel paints its gradient when the panel is opaque. It adds no
 * wrapper of its own, so children are added directly to it.
 */
public class PnlColoured extends JPanel {

	private static final long serialVersionUID = 1L;
}
