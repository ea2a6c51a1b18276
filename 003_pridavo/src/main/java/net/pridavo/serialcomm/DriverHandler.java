package net.pridavo.serialcomm;

import java.io.ByteArrayInputStream;

/**
 * What a CommDevice reports to: the port's status and the bytes it read.
 */
public interface DriverHandler {

  /** 0 never opened, 1 closed, 2 closed for reopening, 3 open. */
  int getPortStatus();

  /**
   * The bytes arrive in memory, so reading the stream never blocks.
   */
  void readInput(ByteArrayInputStream in);
}
