package net.pridavo.serialcomm;

import net.pridavo.exception.ModemException;

/**
 * SerialCommImprox is an extension of SerialComm - <br>
 * 
 * -> messages send and read are expanded with a CRC - <br>
 * -> sending a message is done with a resend approach - <br>
 */
public class SerialCommImprox extends SerialComm {
  // -- static constants
  // --
  static final int NO_ERR = 0;
  /**
   * Error codes written into towerError by processMessage. NO_ERR and PARSE_ERR are both at or
   * below 0... no, only NO_ERR; sendMessageImprox accepts a reply only when the code is 0 or less.
   */
  static final int PARSE_ERR = 1;
  static final int MESSAGE_ID_ERR = 2;
  static final int DUPLICATE_FIRST_MESSAGE_ERR = 3;

  /**
   * Character offsets in the framed message: the message ID takes the 4 hex digits at 11..14, and
   * the status code the 2 hex digits at 15..16.
   */
  static final int MESSAGE_ID_S = 11;
  static final int MESSAGE_ID_E = 15;
  static final int STATUS_S = 15;
  static final int STATUS_E = 17;

  // -- members
  // --
  private IntegerObject messageID;
  /**
   * Number of send attempts per call. A "+++" modem reply does not use up an attempt, and a
   * duplicate first message starts the count again.
   */
  private int maxRetries = 3; // maxRetries defines #tries send in once
                              // completing a send - maxRetries defaults to 3.
  protected boolean viaModem = false; // set to true when communication goes
                                      // through a modem.

  // -- constructors
  // --
  public SerialCommImprox() {
    messageID = new SerialCommImprox.IntegerObject();
  }

  /**
   * SerialCommImprox
   * 
   * @param logfile -
   *          file for logging of communication
   */
  public SerialCommImprox(String logfile) {
    super(logfile);
    messageID = new SerialCommImprox.IntegerObject();
  }

  // -- getters and setters
  // --
  public int getMaxRetries() {
    return maxRetries;
  }

  public void setMaxRetries(int maxRetries) {
    this.maxRetries = maxRetries;
  }

  public int getMessageID() {
    synchronized (messageID) {
      return messageID.value;
    }
  }

  public void setMessageID(int value) {
    synchronized (messageID) {
      this.messageID.value = value;
    }
  }

  /**
   * Advances the shared ID under its lock and returns it as 4 uppercase hex digits. It wraps at 16
   * bits and skips 0, so 0xFFFF becomes 0x0001, returned as "0001".
   */
  public String getIncrementedMessageID() {
    String messageIDString = "";
    synchronized (messageID) {
      // increment message number
      messageID.value = (messageID.value + 1) & 0xFFFF;
      // skip messageID 0
      if (messageID.value == 0)
        messageID.value++;

      // convert integer to 4 digit hex format
      messageIDString = Integer.toHexString(messageID.value).toUpperCase();
    }
    // add leading zeros
    while (messageIDString.length() < 4)
      messageIDString = "0" + messageIDString;
    return messageIDString;
  }

  /**
   * add MessageID to Message
   * 
   * @param message
   * @return message with added MessageID
   */
  public String addMessageID(String message) {
    // place messageid after STATUSCODE
    return message.substring(0, MESSAGE_ID_S) + getIncrementedMessageID()
        + message.substring(MESSAGE_ID_E);
  }

  /**
   * check on NO CARRIER
   * 
   * @param text -
   *          text to check
   * @return true if the text contains NO CARRIER
   */
  private boolean checkNoCarrier(String text) {
    if (text.indexOf("NO CARRIER") >= 0)
      return true;
    else
      return false;
  }

  /**
   * sending a few commands to handle status and failures you might expect - add
   * CRC - add MessageID - retrys on failures - check on double first messageID
   * 
   * @param message -
   *          only the message_string is required, the CRC and the
   *          messageID-code is added by sendMessageImprox
   * @param readTimeout -
   *          is the readTimeout delay per try
   */
  public String sendMessageImprox(String message, int readTimeout)
      throws ModemException {
    // forces sequential behaviour for multithreading calls
    lock();
    try {
      int retries = 0;

      // add CRC after messageID
      String buffer = addCRC(addMessageID(message));
      // retries is incremented before the body runs, so the first attempt sees retries == 1 and
      // the attempts are 1..maxRetries.
      while (retries++ < maxRetries) {
        // on the failing tries flush() is called
        if (viaModem && (retries > 2) && !getAutoFlushOnSend()) {
          // flush if no flush done at sendString
          flush();
        }
        if (!viaModem && (retries > 1) && !getAutoFlushOnSend()) {
          // flush if no flush done at sendString
          flush();
        }
        String readBuffer = sendMessage(buffer /* message + CRC */,
            readTimeout);

        if (readBuffer == null) {
          continue; // retry on read timeout
        }
        if (viaModem) {
          if (readBuffer.compareTo("\r") == 0) {
            continue; // retry on single modem carriage return
          } else if (checkNoCarrier(readBuffer)) {
            return ("NO CARRIER");
          } else if (readBuffer.startsWith("+++")) {
            // Cancels the increment so a "+++" reply does not count against maxRetries.
            retries--;
            continue; // keep retry on modem +++ message
          }
        }

        // find start of the message
        readBuffer = findStart(readBuffer);
        if (readBuffer.length() < 1) {
          continue; // retry on missing init-char %
        } else {
          if (isOkCRC(readBuffer)) {

            IntegerObject towerError = new IntegerObject();
            String correctedBuffer = processMessage(towerError, buffer,
                readBuffer, retries);

            // Any non-positive code counts as success, and the reply is returned with its reset
            // bit cleared.
            if (towerError.value <= 0) {
              return (correctedBuffer);
            } else if (towerError.value == DUPLICATE_FIRST_MESSAGE_ERR) {
              // retry will create new message ID
              retries = 0;
              buffer = addCRC(addMessageID(message));
            }
          } else {
            continue; // retry on bad CRC
          }
        }
      }
      // An empty string means every attempt failed. NO CARRIER is reported separately.
      return ("");
    } finally {
      release();
    }
  }

  public String sendMessageImprox(String message)
      throws ModemException {
    return sendMessageImprox(message, getReadTimeout());
  }

  /**
   * sendString is auto adds-crc, and sends message (once, so no retry if fails)
   * 
   * @param message
   */
  public void sendString(String message) {
    // Sends one framed message with no retry and no reply check. Each call still uses up a message
    // ID.
    lock();
    try {
      super.writeString(addCRC(addMessageID(message)));
    } finally {
      release();
    }
  }

  /**
   * find start % char in readString
   * 
   * @param readString
   * @return the readString starting at the % char - "" if % char not in string
   */
  private String findStart(String readString) {
    // find start of the message
    int index = readString.indexOf('%');
    if (index < 0)
      return ("");
    else if (index == 0)
      return readString;
    else
      return readString.substring(index);
  }

  /**
   * processMessage checks the messageID of the reply against the sent message
   * and clears the reset flag (0x10) in the status code of the reply.
   * towerError is set to NO_ERR, PARSE_ERR, MESSAGE_ID_ERR or
   * DUPLICATE_FIRST_MESSAGE_ERR.
   */
  protected String processMessage(IntegerObject towerError, String buffer,
      String readBuffer, int retries) {
    towerError.value = NO_ERR;
    // Any substring or parse failure, such as a reply too short to hold the ID or status fields,
    // ends in the catch and gives PARSE_ERR.
    try {
      /** check required MessageID **/
      if (Integer.parseInt(buffer.substring(MESSAGE_ID_S, MESSAGE_ID_E), 16) != Integer
          .parseInt(readBuffer.substring(MESSAGE_ID_S, MESSAGE_ID_E), 16)) {
        // messageID mismatch
        towerError.value = MESSAGE_ID_ERR;
        // we sleep 1 second to give modem some time
        Thread.sleep(1 * 1000);
        flush();
      }

      else {

        /** check statuscode **/
        int statusCode = Integer.parseInt(
            readBuffer.substring(STATUS_S, STATUS_E), 16);

        // Bit 0x10 of the status is the reset flag. It is cleared in the returned reply, so status
        // 0x13 becomes "03".
        if ((statusCode & 0x0010) > 0) {

          // reset the reset bit with the bitmask
          String statusMsgString = Integer.toHexString(statusCode
              & ((0x0010 ^ -1))).toUpperCase();
          // pad msg-code with a '0'
          while (statusMsgString.length() < 2)
            statusMsgString = "0" + statusMsgString;

          readBuffer = readBuffer.substring(0, STATUS_S) + statusMsgString
              + readBuffer.substring(STATUS_E);

          /** duplicate first message ? **/
          if (retries < 2) {
            towerError.value = DUPLICATE_FIRST_MESSAGE_ERR;
          }
        }

      }
    } catch (Exception exc) {
      towerError.value = PARSE_ERR;
    }
    return (readBuffer);
  }

  /**
   * readStringImprox will return the string - "" if nothing was read - checks
   * on proper start % char and CRC
   * 
   * @param readTimeout
   *          is the max time to wait for complete reading
   * @return the message starting at the % char, or "" on failure
   */
  public String readStringImprox(int readTimeout) {
    String buffer = readString(readTimeout);

    if (buffer == null) {
      // nothing found
      return ("");
    } else {
      // find start of the message
      buffer = findStart(buffer);
      if (buffer.length() < 1) {
        return ("");
      } else {
        if (isOkCRC(buffer)) {
          return (buffer);
        } else {
          return (""); // bad CRC;
        }
      }
    }
  }

  /**
   * readStringImprox with the default read timeout
   * 
   * @return the message starting at the % char, or "" on failure
   */
  public String readStringImprox() {
    return (readStringImprox(getReadTimeout()));
  }

  // -- CRC calculation
  // --
  /**
   * computeCRC
   * 
   * @param message
   * @return 2 byte crc for message
   */
  public int computeCRC(String message) {
    // CRC-16 with polynomial 0x8005 and start value 0, processed most significant bit first with
    // no reflection. The bytes come from the platform default charset.
    final int POLYNOMIAL = 0x8005;
    int remainder = 0x0000;
    // convert String to byte array
    byte[] messagebytes = message.getBytes();
    for (byte messagebyte : messagebytes) {
      remainder ^= (messagebyte << 8);
      for (int bit = 0; bit < 8; ++bit) {
        if ((remainder & 0x8000) > 0)
          remainder = (remainder << 1) ^ POLYNOMIAL;
        else
          remainder = remainder << 1;
      }
    }
    // The shifts let bits pile up above bit 15, so only the low 16 bits are kept.
    return (remainder & 0xFFFF);
  }

  public String getCRC(String message) {
    // Formats the CRC as 4 uppercase hex digits, so 0x1A becomes "001A".
    String tmp = Integer.toString(computeCRC(message), 16);
    while (tmp.length() < 4) // pad with leading zeros to 4 hex-digits
      tmp = "0" + tmp;
    // make sure the output uses only CAPITALS-charset
    return tmp.toUpperCase();
  }

  /**
   * addCRC to a message adds-crc and adds a trailing <CR>
   * 
   * @param message -
   *          message to add CRC checksum to
   * @return message with crc - format <message>+<CRC value>+'\r'
   */
  public String addCRC(String message) {
    // Builds the frame as message, 4-digit CRC, then CR. isOkCRC expects this same layout.
    return (message + getCRC(message) + "\r");
  }

  public boolean isOkCRC(String expandedMessage) {
    // -- various trapdoors
    if (expandedMessage == null)
      return false;
    // Anything shorter than 21 characters is rejected before the CRC is parsed.
    if (expandedMessage.length() < 21)
      return false;
    if (expandedMessage.charAt(0) == 0)
      return false;
    // The trailing CR is left out of the CRC. The last 4 characters are the CRC and are compared
    // without regard to case.
    if (expandedMessage.endsWith("\r"))
      expandedMessage = expandedMessage.substring(0,
          expandedMessage.length() - 1);

    int i = expandedMessage.length();
    // -- CRC check = extract CRC and calculate CRC and compare CRCs
    if (expandedMessage.substring(i - 4).toUpperCase()
        .equals(getCRC(expandedMessage.substring(0, i - 4))))
      return true;

    // -- Bad CRC
    return false;
  }

  class IntegerObject {
    int value = 0;
  }

}
