/*
 * Gives all menu items one shared delegate that recolours qualifying items during update rather
 * than drawing them; update paints nothing itself.
 */
package net.pridavo.utility.ui.ixp220look;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.MenuItemUI;

public class AuxMenuItemUI extends MenuItemUI {
    private static AuxMenuItemUI instance;
    
    public static ComponentUI createUI(JComponent c) {    	
        if (instance == null) instance = new AuxMenuItemUI();
        return instance;
     }
    
    public void installUI(JComponent c) {    	        
        super.installUI(c);    	
    }
    
    public void uninstallUI(JComponent c) {
        super.uninstallUI(c);    	
    }
    
    public void update(Graphics g, JComponent c) {	  
        // Only opaque items in a "net.pridavo" window are recoloured; others keep their defaults.
        if (c.isOpaque() && c.getRootPane().getParent().getClass().toString().indexOf("net.pridavo") != -1)
    	{   			
    		// These fixed values are set again on every update, so any colours set elsewhere on
    		// such an item are overwritten at its next update.
    		c.setBackground(Color.decode("#CCCCCC"));
    		c.setForeground(Color.decode("#000000"));
    	}
    }
   
}
