/*
 * Modal dialog for creating or editing one tag holder. It holds the name, PIN, access level and
 * custom field, and can suspend all of the holder's tags at once. The constructor builds the
 * widgets through lazy getters and then myInit fills them, either from the given holder or, when
 * none is given, from the template holder. The OK action checks the fields and then either makes a
 * new holder in a free slot or writes the changes into the existing one. In both cases it uploads
 * the holder and refreshes the owning PnlTagholders. The three tag buttons open DlgTag for tag
 * indexes 0 to 2, and they need a holder to exist.
 */
package net.pridavo.ixp20.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

import net.pridavo.ixp20.types.Controller_81;
import net.pridavo.ixp20.types.TagHolder_87;
import net.pridavo.ixp20.util.translations.Translations;
import net.pridavo.utility.LimitedFields.LimitedNumField;
import net.pridavo.utility.LimitedFields.LimitedTFTField;

public class DlgTagholder extends JDialog {

	private static final long serialVersionUID = 1L;
	private PnlTagholders pnlTagholders;
	private JPanel jContentPane = null;
	private JPanel pnlSouth = null;
	private JButton btnTag1 = null;
	private JButton btnTag2 = null;
	private JButton btnTag3 = null;
	private JButton btnOK = null;
	private JPanel pnlCenter = null;
	private JLabel jLabel = null;
	private JLabel jLabel1 = null;
	private JLabel jLabel2 = null;
	private JLabel jLabel3 = null;
	private JLabel lblCustomField = null;
	private LimitedTFTField tfFirstName = null;
	private LimitedTFTField tfLastName = null;
	private LimitedNumField tfPinCode = null;
	private LimitedTFTField tfCustomField = null;
	private JCheckBox cbSuspendAllTags = null;
	private JComboBox comboAccessLevel = null;

	/**
	 * Null while the dialog is creating a new holder. The OK action assigns it after a free slot
	 * is found, and from then on the tag buttons and the edit branch use it.
	 */
	private TagHolder_87 tagholder;
	/**
	 * Used as the parent of message boxes shown from inside anonymous actions, where a bare "this"
	 * would mean the action object.
	 */
	private JDialog thisDialog;

	/**
	 * Whether all counted tags were suspended when the dialog opened. The OK action compares it
	 * with the checkbox and only rewrites tag bits when the two differ.
	 */
	private boolean blAllTagsSuspended = false;
	
	/**
	 * initialize must run before myInit, because myInit fills the combo box, text fields and
	 * buttons that the lazy getters create during initialize.
	 */
	public DlgTagholder(Frame frame, PnlTagholders pnlTagholders, TagHolder_87 tagholder) {
		super(frame, true);
		initialize();
		this.tagholder = tagholder;
		this.pnlTagholders = pnlTagholders;
		myInit();
		thisDialog = this;
	}

	/**
	 * Fills the widgets after they are built. The access level combo is loaded here rather than in
	 * its getter, so its items exist only after this call.
	 */
	private void myInit() {
		// The item order fixes the mapping between index and level: index 0 is level 1, index 2 is
		// level 3. Both the setSelectedIndex(level - 1) calls and the "+ 1" in the OK action rely
		// on it.
		comboAccessLevel.addItem(Translations.VISITOR);
		comboAccessLevel.addItem(Translations.NORMAL);
		comboAccessLevel.addItem(Translations.ADMINISTRATOR);

		if (tagholder != null) {
			tfCustomField.setText(tagholder.getCustomField());
			tfFirstName.setText(tagholder.getFirstName());
			tfLastName.setText(tagholder.getLastName());
			tfPinCode.setText(String.valueOf(tagholder.getPin()));
			// For example, a stored level of 2 selects index 1, which is NORMAL.
			comboAccessLevel.setSelectedIndex(tagholder.getLevel() - 1);
			TagHolder_87.Tag[] ts = tagholder.getTags();

			int total = 0;
			int disabled = 0;
			
			// count the tags in use (access group 255 is skipped) and how many of them are suspended
			if (ts != null) {
				for (int ii = 0; ii < ts.length; ii++) {
					if (ts[ii] != null && !ts[ii].isNull()
							&& ts[ii].getAccessGroup() != 255) {
						total++;
						if (ts[ii].getEBits() == 1) {
							disabled++;
						}
					}
				}
			}
			// If 3 tags are counted and all have eBits 1, the result is true. With no counted tags
			// it stays false, so a holder without tags never opens with the box ticked.
			blAllTagsSuspended = total == disabled && total > 0;
			cbSuspendAllTags.setSelected(blAllTagsSuspended);
		} else {
			btnTag1.setEnabled(false);
			btnTag2.setEnabled(false);
			btnTag3.setEnabled(false);
			TagHolder_87 th = TagHolder_87.getTagholder(TagHolder_87.TAGHOLDER_TEMPLATE);
			tfCustomField.setText(th.getCustomField());
			tfFirstName.setText(th.getFirstName());
			tfLastName.setText(th.getLastName());
			tfPinCode.setText(String.valueOf(th.getPin()));
			comboAccessLevel.setSelectedIndex(th.getLevel() - 1);
		}

		try {
			// The custom field label takes its text from the first controller returned. If the
			// lookup throws, the stack trace is printed and the label keeps the CUSTOM_FIELD_NAME
			// text set in getPnlCenter.
			Controller_81 ctrl = Controller_81.getAllControllers(false).get(0);
			lblCustomField.setText(ctrl.getCustomFieldName());
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Size and title are fixed here. The content pane getter builds the whole widget tree in one
	 * call.
	 */
	private void initialize() {
		this.setSize(338, 230);
		this.setTitle(Translations.TAGHOLDER);
		this.setContentPane(getJContentPane());
		this.setLocationRelativeTo(this);
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		// Built once. The button row is placed SOUTH and the form CENTER, so the form takes
		// whatever height the 45-pixel button row leaves.
		if (jContentPane == null) {
			jContentPane = new PnlColoured();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getPnlSouth(), BorderLayout.SOUTH);
			jContentPane.add(getPnlCenter(), BorderLayout.CENTER);
			jContentPane.setOpaque(true);
		}
		return jContentPane;
	}

	/**
	 * This method initializes pnlSouth
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPnlSouth() {
		// The three tag buttons sit in columns 0 to 2. The OK button is in column 3 with weightx 1
		// and anchor EAST, so the spare width goes to that column and pushes OK to the right edge.
		if (pnlSouth == null) {
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 3;
			gridBagConstraints3.fill = GridBagConstraints.NONE;
			gridBagConstraints3.weightx = 1.0D;
			gridBagConstraints3.anchor = GridBagConstraints.EAST;
			gridBagConstraints3.insets = new java.awt.Insets(0, 0, 0, 5);
			gridBagConstraints3.gridy = 0;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 2;
			gridBagConstraints2.insets = new java.awt.Insets(0, 2, 0, 0);
			gridBagConstraints2.gridy = 0;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.insets = new java.awt.Insets(0, 2, 0, 0);
			gridBagConstraints1.gridy = 0;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
			gridBagConstraints.gridy = 0;
			pnlSouth = new PnlColoured();
			pnlSouth.setLayout(new GridBagLayout());
			pnlSouth.setPreferredSize(new java.awt.Dimension(0, 45));
			pnlSouth.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
			pnlSouth.add(getBtnTag1(), gridBagConstraints);
			pnlSouth.add(getBtnTag2(), gridBagConstraints1);
			pnlSouth.add(getBtnTag3(), gridBagConstraints2);
			pnlSouth.add(getBtnOK(), gridBagConstraints3);
			pnlSouth.setOpaque(false);
		}
		return pnlSouth;
	}

	/**
	 * This method initializes btnTag1
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getBtnTag1() {
		// Opens the tag editor for index 0 of the current holder. blDeleted is read after
		// setVisible returns, and dispose is called whether or not an upload was made.
		if (btnTag1 == null) {
			btnTag1 = new JButton();
			btnTag1.setAction(new AbstractAction() {
				@Override
				public void actionPerformed(ActionEvent e) {
					DlgTag dlgTag = new DlgTag(FrmMain.getFrame(), tagholder,
							0);
					dlgTag.setVisible(true);
					// Upload happens only when the tag dialog reports a deletion and the holder
					// exists. Any upload failure is reported to the user.
					if (dlgTag.blDeleted && tagholder != null) {
						try {
							tagholder.upload();
						} catch (Exception exception) {
							JOptionPane.showMessageDialog(thisDialog, exception.toString(), Translations.ERROR, JOptionPane.ERROR_MESSAGE);
						}
					}
					dlgTag.dispose();
				}

			});

			btnTag1.setText(Translations.TAG + " 1");
			btnTag1.setName(this.getClass().getName() + ".btnTag1");
		}
		return btnTag1;
	}

	/**
	 * This method initializes btnTag2
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getBtnTag2() {
		// Same flow as the first tag button, for tag index 1.
		if (btnTag2 == null) {
			btnTag2 = new JButton();
			btnTag2.setAction(new AbstractAction() {
				@Override
				public void actionPerformed(ActionEvent e) {
					DlgTag dlgTag = new DlgTag(FrmMain.getFrame(), tagholder,
							1);
					dlgTag.setVisible(true);
					if (dlgTag.blDeleted && tagholder != null) {
						try {
							tagholder.upload();
						} catch (Exception exception) {
							JOptionPane.showMessageDialog(thisDialog, exception.toString(), Translations.ERROR, JOptionPane.ERROR_MESSAGE);
						}
					}
					dlgTag.dispose();
				}
			});
			btnTag2.setText(Translations.TAG + " 2");
			btnTag2.setName(this.getClass().getName() + ".btnTag2");
		}
		return btnTag2;
	}

	/**
	 * This method initializes btnTag3
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getBtnTag3() {
		// Same flow as the first tag button, for tag index 2.
		if (btnTag3 == null) {
			btnTag3 = new JButton();
			btnTag3.setAction(new AbstractAction() {
				@Override
				public void actionPerformed(ActionEvent e) {
					DlgTag dlgTag = new DlgTag(FrmMain.getFrame(), tagholder,
							2);
					dlgTag.setVisible(true);
					if (dlgTag.blDeleted && tagholder != null) {
						try {
							tagholder.upload();
						} catch (Exception exception) {
							JOptionPane.showMessageDialog(thisDialog, exception.toString(), Translations.ERROR, JOptionPane.ERROR_MESSAGE);
						}
					}
					dlgTag.dispose();
				}
			});
			btnTag3.setText(Translations.TAG + " 3");
			btnTag3.setName(this.getClass().getName() + ".btnTag3");
		}
		return btnTag3;
	}

	/**
	 * Only the last name is required. The text is trimmed first, so "   " counts as empty. On
	 * failure the error is shown, focus moves to the field and false stops the OK action.
	 */
	private boolean checkFields() {
		if (tfLastName.getText().trim().equalsIgnoreCase("")) {
			JOptionPane.showMessageDialog(thisDialog, Translations.TAGHOLDER_MUST_HAVE_LASTNAME, Translations.ERROR, JOptionPane.ERROR_MESSAGE);
			tfLastName.requestFocus();
			return false;
		}
		return true;
	}

	/**
	 * This method initializes btnOK
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getBtnOK() {
		if (btnOK == null) {
			btnOK = new JButton();
			btnOK.setName(this.getClass().getName() + ".btnOK");
			btnOK.setAction(new AbstractAction() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// No holder or upload happens unless checkFields passes.
					if (checkFields()) {
						int pin = 0;
						// An empty PIN field is stored as 0. Otherwise the text is parsed as a
						// decimal int.
						if (tfPinCode.getText().length() > 0) {
							pin = Integer.parseInt(tfPinCode.getText());
						}
						// Maps the combo index back to a level: ADMINISTRATOR at index 2 gives
						// level 3.
						int accLevel = comboAccessLevel.getSelectedIndex() + 1;
						if (tagholder == null) {
							try {
								TagHolder_87.Tag t1 = null;
								TagHolder_87.Tag t2 = null;
								TagHolder_87.Tag t3 = null;
								// A return of -1 means no free slot, and only the limit message is
								// shown.
								int freeSlot = TagHolder_87.getFreeTagholderSlot();
								if (freeSlot != -1) {
									// A new holder starts with all three tags null. They are added
									// later through the tag buttons.
									tagholder = new TagHolder_87(freeSlot, tfFirstName
											.getText(), tfLastName.getText(),
											tfCustomField.getText(), pin,
											accLevel, t1, t2, t3);
									// The field is assigned before upload. If upload throws,
									// tagholder is already set, so pressing OK again takes the
									// edit branch.
									tagholder.upload();
									pnlTagholders.updateUI(tagholder);
									// The dialog stays open after creation, and enabling the tag
									// buttons lets the user add tags straight away.
									btnTag1.setEnabled(true);
									btnTag2.setEnabled(true);
									btnTag3.setEnabled(true);
								} else {
									JOptionPane.showMessageDialog(thisDialog, Translations.TAGHOLDER_LIMIT, Translations.ERROR, JOptionPane.ERROR_MESSAGE);
								}
							} catch (Exception exception) {
								exception.printStackTrace();
								JOptionPane.showMessageDialog(thisDialog, exception.toString(), Translations.ERROR, JOptionPane.ERROR_MESSAGE);
							}
						} else {
							try {
								// Tag bits change only when the checkbox differs from the state at
								// opening. For example, opened all suspended and then unticked
								// sets every eBits to 0. These loops touch every non-null entry,
								// including the entries the opening count skipped.
								if (blAllTagsSuspended && !cbSuspendAllTags.isSelected()) {
									TagHolder_87.Tag[] tags = tagholder.getTags();
									
									for (int ii = 0; ii < tags.length; ii++) {
										if (tags[ii] != null) {
											tags[ii].setEBits(0);
										}
									}
									tagholder.setTags(tags);
								} else if (!blAllTagsSuspended && cbSuspendAllTags.isSelected()) {
									TagHolder_87.Tag[] tags = tagholder.getTags();
									for (int ii = 0; ii < tags.length; ii++) {
										if (tags[ii] != null) {
											tags[ii].setEBits(1);
										}
									}
									tagholder.setTags(tags);
								}
								
								// Fields are set after any tag change, so the single upload below
								// sends both together.
								tagholder.setPin(pin);
								tagholder.setFirstName(tfFirstName.getText());
								tagholder.setLastName(tfLastName.getText());
								tagholder.setCustomField(tfCustomField.getText());
								tagholder.setLevel(accLevel);
								tagholder.upload();
								// Lets the list panel show the edited values.
								pnlTagholders.updateUI(tagholder);
							} catch (Exception exception) {
								exception.printStackTrace();
								JOptionPane.showMessageDialog(thisDialog, exception.toString(), Translations.ERROR, JOptionPane.ERROR_MESSAGE);
								return;
							}
							// The dialog closes only when the upload succeeded. On failure the
							// error is shown and the dialog stays open.
							dispose();
						}
					}
				}
			});
			// The button shows only the tick icon, with no text, margin or filled background.
			btnOK.setToolTipText("Save and Close");
			btnOK.setMargin(new Insets(0, 0, 0, 0));
			btnOK.setIcon(Icons.icoTick);
			btnOK.setOpaque(false);
			btnOK.setContentAreaFilled(false);
		}
		return btnOK;
	}

	/**
	 * This method initializes pnlCenter
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPnlCenter() {
		// Labels go in column 0 and inputs in column 1, in rows 0 to 4. The suspend checkbox is
		// alone in row 5, column 0. The weighty 1 on rows 4 and 5 lets them absorb the spare
		// height, which keeps the upper rows packed at the top.
		if (pnlCenter == null) {
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints10.gridy = 6;
			gridBagConstraints10.weightx = 1.0;
			gridBagConstraints10.weighty = 1.0;
			gridBagConstraints10.anchor = java.awt.GridBagConstraints.NORTHWEST;
			gridBagConstraints10.insets = new java.awt.Insets(2, 5, 0, 5);
			gridBagConstraints10.gridx = 0;
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints9.gridy = 5;
			gridBagConstraints9.weightx = 1.0;
			gridBagConstraints9.weighty = 1.0;
			gridBagConstraints9.anchor = java.awt.GridBagConstraints.NORTHWEST;
			gridBagConstraints9.insets = new java.awt.Insets(2, 5, 0, 5);
			gridBagConstraints9.gridx = 0;
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints8.gridy = 4;
			gridBagConstraints8.weightx = 1.0;
			gridBagConstraints8.weighty = 1.0;
			gridBagConstraints8.anchor = java.awt.GridBagConstraints.NORTHWEST;
			gridBagConstraints8.insets = new java.awt.Insets(2, 5, 0, 5);
			gridBagConstraints8.gridx = 1;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.insets = new java.awt.Insets(2, 10, 0, 0);
			gridBagConstraints11.anchor = java.awt.GridBagConstraints.NORTHWEST;
			gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints11.weighty = 1.0;
			gridBagConstraints11.gridy = 4;
			// The default text shown here is replaced in myInit with the first controller's custom
			// field name.
			lblCustomField = new JLabel();
			lblCustomField.setText(Translations.CUSTOM_FIELD_NAME);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.gridy = 3;
			gridBagConstraints5.weightx = 1.0D;
			gridBagConstraints5.insets = new java.awt.Insets(2, 5, 0, 5);
			gridBagConstraints5.anchor = java.awt.GridBagConstraints.NORTHWEST;
			gridBagConstraints5.weighty = 0.0D;
			gridBagConstraints5.gridx = 1;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.fill = GridBagConstraints.BOTH;
			gridBagConstraints4.gridy = 2;
			gridBagConstraints4.weightx = 1.0;
			gridBagConstraints4.insets = new java.awt.Insets(2, 5, 0, 5);
			gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints4.gridx = 1;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.fill = GridBagConstraints.BOTH;
			gridBagConstraints3.gridy = 1;
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.insets = new java.awt.Insets(2, 5, 0, 5);
			gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints3.gridx = 1;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.insets = new java.awt.Insets(10, 5, 0, 5);
			gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints2.gridx = 1;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.anchor = java.awt.GridBagConstraints.NORTHWEST;
			gridBagConstraints6.insets = new java.awt.Insets(2, 10, 0, 0);
			gridBagConstraints6.weighty = 0.0D;
			gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.gridy = 3;
			jLabel3 = new JLabel();
			jLabel3.setText(Translations.PIN_CODE);
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints7.insets = new java.awt.Insets(2, 10, 0, 0);
			gridBagConstraints7.gridy = 2;
			jLabel2 = new JLabel();
			jLabel2.setText(Translations.ACCESS_LEVEL);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints.insets = new java.awt.Insets(2, 10, 0, 0);
			gridBagConstraints.gridy = 1;
			jLabel1 = new JLabel();
			jLabel1.setText(Translations.LAST_NAME);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints1.insets = new java.awt.Insets(10, 10, 0, 0);
			gridBagConstraints1.gridy = 0;
			jLabel = new JLabel();
			jLabel.setText(Translations.FIRST_NAME);
			pnlCenter = new PnlColoured();
			pnlCenter.setLayout(new GridBagLayout());
			pnlCenter.add(jLabel, gridBagConstraints1);
			pnlCenter.add(jLabel1, gridBagConstraints);
			pnlCenter.add(jLabel2, gridBagConstraints7);
			pnlCenter.add(jLabel3, gridBagConstraints6);
			pnlCenter.add(getTfFirstName(), gridBagConstraints2);
			pnlCenter.add(getTfLastName(), gridBagConstraints3);
			pnlCenter.add(getComboAccessLevel(), gridBagConstraints4);
			pnlCenter.add(getTfPinCode(), gridBagConstraints5);
			pnlCenter.add(lblCustomField, gridBagConstraints11);
			pnlCenter.add(getTfCustomField(), gridBagConstraints8);
			pnlCenter.add(getCBSuspend(), gridBagConstraints9);
			pnlCenter.setOpaque(false);
		}
		return pnlCenter;
	}

	/**
	 * The box is unticked until myInit sets it from the counted tags. It is read only by the OK
	 * action in the edit branch.
	 */
	private JCheckBox getCBSuspend() {
		if (cbSuspendAllTags == null) {
			cbSuspendAllTags = new JCheckBox(Translations.SUSPEND_ALL_TAGS);
			cbSuspendAllTags.setOpaque(false);
		}
		return cbSuspendAllTags;
	}

	/**
	 * This method initializes tfFirstName
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getTfFirstName() {
		// Input is limited to 15 characters through setMaxLength.
		if (tfFirstName == null) {
			tfFirstName = new LimitedTFTField();
			tfFirstName.setName(this.getClass().getName() + ".tfFirstName");
			tfFirstName.setMaxLength(15);
		}
		return tfFirstName;
	}

	/**
	 * This method initializes tfLastName
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getTfLastName() {
		// Also limited to 15 characters. This is the field checkFields requires to be non-blank.
		if (tfLastName == null) {
			tfLastName = new LimitedTFTField();
			tfLastName.setName(this.getClass().getName() + ".tfLastName");
			tfLastName.setMaxLength(15);
		}
		return tfLastName;
	}

	/**
	 * This method initializes comboAccessLevel
	 * 
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getComboAccessLevel() {
		if (comboAccessLevel == null) {
			comboAccessLevel = new JComboBox();
			comboAccessLevel.setPreferredSize(new Dimension(31, 21));
		}
		return comboAccessLevel;
	}

	/**
	 * This method initializes tfPinCode
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getTfPinCode() {
		if (tfPinCode == null) {
			tfPinCode = new LimitedNumField(2, 65534);
		}
		return tfPinCode;
	}

	/**
	 * This method initializes tfCustomField
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getTfCustomField() {
		if (tfCustomField == null) {
			tfCustomField = new LimitedTFTField();
			// Limited to 31 characters, longer than the 15 allowed for the name fields.
			tfCustomField.setMaxLength(31);
		}
		return tfCustomField;
	}

}
