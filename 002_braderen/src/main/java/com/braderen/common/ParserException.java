/*
 * Signals that the configured parser could not be created, optionally naming its class.
 */
package com.braderen.common;

public class ParserException extends Exception {
    public ParserException() {
        super("Invalid Parser.");
    }
    public ParserException(String className){
        super ("Invalid Parser : " + className);
    }

}
