package calrodor;

import java.awt.Cursor;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JLabel;

/**
 * A label shown as a link: its text is underlined and the mouse pointer becomes a hand over it.
 */
public class JHyperlinkLabel extends JLabel
{
	/**
	 * JLabel is Serializable, so the class declares its own version.
	 */
	private static final long serialVersionUID = 1L;

	public JHyperlinkLabel(String text)
	{
		super(text);
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}

	/**
	 * Paints the label, then a line under its text.
	 */
	protected void paintComponent(Graphics g)
	{
		// The underline is drawn after the label has painted, so the label's background cannot
		// cover it.
		super.paintComponent(g);
		Insets insets = getInsets();
		FontMetrics fm = g.getFontMetrics(getFont());
		// one pixel below the baseline of the vertically centred text
		int y = insets.top + (getHeight() - insets.top - insets.bottom - fm.getHeight()) / 2
				+ fm.getAscent() + 1;
		g.setColor(getForeground());
		// Starts at the left inset and is as wide as the text in this font.
		g.drawLine(insets.left, y, insets.left + fm.stringWidth(getText()), y);
	}
}
