/*
 * Holds the parser class name under key RNAML_PARSER in a list-backed resource bundle, which is
 * loaded once when the class initializes and then shared by both static lookups.
 */
package com.braderen.common;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class ParserBundle extends java.util.ListResourceBundle {

    private static ResourceBundle bundle = ResourceBundle.getBundle(
            "com.braderen.common.ParserBundle");

    static final Object[][] itsGenralContents = {
        {"RNAML_PARSER", "com.braderen.common.tempstruct.control.RnamlParser"}
    };

    public static ResourceBundle getRBInstance(){
        return bundle;
    }

    public static String getValue(String key){
        // Throws MissingResourceException for an unknown key, and ParserLoader turns that into a
        // ParserException.
        return bundle.getString(key);
    }

    @Override
    public Object[][] getContents(){
        return itsGenralContents;
    }
}
