/*
 * Tests FixedFieldConverter with a 13-character record: a 5-place id right-aligned with 0 fill, a
 * 6-place trimmed name, and a 2-place state defaulting to IL. Conversions run between fixed-width
 * lines, delimited lines, maps and lists. The expected results show the default delimiter to be a
 * comma, replaced by setDelim. Also covered are empty maps, the column report, a converter with no
 * record definition, and the checks on setting a default value.
 */
package edu.nortalin.integrationtools.fixedwidth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class FixedFieldConverterTest {

	private FixedFieldConverter converter;

	@Before
	public void setUp() throws Exception {
		FixedFieldDef id = new FixedFieldDef();
		id.setName("id");
		id.setWidth(5);
		id.setAlignRight(true);
		id.setFillChar('0');
		FixedFieldDef name = new FixedFieldDef();
		name.setName("name");
		name.setWidth(6);
		name.setTrim(true);
		FixedFieldDef st = new FixedFieldDef();
		st.setName("st");
		st.setWidth(2);
		st.setDefaultValue("IL");
		FixedFieldRecordDef def = new FixedFieldRecordDef();
		def.setFixedFieldDefs(new FixedFieldDef[] { id, name, st });
		converter = new FixedFieldConverter(def);
	}

	private static Map<String, String> map(String id, String name, String st) {
		Map<String, String> m = new HashMap<String, String>();
		m.put("id", id);
		m.put("name", name);
		m.put("st", st);
		return m;
	}

	@Test
	public void fixedWidthLineToMapDelimitedAndList() {
		// Fields are cut at offsets 0 to 5, 5 to 11 and 11 to 13, and the name is trimmed to Ann.
		// The comma in Doe, A is plain text within the field.
		assertEquals(map("00042", "Ann", "WI"), converter.FixedWidthToMap("00042Ann   WI"));
		assertEquals(map("00042", "Doe, A", "WI"), converter.FixedWidthToMap("00042Doe, AWI"));
		// Here the name keeps its padding, unlike in the map above.
		assertEquals("00042,Ann   ,WI", converter.fixedWidthToDelimited("00042Ann   WI"));
		converter.setTrim(true);
		// With converter-level trim on, the 11-character line, which stops before the state, gives
		// only two values.
		assertEquals(Arrays.asList("00042", "Ann"), converter.fixedWidthToList("00042Ann   "));
	}

	@Test
	public void delimitedToFixedWidthAndMap() {
		// The id 42 is right-aligned and filled with 0s, Ann is space-padded to 6, and the empty
		// state takes IL.
		assertEquals("00042Ann   IL", converter.delimitedToFixedWidth("42,Ann,"));
		// A name longer than 6 is cut to its first six characters.
		assertEquals("00007BarthoIL", converter.delimitedToFixedWidth("7,Bartholomew,"));
		// The map keeps 42 unpadded, and only the name, marked trim, loses its spaces.
		assertEquals(map("42", "Ann", "WI"), converter.delimitedToMap("42, Ann ,WI"));
		// A missing last token is handled like an empty one, so the state still defaults to IL.
		assertEquals("00042Ann   IL", converter.delimitedToFixedWidth("42,Ann"));
		// Building a map applies no defaults, so the absent name and state are both empty.
		assertEquals(map("42", "", ""), converter.delimitedToMap("42"));
		converter.setDelim("|");
		assertEquals(map("42", "Ann", "WI"), converter.delimitedToMap("42|Ann|WI"));
		assertEquals("00042Ann   WI", converter.delimitedToFixedWidth("42|Ann|WI"));
	}

	@Test
	public void rawMapToFixedWidthAndDelimited() {
		Map<String, Object> raw = new HashMap<String, Object>();
		raw.put("id", 42);
		raw.put("name", "Ann");
		// The int 42 is turned to text and zero-filled, and the absent st takes IL.
		assertEquals("00042Ann   IL", converter.rawMapToFixedWidth(raw));
		converter.setDelim("|");
		// With true the padded fields are joined by the delimiter, set to a pipe above.
		assertEquals("00042|Ann   |IL", converter.rawMapToFixedWidth(raw, true));
		// These flags make each field name:value, with the name trimmed but the id still
		// zero-filled.
		assertEquals("id:00042|name:Ann|st:IL", converter.rawMapToDelimited(raw, true, true, true));
	}

	@Test
	public void emptyMapsWithAndWithoutDefaultsAndFilledWithChar() {
		// Without defaults every field is empty; with true the state takes IL.
		assertEquals(map("", "", ""), converter.createEmptyMap());
		assertEquals(map("", "", "IL"), converter.createEmptyMap(true));
		// Each field is filled with the character across its full width.
		assertEquals(map("*****", "******", "**"), converter.createMapWithChar('*'));
	}

	@Test
	public void reportGivesStartAndEndPositions() {
		// Positions are 1-based and right-aligned in 8-character columns, so name, at offsets 5 to
		// 10, shows as 6 and 11.
		assertTrue(converter.reportFlds(false).contains("       6      11\n"));
		String withDelim = converter.reportFlds(true, true);
		assertTrue(withDelim, withDelim.startsWith("Column Headers: id,name,st\n"));
		// Counting delimiters moves each field one place per field before it: name goes to 7 to 12
		// and st from 12 to 13 to 14 to 15.
		assertTrue(withDelim, withDelim.contains("       7      12\n"));
		assertTrue(withDelim, withDelim.contains("      14      15\n"));
	}

	@Test
	public void noRecordDefinitionGivesNullOrEmptyMap() {
		FixedFieldConverter none = new FixedFieldConverter();
		// With no record definition the map form is empty while the string forms give null.
		assertTrue(none.FixedWidthToMap("abc").isEmpty());
		assertNull(none.fixedWidthToDelimited("abc"));
		assertNull(none.rawMapToFixedWidth(new HashMap<String, Object>()));
	}

	@Test
	public void defaultValueNeedsWidthAndMustFit() throws Exception {
		FixedFieldDef f = new FixedFieldDef();
		try {
			// Setting a default before the width throws, as does a default longer than the width.
			f.setDefaultValue("A");
			fail("default set before width");
		} catch (Exception expected) {
		}
		f.setWidth(2);
		try {
			f.setDefaultValue("ABC");
			fail("default longer than width");
		} catch (Exception expected) {
		}
	}
}
