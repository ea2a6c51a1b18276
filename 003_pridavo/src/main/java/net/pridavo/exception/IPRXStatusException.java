package net.pridavo.exception;

/**
 * Exception Class representing an IPRX status error.
 */
public class IPRXStatusException extends Exception {

    /**
     * Exception type constants.
     */
    public static final int INVALID_HEX_STRING = 0;
    /**
     * The constants are plain ints with no checks, so callers must pass one of these for
     * getMessage to add type detail.
     */
    public static final int NULL_REFERENCE = 1;
    public static final int INVALID_STATUS_BIT = 2;

    private Exception previousException = null;
    private int exceptionType = -1;

    /**
     * Constructor used to create a new instance of the exception based on the specified exception
     * type. This constructor does not contain any details regarding the previous exception.
     *
     * @param pMessage A string description representing the exception that has taken place.
     *
     * @param pType The type constant associated with this exception.
     */
    public IPRXStatusException(String pMessage, int pType) {
        // The fixed suffix is part of the stored message, ahead of any type detail.
        super(pMessage + " : IPRXStatus Exception");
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
    public IPRXStatusException(String pMessage, int pType,
            Exception pRootException) {
        super(pMessage + " : IPRXStatus Exception");
        exceptionType = pType;
        // The root exception is held privately and not given to super, so getCause() stays null.
        // Only printStackTrace() shows it.
        previousException = pRootException;
    }

    /**
     * Returns the string description of this exception.
     * @return Exception message.
     */
    @Override
    public String getMessage() {

        // The message is built on each call from the stored type, so the base text appears once
        // followed by at most one detail phrase.
        switch (exceptionType) {

            case INVALID_HEX_STRING:
                return (super.getMessage() + " - Invalid Hex String encountered.");

            case NULL_REFERENCE:
                return (super.getMessage() + " - Null reference to HexString.");

            case INVALID_STATUS_BIT:
                return (super.getMessage() + " - Invalid status bit requested.");

            default:
                // Unlisted types, including the initial -1, return just the caller's text plus the
                // suffix.
                return (super.getMessage());

        }

    }

    /**
     * Prints the stack trace of the previous exception, if any, followed by this exception.
     */
    @Override
    public void printStackTrace() {

        // The root trace comes first and is followed by this exception's own trace.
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
