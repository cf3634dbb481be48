/*
 * Checks that Format parses the text before the first slash as an integer id, so
 * 18/640x360/9/0/115 gives 18 and hd/720 throws. Equality depends on the id alone, and a Format
 * never equals a String.
 */
package com.pelvilio.youtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class FormatTest {

	@Test
	public void parsesTheNumberBeforeTheFirstSlashAndComparesIds() {
		assertEquals(18, new Format("18/640x360/9/0/115").getId());
		assertEquals(22, new Format("22").getId());
		assertThrows(NumberFormatException.class, () -> new Format("hd/720"));

		assertEquals(new Format(18), new Format("18/640x360"));
		assertNotEquals(new Format(18), new Format("17/176x144"));
		assertNotEquals(new Format(18), "18");
	}
}
