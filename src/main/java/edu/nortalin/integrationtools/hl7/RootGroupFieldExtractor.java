package edu.nortalin.integrationtools.hl7;

import ca.uhn.hl7v2.HL7Exception;
import ca.uhn.hl7v2.util.Terser;

import java.util.HashMap;
import java.util.Map;

/*

    This class is the field extractor for a root group. Root group fields live outside of the FINANCIAL group
    and are globals for the message. So the path within the HL7 message for this type of group is always
    an absolute path of the form:

        /SEGMENT-FIELD

 */

final class RootGroupFieldExtractor extends HL7FieldExtractor {

    /**
     * Both indexes are ignored, so every entry built by FinanceMessageToMaps gets the same root
     * values. E.g. segment "PV1" with accessor "44" reads "/PV1-44".
     */
    @Override
    public Map<String, String> extractFields(Terser terser, int finIndex, int procIndex, HL7SegmentDef segDef) throws HL7Exception {
        Map<String, String> map = new HashMap<String, String>();
        for(HL7FieldDef field : segDef.getFieldDefs()) {
            String value = assignValueToFld(terser.get(querySegment(segDef.getName(), field.getAccessor())), field);
            map.put(field.getName(),value);
        }
        return map;
    }
}
