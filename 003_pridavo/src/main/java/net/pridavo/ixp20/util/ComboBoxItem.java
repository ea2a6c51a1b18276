package net.pridavo.ixp20.util;

/**
 * Combo box entry that shows a text and carries either a string value or an int key.
 */
public class ComboBoxItem {

	private String text;
	public String value;
	public int key;

	/**
	 * Each constructor sets only one of value and key; the other stays null or 0.
	 */
	public ComboBoxItem(String text, String value) {
		this.text = text;
		this.value = value;
	}

	public ComboBoxItem(String text, int key) {
		this.text = text;
		this.key = key;
	}

	/**
	 * The combo box shows this text.
	 */
	public String toString() {
		return text;
	}
}
