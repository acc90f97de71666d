package com.braderen.oligoproject.taqman.gui;

import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.d;
import com.braderen.common.primer.data.TaqManPrimerParams;
import com.braderen.common.taqman.data.TaqManParameters;
import com.braderen.common.taqman.data.TaqManParamsFactory;
import com.braderen.common.taqman.data.TaqManSearchParameters;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.taqman.TaqManBundle;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

  public class TaqManSearchDlg
      extends PAbstractDlg {

    private JRadioButton itsTaqManProbeRBtn, itsLNAProbeRBtn;
    private TaqManParamsFactory itsTaqManParamsFactory;
    private List itsSelSeqList;
    private TaqManParameters itsTaqManParameters;
    private TaqManPrimerParams itsTaqManPrimerParameters;
    private TaqManSearchParameters itsTaqManSearchParameters;

   private IntegerField itsMinProbeLenTxtFld;
   private IntegerField itsMaxProbeLenTxtFld;
   private IntegerField itsMinProductTxtFld;
   private IntegerField itsMaxProductTxtFld;
   private IntegerField itsLNABasesNumTxtFld;
   private IntegerField itsLNAFreqTxtFld;
   private IntegerField itsLNAPhaseTxtFld;

   private FloatField itsPrimerTargetTmTxtFld;
   private FloatField itsPrimerTmToleranceTxtFld;
   private FloatField itsTaqManTargetTmTxtFld;
   private FloatField itsTaqManTmToleranceTxtFld;

   JLabel itsLNABaseNumLbl;
   JLabel itsLNAFreqLbl;
   JLabel itsLNAPhaseLbl;
   JLabel itsLNABaseLbl;
   JLabel itsLNABaseLbl2;

   private JCheckBox itsAvoidTempStructChkBox;
   private JCheckBox itsAvoidCHomologyChkBox;
   private JCheckBox itsImportPrimerChkBox;

   private JRadioButton itsHouseKeepRBtn;
   private JRadioButton itsMultiplexRBtn;
   private boolean isHouseKeep = false;
   private IntegerField[] itsSeqLenFromFldArr;
   private IntegerField[] itsSeqLenToFldArr;
   private JCheckBox[] itsLockChkBoxArr;
   private int itsSelSeqCount;
   private int itsTabNum = -1;
  private boolean itsMuxStatus = false;
   private List itsFetchLengthRangeTo = new ArrayList();
   private List itsFetchLengthRangeFrom = new ArrayList();
   private boolean itsTypeChanged = true;
   private List itsBlastNotPerformedSeqList;
   private List itsTemplateNotPerformedSeqList;



    /**
     * Builds the titled LNA panel with labels in one column and fields with unit labels in the
     * next. It reuses the existing label fields, so each call replaces them.
     */
    public  JPanel getLNAParamPanel()
    {
      JPanel lnaParamPanel1 = new JPanel();
      lnaParamPanel1.setLayout(new GridLayout(0,1, 5,5));
      itsLNABaseNumLbl = new JLabel(TaqManBundle.getValue("LNA_BASE_NUM_LBL"));
      // The LNA text fields must already exist here. Otherwise the label mnemonics have no
      // component to focus.
      itsLNABaseNumLbl.setLabelFor(itsLNABasesNumTxtFld);
      itsLNABaseLbl = new JLabel(TaqManBundle.getValue("LNA_BASE_LBL"));
      itsLNABaseLbl2 = new JLabel(TaqManBundle.getValue("LNA_BASE_LBL"));
      itsLNAFreqLbl = new JLabel(TaqManBundle.getValue("LNA_FREQUENCY_LBL"));
      itsLNAFreqLbl.setLabelFor(itsLNAFreqTxtFld);
      itsLNAPhaseLbl = new JLabel(TaqManBundle.getValue("LNA_PHASE_LBL"));
      itsLNAPhaseLbl.setLabelFor(itsLNAPhaseTxtFld);

      // The mnemonics O, A and F move focus to the base count, frequency and phase fields.
      itsLNABaseNumLbl.setDisplayedMnemonic(KeyEvent.VK_O);
      itsLNAFreqLbl.setDisplayedMnemonic(KeyEvent.VK_A);
      itsLNAPhaseLbl.setDisplayedMnemonic(KeyEvent.VK_F);
      lnaParamPanel1.add(itsLNABaseNumLbl);
      lnaParamPanel1.add(itsLNAFreqLbl);
      lnaParamPanel1.add(itsLNAPhaseLbl);

      JPanel lnaParamPanel2 = new JPanel();
      lnaParamPanel2.setLayout(new GridLayout(0,1,0,5));
      JPanel lnaBaseNumPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
      lnaBaseNumPanel.add(itsLNABasesNumTxtFld);
      lnaBaseNumPanel.add(new JLabel());
      JPanel lnaFreqPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
      lnaFreqPanel.add(itsLNAFreqTxtFld);
      lnaFreqPanel.add(itsLNABaseLbl);
      JPanel lnaPhasePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
      lnaPhasePanel.add(itsLNAPhaseTxtFld);
      lnaPhasePanel.add(itsLNABaseLbl2);
      lnaParamPanel2.add(lnaBaseNumPanel);
      lnaParamPanel2.add(lnaFreqPanel);
      lnaParamPanel2.add(lnaPhasePanel);



      JPanel strutPanel1 = new JPanel();
      strutPanel1.add(new JLabel(" "));
            strutPanel1.add(new JLabel(" "));
            strutPanel1.add(new JLabel(" "));
       JPanel strutPanel2 = new JPanel();
      strutPanel2.add(new JLabel(" "));
            strutPanel2.add(new JLabel(" "));
            strutPanel2.add(new JLabel(" "));
      JPanel strutPanel3 = new JPanel();
      strutPanel3.add(new JLabel(" "));
            strutPanel3.add(new JLabel(" "));
            strutPanel3.add(new JLabel(" "));

      JPanel muxStrutPanel1 = new JPanel();
      muxStrutPanel1.add(Box.createHorizontalStrut(16));
      muxStrutPanel1.add(Box.createHorizontalStrut(16));
      muxStrutPanel1.add(Box.createHorizontalStrut(16));

      JPanel strutPanel = new JPanel();
      strutPanel.add(Box.createHorizontalStrut(6));
      strutPanel.add(Box.createHorizontalStrut(6));
      strutPanel.add(Box.createHorizontalStrut(6));



      JPanel lnaParamPanel = new JPanel();
      lnaParamPanel.setLayout(new BoxLayout(lnaParamPanel, BoxLayout.X_AXIS));
      lnaParamPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("LNA_PARAM_PANEL_TITLE")));

      // Multiplex layout pads the right side with 16-pixel struts instead of 6-pixel ones.
      if(!itsMuxStatus)
      {
        lnaParamPanel.add(lnaParamPanel1);
        lnaParamPanel.add(lnaParamPanel2);
        lnaParamPanel.add(strutPanel);
      }
      else  if(itsMuxStatus)
      {
        lnaParamPanel.add(lnaParamPanel1);
        lnaParamPanel.add(lnaParamPanel2);
        lnaParamPanel.add(muxStrutPanel1);
      }
      return lnaParamPanel;
    }

 public JPanel getCheckBoxPanel()
 {
   JPanel chkBoxAndTablePanel = new JPanel();
   chkBoxAndTablePanel.setLayout(new GridLayout(1,1));
   chkBoxAndTablePanel.setBorder(BorderFactory.createTitledBorder("Search parameters"));
   JPanel chkBoxPanel = new JPanel(new GridLayout(1,2));
 chkBoxPanel.add(itsAvoidTempStructChkBox);
 chkBoxPanel.add(itsAvoidCHomologyChkBox);

   JPanel hskeepPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));

   if(isHouseKeep)
   {
      hskeepPanel.add(itsMultiplexRBtn);
      // The housekeeping choice is offered only when more than one sequence is selected.
      if(itsSelSeqList.size()>1)
      {
       hskeepPanel.add(itsHouseKeepRBtn);
      }
   }
   chkBoxAndTablePanel.add(chkBoxPanel);
   return chkBoxAndTablePanel;
 }

public  void ParameterTabChanged(ChangeEvent ce)
{
  javax.swing.JTabbedPane tabPane = (javax.swing.JTabbedPane)ce.getSource();
  // The index stays -1 until the first tab change event arrives.
  itsTabNum = tabPane.getSelectedIndex();
 }

 /**
  * Bounds for the min and max probe length fields come from the current TaqManParameters. If a
  * getter throws, the stack trace is printed and the earlier bounds stay in force.
  */
 public void setMinMaxValues()
 {
   try
     {
    itsMinProbeLenTxtFld.setMinimumValue(itsTaqManParameters.getMinLengthLR());
    itsMinProbeLenTxtFld.setMaximumValue(itsTaqManParameters.getMinLengthUR());
    itsMaxProbeLenTxtFld.setMinimumValue(itsTaqManParameters.getMaxLengthLR());
    itsMaxProbeLenTxtFld.setMaximumValue(itsTaqManParameters.getMaxLengthUR());
     }
     catch(Exception e)
      {
         e.printStackTrace();
      }

 }


 private class HouseKeepListener implements ItemListener
 {
   public void itemStateChanged(ItemEvent ie)
   {
     // find out where the event is coming from
     JRadioButton target = (JRadioButton)ie.getSource();
     // Selecting the button locks the primer and probe Tm fields and the product size fields.
     // Deselecting it unlocks them again.
     if (target.isSelected() )
     {
       for(int i= 0; i < itsSelSeqCount; i++)
       {
       }
       itsPrimerTargetTmTxtFld.setEnabled(false);
       itsPrimerTmToleranceTxtFld.setEnabled(false);
       itsTaqManTargetTmTxtFld.setEnabled(false);
       itsTaqManTmToleranceTxtFld.setEnabled(false);
       itsMinProductTxtFld.setEnabled(false);
       itsMaxProductTxtFld.setEnabled(false);
     }
     else if(!target.isSelected())
     {
       for(int i= 0; i < itsSelSeqCount; i++)
       {
      }
       itsPrimerTargetTmTxtFld.setEnabled(true);
       itsPrimerTmToleranceTxtFld.setEnabled(true);
       itsTaqManTargetTmTxtFld.setEnabled(true);
       itsTaqManTmToleranceTxtFld.setEnabled(true);
       itsMinProductTxtFld.setEnabled(true);
       itsMaxProductTxtFld.setEnabled(true);
      }
   }
 }
 /**
  * Sets itsTypeChanged to the given flag, then refills every per-sequence length range field from
  * the saved lists or from each field's default.
  */
 private void setLengthRangeLocations(boolean flag)
 {
  // put back the previous entered length range values
  itsTypeChanged = flag;
  try
  {
    for(int i = 0; i < itsSelSeqCount; i++)
    {
      // Saved ranges are restored only in multiplex mode and only on the alternating call where
      // the flag is true. Both fetch lists must hold at least itsSelSeqCount Integer entries. A
      // shorter list throws, the exception is caught below, and the fields before the failing
      // index keep their new values.
      if(itsMuxStatus && itsTypeChanged)
      {
         int lenFromValue = ((Integer)itsFetchLengthRangeFrom.get(i)).intValue();
         int lenToValue = ((Integer)itsFetchLengthRangeTo.get(i)).intValue();
         itsSeqLenFromFldArr[i].setValue(lenFromValue);
         itsSeqLenToFldArr[i].setValue(lenToValue);
      }
     else
      {
        itsSeqLenFromFldArr[i].setValue(itsSeqLenFromFldArr[i].getDefaultValue());
        itsSeqLenToFldArr[i].setValue(itsSeqLenToFldArr[i].getDefaultValue());
      }
    }
  }
  catch(Exception e)
    {
      e.printStackTrace();
    }




 }

 public void setLNAPanelEnable(boolean toBeEnabled)
 {
  itsLNABaseNumLbl.setEnabled(toBeEnabled);
  itsLNAFreqLbl.setEnabled(toBeEnabled);
  itsLNAPhaseLbl.setEnabled(toBeEnabled);
  itsLNABasesNumTxtFld.setEnabled(toBeEnabled);
  itsLNABaseLbl.setEnabled(toBeEnabled);
  itsLNABaseLbl2.setEnabled(toBeEnabled);
  itsLNAFreqTxtFld.setEnabled(toBeEnabled);
  itsLNAPhaseTxtFld.setEnabled(toBeEnabled);
  if(toBeEnabled)
  {
   itsLNABasesNumTxtFld.setBackground(Color.WHITE);
   itsLNAFreqTxtFld.setBackground(Color.WHITE);
   itsLNAPhaseTxtFld.setBackground(Color.WHITE);
  }
  else
  {
    // Disabled LNA fields take the dialog background so they read as inactive. Enabled fields are
    // painted white.
    itsLNABasesNumTxtFld.setBackground(getBackground());
    itsLNAFreqTxtFld.setBackground(getBackground());
    itsLNAPhaseTxtFld.setBackground(getBackground());
  }
 }
private class ParameterTabChangeListener implements ChangeListener
{
    public void stateChanged(ChangeEvent ce)
    {
      ParameterTabChanged(ce);
    }
}
 /**
  * Reacts to the TaqMan or LNA probe radio buttons by switching the parameter mode, toggling the
  * LNA panel, and reloading the fields.
  */
 private class ProbeSearchTypeListener implements ItemListener
 {
    public void itemStateChanged(ItemEvent ie)
    {
      // In multiplex mode every lock is cleared before setValues. The loop runs over
      // itsSelSeqList.size(), so itsLockChkBoxArr must have at least that many entries.
      if(itsMuxStatus)
      {
       for (int i = 0; i < itsSelSeqList.size(); i++) {
  	       	if(itsLockChkBoxArr[i].isSelected())
       { itsLockChkBoxArr[i].setSelected(false); }
       }
      }
    // The current field values are captured before the mode changes and the fields are refilled.
    setValues();

      // 11: TaqMan probe, 12: LNA probe
      int taqPrbTyp = 11;

      // Mode types are 0 for a TaqMan probe and 1 for an LNA probe in single mode, and 2 and 3 for
      // the same probes in multiplex mode. The factory keeps separate current modes for single and
      // multiplex.
      int paramModeType = itsTaqManParamsFactory.getCurrentModeType();
      if (itsMuxStatus)
      {
        paramModeType = itsTaqManParamsFactory.getMuxCurrentModeType();
      }

      // check for which probe the user wants to change the search
      if(itsTaqManProbeRBtn.isSelected())
      {
        setLNAPanelEnable(false);
        taqPrbTyp = 11;
        paramModeType = 0;

        if(itsMuxStatus)
        {
          paramModeType= 2;
        }
        // Each call passes the inverse of the current flag, so consecutive probe-type switches
        // alternate between restoring the saved length ranges and resetting to the defaults.
        setLengthRangeLocations(!itsTypeChanged);
       }
       else if(itsLNAProbeRBtn.isSelected())
       {
        taqPrbTyp = 12;
        setLNAPanelEnable(true);
         paramModeType = 1;

         if(itsMuxStatus)
         {
          paramModeType= 3;
         }
         setLengthRangeLocations(!itsTypeChanged);
        }

        if (itsMuxStatus)
        {
          itsTaqManParamsFactory.setMuxCurrentModeType(paramModeType);
        }
        else
        {
         itsTaqManParamsFactory.setCurrentModeType(paramModeType);
        }

        // The order matters here. The parameter set for the new mode is fetched first and its
        // probe type is stamped. The field bounds are then set from it before fillValues, so the
        // filled values are checked against the new ranges, not the previous mode's ranges.
        itsTaqManSearchParameters = itsTaqManParamsFactory.getProbeParametere(paramModeType);
        itsTaqManPrimerParameters = itsTaqManSearchParameters.getTaqManPrimerParameters();
        itsTaqManParameters = itsTaqManSearchParameters.getTaqManParameters();
        itsTaqManParameters.setTaqManParamType(taqPrbTyp);
        setMinMaxValues();
        // The updated search parameters are stored back under the same mode type they were read
        // from.
        itsTaqManParamsFactory.setProbeParametere(itsTaqManSearchParameters, paramModeType);
        fillValues();
        }
 }

 public class ImportItemListener implements ItemListener
  {
    public void itemStateChanged(ItemEvent ie)
    {
      ItemSelectable is = ie.getItemSelectable();
      if (is == itsImportPrimerChkBox)
      {
            if (( (JCheckBox) is).isSelected())
            {
              // Importing primers turns off and locks both avoidance options and freezes the
              // length ranges.
              setPrimerTextFld(false);
              itsAvoidCHomologyChkBox.setSelected(false);
              itsAvoidTempStructChkBox.setSelected(false);
              itsAvoidCHomologyChkBox.setEnabled(false);
              itsAvoidTempStructChkBox.setEnabled(false);
              setLengthRangeChangeable(false);
             }
            else
            {
                setPrimerTextFld(true);
                // This expects at least one selected sequence, because get(0) throws on an empty
                // selection.
                SelectedSeqInfo ssi = (SelectedSeqInfo)itsParentFrame.getSelectedSeqInfo().get(0);
                if(!d.a(ssi))
                {
                itsAvoidCHomologyChkBox.setEnabled(true);
                itsAvoidTempStructChkBox.setEnabled(true);
                itsAvoidCHomologyChkBox.setSelected(false);
                itsAvoidTempStructChkBox.setSelected(false);
                }
                // Length ranges stay editable only when the stored primer parameters do not avoid
                // template structure.
                setLengthRangeChangeable(!itsTaqManSearchParameters.getTaqManPrimerParameters()
                    .isAvoidTemplateStruct());
            }

            }
    }
 }

/**
 * Returns true when cross-homology avoidance is off, the checkbox is absent, or every sequence has
 * BLAST results. Otherwise it asks the user and returns false.
 */
private boolean checkForCrossHomology()
  {
    boolean isEligibleForRun = true;
    if (itsAvoidCHomologyChkBox != null)
     {
         boolean isAvoidCHomology = itsAvoidCHomologyChkBox.isSelected();
        if (!isAvoidCHomology)
        {
          return isEligibleForRun;

        }

        // if user wants to run cross homology
        // but blast result is not present

         String uidStr = "";
         String uidList = "";
          Iterator it = itsBlastNotPerformedSeqList.iterator();
         List uidArrList = new ArrayList();

         while(it.hasNext())
          {
            SelectedSeqInfo ssi = (SelectedSeqInfo)it.next();
            uidArrList.add(ssi.getAccNo());
          }

        // The list brackets are turned into spaces for the message. For example, "[A1, B2]"
        // becomes " A1, B2 ".
        String uidArrListStr = uidArrList.toString();
        uidArrListStr = uidArrListStr.replace('[', ' ');
        uidArrListStr = uidArrListStr.replace(']',' ');

        // An empty pending list means every sequence already has a BLAST result, so the run may go
        // ahead. The string is built first but is not used on this path.
        if(itsBlastNotPerformedSeqList.size() == 0)
        {
           return isEligibleForRun;
        }

        String uidMessage;
        if (itsBlastNotPerformedSeqList.size() > 1)
         {
           uidMessage = MSGBundle.getValue("CONFIRM_BLAST_SEARCH_MULTIPLE");
          }
         else
         {
           uidMessage = MSGBundle.getValue("CONFIRM_BLAST_SEARCH_SINGLE");
         }
              // set up options dialog buttons
            final String[] options = new String[]  {"Yes", "No"};
            // With no owner frame given, the dialog is centered on the parent. Index 0 of the
            // options is "Yes".
            int retValue = JOptionPane.showOptionDialog(
                getParent(), MSGBundle.getValue("BLAST_RESULTS_NOT_AVAILABLE")+
              uidArrListStr+ "." + "\n" + uidMessage, PApplication.APP_TITLE,
                JOptionPane.YES_NO_OPTION,
                JOptionPane.INFORMATION_MESSAGE,
                null, options, options[0] );

           // the search is not run in either case once the dialog was shown
           isEligibleForRun = false;
           // Only "Yes" starts the BLAST search. "No" and closing the dialog (which returns -1)
           // both just cancel this run.
           if (retValue == 0)
            {
             dispose();
             // The parent must be a TopFrame, or this cast throws. The seq-info tab at index 1 is
             // selected, and the pending rows are selected before the search starts.
             TopFrame tpFrame = (TopFrame) getParent();
             tpFrame.getSeqInfoTabPane().setSelectedIndex(1);
             tpFrame.updatedRowSelection(itsBlastNotPerformedSeqList);
             tpFrame.blastSearch();

            }

          }
    return isEligibleForRun;
  }

 /**
  * Same contract as checkForCrossHomology, but it checks for template structure results and starts
  * the template structure search on "Yes".
  */
 private boolean checkForTemplateStructure()
 {
   boolean isEligibleForRun = true;
  if(itsAvoidTempStructChkBox != null)
   {
        boolean isTemplateSt = itsAvoidTempStructChkBox.isSelected();
        if (!isTemplateSt)
        {
           return isEligibleForRun;
         }

         // if user wants to avoid template structure
         // but template structure result is not present
         String uidStr = "";
         String uidList = "";
         Iterator it = itsTemplateNotPerformedSeqList.iterator();
         List uidArrList = new ArrayList();
         while(it.hasNext())
          {
           SelectedSeqInfo ssi = (SelectedSeqInfo)it.next();
           uidArrList.add(ssi.getAccNo());
          }

           String uidArrListStr = uidArrList.toString();
           uidArrListStr = uidArrListStr.replace('[', ' ');
           uidArrListStr = uidArrListStr.replace(']',' ');

           // An empty list lets the run proceed without a prompt.
           if(itsTemplateNotPerformedSeqList.size() == 0)
           {
           return isEligibleForRun;
            }

           String uidMessage;
           if (itsTemplateNotPerformedSeqList.size() > 1)
            {
              uidMessage = MSGBundle.getValue("CONFIRM_TEMPLATE_SEARCH");
             }
            else
               {
                uidMessage = MSGBundle.getValue("CONFIRM_TEMPLATE_SEARCH");
              }
                     // set up options dialog buttons
           final String[] options = new String[]  {"Yes", "No"};
           int retValue = JOptionPane.showOptionDialog(
                getParent(), MSGBundle.getValue("TEMPLATE_STRUCT_RESULTS_NOT_AVAILABLE")+
              uidArrListStr+ "." + "\n" + uidMessage, PApplication.APP_TITLE,
                JOptionPane.YES_NO_OPTION,
                JOptionPane.INFORMATION_MESSAGE,
                null, options, options[0] );

             // the search is not run in either case once the dialog was shown
             isEligibleForRun = false;
             // Only "Yes" closes this dialog and starts the template structure search for the
             // listed rows.
             if (retValue == 0)
                 {
                   dispose();
                 TopFrame tpFrame = (TopFrame) getParent();
                 tpFrame.getSeqInfoTabPane().setSelectedIndex(1);
                tpFrame.updatedRowSelection(itsTemplateNotPerformedSeqList);
                  tpFrame.templateStructSearch();

       }

     }
   return isEligibleForRun;
}

 }
