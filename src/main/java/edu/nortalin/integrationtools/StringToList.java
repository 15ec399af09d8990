package edu.nortalin.integrationtools;

import java.util.ArrayList;
import java.util.List;

/**
 * Take a string and chunk it up into a list based on a delimiter. The delimiter is not included in the return
 * value unless requested.
 * 
 *
 */
public class StringToList {

	//adjustable props
	private boolean splitByEol = false;
	private String splitTok = null;
	private boolean includeTok = false;
	
	public StringToList() {
		super();
	}
	
	/**
	 * Null input gives null, not an empty list.
	 */
	public List<String> onCall(Object o) {
		
		if (o == null || o.toString() == null) {
			return null;
		}
		
		//BEGIN
		ArrayList<String> al = new ArrayList<String>();
		if (splitByEol) {
			// Splits on LF or CRLF. String.split drops trailing empty lines.
			String[] sa = o.toString().split("\\r?\\n");
			for (int i=0;i<sa.length;i++){
				al.add(sa[i]);
			}
			al.trimToSize();
			return al;
		}
		
		int end = 0;
		String s = o.toString();
		
		// Outside EOL mode splitTok must be set. For "a,b," with ",", the parts are "a" and "b",
		// with no trailing empty part. ",a" starts with "", and empty input gives an empty list.
		for (int start = 0; end < s.length() && start < s.length(); start = end + splitTok.length()) {
		    end = s.indexOf(splitTok, start);
		    if (end < 0) { end = s.length(); } //if at end of the string 
		    
		    String part = s.substring(start, end);
		    if (includeTok) {
		    	// The token is appended to the last part as well, even where no delimiter followed
		    	// it.
		    	part += splitTok;
		    }
		    al.add(part);
		}	
		
		
		return al;

	
	}
	
	public List<String> onCall(String s){
		return onCall((Object)s);
	}
	
	
	public String getSplitTok() {
		return splitTok;
	}

	public void setSplitTok(String splitTok) {
		this.splitTok = splitTok;
	}

	public boolean isIncludeTok() {
		return includeTok;
	}

	public void setIncludeTok(boolean includeTok) {
		this.includeTok = includeTok;
	}

	
	public boolean isSplitByEol() {
		return splitByEol;
	}

	public void setSplitByEol(boolean splitByEol) {
		this.splitByEol = splitByEol;
	}

}
