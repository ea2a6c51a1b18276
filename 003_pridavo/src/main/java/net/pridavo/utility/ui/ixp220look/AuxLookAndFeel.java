package net.pridavo.utility.ui.ixp220look;

import javax.swing.LookAndFeel;
import javax.swing.UIDefaults;

/**
 * A Look and Feel implementation with custom painting.
 * @see javax.swing.LookAndFeel
 */
public class AuxLookAndFeel extends LookAndFeel {
    
    /**
     * @return an UI Defaults to use with the Look and Feel
     */
    public UIDefaults getDefaults() {
        // Uses the subclass below so a failed UI class lookup is silently ignored.
        UIDefaults table = new IXP220UIDefaults();

        // Pairs of UIDefaults key and UI class name; several keys share one delegate class.
        Object[] defaults = {
                	"ToolbarButton", "net.pridavo.utility.ui.ixp220look.AuxToolBarButtonUI",	//Custom
        			"ButtonUI", "net.pridavo.utility.ui.ixp220look.AuxButtonUI",              //Custom
        			"CheckBoxUI", "net.pridavo.utility.ui.ixp220look.AuxButtonUI",            //Custom
                    "PanelUI", "net.pridavo.utility.ui.ixp220look.AuxPanelUI",                //Custom
                    "DialogUI", "net.pridavo.utility.ui.ixp220look.AuxPanelUI",           	//Custom                  
        			"MenuBarUI", "net.pridavo.utility.ui.ixp220look.AuxMenuBarUI",            //Custom
        			"MenuItemUI", "net.pridavo.utility.ui.ixp220look.AuxMenuItemUI",          //Custom
        			"MenuUI", "net.pridavo.utility.ui.ixp220look.AuxMenuItemUI",          	//Custom
        			"SeperatorUI", "net.pridavo.utility.ui.ixp220look.AuxMenuItemUI",         //Custom
        			"ToolBarUI", "net.pridavo.utility.ui.ixp220look.AuxToolBarUI",            //Custom
        			"TabbedPaneUI", "net.pridavo.utility.ui.ixp220look.AuxTabbedPaneUI",      //Custom
        			"PasswordFieldUI", "net.pridavo.utility.ui.ixp220look.AuxTextUI",         //Custom
        			"RadioButtonUI", "net.pridavo.utility.ui.ixp220look.AuxButtonUI",			//Custom     			                 			
                };
       // putDefaults takes the flat array as alternating key, value entries.
       table.putDefaults(defaults);
       return table;
    }
    
    /**
     * An UIDefaults that ignores lookup errors.
     */
    private class IXP220UIDefaults extends UIDefaults {

        /**
         * Left empty so a missing delegate does not report an error.
         */
        protected void getUIError(String msg) {
        }
    }
    
    /**
     *  @return name of this Look and Feel <code>IXP220 Auxiliary Look and Feel</code>
     */
    public String getName() {
        return "IXP220 Auxiliary Look and Feel";
    }
    
    /**
     * @return the identifier of this Look and Feel,<code>IXP220</code>
     */
    public String getID() {
        return "IXP220";
    }
    
    /**
     *  @return a brief description for this Look and Feel
     */
    public String getDescription() {	
        return "IXP220 Auxiliary Look and Feel";
    }
    
    /**
     * This is not a native Look and Feel so it always returns false
     * for this Look and Feel.
     *
     * @return false
     */
    public boolean isNativeLookAndFeel() {
        return false;
    }
    
    /**
     * This Look and Feel can always be used.
     *
     * @return true
     */
    public boolean isSupportedLookAndFeel() {
        return true;
        }
    }
