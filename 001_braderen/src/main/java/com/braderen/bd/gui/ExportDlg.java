/*
 * Builds an export dialog whose type picks the title, the file of saved choices, the primer column
 * map and the oligo panels, all in createPanels, which runs inside initializeComponents before
 * setLayout arranges the panels into tabs. The saved choices are a serialized HashMap keyed by the
 * group constants; readExportParam fills any missing group with defaults, so every panel gets a
 * parameters object. On OK, actions checks the output path, then setValues collects each panel's
 * database columns and headings into the ExportInfo and writes the panels' parameters back to the
 * same file. Callers read getExportInfo, getSeqParams and isPTHSelected after the dialog has been
 * hidden.
 */
package com.braderen.bd.gui;

import com.braderen.bd.BDMenuBundle;
import com.braderen.common.beacon.data.BeaconExpParameters;
import com.braderen.common.general.GeneralBundle;
import com.braderen.common.general.data.ExportOutputInfo;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.multiplex.data.MuxSetExpParameters;
import com.braderen.common.primer.data.PrimerExpParameters;
import com.braderen.common.probe.data.ProbeExpParameters;
import com.braderen.common.scorpion.data.ScorpionExpParameters;
import com.braderen.common.sequence.data.SequenceExportParameters;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.beacon.gui.BeaconExpPanel;
import com.braderen.oligoproject.general.data.ExportInfo;
import com.braderen.oligoproject.general.database.AbstractDataModule;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.ExpOptionsPanel;
import com.braderen.oligoproject.general.gui.OutputOptPanel;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.multiplex.gui.MuxSetExpPanel;
import com.braderen.oligoproject.primer.gui.PrimerPairExpPanel;
import com.braderen.oligoproject.probe.gui.ProbeExpPanel;
import com.braderen.oligoproject.scorpion.gui.ScorpionExpPanel;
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

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;

/**
 * Export dialog of the design modes: the user chooses the sequence, oligo and primer pair
 * properties to export and the output file. The type of the dialog chooses its oligo panels:
 * <ul>
 * <li>0 primer pairs of the mode shown,</li>
 * <li>2 beacons and their primer pairs,</li>
 * <li>3 probes (TaqMan in mode 1, AlphaScreen in mode 3) and their primer pairs,</li>
 * <li>5 multiplex TaqMan sets: set properties, TaqMan probes and primer pairs,</li>
 * <li>6 MethyLight TaqMan probes and primer pairs, with the strands to export,</li>
 * <li>7 Scorpions: beacon part, primer pairs and scorpion properties.</li>
 * </ul>
 * OK hands the chosen database columns of each group (keyed by the group constants below) and the
 * column headings to the ExportInfo, and keeps the choices for the next export of the type.
 */
public class ExportDlg extends PAbstractDlg
{
	/**
	 * These keys serve two maps: the saved choices (readExportParam, writeExportParam) and the
	 * ExportInfo. OUTPUT_PARAM is used only in the saved map, because the output info goes to the
	 * ExportInfo through setExportOutputInfo instead.
	 */
	public static final int OUTPUT_PARAM = 0;
	public static final int SEQ_PARAM = 1;
	public static final int PRIMER_PARAM = 2;
	public static final int PROBE_PARAM = 3;
	public static final int BEACON_PARAM = 4;
	public static final int TAQMAN_PARAM = 5;
	public static final int METHYL_TAQMAN_PARAM = 6;
	public static final int BEACONSCORPION_PARAM = 7;
	public static final int SCORPION_PARAM = 8;
	public static final int TAQMAN_MUXSET_PARAM = 9;

	/**
	 * Type of the dialog, compared against the IAppParameters export constants in createPanels,
	 * setValues and setLayout.
	 */
	private int itsExpDlgFor;

	/**
	 * Only the multiplex type looks at this; when it is false, no set panel or set tab is created.
	 */
	private boolean isMuxType;

	/**
	 * Gates the unmethylated and untreated result check boxes of the MethyLight type: they start
	 * checked only if this is true, and they are disabled otherwise.
	 */
	private boolean isUmutAvailable;

	private String itsHelpIndex = "";

	/**
	 * File name inside the data folder, chosen in createPanels; readExportParam reads it there and
	 * setValues overwrites it on each OK.
	 */
	private String itsExpParamFile;

	/**
	 * Created empty in initializeComponents and filled only by setValues, so it holds columns only
	 * after OK was pressed.
	 */
	private ExportInfo itsExportInfo;

	private JButton itsSelectAllBtn;

	private JButton itsClearAllBtn;

	private JTabbedPane itsOligoTabPane;

	private OutputOptPanel itsOutputOptPanel;

	private SequenceExpPanel itsSeqExpPanel;

	private ExpOptionsPanel itsExpOptionsPanel;

	private PrimerPairExpPanel itsPrimerExpPanel;

	/**
	 * The oligo panels stay null when the type does not use them; setLayout adds only non-null
	 * panels as tabs, and setValues uses only the panels of its type.
	 */
	private BeaconExpPanel itsBeaconExpPanel;

	private ProbeExpPanel itsProbeExpPanel;

	private ScorpionExpPanel itsScorpionExpPanel;

	private MuxSetExpPanel itsMuxSetExpPanel;

	/**
	 * The strand controls are created only for the MethyLight type, by createStrandComponents;
	 * setValues and strandPanel use them only for that type.
	 */
	private JRadioButton itsSenseStrandRBtn;

	private JRadioButton itsAntiSenseStrandRBtn;

	private JCheckBox itsUMResultsChkBox;

	private JCheckBox itsUTResultsChkBox;

	/**
	 * @param aParentFrame the main window
	 * @param aExpDlgFor the type of the dialog (0, 2, 3, 7)
	 */
	public ExportDlg(TopFrame aParentFrame, int aExpDlgFor)
	{
		this(aParentFrame, aExpDlgFor, false, false);
	}

	/**
	 * A dialog of type 5; the set panel is shown when isMuxType is true.
	 */
	public ExportDlg(TopFrame aParentFrame, int aExpDlgFor, boolean isMuxType)
	{
		this(aParentFrame, aExpDlgFor, isMuxType, false);
	}

	/**
	 * A dialog of type 6; the unmethylated and untreated strand results can be exported only when
	 * isUmutAvailable is true.
	 */
	public ExportDlg(TopFrame aParentFrame, boolean isUmutAvailable, int aExpDlgFor)
	{
		// The boolean comes before the int so that this signature differs from the multiplex
		// constructor's (TopFrame, int, boolean).
		this(aParentFrame, aExpDlgFor, false, isUmutAvailable);
	}

	private ExportDlg(TopFrame aParentFrame, int aExpDlgFor, boolean aIsMuxType, boolean aIsUmutAvailable)
	{
		// The type and flags must be stored before initializeComponents, because createPanels
		// reads them. setLayout needs the panels built there, and pack sizes the dialog only after
		// the layout exists.
		super(aParentFrame);
		itsParentFrame = aParentFrame;
		itsExpDlgFor = aExpDlgFor;
		isMuxType = aIsMuxType;
		isUmutAvailable = aIsUmutAvailable;

		initializeComponents();
		setLayout();
		pack();

		// Puts the cursor in the output file field when the dialog opens and each time it is
		// activated again.
		addWindowListener(new WindowAdapter()
		{
			public void windowActivated(WindowEvent e)
			{
				itsOutputOptPanel.getOutputFileTextFld().requestFocus();
			}

			public void windowOpened(WindowEvent e)
			{
				itsOutputOptPanel.getOutputFileTextFld().requestFocus();
			}
		});
	}

	public void setHelpFileName(String aHelpIndex)
	{
		itsHelpIndex = aHelpIndex;
	}

	public ExportInfo getExportInfo()
	{
		return itsExportInfo;
	}

	/**
	 * Whether the probe-target hybrid of the scorpions is to be exported (type 7).
	 */
	public boolean isPTHSelected()
	{
		// The null check makes this false for every type except Scorpions, whose panel alone
		// exists.
		return itsScorpionExpPanel != null && itsScorpionExpPanel.getScorpionExpParams().isProbeTargetHybrid();
	}

	/**
	 * The sequence choices of the export, with the strand and the strand results to export
	 * (type 6).
	 */
	public SequenceExportParameters getSeqParams()
	{
		// For the MethyLight type, setValues writes the strand type and the strand-result flags
		// onto what getSequenceExpParams returns, so read this after OK.
		return itsSeqExpPanel.getSequenceExpParams();
	}

	protected void initializeComponents()
	{
		// createPanels runs first. itsOkBtn and itsBtnListener, used below, are superclass fields
		// and must exist after the super call.
		createPanels();
		super.initializeComponents();
		itsExportInfo = new ExportInfo();

		itsOkBtn.setText(MenuBundle.getValue("EXPORT_DLG_BTN"));
		// actions recognises OK by comparing against this command string; the other buttons are
		// recognised by their source.
		itsOkBtn.setActionCommand(MenuBundle.getValue("DIALOG_BUTTON_OK"));

		itsSelectAllBtn = new JButton(MenuBundle.getValue("EDIT_SELECTALL"));
		itsSelectAllBtn.setMnemonic(KeyEvent.VK_A);
		itsClearAllBtn = new JButton(MenuBundle.getValue("CLEARALL_BTN"));
		itsClearAllBtn.setMnemonic(KeyEvent.VK_C);
		itsSelectAllBtn.addActionListener(itsBtnListener);
		itsClearAllBtn.addActionListener(itsBtnListener);
		// Neither button can become the dialog's default button.
		itsSelectAllBtn.setDefaultCapable(false);
		itsClearAllBtn.setDefaultCapable(false);
	}

	/**
	 * Builds the panels of the dialog's type from the choices kept by the last export of the type.
	 */
	private void createPanels()
	{
		// The mode matters in two places: the probe type splits into AlphaScreen and TaqMan, and
		// the primer-only type takes the primer module of the mode.
		int aAppMode = itsParentFrame.getApp().getAppMode();
		HashMap aSeqColNames = PApplication.itsSeqModule.getColNamesMap(0);
		String aTitleKey;
		AbstractDataModule aPrimerModule;
		HashMap aPrimerColNames = null;

		switch (itsExpDlgFor)
		{
			case IAppParameters.BEACON_EX:
				aTitleKey = "EXPORT_BEACON_DLG_TITLE";
				itsExpParamFile = FileBundle.getValue("BEACON_EXPORT_PARAM");
				aPrimerModule = DBModuleFactory.getBeaconPrimerModule();
				break;
			case IAppParameters.TAQMAN_EX:
				// The AlphaScreen mode shares the probe type with TaqMan but keeps its choices in
				// the probe file, not the TaqMan file.
				if (aAppMode == IAppParameters.ALPHA_MODE)
				{
					aTitleKey = "EXPORT_ALPHA_DLG_TITLE";
					itsExpParamFile = FileBundle.getValue("PROBE_EXPORT_PARAM");
					aPrimerModule = DBModuleFactory.getAlphaPrimerModule();
				}
				else
				{
					aTitleKey = "EXPORT_TAQMAN_DLG_TITLE";
					itsExpParamFile = FileBundle.getValue("TAQMAN_EXPORT_PARAM");
					aPrimerModule = DBModuleFactory.getTaqManPrimerModule();
				}
				break;
			case IAppParameters.MUX_TAQMAN_EX:
				aTitleKey = "EXPORT_TAQMAN_MUX_DLG_TITLE";
				itsExpParamFile = FileBundle.getValue("TAQMAN_MUX_EXPORT_PARAM");
				// With no primer module, the check at 850 skips the lookup and keeps the column
				// map set below.
				aPrimerModule = null;
				// The multiplex module keeps the primer pairs of its sets in its table 2.
				aPrimerColNames = DBModuleFactory.getTaqManMultiplexModuleInstance().getColNamesMap(2);
				break;
			case IAppParameters.METHYL_TAQMAN_EX:
				aTitleKey = "EXPORT_METHYL_TAQMAN_DLG_TITLE";
				itsExpParamFile = FileBundle.getValue("METHYL_TAQMAN_EXPORT_PARAM");
				aPrimerModule = DBModuleFactory.getMethylTaqManPrimerModule();
				break;
			case IAppParameters.SCORPION_EX:
				aTitleKey = "EXPORT_SCORPION_DLG_TITLE";
				itsExpParamFile = FileBundle.getValue("SCORPION_EXPORT_PARAM");
				aPrimerModule = DBModuleFactory.getScorpionPrimerModuleInstance();
				break;
			default:
				aTitleKey = "EXPORT_PRIMER_DLG_TITLE";
				itsExpParamFile = FileBundle.getValue("PRIMER_EXPORT_PARAM");
				// Any mode not listed in getPrimerModule takes the beacon primer module's columns.
				aPrimerModule = getPrimerModule(aAppMode);
				break;
		}
		setTitle(BDMenuBundle.getValue(aTitleKey));
		if (aPrimerModule != null)
			aPrimerColNames = aPrimerModule.getColNamesMap(0);

		// Every group key is present in the returned map, so the lookups below find a parameters
		// object for each panel.
		HashMap aParams = readExportParam(itsExpParamFile);
		ExportOutputInfo aOutputInfo = (ExportOutputInfo) aParams.get(new Integer(OUTPUT_PARAM));
		itsOutputOptPanel = new OutputOptPanel(aOutputInfo, itsParentFrame);
		itsSeqExpPanel = new SequenceExpPanel((SequenceExportParameters) aParams.get(new Integer(SEQ_PARAM)), aSeqColNames);
		// The options panel shares the output info object with the output panel and is told
		// whether this is a multiplex set export.
		itsExpOptionsPanel = new ExpOptionsPanel(aOutputInfo, itsParentFrame, isMuxType);
		// The last argument is true only for the MethyLight type.
		itsPrimerExpPanel = new PrimerPairExpPanel((PrimerExpParameters) aParams.get(new Integer(PRIMER_PARAM)), false,
				aPrimerColNames, itsExpDlgFor == IAppParameters.METHYL_TAQMAN_EX);

		// The primer-only type matches no case and gets just the primer panel.
		switch (itsExpDlgFor)
		{
			case IAppParameters.BEACON_EX:
				itsBeaconExpPanel = new BeaconExpPanel((BeaconExpParameters) aParams.get(new Integer(BEACON_PARAM)),
						DBModuleFactory.getBeaconModuleInstance().getColNamesMap(0));
				break;
			case IAppParameters.TAQMAN_EX:
				HashMap aProbeColNames = aAppMode == IAppParameters.ALPHA_MODE ? DBModuleFactory.getAlphaProbeModuleInstance().getColNamesMap(0)
						: DBModuleFactory.getTaqManModuleInstance().getColNamesMap(0);
				itsProbeExpPanel = new ProbeExpPanel((ProbeExpParameters) aParams.get(new Integer(PROBE_PARAM)), aProbeColNames);
				break;
			case IAppParameters.MUX_TAQMAN_EX:
				// The multiplex module keeps the groups in its table 0, the sets in 1 and the TaqMan
				// probes in 3.
				itsProbeExpPanel = new ProbeExpPanel((ProbeExpParameters) aParams.get(new Integer(PROBE_PARAM)),
						DBModuleFactory.getTaqManMultiplexModuleInstance().getColNamesMap(3));
				if (isMuxType)
					itsMuxSetExpPanel = new MuxSetExpPanel((MuxSetExpParameters) aParams.get(new Integer(TAQMAN_MUXSET_PARAM)),
							DBModuleFactory.getTaqManMultiplexModuleInstance().getColNamesMap(0),
							DBModuleFactory.getTaqManMultiplexModuleInstance().getColNamesMap(1));
				break;
			case IAppParameters.METHYL_TAQMAN_EX:
				itsProbeExpPanel = new ProbeExpPanel((ProbeExpParameters) aParams.get(new Integer(PROBE_PARAM)),
						DBModuleFactory.getMethylTaqManModuleInstance().getColNamesMap(0), true);
				// This must follow the creation of itsSeqExpPanel, because the strand controls
				// start from its saved strand type and flags.
				createStrandComponents();
				break;
			case IAppParameters.SCORPION_EX:
				// The scorpion module keeps the beacon part in its table 0, the probe-target hybrid
				// in 1 and the scorpions in 2.
				itsBeaconExpPanel = new BeaconExpPanel((BeaconExpParameters) aParams.get(new Integer(BEACONSCORPION_PARAM)),
						DBModuleFactory.getScorpBeaconModuleInstance().getColNamesMap(0));
				itsScorpionExpPanel = new ScorpionExpPanel((ScorpionExpParameters) aParams.get(new Integer(SCORPION_PARAM)),
						DBModuleFactory.getScorpBeaconModuleInstance().getColNamesMap(2),
						DBModuleFactory.getScorpBeaconModuleInstance().getColNamesMap(1));
				break;
		}
	}

	/**
	 * The primer module of a design mode.
	 */
	private AbstractDataModule getPrimerModule(int anAppMode)
	{
		switch (anAppMode)
		{
			case IAppParameters.TAQMAN_MODE:
				return DBModuleFactory.getTaqManPrimerModule();
			case IAppParameters.ALPHA_MODE:
				return DBModuleFactory.getAlphaPrimerModule();
			case IAppParameters.FRET_MODE:
				return DBModuleFactory.getFRETPrimerModule();
			case IAppParameters.METHYLIGHT_TAQMAN_MODE:
				return DBModuleFactory.getMethylTaqManPrimerModule();
			case IAppParameters.SCORPION_MODE:
				return DBModuleFactory.getScorpionPrimerModuleInstance();
			default:
				return DBModuleFactory.getBeaconPrimerModule();
		}
	}

	/**
	 * The strand whose MethyLight results are exported, and whether the unmethylated and untreated
	 * strand results go with them.
	 */
	private void createStrandComponents()
	{
		SequenceExportParameters aSeqParams = itsSeqExpPanel.getSequenceExpParams();
		// A saved strand type of 1 selects antisense; any other value, such as 0 or an unset
		// default, selects sense.
		itsSenseStrandRBtn = new JRadioButton(BDMenuBundle.getValue("EXPORT_SENSE_STRAND_RBTN"), aSeqParams.getStrandType() != 1);
		itsAntiSenseStrandRBtn = new JRadioButton(BDMenuBundle.getValue("EXPORT_ANTISENSE_STRAND_RBTN"), aSeqParams.getStrandType() == 1);
		ButtonGroup aGroup = new ButtonGroup();
		aGroup.add(itsSenseStrandRBtn);
		aGroup.add(itsAntiSenseStrandRBtn);
		// When strand results are unavailable, the box starts unchecked and disabled. It therefore
		// stays unchecked and is saved as false on OK.
		itsUMResultsChkBox = new JCheckBox(BDMenuBundle.getValue("EXPORT_UM_RESULTS_CHKBOX"),
				isUmutAvailable && aSeqParams.getIsToExportUMResults());
		itsUTResultsChkBox = new JCheckBox(BDMenuBundle.getValue("EXPORT_UT_RESULTS_CHKBOX"),
				isUmutAvailable && aSeqParams.getIsToExportUTResults());
		itsUMResultsChkBox.setEnabled(isUmutAvailable);
		itsUTResultsChkBox.setEnabled(isUmutAvailable);
	}

	/**
	 * Hands the chosen columns and headings to the ExportInfo and keeps the choices. The headings
	 * follow the order in which the managers join the groups.
	 */
	private void setValues()
	{
		// Each panel's setValues runs before its getters below, so the lists and parameters
		// reflect the current check boxes.
		itsOutputOptPanel.setValues();
		itsSeqExpPanel.setValues();
		// The beacon type fills the primer choices through setBeaconValues; every other type uses
		// setValues.
		if (itsExpDlgFor == IAppParameters.BEACON_EX)
			itsPrimerExpPanel.setBeaconValues();
		else
			itsPrimerExpPanel.setValues();
		itsExportInfo.setExportOutputInfo(itsOutputOptPanel.getExportOutputInfo());

		// A fresh map holding only this type's groups. The next readExportParam fills the other
		// groups with defaults.
		HashMap aParams = new HashMap();
		aParams.put(new Integer(OUTPUT_PARAM), itsOutputOptPanel.getExportOutputInfo());
		aParams.put(new Integer(SEQ_PARAM), itsSeqExpPanel.getSequenceExpParams());
		aParams.put(new Integer(PRIMER_PARAM), itsPrimerExpPanel.getPrimerExpParams());

		itsExportInfo.put(new Integer(SEQ_PARAM), itsSeqExpPanel.getSequenceDBColsList());
		itsExportInfo.put(new Integer(PRIMER_PARAM), itsPrimerExpPanel.getPrimerDBColsList());

		switch (itsExpDlgFor)
		{
			case IAppParameters.BEACON_EX:
				itsBeaconExpPanel.setValues();
				itsExportInfo.put(new Integer(BEACON_PARAM), itsBeaconExpPanel.getBeaconDBColsList());
				aParams.put(new Integer(BEACON_PARAM), itsBeaconExpPanel.getBeaconExpParams());
				itsExportInfo.addHeaderList(itsSeqExpPanel.getHeaderList());
				itsExportInfo.addHeaderList(itsBeaconExpPanel.getHeaderList());
				break;
			case IAppParameters.TAQMAN_EX:
				itsProbeExpPanel.setValues();
				// AlphaScreen probe columns go under PROBE_PARAM and TaqMan columns under
				// TAQMAN_PARAM. The saved choices use PROBE_PARAM in both cases.
				itsExportInfo.put(new Integer(itsParentFrame.getApp().getAppMode() == IAppParameters.ALPHA_MODE ? PROBE_PARAM : TAQMAN_PARAM),
						itsProbeExpPanel.getProbeDBColsList());
				aParams.put(new Integer(PROBE_PARAM), itsProbeExpPanel.getProbeExpParams());
				itsExportInfo.addHeaderList(itsSeqExpPanel.getHeaderList());
				itsExportInfo.addHeaderList(itsProbeExpPanel.getHeaderList());
				break;
			case IAppParameters.MUX_TAQMAN_EX:
				itsProbeExpPanel.setValues();
				itsExportInfo.put(new Integer(TAQMAN_PARAM), itsProbeExpPanel.getProbeDBColsList());
				aParams.put(new Integer(PROBE_PARAM), itsProbeExpPanel.getProbeExpParams());
				// The set group is stored only when the set panel was built, that is, when
				// isMuxType was true.
				if (itsMuxSetExpPanel != null)
				{
					itsMuxSetExpPanel.setValues();
					itsExportInfo.put(new Integer(TAQMAN_MUXSET_PARAM), itsMuxSetExpPanel.getMuxSetDBColsList());
					aParams.put(new Integer(TAQMAN_MUXSET_PARAM), itsMuxSetExpPanel.getMuxSetExpParams());
					// The set headings come first here, ahead of the sequence and probe headings.
					itsExportInfo.addHeaderList(itsMuxSetExpPanel.getHeaderList());
				}
				itsExportInfo.addHeaderList(itsSeqExpPanel.getHeaderList());
				itsExportInfo.addHeaderList(itsProbeExpPanel.getHeaderList());
				break;
			case IAppParameters.METHYL_TAQMAN_EX:
				itsProbeExpPanel.setValues();
				itsExportInfo.put(new Integer(METHYL_TAQMAN_PARAM), itsProbeExpPanel.getProbeDBColsList());
				aParams.put(new Integer(PROBE_PARAM), itsProbeExpPanel.getProbeExpParams());
				SequenceExportParameters aSeqParams = itsSeqExpPanel.getSequenceExpParams();
				// Saves 1 for antisense and 0 for sense, matching how createStrandComponents reads
				// the value back.
				aSeqParams.setStrandType(itsAntiSenseStrandRBtn.isSelected() ? 1 : 0);
				aSeqParams.setIsToExportUMResults(itsUMResultsChkBox.isSelected());
				aSeqParams.setIsToExportUTResults(itsUTResultsChkBox.isSelected());
				itsExportInfo.addHeaderList(itsSeqExpPanel.getHeaderList());
				itsExportInfo.addHeaderList(itsProbeExpPanel.getHeaderList());
				break;
			case IAppParameters.SCORPION_EX:
				itsBeaconExpPanel.setValues();
				itsScorpionExpPanel.setValues();
				itsExportInfo.put(new Integer(BEACONSCORPION_PARAM), itsBeaconExpPanel.getBeaconDBColsList());
				itsExportInfo.put(new Integer(SCORPION_PARAM), itsScorpionExpPanel.getScorpionDBColsList());
				aParams.put(new Integer(BEACONSCORPION_PARAM), itsBeaconExpPanel.getBeaconExpParams());
				aParams.put(new Integer(SCORPION_PARAM), itsScorpionExpPanel.getScorpionExpParams());
				itsExportInfo.addHeaderList(itsSeqExpPanel.getHeaderList());
				itsExportInfo.addHeaderList(itsBeaconExpPanel.getHeaderList());
				break;
			default:
				// The primer-only type adds just the sequence headings before the primer headings
				// below.
				itsExportInfo.addHeaderList(itsSeqExpPanel.getHeaderList());
				break;
		}
		// Primer headings follow those of the sequence and the oligo. For Scorpions the order is
		// sequence, beacon, primer, then scorpion headings.
		itsExportInfo.addHeaderList(itsPrimerExpPanel.getHeaderList());
		if (itsExpDlgFor == IAppParameters.SCORPION_EX)
			itsExportInfo.addHeaderList(itsScorpionExpPanel.getHeaderList());

		// The choices are saved on every OK, before the export itself runs.
		writeExportParam(aParams, itsExpParamFile);
	}

	protected void actions(ActionEvent event)
	{
		if (event.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_OK")))
		{
			// A rejected path leaves the dialog open, with nothing stored or saved.
			if (!itsOutputOptPanel.checkPath())
				return;
			setValues();
			// Callers see OK_OPTION only on this path; Cancel and Help leave itsOption unchanged
			// here.
			itsOption = JOptionPane.OK_OPTION;
			setVisible(false);
		}
		else if (event.getSource() == itsHelpBtn)
		{
			// The help page name is the index set through setHelpFileName plus ".htm"; with no
			// index set, it is just ".htm".
			itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpIndex + ".htm");
			itsHelpDialog.showHelp();
		}
		else if (event.getSource() == itsSelectAllBtn)
		{
			selectAll(true);
		}
		else if (event.getSource() == itsClearAllBtn)
		{
			selectAll(false);
		}
	}

	/**
	 * Select All and Clear All act on the oligo panel shown and on the sequence choices.
	 */
	private void selectAll(boolean isSelect)
	{
		// The shown tab is compared by identity with each panel field; fields left null cannot
		// match a tab.
		Component aShown = itsOligoTabPane.getSelectedComponent();
		if (aShown == itsPrimerExpPanel)
		{
			// In the primer panel, tab 0 selects the primer choices; any other tab selects the
			// product choices.
			if (itsPrimerExpPanel.getSelectedIndex() == 0)
				itsPrimerExpPanel.selectAllPrimers(isSelect);
			else
				itsPrimerExpPanel.selectAllProduct(isSelect);
		}
		else if (aShown == itsBeaconExpPanel)
			itsBeaconExpPanel.selectAll(isSelect);
		else if (aShown == itsProbeExpPanel)
			itsProbeExpPanel.selectAll(isSelect);
		else if (aShown == itsScorpionExpPanel)
			itsScorpionExpPanel.selectAll(isSelect);
		else if (aShown == itsMuxSetExpPanel)
			itsMuxSetExpPanel.selectAll(isSelect);
		// The sequence choices follow the button whichever oligo tab is shown.
		itsSeqExpPanel.selectAll(isSelect);
	}

	protected void setLayout()
	{
		itsOligoTabPane = new JTabbedPane();
		// Tabs are added as set, scorpion, beacon, probe, then primer, so the first one present is
		// the tab shown on opening. The primer tab is always present.
		if (itsMuxSetExpPanel != null)
			itsOligoTabPane.add(BDMenuBundle.getValue("EXPORT_MUXSET_TAB"), itsMuxSetExpPanel);
		if (itsScorpionExpPanel != null)
			itsOligoTabPane.add(MenuBundle.getValue("SCORPION_BORDER_TITLE"), itsScorpionExpPanel);
		if (itsBeaconExpPanel != null)
			itsOligoTabPane.add(MenuBundle.getValue("EXPORT_RESULT_BORDER_TITLE"), itsBeaconExpPanel);
		// The probe tab takes the MethyLight title for that type, PROBE_BORDER_TITLE only when the
		// type is ALPHA_PROBE_EX in the AlphaScreen mode, and EXP_PROBE_BORDER_TITLE otherwise.
		if (itsProbeExpPanel != null)
			itsOligoTabPane.add(itsExpDlgFor == IAppParameters.METHYL_TAQMAN_EX ? MenuBundle.getValue("EXP_METHYL_PROBE_BORDER_TITLE")
					: itsExpDlgFor == IAppParameters.ALPHA_PROBE_EX && itsParentFrame.getApp().getAppMode() == IAppParameters.ALPHA_MODE ? MenuBundle.getValue("PROBE_BORDER_TITLE")
							: MenuBundle.getValue("EXP_PROBE_BORDER_TITLE"), itsProbeExpPanel);
		itsOligoTabPane.add(MenuBundle.getValue("PRIMER__PAIR_BORDER_TITLE"), itsPrimerExpPanel);

		JPanel aOptionPanel = new JPanel();
		aOptionPanel.setLayout(new BoxLayout(aOptionPanel, BoxLayout.Y_AXIS));
		aOptionPanel.add(itsOligoTabPane);

		// Two rows: the sequence choices above the export options.
		JPanel aSeqExportPanel = new JPanel(new GridLayout(2, 0));
		aSeqExportPanel.add(itsSeqExpPanel);
		aSeqExportPanel.add(itsExpOptionsPanel);
		aOptionPanel.add(aSeqExportPanel);
		// The strand row appears only for the MethyLight type, whose strand controls are the only
		// ones created.
		if (itsExpDlgFor == IAppParameters.METHYL_TAQMAN_EX)
			aOptionPanel.add(strandPanel());
		aOptionPanel.add(itsOutputOptPanel);

		getContentPane().add(aOptionPanel);
		getContentPane().add(btnPanel(), BorderLayout.SOUTH);
	}

	private JPanel strandPanel()
	{
		JPanel aPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
				BDMenuBundle.getValue("EXPORT_STRAND_BORDER_TITLE")));
		aPanel.add(itsSenseStrandRBtn);
		aPanel.add(itsAntiSenseStrandRBtn);
		aPanel.add(itsUMResultsChkBox);
		aPanel.add(itsUTResultsChkBox);
		return aPanel;
	}

	private JPanel btnPanel()
	{
		JPanel leftPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		leftPanel.add(itsSelectAllBtn);
		leftPanel.add(itsClearAllBtn);

		JPanel rightPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		rightPanel.add(itsOkBtn);
		rightPanel.add(itsCancelBtn);
		rightPanel.add(itsHelpBtn);

		JPanel btnPanel = new JPanel(new BorderLayout());
		btnPanel.add(leftPanel, BorderLayout.WEST);
		btnPanel.add(Box.createHorizontalGlue());
		btnPanel.add(rightPanel, BorderLayout.EAST);
		return btnPanel;
	}

	/**
	 * The choices kept by the last export of the dialog's type (a HashMap keyed by the group
	 * constants), or the defaults when none were kept.
	 */
	private HashMap readExportParam(String aExpFile)
	{
		Object aReadObj = null;
		try
		{
			// The path is the working directory, then the data folder, then the type's file. Any
			// failure here, such as a missing file or unreadable content, is ignored and leads to
			// the defaults below.
			ObjectInputStream ois = new ObjectInputStream(new FileInputStream(System.getProperty("user.dir")
					+ System.getProperty("file.separator") + FileBundle.getValue("DATA_FILES_FOLDER")
					+ System.getProperty("file.separator") + aExpFile));
			aReadObj = ois.readObject();
			ois.close();
		}
		catch (Exception e)
		{
		}
		// A stored object that is not a HashMap is dropped, and the export starts from defaults
		// only.
		HashMap aMap = aReadObj instanceof HashMap ? (HashMap) aReadObj : new HashMap();
		// Stored groups are kept as read; only absent keys get a new default object.
		putDefault(aMap, SEQ_PARAM, new SequenceExportParameters());
		putDefault(aMap, PRIMER_PARAM, new PrimerExpParameters());
		putDefault(aMap, PROBE_PARAM, new ProbeExpParameters());
		putDefault(aMap, BEACON_PARAM, new BeaconExpParameters());
		putDefault(aMap, BEACONSCORPION_PARAM, new BeaconExpParameters());
		putDefault(aMap, SCORPION_PARAM, new ScorpionExpParameters());
		putDefault(aMap, TAQMAN_MUXSET_PARAM, new MuxSetExpParameters());
		if (!aMap.containsKey(new Integer(OUTPUT_PARAM)))
		{
			// The default output file is the output folder under the working directory, with the
			// bundle's default file name. Its folder is created if it is missing.
			String aPath = System.getProperty("user.dir") + System.getProperty("file.separator")
					+ FileBundle.getValue("OUT_FILES_FOLDER") + System.getProperty("file.separator")
					+ FileBundle.getValue("DEFAULT_OUTPUT_FILE");
			File aDirFile = new File(aPath);
			if (!aDirFile.getParentFile().exists())
				aDirFile.getParentFile().mkdirs();
			// The default output info uses index 0, the spreadsheet program named by the bundle,
			// the bundle's output extension and the path above.
			aMap.put(new Integer(OUTPUT_PARAM), new ExportOutputInfo(0, GeneralBundle.getValue("SPREADSHEET_PROGRAM_EXCEL"),
					FileBundle.getValue("OUTPUT_EXTENSION"), aPath));
		}
		return aMap;
	}

	private void putDefault(HashMap aMap, int aGroup, Object aDefault)
	{
		if (!aMap.containsKey(new Integer(aGroup)))
			aMap.put(new Integer(aGroup), aDefault);
	}

	private void writeExportParam(Object aObject, String aExpFile)
	{
		try
		{
			// The file is overwritten each time. A write failure is only printed, so the export
			// goes on and the old choices may be lost.
			ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(System.getProperty("user.dir")
					+ System.getProperty("file.separator") + FileBundle.getValue("DATA_FILES_FOLDER")
					+ System.getProperty("file.separator") + aExpFile));
			oos.writeObject(aObject);
			oos.close();
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
		}
	}

	protected Component getIntiatorComponent()
	{
		// The output file field is the component that starts with the focus.
		return itsOutputOptPanel.getOutputFileTextFld();
	}
}
