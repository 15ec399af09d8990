/*
 * Checks HL7Message building an acknowledgement. A message that passes its checks gets MSA code AA
 * and an invalid one AE, each echoing the control ID from MSH-10, and text that is not HL7 throws.
 * SAMPLE_DFT is shared with the test of TestHl7MessageConvertor.
 */
package edu.nortalin.integrationtools.hl7;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HL7MessageTest {

    // The sample message of TestHl7MessageConvertor; its PID-13 "555-010-0199" is not a valid phone.
    static final String SAMPLE_DFT = "MSH|^~\\&|HNAM|HNAM|EGATE|BCSE|20120130000959||DFT^P03|Q10668863T10357848||2.3\r"
            + "EVN|P03\r"
            + "PID|1|8000032533^^^^^CD:942091|3000318032^^^^^CD:496|9519530^^^CD:2503579^^CD:942091|Sample^Pat^A||19611107|M|||||555-010-0199|||||DYNA&DYNA&3314^^^^I|000-11-2222||||||0\r"
            + "PV1|1||CD:2503586^^^CD:2503581^^^CD:2503584||||||||||||||DOCTORX -DOCTOR, EXAMPLE^DOCTORX -DOCTOR, EXAMPLE|PNL|||||||||||||||||||||CD:2503581|||||20120124091200|20120125140000\r"
            + "FT1|1|38387512|263361|20120124063000|20120124063000|CHD|4218-53315^Platelet Autoantibodies^L|||1|186.00|186.00|^Diagnostic Lab^HNAM_DEPT^^Diagnostic Lab^HNAM_DEPT||||BOSBILLING|PNL|||||||5544^Plt Auto Ab\r"
            + "PR1|1|C4|5544^86022x3, 86023x3||20120124063000|P||||||||1\r"
            + "ZBA|";

    @Test
    public void validMessageGetsAcceptAck() throws Exception {
        // CTRL-7 is MSH-10 of this message and must come back in the MSA that follows the reply's
        // MSH.
        String ack = new HL7Message().generateACK(
                "MSH|^~\\&|A|B|C|D|20121130000959||ADT^A01|CTRL-7|P|2.3\rEVN|A01\rPID|1||M-5522||Okafor^Ben");
        assertTrue(ack, ack.contains("\rMSA|AA|CTRL-7"));
    }

    @Test
    public void invalidPhoneGetsErrorAck() throws Exception {
        // The AE code carries the sample's own control ID from MSH-10.
        String ack = new HL7Message().generateACK(SAMPLE_DFT);
        assertTrue(ack, ack.contains("\rMSA|AE|Q10668863T10357848"));
    }

    @Test(expected = Exception.class)
    public void textThatIsNotHl7Throws() throws Exception {
        // Unlike the converter, which returns an empty list, the acknowledgement builder lets the
        // parse failure out as an exception.
        new HL7Message().generateACK("not an HL7 message");
    }
}
