package net.pridavo.ixp20.util;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import net.pridavo.ixp20.util.translations.Translations;

/**
 * Date picker dialog: a month with its days, month (and year) navigation, and OK, Cancel and None
 * buttons. The day picked is returned at 00:00:00 in the time zone of the calendar it started
 * from; None returns a calendar set to time 0, which callers take as "no date"; Cancel or closing
 * the window returns null.
 */
public class JCalendar extends JDialog {

	private static final long serialVersionUID = 1L;

	/**
	 * Without a year the days are laid out in a leap year, so 29 February can be picked.
	 */
	private static final int YEAR_WITHOUT_YEAR = 2000;

	/**
	 * First day of the month shown.
	 */
	private GregorianCalendar calendar;
	private boolean showYear;
	private int day;
	private GregorianCalendar result = null;

	private JLabel lblMonth = null;
	private JPanel pnlDays = null;

	/**
	 * Shows the picker on today's date, in the default time zone.
	 * 
	 * @param owner frame the dialog belongs to
	 * @param title dialog title
	 * @param modal whether the dialog blocks until it is closed
	 * @param showYear false to pick a day and month only (holidays)
	 * @return the day picked, a calendar at time 0 for no date, or null when cancelled
	 */
	public static GregorianCalendar showCalendar(Frame owner, String title, boolean modal, boolean showYear) {
		return showCalendar(owner, title, modal, showYear, new GregorianCalendar());
	}

	/**
	 * Shows the picker on the day and in the time zone of initialDate.
	 */
	public static GregorianCalendar showCalendar(Frame owner, String title, boolean modal, boolean showYear,
			GregorianCalendar initialDate) {
		JCalendar dialog = new JCalendar(owner, title, modal, showYear, initialDate);
		dialog.setVisible(true);
		return dialog.result;
	}

	private JCalendar(Frame owner, String title, boolean modal, boolean showYear, GregorianCalendar initialDate) {
		super(owner, title, modal);
		this.showYear = showYear;
		// Works on a copy, so navigating never changes the caller's calendar, and keeps the
		// caller's time zone.
		calendar = (GregorianCalendar) initialDate.clone();
		// The day is kept apart before the calendar moves to the 1st.
		day = calendar.get(Calendar.DAY_OF_MONTH);
		// Staying on the 1st lets add and roll move whole months without clamping. For example, 31
		// January plus one month would otherwise become the end of February.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		if (!showYear) {
			// 2000 is a leap year, so February shows 29 days.
			calendar.set(Calendar.YEAR, YEAR_WITHOUT_YEAR);
		}
		initialize();
		pack();
		setLocationRelativeTo(owner);
	}

	private void initialize() {
		JPanel pnlNorth = new JPanel(new BorderLayout());
		JPanel pnlWest = new JPanel();
		JPanel pnlEast = new JPanel();
		if (showYear) {
			pnlWest.add(getNavigationButton("<<", Calendar.YEAR, -1));
		}
		pnlWest.add(getNavigationButton("<", Calendar.MONTH, -1));
		pnlEast.add(getNavigationButton(">", Calendar.MONTH, 1));
		if (showYear) {
			pnlEast.add(getNavigationButton(">>", Calendar.YEAR, 1));
		}
		lblMonth = new JLabel("", SwingConstants.CENTER);
		pnlNorth.add(pnlWest, BorderLayout.WEST);
		pnlNorth.add(lblMonth, BorderLayout.CENTER);
		pnlNorth.add(pnlEast, BorderLayout.EAST);

		// Zero rows lets the grid add rows as needed, with one column per weekday.
		pnlDays = new JPanel(new GridLayout(0, 7, 2, 2));

		JPanel pnlSouth = new JPanel();
		JButton btnOK = new JButton(new AbstractAction(UIManager.getString("OptionPane.okButtonText")) {
			public void actionPerformed(ActionEvent e) {
				// The day was clamped to the month shown in fillDays, so setting it never spills
				// into the next month.
				result = (GregorianCalendar) calendar.clone();
				result.set(Calendar.DAY_OF_MONTH, day);
				dispose();
			}
		});
		JButton btnCancel = new JButton(new AbstractAction(UIManager.getString("OptionPane.cancelButtonText")) {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JButton btnNone = new JButton(new AbstractAction(Translations.NONE) {
			public void actionPerformed(ActionEvent e) {
				result = (GregorianCalendar) calendar.clone();
				// The fields show the epoch in the calendar's own zone, which west of UTC is 31
				// December 1969. Test for "no date" with the millisecond value, not the fields.
				result.setTimeInMillis(0);
				dispose();
			}
		});
		pnlSouth.add(btnOK);
		pnlSouth.add(btnCancel);
		pnlSouth.add(btnNone);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(pnlNorth, BorderLayout.NORTH);
		getContentPane().add(pnlDays, BorderLayout.CENTER);
		getContentPane().add(pnlSouth, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(btnOK);
		fillDays();
	}

	/**
	 * Moves the month shown by amount months or years; without a year the months wrap around.
	 */
	private JButton getNavigationButton(String text, final int field, final int amount) {
		return new JButton(new AbstractAction(text) {
			public void actionPerformed(ActionEvent e) {
				if (showYear) {
					// The year carries over, so > in December shows January of the next year.
					calendar.add(field, amount);
				} else {
					// roll changes only the field given, so the months wrap within 2000. December
					// > gives January 2000, and 29 February stays reachable.
					calendar.roll(field, amount);
				}
				fillDays();
			}
		});
	}

	/**
	 * Lays out the days of the month shown, keeping the day picked within the month.
	 */
	private void fillDays() {
		String[] months = { Translations.JANUARY, Translations.FEBRUARY, Translations.MARCH, Translations.APRIL,
				Translations.MAY, Translations.JUNE, Translations.JULY, Translations.AUGUST, Translations.SEPTEMBER,
				Translations.OCTOBER, Translations.NOVEMBER, Translations.DECEMBER };
		// For example, February 2000 gives 29 and April gives 30.
		int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		ButtonGroup group = new ButtonGroup();

		lblMonth.setText(months[calendar.get(Calendar.MONTH)] + (showYear ? " " + calendar.get(Calendar.YEAR) : ""));
		// A 31 picked in January becomes 29 when moving to February 2000. Moving back does not
		// restore 31.
		day = Math.min(day, days);
		pnlDays.removeAll();
		if (showYear) {
			String[] weekDays = { Translations.SU, Translations.MO, Translations.TU, Translations.WE, Translations.TH,
					Translations.FR, Translations.SA };
			for (int i = 0; i < weekDays.length; i++) {
				pnlDays.add(new JLabel(weekDays[i], SwingConstants.CENTER));
			}
			// Empty cells up to the weekday of the first of the month
			for (int i = Calendar.SUNDAY; i < calendar.get(Calendar.DAY_OF_WEEK); i++) {
				pnlDays.add(new JLabel());
			}
		}
		for (int i = 1; i <= days; i++) {
			final int d = i;
			JToggleButton btnDay = new JToggleButton(new AbstractAction(String.valueOf(d)) {
				public void actionPerformed(ActionEvent e) {
					day = d;
				}
			});
			btnDay.setMargin(new java.awt.Insets(2, 2, 2, 2));
			// The ButtonGroup keeps at most one day selected, and this selects the kept day.
			btnDay.setSelected(d == day);
			group.add(btnDay);
			pnlDays.add(btnDay);
		}
		pnlDays.revalidate();
		pnlDays.repaint();
		// A month needs four to six rows, so the dialog is resized each time.
		pack();
	}
}
