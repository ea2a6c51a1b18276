/*
 * Paints qualifying panels with three fixed-colour fills on one Graphics2D, in this order: a
 * vertical dark red gradient over the whole area, a horizontal grey side-shading gradient over the
 * whole area, then one-pixel light grey bars over the top and bottom rows. All three gradients
 * reuse one set of eight stops. createUI shares one lazily created instance among all panels.
 */
package net.pridavo.utility.ui.ixp220look.panel;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.geom.Point2D;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.PanelUI;

public class AutoIDPanelUI extends PanelUI {

    private static AutoIDPanelUI instance;

    public AutoIDPanelUI() {
    }

    public static ComponentUI createUI(JComponent x) {
        if (instance == null) {
            instance = new AutoIDPanelUI();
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
        // Paints only opaque panels whose root pane's parent class string contains "net.pridavo"; a
        // panel without a root pane throws here.
        if (c.isOpaque() && (c.getRootPane().getParent().getClass().toString().indexOf("net.pridavo") != -1)) {
            Graphics2D g = (Graphics2D) g2;

            Point2D start = new Point2D.Float(0, 0);
            Point2D end = new Point2D.Float(0, c.getHeight());
            // These stops serve all three gradients; before 0.001 the first colour extends and
            // after 0.999 the last. For width 200 the side shading is black near x=0.4, flat
            // #777777 from x=4 to x=160, and black again near x=199.
            float[] dist = {0.001f, .002f, 0.012f, .02f, .8f, .98f, .995f, 0.999f};
            Color[] colors = {Color.decode("#660000"), Color.decode("#660000"), Color.decode("#990000"), Color.decode("#CC0000"), Color.decode("#CC0000"), Color.decode("#990000"), Color.decode("#660000"), Color.decode("#660000")};

            LinearGradientPaint p =
                    new LinearGradientPaint(start, end, dist, colors);
            g.setPaint(p);
            g.fillRect(0, 0, c.getWidth(), c.getHeight());

            // Side Shading
            start = new Point2D.Float(0, 0);
            // Horizontal axis. A zero-width panel makes start equal end and LinearGradientPaint
            // throws IllegalArgumentException, as a zero height does for the first gradient.
            end = new Point2D.Float(c.getWidth(), 0);
            colors = new Color[]{Color.decode("#DDDDDD"), Color.decode("#000000"), Color.decode("#666666"), Color.decode("#777777"), Color.decode("#777777"), Color.decode("#666666"), Color.decode("#000000"), Color.decode("#DDDDDD")};
            p =
                    new LinearGradientPaint(start, end, dist, colors);
            g.setPaint(p);
            g.fillRect(0, 0, c.getWidth(), c.getHeight());

            // Top and Bottom Bars To Obscure first and last row
            start = new Point2D.Float(0, 0);
            end = new Point2D.Float(c.getWidth(), 0);
            // Eight identical colours make this paint solid; keeping eight entries lets the same
            // dist array be reused.
            colors = new Color[]{Color.decode("#DDDDDD"), Color.decode("#DDDDDD"), Color.decode("#DDDDDD"), Color.decode("#DDDDDD"), Color.decode("#DDDDDD"), Color.decode("#DDDDDD"), Color.decode("#DDDDDD"), Color.decode("#DDDDDD")};

            p =
                    new LinearGradientPaint(start, end, dist, colors);
            g.setPaint(p);

            g.fillRect(0, 0, c.getWidth(), 1);
            g.fillRect(0, c.getHeight() - 1, c.getWidth(), 1);

            p = null;
            start = null;
            end  = null;
            colors = null;
            dist = null;
        }
    }
}
