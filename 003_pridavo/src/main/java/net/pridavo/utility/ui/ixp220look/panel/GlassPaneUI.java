/*
 * Dims whatever lies beneath by filling the whole component with translucent dark grey, with no
 * opacity or class check; createUI shares one lazily created instance.
 */
package net.pridavo.utility.ui.ixp220look.panel;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.PanelUI;

/**
 * Translucent grey background shader.
 */
public class GlassPaneUI extends PanelUI {

    private static GlassPaneUI instance;

    public GlassPaneUI() {
    }

    public static ComponentUI createUI(JComponent x) {
        if (instance == null) {
            instance = new GlassPaneUI();
        }
        return instance;
    }

    public void installUI(JComponent x) {
        super.installUI(x);
    }

    public void uninstallUI(JComponent x) {
        super.uninstallUI(x);
    }

    public void paint(Graphics g2, JComponent c) {
        Graphics2D g = (Graphics2D) g2;
        // Each 0.211 rounds to 54 of 255 and alpha .3 to 77, giving about 30% coverage.
        g.setColor(new java.awt.Color(0.211f, 0.211f, 0.211f, .3f));
        g.fillRect(0,0,c.getWidth(), c.getHeight());
    }
}
