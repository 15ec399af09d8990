package edu.nortalin.integrationtools.delimited;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Container for delimiter definitions.
 * 
 *
 */
public class DelimitedMessageDef {
	
	/**
	 * recordNames and recordMap are derived from recordDefs. They stay null until setRecordDefs is
	 * called, which lookups require.
	 */
	private ArrayList<String> recordNames;
	private DelimitedRecordDef[] recordDefs;
	private Map<String, DelimitedRecordDef> recordMap;
	private String beginDelimiter;
	private String endDelimiter;
	private String fieldDelimiter = "|";

	/**
	 * Returns a record definition based on a name of the type of record in a delimited message.
	 *  
	 * @param name The type of record based on the incoming message.
	 * @return
	 */
	public DelimitedRecordDef getDelimitedRecordDefForName(String name){
		return recordMap.get(name);
	}

	/**
	 * The names of the different record definitions in the message.
	 * @return
	 */
	public ArrayList<String> getRecordNames() {
		return recordNames;
	}

	/**
	 * An array of record definitions that describe the different types of delimited messages we process.
	 * @return
	 */
	public DelimitedRecordDef[] getRecordDefs() {
		return recordDefs;
	}

	public void setRecordDefs(DelimitedRecordDef[] defs) {
		
		this.recordDefs = defs;
		
		this.recordNames = new ArrayList<String>();
		this.recordMap = new HashMap<String, DelimitedRecordDef>();
		
		// With duplicate record types the map keeps the last definition while the names list keeps
		// both. A null array leaves recordDefs null but the list and map empty.
		if(defs != null && defs.length > 0){
		
			for (int i=0;i<defs.length;i++){
				this.recordNames.add(defs[i].getRecordType());
				this.recordMap.put(defs[i].getRecordType(), defs[i]);
			}
			
		}
		
	}

	public void setBeginDelimiter(String beginDelimiter) {
		this.beginDelimiter = beginDelimiter;
	}

	public String getBeginDelimiter() {
		return beginDelimiter;
	}

	public void setEndDelimiter(String endDelimiter) {
		this.endDelimiter = endDelimiter;
	}

	public String getEndDelimiter() {
		return endDelimiter;
	}

	public void setFieldDelimiter(String fieldDelimiter) {
		this.fieldDelimiter = fieldDelimiter;
	}

	public String getFieldDelimiter() {
		return fieldDelimiter;
	}
	
}
