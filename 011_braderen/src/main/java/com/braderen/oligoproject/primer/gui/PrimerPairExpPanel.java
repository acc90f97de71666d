/*
 * Builds a two-tab set of checkboxes that chooses which primer and primer-pair values an export
 * includes. The boxes are seeded from a PrimerExpParameters object and their states are written
 * back to it. The constructor creates every checkbox from the parameter getters, then fills a
 * primer tab and a product tab. Two flags fixed at construction decide the labels, whether the
 * 3'end boxes exist, and whether a CpG column replaces the 3'end column. When the export is
 * confirmed, call setValues or setBeaconValues before getPrimerDBColsList and getHeaderList,
 * because only those calls build the column and header lists. Columns come from the supplied name
 * map, are prefixed with the table name, and are grouped pair first, then sense, then antisense.
 */
package com.braderen.oligoproject.primer.gui;

import com.braderen.common.primer.data.PrimerExpParameters;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.toolkit300.utility.VerticalFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * This panel is used in primer export window. It consists of primer and pair
 * tabbed panes and the those tabbed panes consists of checkbox to select the
 * parameter for export operation. If the checkbox is selected then respective
 * paramete will included for the export operation
 */
public class PrimerPairExpPanel extends JTabbedPane {
    /** This contains colulmn name fro slecting column to export*/
    private List itsPrimerDBColsList;
    /** This contins the column header*/
    private List itsHeaderList;

    //primer
    private JCheckBox itsStatusChkBox;
    /**
     * Primer-tab checkboxes, each created in initializeComponents with its checked state read from
     * the matching PrimerExpParameters getter. The four 3'end hairpin and self dimer boxes here,
     * like the two 3'end cross dimer boxes below, are created only when isInternalFreeEngs is
     * false and stay null otherwise. For that reason every method that touches them checks
     * !isInternalFreeEngs first.
     */
    private JCheckBox itsPrimerRatingChkBox;
    private JCheckBox itsPrimerPosChkBox;
    private JCheckBox itsPrimerLenChkBox;
    private JCheckBox itsPrimerTmChkBox;
    private JCheckBox itsMax3EndDGChkBox;
    private JCheckBox itsMinGCClampChkBox;
    private JCheckBox itsGCPercentChkBox;
    private JCheckBox itsHairpinDgChkBox;
    private JCheckBox itsHairpin3EndDgChkBox;
    private JCheckBox itsSelfDimerDgChkBox;
    private JCheckBox itsSelfDimer3EndDgChkBox;
    private JCheckBox itsHairpinBondsChkBox;
    private JCheckBox itsHairpin3EndBondsChkBox;
    private JCheckBox itsSelfDimerBondsChkBox;
    private JCheckBox itsSelf3EndDimerBondsChkBox;

    /**
     * Created in both modes and always placed at the top of the internal dimer column, ahead of
     * the max 3'end dG box.
     */
    private JCheckBox itsRunLenChkBox;

    // Pair
    private JCheckBox itsPairRatingChkBox;
    /**
     * Product-tab checkboxes. itsStatusChkBox is declared under the primer heading, but
     * productPanel places it on this tab. Together these boxes produce the pair-level columns,
     * which addSelColumn places ahead of every sense and antisense column.
     */
    private JCheckBox itsProdLengthChkBox;
    private JCheckBox itsAmbiguousBaseChkBox;
    private JCheckBox itsProductTmChkBox;
    private JCheckBox itsTaOptChkBox;

    // Primer crossdimer
    private JCheckBox itsCrossDimerDg3EndChkBox; //3'end crossdimer Dg
    private JCheckBox itsCrossDimerDgIntrChkBox; //internal crossdimer Dg
    private JCheckBox itsCrossDimerBonds3EndChkBox; //3'end crossdimer bonds
    private JCheckBox itsCrossDimerBondsIntrChkBox; //internal crossdimer bonds

    //CpG count of the oligo
    private JCheckBox itsNoOfCpGChkBox;

    /**
     * Fixed at construction. When true, the internal dimer, hairpin and cross dimer boxes get the
     * alternate label set, the six 3'end boxes are never created, and Ta opt moves to the
     * alignment column of the product tab. When false, the 3'end values can also be exported.
     */
    private boolean isInternalFreeEngs;
    //To indicate that the CpG count checkbox should be shown and exported
    private boolean isCpGCount;

    /**Instance of export dialog props,*/
    private PrimerExpParameters itsPPairExpProps;

    /**
     * Maps logical keys such as TABLENAME, SENSESEQBASE or PAIRRATING to database column names.
     * The values are read as plain Objects and joined into strings, so a missing key does not
     * throw; the text "null" ends up inside the column name instead.
     */
    protected HashMap itsColNamesHashMap;

    /**
     * Constructor for the PrimerPairExpPanel object
     *
     */
    public PrimerPairExpPanel(PrimerExpParameters ppExpProps, boolean internalFreeEngs,
                              HashMap colNamesHashMap) {
        // These three fields must be set before initializeComponents, which reads the parameter
        // object for initial states and the mode flag for labels and for which boxes to create.
        // This constructor leaves isCpGCount false, so the primer tab shows the 3'end column and
        // addSelColumn never exports CpG counts.
        itsColNamesHashMap = colNamesHashMap;
        itsPPairExpProps = ppExpProps;
        isInternalFreeEngs  = internalFreeEngs;
        // Must run before the panel builders below, which add the checkbox fields to their columns
        // and would otherwise find them still null.
        initializeComponents();
        // The primer tab is added first and the product tab second, so they sit at tab indexes 0
        // and 1; both titles come from MenuBundle.
        add(MenuBundle.getValue("PRIMER_BORDER_TITLE"),
                     primerPanel());
        add(MenuBundle.getValue("PRODUCT_BORDER_TITLE"),
                     productPanel());
    }

    /**
     * Same as the first constructor, but also records cpGCount. When that flag is true, the primer
     * tab swaps the 3'end column for a CpG column, and addSelColumn exports sense and antisense
     * CpG counts if that box is checked.
     */
    public PrimerPairExpPanel(PrimerExpParameters ppExpProps, boolean internalFreeEngs,
            HashMap colNamesHashMap, boolean cpGCount) {
        itsColNamesHashMap = colNamesHashMap;
        itsPPairExpProps = ppExpProps;
        isInternalFreeEngs = internalFreeEngs;
        // Must be set before primerPanel is called below, because primerPanel reads it to choose
        // the third column.
        isCpGCount = cpGCount;
        initializeComponents();
        add(MenuBundle.getValue("PRIMER_BORDER_TITLE"),
                     primerPanel());
        add(MenuBundle.getValue("PRODUCT_BORDER_TITLE"),
                     productPanel());
    }

    /**Method to display primer Checkboxes.
     * @return JPanel
     */
    protected JPanel primerPanel() {
        // Lays out up to three columns side by side: basic primer properties, internal dimer and
        // hairpin values, and then either the 3'end values or the CpG count. Four column panels
        // are built here, but only three are added to the result.
        JPanel primerRatPanel = new JPanel();
        JPanel primer3EndHpDimerPanel = new JPanel();
        JPanel primerInternalDimerPanel = new JPanel();
        JPanel cpGPanel = new JPanel();

        primerRatPanel.setLayout(new VerticalFlowLayout());
        primer3EndHpDimerPanel.setLayout(new VerticalFlowLayout());
        primerInternalDimerPanel.setLayout(new VerticalFlowLayout());
        cpGPanel.setLayout(new VerticalFlowLayout());

        // The basic column is the same in both modes: rating, position, length, Tm, GC percent,
        // then GC clamp, in that visual order.
        primerRatPanel.add(itsPrimerRatingChkBox);
        primerRatPanel.add(itsPrimerPosChkBox);
        primerRatPanel.add(itsPrimerLenChkBox);
        primerRatPanel.add(itsPrimerTmChkBox);
        primerRatPanel.add(itsGCPercentChkBox);
        primerRatPanel.add(itsMinGCClampChkBox);

        JPanel primerExportPanel = new JPanel();
        primerExportPanel.setLayout(new VerticalFlowLayout());
        // Both branches put run length and max 3'end dG at the top of the internal column. Only
        // the non-internal branch fills the 3'end column, because in internal mode those four
        // boxes are null.
        if (!isInternalFreeEngs) {
            primerInternalDimerPanel.add(itsRunLenChkBox);
            primerInternalDimerPanel.add(itsMax3EndDGChkBox);
            primer3EndHpDimerPanel.add(itsSelfDimer3EndDgChkBox);
            primer3EndHpDimerPanel.add(itsSelf3EndDimerBondsChkBox);
            primer3EndHpDimerPanel.add(itsHairpin3EndDgChkBox);
            primer3EndHpDimerPanel.add(itsHairpin3EndBondsChkBox);
        } else {
            primerInternalDimerPanel.add(itsRunLenChkBox);
            primerInternalDimerPanel.add(itsMax3EndDGChkBox);
        }

        // Shared by both modes. Only the label text differs, and that was chosen in
        // initializeComponents.
        primerInternalDimerPanel.add(itsSelfDimerDgChkBox);
        primerInternalDimerPanel.add(itsSelfDimerBondsChkBox);
        primerInternalDimerPanel.add(itsHairpinDgChkBox);
        primerInternalDimerPanel.add(itsHairpinBondsChkBox);

        // The CpG box is placed in cpGPanel in every case, but cpGPanel is shown only when
        // isCpGCount is true.
        cpGPanel.add(itsNoOfCpGChkBox);
        JPanel primerExportresultPanel = new JPanel();
        // X_AXIS places the columns left to right in the order they are added below.
        primerExportresultPanel.setLayout(new BoxLayout(
                primerExportresultPanel, BoxLayout.X_AXIS)); //Ver panels will be adjucent to each other
        primerExportresultPanel.add(primerRatPanel);
        primerExportresultPanel.add(primerInternalDimerPanel);
        // The CpG panel takes the place of the 3'end panel when CpG count is shown
        if(!isCpGCount) {
           // With internalFreeEngs false and cpGCount false, the third column holds self dimer
           // 3'end dG, self dimer 3'end bonds, hairpin 3'end dG and hairpin 3'end bonds. With
           // internalFreeEngs true, this column was given no boxes and is added empty.
           primerExportresultPanel.add(primer3EndHpDimerPanel);
        } else {
            primerExportresultPanel.add(cpGPanel);
        }
        return primerExportresultPanel;
    }

    /**Method to display product Checkboxes.
     * @return JPanel
     */
    protected JPanel productPanel() {
        // Builds two columns: status and pair values on the left, alignment and cross dimer values
        // on the right. Which column gets the Ta opt box depends on the mode.
        JPanel prodStatusRatPanel = new JPanel();
        prodStatusRatPanel.setLayout(new VerticalFlowLayout());
        prodStatusRatPanel.add(itsStatusChkBox);
        prodStatusRatPanel.add(itsPairRatingChkBox);
        prodStatusRatPanel.add(itsProdLengthChkBox);
        prodStatusRatPanel.add(itsProductTmChkBox);

        JPanel alignmentPanel = new JPanel();
        // Non-internal mode gives the right column ambiguous bases, 3'end cross dimer dG and 3'end
        // cross dimer bonds. Internal mode puts Ta opt and ambiguous bases there instead, since no
        // 3'end cross dimer boxes exist.
        if (!isInternalFreeEngs) {
            prodStatusRatPanel.add(itsTaOptChkBox);
            alignmentPanel.add(itsAmbiguousBaseChkBox);
            alignmentPanel.add(itsCrossDimerDg3EndChkBox);
            alignmentPanel.add(itsCrossDimerBonds3EndChkBox);
        } else {
            alignmentPanel.add(itsTaOptChkBox);
            alignmentPanel.add(itsAmbiguousBaseChkBox);
        }
        alignmentPanel.setLayout(new VerticalFlowLayout());
        // In both modes the internal cross dimer dG and bonds boxes come last in the right column.
        alignmentPanel.add(itsCrossDimerDgIntrChkBox);
        alignmentPanel.add(itsCrossDimerBondsIntrChkBox);

        JPanel productExportPanel = new JPanel();
        productExportPanel.setLayout(new BoxLayout(productExportPanel,
                BoxLayout.X_AXIS)); //Hor panels will be adjucent to each other
        // Left column first, then the alignment column, so the status column sits at the left edge
        // of the tab.
        productExportPanel.add(prodStatusRatPanel);
        productExportPanel.add(alignmentPanel);
        return productExportPanel;
    }

    /**Method to instantiate the components and setting their state.
     */
    private void initializeComponents() {

        // Primer

        //Getting Status value from the user selection
        itsStatusChkBox = new JCheckBox(MenuBundle.getValue("STATUS_CHKBOX"),
                                        itsPPairExpProps.isProdQuality());
        // Each box below takes its label from MenuBundle and its checked state from the matching
        // itsPPairExpProps getter. Because setValues writes the states back to the same object, a
        // later panel built from that object shows the previous choices. The mnemonic gives each
        // box a keyboard shortcut letter.
        itsStatusChkBox.setMnemonic('Q');
        //Getting rating value from the user selection
        itsPrimerRatingChkBox = new JCheckBox(MenuBundle.getValue("RATING_CHKBOX"),
                itsPPairExpProps.isRating());
        itsPrimerRatingChkBox.setMnemonic('R');
        //Getting position value from the user selection
        itsPrimerPosChkBox = new JCheckBox(MenuBundle.getValue("POS_CHKBOX"),
                                           itsPPairExpProps.isPosition());
        itsPrimerPosChkBox.setMnemonic('N');
        //getting length value from the user selection
        itsPrimerLenChkBox = new JCheckBox(MenuBundle.getValue("LEN_CHKBOX"),
                                           itsPPairExpProps.isLength());
        itsPrimerLenChkBox.setMnemonic('L');
        //Getting tm value from the user selection
        itsPrimerTmChkBox = new JCheckBox(MenuBundle.getValue("TM_CHKBOX"),
                                          itsPPairExpProps.isTM());
        itsPrimerTmChkBox.setMnemonic('T');
        //getting the gc% from the user selection
        itsGCPercentChkBox = new JCheckBox(MenuBundle.getValue("GC_PER_CHKBOX"),
                                           itsPPairExpProps.isGCPer());
        itsGCPercentChkBox.setMnemonic('G');
        //Getting GC clamp from the user selection
        itsMinGCClampChkBox = new JCheckBox(MenuBundle.getValue("GC_CLAMP_CHKBOX"),
                                            itsPPairExpProps.isGCClamp());
        itsMinGCClampChkBox.setMnemonic('M');

       //Getting run length from the user selection
        itsRunLenChkBox = new JCheckBox(MenuBundle.getValue("RUNREPEAT_CHKBOX"),
                                        itsPPairExpProps.isRunLength());
        // Created in both modes, since the run length box appears on the primer tab either way.
        itsRunLenChkBox.setMnemonic('U');

        //getting the dg value from the user selection
        itsMax3EndDGChkBox = new JCheckBox(MenuBundle.getValue("3END_MAX_CHKBOX"),
                                           itsPPairExpProps.is3EndMaxDg());
        // Also created in both modes. Its value is stored through setIs3EndMaxDg by setValues
        // whether or not the 3'end column exists.
        itsMax3EndDGChkBox.setMnemonic('X');

        // product properties

        //getting rating value from the user selection
        itsPairRatingChkBox = new JCheckBox(MenuBundle.getValue("PROD_RATING_CHKBOX"),
                                            itsPPairExpProps.isProdRating());
        // Product-tab boxes start here, still seeded from the same parameter object, using the
        // product getters.
        itsPairRatingChkBox.setMnemonic('T');

        //getiing product length from the user selection
        itsProdLengthChkBox = new JCheckBox(MenuBundle.getValue("PROD_LEN_CHKBOX"),
                                            itsPPairExpProps.isProdLength());
        itsProdLengthChkBox.setMnemonic('L');

        //getting product tm from the user selection
        itsProductTmChkBox = new JCheckBox(MenuBundle.getValue("PRODUCTTM_CHKBOX"),
                                           itsPPairExpProps.isProdTm());
        itsProductTmChkBox.setMnemonic('M');

        //getting optimal Ta from the user selection
        itsTaOptChkBox = new JCheckBox(MenuBundle.getValue("PRODUCT_TA_CHKBOX"),
                                       itsPPairExpProps.isProdTaOpt());
        itsTaOptChkBox.setMnemonic('O');

        //getting the value of ambiguous base from the user selection
        itsAmbiguousBaseChkBox = new JCheckBox(MenuBundle.getValue(
                "AMBIGUOUSBASES_CHKBOX"),
                                               itsPPairExpProps.isNoOfAmbiguousBases());
        itsAmbiguousBaseChkBox.setMnemonic('B');

        // Created whatever the value of isCpGCount, so setValues and selectAllPrimers can read and
        // set it even when the box is not on screen.
        itsNoOfCpGChkBox = new JCheckBox(MenuBundle.getValue("CPG_COUNT_CHKBOX"),
                itsPPairExpProps.isCpGCount());
        itsNoOfCpGChkBox.setMnemonic('O');

        // Internal free enegies appeared in primer and product heading
        if (isInternalFreeEngs) {
            itsHairpinDgChkBox = new JCheckBox(MenuBundle.getValue(
                    "HAIRPIN_DG_CHKBOX"),
                                               itsPPairExpProps.isInternalHairpinDg());
            itsHairpinBondsChkBox = new JCheckBox(MenuBundle.getValue(
                    "HAIRPIN_BOND_DG_CHKBOX"),
                                               itsPPairExpProps.isInternalHairpinBonds());
            itsSelfDimerDgChkBox = new JCheckBox(MenuBundle.getValue(
                    "SELFDIMER_DG_CHKBOX"),
                                                 itsPPairExpProps.isInternalSelfDimerDg());
            itsSelfDimerBondsChkBox = new JCheckBox(MenuBundle.getValue(
                    "SELFDIMER_BOND_CHKBOX"),
                                                 itsPPairExpProps.isInternalSelfDimerBonds());
            itsCrossDimerDgIntrChkBox = new JCheckBox(MenuBundle.getValue(
                    "PRIMER_CROSSDIMER_DG_CHKBOX"),
                                                 itsPPairExpProps.isInternalCrossDimerDg());
            itsCrossDimerBondsIntrChkBox = new JCheckBox(MenuBundle.getValue(
                    "CROSSDIMERS_BONDS_CHKBOX"),
                                                 itsPPairExpProps.isInternalCrossDimerBonds());

            // Mnemonics for the internal-mode labels. The non-internal branch assigns its own
            // letters to the same boxes.
            itsHairpinDgChkBox.setMnemonic('P');
            itsHairpinBondsChkBox.setMnemonic('B');
            itsSelfDimerDgChkBox.setMnemonic('F');
            itsSelfDimerBondsChkBox.setMnemonic('E');
            itsCrossDimerDgIntrChkBox.setMnemonic('R');
            itsCrossDimerBondsIntrChkBox.setMnemonic('N');
        } else {
            //getting the hairpin DG from the user selection
            itsHairpinDgChkBox = new JCheckBox(MenuBundle.getValue("HAIRPIN_CHKBOX"),
                                               itsPPairExpProps.isInternalHairpinDg());
            // Non-internal labels for the internal boxes. The label keys differ from the
            // internal-mode branch, but the checked state comes from the same getters.
            itsHairpinBondsChkBox = new JCheckBox(MenuBundle.getValue(
                    "HAIRPIN_BOND_CHKBOX"),
                                                  itsPPairExpProps.isInternalHairpinBonds());
            itsSelfDimerDgChkBox = new JCheckBox(MenuBundle.getValue(
                    "SELFDIMER_CHKBOX"),
                                                 itsPPairExpProps.isInternalSelfDimerDg());
            itsSelfDimerBondsChkBox = new JCheckBox(MenuBundle.getValue(
                    "MAX_SELFDIMER_CHKBOX"),
                                                    itsPPairExpProps.isInternalSelfDimerBonds());
            itsCrossDimerDgIntrChkBox = new JCheckBox(MenuBundle.getValue(
                    "INT_PRIMERCROSSDIMESR_DG_CHKBOX"),
                    itsPPairExpProps.isInternalCrossDimerDg());
            itsCrossDimerBondsIntrChkBox = new JCheckBox(MenuBundle.getValue(
                    "INT_CROSSDIMER_BONDS_CHKBOX"),
                    itsPPairExpProps.isInternalCrossDimerBonds());

            itsHairpinDgChkBox.setMnemonic('I');
            itsHairpinBondsChkBox.setMnemonic('O');
            itsSelfDimerDgChkBox.setMnemonic('F');
            itsSelfDimerBondsChkBox.setMnemonic('D');
            itsCrossDimerDgIntrChkBox.setMnemonic('R');
            itsCrossDimerBondsIntrChkBox.setMnemonic('N');

            //getting the crossdimer bonds at the 3 end
            itsCrossDimerBonds3EndChkBox = new JCheckBox(MenuBundle.getValue(
                    "CROSSDIMER_BONDS_CHKBOX"), itsPPairExpProps.is3EndCrossDimerBonds());
            //getting the crossdimer dg at the 3 end
            itsCrossDimerDg3EndChkBox = new JCheckBox(MenuBundle.getValue(
                    "PRIMERCROSSDIMESR_DG_CHKBOX"), itsPPairExpProps.is3EndCrossDimerDg());

            // The 3'end self dimer and hairpin boxes read the is3End... getters, which are
            // separate from the internal getters used above for boxes of the same kind. These four
            // boxes and the two 3'end cross dimer boxes exist only in this branch.
            itsSelfDimer3EndDgChkBox = new JCheckBox(MenuBundle.getValue(
                    "3ENDDIMERDG_CHKBOX"), itsPPairExpProps.is3EndSelfDimerDg());

            itsSelf3EndDimerBondsChkBox = new JCheckBox(MenuBundle.getValue(
                    "3ENDDIMERBOND_CHKBOX"), itsPPairExpProps.is3EndSelfDimerBonds());

            itsHairpin3EndDgChkBox = new JCheckBox(MenuBundle.getValue(
                    "3ENDHPDG_CHKBOX"), itsPPairExpProps.is3EndHairpinDg());

            itsHairpin3EndBondsChkBox = new JCheckBox(MenuBundle.getValue(
                    "3ENDHPBOND_CHKBOX"), itsPPairExpProps.is3EndHairpinBonds());

            // Mnemonics for the six 3'end boxes, set only here because the boxes exist only in
            // non-internal mode.
            itsCrossDimerBonds3EndChkBox.setMnemonic('E');
            itsCrossDimerDg3EndChkBox.setMnemonic('I');
            itsSelfDimer3EndDgChkBox.setMnemonic('3');
            itsSelf3EndDimerBondsChkBox.setMnemonic('E');
            itsHairpin3EndDgChkBox.setMnemonic('P');
            itsHairpin3EndBondsChkBox.setMnemonic('B');
        }
    } //END of initializeComponents

    /**This method will set the values.
     */
    public void setValues() {
        // Rebuilds the column and header lists from the current checkbox states, then copies each
        // state into the parameter object. That object is the same instance passed to the
        // constructor, so the caller sees the new flags.
        addSelColumn();
        itsPPairExpProps.setIsProdQuality(itsStatusChkBox.isSelected());
        itsPPairExpProps.setIsRating(itsPrimerRatingChkBox.isSelected());
        itsPPairExpProps.setIsPosition(itsPrimerPosChkBox.isSelected());
        itsPPairExpProps.setIsLength(itsPrimerLenChkBox.isSelected());
        itsPPairExpProps.setIsTM(itsPrimerTmChkBox.isSelected());
        itsPPairExpProps.setIsGCPer(itsGCPercentChkBox.isSelected());
        itsPPairExpProps.setIsGCClamp(itsMinGCClampChkBox.isSelected());
        // Stored in both modes, because the max 3'end dG box exists in both.
        itsPPairExpProps.setIs3EndMaxDg(itsMax3EndDGChkBox.isSelected());
        // Internal freeenegs
        itsPPairExpProps.setIsInternalHairpinDg(itsHairpinDgChkBox.isSelected());
        itsPPairExpProps.setIsInternalHairpinBonds(itsHairpinBondsChkBox.
                isSelected());

        itsPPairExpProps.setIsInternalSelfDimerDg(itsSelfDimerDgChkBox.isSelected());
        itsPPairExpProps.setIsInternalSelfDimerBonds(itsSelfDimerBondsChkBox.
                isSelected());
        itsPPairExpProps.setIsInternalCrossDimerDg(itsCrossDimerDgIntrChkBox.
                isSelected());
        itsPPairExpProps.setIsInternalCrossDimerBonds(itsCrossDimerBondsIntrChkBox.
                isSelected());
        itsPPairExpProps.setIsRunLength(itsRunLenChkBox.isSelected());

        // Primerpair properties
        itsPPairExpProps.setIsProdTm(itsProductTmChkBox.isSelected());
        itsPPairExpProps.setIsProdTaOpt(itsTaOptChkBox.isSelected());
        itsPPairExpProps.setIsProdRating(itsPairRatingChkBox.isSelected());
        itsPPairExpProps.setIsProdLength(itsProdLengthChkBox.isSelected());
        itsPPairExpProps.setIsNoOfAmbiguousBases(itsAmbiguousBaseChkBox.
            isSelected());
        // Stored whatever the value of isCpGCount. With the first constructor the box is hidden,
        // so its value only changes through selectAllPrimers.
        itsPPairExpProps.setIsCpGCount(itsNoOfCpGChkBox.isSelected());
        // The 3'end boxes are null in internal mode, so their flags are written only here. In
        // internal mode the stored 3'end flags keep whatever values the parameter object already
        // held.
        if (!isInternalFreeEngs) {
            // 3end free engs
            itsPPairExpProps.setIs3EndHairpinDg(itsHairpin3EndDgChkBox.
                    isSelected());
            itsPPairExpProps.setIs3EndHairpinBonds(itsHairpin3EndBondsChkBox.
                    isSelected());
            itsPPairExpProps.setIs3EndSelfDimerDg(itsSelfDimer3EndDgChkBox.
                    isSelected());
            itsPPairExpProps.setIs3EndSelfDimerBonds(itsSelf3EndDimerBondsChkBox.
                    isSelected());
            itsPPairExpProps.setIs3EndCrossDimerDg(itsCrossDimerDg3EndChkBox.
                    isSelected());
            itsPPairExpProps.setIs3EndCrossDimerBonds(itsCrossDimerBonds3EndChkBox.
                    isSelected());
        }
    }

    /**This method will set the values.
     */
    public void setBeaconValues() {
        // Does the same state copy as setValues, but builds the lists with addSelBeaconColumn and
        // never writes the CpG flag, leaving it at its current value in the parameter object.
        addSelBeaconColumn();
        itsPPairExpProps.setIsProdQuality(itsStatusChkBox.isSelected());
        itsPPairExpProps.setIsRating(itsPrimerRatingChkBox.isSelected());
        itsPPairExpProps.setIsPosition(itsPrimerPosChkBox.isSelected());
        itsPPairExpProps.setIsLength(itsPrimerLenChkBox.isSelected());
        itsPPairExpProps.setIsTM(itsPrimerTmChkBox.isSelected());
        itsPPairExpProps.setIsGCPer(itsGCPercentChkBox.isSelected());
        itsPPairExpProps.setIsGCClamp(itsMinGCClampChkBox.isSelected());
        itsPPairExpProps.setIs3EndMaxDg(itsMax3EndDGChkBox.isSelected());
        // Internal freeenegs
        itsPPairExpProps.setIsInternalHairpinDg(itsHairpinDgChkBox.isSelected());
        itsPPairExpProps.setIsInternalHairpinBonds(itsHairpinBondsChkBox.
                isSelected());

        itsPPairExpProps.setIsInternalSelfDimerDg(itsSelfDimerDgChkBox.isSelected());
        itsPPairExpProps.setIsInternalSelfDimerBonds(itsSelfDimerBondsChkBox.
                isSelected());
        itsPPairExpProps.setIsInternalCrossDimerDg(itsCrossDimerDgIntrChkBox.
                isSelected());
        itsPPairExpProps.setIsInternalCrossDimerBonds(itsCrossDimerBondsIntrChkBox.
                isSelected());
        itsPPairExpProps.setIsRunLength(itsRunLenChkBox.isSelected());

        // Primerpair properties
        itsPPairExpProps.setIsProdTm(itsProductTmChkBox.isSelected());
        itsPPairExpProps.setIsProdTaOpt(itsTaOptChkBox.isSelected());
        itsPPairExpProps.setIsProdRating(itsPairRatingChkBox.isSelected());
        itsPPairExpProps.setIsProdLength(itsProdLengthChkBox.isSelected());
        itsPPairExpProps.setIsNoOfAmbiguousBases(itsAmbiguousBaseChkBox.
            isSelected());
        // Guarded for the same reason as in setValues: the six 3'end boxes exist only in
        // non-internal mode.
        if (!isInternalFreeEngs) {
            // 3end free engs
            itsPPairExpProps.setIs3EndHairpinDg(itsHairpin3EndDgChkBox.
                    isSelected());
            itsPPairExpProps.setIs3EndHairpinBonds(itsHairpin3EndBondsChkBox.
                    isSelected());
            itsPPairExpProps.setIs3EndSelfDimerDg(itsSelfDimer3EndDgChkBox.
                    isSelected());
            itsPPairExpProps.setIs3EndSelfDimerBonds(itsSelf3EndDimerBondsChkBox.
                    isSelected());
            itsPPairExpProps.setIs3EndCrossDimerDg(itsCrossDimerDg3EndChkBox.
                    isSelected());
            itsPPairExpProps.setIs3EndCrossDimerBonds(itsCrossDimerBonds3EndChkBox.
                    isSelected());
        }
    }

    /**This method will select all primer checkboxes.
     *@param isSelected
     */
    public void selectAllPrimers(boolean isSelected) {
        // Sets every primer-tab box to the given state, including the CpG box even when it is
        // hidden. Only the checkboxes change; the parameter object and the column lists stay as
        // they are until setValues or setBeaconValues runs. The status box is handled by
        // selectAllProduct.
        itsPrimerRatingChkBox.setSelected(isSelected);
        itsPrimerPosChkBox.setSelected(isSelected);
        itsGCPercentChkBox.setSelected(isSelected);
        itsHairpinBondsChkBox.setSelected(isSelected);
        itsHairpinDgChkBox.setSelected(isSelected);
        itsMax3EndDGChkBox.setSelected(isSelected);
        itsMinGCClampChkBox.setSelected(isSelected);
        itsPrimerLenChkBox.setSelected(isSelected);
        itsPrimerTmChkBox.setSelected(isSelected);
        itsRunLenChkBox.setSelected(isSelected);
        itsSelfDimerBondsChkBox.setSelected(isSelected);
        itsSelfDimerDgChkBox.setSelected(isSelected);
        itsNoOfCpGChkBox.setSelected(isSelected);

        // These four boxes are null in internal mode, hence the guard.
        if (!isInternalFreeEngs) {
            itsSelfDimer3EndDgChkBox.setSelected(isSelected);
            itsSelf3EndDimerBondsChkBox.setSelected(isSelected);
            itsHairpin3EndDgChkBox.setSelected(isSelected);
            itsHairpin3EndBondsChkBox.setSelected(isSelected);
        }
    }

    /**This method will select all Product checkboxes.
     *@param isSelected
     */
    public void selectAllProduct(boolean isSelected) {
        // Sets every product-tab box, including status and Ta opt, to the given state. The
        // parameter object is not touched until setValues or setBeaconValues runs.
        itsStatusChkBox.setSelected(isSelected);
        itsPairRatingChkBox.setSelected(isSelected);
        itsProdLengthChkBox.setSelected(isSelected);
        itsAmbiguousBaseChkBox.setSelected(isSelected);
        itsCrossDimerBondsIntrChkBox.setSelected(isSelected);
        itsCrossDimerDgIntrChkBox.setSelected(isSelected);
        itsProductTmChkBox.setSelected(isSelected);
        itsTaOptChkBox.setSelected(isSelected);

        // The 3'end cross dimer boxes exist only in non-internal mode.
        if (!isInternalFreeEngs) {
            itsCrossDimerBonds3EndChkBox.setSelected(isSelected);
            itsCrossDimerDg3EndChkBox.setSelected(isSelected);
        }
    }

    /**This method will add columns
     */
    protected void addSelColumn() {
        // Starts new lists on every call, so repeated calls never accumulate columns. Each section
        // keeps one list of column names and one of header texts. Every column add below is paired
        // with one header add, so both final lists have the same length and the header at index i
        // labels the column at index i.
        itsHeaderList = new ArrayList();
        // INFO: For headers ORDER is important.
        List senseHeaderList = new ArrayList();
        List antiSenseHeaderList = new ArrayList();
        List primerPairHeaderList = new ArrayList();
        List senseCustomList = new ArrayList();
        List antiSenseCustomList = new ArrayList();
        List primerPairCustomList = new ArrayList();
        itsPrimerDBColsList = new ArrayList();
        // Every column name gets this prefix. For example, if TABLENAME gave T and SENSERATING
        // gave SR, the sense rating column would be T.SR.
        String tableName = itsColNamesHashMap.get("TABLENAME") + ".";
        // The sequence columns are added unconditionally and first. The sense and antisense
        // sections therefore always start with their sequence and never come out empty.
        senseCustomList.add(tableName + itsColNamesHashMap.get(
                "SENSESEQBASE"));
        antiSenseCustomList.add(tableName + itsColNamesHashMap.get(
                "ANTISEQBASE"));
        senseHeaderList.add(MenuBundle.getValue("EXPORT_SENSE_SEQ"));
        antiSenseHeaderList.add(MenuBundle.getValue(
                "EXPORT_ANTI_SENSE_SEQ"));
        // Each selected primer property adds one sense and one antisense column under the same
        // header text, so that header appears twice in the export, once in each strand section.
        if (itsPrimerRatingChkBox.isSelected()) {
            senseCustomList.add(tableName + itsColNamesHashMap.get(
                    "SENSERATING"));
            antiSenseCustomList.add(tableName + itsColNamesHashMap.
                    get("ANTIRATING"));
            senseHeaderList.add(MenuBundle.getValue("EXPORT_RATING"));
            antiSenseHeaderList.add(MenuBundle.getValue(
                    "EXPORT_RATING"));
        }
        if (itsPrimerPosChkBox.isSelected()) {
            senseCustomList.add(tableName + itsColNamesHashMap.get(
                    "SENSEPOS"));
            antiSenseCustomList.add(tableName + itsColNamesHashMap.
                    get("ANTIPOS"));
            senseHeaderList.add(MenuBundle.getValue("EXPORT_POS"));
            antiSenseHeaderList.add(MenuBundle.getValue(
                    "EXPORT_POS"));
        }
        if (itsPrimerLenChkBox.isSelected()) {
            senseCustomList.add(tableName + itsColNamesHashMap.get(
                    "SENSELENGTH"));
            antiSenseCustomList.add(tableName + itsColNamesHashMap.
                    get("ANTILENGTH"));
            senseHeaderList.add(MenuBundle.getValue("EXPORT_LENGTH"));
            antiSenseHeaderList.add(MenuBundle.getValue(
                    "EXPORT_LENGTH"));
        }

        // CpG count columns, only when the CpG count option is shown
        if(isCpGCount) {
            // Placed after length and before Tm. The sense section order is therefore sequence,
            // rating, position, length, CpG, Tm, GC percent, and so on.
            if (itsNoOfCpGChkBox.isSelected()) {
                senseCustomList.add(tableName + itsColNamesHashMap.get("SENSECGCOUNT"));
                antiSenseCustomList.add(tableName + itsColNamesHashMap.get("ANTISENSECGCOUNT"));
                senseHeaderList.add(MenuBundle.getValue("METHYL_CG_COUNT"));
                antiSenseHeaderList.add(MenuBundle.getValue("METHYL_CG_COUNT"));
            }
        }

        if (itsPrimerTmChkBox.isSelected()) {
            senseCustomList.add(tableName + itsColNamesHashMap.get(
                    "SENSETM"));
            antiSenseCustomList.add(tableName + itsColNamesHashMap.
                                    get("ANTITM"));
            senseHeaderList.add(MenuBundle.getValue("EXPORT_TM"));
            antiSenseHeaderList.add(MenuBundle.getValue("EXPORT_TM"));
        }
        if (itsGCPercentChkBox.isSelected()) {
            senseCustomList.add(tableName + itsColNamesHashMap.get(
                    "SENSEGCPER"));
            antiSenseCustomList.add(tableName + itsColNamesHashMap.
                                    get("ANTISENSEGCPER"));
            senseHeaderList.add(MenuBundle.getValue("EXPORT_GC_PER"));
            antiSenseHeaderList.add(MenuBundle.getValue(
                    "EXPORT_GC_PER"));
        }
        if (itsMinGCClampChkBox.isSelected()) {
            senseCustomList.add(tableName + itsColNamesHashMap.get(
                    "SENSEGCCLAMP"));
            antiSenseCustomList.add(tableName + itsColNamesHashMap.
                    get("ANTIGCCLAMP"));
            senseHeaderList.add(MenuBundle.getValue("EXPORT_GC_CLAMP"));
            antiSenseHeaderList.add(MenuBundle.getValue(
                    "EXPORT_GC_CLAMP"));
        }
        if (itsMax3EndDGChkBox.isSelected()) {
            senseCustomList.add(tableName + itsColNamesHashMap.get(
                    "SENSE3ENDDG"));
            antiSenseCustomList.add(tableName + itsColNamesHashMap.
                                    get("ANTI3ENDDG"));
            senseHeaderList.add(MenuBundle.getValue(
                    "EXPORT_MAX_3END_DG"));
            antiSenseHeaderList.add(MenuBundle.getValue(
                    "EXPORT_MAX_3END_DG"));
        }
        //Adding Internal Self dimer Dg
        if (itsSelfDimerDgChkBox.isSelected()) {
            senseCustomList.add(tableName + itsColNamesHashMap.get(
                    "SENSEDIMERDGINTR"));
            antiSenseCustomList.add(tableName + itsColNamesHashMap.
                    get("ANTIDIMERDGINTR"));
            senseHeaderList.add(MenuBundle.getValue(
                    "EXPORT_DIMER_DG_INT"));
            antiSenseHeaderList.add(MenuBundle.getValue(
                    "EXPORT_DIMER_DG_INT"));
        }
        //Adding Internal Hairpin Dg
        if (itsHairpinDgChkBox.isSelected()) {
            senseCustomList.add(tableName + itsColNamesHashMap.get(
                    "SENSEHPDGINTR"));
            antiSenseCustomList.add(tableName + itsColNamesHashMap.
                    get("ANTIHPDGINTR"));
            senseHeaderList.add(MenuBundle.getValue(
                    "EXPORT_HP_DG_INT"));
            antiSenseHeaderList.add(MenuBundle.getValue(
                    "EXPORT_HP_DG_INT"));

        }
        //Adding internal Hairpin Bonds
        if (itsHairpinBondsChkBox.isSelected()) {
            senseCustomList.add(tableName + itsColNamesHashMap.get(
                    "SENSEHPBONDINTR"));
            antiSenseCustomList.add(tableName + itsColNamesHashMap.
                                    get("ANTIHPBONDINTR"));
            senseHeaderList.add(MenuBundle.getValue(
                    "EXPORT_HP_BOND_INT"));
            antiSenseHeaderList.add(MenuBundle.getValue(
                    "EXPORT_HP_BOND_INT"));
        }
        //Adding Internal SelfDimer Bonds
        if (itsSelfDimerBondsChkBox.isSelected()) {
            senseCustomList.add(tableName + itsColNamesHashMap.get(
                    "SENSEDIMERBONDINTR"));
            antiSenseCustomList.add(tableName + itsColNamesHashMap.
                                    get("ANTIDIMERBONDINTR"));
            senseHeaderList.add(MenuBundle.getValue(
                    "EXPORT_DIMER_BOND_INT"));
            antiSenseHeaderList.add(MenuBundle.getValue(
                    "EXPORT_DIMER_BOND_INT"));
        }
        if (itsRunLenChkBox.isSelected()) {
            senseCustomList.add(tableName + itsColNamesHashMap.get(
                    "SENSERUNLENGTH"));
            antiSenseCustomList.add(tableName + itsColNamesHashMap.
                                    get("ANTIRUNLENGTH"));
            senseHeaderList.add(MenuBundle.getValue("EXPORT_RUN_LEN"));
            antiSenseHeaderList.add(MenuBundle.getValue(
                    "EXPORT_RUN_LEN"));
        }

        //ADDING PRIMERPAIR HEADERS AND COLSLIST
        if (itsStatusChkBox.isSelected()) {
            // The pair section has no fixed column. If no product box is checked this list stays
            // empty, and the export starts directly with the sense sequence.
            primerPairCustomList.add(tableName + itsColNamesHashMap.get(
                    "STATUS"));
            primerPairHeaderList.add(MenuBundle.getValue("EXPORT_PAIR_STATUS"));
        }
        if (itsPairRatingChkBox.isSelected()) {
            primerPairCustomList.add(tableName + itsColNamesHashMap.get(
                    "PAIRRATING"));
            primerPairHeaderList.add(MenuBundle.getValue("EXPORT_PAIR_RATING"));
        }
        if (itsProdLengthChkBox.isSelected()) {
            primerPairCustomList.add(tableName + itsColNamesHashMap.get(
                    "PRODLENGTH"));
            primerPairHeaderList.add(MenuBundle.getValue("EXPORT_PROD_LENGTH"));
        }
        if (itsProductTmChkBox.isSelected()) {
            primerPairCustomList.add(tableName + itsColNamesHashMap.get(
                    "PRODTM"));
            primerPairHeaderList.add(MenuBundle.getValue("EXPORT_PROD_TM"));
        }
        if (itsTaOptChkBox.isSelected()) {
            primerPairCustomList.add(tableName + itsColNamesHashMap.get(
                    "PRODTAOPT"));
            primerPairHeaderList.add(MenuBundle.getValue("EXPORT_PROD_TA"));
        }
        if (itsCrossDimerDgIntrChkBox.isSelected()) {
            primerPairCustomList.add(tableName + itsColNamesHashMap.get(
                    "CROSSDIMERDGINTR"));
            primerPairHeaderList.add(MenuBundle.getValue(
                    "EXPORT_CROSS_DIMER_INTR_DG"));
        }
        if (itsCrossDimerBondsIntrChkBox.isSelected()) {
            primerPairCustomList.add(tableName + itsColNamesHashMap.get(
                    "CROSSDIMERBONDSINTR"));
            primerPairHeaderList.add(MenuBundle.getValue(
                    "EXPORT_CROSS_DIMER_INTR_BOND"));
        }

        if (itsAmbiguousBaseChkBox.isSelected()) {
            primerPairCustomList.add(tableName + itsColNamesHashMap.get(
                    "AMBIGUOUSBASES"));
            primerPairHeaderList.add(MenuBundle.getValue("EXPORT_AMBI_BASE"));
        }

        //Adding 3 End hairpin, dimer and crossdimer Dg and Bonds
        if (!isInternalFreeEngs) {
            // Although built last, these 3'end columns go into the sense and antisense lists. They
            // therefore appear after run length within each strand section, not after the pair
            // columns.
            if (itsHairpin3EndDgChkBox.isSelected()) {
                senseCustomList.add(tableName + itsColNamesHashMap.get(
                        "SENSEHPDG3END"));
                antiSenseCustomList.add(tableName + itsColNamesHashMap.
                                        get("ANTIHPDG3END"));
                senseHeaderList.add(MenuBundle.getValue(
                        "EXPORT_HP_DG_3END"));
                antiSenseHeaderList.add(MenuBundle.getValue(
                        "EXPORT_HP_DG_3END"));

            }
            //Adding 3 End Hairpin Bonds
            if (itsHairpin3EndBondsChkBox.isSelected()) {
                senseCustomList.add(tableName + itsColNamesHashMap.get(
                        "SENSEHPBOND3END"));
                antiSenseCustomList.add(tableName + itsColNamesHashMap.
                                        get("ANTIHPBOND3END"));
                senseHeaderList.add(MenuBundle.getValue(
                        "EXPORT_HP_BOND_3END"));
                antiSenseHeaderList.add(MenuBundle.getValue(
                        "EXPORT_HP_BOND_3END"));
            }
            //Adding 3 End Self dimer Dg
            if (itsSelfDimer3EndDgChkBox.isSelected()) {
                senseCustomList.add(tableName + itsColNamesHashMap.get(
                        "SENSEDIMERDG3END"));
                antiSenseCustomList.add(tableName + itsColNamesHashMap.
                                        get("ANTIDIMERDG3END"));
                senseHeaderList.add(MenuBundle.getValue(
                        "EXPORT_DIMER_DG_3END"));
                antiSenseHeaderList.add(MenuBundle.getValue(
                        "EXPORT_DIMER_DG_3END"));

            }
            //Adding 3 End SelfDimer Bonds
            if (itsSelf3EndDimerBondsChkBox.isSelected()) {
                senseCustomList.add(tableName + itsColNamesHashMap.get(
                        "SENSEDIMERBOND3END"));
                antiSenseCustomList.add(tableName + itsColNamesHashMap.
                                        get("ANTIDIMERBOND3END"));
                senseHeaderList.add(MenuBundle.getValue(
                        "EXPORT_DIMER_BOND_3END"));
                antiSenseHeaderList.add(MenuBundle.getValue(
                        "EXPORT_DIMER_BOND_3END"));
            }

            // The 3'end cross dimer columns join the pair list after ambiguous bases, so they end
            // the pair section.
            if (itsCrossDimerDg3EndChkBox.isSelected()) {
                primerPairCustomList.add(tableName + itsColNamesHashMap.get(
                        "CROSSDIMERDG3END"));
                primerPairHeaderList.add(MenuBundle.getValue(
                        "EXPORT_CROSS_DIMER_3END_DG"));

            }
            if (itsCrossDimerBonds3EndChkBox.isSelected()) {
                primerPairCustomList.add(tableName + itsColNamesHashMap.get(
                        "CROSSDIMERBONDS3END"));
                primerPairHeaderList.add(MenuBundle.getValue(
                        "EXPORT_CROSS_DIMER_3END_BOND"));

            }

        }

        //Adding  Data values and Headers to their list
        itsPrimerDBColsList.addAll(primerPairCustomList);
        // Final order is pair, sense, antisense. For example, with only pair rating and primer Tm
        // checked, the columns are pair rating, sense sequence, sense Tm, antisense sequence,
        // antisense Tm. The headers are pair rating, sense sequence, Tm, antisense sequence, Tm,
        // five each.
        itsPrimerDBColsList.addAll(senseCustomList);
        itsPrimerDBColsList.addAll(antiSenseCustomList);
        // The headers are appended in the same section order as the columns, which keeps each
        // header at the same index as its column.
        itsHeaderList.addAll(primerPairHeaderList);
        itsHeaderList.addAll(senseHeaderList);
        itsHeaderList.addAll(antiSenseHeaderList);
    }


    /**This method will add columns
     */
    protected void addSelBeaconColumn() {
        // Same process as addSelColumn, with three differences: no CpG columns, an unconditional
        // antisense Tm with tag column right after Tm, and, in non-internal mode, two trailing
        // antisense columns that have no headers.
        itsHeaderList = new ArrayList();
        // INFO: For headers ORDER is important.
        List senseHeaderList = new ArrayList();
        List antiSenseHeaderList = new ArrayList();
        List primerPairHeaderList = new ArrayList();
        List senseCustomList = new ArrayList();
        List antiSenseCustomList = new ArrayList();
        List primerPairCustomList = new ArrayList();
        itsPrimerDBColsList = new ArrayList();
        String tableName = itsColNamesHashMap.get("TABLENAME") + ".";
        senseCustomList.add(tableName + itsColNamesHashMap.get(
                "SENSESEQBASE"));
        antiSenseCustomList.add(tableName + itsColNamesHashMap.get(
                "ANTISEQBASE"));
        senseHeaderList.add(MenuBundle.getValue("EXPORT_SENSE_SEQ"));
        antiSenseHeaderList.add(MenuBundle.getValue(
                "EXPORT_ANTI_SENSE_SEQ"));
        if (itsPrimerRatingChkBox.isSelected()) {
            senseCustomList.add(tableName + itsColNamesHashMap.get(
                    "SENSERATING"));
            antiSenseCustomList.add(tableName + itsColNamesHashMap.
                    get("ANTIRATING"));
            senseHeaderList.add(MenuBundle.getValue("EXPORT_RATING"));
            antiSenseHeaderList.add(MenuBundle.getValue(
                    "EXPORT_RATING"));
        }
        if (itsPrimerPosChkBox.isSelected()) {
            senseCustomList.add(tableName + itsColNamesHashMap.get(
                    "SENSEPOS"));
            antiSenseCustomList.add(tableName + itsColNamesHashMap.
                    get("ANTIPOS"));
            senseHeaderList.add(MenuBundle.getValue("EXPORT_POS"));
            antiSenseHeaderList.add(MenuBundle.getValue(
                    "EXPORT_POS"));
        }
        if (itsPrimerLenChkBox.isSelected()) {
            senseCustomList.add(tableName + itsColNamesHashMap.get(
                    "SENSELENGTH"));
            antiSenseCustomList.add(tableName + itsColNamesHashMap.
                    get("ANTILENGTH"));
            senseHeaderList.add(MenuBundle.getValue("EXPORT_LENGTH"));
            antiSenseHeaderList.add(MenuBundle.getValue(
                    "EXPORT_LENGTH"));
        }
        if (itsPrimerTmChkBox.isSelected()) {
            senseCustomList.add(tableName + itsColNamesHashMap.get(
                    "SENSETM"));
            antiSenseCustomList.add(tableName + itsColNamesHashMap.
                                    get("ANTITM"));
            senseHeaderList.add(MenuBundle.getValue("EXPORT_TM"));
            antiSenseHeaderList.add(MenuBundle.getValue("EXPORT_TM"));
        }
        // The Tm with tag column is always exported
        antiSenseCustomList.add(tableName + "ANTITMWITHTAG");
        // The header is a literal string, not a MenuBundle value. The ANTITMWITHTAG name is used
        // as it stands rather than looked up in the column map, so only the table prefix is added.
        antiSenseHeaderList.add("Tm with Tag");
        if (itsGCPercentChkBox.isSelected()) {
            senseCustomList.add(tableName + itsColNamesHashMap.get(
                    "SENSEGCPER"));
            antiSenseCustomList.add(tableName + itsColNamesHashMap.
                                    get("ANTISENSEGCPER"));
            senseHeaderList.add(MenuBundle.getValue("EXPORT_GC_PER"));
            antiSenseHeaderList.add(MenuBundle.getValue(
                    "EXPORT_GC_PER"));
        }
        if (itsMinGCClampChkBox.isSelected()) {
            senseCustomList.add(tableName + itsColNamesHashMap.get(
                    "SENSEGCCLAMP"));
            antiSenseCustomList.add(tableName + itsColNamesHashMap.
                    get("ANTIGCCLAMP"));
            senseHeaderList.add(MenuBundle.getValue("EXPORT_GC_CLAMP"));
            antiSenseHeaderList.add(MenuBundle.getValue(
                    "EXPORT_GC_CLAMP"));
        }
        if (itsMax3EndDGChkBox.isSelected()) {
            senseCustomList.add(tableName + itsColNamesHashMap.get(
                    "SENSE3ENDDG"));
            antiSenseCustomList.add(tableName + itsColNamesHashMap.
                                    get("ANTI3ENDDG"));
            senseHeaderList.add(MenuBundle.getValue(
                    "EXPORT_MAX_3END_DG"));
            antiSenseHeaderList.add(MenuBundle.getValue(
                    "EXPORT_MAX_3END_DG"));
        }
        //Adding Internal Self dimer Dg
        if (itsSelfDimerDgChkBox.isSelected()) {
            senseCustomList.add(tableName + itsColNamesHashMap.get(
                    "SENSEDIMERDGINTR"));
            antiSenseCustomList.add(tableName + itsColNamesHashMap.
                    get("ANTIDIMERDGINTR"));
            senseHeaderList.add(MenuBundle.getValue(
                    "EXPORT_DIMER_DG_INT"));
            antiSenseHeaderList.add(MenuBundle.getValue(
                    "EXPORT_DIMER_DG_INT"));
        }
        //Adding Internal Hairpin Dg
        if (itsHairpinDgChkBox.isSelected()) {
            senseCustomList.add(tableName + itsColNamesHashMap.get(
                    "SENSEHPDGINTR"));
            antiSenseCustomList.add(tableName + itsColNamesHashMap.
                    get("ANTIHPDGINTR"));
            senseHeaderList.add(MenuBundle.getValue(
                    "EXPORT_HP_DG_INT"));
            antiSenseHeaderList.add(MenuBundle.getValue(
                    "EXPORT_HP_DG_INT"));

        }
        //Adding internal Hairpin Bonds
        if (itsHairpinBondsChkBox.isSelected()) {
            senseCustomList.add(tableName + itsColNamesHashMap.get(
                    "SENSEHPBONDINTR"));
            antiSenseCustomList.add(tableName + itsColNamesHashMap.
                                    get("ANTIHPBONDINTR"));
            senseHeaderList.add(MenuBundle.getValue(
                    "EXPORT_HP_BOND_INT"));
            antiSenseHeaderList.add(MenuBundle.getValue(
                    "EXPORT_HP_BOND_INT"));
        }
        //Adding Internal SelfDimer Bonds
        if (itsSelfDimerBondsChkBox.isSelected()) {
            senseCustomList.add(tableName + itsColNamesHashMap.get(
                    "SENSEDIMERBONDINTR"));
            antiSenseCustomList.add(tableName + itsColNamesHashMap.
                                    get("ANTIDIMERBONDINTR"));
            senseHeaderList.add(MenuBundle.getValue(
                    "EXPORT_DIMER_BOND_INT"));
            antiSenseHeaderList.add(MenuBundle.getValue(
                    "EXPORT_DIMER_BOND_INT"));
        }
        if (itsRunLenChkBox.isSelected()) {
            senseCustomList.add(tableName + itsColNamesHashMap.get(
                    "SENSERUNLENGTH"));
            antiSenseCustomList.add(tableName + itsColNamesHashMap.
                                    get("ANTIRUNLENGTH"));
            senseHeaderList.add(MenuBundle.getValue("EXPORT_RUN_LEN"));
            antiSenseHeaderList.add(MenuBundle.getValue(
                    "EXPORT_RUN_LEN"));
        }

        //ADDING PRIMERPAIR HEADERS AND COLSLIST
        if (itsStatusChkBox.isSelected()) {
            primerPairCustomList.add(tableName + itsColNamesHashMap.get(
                    "STATUS"));
            primerPairHeaderList.add(MenuBundle.getValue("EXPORT_PAIR_STATUS"));
        }
        if (itsPairRatingChkBox.isSelected()) {
            primerPairCustomList.add(tableName + itsColNamesHashMap.get(
                    "PAIRRATING"));
            primerPairHeaderList.add(MenuBundle.getValue("EXPORT_PAIR_RATING"));
        }
        if (itsProdLengthChkBox.isSelected()) {
            primerPairCustomList.add(tableName + itsColNamesHashMap.get(
                    "PRODLENGTH"));
            primerPairHeaderList.add(MenuBundle.getValue("EXPORT_PROD_LENGTH"));
        }
        if (itsProductTmChkBox.isSelected()) {
            primerPairCustomList.add(tableName + itsColNamesHashMap.get(
                    "PRODTM"));
            primerPairHeaderList.add(MenuBundle.getValue("EXPORT_PROD_TM"));
        }
        if (itsTaOptChkBox.isSelected()) {
            primerPairCustomList.add(tableName + itsColNamesHashMap.get(
                    "PRODTAOPT"));
            primerPairHeaderList.add(MenuBundle.getValue("EXPORT_PROD_TA"));
        }
        if (itsCrossDimerDgIntrChkBox.isSelected()) {
            primerPairCustomList.add(tableName + itsColNamesHashMap.get(
                    "CROSSDIMERDGINTR"));
            primerPairHeaderList.add(MenuBundle.getValue(
                    "EXPORT_CROSS_DIMER_INTR_DG"));
        }
        if (itsCrossDimerBondsIntrChkBox.isSelected()) {
            primerPairCustomList.add(tableName + itsColNamesHashMap.get(
                    "CROSSDIMERBONDSINTR"));
            primerPairHeaderList.add(MenuBundle.getValue(
                    "EXPORT_CROSS_DIMER_INTR_BOND"));
        }

        if (itsAmbiguousBaseChkBox.isSelected()) {
            primerPairCustomList.add(tableName + itsColNamesHashMap.get(
                    "AMBIGUOUSBASES"));
            primerPairHeaderList.add(MenuBundle.getValue("EXPORT_AMBI_BASE"));
        }

        //Adding 3 End hairpin, dimer and crossdimer Dg and Bonds
        if (!isInternalFreeEngs) {
            if (itsHairpin3EndDgChkBox.isSelected()) {
                senseCustomList.add(tableName + itsColNamesHashMap.get(
                        "SENSEHPDG3END"));
                antiSenseCustomList.add(tableName + itsColNamesHashMap.
                                        get("ANTIHPDG3END"));
                senseHeaderList.add(MenuBundle.getValue(
                        "EXPORT_HP_DG_3END"));
                antiSenseHeaderList.add(MenuBundle.getValue(
                        "EXPORT_HP_DG_3END"));

            }
            //Adding 3 End Hairpin Bonds
            if (itsHairpin3EndBondsChkBox.isSelected()) {
                senseCustomList.add(tableName + itsColNamesHashMap.get(
                        "SENSEHPBOND3END"));
                antiSenseCustomList.add(tableName + itsColNamesHashMap.
                                        get("ANTIHPBOND3END"));
                senseHeaderList.add(MenuBundle.getValue(
                        "EXPORT_HP_BOND_3END"));
                antiSenseHeaderList.add(MenuBundle.getValue(
                        "EXPORT_HP_BOND_3END"));
            }
            //Adding 3 End Self dimer Dg
            if (itsSelfDimer3EndDgChkBox.isSelected()) {
                senseCustomList.add(tableName + itsColNamesHashMap.get(
                        "SENSEDIMERDG3END"));
                antiSenseCustomList.add(tableName + itsColNamesHashMap.
                                        get("ANTIDIMERDG3END"));
                senseHeaderList.add(MenuBundle.getValue(
                        "EXPORT_DIMER_DG_3END"));
                antiSenseHeaderList.add(MenuBundle.getValue(
                        "EXPORT_DIMER_DG_3END"));

            }
            //Adding 3 End SelfDimer Bonds
            if (itsSelf3EndDimerBondsChkBox.isSelected()) {
                senseCustomList.add(tableName + itsColNamesHashMap.get(
                        "SENSEDIMERBOND3END"));
                antiSenseCustomList.add(tableName + itsColNamesHashMap.
                                        get("ANTIDIMERBOND3END"));
                senseHeaderList.add(MenuBundle.getValue(
                        "EXPORT_DIMER_BOND_3END"));
                antiSenseHeaderList.add(MenuBundle.getValue(
                        "EXPORT_DIMER_BOND_3END"));
            }

            if (itsCrossDimerDg3EndChkBox.isSelected()) {
                primerPairCustomList.add(tableName + itsColNamesHashMap.get(
                        "CROSSDIMERDG3END"));
                primerPairHeaderList.add(MenuBundle.getValue(
                        "EXPORT_CROSS_DIMER_3END_DG"));

            }
            if (itsCrossDimerBonds3EndChkBox.isSelected()) {
                primerPairCustomList.add(tableName + itsColNamesHashMap.get(
                        "CROSSDIMERBONDS3END"));
                primerPairHeaderList.add(MenuBundle.getValue(
                        "EXPORT_CROSS_DIMER_3END_BOND"));

            }
            // Purine sequence and search type columns, without headers
            antiSenseCustomList.add(tableName + "PURINESEQ");
            // These two columns get no header entries, so in non-internal mode the column list is
            // two longer than the header list, and the unmatched entries are its last two items.
            // In internal mode neither is added and both lists have equal length.
            antiSenseCustomList.add(tableName + "SEARCHTYPE");
        }

        //Adding  Data values and Headers to their list
        itsPrimerDBColsList.addAll(primerPairCustomList);
        // For example, in non-internal mode with only primer Tm checked, the columns are sense
        // sequence, sense Tm, antisense sequence, antisense Tm, Tm with tag, PURINESEQ and
        // SEARCHTYPE, seven in all. The headers are sense sequence, Tm, antisense sequence, Tm and
        // Tm with Tag, five in all.
        itsPrimerDBColsList.addAll(senseCustomList);
        itsPrimerDBColsList.addAll(antiSenseCustomList);
        itsHeaderList.addAll(primerPairHeaderList);
        itsHeaderList.addAll(senseHeaderList);
        itsHeaderList.addAll(antiSenseHeaderList);
    }


    /**
     * This method will return the selected database columns
     * @return List of column names
     */
    public List getPrimerDBColsList() {
        // Returns the list built by the latest addSelColumn or addSelBeaconColumn call, or null if
        // neither has run. The field itself is returned, so caller changes affect it until the
        // next rebuild replaces it.
        return itsPrimerDBColsList;
    }

    /**This method will return the headers.
     * @return List for header
     */
    public List getHeaderList() {
        // Returns the header list from the same latest build, or null before any build. It lines
        // up index for index with getPrimerDBColsList, except for the two trailing beacon columns
        // in non-internal mode.
        return itsHeaderList;
    }

    /** Thsi method will return primer pair exp propoerties
     @return
     */
    public PrimerExpParameters getPrimerExpParams() {
        // Returns the object passed to the constructor. It holds the flags last written by
        // setValues or setBeaconValues, or its original flags if neither has run.
        return itsPPairExpProps;
    }

}
