/*
 * Paints toolbar backgrounds as a top-to-bottom five-stop gradient whose colours can be overridden
 * from a string property table. createUI hands out one static instance and creates a
 * default-coloured one on its first call. The property constructor overwrites each colour whose
 * key is present, then replaces that static instance, so only later createUI calls return it.
 * Every toolbar given the same instance shares its colours.
 */
package net.pridavo.utility.ui.ixp220look;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.RenderingHints;
import java.awt.geom.Point2D;
import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.ToolBarUI;

/**
 * ToolBarUI painting a vertical gradient background.
 */
public class AuxToolBarUI extends ToolBarUI {

    private static AuxToolBarUI instance;

    /**
     * Default stops; colour3 and colour4 are equal, so the band from 50% to 92% of the height is
     * flat.
     */
    Color colour1 = Color.decode("#737373");
    Color colour2 = Color.decode("#414141");
    Color colour3 = Color.decode("#2c2c2c");
    Color colour4 = Color.decode("#2c2c2c");
    Color colour5  =  Color.decode("#ffffff");

    public AuxToolBarUI() {
    }

    public AuxToolBarUI(Hashtable<String, String> properties) {
        // Each value goes through Color.decode, so a malformed one throws NumberFormatException
        // and this object is never stored as the instance; absent keys keep the defaults.
        if (properties.containsKey("gradient.colour1")) {
            colour1 = Color.decode(properties.get("gradient.colour1"));
        }
        if (properties.containsKey("gradient.colour2")) {
            colour2 = Color.decode(properties.get("gradient.colour2"));
        }
        if (properties.containsKey("gradient.colour3")) {
            colour3 = Color.decode(properties.get("gradient.colour3"));
        }
        if (properties.containsKey("gradient.colour4")) {
            colour4 = Color.decode(properties.get("gradient.colour4"));
        }
        if (properties.containsKey("gradient.colour5")) {
            colour5 = Color.decode(properties.get("gradient.colour5"));
        }
        instance = this;
    }


    public static ComponentUI createUI(JComponent x) {
        if (instance == null) {
            instance = new AuxToolBarUI();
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
        // Paints only opaque toolbars whose root pane's parent class string contains "net.pridavo";
        // elsewhere nothing is drawn. A toolbar without a root pane throws here.
        if (c.isOpaque() && (c.getRootPane().getParent().getClass().toString().indexOf("net.pridavo") != -1)) {
            Graphics2D g = (Graphics2D) g2;

            g.addRenderingHints(new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON));
            Point2D start = new Point2D.Float(0, 0);
            // A zero-height toolbar makes start equal end, which LinearGradientPaint rejects with
            // IllegalArgumentException.
            Point2D end = new Point2D.Float(0, c.getHeight());
            // Fractions must rise strictly and match colors in length. The 0.49/0.50 pair gives a
            // hard edge mid-height: for height 40, colour2 ends near y=19.6 and colour3 starts at
            // y=20, and colour5 begins near y=37.2.
            float[] dist = {0.0f, 0.49f, 0.50f, 0.92f, .93f};
            Color[] colors = {colour1, colour2, colour3, colour4, colour5};
            LinearGradientPaint p =
                    new LinearGradientPaint(start, end, dist, colors);
            g.setPaint(p);
            g.fillRect(0, 0, c.getWidth(), c.getHeight());

            start = null;
            end = null;
            dist = null;
            colors = null;
            p = null;
        }
    }
}
