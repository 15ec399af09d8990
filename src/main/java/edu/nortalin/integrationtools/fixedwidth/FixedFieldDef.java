package edu.nortalin.integrationtools.fixedwidth;

/**
 * 
 * This holds a fixed-width field's name, width and formatting settings
 * 
 * The direction is the normal direction for the users of the object
 * (i.e., the direction chosen for the # of chars). 
 * Internals of the class may reverse directions for output.
 * 
 */

public class FixedFieldDef {

	private int width = 0;
	private String name = null;
	/**
	 * The converter reads this only when building maps, after splitting.
	 */
	private boolean trim = false;
	/**
	 * When true, padToWidth puts the fill chars on the left.
	 */
	private boolean alignRight = false; // defaults to left alignment
	private char fillChar = ' '; // defaults to a blank
	
	private String defaultValue = null;	// default val for the field
	private String description = null; // these are used in a report

	public boolean isAlignRight() {
		return alignRight;
	}

	public void setAlignRight(boolean alignRight) {
		this.alignRight = alignRight;
	}

	public char getFillChar() {
		return fillChar;
	}

	public void setFillChar(char fillChar) {
		this.fillChar = fillChar;
	}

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

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	/**
	 * Sets the default value. The width must be set first, and the
	 * value may not be longer than the width. No padding is done here.
	 * 
	 * @param defaultValue
	 */
	public void setDefaultValue(String defaultValue) throws Exception {
		// setWidth must be called before this. Keeping the default within the width means
		// padToWidth never truncates it. A later setWidth with a smaller width is not checked
		// against the default.
		if (width < 1) {
			throw new Exception("Attempt to set a default value before a with is set.  ");
		}
		// A null default is accepted and clears any earlier default.
		if (defaultValue != null && defaultValue.length() > this.width) {
			throw new Exception("Attempt to set a default value greater than fld width. width/attempted value: " +
					width + ", " + defaultValue);
		} 
		this.defaultValue = defaultValue;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	
}
