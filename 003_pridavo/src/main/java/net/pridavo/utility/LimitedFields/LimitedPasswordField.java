/*
 * Password field with a white background and a lowered bevel border, whose model is a
 * LimitedTextDocument instead of the default document.
 */
package net.pridavo.utility.LimitedFields;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JPasswordField;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.text.Document;

public class LimitedPasswordField extends JPasswordField {

  Border border;

  public LimitedPasswordField() {
    try {
      // Failures while styling are printed and ignored, so construction still succeeds.
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  protected Document createDefaultModel() {
    return new LimitedTextDocument();
  }

  private void jbInit() throws Exception {
    border = BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.white,Color.white,Color.black,new Color(124, 124, 124));
    this.setBackground(Color.white);
    this.setBorder(border);
  }
}
