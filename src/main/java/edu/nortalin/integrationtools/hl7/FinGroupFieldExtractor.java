/*
 * Reads every field of one segment definition from the FINANCIAL group repetition at finIndex,
 * ignoring procIndex, and maps each field name to its trimmed or defaulted value.
 */
package edu.nortalin.integrationtools.hl7;

import ca.uhn.hl7v2.HL7Exception;
import ca.uhn.hl7v2.util.Terser;

import java.util.HashMap;
import java.util.Map;

final class FinGroupFieldExtractor extends HL7FieldExtractor {

    @Override
    public Map<String, String> extractFields(Terser terser, int finIndex, int procIndex, HL7SegmentDef segDef) throws HL7Exception {
        Map<String, String> map = new HashMap<String, String>();
        for (HL7FieldDef field : segDef.getFieldDefs()) {
            // With finIndex 0, segment FT1 and accessor 4, the path is /FINANCIAL(0)/FT1-4.
            String value = assignValueToFld(terser.get(queryFinGroup(finIndex,segDef.getName(),field.getAccessor())),field);
            map.put(field.getName(),value);
        }
        return map;
    }
}
