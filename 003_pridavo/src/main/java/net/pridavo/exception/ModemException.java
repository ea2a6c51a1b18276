package net.pridavo.exception;

/**
 * Exception Class representing a modem error.
 */
public class ModemException extends Exception {

    /**
     * Exception type constants.
     */
    public static final int MODEM_BUSY = 0;
    /**
     * These codes run from 0 to 7, and each one maps to its own phrase in getMessage.
     */
    public static final int MODEM_NOT_DETECTED = 1;
    public static final int INVALID_DIAL_NUMBER = 2;
    public static final int NO_DIAL_TONE = 3;
    public static final int NO_ANSWER = 4;
    public static final int MODEM_OFFLINE = 5;
    public static final int NO_CARRIER = 6;
    public static final int MODEM_ERROR = 7;

    private Exception previousException = null;
    /**
     * The default is -1, which matches no constant. The constructors always set the real type.
     */
    private int exceptionType = -1;

    /**
     * Constructor used to create a new instance of the exception based on the specified exception
     * type. This constructor does not contain any details regarding the previous exception.
     *
     * @param pMessage A string description representing the exception that has taken place.
     *
     * @param pType The type constant associated with this exception.
     */
    public ModemException(String pMessage, int pType) {
        // The two-argument form appends " : MODEM Exception" to the caller's text.
        super(pMessage + " : MODEM Exception");
        exceptionType = pType;
        previousException = null;
    }

    /**
     * Constructor used to create a new instance of the exception based on the specified exception
     * type. This constructor includes details of the previous exception.
     *
     * @param pMessage A string description representing the exception that has taken place.
     *
     * @param pType The type constant associated with this exception.
     * 
     * @param pRootException The previous exception associated with this exception thrown as a
     * result.
     */
    public ModemException(String pMessage, int pType,
            Exception pRootException) {
        // The three-argument form appends " : Site Exception", so the base text depends on which
        // constructor was used.
        super(pMessage + " : Site Exception");
        exceptionType = pType;
        // The root is stored privately and is not passed to super, so getCause() does not return
        // it.
        previousException = pRootException;
    }

    /**
     * Returns the string description of this exception.
     * @return Exception message.
     */
    @Override
    public String getMessage() {

        // The detail phrase is chosen from the stored type on each call and follows whichever
        // suffix the constructor used.
        switch (exceptionType) {

            case MODEM_BUSY:
                return (super.getMessage() + " - Modem is busy - operation cannot be performed");

            case MODEM_NOT_DETECTED:
                return (super.getMessage() + " - Modem not detected");

            case INVALID_DIAL_NUMBER:
                return (super.getMessage() + " - Modem dial error - Invalid number");

            case NO_DIAL_TONE:
                return (super.getMessage() + " - Modem dial error - No dial tone");

            case NO_ANSWER:
                return (super.getMessage() + " - Modem dial error - No answer");

            case MODEM_OFFLINE:
                return (super.getMessage() + " - Modem is offline - operation cannot be performed");

            case NO_CARRIER:
                return (super.getMessage() + " - No carrier");

            case MODEM_ERROR:
                return (super.getMessage() + " - General modem error");

            default:
                // Unknown types, including -1, get no detail phrase.
                return (super.getMessage());

        }

    }

    /**
     * Prints the stack trace of the previous exception, if any, followed by this exception.
     */
    @Override
    public void printStackTrace() {

        // The root trace is printed before this exception's own trace.
        if (previousException != null) {
            previousException.printStackTrace();
        }
        super.printStackTrace();

    }

    /**
     * Returns the type constant associated with the exception.
     * @return Type parameter defining which type of exception this object is.
     */
    public int getExceptionType() {
        return (exceptionType);
    }

}
