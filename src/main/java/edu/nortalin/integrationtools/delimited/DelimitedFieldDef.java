package edu.nortalin.integrationtools.delimited;

/**
 * 
 * This holds a delimited field's name, trim flag and default value.
 * 
 */
public class DelimitedFieldDef {

	private String name = null;
	private boolean trim = false;
	/**
	 * Written for every blank field, so it starts empty rather than null.
	 */
	private String defaultValue = "";

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isTrim() {
		return trim;
	}

	public void setTrim(boolean trim) {
		this.trim = trim;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

}
