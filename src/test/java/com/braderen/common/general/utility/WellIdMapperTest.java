package com.braderen.common.general.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.braderen.common.general.data.WellID;
import com.braderen.common.general.data.WellPlateInfo;

import org.junit.jupiter.api.Test;

class WellIdMapperTest {

    /**
     * Exported oligos are numbered across and down a plate of 8 rows and 12 columns, from well 1;
     * a row ends at column 12 and the 97th oligo starts the second plate.
     */
    @Test
    void wellNumbersRunAcrossRowsAndOnToTheNextPlate() {
        // 96 wells in 8 rows of 12.
        WellIdMapper mapper = new WellIdMapper(new WellPlateInfo(96, 8, 12));

        assertEquals("1 A 12", id(mapper.wellIdOf(12)));
        // Well 13 is (13 - 1) / 12 = 1 full row on, in column (13 - 1) % 12 + 1 = 1.
        assertEquals("1 B 1", id(mapper.wellIdOf(13)));
        assertEquals("1 H 12", id(mapper.wellIdOf(96)));
        // 97 = 96 + 1, the first well of plate 2.
        assertEquals("2 A 1", id(mapper.wellIdOf(97)));
    }

    private static String id(WellID well) {
        return well.getPlateId() + " " + well.getRowNo() + " " + well.getColNo();
    }
}
