/*
 * Dialog for the advanced settings of the TaqMan primer evaluation. The constructor builds one
 * range-checked number field per setting from two parameter objects, then lays them out in three
 * titled groups above a row of buttons. Each field starts from the object's current value, with
 * its lower limit, upper limit and default. Default resets only the fields, and Help opens the
 * help set through setHelpFileInfo. OK checks the focused field and, if it passes, writes every
 * field back into the same objects, sets itsOption to 0 and disposes the dialog.
 */
package com.braderen.oligoproject.taqman.gui;

import com.braderen.common.primer.data.TaqManPrimerParams;
import com.braderen.common.taqman.data.TaqManParameters;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.AbstractAdvDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.taqman.TaqManBundle;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.AbstractDlg;
import com.braderen.toolkit300.utility.BadRangeException;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.PJTextField;
import com.braderen.toolkit300.utility.TKFldMouseListener;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Title:        TaqMan Probe Design

 * Description: This dialog box is responsible to gather all the advance
 * parameter values associated with evaluate taqman primer menu option in
 * taqman probe design functionality of the project.
 */
public class EvalTaqManPrimerAdvDlg extends AbstractAdvDlg {

  /**
   * Passed to every field as its column width, and to each FloatField constructor as its last
   * argument.
   */
  private final int MAX_DIGITES = 6;
  /**
   * Created in init rather than in advancePanel because it is a field; that panel puts it in the
   * label column of the primer group.
   */
  private JLabel itsGCClampLbl;
  private JLabel itsKCalLbl;
  /**
   * One value for the hairpin limit; setValues copies it into both the internal and the 3' end
   * hairpin settings.
   */
  private FloatField itsHairpinMaxDGlimTextFld;
  /**
   * One value for the self-dimer limit; setValues copies it into both the internal and the 3' end
   * self-dimer settings.
   */
  private FloatField itsSelfDimer3EndDGlimTextFld;
  private FloatField itsMaxTmMismatchTextFld;
  /**
   * One value for the cross-dimer limit; setValues copies it into both the 3' end and the internal
   * cross-dimer settings.
   */
  private FloatField itsCrossDimerInternalTextFld;
  /**
   * Read from and written to itsTaqManParameters rather than the primer parameter object, like
   * itsMaxPrimerTaqManDistTxtFld.
   */
  private FloatField itsMultiplexingMaxDGLimTextFld;
  private FloatField itsMax3EndDGLimTextFld;
  private IntegerField itsMaxRunLenTextFld;
  private IntegerField itsMinGCClampTextFld;
  private IntegerField itsMaxAmpliconNTextFld;
  private IntegerField itsMaxPrimerTaqManDistTxtFld;
  /**
   * Created first among the labels because the hairpin, run, ambiguous-base and GC-clamp labels
   * copy its preferred size, so the label columns of the three groups line up.
   */
  private JLabel itsPrimerTaqDistLbl;
  private JButton itsDefaultBtn;
  /**
   * Edited in place: setValues writes the accepted values straight into this caller-supplied
   * object when OK passes.
   */
  private TaqManPrimerParams itsTaqManPrimerParameters;
  /**
   * Passed to HelpDialog when Help is pressed; setHelpFileInfo should be called before the dialog
   * is shown so the right topic opens.
   */
  private String itsHelpFileName="";
  private String itsHelpFileIndex="";
  private TaqManParameters itsTaqManParameters;





  /**
   * initialize help file name.
   * @param aHelpFileName String
   * @param aHelpFileIndex String
   */
  public void setHelpFileInfo(String aHelpFileName, String aHelpFileIndex) {
    // Only stores the two values; nothing is opened until the Help button's action.
    itsHelpFileName=aHelpFileName;
    itsHelpFileIndex=aHelpFileIndex;
  }

  /**
   * Creates an instance of <code>EvalTaqManPrimerAdvDlg</code> object.
   * @param aParent AbstractDlg
   * @param aTaqManPrimerParameters TaqManPrimerParams
   * @param aTaqManParameters TaqManParameters
   */
  public EvalTaqManPrimerAdvDlg(AbstractDlg aParent, TaqManPrimerParams aTaqManPrimerParameters, TaqManParameters aTaqManParameters) {
    // The title comes from the message bundle; the parent's frame is then cast to TopFrame, so the
    // parent must belong to a TopFrame or the cast fails.
    super(aParent, MSGBundle.getValue("ADV_SEARCH_TITLE"));

    itsParentFrame=(TopFrame) aParent.getParentFrame();

    // Both parameter objects must be stored before initializeComponents, because init reads their
    // values, limits and defaults to build the fields.
    itsTaqManParameters=aTaqManParameters;
    itsTaqManPrimerParameters=aTaqManPrimerParameters;

    // Must run before setLayout, since the panel builders add fields and labels that init creates
    // and would otherwise find null.
    initializeComponents();

    // Closing the window goes through closeDialog, and opening moves focus to the hairpin field,
    // the same one getIntiatorComponent returns.
    addWindowListener(new WindowAdapter(){
      public void windowClosing(WindowEvent e){
        closeDialog();
      }
      public void windowOpened(WindowEvent e) {
        itsHairpinMaxDGlimTextFld.grabFocus();
      }
    });
    setLayout();
    // pack sizes the dialog to the preferred sizes of the panels added by setLayout, so it has to
    // come after them.
    pack();
  }

  /**
   * initialize all components of this dialog
   */
protected void initializeComponents() {
  // The superclass call comes first because the lines below use the inherited OK, Cancel and Help
  // buttons, button listener and focus manager.
  super.initializeComponents();

  itsDefaultBtn=new JButton(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"));
  // Keeping Default out of the default-button role means pressing Enter triggers OK, which the
  // next line sets on the root pane.
  itsDefaultBtn.setDefaultCapable(false);
  itsDefaultBtn.setMnemonic('d');
  getRootPane().setDefaultButton(itsOkBtn);



  // These characters and the Escape key are handed to the inherited focus manager as ones it
  // should ignore.
  char Ignore[] = {'H','D'};
  int IgnoreKey[] = {KeyEvent.VK_ESCAPE};
  itsTKFldFocusManager.setIgnoreChars(Ignore);
  itsTKFldFocusManager.setIgnoreKeyEvents(IgnoreKey);

  // Default shares the inherited button listener, so its clicks arrive in actions, where it is
  // matched by its text.
  itsDefaultBtn.addActionListener(itsBtnListener);

  // One shared mouse listener goes on Help, Default and Cancel; OK is not given it.
  TKFldMouseListener theListener=new TKFldMouseListener();
  itsHelpBtn.addMouseListener(theListener);
  itsDefaultBtn.addMouseListener(theListener);
  itsCancelBtn.addMouseListener(theListener);

  /*init the text fields of this dialog.*/
  try{
    // A BadRangeException from init is only printed, so the dialog is still built and shown after
    // such a failure.
    init();
  } catch(BadRangeException ex){
    ex.printStackTrace();
  }
}
/**
 * This function is responsible to initialize all the text fields.
 * @throws com.braderen.toolkit300.utility.BadRangeException
 */
private void init()throws BadRangeException{
  try {
  // Each field is built from the current value, lower limit, upper limit and default, read from
  // the parameter object; validateOnFocusLost makes the field check its own range when focus
  // leaves it, which checkBounds relies on for every field except the focused one.
  itsHairpinMaxDGlimTextFld = new FloatField(itsTaqManPrimerParameters.getHairpinInternalDG(), itsTaqManPrimerParameters.getHPDGIntrLR()
                                        , itsTaqManPrimerParameters.getHPDGIntrUR(), itsTaqManPrimerParameters.getHPDGIntrDefault(), MAX_DIGITES);
  itsHairpinMaxDGlimTextFld.setColumns(MAX_DIGITES);
  itsHairpinMaxDGlimTextFld.validateOnFocusLost(true);

  itsSelfDimer3EndDGlimTextFld = new FloatField(itsTaqManPrimerParameters.getSelfDimerInternalDG(), itsTaqManPrimerParameters.getDimerDGIntrLR()
                                       , itsTaqManPrimerParameters.getDimerDGIntrUR(), itsTaqManPrimerParameters.getDimerDGIntrDefault(), MAX_DIGITES);
  itsSelfDimer3EndDGlimTextFld.setColumns(MAX_DIGITES);
  itsSelfDimer3EndDGlimTextFld.validateOnFocusLost(true);


  // Integer fields take the same four values but no digit count; the column width is still set to
  // MAX_DIGITES.
  itsMaxRunLenTextFld = new IntegerField(itsTaqManPrimerParameters.getMaxRunLen(), itsTaqManPrimerParameters.getMaxRunLenLR()
                                       , itsTaqManPrimerParameters.getMaxRunLenUR(), itsTaqManPrimerParameters.getMaxRunLenDefault());
  itsMaxRunLenTextFld.setColumns(MAX_DIGITES);
  itsMaxRunLenTextFld.validateOnFocusLost(true);


  itsMax3EndDGLimTextFld = new FloatField(itsTaqManPrimerParameters.get3EndDGlimit(), itsTaqManPrimerParameters.get3EndDGlimitLR()
                                       , itsTaqManPrimerParameters.get3EndDGlimitUR(), itsTaqManPrimerParameters.get3EndDGlimitDefault(), MAX_DIGITES);
  itsMax3EndDGLimTextFld.setColumns(MAX_DIGITES);
  itsMax3EndDGLimTextFld.validateOnFocusLost(true);


  itsMinGCClampTextFld = new IntegerField(itsTaqManPrimerParameters.getMinGCClamp(), itsTaqManPrimerParameters.getMinGCClampLR()
                                       , itsTaqManPrimerParameters.getMinGCClampUR(), itsTaqManPrimerParameters.getMinGCClampDefault());
  itsMinGCClampTextFld.setColumns(MAX_DIGITES);
  itsMinGCClampTextFld.validateOnFocusLost(true);


  itsMaxAmpliconNTextFld = new IntegerField(itsTaqManPrimerParameters.getMaxAmpliconN(), itsTaqManPrimerParameters.getMaxAmpliconNLR()
                                       , itsTaqManPrimerParameters.getMaxAmpliconNUR(), itsTaqManPrimerParameters.getMaxAmpliconNDefault());
  itsMaxAmpliconNTextFld.setColumns(MAX_DIGITES);
  itsMaxAmpliconNTextFld.validateOnFocusLost(true);


  itsMaxTmMismatchTextFld = new FloatField(itsTaqManPrimerParameters.getMaxTmMismatch(), itsTaqManPrimerParameters.getMaxTmMismatchLR()
                                       , itsTaqManPrimerParameters.getMaxTmMismatchUR(), itsTaqManPrimerParameters.getMaxTmMismatchDefault(), MAX_DIGITES);
  itsMaxTmMismatchTextFld.setColumns(MAX_DIGITES);
  itsMaxTmMismatchTextFld.validateOnFocusLost(true);

  itsCrossDimerInternalTextFld = new FloatField(itsTaqManPrimerParameters.getCrossDimerInternalDG(), itsTaqManPrimerParameters.getCrossDimerInternalDGLR()
                                       , itsTaqManPrimerParameters.getCrossDimerInternalDGUR(), itsTaqManPrimerParameters.getCrossDimerInternalDGDefault(), MAX_DIGITES);
  itsCrossDimerInternalTextFld.setColumns(MAX_DIGITES);
  itsCrossDimerInternalTextFld.validateOnFocusLost(true);

  itsPrimerTaqDistLbl = new JLabel(TaqManBundle.getValue("MAX_PRIMER_PROBE_DIST_LBL"));
  itsPrimerTaqDistLbl.setDisplayedMnemonic('m');

  // The trailing space is added to the bundle text; the label is then sized to match the
  // primer-probe distance label for column alignment.
  itsGCClampLbl = new JLabel(MenuBundle.getValue("MIN_GCCLAMP_LBL") + " ");
  itsGCClampLbl.setPreferredSize(itsPrimerTaqDistLbl.getPreferredSize());
    itsGCClampLbl.setDisplayedMnemonic('g');
  itsGCClampLbl.setLabelFor(itsMinGCClampTextFld);

  itsKCalLbl = new JLabel(MenuBundle.getValue("KCAL_LBL"));
  // This field and the next one draw their values and limits from itsTaqManParameters, not from
  // the primer parameter object.
  itsMultiplexingMaxDGLimTextFld = new FloatField(itsTaqManParameters.getMultiplexDGlimit(), itsTaqManParameters.getMultiplexDgLR()
                                       , itsTaqManParameters.getMultiplexDgUR(), itsTaqManParameters.getMultiplexDgDefault(), MAX_DIGITES);
  itsMultiplexingMaxDGLimTextFld.setColumns(MAX_DIGITES);
  itsMultiplexingMaxDGLimTextFld.validateOnFocusLost(true);

  itsMaxPrimerTaqManDistTxtFld = new IntegerField(itsTaqManParameters.getMaxPriTqDiff(), itsTaqManParameters.getMaxPriTqDiffLR()
                                       , itsTaqManParameters.getMaxPriTqDiffUR(), itsTaqManParameters.getMaxPriTqDiffDefault());
  itsMaxPrimerTaqManDistTxtFld.setColumns(MAX_DIGITES);
  itsMaxPrimerTaqManDistTxtFld.validateOnFocusLost(true);
  itsPrimerTaqDistLbl.setLabelFor(itsMaxPrimerTaqManDistTxtFld);

} catch(TKOutOfRangeException ex){
  // A TKOutOfRangeException from any field constructor ends the block at that point and is only
  // printed.
  ex.printStackTrace();
}

}
  /**
   * This is responsible to set the different panel for advance setting dialog
   * box.It fills different panels with different components.
   */
  protected void setLayout()
  {
    // The groups stack top to bottom in the order added: design, primer, primer pair, then
    // buttons.
    getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));
    getContentPane().add(advanceDesignPanel());
    getContentPane().add(advancePanel());
    getContentPane().add(advancePairPanel());
    getContentPane().add(btnPanel());

  }


  /**
   * This function create the panel for primer pair parameters.
   * @return JPanel
   */
  private JPanel advancePairPanel(){
    JLabel ambiguousBaseLbl,mismatchLbl;
    JPanel paramPanel,labelsPanel, ambuguousPanel, mismatchPanel,valuesPanel;

    // Sized like the primer-probe distance label so this group's label column is as wide as the
    // others.
    ambiguousBaseLbl = new JLabel(MenuBundle.getValue("MAX_AMBIGUOUSBASES_LBL"));
    ambiguousBaseLbl.setPreferredSize(itsPrimerTaqDistLbl.getPreferredSize());
    ambiguousBaseLbl.setDisplayedMnemonic('a');
    ambiguousBaseLbl.setLabelFor(itsMaxAmpliconNTextFld);

    mismatchLbl = new JLabel(MenuBundle.getValue("MAX_PRIMERMISMATCH_LBL"));
    mismatchLbl.setDisplayedMnemonic('p');
    mismatchLbl.setLabelFor(itsMaxTmMismatchTextFld);

    JLabel crossDimerLbl= new JLabel(MenuBundle.getValue("CROSS_DIMER_LBL"));
    crossDimerLbl.setDisplayedMnemonic('c');
    crossDimerLbl.setLabelFor(itsCrossDimerInternalTextFld);

    JLabel multiplexingLbl= new JLabel(MenuBundle.getValue("MULTIPLEXING_LBL"));
    multiplexingLbl.setDisplayedMnemonic('x');
    multiplexingLbl.setLabelFor(itsMultiplexingMaxDGLimTextFld);

    // Labels and values sit in two single-column grids of equal row count; GridLayout gives every
    // row the same height, so the n-th label lines up with the n-th value row only while both
    // grids add rows in the same order.
    labelsPanel = new JPanel( new GridLayout(0,1));
    labelsPanel.add(ambiguousBaseLbl);
    labelsPanel.add(mismatchLbl);
    labelsPanel.add(crossDimerLbl);
    labelsPanel.add(multiplexingLbl);

    ambuguousPanel= new JPanel(new FlowLayout(FlowLayout.LEFT));
    ambuguousPanel.add(itsMaxAmpliconNTextFld);

    mismatchPanel= new JPanel(new FlowLayout(FlowLayout.LEFT));
    mismatchPanel.add(itsMaxTmMismatchTextFld);
    // Each value row is a left-aligned flow panel holding the field and, where there is one, its
    // unit label.
    mismatchPanel.add(new JLabel(MenuBundle.getValue("C_DEGREE_LBL")));

    JPanel crossDimerPanel= new JPanel(new FlowLayout(FlowLayout.LEFT));
    crossDimerPanel.add(itsCrossDimerInternalTextFld);
    crossDimerPanel.add(new JLabel(MenuBundle.getValue("KCAL_LBL")));

    JPanel multiplexingPanel= new JPanel(new FlowLayout(FlowLayout.LEFT));
    multiplexingPanel.add(itsMultiplexingMaxDGLimTextFld);
    multiplexingPanel.add(new JLabel(MenuBundle.getValue("KCAL_LBL")));

    valuesPanel = new JPanel(new GridLayout(0,1));
    valuesPanel.add(ambuguousPanel);
    valuesPanel.add(mismatchPanel);
    valuesPanel.add(crossDimerPanel);
    valuesPanel.add(multiplexingPanel);

    paramPanel = new JPanel();
    paramPanel.setLayout(new BoxLayout(paramPanel, BoxLayout.X_AXIS));
    paramPanel.add(labelsPanel);
    paramPanel.add(valuesPanel);

    paramPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("ADV_PRIMERPAIR_PARAM_BORDER")));

    return paramPanel;
  }
  /**
   * This function create the panel for primer parameters.
   * @return JPanel
   */
  private JPanel advancePanel(){
    JLabel end3Lbl;
    JPanel paramPanel,labelsPanel, end3Panel, gcPanel,valuesPanel;

    end3Lbl = new JLabel(MenuBundle.getValue("3END_LBL"));
    end3Lbl.setDisplayedMnemonic('e');
    end3Lbl.setLabelFor(itsMax3EndDGLimTextFld);

    // Two rows here, end and GC clamp, matched in order by end3Panel and gcPanel in the values
    // grid below.
    labelsPanel = new JPanel( new GridLayout(0,1));
    labelsPanel.add(end3Lbl);
    labelsPanel.add(itsGCClampLbl);

    end3Panel= new JPanel(new FlowLayout(FlowLayout.LEFT));
    end3Panel.add(itsMax3EndDGLimTextFld);
    end3Panel.add(new JLabel(MenuBundle.getValue("KCAL_LBL")));

    gcPanel= new JPanel(new FlowLayout(FlowLayout.LEFT));
    gcPanel.add(itsMinGCClampTextFld);

    valuesPanel = new JPanel(new GridLayout(0,1));
    valuesPanel.add(end3Panel);
    valuesPanel.add(gcPanel);

    paramPanel = new JPanel();
    paramPanel.setLayout(new BoxLayout(paramPanel, BoxLayout.X_AXIS));
    paramPanel.add(labelsPanel);
    paramPanel.add(valuesPanel);

    paramPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("ADV_PRIMER_PARAM_BORDER")));

    return paramPanel;
  }

  /**
   * This function create the panel for designing parameter.
   * @return JPanel
   */
  private JPanel advanceDesignPanel(){
      JLabel hairpinLbl, selfDimerLbl, runrepeatLbl;
      JPanel paramPanel,labelsPanel, hairpinPanel, selfDimerPanel, valuesPanel, runRepPanel, primerProbePanel;

      hairpinLbl = new JLabel(MenuBundle.getValue("INT_HAIRPIN_LBL"));
      hairpinLbl.setDisplayedMnemonic('n');
      hairpinLbl.setLabelFor(itsHairpinMaxDGlimTextFld);

      selfDimerLbl = new JLabel(MenuBundle.getValue("INTERNAL_SELF_DIMER_LBL"));
      selfDimerLbl.setDisplayedMnemonic('s');
      selfDimerLbl.setLabelFor(itsSelfDimer3EndDGlimTextFld);

      runrepeatLbl = new JLabel(MenuBundle.getValue("RUNREPEAT_LBL"));
      runrepeatLbl.setPreferredSize(itsPrimerTaqDistLbl.getPreferredSize());
      runrepeatLbl.setDisplayedMnemonic('r');
      runrepeatLbl.setLabelFor(itsMaxRunLenTextFld);

      // Four rows: hairpin, self-dimer, run length and primer-probe distance, matched in order by
      // the four value panels added below.
      labelsPanel = new JPanel( new GridLayout(0,1));
      labelsPanel.add(hairpinLbl);
      labelsPanel.add(selfDimerLbl);
      labelsPanel.add(runrepeatLbl);
      labelsPanel.add(itsPrimerTaqDistLbl);

      hairpinPanel= new JPanel(new FlowLayout(FlowLayout.LEFT));
      hairpinPanel.add(itsHairpinMaxDGlimTextFld);
      hairpinPanel.add(new JLabel(MenuBundle.getValue("KCAL_LBL")));

      selfDimerPanel= new JPanel(new FlowLayout(FlowLayout.LEFT));
      selfDimerPanel.add(itsSelfDimer3EndDGlimTextFld);
      selfDimerPanel.add(new JLabel(MenuBundle.getValue("KCAL_LBL")));

      runRepPanel= new JPanel(new FlowLayout(FlowLayout.LEFT));
      runRepPanel.add(itsMaxRunLenTextFld);
      runRepPanel.add(new JLabel(MenuBundle.getValue("BP_LBL")));

      primerProbePanel= new JPanel(new FlowLayout(FlowLayout.LEFT));
      primerProbePanel.add(itsMaxPrimerTaqManDistTxtFld);
      primerProbePanel.add(new JLabel(MenuBundle.getValue("BP_LBL")));

      valuesPanel = new JPanel(new GridLayout(0,1));
      valuesPanel.add(hairpinPanel);
      valuesPanel.add(selfDimerPanel);
      valuesPanel.add(runRepPanel);
      valuesPanel.add(primerProbePanel);

      paramPanel = new JPanel();
      paramPanel.setLayout(new BoxLayout(paramPanel, BoxLayout.X_AXIS));
      paramPanel.add(labelsPanel);
      paramPanel.add(valuesPanel);

      paramPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("ADV_DESIGN_PARAM_BORDER")));

      return paramPanel;
  }


  /**
   * This functions create two panels first one is for the default button
   * and second panel is for buttons like okey, cancel, and help.
   * At last this merges these two panels to get one panel.
   * @return JPanel
   */
  private JPanel btnPanel() {
    JPanel btnPnl,btnDefaultFldPnl,btnPnl2;

    // OK, Cancel and Help sit right-aligned, and Default sits alone on the left; a horizontal box
    // puts the two side by side.
    btnPnl= new JPanel(new FlowLayout(FlowLayout.RIGHT));
    btnPnl.add(itsOkBtn);
    btnPnl.add(itsCancelBtn);
    btnPnl.add(itsHelpBtn);

    btnPnl2= new JPanel(new FlowLayout(FlowLayout.LEFT));
    btnPnl2.add(itsDefaultBtn);

    btnDefaultFldPnl= new JPanel();
    btnDefaultFldPnl.setLayout(new BoxLayout(btnDefaultFldPnl,BoxLayout.X_AXIS));
    btnDefaultFldPnl.add(btnPnl2);
    btnDefaultFldPnl.add(btnPnl);
    return btnDefaultFldPnl;
  }


  /**
   *<B>actions</B><br>
   *<UL>
   *<LI>This method is responsible to trigger different events associated with different
   *    push buttons of thisd dialog.</LI>
   *</UL>
   * @param e ActionEvent
   */
  protected void actions(ActionEvent e)
  {
    // Buttons are told apart by comparing the action command with each button's text, so two
    // buttons with the same text would be treated alike; Cancel is not handled here.
    if (e.getActionCommand().equals(itsOkBtn.getText()))
    {
      // When checkBounds returns false nothing happens and the dialog stays open with its values
      // unsaved.
      if (checkBounds())
      {
        setValues();
        // itsOption is set to 0 only on this accepted OK path, after the values have been written.
        itsOption=0;
        dispose();

      }

    }else if (e.getActionCommand().equals(itsHelpBtn.getText())) {
      try{
          // A new HelpDialog is created on each press from the stored file name and index; any
          // exception is printed and the dialog stays open.
          itsHelpDialog = new HelpDialog(itsParentFrame,itsHelpFileName,itsHelpFileIndex);
          itsHelpDialog.showHelp();
      }catch(Exception ex){
           ex.printStackTrace();
       }
    }else if (e.getActionCommand().equals(itsDefaultBtn.getText())){
        defaultValues();
    }
  }


  /**
   * This function is responsible to set default value for all text fields.
   */
  private void defaultValues(){

    try{
      // Each field is reset to the default it was given in init; the parameter objects do not
      // change until OK is accepted.
      itsHairpinMaxDGlimTextFld.setValue(itsHairpinMaxDGlimTextFld.getDefaultValue());
      itsSelfDimer3EndDGlimTextFld.setValue(itsSelfDimer3EndDGlimTextFld.getDefaultValue());
      itsMaxRunLenTextFld.setValue(itsMaxRunLenTextFld.getDefaultValue());
      itsMax3EndDGLimTextFld.setValue(itsMax3EndDGLimTextFld.getDefaultValue());
      itsMinGCClampTextFld.setValue(itsMinGCClampTextFld.getDefaultValue());
      itsMaxAmpliconNTextFld.setValue(itsMaxAmpliconNTextFld.getDefaultValue());
      itsMaxTmMismatchTextFld.setValue(itsMaxTmMismatchTextFld.getDefaultValue());
      itsCrossDimerInternalTextFld.setValue(itsCrossDimerInternalTextFld.getDefaultValue());
      itsMultiplexingMaxDGLimTextFld.setValue(itsMultiplexingMaxDGLimTextFld.getDefaultValue());
      itsMaxPrimerTaqManDistTxtFld.setValue(itsMaxPrimerTaqManDistTxtFld.getDefaultValue());
    }catch(TKOutOfRangeException ex){
      ex.printStackTrace();
    }

  }
  /**
   * This is responsible to check whether all the parameter value is witnin given range or not.
   * @return boolean
   */
  private boolean checkBounds(){

    // The result stays false unless a branch below sets it or returns early.
    boolean check=false;
    try{
      // Only the component that owns focus when OK fires is checked here; the other fields rely on
      // their focus-lost validation.
      Component component = getFocusOwner();
      if(component instanceof PJTextField){
        PJTextField pjTextFld= (PJTextField)component;
        // A focused text field whose text passes validateText accepts OK right away.
        if(pjTextFld.validateText()==true){
          return true;
        }

        // The value read here is thrown away; the call matters only when it throws
        // TKOutOfRangeException, which is caught below. With or without the throw, the result
        // stays false and OK is rejected.
        if(component instanceof IntegerField) {
          ((IntegerField) component).getValue();

        }
        if( component instanceof FloatField) {
          ((FloatField) component).getValue();

        }
      }else{
        // If focus is not on a text field, for example on the OK button after a click, the check
        // passes with no further test.
        check=true;
      }
    }catch(TKOutOfRangeException e){
      e.printStackTrace();
    }

    return check;
  }

  /**
   * This function is responsible to store the values of all the text fields in the parameter objects.
   */
  private void setValues(){
    try{
      // Values are written in this order; an exception partway through is only printed, so
      // settings written before it stay changed and the caller still sees itsOption set to 0.
      itsTaqManPrimerParameters.setHairpinInternalDG(itsHairpinMaxDGlimTextFld.getValue());
      itsTaqManPrimerParameters.setHairpin3EndDG(itsHairpinMaxDGlimTextFld.getValue());
      itsTaqManPrimerParameters.setSelfDimerInternalDG(itsSelfDimer3EndDGlimTextFld.getValue());
      itsTaqManPrimerParameters.setSelfDimerDG3EndDG(itsSelfDimer3EndDGlimTextFld.getValue());
      itsTaqManPrimerParameters.setMaxRunLen(itsMaxRunLenTextFld.getValue());
      itsTaqManPrimerParameters.set3EndDGlimit(itsMax3EndDGLimTextFld.getValue());
      itsTaqManPrimerParameters.setMinGCClamp(itsMinGCClampTextFld.getValue());
      itsTaqManPrimerParameters.setMaxAmpliconN(itsMaxAmpliconNTextFld.getValue());
      itsTaqManPrimerParameters.setMaxTmMismatch(itsMaxTmMismatchTextFld.getValue());
      itsTaqManPrimerParameters.setCrossDimer3EndDG(itsCrossDimerInternalTextFld.getValue());
      itsTaqManPrimerParameters.setCrossDimerInternalDG(itsCrossDimerInternalTextFld.getValue());
      // The last two values go to itsTaqManParameters; the ones above go to the primer parameter
      // object.
      itsTaqManParameters.setMultiplexDGlimit(itsMultiplexingMaxDGLimTextFld.getValue());
      itsTaqManParameters.setMaxPriTqDiff(itsMaxPrimerTaqManDistTxtFld.getValue());

    }catch(Exception ex){
      ex.printStackTrace();
    }
  }

  /**
   * Returns the text field that initially receives focus in this dialog.
   * @return Component
   */
  protected Component getIntiatorComponent(){
          // The hairpin field is the first field of the first group, which is also where
          // windowOpened puts focus.
          return itsHairpinMaxDGlimTextFld;
  }
}
