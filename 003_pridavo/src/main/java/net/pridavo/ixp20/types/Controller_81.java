/*
 * Holds one controller's configuration record and converts it to and from a fixed 529-digit hex
 * string. The constructor slices the string field by field, validates the result and appends the
 * new object to a shared static list. getAllControllers refills that list by asking the device for
 * the record, and exportDataAsCSV writes the list out as text. Setters change fields without
 * checks; setFrameData re-validates and re-encodes them in the constructor's field order. The
 * static upload sends each record under the command code and requests a controller reset when the
 * reply data is 1.
 */
package net.pridavo.ixp20.types;

import java.util.Vector;

import net.pridavo.exception.InvalidHexStringException;
import net.pridavo.ixp20.util.BackUpAndRestore;
import net.pridavo.protocol.IPRXProtocolFrame.IPRXProtocolFrame;
import net.pridavo.utility.hex.HexString;

/**
 * Helpers called here without qualification, such as hexAsciiToString, ipHexToReadable, parseIPv4,
 * stringToHexAscii, ipToHex, convertMinutesToHHMM and sendMessage, have no static import, so they
 * come from the BaseMessage hierarchy.
 */
public class Controller_81 extends BaseMessage
{
    /**
     * Text fields are stored decoded. The frame reserves 128 hex digits for each 32-character
     * field and 64 for hostName's 16 characters, and validateData enforces those character limits.
     */
    private String siteName;                        //32
    private String hostName;                        //16
    private String pcName;                          //32

    /**
     * Each port occupies four hex digits in the frame, so a decoded port is at most 0xFFFF =
     * 65535. That is the bound validateData also applies to values set later through the setters.
     */
    private int controllerPortNumber;               //2
    private int webPortNumber;                      //2
    private int udpBroadcastPort;                   //2
    /**
     * Addresses are kept as readable strings. ipHexToReadable builds them from eight hex digits,
     * and ipToHex turns them back into hex for setFrameData and the CSV export.
     */
    private String ipAddr;                          //4
    private String netMask;                         //4
    private String gateWay;                         //4
    private String dns;                             //4
    private String udpBroadcastIP;                  //4

    /**
     * Each flag takes a single hex digit in the frame, and validateData accepts only 0 or 1. The
     * boolean getters compare the flag with 1.
     */
    private int staticAddress;                      //1
    private int offLineValidation;                  //1
    private int apbType;                            //1
    private int realTimeReports;                    //1
    private int udpBroadCast;                       //1

    /**
     * The two dates are eight hex digits parsed with Long.parseLong, so values up to 0xFFFFFFFF =
     * 4294967295 fit even though they would overflow an int.
     */
    private long dstStartDate;                      //4
    private long dstEndDate;                        //4
    private int dstOffset;                          //2

	private int udpAliveTimer;                      //2
    private String customFieldName;                 //32

    /**
     * "81" is the command code used by upload. It is also the prefix of the read request that
     * getAllControllers sends under command "99".
     */
    private final static String CMD = "81";
    private final static int MAX_CONTROLLERS = 1;
    private final static int MAX_SETS_PER_FRAME = 1;
	/**
	 * One record is 128+64+4+4+128+1+4×8+3×1+8+8+4+1+8+4+4+128 = 529 hex digits, the exact length
	 * the constructor demands.
	 */
	private final static int MAX_CHARS_PER_SET = 529;

	/**
	 * Shared cache of parsed records. The constructor appends to it, clear and
	 * getAllControllers(true) empty it, and getAllControllers returns the list itself rather than
	 * a copy.
	 */
	private static Vector<Controller_81> controllers = new Vector<Controller_81>();

    /**
     * These are the only two apbType values that validateData accepts.
     */
    public final static int APB_RELAXED = 0;
    public final static int APB_STRICT = 1;
    //TEST mode allows testing to be performed without forcing a controller reset.
    public static boolean TEST = false;

    /**
     * The length check runs before any slicing. A non-hex digit makes parseInt or parseLong throw
     * NumberFormatException, which is a subclass of IllegalArgumentException, so every parse
     * failure surfaces as IllegalArgumentException.
     */
    public Controller_81(String frameData)
    {
        if (frameData.length() != MAX_CHARS_PER_SET)
		{
			throw new IllegalArgumentException("Invalid data for Controller");
		}
        // Each field first advances endIndex by its width and reads the substring from index to
        // endIndex; index then catches up, so at the start of every field the two are equal.
        int index = 0, endIndex = 0;

        endIndex += 32 * 4;
        this.siteName = hexAsciiToString(frameData.substring(index, endIndex));
        index = endIndex;

        endIndex += 16 * 4;
        this.hostName = hexAsciiToString(frameData.substring(index, endIndex));
        index = endIndex;

        endIndex += 4;
        this.controllerPortNumber = Integer.parseInt(frameData.substring(index, endIndex), 16);
        index = endIndex;

        endIndex += 4;
        this.webPortNumber = Integer.parseInt(frameData.substring(index, endIndex), 16);
        index = endIndex;

        endIndex += 32 * 4;
        this.pcName = hexAsciiToString(frameData.substring(index, endIndex));
        index = endIndex;

        // Reads a one-digit field: substring takes the old index while endIndex is already one
        // larger, then index is post-incremented. Both end up one position further on, so the
        // following fields still line up.
        this.staticAddress = Integer.parseInt(frameData.substring(index++, endIndex+=1), 16);

        endIndex += 8;
        this.ipAddr = ipHexToReadable(frameData.substring(index, endIndex));
        index = endIndex;

        endIndex += 8;
		this.netMask = ipHexToReadable(frameData.substring(index, endIndex));
        index = endIndex;

        endIndex += 8;
        this.gateWay = ipHexToReadable(frameData.substring(index, endIndex));
        index = endIndex;

        endIndex += 8;
        this.dns= ipHexToReadable(frameData.substring(index, endIndex));
        index = endIndex;

        // Three one-digit flags in a row, each using the same post-increment pattern so index and
        // endIndex stay equal.
        this.offLineValidation = Integer.parseInt(frameData.substring(index++, endIndex+=1), 16);
        this.apbType = Integer.parseInt(frameData.substring(index++, endIndex+=1), 16);

		this.realTimeReports = Integer.parseInt(frameData.substring(index++, endIndex+=1), 16);

		// By the sum of the earlier widths, the DST start date begins at offset 364 and the DST
		// end date at 372.
		endIndex += 8;
		this.dstStartDate = Long.parseLong(frameData.substring(index, endIndex), 16);
		index = endIndex;

		endIndex += 8;
		this.dstEndDate = Long.parseLong(frameData.substring(index, endIndex), 16);
		index = endIndex;

		endIndex += 4;
		this.dstOffset = Integer.parseInt(frameData.substring(index, endIndex), 16);
		index = endIndex;

		// After this flag, the broadcast address, the port and the alive timer follow as 8, 4 and
		// 4 digits.
		this.udpBroadCast = Integer.parseInt(frameData.substring(index++, endIndex+=1), 16);

        endIndex += 8;
        this.udpBroadcastIP = ipHexToReadable(frameData.substring(index, endIndex));
        index = endIndex;

        endIndex += 4;
        this.udpBroadcastPort = Integer.parseInt(frameData.substring(index, endIndex), 16);
        index = endIndex;

        endIndex += 4;
        this.udpAliveTimer = Integer.parseInt(frameData.substring(index, endIndex), 16);
        index = endIndex;

        endIndex += 32 * 4;
        // endIndex reaches 529 here, the whole frame, so no trailing digits are left unread.
        this.customFieldName = hexAsciiToString(frameData.substring(index, endIndex));

		// Validation runs before registration, so a record that fails validation is never added to
		// the shared list.
		validateData();

		// Every successful construction appends, so building from the same data twice leaves two
		// entries unless clear runs in between.
		controllers.add(this);
    }

	/**
	 * Checks run in order and the first failure throws with the offending value in the message.
	 * Null text fields are rejected before their length is read.
	 */
	private void validateData() throws IllegalArgumentException
	{
		if(siteName == null || siteName.length() > 32)
		{
			throw new IllegalArgumentException("Invalid site name : "+siteName);
		}
		if(hostName == null || hostName.length() > 16)
		{
			throw new IllegalArgumentException("Invalid host name : "+hostName);
		}
		if(pcName == null || pcName.length() > 32)
		{
			throw new IllegalArgumentException("Invalid pc name : "+pcName);
		}
		if(customFieldName == null || customFieldName.length() > 32)
		{
			throw new IllegalArgumentException("Invalid CustomFieldName : "+customFieldName);
		}
		if(controllerPortNumber < 0 || controllerPortNumber > 65535)
		{
			throw new IllegalArgumentException("Invalid controller port number : "+controllerPortNumber);
		}
		if(webPortNumber < 0 || webPortNumber > 65535)
		{
			throw new IllegalArgumentException("Invalid web port number : "+webPortNumber);
		}
		if(udpBroadcastPort < 0 || udpBroadcastPort > 65535)
		{
			throw new IllegalArgumentException("Invalid UPD port number : "+udpBroadcastPort);
		}
		if(apbType < 0 || apbType > 1)
		{
			throw new IllegalArgumentException("Invalid apb type : "+apbType);
		}
		if(staticAddress < 0 || staticAddress > 1)
		{
			throw new IllegalArgumentException("Invalid staticAdderess type : "+staticAddress);
		}
		if(offLineValidation < 0 || offLineValidation > 1)
		{
			throw new IllegalArgumentException("Invalid Offline validation type : "+offLineValidation);
		}
		if(realTimeReports < 0 || realTimeReports > 1)
		{
			throw new IllegalArgumentException("Invalid real time reports type : "+realTimeReports);
		}
		if(udpBroadCast < 0 || udpBroadCast > 1)
		{
			throw new IllegalArgumentException("Invalid udp broadcast type : "+udpBroadCast);
		}
		if(!parseIPv4(ipAddr))
		{
			throw new IllegalArgumentException("Invalid ip address : "+ipAddr);
		}
		if(!parseIPv4(netMask))
		{
			throw new IllegalArgumentException("Invalid netmask address : "+netMask);
		}
		if(!parseIPv4(gateWay))
		{
			throw new IllegalArgumentException("Invalid gateway : "+gateWay);
		}
		if(!parseIPv4(dns))
		{
			throw new IllegalArgumentException("Invalid dns : "+dns);
		}

	}

    /**
     * Empties the shared list. Entries already handed out keep their field values.
     */
    public static void clear()
    {
        controllers.clear();
    }

    /**
     * Writes a "#81" header line, then one line per cached record. Each line holds the fields in
     * frame order, separated by commas, with the same hex widths that setFrameData uses.
     */
    public static StringBuilder exportDataAsCSV()
    {
        Controller_81 controller;
        StringBuilder sb = new StringBuilder();
        sb.append("#81\n");

        try
		{
			for(int i = 0; i < controllers.size(); i++)
			{
				controller = controllers.get(i);
				sb.append(stringToHexAscii(controller.getSiteName(), 32)+",");
				sb.append(stringToHexAscii(controller.gethostName(), 16)+",");
				sb.append(HexString.toHexString(controller.getControllerPortNumber()).toFormattedString(4)+",");
				sb.append(HexString.toHexString(controller.getWebServerPortNumber()).toFormattedString(4)+",");
				sb.append(stringToHexAscii(controller.getPcName(), 32)+",");
				// Boolean getters map back to 1 or 0 and are written as one hex digit, so the line
				// matches the frame encoding.
				sb.append(HexString.toHexString(controller.getIsStaticAddress()?1:0).toFormattedString(1)+",");
				sb.append(ipToHex(controller.getIpAddress())+",");
				sb.append(ipToHex(controller.getNetmask())+",");
				sb.append(ipToHex(controller.getGateway())+",");
				sb.append(ipToHex(controller.getDNS())+",");
				sb.append(HexString.toHexString(controller.getOfflineValidation()?1:0).toFormattedString(1)+",");
				sb.append(HexString.toHexString(controller.getApbType()).toFormattedString(1)+",");
				sb.append(HexString.toHexString(controller.getRealtimeReports()?1:0).toFormattedString(1)+",");
				sb.append(HexString.toHexString(controller.getDstStartDate()).toFormattedString(8)+",");
				sb.append(HexString.toHexString(controller.getDstEndDate()).toFormattedString(8)+",");
				sb.append(HexString.toHexString(controller.getDstOffset()).toFormattedString(4)+",");
				sb.append(HexString.toHexString(controller.getIsUdpBroadcast()?1:0).toFormattedString(1)+",");
				sb.append(ipToHex(controller.getUdpBroadcastAddress())+",");
				sb.append(HexString.toHexString(controller.getUdpBroadcastPort()).toFormattedString(4)+",");
				sb.append(HexString.toHexString(controller.getUdpAliveTimer()).toFormattedString(4)+",");
				sb.append(stringToHexAscii(controller.getCustomFieldName(), 32)+"\n");
			}
		}
		catch (InvalidHexStringException e)
		{
			// On an encoding failure the trace is printed and the builder is returned with
			// whatever lines were finished, plus any part of the current line.
			e.printStackTrace();
		}
		return sb;
    }

    /**
     * Returns false for this type, so setFrameData goes on to build the full record.
     */
    public boolean isNull()
    {
        return false;
    }

	/**
	 * Validates first, so an invalid value stored through a setter throws before any frame text is
	 * built.
	 */
	protected StringBuffer setFrameData() throws InvalidHexStringException, IllegalArgumentException
    {
		validateData();

		if (isNull())
        {
            return new StringBuffer("1");
        }
        StringBuffer tempData_81 = new StringBuffer();

        // Fields are appended in the same order as the constructor reads them, and the widths
        // passed (4, 1, 8) match the constructor's slice widths.
        tempData_81.append(stringToHexAscii(siteName,32));
        tempData_81.append(stringToHexAscii(hostName, 16));
        tempData_81.append(HexString.toHexString(controllerPortNumber).toFormattedString(4));
        tempData_81.append(HexString.toHexString(webPortNumber).toFormattedString(4));
        tempData_81.append(stringToHexAscii(pcName, 32));
        tempData_81.append(HexString.toHexString(staticAddress).toFormattedString(1));
        tempData_81.append(ipToHex(ipAddr));
        tempData_81.append(ipToHex(netMask));
        tempData_81.append(ipToHex(gateWay));
        tempData_81.append(ipToHex(dns));
        tempData_81.append(HexString.toHexString(offLineValidation).toFormattedString(1));
        tempData_81.append(HexString.toHexString(apbType).toFormattedString(1));
        tempData_81.append(HexString.toHexString(realTimeReports).toFormattedString(1));
        tempData_81.append(HexString.toHexString(dstStartDate).toFormattedString(8));
        tempData_81.append(HexString.toHexString(dstEndDate).toFormattedString(8));
        tempData_81.append(HexString.toHexString(dstOffset).toFormattedString(4));
        tempData_81.append(HexString.toHexString(udpBroadCast).toFormattedString(1));
        tempData_81.append(ipToHex(udpBroadcastIP));
        tempData_81.append(HexString.toHexString(udpBroadcastPort).toFormattedString(4));
        tempData_81.append(HexString.toHexString(udpAliveTimer).toFormattedString(4));
        tempData_81.append(stringToHexAscii(customFieldName, 32));

        return tempData_81;
    }

    /**
     * Wraps this record in a one-element list so it goes through the same send-and-reset path as a
     * batch.
     */
    public void upload() throws Exception
	{
        Vector<Controller_81> info = new Vector<>();
		info.add(this);
        upload(info);
    }

	public int getApbType()
    {
        return apbType;
    }

    public boolean getRealtimeReports()
    {
        return realTimeReports == 1;
    }

    public String getSiteName()
    {
        return siteName;
    }

    public String gethostName()
    {
        return hostName;
    }

    public int getControllerPortNumber()
    {
        return controllerPortNumber;
    }

    public int getWebServerPortNumber()
    {
        return webPortNumber;
    }

    public String getPcName()
    {
        return pcName;
    }

    public boolean getIsStaticAddress()
    {
        return staticAddress == 1;
    }

    public String getIpAddress()
    {
        return ipAddr;
    }

    public String getNetmask()
    {
        return netMask;
    }

    public String getGateway()
    {
        return gateWay;
    }

    public String getDNS()
    {
        return dns;
    }

    public boolean getOfflineValidation()
    {
        return offLineValidation == 1;
    }

    public long getDstStartDate()
    {
        return dstStartDate;
    }

    public long getDstEndDate()
    {
        return dstEndDate;
    }

    public int getDstOffset()
    {
        return dstOffset;
    }

	/**
	 * The stored offset is divided by 60 with integer division before it is formatted. For
	 * example, 3630 and 3600 both give 60.
	 */
	public String getDstOffsetFormatted()
	{
		return convertMinutesToHHMM(getDstOffset() / 60);
	}

	public boolean getIsUdpBroadcast()
    {
        return udpBroadCast == 1;
    }

    public String getUdpBroadcastAddress()
    {
        return udpBroadcastIP;
    }

    public int getUdpBroadcastPort()
    {
        return udpBroadcastPort;
    }

    public int getUdpAliveTimer()
    {
        return udpAliveTimer;
    }

    public void setCustomFieldName(String name)
    {
        customFieldName = name;
    }

    public String getCustomFieldName()
    {
        return customFieldName;
    }

    /**
     * None of the setters check their input; invalid values are rejected only when setFrameData
     * calls validateData.
     */
    public void setApbType(int apbType)
    {
        this.apbType = apbType;
    }

    public void setRealTimeReports(int realTimeReports)
    {
        this.realTimeReports = realTimeReports;
    }

    public void setSiteName(String siteName)
    {
        this.siteName = siteName;
    }

    public void sethostName(String hostName)
    {
        this.hostName = hostName;
    }

    public void setControllerPortNumber(int controllerPortNumber)
    {
        this.controllerPortNumber = controllerPortNumber;
    }

    public void setWebServerPortNumber(int webPortNumber)
    {
        this.webPortNumber = webPortNumber;
    }

    public void setPcName(String pcName)
    {
        this.pcName = pcName;
    }

    public void setIsStaticAddress(int staticAddress)
    {
        this.staticAddress = staticAddress;
    }

    public void setIpAddress(String ipAddr)
    {
        this.ipAddr = ipAddr;
    }

    public void setNetmask(String netMask)
    {
        this.netMask = netMask;
    }

    public void setGateway(String gateWay)
    {
        this.gateWay = gateWay;
    }

    public void setDNS(String dns)
    {
        this.dns = dns;
    }

    public void setOfflineValidation(int offLineValidation)
    {
        this.offLineValidation = offLineValidation;
    }

    public void setDstStartDate(long dstStartDate)
    {
        this.dstStartDate = dstStartDate;
    }

    public void setDstEndDate(long dstEndDate)
    {
        this.dstEndDate = dstEndDate;
    }

    public void setDstOffset(int dstOffset)
    {
        this.dstOffset = dstOffset;
    }

    public void setIsUdpBroadcast(int udpBroadCast)
    {
        this.udpBroadCast = udpBroadCast;
    }

    public void setUdpBroadcastAddress(String udpBroadcastIP)
    {
        this.udpBroadcastIP = udpBroadcastIP;
    }

    public void setUdpBroadcastPort(int udpBroadcastPort)
    {
        this.udpBroadcastPort = udpBroadcastPort;
    }

    public void setUdpAliveTimer(int udpAliveTimer)
    {
        this.udpAliveTimer = udpAliveTimer;
    }

	/**
	 * With upload false, the cached list is returned unchanged and no message is sent. With true,
	 * the cache is rebuilt from the device and the same shared list is returned.
	 */
	public static Vector<Controller_81> getAllControllers(boolean upload) throws Exception
	{
        IPRXProtocolFrame frame_response;
		if (upload)
        {
			// The list is cleared before the request, so a null reply, a non-zero status or empty
			// data leaves it empty.
			controllers.clear();
			for (int i = 0; i < MAX_CONTROLLERS; i++)
			{
				// With MAX_SETS_PER_FRAME = 1 this gives (i+1)-1 = i, and any value above 0 is
				// clamped to 0. For i = 0 it is 0, so the request asks for index 0 with end index
				// 0.
				int endIndex = (i + 1) - MAX_SETS_PER_FRAME;
				if (endIndex > 0)
				{
					endIndex = 0;
				}

				frame_response = sendMessage("99", CMD + new HexString(i).toFormattedHexString(4) + new HexString(endIndex).toFormattedHexString(4));
				if (frame_response != null)
				{
					// Only a status byte of 0x00 counts as success; any other status skips parsing
					// without an error.
					if(frame_response.getStatus().getStatus().toDecimalByte() == 0x00)
					{
						if (frame_response.getData().length() > 0)
						{
							// The result is not kept in a variable because the constructor adds
							// itself to the list. Data of the wrong length throws out of this
							// method.
							new Controller_81(frame_response.getData().toString());
						}
					}
				}
			}
		}
        return controllers;
    }

	/**
	 * Records are sent one at a time in list order. Each is validated and encoded by setFrameData,
	 * which can throw before anything is sent.
	 */
	public static void upload(Vector<Controller_81> controllersToUpload) throws Exception
	{
		for (int i = 0; i < controllersToUpload.size(); i++)
		{
			StringBuffer dataToSend = new StringBuffer();
			dataToSend.append(controllersToUpload.get(i).setFrameData());
			IPRXProtocolFrame responseFrame = sendMessage(CMD, dataToSend);
			// A null reply or a non-zero status stops the loop, so the records after the failing
			// one are never sent.
			if (responseFrame == null || responseFrame.getStatus().getStatus().toDecimalInt() != 0)
			{
				//Error
				System.out.println("Controller data not uploaded");
				return;
			}
			//Don't restart if we're doing a test
			int result = Integer.valueOf(responseFrame.getData().toString(),16);
			//Check if a restart is required
			if(result == 1)
			{
				// This is reached only when the reply data, parsed as hex, equals 1. Data that is
				// empty or not hex makes Integer.valueOf throw NumberFormatException out of
				// upload.
				if(!TEST)
				{
					BackUpAndRestore.requestControllerReset();
				}
			}
		}
	}
}
