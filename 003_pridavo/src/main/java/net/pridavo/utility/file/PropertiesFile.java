/*
 * Reads and edits a Java properties file while keeping its layout, comment lines and unrelated
 * entries. Each path string maps to one PropertiesFileObject held in a static table. Every
 * PropertiesFile opened with the same string therefore reads and locks the same Properties object.
 * Reads come from that in-memory copy. writeProperty rewrites the file line by line, then clears
 * and reloads the copy so memory matches disk. clearProperty instead rebuilds the copy and saves
 * it with Properties.store.
 */
package net.pridavo.utility.file;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

public class PropertiesFile implements PropertiesFileInterface {

  private PropertiesFileObject pfo = null;

  private final static char[] hexDigit = { '0','1', '2', '3', '4', '5', '6',
                                   '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
                   };

  /**
   * Keyed by the exact string passed to the constructor, so two spellings of the same path get
   * separate cached objects and separate locks.
   */
  private static Hashtable <String, PropertiesFileObject >
                 propertyFileObjects = new Hashtable<String, PropertiesFileObject>();

  /**
   * createNotExist matters only the first time a given path string is opened, since later opens
   * reuse the cached object.
   */
  public PropertiesFile(String propertiesFile,
                 boolean createNotExist) throws PropertiesFileException {
    openPropertiesFile(propertiesFile, createNotExist);
  }
  public PropertiesFile(String propertiesFile)
                 throws PropertiesFileException {
    openPropertiesFile(propertiesFile, false);
  }

  private void openPropertiesFile(String propertiesFile, boolean createNotExist)
                 throws PropertiesFileException {
    pfo = getPropertiesFileObject(propertiesFile, createNotExist);
  }

  private synchronized void reloadConfig() throws PropertiesFileException {
    try {
      FileInputStream fis = new FileInputStream(pfo.configFile);
      pfo.config.load(fis);
      fis.close();
    } catch( IOException ioe) {
      throw new PropertiesFileException("PropertiesFile",
                                        PropertiesFileException.CONFIG_LOAD_ERROR,
                                        ioe);
    }
  }

  @Override
  public String getProperty(String str) {
    synchronized (pfo.config) {
      String temp = pfo.config.getProperty(str);
      if(temp != null) {
        temp = temp.trim();
      }
      return temp;
    }
  }

  /**
   * When the key is missing, the default is written to the file and then read back, so the result
   * is the trimmed, persisted value. The write can fail, which is why this overload declares
   * PropertiesFileException.
   */
  @Override
  public String getProperty(String str, String defaultValue)
                 throws PropertiesFileException {
    synchronized (pfo.config) {
      String value = getProperty(str);
      if(value == null) {
        writeProperty(str, defaultValue);
        value = getProperty(str);
      }
      return value;
    }

  }

  @Override
  public void setProperty(String key, String value)
                 throws net.pridavo.utility.file.PropertiesFileException {
    writeProperty(key, value);
  }

  @Override
  public void writeProperty(String key, String str)
                 throws PropertiesFileException {
    writeProperty(key, str,false);
  }

  @Override
  public void writeProperty(String key, String str, boolean escapeKey)
                 throws PropertiesFileException {
    // Holds the lock on the shared Properties object for the whole read, rewrite and reload.
    synchronized (pfo.config) {

      // Nothing is written when the stored value already equals the new one. Because stored values
      // are trimmed, a new value with surrounding spaces is still rewritten.
      String temp = getProperty(key);
      if(temp != null) {
        if(temp.equals(str))
          return;
      }

      // The buffer starts at 800 lines and grows as longer files are read.
      String[] fileBufferS = new String[800];

      int fileBufferPointer = 0;
      try {
        BufferedReader br = new BufferedReader(
          new FileReader(pfo.configFile));

        // When ready() reports false, no lines are read and the key is appended as a new line.
        if (br.ready())
          do {
            String s = br.readLine();
            if( s != null ) {
              fileBufferS[ fileBufferPointer++] = s;
              // Grows the array while at least two slots remain free, so index fileBufferPointer
              // is always null and there is room to append one line later. For example, after the
              // 799th line, 799 + 2 > 800 doubles the array to 1600.
              if (fileBufferPointer + 2 > fileBufferS.length) {
                fileBufferS = java.util.Arrays.copyOf(fileBufferS, fileBufferS.length * 2);
              }
            }
            if (s == null)
              break;
          } while (true);

        br.close();
        br = null;
      } catch (java.io.IOException ioe) {
        System.err.println(new java.util.Date().toString() + " Config writeProperty Error " + ioe );
        throw new PropertiesFileException("PropertiesFile",
            PropertiesFileException.CONFIG_STORE_ERROR,
            ioe);
      } catch (java.lang.NullPointerException e) {
        System.err.println("Null Pointer Exception in writeProperty: " + e);
      }

      int x;
      boolean found = false;
      // The loop runs through fileBufferPointer inclusive; that slot is always null and skipped.
      // Every matching line is rewritten, not only the first.
      for (int i=0; i<=fileBufferPointer; i++) {
        if ( fileBufferS[i] == null ||fileBufferS[i].length() <= 0 ) {
          continue;
        }
        // Lines beginning with '#' or '!' are comments and are never matched.
        if (fileBufferS[i].charAt(0) == '#' || fileBufferS[i].charAt(0) == '!')
          continue;
        String s = fileBufferS[i];
        // An '=' at position 0 fails this test, so such a line goes to the prefix branch instead.
        // Keys compare case-insensitively, and the line keeps its own key text; only the value is
        // replaced with the trimmed new one.
        if ((x = s.indexOf('='))>0) {
          if (key.equalsIgnoreCase(s.substring(0,x).trim())) {
            if(escapeKey) {
              fileBufferS[i] = saveConvert(fileBufferS[i].substring(0, fileBufferS[i].indexOf('=')).trim(), true) + "="
                  + saveConvert(str.trim(), false);
            }else{
              fileBufferS[i] = fileBufferS[i].substring(0,
                fileBufferS[i].indexOf('=')).trim()+"=" + str.trim();
            }
            found = true;
          }
        }
        else if(s.startsWith(key)){
          String k = s.split("[:\\s]", 2)[0];
          if (key.equalsIgnoreCase(k)) {
            if(escapeKey) {
              fileBufferS[i] = saveConvert(k, true) + "=" + saveConvert(str.trim(), false);
            }else{
              fileBufferS[i] = k + "=" + str.trim();
            }
            found = true;
          }
        }
      }

      // An unmatched key is appended at fileBufferPointer, which the growth rule keeps within the
      // array.
      if (found == false) {
        if(escapeKey) {
          fileBufferS[fileBufferPointer++] = saveConvert(key.trim(), true) + "="
                + saveConvert(str.trim(), false);
        }else{
          fileBufferS[fileBufferPointer++] = key.trim() + "=" + str.trim();
        }
      }

      try {
        // FileWriter truncates the file, then every buffered line is written back in its original
        // order.
        BufferedWriter bw = getBufferedWriter();
        for (int i=0; i<=fileBufferPointer; i++) {
          if (fileBufferS[i] != null) {
            bw.write(fileBufferS[i].toString());
            bw.newLine();
          }
        }

        bw.close();
        bw = null;
        fileBufferS = null;

        // Clearing first matters because load() adds to existing entries and would otherwise keep
        // keys that are no longer in the file.
        pfo.config.clear();
        reloadConfig();
      } catch (java.io.IOException ioe) {
        System.err.println(new java.util.Date().toString() + " Config writeProperty Error " + ioe );
        throw new PropertiesFileException("PropertiesFile",
          PropertiesFileException.CONFIG_STORE_ERROR,
          ioe);
      } catch (java.lang.NullPointerException e) {
        System.err.println(new java.util.Date().toString() + " NullPointer: " + e );
      }
    }
  }

  /**
   * Opens a writer on the config file, trying up to three times.
   *
   * @return BufferedWriter
   */
  private BufferedWriter getBufferedWriter() throws IOException {
    BufferedWriter writer = null;
    // Sleeps 5 ms after every attempt, successful ones included. Only a FileNotFoundException on
    // the third attempt is thrown from here; any other IOException propagates at once.
    for (int i = 0; (writer == null) && (i < 3); i++) {
      try {
        writer = new BufferedWriter(new FileWriter(pfo.configFile));
      }
      catch (FileNotFoundException fne) {
        if (i == 2) {
          throw fne;
        }
      }
      try {
        Thread.sleep(5);
      }
      catch (Exception e) {
      }
    }
    return writer;
  }

  /*
   * Converts unicodes to encoded &#92;uxxxx and escapes
   * special characters with a preceding slash
   */
  private String saveConvert(String theString,
                             boolean escapeSpace) {
      int len = theString.length();
      StringBuffer outBuffer = new StringBuffer(len*2);

      for(int x=0; x<len; x++) {
          char aChar = theString.charAt(x);
          switch(aChar) {
              case ' ':
                  if (x == 0 || escapeSpace)
                      outBuffer.append('\\');
                  outBuffer.append(' ');
                  break;
              case '\\':outBuffer.append('\\');
                      outBuffer.append('\\');
                      break;
              case '\t':outBuffer.append('\\');
                      outBuffer.append('t');
                      break;
              case '\r':outBuffer.append('\\');
                      outBuffer.append('r');
                      break;
              case '\f':outBuffer.append('\\');
                      outBuffer.append('f');
                      break;
              default:
                  if ((aChar < 0x0020) || (aChar > 0x007e)) {
                      outBuffer.append('\\');
                      outBuffer.append('u');
                      outBuffer.append(toHex((aChar >> 12) & 0xF));
                      outBuffer.append(toHex((aChar >> 8)  & 0xF));
                      outBuffer.append(toHex((aChar >> 4)  & 0xF));
                      outBuffer.append(toHex( aChar        & 0xF));
                  } else {
                  outBuffer.append(aChar);
                  }
          }
      }
      return outBuffer.toString();
  }

  /**
   * Convert a nibble to a hex character
   * @param   nibble  the nibble to convert.
   */
  private static char toHex(int nibble) {
      // Masking keeps the index within 0..15 even for a wider argument.
      return hexDigit[(nibble & 0xF)];
  }

  public void clearProperty(String propName) throws PropertiesFileException {
    // Removes a key by copying every other entry into a new Properties; the key must match
    // exactly, including case. The result is saved with store(), which rewrites the whole file
    // from memory, so unlike writeProperty the file's comment lines are not kept.
    Properties properties = new Properties();
    synchronized (pfo.config) {
      Enumeration<?> names = pfo.config.propertyNames();
      while (names.hasMoreElements()) {
        String key = (String) names.nextElement();
        if (!propName.equals(key)) {
          properties.setProperty(key, pfo.config.getProperty(key));
        }
      }
      pfo.config = null;
      // The new object replaces the shared one, so other instances on the same path see the
      // change, and later locks are taken on this new object.
      pfo.config = properties;
      properties = null;
    }
    storeConfig();
  }

  private void storeConfig() throws PropertiesFileException {
    try {
      synchronized (pfo.config) {
        FileOutputStream fos = new FileOutputStream(pfo.configFile);
        pfo.config.store(fos, "Properties");
        fos.close();
      }
    } catch (IOException ioe) {
      throw new PropertiesFileException("PropertiesFile",
                                        PropertiesFileException.CONFIG_STORE_ERROR,
                                        ioe);
    }
  }

  /**
   * Returns the first regular file in dir whose name equals filename ignoring case, as an absolute
   * path. Returns null when dir is not a directory or nothing matches.
   */
  private File checkFilename( File dir, String filename ) {
    File f = null;

    if( dir.isDirectory() ) {
      File[] contents = dir.listFiles();

      for (int i=0;i<contents.length;i++) {
        File entry = contents[i];
        if( entry.isFile() ) {
          if( filename.compareToIgnoreCase( entry.getName() ) == 0 ) {
            return new File( contents[i].getAbsolutePath() );
          }
        }
      }
    }
    else
      return f;
    return f;
  }

  /**
   * Creates and caches the object on the first request for a path string; later calls return the
   * cached one whatever createNotExist says.
   */
  private synchronized PropertiesFileObject getPropertiesFileObject(String file, boolean createNotExist)
             throws PropertiesFileException {
    PropertiesFileObject propertiesFileObject = propertyFileObjects.get(file);
    if(propertiesFileObject==null) {
      propertiesFileObject = new PropertiesFileObject(file, createNotExist);
      propertyFileObjects.put(file, propertiesFileObject);
    }
    return propertiesFileObject;
  }

  public class PropertiesFileObject {
    private File configFile;
    private Properties config;

    /**
     * When the exact path is missing, the search tries a case-insensitive match in its parent
     * directory, then the whole given string as a name in the working directory, then in that
     * directory's parent. Only if all of these fail is an empty file created at the given path, or
     * FILE_NOT_FOUND thrown when createNotExist is false.
     */
    public PropertiesFileObject(String pfile, boolean createNotExist)
                                      throws PropertiesFileException {
      // allow the filename to match in case.
      configFile = new File(pfile);
      if (!configFile.exists()) {
        File f = configFile.getParentFile();
        if (f!= null)
          configFile = checkFilename(f, configFile.getName());
        if (configFile == null || !configFile.exists()) {
          f = new File(System.getProperty("user.dir"));
          configFile = checkFilename(f, pfile);

          if (configFile == null) {
            f = f.getParentFile();
            configFile = checkFilename(f, pfile);
          }
        }
      }
      if (configFile == null) {
        if (!createNotExist) {
          throw new PropertiesFileException(pfile, PropertiesFileException.FILE_NOT_FOUND);
        }
        else
          try {
            configFile = new File(pfile);
            configFile.createNewFile();
          }
          catch (Exception e) {
            throw new PropertiesFileException("PropertiesFileException",
                                              PropertiesFileException.FILE_CREATE_ERROR,
                                              e);
          }
      }
      // An IOException while loading is swallowed, leaving config as an empty Properties.
      try {
        config = new Properties();
        FileInputStream fis = new FileInputStream(configFile);
        config.load(fis);
        fis.close();
      }
      catch (NullPointerException e) {
        System.err.println(new java.util.Date(System.currentTimeMillis()).
                           toString() +
                           ":\r\n" +
                           this.getClass().getName() + ":\r\n" + e);
      }
      catch (IOException ioe) {}
    }
  }
}
