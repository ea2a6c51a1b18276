/*
 * Holds the program's user-interface text as public static String fields, each starting as an
 * empty string until a lookup in a caller-supplied HashMap keyed by the English wording replaces
 * it. Constructing a Translations fills them: for each field it sets, the constructor calls
 * dictionary.get with a fixed English key and assigns the result straight to the static field, so
 * the new instance itself carries no state. Because the fields are static and not final, every
 * construction rewrites the same process-wide values. Code that reads a field before any
 * construction sees the empty default, and a key missing from the map leaves null in its field.
 */
package net.pridavo.ixp20.util.translations;

import java.util.HashMap;

// Localised UI strings, filled from a map keyed by the English text

public class Translations {

    /**
     * Each field is static, so one copy is shared by the whole process rather than by a
     * Translations instance. Each field is also non-final, so the constructor, or any other code,
     * can overwrite it. The empty-string initialiser is what readers get before the constructor
     * has run. After construction it holds whatever the map returned for its key.
     */
    public static String LIVE_TRANSACTIONS = "";
    public static String UDP = "";
    /**
     * The constructor sets this from the key "Firmware Version". Other code refers to the field by
     * the name written here, so a lookup key and a field name can differ without affecting
     * anything.
     */
    public static String FIRMAWARE_VERSION = "";
    public static String SOFTWARE_VERSION = "";
    /**
     * REASON_NUMBER and REASON_CODE below come from different keys, "Reason Number" and "Reason
     * Codes". A dictionary needs both entries for both fields to be filled.
     */
    public static String REASON_NUMBER = "";
    public static String INVALID_DATA_FOR_REASON_CODE = "";
    public static String REASON_CODE_ALREADY_IN_USE = "";
    public static String REASON_CODE_HAS_BEEN_SAVED = "";
    public static String CHANGES_WERE_NO_SAVED = "";
    public static String NOT_ASSIGNED = "";
    public static String ALL_TAGHOLDERS = "";
    public static String SELECT_START_DATE = "";
    public static String SELECT_END_DATE = "";
    public static String GENERATE_REPORT = "";
    public static String REPORT_FILTER = "";
    public static String ACCESS_REPORT = "";
    public static String AUDIT_REPORT = "";
    public static String STATUS_REPORT = "";
    public static String LOCATION = "";
    public static String UNKNOWN = "";
    public static String DOOR_MIGHT_BE_DELETED = "";
    public static String EXPORT_TO_CSV = "";
    /**
     * The constructor fills this from the plural key "Reason Codes". A dictionary entry spelled
     * "Reason Code" would not match, and the field would become null.
     */
    public static String REASON_CODE = "";
    public static String AUTO_ID_IN_PROGRESS = "";
    public static String CONFIRM_AUTO_ID = "";
    public static String AUTO_ID_FAILED = "";
    public static String AUTO_ID_COMPLETED = "";
    public static String PLEASE_WAIT = "";
    public static String PIN = "";
    public static String LEVEL = "";
    public static String ADD_TAGHOLDER = "";
    public static String CONFIRM_DELETE_TAGHOLDER = "";
    public static String CONFIRM_DELETE = "";
    public static String FAILED_DELETE = "";
    public static String DELETE_SELECTED_TAGHOLDER = "";
    public static String TAG_TEMPLATE = "";
    public static String SOURCE = "";
    public static String TRANSATCION_VIEWER = "";
    public static String KEEP_ALIVE_TIME = "";
    public static String INVALID_DATA = "";
    public static String SAVE_AND_CLOSE = "";
    public static String SAVE = "";
    public static String ETHERNET_SETTINGS = "";
    public static String INVALID_HOST_OR_IP = "";
    /**
     * The constructor takes this from the key "Valid characters for this field are" exactly as
     * written. It adds nothing to the looked-up value.
     */
    public static String VALID_CHARACTER_ARE = "";
    public static String FAILED_TO_SAVE = "";
    public static String ADVANCED_COMMS = "";
    public static String NETMASK = "";
    public static String BASIC_COMMS = "";
    /**
     * The constructor fills this from the singular key "Replace unit". The field name does not
     * need to match the key.
     */
    public static String REPLACE_UNITS = "";
    public static String SELECT_FIXED_ADDRESS = "";
    public static String ERRO_REPLACING_READER = "";
    public static String SECURITY_CODE = "";
    public static String NEW_PASS_AND_CONFIRM_PASS_INCORRECT = "";
    public static String PLEASE_TRY_AGAIN = "";
    public static String COULD_NOT_COMMUNICATE_WITH_CONTROLLER = "";
    public static String FAILED_CHANGE_PASSWORD = "";
    public static String PASSWORD_CHANGED = "";
    public static String COULD_NOT_LOGON = "";
    public static String CHECK_PASSWORD = "";
    public static String TAG_READER = "";
    public static String TAG_ALLOCATED_TO_ANOTHER_TAGHOLDER = "";
    public static String TAG_WARNING = "";
    public static String TAGHOLDER_ALREADY_HAS_THIS_TAG = "";
    public static String CONFIRM_REPLACE_READER = "";
    public static String LOGON = "";
    public static String LOGON_FAILED = "";
    public static String SELECT_READER = "";
    public static String SCREEN_READER = "";
    public static String TAGHOLDER_LIMIT = "";
    public static String START_READING = "";
    public static String TAGHOLDER_MUST_HAVE_LASTNAME = "";
    public static String CUSTOM_DEFAULT_FIELD = "";
    public static String DEFAULT_GROUP = "";
    public static String DEFAULT_GROUP_CANNOT_BE_DELETED = "";
    public static String ACCESS_GROUP_DELETED = "";
    public static String DELETE_CONFIRMATION = "";
    public static String INVALID_ACCESS_GROUP_CONFIG = "";
    public static String ACCESS_GROUP_SAVED = "";
    public static String SAVE_CONFIRMATION = "";
    public static String PC_TIME = "";
    public static String PC_DATE = "";
    public static String CONTROLLER_TIME = "";
    public static String CONTROLLER_DATE = "";
    public static String SWITCH_TIME = "";
    public static String DAYLIGHT_SAVING = "";
    public static String SYNCH_CONTROLLER_TO_PC = "";
    public static String ENABLE_APB = "";
    public static String ENABLE_DOOR = "";
    public static String DOOR_OPEN_DURATION = "";
    public static String BUZZER_VOLUME_DENIED = "";
    public static String BUZZER_VOLUME_ALLOWED = "";
    public static String INHIBIT_READER = "";
    public static String SOFT = "";
    public static String MEDIUM = "";
    public static String TIME_SLOT_INVALID = "";
    public static String INVALID_TIME_SLOT_CONFIG = "";
    public static String MODE = "";
    public static String CONFIRM_DELETE_DOOR_MODE_PATTERN = "";
    public static String ALL_DOOR_CANNOT_BE_DELETED = "";
    public static String INVALID_SELECTION = "";
    public static String CONFRIM_DELETE_SELECTED_DOOR = "";
    public static String DELETE_SELECTED_DOOR = "";
    public static String DOOR_CONFIG = "";
    public static String SAVED = "";
    public static String INVALID_HOLIDAY_DATA = "";
    public static String MUST_SAVE_BEFORE_ADDING_ANOTHER_HOLIDAY = "";
    public static String TOTAL = "";
    public static String ENABLE_OUTPUT = "";
    public static String EMERGENCY = "";
    public static String DOOR_MODE = "";
    public static String APB_TYPE = "";
    public static String OFFLINE_VALIDATION = "";
    public static String DISPLAY_TFT_TRANSACTIONS = "";
    public static String RESET_APB = "";
    public static String ENABLE_DHCP_TOOLTIP = "";
    /**
     * SU through SA come from the two-letter keys "Su", "Mo", "Tu", "We", "Th", "Fr" and "Sa".
     * MONDAY to SUNDAY further down come from the full day names. A dictionary must supply both
     * forms for both sets of fields to be filled.
     */
    public static String SU = "";
    public static String MO = "";
    public static String TU = "";
    public static String WE = "";
    public static String TH = "";
    public static String FR = "";
    public static String SA = "";
    public static String DOOR_REQUIRES_ENTRY_EXIT = "";
    public static String MAINTENANCE_MODE = "";
    public static String MAINTENANCE_MODE_DESC = "";
    public static String RESTART_REQUIRED = "";
    public static String CONTROLLER_RESET = "";
    public static String SOFTWARE_EXIT = "";
    public static String INVALID_BACKUP = "";
    public static String INVALID_BACKUP_SELECTED = "";
    public static String BACKUP_WILL_NOT_BE_PERFORMED = "";
    public static String APPLICATION_CREATES_BACKUP = "";
    public static String WHERE_BACKUP_WILL_BE_STORED = "";
    public static String BACKUP_PATH_CONFIGURATION = "";
    public static String FAILED_TO_CONNECT_TO_CONTROLLER = "";
    public static String HOST_NAME_OR_IP = "";
    public static String CONTROLLER_CONNECTION_ERROR = "";
    public static String ENTER_HOSTNAME_OR_IP = "";
    public static String ENTER_HOSTPORT = "";
    public static String COMMUNICATIONS_TO_CONTROLLER_LOST = "";
    public static String THE_APPLICATION_WILL_CLOSE = "";
    public static String CONTROLLER_COMMUNICATION_ERROR = "";
    public static String DEVICE_MAY_BE_IN_USE = "";
    /**
     * These ALLOWED_ and DENIED_ fields come in In and Out pairs. Their keys are not capitalised
     * the same way: one is "Allowed normal In" and another is "Allowed duress out". Each
     * dictionary key must match the casing used in its own lookup.
     */
    public static String ALLOWED_NORMAL_IN = "";
    public static String ALLOWED_NORMAL_OUT = "";
    public static String ALLOWED_APB_OVERRIDE_IN = "";
    public static String ALLOWED_APB_OVERRIDE_OUT = "";
    public static String ALLOWED_APB_VIOLATION_OUT = "";
    public static String ALLOWED_DURESS_IN = "";
    public static String ALLOWED_DURESS_OUT = "";
    public static String DENIED_DOOR_IN = "";
    public static String DENIED_DOOR_OUT = "";
    public static String DENIED_TIME_OR_DAY_IN = "";
    public static String DENIED_TIME_OR_DAY_OUT = "";
    public static String DENIED_TAG_SUSPEND_IN = "";
    public static String DENIED_TAG_SUSPEND_OUT = "";
    public static String DENIED_TAG_EXPIRED_IN = "";
    public static String DENIED_TAG_EXPIRED_OUT = "";
    public static String DENIED_APB_IN = "";
    public static String DENIED_APB_OUT = "";
    public static String DENIED_UNKNOWN_TAG_IN = "";
    public static String DENIED_UNKNOWN_TAG_OUT = "";
    public static String DENIED_INHIBITED_BY_INPUT_IN = "";
    public static String DENIED_INHIBITED_BY_INPUT_OUT = "";
    public static String DENIED_PIN_IN = "";
    public static String DENIED_PIN_OUT = "";
    public static String DENIED_DOOR_LOCKED_IN = "";
    public static String DENIED_DOOR_LOCKED_OUT = "";
    public static String DENIED_RTE_LOCKED_IN = "";
    public static String DENIED_RTE_LOCKED_OUT = "";
    public static String DENIED_LOCKDOWN_IN = "";
    public static String DENIED_LOCKDOWN_OUT = "";
    public static String RTE = "";
    /**
     * The four DOS_ fields are filled from keys that all begin with "DOS door", followed by "open
     * too long", "open normal", "forced" or "not opened".
     */
    public static String DOS_DOOR_OPEN_TOO_LONG = "";
    public static String DOS_DOOR_OPEN_NORMAL = "";
    public static String DOS_DOOR_FORCED = "";
    public static String DOS_DOOR_NOT_OPENED = "";
    public static String EMERGENCY_MODE_ON = "";
    public static String EMERGENCY_MODE_OFF = "";
    public static String LOCKDOWN_MODE_ON = "";
    public static String LOCKDOWN_MODE_OFF = "";
    public static String ANTI_TAMPER = "";
    public static String TERMINAL_TIMEOUT = "";
    public static String AUTHENTICATION_FAILURE = "";
    public static String POWER_UP = "";
    public static String TABLES_INITIALISED = "";
    public static String AUDIT_ADD_TAG = "";
    public static String AUDIT_DELETE_TAG = "";
    public static String AUDIT_EDIT_TAG = "";
    /**
     * The constructor fills this from the literal key "???". A dictionary must contain that exact
     * three-character key, or this field becomes null.
     */
    public static String UNKNOWN_EVENT = "";
    /**
     * The constructor fills TAG_HOLDERS and TAGHOLDERS from the same key, "Tagholders". After
     * construction both fields refer to the same String.
     */
    public static String TAG_HOLDERS = "";
    public static String REPORTS = "";
    public static String SYSTEM = "";
    public static String ADVANCED = "";
    public static String ADD = "";
    public static String DELETE = "";
    public static String BATCH_ENROLLMENT = "";
    public static String LAST_TAG_READ = "";
    public static String LAST_ADDED_TAGHOLDER = "";
    public static String FIRST_NAME = "";
    public static String ACCESS_LEVEL = "";
    public static String ACCESS_GROUP = "";
    public static String PIN_CODE = "";
    public static String PAC_CODE = "";
    public static String START_DATE = "";
    public static String END_DATE = "";
    public static String SUSPEND_TAG = "";
    public static String EDIT_TAGHOLDER = "";
    public static String VIEW_REPORTS = "";
    public static String ACCESS = "";
    public static String STATUS = "";
    public static String AUDIT = "";
    public static String HOURS_WORKED = "";
    public static String SYSTEM_SETTINGS = "";
    public static String DATE_TIME = "";
    public static String DOORS = "";
    public static String HOLIDAYS = "";
    public static String ACCESS_GROUPS = "";
    public static String RESTART = "";
    public static String DOOR = "";
    public static String DESCRIPTION = "";
    public static String NEW_CODE = "";
    public static String CONFIRM_CODE = "";
    public static String DOOR_NAME = "";
    public static String ENTRY = "";
    public static String EXIT = "";
    public static String NORMAL = "";
    public static String NONE = "";
    public static String STRICT = "";
    public static String RELAXED = "";
    public static String RTE_MODE = "";
    public static String DOS_MODE = "";
    public static String DOS_USAGE = "";
    public static String STRIKE_DURATION = "";
    public static String NORMALLY_CLOSED = "";
    public static String NORMALLY_OPEN = "";
    public static String TERMINATE_STRIKE = "";
    public static String OFF = "";
    public static String LOUD = "";
    public static String GROUP_NAME = "";
    public static String START_TIME = "";
    public static String STOP_TIME = "";
    public static String ALL = "";
    public static String PATTERN_MODE = "";
    public static String SECURITY = "";
    public static String ENTRY_READER = "";
    public static String EXIT_READER = "";
    public static String WEB_BROWSER_PORT = "";
    public static String CONTROLLER = "";
    public static String SITE_NAME = "";
    public static String LAST_NAME = "";
    public static String AUTO_ID = "";
    public static String BACKUP = "";
    public static String RESTORE = "";
    public static String TIME = "";
    public static String TAGHOLDERS = "";
    public static String ADMIN_CODE = "";
    /**
     * The constructor fills the twelve month fields from the full English month names, "January"
     * to "December". Each is a separate lookup, so one missing month leaves only that field null.
     */
    public static String JANUARY = "";
    public static String FEBRUARY = "";
    public static String MARCH = "";
    public static String APRIL = "";
    public static String MAY = "";
    public static String JUNE = "";
    public static String JULY = "";
    public static String AUGUST = "";
    public static String SEPTEMBER = "";
    public static String OCTOBER = "";
    public static String NOVEMBER = "";
    public static String DECEMBER = "";
    public static String VISITOR = "";
    public static String ADMINISTRATOR = "";
    /**
     * The weekday fields use the full English names as keys. THURSDAYS is filled from the singular
     * key "Thursday", not a plural one.
     */
    public static String MONDAY = "";
    public static String TUESDAY = "";
    public static String WEDNESDAY = "";
    public static String THURSDAYS = "";
    public static String FRIDAY = "";
    public static String SATURDAY = "";
    public static String SUNDAY = "";
    public static String LOCK_DOWN = "";
    public static String SUSPEND_ALL_TAGS = "";
    public static String TAG_PLUS_PIN_CODE = "";
    public static String TAG_PLUS_REASON = "";
    public static String OPEN_ON_FIRST_TAG = "";
    public static String OPEN_NOW = "";
    public static String LOCKED = "";
    public static String DOOR_MODE_PATTERN = "";
    public static String DATE = "";
    /**
     * The constructor fills this from the key "IP Address". The spelling of the field name has no
     * effect on the lookup.
     */
    public static String IP_ADDERSS = "";
    public static String ENABLE_DHCP = "";
    public static String DEVICE_NAME = "";
    public static String GATEWAY = "";
    public static String ETHERNET = "";
    public static String SITE = "";
    public static String SLOT = "";
    public static String WITH = "";
    public static String REPLACE = "";
    public static String SHIFT_DURATION = "";
    public static String UDP_OUTPUT = "";
    public static String RECEIVING_IP_ADDRESS = "";
    public static String RECEIVING_PORT_NUMBER = "";
    public static String APPLICATION_PORT = "";
    /**
     * The constructor fills this from the all-capitals key "ERROR". HashMap compares String keys
     * with equals, so an entry spelled "Error" would not match.
     */
    public static String ERROR = "";
    public static String ENABLE_DOS_SENSING = "";
    public static String TAG = "";
    public static String TAGHOLDER = "";
    public static String SELECT_TAG = "";
    public static String SAFE_IP = "";
    public static String EVENT = "";
    public static String TAG_CODE = "";
    public static String REASON = "";
    public static String SELECT_READER_IN_DOOR_SETUP = "";
    public static String PATTERN = "";
    public static String GENERAL = "";
    public static String INVALID_DOOR_NAME = "";
    public static String PRIDAVO_TECHNOLOGIES = "";
    public static String COPYRIGHT = "";
    public static String ABOUT = "";
    public static String WEB_PORT_NOT = "";
    public static String APPLICATION_PORT_NOT = "";
    public static String UDP_PORT_NOT = "";
    public static String IXP20 = "";
    public static String NEXUSLITE = "";
    public static String CUSTOM_FIELD_NAME = "";
    /**
     * The constructor fills NAME from the lowercase key "name". For example, a map holding only
     * "Name" leaves NAME null, because the lookup is case-sensitive.
     */
    public static String NAME = "";
    public static String DNS = "";
    public static String CODE = "";
    public static String DAYS = "";
    /**
     * These two fields use the keys "Non-Sequential Tags" and "Sequential (Range) Tags". Their
     * field names do not repeat that wording, so look up the key in the constructor when editing
     * the dictionary.
     */
    public static String BATCH_ENROLL_TAG_READ = "";
    public static String BATCH_ENROLL_SEQ = "";
    public static String TAGCODE_FIRST_LARGER_LAST = "";
    public static String TAGCODE_RANGE_EXCEEDED = "";
    /**
     * These three fields use mixed-case names, unlike the rest. They are filled the same way, from
     * "Last OUT - First IN", "First Tag Code" and "Last Tag Code".
     */
    public static String LastOUTFirstIN = "";
    public static String FirstTagCode = "";
    public static String LastTagCode = "";


    /**
     * Each statement below is an independent HashMap.get with a fixed English key, and its result
     * replaces the matching static field. The map is only read, never changed. A later change to
     * the map does not reach the fields, because each field already holds the String reference it
     * got. Passing null makes the first dictionary.get throw NullPointerException, after the
     * println has already run.
     */
    public Translations(HashMap<String, String> dictionary) {
        // Writes the JVM's current working directory, the standard "user.dir" system property, to
        // standard error each time a Translations is built. It runs before any lookup and does not
        // change the fields.
        System.err.println(System.getProperty("user.dir"));
        // A key the map lacks makes get return null, and that null replaces the empty default. For
        // example, if "Live Transactions" is missing, LIVE_TRANSACTIONS becomes null, and "x" +
        // LIVE_TRANSACTIONS yields "xnull" under Java string concatenation.
        LIVE_TRANSACTIONS = dictionary.get("Live Transactions");
        FIRMAWARE_VERSION = dictionary.get("Firmware Version");
        SOFTWARE_VERSION = dictionary.get("Software Version");
        REASON_NUMBER = dictionary.get("Reason Number");
        INVALID_DATA_FOR_REASON_CODE = dictionary.get("Invalid data for reason code");
        REASON_CODE_ALREADY_IN_USE = dictionary.get("The reason code is already in use");
        // Each line reads the map on its own and depends on no earlier assignment. Reordering
        // these statements therefore changes no field value. Assigning the same field twice with
        // the same key also leaves the same result.
        SAVE_CONFIRMATION = dictionary.get("Save Confirmation");
        REASON_CODE_HAS_BEEN_SAVED = dictionary.get("Reason Code has been saved");
        CHANGES_WERE_NO_SAVED = dictionary.get("Changes were not saved");
        NOT_ASSIGNED = dictionary.get("Not assigned");
        ALL_TAGHOLDERS = dictionary.get("All TagHolders");
        SELECT_START_DATE = dictionary.get("Select start date");
        SELECT_END_DATE = dictionary.get("Select end date");
        GENERATE_REPORT = dictionary.get("Generate Report");
        REPORT_FILTER = dictionary.get("Report Filter");
        ACCESS_REPORT = dictionary.get("Access Report");
        AUDIT_REPORT = dictionary.get("Audit Report");
        STATUS_REPORT = dictionary.get("Status Report");
        LOCATION = dictionary.get("Location");
        UNKNOWN = dictionary.get("Unknown");
        DOOR_MIGHT_BE_DELETED = dictionary.get("Door might be deleted");
        EXPORT_TO_CSV = dictionary.get("Export To Csv");
        // The plural key "Reason Codes" is looked up here, as noted at the field. The field is
        // singular.
        REASON_CODE = dictionary.get("Reason Codes");
        AUTO_ID_IN_PROGRESS = dictionary.get("Auto-ID in progress");
        CONFIRM_AUTO_ID = dictionary.get("Are you sure you want to AutoID");
        AUTO_ID_FAILED = dictionary.get("AutoID Failed");
        AUTO_ID_COMPLETED = dictionary.get("AutoID completed");
        PLEASE_WAIT = dictionary.get("Please wait");
        // "PIN", "PIN-Code" and "Tag + PIN-Code" are three separate keys that fill PIN, PIN_CODE
        // and TAG_PLUS_PIN_CODE. Each needs its own dictionary entry.
        PIN = dictionary.get("PIN");
        LEVEL = dictionary.get("Level");
        ADD_TAGHOLDER = dictionary.get("Add Tagholder");
        CONFIRM_DELETE_TAGHOLDER = dictionary.get("Are you sure you want to delete this tag holder");
        CONFIRM_DELETE = dictionary.get("Confirm Delete");
        FAILED_DELETE = dictionary.get("Failed to delete");
        DELETE_SELECTED_TAGHOLDER = dictionary.get("Delete selected tagholder");
        TAG_TEMPLATE = dictionary.get("Tag Template");
        SOURCE = dictionary.get("Source");
        TRANSATCION_VIEWER = dictionary.get("Transaction Viewer");
        KEEP_ALIVE_TIME = dictionary.get("Keep alive time");
        SAVE_AND_CLOSE = dictionary.get("Save and Close");
        SAVE = dictionary.get("Save");
        ETHERNET_SETTINGS = dictionary.get("Ethernet Settings");
        // Whole sentences serve as keys here. Changing even one word or letter's case in the
        // dictionary's entry breaks the match, and the field becomes null.
        INVALID_HOST_OR_IP = dictionary.get("You have entered an invalid Hostname or IP address");
        VALID_CHARACTER_ARE = dictionary.get("Valid characters for this field are");
        FAILED_TO_SAVE = dictionary.get("Failed to save");
        ADVANCED_COMMS = dictionary.get("Advanced Comms");
        NETMASK = dictionary.get("Netmask");
        BASIC_COMMS = dictionary.get("Basic Comms");
        // The key here is "Replace unit", while REPLACE further down uses "Replace". They are
        // distinct HashMap entries.
        REPLACE_UNITS = dictionary.get("Replace unit");
        SELECT_FIXED_ADDRESS = dictionary.get("Select Fixed Address");
        ERRO_REPLACING_READER = dictionary.get("Error while replacing the reader");
        SECURITY_CODE = dictionary.get("Security Code");
        NEW_PASS_AND_CONFIRM_PASS_INCORRECT = dictionary.get("The new password and the confirmation password do not match");
        PLEASE_TRY_AGAIN = dictionary.get("Please try again");
        COULD_NOT_COMMUNICATE_WITH_CONTROLLER = dictionary.get("Could not communicate with the controller");
        FAILED_CHANGE_PASSWORD = dictionary.get("Failed to change password");
        PASSWORD_CHANGED = dictionary.get("The password has been changed");
        COULD_NOT_LOGON = dictionary.get("Could not logon");
        CHECK_PASSWORD = dictionary.get("Check your password");
        TAG_READER = dictionary.get("Tag Reader");
        TAG_ALLOCATED_TO_ANOTHER_TAGHOLDER = dictionary.get("This tag has been allocated to another tagholder");
        TAG_WARNING = dictionary.get("Tag Warning");
        TAGHOLDER_ALREADY_HAS_THIS_TAG = dictionary.get("This tagholder already has this tag allocated in another slot");
        SCREEN_READER = dictionary.get("Screen Reader");
        TAGHOLDER_LIMIT = dictionary.get("You have reached the tagholder limit");
        START_READING = dictionary.get("Start Reading");
        TAGHOLDER_MUST_HAVE_LASTNAME = dictionary.get("TagHolder must have a Last Name");
        CUSTOM_DEFAULT_FIELD = dictionary.get("Custom Field Default");
        DEFAULT_GROUP = dictionary.get("Default Group");
        DEFAULT_GROUP_CANNOT_BE_DELETED = dictionary.get("Default access group cannot be deleted");
        ACCESS_GROUP_DELETED = dictionary.get("Access Group has been deleted");
        DELETE_CONFIRMATION = dictionary.get("Delete Confirmation");
        INVALID_ACCESS_GROUP_CONFIG = dictionary.get("Invalid Access Group Configuration");
        ACCESS_GROUP_SAVED = dictionary.get("Access Group has been saved");
        SAVE_CONFIRMATION = dictionary.get("Save Confirmation");
        PC_TIME = dictionary.get("PC Time");
        PC_DATE = dictionary.get("PC Date");
        CONTROLLER_TIME = dictionary.get("Controller Time");
        CONTROLLER_DATE = dictionary.get("Controller Date");
        SWITCH_TIME = dictionary.get("Switch Time");
        DAYLIGHT_SAVING = dictionary.get("Daylight Saving");
        SYNCH_CONTROLLER_TO_PC = dictionary.get("Synch Controller time to the PC");
        ENABLE_APB = dictionary.get("Enable APB");
        ENABLE_DOOR = dictionary.get("Enable Door");
        DOOR_OPEN_DURATION = dictionary.get("Door open duration");
        // The parentheses and the word inside them are part of the key. "Buzzer Volume (denied)"
        // and "Buzzer Volume (allowed)" are therefore two separate entries.
        BUZZER_VOLUME_DENIED = dictionary.get("Buzzer Volume (denied)");
        BUZZER_VOLUME_ALLOWED = dictionary.get("Buzzer Volume (allowed)");
        INHIBIT_READER = dictionary.get("Inhibit Reader");
        SOFT = dictionary.get("Soft");
        MEDIUM = dictionary.get("Medium");
        // This key must match exactly as written, including its punctuation and spacing, because
        // HashMap matching is exact.
        TIME_SLOT_INVALID = dictionary.get("The Time Slot is Invalid.Please correct before continuing");
        INVALID_TIME_SLOT_CONFIG = dictionary.get("Invalid Time Slot Configuration");
        MODE = dictionary.get("Mode");
        CONFIRM_DELETE_DOOR_MODE_PATTERN = dictionary.get("Are you sure you want to remove this Door Mode Pattern");
        CONFIRM_DELETE = dictionary.get("Confirm Delete");
        ALL_DOOR_CANNOT_BE_DELETED = dictionary.get("All Doors can not be deleted");
        INVALID_SELECTION = dictionary.get("Invalid Selection");
        CONFRIM_DELETE_SELECTED_DOOR = dictionary.get("Are you sure that you want to delete the selected door");
        DELETE_SELECTED_DOOR = dictionary.get("Delete the selected door");
        DOOR_CONFIG = dictionary.get("Door Configuration");
        SAVED = dictionary.get("Saved");
        INVALID_HOLIDAY_DATA = dictionary.get("Invalid holiday data");
        MUST_SAVE_BEFORE_ADDING_ANOTHER_HOLIDAY = dictionary.get("Must save before adding another holiday");
        TOTAL = dictionary.get("Total");
        ENABLE_OUTPUT = dictionary.get("Enable output");
        CONFIRM_REPLACE_READER = dictionary.get("Are you sure you want to replace this reader");
        LOGON = dictionary.get("Logon");
        LOGON_FAILED = dictionary.get("Logon Failed");
        SELECT_READER = dictionary.get("Select Reader");
        // UDP is declared near the top of the field list but assigned here. Because every
        // assignment is independent, where it sits in the constructor makes no difference to its
        // value.
        UDP = dictionary.get("UDP");
        // The key "Tagholders" is looked up again for TAGHOLDERS further down. Changing that one
        // dictionary entry changes both fields on the next construction.
        TAG_HOLDERS = dictionary.get("Tagholders");
        REPORTS = dictionary.get("Reports");
        SYSTEM = dictionary.get("System");
        ADVANCED = dictionary.get("Advanced");
        EMERGENCY = dictionary.get("Emergency");
        ADD = dictionary.get("Add");
        DELETE = dictionary.get("Delete");
        DOOR_MODE = dictionary.get("Door Mode");
        APB_TYPE = dictionary.get("Apb Type");
        OFFLINE_VALIDATION = dictionary.get("Offline validation");
        DISPLAY_TFT_TRANSACTIONS = dictionary.get("Display TFT transactions");
        RESET_APB = dictionary.get("Reset APB");
        BATCH_ENROLLMENT = dictionary.get("Batch Enrollment");
        LAST_TAG_READ = dictionary.get("Last Tag Read");
        FIRST_NAME = dictionary.get("First Name");
        ACCESS_LEVEL = dictionary.get("Access Level");
        ACCESS_GROUP = dictionary.get("Access Group");
        // The hyphen is part of the key. "PIN-Code" and "PIN" fill different fields.
        PIN_CODE = dictionary.get("PIN-Code");
        PAC_CODE = dictionary.get("PAC Code");
        START_DATE = dictionary.get("Start Date");
        END_DATE = dictionary.get("End Date");
        SUSPEND_TAG = dictionary.get("Suspend Tag");
        EDIT_TAGHOLDER = dictionary.get("Edit Tagholder");
        VIEW_REPORTS = dictionary.get("View Reports");
        ACCESS = dictionary.get("Access");
        STATUS = dictionary.get("Status");
        AUDIT = dictionary.get("Audit");
        HOURS_WORKED = dictionary.get("Hours Worked");
        SYSTEM_SETTINGS = dictionary.get("System Settings");
        DATE_TIME = dictionary.get("Date/Time");
        DOORS = dictionary.get("Doors");
        HOLIDAYS = dictionary.get("Holidays");
        ACCESS_GROUPS = dictionary.get("Access Groups");
        RESTART = dictionary.get("Restart");
        DOOR = dictionary.get("Door");
        DOORS = dictionary.get("Doors");
        DESCRIPTION = dictionary.get("Description");
        NEW_CODE = dictionary.get("New Code");
        CONFIRM_CODE = dictionary.get("Confirm Code");
        DOOR_NAME = dictionary.get("Door Name");
        ENTRY = dictionary.get("Entry");
        EXIT = dictionary.get("Exit");
        INVALID_DOOR_NAME = dictionary.get("Invalid door name");
        NORMAL = dictionary.get("Normal");
        NONE = dictionary.get("None");
        STRICT = dictionary.get("Strict");
        RELAXED = dictionary.get("Relaxed");
        RTE_MODE = dictionary.get("RTE Mode");
        DOS_MODE = dictionary.get("DOS Mode");
        DOS_USAGE = dictionary.get("DOS Usage");
        STRIKE_DURATION = dictionary.get("Strike Duration");
        NORMALLY_CLOSED = dictionary.get("Normally Closed");
        NORMALLY_OPEN = dictionary.get("Normally Open");
        TERMINATE_STRIKE = dictionary.get("Terminate Strike");
        OFF = dictionary.get("Off");
        LOUD = dictionary.get("Loud");
        GROUP_NAME = dictionary.get("Group Name");
        START_TIME = dictionary.get("Start Time");
        STOP_TIME = dictionary.get("Stop Time");
        ALL = dictionary.get("All");
        SECURITY = dictionary.get("Security");
        ENTRY_READER = dictionary.get("Entry Reader");
        EXIT_READER = dictionary.get("Exit Reader");
        WEB_BROWSER_PORT = dictionary.get("Web Browser Port");
        CONTROLLER = dictionary.get("Controller");
        SITE_NAME = dictionary.get("Site Name");
        LAST_NAME = dictionary.get("Last Name");
        AUTO_ID = dictionary.get("Auto-ID");
        BACKUP = dictionary.get("Backup");
        RESTORE = dictionary.get("Restore");
        TIME = dictionary.get("Time");
        // This uses the same "Tagholders" key as TAG_HOLDERS above, so the two fields always end
        // up with the same String from a given map.
        TAGHOLDERS = dictionary.get("Tagholders");
        ADMIN_CODE = dictionary.get("Admin Code");
        JANUARY = dictionary.get("January");
        FEBRUARY = dictionary.get("February");
        MARCH = dictionary.get("March");
        APRIL = dictionary.get("April");
        MAY = dictionary.get("May");
        JUNE = dictionary.get("June");
        JULY = dictionary.get("July");
        AUGUST = dictionary.get("August");
        SEPTEMBER = dictionary.get("September");
        OCTOBER = dictionary.get("October");
        NOVEMBER = dictionary.get("November");
        DECEMBER = dictionary.get("December");
        VISITOR = dictionary.get("Visitor");
        ADMINISTRATOR = dictionary.get("Administrator");
        MONDAY = dictionary.get("Monday");
        TUESDAY = dictionary.get("Tuesday");
        WEDNESDAY = dictionary.get("Wednesday");
        // The singular key "Thursday" fills the field named THURSDAYS.
        THURSDAYS = dictionary.get("Thursday");
        FRIDAY = dictionary.get("Friday");
        SATURDAY = dictionary.get("Saturday");
        SUNDAY = dictionary.get("Sunday");
        LOCK_DOWN = dictionary.get("Lock Down");
        SUSPEND_ALL_TAGS = dictionary.get("Suspend all tags");
        // The plus sign and the spaces around it belong to the key "Tag + PIN-Code".
        // TAG_PLUS_REASON likewise uses "Tag + Reason".
        TAG_PLUS_PIN_CODE = dictionary.get("Tag + PIN-Code");
        TAG_PLUS_REASON = dictionary.get("Tag + Reason");
        OPEN_ON_FIRST_TAG = dictionary.get("Open on first tag");
        OPEN_NOW = dictionary.get("Open Now");
        LOCKED = dictionary.get("Locked");
        DOOR_MODE_PATTERN = dictionary.get("Door Mode Pattern");
        DATE = dictionary.get("Date");
        // The key is "IP Address". The field name is kept exactly as declared, because other code
        // refers to it by that name.
        IP_ADDERSS = dictionary.get("IP Address");
        ENABLE_DHCP = dictionary.get("Enable DHCP");
        DEVICE_NAME = dictionary.get("Device Name");
        GATEWAY = dictionary.get("Gateway");
        ETHERNET = dictionary.get("Ethernet");
        SLOT = dictionary.get("Slot");
        WITH = dictionary.get("With");
        REPLACE = dictionary.get("Replace");
        SHIFT_DURATION = dictionary.get("Shift Duration");
        UDP_OUTPUT = dictionary.get("UDP output");
        RECEIVING_IP_ADDRESS = dictionary.get("Receiving IP address");
        RECEIVING_PORT_NUMBER = dictionary.get("Receiving Port Number");
        APPLICATION_PORT = dictionary.get("Application Port");
        // The all-capitals "ERROR" key is distinct from the many mixed-case keys that contain the
        // word "Error".
        ERROR = dictionary.get("ERROR");
        ENABLE_DOS_SENSING = dictionary.get("Enable DOS line sensing");
        TAG = dictionary.get("Tag");
        TAGHOLDER = dictionary.get("Tagholder");
        // The parentheses are part of the key "Safe IP (Host)". A dictionary entry without them
        // would leave SAFE_IP null.
        SAFE_IP = dictionary.get("Safe IP (Host)");
        EVENT = dictionary.get("Event");
        TAG_CODE = dictionary.get("Tag Code");
        REASON = dictionary.get("Reason");
        DOORS = dictionary.get("Doors");
        SELECT_READER_IN_DOOR_SETUP = dictionary.get("Select reader in door setup");
        PATTERN = dictionary.get("Pattern");
        GENERAL = dictionary.get("General");
        INVALID_DOOR_NAME = dictionary.get("Invalid door name");
        PRIDAVO_TECHNOLOGIES = dictionary.get("Pridavo Technologies (pty) LTD");
        COPYRIGHT = dictionary.get("Copyright (c) 2000 - 2010");
        ABOUT = dictionary.get("About");
        IXP20 = dictionary.get("ixp20");
        NEXUSLITE = dictionary.get("nexuslite");
        CUSTOM_FIELD_NAME = dictionary.get("Custom Field Name");
        // This lookup uses lowercase "name", as noted at the field. It differs from "Group Name",
        // "Door Name", "Device Name" and "Site Name", which are separate keys.
        NAME = dictionary.get("name");
        DNS = dictionary.get("DNS");
        CODE = dictionary.get("Code");
        DAYS = dictionary.get("Days");
        ENABLE_DHCP_TOOLTIP = dictionary.get("Enable DHCP ToolTip");
        // The two-letter day keys are read here, separately from the full names read for MONDAY to
        // SUNDAY above.
        SU = dictionary.get("Su");
        MO = dictionary.get("Mo");
        TU = dictionary.get("Tu");
        WE = dictionary.get("We");
        TH = dictionary.get("Th");
        FR = dictionary.get("Fr");
        SA = dictionary.get("Sa");
        // Sentence-length keys must match the dictionary entry in full, with the same wording and
        // case.
        DOOR_REQUIRES_ENTRY_EXIT = dictionary.get("A door requires an entry or exit reader");
        MAINTENANCE_MODE = dictionary.get("Maintenance Mode");
        MAINTENANCE_MODE_DESC = dictionary.get("Maintenance Mode Description");
        RESTART_REQUIRED = dictionary.get("Restart Required");
        CONTROLLER_RESET = dictionary.get("A controller reset was required");
        SOFTWARE_EXIT = dictionary.get("The software will now exit");
        INVALID_BACKUP = dictionary.get("Invalid backup Path");
        INVALID_BACKUP_SELECTED = dictionary.get("An invalid backup path has been selected");
        BACKUP_WILL_NOT_BE_PERFORMED = dictionary.get("Backup will not be performed");
        APPLICATION_CREATES_BACKUP = dictionary.get("This application creates a backup of the controller database at startup");
        // This long sentence is used whole as a key. The stored value is whatever single string
        // the map holds for it.
        WHERE_BACKUP_WILL_BE_STORED = dictionary.get("When you select the OK button you will be prompted to select the location where your backups will be stored");
        BACKUP_PATH_CONFIGURATION = dictionary.get("Backup Path Configuration");
        // The key ends with the word "using". The constructor stores the looked-up value as it is
        // and appends nothing to it.
        FAILED_TO_CONNECT_TO_CONTROLLER = dictionary.get("Failed to connect to the controller using");
        HOST_NAME_OR_IP = dictionary.get("Would you like to specify a hostname or IP address and port to connect to the device");
        CONTROLLER_CONNECTION_ERROR = dictionary.get("Controller Connection Error");
        ENTER_HOSTNAME_OR_IP = dictionary.get("Enter Hostname or IP address for the controller");
        ENTER_HOSTPORT = dictionary.get("Enter Hostport for the controller");
        COMMUNICATIONS_TO_CONTROLLER_LOST = dictionary.get("Communications to your controller has been lost");
        THE_APPLICATION_WILL_CLOSE = dictionary.get("The application will now close");
        CONTROLLER_COMMUNICATION_ERROR = dictionary.get("Controller Communication Error");
        DEVICE_MAY_BE_IN_USE = dictionary.get("The device may be in use");
        // The event keys mix "In" and "in", and "Out" and "out". For example, "Allowed normal In"
        // and "Allowed duress In" use a capital letter, while "Allowed APB override in" does not.
        // Each entry must follow its own lookup exactly.
        ALLOWED_NORMAL_IN = dictionary.get("Allowed normal In");
        ALLOWED_NORMAL_OUT = dictionary.get("Allowed normal Out");
        ALLOWED_APB_OVERRIDE_IN = dictionary.get("Allowed APB override in");
        ALLOWED_APB_OVERRIDE_OUT = dictionary.get("Allowed APB override out");
        ALLOWED_APB_VIOLATION_OUT = dictionary.get("Allowed APB violation out");
        ALLOWED_DURESS_IN = dictionary.get("Allowed duress In");
        ALLOWED_DURESS_OUT = dictionary.get("Allowed duress out");
        DENIED_DOOR_IN = dictionary.get("Denied door in");
        DENIED_DOOR_OUT = dictionary.get("Denied door out");
        DENIED_TIME_OR_DAY_IN = dictionary.get("Denied time or day in");
        DENIED_TIME_OR_DAY_OUT = dictionary.get("Denied time or day out");
        DENIED_TAG_SUSPEND_IN = dictionary.get("Denied tag suspended in");
        DENIED_TAG_SUSPEND_OUT = dictionary.get("Denied tag suspended out");
        DENIED_TAG_EXPIRED_IN = dictionary.get("Denied tag expired in");
        DENIED_TAG_EXPIRED_OUT = dictionary.get("Denied tag expired out");
        DENIED_APB_IN = dictionary.get("Denied APB in");
        DENIED_APB_OUT = dictionary.get("Denied APB out");
        DENIED_UNKNOWN_TAG_IN = dictionary.get("Denied unknown tag in");
        DENIED_UNKNOWN_TAG_OUT = dictionary.get("Denied unknown tag out");
        DENIED_INHIBITED_BY_INPUT_IN = dictionary.get("Denied inhibited by input in");
        DENIED_INHIBITED_BY_INPUT_OUT = dictionary.get("Denied inhibited by input out");
        DENIED_PIN_IN = dictionary.get("Denied pin in");
        DENIED_PIN_OUT = dictionary.get("Denied pin out");
        DENIED_DOOR_LOCKED_IN = dictionary.get("Denied door locked in");
        DENIED_DOOR_LOCKED_OUT = dictionary.get("Denied door locked out");
        DENIED_RTE_LOCKED_IN = dictionary.get("Denied RTE locked in");
        DENIED_RTE_LOCKED_OUT = dictionary.get("Denied RTE locked out");
        DENIED_LOCKDOWN_IN = dictionary.get("Denied lockdown in");
        DENIED_LOCKDOWN_OUT = dictionary.get("Denied lockdown out");
        RTE = dictionary.get("RTE");
        // The DOS keys share the prefix "DOS door". Only the words after it differ from one lookup
        // to the next.
        DOS_DOOR_OPEN_TOO_LONG = dictionary.get("DOS door open too long");
        DOS_DOOR_OPEN_NORMAL = dictionary.get("DOS door open normal");
        DOS_DOOR_FORCED = dictionary.get("DOS door forced");
        DOS_DOOR_NOT_OPENED = dictionary.get("DOS door not opened");
        EMERGENCY_MODE_ON = dictionary.get("Emergency mode on");
        EMERGENCY_MODE_OFF = dictionary.get("Emergency mode off");
        LOCKDOWN_MODE_ON = dictionary.get("Lockdown mode on");
        LOCKDOWN_MODE_OFF = dictionary.get("Lockdown mode off");
        ANTI_TAMPER = dictionary.get("Anti tamper");
        TERMINAL_TIMEOUT = dictionary.get("Terminal timeout");
        AUTHENTICATION_FAILURE = dictionary.get("Authentication failure");
        POWER_UP = dictionary.get("Power up");
        TABLES_INITIALISED = dictionary.get("Tables initialised");
        AUDIT_ADD_TAG = dictionary.get("Audit - Add tag");
        AUDIT_DELETE_TAG = dictionary.get("Audit - Delete tag");
        AUDIT_EDIT_TAG = dictionary.get("Audit - Edit tag");
        // The literal "???" key fills UNKNOWN_EVENT. If the dictionary has no such entry, the
        // field becomes null, not the empty default.
        UNKNOWN_EVENT = dictionary.get("???");
        INVALID_DATA = dictionary.get("Invalid data");
        LAST_ADDED_TAGHOLDER = dictionary.get("Last Added Tagholder");
        // The batch-enrolment fields are read from keys that share no words with their field
        // names, "Non-Sequential Tags" and "Sequential (Range) Tags".
        BATCH_ENROLL_TAG_READ = dictionary.get("Non-Sequential Tags");
        BATCH_ENROLL_SEQ = dictionary.get("Sequential (Range) Tags");
        TAGCODE_FIRST_LARGER_LAST = dictionary.get("First tag code must be smaller than last tag code");
        // The number 1000 is only part of the lookup text. Nothing in this class checks any
        // tag-code range; it only reads the translated sentence.
        TAGCODE_RANGE_EXCEEDED = dictionary.get("The difference in tag codes may not be more than 1000");
        // The key includes the spaced hyphen and the capitals exactly as in "Last OUT - First IN".
        LastOUTFirstIN = dictionary.get("Last OUT - First IN");
        // These are the last two lookups. After this line, every field assigned in the constructor
        // holds either the map's value or null. Fields the constructor never assigns keep their
        // previous value.
        FirstTagCode = dictionary.get("First Tag Code");
        LastTagCode = dictionary.get("Last Tag Code");
    }
}
