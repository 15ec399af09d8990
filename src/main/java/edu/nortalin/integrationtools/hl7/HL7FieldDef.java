package edu.nortalin.integrationtools.hl7;

/*

    This class defines one HL7 field to be extracted: the map key it goes under and the Terser
    accessor of the field within its segment.

*/

public class HL7FieldDef {

    private String name;
    private String accessor;
    private boolean trim = false;
    private String defaultValue = null;

    public HL7FieldDef() { }

    /**
     * The key under which the field's value goes into the map.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The field part of the Terser path after "SEGMENT-", e.g. "3", "5-1" or "3-1-2".
     */
    public String getAccessor() {
        return accessor;
    }

    public void setAccessor(String accessor) {
        this.accessor = accessor;
    }

    public boolean isTrim() {
        return trim;
    }

    public void setTrim(boolean trim) {
        this.trim = trim;
    }

    /**
     * Used when the field's value is empty; null leaves it blank.
     */
    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }
}
