package com.braderen.common.oligo.analysis;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.braderen.common.oligo.data.LNADesignParameters;
import com.braderen.common.oligo.data.ReactionConditions;

import org.junit.jupiter.api.Test;

/**
 * Nearest-neighbour Tm and dG of the M13 forward primer, worked out by hand from the dH and dS
 * tables of ThermoCalculator at 25 C, 50 mM Na+, no Mg++ (salt equivalent 0.05 M) and 250 nM
 * oligo.
 */
class ThermoCalculatorTest {

    private static final String M13_FORWARD = "GTAAAACGACGGCCAGT";

    // steps GT TA AA AA AA AC CG GA AC CG GG GC CC CA AG GT, then the terminal G and T
    private static final double DH = -8.4 - 7.2 - 3 * 7.9 - 8.4 - 10.6 - 8.2 - 8.4 - 10.6 - 8.0
            - 9.8 - 8.0 - 8.5 - 7.8 - 8.4 + 0.1 + 2.3;
    /**
     * The salt term uses 16 steps for the 17-base primer, with ln(0.05) from 50 mM Na+ and no
     * Mg++.
     */
    private static final double DS = -0.0224 - 0.0213 - 3 * 0.0222 - 0.0224 - 0.0272 - 0.0222
            - 0.0224 - 0.0272 - 0.0199 - 0.0244 - 0.0199 - 0.0227 - 0.0210 - 0.0224 - 0.0028
            + 0.0041 + 0.000368 * 16 * Math.log(0.05);

    private static ThermoCalculator calculator() {
        ReactionConditions conditions = new ReactionConditions(2);
        conditions.setTemperature(25f);
        conditions.setMonovalentConc(50f);
        conditions.setMgConc(0f);
        conditions.setNucleicAcidConc(250f);
        return new ThermoCalculator(conditions);
    }

    @Test
    void meltingTemperatureOfM13Primer() {
        // Tm = dH / (dS + R ln Ct) - 273.15, with R = 0.001987 kcal/(mol K) and Ct = 250e-9 M, the
        // whole oligo concentration.
        double expected = DH / (DS + 0.001987 * Math.log(250e-9)) - 273.15;   // 53.86 C
        assertEquals(expected, calculator().calculateTm(M13_FORWARD), 0.01);
    }

    @Test
    void freeEnergyOfM13PrimerAt25C() {
        // dG = dH - T dS at T = 298.15 K, both tables in kcal.
        double expected = DH - (25 + 273.15) * DS;                            // -20.80 kcal/mol
        assertEquals(expected, calculator().calculateDeltaG(M13_FORWARD), 0.01);
    }

    /**
     * With the default LNA design (4 bases, every third one, phase 1) around a position next to the
     * 5' end, the modifications go to the 3' side: the centre and three bases after it.
     */
    @Test
    void lnaAroundPositionNearThe5PrimeEnd() {
        String lna = calculator().applyLnaAroundPosition("ACGTACGTACGTACGTACGT", 1, new LNADesignParameters());
        // Uppercase marks the LNA bases, at positions 2, 5, 8 and 11: four bases, three apart. All
        // other bases come back lowercase.
        assertEquals("aCgtAcgTacGtacgtacgt", lna);
    }
}
