package com.braderen.oligoproject.fret.gui;

import com.braderen.common.fret.data.FRETExpParameters;
import com.braderen.oligoproject.MenuBundle;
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
 * Show all the criteria for selecting the export parameters for FRET probe
 * In this Panel selected header and database column list (as a String)are fetched.
 *
 */
public class FRETExpPanel extends JPanel
{
  /**
   *ArrayList contains headers for export columns
   */
  private ArrayList itsHeaderList;
  /**
   *list of probeinfo table's col list to query the table
   */

  private List itsProbeDBColsList;

  /**
   * check box for oligo type
   */
  private JCheckBox itsTypeChkBox;

  /**
   * check box for status
   */
  private JCheckBox itsStatusChkBox;

  /**
   * check box for Rating
   */
  private JCheckBox itsRatingChkBox;

  /**
   * check box for position
   */
  private JCheckBox itsStartposChkBox;

  /**
   * check box for length
   */
  private JCheckBox itsLengthChkBox;

  /**
   * check box for melting temperature
   */
  private JCheckBox itsTmChkBox;

  /**
   * check box for GC percentage
   */
  private JCheckBox itsGcperChkBox;

  /**
   * check box for internal hairpin Dg
   */
  private JCheckBox itsHPDgInternalChkBox;

  /**
   * check box for internal self dimer Dg
   */
  private JCheckBox itsDimerDgInternalChkBox;

  /**
   * check box for internal hairpin Bonds
   */
  private JCheckBox itsHPBondInternalChkBox;

  /**
   * check box for internal self dimer Bonds
   */
  private JCheckBox itsDimerBondInternalChkBox;

  /**
   * check box for Run Length
   */
  private JCheckBox itsRunlengthChkBox;

  /**
   * FRET probe export parameters bean
   */
  private FRETExpParameters itsFRETExpParameters;


  /**
   *Hashmap that contains column names
   */
  protected HashMap itsColNamesHashMap;


  /**
   * Constructs the panel for selecting FRET probe export options
   *
   * @param expParams holds the initial state of the check boxes.
   * @param colNamesHashMap maps column keys to database column names
   */
  public FRETExpPanel(FRETExpParameters expParams, HashMap colNamesHashMap)
  {
    // The parameters bean is stored before initializeComponents runs because every check box takes
    // its initial state from it; swapping these lines would throw a NullPointerException.
    itsFRETExpParameters = expParams;
    itsColNamesHashMap = colNamesHashMap;
    initializeComponents();
    // The two column panels sit side by side, probe options on the left and hairpin, dimer and run
    // length options on the right, both aligned to the top.
    setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
    setAlignmentY(Component.TOP_ALIGNMENT);
    this.add(probePanel());
    this.add(dgPanel());
  }

  /**
   * Creates components used in the panel.
   */
  private void initializeComponents()
  {
    // Each check box starts with the value held in the parameters bean, so the panel shows the
    // choices that were last saved or the defaults.
    this.itsStatusChkBox = new JCheckBox(MenuBundle.getValue("STATUS_CHKBOX"),
        itsFRETExpParameters.isProdQuality());
    itsStatusChkBox.setMnemonic(KeyEvent.VK_Q);

    this.itsRatingChkBox = new JCheckBox(MenuBundle.getValue("RATING_CHKBOX"),
        itsFRETExpParameters.isRating());
    itsRatingChkBox.setMnemonic(KeyEvent.VK_R);

    this.itsStartposChkBox = new JCheckBox(MenuBundle.getValue("POS_CHKBOX"),
        itsFRETExpParameters.isPosition());
    itsStartposChkBox.setMnemonic(KeyEvent.VK_P);

    this.itsLengthChkBox = new JCheckBox(MenuBundle.getValue("LEN_CHKBOX"),
        itsFRETExpParameters.isLength());
    itsLengthChkBox.setMnemonic(KeyEvent.VK_L);
    // Run length is shown in the second column but is created here with the basic probe options;
    // the mnemonic U avoids the R already used by the rating box.
    this.itsRunlengthChkBox = new JCheckBox(MenuBundle.getValue("RUNLENGTH"),
        itsFRETExpParameters.isRunLength());
    itsRunlengthChkBox.setMnemonic(KeyEvent.VK_U);

    this.itsTmChkBox = new JCheckBox(MenuBundle.getValue("TM_CHKBOX"),
        itsFRETExpParameters.isTM());
    itsTmChkBox.setMnemonic(KeyEvent.VK_T);

    this.itsGcperChkBox = new JCheckBox(MenuBundle.getValue("GC_PER_CHKBOX"),
        itsFRETExpParameters.isGCPer());
    itsGcperChkBox.setMnemonic(KeyEvent.VK_G);

    // Mnemonics I, N, F and M are picked so that no two boxes in this panel share a key.
    itsHPDgInternalChkBox = new JCheckBox(MenuBundle.getValue(
        "PROBE_HAIRPIN_CHKBOX"), itsFRETExpParameters.isInternalHairpinDg());
    itsHPDgInternalChkBox.setMnemonic(KeyEvent.VK_I);

    this.itsHPBondInternalChkBox = new JCheckBox(MenuBundle.getValue(
        "PROBE_HAIRPIN_BOND_CHKBOX"),
                           itsFRETExpParameters.isInternalHairpinBonds());
    itsHPBondInternalChkBox.setMnemonic(KeyEvent.VK_N);

    itsDimerDgInternalChkBox = new JCheckBox(MenuBundle.getValue(
        "PROBE_SELFDIMER_CHKBOX"),
                            itsFRETExpParameters.isInternalSelfDimerDg());
    itsDimerDgInternalChkBox.setMnemonic(KeyEvent.VK_F);

    this.itsDimerBondInternalChkBox = new JCheckBox(MenuBundle.getValue(
        "PROBE_MAX_SELFDIMER_CHKBOX"),
        itsFRETExpParameters.isInternalSelfDimerBonds());
    itsDimerBondInternalChkBox.setMnemonic(KeyEvent.VK_M);
  }

  /**
   * set Value of the control parameters selected by user
   *
   */
  public void setValues()
  {
    // Copies every box state back into the same bean that was passed in, so the caller's object
    // changes in place and no copy is returned.
    this.itsFRETExpParameters.
        setIsProdQuality(itsStatusChkBox.isSelected());
    itsFRETExpParameters.setIsRating(itsRatingChkBox.isSelected());
    itsFRETExpParameters.setIsPosition(itsStartposChkBox.isSelected());
    itsFRETExpParameters.setIsLength(itsLengthChkBox.isSelected());
    itsFRETExpParameters.setIsTM(itsTmChkBox.isSelected());
    itsFRETExpParameters.setIsGCPer(itsGcperChkBox.isSelected());
    itsFRETExpParameters.setIsInternalHairpinDg(itsHPDgInternalChkBox.isSelected());
    itsFRETExpParameters.setIsInternalHairpinBonds(itsHPBondInternalChkBox.
                                               isSelected());
    itsFRETExpParameters.setIsInternalSelfDimerDg(itsDimerDgInternalChkBox.
                                                isSelected());
    itsFRETExpParameters.setIsInternalSelfDimerBonds(itsDimerBondInternalChkBox.
        isSelected());
    itsFRETExpParameters.setIsRunLength(itsRunlengthChkBox.isSelected());
    // The column and header lists are rebuilt only here, so getProbeDBColsList and getHeaderList
    // return null until setValues has been called once.
    addSelColumn();
  }

  /**
   * creates a panel that contain probe option panel
   *
   * @return the panel with probe option panel.
   */
  protected JPanel probePanel()
  {
    JPanel probeCtrlPrmtrPanel = new JPanel();
    probeCtrlPrmtrPanel.setLayout(new VerticalFlowLayout());
    probeCtrlPrmtrPanel.add(itsStatusChkBox);
    probeCtrlPrmtrPanel.add(itsRatingChkBox);
    probeCtrlPrmtrPanel.add(itsStartposChkBox);
    probeCtrlPrmtrPanel.add(itsLengthChkBox);
    probeCtrlPrmtrPanel.add(itsTmChkBox);
    probeCtrlPrmtrPanel.add(itsGcperChkBox);
    return probeCtrlPrmtrPanel;
  }

  /**
   * creates a panel that contains the dimer, hairpin and run length options
   *
   * @return the panel with these options.
   */
  protected JPanel dgPanel()
  {
    JPanel probeCtrlPrmtrPanel = new JPanel();
    probeCtrlPrmtrPanel.setLayout(new VerticalFlowLayout());
    probeCtrlPrmtrPanel.add(itsDimerDgInternalChkBox);
    probeCtrlPrmtrPanel.add(itsDimerBondInternalChkBox);
    probeCtrlPrmtrPanel.add(itsHPDgInternalChkBox);
    probeCtrlPrmtrPanel.add(itsHPBondInternalChkBox);
    probeCtrlPrmtrPanel.add(itsRunlengthChkBox);
    return probeCtrlPrmtrPanel;
  }

  /**
   * select the all check box depending on the requirement
   *
   * @param aIsSelect is true if all the checkbox is to be selected
   */
  public void selectAll(boolean aIsSelect)
  {
    // Only the eleven option boxes are changed here; the sequence column that addSelColumn always
    // adds has no box.
    itsStatusChkBox.setSelected(aIsSelect);
    itsRatingChkBox.setSelected(aIsSelect);
    itsStartposChkBox.setSelected(aIsSelect);
    itsGcperChkBox.setSelected(aIsSelect);
    itsLengthChkBox.setSelected(aIsSelect);
    itsTmChkBox.setSelected(aIsSelect);

    itsRunlengthChkBox.setSelected(aIsSelect);
    itsHPBondInternalChkBox.setSelected(aIsSelect);
    itsHPDgInternalChkBox.setSelected(aIsSelect);
    itsDimerBondInternalChkBox.setSelected(aIsSelect);
    itsDimerDgInternalChkBox.setSelected(aIsSelect);
  }

  /**
   * get the probeinfo table's col list to query the table
   *
   * @return the probeinfo table col list
   */
  public List getProbeDBColsList()
  {
    return itsProbeDBColsList;
  }

  /**
   * get the headers of the Excel sheet
   *
   * @return the arraylist having the header of the excell sheet
   */
  public ArrayList getHeaderList()
  {
    return itsHeaderList;
  }

  /**
   * decoded the selected column names to add in List as a string for
   * later querying
   */
  protected void addSelColumn()
  {
    // New lists are made on every call so that selections from an earlier export never pile up.
    itsProbeDBColsList = new ArrayList();
    itsHeaderList = new ArrayList();
    // Every column is qualified with the table name, so the map must hold a TABLENAME key; if it
    // is missing the prefix becomes "null.".
    String tableName = itsColNamesHashMap.get("TABLENAME") + ".";

    //Status col name
    if (this.itsStatusChkBox.isSelected())
    {
      // The column list and the header list are always appended in pairs, so index i in one
      // matches index i in the other; keep that pairing when adding a column.
      itsProbeDBColsList.add(tableName + itsColNamesHashMap.
                             get("STATUS"));
      itsHeaderList.add(MenuBundle.getValue("EXPORT_STATUS"));
    }
    //Rating col name
    if (itsRatingChkBox.isSelected())
    {
      itsProbeDBColsList.add(tableName + itsColNamesHashMap.
                             get("RATING"));
      itsHeaderList.add(MenuBundle.getValue("EXPORT_RATING"));
    }
    //It is base column i.e seqbase cannot be avoid
    itsProbeDBColsList.add(tableName + itsColNamesHashMap.
                           get("SEQBASE"));
    // Because it is added after status and rating, the sequence column sits in position 0, 1 or 2
    // depending on how many of those two are checked.
    itsHeaderList.add(MenuBundle.getValue("EXPORT_PROBE_SEQ"));
    //Postion column
    if (itsStartposChkBox.isSelected())
    {
      itsProbeDBColsList.add(tableName + itsColNamesHashMap.
                             get("STARTPOS"));
      itsHeaderList.add(MenuBundle.getValue("EXPORT_POS"));
    }

    //Length column
    if (itsLengthChkBox.isSelected())
    {
      itsProbeDBColsList.add(tableName + itsColNamesHashMap.
                             get("LENGTH"));
      itsHeaderList.add(MenuBundle.getValue("EXPORT_LENGTH"));
    }
    //tm Column
    if (itsTmChkBox.isSelected())
    {
      itsProbeDBColsList.add(tableName + itsColNamesHashMap.
                             get("TM"));
      itsHeaderList.add(MenuBundle.getValue("EXPORT_TM"));
    }

    //GCPer column
    if (itsGcperChkBox.isSelected())
    {
      itsProbeDBColsList.add(tableName + itsColNamesHashMap.
                             get("GCPER"));
      itsHeaderList.add(MenuBundle.getValue("EXPORT_GC_PER"));
    }
    //HPDGInternalChkBox
    if (itsHPDgInternalChkBox.isSelected())
    {
      // The order in which columns are added, not the order of the boxes on screen, sets the
      // column order of the export.
      itsProbeDBColsList.add(tableName + itsColNamesHashMap.
                             get("HPDGINTR"));
      itsHeaderList.add(MenuBundle.getValue("EXPORT_HP_DG_INT"));
    }

    //HPBONDInternalChkBox
    if (itsHPBondInternalChkBox.isSelected())
    {
      itsProbeDBColsList.add(tableName + itsColNamesHashMap.
                             get("HPBONDINTR"));
      itsHeaderList.add(MenuBundle.getValue("EXPORT_HP_BOND_INT"));
    }
    //DimerDGInternalChkBox
    if (itsDimerDgInternalChkBox.isSelected())
    {
      itsProbeDBColsList.add(tableName + itsColNamesHashMap.
                             get("DIMERDGINTR"));
      itsHeaderList.add(MenuBundle.getValue("EXPORT_DIMER_DG_INT"));
    }

    //DimerBONDInternalChkBox
    if (itsDimerBondInternalChkBox.isSelected())
    {
      itsProbeDBColsList.add(tableName + itsColNamesHashMap.
                             get("DIMERBONDINTR"));
      itsHeaderList.add(MenuBundle.getValue("EXPORT_DIMER_BOND_INT"));
    }

    //Run Length column
    if (itsRunlengthChkBox.isSelected())
    {
      itsProbeDBColsList.add(tableName + itsColNamesHashMap.
                             get("RUNLENGTH"));
      itsHeaderList.add(MenuBundle.getValue("EXPORT_RUN_LEN"));
    }

  }

  /**
   * Get the FRET probe export parameters bean
   *
   * @return FRET probe export parameters bean
   */
  public FRETExpParameters getFRETProbeExpParams()
  {
    return itsFRETExpParameters;
  }

}
