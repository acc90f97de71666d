package com.braderen.oligoproject.fret.gui;

import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.fret.data.FRETPrintParameters;
import com.braderen.toolkit300.utility.VerticalFlowLayout;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * The panel for the print properties dialog
 */
public class FRETPrintPanel extends JPanel{
    
    final String TM_UNIT = "\u00baC";
    final String DG_UNIT = "\u0394G";
    final String CAL_UNIT = "Kcal/Mol";
    final String LENGTH_UNIT = "bp";
    final String NO_UNIT = "na";
    
    private HashMap itsParamColNamesHashMap;
    
    //list of units corresponding to itsProbeParamDBColsList
    List itsProbeUnitList;
    
    // list of DB Column names required for printing database parameters
    private List itsProbeParamDBColsList;
    
    // list of header names required for printing database parameters
    private List itsProbeParamHeaderList;
    
    // list of corresponding units as of itsProbeParamHeaderList
    private List itsProbeParamUnitsList;
    
    // list of probe header names for printing
    private ArrayList itsHeaderList;
    /**
     * @return Returns the itsProbeDBColsList.
     */
    public List getProbeDBColsList() {
        // Stays null here because no code in this class assigns itsProbeDBColsList.
        return itsProbeDBColsList;
    }
    /**
     * @return Returns the itsHeaderList.
     */
    public ArrayList getHeaderList() {
        return itsHeaderList;
    }
    
    private List itsProbeDBColsList;
    
    /** The check box to indicate the Type */
    private JCheckBox itsTypeChkBox;
    
    /** The check box to indicate the Prod quality */
    private JCheckBox itsStatusChkBox;
    
    /** The check box to indicate the Rating */
    private JCheckBox itsRatingChkBox;
    
    /** The check box to indicate the Start Position */
    private JCheckBox itsStartposChkBox;
    
    /** The check box to indicate the Length */
    private JCheckBox itsLengthChkBox;
    
    /** The check box to indicate the Tm */
    private JCheckBox itsTmChkBox;
    
    /** The check box to indicate the %GC */
    private JCheckBox itsGcperChkBox;
    
    /** The check box to indicate the Hairpin Dg int */
    private JCheckBox itsHPDgInternalChkBox;
    
    /** The check box to indicate the Self Dimer Dg int */
    private JCheckBox itsDimerDgInternalChkBox;
    
    /** The check box to indicate the Max Run Length */
    private JCheckBox itsRunlengthChkBox;
    
    /** The object to set the parameters for the fret printing */
    private FRETPrintParameters itsFRETPrintParameters;
    
    /** String list of the colum names by which the database colums are identified */
    protected HashMap itsColNamesHashMap;
    
    final int INCLUDE_CORRESPONDING_PARAM = 0;
    final int INCLUDE_ALL_PARAM = 1;
    final int NO_PARAM = 2;
    
    private int itsParamToInclude;
    
    /** String containg the DB table name for parameter table */
    private String itsParamTableName;
    
    /**
     * Constructor.
     * @param p_frp the FRETPrintParameters object
     */
    public FRETPrintPanel(final FRETPrintParameters p_frp) {
        itsFRETPrintParameters = p_frp;
        
        // Builds the check boxes before the panels below add them, since probePanel and dgPanel
        // only place boxes that must already exist.
        initializeComponents();
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        setAlignmentY(TOP_ALIGNMENT);
        
        // The probe panel sits left of the Dg panel because the BoxLayout runs along the X axis.
        add(probePanel());
        
        add(dgPanel());
        
    }
    
    /**
     * Method to initialize the GUI components.
     */
    private void initializeComponents() {
        
        // Each box starts from the matching flag in the parameter object, so reopening the dialog
        // shows the last saved choices.
        itsStatusChkBox = new JCheckBox(MenuBundle.getValue("STATUS_CHKBOX"),
                itsFRETPrintParameters.isProdQuality());
        itsStatusChkBox.setMnemonic(KeyEvent.VK_Q);
        
        itsRatingChkBox = new JCheckBox(MenuBundle.getValue("RATING_CHKBOX"),
                itsFRETPrintParameters.isRating());
        itsRatingChkBox.setMnemonic(KeyEvent.VK_R);
        
        itsStartposChkBox = new JCheckBox(MenuBundle.getValue("POS_CHKBOX"),
                itsFRETPrintParameters.isPosition());
        itsStartposChkBox.setMnemonic(KeyEvent.VK_P);
        
        itsLengthChkBox = new JCheckBox(MenuBundle.getValue("LEN_CHKBOX"),
                itsFRETPrintParameters.isLength());
        itsLengthChkBox.setMnemonic(KeyEvent.VK_L);
        
        itsRunlengthChkBox = new JCheckBox(MenuBundle.getValue("RUNLENGTH"),
                itsFRETPrintParameters.isRunLength());
        itsRunlengthChkBox.setMnemonic(KeyEvent.VK_U);
        
        itsTmChkBox = new JCheckBox(MenuBundle.getValue("TM_CHKBOX"),
                itsFRETPrintParameters.isTM());
        itsTmChkBox.setMnemonic(KeyEvent.VK_T);
        
        itsGcperChkBox = new JCheckBox(MenuBundle.getValue("GC_PER_CHKBOX"),
                itsFRETPrintParameters.isGCPer());
        itsGcperChkBox.setMnemonic(KeyEvent.VK_G);
        
        itsHPDgInternalChkBox = new JCheckBox(MenuBundle.getValue("PROBE_HAIRPIN_CHKBOX"),
                itsFRETPrintParameters.isInternalHairpinDg());
        itsHPDgInternalChkBox.setMnemonic(KeyEvent.VK_I);
        
        itsDimerDgInternalChkBox = new JCheckBox(MenuBundle.getValue("PROBE_SELFDIMER_CHKBOX"),
                itsFRETPrintParameters.isInternalSelfDimerDg());
                     
        // Mnemonics differ across all nine boxes so that each has its own Alt key in the same
        // dialog.
        itsDimerDgInternalChkBox.setMnemonic(KeyEvent.VK_F);
    }
    
    /**
     * Method to set values to the FRETPrint Parameter object.
     */
    public void setValues() {
        // Copies each box back to its flag. Nothing changes in the parameter object until this is
        // called, so the caller must call it before reading the parameters.
        itsFRETPrintParameters.setIsProdQuality(itsStatusChkBox.isSelected());
        itsFRETPrintParameters.setIsRating(itsRatingChkBox.isSelected());
        itsFRETPrintParameters.setIsPosition(itsStartposChkBox.isSelected());
        itsFRETPrintParameters.setIsLength(itsLengthChkBox.isSelected());
        itsFRETPrintParameters.setIsTM(itsTmChkBox.isSelected());
        itsFRETPrintParameters.setIsGCPer(itsGcperChkBox.isSelected());
        itsFRETPrintParameters.setIsInternalHairpinDg(itsHPDgInternalChkBox.isSelected());
        itsFRETPrintParameters.setIsInternalSelfDimerDg(itsDimerDgInternalChkBox.isSelected());
        itsFRETPrintParameters.setIsRunLength(itsRunlengthChkBox.isSelected());
        
    }
    
    /**
     * Method to construct and return the GUI for the probe panel.
     * @return the GUI for the probe panel
     */
    protected JPanel probePanel() {
        
        JPanel tPanel = new JPanel();
        tPanel.setLayout(new VerticalFlowLayout());
        
        tPanel.add(itsStatusChkBox);
        tPanel.add(itsRatingChkBox);
        tPanel.add(itsStartposChkBox);
        tPanel.add(itsLengthChkBox);
        tPanel.add(itsTmChkBox);
        tPanel.add(itsGcperChkBox);
        
        return tPanel;
    }
    
    /**
     * Method to construct and return the GUI for the Dg panel.
     * @return the GUI for the Dg panel
     */
    protected JPanel dgPanel() {
        
        JPanel tPanel = new JPanel();
        tPanel.setLayout(new VerticalFlowLayout());
        
        tPanel.add(itsDimerDgInternalChkBox);
        tPanel.add(itsHPDgInternalChkBox);
        tPanel.add(itsRunlengthChkBox);
        return tPanel;
    }
    
    /**
     * Method to select all panel check boxes.
     * @param check the boolean value true for checking and false for unchecking
     */
    public void selectAll(final boolean check) {
        // Covers all nine boxes, in both the probe and the Dg panel, so select all also reaches
        // the Dg and run length choices.
        itsStatusChkBox.setSelected(check);
        itsRatingChkBox.setSelected(check);
        itsStartposChkBox.setSelected(check);
        itsGcperChkBox.setSelected(check);
        itsLengthChkBox.setSelected(check);
        itsTmChkBox.setSelected(check);
        itsRunlengthChkBox.setSelected(check);
        itsHPDgInternalChkBox.setSelected(check);
        itsDimerDgInternalChkBox.setSelected(check);
    }
    
    /**
     * @return Returns the itsFRETPrintParameters.
     */
    public FRETPrintParameters getFRETProbePrintParams() {
        return itsFRETPrintParameters;
    }
    
    /**
     * @return itsProbeUnitList
     */
    public List getProbeUnitList() {
        // Stays null here because no code in this class assigns itsProbeUnitList.
        return itsProbeUnitList;
    }
    /**
     * @return Returns the itsProbeParamHeaderList.
     */
    public List getProbeParamHeaderList() {
        // Null until fillAllParamLists has run, and a new list after each call.
        return itsProbeParamHeaderList;
    }
    /**
     * @return Returns the itsProbeParamUnitsList.
     */
    public List getProbeParamUnitList() {
        return itsProbeParamUnitsList;
    }
    
    /**
     * @return Returns the itsProbeParamDBColsList.
     */
    public List getProbeParamDBColsList() {
        return itsProbeParamDBColsList;
    }
    
    /**
     * This map must hold TABLENAME and every parameter key read by fillAllParamLists.
     */
    public void setParamColNamesHashMap(HashMap paramColNamesHashMap) {
        itsParamColNamesHashMap = paramColNamesHashMap;
        itsParamTableName = itsParamColNamesHashMap.get("TABLENAME") + ".";
    }
    
    /**
     * This method fills the lists
     * itsProbeParamHeaderList, itsProbeParamUnitsList and itsProbeParamDBColsList
     * with the values for which parameter values to be exported
     */
    public void fillAllParamLists() {
        // initialise the lists
        itsProbeParamDBColsList = new ArrayList();
        itsProbeParamUnitsList = new ArrayList();
        itsProbeParamHeaderList = new ArrayList();
        
        /* 
         * add to the DBCols, Header and Unit lists the respecive entries
         */
        
	    itsProbeParamDBColsList.add(itsParamTableName + 
					itsParamColNamesHashMap.get("PROBEMINLENGTH"));
    	// The three lists are filled in step, so index i in each one describes the same column.
    	// Minimum and maximum length both get the same header, so the header list holds
    	// duplicates, two entries for each range.
    	itsProbeParamHeaderList.add(MenuBundle.getValue("LENGTH_RANGE_LBL"));
    	itsProbeParamUnitsList.add(LENGTH_UNIT);
    	
	    // Each column entry is the table name joined to the mapped column name with plain string
	    // joining. A missing map key, TABLENAME included, appears in the entry as the text "null".
	    itsProbeParamDBColsList.add(itsParamTableName + 
				itsParamColNamesHashMap.get("PROBEMAXLENGTH"));
    	itsProbeParamHeaderList.add(MenuBundle.getValue("LENGTH_RANGE_LBL"));
    	itsProbeParamUnitsList.add(LENGTH_UNIT);
    	
	    itsProbeParamDBColsList.add(itsParamTableName + 
				itsParamColNamesHashMap.get("FRETPRMTMDIFF"));
    	itsProbeParamHeaderList.add(MenuBundle.getValue("TARGET_PRB_TM_LBL"));
    	itsProbeParamUnitsList.add(TM_UNIT);
    	
	    itsProbeParamDBColsList.add(itsParamTableName + 
				itsParamColNamesHashMap.get("FRETPRMTMDIFFTOLERANCE"));
    	itsProbeParamHeaderList.add(MenuBundle.getValue("TARGET_PRB_TM_LBL"));
    	itsProbeParamUnitsList.add(TM_UNIT);
    	
	    itsProbeParamDBColsList.add(itsParamTableName + 
				itsParamColNamesHashMap.get("FRET_HAIRPININTERNALDG"));
    	itsProbeParamHeaderList.add(MenuBundle.getValue("EXPORT_HP_DG_INT"));
    	itsProbeParamUnitsList.add(DG_UNIT);
    	
	    itsProbeParamDBColsList.add(itsParamTableName + 
				itsParamColNamesHashMap.get("FRET_SELFDIMERINTERNALDG"));
    	itsProbeParamHeaderList.add(MenuBundle.getValue("EXPORT_DIMER_DG_INT"));
    	itsProbeParamUnitsList.add(DG_UNIT);
    	
	    itsProbeParamDBColsList.add(itsParamTableName + 
				itsParamColNamesHashMap.get("FRET_MAXRUNLEN"));
    	itsProbeParamHeaderList.add(MenuBundle.getValue("EXPORT_RUN_LEN"));
    	// This literal has the same value as NO_UNIT.
    	itsProbeParamUnitsList.add("na");
    	    	
    }

}
