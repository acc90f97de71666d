package com.braderen.common.general.utility;

import com.braderen.toolkit300.utility.PJTextField;

/**
 * Implementations decide whether a text field's current contents are acceptable.
 */
public interface TextFieldValidator {
    /**
     * Method that needs to be implemented to validate the contents
     * of the text field.
     */
    public boolean validate(PJTextField comp);
}
