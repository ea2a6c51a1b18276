package net.pridavo.ixp20.util;

import java.awt.FileDialog;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

import net.pridavo.ixp20.types.EventCodes;
import net.pridavo.ixp20.types.Reader_85;
import net.pridavo.ixp20.types.ReasonCode_83;
import net.pridavo.ixp20.types.TagHolder_87;
import net.pridavo.ixp20.types.Transaction_98;
import net.pridavo.ixp20.ui.FrmMain;
import net.pridavo.ixp20.util.translations.Translations;

/**
 * Builds a CSV report from all stored transactions, asks for a target file with a save dialog and
 * writes it there. All work happens in the constructor, so creating an instance shows the dialog
 * and writes the file.
 */
public class ExportCSV
{
	/**
	 * anti-passback in
	 */
	private static final int APB_IN					= 0;
	/**
	 * anti-passback out
	 */
	private static final int APB_OUT				= 1;
	/**
	 * seconds per hour
	 */
	private static final int SECS_PER_HOUR			= 3600;
	/**
	 * seconds per day
	 */
	private static final int SECS_PER_DAY			= 86400;
	/**
	 * Not set (= -1)
	 */
	private static final int NOT_SET				= -1;

	private TagHolder_87 tagHolder					= null;
	
	/**
	 * Holds all transactions.
	 */
	private Vector<Transaction_98> transactions;
	
	/**
	 * Holds date formatted in format yyyy-MM-dd.
	 */
	private final SimpleDateFormat formatterND 			= new SimpleDateFormat("yyyy-MM-dd");
	private final SimpleDateFormat timeFormat 			= new SimpleDateFormat("HH:mm:ss");
	private final SimpleDateFormat isoDateFormat 		= new SimpleDateFormat("yyyyMMdd");
	private final SimpleDateFormat dateFormat 			= new SimpleDateFormat("yyyy-MM-dd");
	
	private final String title_;
	private final long endTime;
	private final long startTime;
	private final int reportType;
	private final int tagholderIndex;
	
	/**
	 * Should all tagholders be exported.
	 */
	private final boolean exportAllTagholders;
	
	/**
	 * Holds debug state
	 */
	private final boolean blDebug = false;	
	
	private StringBuilder output = null;
	private StringBuilder report = null;
	
	/**
	 * Holds debug state of hours worked logging
	 */
	private final boolean blHoursWorkedDebugTrans = false;
	
	/**
	 * Constructor.
	 * 
	 * @param title - title
	 * @param reportType - report type
	 * @param tagHolder - tagholder
	 * @param transactionList - list of transactions (not used, all transactions are loaded)
	 * @param startDateTime - start date, in seconds from midnight Jan. 1, 1970 GMT
	 * @param endDateTime - end date, in seconds from midnight Jan. 1, 1970 GMT
	 * @throws Exception 
	 */

	public ExportCSV(String title, int reportType, TagHolder_87 tagHolder, Vector<Transaction_98> transactionList, long startDateTime, long endDateTime) throws Exception
	{
		endTime = endDateTime;
		startTime = startDateTime;
		this.tagHolder = tagHolder;
		this.reportType = reportType;
		this.transactions = Transaction_98.getAllTransactions();
		title_ = title;
		
		//Set appropriate date format
		final Calendar cal = Calendar.getInstance();
		// All formatters share one GMT calendar, so dates, times and the yyyyMMdd day numbers are
		// all calculated in GMT and not in the local time zone.
		cal.setTimeZone(TimeZone.getTimeZone("GMT"));
		isoDateFormat.setCalendar(cal);
		dateFormat.setCalendar(cal);
		timeFormat.setCalendar(cal);
		formatterND.setCalendar(cal);
		
		//Export tagholders
		exportAllTagholders = false;
		if (tagHolder == null)
		{
			tagholderIndex = -1;	
		}
		else
		{
			tagholderIndex = tagHolder.getTableIndexNumber();
		}		

		this.getCsv();
		
	}
	
	public ExportCSV(String title, int reportType, long startDateTime, long endDateTime,int tagholderIndex) throws Exception
	{
		endTime = endDateTime;
		startTime = startDateTime;
		this.reportType = reportType;
		this.transactions = Transaction_98.getAllTransactions();
		title_ = title;

		//Set appropriate date format
		final Calendar cal = Calendar.getInstance();
		cal.setTimeZone(TimeZone.getTimeZone("GMT"));
		isoDateFormat.setCalendar(cal);
		dateFormat.setCalendar(cal);
		timeFormat.setCalendar(cal);
		formatterND.setCalendar(cal);
		
		// An index of -1 selects all tagholders. The first constructor never exports all
		// tagholders, even when it is given a null tagholder.
		exportAllTagholders = tagholderIndex == -1;
		
		this.tagholderIndex = tagholderIndex;
		
		if (!exportAllTagholders)
		{
			this.tagHolder = TagHolder_87.getTagholder(tagholderIndex);
		}
		
		this.getCsv();
		
	}
	
	private void getCsv() throws Exception
	{
		final String defaultFileName = title_ + "_" + formatterND.format(new Date()) + ".csv";
		
		final FileDialog dlgSaveAs = new FileDialog(FrmMain.getFrame(), "Select output file", FileDialog.SAVE);
		dlgSaveAs.setIconImage(FrmMain.getFrame().getIconImage());
		dlgSaveAs.setFile(defaultFileName);
		dlgSaveAs.setLocationRelativeTo(FrmMain.getFrame());
		dlgSaveAs.setVisible(true);
		
		// report type 4 is the hours worked report
		if (reportType == 4)
		{
			report = new StringBuilder();
			
			if (exportAllTagholders)
			{
				final Vector tagholders = TagHolder_87.getAllTagHolders(false);
				
				int countTagholders = 0;
				
				for (int i = 0; i < tagholders.size(); i++)
				{						
					// tagholder index 1000 is excluded from the report
					if ((((TagHolder_87)tagholders.get(i)).getTableIndexNumber()) != 1000)
					{							
						tagHolder = ((TagHolder_87)tagholders.get(i));							
						
						report.append(this.createCSVHoursWorked(countTagholders));							
						
						countTagholders++;
					}	
				}
			}
			else
			{
				tagHolder = TagHolder_87.getTagholder(tagholderIndex);
				report.append(this.createCSVHoursWorked(0));
								
			}			
		}		
		else
		{
			// Every other report type goes through the standard report, and the report type is
			// also used as the transaction type filter.
			report = generateStandardReports(startTime, endTime, reportType);
		}
		
		// The file is written even if the save dialog was cancelled. In that case getFile and
		// getDirectory are passed on exactly as the dialog returns them.
		if (report != null)
		{
			createFile(dlgSaveAs.getFile(), report.toString(), dlgSaveAs.getDirectory());
		}
		
	}
	
	/**
	 * Create standard reports, reports for which the filter must only
	 * match the transaction in date.
	 * 
	 * @param fromDate The date from which to show transactions.
	 * @param toDate The date up until which to show transactions.
	 * @param filterType The transactions type to look for.
	 * @return The generated table.		 
	 */
	@SuppressWarnings("unchecked")
	private StringBuilder generateStandardReports(long fromDate, long toDate, int filterType)
	{
		output = new StringBuilder();
		
		output.append(this.title_ + "\n\n");
		
		if (tagHolder != null && tagHolder.getTableIndexNumber() != NOT_SET)
		{
			// TAGHOLDER nr, first name, last name
			output.append(Translations.TAGHOLDER + ": ," + tagHolder.getFirstName() + "," + tagHolder.getLastName() + "\n");
		}
		
		output.append(Translations.START_DATE + ": , " + formatterND.format(new Date(startTime * 1000)) + "\n");
		output.append(Translations.END_DATE + ": , " + formatterND.format(new Date(endTime * 1000)) + "\n\n\n");			
		
		// DATE  TIME NAME LOCATION EVENT CODE DESCRIPTION
		output.append(Translations.DATE + "," + Translations.TIME + "," + Translations.NAME + "," + Translations.LOCATION + ","  + Translations.EVENT +  "," + Translations.TAG_CODE + ","  + Translations.DESCRIPTION + "\n");
				
		this.transactions = Transaction_98.getAllTransactions();
		
		// Transactions are read from the last to the first, so the rows come out in reverse
		// storage order.
		for (int i = transactions.size() - 1; i >= 0; i--)
		{
			final Transaction_98 transaction = transactions.get(i);
			
			final Date date = new Date(transaction.getDateTime() * 1000);
			
			final int event = transaction.getEvent();
			final int reportType = transaction.getType();			
			// Dates are compared as yyyyMMdd integers in GMT, so the range includes the whole day
			// of both fromDate and toDate, whatever the time of day.
			final int reportDateAsNumber = Integer.parseInt(isoDateFormat.format(transaction.getDateTime() * 1000));	
			final int dateFrom= Integer.parseInt(isoDateFormat.format(fromDate * 1000));
			final int dateTo= Integer.parseInt(isoDateFormat.format(new Date(toDate * 1000)));
	
			String name = "N/A";
			String tagCode = "N/A";
			String location = Translations.CONTROLLER;
			String description = "";
			
			//Process only in date interval
			if (transaction.getType() == filterType && dateFrom <= reportDateAsNumber && dateTo >= reportDateAsNumber)
			{
				//Set the reader
				try
				{
					// A location index of 0 keeps the controller as the location. Any other index
					// that matches no reader leaves the location unknown and puts a note that the
					// door might be deleted.
					if (transaction.getLa() != 0)
					{
						location = Translations.UNKNOWN;
						description = Translations.DOOR_MIGHT_BE_DELETED;
						// Get the reader if it exists
						final Vector readers= Reader_85.getAllReaders(false);
						for (int ii= 0; ii < readers.size(); ii++)
						{
							if (((Reader_85)readers.get(ii)).getTableIndexNumber() == transaction.getLa() && !((Reader_85)readers.get(ii)).isNull())
							{
								location = ((Reader_85)readers.get(ii)).getName();
								description = "";
								break;
							}
						}
					}
				}
				catch (Exception e) 
				{ 
					// Do nothing 
				}
				
				if (reportType == 1)
				{								
					// does the transaction contain a tagholder
					if (tagHolder != null && tagHolder.getTableIndexNumber() != transaction.getTagholderNumber())
					{
						// does the transaction NOT contain the selected tagholder
						continue;
					}
					else
					{
						final TagHolder_87 tagholder = TagHolder_87.getTagholder(transaction.getTagholderNumber());
						
						if (!isMatchingUser(tagholder, transaction))
						{
							// not a tagHolder
							name = Translations.UNKNOWN;
							tagCode = transaction.getTagCode().toString(); 							
						}
						else
						{
							name = tagholder.getFirstName() + " " + tagholder.getLastName();
							
							tagCode = transaction.getTagCode().toString(); 
						}
						
						final ReasonCode_83 code = ReasonCode_83.getReasonCode(transaction.getReason());
						
						if (code != null)
						{
							description = code.getReasonName();
						}
					}
					
				}
				else if (reportType == 2)
				{
					transaction.getStatusID();
					transaction.getStatusInfo();
				}
				else if (reportType == 3)
				{
					transaction.getAuditID();
					transaction.getTagCode();
					
					// get name
					final TagHolder_87 tagholder = TagHolder_87.getTagholder(transaction.getTagholderNumber());
					if (!isMatchingUser(tagholder, transaction))
					{
						// not a tagHolder
						name = Translations.UNKNOWN;
						tagCode = transaction.getTagCode().toString();
						
					}
					else
					{
						// does the transaction contain a tagholder
						if (tagHolder != null && tagHolder.getTableIndexNumber() != transaction.getTagholderNumber())
						{
							// does the transaction NOT contain the selected tagholder
							continue;
						}
						else
						{
							name = tagholder.getFirstName() + " " + tagholder.getLastName();
							
							tagCode = transaction.getTagCode().toString();
						
						}
					}
				}
				
				// DATE, TIME, NAME, LOCATION, EVENT, TAG CODE, DESCRIPTION
				output.append(dateFormat.format(date) + ",");
				output.append(timeFormat.format(date) + ","); 
				output.append(name + ",");
				output.append(location + ",");
				output.append(EventCodes.getEventName(event) + ","); 
				output.append(tagCode + ",");
				output.append(description + "\n");								
			}
		}
				
		return output;
	}
		
	/**
	 * Creates the csv lines of the hours worked report for the current tagholder.
	 * 
	 * @param countTagholders - number of tagholders already added; the heading is only written for the first
	 * @return The generated report lines.
	 */
	private StringBuilder createCSVHoursWorked(int countTagholders) throws Exception
	{
		output = new StringBuilder();
		
		if(countTagholders == 0)
		{
			output.append(this.title_ + "\n\n");
		}
		
		// In the all-tagholders export the tagholder line is left out, because every row already
		// has the first and last name.
		if (tagHolder != null && tagHolder.getTableIndexNumber() != NOT_SET && !exportAllTagholders)
		{
			//TAGHOLDER nr,first name,last name,
			output.append(Translations.TAGHOLDER + " : ," + tagHolder.getFirstName() + "," + tagHolder.getLastName() + "\n");					
		}
		
		if(countTagholders == 0)
		{
			output.append(Translations.START_DATE + ": , " + formatterND.format(new Date(startTime * 1000)) + "\n");
			output.append(Translations.END_DATE + ": , " + formatterND.format(new Date(endTime * 1000)) + "\n\n\n");
			
			//DATE,FIRST NAME,LAST NAME,HOURS WORKED,LAST OUT - FIRST IN
			output.append(Translations.DATE + "," + Translations.FIRST_NAME + "," + Translations.LAST_NAME + "," + Translations.HOURS_WORKED + ", " + Translations.LastOUTFirstIN + "\n");
		}

		this.transactions = Transaction_98.getAllTransactions();
		
		// keep track of date time of startTime
		long startTimeOneDay = startTime;
		long endTimeOneDay = startTime + SECS_PER_DAY - 1;
		// One extra day is added to the end, so with endTime at midnight the loop still processes
		// the day that starts at endTime.
		long endTimeReport = endTime + SECS_PER_DAY;
		
		long totalTimeWorked = 0;
		long totalTimeActive = 0;
		// index are +1
		int lastIndex = 0;
		int daysReported = 0;
		boolean outOnNextDay = false;
		
		// The loop runs while the end of the current day window is before endTimeReport. For
		// example, startTime 0 and endTime 86400 give the windows 0..86399 and 86400..172799.
		for (; endTimeOneDay < endTimeReport; endTimeOneDay = startTimeOneDay + SECS_PER_DAY - 1)
		{
			long timeIn = startTimeOneDay;
			int currentActivity = NOT_SET;
			int lastActivity = NOT_SET;
			long timeWorked = 0;
			long timeOut = 0;
			long firstTimeIn = 0;
			long timeActive = 0;
			int fromIndex = lastIndex;
			boolean firstTimeInSet = false;
			
			// findTransaction returns the index plus one, so the found transaction is at fromIndex
			// - 1. That same value is passed back as the next start index, which makes the search
			// resume just after the transaction that was handled.
			while ((fromIndex = findTransaction(tagHolder, transactions, fromIndex, startTimeOneDay, endTimeOneDay, endTimeReport)) != -1)
			{
				// lastIndex carries the search position into the next day, so each day starts
				// where the previous day's search stopped instead of at the start of the list.
				final Transaction_98 currentTransaction = transactions.get(fromIndex - 1);
				
				lastIndex = fromIndex;
				
				if (validHoursWorkedInEvent(currentTransaction.getEvent()))
				{
					currentActivity = APB_IN;
				}
				else if (validHoursWorkedOutEvent(currentTransaction.getEvent()))
				{
					currentActivity = APB_OUT;
				}
				
				if (currentActivity == APB_IN)
				{
					outOnNextDay = false;
					timeIn = currentTransaction.getDateTime();
					lastActivity = APB_IN;
				}
				else if (currentActivity == APB_OUT && lastActivity == APB_IN)
				{
					// an out event more than a day after the in event is ignored
					if (currentTransaction.getDateTime() > timeIn + SECS_PER_DAY)
					{
						continue;
					}
					
					final long dateTime = currentTransaction.getDateTime();
					timeWorked += dateTime - timeIn;
					lastActivity = APB_OUT;
					timeOut = currentTransaction.getDateTime();
					
					if (!firstTimeInSet)
					{
						firstTimeIn = timeIn;
					}
					firstTimeInSet = true;
					
					// Both dates are compared as yyyyMMdd integers in GMT, so an in event at 23:00
					// and an out event at 01:00 the next day count as crossing midnight.
					outOnNextDay = Integer.parseInt(isoDateFormat.format(new Date(dateTime * 1000)))
							!= Integer.parseInt(isoDateFormat.format(new Date(timeIn * 1000)));
					
					timeActive = timeOut - firstTimeIn;
					if (timeActive < 0)
					{
						timeActive = 0;
					}
				}
				
				if (outOnNextDay)
				{
					// the shift ended on the next day: report it as a date range and move on one day
					long active = timeOut - firstTimeIn;
					if (active < 0)
					{
						active = 0;
					}
					
					final long worked = timeWorked;
					totalTimeWorked += worked;
					totalTimeActive += active;
					
					final String day = dateFormat.format(new Date(startTimeOneDay * 1000)) + " - "
							+ dateFormat.format(new Date((startTimeOneDay + SECS_PER_DAY) * 1000));
					
					output.append(day + ",");
					output.append(tagHolder.getFirstName() + ",");
					output.append(tagHolder.getLastName() + ",");
					output.append(formatCalculatedTimeAsString(worked) + ",");
					output.append(formatCalculatedTimeAsString(active) + "\n");
					
					daysReported++;
					
					timeActive = 0;
					timeWorked = 0;
					
					// This moves the day window forward inside the while loop. The for loop's own
					// step is also applied after the while loop ends, so the window moves on again
					// from the new day.
					startTimeOneDay += SECS_PER_DAY;
					endTimeOneDay = startTimeOneDay + SECS_PER_DAY - 1;
					
					firstTimeInSet = false;
					outOnNextDay = false;
				}
			}
			
			final long worked = timeWorked;
			totalTimeWorked += worked;
			totalTimeActive += timeActive;
			
			final String day = dateFormat.format(new Date(startTimeOneDay * 1000));
			
			if (timeWorked > 0)
			{
				output.append(day + ",");
				output.append(tagHolder.getFirstName() + ",");
				output.append(tagHolder.getLastName() + ",");
				output.append(formatCalculatedTimeAsString(worked) + ",");
				output.append(formatCalculatedTimeAsString(timeActive) + "\n");
				
				daysReported++;
			}
			
			// continue with the next day
			startTimeOneDay = endTimeOneDay + 1;
		}
		
		if (totalTimeWorked > 0)
		{
			output.append(",," + Translations.TOTAL + ",");
			output.append(formatCalculatedTimeAsString(totalTimeWorked) + ",");
			output.append(formatCalculatedTimeAsString(totalTimeActive) + "\n");		
		}	
		
		return output;
	}
	
	/**
	 * Transforms seconds to a string with the format "HH:mm:ss" e.g. "01:34:24".
	 * 
	 * @param calculatedTime - time in seconds
	 * @return The formatted time
	 */
	private String formatCalculatedTimeAsString(long calculatedTime)
	{
		// Hours are not wrapped at 24, so 90000 s gives "25:00:00". The zero padding only applies
		// to single digits, so 360000 s gives "100:00:00".
		final String hours = String.valueOf(calculatedTime / SECS_PER_HOUR);
		final String minutes = String.valueOf((calculatedTime % SECS_PER_HOUR) / 60);
		final String seconds = String.valueOf((calculatedTime % SECS_PER_HOUR) % 60);
		
		return (hours.length() == 1 ? "0" + hours : hours) + ":" +
			   (minutes.length() == 1 ? "0" + minutes : minutes) + ":" +
			   (seconds.length() == 1 ? "0" + seconds : seconds);
	}
	
	/**
	 * Gets the next matching transaction.
	 * 
	 * @param tag_holder - current tagholder objet
	 * @param transactions - all transactions
	 * @param from_index - from index to search
	 * @param from_time - from time to search
	 * @param to_day - end of the current day
	 * @param to_time - to time to search
	 * @return The index of the transaction + 1, or -1 if none found
	 */
	private int findTransaction(TagHolder_87 tag_holder, Vector<Transaction_98> transactions,
			int from_index, long from_time, long to_day, long to_time)
	{
		Transaction_98 transaction = null;
		Transaction_98 resetEvent = null;
		Reader_85 reader = null;
		
		if (from_index != -1 && !transactions.isEmpty())
		{
			// resetEvent is the transaction just before from_index, which is the one most recently
			// handled. When from_index is 0 it is the first transaction itself.
			resetEvent = transactions.get(from_index == 0 ? 0 : (from_index - 1));
		}		
		
		// loop through transactions
		for (int i = from_index; i < transactions.size(); i++)
		{
			transaction = transactions.get(i);
			
			if (transaction.getType() == 1 &&
					(validHoursWorkedInEvent(transaction.getEvent()) || validHoursWorkedOutEvent(transaction.getEvent())) &&
					this.isMatchingUser(tag_holder, transaction))
			{
				//find antipassback status
				reader = Reader_85.getReader(transaction.getLa());
				
				// Only transactions from readers that have anti-passback enabled are used. Other
				// matching transactions are skipped and the search goes on.
				if(reader.getApbEnabled() > 0)
				{
					if (transaction.getDateTime() >= from_time)
					{							
						// current event is within current day
						boolean doReport = false;
						
						// check stop event
						if (transaction.getDateTime() > to_day)
						{	
							if (resetEvent == null || !validHoursWorkedInEvent(resetEvent.getEvent()) || !validHoursWorkedOutEvent(transaction.getEvent()))
							{
								return -1;
							}
							
							final int currentEventTimeGMT = Integer.valueOf(isoDateFormat.format(new Date(transaction.getDateTime() * 1000)));
							final int stopEventTimeGMT = Integer.valueOf(isoDateFormat.format(new Date(resetEvent.getDateTime() * 1000)));
							
							// is last event in a 24 hour period starting from day start date, and on another date
							if ((resetEvent.getDateTime() + SECS_PER_DAY) >= transaction.getDateTime() &&
									currentEventTimeGMT != stopEventTimeGMT)
							{	
								// set day to process even if over 23.59							
								doReport = true;
							}
							else
							{
								return -1;
							}
						}
						
						if (doReport || transaction.getDateTime() <= to_time)
						{
							return i + 1;
						}
						
						// The first qualifying transaction at or after from_time always ends the
						// search. It is either returned or, if it lies past to_time, makes the
						// method report that nothing was found.
						return -1;
					}
				} // end APB enabled
			} // end found in event and activity event
		} // end transactions
		
		//transaction not found
		return -1;
	} // end findTransaction
	
	/**
	 * Get valid event to measure hours worked
	 * 
	 * @param currentEvent_ - event code
	 * @return true if the event counts as an in event
	 */
	private boolean validHoursWorkedInEvent(int currentEvent_)
	{
		boolean validEvent = false;
		
		switch (currentEvent_) 
		{
			case 1:
			case 6:
			case 3:
			{
				validEvent = true;
				break;				
			}
			default:
			{
				validEvent = false;
				break;
			}
		}// end case
		
		return validEvent;
	}
	
	/**
	 * Get valid event to measure hours worked
	 * 
	 * @param currentEvent_ - event code
	 * @return true if the event counts as an out event
	 */
	private boolean validHoursWorkedOutEvent(int currentEvent_)
	{
		boolean validEvent = false;
				
		switch (currentEvent_) 
		{
			case 2:
			case 7:
			case 4:
			{
				validEvent = true;
				break;				
			}
			default:
			{
				validEvent = false;
				break;
			}
		}// end case
		
		return validEvent;
	}
	
	/**
	 * Check if tagHolder is correct
	 * 
	 * @param tagHolder
	 * @param transaction
	 * @return true if valid tagholder
	 */
	private boolean isMatchingUser(TagHolder_87 tagHolder, Transaction_98 transaction)
	{
		if (tagHolder == null)
		{							
				return false;							
		}
		
		if (tagHolder.getTableIndexNumber() != transaction.getTagholderNumber()) 
		{								
			return false;					
		}
		
		return true;
	}
	
	/**
	 * Writes the report to a file
	 * @param fileName - name of file 
	 * @param report - to print out
	 * @param dir - directory of the file
	 */
	private void createFile(String fileName, String report, String dir)
	{
		try
		{
			// Create the output folder if needed
			final File folder = new File(dir);
			
			
			// mkdir only creates the last folder in the path. If a parent folder is missing,
			// creating the folder fails and the write then throws an exception that is caught and
			// only printed.
			if (!folder.exists())
			{
				folder.mkdir();
			}
						
			final File outputFile = new File(folder + File.separator + fileName);	
		
			if(outputFile.exists())
			{
				outputFile.delete();
			}
			
			// Open a stream
			final BufferedWriter firstWriter = new BufferedWriter(new FileWriter(outputFile));
			firstWriter.write(report);
			// A line separator is added after the report, so the file always ends with an extra
			// line break.
			firstWriter.newLine();
			
			// Close the stream to flush the data to disk
			firstWriter.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}	
}
