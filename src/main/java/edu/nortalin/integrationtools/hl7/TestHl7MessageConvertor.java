/*
 * Runs the PID-blanking routine on a sample DFT message and prints the message before and after,
 * so its effect can be checked by eye.
 */
package edu.nortalin.integrationtools.hl7;

public class TestHl7MessageConvertor {    

    public static void main(String[] args) {
        System.out.println("Starting");
        
     
           
            String msg = "MSH|^~\\&|HNAM|HNAM|EGATE|BCSE|20120130000959||DFT^P03|Q10668863T10357848||2.3\r" +
            		"EVN|P03\r" +
            		"PID|1|8000032533^^^^^CD:942091|3000318032^^^^^CD:496|9519530^^^CD:2503579^^CD:942091|Sample^Pat^A||19611107|M|||||555-010-0199|||||DYNA&DYNA&3314^^^^I|000-11-2222||||||0\r" +
            		"PV1|1||CD:2503586^^^CD:2503581^^^CD:2503584||||||||||||||DOCTORX -DOCTOR, EXAMPLE^DOCTORX -DOCTOR, EXAMPLE|PNL|||||||||||||||||||||CD:2503581|||||20120124091200|20120125140000\r" +
            		"FT1|1|38387512|263361|20120124063000|20120124063000|CHD|4218-53315^Platelet Autoantibodies^L|||1|186.00|186.00|^Diagnostic Lab^HNAM_DEPT^^Diagnostic Lab^HNAM_DEPT||||BOSBILLING|PNL|||||||5544^Plt Auto Ab\r" +
            		"PR1|1|C4|5544^86022x3, 86023x3||20120124063000|P||||||||1\r" +
            		"ZBA|";
           
        	
            System.out.println(msg);
        	msg = remove(msg, "PID", 13);        	
        	
        	System.out.println("");
            System.out.println(msg);
                
            System.out.println("Ending");
    }
    
    private static String remove(String msg, String segment, int field)
    {
    	String retMsg="";
    	
    	// This splits only at the first "PID" in the text, and the argument is read as a regular
    	// expression; with no match, the message comes back unchanged.
    	String[] msgArray = msg.split(segment, 2);
    	if (msgArray.length < 2) {
    		return msg;
    	}
    	    	
    	// Only the segment itself, up to its "\r", is split; the rest is put back unchanged.
    	int segEnd = msgArray[1].indexOf('\r');
    	if (segEnd < 0) { segEnd = msgArray[1].length(); }
    	// The limit -1 keeps trailing empty fields. Because the text after the name starts with
    	// "|", fields[0] is empty and fields[n] is field n: "|1|x" gives ["", "1", "x"].
    	String[] fields = msgArray[1].substring(0, segEnd).split("\\|", -1);
    	// An index past the last field returns the message untouched instead of throwing.
    	if (field < 0 || field >= fields.length) {
    		return msg;
    	}
    	
    	fields[field] = "";
    	
    	String strFields = "";
        for (int i=0; i < fields.length; i++)
        	strFields += (i > 0 ? "|" : "") + fields[i];
            
        // The name is added back because the split removed it.
        strFields = segment + strFields;
          
    	retMsg += msgArray[0];
    	retMsg += strFields;    	
    	retMsg += msgArray[1].substring(segEnd);
    	
    	return retMsg;
    }    
    
} // end of TestHL7MessageConvertor test class
