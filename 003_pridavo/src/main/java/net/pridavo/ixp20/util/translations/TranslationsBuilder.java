/*
 * Chooses a language pack from the classpath and loads its key=value lines into this map. The
 * constructor probes the packs in a fixed order through fileExists. It falls back to the English
 * name when none is found or probing throws. It then reopens the chosen resource into the shared
 * in stream, lets readPropertiesFile parse it, and passes the filled map to a new Translations.
 * readPropertiesFile reads whatever stream in holds and closes it when done, so it must run after
 * in is set.
 */
package net.pridavo.ixp20.util.translations;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.StringTokenizer;

import net.pridavo.ixp20.ui.AppletStart;

public class TranslationsBuilder extends HashMap<String, String>{

	/**
	 * Resource name relative to the class loader root, so it carries no leading slash; the chosen
	 * pack file name is appended to it.
	 */
	private String path = "net/pridavo/ixp20/util/translations/languagepacks/";
	/**
	 * Name of the chosen pack; it ends up as the English name when no probe succeeds or probing
	 * throws.
	 */
	private String properties  = "";
	
	public static String SPANISH_TRANSLATION = "Spanish_ES.properties";
	public static String ENGLISH_TRANSLATION = "English_ZA.properties";
	public static String GERMAN_TRANSLATION = "German_DE.properties";
	public static String DUTCH_TRANSLATION = "Netherlands_NL.properties";
	public static String ITALIAN_TRANSLATION = "Italian_IT.properties";
	public static String FRENCH_TRANSLATION = "French_FR.properties";
	
	private InputStream in = null;
	
	public TranslationsBuilder(){
		
		try{
			// English is probed first, so any other pack is used only when the English resource is
			// missing.
			if (fileExists(ENGLISH_TRANSLATION)){
				System.err.println("<English Translations applied>");
				properties = ENGLISH_TRANSLATION;
			}else if (fileExists(SPANISH_TRANSLATION)){
				System.err.println("<Spanish Translations applied>");
				properties = SPANISH_TRANSLATION;
			}else if (fileExists(GERMAN_TRANSLATION)){
				System.err.println("<German Translations applied>");
				properties = GERMAN_TRANSLATION;
			}else if (fileExists(DUTCH_TRANSLATION)){
				System.err.println("<Dutch Translations applied>");
				properties = DUTCH_TRANSLATION;
			}else if (fileExists(ITALIAN_TRANSLATION)){
				System.err.println("<Italian Translations applied>");
				properties = ITALIAN_TRANSLATION;
			}else if (fileExists(FRENCH_TRANSLATION)){
				System.err.println("<French Translations applied>");
				properties = FRENCH_TRANSLATION;
			}else{
				System.err.println("Didn't find any translations");
				properties = ENGLISH_TRANSLATION;
			}
		}catch (IOException e) {
			System.err.println("<Default Translations applied>");
			properties = ENGLISH_TRANSLATION;
		}
		
		// Reopened because each fileExists call replaces in; this stream is the one
		// readPropertiesFile reads. If it is null, readPropertiesFile loads nothing.
		in= AppletStart.class.getClassLoader().getResourceAsStream(path+properties);
		if(in==null){
			System.err.println("Unable to load translations.");
		}
		
		readPropertiesFile();
		
		new Translations(this);
	}
	
	/**
	 * Opens the named resource as a probe and leaves the stream in in, so each call replaces the
	 * stream from the previous one.
	 */
	private boolean fileExists(String fName) throws IOException {
		
		in = AppletStart.class.getClassLoader().getResourceAsStream(path+fName);
		
		if(in==null){
			return false;
		}
		
		return true;
	}
	
	public void readPropertiesFile() {
		if (in == null) {
			return;
		}
		try {
			// Load the key=value translation pairs
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			String wavLine = null;
			StringTokenizer st;
			String key = null;
			String value = null;
			while ((wavLine = br.readLine()) != null) {
				// Each line is split on its first '='; the value is the rest of the line, and a
				// line with no value after '=' is skipped.
				st = new StringTokenizer(wavLine, "=");
				key = null;
				value = null;
				while (st.hasMoreTokens()) {
					key = st.nextToken();
					if (!st.hasMoreTokens()) {
						break;
					}
					// nextToken("") switches to no delimiters and returns the rest of the line
					// starting at the '=', and substring(1) drops that '='. For example,
					// "title=Hello=World" gives key "title" and value "Hello=World".
					value = st.nextToken("").substring(1);
					put(key, value);
				}

			}
			br.close();
		} catch (FileNotFoundException fnfe) {
			fnfe.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}
}
