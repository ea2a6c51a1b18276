package net.pridavo.utility.ui.ixp220look;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.TextUI;
import javax.swing.text.BadLocationException;
import javax.swing.text.EditorKit;
import javax.swing.text.JTextComponent;
import javax.swing.text.Position;
import javax.swing.text.View;

import net.pridavo.utility.LimitedFields.LimitedTextField;

/**
 * AuxTextUI, a custom TextUI for text fields and areas.
 */
public class AuxTextUI extends TextUI {
	
	/**
	 * One instance shared by all password fields using this delegate.
	 */
	private static AuxTextUI instance;
    
	private static Border border = BorderFactory.createEtchedBorder(Color.decode("#999999"), 
			Color.decode("#333333"));
	
	/**
	 * One listener object is shared by every installed component, so removal in uninstallUI finds
	 * the same reference.
	 */
	private AccessListener listener = new AccessListener();
        
        
    public static ComponentUI createUI(JComponent c) {    	
        // The line border is only set on the component that triggers the first creation.
        if (instance == null)
        {
        	instance = new AuxTextUI();
        	c.setBorder(BorderFactory.createLineBorder(
			Color.decode("#222222")));
        }
        
        return instance;
     }
    
    /**
     * installUI alters all necessary elements of the UI,
     * and adds a listener.
     */
    public void installUI(JComponent c) {
    	// Branch order matters: a field that is both a JTextField and a LimitedTextField takes the
    	// JTextField branch.
    	if (c instanceof javax.swing.JTextArea)	    	
    		((JTextArea)c).addFocusListener(listener);
    	else if (c instanceof javax.swing.JTextField)
    		((JTextField)c).addFocusListener(listener);
        else if (c instanceof net.pridavo.utility.LimitedFields.LimitedTextField)
            ((net.pridavo.utility.LimitedFields.LimitedTextField)c).addFocusListener(listener);
    	//install the component.
    	super.installUI(c);
    }
    
    /**
     * Un-install the UI.
     */
    public void uninstallUI(JComponent c) {
    	// Must mirror installUI so the same listener is removed from the same component types.
    	if (c instanceof javax.swing.JTextArea)	    	
    		((JTextArea)c).removeFocusListener(listener);
    	else if (c instanceof javax.swing.JTextField)
    		((JTextField)c).removeFocusListener(listener);
        else if (c instanceof net.pridavo.utility.LimitedFields.LimitedTextField)
            ((net.pridavo.utility.LimitedFields.LimitedTextField)c).removeFocusListener(listener);
    	//uninstall the component.
        super.uninstallUI(c);    	
    }
    
    /**
     * Updates changes to the UI for all areas and fields.
     * Alters the borders.
     */
    public void update(Graphics g, JComponent c) {	  
        // Only opaque components in a "net.pridavo" window get the etched border.
        if (c.isOpaque() && c.getRootPane().getParent().getClass().toString().indexOf("net.pridavo") != -1)
    	{    		
        	if (c instanceof JTextField)        	
        		((JTextField)c).setBorder(border);	
        	if (c instanceof JTextArea)        		
        		((JTextArea)c).setBorder(border);
        	
        	if (c instanceof JPasswordField)
        	{
        		((JPasswordField)c).setBorder(border);
        	}
    	}
    }
    
    /**
     * Gets the next position.
     * Not in use.
     */
	@Override
	public int getNextVisualPositionFrom(JTextComponent component, int pos,
			Position.Bias bias, int direction, Position.Bias[] biasRet)
			throws BadLocationException {
		// Geometry and view methods return fixed placeholders; callers get 0 or null.
		return 0;
	}
    
	/**
	 * Gets the root view
	 * Not in use
	 */
	@Override
	public View getRootView(JTextComponent component) {
		return null;
	}
    
	/**
	 * modelToView 
	 * Not in use
	 */
	@Override
	public Rectangle modelToView(JTextComponent component, int pos)
			throws BadLocationException {
		return null;
	}
	/**
	 * *modelToView
	 * Not in use
	 */
	@Override
	public Rectangle modelToView(JTextComponent component, int pos, Position.Bias bias)
			throws BadLocationException {
		return null;
	}
    
	/**
	 * Gets the editor kit
	 * Not in use
	 */
	@Override
	public EditorKit getEditorKit(JTextComponent component) {
		return null;
	}
    
	/**
	 * Gets the model position for a view point
	 * Not in use
	 */
	@Override
	public int viewToModel(JTextComponent component, Point point) {
		return 0;
	}
	/**
	 * *viewToModel
 	 * Not in use 
	 */
	@Override
	public int viewToModel(JTextComponent component, Point point, Position.Bias[] biasReturn) {
		return 0;
	}
    
	/**
	 * Damages a range
	 * Not in use
	 */
	@Override
	public void damageRange(JTextComponent component, int start, int end, Position.Bias startBias,
			Position.Bias endBias) {
		
	}
    
	/**
	 * *damageRange
	 * Not in use 
	 */
	@Override
	public void damageRange(JTextComponent component, int start, int end) {
		
	}

	 /**
	  * Listener for the text field
	  */
	private class AccessListener extends FocusAdapter
	{
		// Method to obtain focus
		public void focusGained( FocusEvent e )
		{
		}
		// Method to lose focus
		public void focusLost( FocusEvent e )
		{
		}
	}


}
