/*
 * Dialog that collects resequencing probe search settings for the first selected sequence: the
 * region to resequence, the probe length, the target Tm and its tolerance, two avoid flags, and
 * the values of the advanced dialog. The constructor loads a parameter factory stored for that
 * sequence, builds the fields from the factory's current parameter set and lays them out, then
 * sets the check boxes. Probe length maps to one of six parameter sets, and leaving the length
 * field with a new value switches sets and resets the Tm and advanced defaults. On Search, the
 * field values are copied into the set and the region is checked against half the probe length.
 * The factory is then written back under the sequence number and the dialog hides with OK_OPTION.
 */
package com.braderen.oligoproject.resequencing.gui;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.resequencing.data.ReseqProbeParameterFactory;
import com.braderen.common.resequencing.data.ReseqProbeParameters;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.resequencing.ResequencingBundle;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.PJTextField;
import com.braderen.toolkit300.utility.TKFldMouseListener;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.FocusManager;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class ResequencingDlg extends PAbstractDlg {

  /**
   * Column width shared by all five numeric fields.
   */
  private final int COL_SIZE = 6;

  private javax.swing.JButton itsAdvanceBtn;
  
  private javax.swing.JButton itsDefaultBtn;

  private javax.swing.JCheckBox itsAvdCrsHybChkBox;

  private javax.swing.JCheckBox itsAvdRptRgnChkBox;

  private IntegerField itsFrmRgnTxtField;

  private IntegerField itsToRgnTxtField;

  private IntegerField itsPrbLengthTxtField;

  private FloatField itsTgtTMFrmTxtField;

  private FloatField itsTgtTMTolTxtField;

  private ReseqAdvDlg itsAdvanceDlg;

  private Component itsFocusOwner;

  protected int itsSeqLength;

  float itsThresholdValue = 70.0f;

  /**
   * Stored in itsOption when Default is pressed, so callers can tell it apart from
   * JOptionPane.OK_OPTION; the dialog stays open in that case.
   */
  public static final int DEFAULT_OPTION = 3;

  final private int MAX_DIGITES = 6;

  /**
   * Whether repeat-region avoidance may be offered; setDisable reads this as pRptAllowed.
   */
  private boolean itsRptRgnStatus;

  /**
   * Whether a project blast has been done; without it the cross-hybrid box is kept disabled and
   * its flag is cleared.
   */
  private boolean itsProjectBlastStatus;

  /**
   * Parameter set being edited. updateParamValue swaps it for another of the factory's sets when
   * the probe length moves to a different length band.
   */
  private ReseqProbeParameters itsResequencingParams;

  /**
   * A single shared instance, so the Escape key handler can remove the same listener that was
   * added.
   */
  final ProbeFocusListener itsPrbListener = new ProbeFocusListener();
  
  public ReseqProbeParameterFactory itsReseqProbeParameterFactory;
  
  /**
   * Index, 0 to 5, of the parameter set that matches the probe length; actions uses it when
   * storing the set back into the factory.
   */
  public int itsSelectedIndx;

  private TopFrame itsTopFrame;

  private SelectedSeqInfo itsSelectedSeqInfo;

  private String itsHelpIndex = "";

  private String itsAdvHelpIndex = "";

  /**
   * The order of steps matters. The sequence info must be set before readParamsFromDB uses its
   * number, and itsSeqLength must be set before initializeComponents uses it as a field limit.
   * setLayout creates the check boxes, so they can only be set after it.
   */
  public ResequencingDlg(TopFrame pParent, boolean pRptRgnStatus,
      boolean pProjectBlastStatus, String pHelpIndex,String pAdvHelpIndex, int pSeqLength) {
    super(pParent, MSGBundle.getValue("RESEQ_PROBE_DLG_TITLE"));
    itsHelpIndex =  pHelpIndex;
    itsAdvHelpIndex = pAdvHelpIndex;
    itsTopFrame = pParent;    
    // Only the first selected sequence is used, so the selection list must not be empty.
    itsSelectedSeqInfo = (SelectedSeqInfo) itsTopFrame.getSelectedSeqInfo()
        .get(0);  
    itsReseqProbeParameterFactory = readParamsFromDB();    
    itsResequencingParams = itsReseqProbeParameterFactory.getCurrParameter();
    itsSeqLength = pSeqLength;
    itsRptRgnStatus = pRptRgnStatus;
    itsProjectBlastStatus = pProjectBlastStatus;
    initializeComponents();    
    setLayout();
    

    if (itsResequencingParams.getAvoidCrsHybrid()) {
      itsAvdCrsHybChkBox.setSelected(true);
    } else {
      itsAvdCrsHybChkBox.setSelected(false);
    }
    
    if(itsResequencingParams.getAvoidRptRgn()) {
      itsAvdRptRgnChkBox.setSelected(true);
    }else{
      itsAvdRptRgnChkBox.setSelected(false);
    } 
    // Runs after the boxes are set from the stored flags and may clear them again. The blast
    // status is passed as pCrsAllowed, so the cross-hybrid box ends up enabled only when a project
    // blast has been done.
    setDisable(itsProjectBlastStatus,itsRptRgnStatus);
    pack();
  }

  
  public void initializeComponents() {
    // Creates the input fields from the current probe parameters.

    super.initializeComponents();
    // Created first because setValues later reads the advanced field values straight from this
    // dialog.
    itsAdvanceDlg = new ReseqAdvDlg(this,itsHelpIndex,itsAdvHelpIndex);   
    try {
      // The from-position field starts at the stored lower range and is limited to 1 through the
      // sequence length.
      itsFrmRgnTxtField = new IntegerField(itsResequencingParams
          .getReseqLowerRange(), 1, itsSeqLength, itsResequencingParams
          .getReseqRangeLRDefault());
      itsFrmRgnTxtField.validateOnFocusLost(true);
      itsFrmRgnTxtField.setColumns(COL_SIZE);
      int toRgn;
      // If no probe search has been performed for this sequence, the end defaults to the whole
      // sequence. Otherwise the stored upper range is used, and 0 counts as unset. For example,
      // with a length of 500 and a stored upper range of 0, the field shows 500.
      if(itsSelectedSeqInfo.getProbeStatus().
              equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF])) {
        toRgn = itsSeqLength;
      }else {
        toRgn = itsResequencingParams.getReseqUpperRange();
        if(toRgn == 0) {
          toRgn = itsSeqLength;
        }
      }    
      itsToRgnTxtField = new IntegerField(toRgn, 1, itsSeqLength, itsSeqLength);
      itsToRgnTxtField.validateOnFocusLost(true);
      itsToRgnTxtField.setColumns(COL_SIZE);
   
      // Probe length is limited to 10 through 99.
      itsPrbLengthTxtField = new IntegerField(itsResequencingParams
          .getProbeLength(), 10, 99, itsResequencingParams
          .getProbeLengthDefault());
      itsPrbLengthTxtField.validateOnFocusLost(true);
      itsPrbLengthTxtField.setColumns(COL_SIZE);
      itsTgtTMFrmTxtField = new FloatField(itsResequencingParams.getIdealTm(),
          itsResequencingParams.getIdealTmLR(), itsResequencingParams
              .getIdealTmUR(), itsResequencingParams.getIdealTmDefault(),
          COL_SIZE);
      itsTgtTMFrmTxtField.validateOnFocusLost(true);
      itsTgtTMFrmTxtField.setColumns(COL_SIZE);
      itsTgtTMTolTxtField = new FloatField(itsResequencingParams.getTmTolerance(),
          itsResequencingParams.getTmToleranceLR(), itsResequencingParams
              .getTmToleranceUR(), itsResequencingParams.getTmToleranceDefault(),
          COL_SIZE);
      itsTgtTMTolTxtField.validateOnFocusLost(true);
      itsTgtTMTolTxtField.setColumns(COL_SIZE);
   
    } catch (Exception exception) {
      exception.printStackTrace();
    }
    // The focus listener resets the Tm and advanced defaults when the length is changed.
    itsPrbLengthTxtField.addFocusListener(itsPrbListener);
    itsPrbLengthTxtField.addKeyListener(new KeyAdapter(){
      public void keyPressed(KeyEvent e) {
        // Escape detaches that listener, so leaving the field by Escape does not trigger the
        // reset; it is not added again for this dialog instance.
        if(e.getKeyCode() == KeyEvent.VK_ESCAPE) {
          itsPrbLengthTxtField.removeFocusListener(itsPrbListener);
        } 
      }
    }); 
    itsAdvanceBtn = new JButton(MenuBundle.getValue("ADVANCE_BTN"));
    itsAdvanceBtn.setMnemonic(KeyEvent.VK_N);
    itsAdvanceBtn.addActionListener(new AdvanceBtnListener());
  }    
  
  // Selects the parameter set matching the probe length range.
  public void updateParamValue(int pProbeLength) {
    // The bands are up to 24, 25-34, 35-44, 45-54, 55-64, and 65 and over, which map to sets 0
    // through 5. For example, a length of 30 selects set 1. The tests are separate ifs over ranges
    // that do not overlap, so exactly one of them matches.
    if (pProbeLength <= 24) {
      itsResequencingParams = itsReseqProbeParameterFactory.getProbeParameter(0);
      itsSelectedIndx = 0;
    }
  
    if (pProbeLength >= 25 && pProbeLength <= 34 ) {
      itsResequencingParams = itsReseqProbeParameterFactory
          .getProbeParameter(1);
      itsSelectedIndx = 1;
    }
  
    if (pProbeLength >= 35 && pProbeLength <= 44 ) {
      itsResequencingParams = itsReseqProbeParameterFactory
          .getProbeParameter(2);
      itsSelectedIndx = 2;
    }
  
    if (pProbeLength >= 45 && pProbeLength <= 54) {
      itsResequencingParams = itsReseqProbeParameterFactory
          .getProbeParameter(3);
      itsSelectedIndx = 3;
    }
  
    if (pProbeLength >= 55 && pProbeLength <= 64 ) {
      itsResequencingParams = itsReseqProbeParameterFactory
          .getProbeParameter(4);
      itsSelectedIndx = 4;
    }
  
    if (pProbeLength >= 65) {
      itsResequencingParams = itsReseqProbeParameterFactory
          .getProbeParameter(5);
      itsSelectedIndx = 5;
    }
     
    // Copies the region, both flags and the new length into the chosen set; Tm values are not
    // copied. If a field is out of range, the exception is printed and the remaining setters are
    // skipped.
    try{
    itsResequencingParams.setReseqLowerRange(itsFrmRgnTxtField
        .getValue());
    itsResequencingParams.setReseqUpperRange(itsToRgnTxtField
        .getValue());
    itsResequencingParams.setAvoidCrsHybrid(itsAvdCrsHybChkBox.isSelected());
    itsResequencingParams.setAvoidRptRgn(
        itsAvdRptRgnChkBox.isSelected());
    itsResequencingParams.setProbeLength(pProbeLength);
    
    } catch(TKOutOfRangeException ex) {
      ex.printStackTrace();
    }
  }
  
  /**
   * If neither the stored flag nor the blast status is set, the cross-hybrid box is disabled and
   * cleared. Otherwise its enabled state follows pCrsAllowed.
   */
  public void setDisable(boolean pCrsAllowed,boolean pRptAllowed) {
    if(itsResequencingParams.getAvoidCrsHybrid() || itsProjectBlastStatus) {    
      itsAvdCrsHybChkBox.setEnabled(pCrsAllowed);
    } else {
      // if project blast is not done .disable the check box
      itsAvdCrsHybChkBox.setEnabled(false);
      itsAvdCrsHybChkBox.setSelected(false);
    }
    // When no project blast has been done, this clears the box and the stored flag, overriding
    // whatever the first branch did.
    if(!itsProjectBlastStatus) {
      // project blast not done .disable the check box
      itsAvdCrsHybChkBox.setEnabled(false);
      itsAvdCrsHybChkBox.setSelected(false);
      
      // also update the param value
      itsResequencingParams.setAvoidCrsHybrid(false);
      
    }
    // When repeats are allowed, the box only mirrors the stored flag and its enabled state is left
    // unchanged.
    if(pRptAllowed){
      itsAvdRptRgnChkBox.setSelected(itsResequencingParams.getAvoidRptRgn());
    }else{
      itsAvdRptRgnChkBox.setEnabled(false);
      itsAvdRptRgnChkBox.setSelected(false);
      
    }
    
  }

  protected JPanel btnPanel() {
    // Installs the dialog's field focus manager before the buttons are wired to it.
    FocusManager.setCurrentManager(itsTKFldFocusManager);
    JPanel leftPanel = new JPanel();
    leftPanel.setLayout(new BorderLayout());
    JPanel rightPanel = new JPanel();
    itsDefaultBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"));
    rightPanel.setLayout(new BoxLayout(rightPanel, BoxLayout.X_AXIS));
    JPanel leftNullPanel = new JPanel();
    leftNullPanel.add(itsDefaultBtn);
    itsDefaultBtn.setMnemonic(KeyEvent.VK_D);
    // The OK button is relabelled Search. actions() matches on this same label, so the two must
    // stay in step.
    itsOkBtn.setText(MenuBundle.getValue("DIALOG_BUTTON_SEARCH"));
    rightPanel.add(itsOkBtn);
    rightPanel.add(Box.createRigidArea(new Dimension(5, 5)));
    rightPanel.add(itsCancelBtn);
    rightPanel.add(Box.createRigidArea(new Dimension(5, 5)));
    rightPanel.add(itsHelpBtn);
    rightPanel.add(Box.createRigidArea(new Dimension(5, 5)));
    itsHelpBtn.setMaximumSize(itsOkBtn.getPreferredSize());
    itsHelpBtn.setPreferredSize(itsOkBtn.getPreferredSize());

    itsDefaultBtn.addActionListener(itsBtnListener);
    itsOkBtn.addActionListener(itsBtnListener);
    // Keeps Enter from firing the Default button.
    itsDefaultBtn.setDefaultCapable(false);
    leftPanel.add(leftNullPanel, BorderLayout.WEST);
    leftPanel.add(rightPanel, BorderLayout.EAST);

    // The H and D characters and the Escape key are handed to the focus manager as input to
    // ignore.
    char[] keyChar = new char[] { KeyEvent.VK_H, KeyEvent.VK_D };   
    int[] keyEventArray = new int[] { KeyEvent.VK_ESCAPE };
    itsTKFldFocusManager.setIgnoreChars(keyChar);
    itsTKFldFocusManager.setIgnoreKeyEvents(keyEventArray);
    TKFldMouseListener mouseListener = new TKFldMouseListener();
    itsCancelBtn.addMouseListener(mouseListener);
    itsHelpBtn.addMouseListener(mouseListener);
    itsDefaultBtn.addMouseListener(mouseListener);

    return leftPanel;
  }  
  /**
   * Resets the check boxes, the length field and both region fields by setting their text. The Tm
   * fields are reset separately by setDefaultValuesForLength.
   */
  public void setDefaultValues() {
    itsAvdRptRgnChkBox.setSelected(false);
    itsAvdCrsHybChkBox.setSelected(false);
    itsPrbLengthTxtField.setText(String.valueOf(itsResequencingParams
        .getProbeLengthDefault()));
    itsFrmRgnTxtField.setText(String.valueOf(itsResequencingParams
        .getReseqRangeLRDefault()));  
    itsToRgnTxtField.setText(String.valueOf(itsSeqLength));
    
  }
  
  /**
   * Switches to the parameter set for the length now in the field. It then overwrites the region
   * that updateParamValue just copied in with the set's default start and the full sequence
   * length, and fills both Tm fields with that set's defaults.
   */
  private void setDefaultValuesForLength() {
    try {
      int l = itsPrbLengthTxtField.getValue();
      updateParamValue(l);
      itsResequencingParams.setReseqLowerRange(itsResequencingParams.
          getReseqRangeLRDefault());
      itsResequencingParams.setReseqUpperRange(itsSeqLength);      
      itsTgtTMFrmTxtField.setValue(itsResequencingParams.getIdealTmDefault());
      itsTgtTMTolTxtField.setValue(itsResequencingParams.getTmToleranceDefault());
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  
  /**
   * The larger of the two region ends must be at least half the probe length. For example, with
   * from 5, to 12 and length 25, 12 is less than 12.5, so the search is refused. If reading a
   * field fails, its variable stays 0; a probe length of 0 lets the check pass.
   */
  public boolean validateValues () {
    int fromRgn = 0;
    int toRgn = 0;
    int tmFrom = 0;
    int probeLength = 0;
    int tmTol = 0;
    try {
      fromRgn = itsFrmRgnTxtField.getValue();
      toRgn = itsToRgnTxtField.getValue();      
      probeLength = itsPrbLengthTxtField.getValue();   
    } catch(TKOutOfRangeException ex) {
      ex.printStackTrace();
    }
    int maxRgn = Math.max(fromRgn,toRgn);
    if(maxRgn < (double)probeLength / 2) {          
      JOptionPane.showMessageDialog(
          this,MSGBundle.getValue("RESEQ_ANALYSIS_STREACH_LENGTH_RANGE_DENY_MSG"), 
          PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
      return false;
    }
    return true;
  } 

  protected Component getIntiatorComponent() {
    return itsFrmRgnTxtField;
  }

  protected void actions(ActionEvent ev) {
    // Search path: copy the fields into the parameter set, work out the band index, validate the
    // region, and only then save and hide.
    if (ev.getActionCommand().equals(MenuBundle
        .getValue("DIALOG_BUTTON_SEARCH"))) {
      if (setValues()) {     
        int l = 0;
        try {
          l = itsPrbLengthTxtField.getValue();
        } catch(Exception ex) {
          ex.printStackTrace();
        }
        // Uses the same length bands as updateParamValue, so the two mappings must be changed
        // together.
        if (l <= 24) {
          itsSelectedIndx = 0;
        }
      
        if (l >= 25 && l <= 34) {
          itsSelectedIndx = 1;
        }
      
        if (l >= 35 && l <= 44) {
          itsSelectedIndx = 2;
        }
      
        if (l >= 45 && l <= 54) {
          itsSelectedIndx = 3;
        }
      
        if (l >= 55 && l <= 64 ) {
          itsSelectedIndx = 4;
        }
      
        if (l >= 65) {
          itsSelectedIndx = 5;
        }
        if (validateValues()) {          
          // Selects the index with setParameterType, then stores the factory's current parameter
          // under that index before the factory is persisted.
          itsReseqProbeParameterFactory.setParameterType(itsSelectedIndx);
          itsReseqProbeParameterFactory.setProbeParameter(
              itsReseqProbeParameterFactory.getCurrParameter(), 
              itsSelectedIndx);
          
          // Failures here are only printed, and the dialog still closes with OK_OPTION.
          writeProbeParamToDB();
          itsOption = JOptionPane.OK_OPTION;
          hide();
        } else {
          // When validation fails, focus goes back to the start of the region so the user can
          // correct it.
          itsFrmRgnTxtField.grabFocus();
        }
       
      }
    }

    if (ev.getActionCommand()
        .equals(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"))) {      
      try {        
        setDefaultValues();
        // setDefaultValues runs first so the length field holds the default before
        // setDefaultValuesForLength reads it.
        setDefaultValuesForLength();
      } catch (Exception exception) {
        exception.printStackTrace();
      }
      itsOption = DEFAULT_OPTION;
    }
    if (ev.getActionCommand().equals(
        MenuBundle.getValue("DIALOG_BUTTON_HELP"))) {
      try {
        // A new help dialog is built on each press, using the help index passed to the
        // constructor.
        itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpIndex);
        itsHelpDialog.showHelp();

      } catch (Exception exception) {
        exception.printStackTrace();
      }
    }
    if (ev.getActionCommand().equals(
        MenuBundle.getValue("DIALOG_BUTTON_CANCEL"))) {
      closeDialog();
    }
  }
  
    
  /**
   * Returns false when no component in the dialog has focus, or when the focused text field fails
   * validateText. Otherwise it copies every field into the current set and returns true. An
   * out-of-range value also returns false, but the values copied before it stay in the set.
   */
  public boolean setValues(){
    try {
      Component component = getFocusOwner();      
      if(component == null) {
        return false;
      }
      if (component instanceof PJTextField) {
        boolean status = ((PJTextField) component).validateText();
        if (!status) {
          // For an invalid field, getValue is called so that the field's own range handling runs;
          // false is returned either way.
          if (component instanceof IntegerField) {
            ((IntegerField) component).getValue();
          }
          if (component instanceof FloatField) {
            ((FloatField) component).getValue();
          }
          return status;        
        }
      }
      itsResequencingParams.setReseqLowerRange(itsFrmRgnTxtField.getValue());
      itsResequencingParams.setReseqUpperRange(itsToRgnTxtField.getValue());
      itsResequencingParams.setProbeLength(itsPrbLengthTxtField.getValue());
      itsResequencingParams.setIdealTm(itsTgtTMFrmTxtField.getValue());
      itsResequencingParams
          .setTmTolerance(itsTgtTMTolTxtField.getValue());
      // A disabled repeat box always stores false.
      if (itsAvdRptRgnChkBox.isEnabled()) {
        itsResequencingParams.setAvoidRptRgn(itsAvdRptRgnChkBox
            .isSelected());

      } else {
        itsResequencingParams.setAvoidRptRgn(false);
     
      }
      // A disabled cross-hybrid box leaves the stored flag unchanged; setDisable has already
      // cleared it when no blast was done.
      if(itsAvdCrsHybChkBox.isEnabled()) {
        itsResequencingParams.setAvoidCrsHybrid(itsAvdCrsHybChkBox
            .isSelected());
      }
      
      // The advanced values are read directly from the advanced dialog's fields, whether or not
      // that dialog was opened.
      itsResequencingParams.setHairpin3EndDG(
          itsAdvanceDlg.itsHairpin3EndDGlimTextFld.getValue());
      itsResequencingParams.setHairpinInternalDG(
          itsAdvanceDlg.itsInternalHairpinDGlimTextFld.getValue());
      itsResequencingParams.setSelfDimerDG3EndDG(
          itsAdvanceDlg.itsSelfDimer3EndDGlimTextFld.getValue());
      itsResequencingParams.setSelfDimerInternalDG(
          itsAdvanceDlg.itsInternalSelfDimerDGlimTextFld.getValue());
      itsResequencingParams.setMaxRunLen(itsAdvanceDlg.itsMaxRunLenTextFld.getValue());
      
      return true;
    } catch (TKOutOfRangeException exception) {
      exception.printStackTrace();      
      return false;     
    }
  }
  public String getSearchType() {
    return "A";
  }

  /**
   * Can return a different object from the one loaded at construction once the length band has
   * changed.
   */
  public ReseqProbeParameters getReseqProbeParameters() {
    return itsResequencingParams;
  }
  protected void writeProbeParamToDB() {
    try {
      // The whole factory, with all six sets, is stored under the sequence number and 0, the same
      // key readParamsFromDB reads.
      DBModuleFactory.getSearchParamsModule().add(
              itsSelectedSeqInfo.getSeqNo(), 0, 
              itsReseqProbeParameterFactory); 
      } catch (Exception ex) {
        ex.printStackTrace();
      }
  }  
  /**
   * Stacks three titled sections vertically (region, probe length, search parameters) and puts the
   * button row at the bottom. The check boxes are created here rather than in
   * initializeComponents, so any code that touches them must run after this method.
   */
  protected void setLayout() {
    
    JLabel label2 = new JLabel(MenuBundle.getValue("TO_LBL1"));    
    JLabel label3 = new JLabel(MenuBundle.getValue("BP_LBL"));
    JLabel aTargetRegionLabel=new JLabel(MenuBundle.getValue("RGN_To_RESEQ_LBL"));
    label2.setDisplayedMnemonic(KeyEvent.VK_O);

    // Each label's mnemonic moves focus to the field it labels.
    label2.setLabelFor(itsToRgnTxtField);
    aTargetRegionLabel.setDisplayedMnemonic(KeyEvent.VK_R);

    aTargetRegionLabel.setLabelFor(itsFrmRgnTxtField);
    JPanel targetRegionPanel = new JPanel(new GridLayout(1,0));
    targetRegionPanel.setBorder(BorderFactory.createTitledBorder(
        ResequencingBundle.getValue("RESEQUENCING_SRCH_RGN")));
    JPanel aLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    aLabelPanel.add(aTargetRegionLabel);
    JPanel anUpperPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    anUpperPanel.add(itsFrmRgnTxtField);
    anUpperPanel.add(label2);
    JPanel aLowerPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    aLowerPanel.add(itsToRgnTxtField);
    aLowerPanel.add(label3);
    JPanel aValuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    aValuePanel.add(anUpperPanel);
    aValuePanel.add(aLowerPanel);
    targetRegionPanel.add(aLabelPanel);
    targetRegionPanel.add(aValuePanel);    
    JPanel TopPanel=new JPanel();
    TopPanel.setLayout(new BoxLayout(TopPanel, BoxLayout.Y_AXIS));
    
    JPanel aNewRegionPanel = new JPanel(new GridLayout(1,0));
    aNewRegionPanel.setBorder(BorderFactory.createTitledBorder(
        ResequencingBundle.getValue("DESIGN_PROBE_LENGTH")));
    JLabel aPrbLengthLabel = new JLabel(MenuBundle
        .getValue("PROBE_LENGTH_LBL"));
    aPrbLengthLabel.setDisplayedMnemonic(KeyEvent.VK_L);
    aPrbLengthLabel.setLabelFor(itsPrbLengthTxtField);    

    JPanel aLabelTopPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    aLabelTopPanel.add(aPrbLengthLabel);
    JPanel aTextLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    aTextLabelPanel.add(new JLabel(""));
    aTextLabelPanel.add(itsPrbLengthTxtField);
    
    aNewRegionPanel.add(aLabelTopPanel);
    aNewRegionPanel.add(aTextLabelPanel);    
    
    JPanel TargetSettingTopPanel=new JPanel();
    TargetSettingTopPanel.setLayout(new BoxLayout(TargetSettingTopPanel, BoxLayout.Y_AXIS));
    TargetSettingTopPanel.setBorder(BorderFactory.createTitledBorder(
            ResequencingBundle.getValue("SEARCH_PARAMETER")));
    
    JPanel TargetSettingLabelPanel = new JPanel(new GridLayout(1,0));
    
    JLabel itsTargetTmLabel = new JLabel(MenuBundle
      .getValue("TARGET_TM_LBL"));
    itsTargetTmLabel.setDisplayedMnemonic(KeyEvent.VK_T);
    itsTargetTmLabel.setLabelFor(itsTgtTMFrmTxtField);
    
    JLabel targetCRange = new JLabel(MenuBundle
        .getValue("C_RANGE_LBL"));
    JLabel targetCDegree = new JLabel(MenuBundle
        .getValue("C_DEGREE_LBL"));

    JPanel TargetSettingLeftPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    TargetSettingLeftPanel.add(itsTargetTmLabel);

    JPanel TargetSettingLboxPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

    TargetSettingLboxPanel.add(itsTgtTMFrmTxtField);
    TargetSettingLboxPanel.add(targetCRange);
    
    JPanel TargetSettingRboxPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

    TargetSettingRboxPanel.add(itsTgtTMTolTxtField);
    TargetSettingRboxPanel.add(targetCDegree);

    JPanel TargetSettingPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

    TargetSettingPanel.add(TargetSettingLboxPanel);
    TargetSettingPanel.add(TargetSettingRboxPanel);
    
    TargetSettingLabelPanel.add(TargetSettingLeftPanel);
    TargetSettingLabelPanel.add(TargetSettingPanel);
    
    JPanel aCrossPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

    itsAvdCrsHybChkBox = new javax.swing.JCheckBox(MenuBundle.getValue("AVOID_CROSS_HYBRID_CHBOX"));
    itsAvdCrsHybChkBox.setMnemonic(KeyEvent.VK_C);
    aCrossPanel.add(itsAvdCrsHybChkBox);    
    
    JPanel aReagionPanel = new JPanel(new GridLayout(1,0));
    itsAvdRptRgnChkBox = new javax.swing.JCheckBox(MenuBundle.getValue("AVOID_RPT_RGN_CHBOX"));
    itsAvdRptRgnChkBox.setMnemonic(KeyEvent.VK_P);
    JPanel checkboxPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    
    checkboxPanel.add(itsAvdRptRgnChkBox);
    
    JPanel aNullPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    aNullPanel.add(itsAdvanceBtn);
   
    aReagionPanel.add(checkboxPanel);
    aReagionPanel.add(aNullPanel);
    TargetSettingTopPanel.add(TargetSettingLabelPanel);
    TargetSettingTopPanel.add(aCrossPanel);
    TargetSettingTopPanel.add(aReagionPanel);
    TopPanel.add(targetRegionPanel);
    TopPanel.add(aNewRegionPanel);
    TopPanel.add(TargetSettingTopPanel);
    getContentPane().add(TopPanel, BorderLayout.CENTER);
    getContentPane().add(btnPanel(), BorderLayout.SOUTH);
    // The dialog opens at a fixed screen position and cannot be resized.
    setResizable(false);
    setLocation(250, 130);    
  }
  
  /**
   * Reads the factory stored under the sequence number and 0. If nothing is stored, it returns a
   * new factory. If the read throws, the exception is printed and null is returned.
   */
  protected ReseqProbeParameterFactory readParamsFromDB() {
    ReseqProbeParameterFactory factory = null;
    int selectedSeqNo = itsSelectedSeqInfo.getSeqNo();
    try {
          factory  = (ReseqProbeParameterFactory)DBModuleFactory
          .getSearchParamsModule()
            .getParam(selectedSeqNo, 0);
          if(factory == null) {
            factory = new ReseqProbeParameterFactory();
          }      
      } catch (Exception exception) {
         exception.printStackTrace();
      }  
      return factory;
  }

  /**
   * Before opening the advanced dialog, validates the text field held in itsFocusOwner; the dialog
   * opens only if that field is valid.
   */
  private class AdvanceBtnListener implements ActionListener {
    public void actionPerformed(ActionEvent ev) {
      if (ev.getActionCommand().equals(MenuBundle.getValue("ADVANCE_BTN"))) {
        boolean status = true;
        Component component = itsFocusOwner;
        if (component instanceof PJTextField) {
          status = ((PJTextField) component).validateText();
          try{
          if (!status) {
            if (component instanceof IntegerField) {
              ((IntegerField) component).getValue();
            }
            if (component instanceof FloatField) {
              ((FloatField) component).getValue();
            }
          } 
          } catch(TKOutOfRangeException ex) {
            ex.printStackTrace();
          }
        }       
        if(status) {
          itsAdvanceDlg.showDlg();
        }
      
      }
    }
  }
  
 /**
  * When focus leaves the length field and the value differs from the set's probe length, the
  * listener switches sets and resets the Tm and advanced defaults. For example, changing 25 to 40
  * selects set 2 and loads its Tm defaults. updateParamValue stores 40 as the new length, so
  * leaving the field again with 40 does nothing.
  */
 class ProbeFocusListener extends FocusAdapter {    
              
    public ProbeFocusListener() {
    }
    public void focusLost(FocusEvent ev) {      
      try { 
        if (itsResequencingParams.getProbeLength() != itsPrbLengthTxtField.getValue()) {
          setDefaultValuesForLength();
          itsAdvanceDlg.setDefaultValues();
        }       
      } catch (Exception ex) {
        ex.printStackTrace();
      }          
    }
  }
}
