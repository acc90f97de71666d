/*
 * Creates the structure parser reflectively from the class name stored under RNAML_PARSER in
 * ParserBundle.
 */
package com.braderen.common;

import com.braderen.common.tempstruct.control.StructureParser;

public class ParserLoader {
    public static StructureParser createParser() throws ParserException {
        String className = "";
        try {
            className = ParserBundle.getValue("RNAML_PARSER");
            Object o = Class.forName(className).newInstance();

            return (StructureParser)o;
        } catch (Exception ex) {
            ex.printStackTrace();
            // Every lookup, loading, instantiation or cast failure ends here, and className is
            // still empty if the key lookup itself failed.
            throw new ParserException(className);
        }
    }
}
