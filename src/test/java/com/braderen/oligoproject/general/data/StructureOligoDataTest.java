/*
 * Sorts StructureOligoData items with Collections.sort after setting the class's static comparison
 * settings. Because those settings are shared by every instance, forPrimer and forProbe are read
 * first and restored in the finally block.
 */
package com.braderen.oligoproject.general.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class StructureOligoDataTest {

    /** Primers sort on the field set through setCompVal, here the middle value. */
    @Test
    void sortsOnTheFieldSetForComparison() {
        int forPrimer = StructureOligoData.getForPrimer();
        int forProbe = StructureOligoData.getForProbe();
        try {
            StructureOligoData.setForPrimer(0);
            StructureOligoData.setCompVal(2);
            List<StructureOligoData> list = new ArrayList<>();
            for (String mid : new String[] {"3", "1", "2"})
                list.add(new StructureOligoData(new String[] {"9", mid}));
            Collections.sort(list);
            assertEquals("1 2 3", list.get(0).getMidVal() + " " + list.get(1).getMidVal() + " " + list.get(2).getMidVal());
        } finally {
            StructureOligoData.setForPrimer(forPrimer);
            StructureOligoData.setForProbe(forProbe);
        }
    }
}
