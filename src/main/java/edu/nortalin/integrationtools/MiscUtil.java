package edu.nortalin.integrationtools;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * General utilities that don't need to be in their own classes.
 * 
 * 
 */
public class MiscUtil {

	/**
	 * 
	 * Attempts to completely read a file into a string. 
	 * 
	 * @param fn	Name of file.
	 * @return		File as a large string.
	 * @throws FileNotFoundException 
	 */
	public static String FileToString(String fn) throws FileNotFoundException{
	
		// Each byte becomes one char with no charset decoding, so multi-byte characters come out
		// as several chars. An IOException while reading is printed and whatever was read so far
		// is returned.
		FileInputStream fin = new FileInputStream(fn);
		StringBuffer sb = new StringBuffer();
		
		try {
			for (int i=fin.read();i!=-1;i=fin.read()){
				sb.append((char)i);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try { fin.close(); } catch (IOException e) { e.printStackTrace(); }
			fin = null;
		}
		
		return sb.toString();
	}
	
	/**
	 * Whitespace-only strings count as empty, the same as null.
	 */
	public static boolean isNullOrMt(String s) {
		if (s == null) {
			return true;
		} else if (s.trim().length() == 0) {
			return true;
		} else if (s.trim() == "") {
			return true;
		} else {
			return false;
		}
	}

	public static String initIfNull(String s) {
		if (s != null) {
			return s;
		} else {
			return "";
		}
	}

	/**
	 * Renames a map name=value looking up the original by the old name and
	 * returning the map with a new name pointing to the same value.
	 * 
	 * @param map
	 * @param oldKey
	 * @param newKey
	 * @param removeOrig
	 *            Do you want to remove the old key?
	 */
	public static void renameMapVal(Map<Object, Object> map, Object oldKey,
			Object newKey, boolean removeOrig) {

		// containsKey means a key mapped to null is still renamed. If newKey equals oldKey and
		// removeOrig is true, the entry is removed.
		if (map.containsKey(oldKey)) {
			Object val = map.get(oldKey);
			map.put(newKey, val);
			if (removeOrig) {
				map.remove(oldKey);
			}
		}
	}

	/**
	 * Give a string lookup to a value in a map of [key], datamap.get(string). If the value is null, it will return
	 * defaultValue. If defaultValue is also null it will simply return the key that was given.
	 * 
	 * @param datamap
	 *            The map with the name=value data pairs.
	 * @param key
	 *            The name that may exist in the map.
	 * @param defaultValue
	 *            Value to use if the requested name is not in the map or if it is null.
	 * @return
	 */
	public static String lookupString(Map<String, String> datamap, String key,
			String defaultValue) {
		// A null key skips the lookup. With a null default as well, the result is that null key.
		String value = null;
		if (key != null)
			value = datamap.get(key);
		if (value == null) {
			value = defaultValue;
			if (value == null) {
				value = key;
			}
		}
		return value;
	}

	/**
	 * Get a value from recordMap as a BigDecimal if fieldname exists in it and holds a number, else return the
	 * default value.
	 * 
	 * @param recordMap
	 * @param fieldname
	 * @param defaultValue
	 * @return
	 */
	public static BigDecimal lookupBigDecimal(Map<String, String> recordMap,
			String fieldname, BigDecimal defaultValue) {
		BigDecimal value = defaultValue;
		String field = recordMap.get(fieldname);

		// The value is not trimmed, so " 5" fails to parse and the default is returned, the same
		// as for non-numeric text.
		if (!isNullOrMt(field)) {
			try {
				value = new BigDecimal(recordMap.get(fieldname));
			} catch (NumberFormatException nfe) {
				value = defaultValue;
			}
		}
		return value;
	}

	/**
	 * Create an XML representation of a list of maps instead of returning the map list.
	 * 
	 * @param listOfMaps
	 * @return
	 */
	public static String mapListToXml(List<Map<Object, Object>> listOfMaps) {
		
		// Output shape is table/record/field, with name and type attributes and the value as text.
		// Null values produce no field element. Keys must be Strings or the cast below fails.
		Document document = DocumentHelper.createDocument();
		Element records = document.addElement("table");
		
		Iterator<Map<Object, Object>> i = listOfMaps.iterator();
		while (i.hasNext()) {

			Map<Object, Object> recordMap = i.next();
			Element record = records.addElement("record");
			Iterator<Object> k = recordMap.keySet().iterator();
			
			
			while (k.hasNext()) {
				String fieldKey = (String) k.next();
				Object fieldValue = recordMap.get(fieldKey);

				if (fieldValue != null) {

					Element field = record.addElement("field");
					field.addAttribute("name", fieldKey);
					field.addAttribute("type", fieldValue.getClass().getName());
					field.addText(fieldValue.toString());
				}
			}
		}
		
		return document.asXML();
	}

	
	
	public static void copyEntryBetwixMaps(Map<Object, Object> srcMap,
					Object srcKey, Map<Object, Object> destMap,
					Object destKey) {
		
		// A missing srcKey still puts a null value under destKey.
		if (srcMap == null || destMap == null) { return; }
		
		destMap.put(destKey, srcMap.get(srcKey));
		
	}
	
	public static void copyEntryBetwixMaps(Map<Object, Object> srcMap,
					Object key, Map<Object, Object> destMap) {
		copyEntryBetwixMaps(srcMap,key,destMap,key);
	}
	
	
	/**
	 * Returns the string with every occurrence of the given character removed.
	 * 
	 * @param s
	 * @param c
	 * @return
	 */
	public static String removeChar(String s, char c) {
	      // The buffer is sized to the input and then cut to the kept count: "a-b-c" without '-'
	      // gives length 3, "abc".
	      StringBuffer r = new StringBuffer( s.length() );
	      r.setLength( s.length() );
	      int current = 0;
	      for (int i = 0; i < s.length(); i ++) {
	            char cur = s.charAt(i);
	            if (cur != c) r.setCharAt( current++, cur );
	      }
	      r.setLength( current );
	      return r.toString();
	}

	/**
	 * Returns a filename without its extension. 
	 * 
	 * @param fname
	 * @return
	 */
	public static String removeFileExtention(String fname){
		
		// dex > 0 leaves names starting with a dot unchanged (".profile"). Only the last extension
		// is removed: "a.tar.gz" gives "a.tar".
		int dex = fname.lastIndexOf('.');
		if (dex > 0){
			return fname.substring(0,dex);
		} else {
			return fname;
		}
		
	}


	public static String stringFullOfChar(char c, int howLong){
		// Returns null, not "", when the length is below 1.
		if (howLong < 1) { return null; }
		char[] ca = new char[howLong];
		for (int i=0;i<howLong;i++){
			ca[i]=c;
		}
		return new String(ca);
	}
	
	public static String stringFullOfChar(byte b, int howLong){
		return MiscUtil.stringFullOfChar((char)b, howLong);
	}
	
	public static String stringFullOfChar(String s, int howLong){
		
		// Only the first char is repeated, so for " x" that is the space.
		if (isNullOrMt(s)){ return null; }
		char c = s.charAt(0);
		return MiscUtil.stringFullOfChar(c, howLong);

	}
	
	
	/**
	 * Mainly used in conversion routines where making a blank string out of null is needed.
	 * 
	 * @param o A string...
	 * @return
	 */
	public static String blankIfNull(String o){
		
		if (o == null) {
			return "";
		}
		
		return o;
		
	}

	/**
	 * @param o An Object.
	 * @return
	 */
	public static String blankIfNull(Object o){
		
		if (o == null || o.toString() == null) {
			return "";
		}
		
		return o.toString();
		
	}
	


}
