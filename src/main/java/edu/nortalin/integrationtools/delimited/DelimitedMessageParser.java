package edu.nortalin.integrationtools.delimited;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a whole message into its delimited records.
 * 
 *
 */
public class DelimitedMessageParser {

	/**
	 * A record is the text after a begin delimiter up to the next end delimiter, without either
	 * delimiter. With no begin delimiter a record starts where the last one ended; with no end
	 * delimiter it runs to the next begin delimiter; one whose end is not found runs to the end of
	 * the text. Text outside the records and empty records are left out.
	 * 
	 * @param inputText The whole message.
	 * @param beginDelimiter Marks the start of a record, or null/"" for none.
	 * @param endDelimiter Marks the end of a record, or null/"" for none.
	 * @return The records in message order.
	 */
	public static List<String> parse(String inputText, String beginDelimiter, String endDelimiter) {
		List<String> records = new ArrayList<String>();
		boolean hasBegin = beginDelimiter != null && beginDelimiter.length() > 0;
		boolean hasEnd = endDelimiter != null && endDelimiter.length() > 0;
		int pos = 0;
		while (pos < inputText.length()) {
			int start = pos;
			if (hasBegin) {
				start = inputText.indexOf(beginDelimiter, pos);
				if (start < 0) { break; }
				start += beginDelimiter.length();
			}
			int end = -1;
			if (hasEnd) {
				end = inputText.indexOf(endDelimiter, start);
			} else if (hasBegin) {
				end = inputText.indexOf(beginDelimiter, start);
			}
			if (end < 0) {
				end = inputText.length();
				pos = end;
			} else {
				pos = (hasEnd ? end + endDelimiter.length() : end);
			}
			if (end > start) {
				records.add(inputText.substring(start, end));
			}
		}
		return records;
	}

}
