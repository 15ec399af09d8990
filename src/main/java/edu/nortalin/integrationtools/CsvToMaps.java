package edu.nortalin.integrationtools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Splits strings of delimited text into maps. The map name=value pairs will be named using the column headings. If
 * needed, they can be mapped to other names once the conversion is complete.
 * 
 * 
 */
public class CsvToMaps {

	// adjustable props
	private String delim = ","; // TODO SUPPORT STUFF THAT CAN BE NULL OR BLANK.
	private boolean useFirstRowAsColumnHeadings = false;
	private String[] columnHeadings = null;
	private boolean trimFldValues = false;

	public CsvToMaps() {
		super();
	}

	/**
	 * The first row either supplies the column headings and is not returned, or its token count
	 * sets the anonymous names Col1..ColN. StringTokenizer merges consecutive delimiters, so
	 * "a,,c" yields two values and later values shift left.
	 */
	public List<Map<String, String>> onCall(List<String> rowsOfCsvData) {
		List<Map<String, String>> retValue = new ArrayList<Map<String, String>>();
		if (rowsOfCsvData == null || rowsOfCsvData.size() < 1) {
			return retValue; // no rows, so we have nothing to
								// do...
		}

		// Else, we have at least one row... start converting
		int rowCnt = 0;
		Iterator<String> it = rowsOfCsvData.iterator();
		while (it.hasNext()) {
			String row = it.next();
			StringTokenizer tokenizer = new StringTokenizer(row, delim);
			boolean doneWithThisRow = false; // ONLY FOR THE COLUMN HEADINGS ROW
			// Headings are worked out only from the first row and kept in the columnHeadings
			// field, so every later row is keyed by them.
			if (rowCnt == 0) {
				if (useFirstRowAsColumnHeadings) {
					figureSpecColNames(tokenizer); // TODO THIS NEEDS TO SUPPORT
													// NULL AND BLANKS
					doneWithThisRow = true;
				} else {
					figureAnonColNames(tokenizer.countTokens());
				}
			}
			rowCnt++;
			// The heading path has used up the first tokenizer, so each data row is tokenized
			// again from the start.
			if (!doneWithThisRow) {
				// Continue processing this row...
				tokenizer = new StringTokenizer(row, delim);
				int c = 0;
				Map<String, String> map = new HashMap<String, String>();
				while (tokenizer.hasMoreTokens()) {
					// Determine column heading for this col...
					String key = "";
					// Tokens past the last heading get a 1-based positional name: with 3 headings,
					// the 4th token becomes "Col4".
					if (c < columnHeadings.length) {
						key = columnHeadings[c++];
					} else {
						c++;
						key = anonColName(c);
					}
					// Duplicate headings share one key, and the later column's value replaces the
					// earlier one.
					map.put(key, trimIfNeeded(tokenizer.nextToken()));
				}
				// Now that we have a fully loaded map pushed it onto our return
				// collection...
				retValue.add(map);

			}

		}

		return retValue;
	}

	private void figureSpecColNames(StringTokenizer tokenizer) {
		columnHeadings = new String[tokenizer.countTokens()];
		int c = 0;
		while (tokenizer.hasMoreTokens()) {
			columnHeadings[c++] = trimIfNeeded(tokenizer.nextToken());
		}
	}

	private void figureAnonColNames(int numCols) {
		columnHeadings = new String[numCols];
		for (int i = 0; i < numCols; i++) {
			columnHeadings[i] = anonColName(i + 1);
		}
	}

	private String anonColName(int i) { // -- ONLY USED IF NOT USING ACTUAL
										// COLUMN HEADINGS
		return "Col" + i;
	}

	private String trimIfNeeded(String s) {
		if (trimFldValues) {
			return s.trim();
		} else {
			return s;
		}
	}

	public boolean isUseFirstRowAsColumnHeadings() {
		return useFirstRowAsColumnHeadings;
	}

	public void setUseFirstRowAsColumnHeadings(
			boolean useFirstRowAsColumnHeadings) {
		this.useFirstRowAsColumnHeadings = useFirstRowAsColumnHeadings;
	}

	public boolean isTrimFldValues() {
		return trimFldValues;
	}

	public void setTrimFldValues(boolean trimFldValues) {
		this.trimFldValues = trimFldValues;
	}

	public String getDelim() {
		return delim;
	}

	public void setDelim(String delim) {
		this.delim = delim;
	}

}
