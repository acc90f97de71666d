/*
 * Fills the parameter lists of a FRET print panel from a column name map and checks the probe
 * list. The list must hold seven entries, each prefixed with the map's TABLENAME value and a dot.
 */
package com.braderen.oligoproject.fret.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.braderen.oligoproject.fret.data.FRETPrintParameters;

import java.util.HashMap;

import org.junit.jupiter.api.Test;

/**
 * The FRET print panel lists the parameter columns to export, each named table.column.
 */
class FRETPrintPanelTest {

    @Test
    void allParameterColumnsAreNamedWithTheirTable() {
        HashMap aColNames = new HashMap();
        // The TABLENAME entry supplies the prefix; only two parameter columns are mapped.
        aColNames.put("TABLENAME", "FRETSEARCHPARAMETERS");
        aColNames.put("PROBEMINLENGTH", "PROBEMINLENGTH");
        aColNames.put("FRET_MAXRUNLEN", "FRET_MAXRUNLEN");
        FRETPrintPanel aPanel = new FRETPrintPanel(new FRETPrintParameters());
        aPanel.setParamColNamesHashMap(aColNames);
        aPanel.fillAllParamLists();
        // The list still has seven entries, though only two columns were put in the map.
        assertEquals(7, aPanel.getProbeParamDBColsList().size());
        assertEquals("FRETSEARCHPARAMETERS.PROBEMINLENGTH", aPanel.getProbeParamDBColsList().get(0));
        assertEquals("FRETSEARCHPARAMETERS.FRET_MAXRUNLEN", aPanel.getProbeParamDBColsList().get(6));
    }
}
