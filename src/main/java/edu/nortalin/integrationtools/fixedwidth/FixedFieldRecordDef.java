/*
 * Keeps a record's field definitions in order, with a list of their names that is rebuilt each
 * time the definitions are replaced.
 */
package edu.nortalin.integrationtools.fixedwidth;

import java.util.ArrayList;

/**
 * 
 * This holds the fixed-length field definitions of a record
 * 
 */

public class FixedFieldRecordDef {

	/**
	 * Null until setFixedFieldDefs is first called.
	 */
	private ArrayList<String> fieldKeys;
	private FixedFieldDef[] fixedFieldDefs;

	public ArrayList<String> getFieldKeys() {
		return fieldKeys;
	}
	public FixedFieldDef[] getFixedFieldDefs() {
		return fixedFieldDefs;
	}

	public void setFixedFieldDefs(FixedFieldDef[] fixedFieldDefs) {
		this.fixedFieldDefs = fixedFieldDefs;
		fieldKeys = new ArrayList<String>();
		// Null or empty definitions leave an empty, non-null key list.
		if (fixedFieldDefs == null || fixedFieldDefs.length <= 0) {
			return;
		} else {
			for (int i = 0; i < fixedFieldDefs.length; i++) {
				fieldKeys.add(fixedFieldDefs[i].getName());
			}
		}
	}
}
