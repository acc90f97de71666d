/*
 * Holds the conditions of one reaction: temperature, monovalent ion, Mg++, dNTP and nucleic acid
 * concentrations, plus a second beacon or scorpion temperature. Each is kept as a current value, a
 * default and an LR/UR pair. The constructor's type code chooses which defaults replace the base
 * ones, and each current value starts equal to its default until a setter changes it. The
 * salt-equivalent methods combine the monovalent and Mg++ values (and dNTP in the scorpion form).
 * getRCHeaders, getRCValues and getRCUnits build three print lists that line up entry for entry.
 * compareTo reports equality only when Mg++, nucleic acid, salt equivalent and temperature all
 * match.
 */
package com.braderen.common.oligo.data;

import com.braderen.common.general.utility.GeneralUtils;
import com.braderen.common.print.PrintBundle;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ReactionConditions implements Serializable, Comparable {
    final static long serialVersionUID = 407045123456788L;
    /**
     * These constants are instance fields, not static ones, so each object carries its own copy;
     * the default values feed the field initializers below and the constructor's switch.
     */
    public final float TEMPRATURE_DEFAULT = 25f;
    public final float TEMPRATURE_LR = 0.0f;
    public final float TEMPRATUR_UR = 100.0f;
    public final float TEMPRATURE_ALPHA_DEFAULT = 50.f;
    public final float MONOVALENT_CONC_DEFAULT = 50f;
    public final float MONOVALENT_CONC_LR = 0.0f;
    public final float MONOVALENT_CONC_UR = 10000f;
    public final float MONOVALENT_CONC_DEFAULT_SYBR_BEACON_TAQMAN = 100f;
    public final float NASBA_MONOVALENT_CONC_DEFAULT = 100f;
    public final float MG_CONC_BEACON_DEFAULT = 3f;
    public final float MG_CONC_TAQMAN_DEFAULT = 5f;
    public final float MG_CONC_ALPHA_DEFAULT = 4f;
    public final float MG_CONC_NASBA_DEFAULT = 12f;
    public final float MG_CONC_SCORPION_DEFAULT = 2.5f;
    public final float MG_CONC_INVITRO_DEFAULT = 2f;
    public final float MG_CONC_SYBRGREEN_DEFAULT = 3f;
    public final float MG_CONC_FRET_DEFAULT = 3f;
    public final float MG_CONC_DEFAULT = 1.5f;
    public final float MG_CONC_LR = 0.0f;
    public final float MG_CONC_UR = 100f;
    public final float DNTP_CONC_DEFAULT = 0.2f;
    public final float DNTP_CONC_LR = 0.1f;
    public final float DNTP_CONC_UR = 100f;
    public final float NUCLEIC_ACID_CONC_DEFAULT = 0.25f;
    public final float NUCLEIC_ACID_CONC_DEFAULT_LNA = 50f;
    public final float NUCLEIC_ACID_CONC_LR_LNA = 0.001f;
    public final float NUCLEIC_ACID_CONC_UR_LNA = 6000f;
    public final float NUCLEIC_ACID_CONC_DEFAULT_TAQ_FRET_BEACON = 250f;
    public final float NUCLEIC_ACID_CONC_LR_TAQ_FRET_BEACON_SYBR_SCORPION = 0.1f;
    public final float NUCLEIC_ACID_CONC_UR_TAQ_FRET_BEACON_SYBR_SCORPION = 10000f;
    public final float NUCLEIC_ACID_CONC_DEFAULT_SYBRGREEN = 100f;
    public final float MG_CONC_TAQMAN_DEFAULT_LNA = 1.8f;
    public final float NUCLEIC_ACID_CONC_LR = 0.1f;
    public final float NUCLEIC_ACID_CONC_UR = 100f;
    public final float BEACON_TEMPERATURE_DEFAULT = 55.0f;
    public final float BEACON_TEMPERATURE_LR = 0.0f;
    public final float BEACON_TEMPERATURE_UR = 100.0f;
    public final float NASBA_BEACON_TEMPERATURE_DEFAULT = 41f;
    public final float SCORPION_TEMPERATURE_DEFAULT = 60f;
    public final float SCORPION_TEMPERATURE_LR = 0.0f;
    public final float SCORPION_TEMPERATURE_UR = 100.0f;
    /**
     * Field initializers run in textual order before the constructor body, so the current
     * temperature is copied from the default here; a constructor case that changes a default must
     * also reset the current value, as case 4 does.
     */
    protected float itsTempratureDefault = TEMPRATURE_DEFAULT;
    protected float itsTempratureLR = TEMPRATURE_LR;
    protected float itsTempratureUR = TEMPRATUR_UR;
    protected float itsTemprature = itsTempratureDefault;
    /**
     * Each getRC method replaces its list with a fresh ArrayList on every call and returns that
     * same instance, so a caller's earlier list is not refilled by later calls.
     */
    private List itsRCHeadersList = new ArrayList();
    private List itsRCValuesList = new ArrayList();
    private List itsRCUnitsList = new ArrayList();
    /**
     * These labels are fetched from PrintBundle while the fields are initialized, once for each
     * new instance.
     */
    final String NM_UNIT = PrintBundle.getValue("NANOMOLES_LBL");
    final String MM_UNIT = PrintBundle.getValue("MMOLES_LBL");
    final String UM_UNIT = "uM";
    final String DC_UNIT = PrintBundle.getValue("C_DEGREE_LBL");
    boolean isForNASBA = false;
    
    /**
     * Stores the value as given and does not check it against getTemperatureLR or
     * getTemperatureUR; the other setters below work the same way.
     */
    public void setTemperature(float temperature) {
        itsTemprature = temperature;
    }
    
    public float getTemperature() {
        return itsTemprature;
    }
    
    public float getTemperatureDefault() {
        return itsTempratureDefault;
    }
    
    public float getTemperatureLR() {
        return itsTempratureLR;
    }
    
    public float getTemperatureUR() {
        return itsTempratureUR;
    }
    
    /**
     * Type code passed to the constructor; the three print-list methods test it for 13, and
     * getRCUnits also tests it for 11.
     */
    protected int itsRCondFor;
    protected float itsMonovalentConcDefault = MONOVALENT_CONC_DEFAULT;
    protected float itsMonovalentConcLR = MONOVALENT_CONC_LR;
    protected float itsMonovalentConcUR = MONOVALENT_CONC_UR;
    protected float itsMonovalentConc = itsMonovalentConcDefault;
    /**
     * These NASBA values are set only here and never touched by the constructor's switch, so their
     * getters return 41, 100 and 12 whatever type code was given.
     */
    private float itsNASBABeaconTempDefault =
            NASBA_BEACON_TEMPERATURE_DEFAULT;
    private float itsNASBAMonovalentConcDefault =
            NASBA_MONOVALENT_CONC_DEFAULT;
    private float itsNASBAMgConcDefault =
            MG_CONC_NASBA_DEFAULT;
    
    public void setMonovalentConc(float monovalentConc) {
        itsMonovalentConc = monovalentConc;
    }
    
    public float getMonovalentConc() {
        return itsMonovalentConc;
    }
    
    public float getMonovalentConcDefault() {
        return itsMonovalentConcDefault;
    }
    
    public float getMonovalentConcLR() {
        return itsMonovalentConcLR;
    }
    
    public float getMonovalentConcUR() {
        return itsMonovalentConcUR;
    }
    
    public float getNASBAMonovalentConcDefault() {
        return itsNASBAMonovalentConcDefault;
    }
    
    public float getNASBAMgConcDefault() {
        return itsNASBAMgConcDefault;
    }
    
    public float getNASBABeaconTempDefault() {
        return itsNASBABeaconTempDefault;
    }
    /**
     * Base Mg++ default of 1.5; every non-default constructor case overwrites both this and
     * itsMgConc, while codes with no case keep it.
     */
    protected float itsMgConcDefault = MG_CONC_DEFAULT;
    protected float itsMgConcLR = MG_CONC_LR;
    protected float itsMgConcUR = MG_CONC_UR;
    protected float itsMgConc = itsMgConcDefault;
    
    public void setMgConc(float mgConc) {
        itsMgConc = mgConc;
    }
    
    public float getMgConc() {
        return itsMgConc;
    }
    
    public float getMgConcDefault() {
        return itsMgConcDefault;
    }
    
    public float getMgConcLR() {
        return itsMgConcLR;
    }
    
    public float getMgConcUR() {
        return itsMgConcUR;
    }
    /**
     * No constructor case changes the dNTP value, so it starts at 0.2 for every type code; it is
     * used only in the scorpion salt equivalent and in the type-13 print entries.
     */
    protected float itsDNTPConcDefault = DNTP_CONC_DEFAULT;
    protected float itsDNTPConcLR = DNTP_CONC_LR;
    protected float itsDNTPConcUR = DNTP_CONC_UR;
    protected float itsDNTPConc = itsDNTPConcDefault;
    
    public void setDNTPConc(float dNTPConc) {
        itsDNTPConc = dNTPConc;
    }
    
    public float getDNTPConc() {
        return itsDNTPConc;
    }
    
    public float getDNTPConcDefault() {
        return itsDNTPConcDefault;
    }
    
    public float getDNTPConcLR() {
        return itsDNTPConcLR;
    }
    
    public float getDNTPConcUR() {
        return itsDNTPConcUR;
    }
    /**
     * Base nucleic acid default is 0.25 with LR 0.1 and UR 100; cases 2, 3, 8, 9, 11 and 13
     * replace the LR and UR, and all but 13 also change the default.
     */
    protected float itsNucleicAcidConcDefault = NUCLEIC_ACID_CONC_DEFAULT;
    protected float itsNucleicAcidConcLR = NUCLEIC_ACID_CONC_LR;
    protected float itsNucleicAcidConcUR = NUCLEIC_ACID_CONC_UR;
    protected float itsNucleicAcidConc = itsNucleicAcidConcDefault;
    
    public void setNucleicAcidConc(float nAConc) {
        itsNucleicAcidConc = nAConc;
    }
    
    public float getNucleicAcidConc() {
        return itsNucleicAcidConc;
    }
    
    public float getNucleicAcidConcDefault() {
        return itsNucleicAcidConcDefault;
    }
    
    public float getNucleicAcidConcLR() {
        return itsNucleicAcidConcLR;
    }
    
    public float getNucleicAcidConcUR() {
        return itsNucleicAcidConcUR;
    }
    
    /**
     * Scales the monovalent and Mg++ values by 0.001, a factor that getRCValues later undoes with
     * ×1000, and returns monovalent + 4·sqrt(Mg++). With base values 50 and 1.5 this is 0.05 +
     * 4·sqrt(0.0015) ≈ 0.05 + 0.1549 = 0.2049.
     */
    public float getSaltEquiv() {
        return (0.001f * getMonovalentConc()) + (4f * (float)
                Math.sqrt(0.001f * getMgConc()));
    }
    
    /**
     * Same form, but with coefficient 3.8 and dNTP subtracted from Mg++ under the root. If dNTP
     * exceeds Mg++ the argument is negative, and Math.sqrt then returns NaN, which carries through
     * to the result. With type 13 defaults of 50, 2.5 and 0.2: 0.05 + 3.8·sqrt(0.0023) ≈ 0.05 +
     * 0.1822 = 0.2322.
     */
    public float getSaltEquivForScorpion() {
        return (0.001f * getMonovalentConc()) + (3.8f * (float)
                Math.sqrt(0.001f * getMgConc() - 0.001f * getDNTPConc()));
    }
    
    /**
     * Reads the stored defaults instead of the current values, so setter calls never change this
     * result.
     */
    public float getSaltEquivForScorpionDefault() {
        return (0.001f * itsMonovalentConcDefault) + (3.8f * (float)
                Math.sqrt(0.001f * itsMgConcDefault - 0.001f * itsDNTPConcDefault));
    }
    
    /** Salt equivalent computed from the default monovalent and Mg++ concentrations. */
    
    public float getSaltEquivDefault() {
        // With base defaults this gives about 0.2049; after construction with type 10 (monovalent
        // 100, Mg++ 12) it gives 0.1 + 4·sqrt(0.012) ≈ 0.5382.
        return (0.001f * itsMonovalentConcDefault) + (4f * (float)
                Math.sqrt(0.001f * itsMgConcDefault));
    }
    
    /** Default salt equivalent for NASBA, with a default Mg++ conc. of 12 mM. */
    public float getSaltEquivDefaultForNASBA() {
        // Built from literals rather than the NASBA fields, so it always returns about 0.1 +
        // 0.4382 = 0.5382, whatever the type code or setter calls.
        return (0.1f) /* where 0.1M is the NASBA Reaction
         *default Na+ concn. */ + (4f * (float) Math.sqrt(0.012f /* 12 mM Mg++ */));
    }
    /**
     * Second temperature, printed under the beacon label or, for type 13, the scorpion label; the
     * base default of 55 becomes 41 in case 10 and 60 in case 13.
     */
    protected float itsBeaconTempDefault = BEACON_TEMPERATURE_DEFAULT;
    protected float itsBeaconTempLR = BEACON_TEMPERATURE_LR;
    protected float itsBeaconTempUR = BEACON_TEMPERATURE_UR;
    protected float itsBeaconTemp = itsBeaconTempDefault;
    
    public void setBeaconTemperature(float beaconTemperature) {
        itsBeaconTemp = beaconTemperature;
    }
    
    public float getBeaconTemperature() {
        return itsBeaconTemp;
    }
    
    public float getBeaconTempDefault() {
        return itsBeaconTempDefault;
    }
    
    public float getBeaconTempLR() {
        return itsBeaconTempLR;
    }
    
    public float getBeaconTempUR() {
        return itsBeaconTempUR;
    }
    
    /**
     * The field initializers have already copied each default into its current value, so every
     * case that changes a default also sets the matching current value. Codes without a case, such
     * as 1 or 6, keep all base defaults.
     */
    public ReactionConditions(int type) {
        itsRCondFor = type;
        // Adjust the defaults according to the reaction type code
        switch (type) {
            // Cases 2 and 3 differ only in Mg++ (3 against 5); both raise monovalent to 100 and
            // set nucleic acid to 250, with LR 0.1 and UR 10000.
            case 2:
                itsMgConcDefault = MG_CONC_BEACON_DEFAULT;
                itsMgConc = itsMgConcDefault; // MG initialized
                itsNucleicAcidConcDefault = NUCLEIC_ACID_CONC_DEFAULT_TAQ_FRET_BEACON;
                itsNucleicAcidConc = itsNucleicAcidConcDefault;
                itsNucleicAcidConcLR = NUCLEIC_ACID_CONC_LR_TAQ_FRET_BEACON_SYBR_SCORPION;
                itsNucleicAcidConcUR = NUCLEIC_ACID_CONC_UR_TAQ_FRET_BEACON_SYBR_SCORPION;
                itsMonovalentConcDefault = MONOVALENT_CONC_DEFAULT_SYBR_BEACON_TAQMAN;
                itsMonovalentConc = itsMonovalentConcDefault;
                break;
            case 3:
                itsMgConcDefault = MG_CONC_TAQMAN_DEFAULT;
                itsMgConc = itsMgConcDefault; // MG initialized
                itsMonovalentConcDefault = MONOVALENT_CONC_DEFAULT_SYBR_BEACON_TAQMAN;
                itsMonovalentConc = itsMonovalentConcDefault;
                itsNucleicAcidConcDefault = NUCLEIC_ACID_CONC_DEFAULT_TAQ_FRET_BEACON;
                itsNucleicAcidConc = itsNucleicAcidConcDefault;
                itsNucleicAcidConcLR = NUCLEIC_ACID_CONC_LR_TAQ_FRET_BEACON_SYBR_SCORPION;
                itsNucleicAcidConcUR = NUCLEIC_ACID_CONC_UR_TAQ_FRET_BEACON_SYBR_SCORPION;
                break;
            // This is the only case that changes the main temperature, setting it to 50, and it
            // also sets Mg++ to 4.
            case 4:
                itsMgConcDefault = MG_CONC_ALPHA_DEFAULT;
                itsMgConc = itsMgConcDefault; // MG initialized
                itsTempratureDefault = TEMPRATURE_ALPHA_DEFAULT;
                itsTemprature = itsTempratureDefault;
                break;
            // Codes 5 and 7 share this branch, which changes only Mg++, to 2.
            case 5:
            case 7:
                itsMgConcDefault = MG_CONC_INVITRO_DEFAULT;
                itsMgConc = itsMgConcDefault; // MG initialized
                break;
            // Same nucleic acid and Mg++ settings as case 2, but monovalent stays at the base 50.
            case 8:
                itsMgConcDefault = MG_CONC_FRET_DEFAULT;
                itsMgConc = itsMgConcDefault; // MG initialized
                itsNucleicAcidConcDefault = NUCLEIC_ACID_CONC_DEFAULT_TAQ_FRET_BEACON;
                itsNucleicAcidConc = itsNucleicAcidConcDefault;
                itsNucleicAcidConcLR = NUCLEIC_ACID_CONC_LR_TAQ_FRET_BEACON_SYBR_SCORPION;
                itsNucleicAcidConcUR = NUCLEIC_ACID_CONC_UR_TAQ_FRET_BEACON_SYBR_SCORPION;
                break;
            case 9:
                itsMgConcDefault = MG_CONC_SYBRGREEN_DEFAULT;
                itsMgConc = itsMgConcDefault; // MG initialized
                itsMonovalentConcDefault = MONOVALENT_CONC_DEFAULT_SYBR_BEACON_TAQMAN;
                itsMonovalentConc = itsMonovalentConcDefault;
                itsNucleicAcidConcDefault = NUCLEIC_ACID_CONC_DEFAULT_SYBRGREEN;
                itsNucleicAcidConc = itsNucleicAcidConcDefault;
                itsNucleicAcidConcLR = NUCLEIC_ACID_CONC_LR_TAQ_FRET_BEACON_SYBR_SCORPION;
                itsNucleicAcidConcUR = NUCLEIC_ACID_CONC_UR_TAQ_FRET_BEACON_SYBR_SCORPION;
                break;
            // Sets the same three values that the NASBA getters report: Mg++ 12, monovalent 100
            // and beacon temperature 41.
            case 10:
                itsMgConcDefault = MG_CONC_NASBA_DEFAULT;
                itsMgConc = itsMgConcDefault; // MG initialized
                itsMonovalentConcDefault = NASBA_MONOVALENT_CONC_DEFAULT;
                itsMonovalentConc = itsMonovalentConcDefault;
                itsBeaconTempDefault = NASBA_BEACON_TEMPERATURE_DEFAULT;
                itsBeaconTemp = itsBeaconTempDefault;
                break;
            // Nucleic acid gets default 50 with LR 0.001 and UR 6000, and Mg++ becomes 1.8;
            // getRCUnits labels this type's nucleic acid in micromoles instead of nanomoles.
            case 11:
                itsNucleicAcidConcDefault = NUCLEIC_ACID_CONC_DEFAULT_LNA;
                itsNucleicAcidConc = itsNucleicAcidConcDefault;
                itsMgConcDefault = MG_CONC_TAQMAN_DEFAULT_LNA;
                itsNucleicAcidConcLR = NUCLEIC_ACID_CONC_LR_LNA;
                itsNucleicAcidConcUR = NUCLEIC_ACID_CONC_UR_LNA;
                itsMgConcDefault = MG_CONC_TAQMAN_DEFAULT_LNA;
                itsMgConc = itsMgConcDefault; // MG initialized
                break;
            // Only Mg++ changes here, to the same 5 that case 3 uses; monovalent and nucleic acid
            // keep their base values.
            case 12:
                itsMgConcDefault = MG_CONC_TAQMAN_DEFAULT;
                itsMgConc = itsMgConcDefault; // MG initialized
                break;
            // The nucleic acid default stays at 0.25, but its LR and UR become 0.1 and 10000; this
            // type code also switches the print lists to the scorpion layout.
            case 13:
                itsMgConcDefault = MG_CONC_SCORPION_DEFAULT;
                itsMgConc = itsMgConcDefault; // MG initialized
                itsBeaconTempDefault = SCORPION_TEMPERATURE_DEFAULT;
                itsBeaconTemp = itsBeaconTempDefault;
                itsNucleicAcidConcDefault = NUCLEIC_ACID_CONC_DEFAULT;
                itsNucleicAcidConc = itsNucleicAcidConcDefault;
                itsNucleicAcidConcLR = NUCLEIC_ACID_CONC_LR_TAQ_FRET_BEACON_SYBR_SCORPION;
                itsNucleicAcidConcUR = NUCLEIC_ACID_CONC_UR_TAQ_FRET_BEACON_SYBR_SCORPION;
                break;
            default:
                break;
        }
    }
    
    /**
     * Lists current values only, one per line; dNTP and all defaults are left out.
     */
    public String toString() {
        return "Temprature " + itsTemprature + "\n" + "SaltConc " +
                itsMonovalentConc + "\n" + "MgConc " + itsMgConc + "\n" +
                "PrimerConc" + itsNucleicAcidConc + "\n" + "Beacon Temp " +
                itsBeaconTemp;
    }
    
    /**
     * Adds an optional dNTP entry only for type 13 with nonzero dNTP, then picks the scorpion or
     * beacon temperature label. getRCValues and getRCUnits test the same conditions, so all three
     * lists have six or seven entries in matching order.
     */
    public List getRCHeaders() {
        itsRCHeadersList = new ArrayList();
        itsRCHeadersList.add(PrintBundle.getValue("NUCLEICACID_LBL"));
        itsRCHeadersList.add(PrintBundle.getValue("MONOVALENTION_LBL"));
        itsRCHeadersList.add(PrintBundle.getValue("FREEMG_LBL"));
        if ((itsRCondFor == 13)
                && (getDNTPConc() != 0))
            itsRCHeadersList.add(PrintBundle.getValue("DNTP_LBL"));
        itsRCHeadersList.add(PrintBundle.getValue("FREEENERGYTEMP_LBL"));
        if (itsRCondFor == 13)
            itsRCHeadersList.add(PrintBundle.getValue("SCORPION_FREEENERGYTEMP_LBL"));
        else
            itsRCHeadersList.add(PrintBundle.getValue("BEACON_FREEENERGYTEMP_LBL"));
        itsRCHeadersList.add("Na[+] Conc.");
        return itsRCHeadersList;
    }
    
    /**
     * The numbers go through GeneralUtils.formatFloat in header order, and the final entry is the
     * salt equivalent ×1000, formatted separately.
     */
    public List getRCValues() {
        itsRCValuesList = new ArrayList();
        itsRCValuesList.add(GeneralUtils.formatFloat(new Float(itsNucleicAcidConc).floatValue()));
        itsRCValuesList.add(GeneralUtils.formatFloat(new Float(itsMonovalentConc).floatValue()));
        itsRCValuesList.add(GeneralUtils.formatFloat(new Float(itsMgConc).floatValue()));
        if ((itsRCondFor == 13)
                && (getDNTPConc() != 0))
            itsRCValuesList.add(GeneralUtils.formatFloat(new Float(itsDNTPConc).floatValue()));
        itsRCValuesList.add(GeneralUtils.formatFloat(new Float(itsTemprature).floatValue()));
        itsRCValuesList.add(GeneralUtils.formatFloat(new Float(itsBeaconTemp).floatValue()));
        // DecimalFormat() follows the default locale's pattern, so the grouping separator and
        // decimal mark depend on that locale; fractions are cut to two digits.
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);
        String itsMonoValue = "";
        // With base defaults the plain form gives 1000 × 0.2049 ≈ "204.92"; type 13 with its
        // defaults uses the scorpion form and gives about "232.24".
        if ((itsRCondFor == 13)
                && (getDNTPConc() != 0))
            itsMonoValue = df.format(1000 * getSaltEquivForScorpion());
        else
            itsMonoValue = df.format(1000 * getSaltEquiv());
        itsRCValuesList.add(itsMonoValue);
        return itsRCValuesList;
    }
    
    /**
     * Only type 11 changes the first unit; the last unit belongs to the ×1000 salt value.
     */
    public List getRCUnits() {
        itsRCUnitsList = new ArrayList();
        if (itsRCondFor == 11)
            itsRCUnitsList.add(PrintBundle.getValue("MICROMOLES_LBL"));
        else
            itsRCUnitsList.add(PrintBundle.getValue("NANOMOLES_LBL"));
        itsRCUnitsList.add(PrintBundle.getValue("MMOLES_LBL"));
        itsRCUnitsList.add(PrintBundle.getValue("MMOLES_LBL"));
        if ((itsRCondFor == 13)
                && (getDNTPConc() != 0))
            itsRCUnitsList.add(PrintBundle.getValue("MMOLES_LBL"));
        itsRCUnitsList.add(PrintBundle.getValue("C_DEGREE_LBL"));
        itsRCUnitsList.add(PrintBundle.getValue("C_DEGREE_LBL"));
        itsRCUnitsList.add(PrintBundle.getValue("MMOLES_LBL"));
        return itsRCUnitsList;
    }
    
    /**
     * Compares with float == and returns 0 only on an exact match; anything else returns -1, and
     * so does an argument that is not a ReactionConditions. Beacon temperature and dNTP are not
     * compared, and monovalent counts only through the salt equivalent.
     */
    public int compareTo(Object o) {
        if (!(o instanceof ReactionConditions))
            return -1;
        ReactionConditions rc = (ReactionConditions) o;
        if ((rc.getMgConc() == this.getMgConc())
                && (rc.getNucleicAcidConc() == this.getNucleicAcidConc())
                && (rc.getSaltEquiv() == this.getSaltEquiv())
                && (rc.getTemperature() == this.getTemperature()))
            return 0;
        else
            return -1;
    }
}
