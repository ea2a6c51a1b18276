/*
 * Shows incoming transactions in a five-column table (date, time, name, event, source), newest at
 * the top. The constructor builds the layout and then registers the panel with the
 * TransactionManager. Each transactionReceived call wraps the transaction in an UpdateTable and
 * queues it with SwingUtilities.invokeLater, so the table model is changed only on the event
 * dispatch thread. UpdateTable.run skips type 3 transactions, looks up the source name among the
 * readers by the transaction's address, inserts a top row and fills the name cell according to the
 * type.
 */
package net.pridavo.ixp20.ui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.TableColumn;

import net.pridavo.ixp20.listeners.TransactionListener;
import net.pridavo.ixp20.listeners.TransactionManager;
import net.pridavo.ixp20.types.EventCodes;
import net.pridavo.ixp20.types.Reader_85;
import net.pridavo.ixp20.types.TagHolder_87;
import net.pridavo.ixp20.types.Transaction_98;
import net.pridavo.ixp20.util.translations.Translations;
import net.pridavo.utility.table.CustomTableModel;

public class PnlTransactionViewer extends PnlColoured implements TransactionListener {

	private static final long serialVersionUID = 1L;

	private javax.swing.JPanel jPanel = null;

	private javax.swing.JScrollPane scrollPane = null;

	private CustomTableModel myModel = new CustomTableModel(
			new String[] { Translations.DATE, Translations.TIME,
					Translations.NAME, Translations.EVENT, Translations.SOURCE });

	private JTable table = new JTable(myModel);

	private TableColumn dateColumn = table.getColumn(Translations.DATE);

	private TableColumn timeColumn = table.getColumn(Translations.TIME);

	private TableColumn nameColumn = table.getColumn(Translations.NAME);

	private TableColumn eventColumn = table.getColumn(Translations.EVENT);

	private TableColumn doorColumn = table.getColumn(Translations.SOURCE);

	private javax.swing.JPanel pnlHeader = null;

	private java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat(
			"yyyy-MM-dd");

	private java.text.SimpleDateFormat timeFormat = new java.text.SimpleDateFormat(
			"HH:mm:ss");
	
	private boolean blDebug = false;
	/**
	 * This method initializes 
	 * 
	 */
	public PnlTransactionViewer() {
		super();
		initialize();
		// Registration comes after initialize, so a transaction delivered straight away finds the
		// table and its columns already set up.
		myInit();
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void myInit()
	{
		//Add ourselves as a transaction listener
		TransactionManager.getManager().addListener(this);
	}
	private void initialize()
	{
		this.setSize(300, 200);
		this.setLayout(new java.awt.BorderLayout());
		this.add(getJPanel(), java.awt.BorderLayout.CENTER);
		this.add(getPnlHeader(), java.awt.BorderLayout.NORTH);
		this.setOpaque(true);

		// Setting min and max to the same value pins the date and time columns at 75 and 60
		// pixels, so the name, event and source columns share the rest of the width.
		dateColumn.setMaxWidth(75);
		dateColumn.setMinWidth(75);
		timeColumn.setMaxWidth(60);
		timeColumn.setMinWidth(60);

		// Both formatters share one GMT calendar, so times are shown as GMT rather than in the
		// machine's local zone.
		Calendar timeZone = Calendar.getInstance();
		timeZone.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
		dateFormat.setCalendar(timeZone);
		timeFormat.setCalendar(timeZone);
	}

	/**
	 * This method initializes jPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private javax.swing.JPanel getJPanel() {
		if (jPanel == null) {
			// Fill BOTH with weights of 1.0 lets the scroll pane take all the space the
			// BorderLayout centre gives this panel.
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.weighty = 1.0;
			gridBagConstraints.gridx = 0;
			jPanel = new PnlColoured();
			jPanel.setLayout(new GridBagLayout());
			jPanel.add(getScrollPane(), gridBagConstraints);
			jPanel.setOpaque(false);
		}
		return jPanel;
	}

	/**
	 * This method initializes scrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private javax.swing.JScrollPane getScrollPane() {
		if (scrollPane == null) {
			scrollPane = new javax.swing.JScrollPane();
			scrollPane.setViewportView(getTable());
		}
		return scrollPane;
	}

	/**
	 * This method returns table	
	 * 	
	 * @return javax.swing.JTable	
	 */
	private javax.swing.JTable getTable() {
		return table;
	}

	/* (non-Javadoc)
	 * @see net.pridavo.ixp20.listeners.TransactionListener#transactionReceived(net.pridavo.ixp20.types.Transaction_98)
	 */
	public void transactionReceived(Transaction_98 transaction) {
		// The UpdateTable is only passed to invokeLater as a Runnable and never started as a
		// thread, so its run method executes on the event dispatch thread.
		javax.swing.SwingUtilities.invokeLater(new UpdateTable(transaction));
	}

	/**
	 * This method initializes pnlHeader	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private javax.swing.JPanel getPnlHeader() {
		if (pnlHeader == null) {
			pnlHeader = new PnlHeader(Translations.TRANSATCION_VIEWER,
					"Home");
		}
		return pnlHeader;
	}

	/**
	 * 
	 * Update the transactions table
	 */
	public class UpdateTable extends Thread{
		/**
		 * The transaction this row is built from; it is set once by the constructor and read only
		 * by run.
		 */
		Transaction_98 transaction;
		
		public UpdateTable(Transaction_98 transaction)
		{
			this.transaction = transaction;
		}
		
		public void run()
		{
			try
			{
				int event = transaction.getEvent();
				int type = transaction.getType();
	
	            // The transaction time is in seconds and Date expects milliseconds; for example
	            // 3600 becomes 3600000, which the GMT formatters show as 1970-01-01 and 01:00:00.
	            long dateTime = (transaction.getDateTime()*1000);
				java.util.Date date = new java.util.Date(dateTime);
	            
				// If the type is 3 the method returns at the check below, before any row is added.
				String doorName = Translations.CONTROLLER; // Set this to a default value incase we can't find the reader.
				Vector<Reader_85> readers = Reader_85.getAllReaders(false);
				
				// If this is an informational transaction, don't show it in the transaction list.
				if (type == 3)
					return;
				
	            // A zero address keeps the controller default. Otherwise, if no reader matches,
	            // doorName keeps the default.
	            if (transaction.getLa() != 0)
	            {
		            // Find the name of the reader from the table index number in the transaction
					for (int i = 0; i < readers.size(); i++)
					{
						// Only a non-null reader whose table index equals the address counts, and
						// the first match wins.
						if (readers.get(i).getTableIndexNumber() == transaction.getLa() && !readers.get(i).isNull())
						{
							doorName = readers.get(i).getName();
							break;
						}
					}
	            }
	            
				// These lines print only when blDebug is true; it is false and nothing in this
				// class changes it.
				if (blDebug) System.out.println("SEQ NO    - " + transaction.getSq());
				if (blDebug) System.out.println("DATE TIME - " + transaction.getDateTime());
				if (blDebug) System.out.println("EVENT     - " + transaction.getEvent());
				if (blDebug) System.out.println("LA        - " + transaction.getLa());
				if (blDebug) System.out.println("LA HEX    - " + Integer.toHexString(transaction.getLa()));
				if (blDebug) System.out.println("TYPE      - " + transaction.getType());
	            
				// Add the transaction to the top of the table
				myModel.addRowTop();
				// After addRowTop the new entry is row 0; cells are addressed by model index, so
				// values land in the right column even if the view's columns are moved.
				myModel.setValueAt(
						dateFormat.format(date),
						0,
						dateColumn.getModelIndex());
				myModel.setValueAt(
						timeFormat.format(date),
						0,
						timeColumn.getModelIndex());
				myModel.setValueAt(
						EventCodes.getEventName(event),
						0,
						eventColumn.getModelIndex());
				myModel.setValueAt(
						doorName,
						0,
						doorColumn.getModelIndex());

				// Show the correct event information
	            if (type == 1)
	            {
		            // For type 1 the name comes from the tag holder number; if no tag holder is
		            // returned the cell shows the UNKNOWN text.
		            TagHolder_87 tagholder = TagHolder_87.getTagholder(transaction.getTagholderNumber());
		            if (tagholder == null)
		            {
						myModel.setValueAt(
								Translations.UNKNOWN,
								0,
								nameColumn.getModelIndex());
		            }
		            else
		            {
		            	myModel.setValueAt(
		            			tagholder.getFirstName() + " " + tagholder.getLastName(),
								0,
								nameColumn.getModelIndex());
		            }
	            }
	            else if (type == 2)
	            {
					// Type 2 rows have no person, so the name cell shows N/A; any type other than
					// 1, 2 or 3 gets a row with no name set here.
					myModel.setValueAt(
							"N/A",
							0,
							nameColumn.getModelIndex());
		            
		            transaction.getStatusID();
		            transaction.getStatusInfo();

	            }
	        } catch (Exception e)
	        	{
				// A failure is only printed; any cells already filled for this row stay in the
				// table.
				e.printStackTrace();
	        	}

		}
	}
	
	
} //  @jve:decl-index=0:visual-constraint="10,10"
