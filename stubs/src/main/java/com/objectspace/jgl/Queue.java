package com.objectspace.jgl;

import java.util.LinkedList;

/**
 * Stand-in for JGL's Queue, which no registry here serves: a first-in, first-out queue with the
 * members SerialComm calls, safe between the thread that pushes and the one that pops.
 */
public class Queue {

  private final LinkedList<Object> items = new LinkedList<Object>();

  /** Adds an object at the back. */
  public synchronized void push(Object object) {
    items.addLast(object);
  }

  /** Removes and returns the object at the front. */
  public synchronized Object pop() {
    return items.removeFirst();
  }

  public synchronized boolean isEmpty() {
    return items.isEmpty();
  }

  public synchronized int size() {
    return items.size();
  }

  public synchronized void clear() {
    items.clear();
  }
}
