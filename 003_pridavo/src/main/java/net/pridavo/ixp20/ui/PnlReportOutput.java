package net.pridavo.ixp20.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

import net.pridavo.ixp20.types.EventCodes;
import net.pridavo.ixp20.types.Reader_85;
import net.pridavo.ixp20.types.ReasonCode_83;
import net.pridavo.ixp20.types.TagHolder_87;
import net.pridavo.ixp20.types.Transaction_98;
import net.pridavo.ixp20.util.CustomTable;
import net.pridavo.ixp20.util.ExportCSV;
import net.pridavo.ixp20.util.translations.Translations;
import net.pridavo.utility.table.CustomTableModel;

public class PnlReportOutput extends PnlColoured
{
	private static final long serialVersionUID = 1L;

	private static final int APB_IN  = 0;
	private static final int APB_OUT = 1;
	private static final int NOT_SET = -1;

	// Config Variables
	private static final int SECS_PER_DAY  = 60 * 60 * 24;
	private static final int SECS_PER_HOUR = 60 * 60;

	private PnlHeader pnlHeader = null;


	private TagHolder_87 tagHolder = null;

	private CustomTableModel myModel     = new CustomTableModel(new String[] {Translations.DATE, Translations.TIME, Translations.NAME, Translations.TAG_CODE, Translations.EVENT});
	private Vector<Transaction_98> transactions;

	private JScrollPane scrollPane = null;
	private JButton export   = null;
	/**
	 * Not tracking the viewport width keeps the preferred column widths, so wide reports scroll
	 * horizontally instead of squeezing the columns.
	 */
	private JTable table = new CustomTable(myModel)
	{
		public boolean getScrollableTracksViewportWidth()
		{
			return false;
		}
	};

	// Note the order of the columns is [0]=Date, [1]=Time, [2]=Name, [3]=Location, [4]=Event, [5]=Tagcode, [6]=Description.

	private JPanel jPanel = null;
	private SimpleDateFormat dateFormat    = new SimpleDateFormat("yyyy-MM-dd");     // Used for PC GMT settings
	private SimpleDateFormat timeFormat    = new SimpleDateFormat("HH:mm:ss");       // Used for PC GMT settings
	private SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyyMMdd");       // Used for PC GMT settings

	private long  csvStartDate, csvEndDate;
	private int   reporType;

//	 Important Debug Note:
	 private boolean blDebug = false;   // Default to false, 'true' to see debug infomation on SYSOUT
	 private boolean blHoursWorkedDebugTrans = false;   // Default to false, 'true' to see debug pre populated transactions, prior to normal formatting

	 private boolean showProof = false;

	public PnlReportOutput()
	{
		initialize();
	}

	/**
	 * Rebuilds the table for one report type: 1 access, 2 status, 3 audit, 4 hours worked. The
	 * inputs are kept in fields so the export button can reuse them later. Times are Unix seconds.
	 */
	protected void generateReport(final int reporType, final long csvStartDate, final long csvEndDate, final TagHolder_87 tagHolder)
	{
		myModel.deleteAllRows();
		Calendar calendar = Calendar.getInstance();
        // The shared formatters are switched to GMT before any report uses them. The yyyyMMdd
        // comparisons and the night-shift date checks depend on every formatter using the same
        // zone.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT"));// Sets the clock to GMT time
        isoDateFormat.setCalendar(calendar);//Sets to GMT time
        dateFormat.setCalendar(calendar);//Sets to GMT time
        timeFormat.setCalendar(calendar);//Sets to GMT time

        this.tagHolder     = tagHolder;
        this.csvStartDate = csvStartDate;
        this.csvEndDate   = csvEndDate;
        this.reporType   = reporType;

		if( reporType == 1 )
		{
			pnlHeader.setHeading( Translations.ACCESS_REPORT  );
			generateStandardReports(reporType, csvStartDate, csvEndDate, tagHolder, 1);
		}
		else if( reporType == 3 )
		{
			pnlHeader.setHeading( Translations.AUDIT_REPORT );
			generateStandardReports(reporType, csvStartDate, csvEndDate, tagHolder, 3);
		}
		else if( reporType == 2 )
		{
			pnlHeader.setHeading( Translations.STATUS_REPORT );
			generateStandardReports(reporType, csvStartDate, csvEndDate, tagHolder, 2);
		}
		else if (reporType == 4)
		{
			pnlHeader.setHeading(Translations.HOURS_WORKED);
			boolean toggle = true;

            // The hours-worked report reads the whole transaction list once. findTransaction then
            // walks it by position.
            transactions = Transaction_98.getAllTransactions();

            if (blHoursWorkedDebugTrans)
            {
            	transactions = getDebugTransactions();
            }

            generateHoursWorkedReports(csvStartDate, csvEndDate, tagHolder);
		}

	}

	/**
	 * Builds fixed sample clockings for two tagholder numbers: a normal day, an in/out pair that
	 * crosses midnight, and a second out with no in before it. Event 1 counts as an in event and 2
	 * as an out event in validHoursWorkedInEvent and validHoursWorkedOutEvent.
	 */
	public static Vector<Transaction_98> getDebugTransactions()
	{
		Vector<Transaction_98> fabTransactions = new Vector<Transaction_98>();
		int tagholderNumber1 = 0;
		int tagholderNumber2 = 1;
		int idNumber = 0;

		fabTransactions.add(new Transaction_98(++idNumber, getLongTime(2011, 3, 22,  8, 0, 0), 1, tagholderNumber1, "11111"));
		fabTransactions.add(new Transaction_98(++idNumber, getLongTime(2011, 3, 22, 17, 0, 0), 2, tagholderNumber1, "11111"));

		fabTransactions.add(new Transaction_98(++idNumber, getLongTime(2011, 3, 22, 23, 30, 0), 1, tagholderNumber1, "11111"));
		fabTransactions.add(new Transaction_98(++idNumber, getLongTime(2011, 3, 23,  0, 30, 0), 2, tagholderNumber1, "11111"));

		fabTransactions.add(new Transaction_98(++idNumber, getLongTime(2011, 3, 23,  8, 0, 0), 1, tagholderNumber1, "11111"));
		fabTransactions.add(new Transaction_98(++idNumber, getLongTime(2011, 3, 23, 17, 0, 0), 2, tagholderNumber1, "11111"));

		fabTransactions.add(new Transaction_98(++idNumber, getLongTime(2011, 3, 23, 17, 30, 0), 2, tagholderNumber1, "11111"));
		fabTransactions.add(new Transaction_98(++idNumber, getLongTime(2011, 3, 23, 18, 0, 0), 1, tagholderNumber1, "11111"));
		fabTransactions.add(new Transaction_98(++idNumber, getLongTime(2011, 3, 23, 19, 0, 0), 2, tagholderNumber1, "11111"));

		fabTransactions.add(new Transaction_98(++idNumber, getLongTime(2011, 3, 22, 8, 0, 0), 1, tagholderNumber2, "22222"));
		fabTransactions.add(new Transaction_98(++idNumber, getLongTime(2011, 3, 22, 17, 0, 0), 2, tagholderNumber2, "22222"));

		fabTransactions.add(new Transaction_98(++idNumber, getLongTime(2011, 3, 22, 23, 30, 0), 1, tagholderNumber2, "22222"));
		fabTransactions.add(new Transaction_98(++idNumber, getLongTime(2011, 3, 23,  0, 30, 0), 2, tagholderNumber2, "22222"));

		fabTransactions.add(new Transaction_98(++idNumber, getLongTime(2011, 3, 23,  8, 0, 0), 1, tagholderNumber2, "22222"));
		fabTransactions.add(new Transaction_98(++idNumber, getLongTime(2011, 3, 23, 17, 0, 0), 2, tagholderNumber2, "22222"));

		fabTransactions.add(new Transaction_98(++idNumber, getLongTime(2011, 3, 23, 17, 30, 0), 2, tagholderNumber2, "22222"));
		fabTransactions.add(new Transaction_98(++idNumber, getLongTime(2011, 3, 23, 18, 0, 0), 1, tagholderNumber2, "22222"));
		fabTransactions.add(new Transaction_98(++idNumber, getLongTime(2011, 3, 23, 19, 0, 0), 2, tagholderNumber2, "22222"));

		return fabTransactions;
	}

	/**
	 * Turns a GMT date and time into Unix seconds. The month is 1-based here and is decremented
	 * for Calendar, so (2011, 3, 22, 8, 0, 0) means 22 March 2011 08:00 GMT. Years outside
	 * 2000..2020 throw IllegalArgumentException.
	 */
	private static long getLongTime(int intYear, int intMonth, int intDay, int intHour, int intMinute, int intSecond)
	{
		// Note with out using the time zone, will mess up the calculation
		if (intYear	   > 2020 || intYear < 2000)   throw new IllegalArgumentException("Invalid Year Parameters");
		if (intMonth   > 12   || intMonth < 0)     throw new IllegalArgumentException("Invalid month Parameters");
		if (intDay     > 31   || intDay < 0)       throw new IllegalArgumentException("Invalid day Parameters");
		if (intHour    > 23   || intHour < 0)      throw new IllegalArgumentException("Invalid hour Parameters");
		if (intMinute  > 59   || intMinute < 0)    throw new IllegalArgumentException("Invalid minute Parameters");
		if (intSecond  > 59   || intSecond < 0)    throw new IllegalArgumentException("Invalid second Parameters");

		// Calendar months run 0..11, so 3 becomes 2, which is March.
		intMonth--;
		Calendar calendar = Calendar.getInstance();

		calendar.setTimeZone(TimeZone.getTimeZone("GMT"));
		calendar.set(Calendar.YEAR,         intYear);
		calendar.set(Calendar.MONTH,        intMonth);
		calendar.set(Calendar.DATE,         intDay);
		calendar.set(Calendar.HOUR_OF_DAY,  intHour);                  // GMT
		calendar.set(Calendar.MINUTE,       intMinute);
		calendar.set(Calendar.SECOND,       intSecond);
		System.err.println("Long Time : "+ calendar.getTimeInMillis()/1000);
		// Milliseconds are never set, so the integer division by 1000 drops whatever millisecond
		// value getInstance carried.
		return calendar.getTimeInMillis()/1000;

	}

	/**
	 * Adds one row per day with worked time for the tagholder, plus a final total row. A day runs
	 * from dayAtTimeZero to dayAtTimeZero + 86399. An out clocking on the following GMT date still
	 * counts toward the in clocking's day.
	 */
	private void generateHoursWorkedReports(long filterStartDate, long filterEndDate, TagHolder_87 tagholder)
	{
		if (blDebug)	System.out.println("Hours Worked Report Debug\n----------------------------------");
		if (blDebug)	System.out.println("Parameter filterStartDate : " + filterStartDate);
		if (blDebug)	System.out.println("Parameter filterEndDate   : " + filterEndDate);
		if (blDebug)	System.out.println("Parameter tagholder       : " + tagholder.getFirstName() + " " + tagholder.getLastName() + " (" + tagholder.getTableIndexNumber() + ")");

		long apbTotal            = 0;
		long apbInCarry          = 0;

		long dayAtTimeZero       = filterStartDate;
		// The loop stops after the day that starts at the given end date. The extra day keeps that
		// last day inside the loop condition.
		long endTime             = filterEndDate + SECS_PER_DAY;


		int apbType              = NOT_SET;             // Not set
		boolean blNightShift     = false;

		int status98Number       = 0;
		int row                  = 0;


		// From here filterEndDate is the end of the current day, not the requested end. For
		// example, a start of 1300752000 gives 1300838399.
		filterEndDate = filterStartDate + SECS_PER_DAY - 1;

		myModel.updateColumnHeading(new String[] {Translations.DATE, Translations.FIRST_NAME, Translations.LAST_NAME, Translations.HOURS_WORKED});   // Column Names formatted for every report
		setColumnSize(100, table.getColumnModel().getColumn(3));   // apb time
		setColumnSize(110, table.getColumnModel().getColumn(2));   // last name
		setColumnSize(110, table.getColumnModel().getColumn(1));   // first name
		setColumnSize(160, table.getColumnModel().getColumn(0));   // date
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

		while (filterEndDate < endTime)
		{
			long timeInTime  = dayAtTimeZero;

			// This is does the work within the days clocking (Hint In: Transaction, calculate total time within
			// the day i.e. dayAtTimeZero -  (dayAtTimeZero + SECS_PER_DAY  - 1)
			apbType          = -1;  // anything

			boolean validInClock  = false;
			long apbPerDayTotal   = 0;
			boolean blDateChanged = false;

			// findTransaction returns a 1-based position. Passing it back in as the start index
			// resumes the search at the element after the one just found.
			int workingTransactionNumber = status98Number;
			Transaction_98 apbTransaction = null;

			/*
			 *  def edge case needing to add a check to make out transactions
			 *  that are the day after the filterEndDate.
			 *  if the last transaction of the day was the beginning of night
			 *  shift we need to pick up on that.
			 */

			/*
			 *  status98Number     = transaction number as stored in table Transactions.98[] of all transactions
			 *  workingTransactionNumber = itterator we move within the findTransaction function to find appropriate transactions and return the position of the transaction we found.
			 */

			while ( (workingTransactionNumber = findTransaction(tagholder, transactions, workingTransactionNumber, dayAtTimeZero, filterEndDate, endTime)) != -1)
			{
				// Subtract one to turn the 1-based result back into a Vector index.
				apbTransaction = transactions.get(workingTransactionNumber-1);
				status98Number = workingTransactionNumber;


				if (validHoursWorkedInEvent(apbTransaction.getEvent()))
				{
					apbType = APB_IN;
				}
				else if (validHoursWorkedOutEvent(apbTransaction.getEvent()))
				{
					apbType = APB_OUT;
				}

				if (apbType == APB_IN)
				{
					blNightShift          = false;
					timeInTime            = apbTransaction.getDateTime();
					validInClock          = true;

					if (blDebug)	System.out.println("\n\t\t\tFound an in clocking = " + timeInTime);
				}
				else if (apbType == APB_OUT)
				{
					if (validInClock)
					{
						// An out clocking more than 24 hours after the open in clocking is
						// skipped. The in clocking stays open.
						if (apbTransaction.getDateTime() > (timeInTime + SECS_PER_DAY ) )
						{
							// if greater than one day no possibility for a night shift
							if (blDebug)	System.out.println("\n\t\t\tOut Clocking not within 24 hours (So not possible nightshift or normal out.  Transaction ignored)");
							continue;
						}

						// add APB time if nightshift.
						apbPerDayTotal = apbPerDayTotal + (apbTransaction.getDateTime()  - timeInTime);

						// Each in/out pair is counted once. A second out with no new in adds
						// nothing.
						validInClock   = false;  // out for the day

						// Compares GMT calendar dates as yyyyMMdd integers, for example 20110322
						// against 20110323. A different date marks a night shift.
						blDateChanged  = !(Integer.valueOf(isoDateFormat.format(new Date(apbTransaction.getDateTime() * 1000))).intValue()      ==
								                Integer.valueOf(isoDateFormat.format(new Date(timeInTime * 1000))).intValue());

						if (blDateChanged == true)
						{
							blNightShift      = true;
						}

						if (blDebug)	System.out.println("\n\t\t\tFound an out clocking = " + apbTransaction.getDateTime());
						if (blDebug)	System.out.println("\t\t\tAPB (Out - In) = " + apbPerDayTotal);
						if (showProof)	System.err.println("TO    " + Transaction_98.getLongTimeDateOnly(apbTransaction.getDateTime()) + " (" + Transaction_98.getLongTimeTimeOnly(apbTransaction.getDateTime()) + ")  - "
													   + "TI    " + Transaction_98.getLongTimeDateOnly(timeInTime)       + " (" + Transaction_98.getLongTimeTimeOnly(timeInTime)       + ")  = "
													   + "TIME  " + (apbTransaction.getDateTime()  - timeInTime)   + "(seconds)" + "CARRY " + (apbTotal + apbInCarry + apbPerDayTotal) + "(seconds)");

					}
				}
				// Once a night shift is found, the day's time is written as a two-date row, and
				// the day window moves forward one day so the outer loop continues from the
				// following day.
				if (blNightShift)
				{
					// add apb time to total for day at normal apb out
							apbTotal    = apbTotal + apbPerDayTotal;

							if (blDebug)	System.out.println("\n\tTotal APB time for day = " + apbPerDayTotal);
							if (blDebug)	System.out.println("\tTotal APB time calculated = " + apbPerDayTotal);

							// Data/Time
							String dateTotals = dateFormat.format(new Date(dayAtTimeZero * 1000)) + " - " + dateFormat.format(new Date(dayAtTimeZero * 1000 + 86400 * 1000));

							// Column Names
							myModel.addRowBottom();

							table.setValueAt(dateTotals,                           row, 0); // day - day +1
	 						table.setValueAt(tagholder.getFirstName(),              row, 1); // columnNames.length-4 = First Name
							table.setValueAt(tagholder.getLastName(),               row, 2); // columnNames.length-3 = Last Name
							table.setValueAt(formatCalculatedTimeAsString(apbPerDayTotal),   row, 3); // columnNames.length-2 = Calculated Time

							// Increments
							row++;
							apbInCarry      = 0;
							apbPerDayTotal  = 0;

							// Increment to the next days clocking UnixTime
							dayAtTimeZero   = dayAtTimeZero + SECS_PER_DAY;
							timeInTime      = 0;
							filterEndDate   = dayAtTimeZero + SECS_PER_DAY - 1;
							blNightShift    = false;
				}
			}
			// Add all totals for normal day
			apbTotal = apbTotal + apbPerDayTotal;

			// apbTotal += perday Total, which will be 0 if a night shift was
			if (blDebug)	System.out.println("\n\tTotal APB time for day = " + apbPerDayTotal);
			if (blDebug)	System.out.println("\tTotal APB time calculated = " + apbPerDayTotal);

			// Data/Time
			String dateTotals = dateFormat.format(new Date(dayAtTimeZero * 1000));

			// Column Names
			if (apbPerDayTotal > 0)   // Note you will get a double entry if there was a nightshift
			{
				myModel.addRowBottom();
				table.setValueAt(dateTotals,                                              row, 0); // day - day +1
				table.setValueAt(tagholder.getFirstName(),                                 row, 1); // columnNames.length-4 = First Name
				table.setValueAt(tagholder.getLastName(),                                  row, 2); // columnNames.length-3 = Last Name
				table.setValueAt(formatCalculatedTimeAsString(apbPerDayTotal),       row, 3); // columnNames.length-2 = Calculated Time

				row++; // move to the next row
			}

			// Reset Trackers
			apbInCarry        = 0;      // Carry for nightshift across days

			// Increment the clocking Times to the next day
			dayAtTimeZero    = filterEndDate + 1; // Increments by 1 day using the previous endDay (used instead of startdate to catch night shifters.)
			filterEndDate    = dayAtTimeZero + SECS_PER_DAY - 1;
		}
		    // The total row fills only the name and time columns. It appears only when some time
		    // was counted.
		    if (apbTotal > 0)
		    {
		    	// Add a final row for total hours worked
	 			myModel.addRowBottom();
				table.setValueAt(Translations.TOTAL,                         row, 2); // Total Title
				table.setValueAt(formatCalculatedTimeAsString(apbTotal), row, 3); // Total figures
		    }
	}

	/**
	 * Formats seconds as hh:mm:ss with each part padded to two digits. For example, 3725 gives
	 * "01:02:05". Hours above 99 keep all their digits, so 360000 gives "100:00:00".
	 */
	private String formatCalculatedTimeAsString(long apbTotalTime)
	{
		String hours        = String.valueOf(apbTotalTime/SECS_PER_HOUR);                                 // knock off the small change (minutes/seconds)
		String minutes      = String.valueOf( (apbTotalTime % SECS_PER_HOUR) / 60 );                      // (seconds) remainder divided by seconds in minute
		String secondsTotal = String.valueOf( (apbTotalTime % SECS_PER_HOUR) % 60 );                      // (seconds) remainder divided by seconds in minute remainder

	    // Append 0s as appropriate
	    hours             = hours.length() == 1        ? "0"+hours : hours;
	    minutes           = minutes.length() == 1      ? "0"+minutes : minutes;
	    secondsTotal      = secondsTotal.length() == 1 ? "0"+secondsTotal : secondsTotal;

	    // return the formatted string of total hours
	    return hours + ":" + minutes + ":" + secondsTotal;
	}

	/**
	 * Returns the 1-based position of the next type-1 in/out transaction for this tagholder, on a
	 * reader with APB enabled, at or after tempStartTime. It returns -1 when none is found. After
	 * tempEndTime, only a night-shift out is returned: one whose previous element is an in event
	 * within 24 hours and on a different GMT date.
	 */
	private int findTransaction(TagHolder_87 tagholder, Vector<Transaction_98> transactions, int lastNumber, long tempStartTime, long tempEndTime, long tempLongEndTime)
	{
		if (blDebug)	System.out.println("\n\tFind Transaction Debug\n\t----------------------------------");
		if (blDebug)	System.out.println("\tParameter tagholder : " + tagholder.getFirstName() + " " + tagholder.getLastName() + " (" + tagholder.getTableIndexNumber() + ")");
		if (blDebug)	System.out.println("\tParameter lastIndex : " + lastNumber);
		if (blDebug)	System.out.println("\tParameter startDay  : " + tempStartTime);
		if (blDebug)	System.out.println("\tParameter endDay    : " + tempEndTime);

		Transaction_98 transaction    = null;
		Transaction_98 transactionPrev = null;

		/*
		 * get transaction (Prev)
		 */
		if (lastNumber != -1 && !transactions.isEmpty())
		{
			// lastNumber is the 1-based position of the last transaction found, so this fetches
			// that transaction itself. It is the in clocking a night-shift out must follow.
			transactionPrev = transactions.get((lastNumber == 0) ? 0 : lastNumber-1);
		}

		for(int transactionNumber=lastNumber; transactionNumber < transactions.size(); transactionNumber++)
		{
			// Reached only when lastNumber is -1.
			if (transactionNumber == -1)
			{
				return -1;  // there are never any transactions.
			}

			// Get specific transaction
			transaction = transactions.get(transactionNumber);

			// Checks type and event
			if (transaction.getType() != 1) continue;

			if ( !validHoursWorkedInEvent(transaction.getEvent()) &&
				 !validHoursWorkedOutEvent(transaction.getEvent()))
			{
				continue;   // only interested in APB events
			}

			// Checks for users holder information
			if (!isMatchingUser(tagholder, transaction)) continue;

			// Checks for hours worked reader transaction
			if ( Reader_85.getReader(transaction.getLa()).getApbEnabled() <= 0 ) continue;

			if (blDebug)	System.out.println("\tTransaction Date/Time   : " + transaction.getDateTime());

			// Checks the transaction is not before the start of the day
			if (transaction.getDateTime()     >= tempStartTime)
			{
				boolean blNightShift = false;
				// The first qualifying transaction past the end of the day ends the search unless
				// it closes a night shift.
				if (transaction.getDateTime() > tempEndTime)
				{
					// nightshift
					if ( (transactionPrev != null) && validHoursWorkedInEvent(transactionPrev.getEvent()) && validHoursWorkedOutEvent(transaction.getEvent()) )
					{
						int dateTransNext;
						int dateTransPrev;
						dateTransNext = Integer.valueOf(isoDateFormat.format(new Date(transaction.getDateTime()     *1000)));
						dateTransPrev = Integer.valueOf(isoDateFormat.format(new Date(transactionPrev.getDateTime()*1000)));

						blNightShift  = ( (transactionPrev.getDateTime() + SECS_PER_DAY) >= transaction.getDateTime() ) ? true : false;
						blNightShift  = blNightShift && (dateTransPrev   != dateTransNext);
					}

					// nightshift, stays within our past transaction(must have come after a "in" event.)
					if (!blNightShift) break;
				}

				// a transaction after the last day that could be involved in a night out is not used
				if ( (!blNightShift) && (transaction.getDateTime() > tempLongEndTime))   return -1;

				// The result is 1-based. The caller subtracts one to index the Vector.
				int transationNumber = transactionNumber+1;

				if (blDebug)	System.out.println("\tRETURN : " + transationNumber + " Transaction = " + transactions.get(transationNumber-1).toString());
				return transationNumber;   // found our return value
			}
		}
		if (blDebug)	System.out.println("\tRETURN : -1 <Exit Value, no transaction>");
		return -1;
	}


	// *** Hour Worked Events *** //
	private boolean validHoursWorkedInEvent(int events98Event)
	{
		// Event codes counted as clocking in for hours worked.
		if (events98Event == 1 ||
			events98Event == 6 ||
			events98Event == 3)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	private boolean validHoursWorkedOutEvent(int events98Event)
	{
		// Event codes counted as clocking out for hours worked.
		if (events98Event == 2 ||
			events98Event == 7 ||
			events98Event == 4)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Lists every transaction whose type equals reportType and whose GMT date falls within the
	 * start and end dates, including both ends. Dates are compared by day as yyyyMMdd integers, so
	 * the time of day in the bounds does not matter.
	 */
	private void generateStandardReports(int reporType, long csvStartDate2, long csvEndDate2, TagHolder_87 tagHolder, int reportType)
	{

		String reason, location, name, tagCode;
		int dt;
		Date now;

		myModel.updateColumnHeading(new String[] {Translations.DATE, Translations.TIME,Translations.NAME, Translations.LOCATION, Translations.EVENT, Translations.TAG_CODE, Translations.DESCRIPTION});   // Column Names
		setColumnSize(80,  table.getColumnModel().getColumn(0));   // date
		setColumnSize(60,  table.getColumnModel().getColumn(1));   // time
		setColumnSize(130, table.getColumnModel().getColumn(2));   // name
		setColumnSize(100, table.getColumnModel().getColumn(3));   // location
		setColumnSize(100, table.getColumnModel().getColumn(4));   // event
		setColumnSize(100, table.getColumnModel().getColumn(5));   // tag code
		setColumnSize(120, table.getColumnModel().getColumn(6));   // reason
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);   // horizontal scroll bar

		transactions = Transaction_98.getAllTransactions();
		for(int transactionCounter = 0; transactionCounter < transactions.size(); transactionCounter++)
		{
			Transaction_98 transaction = transactions.get(transactionCounter);

			// Date
			now = new Date(transaction.getDateTime() * 1000);

			// Event
			int nEvent = transaction.getEvent();
			int eventSource = transaction.getType();

			dt = Integer.parseInt(isoDateFormat.format(new Long(transaction.getDateTime()*1000)));

			int sd = Integer.parseInt(isoDateFormat.format(new Long(csvStartDate2*1000)));
			int ed = Integer.parseInt(isoDateFormat.format(new Date(csvEndDate2*1000)));

			name     = "N/A";
			tagCode  = "N/A";
			location = Translations.CONTROLLER;
			reason   = "";

			if( eventSource == reportType && dt >= sd && dt <= ed)
			{
				try
				{
					// Keeps the controller location when La is 0. Otherwise the location is looked
					// up among the readers.
					if( transaction.getLa() != 0 )//La = 0 is when readers aren't operational
					{
						location = Translations.UNKNOWN;              // Note if the door was deleted, reader is not accessible so we might not get a location
						reason   = Translations.DOOR_MIGHT_BE_DELETED;

						// Get the reader
						Vector<Reader_85> vReaders = Reader_85.getAllReaders(false);
						// The loop stops at the reader whose table index equals La.
						for (int readerNumber=0; readerNumber < vReaders.size(); readerNumber++)
						{
							if (vReaders.get(readerNumber).getTableIndexNumber() == transaction.getLa() && !vReaders.get(readerNumber).isNull())
							{
								location = vReaders.get(readerNumber).getName();
								reason = "";
								break;   // get location from reader.
							}
						}
					}
				}
				catch( Exception e )
				{
				}

				if( eventSource == 1 )
				{
					// Tag code
					if( tagHolder != null && tagHolder.getTableIndexNumber() != transaction.getTagholderNumber()) continue;

					TagHolder_87 transactionHolder = TagHolder_87.getTagholder(transaction.getTagholderNumber());

					if( isMatchingUser(transactionHolder, transaction) == false )
					{
						name = Translations.UNKNOWN;
						tagCode = transaction.getTagCode().toString();
					}
					else
					{
						name    = transactionHolder.getFirstName() + ' ' +transactionHolder.getLastName();
						tagCode = transaction.getTagCode().toString();
					}

					// Reason code
					ReasonCode_83 reasonCode = ReasonCode_83.getReasonCode(transaction.getReason());

					if( reasonCode != null )
					{
						reason = reasonCode.getReasonName();
					}
				}
				else if( eventSource == 2 )
				{
					// Get data for status transaction
					transaction.getStatusID();
					transaction.getStatusInfo();
				}
				else if( eventSource == 3 )
				{
					transaction.getAuditID();
					transaction.getTagCode();

					// Create Data
					TagHolder_87 transactionHolder = TagHolder_87.getTagholder(transaction.getTagholderNumber());

					if( isMatchingUser(transactionHolder, transaction) == false )
					{
						name = Translations.UNKNOWN;
						tagCode = transaction.getTagCode().toString();
					}
					else
					{
						// Filter out any non needed
						if( tagHolder != null && tagHolder.getTableIndexNumber() != transaction.getTagholderNumber()) continue;

						name    = transactionHolder.getFirstName() + ' ' +transactionHolder.getLastName();
						tagCode = transaction.getTagCode().toString();
					}
				}

				// Add data to model
				myModel.addRowTop();
				table.setValueAt( name,             	  0, 2 );
				table.setValueAt( tagCode,          	  0, 5 );
				table.setValueAt( reason,           	  0, 6 );
				table.setValueAt( location,         	  0, 3 );
				table.setValueAt( dateFormat.format(now), 0, 0 );
				table.setValueAt( timeFormat.format(now), 0, 1 );
				table.setValueAt( EventCodes.getEventName(nEvent),     	  0, 4 );
			}
		}
	}

	private void setColumnSize(int size, TableColumn nameColumn)
	{
		nameColumn.setPreferredWidth( size );
	}


	protected int transactionsCount()
	{
		return table.getRowCount();
	}


	/**
	 * Returns false for a null holder, which callers show as an unknown name.
	 */
	private boolean isMatchingUser(TagHolder_87 tagHolder, Transaction_98 transaction)
	{
		if( tagHolder == null ) return false;
		if( tagHolder.getTableIndexNumber() != transaction.getTagholderNumber()) return false;
		return true;
	}

	/**
	 * This method initializes this
	 *
	 * @return void
	 */
	private void initialize()
	{
        this.setSize(300,200);
        this.setLayout(new BorderLayout());
        this.add(getJPanel(), BorderLayout.CENTER);
        this.add(getPnlHeader(), BorderLayout.NORTH);
        this.add(getBtnPanel(), BorderLayout.SOUTH);
	}

	/**
	 * This method initializes jPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel()
	{
		if(jPanel == null)
		{
			jPanel = new PnlColoured();
			jPanel.setLayout(new BorderLayout());
			jPanel.add(getScrollPane(), BorderLayout.CENTER);

			jPanel.setPreferredSize(new Dimension(450, 110));
		}

		return jPanel;
	}

	private JScrollPane getScrollPane()
	{
		if(scrollPane == null)
		{
			scrollPane = new JScrollPane(getTable());
			scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		}

		return scrollPane;
	}

	private JTable getTable()
	{
		return table;
	}


	protected JButton getBtnExport()
	{
		if(export == null)
		{
			export = new JButton();
			export.setText(Translations.EXPORT_TO_CSV);
			export.addActionListener
			(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						try
						{
							// Exports using the values stored by the most recent generateReport
							// call, including the transactions list it loaded.
							new ExportCSV(pnlHeader.getHeader(), reporType, tagHolder, transactions, csvStartDate, csvEndDate);
						}
						catch(Exception ex)
						{
							ex.printStackTrace();
						}
					}
				}
			);
			export.setMargin(new Insets(10,10,10,10));
			export.setToolTipText(Translations.EXPORT_TO_CSV);
			export.setName(this.getClass().getName() + ".export");
		}
		return export;
	}

	private JPanel getBtnPanel()
	{
		JPanel btnPanel = null;

		getBtnExport();
		if(btnPanel == null)
		{
			btnPanel = new JPanel();
			btnPanel.add(export);
		}
		return btnPanel;
	}

	private JPanel getPnlHeader()
	{
		if(pnlHeader == null)
		{
			pnlHeader = new PnlHeader("Unknown Report Type", "ReportFilter");
		}
		return pnlHeader;
	}


}
