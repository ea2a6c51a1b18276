/*
 * Gives tabbed panes one shared delegate. On update it fills the area below the top 24 pixels with
 * a grey gradient and sets a shared etched border and a background colour. It draws no tabs, and
 * its geometry queries return fixed answers.
 */
package net.pridavo.utility.ui.ixp220look;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.Rectangle;
import java.awt.geom.Point2D;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.TabbedPaneUI;

public class AuxTabbedPaneUI extends TabbedPaneUI {
    private static AuxTabbedPaneUI instance;
    
	/**
	 * Created once and set on every qualifying pane, so all such panes share this border object.
	 */
	private static Border border = BorderFactory.createEtchedBorder(Color.decode("#999999"), 
			Color.decode("#666666"));
    
    public static ComponentUI createUI(JComponent c) {    	
        if (instance == null) instance = new AuxTabbedPaneUI();
        return instance;
     }
    
    public void installUI(JComponent c) {    	                
        super.installUI(c);    	
    }
    
    public void uninstallUI(JComponent c) {
        super.uninstallUI(c);    	
    }
    
    public void update(Graphics g, JComponent c) {                
        // Only opaque panes in a "net.pridavo" window get the custom background.
        if (c.isOpaque() && c.getRootPane().getParent().getClass().toString().indexOf("net.pridavo") != -1)
	{		
		c.setOpaque(true);
		LinearGradientPaint p;
		Graphics2D g2d = (Graphics2D) g;
		Graphics2D g2dP = (Graphics2D) g;
		Point2D start, end;
		float[] dist;
		Color[] colors;
		        	
		start = new Point2D.Float(0, 0);
		end = new Point2D.Float(0, c.getHeight());
		dist = new float[] {0.1f, 0.9f};
		colors = new Color[] {Color.decode("#f8f8f8"), Color.decode("#d5d5d5")};
        	
		p = new LinearGradientPaint(start, end, dist, colors);	            
		
		g2dP.setPaint(p);	            
			
		g2d.setPaint(p);
		// Starts 24 pixels down but uses the full height, so the fill runs past the bottom edge
		// and is clipped there; with a height of 100 the colour is #f8f8f8 to y=10 and reaches
		// #d5d5d5 at y=90.
		g2d.fillRect(0, 24, c.getWidth(), c.getHeight());

		c.setBorder(border);
        c.setBackground(Color.decode("#DDDDDD"));

		start = null;
		end = null;
		dist = null;
		colors = null;
	}
     }

	/**
	 * Gives no bounds for any tab; like getTabRunCount and tabForCoordinate, it returns the same
	 * answer whatever the pane holds.
	 */
	@Override
	public Rectangle getTabBounds(JTabbedPane par, int index) {
		return null;
	}
	
	public int getTabRunCount(JTabbedPane par) {
		return 0;
	}

	public int tabForCoordinate(JTabbedPane par, int x, int y) {
		return 0;
	}

 	
}
