package com.braderen.oligoproject.fret.gui;

import com.braderen.common.fret.data.FRETExpParameters;
import com.braderen.common.general.GeneralBundle;
import com.braderen.common.general.data.ExportOutputInfo;
import com.braderen.common.primer.data.PrimerExpParameters;
import com.braderen.common.sequence.data.SequenceExportParameters;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.fret.FRETMenuBundle;
import com.braderen.oligoproject.general.data.ExportInfo;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.ExpOptionsPanel;
import com.braderen.oligoproject.general.gui.OutputOptPanel;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.primer.gui.PrimerPairExpPanel;
import com.braderen.oligoproject.sequence.gui.SequenceExpPanel;
import com.braderen.toolkit300.help.HelpDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * FREt Export DialogBox
 *
 */
public class FRETExportDlg
    extends PAbstractDlg
{
  /**
   * The four keys are numbered in declaration order, giving OUTPUT_PARAM 0, SEQ_PARAM 1,
   * PRIMER_PARAM 2 and FRET_PARAM 3; they are used as map keys in the saved file, so reordering
   * them would make old saved files load the wrong objects.
   */
  private static int itsBase = 0;
  public static final int OUTPUT_PARAM = itsBase++;
  public static final int SEQ_PARAM = itsBase++;
  public static final int PRIMER_PARAM = itsBase++;
  public static final int FRET_PARAM = itsBase++;

  /**
   * Button for select all fields and parameters
   */
  private JButton itsSelectAllBtn;

  /**
   * Button for clear all fields and parameters
   */
  private JButton itsClearAllBtn;

  /**
   * Contains options for output file.
   */
  private OutputOptPanel itsOutputOptPanel;

  /**
   * Contains options for sequence export.
   */
  private SequenceExpPanel itsSeqExpPanel;

  /**
   * Contains general export options
   */
  private ExpOptionsPanel itsExpOptionsPanel;

  /**
   * Contains options for fret export
   */
  private FRETExpPanel itsFRETExpPanel;

  /**
   * Contains options for primer pair export
   */
  private PrimerPairExpPanel itsPrimerPairExpPanel;

  /**
   * Used to browse to Help.
   */
  private String itsHelpIndex;

  /**
   * Used to show self-dimer free-engs for all dimers
   */
  private final boolean SHOW_NOT_ONLY_INTERNAL_FREE_ENGS = false;

  /**
   * TabbedPane for all Panels of Primer and Pair
   *
   */
  private JTabbedPane itsFRETTabPane;

  /**
   *Hold the information about all data regarding DB and other thing to perform export
   *and display
   */
  private ExportInfo itsExportInfo;

  /**
   * Construct this dialog with the given frame as its owner.
   *
   * @param aParentFrame of this dialog.
   * @param aHelpIndex is the Html page anchor
   */

  public FRETExportDlg(TopFrame aParentFrame, String aHelpIndex)
  {
    super(aParentFrame);
    itsParentFrame = aParentFrame;
    itsHelpIndex = aHelpIndex;

    // The panels have to exist before setLayout adds them and before pack sizes the dialog.
    initializeComponents();

    setLayout();

    pack();

    //Need to call this in order to set default focus when dialog opens.
    this.addWindowListener(new WindowAdapter()
    {
      public void windowActivated(WindowEvent e)
      {
        // Focus is asked for again each time the window is activated, so the output file field
        // gets it whenever the dialog comes back to the front.
        itsOutputOptPanel.getOutputFileTextFld().requestFocus();
      }

      public void windowOpened(WindowEvent e)
      {
        itsOutputOptPanel.getOutputFileTextFld().requestFocus();
      }
    });

  }

  /**
   * Creates components used in the dialog.
   *
   */
  protected void initializeComponents()
  {
    // The panels are built before the base class components so that they already exist when the
    // base class sets up its part of the dialog.
    createPanels();
    super.initializeComponents();
    itsExportInfo = new ExportInfo();

    itsOkBtn.setText(MenuBundle.getValue("EXPORT_DLG_BTN"));

    //Need to change the string used for ActionCommand
    itsOkBtn.setActionCommand(MenuBundle.getValue(
        "DIALOG_BUTTON_OK"));

    itsSelectAllBtn = new JButton(MenuBundle.getValue(
        "EDIT_SELECTALL"));
    itsSelectAllBtn.setMnemonic(KeyEvent.VK_A);

    itsClearAllBtn = new JButton(MenuBundle.getValue("CLEARALL_BTN"));
    itsClearAllBtn.setMnemonic(KeyEvent.VK_C);

    itsSelectAllBtn.addActionListener(itsBtnListener);
    itsClearAllBtn.addActionListener(itsBtnListener);

    // Neither button can become the default button, so Enter still triggers only the dialog's
    // default action.
    itsSelectAllBtn.setDefaultCapable(false);
    itsClearAllBtn.setDefaultCapable(false);
  }

  private void createPanels()
  {
    //create Hash for column Name

    HashMap colNamesMap = PApplication.itsSeqModule.getColNamesMap(
        0); //for Seq Panel
    setTitle(FRETMenuBundle.getValue("EXP_FRET_TITLE"));

    // The saved or default map is expected to hold all four keys; a file that lacks one passes
    // null to that panel's constructor.
    HashMap map = (HashMap) readExportParam(
        FileBundle.getValue("FRET_EXPORT_PARAM"));

    itsOutputOptPanel = new OutputOptPanel((ExportOutputInfo)
                                           map.get(new Integer(OUTPUT_PARAM)),
                                           itsParentFrame);
    itsSeqExpPanel = new SequenceExpPanel((SequenceExportParameters)
                                          map.get(new Integer(SEQ_PARAM)),
                                          colNamesMap);
    // This panel is built from the same ExportOutputInfo object as the output panel, so both see
    // one shared instance.
    itsExpOptionsPanel = new ExpOptionsPanel(
        (ExportOutputInfo) map.get(new Integer(OUTPUT_PARAM)), itsParentFrame);

    //getting FRET Probe Panel
    colNamesMap = DBModuleFactory.getFRETProbeModuleInstance().getColNamesMap(0);
    itsFRETExpPanel = new FRETExpPanel((FRETExpParameters)
                                        map.get(new Integer(FRET_PARAM)),
                                        colNamesMap);
    //gettting Primer Pair Panel
    colNamesMap = DBModuleFactory.getFRETPrimerModule().getColNamesMap(0);
    itsPrimerPairExpPanel = new PrimerPairExpPanel((PrimerExpParameters)
        map.get(new Integer(PRIMER_PARAM)), false,
        colNamesMap);
  }

  /**
   *
   * Sets values selected  by the user.
   */
  private void setValues()
  {
    // The output and sequence panels must fill their values before their lists and parameter
    // objects are read below.
    itsOutputOptPanel.setValues();
    itsSeqExpPanel.setValues();

    itsExportInfo.setExportOutputInfo(itsOutputOptPanel.
                                      getExportOutputInfo());

    itsExportInfo.put(new Integer(SEQ_PARAM),
                      itsSeqExpPanel.getSequenceDBColsList());
    itsExportInfo.addHeaderList(itsSeqExpPanel.getHeaderList());

    //persist Paramters. Create the hashmap containg all values and serialize it.
    HashMap map = new HashMap();
    map.put(new Integer(OUTPUT_PARAM),
            itsOutputOptPanel.getExportOutputInfo());
    map.put(new Integer(SEQ_PARAM),
            itsSeqExpPanel.getSequenceExpParams());

    //FOR primerpairExport panel
    itsPrimerPairExpPanel.setValues();
    itsFRETExpPanel.setValues();

    itsExportInfo.put(new Integer(PRIMER_PARAM),
                      itsPrimerPairExpPanel.getPrimerDBColsList());
    itsExportInfo.put(new Integer(FRET_PARAM),
                      itsFRETExpPanel.getProbeDBColsList());
    // Headers are added as sequence, then FRET probe, then primer pair, which sets the order of
    // the export's header row.
    itsExportInfo.addHeaderList(itsFRETExpPanel.getHeaderList());
    itsExportInfo.addHeaderList(itsPrimerPairExpPanel.getHeaderList());

    //persist paramater read prior to use
    map.put(new Integer(PRIMER_PARAM),
            itsPrimerPairExpPanel.getPrimerExpParams());
    map.put(new Integer(FRET_PARAM),
            itsFRETExpPanel.getFRETProbeExpParams());
    // The parameters are written on every OK, so the next dialog opens with the same choices.
    this.writeExportParam(map, FileBundle.getValue("FRET_EXPORT_PARAM"));
  }

  /**
   * Defines actions for certain button actions.
   *
   * @param event is fired when the button is pressed
   */
  protected void actions(ActionEvent event)
  {

    if (event.getActionCommand().equals(MenuBundle.getValue(
        "DIALOG_BUTTON_OK")))
    {
      //Checks for boolean return type if false then returns back else
      //sets default values.
      if (!itsOutputOptPanel.checkPath())
      {
        return;
      }
      setValues();
      // itsOption 0 tells the caller that OK was pressed and that getExportInfo holds a filled
      // result.
      itsOption = 0; //OK = 0;
      setVisible(false);
    }
    if (event.getActionCommand().equals(MenuBundle.getValue(
        "DIALOG_BUTTON_HELP")))
    {

      try
      {
        // The help page name is the anchor passed to the constructor with ".htm" added.
        itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpIndex + ".htm");
        //Make the Dialog appear.
        itsHelpDialog.showHelp();
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
      }

    }
    if (event.getActionCommand().equals(MenuBundle.getValue("EDIT_SELECTALL")))
    {
      this.selectAll(true);
    }
    if (event.getActionCommand().equals(MenuBundle.getValue(
        "CLEARALL_BTN")))
    {
      this.selectAll(false);
    }
  }

  /**
   * SET the layout of major panels contained within this dialog.
   */
  protected void setLayout()
  {

    //The panel at the top of the dialog.
    JPanel optionPanel = new JPanel();
    optionPanel.setLayout(new BoxLayout(optionPanel, BoxLayout.Y_AXIS));

    //FRET Probe Panel
    optionPanel.add(fretProbePanel());
    //Sequence parmaters and export parameters
    JPanel seqExportParamPanel = new JPanel(new GridLayout(2, 0));
    seqExportParamPanel.add(itsSeqExpPanel);
    seqExportParamPanel.add(itsExpOptionsPanel);

    optionPanel.add(seqExportParamPanel);
    //The panel at the bottom of the dialog.
    optionPanel.add(itsOutputOptPanel);

    getContentPane().add(optionPanel);

    getContentPane().add(btnPanel(), BorderLayout.SOUTH);

  }

  /**
   * Creates a Panel that contains the panel for FRET Probe and primer pair and product panel
   *
   * @return tabbed pane with the FRET probe tab and the primer pair tab.
   */
  private JTabbedPane fretProbePanel()
  {
    itsFRETTabPane = new JTabbedPane();
    itsFRETTabPane.add(FRETMenuBundle.getValue("EXP_FRET_PROBE_BORDER_TITLE"),
                       itsFRETExpPanel);
    itsFRETTabPane.add(MenuBundle.getValue("PRIMER__PAIR_BORDER_TITLE"),
                       itsPrimerPairExpPanel);
    return itsFRETTabPane;
  }

  /**
   * Reverse the flag of the check boxes depending upon the boolean value passed
   *
   * @param aIsSelect is true if all the check boxes in probe panel are selected
   */
  private void selectAll(boolean aIsSelect)
  {
    // Select All and Clear All act only on the visible tab, tab 0 being the FRET probe panel;
    // inside the primer pair tab its own selected sub-tab chooses between primers and product.
    if (itsFRETTabPane.getSelectedIndex() == 0)
    {
      this.itsFRETExpPanel.selectAll(aIsSelect);
    }
    else
    {
      if (itsPrimerPairExpPanel.getSelectedIndex() == 0)
      {
        itsPrimerPairExpPanel.selectAllPrimers(aIsSelect);
      }
      else
      {
        itsPrimerPairExpPanel.selectAllProduct(aIsSelect);
      }
    }
    // The sequence options are changed whatever tab is showing.
    itsSeqExpPanel.selectAll(aIsSelect);
  }

  /**
   *
   * @return the read object (HashMap of export parameters), or a HashMap
   * filled with default values if the file could not be read
   */
  private Object readExportParam(String aExpFile)
  {
    //Needed for read
    ObjectInputStream ois = null;

    //Used in reading of files.
    Object readObj = null;

    try
    {
      // The file is read from the data folder under the working directory; any failure, such as a
      // missing file, a bad stream or a class mismatch, is caught and falls through to the
      // defaults.
      ois = new ObjectInputStream(new FileInputStream(System.getProperty("user.dir")
                                                      +
                                                      System.
                                                      getProperty("file.separator")
                                                      +
                                                      FileBundle.getValue(
          "DATA_FILES_FOLDER") + System.getProperty("file.separator") + aExpFile));
      readObj = ois.readObject(); // Object to read from the file
      ois.close();
    }
    catch (Exception e)
    {
    }
    // Defaults are built only when nothing was read; a map read from the file is returned as it
    // is, with no check that all keys are present.
    if (readObj == null) //if the object is null fill with defaults values
    {
      readObj = new HashMap();
      ((HashMap) readObj).put(new Integer(SEQ_PARAM),
                              new SequenceExportParameters());
      //Finally ExportOutputInfo which consist of Extension Delimiter Export Path and device
      int delimiter = 0;
      String extension = GeneralBundle.getValue(
          "SPREADSHEET_PROGRAM_EXCEL");
      String delimitedExt = FileBundle.getValue("OUTPUT_EXTENSION");
      String path = System.getProperty("user.dir") + System.getProperty(
          "file.separator") + FileBundle.getValue("OUT_FILES_FOLDER") +
          System.getProperty("file.separator") +
          FileBundle.getValue("DEFAULT_OUTPUT_FILE");
      File dirFile = new File(path);

      // The output folder is created up front so the default output path points at a directory
      // that exists.
      if (!dirFile.getParentFile().exists())
      {
        dirFile.getParentFile().mkdirs();

      }
      ((HashMap) readObj).put(new Integer(OUTPUT_PARAM),
                              new ExportOutputInfo(delimiter, extension,
          delimitedExt, path));

      ((HashMap) readObj).put(new Integer(PRIMER_PARAM),
                              new PrimerExpParameters());
      ((HashMap) readObj).put(new Integer(FRET_PARAM),
                              new FRETExpParameters());
    }
    return readObj;

  }

  /**
   * Writes this object to the sepecific directory mention in resource file
   *
   */
  private void writeExportParam(Object aObject, String aExpFile)
  {
    try
    {
      // This writes to the same path readExportParam reads; an IOException is printed and the
      // dialog still closes normally.
      ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(System.
          getProperty("user.dir") + System.getProperty("file.separator") +
          FileBundle.getValue("DATA_FILES_FOLDER") + System.getProperty(
          "file.separator") + aExpFile));
      oos.writeObject(aObject);
      oos.close();
    }
    catch (IOException ioe)
    {
      ioe.printStackTrace();
    }
  }

  /**
   * Creates the panel for the buttons
   *
   * @return panel containing the buttons
   */
  private JPanel btnPanel()
  {

    JPanel leftPanel = new JPanel();
    JPanel rightPanel = new JPanel();
    JPanel btnPanel = new JPanel();

    leftPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    leftPanel.add(itsSelectAllBtn);
    leftPanel.add(itsClearAllBtn);

    rightPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    rightPanel.add(itsOkBtn);
    rightPanel.add(itsCancelBtn);
    rightPanel.add(itsHelpBtn);

    btnPanel.setLayout(new BorderLayout());
    btnPanel.add(leftPanel, BorderLayout.WEST);
    // With BorderLayout and no constraint the glue goes to CENTER, between the left and right
    // button groups.
    btnPanel.add(Box.createHorizontalGlue());
    btnPanel.add(rightPanel, BorderLayout.EAST);

    return btnPanel;
  }

  public ExportInfo getExportInfo()
  {
    return itsExportInfo;
  }

  public static void main(String[] args)
  {
  }

  /**
   *
   * @return the Top most Component for default display focus
   */
  protected Component getIntiatorComponent()
  {
    return itsOutputOptPanel.getOutputFileTextFld();
  }
}
