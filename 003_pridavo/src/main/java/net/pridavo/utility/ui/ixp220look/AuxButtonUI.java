/*
 * Supplies one shared button delegate that makes buttons non-opaque on install and, on update,
 * clears opacity again for exact JButton and JCheckBox instances instead of painting a background.
 */
package net.pridavo.utility.ui.ixp220look;

import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.plaf.ButtonUI;
import javax.swing.plaf.ComponentUI;

public class AuxButtonUI extends ButtonUI {
    private static AuxButtonUI instance;
    
    public static ComponentUI createUI(JComponent c) {    	
        if (instance == null) instance = new AuxButtonUI();
        return instance;
     }
    
    public void installUI(JComponent c) {    	
        c.setOpaque(false);
        super.installUI(c);    	
    }
    
    public void uninstallUI(JComponent c) {
        super.uninstallUI(c);    	
    }
    
    /**
     * Overrides the inherited update, so this method does no background fill and no paint call;
     * the component must sit in a root pane that has a parent.
     */
    public void update(Graphics g, JComponent c) {	  
        // Only acts when the top-level window's class name contains "net.pridavo"; other windows are
        // left untouched.
        if (c.getRootPane().getParent().getClass().toString().indexOf("net.pridavo") != -1)
    	{    		
            if (c.getClass().equals(JButton.class))
            {
            	((JButton) c).setOpaque(false);
            }
            else if (c.getClass().equals(JCheckBox.class))
            {
            	((JCheckBox) c).setOpaque(false);
            }
    	}
    }
    public Insets getDefaultMargin(AbstractButton b)
    {
    	return null;
    }
}
