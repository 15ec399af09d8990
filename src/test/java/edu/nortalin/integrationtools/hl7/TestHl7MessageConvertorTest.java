/*
 * Runs TestHl7MessageConvertor's main with standard output captured. It expects Starting, then the
 * sample message, an unchecked line, the message again, and Ending. The second copy must differ
 * from the first only by the phone number in PID.
 */
package edu.nortalin.integrationtools.hl7;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class TestHl7MessageConvertorTest {

    @Test
    public void printsSampleBeforeAndAfterPhoneIsBlanked() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Output is captured as UTF-8 with autoflush, and the finally restores System.out even if
        // main throws.
        System.setOut(new PrintStream(bytes, true, "UTF-8"));
        try {
            TestHl7MessageConvertor.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // Splitting on \n or \r\n leaves the lone \r segment separators intact, so each message
        // stays on one line.
        String[] lines = bytes.toString("UTF-8").split("\\r?\\n");
        assertEquals("Starting", lines[0]);
        assertEquals(HL7MessageTest.SAMPLE_DFT, lines[1]);
        assertEquals("Ending", lines[4]);

        // Splitting each message on \r gives its segments, with PID at index 2 after MSH and EVN.
        String[] before = lines[1].split("\r");
        String[] after = lines[3].split("\r");
        assertFalse(lines[3], lines[3].contains("555-010-0199"));
        // PID must equal the original minus the phone number. After that segment is swapped in,
        // every other segment must match exactly.
        assertEquals(before[2].replace("555-010-0199", ""), after[2]);
        before[2] = after[2];
        assertArrayEquals(before, after);
    }
}
