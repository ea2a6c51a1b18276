/*
 * Draws a toolbar button as a 120 by 60 outline with rounded top corners, fills it with a grey
 * gradient chosen by the state passed to the constructor, and draws the given image near its top
 * left. The painted outline is kept and reused by contains, so mouse hits follow the shape once it
 * has been painted. A BasicButtonListener added on install feeds mouse presses into the button
 * model. createUI hands back the shared AuxButtonUI, so instances of this class come only from the
 * constructor.
 */
package net.pridavo.utility.ui.ixp220look;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.LinearGradientPaint;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.event.MouseListener;
import java.awt.geom.Point2D;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.plaf.ButtonUI;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonListener;

public class AuxToolBarButtonUI extends ButtonUI {
    private static AuxButtonUI instance;
    private java.awt.Image image;
    /**
     * Only UNSELECTED is tested in paint; SELECTED, DISABLED and any other value all take the
     * lighter fill.
     */
    public final static int UNSELECTED = 0, SELECTED = 1, DISABLED = 2;
    private java.awt.Polygon polyContains;
    private MouseListener basicButtonListener;
    
    //Components state, 0 for unselected, 1 for selected
    private int selected = 0;
    
    public AuxToolBarButtonUI (java.awt.Image image, int state)
    {
        this.image = image;
        this.selected = state;
    }
    
    public static ComponentUI createUI(JComponent c) {    	
        if (instance == null) instance = new AuxButtonUI();
        return instance;
     }
    
    public void installUI(JComponent c) {
        c.setOpaque(false);
        basicButtonListener = new BasicButtonListener((AbstractButton) c);
        ((AbstractButton)c).addMouseListener(basicButtonListener);
        
        super.installUI(c);    	
    }
    
    public void uninstallUI(JComponent c) {
        ((AbstractButton) c).removeMouseListener(basicButtonListener);
    	basicButtonListener = new BasicButtonListener((AbstractButton) c);
        super.uninstallUI(c);    	
    }            
    
    public void paint(Graphics g, JComponent c) {
        // Only plain JButtons in a "net.pridavo" window are painted.
        if (c.getRootPane().getParent().getClass().toString().indexOf("net.pridavo") != -1
                && c.getClass().equals(JButton.class))
        {
            Graphics2D g2d = (Graphics2D)g;
            g2d.addRenderingHints(new RenderingHints(RenderingHints.KEY_ANTIALIASING, 
            		RenderingHints.VALUE_ANTIALIAS_ON));
            int y = 0, h = c.getHeight(), x = 0, w = c.getWidth()/10;
            
            //Button outline with rounded top corners
            Polygon p = new Polygon();
            // These coordinates are fixed and do not scale with the button. Points (0,6), (1,3),
            // (3,1) and (6,0) round the top-left corner, the mirrored set rounds the top right,
            // and the sides stop at y=60.
            p.addPoint(0, 60);
            p.addPoint(0, 6);
            p.addPoint(1, 3);
            p.addPoint(3, 1);
            p.addPoint(6, 0);
            p.addPoint(114, 0);
            p.addPoint(117, 1);
            p.addPoint(119, 3);
            p.addPoint(120, 6);
            p.addPoint(120, 60);
            int[] px = new int[10];
            int[] py = new int[10];
            int count;
            
            count = 0;
            // Polygon can keep arrays longer than its point count, so the first ten coordinates
            // are copied into exact-length arrays that drawPolyline can use whole.
            for (int i=0; i < px.length; i++)
            {
                px[i] = p.xpoints[i];
                py[i] = p.ypoints[i];
            }
            for (int i=0; i < px.length; i++)
            {

            }
            
            p.xpoints = px;
            p.ypoints = py;
            p.npoints = px.length;

            LinearGradientPaint p2;
            float[] dist;
            Color[] colors;
            Point2D start, end;
            // With a height of 60, the unselected fill stays #e6e6e6 to y=25, steps to #c5c5c5 by
            // y=26, darkens to #acacac at y=55 and jumps to white by y=56.
            dist = new float[] {0.25f, 0.42f, 0.43f, 0.92f, 0.93f};
            start = new Point2D.Float(0, 0);
            end = new Point2D.Float(0, c.getHeight());
            
            if (selected == 0)
            {
                colors = new Color[] {Color.decode("#e6e6e6"), Color.decode("#e6e6e6"), Color.decode("#c5c5c5"), 
            		Color.decode("#acacac"), Color.decode("#ffffff")};                
                p2 = new LinearGradientPaint(start, end, dist, colors);
        	    g2d.setPaint(p2);
        	    g2d.fillPolygon(p);
            }
            else
            {
                colors = new Color[] {Color.decode("#e6e6e6"), Color.decode("#e6e6e6"), Color.decode("#ffffff"), 
                    Color.decode("#ffffff"), Color.decode("#ffffff")};
                p2 = new LinearGradientPaint(start, end, dist, colors);
        	    g2d.setPaint(p2);
        	    g2d.fillPolygon(p);
            }
                //Outline, use white.
                g2d.setColor(Color.decode("#FFFFFF"));
                g2d.setStroke(new BasicStroke(1f));
                // drawPolyline leaves the shape open, so the white stroke covers the sides and top
                // but not the bottom edge from (120,60) to (0,60).
                g2d.drawPolyline(px, py, px.length);             
                g.drawImage(image,6, 6, c);
                polyContains = p;
        }
    }
    
    /**
     * Takes an x and y coordinate, returns
     * true if the points are within the polygon.
     * Uses java.awt.Polygon.contains(int x, int y). <br>The coordinates
     * need not be absolute to the screen (like those from getLocationOnScreen).
     * @param x - x coordinate to test
     * @param y - y coordinate to test
     * @return boolean; true if the points are within the polygon.
     */
    public boolean contains(JComponent c, int x, int y)
    {
        // Swing routes JComponent.contains to the delegate. Before the first paint every point
        // counts as inside; afterwards only points within the 120 by 60 outline do, whatever the
        // button's real size.
        if (polyContains == null)
            return true;
        return polyContains.contains(x, y);
    }
    
    /**
     * Returns no default margin.
     * @return null
     */
    public Insets getDefaultMargin(AbstractButton b)
    {
    	return null;
    }
}
