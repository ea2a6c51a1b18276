/*
 * A checked exception for properties file failures that carries a numeric error type and,
 * optionally, an underlying exception. getMessage appends a fixed description, chosen by the type,
 * to the constructor text. printStackTrace prints the underlying trace before its own.
 */
package net.pridavo.utility.file;

public class PropertiesFileException extends Exception {

  public final static int CONFIG_LOAD_ERROR     = 0;
  public final static int FILE_CREATE_ERROR     = 1;
  public final static int NULL_OBJECT           = 2;
  public final static int IO_ERROR              = 3;
  public final static int INVALID_CONFIG        = 4;
  public final static int PROPERTY_NOT_FOUND    = 5;
  public final static int CONFIG_STORE_ERROR    = 6;
  public final static int FILE_NOT_FOUND        = 7;

  /**
   * -1 is only the field default; both constructors overwrite it with the type passed in.
   */
  private int exceptionType = -1;
  /**
   * Kept in its own field rather than passed to the superclass; within this class only
   * printStackTrace reads it.
   */
  private Exception previousException = null;

  public PropertiesFileException(String msg,
                                 int type,
                                 Exception e) {
    super(msg + " : Properties File Exception");
    exceptionType = type;
    previousException = e;
  }

  public PropertiesFileException(String msg,
                                 int type) {
    super(msg + " : Properties File Exception");
    exceptionType = type;
    previousException = null;
  }

  /**
   * For type FILE_NOT_FOUND and msg "app.properties", the result is "app.properties : Properties
   * File Exception - File not found.". CONFIG_STORE_ERROR and any unlisted type have no case and
   * return the base text alone.
   */
  @Override
  public String getMessage() {
    switch (exceptionType) {
      case CONFIG_LOAD_ERROR:
        return super.getMessage() + " - Unable to load configuration.";
      case FILE_CREATE_ERROR:
        return super.getMessage() + " - Unable to create default configuration file.";
      case NULL_OBJECT:
        return super.getMessage() + " - Null Object encountered.";
      case IO_ERROR:
        return super.getMessage() + " - Input Output Error.";
      case INVALID_CONFIG:
        return super.getMessage() + " - Invalid Configuration information.";
      case PROPERTY_NOT_FOUND:
        return super.getMessage() + " - Property not found.";
      case FILE_NOT_FOUND:
        return super.getMessage() + " - File not found.";
    }
    return super.getMessage();
  }

  @Override
  public void printStackTrace() {
    // The wrapped trace is printed first, when there is one, followed by this exception's own.
    if( previousException != null ) {
      previousException.printStackTrace();
    }
    super.printStackTrace();
  }

  public int getExceptionType() {
    return exceptionType;
  }
}
