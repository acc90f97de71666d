/*
 * Checks that an IntegerField refuses values and ranges that do not fit, whether they come through
 * its setters, its constructor or typing.
 */
package com.braderen.toolkit300.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class IntegerFieldTest {

	@Test
	void valuesOutsideTheRangeAreRefused() throws Exception {
		IntegerField aField = new IntegerField(5, 1, 10, 3);
		// 11 lies above the maximum of 10, so it is refused and the value of 5 stays.
		assertThrows(TKOutOfRangeException.class, () -> aField.setValue(11));
		assertEquals(5, aField.getValue());

		aField.setText("0");
		assertThrows(TKOutOfRangeException.class, aField::getValue);
		aField.setToDefaultValue();
		assertEquals(3, aField.getValue());

		// A minimum of 11 would exceed the maximum of 10, and a starting value of 0 lies below the
		// minimum of 1.
		assertThrows(TKBadRangeException.class, () -> aField.setMinimumValue(11));
		assertThrows(TKOutOfRangeException.class, () -> new IntegerField(0, 1, 10, 1));
	}

	@Test
	void typingIsLimitedToTheRangesDigitsAndAnOptionalFieldMayStayEmpty() throws Exception {
		IntegerField aField = new IntegerField(3, 1, 7, 3, false);
		aField.getDocument().insertString(1, "x", null);
		aField.getDocument().insertString(0, "-", null);
		// Each of the three insertions is refused: a letter, a minus sign, and a 2 that would make
		// 32, beyond the maximum of 7.
		aField.getDocument().insertString(1, "2", null);
		assertEquals("3", aField.getText());

		aField.setText("");
		// In this field empty text passes validation, yet getValue still throws because there is
		// no number to return.
		assertTrue(aField.validateText());
		assertThrows(TKOutOfRangeException.class, aField::getValue);
	}
}
