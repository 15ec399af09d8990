/*
 * Describes one record type as ordered field definitions, and decides whether a split line or a
 * name=value map belongs to it by comparing, ignoring case, the value held under recordTypeField
 * with recordType.
 */
package edu.nortalin.integrationtools.delimited;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Represents the delimited definition
 * 
 * 
 */
public class DelimitedRecordDef {

	private String recordType = "";
	private String recordTypeField;
	private List<String> fieldKeys;
	private DelimitedFieldDef[] fieldDefs;

	/**
	 * The record name must be unique for the delimited record type.
	 * 
	 * @param name
	 */
	public void setRecordType(String name) {
		this.recordType = name;
	}

	public String getRecordType() {
		return recordType;
	}

	/**
	 * List of keys that make up the record definition...
	 * 
	 * @return
	 */
	public List<String> getFieldKeys() {
		return fieldKeys;
	}

	public DelimitedFieldDef[] getFieldDefs() {
		return fieldDefs;
	}

	public void setFieldDefs(DelimitedFieldDef[] fieldDefs) {

		this.fieldDefs = fieldDefs;

		this.fieldKeys = new ArrayList<String>();

		if (fieldDefs != null && fieldDefs.length > 0) {
			for (int i = 0; i < fieldDefs.length; i++) {
				fieldKeys.add(fieldDefs[i].getName());
			}
		}

	}

	public String getRecordTypeField() {
		return recordTypeField;
	}

	public void setRecordTypeField(String value) {
		this.recordTypeField = value;
	}

	/**
	 * Needs fieldDefs set first; it finds the first field def whose name equals recordTypeField
	 * ignoring case, else -1.
	 */
	private int recordTypeLocation() {

		if (recordTypeField == null || recordTypeField.length() == 0)
			return -1;

		for (int i = 0; i < fieldDefs.length; i++) {

			if (fieldDefs[i].getName().equalsIgnoreCase(recordTypeField)) {
				return i;
			}

		}

		return -1;

	}

	public boolean isMatchingRecordDef(String[] fields) {

		//Where is the record type in this record combination?
		int pos = recordTypeLocation(); 

		// A line too short to hold that column fails instead of throwing: pos 2 with fields
		// ["A","B"] gives false.
		if (pos >= 0 && pos < fields.length) {

			if (recordType.equalsIgnoreCase(fields[pos])) {

				return true;

			}

		}

		return false;

	}
	
	public boolean isMatchingRecordDef(Map<String,String> map){
		
		if (recordTypeField == null || recordTypeField.length() <= 0){
			return false;
		} else {
			
			// This key lookup is case-sensitive, unlike the column lookup above; a missing key
			// gives null, which equalsIgnoreCase never matches.
			String mapRecType = map.get(recordTypeField);
			
			if (recordType.equalsIgnoreCase(mapRecType)){
				return true;
			}
			
		}
		
		return false;
	}

}
