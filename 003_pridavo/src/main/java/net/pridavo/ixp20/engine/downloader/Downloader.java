package net.pridavo.ixp20.engine.downloader;

import net.pridavo.ixp20.types.Transaction_98;
import net.pridavo.ixp20.ui.FrmMain;

/**
 * The Class Downloader.
 */
public class Downloader {

	/** The poll delay. */
	private long POLL_DELAY = 10;

	/** The stop. */
	private boolean stop = false;
	
	/** Set once the first poll has returned status OK. */
	private static boolean INITIAL_LOAD_COMPLETE = false;

	/**
	 * Instantiates a new downloader.
	 */
	public Downloader() {

		// Polling starts as soon as the object is constructed; Poller is used only as a Runnable.
		Thread p = new Thread(new Poller());
		p.setName("Downloader");
		p.start();

	}

	/**
	 * Poll.
	 * 
	 * @throws Exception 
	 *             the exception
	 */
	private void poll() throws Exception {
		
		//once the poll succeeds, slow down polling and enable the reports
		if( Transaction_98.poll() == 0 ){
			// Polls every 10 ms until the first OK result, then every 1000 ms; the menu is enabled
			// again on each later OK poll.
			POLL_DELAY = 1000;
			INITIAL_LOAD_COMPLETE = true;
			FrmMain.getFrame().enableReportMenu();
		}
	}

	/**
	 * The Class Poller.
	 */
	public class Poller extends Thread {

		/**
		 * {@inheritDoc}
		 * 
		 * @see java.lang.Thread#run()
		 */
		public void run() {
			// stop is never set in this class and is not volatile, so the loop runs for the life
			// of the application.
			while (!stop) {
				try {
					Thread.sleep(POLL_DELAY);
					poll();
				} catch (Exception e) {
					// Failures are logged and polling continues.
					e.printStackTrace();
				}
			}
			System.err.println("Poller thread exited");
		}
	}
}
