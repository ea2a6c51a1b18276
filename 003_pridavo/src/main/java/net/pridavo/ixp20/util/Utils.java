package net.pridavo.ixp20.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import net.pridavo.ixp20.types.TagHolder_87;

/**
 * Date helpers shared by the date labels of the tag and date/time panels.
 */
public class Utils {

	/**
	 * Formats a date held in seconds, as the controller stores it. A date of 0 means "not set"
	 * and gives an empty text. The flag (true for an expiry date) and the tagholder the date
	 * belongs to (or null) do not change the text.
	 */
	public static String checkDate(long seconds, SimpleDateFormat format, boolean expiry, TagHolder_87 tagHolder) {
		if (seconds == 0) {
			return "";
		}
		// The multiplication is done in long, so 2,000,000,000 s gives 2,000,000,000,000 ms
		// without int overflow.
		return format.format(new Date(seconds * 1000));
	}

	/**
	 * @return today at 23:59:59.000, in milliseconds
	 */
	public static long getTodayAsLongHrsMinSecSetTo235959() {
		return getToday(23, 59, 59);
	}

	/**
	 * @return today at 00:00:00.000, in milliseconds
	 */
	public static long getTodayAsLongHrsMinSecSetToZero() {
		return getToday(0, 0, 0);
	}

	private static long getToday(int hours, int minutes, int seconds) {
		// Uses the default time zone and the current date. Only the time of day is replaced.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, hours);
		calendar.set(Calendar.MINUTE, minutes);
		calendar.set(Calendar.SECOND, seconds);
		// Milliseconds are zeroed so two calls on the same day give equal values.
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}
}
