package net.pridavo.serialcomm;

import java.io.IOException;

/**
 * A device driver that SerialComm loads by class name and drives: it opens, configures and
 * closes a port, sends bytes to it, and hands what it reads to the registered DriverHandler.
 */
public interface CommDevice {

  String getDeviceName();

  int getHostPortNumber();

  String getRouteToHost();

  String getDeviceDescription();

  String getDeviceVersion();

  /** Received data goes to this handler; null stops the delivery. */
  void registerDriverHandler(DriverHandler driverHandler);

  boolean openDevice(String deviceAppName, String deviceIdentifier, String[] deviceSettings);

  boolean configDevice(String[] deviceSettings);

  void closeDevice();

  /**
   * Failure here is an IOException, not a false return as with openDevice and configDevice.
   */
  void sendDeviceData(byte[] buffer) throws IOException;

  void flushDevice();

  int getDeviceErrorCount();

  void resetDeviceErrorCount();

  String getDeviceAppName();

  String getDevicePortName();

  String getDevicePortNamePrefix();
}
