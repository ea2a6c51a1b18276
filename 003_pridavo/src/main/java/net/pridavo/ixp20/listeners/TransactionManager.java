/*
 * Singleton that holds a static list of TransactionListener objects and passes each received
 * Transaction_98 to every registered listener in turn.
 */
package net.pridavo.ixp20.listeners;

import java.util.Vector;

import net.pridavo.ixp20.types.Transaction_98;

public class TransactionManager {
	private static Vector<TransactionListener> dbListeners = new Vector<TransactionListener>();
	private static TransactionManager DBM;

	private TransactionManager() {
	}

	public static TransactionManager getManager() {
		if (DBM == null) {
			DBM = new TransactionManager();
		}

		return DBM;
	}

	public void addListener(TransactionListener listener) {
		dbListeners.add(listener);
	}

	public void removeListener(TransactionListener listener) {
		dbListeners.removeElement(listener);
	}

	public void transactionReveived(Transaction_98 transaction) {
		Vector<TransactionListener> listeners;

		synchronized (this) {
			// Works on a snapshot, so listeners added or removed during delivery do not change
			// this loop.
			listeners = (Vector<TransactionListener>) dbListeners.clone();
		}

		for (int i = 0; i < listeners.size(); i++) {
			listeners.elementAt(i).transactionReceived(transaction);
		}
	}
	
	protected int getListenerCount(){
		return dbListeners.size();
	}
	
	/**
	 * Static, so it empties the list shared by every caller.
	 */
	protected static void clear(){
		dbListeners.clear();
	}
}
