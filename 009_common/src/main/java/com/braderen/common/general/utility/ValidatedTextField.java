/*
 * Adds a second validation step to a StringField: the base check runs first, then a pluggable
 * TextFieldValidator. Text that passes is remembered as lastValidText. Text that fails is replaced
 * by the remembered value, an error dialog with the configured title and message is shown, and
 * focus returns to the field.
 */
package com.braderen.common.general.utility;

import com.braderen.toolkit300.utility.StringField;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import javax.swing.JOptionPane;

public class ValidatedTextField extends StringField{

    private TextFieldValidator validator;
        
    protected String errorMessage  = "";
    protected String errorTitle  = "";
    /**
     * Starts empty, so a failure before any successful check restores a blank field. validateText
     * updates it on success, and restoreValue updates it too.
     */
    protected String lastValidText = "";
    
    public ValidatedTextField(){
        super();
    }
    
    public ValidatedTextField(String value){
        super(value);
    }
    
    public ValidatedTextField(char[] value){
        super(value);
    }
    public ValidatedTextField(String value, int size, int maxLength){
		super(value, size, maxLength);
    }

    public ValidatedTextField(char[] value, int size, int maxLength){
		super(value, size, maxLength);
    }

    public ValidatedTextField(char[] value, int size, int maxLength, int alignment){
        super(new String(value), size, maxLength, alignment);
    }
    public ValidatedTextField(String value, int size, int maxLength,
        int alignment){
        super(value, size, maxLength, alignment);
    }
    
    
    /**
     * Returns false without a dialog when the base check fails or any exception is raised. With no
     * validator set, the call throws inside the try and so also yields false.
     */
    public boolean validateText(){
        boolean isValid = false;
        String value = "";
        
        try{
            value = getText();
            
            if(super.validateText()){            
                // The assignment stores the validator's result as the return value and picks the
                // branch in one step.
                if(isValid = validator.validate(this)){
                    lastValidText = getText();
                }
                else {
                    //restoring text from last valid text
                    restoreValue(lastValidText);
                    JOptionPane.showMessageDialog(this, errorMessage, errorTitle, 
                        JOptionPane.ERROR_MESSAGE);
                    requestFocus();
                }            
            }  
        }
        catch(Exception ex){ }
        
        return isValid;
    }
    
    public void setErrorMessage(String errMsg){
        errorMessage = errMsg;
    }
    public String getErrorMessage(){
        return errorMessage;    
    }    
    public void setErrorTitle(String errTitle){
        errorTitle = errTitle;
    }
    public String getErrorTitle(){
        return errorTitle;    
    }    
    
    /**
     * Also resets lastValidText, so a later failure falls back to this value.
     */
    public void restoreValue(String str) throws TKOutOfRangeException{
        super.setValue(str);
        lastValidText = str;
    }
    
    public void setValidator(TextFieldValidator validator){
        this.validator = validator;
    }
}
