/*
 * A Swing text field that holds character rules (allowed characters, minimum and maximum length, a
 * case code) for its StringDocument, which is built with this field, and checks the minimum length
 * on focus loss once validateOnFocusLost(true) registers it as its own listener. validateText is
 * the one check: on success it records the text as both current and previous value; on failure it
 * restores the previous value, shows an error dialog and takes focus back. focusLost guards it
 * with the itsStatus flag and the static VALIDATE_ON_FOCUSLOST switch, and setValue writes text
 * only after each character passes the document's isValidChar.
 */
package com.braderen.toolkit300.utility;

import com.braderen.toolkit300.activation.Application;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JOptionPane;

public class StringField extends PJTextField implements FocusListener {

	private StringDocument itsStringDocument;
	private String itsAllowedChars;
	private int itsMinimumCharacters;
	private int itsMaximumCharacters;
	private String itsPreviousValue = "";
	private String itsValue = "";
	private int itsCase;
	private String itsMessage = "";
	/**
	 * Static, so a change made through any one field applies to every StringField.
	 */
	public static boolean VALIDATE_ON_FOCUSLOST = true;
	private boolean itsStatus = false;



	public StringField() {
		this("", 0, 1000, 0);
	}

	public StringField(String aValue) {
		this(aValue, 0, 1000, 0);
	}

	public StringField(char[] aValue) {
		this(new String(aValue), 0, 1000, 0);
	}

	public StringField(String aValue, int aMinChars, int aMaxChars) {
		this(aValue, aMinChars, aMaxChars, 0);
	}

	public StringField(char[] aValue, int aMinChars, int aMaxChars) {
		this(new String(aValue), aMinChars, aMaxChars,
				0);
	}

	public StringField(char[] aValue, int aMinChars, int aMaxChars, int aCase) {
		this(new String(aValue), aMinChars, aMaxChars, aCase);
	}



	/**
	 * The first argument becomes the allowed-character set, not the initial text; the shorter
	 * constructors default to 0 to 1000 characters and case 0.
	 */
	public StringField(String aValue, int aMinChars, int aMaxChars, int aCase) {
		itsAllowedChars = aValue;
		itsMinimumCharacters = aMinChars;
		itsMaximumCharacters = aMaxChars;
		itsCase = aCase;
		itsStringDocument = new StringDocument(this);
		setDocument(itsStringDocument);
		getDocument().addUndoableEditListener(itsUndoableListener);
	}

	public boolean validateText() {
	// Only the minimum length is checked here; with minimum 3, "ab" has length 2 and fails, so the
	// previous value is put back.
	if (getText().length() < itsMinimumCharacters) {
	// A message set through setMessage wins; the default text is built only while the message is
	// empty and is then kept for later failures.
	if (itsMessage.length() < 1) {
	itsMessage = Application.RES_MSG.getString("LESS_CHRS_CONSTRAINT") + " " + itsMinimumCharacters + " characters.";
	}
	// Reset to previous value
	this.setText(itsPreviousValue);
	JOptionPane.showMessageDialog(this, itsMessage,
	Application.RES_MSG.getString("OUT_RANGE_TITLE"), JOptionPane.ERROR_MESSAGE);
	this.requestFocus();
	return false;
	}
	else {
	itsPreviousValue = this.getText();
	itsValue = this.getText();
	return true;
	}
	}


	public void validateOnFocusLost(boolean vf) {
		this.VALIDATE_ON_FOCUSLOST = vf;
		if (this.VALIDATE_ON_FOCUSLOST) {
			this.addFocusListener(this);
		} else this.removeFocusListener(this);
	}

	public void focusLost(FocusEvent fe) {
		if (VALIDATE_ON_FOCUSLOST) {
			// itsStatus keeps a focus loss caused by the error dialog from validating again
			if(!itsStatus) {
				itsStatus = true;
				itsStatus = validateText();
			}
			// Whether the check passed or failed, the flag ends false in the outer call, so the
			// next focus loss validates again.
			if (itsStatus)
				itsStatus = false;
		}
		else this.VALIDATE_ON_FOCUSLOST = true;
	}

	public void focusGained(FocusEvent fe) {
		// Focus coming back re-arms both the per-field flag and the shared switch.
		itsStatus = false;
		this.VALIDATE_ON_FOCUSLOST = true;
	}

	public void setAllowedChars(String chars){
		itsAllowedChars = chars;
	}

	public String getAllowedChars(){
		return itsAllowedChars;
	}

	public void setMinimumCharacters(int chars){
		itsMinimumCharacters = chars;
	}

	public int getMinimumCharacters(){
		return itsMinimumCharacters;
	}

	public void setMaximumCharacters(int chars){
		itsMaximumCharacters = chars;
	}

	public int getMaximumCharacters(){
		return itsMaximumCharacters;
	}

	public void setCase(int chars){
		itsCase = chars;
	}

	public int getCase(){
		return itsCase;
	}

	public void setMessage(String msg){
		itsMessage = msg;
	}

	public String getMessage(){
		return itsMessage;
	}

	public void setValue(String val) throws TKOutOfRangeException {
		boolean validity = true;
		// An empty string passes with no checks and clears the field.
		for(int i=0; i < val.length(); i++){
			if(!itsStringDocument.isValidChar(val.charAt(i))){
				validity = false;
				break;
			}
		}
		if(validity){
			itsValue = val;
			// Also stored as the previous value, so a later failed validateText restores this
			// text.
			itsPreviousValue = itsValue;
			this.setText(itsValue);
		} else {
			throw new TKOutOfRangeException("Invalid Value(Not in the allowed characters)");
		}
	}

	public void setShowCaps(boolean t){
		itsStringDocument.setShowCaps(t);
	}

	public void setMaxChars(int i){
		itsMaximumCharacters = i;

	}

}
