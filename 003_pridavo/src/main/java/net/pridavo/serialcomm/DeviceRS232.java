package net.pridavo.serialcomm;

import gnu.io.CommPortIdentifier;
import gnu.io.PortInUseException;
import gnu.io.SerialPort;
import gnu.io.SerialPortEvent;
import gnu.io.SerialPortEventListener;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.Enumeration;

/**
 * RS232 serial port communication device. Opens a serial port, sends data
 * to it and passes received data on to the registered driver handler.
 */
public class DeviceRS232 implements CommDevice,SerialPortEventListener
{
	public static final String DEVICE_NAME = "RS232 Serial Port";

	/**
	 * Not final, and getConfigParms uses this text as a config key, so changing it changes which
	 * entry sets the port name.
	 */
	public static String DEVICE_DESCRIPTION = "RS232 Serial Port eg. COM1 or ttys0";

	public static final String DEVICE_VERSION = "2.0";

	public static final String BAUDRATE = "BAUDRATE";

	public static final String DATABITS = "DATABITS";

	public static final String STOPBITS = "STOPBITS";

	public static final String PARITY = "PARITY";

	// The application name holding the port
	private  String deviceAppName = "Not_Assigned";

	// The port name
	private  String devicePortName = "Not_Assigned";

	private DriverHandler driverHandler = null;

	// Count of errors any read/write errors
	private int errorCount = 0;

	// port resources
	private CommPortIdentifier portId;
	private InputStream inputStream;
	private OutputStream outputStream;
	private SerialPort serialPort;

	// serial port configuration settings
	private int baudRate  = 38400;
	private int dataBits  = SerialPort.DATABITS_8;
	private int stopBits  = SerialPort.STOPBITS_1;
	private int parity    = SerialPort.PARITY_NONE;

	public String getDeviceName()
	{
	  return DEVICE_NAME;
	}

	@Override
	public int getHostPortNumber() {
		throw new UnsupportedOperationException("Not supported for RS232 driver");
	}
	
	public String getRouteToHost()
	{
	  return devicePortName;
	}
	
	public String getDeviceDescription()
	{
		return DEVICE_DESCRIPTION;
	}

	public String getDeviceVersion()
	{
		return DEVICE_VERSION;
	}

	public void registerDriverHandler(DriverHandler dh)
	{
		this.driverHandler = dh;
	}


	/**
	 * Open the RS232 serial port, if it can be found.
	 * @return true if found, else false.
	 */
	public boolean openDevice(String appName, String portName, String[] configData)
	{
		// Console messages are shown only with no handler or a port status of at most 1.
		boolean showMessages = true;
		if (driverHandler != null) {
			if (driverHandler.getPortStatus() > 1)
			{
				showMessages = false;
			}
		}

		// Settings are read before opening so setSerialPortParams below uses the configured
		// values.
		getConfigParms(configData);
		Enumeration portEnumeration = CommPortIdentifier.getPortIdentifiers();
		while ( portEnumeration.hasMoreElements() )
		{
			portId = (CommPortIdentifier) portEnumeration.nextElement();

			if ( portId.getPortType() == CommPortIdentifier.PORT_SERIAL )
			{
				if ((portId.getName().equals(portName)))
				{
					if (showMessages) {
						System.out.println("Device RS232: Found " + portName + " - Opening Port");
					}
					try
					{
						// create the port to lock the resource
						serialPort = (SerialPort) portId.open(appName, 2000);

						// Create the resource streams required
						inputStream = serialPort.getInputStream();
						outputStream = serialPort.getOutputStream();

						// Add a notifier for data in buffer
						serialPort.addEventListener(this);
						// Data arrival is delivered to serialEvent on the port's event thread.
						serialPort.notifyOnDataAvailable(true);

						// lock in the device settings
						serialPort.setSerialPortParams(baudRate, dataBits, stopBits,  parity);

						// Save the variables to make sure they are valid
						deviceAppName = appName;
						devicePortName = portName;

						return true;
					}
					catch (PortInUseException pe)
					{
						if (showMessages) System.err.println(new Date().toString()+" Thread: "+Thread.currentThread().getName()+" DeviceRS232: Unable to initialize port: " + portName + ". Port is unavailable." );
					}
					catch (Exception e)
					{
						if (showMessages) System.err.println(new Date().toString()+" Thread: "+Thread.currentThread().getName()+" DeviceRS232: Unable to initialize port: " + portName + " - " + e.toString());
					}
				}
			}
		}
		// Reached when no serial port matched or opening failed; portId is cleared in both cases.
		portId = null;
		return false;
	}

	/**
	 *
	 * @param configData config array
	 * @return always return true
	 */
	public boolean configDevice(String configData[])
	{
		getConfigParms(configData);
		return true;
	}

	/**
	 *	Stop and close the device
	 */
	public void closeDevice()
	{
		try {
			if ( serialPort != null)
			{
				// The listener is removed before closing; any exception is ignored and portId is
				// cleared regardless. devicePortName is kept.
				serialPort.removeEventListener();
				serialPort.close();
				serialPort = null;
				inputStream = null;
				outputStream = null;
				deviceAppName = "";
			}
		}
		catch (Exception e) {}
		portId = null;
	}

	/**
	 * Handle an event on the serial port.
	 * Reads in the available data when data arrives, other events are ignored.
	 * @param event SerialPortEvent
	 */
	public void serialEvent(SerialPortEvent event)
	{
		// Only DATA_AVAILABLE causes a read; line-status and error events are ignored.
		switch(event.getEventType())
		{
			case SerialPortEvent.BI:
			case SerialPortEvent.OE:
			case SerialPortEvent.FE:
			case SerialPortEvent.PE:
			case SerialPortEvent.CD:
			case SerialPortEvent.CTS:
			case SerialPortEvent.DSR:
			case SerialPortEvent.RI:
			case SerialPortEvent.OUTPUT_BUFFER_EMPTY:
				break;
			case SerialPortEvent.DATA_AVAILABLE:
				readInput();
				break;
			default:
				break;
		}
	}

	/**
	 * Read all available bytes from the port and pass each chunk
	 * on to the driver handler.
	 */
	private void readInput()
	{
		byte[] readBuffer = new byte[0];

		try
		{
			int availableBytes;
			// Drains until nothing is available, passing each chunk separately; without a handler
			// the bytes are read and dropped.
			while ((availableBytes = inputStream.available()) > 0)
			{
				readBuffer = new byte[availableBytes];

				int bytesRead = inputStream.read(readBuffer);

				if (driverHandler != null) {
					driverHandler.readInput(new ByteArrayInputStream(readBuffer,0,bytesRead));
				}
			}
		}
		catch (IOException e)
		{
			errorCount++;
			// The logged buffer is only the last chunk read.
			System.err.println(new Date().toString()+" Thread: "+Thread.currentThread().getName()+" DeviceRS232: Error receiving data " + e.toString()+ " " + new String(readBuffer));
		}
	}
	/**
	 * Send bytes to the RS232 device, not checking for synchronous messages here
	 * @param data The byte array of data sent to the client
	 * @throws IOException if an I/O error occurs
	 */
	public void sendDeviceData(byte[] data) throws IOException
	{
		try
		{
			// With no open port the data is silently dropped.
			if ( outputStream != null) {
				outputStream.write(data);
			}
		}
		catch (IOException e)
		{
			errorCount++;
			System.err.println(new Date().toString()+" Thread: "+Thread.currentThread().getName()+" DeviceRS232: Error sending data " + e.toString()+ " " + new String(data));
			// Rethrown with only the message text, after the error count is raised.
			throw new IOException(e.toString());
		}
	}
	/**
	 * Not supported in serial port communications.
	 */
	public void flushDevice()
	{
	}

	/**
	 * @return Number of recorded read/write errors
	 */
	public int getDeviceErrorCount()
	{
		return errorCount;
	}

	/**
	 * Reset the error counter
	 */
	public void resetDeviceErrorCount()
	{
		errorCount = 0;
	}

	/**
	 * @return the application name (set during port creation)
	 */
	public String getDeviceAppName()
	{
		return deviceAppName;
	}

	/**
	 * @return the port name (set during port creation)
	 */
	public String getDevicePortName()
	{
		return devicePortName;
	}

	/**
	 * @return the readable prefix of ports supported by this device
	 */
	public String getDevicePortNamePrefix()
	{
		// Returns the first port name with trailing digits stripped, e.g. "COM12" gives "COM" and
		// "/dev/ttyS0" gives "/dev/ttyS". All-digit names are skipped, and "UNK" means none were
		// usable.
		Enumeration<?> e = CommPortIdentifier.getPortIdentifiers();
		while (e.hasMoreElements())
		{
			String str = ((CommPortIdentifier) e.nextElement()).getName();
			if (str != null)
			{
				// remove all ending digits
				while (str.length() > 0) {
					int indxlast = str.length()-1;
					char lastCh = str.charAt(indxlast);
					if (Character.isDigit(lastCh)) {
						str = str.substring(0, indxlast);
					}
					else break;
				}
				
				if (str.length() > 0) return str;
			}
		}
		return "UNK";
	}
	
	/**
	 * Fetch the configuration parameters if there are any.
	 * @param cfg Array of strings as config parameters
	 */
	private void getConfigParms(String cfg[])
	{
		// check and add any of the supported configuration settings
		if (SerialComm.getConfig(cfg,DeviceRS232.DEVICE_DESCRIPTION).length() > 0) devicePortName = SerialComm.getConfig(cfg,DeviceRS232.DEVICE_DESCRIPTION);

		// A negative result keeps the current value; only the baud rate logs that.
		int tempInt  = SerialComm.getConfigInt(cfg,DeviceRS232.BAUDRATE);
		if ( tempInt < 0 )
		{
			System.err.println(new Date().toString()+" Thread: "+Thread.currentThread().getName()+" DeviceRS232: Using default baudrate " +baudRate);
		}
		else {
			baudRate = tempInt;
		}

		tempInt  = SerialComm.getConfigInt(cfg,DeviceRS232.DATABITS);
		if ( tempInt >= 0 ) {
			// Used unchecked by setSerialPortParams, so values must be the SerialPort constant
			// values.
			dataBits = tempInt;
		}

		tempInt  = SerialComm.getConfigInt(cfg,DeviceRS232.STOPBITS);
		if ( tempInt >= 0 ){
			stopBits = tempInt;
		}

		tempInt  = SerialComm.getConfigInt(cfg,DeviceRS232.PARITY);
		if ( tempInt >= 0 ) {
			parity = tempInt;
		}
	}
}
