package edu.nortalin.integrationtools.hl7;

import java.util.ArrayList;

/*

    This class defines the field meta data typically used in the mapping files.
    It is just a container for holding an array of HL7SegmentDef objects.

*/

public class HL7MessageDef {

    private ArrayList<String> segmentNames;
    private HL7SegmentDef[] segmentDefs;

    public HL7MessageDef() { }

    public ArrayList<String> getSegmentNames() {
        // Null until setSegmentDefs is called. After that it holds the names in segment-def order.
        return segmentNames;
    }

    public HL7SegmentDef[] getSegmentDefs() {
        return segmentDefs;
    }

    // segmentDefs is stored by reference.
    public void setSegmentDefs(HL7SegmentDef[] segmentDefs) {
        // Names are rebuilt on every call; a null or empty array leaves an empty list.
        this.segmentDefs = segmentDefs;

        segmentNames = new ArrayList<String>();
        if(segmentDefs == null || segmentDefs.length <= 0) {
            return;
        }

        for(int i=0;i<segmentDefs.length;i++) {
            segmentNames.add(segmentDefs[i].getName());
        }
    }
}
