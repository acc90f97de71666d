/*
 * A string field that adds a second check from a pluggable TextFieldValidator on top of
 * PRStringField's own validation. It remembers the last accepted text so that a failed check can
 * roll the field back and show an error dialog using the configured message and title.
 */
package com.braderen.common.general.utility;

import com.braderen.toolkit300.utility.PRStringField;

import javax.swing.JOptionPane;

/**
 *
 * <code>CStringField</code> class checks its text with a
 * <code>TextFieldValidator</code> and restores the previous value
 * when the check fails.
 *
 */
public class CStringField extends PRStringField {
 
 private TextFieldValidator itsValidator;
 protected String itsErrorMsg = "";
 protected String itsErrorMsgTitle = "";   
 protected String itsPrevValue = "";

 public CStringField(){

    super();

 }

 public CStringField(String text){

            super(text);

 }

 public CStringField(char[] allowedChars){
      super(allowedChars);
 }

 public CStringField(String text,
                    int minLength,
                    int maxLength){

    super(text,minLength,maxLength);

 }

 public CStringField(char[] allowedChars,
                    int minLength,
                    int maxLength){

    super(allowedChars,minLength,maxLength);

 }

 public CStringField(char[] allowedChars,
                    int minLength,
                    int maxLength,
                    int caseSensitive){

    // The char array is turned into a String to reach the four-argument superclass constructor
    // that takes the case-sensitivity flag.
    super(new String(allowedChars),minLength,maxLength,caseSensitive);
    
} 



 public CStringField(String text,
                     int minLength,
                     int maxLength,
                     int caseSensitive){

    super(text,minLength,maxLength,caseSensitive);
}


 @Override
 public boolean validateText() {

   boolean retVal = false;

   try{

   	     String val = this.getText();

   	     // The validator runs only when the superclass check passes. Otherwise false is returned
   	     // and the text is left untouched.
   	     boolean chk = super.validateText();

         if(chk){

        	retVal = itsValidator.validate(this);

            if(retVal)
              itsPrevValue = this.getText();
            else
            {
                 // A rejected value is replaced by the last accepted one, and focus returns to the
                 // field so the user can correct it.
                 this.setValue(itsPrevValue);
                 JOptionPane.showMessageDialog(this,
                  		                           itsErrorMsg,
                               		               itsErrorMsgTitle,
                               		               JOptionPane.ERROR_MESSAGE);
              this.requestFocus();  
            }

   	    }

   }catch (Exception e){;}

   // Any exception thrown during validation is swallowed, so the method returns false in that
   // case.
   return retVal;

 }

 public void setErrorMsg(String msg){
    itsErrorMsg = msg;
 }
 public String getErrorMsg(){
   return itsErrorMsg;
 }
 public void setErrorMsgTitle(String msg){
    itsErrorMsgTitle = msg;
 }
 public String getErrorMsgTitle(){
   return itsErrorMsgTitle;
 }
 
 @Override
 public void setValue(String value)
 {
  // Setting a value from code also makes it the rollback point for later failed checks.
  super.setValue(value);
  itsPrevValue = value;
 }
 public void setValidator(TextFieldValidator vd){
   itsValidator = vd;
 }
}
