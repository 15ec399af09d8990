/*
 * Tests HL7MessageConverter turning a financial HL7 message into flat maps, one per procedure
 * under each FT1 transaction, or one for a transaction with none. Segment definitions are placed
 * in groups. ROOT values such as PID are repeated in every map, FINANCIAL fields follow the
 * current FT1, and FINANCIAL_PROCEDURE fields follow each PR1. CUSTOM segments are found inside
 * the financial group or at the root. Accessors are the Terser field path after the segment name.
 */
package edu.nortalin.integrationtools.hl7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class HL7MessageConverterTest {

    /**
     * The shared MSH and EVN segments. Segments end with carriage returns, and MSH-12 gives
     * version 2.3.
     */
    private static final String MSH = "MSH|^~\\&|HNAM|HNAM|EGATE|BCSE|20121130000959||DFT^P03|Q1||2.3\rEVN|P03\r";

    // The PID ends at its phone (PID-13).
    private static final String DFT = MSH
            + "PID|1||M-5522||Okafor^Ben||19611107|M|||12 Oak St^^Springfield^IL^62701||(217)555-0142\r"
            + "PV1|1|O\r"
            + "FT1|1|TX-1|B-10|20121130|20121130|CG|80061^Lipid panel^L|Lipids||1|30.00\r"
            + "PR1|1|C4|5544^First\r"
            + "PR1|2|C4|5545^Second\r"
            + "FT1|2|TX-2|B-11|20121201|20121201|CG|80062^PID glucose^L|Glucose||1|12.00";

    private static HL7FieldDef field(String name, String accessor) {
        HL7FieldDef f = new HL7FieldDef();
        f.setName(name);
        f.setAccessor(accessor);
        return f;
    }

    private static HL7SegmentDef segment(String name, String group, HL7FieldDef... fields) {
        HL7SegmentDef s = new HL7SegmentDef();
        s.setName(name);
        s.setGroup(group);
        s.setFieldDefs(fields);
        return s;
    }

    /**
     * Puts the segment definitions, in the given order, into a message definition and builds a
     * converter on it.
     */
    private static HL7MessageConverter converter(HL7SegmentDef... segments) {
        HL7MessageDef def = new HL7MessageDef();
        def.setSegmentDefs(segments);
        return new HL7MessageConverter(def);
    }

    @Test
    public void financeMessageGivesOneMapPerProcedureAndBlanksPhone() {
        // The first transaction has two procedures and the second none, giving three maps.
        List<Map<String, String>> maps = converter(
                segment("PID", HL7SegmentDef.ROOT, field("mrn", "3"), field("phone", "13")),
                segment("FT1", HL7SegmentDef.FINANCIAL, field("txId", "2"), field("code", "7-2")),
                segment("PR1", HL7SegmentDef.FINANCIAL_PROCEDURE, field("proc", "3-1")))
                .FinanceMessageToMaps(DFT);
        assertEquals(3, maps.size());
        // The second transaction's proc is empty. Its description contains PID only as field text.
        String[][] expected = { { "TX-1", "Lipid panel", "5544" }, { "TX-1", "Lipid panel", "5545" },
                { "TX-2", "PID glucose", "" } };
        for (int i = 0; i < 3; i++) {
            Map<String, String> map = maps.get(i);
            assertEquals("M-5522", map.get("mrn"));
            // PID-13 holds a phone in the message, yet every map carries it as empty.
            assertEquals("", map.get("phone"));
            assertEquals(expected[i][0], map.get("txId"));
            assertEquals(expected[i][1], map.get("code"));
            assertEquals(expected[i][2], map.get("proc"));
        }
    }

    @Test
    public void customSegmentsAreFoundInFinancialGroupOrAtRootAndDefaultsApply() {
        // FT1-9 is empty in both transactions, so both fields read it and fall back to a default
        // padded with spaces, once untrimmed and once trimmed.
        HL7FieldDef note = field("note", "9");
        note.setDefaultValue(" none ");
        HL7FieldDef trimmedNote = field("trimmedNote", "9");
        trimmedNote.setDefaultValue(" none ");
        trimmedNote.setTrim(true);
        List<Map<String, String>> maps = converter(
                segment("FT1", HL7SegmentDef.CUSTOM, field("batch", "3"), note, trimmedNote),
                segment("PV1", HL7SegmentDef.CUSTOM, field("patientClass", "2")))
                .FinanceMessageToMaps(DFT);
        // FT1 as a custom segment is read per transaction, so maps 0 and 2 carry B-10 and B-11.
        assertEquals("B-10", maps.get(0).get("batch"));
        assertEquals("B-11", maps.get(2).get("batch"));
        // PV1 lies outside the financial group and is found at the root, so its value reaches the
        // last map too.
        assertEquals("O", maps.get(2).get("patientClass"));
        assertEquals(" none ", maps.get(0).get("note"));
        // The default keeps its spaces unless the field is marked trim.
        assertEquals("none", maps.get(0).get("trimmedNote"));
    }

    @Test
    public void shortPidKeepsFinancialFieldsWhole() {
        // This PID stops after the patient name, yet FT1-8 and FT1-11 must still come back whole.
        List<Map<String, String>> maps = converter(
                segment("FT1", HL7SegmentDef.FINANCIAL, field("desc", "8"), field("amount", "11")))
                .FinanceMessageToMaps(MSH + "PID|1||M-5522||Okafor^Ben\r"
                        + "FT1|1|TX-3|B-10|20121130|20121130|CG|80061^Lipid panel^L|Lipids||1|30.00");
        // A transaction with no procedures still gives one map.
        assertEquals(1, maps.size());
        assertEquals("Lipids", maps.get(0).get("desc"));
        assertEquals("30.00", maps.get(0).get("amount"));
    }

    @Test
    public void unparsableTextGivesEmptyListAndUnknownGroupIsRefused() {
        // Text that does not parse gives an empty list, not an exception, while an unknown group
        // name is refused as soon as it is set.
        assertTrue(converter(segment("PID", HL7SegmentDef.ROOT, field("mrn", "3")))
                .FinanceMessageToMaps("not an HL7 message").isEmpty());
        try {
            segment("PID", "PATIENT");
            fail("unknown group accepted");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void createEmptyMapHoldsEveryName() {
        // The empty map holds every field name from all segment definitions, each mapped to an
        // empty string.
        Map<String, String> map = converter(
                segment("PID", HL7SegmentDef.ROOT, field("mrn", "3")),
                segment("FT1", HL7SegmentDef.FINANCIAL, field("txId", "2"))).createEmptyMap();
        assertEquals(2, map.size());
        assertEquals("", map.get("mrn"));
        assertEquals("", map.get("txId"));
    }
}
