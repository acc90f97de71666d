package com.braderen.common.general.utility;

import com.braderen.toolkit300.utility.StringField;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import javax.swing.JOptionPane;

/**
 * Text field that validates its content with a validator. When validation
 * fails, the last valid text is restored and an error dialog is shown.
 */
public class ValidatedTextField extends StringField {

    private TextValidator validator;
    protected String errorMessage = "";
    protected String errorTitle = "";
    protected String lastValidText = "";


    /**
     * Constructor
     */
    public ValidatedTextField() {
        super();
    }


    public ValidatedTextField(String content) {
        super(content);
    }


    public ValidatedTextField(char[] content) {
        super(content);
    }


    public ValidatedTextField(String content, int maxLength, int len) {
        super(content, maxLength, len);
    }


    public ValidatedTextField(char[] content, int maxLength, int len) {
        super(content, maxLength, len);
    }


    public ValidatedTextField(char[] content, int maxLength, int len, int flags) {
        super(new String(content), maxLength, len, flags);
    }


    public ValidatedTextField(String content, int maxLength, int len, int flags) {
        super(content, maxLength, len, flags);
    }


    /**
     * Validate the text in the text field or show an error message if no proper
     * text is contained.
     *
     * @return	whether or not proper text is specified
     */
    public boolean validateText() {
        // Stays false when the base check fails or any exception is thrown, for example when no
        // validator is set.
        boolean validated = false;

        try {
            getText();
            if (super.validateText()) {
                // --- Validate the input value
                validated = validator.validate(this);
                if (validated) {
                    // --- The input was successfully validated
                    lastValidText = getText();
                } else {
                    // --- The input value wasn't validated
                    commitValue(lastValidText);

                    JOptionPane.showMessageDialog(this,
                            errorMessage,
                            errorTitle,
                            JOptionPane.ERROR_MESSAGE);

                    // Focus returns here so the user can correct the entry.
                    requestFocus();
                }
            }
        } catch (Exception e) {
        }

        return validated;
    }


    // **********************************************************************
    // ValidatedTextField::setErrorMessage
    // **********************************************************************
    /**
     * Set error message
     *
     * @param newErrorMessage New error message
     */
    public void setErrorMessage(String newErrorMessage) {
        errorMessage = newErrorMessage;
    }


    // **********************************************************************
    // ValidatedTextField::setErrorTitle
    // **********************************************************************
    /**
     * Set error title
     *
     * @param newErrorTitle New error title
     */
    public void setErrorTitle(String newErrorTitle) {
        errorTitle = newErrorTitle;
    }


    // **********************************************************************
    // ValidatedTextField::getErrorTitle
    // **********************************************************************
    /**
     * Get error title
     *
     * @return	Error title
     */
    public String getErrorTitle() {
        return errorTitle;
    }

    // **********************************************************************
    // ValidatedTextField::getErrorMessage
    // **********************************************************************
    /**
     * Get error message
     *
     * @return	Error message
     */
    public String getErrorMessage() {
        return errorMessage;
    }


    // **********************************************************************
    // ValidatedTextField::commitValue
    // **********************************************************************
    public void commitValue(String value)
            throws TKOutOfRangeException {
        super.setValue(value);
        // A committed value counts as valid and becomes the text restored after the next failed
        // validation.
        lastValidText = value;
    }


    // **********************************************************************
    // ValidatedTextField::setValidator
    // **********************************************************************
    public void setValidator(TextValidator nvalidator) {
        validator = nvalidator;
    }
}
