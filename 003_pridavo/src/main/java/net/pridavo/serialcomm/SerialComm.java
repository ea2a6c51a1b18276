package net.pridavo.serialcomm;

import com.objectspace.jgl.Queue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Vector;

/******************************************************************************
The SerialComm class implements an interface for communicating over
multiple serial ports through a loadable CommDevice driver.<p>

This class provides the following functionality:<p>

&#42; Open and close a port for read/write communication.<br>
&#42; Read and write control and data characters to a port.<br>
&#42; Identify when a message has been buffered and is available to be read.<br>
&#42; Detect a message termination by terminator bytes or by a fixed number of bytes.<br>
&#42; Set a specified amount of time to wait for recieving a message over a port.<br>
&#42; Setup communication parameters such as: <br>
&nbsp;&nbsp;&nbsp;baud rate, data bits, stop bits, and parity.<p>

SerialComm USAGE<br><br>
&#42;Create a SerialComm object. The no-arguement constructor uses the
net.pridavo.serialcomm.DeviceRS232 driver.<br>
&#42;Open the port with openPort and adjust the settings with setParameters.<br>
&#42;Configure additional settings if desired, for example:<br>
&nbsp;&nbsp;setLoggingMode<br>
&nbsp;&nbsp;setRetrievePartialMessages<br>
&nbsp;&nbsp;setTerminatorBytes<br>
&#42;Write to the port with writeBytes, writeString, sendBytes or sendMessage.<br>
&#42;Check for buffered input with inputAvailable or messageReady.<br>
&#42;Read messages with readBytes or readString.<br>
&#42;Close the port with close.<p>

Example for port COM1 at 19200 baud, 8 data-bits, 1 stop-bit and no parity:<br>
<code><pre>
SerialComm commport = new SerialComm();
commport.openPort("app", "COM1", 19200);
commport.setParameters(19200, 8, 1, 0);
</pre></code>

A thread may gain exclusive use of the port with lock() and give it up with release().<p>

Use setAutoReconnectOnErrors(true) to let SerialComm close and reopen the port
after device errors or repeated read timeouts.
*******************************************************************************/
public class SerialComm implements DriverHandler {

  /** Version string */
  public static final String SERIAL_COMM_VERSION = "2.0";
  /** maxBytesPerMessage, a limit to stop overrun of memory if \r never comes */
  public static final int MAX_BYTES_PER_MESSAGE = 32768;
  /** maxMessagesQueued, number of messages to keep in queue is limited */
  public static final int MAX_MESSAGES_QUEUED = 256;
  /** maxLockTime */
  public static final int MAX_LOCK_TIME = 6000;

  /////////////////// LOGGING MODES //////////////////////////
  /** No trasactions are being logged */
  public static final int LOGGING_NONE = 0; 
  /** Logs only transmitted transactions */
  public static final int LOGGING_TRANSMIT_ONLY = 1; 
  /** Logs both transmitted and received transactions */
  public static final int LOGGING_TRANSMIT_RECEIVE = 2; 
  /** Logs both transmitted and recieved transaction greater than or = threshold */
  public static final int LOGGING_TRANSMIT_RECEIVE_THRESHOLD = 3; 
  /** Logs only received transactions */
  public static final int LOGGING_RECEIVE_ONLY = 4; 
  /** Logs only recieved transactions greater than or = threshold */
  public static final int LOGGING_RECEIVE_ONLY_THRESHOLD = 5; 
  /** Returned indicating an invalid logging mode */
  public static final int LOGGING_NOT_VALID = 6;

  /** Storage for Serial Comm devices currently in use */
  private static Vector commDevices = new Vector();

  /** Queue used to store messages that have been read in*/
  @SuppressWarnings("unchecked")
  private Queue q = new Queue();
  /** milliseconds to wait between inputAvailable in method SerialComm.readBytes() */
  private int readMessageSleepTime = 10;
  /** Input from the serial port. */
  private ByteArrayOutputStream iStr = new ByteArrayOutputStream();
  /** Message terminator bytes. */
  private byte[] termBytes = new byte[] {13};
  /** Message terminator. */
  private String termString = new String(termBytes);
  /** timeout for recieving bytes*/
  private int readTimeout = 2000;
  /** Thread lock acquired state. */
  private int lockCount = 0;
  /** Locking thread object. */
  private Thread lockOwner = null;
  /** boolean to allow partial messages to be returned on timeout */
  private boolean retrievePartialMessages = false;
  /** boolean to allow flushing of buffers prior to sending data */
  private boolean autoFlushOnSend = false;
  /** bytes for logging threshold */
  private int loggingThresholdBytes = 27;
  /** Holds the method of logging to use. */
  private int loggingMode = LOGGING_NONE;
  /** stores last message sent out*/
  private byte[] lastTransmit = new byte[] {13};
  /** toggles automatic reconnection after subsequent error messages */
  private boolean autoReconnectOnErrors = false;
  /**  limit to the number of timeout errors received prior to implementing a reconnection */
  private int maxTimeoutErrors = 4;
  /** attributes to the errors received, reset after reconnection or successful message transmission */
  private int timeoutErrorCount = 0;
  /** keeps a count of the number times the reconnection method has been implemented */
  private int reconnectionAttempts = 0;
  /** Keeps track of where the log file is currently being written to. */
  private String logFile = "";
  /** Log filename output stream. */
  private FileOutputStream fos = null;
  /** Logging data out. */
  private PrintStream lps = null;
  /** numbers of byte per message*/
  private int bytesPerMessage = 0;
  /** general cross-platform serial comm device driver */
  private CommDevice commdev = null;
  /** name of the driver class for the device*/
  private String driverClassName = null;
  /** port status: 0 never opened, 1 closed, 2 closed for reopening, 3 open */
  private int portStatus = 0;
  /** Application Name used to access the port in openPort */
  private String lastAppname;
  /** Name of the port, given to openPort on last attempt. */
  private String lastPortname = "default";
  /** Configuration parameters used to open this port. */
  private String[] lastConfig;

  /** Constructor for SerialComm. Initializes misc. parameters.
  @param driverClassName Name of the Communications Device Driver class
  */
  public SerialComm(String driverClassName) {
    // Save the class name of the comm driver.
    this.driverClassName = driverClassName;
    // Load it and instantiate an instance of comm driver.
    loadDriver(this.driverClassName);
  }
  /** Constructor for SerialComm. Initializes misc. parameters.
  Uses default device = "net.pridavo.serialcomm.DeviceRS232".
  */
  public SerialComm() {
    driverClassName = "net.pridavo.serialcomm.DeviceRS232";
    // Load it and instantiate an instance of comm driver.
    loadDriver(driverClassName);
  }
  private void loadDriver(String driverName) {
    try {
      // The driver must have a public no-argument constructor; on failure commdev stays null and
      // most operations become no-ops.
      Class commdevclass = Class.forName(driverName);
      commdev = (CommDevice) commdevclass.newInstance();
    } catch (Exception e) {
      System.err.println( new Date().toString() + " Thread: " + Thread.currentThread().getName() + " SerialComm: "
          + "Unable to load Communication Driver " + driverName );
      e.printStackTrace();
    }
  }
  /** Returns the version of SerialComm in use. */
  public String getSerialCommVersion() { return SERIAL_COMM_VERSION; }
  /** Returns the name of the communications device driver class name (CommDevice) in use. */
  public String getDriverClassName() { return driverClassName; }
  /** Returns the Device name of the driver currently in use */
  public String getDriverName() {
    // The driver may be null if loading failed in the constructor, so each accessor falls back to
    // a placeholder.
    if (commdev != null) return commdev.getDeviceName();
    else return "No_Driver_Loaded";
  }
  /** Returns the Device description of the driver currently in use */
  public String getDriverDescription() {
    if (commdev != null) return commdev.getDeviceDescription();
    else return "No_Driver_Loaded";
  }
  /** Returns the Device version of the driver currently in use */
  public String getDriverVersion() {
    if (commdev != null) return commdev.getDeviceVersion();
    else return "No_Driver_Loaded";
  }
  /** For current port-in-use, returns the application name that has/wants ownership of the port. */
  public String getAppName() {
    if (commdev != null) return commdev.getDeviceAppName();
    else return "No_Driver_Loaded";
  }
  /** Returns the device port name currently in use. (Ex: COM1 or /dev/tty1 or default:...) */
  public String getPortName() {
    if (commdev != null) return commdev.getDevicePortName();
    else return "No_Driver_Loaded";
  }
  /** With no registered SerialComm objects returns null.
  With a null or empty appName returns the first registered SerialComm object,
  otherwise returns the first SerialComm object matching the appName, or null.
  */
  public static SerialComm getPortByAppName(String appName) {
    for (Enumeration h = commDevices.elements(); h.hasMoreElements();) {
      SerialComm sc = (SerialComm) h.nextElement();
      // A null or empty name matches the first registered object.
      if (appName == null || appName.equals("")) return sc;
      if ( sc.getAppName().equalsIgnoreCase(appName) ) return sc;
    }
    return null;
  }
  /** With no registered SerialComm objects returns null.
  With a null or empty portName returns the first registered SerialComm object,
  otherwise returns the first SerialComm object matching the portName, or null.
  */
  public static SerialComm getPortByPortName(String portName) {
    for (Enumeration h = commDevices.elements(); h.hasMoreElements();) {
      SerialComm sc = (SerialComm) h.nextElement();
      if (portName == null || portName.equals("") ) return sc;
      if ( sc.getPortName().equalsIgnoreCase( portName ) ) return sc;
    }
    return null;
  }
  /** Returns the first registered SerialComm object, or null if there is none.
  */
  public static SerialComm getPort() {
    return getPortByAppName("");
  }

  /** Returns available port prefix name. (Ex: SERIAL=COM OR PARALLEL=LPT OR /dev/ttyS)
  */
  public String getDevicePortNamePrefix() {
    if (commdev != null) return commdev.getDevicePortNamePrefix();
    else return "No_Driver_Loaded";
  }
  /** Returns available serial port prefix name. (Ex: SERIAL=COM OR /dev/ttyS)
  Same as getDevicePortNamePrefix(). */
  public String getSerialPortNamePrefix() {
    return getDevicePortNamePrefix();
  }

  /** Opens a comm port for transmiting/recieving strings or bytes of data.
  Configuration that does not apply to a specific Communication Device Driver will
  be ignored.
  @param appName name of application expected to be given ownership by the driver
  @param portName name of port expected to be owned by the application,
  a free form string determined by the driver (ex: COM1, LPT2).
  @param config array of configuration parameters (ex: "BAUDRATE=19200", "PORTLOCK=4000").
  @return boolean value indicating success in opening the port
  */
  public synchronized boolean openPort(String appName, String portName, String[] config) {
    if (commdev == null) return false;
    checkLock();
    if (commdev.openDevice(appName, portName, config)) {
      // Only a first open or a reopen after close() registers the handler and adds this object to
      // commDevices, so a reopen after closeSome does not add it twice.
      if (portStatus <= 1) {
        commdev.registerDriverHandler(this);
        commDevices.add(this);
      }
      lastAppname = appName;
      lastPortname = portName; // Save the portName in case we have to reopen port.
      lastConfig = config; // Save the config array in case we have to reopen port.
      commdev.resetDeviceErrorCount(); // clear the keeps track of the # errors
      timeoutErrorCount = 0;
      portStatus = 3;
      return true;
    }
    return false;
  }
  /** Opens a comm port for transmiting/recieving strings or bytes of data.
  Configuration that does not apply to a specific Communication Device Driver
  will be ignored.
  @param appName name of application expected to be given ownership by the driver
  @param portName name of port expected to be owned by the application,
  a free form string determined by the driver (ex: COM1, LPT2).
  @param bpsRate transmission baud rate (bits per second)
  @return boolean value indicating success in opening the port
  */
  public synchronized boolean openPort(String appName, String portName, int bpsRate) {
    return openPort(appName, portName, new String[] {"BAUDRATE="+bpsRate});
  }
  /** Opens the comm port using the last application name, port name
  and configuration parameters (BaudRate, etc.) provided.
  @return boolean value indicating success in opening the port
  */
  public synchronized boolean openPort() {
    // Both must be null to refuse, so a null config with a set port name is still passed to the
    // driver.
    if( lastPortname == null && lastConfig == null ) return false;
    return openPort(lastAppname, lastPortname, lastConfig);
  }

  /** closes a port */
  public synchronized void close() {
    if (commdev == null) return;
    closeSome();
    // The status is set after closeSome, which leaves it at 2, so the final state is 1 and
    // checkPort will not reopen a port closed on purpose.
    portStatus = 1; // do last
    commdev.registerDriverHandler(null);
    commDevices.remove(this);
    closeLogFile(); // clean-up the PrintStream
    try { Thread.sleep(10); }
    catch (Exception e) {}
  }
  /** closes the device without unregistering, so the port may be reopened */
  private synchronized void closeSome() {
    if (commdev == null) return;
    checkLock();
    commdev.closeDevice();
    try {
      // Unfinished input is discarded, but queued messages are kept across a reconnect.
      synchronized (iStr) { iStr.reset(); }
    } catch (Exception e) {}
    portStatus = 2; // do last
  }
  /** closes and reopens the port if errors have been encountered.
  Uses the last attempted port open connection parameters. */
  private synchronized void checkPort() {
    if (commdev == null) return;
    // if port never opened or was closed
    if (portStatus <= 1) return;
    if (!autoReconnectOnErrors) return;
    int errorCount = commdev.getDeviceErrorCount();
    // if no device errors and not too many timeout errors.
    if( errorCount <=0 && timeoutErrorCount < maxTimeoutErrors ) return;
    // If enough timeout errors, try reopening at maxTimeoutErrors intervals
    if( timeoutErrorCount > maxTimeoutErrors && (timeoutErrorCount % maxTimeoutErrors) != 0) return;
    if( portStatus == 3 ) {
    	System.err.println( new Date().toString() + " Thread: " + Thread.currentThread().getName() + " SerialComm: "
          + "Closing port and attempting to reopen: " + lastPortname );
    }
    reconnectionAttempts++;
    // closeSome sets portStatus to 2, not 1, so the following openPort skips registering this
    // object again.
    closeSome();
    try {
      Thread.sleep(100);
    } catch (InterruptedException ie) {}
    // Reopening resets the device error count and timeoutErrorCount when it succeeds; on failure
    // portStatus stays 2, so the next check tries again.
    openPort(lastAppname, lastPortname, lastConfig);
    if( portStatus == 3 ) {
      System.err.println( new Date().toString() + " Thread: " + Thread.currentThread().getName() + " SerialComm: "
          + "Port has been successfully reopened: " + lastPortname );
    }
  }

  /** Sets the application name to associated with the port.*/
  public void setAppName(String appName) { lastAppname = appName; }
  /** Sets the port name to be used with this object. */
  public void setPortName(String portName) { lastPortname = portName; }
  /** setup port parameters.<br>
  Configuration that does not apply to a specific Communication Device Driver will
  be ignored.
  @param config array of configuration parameters (ex: "BAUDRATE=19200", "PORTLOCK=4000").
  @return boolean success for setting the parameters
  */
  public synchronized boolean setParameters(String[] config) {
    if (commdev == null) return false;
    checkLock();
    boolean status = commdev.configDevice(config);
    // Record the config array only on a successful configuration.
    if (status) lastConfig = config;
    return status;
  }
  /** returns configuration array of parameters.<br>
  @return string array of configuration parameters (ex: "BAUDRATE=19200", "PORTLOCK=4000").
  */
  public String[] getConfigParameters() { return lastConfig; }

  /** setup port parameter.<br>
  Configuration that does not apply to a specific Communication Device Driver will
  be ignored.
  @param bpsRate transmission baud rate (bits per second)
  @param dataBitsNum number of data bits
  @param stopBitsNum number of stop bits
  @param parityNum parity type
  @return boolean success of setting the parameters
  */
  public synchronized boolean setParameters(
      int bpsRate, int dataBitsNum, int stopBitsNum, int parityNum) {
    return setParameters( new String[] {
      "BAUDRATE="+bpsRate, "DATABITS="+dataBitsNum, "STOPBITS="+stopBitsNum, "PARITY="+parityNum} );
  }
  /** Returns status of port.
  @return integer indicating port status
  */
  public int getPortStatus() { return portStatus; }

  /** Sets the amount of time to wait before recieving a message over a port.<br>
  @param newReadTimeout  amount of time to wait before recieving a message
  over a port.
  */
  public synchronized void setReadTimeout(int newReadTimeout) {
    checkLock(); readTimeout = newReadTimeout;
  }
  /** Retrieves the amount of time to wait before recieving a message over a port.
  @return  int value for amount of time to wait before recieving a message over a port.
  */
  public int getReadTimeout() {
    return readTimeout;
  }
  /** Enables automatic Input/Output flushing prior to sending a message.
   * @param newAutoFlushOnSend boolean value designating auto-flush (default false)
   */
  public synchronized void setAutoFlushOnSend(boolean newAutoFlushOnSend) {
    checkLock(); autoFlushOnSend = newAutoFlushOnSend;
  }
  public boolean getAutoFlushOnSend() {
    return autoFlushOnSend;
  }
  /** Sets the termination character values that a message will end
  with.<br>
  @param newTermBytes characters that represent the end of a message.
  */
  public synchronized void setTerminatorBytes(byte[] newTermBytes) {
    checkLock(); termBytes = newTermBytes;
    // A null terminator turns off terminator matching in readInput.
    if(termBytes != null) termString = new String(termBytes);
    else termString = null;
  }
  /** Retrieves the values of the currently terminating byte characters.
  @return  values of the currently terminating byte characters.
  */
  public synchronized byte[] getTerminatorBytes() { return termBytes; }
  /** Sets the termination characters that a message will end with. <br>
  This also sets the terminator byte characters to the bytes of the string.
  @param newTermString  characters that represent the end of a message.
  */
  public synchronized void setTerminatorString(String newTermString) {
    checkLock();
    if(newTermString != null) setTerminatorBytes(newTermString.getBytes());
    else setTerminatorBytes(null);
  }
  /** Retrieves the value of the currently terminating characters.
  @return string currently terminating characters.
  */
  public synchronized String getTerminatorString() { return termString; }
  /** Set method for bytesPerMessage instance variable. Sets the terminating
  condition to the number of bytes received instead of a character. If set to
  0 (the default) then this termination method is turned off. */
  public synchronized void setBytesPerMessage(int value) {
    checkLock(); bytesPerMessage = value;
  }
  /** Returns the number of bytes per message. */
  public int getBytesPerMessage() { return bytesPerMessage; }
  /** Allows readBytes to return partial messages if the port times out
   * without receiving a complete message. */
  public synchronized void setRetrievePartialMessages(boolean newRetrievePartialMessages) {
    checkLock(); retrievePartialMessages = newRetrievePartialMessages;
  }
  public boolean getRetrievePartialMessages() {
    return retrievePartialMessages;
  }
  /** milliseconds to wait between inputAvailable in method SerialComm.readBytes()*/
  public synchronized void setReadMessageSleepTime(int newReadMessageSleepTime) {
    checkLock(); readMessageSleepTime = newReadMessageSleepTime;
  }
  /** milliseconds to wait between inputAvailable in method SerialComm.readBytes()*/
  public int getReadMessageSleepTime() {
    return readMessageSleepTime;
  }

  /** Toggle method for allowing SerialComm to automatically reconnect after errors.
  @param newAutoReconnectOnErrors If true then SerialComm will attempt to reconnect after device
  errors or after maxTimeoutErrors timed-out reads.
  */
  public void setAutoReconnectOnErrors(boolean newAutoReconnectOnErrors) {
    this.autoReconnectOnErrors = newAutoReconnectOnErrors;
  }
  /** Returns the auto reconnect setting.*/
  public boolean getAutoReconnectOnErrors() {
    return autoReconnectOnErrors;
  }
  /** Set method for maxTimeOutErrors instance variable. This instance variable determines
  the number of timed-out reads after which a reconnection is attempted.*/
  public void setMaxTimeoutErrors(int newMaxTimeoutErrors) {
    this.maxTimeoutErrors = newMaxTimeoutErrors;
  }
  /** Get method for maxTimeOutErrors instance variable. This instance variable determines
  the number of timed-out reads after which a reconnection is attempted.*/
  public int getMaxTimeoutErrors() { return maxTimeoutErrors; }
  /**  keeps a count of the number times the reconnection method has been implemented */
  public int getReconnectionAttempts() { return reconnectionAttempts; }
  /**  reset the count of the number times the reconnection method has been implemented */
  public void resetReconnectionAttempts() { reconnectionAttempts = 0; }


  public CommDevice getCommDevice() {
    return commdev;
  }

  /** Sets the logging mode used to determine what is logged.<br/>
  @param newLoggingMode Should be set using the LOGGING_ constants
  */
  public synchronized void setLoggingMode(int newLoggingMode) {
    checkLock(); loggingMode = newLoggingMode;
  }
  /** Retrieves logging mode currently being used.*/
  public int getLoggingMode() { return loggingMode; }
  /** Sets the threshold limit for logging when a LOGGING_..._THRESHOLD mode is used.*/
  public synchronized void setLoggingThresholdBytes(int newLoggingThresholdBytes) {
    checkLock(); loggingThresholdBytes = newLoggingThresholdBytes;
  }
  /** Retrieves threshold limit for logging when a LOGGING_..._THRESHOLD mode is used.*/
  public int getLoggingThresholdBytes() { return loggingThresholdBytes; }

  /** Checks if there is any buffered input.
  @return  Number of bytes of buffered input.
  */
  public synchronized int inputAvailable() {
    checkLock();
    checkPort();
    synchronized(iStr) { return iStr.size(); }
  }
  /** Checks if Input terminated by termination string.
  @return  Number of queued messages.
  */
  public synchronized int messageReady() {
    checkLock();
    checkPort();
    return q.size();
  }

  /** Writes a series of bytes/control characters to the port. <br>
  Note that special control characters may need to be written as hex or
  decimal characters, ie., 0xFF for HEX, 13 for ENTER.
  @param buffer bytes of characters to write to the port.
  */
  public synchronized void writeBytes(byte[] buffer) {
    if (commdev == null) return;
    checkLock();
    checkPort();
    // Writes are dropped silently when the port was never opened or was closed, and IO errors are
    // ignored.
    if(portStatus <= 1) return;
    try {
      logTransmit(buffer);
      commdev.sendDeviceData(buffer);
    } catch (IOException e) {}
  }
  /** Writes a String message to the serial port.
  @param s message(String) to write to the serial port.
  */
  public synchronized void writeString(String s) {
    writeBytes( s.getBytes() );
  }
  /** Flushes the device, all buffered input and all messages.
  */
  public synchronized void flush() {
    if (commdev == null) return;
    checkLock();
    // Clearing the queue and buffer under the iStr monitor keeps readInput from adding a
    // half-reset message in between.
    synchronized (iStr) {
      commdev.flushDevice();
      q.clear();
      iStr.reset();
    }
  }
  /** Flushes the CommDevice and all messages, reading until nothing more arrives.
  */
  public synchronized void flushDevice() {
    checkLock();
    flush();
    // Reads up to 100 times with a 500 ms wait each, about 50 seconds at most, stopping at the
    // first empty read. This drains messages only while a terminator is set or partial retrieval
    // is on, since otherwise readBytes returns empty.
    for (int k=0; k<100; k++) {
      byte[] clrb = readBytes(500);
      if (clrb.length == 0) break;
    }
    // Clears again because partial reads may leave stray input behind.
    flush();
  }

  /** Retrieves Input without removal from stack, but not any messages. Use flush to strip all.
  @return byte array input from the serial port.
  */
  public synchronized byte[] readBytesInput() {
    checkLock();
    checkPort();
    synchronized (iStr) { return iStr.toByteArray(); }
  }
  /** Retrieves Input and removes from stack, but not any messages. Use flush to strip all.
  @return byte array input from the serial port.
  */
  public synchronized byte[] readBytesInputClear() {
    checkLock();
    checkPort();
    synchronized (iStr) {
      byte[] bytes = iStr.toByteArray();
      iStr.reset();
      return bytes;
    }
  }
  /** Retrieves input buffer from stack without removal, but not any messages.
  @return String message from the serial port.
  */
  public synchronized String readStringInput() {
    checkLock(); return new String( readBytesInput() );
  }
  /** Retrieves the input buffered, removes from stack, use flush to strip all.
  @return String message from the serial port.
  */
  public synchronized String readStringInputClear() {
    checkLock(); return new String( readBytesInputClear() );
  }

  /** Waits for and retrieves a byte message buffered up to the designated max timeout
  or attempts to retrieve partialMessage buffered from the timing-out attempt.
  @param timeOutMsec maximum amount of time to wait for terminator in milliseconds.
  @return byte message from the serial port.
  */
  @SuppressWarnings("unchecked")
  public synchronized byte[] readBytes(int timeOutMsec) {
    checkLock();
    checkPort();
    if (portStatus <= 1) return new byte[0];
    // The timeout counts from here; it does not include time spent in checkLock or checkPort.
    long deadline = System.currentTimeMillis() + timeOutMsec;
    for (;;) {
      // Check to see if a message is ready.
      synchronized (iStr) {
        if (!q.isEmpty()) {
          // Any message received clears the timeout count that checkPort uses to decide on
          // reconnecting.
          timeoutErrorCount = 0;
          return (byte[]) q.pop();
        }
      }
      // sleep a bit
      try { Thread.sleep(readMessageSleepTime); }
      catch (InterruptedException e) {}
      // Check again.
      synchronized (iStr) {
        if (!q.isEmpty()) {
          timeoutErrorCount = 0;
          return (byte[]) q.pop();
        }
      }
      // The queue is checked once more after the sleep, so a message that arrives just at the
      // deadline is still returned rather than counted as a timeout.
      if (System.currentTimeMillis() >= deadline) {
        // return any partial message and clear the input buffer
        timeoutErrorCount++;
        byte[] bytes = new byte[0];
        // Without partial retrieval the unterminated bytes stay buffered and become the start of
        // the next message.
        if (retrievePartialMessages) {
          synchronized (iStr) {
            bytes = iStr.toByteArray();
            iStr.reset();
          }
        }
        return bytes;
      }
    }
  }
  /** Waits for and retrieves a byte message buffered up to current max read timeout.
  @return  byte message from the serial port.
  */
  public synchronized byte[] readBytes() {
    checkLock();
    return readBytes(readTimeout);
  }
  /** Sets the number of bytes per message, then waits for and retrieves a byte message
  buffered up to current max read timeout.
  @return  byte message from the serial port.
  */
  public synchronized byte[] readNumberOfBytes(int numberBytes) {
    checkLock();
    // The byte count applies only while no terminator is set, and it stays in effect for later
    // reads.
    setBytesPerMessage(numberBytes);
    return readBytes(readTimeout);
  }
  /** Retrieves a String message from the port buffered up to the designated max timeout
  or attempts to retrieve partialMessage buffered from the timing-out attempt.
  @param timeOutMsec maximum amount of time to wait for terminator in milliseconds.
  @return String message from the serial port.
  */
  public synchronized String readString(int timeOutMsec) {
    checkLock(); return new String( readBytes(timeOutMsec) );
  }
  /** Waits for a message from the port up to the current max read timeout.
  @return  String message from the serial port.
  */
  public synchronized String readString() {
    checkLock(); return new String( readBytes() );
  }

  /** Sends a message to the device's output port and waits for the response, up to the max timeout,
  or attempts to retrieve partialMessage buffered from the timing-out attempt.
  @param bytes byte array of characters to write to the port.
  @param timeOutMsec maximum amount of time to wait for response in milliseconds.
  @return byte[] response from the port.
  */
  public synchronized byte[] sendBytes(byte[] bytes, int timeOutMsec) {
    checkLock();
    // Flushing before the write keeps a stale reply from being returned as the answer to this
    // request.
    if (autoFlushOnSend) flush();
    writeBytes(bytes);
    return readBytes(timeOutMsec);
  }
  /** Sends a message to the device's output port and waits for the response, up to the current max timeout.
  @param bytes byte array of characters to write to the port.
  @return byte[] response from the port.
  */
  public synchronized byte[] sendBytes(byte[] bytes) {
    checkLock(); return sendBytes(bytes,readTimeout);
  }
  /** Sends a message to the device's output port and waits for the response, up to the max timeout,
  or attempts to retrieve partialMessage buffered from the timing-out attempt.
  With auto-flush enabled, any prior input is flushed out prior to the send.
  @param message string message to send to the port.
  @param timeOutMsec maximum amount of time to wait for response in milliseconds.
  @return String response from the port.
  */
  public synchronized String sendMessage(String message, int timeOutMsec) {
    checkLock();
    if (autoFlushOnSend) flush();
    writeString(message);
    return readString(timeOutMsec);
  }
  /** Sends a message to the device's output port and waits for the response, up to the current max timeout.
  With auto-flush enabled, any prior input is flushed out prior to the send.
  @param message string message to send to the port.
  @return String response from the port.
  */
  public synchronized String sendMessage(String message) {
    checkLock(); return sendMessage(message,readTimeout);
  }

  /** This method is used to get a configuration parameter the was provided in the array.
  @return String containing the value of the parameter corresponding to the string to match,
  or an empty String if none was found.
  */
  public static String getConfig(String[] config, String configToMatch) {
    for( int i=0; i < config.length; i++) {
      try {
        // This is a case-insensitive substring match, so the first entry containing the key wins:
        // "RATE" would match "BAUDRATE=19200". Null entries are skipped by the catch.
        if( config[i].toUpperCase().indexOf( configToMatch.toUpperCase() ) >= 0 ) {
          int pos = config[i].indexOf( (int)'=' );
	  // Needs a key before '=' and at least one character after it; "BAUDRATE=" yields no value.
	  if( pos > 0 && config[i].length() > pos+1) { return config[i].substring( pos+1 ); }
        }
      }
      catch (java.lang.NullPointerException npe) {} // just continue to the next config statement
    }
    return "";
  }
  /** This method is used to get an integer configuration parameter that was provided in the array.
  @return integer containing the value of the parameter corresponding to the string to match,
  or -1 if there was no integer parameter corresponding to the string to match.
  */
  public static int getConfigInt(String[] config, String configToMatch) {
    // -1 marks a missing or unparsable value, so a real -1 cannot be told apart from that.
    int val = -1;
    String strVal = getConfig( config, configToMatch );
    if( strVal.length() > 0) {
      try {
        val = Integer.parseInt( strVal );
      }
      catch (Exception e ) {
        System.out.println("SerialComm: Error parsing integer config parameter: " + configToMatch + "=" + strVal );
      }
    }
    return val;
  }

  // Locking methods for thread safety.

  /** Waits while another thread holds the lock, breaking the lock
  after MAX_LOCK_TIME waits */
  private void checkLock() {
    int limit = 0;
    // While another thread owns the lock, waits in 100 ms steps; after more than MAX_LOCK_TIME
    // steps, about 600 seconds, the lock is broken rather than waited on forever. The caller must
    // already hold this object's monitor for wait.
    while (lockOwner != null && lockOwner != Thread.currentThread()) {
      try { wait(100);
      } catch (InterruptedException e) {}
      // breakLock does not notify, so other waiters wake only when their own 100 ms wait ends.
      if (limit++ > MAX_LOCK_TIME) breakLock();
    }
  }
  /** Method to acquire lock for current thread, re-entrant for the owning thread */
  private boolean aquire() {
    // Re-entrant: the owner may lock again, and must call release once for each lock.
    if (lockOwner == null) {
      lockOwner = Thread.currentThread();
      lockCount = 1;
      return true;
    }
    if (lockOwner == Thread.currentThread()) {
      lockCount++;
      return true;
    }
    return false;
  }
  /** Method that periodically checks availability of lock and breaks lock if
  those checks fail resulting in the clearing of the lock */
  public synchronized void lock() {
    int limit = 0;
    while (!aquire()) {
      try { wait(100);
      } catch (InterruptedException e) {}
      // A lock held too long is taken from its owner, so a thread holding the lock cannot count on
      // keeping it.
      if (limit++ > MAX_LOCK_TIME) breakLock();
    }
  }
  /** Method to release the lock held by the current thread */
  public synchronized void release() {
    // Calls from a thread that is not the owner are ignored.
    if (lockOwner != Thread.currentThread()) return;
    if (lockCount > 0) lockCount--;
    if (lockCount <= 0) {
      lockCount = 0;
      lockOwner = null;
      // Wakes threads waiting in checkLock or lock so they need not wait out their 100 ms.
      notifyAll();
    }
  }
  /** Clears the lock regardless of its owner */
  private void breakLock() {
    lockCount = 0;
    lockOwner = null;
  }

  /** Returns filename that will contain today's log entries: YYYYMMDD_ROUTE.log,
  with ':' in the route replaced by '_'<br>
  @return Filename of log entry.
  */
  private String getLogFilename() {
    GregorianCalendar gc = new GregorianCalendar();
    String year = String.valueOf(gc.get(GregorianCalendar.YEAR));
    // Calendar months start at 0, hence +1; for March 5 the name becomes "...0305_route.log".
    String month = String.valueOf(gc.get(GregorianCalendar.MONTH) + 1);
    String date = String.valueOf(gc.get(GregorianCalendar.DATE));

    if (month.length() < 2) {
      month = "0" + month; //force to two digits
    }
    if (date.length() < 2) {
      date = "0" + date; //force to two digits
    }
    String identifier = "No_Driver_Loaded";
    if( commdev != null ) identifier = commdev.getRouteToHost();
    // ':' is replaced because it is not valid in file names on some systems.
    return (year + month + date + "_" + identifier.replace(':','_') + ".log");
  }

  /** Changes the PrintStream so it can log to file to the one specified.*/
  private boolean openLogFile(String file) {
    closeLogFile();
    try {
      // Opens in append mode, so reopening the same day continues the existing file.
      fos = new FileOutputStream(file, true); //append
      lps = new PrintStream(fos, true); //true enables auto-flush
      logFile = file;
    } catch (IOException e) {
      System.out.println("SerialComm: Could not open log file to log transactions: " + file);
      return false;
    }
    return true;
  }
  /** Closes the logging PrintStream.*/
  private void closeLogFile() {
    if(lps != null) {
      lps.close();
      lps = null;
      fos = null;
      logFile = "";
    }
  }
  /** Opens today's log file if it is not the one currently open.*/
  private void checkLogFile() {
    String newfile = getLogFilename();
    // Compares against the name for today, so the log switches to a new file when the date
    // changes.
    if(!newfile.equals(logFile) || lps == null) openLogFile(newfile);
  }
  /** Logs data being transmitted to the log */
  private void logTransmit(byte[] bytes) {

    // Transmissions are only logged with the following modes...
    if(loggingMode < LOGGING_TRANSMIT_ONLY || loggingMode > LOGGING_TRANSMIT_RECEIVE_THRESHOLD) return;

    if(loggingMode == LOGGING_TRANSMIT_RECEIVE_THRESHOLD) {
      // In the transmit-receive threshold mode the transmit is held back and written only together
      // with a large enough reply.
      lastTransmit = bytes.clone(); // store to possibly play with
    } else {
      checkLogFile();
      if (lps != null) lps.write(bytes, 0, bytes.length);
    }
  }
  /** Logs received data to the log file */
  private void logReceive(byte[] bytes)
  {
    // received messages only happen when the following modes are set...
    if(loggingMode < LOGGING_TRANSMIT_RECEIVE || loggingMode > LOGGING_RECEIVE_ONLY_THRESHOLD) return;

    if( loggingMode == LOGGING_TRANSMIT_RECEIVE_THRESHOLD ) {
      // Logged when either side reaches the threshold; the saved transmit is then emptied so it is
      // written once.
      if(bytes.length >= loggingThresholdBytes || lastTransmit.length >= loggingThresholdBytes) {
        checkLogFile();
        if (lps != null) {
          if (lastTransmit.length > 0) lps.write(lastTransmit, 0, lastTransmit.length);
          lps.write(bytes, 0, bytes.length);
        }
        lastTransmit = new byte[0];
      }
    } else if( loggingMode == LOGGING_RECEIVE_ONLY_THRESHOLD ) {
      if(bytes.length >= loggingThresholdBytes) {
        checkLogFile();
        if (lps != null) lps.write(bytes, 0, bytes.length);
      }
    } else {
      // otherwise, we just spill our guts...
      checkLogFile();
      if (lps != null) lps.write(bytes, 0, bytes.length);
    }
  }
  @SuppressWarnings("unchecked")
  public void readInput(ByteArrayInputStream port) {
    // Holding the iStr monitor keeps this driver callback from interleaving with reads, resets and
    // flushes of the buffer; the message queue is pushed here under the iStr monitor rather than
    // the SerialComm monitor.
    synchronized (iStr) {
      byte b = 0;
      // Drains the stream one byte at a time so every byte is checked for message termination.
      while (port.available() > 0) { // while there is something to read
        b = (byte) port.read(); // read one byte at a time until buffer is emptied
        // An input that never terminates is discarded once it exceeds MAX_BYTES_PER_MESSAGE, so
        // the buffer stays capped at 32769 bytes and a later terminator still ends a new message.
        if(iStr.size() > MAX_BYTES_PER_MESSAGE) iStr.reset();
        iStr.write(b);
        // if last append is same as that of a terminator and already stored byte is terminator
        if (termBytes != null) {
          // A terminator is recognised only when the newest byte equals the last terminator byte
          // and the whole buffer, decoded as a String, ends with termString; for the default {13},
          // "OK\r" queues the three bytes "OK\r", terminator included. The buffer text is rebuilt
          // on every such byte, so cost grows with buffer size.
          if ((b == termBytes[termBytes.length-1])
            && (iStr.toString().endsWith(termString))) {
            // add a limit to stop overrun of memory
            if(q.size() <= MAX_MESSAGES_QUEUED) {
              // if the message queue limit not reached
              byte[] str = iStr.toByteArray();
              q.push(str);
              logReceive(str);
            }
            iStr.reset();
          }
          // fixed number of bytes per message
        } else if (bytesPerMessage > 0) {
          // This branch is reached only when termBytes is null, so a fixed message length takes
          // effect only after setTerminatorBytes(null) or setTerminatorString(null).
          if (iStr.size() >= bytesPerMessage) {
            if(q.size() <= MAX_MESSAGES_QUEUED) {
              byte[] str = iStr.toByteArray();
              q.push(str);
              logReceive(str);
            }
            iStr.reset();
          }
        } else logReceive(new byte[] {b});  // all data passed on
      }
    }
  }
}
