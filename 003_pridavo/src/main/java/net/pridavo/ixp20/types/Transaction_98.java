/*
 * Parses type-98 transaction records into Transaction_98 objects. Each object reports itself to
 * TransactionManager and joins a shared static buffer capped at MAX_TRANSACTION_BUFFER. poll
 * requests records with "01" on the first call and "00" on every later call. The reply's record
 * count comes first, then records whose length depends on the type character at offset 20.
 * getAllTransactions sorts the shared buffer in place by dateTime before returning it. Times are
 * epoch seconds formatted in GMT.
 */
package net.pridavo.ixp20.types;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

import net.pridavo.ixp20.listeners.TransactionManager;
import net.pridavo.protocol.IPRXProtocolFrame.IPRXProtocolFrame;

/**
 * Represents a type(98) transaction message response from the Interplex
 *
 */
public class Transaction_98 extends BaseMessage
{
	static private Vector<Transaction_98> transactions = new Vector<>();
	/**
	 * Replaced by "00" after the first poll, so only the first request sends "01".
	 */
	static private String sendData = "01";

	/**
	 * 4 sq + 8 dateTime + 4 event + 2 skipped + 2 la + 1 type characters = 21, which puts the type
	 * character at offset 20.
	 */
	private static final int LENGTH_COMMON = 21;
	/**
	 * LENGTH_COMMON plus 2 duress, 4 tagholder, 16 tag code and 2 reason characters = 45.
	 */
	private static final int LENGTH_ACCESS = 45;
	/**
	 * LENGTH_COMMON plus 2 status ID and 8 status info characters = 31.
	 */
	private static final int LENGTH_STATUS = 31;
	/**
	 * LENGTH_COMMON plus 2 audit ID, 4 tagholder and 16 tag code characters = 43.
	 */
	private static final int LENGTH_AUDIT  = 43;
	
	public static final int TYPE_ACCESS = 1;
	public static final int TYPE_STATUS = 2;
	public static final int TYPE_AUDIT = 3;
	
	/**
	 * When the 5001st record arrives, the element at the front is removed. After a sort, that
	 * element is the one with the earliest dateTime.
	 */
	public static final int MAX_TRANSACTION_BUFFER = 5000;
	
	
	/******************
	 * COMMON  MEMBER VARSIABLES FOR ALL TRANSACTION TYPES
	 */
	private int sq;
	private long dateTime;
	private int event;
	private int la;
	private int type;
	private int tagholderNumber;
	
	/******************
	 * ACCESS MEMBER VARSIABLES
	 */	
	private BigInteger tagCode;
	private boolean duress;
	private int reason;
	
	/******************
	 * STATUS MEMBER VARSIABLES
	 */	
	private int statusID;
	private long statusInfo;		

	/******************
	 * AUDIT MEMBER VARSIABLES
	 */	
	// Also uses TagCode & TagholderNumber
	private int auditID;
	
	/**
	 * The "HH" pattern gives a 24-hour clock.
	 */
	private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
	private static final SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Both formatters share one GMT calendar, so output does not depend on the host time zone.
	 */
	static
	{
		Calendar c = Calendar.getInstance();
		c.setTimeZone(TimeZone.getTimeZone("GMT"));
		timeFormat.setCalendar(c);
		isoDateFormat.setCalendar(c);
	}	

	/**
	 * Used only to supply the outer instance that the non-static Transaction_98Comparator needs.
	 */
	private Transaction_98()
	{
		
	}
	
	public Transaction_98(String bytes)
	{
		int start = 0;
		int end = start + 4;
		
		sq = Integer.parseInt(bytes.substring(start,end), 16);
		
		start = end;
		end += 8;
		dateTime = Long.parseLong(bytes.substring(start,end), 16);
		
		start = end;
		end += 4;
		event = Integer.parseInt(bytes.substring(start,end), 16);
		
		// two characters skipped
		end += 2;
		start = end;
		end += 2;
		// Characters 18–19 hold la, after the two skipped characters at 16–17.
		la = Integer.parseInt(bytes.substring(start,end), 16); 
		
		start = end;
		end++;
		type = Integer.parseInt(bytes.substring(start,end), 16);
		
		if(type == TYPE_ACCESS)
		{
			start = end;
			end += 2;
			int tmpDuress = Integer.parseInt(bytes.substring(start,end), 16);
			duress = false;
			// Only the value 1 counts as duress; any other value leaves it false.
			if(tmpDuress == 1)
				duress = true;
			
			start = end;
			end += 4;
			tagholderNumber = Integer.parseInt(bytes.substring(start,end), 16);
			
			start = end;
			end += 16;
			String tagCodeString = bytes.substring(start,end);						
			// Sixteen hex characters can exceed Long.MAX_VALUE, so BigInteger keeps such codes
			// positive.
			tagCode = new BigInteger(tagCodeString, 16);

			start = end;
			end += 2;
			reason = Integer.parseInt(bytes.substring(start,end), 16);	
		}
		else if(type == TYPE_STATUS)
		{
			start = end;
			end += 2;
			statusID = Integer.parseInt(bytes.substring(start,end), 16);	
			
			start = end;
			end += 8;
			statusInfo = Long.parseLong(bytes.substring(start,end), 16);	
		}
		else if(type == TYPE_AUDIT)
		{
			start = end;
			end += 2;
			auditID = Integer.parseInt(bytes.substring(start,end), 16);	
			
			start = end;
			end += 4;
			tagholderNumber = Integer.parseInt(bytes.substring(start,end), 16);
			
			start = end;
			end += 16;
			String tagCodeString = bytes.substring(start,end);						
			tagCode = new BigInteger(tagCodeString, 16);
		}
		
		// The manager is notified before the record enters the buffer.
		TransactionManager.getManager().transactionReveived(this);
		transactions.add(this);
		if(transactions.size() > MAX_TRANSACTION_BUFFER)
		{
			transactions.remove(transactions.get(0));
		}
	}

	static public Vector<Transaction_98> getAllTransactions()
	{
		sort();
		return transactions;
	}

	static private void sort()
	{
		try
		{
			// Collections.sort is stable, so records with the same dateTime keep their arrival
			// order.
			Collections.sort(transactions, (new Transaction_98()).new Transaction_98Comparator());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	static public int poll() throws Exception
	{
		IPRXProtocolFrame frame = sendMessage("98",sendData);
		
		sendData = "00";
		
		// Unlike the terminal reload, the reply status is not checked here; only empty data is
		// skipped.
		if(frame != null && frame.getData().length() > 0)
		{
			StringBuffer bytes = frame.getData();
			
			int end = 2;
			int start = 0;
			int frameCount = Integer.parseInt(bytes.substring(start,end), 16);
			
			
			int type = 0;
			
			// Example: for "02" followed by an access record and then a status record, the first
			// type is read at offset 22 and the record spans 2–47. The next type is read at 67 and
			// that record spans 47–78.
			for(int step = 0; step < frameCount; step++)
			{				
				// the type character sits at offset 20 of each record
				type = Integer.parseInt(bytes.substring(end + 20, end + 21), 16);
								
				if(type == TYPE_ACCESS)
				{
					start = end;
					end += LENGTH_ACCESS;
					new Transaction_98(bytes.substring(start,end));
				}
				else if(type == TYPE_STATUS)
				{
					start = end;
					end += LENGTH_STATUS;
					new Transaction_98(bytes.substring(start,end));
				}
				else if(type == TYPE_AUDIT)
				{
					start = end;
					end += LENGTH_AUDIT;
					new Transaction_98(bytes.substring(start,end));
				}
			}
			
			// The return value is the count from the reply header, not the number of objects
			// created.
			return frameCount;
		}
		
		return 0;
	}
	
	public int getSq()
	{
		return sq;
	}

	public long getDateTime()
	{
		return dateTime;
	}

	public int getEvent()
	{
		return event;
	}

	public int getLa()
	{
		return la;
	}

	public int getType()
	{
		return type;
	}

	public int getTagholderNumber()
	{
		return tagholderNumber;
	}

	public BigInteger getTagCode()
	{
		return tagCode;
	}

	public boolean isDuress()
	{
		return duress;
	}

	public int getReason()
	{
		return reason;
	}

	public int getStatusID()
	{
		return statusID;
	}

	public long getStatusInfo()
	{
		return statusInfo;
	}

	public int getAuditID()
	{
		return auditID;
	}	
	
	/**
	 * Builds an access-type record with la 1 and reason 0, without notifying the manager or
	 * joining the buffer. tagCode must be a decimal string, or Long.valueOf throws
	 * NumberFormatException.
	 */
	public Transaction_98(int sq, long timeDate, int event, int tagholderNumber, String tagCode)
	{
		this.sq = sq;
		this.dateTime = timeDate;
		this.event = event;
		this.la = 1;
		this.type = 1;
		this.tagholderNumber = tagholderNumber;
		this.tagCode = BigInteger.valueOf(Long.valueOf(tagCode));
		this.reason = 0;

	}	
	
	@Override
	public String toString()
	{
		try
		{
			// dateTime is in seconds; for example 86400 formats as 1970-01-02 and 00:00:00.
			Date d = new Date(getDateTime() * 1000);
			return "\n\t\tdateTime = " + dateTime + ", " +
					"\n\t\tdate = " + isoDateFormat.format(d) + ", " +
					"\n\t\ttime = " + timeFormat.format(d) + ", " +
					"\n\t\tevent = " + event + ", " +
					"\n\t\ttype = " + type + ", " +
					"\n\t\ttagholderNumber = " + tagholderNumber;
		}
		catch(Exception e)
		{
			return "\n\t\tdateTime = " + dateTime + ", " +
					"\n\t\tevent = " + event + ", " +
					"\n\t\ttype = " + type + ", " +
					"\n\t\ttagholderNumber = " + tagholderNumber;
		}
		
		
	}
	
	/**
	 * The argument is treated as epoch seconds, so 3600 formats as 1970-01-01.
	 */
	public static String getLongTimeDateOnly(long millis)
	{
		//intentional multiplication times 1000
		Date date = new Date(millis * 1000);
		return isoDateFormat.format(date);		
	}
	
	public static String getLongTimeTimeOnly(long millis)
	{
		//intentional multiplication times 1000
		Date date = new Date(millis * 1000);
		// For 3600, this gives 01:00:00 in GMT.
		return timeFormat.format(date);
	}
	
	class Transaction_98Comparator implements Comparator<Transaction_98>
	{
		/**
		 * Sorts ascending by dateTime, so the oldest records come first.
		 */
		public int compare(Transaction_98 a, Transaction_98 b)
		{
		   long tia = a.getDateTime();
		   long tib = b.getDateTime(); 
		   
		   if(tia < tib) 
			   return -1;
		   else if(tia > tib) 
			   return 1;
		   else 
			   return 0;
		}
	}
}
