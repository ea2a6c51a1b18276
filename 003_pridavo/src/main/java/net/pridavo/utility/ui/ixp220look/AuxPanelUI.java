/*
 * Paints opaque panels with a vertical grey gradient through one shared delegate. It keeps no
 * state between calls, so the same instance serves every panel.
 */
package net.pridavo.utility.ui.ixp220look;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.geom.Point2D;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.PanelUI;

public class AuxPanelUI extends PanelUI {
    private static AuxPanelUI instance;
    
    public static ComponentUI createUI(JComponent c) {    	
        if (instance == null) instance = new AuxPanelUI();
        return instance;
     }
    
    
    public void installUI(JComponent c) {    	                
        super.installUI(c);    	
    }
    
    public void uninstallUI(JComponent c) {
        super.uninstallUI(c);    	
    }
    
    //Paints a vertical gradient background.
    public void paint(Graphics g, JComponent c) {
        // Opaque panels in a "net.pridavo" window get the gradient; others are not painted at all.
        if (c.isOpaque() && c.getRootPane().getParent().getClass().toString().indexOf("net.pridavo") != -1)
    	{
        	Graphics2D g2d = (Graphics2D) g;
        	LinearGradientPaint p;
        	Point2D start, end;
        	float[] dist;
        	Color[] colors;
        	
        	start = new Point2D.Float(0, 0);
        	// The gradient runs from the top edge to the bottom edge, so a zero-height panel gives
        	// equal start and end points, which LinearGradientPaint rejects.
        	end = new Point2D.Float(0, c.getHeight());
        	// Fractions must rise strictly and match the colour count. With a height of 200, white
        	// holds to y=2, steps through #CCCCCC and #DDDDDD by y=4, blends to #EEEEEE at y=140,
        	// stays there to y=196 and ends #f8f8f8 from y=198.
        	dist = new float[] {0.01f, 0.015f, 0.02f, 0.7f, 0.98f, 0.99f};
        	colors = new Color[] {Color.white, Color.decode("#CCCCCC"), 
        			Color.decode("#DDDDDD"), Color.decode("#EEEEEE"), Color.decode("#EEEEEE"), Color.decode("#f8f8f8")};        	
            p = new LinearGradientPaint(start, end, dist, colors);
            
            g2d.setPaint(p);
        	g2d.fillRect(0, 0, c.getWidth(), c.getHeight());
            g2d = null;
            p = null;
            start = null;
            end = null;
            dist = null;
            colors = null;                  	
    	}
    }
   
}
