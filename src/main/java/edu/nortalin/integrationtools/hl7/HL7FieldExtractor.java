package edu.nortalin.integrationtools.hl7;

import ca.uhn.hl7v2.HL7Exception;
import ca.uhn.hl7v2.util.Terser;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/*

    This class and its derivative classes are responsible for extracting the value from HL7 fields,
     with one derivative class for each type of group for which fields must be extracted.
    The "terser" object that is passed in to each extractor wraps the top-level message object, so it is used with an absolute
     path. All paths are specified relative to the top level.

 */

public class HL7FieldExtractor {

    private static final Log logger = LogFactory.getLog(HL7FieldExtractor.class);

    public HL7FieldExtractor() { }

    /**
     * The base version extracts nothing and returns an empty map.
     */
    public Map<String,String> extractFields(Terser terser, int finIndex, int procIndex, HL7SegmentDef segDef) throws HL7Exception {
        return new HashMap<String,String>();
    }

    // extractorFactory is a factory method that can generate the appropriate type of field extractor based on the group property.
    public static HL7FieldExtractor extractorFactory(HL7SegmentDef seg) {
        // The group must have been set on the segment def. Matching ignores case, as setGroup
        // does.
        if(seg.getGroup().equalsIgnoreCase(HL7SegmentDef.FINANCIAL_PROCEDURE)) {
            return new FinProcGroupFieldExtractor();
        } else if(seg.getGroup().equalsIgnoreCase(HL7SegmentDef.FINANCIAL)) {
            return new FinGroupFieldExtractor();
        } else if(seg.getGroup().equalsIgnoreCase(HL7SegmentDef.CUSTOM)) {
            return new CustomGroupFieldExtractor();
        } else if(seg.getGroup().equalsIgnoreCase(HL7SegmentDef.ROOT)) {
            return new RootGroupFieldExtractor();
        } else {
            logger.error("Unable to extract fields, unsupported group name "+seg.getGroup()+" in segment "+seg.getName());
            throw(new IllegalArgumentException("Unable to extract fields, unsupported group name "+seg.getGroup()+" in segment "+seg.getName()));
        }
    }

    public static String queryFinProcGroup(int finIndex, int procIndex, String segment, String field) {
        // E.g. (0, 1, "PR1", "1") gives "/FINANCIAL(0)/FINANCIAL_PROCEDURE(1)/PR1-1"; the indexes
        // are zero-based repetitions.
        return String.format("/FINANCIAL(%d)/FINANCIAL_PROCEDURE(%d)/%s-%s",finIndex,procIndex,segment,field);
    }

    public static String querySegment(String segment, String field) {
        // E.g. ("PID", "3") gives "/PID-3".
        return String.format("/%s-%s",segment,field);
    }

    public static String queryFinGroup(int finIndex, String segment, String field) {
        return String.format("/FINANCIAL(%d)/%s-%s", finIndex, segment, field);
    }

    /**
     * Null becomes "". With trim on, whitespace-only input counts as empty and gets the default.
     */
    public String assignValueToFld(Object fldValue, HL7FieldDef fieldDef) {
        String val;

        // first convert to a String
        val = (fldValue == null) ? "" : fldValue.toString();

        // trim the value if the field def specs it
        if(fieldDef.isTrim()) {
            val = val.trim();
        }

        // default it if required
        if(val.length() == 0 && fieldDef.getDefaultValue() != null) {
            val = fieldDef.getDefaultValue();
        }

        // re-trim it if we are defaulting.
        if(fieldDef.isTrim()) {
            val = val.trim();
        }

        return val;
    }
}
