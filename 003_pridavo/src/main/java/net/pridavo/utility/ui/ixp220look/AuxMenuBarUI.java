/*
 * Shares one menu bar delegate whose update only sets a light grey background and black foreground
 * on qualifying bars; it does not draw anything itself.
 */
package net.pridavo.utility.ui.ixp220look;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.MenuBarUI;

public class AuxMenuBarUI extends MenuBarUI {
    private static AuxMenuBarUI instance;
    
    public static ComponentUI createUI(JComponent c) {    	
        if (instance == null) instance = new AuxMenuBarUI();
        return instance;
     }
    
    public void installUI(JComponent c) {    	        
        super.installUI(c);    	
    }
    
    public void uninstallUI(JComponent c) {
        super.uninstallUI(c);    	
    }
    
    public void update(Graphics g, JComponent c) {	  
        // Only opaque bars inside a window whose class name contains "net.pridavo" are recoloured.
        if (c.isOpaque() && c.getRootPane().getParent().getClass().toString().indexOf("net.pridavo") != -1)
    	{   			
    		// Both colours are set on each update; after the first pass they already match, so
    		// later calls change nothing.
    		c.setBackground(Color.decode("#CCCCCC"));
    		c.setForeground(Color.decode("#000000"));
    	}
    }
   
}
