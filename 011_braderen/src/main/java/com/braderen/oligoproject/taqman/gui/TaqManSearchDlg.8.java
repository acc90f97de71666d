package com.braderen.oligoproject.taqman.gui;

import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.multiplex.data.TaqManMultiplexParameters;
import com.braderen.common.oligo.data.LNADesignParameters;
import com.braderen.common.primer.data.TaqManPrimerParams;
import com.braderen.common.taqman.data.TaqManParameters;
import com.braderen.common.taqman.data.TaqManParamsFactory;
import com.braderen.common.taqman.data.TaqManSearchParameters;
import com.braderen.oligoproject.general.database.PAppDataBase;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Displays TaqmanSearchDlg.
 */
public class TaqManSearchDlg extends PAbstractDlg
{
   /** Bean containing TaqMan specific parameters */
   private TaqManParamsFactory itsTaqManParamsFactory;

   /** List of objects of Selected Sequence Bean */
   private List itsSelSeqList;

   /** Array of SNP booleans */
   private boolean[] itsSNPArray;

   /** Bean containing LNA design parameters */
   private LNADesignParameters itsLNADesignParameters;

   /** Bean containing TaqMan probe parameters */
   private TaqManParameters itsTaqManParameters;

   /** Bean containing TaqMan primer parameters */
   private TaqManPrimerParams itsTaqManPrimerParameters;

   /** Compound Bean containing all design parameters */
   private TaqManSearchParameters itsTaqManSearchParameters;

   /** Bean containing probe multiplex parameters */
   private TaqManMultiplexParameters itsTaqManMuxParameters;

   /** Advance Button to launch Advance Settings Dialog */
   private JButton itsAdvanceBtn;

   /** Reaction Condition Button to launch RCondition Dialog */
   private JButton itsRConditionBtn;

   /** Minimum length of Probe text field in Probe Parameters tab */
   private IntegerField itsMinProbeLenTxtFld;

   /** Maximum length of Probe text field in Probe Parameters tab */
   private IntegerField itsMaxProbeLenTxtFld;

   /** Minimum length of Primer text field in Primer Parameters tab */
   private IntegerField itsMinPrimerLenTxtFld;

   /** Maximum length of Primer text field in Primer Parameters tab */
   private IntegerField itsMaxPrimerLenTxtFld;

   /** Minimum Product Length in Primer Parameters Tab */
   private IntegerField itsMinProductTxtFld;

   /** Maximum Product Length in Primer Parameters Tab */
   private IntegerField itsMaxProductTxtFld;

   /** Probe No to use text field in Probe Parameters Tab */
   private IntegerField itsProbeNoTxtFld;

   /** LNA based text field in Probe Parameter Tab */
   private IntegerField itsLNABasesNumTxtFld;

   /** LNA frequency text field in probe Parameter Tab */
   private IntegerField itsLNAFreqTxtFld;

   /** LNA Phase text field in probe Parameter Tab */
   private IntegerField itsLNAPhaseTxtFld;

   /** Primer Target tm field in Primer Parameters Tab */
   private FloatField itsPrimerTargetTmTxtFld;

   /** Primer Tm tolerance field in Primer Parameters Tab */
   private FloatField itsPrimerTmToleranceTxtFld;

   /** TaqMan Target Tm Field in Probe Parameters Tab */
   private FloatField itsTaqManTargetTmTxtFld;

   /** TaqMan Tolerance Tm field in Probe Parameters Tab */
   private FloatField itsTaqManTmToleranceTxtFld;

   /** Primer Length label in Primer Parameters Tab */
   JLabel itsPrimerLenRangeLbl;

   /** Amplicon Label in Primer Parameter Tab */
   JLabel itsAmpliconLabel;

   /** CheckBox to Avoid Template/TaqMan Probe selfComplementarity */
   private JCheckBox itsAvoidTempStructChkBox;

   /** CheckBox to Avoid Homology with C.elegans and Viral repeat sequences */
   private JCheckBox itsAvoidCHomologyChkBox;

   /** Array of Length From Text Field */
   private IntegerField[] itsSeqLenFromFldArr;

   /** Array of Length To Text Field */
   private IntegerField[] itsSeqLenToFldArr;

   /** Array of Lock Check Boxes */
   private JCheckBox[] itsLockChkBoxArr;

   /** Radio Button for TaqMan probe only (as Output) */
   private JRadioButton itsOutputSensePRBtn;

   /** Radio Button for Primer Pair * TaqMan probe (as Output) */
   private JRadioButton itsOutputAntisensePRBtn;

   /** Count of the sequences that are selected */
   private int itsSelSeqCount;

   /** CheckBox to search CGATE for GC start/end Amplicons */
   private JCheckBox itsGCChkBox;

   /** Advance Dialog to get new parameters */
   private AdvanceDlg itsAdvanceDlg;

   /** From array list for length ranges */
   private int[] itsSeqLenFromArr;

   /** To array list for length ranges */
   private int[] itsSeqLenToArr;

   /** TabbedPane for Parameter Tabs */
   JTabbedPane itsTabbedPane;

   /** Multiplex Status for Mux file */
   private boolean itsMuxStatus = false;

   /** Alternate multiplex set count field */
   private IntegerField itsSetNoTxtFld;

   /** Length Range To List */
   private List itsLengthRangeToList = new ArrayList();

   /** Length Range From List */
   private List itsLengthRangeFromList = new ArrayList();

   /** Check for Sequence No */
   private boolean[] itsSeqNoCheck = new boolean[itsSelSeqCount];

   /**
    * Forwards tab switches of itsTabbedPane to ParameterTabChanged.
    */
   private class ParameterTabChangeListener implements ChangeListener
   {
      public void stateChanged(ChangeEvent chgEvent)
      {
         ParameterTabChanged(chgEvent);
      }
   }

   /**
    * Fill the values for text fields from TaqMan Parameter Factory Object
    */
   private void fillValues()
   {
      try
      {
         itsMinProbeLenTxtFld.setValue(
            itsTaqManParameters.getMinLength());
         itsMaxProbeLenTxtFld.setValue(
            itsTaqManParameters.getMaxLength());

         itsMinPrimerLenTxtFld.setValue(
            itsTaqManPrimerParameters.getMinLength());
         itsMaxPrimerLenTxtFld.setValue(
            itsTaqManPrimerParameters.getMaxLength());

         itsTaqManTargetTmTxtFld.setValue(
            itsTaqManParameters.getTqPrmTmDiff());
         itsTaqManTmToleranceTxtFld.setValue(
            itsTaqManParameters.getTqPrmTmDiffTol());

         itsPrimerTargetTmTxtFld.setValue(
            itsTaqManPrimerParameters.getIdealTm());
         itsPrimerTmToleranceTxtFld.setValue(
            itsTaqManPrimerParameters.getTmTolerance());

         itsMinProductTxtFld.setValue(
            itsTaqManPrimerParameters.getMinProductLen());
         itsMaxProductTxtFld.setValue(
            itsTaqManPrimerParameters.getMaxProductLen());

         itsLNABasesNumTxtFld.setValue(
            itsLNADesignParameters.getNumberOfLNABases());
         itsLNAFreqTxtFld.setValue(
            itsLNADesignParameters.getLNABaseFrequency());
         itsLNAPhaseTxtFld.setValue(
            itsLNADesignParameters.getLNAPhaseValue());

         itsProbeNoTxtFld.setValue(itsTaqManParameters.getAlternateOligoCount());

         // Both avoidance check boxes always start cleared, whatever the parameter beans hold.
         itsAvoidCHomologyChkBox.setSelected(false);
			itsAvoidTempStructChkBox.setSelected(false);

			int lengthRangeFrom = itsTaqManPrimerParameters.getLengthRangeFrom();
			int lengthRangeTo = itsTaqManPrimerParameters.getLengthRangeTo();
			// A stored length range is only shown when exactly one sequence is selected and both
			// bounds are non-zero. A zero bound counts as not set.
			if (itsSelSeqCount == 1 && lengthRangeFrom != 0 && lengthRangeTo != 0)
			{
				itsSeqLenFromFldArr[0].setValue(lengthRangeFrom);
				itsSeqLenToFldArr[0].setValue(lengthRangeTo);
			}

			// The alternate set count field is used only for multiplex files.
			if (itsMuxStatus)
			{
				itsSetNoTxtFld.setValue(itsTaqManMuxParameters.getAltMuxSetCount());
			}

      }
      catch (TKOutOfRangeException ootkExp)
      {
         // An out-of-range value stops filling at that field, so later fields keep their earlier
         // contents.
         ootkExp.printStackTrace();
      }
   }
   /**
    * Enables or Disables the AdvDlg
    * @param status
    */
   public void changeStateAdvDlg(boolean status)
   {
      itsAdvanceDlg.itsCrossDimerInternalTextFld.setEnabled(status);
      itsAdvanceDlg.itsHairpinMaxDGlimTextFld.setEnabled(status);
      itsAdvanceDlg.itsMax3EndDGLimTextFld.setEnabled(status);
      itsAdvanceDlg.itsMaxTmMismatchTextFld.setEnabled(status);

      itsAdvanceDlg.itsMultiplexingMaxDGLimTextFld.setEnabled(status);
      // The multiplex Tm limit field only follows status in multiplex mode. In single mode its
      // enabled state is never changed here.
      if (itsMuxStatus)
         itsAdvanceDlg.itsMultiplexingMaxTmLimTextFld.setEnabled(status);
      itsAdvanceDlg.itsSelfDimer3EndDGlimTextFld.setEnabled(status);
      itsAdvanceDlg.itsMaxAmpliconNTextFld.setEnabled(status);

      //Taq Man  field
      itsAdvanceDlg.itsMaxPrimerTaqManDistTxtFld.setEnabled(status);

      // GCClamp field
      itsAdvanceDlg.itsMaxAmpliconNTextFld.setEnabled(status);
      itsAdvanceDlg.itsMinGCClampTextFld.setEnabled(status);
      itsAdvanceDlg.itsMaxRunLenTextFld.setEnabled(status);
   }
   /**
    * Gets the search type
    * @return search type
    */
   public String getSearchType()
   {
      // This method always returns "A".
      String type = "";
         type = "A";
      return type;
   }

   /**
    * Sets the output status
    * @param index
    */
   private void setSenseStatus(int index)
   {
      // Index 0 disables both output radio buttons and the GC check box; any other index enables
      // all three.
      switch (index)
      {
         case 0:
         {
            itsOutputAntisensePRBtn.setEnabled(false);
            itsOutputSensePRBtn.setEnabled(false);
            itsGCChkBox.setEnabled(false);
            break;
         }
         default:
         {
            itsOutputAntisensePRBtn.setEnabled(true);
            itsOutputSensePRBtn.setEnabled(true);
            itsGCChkBox.setEnabled(true);
            break;
         }
      }
   }

   /**
    * Writes the search parameters of each selected sequence to the
    * database.
    */
   private void writeTaqManSearchParam()
   {
		// The statements are prepared once and reused for every selected sequence. Any exception
		// stops the loop and is only printed, so sequences after the failing one are not written.
		String updateQry = PAppDataBase.getQueryManager().
						getQuery("PRIMERPARAMETERS", "UPDATE_SEL_QRY");
		PreparedStatement prestmtUpdatePro = PAppDataBase.getDatabase().getPreparedStatement(updateQry);

		String qry = PAppDataBase.getQueryManager().
						getQuery("PRIMERPARAMETERS", "ADD_PROPS_QRY");
		PreparedStatement preStatement = PAppDataBase.getDatabase().
						getPreparedStatement(qry);
		String deleteQry = PAppDataBase.getQueryManager().
						getQuery("PRIMERPARAMETERS", "DELETE_PROPS_QRY");
      try
      {
         for (int selSeqCount = 0; selSeqCount < itsSelSeqCount; selSeqCount++ )
         {

            // The list entry at this index must be a SelectedSeqInfo. The list needs at least
            // itsSelSeqCount entries, and each field array the same length.
            int iDSeq = ( (SelectedSeqInfo) itsSelSeqList.get(selSeqCount)).
               getSeqNo();

            // Update the parameter bean
            itsTaqManSearchParameters.setTaqManParameters(itsTaqManParameters);

            // The same shared primer bean is overwritten for every sequence. The factory is
            // written to the database inside this iteration, so it holds this sequence's range
            // when stored.
            itsTaqManPrimerParameters.setLengthRangeTo(itsSeqLenToFldArr[
               selSeqCount].getValue());
            itsTaqManPrimerParameters.setLengthRangeFrom(itsSeqLenFromFldArr[
               selSeqCount].getValue());
            itsTaqManSearchParameters.setTaqManPrimerParameters(
               itsTaqManPrimerParameters);
            // These lists are never cleared here, so each call appends another itsSelSeqCount
            // entries after those from earlier calls.
            itsLengthRangeToList.add(new Integer(itsSeqLenToFldArr[
            		selSeqCount].getValue()));
            itsLengthRangeFromList.add(new Integer(itsSeqLenFromFldArr[
            		selSeqCount].getValue()));

            itsTaqManSearchParameters.setTaqManMuxParameter(itsTaqManMuxParameters);

            // if mux file then use mux search type
            if (itsMuxStatus == true)
               itsTaqManParamsFactory.setProbeParametere(itsTaqManSearchParameters,
                   itsTaqManParamsFactory.getMuxCurrentModeType());
            else
			   itsTaqManParamsFactory.setProbeParametere(itsTaqManSearchParameters,
               itsTaqManParamsFactory.getCurrentModeType());

				// If search type is mux then dont change the value of mode type
				if (itsMuxStatus != true)
				{
					// Check the status to insert or update in Db
					if (itsSeqNoCheck[selSeqCount]==true)
					{
						// Parameter order differs from the insert below: the factory bean goes in
						// slot 1 and the sequence number in slot 2. Slot 3 is the mode type, fixed
						// at 1 to match the "#MODETYPE#" used when deleting.
						prestmtUpdatePro.setInt(2, iDSeq);
						prestmtUpdatePro.setObject(1, itsTaqManParamsFactory);
						prestmtUpdatePro.setInt(3, 1);
						PAppDataBase.getDatabase().executeUpdate(prestmtUpdatePro);
					}
					else
					{
						// The insert path first deletes any stored row for this sequence with mode
						// type 1, then inserts. A sequence therefore ends up with a single mode-1
						// row even if it was stored before.
						preStatement.setInt(1, iDSeq);
						preStatement.setObject(2, itsTaqManParamsFactory);
						preStatement.setInt(3, 1);
						HashMap hashMap = new HashMap();
						hashMap.put("#SEQNO#", iDSeq + "");
						hashMap.put("#MODETYPE#", "1");
						String seqDeleteQry = PAppDataBase.getQueryManager().
							getQuery(deleteQry, hashMap);
						// The delete must run before preStatement.executeUpdate(), or the fresh
						// row would be removed with the old one.
						PAppDataBase.getDatabase().executeUpdate(seqDeleteQry);
						preStatement.executeUpdate();
					}
				}
         }
      }
      catch (Exception expSQL)
      {
         expSQL.printStackTrace();
      }
   }
   /**
    * Sets the text fields enabled or disabled depending on the status
    * @param status status of the for boolean value.
    */
   private void setRangeTextFldsValues(boolean status)
   {
      try
      {
         // enable or disable the fields of the unlocked sequences
         for (int selSeqCount = 0; selSeqCount < itsSelSeqCount; selSeqCount++ )
         {
            if (!itsLockChkBoxArr[selSeqCount].isSelected())
            {
               // For sequences flagged in itsSNPArray the range fields follow status; for all
               // others they take the opposite state. Locked sequences are left untouched.
               if (itsSNPArray[selSeqCount])
               {
                  itsSeqLenFromFldArr[selSeqCount].setEnabled(status);
                  itsSeqLenToFldArr[selSeqCount].setEnabled(status);
               }
               else
               {
                  itsSeqLenFromFldArr[selSeqCount].setEnabled(!status);
                  itsSeqLenToFldArr[selSeqCount].setEnabled(!status);
               }
            }
         }

         // set the values of the unlocked sequences
         for (int selSeqCount = 0; selSeqCount < itsSelSeqCount; selSeqCount++ )
         {

            // When status is false, unlocked fields are reset to defaults, and any stored bound in
            // itsSeqLenFromArr or itsSeqLenToArr is ignored.
            if (status)
            {
               int fromValue = itsSeqLenFromArr[selSeqCount];
               int toValue = itsSeqLenToArr[selSeqCount];
               // if the lock check box is not checked
               if (!itsLockChkBoxArr[selSeqCount].isSelected())
               {
                  // check if from value is set or not
                  if (fromValue != -1)
                  {
                     itsSeqLenFromFldArr[selSeqCount].setValue(
                        fromValue);
                  }
                  // if length is not set use the field's default value
                  else
                  {
                     itsSeqLenFromFldArr[selSeqCount].
                        setValue(itsSeqLenFromFldArr[selSeqCount].
                                 getDefaultValue());
                  }
                  // check if to value is set or not
                  if (toValue != -1)
                  {
                     itsSeqLenToFldArr[selSeqCount].setValue(toValue);
                  }
                  // if length is not set use the field's default value
                  else
                  {
                     itsSeqLenToFldArr[selSeqCount].setValue(
                        itsSeqLenToFldArr[selSeqCount].getDefaultValue());
                  }
               }
            }
            // otherwise set the unlocked sequence fields to default values
            else
            {
               if (!itsLockChkBoxArr[selSeqCount].isSelected())
               {
                  itsSeqLenFromFldArr[selSeqCount].setValue(itsSeqLenFromFldArr[
                     selSeqCount].getDefaultValue());
                  itsSeqLenToFldArr[selSeqCount].setValue(itsSeqLenToFldArr[
                     selSeqCount].getDefaultValue());
               }
            }
         }
      }
      catch (Exception expException)
      {
         // A failure stops at the sequence being processed. Fields of later sequences keep their
         // previous values and enabled state.
         expException.printStackTrace();
      }
   }

   /**
    * sets the values of the parameter fields and Advanced Dialog from search param.
    * @param customSearchParam bean holding all custom search parameters
    */
   public void setParameterFields(TaqManSearchParameters customSearchParam)
   {
		try
      {
			// Primer Parameters fields
			itsMaxProductTxtFld.setValue(customSearchParam.getTaqManPrimerParameters().getMaxProductLen());
			itsMinProductTxtFld.setValue(customSearchParam.getTaqManPrimerParameters().getMinProductLen());

			itsPrimerTargetTmTxtFld.setValue(customSearchParam.getTaqManPrimerParameters().getIdealTm());
			itsPrimerTmToleranceTxtFld.setValue(customSearchParam.getTaqManPrimerParameters().getTmTolerance());

			itsTaqManTargetTmTxtFld.setValue(itsTaqManParameters.getTqPrmTmDiff());
			itsTaqManTmToleranceTxtFld.setValue(customSearchParam.getTaqManParameters().getTqPrmTmDiffTol());

			//Advance Dialog Fields
			itsAdvanceDlg.itsCrossDimerInternalTextFld.setValue(customSearchParam.
				getTaqManPrimerParameters().getCrossDimerInternalDG());
			itsAdvanceDlg.itsMaxRunLenTextFld.setValue(customSearchParam.getTaqManPrimerParameters().getMaxRunLen());
			itsAdvanceDlg.itsHairpinMaxDGlimTextFld.setValue(customSearchParam.getTaqManPrimerParameters().getHairpinInternalDG());
			itsAdvanceDlg.itsMax3EndDGLimTextFld.setValue(customSearchParam.getTaqManPrimerParameters().get3EndDGlimit());
			itsAdvanceDlg.itsMaxTmMismatchTextFld.setValue(customSearchParam.getTaqManPrimerParameters().getMaxTmMismatch());

			itsAdvanceDlg.itsMultiplexingMaxDGLimTextFld.setValue(customSearchParam.getTaqManParameters().getMultiplexDGlimit());
			// The multiplex Tm limit is only loaded in multiplex mode, the same rule
			// changeStateAdvDlg uses for enabling it.
			if (itsMuxStatus)
				itsAdvanceDlg.itsMultiplexingMaxTmLimTextFld.setValue(customSearchParam.getTaqManMuxParameter().getMuxTmDiffLimit());

			itsAdvanceDlg.itsSelfDimer3EndDGlimTextFld.setValue(customSearchParam.getTaqManParameters().getSelfDimerInternalDG());
			itsAdvanceDlg.itsMaxAmpliconNTextFld.setValue(customSearchParam.getTaqManPrimerParameters().getMaxAmpliconN());

			// Taq Man Field
			itsAdvanceDlg.itsMaxPrimerTaqManDistTxtFld.setValue(customSearchParam.getTaqManParameters().getMaxPriTqDiff());

			//GC Clamp Field
			itsAdvanceDlg.itsMinGCClampTextFld.setValue(customSearchParam.getTaqManPrimerParameters().getMinGCClamp());
      }

      catch (Exception e)
      {
         // As in fillValues, a failing setter leaves all fields after it unchanged.
         e.printStackTrace();
      }
   }
   /**
    * Gets the initiator component for the dialog.
    * @return Component
    */
   @Override
   protected Component getIntiatorComponent()
   {
      // The minimum primer length field is the component returned as the dialog's initiator.
      return itsMinPrimerLenTxtFld;
   }
   /**
    * Enables or disables the primer parameter fields
    */
   public void setPrimerTextFld(boolean status)
   {
      itsAmpliconLabel.setEnabled(status);
      itsMinProductTxtFld.setEnabled(status);
      itsMaxProductTxtFld.setEnabled(status);
      itsMinPrimerLenTxtFld.setEnabled(status);
      itsMaxPrimerLenTxtFld.setEnabled(status);
      itsPrimerLenRangeLbl.setEnabled(status);
      itsPrimerTargetTmTxtFld.setEnabled(status);
      itsPrimerTmToleranceTxtFld.setEnabled(status);

   }
   /**
    * Returns the parameter panel
    * @return JPanel
    */
   private JPanel parameterPanel()
   {
      JPanel steparameterPanel = new JPanel();
      steparameterPanel.setLayout(new BorderLayout());

      itsTabbedPane = new JTabbedPane();
      // The listener is attached before any tab is added, so adding the first tab can already fire
      // ParameterTabChanged.
      itsTabbedPane.addChangeListener(new ParameterTabChangeListener());

      JPanel primerParameterPanel = new JPanel();
      primerParameterPanel.setLayout(new BorderLayout());
      JPanel probeParameterPanel = new JPanel();
      probeParameterPanel.setLayout(new BoxLayout(probeParameterPanel, BoxLayout.Y_AXIS));

      itsTabbedPane.addTab("Primer Parameters", primerParameterPanel);
      itsTabbedPane.addTab("TaqMan\u00AE Probe Parameters", probeParameterPanel);

      //Add all the panels in the Primer tab
      JPanel checkBoxAndPrimerParamPnl = new JPanel(new BorderLayout());
      // Check boxes sit above the primer fields. The per-sequence length panel fills the rest of
      // the Primer tab.
      checkBoxAndPrimerParamPnl.add(getCheckBoxPanel(), BorderLayout.NORTH);
      checkBoxAndPrimerParamPnl.add(primerParamPanel(), BorderLayout.CENTER);

      primerParameterPanel.add(checkBoxAndPrimerParamPnl, BorderLayout.NORTH);
      primerParameterPanel.add(seqLengthPanel(), BorderLayout.CENTER);

      //Add all the panels in the Probe tab
      probeParameterPanel.add(probeParamPanel());
      probeParameterPanel.add(getLNAParamPanel());
      probeParameterPanel.add(outputOptionsPanel());

      JPanel btnPanel = new JPanel();

      // for TaqMan Single mode
      if (!itsMuxStatus)
      {
         btnPanel.setLayout(new BorderLayout());
         btnPanel.add(itsAdvanceBtn, BorderLayout.EAST);
         btnPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 1));
      }
      // if Multiplex then show both the Reaction Condition and Advance
      // buttons
      else
      {
         btnPanel.setLayout(new BoxLayout(btnPanel, BoxLayout.X_AXIS));

         // wider spacing for four selected sequences
         if (itsSelSeqCount == 4)
            btnPanel.add(Box.createRigidArea(new Dimension(270, 5)));
         else
            btnPanel.add(Box.createRigidArea(new Dimension(252, 5)));
         btnPanel.add(itsRConditionBtn);
         btnPanel.add(Box.createRigidArea(new Dimension(5, 5)));
         // The Advance button copies the preferred and maximum size of the Reaction Condition
         // button, so under BoxLayout both buttons show with the same size.
         itsAdvanceBtn.setPreferredSize(itsRConditionBtn.getPreferredSize());
         itsAdvanceBtn.setMaximumSize(itsRConditionBtn.getMaximumSize());
         btnPanel.add(itsAdvanceBtn);

         btnPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 1));
      }
      steparameterPanel.add(itsTabbedPane, BorderLayout.CENTER);
      steparameterPanel.add(btnPanel, BorderLayout.SOUTH);

      return steparameterPanel;
   }

} //TaqManSearchDlg
