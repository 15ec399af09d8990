/*
 * Exercises the static helpers of MiscUtil: reading a whole file as a string, writing a list of
 * maps as XML, renaming and copying map entries, lookups with fallbacks, and small string
 * utilities. File tests work in a directory that the TemporaryFolder rule creates for each test
 * and deletes afterwards.
 */
package edu.nortalin.integrationtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileNotFoundException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MiscUtilTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void fileToStringReadsWholeFile() throws Exception {
		File f = tmp.newFile("in.txt");
		// The content has no trailing newline, so an exact match shows the inner line break is
		// kept and nothing is added at the end.
		Files.write(f.toPath(), "line1\nline2".getBytes("US-ASCII"));
		assertEquals("line1\nline2", MiscUtil.FileToString(f.getPath()));
	}

	@Test(expected = FileNotFoundException.class)
	public void fileToStringOnMissingFileThrows() throws Exception {
		MiscUtil.FileToString(new File(tmp.getRoot(), "missing.txt").getPath());
	}

	@Test
	public void mapListToXmlGivesTableRecordFieldWithoutNulls() {
		Map<Object, Object> rec = new LinkedHashMap<Object, Object>();
		rec.put("name", "Ann");
		rec.put("age", 7);
		// The expected XML leaves this null-valued entry out. Each written field carries its
		// value's class name as type, and the LinkedHashMap keeps name ahead of age.
		rec.put("gone", null);
		String xml = MiscUtil.mapListToXml(Collections.singletonList(rec));
		assertTrue(xml, xml.contains("<table><record><field name=\"name\" type=\"java.lang.String\">Ann</field>"
				+ "<field name=\"age\" type=\"java.lang.Integer\">7</field></record></table>"));
	}

	@Test
	public void renameAndCopyEntries() {
		Map<Object, Object> map = new HashMap<Object, Object>();
		map.put("a", "1");
		// With false the old key stays, so the value ends up under both a and b. With true below,
		// b is removed once c holds the value.
		MiscUtil.renameMapVal(map, "a", "b", false);
		assertEquals("1", map.get("a"));
		assertEquals("1", map.get("b"));
		MiscUtil.renameMapVal(map, "b", "c", true);
		assertFalse(map.containsKey("b"));
		assertEquals("1", map.get("c"));

		Map<Object, Object> dest = new HashMap<Object, Object>();
		// The four-argument form stores under the new key d, while the three-argument form keeps
		// the source key a.
		MiscUtil.copyEntryBetwixMaps(map, "c", dest, "d");
		MiscUtil.copyEntryBetwixMaps(map, "a", dest);
		assertEquals("1", dest.get("d"));
		assertEquals("1", dest.get("a"));
	}

	@Test
	public void lookups() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("k", "v");
		map.put("n", "12.5");
		assertEquals("v", MiscUtil.lookupString(map, "k", "d"));
		assertEquals("d", MiscUtil.lookupString(map, "x", "d"));
		// A missing key with a null default gives back the key itself, x, rather than null.
		assertEquals("x", MiscUtil.lookupString(map, "x", null));
		assertEquals(new BigDecimal("12.5"), MiscUtil.lookupBigDecimal(map, "n", BigDecimal.ZERO));
		// The value v does not parse as a decimal, so the default ONE is returned.
		assertEquals(BigDecimal.ONE, MiscUtil.lookupBigDecimal(map, "k", BigDecimal.ONE));
	}

	@Test
	public void stringHelpers() {
		assertTrue(MiscUtil.isNullOrMt(null));
		// A string of only blanks counts as empty, but one with any other character does not.
		assertTrue(MiscUtil.isNullOrMt("  "));
		assertFalse(MiscUtil.isNullOrMt(" a"));
		assertEquals("abc", MiscUtil.removeChar("a-b-c", '-'));
		assertEquals("a.tar", MiscUtil.removeFileExtention("a.tar.gz"));
		// Only the last extension is dropped, and a name whose only dot is its first character
		// keeps its whole text.
		assertEquals(".profile", MiscUtil.removeFileExtention(".profile"));
		assertEquals("xxx", MiscUtil.stringFullOfChar('x', 3));
		// A count of zero gives null, not an empty string.
		assertNull(MiscUtil.stringFullOfChar('x', 0));
	}
}
