package net.pridavo.exception;

/**
 * Exception Class used to represent an invalid IPRX Address.
 */
public class InvalidAddressException extends Exception {

    /**
     * Exception Type Constants.
     */
    public static final int ADDRESS_LENGTH = 0;
    /**
     * These codes run from 0 to 8, and each one has its own text in getMessage.
     */
    public static final int SITE_ADDRESS_LENGTH = 1;
    public static final int HOST_ADDRESS_LENGTH = 2;
    public static final int CONTROLLER_ADDRESS_LENGTH = 3;
    public static final int TERMINAL_ADDRESS_LENGTH = 4;
    public static final int HEX_STRING = 5;
    public static final int DECIMAL_VALUE = 6;
    public static final int FORMAT_STRING = 7;
    public static final int NULL_STRING = 8;

    private Exception previousException = null;
    /**
     * The default is ADDRESS_LENGTH (0), not -1 as in the sibling exceptions. Both constructors
     * overwrite it anyway.
     */
    private int exceptionType = ADDRESS_LENGTH;

    /**
     * Constructor to create a new instance of this class. This constructor does not contain any
     * details of previous exceptions.
     * 
     * @param pMessage A string description representing the exception that has taken place.
     * 
     * @param pType The type constant associated with this exception.
     */
    public InvalidAddressException(String pMessage, int pType) {
        // The suffix is fixed at construction. getMessage then adds the type-specific rule text
        // after it.
        super(pMessage + " : Invalid Address");
        exceptionType = pType;
        previousException = null;
    }

    /**
     * Constructor to create a new instance of this class. This constructor includes details of the
     * previous exception.
     * 
     * @param pMessage A string description representing the exception that has taken place.
     * 
     * @param pType The type constant associated with this exception.
     * 
     * @param pRootException The previous exception associated with this exception thrown as a
     * result.
     */
    public InvalidAddressException(String pMessage, int pType,
            Exception pRootException) {
        super(pMessage + " : Invalid Address");
        exceptionType = pType;
        // The root is not given to super, so getCause() returns null. It appears only through
        // printStackTrace().
        previousException = pRootException;
    }

    /**
     * Returns a string description of the error, just like a normal exception message.
     * @return Exception message.
     */
    @Override
    public String getMessage() {

        // For example, new InvalidAddressException("x", SITE_ADDRESS_LENGTH).getMessage() returns
        // "x : Invalid Address - Site address must be 2 characters.".
        switch (exceptionType) {

            case ADDRESS_LENGTH:
                return (super.getMessage() + " - Address must be 8 characters.");

            case SITE_ADDRESS_LENGTH:
                return (super.getMessage() + " - Site address must be 2 characters.");

            case HOST_ADDRESS_LENGTH:
                return (super.getMessage() + " - Host address must be 2 characters.");

            case CONTROLLER_ADDRESS_LENGTH:
                return (super.getMessage() + " - Controller address must be 2 characters.");

            case TERMINAL_ADDRESS_LENGTH:
                return (super.getMessage() + " - Terminal address must be 2 characters.");

            case HEX_STRING:
                return (super.getMessage() + " - Hex string contains one or more invalid characters.");

            case DECIMAL_VALUE:
                return (super.getMessage() + " - Decimal value out of range.");

            case FORMAT_STRING:
                return (super.getMessage() + " - Invalid format string supplied.");

            case NULL_STRING:
                return (super.getMessage() + " - Null String.");

            default:
                // Types outside 0 to 8 get no rule text.
                return (super.getMessage());

        }

    }

    /**
     * Prints a stack trace for the current exception.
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
     * Returns the int type associated with the type of exception.
     * @return Type parameters defining which type of exception this class represents.
     */
    public int getExceptionType() {
        return (exceptionType);
    }

}
