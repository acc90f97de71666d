package com.braderen.bd.gui;

import com.braderen.bd.BDFileBundle;
import com.braderen.bd.BDMSGBundle;
import com.braderen.bd.BDMenuBundle;
import com.braderen.bd.database.BDSequenceModule;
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
import com.braderen.common.blast.data.IBlastDataModel;
import com.braderen.common.database.Database;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.data.SeqViewAvoidRegionParam;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.multiplex.data.SelectedMuxGroupInfo;
import com.braderen.common.sequence.data.CDSInfo;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.alphaprobe.gui.AlphaProbePanel;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.beacon.gui.BeaconPanel;
import com.braderen.oligoproject.blast.gui.BlastPanel;
import com.braderen.oligoproject.blast.gui.MuxBlastPanel;
import com.braderen.oligoproject.cpgisland.gui.CpGIslandPanel;
import com.braderen.oligoproject.cpgisland.gui.MethyLightResultsPanel;
import com.braderen.oligoproject.fret.FRETMenuBundle;
import com.braderen.oligoproject.fret.gui.FRETPanel;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.AssayPanel;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.MethyLightAssayTabbedPanel;
import com.braderen.oligoproject.general.gui.ScrollableBar;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.manager.ProjectManager;
import com.braderen.oligoproject.general.utility.PCustomFileFilter;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.general.utility.PToggleBtn;
import com.braderen.oligoproject.general.utility.ProjectFileFilter;
import com.braderen.oligoproject.methyltaqman.gui.MethylTaqManPanel;
import com.braderen.oligoproject.multiplex.data.MuxStatusModel;
import com.braderen.oligoproject.multiplex.data.MuxSubStatusModel;
import com.braderen.oligoproject.multiplex.gui.MuxOligoPanel;
import com.braderen.oligoproject.multiplex.gui.MuxStatusPanel;
import com.braderen.oligoproject.multiplex.gui.MuxSubStatusPanel;
import com.braderen.oligoproject.primer.gui.AssayPrimerPanel;
import com.braderen.oligoproject.primer.gui.MethyLightAssayPrimerPanel;
import com.braderen.oligoproject.primer.gui.SYBRGreenPrimerPanel;
import com.braderen.oligoproject.print.manager.PrintManager;
import com.braderen.oligoproject.scorpion.gui.ScorpionPanel;
import com.braderen.oligoproject.sequence.gui.SequenceViewPanel;
import com.braderen.oligoproject.sequence.manager.FeatureManager;
import com.braderen.oligoproject.sequence.manager.SeqManager;
import com.braderen.oligoproject.seqview.ViewOligoMethylightPanel;
import com.braderen.oligoproject.seqview.ViewOligoPanel;
import com.braderen.oligoproject.seqview.export.data.SeqViewExportParam;
import com.braderen.oligoproject.seqview.export.gui.SeqViewExportDlg;
import com.braderen.oligoproject.seqview.export.gui.SeqViewOutputOptPanel;
import com.braderen.oligoproject.snp.gui.SnpPanel;
import com.braderen.oligoproject.snp.manager.SnpManager;
import com.braderen.oligoproject.taqman.gui.TaqManPanel;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.activation.manager.RegistrationManager;
import com.braderen.toolkit300.help.AboutBox;
import com.braderen.toolkit300.help.HelpMenu;
import com.braderen.toolkit300.manager.InternetSettingMng;
import com.braderen.toolkit300.utility.PFileChooser;
import com.braderen.toolkit300.utility.PMenu;
import com.braderen.toolkit300.utility.PMenuItem;
import com.braderen.toolkit300.utility.PRadioButtonMenuItem;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.MenuElement;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.MouseInputAdapter;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;
import javax.xml.bind.JAXBException;

/**
 * Main window of the application. It keeps the actions, menu items, managers and panels for each
 * assay type as fields, so that the setup steps run from the constructor can share them.
 *
 * Main frame for the design modes: it builds the managers, tables and panels for each assay type
 * and connects each table's selection and mouse events to its handler.
 *
 * Top-level frame that adds the assay-specific actions, buttons and menus on top of TopFrame.
 * Several menus depend on the application mode: 0 Beacon, 1 TaqMan, 4 FRET, 5 SYBR, 8 MethyLight,
 * 10 Scorpion, as the actions chosen in each branch show.
 *
 * Main frame variant that adds beacon, Scorpion, SYBR Green, FRET, TaqMan and MethyLight assay
 * tabs and the actions that go with them.
 *
 * This frame builds toolbars and sequence popups that depend on the design. The application mode
 * (0, 1, 3, 4, 5, 8, 10) decides which print, report, export and BLAST actions are shown.
 *
 * Main frame for this assay tool: builds the per-assay popup menus for the sequence view, the
 * multiplex set panel and the multiplex oligo panel, and configures file choosers by dialog type
 * code.
 *
 * Main window variant that adds the multiplex (MUX) set tab, its TaqMan and Blast actions, and the
 * rules that switch those actions on and off as the selected tab, sequence rows and MUX set
 * change.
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
	/**
	 * This constant is separate from GUIConstants.METHYLTAQMAN_COLUMN_INDEX, which is the one the
	 * CpG delete reads.
	 */
	public static final int METHYLTAQMAN_COLUMN_INDEX=PRIMER_COLUMN_INDEX+1;
	/**
	 * BLAST_STRAND_COLUMN_INDEX equals BLAST_COLUMN_INDEX (3), and TEMPLATE_STRAND_COLUMN_INDEX
	 * equals SNPSTATUS_COLUMN_INDEX (4). The strand variants therefore reuse columns that other
	 * constants also name.
	 */
	/**
	 * These strand and template indices belong to this class; the click handler compares against
	 * GUIConstants for the search status table and uses BLAST_COLUMN_INDEX only for the blast
	 * panel table.
	 */
	/**
	 * These shadow the GUIConstants fields of the same names, so an unqualified reference inside
	 * this class resolves to these values.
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
	/* **************** Menu Actions START ********************** */
		/** Three Group Radio Button */
	protected PRadioButtonMenuItem its3GrpRBtn;
	/** Ten Group Radio Button */
	protected PRadioButtonMenuItem its10GrpRBtn;
	
	/** Single Strand Radio Button */
	protected PRadioButtonMenuItem itsSingleStrndRBtn;
	/** Double Strand Radio Button */
	// properties
	protected PRadioButtonMenuItem itsDblStrndRBtn;
	
	/** Three/Ten Group Toggle Button */
	private  JToggleButton itsBaseGroupTlgBtn;
	/** Single/Double Strand Toggle Button */
	private JToggleButton itsStrandTglBtn;
	
	/** Three/Ten Group Button Action */
	private Action itsBaseGroupAction;
	
	/** Page Setup Action */
	protected Action itsPageSetupAction;
	protected Action itsPrintAction;
	protected Action itsPrintPreviewAction;
	
	/** Open Report Action */
	protected Action itsOpenRptAction;
	
	/** Print Actions */
	// Preference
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
	//Action for SYBRGreen print preferences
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
	//Menu Item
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
	/** Show Template state */
	/**
	 * Template primer visibility
	 */
	protected boolean isTemplateVisible=true;
	/** Show Cross Homology state */
	/**
	 * Comman homology region visibility
	 */
	protected boolean isCHomologyVisible=true;
	/** Show Sequence View state */
	protected boolean isSeqPaneVisible=true;
	
	/** Report Action */
	protected Action itsReportAction;
	/** Overlook SNP Action */
	/** Action to be done when user request for overlook SNP */
	protected Action itsOverLookSnpAction;
	/** Export Action */
	protected Action itsExportAction;
	/** Cross Homology Action */
	/** Action to be done when user request for cross homology analysis */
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
	/** Action to be done when user runs a BLAST search of the primer pair */
	// Blast Actions
	protected Action itsPPairBlastAction;
	/** Amplicon Blast Action */
	/** Action to be done when user runs a BLAST search of the PCR amplicon */
	protected Action itsAmpliconBlastAction;
	/** Probe Blast Action */
	protected Action itsProbeBlastAction;
	/** Beacon Probe Blast Action */
	/** Action to be done when user runs a BLAST search of the beacon probe */
	protected Action itsBeaconProbeBlastAction;
	/** Taqman Blast Action */
	/** Action to be done when user runs a BLAST search of the TaqMan probe */
	protected Action itsTaqManProbeBlastAction;
	
	/** FRET Blast Action */
	/** Action to be done when user runs a BLAST search of the FRET probe */
	protected Action itsFRETProbeBlastAction;
	/** Action to be done when user runs a BLAST search of the MethyLight probe */
	protected Action itsMethyLightProbeBlastAction;
	//	Methylation Blast For Converted Strand
	/**
	 * Action to be done when user runs a BLAST search of the converted strand; used in place of
	 * the advanced BLAST in mode 8.
	 */
	protected Action itsConvertedStrandBlastAction;
	// Scorpion Probe Blast Action		
	/** Action to be done when user runs a BLAST search of the scorpion */
	protected Action itsScorpionBlastAction;
	
	// Sequence Blast Detail for Normal Sequence
	//Detail Blast Menu
	// Blast Detail Action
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
	// BLAST action states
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
	protected Action itsUMAntiSenseBlastDetailPrimer;
	protected Action itsUMAntiSenseBlastDetailAmplicon;
	protected Action itsUMAntiSenseBlastDetailMethyLightProbe;
	
	// Untreated Sense Blast for Normal.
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
	//BD ACTIONS
	/*******Intializes actions for Beacon************/
	protected Action itsBeaconSearchAction;
	protected Action itsAddManualBeaconAction;
	/** Action to be done when user copies the beacon */
	protected Action itsCopyBeacon;
	protected Action itsBeaconStructAction;
	/** Action to be done when user requests the alternate beacons */
	protected Action itsAltBeaconAction;
	protected Action itsBeaconSecStructAction;
	protected Action itsBeaconExportAction;
	protected Action itsMultiplexBeaconAction;
	//Taqman
	protected Action itsLNATaqManSearchAction;
	protected Action itsTaqManSearchActionFromMenuBar;
	protected Action itsManualTaqManActionFromMenuBar;
	protected Action itsManualLNATaqManAction;
	
	
	protected Action itsMuxTaqManSearchActionFromMenuBar;
	protected Action itsMuxLNATaqManSearchAction;
	
	protected Action itsMuxTaqManSearchAction;
	
	//Taqman 
	protected Action itsTaqManSearchAction;
	/** Action to be done when user copies the TaqMan probe */
	protected Action itsCopyTaqManAction;
	/** Action to be done when user requests the alternate TaqMan probes */
	protected Action itsAltTaqManAction;
	protected  Action itsTaqManSecStructAction;
	/**
	 * Reference to the Export Menu object.
	 */
	protected Action itsTaqManExportAction;
	//Actions available to MUX set results
	protected Action itsMultiplexTaqAction;
	protected  Action itsManualTaqManAction;
	protected Action itsMulAndHouseKeepTaqManSearchAction;
	
	/**
	 * Action to be done when user requests alternate TaqMan multiplex sets; bound to the multiplex
	 * panel's all-set button.
	 */
	protected Action itsAltTaqManMuxSetAction;
	/**
	 * Reference to the Export Menu object.
	 */
	protected Action itsTaqManMuxExportAction;
	/** Action to be done when user copies the probe of the TaqMan multiplex set */
	/*****for intializing menu items of TaqMan *****/
	protected Action itsTaqManMuxProbeCopyAction;
	/** Action to be done when user copies the sense primer of the TaqMan multiplex set */
	protected Action itsTaqManMuxSenPrimerCopyAction;
	/** Action to be done when user copies the antisense primer of the TaqMan multiplex set */
	protected Action itsTaqManMuxAntiPrimerCopyAction;
	/** Action to be done when user copies all oligos of the TaqMan multiplex set */
	protected Action itsTaqManMuxCopyAllAction;
	protected Action itsDeleteSetAction;
	protected Action itsTaqManMuxPrimerAllStructAction;
	protected Action itsTaqManMuxProbeAllStructAction;
	protected Action itsAlphaProbeSearchAction;
	protected Action itsCopyAlphaProbeAction;
	protected Action itsAltAlphaProbeAction;
	protected  Action itsAlphaProbeSecStructAction;
	protected  Action itsAlphaProbeExportAction;
	/*******for MethyLightAssay*************/
	protected Action itsCpGIslandSearchAction;
	
	protected Action itsManualCpGIslandAction;
	protected Action itsDeleteCpGIslandAction;
	protected Action itsApplicationPrefAction;
	
	protected Action itsMethyLightSearchAction;
	/** Action to be done when user copies the MethyLight probe */
	protected Action itsCopyMethyLightAction;
	protected Action itsAltMethyLightAction;
	protected Action itsMethyLightSecStructAction;
	protected Action itsMethyLightExportAction;
	protected Action itsManualMethyLightAction;
	protected Action itsMethyLightMultiplexAction;
	
	/*******for Scorpion*************/
	protected Action itsScorpionSearchAction;
	/** Action to be done when user copies the scorpion */
	protected Action itsCopyScorpionAction;
	/** Action to be done when user copies the beacon of the scorpion.*/
	protected Action itsCopyScorpBeaconAction;
	/** Action to be done when user requests the alternate scorpions.*/
	protected Action itsAltScorpionAction;
	protected Action itsScorpBeaconSecStructAction;
	protected Action itsScorpionExportAction;
	protected Action itsManualScorpionAction;
	protected Action itsScorpionMultiplexAction;
	/** Action to be done when user views the scorpion.*/
	protected Action itsViewScorpionAction;
	/** Action to be done when user copies the PTH sequence of the scorpion.*/
	protected Action itsCopyScorpPTHSeqAction;
	
	/*******for FRET*************/
	protected Action itsFRETSearchAction;
	/** Action to be done when user copies the FRET probe */
	protected Action itsCopyFRETAction;
	/** Action to be done when user requests the alternate FRET probes.*/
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
	/** Action to be done when user searches the template secondary structure */
	//Temprature setting specific action
	protected Action itsTempSecStructSearchAction;
	protected Action itsTempSecStructDetailsAction;
	
	protected Action itsPPairBlastSearchAction;
	/** Action to be performed while saving the project*/
	private Action itsSaveAsPrjAction; 
	/** Action to be performed while saving sequence*/
	/**
	 * Enabled only when exactly one row is selected.
	 */
	private Action itsSaveSeqAction; 
	//export the MUX tables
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
	// Managers
	protected TaqManManager itsTaqManManager;
	protected BeaconManager itsBeaconManager;
	protected FRETManager itsFRETManager;
	protected SYBRGreenManager itsSYBRGreenManager;
	protected AlphaProbeManager itsAlphaProbeManager;
	protected MethylTaqManManager itsMethyLightManager;
	protected ScorpionManager itsScorpionManager;
	/** Represent the manager of CpG islands */
	protected CpGIslandManager itsCpGIslandManager;
	
	protected TemplateStructManager itsTemplateStructManager;
	protected BeaconPanel itsBeaconPanel;
	// GUI Panels
	protected TaqManPanel itsTaqManPanel;
	protected FRETPanel itsFRETPanel;
	/** Represent the SYBR panel  */
	/**
	 * SYBRGreen Tab Panel containing search, search status, result tables.
	 *
	 */
	private SYBRGreenPrimerPanel itsSYBRPanel;
	
	
	protected AlphaProbePanel itsAlphaProbePanel;
	protected MethylTaqManPanel itsMethyLightPanel;
	protected ScorpionPanel itsScorpionPanel;
	/** Represent the cross homology panel  */
	/**
	 * BLAST Panel.
	 */
	protected BlastPanel itsBlastPanel;
	/**
	 * Several of these panels and the blast manager are public or package-private rather than
	 * protected. Other classes can therefore reach them directly, and renaming or retyping them
	 * has effects beyond subclasses.
	 */
	public  MuxBlastPanel itsMuxBlastPanel;
	/**
	 * View oligos panel.
	 */
	protected ViewOligoPanel itsViewOligoPanel;
	protected ViewOligoPanel itsTempRef;
	
	/**
	 * Queried in setAction for its tab selection, so it must be set before setAction runs with a
	 * selection.
	 */
	protected ViewOligoMethylightPanel itsViewOligoMethylightPanel;
		
	/**
	 * CpGIsland search panel.
	 */
	protected CpGIslandPanel itsCpGIslandPanel;
	
	// Primer Managers
	protected BeaconOptPrimerManager itsBeaconOptPrimerManager;
	protected TaqManOptPrimerManager itsTaqManOptPrimerManager;
	protected AlphaOptPrimerManager itsAlphaOptPrimerManager;
	protected MethylTaqManOptPrimerManager itsMethyLightOptPrimerManager;
	protected ScorpionOptPrimerManager itsScorpionOptPrimerManager;
	protected FRETOptPrimerManager itsFRETOptPrimerManager;
	
	// Assay Panels
	protected AssayPrimerPanel itsBeaconPrimerPanel;
	protected AssayPrimerPanel itsTQPrimerPanel;
	protected AssayPrimerPanel itsAlphaPrimerPanel;
	protected AssayPrimerPanel itsMethyLightPrimerPanel;
	protected AssayPrimerPanel itsFRETPrimerPanel;
	/**
	 * Primer design panel(for scorpion beacons).
	 */
	protected AssayPrimerPanel itsScorpionPrimerPanel;
	
	/** Ui component to represent the Beacon assay tab related UI */
	// Panels for Beacon, Taqman and FRET.
	protected AssayPanel   itsBeaconAssayPnl;
	/** Ui component to represent the TaqMan assay tab related UI */
	protected AssayPanel   itsTaqManAssayPnl;
	/** Ui components to represent the FRET assay tab related UI and actions */
	protected AssayPanel   itsFRETAssayPnl;
	protected AssayPanel   itsAlphaAssayPnl;
	protected AssayPanel   itsMethyLightAssayPnl;
	/** Ui components to represent the Scorpion assay tab related UI */
	protected AssayPanel   itsScorpionAssayPnl;
	protected AssayPanel   itsSYBRAssayPnl;
	//Mux Objects
	public MuxStatusPanel itsMuxPanel;
	public MuxStatusPanel itsMuxStatusPanel;
	/**
	 * tbl for holding multiplex primers status records.
	 */
	protected JTable itsMuxStatusTbl;
	public MuxSubStatusPanel itsMuxResultPanel;
	/**
	 * The mux tab starts as not selected.
	 */
	private boolean itsMuxTabSelectedStatus=false;
	/** Represent the components related to the multiplex PCR */
	public MuxOligoPanel itsMuxOligoPanel;
	protected JTable itsMuxTbl;
	protected JTable itsTempMuxResultTbl;
	MethyLightResultsPanel itsMethyLightResultsPanel;
	
	
	protected ListSelectionModel itsListSelectionModel;
	protected ListSelectionModel itsResultListSelectionModel;
	protected ListSelectionModel itsMethylResultSelectionModel;
	
	
	// mux support classes
	/**
	 * BLAST manager.
	 */
	protected BDBlastManager itsMuxBlastManager;
	/**
	 * This alias holds the frame itself, typed as TopFrame. Inner classes or listeners can refer
	 * to the frame through it without having to qualify this.
	 */
	/**
	 * This is the same object as this. It is used only to reach getApp().
	 */
	/**
	 * This holds the frame itself as a TopFrame, and addOtherActionToToolbar reads the application
	 * mode through it.
	 */
	/**
	 * Holds this frame so the inner adapter can reach the application mode.
	 */
	TopFrame itsTopframe=this;
	protected ListSelectionModel itsCpGIslandSelectionModel;
	
	
	protected ListSelectionModel itsScorpionSelectionModel;
	
	/* Tabs used in MethyLight */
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

	/**
	 * initialize the main panels
	 */
	@Override
	protected void init() {
		// The parent setup runs first; the code below relies on it for getSelectionModel(),
		// itsStatusBarListener and the column-name getters.
		super.init();

		BDSearchStatusModel searchStatusModel = new BDSearchStatusModel(new Vector(), getSearchStatusColNames());
		BDSearchStatusModel methylightSearchStatusModel = new BDSearchStatusModel(new Vector(), getMethyLightSearchStatusColNames());
		// Mode values 8 and 5 mark the MethyLight and SYBR Green status models; the all-sequence
		// model keeps the default mode.
		methylightSearchStatusModel.setMode(IAppParameters.METHYLIGHT_TAQMAN_MODE);
		MuxStatusModel muxStatusModel = new MuxStatusModel(new Vector(), getMuxStatusColNames());
		MuxSubStatusModel muxSubStatusModel = new MuxSubStatusModel(new Vector(), getMuxSubStatusColNames());
		BDSearchStatusModel SYBRSearchStatusModel = new BDSearchStatusModel(new Vector(), getSYBRSearchStatusColNames());
		SYBRSearchStatusModel.setMode(IAppParameters.SYBRGREEN_MODE);
		PDefaultTableModel methylResultListModel = new PDefaultTableModel(new Vector(), getMethyLightResTableColNames());
		itsMethyLightResultsPanel = new MethyLightResultsPanel(methylResultListModel);
		// Every table gets its own model from getSelectionModel() before a listener is added, so a
		// selection change in one table fires only the listener registered for that table.
		itsMethylResultSelectionModel = getSelectionModel();
		itsMethylResultSelectionModel.addListSelectionListener(new MethylResultTableSelectionListener());
		itsMethyLightResultsPanel.getTable().setSelectionModel(itsMethylResultSelectionModel);

		// Three sequence managers hold separate search-status models; itsSeqManager starts on the
		// all-sequence one and itsPrimerManager on the Beacon one.
		itsAllSeqManager = new SeqManager(this, searchStatusModel, 1900);
		itsSYBRSeqManager = new SeqManager(this, SYBRSearchStatusModel, 1900);
		itsMethyLightSeqManager = new SeqManager(this, methylightSearchStatusModel, 1900);
		itsSeqManager = itsAllSeqManager;
		itsBeaconOptPrimerManager = new BeaconOptPrimerManager(this);
		itsTaqManOptPrimerManager = new TaqManOptPrimerManager(this);
		itsAlphaOptPrimerManager = new AlphaOptPrimerManager(this);
		itsMethyLightOptPrimerManager = new MethylTaqManOptPrimerManager(this);
		itsScorpionOptPrimerManager = new ScorpionOptPrimerManager(this);
		itsFRETOptPrimerManager = new FRETOptPrimerManager(this);
		itsSYBRGreenManager = new SYBRGreenManager(this);
		itsPrimerManager = itsBeaconOptPrimerManager;
		itsBlastManager = new BDBlastManager(this, false);
		itsSnpManager = new SnpManager(this);
		itsFeatureManager = new FeatureManager(this);
		itsTemplateStructManager = new TemplateStructManager(this);
		itsCpGIslandManager = new CpGIslandManager(this);
		itsBeaconManager = new BeaconManager(this);
		itsTaqManManager = new TaqManManager(this);
		itsFRETManager = new FRETManager(this);
		itsAlphaProbeManager = new AlphaProbeManager(this);
		itsMethyLightManager = new MethylTaqManManager(this);
		itsScorpionManager = new ScorpionManager(this);

		// The row-header model here is read from itsSeqManager, which was set to itsAllSeqManager
		// just above, so it equals that manager's header model.
		itsAllSeqViewPanel = new SequenceViewPanel(itsAllSeqManager.getModel(), getSeqViewColNames(), itsSeqManager.getRowHeaderModel(), false, false);
		itsSYBRSeqViewPanel = new SequenceViewPanel(itsSYBRSeqManager.getModel(), getSeqViewColNames(), itsSYBRSeqManager.getRowHeaderModel(), false, true);
		itsMethyLightSeqViewPanel = new SequenceViewPanel(itsMethyLightSeqManager.getModel(), getSeqViewColNames(), itsMethyLightSeqManager.getRowHeaderModel(), false, false);
		itsSeqViewPanel = itsAllSeqViewPanel;

		itsMuxTaqManManager = new MuxTaqManManager(this);
		itsMuxOligoPanel = new MuxOligoPanel(itsMuxTaqManManager.getModel());
		itsMuxOligoPanel.initTableHeaderRenderer();
		itsResultListSelectionModel = getSelectionModel();
		itsResultListSelectionModel.addListSelectionListener(new OligoTableSelectionListener());
		itsMuxOligoPanel.getTable().setSelectionModel(itsResultListSelectionModel);
		// Single selection means each listener event relates to at most one row.
		itsMuxOligoPanel.getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		itsMethyLightManager.setMethylLightResTable(itsMethyLightResultsPanel.getTable());
		itsMethyLightManager.setMethylLightResTableModel(methylResultListModel);

		itsMuxTaqManManager.setMuxStatusModel(muxStatusModel);
		itsMuxPanel = new MuxStatusPanel(itsMuxTaqManManager.getMuxStatusModel());
		itsListSelectionModel = getSelectionModel();
		itsListSelectionModel.addListSelectionListener(new TableSelectionListener());
		itsMuxPanel.getTable().setSelectionModel(itsListSelectionModel);
		itsMuxPanel.getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		itsMuxStatusPanel = itsMuxPanel;
		itsMuxStatusTbl = itsMuxStatusPanel.getTable();

		itsMuxTaqManManager.setMuxSubStatusModel(muxSubStatusModel);
		itsMuxResultPanel = new MuxSubStatusPanel(itsMuxTaqManManager.getMuxSubStatusModel());
		// Overwrites the reference stored a few lines up; the earlier selection model stays
		// installed on the mux oligo table with its OligoTableSelectionListener, only the field
		// now points at the result table's model.
		itsResultListSelectionModel = getSelectionModel();
		itsResultListSelectionModel.addListSelectionListener(new ResultTableSelectionListener());
		itsMuxResultPanel.getTable().setSelectionModel(itsResultListSelectionModel);
		itsMuxResultPanel.getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		itsAllSearchStatusPanel = new BDSearchStatusPanel(itsAllSeqManager.getModel(), itsAllSeqManager.getRowHeaderModel(), false);
		itsSYBRSearchStatusPanel = new SYBRSearchStatusPanel(itsSYBRSeqManager.getModel(), itsSYBRSeqManager.getRowHeaderModel(), false);
		itsMethyLightSearchStatusPanel = new MethyLightSearchStatusPanel(itsMethyLightSeqManager.getModel(), itsMethyLightSeqManager.getRowHeaderModel(), false);
		itsSearchStatusPanel = itsAllSearchStatusPanel;
		itsBeaconPrimerPanel = new AssayPrimerPanel(itsBeaconOptPrimerManager.getModel());
		itsBeaconPrimerPanel.initTableHeaderRenderer();
		itsTQPrimerPanel = new AssayPrimerPanel(itsTaqManOptPrimerManager.getModel());
		itsTQPrimerPanel.initTableHeaderRenderer();
		itsFRETPrimerPanel = new AssayPrimerPanel(itsFRETOptPrimerManager.getModel());
		itsFRETPrimerPanel.initTableHeaderRenderer();
		itsAlphaPrimerPanel = new AssayPrimerPanel(itsAlphaOptPrimerManager.getModel());
		itsAlphaPrimerPanel.initTableHeaderRenderer();
		itsMethyLightPrimerPanel = new MethyLightAssayPrimerPanel(itsMethyLightOptPrimerManager.getModel());
		itsMethyLightPrimerPanel.initTableHeaderRenderer();

		//scorpion
		itsScorpionPrimerPanel = new AssayPrimerPanel(itsScorpionOptPrimerManager.getModel());
		itsScorpionPrimerPanel.initTableHeaderRenderer();


		itsBeaconPanel = new BeaconPanel(itsBeaconManager.getModel());
		itsBeaconPanel.initTableHeaderRenderer();
		itsTaqManPanel = new TaqManPanel(itsTaqManManager.getModel());
		itsTaqManPanel.initTableHeaderRenderer();
		itsFRETPanel = new FRETPanel(itsFRETManager.getModel());
		itsFRETPanel.initTableHeaderRenderer();
		itsAlphaProbePanel = new AlphaProbePanel(itsAlphaProbeManager.getModel());
		itsAlphaProbePanel.initTableHeaderRenderer();
		itsMethyLightPanel = new MethylTaqManPanel(itsMethyLightManager.getModel());
		itsMethyLightPanel.initTableHeaderRenderer();
		itsScorpionPanel = new ScorpionPanel(itsScorpionManager.getModel());

		// The selection model is set before initTableHeaderRenderer here, unlike the other assay
		// panels; it is needed because ScorpionSelectionListener reads the selected row.
		itsScorpionSelectionModel = getSelectionModel();
		itsScorpionSelectionModel.addListSelectionListener(new ScorpionSelectionListener());
		itsScorpionPanel.getTable().setSelectionModel(itsScorpionSelectionModel);
		itsScorpionPanel.getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		itsScorpionPanel.initTableHeaderRenderer();

		// show the full text of column 2 as tool tip of the hovered cell
		itsScorpionPanel.getTable().addMouseMotionListener(new java.awt.event.MouseMotionListener() {

			public void mouseMoved(MouseEvent event) {
				Object value;
				int colIndx, rowIndx;
				TableCellRenderer renderer;
				Component component;

				colIndx = itsScorpionPanel.getTable().columnAtPoint(event.getPoint());
				rowIndx = itsScorpionPanel.getTable().rowAtPoint(event.getPoint());
				// For a point outside the rows or columns, rowAtPoint and columnAtPoint return -1,
				// and that index is passed on as it is.
				renderer = itsScorpionPanel.getTable().getCellRenderer(rowIndx, colIndx);
				// The renderer component is shared by every cell the renderer paints, so the
				// tooltip set on it follows the hovered cell; other columns clear it so a stale
				// column-2 text is not shown elsewhere.
				component = renderer.getTableCellRendererComponent(itsScorpionPanel.getTable(), null, false, false, rowIndx, colIndx);
				if (colIndx == 2) {
					// Column 2 is cast to String, so its values must be strings or null for this
					// cast to succeed.
					value = itsScorpionPanel.getTable().getValueAt(rowIndx, colIndx);
					((JComponent) component).setToolTipText((String) value);
				} else {
					((JComponent) component).setToolTipText(null);
				}
			}

			public void mouseDragged(MouseEvent e) {
			}
		});

		itsCpGIslandPanel = new CpGIslandPanel(itsCpGIslandManager.getModel());
		itsCpGIslandSelectionModel = getSelectionModel();
		itsCpGIslandSelectionModel.addListSelectionListener(new CpGIslandSelectionListener());
		itsCpGIslandPanel.getTable().setSelectionModel(itsCpGIslandSelectionModel);
		itsCpGIslandPanel.getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		itsSnpPanel = new SnpPanel(itsFeatureManager.getModel());
		itsBlastPanel = new BlastPanel(itsBlastManager.getModel());
		// Same reuse of itsListSelectionModel as for the mux status table above; after this the
		// field refers to the blast table's model, not the mux status one.
		itsListSelectionModel = getSelectionModel();
		itsListSelectionModel.addListSelectionListener(new MethylTableSelectionListener());
		itsBlastPanel.getTable().setSelectionModel(itsListSelectionModel);
		itsBlastPanel.getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		itsMuxBlastManager = new BDBlastManager(this, true);
		itsMuxBlastPanel = new MuxBlastPanel(itsMuxBlastManager.getModel());

		itsTempRef = new ViewOligoPanel(this);
		itsViewOligoMethylightPanel = new ViewOligoMethylightPanel(this);
		itsViewOligoPanel = itsTempRef;

		// create the buttons and combo box
		itsBaseGroupTlgBtn = new JToggleButton(new ImageIcon("images/three10.gif"));
		itsStrandTglBtn = new JToggleButton(new ImageIcon("images/double.gif"));

		// Preselects 10 for the base grouping and single strand for the strand view; each button
		// group lets only one item be selected at a time.
		its10GrpRBtn = new PRadioButtonMenuItem("10");
		its3GrpRBtn = new PRadioButtonMenuItem("3");
		its10GrpRBtn.setSelected(true);
		itsSingleStrndRBtn = new PRadioButtonMenuItem("Single Strand");
		itsDblStrndRBtn = new PRadioButtonMenuItem("Double Strand");
		itsSingleStrndRBtn.setSelected(true);

		ButtonGroup baseGroupBtnGroup = new ButtonGroup();
		baseGroupBtnGroup.add(its3GrpRBtn);
		baseGroupBtnGroup.add(its10GrpRBtn);
		ButtonGroup strandBtnGroup = new ButtonGroup();
		strandBtnGroup.add(itsSingleStrndRBtn);
		strandBtnGroup.add(itsDblStrndRBtn);

		//put PrimerPanel and assay panels together in AssayPanel
		itsBeaconAssayPnl = new AssayPanel(itsBeaconPrimerPanel, itsBeaconPanel);
		itsTaqManAssayPnl = new AssayPanel(itsTQPrimerPanel, itsTaqManPanel);
		itsFRETAssayPnl = new AssayPanel(itsFRETPrimerPanel, itsFRETPanel);
		itsAlphaAssayPnl = new AssayPanel(itsAlphaPrimerPanel, itsAlphaProbePanel);
		///MethylTaqMan
		MethyLightAssayPrimerPanel TempMethylTaqManAssayPrimerPanel = new MethyLightAssayPrimerPanel(itsMethyLightOptPrimerManager.getModel());
		TempMethylTaqManAssayPrimerPanel.initTableHeaderRenderer();
		MethylTaqManPanel TempMETh = new MethylTaqManPanel(itsMethyLightManager.getModel());
		TempMETh.initTableHeaderRenderer();
		MethyLightAssayPrimerPanel TempMethylTaqManAssayPrimerPanel1 = new MethyLightAssayPrimerPanel(itsMethyLightOptPrimerManager.getModel());
		TempMethylTaqManAssayPrimerPanel1.initTableHeaderRenderer();
		MethylTaqManPanel TempMETh1 = new MethylTaqManPanel(itsMethyLightManager.getModel());
		TempMETh1.initTableHeaderRenderer();
		itsMethyLightAssayTabbedPanel = new MethyLightAssayTabbedPanel(this);
		// The shared field is pointed at the first MethyLight primer/probe pair while tab 0 is
		// built, then at the second pair for tab 1; the AssayPanel constructor is handed whatever
		// the field holds at that moment, so the order of these assignments decides which panels
		// land in which tab.
		itsMethyLightPrimerPanel = TempMethylTaqManAssayPrimerPanel;
		itsMethyLightPanel = TempMETh;
		AssayPanel MethylAssayPnl = new AssayPanel(itsMethyLightPrimerPanel, itsMethyLightPanel);
		itsMethyLightAssayTabbedPanel.setMethyLightAssayPanel(MethylAssayPnl, 0);
		itsMethyLightPrimerPanel = TempMethylTaqManAssayPrimerPanel1;
		itsMethyLightPanel = TempMETh1;
		AssayPanel MethylAssayPnl1 = new AssayPanel(itsMethyLightPrimerPanel, itsMethyLightPanel);
		itsMethyLightAssayTabbedPanel.setMethyLightAssayPanel(MethylAssayPnl1, 1);
		itsMethyLightAssayPnl = MethylAssayPnl;


		// Leaves the MethyLight fields on the tab-0 pair again, matching itsMethyLightAssayPnl;
		// the mouse listeners registered further down attach only to the table of whichever panel
		// these fields hold here, so the tab-1 tables get none of them.
		itsMethyLightPanel = TempMETh;
		itsMethyLightPrimerPanel = TempMethylTaqManAssayPrimerPanel;

		itsScorpionAssayPnl = new AssayPanel(itsScorpionPrimerPanel, itsScorpionPanel);

		itsSYBRPanel = new SYBRGreenPrimerPanel(itsSYBRGreenManager.getModel());
		itsSYBRPanel.initTableHeaderRenderer();

		/* finally, initialize the manager references */
		searchStatusModel.addDependantModel(itsSeqViewPanel.getModel());
		SYBRSearchStatusModel.addDependantModel(itsSYBRSeqViewPanel.getModel());
		methylightSearchStatusModel.addDependantModel(itsMethyLightSeqViewPanel.getModel());
		// The feature, TaqMan and FRET managers below receive this all-sequence status table, not
		// the SYBR or MethyLight ones.
		itsSearchStatusTbl = itsSearchStatusPanel.getTable();

		itsBeaconOptPrimerManager.setAssayPanel(itsBeaconAssayPnl);
		itsTaqManOptPrimerManager.setAssayPanel(itsTaqManAssayPnl);
		itsFRETOptPrimerManager.setAssayPanel(itsFRETAssayPnl);
		itsAlphaOptPrimerManager.setAssayPanel(itsAlphaAssayPnl);
		itsMethyLightOptPrimerManager.setAssayPanel(itsMethyLightAssayPnl);
		itsScorpionOptPrimerManager.setAssayPanel(itsScorpionAssayPnl);
		itsSYBRGreenManager.setOligoPanel(itsSYBRPanel);
		itsBeaconManager.setAssayPanel(itsBeaconAssayPnl);
		itsFRETManager.setAssayPanel(itsFRETAssayPnl);
		itsTaqManManager.setAssayPanel(itsTaqManAssayPnl);
		itsAlphaProbeManager.setAssayPanel(itsAlphaAssayPnl);
		itsMethyLightManager.setAssayPanel(itsMethyLightAssayPnl);
		itsScorpionManager.setAssayPanel(itsScorpionAssayPnl);

		// All three sequence managers share one ViewOligoPanel; itsViewOligoMethylightPanel is not
		// handed to any of them here.
		itsAllSeqManager.setViewOligoPanel(itsViewOligoPanel);
		itsSYBRSeqManager.setViewOligoPanel(itsViewOligoPanel);
		itsMethyLightSeqManager.setViewOligoPanel(itsViewOligoPanel);
		itsFeatureManager.setSeqInfoTable(itsSearchStatusTbl);
		itsTaqManManager.setSeqInfoTable(itsSearchStatusTbl);
		itsFRETManager.setSeqInfoTable(itsSearchStatusTbl);

		// create the seq view layout
		createSeqViewLayout();

		//create the Results panel layout
		setResultViewLayout();

		// register the listener
		TableMouseAdapter adapter = new TableMouseAdapter();
		// The mux blast table gets its own adapter type; every other table shares the one adapter
		// instance.
		MuxTableMouseAdapter muxAdapter = new MuxTableMouseAdapter();

		itsSearchStatusTbl.addMouseListener(adapter);
		itsSearchStatusTbl.addMouseMotionListener(adapter);
		itsSYBRSearchStatusPanel.getTable().addMouseListener(adapter);
		itsSYBRSearchStatusPanel.getTable().addMouseMotionListener(adapter);

		itsMethyLightSearchStatusPanel.getTable().addMouseListener(adapter);
		itsMethyLightSearchStatusPanel.getTable().addMouseMotionListener(adapter);
		itsMethyLightResultsPanel.getTable().addMouseListener(adapter);
		itsMethyLightResultsPanel.getTable().addMouseMotionListener(adapter);
		//blast
		itsBlastPanel.getTable().addMouseListener(adapter);
		itsBlastPanel.getTable().addMouseMotionListener(adapter);
		itsMuxBlastPanel.getTable().addMouseListener(muxAdapter);
		itsMuxBlastPanel.getTable().addMouseMotionListener(muxAdapter);

		itsTaqManPanel.getTable().addMouseListener(adapter);
		itsTaqManPanel.getTable().addMouseMotionListener(adapter);
		itsBeaconPanel.getTable().addMouseListener(adapter);
		itsBeaconPanel.getTable().addMouseMotionListener(adapter);
		itsFRETPanel.getTable().addMouseListener(adapter);
		itsFRETPanel.getTable().addMouseMotionListener(adapter);
		itsMethyLightPanel.getTable().addMouseListener(adapter);
		itsMethyLightPanel.getTable().addMouseMotionListener(adapter);
		//scorpion
		itsScorpionPanel.getTable().addMouseListener(adapter);
		itsScorpionPanel.getTable().addMouseMotionListener(adapter);
		// The order of items added here is the order shown in the mode selector.
		itsDesignOptCmbBox = new JComboBox();
		itsDesignOptCmbBox.addItem(BDMenuBundle.getValue("BEACON_MODE"));
		itsDesignOptCmbBox.addItem(BDMenuBundle.getValue("FRET_MODE"));
		itsDesignOptCmbBox.addItem(BDMenuBundle.getValue("METHYLIGHT_TAQMAN_MODE"));
		itsDesignOptCmbBox.addItem(BDMenuBundle.getValue("SCORPION_MODE"));
		itsDesignOptCmbBox.addItem(BDMenuBundle.getValue("SYBRGREEN_MODE"));
		itsDesignOptCmbBox.addItem(BDMenuBundle.getValue("TAQMAN_MODE"));

		// add tool tip and drop any existing item listeners
		itsDesignOptCmbBox.setToolTipText(MSGBundle.getValue("MODE_TOOLTIP"));
		// Removing any item listeners already on the box before adding ModeChangeListener leaves
		// that listener as the only one, so each mode change is handled once.
		ItemListener l[] = itsDesignOptCmbBox.getItemListeners();
		for (int i = 0; i < l.length; i++) {
			itsDesignOptCmbBox.removeItemListener(l[i]);
		}

		// register mode change listener
		itsDesignOptCmbBox.addItemListener(new ModeChangeListener());

		// add mouse listener for status bar messages
		itsDesignOptCmbBox.addMouseListener(itsStatusBarListener);
		// limit the combo box width to its longest expected label
		int textWidth = itsDesignOptCmbBox.getFontMetrics(itsDesignOptCmbBox.getFont()).stringWidth("TaqMan       Design");
		itsDesignOptCmbBox.setMaximumSize(new Dimension(textWidth + 55, 20));
	}

	/**
	 * Loads the detail results for the selected mux set each time the result-table selection
	 * changes.
	 */
	private class ResultTableSelectionListener implements ListSelectionListener {

		public void valueChanged(ListSelectionEvent e) {
			// Fires on every selection event, including those where getValueIsAdjusting() is true,
			// so the load may run more than once per click.
			loadSelectedSetDetailResults();
		}
	}

	/**
	 * Refreshes the sequence/strand tab contents whenever the MethyLight result-table selection
	 * changes.
	 */
	private class MethylResultTableSelectionListener implements ListSelectionListener {

		public void valueChanged(ListSelectionEvent e) {
			loadSelectedSeqStrandTabContents();

		}
	}

	//scorpion
	private class ScorpionSelectionListener implements ListSelectionListener {

		public void valueChanged(ListSelectionEvent event) {
			// On an empty table the button keeps whatever enabled state it had, because neither
			// branch runs.
			if (itsScorpionPanel.getTable().getRowCount() > 0) {
				// getSelectedRow() gives -1 when nothing is selected, and that falls to the
				// disabling branch.
				if(itsScorpionPanel.getTable().getSelectedRow() == 1 || itsScorpionPanel.getTable().getSelectedRow() == 3 )
					itsScorpionAssayPnl.getViewScorpionBtn().setEnabled(true);
				else
					itsScorpionAssayPnl.getViewScorpionBtn().setEnabled(false);
			}
		}
	}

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
					aTopSplitPane.setDividerLocation(CommonUtils.getScreenSize2(.5,false));
				// updateState flips the grouping and reports the result. True means ten-group is
				// now shown, and both the radio items and the toggle button are set from this one
				// value.
				boolean isGrpUpdated = itsViewOligoPanel.updateState();
				// Mode 8 is the mode the MethyLight mode action switches to. In that mode the
				// second view to keep in step is itsTempRef. In every other mode it is the
				// MethyLight panel.
				if (itsApp.getAppMode() == IAppParameters.METHYLIGHT_TAQMAN_MODE )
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
					aTopSplitPane.setDividerLocation(CommonUtils.getScreenSize2(.5,false));
				// The result is true when double strand is now shown. It drives the radio items
				// and the toggle button together.
				boolean isStrandUpdated = itsViewOligoPanel.updateStarand();
				if (itsApp.getAppMode() == IAppParameters.METHYLIGHT_TAQMAN_MODE )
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
					aTopSplitPane.setDividerLocation(CommonUtils.getScreenSize2(1.0,false));
					itsViewSeqMenuItem.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
					isSeqPaneVisible = false;
				}
				else
				{
					aTopSplitPane.setDividerLocation(CommonUtils.getScreenSize2(.5,false));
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
					itsViewOligoPanel.setHomologyState(isCHomologyVisible);
					itsViewOligoPanel.updatePopUpMenu();
					itsViewOligoPanel.repaint();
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
					itsViewOligoPanel.setTemplateState(isTemplateVisible);
					itsViewOligoPanel.updatePopUpMenu();
					itsViewOligoPanel.repaint();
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
				switchToMode(IAppParameters.TAQMAN_MODE);
			}
		};

		itsMethyLightModeAction = new AbstractAction(BDMenuBundle.getValue("METHYLIGHT_TAQMAN_MODE"), 
				new ImageIcon("")){

				public void actionPerformed(ActionEvent e)
				{
					switchToMode(IAppParameters.METHYLIGHT_TAQMAN_MODE);
				}
		};


		itsScorpionModeAction = new AbstractAction(BDMenuBundle.getValue("SCORPION_MODE"), 
																  new ImageIcon("")){
			public void actionPerformed(ActionEvent e)
			{
				switchToMode(IAppParameters.SCORPION_MODE);
			}
		};

		itsBeaconModeAction = new AbstractAction(BDMenuBundle.getValue("BEACON_MODE"), 
				new ImageIcon("")){

			public void actionPerformed(ActionEvent e)
			{
				switchToMode(IAppParameters.BEACON_MODE);
			}
		};


		itsAlphaScreenModeAction = new AbstractAction(BDMenuBundle.getValue("ALPHASCREEN_MODE"), 
								  new ImageIcon("")){
			public void actionPerformed(ActionEvent e)
			{
				switchToMode(IAppParameters.ALPHA_MODE);
			}
		};

		itsFRETModeAction = new AbstractAction(BDMenuBundle.getValue("FRET_MODE"), 
												  new ImageIcon("")){
			public void actionPerformed(ActionEvent e)
			{
				switchToMode(IAppParameters.FRET_MODE);
			}
		};

		itsSYBRGreenModeAction = new AbstractAction(BDMenuBundle.getValue("SYBRGREEN_MODE"), 
				new ImageIcon(""))
		{
			public void actionPerformed(ActionEvent e)
			{
				switchToMode(IAppParameters.SYBRGREEN_MODE);
			}
		};

		// Primer Search Actions
		ImageIcon nasbaPrimerSearch = new ImageIcon(itsImageLoader
									.getResource("images/NASBAPrimer.gif"));
		itsNASBAPrimerSearchAction = new AbstractAction(BDMenuBundle.getValue("NASBA_PRIMER_SEARCH"), nasbaPrimerSearch)
		{
			public void actionPerformed(ActionEvent e)
			{
				itsPrimerManager.search(IAppParameters.NASBA_PRIMER_SEARCH);
			}
		};
		ImageIcon primerSearch = new ImageIcon(itsImageLoader.getResource("images/Primer.gif"));
		itsPrimerSearchActionFromMenuBar = new AbstractAction(BDMenuBundle.getValue("STANDARD_PRIMER_SEARCH"),primerSearch )
		{
			public void actionPerformed(ActionEvent e)
			{
				itsPrimerManager.search(IAppParameters.DEFAULT_PRIMER_SEARCH);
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
				if (itsApp.getAppMode() == IAppParameters.BEACON_MODE)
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
					itsBeaconOptPrimerManager.addManualPrimer(IAppParameters.NASBA_PRIMER_EVAL);
				}
		 };
		 ImageIcon addPrimerMenuIcon = new ImageIcon(itsImageLoader.getResource("images/AddPrimer.gif"));
		 itsManualPrimerActionFromMenuBar = new AbstractAction(BDMenuBundle.getValue("STANDARD_PRIMER_SEARCH"),addPrimerMenuIcon )
		 {
				public void actionPerformed(ActionEvent e)
				{
					itsBeaconOptPrimerManager.addManualPrimer(IAppParameters.STANDARD_PRIMER_EVAL);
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
				itsTaqManManager.search(IAppParameters.DEFAULT_OLIGO_ANALYSIS);
			}
		};

		ImageIcon muxTaqManSearch = new ImageIcon(itsImageLoader
											.getResource("images/Taqman_Standard_Set.gif"));
		itsMuxTaqManSearchAction = new AbstractAction(BDMenuBundle.getValue("STANDARD_TAQMAN_SEARCH"), muxTaqManSearch)
		{

					public void actionPerformed(ActionEvent e)
					{
						// The boolean passed to the multiplex TaqMan search is false only when
						// itsSelectedSeqInfoFor is GENERAL_DEFAULT_MODE, and true otherwise.
						if (itsSelectedSeqInfoFor == IAppParameters.GENERAL_DEFAULT_MODE){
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
				if (itsSelectedSeqInfoFor == IAppParameters.GENERAL_DEFAULT_MODE){
					// Same rule as the toolbar action, with 11 passed first to match the standard
					// TaqMan search of the single manager.
					itsMuxTaqManManager.search(IAppParameters.DEFAULT_OLIGO_ANALYSIS,false);
				}
				else
					itsMuxTaqManManager.search(IAppParameters.DEFAULT_OLIGO_ANALYSIS,true);
			}
		};

	// TaqMan LNA  Search Action
		ImageIcon lnaTaqManSearch = new ImageIcon(itsImageLoader
				.getResource("images/LNATaqman.gif"));
		 itsLNATaqManSearchAction = new AbstractAction(BDMenuBundle.getValue("LNA_TAQMAN_SEARCH"), lnaTaqManSearch)
		{
			public void actionPerformed(ActionEvent e)
			{
				itsTaqManManager.search(IAppParameters.LNA_SEARCH);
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
				if (itsSelectedSeqInfoFor == IAppParameters.GENERAL_DEFAULT_MODE){
					itsMuxTaqManManager.search(IAppParameters.LNA_SEARCH,false);
				}
				else
					itsMuxTaqManManager.search(IAppParameters.LNA_SEARCH,true);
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
				itsTaqManManager.manaulTaqManSearch(IAppParameters.LNA_EVAL);
			}
		};

		// ManualTaqMan Action for standard primer
		ImageIcon taqManAddForMenBar = new ImageIcon(itsImageLoader
				.getResource("images/TaqManAdd.gif"));
		itsManualTaqManActionFromMenuBar = new AbstractAction(MenuBundle.getValue("STANDARD_MANUAL_TAQMAN"), taqManAddForMenBar)
		{
			public void actionPerformed(ActionEvent e)
			{
				itsTaqManManager.manaulTaqManSearch(IAppParameters.DEFAULT_OLIGO_ANALYSIS);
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
					arrString = CommonUtils.replaceAllOccurrences(arrString, "[", "");
					arrString = CommonUtils.replaceAllOccurrences(arrString, "]", "");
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
				if (itsSelectedSeqInfoFor == IAppParameters.GENERAL_DEFAULT_MODE){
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
				if (itsSelectedSeqInfoFor == IAppParameters.GENERAL_DEFAULT_MODE){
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
					} else if( (itsCpGIslandPanel.getTable().getRowCount() != 0) && !(searchedStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]) || searchedStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])) ) {
						itsViewOligoMethylightPanel.getSeqTabPane().setEnabledAt(0, true);
					} else {
						// Islands remain but the status is SEARCH_STATUS[NOT_PERF] or SEARCH_STATUS[NOT_FOUND].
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
										.setSelectedTab(IAppParameters.ME_SENSE_STRAND);

							} else {
								itsViewOligoMethylightPanel
										.setSelectedTab(IAppParameters.ME_ANTI_SENSE_STRAND);
							}
						} else if (itsViewOligoMethylightPanel
								.getSeqTabPane().getSelectedIndex() == 1) {
							if (itsViewOligoMethylightPanel
									.getMethylatedTabPane().getSelectedIndex() == 0) {
								itsViewOligoMethylightPanel
										.setSelectedTab(IAppParameters.UM_SENSE_STRAND);

							} else {
								itsViewOligoMethylightPanel
										.setSelectedTab(IAppParameters.UM_ANTI_SENSE_STRAND);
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
					if (itsApp.getAppMode() == IAppParameters.TAQMAN_MODE){
						if(  itsSeqInfoTabPane.getSelectedIndex() == GUIConstants.MUX_STATUS_TAB){
							((BDBlastManager)itsBlastManager).blastSearchPrimer(IBlastDataModel.BLAST_PRIMER_PAIR,true);
						}
						else
							((BDBlastManager)itsBlastManager).blastSearchPrimer(IBlastDataModel.BLAST_PRIMER_PAIR);
					}
					else
						((BDBlastManager)itsBlastManager).blastSearchPrimer(IBlastDataModel.BLAST_PRIMER_PAIR);
				}
		 };
	// Amplicon Blast Action	

		itsAmpliconBlastAction = new AbstractAction(MenuBundle.getValue("AMPLICON_BLAST"),new ImageIcon(itsImageLoader.getResource("images/AmpBlast.gif")))
		{
				public  void actionPerformed(ActionEvent e)
				{
					// The same mode 1 and tab 2 rule as the primer pair blast, for blast type 101.
					if (itsApp.getAppMode() == IAppParameters.TAQMAN_MODE){
						if(  itsSeqInfoTabPane.getSelectedIndex() == GUIConstants.MUX_STATUS_TAB){
							((BDBlastManager)itsBlastManager).blastSearchPrimer(IBlastDataModel.BLAST_AMPLICON,true);
						}
						else
							((BDBlastManager)itsBlastManager).blastSearchPrimer(IBlastDataModel.BLAST_AMPLICON);
					}
					else
						((BDBlastManager)itsBlastManager).blastSearchPrimer(IBlastDataModel.BLAST_AMPLICON);
				}
		};
	// Generic Probe Blast action

		itsProbeBlastAction = new AbstractAction(MenuBundle.getValue("PROBE_BLAST"))
		{
				public void actionPerformed(ActionEvent e)
				{
					((BDBlastManager)itsBlastManager).blastSearchPrimer(IBlastDataModel.BLAST_PROBE);
				}
		};

		// Beacon probe Blast for Beacon Mode
		itsBeaconProbeBlastAction = new AbstractAction(MenuBundle.getValue("PROBE_BLAST"),new ImageIcon(itsImageLoader.getResource("images/ProbeBlast.gif")))
		{
				public void actionPerformed(ActionEvent e)
				{
					((BDBlastManager)itsBlastManager).blastSearchPrimer(IBlastDataModel.BLAST_PROBE);
				}
		};

		// Taqman probe Blast for Taqman Mode
		itsTaqManProbeBlastAction = new AbstractAction(MenuBundle.getValue("PROBE_BLAST"),new ImageIcon(itsImageLoader.getResource("images/ProbeBlast.gif")))
		{
				public void actionPerformed(ActionEvent e)
				{
					// The same mode 1 and tab 2 rule, for blast type 103.
					if (itsApp.getAppMode() == IAppParameters.TAQMAN_MODE){
						if(  itsSeqInfoTabPane.getSelectedIndex() == GUIConstants.MUX_STATUS_TAB){
							((BDBlastManager)itsBlastManager).blastSearchPrimer(IBlastDataModel.BLAST_PROBE,true);
						}
						else
							((BDBlastManager)itsBlastManager).blastSearchPrimer(IBlastDataModel.BLAST_PROBE);
					}
					else
						((BDBlastManager)itsBlastManager).blastSearchPrimer(IBlastDataModel.BLAST_PROBE);
				}
		};

		// Fret probe Blast 
		itsFRETProbeBlastAction = new AbstractAction(MenuBundle.getValue("PROBE_BLAST"),new ImageIcon(itsImageLoader.getResource("images/ProbeBlast.gif")))
		{
				public void actionPerformed(ActionEvent e)
				{
					((BDBlastManager)itsBlastManager).blastSearchPrimer(IBlastDataModel.BLAST_PROBE);
				}
		};
		// Methylight probe Blast is the same as Fret Probe action
		itsMethyLightProbeBlastAction = new AbstractAction(MenuBundle.getValue("METHYL_PROBE_BLAST"),new ImageIcon(itsImageLoader.getResource("images/ProbeBlast.gif")))
		{
				public void actionPerformed(ActionEvent e)
				{
					((BDBlastManager)itsBlastManager).blastSearchPrimer(IBlastDataModel.BLAST_PROBE);
				}
		};

		itsScorpionBlastAction = new AbstractAction(MenuBundle.getValue("PROBE_BLAST"),new ImageIcon(itsImageLoader.getResource("images/ProbeBlast.gif")))
		{
				public void actionPerformed(ActionEvent e)
				{
					((BDBlastManager)itsBlastManager).blastSearchPrimer(IBlastDataModel.BLAST_PROBE);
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
					((BDBlastManager)itsBlastManager).showMethylCHomology(IAppParameters.ME_SENSE_STRAND);
				}
		};
	// Cross homology for Converted Anti Sense Strand

		itsAntiStrandCrossHomologyAction = new AbstractAction(BDMenuBundle.getValue("CONVERTED_ANTISENSE_STRAND"))
		{
				public void actionPerformed(ActionEvent e)
				{
					((BDBlastManager)itsBlastManager).showMethylCHomology(IAppParameters.ME_ANTI_SENSE_STRAND);
				}
		};
	// Cross Homology for  Methylated Sense Strand
		itsMethylSenseCHomologyAction = new AbstractAction(BDMenuBundle.getValue("METHYL_SENSE_STRAND"))
		{
				public void actionPerformed(ActionEvent e)
				{
					((BDBlastManager)itsBlastManager).showMethylCHomology(IAppParameters.ME_SENSE_STRAND);
				}
		};
	// Cross Homology for methylated Anti Sense Strand
	itsMethylAntiSenseCHomologyAction = new AbstractAction(BDMenuBundle.getValue("METHYL_ANTISENSE_STRAND"))
	{
			public void actionPerformed(ActionEvent e)
			{
				((BDBlastManager)itsBlastManager).showMethylCHomology(IAppParameters.ME_ANTI_SENSE_STRAND);	
			}
	};

	// Cross Homology for Un-Methylated Sense Strand
		itsUnmethylSenseCHomologyAction = new AbstractAction(BDMenuBundle.getValue("UNMETHYL_SENSE_STRAND"))
		{
				public void actionPerformed(ActionEvent e)
				{
					((BDBlastManager)itsBlastManager).showMethylCHomology(IAppParameters.UM_SENSE_STRAND);
				}
		};
	// Cross Homology for Un-Methylated Anti Sense Strand
		itsUnmethylAntiSenseCHomologyAction = new AbstractAction(BDMenuBundle.getValue("UNMETHYL_ANTISENSE_STRAND"))
		{
				public void actionPerformed(ActionEvent e)
				{
					((BDBlastManager)itsBlastManager).showMethylCHomology(IAppParameters.UM_ANTI_SENSE_STRAND);
				}
		};
	 // Cross Homology for Untreated Sense Strand
		itsUntreatedSenseCHomologyAction = new AbstractAction(BDMenuBundle.getValue("UNTREATED_SENSE_STRAND"))
		{
				public void actionPerformed(ActionEvent e)
				{
					((BDBlastManager)itsBlastManager).showMethylCHomology(IAppParameters.UT_SENSE_STRAND);
				}
		};
	// Cross Homology for Untreated Anti Sense Strand
		itsUntreatedAntiSenseCHomologyAction = new AbstractAction(BDMenuBundle.getValue("UNTREATED_ANTISENSE_STRAND"))
		{
				public void actionPerformed(ActionEvent e)
				{
					((BDBlastManager)itsBlastManager).showMethylCHomology(IAppParameters.UT_ANTI_SENSE_STRAND);
				}
		};
		// Amplicon Blast details

		itsBlastDetailAmplicon = new AbstractAction(MenuBundle.getValue("AMPLICON_BLAST_DETAIL"))
		{
				public void  actionPerformed(ActionEvent e)
				{
					// The blast type codes match the blast actions above: 101 amplicon, 102 primer
					// pair, 103 probe, and 100 for the sequence detail actions.
					itsBlastManager.export(IBlastDataModel.BLAST_AMPLICON);
				}
		};

		// Primer Pair Blast details
		itsBlastDetailPrimer = new AbstractAction(MenuBundle.getValue("PRIMER_BLAST_DETAIL"))
		{
				public void actionPerformed(ActionEvent e)
				{
						itsBlastManager.export(IBlastDataModel.BLAST_PRIMER_PAIR);
				}
		};
		// Probe Blast details for Normal Sequence; reads the selection but exports nothing
		itsBlastDetailProbe = new AbstractAction(MenuBundle.getValue("PROBE_BLAST_DETAIL"))
		{
				public void actionPerformed(ActionEvent e)
				{
					int blastType = IBlastDataModel.BLAST_PROBE;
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
					itsBlastManager.export(IBlastDataModel.BLAST_BEACON_PROBE);
				}
		};
		// Taqman Probe Blast details for Normal Sequence ProbeDetail
		itsBlastDetailTaqManProbe = new AbstractAction(MenuBundle.getValue("PROBE_BLAST_DETAIL"))
		{
				public void actionPerformed(ActionEvent e)
				{
					itsBlastManager.export(IBlastDataModel.BLAST_TAQMAN_PROBE);
				}
		};
		// FRET Probe Blast details for Normal Sequence ProbeDetail
		itsBlastDetailFRETProbe = new AbstractAction(MenuBundle.getValue("PROBE_BLAST_DETAIL"))
		{
				public void actionPerformed(ActionEvent e)
				{
					itsBlastManager.export(IBlastDataModel.BLAST_FRET_PROBE);
				}
		};

		// MethylLight Probe Blast Details for normal  sequence

		itsBlastDetailMethyLightProbe = new AbstractAction(MenuBundle.getValue("METHYLIGHT_PROBE_BLAST_DETAIL"))
		{
				public void actionPerformed(ActionEvent e)
				{
					itsBlastManager.export(IBlastDataModel.BLAST_METHYLIGHT_PROBE);
				}
		};

			// Scorpion Probe Blast Details for Normal Sequence

		itsBlastDetailScorpionProbe = new AbstractAction(MenuBundle.getValue("PROBE_BLAST_DETAIL"))
		{
			public void actionPerformed(ActionEvent e)
			{
				itsBlastManager.export(IBlastDataModel.BLAST_SCORPION_PROBE);
			}
		};

		// Sequence Blast details for Normal Sequence
		itsBlastDetailSequence = new AbstractAction(MenuBundle.getValue("SEQ_BLAST_DETAIL"))
		{
				public void actionPerformed(ActionEvent e)
				{
					itsBlastManager.export(IBlastDataModel.BLAST_COMPLETE_SEQUENCE);
				}
		};

		// Converted Sense Strand details
		itsBlastDetailSenseStrand = new AbstractAction(BDMenuBundle.getValue("CONVERTED_SENSE_STRAND"))
		{
				public void actionPerformed(ActionEvent e)
				{
					((BDBlastManager)itsBlastManager).export(IBlastDataModel.BLAST_COMPLETE_SEQUENCE,IAppParameters.ME_SENSE_STRAND);
				}
		};

		// Converted Anti Sense Strand details
		itsBlastDetailAntiStrand = new AbstractAction(BDMenuBundle.getValue("CONVERTED_ANTISENSE_STRAND"))
		{
				public void actionPerformed(ActionEvent e)
				{
					((BDBlastManager)itsBlastManager).export(IBlastDataModel.BLAST_COMPLETE_SEQUENCE,IAppParameters.ME_ANTI_SENSE_STRAND);
				}
		};
	// Methyl Sense details for Normal Sequence

		itsBlastDetailMethylSense = new AbstractAction(BDMenuBundle.getValue("METHYL_SENSE_STRAND"))
		{
				public void actionPerformed(ActionEvent e)
				{
					((BDBlastManager)itsBlastManager).export(IBlastDataModel.BLAST_COMPLETE_SEQUENCE,IAppParameters.ME_SENSE_STRAND);
				}
		};

		// Meth Anti Sense
		itsBlastDetailMethylAntiSense = new AbstractAction(BDMenuBundle.getValue("METHYL_ANTISENSE_STRAND"))
		{
				public void actionPerformed(ActionEvent e)
				{
					((BDBlastManager)itsBlastManager).export(IBlastDataModel.BLAST_COMPLETE_SEQUENCE,IAppParameters.ME_ANTI_SENSE_STRAND);
				}
		};

		// Un Methy Sense 
		itsBlastDetailUnmethylSense = new AbstractAction(BDMenuBundle.getValue("UNMETHYL_SENSE_STRAND"))
		{
				public void actionPerformed(ActionEvent e)
				{
					((BDBlastManager)itsBlastManager).export(IBlastDataModel.BLAST_COMPLETE_SEQUENCE,IAppParameters.UM_SENSE_STRAND);
				}
		};
		// Un Methy Anti Sense 

		itsBlastDetailUnmethylAntiSense = new AbstractAction(BDMenuBundle.getValue("UNMETHYL_ANTISENSE_STRAND"))
		{
				public void actionPerformed(ActionEvent e)
				{
					((BDBlastManager)itsBlastManager).export(IBlastDataModel.BLAST_COMPLETE_SEQUENCE,IAppParameters.UM_ANTI_SENSE_STRAND);
				}
		};
		// Un  Converted  Sense details for Normal Sequence
		itsBlastDetailUntreatedSense = new AbstractAction(BDMenuBundle.getValue("UNTREATED_SENSE_STRAND"))
		{
				public void actionPerformed(ActionEvent e)
				{
					((BDBlastManager)itsBlastManager).export(IBlastDataModel.BLAST_COMPLETE_SEQUENCE,IAppParameters.UT_SENSE_STRAND);
				}
		};

		// Un Converted Anti Sense Strand Details for Normal Sequence 

		itsBlastDetailUntreatedAntiSense = new AbstractAction(BDMenuBundle.getValue("UNTREATED_ANTISENSE_STRAND"))
		{
				public void actionPerformed(ActionEvent e)
				{
					((BDBlastManager)itsBlastManager).export(IBlastDataModel.BLAST_COMPLETE_SEQUENCE,IAppParameters.UT_ANTI_SENSE_STRAND);
				}
		};
	//  Blast Details for Probe for Methylated Sense  Strand	
	itsMSenseBlastDetailMethyLightProbe = new AbstractAction(MenuBundle.getValue("METHYLIGHT_PROBE_BLAST_DETAIL"))
	{
			public void actionPerformed(ActionEvent e)
			{
				((BDBlastManager)itsBlastManager).export(IBlastDataModel.BLAST_METHYLIGHT_PROBE,IAppParameters.ME_SENSE_STRAND);
			}
	};

	// Blast Details for Amplicon  for Methylated Sense  Strand	
	itsMSenseBlastDetailAmplicon = new AbstractAction(MenuBundle.getValue("AMPLICON_BLAST_DETAIL"))
	{
			public void actionPerformed(ActionEvent e)
			{
				((BDBlastManager)itsBlastManager).export(IBlastDataModel.BLAST_AMPLICON,IAppParameters.ME_SENSE_STRAND);
			}
	};
	// Blast details for Primer Pair for Methylated Sense Strand
	itsMSenseBlastDetailPrimer = new AbstractAction(MenuBundle.getValue("PRIMER_BLAST_DETAIL"))
	{
			public void actionPerformed(ActionEvent e)
			{
				((BDBlastManager)itsBlastManager).export(IBlastDataModel.BLAST_PRIMER_PAIR,IAppParameters.ME_SENSE_STRAND);
			}
	};
	// Blast Details for Sequence for  Methylated Sense  Strand	
	itsMSenseBlastDetailSequence = new AbstractAction(MenuBundle.getValue("SEQ_BLAST_DETAIL"))
	{
			public void actionPerformed(ActionEvent e)
			{
				((BDBlastManager)itsBlastManager).export(IBlastDataModel.BLAST_COMPLETE_SEQUENCE,IAppParameters.ME_SENSE_STRAND);
			}
	};
	//  Blast Details for Probe for Methylated Anti Sense  Strand	
	itsMAntiSenseBlastDetailMethyLightProbe = new AbstractAction(MenuBundle.getValue("METHYLIGHT_PROBE_BLAST_DETAIL"))
	{
			public void actionPerformed(ActionEvent e)
			{
				((BDBlastManager)itsBlastManager).export(IBlastDataModel.BLAST_METHYLIGHT_PROBE,IAppParameters.ME_ANTI_SENSE_STRAND);
			}
	};

	// Blast Details for Amplicon  for Methylated Anti Sense  Strand	
	itsMAntiSenseBlastDetailAmplicon = new AbstractAction(MenuBundle.getValue("AMPLICON_BLAST_DETAIL"))
	{
			public void actionPerformed(ActionEvent e)
			{
				((BDBlastManager)itsBlastManager).export(IBlastDataModel.BLAST_AMPLICON,IAppParameters.ME_ANTI_SENSE_STRAND);
			}
	};
	// Blast details for Methylated Anti-Sense Primer Pair

	itsMAntiSenseBlastDetailPrimer = new AbstractAction(MenuBundle.getValue("PRIMER_BLAST_DETAIL"))
	{
			public void actionPerformed(ActionEvent e)
			{
				((BDBlastManager)itsBlastManager).export(IBlastDataModel.BLAST_PRIMER_PAIR,IAppParameters.ME_ANTI_SENSE_STRAND);
			}
	};

	// Blast details for Sequence Anti Sense Strand
	itsMAntiSenseBlastDetailSequence = new AbstractAction(MenuBundle.getValue("SEQ_BLAST_DETAIL"))
	{
			public void actionPerformed(ActionEvent e)
			{
				((BDBlastManager)itsBlastManager).export(IBlastDataModel.BLAST_COMPLETE_SEQUENCE,IAppParameters.ME_ANTI_SENSE_STRAND);
			}
	};

	// Un-Methylated Sense Strand Blast for MethyLight Probe
	itsUMSenseBlastDetailMethyLightProbe = new AbstractAction(MenuBundle.getValue("METHYLIGHT_PROBE_BLAST_DETAIL"))
	{
			public void actionPerformed(ActionEvent e)
			{
				((BDBlastManager)itsBlastManager).export(IBlastDataModel.BLAST_METHYLIGHT_PROBE,IAppParameters.UM_SENSE_STRAND);
			}
	};

	itsUMSenseBlastDetailAmplicon = new AbstractAction(MenuBundle.getValue("AMPLICON_BLAST_DETAIL"))
	{
			public void actionPerformed(ActionEvent e)
			{
				((BDBlastManager)itsBlastManager).export(IBlastDataModel.BLAST_AMPLICON,IAppParameters.UM_SENSE_STRAND);
			}
	};
	// Blast Details for Primer Pairs of Un-Methylated Sense Strand


	itsUMSenseBlastDetailPrimer = new AbstractAction(MenuBundle.getValue("PRIMER_BLAST_DETAIL"))
	{
			public void actionPerformed(ActionEvent e)
			{
				((BDBlastManager)itsBlastManager).export(IBlastDataModel.BLAST_PRIMER_PAIR,IAppParameters.UM_SENSE_STRAND);
			}
	};

	// Blast details for Un-Methylated Sense Strand
	itsUMSenseBlastDetailSequence = new AbstractAction(MenuBundle.getValue("SEQ_BLAST_DETAIL"))
	{
			public void actionPerformed(ActionEvent e)
			{
				((BDBlastManager)itsBlastManager).export(IBlastDataModel.BLAST_COMPLETE_SEQUENCE,IAppParameters.UM_SENSE_STRAND);
			}
	};

	// Un-Methylated Anti-Sense Strand Blast for MethyLight Probe
	itsUMAntiSenseBlastDetailMethyLightProbe = new AbstractAction(MenuBundle.getValue("METHYLIGHT_PROBE_BLAST_DETAIL"))
	{
			public void actionPerformed(ActionEvent e)
			{
				((BDBlastManager)itsBlastManager).export(IBlastDataModel.BLAST_METHYLIGHT_PROBE,IAppParameters.UM_ANTI_SENSE_STRAND);
			}
	};

	itsUMAntiSenseBlastDetailAmplicon = new AbstractAction(MenuBundle.getValue("AMPLICON_BLAST_DETAIL"))
	{
			public void actionPerformed(ActionEvent e)
			{
				((BDBlastManager)itsBlastManager).export(IBlastDataModel.BLAST_AMPLICON,IAppParameters.UM_ANTI_SENSE_STRAND);
			}
	};
	// Blast Details for Primer Pairs of Un-Methylated Anti Sense Strand


	itsUMAntiSenseBlastDetailPrimer = new AbstractAction(MenuBundle.getValue("PRIMER_BLAST_DETAIL"))
	{
			public void actionPerformed(ActionEvent e)
			{
				((BDBlastManager)itsBlastManager).export(IBlastDataModel.BLAST_PRIMER_PAIR,IAppParameters.UM_ANTI_SENSE_STRAND);
			}
	};

	// Blast Details for Sequence for Un-Methylated Anti Sense Strand

	itsUMAntiSenseBlastDetailSequence = new AbstractAction(MenuBundle.getValue("SEQ_BLAST_DETAIL"))
	{
			public void actionPerformed(ActionEvent e)
			{
				((BDBlastManager)itsBlastManager).export(IBlastDataModel.BLAST_COMPLETE_SEQUENCE,IAppParameters.UM_ANTI_SENSE_STRAND);
			}
	};

	// Untreated Sense Strand Blast Details for MethyLight Probe
	itsUTSenseBlastDetailMethyLightProbe = new AbstractAction(MenuBundle.getValue("METHYLIGHT_PROBE_BLAST_DETAIL"))
	{
			public void actionPerformed(ActionEvent e)
			{
				((BDBlastManager)itsBlastManager).export(IBlastDataModel.BLAST_METHYLIGHT_PROBE,IAppParameters.UT_SENSE_STRAND);
			}
	};

	itsUTSenseBlastDetailAmplicon = new AbstractAction(MenuBundle.getValue("AMPLICON_BLAST_DETAIL"))
	{
			public void actionPerformed(ActionEvent e)
			{
				((BDBlastManager)itsBlastManager).export(IBlastDataModel.BLAST_AMPLICON,IAppParameters.UT_SENSE_STRAND);
			}
	};
	// Blast Details for Primer Pairs of Untreated Sense Strand


	itsUTSenseBlastDetailPrimer = new AbstractAction(MenuBundle.getValue("PRIMER_BLAST_DETAIL"))
	{
			public void actionPerformed(ActionEvent e)
			{
				((BDBlastManager)itsBlastManager).export(IBlastDataModel.BLAST_PRIMER_PAIR,IAppParameters.UT_SENSE_STRAND);
			}
	};

	// Blast details for Untreated Sense Strand
	itsUTSenseBlastDetailSequence = new AbstractAction(MenuBundle.getValue("SEQ_BLAST_DETAIL"))
	{
			public void actionPerformed(ActionEvent e)
			{
				((BDBlastManager)itsBlastManager).export(IBlastDataModel.BLAST_COMPLETE_SEQUENCE,IAppParameters.UT_SENSE_STRAND);
			}
	};

	// Untreated Anti-Sense Strand Blast details for MethyLight Probe	
	itsUTAntiSenseBlastDetailMethyLightProbe = new AbstractAction(MenuBundle.getValue("METHYLIGHT_PROBE_BLAST_DETAIL"))
	{
			public void actionPerformed(ActionEvent e)
			{
				((BDBlastManager)itsBlastManager).export(IBlastDataModel.BLAST_METHYLIGHT_PROBE,IAppParameters.UT_ANTI_SENSE_STRAND);
			}
	};

	itsUTAntiSenseBlastDetailAmplicon = new AbstractAction(MenuBundle.getValue("AMPLICON_BLAST_DETAIL"))
	{
			public void actionPerformed(ActionEvent e)
			{
				((BDBlastManager)itsBlastManager).export(IBlastDataModel.BLAST_AMPLICON,IAppParameters.UT_ANTI_SENSE_STRAND);
			}
	};
	// Blast Details for Primer Pairs of Untreated Anti Sense Strand


	itsUTAntiSenseBlastDetailPrimer = new AbstractAction(MenuBundle.getValue("PRIMER_BLAST_DETAIL"))
	{
			public void actionPerformed(ActionEvent e)
			{
				((BDBlastManager)itsBlastManager).export(IBlastDataModel.BLAST_PRIMER_PAIR,IAppParameters.UT_ANTI_SENSE_STRAND);
			}
	};

	// Blast Details for Sequence for Untreated Anti Sense Strand

	itsUTAntiSenseBlastDetailSequence = new AbstractAction(MenuBundle.getValue("SEQ_BLAST_DETAIL"))
	{
			public void actionPerformed(ActionEvent e)
			{
				((BDBlastManager)itsBlastManager).export(IBlastDataModel.BLAST_COMPLETE_SEQUENCE,IAppParameters.UT_ANTI_SENSE_STRAND);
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
					itsBlastManager.export(IBlastDataModel.BLAST_COMPLETE_SEQUENCE);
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

	/**
	 * 
	 * This method gets the row number of the MethyLight results table whose
	 * sample number column matches the given sample number, or 0 if none does.
	 */
	private int getResultTblRowNo(int pSampleNo)
	{
		// A match in the first row and no match at all both return 0, so callers cannot tell them
		// apart and row 0 gets selected either way.
		int retval = 0;
		String rowVal;

		// The table is searched in view order and the index found is used directly as a view row for
		// selection, so rows are looked up by their sample number rather than by position.
		for (int i=0; i<itsMethyLightResultsPanel.getTable().getRowCount(); i++)
		{
			rowVal = itsMethyLightResultsPanel.getTable().getModel().getValueAt(i, 3).toString();

			// Integer.parseInt throws NumberFormatException if a cell in column 3 is not a plain
			// integer, so every row must hold a numeric sample number.
			if (pSampleNo == Integer.parseInt(rowVal))
			{
				retval = i;
				break;
			}
		}

		return retval;
	}

	public void updateMethyLightResultTableSelection(boolean pDidControl, boolean pDisplayMSRs) {
		// setRowSelectionInterval(0, 0) on an empty table throws IllegalArgumentException, and the
		// lookup returns 0 even when nothing matches, so selection is attempted only when rows
		// exist.
		if (itsMethyLightResultsPanel.getTable().getRowCount() > 0) {
			// Sample 2 is selected when MSRs are shown or the control has been done; sample 3 is
			// selected only when MSRs are hidden and the control has not been done.
			if (pDisplayMSRs) {
				int row = getResultTblRowNo(2);

				itsMethyLightResultsPanel.getTable().setRowSelectionInterval(row, row);
			} else if (! pDidControl) {
				int row = getResultTblRowNo(3);

				itsMethyLightResultsPanel.getTable().setRowSelectionInterval(row, row);
			} else {
				int row = getResultTblRowNo(2);

				itsMethyLightResultsPanel.getTable().setRowSelectionInterval(row, row);
			}
		}
	}

	protected void createModeMenu() 
	{	
		PMenu beaconMenu = new PMenu(MenuBundle.getValue("ASSAYS_MENU"));
		beaconMenu.setMnemonic(KeyEvent.VK_Y);

		itsBeaconModeRItem = new PRadioButtonMenuItem(itsBeaconModeAction);
		itsTaqManModeRItem = new PRadioButtonMenuItem(itsTaqManModeAction);
		itsFRETModeRItem = new PRadioButtonMenuItem(itsFRETModeAction);
		itsAlphaModeRItem = new PRadioButtonMenuItem(itsAlphaScreenModeAction);
		itsMethyLightModeRItem = new PRadioButtonMenuItem(itsMethyLightModeAction);
		itsScorpionModeRItem = new PRadioButtonMenuItem(itsScorpionModeAction);
		itsSYBRGreenRItem = new PRadioButtonMenuItem(itsSYBRGreenModeAction);

		itsBeaconModeRItem.setMnemonic(KeyEvent.VK_B);
		itsTaqManModeRItem.setMnemonic(KeyEvent.VK_T);
		itsFRETModeRItem.setMnemonic(KeyEvent.VK_F);
		itsAlphaModeRItem.setMnemonic(KeyEvent.VK_A);
		itsMethyLightModeRItem.setMnemonic(KeyEvent.VK_M);
		itsScorpionModeRItem.setMnemonic(KeyEvent.VK_P);
		itsSYBRGreenRItem.setMnemonic(KeyEvent.VK_S);

		// Items in the group deselect each other, so at most one of these modes shows as selected.
		ButtonGroup modeGroup = new ButtonGroup();
		modeGroup.add(itsBeaconModeRItem);
		modeGroup.add(itsTaqManModeRItem);
		modeGroup.add(itsFRETModeRItem);
		modeGroup.add(itsSYBRGreenRItem);
		modeGroup.add(itsMethyLightModeRItem);
		modeGroup.add(itsScorpionModeRItem);

		// select the item of the current application mode
		switch(itsApp.getAppMode())
		{
			case IAppParameters.BEACON_MODE 			: itsBeaconModeRItem.setSelected(true); break;
			case IAppParameters.TAQMAN_MODE 			: itsTaqManModeRItem.setSelected(true); break;
			case IAppParameters.FRET_MODE 			: itsFRETModeRItem.setSelected(true); break;
			case IAppParameters.SYBRGREEN_MODE 			: itsSYBRGreenRItem.setSelected(true); break;
			case IAppParameters.METHYLIGHT_TAQMAN_MODE 			: itsMethyLightModeRItem.setSelected(true); break;
			case IAppParameters.SCORPION_MODE 		: itsScorpionModeRItem.setSelected(true); break;
		}

		// Menu order here sets the on-screen order and is independent of the order in the button
		// group.
		beaconMenu.add(itsBeaconModeRItem);
		beaconMenu.add(itsFRETModeRItem);
		beaconMenu.add(itsMethyLightModeRItem);
		beaconMenu.add(itsScorpionModeRItem);
		beaconMenu.add(itsSYBRGreenRItem);
		beaconMenu.add(itsTaqManModeRItem);

		// insert the assays menu before the last menu of the bar
		PMenu helpMenu = (PMenu) itsMenuBar.getMenu(6);
		itsMenuBar.remove(helpMenu);
		itsMenuBar.add(beaconMenu);
		itsMenuBar.add(helpMenu);

	}

	/**
	 * Popup entries are replaced with the frame-level actions, so this must run after every panel
	 * and action field is set; a null panel fails with a NullPointerException.
	 */
	private void updatePanelsPopupMenu() 
	{
		updatePrimerPanelsPopupMenu(itsBeaconPrimerPanel);
		updatePrimerPanelsPopupMenu(itsTQPrimerPanel);
		updatePrimerPanelsPopupMenu(itsFRETPrimerPanel);
		updatePrimerPanelsPopupMenu(itsAlphaPrimerPanel);
		updatePrimerPanelsPopupMenu(itsScorpionPrimerPanel);

		updateSYBRPrimerPanelsPopupMenu();

		// Both MethyLight assay tabs, indices 0 and 1, must exist before this is called.
		updateMethyLightPanelsPopUpMenu(itsMethyLightAssayTabbedPanel.getMethyLightAssayPanel(0));
		updateMethyLightPanelsPopUpMenu(itsMethyLightAssayTabbedPanel.getMethyLightAssayPanel(1));


		//beacon
		MenuElement[] bElems = itsBeaconPanel.getPopupenu().getSubElements();
		// The popup entries are reached by position, so each panel's popup must already hold its
		// items in this order; reordering them in the panel rebinds the wrong action.
		JMenuItem bMenuItem = (JMenuItem) bElems[0];
		// setAction copies text and icon from the action, so the text, icon and accelerator must
		// be set after it or they are overwritten.
		bMenuItem.setAction(itsCopyBeacon);
		((JMenuItem)bElems[0]).setText(MenuBundle.getValue("POPUP_COPY_BEACON_SEQ"));
		((JMenuItem)bElems[0]).setIcon(null);
		// Ctrl+Shift+B is also used for the scorpion probe item; the two sit in different popups.
		bMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_B, ActionEvent.SHIFT_MASK | ActionEvent.CTRL_MASK));

		//taqman
		MenuElement[] elems = itsTaqManPanel.getPopupenu().getSubElements();
		JMenuItem tqMenuItem1 = (JMenuItem) elems[0];
		tqMenuItem1.setAction(itsCopyTaqManAction);
		((JMenuItem)elems[0]).setText(MenuBundle.getValue("POPUP_TAQMAN_COPY"));
		tqMenuItem1.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T, ActionEvent.SHIFT_MASK | ActionEvent.CTRL_MASK));

		//fret
		MenuElement[] fElems = itsFRETPanel.getPopupenu().getSubElements();
		JMenuItem fMenuItem = (JMenuItem) fElems[0];
		fMenuItem.setAction(itsCopyFRETAction);
		((JMenuItem)fElems[0]).setText(BDMenuBundle.getValue("POPUP_FRET_COPY"));
		fMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, ActionEvent.SHIFT_MASK | ActionEvent.CTRL_MASK));

		//scorpion
		MenuElement[] sbElems = itsScorpionPanel.getPopupenu().getSubElements();
		// The scorpion popup must hold at least three items, since indices 0, 1 and 2 are rebound
		// below.
		JMenuItem siMenuItem2 = (JMenuItem) sbElems[0];
		siMenuItem2.setAction(itsCopyScorpBeaconAction);
		((JMenuItem)sbElems[0]).setText(MenuBundle.getValue("POPUP_COPY_PROBE_SEQ"));
		siMenuItem2.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_B, ActionEvent.SHIFT_MASK | ActionEvent.CTRL_MASK));

		// The same popup is read again; index 1 takes the scorpion copy action with Ctrl+Shift+T,
		// which the TaqMan popup also uses.
		MenuElement[] sElems = itsScorpionPanel.getPopupenu().getSubElements();
		JMenuItem siMenuItem1 = (JMenuItem) sElems[1];
		siMenuItem1.setAction(itsCopyScorpionAction);
		((JMenuItem)sElems[1]).setText(MenuBundle.getValue("POPUP_SCORPION_COPY"));
		siMenuItem1.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T, ActionEvent.SHIFT_MASK | ActionEvent.CTRL_MASK));

		MenuElement[] siElems = itsScorpionPanel.getPopupenu().getSubElements();
		JMenuItem siMenuItem3 = (JMenuItem) siElems[2];
		siMenuItem3.setAction(itsCopyScorpPTHSeqAction);
		((JMenuItem)siElems[2]).setText(MenuBundle.getValue("POPUP_SCORPION_PTH_COPY"));
		siMenuItem3.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_H, ActionEvent.SHIFT_MASK | ActionEvent.CTRL_MASK));

		//alphaProbe
		MenuElement[] aElems = itsAlphaProbePanel.getPopupenu().getSubElements();
		// Unlike the other probe panels, this item gets no accelerator, and its icon is left as
		// the action sets it.
		JMenuItem aMenuItem = (JMenuItem) aElems[0];
		aMenuItem.setAction(itsCopyAlphaProbeAction);
		((JMenuItem)aElems[0]).setText(BDMenuBundle.getValue("POPUP_ALPHASCREEN_PROBE_COPY"));

		//All Primers Menu and Select All Menu
		JMenuItem bAll = null, bAllSS = null;
		// The leading space separates the structure label from the prefix it is appended to, e.g.
		// a primer label followed by a space and the all-structures text.
		String bspace = " ";
		String bSSMenu = bspace + MenuBundle.getValue("ALL_STRUCT_MENU");		

		//Beacon Primer
		JMenuItem bPrimeSS = new JMenuItem(itsPrimerSecStructAction);
		bPrimeSS.setText(MenuBundle.getValue("ALLSTRUCT_PRIMER") + bSSMenu);
		JMenuItem bPrimeA = new JMenuItem(itsAltPrimerAction);
		bPrimeA.setText(MenuBundle.getValue("ALLPRIMERS_BTN"));
		// The separator and new items go after the entries the panel already has, so they always
		// appear at the bottom of the popup.
		itsBeaconAssayPnl.getPrimerPanel().getPopupenu().addSeparator();
		itsBeaconAssayPnl.getPrimerPanel().getPopupenu().add(bPrimeA);
		itsBeaconAssayPnl.getPrimerPanel().getPopupenu().add(bPrimeSS);

		//Beacon 
		bAllSS = new JMenuItem(itsBeaconSecStructAction);
		bAllSS.setText(MenuBundle.getValue("VIEW_BEACON_STRUCT") + bSSMenu);
		bAll = new JMenuItem(itsAltBeaconAction);
		bAll.setText(MenuBundle.getValue("ALL_BEACON_BTN"));
		itsBeaconAssayPnl.getProbePanel().getPopupenu().addSeparator();
		itsBeaconAssayPnl.getProbePanel().getPopupenu().add(bAll);
		itsBeaconAssayPnl.getProbePanel().getPopupenu().add(bAllSS);


		//Taqman Primer
		JMenuItem tqPrimeSS = new PMenuItem(itsPrimerSecStructAction);
		tqPrimeSS.setText(MenuBundle.getValue("ALLSTRUCT_PRIMER") + bSSMenu);
		JMenuItem tqPrimeA = new JMenuItem(itsAltPrimerAction);
		tqPrimeA.setText(MenuBundle.getValue("ALLPRIMERS_BTN"));
		itsTaqManAssayPnl.getPrimerPanel().getPopupenu().addSeparator();
		itsTaqManAssayPnl.getPrimerPanel().getPopupenu().add(tqPrimeA);
		itsTaqManAssayPnl.getPrimerPanel().getPopupenu().add(tqPrimeSS);

		//Taqman
		bAllSS = new JMenuItem(itsTaqManSecStructAction);
		bAllSS.setText(MenuBundle.getValue("VIEW_TAQMAN_STRUCT") + bSSMenu);
		bAll = new JMenuItem(itsAltTaqManAction);
		bAll.setText(MenuBundle.getValue("ALL_TAQMAN_BTN"));
		itsTaqManAssayPnl.getProbePanel().getPopupenu().addSeparator();
		itsTaqManAssayPnl.getProbePanel().getPopupenu().add(bAll);
		itsTaqManAssayPnl.getProbePanel().getPopupenu().add(bAllSS); 

		//Scorpion Primer
		JMenuItem scPrimePanelSS = new PMenuItem(itsPrimerSecStructAction);
		scPrimePanelSS.setText(MenuBundle.getValue("ALLSTRUCT_PRIMER") + bSSMenu);
		JMenuItem scprimeA = new JMenuItem(itsAltPrimerAction);
		scprimeA.setText(MenuBundle.getValue("ALLPRIMERS_BTN"));
		itsScorpionAssayPnl.getPrimerPanel().getPopupenu().addSeparator();
		itsScorpionAssayPnl.getPrimerPanel().getPopupenu().add(scPrimePanelSS);

		//Scorpion 
		bAllSS = new JMenuItem(itsScorpBeaconSecStructAction);
		bAllSS.setText(MenuBundle.getValue("ALLSTRUCT_PROBE") + bSSMenu);
		bAll = new JMenuItem(itsAltScorpionAction);
		bAll.setText(MenuBundle.getValue("ALL_SCORPION_BTN"));
		itsScorpionAssayPnl.getProbePanel().getPopupenu().addSeparator();
		itsScorpionAssayPnl.getProbePanel().getPopupenu().add(bAll);
		itsScorpionAssayPnl.getProbePanel().getPopupenu().add(bAllSS);

		//AlphaScreen Primer
		JMenuItem alphaPrimeSS = new PMenuItem(itsPrimerSecStructAction);
		alphaPrimeSS.setText(MenuBundle.getValue("ALLSTRUCT_PRIMER") + bSSMenu);
		JMenuItem alphaPrimeA = new JMenuItem(itsAltPrimerAction);
		alphaPrimeA.setText(MenuBundle.getValue("ALLPRIMERS_BTN"));
		itsAlphaAssayPnl.getPrimerPanel().getPopupenu().addSeparator();
		itsAlphaAssayPnl.getPrimerPanel().getPopupenu().add(alphaPrimeA);
		itsAlphaAssayPnl.getPrimerPanel().getPopupenu().add(alphaPrimeSS);

		//AlphaScreen Probe
		JMenuItem alphaProbeSS = new JMenuItem(itsAlphaProbeSecStructAction);
		alphaProbeSS.setText(BDMenuBundle.getValue("VIEW_ALPHASCREEN_PROBE_STRUCT") + bSSMenu);
		JMenuItem alphaProbeA = new JMenuItem(itsAltAlphaProbeAction);
		// The AlphaScreen "all" item reuses the TaqMan label key while running the AlphaScreen
		// alternative-probe action.
		alphaProbeA.setText(MenuBundle.getValue("ALL_TAQMAN_BTN"));
		itsAlphaAssayPnl.getProbePanel().getPopupenu().addSeparator();
		itsAlphaAssayPnl.getProbePanel().getPopupenu().add(alphaProbeA);
		itsAlphaAssayPnl.getProbePanel().getPopupenu().add(alphaProbeSS);

		//FRET Primer
		JMenuItem fPrimeSS = new PMenuItem(itsPrimerSecStructAction);
		fPrimeSS.setText(MenuBundle.getValue("ALLSTRUCT_PRIMER") + bSSMenu);
		JMenuItem fPrimeA = new JMenuItem(itsAltPrimerAction);
		fPrimeA.setText(MenuBundle.getValue("ALLPRIMERS_BTN"));
		itsFRETAssayPnl.getPrimerPanel().getPopupenu().addSeparator();
		itsFRETAssayPnl.getPrimerPanel().getPopupenu().add(fPrimeA);
		itsFRETAssayPnl.getPrimerPanel().getPopupenu().add(fPrimeSS);

		//FRET 
		bAllSS = new JMenuItem(itsFRETSecStructAction);
		bAllSS.setText(BDMenuBundle.getValue("VIEW_FRET_STRUCT") + bSSMenu);
		bAll = new JMenuItem(itsAltFRETAction);
		bAll.setText(BDMenuBundle.getValue("ALL_FRET_BTN"));
		itsFRETAssayPnl.getProbePanel().getPopupenu().addSeparator();
		itsFRETAssayPnl.getProbePanel().getPopupenu().add(bAll);
		itsFRETAssayPnl.getProbePanel().getPopupenu().add(bAllSS);

		// The SYBR Green panel has no probe popup, so only the primer entries are added to its own
		// popup.
		JMenuItem sybrPrimerPanelSS = new PMenuItem(itsPrimerSecStructAction);
		sybrPrimerPanelSS.setText(MenuBundle.getValue("ALLSTRUCT_PRIMER") + bSSMenu);
		JMenuItem sybrPrimePanelA = new JMenuItem(itsAltPrimerAction);
		sybrPrimePanelA.setText(MenuBundle.getValue("ALLPRIMERS_BTN"));
		itsSYBRPanel.getPopupenu().addSeparator();
		itsSYBRPanel.getPopupenu().add(sybrPrimePanelA);
		itsSYBRPanel.getPopupenu().add(sybrPrimerPanelSS);

	}

	/** 
	 * Used to set actions to respective components on the BDTopFrame. 
	 */
	private void setActionToPanels()
	{
		// The shared cross homology action replaces whatever the button had. The icon is cleared
		// so only the action text shows, and the button does not take focus when clicked.
		itsBlastPanel.getBlastDetailBtn().setAction(itsCrossHomologyAction);	
		itsBlastPanel.getBlastDetailBtn().setMnemonic(KeyEvent.VK_C);
		itsBlastPanel.getBlastDetailBtn().setIcon(null);
		itsBlastPanel.getBlastDetailBtn().setRequestFocusEnabled(false);

		// Each manager binds its own actions to its buttons. The SNP button is wired again at the
		// end of this method.
		itsFeatureManager.setAction();
		itsCpGIslandManager.setAction();

		// One preferred size, taken from the TaqMan label plus a trailing space, is applied to
		// every alternate button below, so all assay panels get equal-width buttons whatever their
		// own label.
		final Dimension buttonDimension = new JButton(MenuBundle.getValue("ALL_TAQMAN_BTN")+ " ").getPreferredSize();

		final JButton beaconAltPrimerBtn = itsBeaconAssayPnl.getAltPrimerBtn();
		beaconAltPrimerBtn.setAction(itsAltPrimerAction);
		// setAction replaces the button text, so the label, mnemonic and size are set afterwards.
		// Calling setAction after setButtonProperties would reset them.
		setButtonProperties(beaconAltPrimerBtn,MenuBundle.getValue("ALLPRIMERS_BTN"), KeyEvent.VK_P,buttonDimension);
		beaconAltPrimerBtn.setRequestFocusEnabled(false);

		final JButton beaconAltProbeBtn = itsBeaconAssayPnl.getAltProbeBtn();
		beaconAltProbeBtn.setAction(itsAltBeaconAction);
		beaconAltProbeBtn.setRequestFocusEnabled(false);
		setButtonProperties(beaconAltProbeBtn,MenuBundle.getValue("ALL_BEACON_BTN"), KeyEvent.VK_B,buttonDimension);
		//Removing the first button of the Beacon Button Panel.
		itsBeaconAssayPnl.getBtnPanel().remove(0);

		final JButton taqManAltPrimerBtn = itsTaqManAssayPnl.getAltPrimerBtn();
		taqManAltPrimerBtn.setAction(itsAltPrimerAction);
		// The same alternate primer action is shared by the Beacon, TaqMan, FRET and SYBR panels,
		// so enabling or disabling it affects all of them.
		setButtonProperties(taqManAltPrimerBtn,MenuBundle.getValue("ALLPRIMERS_BTN"), KeyEvent.VK_P,buttonDimension);
		taqManAltPrimerBtn.setRequestFocusEnabled(false);
		final JButton taqManAltProbeBtn = itsTaqManAssayPnl.getAltProbeBtn();
		taqManAltProbeBtn.setAction(itsAltTaqManAction);
		setButtonProperties(taqManAltProbeBtn,MenuBundle.getValue("ALL_TAQMAN_BTN"), KeyEvent.VK_M,buttonDimension);
		taqManAltProbeBtn.setRequestFocusEnabled(false);
		//Removing the first button of the TaqMan Button Panel.
		itsTaqManAssayPnl.getBtnPanel().remove(0);

		// The MethyLight tabbed panel holds two assay panels, at indexes 0 and 1. Both get the
		// same alternate buttons and lose their first button.
		AssayPanel methylPnl = itsMethyLightAssayTabbedPanel.getMethyLightAssayPanel(0);
		getMethylPanelAlternateButtons(methylPnl);
		methylPnl.getBtnPanel().remove(0);

		methylPnl = itsMethyLightAssayTabbedPanel.getMethyLightAssayPanel(1);
		getMethylPanelAlternateButtons(methylPnl);
		methylPnl.getBtnPanel().remove(0);

		final JButton scorpionAltProbeBtn = itsScorpionAssayPnl.getAltProbeBtn();
		scorpionAltProbeBtn.setAction(itsAltScorpionAction);
		setButtonProperties(scorpionAltProbeBtn,MenuBundle.getValue("ALL_SCORPION_BTN"), KeyEvent.VK_S,buttonDimension);
		scorpionAltProbeBtn.setRequestFocusEnabled(false);
		final JButton viewScorpionBtn = itsScorpionAssayPnl.getViewScorpionBtn();
		viewScorpionBtn.setAction(itsViewScorpionAction);
		setButtonProperties(viewScorpionBtn,MenuBundle.getValue("VIEW_SCORPION_BTN"), KeyEvent.VK_V,buttonDimension);
		viewScorpionBtn.setRequestFocusEnabled(false);
		//Removing the second button of the Scorpion Button Panel.
		itsScorpionAssayPnl.getBtnPanel().remove(1);

		final JButton allSetBtn = itsMuxOligoPanel.getAllSetBtn();
		allSetBtn.setAction(itsAltTaqManMuxSetAction);
		setButtonProperties(allSetBtn,MenuBundle.getValue("ALT_MULTIPLEX_BTN"), KeyEvent.VK_M,buttonDimension);
		allSetBtn.setRequestFocusEnabled(false);

		final JButton fretAltPrimrBtn = itsFRETAssayPnl.getAltPrimerBtn();
		fretAltPrimrBtn.setAction(itsAltPrimerAction);
		setButtonProperties(fretAltPrimrBtn,MenuBundle.getValue("ALLPRIMERS_BTN"), KeyEvent.VK_P,buttonDimension);
		fretAltPrimrBtn.setRequestFocusEnabled(false);

		final JButton fretAltProbeBtn = itsFRETAssayPnl.getAltProbeBtn();
		fretAltProbeBtn.setAction(itsAltFRETAction);
		// This label comes from BDMenuBundle, not MenuBundle like the others.
		setButtonProperties(fretAltProbeBtn,BDMenuBundle.getValue("ALL_FRET_BTN"), KeyEvent.VK_R,buttonDimension);
		fretAltProbeBtn.setRequestFocusEnabled(false);
		itsFRETAssayPnl.getBtnPanel().remove(0);

		final JButton sybrAltBtn = itsSYBRPanel.getAlternateBtn();
		sybrAltBtn.setAction(itsAltPrimerAction);
		setButtonProperties(sybrAltBtn,MenuBundle.getValue("ALLPRIMERS_BTN"),KeyEvent.VK_P,buttonDimension);
		// Unlike the other panels, the SYBR alternate button keeps request-focus enabled, and
		// nothing is removed from the SYBR panel.
		final JButton sybrSecStructBtn = itsSYBRPanel.getSecStructBtn();
		sybrSecStructBtn.setAction(itsPrimerSecStructAction);
		setButtonProperties(sybrSecStructBtn,MenuBundle.getValue("VIEW_SEC_STRUCT_BTN"), KeyEvent.VK_S,buttonDimension);
		sybrSecStructBtn.setRequestFocusEnabled(false);

		// Three icons for the SNP button's states; the first two use the same image.
		final Icon[] imgArr = { new ImageIcon(itsImageLoader.getResource("images/SelectedSNP.gif")),
							new ImageIcon(itsImageLoader.getResource("images/SelectedSNP.gif")),
							new ImageIcon(itsImageLoader.getResource("images/IntermediateSNP.gif"))};

		// The action is set before the image array so the images are not replaced by the action's
		// own icon.
		itsFeatureManager.getOverLookSnpBtn().setAction(itsOverLookSnpAction);
		itsFeatureManager.getOverLookSnpBtn().setImageArr(imgArr);

	}

	/**
	 * Create Popup menu for sequence View Panel
	 */
	private void createSeqPopupMenu()
	{
		final ImageIcon closeImg = new ImageIcon(itsImageLoader.getResource("images/Close.gif"));
		// The popup is fetched before itsSeqViewPanel may be replaced below. The same popup
		// instance then moves to the mode-specific view and is shared with the search status
		// panel.
		final JPopupMenu popupenu = itsSeqViewPanel.getPopupenu();

		// Mode 5 uses the SYBR sequence view, mode 8 the MethyLight sequence view
		if (itsApp.getAppMode() == IAppParameters.SYBRGREEN_MODE)
		{
			itsSeqViewPanel = itsSYBRSeqViewPanel;
		}
		else if (itsApp.getAppMode() == IAppParameters.METHYLIGHT_TAQMAN_MODE)
		{
			itsSeqViewPanel = itsMethyLightSeqViewPanel;
		}
		itsSeqViewPanel.setPopupenu(popupenu);
		itsSearchStatusPanel.setPopupenu(popupenu);

		PMenuItem item = new PMenuItem(itsSelectAllAction);
		// Accelerators here use CTRL_MASK, matching the Edit menu entries for Select All and Find.
		item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A,InputEvent.CTRL_MASK));
		popupenu.add(item);

		item = new PMenuItem(itsDeleteSequenceAction);
		item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE,0));
		popupenu.add(item);
		popupenu.addSeparator();

		item = new PMenuItem(itsFindAction);
		item.setMnemonic(KeyEvent.VK_F);
		item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F,InputEvent.CTRL_MASK));
		popupenu.add(item);
	}

	/**
	 * Adds the BLAST, secondary structure and SNP items to the sequence popup menu.
	 */
	private void createOtherPopupMenuItems()
	{
		final ImageIcon closeImg = new ImageIcon(itsImageLoader.getResource("images/Close.gif"));

		// This reads the popup from itsSeqViewPanel, which createSeqPopupMenu may have switched to
		// the SYBR or MethyLight view. It has to run after that method, or the items land on a
		// different popup.
		final JPopupMenu popupenu = itsSeqViewPanel.getPopupenu();
		popupenu.addSeparator();
		PMenu popup = new PMenu(MenuBundle.getValue("BLAST_SEARCH_SUBMENU_LBL"));
		popup.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
		popup.setMnemonic(KeyEvent.VK_B);
		// Mode 8 searches the converted strand in place of the general advanced BLAST; both
		// entries use the same key binding.
		if (itsApp.getAppMode() == IAppParameters.METHYLIGHT_TAQMAN_MODE)
		{
			PMenuItem item = new PMenuItem(itsConvertedStrandBlastAction);
			item.setIcon(new ImageIcon(itsImageLoader.getResource("images/Blast.gif")));
			setMenuItemProps(item,KeyEvent.VK_S,KeyStroke.getKeyStroke(KeyEvent.VK_S,InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
			popup.add(item);
		}
		else
		{
			PMenuItem item = new PMenuItem(itsAdvanceBlastAction);
			item.setIcon(new ImageIcon(itsImageLoader.getResource("images/Blast.gif")));
			setMenuItemProps(item,KeyEvent.VK_S,KeyStroke.getKeyStroke(KeyEvent.VK_S,InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
			popup.add(item);
		}

		// Ctrl+Alt+M is bound while the mnemonic is P, so the two keys differ on purpose or not;
		// either way they must not collide with other Ctrl+Alt entries in this popup.
		PMenuItem item = new PMenuItem(itsPPairBlastAction);
		setMenuItemProps(item,KeyEvent.VK_P,KeyStroke.getKeyStroke(KeyEvent.VK_M,InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
		popup.add(item);

		item = new PMenuItem(itsAmpliconBlastAction);
		setMenuItemProps(item,KeyEvent.VK_A,KeyStroke.getKeyStroke(KeyEvent.VK_A,InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
		popup.add(item);

		// From here, item refers to the beacon probe entry; case 0 of the switch below adds it.
		// All probe entries share the same mnemonic and accelerator, which works because at most
		// one of them is added.
		item = new PMenuItem(itsBeaconProbeBlastAction);
		setMenuItemProps(item,KeyEvent.VK_O,KeyStroke.getKeyStroke(KeyEvent.VK_O,InputEvent.CTRL_MASK | InputEvent.ALT_MASK));

		PMenuItem taqManProbeBlast = new PMenuItem(itsTaqManProbeBlastAction);
		setMenuItemProps(taqManProbeBlast,KeyEvent.VK_O,KeyStroke.getKeyStroke(KeyEvent.VK_O,InputEvent.CTRL_MASK | InputEvent.ALT_MASK));

		final PMenuItem fretPrbItm = new PMenuItem(itsFRETProbeBlastAction);
		setMenuItemProps(fretPrbItm,KeyEvent.VK_O,KeyStroke.getKeyStroke(KeyEvent.VK_O,InputEvent.CTRL_MASK | InputEvent.ALT_MASK));

		final PMenuItem methyLightPrbItm = new PMenuItem(itsMethyLightProbeBlastAction);
		setMenuItemProps(methyLightPrbItm,KeyEvent.VK_O,KeyStroke.getKeyStroke(KeyEvent.VK_O,InputEvent.CTRL_MASK | InputEvent.ALT_MASK));

		PMenuItem item5 = new PMenuItem(itsScorpionBlastAction);
		setMenuItemProps(item5,KeyEvent.VK_O,KeyStroke.getKeyStroke(KeyEvent.VK_O,InputEvent.CTRL_MASK | InputEvent.ALT_MASK));

		// Only the probe BLAST item of the current application mode is added
		switch (itsApp.getAppMode())
		{
			case IAppParameters.BEACON_MODE:
			{
				popup.add(item);
				break;
			}
			case IAppParameters.TAQMAN_MODE:
			{
				popup.add(taqManProbeBlast);
				break;
			}
			case IAppParameters.SCORPION_MODE:
			{
				popup.add(item5);
				break;
			}
			case IAppParameters.FRET_MODE:
			{
				popup.add(fretPrbItm);
				break;
			}
			case IAppParameters.METHYLIGHT_TAQMAN_MODE:
			{
				popup.add(methyLightPrbItm);
				break;
			}
		}
		popupenu.add(popup);

		// Template secondary structure search is added in every mode, outside the BLAST submenu.
		item = new PMenuItem(itsTempSecStructSearchAction);
		item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T,InputEvent.CTRL_MASK));
		popupenu.add(item);

		// In mode 8 the separator is skipped and, further down, the SNP submenu is built but never
		// added, so the menu ends with the secondary structure item.
		if (itsApp.getAppMode() != IAppParameters.METHYLIGHT_TAQMAN_MODE)
		{
			popupenu.addSeparator();
		}

		popup = new PMenu(MenuBundle.getValue("SNP_MENU"));
		popup.setIcon(closeImg);

		item = new PMenuItem(itsAddSNPAction);
		item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N,InputEvent.CTRL_MASK
				| InputEvent.SHIFT_MASK));
		popup.add(item);

		item = new PMenuItem(itsDeleteSNPAction);
		item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D,InputEvent.CTRL_MASK
				| InputEvent.SHIFT_MASK));
		popup.add(item);
		// The SNP submenu is added only outside mode 8, matching the skipped separator above.
		if (itsApp.getAppMode() != IAppParameters.METHYLIGHT_TAQMAN_MODE)
		{
			popupenu.add(popup);
		}

	}

	/**
	 * Method to create the menu items under FileMenu. Additionally
	 * it also creates the sub menu items under the file menu.
	 */
	public void createFileMenu()
	{
		final ImageIcon closeImg = new ImageIcon(itsImageLoader.getResource("images/Close.gif"));

		PMenu popup = new PMenu(MenuBundle.getValue("NEW_MENU"));
		popup.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
		popup.setMnemonic(KeyEvent.VK_N);

		// The New submenu holds a new project and an added sequence; Ctrl+N and Ctrl+E are bound
		// here.
		PMenuItem menuItem = new PMenuItem(itsNewProjectAction);
		setMenuItemProps(menuItem,KeyEvent.VK_P,KeyStroke.getKeyStroke(KeyEvent.VK_N,InputEvent.CTRL_MASK));
		popup.add(menuItem);

		PMenuItem addTxSeqActn = new PMenuItem(itsAddTxSeqAction);
		setMenuItemProps(addTxSeqActn,KeyEvent.VK_S,KeyStroke.getKeyStroke(KeyEvent.VK_E,InputEvent.CTRL_MASK));
		popup.add(addTxSeqActn);

		itsFileMenu.add(popup);

		PMenu popup1 = new PMenu(MenuBundle.getValue("OPEN_MENU"));
		popup1.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
		popup1.setMnemonic(KeyEvent.VK_O);

		// The load-sequence submenu is nested under Open, after the open-project item.
		PMenu menu = new PMenu(MenuBundle.getValue("FILE_LOADSEQUENCE_MENU"));
		menu.setMnemonic(KeyEvent.VK_S);
		menu.setIcon(closeImg);

		PMenuItem item = new PMenuItem(itsLoadLocalSeqAction);
		setMenuItemProps(item,KeyEvent.VK_L,KeyStroke.getKeyStroke(KeyEvent.VK_L,InputEvent.CTRL_MASK));
		menu.add(item);

		item = new PMenuItem(itsLoadGBSeqAction);
		setMenuItemProps(item,KeyEvent.VK_E,KeyStroke.getKeyStroke(KeyEvent.VK_G,InputEvent.CTRL_MASK));
		menu.add(item);		

		item = new PMenuItem(itsDBSnpAction);
		setMenuItemProps(item,KeyEvent.VK_D,KeyStroke.getKeyStroke(KeyEvent.VK_D,InputEvent.CTRL_MASK));
		menu.add(item);

		item = new PMenuItem(itsOpenProjectAction);
		setMenuItemProps(item,KeyEvent.VK_P,KeyStroke.getKeyStroke(KeyEvent.VK_O,InputEvent.CTRL_MASK));
		popup1.add(item);

		popup1.add(menu);
		itsFileMenu.add(popup1);

		// The menu text is set explicitly, overriding the action's own name.
		PMenuItem saveAsMenuItem = new PMenuItem(itsSaveAsPrjAction);	
		saveAsMenuItem.setText(MenuBundle.getValue("SAVE_AS_ACTION"));
		saveAsMenuItem.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
		saveAsMenuItem.setMnemonic(KeyEvent.VK_P);		
		itsFileMenu.add(saveAsMenuItem);

		PMenuItem saveSeqAsMenuItem = new PMenuItem(itsSaveSeqAction);
		saveSeqAsMenuItem.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
		// The text comes from BDMenuBundle and replaces the action's name.
		saveSeqAsMenuItem.setText(BDMenuBundle.getValue("SAVE_SEQ_AS_ACTION"));
		saveSeqAsMenuItem.setMnemonic(KeyEvent.VK_Q);		
		itsFileMenu.add(saveSeqAsMenuItem);

		item = new PMenuItem(itsCloseProjectAction);
		item.setMnemonic(KeyEvent.VK_C);
		item.setIcon(new ImageIcon(itsImageLoader.getResource("images/CloseProject.gif")));
		itsFileMenu.add(item);

		// Export and print items follow the close item, and history items are appended last, so
		// this order fixes their positions in the File menu.
		addExportMenuitemsToMenu(itsFileMenu);

		addPrintMenuitemsToMenu(itsFileMenu);

		updateHistoryMenuItems();
	}

	/**
	 * Creates the EditMenu for menu bar
	 * @param itsEditMenu the menu the edit items are added to
	 */
	protected void createEditMenu(PMenu itsEditMenu)
	{
		final ImageIcon copyIcon = new ImageIcon(itsImageLoader.getResource("images/Copy.gif"));
		PMenu copy;
		// TaqMan mode with the third tab selected works on the multiplex set
		if(itsApp.getAppMode()==IAppParameters.TAQMAN_MODE && itsSeqInfoTabPane.getSelectedIndex()==GUIConstants.MUX_STATUS_TAB)
		{
			copy = new PMenu(BDMenuBundle.getValue("EDIT_COPY"));
			copy.setMnemonic(KeyEvent.VK_C);
			copy.setIcon(copyIcon);
			PMenuItem item = new PMenuItem(itsTaqManMuxSenPrimerCopyAction);
			setMenuItemProps(item,KeyEvent.VK_E,KeyStroke.getKeyStroke(KeyEvent.VK_E,InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
			copy.add(item);

			PMenuItem antiMuxItem = new PMenuItem(itsTaqManMuxAntiPrimerCopyAction);
			setMenuItemProps(antiMuxItem,KeyEvent.VK_A,KeyStroke.getKeyStroke(KeyEvent.VK_A,InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
			copy.add(antiMuxItem);

			copy.addSeparator();

		}
		else
		{
			copy = new PMenu(BDMenuBundle.getValue("EDIT_COPY"));
			copy.setMnemonic(KeyEvent.VK_C);
			copy.setIcon(copyIcon);
			PMenuItem copySenseItem = new PMenuItem(itsCopySense);
			setMenuItemProps(copySenseItem,KeyEvent.VK_E,KeyStroke.getKeyStroke(KeyEvent.VK_E,InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
			copy.add(copySenseItem);

			PMenuItem copyAntiSenseItme = new PMenuItem(itsCopyAntisense);
			setMenuItemProps(copyAntiSenseItme,KeyEvent.VK_R,KeyStroke.getKeyStroke(KeyEvent.VK_A,InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
			copy.add(copyAntiSenseItme);
			copy.addSeparator();
		}
		// Only modes 0, 1, 4, 8 and 10 add an assay-specific copy item; any other mode ends the
		// Copy submenu at the separator.
		switch(itsApp.getAppMode())
		{
			case IAppParameters.BEACON_MODE :
			{
				PMenuItem beaconItem = new PMenuItem(itsCopyBeacon);
				setMenuItemProps(beaconItem,KeyEvent.VK_B,KeyStroke.getKeyStroke(KeyEvent.VK_B,InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
				copy.add(beaconItem);
				break;
			}
			case IAppParameters.TAQMAN_MODE :
			{
				// Same tab test as above, so the multiplex probe and copy-all entries appear only
				// alongside the multiplex primer entries.
				if(itsSeqInfoTabPane.getSelectedIndex()==GUIConstants.MUX_STATUS_TAB)
				{
					PMenuItem item = new PMenuItem(itsTaqManMuxProbeCopyAction);
					setMenuItemProps(item,KeyEvent.VK_T,KeyStroke.getKeyStroke(KeyEvent.VK_T,InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
					copy.add(item);
					copy.addSeparator();
					copy.add(new PMenuItem(itsTaqManMuxCopyAllAction));
				}
				else
				{
					PMenuItem item = new PMenuItem(itsCopyTaqManAction);
					setMenuItemProps(item,KeyEvent.VK_T,KeyStroke.getKeyStroke(KeyEvent.VK_T,InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
					copy.add(item);
				}
				break;
			}
			case IAppParameters.FRET_MODE :
			{
				PMenuItem item = new PMenuItem(itsCopyFRETAction);
				setMenuItemProps(item,KeyEvent.VK_F,KeyStroke.getKeyStroke(KeyEvent.VK_F,InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
				copy.add(item);
				break;
			}
			case IAppParameters.METHYLIGHT_TAQMAN_MODE :
			{
				PMenuItem item = new PMenuItem(itsCopyMethyLightAction);
				setMenuItemProps(item,KeyEvent.VK_T,KeyStroke.getKeyStroke(KeyEvent.VK_T,InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
				copy.add(item);
				break;
			}
			case IAppParameters.SCORPION_MODE:
			{
				PMenuItem item = new PMenuItem(itsCopyScorpBeaconAction);
				setMenuItemProps(item,KeyEvent.VK_B,KeyStroke.getKeyStroke(KeyEvent.VK_B,InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
				copy.add(item);

				item = new PMenuItem(itsCopyScorpionAction);
				// The mnemonic is S but the accelerator is Ctrl+Shift+T, the same key used by the
				// TaqMan and MethyLight copy items in their modes.
				setMenuItemProps(item,KeyEvent.VK_S,KeyStroke.getKeyStroke(KeyEvent.VK_T,InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
				copy.add(item);

				item = new PMenuItem(itsCopyScorpPTHSeqAction);
				setMenuItemProps(item,KeyEvent.VK_H,KeyStroke.getKeyStroke(KeyEvent.VK_H,InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
				copy.add(item);
				break;
			}
		}
		itsEditMenu.add(copy);
		itsEditMenu.addSeparator();

		PMenuItem item = new PMenuItem(itsSelectAllAction);
		setMenuItemProps(item,KeyEvent.VK_A,KeyStroke.getKeyStroke(KeyEvent.VK_A,InputEvent.CTRL_MASK));
		itsEditMenu.add(item);

		// TaqMan mode gets a delete submenu from addDeleteMenu in place of the single
		// delete-sequence item.
		if(itsApp.getAppMode()!=IAppParameters.TAQMAN_MODE)
		{
			item = new PMenuItem(itsDeleteSequenceAction);
			setMenuItemProps(item,KeyEvent.VK_D,KeyStroke.getKeyStroke(KeyEvent.VK_DELETE,0));
			itsEditMenu.add(item);
		}
		else
		{
			itsEditMenu.add(addDeleteMenu());
		}
		// Find is always last in the Edit menu, after a separator, in every mode.
		itsEditMenu.addSeparator();
		item = new PMenuItem(itsFindAction);
		setMenuItemProps(item,KeyEvent.VK_F,KeyStroke.getKeyStroke(KeyEvent.VK_F,InputEvent.CTRL_MASK));
		itsEditMenu.add(item);
	}

	/**
	 * Rebuilds the View menu for the current app mode: 0 beacon, 1 TaqMan, 4 FRET, 8 MethyLight,
	 * 10 Scorpion. Any other mode gets only the common entries.
	 */
	protected void createViewMenu(PMenu inMenu)
	{
		 // add menu items
		 PMenuItem menuItem = new PMenuItem(itsViewSeqAction);

		 menuItem.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
		 setMenuItemProps(menuItem, KeyEvent.VK_Q, KeyStroke.getKeyStroke(KeyEvent.VK_Q, InputEvent.CTRL_MASK|InputEvent.ALT_MASK));
		 inMenu.add(menuItem);


		 // add blast details submenu
		inMenu.add(addBlastDetailSubMenu());

		menuItem = new PMenuItem(itsTempSecStructDetailsAction);
		menuItem.setText(BDMenuBundle.getValue("TEMPLATE_SEARCH_DETAILS"));				
		menuItem.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
		setMenuItemProps(menuItem, KeyEvent.VK_T, KeyStroke.getKeyStroke(KeyEvent.VK_T, InputEvent.CTRL_MASK|InputEvent.ALT_MASK));
		inMenu.add(menuItem);

		inMenu.addSeparator();

		 // add cross homology submenu (MethyLight mode) or menu item
		if(itsTopframe.getApp().getAppMode() == IAppParameters.METHYLIGHT_TAQMAN_MODE)
			inMenu.add(addCrossHomologySubMenu());
		else		
		{
			 menuItem = new PMenuItem(itsCrossHomologyAction);
			 menuItem.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
			 setMenuItemProps(menuItem, KeyEvent.VK_H, KeyStroke.getKeyStroke(KeyEvent.VK_H, InputEvent.CTRL_MASK|InputEvent.ALT_MASK));
			 inMenu.add(menuItem);
		}

		inMenu.addSeparator();

		// add multiplexing menu items
		switch(itsApp.getAppMode())
		{
			case IAppParameters.BEACON_MODE:	// beacon mode
				menuItem = new PMenuItem(itsMultiplexingAction);
				setMenuItemProps(menuItem, KeyEvent.VK_M, KeyStroke.getKeyStroke(KeyEvent.VK_M, InputEvent.CTRL_MASK|InputEvent.SHIFT_MASK));		
				inMenu.add(menuItem);

				menuItem = new PMenuItem(itsMultiplexBeaconAction);
				setMenuItemProps(menuItem, KeyEvent.VK_U, KeyStroke.getKeyStroke(KeyEvent.VK_U, InputEvent.CTRL_MASK|InputEvent.ALT_MASK));
				inMenu.add(menuItem);

				inMenu.addSeparator();
				break;
			case IAppParameters.TAQMAN_MODE:	// TaqMan mode
				menuItem = new PMenuItem(itsMultiplexingAction);
				setMenuItemProps(menuItem, KeyEvent.VK_M, KeyStroke.getKeyStroke(KeyEvent.VK_M, InputEvent.CTRL_MASK|InputEvent.SHIFT_MASK));					
				inMenu.add(menuItem);

				menuItem = new PMenuItem(itsMultiplexTaqAction);
				setMenuItemProps(menuItem, KeyEvent.VK_U, KeyStroke.getKeyStroke(KeyEvent.VK_U, InputEvent.CTRL_MASK|InputEvent.ALT_MASK));					
				menuItem.setText(MenuBundle.getValue("MUX_TAQMAN"));
				inMenu.add(menuItem);

				inMenu.addSeparator();
				break;
			case IAppParameters.SCORPION_MODE:	// Scorpion mode
				menuItem = new PMenuItem(itsMultiplexingAction);
				setMenuItemProps(menuItem, KeyEvent.VK_M, KeyStroke.getKeyStroke(KeyEvent.VK_M, InputEvent.CTRL_MASK|InputEvent.SHIFT_MASK));					
				inMenu.add(menuItem);

				menuItem = new PMenuItem(itsScorpionMultiplexAction);
				menuItem.setText(MenuBundle.getValue("MUX_SCORPION"));
				setMenuItemProps(menuItem, KeyEvent.VK_U, KeyStroke.getKeyStroke(KeyEvent.VK_U, InputEvent.CTRL_MASK|InputEvent.ALT_MASK));
				inMenu.add(menuItem);

				inMenu.addSeparator();
				break;	
			case IAppParameters.FRET_MODE:	// FRET mode
				menuItem = new PMenuItem(itsMultiplexingAction);
				setMenuItemProps(menuItem, KeyEvent.VK_M, KeyStroke.getKeyStroke(KeyEvent.VK_M, InputEvent.CTRL_MASK|InputEvent.SHIFT_MASK));					
				inMenu.add(menuItem);

				menuItem = new PMenuItem(itsFRETMultiplexAction);					
				setMenuItemProps(menuItem, KeyEvent.VK_U, KeyStroke.getKeyStroke(KeyEvent.VK_U, InputEvent.CTRL_MASK|InputEvent.ALT_MASK));
				inMenu.add(menuItem);

				inMenu.addSeparator();
				break;
			case IAppParameters.METHYLIGHT_TAQMAN_MODE:	// MethyLight mode
				menuItem = new PMenuItem(itsMultiplexingAction);
				setMenuItemProps(menuItem, KeyEvent.VK_M, KeyStroke.getKeyStroke(KeyEvent.VK_M, InputEvent.CTRL_MASK|InputEvent.SHIFT_MASK));					
				inMenu.add(menuItem);

				menuItem = new PMenuItem(itsMethyLightMultiplexAction);
				menuItem.setText(MenuBundle.getValue("MUX_METHYLTAQMAN"));
				setMenuItemProps(menuItem, KeyEvent.VK_U, KeyStroke.getKeyStroke(KeyEvent.VK_U, InputEvent.CTRL_MASK|InputEvent.ALT_MASK));
				inMenu.add(menuItem);

				inMenu.addSeparator();
				break;
			default:
				break;
		}

		 // add alternative menu 
		PMenu itsMenu = null;
		// Every mode except Scorpion gets an Alternative Results submenu that starts with the
		// alternative-primer item. The mode-specific entries are appended to it below.
		if(itsApp.getAppMode() != IAppParameters.SCORPION_MODE)
		{
			itsMenu = new PMenu(MenuBundle.getValue("ALT_RESULT_MENU"));
			itsMenu.setMnemonic(KeyEvent.VK_A);
			itsMenu.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
			inMenu.add(itsMenu);


			menuItem = new PMenuItem(itsAltPrimerAction);		 	
			menuItem.setText(MenuBundle.getValue("ALT_PRIMERS_MENUITEM"));
			menuItem.setMnemonic(KeyEvent.VK_P);
			itsMenu.add(menuItem);
		}

		// itsMenu is null in Scorpion mode (10) because the block above is skipped. That case
		// therefore adds its item to inMenu directly, and no other case may touch itsMenu for mode
		// 10.
		switch(itsApp.getAppMode())
		{
			case IAppParameters.BEACON_MODE:	// beacon mode
				menuItem = new PMenuItem(itsAltBeaconAction);
				menuItem.setText(MenuBundle.getValue("ALT_BEACON_MENUITEM"));
				menuItem.setMnemonic(KeyEvent.VK_B);
				itsMenu.add(menuItem);
				break;
			case IAppParameters.TAQMAN_MODE:	// TaqMan mode
				menuItem = new PMenuItem(itsAltTaqManAction);
				menuItem.setText(MenuBundle.getValue("ALT_TAQMAN_MENUITEM"));
				menuItem.setMnemonic(KeyEvent.VK_T);
				itsMenu.add(menuItem);

				menuItem = new PMenuItem(itsAltTaqManMuxSetAction);
				menuItem.setText(MenuBundle.getValue("ALT_TAQMAN_MUXSET_MENUITEM"));
				menuItem.setMnemonic(KeyEvent.VK_M);
				itsMenu.add(menuItem);				
				break;
			// Scorpion's alternative item is a top-level View item with its own accelerator and
			// icon, because there is no alternative submenu to hold it.
			case IAppParameters.SCORPION_MODE:	// Scorpion mode: no alternative submenu, item goes into the view menu
			{
				menuItem = new PMenuItem(itsAltScorpionAction);	
				setMenuItemProps(menuItem, KeyEvent.VK_C, KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK|InputEvent.SHIFT_MASK));
				menuItem.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
				menuItem.setText(MenuBundle.getValue("ALT_SCORPION_MENUITEM"));
				inMenu.add(menuItem);
				break;
			}
			case IAppParameters.FRET_MODE:	// FRET mode
				menuItem = new PMenuItem(itsAltFRETAction);
				menuItem.setText(BDMenuBundle.getValue("ALT_FRET_MENUITEM"));
				menuItem.setMnemonic(KeyEvent.VK_F);
				itsMenu.add(menuItem);
				break;
			case IAppParameters.METHYLIGHT_TAQMAN_MODE:	// MethyLight mode
				menuItem = new PMenuItem(itsAltMethyLightAction);
				menuItem.setText(MenuBundle.getValue("ALT_METHYL_TAQMAN_MENUITEM"));
				menuItem.setMnemonic(KeyEvent.VK_T);
				itsMenu.add(menuItem);
				break;
			default:
				break;
		}

		// add view structure menu
		PMenu structMenu = new PMenu(MenuBundle.getValue("ALL_STRUCT_MENU"));
		structMenu.setMnemonic(KeyEvent.VK_S);
		structMenu.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));			
		inMenu.add(structMenu);		

		// In TaqMan mode, tab index 2 of the sequence-info pane selects the multiplex variants of
		// the structure actions. This choice is fixed when the menu is built, so the menu must be
		// rebuilt when the tab changes for it to follow.
		if(itsApp.getAppMode() == IAppParameters.TAQMAN_MODE && this.itsSeqInfoTabPane.getSelectedIndex() == GUIConstants.MUX_STATUS_TAB)
		{	
			menuItem= new PMenuItem(itsTaqManMuxPrimerAllStructAction);
			menuItem.setText(MenuBundle.getValue("ALLSTRUCT_PRIMER"));
			menuItem.setMnemonic(KeyEvent.VK_P);
			structMenu.add(menuItem);
		}
		else
		{
			menuItem= new PMenuItem(itsPrimerSecStructAction);
			menuItem.setText(MenuBundle.getValue("ALLSTRUCT_PRIMER"));
			menuItem.setMnemonic(KeyEvent.VK_P);
			structMenu.add(menuItem);
		}

		switch(itsApp.getAppMode())
		{
			case IAppParameters.BEACON_MODE:	// beacon mode
				menuItem= new PMenuItem(itsBeaconSecStructAction);
				menuItem.setText(MenuBundle.getValue("VIEW_BEACON_STRUCT"));
				menuItem.setMnemonic(KeyEvent.VK_B);
				structMenu.add(menuItem);
				break;
			case IAppParameters.TAQMAN_MODE:	// TaqMan mode
				// This is the same tab-index-2 test as above, applied to the probe structure item,
				// so primer and probe entries always come from the same set.
				if(this.itsSeqInfoTabPane.getSelectedIndex() !=GUIConstants.MUX_STATUS_TAB)
				{	
					menuItem = new PMenuItem(itsTaqManSecStructAction);
					menuItem.setText(MenuBundle.getValue("VIEW_TAQMAN_STRUCT"));
					menuItem.setMnemonic(KeyEvent.VK_T);
					structMenu.add(menuItem);
				}
				else
				{
					menuItem = new PMenuItem(itsTaqManMuxProbeAllStructAction);
					menuItem.setText(MenuBundle.getValue("VIEW_TAQMAN_STRUCT"));
					menuItem.setMnemonic(KeyEvent.VK_T);
					structMenu.add(menuItem);
				}
				break;
			case IAppParameters.SCORPION_MODE:	// Scorpion mode
				menuItem= new PMenuItem(itsScorpBeaconSecStructAction);
				menuItem.setText(MenuBundle.getValue("ALLSTRUCT_PROBE"));
				menuItem.setMnemonic(KeyEvent.VK_R);
				structMenu.add(menuItem);
				break;
			case IAppParameters.FRET_MODE:	// FRET mode
				menuItem = new PMenuItem(itsFRETSecStructAction);
				menuItem.setText(BDMenuBundle.getValue("VIEW_FRET_STRUCT"));
				menuItem.setMnemonic(KeyEvent.VK_F);
				structMenu.add(menuItem);
				break;
			case IAppParameters.METHYLIGHT_TAQMAN_MODE:	// MethyLight mode
				menuItem = new PMenuItem(itsMethyLightSecStructAction);
				menuItem.setText(MenuBundle.getValue("VIEW_METHYLIGHT_STRUCT"));
				menuItem.setMnemonic(KeyEvent.VK_T);
				structMenu.add(menuItem);
				break;
			default:
				break;
		}

		inMenu.addSeparator();

		 // add show result view submenu
		if(itsViewSeqMenuItem == null)
		{
			itsViewSeqMenuItem = new PMenuItem(itsViewSeqPaneAction);
			itsViewSeqMenuItem.setMnemonic(KeyEvent.VK_V);
			itsViewSeqMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_MASK|InputEvent.ALT_MASK));

			itsViewHomologyMenuItem = new PMenuItem(itsViewHomologyAction);
			itsViewHomologyMenuItem.setMnemonic(KeyEvent.VK_G);
			itsViewHomologyMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_H, InputEvent.CTRL_MASK|InputEvent.SHIFT_MASK));

			itsViewTemplateMenuItem = new PMenuItem(itsViewTemplateAction);
			itsViewTemplateMenuItem.setMnemonic(KeyEvent.VK_C);
			itsViewTemplateMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_U, InputEvent.CTRL_MASK|InputEvent.SHIFT_MASK));
		}		

		// MethyLight mode has no sequence-pane entry. The item still exists, because it is created
		// regardless of mode above.
		if(itsApp.getAppMode() != IAppParameters.METHYLIGHT_TAQMAN_MODE)
			inMenu.add(itsViewSeqMenuItem);

		inMenu.add(itsViewHomologyMenuItem);
		inMenu.add(itsViewTemplateMenuItem);

		PMenu bpNumberSelectSubMenu = new PMenu(BDMenuBundle.getValue("BASES_PER_BLOCK"));
		bpNumberSelectSubMenu.setMnemonic(KeyEvent.VK_P);
		bpNumberSelectSubMenu.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
		// The two grouping radio buttons must already be built before this method runs. PMenu.add
		// is handed the fields as they are.
		bpNumberSelectSubMenu.add(its3GrpRBtn);
		bpNumberSelectSubMenu.add(its10GrpRBtn);
		inMenu.add(bpNumberSelectSubMenu);

		 // add strand selection submenu
		PMenu strandSubMenu = new PMenu(BDMenuBundle.getValue("SEQUENCE_STRAND"));
		strandSubMenu.setMnemonic(KeyEvent.VK_E);
		strandSubMenu.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
		strandSubMenu.add(itsSingleStrndRBtn);
		strandSubMenu.add(itsDblStrndRBtn);

		inMenu.add(strandSubMenu);

		inMenu.addSeparator();

		// The toolbar and status-bar items are created lazily and kept across rebuilds, like the
		// result-view items.
		if(itsToolBarChkBox == null)
		{
			itsToolBarChkBox = new PMenuItem(itsToolBarAction);
			itsToolBarChkBox.setMnemonic(KeyEvent.VK_O);
		}
		inMenu.add(itsToolBarChkBox);

		if(itsStatusBarChkBox == null)
		{
			itsStatusBarChkBox = new PMenuItem(itsStatusBarAction);
			itsStatusBarChkBox.setMnemonic(KeyEvent.VK_R);
		}
		inMenu.add(itsStatusBarChkBox);
	}

	/**
	 * Rebuilds the Analyze menu for the current app mode and swaps it into the menu bar.
	 */
	protected void createAnalyzeMenu(PMenu inMenu)
	{
		PMenuItem menuItem;

		// Beacon (0) and primer (5) modes rename the shared primer actions through Action.NAME.
		// That changes the label on every component bound to those actions, not just these menu
		// items.
		switch(itsApp.getAppMode())
		{
			case IAppParameters.BEACON_MODE:	// beacon mode
				itsAddManualPrimerAction.putValue(Action.NAME, BDMenuBundle.getValue("BEACON_MANUAL_PRIMER"));
				itsPrimerSearchAction.putValue(Action.NAME, MenuBundle.getValue("BEACON_PRIMER_SEARCH"));
				inMenu.add(addPrimerSearchSubMenu());
				inMenu.add(addManualPrimerSearchSubMenu());
				inMenu.addSeparator();
				menuItem = new PMenuItem(itsBeaconSearchAction);
				// In beacon mode the search uses Ctrl+R and manual entry uses Ctrl+Alt+R.
				// Scorpion, FRET and MethyLight reuse Ctrl+Alt+R for their manual or evaluate
				// item.
				setMenuItemProps(menuItem, KeyEvent.VK_R, KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK));
				inMenu.add(menuItem);
				menuItem = new PMenuItem(itsAddManualBeaconAction);
				setMenuItemProps(menuItem, KeyEvent.VK_E, KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK|InputEvent.ALT_MASK));
				inMenu.add(menuItem);
				break;

			// Primer mode shares the Ctrl+M accelerator with the generic multiplexing item added
			// in the View menu.
			case IAppParameters.SYBRGREEN_MODE:	// primer mode
				itsAddManualPrimerAction.putValue(Action.NAME, BDMenuBundle.getValue("MANUAL_PRIMER"));
				itsPrimerSearchAction.putValue(Action.NAME, MenuBundle.getValue("PRIMER_SEARCH"));
				menuItem = new PMenuItem(itsPrimerSearchAction);
				menuItem.setIcon(new ImageIcon(itsImageLoader.getResource("images/SYBRGreenPrimer.gif")));
				setMenuItemProps(menuItem, KeyEvent.VK_M, KeyStroke.getKeyStroke(KeyEvent.VK_M, InputEvent.CTRL_MASK));
				inMenu.add(menuItem);

				menuItem = new PMenuItem(itsAddManualPrimerAction);
				menuItem.setIcon(new ImageIcon(itsImageLoader.getResource("images/Evaluate_SYBRGreen.gif")));
				setMenuItemProps(menuItem, KeyEvent.VK_P, KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK|InputEvent.ALT_MASK));					
				inMenu.add(menuItem);
				break;
			case IAppParameters.TAQMAN_MODE:	// TaqMan mode
				inMenu.add(addTaqManSearchSubMenu());
				inMenu.add(addManualTaqManSearchSubMenu());
				inMenu.add(addMuxTaqManSubMenu());
				break;
			case IAppParameters.SCORPION_MODE:	// Scorpion mode
				menuItem = new PMenuItem(itsScorpionSearchAction);
				setMenuItemProps(menuItem, KeyEvent.VK_P, KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK));
				inMenu.add(menuItem);

				menuItem = new PMenuItem(itsManualScorpionAction);
				setMenuItemProps(menuItem, KeyEvent.VK_S, KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK|InputEvent.ALT_MASK));
				inMenu.add(menuItem);
				break;
			case IAppParameters.FRET_MODE:	// FRET mode
				menuItem = new PMenuItem(itsFRETSearchAction);
				setMenuItemProps(menuItem, KeyEvent.VK_R, KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK));
				inMenu.add(menuItem);

				menuItem = new PMenuItem(itsFRETEvaluateAction);
				setMenuItemProps(menuItem, KeyEvent.VK_E, KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK|InputEvent.ALT_MASK));
				inMenu.add(menuItem);
				break;
			case IAppParameters.METHYLIGHT_TAQMAN_MODE:	// MethyLight mode
				menuItem = new PMenuItem(itsCpGIslandSearchAction);
				setMenuItemProps(menuItem, KeyEvent.VK_P, KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK));
				inMenu.add(menuItem);

				menuItem = new PMenuItem(itsMethyLightSearchAction);
				// The MethyLight search uses mnemonic S but accelerator Ctrl+R.
				setMenuItemProps(menuItem, KeyEvent.VK_S, KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK));
				inMenu.add(menuItem);

				menuItem = new PMenuItem(itsManualMethyLightAction);
				setMenuItemProps(menuItem, KeyEvent.VK_V, KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK|InputEvent.ALT_MASK));
				inMenu.add(menuItem);
				break;
			default:
				break;
		}

		inMenu.addSeparator();

		inMenu.add(addBlastSearchSubMenu());

		menuItem = new PMenuItem(itsTempSecStructSearchAction);		
		setMenuItemProps(menuItem, KeyEvent.VK_T, KeyStroke.getKeyStroke(KeyEvent.VK_T, InputEvent.CTRL_MASK));
		inMenu.add(menuItem);		

		// Every menu from position 3 to the end is removed and re-added at the same index, so the
		// bar keeps its order. Position 3 is taken to be the Analyze menu and gets the freshly
		// built inMenu. Position 3 must stay the Analyze slot if menus are added to or reordered
		// on the bar.
		for (int index = 3; index < itsMenuBar.getMenuCount(); index++)
		{
			Component component = itsMenuBar.getComponent(index);

			if (index == 3)   // replace Analyze menu
				component = inMenu;

			// remove menu from the menu bar
			itsMenuBar.remove(index);

			// add menu to the menu bar
			itsMenuBar.add(component, index);
		}
	}

	@Override
	protected void createToolsMenu(PMenu inMenu)
	{
	// Outside MethyLight mode the inherited Tools menu is used, and the icon of its first
	// component is cleared. The cast requires that component to be a JMenuItem.
	if(itsTopframe.getApp().getAppMode() != IAppParameters.METHYLIGHT_TAQMAN_MODE)
	{

		super.createToolsMenu(inMenu);
		((JMenuItem)inMenu.getMenuComponent(0)).setIcon(null);
	}
	else {
		PMenuItem reactionconditionItem = new PMenuItem(itsReactionConditionAction);
		reactionconditionItem.setMnemonic(KeyEvent.VK_R);

		inMenu.add(reactionconditionItem);

		inMenu.addSeparator();

		PMenu	CpGIslandSubMenu = new PMenu(BDMenuBundle.getValue("CPGISLAND_MENU"));
		CpGIslandSubMenu.setMnemonic(KeyEvent.VK_N);

		PMenuItem		itsNewCpGIslandMenuItem = new PMenuItem(itsManualCpGIslandAction);
		setMenuItemProps(itsNewCpGIslandMenuItem, KeyEvent.VK_N, KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK|InputEvent.SHIFT_MASK));
		// This replaces the mnemonic N that setMenuItemProps just set, leaving A.
		itsNewCpGIslandMenuItem.setMnemonic(KeyEvent.VK_A);			
		CpGIslandSubMenu.add(itsNewCpGIslandMenuItem);

		PMenuItem		itsRemoveAllCpGIslandsMenuItem = new PMenuItem(itsDeleteCpGIslandAction);
		setMenuItemProps(itsRemoveAllCpGIslandsMenuItem, KeyEvent.VK_D, KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_MASK|InputEvent.SHIFT_MASK));				
		CpGIslandSubMenu.add(itsRemoveAllCpGIslandsMenuItem);	

		inMenu.add(CpGIslandSubMenu);				
	}		

	// The preferences item is added unless PApplication.OS_NAME is 1, in every app mode.
	if (PApplication.OS_NAME != 1)
	{
		inMenu.addSeparator();

		PMenuItem menuItem = new PMenuItem(itsApplicationPrefAction);
		menuItem.setMnemonic(KeyEvent.VK_P);
		inMenu.add(menuItem);
	}
	}

	/**
	 * Builds the BLAST result submenu. Its contents depend on the app mode.
	 */
	private PMenu addBlastDetailSubMenu()
	{
		PMenu blastDetailSubMenu = new PMenu(MenuBundle.getValue("VIEW_BLASTRESULT"));
		blastDetailSubMenu.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
		blastDetailSubMenu.setMnemonic(KeyEvent.VK_B);

		PMenuItem blastSequenceItem = null;

		// In MethyLight mode (8) the whole submenu is replaced by the one built for that mode, so
		// its title, icon and mnemonic come from there. The per-probe items below are then added
		// to that replacement.
		if(itsTopframe.getApp().getAppMode() != IAppParameters.METHYLIGHT_TAQMAN_MODE)
		{	
			blastSequenceItem = new PMenuItem(itsBlastDetailSequence);
			setMenuItemProps(blastSequenceItem, KeyEvent.VK_S, KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK|InputEvent.SHIFT_MASK));
			blastDetailSubMenu.add(blastSequenceItem); 
		}
		else {  blastDetailSubMenu = addBlastDetailMethyLightModeSubMenu();}

		PMenuItem	blastPrimerItem = new PMenuItem();
		PMenuItem	blastAmpItem = new PMenuItem();
		PMenuItem	blastProbeItem = new PMenuItem();

		// Primer and amplicon entries are added only outside MethyLight mode. blastProbeItem gets
		// its properties here but the switch below adds a mode-specific probe item instead.
		if(itsApp.getAppMode() != IAppParameters.METHYLIGHT_TAQMAN_MODE)
		{
			blastPrimerItem = new PMenuItem(itsBlastDetailPrimer);
			setMenuItemProps(blastPrimerItem, KeyEvent.VK_P, KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK|InputEvent.SHIFT_MASK));

			blastAmpItem = new PMenuItem(itsBlastDetailAmplicon);			
			setMenuItemProps(blastAmpItem, KeyEvent.VK_C, KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK|InputEvent.SHIFT_MASK));

			blastProbeItem = new PMenuItem(itsBlastDetailProbe);
			setMenuItemProps(blastProbeItem, KeyEvent.VK_R, KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK|InputEvent.SHIFT_MASK));

			blastDetailSubMenu.add(blastPrimerItem);		
			blastDetailSubMenu.add(blastAmpItem); 
		}


		// All five probe items are built whatever the mode. Only the one chosen by the switch is
		// added, and only that one gets the Ctrl+Shift+R accelerator.
		PMenuItem	blastBeaconProbeItem = new PMenuItem(itsBlastDetailBeaconProbe);
		blastBeaconProbeItem.setMnemonic(KeyEvent.VK_R);		
		PMenuItem	blastTaqManProbeItem = new PMenuItem(itsBlastDetailTaqManProbe);		
		blastTaqManProbeItem.setMnemonic(KeyEvent.VK_R);

		PMenuItem	blastFRETProbeItem = new PMenuItem(itsBlastDetailFRETProbe);
		blastFRETProbeItem.setMnemonic(KeyEvent.VK_R);

		PMenuItem blastMethylightProbeItem = new PMenuItem(itsBlastDetailMethyLightProbe);		
		blastMethylightProbeItem.setMnemonic(KeyEvent.VK_R);

		PMenuItem blastScorpionProbeItem = new PMenuItem(itsBlastDetailScorpionProbe);
		blastScorpionProbeItem.setMnemonic(KeyEvent.VK_R);

		switch(itsApp.getAppMode())
		{
			case IAppParameters.BEACON_MODE:	// beacon mode
				// add submenu items		
				setMenuItemProps(blastBeaconProbeItem, KeyEvent.VK_R, KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK|InputEvent.SHIFT_MASK));		
				blastDetailSubMenu.add(blastBeaconProbeItem);
				break;
			case IAppParameters.TAQMAN_MODE:	// TaqMan mode
				setMenuItemProps(blastTaqManProbeItem, KeyEvent.VK_R, KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK|InputEvent.SHIFT_MASK));		
				blastDetailSubMenu.add(blastTaqManProbeItem);
				break;
			case IAppParameters.FRET_MODE:	// FRET mode
				setMenuItemProps(blastFRETProbeItem, KeyEvent.VK_R, KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK|InputEvent.SHIFT_MASK));		
				blastDetailSubMenu.add(blastFRETProbeItem);
				break;
			case IAppParameters.SCORPION_MODE:	// Scorpion mode
				setMenuItemProps(blastScorpionProbeItem, KeyEvent.VK_R, KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK|InputEvent.SHIFT_MASK));		
				blastDetailSubMenu.add(blastScorpionProbeItem);
				break;
			default:
				break;
		}

		return blastDetailSubMenu;		
	}

	/**
	 * Builds a three-level tree: treatment (methylated, unmethylated, untreated), then strand
	 * (sense, antisense), then four result kinds (sequence, primer, amplicon, probe). The Action
	 * fields must be created before this runs, since each PMenuItem is built from one.
	 */
	private PMenu addBlastDetailMethyLightModeSubMenu()  {
		PMenu blastdetailSubMenu = new PMenu(MenuBundle.getValue("VIEW_BLASTRESULT"));
		blastdetailSubMenu.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
		blastdetailSubMenu.setMnemonic(KeyEvent.VK_B);

		PMenu blastdetailMethylatedItem = new PMenu(BDMenuBundle.getValue("METHYLATED_ACTION_LBL"));
		blastdetailMethylatedItem.setMnemonic(KeyEvent.VK_L);

		PMenu blastdetailUnmethylatedItem = new PMenu(BDMenuBundle.getValue("UNMETHYLATED_ACTION_LBL"));
		blastdetailUnmethylatedItem.setMnemonic(KeyEvent.VK_U);

		PMenu blastdetailUntreatedItem = new PMenu(BDMenuBundle.getValue("UNTREATED_ACTION_LBL"));
		blastdetailUntreatedItem.setMnemonic(KeyEvent.VK_T);

		// Mnemonics repeat across sibling submenus (S and A for strands, Q, P, C, R for result
		// kinds). They only need to be unique within one menu level, so keep each level consistent
		// when adding entries.
		PMenu blastdetailMSenseItem = new PMenu(BDMenuBundle.getValue("METHYL_SENSE_STRAND"));
		blastdetailMSenseItem.setMnemonic(KeyEvent.VK_S);
		PMenuItem blastdetailMethylatedSenseSequence = new PMenuItem(itsMSenseBlastDetailSequence);
		blastdetailMethylatedSenseSequence.setMnemonic(KeyEvent.VK_Q);
		PMenuItem blastdetailMethylatedSensePrimer = new PMenuItem(itsMSenseBlastDetailPrimer);
		blastdetailMethylatedSensePrimer.setMnemonic(KeyEvent.VK_P);
		PMenuItem blastdetailMethylatedSenseAmplicon = new PMenuItem(itsMSenseBlastDetailAmplicon);
		blastdetailMethylatedSenseAmplicon.setMnemonic(KeyEvent.VK_C);
		PMenuItem blastdetailMethylatedSenseMethylightProbe = new PMenuItem(itsMSenseBlastDetailMethyLightProbe);
		blastdetailMethylatedSenseMethylightProbe.setMnemonic(KeyEvent.VK_R);

		blastdetailMSenseItem.add(blastdetailMethylatedSenseSequence);
		blastdetailMSenseItem.add(blastdetailMethylatedSensePrimer);
		blastdetailMSenseItem.add(blastdetailMethylatedSenseAmplicon);
		blastdetailMSenseItem.add(blastdetailMethylatedSenseMethylightProbe);
		blastdetailMethylatedItem.add(blastdetailMSenseItem);

		PMenu blastdetailMAntiSenseItem = new PMenu(BDMenuBundle.getValue("METHYL_ANTISENSE_STRAND"));
		blastdetailMAntiSenseItem.setMnemonic(KeyEvent.VK_A);
		PMenuItem itsBlastDetailMethylatedAntiSenseSequence = new PMenuItem(itsMAntiSenseBlastDetailSequence);
		itsBlastDetailMethylatedAntiSenseSequence.setMnemonic(KeyEvent.VK_Q);
		PMenuItem blastdetailMethylatedAntiSensePrimer = new PMenuItem(itsMAntiSenseBlastDetailPrimer);
		blastdetailMethylatedAntiSensePrimer.setMnemonic(KeyEvent.VK_P);
		PMenuItem blastdetailMethylatedAntiSenseAmplicon = new PMenuItem(itsMAntiSenseBlastDetailAmplicon);
		blastdetailMethylatedAntiSenseAmplicon.setMnemonic(KeyEvent.VK_C);
		PMenuItem blastdetailMethylatedAntiSenseMethylightProbe = new PMenuItem(itsMAntiSenseBlastDetailMethyLightProbe);
		blastdetailMethylatedAntiSenseMethylightProbe.setMnemonic(KeyEvent.VK_R);

		blastdetailMAntiSenseItem.add(itsBlastDetailMethylatedAntiSenseSequence);
		blastdetailMAntiSenseItem.add(blastdetailMethylatedAntiSensePrimer);
		blastdetailMAntiSenseItem.add(blastdetailMethylatedAntiSenseAmplicon);
		blastdetailMAntiSenseItem.add(blastdetailMethylatedAntiSenseMethylightProbe);
		blastdetailMethylatedItem.add(blastdetailMAntiSenseItem);

		PMenu blastdetailUMSenseItem = new PMenu(BDMenuBundle.getValue("UNMETHYL_SENSE_STRAND"));
		blastdetailUMSenseItem.setMnemonic(KeyEvent.VK_S);
		PMenuItem blastdetailUnmethylatedSenseSequence = new PMenuItem(itsUMSenseBlastDetailSequence);
		blastdetailUnmethylatedSenseSequence.setMnemonic(KeyEvent.VK_Q);
		PMenuItem blastdetailUnmethylatedSensePrimer = new PMenuItem(itsUMSenseBlastDetailPrimer);
		blastdetailUnmethylatedSensePrimer.setMnemonic(KeyEvent.VK_P);
		PMenuItem blastdetailUnmethylatedSenseAmplicon = new PMenuItem(itsUMSenseBlastDetailAmplicon);
		blastdetailUnmethylatedSenseAmplicon.setMnemonic(KeyEvent.VK_C);
		PMenuItem blastdetailUnmethylatedSenseMethylightProbe = new PMenuItem(itsUMSenseBlastDetailMethyLightProbe);
		blastdetailUnmethylatedSenseMethylightProbe.setMnemonic(KeyEvent.VK_R);

		blastdetailUMSenseItem.add(blastdetailUnmethylatedSenseSequence);
		blastdetailUMSenseItem.add(blastdetailUnmethylatedSensePrimer);
		blastdetailUMSenseItem.add(blastdetailUnmethylatedSenseAmplicon);
		blastdetailUMSenseItem.add(blastdetailUnmethylatedSenseMethylightProbe);
		blastdetailUnmethylatedItem.add(blastdetailUMSenseItem);


		PMenu blastdetailUMAntiSenseItem = new PMenu(BDMenuBundle.getValue("UNMETHYL_ANTISENSE_STRAND"));
		blastdetailUMAntiSenseItem.setMnemonic(KeyEvent.VK_A);
		PMenuItem itsBlastDetailUnmethylatedAntiSenseSequence = new PMenuItem(itsUMAntiSenseBlastDetailSequence);
		itsBlastDetailUnmethylatedAntiSenseSequence.setMnemonic(KeyEvent.VK_Q);
		PMenuItem blastdetailUnmethylatedAntiSensePrimer = new PMenuItem(itsUMAntiSenseBlastDetailPrimer);
		blastdetailUnmethylatedAntiSensePrimer.setMnemonic(KeyEvent.VK_P);
		PMenuItem blastdetailUnmethylatedAntiSenseAmplicon = new PMenuItem(itsUMAntiSenseBlastDetailAmplicon);
		blastdetailUnmethylatedAntiSenseAmplicon.setMnemonic(KeyEvent.VK_C);
		PMenuItem blastdetailUnmethylatedAntiSenseMethylightProbe = new PMenuItem(itsUMAntiSenseBlastDetailMethyLightProbe);
		blastdetailUnmethylatedAntiSenseMethylightProbe.setMnemonic(KeyEvent.VK_R);

		blastdetailUMAntiSenseItem.add(itsBlastDetailUnmethylatedAntiSenseSequence);
		blastdetailUMAntiSenseItem.add(blastdetailUnmethylatedAntiSensePrimer);
		blastdetailUMAntiSenseItem.add(blastdetailUnmethylatedAntiSenseAmplicon);
		blastdetailUMAntiSenseItem.add(blastdetailUnmethylatedAntiSenseMethylightProbe);
		blastdetailUnmethylatedItem.add(blastdetailUMAntiSenseItem);

		PMenu blastdetailUTSenseItem = new PMenu(BDMenuBundle.getValue("UNTREATED_SENSE_STRAND"));
		blastdetailUTSenseItem.setMnemonic(KeyEvent.VK_S);
		PMenuItem blastdetailUntreatedSenseSequence = new PMenuItem(itsUTSenseBlastDetailSequence);
		blastdetailUntreatedSenseSequence.setMnemonic(KeyEvent.VK_Q);
		PMenuItem blastdetailUntreatedSensePrimer = new PMenuItem(itsUTSenseBlastDetailPrimer);
		blastdetailUntreatedSensePrimer.setMnemonic(KeyEvent.VK_P);
		PMenuItem blastdetailUntreatedSenseAmplicon = new PMenuItem(itsUTSenseBlastDetailAmplicon);
		blastdetailUntreatedSenseAmplicon.setMnemonic(KeyEvent.VK_C);
		PMenuItem blastdetailUntreatedSenseMethylightProbe = new PMenuItem(itsUTSenseBlastDetailMethyLightProbe);
		blastdetailUntreatedSenseMethylightProbe.setMnemonic(KeyEvent.VK_R);

		blastdetailUTSenseItem.add(blastdetailUntreatedSenseSequence);
		blastdetailUTSenseItem.add(blastdetailUntreatedSensePrimer);
		blastdetailUTSenseItem.add(blastdetailUntreatedSenseAmplicon);
		blastdetailUTSenseItem.add(blastdetailUntreatedSenseMethylightProbe);
		blastdetailUntreatedItem.add(blastdetailUTSenseItem);


		PMenu blastdetailUTAntiSenseItem = new PMenu(BDMenuBundle.getValue("UNTREATED_ANTISENSE_STRAND"));
		blastdetailUTAntiSenseItem.setMnemonic(KeyEvent.VK_A);
		PMenuItem itsBlastDetailUntreatedAntiSenseSequence = new PMenuItem(itsUTAntiSenseBlastDetailSequence);
		itsBlastDetailUntreatedAntiSenseSequence.setMnemonic(KeyEvent.VK_Q);
		PMenuItem blastdetailUntreatedAntiSensePrimer = new PMenuItem(itsUTAntiSenseBlastDetailPrimer);
		blastdetailUntreatedAntiSensePrimer.setMnemonic(KeyEvent.VK_P);
		PMenuItem blastdetailUntreatedAntiSenseAmplicon = new PMenuItem(itsUTAntiSenseBlastDetailAmplicon);
		blastdetailUntreatedAntiSenseAmplicon.setMnemonic(KeyEvent.VK_C);
		PMenuItem blastdetailUntreatedAntiSenseMethylightProbe = new PMenuItem(itsUTAntiSenseBlastDetailMethyLightProbe);
		blastdetailUntreatedAntiSenseMethylightProbe.setMnemonic(KeyEvent.VK_R);

		blastdetailUTAntiSenseItem.add(itsBlastDetailUntreatedAntiSenseSequence);
		blastdetailUTAntiSenseItem.add(blastdetailUntreatedAntiSensePrimer);
		blastdetailUTAntiSenseItem.add(blastdetailUntreatedAntiSenseAmplicon);
		blastdetailUTAntiSenseItem.add(blastdetailUntreatedAntiSenseMethylightProbe);
		blastdetailUntreatedItem.add(blastdetailUTAntiSenseItem);


		blastdetailSubMenu.add(blastdetailMethylatedItem);
		blastdetailSubMenu.add(blastdetailUnmethylatedItem);
		blastdetailSubMenu.add(blastdetailUntreatedItem);

		return blastdetailSubMenu;
	}

	/**
	 * Same treatment-level layout as the blast detail menu, but each treatment holds only a sense
	 * and an antisense item, with S and A mnemonics reused under each parent.
	 */
	private PMenu addCrossHomologySubMenu() {
		PMenu crossHomologyMenu = new PMenu(BDMenuBundle.getValue("METHYL_CROSS_HOMOLOGY_ACTION_LBL"));
		crossHomologyMenu.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
		crossHomologyMenu.setMnemonic(KeyEvent.VK_H);

		PMenu crossHomologyMethylatedItem = new PMenu(BDMenuBundle.getValue("METHYLATED_ACTION_LBL"));
		crossHomologyMethylatedItem.setMnemonic(KeyEvent.VK_L);

		PMenu crossHomologyUnmethylatedItem = new PMenu(BDMenuBundle.getValue("UNMETHYLATED_ACTION_LBL"));
		crossHomologyUnmethylatedItem.setMnemonic(KeyEvent.VK_U);

		PMenu crossHomologyUntreatedItem = new PMenu(BDMenuBundle.getValue("UNTREATED_ACTION_LBL"));
		crossHomologyUntreatedItem.setMnemonic(KeyEvent.VK_T);

		PMenuItem methylSenseItem = new PMenuItem(itsMethylSenseCHomologyAction);
		methylSenseItem.setMnemonic(KeyEvent.VK_S);

		PMenuItem methylAntisenseItem = new PMenuItem(itsMethylAntiSenseCHomologyAction);
		methylAntisenseItem.setMnemonic(KeyEvent.VK_A);

		crossHomologyMethylatedItem.add(methylSenseItem);
		crossHomologyMethylatedItem.add(methylAntisenseItem);

		PMenuItem unmethylSenseItem = new PMenuItem(itsUnmethylSenseCHomologyAction);
		unmethylSenseItem.setMnemonic(KeyEvent.VK_S);

		PMenuItem unmethylAntisenseItem = new PMenuItem(itsUnmethylAntiSenseCHomologyAction);
		unmethylAntisenseItem.setMnemonic(KeyEvent.VK_A);

		crossHomologyUnmethylatedItem.add(unmethylSenseItem);
		crossHomologyUnmethylatedItem.add(unmethylAntisenseItem);

		PMenuItem untreatedSenseItem = new PMenuItem(itsUntreatedSenseCHomologyAction);
		untreatedSenseItem.setMnemonic(KeyEvent.VK_S);

		PMenuItem untreatedAntisenseItem = new PMenuItem(itsUntreatedAntiSenseCHomologyAction);
		untreatedAntisenseItem.setMnemonic(KeyEvent.VK_A);

		crossHomologyUntreatedItem.add(untreatedSenseItem);
		crossHomologyUntreatedItem.add(untreatedAntisenseItem);

		crossHomologyMenu.add(crossHomologyMethylatedItem);
		crossHomologyMenu.add(crossHomologyUnmethylatedItem);
		crossHomologyMenu.add(crossHomologyUntreatedItem);

		return crossHomologyMenu;
	}

	/**
	 * Add export submenu and export seq view menuitem to the menu
	 * @param menu the menu to add the items to
	 */
	private void addExportMenuitemsToMenu(PMenu menu){
		// Export entries are always preceded by a separator, added even when the mode adds
		// nothing else.
		menu.addSeparator();
		PMenuItem exportItem = new PMenuItem();
		PMenuItem exportSeqViewItem = null;
		// Each app mode binds its own export action to the shared Ctrl+Alt+E item. Modes 3 and 8
		// add no seq-view export item, so exportSeqViewItem stays null for them. A mode with no
		// case leaves exportItem without an action, but it is still added below.
		switch (itsApp.getAppMode()) {
		case IAppParameters.BEACON_MODE:
			exportItem.setAction(itsBeaconExportAction);
			setMenuItemProps(exportItem, KeyEvent.VK_E, KeyStroke.getKeyStroke(
					KeyEvent.VK_E, ActionEvent.CTRL_MASK | ActionEvent.ALT_MASK));
			exportSeqViewItem = createExportSeqViewMenuItem(itsBeaconExportSeqViewAction);
			setMenuItemProps(exportSeqViewItem, KeyEvent.VK_S, KeyStroke.getKeyStroke(
					KeyEvent.VK_S, ActionEvent.CTRL_MASK | ActionEvent.SHIFT_MASK));
			break;
		case IAppParameters.TAQMAN_MODE:
			menu.add(createTaqManExpSubMenu());
			//export menuitem of seq view
			PMenuItem taqManExportSeqViewItem = null;
			// Tab index 2 of the sequence info pane selects the multiplex view in mode 1; there
			// the seq-view export uses the MUX action, created directly rather than through
			// createExportSeqViewMenuItem.
			if(itsSeqInfoTabPane.getSelectedIndex() != GUIConstants.MUX_STATUS_TAB){
				taqManExportSeqViewItem = createExportSeqViewMenuItem(itsTaqManExportSeqViewAction);
				setMenuItemProps(taqManExportSeqViewItem, KeyEvent.VK_S, KeyStroke.getKeyStroke(
						KeyEvent.VK_S, ActionEvent.CTRL_MASK | ActionEvent.SHIFT_MASK));
			}else{
				taqManExportSeqViewItem = new PMenuItem(itsTaqManMuxExportSeqViewAction);
				setMenuItemProps(taqManExportSeqViewItem, KeyEvent.VK_S, KeyStroke.getKeyStroke(
						KeyEvent.VK_S, ActionEvent.CTRL_MASK | ActionEvent.SHIFT_MASK));
			}
			menu.add(taqManExportSeqViewItem);
			// Mode 1 returns early because its export entries are a submenu plus the seq-view
			// item, both already added; falling through would also add the empty exportItem
			// created above.
			return;
		case IAppParameters.ALPHA_MODE:
			exportItem.setAction(itsAlphaProbeExportAction);
			setMenuItemProps(exportItem, KeyEvent.VK_E, KeyStroke.getKeyStroke(
					KeyEvent.VK_E, ActionEvent.CTRL_MASK | ActionEvent.ALT_MASK));
			break;
		case IAppParameters.METHYLIGHT_TAQMAN_MODE:
			exportItem.setAction(itsMethyLightExportAction);
			setMenuItemProps(exportItem, KeyEvent.VK_E, KeyStroke.getKeyStroke(
					KeyEvent.VK_E, ActionEvent.CTRL_MASK | ActionEvent.ALT_MASK));
			break;
		case IAppParameters.SCORPION_MODE:
			exportItem.setAction(itsScorpionExportAction);
			setMenuItemProps(exportItem, KeyEvent.VK_E, KeyStroke.getKeyStroke(
					KeyEvent.VK_E, ActionEvent.CTRL_MASK | ActionEvent.ALT_MASK));
			exportSeqViewItem = createExportSeqViewMenuItem(itsScorpionExportSeqViewAction);
			setMenuItemProps(exportSeqViewItem, KeyEvent.VK_S, KeyStroke.getKeyStroke(
					KeyEvent.VK_S, ActionEvent.CTRL_MASK | ActionEvent.SHIFT_MASK));
			break;
		case IAppParameters.FRET_MODE:
			exportItem.setAction(itsFRETExportAction);
			setMenuItemProps(exportItem, KeyEvent.VK_E, KeyStroke.getKeyStroke(
					KeyEvent.VK_E, ActionEvent.CTRL_MASK | ActionEvent.ALT_MASK));
			exportSeqViewItem = createExportSeqViewMenuItem(itsFRETExportSeqViewAction);
			setMenuItemProps(exportSeqViewItem, KeyEvent.VK_S, KeyStroke.getKeyStroke(
					KeyEvent.VK_S, ActionEvent.CTRL_MASK | ActionEvent.SHIFT_MASK));
			break;
		case IAppParameters.SYBRGREEN_MODE:
			exportItem.setAction(itsSYBRGreenExportAction);
			setMenuItemProps(exportItem, KeyEvent.VK_E, KeyStroke.getKeyStroke(
					KeyEvent.VK_E, ActionEvent.CTRL_MASK | ActionEvent.ALT_MASK));
			exportSeqViewItem = createExportSeqViewMenuItem(itsSYBRGreenExportSeqViewAction);
			setMenuItemProps(exportSeqViewItem, KeyEvent.VK_S, KeyStroke.getKeyStroke(
					KeyEvent.VK_S, ActionEvent.CTRL_MASK | ActionEvent.SHIFT_MASK));
			break;
		}

		// exportItem is added for every mode that reaches here, even when no case set its action.
		menu.add(exportItem);
		if(exportSeqViewItem!=null)
			menu.add(exportSeqViewItem);
	}

	/**
	 * Add report and open report submenu menuitems to the menu
	 * @param menu the menu to add the items to
	 */
	private void addPrintMenuitemsToMenu(PMenu menu){
		// The separator comes before the preferences and open report items so they form their own
		// group in the menu.
		menu.addSeparator();
		PMenuItem preferenceItem = new PMenuItem(BDMenuBundle.getValue("REPORT_PREFERENCES"),new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
		preferenceItem.setMnemonic(KeyEvent.VK_R);
		// Modes with no case here, mode 3 among them, keep the item built with the report
		// preferences label and icon but with no action attached.
		switch (itsApp.getAppMode()) {
		case IAppParameters.BEACON_MODE:
			preferenceItem.setAction(itsBeaconPrintPreferencesAction);
			break;
		case IAppParameters.TAQMAN_MODE:
		{
			// Same tab rule as the export menu: index 2 in mode 1 picks the MUX set preferences,
			// any other tab the TaqMan ones.
			if(itsSeqInfoTabPane.getSelectedIndex() != GUIConstants.MUX_STATUS_TAB ) {
				preferenceItem.setAction(itsTaqManPrintPreferencesAction);
			}else{
				preferenceItem.setAction(itsMUXSetPrintPreferenceAction);
			}

			break;
		}

		case IAppParameters.METHYLIGHT_TAQMAN_MODE:
			preferenceItem.setAction(itsMethyLightPrintPreferencesAction);
			break;
		case IAppParameters.SCORPION_MODE:
			preferenceItem.setAction(itsScorpionPrintPreferencesAction);
			break;
		case IAppParameters.FRET_MODE:
			preferenceItem.setAction(itsFretPrintPreferencesAction);
			break;
		case IAppParameters.SYBRGREEN_MODE:
			preferenceItem.setAction(itsSYBRGreenPrintPreferencesAction);
			break;
		}
		// setMenuItemProps runs after the switch so the Ctrl+Alt+G accelerator and mnemonic are
		// applied to whichever action was attached.
		setMenuItemProps(preferenceItem, KeyEvent.VK_G,KeyStroke.getKeyStroke(KeyEvent.VK_G, ActionEvent.CTRL_MASK | ActionEvent.ALT_MASK));

		PMenuItem openRptItem = new PMenuItem();
		openRptItem.setAction(itsOpenRptAction);
		// The mnemonic is T while the accelerator is Ctrl+Alt+N; the two keys differ.
		setMenuItemProps(openRptItem, KeyEvent.VK_T, KeyStroke.getKeyStroke(KeyEvent.VK_N, ActionEvent.CTRL_MASK | ActionEvent.ALT_MASK));

		menu.add(preferenceItem);
		menu.add(openRptItem);
	}

	/**
	 * Add the buttons to the tool bar
	 */
	protected void createToolBar() {
		setToolbarBtnProp(itsToolBar.add(itsNewProjectAction), itsStatusBarListener,
			MSGBundle.getValue("TOOLTIP_FILE_NEWPROJECT"));
		setToolbarBtnProp(itsToolBar.add(itsAddTxSeqAction), itsStatusBarListener, 
			MSGBundle.getValue("TOOLTIP_ADD_TEXT_SEQ"));
		setToolbarBtnProp(itsToolBar.add(itsOpenProjectAction),itsStatusBarListener,
			MSGBundle.getValue("TOOLTIP_FILE_OPENPROJECT"));
		setToolbarBtnProp(itsToolBar.add(itsLoadLocalSeqAction),itsStatusBarListener,
			MSGBundle.getValue("TOOLTIP_FILE_LOADSEQUENCE_LOCALDISK"));
		setToolbarBtnProp(itsToolBar.add(itsLoadGBSeqAction),itsStatusBarListener,
			MSGBundle.getValue("TOOLTIP_FILE_LOADSEQUENCE_GENBANK"));
		setToolbarBtnProp(itsToolBar.add(itsDBSnpAction),itsStatusBarListener, 
			MenuBundle.getValue("DBSNP_TOOLTIP"));

		// Separators split the toolbar into file, edit, export and report, and seq-view groups;
		// the helper calls below fill the export and view groups in this order.
		itsToolBar.add(makeSeparator());
		// In mode 1 the toolbar's delete button follows the selected tab: tab index 2 deletes a
		// set, any other tab deletes a sequence. Both buttons share the action command "Delete",
		// so handlers keyed on the command treat them alike; keep the command if either action
		// changes.
		if (itsApp.getAppMode() == IAppParameters.TAQMAN_MODE) {
			if (itsSeqInfoTabPane.getSelectedIndex() == GUIConstants.MUX_STATUS_TAB) {
				JButton button = itsToolBar.add(itsDeleteSetAction);
				button.setActionCommand("Delete");
				setToolbarBtnProp(button, itsStatusBarListener,
						MSGBundle.getValue("TOOLTIP_SET_DELETE"));
			} else {
				JButton button = itsToolBar.add(itsDeleteSequenceAction);
				button.setActionCommand("Delete");
				setToolbarBtnProp(button, itsStatusBarListener,
						 MSGBundle.getValue("TOOLTIP_EDIT_DELETE"));
			}
		} else {
			// Outside mode 1 the delete button gets no "Delete" action command.
			setToolbarBtnProp(itsToolBar.add(itsDeleteSequenceAction), itsStatusBarListener,
				 MSGBundle.getValue("TOOLTIP_EDIT_DELETE"));
		}
		setToolbarBtnProp(itsToolBar.add(itsFindAction), itsStatusBarListener,
			 MSGBundle.getValue("TOOLTIP_FIND"));
		itsToolBar.add(makeSeparator());

		addExportActionToToolbar();
		addGenReportActionToToolbar();
		addExportSeqViewActionToToolbar();
		itsToolBar.add(makeSeparator());
		addSeqViewActionToToolbar();
		itsToolBar.add(makeSeparator());
	}

	/**
	 * Enable/Disable buttons depending on search results and the application mode
	 */
	public void setAction() {
		setProjectAction();
		// Every branch that finds no open project, no rows or no selection ends in
		// disableCommonActions, so nothing stays enabled from an earlier selection.
		if (Database.IS_OPEN_PROJECT) {
			if (itsSearchStatusTbl.getRowCount() > 0) {
				itsSelectAllAction.setEnabled(true);
				if (itsSearchStatusTbl.getSelectedRowCount() > 0) {
					// Exactly one probe family is enabled per mode and all others are disabled, so
					// switching modes never leaves two families active. A mode with no case leaves
					// every family's state unchanged. A new mode needs a case here and matching
					// cases in the export and print menu builders.
					switch (itsApp.getAppMode()) {

					case IAppParameters.BEACON_MODE:
						setAllTaqManAction(false);
						setAllAlphaProbeAction(false);
						setAllFRETAction(false);
						setAllSYBRGreenAction(false);
						setAllBeaconAction(true);
						setAllMethyLightAction(false);
						setAllScorpionAction(false);
						break;
					case IAppParameters.TAQMAN_MODE:
						setAllBeaconAction(false);
						setAllTaqManAction(true);
						setAllAlphaProbeAction(false);
						setAllFRETAction(false);
						setAllSYBRGreenAction(false);
						setAllMethyLightAction(false);
						setAllScorpionAction(false);
						break;
					case IAppParameters.ALPHA_MODE:
						setAllBeaconAction(false);
						setAllTaqManAction(false);
						setAllAlphaProbeAction(true);
						setAllFRETAction(false);
						setAllSYBRGreenAction(false);
						setAllMethyLightAction(false);
						setAllScorpionAction(false);
						break;
					case IAppParameters.FRET_MODE:
						setAllBeaconAction(false);
						setAllTaqManAction(false);
						setAllAlphaProbeAction(false);
						setAllFRETAction(true);
						setAllSYBRGreenAction(false);
						setAllMethyLightAction(false);
						setAllScorpionAction(false);
						break;
					case IAppParameters.SYBRGREEN_MODE:
						setAllBeaconAction(false);
						setAllTaqManAction(false);
						setAllAlphaProbeAction(false);
						setAllFRETAction(false);
						setAllSYBRGreenAction(true);
						setAllMethyLightAction(false);
						setAllScorpionAction(false);
						break;
					case IAppParameters.METHYLIGHT_TAQMAN_MODE:
						setAllBeaconAction(false);
						setAllTaqManAction(false);
						setAllAlphaProbeAction(false);
						setAllFRETAction(false);
						setAllSYBRGreenAction(false);
						setAllMethyLightAction(true);
						setAllScorpionAction(false);
						break;
					case IAppParameters.SCORPION_MODE:
						setAllBeaconAction(false);
						setAllTaqManAction(false);
						setAllAlphaProbeAction(false);
						setAllFRETAction(false);
						setAllSYBRGreenAction(false);
						setAllMethyLightAction(false);
						setAllScorpionAction(true);
						break;
					}

					itsDeleteSequenceAction.setEnabled(true);

					// With a selection, set deletion and MUX print preferences stay disabled here,
					// whatever mode or tab is active.
					itsDeleteSetAction.setEnabled(false);
					itsMUXSetPrintPreferenceAction.setEnabled(false);

					itsViewSeqAction.setEnabled(true);

					// Saving a sequence needs exactly one selected row; zero rows or several
					// disable it.
					if (itsSearchStatusTbl.getSelectedRowCount() != 1)
						itsSaveSeqAction.setEnabled(false);
					else
						itsSaveSeqAction.setEnabled(true);



					itsFindAction.setEnabled(true);

					itsBaseGroupAction.setEnabled(true);

					// The strand action is only enabled here, never disabled. In mode 8 it is
					// enabled only while tab index 1 of the methylight sequence pane is selected;
					// in every other mode it is always enabled.
					if (itsViewOligoMethylightPanel.getSeqTabPane()
							.getSelectedIndex() == 1
							|| itsApp.getAppMode() != IAppParameters.METHYLIGHT_TAQMAN_MODE)
						itsStrandAction.setEnabled(true);
					itsExportAction.setEnabled(true);
					itsOpenRptAction.setEnabled(true);
					// Print actions follow the same one-row rule as saving; see
					// setPrintingActions.
					setPrintingActions(itsSearchStatusTbl.getSelectedRowCount());
					// These three calls run after the mode switch, so their disables win over
					// anything the switch enabled.
					disablePrimerBlastAction();
					disableSnp();
					disableBeaconMultiplexAction();
				} else
					disableCommonActions();
			} else {
				itsSelectAllAction.setEnabled(false);
				disableCommonActions();
			}
		} else {
			itsSelectAllAction.setEnabled(false);
			disableCommonActions();
		}
	}

	/**
	 * Enable/Disable print actions depending on the count of selected sequences
	 * 
	 * @param rowCount number of selected sequences; printing is enabled only for exactly one
	 */

	public void setPrintingActions(int rowCount) {
		if (rowCount != 1) {
			setBeaconPrintAction(false);
			setTaqManPrintAction(false);
			setFretPrintAction(false);
			setSYBRGreenPrintAction(false);
			setMethyLightPrintAction(false);
			setScorpionPrintAction(false);
		} else {
			setBeaconPrintAction(true);
			setTaqManPrintAction(true);
			setFretPrintAction(true);
			setSYBRGreenPrintAction(true);
			setMethyLightPrintAction(true);
			setScorpionPrintAction(true);
		}
	}

	/**
	 * Print, preview and preferences for beacons always share one enabled state.
	 */
	public void setBeaconPrintAction(boolean flag) {
		itsBeaconPrintAction.setEnabled(flag);
		itsBeaconPrintPreviewAction.setEnabled(flag);
		itsBeaconPrintPreferencesAction.setEnabled(flag);
	}

	/**
	 * Keeps print, preview and preferences in step, so each print menu is either fully available
	 * or fully disabled. The same holds for the setters below.
	 */
	public void setScorpionPrintAction(boolean isEnabled) {
		itsScorpionPrintAction.setEnabled(isEnabled);
		itsScorpionPrintPreviewAction.setEnabled(isEnabled);
		itsScorpionPrintPreferencesAction.setEnabled(isEnabled);
	}

	public void setTaqManPrintAction(boolean isEnabled) {
		itsTaqManPrintAction.setEnabled(isEnabled);
		itsTaqManPrintPreviewAction.setEnabled(isEnabled);
		itsTaqManPrintPreferencesAction.setEnabled(isEnabled);
	}

	public void setFretPrintAction(boolean isEnabled) {
		itsFretPrintAction.setEnabled(isEnabled);
		itsFretPrintPreviewAction.setEnabled(isEnabled);
		itsFretPrintPreferencesAction.setEnabled(isEnabled);
	}

	public void setSYBRGreenPrintAction(boolean isEnabled) {
		itsSYBRGreenPrintAction.setEnabled(isEnabled);
		itsSYBRGreenPrintPreviewAction.setEnabled(isEnabled);
		itsSYBRGreenPrintPreferencesAction.setEnabled(isEnabled);
	}

	public void setMethyLightPrintAction(boolean isEnabled) {
		itsMethyLightPrintAction.setEnabled(isEnabled);
		itsMethyLightPrintPreviewAction.setEnabled(isEnabled);
		itsMethyLightPrintPreferencesAction.setEnabled(isEnabled);
	}

	/**
	 * Every project-level action follows the open-project flag. Calling this after a project is
	 * opened or closed keeps the menus consistent with it.
	 */
	private void setProjectAction() {
		itsDesignOptCmbBox.setEnabled(Database.IS_OPEN_PROJECT);
		itsBeaconModeAction.setEnabled(Database.IS_OPEN_PROJECT);
		itsTaqManModeAction.setEnabled(Database.IS_OPEN_PROJECT);
		itsFRETModeAction.setEnabled(Database.IS_OPEN_PROJECT);
		itsAlphaScreenModeAction.setEnabled(Database.IS_OPEN_PROJECT);
		itsSYBRGreenModeAction.setEnabled(Database.IS_OPEN_PROJECT);
		itsMethyLightModeRItem.setEnabled(Database.IS_OPEN_PROJECT);
		itsScorpionModeRItem.setEnabled(Database.IS_OPEN_PROJECT);
		itsLoadGBSeqAction.setEnabled(Database.IS_OPEN_PROJECT);
		itsLoadLocalSeqAction.setEnabled(Database.IS_OPEN_PROJECT);
		itsDBSnpAction.setEnabled(Database.IS_OPEN_PROJECT);
		itsAddTxSeqAction.setEnabled(Database.IS_OPEN_PROJECT);
		itsCloseProjectAction.setEnabled(Database.IS_OPEN_PROJECT);
		itsSaveAsPrjAction.setEnabled(Database.IS_OPEN_PROJECT);
		itsSaveSeqAction.setEnabled(Database.IS_OPEN_PROJECT);
		itsViewSeqPaneAction.setEnabled(Database.IS_OPEN_PROJECT);
		itsViewHomologyAction.setEnabled(Database.IS_OPEN_PROJECT);
		itsViewTemplateAction.setEnabled(Database.IS_OPEN_PROJECT);
		itsReactionConditionAction.setEnabled(Database.IS_OPEN_PROJECT);

	}

	/**
	 * Enables multiplexing only when the number of selected rows lies within an inclusive range
	 * read from the message bundle. TaqMan (mode 1) takes its upper bound from MAX_TAQMANMUX_SEQ
	 * and every other mode from MAX_MUX_SEQ; both share MIN_MUX_SEQ as the lower bound. For
	 * example, with a minimum of 2 and a maximum of 4, selecting 1 or 5 rows disables the action
	 * and selecting 2 to 4 rows enables it.
	 */
	private void disableBeaconMultiplexAction(){	

				// app mode 1: TaqMan
				if(itsApp.getAppMode() == IAppParameters.TAQMAN_MODE){

					// Integer.parseInt throws NumberFormatException if the bundle value is not a
					// plain integer, so these keys must hold numbers.
					if((itsSearchStatusTbl.getSelectedRowCount() <= Integer.parseInt(BDMSGBundle.
						getValue("MAX_TAQMANMUX_SEQ"))) && (itsSearchStatusTbl.getSelectedRowCount() >= Integer.parseInt(BDMSGBundle.
						getValue("MIN_MUX_SEQ")))){

						itsMultiplexingAction.setEnabled(true);

					}
					else{
						itsMultiplexingAction.setEnabled(false);
					}
				}
				else{
					if((itsSearchStatusTbl.getSelectedRowCount() <= Integer.parseInt(BDMSGBundle.
						getValue("MAX_MUX_SEQ")))&&(itsSearchStatusTbl.getSelectedRowCount()>=Integer.parseInt(BDMSGBundle.
						getValue("MIN_MUX_SEQ")))) {

						itsMultiplexingAction.setEnabled(true);
					}
					else{
						itsMultiplexingAction.setEnabled(false);
					}
				}

	}

	/**
	 * Sets the primer-search and BLAST actions from the app mode and the number of selected rows.
	 * The primer-search limit applies only outside modes 1, 3 and 4. The template limit applies in
	 * every mode.
	 */
	private void disablePrimerBlastAction() {
		int selectedRowsCount = itsSearchStatusTbl.
		getSelectedRowCount();
		int maxTemplate = Integer.parseInt(BDMSGBundle.
				getValue("MAX_TEMPLATE_SEQ"));
		int mode = itsApp.getAppMode();
		// app modes 1, 3 and 4: TaqMan, AlphaScreen and FRET
		if ((mode == IAppParameters.TAQMAN_MODE) ||
				(mode == IAppParameters.ALPHA_MODE) ||
				(mode == IAppParameters.FRET_MODE)) {
			itsPrimerSearchAction.setEnabled(false);
			itsManualNASBAAction.setEnabled(false);
			itsManualPrimerActionFromMenuBar.setEnabled(false);
			itsAddManualPrimerAction.setEnabled(false);
		}
		else {
			// Beacon's row limit is the default. SYBR Green (mode 5) replaces it with its own
			// bundle value.
			int maxSeq = Integer.parseInt(BDMSGBundle.
					getValue("MAX_BEACON_SEQ"));
			// app mode 5: SYBR Green
			if(mode  == IAppParameters.SYBRGREEN_MODE)
				maxSeq = Integer.parseInt(BDMSGBundle.
					getValue("MAX_SYBR_SEQ"));
			// The limit is inclusive: selecting exactly maxSeq rows keeps the search actions
			// enabled.
			if (selectedRowsCount > maxSeq) {
				itsPrimerSearchAction.setEnabled(false);
				itsNASBAPrimerSearchAction.setEnabled(false);
				itsPrimerSearchActionFromMenuBar.setEnabled(false);
			}
			else {
				itsPrimerSearchAction.setEnabled(true);
				itsNASBAPrimerSearchAction.setEnabled(true);
				itsPrimerSearchActionFromMenuBar.setEnabled(true);

			}
		}
		// Above the template limit this branch changes only the secondary-structure search. It
		// does not touch the BLAST actions, so they keep whatever state they had before.
		if (selectedRowsCount > maxTemplate){
			itsTempSecStructSearchAction.setEnabled(false);
		}	
		else {
			itsAdvanceBlastAction.setEnabled(true);
			itsPPairBlastAction.setEnabled(true);
			itsAmpliconBlastAction.setEnabled(true);
			// Reads the lead selected row. The BLAST actions in this branch are enabled whatever
			// the cell values are.
			int row=this.itsSearchStatusTbl.getSelectedRow();

			String temp=(String)this.itsSearchStatusTbl.getModel().getValueAt(row,GUIConstants.BEACON_COLUMN_INDEX);
			itsBeaconProbeBlastAction.setEnabled(true);

			temp=(String)this.itsSearchStatusTbl.getModel().getValueAt(row,GUIConstants.TAQMAN_COLUMN_INDEX);
			itsTaqManProbeBlastAction.setEnabled(true);

			temp=(String)this.itsSearchStatusTbl.getModel().getValueAt(row,GUIConstants.FRET_COLUMN_INDEX);
			itsFRETProbeBlastAction.setEnabled(true);

			temp=(String)this.itsSearchStatusTbl.getModel().getValueAt(row,GUIConstants.METHYLTAQMAN_COLUMN_INDEX);
			   itsMethyLightProbeBlastAction.setEnabled(true);
			itsTempSecStructSearchAction.setEnabled(true);
		}
	}

	/**
	 * Resets the frame to a state with no selection. Every mode-specific action group, the BLAST,
	 * homology, primer, multiplex and SNP actions, and printing are switched off. The two
	 * sequence-view tabs are left enabled.
	 */
	private void disableCommonActions() {
		setAllBeaconAction(false);
		setAllTaqManAction(false);
		setAllAlphaProbeAction(false);
		setAllFRETAction(false);
		setAllSYBRGreenAction(false);
		setAllMethyLightAction(false);
		setAllScorpionAction(false);

		itsSaveAsPrjAction.setEnabled(false);
		itsSaveSeqAction.setEnabled(false);

		itsDeleteSequenceAction.setEnabled(false);
		itsFindAction.setEnabled(false);

		itsTaqManMuxProbeCopyAction.setEnabled(false);
		itsTaqManMuxSenPrimerCopyAction.setEnabled(false);		
		itsTaqManMuxAntiPrimerCopyAction.setEnabled(false);		
		itsTaqManMuxCopyAllAction.setEnabled(false);		
		itsTaqManMuxPrimerAllStructAction.setEnabled(false);		
		itsTaqManMuxProbeAllStructAction.setEnabled(false);		

		itsBlastDetailSequence.setEnabled(false);
		itsBlastDetailAmplicon.setEnabled(false);
		itsBlastDetailPrimer.setEnabled(false);
		itsBlastDetailSenseStrand.setEnabled(false);
		itsBlastDetailAntiStrand.setEnabled(false);
		itsBlastDetailMethylSense.setEnabled(false);
		itsBlastDetailMethylAntiSense.setEnabled(false);

		itsBlastDetailUnmethylSense.setEnabled(false);
		itsBlastDetailUnmethylAntiSense.setEnabled(false);
		itsBlastDetailUntreatedSense.setEnabled(false);
		itsBlastDetailUntreatedAntiSense.setEnabled(false);

		itsBlastDetailBeaconProbe.setEnabled(false);
		itsBlastDetailTaqManProbe.setEnabled(false);
		itsBlastDetailFRETProbe.setEnabled(false);
		itsBlastDetailMethyLightProbe.setEnabled(false);
		itsBlastDetailScorpionProbe.setEnabled(false);


		itsViewSeqAction.setEnabled(false);
		itsExportAction.setEnabled(false);
		itsOpenRptAction.setEnabled(false);
		itsBaseGroupAction.setEnabled(false);
		itsStrandAction.setEnabled(false);
		itsAdvanceBlastAction.setEnabled(false);
		itsConvertedStrandBlastAction.setEnabled(false);
		itsPPairBlastAction.setEnabled(false);
		itsAmpliconBlastAction.setEnabled(false);
		itsBeaconProbeBlastAction.setEnabled(false);
		itsTaqManProbeBlastAction.setEnabled(false);
		itsFRETProbeBlastAction.setEnabled(false);
		itsMethyLightProbeBlastAction.setEnabled(false);
		itsScorpionBlastAction.setEnabled(false);
		itsBlastResultAction.setEnabled(false);

		itsCrossHomologyAction.setEnabled(false);		
		itsSenseStrandCrossHomologyAction.setEnabled(false);		
		itsAntiStrandCrossHomologyAction.setEnabled(false);
		itsMethylSenseCHomologyAction.setEnabled(false);		
		itsMethylAntiSenseCHomologyAction.setEnabled(false);
		itsUnmethylAntiSenseCHomologyAction.setEnabled(false);
		itsUnmethylAntiSenseCHomologyAction.setEnabled(false);
		itsUntreatedSenseCHomologyAction.setEnabled(false);
		itsUntreatedAntiSenseCHomologyAction.setEnabled(false);

		itsTempSecStructSearchAction.setEnabled(false);
		itsTempSecStructDetailsAction.setEnabled(false);

		setPrimerCopyAction(false);
		itsAddManualPrimerAction.setEnabled(false);
		itsPrimerSearchAction.setEnabled(false);
		itsManualNASBAAction.setEnabled(false);
		itsManualPrimerActionFromMenuBar.setEnabled(false);
		itsNASBAPrimerSearchAction.setEnabled(false);
		itsPrimerSearchActionFromMenuBar.setEnabled(false);
		itsOpenRptAction.setEnabled(false);
		itsMultiplexingAction.setEnabled(false);
		itsMultiplexBeaconAction.setEnabled(false);
		itsAddSNPAction.setEnabled(false);
		itsDeleteSNPAction.setEnabled(false);
		disableOverlookSnpAction();
		// Passes 0 to switch off all printing actions.
		setPrintingActions(0);
		itsViewOligoMethylightPanel.getSeqTabPane().setEnabledAt(0, true);
		itsViewOligoMethylightPanel.getSeqTabPane().setEnabledAt(1, true);
		// -1 is the "no sequence selected" value, the same sentinel that loadSelectedTabResults
		// checks before querying the SYBR Green manager.
		itsViewOligoMethylightPanel.setSelSeqNo(-1);
	}

	/**
	 * Loads the results for the tab that is currently selected. It reads the first selected
	 * sequence without checking, so it needs at least one selected row. The outer switch is on the
	 * tab index, and the inner switch is on the app mode.
	 */
	private void loadSelectedTabResults() {
		SelectedSeqInfo seqInfo = (SelectedSeqInfo) getSelectedSeqInfo().get(0);
		switch (itsTabbedPane.getSelectedIndex()) {
			case 0 : {
				// app mode 5: SYBR Green
				if (itsApp.getAppMode() != IAppParameters.SYBRGREEN_MODE) {
					itsPrimerManager.load();
				}
				switch (itsApp.getAppMode()) {
					// Mode 0 loads the Beacon assay panel.
					case IAppParameters.BEACON_MODE : {
						itsBeaconAssayPnl.setAccessionNumber(seqInfo.getAccNo());
						itsBeaconManager.load();
						break;
					}
					case IAppParameters.TAQMAN_MODE : {
						itsTaqManAssayPnl.setAccessionNumber(seqInfo.getAccNo());
						itsTaqManManager.load();
						break;
					}
					case IAppParameters.FRET_MODE : {
						itsFRETAssayPnl.setAccessionNumber(seqInfo.getAccNo());									
						itsFRETManager.load();
						break;
					}
					case IAppParameters.ALPHA_MODE : {
						itsAlphaAssayPnl.setAccessionNumber(seqInfo.getAccNo());									
						itsAlphaProbeManager.load();
						break;
					}
					// The mutant flag is looked up only for a real sequence number. With an empty
					// selection it stays false, so the panel is never given a stale value.
					case IAppParameters.SYBRGREEN_MODE : {
						boolean isSenseMutant = false;
						int selSeqNo = -1;
						if ((getSelectedSeqInfo() != null) && (!getSelectedSeqInfo().isEmpty())) {
							selSeqNo = ((SelectedSeqInfo) getSelectedSeqInfo().get(0)).getSeqNo();
						}
						if (selSeqNo != -1) {
							isSenseMutant = itsSYBRGreenManager.isSenseMutant(selSeqNo);
						}
						itsSYBRPanel.setSenseMutant(isSenseMutant);
						itsSYBRPanel.setAccessionNumber(seqInfo.getAccNo());									
						itsSYBRGreenManager.load();
						break;
					}

					// Mode 8 is MethyLight.
					case IAppParameters.METHYLIGHT_TAQMAN_MODE : {
						itsMethyLightAssayPnl.setAccessionNumber(seqInfo.getAccNo());

						// Refreshes the MethyLight assay panel before its buttons are adjusted
						// below.
						updateMethylAssayPanelRef();

						String altPrimerPairNo = (String) itsSearchStatusTbl.getModel().
												getValueAt(itsSearchStatusTbl.getSelectedRow(), GUIConstants.METHYLTAQMAN_COLUMN_INDEX);
						// An empty cell in the MethyLight column disables the alternative primer
						// and probe buttons. A non-empty cell leaves them in their current state.
						if (altPrimerPairNo.equals("")) {
							itsMethyLightAssayPnl.getAltPrimerBtn().setEnabled(false);
							itsMethyLightAssayPnl.getAltProbeBtn().setEnabled(false);
						}
						break;
					}

				}
				// falls through: the Scorpion panel is loaded as well
			}
			// Reached directly from the Scorpion tab and by fall-through from tab 0. The Scorpion
			// view button is always disabled after the panel loads.
			case 10 : {
				itsScorpionAssayPnl.setAccessionNumber(seqInfo.getAccNo());
				itsScorpionManager.load();
				itsScorpionAssayPnl.getViewScorpionBtn().setEnabled(false);
				break;
			}
			// On this tab MethyLight shows the CpG island results, and every other mode shows SNP
			// features.
			case 2 : {
				// app mode 8: MethyLight
				if (itsTopframe.getApp().getAppMode() == IAppParameters.METHYLIGHT_TAQMAN_MODE ) {
					itsCpGIslandPanel.setAccessionNumber(seqInfo.getAccNo());
					itsCpGIslandManager.load();
				} else {
					itsSnpPanel.setAccessionNumber(seqInfo.getAccNo());
					itsFeatureManager.load();
				}
				break;
			}
			case 1 : {
				itsBlastPanel.setAccessionNumber(seqInfo.getAccNo());
				itsBlastManager.load();
				break;
			}
			// Any other tab index loads nothing.
			default : {
			}
		}
	}

	private void updateActionState() {
		int selectedRow;

		// Update accession number label.
		List selectedSeqList = getSelectedSeqInfo();
		// Assumes at least one selected sequence: an empty list throws here. Only the first entry
		// feeds the accession label, even when several sequences are selected.
		SelectedSeqInfo sinfo = (SelectedSeqInfo) (selectedSeqList.get(0));
		itsAccnNumLabel.setText(sinfo.getAccNo());

		// Pick the primer popup menu (STANDARD or NASBA) from the search status table.
		String primer;
		String probe;
		int appMode = itsApp.getAppMode();

		// getSelectedRow gives the lowest selected index, or -1 when nothing is selected, so a
		// table row must be selected before this runs. Every later column read in this method uses
		// this same row.
		selectedRow = itsSearchStatusTbl.getSelectedRow();
		// In mode 8 the primer status comes from the METHYLTAQMAN column. Every other mode reads
		// the PRIMER column.
		if( appMode == IAppParameters.METHYLIGHT_TAQMAN_MODE ) {
			primer = (String) itsSearchStatusTbl.getModel().getValueAt(selectedRow, GUIConstants.METHYLTAQMAN_COLUMN_INDEX);
		}
		else{
			primer = (String) itsSearchStatusTbl.getModel().getValueAt(selectedRow,
					GUIConstants.PRIMER_COLUMN_INDEX);

		}
		// Status 0 or 3 turns off both primer copying and printing. The popup menus stay as they
		// were.
		if (primer.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]) || primer.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])) {
			setPrimerCopyAction(false);
			setPrintingActions(0);
		}
		else {
			if( appMode == IAppParameters.BEACON_MODE ) {
				// The text after the first dash picks the menu, so "X-NASBA" gives "NASBA". With
				// no dash, indexOf returns -1, substring(0) returns the whole string, and that
				// string is compared instead.
				int dashIndex = primer.indexOf("-");
				String type = primer.substring(dashIndex + 1);
				if(type.equalsIgnoreCase("NASBA"))
					changePopUpMenu("NASBA", itsBeaconPrimerPanel);
				else
					changePopUpMenu("STANDARD", itsBeaconPrimerPanel);
			}
			else if(appMode == IAppParameters.SCORPION_MODE)
					changeScorpionPopUpMenu();
			else if(appMode == IAppParameters.TAQMAN_MODE)
					changePopUpMenu("STANDARD", itsTQPrimerPanel);           	
			else if(appMode == IAppParameters.FRET_MODE)
					changePopUpMenu("STANDARD", itsFRETPrimerPanel);           	
			else if(appMode == IAppParameters.SYBRGREEN_MODE) //update the sybr green applications primer panels
			{	
				// Besides swapping the SYBR popup menus, this relabels the two copy actions with
				// the sense and antisense primer names.
				updateSYBRPrimerPanelsPopupMenu();
				itsCopySense.putValue(Action.NAME, MenuBundle.getValue("EDIT_COPY_SENSE_PRIMER")); 
				itsCopyAntisense.putValue(Action.NAME, MenuBundle.getValue("EDIT_COPY_ANTISENSE_PRIMER"));
			}
			setPrimerCopyAction(true);
			// Printing is offered only for a single selected row whose primer status is not status
			// 5. A multi-row selection always disables it.
			if(itsSearchStatusTbl.getSelectedRowCount()!=1)
				setPrintingActions(0);
			else if(!primer.equals(IAppParameters.SEARCH_STATUS[IAppParameters.EVAL]))
				setPrintingActions(1);
			else
				setPrintingActions(0);
		}
		if (itsApp.getAppMode() == IAppParameters.METHYLIGHT_TAQMAN_MODE) {
			// Mode 8 decides blast actions per strand from the BLAST_STRAND column and the stored
			// MethyLight blast status. Other modes use the BLAST column.
			String meth = (String) itsSearchStatusTbl.getModel().
					getValueAt(selectedRow, GUIConstants.BLAST_STRAND_COLUMN_INDEX);
			List methyLightList = DBModuleFactory.getCpGIslandModuleInstance().
					getMethyLightAssayBlastStatus
					(((SelectedSeqInfo) (getSelectedSeqInfo().get(0))).
					getSeqNo());
			// Status 0 disables every strand-specific cross-homology and blast detail action at
			// once.
			if (meth.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF])) {
				itsBlastResultAction.setEnabled(false);
				itsCrossHomologyAction.setEnabled(false);
				itsSenseStrandCrossHomologyAction.setEnabled(false);
				itsAntiStrandCrossHomologyAction.setEnabled(false);
				itsMethylSenseCHomologyAction.setEnabled(false);
				itsMethylAntiSenseCHomologyAction.setEnabled(false);
				itsUnmethylSenseCHomologyAction.setEnabled(false);
				itsUnmethylAntiSenseCHomologyAction.setEnabled(false);
				itsUntreatedSenseCHomologyAction.setEnabled(false);
				itsUntreatedAntiSenseCHomologyAction.setEnabled(false);
				itsBlastDetailSenseStrand.setEnabled(false);
				itsBlastDetailAntiStrand.setEnabled(false);
				itsBlastDetailMethylSense.setEnabled(false);
				itsBlastDetailMethylAntiSense.setEnabled(false);
				itsBlastDetailUnmethylSense.setEnabled(false);
				itsBlastDetailUnmethylAntiSense.setEnabled(false);
				itsBlastDetailUntreatedSense.setEnabled(false);
				itsBlastDetailUntreatedAntiSense.setEnabled(false);
			}
			else {
				itsBlastResultAction.setEnabled(true);
				// Each entry of methyLightList belongs to one strand, in the order methyl sense,
				// methyl antisense, unmethyl sense, unmethyl antisense, untreated sense, untreated
				// antisense. An entry of a single space disables that strand. A list too short to
				// hold the entry leaves the strand enabled.
				if (methyLightList.size() >= 1 && 
						methyLightList.get(0).equals(" ")) {
					itsCrossHomologyAction.setEnabled(false);
					itsBlastDetailSequence.setEnabled(false);
					itsMethylSenseCHomologyAction.setEnabled(false);
					itsBlastDetailMethylSense.setEnabled(false);
				}
				else {
					itsCrossHomologyAction.setEnabled(true);
					itsBlastDetailSequence.setEnabled(true);
					itsMethylSenseCHomologyAction.setEnabled(true);
					itsBlastDetailMethylSense.setEnabled(true);
				}
				// Cross homology and the sequence detail were already set from entry 0. They are
				// set again here, so entry 1 alone decides their final state.
				if (methyLightList.size() >= 2 && 
						methyLightList.get(1).equals(" ")) {
					itsCrossHomologyAction.setEnabled(false);
					itsBlastDetailSequence.setEnabled(false);
					itsMethylAntiSenseCHomologyAction.setEnabled(false);
					itsBlastDetailMethylAntiSense.setEnabled(false);
				}
				else {
					itsCrossHomologyAction.setEnabled(true);
					itsBlastDetailSequence.setEnabled(true);
					itsMethylAntiSenseCHomologyAction.setEnabled(true);
					itsBlastDetailMethylAntiSense.setEnabled(true);
				}
				if (methyLightList.size() >= 3 && 
						methyLightList.get(2).equals(" ")) {
					itsUnmethylSenseCHomologyAction.setEnabled(false);
					itsBlastDetailUnmethylSense.setEnabled(false);
				}
				else {
					itsUnmethylSenseCHomologyAction.setEnabled(true);
					itsBlastDetailUnmethylSense.setEnabled(true);
				}
				if (methyLightList.size() >= 4 && 
						methyLightList.get(3).equals(" ")) {
					itsUnmethylAntiSenseCHomologyAction.setEnabled(false);
					itsBlastDetailUnmethylAntiSense.setEnabled(false);
				}
				else {
					itsUnmethylAntiSenseCHomologyAction.setEnabled(true);
					itsBlastDetailUnmethylAntiSense.setEnabled(true);
				}
				if (methyLightList.size() >= 5 && 
						methyLightList.get(4).equals(" ")) {
					itsUntreatedSenseCHomologyAction.setEnabled(false);
					itsBlastDetailUntreatedSense.setEnabled(false);
				}
				else {
					itsUntreatedSenseCHomologyAction.setEnabled(true);
					itsBlastDetailUntreatedSense.setEnabled(true);
				}
				if (methyLightList.size() >= 6 && 
						methyLightList.get(5).equals(" ")) {
					itsUntreatedAntiSenseCHomologyAction.setEnabled(false);
					itsBlastDetailUntreatedAntiSense.setEnabled(false);
				}
				else {
					itsUntreatedAntiSenseCHomologyAction.setEnabled(true);
					itsBlastDetailUntreatedAntiSense.setEnabled(true);
				}
			}
		}
		else {
			// The same variable is reused here to hold the BLAST column status for modes other
			// than 8.
			primer = (String) itsSearchStatusTbl.getModel().
					getValueAt(selectedRow, GUIConstants.BLAST_COLUMN_INDEX);
			if (primer.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF])) {
				itsBlastResultAction.setEnabled(false);
				itsCrossHomologyAction.setEnabled(false);
				itsBlastPanel.getBlastDetailBtn().setEnabled(false);
			}
			else {
				itsBlastResultAction.setEnabled(true);
				// Status 3 still allows the blast result, but it blocks cross homology and the
				// detail button.
				if (primer.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])) {
					itsCrossHomologyAction.setEnabled(false);
					itsBlastPanel.getBlastDetailBtn().setEnabled(false);
				}
				else {
					itsCrossHomologyAction.setEnabled(true);
					itsBlastPanel.getBlastDetailBtn().setEnabled(true);
				}
			}
		}


		// Template.
		probe = (String) itsSearchStatusTbl.getModel().
				getValueAt(selectedRow, GUIConstants.TEMPLATE_COLUMN_INDEX);
		if (probe.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF])) {
			itsTempSecStructDetailsAction.setEnabled(false);
		}
		else {
			itsTempSecStructDetailsAction.setEnabled(true);
		}
		// CpG Island

		probe = "";
		// Only mode 8 touches the CpG island controls. In other modes they keep whatever state
		// they already had.
		if (appMode == IAppParameters.METHYLIGHT_TAQMAN_MODE) {
			probe = (String) itsSearchStatusTbl.getModel().
				getValueAt(selectedRow, GUIConstants.CPGISLAND_COLUMN_INDEX);
			// Template search, island selection and island deletion need a usable CpG status and
			// exactly one selected sequence.
			if (probe.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]) ||
				probe.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]) ||
				selectedSeqList.size() != 1) {
				itsTempSecStructSearchAction.setEnabled(false);
				itsCpGIslandPanel.getSelectBtn().setEnabled(false);
				itsDeleteCpGIslandAction.setEnabled(false);
			}
			else {
				itsConvertedStrandBlastAction.setEnabled(true);
				itsTempSecStructSearchAction.setEnabled(true);
				itsCpGIslandPanel.getSelectBtn().setEnabled(true);
				DBModuleFactory.getCpGIslandModuleInstance().
						getSelectedCpGIsland(
						 ( (SelectedSeqInfo) (selectedSeqList.get(0))).
						 getSeqNo());
				itsDeleteCpGIslandAction.setEnabled(true);
			}
		}


		// Primers.
		String val="";
		if (appMode == IAppParameters.METHYLIGHT_TAQMAN_MODE) {
			probe = (String) itsSearchStatusTbl.getModel().
					getValueAt(selectedRow, GUIConstants.METHYLTAQMAN_COLUMN_INDEX);
		}
		else {
			probe = (String) itsSearchStatusTbl.getModel().
					getValueAt(selectedRow, GUIConstants.PRIMER_COLUMN_INDEX);
		}
		// A multi-row selection enables every blast action regardless of the primer status of the
		// first row.
		if(itsSearchStatusTbl.getSelectedRowCount()!=1)
		{
			itsPPairBlastAction.setEnabled(true);
			itsAmpliconBlastAction.setEnabled(true);
			itsBeaconProbeBlastAction.setEnabled(true);
			itsFRETProbeBlastAction.setEnabled(true);
			itsMethyLightProbeBlastAction.setEnabled(true);
			itsTaqManProbeBlastAction.setEnabled(true);
			itsScorpionBlastAction.setEnabled(true);
		}
		else if (probe.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]) ||
			probe.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]) ||
			probe.indexOf(IAppParameters.SEARCH_STATUS[IAppParameters.EVAL]) != -1 ||
			selectedSeqList.size() != 1) {
			itsPPairBlastAction.setEnabled(false);
			itsAmpliconBlastAction.setEnabled(false);
			itsBeaconProbeBlastAction.setEnabled(false);

			val = (String)itsSearchStatusTbl.getModel().
					getValueAt(selectedRow, GUIConstants.BEACON_COLUMN_INDEX);

			// In the disabled branch, TaqMan probe blast stays available only when the BEACON
			// column starts with status 5.
			if(!val.startsWith(IAppParameters.SEARCH_STATUS[IAppParameters.EVAL]))
				itsTaqManProbeBlastAction.setEnabled(false);
			else
				itsTaqManProbeBlastAction.setEnabled(true);


			itsFRETProbeBlastAction.setEnabled(false);
			itsMethyLightProbeBlastAction.setEnabled(false);
			itsScorpionBlastAction.setEnabled(false);
		} else {
			itsPPairBlastAction.setEnabled(true);
			// When the probe equals status 5 exactly, the amplicon action is left in its previous
			// state rather than being disabled.
			if(!probe.equals(IAppParameters.SEARCH_STATUS[IAppParameters.EVAL]))
				itsAmpliconBlastAction.setEnabled(true);

			// The row is read again here. With an unchanged selection this gives the same index as
			// before.
			selectedRow = itsSearchStatusTbl.getSelectedRow();

			// Beacon
			val = (String)itsSearchStatusTbl.getModel().getValueAt(selectedRow,
										GUIConstants.BEACON_COLUMN_INDEX);

			itsBeaconProbeBlastAction.setEnabled(true);

			// TaqMan
			val = (String) itsSearchStatusTbl.getModel().getValueAt(selectedRow,
										GUIConstants.TAQMAN_COLUMN_INDEX);
			itsTaqManProbeBlastAction.setEnabled(true);

			// Methylated TaqMan
			val = (String) itsSearchStatusTbl.getModel().getValueAt(selectedRow,
										GUIConstants.METHYLTAQMAN_COLUMN_INDEX);
			itsMethyLightProbeBlastAction.setEnabled(true);

			// Scorpion
			val = (String) itsSearchStatusTbl.getModel().getValueAt(selectedRow,
										GUIConstants.SCORPION_COLUMN_INDEX);
			itsScorpionBlastAction.setEnabled(true);

			// FRET 
			val = (String) itsSearchStatusTbl.getModel().getValueAt(selectedRow,
										GUIConstants.FRET_COLUMN_INDEX);
			itsFRETProbeBlastAction.setEnabled(true);

		}

		// Blast details
		SelectedSeqInfo sinfo2 = (SelectedSeqInfo) (getSelectedSeqInfo().get
												(0));
		// The panel needs the accession number before load. The loop below then reads the table
		// that load fills.
		itsBlastPanel.setAccessionNumber(sinfo2.getAccNo());
		itsBlastManager.load();

		// Blast page.
		itsBlastDetailPrimer.setEnabled(false);
		itsBlastDetailAmplicon.setEnabled(false);
		itsBlastDetailSequence.setEnabled(false);
		itsBlastDetailBeaconProbe.setEnabled(false);   
		itsBlastDetailTaqManProbe.setEnabled(false); 
		itsBlastDetailFRETProbe.setEnabled(false); 
		itsBlastDetailMethyLightProbe.setEnabled(false); 
		itsBlastDetailScorpionProbe.setEnabled(false);

		String header;
		for (int i = 0; i < itsBlastPanel.getTable().getModel().getRowCount(); 
				i++) {
			header = (itsBlastPanel.getTable().getModel().
					  getValueAt(i, 0)).toString();

			// Headers of length 0 or 1 are skipped, which covers blank or spacer rows.
			if( header.length() <= 1 )
				continue;

			// Headers are compared case-insensitively against MenuBundle text, so they must come
			// from the same bundle as the table rows.
			if (header.equalsIgnoreCase
				(MenuBundle.getValue("PRIMERPAIR_BLAST_ROW_HEADER"))) {
				itsBlastDetailPrimer.setEnabled(true);
			}
			if (header.equalsIgnoreCase
				(MenuBundle.getValue("AMPLICON_BLAST_ROW_HEADER"))) {
				itsBlastDetailAmplicon.setEnabled(true);
			}
			if (header.equalsIgnoreCase(MenuBundle.getValue
										("SEQ_BLAST_ROW_HEADER"))) {
				itsBlastDetailSequence.setEnabled(true);
			}
			// The probe row header is shared by all modes. appMode chooses which probe detail
			// action it enables.
			if (appMode == IAppParameters.BEACON_MODE 
					&& header.equalsIgnoreCase(MenuBundle.getValue
					("PROBE_BLAST_ROW_HEADER"))) {
				itsBlastDetailBeaconProbe.setEnabled(true);
			}
			if (appMode == IAppParameters.TAQMAN_MODE 
					&& header.equalsIgnoreCase(MenuBundle.getValue
										("PROBE_BLAST_ROW_HEADER"))) {
				itsBlastDetailTaqManProbe.setEnabled(true);
			}
			if (appMode == IAppParameters.FRET_MODE 
					&& header.equalsIgnoreCase(MenuBundle.getValue
										("PROBE_BLAST_ROW_HEADER"))) {
				itsBlastDetailFRETProbe.setEnabled(true);
			}
			if (appMode == IAppParameters.METHYLIGHT_TAQMAN_MODE 
					&& header.equalsIgnoreCase(MenuBundle.getValue
										("PROBE_BLAST_ROW_HEADER"))) {
				itsBlastDetailMethyLightProbe.setEnabled(true);
			}
			if (appMode == IAppParameters.SCORPION_MODE 
					&& header.equalsIgnoreCase(MenuBundle.getValue
										("PROBE_BLAST_ROW_HEADER"))) {
				itsBlastDetailScorpionProbe.setEnabled(true);
			}
		}

		switch (appMode) {
			case IAppParameters.BEACON_MODE:
				// Beacon Multi
				probe = (String) itsSearchStatusTbl.getModel().
						getValueAt(selectedRow, GUIConstants.BEACON_COLUMN_INDEX);
				if (probe.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]) || 
					probe.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])) {
					setBeaconAction(false);
				}
				else {
					setBeaconAction(true);

				}
				break;
			case IAppParameters.TAQMAN_MODE: //TaqMan
				probe = (String) itsSearchStatusTbl.getModel().
						getValueAt(selectedRow, GUIConstants.TAQMAN_COLUMN_INDEX);
				// In TaqMan mode, a status-5 probe on a single sequence disables the TaqMan
				// actions but still allows the secondary structure action.
				if (probe.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]) ||
					probe.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]) ||
					(probe.indexOf(IAppParameters.SEARCH_STATUS[IAppParameters.EVAL]) != -1 &&
					selectedSeqList.size() == 1)) {
					setTaqManAction(false);
					if (probe.indexOf(IAppParameters.SEARCH_STATUS[IAppParameters.EVAL]) != -1 &&
									  selectedSeqList.size() == 1) {
						itsTaqManSecStructAction.setEnabled(true);
					}
				}
				else {
					setTaqManAction(true);
				}

				// TaqMan Primers.
				primer = "";
				primer = 
					(String) itsSearchStatusTbl.getModel().getValueAt
					(selectedRow, GUIConstants.PRIMER_COLUMN_INDEX);
				// These actions are disabled only for a single sequence. With several sequences
				// they keep their earlier state.
				if (primer.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]) ||
					primer.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]) ||
					primer.equals(IAppParameters.SEARCH_STATUS[IAppParameters.EVAL])) {
					if (selectedSeqList.size() == 1) {
						itsAltPrimerAction.setEnabled(false);
						itsPrimerSecStructAction.setEnabled(false);
					}
				}
				break;

			case IAppParameters.FRET_MODE:
				// FRET Probe Name.
				probe = (String) itsSearchStatusTbl.getModel().
						getValueAt(selectedRow, GUIConstants.FRET_COLUMN_INDEX);
				if (probe.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]) || probe.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])) {
					setFRETAction(false);
				}
				else {
					setFRETAction(true);
			   }
			   break;
			case IAppParameters.METHYLIGHT_TAQMAN_MODE:
				// Methylight. 
				probe = (String) itsSearchStatusTbl.getModel().
						getValueAt(selectedRow, GUIConstants.TAQMAN_COLUMN_INDEX);
				if (probe.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]) ||
					probe.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])) {
					setMethyLightAction(false);
				}
				else {
					setMethyLightAction(true);
				}
				break;
			case IAppParameters.SYBRGREEN_MODE:
				// SYBRGreen Probe Name.
				probe = (String) itsSearchStatusTbl.getModel().
						getValueAt(selectedRow, GUIConstants.BEACON_COLUMN_INDEX);
				if (probe.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]) || probe.equals(
					  IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])) {
					setSYBRGreenAction(false);
				}
				else {
					setSYBRGreenAction(true);
				}

				// SYBRGreen Primers.
				primer = "";
				primer = (String) itsSearchStatusTbl.getModel().getValueAt
						  (selectedRow, GUIConstants.PRIMER_COLUMN_INDEX);
				if (primer.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]) ||
					primer.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]) ||
					primer.equals(IAppParameters.SEARCH_STATUS[IAppParameters.EVAL])) {
					if (selectedSeqList.size() == 1) {
						itsAltPrimerAction.setEnabled(false);
						itsPrimerSecStructAction.setEnabled(false);
					}
				}
				break;
			case IAppParameters.ALPHA_MODE:
				// AlphaProbe.
				probe = (String) itsSearchStatusTbl.getModel().
						getValueAt(selectedRow, GUIConstants.ALPHA_PROBE_COL_INDEX);
				if (probe.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]) ||
					probe.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])) {
					setAlphaProbeAction(false);
				}
				else {
					setAlphaProbeAction(true);
				}
				break;
			case IAppParameters.SCORPION_MODE:
				// Scorpion Probe Name.
				probe = (String) itsSearchStatusTbl.getModel().
						getValueAt(selectedRow, GUIConstants.SCORPION_COLUMN_INDEX);
				if (probe.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]) ||
					probe.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])) {
					setScorpionAction(false);
				}
				else {
					setScorpionAction(true);
				}
				break;
			default:
		} // switch
		// This runs after the switch, so the MethyLight detail actions are recomputed last and the
		// strand action ends up disabled in mode 8.
		if (appMode == IAppParameters.METHYLIGHT_TAQMAN_MODE) {
			updateMethylightBlastDetailsActionState(getMethylightBlastActionsToBeEnabled());
			itsStrandAction.setEnabled(false);
		}

		// The SNP state is reset after all other actions, in every mode.
		disableSnp();
		updateOverLookSnpActionState();
	}

	/**
	 * Each entry must be a string "tab,subquery", such as "101,22". A non-numeric token throws
	 * NumberFormatException, and a null list throws NullPointerException. An empty list leaves
	 * every MethyLight BLAST detail action disabled.
	 */
	private void updateMethylightBlastDetailsActionState(List  aSelectedHits)
	{
		// Everything is disabled first, so only the entries in this list can turn an action back
		// on. Without this step, actions from an earlier selection would stay enabled.
		disableAllMethylightBlastDetailsActionState();

		for ( int i = 0; i  < aSelectedHits.size(); i++ ) {
			String aNext = (String)aSelectedHits.get(i);

			// With a single token the sub-query stays 0, so that entry matches no inner case and
			// enables nothing. If there are three or more tokens, the last one wins.
			StringTokenizer st = new StringTokenizer(aNext, ",");
			int tokNo = st.countTokens();
			int anTab = 0;
			int aSubQuery = 0;

			for ( int j = 0; j < tokNo; j++ ) {

				if ( j == 0 )
					anTab = new Integer(st.nextToken(","));
				else {
					aSubQuery = new Integer(st.nextToken());
				}
			}
			// The tab codes 100, 101, 102 and 107 choose the Sequence, Amplicon, Primer or
			// MethyLightProbe action in that order. Note that 101 maps to Amplicon and 102 to
			// Primer. Any other tab code is ignored.
			switch ( anTab ) {
			case IBlastDataModel.BLAST_COMPLETE_SEQUENCE:
				// The sub-query codes 2 and 3 choose the M sense and antisense actions, 22 and 33
				// the UM ones, and 222 and 333 the UT ones. Any other value, including 0, enables
				// nothing.
				switch ( aSubQuery ) {
				case IAppParameters.ME_SENSE_STRAND: itsMSenseBlastDetailSequence.setEnabled(true);
					break;
				case IAppParameters.ME_ANTI_SENSE_STRAND: itsMAntiSenseBlastDetailSequence.setEnabled(true);
					break;
				case IAppParameters.UM_SENSE_STRAND: itsUMSenseBlastDetailSequence.setEnabled(true);
					break;
				case IAppParameters.UM_ANTI_SENSE_STRAND: itsUMAntiSenseBlastDetailSequence.setEnabled(true);
					break;
				case IAppParameters.UT_SENSE_STRAND: itsUTSenseBlastDetailSequence.setEnabled(true);
					break;
				case IAppParameters.UT_ANTI_SENSE_STRAND:itsUTAntiSenseBlastDetailSequence.setEnabled(true);
					break;
				}
				break;
			case IBlastDataModel.BLAST_AMPLICON:
				switch ( aSubQuery ) {
				case IAppParameters.ME_SENSE_STRAND: itsMSenseBlastDetailAmplicon.setEnabled(true);
					break;
				case IAppParameters.ME_ANTI_SENSE_STRAND: itsMAntiSenseBlastDetailAmplicon.setEnabled(true);
					break;
				case IAppParameters.UM_SENSE_STRAND:itsUMSenseBlastDetailAmplicon.setEnabled(true);
					break;
				case IAppParameters.UM_ANTI_SENSE_STRAND:itsUMAntiSenseBlastDetailAmplicon.setEnabled(true);
					break;
				case IAppParameters.UT_SENSE_STRAND:itsUTSenseBlastDetailAmplicon.setEnabled(true);
					break;
				case IAppParameters.UT_ANTI_SENSE_STRAND:itsUTAntiSenseBlastDetailAmplicon.setEnabled(true);
					break;
				}
				break;
			case IBlastDataModel.BLAST_PRIMER_PAIR:
				switch ( aSubQuery ) {
				case IAppParameters.ME_SENSE_STRAND: itsMSenseBlastDetailPrimer.setEnabled(true);
					break;
				case IAppParameters.ME_ANTI_SENSE_STRAND: itsMAntiSenseBlastDetailPrimer.setEnabled(true);
					break;
				case IAppParameters.UM_SENSE_STRAND:itsUMSenseBlastDetailPrimer.setEnabled(true);
					break;
				case IAppParameters.UM_ANTI_SENSE_STRAND:itsUMAntiSenseBlastDetailPrimer.setEnabled(true);
					break;
				case IAppParameters.UT_SENSE_STRAND:itsUTSenseBlastDetailPrimer.setEnabled(true);
					break;
				case IAppParameters.UT_ANTI_SENSE_STRAND:itsUTAntiSenseBlastDetailPrimer.setEnabled(true);
					break;
				}
				break;
			case IBlastDataModel.BLAST_METHYLIGHT_PROBE:
				switch ( aSubQuery ) {
				case IAppParameters.ME_SENSE_STRAND: itsMSenseBlastDetailMethyLightProbe.setEnabled(true);
					break;
				case IAppParameters.ME_ANTI_SENSE_STRAND: itsMAntiSenseBlastDetailMethyLightProbe.setEnabled(true);
					break;
				case IAppParameters.UM_SENSE_STRAND:itsUMSenseBlastDetailMethyLightProbe.setEnabled(true);
					break;
				case IAppParameters.UM_ANTI_SENSE_STRAND:itsUMAntiSenseBlastDetailMethyLightProbe.setEnabled(true);
					break;
				case IAppParameters.UT_SENSE_STRAND:itsUTSenseBlastDetailMethyLightProbe.setEnabled(true);
					break;
				case IAppParameters.UT_ANTI_SENSE_STRAND:itsUTAntiSenseBlastDetailMethyLightProbe.setEnabled(true);
					break;
				}
				break;
			}
		}
	}

	/**
	 * All 24 BLAST detail actions must be non-null before this runs, or the first null one throws
	 * NullPointerException.
	 */
	private void disableAllMethylightBlastDetailsActionState() {

		itsMSenseBlastDetailSequence.setEnabled(false);
		itsMSenseBlastDetailPrimer.setEnabled(false);
		itsMSenseBlastDetailAmplicon.setEnabled(false);
		itsMSenseBlastDetailMethyLightProbe.setEnabled(false);

		itsMAntiSenseBlastDetailSequence.setEnabled(false);
		itsMAntiSenseBlastDetailPrimer.setEnabled(false);
		itsMAntiSenseBlastDetailAmplicon.setEnabled(false);
		itsMAntiSenseBlastDetailMethyLightProbe.setEnabled(false);

		itsUMSenseBlastDetailSequence.setEnabled(false);
		itsUMSenseBlastDetailPrimer.setEnabled(false);
		itsUMSenseBlastDetailAmplicon.setEnabled(false);
		itsUMSenseBlastDetailMethyLightProbe.setEnabled(false);

		itsUMAntiSenseBlastDetailSequence.setEnabled(false);
		itsUMAntiSenseBlastDetailPrimer.setEnabled(false);
		itsUMAntiSenseBlastDetailAmplicon.setEnabled(false);
		itsUMAntiSenseBlastDetailMethyLightProbe.setEnabled(false);

		itsUTSenseBlastDetailSequence.setEnabled(false);
		itsUTSenseBlastDetailPrimer.setEnabled(false);
		itsUTSenseBlastDetailAmplicon.setEnabled(false);
		itsUTSenseBlastDetailMethyLightProbe.setEnabled(false);

		itsUTAntiSenseBlastDetailSequence.setEnabled(false);
		itsUTAntiSenseBlastDetailPrimer.setEnabled(false);
		itsUTAntiSenseBlastDetailAmplicon.setEnabled(false);
		itsUTAntiSenseBlastDetailMethyLightProbe.setEnabled(false);
	}

	/**
	 * This walks every row of the table, not only the selected ones, and produces the
	 * "tab,subquery" strings used by updateMethylightBlastDetailsActionState. For example, a row
	 * with column 4 = "101" and column 6 = "22" gives "101,22".
	 */
	private List getMethylightBlastActionsToBeEnabled()
	{

		// The row count comes from the table, but the rows are read from the model's data vector,
		// so the two have to hold the same number of rows.
		int aRowCount = itsBlastPanel.getTable().getRowCount();
		List selectedHits = new ArrayList();

		for (int i = 0; i < aRowCount; i++ ) {
			Vector aNextRowData = (Vector)itsBlastPanel.getModel().getRowDataVector().get(i);

			// Columns 4 and 6 have to hold numeric strings. A non-String value throws
			// ClassCastException, and non-numeric text throws NumberFormatException.
			int anQueryId = new Integer((String)aNextRowData.get(4));

			// Only query ids 100, 101, 102 and 107 produce an entry. Rows with any other id are
			// skipped.
			switch (anQueryId ) {
			case IBlastDataModel.BLAST_COMPLETE_SEQUENCE:
				// Converting to Integer and back to text normalises the column value, so "022"
				// becomes "22".
				int anAction = new Integer((String)aNextRowData.get(6));
				selectedHits.add("100," + anAction);
				break;
			case IBlastDataModel.BLAST_AMPLICON:
				anAction = new Integer((String)aNextRowData.get(6));
				selectedHits.add("101," + anAction);
				break;
			case IBlastDataModel.BLAST_PRIMER_PAIR:
				anAction = new Integer((String)aNextRowData.get(6));
				selectedHits.add("102," + anAction);
				break;
			case IBlastDataModel.BLAST_METHYLIGHT_PROBE:
				anAction = new Integer((String)aNextRowData.get(6));
				selectedHits.add("107," + anAction);
				break;
			}

		}

		return selectedHits;
	}

	/**
	 * This is only called when the selection is non-empty, because element 0 is read unguarded.
	 */
	private void showSelectedSeqResults()
	{
		SelectedSeqInfo myInfo = (SelectedSeqInfo)getSelectedSeqInfo().get(0);

		try {
			// When tab index 2 is selected, the accession label and the tab results are left as
			// they were.
			if ( itsSeqInfoTabPane.getSelectedIndex() != GUIConstants.MUX_STATUS_TAB ) {
				itsAccnNumLabel.setText(myInfo.getAccNo());

				loadSelectedTabResults();
				viewSeqDetails();
				updateActionState();
				itsScorpionAssayPnl.getViewScorpionBtn().setEnabled(false);
			}
		}
		catch (Exception ex) {
			// A failure while loading is printed and swallowed, so the MethyLight row selection
			// below still runs.
			ex.printStackTrace();
		}

		// setRowSelectionInterval(0,0) would throw on an empty table, so it only runs when at
		// least one row exists.
		if ( itsMethyLightResultsPanel.getTable().getRowCount() > 0)
			itsMethyLightResultsPanel.getTable().setRowSelectionInterval(0,0);
	}

	//-------------------------------------------------------------------
	@Override
	public void showResultsPerSeq()
	//-------------------------------------------------------------------
	{

		// An empty selection clears all results instead of showing stale ones for the previous
		// sequence.
		if ( !getSelectedSeqInfo().isEmpty()) {
			showSelectedSeqResults();
		}
		else
			clearPreviousResults();
	}

	//------------------------------------------------------------------
	public void updateTableHeaders()
	//------------------------------------------------------------------
	{
		// Every block here follows the same order: the manager rebuilds its headers, then the
		// panel takes the manager's model, then the renderer is re-applied. The renderer comes
		// last so it is installed on the new model's headers.
		itsBeaconOptPrimerManager.updateTableHeaders();
		itsBeaconPrimerPanel.setModel(itsBeaconOptPrimerManager.getModel());
		itsBeaconPrimerPanel.initTableHeaderRenderer();

		itsTaqManManager.updateTableHeaders();
		itsTaqManPanel.setModel(itsTaqManManager.getModel());
		itsTaqManPanel.initTableHeaderRenderer();
	}

	//------------------------------------------------------------------
	public void updateBeaconTableHeaders()
	//------------------------------------------------------------------
	{
		itsBeaconOptPrimerManager.updateTableHeaders();
		itsBeaconPrimerPanel.setModel(itsBeaconOptPrimerManager.getModel());
		itsBeaconPrimerPanel.initTableHeaderRenderer();
	}

	//------------------------------------------------------------------
	public void updateTaqManTableHeaders()
	//------------------------------------------------------------------
	{
		itsTaqManManager.updateTableHeaders();
		itsTaqManPanel.setModel(itsTaqManManager.getModel());
		itsTaqManPanel.initTableHeaderRenderer();
	}

	//------------------------------------------------------------------
	public void updateMethylTaqManTableHeaders()
	//------------------------------------------------------------------
	{
		// Both managers have to rebuild their headers before their models are handed to the panels
		// below.
		itsMethyLightManager.updateTableHeaders();
		itsMethyLightOptPrimerManager.updateTableHeaders();

		// Primer panels of both assay tabs
		itsMethyLightAssayTabbedPanel.getMethyLightAssayPanel(0).getPrimerPanel().
			setModel(itsMethyLightOptPrimerManager.getModel());
		// The renderer is re-initialised right after setModel for each panel, so the new headers
		// get the renderer.
		itsMethyLightAssayTabbedPanel.getMethyLightAssayPanel(0).getPrimerPanel().
			initTableHeaderRenderer();       

		// Assay panel 1 shares the same primer model as panel 0, so both tabs show the same table
		// data.
		itsMethyLightAssayTabbedPanel.getMethyLightAssayPanel(1).getPrimerPanel().
			setModel(itsMethyLightOptPrimerManager.getModel());
		itsMethyLightAssayTabbedPanel.getMethyLightAssayPanel(1).getPrimerPanel().
			initTableHeaderRenderer();       
		// Probe panels of both assay tabs
		itsMethyLightAssayTabbedPanel.getMethyLightAssayPanel(0).getProbePanel().
			setModel(itsMethyLightManager.getModel());
		itsMethyLightAssayTabbedPanel.getMethyLightAssayPanel(0).getProbePanel().
			initTableHeaderRenderer();       

		// Both probe panels share the single itsMethyLightManager model.
		itsMethyLightAssayTabbedPanel.getMethyLightAssayPanel(1).getProbePanel().
			setModel(itsMethyLightManager.getModel());   
		itsMethyLightAssayTabbedPanel.getMethyLightAssayPanel(1).getProbePanel().
			initTableHeaderRenderer();       
	}

	//-------------------------------------------------------------------
	private void clearPreviousResults()
	//-------------------------------------------------------------------
	{
		// Every manager and panel must be constructed before this runs. Any null field throws
		// NullPointerException partway through, leaving the results only partly cleared.
		itsAccnNumLabel.setText("");

		// Reset managers
		itsPrimerManager.clearResults();
		itsFeatureManager.clearResults();
		itsBeaconManager.clearResults();
		itsTaqManManager.clearResults();
		itsBlastManager.clearResults();
		itsAlphaProbeManager.clearResults();
		itsFRETManager.clearResults();
		itsMethyLightManager.clearResults();
		// The MethyLight manager is cleared once without an argument and then once for each of the
		// two assay tab panels. Each call clears a different target.
		itsMethyLightManager.clearResults(itsMethyLightAssayTabbedPanel.getMethyLightAssayPanel(0));
		itsMethyLightManager.clearResults(itsMethyLightAssayTabbedPanel.getMethyLightAssayPanel(1));
		itsScorpionManager.clearResults();

		// reset primer managers
		itsBeaconOptPrimerManager.clearResults();
		itsTaqManOptPrimerManager.clearResults();
		itsFRETOptPrimerManager.clearResults();
		itsSeqManager.clearViewOligo();
		itsSYBRGreenManager.clearResults();
		itsMethyLightOptPrimerManager.clearResults();
		// This mirrors the MethyLight manager: one clear without an argument, then one per assay
		// tab panel 0 and 1.
		itsMethyLightOptPrimerManager.clearResults(itsMethyLightAssayTabbedPanel.getMethyLightAssayPanel(0));
		itsMethyLightOptPrimerManager.clearResults(itsMethyLightAssayTabbedPanel.getMethyLightAssayPanel(1));
		itsCpGIslandManager.clearResults();

		// reset GUI panels
		itsBeaconAssayPnl.setAccessionNumber("");
		// Every assay panel's accession number is reset to an empty string to match the cleared
		// label above.
		itsTaqManAssayPnl.setAccessionNumber("");
		itsAlphaAssayPnl.setAccessionNumber("");
		itsFRETAssayPnl.setAccessionNumber("");
		itsBlastPanel.setAccessionNumber("");
		itsSnpPanel.setAccessionNumber("");
		itsSYBRPanel.setAccessionNumber("");
		itsMethyLightAssayPnl.setAccessionNumber("");
		itsMethyLightAssayTabbedPanel.getMethyLightAssayPanel(0).setAccessionNumber("");
		itsMethyLightAssayTabbedPanel.getMethyLightAssayPanel(1).setAccessionNumber("");
		itsScorpionAssayPnl.setAccessionNumber("");
		itsCpGIslandPanel.setAccessionNumber("");

		// This runs after the per-panel clears, at the end of the MethyLight reset.
		itsMethyLightManager.clearMethylLightResults();
		itsViewOligoMethylightPanel.clearResults();


	}

	@Override
	protected void mouseEnteredOnToolbarButton(MouseEvent evt) {
		// Shows a status-bar hint for the toolbar button under the mouse, chosen by matching its
		// tooltip text against bundle strings.
		Object source = evt.getSource();
		JButton button = null;
		String buttonToolTipText = "";

		if (source instanceof JButton) {
			super.mouseEnteredOnToolbarButton(evt);

			button = (JButton) source;

			// A disabled button keeps its flat look on hover but still updates the status bar.
			if (button.isEnabled()) {
				button.setBorderPainted(true);
			}

			// getToolTipText returns null for a button with no tooltip, and the equals calls below
			// would then throw NullPointerException.
			buttonToolTipText = button.getToolTipText();

			// The first matching tooltip wins, so entries that share a tooltip must keep the
			// tab-specific test before the general one.
			if (buttonToolTipText.equals(MSGBundle.getValue("TOOLTIP_BEACON_SEARCH"))) {
				itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_BEACON"));
			} else if (button.getToolTipText().equals(MSGBundle.getValue("TOOLTIP_BEACON_PRIMER_SEARCH"))) {
				itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_BEACON_PRIMER"));
			} else if (buttonToolTipText.equals(MSGBundle.getValue("TOOLTIP_BEACON_EXPORT"))) {
				itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_BEACON_EXPORT"));
			} else if (buttonToolTipText.equals(MSGBundle.getValue("TOOLTIP_TAQMAN_EXPORT"))) {
				itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_TAQMAN_EXPORT"));
			} else if (buttonToolTipText.equals(MSGBundle.getValue("TOOLTIP_GENERATEREPORT"))
					&& itsSeqInfoTabPane.getSelectedIndex() == GUIConstants.MUX_STATUS_TAB) {
				itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_MUX_GENERATEREPORT"));
			} else if (buttonToolTipText.equals(MSGBundle.getValue("TOOLTIP_GENERATEREPORT"))) {
				itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_GENERATEREPORT"));
			} else if (buttonToolTipText.equals(MSGBundle.getValue("TOOLTIP_TAQMAN_MUX_EXPORT"))) {
				itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_TAQMAN_MUX_EXPORT"));
			} else if (buttonToolTipText.equals(BDMSGBundle.getValue("TOOLTIP_SYBRGREEN_EXPORT"))) {
				itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_SYBR_EXPORT"));
			} else if (buttonToolTipText.equals(MSGBundle.getValue("TOOLTIP_TAQMAN_SEARCH"))) {
				itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_TAQMAN"));
			} else if (buttonToolTipText.equals(MSGBundle.getValue("TOOLTIP_MULTIPLEX_SET_SEARCH"))
					&& itsSeqInfoTabPane.getSelectedIndex() == GUIConstants.MUX_STATUS_TAB) {
				itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_REMULTIPLEX_TAQMAN"));
			} else if (buttonToolTipText.equals(MSGBundle.getValue("TOOLTIP_MULTIPLEX_SET_SEARCH"))) {
				itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_MULTIPLEX_TAQMAN"));
			} else if (buttonToolTipText.equals(MSGBundle.getValue("TOOLTIP_SET_DELETE"))) {
				itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_DELETE_SET"));
			} else if (buttonToolTipText.equals(BDMSGBundle.getValue("TOOLTIP_ADD_TAQMAN"))) {
				itsStatusBar.setStatusBarLbl(BDMSGBundle.getValue("STATUSBAR_ADD_TAQMAN"));
			}else if (buttonToolTipText.equals(MSGBundle.getValue("TOOLTIP_ADD_PRIMER"))) {
				itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_ADD_PRIMER"));
			}else if (buttonToolTipText.equals(MSGBundle.getValue("TOOLTIP_BEACON_ADD_PRIMER"))) {
				itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_ADD_BEACON_PRIMER"));
			}  else if (buttonToolTipText.equals(MSGBundle.getValue("TOOLTIP_ADD_BEACON"))) {
				itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_ADD_BEACON"));
			}  else if (buttonToolTipText.equals(MSGBundle.getValue("TOOLTIP_MULTIPLEX_BEACON"))) {
				itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_MUX_BEACON"));
			}
			else if (buttonToolTipText.equals(MSGBundle.getValue("TOOLTIP_MULTIPLEX_TAQMAN"))) {
				itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_MUX_TAQMAN"));
			} else if (buttonToolTipText.equals(BDMSGBundle.getValue("TOOLTIP_ALPHASCREEN_PROBE_EXPORT"))) {
				itsStatusBar.setStatusBarLbl(BDMSGBundle.getValue("STATUSBAR_ALPHASCREEN_PROBE_EXPORT"));
			} else if (buttonToolTipText.equals(BDMSGBundle.getValue("TOOLTIP_ALPHASCREEN_PROBE_SEARCH"))) {
				itsStatusBar.setStatusBarLbl(BDMSGBundle.getValue("STATUSBAR_ALPHASCREEN_PROBE_SEARCH"));
			} else if (buttonToolTipText.equals(BDMSGBundle.getValue("TOOLTIP_FRET_EXPORT"))) {
				itsStatusBar.setStatusBarLbl(BDMSGBundle.getValue("STATUSBAR_FRET_EXPORT"));
			} else if (buttonToolTipText.equals(BDMSGBundle.getValue("TOOLTIP_FRET_SEARCH"))) {
				itsStatusBar.setStatusBarLbl(BDMSGBundle.getValue("STATUSBAR_FRET_SEARCH"));
			} else if (buttonToolTipText.equals(BDMSGBundle.getValue("TOOLTIP_MULTIPLEX_FRET"))) {
				itsStatusBar.setStatusBarLbl(BDMSGBundle.getValue("STATUSBAR_MUX_FRET"));
			} else if (buttonToolTipText.equals(BDMSGBundle.getValue("TOOLTIP_EVALUATE_FRET"))) {
				itsStatusBar.setStatusBarLbl(BDMSGBundle.getValue("STATUSBAR_EVALUATE_FRET"));
			}
		   else if (buttonToolTipText.equals(BDMenuBundle.getValue("TOOLTIP_TEMPLATE_SEARCH"))) {
				itsStatusBar.setStatusBarLbl(BDMSGBundle.getValue("STATUSBAR_TEMPLATE_FRET"));
			} else if (buttonToolTipText.equals(MSGBundle.getValue("TOOLTIP_BLAST_SEARCH"))) {
				itsStatusBar.setStatusBarLbl(BDMSGBundle.getValue("STATUSBAR_BLAST"));
			} else if (buttonToolTipText.equals(MSGBundle.getValue("TOOLTIP_FIND"))) {
				itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_FIND_SEQ"));
			} else if (buttonToolTipText.equals(MSGBundle.getValue("TOOLTIP_PRINT"))) {
				itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_PRINT"));
			} else if (buttonToolTipText.equals(MSGBundle.getValue("TOOLTIP_PRINT_PREVIEW"))) {
				itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_PRINT_PREVIEW"));
			} else if (buttonToolTipText.equals(BDMSGBundle.getValue("TOOLTIP_METHYLIGHT_EXPORT"))) {
				itsStatusBar.setStatusBarLbl(BDMSGBundle.getValue("STATUSBAR_METHYLIGHT_EXPORT"));
			} else if (buttonToolTipText.equals(MSGBundle.getValue("TOOLTIP_METHYLIGHT_SEARCH"))) {
				itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_METHYLIGHT_SEARCH"));
			}else if (buttonToolTipText.equals(MSGBundle.getValue("TOOLTIP_MULTIPLEX_METHYLIGHT"))) {
				itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_MUX_METHYLIGHT"));
			} else if (buttonToolTipText.equals(BDMSGBundle.getValue("TOOLTIP_EVALUATE_METHYLIGHT"))) {
				itsStatusBar.setStatusBarLbl(BDMSGBundle.getValue("STATUSBAR_EVALUATE_METHYLIGHT"));
			} else if (buttonToolTipText.equals(MSGBundle.getValue("TOOLTIP_CPGISLAND_SEARCH"))) {
				itsStatusBar.setStatusBarLbl(BDMSGBundle.getValue("STATUSBAR_CPGISLAND_SEARCH"));
			} else if (buttonToolTipText.equals(MSGBundle.getValue("TOOLTIP_CPGISLAND_MANUAL_ADDITION"))) {
				itsStatusBar.setStatusBarLbl(BDMSGBundle.getValue("STATUSBAR_CPGISLAND_ADD"));
			} else if (buttonToolTipText.equals(MSGBundle.getValue("TOOLTIP_CPGISLAND_DELETE"))) {
				itsStatusBar.setStatusBarLbl(BDMSGBundle.getValue("STATUSBAR_CPGISLAND_DELETE"));
			} else if (buttonToolTipText.equals(MSGBundle.getValue("TOOLTIP_METHYLIGHT_BLAST_SEARCH"))) {
				itsStatusBar.setStatusBarLbl(BDMSGBundle.getValue("STATUSBAR_BLASTSEARCH_STRAND"));
			} else if (buttonToolTipText.equals(BDMSGBundle.getValue("TOOLTIP_SCORPION_EXPORT"))) {
				itsStatusBar.setStatusBarLbl(BDMSGBundle.getValue("STATUSBAR_SCORPION_EXPORT"));
			} else if (buttonToolTipText.equals(MSGBundle.getValue("TOOLTIP_MULTIPLEX_SCORPION"))) {
				itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_MUX_SCORPION"));
			} else if (buttonToolTipText.equals(MSGBundle.getValue("TOOLTIP_SCORPION_SEARCH"))) {
				itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_SCORPION_SEARCH"));
			} else if (buttonToolTipText.equals(BDMSGBundle.getValue("TOOLTIP_EVALUATE_SCORPION"))) {
				itsStatusBar.setStatusBarLbl(BDMSGBundle.getValue("STATUSBAR_EVALUATE_SCORPION"));
			} else if (buttonToolTipText.equals(BDMSGBundle.getValue("TOOLTIP_EXPORT_SEQVIEW"))) {
				itsStatusBar.setStatusBarLbl(BDMSGBundle.getValue("STATUSBAR_EXPORT_SEQVIEW"));
			}else if (buttonToolTipText.equals(MSGBundle.getValue("TOOLTIP_TAQMAN_MUX_EXPORT_SEQVIEW"))) {
				itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_TAQMAN_MUX_EXPORT_SEQVIEW"));
			}

		} else {
			itsStatusBar.setStatusBarLbl(BDMSGBundle.getValue("MODE_STATUSBAR"));
		}
	}

	@Override
	protected void mouseExitedFromToolbarButton(MouseEvent evt) {
		// Undoes the hover state; the status bar returns to READY for any source, button or not.
		Object source = evt.getSource();
		JButton button = null;

		if (source instanceof JButton) {
			super.mouseExitedFromToolbarButton(evt);

			button = (JButton) source;

			button.setBorderPainted(false);
		}

		itsStatusBar.setStatusBarLbl(MSGBundle.getValue("READY"));
	}

	/**
	 * Table headers are reset for the current app mode before results are cleared: mode 0 updates
	 * beacon headers, 1 TaqMan headers, 8 methylation TaqMan headers, and other modes keep their
	 * headers.
	 */
	public void clearResults() {
		if (itsApp.getAppMode() == IAppParameters.BEACON_MODE) {
			updateBeaconTableHeaders();
		}

		// Mode 0 also reaches this chain and matches neither test, so only the beacon headers
		// change for it.
		if (itsApp.getAppMode() == IAppParameters.TAQMAN_MODE) {
			updateTaqManTableHeaders();
		} else if (itsApp.getAppMode() == IAppParameters.METHYLIGHT_TAQMAN_MODE){
			updateMethylTaqManTableHeaders();
		}

		clearPreviousResults();

		itsSeqManager.clearResults();
	}

	/**
	 * Enables or disables the per-result TaqMan actions: copy, alter and secondary structure.
	 */
	protected void setTaqManAction(boolean status) {
		itsCopyTaqManAction.setEnabled(status);
		itsAltTaqManAction.setEnabled(status);
		itsTaqManSecStructAction.setEnabled(status);
	}

	/**
	 * Like setTaqManAction, but altering also depends on the primer table having rows.
	 */
	protected void setMethyLightAction(boolean status) {
		itsCopyMethyLightAction.setEnabled(status);

		//sequence altering stays disabled while the methylight primer table is empty
		if (itsMethyLightAssayTabbedPanel.getMethyLightAssayPanel().getPrimerPanel().getTable().getRowCount() == 0) {
			itsAltMethyLightAction.setEnabled(false);
			itsAltPrimerAction.setEnabled(false);
		} else {
			itsAltMethyLightAction.setEnabled(status);
			itsAltPrimerAction.setEnabled(status);
		}

		itsMethyLightSecStructAction.setEnabled(status);
	}

	/**
	 * Sets every TaqMan action from status, with selection-count caps from the bundle overriding
	 * it to false.
	 */
	protected void setAllTaqManAction(boolean status) {

		setTaqManAction(status);

		// Manual TaqMan entry and sequence-view export are capped by MAX_PRIMER_BLAST_SEQ, a
		// bundle value parsed on every call; a non-numeric value throws NumberFormatException here
		// and leaves later actions unchanged.
		if (itsSearchStatusTbl.getSelectedRowCount() > Integer.parseInt(BDMSGBundle.getValue("MAX_PRIMER_BLAST_SEQ"))) {
			itsManualTaqManAction.setEnabled(false);
			itsManualLNATaqManAction.setEnabled(false);
			itsManualTaqManActionFromMenuBar.setEnabled(false);
			itsTaqManExportSeqViewAction.setEnabled(false);
		} else {
			itsManualTaqManAction.setEnabled(status);
			itsManualLNATaqManAction.setEnabled(status);
			itsManualTaqManActionFromMenuBar.setEnabled(status);
			itsTaqManExportSeqViewAction.setEnabled(status);
		}

		itsTaqManExportAction.setEnabled(status);
		itsTaqManMuxExportAction.setEnabled(status);
		itsTaqManMuxExportSeqViewAction.setEnabled(status);
		itsDeleteSetAction.setEnabled(status);
		itsMUXSetPrintPreferenceAction.setEnabled(status);
		// Tabs 0 and 1 never allow altering a multiplex set; only other tabs let status through.
		if (itsSeqInfoTabPane.getSelectedIndex() == GUIConstants.SEQ_VIEW_TAB || itsSeqInfoTabPane.getSelectedIndex() == GUIConstants.SEARCH_STATUS_TAB) {
			itsAltTaqManMuxSetAction.setEnabled(false);
		} else {
			itsAltTaqManMuxSetAction.setEnabled(status);
		}

		int maxTaqmanSeq = Integer.parseInt(BDMSGBundle.getValue("MAX_TAQMAN_SEQ"));

		// Search and multiplex actions share the MAX_TAQMAN_SEQ cap; above it every search variant
		// is off regardless of status.
		if (itsSearchStatusTbl.getSelectedRowCount() > maxTaqmanSeq) {
			itsTaqManSearchAction.setEnabled(false);
			itsTaqManSearchActionFromMenuBar.setEnabled(false);
			itsLNATaqManSearchAction.setEnabled(false);
			itsMultiplexTaqAction.setEnabled(false);
			itsMuxTaqManSearchActionFromMenuBar.setEnabled(false);
			itsMuxLNATaqManSearchAction.setEnabled(false);
			itsMuxTaqManSearchAction.setEnabled(false);
		} else {
			itsTaqManSearchAction.setEnabled(status);
			itsTaqManSearchActionFromMenuBar.setEnabled(status);
			itsLNATaqManSearchAction.setEnabled(status);
			itsMultiplexTaqAction.setEnabled(status);

			// Multiplex searches need at least two sequences, so a single selected row disables
			// them even when status is true; zero selected rows still follows status.
			if (itsSearchStatusTbl.getSelectedRowCount() == 1) {
				itsMuxTaqManSearchAction.setEnabled(false);
				itsMuxTaqManSearchActionFromMenuBar.setEnabled(false);
				itsMuxLNATaqManSearchAction.setEnabled(false);
			} else {
				itsMuxTaqManSearchAction.setEnabled(status);
				itsMuxTaqManSearchActionFromMenuBar.setEnabled(status);
				itsMuxLNATaqManSearchAction.setEnabled(status);
			}
		}

		// The multiplex-with-housekeeping search needs between 2 and MAX_TAQMAN_SEQ selected rows
		// inclusive; with a cap of 5, selections of 2 to 5 follow status and 0, 1 or 6 disable it.
		if (itsSearchStatusTbl.getSelectedRowCount() <= maxTaqmanSeq && itsSearchStatusTbl.getSelectedRowCount() >= 2 ) {
			itsMulAndHouseKeepTaqManSearchAction.setEnabled(status);
		} else {
			itsMulAndHouseKeepTaqManSearchAction.setEnabled(false);
		}

		// disableSnp runs last so it applies after every enable above.
		disableSnp();
	}

	/**
	 * Sets every MethyLight action from status, with selection-count caps overriding it to false.
	 */
	protected void setAllMethyLightAction(boolean status) {
		setMethyLightAction(status);

		// Above MAX_PRIMER_BLAST_SEQ selected rows the CpG island and MethyLight search actions
		// are disabled; the converted-strand BLAST action is only set in the else branch, so it
		// keeps its previous state when the cap is exceeded.
		if (itsSearchStatusTbl.getSelectedRowCount() > Integer.parseInt(BDMSGBundle.getValue("MAX_PRIMER_BLAST_SEQ"))) {
			itsCpGIslandSearchAction.setEnabled(false);
			itsManualCpGIslandAction.setEnabled(false);
			itsDeleteCpGIslandAction.setEnabled(false);
			itsMethyLightSearchAction.setEnabled(false);
			itsManualMethyLightAction.setEnabled(false);
		} else {
			itsCpGIslandSearchAction.setEnabled(status);
			itsManualCpGIslandAction.setEnabled(status);
			itsDeleteCpGIslandAction.setEnabled(status);
			itsConvertedStrandBlastAction.setEnabled(status);
			itsMethyLightSearchAction.setEnabled(status);
			itsManualMethyLightAction.setEnabled(status);
		}

		itsMethyLightExportAction.setEnabled(status);
		int maxTaqmanSeq = Integer.parseInt(BDMSGBundle.getValue("MAX_TAQMAN_SEQ"));

		// MethyLight multiplexing reuses the TaqMan sequence cap rather than a MethyLight-specific
		// one.
		if (itsSearchStatusTbl.getSelectedRowCount() > maxTaqmanSeq) {
			itsMethyLightMultiplexAction.setEnabled(false);
		} else {
			itsMethyLightMultiplexAction.setEnabled(status);
		}

		disableSnp();
	}

	protected void setFRETAction(boolean status) {
		itsCopyFRETAction.setEnabled(status);
		itsAltFRETAction.setEnabled(status);
		itsFRETSecStructAction.setEnabled(status);
	}

	protected void setAllFRETAction(boolean status) {

		setFRETAction(status);

		// FRET evaluate, search, multiplex and sequence-view export share MAX_FRET_SEARCH_SEQ;
		// copy, alter, secondary structure and export follow status alone.
		if (itsSearchStatusTbl.getSelectedRowCount() > Integer.parseInt(BDMSGBundle.getValue("MAX_FRET_SEARCH_SEQ"))) {
			itsFRETEvaluateAction.setEnabled(false);
			itsFRETSearchAction.setEnabled(false);
			itsFRETMultiplexAction.setEnabled(false);
			itsFRETExportSeqViewAction.setEnabled(false);
		} else {
			itsFRETEvaluateAction.setEnabled(status);
			itsFRETSearchAction.setEnabled(status);
			itsFRETMultiplexAction.setEnabled(status);
			itsFRETExportSeqViewAction.setEnabled(status);
		}

		itsFRETExportAction.setEnabled(status);
		disableSnp();
	}

	protected void setAlphaProbeAction(boolean status) {
		itsCopyAlphaProbeAction.setEnabled(status);
		itsAltAlphaProbeAction.setEnabled(status);
		itsAlphaProbeSecStructAction.setEnabled(status);
	}

	/**
	 * Alpha probe actions have no selection cap; all follow status.
	 */
	protected void setAllAlphaProbeAction(boolean status) {
		setAlphaProbeAction(status);
		itsAlphaProbeExportAction.setEnabled(status);
		disableSnp();
	}

	/**
	 * Beacon actions follow status with no selection checks.
	 */
	protected void setBeaconAction(boolean status){
		itsCopyBeacon.setEnabled(status);
		itsBeaconStructAction.setEnabled(status);
		itsAltBeaconAction.setEnabled(status);
		itsBeaconSecStructAction.setEnabled(status);
	}

	protected void setScorpionAction(boolean b) {
		itsCopyScorpBeaconAction.setEnabled(b);
		itsCopyScorpionAction.setEnabled(b);


		if (!b) {
			itsCopyScorpPTHSeqAction.setEnabled(b);
		} else {
			// Reads row 0 of the selected sequences, so when b is true at least one sequence must
			// be selected or get(0) throws.
			if(DBModuleFactory.getScorpBeaconModuleInstance().getIsProbeTargetHybridAvailble(((SelectedSeqInfo) getSelectedSeqInfo().get(0)).getSeqNo())){
				itsCopyScorpPTHSeqAction.setEnabled(b);
			}else{
				// With b true this passes false: the probe-target hybrid copy stays disabled when
				// the first selected sequence has no hybrid.
				itsCopyScorpPTHSeqAction.setEnabled(!b);
			}


		}



		itsAltScorpionAction.setEnabled(b);
		itsViewScorpionAction.setEnabled(b);
		itsScorpBeaconSecStructAction.setEnabled(b);

	}

	protected void setAllBeaconAction(boolean b) {
		setBeaconAction(b);
		// Limits are re-checked against the live selection on every call, so disabling on an
		// oversized selection overrides b even when b is true.
		int seqCnt = itsSearchStatusTbl.getSelectedRowCount();
		// The bundle value must parse as an integer; a missing or non-numeric entry makes parseInt
		// throw and leaves the actions after this point untouched.
		if (seqCnt > Integer.parseInt(BDMSGBundle.getValue("MAX_PRIMER_BLAST_SEQ"))) {
			itsAddManualBeaconAction.setEnabled(false);
			itsAddManualPrimerAction.setEnabled(false);
			itsManualNASBAAction.setEnabled(false);
			itsManualPrimerActionFromMenuBar.setEnabled(false);
			itsBeaconExportSeqViewAction.setEnabled(false);
		} else {
			itsAddManualBeaconAction.setEnabled(b);
			itsAddManualPrimerAction.setEnabled(b);
			itsManualNASBAAction.setEnabled(b);
			itsManualPrimerActionFromMenuBar.setEnabled(b);
			itsBeaconExportSeqViewAction.setEnabled(b);
		}

		// A separate, independently configured limit for search and multiplex; e.g. with
		// MAX_BEACON_SEQ at 5, selecting 6 rows disables both while manual actions may stay on.
		int tempInt = Integer.parseInt(BDMSGBundle.getValue("MAX_BEACON_SEQ"));
		if (itsSearchStatusTbl.getSelectedRowCount() > tempInt) {
			itsBeaconSearchAction.setEnabled(false);
			itsMultiplexBeaconAction.setEnabled(false);
		} else {
			itsBeaconSearchAction.setEnabled(b);
			itsMultiplexBeaconAction.setEnabled(b);
		}
		// Called after the beacon actions are set, so SNP stays disabled whatever b is.
		disableSnp();
		itsBeaconExportAction.setEnabled(b);
	}

	protected void setAllScorpionAction(boolean b) {
		// Runs first so the first-row hybrid check applies before the count limits below.
		setScorpionAction(b);
		int seqCnt = itsSearchStatusTbl.getSelectedRowCount();
		if (seqCnt > Integer.parseInt(BDMSGBundle.getValue("MAX_PRIMER_BLAST_SEQ"))) {
			itsScorpionSearchAction.setEnabled(false);
			itsManualScorpionAction.setEnabled(false);
			itsScorpionExportSeqViewAction.setEnabled(false);
		} else {
			itsScorpionSearchAction.setEnabled(b);
			itsManualScorpionAction.setEnabled(b);
			itsScorpionExportSeqViewAction.setEnabled(b);

		}

		int tempInt = Integer.parseInt(BDMSGBundle.getValue("MAX_BEACON_SEQ"));
		if (itsSearchStatusTbl.getSelectedRowCount() > tempInt) {
			itsScorpionMultiplexAction.setEnabled(false);
		} else {
			itsScorpionMultiplexAction.setEnabled(b);
		}
		disableSnp();
		itsScorpionExportAction.setEnabled(b);
	}

	protected void setAllSYBRGreenAction(boolean b) {
		// Empty here; the count checks below still set the shared manual and beacon actions.
		setSYBRGreenAction(b);
		int seqCnt = itsSearchStatusTbl.getSelectedRowCount();
		if (seqCnt > Integer.parseInt(BDMSGBundle.getValue("MAX_PRIMER_BLAST_SEQ"))) {
			itsAddManualBeaconAction.setEnabled(false);
			itsAddManualPrimerAction.setEnabled(false);
			itsManualNASBAAction.setEnabled(false);
			itsManualPrimerActionFromMenuBar.setEnabled(false);
			itsSYBRGreenExportSeqViewAction.setEnabled(false);
		} else {
			itsAddManualBeaconAction.setEnabled(b);
			itsAddManualPrimerAction.setEnabled(b);
			itsManualNASBAAction.setEnabled(b);
			itsManualPrimerActionFromMenuBar.setEnabled(b);
			itsSYBRGreenExportSeqViewAction.setEnabled(b);
		}

		int tempInt = Integer.parseInt(BDMSGBundle.getValue("MAX_BEACON_SEQ"));
		if (itsSearchStatusTbl.getSelectedRowCount() > tempInt) {
			itsBeaconSearchAction.setEnabled(false);
			itsMultiplexBeaconAction.setEnabled(false);
		} else {
			itsBeaconSearchAction.setEnabled(b);
			itsMultiplexBeaconAction.setEnabled(b);
		}
		// Primer search has its own limit, checked after the beacon limit; each action follows
		// only its own threshold.
		tempInt = Integer.parseInt(BDMSGBundle.getValue("MAX_SYBR_SEQ"));
		if (itsSearchStatusTbl.getSelectedRowCount() > tempInt) {
			itsPrimerSearchAction.setEnabled(false);
		} else {
			itsPrimerSearchAction.setEnabled(b);
		}
		disableSnp();
		itsSYBRGreenExportAction.setEnabled(b);
	}

	protected void setSYBRGreenAction(boolean b) {

	}

	// scroll the seqview panel table to its selected row
	@Override
	public void scrollRectVisible() {
		// The parent scroll runs first; then column 1 of the selected row is brought into view.
		// With no selection the row is -1.
		super.scrollRectVisible();
		int currRow;
		JTable table = itsSeqViewPanel.getTable();
		currRow = table.getSelectedRow();
		table.scrollRectToVisible(table.getCellRect(currRow, 1, false));
	}

	protected void updateTab(int AMTValue) {
		// Unused; images are loaded through the resource loader.
		String seperator = System.getProperty("file.separator");
		ImageIcon img;
		// Every call rebuilds the tabs from empty, so the assay tab is always first and Blast
		// second.
		itsTabbedPane.removeAll();
		img = new ImageIcon(itsImageLoader.getResource("images/Primer.gif"));
		// Only modes 0, 1, 4, 5, 8 and 10 get an assay tab; any other mode starts directly with
		// Blast.
		switch (itsApp.getAppMode()) {

		case IAppParameters.BEACON_MODE:

			img = new ImageIcon(itsImageLoader.getResource("images/Beacon.gif"));
			itsTabbedPane.addTab(BDMenuBundle.getValue("BEACON_TAB"), img, itsBeaconAssayPnl);

			break;

		case IAppParameters.TAQMAN_MODE:

			img = new ImageIcon(itsImageLoader.getResource("images/Taqman.gif"));
			itsTabbedPane.addTab(BDMenuBundle.getValue("TAQMAN_TAB"), img, itsTaqManAssayPnl);
			break;

		case IAppParameters.FRET_MODE:

			img = new ImageIcon(itsImageLoader.getResource("images/Fret.gif"));
			itsTabbedPane.addTab(BDMenuBundle.getValue("FRET_TAB"), img, itsFRETAssayPnl);
			break;

		case IAppParameters.SYBRGREEN_MODE:

			img = new ImageIcon(itsImageLoader.getResource("images/SYBRGreenPrimer.gif"));
			itsTabbedPane.addTab(BDMenuBundle.getValue("SYBRGREEN_TAB"), img, itsSYBRPanel);
			break;

		case IAppParameters.METHYLIGHT_TAQMAN_MODE:
			img = new ImageIcon(itsImageLoader.getResource("images/MethylTaqman.gif"));
			itsTabbedPane.addTab(BDMenuBundle.getValue("METHYLIGHT_TAB"), img, itsMethyLightAssayTabbedPanel);
			break;

		case IAppParameters.SCORPION_MODE:

			img = new ImageIcon(itsImageLoader.getResource("images/Scorpion.gif"));
			itsTabbedPane.addTab(BDMenuBundle.getValue("SCORPION_TAB"), img, itsScorpionAssayPnl);
			break;
		}

		img = new ImageIcon(itsImageLoader.getResource("images/Blast.gif"));
		itsTabbedPane.addTab(MenuBundle.getValue("BLAST_TAB"), img, itsBlastPanel);
		// Mode 8 adds CpG island and sequence view tabs instead of the SNP tab.
		if(itsTopframe.getApp().getAppMode() == IAppParameters.METHYLIGHT_TAQMAN_MODE){

			img = new ImageIcon(itsImageLoader.getResource("images/CpG.gif"));
			itsTabbedPane.addTab(MenuBundle.getValue("CPGISLAND_TAB"), img, itsCpGIslandPanel);
			itsTabbedPane.addTab(MenuBundle.getValue("SEQUENCE_VIEW"), itsViewOligoPanel);
		}else{
			img = new ImageIcon(itsImageLoader.getResource("images/Snp.gif"));
			itsTabbedPane.addTab(MenuBundle.getValue("SNP_TAB"), img, itsSnpPanel);
		}
	}

	/**
	 * Switches the whole frame to one design mode: 0 Beacon, 1 TaqMan, 3 AlphaScreen, 4 FRET, 5
	 * SYBR Green, 8 MethyLight, 10 Scorpion. Any other value falls through to default, leaving the
	 * managers and mode unchanged while the rest of the method still runs.
	 */
	public void switchToMode(int mode) {

		itsSelectedSeqInfoFor = IAppParameters.GENERAL_DEFAULT_MODE;
		itsCopySense.putValue(Action.NAME, MenuBundle
				.getValue("EDIT_COPY_SENSE_PRIMER"));
		itsCopyAntisense.putValue(Action.NAME, MenuBundle
				.getValue("EDIT_COPY_ANTISENSE_PRIMER"));
		// The wait cursor is reset to the default only near the end of this method, at the
		// setCursor call before the tab selection.
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		itsApp.switchRCond(mode);
		itsSeqViewPanel = itsAllSeqViewPanel;
		String modeName = null;
		ImageIcon icon = null;

		// SYBR Green (5) and MethyLight (8) use their own search and sequence view panels
		if (mode != IAppParameters.SYBRGREEN_MODE
				&& mode != IAppParameters.METHYLIGHT_TAQMAN_MODE) {
			itsTempSearchPanel.remove(itsSYBRSearchStatusPanel);
			itsTempSearchPanel.remove(itsMethyLightSearchStatusPanel);
			itsTempSearchPanel.add(itsAllSearchStatusPanel);
			itsTempSearchPanel.repaint();
			itsTempSeqViewPanel.remove(itsSYBRSeqViewPanel);
			itsTempSeqViewPanel.remove(itsMethyLightSeqViewPanel);
			itsTempSeqViewPanel.add(itsAllSeqViewPanel);
			itsTempSeqViewPanel.repaint();
			itsSeqManager = itsAllSeqManager;
			itsSearchStatusPanel = itsAllSearchStatusPanel;
			itsSearchStatusTbl = itsAllSearchStatusPanel.getTable();
			itsFeatureManager.setSeqInfoTable(itsSearchStatusTbl);

			// Column layout of the shared search table: BLAST 3, SNP status 4, template 5, then
			// definition through source at 6 to 9.
			GUIConstants.SNPSTATUS_COLUMN_INDEX = 4;
			GUIConstants.BLAST_COLUMN_INDEX = 3;
			GUIConstants.TEMPLATE_COLUMN_INDEX = 5;
			GUIConstants.DEFINITION_COLUMN_INDEX = 6;
			GUIConstants.SEQNO_COLUMN_INDEX = 7;
			GUIConstants.LENGTH_COLUMN_INDEX = 8;
			GUIConstants.SOURCE_COLUMN_INDEX = 9;
		}
		switch (mode) {
		case IAppParameters.BEACON_MODE:
			// The multiplex tab is added only in TaqMan mode and removed in the other modes that
			// touch it.
			itsSeqInfoTabPane.remove(itsMuxPanel);
			updateViewOligoPanelRef(mode);
			((BDSearchStatusModel) itsSearchStatusTbl.getModel())
					.setMode(mode);

			itsPrimerManager = itsBeaconOptPrimerManager;

			itsProjectManager.getProjectInfo().setMode(
					IAppParameters.BEACON_MODE);
			itsApp.setAppMode(IAppParameters.BEACON_MODE);
			PApplication.itsSeqModule
					.setAppMode(IAppParameters.BEACON_MODE);
			itsSearchStatusPanel.setAppMode(IAppParameters.BEACON_MODE);
			itsBeaconModeRItem.setSelected(true);

			itsDesignOptCmbBox.setSelectedItem(BDMenuBundle
					.getValue("BEACON_MODE"));
			// Width comes from the width of the text "TaqMan       Design" in the current font
			// plus 55 pixels, so the label fits. Height is fixed at 20.
			itsDesignOptCmbBox.setPreferredSize(new Dimension(
					itsDesignOptCmbBox.getFontMetrics(
							itsDesignOptCmbBox.getFont()).stringWidth(
							"TaqMan       Design") + 55, 20));
			modeName = BDMenuBundle.getValue("BEACON_MODE");
			icon = new ImageIcon(itsImageLoader
					.getResource("images/Beacon.gif"));
			break;
		case IAppParameters.TAQMAN_MODE:

			itsSeqInfoTabPane.add(MenuBundle
					.getValue("MULT_TAB"), itsMuxPanel);
			updateViewOligoPanelRef(mode);

			itsPrimerManager = itsTaqManOptPrimerManager;

			itsProjectManager.getProjectInfo().setMode(
					IAppParameters.TAQMAN_MODE);
			itsApp.setAppMode(IAppParameters.TAQMAN_MODE);
			PApplication.itsSeqModule
					.setAppMode(IAppParameters.TAQMAN_MODE);
			itsSearchStatusPanel.setAppMode(IAppParameters.TAQMAN_MODE);
			itsTaqManModeRItem.setSelected(true);
			itsDesignOptCmbBox.setSelectedItem(BDMenuBundle
					.getValue("TAQMAN_MODE"));
			modeName = BDMenuBundle.getValue("TAQMAN_MODE");

			icon = new ImageIcon(itsImageLoader.getResource("images/Taqman.gif"));
			((BDSearchStatusModel) itsSearchStatusTbl.getModel())
					.setMode(mode);
			break;
		case IAppParameters.ALPHA_MODE:

			itsPrimerManager = itsAlphaOptPrimerManager;

			itsProjectManager.getProjectInfo().setMode(
					IAppParameters.ALPHA_MODE);
			itsApp.setAppMode(IAppParameters.ALPHA_MODE);
			PApplication.itsSeqModule
					.setAppMode(IAppParameters.ALPHA_MODE);
			itsSearchStatusPanel.setAppMode(IAppParameters.ALPHA_MODE);

			itsAlphaModeRItem.setSelected(true);
			itsDesignOptCmbBox.setSelectedItem(BDMenuBundle
					.getValue("ALPHASCREEN_MODE"));
			modeName = BDMenuBundle.getValue("ALPHASCREEN_MODE");

			icon = new ImageIcon(itsImageLoader.getResource("images/Alpha.gif"));
			((BDSearchStatusModel) itsSearchStatusTbl.getModel())
					.setMode(mode);

			break;
		case IAppParameters.FRET_MODE:
			itsSeqInfoTabPane.remove(itsMuxPanel);
			updateViewOligoPanelRef(mode);

			itsPrimerManager = itsFRETOptPrimerManager;

			itsProjectManager.getProjectInfo().setMode(
					IAppParameters.FRET_MODE);
			itsApp.setAppMode(IAppParameters.FRET_MODE);
			PApplication.itsSeqModule.setAppMode(IAppParameters.FRET_MODE);
			itsSearchStatusPanel.setAppMode(IAppParameters.FRET_MODE);
			itsFRETModeRItem.setSelected(true);
			itsDesignOptCmbBox.setSelectedItem(BDMenuBundle
					.getValue("FRET_MODE"));
			modeName = BDMenuBundle.getValue("FRET_MODE");
			icon = new ImageIcon(itsImageLoader.getResource("images/Fret.gif"));
			((BDSearchStatusModel) itsSearchStatusTbl.getModel())
					.setMode(mode);

			break;
		case IAppParameters.SYBRGREEN_MODE:
			itsSeqInfoTabPane.remove(itsMuxPanel);
			updateViewOligoPanelRef(mode);

			itsPrimerManager = itsSYBRGreenManager;
			// The SYBR table must be swapped in before setMode below, so that the mode reaches the
			// SYBR table model.
			itsSeqManager = itsSYBRSeqManager;
			itsSearchStatusPanel = itsSYBRSearchStatusPanel;
			itsSearchStatusTbl = itsSYBRSearchStatusPanel.getTable();
			((BDSearchStatusModel) itsSearchStatusTbl.getModel())
					.setMode(mode);
			itsFeatureManager.setSeqInfoTable(itsSearchStatusTbl);

			itsTempSearchPanel.remove(itsAllSearchStatusPanel);
			itsTempSearchPanel.remove(itsMethyLightSearchStatusPanel);
			itsTempSearchPanel.add(itsSYBRSearchStatusPanel);
			itsTempSearchPanel.repaint();

			itsTempSeqViewPanel.remove(itsAllSeqViewPanel);
			itsTempSeqViewPanel.remove(itsMethyLightSeqViewPanel);
			itsTempSeqViewPanel.add(itsSYBRSeqViewPanel);
			itsTempSeqViewPanel.repaint();
			// The SYBR table has BLAST, SNP status and template one column further left than the
			// shared table. Definition through source stay at 6 to 9.
			GUIConstants.SNPSTATUS_COLUMN_INDEX = 3;
			GUIConstants.BLAST_COLUMN_INDEX = 2;
			GUIConstants.TEMPLATE_COLUMN_INDEX = 4;
			GUIConstants.DEFINITION_COLUMN_INDEX = 6;
			GUIConstants.SEQNO_COLUMN_INDEX = 7;
			GUIConstants.LENGTH_COLUMN_INDEX = 8;
			GUIConstants.SOURCE_COLUMN_INDEX = 9;

			itsProjectManager.getProjectInfo().setMode(
					IAppParameters.SYBRGREEN_MODE);
			itsApp.setAppMode(IAppParameters.SYBRGREEN_MODE);
			PApplication.itsSeqModule
					.setAppMode(IAppParameters.SYBRGREEN_MODE);
			itsSearchStatusPanel.setAppMode(IAppParameters.SYBRGREEN_MODE);
			itsSYBRGreenRItem.setSelected(true);
			itsDesignOptCmbBox.setSelectedItem(BDMenuBundle
					.getValue("SYBRGREEN_MODE"));
			modeName = BDMenuBundle.getValue("SYBRGREEN_MODE");
			icon = new ImageIcon(itsImageLoader.getResource("images/SYBRGreenPrimer.gif"));

			break;
		case IAppParameters.METHYLIGHT_TAQMAN_MODE:

			itsSeqInfoTabPane.remove(itsMuxPanel);
			// The MethyLight table has definition through source one column further left (5 to 8)
			// than the other layouts.
			GUIConstants.DEFINITION_COLUMN_INDEX = 5;
			GUIConstants.SEQNO_COLUMN_INDEX = 6;
			GUIConstants.LENGTH_COLUMN_INDEX = 7;
			GUIConstants.SOURCE_COLUMN_INDEX = 8;
			GUIConstants.BLAST_COLUMN_INDEX = 2;
			GUIConstants.TEMPLATE_COLUMN_INDEX = 4;

			updateViewOligoPanelRef(mode);

			// MethyLight also replaces itsSeqViewPanel. The header and load steps at the end then
			// act on the MethyLight view, not the shared one.
			itsSeqManager = itsMethyLightSeqManager;
			itsSearchStatusPanel = itsMethyLightSearchStatusPanel;
			itsSearchStatusTbl = itsMethyLightSearchStatusPanel.getTable();
			itsSeqViewPanel = itsMethyLightSeqViewPanel;
			itsFeatureManager.setSeqInfoTable(itsSearchStatusTbl);
			itsTempSearchPanel.remove(itsAllSearchStatusPanel);
			itsTempSearchPanel.remove(itsSYBRSearchStatusPanel);
			itsTempSearchPanel.add(itsMethyLightSearchStatusPanel);
			itsTempSearchPanel.repaint();
			itsTempSeqViewPanel.remove(itsAllSeqViewPanel);
			itsTempSeqViewPanel.remove(itsSYBRSeqViewPanel);
			itsTempSeqViewPanel.add(itsMethyLightSeqViewPanel);
			itsTempSeqViewPanel.repaint();

			((BDSearchStatusModel) itsSearchStatusTbl.getModel())
					.setMode(mode);

			itsPrimerManager = itsMethyLightOptPrimerManager;

			itsProjectManager.getProjectInfo().setMode(
					IAppParameters.METHYLIGHT_TAQMAN_MODE);
			itsApp.setAppMode(IAppParameters.METHYLIGHT_TAQMAN_MODE);
			PApplication.itsSeqModule
					.setAppMode(IAppParameters.METHYLIGHT_TAQMAN_MODE);
			itsSearchStatusPanel
					.setAppMode(IAppParameters.METHYLIGHT_TAQMAN_MODE);
			itsMethyLightModeRItem.setSelected(true);
			itsDesignOptCmbBox.setSelectedItem(BDMenuBundle
					.getValue("METHYLIGHT_TAQMAN_MODE"));
			modeName = BDMenuBundle.getValue("METHYLIGHT_TAQMAN_MODE");
			icon = new ImageIcon(itsImageLoader.getResource("images/MethylTaqman.gif"));

			((BDSearchStatusModel) itsSearchStatusTbl.getModel())
					.setMode(mode);

			break;
		case IAppParameters.SCORPION_MODE:
			itsSeqInfoTabPane.remove(itsMuxPanel);
			updateViewOligoPanelRef(mode);
			((BDSearchStatusModel) itsSearchStatusTbl.getModel())
					.setMode(mode);

			itsPrimerManager = itsScorpionOptPrimerManager;

			itsProjectManager.getProjectInfo().setMode(
					IAppParameters.SCORPION_MODE);
			itsApp.setAppMode(IAppParameters.SCORPION_MODE);
			PApplication.itsSeqModule.setAppMode(IAppParameters.SCORPION_MODE);
			itsSearchStatusPanel.setAppMode(IAppParameters.SCORPION_MODE);
			itsScorpionModeRItem.setSelected(true);
			itsDesignOptCmbBox.setSelectedItem(BDMenuBundle
					.getValue("SCORPION_MODE"));
			modeName = BDMenuBundle.getValue("SCORPION_MODE");
			icon = new ImageIcon(itsImageLoader.getResource("images/Scorpion.gif"));
			((BDSearchStatusModel) itsSearchStatusTbl.getModel())
					.setMode(mode);

			break;
		default:
			break;
		}

		// If the mode matched no case, icon and modeName are still null when passed here.
		getStatusBar().setModeImage(icon, modeName);

		// This reads the application mode rather than the argument. For an unmatched mode the
		// headers therefore follow whichever mode was active before. Modes 5 and 8 share header
		// set 5; all others use set 6.
		if (itsApp.getAppMode() == IAppParameters.SYBRGREEN_MODE) {
			((PDefaultTableModel) itsSearchStatusTbl.getModel())
					.setHeaderProperties(5);
			((PDefaultTableModel) itsSeqViewPanel.getTable().getModel())
					.setHeaderProperties(5);
		} else if (itsApp.getAppMode() == IAppParameters.METHYLIGHT_TAQMAN_MODE) {
			((PDefaultTableModel) itsSearchStatusTbl.getModel())
					.setHeaderProperties(5);
			((PDefaultTableModel) itsSeqViewPanel.getTable().getModel())
					.setHeaderProperties(5);
			((BDSearchStatusPanel) itsSearchStatusPanel).updateImageToolTip();
		}

		else {
			((PDefaultTableModel) itsSearchStatusTbl.getModel())
					.setHeaderProperties(6);
			((PDefaultTableModel) itsSeqViewPanel.getTable().getModel())
					.setHeaderProperties(6);
			((BDSearchStatusPanel) itsSearchStatusPanel).updateImageToolTip();
		}

		updateMenuBar();
		updateModeToolbarAndPopup(mode);
		// Loading must come after the sequence manager was chosen above, so the active mode's
		// manager is the one filled.
		itsSeqManager.load();
		// Selects the first row so the results view has a current sequence after the reload.
		setSelectedRows(new int[] { 0 });
		updateTab(mode);
		setAction();

		showResultsPerSeq();

		if (itsSeqInfoTabPane.getSelectedIndex() == GUIConstants.SEARCH_STATUS_TAB) {
			itsStatusBar
					.setSearchStatusBarLbl(MSGBundle
							.getValue("SEARCH_QLTY_STATUSBAR"));
		}

		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		// The Beacon tab is selected whatever the mode.
		itsTabbedPane.getModel().setSelectedIndex(GUIConstants.BEACON_TAB); 	

		// Strand switching is enabled only once the search table has rows. Mode 8 disables it
		// again below while its first sequence tab is showing.
		if(!itsStrandAction.isEnabled() && getSearchStatusTable().getRowCount() > 0){
			itsStrandAction.setEnabled(true);
		}
		if (mode == IAppParameters.METHYLIGHT_TAQMAN_MODE) {
			if(itsViewOligoMethylightPanel.getSeqTabPane().getSelectedIndex() == 0){
				itsStrandAction.setEnabled(false);
			}
			itsMethyLightAssayTabbedPanel.addActionToTab();
		}
	}

	/**
	 * Points itsViewOligoPanel at the MethyLight panel in mode 8 and back to itsTempRef otherwise,
	 * so itsTempRef must keep holding the standard panel. It also rebuilds the right side of the
	 * top split pane for that mode.
	 */
	public void updateViewOligoPanelRef(int mode) {
		if (mode == IAppParameters.METHYLIGHT_TAQMAN_MODE) {
			itsViewOligoPanel = itsViewOligoMethylightPanel;
		} else {
			itsViewOligoPanel = itsTempRef;
		}
		itsViewOligoPanel.getPreferredSize();
		// A zero minimum size lets the split pane divider move over this panel without being
		// stopped by its minimum size.
		itsViewOligoPanel.setMinimumSize(new Dimension(0, 0));
		if (mode == IAppParameters.METHYLIGHT_TAQMAN_MODE) {
			// In mode 8 the results panel, not the oligo view, fills the right side, and the outer
			// divider is placed at 0.23 instead of 0.3.
			aTopSplitPane.setRightComponent(itsMethyLightResultsPanel);
			itsSplitPane.setDividerLocation(CommonUtils.getScreenSize2(0.23, true));
		} else {
			aTopSplitPane.setRightComponent(itsViewOligoPanel);
			itsSplitPane.setDividerLocation(CommonUtils.getScreenSize2(0.3, true));
		}
		aTopSplitPane.setDividerLocation(CommonUtils.getScreenSize2(0.5, false));
		// The shared sequence manager always receives the panel chosen here, including in mode 8.
		itsAllSeqManager.setViewOligoPanel(itsViewOligoPanel);
	}

	/**
	 * Enables or disables every assay, export, BLAST and view action together, after the base
	 * frame has set its own; each action field must be assigned before this runs or the matching
	 * setEnabled call throws a NullPointerException.
	 */
	public void setActionStatus(boolean status) {
		super.setActionStatus(status);
		itsAddTxSeqAction.setEnabled(status);
		itsDBSnpAction.setEnabled(status);
		itsAddManualPrimerAction.setEnabled(status);
		itsManualNASBAAction.setEnabled(status);
		itsManualPrimerActionFromMenuBar.setEnabled(status);
		itsBeaconSearchAction.setEnabled(status);
		itsAddManualBeaconAction.setEnabled(status);
		itsCopyBeacon.setEnabled(status);
		itsBeaconStructAction.setEnabled(status);
		itsAltBeaconAction.setEnabled(status);
		itsBeaconSecStructAction.setEnabled(status);
		itsBeaconExportAction.setEnabled(status);
		itsBeaconExportSeqViewAction.setEnabled(status);
		itsMultiplexBeaconAction.setEnabled(status);
		itsMultiplexTaqAction.setEnabled(status);
		itsTaqManSearchAction.setEnabled(status);
		itsTaqManSearchActionFromMenuBar.setEnabled(status);
		itsLNATaqManSearchAction.setEnabled(status);
		itsManualTaqManAction.setEnabled(status);
		itsManualLNATaqManAction.setEnabled(status);
		itsManualTaqManActionFromMenuBar.setEnabled(status);
		itsMulAndHouseKeepTaqManSearchAction.setEnabled(status);
		itsCopyTaqManAction.setEnabled(status);
		itsAltTaqManAction.setEnabled(status);
		itsTaqManSecStructAction.setEnabled(status);
		itsTaqManExportAction.setEnabled(status);
		itsTaqManExportSeqViewAction.setEnabled(status);
		itsTaqManMuxExportAction.setEnabled(status);
		itsTaqManMuxExportSeqViewAction.setEnabled(status);
		itsTaqManModeAction.setEnabled(status);
		itsBeaconModeAction.setEnabled(status);
		itsAlphaScreenModeAction.setEnabled(status);
		itsFRETModeAction.setEnabled(status);
		itsSYBRGreenModeAction.setEnabled(status);
		//Added for MethyLight
		itsMethyLightModeRItem.setEnabled(status);
		//Added for Scorpion
		itsScorpionModeRItem.setEnabled(status);			
		itsSYBRGreenExportAction.setEnabled(status);
		itsSYBRGreenExportSeqViewAction.setEnabled(status);
		itsAlphaProbeSearchAction.setEnabled(status);
		itsCopyAlphaProbeAction.setEnabled(status);
		itsAltAlphaProbeAction.setEnabled(status);
		itsAlphaProbeSecStructAction.setEnabled(status);
		itsAlphaProbeExportAction.setEnabled(status);
		itsFRETSearchAction.setEnabled(status);
		itsCopyFRETAction.setEnabled(status);
		itsAltFRETAction.setEnabled(status);
		itsFRETSecStructAction.setEnabled(status);
		itsFRETExportAction.setEnabled(status);
		itsFRETExportSeqViewAction.setEnabled(status);
		itsFRETMultiplexAction.setEnabled(status);
		itsFRETEvaluateAction.setEnabled(status);
		itsTempSecStructSearchAction.setEnabled(status);
		itsTempSecStructDetailsAction.setEnabled(status);
		itsPPairBlastAction.setEnabled(status);
		itsAmpliconBlastAction.setEnabled(status);
		itsBeaconProbeBlastAction.setEnabled(status);
		itsTaqManProbeBlastAction.setEnabled(status);
		itsFRETProbeBlastAction.setEnabled(status);
		itsViewSeqPaneAction.setEnabled(status);
		itsViewHomologyAction.setEnabled(status);
		itsViewTemplateAction.setEnabled(status);
		itsReportAction.setEnabled(status);
		itsOverLookSnpAction.setEnabled(status);
		itsExportAction.setEnabled(status);
		itsCrossHomologyAction.setEnabled(status);
		itsBaseGroupAction.setEnabled(status);
		itsStrandAction.setEnabled(status);
		// The open-report action is always disabled here, whatever the status argument; only the
		// other actions follow status.
		itsOpenRptAction.setEnabled(false);
		itsReactionConditionAction.setEnabled(status);
		itsApplicationPrefAction.setEnabled(status);
	}

	/** 
	 *The Method initializes the project manager with the project path from the application preferences
	 */
	protected void initProjectMng() {
		// The trailing false is passed to ProjectManager along with the frame and the preferred
		// project path.
		itsProjectManager = new ProjectManager(this, PApplication
				.getAppPreferences().getProjectPath(), false);
	}

	/** 
	 *Creates a vector of constants to display column headings for searchstatus table
	 */
	protected Vector getSearchStatusColNames() {
		// The search status table has six columns; only the first has a heading, the others are
		// left blank.
		Vector columnNames = new Vector();
		columnNames.add("#");
		columnNames.add("");
		columnNames.add("");
		columnNames.add("");
		columnNames.add("");
		columnNames.add("");
		return columnNames;
	}

	/** 
	 *Creates a vector of constants to display column headings for SYBRGreen search status table
	 */
	protected Vector getSYBRSearchStatusColNames() {
		// The SYBRGreen search status table has five columns, one fewer than the general table.
		Vector columnNames = new Vector();
		columnNames.add("#");
		columnNames.add("");
		columnNames.add("");
		columnNames.add("");
		columnNames.add("");
		return columnNames;
	}

	/** 
	 *Creates a vector of constants to display column headings for the MethyLight ResultTable
	 */
	protected Vector getMethyLightResTableColNames() {
		// The MethyLight result table has three columns, headed only by the sequence type title.
		Vector columnNames = new Vector();
		columnNames.add(MenuBundle.getValue("METHYLIGHT_SEQ_TYPE_HEADER_TITLE"));
		columnNames.add("");
		columnNames.add("");
		return columnNames;
	}

	/** 
	 *Creates a vector of constants to display column headings for MethyLight searchstatus table
	 */
	protected Vector getMethyLightSearchStatusColNames() {
		Vector columnNames = new Vector();
		columnNames.add("#");
		columnNames.add("");
		columnNames.add("");
		columnNames.add("");
		columnNames.add("");
		return columnNames;
	}

	/** 
	 *Creates a vector of constants to display column headings for Seqview table
	 */
	protected Vector getSeqViewColNames() {
		Vector columnNames = new Vector();
		columnNames.add("#");
		columnNames.add(MenuBundle.getValue("DEFINITION_LBL"));
		columnNames.add(MenuBundle.getValue("SEQ_LEN_TBL_COL"));
		return columnNames;
	}

	/** 
	 *Creates a vector of constants to display column headings for mux probe result table
	 */
	protected Vector getMuxStatusColNames() {
		Vector columnNames = new Vector();
		columnNames.add(MenuBundle.getValue("SETNAME_LBL"));
		columnNames.add("");
		columnNames.add(MenuBundle.getValue("RATING_LBL"));
		return columnNames;
	}

	public Vector getMuxSubStatusColNames()
	{
		Vector columnNames = new Vector();
		columnNames.add(MenuBundle.getValue("SERIAL_NUM_COLUMN"));
		columnNames.add("");
		columnNames.add("");
		return columnNames;
	}

	/** 
	 *The method adds the tab for the current application mode to the tabbedpane, followed by the BLAST and SNP tabs.
	 */
	protected void setResultViewLayout() {
		// This default icon is overwritten in every listed case and by the BLAST icon below, so it
		// is only a starting value.
		ImageIcon icon = new ImageIcon(itsImageLoader
				.getResource("images/Primer.gif"));
		switch (itsApp.getAppMode()) {
		case IAppParameters.BEACON_MODE:
			icon = new ImageIcon(itsImageLoader.getResource("images/Beacon.gif"));
			itsTabbedPane.addTab(BDMenuBundle.getValue("BEACON_TAB"), icon,
					itsBeaconAssayPnl);
			break;
		case IAppParameters.TAQMAN_MODE:
			icon = new ImageIcon(itsImageLoader.getResource("images/Taqman.gif"));
			itsTabbedPane.addTab(BDMenuBundle.getValue("TAQMAN_TAB"), icon,
					itsTaqManAssayPnl);
			break;
		case IAppParameters.FRET_MODE:
			icon = new ImageIcon(itsImageLoader.getResource("images/Fret.gif"));
			itsTabbedPane.addTab(BDMenuBundle.getValue("FRET_TAB"), icon,
					itsFRETAssayPnl);
			break;

		case IAppParameters.SYBRGREEN_MODE:
			icon = new ImageIcon(itsImageLoader.getResource("images/Primer.gif"));
			itsTabbedPane.addTab(BDMenuBundle.getValue("SYBRGREEN_TAB"),
					icon, itsSYBRPanel);
			break;
		case IAppParameters.METHYLIGHT_TAQMAN_MODE:
			icon = new ImageIcon(itsImageLoader
					.getResource("images/MethylTaqman.gif"));
			itsTabbedPane.addTab(BDMenuBundle.getValue("METHYLIGHT_TAB"), icon,
					itsMethyLightAssayTabbedPanel);
			break;
		default:
			break;
		}

		icon = new ImageIcon(itsImageLoader.getResource("images/Blast.gif"));
		itsTabbedPane
		.addTab(MenuBundle.getValue("BLAST_TAB"), icon, itsBlastPanel);

		icon = new ImageIcon(itsImageLoader.getResource("images/Snp.gif"));
		itsTabbedPane.addTab(MenuBundle.getValue("SNP_TAB"), icon, itsSnpPanel);

	}

	/**
	 * Tab positions and column indexes are written into shared static fields, so every frame
	 * reading GUIConstants sees these values after this call. Each assay tab is index 0 because
	 * setResultViewLayout adds exactly one mode tab first, then BLAST at 1 and SNP at 2.
	 */
	protected void intializeGUIConst() {
		GUIConstants.PRIMER_TAB = 0;
		GUIConstants.TAQMAN_TAB = 0;
		GUIConstants.BEACON_TAB = 0;
		GUIConstants.SYBRGREEN_TAB = 0;
		GUIConstants.ALPHA_PROBE_TAB = 0;
		GUIConstants.BLAST_TAB = 1;
		GUIConstants.SNP_TAB = 2;
		GUIConstants.FRET_TAB = 0;

		// CPGISLAND_TAB shares index 2 with SNP_TAB; both cannot be present as separate tabs at
		// that position.
		GUIConstants.METHYLIGHT_TAQMAN_TAB = 0;
		GUIConstants.CPGISLAND_TAB = 2;
		GUIConstants.SCORPION_TAB=0;

		GUIConstants.ACCNNO_COLUMN_INDEX = 0;
		GUIConstants.PRIMER_COLUMN_INDEX = 1;
		// Beacon, TaqMan, FRET, Scorpion and alpha probe all use column 2 because only one assay
		// mode is active at a time.
		GUIConstants.BEACON_COLUMN_INDEX = 2;
		GUIConstants.TAQMAN_COLUMN_INDEX = 2;
		GUIConstants.FRET_COLUMN_INDEX = 2;

		GUIConstants.SCORPION_COLUMN_INDEX=2;
		GUIConstants.ALPHA_PROBE_COL_INDEX = 2;
		GUIConstants.BLAST_COLUMN_INDEX = 3;
		GUIConstants.SNPSTATUS_COLUMN_INDEX = 4;
		GUIConstants.TEMPLATE_COLUMN_INDEX = 5;
		GUIConstants.DEFINITION_COLUMN_INDEX = 6;
		// LENGTH and SEQNO are out of numeric order: sequence number is column 7 and length column
		// 8.
		GUIConstants.LENGTH_COLUMN_INDEX = 8;
		GUIConstants.SEQNO_COLUMN_INDEX = 7;
		GUIConstants.SOURCE_COLUMN_INDEX = 9;
		// A range column index of -1 marks the column as absent from the table.
		GUIConstants.RANGE_COLUMN_INDEX = -1;

		GUIConstants.CPGISLAND_COLUMN_INDEX = 1;
	//		column index for ML paired data in ml results table
		GUIConstants.METHYLPRIMER_COLUMN_INDEX = 2;
		GUIConstants.METHYLTAQMAN_COLUMN_INDEX = 2;
		GUIConstants.BLAST_STRAND_COLUMN_INDEX = 3;
		GUIConstants.TEMPLATE_STRAND_COLUMN_INDEX = 4;
	}

	//Method to call updateUI of appropriate mode toolbar and popup
	private void updateModeToolbarAndPopup(int mode) {
		switch (mode) {
		// TaqMan mode also rebuilds the multiplex set and oligo panel popups, which the other
		// modes do not use.
		case IAppParameters.TAQMAN_MODE:
			createTaqmanToolbar();
			createTaqManSeqPopup();
			//	multiplex popups in taqman 
			createMuxSetPopup();
			createMuxOligoPanelPopup();
			break;
		case IAppParameters.SYBRGREEN_MODE:
			createSYBRGreenToolbar();
			createSYBRGreenSeqPopUp();
			break;
		case IAppParameters.ALPHA_MODE:
			createAlphaToolbar();
			createAlphaSeqPopup();
			break;
		case IAppParameters.FRET_MODE:
			createFRETToolbar();
			createFRETSeqPopup();
			break;
		case IAppParameters.METHYLIGHT_TAQMAN_MODE:
			createMethyLightToolbar();
			createMethyLightSeqPopup();
			break;
		case IAppParameters.SCORPION_MODE:
				createScorpionToolbar();
				createScorpionSeqPopup();
				break;
		default:
			createBeaconToolbar();
			createBeaconSeqPopup();
			break;
		}
		// updateUI is called after the rebuild so the toolbar repaints with the new buttons.
		itsToolBar.updateUI();
	}

	//Method to initialize SYBRGreen toolbar
	private void createSYBRGreenToolbar() {
		// The toolbar is cleared before the base buttons are added again, otherwise repeated mode
		// switches would stack duplicate buttons.
		itsToolBar.removeAll();
		createToolBar();
		// The same primer search and manual primer actions are reused here and in the Beacon
		// toolbar, with a SYBRGreen icon and tooltip set on the returned button each time.
		JButton jbtn = itsToolBar.add(itsPrimerSearchAction);
		jbtn.setIcon(new ImageIcon(itsImageLoader
				.getResource("images/SYBRGreenPrimer.gif")));
		setToolbarBtnProp(jbtn, itsStatusBarListener,
				MSGBundle.getValue("TOOLTIP_PRIMER_SEARCH"));
		JButton jbtn12 = itsToolBar.add(itsAddManualPrimerAction);
		jbtn12.setIcon(new ImageIcon(itsImageLoader
				.getResource("images/Evaluate_SYBRGreen.gif")));
		setToolbarBtnProp(jbtn12, itsStatusBarListener, MSGBundle
				.getValue("TOOLTIP_ADD_PRIMER"));
		addOtherActionToToolbar();
		addDesignCmbAndHelpToToolbar();
	}

	//Method to initialize SYBRGreen popup
	private void createSYBRGreenSeqPopUp() {
		// The popup is cleared and the shared items rebuilt first, so the SYBRGreen items always
		// follow them after a separator.
		JPopupMenu popupenu = itsSeqViewPanel.getPopupenu();
		popupenu.removeAll();
		createSeqPopupMenu();
		popupenu.addSeparator();
		PMenuItem jmi = new PMenuItem(itsPrimerSearchAction);
		jmi.setIcon(new ImageIcon(itsImageLoader.getResource("images/SYBRGreenPrimer.gif")));
		// Ctrl+M runs the primer search, Ctrl+Alt+P adds a manual primer and Ctrl+Alt+E exports;
		// these should stay distinct from the other accelerators in this popup.
		jmi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_M, Event.CTRL_MASK));
		popupenu.add(jmi);		
		PMenuItem jmi1 = new PMenuItem(itsAddManualPrimerAction);
		jmi1.setIcon(new ImageIcon(itsImageLoader
				.getResource("images/Evaluate_SYBRGreen.gif")));
		jmi1.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, Event.CTRL_MASK|Event.ALT_MASK));
		popupenu.add(jmi1);
		createOtherPopupMenuItems();
		popupenu.addSeparator();
		PMenuItem jmi4 = new PMenuItem(itsSYBRGreenExportAction);
		jmi4.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, Event.CTRL_MASK|Event.ALT_MASK));
		// The export item text is replaced from the bundle, overriding whatever name the action
		// supplies.
		jmi4.setText(BDMenuBundle.getValue("SYBR_EXPORT_SEQ_POPUP_LB"));
		popupenu.add(jmi4);

		PMenuItem jMenuItem = createExportSeqViewMenuItem(itsSYBRGreenExportSeqViewAction);
		// Ctrl+Shift+S exports the sequence view, with X as the mnemonic.
		setMenuItemProps(jMenuItem, KeyEvent.VK_X, KeyStroke.getKeyStroke(KeyEvent.VK_S, Event.CTRL_MASK|Event.SHIFT_MASK));
		popupenu.add(jMenuItem);

		popupenu.add(new PMenuItem(itsSYBRGreenPrintPreferencesAction));
	}

	//Method to initialize Beacon toolbar
	private void createBeaconToolbar() {
		// The Beacon toolbar places the two multiplexing buttons first, then a separator, then
		// primer and beacon design buttons.
		itsToolBar.removeAll();
		createToolBar();
		setToolbarBtnProp(itsToolBar.add(itsMultiplexingAction),
				itsStatusBarListener, MSGBundle.getValue("TOOLTIP_MULTIPLEX"));
		setToolbarBtnProp(itsToolBar.add(itsMultiplexBeaconAction),
				itsStatusBarListener, MSGBundle
				.getValue("TOOLTIP_MULTIPLEX_BEACON"));
		itsToolBar.addSeparator();
		JButton jbtn = itsToolBar.add(itsPrimerSearchAction);
		jbtn.setIcon(new ImageIcon(itsImageLoader.getResource("images/Primer.gif")));
		setToolbarBtnProp(jbtn, itsStatusBarListener, MSGBundle
				.getValue("TOOLTIP_BEACON_PRIMER_SEARCH"));
		JButton jbtn1 = itsToolBar.add(itsAddManualPrimerAction);
		jbtn1.setIcon(new ImageIcon(itsImageLoader.getResource("images/AddPrimer.gif")));
		setToolbarBtnProp(jbtn1, itsStatusBarListener, MSGBundle
				.getValue("TOOLTIP_BEACON_ADD_PRIMER"));
		setToolbarBtnProp(itsToolBar.add(itsBeaconSearchAction), itsStatusBarListener, MSGBundle
				.getValue("TOOLTIP_BEACON_SEARCH"));
		setToolbarBtnProp(itsToolBar.add(itsAddManualBeaconAction), itsStatusBarListener, MSGBundle.getValue("TOOLTIP_ADD_BEACON"));
		addOtherActionToToolbar();
		addDesignCmbAndHelpToToolbar();
	}

	//Method to initialize Taqman toolbar
	private void createTaqmanToolbar() {
		// The TaqMan toolbar mirrors the Beacon layout, with the TaqMan multiplex, search, manual
		// and multiplex set search actions.
		itsToolBar.removeAll();
		createToolBar();
		setToolbarBtnProp(itsToolBar.add(itsMultiplexingAction),
				itsStatusBarListener, MSGBundle.getValue("TOOLTIP_MULTIPLEX"));
		setToolbarBtnProp(itsToolBar.add(itsMultiplexTaqAction),
				itsStatusBarListener, MSGBundle
				.getValue("TOOLTIP_MULTIPLEX_TAQMAN"));
		itsToolBar.addSeparator();
		setToolbarBtnProp(itsToolBar.add(itsTaqManSearchAction), itsStatusBarListener, MSGBundle
				.getValue("TOOLTIP_TAQMAN_SEARCH"));
		// This tooltip comes from BDMSGBundle, while the neighbouring ones come from MSGBundle.
		setToolbarBtnProp(itsToolBar.add(itsManualTaqManAction), itsStatusBarListener, BDMSGBundle
				.getValue("TOOLTIP_ADD_TAQMAN"));
		setToolbarBtnProp(itsToolBar.add(itsMuxTaqManSearchAction), itsStatusBarListener, MSGBundle
				.getValue("TOOLTIP_MULTIPLEX_SET_SEARCH"));
		addOtherActionToToolbar();
		addDesignCmbAndHelpToToolbar();
	}

	/**
	 * Creates toolbar for MethyLight Design.
	 */
	private void createMethyLightToolbar() {
		// The toolbar is cleared first because each design rebuilds it from scratch; without this,
		// switching designs would stack a second set of buttons behind the first.
		itsToolBar.removeAll();

		//Adds Search Actions for MethyLight design.
		createToolBar();
		// The generic multiplexing action is added before the MethyLight-specific multiplex
		// action, so both appear side by side at the start of the design's buttons.
		JButton methyLightMultiplexing = itsToolBar.add(itsMultiplexingAction);
		setToolbarBtnProp(methyLightMultiplexing, itsStatusBarListener,
			MSGBundle.getValue("TOOLTIP_MULTIPLEX"));
		JButton multiplexBtn = itsToolBar.add(itsMethyLightMultiplexAction);
		setToolbarBtnProp(multiplexBtn, itsStatusBarListener,
			MSGBundle.getValue("TOOLTIP_MULTIPLEX_METHYLIGHT"));

		itsToolBar.addSeparator();

		JButton methylightSearchBtn = itsToolBar.add(itsCpGIslandSearchAction);
	setToolbarBtnProp(methylightSearchBtn, itsStatusBarListener,
			MSGBundle.getValue("TOOLTIP_CPGISLAND_SEARCH"));

		JButton manualCpGBtn = itsToolBar.add(itsManualCpGIslandAction);
	setToolbarBtnProp(manualCpGBtn, itsStatusBarListener,
			MSGBundle.getValue("TOOLTIP_CPGISLAND_MANUAL_ADDITION"));

		JButton deleteCpGBtn = itsToolBar.add(itsDeleteCpGIslandAction);
	setToolbarBtnProp(deleteCpGBtn, itsStatusBarListener,
			MSGBundle.getValue("TOOLTIP_CPGISLAND_DELETE"));

		JButton methyLightSearchBtn = itsToolBar.add(itsMethyLightSearchAction);
	setToolbarBtnProp(methyLightSearchBtn, itsStatusBarListener,
			MSGBundle.getValue("TOOLTIP_METHYLIGHT_SEARCH"));

		JButton manualMethylightBtn = itsToolBar.add(itsManualMethyLightAction);
	setToolbarBtnProp(manualMethylightBtn, itsStatusBarListener,
			BDMSGBundle.getValue("TOOLTIP_EVALUATE_METHYLIGHT"));

		// The MethyLight toolbar adds its BLAST and template-search buttons itself instead of
		// calling addOtherActionToToolbar, so it gets no SNP buttons.
		itsToolBar.add(makeSeparator());
		JButton methylightblastbtn = itsToolBar.add(itsConvertedStrandBlastAction);
	setToolbarBtnProp(methylightblastbtn, itsStatusBarListener,
			MSGBundle.getValue("TOOLTIP_METHYLIGHT_BLAST_SEARCH"));
		JButton templatesrchBtn = itsToolBar.add(itsTempSecStructSearchAction);
	setToolbarBtnProp(templatesrchBtn, itsStatusBarListener,
			BDMenuBundle.getValue("TOOLTIP_TEMPLATE_SEARCH"));

		// The design combo box and Help are always added last, so they end up at the right end of
		// every toolbar.
		addDesignCmbAndHelpToToolbar();
	}

	/**
	 * Creates toolbar for Scorpion Design.
	 */
	private void createScorpionToolbar() {
		itsToolBar.removeAll();
		//Adds Search Actions for Scorpion design.
		createToolBar();
		JButton scorpionMultiplexing = itsToolBar.add(itsMultiplexingAction);
		setToolbarBtnProp(scorpionMultiplexing, itsStatusBarListener,
			MSGBundle.getValue("TOOLTIP_MULTIPLEX"));
		JButton multiplexBtn = itsToolBar.add(itsScorpionMultiplexAction);
		setToolbarBtnProp(multiplexBtn, itsStatusBarListener,
			MSGBundle.getValue("TOOLTIP_MULTIPLEX_SCORPION"));

		itsToolBar.addSeparator();
		JButton scorpionSearchBtn = itsToolBar.add(itsScorpionSearchAction);
	setToolbarBtnProp(scorpionSearchBtn, itsStatusBarListener,
			MSGBundle.getValue("TOOLTIP_SCORPION_SEARCH"));
	JButton manualScorpionBtn = itsToolBar.add(itsManualScorpionAction);
	setToolbarBtnProp(manualScorpionBtn, itsStatusBarListener,
			BDMSGBundle.getValue("TOOLTIP_EVALUATE_SCORPION"));

		// The shared BLAST, template and SNP buttons follow the Scorpion-specific search buttons.
		addOtherActionToToolbar();
		addDesignCmbAndHelpToToolbar();
	}

	/**
	 * Creates toolbar for FRET Design.
	 */
	private void createFRETToolbar() {
		itsToolBar.removeAll();
		//Adds Search Actions for FRET design.
		createToolBar();
		JButton fretMultiplexing = itsToolBar.add(itsMultiplexingAction);
	setToolbarBtnProp(fretMultiplexing, itsStatusBarListener,
			MSGBundle.getValue("TOOLTIP_MULTIPLEX"));
		JButton multiplexBtn = itsToolBar.add(itsFRETMultiplexAction);
	setToolbarBtnProp(multiplexBtn, itsStatusBarListener,
			BDMSGBundle.getValue("TOOLTIP_MULTIPLEX_FRET"));

		itsToolBar.addSeparator();
		JButton fretSearchBtn = itsToolBar.add(itsFRETSearchAction);
	setToolbarBtnProp(fretSearchBtn, itsStatusBarListener,
			BDMSGBundle.getValue("TOOLTIP_FRET_SEARCH"));
	JButton fretEvaluateBtn = itsToolBar.add(itsFRETEvaluateAction);
	setToolbarBtnProp(fretEvaluateBtn, itsStatusBarListener,
			BDMSGBundle.getValue("TOOLTIP_EVALUATE_FRET"));

		// The shared BLAST, template and SNP buttons follow the FRET-specific buttons.
		addOtherActionToToolbar();
		addDesignCmbAndHelpToToolbar();
	}

	/**
	 * Creates toolbar for Alpha Screen Design.
	 */
	private void createAlphaToolbar() {
		itsToolBar.removeAll();
		// The AlphaScreen toolbar has no multiplexing buttons, only the probe search before the
		// shared actions.
		createToolBar();
		JButton alphaBtn = itsToolBar.add(itsAlphaProbeSearchAction);
	setToolbarBtnProp(alphaBtn, itsStatusBarListener,
			BDMSGBundle.getValue("TOOLTIP_ALPHASCREEN_PROBE_SEARCH"));
		addOtherActionToToolbar();
		addDesignCmbAndHelpToToolbar();
	}

	/**
	 * Adds action in toolbar for FRET,Scorpion and Probe Design.
	 */
	private void addOtherActionToToolbar() {
		itsToolBar.add(makeSeparator());
	// application mode 8 is MethyLight design
	if (itsTopframe.getApp().getAppMode() != IAppParameters.METHYLIGHT_TAQMAN_MODE) {
			JButton blastBtn = itsToolBar.add(itsAdvanceBlastAction);
		setToolbarBtnProp(blastBtn, itsStatusBarListener,
					MSGBundle.getValue("TOOLTIP_BLAST_SEARCH"));
	}
	else {
		// In MethyLight mode the converted-strand BLAST is used, but it keeps the general BLAST
		// tooltip.
		JButton converted_blastBtn = itsToolBar.add(itsConvertedStrandBlastAction);
		setToolbarBtnProp(converted_blastBtn, itsStatusBarListener,
					MSGBundle.getValue("TOOLTIP_BLAST_SEARCH"));
	}
		JButton templatesrchBtn = itsToolBar.add(itsTempSecStructSearchAction);
	setToolbarBtnProp(templatesrchBtn, itsStatusBarListener,
			BDMenuBundle.getValue("TOOLTIP_TEMPLATE_SEARCH"));

	//SNP actions are not offered in MethyLight mode
	if (itsTopframe.getApp().getAppMode() != IAppParameters.METHYLIGHT_TAQMAN_MODE) {
			itsToolBar.add(makeSeparator());
		addSNPActionToToolbar();
	}

	}

	/**
	 * Adds SNP actions in toolbar.
	 */
	private void addSNPActionToToolbar() {
		JButton addSNPBtn = itsToolBar.add(itsAddSNPAction);
	setToolbarBtnProp(addSNPBtn, itsStatusBarListener,
			MSGBundle.getValue("ADDSNP_DLG_TITLE"));

		JButton deleteSNPBtn = itsToolBar.add(itsDeleteSNPAction);
	setToolbarBtnProp(deleteSNPBtn, itsStatusBarListener,
			MSGBundle.getValue("TOOLTIP_DELETE_SNP"));

		// The SNP overlook toggle comes from the feature manager rather than this frame, so its
		// selected state is kept there across toolbar rebuilds.
		final PToggleBtn snpBtn = itsFeatureManager.getOverLookSnpBtn();
		itsToolBar.add(snpBtn);
				// Setting both the maximum and preferred size to 24x24 stops the toolbar layout
				// from stretching the toggle, matching the other toggle buttons.
				snpBtn.setMaximumSize(new Dimension(24,24));
		snpBtn.setPreferredSize(new Dimension(24,24));
		snpBtn.setFocusPainted(false);
		//add a MouseListener
				snpBtn.addMouseListener(new BDTopFrame.ToggleBtnMouseListener());
		snpBtn.setToolTipText(BDMenuBundle.getValue("TOOLTIP_OVERLOOK"));        
	}

	/**
	 * Adds action in toolbar for All Design.
	 */
	private void addSeqViewActionToToolbar() {
		// setAction copies the action's text, icon and mnemonic onto the component, so every
		// setMnemonic and setText below must come after its setAction or the action's values would
		// overwrite them.
		itsBaseGroupTlgBtn.setAction(itsBaseGroupAction);
		itsStrandTglBtn.setAction(itsStrandAction);
		// Both base-group radio items and the toggle button share itsBaseGroupAction, so enabling
		// or disabling that action affects all three controls together.
		its10GrpRBtn.setAction(itsBaseGroupAction);
		its10GrpRBtn.setMnemonic(KeyEvent.VK_1);
		its10GrpRBtn.setText("10");

	   its3GrpRBtn.setAction(itsBaseGroupAction);
		its3GrpRBtn.setMnemonic(KeyEvent.VK_3);
		its3GrpRBtn.setText("3");

		// Both strand radio items and the strand toggle button share itsStrandAction, in the same
		// way as the base-group controls above.
		itsSingleStrndRBtn.setAction(itsStrandAction);
		itsSingleStrndRBtn.setMnemonic(KeyEvent.VK_S);
		itsSingleStrndRBtn.setText("Single Strand");

		itsDblStrndRBtn.setAction(itsStrandAction);
		itsDblStrndRBtn.setMnemonic(KeyEvent.VK_D);
		itsDblStrndRBtn.setText("Double Strand");		 
	 //For BaseGrp Toggle Btn
		itsToolBar.add(itsBaseGroupTlgBtn);
		itsBaseGroupTlgBtn.setIcon(new ImageIcon(itsImageLoader
			.getResource("images/Three-Ten.gif")));
		// This uses the same fixed 24x24 size as the other toolbar toggles.
		itsBaseGroupTlgBtn.setMaximumSize(new Dimension(24,24));
		itsBaseGroupTlgBtn.setPreferredSize(new Dimension(24,24));
		itsBaseGroupTlgBtn.setFocusPainted(false);
		// The border is drawn only when the toggle is selected, and this reflects the selection at
		// the moment the toolbar is built, not later changes.
		if(itsBaseGroupTlgBtn.isSelected()){
			itsBaseGroupTlgBtn.setBorderPainted(true);
		}else{
			itsBaseGroupTlgBtn.setBorderPainted(false);
		}
		//add a MouseListener
		itsBaseGroupTlgBtn.addMouseListener(new BDTopFrame.ToggleBtnMouseListener());
		itsBaseGroupTlgBtn.setToolTipText(MSGBundle.getValue("TOOLTIP_BASES_PER_BLOCK"));

		//For Srand Toggle Button
		itsToolBar.add(itsStrandTglBtn);
		itsStrandTglBtn.setIcon(new ImageIcon(itsImageLoader
			.getResource("images/Double.gif")));
		itsStrandTglBtn.setMaximumSize(new Dimension(24,24));
		itsStrandTglBtn.setPreferredSize(new Dimension(24,24));
		itsStrandTglBtn.setFocusPainted(false);
		if(itsStrandTglBtn.isSelected()){
			itsStrandTglBtn.setBorderPainted(true);
		}else{
			itsStrandTglBtn.setBorderPainted(false);
		}
		//add a MouseListener
		itsStrandTglBtn.addMouseListener(new BDTopFrame.ToggleBtnMouseListener());
		itsStrandTglBtn.setToolTipText(MSGBundle.getValue("TOOLTIP_SEQUENCE_STRAND"));
	}

	/**
	 * Adds PrintAction in ToolBar.
	 */
	private void addPrintActionToToolbar() {
		JButton printBtn = new JButton();
			JButton printPrevBtn = new JButton();
		// Only modes 0, 1, 4, 5, 8 and 10 get print buttons. Any other mode, including 3, adds
		// nothing, and the placeholder buttons created above are simply discarded.
		switch (itsApp.getAppMode()) {
					case IAppParameters.BEACON_MODE:
						printBtn = itsToolBar.add(itsBeaconPrintAction);
				setToolbarBtnProp(printBtn, itsStatusBarListener,
							MSGBundle.getValue("TOOLTIP_PRINT"));
				printPrevBtn = itsToolBar.add(itsBeaconPrintPreviewAction);
				setToolbarBtnProp(printPrevBtn, itsStatusBarListener,
							MSGBundle.getValue("TOOLTIP_PRINT_PREVIEW"));
						break;
					case IAppParameters.TAQMAN_MODE:
						printBtn = itsToolBar.add(itsTaqManPrintAction);
				setToolbarBtnProp(printBtn, itsStatusBarListener,
							MSGBundle.getValue("TOOLTIP_PRINT"));
				printPrevBtn = itsToolBar.add(itsTaqManPrintPreviewAction);
				setToolbarBtnProp(printPrevBtn, itsStatusBarListener,
							MSGBundle.getValue("TOOLTIP_PRINT_PREVIEW"));
						break;
			case IAppParameters.FRET_MODE:
				printBtn = itsToolBar.add(itsFretPrintAction);
				setToolbarBtnProp(printBtn, itsStatusBarListener,
							MSGBundle.getValue("TOOLTIP_PRINT"));
				printPrevBtn = itsToolBar.add(itsFretPrintPreviewAction);
				setToolbarBtnProp(printPrevBtn, itsStatusBarListener,
							MSGBundle.getValue("TOOLTIP_PRINT_PREVIEW"));
				break;
			case IAppParameters.SYBRGREEN_MODE:
				printBtn = itsToolBar.add(itsSYBRGreenPrintAction);
				setToolbarBtnProp(printBtn, itsStatusBarListener,
							MSGBundle.getValue("TOOLTIP_PRINT"));
				printPrevBtn = itsToolBar.add(itsSYBRGreenPrintPreviewAction);
				setToolbarBtnProp(printPrevBtn, itsStatusBarListener,
							MSGBundle.getValue("TOOLTIP_PRINT_PREVIEW"));
				break;
			case IAppParameters.METHYLIGHT_TAQMAN_MODE:
				printBtn = itsToolBar.add(itsMethyLightPrintAction);
				setToolbarBtnProp(printBtn, itsStatusBarListener,
							MSGBundle.getValue("TOOLTIP_PRINT"));
				printPrevBtn = itsToolBar.add(itsMethyLightPrintPreviewAction);
				setToolbarBtnProp(printPrevBtn, itsStatusBarListener,
							MSGBundle.getValue("TOOLTIP_PRINT_PREVIEW"));
				break;
			case IAppParameters.SCORPION_MODE:
				printBtn = itsToolBar.add(itsScorpionPrintAction);
				setToolbarBtnProp(printBtn, itsStatusBarListener,
							MSGBundle.getValue("TOOLTIP_PRINT"));
				printPrevBtn = itsToolBar.add(itsScorpionPrintPreviewAction);
				setToolbarBtnProp(printPrevBtn, itsStatusBarListener,
							MSGBundle.getValue("TOOLTIP_PRINT_PREVIEW"));
				break;				
			}
	}

	/**
	 * Adds Report Action in ToolBar.
	 */
	private void addGenReportActionToToolbar() {
		JButton genReportBtn = new JButton();
		// Modes without a case here, such as 3, get no report button.
		switch (itsApp.getAppMode()) {
			case IAppParameters.BEACON_MODE:
				genReportBtn = itsToolBar.add(itsBeaconPrintPreferencesAction);
				setToolbarBtnProp(genReportBtn, itsStatusBarListener,
						MSGBundle.getValue("TOOLTIP_GENERATEREPORT"));
				break;
			case IAppParameters.TAQMAN_MODE:
				//tab index 2 holds the MUX sets
				if (itsSeqInfoTabPane.getSelectedIndex() != GUIConstants.MUX_STATUS_TAB) {
					genReportBtn = itsToolBar.add(itsTaqManPrintPreferencesAction);
				} else {
					genReportBtn = itsToolBar.add(itsMUXSetPrintPreferenceAction);
				}
				// Both TaqMan report variants receive the same action command, whichever action is
				// bound above.
				genReportBtn.setActionCommand("TAQMANGENERATEREPORT");
				setToolbarBtnProp(genReportBtn, itsStatusBarListener,
						MSGBundle.getValue("TOOLTIP_GENERATEREPORT"));
				break;
			case IAppParameters.FRET_MODE:
				genReportBtn = itsToolBar.add(itsFretPrintPreferencesAction);
				setToolbarBtnProp(genReportBtn, itsStatusBarListener,
						MSGBundle.getValue("TOOLTIP_GENERATEREPORT"));
				break;
			case IAppParameters.SYBRGREEN_MODE:
				genReportBtn = itsToolBar.add(itsSYBRGreenPrintPreferencesAction);
				setToolbarBtnProp(genReportBtn, itsStatusBarListener,
						MSGBundle.getValue("TOOLTIP_GENERATEREPORT"));
				break;
			case IAppParameters.METHYLIGHT_TAQMAN_MODE:
				genReportBtn = itsToolBar.add(itsMethyLightPrintPreferencesAction);
				setToolbarBtnProp(genReportBtn, itsStatusBarListener,
						MSGBundle.getValue("TOOLTIP_GENERATEREPORT"));
				break;
			case IAppParameters.SCORPION_MODE:
				genReportBtn = itsToolBar.add(itsScorpionPrintPreferencesAction);
				setToolbarBtnProp(genReportBtn, itsStatusBarListener,
						MSGBundle.getValue("TOOLTIP_GENERATEREPORT"));
				break;
		}
	}

	/**
	 * Adds Export Action in ToolBar.
	 */
	private void addExportActionToToolbar() {
		JButton exportBtn = new JButton();
		// Unlike print and report, mode 3 has an export button here.
		switch (itsApp.getAppMode()) {
			case IAppParameters.BEACON_MODE:
				exportBtn = itsToolBar.add(itsBeaconExportAction);
				setToolbarBtnProp(exportBtn, itsStatusBarListener,
						MSGBundle.getValue("TOOLTIP_BEACON_EXPORT"));
				break;
			case IAppParameters.TAQMAN_MODE:
				//tab index 2 holds the MUX sets
				if (itsSeqInfoTabPane.getSelectedIndex() == GUIConstants.MUX_STATUS_TAB) {
					exportBtn = itsToolBar.add(itsTaqManMuxExportAction);
					exportBtn.setActionCommand("Export");
					setToolbarBtnProp(exportBtn, itsStatusBarListener,
							MSGBundle.getValue("TOOLTIP_TAQMAN_MUX_EXPORT"));
					break;       	    
				} else {
					exportBtn = itsToolBar.add(itsTaqManExportAction);
					exportBtn.setActionCommand("Export");
					setToolbarBtnProp(exportBtn, itsStatusBarListener,
							MSGBundle.getValue("TOOLTIP_TAQMAN_EXPORT"));
					break;	            	    
				}
			// Both TaqMan branches end in break, so case 1 never falls through into the
			// AlphaScreen export.
			case IAppParameters.ALPHA_MODE:
				exportBtn = itsToolBar.add(itsAlphaProbeExportAction);
				setToolbarBtnProp(exportBtn, itsStatusBarListener,
						BDMSGBundle.getValue("TOOLTIP_ALPHASCREEN_PROBE_EXPORT"));
				break;
			case IAppParameters.FRET_MODE:
				exportBtn = itsToolBar.add(itsFRETExportAction);
				setToolbarBtnProp(exportBtn, itsStatusBarListener,
						BDMSGBundle.getValue("TOOLTIP_FRET_EXPORT"));
				break;
			case IAppParameters.SYBRGREEN_MODE:
				exportBtn = itsToolBar.add(itsSYBRGreenExportAction);
				setToolbarBtnProp(exportBtn, itsStatusBarListener,
						BDMSGBundle.getValue("TOOLTIP_SYBRGREEN_EXPORT"));
				break;
			case IAppParameters.METHYLIGHT_TAQMAN_MODE:
				exportBtn = itsToolBar.add(itsMethyLightExportAction);
				setToolbarBtnProp(exportBtn, itsStatusBarListener,
						BDMSGBundle.getValue("TOOLTIP_METHYLIGHT_EXPORT"));
				break;
			case IAppParameters.SCORPION_MODE:
				exportBtn = itsToolBar.add(itsScorpionExportAction);
				setToolbarBtnProp(exportBtn, itsStatusBarListener,
						BDMSGBundle.getValue("TOOLTIP_SCORPION_EXPORT"));
				break;
		}
	}

	/**
	 * Adds Design-Choice Combo-box in toolbar for All Design.
	 */
	private void addDesignCmbAndHelpToToolbar() {
		itsToolBar.add(makeSeparator());
		// The same combo box instance is reused in every toolbar, so its current selection carries
		// over when the toolbar is rebuilt.
		itsToolBar.add(itsDesignOptCmbBox);
		itsToolBar.add(makeSeparator());
		//adds help Button on toolbar.
		JButton helpBtn = itsToolBar.add(itsHelpAction);
	setToolbarBtnProp(helpBtn, itsStatusBarListener,
			MSGBundle.getValue("TOOLTIP_HELP_CONTENTS"));
	}

	/**
	 * Creates popup menu for TaqMan Design.
	 */
	private void createTaqManSeqPopup() {
		// The popup belongs to the sequence view panel, so it is cleared and refilled here instead
		// of creating a new menu.
		JPopupMenu popupenu = itsSeqViewPanel.getPopupenu();
		popupenu.removeAll();

		// The common sequence items are added first, and the TaqMan-specific items follow after a
		// separator.
		createSeqPopupMenu();

		PMenuItem menuItem;
		popupenu.addSeparator();

		//adds Subtmenu for Taqman Search on Popup menu.
		popupenu.add(addTaqManSearchSubMenu());

		//adds Subtmenu for Manual Taqman Search on Popup menu.
		popupenu.add(addManualTaqManSearchSubMenu());

		//adds Subtmenu for Mux Taqman Search on Popup menu.
		popupenu.add(addMuxTaqManSubMenu());

		popupenu.addSeparator();

		//adds Multiplexing menuitem to Popup-menu for TaqMan Design.
		menuItem = new PMenuItem(itsMultiplexingAction);
		// Multiplexing uses Ctrl+Shift+M, while the TaqMan-specific items use Ctrl+Alt
		// combinations.
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_M,
				   Event.CTRL_MASK | Event.SHIFT_MASK));
		popupenu.add(menuItem);

		//adds Multiplex-TaqMan menuitem to PopupMenu  for TaqMan Design.
		menuItem = new PMenuItem(itsMultiplexTaqAction);
		setMenuItemProps(menuItem, KeyEvent.VK_U, KeyStroke.getKeyStroke(
				   KeyEvent.VK_U, Event.CTRL_MASK | Event.ALT_MASK));
		popupenu.add(menuItem);

	createOtherPopupMenuItems();

		popupenu.addSeparator();

		//adds TaqMan Export menuitem to PopupMenu  for TaqMan Design.
		menuItem = new PMenuItem();
		menuItem.setAction(itsTaqManExportAction);
		setMenuItemProps(menuItem, KeyEvent.VK_E, KeyStroke.getKeyStroke(
				   KeyEvent.VK_E, Event.CTRL_MASK | Event.ALT_MASK));
		// The label is set after setAction so it replaces the action's own name in this popup
		// only.
		menuItem.setText(BDMenuBundle.getValue("EXPORT_TAQMAN_SEQ_POPUP_LB"));
		popupenu.add(menuItem);

		//adds Sequence-View Export menuitem to PopupMenu  for TaqMan Design.
		menuItem = createExportSeqViewMenuItem(itsTaqManExportSeqViewAction);
		setMenuItemProps(menuItem, KeyEvent.VK_X, KeyStroke.getKeyStroke(
				   KeyEvent.VK_S, Event.CTRL_MASK | Event.SHIFT_MASK));
		popupenu.add(menuItem); 

		//adds TaqMan Print-preferences menuitem to PopupMenu for TaqMan Design.
		menuItem = new PMenuItem(itsTaqManPrintPreferencesAction);
		setMenuItemProps(menuItem, KeyEvent.VK_G, KeyStroke.getKeyStroke(
				   KeyEvent.VK_G, Event.CTRL_MASK | Event.ALT_MASK));
		popupenu.add(menuItem);
	}

	/**
	 * Rebuilds the sequence popup for the MethyLight assay. The popup is shared by every assay, so
	 * it is cleared first; without removeAll, items from the previous assay would stay in the
	 * menu.
	 */
	private void createMethyLightSeqPopup() {
		/***Intializes Methylight pop up menu******/

		JPopupMenu popupenu = itsSeqViewPanel.getPopupenu();
		popupenu.removeAll();
		// The common sequence items always come first, so every assay popup starts with the same
		// block.
		createSeqPopupMenu();
		popupenu.addSeparator();
		PMenuItem item = new PMenuItem(itsCpGIslandSearchAction);
		setMenuItemProps(item, KeyEvent.VK_G, KeyStroke.
						 getKeyStroke(KeyEvent.VK_G, InputEvent.CTRL_MASK));
		popupenu.add(item);

		PMenuItem item2 = new PMenuItem(itsMethyLightSearchAction);
		// The mnemonic is S but the accelerator is Ctrl+R; Ctrl+R is the search shortcut used in
		// every assay popup.
		setMenuItemProps(item2, KeyEvent.VK_S, KeyStroke.
						 getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK));
		popupenu.add(item2);

		PMenuItem manualItem = new PMenuItem(itsManualMethyLightAction);
		// Manual entry uses Ctrl+Alt+R in every assay popup, alongside the Ctrl+R search item.
		setMenuItemProps(manualItem, KeyEvent.VK_S,
						 KeyStroke.getKeyStroke(KeyEvent.VK_R,
												InputEvent.ALT_MASK | InputEvent.CTRL_MASK));
		popupenu.add(manualItem);
		popupenu.addSeparator();
		PMenuItem multiplexingItem = new PMenuItem(itsMultiplexingAction);
		multiplexingItem.setAccelerator(KeyStroke.
										getKeyStroke(KeyEvent.VK_M, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
		popupenu.add(multiplexingItem);
		PMenuItem muxMethyLightItem = new PMenuItem(itsMethyLightMultiplexAction);
		// Ctrl+Alt+U is the assay-specific multiplex shortcut in all the popups; Ctrl+Shift+M
		// stays on the generic multiplexing action.
		setMenuItemProps(muxMethyLightItem, KeyEvent.VK_U,
						 KeyStroke.getKeyStroke(KeyEvent.VK_U, KeyEvent.ALT_MASK | KeyEvent.CTRL_MASK));
		popupenu.add(muxMethyLightItem);
		createOtherPopupMenuItems();

		popupenu.addSeparator();
		PMenuItem exportMenuItem = new PMenuItem();
		exportMenuItem.setAction(itsMethyLightExportAction);
		setMenuItemProps(exportMenuItem, KeyEvent.VK_E,
						 KeyStroke.getKeyStroke(KeyEvent.VK_E, KeyEvent.ALT_MASK | KeyEvent.CTRL_MASK));
		// The label is set after setAction because setting the action replaces the item text with
		// the action's name.
		exportMenuItem.setText(BDMenuBundle.getValue(
			"EXPORT_METHYLIGHT_SEQ_POPUP_LB"));
		popupenu.add(exportMenuItem);

		/********Methylight print menu item created and added***********/
		PMenuItem methylightprintItem = new PMenuItem(
			itsMethyLightPrintPreferencesAction);
		setMenuItemProps(methylightprintItem, KeyEvent.VK_G, KeyStroke.
						 getKeyStroke(KeyEvent.VK_G, InputEvent.ALT_MASK | InputEvent.CTRL_MASK));
		popupenu.add(methylightprintItem);
	}

	/**
	 * Rebuilds the shared sequence popup for Scorpion assays, using the same layout as the
	 * MethyLight popup: common items, search and manual, multiplexing, other items, then export
	 * and print.
	 */
	private void createScorpionSeqPopup() {
		/***Intializes Scorpion pop up menu******/

		JPopupMenu popupenu = itsSeqViewPanel.getPopupenu();
		popupenu.removeAll();
		createSeqPopupMenu();
		popupenu.addSeparator();

		PMenuItem scorpionSearchItem = new PMenuItem(itsScorpionSearchAction);
		// Scorpion search uses Ctrl+P, not the Ctrl+R used by the other assays.
		setMenuItemProps(scorpionSearchItem, KeyEvent.VK_P,
						 KeyStroke.getKeyStroke(KeyEvent.VK_P,
												InputEvent.CTRL_MASK));
		popupenu.add(scorpionSearchItem);

		PMenuItem manualItem = new PMenuItem(itsManualScorpionAction);
		setMenuItemProps(manualItem, KeyEvent.VK_S,
						 KeyStroke.getKeyStroke(KeyEvent.VK_R,
												InputEvent.ALT_MASK | InputEvent.CTRL_MASK));
		popupenu.add(manualItem);
		popupenu.addSeparator();
		PMenuItem multiplexingItem = new PMenuItem(itsMultiplexingAction);
		multiplexingItem.setAccelerator(KeyStroke.
										getKeyStroke(KeyEvent.VK_M, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
		popupenu.add(multiplexingItem);

		PMenuItem muxScorpionItem = new PMenuItem(itsScorpionMultiplexAction);
		setMenuItemProps(muxScorpionItem, KeyEvent.VK_U,
						 KeyStroke.getKeyStroke(KeyEvent.VK_U, KeyEvent.ALT_MASK | KeyEvent.CTRL_MASK));
		popupenu.add(muxScorpionItem);
		createOtherPopupMenuItems();

		popupenu.addSeparator();
		PMenuItem exportMenuItem = new PMenuItem();
		exportMenuItem.setAction(itsScorpionExportAction);
		setMenuItemProps(exportMenuItem, KeyEvent.VK_E,
						 KeyStroke.getKeyStroke(KeyEvent.VK_E, KeyEvent.ALT_MASK | KeyEvent.CTRL_MASK));
		// The label is set after the action is attached so that it is not overwritten by the
		// action's name.
		exportMenuItem.setText(BDMenuBundle.getValue(
			"EXPORT_SCORPION_SEQ_POPUP_LB"));
		popupenu.add(exportMenuItem);
		PMenuItem exportSeqViewMenuItem
			= createExportSeqViewMenuItem(itsScorpionExportSeqViewAction);
		// Ctrl+Shift+S is the sequence-view export shortcut in every popup that offers it.
		setMenuItemProps(exportSeqViewMenuItem, KeyEvent.VK_X,
						 KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK));
		popupenu.add(exportSeqViewMenuItem);

		/********Scorpion print menu item created and added***********/
		PMenuItem scorpionprintItem = new PMenuItem(
			itsScorpionPrintPreferencesAction);
		setMenuItemProps(scorpionprintItem, KeyEvent.VK_G, KeyStroke.
						 getKeyStroke(KeyEvent.VK_G, InputEvent.ALT_MASK | InputEvent.CTRL_MASK));
		popupenu.add(scorpionprintItem);
	}

	/**
	* Rebuilds the popup of the multiplex set panel. It is cleared first so that repeated calls do
	* not stack copies of the submenus.
	*/
	private void createMuxSetPopup() {
		JPopupMenu popupenu = itsMuxPanel.getPopupenu();
		popupenu.removeAll();
		popupenu.add(addDeleteMenu());
		popupenu.add(addMuxTaqManSubMenu());
		popupenu.add(addBlastSearchSubMenu());
		popupenu.addSeparator();
		// The variable is reused: it first holds the TaqMan export submenu, then the sequence-view
		// export item. Both are added to the popup.
		PMenuItem exportSeqViewMenuItem = createTaqManExpSubMenu();
		popupenu.add(exportSeqViewMenuItem);
		exportSeqViewMenuItem = new PMenuItem(itsTaqManMuxExportSeqViewAction);
		setMenuItemProps(exportSeqViewMenuItem, KeyEvent.VK_X,
										KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK));
		popupenu.add(exportSeqViewMenuItem);
		PMenuItem muxprintItem = new PMenuItem();
		muxprintItem.setAction(itsMUXSetPrintPreferenceAction);
		setMenuItemProps(muxprintItem, KeyEvent.VK_G, KeyStroke.
										getKeyStroke(KeyEvent.VK_G, InputEvent.ALT_MASK | InputEvent.CTRL_MASK));
		popupenu.add(muxprintItem);
	}

	/**
	 * Rebuilds the copy and structure popup of the multiplex oligo panel. The three copy items
	 * share Ctrl+Shift with the letters T, E and A, so T and E also take part in Ctrl+Shift chords
	 * elsewhere in the frame.
	 */
	private void createMuxOligoPanelPopup() {
		JPopupMenu popupMenu = itsMuxOligoPanel.getPopupenu();
		popupMenu.removeAll();

		PMenuItem probeCopyItem = new PMenuItem();
		probeCopyItem.setAction(this.itsTaqManMuxProbeCopyAction);
		probeCopyItem.setAccelerator(KeyStroke.
									 getKeyStroke(KeyEvent.VK_T, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK));
		popupMenu.add(probeCopyItem);
		PMenuItem sensePrimerCopyItem = new PMenuItem();
		sensePrimerCopyItem.setAction(this.itsTaqManMuxSenPrimerCopyAction);
		sensePrimerCopyItem.setAccelerator(KeyStroke.
										   getKeyStroke(KeyEvent.VK_E, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK));
		popupMenu.add(sensePrimerCopyItem);
		PMenuItem antiSensePrimerCopyItem = new PMenuItem();
		antiSensePrimerCopyItem.setAction(this.
										  itsTaqManMuxAntiPrimerCopyAction);
		antiSensePrimerCopyItem.setAccelerator(KeyStroke.
											   getKeyStroke(KeyEvent.VK_A, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK));
		popupMenu.add(antiSensePrimerCopyItem);
		PMenuItem copyAllItem = new PMenuItem();
		copyAllItem.setAction(this.itsTaqManMuxCopyAllAction);
		// The copy-all and structure items have no accelerator.
		popupMenu.add(copyAllItem);
		PMenuItem primerStructItem = new PMenuItem();
		primerStructItem.setAction(this.itsTaqManMuxPrimerAllStructAction);
		popupMenu.add(primerStructItem);
		PMenuItem probeStructItem = new PMenuItem();
		probeStructItem.setAction(this.itsTaqManMuxProbeAllStructAction);
		popupMenu.add(probeStructItem);
	}

	/**
	* Assay with no extra items: after clearing, the popup holds only the common sequence entries.
	*/
	private void createAlphaSeqPopup(){

		itsSeqViewPanel.getPopupenu().removeAll();
		this.createSeqPopupMenu();
	}

	/**
	 * Rebuilds the shared sequence popup for FRET assays. Here the evaluate action takes the
	 * manual-entry slot with the Ctrl+Alt+R shortcut.
	 */
	private void createFRETSeqPopup() {

		itsSeqViewPanel.getPopupenu().removeAll();
		createSeqPopupMenu();
		itsSeqViewPanel.getPopupenu().addSeparator();
		PMenuItem fretSearchItem = new PMenuItem(itsFRETSearchAction);
		fretSearchItem.setAccelerator(KeyStroke.
									  getKeyStroke(KeyEvent.VK_R,
												   InputEvent.CTRL_MASK));
		itsSeqViewPanel.getPopupenu().add(fretSearchItem);

		PMenuItem fretManualItem = new PMenuItem(itsFRETEvaluateAction);
		fretManualItem.setAccelerator(KeyStroke.
									  getKeyStroke(KeyEvent.VK_R,
												   InputEvent.ALT_MASK | InputEvent.CTRL_MASK));
		itsSeqViewPanel.getPopupenu().add(fretManualItem);

		itsSeqViewPanel.getPopupenu().addSeparator();
		PMenuItem multiplexingItem = new PMenuItem(itsMultiplexingAction);
		multiplexingItem.setAccelerator(KeyStroke.
										getKeyStroke(KeyEvent.VK_M,
													 InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
		itsSeqViewPanel.getPopupenu().add(multiplexingItem);

		PMenuItem muxFretItem = new PMenuItem(itsFRETMultiplexAction);
		muxFretItem.setAccelerator(KeyStroke.
								   getKeyStroke(KeyEvent.VK_U, KeyEvent.ALT_MASK | KeyEvent.CTRL_MASK));
		itsSeqViewPanel.getPopupenu().add(muxFretItem);

		createOtherPopupMenuItems();
		itsSeqViewPanel.getPopupenu().addSeparator();
		PMenuItem fretExpItem = new PMenuItem(itsFRETExportAction);
		fretExpItem.setAccelerator(KeyStroke.
								   getKeyStroke(KeyEvent.VK_E, KeyEvent.ALT_MASK | KeyEvent.CTRL_MASK));
		// The label overrides the action name because it is set after the constructor has attached
		// the action.
		fretExpItem.setText(BDMenuBundle.getValue("EXPORT_FRET_SEQ_POPUP_LB"));
		itsSeqViewPanel.getPopupenu().add(fretExpItem);

		PMenuItem fretExportSeqViewMenuItem
			= createExportSeqViewMenuItem(itsFRETExportSeqViewAction);
		setMenuItemProps(fretExportSeqViewMenuItem, KeyEvent.VK_X,
						 KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK));
		itsSeqViewPanel.getPopupenu().add(fretExportSeqViewMenuItem);

		// Unlike the MethyLight and Scorpion print items, this item gets no accelerator.
		PMenuItem fretprintItem = new PMenuItem(itsFretPrintPreferencesAction);
		itsSeqViewPanel.getPopupenu().add(fretprintItem);

	}

	/**
	 * Rebuilds the sequence popup for beacons. Here the primer search submenus come before the
	 * multiplexing entry and the beacon items.
	 */
	private void createBeaconSeqPopup() {
		itsSeqViewPanel.getPopupenu().removeAll();
		createSeqPopupMenu();
		itsSeqViewPanel.getPopupenu().addSeparator();

		itsSeqViewPanel.getPopupenu().add(addPrimerSearchSubMenu());
		itsSeqViewPanel.getPopupenu().add(addManualPrimerSearchSubMenu());
		PMenuItem multiplexingItem = new PMenuItem(itsMultiplexingAction);
		multiplexingItem.setAccelerator(KeyStroke.
										getKeyStroke(KeyEvent.VK_M,
													 InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
		itsSeqViewPanel.getPopupenu().add(multiplexingItem);
		itsSeqViewPanel.getPopupenu().addSeparator();
		PMenuItem beaconSearchItem = new PMenuItem(itsBeaconSearchAction);
		beaconSearchItem.setAccelerator(KeyStroke.
										getKeyStroke(KeyEvent.VK_R,
													 InputEvent.CTRL_MASK));
		itsSeqViewPanel.getPopupenu().add(beaconSearchItem);


		PMenuItem addBeaconsItem = new PMenuItem(itsAddManualBeaconAction);
		addBeaconsItem.setAccelerator(KeyStroke.
									  getKeyStroke(KeyEvent.VK_R,
												   InputEvent.ALT_MASK | InputEvent.CTRL_MASK));
		itsSeqViewPanel.getPopupenu().add(addBeaconsItem);

		PMenuItem beaconMuxItem = new PMenuItem(itsMultiplexBeaconAction);
		beaconMuxItem.setAccelerator(KeyStroke.
									 getKeyStroke(KeyEvent.VK_U, KeyEvent.ALT_MASK | KeyEvent.CTRL_MASK));
		itsSeqViewPanel.getPopupenu().add(beaconMuxItem);

		createOtherPopupMenuItems();

		itsSeqViewPanel.getPopupenu().addSeparator();
		PMenuItem beaconExpItem = new PMenuItem(itsBeaconExportAction);
		beaconExpItem.setAccelerator(KeyStroke.
									 getKeyStroke(KeyEvent.VK_E, KeyEvent.ALT_MASK | KeyEvent.CTRL_MASK));
		beaconExpItem.setText(BDMenuBundle.getValue(
			"BEACON_EXPORT_SEQ_POPUP_LB"));
		itsSeqViewPanel.getPopupenu().add(beaconExpItem);

		PMenuItem beaconExportSeqViewMenuItem
			= createExportSeqViewMenuItem(itsBeaconExportSeqViewAction);
		setMenuItemProps(beaconExportSeqViewMenuItem, KeyEvent.VK_X,
						 KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK));
		itsSeqViewPanel.getPopupenu().add(beaconExportSeqViewMenuItem);

		// The print item gets no accelerator, as in the FRET popup.
		PMenuItem beaconprintItem = new PMenuItem(itsBeaconPrintPreferencesAction);
		itsSeqViewPanel.getPopupenu().add(beaconprintItem);

	}

	public void updateFileMenu() {

		// Keeps the first five File menu entries and rebuilds everything after them, so the export
		// and print items are never duplicated across calls. Throws if the menu holds fewer than
		// five components.
		Component component = itsFileMenu.getMenuComponent(0);
		Component component1 = itsFileMenu.getMenuComponent(1);
		Component component2 = itsFileMenu.getMenuComponent(2);
		Component component3 = itsFileMenu.getMenuComponent(3);
		Component component4 = itsFileMenu.getMenuComponent(4);
		// The five components are captured before removeAll because getMenuComponent cannot reach
		// them once the menu is cleared.
		itsFileMenu.removeAll();
		itsFileMenu.add(component);
		itsFileMenu.add(component1);
		itsFileMenu.add(component2);
		itsFileMenu.add(component3);
		itsFileMenu.add(component4);

		// Order matters: exports come straight after the fixed entries, then print items, then the
		// recent history list.
		addExportMenuitemsToMenu(itsFileMenu);
		addPrintMenuitemsToMenu(itsFileMenu);
		updateHistoryMenuItems();
	}

	/**
	 * The filepath built here is not passed to the manager. Both help pages share one index value
	 * with ".htm" appended.
	 */
	public void intializeInternetSettings() {
		String fileSeparator = System.getProperty("file.separator");
		String filepath = System.getProperty("user.dir") + fileSeparator
						  + FileBundle.getValue("DATA_FILES_FOLDER") + fileSeparator +
						  FileBundle.getValue("INTERNET_SETT_FILE");

		itsISettingManager = InternetSettingMng.getISettingMgr();
		itsISettingManager.setProxyDlgHelpIndex(BDFileBundle.getValue(
			"INTERNET_SET_HELP_INDEX") + ".htm");
		itsISettingManager.setUserNameDlgHelpIndex(BDFileBundle.getValue(
			"INTERNET_SET_HELP_INDEX") + ".htm");

	}

	/**
	 * Builds a file chooser from a type code: 1001 new project, 1002 open project, 1003 load
	 * sequences, 1006 database location. Any other code returns a plain chooser rooted at dirPath,
	 * with only the home button set.
	 */
	@Override
	public PFileChooser createFileChooser(int fcType, String dirPath) {


		File defaultDir = new File(dirPath);
		// This default instance is replaced by a subclass for type 1001 only.
		PFileChooser fileChooser = new PFileChooser(defaultDir);
		switch (fcType) {

			case 1001:

				// Project history is updated by this override, so choosing a new project file also
				// refreshes the history menu items.
				fileChooser = new PFileChooser(defaultDir) {

					protected void updateFileHistory(File file) {

						getApp().updateProjectHistory(file);
						updateHistoryMenuItems();
					}
				};
				// Removes the accept-all filter, so only project files with the app extension are
				// listed.
				fileChooser.removeChoosableFileFilter(fileChooser.getFileFilter());
				fileChooser.setFileFilter(new ProjectFileFilter(getApp().
					APP_NAME, getApp().APP_EXTN));
				fileChooser.setDialogTitle(MenuBundle.getValue("NEW_PROJECT_TITLE"));
				// The approve button's mnemonic is set to R.
				fileChooser.setApproveButtonMnemonic(KeyEvent.VK_R);
				fileChooser.setApproveButtonToolTipText(MenuBundle.
					getValue("FILE_CH_TOOLTIP"));

				break;

			case 1002:
				fileChooser.removeChoosableFileFilter(fileChooser.getFileFilter());
				fileChooser.setFileFilter(new ProjectFileFilter(getApp().
					APP_NAME, getApp().APP_EXTN));
				fileChooser.setDialogTitle(MenuBundle.getValue("OPEN_PROJECT_TITLE"));
				break;

			case 1003:

				fileChooser.setMultiSelectionEnabled(true);
				fileChooser.setDialogTitle(MenuBundle.getValue(
					"FILE_LOADSEQUENCE"));
				String[] htmlExtns = new String[]{"htm", "html"};
				PCustomFileFilter htmlFilter = new PCustomFileFilter(
					htmlExtns, MenuBundle.getValue("HTML_FILES"));
				PCustomFileFilter gbFilter = new PCustomFileFilter("gb",
					MenuBundle.getValue("GB_FILES"));
				PCustomFileFilter txtFilter = new PCustomFileFilter("txt",
					MenuBundle.getValue("TXT_FILES"));
				// The default filter is removed and then added back last, so the GenBank filter
				// becomes the first choice and accept-all moves to the end of the list.
				FileFilter defaultFilter = fileChooser.getFileFilter();
				fileChooser.removeChoosableFileFilter(defaultFilter);
				fileChooser.addChoosableFileFilter(gbFilter);
				fileChooser.addChoosableFileFilter(htmlFilter);
				fileChooser.addChoosableFileFilter(txtFilter);
				fileChooser.addChoosableFileFilter(defaultFilter);
				break;

			 // Accepts .txt or .fa files. The accept-all filter is removed and not restored, so
			 // only this filter remains.
			 case 1006:
				 String[] txtExtns = new String[]{"txt", "fa"};
				 PCustomFileFilter txtFileFilter = new PCustomFileFilter(
					 txtExtns, MenuBundle.getValue("TXT_FILES"));
				 fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
				 fileChooser.setDialogTitle("Select Database Location ");
				 // Assigns to the variable declared in case 1003; switch cases share one scope, so
				 // it is reused here without a new declaration.
				 defaultFilter = fileChooser.getAcceptAllFileFilter();
				 fileChooser.removeChoosableFileFilter(defaultFilter);
				 fileChooser.addChoosableFileFilter(txtFileFilter);
				 break;

		}
		// Applied to every chooser type, including unknown codes.
		fileChooser.setHomeButtonIcon("images/Beaconfolder.gif");
		fileChooser.setHomeButtonToolTip(PApplication.APP_NAME);
		return fileChooser;
	}

	@Override
	public void updateViewSeqDetails(){

	  this.viewSeqDetails();
	  updateActionState();

	}

	@Override
	public void updateViewSeqDetails(int alg){
	  this.updateViewSeqDetails();
	  itsViewOligoMethylightPanel.loadAvoidedRegionListForSeq(alg);
	}

	/**
	 * Builds the sequence view for the first selected sequence from the manager that matches the
	 * app mode. Modes with no case (2, 6, 7, 9 and above 10) leave the oligo list empty. Mode 8
	 * has its own branch for the methylation tabs; every other mode just passes the image data to
	 * the sequence manager and the oligo panel. Any exception, including an empty selection
	 * reaching get(0), is printed and the view is left as far as it got.
	 */
	private void viewSeqDetails()
	{
		List oligoImageData = new ArrayList();
		List methylightImageData = new ArrayList();
		List cpgIslandList = new ArrayList();

		try
		{
			switch (itsApp.getAppMode())
			{
			case IAppParameters.BEACON_MODE:
				oligoImageData = itsBeaconManager.getOligoImageData();
				break;

			case IAppParameters.TAQMAN_MODE:
				oligoImageData = itsTaqManManager.getOligoImageData();
				break;

			case IAppParameters.ALPHA_MODE:
				oligoImageData = itsAlphaProbeManager.getOligoImageData();
				break;

			case IAppParameters.FRET_MODE:
				oligoImageData = itsFRETManager.getOligoImageData();
				break;

			case IAppParameters.SYBRGREEN_MODE:
				oligoImageData = itsSYBRGreenManager.getOligoImageData();
				break;

			case IAppParameters.METHYLIGHT_TAQMAN_MODE:
				// The CpG island list is only fetched when a sequence is selected; otherwise it
				// stays empty and the island start position further down stays -1.
				if (getSelectedSeqInfo().size() > 0)
				{
					cpgIslandList = itsCpGIslandManager.getCpGIslandList();
				}
				methylightImageData = itsMethyLightManager.getOligoImageDataForMethylight();
				oligoImageData = itsMethyLightManager.getOligoImageData();
				break;

			case IAppParameters.SCORPION_MODE:
				oligoImageData = itsScorpionManager.getOligoImageData();
				break;
			}

			if (itsApp.getAppMode() == IAppParameters.METHYLIGHT_TAQMAN_MODE)
			{
				String tempA = "";
				String tempB = "";
				try
				{
					// Both return values are discarded and tempA and tempB stay empty, so these
					// calls only matter for whatever the module does as a side effect. A failure
					// here is printed and the rest of the view still loads.
					DBModuleFactory.getCpGIslandModuleInstance().getConvertedBases(
							((SelectedSeqInfo) getSelectedSeqInfo().get(0)).getSeqNo(), 2);
					DBModuleFactory.getCpGIslandModuleInstance().getConvertedBases(
							((SelectedSeqInfo) getSelectedSeqInfo().get(0)).getSeqNo(), 3);
				}
				catch (Exception exp)
				{
					exp.printStackTrace();
				}
				int methylightIslandPos = -1;
				int idx = -1;
				itsViewOligoMethylightPanel
						.setSelSeqNo(((SelectedSeqInfo) getSelectedSeqInfo().get(0)).getSeqNo());
				itsViewOligoMethylightPanel.setCpGList(cpgIslandList);

				itsSeqManager.viewOligo(oligoImageData);
				// Reads the CpG island search status of the row selected in the search status
				// table. If no row is selected the row index is -1 and the lookup throws, which
				// the outer catch prints.
				String valueAt = (String) itsSearchStatusPanel.getTable().getModel().getValueAt(
						itsSearchStatusPanel.getTable().getSelectedRow(), GUIConstants.CPGISLAND_COLUMN_INDEX);
				// A saved assay search exists for this sequence and the status is neither
				// SEARCH_STATUS[NOT_PERF] nor SEARCH_STATUS[NOT_FOUND], so the results view is shown in full.
				if (DBModuleFactory.getCpGIslandModuleInstance().getMethyLightAssaySearchStatusCount(
						((SelectedSeqInfo) getSelectedSeqInfo().get(0)).getSeqNo()) > 0
						&& !valueAt.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF])
						&& !valueAt.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]))
				{
					itsSeqManager.viewOligo(oligoImageData);
					itsViewOligoMethylightPanel.setIsCpGIslandSearchPerformed(true);
					itsViewOligoMethylightPanel.setToShowOrigSequence(true);
					// Selecting tab 2 and then tab 0 forces a change of selection, so tab 0 is set
					// freshly even when it was already the selected tab. The same pair of calls
					// appears in each branch below for that reason.
					itsViewOligoMethylightPanel.getSeqTabPane().setSelectedIndex(2);
					itsViewOligoMethylightPanel.getSeqTabPane().setSelectedIndex(0);
					itsViewOligoMethylightPanel.getSeqTabPane().setEnabledAt(2, true);
					// The sub panel results are loaded before the row count of the results table
					// is checked just below, so that check sees the new rows.
					itsMethyLightManager.loadMethyLightSubPanelResults();
					itsViewOligoMethylightPanel.getSeqTabPane().setEnabledAt(0, true);
					// When the results table has exactly two rows, only the original tab is shown
					// and tab 1 is disabled. With any other count, the untreated tab is enabled
					// and the original sequence is hidden.
					if (itsMethyLightResultsPanel.getTable().getRowCount() == 2)
					{
						itsViewOligoMethylightPanel.setOriginalTabPanel();
						itsViewOligoMethylightPanel.getSeqTabPane().setEnabledAt(1, false);
					}
					else
					{
						itsViewOligoMethylightPanel.setUntreatedTabPanel();
						itsViewOligoMethylightPanel.getSeqTabPane().setEnabledAt(1, true);
						itsViewOligoMethylightPanel.setToShowOrigSequence(false);
					}
					// A type of 0 labels the image list as sense; any other value labels it as
					// antisense.
					if (DBModuleFactory.getMethylTaqManModuleInstance().getType(
							((SelectedSeqInfo) getSelectedSeqInfo().get(0)).getSeqNo()) == 0)
					{
						itsViewOligoMethylightPanel.setImageList(methylightImageData, MenuBundle
								.getValue("SENSE"));
						itsViewOligoMethylightPanel.getSeqTabPane().setSelectedIndex(2);
						itsViewOligoMethylightPanel.getSeqTabPane().setSelectedIndex(0);
					}
					else
					{
						itsViewOligoMethylightPanel.setImageList(methylightImageData, MenuBundle
								.getValue("ANTISENSE"));
						itsViewOligoMethylightPanel.getSeqTabPane().setSelectedIndex(2);
						itsViewOligoMethylightPanel.getSeqTabPane().setSelectedIndex(0);
					}
				}
				else
				{
					// No saved assay search exists, but the island search status still counts as
					// performed. The view is built with an empty methylation image list.
					if (!valueAt.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF])
							&& !valueAt.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]))
					{
						if (cpgIslandList.size() > 0)
						{
							// Only asked for when an island list was loaded. Otherwise the
							// position stays -1 and the CpG view is not moved.
							methylightIslandPos = DBModuleFactory.getCpGIslandModuleInstance()
									.getSelectedCpGIsland(
											((SelectedSeqInfo) getSelectedSeqInfo().get(0)).getSeqNo())
									.getStartPosition();
						}
						itsViewOligoMethylightPanel.setIsCpGIslandSearchPerformed(true);
						// idx is assigned here but not read anywhere after this point.
						idx = itsViewOligoMethylightPanel.getSeqTabPane().getSelectedIndex();
						if (methylightIslandPos != -1)
						{
							itsViewOligoMethylightPanel.setSelIslandStartPos(methylightIslandPos);
							itsViewOligoMethylightPanel.updateCpGView(methylightIslandPos);
						}
						itsMethyLightManager.loadMethyLightSubPanelResults();
						// Replaces the image list with a new empty list, so no methylation images
						// are drawn in this branch.
						methylightImageData = new ArrayList();
						itsViewOligoMethylightPanel.setImageList(methylightImageData, "");
						itsViewOligoMethylightPanel.getSeqTabPane().setEnabledAt(0, true);
						if (itsMethyLightResultsPanel.getTable().getRowCount() == 2)
						{
							itsViewOligoMethylightPanel.setToShowOrigSequence(true);
							itsViewOligoMethylightPanel.getSeqTabPane().setEnabledAt(1, false);
							itsViewOligoMethylightPanel.setOriginalTabPanel();
							itsViewOligoMethylightPanel.getSeqTabPane().setSelectedIndex(2);
							itsViewOligoMethylightPanel.getSeqTabPane().setSelectedIndex(0);
						}
						else
						{
							itsViewOligoMethylightPanel.setToShowOrigSequence(false);
							itsViewOligoMethylightPanel.setUntreatedTabPanel();
							// Here the pair is 1 then 0, unlike the 2 then 0 pair in the other
							// branch.
							itsViewOligoMethylightPanel.getSeqTabPane().setSelectedIndex(1);
							itsViewOligoMethylightPanel.getSeqTabPane().setSelectedIndex(0);
							itsViewOligoMethylightPanel.getSeqTabPane().setEnabledAt(1, true);
						}
						itsMethyLightResultsPanel.getMethyLightResultLable().setEnabled(true);
					}
					else
					{
						// The status is SEARCH_STATUS[NOT_PERF] or SEARCH_STATUS[NOT_FOUND], so no island search
						// is treated as done. Tabs 0 and 1 are disabled and tab 2 is left
						// selected.
						itsViewOligoMethylightPanel.setIsCpGIslandSearchPerformed(false);
						itsViewOligoMethylightPanel.setOriginalTabPanel();
						itsViewOligoMethylightPanel.getSeqTabPane().setSelectedIndex(0);
						itsViewOligoMethylightPanel.getSeqTabPane().setSelectedIndex(2);
						itsViewOligoMethylightPanel.getSeqTabPane().setEnabledAt(0, false);
						itsViewOligoMethylightPanel.getSeqTabPane().setEnabledAt(1, false);
						methylightImageData = new ArrayList();
						itsViewOligoMethylightPanel.setImageList(methylightImageData, "");
						itsMethyLightManager.loadMethyLightSubPanelResults();
					}
				}
			}
			else
			{
				int selectedSeqNo = -1;
				// Requires at least one selected sequence; an empty selection throws here and the
				// outer catch prints it.
				selectedSeqNo = ((SelectedSeqInfo) getSelectedSeqInfo().get(0)).getSeqNo();
				itsSeqManager.viewOligo(oligoImageData);
				// This is only false when the panel is null, since the field's declared type is
				// ViewOligoPanel.
				if (itsViewOligoPanel instanceof ViewOligoPanel)
				{
					itsViewOligoPanel.setSelectedSeqNo(selectedSeqNo);
					itsViewOligoPanel.loadAvoidedRegionListForSeq();
				}
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Updates the overlook SNP action and button state from the SNP status of the selected
	 * sequences: all selected, all deselected, or mixed.
	 */
	private void updateOverLookSnpActionState()
	{
		// Each selected sequence is counted by the text of its SNP status cell. A blank cell means
		// no SNP was found, "Selected" means its SNPs are selected, and any other text counts as
		// deselected.
		List selectedSeqInfo = this.getSelectedSeqInfo();
		int selectedCount = 0;
		int deselectedCount = 0;
		int blankCount = 0;
		int snpFoundCount = 0;
		for (Iterator iter = selectedSeqInfo.iterator(); iter.hasNext();)
		{
			SelectedSeqInfo element = (SelectedSeqInfo) iter.next();
			String checkSnpStatus = ((String) itsSearchStatusTbl.getModel().getValueAt(
					element.getTableIndex(), GUIConstants.SNPSTATUS_COLUMN_INDEX)).trim();

			if (checkSnpStatus.equals(""))
			{
				blankCount++;
			}
			else if (checkSnpStatus.equals("Selected"))
			{
				selectedCount++;
				snpFoundCount++;
			}
			else
			{
				snpFoundCount++;
				deselectedCount++;
			}
		}
		PToggleBtn excludeSnpBtn = itsFeatureManager.getOverLookSnpBtn();

		// When every selected sequence is blank, the action is disabled. This includes an empty
		// selection, where 0 equals 0.
		if (blankCount == selectedSeqInfo.size())
		{
			disableOverlookSnpAction();
		}
		else
		{
			// Button state 0 means every sequence with SNPs is selected, 1 means every one is
			// deselected, and 2 means a mix. For example, 2 selected and 1 deselected gives
			// snpFoundCount 3 and state 2.
			if (selectedCount == snpFoundCount)
			{
				itsOverLookSnpAction.setEnabled(true);
				excludeSnpBtn.setState(0);
			}
			else if (deselectedCount == snpFoundCount)
			{
				itsOverLookSnpAction.setEnabled(true);
				excludeSnpBtn.setState(1);
			}
			else
			{
				itsOverLookSnpAction.setEnabled(true);
				excludeSnpBtn.setState(2);
			}
		}
	}

	/**
	 * Disables the overlook SNP action and shows the intermediate icon on its button.
	 */
	private void disableOverlookSnpAction()
	{
		PToggleBtn excludeSnpBtn = itsFeatureManager.getOverLookSnpBtn();
		excludeSnpBtn.setIcon(new ImageIcon(itsImageLoader.getResource("images/IntermediateSNP.gif")));
		excludeSnpBtn.setBorderPainted(false);
		itsOverLookSnpAction.setEnabled(false);

	}

	/**
	 * Disables the SNP actions, keeping add SNP enabled when exactly one sequence is selected
	 * and the tab at index 2 is not shown.
	 */
	@Override
	public void disableSnp()
	{
		// The superclass runs first, and this method then decides about the add SNP action on top
		// of it. Add SNP is only re-enabled when exactly one row is selected and tab 2 is not the
		// selected tab. When one row is selected and tab 2 is showing, the state set by the
		// superclass is kept.
		super.disableSnp();
		if (itsSearchStatusTbl.getSelectedRowCount() != 1)
		{
			itsAddSNPAction.setEnabled(false);
		}
		else if (itsSeqInfoTabPane.getSelectedIndex() != GUIConstants.MUX_STATUS_TAB)
		{
			itsAddSNPAction.setEnabled(true);
		}
	}

	/**
	 * Returns a fixed 5 by 20 separator icon. Minimum, preferred and maximum sizes are all set, so
	 * layouts cannot stretch or shrink it.
	 */
	protected JLabel makeSeparator()
	{
		JLabel separator = new JLabel(
				new ImageIcon(itsImageLoader.getResource("images/Separator.gif")));
		separator.setPreferredSize(new Dimension(5, 20));
		separator.setMaximumSize(new Dimension(5, 20));
		separator.setMinimumSize(new Dimension(5, 20));
		return separator;

	}

	/**
	 * Exports through the manager for the current app mode. Modes 3 and 10, and any other mode
	 * with no case, export nothing. Errors are printed, not thrown.
	 */
	private void export()
	{
		try
		{

			switch (itsApp.getAppMode())
			{
			case IAppParameters.BEACON_MODE:
				itsBeaconManager.export();
				break;

			case IAppParameters.TAQMAN_MODE:
				itsTaqManManager.export();
				break;

			case IAppParameters.FRET_MODE:
				itsFRETManager.export();
				break;

			case IAppParameters.SYBRGREEN_MODE:
				itsSYBRGreenManager.export();
				break;

			case IAppParameters.METHYLIGHT_TAQMAN_MODE:
				itsMethyLightManager.export();
				break;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Builds the BLAST submenu. Mode 8 uses the converted strand BLAST in place of the advanced
	 * BLAST, under the same Ctrl+Alt+S key. All probe items are created, but only the one for the
	 * current mode is added. Modes 3 and 5 get no probe item.
	 */
	private PMenu addBlastSearchSubMenu()
	{
		// Blast Menu
		PMenu blastMenu = new PMenu(MenuBundle.getValue("BLAST_SEARCH_SUBMENU_LBL"));
		blastMenu.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
		blastMenu.setMnemonic(KeyEvent.VK_B);
		PMenuItem itsAdvBlastMenuItem = null;
		if (itsApp.getAppMode() == IAppParameters.METHYLIGHT_TAQMAN_MODE)
		{
			itsAdvBlastMenuItem = new PMenuItem(itsConvertedStrandBlastAction);
			itsAdvBlastMenuItem.setIcon(new ImageIcon(itsImageLoader.getResource("images/Blast.gif")));
			setMenuItemProps(itsAdvBlastMenuItem, KeyEvent.VK_S, KeyStroke.getKeyStroke(
					KeyEvent.VK_S, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
			blastMenu.add(itsAdvBlastMenuItem);
		}
		else
		{
			itsAdvBlastMenuItem = new PMenuItem(itsAdvanceBlastAction);
			itsAdvBlastMenuItem.setIcon(new ImageIcon(itsImageLoader.getResource("images/Blast.gif")));
			setMenuItemProps(itsAdvBlastMenuItem, KeyEvent.VK_S, KeyStroke.getKeyStroke(
					KeyEvent.VK_S, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
			blastMenu.add(itsAdvBlastMenuItem);
		}
		PMenuItem itsPPairBlastMenuItem = new PMenuItem(itsPPairBlastAction);
		// The mnemonic is P but the accelerator is Ctrl+Alt+M.
		setMenuItemProps(itsPPairBlastMenuItem, KeyEvent.VK_P, KeyStroke.getKeyStroke(
				KeyEvent.VK_M, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
		blastMenu.add(itsPPairBlastMenuItem);

		PMenuItem itsAmpliconBlastMenuItem = new PMenuItem(itsAmpliconBlastAction);
		setMenuItemProps(itsAmpliconBlastMenuItem, KeyEvent.VK_A, KeyStroke.getKeyStroke(
				KeyEvent.VK_A, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
		blastMenu.add(itsAmpliconBlastMenuItem);

		PMenuItem itsBeaconProbeBlastMenuItem = new PMenuItem(itsBeaconProbeBlastAction);
		// All the probe items share Ctrl+Alt+O. This only works because at most one of them is
		// added to the menu.
		setMenuItemProps(itsBeaconProbeBlastMenuItem, KeyEvent.VK_O, KeyStroke.getKeyStroke(
				KeyEvent.VK_O, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
		PMenuItem itsTaqManProbeBlastMenuItem = new PMenuItem(itsTaqManProbeBlastAction);
		setMenuItemProps(itsTaqManProbeBlastMenuItem, KeyEvent.VK_O, KeyStroke.getKeyStroke(
				KeyEvent.VK_O, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));

		PMenuItem itsMethyLightProbeBlastMenuItem = new PMenuItem(
				itsMethyLightProbeBlastAction);
		setMenuItemProps(itsMethyLightProbeBlastMenuItem, KeyEvent.VK_O, KeyStroke.getKeyStroke(
				KeyEvent.VK_O, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));

		PMenuItem itsScorpionProbeBlastMenuItem = new PMenuItem(
				itsScorpionBlastAction);
		setMenuItemProps(itsScorpionProbeBlastMenuItem, KeyEvent.VK_O, KeyStroke.getKeyStroke(
				KeyEvent.VK_O, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));


		PMenuItem itsFRETProbeBlastMenuItem = new PMenuItem(
				itsFRETProbeBlastAction);
		setMenuItemProps(itsFRETProbeBlastMenuItem, KeyEvent.VK_O, KeyStroke.getKeyStroke(
				KeyEvent.VK_O, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));


		switch (itsApp.getAppMode())
		{

		case IAppParameters.BEACON_MODE:
			blastMenu.add(itsBeaconProbeBlastMenuItem);
			break;
		case IAppParameters.TAQMAN_MODE:
			blastMenu.add(itsTaqManProbeBlastMenuItem);
			break;
		case IAppParameters.FRET_MODE:
			blastMenu.add(itsFRETProbeBlastMenuItem);
			break;
		case IAppParameters.METHYLIGHT_TAQMAN_MODE:
			blastMenu.add(itsMethyLightProbeBlastMenuItem);
			break;
		case IAppParameters.SCORPION_MODE:
			blastMenu.add(itsScorpionProbeBlastMenuItem);
			break;
		}

		return blastMenu;

	}

	/**
	 * Creates the primer search sub menu
	 * 
	 * @return Primer Search submenu
	 */
	private PMenu addPrimerSearchSubMenu()
	{
		PMenu primerSubMenu = new PMenu(MenuBundle.getValue("BEACON_PRIMER_SEARCH"));
		primerSubMenu.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
		primerSubMenu.setMnemonic(KeyEvent.VK_S);
		PMenuItem itsPrimerSearchMenuItem = new PMenuItem(itsPrimerSearchActionFromMenuBar);
		setMenuItemProps(itsPrimerSearchMenuItem, KeyEvent.VK_S, KeyStroke.getKeyStroke(
				KeyEvent.VK_M, InputEvent.CTRL_MASK));
		primerSubMenu.add(itsPrimerSearchMenuItem);
		PMenuItem itsNASBAPrimerSearchMenuItem = new PMenuItem(itsNASBAPrimerSearchAction);
		setMenuItemProps(itsNASBAPrimerSearchMenuItem, KeyEvent.VK_N, KeyStroke.getKeyStroke(
				KeyEvent.VK_I, InputEvent.CTRL_MASK));
		primerSubMenu.add(itsNASBAPrimerSearchMenuItem);
		return primerSubMenu;
	}

	private PMenu addManualPrimerSearchSubMenu()
	{
		PMenu manualPrimerSearchSubMenu = new PMenu(BDMenuBundle
				.getValue("BEACON_MANUAL_PRIMER"));
		manualPrimerSearchSubMenu.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
		manualPrimerSearchSubMenu.setMnemonic(KeyEvent.VK_P);
		PMenuItem itsManualSearchMenuItem = new PMenuItem(itsManualPrimerActionFromMenuBar);
		// Ctrl+Alt+B is also used by the multiplex TaqMan search item. Both bindings are only live
		// at the same time if both submenus are installed together.
		setMenuItemProps(itsManualSearchMenuItem, KeyEvent.VK_S, KeyStroke.getKeyStroke(
				KeyEvent.VK_P, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
		manualPrimerSearchSubMenu.add(itsManualSearchMenuItem);
		PMenuItem itsNASBAManualPrimerSearchMenuItem = new PMenuItem(itsManualNASBAAction);
		setMenuItemProps(itsNASBAManualPrimerSearchMenuItem, KeyEvent.VK_N, KeyStroke.getKeyStroke(
				KeyEvent.VK_B, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
		manualPrimerSearchSubMenu.add(itsNASBAManualPrimerSearchMenuItem);
		return manualPrimerSearchSubMenu;
	}

	private PMenu addTaqManSearchSubMenu()
	{
		PMenu taqManSearchSubMenu = new PMenu(BDMenuBundle.getValue("TAQMAN_SEARCH"));
		taqManSearchSubMenu.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
		taqManSearchSubMenu.setMnemonic(KeyEvent.VK_S);
		PMenuItem itsTaqManSearchMenuItem = new PMenuItem(itsTaqManSearchActionFromMenuBar);
		// Uses Ctrl+R, the same key as the MethyLight search item.
		setMenuItemProps(itsTaqManSearchMenuItem, KeyEvent.VK_S, KeyStroke.getKeyStroke(
				KeyEvent.VK_R, InputEvent.CTRL_MASK));
		taqManSearchSubMenu.add(itsTaqManSearchMenuItem);

		PMenuItem itsLNATaqManSearchMenuItem = new PMenuItem(itsLNATaqManSearchAction);
		setMenuItemProps(itsLNATaqManSearchMenuItem, KeyEvent.VK_L, KeyStroke.getKeyStroke(
				KeyEvent.VK_U, InputEvent.CTRL_MASK));
		taqManSearchSubMenu.add(itsLNATaqManSearchMenuItem);

		return taqManSearchSubMenu;
	}

	private PMenu addMethyLightSearchSubMenu()
	{
		PMenu methyLightSearchSubMenu = new PMenu(
				BDMenuBundle.getValue("METHYLIGHT_TAQMAN_SEARCH"));
		methyLightSearchSubMenu.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
		methyLightSearchSubMenu.setMnemonic(KeyEvent.VK_S);
		PMenuItem itsMethyLightSearchMenuItem = new PMenuItem(itsMethyLightSearchAction);
		setMenuItemProps(itsMethyLightSearchMenuItem, KeyEvent.VK_S, KeyStroke.getKeyStroke(
				KeyEvent.VK_R, InputEvent.CTRL_MASK));
		methyLightSearchSubMenu.add(itsMethyLightSearchMenuItem);

		return methyLightSearchSubMenu;
	}

	private PMenu addManualTaqManSearchSubMenu()
	{
		PMenu manualTaqManSearchSubMenu = new PMenu(MenuBundle.getValue("MANUAL_TAQMAN"));
		manualTaqManSearchSubMenu.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
		manualTaqManSearchSubMenu.setMnemonic(KeyEvent.VK_P);
		PMenuItem itsTaqManManualSearchMenuItem = new PMenuItem(itsManualTaqManActionFromMenuBar);
		// Uses Ctrl+Alt+R, the same key as the manual MethyLight item.
		setMenuItemProps(itsTaqManManualSearchMenuItem, KeyEvent.VK_S, KeyStroke.getKeyStroke(
				KeyEvent.VK_R, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
		manualTaqManSearchSubMenu.add(itsTaqManManualSearchMenuItem);

		PMenuItem itsLNATaqManManualSearchMenuItem = new PMenuItem(itsManualLNATaqManAction);
		setMenuItemProps(itsLNATaqManManualSearchMenuItem, KeyEvent.VK_L, KeyStroke.getKeyStroke(
				KeyEvent.VK_I, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
		manualTaqManSearchSubMenu.add(itsLNATaqManManualSearchMenuItem);
		return manualTaqManSearchSubMenu;
	}

	private PMenu addManualMethyLightSearchSubMenu()
	{
		PMenu manualMethyLightSearchSubMenu = new PMenu(MenuBundle
				.getValue("MANUAL_METHYLIGHT"));
		manualMethyLightSearchSubMenu.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
		manualMethyLightSearchSubMenu.setMnemonic(KeyEvent.VK_E);
		PMenuItem itsMethyLightManualSearchMenuItem = new PMenuItem(itsManualMethyLightAction);
		setMenuItemProps(itsMethyLightManualSearchMenuItem, KeyEvent.VK_S, KeyStroke.getKeyStroke(
				KeyEvent.VK_R, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
		manualMethyLightSearchSubMenu.add(itsMethyLightManualSearchMenuItem);

		return manualMethyLightSearchSubMenu;
	}

	private PMenu addMuxTaqManSubMenu()
	{
		// Builds the multiplex TaqMan submenu. The search item uses mnemonic D with Ctrl+Alt+B,
		// and the LNA item uses Ctrl+Alt+L.
		PMenu muxTaqManSubMenu = new PMenu(BDMenuBundle.getValue("OPTION_TAQ_MUXSET_MENUITEM"));
		muxTaqManSubMenu.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
		muxTaqManSubMenu.setMnemonic(KeyEvent.VK_M);
		PMenuItem itsMuxTaqManSearchMenuItem = new PMenuItem(itsMuxTaqManSearchActionFromMenuBar);
		setMenuItemProps(itsMuxTaqManSearchMenuItem, KeyEvent.VK_D, KeyStroke.getKeyStroke(
				KeyEvent.VK_B, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
		muxTaqManSubMenu.add(itsMuxTaqManSearchMenuItem);

		PMenuItem itsLNAMuxTaqManMenuItem = new PMenuItem(itsMuxLNATaqManSearchAction);
		setMenuItemProps(itsLNAMuxTaqManMenuItem, KeyEvent.VK_L, KeyStroke.getKeyStroke(
				KeyEvent.VK_L, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
		muxTaqManSubMenu.add(itsLNAMuxTaqManMenuItem);
		return muxTaqManSubMenu;
	}

	/**
	 * Creates the Delete menu item, deleting sets when the tab at index 2 is selected and
	 * sequences otherwise
	 * 
	 * @return Delete menu item
	 */
	private PMenuItem addDeleteMenu()
	{
		PMenuItem itsDeleteMenuItem = null;
		// The action is chosen once, when the item is built. If the tab is switched later, the
		// item keeps the action it was created with. Both variants are bound to the Delete key.
		if (itsSeqInfoTabPane.getSelectedIndex() != GUIConstants.MUX_STATUS_TAB)
		{
			itsDeleteMenuItem = new PMenuItem(itsDeleteSequenceAction);
			setMenuItemProps(itsDeleteMenuItem, KeyEvent.VK_D, KeyStroke.getKeyStroke(
					KeyEvent.VK_DELETE, 0));
		}
		else
		{
			itsDeleteMenuItem = new PMenuItem(itsDeleteSetAction);
			setMenuItemProps(itsDeleteMenuItem, KeyEvent.VK_D, KeyStroke.getKeyStroke(
					KeyEvent.VK_DELETE, 0));
		}
		return itsDeleteMenuItem;
	}

	/**
	 * Assumes the primer panel popup has at least two elements, with copy sense first and copy
	 * antisense second. Each is rebound to this frame's copy action, with its label, no icon, and
	 * Ctrl+Shift+E or Ctrl+Shift+A as the accelerator.
	 */
	protected void updatePrimerPanelsPopupMenu(AssayPrimerPanel primerPanel)
	{
		MenuElement[] menuElements = primerPanel.getPopupenu().getSubElements();
		JMenuItem itsSetCopySense = (JMenuItem) menuElements[0];
		itsSetCopySense.setAction(itsCopySense);
		itsSetCopySense.setText(MenuBundle.getValue("POPUP_COPY_SENSE_PRIMER"));
		itsSetCopySense.setIcon(null);
		itsSetCopySense.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, InputEvent.CTRL_MASK
				| InputEvent.SHIFT_MASK));
		JMenuItem itsSetCopyAntiSense = (JMenuItem) menuElements[1];
		itsSetCopyAntiSense.setAction(itsCopyAntisense);
		itsSetCopyAntiSense.setText(MenuBundle.getValue("POPUP_COPY_ANTISENSE_PRIMER"));
		itsSetCopyAntiSense.setIcon(null);
		itsSetCopyAntiSense.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK
				| InputEvent.SHIFT_MASK));
	}

	protected void updateSYBRPrimerPanelsPopupMenu() {
		// The popup must hold at least two elements, the first two being JMenuItems; they are
		// rebound to copy sense and copy antisense.
		MenuElement[] subElements = itsSYBRPanel.getPopupenu().getSubElements();
		JMenuItem menuItem1 = (JMenuItem) subElements[0];
		// setAction overwrites the item's text and icon with the action's, so the text, icon and
		// accelerator are set after it.
		menuItem1.setAction(itsCopySense);
		menuItem1.setText(MenuBundle.getValue("POPUP_COPY_SENSE_PRIMER"));
		menuItem1.setIcon(null);
		// Shift+Ctrl+E copies the sense primer and Shift+Ctrl+A the antisense primer.
		menuItem1.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E,
				InputEvent.SHIFT_DOWN_MASK + InputEvent.CTRL_DOWN_MASK));
		JMenuItem menuItem = (JMenuItem) subElements[1];
		menuItem.setAction(itsCopyAntisense);
		menuItem.setText(MenuBundle.getValue("POPUP_COPY_ANTISENSE_PRIMER"));
		menuItem.setIcon(null);
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A,
				InputEvent.SHIFT_DOWN_MASK + InputEvent.CTRL_DOWN_MASK));
	}

	protected void setLayout() {
		JPanel pReportPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		pReportPanel.add(new JLabel(MenuBundle.getValue("ACCESSIONNUMBER_LABEL")));
		pReportPanel.add(itsAccnNumLabel);

		JPanel tabbedPaneHolderPanel = new JPanel();
		tabbedPaneHolderPanel.setLayout(new BoxLayout(tabbedPaneHolderPanel,BoxLayout.Y_AXIS));
		tabbedPaneHolderPanel.add(itsTabbedPane);


		// The oligo view is sized at six times its preferred width, with a zero minimum size. That
		// way the split pane's own minimum-size limits do not push the divider away from the
		// location set below.
		Dimension maxPaneDim = itsViewOligoPanel.getPreferredSize();

		// Make this pane much wider than its preferred size
		itsViewOligoPanel.setSize(6 * maxPaneDim.width, maxPaneDim.height);

		// Part of this trick is setting the minimum size to 0,0
		// This keeps the divider in the middle
		itsViewOligoPanel.setMinimumSize(new Dimension(0,0));

		aTopSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
			itsSeqInfoTabPane, itsViewOligoPanel);

		int divLocation;
		aTopSplitPane.setDividerSize(8);
		// Initial divider location
		divLocation = CommonUtils.getScreenSize2(.50, false);
		aTopSplitPane.setDividerLocation(divLocation);
		aTopSplitPane.setOneTouchExpandable(true);
		aTopSplitPane.setBorder(null);
		// Sixty percent of any extra width goes to the left sequence info tabs and forty to the
		// right pane.
		aTopSplitPane.setResizeWeight(.6);

		// Keep the view menu check icon in step with whether the sequence pane is collapsed
		itsViewOligoPanel.addComponentListener(new ComponentAdapter(){

			public void componentResized(ComponentEvent e) {
				// A width of zero or less means the right pane has been collapsed, for example by
				// the one-touch arrow. The View menu icon and isSeqPaneVisible follow that state.
				if (itsViewOligoPanel.getSize().width  <= 0){
					itsViewSeqMenuItem.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
					isSeqPaneVisible  = false;
				}else{
					itsViewSeqMenuItem.setIcon(new ImageIcon(itsImageLoader.getResource("images/Checked.gif")));
					isSeqPaneVisible  = true;
				}
			}
		 });

		itsSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, aTopSplitPane,
			tabbedPaneHolderPanel);
		itsSplitPane.setDividerSize(8);
		itsSplitPanePosition = CommonUtils.getScreenSize2(.30, true);
		itsSplitPane.setDividerLocation(itsSplitPanePosition);
		itsSplitPane.setOneTouchExpandable(true);
		itsSplitPane.setVisible(false);
		// A resize weight of 1.0 gives all extra height to the upper split, so the lower tabbed
		// pane keeps its height. The split pane starts hidden.
		itsSplitPane.setResizeWeight(1.0);

		ScrollableBar viewToolBar = new ScrollableBar(itsToolBar);
		getContentPane().add(itsSplitPane, BorderLayout.CENTER);
		getContentPane().add(viewToolBar, BorderLayout.NORTH);
		getContentPane().add(itsStatusBar, BorderLayout.SOUTH);
	}

	private void setButtonProperties(JButton b, String text, int mnemonic, Dimension dim) {
		b.setText(text);
		b.setMnemonic(mnemonic);
		b.setIcon(null);
	}

	private void updateMenuBar() {        
		// A fresh menu bar replaces any earlier one. The order of add calls below is the
		// left-to-right order of the menus.
		itsMenuBar = new JMenuBar();
		this.setJMenuBar(itsMenuBar);

		itsFileMenu = new PMenu(MenuBundle.getValue("FILE_MENU"));
		PMenu itsEditMenu = new PMenu(MenuBundle.getValue("EDIT_MENU"));
		PMenu itsViewMenu = new PMenu(MenuBundle.getValue("VIEW_MENU"));
		PMenu itsAnalyzeMenu = new PMenu(MenuBundle.getValue("ANALYZE_MENU"));
		PMenu itsToolsMenu = new PMenu(MenuBundle.getValue("TOOL_MENU"));
		PMenu itsOnlineMenu = new PMenu(MenuBundle.getValue("ONLINE_MENU"));

		// The help menu is built by createHelpMenu and filled by createHelp, unlike the other
		// menus, which are built here as PMenu.
		HelpMenu itsHelpMenu = createHelpMenu();

		itsFileMenu.setMnemonic(KeyEvent.VK_F);
		itsEditMenu.setMnemonic(KeyEvent.VK_E);
		itsViewMenu.setMnemonic(KeyEvent.VK_V);
		itsAnalyzeMenu.setMnemonic(KeyEvent.VK_A);
		itsToolsMenu.setMnemonic(KeyEvent.VK_T);
		itsOnlineMenu.setMnemonic(KeyEvent.VK_O);

		createFileMenu();
		createEditMenu(itsEditMenu);
		createViewMenu(itsViewMenu);
		createAnalyzeMenu(itsAnalyzeMenu);
		createToolsMenu(itsToolsMenu);
		createOnlineMenu(itsOnlineMenu);
		createHelp(itsHelpMenu);

		itsMenuBar.add(itsFileMenu);
		itsMenuBar.add(itsEditMenu);
		itsMenuBar.add(itsViewMenu);
		itsMenuBar.add(itsAnalyzeMenu);
		itsMenuBar.add(itsToolsMenu);
		itsMenuBar.add(itsOnlineMenu);
		itsMenuBar.add(itsHelpMenu);

		// The mode menu is created only after the standard menus are on the bar.
		createModeMenu();
	}

	public void showAboutBox()
	{
		// A wait cursor is shown while the About dialog is built. The default cursor comes back
		// once the constructor returns.
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		// Show the About dialog
		new AboutBox(this, BDMenuBundle.getValue("ABOUT_LBL") + PApplication.APP_NAME);
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	protected void sequenceTabChanged(ChangeEvent evt){
		JTabbedPane pane = (JTabbedPane) evt.getSource();
		if(pane.getSelectedIndex() == 0){
			itsSelectedSeqInfoFor = IAppParameters.GENERAL_DEFAULT_MODE;
			itsStatusBar.setSearchStatusBarLbl("");

			// The panel at position 0 of each holder tells which variant (SYBR, MethyLight or all)
			// is showing. The scroll position is copied from the search status panel to the
			// matching sequence view so both tabs show the same place. Tab 1 below copies it the
			// other way.
			if(itsTempSearchPanel.getComponent(0).equals(itsSYBRSearchStatusPanel)){
				if(itsTempSeqViewPanel.getComponent(0).equals(itsSYBRSeqViewPanel))
					 itsSYBRSeqViewPanel.setScrollValue(itsSYBRSearchStatusPanel.getScrollValue());
				else if(itsTempSeqViewPanel.getComponent(0).equals(itsMethyLightSeqViewPanel))
					itsMethyLightSeqViewPanel.setScrollValue(itsSYBRSearchStatusPanel.getScrollValue());
				else
				   itsAllSeqViewPanel.setScrollValue(itsSYBRSearchStatusPanel.getScrollValue());
			}
			else if(itsTempSearchPanel.getComponent(0).equals(itsMethyLightSearchStatusPanel)){
				 if(itsTempSeqViewPanel.getComponent(0).equals(itsSYBRSeqViewPanel))
					itsSYBRSeqViewPanel.setScrollValue(itsMethyLightSearchStatusPanel.getScrollValue());
				else if(itsTempSeqViewPanel.getComponent(0).equals(itsMethyLightSeqViewPanel))
					itsMethyLightSeqViewPanel.setScrollValue(itsMethyLightSearchStatusPanel.getScrollValue());
				else
					itsAllSeqViewPanel.setScrollValue(itsMethyLightSearchStatusPanel.getScrollValue());
			}
			else{
			   if(itsTempSeqViewPanel.getComponent(0).equals(itsSYBRSeqViewPanel))
					 itsSYBRSeqViewPanel.setScrollValue(itsAllSearchStatusPanel.getScrollValue());
				else if(itsTempSeqViewPanel.getComponent(0).equals(itsMethyLightSeqViewPanel))
					itsMethyLightSeqViewPanel.setScrollValue(itsAllSearchStatusPanel.getScrollValue());
				else
					itsAllSeqViewPanel.setScrollValue(itsAllSearchStatusPanel.getScrollValue());   
			}

			// Only needed when coming back from the multiplex set tab
			if (itsMuxTabSelectedStatus == true) {
				itsMuxTabSelectedStatus = false;
				aTopSplitPane.remove(itsMuxResultPanel);
				// Index 1 puts the panel back as the right-hand component of the horizontal split.
				aTopSplitPane.add(itsViewOligoPanel, 1);
				int divLocation = CommonUtils.getScreenSize2(.50, false);
				aTopSplitPane.setDividerLocation(divLocation);
				this.disableForMuxActions(true);
				updateTab(itsApp.getAppMode());

				// setRowSelectionInterval fails on an empty table, so the first row is selected
				// only when there is at least one.
				if (itsSearchStatusPanel.getTable().getRowCount() > 0)
					itsSearchStatusPanel.getTable().setRowSelectionInterval(0, 0);
			}
			// Update the tool bar and menus for multiplex mode
			if (itsApp.getAppMode() == IAppParameters.TAQMAN_MODE){
				updateToolBarForMux();
				updateMenuForMux();
			}
		}
		else if(pane.getSelectedIndex() == 1){
			itsSelectedSeqInfoFor = IAppParameters.GENERAL_DEFAULT_MODE;
			itsStatusBar.setSearchStatusBarLbl(MSGBundle.getValue("SEARCH_QLTY_STATUSBAR"));  
			if(itsTempSeqViewPanel.getComponent(0).equals(itsSYBRSeqViewPanel)){
				if(itsTempSearchPanel.getComponent(0).equals(itsSYBRSearchStatusPanel))
					itsSYBRSearchStatusPanel.setScrollValue(itsSYBRSeqViewPanel.getScrollValue());
				else if(itsTempSearchPanel.getComponent(0).equals(itsMethyLightSearchStatusPanel))
					itsMethyLightSearchStatusPanel.setScrollValue(itsSYBRSeqViewPanel.getScrollValue());
				else
					itsAllSearchStatusPanel.setScrollValue(itsSYBRSeqViewPanel.getScrollValue());
			}
			else if(itsTempSeqViewPanel.getComponent(0).equals(itsMethyLightSeqViewPanel)){
				if(itsTempSearchPanel.getComponent(0).equals(itsSYBRSearchStatusPanel))
				   itsSYBRSearchStatusPanel.setScrollValue(itsMethyLightSeqViewPanel.getScrollValue());
				else if(itsTempSearchPanel.getComponent(0).equals(itsMethyLightSearchStatusPanel))
					itsMethyLightSearchStatusPanel.setScrollValue(itsMethyLightSeqViewPanel.getScrollValue());
				else
				   itsAllSearchStatusPanel.setScrollValue(itsMethyLightSeqViewPanel.getScrollValue());
			}
			else{
			   if(itsTempSearchPanel.getComponent(0).equals(itsSYBRSearchStatusPanel))
					 itsSYBRSearchStatusPanel.setScrollValue(itsAllSeqViewPanel.getScrollValue());
				else if(itsTempSearchPanel.getComponent(0).equals(itsMethyLightSearchStatusPanel))
					itsMethyLightSearchStatusPanel.setScrollValue(itsAllSeqViewPanel.getScrollValue());
				else
					itsAllSearchStatusPanel.setScrollValue(itsAllSeqViewPanel.getScrollValue());   
			}                   

			// Only needed when coming back from the multiplex set tab
			if (itsMuxTabSelectedStatus == true) {
				itsMuxTabSelectedStatus = false;
				aTopSplitPane.remove(itsMuxResultPanel);
				aTopSplitPane.add(itsViewOligoPanel, 1);

				int divLocation = CommonUtils.getScreenSize2(.50, false);
				aTopSplitPane.setDividerLocation(divLocation);
				this.disableForMuxActions(true);
				updateTab(itsApp.getAppMode());
				if (itsSearchStatusPanel.getTable().getRowCount() > 0)
					itsSearchStatusPanel.getTable().setRowSelectionInterval(0, 0);
			}
			// Update the tool bar and menus for multiplex mode
			if (itsApp.getAppMode() == IAppParameters.TAQMAN_MODE){
				updateToolBarForMux();
				updateMenuForMux();
			}
		} 
			// 3rd Tab is being selected
		else if (pane.getSelectedIndex() == 2) {
			// Selecting the third tab swaps the right side of the top split from the oligo view to
			// the multiplex result panel. It also replaces every tab in the lower pane with the
			// multiplex set and BLAST tabs. Tabs 0 and 1 undo the swap only through the
			// itsMuxTabSelectedStatus flag.
			itsSelectedSeqInfoFor = IAppParameters.TAQMAN_MUX_MODE;
			aTopSplitPane.remove(itsViewOligoPanel);
			aTopSplitPane.add(itsMuxResultPanel, 1);
			itsMuxTaqManManager.loadGroupResults();
			int divLocation = CommonUtils.getScreenSize2(.50, false);
			aTopSplitPane.setDividerLocation(divLocation);
			itsMuxTabSelectedStatus = true;
			itsTabbedPane.removeAll();
			ImageIcon icon = new ImageIcon(itsImageLoader.getResource("images/Taqman_Standard_Set.gif"));
			itsTabbedPane.addTab(BDMenuBundle.getValue("MULTIPLEX_SET_TAB"), icon ,itsMuxOligoPanel);
			icon = new ImageIcon(itsImageLoader.getResource("images/Blast.gif"));
			itsTabbedPane.addTab(MenuBundle.getValue("BLAST_TAB"), icon ,itsMuxBlastPanel);

			this.disableForMuxActions(false);

			// Update the tool bar and menus for multiplex mode
			if (itsApp.getAppMode() == IAppParameters.TAQMAN_MODE){
				 updateToolBarForMux();
				updateMenuForMux();
				 // Create the multiplex popup menus
				 createMuxSetPopup();
				createMuxOligoPanelPopup();
			}


		}
	}

	/**
	* Update the File, Edit and View menus for MUX Mode.
	*/
	public void updateMenuForMux() {
	   // Menus are told apart by their localized titles, so a title change in MenuBundle must
	   // stay equal to the value tested here. Every element of the menu bar is cast to JMenu, so
	   // only menus may be added to it.
	   MenuElement subElements[] = itsMenuBar.getSubElements();
	   for(int ii = 0 ; ii < subElements.length ; ii++ ){
		   JMenu subMenu = (JMenu)subElements[ii];
		   if(subMenu.getText().equals(MenuBundle.getValue("FILE_MENU"))){
			Component comp[] = subMenu.getMenuComponents();
			for(int kk = 0 ; kk < comp.length ; kk++){
				if(!(comp[kk] instanceof PMenuItem))
					continue;
				PMenuItem menuitem = (PMenuItem)comp[kk];
				// Items are matched on the literal substring "Export" in their current text.
				// setAction replaces an item's text with the action's name, so a later call sees
				// the new text and still matches only if that name still contains "Export".
				if(menuitem.getText().indexOf("Export") != -1){
					// Tab index 2 of the sequence info tabs is the multiplex set tab, so the
					// multiplex variants of each action are bound only while it is selected.
					if(this.itsSeqInfoTabPane.getSelectedIndex() == GUIConstants.MUX_STATUS_TAB){
						// Two Export items in a row are read as a pair: the second of the pair
						// gets the sequence-view export action. The first is only rebound when
						// the component before it is not a PMenuItem, such as a separator. An
						// Export item after any other PMenuItem is left untouched.
						if(comp[kk-1] instanceof PMenuItem){
							PMenuItem menu = (PMenuItem)comp[kk-1];
							if(menu.getText().indexOf("Export") != -1){
								menuitem.setAction(itsTaqManMuxExportSeqViewAction);
								setMenuItemProps(menuitem, KeyEvent.VK_S, KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.SHIFT_DOWN_MASK + InputEvent.CTRL_DOWN_MASK));
							} 

						}else{
							menuitem.setAction(itsTaqManMuxExportAction);
							setMenuItemProps(menuitem, KeyEvent.VK_E, KeyStroke.getKeyStroke(KeyEvent.VK_E, InputEvent.CTRL_DOWN_MASK + InputEvent.ALT_DOWN_MASK));								

						}

					}else{
						if(comp[kk-1] instanceof PMenuItem){
							PMenuItem menu = (PMenuItem)comp[kk-1];
							if(menu.getText().indexOf("Export") != -1){
								  menuitem.setAction(itsTaqManExportSeqViewAction);
								setMenuItemProps(menuitem, KeyEvent.VK_S, KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.SHIFT_DOWN_MASK + InputEvent.CTRL_DOWN_MASK));

						  }
						}else{
							menuitem.setAction(itsTaqManExportAction);
							setMenuItemProps(menuitem, KeyEvent.VK_U, KeyStroke.getKeyStroke(KeyEvent.VK_U, InputEvent.CTRL_DOWN_MASK + InputEvent.ALT_DOWN_MASK));
						}
					}
				} 
				// Both branches use the same Ctrl+Alt+G accelerator, so the shortcut stays fixed
				// while the action behind it swaps with the tab.
				if(menuitem.getText().indexOf(BDMenuBundle.getValue("REPORT_PREFERENCES")) != -1){
					if(this.itsSeqInfoTabPane.getSelectedIndex() == GUIConstants.MUX_STATUS_TAB){
						menuitem.setAction(itsMUXSetPrintPreferenceAction);
						setMenuItemProps(menuitem, KeyEvent.VK_G, KeyStroke.getKeyStroke(KeyEvent.VK_G, InputEvent.CTRL_DOWN_MASK + InputEvent.ALT_DOWN_MASK));
					}else{
						menuitem.setAction(itsTaqManPrintPreferencesAction);
						setMenuItemProps(menuitem, KeyEvent.VK_G, KeyStroke.getKeyStroke(KeyEvent.VK_G, InputEvent.CTRL_DOWN_MASK + InputEvent.ALT_DOWN_MASK));
					}
				}

			}

		}

		  // The Edit and View menus are emptied and rebuilt from scratch rather than patched.
		  // Anything added to them elsewhere is lost on each call.
		  if(subMenu.getText().equals(MenuBundle.getValue("EDIT_MENU"))){
			   PMenu menu1 = (PMenu)subElements[ii];
			   menu1.removeAll();
			   createEditMenu(menu1);

		  }
		  if(subMenu.getText().equals(MenuBundle.getValue("VIEW_MENU"))){
			   PMenu menu1 = (PMenu)subElements[ii];
			   menu1.removeAll();
			   createViewMenu(menu1);

		  }

	   }
	}

	/**
	 * Update the tool bar for MUX Mode.
	 */
	public void updateToolBarForMux(){
		Component[] components = itsToolBar.getComponents();
		for(int ii=0;ii<components.length;ii++){
			// Only JButtons are rebound; separators and other toolbar components are skipped.
			if(!(components[ii] instanceof JButton)){
		continue;
			}            
			JButton button = (JButton)(components[ii]);

			String actionCommmand = button.getActionCommand();

			if(actionCommmand != null && actionCommmand.equals("Export")){           
				// setAction also resets the button's action command from the action. The command
				// is written back straight after so the next call can still find this button by
				// "Export", "ExportSeqView", "Delete" or "TAQMANGENERATEREPORT".
				if(this.itsSeqInfoTabPane.getSelectedIndex() == GUIConstants.MUX_STATUS_TAB){
					button.setAction(itsTaqManMuxExportAction);
					button.setActionCommand("Export");
					setToolbarBtnProp(button, itsStatusBarListener, MSGBundle.getValue("TOOLTIP_TAQMAN_MUX_EXPORT"));
				 }else{
					 button.setAction(itsTaqManExportAction);
					 button.setActionCommand("Export");
					 setToolbarBtnProp(button, itsStatusBarListener,  MSGBundle.getValue("TOOLTIP_TAQMAN_EXPORT"));                         
				 }

			}
			if(actionCommmand != null && actionCommmand.equals("ExportSeqView")){           
					if(this.itsSeqInfoTabPane.getSelectedIndex() == GUIConstants.MUX_STATUS_TAB){
						 button.setAction(itsTaqManMuxExportSeqViewAction);
						 button.setActionCommand("ExportSeqView");
						 setToolbarBtnProp(button, itsStatusBarListener, MSGBundle.getValue("TOOLTIP_TAQMAN_MUX_EXPORT_SEQVIEW"));
					 }else{
						 button.setAction(itsTaqManExportSeqViewAction);
						 button.setActionCommand("ExportSeqView");
						 setToolbarBtnProp(button, itsStatusBarListener, MSGBundle.getValue("TOOLTIP_TAQMAN_EXPORT"));                         
					 }


			 }
			  if (actionCommmand != null && actionCommmand.equals("Delete")) {
				if (this.itsSeqInfoTabPane.getSelectedIndex() == GUIConstants.MUX_STATUS_TAB) {
					button.setAction(itsDeleteSetAction);
					button.setActionCommand("Delete");
					setToolbarBtnProp(button, itsStatusBarListener, MSGBundle.getValue("TOOLTIP_SET_DELETE"));
				} else {
					button.setAction(itsDeleteSequenceAction);
					button.setActionCommand("Delete");
					setToolbarBtnProp(button, itsStatusBarListener, MSGBundle.getValue("TOOLTIP_EDIT_DELETE"));
				}
			}
			if(actionCommmand != null && actionCommmand.equals("TAQMANGENERATEREPORT")){           
				 if(this.itsSeqInfoTabPane.getSelectedIndex() == GUIConstants.MUX_STATUS_TAB){
						 button.setAction(itsMUXSetPrintPreferenceAction);
						 button.setActionCommand("TAQMANGENERATEREPORT");
						 setToolbarBtnProp(button, itsStatusBarListener,MSGBundle.getValue("TOOLTIP_GENERATEREPORT"));
					 }else{
						 button.setAction(itsTaqManPrintPreferencesAction);
						 button.setActionCommand("TAQMANGENERATEREPORT");
						 setToolbarBtnProp(button, itsStatusBarListener, MSGBundle.getValue("TOOLTIP_GENERATEREPORT"));                         
					 }
			 }



		}

	}

	//Mux Set Methods

	/**
	 * This method will set all the mux table actions
	 */
	public void setMuxActions() 
	{
		// These SNP and alternate-design controls are cleared on every call, before any branch
		// runs. None of the branches below turns them back on, so they stay off while the MUX
		// table drives the actions.
		itsFeatureManager.getOverLookSnpBtn().setBorderPainted(false);
		itsAddSNPAction.setEnabled(false);
		itsDeleteSNPAction.setEnabled(false);
		itsOverLookSnpAction.setEnabled(false);
		itsAltPrimerAction.setEnabled(false);
		itsAltTaqManAction.setEnabled(false);
		// The group info list is the source of truth for whether a MUX set is selected. An empty
		// list takes the else branch, which turns off every set-level action.
		if (getMuxSelectedGroupInfo().size() > 0) 
		{
			  // Column 1 of the status table holds the search status string. This read needs a
			  // selected row in itsMuxStatusTbl whenever the group info list is non-empty, because
			  // getSelectedRow gives -1 with no selection and getValueAt is then called with that
			  // index.
			  String searchStatus = (String) itsMuxStatusTbl.getModel().getValueAt(itsMuxStatusTbl.getSelectedRow(), 1);
			  // A set whose status equals SEARCH_STATUS[NOT_FOUND] can still be deleted, exported and
			  // searched again. Blast, alternate TaqMan, multiplexing and print preference stay
			  // off for it.
			  if (searchStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])) 
			  {
				itsPPairBlastAction.setEnabled(false);
				itsAmpliconBlastAction.setEnabled(false);
				itsTaqManProbeBlastAction.setEnabled(false);
				itsAltTaqManMuxSetAction.setEnabled(false);

				itsDeleteSetAction.setEnabled(true);
				itsTaqManMuxExportAction.setEnabled(true);
				itsTaqManMuxExportSeqViewAction.setEnabled(true);
				itsMultiplexingAction.setEnabled(false);
				itsMultiplexTaqAction.setEnabled(false);
				itsMuxTaqManSearchAction.setEnabled(true);
				itsMuxTaqManSearchActionFromMenuBar.setEnabled(true);
				itsMuxLNATaqManSearchAction.setEnabled(true);


				itsOverLookSnpAction.setEnabled(false);
				itsMUXSetPrintPreferenceAction.setEnabled(false);
			  } 
			  else 
			  {
				itsPPairBlastAction.setEnabled(true);
				itsAmpliconBlastAction.setEnabled(true);
				itsTaqManProbeBlastAction.setEnabled(true);
				itsAltTaqManMuxSetAction.setEnabled(true);

				itsDeleteSetAction.setEnabled(true);
				itsTaqManMuxExportAction.setEnabled(true);
				itsTaqManMuxExportSeqViewAction.setEnabled(true);

				itsMultiplexingAction.setEnabled(true);
				itsMultiplexTaqAction.setEnabled(true);
				itsMuxTaqManSearchAction.setEnabled(true);
				itsMuxTaqManSearchActionFromMenuBar.setEnabled(true);
				itsMuxLNATaqManSearchAction.setEnabled(true);

				itsOverLookSnpAction.setEnabled(false);
				itsMUXSetPrintPreferenceAction.setEnabled(true);
			  }
		} 
		else 
		{
			itsPPairBlastAction.setEnabled(false);
			itsAmpliconBlastAction.setEnabled(false);
			itsTaqManProbeBlastAction.setEnabled(false);

			itsDeleteSetAction.setEnabled(false);
			itsTaqManMuxExportAction.setEnabled(false);
			itsTaqManMuxExportSeqViewAction.setEnabled(false);
			itsAltTaqManMuxSetAction.setEnabled(false);
			itsMultiplexingAction.setEnabled(false);
			itsMultiplexTaqAction.setEnabled(false);
			itsMuxTaqManSearchAction.setEnabled(false);
			 itsMuxTaqManSearchActionFromMenuBar.setEnabled(false);
			itsMuxLNATaqManSearchAction.setEnabled(false);

			itsOverLookSnpAction.setEnabled(false);
			itsMUXSetPrintPreferenceAction.setEnabled(false);
		}
	}

	/**
	 * Sets the per-sequence actions to the given flag, then works out the MUX-set actions from the
	 * selected tab and set. The later steps overwrite some of the earlier ones, so statement order
	 * matters. Tab indexes follow createSeqViewLayout: 0 is the sequence view, 1 is search status
	 * and 2 is the multiplex tab.
	 */
	public void disableForMuxActions(boolean enabled) 
	{
		// On the multiplex tab the Blast detail and cross-homology actions are always switched
		// off, whatever the enabled flag is.
		if (itsSeqInfoTabPane.getSelectedIndex() == GUIConstants.MUX_STATUS_TAB) 
		{
			itsBlastDetailPrimer.setEnabled(false);
			itsBlastDetailAmplicon.setEnabled(false);
			itsBlastDetailTaqManProbe.setEnabled(false);
			itsBlastDetailSequence.setEnabled(false);
			itsCrossHomologyAction.setEnabled(false);
		}

		boolean sequenceRowSelected = true;

		// On the sequence and search-status tabs, a row must be both present and selected. On
		// other tabs, any row in the sequence table counts.
		if ((itsSeqInfoTabPane.getSelectedIndex() == GUIConstants.SEQ_VIEW_TAB) || (itsSeqInfoTabPane.getSelectedIndex() == GUIConstants.SEARCH_STATUS_TAB)) 
		{
			sequenceRowSelected = ((this.itsSeqViewPanel.getTable()).getRowCount() > 0) && ((this.itsSeqViewPanel.getTable()).getSelectedRowCount() > 0);
		} 
		else 
		{
			sequenceRowSelected = ((this.itsSeqViewPanel.getTable()).getRowCount() > 0);
		}

		// With no usable sequence row, only the MUX and Blast actions are turned off. The
		// per-sequence actions keep whatever state they had before.
		if (sequenceRowSelected) 
		{
			itsDeleteSequenceAction.setEnabled(enabled);
			itsStrandAction.setEnabled(enabled);
			itsBaseGroupAction.setEnabled(enabled);
			itsAddSNPAction.setEnabled(enabled);
			itsDeleteSNPAction.setEnabled(enabled);
			itsFeatureManager.getOverLookSnpBtn().setBorderPainted(enabled);
			itsOverLookSnpAction.setEnabled(enabled);

			//TaqMan
			itsTaqManSearchAction.setEnabled(enabled);

			itsTaqManSearchActionFromMenuBar.setEnabled(enabled);
			itsLNATaqManSearchAction.setEnabled(enabled);
			itsManualTaqManAction.setEnabled(enabled);
			itsManualTaqManActionFromMenuBar.setEnabled(enabled);
			itsManualLNATaqManAction.setEnabled(enabled);
			itsTempSecStructSearchAction.setEnabled(enabled);

			this.itsFindAction.setEnabled(enabled);

			itsViewSeqAction.setEnabled(enabled);

			itsViewSeqMenuItem.setEnabled(enabled);
			itsViewHomologyMenuItem.setEnabled(enabled);
			itsViewTemplateMenuItem.setEnabled(enabled);
			itsAdvanceBlastAction.setEnabled(enabled);

			itsTaqManExportAction.setEnabled(enabled);
			itsTaqManExportSeqViewAction.setEnabled(enabled);

			// The OverLook SNP button's selected state follows the flag as well as its border (see
			// above). Passing false both unchecks it and hides its border.
			itsFeatureManager.getOverLookSnpBtn().setSelected(enabled);

			itsSelectAllAction.setEnabled(enabled);
			itsSaveSeqAction.setEnabled(enabled);
			itsAltPrimerAction.setEnabled(enabled);
			itsAltTaqManAction.setEnabled(enabled);

			// The list is read once and reused below, so every branch sees the same size.
			List muxSelectedGroupInfo = getMuxSelectedGroupInfo();
			if (muxSelectedGroupInfo.size() == 0) 
			{
				itsPPairBlastAction.setEnabled(false);
				itsAmpliconBlastAction.setEnabled(false);
				itsTaqManProbeBlastAction.setEnabled(false);
				itsMUXSetPrintPreferenceAction.setEnabled(false);
			}
			// The status lookup inside this branch has the same precondition as in setMuxActions:
			// a row must be selected in itsMuxStatusTbl.
			if (itsSeqInfoTabPane.getSelectedIndex() == GUIConstants.MUX_STATUS_TAB && muxSelectedGroupInfo.size() > 0)
			{
					itsDeleteSetAction.setEnabled(true);
					itsTaqManMuxExportAction.setEnabled(true);
					itsTaqManMuxExportSeqViewAction.setEnabled(true); 
					itsMuxTaqManSearchAction.setEnabled(true);
					itsMuxTaqManSearchActionFromMenuBar.setEnabled(true);
					itsMuxLNATaqManSearchAction.setEnabled(true);

					String searchStatus = (String) itsMuxStatusTbl.getModel().getValueAt(itsMuxStatusTbl.getSelectedRow(), 1);
				  // This branch also disables the copy and all-structure actions. The else branch
				  // re-enables only the copy actions and leaves the two all-structure actions
				  // unchanged.
				  if (searchStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])) 
				  {
					itsAltTaqManMuxSetAction.setEnabled(false);
					itsMultiplexingAction.setEnabled(false);
					itsMultiplexTaqAction.setEnabled(false);
					itsMUXSetPrintPreferenceAction.setEnabled(false);

					itsPPairBlastAction.setEnabled(false);
					itsAmpliconBlastAction.setEnabled(false);
					itsTaqManProbeBlastAction.setEnabled(false);
					itsTaqManMuxProbeCopyAction.setEnabled(false);
					itsTaqManMuxSenPrimerCopyAction.setEnabled(false);
					itsTaqManMuxAntiPrimerCopyAction.setEnabled(false);
					itsTaqManMuxCopyAllAction.setEnabled(false);
					itsTaqManMuxPrimerAllStructAction.setEnabled(false);
					itsTaqManMuxProbeAllStructAction.setEnabled(false);
					}
				  else
					{
					itsAltTaqManMuxSetAction.setEnabled(true);
					itsMultiplexingAction.setEnabled(true);
					itsMultiplexTaqAction.setEnabled(true);
					itsMUXSetPrintPreferenceAction.setEnabled(true);

					itsPPairBlastAction.setEnabled(true);
					itsAmpliconBlastAction.setEnabled(true);
					itsTaqManProbeBlastAction.setEnabled(true);

					itsTaqManMuxProbeCopyAction.setEnabled(true);
					itsTaqManMuxSenPrimerCopyAction.setEnabled(true);
					itsTaqManMuxAntiPrimerCopyAction.setEnabled(true);
					itsTaqManMuxCopyAllAction.setEnabled(true);
					}
			}
			else
			{
				itsDeleteSetAction.setEnabled(false);
				itsTaqManMuxExportAction.setEnabled(false);
				itsTaqManMuxExportSeqViewAction.setEnabled(false); 
				itsAltTaqManMuxSetAction.setEnabled(false);
				itsMuxTaqManSearchAction.setEnabled(false);
				itsMultiplexingAction.setEnabled(false);

				// Only on the multiplex tab does an empty set selection also turn off the menu-bar
				// and LNA MUX searches. On other tabs multiplex TaqMan stays available.
				if (muxSelectedGroupInfo.size() == 0 && itsSeqInfoTabPane.getSelectedIndex() == GUIConstants.MUX_STATUS_TAB) 
				{
					itsMultiplexingAction.setEnabled(false);
					itsMultiplexTaqAction.setEnabled(false);
					itsMuxTaqManSearchAction.setEnabled(false);
					itsMUXSetPrintPreferenceAction.setEnabled(false);
					itsMuxTaqManSearchActionFromMenuBar.setEnabled(false);
					itsMuxLNATaqManSearchAction.setEnabled(false);
				 } 
				 else 
				 {
					 itsMultiplexTaqAction.setEnabled(true);
					 // Selecting more than one search-status row enables multiplexing. It also
					 // overrides the manual TaqMan, advanced Blast and temperature structure
					 // actions that were set from the flag above, so these lines must stay after
					 // them.
					 if (itsSearchStatusTbl.getSelectedRowCount() > 1)
					 {
						 itsMultiplexingAction.setEnabled(true);
						 itsMuxTaqManSearchAction.setEnabled(true);
						 itsManualTaqManAction.setEnabled(false);
						 itsAdvanceBlastAction.setEnabled(false);
						 itsTempSecStructSearchAction.setEnabled(false);
					 }
				 }
			}

		} 
		else 
		{
			itsMultiplexingAction.setEnabled(false);
			itsMultiplexTaqAction.setEnabled(false);
			itsMuxTaqManSearchAction.setEnabled(false);
			itsMuxTaqManSearchActionFromMenuBar.setEnabled(false);
			itsMuxLNATaqManSearchAction.setEnabled(false);
			itsPPairBlastAction.setEnabled(false);
			itsAmpliconBlastAction.setEnabled(false);
			itsTaqManProbeBlastAction.setEnabled(false);
			itsAltTaqManMuxSetAction.setEnabled(false);
		}

	}

	/**
	 * Builds the three sequence tabs. Their order fixes the tab indexes that disableForMuxActions
	 * tests.
	 */
	protected void createSeqViewLayout()
	{
		itsTempSearchPanel = new JPanel();
		itsTempSearchPanel.setLayout(new BorderLayout());
		// These adds pass no constraint, so BorderLayout puts each one in CENTER. CENTER holds a
		// single component, so only the last panel added in each group is laid out.
		itsTempSearchPanel.add(itsSYBRSearchStatusPanel);
		itsTempSearchPanel.add(itsMethyLightSearchStatusPanel);
		itsTempSearchPanel.add(itsAllSearchStatusPanel);

		itsTempSeqViewPanel = new JPanel();
		itsTempSeqViewPanel.setLayout(new BorderLayout());
		itsTempSeqViewPanel.add(itsSYBRSeqViewPanel);
		itsTempSeqViewPanel.add(itsAllSeqViewPanel);
		itsTempSeqViewPanel.add(itsMethyLightSeqViewPanel);

		// The tabs are added in this order to give index 0 sequence view, 1 search status and 2
		// multiplex.
		itsSeqInfoTabPane.add(MenuBundle.getValue("SEQ_VIEW_TAB"), itsTempSeqViewPanel);
		itsSeqInfoTabPane.add(MenuBundle.getValue("SEARCH_STATUS_TAB"), this.itsTempSearchPanel);
		itsSeqInfoTabPane.add(MenuBundle.getValue("MULT_TAB"), this.itsMuxPanel);

		// Listeners are attached only after the tabs exist, so building the tabs does not fire
		// tab-change handling.
		itsTabbedPane.addChangeListener(new ResultTabChangeListener());
		itsSeqInfoTabPane.addChangeListener(new SequenceTabChangeListener());

		// All three search-status panels share the sequence view's popup menu instance, so a
		// change to that menu shows up in every panel.
		JPopupMenu popup = itsSeqViewPanel.getPopupenu();

		itsSYBRSearchStatusPanel.setPopupenu(popup);

		itsMethyLightSearchStatusPanel.setPopupenu(popup);

		itsAllSearchStatusPanel.setPopupenu(popup);

	}

	/**
	 * Sends sequence-tab changes to sequenceTabChanged on this frame.
	 */
	private class SequenceTabChangeListener implements ChangeListener
	{
		public void stateChanged (ChangeEvent event)
		{
			sequenceTabChanged (event);
		}
	}

	/**
	 * Builds the Help menu with an online tutorial entry whose page depends on the platform. It
	 * returns null if building fails, for example when a URL is malformed, so callers must handle
	 * null.
	 */
	public HelpMenu createHelpMenu()
	{
		try
		{
			String gifPath = "images/play_tour.gif";
			 String tourLabel = "Online Tutorial...";

		  URL tourURL = new URL ("http://www.vendor.example/molecular_beacons/tourbd/tourbd_win.html");

		  // An OS_NAME value of 1 selects the alternate tutorial page. Every other value keeps the
		  // first one.
		  if (Application.OS_NAME == 1)
		  {
			  tourURL = new URL ("http://www.vendor.example/molecular_beacons/tourbd/tourbd_mac.html");
		  }
		  HelpMenu helpMenu = new HelpMenu (this, MenuBundle.getValue("HELP_MENU"), true, tourURL, gifPath, true, tourLabel);

		  return helpMenu;

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * This method will load the search results into their corresponding tables
	 */
	public void loadSelectedSetResults()
	{
		 // Fills the MUX result, oligo and Blast panels from the first selected group. An empty
		 // selection clears those tables and their labels instead.
		 List muxSelectedGroupInfo = getMuxSelectedGroupInfo();
		if(muxSelectedGroupInfo.size() > 0)
		{  
			// The set results are loaded before the Blast results and the detail results. The set
			// names are taken from element 0, the same group the managers work on.
			itsMuxTaqManManager.loadSetResults();
			itsMuxOligoPanel.setSetName(((SelectedMuxGroupInfo)getMuxSelectedGroupInfo().get(0)).getGroupName());
			itsMuxBlastPanel.setSetName(((SelectedMuxGroupInfo)getMuxSelectedGroupInfo().get(0)).getGroupName());


			itsMuxBlastManager.loadResults();
			itsMuxTaqManManager.loadMuxSetDetailResults();
		}
		// The size is checked on the same list as above, so exactly one of the two branches runs.
		if(muxSelectedGroupInfo.size() == 0)
		{
		   ((PDefaultTableModel)itsMuxResultPanel.getTable().getModel()).deleteAllRows();
		   ((PDefaultTableModel)itsMuxOligoPanel.getTable().getModel()).deleteAllRows();
		   itsMuxOligoPanel.setStatusMsg("");
		   itsMuxOligoPanel.setSetName("");

		   ((PDefaultTableModel)itsMuxBlastPanel.getTable().getModel()).deleteAllRows();
		   itsMuxBlastPanel.setSetName("");

		}
	}

	/**
	 * Draws the details of the selected sub status row 
	 */
	public void loadSelectedSetDetailResults()
	{
		// Does nothing when the sub-status table is empty. Otherwise it refreshes the error
		// status, then the linked search and sequence rows. A group must be selected here, because
		// element 0 of the list is read.
		if(itsMuxResultPanel.getTable().getRowCount() > 0)
		{
			itsMuxResultPanel.getTable().getSelectedRow();
			((SelectedMuxGroupInfo)getMuxSelectedGroupInfo().get(0)).getGroupStatusSearchType();

			itsMuxTaqManManager.showErrorStatus();
			// update the search and sequence panels
			itsMuxTaqManManager.updateSelectedSeqRow();
		}
	}

	/**
	 * Selects the sequence strand tab and the assay rows that match
	 * the selected MethyLight result.
	 *
	 */
	public void loadSelectedSeqStrandTabContents() {
		//if the selected tabpane is MethyLight panel
		if(itsTabbedPane.getComponentAt(0) instanceof MethyLightAssayTabbedPanel) {
			//if methyLight results search has succeeded for atleast one sequence
			if(itsMethyLightResultsPanel.getTable().getRowCount() > 0){
				int selectedRow=itsMethyLightResultsPanel.getTable().getSelectedRow();
				if (selectedRow == -1) {
					return;
				}
				// Column 3 of the MethyLight results table holds the strand type as text; a
				// non-numeric value throws NumberFormatException out of this method.
				int strandType=Integer.parseInt(itsMethyLightResultsPanel.getTable().getModel().getValueAt(selectedRow,3).toString());
				((MethyLightAssayTabbedPanel)itsTabbedPane.getComponentAt(0)).getMethyLightAssayTabbedPanel();
				if(itsTabbedPane.getSelectedIndex()==3){
					JTabbedPane it=((ViewOligoMethylightPanel)itsTabbedPane.getComponentAt(3)).getSeqTabPane();
					// Strand types come in pairs across three sequence tabs: 2/3 pick sequence
					// tab 0, 22/33 tab 1, 222/333 tab 2. The smaller of each pair selects inner
					// tab 0 and the larger inner tab 1. Any other number leaves both tab panes
					// unchanged.
					if(strandType==IAppParameters.ME_SENSE_STRAND || strandType==IAppParameters.ME_ANTI_SENSE_STRAND){
						((ViewOligoMethylightPanel)itsTabbedPane.getComponentAt(3)).getSeqTabPane().setSelectedIndex(0);
						// This assumes each sequence tab is a JPanel whose first child is the
						// inner JTabbedPane; a different layout fails with ClassCastException.
						JTabbedPane itSeqTab=(JTabbedPane)((JPanel)it.getComponentAt(0)).getComponent(0);
						if(strandType==IAppParameters.ME_SENSE_STRAND){
							itSeqTab.setSelectedIndex(0);
						} else {
							itSeqTab.setSelectedIndex(1);
						}
					} else if(strandType==IAppParameters.UM_SENSE_STRAND || strandType==IAppParameters.UM_ANTI_SENSE_STRAND){
						((ViewOligoMethylightPanel)itsTabbedPane.getComponentAt(3)).getSeqTabPane().setSelectedIndex(1);
						JTabbedPane itSeqTab=(JTabbedPane)((JPanel)it.getComponentAt(1)).getComponent(0);
						if(strandType==IAppParameters.UM_SENSE_STRAND){
							itSeqTab.setSelectedIndex(0);
						} else {
							itSeqTab.setSelectedIndex(1);
						}
					} else if(strandType==IAppParameters.UT_SENSE_STRAND || strandType==IAppParameters.UT_ANTI_SENSE_STRAND){
						((ViewOligoMethylightPanel)itsTabbedPane.getComponentAt(3)).getSeqTabPane().setSelectedIndex(2);
						JTabbedPane itSeqTab=(JTabbedPane)((JPanel)it.getComponentAt(2)).getComponent(0);
						if(strandType==IAppParameters.UT_SENSE_STRAND){
							itSeqTab.setSelectedIndex(0);
						} else {
							itSeqTab.setSelectedIndex(1);
						}
					}
					((ViewOligoMethylightPanel)itsTabbedPane.getComponentAt(3)).setSelectedTab(strandType);
				}
				AssayPanel it1=null;
				int selTabIndex=-1;
				Rectangle rect2=new Rectangle(59,0,58,15);
				Rectangle rect3=new Rectangle(59,0,58,15);
				TableModel tblModel=null;
				TableModel tbProbeModel=null;
				int rowCount=0;
				 // The assay tables are only scrolled when the assay tab (index 0) is showing.
				 // When index 3 is selected, only the sequence view above is updated.
				 if(itsTabbedPane.getSelectedIndex()==0){
					 // Assays 2, 22 and 222 belong to the first assay sub-tab (index 0), and 3, 33
					 // and 333 to the second (index 1), mirroring the inner tab choice above.
					 if(strandType==IAppParameters.ME_SENSE_STRAND || strandType==IAppParameters.UM_SENSE_STRAND || strandType==IAppParameters.UT_SENSE_STRAND){
						 ((MethyLightAssayTabbedPanel)itsTabbedPane.getComponentAt(0)).getMethyLightAssayTabbedPanel().setSelectedIndex(0);
						 it1=((MethyLightAssayTabbedPanel)itsTabbedPane.getComponentAt(0)).getMethyLightAssayPanel();
						 tblModel=it1.getPrimerPanel().getTable().getModel();
						 rowCount=it1.getPrimerPanel().getTable().getRowCount();
						 tbProbeModel=it1.getProbePanel().getTable().getModel();
						 int probeRowCount= it1.getProbePanel().getTable().getRowCount();
						 //if atleast 1 primer found in the primers list
						 if (DBModuleFactory.getCpGIslandModuleInstance().getMethyLightAssaySearchStatusCount(((SelectedSeqInfo) getSelectedSeqInfo().get(0)).getSeqNo(),0) > 0) {
							 for(int t=0;t<rowCount;t++){
								 it1.getPrimerPanel().getTable().clearSelection();
								 // Column 15 of the primer and probe tables holds the strand type
								 // as an Integer. Any other type there throws ClassCastException.
								 if(((Integer)tblModel.getValueAt(t,15)).intValue()==strandType){
									 it1.getPrimerPanel().getTable().setRowSelectionInterval(t,t);
									 break;
								 }
							 }
							 // If no row matched, getSelectedRow returns -1, so the rectangle
							 // below gets a negative y and height. For example, with rect3's maxY
							 // of 15 and row 4, y is 60 and the height is 60.
							 int tempselRow=it1.getPrimerPanel().getTable().getSelectedRow();
							 if(tempselRow!=0){
								 rect2 = new Rectangle(59, (int)rect3.getMaxY()*tempselRow, 58, (int)rect3.getMaxY()*tempselRow);
							 } else {
								  // This branch is reached only when the row is 0, so y is always
								  // 0 here.
								  rect2 = new Rectangle(59, 80 * tempselRow, 58, 15);
							 }
							  it1.getPrimerPanel().getTable().scrollRectToVisible(rect2);
						 }

						 if( it1.getProbePanel().getTable().getRowCount()> 0){
							   for(int t=0;t<probeRowCount;t++){
								 it1.getProbePanel().getTable().clearSelection();
								 if(((Integer)tbProbeModel.getValueAt(t,15)).intValue()==strandType){
									  it1.getProbePanel().getTable().setRowSelectionInterval(t,t);
									 break;
								 }
							 }
							  int tempselRow=it1.getProbePanel().getTable().getSelectedRow();
							  if(tempselRow!=0)
							  {
								  // For probe rows a fixed 80-pixel step is used instead of 15.
								  // Row 2 gives y 160 and height 102.
								  rect2 = new Rectangle(59, 80 * tempselRow, 58, 80 * tempselRow - 58);
							  } else{
								  rect2 = new Rectangle(59, 80 * tempselRow, 58, 15);
							  }
							it1.getProbePanel().getTable().scrollRectToVisible(rect2);

						 }
						it1.setStatus(DBModuleFactory.getCpGIslandModuleInstance().getMethyLightAssayErrorStatus(((SelectedSeqInfo) getSelectedSeqInfo().get(0)).getSeqNo(), strandType));
					 } else if(strandType==IAppParameters.ME_ANTI_SENSE_STRAND||strandType==IAppParameters.UM_ANTI_SENSE_STRAND||strandType==IAppParameters.UT_ANTI_SENSE_STRAND) {
						  ((MethyLightAssayTabbedPanel)itsTabbedPane.getComponentAt(0)).getMethyLightAssayTabbedPanel().setSelectedIndex(1);
						 it1=((MethyLightAssayTabbedPanel)itsTabbedPane.getComponentAt(0)).getMethyLightAssayPanel();
						 tblModel=it1.getPrimerPanel().getTable().getModel();
						 rowCount=it1.getPrimerPanel().getTable().getRowCount();
						  tbProbeModel=it1.getProbePanel().getTable().getModel();
						 int probeRowCount=it1.getProbePanel().getTable().getRowCount();
						 //if atleast 1 primer found in the primers list
						 if(DBModuleFactory.getCpGIslandModuleInstance().getMethyLightAssaySearchStatusCount(((SelectedSeqInfo)getSelectedSeqInfo().get(0)).getSeqNo(),1)> 0){
							 // Unlike the first branch, selection is cleared once before the loop
							 // rather than on every row. Either way, only the first matching row
							 // stays selected.
							 it1.getPrimerPanel().getTable().clearSelection();
								for(int t=0;t<rowCount;t++){
								if(((Integer)tblModel.getValueAt(t,15)).intValue()==strandType){
									it1.getPrimerPanel().getTable().setRowSelectionInterval(t,t);
									break;
								}
						   }
							int tempselRow=it1.getPrimerPanel().getTable().getSelectedRow();
							 if(tempselRow!=0){
							   rect2 = new Rectangle(59, (int)rect3.getMaxY()*tempselRow, 58, (int)rect3.getMaxY()*tempselRow);
						   } else {
								 rect2 = new Rectangle(59, 80 * tempselRow, 58, 15);
						   }
							it1.getPrimerPanel().getTable().scrollRectToVisible(rect2);
						 }
						 //if atleast 1 probe found in the prbes list
						 if( it1.getProbePanel().getTable().getRowCount()> 0){
							it1.getProbePanel().getTable().clearSelection();
							for(int t=0;t<probeRowCount;t++){
								if(((Integer)tbProbeModel.getValueAt(t,15)).intValue()==strandType){
									it1.getProbePanel().getTable().setRowSelectionInterval(t,t);
									break;
								}
						   }
							int tempselRow=it1.getProbePanel().getTable().getSelectedRow();
							if(tempselRow!=0){
							   rect2 = new Rectangle(59, 80 * tempselRow, 58, 80 * tempselRow - 58);
						   } else{
								 rect2 = new Rectangle(59, 80 * tempselRow, 58, 15);
						   }
							it1.getProbePanel().getTable().scrollRectToVisible(rect2);
						 }
						it1.setStatus(DBModuleFactory.getCpGIslandModuleInstance().getMethyLightAssayErrorStatus(((SelectedSeqInfo)getSelectedSeqInfo().get(0)).getSeqNo(),strandType));
					 }
				}
			}
		}
	}

	/**
	 * to change the text of popup menu items based on selections
	 * @param title String
	 */
	public void changePopUpMenu(String title, AssayPrimerPanel panel) {
		// The popup menu must contain at least two items. The first two are relabelled as the
		// sense/antisense copy entries, and fewer items throw ArrayIndexOutOfBoundsException.
		MenuElement[] copymenuelements = panel.getPopupenu().getSubElements();
		JMenuItem primer1menu = (JMenuItem)copymenuelements[0];
		// The comparison ignores case, so any casing of "NASBA" switches the labels to P2/P1
		// naming. Sense maps to P2 and antisense to P1.
		if (title.equalsIgnoreCase("NASBA")) {
			itsCopySense.putValue("Name",MenuBundle.getValue("P2_PRIMER"));
			itsCopyAntisense.putValue("Name",MenuBundle.getValue("P1_PRIMER"));
			primer1menu.setText(MenuBundle.getValue("COPY_P2_PRIMER"));
			((JMenuItem)copymenuelements[1]).setText(MenuBundle.getValue("COPY_P1_PRIMER"));
		} else {
			itsCopySense.putValue("Name",MenuBundle.getValue("EDIT_COPY_SENSE_PRIMER"));
			itsCopyAntisense.putValue("Name",MenuBundle.getValue("EDIT_COPY_ANTISENSE_PRIMER"));
			primer1menu.setText(MenuBundle.getValue("POPUP_COPY_SENSE_PRIMER"));
			((JMenuItem)copymenuelements[1]).setText(MenuBundle.getValue("POPUP_COPY_ANTISENSE_PRIMER"));
		}
	}

	/**
	 * to change the text of popup menu name based on a particular scorpion beacon selections
	 */
	public void changeScorpionPopUpMenu() {
		String selRowStr = "";
		int seqNo;
		if (itsScorpionPrimerPanel.getTable().getRowCount() > 0) {
			TableModel primertblmodel = itsScorpionPrimerPanel.getTable().
					getModel();
			// With rows present, the label comes from cell (0,0) of the primer table. With no
			// rows, it is derived from the beacon type of the first selected sequence.
			selRowStr = (String) primertblmodel.getValueAt(0, 0);
		} else {
			// This assumes at least one selected sequence. An empty list throws
			// IndexOutOfBoundsException.
			seqNo = ( (SelectedSeqInfo) getSelectedSeqInfo().get(0)).getSeqNo();
			int type = DBModuleFactory.getScorpBeaconModuleInstance().
					   getBeacon(seqNo).getType();
				// Types 0 and 2 are labelled "Standard" and all other types "Scorpions®".
				if (type != 0 && type != 2) {
					selRowStr = "Scorpions\u00ae";
				} else {
					selRowStr = "Standard";
				}

		}
		MenuElement[] copymenuelements = itsScorpionPrimerPanel.getPopupenu().
										 getSubElements();
		JMenuItem primer1menu = (JMenuItem) copymenuelements[0];

		// Only the exact text "Standard Primer" takes this branch. Neither fallback label above
		// ("Standard" or "Scorpions®") equals it, so they always reach the else branch.
		if (selRowStr.equals("Standard Primer")) {
			itsCopySense.putValue("Name",MenuBundle.getValue("COPY_STANDARD_PRIMER"));
			itsCopyAntisense.putValue("Name",MenuBundle.getValue("COPY_SCORPION_PRIMER"));
			primer1menu.setText(MenuBundle.getValue("POPUP_COPY_STANDARD_PRIMER"));
			((JMenuItem)copymenuelements[1]).setText(MenuBundle.getValue("POPUP_COPY_SCORPION_PRIMER"));
		} else {
			itsCopySense.putValue("Name",MenuBundle.getValue("COPY_SCORPION_PRIMER"));
			itsCopyAntisense.putValue("Name",MenuBundle.getValue("COPY_STANDARD_PRIMER"));
			primer1menu.setText(MenuBundle.getValue("POPUP_COPY_SCORPION_PRIMER"));
			((JMenuItem)copymenuelements[1]).setText(MenuBundle.getValue("POPUP_COPY_STANDARD_PRIMER"));
		}

	}

	public ListSelectionModel getSelectionModel() {
		// Each call returns the selection model of a new, unattached JList, so selections made
		// through it affect no visible list.
		JList list = new JList();
		return list.getSelectionModel();

	}

	@Override
	public List getMuxSelectedGroupInfo() {
		ListSelectionModel selectionModel = itsMuxStatusTbl.getSelectionModel();
		TableModel tableModel = itsMuxStatusTbl.getModel();
		int tblRowCount = itsMuxStatusTbl.getRowCount();
		List infoList = new ArrayList();
		try {
			//if status tbl has atleast one row
			if (tblRowCount > 0) {
				// Only the lowest selected row is reported, so the returned list holds at most one
				// entry. It is empty when nothing is selected, because getMinSelectionIndex
				// returns -1.
				int rowIndex = selectionModel.getMinSelectionIndex();
				if (selectionModel.isSelectedIndex(rowIndex)) {
					String groupName = (String) tableModel.getValueAt(rowIndex,
							GUIConstants.MUXGRPNAME_COLUMN_INDEX);
					String status = (String) tableModel.getValueAt(rowIndex,
							GUIConstants.MUXGRPSTATUS_COLUMN_INDEX);
					Float grpRating = null;
					Integer setNo = null;
					// Rows whose status equals SEARCH_STATUS[NOT_FOUND] carry no rating or set number to
					// parse, so they get 0.0 and 0 instead.
					if (!status.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])) {
						// NumberFormat.getInstance uses the default locale, so the rating text
						// must follow that locale's decimal separator.
						NumberFormat nf = NumberFormat.getInstance();
						grpRating = new Float(nf.parse( ( String) tableModel.
								getValueAt(rowIndex,
										   GUIConstants.MUXGRPRATING_COLUMN_INDEX)).
											  floatValue());
						setNo = new Integer(nf.parse( ( String) tableModel.
													 getValueAt(rowIndex,
								GUIConstants.MUXSETNO_HIDDENCOLUMN_INDEX)).
											intValue());
					} else {
						grpRating = new Float(0.0f);
						setNo = new Integer(0);

					}
					Integer groupNo = Integer.valueOf( (String) tableModel.
							getValueAt(rowIndex,
									   GUIConstants.MUXGRPNO_HIDDENCOLUMN_INDEX));
					//set the selected group nos in to the SelectedMuxGroup instance
					SelectedMuxGroupInfo groupInfo = new SelectedMuxGroupInfo(
							groupName, status, grpRating, setNo,
							groupNo, rowIndex);
					infoList.add(groupInfo);
				}
			  }
		}

		catch (Exception e) {
			e.printStackTrace();
		}
		return infoList;
	}

	@Override
	public List getSelectedSeqInfo() {

		// The value 100 selects the superclass's selection. Any other value returns the list built
		// by updateSelectedSeqInfo, which may be null before that method first runs.
		if (itsSelectedSeqInfoFor == IAppParameters.GENERAL_DEFAULT_MODE) {
			return super.getSelectedSeqInfo();
		} else {
			return itsSelectedSeqInfoList;
		}
	}

	public void getMuxSelectedSeqInfo() {
		int currentRow = 0;
		ListSelectionModel selectionModel = itsMuxResultPanel.getTable().getSelectionModel();
		TableModel tableModel = itsMuxResultPanel.getTable().getModel();
		int tblRowCount = itsMuxResultPanel.getTable().getRowCount();
		List infoList = new ArrayList();
		//if result tbl has atleast one row
		if (tblRowCount > 0) {
			// Each iteration reads row values and the group name into locals that are never
			// stored. infoList is never filled or returned either.
			for (int i = 0; i < tblRowCount; i++) {
				String disorderSeqAccnNo = (String) tableModel.getValueAt(i, 0);
				String region = (String) tableModel.getValueAt(i, 1);
				String lastModifiedDate = (String) tableModel.getValueAt(i, 2);
				//retrieve group name of the selected mux group
				String groupName = ( (SelectedMuxGroupInfo) getMuxSelectedGroupInfo().get(0)).getGroupName();
			}
		}

	}

	public PMenuItem createTaqManExpSubMenu() {
			PMenuItem itsExportToTaqManMenu = new PMenuItem();
			// Sequence info tab index 2 switches the export item to the multiplex TaqMan action.
			// Every other tab uses the single-sequence action.
			if(itsSeqInfoTabPane.getSelectedIndex()!= GUIConstants.MUX_STATUS_TAB)
			itsExportToTaqManMenu.setAction(itsTaqManExportAction);
			else
			itsExportToTaqManMenu.setAction(itsTaqManMuxExportAction);
			setMenuItemProps(itsExportToTaqManMenu, 'E',
							 KeyStroke.getKeyStroke(KeyEvent.VK_E,10));
			return itsExportToTaqManMenu;
	}

	@Override
	public void updateSelectedSeqInfo() {
	// The list is rebuilt from scratch on every call. It gets one entry per multiplex result row
	// whose lookup succeeds, so rows for the same sequence produce duplicate entries.
	itsSelectedSeqInfoList = new ArrayList();
	int column=-1;
	SelectedSeqInfo selectedSeqInfo;
	CDSInfo range;
	List seqInfoList=new ArrayList();
	JTable objTbl=itsMuxResultPanel.getTable();
	//get the seq search result list model.
	TableModel tblModel = itsSearchStatusTbl.getModel();

	for (int i = 0; i < objTbl.getRowCount(); i++) {
		//row index in the search status tbl for this result row's sequence
		try{
		// The hidden set-sequence column holds the sequence number as a String. It is mapped to
		// its row in the search status table.
		int selRowIndex = getSeqRowNo(Integer.parseInt((String)(objTbl.getModel().getValueAt(i,GUIConstants.SETSEQNO_HIDDENCOLUMN_INDEX))));
		// get seq information
		String accnNo = (String) tblModel.getValueAt(selRowIndex,
			GUIConstants.ACCNNO_COLUMN_INDEX);
		Integer seqNo = (Integer) tblModel.getValueAt(selRowIndex,
		   GUIConstants.SEQNO_COLUMN_INDEX);
		Integer length = (Integer) tblModel.getValueAt(selRowIndex,
		   GUIConstants.LENGTH_COLUMN_INDEX);
		Integer srcInfo = (Integer) tblModel.getValueAt(selRowIndex,
		   GUIConstants.SOURCE_COLUMN_INDEX);
		String snpContent = (String) tblModel.getValueAt(selRowIndex,
		   GUIConstants.SNPSTATUS_COLUMN_INDEX);
		range = null;
		//if query search had range
		if (GUIConstants.RANGE_COLUMN_INDEX != -1) {
				   range = (CDSInfo)(tblModel.getValueAt(selRowIndex,
					   GUIConstants.RANGE_COLUMN_INDEX));
		}
		 selectedSeqInfo= new SelectedSeqInfo(seqNo,
					   accnNo,srcInfo,
					   length,
						selRowIndex,snpContent,
						range);
		itsSelectedSeqInfoList.add(selectedSeqInfo);
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	}

	   /**
		* get row index in seq rsult tbl for given seq no
		* @param seqNo int
		* @return int
		*/
	public int getSeqRowNo(int seqNo){
		  TableModel seqTableModel=itsSearchStatusTbl.getModel();
		  int i=0;
		  // The search is linear and the first match wins. If no row matches, the result equals the
		  // row count, one past the last row, and callers reading that row fail.
		  for( i = 0; i < itsSearchStatusTbl.getRowCount(); i++) {
			int value=((Integer)seqTableModel.getValueAt(i,GUIConstants.SEQNO_COLUMN_INDEX)).intValue();
			if(seqNo==value)
			  break;
		  }
		  return i;
	}

	/**
	 * Loads the multiplex BLAST results.
	 */
	public void showMuxBlastResults(){
		itsMuxBlastManager.loadResults();
	}

	/**
	 * Get CpGIslandPanel
	 * @return CpGIslandPanel
	 */
	public CpGIslandPanel getCpGIslandPanel(){
		return itsCpGIslandPanel;
	}

	/**
	 * Get BlastPanel
	 * @return BlastPanel
	 */
	public BlastPanel getBlastPanel(){
		return itsBlastPanel;

	}

	/**
	 * Update sequence view avoid region parameter
	 * in object stream file. To maintain homology and template
	 * visibility state.
	 */
	public void  writeSeqViewAvoidRegionParam(){
		SeqViewAvoidRegionParam avoidRegionParam=new SeqViewAvoidRegionParam();
		avoidRegionParam.setHomologyVisible(isCHomologyVisible);
		avoidRegionParam.setTemplateVisible(isTemplateVisible);
		try {
			// The file path is user.dir + DATA_FILES_FOLDER + SEQUENCEVIEW_AVOIDREGIONS_PARAM,
			// joined with the platform separator. readSeqViewAvoidRegionParam must build the same
			// path.
			ObjectOutputStream objectOstream = new ObjectOutputStream(new FileOutputStream(System.getProperty("user.dir") + System.getProperty("file.separator")+ FileBundle.getValue("DATA_FILES_FOLDER")+ System.getProperty("file.separator") + FileBundle.getValue("SEQUENCEVIEW_AVOIDREGIONS_PARAM")));
			objectOstream.writeObject(avoidRegionParam);
			objectOstream.close();
		} catch (Exception exp) {
			// Write failures are only printed, so the visibility state is lost for the next read.
			exp.printStackTrace();
		}
	}

	/**
	 * Read Sequence view avoid region parameter.
	 * If this object is not available then default object is returned.
	 * @return seqViewAvoidRegionParam SeqViewAvoidRegionParam
	 */
	private SeqViewAvoidRegionParam readSeqViewAvoidRegionParam()  {
		SeqViewAvoidRegionParam seqViewAvoidRegionParam = null;
		try {
		 ObjectInputStream inputStram = new ObjectInputStream(new FileInputStream(System.getProperty("user.dir") + System.getProperty("file.separator")+FileBundle.getValue("DATA_FILES_FOLDER")+ System.getProperty("file.separator") + FileBundle.getValue("SEQUENCEVIEW_AVOIDREGIONS_PARAM")));
		// A missing file, an unreadable stream or a class mismatch leaves this null. The exception
		// is silently ignored.
		seqViewAvoidRegionParam = (SeqViewAvoidRegionParam) inputStram.readObject();
		inputStram.close();
		 } catch (Exception e) {
		   }
		// Falling back to a fresh object means a first run or a corrupt file uses
		// SeqViewAvoidRegionParam's default visibility settings.
		if (seqViewAvoidRegionParam == null) {
			seqViewAvoidRegionParam = new SeqViewAvoidRegionParam();

		}
		return seqViewAvoidRegionParam;

	}

	/**
	 * Get Sequence view Parameter status
	 * and apply it to the view oligos panel.
	 */
	public void getSeqViewParamStatus(){
		SeqViewAvoidRegionParam seqViewAvoidRegionParam=readSeqViewAvoidRegionParam();
		// The stored flags overwrite the fields' initial true values before being pushed to the
		// view panel, so the fields and the panel stay in step.
		isCHomologyVisible=seqViewAvoidRegionParam.isHomologyVisible();
		isTemplateVisible=seqViewAvoidRegionParam.isTemplateVisible();
		itsViewOligoPanel.setHomologyState(isCHomologyVisible);
		itsViewOligoPanel.setTemplateState(isTemplateVisible);

	}

	public void updateMethylAssayPanelRef(){
		List selectedSeqInfo = getSelectedSeqInfo();	
		// With no selected sequence the managers keep their previous panel and nothing is
		// reloaded.
		if(selectedSeqInfo.size() > 0){
			SelectedSeqInfo info = (SelectedSeqInfo)selectedSeqInfo.get(0);
			// The assay panel is fetched again on each call because the tabbed panel may return a
			// different one for the current tab; the primer and probe panel fields below follow
			// from it.
			itsMethyLightAssayPnl = itsMethyLightAssayTabbedPanel.getMethyLightAssayPanel();
			itsMethyLightAssayPnl.setAccessionNumber(info.getAccNo());
			getMethylPanelAlternateButtons(itsMethyLightAssayPnl);
			itsMethyLightPrimerPanel = (MethyLightAssayPrimerPanel)itsMethyLightAssayPnl.getPrimerPanel();
			itsMethyLightPanel = (MethylTaqManPanel)itsMethyLightAssayPnl.getProbePanel();
			//point the managers at the current MethyLight assay panel
			itsMethyLightManager.setAssayPanel(itsMethyLightAssayPnl);
			itsMethyLightOptPrimerManager.setAssayPanel(itsMethyLightAssayPnl);

			// Both managers must receive the tab index before load(), since loading reads the
			// panel and tab just set.
			itsMethyLightManager.setSelectedTabIndex(itsMethyLightAssayTabbedPanel.getTabbedPanelSelectedIndex());
			itsMethyLightOptPrimerManager.setSelectedTabIndex(itsMethyLightAssayTabbedPanel.getTabbedPanelSelectedIndex());			
			itsMethyLightManager.load();		
			// The initialization flag is cleared only after the first load, so that load still
			// runs as an initialization step.
			itsMethyLightManager.setInitializationStepFlag(false);
			itsMethyLightOptPrimerManager.load();			
		}

	}

	/**
	 * Both alternate buttons share the preferred size of a sample button, so they line up whatever
	 * their own labels are.
	 */
	public void getMethylPanelAlternateButtons(AssayPanel assayPnl){
		JButton dummyBtn = new JButton(MenuBundle.getValue("ALL_TAQMAN_BTN")+" ");   //trailing space widens the button
		Dimension dim =  dummyBtn.getPreferredSize();
		JButton altPrimerBtn = assayPnl.getAltPrimerBtn();
		// The alternate actions are enabled only when their table has rows; this sets the shared
		// action, so every button or menu item bound to it changes too.
		if(assayPnl.getPrimerPanel().getTable().getRowCount() == 0)
			itsAltPrimerAction.setEnabled(false);
		else
			itsAltPrimerAction.setEnabled(true);
		altPrimerBtn.setAction(itsAltPrimerAction);
		setButtonProperties(altPrimerBtn,MenuBundle.getValue("ALLPRIMERS_BTN") , KeyEvent.VK_P,dim); 
		altPrimerBtn.setRequestFocusEnabled(false);

		JButton altProbeBtn = assayPnl.getAltProbeBtn();
		if(assayPnl.getProbePanel().getTable().getRowCount() == 0)
			itsAltMethyLightAction.setEnabled(false);
		else
			itsAltMethyLightAction.setEnabled(true);
		altProbeBtn.setAction(itsAltMethyLightAction);
		setButtonProperties(altProbeBtn,MenuBundle.getValue("ALL_METHYLIGHT_BTN") , KeyEvent.VK_M, dim);
	}

	public void updateMethyLightPanelsPopUpMenu(AssayPanel assayPnlRef){
		updatePrimerPanelsPopupMenu((MethyLightAssayPrimerPanel)assayPnlRef.getPrimerPanel());

		// The first popup entry of the probe panel is assumed to be the copy item; it is rebound
		// to the MethyLight copy action with Ctrl+Shift+T.
		MenuElement[] menuElements = assayPnlRef.getProbePanel()
				.getPopupenu().getSubElements();
		((JMenuItem) menuElements[0])
				.setAction(itsCopyMethyLightAction);
		((JMenuItem) menuElements[0]).setText(MenuBundle
				.getValue("POPUP_METHYLIGHT_COPY"));
		((JMenuItem) menuElements[0]).setAccelerator(KeyStroke.getKeyStroke(
				KeyEvent.VK_T, ActionEvent.CTRL_MASK | ActionEvent.SHIFT_MASK));
		String srtAllText = " "+MenuBundle.getValue("ALL_STRUCT_MENU");
		JMenuItem altPrimerSecStructMenuItem = new PMenuItem(
				itsPrimerSecStructAction);
		altPrimerSecStructMenuItem.setText(MenuBundle
				.getValue("ALLSTRUCT_PRIMER") + srtAllText);

		JMenuItem altPrimerMenuItem = new JMenuItem(itsAltPrimerAction);
		altPrimerMenuItem.setText(MenuBundle.getValue("ALLPRIMERS_BTN"));

		// Items are appended on every call, so calling this twice on the same panel adds duplicate
		// entries.
		assayPnlRef.getPrimerPanel().getPopupenu()
				.addSeparator();
		assayPnlRef.getPrimerPanel().getPopupenu()
				.add(altPrimerMenuItem);
		assayPnlRef.getPrimerPanel().getPopupenu()
				.add(altPrimerSecStructMenuItem);

		JMenuItem allMethyLightStructMenueItem = new JMenuItem(
				itsMethyLightSecStructAction);
		allMethyLightStructMenueItem.setText(MenuBundle
				.getValue("VIEW_METHYLIGHT_STRUCT") + srtAllText);

		JMenuItem altMethyLightMenuItem = new JMenuItem(itsAltMethyLightAction);
		altMethyLightMenuItem.setText(MenuBundle.getValue("ALL_METHYLIGHT_BTN"));

		assayPnlRef.getProbePanel().getPopupenu().addSeparator();
		assayPnlRef.getProbePanel().getPopupenu().add(
				altMethyLightMenuItem);
		assayPnlRef.getProbePanel().getPopupenu().add(
				allMethyLightStructMenueItem);

	}

	public void updateSeqViewPopUpMenu(){		
		// The icons only mirror the flags; call this after setHomologyState or setTemplateState so
		// the menu stays in step.
		if(isCHomologyVisible){
			itsViewHomologyMenuItem.setIcon(new ImageIcon(itsImageLoader
					.getResource("images/Checked.gif")));
		}else{
			itsViewHomologyMenuItem.setIcon(new ImageIcon(itsImageLoader
					.getResource("images/Close.gif")));
		}	
		if(isTemplateVisible){
			itsViewTemplateMenuItem.setIcon(new ImageIcon(itsImageLoader
					.getResource("images/Checked.gif")));
		}else{
			itsViewTemplateMenuItem.setIcon(new ImageIcon(itsImageLoader
					.getResource("images/Close.gif")));
		}		
	}

	/**
	 * setHomologyState
	 * @param homology
	 */
	public void setHomologyState(boolean homology) {
		this.isCHomologyVisible = homology;
	}

	/**
	 * @param isTemplateVisible The isTemplateVisible to set.
	 */
	public void setTemplateState(boolean isTemplateVisible) {
		this.isTemplateVisible = isTemplateVisible;
	}

	public void blastSearch(){
		itsBlastManager.search();
	}

	public void blastSearch(int tabIndex){
		((BDBlastManager)itsBlastManager).search(tabIndex);
	}

	public void templateStructSearch(){
		// The run condition is switched to the current application mode before searching, so the
		// search uses that mode's settings.
		itsApp.switchRCond(itsApp.getAppMode());
		itsTemplateStructManager.search();
	}

	public void templateStructSearch(int tabIndex){
		itsApp.switchRCond(itsApp.getAppMode());
		itsTemplateStructManager.search(tabIndex);	
	}

	public void continueCpGIslandSearch(){
		itsCpGIslandManager.cpgIslandSearch();
		// Switches to the first sequence tab only when the search found at least one island.
		if(itsCpGIslandPanel.getTable().getRowCount() > 0)
			itsViewOligoMethylightPanel.getSeqTabPane().setSelectedIndex(0);
	}

	public void continueCpGIslandAddition(){
		itsCpGIslandManager.cpgIslandAddition();
	}

	public void updatedRowSelection(List list){
		getSearchStatusTable().clearSelection();
		// Selects the whole span from the first to the last entry's table index, so the list is
		// expected in ascending table order and must not be empty, or get(0) throws.
		getSearchStatusTable().getSelectionModel().setSelectionInterval(((SelectedSeqInfo)list.get(0)).getTableIndex(),((SelectedSeqInfo)list.get(list.size()-1)).getTableIndex());
		int startIndex = ((SelectedSeqInfo)list.get(0)).getTableIndex();
		int endIndex = ((SelectedSeqInfo)list.get(list.size()-1)).getTableIndex();
		List selList =  new ArrayList();
		for(int i =0;i<list.size();i++){
			// Boxed indexes are collected so contains() can test membership by value in the loop
			// below.
			selList.add(new Integer(((SelectedSeqInfo)list.get(i)).getTableIndex()));
		}

		// Only indexes strictly between the first and last entry are checked; the two ends are
		// always in the list, so removing the gaps leaves exactly the listed rows selected.
		for(int i = startIndex;i<endIndex;i++){
			if(!selList.contains(new Integer(i)))
				getSearchStatusTable().getSelectionModel().removeSelectionInterval(i,i);
		}		
	}

	/**
	 * @param exportSeqViewAction
	 */
	public PMenuItem createExportSeqViewMenuItem(Action exportSeqViewAction) {
		PMenuItem exportSeqViewMenuItem = new PMenuItem();

		exportSeqViewMenuItem.setAction(exportSeqViewAction);
		exportSeqViewMenuItem.setText(BDMenuBundle
				.getValue("EXPORT_SEQ_POPUP_LB"));
		return exportSeqViewMenuItem;
	}

	/**
	 * @return a SeqViewExportParam instance,null if user cancel dialog
	 */	
	public SeqViewExportParam launchExportSeqViewDlg(boolean isMuxPrimerTab) {
		SeqViewExportParam seqViewExportParam = new SeqViewExportParam(getSelectedSeqInfo());
		// The export uses 10-base blocks whenever the view is not in 3-base grouping, so the two
		// settings are always opposites.
		seqViewExportParam.set10BasesPerBlock(!itsViewOligoPanel.is3Group());
		seqViewExportParam.setSingleStranded(itsViewOligoPanel
				.isSingleStrand());
		if(isMuxPrimerTab){
			JTable statusTable = itsMuxStatusPanel.getTable();
			// The selected row is read before the row count is checked, so an empty or unselected
			// mux status table fails here with an index of -1 rather than falling through to
			// false.
			String status = (String)statusTable.getValueAt(statusTable.getSelectedRow(),GUIConstants.MUXGRPSTATUS_COLUMN_INDEX);
			// Oligos are exported only when the group has rows and its status is not
			// SEARCH_STATUS[NOT_FOUND].
			seqViewExportParam.setExportWithOligos(statusTable.getRowCount() > 0 && (!status.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])));
		}
		else
			seqViewExportParam.setExportWithOligos(itsViewOligoPanel
				.isOligoExist());

		// The default folder is the output folder under the working directory, ending in a
		// separator so the file name can be appended directly.
		String filePath = System.getProperty("user.dir")
				+System.getProperty("file.separator")
				+FileBundle.getValue("OUT_FILES_FOLDER")
				+System.getProperty("file.separator");
		String fileExtension = ".html";
		String fileName = "";
		String helpFileName = "";
		int dlgID = -1;
		// Only modes 0, 1, 4, 5 and 10 get a help index; any other mode leaves the help file name
		// empty.
		switch(itsApp.getAppMode()){
			case IAppParameters.BEACON_MODE:
				helpFileName = FileBundle
						.getValue("BEACON_EXPORT_SEQVIEW_HELP_INDEX");				
				break;
			case IAppParameters.TAQMAN_MODE:
				helpFileName = FileBundle
						.getValue("TAQMAN_EXPORT_SEQVIEW_HELP_INDEX");				
				break;	
			case IAppParameters.FRET_MODE:
				helpFileName = FileBundle
						.getValue("FRET_EXPORT_SEQVIEW_HELP_INDEX");				
				break;	
			case IAppParameters.SYBRGREEN_MODE:
				helpFileName = FileBundle
						.getValue("SYBR_EXPORT_SEQVIEW_HELP_INDEX");				
				break;	
			case IAppParameters.SCORPION_MODE:
				helpFileName = FileBundle
						.getValue("SCORPION_EXPORT_SEQVIEW_HELP_INDEX");				
				break;			
			default:
				break;			
		}
		if(isMuxPrimerTab){
			JTable statusTable = itsMuxStatusPanel.getTable();
			fileName = (String)statusTable.getValueAt(statusTable.getSelectedRow(),GUIConstants.MUXGRPNAME_COLUMN_INDEX)
				+fileExtension;
		}else{
			// Without the mux tab the file is named after the first selected sequence, e.g.
			// accession "X123" gives "X123.html"; an empty selection throws here.
			fileName = ((SelectedSeqInfo)getSelectedSeqInfo().get(0)).getAccNo()+fileExtension;
		}
		seqViewExportParam.setExportFilePath(filePath);
		seqViewExportParam.setExportFileName(fileName);
		SeqViewOutputOptPanel outputOptPanel = new SeqViewOutputOptPanel(seqViewExportParam,this);		
		SeqViewExportDlg dlg = new SeqViewExportDlg(this, outputOptPanel);	
		dlg.setHelpFileName(helpFileName);
		SeqViewExportParam resultParam = null;
		// Any result other than OK, including closing the dialog, leaves the result null, which
		// callers must treat as cancel.
		if(dlg.showDlg() == JOptionPane.OK_OPTION)
			resultParam = dlg.getSeqViewExportParam();
		return resultParam;
	}

	private void addExportSeqViewActionToToolbar(){
		// This default button is never shown; each matching mode replaces it with the button the
		// toolbar creates, and other modes add nothing.
		JButton exportSeqViewBtn = new JButton();
		switch(itsApp.getAppMode()){
			case IAppParameters.TAQMAN_MODE:
				// In mode 1, tab index 2 of the sequence info pane gets the multiplex export
				// action with its own tooltip; every other tab uses the single-assay TaqMan
				// action.
				if(itsSeqInfoTabPane.getSelectedIndex() == GUIConstants.MUX_STATUS_TAB){
					JButton taqManMuxExportSeqViewBtn = itsToolBar.add(itsTaqManMuxExportSeqViewAction);				
					taqManMuxExportSeqViewBtn.setActionCommand("ExportSeqView");
					setToolbarBtnProp(
							taqManMuxExportSeqViewBtn,
							itsStatusBarListener,
							MSGBundle
									.getValue("TOOLTIP_TAQMAN_MUX_EXPORT_SEQVIEW"));

				}else{
					exportSeqViewBtn = itsToolBar.add(itsTaqManExportSeqViewAction);
					exportSeqViewBtn.setActionCommand("ExportSeqView");
					setToolbarBtnProp(
							exportSeqViewBtn,
							itsStatusBarListener,
							BDMSGBundle.getValue("TOOLTIP_EXPORT_SEQVIEW"));
				}
				break;
			case IAppParameters.FRET_MODE:
				exportSeqViewBtn = itsToolBar
						.add(itsFRETExportSeqViewAction);
				setToolbarBtnProp(exportSeqViewBtn, itsStatusBarListener,
						BDMSGBundle.getValue("TOOLTIP_EXPORT_SEQVIEW"));
				break;

			case IAppParameters.BEACON_MODE:
				exportSeqViewBtn = itsToolBar
						.add(itsBeaconExportSeqViewAction);
				setToolbarBtnProp(exportSeqViewBtn, itsStatusBarListener,
						BDMSGBundle.getValue("TOOLTIP_EXPORT_SEQVIEW"));
				break;
			case IAppParameters.SCORPION_MODE:
				exportSeqViewBtn = itsToolBar
						.add(itsScorpionExportSeqViewAction);
				setToolbarBtnProp(exportSeqViewBtn, itsStatusBarListener,
						BDMSGBundle.getValue("TOOLTIP_EXPORT_SEQVIEW"));
				break;				
			case IAppParameters.SYBRGREEN_MODE:
				exportSeqViewBtn = itsToolBar
						.add(itsSYBRGreenExportSeqViewAction);
				setToolbarBtnProp(exportSeqViewBtn, itsStatusBarListener,
						BDMSGBundle.getValue("TOOLTIP_EXPORT_SEQVIEW"));
				break;
			default:
				break;			
		}
	}

	private class TableSelectionListener implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent e) {				
				setMuxActions();
				loadSelectedSetResults();
		}	
	}

	private class OligoTableSelectionListener implements ListSelectionListener{
		public void valueChanged(ListSelectionEvent e) {
			// All six multiplex copy and structure actions follow one rule: enabled only while at
			// least one oligo row is selected.
			if(itsMuxOligoPanel.getTable().getSelectedRowCount() > 0){
				itsTaqManMuxProbeCopyAction.setEnabled(true);
				itsTaqManMuxSenPrimerCopyAction.setEnabled(true);
				itsTaqManMuxAntiPrimerCopyAction.setEnabled(true);
				itsTaqManMuxCopyAllAction.setEnabled(true);
				itsTaqManMuxPrimerAllStructAction.setEnabled(true);
				itsTaqManMuxProbeAllStructAction.setEnabled(true);				
			}else{
				itsTaqManMuxProbeCopyAction.setEnabled(false);
				itsTaqManMuxSenPrimerCopyAction.setEnabled(false);				
				itsTaqManMuxAntiPrimerCopyAction.setEnabled(false);				
				itsTaqManMuxCopyAllAction.setEnabled(false);
				itsTaqManMuxPrimerAllStructAction.setEnabled(false);
				itsTaqManMuxProbeAllStructAction.setEnabled(false);				
			}
		}
	}

	private class MethylTableSelectionListener implements ListSelectionListener{
		public void valueChanged(ListSelectionEvent e) {
			// Only in application mode 8; in other modes the detail button is left untouched.
			if(itsTopframe.getApp().getAppMode() == IAppParameters.METHYLIGHT_TAQMAN_MODE){
				if(itsBlastPanel.getTable().getSelectedRowCount()>0){					
					String strandName = itsBlastPanel.getTable().getModel().getValueAt(itsBlastPanel.getTable().getSelectedRow(), 0).toString();
					// The detail button is enabled only for the six named methylated, unmethylated
					// and untreated strand rows; any other first-column value disables it.
					if(!strandName.equals(MenuBundle.getValue("M_SENSE"))
							&&!strandName.equals(MenuBundle.getValue("M_ANTI_SENSE"))
							&&!strandName.equals(MenuBundle.getValue("UM_SENSE"))
							&&!strandName.equals(MenuBundle.getValue("UM_ANTI_SENSE"))
							&&!strandName.equals(MenuBundle.getValue("UT_SENSE"))
							&&!strandName.equals(MenuBundle.getValue("UT_ANTI_SENSE")))
					itsBlastPanel.getBlastDetailBtn().setEnabled(false);
					else
					itsBlastPanel.getBlastDetailBtn().setEnabled(true);
				}
				else
					itsBlastPanel.getBlastDetailBtn().setEnabled(false);
			}		

		}
	}

	private class CpGIslandSelectionListener implements ListSelectionListener{
		public void valueChanged(ListSelectionEvent e) {
			if(itsCpGIslandPanel.getTable().getSelectedRow() >= 0){
				// Column 1 of the island table is parsed as the start position; a non-numeric
				// value throws NumberFormatException.
				int startPos =  Integer.parseInt(itsCpGIslandPanel.getTable().getModel().getValueAt(itsCpGIslandPanel.getTable().getSelectedRow(),1).toString());				
				itsViewOligoPanel.updateCpGView(startPos);
				itsViewOligoMethylightPanel.setSelIslandStartPos(startPos);	
			}
		}
	}

	public static Map getRegistrationInfoMap() {
		Map submitInfoMap = new HashMap();
		// In modes 1 and 2 the map carries the stored email and an empty registration number;
		// otherwise the security manager's response map is returned instead of the new one.
		if(Application.MODE == 1 || Application.MODE == 2){
			submitInfoMap.put("PIEmail",RegistrationManager.getInstance(1).getEmailFromFile());
			submitInfoMap.put("RegNo","");	
		}else{
			submitInfoMap = RegistrationManager.getInstance().getSecurityManager().getResponse();
		}
		return submitInfoMap;
	}

	private class MuxTableMouseAdapter extends MouseInputAdapter {

		public void mouseClicked(MouseEvent e) {
			updateSelectedSeqInfo();
			JTable evtSource = (JTable)e.getSource();
			Point point = e.getPoint();
			int column = evtSource.columnAtPoint(point);
			int row = evtSource.rowAtPoint(point);
			int action = 0; // e.g. export
			int resultID = 0; // result ID
			if (evtSource.equals(itsMuxBlastPanel.getTable())) {
				if (column == 4) { // clickable results column
					// Column 5 holds the action code and column 7 the result ID; both must parse as
					// integers, otherwise a NumberFormatException escapes the click handler.
					action = Integer.parseInt(evtSource.getModel().getValueAt(row,5).toString());
					resultID = Integer.parseInt(evtSource.getModel().getValueAt(row,7).toString());
				}
			}
			// Action stays 0 for clicks outside column 4 or on another table, so no case matches and
			// the click only refreshes the selected sequence info.
			switch (action) {
				case IBlastDataModel.BLAST_AMPLICON:
					itsMuxBlastManager.exportMuxResults(IBlastDataModel.BLAST_AMPLICON, resultID);
					break;
				case IBlastDataModel.BLAST_PRIMER_PAIR:
					itsMuxBlastManager.exportMuxResults(IBlastDataModel.BLAST_PRIMER_PAIR, resultID);
					break;
				case IBlastDataModel.BLAST_PROBE:
					// The value returned by getType is not used; the call runs only for whatever it does
					// inside the TaqMan module before the result is viewed.
					DBModuleFactory.getTaqManModuleInstance().getType(resultID);
					try {
						itsMuxBlastManager.viewMuxBlastResult(IBlastDataModel.BLAST_PROBE, resultID);
					} catch (Exception exp) {
						exp.printStackTrace();
					}
					break;
			}
		}

		public void mouseMoved (MouseEvent e) {
			JTable evtSource = (JTable)e.getSource();
			int column = evtSource.columnAtPoint(e.getPoint());
			int row = evtSource.rowAtPoint(e.getPoint());
			// Only the results column shows a hand cursor, marking the one column that mouseClicked
			// acts on.
			if (column == 4) { // clickable results column
				evtSource.setCursor(new Cursor(Cursor.HAND_CURSOR));
			} else {
				evtSource.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		}
	}

	protected class ToggleBtnMouseListener extends MouseAdapter {
		public void mouseEntered(MouseEvent e) {
			AbstractButton evtSource = (AbstractButton)e.getSource();
			if (evtSource.isEnabled()) {
				evtSource.setBorderPainted(true);
			}
			String toolTip = evtSource.getToolTipText();
			// getToolTipText can return null, so a button without a tooltip would throw here.
			if (toolTip.equals(BDMenuBundle.getValue("TOOLTIP_OVERLOOK"))) {
				itsStatusBar.setStatusBarLbl(BDMSGBundle.getValue("STATUSBAR_OVERLOOK_SNP"));
			}
			if (toolTip.equals(MSGBundle.getValue("TOOLTIP_BASES_PER_BLOCK"))) {
				itsStatusBar.setStatusBarLbl(BDMSGBundle.getValue("STATUSBAR_BASES_PER_BLOCK"));
			}
			if (toolTip.equals(MSGBundle.getValue("TOOLTIP_SEQUENCE_STRAND"))) {
				itsStatusBar.setStatusBarLbl(BDMSGBundle.getValue("STATUSBAR_SEQUENCE_STRAND"));
			}
		}
		public void mouseExited(MouseEvent e) {
			AbstractButton evtSource = (AbstractButton)e.getSource();
			if (evtSource instanceof PToggleBtn) {
				// A PToggleBtn keeps its border while its next state is nonzero; a plain JToggleButton
				// keeps it while selected.
				if (((PToggleBtn)evtSource).getNextState() == 0) {
					evtSource.setBorderPainted(false);
				}
			}
			else if (evtSource instanceof JToggleButton) {
				if (!((JToggleButton)evtSource).isSelected()) {
					evtSource.setBorderPainted(false);
				}
			}
			// Leaving any button resets the status bar, undoing the message set in mouseEntered.
			itsStatusBar.setStatusBarLbl(MSGBundle.getValue("READY"));
		}
	}

	// ////////////////////////////////////
	// Event Adapter and Listener classes
	// ////////////////////////////////////
	///mouse listener for tables
	/**
	 * Routes clicks on result tables to exports or blast views; which cells react depends on the
	 * table, the column, sometimes the row, and the application mode.
	 */
	private class TableMouseAdapter extends MouseInputAdapter {

		// Starts the blast export or result view that belongs to the clicked table cell
		@Override
		public void mouseClicked(MouseEvent e) {

			JTable table = (JTable) e.getSource();
			Point p = e.getPoint();
			int column = table.columnAtPoint(p);
			int row = table.rowAtPoint(p);
			boolean blast = false;
			// The blast panel table reacts only in its blast column, and the row's type code picks
			// the action.
			if (table.equals(itsBlastPanel.getTable()) && column == BLAST_COLUMN_INDEX) {
				int seqno = -1;
				// Column 4 of the blast table holds the type code that picks the branch; a
				// non-numeric cell throws NumberFormatException, which is not caught here.
				int blastType = Integer.parseInt(table.getModel().getValueAt(row, 4).toString());
				switch (blastType) {
					case IBlastDataModel.BLAST_COMPLETE_SEQUENCE:
						// In mode 8 the export is scoped to the group number in model column 6,
						// which needs the manager to be a BDBlastManager; other modes export the
						// whole type.
						if (itsTopframe.getApp().getAppMode() == IAppParameters.METHYLIGHT_TAQMAN_MODE) {
							int groupNo = Integer.parseInt(table.getModel().getValueAt(row, 6).toString());
							((BDBlastManager) itsBlastManager).export(IBlastDataModel.BLAST_COMPLETE_SEQUENCE, groupNo);

						} else {
							itsBlastManager.export(IBlastDataModel.BLAST_COMPLETE_SEQUENCE);
						}
						break;
					case IBlastDataModel.BLAST_AMPLICON:
						if (itsTopframe.getApp().getAppMode() == IAppParameters.METHYLIGHT_TAQMAN_MODE) {
							int groupNo = Integer.parseInt(table.getModel().getValueAt(row, 6).toString());
							((BDBlastManager) itsBlastManager).export(IBlastDataModel.BLAST_AMPLICON, groupNo);

						} else {
							itsBlastManager.export(IBlastDataModel.BLAST_AMPLICON);
						}
						break;
					case IBlastDataModel.BLAST_PRIMER_PAIR:
						if (itsTopframe.getApp().getAppMode() == IAppParameters.METHYLIGHT_TAQMAN_MODE) {
							int groupNo = Integer.parseInt(table.getModel().getValueAt(row, 6).toString());
							((BDBlastManager) itsBlastManager).export(IBlastDataModel.BLAST_PRIMER_PAIR, groupNo);

						} else {
							itsBlastManager.export(IBlastDataModel.BLAST_PRIMER_PAIR);
						}
						break;
					case IBlastDataModel.BLAST_BEACON_PROBE:
						// Only the first selected sequence is used; with no selection get(0)
						// throws.
						SelectedSeqInfo bctemp = (SelectedSeqInfo) getSelectedSeqInfo().get(0);
						seqno = bctemp.getSeqNo();
						int type = DBModuleFactory.getBeaconModuleInstance().getType(seqno);
						// Types 0 and 1 resolve a single selected primer pair, types 2 to 5 a list
						// of oligo numbers; any other type does nothing.
						if (type == 0 || type == 1) {
							try {
								int oligono = DBModuleFactory.getBeaconModuleInstance().getSelectedPPairNo(seqno, IBlastDataModel.BLAST_BEACON_PROBE, itsApp.getAppMode());
								itsBlastManager.viewBlastResult(IBlastDataModel.BLAST_BEACON_PROBE, oligono);
							} catch (Exception ee) {
								ee.printStackTrace();
							}
						}
						if (type == 3 || type == 5 || type == 4 || type == 2) {
							try {
								List l = DBModuleFactory.getBeaconModuleInstance().getOligoNoList(seqno, IBlastDataModel.BLAST_BEACON_PROBE, itsApp.getAppMode());
								itsBlastManager.viewBlastResult(IBlastDataModel.BLAST_BEACON_PROBE, l);
							} catch (SQLException ee) {
								ee.printStackTrace();
							}
						}
						break;
					case IBlastDataModel.BLAST_TAQMAN_PROBE:
						SelectedSeqInfo temp = (SelectedSeqInfo) getSelectedSeqInfo().get(0);
						seqno = temp.getSeqNo();
						// type is reused from the beacon case; it is reassigned here before any
						// read.
						type = DBModuleFactory.getTaqManModuleInstance().getType(seqno);

						if (type == 0 || type == 1) {
							try {
								int oligono = DBModuleFactory.getTaqManModuleInstance().getSelectedPPairNo(seqno, IBlastDataModel.BLAST_TAQMAN_PROBE, itsApp.getAppMode());
								itsBlastManager.viewBlastResult(IBlastDataModel.BLAST_TAQMAN_PROBE, oligono);
							} catch (Exception ee) {
								ee.printStackTrace();
							}
						}
						if (type == 3 || type == 5 || type == 4 || type == 2) {
							try {
								List l = DBModuleFactory.getTaqManModuleInstance().getOligoNoList(seqno, IBlastDataModel.BLAST_TAQMAN_PROBE, itsApp.getAppMode());
								itsBlastManager.viewBlastResult(IBlastDataModel.BLAST_TAQMAN_PROBE, l);
							} catch (SQLException ee) {
								ee.printStackTrace();
							}
						}
						break;
					case IBlastDataModel.BLAST_FRET_PROBE:
						SelectedSeqInfo fretSeqInfo = (SelectedSeqInfo) getSelectedSeqInfo().get(0);
						// This type always exports without a group, whatever the mode.
						itsBlastManager.export(IBlastDataModel.BLAST_FRET_PROBE);
						break;
					case IBlastDataModel.BLAST_METHYLIGHT_PROBE:
						SelectedSeqInfo methylSeqInfo = (SelectedSeqInfo) getSelectedSeqInfo().get(0);
						if (itsTopframe.getApp().getAppMode() == IAppParameters.METHYLIGHT_TAQMAN_MODE) {
							int groupNo = Integer.parseInt(table.getModel().getValueAt(row, 6).toString());
							((BDBlastManager) itsBlastManager).export(IBlastDataModel.BLAST_METHYLIGHT_PROBE, groupNo);

						} else {
							itsBlastManager.export(IBlastDataModel.BLAST_METHYLIGHT_PROBE);
						}
						break;
					case IBlastDataModel.BLAST_SCORPION_PROBE:
						SelectedSeqInfo bcsctemp = (SelectedSeqInfo) getSelectedSeqInfo().get(0);
						// Exports without a group in every mode, like type 106.
						itsBlastManager.export(IBlastDataModel.BLAST_SCORPION_PROBE);
						break;
					default:
						break;
				}


			}
			// The search status table puts the blast cell at a different column per mode: the
			// strand column in mode 8, the plain blast column otherwise. In mode 8 column 3 of the
			// methylation results table also counts as a blast cell.
			if (itsTopframe.getApp().getAppMode() != IAppParameters.METHYLIGHT_TAQMAN_MODE) {
				if (table.equals(itsSearchStatusTbl) && column == GUIConstants.BLAST_COLUMN_INDEX) {
					blast = true;

				}
			} else {
				if (table.equals(itsSearchStatusTbl)) {
					if (column == GUIConstants.BLAST_STRAND_COLUMN_INDEX) {
						blast = true;
					}
				} else if (table.equals(itsMethyLightResultsPanel.getTable())) {
					if (column == 3) {
						blast = true;
					}
				}
			}


			if (blast) {
				if (table.equals(itsSearchStatusTbl)) {
					String blastOpt = (String) itsSearchStatusTbl.getValueAt(row, column);
					// Cells with one character or less are treated as having no result to open.
					if (blastOpt.length() > 1) {
						// In mode 8 a click here exports methylation results instead of the plain
						// export.
						if (itsTopframe.getApp().getAppMode() == IAppParameters.METHYLIGHT_TAQMAN_MODE) {
							((BDBlastManager) itsBlastManager).exportMethylResults(IBlastDataModel.BLAST_COMPLETE_SEQUENCE);
						} else {
							itsBlastManager.export(IBlastDataModel.BLAST_COMPLETE_SEQUENCE);
						}
					}


				} else if (table.equals(itsMethyLightResultsPanel.getTable())) {
					String blastOpt = (String) itsMethyLightResultsPanel.getTable().getValueAt(row, column);
					if (blastOpt.length() > 1) {
						if (itsTopframe.getApp().getAppMode() == IAppParameters.METHYLIGHT_TAQMAN_MODE) {
							// The group number is taken from model column 3 of the results table,
							// which is the same column that was clicked.
							int methylGroupNo = new Integer(itsMethyLightResultsPanel.getTable().getModel().getValueAt(row, 3).toString()).intValue();
							((BDBlastManager) itsBlastManager).viewMethylBlastResult(methylGroupNo);
						}
					}


				}
			}
			// The template cell also moves with the mode: the template strand column in mode 8,
			// the plain template column otherwise.
			if (itsTopframe.getApp().getAppMode() == IAppParameters.METHYLIGHT_TAQMAN_MODE) {
				if (table.equals(itsSearchStatusTbl)) {
					if (column == GUIConstants.TEMPLATE_STRAND_COLUMN_INDEX) {
						String templOpt = (String) itsSearchStatusTbl.getValueAt(row, column);
						// The export starts only when the cell holds more than one character.
						if (templOpt.length() > 1) {
							itsTemplateStructManager.export();
						}
					}
				}
			} else {
				if (table.equals(itsSearchStatusTbl)) {
					if (column == GUIConstants.TEMPLATE_COLUMN_INDEX) {
						String templOpt = (String) itsSearchStatusTbl.getValueAt(row, column);
						if (templOpt.length() > 1) {
							itsTemplateStructManager.export();
						}
					}
				}
			}

			// The clicked table is compared with each panel's table in turn, so any panel table
			// must exist even when the click came from another table.
			if (table.equals(itsTaqManPanel.getTable())) {
				if (column == 10) {
					String blastOpt = (String) table.getValueAt(row, column);
					// Only a cell holding exactly this HTML-underlined text is live; any other
					// text, including different case or markup, ignores the click.
					if (blastOpt.equals("<HTML><U>Complete</U></HTML>")) {
						try {
							SelectedSeqInfo temp = (SelectedSeqInfo) getSelectedSeqInfo().get(0);
							List l = DBModuleFactory.getTaqManModuleInstance().getOligoNoList(temp.getSeqNo(), IBlastDataModel.BLAST_TAQMAN_PROBE, itsApp.getAppMode());
							Object rowvalue = table.getValueAt(row, 0);
							String oligoVal = (String) rowvalue;
							int oligono;
							Object arr[] = l.toArray();
							// Wild and Mutant rows take the first and second entries of the oligo
							// list, so the list needs at least two entries for a Mutant row; any
							// other row label falls back to the selected primer pair. A short list
							// or a non-Integer entry throws, and the broad catch only prints the
							// trace.
							if (oligoVal.equals("Wild")) {
								oligono = ((Integer) arr[0]).intValue();
								itsBlastManager.viewBlastResult(IBlastDataModel.BLAST_TAQMAN_PROBE, oligono);
							} else if (oligoVal.equals("Mutant")) {
								oligono = ((Integer) arr[1]).intValue();
								itsBlastManager.viewBlastResult(IBlastDataModel.BLAST_TAQMAN_PROBE, oligono);
							} else {
								temp = (SelectedSeqInfo) getSelectedSeqInfo().get(0);
								int seqno = temp.getSeqNo();
								oligono = DBModuleFactory.getTaqManModuleInstance().getSelectedPPairNo(seqno, IBlastDataModel.BLAST_TAQMAN_PROBE, itsApp.getAppMode());
								itsBlastManager.viewBlastResult(IBlastDataModel.BLAST_TAQMAN_PROBE, oligono);
							}
						} catch (Exception ee) {
							ee.printStackTrace();
						}
					}

				}

			}
			if (table.equals(itsBeaconPanel.getTable())) {
				if (column == 9) {
					String blastOpt = (String) table.getValueAt(row, column);
					if (blastOpt.equals("<HTML><U>Complete</U></HTML>")) {
						try {
							SelectedSeqInfo temp = (SelectedSeqInfo) getSelectedSeqInfo().get(0);
							List l = DBModuleFactory.getBeaconModuleInstance().getOligoNoList(temp.getSeqNo(), IBlastDataModel.BLAST_BEACON_PROBE, itsApp.getAppMode());
							Object rowvalue = table.getValueAt(row, 0);
							String oligoVal = (String) rowvalue;
							int oligono;
							Object arr[] = l.toArray();
							// Same Wild/Mutant/other mapping as the TaqMan table, but against the
							// beacon module and type 104.
							if (oligoVal.equals("Wild")) {
								oligono = ((Integer) arr[0]).intValue();
								itsBlastManager.viewBlastResult(IBlastDataModel.BLAST_BEACON_PROBE, oligono);
							} else if (oligoVal.equals("Mutant")) {
								oligono = ((Integer) arr[1]).intValue();
								itsBlastManager.viewBlastResult(IBlastDataModel.BLAST_BEACON_PROBE, oligono);
							} else {
								temp = (SelectedSeqInfo) getSelectedSeqInfo().get(0);
								int seqno = temp.getSeqNo();
								oligono = DBModuleFactory.getBeaconModuleInstance().getSelectedPPairNo(seqno, IBlastDataModel.BLAST_BEACON_PROBE, itsApp.getAppMode());
								itsBlastManager.viewBlastResult(IBlastDataModel.BLAST_BEACON_PROBE, oligono);
							}
						} catch (Exception ee) {
							ee.printStackTrace();
						}
					}

				}

			}


			// The FRET table's result cell is column 10; the row label picks the oligo index
			// passed to the lookup.
			if (table.equals(itsFRETPanel.getTable())) {
				if (column == 10) {
					String blastOpt = (String) table.getValueAt(row, column);
					if (blastOpt.equals("<HTML><U>Complete</U></HTML>")) {
						try {

							SelectedSeqInfo temp = (SelectedSeqInfo) getSelectedSeqInfo().get(0);
							int seqno = temp.getSeqNo();

							String selectedrow = (String) table.getValueAt(row, 0);
							int index = 0;
							// The row label is compared with localized bundle strings, so index
							// stays 0 when no label matches; a later match overwrites an earlier
							// one, and the first oligo number found for that index is shown.
							if (selectedrow.equals(FRETMenuBundle.getValue("PROBE1"))) {
								index = 1;
							}

							if (selectedrow.equals(FRETMenuBundle.getValue("PROBE2"))) {
								index = 2;
							}

							if (selectedrow.equals(FRETMenuBundle.getValue("WILD_SENSOR"))) {
								index = 3;
							}

							if (selectedrow.equals(FRETMenuBundle.getValue("MUTANT_SENSOR"))) {
								index = 4;
							}

							if (selectedrow.equals(FRETMenuBundle.getValue("ANCHOR"))) {
								index = 5;
							}
							List oligoNoList = DBModuleFactory.getFRETProbeModuleInstance().getOligoNoList(seqno, IBlastDataModel.BLAST_FRET_PROBE, itsApp.getAppMode(), index);
							itsBlastManager.viewBlastResult(IBlastDataModel.BLAST_FRET_PROBE, ((Integer) oligoNoList.get(0)).intValue());
						} catch (Exception ee) {
							ee.printStackTrace();
						}
					}

				}
			}
			//Export Methylight

			if (table.equals(itsMethyLightPanel.getTable())) {
				// The methylation panel's result cell is column 11 and always runs the full export
				// without a group number.
				if (column == 11) {
					String blastOpt = (String) table.getValueAt(row, column);
					if (blastOpt.equals("<HTML><U>Complete</U></HTML>")) {
						itsBlastManager.export(IBlastDataModel.BLAST_METHYLIGHT_PROBE);
					}

				}

			}

			//---------------------------------------------------------------------//
			//Scorpion
			// --------------------------------------------------------------------//


			if (table.equals(itsScorpionPanel.getTable())) {
				if (column == 10) {
					String blastOpt = (String) table.getValueAt(row, column);
					if (blastOpt.equals("<HTML><U>Complete</U></HTML>")) {
						try {
							SelectedSeqInfo temp = (SelectedSeqInfo) getSelectedSeqInfo().get(0);
							List l = DBModuleFactory.getScorpBeaconModuleInstance().getOligoNoList(temp.getSeqNo(), IBlastDataModel.BLAST_SCORPION_PROBE, itsApp.getAppMode());
							Object rowvalue = table.getValueAt(row, 0);
							String oligoVal = (String) rowvalue;
							int oligono;
							Object arr[] = l.toArray();
							// Same Wild/Mutant/other mapping, here against the scorpion beacon
							// module and type 109.
							if (oligoVal.equals("Wild")) {

								oligono = ((Integer) arr[0]).intValue();
								itsBlastManager.viewBlastResult(IBlastDataModel.BLAST_SCORPION_PROBE, oligono);
							} else if (oligoVal.equals("Mutant")) {

								oligono = ((Integer) arr[1]).intValue();
								itsBlastManager.viewBlastResult(IBlastDataModel.BLAST_SCORPION_PROBE, oligono);
							} else {
								temp = (SelectedSeqInfo) getSelectedSeqInfo().get(0);
								int seqno = temp.getSeqNo();
								oligono = DBModuleFactory.getScorpBeaconModuleInstance().getSelectedPPairNo(seqno, IBlastDataModel.BLAST_SCORPION_PROBE, itsApp.getAppMode());
								itsBlastManager.viewBlastResult(IBlastDataModel.BLAST_SCORPION_PROBE, oligono);

							}
						} catch (Exception ee) {
							ee.printStackTrace();

						}
					}

				}

			}

			// This block runs on any click in the scorpion table, whatever the column, so button
			// state follows every click; the hybrid lookup uses the first selected sequence.
			if (table.equals(itsScorpionPanel.getTable())) {
				//checks the probe-target hybrid
				boolean isTargetExtHybrid = DBModuleFactory.getScorpBeaconModuleInstance().getIsProbeTargetHybridAvailble(((SelectedSeqInfo) (getSelectedSeqInfo().get(0))).getSeqNo());
				// enables the view scorpion button for the selected row
				if (!isTargetExtHybrid) {
					// The view button is enabled only for the selected row pair that matches the
					// hybrid flag: rows 1 and 3 without a probe-target hybrid, rows 1 and 4 with
					// one; every other row disables it.
					if (((itsScorpionPanel.getTable().getSelectedRow()) == 1) || ((itsScorpionPanel.getTable().getSelectedRow()) == 3)) {
						itsScorpionAssayPnl.getViewScorpionBtn().setEnabled(true);
					} else
						itsScorpionAssayPnl.getViewScorpionBtn().setEnabled(false);
				} else {
					if (((itsScorpionPanel.getTable().getSelectedRow()) == 1) || ((itsScorpionPanel.getTable().getSelectedRow()) == 4)) {
						itsScorpionAssayPnl.getViewScorpionBtn().setEnabled(true);
					} else
						itsScorpionAssayPnl.getViewScorpionBtn().setEnabled(false);
				}

				// displays the scorpion structure on clicking column 11
				int iColumn = table.columnAtPoint(p);
				// This recomputes the cell from the same point, so iRow and iColumn always equal
				// row and column.
				int iRow = table.rowAtPoint(p);
				if (!isTargetExtHybrid) {
					// Without a probe-target hybrid, only rows 1 and 3 have a structure to show,
					// and the pair number is read from model column 14 of the probe panel, not of
					// the clicked table.
					if ((iRow == 1 && iColumn == 11) || (iRow == 3 && iColumn == 11)) {
						int ppairno = Integer.parseInt(itsScorpionAssayPnl.getProbePanel().getModel().getValueAt(iRow, 14).toString());
						itsScorpionManager.viewAllScorpStruct(ppairno);
					}
				} else {

					if ((iRow == 1 && iColumn == 11) || (iRow == 4 && iColumn == 11)) {
						int ppairno = Integer.parseInt(itsScorpionAssayPnl.getProbePanel().getModel().getValueAt(iRow, 14).toString());
						itsScorpionManager.viewAllScorpStruct(ppairno);
					}
					// With a hybrid, rows 2 and 5 open the PTH structure view and take their pair
					// number from column 13, while rows 1 and 4 use column 14 and the plain
					// structure view.
					if ((iRow == 2 && iColumn == 11) || (iRow == 5 && iColumn == 11)) {
						int ppairno = Integer.parseInt(itsScorpionAssayPnl.getProbePanel().getModel().getValueAt(iRow, 13).toString());
						itsScorpionManager.viewAllScorpPTHStruct(ppairno);
					}
				}
			}
		}

		@Override         public void mouseMoved( MouseEvent inEvent )
		{
			JTable table = (JTable) inEvent.getSource( );
			int col = table.columnAtPoint( inEvent.getPoint( ) );
			int row = table.rowAtPoint( inEvent.getPoint( ) );
			// The column index here is literal 3, matching BLAST_COLUMN_INDEX; the two must move
			// together if the Blast table layout changes.
			boolean BlastStatus_mouse = ( table.equals( itsBlastPanel.getTable( ) ) ) && ( col == 3 );
			boolean searchStatus_mouse = ( table.equals( itsSearchStatusTbl )) &&
				( ( col == GUIConstants.BLAST_COLUMN_INDEX ) || ( col == GUIConstants.TEMPLATE_COLUMN_INDEX ) );

			// Links are detected by exact match on the rendered HTML, so a change to the cell
			// markup or its capitalization in the table model silently turns the hand cursor off.
			boolean taqMan_complete_mouse = ( table.equals( itsTaqManPanel.getTable( ) ) ) && ( col == 10 ) && ( ( (String) table.getValueAt( row, col ) ).equals( "<HTML><U>Complete</U></HTML>" ) );

			boolean beacon_complete_mouse = ( table.equals( itsBeaconPanel.getTable( ) ) ) && ( col == 9 ) && ( ( (String) table.getValueAt( row, col ) ).equals( "<HTML><U>Complete</U></HTML>" ) );
			boolean fret_complete_mouse = ( table.equals( itsFRETPanel.getTable( ) ) ) && ( col == 10 ) && ( ( (String) table.getValueAt( row, col ) ).equals( "<HTML><U>Complete</U></HTML>" ) );
			// This is evaluated in every mode but only read in mode 8, where MethyLight results
			// are the only "Complete" link shown.
			boolean methylight_complete_mouse = ( table.equals( itsMethyLightPanel.getTable( ) ) ) && ( col == 11 ) && ( ( (String) table.getValueAt( row, col ) ).equals( "<HTML><U>Complete</U></HTML>" ) );

			boolean scorpion_complete_mouse = ( table.equals( itsScorpionPanel.getTable( ) ) ) && ( col == 10 ) && ( ( (String) table.getValueAt( row, col ) ).equals( "<HTML><U>Complete</U></HTML>" ) );
			boolean scorpion_viewAll_mouse = ( table.equals( itsScorpionPanel.getTable( ) ) ) && ( col == 11 ) && ( ( (String) table.getValueAt( row, col ) ).equals( "<HTML><U>View All</U></HTML>" ) );

			// mode 8 is the MethyLight TaqMan mode
			if( !( itsTopframe.getApp().getAppMode() == IAppParameters.METHYLIGHT_TAQMAN_MODE ) )
			{
				if( searchStatus_mouse || BlastStatus_mouse || taqMan_complete_mouse || beacon_complete_mouse || fret_complete_mouse || scorpion_complete_mouse || scorpion_viewAll_mouse )
				{ //if you are on( cursor change)
					// Only cells whose text is longer than one character count as live links, so a
					// single-character placeholder such as "-" keeps the default cursor. The cast
					// assumes the cell holds a String; any other type throws ClassCastException.
					if( ( (String) table.getValueAt( row, col ) ).length( ) > 1 )
					{
						table.setCursor( new Cursor( Cursor.HAND_CURSOR ) );
					}
					else
					{
						table.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
					}
				}
				else
				{
					table.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
				}
			}
			else
			{
				boolean blastLink = false;
				boolean templateLink = false;
				boolean methylightResults = false;

				//select it can link on
				if( table.equals( itsSearchStatusPanel.getTable( ) ) )
				{
					blastLink = col == GUIConstants.BLAST_STRAND_COLUMN_INDEX;
					templateLink = col == GUIConstants.TEMPLATE_STRAND_COLUMN_INDEX;
				}
				else if( table.equals( itsBlastPanel.getTable( ) ) )
				{
					blastLink = col == BLAST_COLUMN_INDEX;
				}
				else if( table.equals( itsMethyLightPanel.getTable( ) ) )
				{
					methylightResults = methylight_complete_mouse;
				}
				else if( table.equals( itsMethyLightResultsPanel.getTable( ) ) )
				{
					blastLink = col == BLAST_COLUMN_INDEX;
				}

				if( blastLink|| templateLink||methylightResults )
				{
					if( ( (String) table.getValueAt( row, col ) ).length( ) > 1 )
					{
						table.setCursor( new Cursor( Cursor.HAND_CURSOR ) );
					}
					else
					{
						table.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
					}
				}
				else
				{
					table.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
				}
			}
		}
	}

	/**
	 * Maps the selected mode label to a mode number. Only SELECTED events act, so the DESELECTED
	 * event fired for the previous item does nothing. Labels that match none of the branches leave
	 * the mode unchanged, and numbers 2, 6, 7 and 9 are never reached from here.
	 */
	private class ModeChangeListener implements ItemListener
	{
		public void itemStateChanged(final ItemEvent inEvent)
		{
			if(inEvent.getStateChange() == ItemEvent.SELECTED)
			{
				if(inEvent.getItem().equals(BDMenuBundle.getValue("BEACON_MODE")))
				{
					switchToMode( IAppParameters.BEACON_MODE );
				}
				else if(inEvent.getItem().equals(BDMenuBundle.getValue("TAQMAN_MODE")))
				{
					switchToMode( IAppParameters.TAQMAN_MODE );
				}
				else if(inEvent.getItem().equals(BDMenuBundle.getValue("ALPHASCREEN_MODE")))
				{
					switchToMode( IAppParameters.ALPHA_MODE );
				}
				else if(inEvent.getItem().equals(BDMenuBundle.getValue("FRET_MODE")))
				{
					switchToMode( IAppParameters.FRET_MODE );
				}
				else if(inEvent.getItem().equals(BDMenuBundle.getValue("SYBRGREEN_MODE")))
				{
					switchToMode( IAppParameters.SYBRGREEN_MODE );
				}
				else if(inEvent.getItem().equals(BDMenuBundle.getValue("METHYLIGHT_TAQMAN_MODE")))
				{
					switchToMode( IAppParameters.METHYLIGHT_TAQMAN_MODE );
				}
				else if(inEvent.getItem().equals(BDMenuBundle.getValue("SCORPION_MODE")))
				{
					switchToMode( IAppParameters.SCORPION_MODE );
				}
			}
		}
	}
}
