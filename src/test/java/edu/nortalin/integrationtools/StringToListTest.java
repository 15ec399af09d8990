/*
 * Checks StringToList splitting on a two-character token, with and without keeping the token. It
 * also covers splitting by line ends and a null input.
 */
package edu.nortalin.integrationtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Test;

public class StringToListTest {

	@Test
	public void splitsOnTokenWithAndWithoutKeepingIt() {
		StringToList s = new StringToList();
		s.setSplitTok("::");
		assertEquals(Arrays.asList("a", "b", "c"), s.onCall("a::b::c"));
		s.setIncludeTok(true);
		// With the token kept, every piece ends with it, even the last piece b, which had no token
		// after it in the input.
		assertEquals(Arrays.asList("a::", "b::"), s.onCall("a::b"));
	}

	@Test
	public void splitsByLineEnds() {
		StringToList s = new StringToList();
		s.setSplitByEol(true);
		// Both \n and \r\n end a line, and the final line end yields no empty last element.
		assertEquals(Arrays.asList("one", "two", "three"), s.onCall("one\ntwo\r\nthree\n"));
	}

	@Test
	public void nullGivesNull() {
		assertNull(new StringToList().onCall((Object) null));
	}
}
