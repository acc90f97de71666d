package com.braderen.common.oligo.analysis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.common.oligo.data.Dimer;
import com.braderen.common.oligo.data.Hairpin;
import com.braderen.common.oligo.data.ReactionConditions;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Self-dimers and hairpins at 25 C and a salt equivalent of 0.05 M; each dG is that of the bonded
 * run, worked out by hand from ThermoCalculator's tables and rounded to one decimal.
 */
class StructureAnalyzerTest {

    private static StructureAnalyzer analyzer() {
        ReactionConditions conditions = new ReactionConditions(2);
        conditions.setTemperature(25f);
        conditions.setMonovalentConc(50f);
        conditions.setMgConc(0f);
        return new StructureAnalyzer(conditions);
    }

    @Test
    void palindromeFormsOneSelfDimerOverItsWholeLength() {
        List dimers = analyzer().findSelfDimers(new StringBuffer("GAATTC"));

        assertEquals(1, dimers.size());
        Dimer dimer = (Dimer) dimers.get(0);
        assertEquals("GAATTC", dimer.getBondString());
        assertEquals("   ||||||", dimer.getMiddleString());
        // steps GA AA AT TT TC and the terminal G and C
        double dh = -8.2 - 7.9 - 7.2 - 7.9 - 8.2 + 0.1 + 0.1;
        double ds = -0.0222 - 0.0222 - 0.0204 - 0.0222 - 0.0222 - 0.0028 - 0.0028
                + 0.000368 * 5 * Math.log(0.05);
        // dG at 298.15 K, rounded to one decimal and compared as a float, gives -3.3.
        assertEquals(Math.round(10 * (dh - 298.15 * ds)) / 10f, dimer.getDg(), 1e-6);   // -3.3
    }

    @Test
    void stemOfFourPairsAroundAFourBaseLoopIsAHairpin() {
        List hairpins = analyzer().findHairpins(new StringBuffer("GCGCAAAAGCGC"));

        assertEquals(1, hairpins.size());
        Hairpin hairpin = (Hairpin) hairpins.get(0);
        assertEquals("GCGC", hairpin.getBondString());
        assertTrue(hairpin.is3PrimeEnd());
        // steps GC CG GC and the terminal G and C
        double dh = -9.8 - 10.6 - 9.8 + 0.1 + 0.1;
        double ds = -0.0244 - 0.0272 - 0.0244 - 0.0028 - 0.0028 + 0.000368 * 3 * Math.log(0.05);
        // The four loop bases add nothing to this dG; only the bonded stem counts.
        assertEquals(Math.round(10 * (dh - 298.15 * ds)) / 10f, hairpin.getDg(), 1e-6);   // -4.7
    }

    @Test
    void twoPairRunsMakeNeitherDimerNorHairpin() {
        StructureAnalyzer analyzer = analyzer();
        // GC can pair with GC only two bases at a time here, and runs that short are reported
        // neither as dimers nor as hairpins.
        StringBuffer oligo = new StringBuffer("GCAAAAAGC");

        assertTrue(analyzer.findSelfDimers(oligo).isEmpty());
        assertTrue(analyzer.findHairpins(oligo).isEmpty());
    }
}
