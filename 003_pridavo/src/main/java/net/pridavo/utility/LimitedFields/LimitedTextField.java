package net.pridavo.utility.LimitedFields;

import javax.swing.JTextField;
import javax.swing.text.Document;

/**
 * Text field whose model is a LimitedTextDocument with default limits of 20 characters and no
 * character filter; callers set options through getDocument().
 */
public class LimitedTextField extends JTextField {

  // Override the default textfield model
  // with our Limited Document model...
  @Override
  protected Document createDefaultModel() {
    return new LimitedTextDocument();
  }
}
