package edu.nortalin.integrationtools.hl7;

import ca.uhn.hl7v2.HL7Exception;
import ca.uhn.hl7v2.util.Terser;

import java.util.HashMap;
import java.util.Map;

/*

    This class is the field extractor for a custom group. The fields are looked up first within the
    FT1/PR1 (financial procedure) group, then within the FT1 (financial) group, and finally at the
    root of the message.

 */

final class CustomGroupFieldExtractor extends HL7FieldExtractor {

    /**
     * Tries the three group paths in order. Any exception at one level falls through to the next,
     * and the first level that completes wins, even if its values came out blank or defaulted.
     */
    @Override
    public Map<String, String> extractFields(Terser terser, int finIndex, int procIndex, HL7SegmentDef segDef) throws HL7Exception {
        try {
            return new FinProcGroupFieldExtractor().extractFields(terser, finIndex, procIndex, segDef);
        } catch (Exception ex) {
            try {
                return new FinGroupFieldExtractor().extractFields(terser, finIndex, procIndex, segDef);
            } catch (Exception ex1) {
                try {
                    // Last resort. A failure here gives an empty map, so this segment contributes
                    // no keys at all.
                    return new RootGroupFieldExtractor().extractFields(terser, finIndex, procIndex, segDef);
                } catch (Exception ex2) {
                    // if we got here the path was not found so just return a blank hashmap.
                    return new HashMap<String, String>();
                }
            }
        }
    }
}
