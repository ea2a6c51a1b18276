/*
 * Provides a reentrant lock held by one thread at a time, built on this object's monitor.
 * nb_aquire claims or re-enters the lock, the blocking aquire variants retry it between waits, and
 * release counts down nested holds and wakes a waiter once the count reaches zero. The owner must
 * match each acquire with one release before another thread can get in.
 */
package net.pridavo.utility.thread;

import java.io.Serializable;
import java.util.Date;

public class Mutex implements Serializable
{

        private int     lock_count = 0;
        private Thread      owner = null;


	    /**
	     * nb_aquire
	     * Non-blocking aquire
	     * @return boolean - true if lock achieved; else false
	     */
        public synchronized boolean nb_aquire()
        {
            if (owner == null)
            {
                owner = Thread.currentThread();
                lock_count = 1;
                return true;
            }
            else if (owner == Thread.currentThread())
            {
                lock_count++;
                return true;
            }
            return false;
        }

        public synchronized void  aquire()
        {
            while (nb_aquire() == false)
            {
                try
                {
                    wait(30000);  // ms
                } catch (InterruptedException e)
                {
		            System.err.println(new Date().toString() + " Thread: " + Thread.currentThread().getName() + " Mutex aquire interrrupted " + e);
                }
            }
        }

        /**
         * Each pass waits only for the time still left; with a timeout of 1000 and a wake-up after
         * 400 ms, the second wait is 600. A timeout of zero or less tries once and returns.
         */
        public synchronized boolean aquire(long timeout)
        {
            boolean ok = false;
            long dt = 0, start_time = System.currentTimeMillis();
            int     rcount=0;

            ok = nb_aquire();
            dt = start_time;
            while (ok == false && (start_time+timeout) > dt)
            {
                try
                {
                    wait(timeout - (dt - start_time));
                } catch (InterruptedException e)
                {
		            System.err.println(new Date().toString() + " Thread: " + Thread.currentThread().getName() + " Mutex aquire-long interrrupted " + e);
                }
                dt = System.currentTimeMillis();
                ok = nb_aquire();
            }

            return ok;
        }

        public synchronized boolean release()
        {
            if (owner != Thread.currentThread())
                return false;

            lock_count--;

            if (lock_count <= 0)
            {
                owner = null;
    	        // Wakes one waiting thread, which then retries nb_aquire.
    	        notify();
    	    }


            return true;
        }
}
