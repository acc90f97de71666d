package com.braderen.common.tempstruct.control;

import com.braderen.common.tempstruct.data.TemplateStruct;
import com.braderen.common.tempstruct.exception.RnamlException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a folding server's result into a template structure. ParserLoader creates the
 * implementation named in ParserBundle.
 */
public interface StructureParser {

    /**
     * Reads the whole stream and returns the base pairs and the free energy it holds.
     */
    TemplateStruct parse2(InputStream input) throws RnamlException, IOException;
}
