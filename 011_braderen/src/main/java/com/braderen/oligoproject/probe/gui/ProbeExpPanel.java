package com.braderen.oligoproject.probe.gui;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.probe.data.ProbeExpParameters;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.toolkit300.utility.VerticalFlowLayout;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * This class is the probe experimental parameters panel class.
 */
public class ProbeExpPanel extends JPanel {

    /**
     * This is the type check box.
     */
    private JCheckBox itsTypeChkBox;

    /**
     * This is the status check box.
     */
    private JCheckBox itsStatusChkBox;

    /**
     * This is the rating check box.
     */
    private JCheckBox itsRatingChkBox;

    /**
     * This is the Start position check box.
     */
    private JCheckBox itsStartposChkBox;

    /**
     * This is the length check box.
     */
    private JCheckBox itsLengthChkBox;

    /**
     * This is the Tm check box.
     */
    private JCheckBox itsTmChkBox;

    /**
     * This is the GC % check box.
     */
    private JCheckBox itsGcperChkBox;

    /**
     * This is the hairpin Dg check box.
     */
    private JCheckBox itsHPDgInternalChkBox;

    /**
     * This is the self-dimer Dg check box.
     */
    private JCheckBox itsDimerDgInternalChkBox;

    /**
     * This is the hairpin bond check box.
     */
    private JCheckBox itsHPBondInternalChkBox;

    /**
     * This is the self-dimer bond check box.
     */
    private JCheckBox itsDimerBondInternalChkBox;

    /**
     * This is the run length check box.
     */
    private JCheckBox itsRunlengthChkBox;

    /**
     * This is the list of probe table columns.
     */
    private List itsProbeDBColsList;

    /**
     * This is the list of probe table columns headers.
     */
    private ArrayList itsHeaderList;

    private JCheckBox itsNoOfCpGChkBox;

    private ProbeExpParameters itsProbeExpParameters;

    private boolean isCpGCount;

    /**
     * Maps logical column keys such as "TABLENAME" and "STATUS" to database names. A missing key
     * is concatenated as the text "null".
     */
    protected HashMap itsColNamesHashMap;

    /**
     * This is the constructor for the <code>ProbeExpPanel</code> class.
     *
     * @param aExpParmas ProbeExpParameters
     * @param aColNamesHashMap HashMap
     */
    public ProbeExpPanel( final ProbeExpParameters aExpParmas, final HashMap aColNamesHashMap ) {
        itsProbeExpParameters = aExpParmas;
        itsColNamesHashMap = aColNamesHashMap;
        initializeComponents();

        setLayout( new BoxLayout( this, BoxLayout.X_AXIS ) );
        setAlignmentY( Component.TOP_ALIGNMENT );

        add( probePanel() );
        add( dgPanel() );
    }

    /**
     * This is the constructor for the <code>ProbeExpPanel</code> class.
     *
     * @param aExpParmas ProbeExpParameters
     * @param aColNamesHashMap HashMap
     * @param aIsCpGCount whether the CpG count check box is shown
     */
    public ProbeExpPanel( final ProbeExpParameters aExpParmas, final HashMap aColNamesHashMap,
            final boolean aIsCpGCount ) {
        // This constructor is the only one that can enable the CpG count box. The other one leaves
        // isCpGCount false, so that box is neither shown nor exported.
        itsProbeExpParameters = aExpParmas;
        itsColNamesHashMap = aColNamesHashMap;
        isCpGCount = aIsCpGCount;
        initializeComponents();

        setLayout( new BoxLayout( this, BoxLayout.X_AXIS ) );
        setAlignmentY( Component.TOP_ALIGNMENT );

        add( probePanel() );
        add( dgPanel() );
    }

    /**
     * This method creates the components.
     */
    private void initializeComponents() {
        itsStatusChkBox = new JCheckBox(
                MenuBundle.getValue( "STATUS_CHKBOX" ), itsProbeExpParameters
                        .isProdQuality() );
        itsStatusChkBox.setMnemonic( KeyEvent.VK_Q );
        itsRatingChkBox = new JCheckBox(
                MenuBundle.getValue( "RATING_CHKBOX" ), itsProbeExpParameters
                        .isRating() );
        itsRatingChkBox.setMnemonic( KeyEvent.VK_R );
        itsStartposChkBox = new JCheckBox( MenuBundle
                .getValue( "POS_CHKBOX" ),
                itsProbeExpParameters.isPosition() );
        itsStartposChkBox.setMnemonic( KeyEvent.VK_P );

        itsLengthChkBox = new JCheckBox( MenuBundle
                .getValue( "LEN_CHKBOX" ),
                itsProbeExpParameters.isLength() );
        itsLengthChkBox.setMnemonic( KeyEvent.VK_L );

        itsRunlengthChkBox = new JCheckBox( MenuBundle
                .getValue( "RUNLENGTH" ),
                itsProbeExpParameters.isRunLength() );
        itsRunlengthChkBox.setMnemonic( KeyEvent.VK_U );

        itsTmChkBox = new JCheckBox( MenuBundle
                .getValue( "TM_CHKBOX" ), itsProbeExpParameters.isTM() );
        itsTmChkBox.setMnemonic( KeyEvent.VK_T );

        itsGcperChkBox = new JCheckBox( MenuBundle
                .getValue( "GC_PER_CHKBOX" ), itsProbeExpParameters.isGCPer() );
        itsGcperChkBox.setMnemonic( KeyEvent.VK_G );

        itsHPDgInternalChkBox = new JCheckBox(MenuBundle
                .getValue("PROBE_HAIRPIN_CHKBOX"), itsProbeExpParameters
                .isInternalHairpinDg());
        itsHPDgInternalChkBox.setMnemonic( KeyEvent.VK_I );

        itsHPBondInternalChkBox = new JCheckBox(MenuBundle
                .getValue("PROBE_HAIRPIN_BOND_CHKBOX"),
                itsProbeExpParameters.isInternalHairpinBonds());
        itsHPBondInternalChkBox.setMnemonic( KeyEvent.VK_N );

        itsDimerDgInternalChkBox = new JCheckBox( MenuBundle
                .getValue( "PROBE_SELFDIMER_CHKBOX"),
                itsProbeExpParameters.isInternalSelfDimerDg());
        itsDimerDgInternalChkBox.setMnemonic( KeyEvent.VK_F );

        itsDimerBondInternalChkBox = new JCheckBox(MenuBundle
                .getValue( "PROBE_MAX_SELFDIMER_CHKBOX"),
                itsProbeExpParameters.isInternalSelfDimerBonds());
        itsDimerBondInternalChkBox.setMnemonic( KeyEvent.VK_M );

        // Always created, even when it is not shown, so selectAll and setValues can use it without
        // a null check.
        itsNoOfCpGChkBox = new JCheckBox( MenuBundle
                .getValue( "CPG_COUNT_CHKBOX" ), itsProbeExpParameters
                        .isCpGCount() );
        itsNoOfCpGChkBox.setMnemonic( KeyEvent.VK_O );
    }

    /**
     * This method sets the ProbeExpParameters object with the checkbox values
     * of this panel.
     */
    public void setValues() {
        itsProbeExpParameters.setIsProdQuality( itsStatusChkBox.isSelected() );
        itsProbeExpParameters.setIsRating( itsRatingChkBox.isSelected() );
        itsProbeExpParameters.setIsPosition( itsStartposChkBox.isSelected() );
        itsProbeExpParameters.setIsLength( itsLengthChkBox.isSelected() );
        itsProbeExpParameters.setIsTM( itsTmChkBox.isSelected() );
        itsProbeExpParameters.setIsGCPer( itsGcperChkBox.isSelected() );
        itsProbeExpParameters.setIsInternalHairpinDg( itsHPDgInternalChkBox
                .isSelected() );
        itsProbeExpParameters.setIsInternalHairpinBonds(
                itsHPBondInternalChkBox.isSelected() );
        itsProbeExpParameters.setIsInternalSelfDimerDg( itsDimerDgInternalChkBox
                .isSelected() );
        itsProbeExpParameters.setIsInternalSelfDimerBonds(
                itsDimerBondInternalChkBox.isSelected() );
        itsProbeExpParameters.setIsRunLength( itsRunlengthChkBox.isSelected() );
        // Stores the box state even when the box is hidden. The export list below still leaves CpG
        // out unless isCpGCount is set.
        itsProbeExpParameters.setIsCpGCount( itsNoOfCpGChkBox.isSelected() );
        addSelColumn();
    }

    /**
     * This method constructs the panel with check boxes of identification criteria.
     *
     * @return JPanel the probe criteria panel
     */
    protected JPanel probePanel() {


        JPanel transPanel = new JPanel();
        transPanel.setLayout( new VerticalFlowLayout() );

        transPanel.add( itsStatusChkBox );
        transPanel.add( itsRatingChkBox );

        transPanel.add( itsStartposChkBox );
        transPanel.add( itsLengthChkBox );

        transPanel.add( itsTmChkBox );
        transPanel.add( itsGcperChkBox );

        return transPanel;
    }

    /**
     * This method constructs the panel with check boxes of delta G,
     * runlength. If CpG counting is enabled, then the CpG count
     * check box is seen on the GUI.
     *
     * @return <code>JPanel</code> the delta G panel
     */
    protected JPanel dgPanel() {

        JPanel dgPanel = new JPanel();

        dgPanel.setLayout( new VerticalFlowLayout() );

        dgPanel.add( itsDimerDgInternalChkBox );
        dgPanel.add( itsDimerBondInternalChkBox );

        dgPanel.add( itsHPDgInternalChkBox );
        dgPanel.add( itsHPBondInternalChkBox );
        dgPanel.add( itsRunlengthChkBox );
        if (isCpGCount) {
            dgPanel.add( itsNoOfCpGChkBox );
        }

        return dgPanel;
    }

    /**
     * This method sets the check boxes of this panel.
     *
     * @param aSel - true or false, specifies the check boxes selected or not
     */
    public void selectAll(final boolean aSel) {
        itsStatusChkBox.setSelected( aSel );
        itsRatingChkBox.setSelected( aSel );
        itsStartposChkBox.setSelected( aSel );
        itsGcperChkBox.setSelected( aSel );
        itsLengthChkBox.setSelected( aSel );
        itsTmChkBox.setSelected( aSel );
        itsRunlengthChkBox.setSelected( aSel );
        itsHPBondInternalChkBox.setSelected( aSel );
        itsHPDgInternalChkBox.setSelected( aSel );
        itsDimerBondInternalChkBox.setSelected( aSel );
        itsDimerDgInternalChkBox.setSelected( aSel );
        // Selects the hidden CpG box too. Its state still affects the stored parameters through
        // setValues, but not the exported columns.
        itsNoOfCpGChkBox.setSelected( aSel );
    }

    /**
     * This method retuns a list of the selected probe table columns.
     *
     * @return itsProbeDBColsList List
     */
    public List getProbeDBColsList() {
        // Returns null until setValues or addSelColumn has run at least once.
        return itsProbeDBColsList;
    }

    /**
     * This method retuns a list of the selected probe table columns headers.
     *
     * @return itsHeaderList ArrayList
     */
    public ArrayList getHeaderList() {
        return itsHeaderList;
    }

    /**
     * This method builds the list of columns and headers depending on the
     * selected check boxes.
     */
    protected void addSelColumn() {

        itsProbeDBColsList = new ArrayList();
        itsHeaderList = new ArrayList();
        // Gives the table-name prefix for every column, so each entry has the form "TABLE.COLUMN".
        String tabelName = itsColNamesHashMap.get( "TABLENAME" )
                + ".";

        if (itsStatusChkBox.isSelected()) {
            itsProbeDBColsList.add(tabelName
                    + itsColNamesHashMap.get( "STATUS" ));
            itsHeaderList.add(MenuBundle.getValue( "EXPORT_STATUS" ));
        }

        if (itsRatingChkBox.isSelected()) {
            itsProbeDBColsList.add(tabelName
                    + itsColNamesHashMap.get( "RATING" ));
            itsHeaderList.add(MenuBundle.getValue( "EXPORT_RATING" ));
        }
        // For methylation modules column is added.
        if (PApplication.itsSeqModule.getAppMode() == IAppParameters.METHYLIGHT_TAQMAN_MODE) {
            itsProbeDBColsList
                    .add("METHYLCONVERTEDSEQUENCEINFO.METHYLSEQTYPE");
            itsHeaderList.add(MenuBundle.getValue( "COL_STRAND" ));
        }

        // The sequence column is always exported, so the lists are never empty even when no box is
        // selected.
        itsProbeDBColsList.add(tabelName
                + itsColNamesHashMap.get( "SEQBASE" ));
        itsHeaderList.add(MenuBundle.getValue( "EXPORT_PROBE_SEQ" ));

        if (itsStartposChkBox.isSelected()) {
            itsProbeDBColsList.add(tabelName
                    + itsColNamesHashMap.get( "STARTPOS" ));
            itsHeaderList.add(MenuBundle.getValue( "EXPORT_POS" ));
        }

        if (itsLengthChkBox.isSelected()) {
            itsProbeDBColsList.add(tabelName
                    + itsColNamesHashMap.get( "LENGTH" ));
            itsHeaderList.add(MenuBundle.getValue( "EXPORT_LENGTH" )); 
        }
        
        // CpG count is exported only when the box is both shown and selected. A selected but
        // hidden box adds nothing.
        if (isCpGCount && itsNoOfCpGChkBox.isSelected()) {
            itsProbeDBColsList.add(tabelName
                    + itsColNamesHashMap.get( "CGCOUNT" ));
            itsHeaderList.add(MenuBundle.getValue( "METHYL_CG_COUNT" ));
        }
        if (itsTmChkBox.isSelected()) {
            itsProbeDBColsList.add(tabelName
                    + itsColNamesHashMap.get( "TM" ));
            itsHeaderList.add(MenuBundle.getValue( "EXPORT_TM" )); 
        }

        if (itsGcperChkBox.isSelected()) {
            itsProbeDBColsList.add(tabelName
                    + itsColNamesHashMap.get( "GCPER" ));
            itsHeaderList.add(MenuBundle.getValue( "EXPORT_GC_PER" ));
        }
        if (itsHPDgInternalChkBox.isSelected()) {
            itsProbeDBColsList.add(tabelName
                    + itsColNamesHashMap.get( "HPDGINTR" ));
            itsHeaderList
                    .add(MenuBundle.getValue( "EXPORT_HP_DG_INT" ));
        }

        if (itsHPBondInternalChkBox.isSelected()) {
            itsProbeDBColsList.add(tabelName
                    + itsColNamesHashMap.get( "HPBONDINTR" ));
            itsHeaderList.add(MenuBundle.getValue( "EXPORT_HP_BOND_INT" ));
        }

        if (itsDimerDgInternalChkBox.isSelected()) {
            itsProbeDBColsList.add(tabelName
                    + itsColNamesHashMap.get( "DIMERDGINTR" ));
            itsHeaderList.add(MenuBundle.getValue( "EXPORT_DIMER_DG_INT" ));
        }

        if (itsDimerBondInternalChkBox.isSelected()) {
            itsProbeDBColsList.add(tabelName
                    + itsColNamesHashMap.get( "DIMERBONDINTR" ));
            itsHeaderList
                    .add(MenuBundle.getValue( "EXPORT_DIMER_BOND_INT" ));
        }
        if (itsRunlengthChkBox.isSelected()) {
            itsProbeDBColsList.add(tabelName
                    + itsColNamesHashMap.get( "RUNLENGTH" ));
            itsHeaderList.add(MenuBundle.getValue( "EXPORT_RUN_LEN" ));
        }
    }

    /**
     * @return the itsProbeExpParameters
     */
    public ProbeExpParameters getProbeExpParams() {
        return itsProbeExpParameters;
    }
}
