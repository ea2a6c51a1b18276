package net.pridavo.exception;

/**
 * Exception Class used to represent an invalid message ID.
 */
public class InvalidMessageIDException extends Exception {

    /**
     * Exception Type Constants.
     */
    public static final int INVALID_HEX_STRING = 0;
    /**
     * Only NULL_STRING has its own phrase in getMessage. INVALID_HEX_STRING (0) returns the base
     * text through the default branch.
     */
    public static final int NULL_STRING = 1;

    private Exception previousException = null;
    /**
     * The default is -1, which matches no constant. Both constructors overwrite it.
     */
    private int exceptionType = -1;

    /**
     * Constructor to create a new instance of this class. This constructor does not contain any
     * details about the previous exception.
     * 
     * @param pMessage A string description representing the exception that has taken place.
     * 
     * @param pType The type constant linked to this exception type.
     */
    public InvalidMessageIDException(String pMessage, int pType) {
        // The suffix is fixed into the stored message at construction.
        super(pMessage + " : Invalid Message ID");
        exceptionType = pType;
        previousException = null;
    }

    /**
     * Constructor to create a new instance of this class. This constructor contains within it
     * details about the previous exception.
     * 
     * @param pMessage A string description representing the exception that has taken place.
     * 
     * @param pType The type constant linked to this exception type.
     * 
     * @param pRootException The previous exception associated with this exception thrown as a
     * result.
     */
    public InvalidMessageIDException(String pMessage, int pType,
            Exception pRootException) {
        super(pMessage + " : Invalid Message ID");
        exceptionType = pType;
        // The root is kept outside the standard cause chain, so getCause() stays null.
        previousException = pRootException;
    }

    /**
     * Returns a string description of the error, just like a normal exception message.
     * @return Exception message.
     */
    @Override
    public String getMessage() {

        // Every type except NULL_STRING returns the caller's text plus the suffix, with nothing
        // more added.
        switch (exceptionType) {

            case NULL_STRING:
                return (super.getMessage() + " - Null string encountered.");

            default:
                return (super.getMessage());

        }

    }

    /**
     * Prints a stack trace for the current exception.
     */
    @Override
    public void printStackTrace() {

        // The root trace is printed first, then this exception's trace.
        if (previousException != null) {
            previousException.printStackTrace();
        }
        super.printStackTrace();

    }

    /**
     * Returns the int type associated with the type of exception.
     * @return Type parameters defining which type of exception this class represents.
     */
    public int getExceptionType() {
        return (exceptionType);
    }

}
