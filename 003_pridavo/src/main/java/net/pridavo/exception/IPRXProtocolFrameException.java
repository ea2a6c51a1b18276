package net.pridavo.exception;

/**
 * Exception Class thrown for an invalid protocol frame.
 */
public class IPRXProtocolFrameException extends Exception {

    /**
     * Exception type constants.
     */
    public static final int INVALID_CMD_STRING = 0;
    public static final int INVALID_HEADER_CHAR = 1;
    public static final int INVALID_PACKET = 2;
    public static final int INVALID_ADDRESS = 3;
    public static final int INVALID_MSG_ID = 4;
    public static final int INVALID_STATUS_FIELD = 5;
    public static final int INVALID_DATA_FIELD = 6;
    public static final int NULL_PACKET = 7;
    public static final int INVALID_STATE = 8;
    public static final int INVALID_DATA_FIELD_LENGTH = 9;
    public static final int INVALID_CMD_ID_LENGTH = 10;

    private Exception previousException = null;
    private int exceptionType = -1;

    /**
     * Constructor used to create a new instance of the exception based on the specified exception
     * type.
     *
     * @param pMessage A string description representing the exception that has taken place.
     *
     * @param pType The type constant associated with this exception.
     */
    public IPRXProtocolFrameException(String pMessage, int pType) {
        // The suffix is fixed into the base message here, so getMessage output always starts with
        // the caller's text followed by this suffix, even for an unknown type.
        super(pMessage + " : Invalid Protocol Frame Exception");
        // Any int is accepted. A value outside the constants above falls to the default branch of
        // getMessage and adds no type detail.
        exceptionType = pType;
        // A null root here means printStackTrace prints only this exception's own trace.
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
    public IPRXProtocolFrameException(String pMessage, int pType,
            Exception pRootException) {
        // This uses the same suffix as the two-argument constructor, so messages look alike
        // whether or not a root exception is given.
        super(pMessage + " : Invalid Protocol Frame Exception");
        exceptionType = pType;
        // The root is kept in this private field and not passed to super, so getCause() does not
        // return it. Only printStackTrace() reports it.
        previousException = pRootException;
    }

    /**
     * Returns the string description of this exception.
     * @return Exception message.
     */
    @Override
    public String getMessage() {

        // The type-specific text is added on every call rather than stored. Changing a constant's
        // value therefore changes the text of exceptions that are already built.
        switch (exceptionType) {

            case INVALID_CMD_STRING:
                return (super.getMessage() + " - Invalid command string.");

            case INVALID_HEADER_CHAR:
                return (super.getMessage() + " - Invalid Header Character.");

            case INVALID_PACKET:
                return (super.getMessage() + " - Invalid Packet.");

            case INVALID_ADDRESS:
                return (super.getMessage() + " - Invalid Address.");

            case INVALID_MSG_ID:
                return (super.getMessage() + " - Invalid Message ID.");

            case INVALID_STATUS_FIELD:
                return (super.getMessage() + " - Invalid Status Field.");

            case INVALID_DATA_FIELD:
                return (super.getMessage() + " - Invalid Data Field.");

            case NULL_PACKET:
                return (super.getMessage() + " - Null Packet encountered.");

            case INVALID_STATE:
                return (super.getMessage() + " - Invalid Packet state.");

            case INVALID_DATA_FIELD_LENGTH:
                return (super.getMessage() + " - Invalid Data Field length.");

            case INVALID_CMD_ID_LENGTH:
                return (super.getMessage() + " - Invalid Command ID length.");

            // This branch covers the initial -1 and any value not listed above.
            default:
                return (super.getMessage());

        }

    }

    /**
     * Prints the stack trace of the previous exception, if any, followed by this exception.
     */
    @Override
    public void printStackTrace() {

        // The root trace is printed first, so the output reads from the original failure to this
        // wrapper.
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
