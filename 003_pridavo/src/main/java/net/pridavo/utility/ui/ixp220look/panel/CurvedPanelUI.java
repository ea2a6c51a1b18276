/*
 * Paints components whose class is exactly JPanel, not a subclass, as a rounded outline filled
 * with a purple vertical gradient; any other component gets nothing painted. The outline is built
 * from sixteen fixed points, so each corner is cut with the same 6-pixel steps whatever the size.
 * createUI shares one lazily created instance.
 */
package net.pridavo.utility.ui.ixp220look.panel;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.geom.Point2D;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.PanelUI;

/**
 * PanelUI painting a gradient-filled panel with rounded corners.
 */
public class CurvedPanelUI extends PanelUI {

    /**
     * The field holds the shared CurvedPanelUI that createUI returns for every panel.
     */
    private static CurvedPanelUI instance;

    public CurvedPanelUI() {
    }

    public static ComponentUI createUI(JComponent x) {
        if (instance == null) {
            instance = new CurvedPanelUI();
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
        if (c.getClass().equals(JPanel.class)) {
            Graphics2D g = (Graphics2D) g2;
            g.addRenderingHints(new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON));

            // The right-hand points add the 20 back, so the outline spans x 0 to width, and the
            // bottom edge sits at height-2. For a 100x50 panel the points run x 0..100 and y
            // 0..48.
            int cWidth = c.getWidth() - 20;
            int cHeight = c.getHeight() - 2;

            // Points run from the bottom-left, up the left side, across the top and down the right
            // side; fillPolygon closes the last point back to the first.
            Polygon p = new Polygon();
            p.addPoint(6, cHeight);
            p.addPoint(3, cHeight - 1);
            p.addPoint(1, cHeight - 3);
            p.addPoint(0, cHeight - 5);
            p.addPoint(0, 6);
            p.addPoint(1, 3);
            p.addPoint(3, 1);
            p.addPoint(6, 0);
            p.addPoint(cWidth + 14, 0);
            p.addPoint(cWidth + 17, 1);
            p.addPoint(cWidth + 19, 3);
            p.addPoint(cWidth + 20, 6);
            p.addPoint(cWidth + 20, cHeight - 5);
            p.addPoint(cWidth + 19, cHeight - 3);
            p.addPoint(cWidth + 17, cHeight - 1);
            p.addPoint(cWidth + 14, cHeight);

            // Trim the point arrays to the number of points used
            int[] x1 = new int[p.npoints];
            int[] y1 = new int[p.npoints];
            int point = 0;
            for (int i = 0; i < x1.length; i++) {
                x1[i] = p.xpoints[i];
                y1[i] = p.ypoints[i];
            }

            // Polygon can hold arrays longer than npoints; after the copy their length equals
            // npoints.
            p.xpoints = x1;
            p.ypoints = y1;
            p.npoints = p.xpoints.length;


            // From 0.25 on every colour is #993399, so below a quarter of the height the fill is
            // flat; for height 50 the blend ends at y=12.5.
            float[] dist = {0.05f, .1f, 0.16f, .25f, .72f, .88f, .92f, 0.95f};

            Point2D start = new Point2D.Float(0, 0);
            Point2D end = new Point2D.Float(0, c.getHeight()); 
            Color[] colors = {Color.decode("#CC66FF"), Color.decode("#CC33FF"), Color.decode("#CC00FF"), Color.decode("#993399"), Color.decode("#993399"), Color.decode("#993399"), Color.decode("#993399"), Color.decode("#993399")};

            LinearGradientPaint gp =
                    new LinearGradientPaint(start, end, dist, colors);
            g.setPaint(gp);
            g.fillPolygon(p);
        }
    }
}
