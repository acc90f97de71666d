/*
 * Checks that a FloatField keeps its value inside its range. The field shows 50 as 50.0, refuses
 * 80.5, refuses typed text with two decimal points, and fails on text below the range.
 */
package com.braderen.toolkit300.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class FloatFieldTest {

	@Test
	void decimalsAreCheckedAgainstTheRange() throws Exception {
		FloatField aField = new FloatField(50f, 50f, 80f, 50f, 5);
		assertEquals("50.0", aField.getText());
		assertThrows(TKOutOfRangeException.class, () -> aField.setValue(80.5f));

		aField.setText("");
		// Text with two decimal points is refused, so the field is still empty when 75.25 is
		// inserted, and that exact value is read back.
		aField.getDocument().insertString(0, "7.5.5", null);
		aField.getDocument().insertString(0, "75.25", null);
		assertEquals(75.25f, aField.getValue());

		aField.setText("49.9");
		aField.setEditable(false);
		assertFalse(aField.validateText());
		// 49.9 lies below 50, so validation fails and getValue throws.
		assertThrows(TKOutOfRangeException.class, aField::getValue);
	}
}
