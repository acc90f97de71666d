package com.braderen.bd.gui;
import com.braderen.bd.BDMenuBundle;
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
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.alphaprobe.gui.AlphaProbePanel;
import com.braderen.oligoproject.beacon.gui.BeaconPanel;
import com.braderen.oligoproject.blast.gui.BlastPanel;
import com.braderen.oligoproject.blast.gui.MuxBlastPanel;
import com.braderen.oligoproject.cpgisland.gui.CpGIslandPanel;
import com.braderen.oligoproject.cpgisland.gui.MethyLightResultsPanel;
import com.braderen.oligoproject.fret.gui.FRETPanel;
import com.braderen.oligoproject.general.gui.AssayPanel;
import com.braderen.oligoproject.general.gui.MethyLightAssayTabbedPanel;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.methyltaqman.gui.MethylTaqManPanel;
import com.braderen.oligoproject.multiplex.data.MuxStatusModel;
import com.braderen.oligoproject.multiplex.data.MuxSubStatusModel;
import com.braderen.oligoproject.multiplex.gui.MuxOligoPanel;
import com.braderen.oligoproject.multiplex.gui.MuxStatusPanel;
import com.braderen.oligoproject.multiplex.gui.MuxSubStatusPanel;
import com.braderen.oligoproject.primer.gui.AssayPrimerPanel;
import com.braderen.oligoproject.primer.gui.MethyLightAssayPrimerPanel;
import com.braderen.oligoproject.primer.gui.SYBRGreenPrimerPanel;
import com.braderen.oligoproject.scorpion.gui.ScorpionPanel;
import com.braderen.oligoproject.sequence.gui.SequenceViewPanel;
import com.braderen.oligoproject.sequence.manager.FeatureManager;
import com.braderen.oligoproject.sequence.manager.SeqManager;
import com.braderen.oligoproject.seqview.ViewOligoMethylightPanel;
import com.braderen.oligoproject.seqview.ViewOligoPanel;
import com.braderen.oligoproject.snp.gui.SnpPanel;
import com.braderen.oligoproject.snp.manager.SnpManager;
import com.braderen.oligoproject.taqman.gui.TaqManPanel;
import com.braderen.toolkit300.utility.PRadioButtonMenuItem;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.Vector;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;

/**
 * Main frame for the design modes: it builds the managers, tables and panels for each assay type
 * and connects each table's selection and mouse events to its handler.
 */
public class BDTopFrame extends TopFrame {

    protected PRadioButtonMenuItem its3GrpRBtn, its10GrpRBtn;
    protected PRadioButtonMenuItem itsSingleStrndRBtn, itsDblStrndRBtn;
    private JToggleButton itsBaseGroupTlgBtn, itsStrandTglBtn;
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
    public MuxBlastPanel itsMuxBlastPanel;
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
    protected AssayPanel itsBeaconAssayPnl;
    protected AssayPanel itsTaqManAssayPnl;
    protected AssayPanel itsFRETAssayPnl;
    protected AssayPanel itsAlphaAssayPnl;
    protected AssayPanel itsMethyLightAssayPnl;
    protected AssayPanel itsScorpionAssayPnl;
    public MuxStatusPanel itsMuxPanel;
    public MuxStatusPanel itsMuxStatusPanel;
    protected JTable itsMuxStatusTbl;
    public MuxSubStatusPanel itsMuxResultPanel;
    public MuxOligoPanel itsMuxOligoPanel;
    MethyLightResultsPanel itsMethyLightResultsPanel;
    protected ListSelectionModel itsListSelectionModel, itsResultListSelectionModel, itsMethylResultSelectionModel;
    // mux support classes
    protected BDBlastManager itsMuxBlastManager;
    protected ListSelectionModel itsCpGIslandSelectionModel;
    protected ListSelectionModel itsScorpionSelectionModel;
    MethyLightAssayTabbedPanel itsMethyLightAssayTabbedPanel;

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
        methylightSearchStatusModel.setMode(8);
        MuxStatusModel muxStatusModel = new MuxStatusModel(new Vector(), getMuxStatusColNames());
        MuxSubStatusModel muxSubStatusModel = new MuxSubStatusModel(new Vector(), getMuxSubStatusColNames());
        BDSearchStatusModel SYBRSearchStatusModel = new BDSearchStatusModel(new Vector(), getSYBRSearchStatusColNames());
        SYBRSearchStatusModel.setMode(5);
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
}
