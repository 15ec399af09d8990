package edu.nortalin.integrationtools.hl7;

import ca.uhn.hl7v2.HL7Exception;
import ca.uhn.hl7v2.model.Message;
import ca.uhn.hl7v2.parser.GenericParser;
import ca.uhn.hl7v2.validation.impl.NoValidation;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class HL7Message
{
	private static final Log logger = LogFactory.getLog(HL7Message.class);

    /**
     * Returns the encoded ACK. A message that fails validation still gets an "AE" ACK, built from
     * an unvalidated reparse.
     */
    public String generateACK(String hl7MessageText) throws Exception {
        try {
            logger.debug("Attempting to generate ACK.");

            GenericParser parser = new GenericParser();
            String resp;

            try {
                Message hl7Msg = parser.parse(hl7MessageText);
                resp = hl7Msg.generateACK().encode();
            } catch( HL7Exception hex ) {
                // The above ACK auto generating will throw an HL7Exception if there is a problem in the message the parser is not happy with.
                // We then parse again without validation and generate an error ACK ("AE").

                logger.warn("Got error generating ACK "+hex.getMessage());
                // Validation is switched off on the same parser so the second parse can accept
                // content the first rejected.
                parser.setValidationContext(new NoValidation());
                Message hl7Msg = parser.parse(hl7MessageText);
                resp = hl7Msg.generateACK("AE", hex).encode();
                logger.warn( "Generated an ACK with error code: "+resp+"  "+hex.getMessage() );
            }
            return resp;
        } catch (HL7Exception hex) {
            // Reached when even the unvalidated parse or the encoding fails; only the message text
            // is carried over.
            throw new Exception("HL7Exception: "+hex.getMessage());
        }
    }
}
