package edu.nortalin.integrationtools.fixedwidth;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * This class is a named-field translator for fixed-width or delimited files.
 * 
 * It takes a FixedFieldRecordDef object to define the fields.  
 * 
 */

public class FixedFieldConverter {
	private static final Log logger = LogFactory.getLog(FixedFieldConverter.class);
	protected FixedFieldRecordDef fixedFieldRecordDef;
	protected boolean trim = false;
	protected boolean showFldB4Val = false;
	protected String delim = ",";
	
	/**
	 * Slices the record by field widths into a name-to-value map; fields past the end of a short
	 * record map to "". An empty map comes back when no definition or no fields are set.
	 */
	public Map<String,String> FixedWidthToMap(String record) {
		HashMap<String, String> map = new HashMap<String, String>();
		if (fixedFieldRecordDef == null || fixedFieldRecordDef.getFixedFieldDefs().length < 1) {
			return map;
		} else {
			// The values are taken as sliced, so a delimiter inside a value stays part of it.
			List<String> va = fixedWidthToList(record);
			int numFlds = fixedFieldRecordDef.getFixedFieldDefs().length;
			for (int i = 0; i < numFlds; i++) {
				String val = (i < va.size()) ? va.get(i) : "";
				// This is the per-field trim from the definition. The converter's own trim flag
				// was already applied inside fixedWidthToList.
				if (fixedFieldRecordDef.getFixedFieldDefs()[i].isTrim()) {
					val = val.trim();
				}
				map.put(fixedFieldRecordDef.getFixedFieldDefs()[i].getName(), val);
			}
		}
		return map;
	}
	
	public Map<String,String> delimitedToMap(String delimRecord) {
		HashMap<String, String> map = new HashMap<String, String>();
		if (fixedFieldRecordDef == null || fixedFieldRecordDef.getFixedFieldDefs().length < 1) {
			return map;
		} else {
			int numFlds = fixedFieldRecordDef.getFixedFieldDefs().length;
			// delim is taken literally, the last field absorbs any extra delimiters, and fields
			// missing from a short record map to "".
			String[] va = delimRecord.split(Pattern.quote(delim), numFlds);
			for (int i = 0; i < numFlds; i++) {
				String val = (i < va.length) ? va[i] : "";
				if (fixedFieldRecordDef.getFixedFieldDefs()[i].isTrim()) {
					val = val.trim();
				}
				map.put(fixedFieldRecordDef.getFixedFieldDefs()[i].getName(), val);
			}
		}
		return map;
	}

	/**
	 * Converts a delimited string into a fixed-width row
	 * @param delimited
	 * @return
	 */
	public String delimitedToFixedWidth(String delimited) {
		StringBuffer sb = new StringBuffer();
		if (fixedFieldRecordDef == null || fixedFieldRecordDef.getFixedFieldDefs().length < 1) {
			// A missing definition gives null, while a missing delimiter gives the input back
			// unchanged.
			return null; // improper fixed width def!!!
		}
		if (delim == null || delim.length() < 1) {
			return delimited; // return current value (b/c delimiter wasn't specified!)
		}
		
		int numFlds = fixedFieldRecordDef.getFixedFieldDefs().length;
		ArrayList<String> vals = new ArrayList<String>();
		String[] va = delimited.split(Pattern.quote(delim), numFlds);
		vals.addAll(Arrays.asList(va));
		for (int i = 0; i < numFlds; i++) {
			FixedFieldDef ffd = fixedFieldRecordDef.getFixedFieldDefs()[i];
			// Each value is padded or truncated to its field width, with the default used when the
			// value is empty or missing.
			sb = sb.append(assignValueToFld((i < vals.size()) ? vals.get(i) : "", ffd));
		}
		return sb.toString();
	}
	
	/**
	 * Converts a fixed-width row into a delimited one
	 * @param rec a fixed width row
	 * @return delimited version of row
	 */
	public String fixedWidthToDelimited (String rec) {
		StringBuffer sb = new StringBuffer();
		if (fixedFieldRecordDef == null || fixedFieldRecordDef.getFixedFieldDefs().length < 1 || rec == null) {
			return null; // either no fixed width def or no raw record!!!!
		}
		int recLength = rec.length();
		int numFlds = fixedFieldRecordDef.getFixedFieldDefs().length; 
		int curPos = 0;
		int endPos = 0;
		String part;
		for (int i = 0; i < numFlds; i++) {
			// endPos is clamped to the record length, so curPos never passes it. Fields past the
			// end therefore come out empty, and their delimiters are still written. Widths 3,3,3
			// on "abcd" give "abc,d,".
			if (curPos > recLength) {
				break;
			}
			FixedFieldDef ffd = fixedFieldRecordDef.getFixedFieldDefs()[i];
			endPos = curPos + ffd.getWidth();
			if (endPos > rec.length()) {
				endPos = rec.length();
			}
			part = rec.substring(curPos, endPos);
			// This is the converter-level trim; per-field trim flags are not consulted here.
			if (trim) {
				part = part.trim();
			}
			// Output is "name -> value" per field, which suits debugging rather than re-parsing.
			if (showFldB4Val) {
				sb = sb.append(ffd.getName() + " -> ");
			}
			sb.append(part);
			// A null delim joins the parts with no separator; no separator follows the last field.
			if ( (i+1) < numFlds && delim != null) {
				sb = sb.append(delim);
			}
			curPos = endPos;
		}
		return sb.toString();
	}
	
	public Map<String,String> createEmptyMap(boolean useDefaults) {
		HashMap<String, String> map = new HashMap<String, String>();
		String key;
		String defVal;
		if (fixedFieldRecordDef == null || fixedFieldRecordDef.getFixedFieldDefs().length < 1) {
			return map;
		} else {
			int numFlds = fixedFieldRecordDef.getFixedFieldDefs().length;
			for (int i = 0; i < numFlds; i++) {
				key = fixedFieldRecordDef.getFixedFieldDefs()[i].getName();
				defVal = fixedFieldRecordDef.getFixedFieldDefs()[i].getDefaultValue();
				// The default is used only when asked for and non-null; every other field maps to
				// "".
				map.put(key, ( (useDefaults && defVal != null) ? defVal : ""));
			}
		}
		return map;
	}

	public Map<String,String> createEmptyMap() {
		return createEmptyMap(false);
	}
	
	/**
	 * Create a map and put the filler character in each position
	 * @param c
	 * @return a map with every field filled with the given character
	 */
	public Map<String,String> createMapWithChar(char c) {
		Map<String, String> map = new HashMap<String, String>();
		if (fixedFieldRecordDef == null || fixedFieldRecordDef.getFixedFieldDefs().length < 1) {
			return map;
		} else {
			int numFlds = fixedFieldRecordDef.getFixedFieldDefs().length;
			for (int i = 0; i < numFlds; i++) {
				FixedFieldDef ffd = fixedFieldRecordDef.getFixedFieldDefs()[i];
				// Fills each field with exactly width copies of c; a width of 0 gives "".
				StringBuffer sb = new StringBuffer(ffd.getWidth());
				for (int j = 0; j < ffd.getWidth(); j++) {
					sb.append(c);
				}
				sb.trimToSize();
				map.put(ffd.getName(), sb.toString());
			}
		}
		return map;
	}
	
	public String reportFlds(boolean useHdr) {
		return reportFlds(useHdr, false); // default start position to 1 and not use delim (this report uses actual pos of field)
	}
	
	/**
	 * 
	 * This is a poor man's report generator.
	 * 
	 * @param useHdr
	 * @param useDelim	Whether to treat the fields as delimited data 
	 * that's parsed to fixed width fields for each record (or do the used fields not contain the delimiter).
	 * @return
	 */
	public String reportFlds(boolean useHdr, boolean useDelim) {
		StringBuffer sb = new StringBuffer();
		
		// With useDelim each start position also skips the delimiter. For widths 3 and 5 with ",",
		// the fields span 1-3 and 5-9; without it they span 1-3 and 4-8.
		int delimWid = ( (getDelim() != null && useDelim) ? delim.length() : 0);
		int cumPos = 1;
		if (useHdr) {
			sb.append("Column Headers: " + getColHeaders() + "\n");
			sb.append("Delimiter: '" + getDelim() + "'\n");
			sb.append(fmtStr("Fld Name", 10, true) + fmtStr("Desc", 75, true) + fmtStr("Def Val",10,false) + 
					fmtStr("Fill Char",10,false) + fmtStr("Size", 8, false) + fmtStr("Start*", 8, false) + 
					fmtStr("End*", 8, false) + "  (* from 1, inclusive)\n");
		}
		int endPos = 0;
		for (FixedFieldDef ffd : fixedFieldRecordDef.getFixedFieldDefs()) {
			// Positions are 1-based and inclusive, so the end is start + width - 1.
			endPos = cumPos + ffd.getWidth() - 1;
			sb.append(fmtFld(ffd) + fmtStr(Integer.toString(cumPos), 8, false) +
					fmtStr(Integer.toString(endPos), 8, false) + "\n");
			cumPos += (ffd.getWidth() + delimWid);
		}
		return sb.toString();
	}
	
	private String fmtFld(FixedFieldDef ffd) {
		return fmtStr(ffd.getName(), 10, true) + fmtStr(ffd.getDescription(), 75, true) + 
		fmtStr(ffd.getDefaultValue(), 10, false) + fmtStr("'" + Character.toString(ffd.getFillChar()) + "'", 10, false) +  
		fmtStr(Integer.toString(ffd.getWidth()), 8, false);
	}
	
	private String fmtStr(String st, int wid, boolean left) {
		String str = st;
		if (str != null && str.length() > wid) {
			// Overlong text is cut to wid-1 characters. Formatting then pads back to wid, which
			// leaves one blank between columns. A null st prints as "null".
			str = str.substring(0, wid - 1);
		}
		StringBuffer sf = new StringBuffer("%");
		if (left) {
			sf.append('-');
		}
		sf.append(Integer.toString(wid));
		sf.append('s');
		// The format string is built as "%-10s" for left-aligned columns or "%10s" for
		// right-aligned ones.
		return String.format(sf.toString(), str);
	}

	/**
	 * 
	 * Converts a Map to a fixed-width string.  This can be a raw 
	 * map (with values other than Strings)
	 * or a map with Strings.
	 * 
	 * This pads by default, but you can change it to not pad.
	 * 
	 * This does not check on the length of the Map for efficiency. 
	 * Shouldn't be any worry ...
	 * 
	 * @param useDelimiter 	Use the delimiter that this FixedFieldConverter object is initialized with
	 * @return String
	 */
	public String rawMapToFixedWidth(Map<String, Object> map, boolean useDelimiter, boolean doPad) {
		// Fields are taken in definition order, and each value is converted with toString. Map
		// keys with no matching definition are ignored. A missing key gets the field default or
		// "". The delimiter goes between fields, never after the last.
		StringBuffer sb = new StringBuffer();
		
		if (fixedFieldRecordDef == null || fixedFieldRecordDef.getFixedFieldDefs().length < 1) {
			return null; // either no fixed width def or no raw record!!!!
		}
		int numFldDefs = fixedFieldRecordDef.getFixedFieldDefs().length;
		for (int i = 0; i < numFldDefs; i++) {
			FixedFieldDef ffd = fixedFieldRecordDef.getFixedFieldDefs()[i];
			sb.append(assignValueToFld(map.get(ffd.getName()), ffd, doPad));
			if (useDelimiter) {
				if (i < (numFldDefs - 1)) {
					sb.append(delim);
				}
			}
		}
		
		return sb.toString();
	}
	
	/**
	 * 
	 * Converts a Map to a fixed-width string.  This can be a raw 
	 * map (with values other than Strings) or a map with Strings.
	 * 
	 * The values are padded to the field width.
	 * 
	 * This does not check on the length of the Map for efficiency. 
	 * Shouldn't be any worry ...
	 * 
	 * @param useDelimiter 	Use the delimiter that this FixedFieldConverter object is initialized with
	 * @return
	 */
	public String rawMapToFixedWidth(Map<String, Object> map, boolean useDelimiter) { 
		return rawMapToFixedWidth(map, useDelimiter, true);
	}

	/**
	 * Adds no delimiters
	 */
	public String rawMapToFixedWidth(Map<String, Object> map) {
		return rawMapToFixedWidth(map, false, true);
	}

	/**
	 * 
	 * Converts a Map to a delimited string.
	 * Can be a Map with values that aren't strings  
	 * 
	 * This sets the padToWidth to true
	 * 
	 * @param map
	 * @param useName	Prefix each value with "fieldName:"
	 * @param useDelim
	 * @return
	 */
	public String rawMapToDelimited(Map<String, Object> map, boolean useName, boolean useDelim, boolean trim) {
		StringBuffer sb = new StringBuffer();
		
		if (fixedFieldRecordDef == null || fixedFieldRecordDef.getFixedFieldDefs().length < 1) {
			return null; // either no fixed width def or no raw record!!!!
		}
		for (int i = 0; i < fixedFieldRecordDef.getFixedFieldDefs().length; i++) {
			FixedFieldDef ffd = fixedFieldRecordDef.getFixedFieldDefs()[i];
			if (useName) {
				sb.append(ffd.getName() + ":");
			}
			// Values are padded first and trimmed afterwards. String.trim removes only characters
			// up to a blank, so a fill char such as '0' stays in the output.
			String s = assignValueToFld(map.get(ffd.getName()), ffd);
			if (trim) {
				s = s.trim();
			}
			sb.append(s);
			// The trim parameter shadows the converter's own trim field.
			if (useDelim) {
				if (i < (fixedFieldRecordDef.getFixedFieldDefs().length - 1) ) {
					sb.append(getDelim());
				}
			}
		}
		return sb.toString();
	}
	
	public String rawMapToDelimited(Map<String, Object> map) {
		return rawMapToDelimited(map, false, true, true);
	}
	
	
	/**
	 * 
	 * Converts a Map to a fixed-width string.
	 * 
	 * Probably doesn't check on the length of the Map 
	 * for efficiency.  Shouldn't be any worry. 
	 * 
	 * @param map
	 * @return
	 */
	@Deprecated
	public String mapToFixedWidth(Map<String, String> map) {
		StringBuffer sb = new StringBuffer();
		
		if (fixedFieldRecordDef == null || fixedFieldRecordDef.getFixedFieldDefs().length < 1) {
			return null; // either no fixed width def or no raw record!!!!
		}
		for (int i = 0; i < fixedFieldRecordDef.getFixedFieldDefs().length; i++) {
			FixedFieldDef ffd = fixedFieldRecordDef.getFixedFieldDefs()[i];
			sb.append(assignValueToFld(map.get(ffd.getName()), ffd));
		}
		return sb.toString();
	}
	
	/**
	 * This is the main handler for moving values to the fixed-width part
	 * of the string.
	 * 
	 * @param fldValue
	 * @param ffd
	 * @param doPad
	 * @return
	 */
	public String assignValueToFld(Object fldValue, FixedFieldDef ffd, boolean doPad) {
		// A null value and an empty string are treated the same: both take the field default when
		// one is set.
		String val = ((fldValue == null) ? "" : fldValue.toString());
		if (val.length() < 1 && ffd.getDefaultValue() != null) {
			val = ffd.getDefaultValue();
		}
		if (doPad) {
			return padToWidth(val, ffd);
		}
		return val;
	}
	
	public String assignValueToFld(Object fldValue, FixedFieldDef ffd) {
		return assignValueToFld(fldValue, ffd, true);
	}
	
	/**
	 * 
	 * Does the padding based on the width in the FixedFieldDef
	 * 
	 * TODO: add some kind of format check if there's interest.  This would be where the complex stuff is done.
	 * TODO: work on a validation scheme.
	 * 
	 * @param fldValToPad
	 * @param ffd
	 * @return
	 */
	public String padToWidth(String fldValToPad, FixedFieldDef ffd) {
		// Longer values are cut to the width and logged at info level rather than rejected.
		if (fldValToPad.length() > ffd.getWidth()) {
			if (logger.isInfoEnabled()) {
				logger.info("Truncating field value={" + fldValToPad + "} for dest field [" +
				ffd.getName() + "] whose length=" + ffd.getWidth());
			}
			return fldValToPad.substring(0, ffd.getWidth());
		} else {
			StringBuffer vb = new StringBuffer(fldValToPad);
			// Reversing, appending fill chars and reversing back pads on the left while keeping
			// the value's own order. "42" at width 5 with fill '0' gives "00042".
			if (ffd.isAlignRight()) {
				vb = vb.reverse();
			}
			while (vb.length() < ffd.getWidth()) {
				vb.append(ffd.getFillChar());
			}
			if (ffd.isAlignRight()) {
				vb = vb.reverse();
			}
			return vb.toString();
		}
	}

	public List<String> fixedWidthToList(String rec) {
		ArrayList<String> ret;
		if (fixedFieldRecordDef == null || fixedFieldRecordDef.getFixedFieldDefs().length < 1 || rec == null) {
			return null; // either no fixed width def or no raw record!!!!
		}
		ret = new ArrayList<String>();
		
		int recLength = rec.length();
		int numFlds = fixedFieldRecordDef.getFixedFieldDefs().length; 
		int curPos = 0;
		int endPos = 0;
		String part;
		for (int i = 0; i < numFlds; i++) {
			// Unlike fixedWidthToDelimited this stops at the end of the record, so the list can
			// hold fewer entries than there are fields. Widths 3,3,3 on "abcd" give ["abc","d"].
			if (curPos >= recLength) {
				break;
			}
			FixedFieldDef ffd = fixedFieldRecordDef.getFixedFieldDefs()[i];
			endPos = curPos + ffd.getWidth();
			if (endPos > rec.length()) {
				endPos = rec.length();
			}
			part = rec.substring(curPos, endPos);
			if (trim) {
				part = part.trim();
			}
			ret.add(part);
			curPos = endPos;
		}
		ret.trimToSize();
		return ret;
	}
	
	public String getColHeaders() {
		StringBuffer sb = new StringBuffer();
		if (fixedFieldRecordDef == null || fixedFieldRecordDef.getFixedFieldDefs().length < 1) {
			return null; // either no fixed width def or no raw record!!!!
		}
		int numFlds = fixedFieldRecordDef.getFixedFieldDefs().length; 
		for (int i = 0; i < numFlds; i++) {
			FixedFieldDef ffd = fixedFieldRecordDef.getFixedFieldDefs()[i];
			sb.append(ffd.getName());
			// Names are joined in definition order; a null delim leaves them unseparated.
			if ( ((i + 1) < numFlds) && delim != null) {
				sb = sb.append(delim);
			}
		}
		return sb.toString();
	}
	
	public List<String> getColHeadersAsList() {
		if (fixedFieldRecordDef == null || fixedFieldRecordDef.getFixedFieldDefs().length < 1) {
			return null; // either no fixed width def or no raw record!!!!
		} else {
			ArrayList<String> ret = new ArrayList<String>();
			int numFlds = fixedFieldRecordDef.getFixedFieldDefs().length; 
			for (int i = 0; i < numFlds; i++) {
				FixedFieldDef ffd = fixedFieldRecordDef.getFixedFieldDefs()[i];
				ret.add(ffd.getName());
			}
			ret.trimToSize();
			return ret;
		}
	}
	
	public boolean isShowFldB4Val() {
		return showFldB4Val;
	}

	public void setShowFldB4Val(boolean showFldB4Val) {
		this.showFldB4Val = showFldB4Val;
	}

	public String getDelim() {
		return delim;
	}

	public void setDelim(String delim) {
		this.delim = delim;
	}

	/**
	 * The trim flag here governs slicing in fixedWidthToDelimited and fixedWidthToList, not the
	 * per-field trim.
	 */
	public FixedFieldConverter(FixedFieldRecordDef fixedFieldRecordDef, boolean trim) {
		super();
		this.fixedFieldRecordDef = fixedFieldRecordDef;
		this.trim = trim;
	}

	public boolean isTrim() {
		return trim;
	}

	public void setTrim(boolean trim) {
		this.trim = trim;
	}
	public FixedFieldConverter() {
		super();
	}
	public FixedFieldConverter(FixedFieldRecordDef fixedFieldRecordDef) {
		super();
		this.fixedFieldRecordDef = fixedFieldRecordDef;
	}
	public FixedFieldRecordDef getFixedFieldRecordDef() {
		return fixedFieldRecordDef;
	}
	public void setFixedFieldRecordDef(FixedFieldRecordDef fixedFieldRecordDef) {
		this.fixedFieldRecordDef = fixedFieldRecordDef;
	}

}
