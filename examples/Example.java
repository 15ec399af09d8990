/*
 * Builds a record definition of three fixed-width fields: a 5-place id right-aligned with 0 fill,
 * a 10-place trimmed name, and a 2-place state that defaults to IL. One converter is built from
 * it. The converter reads a 17-character line into a map, then writes a map that has no state back
 * out as a line.
 */
import java.util.HashMap;
import java.util.Map;

import edu.nortalin.integrationtools.fixedwidth.FixedFieldConverter;
import edu.nortalin.integrationtools.fixedwidth.FixedFieldDef;
import edu.nortalin.integrationtools.fixedwidth.FixedFieldRecordDef;

/**
 * Turns a fixed-width line into a map and a map back into a fixed-width line.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		FixedFieldDef id = new FixedFieldDef();
		id.setName("id");
		id.setWidth(5);
		id.setAlignRight(true);
		id.setFillChar('0');
		FixedFieldDef name = new FixedFieldDef();
		name.setName("name");
		name.setWidth(10);
		name.setTrim(true);
		FixedFieldDef state = new FixedFieldDef();
		state.setName("state");
		state.setWidth(2);
		state.setDefaultValue("IL");

		FixedFieldRecordDef recordDef = new FixedFieldRecordDef();
		recordDef.setFixedFieldDefs(new FixedFieldDef[] { id, name, state });
		FixedFieldConverter converter = new FixedFieldConverter(recordDef);

		// The widths sum to 17, so this line splits as 00042, Okafor plus four spaces, and WI.
		System.out.println(converter.FixedWidthToMap("00042Okafor    WI"));

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("id", 7);
		map.put("name", "Ben");
		// The state key is absent, so its default IL fills the last two places, the int 7 is
		// padded to 00007, and Ben is space-padded to ten. The brackets make the padding visible.
		System.out.println("[" + converter.rawMapToFixedWidth(map) + "]");
	}

}
