/*
 * Checks how CsvToMaps turns a list of delimited lines into one map per line. It covers taking
 * headings from the first row, naming tokens that have no heading, trimming, a custom delimiter,
 * and null or empty input.
 */
package edu.nortalin.integrationtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class CsvToMapsTest {

	/**
	 * Builds a map from alternating keys and values, so the argument count must be even.
	 */
	private static Map<String, String> map(String... keysAndValues) {
		Map<String, String> m = new HashMap<String, String>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			m.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		return m;
	}

	@Test
	public void firstRowGivesHeadingsAndExtraTokensGetColN() {
		CsvToMaps csv = new CsvToMaps();
		csv.setUseFirstRowAsColumnHeadings(true);
		csv.setTrimFldValues(true);
		// The first line gives the headings id and name, trimmed like the values. The third token
		// of 2,Bob,x has no heading and goes under Col3, its 1-based position.
		List<Map<String, String>> rows = csv.onCall(Arrays.asList("id , name", "1, Ann ", "2,Bob,x"));
		assertEquals(Arrays.asList(map("id", "1", "name", "Ann"), map("id", "2", "name", "Bob", "Col3", "x")), rows);
	}

	@Test
	public void withoutHeadingsColumnsAreAnonymousAndUntrimmed() {
		CsvToMaps csv = new CsvToMaps();
		csv.setDelim(";");
		// With no heading row each token is named Col plus its position, and without trimming the
		// leading space of " b" is kept.
		List<Map<String, String>> rows = csv.onCall(Arrays.asList("a; b", "c;d"));
		assertEquals(Arrays.asList(map("Col1", "a", "Col2", " b"), map("Col1", "c", "Col2", "d")), rows);
	}

	@Test
	public void nullOrEmptyInputGivesEmptyList() {
		assertTrue(new CsvToMaps().onCall(null).isEmpty());
		assertTrue(new CsvToMaps().onCall(Collections.<String>emptyList()).isEmpty());
	}
}
