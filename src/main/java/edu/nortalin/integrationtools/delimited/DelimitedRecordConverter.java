package edu.nortalin.integrationtools.delimited;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Take a name=value map and place it in a delimited string based on a delimited record definition.
 * 
 *
 */
public class DelimitedRecordConverter {

	private DelimitedMessageDef messageDef;
	
	public DelimitedRecordConverter() {
		//Nothing to do.
	}

	public void setMessageDef(DelimitedMessageDef messageDef) {
		this.messageDef = messageDef;
	}

	public DelimitedMessageDef getMessageDef() {
		return messageDef;
	}
	


	/**
	 * Splits a string into a list of strings representing delimited records.
	 * 
	 * @param inputText Single string of information.
	 * @return delimited string values...
	 */
	public List<String> getRecords(String inputText){
		
		return DelimitedMessageParser.parse(inputText, messageDef.getBeginDelimiter(), messageDef.getEndDelimiter());
	
	}
	
	
	/**
	 * Converts a map of key=value pairs into a delimited String.
	 * 
	 * @param map A map of key=value pairs that are the object representation of the string text.
	 * 
	 * @param skipTrailingEmptyFields Drop the delimiters of empty fields at the end of the record.
	 * @return The Object as a delimited string.
	 */
	public String mapToDelimited(Map<String,String> map, boolean skipTrailingEmptyFields){
		// The first definition whose type field matches the map's value wins. With no match the
		// result is null.
		DelimitedRecordDef recDef = getRecordDefFor(map);
		if(recDef == null || recDef.getFieldDefs().length == 0) { return null; }
		
		StringBuffer sb = new StringBuffer();
		
		DelimitedFieldDef[] fieldDefs = recDef.getFieldDefs();
		
		for (int i=0;i<fieldDefs.length;i++){
			if (i > 0) { sb.append(messageDef.getFieldDelimiter()); }
			// Absent or blank map entries are written as the field's default value.
			sb.append(getValueForField(fieldDefs[i], map.get(fieldDefs[i].getName())));
		}
		
		if (skipTrailingEmptyFields){
			return stripTrailingEmptyFields(messageDef.getFieldDelimiter(), sb.toString());
		} else {
			return sb.toString();
		}
		
	}
	
	/**
	 * Converts a delimited string into a map of key=value pairs.
	 * 
	 * @param delimitedRecord One delimited record containing a chunk of the whole message.
	 * @return Map containing the name=value pairs of the contents of the delimited String.
	 */
	public Map<String, String> delimitedToMap(String delimitedRecord){
		Map<String, String> map = new HashMap<String, String>();
		DelimitedRecordDef recDef = getRecordDefFor(delimitedRecord);
		if(recDef == null || recDef.getFieldDefs().length == 0) { return map; }
		
		// Pattern.quote makes "|" a literal and not regex alternation. split drops trailing empty
		// fields, so those positions read as null below and take defaults.
		String[] values = delimitedRecord.split(Pattern.quote(messageDef.getFieldDelimiter()));
		
		DelimitedFieldDef[] fieldDefs = recDef.getFieldDefs();

		for (int i=0;i<fieldDefs.length;i++){
			map.put(fieldDefs[i].getName(), getValueForField(fieldDefs[i], getValue(values,i)));
		}
		
		return map;
	
	}
	

	
	/**
	 * Returns the string value for the array if it exists, or a null.
	 * 
	 * @param values Array of values.
	 * @param x Position in the array.
	 * @return x-th array element value or null if it doesn't exist...
	 */
	private String getValue(String[] values, int x){
		
		if (x < values.length){
			return values[x];
		}
		return null;
		
	}
	
	
	/**
	 * Using a delimited record, determines how to go about processing it. 
	 * 
	 * @param record The record to compare against the message definition.
	 * @return
	 */
	private DelimitedRecordDef getRecordDefFor(String record){
		
		String[] fields = record.split(Pattern.quote(messageDef.getFieldDelimiter()));
		DelimitedRecordDef[] recDefs = messageDef.getRecordDefs();
		
		for (int i=0; i < recDefs.length; i++){
			if (recDefs[i].isMatchingRecordDef(fields)){
				return recDefs[i];
			}
		}
		
		return null;
		
	}
	
	/**
	 * Returns the appropriate message type record definition that matches the name=value pair of the map passed in. 
	 * 
	 * @param map
	 * @return
	 */
	private DelimitedRecordDef getRecordDefFor(Map<String, String> map){
		
		DelimitedRecordDef[] recDefs = messageDef.getRecordDefs();
		
		for (int i=0; i < recDefs.length; i++){
			if (recDefs[i].isMatchingRecordDef(map)){
				return recDefs[i];
			}
		}
		
		return null;
		
	}
	
	
	/**
	 * Based on rules in the field definition, returns the appropriate value by either trimming it if needed/trim is specified etc.
	 * 
	 * @param fd
	 * @param value
	 * @return
	 */
	private String getValueForField(DelimitedFieldDef fd, String value){
		
		// Null and whitespace-only values both take the default, even when trim is off.
		if (value == null || value.trim().length() == 0){
			return fd.getDefaultValue();
		} else {
			if (fd.isTrim()) {
				return value.trim();
			}
		}
		
		return value;
	}

	
	/**
	 * Every field gets its default, because "" counts as blank.
	 */
	public Map<String, String> createEmptyMap(String recordType){
		
		Map<String, String> map = new HashMap<String,String>();
		
		DelimitedRecordDef recDef = 
				messageDef.getDelimitedRecordDefForName(recordType);
			 
		if(recDef == null || recDef.getFieldDefs().length == 0) { 
			return map;
		}
		
		DelimitedFieldDef[] fieldDefs = recDef.getFieldDefs();
		
		for (int i=0;i<fieldDefs.length;i++){
			map.put(fieldDefs[i].getName(), 
						getValueForField(fieldDefs[i], ""));
		}
		
		return map;
		
	}
	
	/**
	 * Repeatedly scrub the right side of the string contents until you hit a non-delimiter character...
	 * 
	 * @param delim
	 * @param value
	 * @return
	 */
	private String stripTrailingEmptyFields(String delim, String value){
		
		String text = value;
		
		// Removes one delimiter per pass: "a|b||" with "|" gives "a|b". Blank fields only strip when
		// their default is empty.
		while (text.endsWith(delim)){
			text = text.substring(0, text.length()-Math.max(delim.length(), 1));
		}
		
		return text;
	}
	
	
}
