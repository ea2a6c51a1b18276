package net.pridavo.serialcomm;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.AsynchronousCloseException;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.SocketChannel;
import java.util.Date;

/**
 * This class contains methods for interacting with a TCP/IP Socket. 
 * 
 * The Driver Handler assigned to this device is invoked by this class to pass any data read by the reader task.<p>
 * 
 * When the channel has been flagged for reset, this class attempts to reconnect to the Socket before sending data.<p>
 * 
 * Data sent and received over the socket connection is passed through a driver class implementing the CryptoDevice Interface. 
 * The driver is specified by the CRYPTO_DRIVER setting in the optional device settings. <p>
 * 
 * If the CRYPTO_DRIVER device setting is not set then the CryptoNone driver will be loaded.<p>
 * 
 */
public class DeviceTcpipSocket implements CommDevice
{
    private InetSocketAddress socketAddress;

    // Device specific Crypto Driver
    private CryptoDevice crypto = null;
    
    //
    // Driver general information.
    //
    public static final String DEVICE_NAME = "TCP/IP Socket";
    public static String DEVICE_DESCRIPTION = "A Single TCP/IP Connection to a Socket Server";
    public static final String DEVICE_VERSION = "2.0";
    public static final int MAX_BYTES_PER_MESSAGE = 32768;
    
    //
    // Device optional configuration settings
    //
    public static final String HOSTNAME = "HOSTNAME";
    public static final String HOSTPORT = "HOSTPORT";
    
    //
    // Internal state
    //
    private String deviceAppName = "Not_Assigned";
    private String devicePortName = "Not_Assigned";
    private String[] deviceConfig = null;
    private DriverHandler driverHandler = null;
    private int errorCount = 0;
    private SocketChannel channel;
    private boolean readerExitFlag = false;
    private String hostName = "127.0.0.1";
    private int hostPort = 10001;  // default port
    private boolean resetChannel = false;
    private final long resetChannelInterval = 3000;  // attempt to reconnect if the channel is flagged for reset every 3 seconds
    private long lastChannelRestore;

    public String getDeviceName()
    {
        return DEVICE_NAME;
    }
    
    public int getHostPortNumber()
    {
    	return hostPort;
    }
    
    public String getRouteToHost()
    {
    	return hostName;
    }
    
    public String getDeviceDescription()
    {
        return DEVICE_DESCRIPTION;
    }
    
    public String getDeviceVersion()
    {
        return DEVICE_VERSION;
    }
    
    
    /* ------------------------------------------------------------ */
    /** 
     * Register the DriverHandler to be invoked with commmand data read by the device reader task. 
     * 
     * @param driverHandler which will be invoked
     */
    public void registerDriverHandler( DriverHandler driverHandler )
    {
        this.driverHandler = driverHandler;
    }
    
    /* ------------------------------------------------------------ */
    /** openDevice - initialise and open the device
     * 
     * @param deviceAppName name of the application using the device.
     * @param deviceIdentifier - name of the port, used in logging
     * @param deviceSettings - optional settings
     * @return true on success, false on failure
     */
    public boolean openDevice( String deviceAppName, String deviceIdentifier, String[] deviceSettings )
    {
        // Mask error reporting after initial connection attempt
        boolean reportErrors = true;
        // Error output is suppressed whenever a handler is registered and reports a port status
        // above 1.
        if( driverHandler != null && driverHandler.getPortStatus() > 1 )
            reportErrors = false;
        
        // The crypto driver must exist before the reader thread starts, because both the reader
        // and sendDeviceData call it. A load failure returns before any connection is opened.
        if (!loadCryptoDriver(deviceSettings))
        {
            return false;
        }

        // Get config settings
        getConfigParms( deviceSettings );
        
        try
        {
            // The address is rebuilt on every open, so host and port changes from configDevice
            // take effect at the next openDevice.
            socketAddress = new InetSocketAddress(hostName, hostPort);
           	// This blocks until connected. Any failure throws and is handled by the catch below.
           	channel = SocketChannel.open( socketAddress );
   
            // Reset error count if there are no connection errors
            errorCount = 0;
            
            // Start the reader task
            new DeviceTcpipSocketReader().start();
            
            // Save the device information, prior to successful device initialisation.
            this.deviceAppName = deviceAppName;
            // The reader is already running at this point, so a server reply to the key exchange
            // is not missed.
            this.devicePortName = deviceIdentifier;
            this.deviceConfig = deviceSettings;
            
            // reset flag
            readerExitFlag = false;
            
            //
            // Send the key exchange data from the crypto driver to the server in plain text,
            // as no crypto key has yet been agreed.
            //
            String outgoingData = crypto.keyExchangeOutgoingData(deviceSettings);
            // A null or blank key exchange string skips both the send and the wait.
            if ((outgoingData != null) && (outgoingData.trim().length() > 0))
            {
                // This goes through sendDeviceData. Because lastChannelRestore was just set before
                // a reconnect, this nested call cannot start another reconnect.
                sendDeviceData(outgoingData.getBytes());
            
                // Wait 4 seconds for the reader task to process the server response
                // in the keyExchangeIncomingData() method.
                long waitTime = 0;
                long maxWaitTime = 4000;
                // This always waits the full 4000 ms (800 sleeps of 5 ms), even if the reply
                // arrives earlier.
                while (waitTime < maxWaitTime)
                {
                    Thread.sleep( 5 );
                    waitTime += 5;
                }
            }
            return true;
        }
        catch( Exception e )
        {
            if( reportErrors )
                System.err.println(new java.util.Date().toString()+" Thread: "+Thread.currentThread().getName()+" DeviceTcpipSocket: Unable to initialize port: "+deviceIdentifier+" "+e.toString());
            // With channel null, later sends encrypt and then drop the data without raising an
            // error.
            channel = null;
            return false;
        }       
    }
    
    /**
     * This only changes hostName and hostPort. The open channel is untouched until the next
     * openDevice.
     */
    public boolean configDevice( String[] deviceSettings )
    {
        // Configure the device
        getConfigParms( deviceSettings );
        return true;
    }
    
    /* ------------------------------------------------------------ */
    /** closeDevice - close the open socket channel
     * Note: The Reader Thread exits once the channel is closed. This method
     * waits up to 10 seconds for it to release the port.
     */
    public synchronized void closeDevice()  
    {
        try {
            
            // The wait loop below runs even when no channel is open.
            if( channel != null )
            {
                // set the flag that is used to signal the Reader Thread to exit
                readerExitFlag = true;
                
                // Close the connection to the socket
                channel.close();
                
                // Allow Reader Thread to exit.
                try
                {
                    // Closing the channel ends the reader's blocking read with
                    // AsynchronousCloseException or ClosedChannelException, which sets
                    // readerExitFlag.
                    Thread.currentThread().sleep( 20 );
                }
                catch( Exception e ){};
                
                // Free the resources associated with the Socket Channel
                channel = null;

                // Clear the device information
                deviceAppName = "";
                devicePortName = "";
            }
        }
        catch( Exception e ) {};
        
        // wait for up to 10 seconds for the reader to release the port
        long timeout = System.currentTimeMillis() + 10000;
        // The reader clears readerExitFlag when its loop ends. When the reader itself calls
        // closeDevice, the flag is already false, so it never waits on itself.
        while( readerExitFlag && System.currentTimeMillis() < timeout )
            try { Thread.sleep( 10 ); } catch( InterruptedException e ) {}
    };
    
    /* ------------------------------------------------------------ */
    /**
     * Encrypt the data and send it to the socket.
     */
    public void sendDeviceData( byte buffer[] ) throws IOException
    {
        try {
            // Attempt to reconnect if the channel has been flagged for reset
            if( resetChannel && System.currentTimeMillis() - lastChannelRestore > resetChannelInterval )
            {
                lastChannelRestore = System.currentTimeMillis();
                // This reconnects with the stored settings. The names cleared by closeDevice are
                // passed as empty strings.
                if( openDevice( deviceAppName, devicePortName, deviceConfig ) ) {
                	System.out.println("Device re-connected");
                	// On failure resetChannel stays set, and the next attempt comes at least 3000
                	// ms after this one.
                	resetChannel = false;
                }
            }
            
            // Encrypt the data if this is enabled
            buffer = crypto.encrypt(buffer);

            // Send buffer to Socket Output Stream
            if( channel != null )
               channel.write( ByteBuffer.wrap( buffer ) );  
        }
        catch (IOException e)
        {
            // errorCount is shared with the reader, which stops once the count passes 20.
            errorCount++;
            
            System.err.println(new java.util.Date().toString()+" Thread: "+Thread.currentThread().getName()+" DeviceTcpipSocket: Error sending data "+e.toString()+" "+new String(buffer) );
            throw e;
        }
        return;
    }
    
    /* ------------------------------------------------------------ */
    /** 
     * The TCP/IP socket device class does not buffer its output. As such flush device does nothing
     */
    public void flushDevice()
    {
        return;
    }
    
    /*------------------------------------------------------------ */
    /** getDeviceErrorCount
     * 
     * @return the device error count
     */
    public int getDeviceErrorCount()
    {
        return errorCount;
    }
    
    /*------------------------------------------------------------ */
    /**
     *  resetDeviceErrorCount
     */
    public void resetDeviceErrorCount()
    {
        errorCount = 0;
    }
    
    /*------------------------------------------------------------ */
    /**
     *  getDeviceAppName
     */
    public String getDeviceAppName()
    {
        return deviceAppName;
    }

    /*------------------------------------------------------------ */
    /**
     *  getDevicePortName
     */
    public String getDevicePortName()
    {
        return devicePortName;
    }

    /*------------------------------------------------------------ */
    /**
     *  getDevicePortNamePrefix
     */
    public String getDevicePortNamePrefix()
    {
        return "TCP/IP Socket ";
    }
    
    
    /* ------------------------------------------------------------ */
    /** getConfigParms
     * @param deviceConfig - config settings
     */
    private void getConfigParms( String[] deviceConfig )
    {
        String parm;
        
        // Get the hostname
        parm = SerialComm.getConfig( deviceConfig, HOSTNAME );
        if( parm.length() == 0 )
            System.err.println(new java.util.Date().toString()+" Thread: "+Thread.currentThread().getName()+" DeviceTcpipSocket: Using default Host Address "+hostName);
        else
            hostName = parm;
        
        // Get the hostport
        int port = SerialComm.getConfigInt( deviceConfig, HOSTPORT );
        // A negative value keeps the current port. Zero is accepted.
        if( port >= 0 )
            hostPort = port;
        
    }
    
    /*------------------------------------------------------------ */
    /**
     * Load <code>CryptoDevice</code>
     *          
     * @return true if the driver was loaded and initialised successfully, else false.
     */
    public boolean loadCryptoDriver(String[] deviceConfig)
    {
        try
        {
            // Load the default crypto driver or one specified in Serial Comm config file optional settings
            String driverName = "net.pridavo.serialcomm.CryptoNone";
            String parm = SerialComm.getConfig( deviceConfig, "CRYPTO_DRIVER" );
            if( parm.length() > 0 )
            	driverName = parm;
            // This needs a public no-argument constructor. A missing class, or one that is not a
            // CryptoDevice, ends in the catch and returns false.
            crypto = (CryptoDevice)Class.forName( driverName ).newInstance();
            // A new instance is created on every open, so each reconnect starts with fresh driver
            // state.
            return crypto.initialise(deviceConfig);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }
    
    /* ------------------------------------------------------------ */
    /**  DeviceTcpipSocketReader is the class used to perform the port reading
     * 
     * Data received at the input is passed to the driver handler, if defined, via
     * the use of an input stream.
     */
    class DeviceTcpipSocketReader extends Thread
    {
        /**
         * The reader's exit sequence is: leave the loop, clear readerExitFlag, flag resetChannel
         * only on a lost connection, then call closeDevice.
         */
        public void run()
        {
            // initialise local variables
            byte[] readBuffer = new byte[0];
            // One read holds at most 32768 bytes. Longer server messages reach the handler split
            // over several readInput calls.
            ByteBuffer buffer = ByteBuffer.allocate(MAX_BYTES_PER_MESSAGE);
            int read=0;
            boolean connectionLost = false;
            
            do   // exited when flag set to exit
            {
                try   // trap all exceptions as we have to exit cleanly
                {
                    read = channel.read(buffer);
                    while (read != -1)
                    {
                        buffer.flip();
                        
                        // loop through buffer
                        int bytesRemaining = buffer.remaining();
                        // buffer.get takes every remaining byte, so this loop normally runs once
                        // per read.
                        while(bytesRemaining > 0)
                        {
                            // read the available bytes from the buffer
                            readBuffer = new byte[bytesRemaining];
                            buffer.get(readBuffer,0,bytesRemaining);

                            // if we are using encryption then complete the key exchange if not already done
                            if ((crypto != null) && (!crypto.blIncommingReceived))
                            {
                                // The first chunk after connecting is handed to the key exchange
                                // and then also passed on to the handler below.
                                crypto.keyExchangeIncomingData(readBuffer);
                                crypto.blIncommingReceived = true; // prevent processing of further responses
                            }
                            // Without a handler, received data is dropped after the key exchange
                            // check.
                            if( driverHandler != null )
                            {
                                // Pass the buffer to the driverHandler.
                                readBuffer = crypto.decrypt(readBuffer);
                                driverHandler.readInput( new ByteArrayInputStream( readBuffer, 0, bytesRemaining ) );
                            }      
                            
                            // test if any data remains in the buffer.
                            bytesRemaining = buffer.remaining();
                        }
                        
                        // clear the buffer and read any further available data from the Socket Channel
                        buffer.clear();
                        // The exit flag is only checked after a read returns. A blocked read is
                        // ended by closing the channel.
                        if( readerExitFlag )
                            break;
                        read = channel.read(buffer);
                    }
                    
                    // end of stream, the server has closed the connection
                    if( read == -1 )
                    {
                        // End of stream counts as a lost connection, so resetChannel is set after
                        // the loop.
                        readerExitFlag = true;
                        connectionLost = true;
                        lastChannelRestore = System.currentTimeMillis();
                    }
                }
                catch( AsynchronousCloseException asynchException )
                {
                    // A close made through closeDevice is not a lost connection, so no reconnect
                    // is scheduled.
                    readerExitFlag = true;
                }
                catch( ClosedChannelException closedException )
                {
                    readerExitFlag = true;
                }
                catch( Exception e )
                {
                    // Other errors retry the read until the shared count passes 20 or the channel
                    // is null.
                    errorCount++;
                    System.err.println(new java.util.Date().toString()+" Thread: "+Thread.currentThread().getName()+" DeviceTcpipSocketReader: Socket Reader thread error "+e.toString()+" "+new String(readBuffer) );
                                        
                    // If socket is closed or too many errors then exit thread
                    if (errorCount > 20 || channel == null)
                    {
                        System.err.println(new java.util.Date().toString()+" Thread: "+Thread.currentThread().getName()+" DeviceTcpipSocketReader: Channel closed or too many reader errors. The Socket Reader thread will now be stopped");
                        readerExitFlag = true;
                        connectionLost = true;
                        lastChannelRestore = System.currentTimeMillis();
                    }
                }
            } while( ! readerExitFlag );
            
            // clear the exit flag
            readerExitFlag = false;
            
            // flag the channel for reset so that the next send attempts to reconnect
            if( connectionLost )
                resetChannel = true;
            
            // close the channel
            closeDevice();
        }
    }
}
