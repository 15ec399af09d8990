/*
 * Holds one segment definition from the mapping: its segment name, the group that decides where
 * its fields are looked up, and its field definitions kept with a parallel list of their names.
 */
package edu.nortalin.integrationtools.hl7;

import java.util.ArrayList;

public class HL7SegmentDef {

    /**
     * These are the only accepted group names; setGroup and HL7FieldExtractor.extractorFactory
     * both compare against them ignoring case.
     */
    public final static String ROOT = "ROOT";
    public final static String FINANCIAL = "FINANCIAL";
    public final static String FINANCIAL_PROCEDURE = "FINANCIAL_PROCEDURE";
    public final static String CUSTOM = "CUSTOM";

    private String name;
    private ArrayList<String> fieldKeys;
    private HL7FieldDef[] fieldDefs;
    private String group;

    public void setGroup(String grp) {
        // Any other name is rejected, and a null argument throws a NullPointerException from the
        // call on it; an accepted value is stored with the casing it was given.
        if(grp.equalsIgnoreCase(ROOT) || grp.equalsIgnoreCase(FINANCIAL_PROCEDURE) ||
                grp.equalsIgnoreCase(CUSTOM) || grp.equalsIgnoreCase(FINANCIAL)) {
            this.group = grp;
        } else {
            throw (new IllegalArgumentException("invalid group"));
        }
    }

    public String getGroup() { return group; }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public ArrayList<String> getFieldKeys() {
        return fieldKeys;
    }

    public HL7FieldDef[] getFieldDefs() {
        return fieldDefs;
    }

    public void setFieldDefs(HL7FieldDef[] fieldDefs) {
        this.fieldDefs = fieldDefs;

        // fieldKeys is rebuilt on every call and stays null until the first one; a null or empty
        // array leaves it as an empty list.
        fieldKeys = new ArrayList<String>();
        if(fieldDefs == null || fieldDefs.length <= 0) {
            return;
        }

        for(int i=0;i<fieldDefs.length;i++) {
            fieldKeys.add(fieldDefs[i].getName());
        }
    }
}
