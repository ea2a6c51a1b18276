package net.pridavo.utility.file;

/**
 * Reading and writing the entries of a properties file.
 */
public interface PropertiesFileInterface {

  /**
   * Unlike the two-argument form, this one declares no PropertiesFileException.
   */
  String getProperty(String key);

  /** Gives defaultValue, and writes it to the file, when the key is missing. */
  String getProperty(String key, String defaultValue) throws PropertiesFileException;

  void setProperty(String key, String value) throws PropertiesFileException;

  void writeProperty(String key, String value) throws PropertiesFileException;

  void writeProperty(String key, String value, boolean escapeKey) throws PropertiesFileException;
}
