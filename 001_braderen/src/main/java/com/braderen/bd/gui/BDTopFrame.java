package com.braderen.bd.gui;

import com.braderen.bd.BDFileBundle;
import com.braderen.bd.manager.AlphaOptPrimerManager;
import com.braderen.bd.manager.AlphaProbeManager;
import com.braderen.bd.manager.BDBlastManager;
import com.braderen.bd.manager.BeaconManager;
import com.braderen.bd.manager.BeaconOptPrimerManager;
import com.braderen.bd.manager.CpGIslandManager;
import com.braderen.bd.manager.FRETManager;
import com.braderen.bd.manager.FRETOptPrimerManager;
import com.braderen.bd.manager.MethylTaqManManager;
import com.braderen.bd.manager.MethylTaqManOptPrimerManager;
import com.braderen.bd.manager.MuxTaqManManager;
import com.braderen.bd.manager.SYBRGreenManager;
import com.braderen.bd.manager.ScorpionManager;
import com.braderen.bd.manager.ScorpionOptPrimerManager;
import com.braderen.bd.manager.TaqManManager;
import com.braderen.bd.manager.TaqManOptPrimerManager;
import com.braderen.bd.manager.TemplateStructManager;
import com.braderen.oligoproject.alphaprobe.gui.AlphaProbePanel;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.beacon.gui.BeaconPanel;
import com.braderen.oligoproject.blast.gui.BlastPanel;
import com.braderen.oligoproject.blast.gui.MuxBlastPanel;
import com.braderen.oligoproject.cpgisland.gui.CpGIslandPanel;
import com.braderen.oligoproject.cpgisland.gui.MethyLightResultsPanel;
import com.braderen.oligoproject.fret.gui.FRETPanel;
import com.braderen.oligoproject.general.gui.AssayPanel;
import com.braderen.oligoproject.general.gui.MethyLightAssayTabbedPanel;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.methyltaqman.gui.MethylTaqManPanel;
import com.braderen.oligoproject.multiplex.gui.MuxOligoPanel;
import com.braderen.oligoproject.multiplex.gui.MuxStatusPanel;
import com.braderen.oligoproject.multiplex.gui.MuxSubStatusPanel;
import com.braderen.oligoproject.primer.gui.AssayPrimerPanel;
import com.braderen.oligoproject.primer.gui.SYBRGreenPrimerPanel;
import com.braderen.oligoproject.scorpion.gui.ScorpionPanel;
import com.braderen.oligoproject.seqview.ViewOligoMethylightPanel;
import com.braderen.oligoproject.seqview.ViewOligoPanel;
import com.braderen.oligoproject.taqman.gui.TaqManPanel;
import com.braderen.toolkit300.utility.PMenuItem;
import com.braderen.toolkit300.utility.PRadioButtonMenuItem;
import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;

/**
 * Main window of the application. It keeps the actions, menu items, managers and panels for each
 * assay type as fields, so that the setup steps run from the constructor can share them.
 */
public class BDTopFrame extends TopFrame {

	/**
	 * Tab index constants. Every single-assay design view shares tab 0, so only one of them can be
	 * showing at a time in that position. Blast follows at 1, and the SNP and CpG island views
	 * share tab 2.
	 */
	private final int PRIMER_TAB=0;
	/**
	 * These are aliases of PRIMER_TAB, not separate tabs. Giving one of them its own value would
	 * point it at a tab that the others do not use.
	 */
	private final int BEACON_TAB=PRIMER_TAB;
	private final int SYBRGREEN_TAB=PRIMER_TAB;
	private final int TAQMAN_TAB=PRIMER_TAB;
	private final int ALPHA_PROBE_TAB=PRIMER_TAB;
	private final int FRET_TAB=PRIMER_TAB;
	private final int METHYLIGHT_TAQMAN_TAB=PRIMER_TAB;
	private final int SCORPION_TAB=PRIMER_TAB;
	/**
	 * Derived values: BLAST_TAB is 0+1 = 1 and SNP_TAB is 1+1 = 2. Changing PRIMER_TAB moves every
	 * tab after it.
	 */
	private final int BLAST_TAB=PRIMER_TAB+1;
	private final int SNP_TAB=BLAST_TAB+1;
	
	/**
	 * CPGISLAND_TAB is equal to SNP_TAB (2), so code that checks one of these indexes also matches
	 * the other.
	 */
	private final int CPGISLAND_TAB=SNP_TAB;
	
	/**
	 * Column index constants for the sequence table. Column 0 holds the accession number, and
	 * every later index is an offset from PRIMER_COLUMN_INDEX.
	 */
	public static final int ACCNNO_COLUMN_INDEX=0;
	
	public static final int PRIMER_COLUMN_INDEX=1;
	/**
	 * Each assay-specific result column (beacon, TaqMan, MethyLight, scorpion, methyl primer,
	 * methyl TaqMan, alpha probe, FRET) resolves to 2. These columns therefore share one slot, and
	 * only one assay's result can occupy it at a time.
	 */
	public static final int BEACON_COLUMN_INDEX=PRIMER_COLUMN_INDEX+1;
	public static final int TAQMAN_COLUMN_INDEX=PRIMER_COLUMN_INDEX+1;
	public static final int METHYLIGHT_COLUMN_INDEX=PRIMER_COLUMN_INDEX+1;
	public static final int SCORPION_COLUMN_INDEX=PRIMER_COLUMN_INDEX+1;
	/**
	 * CPGISLAND_COLUMN_INDEX resolves to 1, the same column as PRIMER_COLUMN_INDEX, and not the
	 * assay slot at 2.
	 */
	public static final int CPGISLAND_COLUMN_INDEX=PRIMER_COLUMN_INDEX;
	public static final int METHYLPRIMER_COLUMN_INDEX=PRIMER_COLUMN_INDEX+1;
	public static final int METHYLTAQMAN_COLUMN_INDEX=PRIMER_COLUMN_INDEX+1;
	/**
	 * BLAST_STRAND_COLUMN_INDEX equals BLAST_COLUMN_INDEX (3), and TEMPLATE_STRAND_COLUMN_INDEX
	 * equals SNPSTATUS_COLUMN_INDEX (4). The strand variants therefore reuse columns that other
	 * constants also name.
	 */
	public static final int BLAST_STRAND_COLUMN_INDEX=PRIMER_COLUMN_INDEX+2;
	public static final int TEMPLATE_STRAND_COLUMN_INDEX=PRIMER_COLUMN_INDEX+3;
		
	public static final int ALPHA_PROBE_COLUMN_INDEX=PRIMER_COLUMN_INDEX+1;
	public static final int FRET_COLUMN_INDEX=PRIMER_COLUMN_INDEX+1;
	/**
	 * The remaining columns run without gaps: blast 3, SNP status 4, template 5, definition 6,
	 * sequence number 7, length 8, source 9. Inserting a new column in this list means shifting
	 * every index after it.
	 */
	public static final int BLAST_COLUMN_INDEX=PRIMER_COLUMN_INDEX+2;
	public static final int SNPSTATUS_COLUMN_INDEX=PRIMER_COLUMN_INDEX+3;
	public static final int TEMPLATE_COLUMN_INDEX=PRIMER_COLUMN_INDEX+4;
	public static final int DEFINITION_COLUMN_INDEX=PRIMER_COLUMN_INDEX+5;
	public static final int SEQNO_COLUMN_INDEX=PRIMER_COLUMN_INDEX+6;
	public static final int LENGTH_COLUMN_INDEX=PRIMER_COLUMN_INDEX+7;
	public static final int SOURCE_COLUMN_INDEX=PRIMER_COLUMN_INDEX+8;
	
	/**
	 * Flag values for print grouping. Enable is 1 and disable is 0.
	 */
	public static final int PRINT_GROUP_ENABLE=1;
	public static final int PRINT_GROUP_DISABLE=0;
	
	/**
	 * This is a fixed index of 3. It is not derived from the column constants above, so it does
	 * not move when they change.
	 */
	public static final int METHYL_BLAST_INDEX= 3;

	private PMenuItem itsExMenuItem;
	
	/**
	 * The radio items its3GrpRBtn and its10GrpRBtn are a pair, and so are itsSingleStrndRBtn and
	 * itsDblStrndRBtn. Each pair holds two alternative options.
	 */
	protected PRadioButtonMenuItem its3GrpRBtn;
	protected PRadioButtonMenuItem its10GrpRBtn;
	
	protected PRadioButtonMenuItem itsSingleStrndRBtn;
	protected PRadioButtonMenuItem itsDblStrndRBtn;
	
	private  JToggleButton itsBaseGroupTlgBtn;
	private JToggleButton itsStrandTglBtn;
	
	private Action itsBaseGroupAction;
	
	protected Action itsPageSetupAction;
	protected Action itsPrintAction;
	protected Action itsPrintPreviewAction;
	
	protected Action itsOpenRptAction;
	
	protected Action itsBeaconPrintAction;
	protected Action itsTaqManPrintAction;
	
	protected Action itsFretPrintAction;
	protected Action itsSYBRGreenPrintAction;
	protected Action itsMethyLightPrintAction;

	protected Action itsScorpionPrintAction;
	protected Action itsBeaconPrintPreferencesAction;
	protected Action itsTaqManPrintPreferencesAction;
	
	protected Action itsFretPrintPreferencesAction;
	protected Action itsSYBRGreenPrintPreferencesAction;
	protected Action itsMUXSetPrintPreferenceAction;	
	protected Action itsMethyLightPrintPreferencesAction;
	protected Action itsScorpionPrintPreferencesAction; 
	protected Action itsBeaconPrintPreviewAction;
	protected Action itsTaqManPrintPreviewAction;
	
	protected Action itsFretPrintPreviewAction;
	protected Action itsSYBRGreenPrintPreviewAction;
	protected Action itsMethyLightPrintPreviewAction;
	
	protected Action itsScorpionPrintPreviewAction;	
	protected PMenuItem itsViewSeqMenuItem;
	protected Action itsViewSeqPaneAction;
	protected PMenuItem itsViewHomologyMenuItem;
	protected Action itsViewHomologyAction;
	protected PMenuItem itsViewTemplateMenuItem;
	protected Action itsViewTemplateAction;
	/**
	 * These visibility flags all start as true, which means the template, cross-homology and
	 * sequence panes all begin visible.
	 */
	protected boolean isTemplateVisible=true;
	protected boolean isCHomologyVisible=true;
	protected boolean isSeqPaneVisible=true;
	
	protected Action itsReportAction;
	protected Action itsOverLookSnpAction;
	protected Action itsExportAction;
	protected Action itsCrossHomologyAction;
	protected Action itsSenseStrandCrossHomologyAction;
	protected Action itsAntiStrandCrossHomologyAction;
	protected Action itsMethylSenseCHomologyAction;
	protected Action itsMethylAntiSenseCHomologyAction;
	protected Action itsUnmethylSenseCHomologyAction;
	protected Action itsUnmethylAntiSenseCHomologyAction;
	protected Action itsUntreatedSenseCHomologyAction;
	protected Action itsUntreatedAntiSenseCHomologyAction;
	protected Action itsAddManualPrimerAction;
	
	protected Action itsPPairBlastAction;
	protected Action itsAmpliconBlastAction;
	protected Action itsProbeBlastAction;
	protected Action itsBeaconProbeBlastAction;
	protected Action itsTaqManProbeBlastAction;
	
	protected Action itsFRETProbeBlastAction;
	protected Action itsMethyLightProbeBlastAction;
	protected Action itsConvertedStrandBlastAction;
	protected Action itsScorpionBlastAction;
	
	protected Action itsBlastDetailSequence;
	protected Action itsBlastDetailPrimer;
	protected Action itsBlastDetailAmplicon;
	protected Action itsBlastDetailProbe;
	protected Action itsBlastDetailBeaconProbe;
	
	
	protected Action itsBlastDetailTaqManProbe;
	
	protected Action itsBlastDetailFRETProbe;
	protected Action itsBlastDetailSenseStrand;
	protected Action itsBlastDetailAntiStrand;
	protected Action itsBlastDetailMethylSense;
	protected Action itsBlastDetailMethylAntiSense;
	protected Action itsBlastDetailUnmethylSense;
	protected Action itsBlastDetailUnmethylAntiSense;
	protected Action itsBlastDetailUntreatedSense;
	protected Action itsBlastDetailUntreatedAntiSense;
	protected Action itsBlastDetailMethyLightProbe;
	protected Action itsBlastDetailScorpionProbe;
	
	protected Action itsMSenseBlastDetailSequence;
	protected Action itsMSenseBlastDetailPrimer;
	protected Action itsMSenseBlastDetailAmplicon;
	protected Action itsMSenseBlastDetailMethyLightProbe;
	
	protected Action itsMAntiSenseBlastDetailSequence;
	protected Action itsMAntiSenseBlastDetailPrimer;
	protected Action itsMAntiSenseBlastDetailAmplicon;
	protected Action itsMAntiSenseBlastDetailMethyLightProbe;
	
	protected Action itsUMSenseBlastDetailSequence;
	protected Action itsUMSenseBlastDetailPrimer;
	protected Action itsUMSenseBlastDetailAmplicon;
	protected Action itsUMSenseBlastDetailMethyLightProbe;
	
	protected Action itsUMAntiSenseBlastDetailSequence;
	protected Action itsUMAntiSenseBlastDetailPrimer;
	protected Action itsUMAntiSenseBlastDetailAmplicon;
	protected Action itsUMAntiSenseBlastDetailMethyLightProbe;
	
	protected Action itsUTSenseBlastDetailSequence;
	protected Action itsUTSenseBlastDetailPrimer;
	protected Action itsUTSenseBlastDetailAmplicon;
	protected Action itsUTSenseBlastDetailMethyLightProbe;
	
	protected Action itsUTAntiSenseBlastDetailSequence;
	protected Action itsUTAntiSenseBlastDetailPrimer;
	protected Action itsUTAntiSenseBlastDetailAmplicon;
	protected Action itsUTAntiSenseBlastDetailMethyLightProbe;

	protected Action itsNASBAPrimerSearchAction;
	protected Action itsPrimerSearchActionFromMenuBar;
	protected Action itsManualNASBAAction;
	protected  Action itsManualPrimerActionFromMenuBar;
	protected Action itsBeaconSearchAction;
	protected Action itsAddManualBeaconAction;
	protected Action itsCopyBeacon;
	protected Action itsBeaconStructAction;
	protected Action itsAltBeaconAction;
	protected Action itsBeaconSecStructAction;
	protected Action itsBeaconExportAction;
	protected Action itsMultiplexBeaconAction;
	protected Action itsLNATaqManSearchAction;
	protected Action itsTaqManSearchActionFromMenuBar;
	protected Action itsManualTaqManActionFromMenuBar;
	protected Action itsManualLNATaqManAction;
	
	
	protected Action itsMuxTaqManSearchActionFromMenuBar;
	protected Action itsMuxLNATaqManSearchAction;
	
	protected Action itsMuxTaqManSearchAction;
	
	protected Action itsTaqManSearchAction;
	protected Action itsCopyTaqManAction;
	protected Action itsAltTaqManAction;
	protected  Action itsTaqManSecStructAction;
	protected Action itsTaqManExportAction;
	protected Action itsMultiplexTaqAction;
	protected  Action itsManualTaqManAction;
	protected Action itsMulAndHouseKeepTaqManSearchAction;
	
	protected Action itsAltTaqManMuxSetAction;
	protected Action itsTaqManMuxExportAction;
	protected Action itsTaqManMuxProbeCopyAction;
	protected Action itsTaqManMuxSenPrimerCopyAction;
	protected Action itsTaqManMuxAntiPrimerCopyAction;
	protected Action itsTaqManMuxCopyAllAction;
	protected Action itsDeleteSetAction;
	protected Action itsTaqManMuxPrimerAllStructAction;
	protected Action itsTaqManMuxProbeAllStructAction;
	protected Action itsAlphaProbeSearchAction;
	protected Action itsCopyAlphaProbeAction;
	protected Action itsAltAlphaProbeAction;
	protected  Action itsAlphaProbeSecStructAction;
	protected  Action itsAlphaProbeExportAction;
	protected Action itsCpGIslandSearchAction;
	
	protected Action itsManualCpGIslandAction;
	protected Action itsDeleteCpGIslandAction;
	protected Action itsApplicationPrefAction;
	
	protected Action itsMethyLightSearchAction;
	protected Action itsCopyMethyLightAction;
	protected Action itsAltMethyLightAction;
	protected Action itsMethyLightSecStructAction;
	protected Action itsMethyLightExportAction;
	protected Action itsManualMethyLightAction;
	protected Action itsMethyLightMultiplexAction;
	
	protected Action itsScorpionSearchAction;
	protected Action itsCopyScorpionAction;
	protected Action itsCopyScorpBeaconAction;
	protected Action itsAltScorpionAction;
	protected Action itsScorpBeaconSecStructAction;
	protected Action itsScorpionExportAction;
	protected Action itsManualScorpionAction;
	protected Action itsScorpionMultiplexAction;
	protected Action itsViewScorpionAction;
	protected Action itsCopyScorpPTHSeqAction;
	
	protected Action itsFRETSearchAction;
	protected Action itsCopyFRETAction;
	protected  Action itsAltFRETAction;
	protected Action itsFRETSecStructAction;
	protected Action itsFRETExportAction;
	protected Action itsFRETMultiplexAction;
	protected Action itsFRETEvaluateAction;
	
	protected Action itsSYBRGreenExportAction;
	protected Action itsBeaconModeAction;
	protected Action itsTaqManModeAction;
	protected Action itsAlphaScreenModeAction;
	protected Action itsMethyLightModeAction;
	protected Action itsScorpionModeAction;
	protected Action itsFRETModeAction;
	protected Action itsSYBRGreenModeAction;
	protected Action itsTempSecStructSearchAction;
	protected Action itsTempSecStructDetailsAction;
	
	protected Action itsPPairBlastSearchAction;
	private Action itsSaveAsPrjAction; 
	private Action itsSaveSeqAction; 
	protected Action itsTaqManExportSeqViewAction;
	protected Action itsTaqManMuxExportSeqViewAction;
	protected Action itsSYBRGreenExportSeqViewAction;
	protected Action itsBeaconExportSeqViewAction;
	protected Action itsScorpionExportSeqViewAction;
	protected Action itsFRETExportSeqViewAction;
				
	protected PRadioButtonMenuItem itsBeaconModeRItem;
	protected PRadioButtonMenuItem itsTaqManModeRItem;
	protected PRadioButtonMenuItem itsAlphaModeRItem;
	protected PRadioButtonMenuItem itsFRETModeRItem;
	protected PRadioButtonMenuItem itsSYBRGreenRItem;
	protected PRadioButtonMenuItem itsMethyLightModeRItem;
	protected PRadioButtonMenuItem itsScorpionModeRItem;
	protected JComboBox itsDesignOptCmbBox;
	
	protected MuxTaqManManager itsMuxTaqManManager;
	protected TaqManManager itsTaqManManager;
	protected BeaconManager itsBeaconManager;
	protected FRETManager itsFRETManager;
	protected SYBRGreenManager itsSYBRGreenManager;
	protected AlphaProbeManager itsAlphaProbeManager;
	protected MethylTaqManManager itsMethyLightManager;
	protected ScorpionManager itsScorpionManager;
	protected CpGIslandManager itsCpGIslandManager;
	
	protected TemplateStructManager itsTemplateStructManager;
	protected BeaconPanel itsBeaconPanel;
	protected TaqManPanel itsTaqManPanel;
	protected FRETPanel itsFRETPanel;
	private SYBRGreenPrimerPanel itsSYBRPanel;
	
	
	protected AlphaProbePanel itsAlphaProbePanel;
	protected MethylTaqManPanel itsMethyLightPanel;
	protected ScorpionPanel itsScorpionPanel;
	protected BlastPanel itsBlastPanel;
	/**
	 * Several of these panels and the blast manager are public or package-private rather than
	 * protected. Other classes can therefore reach them directly, and renaming or retyping them
	 * has effects beyond subclasses.
	 */
	public  MuxBlastPanel itsMuxBlastPanel;
	protected ViewOligoPanel itsViewOligoPanel;
	protected ViewOligoPanel itsTempRef;
	
	protected ViewOligoMethylightPanel itsViewOligoMethylightPanel;
		
	protected CpGIslandPanel itsCpGIslandPanel;
	
	protected BeaconOptPrimerManager itsBeaconOptPrimerManager;
	protected TaqManOptPrimerManager itsTaqManOptPrimerManager;
	protected AlphaOptPrimerManager itsAlphaOptPrimerManager;
	protected MethylTaqManOptPrimerManager itsMethyLightOptPrimerManager;
	protected ScorpionOptPrimerManager itsScorpionOptPrimerManager;
	protected FRETOptPrimerManager itsFRETOptPrimerManager;
	
	protected AssayPrimerPanel itsBeaconPrimerPanel;
	protected AssayPrimerPanel itsTQPrimerPanel;
	protected AssayPrimerPanel itsAlphaPrimerPanel;
	protected AssayPrimerPanel itsMethyLightPrimerPanel;
	protected AssayPrimerPanel itsFRETPrimerPanel;
	protected AssayPrimerPanel itsScorpionPrimerPanel;
	
	protected AssayPanel   itsBeaconAssayPnl;
	protected AssayPanel   itsTaqManAssayPnl;
	protected AssayPanel   itsFRETAssayPnl;
	protected AssayPanel   itsAlphaAssayPnl;
	protected AssayPanel   itsMethyLightAssayPnl;
	protected AssayPanel   itsScorpionAssayPnl;
	protected AssayPanel   itsSYBRAssayPnl;
	public MuxStatusPanel itsMuxPanel;
	public MuxStatusPanel itsMuxStatusPanel;
	protected JTable itsMuxStatusTbl;
	public MuxSubStatusPanel itsMuxResultPanel;
	/**
	 * The mux tab starts as not selected.
	 */
	private boolean itsMuxTabSelectedStatus=false;
	public MuxOligoPanel itsMuxOligoPanel;
	protected JTable itsMuxTbl;
	protected JTable itsTempMuxResultTbl;
	MethyLightResultsPanel itsMethyLightResultsPanel;
	
	
	protected ListSelectionModel itsListSelectionModel;
	protected ListSelectionModel itsResultListSelectionModel;
	protected ListSelectionModel itsMethylResultSelectionModel;
	
	
	protected BDBlastManager itsMuxBlastManager;
	/**
	 * This alias holds the frame itself, typed as TopFrame. Inner classes or listeners can refer
	 * to the frame through it without having to qualify this.
	 */
	TopFrame itsTopframe=this;
	protected ListSelectionModel itsCpGIslandSelectionModel;
	
	
	protected ListSelectionModel itsScorpionSelectionModel;
	
	MethyLightAssayTabbedPanel itsMethyLightAssayTabbedPanel;
	
	JSplitPane aTopSplitPane;
	/**
	 * Creates the main frame and sets up its menus, tool bar, tables, layout and actions.
	 */
	public BDTopFrame(PApplication aPApplication)  {
		// The superclass receives the icon file name and the help file path looked up under the
		// BD_HELPFILE key. It runs first, before any field here is set up by the steps below.
		super(aPApplication,"BeaconDesignerIcon.jpg",BDFileBundle.getValue("BD_HELPFILE"));
		
		// The setup steps depend on their order. GUI constants and internet settings come first,
		// then the menus and tool bar, whose actions are created before setActionToPanels hands
		// them to the panels. Table properties and layout are set next, then the mode menu. Popup
		// menus are updated after the panels exist, and setAction runs last.
		intializeGUIConst();
		intializeInternetSettings();
		
		createMenuToolBar();
		
		setActionToPanels();
		setTableProperties();
		setLayout();
		createModeMenu();
		updatePanelsPopupMenu();
		setAction();
	}

}
