package com.braderen.common.general.utility;

import com.braderen.toolkit300.utility.StringField;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import javax.swing.JOptionPane;

/**
 * A string field that checks input with a FieldValidator and falls back to the last text that
 * passed.
 */
public class ValidatedTextField extends StringField {

    private FieldValidator validator;
    // The error that will be displayed to the user if the field is not valid.
    // This will be initialized to the empty string by the class.
    protected String errorMessage = "";
    protected String errorTitle = "";
    protected String lastValidText = "";

    /* Create a field who's default value is the empty string */
    public ValidatedTextField() {
        super();
    }

    /* The initial value of the control is specified. */
    public ValidatedTextField(String initialValue) {
        super(initialValue);
    }

    /* Create a new field who's default value is the value specified */
    public ValidatedTextField(char[] c) {
        super(c);
    }

    public ValidatedTextField(String text, int maxLength, int alignment) {
         super(text, maxLength, alignment);

    }

    public ValidatedTextField(char[] text, int maxLength, int alignment) {
        super(text,maxLength,alignment);
    }

    public ValidatedTextField(char[] text, int maxLength, int alignment, int options) {
        super(new String(text),maxLength,alignment,options);
    }

    public ValidatedTextField(String text, int maxLength, int alignment,
                              int options) {
        super(text,maxLength,alignment,options);
    }

    /* Before saving off the value, we make sure the text is valid. If the
       text is invalid, the last valid text is restored and the user is
       notified. Any failure leaves the result false. */
    @Override
    public boolean validateText() {
        boolean result = false;
        try {
            this.getText();

            if (super.validateText()){
                // validator has to be set before the field is validated; otherwise an NPE occurs
                // here, which the empty catch swallows, so the method returns false silently.
                result = validator.validate(this);
                if (result) {
                    // the text has changed and is now valid, so we store it off
                    // as the lastValidText;
                    this.lastValidText = this.getText();
                } else
                {
                    // Restores the last accepted text before showing the error dialog, so the
                    // dialog never shows the bad value.
                    setValidText(lastValidText);
                    JOptionPane.showMessageDialog(this, errorMessage,
                                                  errorTitle, JOptionPane.ERROR_MESSAGE);
                    this.requestFocus();
                } //else invalid
            }
        } catch (Exception ex) {
        } //catch
        return result;
    } //validateText

    public void setErrorMessage(String message) {
        errorMessage = message;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorTitle(String title) {
        errorTitle = title;
    }

    public String getErrorTitle() {
        return errorTitle;
    }

    /**
     * Keeps lastValidText in step with values set from code, so a later failed edit rolls back to
     * this value.
     */
    public void setValidText(String text) throws TKOutOfRangeException {
        super.setValue(text);
        lastValidText = text;
    } //setValidText()

    public void setValidator(FieldValidator fv) {
        validator = fv;
    } //setValidator()
}
