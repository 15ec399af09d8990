/*
 * Tests DelimitedRecordConverter on messages of two record types, H and D, told apart by the value
 * of their field named type. One definition is built before each test and then changed in place,
 * so a delimiter set in a test carries into its later assertions. The field delimiter is never set
 * except once, so the expected output shows its default to be a single pipe. Covers splitting a
 * message into records, reading a record into a map, writing a map as a record, and a map of
 * defaults.
 */
package edu.nortalin.integrationtools.delimited;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class DelimitedRecordConverterTest {

	private DelimitedMessageDef messageDef;
	private DelimitedRecordConverter converter;

	/**
	 * A null default leaves the field definition's own default, an empty string.
	 */
	private static DelimitedFieldDef field(String name, boolean trim, String defaultValue) {
		DelimitedFieldDef f = new DelimitedFieldDef();
		f.setName(name);
		f.setTrim(trim);
		if (defaultValue != null) {
			f.setDefaultValue(defaultValue);
		}
		return f;
	}

	/**
	 * Every record type is identified by its field named type.
	 */
	private static DelimitedRecordDef record(String type, DelimitedFieldDef... fields) {
		DelimitedRecordDef r = new DelimitedRecordDef();
		r.setRecordType(type);
		r.setRecordTypeField("type");
		r.setFieldDefs(fields);
		return r;
	}

	private static Map<String, String> map(String... keysAndValues) {
		Map<String, String> m = new HashMap<String, String>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			m.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		return m;
	}

	@Before
	public void setUp() {
		messageDef = new DelimitedMessageDef();
		messageDef.setRecordDefs(new DelimitedRecordDef[] {
				record("H", field("type", false, null), field("batch", false, null)),
				record("D", field("type", false, null), field("name", true, null), field("qty", false, "0"),
						field("note", false, null)) });
		converter = new DelimitedRecordConverter();
		converter.setMessageDef(messageDef);
	}

	@Test
	public void getRecordsInTheThreeDelimiterForms() {
		messageDef.setEndDelimiter("\n");
		// With only an end delimiter, the empty record between the two newlines is dropped.
		assertEquals(Arrays.asList("H|1", "D|2", "D|3"), converter.getRecords("H|1\nD|2\n\nD|3\n"));
		messageDef.setBeginDelimiter("[");
		messageDef.setEndDelimiter("]");
		// The x between ] and [ lies outside any record and is skipped, while the last record,
		// lacking its ], runs to the end of the text.
		assertEquals(Arrays.asList("H|1", "D|2", "D|3"), converter.getRecords("[H|1]\n[D|2]x[D|3"));
		messageDef.setBeginDelimiter("$");
		messageDef.setEndDelimiter(null);
		// With only a begin delimiter, the junk before the first $ is skipped and each record runs
		// to the next $.
		assertEquals(Arrays.asList("H|1", "D|2"), converter.getRecords("junk$H|1$D|2"));
		messageDef.setBeginDelimiter("");
		// An empty begin delimiter counts as none, so with neither delimiter the whole text is one
		// record.
		assertEquals(Arrays.asList("H|1\nD|2"), converter.getRecords("H|1\nD|2"));
	}

	@Test
	public void delimitedToMapPicksDefinitionTrimsAndDefaults() {
		// Type d selects definition D without regard to case but keeps its own text. The name is
		// trimmed, the blank qty takes its default 0, and note, missing from the record, comes
		// back empty.
		assertEquals(map("type", "d", "name", "Ann", "qty", "0", "note", ""), converter.delimitedToMap("d| Ann | "));
		assertEquals(map("type", "H", "batch", "7"), converter.delimitedToMap("H|7"));
		// No definition matches type X, so the result is an empty map.
		assertTrue(converter.delimitedToMap("X|1|2").isEmpty());
	}

	@Test
	public void mapToDelimitedWritesFieldsInOrderWithDefaults() {
		Map<String, String> detail = map("type", "D", "name", "Ann");
		// With false every defined field is written, the missing qty as 0 and note as empty,
		// leaving a trailing delimiter. With true below, the empty trailing note is left off.
		assertEquals("D|Ann|0|", converter.mapToDelimited(detail, false));
		detail.put("qty", "5");
		assertEquals("D|Ann|5", converter.mapToDelimited(detail, true));
		messageDef.setFieldDelimiter("~|");
		// The field delimiter may be more than one character.
		assertEquals("D~|Ann~|5", converter.mapToDelimited(detail, true));
		// A type with no definition gives null.
		assertNull(converter.mapToDelimited(map("type", "X"), false));
	}

	@Test
	public void createEmptyMapHoldsDefaults() {
		// The type field has no default, so it is empty like name and note, while qty holds 0.
		assertEquals(map("type", "", "name", "", "qty", "0", "note", ""), converter.createEmptyMap("D"));
	}
}
