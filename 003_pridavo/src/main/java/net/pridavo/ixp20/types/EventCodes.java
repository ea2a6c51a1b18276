/*
 * Defines integer event codes and maps each one to a display string. The codes fall into bands:
 * 0x01–0x07 for allowed events, 0x14–0x29 for denials, 0x3C–0x49 for door and mode events, and
 * 0x5A–0x5C for tag audit events. getEventName turns any int into text and uses a generic label
 * for codes it does not list.
 */
package net.pridavo.ixp20.types;

import net.pridavo.ixp20.util.translations.Translations;

/**
 * Has only static members and is abstract, so it cannot be instantiated directly; callers use the
 * constants and getEventName statically.
 */
public abstract class EventCodes
{
    /**
     * The allowed codes do not pair by parity: 0x05 has no In counterpart, and duress In is the
     * even value 0x06.
     */
    public static final int EV_Allowed_Normal_In = 0x01;
    public static final int EV_Allowed_Normal_Out = 0x02;

    public static final int EV_Allowed_APB_Override_In = 0x03;
    public static final int EV_Allowed_APB_Override_Out = 0x04;
    public static final int EV_Allowed_APB_Violation_Out = 0x05;

    public static final int EV_Allowed_Duress_In = 0x06;
    public static final int EV_Allowed_Duress_Out = 0x07;

    /**
     * From here to 0x29, each denial is an In/Out pair in which the In code is even and the Out
     * code is odd.
     */
    public static final int EV_Denied_Door_In = 0x14;
    public static final int EV_Denied_Door_Out = 0x15;

    public static final int EV_Denied_Time_or_Day_In = 0x16;
    public static final int EV_Denied_Time_or_Day_Out = 0x17;

    public static final int EV_Denied_Tag_Suspended_In = 0x18;
    public static final int EV_Denied_Tag_Suspended_Out = 0x19;

    public static final int EV_Denied_Tag_Expired_In = 0x1A;
    public static final int EV_Denied_Tag_Expired_Out = 0x1B;

    public static final int EV_Denied_APB_In = 0x1C;
    public static final int EV_Denied_APB_Out = 0x1D;

    public static final int EV_Denied_Unknown_Tag_In = 0x1E;
    public static final int EV_Denied_Unknown_Tag_Out = 0x1F;

    public static final int EV_Denied_Inhibited_by_Input_In = 0x20;
    public static final int EV_Denied_Inhibited_by_Input_Out = 0x21;

	public static final int EV_Denied_Pin_In = 0x22;
	public static final int EV_Denied_Pin_Out = 0x23;

	public static final int EV_Denied_Door_Locked_In = 0x24;
	public static final int EV_Denied_Door_Locked_Out = 0x25;

	public static final int EV_Denied_RTE_Locked_In = 0x26;
	public static final int EV_Denied_RTE_Locked_Out= 0x27;

	public static final int EV_Denied_Lockdown_In = 0x28;
	public static final int EV_Denied_Lockdown_Out = 0x29;

    /**
     * Values 0x2A–0x3B are unassigned, so any of them reaches the fallback in getEventName.
     */
    public static final int EV_RTE = 0x3C;

    public static final int EV_DOS_Door_Open_Too_Long = 0x3D;
    public static final int EV_DOS_Door_Open_Normal = 0x3E;
    public static final int EV_DOS_Door_Forced = 0x3F;
    public static final int EV_DOS_Door_Not_Opened = 0x40;
    public static final int EV_Emergency_Mode_On = 0x41;
    public static final int EV_Emergency_Mode_Off = 0x42;
	public static final int EV_Lockdown_Mode_On = 0x43;
	public static final int EV_Lockdown_Mode_Off = 0x44;

	public static final int EV_Anti_Tamper = 0x45;

    public static final int EV_Terminal_Timeout = 0x46;
    public static final int EV_Authentication_Failure = 0x47;
    public static final int EV_Unit_Power_up = 0x48;
    public static final int EV_Tables_Initialised = 0x49;

    /**
     * Values 0x4A–0x59 are also unassigned and fall through to the fallback.
     */
    public static final int EV_Add_Tag = 0x5A;
    public static final int EV_Delete_Tag = 0x5B;
    public static final int EV_Edit_Tag = 0x5C;

    /**
     * Returns the Translations string for a listed code and otherwise builds a label from the
     * number itself.
     */
    public static String getEventName(int code)
    {
        // Case labels must be distinct compile-time constants, so giving a new constant a value
        // already used here makes this switch fail to compile.
        switch (code)
		{
			case EV_Allowed_Normal_In: return Translations.ALLOWED_NORMAL_IN;
			case EV_Allowed_Normal_Out: return Translations.ALLOWED_NORMAL_OUT;
			case EV_Allowed_APB_Override_In: return Translations.ALLOWED_APB_OVERRIDE_IN;
			case EV_Allowed_APB_Override_Out: return Translations.ALLOWED_APB_OVERRIDE_OUT;
			case EV_Allowed_APB_Violation_Out: return Translations.ALLOWED_APB_VIOLATION_OUT;
			case EV_Allowed_Duress_In: return Translations.ALLOWED_DURESS_IN;
			case EV_Allowed_Duress_Out: return Translations.ALLOWED_DURESS_OUT;
			case EV_Denied_Door_In: return Translations.DENIED_DOOR_IN;
			case EV_Denied_Door_Out: return Translations.DENIED_DOOR_OUT;
			case EV_Denied_Time_or_Day_In: return Translations.DENIED_TIME_OR_DAY_IN;
			case EV_Denied_Time_or_Day_Out: return Translations.DENIED_TIME_OR_DAY_OUT;
			// Translation keys do not always repeat the constant names: here Suspended becomes
			// SUSPEND, power-up maps to POWER_UP, and the tag codes map to AUDIT_ keys.
			case EV_Denied_Tag_Suspended_In: return Translations.DENIED_TAG_SUSPEND_IN;
			case EV_Denied_Tag_Suspended_Out: return Translations.DENIED_TAG_SUSPEND_OUT;
			case EV_Denied_Tag_Expired_In: return Translations.DENIED_TAG_EXPIRED_IN;
			case EV_Denied_Tag_Expired_Out: return Translations.DENIED_TAG_EXPIRED_OUT;
			case EV_Denied_APB_In: return Translations.DENIED_APB_IN;
			case EV_Denied_APB_Out: return Translations.DENIED_APB_OUT;
			case EV_Denied_Unknown_Tag_In: return Translations.DENIED_UNKNOWN_TAG_IN;
			case EV_Denied_Unknown_Tag_Out: return Translations.DENIED_UNKNOWN_TAG_OUT;
			case EV_Denied_Inhibited_by_Input_In: return Translations.DENIED_INHIBITED_BY_INPUT_IN;
			case EV_Denied_Inhibited_by_Input_Out: return Translations.DENIED_INHIBITED_BY_INPUT_OUT;
			case EV_Denied_Pin_In: return Translations.DENIED_PIN_IN;
			case EV_Denied_Pin_Out: return Translations.DENIED_PIN_OUT;
			case EV_Denied_Door_Locked_In: return Translations.DENIED_DOOR_LOCKED_IN;
			case EV_Denied_Door_Locked_Out: return Translations.DENIED_DOOR_LOCKED_OUT;
			case EV_Denied_RTE_Locked_In: return Translations.DENIED_RTE_LOCKED_IN;
			case EV_Denied_RTE_Locked_Out: return Translations.DENIED_RTE_LOCKED_OUT;
			case EV_Denied_Lockdown_In: return Translations.DENIED_LOCKDOWN_IN;
			case EV_Denied_Lockdown_Out: return Translations.DENIED_LOCKDOWN_OUT;
			case EV_RTE: return Translations.RTE;
			case EV_DOS_Door_Open_Too_Long: return Translations.DOS_DOOR_OPEN_TOO_LONG;
			case EV_DOS_Door_Open_Normal: return Translations.DOS_DOOR_OPEN_NORMAL;
			case EV_DOS_Door_Forced: return Translations.DOS_DOOR_FORCED;
			case EV_DOS_Door_Not_Opened: return Translations.DOS_DOOR_NOT_OPENED;
			case EV_Emergency_Mode_On: return Translations.EMERGENCY_MODE_ON;
			case EV_Emergency_Mode_Off: return Translations.EMERGENCY_MODE_OFF;
			case EV_Lockdown_Mode_On: return Translations.LOCKDOWN_MODE_ON;
			case EV_Lockdown_Mode_Off: return Translations.LOCKDOWN_MODE_OFF;
			case EV_Anti_Tamper: return Translations.ANTI_TAMPER;
			case EV_Terminal_Timeout: return Translations.TERMINAL_TIMEOUT;
			case EV_Authentication_Failure: return Translations.AUTHENTICATION_FAILURE;
			case EV_Unit_Power_up: return Translations.POWER_UP;
			case EV_Tables_Initialised: return Translations.TABLES_INITIALISED;
			case EV_Add_Tag: return Translations.AUDIT_ADD_TAG;
			case EV_Delete_Tag: return Translations.AUDIT_DELETE_TAG;
			case EV_Edit_Tag: return Translations.AUDIT_EDIT_TAG;
		}
        // Integer-plus-String concatenation writes the code in decimal: 0x30 yields "48" followed
        // by the unknown-event label.
        return code + Translations.UNKNOWN_EVENT;
    }
}
