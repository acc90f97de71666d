package com.braderen.bd.gui;
import com.braderen.bd.BDMSGBundle;
import com.braderen.bd.BDMenuBundle;
import com.braderen.bd.database.BDSequenceModule;
import com.braderen.bd.manager.BDBlastManager;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.d;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.print.manager.PrintManager;
import com.braderen.oligoproject.seqview.ViewOligoPanel;
import com.braderen.oligoproject.seqview.export.data.SeqViewExportParam;
import com.braderen.toolkit300.utility.PMenuItem;
import com.braderen.toolkit300.utility.PRadioButtonMenuItem;
import java.awt.event.ActionEvent;
import java.awt.print.PrinterJob;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JToggleButton;
import javax.swing.WindowConstants;
import javax.xml.bind.JAXBException;

/**
 * Top Level Frame
 */
public class BDTopFrame extends TopFrame
{
	/**
	 * This constant is separate from GUIConstants.METHYLTAQMAN_COLUMN_INDEX, which is the one the
	 * CpG delete reads.
	 */
	public static final int METHYLTAQMAN_COLUMN_INDEX = 2;
	/* **************** Menu Actions START ********************** */
		
		/** Three Group Radio Button */
		protected PRadioButtonMenuItem its3GrpRBtn;
		/** Ten Group Radio Button */
		protected PRadioButtonMenuItem its10GrpRBtn;
		/** Single Strand Radio Button */
		protected PRadioButtonMenuItem itsSingleStrndRBtn;
		/** Double Strand Radio Button */
		protected PRadioButtonMenuItem itsDblStrndRBtn;
		/** Three/Ten Group Toggle Button */
		private JToggleButton itsBaseGroupTlgBtn;
		/** Single/Double Strand Toggle Button */
		private JToggleButton itsStrandTglBtn;
		/** Three/Ten Group Button Action */
		private Action itsBaseGroupAction;
		/** Page Setup Action */
		protected Action itsPageSetupAction;
		/** Open Report Action */
		protected Action itsOpenRptAction;
		/** Print Actions */
		protected Action itsBeaconPrintAction;
		protected Action itsTaqManPrintAction;
		protected Action itsFretPrintAction;
		protected Action itsSYBRGreenPrintAction;
		protected Action itsMethyLightPrintAction;
		protected Action itsScorpionPrintAction;
		/** Print Preferences Actions */
		protected Action itsBeaconPrintPreferencesAction;
		protected Action itsTaqManPrintPreferencesAction;
		protected Action itsFretPrintPreferencesAction;
		protected Action itsSYBRGreenPrintPreferencesAction;
		protected Action itsMUXSetPrintPreferenceAction;
		protected Action itsMethyLightPrintPreferencesAction;
		protected Action itsScorpionPrintPreferencesAction;
		/** Print Preview Actions */		
		protected Action itsBeaconPrintPreviewAction;
		protected Action itsTaqManPrintPreviewAction;
		protected Action itsFretPrintPreviewAction;
		protected Action itsSYBRGreenPrintPreviewAction;
		protected Action itsMethyLightPrintPreviewAction;
		protected Action itsScorpionPrintPreviewAction;
		/** Sequence View Action */
		protected PMenuItem itsViewSeqMenuItem;
		protected Action itsViewSeqPaneAction;
		protected PMenuItem itsViewHomologyMenuItem;
		protected Action itsViewHomologyAction;
		protected PMenuItem itsViewTemplateMenuItem;
		protected Action itsViewTemplateAction;
		
		/** Show Template state */
		protected boolean isTemplateVisible = true;
		/** Show Cross Homology state */
		protected boolean isCHomologyVisible = true;
		/** Show Sequence View state */
		protected boolean isSeqPaneVisible = true;
	
		/** Report Action */
		protected Action itsReportAction;
		
		/** Overlook SNP Action */
		protected Action itsOverLookSnpAction;
		/** Export Action */
		protected Action itsExportAction;
		/** Cross Homology Action */
		protected Action itsCrossHomologyAction;
		/** Cross Homology Action for Converted Sense Strand */
		protected Action itsSenseStrandCrossHomologyAction;
		/** Cross Homology Action for Converted Anti-sense Strand */
		protected Action itsAntiStrandCrossHomologyAction;

		protected Action itsMethylSenseCHomologyAction;
		protected Action itsMethylAntiSenseCHomologyAction;
		protected Action itsUnmethylSenseCHomologyAction;
		protected Action itsUnmethylAntiSenseCHomologyAction;
		protected Action itsUntreatedSenseCHomologyAction;
		protected Action itsUntreatedAntiSenseCHomologyAction;
		/** Manual Primer Action */
		protected Action itsAddManualPrimerAction;
		/** Primer Blast Action */
		protected Action itsPPairBlastAction;
		/** Amplicon Blast Action */
		protected Action itsAmpliconBlastAction;
		/** Probe Blast Action */
		protected Action itsProbeBlastAction;
		/** Beacon Probe Blast Action */
		protected Action itsBeaconProbeBlastAction;
		/** Taqman Blast Action */
		protected Action itsTaqManProbeBlastAction;
		/** FRET Blast Action */
		protected Action itsFRETProbeBlastAction;
		protected Action itsMethyLightProbeBlastAction;
		
		//	Methylation Blast For Converted Strand
		protected Action itsConvertedStrandBlastAction;
		// Scorpion Probe Blast Action		
		protected Action itsScorpionBlastAction;
		// Sequence Blast Detail for Normal Sequence
		protected Action itsBlastDetailSequence; 
		// Primer Blast for Normal 
		protected Action itsBlastDetailPrimer;
		// Amplicon Blast for Normal
		protected Action itsBlastDetailAmplicon;
		// Probe Blast Detail for Normal Sequence
		protected Action itsBlastDetailProbe;
		// Beacon Blast for Normal Sequence Detail
		protected Action itsBlastDetailBeaconProbe;
		// Taqman Blast for Normal Sequence Detail
		protected Action itsBlastDetailTaqManProbe;
		// FRET Blast for Normal Sequence Detail
		protected Action itsBlastDetailFRETProbe;
		// Converted Sense Strand Blast Detail
		protected Action itsBlastDetailSenseStrand;
		// Converted Anti Sense Strand Blast Detail
		protected Action itsBlastDetailAntiStrand;
		//	Methylated Sense Strand Blast Detail
		protected Action itsBlastDetailMethylSense;
		// Methylated Anti Sense Blast Detail
		protected Action itsBlastDetailMethylAntiSense;
		// Un Methylated  Sense Blast Detail
		protected Action itsBlastDetailUnmethylSense;
		// Un Methylated Anti Sense Blast Detail
		protected Action itsBlastDetailUnmethylAntiSense;
		// Unconverted Sense Blast Detail
		protected Action itsBlastDetailUntreatedSense;
		// Unconverted Anti Sense Blast Detail
		protected Action itsBlastDetailUntreatedAntiSense;
		
		//Methylation Probe  for Normal Sequence 
		protected Action itsBlastDetailMethyLightProbe; 
		
		//  Scorpion Blast Probe Detail
		protected Action itsBlastDetailScorpionProbe;
		
		// Methyl Sense Blast for normal
		protected Action itsMSenseBlastDetailSequence;
		protected Action itsMSenseBlastDetailPrimer;
		protected Action itsMSenseBlastDetailAmplicon;
		protected Action itsMSenseBlastDetailMethyLightProbe;
		
		// Methyl Anti Sense Blast for normal
		protected Action itsMAntiSenseBlastDetailSequence;
		protected Action itsMAntiSenseBlastDetailPrimer;
		protected Action itsMAntiSenseBlastDetailAmplicon;
		protected Action itsMAntiSenseBlastDetailMethyLightProbe;
		
		//  Un-Methyl Sense Blast for normal
		protected Action itsUMSenseBlastDetailSequence;
		protected Action itsUMSenseBlastDetailPrimer;
		protected Action itsUMSenseBlastDetailAmplicon;
		protected Action itsUMSenseBlastDetailMethyLightProbe;
		
		//Un-Methyl Anti Sense Blast for normal
		protected Action itsUMAntiSenseBlastDetailSequence;		
		
		// Untreated Sense Blast for Normal.
		protected Action itsUTSenseBlastDetailSequence;

		
	
	private void printing ()
	{
		String[] xml = new String[0];
	}

	/**
	 * Initialize all the action objects
	 */
	protected void instantiateActionObjects()
	{
		super.instantiateActionObjects();
		// File Separator
		System.getProperty("file.separator");
		/*Three Ten Group Action (Radio Button) */
		itsBaseGroupAction = new AbstractAction("")
		{
			public void actionPerformed(ActionEvent e)
			{
			// The base group action runs for both radio items and the toggle button. A click on
			// the radio item for the grouping already shown returns here, so updateState is never
			// asked to flip to the state that is already current.
			if (e.getSource().equals(its3GrpRBtn))
				{
					if(itsViewOligoPanel.is3Group())
						return;
				} else if (e.getSource().equals(its10GrpRBtn))
				{
					if(!itsViewOligoPanel.is3Group())
						return;
				}
			// When the sequence pane is collapsed, the divider is first moved with the same call
			// the view action uses to show the pane. This keeps the regrouped view from being
			// changed while it cannot be seen.
			if (!isSeqPaneVisible)
					aTopSplitPane.setDividerLocation(d.a(.5,false));
				// updateState flips the grouping and reports the result. True means ten-group is
				// now shown, and both the radio items and the toggle button are set from this one
				// value.
				boolean isGrpUpdated = itsViewOligoPanel.updateState();
				// Mode 8 is the mode the MethyLight mode action switches to. In that mode the
				// second view to keep in step is itsTempRef. In every other mode it is the
				// MethyLight panel.
				if (itsApp.getAppMode() == 8 )
				{
					itsTempRef.updateState();
				}
				else
				{
					itsViewOligoMethylightPanel.updateState();
				}
				// Update the RadioButton Selected
				if(isGrpUpdated) {its10GrpRBtn.setSelected(true);}
				else 			 {its3GrpRBtn.setSelected(true);}
				
				// The border is painted before the selection is set and is then turned off again
				// for three-group. So only the ten-group state shows a border.
				itsBaseGroupTlgBtn.setBorderPainted(true);itsBaseGroupTlgBtn.setSelected(isGrpUpdated);
				if(!isGrpUpdated)
					itsBaseGroupTlgBtn.setBorderPainted(false);
			}
		};
		/*Single Double Strand Action (Radio Button) */
		itsStrandAction = new AbstractAction("")
		{
			public void actionPerformed(ActionEvent e)
			{
			// Same guard as the group action: a radio click that matches the current strand state
			// does nothing.
			if (e.getSource().equals(itsSingleStrndRBtn))
				{
					if(itsViewOligoPanel.isSingleStrand())
						return;
				} else if (e.getSource().equals(itsDblStrndRBtn))
				{
					if(!itsViewOligoPanel.isSingleStrand())
						return;
				}
				if (!isSeqPaneVisible)
					aTopSplitPane.setDividerLocation(d.a(.5,false));
				// The result is true when double strand is now shown. It drives the radio items
				// and the toggle button together.
				boolean isStrandUpdated = itsViewOligoPanel.updateStarand();
				if (itsApp.getAppMode() == 8 )
				{
					itsTempRef.updateStarand();
				}
				else
				{
					itsViewOligoMethylightPanel.updateStarand();
				}
				// Update the Radio Button Selected
				if(isStrandUpdated) {itsDblStrndRBtn.setSelected(true);}
				else 			    {itsSingleStrndRBtn.setSelected(true);}

				// As for the group button, the border is shown only in the double-strand state.
				itsStrandTglBtn.setBorderPainted(true);itsStrandTglBtn.setSelected(isStrandUpdated);
				if(!isStrandUpdated)
					itsStrandTglBtn.setBorderPainted(false);
			}
		};

		// Print Actions
		itsBeaconPrintAction = new AbstractAction(BDMenuBundle.getValue("PRINT"), new ImageIcon(itsImageLoader.getResource("images/Print.gif")))
		{
			public void actionPerformed(ActionEvent e)
			{
				itsBeaconManager.print(BDMenuBundle.getValue("PRINT_TITLE"));
			}
		};
		
		itsScorpionPrintAction = new AbstractAction(BDMenuBundle.getValue("PRINT"), new ImageIcon(itsImageLoader.getResource("images/Print.gif")))
		{
			public void actionPerformed(ActionEvent e)
			{
				itsScorpionManager.print(BDMenuBundle.getValue("PRINT_TITLE"));
			}
		};
		
		
		itsTaqManPrintAction = new AbstractAction(BDMenuBundle.getValue("PRINT"), new ImageIcon(itsImageLoader.getResource("images/Print.gif")))
		{
			public void actionPerformed(ActionEvent e)
			{
				itsTaqManManager.print(BDMenuBundle.getValue("PRINT_TITLE"));
			}
		};
		
		itsMethyLightPrintAction = new AbstractAction(BDMenuBundle.getValue("PRINT"), new ImageIcon(itsImageLoader.getResource("images/Print.gif")))
		{
			public void actionPerformed(ActionEvent e)
			{
				itsMethyLightManager.print(BDMenuBundle.getValue("PRINT_TITLE"));
			}
		};
		
		
		itsFretPrintAction = new AbstractAction(BDMenuBundle.getValue("PRINT"), new ImageIcon(itsImageLoader.getResource("images/Print.gif")))
		{
			public void actionPerformed(ActionEvent e)
			{
				itsFRETManager.print(BDMenuBundle.getValue("PRINT_TITLE"));
			}
		};
		
		itsSYBRGreenPrintAction = new AbstractAction(BDMenuBundle.getValue("PRINT"), new ImageIcon(itsImageLoader.getResource("images/Print.gif")))
		{
			public void actionPerformed(ActionEvent e)
			{
				itsSYBRGreenManager.print(BDMenuBundle.getValue("PRINT_TITLE"));
			}
		};
		
		itsBeaconPrintPreviewAction = new AbstractAction(BDMenuBundle.getValue("PRINT_PREVIEW"), new ImageIcon(itsImageLoader.getResource("images/PrintPreview.gif")))
		{
			public void actionPerformed(ActionEvent e)
			{
				itsBeaconManager.printPreview(BDMenuBundle.getValue("PRINT_PREVIEW_TITLE"));
			}
		};
		
		itsScorpionPrintPreviewAction = new AbstractAction(BDMenuBundle.getValue("PRINT_PREVIEW"), 
				                                       new ImageIcon(itsImageLoader.getResource("images/PrintPreview.gif")))
		{
			public void actionPerformed(ActionEvent e)
			{
				itsScorpionManager.printPreview(BDMenuBundle.getValue("PRINT_PREVIEW_TITLE"));
			}
		};
		
		itsTaqManPrintPreviewAction = new AbstractAction(BDMenuBundle.getValue("PRINT_PREVIEW"), new ImageIcon(itsImageLoader.getResource("images/PrintPreview.gif")))
		{
			public void actionPerformed(ActionEvent e)
			{
				itsTaqManManager.printPreview(BDMenuBundle.getValue("PRINT_PREVIEW_TITLE"));
			}
		};
		
		
		itsFretPrintPreviewAction = new AbstractAction(BDMenuBundle.getValue("PRINT_PREVIEW"), new ImageIcon(itsImageLoader.getResource("images/PrintPreview.gif")))
		{
			public void actionPerformed(ActionEvent e)
			{
				itsFRETManager.printPreview(BDMenuBundle.getValue("PRINT_PREVIEW_TITLE"));
			}
		};
		
		itsSYBRGreenPrintPreviewAction = new AbstractAction(BDMenuBundle.getValue("PRINT_PREVIEW"), new ImageIcon(itsImageLoader.getResource("images/PrintPreview.gif")))
		{
			public void actionPerformed(ActionEvent e)
			{
				itsSYBRGreenManager.printPreview(BDMenuBundle.getValue("PRINT_PREVIEW_TITLE"));
			}
		};
		
		itsMethyLightPrintPreviewAction = new AbstractAction(BDMenuBundle.getValue("PRINT_PREVIEW"), new ImageIcon(itsImageLoader.getResource("images/PrintPreview.gif")))
		{
			public void actionPerformed(ActionEvent e)
			{
				itsMethyLightManager.printPreview(BDMenuBundle.getValue("PRINT_PREVIEW_TITLE"));
			}
		};
		
		
		itsBeaconPrintPreferencesAction = new AbstractAction(BDMenuBundle.getValue("REPORT_PREFERENCES"), new ImageIcon(itsImageLoader.getResource("images/GenerateReport.gif")))
		{
			public void actionPerformed(ActionEvent e)
			{
				itsBeaconManager.setPrintPref();
			}
		};
		
		itsScorpionPrintPreferencesAction = new AbstractAction(BDMenuBundle.getValue("REPORT_PREFERENCES"), new ImageIcon(itsImageLoader.getResource("images/GenerateReport.gif")))
		{
			public void actionPerformed(ActionEvent e)
			{
				itsScorpionManager.setPrintPref();
			}
		};	
		
		itsTaqManPrintPreferencesAction = new AbstractAction(BDMenuBundle.getValue("REPORT_PREFERENCES"), new ImageIcon(itsImageLoader.getResource("images/GenerateReport.gif")))
		{
			public void actionPerformed(ActionEvent e)
			{
				itsTaqManManager.setPrintPref();
			}
		};
		
		itsMethyLightPrintPreferencesAction = new AbstractAction(BDMenuBundle.getValue("REPORT_PREFERENCES"), new ImageIcon(itsImageLoader.getResource("images/GenerateReport.gif")))
		{
			public void actionPerformed(ActionEvent e)
			{
				itsMethyLightManager.setPrintPref();
			}
		};	
		
		itsFretPrintPreferencesAction = new AbstractAction(BDMenuBundle.getValue("REPORT_PREFERENCES"), new ImageIcon(itsImageLoader.getResource("images/GenerateReport.gif")))
		{
			public void actionPerformed(ActionEvent e)
			{
				itsFRETManager.setPrintPref();
			}
		};	
		
		itsSYBRGreenPrintPreferencesAction = new AbstractAction(BDMenuBundle.getValue("REPORT_PREFERENCES"), new ImageIcon(itsImageLoader.getResource("images/GenerateReport.gif")))
		{
			public void actionPerformed(ActionEvent e)
			{
				itsSYBRGreenManager.setPrintPref();
			}
		};	
		
		itsMUXSetPrintPreferenceAction = new AbstractAction(BDMenuBundle.getValue("REPORT_PREFERENCES"), 
				                                       new ImageIcon(itsImageLoader.getResource("images/GenerateReport.gif")))
		{
			public void actionPerformed(ActionEvent e)
			{
				itsMuxTaqManManager.setPrintPref();
			}
		};	
		
		// Open Report Action
		BDTopFrame itsFrame = this;
		// Inside the anonymous action, this refers to the action. The frame is reached through the
		// local itsFrame instead.
		itsOpenRptAction =  new AbstractAction("Open Report ...",new ImageIcon(itsImageLoader.getResource("images/OpenReport.gif")))
		{
			public void actionPerformed(ActionEvent e)
			{
				PrintManager manager = new PrintManager();
				manager.setParentFrame((TopFrame)itsFrame);
					try {
						// A JAXB failure while reading the report is reported in a dialog rather
						// than thrown out of the event handler.
						manager.openReport(BDMenuBundle.getValue("OPEN_REPORT_TITLE"));
					} catch (JAXBException e1) {
						JOptionPane.showMessageDialog((TopFrame)itsFrame,BDMSGBundle.getValue("JAXB_ERR_MSG"), "Error reading file", JOptionPane.ERROR_MESSAGE);
					}
			}
		};
		
		// Page Setup Action
		itsPageSetupAction = new AbstractAction(BDMenuBundle.getValue("PAGE_SETUP"), new ImageIcon(itsImageLoader.getResource("images/PageSetup.gif")))
		{
			public void actionPerformed(ActionEvent e)
			{
				// pageDialog returns the default page passed in when the user cancels. In that
				// case the default format is stored, not the previous choice.
				PrintManager.setPageFormat(PrinterJob.getPrinterJob().pageDialog(PrinterJob.getPrinterJob().defaultPage()));
			}
		};
		// Sequence View Action
		itsViewSeqPaneAction =  new AbstractAction(BDMenuBundle.getValue("VIEW_SEQ_PANE"), 
				                              new ImageIcon(itsImageLoader.getResource("images/Checked.gif"))){
			public void actionPerformed(ActionEvent e)
			{
				// Toggles the pane. Divider location and menu icon are changed together, so the
				// flag and the icon always agree.
				if (isSeqPaneVisible)
				{
					aTopSplitPane.setDividerLocation(d.a(1.0,false));
					itsViewSeqMenuItem.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
					isSeqPaneVisible = false;
				}
				else
				{
					aTopSplitPane.setDividerLocation(d.a(.5,false));
					itsViewSeqMenuItem.setIcon(new ImageIcon(itsImageLoader.getResource("images/Checked.gif")));
					isSeqPaneVisible = true;
				}
			}
		};
		
		// This must run before the icons are chosen below. The initial homology and template icons
		// are taken from the flags as they stand after this call.
		getSeqViewParamStatus();
		String viewHomologyFontName = (isCHomologyVisible)?"images/Checked.gif":"images/Close.gif";
		itsViewHomologyAction = new AbstractAction(BDMenuBundle.getValue("VIEW_SEQ_HOMOLOGY"), 
								new ImageIcon(itsImageLoader.getResource(viewHomologyFontName)))
		{
			public void actionPerformed(ActionEvent e)
			{
				// While the sequence pane is collapsed, this action always turns homology on
				// rather than toggling it.
				if (!isCHomologyVisible || !isSeqPaneVisible)
				{
					itsViewHomologyMenuItem.setIcon(new ImageIcon(itsImageLoader.getResource("images/Checked.gif")));
					isCHomologyVisible = true;
				}
				else
				{
					itsViewHomologyMenuItem.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
					isCHomologyVisible = false;
				}
				// Only a ViewOligoPanel receives the new state. Any other panel keeps its own, and
				// only the flag and the icon change.
				if(itsViewOligoPanel instanceof ViewOligoPanel)
				{
					((ViewOligoPanel) itsViewOligoPanel).setHomologyState(isCHomologyVisible);
					((ViewOligoPanel) itsViewOligoPanel).updatePopUpMenu();
					((ViewOligoPanel) itsViewOligoPanel).repaint();
				}
			}
		};
		String viewTemplateFontName = (isTemplateVisible)?"images/Checked.gif":"images/Close.gif";
		itsViewTemplateAction = new AbstractAction(BDMenuBundle.getValue("VIEW_SEQ_TEMPLATE"), 
								new ImageIcon(itsImageLoader.getResource(viewTemplateFontName)))
		{
			public void actionPerformed(ActionEvent e)
			{
				// As with homology, a collapsed sequence pane makes this action always turn the
				// template on.
				if (!isTemplateVisible || !isSeqPaneVisible)
				{
					itsViewTemplateMenuItem.setIcon(new ImageIcon(itsImageLoader.getResource("images/Checked.gif")));
					isTemplateVisible = true;
				}
				else
				{
					itsViewTemplateMenuItem.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
					isTemplateVisible = false;
				}
				if(itsViewOligoPanel instanceof ViewOligoPanel)
				{
					((ViewOligoPanel) itsViewOligoPanel).setTemplateState(isTemplateVisible);
					((ViewOligoPanel) itsViewOligoPanel).updatePopUpMenu();
					((ViewOligoPanel) itsViewOligoPanel).repaint();
				}
			}
		};
	// Mode switch actions
		
		itsTaqManModeAction = new AbstractAction(BDMenuBundle.getValue("TAQMAN_MODE"), 
											                new ImageIcon("")){
		
			public void actionPerformed(ActionEvent e)
			{
				// The mode numbers passed here are the values that getAppMode later returns and
				// that the other actions compare against. For example, 0 is tested by the manual
				// primer action and 1 by the blast actions.
				switchToMode(1);
			}
		};
		
		itsMethyLightModeAction = new AbstractAction(BDMenuBundle.getValue("METHYLIGHT_TAQMAN_MODE"), 
                new ImageIcon("")){
    
				public void actionPerformed(ActionEvent e)
				{
					switchToMode(8);
				}
		};
		
		
		itsScorpionModeAction = new AbstractAction(BDMenuBundle.getValue("SCORPION_MODE"), 
												                  new ImageIcon("")){
			public void actionPerformed(ActionEvent e)
			{
				switchToMode(10);
			}
		};
		
		itsBeaconModeAction = new AbstractAction(BDMenuBundle.getValue("BEACON_MODE"), 
                new ImageIcon("")){
		
			public void actionPerformed(ActionEvent e)
			{
				switchToMode(0);
			}
		};
		
		
		itsAlphaScreenModeAction = new AbstractAction(BDMenuBundle.getValue("ALPHASCREEN_MODE"), 
				                  new ImageIcon("")){
			public void actionPerformed(ActionEvent e)
			{
				switchToMode(3);
			}
		};
		
		itsFRETModeAction = new AbstractAction(BDMenuBundle.getValue("FRET_MODE"), 
								                  new ImageIcon("")){
			public void actionPerformed(ActionEvent e)
			{
				switchToMode(4);
			}
		};
		
		itsSYBRGreenModeAction = new AbstractAction(BDMenuBundle.getValue("SYBRGREEN_MODE"), 
                new ImageIcon(""))
		{
			public void actionPerformed(ActionEvent e)
			{
				switchToMode(5);
			}
		};
		
		// Primer Search Actions
		ImageIcon nasbaPrimerSearch = new ImageIcon(itsImageLoader
				                    .getResource("images/NASBAPrimer.gif"));
		itsNASBAPrimerSearchAction = new AbstractAction(BDMenuBundle.getValue("NASBA_PRIMER_SEARCH"), nasbaPrimerSearch)
		{
			public void actionPerformed(ActionEvent e)
			{
				itsPrimerManager.search(14);
			}
		};
		ImageIcon primerSearch = new ImageIcon(itsImageLoader.getResource("images/Primer.gif"));
		itsPrimerSearchActionFromMenuBar = new AbstractAction(BDMenuBundle.getValue("STANDARD_PRIMER_SEARCH"),primerSearch )
		{
			public void actionPerformed(ActionEvent e)
			{
				itsPrimerManager.search(16);
			}
		};
		// Manual Primer Action
		ImageIcon addPrimerIcon = new ImageIcon(itsImageLoader
				                       .getResource("images/AddPrimer.gif"));
		itsAddManualPrimerAction = new AbstractAction(BDMenuBundle.getValue("BEACON_MANUAL_PRIMER"), addPrimerIcon){
			public void actionPerformed(ActionEvent e)
			{
				// Mode 0 is the beacon mode, which routes to the beacon primer manager. Every
				// other mode adds the primer through the SYBR Green manager.
				if (itsApp.getAppMode() == 0)
					itsBeaconOptPrimerManager.addManualPrimer();
				else
					itsSYBRGreenManager.addManualPrimer();
			}
		
		};
		// Manual NASBA Primer Action
		ImageIcon addNasbaPrimerIcon = new ImageIcon(itsImageLoader
                .getResource("images/AddNASBAPrimer.gif"));
		itsManualNASBAAction = new AbstractAction(BDMenuBundle.getValue("NASBA_PRIMER_SEARCH"), addNasbaPrimerIcon){
				public void actionPerformed(ActionEvent e)
				{
					itsBeaconOptPrimerManager.addManualPrimer(18);
				}
		 };
		 ImageIcon addPrimerMenuIcon = new ImageIcon(itsImageLoader.getResource("images/AddPrimer.gif"));
		 itsManualPrimerActionFromMenuBar = new AbstractAction(BDMenuBundle.getValue("STANDARD_PRIMER_SEARCH"),addPrimerMenuIcon )
		 {
				public void actionPerformed(ActionEvent e)
				{
				    itsBeaconOptPrimerManager.addManualPrimer(17);
				}
		 };
		
		 
		// Beacon Probe Search Action
		ImageIcon beaconSearch = new ImageIcon(itsImageLoader
				                    .getResource("images/Beacon.gif"));
		itsBeaconSearchAction = new AbstractAction(BDMenuBundle.getValue("BEACON_SEARCH_MENUITEM"), beaconSearch)
		{
			public void actionPerformed(ActionEvent e)
			{
				itsBeaconManager.search();
			}
		};
		
	// Manual beacon action
		ImageIcon addBeaconIcon = new ImageIcon(itsImageLoader
				                 .getResource("images/AddBeacon.gif"));
		itsAddManualBeaconAction = new AbstractAction(BDMenuBundle.getValue("MANUAL_BEACON"),addBeaconIcon)
		{
			public void actionPerformed(ActionEvent e)
			{
				itsBeaconManager.addManualBeacon();
			}
		};
		// Copy Beacon sequence
		new ImageIcon(itsImageLoader.getResource("images/Close.gif"));
		itsCopyBeacon = new AbstractAction(BDMenuBundle.getValue("EDIT_COPY_BEACON_SEQ"),new ImageIcon(""))
		{
			public void actionPerformed(ActionEvent e)
			{
				itsBeaconManager.copyBeaconSeq();
			}
		};
		// Beacon all results
		itsAltBeaconAction = new AbstractAction(MenuBundle.getValue("ALL_BEACON_BTN"),new ImageIcon(""))
		{
			public void actionPerformed(ActionEvent e)
			{
				itsBeaconManager.showAlternetResults();
			}
		};
		//Beacon View Sec Structure
		itsBeaconSecStructAction = new AbstractAction(MenuBundle.getValue("VIEW_SEC_STRUCT_BTN"),new ImageIcon(""))
		{
			public void actionPerformed(ActionEvent e)
			{
				 itsBeaconManager.showSecStructure();
			}
		};
		// Beacon View structure	    		 
		itsBeaconStructAction = new AbstractAction(MenuBundle.getValue("VIEW_BEACON_STRUCT"),new ImageIcon(""))
		{
			public void actionPerformed(ActionEvent e)
			{
				 itsBeaconManager.showAllStructure();
				}
		};
		//beacon export report		    		 
		 ImageIcon beaconExport = new ImageIcon(itsImageLoader
				                               .getResource("images/BeaconEx.gif"));
		 itsBeaconExportAction = new AbstractAction(BDMenuBundle.getValue("BEACON_EXPORT"),beaconExport )
		 {
				public void actionPerformed(ActionEvent e)
				{
					itsBeaconManager.export();
				}
		 };
	// Export Sequence View bitmap
		ImageIcon exportSVIcon = new ImageIcon(itsImageLoader.getResource("images/ExportSeqView.gif"));
		 itsBeaconExportSeqViewAction = new AbstractAction(BDMenuBundle.getValue("EXPORT_SEQ_POPUP_LB"),exportSVIcon )
		 {
				public void actionPerformed(ActionEvent e)
				{
					SeqViewExportParam data = launchExportSeqViewDlg(false);
					if (data != null)
						itsBeaconManager.exportSeqView(data);
				}
		 };
	
	//Multiplex beacon primers
		ImageIcon muxBeaconPr = new ImageIcon(itsImageLoader
				                    .getResource("images/MuxBeacon.gif"));
		itsMultiplexBeaconAction = new AbstractAction(BDMenuBundle.getValue("OPTION__BEACON_MULTIPLEXING_MENUITEM"),muxBeaconPr)
		{
			public void actionPerformed(ActionEvent e)
			{
				itsBeaconManager.multiplexBeacon();
			}
		};
	// TaqMan Search Action
		ImageIcon taqManSearch = new ImageIcon(itsImageLoader
				                    .getResource("images/Taqman.gif"));
		itsTaqManSearchAction = new AbstractAction(BDMenuBundle.getValue("TAQMAN_SEARCH"), taqManSearch)
		{
			public void actionPerformed(ActionEvent e)
			{
				itsTaqManManager.search();
			}
		};
		
		// TaqMan Search Action for standard primer
		itsTaqManSearchActionFromMenuBar = new AbstractAction(BDMenuBundle.getValue("STANDARD_TAQMAN_SEARCH"), taqManSearch)
		{
			public void actionPerformed(ActionEvent e)
			{
				itsTaqManManager.search(11);
			}
		};
		
		ImageIcon muxTaqManSearch = new ImageIcon(itsImageLoader
						                    .getResource("images/Taqman_Standard_Set.gif"));
		itsMuxTaqManSearchAction = new AbstractAction(BDMenuBundle.getValue("STANDARD_TAQMAN_SEARCH"), muxTaqManSearch)
		{
		
					public void actionPerformed(ActionEvent e)
					{
						// The boolean passed to the multiplex TaqMan search is false only when
						// itsSelectedSeqInfoFor is 100, and true otherwise.
						if (itsSelectedSeqInfoFor == 100){
							itsMuxTaqManManager.search(false);
						}
						else
							itsMuxTaqManManager.search(true);
					}
		};
		
		itsMuxTaqManSearchActionFromMenuBar = new AbstractAction(BDMenuBundle.getValue("STANDARD_TAQMAN_SEARCH"), muxTaqManSearch)
		{
			public void actionPerformed(ActionEvent e)
			{
				if (itsSelectedSeqInfoFor == 100){
					// Same rule as the toolbar action, with 11 passed first to match the standard
					// TaqMan search of the single manager.
					itsMuxTaqManManager.search(11,false);
				}
				else
					itsMuxTaqManManager.search(11,true);
			}
		};
		
	// TaqMan LNA  Search Action
		ImageIcon lnaTaqManSearch = new ImageIcon(itsImageLoader
                .getResource("images/LNATaqman.gif"));
		 itsLNATaqManSearchAction = new AbstractAction(BDMenuBundle.getValue("LNA_TAQMAN_SEARCH"), lnaTaqManSearch)
		{
			public void actionPerformed(ActionEvent e)
			{
				itsTaqManManager.search(12);
			}
		};
			
		// TaqMan LNA Search Action for multiplex standard set
		ImageIcon muxLNATaqManSearch = new ImageIcon(itsImageLoader
                .getResource("images/Taqman_LNA_Set.gif"));
		itsMuxLNATaqManSearchAction = new AbstractAction(BDMenuBundle.getValue("LNA_TAQMAN_SEARCH"), muxLNATaqManSearch)
		{
			public void actionPerformed(ActionEvent e)
			{
				// The same rule applies for the LNA set search, with 12 matching the
				// single-manager LNA search.
				if (itsSelectedSeqInfoFor == 100){
					itsMuxTaqManManager.search(12,false);
				}
				else
					itsMuxTaqManManager.search(12,true);
			}
		};
		
	// TaqMan Multiplex & House Keep Search Action 
		itsMulAndHouseKeepTaqManSearchAction = new AbstractAction("Multiplex And HouseKeep", muxLNATaqManSearch)
		{
			public void actionPerformed(ActionEvent e)
			{
				itsTaqManManager.mulAndHouseKeepSearch();
			}
		};
		
	// Manual TaqMan Action
		ImageIcon taqManAdd = new ImageIcon(itsImageLoader
                    .getResource("images/TaqManAdd.gif"));
		itsManualTaqManAction = new AbstractAction(MenuBundle.getValue("MANUAL_TAQMAN"), taqManAdd)
		{
			public void actionPerformed(ActionEvent e)
			{
				itsTaqManManager.manaulTaqManSearch();
			}
		};
		
		// Manual MethyLight Action  for  methyl tab
		ImageIcon evalMethyLight = new ImageIcon(itsImageLoader
                  	.getResource("images/EvalMTaqMan.gif"));
		itsManualMethyLightAction = new AbstractAction(MenuBundle.getValue("MANUAL_METHYLIGHT"), evalMethyLight)
		{
			public void actionPerformed(ActionEvent e)
			{
				itsMethyLightManager.manaulTaqManSearch();
			}
		};	
				
	// Manual LNA  TaqMan Action
		ImageIcon lnaTaqManAdd = new ImageIcon(itsImageLoader
               .getResource("images/LNATaqManAdd.gif"));
		itsManualLNATaqManAction = new AbstractAction(MenuBundle.getValue("MANUAL_LNA_TAQMAN"),lnaTaqManAdd)
		{
			public void actionPerformed(ActionEvent e)
			{
				itsTaqManManager.manaulTaqManSearch(13);
			}
		};
		
		// ManualTaqMan Action for standard primer
		ImageIcon taqManAddForMenBar = new ImageIcon(itsImageLoader
                .getResource("images/TaqManAdd.gif"));
		itsManualTaqManActionFromMenuBar = new AbstractAction(MenuBundle.getValue("STANDARD_MANUAL_TAQMAN"), taqManAddForMenBar)
		{
			public void actionPerformed(ActionEvent e)
			{
				itsTaqManManager.manaulTaqManSearch(11);
			}
		};
	// Copy TaqMan Sequence
		itsCopyTaqManAction = new AbstractAction(BDMenuBundle.getValue("COPY_TAQMAN"),new ImageIcon(""))
		{
			public void actionPerformed(ActionEvent e)
			{
				itsTaqManManager.copyProbeSeq();
			}
		};
		
	// Taqman All Button
		itsAltTaqManAction = new AbstractAction(MenuBundle.getValue("ALT_TAQMAN_MENUITEM"),new ImageIcon(""))
		{
			public void actionPerformed(ActionEvent e)
			{
				itsTaqManManager.showAlternetResults();
			}
		};
	// Multiplex Taqman All Button
		itsAltTaqManMuxSetAction = new AbstractAction(MenuBundle.getValue("ALT_TAQMAN_MUXSET_MENUITEM"),new ImageIcon(""))
		{
			public void actionPerformed(ActionEvent e)
			{
				itsMuxTaqManManager.showAlternetResults();
			}
		};
		itsTaqManMuxPrimerAllStructAction = new AbstractAction(MenuBundle.getValue("VIEW_PRIMER_SEC_STRUCT_BTN"))
		{
			public void actionPerformed(ActionEvent e)
			{
				itsMuxTaqManManager.showPrimerSecStructure();
			}
		};
		itsTaqManMuxProbeAllStructAction = new AbstractAction(MenuBundle.getValue("VIEW_TAQMAN_SEC_STRUCT_BTN"))
		{
			public void actionPerformed(ActionEvent e)
			{
				itsMuxTaqManManager.showSecStructure();
			}
		};
		itsTaqManMuxProbeCopyAction = new AbstractAction(MenuBundle.getValue("POPUP_COPYTAQMAN"))
		{
			public void actionPerformed(ActionEvent e)
			{
				itsMuxTaqManManager.copyProbeSeq();
			}
		};
		itsTaqManMuxSenPrimerCopyAction = new AbstractAction(MenuBundle.getValue("PUPUP_COPYSENSEPRIMER"))
		{
			public void actionPerformed(ActionEvent e)
			{
				itsMuxTaqManManager.copyPrimerSeq(true);
			}
		};
		itsTaqManMuxAntiPrimerCopyAction = new AbstractAction(MenuBundle.getValue("POPUP_COPYANTIPRIMER"))
		{
			public void actionPerformed(ActionEvent e)
			{
				itsMuxTaqManManager.copyPrimerSeq(false);
			}
		};
		itsTaqManMuxCopyAllAction = new AbstractAction(MenuBundle.getValue("POPUP_COPYALL"))
		{
			public void actionPerformed(ActionEvent e)
			{
				itsMuxTaqManManager.copyAll();
			}
		};
		 
	// Delete Action for Sequence
		ImageIcon deleteIcon = new ImageIcon(itsImageLoader.getResource("images/Delete.gif"));
		itsDeleteSequenceAction = new AbstractAction(MenuBundle.getValue("EDIT_DELETE"),deleteIcon)
		{
			public void actionPerformed(ActionEvent e)
			{
				// Sequences listed by checkSequenceNos block the whole delete. Nothing is deleted
				// unless that list is empty.
				List list = getSelectedSeqInfo();
				List intList=new ArrayList <Integer> ();
				
				for(SelectedSeqInfo strSeqNoList :(List<SelectedSeqInfo>) list){
					intList.add(new Integer(strSeqNoList.getSeqNo()));
				}
				// The selected rows are turned into a list of sequence numbers because that is the
				// form checkSequenceNos takes.
				List seqNoList = ((BDSequenceModule)PApplication.itsSeqModule).checkSequenceNos(intList);
				if (seqNoList.size() == 0){
					itsSeqManager.delete();
				}
				else{
					String arrString = seqNoList.toString();
					arrString = d.a(arrString, "[", "");
					arrString = d.a(arrString, "]", "");
					// The message suffix depends on how many sequences block the delete. One gives
					// _24, two or three give _21, four or five give _22, and six or more give _23.
					// For example, two blocked sequences use _21.
					if ( seqNoList.size()<= 3)
					{
						if(seqNoList.size() == 1)
							JOptionPane.showMessageDialog(
								(TopFrame) itsFrame,
								BDMSGBundle.getValue("SEQ_TO_BE_DELETE_IN_SET_1")+ arrString +BDMSGBundle.getValue("SEQ_TO_BE_DELETE_IN_SET_24"),
								"Error Deleting Sequences",
								JOptionPane.ERROR_MESSAGE);

						else
							JOptionPane.showMessageDialog(
									(TopFrame) itsFrame,
									BDMSGBundle.getValue("SEQ_TO_BE_DELETE_IN_SET_1")+ arrString +BDMSGBundle.getValue("SEQ_TO_BE_DELETE_IN_SET_21"),
									"Error Deleting Sequences",
									JOptionPane.ERROR_MESSAGE);
					}
					else if ( (seqNoList.size()== 4) || (seqNoList.size()== 5))
					{
						JOptionPane.showMessageDialog(
								(TopFrame) itsFrame,
								BDMSGBundle.getValue("SEQ_TO_BE_DELETE_IN_SET_1")+ arrString +BDMSGBundle.getValue("SEQ_TO_BE_DELETE_IN_SET_22"),
								"Error Deleting Sequences",
								JOptionPane.ERROR_MESSAGE);
					}else
					{
						JOptionPane.showMessageDialog(
								(TopFrame) itsFrame,
								BDMSGBundle.getValue("SEQ_TO_BE_DELETE_IN_SET_1")+ arrString +BDMSGBundle.getValue("SEQ_TO_BE_DELETE_IN_SET_23"),
								"Error Deleting Sequences",
								JOptionPane.ERROR_MESSAGE);
					}
				}
				// This runs whether or not the delete happened. Once the status table has no rows,
				// the MethyLight panel selection is reset to -1.
				if (itsSearchStatusTbl.getRowCount() == 0)
					itsViewOligoMethylightPanel.setSelSeqNo(-1);
			}
		};
		
		
	// TaqMan View Sec Structure
		itsTaqManSecStructAction = new AbstractAction(MenuBundle.getValue("VIEW_SEC_STRUCT_BTN"),new ImageIcon(""))
		{
			public void actionPerformed(ActionEvent e)
			{
				itsTaqManManager.showSecStructure();
			}
		};		    		 
	//TaqMan export report	 		    		 
		ImageIcon taqManExport = new ImageIcon(itsImageLoader
                .getResource("images/TaqmanEx.gif"));
		itsTaqManExportAction = new AbstractAction(BDMenuBundle.getValue("EXPORT_TAQMAN"),taqManExport )
		{
			public void actionPerformed(ActionEvent e)
			{
				itsTaqManManager.export();
			}
		};			
	// Export Sequence view bitmap
		ImageIcon exportTaqManSVIcon = new ImageIcon(itsImageLoader.getResource("images/ExportSeqView.gif"));
		itsTaqManExportSeqViewAction = new AbstractAction(BDMenuBundle.getValue("EXPORT_SEQ_POPUP_LB"),exportTaqManSVIcon)
		 {
				public void actionPerformed(ActionEvent e)
				{
					SeqViewExportParam data = launchExportSeqViewDlg(false);
					if (data != null)
						itsTaqManManager.exportSeqView(data);
				}
		 };
 
	// Export MUX Taqman report
		ImageIcon exportMuxIcon = new ImageIcon(itsImageLoader.getResource("images/ExportSet.gif"));
		 itsTaqManMuxExportAction = new AbstractAction(BDMenuBundle.getValue("EXPORT_MUX_TAQMAN"),exportMuxIcon )
		 {
				public void actionPerformed(ActionEvent e)
				{
					itsMuxTaqManManager.export();
				}
		 };
		 
	// Export MUX Sequence View Bitmap
		 ImageIcon exportMuxSVIcon = new ImageIcon(itsImageLoader.getResource("images/ExportSeqView.gif"));
		 itsTaqManMuxExportSeqViewAction = new AbstractAction(BDMenuBundle.getValue("EXPORT_MUX_SEQ__LB"),exportMuxSVIcon)
		 {
				public void actionPerformed(ActionEvent e)
				{
					SeqViewExportParam data = launchExportSeqViewDlg(true);
					if (data != null)
						itsMuxTaqManManager.exportSeqView(data);
				}
		 };
	// Delete complete TaqMan set
		 ImageIcon deleteSetIcon = new ImageIcon(itsImageLoader.getResource("images/DeleteSet.gif"));
		 itsDeleteSetAction = new AbstractAction(MenuBundle.getValue("DELETE_SET"), deleteSetIcon )
		 {
				public void actionPerformed(ActionEvent e)
				{
					itsMuxTaqManManager.delete();
				}
		 };	 
 
	// Multiplex TaqMan primers
		ImageIcon muxTaqPr = new ImageIcon(itsImageLoader
                .getResource("images/MuxTaqman.gif"));
		itsMultiplexTaqAction = new AbstractAction(BDMenuBundle.getValue("OPTION_TAQ_MUX_MENUITEM"),muxTaqPr)
		{
			public void actionPerformed(ActionEvent e)
			{
				if (itsSelectedSeqInfoFor == 100){
					itsTaqManManager.multiplexTaqMan();
				}
				else{
					itsMuxTaqManManager.multiplexTaqMan(0);
				}
			}
		};
	// Multiplex Standard Set Primers
		ImageIcon multiplexPrimer = new ImageIcon(itsImageLoader
                .getResource("images/Multiplex.gif"));
		itsMultiplexingAction = new AbstractAction(MenuBundle.getValue("OPTION_MULTIPLEXING_MENUITEM"),multiplexPrimer )
		{
			public void actionPerformed(ActionEvent e)
			{  
				if (itsSelectedSeqInfoFor == 100){
					itsPrimerManager.multiplexPrimer();
				}
				else{
					itsMuxTaqManManager.multiplexTaqMan(1);
				}
			}
		};	
	// Alpha probe search for modified sequence
		ImageIcon modifiedAlphaProbe = new ImageIcon(itsImageLoader
					    .getResource("images/AlphaProbe.gif"));
		itsAlphaProbeSearchAction = new AbstractAction(BDMenuBundle.getValue("ALPHASCREEN_PROBE_SEARCH"), modifiedAlphaProbe)
		{
			public void actionPerformed(ActionEvent e)
			{
				itsAlphaProbeManager.search();
			}
		};
	// Copy ALPHASCREEN_PROBE Sequence
		itsCopyAlphaProbeAction = new AbstractAction(BDMenuBundle.getValue("COPY_ALPHASCREEN_PROBE"),new ImageIcon(""))
		{
			public void actionPerformed(ActionEvent e)
			{
				itsAlphaProbeManager.copyProbeSeq();
			}
		};
	// Alpha probe alternate
		itsAltAlphaProbeAction = new AbstractAction(BDMenuBundle.getValue("ALT_ALPHASCREEN_PROBE_MENUITEM"),new ImageIcon(""))
		{
			public void actionPerformed(ActionEvent e)
			{
				itsAlphaProbeManager.showAlternetResults();
			}
		};
	// AlphaProbe ViewStructure    		 
		itsAlphaProbeSecStructAction = new AbstractAction(MenuBundle.getValue("VIEW_SEC_STRUCT_BTN"),new ImageIcon(""))
		{
			public void actionPerformed(ActionEvent e)
			{
				itsAlphaProbeManager.showSecStructure();
			}
		};	
	// AlphaProbe export report		    		 
		 ImageIcon alphaProbeExport = new ImageIcon(itsImageLoader
                .getResource("images/AlphaProbeEx.gif"));
		 itsAlphaProbeExportAction = new AbstractAction(BDMenuBundle.getValue("EXPORT_ALPHASCREEN_PROBE"),alphaProbeExport )
		 {
				public void actionPerformed(ActionEvent e)
				{
					itsAlphaProbeManager.export();
				}
		 };			
	// CpG Search Action
		ImageIcon cpgSearch = new ImageIcon(itsImageLoader
                .getResource("images/CpGFind.gif"));
		itsCpGIslandSearchAction = new AbstractAction(BDMenuBundle.getValue("CPGISLAND_SEARCH"), cpgSearch)
		{
			public void actionPerformed(ActionEvent e)
			{
				// Search for CPG Island in the current selected sequence.
				itsCpGIslandManager.cpgIslandSearch();
				
				// The sequence tab is switched to index 0 only when the search found at least one
				// island.
				if (itsCpGIslandPanel.getTable().getRowCount() > 0)
					itsViewOligoMethylightPanel.getSeqTabPane().setSelectedIndex(0);
			}
		};
		// Application preferences
		itsApplicationPrefAction = new AbstractAction(BDMenuBundle.getValue("APPLICATION_PREFERENCE_MENUITEM"))
		{
			public void actionPerformed(ActionEvent e)
			{
				// Closing the dialog disposes it, so each use builds a fresh dialog.
				PreferencesDlg appPreferences = new PreferencesDlg(itsTopframe);
				appPreferences.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
				appPreferences.setHelpFileName(FileBundle.getValue("APP_PREF_HELP_INDEX"));
				appPreferences.showDlg();
			}
		};
	// Add manual CpG Island
		
		ImageIcon addManualCpG = new ImageIcon(itsImageLoader
                .getResource("images/AddCpG.gif"));
		itsManualCpGIslandAction = new AbstractAction(BDMenuBundle.getValue("ADD_CPGISLAND_MENUITEM"), addManualCpG)
		{
			public void actionPerformed(ActionEvent e)
			{ 
					itsCpGIslandManager.cpgIslandAddition();
			}
		};
		
		// delete CpG Island 
		ImageIcon deleteCpG = new ImageIcon(itsImageLoader
                .getResource("images/CpGDelete.gif"));
		itsDeleteCpGIslandAction = new AbstractAction(BDMenuBundle.getValue("DELETE_CPGISLAND_MENUITEM"), deleteCpG)
		{
			public void actionPerformed(ActionEvent e)
			{ 
					itsCpGIslandManager.delete();
					// Reads the search status of the selected row in the status table. A row must
					// be selected, since getSelectedRow gives -1 when none is.
					String searchedStatus = (String) itsSearchStatusPanel
							.getTable().getModel().getValueAt(
									itsSearchStatusPanel.getTable()
											.getSelectedRow(),
											GUIConstants.METHYLTAQMAN_COLUMN_INDEX);

					// With no islands left, tab 0 is disabled and tab 1 is shown. The template
					// search and this delete are also disabled, because both need an island.
					if (itsCpGIslandPanel.getTable().getRowCount() == 0) {
						itsViewOligoMethylightPanel.getSeqTabPane()
								.setEnabledAt(0, false);
						itsViewOligoMethylightPanel.getSeqTabPane()
								.setSelectedIndex(1);
						itsTempSecStructSearchAction.setEnabled(false);
						itsDeleteCpGIslandAction.setEnabled(false);
					} else if( (itsCpGIslandPanel.getTable().getRowCount() != 0) && !(searchedStatus.equals(IAppParameters.SEARCH_STATUS[0]) || searchedStatus.equals(IAppParameters.SEARCH_STATUS[3])) ) {
						itsViewOligoMethylightPanel.getSeqTabPane().setEnabledAt(0, true);
					} else {
						// Islands remain but the status is SEARCH_STATUS[0] or SEARCH_STATUS[3].
						// The blasts and the template search are disabled, the panel gets the new
						// island list, and its image list is cleared.
						itsPPairBlastAction
								.setEnabled(false);
						itsAmpliconBlastAction
								.setEnabled(false);
						itsMethyLightProbeBlastAction
								.setEnabled(false);
						itsTempSecStructSearchAction
								.setEnabled(false);
	 					itsViewOligoMethylightPanel
								.setCpGList(itsCpGIslandManager
												.getCpGIslandList());
						itsViewOligoMethylightPanel.setImageList(
								new ArrayList<>(), "");
						// The tab to show comes from both tab panes. Outer 0 gives 2 or 3, and
						// outer 1 gives 22 or 33, by the inner methylated tab. If the outer index
						// is anything else, no tab is set.
						if (itsViewOligoMethylightPanel.getSeqTabPane()
								.getSelectedIndex() == 0) {
							if (itsViewOligoMethylightPanel
									.getMethylatedTabPane().getSelectedIndex() == 0) {
								itsViewOligoMethylightPanel
										.setSelectedTab(2);
								
							} else {
								itsViewOligoMethylightPanel
										.setSelectedTab(3);
							}
						} else if (itsViewOligoMethylightPanel
								.getSeqTabPane().getSelectedIndex() == 1) {
							if (itsViewOligoMethylightPanel
									.getMethylatedTabPane().getSelectedIndex() == 0) {
								itsViewOligoMethylightPanel
										.setSelectedTab(22);
								
							} else {
								itsViewOligoMethylightPanel
										.setSelectedTab(33);
							}
						}
					}
			}
		};
		
	// MethyLight search Action for methyl tab
		ImageIcon methyTaqman = new ImageIcon(itsImageLoader
              .getResource("images/MethylTaqman.gif"));
		itsMethyLightSearchAction = new AbstractAction(BDMenuBundle.getValue("METHYLIGHT_PROBE_SEARCH"), methyTaqman)
		{
			public void actionPerformed(ActionEvent e)
			{
				itsMethyLightManager.search();
				// An empty result table clears the panel images, so no earlier images stay shown.
				if (itsMethyLightPanel.getTable().getRowCount() == 0)
				{
					itsViewOligoMethylightPanel.setImageList(new ArrayList<>(),"");
				}
			}
		};
	// Copy MethyLight_PROBE Sequence
		itsCopyMethyLightAction = new AbstractAction(BDMenuBundle.getValue("COPY_METHYLIGHT_PROBE"),new ImageIcon(""))
		{
			public void actionPerformed(ActionEvent e)
			{
				itsMethyLightManager.copyProbeSeq();
			}
		};
	// MethyLight probe alternate
		itsAltMethyLightAction = new AbstractAction(BDMenuBundle.getValue("ALT_METHYLIGHT_PROBE_MENUITEM"),new ImageIcon(""))
		{
			public void actionPerformed(ActionEvent e)
			{
				itsMethyLightManager.showAlternetResults();
			}
		};
	// MethylProbe ViewStructure    		 
		itsMethyLightSecStructAction = new AbstractAction(MenuBundle.getValue("VIEW_SEC_STRUCT_BTN"),new ImageIcon(""))
		{
			public void actionPerformed(ActionEvent e)
			{
				itsMethyLightManager.showSecStructure();
			}
		};	
		// MethylProbe export report
		 ImageIcon methylProbeExport = new ImageIcon(itsImageLoader
                .getResource("images/ExportMTaqMan.gif"));		    		 
		 itsMethyLightExportAction = new AbstractAction(BDMenuBundle.getValue("EXPORT_METHYLIGHT_PROBE"),methylProbeExport )
		 {
				public void actionPerformed(ActionEvent e)
				{
					itsMethyLightManager.export();
				}
		 };			
	// Multiplex MethyLight primers
		ImageIcon muxMethyLight = new ImageIcon(itsImageLoader
                .getResource("images/MuxMethyLight.gif"));
		itsMethyLightMultiplexAction = new AbstractAction(BDMenuBundle.getValue("METHYLIGHT_MUX_MENUITEM"),muxMethyLight )
		{
			public void actionPerformed(ActionEvent e)
			{
				itsMethyLightManager.multiplexMethylTaqMan();
			}
		};
	// Scorpion Search Action
		ImageIcon scorpionSearch = new ImageIcon(itsImageLoader
                .getResource("images/Scorpion.gif"));
		itsScorpionSearchAction = new AbstractAction(BDMenuBundle.getValue("SCORPION_PRIMER_SEARCH"), scorpionSearch )
		{
				public void actionPerformed(ActionEvent e)
				{
					itsScorpionManager.search();
				}
		 };
		
		ImageIcon evalScorpion = new ImageIcon(itsImageLoader
                .getResource("images/EvalScorpion.gif"));
		itsManualScorpionAction = new AbstractAction(MenuBundle.getValue("MANUAL_SCORPION"), evalScorpion )
		 {
				public void actionPerformed(ActionEvent e)
				{
					itsScorpionManager.manaulScorpionSearch();
				}
		 };
	//Scorpion export report 			    		 
		 ImageIcon scorpionExport = new ImageIcon(itsImageLoader
                .getResource("images/ExportScorpion.gif"));
		 itsScorpionExportAction = new AbstractAction(BDMenuBundle.getValue("EXPORT_SCORPION_PRIMER"), scorpionExport )
		 {
				public void actionPerformed(ActionEvent e)
				{
					itsScorpionManager.export();
				}
		};	 
	// Export Sequence view bitmap
		ImageIcon scorpionSVIcon = new ImageIcon(itsImageLoader.getResource("images/ExportSeqView.gif"));
		 itsScorpionExportSeqViewAction = new AbstractAction(BDMenuBundle.getValue("EXPORT_SEQ_POPUP_LB"),scorpionSVIcon )
		 {
				public void actionPerformed(ActionEvent e)
				{
					SeqViewExportParam data = launchExportSeqViewDlg(false);
					if (data != null)
						itsScorpionManager.exportSeqView(data);
				}
		};	
	// Copy Scorpion sequence  		    		 
		 itsCopyScorpionAction = new AbstractAction(BDMenuBundle.getValue("COPY_SCORPION"),new ImageIcon(""))
		 {
				public void actionPerformed(ActionEvent e)
				{
					itsScorpionManager.copyScorpionSeq();
				}
		 };
	// Copy Scorpion Beacon sequence  		    		 
		 itsCopyScorpBeaconAction = new AbstractAction(BDMenuBundle.getValue("EDIT_COPY_PROBE_SEQ"),new ImageIcon(""))
		 {
				public void actionPerformed(ActionEvent e)
				{
					itsScorpionManager.copyScorpBeaconSeq();
				}
		 };
	// Copy Scorpion PTH sequence  		    		 
		 
		 itsCopyScorpPTHSeqAction = new AbstractAction(BDMenuBundle.getValue("EDIT_COPY_PTH_SEQ"),new ImageIcon(""))
		 {
				public void actionPerformed(ActionEvent e)
				{
					itsScorpionManager.copyScorpionPTHSeq();
				}
		 };
	// Scorpion multiplex		    		 
		 ImageIcon scorpionMux = new ImageIcon(itsImageLoader
                .getResource("images/MuxScorpion.gif"));
		 itsScorpionMultiplexAction = new AbstractAction(BDMenuBundle.getValue("SCORPION_MUX_MENUITEM"), scorpionMux)
		 {
				public void actionPerformed(ActionEvent e)
				{
					itsScorpionManager.multiplexScorpion();
				}
		};
		 
	// Scorpion all button		    		 
		 itsAltScorpionAction = new AbstractAction(BDMenuBundle.getValue("ALT_SCORPION_MENUITEM"),new ImageIcon(""))
		 {
				public void actionPerformed(ActionEvent e)
				{
					itsScorpionManager.showAlternetResults();
				}
		};
	// Scorpion ViewSec Structure    		 
		 itsScorpBeaconSecStructAction = new AbstractAction(MenuBundle.getValue("VIEW_SEC_STRUCT_BTN"),new ImageIcon(""))
		 {
				public void actionPerformed(ActionEvent e)
				{
					itsScorpionManager.showSecStructure();
				}
		};
	
	// Scorpion structure		    		 
		 itsViewScorpionAction = new AbstractAction(BDMenuBundle.getValue("ALT_SCORPION_MENUITEM"),new ImageIcon(""))
		 {
				public void actionPerformed(ActionEvent e)
				{
					itsScorpionManager.viewScorpionStruct();
				}
		};	
	
	
	// FRET Search Action
		ImageIcon fretSearch = new ImageIcon(itsImageLoader
                .getResource("images/Fret.gif"));
		itsFRETSearchAction = new AbstractAction(BDMenuBundle.getValue("FRET_SEARCH"), fretSearch )
		{
				public void actionPerformed(ActionEvent e)
				{
					itsFRETManager.search();
				}
		 };
	//FRET Evaluate Action
		ImageIcon evalFret = new ImageIcon(itsImageLoader
                .getResource("images/Evaluate_Fret.gif"));
		itsFRETEvaluateAction = new AbstractAction(BDMenuBundle.getValue("EVALUATE_FRET"), evalFret )
		{
				public void actionPerformed(ActionEvent e)
				{
					itsFRETManager.evaluateFRET();
				}
		 };
	// Copy FRET sequence  		    		 
		 itsCopyFRETAction = new AbstractAction(BDMenuBundle.getValue("COPY_FRET"),new ImageIcon(""))
		 {
				public void actionPerformed(ActionEvent e)
				{
					itsFRETManager.copyProbeSeq();
				}
		 };
	// Fret all button   		    		 
		 itsAltFRETAction = new AbstractAction(BDMenuBundle.getValue("ALT_FRET_MENUITEM"),new ImageIcon(""))
		 {
				public void actionPerformed(ActionEvent e)
				{
					itsFRETManager.showAlternetResults();
				}
		};
	// Fret ViewStructure    		 
		 itsFRETSecStructAction = new AbstractAction(MenuBundle.getValue("VIEW_SEC_STRUCT_BTN"),new ImageIcon(""))
		 {
				public void actionPerformed(ActionEvent e)
				{
					itsFRETManager.showSecStructure();
				}
		};
	// Fret Export Action
		ImageIcon fretExport = new ImageIcon(itsImageLoader
                .getResource("images/FRETEx.gif")); 		    		 
		 itsFRETExportAction = new AbstractAction(BDMenuBundle.getValue("EXPORT_FRET"),fretExport )
		 {
				public void actionPerformed(ActionEvent e)
				{
					itsFRETManager.export();
				}
		 };
	// Export Sequence view bitmap
		ImageIcon fretSVIcon = new ImageIcon(itsImageLoader.getResource("images/ExportSeqView.gif"));
		 itsFRETExportSeqViewAction = new AbstractAction(BDMenuBundle.getValue("EXPORT_SEQ_POPUP_LB"),fretSVIcon )
		 {
				public void actionPerformed(ActionEvent e)
				{
					SeqViewExportParam data = launchExportSeqViewDlg(false);
					if (data != null)
						itsFRETManager.exportSeqView(data);
				}
		};
	// Fret Multiplex Action
		ImageIcon fretMutiplex = new ImageIcon(itsImageLoader
                .getResource("images/FRETMux.gif"));
		 itsFRETMultiplexAction = new AbstractAction(BDMenuBundle.getValue("FRET_MUX_MENUITEM"), fretMutiplex )
		 {
				public void actionPerformed(ActionEvent e)
				{
					itsFRETManager.multiplexFRET();
				}
		 };		    		 
	// SYBR Green report export action
		ImageIcon sybrGreenExport = new ImageIcon(itsImageLoader
		         .getResource("images/SYBRGreenEx.gif")); 		    		 
		 itsSYBRGreenExportAction = new AbstractAction(BDMenuBundle.getValue("EXPORT_SYBRGREEN"),sybrGreenExport )
		 {
				public void actionPerformed(ActionEvent e)
				{
					itsSYBRGreenManager.export();
				}
		 };
		// Complete Sequence Blast
		ImageIcon blast = new ImageIcon(itsImageLoader
                .getResource("images/Blast.gif"));
		itsAdvanceBlastAction = new AbstractAction(MenuBundle.getValue("COMPLETE_SEQ_BLAST"), blast )
		{
				public void actionPerformed(ActionEvent e)
				{
					itsBlastManager.search();
				}
		 };
	// Converted Strand Blast for Methylation
		itsConvertedStrandBlastAction = new AbstractAction(BDMenuBundle.getValue("CONVERTED_STRAND_BLAST"), blast )
		{
				public void actionPerformed(ActionEvent e)
				{
					itsBlastManager.search();
				}
		 };
		
	// Primer Pair Blast
		
		itsPPairBlastAction = new AbstractAction(MenuBundle.getValue("PPAIR_BLAST"),new ImageIcon(itsImageLoader.getResource("images/PPBlast.gif")))
		 {
				public void actionPerformed(ActionEvent e)
				{
					// Only in mode 1, the TaqMan mode, with the sequence info tab at index 2, is
					// the extra true flag passed. Every other case uses the one-argument call.
					if (itsApp.getAppMode() == 1){
						if(  itsSeqInfoTabPane.getSelectedIndex() == 2){
							((BDBlastManager)itsBlastManager).blastSearchPrimer(102,true);
						}
						else
							((BDBlastManager)itsBlastManager).blastSearchPrimer(102);
					}
					else
						((BDBlastManager)itsBlastManager).blastSearchPrimer(102);
				}
		 };
	// Amplicon Blast Action	
		
		itsAmpliconBlastAction = new AbstractAction(MenuBundle.getValue("AMPLICON_BLAST"),new ImageIcon(itsImageLoader.getResource("images/AmpBlast.gif")))
		{
				public  void actionPerformed(ActionEvent e)
				{
					// The same mode 1 and tab 2 rule as the primer pair blast, for blast type 101.
					if (itsApp.getAppMode() == 1){
						if(  itsSeqInfoTabPane.getSelectedIndex() == 2){
							((BDBlastManager)itsBlastManager).blastSearchPrimer(101,true);
						}
						else
							((BDBlastManager)itsBlastManager).blastSearchPrimer(101);
					}
					else
						((BDBlastManager)itsBlastManager).blastSearchPrimer(101);
				}
		};
	// Generic Probe Blast action
		
		itsProbeBlastAction = new AbstractAction(MenuBundle.getValue("PROBE_BLAST"))
		{
				public void actionPerformed(ActionEvent e)
				{
					((BDBlastManager)itsBlastManager).blastSearchPrimer(103);
				}
		};
		
		// Beacon probe Blast for Beacon Mode
		itsBeaconProbeBlastAction = new AbstractAction(MenuBundle.getValue("PROBE_BLAST"),new ImageIcon(itsImageLoader.getResource("images/ProbeBlast.gif")))
		{
				public void actionPerformed(ActionEvent e)
				{
					((BDBlastManager)itsBlastManager).blastSearchPrimer(103);
				}
		};
		
		// Taqman probe Blast for Taqman Mode
		itsTaqManProbeBlastAction = new AbstractAction(MenuBundle.getValue("PROBE_BLAST"),new ImageIcon(itsImageLoader.getResource("images/ProbeBlast.gif")))
		{
				public void actionPerformed(ActionEvent e)
				{
					// The same mode 1 and tab 2 rule, for blast type 103.
					if (itsApp.getAppMode() == 1){
						if(  itsSeqInfoTabPane.getSelectedIndex() == 2){
							((BDBlastManager)itsBlastManager).blastSearchPrimer(103,true);
						}
						else
							((BDBlastManager)itsBlastManager).blastSearchPrimer(103);
					}
					else
						((BDBlastManager)itsBlastManager).blastSearchPrimer(103);
				}
		};
		
		// Fret probe Blast 
		itsFRETProbeBlastAction = new AbstractAction(MenuBundle.getValue("PROBE_BLAST"),new ImageIcon(itsImageLoader.getResource("images/ProbeBlast.gif")))
		{
				public void actionPerformed(ActionEvent e)
				{
					((BDBlastManager)itsBlastManager).blastSearchPrimer(103);
				}
		};
		// Methylight probe Blast is the same as Fret Probe action
		itsMethyLightProbeBlastAction = new AbstractAction(MenuBundle.getValue("METHYL_PROBE_BLAST"),new ImageIcon(itsImageLoader.getResource("images/ProbeBlast.gif")))
		{
				public void actionPerformed(ActionEvent e)
				{
					((BDBlastManager)itsBlastManager).blastSearchPrimer(103);
				}
		};
		
		itsScorpionBlastAction = new AbstractAction(MenuBundle.getValue("PROBE_BLAST"),new ImageIcon(itsImageLoader.getResource("images/ProbeBlast.gif")))
		{
				public void actionPerformed(ActionEvent e)
				{
					((BDBlastManager)itsBlastManager).blastSearchPrimer(103);
				}
		};
		
			
	
	// Cross homology for Normal Sequence
		itsCrossHomologyAction = new AbstractAction(BDMenuBundle.getValue("CROSS_HOMOLOGY_ACTION_LBL"))
		{
				public void actionPerformed(ActionEvent e)
				{
					((BDBlastManager)itsBlastManager).showCHomology();
				}
		};
	// Cross homology for Converted Sense Strand
		
		itsSenseStrandCrossHomologyAction = new AbstractAction(BDMenuBundle.getValue("CONVERTED_SENSE_STRAND"))
		{
				// Each strand action passes its strand code. Converted and methylated sense share
				// 2, and their anti-sense forms share 3. Unmethylated uses 22 and 33, and
				// untreated uses 222 and 333.
				public void actionPerformed(ActionEvent e)
				{
					((BDBlastManager)itsBlastManager).showMethylCHomology(2);
				}
		};
	// Cross homology for Converted Anti Sense Strand
		
		itsAntiStrandCrossHomologyAction = new AbstractAction(BDMenuBundle.getValue("CONVERTED_ANTISENSE_STRAND"))
		{
				public void actionPerformed(ActionEvent e)
				{
					((BDBlastManager)itsBlastManager).showMethylCHomology(3);
				}
		};
	// Cross Homology for  Methylated Sense Strand
		itsMethylSenseCHomologyAction = new AbstractAction(BDMenuBundle.getValue("METHYL_SENSE_STRAND"))
		{
				public void actionPerformed(ActionEvent e)
				{
					((BDBlastManager)itsBlastManager).showMethylCHomology(2);
				}
		};
	// Cross Homology for methylated Anti Sense Strand
	itsMethylAntiSenseCHomologyAction = new AbstractAction(BDMenuBundle.getValue("METHYL_ANTISENSE_STRAND"))
	{
			public void actionPerformed(ActionEvent e)
			{
				((BDBlastManager)itsBlastManager).showMethylCHomology(3);	
			}
	};
	 
	// Cross Homology for Un-Methylated Sense Strand
		itsUnmethylSenseCHomologyAction = new AbstractAction(BDMenuBundle.getValue("UNMETHYL_SENSE_STRAND"))
		{
				public void actionPerformed(ActionEvent e)
				{
					((BDBlastManager)itsBlastManager).showMethylCHomology(22);
				}
		};
	// Cross Homology for Un-Methylated Anti Sense Strand
		itsUnmethylAntiSenseCHomologyAction = new AbstractAction(BDMenuBundle.getValue("UNMETHYL_ANTISENSE_STRAND"))
		{
				public void actionPerformed(ActionEvent e)
				{
					((BDBlastManager)itsBlastManager).showMethylCHomology(33);
				}
		};
	 // Cross Homology for Untreated Sense Strand
		itsUntreatedSenseCHomologyAction = new AbstractAction(BDMenuBundle.getValue("UNTREATED_SENSE_STRAND"))
		{
				public void actionPerformed(ActionEvent e)
				{
					((BDBlastManager)itsBlastManager).showMethylCHomology(222);
				}
		};
	// Cross Homology for Untreated Anti Sense Strand
		itsUntreatedAntiSenseCHomologyAction = new AbstractAction(BDMenuBundle.getValue("UNTREATED_ANTISENSE_STRAND"))
		{
				public void actionPerformed(ActionEvent e)
				{
					((BDBlastManager)itsBlastManager).showMethylCHomology(333);
				}
		};
		// Amplicon Blast details
		
		itsBlastDetailAmplicon = new AbstractAction(MenuBundle.getValue("AMPLICON_BLAST_DETAIL"))
		{
				public void  actionPerformed(ActionEvent e)
				{
					// The blast type codes match the blast actions above: 101 amplicon, 102 primer
					// pair, 103 probe, and 100 for the sequence detail actions.
					itsBlastManager.export(101);
				}
		};
		
		// Primer Pair Blast details
		itsBlastDetailPrimer = new AbstractAction(MenuBundle.getValue("PRIMER_BLAST_DETAIL"))
		{
				public void actionPerformed(ActionEvent e)
				{
						itsBlastManager.export(102);
				}
		};
		// Probe Blast details for Normal Sequence; reads the selection but exports nothing
		itsBlastDetailProbe = new AbstractAction(MenuBundle.getValue("PROBE_BLAST_DETAIL"))
		{
				public void actionPerformed(ActionEvent e)
				{
					int blastType = 103;
					List selectedRows = getSelectedSeqInfo();
					int seqNo = ((SelectedSeqInfo)selectedRows.get(0)).getSeqNo();
					int selectedRow = getTable(0).getSelectedRow();
					int columnIndex = GUIConstants.PROBEBLAST_COLUMN_INDEX;
				}
		};
		
		
		// Beacon Probe Blast details for Normal Sequence ProbeDetail
		itsBlastDetailBeaconProbe = new AbstractAction(MenuBundle.getValue("PROBE_BLAST_DETAIL"))
		{
				public void actionPerformed(ActionEvent e)
				{
					itsBlastManager.export(104);
				}
		};
		// Taqman Probe Blast details for Normal Sequence ProbeDetail
		itsBlastDetailTaqManProbe = new AbstractAction(MenuBundle.getValue("PROBE_BLAST_DETAIL"))
		{
				public void actionPerformed(ActionEvent e)
				{
					itsBlastManager.export(105);
				}
		};
		// FRET Probe Blast details for Normal Sequence ProbeDetail
		itsBlastDetailFRETProbe = new AbstractAction(MenuBundle.getValue("PROBE_BLAST_DETAIL"))
		{
				public void actionPerformed(ActionEvent e)
				{
					itsBlastManager.export(106);
				}
		};
		
		// MethylLight Probe Blast Details for normal  sequence
		
		itsBlastDetailMethyLightProbe = new AbstractAction(MenuBundle.getValue("METHYLIGHT_PROBE_BLAST_DETAIL"))
		{
				public void actionPerformed(ActionEvent e)
				{
					itsBlastManager.export(107);
				}
		};

			// Scorpion Probe Blast Details for Normal Sequence
		
		itsBlastDetailScorpionProbe = new AbstractAction(MenuBundle.getValue("PROBE_BLAST_DETAIL"))
		{
			public void actionPerformed(ActionEvent e)
			{
				itsBlastManager.export(109);
			}
		};
		
		// Sequence Blast details for Normal Sequence
		itsBlastDetailSequence = new AbstractAction(MenuBundle.getValue("SEQ_BLAST_DETAIL"))
		{
				public void actionPerformed(ActionEvent e)
				{
					itsBlastManager.export(100);
				}
		};
		
		// Converted Sense Strand details
		itsBlastDetailSenseStrand = new AbstractAction(BDMenuBundle.getValue("CONVERTED_SENSE_STRAND"))
		{
				public void actionPerformed(ActionEvent e)
				{
					((BDBlastManager)itsBlastManager).export(100,2);
				}
		};
		
		// Converted Anti Sense Strand details
		itsBlastDetailAntiStrand = new AbstractAction(BDMenuBundle.getValue("CONVERTED_ANTISENSE_STRAND"))
		{
				public void actionPerformed(ActionEvent e)
				{
					((BDBlastManager)itsBlastManager).export(100,3);
				}
		};
	// Methyl Sense details for Normal Sequence
		
		itsBlastDetailMethylSense = new AbstractAction(BDMenuBundle.getValue("METHYL_SENSE_STRAND"))
		{
				public void actionPerformed(ActionEvent e)
				{
					((BDBlastManager)itsBlastManager).export(100,2);
				}
		};
		
		// Meth Anti Sense
		itsBlastDetailMethylAntiSense = new AbstractAction(BDMenuBundle.getValue("METHYL_ANTISENSE_STRAND"))
		{
				public void actionPerformed(ActionEvent e)
				{
					((BDBlastManager)itsBlastManager).export(100,3);
				}
		};
		
		// Un Methy Sense 
		itsBlastDetailUnmethylSense = new AbstractAction(BDMenuBundle.getValue("UNMETHYL_SENSE_STRAND"))
		{
				public void actionPerformed(ActionEvent e)
				{
					((BDBlastManager)itsBlastManager).export(100,22);
				}
		};
		// Un Methy Anti Sense 
		
		itsBlastDetailUnmethylAntiSense = new AbstractAction(BDMenuBundle.getValue("UNMETHYL_ANTISENSE_STRAND"))
		{
				public void actionPerformed(ActionEvent e)
				{
					((BDBlastManager)itsBlastManager).export(100,33);
				}
		};
		// Un  Converted  Sense details for Normal Sequence
		itsBlastDetailUntreatedSense = new AbstractAction(BDMenuBundle.getValue("UNTREATED_SENSE_STRAND"))
		{
				public void actionPerformed(ActionEvent e)
				{
					((BDBlastManager)itsBlastManager).export(100,222);
				}
		};
		
		// Un Converted Anti Sense Strand Details for Normal Sequence 
		
		itsBlastDetailUntreatedAntiSense = new AbstractAction(BDMenuBundle.getValue("UNTREATED_ANTISENSE_STRAND"))
		{
				public void actionPerformed(ActionEvent e)
				{
					((BDBlastManager)itsBlastManager).export(100,333);
				}
		};
	//  Blast Details for Probe for Methylated Sense  Strand	
	itsMSenseBlastDetailMethyLightProbe = new AbstractAction(MenuBundle.getValue("METHYLIGHT_PROBE_BLAST_DETAIL"))
	{
			public void actionPerformed(ActionEvent e)
			{
				((BDBlastManager)itsBlastManager).export(107,2);
			}
	};
	
	// Blast Details for Amplicon  for Methylated Sense  Strand	
	itsMSenseBlastDetailAmplicon = new AbstractAction(MenuBundle.getValue("AMPLICON_BLAST_DETAIL"))
	{
			public void actionPerformed(ActionEvent e)
			{
				((BDBlastManager)itsBlastManager).export(101,2);
			}
	};
	// Blast details for Primer Pair for Methylated Sense Strand
	itsMSenseBlastDetailPrimer = new AbstractAction(MenuBundle.getValue("PRIMER_BLAST_DETAIL"))
	{
			public void actionPerformed(ActionEvent e)
			{
				((BDBlastManager)itsBlastManager).export(102,2);
			}
	};
	// Blast Details for Sequence for  Methylated Sense  Strand	
	itsMSenseBlastDetailSequence = new AbstractAction(MenuBundle.getValue("SEQ_BLAST_DETAIL"))
	{
			public void actionPerformed(ActionEvent e)
			{
				((BDBlastManager)itsBlastManager).export(100,2);
			}
	};
	//  Blast Details for Probe for Methylated Anti Sense  Strand	
	itsMAntiSenseBlastDetailMethyLightProbe = new AbstractAction(MenuBundle.getValue("METHYLIGHT_PROBE_BLAST_DETAIL"))
	{
			public void actionPerformed(ActionEvent e)
			{
				((BDBlastManager)itsBlastManager).export(107,3);
			}
	};
	
	// Blast Details for Amplicon  for Methylated Anti Sense  Strand	
	itsMAntiSenseBlastDetailAmplicon = new AbstractAction(MenuBundle.getValue("AMPLICON_BLAST_DETAIL"))
	{
			public void actionPerformed(ActionEvent e)
			{
				((BDBlastManager)itsBlastManager).export(101,3);
			}
	};
	// Blast details for Methylated Anti-Sense Primer Pair
	
	itsMAntiSenseBlastDetailPrimer = new AbstractAction(MenuBundle.getValue("PRIMER_BLAST_DETAIL"))
	{
			public void actionPerformed(ActionEvent e)
			{
				((BDBlastManager)itsBlastManager).export(102,3);
			}
	};
	
	// Blast details for Sequence Anti Sense Strand
	itsMAntiSenseBlastDetailSequence = new AbstractAction(MenuBundle.getValue("SEQ_BLAST_DETAIL"))
	{
			public void actionPerformed(ActionEvent e)
			{
				((BDBlastManager)itsBlastManager).export(100,3);
			}
	};
	
	// Un-Methylated Sense Strand Blast for MethyLight Probe
	itsUMSenseBlastDetailMethyLightProbe = new AbstractAction(MenuBundle.getValue("METHYLIGHT_PROBE_BLAST_DETAIL"))
	{
			public void actionPerformed(ActionEvent e)
			{
				((BDBlastManager)itsBlastManager).export(107,22);
			}
	};
	
	itsUMSenseBlastDetailAmplicon = new AbstractAction(MenuBundle.getValue("AMPLICON_BLAST_DETAIL"))
	{
			public void actionPerformed(ActionEvent e)
			{
				((BDBlastManager)itsBlastManager).export(101,22);
			}
	};
	// Blast Details for Primer Pairs of Un-Methylated Sense Strand
	
	
	itsUMSenseBlastDetailPrimer = new AbstractAction(MenuBundle.getValue("PRIMER_BLAST_DETAIL"))
	{
			public void actionPerformed(ActionEvent e)
			{
				((BDBlastManager)itsBlastManager).export(102,22);
			}
	};
	
	// Blast details for Un-Methylated Sense Strand
	itsUMSenseBlastDetailSequence = new AbstractAction(MenuBundle.getValue("SEQ_BLAST_DETAIL"))
	{
			public void actionPerformed(ActionEvent e)
			{
				((BDBlastManager)itsBlastManager).export(100,22);
			}
	};
	
	// Un-Methylated Anti-Sense Strand Blast for MethyLight Probe
	itsUMAntiSenseBlastDetailMethyLightProbe = new AbstractAction(MenuBundle.getValue("METHYLIGHT_PROBE_BLAST_DETAIL"))
	{
			public void actionPerformed(ActionEvent e)
			{
				((BDBlastManager)itsBlastManager).export(107,33);
			}
	};
	
	itsUMAntiSenseBlastDetailAmplicon = new AbstractAction(MenuBundle.getValue("AMPLICON_BLAST_DETAIL"))
	{
			public void actionPerformed(ActionEvent e)
			{
				((BDBlastManager)itsBlastManager).export(101,33);
			}
	};
	// Blast Details for Primer Pairs of Un-Methylated Anti Sense Strand
	
	
	itsUMAntiSenseBlastDetailPrimer = new AbstractAction(MenuBundle.getValue("PRIMER_BLAST_DETAIL"))
	{
			public void actionPerformed(ActionEvent e)
			{
				((BDBlastManager)itsBlastManager).export(102,33);
			}
	};
	
	// Blast Details for Sequence for Un-Methylated Anti Sense Strand
	
	itsUMAntiSenseBlastDetailSequence = new AbstractAction(MenuBundle.getValue("SEQ_BLAST_DETAIL"))
	{
			public void actionPerformed(ActionEvent e)
			{
				((BDBlastManager)itsBlastManager).export(100,33);
			}
	};
	
	// Untreated Sense Strand Blast Details for MethyLight Probe
	itsUTSenseBlastDetailMethyLightProbe = new AbstractAction(MenuBundle.getValue("METHYLIGHT_PROBE_BLAST_DETAIL"))
	{
			public void actionPerformed(ActionEvent e)
			{
				((BDBlastManager)itsBlastManager).export(107,222);
			}
	};
	
	itsUTSenseBlastDetailAmplicon = new AbstractAction(MenuBundle.getValue("AMPLICON_BLAST_DETAIL"))
	{
			public void actionPerformed(ActionEvent e)
			{
				((BDBlastManager)itsBlastManager).export(101,222);
			}
	};
	// Blast Details for Primer Pairs of Untreated Sense Strand
	
	
	itsUTSenseBlastDetailPrimer = new AbstractAction(MenuBundle.getValue("PRIMER_BLAST_DETAIL"))
	{
			public void actionPerformed(ActionEvent e)
			{
				((BDBlastManager)itsBlastManager).export(102,222);
			}
	};
	
	// Blast details for Untreated Sense Strand
	itsUTSenseBlastDetailSequence = new AbstractAction(MenuBundle.getValue("SEQ_BLAST_DETAIL"))
	{
			public void actionPerformed(ActionEvent e)
			{
				((BDBlastManager)itsBlastManager).export(100,222);
			}
	};
	 
	// Untreated Anti-Sense Strand Blast details for MethyLight Probe	
	itsUTAntiSenseBlastDetailMethyLightProbe = new AbstractAction(MenuBundle.getValue("METHYLIGHT_PROBE_BLAST_DETAIL"))
	{
			public void actionPerformed(ActionEvent e)
			{
				((BDBlastManager)itsBlastManager).export(107,333);
			}
	};
	
	itsUTAntiSenseBlastDetailAmplicon = new AbstractAction(MenuBundle.getValue("AMPLICON_BLAST_DETAIL"))
	{
			public void actionPerformed(ActionEvent e)
			{
				((BDBlastManager)itsBlastManager).export(101,333);
			}
	};
	// Blast Details for Primer Pairs of Untreated Anti Sense Strand
	
	
	itsUTAntiSenseBlastDetailPrimer = new AbstractAction(MenuBundle.getValue("PRIMER_BLAST_DETAIL"))
	{
			public void actionPerformed(ActionEvent e)
			{
				((BDBlastManager)itsBlastManager).export(102,333);
			}
	};
	
	// Blast Details for Sequence for Untreated Anti Sense Strand
	
	itsUTAntiSenseBlastDetailSequence = new AbstractAction(MenuBundle.getValue("SEQ_BLAST_DETAIL"))
	{
			public void actionPerformed(ActionEvent e)
			{
				((BDBlastManager)itsBlastManager).export(100,333);
			}
	};
	 
	// Export Action for SYBR  Green  Actions
	ImageIcon sybrGreenExportAlt = new ImageIcon(itsImageLoader
            .getResource("images/SYBRGreenEx.gif"));
	 itsSYBRGreenExportAction = new AbstractAction(BDMenuBundle.getValue("EXPORT_SYBRGREEN"),sybrGreenExportAlt )
	 {
			public void actionPerformed(ActionEvent e)
			{
				itsSYBRGreenManager.export();
			}
	 };
	 // Export Sequence view bitmap
		ImageIcon sybrSVIcon = new ImageIcon(itsImageLoader.getResource("images/ExportSeqView.gif"));
		 itsSYBRGreenExportSeqViewAction = new AbstractAction(BDMenuBundle.getValue("EXPORT_SEQ_POPUP_LB"),sybrSVIcon )
		 {
				public void actionPerformed(ActionEvent e)
				{
					SeqViewExportParam data = launchExportSeqViewDlg(false);
					if (data != null)
						itsSYBRGreenManager.exportSeqView(data);
				}
		};	
		  	 
		// Cross homology for Normal Sequence
			itsCrossHomologyAction = new AbstractAction(BDMenuBundle.getValue("CROSS_HOMOLOGY_ACTION_LBL"))
			{
					public void actionPerformed(ActionEvent e)
					{
						((BDBlastManager)itsBlastManager).showCHomology();
					}
			};
			
		// Blast Results Action
		
		itsBlastResultAction = new AbstractAction(MenuBundle.getValue("VIEW_BLASTRESULT"))
		{
				public void actionPerformed(ActionEvent e)
				{
					itsBlastManager.export(100);
				}
		};
		
		
		
		/* ************************** Template Motif Detection*********************** */
		
		ImageIcon template = new ImageIcon(itsImageLoader
	                .getResource("images/Template.gif"));		
		itsTempSecStructSearchAction =  new AbstractAction(BDMenuBundle.getValue("TEMPLATE_SEARCH"),template)
		{
			public void actionPerformed(ActionEvent e)
			{
				// The reaction conditions are switched for the current mode before the template
				// search, so the search runs under that mode's settings.
				itsApp.switchRCond(itsApp.getAppMode());
				itsTemplateStructManager.search();
			}
		};
		
		
		itsTempSecStructDetailsAction =  new AbstractAction(BDMenuBundle.getValue("TEMPLATE_SEARCH_DETAILS"))
		{
			public void actionPerformed(ActionEvent e)
			{
				itsTemplateStructManager.export();
			}
		};
		
		itsOverLookSnpAction = new AbstractAction("")
		{
			public void actionPerformed(ActionEvent e)
			{
				itsFeatureManager.overLookSnp();
			}

		};

		
		// Report Action
		itsReportAction = new AbstractAction(BDMenuBundle.getValue("RP_MENUITEM"),template)
		{
			public void actionPerformed(ActionEvent e)
			{
			}
		};
		
		itsExportAction = new AbstractAction("Export Results...")
		{
			public void actionPerformed(ActionEvent e)
			{
				// BDTopFrame.this reaches the frame's export, because a bare call here would
				// resolve on the action first.
				BDTopFrame.this.export();
			}
		};
		
		itsSaveAsPrjAction = new AbstractAction(MenuBundle.getValue("SAVE_AS_ACTION"))
		{
			public void actionPerformed(ActionEvent e)
			{
				itsProjectManager.saveAsProject();
			}
		};
		
		// Save Sequence
		itsSaveSeqAction = new AbstractAction(BDMenuBundle.getValue("SAVE_SEQ_AS_ACTION"), new ImageIcon(itsImageLoader
	                .getResource("images/Close.gif")))
		{
			public void actionPerformed(ActionEvent e)
			{
				itsSeqManager.duplicateSeq();
			}
		};
		
	}
}
