package net.pridavo.ixp20.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import net.pridavo.ixp20.types.ReasonCode_83;
import net.pridavo.ixp20.util.translations.Translations;
import net.pridavo.utility.LimitedFields.LimitedNumField;
import net.pridavo.utility.LimitedFields.LimitedTFTField;

/**
 * Lists the controller's reason code slots and edits the selected one: a reason number from 1 to
 * 99 and a name of up to 32 characters. A slot whose number and name are both left empty is saved
 * as not assigned.
 */
public class PnlReasonCodes extends PnlColoured {

	private static final long serialVersionUID = 1L;

	/**
	 * The controller keeps reason codes in slots 0 to 9.
	 */
	private static final int MAX_REASON_CODES = 10;

	private JList list = null;
	private LimitedNumField tfNumber = null;
	private LimitedTFTField tfName = null;

	public PnlReasonCodes() {
		super();
		initialize();
		myInit();
	}

	/**
	 * Refills the list with one line per slot; list index i is slot i.
	 */
	private void myInit() {
		Vector<String> lines = new Vector<String>();

		// List index i is slot i, which the listener and save rely on.
		for (int slot = 0; slot < MAX_REASON_CODES; slot++) {
			ReasonCode_83 reasonCode = getSlot(slot);
			if (reasonCode == null || reasonCode.isNull()) {
				lines.add(Translations.NOT_ASSIGNED);
			} else {
				lines.add(reasonCode.getReasonCode() + " - " + reasonCode.getReasonName());
			}
		}
		list.setListData(lines);
		// setListData clears the selection, so this fires the listener, which fills the fields for
		// slot 0.
		list.setSelectedIndex(0);
	}

	/**
	 * @return the cached reason code held in the slot, or null when the controller sent none
	 */
	private ReasonCode_83 getSlot(int slot) {
		try {
			// false reads the cached codes. save passes true to reload them from the controller.
			Vector<ReasonCode_83> all = ReasonCode_83.getAllReasonCodes(false);
			for (int i = 0; i < all.size(); i++) {
				if (all.get(i).getTableIndexNumber() == slot) {
					return all.get(i);
				}
			}
		} catch (Exception e) {
			// A failed read shows the slot as not assigned.
			e.printStackTrace();
		}
		return null;
	}

	private void initialize() {
		JLabel lblNumber = new JLabel(Translations.REASON_NUMBER);
		JLabel lblName = new JLabel(Translations.REASON);

		GridBagConstraints lblNumberConstraints = new GridBagConstraints();
		lblNumberConstraints.gridx = 0;
		lblNumberConstraints.gridy = 0;
		lblNumberConstraints.anchor = GridBagConstraints.WEST;
		lblNumberConstraints.insets = new Insets(10, 10, 0, 0);
		GridBagConstraints tfNumberConstraints = new GridBagConstraints();
		tfNumberConstraints.gridx = 1;
		tfNumberConstraints.gridy = 0;
		tfNumberConstraints.anchor = GridBagConstraints.WEST;
		tfNumberConstraints.insets = new Insets(10, 5, 0, 5);
		GridBagConstraints lblNameConstraints = new GridBagConstraints();
		lblNameConstraints.gridx = 0;
		lblNameConstraints.gridy = 1;
		lblNameConstraints.anchor = GridBagConstraints.NORTHWEST;
		lblNameConstraints.weighty = 1.0;
		lblNameConstraints.insets = new Insets(5, 10, 0, 0);
		GridBagConstraints tfNameConstraints = new GridBagConstraints();
		tfNameConstraints.gridx = 1;
		tfNameConstraints.gridy = 1;
		tfNameConstraints.anchor = GridBagConstraints.NORTHWEST;
		tfNameConstraints.fill = GridBagConstraints.HORIZONTAL;
		tfNameConstraints.weightx = 1.0;
		tfNameConstraints.weighty = 1.0;
		tfNameConstraints.insets = new Insets(5, 5, 0, 5);

		// Limited to 1 to 99, the same range save checks again.
		tfNumber = new LimitedNumField(1, 99);
		tfNumber.setColumns(3);
		tfNumber.setName(this.getClass().getName() + ".tfNumber");
		tfName = new LimitedTFTField();
		tfName.setMaxLength(32);
		tfName.setName(this.getClass().getName() + ".tfName");

		JPanel pnlCenter = new PnlColoured();
		pnlCenter.setLayout(new GridBagLayout());
		pnlCenter.add(lblNumber, lblNumberConstraints);
		pnlCenter.add(tfNumber, tfNumberConstraints);
		pnlCenter.add(lblName, lblNameConstraints);
		pnlCenter.add(tfName, tfNameConstraints);
		pnlCenter.setOpaque(false);

		JScrollPane scrollPane = new JScrollPane(getList());
		// Width 180. Height 0 leaves the height to BorderLayout, which stretches the west side.
		scrollPane.setPreferredSize(new Dimension(180, 0));

		this.setLayout(new BorderLayout());
		this.add(scrollPane, BorderLayout.WEST);
		this.add(pnlCenter, BorderLayout.CENTER);
		// Not opaque, like the inner panel, so no gradient is painted here and what lies behind
		// shows through.
		this.setOpaque(false);
	}

	private JList getList() {
		if (list == null) {
			list = new JList();
			list.setName(this.getClass().getName() + ".list");
			list.addListSelectionListener(new ListSelectionListener() {
				// Shows the selected slot in the fields
				public void valueChanged(ListSelectionEvent e) {
					// Skips the in-between events of a drag and the empty selection that
					// setListData leaves.
					if (e.getValueIsAdjusting() || list.getSelectedIndex() == -1) return;

					ReasonCode_83 reasonCode = getSlot(list.getSelectedIndex());
					if (reasonCode == null || reasonCode.isNull()) {
						tfNumber.setText("");
						tfName.setText("");
					} else {
						tfNumber.setText(String.valueOf(reasonCode.getReasonCode()));
						tfName.setText(reasonCode.getReasonName());
					}
				}
			});
		}
		return list;
	}

	/**
	 * Uploads the selected slot, reloads the reason codes from the controller and tells the user
	 * whether it was saved.
	 */
	protected void save() {
		int slot = list.getSelectedIndex();
		String number = tfNumber.getText().trim();
		String name = tfName.getText().trim();
		// Stays 0 when both fields are empty, and 0 means the slot is cleared.
		int code = 0;

		if (slot == -1) return;

		if (number.length() > 0 || name.length() > 0) {
			try {
				// A number that does not parse counts as 0 and then fails the range check.
				code = Integer.parseInt(number);
			} catch (NumberFormatException e) {
				code = 0;
			}
			// A filled slot needs both a number from 1 to 99 and a name.
			if (code < 1 || code > 99 || name.length() == 0) {
				JOptionPane.showMessageDialog(this, Translations.INVALID_DATA_FOR_REASON_CODE, Translations.ERROR,
						JOptionPane.ERROR_MESSAGE);
				return;
			}
			ReasonCode_83 inUse = ReasonCode_83.getReasonCode(code);
			// The code may already be in this slot, because that is the slot being edited.
			if (inUse != null && inUse.getTableIndexNumber() != slot) {
				JOptionPane.showMessageDialog(this, Translations.REASON_CODE_ALREADY_IN_USE, Translations.ERROR,
						JOptionPane.ERROR_MESSAGE);
				return;
			}
		}

		try {
			ReasonCode_83 reasonCode = getSlot(slot);
			if (reasonCode == null) {
				// Not assigned slots the controller did not send are only uploaded when filled
				if (code != 0) new ReasonCode_83(slot, name, code).upload();
			} else {
				// A code of 0 uploads the slot as not assigned
				reasonCode.setReasonName(name);
				reasonCode.setReasonCode(code);
				reasonCode.upload();
			}
			// Reloads from the controller, so the list shows what the controller now holds.
			ReasonCode_83.getAllReasonCodes(true);
			myInit();
			// myInit selects slot 0, so the saved slot is selected again.
			list.setSelectedIndex(slot);
			JOptionPane.showMessageDialog(this, Translations.REASON_CODE_HAS_BEEN_SAVED, Translations.SAVE_CONFIRMATION,
					JOptionPane.INFORMATION_MESSAGE);
		} catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(this, Translations.CHANGES_WERE_NO_SAVED, Translations.ERROR,
					JOptionPane.ERROR_MESSAGE);
		}
	}
}
