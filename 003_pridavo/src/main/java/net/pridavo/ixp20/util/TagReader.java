package net.pridavo.ixp20.util;

import net.pridavo.exception.IPRXProtocolFrameException;
import net.pridavo.ixp20.types.BaseMessage;
import net.pridavo.ixp20.types.Tag;
import net.pridavo.protocol.IPRXProtocolFrame.IPRXProtocolFrame;
import net.pridavo.utility.hex.SuperLogicalAddress;

/**
 * Asks a reader for the tag presented there last.
 */
public class TagReader {

	private static final String CMD = "9E";
	private static final int TIMEOUT = 4000;

	/**
	 * Sends command 9E, with no data, to the reader at the given address. The reply data is the
	 * tag in the layout Tag parses, or empty when no tag was presented there.
	 * 
	 * @param address logical address of the reader
	 * @return the tag, or null when there is no reply, the status is not 0 or no tag was read
	 */
	public Tag readTag(SuperLogicalAddress address) {
		// Command 9E takes no data, so the data string is empty.
		IPRXProtocolFrame response = BaseMessage.sendMessage(CMD, "", address, TIMEOUT);

		try {
			// A missing reply, a status other than 0 and empty data all give null. A frame
			// exception is printed and also gives null.
			if (response != null && response.getStatus().getStatus().toDecimalInt() == 0
					&& response.getData().length() > 0) {
				return new Tag(response.getData().toString());
			}
		} catch (IPRXProtocolFrameException e) {
			e.printStackTrace();
		}
		return null;
	}
}
