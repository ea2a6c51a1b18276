package net.pridavo.exception;

/**
 * Exception Class used to represent an invalid Hex String.
 */
public class InvalidHexStringException extends Exception {

    /**
     * Exception Type Constants.
     */
    public static final int STRING_LENGTH = 0;
    /**
     * These codes run from 0 to 4, and getMessage has a phrase for each one.
     */
    public static final int INVALID_CHARACTER = 1;
    public static final int INVALID_PAD_LENGTH = 2;
    public static final int INVALID_POSITION = 3;
    public static final int NULL_STRING = 4;

    private Exception previousException = null;
    /**
     * The default is STRING_LENGTH (0). Both constructors replace it with the caller's type.
     */
    private int exceptionType = STRING_LENGTH;

    /**
     * Constructor to create a new instance of this class. This constructor does not contain any
     * details about the preceding exception.
     * 
     * @param pMessage A string description representing the exception that has taken place.
     * 
     * @param pType The type constant associated with this exception.
     */
    public InvalidHexStringException(String pMessage, int pType) {
        // The suffix becomes part of the stored message, so super.getMessage() already includes
        // it.
        super(pMessage + " : Invalid Hex String");
        exceptionType = pType;
        previousException = null;
    }

    /**
     * Constructor to create a new instance of this class. This constructor contains details about
     * the preceding exception.
     * 
     * @param pMessage A string description representing the exception that has taken place.
     * 
     * @param pType The type constant associated with this exception.
     * 
     * @param pRootException The previous exception associated with this exception thrown as a
     * result.
     */
    public InvalidHexStringException(String pMessage, int pType,
            Exception pRootException) {
        super(pMessage + " : Invalid Hex String");
        exceptionType = pType;
        // The root is held privately rather than as the cause, so getCause() does not expose it.
        previousException = pRootException;
    }

    /**
     * Returns a string description of the error, just like a normal exception message.
     * @return Exception message.
     */
    @Override
    public String getMessage() {

        // For example, type NULL_STRING with message "m" produces "m : Invalid Hex String - Null
        // String encountered.".
        switch (exceptionType) {

            case STRING_LENGTH:
                return (super.getMessage() + " - String too long.");

            case INVALID_CHARACTER:
                return (super.getMessage() + " - Invalid Hex character.");

            case INVALID_PAD_LENGTH:
                return (super.getMessage() + " - Invalid pad value.");

            case INVALID_POSITION:
                return (super.getMessage() + " - Invalid position.");

            case NULL_STRING:
                return (super.getMessage() + " - Null String encountered.");

            default:
                return (super.getMessage());

        }

    }

    /**
     * Prints a stack trace for the current exception.
     */
    @Override
    public void printStackTrace() {

        // The previous exception's trace is printed ahead of this one.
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
