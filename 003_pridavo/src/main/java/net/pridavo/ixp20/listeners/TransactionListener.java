package net.pridavo.ixp20.listeners;

import net.pridavo.ixp20.types.Transaction_98;

/**
 * Receives each transaction that TransactionManager passes on.
 */
public interface TransactionListener {

	public void transactionReceived(Transaction_98 transaction);
}
