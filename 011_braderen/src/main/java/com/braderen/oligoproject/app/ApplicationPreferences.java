/*
 * Holds the user-adjustable display and path settings: row colours for primers, amplification
 * products, capture probes and ASPE probes; text colours per nucleotide; table row backgrounds;
 * the application colour; a file-chooser choice; and the application, project and output
 * directories. Every instance field starts from a matching public DEFAULT_ constant, so a new
 * instance carries the factory settings and callers can reset a value by passing the constant back
 * to its setter. Setters only store what they are given. The exception is setApplicationPath,
 * which also rebuilds the project and output paths from the new base.
 */
package com.braderen.oligoproject.app;

import com.braderen.oligoproject.FileBundle;

import java.awt.Color;
import java.io.Serializable;

public class ApplicationPreferences implements Serializable {

    /**
     * The fixed value lets previously serialized preference objects be read back after
     * recompiling; changing it makes Java serialization reject stored copies with
     * InvalidClassException.
     */
    static final long serialVersionUID = 7357610356843817461L;

	// preferences for amplification
    
    public static final Color DEFAULT_SENSE_PRIMER_ROW = Color.blue;
    /**
     * java.awt.Color takes red, green and blue components from 0 to 255; a component outside that
     * range throws IllegalArgumentException while this class is being initialised.
     */
    public static final Color DEFAULT_ANTISENSE_PRIMER_ROW = new Color(150, 0, 51);
    public static final Color DEFAULT_PRODUCT_ROW = Color.black;
    
    /**
     * Instances share the Color objects held by the constants, which is harmless because
     * java.awt.Color has no mutators.
     */
    private Color itsSensePrimerRowColor = DEFAULT_SENSE_PRIMER_ROW;
    private Color itsAntiSensePrimerRowColor = DEFAULT_ANTISENSE_PRIMER_ROW;
    private Color itsProductRowColor = DEFAULT_PRODUCT_ROW;
    
    // preferences for AMPLIFICATION product
    public static final Color DEFAULT_AMPLIFIED_SENSE_PRIMER_ROW = Color.blue;
    public static final Color DEFAULT_AMPLIFIED_ANTISENSE_PRIMER_ROW = new Color(150, 0, 51);
    public static final Color DEFAULT_AMPLIFIED_PRODUCT_ROW = Color.black;
    
    /**
     * These start with the same colours as the unamplified rows but are kept in separate fields,
     * so changing one group never changes the other.
     */
    private Color itsAmplifiedSensePrimerRowColor = DEFAULT_AMPLIFIED_SENSE_PRIMER_ROW;
    private Color itsAmplifiedAntiSensePrimerRowColor = DEFAULT_AMPLIFIED_ANTISENSE_PRIMER_ROW;
    private Color itsAmplifiedProductRowColor = DEFAULT_AMPLIFIED_PRODUCT_ROW;

    
    
// preferences for Capture Probes
    
    public static final Color DEFAULT_SENSE_PROBE_ROW = new Color(0, 128, 0);
    /**
     * The wild and general sense probe defaults have equal RGB values but are distinct objects, so
     * comparisons between them must use equals rather than ==.
     */
    public static final Color DEFAULT_SENSE_WILD_PROBE_ROW = new Color(0, 128, 0); 
    public static final Color DEFAULT_SENSE_MUTANT_PROBE_ROW = Color.red;

    private Color itsSenseProbeRowColor = DEFAULT_SENSE_PROBE_ROW;
    private Color itsSenseWildProbeRowColor = DEFAULT_SENSE_WILD_PROBE_ROW;
    private Color itsSenseMutantProbeRowColor = DEFAULT_SENSE_MUTANT_PROBE_ROW;
    
    /**
     * Antisense probe defaults repeat the sense probe values one for one, and each still has its
     * own field and accessors.
     */
    public static final Color DEFAULT_ANTISENSE_PROBE_ROW = new Color(0, 128, 0);
    public static final Color DEFAULT_ANTISENSE_WILD_PROBE_ROW = new Color(0, 128, 0); 
    public static final Color DEFAULT_ANTISENSE_MUTANT_PROBE_ROW = Color.red;

    private Color itsAntiSenseProbeRowColor = DEFAULT_ANTISENSE_PROBE_ROW;
    private Color itsAntiSenseWildProbeRowColor = DEFAULT_ANTISENSE_WILD_PROBE_ROW;
    private Color itsAntiSenseMutantProbeRowColor = DEFAULT_ANTISENSE_MUTANT_PROBE_ROW;
    
    // preferences for ASPE probes 
    public static final Color DEFAULT_SENSE_WILD_ASPE_ROW = new Color(0, 128, 0); 
    public static final Color DEFAULT_SENSE_MUTANT_ASPE_ROW = Color.red;

    /**
     * ASPE colours are independent of the capture probe colours above even where the defaults
     * match.
     */
    private Color itsSenseWildASPERowColor = DEFAULT_SENSE_WILD_ASPE_ROW;
    private Color itsSenseMutantASPERowColor = DEFAULT_SENSE_MUTANT_ASPE_ROW;
    
    public static final Color DEFAULT_ANTISENSE_WILD_ASPE_ROW = new Color(0, 128, 0); 
    public static final Color DEFAULT_ANTISENSE_MUTANT_ASPE_ROW = Color.red;

    private Color itsAntiSenseWildASPERowColor = DEFAULT_ANTISENSE_WILD_ASPE_ROW;
    private Color itsAntiSenseMutantASPERowColor = DEFAULT_ANTISENSE_MUTANT_ASPE_ROW;
    
// preferences for color of displayed nucleotides
    public static final Color DEFAULT_NUCLEOTIDE_A = new Color(255, 0, 0);
    public static final Color DEFAULT_NUCLEOTIDE_T = new Color(0, 128, 64);
    public static final Color DEFAULT_NUCLEOTIDE_G = new Color(0, 0, 255);
    public static final Color DEFAULT_NUCLEOTIDE_C = new Color(128, 0, 0);
    public static final Color DEFAULT_NUCLEOTIDE_N = new Color(255, 100, 105);
    
    /**
     * The five nucleotide colours are separate fields; this class offers no lookup by character,
     * so the caller chooses the getter for A, T, G, C or N.
     */
    private Color itsNucleotide_A_Color = DEFAULT_NUCLEOTIDE_A;
    private Color itsNucleotide_T_Color = DEFAULT_NUCLEOTIDE_T;
    private Color itsNucleotide_G_Color = DEFAULT_NUCLEOTIDE_G;
    private Color itsNucleotide_C_Color = DEFAULT_NUCLEOTIDE_C;
    private Color itsNucleotide_N_Color = DEFAULT_NUCLEOTIDE_N;
     
// preferences for color of primers/probes table rows
    public static final Color DEFAULT_PRIMER_ROW = new Color(255, 240, 240);
    /**
     * Row 1 of the alternating pair further down uses the same RGB value as DEFAULT_PRIMER_ROW,
     * but through a separate object.
     */
    public static final Color DEFAULT_ASPE_ROW = new Color(240, 255, 255);
    public static final Color DEFAULT_CAPTUREPROBE_ROW = new Color(255, 255, 240);

    private Color itsPrimerRowColor = DEFAULT_PRIMER_ROW;
    private Color itsASPERowColor = DEFAULT_ASPE_ROW;
    private Color itsCaptureProbeRowColor = DEFAULT_CAPTUREPROBE_ROW;
    
// preferences for alternating color of primers/probes table rows
    public static final Color DEFAULT_ALTERNATE_ROW_1 = new Color(255, 240, 240);
    public static final Color DEFAULT_ALTERNATE_ROW_2 = Color.white;
    
    /**
     * The two alternating colours are independent fields; nothing here decides which table row
     * gets which colour.
     */
    private Color itsAlternateRow_1_Color = DEFAULT_ALTERNATE_ROW_1;
    private Color itsAlternateRow_2_Color = DEFAULT_ALTERNATE_ROW_2;

// preferences for color of application control
    public static final Color DEFAULT_APPLICATION_COLOR = Color.white;
    
    private Color itsApplicationColor = DEFAULT_APPLICATION_COLOR;
  
// preferences for file chooser type
    public static final int SWINGS_FILECHOSER = 0;
    public static final int AWT_FILECHOSER = 1;
    
    /**
     * The chooser type is a plain int, and the setter does not limit it to SWINGS_FILECHOSER (0)
     * or AWT_FILECHOSER (1).
     */
    public static final int DEFAULT_FILECHOSER = SWINGS_FILECHOSER;
    private int itsFileChoserType = DEFAULT_FILECHOSER;
    
// application, project and output paths
    public static final String DEFAULT_APPPATH = System.getProperty("user.dir");
    private String itsAppPath = DEFAULT_APPPATH;

    /**
     * This initialiser reads itsAppPath, so it must stay below that field's declaration; placed
     * above it, the field would still be null and the path would begin with the text "null". With
     * base /work and separator "/", the result is /work/ followed by the value FileBundle returns
     * for DEFAULT_PROJ_DIR. Deserialization does not run these initialisers, so a restored
     * instance keeps its stored paths.
     */
    private String itsProjectPath = itsAppPath + System.getProperty("file.separator") + FileBundle.getValue("DEFAULT_PROJ_DIR");
    /**
     * This builds the path the same way as the project path but uses the OUT_FILES_FOLDER value,
     * so project and output folders sit side by side under the same base.
     */
    private String itsOutputPath = itsAppPath + System.getProperty("file.separator") + FileBundle.getValue("OUT_FILES_FOLDER");
    
    
    /**
     * Like every colour setter here, this stores the argument without checks, so a null is kept
     * and later returned by the getter.
     */
    public void setSensePrimerRowColor(Color color) {
        itsSensePrimerRowColor = color;
    }
    
    public Color getSensePrimerRowColor() {
        return itsSensePrimerRowColor;
    }
    
    public void setAntiSensePrimerRowColor(Color color) {
        itsAntiSensePrimerRowColor = color;
    }
    
    public Color getAntiSensePrimerRowColor() {
        return itsAntiSensePrimerRowColor;
    }
    
    public void setProductRowColor(Color color) {
        itsProductRowColor = color;
    }
    
    public Color getProductRowColor() {
        return itsProductRowColor;
    }

    // ---- AMPLIFIED ROWS PREF. ----
    public void setAmplifiedSensePrimerRowColor(Color color) {
        itsAmplifiedSensePrimerRowColor = color;
    }
    
    public Color getAmplifiedSensePrimerRowColor() {
        return itsAmplifiedSensePrimerRowColor;
    }
    public void setAmplifiedAntiSensePrimerRowColor(Color color) {
        itsAmplifiedAntiSensePrimerRowColor = color;
    }
    
    public Color getAmplifiedAntiSensePrimerRowColor() {
        return itsAmplifiedAntiSensePrimerRowColor;
    }
    public void setAmplifiedProductRowColor(Color color) {
        itsAmplifiedProductRowColor = color;
    }
    
    public Color getAmplifiedProductRowColor() {
        return itsAmplifiedProductRowColor;
    }
    
    
    /**
     * Three sense probe colours (general, wild and mutant) are kept apart, so a caller can colour
     * each kind of row differently.
     */
    public void setSenseProbeRowColor(Color color) {
        itsSenseProbeRowColor = color;
    }
    
    public Color getSenseProbeRowColor() {
        return itsSenseProbeRowColor;
    }
    
    public void setSenseWildProbeRowColor(Color color) {
        itsSenseWildProbeRowColor = color;
    }
    
    public Color getSenseWildProbeRowColor() {
        return itsSenseWildProbeRowColor;
    }
    
    public void setSenseMutantProbeRowColor(Color color) {
        itsSenseMutantProbeRowColor= color;
    }
    
    public Color getSenseMutantProbeRowColor() {
        return itsSenseMutantProbeRowColor;
    }
    
    public void setAntiSenseProbeRowColor(Color color) {
        itsAntiSenseProbeRowColor = color;
    }
    
    public Color getAntiSenseProbeRowColor() {
        return itsAntiSenseProbeRowColor;
    }
    
    public void setAntiSenseWildProbeRowColor(Color color) {
        itsAntiSenseWildProbeRowColor = color;
    }
    
    public Color getAntiSenseWildProbeRowColor() {
        return itsAntiSenseWildProbeRowColor;
    }
    
    public void setAntiSenseMutantProbeRowColor(Color color) {
        itsAntiSenseMutantProbeRowColor= color;
    }
    
    public Color getAntiSenseMutantProbeRowColor() {
        return itsAntiSenseMutantProbeRowColor;
    }
    
    
    
    // ------------ ASPE ---------------------------
    public void setSenseWildASPERowColor(Color color) {
        itsSenseWildASPERowColor = color;
    }
    
    public Color getSenseWildASPERowColor() {
        return itsSenseWildASPERowColor;
    }
    
    public void setSenseMutantASPERowColor(Color color) {
        itsSenseMutantASPERowColor= color;
    }
    
    public Color getSenseMutantASPERowColor() {
        return itsSenseMutantASPERowColor;
    }
    
    public void setAntiSenseWildASPERowColor(Color color) {
        itsAntiSenseWildASPERowColor = color;
    }
    
    public Color getAntiSenseWildASPERowColor() {
        return itsAntiSenseWildASPERowColor;
    }
    
    public void setAntiSenseMutantASPERowColor(Color color) {
        itsAntiSenseMutantASPERowColor= color;
    }
    
    public Color getAntiSenseMutantASPERowColor() {
        return itsAntiSenseMutantASPERowColor;
    }

// preferences for nucleotide display colors
    
    public void setNucleotide_A_Color(Color color) {
        itsNucleotide_A_Color = color;
    }
    
    public Color getNucleotide_A_Color() {
        return itsNucleotide_A_Color;
    }
    
    public void setNucleotide_T_Color(Color color) {
        itsNucleotide_T_Color = color;
    }
    
    public Color getNucleotide_T_Color() {
        return itsNucleotide_T_Color;
    }
    
    public void setNucleotide_G_Color(Color color) {
        itsNucleotide_G_Color = color;
    }
    
    public Color getNucleotide_G_Color() {
        return itsNucleotide_G_Color;
    }
    
    public void setNucleotide_C_Color(Color color) {
        itsNucleotide_C_Color = color;
    }
    
    public Color getNucleotide_C_Color() {
        return itsNucleotide_C_Color;
    }

    public void setNucleotide_N_Color(Color color) {
        itsNucleotide_N_Color = color;
    }
    
    public Color getNucleotide_N_Color() {
        return itsNucleotide_N_Color;
    }

// preferences for color of primers/probes table rows

    public void setPrimerRowColor(Color color) {
        itsPrimerRowColor = color;
    }
    
    public Color getPrimerRowColor() {
        return itsPrimerRowColor;
    }
    
    /**
     * These background colours are separate from the per-kind ASPE and probe text colours above;
     * each pair of accessors touches only its own field.
     */
    public void setASPERowColor(Color color) {
        itsASPERowColor = color;
    }
    
    public Color getASPERowColor() {
        return itsASPERowColor;
    }
    
    public void setCaptureProbeRowColor(Color color) {
        itsCaptureProbeRowColor = color;
    }
    
    public Color getCaptureProbeRowColor() {
        return itsCaptureProbeRowColor;
    }


// preferences for color of alternating primers table rows
    
    public void setAlternateRow_1_Color(Color color) {
        itsAlternateRow_1_Color = color;
    }
    
    public Color getAlternateRow_1_Color() {
        return itsAlternateRow_1_Color;
    }
    
    public void setAlternateRow_2_Color(Color color) {
        itsAlternateRow_2_Color = color;
    }
    
    public Color getAlternateRow_2_Color() {
        return itsAlternateRow_2_Color;
    }

// preferences for color of application control
    
    public void setApplicationColor(Color color) {
        itsApplicationColor = color;
    }
    
    public Color getApplicationColor() {
        return itsApplicationColor;
    }
    
// preferences for file chooser
    
    public void setFileChoserType(int i) {
        // Any int is accepted, including values that match neither chooser constant.
        itsFileChoserType = i;
    }
    
    public int getFileChoserType() {
        return itsFileChoserType;
    }

// application path; project and output paths are derived from it
    public void setApplicationPath(String p) {
        // The same base p feeds all three fields, which keeps project and output paths in step
        // with the application path. Calling setProjectPath or setOutputPath on their own
        // afterwards can make them point under a different base.
        itsAppPath = p;
        setProjectPath(p);
        setOutputPath(p);
    }
    
    /**
     * This returns the base directory only, without the project or output folder suffix.
     */
    public String getApplicationPath() {
        return itsAppPath;
    }

    /**
     * The argument is a base directory, not the finished path: setProjectPath("/work") stores
     * "/work" plus the separator plus the DEFAULT_PROJ_DIR value. Passing a path that already ends
     * in that folder appends it a second time.
     */
    public void setProjectPath(String p) {
        itsProjectPath = p + System.getProperty("file.separator") + FileBundle.getValue("DEFAULT_PROJ_DIR");
    }
    
    public String getProjectPath() {
        return itsProjectPath;
    }

    /**
     * As with setProjectPath, the argument is the base directory, and the OUT_FILES_FOLDER value
     * from FileBundle is appended after the platform separator.
     */
    public void setOutputPath(String p) {
        itsOutputPath = p + System.getProperty("file.separator") + FileBundle.getValue("OUT_FILES_FOLDER");
    }
    
    /**
     * This returns the stored string as derived at the last setOutputPath or setApplicationPath
     * call, or by the field initialiser; it is not recomputed here.
     */
    public String getOutputPath() {
        return itsOutputPath;
    }
}
