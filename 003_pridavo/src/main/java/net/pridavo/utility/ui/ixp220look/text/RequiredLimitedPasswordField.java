/*
 * Password field that flags itself as required: its line border is red while enabled and empty,
 * and light grey when it holds characters or is disabled. It registers itself as its own key and
 * focus listener, so key release, focus changes, setText and setEnabled all rerun the check. The
 * constructor runs the check once, so a new empty field starts red.
 */
package net.pridavo.utility.ui.ixp220look.text;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;

import net.pridavo.utility.LimitedFields.LimitedPasswordField;

public class RequiredLimitedPasswordField extends LimitedPasswordField
        implements KeyListener, FocusListener {

    private Color NEEDS_TEXT = Color.red;
    private Color HAS_TEXT = Color.LIGHT_GRAY;

    public RequiredLimitedPasswordField() {
        addKeyListener(this);
        addFocusListener(this);
        borderCheck();
    }

    public void keyTyped(KeyEvent e) {
    }

    public void keyPressed(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
        borderCheck();
    }

    /**
     * Counts raw characters without trimming, so a password of only spaces counts as filled and
     * gets the grey border.
     */
    private void borderCheck() {
        if (this.isEnabled()) {
            if (this.getPassword().length == 0) {
                setBorder(BorderFactory.createLineBorder(NEEDS_TEXT));
            } else {
                setBorder(BorderFactory.createLineBorder(HAS_TEXT));
            }
        } else {
            setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY));
        }
        repaint();
    }

    @Override
    public void setText(String s) {
        super.setText(s);
        borderCheck();
    }

    public void focusGained(FocusEvent e) {
        borderCheck();
    }

    public void focusLost(FocusEvent e) {
        borderCheck();
    }

    @Override
    public void setEnabled(boolean b) {
        super.setEnabled(b);
        if (!b) {
            setBorder(BorderFactory.createLineBorder(HAS_TEXT));
            repaint();
        } else {
            if (getPassword().length == 0) { 
                setBorder(BorderFactory.createLineBorder(NEEDS_TEXT));
            } else {
                setBorder(BorderFactory.createLineBorder(HAS_TEXT));
            }
        }
        repaint();
    }

}
