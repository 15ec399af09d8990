package edu.nortalin.integrationtools.hl7;

import ca.uhn.hl7v2.HL7Exception;
import ca.uhn.hl7v2.model.Message;
import ca.uhn.hl7v2.parser.GenericParser;
import ca.uhn.hl7v2.util.Terser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class HL7MessageConverter {

    private static final Log logger = LogFactory.getLog(HL7MessageConverter.class);
    protected HL7MessageDef messageDef; // set by client


    /*

    Users of the HL7MessageConverter will typically stuff the hl7Message definition into its instance variable messageDef.

     */
    public HL7MessageConverter() { }

    public HL7MessageConverter( HL7MessageDef hl7MessageDef ) {
        this.messageDef = hl7MessageDef;
    }

    /*
        FinanceMessageToMaps takes an HL7 message (string format) and converts it to a list of hashmaps.
        The keys/values referred to here are in the sense described on the HL7MessageDef.
        Each entry in the list will have a different FT1 or PR1 segment. The hashmap within each entry will have all
         the data for that entry (ex FT1 segment fields, all _ROOT fields, PV1 fields, PR1 fields, etc)
     */

    public List<Map<String, String>> FinanceMessageToMaps(String hl7MessageText) {

        List<Map<String, String>> list = new ArrayList<Map<String, String>>();

        // With no definitions there is nothing to extract, so the message is not even parsed.
        if(messageDef == null || messageDef.getSegmentDefs().length < 1) {
            return list;
        }

        GenericParser parser;
        Terser terser;

        try {

            logger.debug("hl7MessageText: "+hl7MessageText);
            logger.debug("found \\r:"+hl7MessageText.indexOf("\r"));
            logger.debug("found \\n:"+hl7MessageText.indexOf("\n"));
            
            // This runs on the raw text before parsing, so the phone number never reaches the
            // parsed message or the maps.
            hl7MessageText = remove(hl7MessageText, "PID", 13);         
                    
            logger.debug("modified hl7MessageText with PID.13 (phone) removed "+ 
                           hl7MessageText);
            logger.debug("found \\r:"+hl7MessageText.indexOf("\r"));
            logger.debug("found \\n:"+hl7MessageText.indexOf("\n"));

            parser = new GenericParser();
            Message msg = parser.parse(hl7MessageText);
            terser = new Terser(msg);

            int finIndex=0;
            // One pass per FT1 repetition. The loop stops at the first FINANCIAL group whose FT1-4
            // is null.
            while(terser.get(HL7FieldExtractor.queryFinGroup(finIndex,"FT1","4")) != null)
            {
                int prIndex =0;
                // Builds one map for each PR1 repetition whose PR1-1 is present.
                while(terser.get(HL7FieldExtractor.queryFinProcGroup(finIndex,prIndex,"PR1","1")) != null)
                {
                    list.add(fillMap(terser,finIndex,prIndex));
                    prIndex++;
                }

                // if prIndex is 0 that means that no PR1 segment with PR1-1 was found for this FT1.
                // So we must parse the other fields anyway.

                if(prIndex == 0) { // this is the case if no PR1 was found
                    // With no PR1, a single map is still built at procIndex 0, so the FT1 yields
                    // one entry.
                    list.add(fillMap(terser, finIndex, prIndex));
                }
                finIndex++;
            }
        } catch(HL7Exception ex) {
            logger.error("HL7 parsing failed",ex);
            // All or nothing: one parse or lookup failure also discards the maps from earlier FT1
            // groups.
            list.clear();
            return list;
        }

        return list;
    }
    
    // Blanks the given field of the named segment (used to strip PID-13, the phone number).
    private String remove(String msg, String segment, int field){
    	String retMsg="";
    	
    	// E.g. "MSH|..\rPID|1|x|..." splits into "MSH|..\r" and "|1|x|...". In the second part
    	// fields[0] is "", so fields[13] is PID-13.
    	String[] msgArray = msg.split(segment, 2);
    	if (msgArray.length < 2) {
    		return msg;
    	}
    	    	
    	// Only the segment itself, up to its "\r", is split; the rest is put back unchanged.
    	int segEnd = msgArray[1].indexOf('\r');
    	if (segEnd < 0) { segEnd = msgArray[1].length(); }
    	String[] fields = msgArray[1].substring(0, segEnd).split("\\|", -1);
    	if (field < 0 || field >= fields.length) {
    		return msg;
    	}
    	
    	fields[field] = "";
    	
    	String strFields = "";
        for (int i=0; i < fields.length; i++)
        	strFields += (i > 0 ? "|" : "") + fields[i];
            
        strFields = segment + strFields;
          
    	retMsg += msgArray[0];
    	retMsg += strFields;    	
    	retMsg += msgArray[1].substring(segEnd);
    	
    	return retMsg;
    }

    private Map<String,String> fillMap(Terser terser, int finIndex, int procIndex) throws HL7Exception
    {
        Map<String,String> map = new HashMap<String, String>();

        //segment is the object of HL7SegmentDef (contains name, group, etc..) 
        
        for(HL7SegmentDef segment : messageDef.getSegmentDefs()) {
            // The IllegalArgumentException for an unknown group is not an HL7Exception, so it
            // escapes FinanceMessageToMaps instead of clearing the list.
            HL7FieldExtractor extractor = HL7FieldExtractor.extractorFactory(segment);
            //This will return the field name/value pairs from the segment
            map.putAll(extractor.extractFields(terser,finIndex,procIndex,segment));
        }

        return map;
    }

    /*

        The "blank map" is simply a map filled with every key defined in the HL7MessageDef but with
         their values set to empty strings.

     */
    public Map<String,String> createEmptyMap() {

        HashMap<String,String> map = new HashMap<String, String>();

        if(messageDef == null || messageDef.getSegmentDefs().length < 1) {
            return map;
        }

        for(HL7SegmentDef segment : messageDef.getSegmentDefs()) {
            for(HL7FieldDef field : segment.getFieldDefs()) {
                String key = field.getName();
                // Field names repeated across segments collapse into one key.
                map.put(key,""); // set val to empty string
            }
        }

        return map;
    }

    public HL7MessageDef getMessageDef() {
        return messageDef;
    }

    public void setMessageDef(HL7MessageDef def) {
        this.messageDef = def;
    }
}
