/*
 * Decodes, caches, edits and re-encodes reader configuration records carried as fixed-width hex
 * strings: 291 characters per reader, with three 38-character door mode patterns inside each.
 * getAllReaders(true) requests table indices 1 to 20 in groups of three. The constructor parses
 * each returned record and appends itself to the static readers vector, which every lookup method
 * scans. After edits through the setters, upload encodes readers with setFrameData in the same
 * field order and sends them in messages of up to three sets; exportDataAsCSV writes the same
 * fields comma-separated. Uploading the door-template reader first pushes its settings to doors 1
 * to 8 at the same position.
 */
package net.pridavo.ixp20.types;

import java.util.Collections;
import java.util.Vector;

import net.pridavo.exception.InvalidHexStringException;
import net.pridavo.protocol.IPRXProtocolFrame.IPRXProtocolFrame;
import net.pridavo.utility.hex.BitMap;
import net.pridavo.utility.hex.HexString;

public class Reader_85 extends BaseMessage {
	/**
	 * Table indices run from 1 to 20 when loaded by getAllReaders; getReader(int) and getTerminal
	 * are keyed on this value.
	 */
	private int tableIndexNumber;
	private String name;
	private int doorNumber;
	/**
	 * One hex character wide; the value 15 marks the whole reader as null for isNull and setNull.
	 */
	private int apbEnabled;
	private int position;
	/**
	 * Starts with three empty slots; the constructor fills all three, and setDoorModePattern may
	 * replace the array as a whole.
	 */
	private DoorModePattern[] doorModePattern = new DoorModePattern[3];
	/**
	 * Bit 0 is the bell button, bit 1 the no-RTE relay drive and bit 2 end-of-line sensing, as
	 * read by the boolean getters; encoded as two hex characters.
	 */
	private BitMap modes = new BitMap();
	private long strikeDuration;
	private long doorOpenDuration;
	private int input1Type;
	private int input1Mode;
	private int input2Mode;
	private int buzzerAllowedVolume;
	/**
	 * These duration and LED values are fixed: setFrameData and CSV export write them for every
	 * reader, whatever the incoming record held at these positions.
	 */
	private final int buzzerAllowedDuration = 20;
	private int buzzerDeniedVolume;
	private final int buzzerDeniedDuration = 20;

	private final int ledAllowedDuration = 40;
	private final int ledDeniedDuration = 20;
	private final int ledAllowedType = 2;
	private final int ledDeniedType = 3;

	public static final int MAX_DOORS = 8;
	public static final int POSITION_ENTRY = 0;
	public static final int POSITION_EXIT = 1;
	public static final int INDEX_VIRTUAL_IN = 17;
	public static final int INDEX_VIRTUAL_OUT = 18;
	public static final int INDEX_DOOR_TEMPLATE = 9;
	public static final int MAX_READERS = 21;
	/**
	 * Used both ways: getAllReaders requests index ranges of three, and the static upload sends
	 * batches of three sets per message.
	 */
	public static final int MAX_SETS_PER_FRAME = 3;
	/**
	 * Length of one encoded reader record; the constructor accepts only this length, and upload
	 * puts it in each message header.
	 */
	public static final int MAX_CHARS_PER_SET = 291;
	public static final int MAX_DMP_SLOTS = 4;
	public static final String CMD = "85";

	// All loaded readers
	private static Vector<Reader_85> readers = new Vector<Reader_85>();

	/**
	 * Holds the one-character flag read after the table index; setFrameData writes that flag from
	 * isNull, and CSV export always writes 0.
	 */
	private int clear;

	/**
	 * substring(leng++, leng) reads the single character at leng and moves past it, because the
	 * first argument is evaluated before the increment. Offsets: index 0-1, flag 2, name 3-130,
	 * door 131-132, APB 133, position 134, patterns 135-248, modes 249-250, strike 251-258, door
	 * open 259-266. A parse error throws before the reader is registered, because the add runs
	 * last.
	 */
	public Reader_85(String formattedData) throws InvalidHexStringException {
		// Rejecting any other length keeps every substring below in bounds; 291 equals
		// MAX_CHARS_PER_SET.
		if (formattedData.length() != 291) {
			throw new IllegalArgumentException("Invalid data for Readers");
		}
		int base = 0; // marker value, will be updated as data is read
		int leng = base + 2;
		this.tableIndexNumber = Integer.parseInt(formattedData.substring(base, leng), 16);
		this.clear = Integer.parseInt(formattedData.substring(leng++, leng), 16);
		base = leng;
		leng = base + 128;
		this.name = hexAsciiToString(formattedData.substring(base, leng));
		base = leng;
		leng = base + 2;
		this.doorNumber = Integer.parseInt(formattedData.substring(base, leng), 16);
		this.apbEnabled = Integer.parseInt(formattedData.substring(leng++, leng), 16);
		this.position = Integer.parseInt(formattedData.substring(leng++, leng), 16);
		// Three patterns of 38 characters each take offsets 135 to 248; each is built with this
		// reader as its enclosing instance.
		for (int i = 0; i < this.doorModePattern.length; i++) {
			base = leng;
			leng = base + 38;
			this.doorModePattern[i] = new DoorModePattern(formattedData.substring(base, leng));
		}
		base = leng;
		leng = base + 2;
		this.modes = new BitMap(new HexString(formattedData.substring(base, leng)));
		base = leng;
		leng = base + 8;
		this.strikeDuration = Long.parseLong(formattedData.substring(base, leng), 16);
		base = leng;
		leng = base + 8;
		this.doorOpenDuration = Long.parseLong(formattedData.substring(base, leng), 16);
		base = leng;
		leng = base + 2;
		this.input1Type = Integer.parseInt(formattedData.substring(base, leng), 16);
		this.input1Mode = Integer.parseInt(formattedData.substring(leng++, leng), 16);
		this.input2Mode = Integer.parseInt(formattedData.substring(leng++, leng), 16);
		this.buzzerAllowedVolume = Integer.parseInt(formattedData.substring(leng++, leng), 16);
		// From offset 272 the record alternates a 4-character duration with a one-character volume
		// or type; the last duration occupies 287-290, which closes the 291 characters.
		base = leng;
		leng = base + 4;
		int buzzerAllowedDuration = Integer.parseInt(formattedData.substring(base, leng), 16);
		this.buzzerDeniedVolume = Integer.parseInt(formattedData.substring(leng++, leng), 16);
		base = leng;
		leng = base + 4;
		int buzzerDeniedDuration = Integer.parseInt(formattedData.substring(base, leng), 16);
		int allowedType = Integer.parseInt(formattedData.substring(leng++, leng), 16);
		base = leng;
		leng = base + 4;
		int allowedDuration = Integer.parseInt(formattedData.substring(base, leng), 16);
		int deniedType = Integer.parseInt(formattedData.substring(leng++, leng), 16);
		base = leng;
		leng = base + 4;
		int deniedDuration = Integer.parseInt(formattedData.substring(base, leng), 16);
		// Every successful parse appends here, so a reader built outside getAllReaders also grows
		// the shared list and can duplicate a table index.
		readers.add(this);

	}

	/**
	 * Writes a #85 line, then one line per cached reader in list order, with the same fields and
	 * widths as setFrameData separated by commas. Null readers are written in full. An
	 * InvalidHexStringException ends the loop and returns the lines built so far; any other
	 * exception is printed and rethrown.
	 */
	public static StringBuilder exportDataAsCSV() throws Exception {
        Reader_85 reader = null;
        StringBuilder data = new StringBuilder();

        data.append("#85\n");
        try {
            for (int i = 0; i < readers.size(); i++) {
                reader = readers.get(i);
                data.append(HexString.toHexString(reader.getTableIndexNumber()).toFormattedString(2) + ",");
                data.append(HexString.toHexString(0).toFormattedString(1) + ",");
                data.append(BaseMessage.stringToHexAscii(reader.getName(), 32) + ",");
                data.append(HexString.toHexString(reader.getDoorNumber()).toFormattedString(2) + ",");
                data.append(HexString.toHexString(reader.getApbEnabled()).toFormattedString(1) + ",");
                data.append(HexString.toHexString(reader.getPosition()).toFormattedString(1) + ",");
                // getCSVData ends with its own comma, so the modes column follows directly.
                for (int j = 0; j < reader.getDoorModePattern().length; j++) {
                    data.append(reader.getDoorModePattern()[j].getCSVData());
                }
                data.append(reader.modes.getHexString().toFormattedHexString(2) + ",");
                data.append(HexString.toHexString(reader.getStrikeDuration()).toFormattedString(8) + ",");
                data.append(HexString.toHexString(reader.getDoorOpenDuration()).toFormattedString(8) + ",");
                data.append(HexString.toHexString(reader.getInput1Type()).toFormattedString(2) + ",");
                data
                        .append(HexString.toHexString(reader.getInput1Mode())
                                .toFormattedString(1) + ",");
                data
                        .append(HexString.toHexString(reader.getInput2Mode())
                                .toFormattedString(1) + ",");
                data
                        .append(HexString.toHexString(reader.getBuzzerAllowedVolume())
                                .toFormattedString(1)
                                + ",");
                data.append(HexString.toHexString(reader.buzzerAllowedDuration).toFormattedString(4) + ",");
                data.append(HexString.toHexString(reader.getBuzzerDeniedVolume()).toFormattedString(1) + ",");
                data.append(HexString.toHexString(reader.buzzerDeniedDuration).toFormattedString(4) + ",");
                data.append(HexString.toHexString(reader.ledAllowedType).toFormattedString(1) + ",");
                data.append(HexString.toHexString(reader.ledAllowedDuration).toFormattedString(4) + ",");
                data.append(HexString.toHexString(reader.ledDeniedType).toFormattedString(1) + ",");
                data.append(HexString.toHexString(reader.ledDeniedDuration).toFormattedString(4) + "\n");
            }
            reader = null;
        } catch (InvalidHexStringException exception) {
            exception.printStackTrace();
        } catch (Exception exception) {
            exception.printStackTrace();
            throw exception;
        }

        return data;
    }

	/**
	 * Writes fields in the order and widths the constructor reads. A null reader (APB 15) produces
	 * only the 2-character index plus flag 1, three characters in all; any other reader produces
	 * flag 0 and the full field list.
	 */
	protected StringBuffer setFrameData() throws InvalidHexStringException {
		StringBuffer frameData = new StringBuffer();
		frameData.append(HexString.toHexString(this.tableIndexNumber).toFormattedString(2));
		if (this.isNull()) {
			frameData.append("1");
			return frameData;
		}
		frameData.append("0");
		frameData.append(BaseMessage.stringToHexAscii(this.name, 32));
		frameData.append(HexString.toHexString(this.doorNumber).toFormattedString(2));
		frameData.append(HexString.toHexString(this.apbEnabled).toFormattedString(1));
		frameData.append(HexString.toHexString(this.position).toFormattedString(1));
		for (int i = 0; i < this.doorModePattern.length; i++)
			frameData.append(this.doorModePattern[i].getFrameData());
		frameData.append(this.modes.getHexString().toFormattedHexString(2));
		frameData.append(HexString.toHexString(this.strikeDuration).toFormattedString(8));
		frameData.append(HexString.toHexString(this.doorOpenDuration).toFormattedString(8));
		frameData.append(HexString.toHexString(this.input1Type).toFormattedString(2));
		frameData.append(HexString.toHexString(this.input1Mode).toFormattedString(1));
		frameData.append(HexString.toHexString(this.input2Mode).toFormattedString(1));
		frameData.append(HexString.toHexString(this.buzzerAllowedVolume).toFormattedString(1));
		frameData.append(HexString.toHexString(this.buzzerAllowedDuration).toFormattedString(4));
		frameData.append(HexString.toHexString(this.buzzerDeniedVolume).toFormattedString(1));
		frameData.append(HexString.toHexString(this.buzzerDeniedDuration).toFormattedString(4));
		frameData.append(HexString.toHexString(this.ledAllowedType).toFormattedString(1));
		frameData.append(HexString.toHexString(this.ledAllowedDuration).toFormattedString(4));
		frameData.append(HexString.toHexString(this.ledDeniedType).toFormattedString(1));
		frameData.append(HexString.toHexString(this.ledDeniedDuration).toFormattedString(4));
		return frameData;
	}

	// //
	// Section for device management
	// //

	/**
	 * Clear all Reader_85 object.
	 */
	public static void clear() {
		// Only empties the cache; lookups then find nothing until getAllReaders(true) reloads it.
		readers.clear();
	}

	/**
	 * To check whether this reader is null
	 * 
	 * @return Null reader flag
	 */
	public boolean isNull() {
		// APB is one hex character, so its largest value, 15, serves as the null marker; setNull
		// must write the same value this checks.
		return this.getApbEnabled() == 15;
	}

	/**
	 * To Null this reader
	 */
	public void setNull() {
		this.apbEnabled = 15;
	}

	/**
	 * Upload this device settings to device
	 * 
	 * @throws Exception
	 */
	public void upload() throws Exception {
		// Same as upload(false), so a door-template reader also pushes its settings to doors 1-8
		// first.
		upload(false);
	}
	
    /**
     * With isAllowNull false, a reader on door INDEX_DOOR_TEMPLATE (9) first copies its settings
     * to the cached readers at the same position on doors 1 to 8, uploading each one, and then
     * uploads itself alone. With isAllowNull true, nothing is copied and ignoreDoorNumber is true,
     * so a null reader sends no message at all.
     */
    public void upload(boolean isAllowNull) throws Exception {
		if (!isAllowNull) {
            if (this.doorNumber != INDEX_DOOR_TEMPLATE) {
                Vector<Reader_85> readerList = new Vector<Reader_85>();
                readerList.add(this);
                upload(readerList, false);
			} else {
                // Door numbers 1 to MAX_DOORS; a door with no reader at this position is skipped
                // inside setValueFromAllDoors.
                for (int i = 1; i <= Reader_85.MAX_DOORS; i++) {
                    setValueFromAllDoors(i, this.getPosition());
                }
				Vector<Reader_85> readerList = new Vector<Reader_85>();
				readerList.add(this);
				upload(readerList, false);
			}
		} else {
            Vector<Reader_85> readerList = new Vector<Reader_85>();
            readerList.add(this);
            upload(readerList, isAllowNull);
		}
    }
    
	/***
	 * set value from All doors
	 * 
	 * @param doorNum
	 * @param position
	 * @throws Exception
	 */
	private void setValueFromAllDoors(int doorNum, int position) throws Exception {
        // The template is looked up in the cache by door 9 and the given position, so its cached
        // values are copied. The target keeps its name, door number and position. Because the APB
        // value is copied too, a null template (APB 15) makes each door reader null. Each changed
        // door is uploaded at once through upload(), one message per door, since its door number
        // is not 9.
        Reader_85 reader = Reader_85.getReader(doorNum, position);
		Reader_85 template = Reader_85.getReader(INDEX_DOOR_TEMPLATE, position);
		if (reader != null && template != null) {
			reader.setApbEnabled(template.getApbEnabled());
			reader.setBuzzerAllowedVolume(template.getBuzzerAllowedVolume());
			reader.setBuzzerDeniedVolume(template.getBuzzerDeniedVolume());
			// Each DoorModePattern is rebuilt from the template's frame data, so the door gets its
			// own copies.
			DoorModePattern[] patterns = new DoorModePattern[template.getDoorModePattern().length];
			for (int k = 0; k < patterns.length; k++) {
				patterns[k] = reader.new DoorModePattern(template.getDoorModePattern()[k].getFrameData());
			}
			reader.setDoorModePattern(patterns);
			reader.setDoorOpenDuration(template.getDoorOpenDuration());
			// setEndOfLineSensing keeps the door's bell button and no-RTE bits, so only bit 2 is
			// carried over from the template.
			reader.setEndOfLineSensing(template.getEndOfLineSensing());
			reader.setInput1Mode(template.getInput1Mode());
			reader.setInput2Mode(template.getInput2Mode());
			reader.setInput1Type(template.getInput1Type());
			reader.setStrikeDuration(template.getStrikeDuration());
			reader.upload();
		}
	}

	public int getTableIndexNumber() {
		return tableIndexNumber;
	}

	public Terminal_84 getTerminal() {
		try {
			// Index n maps to element n-1 of the terminal list for n up to 18; for example, 18
			// gives element 17. Indices 19 and 20 get a new Terminal_84. Index 0, or a list
			// shorter than n, throws; the exception is caught and printed, and null is returned.
			return getTableIndexNumber() <= 18 ? Terminal_84.getAllTerminals(false).get(getTableIndexNumber() - 1) : new Terminal_84();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return null;
	}

	public String getName() {
		return this.name;
	}

	public int getDoorNumber() {
		return this.doorNumber;
	}

	public int getApbEnabled() {
		return this.apbEnabled;
	}

	public int getPosition() {
		return this.position;
	}

	public DoorModePattern[] getDoorModePattern() {
		return this.doorModePattern;
	}

	public boolean getBellButtonEnabled() {
		return this.modes.getBit(0) == 1;
	}

	public boolean getNoRTERelayDriveUSA() {
		return this.modes.getBit(1) == 1;
	}

	public boolean getEndOfLineSensing() {
		return this.modes.getBit(2) == 1;
	}

	public long getStrikeDuration() {
		return this.strikeDuration;
	}

	public long getDoorOpenDuration() {
		return this.doorOpenDuration;
	}

	public int getInput1Type() {
		return this.input1Type;
	}

	public int getInput1Mode() {
		return this.input1Mode;
	}

	public int getInput2Mode() {
		return this.input2Mode;
	}

	public int getBuzzerAllowedVolume() {
		return this.buzzerAllowedVolume;
	}

	public int getBuzzerDeniedVolume() {
		return this.buzzerDeniedVolume;
	}

	public int getLedAllowedDuration() {
		return this.ledAllowedDuration;
	}

	public int getLedDeniedDuration() {
		return this.ledDeniedDuration;
	}

	/**
	 * Set name of this item.
	 * 
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Set door number for this item.
	 * 
	 * @param doorNumber
	 */
	public void setDoorNumber(int doorNumber) {
		this.doorNumber = doorNumber;
	}

	/**
	 * Indicate whether this item enabled APB
	 * 
	 * @param apbEnabled
	 */
	public void setApbEnabled(int apbEnabled) {
		this.apbEnabled = apbEnabled;
	}

	/**
	 * Set the position of this item
	 * 
	 * @param position
	 */
	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * Set the door mode pattern for this item
	 * 
	 * @param doorModePattern
	 */
	public void setDoorModePattern(DoorModePattern[] doorModePattern) {
		this.doorModePattern = doorModePattern;
	}

	/**
	 * Set mode for this item
	 * 
	 * @param modes
	 */
	public void setModes(BitMap modes) {
		this.modes = modes;
	}

	/**
	 * Set end of line sensing option for this item.
	 * 
	 * @param option
	 */
	public void setEndOfLineSensing(boolean option) {
		// Rebuilds modes from zero, keeping bits 0 and 1 and taking bit 2 from option, so any
		// higher bits are dropped. For example, modes 0x0B (bits 0, 1 and 3) with option true
		// becomes 0x07.
		boolean bellButton = getBellButtonEnabled();
		boolean noRTERelay = getNoRTERelayDriveUSA();
		this.modes = new BitMap(0);
		if (bellButton) {
			this.modes.setBit(0);
		}
		if (noRTERelay) {
			this.modes.setBit(1);
		}
		if (option) {
			this.modes.setBit(2);
		}
	}

	/**
	 * Set the door strike duration for this item
	 * 
	 * @param strikeDuration
	 */
	public void setStrikeDuration(long strikeDuration) {
		this.strikeDuration = strikeDuration;
	}

	/**
	 * Set the door open duration for this item.
	 * 
	 * @param doorOpenDuration
	 */
	public void setDoorOpenDuration(long doorOpenDuration) {
		this.doorOpenDuration = doorOpenDuration;
	}

	/**
	 * Set the type of input 1 for this item.
	 * 
	 * @param input1Type
	 */
	public void setInput1Type(int input1Type) {
		this.input1Type = input1Type;
	}

	/**
	 * Set the mode of input 1 for this item.
	 * 
	 * @param input1Mode
	 */
	public void setInput1Mode(int input1Mode) {
		this.input1Mode = input1Mode;
	}

	/**
	 * Set the mode of input 2 for this item.
	 * 
	 * @param input2Mode
	 */
	public void setInput2Mode(int input2Mode) {
		this.input2Mode = input2Mode;
	}

	/**
	 * Set the volume of buzzer for allowed event.
	 * 
	 * @param buzzerAllowedVolume
	 */
	public void setBuzzerAllowedVolume(int buzzerAllowedVolume) {
		this.buzzerAllowedVolume = buzzerAllowedVolume;
	}

	/**
	 * Set the volume of buzzer for denied event.
	 * 
	 * @param buzzerDeniedVolume
	 */
	public void setBuzzerDeniedVolume(int buzzerDeniedVolume) {
		this.buzzerDeniedVolume = buzzerDeniedVolume;
	}

	/**
	 * Get either reader
	 * 
	 * @param doorNumber
	 * @return
	 */
	public static Reader_85 getEitherReader(int doorNumber) {
		Reader_85 reader = null;
		// The entry reader wins; the exit reader is returned only when there is no entry reader,
		// and null when neither exists.
		reader = getReader(doorNumber, Reader_85.POSITION_ENTRY);
		if (reader != null) {
			return reader;
		} else {
			return getReader(doorNumber, Reader_85.POSITION_EXIT);
		}
	}

	/**
	 * Get reader by specified table index number
	 * 
	 * @param index
	 * @return
	 */
	public static Reader_85 getReader(int index) {
		try {
			// Scans the cache without reloading and returns the first reader with this index; it
			// returns null when none matches or an exception is caught.
			Vector<Reader_85> allReaders = getAllReaders(false);
			for (int i = 0; i < allReaders.size(); i++) {
				if (allReaders.get(i).tableIndexNumber == index)
					return allReaders.get(i);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		return null;
	}

	/**
	 * Get reader object by specified position and doornumber
	 * 
	 * @param doorNumber
	 * @param position
	 * @return
	 */
	public static Reader_85 getReader(int doorNumber, int position) {
		try {
			Reader_85 reader = null;
			// The first cached reader matching both door number and position wins; null if there
			// is none.
			Vector<Reader_85> allReaders = getAllReaders(false);
			for (int i = 0; i < allReaders.size(); i++) {
				reader = allReaders.get(i);
				if (reader != null) {
					if (reader.getDoorNumber() == doorNumber) {
						if (reader.getPosition() == position) {
							return allReaders.get(i);
						}
					}
				}
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		return null;
	}

	/**
	 * Get the reader object by specified terminal information
	 * 
	 * @param fixedAddress
	 * @return
	 */
	public static Reader_85 getReader(String fixedAddress) {
		try {
			// If getTerminal returns null or any exception is raised, the search stops and null is
			// returned, even when a later reader would match.
			Vector<Reader_85> allReaders = getAllReaders(false);
			for (int i = 0; i < allReaders.size(); i++) {
				Terminal_84 terminal = allReaders.get(i).getTerminal();
				if (terminal.getFixedAddress().equals(fixedAddress))
					return allReaders.get(i);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		return null;
	}

	/**
	 * Get all readers in the system
	 * 
	 * @param refresh
	 * @return
	 * @throws Exception
	 */
	public static Vector<Reader_85> getAllReaders(boolean refresh)
			throws Exception {
		// With refresh, clears the cache and requests ranges 1-3, 4-6 and so on up to 16-18, then
		// 19-20: seven requests. Without refresh, returns the shared static vector itself, so any
		// change a caller makes to it changes the cache.
		if (refresh) {
			readers.clear();
			int index = 1;
			for (int i = index; i < Reader_85.MAX_READERS; i += Reader_85.MAX_SETS_PER_FRAME) {
				// The range ends at i + 2; for example, i = 19 gives 21, which is clamped to 20.
				index = (i + Reader_85.MAX_SETS_PER_FRAME) - 1;
				if (index > Reader_85.MAX_READERS - 1)
					index = Reader_85.MAX_READERS - 1;
				// The request body is command code 85 followed by the start and end indices, each
				// as 4-character hex.
				IPRXProtocolFrame response = sendMessage("99", Reader_85.CMD
						+ new HexString(i).toFormattedHexString(4)
						+ new HexString(index).toFormattedHexString(4));
				// A null response, a non-zero status or empty data leaves that range out without
				// raising an error.
				if (response != null) {
					if (response.getStatus().getStatus().toDecimalByte() == 0) {
						if (response.getData().length() > 0) {
							// Response data holds 4 hex characters of record length and 2 of
							// record count, then the records back to back. A length other than 291
							// makes the constructor throw, which ends the refresh and leaves the
							// readers parsed so far in the cache.
							int base = 0;
							int leng = 0;
							leng = base + 4;
							int formatLength = Integer.parseInt(response
									.getData().substring(base, leng), 16);
							base = leng;
							leng += 2;
							int numberOfFrames = Integer.parseInt(response
									.getData().substring(base, leng), 16);
							for (int j = 0; j < numberOfFrames; j++) {
								base = leng;
								leng += formatLength;
								new Reader_85(response.getData().substring(
										base, leng));
							}
						}
					}
				}
			}
			// sort readers
			Collections.sort(readers, new FileComparator());
			return readers;
		} else {
			return readers;
		}
	}

	/**
	 * Upload
	 * 
	 * @param vectorReaders
	 * @param ignoreDoorNumber
	 * @throws Exception
	 */
	public static void upload(Vector<Reader_85> vectorReaders,
			boolean ignoreDoorNumber) throws Exception {
		// Each message has a 4-character header holding 291, a 2-character count of the sets
		// actually included, then the concatenated sets. Seven readers give batches of 3, 3 and 1.
		boolean sendFlag = false;
		for (int i = 0; i < vectorReaders.size(); i += Reader_85.MAX_SETS_PER_FRAME) {
			sendFlag = false;
			int numberOfSets = Reader_85.MAX_SETS_PER_FRAME;
			// The last batch holds the remainder; for example, 7 readers give 7 - 6 = 1.
			if ((i + Reader_85.MAX_SETS_PER_FRAME) > vectorReaders.size()) {
				numberOfSets = vectorReaders.size() - i;
			}
			StringBuffer dataBuffer = new StringBuffer();
			dataBuffer.append(new HexString(Reader_85.MAX_CHARS_PER_SET)
					.toFormattedHexString(4));
			StringBuffer setsBuffer = new StringBuffer();
			int sentSets = 0;
			for (int j = 0; j < numberOfSets; j++) {
				// When ignoreDoorNumber is true, null readers are left out of the frame body and
				// of the set count in the header.
				if (ignoreDoorNumber) {
					if (vectorReaders.get(i + j).isNull()) {
						continue;
					}
				}
				setsBuffer.append(vectorReaders.get(i + j).setFrameData());
				sentSets++;
				sendFlag = true;
			}
			dataBuffer.append(new HexString(sentSets).toFormattedHexString(2));
			dataBuffer.append(setsBuffer);
			// A batch whose sets were all skipped sends nothing.
			if (sendFlag) {
				sendMessage(Reader_85.CMD, dataBuffer);
			}
		}

	}

	/**
	 * An inner class, so each pattern belongs to a reader instance; this is why copies are made
	 * with reader.new. A pattern holds a day bitmap and four time slots (start hour, start minute,
	 * end hour, end minute, door mode).
	 */
	public class DoorModePattern {
		private BitMap days;
		private int[] startHours = new int[4];
		private int[] startMins = new int[4];
		private int[] endHours = new int[4];
		private int[] endMins = new int[4];
		private int[] doorMode = new int[4];

		public DoorModePattern(String frameData) throws InvalidHexStringException {
			// 38 = 2 characters for days plus 4 slots of 9 characters each (four 2-character times
			// and a 1-character mode).
			if (frameData == null || frameData.length() != 38) {
				throw new IllegalArgumentException(
						"Invalid data for Door Mode Pattern : " + frameData);
			}
			int base = 0; // marker value, will be updated as data is read
			int leng = base + 2;
			this.days = new BitMap(new HexString(frameData.substring(base, leng)));
			for (int i = 0; i < 4; i++) {
				base = leng;
				leng = base + 2;
				this.startHours[i] = Integer.parseInt(frameData.substring(base,
						leng), 16);
				base = leng;
				leng = base + 2;
				this.startMins[i] = Integer.parseInt(
						frameData.substring(base, leng), 16);
				base = leng;
				leng = base + 2;
				this.endHours[i] = Integer.parseInt(frameData.substring(base,
						leng), 16);
				base = leng;
				leng = base + 2;
				this.endMins[i] = Integer.parseInt(frameData.substring(base,
						leng), 16);
				this.doorMode[i] = Integer.parseInt(
						frameData.substring(leng++, leng), 16);
			}
		}

		/**
		 * To check whether this DMP is null
		 * 
		 * @return Null DMP flag
		 */
		public boolean isNull() {
			// Only slot 0's start hour is checked: 0xFF there marks the whole pattern as null.
			return this.startHours[0] == 0xFF;
		}

		/**
		 * To null this DMP
		 */
		public void setNull() {
			this.startHours[0] = 0xFF;
		}

		public BitMap getDays() {
			return days;
		}

		public int getStartHours(int slot) {
			return startHours[slot];
		}

		public int getStartMins(int slot) {
			return startMins[slot];
		}

		public int getEndHours(int slot) {
			return endHours[slot];
		}

		public int getEndMins(int slot) {
			return endMins[slot];
		}

		public String getStartHoursStr(int slot) {
			// Pads decimal values below 10 to two digits, so 7 gives 07; values of 100 or more
			// come out as three digits.
			return startHours[slot] < 10 ? "0" + startHours[slot]
					: String.valueOf(startHours[slot]);
		}

		public String getStartMinsStr(int slot) {
			return startMins[slot] < 10 ? "0" + startMins[slot] : String
					.valueOf(startMins[slot]);
		}

		public String getEndHoursStr(int slot) {
			return endHours[slot] < 10 ? "0" + endHours[slot] : String
					.valueOf(endHours[slot]);

		}

		public String getEndMinsStr(int slot) {
			return endMins[slot] < 10 ? "0" + endMins[slot] : String
					.valueOf(endMins[slot]);
		}

		public int getDoorMode(int slot) {
			return doorMode[slot];
		}

		public void setDays(BitMap days) {
			this.days = days;
		}

		public void setStartHours(int slot, int startHours) {
			this.startHours[slot] = startHours;
		}

		public void setStartMins(int slot, int startMins) {
			this.startMins[slot] = startMins;
		}

		public void setEndHours(int slot, int endHours) {
			this.endHours[slot] = endHours;
		}

		public void setEndMins(int slot, int endMins) {
			this.endMins[slot] = endMins;
		}

		public void setDoorMode(int slot, int doorMode) {
			this.doorMode[slot] = doorMode;
		}

		protected String getFrameData() throws InvalidHexStringException {
			// Mirrors the constructor's order and widths, so a pattern encodes back into a string
			// the constructor accepts; setValueFromAllDoors relies on this to copy patterns.
			StringBuffer frameData = new StringBuffer();
			frameData.append(days.getHexString().toFormattedString(2));

			for (int i = 0; i < startHours.length; i++) {
				frameData
						.append(HexString.toHexString(startHours[i])
								.toFormattedString(2));
				frameData.append(HexString.toHexString(startMins[i])
						.toFormattedString(2));
				frameData.append(HexString.toHexString(endHours[i])
						.toFormattedString(2));
				frameData.append(HexString.toHexString(endMins[i])
						.toFormattedString(2));
				frameData.append(HexString.toHexString(doorMode[i])
						.toFormattedString(1));
			}

			return frameData.toString();
		}

        protected String getCSVData()
            throws InvalidHexStringException
        {
        	// Same fields as getFrameData, each followed by a comma, including the last one.
        	StringBuffer frameData = new StringBuffer();
            frameData.append(days.getHexString().toFormattedString(2) + ",");

            for (int i = 0; i < startHours.length; i++) {
                frameData.append(HexString.toHexString(startHours[i]).toFormattedString(2) + ",");
                frameData.append(HexString.toHexString(startMins[i]).toFormattedString(2) + ",");
                frameData.append(HexString.toHexString(endHours[i]).toFormattedString(2) + ",");
            	frameData.append(HexString.toHexString(endMins[i]).toFormattedString(2) + ",");
            	frameData.append(HexString.toHexString(doorMode[i]).toFormattedString(1) + ",");
            }

            return frameData.toString();
        }
	}
}
