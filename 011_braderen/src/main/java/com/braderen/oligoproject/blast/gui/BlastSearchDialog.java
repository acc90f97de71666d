/*
 * Shows a modal Swing dialog that collects BLAST search settings (search type, genome, database,
 * optional strand and advanced parameters) and, on Search, turns them into a BlastParameter. Each
 * constructor creates a BlastDataModel for the given purpose and calls readBlastParam to load or
 * build a CompositeBlastSelectionModel. It then calls initializeComponents, which creates the
 * widgets and restores the persisted choices, and setLayout, which places them.
 * itsBlastSelectionModel is the entry of the composite model for the current search type, and most
 * handlers read and update it. Item changes reach stateChanged through SearchTypeListener, and
 * button clicks reach actions through ButtonListener. A successful Search writes the composite
 * model back to a per-purpose file and disposes the dialog, after which getBlastParameter returns
 * the result.
 */
package com.braderen.oligoproject.blast.gui;

import com.braderen.common.blast.control.UrlTokenFetcher;
import com.braderen.common.blast.data.AdvanceParameter;
import com.braderen.common.blast.data.BlastParameter;
import com.braderen.common.blast.data.BlastSelectionModel;
import com.braderen.common.blast.data.CompositeBlastSelectionModel;
import com.braderen.common.blast.data.IBlastDataModel;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.blast.control.LocalServerVarifier;
import com.braderen.oligoproject.blast.data.BlastDataModel;
import com.braderen.oligoproject.blast.data.XMLBlastParameter;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.manager.InternetSettingMng;
import com.braderen.toolkit300.utility.PFileChooser;
import com.braderen.toolkit300.utility.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * @see com.braderen.oligoproject.general.gui.PAbstractDlg
 * This class is used to show Blast Search in a dialog box
 */

public class BlastSearchDialog extends PAbstractDlg
{
    /**
     * Holds one button per entry of itsSearchTypeArr at the same index, and that index is also
     * passed to getNum_Genome, so the button order must follow getSearchTypes.
     */
    protected JRadioButton[] itsSearchTypeRBtn;//stands for search type radio buttons.
    protected JRadioButton[] itsGenomeGrRBtn;

    /**
     * Groups the search type buttons so that selecting one deselects the previous one, which fires
     * the deselect event that stateChanged ignores.
     */
    protected ButtonGroup itsSearchGp = new ButtonGroup();
    protected ButtonGroup itsGenomeGp = new ButtonGroup();

    /**
     * Together with itsProgTxPanel it forms two single-column grids side by side, so the program
     * and database labels line up row by row with their fields.
     */
    private JPanel itsProgLbPanel;//stands for program label panel;
    private JPanel itsProgTxPanel;//stands for program text panel;

    /**
     * Read-only; setPersistedValues loads the stored program into it, and parseDataBases passes
     * its text to the token fetcher when a host is queried.
     */
    protected JTextField itsProgramField;
    protected JTextField itsGenomeTxtFld;

    /**
     * Its contents are rebuilt by setDbComboBox whenever the search type, host or database folder
     * changes; on Search its selected index and item decide the query and are saved into the
     * selection model.
     */
    protected JComboBox itsDataBaseCmbBox;
    protected JButton itsDefaultBtn;
    protected JButton itsGenomeBtn;
    protected JButton itsAdvanceBtn;

    /**
     * Not editable; it changes only through the host editor dialog, a successful host query or the
     * persisted value, and is cleared for remote and Desktop types.
     */
    protected JTextField itsServerTxtField;
    protected JButton itsHostBtn;
    protected JButton itsLocalHelpBtn;
    protected JLabel itsServerLbl;

    /**
     * Whether results are launched; read on Search only when isShowLauchResult is true.
     */
    JCheckBox itsLaunchResultChkBox;


    /**
     * Last host whose database list was fetched; showLocalBlastErrMsg writes it back into the host
     * field when a new host fails.
     */
    protected String itsPreviousServer = "";

    private String itsEditServerHelpPage = "";

    /**
     * Decides whether searchPanel adds the launch checkbox; when false the result launch flag is
     * forced off on Search.
     */
    private boolean isShowLauchResult;



    /**
     * Created by every constructor for the given purpose; Cancel sets it to null, so
     * getBlastDataModel returns null afterwards.
     */
    private BlastDataModel itsBlastDataModel = null;
    /**
     * Selection for the current search type, taken from the composite model's map by group name;
     * stateChanged switches it when another type is picked.
     */
    private BlastSelectionModel itsBlastSelectionModel = null;
    private CompositeBlastSelectionModel itsCompositeBlastSelectionModel = null;
    /**
     * Stays null until a Search completes past all checks; callers read it through
     * getBlastParameter.
     */
    private BlastParameter itsBlastParameter;

    /**
     * Set whenever a search type button becomes selected, including the persisted one during
     * initialization, and passed to updateAllBlastParam on Search.
     */
    private String itsLastSelGenomeGrp;//last selected genome group


    private boolean isPreviousPersists = false;

    /**
     * Filled by readBlastParam when nothing was persisted, otherwise by initializeComponents; its
     * length sizes the search type button array.
     */
    private String[] itsSearchTypeArr;

    TopFrame itsTopFrame;

    /**
     * Database names last fetched from a host or a folder; handed to LocalGenomeDlg as the list to
     * associate with genomes.
     */
    protected String[] itsLocalDBArray = null;
    protected String itsLocalBlastHelpFile = "";
    protected String itsLocalGenomeHelpFile = "";
    private String itsAdvanceHelpPage = "";
    private String itsHelpFileName = "";



    //Amplicon  and PPair dialogs needs following components
    protected JRadioButton itsAmpliconBlastRBtn;
    protected JRadioButton itsPPairBlastRBtn;
    protected JRadioButton itsProbeBlastRBtn;

    //For Desktop BLAST Search
    protected JTextField itsDbLocationTxtField;
    protected JLabel itsDbLocationLbl;
    protected JButton itsDbLocBtn;
    /**
     * Folder last approved in the database location chooser.
     */
    private String itsDbRootLoc = "";

    protected JRadioButton itsSenseStrandRBtn;
    protected JRadioButton itsAntiSenseStrandRBtn;
    protected JRadioButton itsBothStrandRBtn;

    private int itsBlastStrandType = -1; //will be either 2 (for sense strand), 3 (for anti sense strand), or 4 (for both strands)
    /**
     * Strand codes built by setBlastStrandArray, several per selected sequence; null until that
     * method runs.
     */
    protected int [] itsBlastStrandArray;
    protected int itsBlastStrandArrayLength = 0;

    /**
     * Subfolder of the working directory that showDbLocFileChooser refuses as a database location.
     */
    private final static String PRG_INSTALL_DIR = "DesktopBlast";

    /**
     * Both flags are overwritten per sequence by the result-availability loops in actions, so
     * after a Search they hold the last sequence's value.
     */
    boolean isSenseStrandAvailable = false;
    boolean isAntiStrandAvailable = false;
    /**
     * Separate from itsBlastDataModel.itsBlastFor; only the constructors that take strand or
     * result information set it, so with the other two it stays -1 and setBlastStrandType never
     * builds the strand array.
     */
    int itsBlastFor = -1;
    /**
     * Boolean per selected sequence, indexed like itsSelectedSequenceInfoList; setBlastStrandArray
     * reads it to add the extra strand codes.
     */
    public List itsUMUTAvailableList = new ArrayList();
    public List itsSenseResultsAvailableList = new ArrayList();
    public List itsAntiSenseResultsAvailableList = new ArrayList();
    /**
     * When not -1, replaces the persisted strand choice in setPersistedValues.
     */
    int itsStrandTypeRedirect = -1;
    /**
     * SelectedSeqInfo entries whose accession numbers are reported when results for the chosen
     * strand are missing.
     */
    List itsSelectedSequenceInfoList = new ArrayList();

    /**
     * Constructor of this class.
     * @param aTopFrame It is the top frame of the application.
     * @param aBlastHelpFile
     * @param aAdvanceHelpFile
     * @param aLocalBlastHelpFile
     * @param aLocalGenomeHelpFile
     * @param aBlastFor
     */
    public BlastSearchDialog(TopFrame aTopFrame,
                             String aBlastHelpFile,
                             String aAdvanceHelpFile,
                             String aLocalBlastHelpFile,
                             String aLocalGenomeHelpFile,
                             int aBlastFor)
    {
        // Each constructor runs the same sequence: store the frame and help files, set the title,
        // create the data model, read the persisted selections, then build, make modal, lay out
        // and pack.
        super(aTopFrame);
        itsTopFrame = aTopFrame;
        itsLocalBlastHelpFile = aLocalBlastHelpFile;
        itsLocalGenomeHelpFile = aLocalGenomeHelpFile;
        itsAdvanceHelpPage = aAdvanceHelpFile;
        itsHelpFileName = aBlastHelpFile;
        setDialogTitle(aBlastFor);
        itsBlastDataModel = new BlastDataModel(aBlastFor);
        readBlastParam();// read the persisted selection and sets the component (in blastdatabase) accordingly.
        isShowLauchResult = true;
        // initializeComponents must run after readBlastParam because setPersistedValues, called at
        // its end, needs the composite model and search type array; setLayout must follow because
        // the panels add the components created here.
        initializeComponents();
        setModal(true);
        setLayout();
        pack();
    }

    /**
     * Also records whether sense and antisense results exist and the BLAST purpose, so
     * setBlastStrandType can compare it with sequence BLAST.
     */
    public BlastSearchDialog(TopFrame aTopFrame,
                             String aBlastHelpFile,
                             String aAdvanceHelpFile,
                             String aLocalBlastHelpFile,
                             String aLocalGenomeHelpFile,
                             int aBlastFor,
                             boolean aIsSenseStrandAvailable,
                             boolean aIsAntiStrandAvailable
                             )
    {
        super(aTopFrame);
        itsTopFrame = aTopFrame;
        itsLocalBlastHelpFile = aLocalBlastHelpFile;
        itsLocalGenomeHelpFile = aLocalGenomeHelpFile;
        itsAdvanceHelpPage = aAdvanceHelpFile;
        itsHelpFileName = aBlastHelpFile;
        setDialogTitle(aBlastFor);
        itsBlastDataModel = new BlastDataModel(aBlastFor);
        isSenseStrandAvailable = aIsSenseStrandAvailable;
        isAntiStrandAvailable = aIsAntiStrandAvailable;
        itsBlastFor = aBlastFor;
        readBlastParam();// read the persisted selection and sets the component (in blastdatabase) accordingly.
        isShowLauchResult = true;
        initializeComponents();
        setModal(true);
        setLayout();
        pack();
    }

    /**
     * Lets the caller hide the launch checkbox; isShowLauchResult is set before setLayout, where
     * searchPanel reads it.
     */
    public BlastSearchDialog(TopFrame aTopFrame,
                             String aBlastHelpFile,
                             String aAdvanceHelpFile,
                             String aLocalBlastHelpFile,
                             String aLocalGenomeHelpFile,
                             int aBlastFor,
                             boolean aIsShowLauchResult
                             )
    {
        super(aTopFrame);
        itsTopFrame = aTopFrame;
        itsLocalBlastHelpFile = aLocalBlastHelpFile;
        itsLocalGenomeHelpFile = aLocalGenomeHelpFile;
        itsAdvanceHelpPage = aAdvanceHelpFile;
        itsHelpFileName = aBlastHelpFile;
        setDialogTitle(aBlastFor);
        itsBlastDataModel = new BlastDataModel(aBlastFor);
        readBlastParam();// read the persisted selection and sets the component (in blastdatabase) accordingly.
        isShowLauchResult = aIsShowLauchResult;
        initializeComponents();
        setModal(true);
        setLayout();
        pack();
    }


    /**
     * Adds the per-sequence list that setBlastStrandArray reads to decide when the extra strand
     * codes are needed.
     */
    public BlastSearchDialog(TopFrame aTopFrame,
                             String aBlastHelpFile,
                             String aAdvanceHelpFile,
                             String aLocalBlastHelpFile,
                             String aLocalGenomeHelpFile,
                             int aBlastFor,
                             boolean aIsSenseStrandAvailable,
                             boolean aIsAntiStrandAvailable,
                             List aUMUTAvailableList
                             )
    {
        super(aTopFrame);
        itsTopFrame = aTopFrame;
        itsLocalBlastHelpFile = aLocalBlastHelpFile;
        itsLocalGenomeHelpFile = aLocalGenomeHelpFile;
        itsAdvanceHelpPage = aAdvanceHelpFile;
        itsHelpFileName = aBlastHelpFile;
        setDialogTitle(aBlastFor);
        itsBlastDataModel = new BlastDataModel(aBlastFor);
        isSenseStrandAvailable = aIsSenseStrandAvailable;
        isAntiStrandAvailable = aIsAntiStrandAvailable;
        itsUMUTAvailableList = aUMUTAvailableList;
        itsBlastFor = aBlastFor;
        readBlastParam();// read the persisted selection and sets the component (in blastdatabase) accordingly.
        isShowLauchResult = true;
        initializeComponents();
        setModal(true);
        setLayout();
        pack();
    }

    /**
     * Takes per-sequence result lists instead of two flags; the Search checks in actions walk
     * these lists alongside the selected sequence list.
     */
    public BlastSearchDialog(TopFrame aTopFrame,
                             String aBlastHelpFile,
                             String aAdvanceHelpFile,
                             String aLocalBlastHelpFile,
                             String aLocalGenomeHelpFile,
                             int aBlastFor,
                             List aSenseResultsAvailableList,
                             List aAntiSenseResultsAvailableList,
                             List aUMUTAvailableList,
                             List aSelectedSequenceInfoList
                             )
    {
        super(aTopFrame);
        itsTopFrame = aTopFrame;
        itsSelectedSequenceInfoList = aSelectedSequenceInfoList;
        itsLocalBlastHelpFile = aLocalBlastHelpFile;
        itsLocalGenomeHelpFile = aLocalGenomeHelpFile;
        itsAdvanceHelpPage = aAdvanceHelpFile;
        itsHelpFileName = aBlastHelpFile;
        setDialogTitle(aBlastFor);
        itsBlastDataModel = new BlastDataModel(aBlastFor);
        itsSenseResultsAvailableList = aSenseResultsAvailableList;
        itsAntiSenseResultsAvailableList = aAntiSenseResultsAvailableList;
        itsUMUTAvailableList = aUMUTAvailableList;
        itsBlastFor = aBlastFor;
        readBlastParam();// read the persisted selection and sets the component (in blastdatabase) accordingly.
        isShowLauchResult = true;
        initializeComponents();
        setModal(true);
        setLayout();
        pack();
    }

    /**
     * The per-sequence result lists keep their empty defaults here, so the availability loops in
     * actions add no accession numbers and the chosen strand is accepted directly.
     */
    public BlastSearchDialog(TopFrame aTopFrame,
                             String aBlastHelpFile,
                             String aAdvanceHelpFile,
                             String aLocalBlastHelpFile,
                             String aLocalGenomeHelpFile,
                             int aBlastFor,
                             boolean aIsSenseStrandAvailable,
                             boolean aIsAntiStrandAvailable,
                             List aUMUTAvailableList,
                             int aStrandTypeRedirect,
                             List aSelectedSequenceInfoList
                             )
    {
        super(aTopFrame);
        itsTopFrame = aTopFrame;
        itsSelectedSequenceInfoList = aSelectedSequenceInfoList;
        itsLocalBlastHelpFile = aLocalBlastHelpFile;
        itsLocalGenomeHelpFile = aLocalGenomeHelpFile;
        itsAdvanceHelpPage = aAdvanceHelpFile;
        itsHelpFileName = aBlastHelpFile;
        setDialogTitle(aBlastFor);
        itsBlastDataModel = new BlastDataModel(aBlastFor);
        isSenseStrandAvailable = aIsSenseStrandAvailable;
        isAntiStrandAvailable = aIsAntiStrandAvailable;
        itsUMUTAvailableList = aUMUTAvailableList;
        itsBlastFor = aBlastFor;
        readBlastParam();// read the persisted selection and sets the component (in blastdatabase) accordingly.
        isShowLauchResult = true;
        // Assigned before initializeComponents because setPersistedValues reads it to pick the
        // strand button.
        itsStrandTypeRedirect = aStrandTypeRedirect;
        initializeComponents();
        setModal(true);
        setLayout();
        pack();
    }


    /**
     * It used to the set the layout of this class.
     */
    protected void setLayout() 
    {
        // Add the three panels
        getContentPane().add(createTopPanel(),BorderLayout.NORTH); //Type panel + StrandType panel(option)
        // searchPanel also reads isShowLauchResult, so that flag must be set before setLayout
        // runs.
        getContentPane().add(searchPanel(),BorderLayout.CENTER); // Database panel

        getContentPane().add(createButtonPanel(),BorderLayout.SOUTH);
    }

    /**
     * It is used to create the button.
     */
    private JPanel createButtonPanel()
    {
        // Every button but OK is kept from becoming the root pane's default button.
        itsCancelBtn.setDefaultCapable(false);
        itsAdvanceBtn.setDefaultCapable(false);
        itsDefaultBtn.setDefaultCapable(false);
        itsGenomeBtn.setDefaultCapable(false);
        itsHelpBtn.setDefaultCapable(false);

        // Default sits on the left; OK, Cancel and Help sit on the right with 5-pixel gaps between
        // them.
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BorderLayout());

        JPanel rightPanel = new JPanel();
        rightPanel.setLayout(new BoxLayout(rightPanel, BoxLayout.X_AXIS));

        JPanel leftPanel = new JPanel();
        leftPanel.add(itsDefaultBtn);

        rightPanel.add(itsOkBtn);
        rightPanel.add(Box.createRigidArea(new Dimension(5,5)));
        rightPanel.add(itsCancelBtn);
        rightPanel.add(Box.createRigidArea(new Dimension(5,5)));
        rightPanel.add(itsHelpBtn);
        rightPanel.add(Box.createRigidArea(new Dimension(5,5)));

        buttonPanel.add(leftPanel,BorderLayout.WEST);
        buttonPanel.add(rightPanel,BorderLayout.EAST);

        return buttonPanel;
    }

    /**
     *It is used to create search type panel.
     */
    protected JPanel createTopPanel()
    {
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel,BoxLayout.Y_AXIS));
		
		// The case labels include the mode-specific probe values that setPersistedValues may pass
		// to setBlastFor, which has already run inside initializeComponents.
		switch(itsBlastDataModel.itsBlastFor)
		{
			case IBlastDataModel.BLAST_AMPLICON:// for amplicon.
   			case IBlastDataModel.BLAST_PRIMER_PAIR:// for primer pair
			case IBlastDataModel.BLAST_METHYLIGHT_PROBE:
			{
				// In the MethyLight TaqMan mode these purposes get the two-button strand panel
				// above the Blast-for panel; otherwise only the Blast-for panel is shown.
				if(itsTopFrame.getApp().getAppMode()==IAppParameters.METHYLIGHT_TAQMAN_MODE)
				{
					JPanel searchPanel = createStrandOligoTypeSelectionPanel();
					
					JPanel blastForPanel = createBlastForPanel();
					
					panel.add(searchPanel);
					panel.add(blastForPanel);
				}
				else
				{
					JPanel blastForPanel = createBlastForPanel();
					
					panel.add(blastForPanel);
				}
				panel.add(createSearchTypePanel());
				break;
			}
			case IBlastDataModel.BLAST_PROBE:// for probe blast
			case IBlastDataModel.BLAST_BEACON_PROBE:
			case IBlastDataModel.BLAST_TAQMAN_PROBE:
			case IBlastDataModel.BLAST_FRET_PROBE:
			case IBlastDataModel.BLAST_SCORPION_PROBE:
			{
				JPanel blastForPanel = createBlastForPanel();
				
				panel.add(blastForPanel);
				panel.add(createSearchTypePanel());
				
				break;
			}
			// Sequence BLAST gets the three-button strand panel only in the MethyLight TaqMan
			// mode.
			default://for sequence
			{
				if(itsTopFrame.getApp().getAppMode()==IAppParameters.METHYLIGHT_TAQMAN_MODE)
				{
					JPanel searchPanel = createStrandSelectionPanel();
					
					panel.add(searchPanel);
				}
				
				panel.add(createSearchTypePanel());
				break;
			}

        }
		
		return panel;
    }

    //This method creates the "BLAST for title" panel containing the 3 radio
    //buttons - AMPLICON,PPAIR,PROBE.
    protected JPanel createBlastForPanel()
    {
        // setPersistedValues selects one of these three buttons and disables the other two, so the
        // panel shows a fixed choice.
        JPanel blastForPanel = new JPanel(new GridLayout(1,3));
        
        blastForPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("BLAST_FOR_TITLE")));
        
        blastForPanel.add(itsAmpliconBlastRBtn);
        blastForPanel.add(itsPPairBlastRBtn);
        blastForPanel.add(itsProbeBlastRBtn);

        return blastForPanel;
    }

    //Creates a panel containing radio buttons - Sense Strand, Antisense Strand, Both Strands.
    protected JPanel createStrandSelectionPanel()
    {
        // GridLayout ignores the column count when the row count is not zero, so one row with
        // three buttons lays out as three columns.
        JPanel strandselectionPanel = new JPanel(new GridLayout(1, 2));

        strandselectionPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("CHOOSE_STRAND")));

        strandselectionPanel.add(itsSenseStrandRBtn);
        strandselectionPanel.add(itsAntiSenseStrandRBtn);
        strandselectionPanel.add(itsBothStrandRBtn);

        return strandselectionPanel;
    }

    //Creates a panel containing radio buttons - Sense Strand , Antisense Strand
    //with the sense strand selected.
    protected JPanel createStrandOligoTypeSelectionPanel()
    {
        // With one row fixed, the two buttons are placed in two columns.
        JPanel strandselectionPanel = new JPanel(new GridLayout(1, 1));

        strandselectionPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("CHOOSE_STRAND")));

        strandselectionPanel.add(itsSenseStrandRBtn);
        strandselectionPanel.add(itsAntiSenseStrandRBtn);
        
        // Runs after setPersistedValues, so here the persisted or redirected strand is replaced by
        // sense, and the Both button is not shown.
        itsSenseStrandRBtn.setSelected(true);

        return strandselectionPanel;
    }


    /**
     * This function creates the panel which contains the program,
     * database and genome fields, the launch result checkbox and the advance button.
     */
    protected JPanel searchPanel()
    {
        // First row: the read-only genome name with the button that opens the genome dialog.
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),MenuBundle.getValue("GENOME_BORDER_TITLE")));
        panel.add(itsGenomeTxtFld);
        panel.add(itsGenomeBtn);

        JLabel programLabel = new JLabel(MenuBundle.getValue("PROGRAM_LBL"));
        JLabel databaseLabel = new JLabel(MenuBundle.getValue("DATABASE_LABEL"));
        databaseLabel.setDisplayedMnemonic(KeyEvent.VK_B);
        databaseLabel.setLabelFor(itsDataBaseCmbBox);

        //This panel will contain program label and database label.
        JPanel labelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

        // GridLayout(0,1) gives one column with as many rows as are added, here two.
        itsProgLbPanel = new JPanel(new GridLayout(0,1));
        itsProgTxPanel = new JPanel(new GridLayout(0,1));

        labelPanel.add(itsProgLbPanel);
        labelPanel.add(itsProgTxPanel);

        JPanel prgPnl = new JPanel(new FlowLayout(FlowLayout.LEFT,0,5));
        prgPnl.add(programLabel);

        JPanel dbPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT,0,5));
        dbPanel1.add(databaseLabel);

        itsProgLbPanel.add(prgPnl);
        itsProgLbPanel.add(dbPanel1);

        JPanel progPanel = new JPanel();
        progPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        progPanel.add(itsProgramField);

        JPanel dbPanel = new JPanel();
        dbPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        dbPanel.add(itsDataBaseCmbBox);

        itsProgTxPanel.add(progPanel);
        itsProgTxPanel.add(dbPanel);

        JPanel dbAdvancePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        
        
        // The checkbox is omitted when the caller asked to hide it.
        if(isShowLauchResult)
        {
		
        	dbAdvancePanel.add(itsLaunchResultChkBox);
        
        }
        JPanel btnsPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        btnsPanel.add(itsAdvanceBtn);

        JPanel mainPanel = new JPanel(new BorderLayout());
        
        mainPanel.add(dbAdvancePanel,BorderLayout.WEST);
        mainPanel.add(btnsPanel,BorderLayout.EAST);

        // Stacks the genome row, the program and database rows, and the checkbox and Advanced row.
        JPanel lastPanel = new JPanel();
        lastPanel.setLayout(new BoxLayout(lastPanel,BoxLayout.Y_AXIS));
        lastPanel.add(panel);
        lastPanel.add(labelPanel);
        lastPanel.add(mainPanel);
        lastPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),MenuBundle.getValue("DATABASE_OPTION_BORDER_TITLE")));
        return lastPanel;
    }

    /**
     * It used to initialize the Components.
     */
    @Override
    protected  void initializeComponents()
    {
        // Called first; the OK, Cancel and Help buttons used below are not created in this class.
        super.initializeComponents();

		// In app mode 8 the "Display Result" option is turned off and cannot be changed
		itsLaunchResultChkBox = new JCheckBox (MenuBundle.getValue("LAUNCH_RES_CHKBOX_VAL"));
    	if(itsTopFrame.getApp().getAppMode()==IAppParameters.METHYLIGHT_TAQMAN_MODE)
		{
			itsLaunchResultChkBox.setSelected(false);
			itsLaunchResultChkBox.setEnabled(false);
		}
		else
		{
			itsLaunchResultChkBox.setSelected(true);
			itsLaunchResultChkBox.setEnabled(true);
		}
		itsLaunchResultChkBox.setMnemonic(KeyEvent.VK_R);
        //initialise itsSearchTypeRBtn
        if(itsSearchTypeArr == null)
        {
            // Already set by readBlastParam when no persisted file was read.
            itsSearchTypeArr =  itsBlastDataModel.getSearchTypes();
        }

        int i = 0;
        // Buttons follow the array order, which stateChanged and setMnemonics rely on.
        itsSearchTypeRBtn =  new JRadioButton[itsSearchTypeArr.length];

        for(;i<itsSearchTypeArr.length;i++)
        {
            itsSearchTypeRBtn[i] = new JRadioButton(itsSearchTypeArr[i]);
            itsSearchGp.add(itsSearchTypeRBtn[i]);
        }

        itsAmpliconBlastRBtn =  new JRadioButton(MenuBundle.getValue("AMPLICON_BLAST_LBL"));
        itsPPairBlastRBtn = new JRadioButton(MenuBundle.getValue("PPAIR_BLAST_LBL"));
        itsProbeBlastRBtn = new JRadioButton(MenuBundle.getValue("PROBE_BLAST_LBL"));

        // These three buttons form their own group, independent of the search type group.
        ButtonGroup convertedGroup = new ButtonGroup();
        convertedGroup.add(itsAmpliconBlastRBtn);
        convertedGroup.add(itsPPairBlastRBtn);
        convertedGroup.add(itsProbeBlastRBtn);

        itsSenseStrandRBtn = new JRadioButton(MenuBundle.getValue("SENSESTRAND_BLAST_LBL"));
        itsAntiSenseStrandRBtn = new JRadioButton(MenuBundle.getValue("ANTISENSESTRAND_BLAST_LBL"));
        itsBothStrandRBtn = new JRadioButton(MenuBundle.getValue("BOTHSTRAND_BLAST_LBL"));



       ButtonGroup strandGroup = new ButtonGroup();
        strandGroup.add(itsSenseStrandRBtn);
        strandGroup.add(itsAntiSenseStrandRBtn);
        strandGroup.add(itsBothStrandRBtn);

        // Default only; setPersistedValues later picks the persisted or redirected strand.
        itsSenseStrandRBtn.setSelected(true);

	    itsServerLbl =  new JLabel(MenuBundle.getValue("HOST_LBL"));
	    itsDbLocationLbl = new JLabel(MenuBundle.getValue("DB_LOCATION"));
	    // Gives both row labels the same width so the host and database location fields line up.
	    itsDbLocationLbl.setPreferredSize(itsServerLbl.getPreferredSize());
	    itsDbLocationTxtField = new JTextField("",13);
	    itsDbLocBtn = new JButton(MenuBundle.getValue("BROWSE_DB_LOCATION_BTN"));

	    itsDbLocationTxtField.setEditable(false);
	    itsDbLocBtn.setDefaultCapable(false);

        itsGenomeTxtFld = new JTextField (18);
        itsGenomeBtn = new JButton(MenuBundle.getValue("GENOME_BTN"));
        // Starts as blastn and is replaced by the persisted program in setPersistedValues.
        itsProgramField = new JTextField ("blastn",13);

        itsDataBaseCmbBox = new JComboBox();
        itsServerTxtField = new JTextField("",10);
        itsPreviousServer = itsServerTxtField.getText();
        itsServerTxtField.getText();

        itsDefaultBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"));
        itsAdvanceBtn = new JButton(MenuBundle.getValue("ADVANCE_BTN"));

        itsLocalHelpBtn =  new JButton("");

        itsHostBtn = new JButton(MenuBundle.getValue("EDIT_LOCAL_ADD_BTN"));
        itsHostBtn.setDefaultCapable(false);


        // Disabled, but black text keeps the program name readable.
        itsProgramField.setEditable(false);
        itsProgramField.setEnabled(false);
        itsProgramField.setDisabledTextColor(Color.black);
        itsProgramField.setBackground(getBackground());

        itsGenomeTxtFld.setEditable(false);
        itsGenomeTxtFld.setBackground(getBackground());

        // The inherited OK button is relabelled as Search.
        itsOkBtn.setText(MenuBundle.getValue("DIALOG_BUTTON_SEARCH"));
        itsHelpBtn.setPreferredSize(itsCancelBtn.getPreferredSize());
        itsHelpBtn.setMinimumSize(itsCancelBtn.getPreferredSize());
        itsHelpBtn.setMaximumSize(itsCancelBtn.getPreferredSize());
        // Makes the database list as wide as the program field; setPersistedValues applies this
        // again.
        itsDataBaseCmbBox.setPreferredSize(itsProgramField.getPreferredSize());

        itsServerLbl.setLabelFor(itsServerTxtField);
        // Read-only host field with the dialog background, so the host changes only through the
        // editor.
        itsServerTxtField.setEditable(false);
        itsServerTxtField.setBackground(getBackground());
        itsServerTxtField.setForeground(Color.black);

        // setMnemonics needs the search type buttons, so it follows their creation.
        setMnemonics();
        setButtonsListener();
        // Listeners are attached before setPersistedValues, so when it selects the persisted
        // search type button, stateChanged runs for that type during construction.
        setItemListener();
        // Last step, because it needs the listeners, buttons, combo and fields created above.
        setPersistedValues();
    }

    /**
     *This function is used to set default values for the launch result checkbox,
     *the database selection and the strand selection.
     */
     public void setDefaultValues()
    {

    	try
    	{
            // Unchecks the launch box in the MethyLight TaqMan mode or for Desktop BLAST and
            // checks it otherwise; its enabled state is left as it is.
            if(itsTopFrame.getApp().getAppMode()==IAppParameters.METHYLIGHT_TAQMAN_MODE || itsBlastDataModel.getSearchType().equals("Desktop BLAST"))
	    	{
	    		itsLaunchResultChkBox.setSelected(false);
	    	}
	    	else
	    	{
	    	 itsLaunchResultChkBox.setSelected(true);
	    	}
        	// Picks the default database for the current group, genome group and genome index; an
        	// index outside the list makes setSelectedIndex throw.
        	itsDataBaseCmbBox.setSelectedIndex(itsBlastDataModel.getDefDbIndx(itsBlastSelectionModel.getSupportedGenomeGrpName(),
                                                                          itsBlastSelectionModel.getGenomeGrpIndex(),
                                                                          itsBlastSelectionModel.getGenomeIndex()));
            // Any exception here, such as a null selected item in an empty list, ends the method
            // silently and skips the strand reset below.
            itsDataBaseCmbBox.setToolTipText(itsDataBaseCmbBox.getSelectedItem().toString());
           	
            if (itsTopFrame.getApp().getAppMode()==IAppParameters.METHYLIGHT_TAQMAN_MODE)
        	{
               itsSenseStrandRBtn.setSelected(true);
        	}

	   	}catch(Exception e){

    	}


    }



    /**
     *This function handles item state changes of the search type radio buttons and the database combo box.
     */
     protected void stateChanged(ItemEvent e)
    {
        Object src = e.getSource();

     	// Index -1 occurs while the list is emptied or rebuilt; the check skips the tooltip then.
     	if(src.equals(itsDataBaseCmbBox) && itsDataBaseCmbBox.getSelectedIndex() !=-1)
     	    {
     		itsDataBaseCmbBox.setToolTipText(itsDataBaseCmbBox.getSelectedItem().toString());
     		}

        //If user clicks one of the search type radio buttons.
    	for(int i=0; i<itsSearchTypeRBtn.length; i++)
        {
            // Only the button that just became selected is handled; the deselect event from the
            // previous button fails isSelected and is ignored.
            if(src.equals(itsSearchTypeRBtn[i]) && itsSearchTypeRBtn[i].isSelected())
            {

               // A Desktop BLAST search always starts with the launch-result box cleared and
               // locked. Every other type restores it to checked and enabled, except in app mode 8.
               if(itsSearchTypeRBtn[i].getText().equals("Desktop BLAST"))
               {

			itsLaunchResultChkBox.setSelected(false);
			itsLaunchResultChkBox.setEnabled(false);

               }
               else
               {
			boolean isMethylightMode = itsTopFrame.getApp().getAppMode()==IAppParameters.METHYLIGHT_TAQMAN_MODE;
			itsLaunchResultChkBox.setSelected(!isMethylightMode);
                        itsLaunchResultChkBox.setEnabled(!isMethylightMode);
               }

                // Stores the trimmed label as the last selected group for updateAllBlastParam.
                itsLastSelGenomeGrp = itsSearchTypeRBtn[i].getText().trim();
                itsBlastDataModel.setSearchType(itsSearchTypeRBtn[i].getText().trim());
                //getting corresponding composite blast selection model
                itsBlastSelectionModel = (BlastSelectionModel)itsCompositeBlastSelectionModel.getSupportedGenomeGrpMap().get(itsSearchTypeRBtn[i].getText());

                itsBlastSelectionModel.setSupportedGenomeGrpName(itsSearchTypeRBtn[i].getText());
                // Uses the button index to ask how many genomes the type has.
                int noOfGenomes = itsBlastDataModel.getNum_Genome(i);

                // Zero genomes marks Local Database BLAST and Desktop BLAST; both branches break
                // out, while any other zero-genome label falls through to the remote path below.
                if(noOfGenomes == 0)
                {

                	if(itsSearchTypeRBtn[i].getText().equals("Local Database BLAST"))
                	{
                		itsGenomeBtn.setEnabled(false);
                		// Emptied so the list is rebuilt from the stored host.
                		itsDataBaseCmbBox.removeAllItems();

                		itsServerTxtField.setText(itsBlastSelectionModel.getServerTxt());


                		//the database location is only used by desktop BLAST
                		itsDbLocationTxtField.setText("");//Re-initalising db loc
                		itsDbLocBtn.setEnabled(false);

                        // The map must be set before querying the host, because
                        // getDbFrmLocalServer looks up the genome of the selected database in it.
                        itsBlastDataModel.setDBGenomeMap(itsBlastSelectionModel.getGenomeDatabaseMap());
                		getDbFrmLocalServer(itsBlastSelectionModel.getServerTxt());

                        itsGenomeTxtFld.setText(itsBlastSelectionModel.getGenomeName());
            			itsGenomeTxtFld.setToolTipText(itsGenomeTxtFld.getText());
                		// No databases from the host leaves the list empty and disabled.
                		if(itsDataBaseCmbBox.getItemCount() == 0)
                		{
                			itsDataBaseCmbBox.setEnabled(false);
                		}

                		itsHostBtn.setEnabled(true);
                		// Leaves the loop, skipping the remote-type setup below.
                		setAdvanceParameter();
                		break;
                	}

                    else
                    {
                        if(itsSearchTypeRBtn[i].getText().equals("Desktop BLAST"))
                        {
				itsGenomeBtn.setEnabled(false);
				itsDataBaseCmbBox.removeAllItems();

                                // hostname is not essential here
				itsServerTxtField.setText("");

                                // Desktop BLAST uses no host, so the host field is cleared.
                                itsDataBaseCmbBox.setToolTipText(null);
			
				// Set before loading the folder so the genome lookup after the rebuild finds the
				// stored associations.
				itsBlastDataModel.setDBGenomeMap(itsBlastSelectionModel.getGenomeDatabaseMap());

                                if(itsDbLocationTxtField.getText() == null)
                                    itsDbLocationTxtField.setText("");

                                 
				getDbFrmDesktopBlastDbLoc(itsBlastSelectionModel.getDesktopBlastDbLoc());
                               
				itsGenomeTxtFld.setText(itsBlastSelectionModel.getGenomeName());

				if(itsDataBaseCmbBox.getItemCount() == 0)
				{
					itsDataBaseCmbBox.setEnabled(false);
				}


			// For Desktop BLAST, user is not allowed to add the hostname
                        // Make the -Add/Edit- host button disabled.
				itsHostBtn.setEnabled(false);

                                // The stored location is shown whether or not the folder produced
                                // any databases.
                                itsDbLocationTxtField.setText(itsBlastSelectionModel.getDesktopBlastDbLoc());
                        itsDbLocationTxtField.setToolTipText(itsBlastSelectionModel.getDesktopBlastDbLoc());		
					itsDbLocBtn.setEnabled(true);
				setAdvanceParameter();
				break;

                        }
                                              

                    }

                }

                // Remote search types use neither a host nor a database folder, so both are
                // cleared and their buttons disabled.
                itsServerTxtField.setText("");
                itsHostBtn.setEnabled(false);

                itsDbLocationTxtField.setText("");
                    itsDbLocBtn.setEnabled(false);

		itsDataBaseCmbBox.setEnabled(true);
                itsGenomeTxtFld.setText(itsBlastSelectionModel.getGenomeName());
                itsGenomeTxtFld.setToolTipText(itsGenomeTxtFld.getText());

		// Rebuilds the list from the data model's names for the current group and genome, then
		// applies the advanced parameters.
		reinitialseDbCombo();
                setAdvanceParameter();
		// With one genome there is nothing to choose, so the genome button is disabled.
		if(noOfGenomes == 1)//if only one genome then disable the genome button and display genome name in text field
                {
                    itsGenomeBtn.setEnabled(false);
                }
                else
                {
                    itsGenomeBtn.setEnabled(true);
                }
                break;

            }
        }
    }

    /**
     *This function is used to show the database according to the selected item.
     */
    public void setDbComboBox(String[] dbName)
    {
        // Emptying and refilling fires combo item events, which stateChanged handles through the
        // -1 check.
        itsDataBaseCmbBox.removeAllItems();
        for(int i=0;i<dbName.length;i++)
        {
            itsDataBaseCmbBox.addItem(dbName[i]);

        }
       // The saved index is used while it lies inside the new list, else the first entry; for
       // example 3 names with a saved index of 5 select index 0. An empty array makes
       // setSelectedIndex(0) throw, so the folder and host callers check the length first.
       if(dbName.length >itsBlastSelectionModel.getDatabaseIndex())
       {
           itsDataBaseCmbBox.setSelectedIndex(itsBlastSelectionModel.getDatabaseIndex());
       }
        else
       {
           itsDataBaseCmbBox.setSelectedIndex(0);
       }
        
       itsDataBaseCmbBox.setToolTipText(itsDataBaseCmbBox.getSelectedItem().toString()); 

    }

    public void setAdvanceParameter()
    {
       // Advanced parameters are created lazily; once stored in the selection model they are
       // reused by later calls and by Search.
       AdvanceParameter advParam=  itsBlastSelectionModel.getAdvParam();

        if(advParam == null)
        {
            //get the default advance parameter for Local or Desktop BLAST if the user selects it from search type panel.
             if (itsBlastDataModel.getSearchType().equals("Local Database BLAST") || itsBlastDataModel.getSearchType().equals("Desktop BLAST"))
             {
                 advParam = itsBlastDataModel.getDefaultAdvParam(itsBlastSelectionModel.getSupportedGenomeGrpName());
             }
            else
            {
                advParam = itsBlastDataModel.getDefaultAdvParam(itsBlastSelectionModel.getSupportedGenomeGrpName(),itsBlastSelectionModel.getGenomeGrpIndex(),itsBlastSelectionModel.getGenomeIndex());
            }

           // Stores the default so a later call does not rebuild it.
           itsBlastSelectionModel.setAdvParam(advParam);

        }

        // Pushes the common options into the data model under the current group and indexes, where
        // the query is later built.
        itsBlastDataModel.setAdvanceParam(advParam.getAdv_AdvOptions(),
                                              advParam.getExpect(),
                                              advParam.getAdv_Alignment(),
                                              advParam.getDescription(),
                                              advParam.getAdv_Filter(),
                                              advParam.getAdv_NcbiGi(),
                                              itsBlastSelectionModel.getSupportedGenomeGrpName(),
                                              itsBlastSelectionModel.getGenomeGrpIndex(),
                                              itsBlastSelectionModel.getGenomeIndex());
        // Organism, repeats, repeat value, score, maximum sequences and gap cost are pushed only
        // for nr BLAST; the closing brace after the gap cost ends this block.
        if(itsBlastSelectionModel.getSupportedGenomeGrpName().equals("nr BLAST"))
        {
            itsBlastDataModel.setStandardAdvanceParam(advParam.getOrganismName(),advParam.getHumanRepeats(),
                                                      itsBlastSelectionModel.getSupportedGenomeGrpName(),
                                                      itsBlastSelectionModel.getGenomeGrpIndex(),
                                                      itsBlastSelectionModel.getGenomeIndex());

        itsBlastDataModel.setRepeatValue(advParam.getRepeatValue());
        itsBlastDataModel.setScore(advParam.getScore());
        itsBlastDataModel.setMaxSeq(advParam.getMaxSeq());
        itsBlastDataModel.setGapCost(advParam.getGapCost());
        }
        // Word size is pushed for every search type.
        itsBlastDataModel.setWordSize(advParam.getWordSize());
    }

    /**
     * This function used to initialise the database Combo Based on the genoma grp,
     * genoma and at last the database path.
     */
    public void reinitialseDbCombo()
    {
        // Returns the database names for the current group, genome group and genome; setDbComboBox
        // then restores the saved index when it fits.
        setDbComboBox(itsBlastDataModel.genomeDBNames(itsBlastSelectionModel.getSupportedGenomeGrpName(),
                                                      itsBlastSelectionModel.getGenomeGrpIndex(),
                                                      itsBlastSelectionModel.getGenomeIndex()));

    }


    public  void setGenomeTxt(String genomeNm)
    {
        // The tooltip mirrors the text so long genome names stay readable.
        itsGenomeTxtFld.setText(genomeNm);
        //added to set the tool tip
        itsGenomeTxtFld.setToolTipText(itsGenomeTxtFld.getText());
    }

    public String getGenomeTxt()
    {
        return itsGenomeTxtFld.getText();
    }


    /**
     *This function is used to set item listener for the radio buttons and the database combo box.
     */
    protected  void setItemListener()
    {
        // One listener instance serves all buttons and the combo box.
        SearchTypeListener typeListener = new SearchTypeListener();
        for(int i=0; i<itsSearchTypeRBtn.length; i++)
        {
            itsSearchTypeRBtn[i].addItemListener(typeListener);
        }
        // stateChanged acts only on the database list and the search type buttons, so events from
        // these three buttons produce no change.
        itsAmpliconBlastRBtn.addItemListener(typeListener);
        itsPPairBlastRBtn.addItemListener(typeListener);
        itsProbeBlastRBtn.addItemListener(typeListener);
        itsDataBaseCmbBox.addItemListener(typeListener);
    }


    /**
     *This function is used to set action listeners for buttons.
     */
    private void setButtonsListener()
    {

    	ButtonListener btnListener = new ButtonListener();
		itsGenomeBtn.addActionListener(btnListener);
		// The inherited listener is removed from OK so that only actions handles Search.
		itsOkBtn.removeActionListener(itsBtnListener);
		itsOkBtn.addActionListener(btnListener);
		itsAdvanceBtn.addActionListener(btnListener);
		itsDefaultBtn.addActionListener(btnListener);
		itsCancelBtn.addActionListener(btnListener);
		itsHostBtn.addActionListener(btnListener);
		itsDbLocBtn.addActionListener(btnListener);

    }

    protected JPanel createSearchTypePanel()
    {
        JPanel jpanel = new JPanel(new BorderLayout());
        jpanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
                         MenuBundle.getValue("BLASTSRCH_B_TITLE")));

        JPanel hostPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        hostPanel.add(itsServerLbl);
        hostPanel.add(itsServerTxtField);
        hostPanel.add(itsHostBtn);

        JPanel dbloactionPanel = createDesktopBlastPanel();


        JPanel localHostPnl = new JPanel(new BorderLayout());
        localHostPnl.add(hostPanel,BorderLayout.CENTER);
        localHostPnl.add(dbloactionPanel,BorderLayout.SOUTH);

        int i = 0;

        //two columns of search type radio buttons
        JPanel Pnl = new JPanel();
        Pnl.setLayout(new BoxLayout(Pnl , BoxLayout.X_AXIS));
        // Splits the buttons into two columns with the first holding the extra one; for 5 types
        // mid is 3, giving buttons 0 to 2 and then 3 to 4.
        int mid = (int)Math.ceil(itsSearchTypeRBtn.length/2.0);

         JPanel datamodelPnl = new JPanel();
        datamodelPnl.setLayout(new BoxLayout(datamodelPnl,BoxLayout.Y_AXIS));

        for (i = 0;i<mid;i++)
        {
            datamodelPnl.add(itsSearchTypeRBtn[i]);
        }

        Pnl.add(datamodelPnl);

        datamodelPnl = null;
        datamodelPnl = new JPanel();

        datamodelPnl.setLayout(new BoxLayout(datamodelPnl,BoxLayout.Y_AXIS));

        for(i=mid;i<itsSearchTypeRBtn.length;i++)
        {
            datamodelPnl.add(itsSearchTypeRBtn[i]);
        }

        //pad the second column when the number of search types is odd
        if (itsSearchTypeRBtn.length%2 != 0)
        {
            // For an odd count a strut is added after the second column's buttons, sized from the
            // width of the last button.
            datamodelPnl.add(Box.createHorizontalStrut(itsSearchTypeRBtn[i-1].getWidth()));
        }

        Pnl.add(datamodelPnl);

        // A Swing component has only one parent, so each add moves localHostPnl; it ends in the
        // south of jpanel, and middlePnl is not returned.
        Pnl.add(localHostPnl);

        JPanel middlePnl = new JPanel(new VerticalFlowLayout());
        middlePnl.add(localHostPnl);

        jpanel.add(Pnl,BorderLayout.CENTER);
        jpanel.add(localHostPnl,BorderLayout.SOUTH);

        return  jpanel;
    }


    public void showAdvanceDlg()
    {
        // Gives the advanced dialog this dialog and both help files.
        AdvanceDlg advanceDlg = new AdvanceDlg(this,itsTopFrame, itsHelpFileName,itsAdvanceHelpPage);
        advanceDlg.setVisible(true);
    }

    /**
     * This method is used to check the local Database.
     */
    public boolean checkforLocalDb()
    {
        // Remote search types pass without checks; only Local Database BLAST and Desktop BLAST are
        // checked here.
        boolean flag = true;
        if(itsBlastDataModel.getSearchType().equals("Local Database BLAST"))
        {
            // An empty list means the host was never queried, so it is queried now; a failing host
            // makes flag false.
            if(itsDataBaseCmbBox.getItemCount() == 0)
            {
                flag = parseLocalDB(itsServerTxtField.getText());//to add blast databases in the combo box
            }

            if(flag)
            {
                Map dbGenomeMap = itsBlastDataModel.getDBGenomeMap();
                // The selected database must map to a genome index other than -1; if it does not,
                // the user may open the genome dialog, but false is returned either way, so Search
                // must be pressed again.
                if(!dbGenomeMap.containsKey(itsDataBaseCmbBox.getSelectedItem()) || ((Integer)dbGenomeMap.get(itsDataBaseCmbBox.getSelectedItem())).intValue()==-1)
                {
                    String title = MenuBundle.getValue("DB_GENOME_ASSOCIATE");
                    String message = MSGBundle.getValue("DB_GENOME_ASSOCIATE");
                    int result = JOptionPane.showConfirmDialog(itsParentFrame, message, title, JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
                    if(result == JOptionPane.YES_OPTION)
                    {
                         showGenomeDlg();
                    }
                    return false;
                }
            }
        }

        if(itsBlastDataModel.getSearchType().equals("Desktop BLAST"))
        {
            if(itsDataBaseCmbBox.getItemCount() == 0)
            {
                //to add blast databases in the combo box
                 if(itsDbLocationTxtField.getText() == null)
                    itsDbLocationTxtField.setText("");
                // Rebuilds the list from the folder stored in the selection model, not from the
                // location field's text.
                flag = setDBComboBoxFromRootDir(itsBlastSelectionModel.getDesktopBlastDbLoc());


             	// With no location set, an error offers OK, which opens the folder chooser, or
             	// Help; option indexes are 0 for OK, 1 for Help and -1 when closed.
             	if(itsDbLocationTxtField.getText().equals(""))
		{
                    String message = MSGBundle.getValue("VALID_ROOTDB_ADD");
                    String buttons[] = {MenuBundle.getValue("DIALOG_BUTTON_OK"), MenuBundle.getValue("DIALOG_BUTTON_HELP")};
                    String heading = MSGBundle.getValue("INVALID_ROOTDB_TITLE");
                    int result = JOptionPane.showOptionDialog(itsParentFrame, message, heading, JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, null, buttons, buttons[0]);

                    if (result == 1) //If the user presses Help Button
                    {
                        try
                        {
                            itsHelpDialog = new HelpDialog(itsParentFrame, itsLocalBlastHelpFile);
                            itsHelpDialog.showHelp();
                        }
                        catch (Exception exp)
                        {
                        }
                    }
                    if(result == 0)//If the user presses Ok Button
                    {
                        showDbLocFileChooser();
                    }
		}
            }

            // Same database-to-genome check as for Local Database BLAST.
            if(flag)
            {
                Map dbGenomeMap = itsBlastDataModel.getDBGenomeMap();
                if(!dbGenomeMap.containsKey(itsDataBaseCmbBox.getSelectedItem()) || ((Integer)dbGenomeMap.get(itsDataBaseCmbBox.getSelectedItem())).intValue()==-1)
                {
                    String title = MenuBundle.getValue("DB_GENOME_ASSOCIATE");
                    String message = MSGBundle.getValue("DB_GENOME_ASSOCIATE");
                    int result = JOptionPane.showConfirmDialog(itsParentFrame, message, title, JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
                    if(result == JOptionPane.YES_OPTION)
                    {
                        showGenomeDlg();
                    }
                    return false;
                }
            }
        }

        return flag;
    }

    /**
     * This is an action listener on the buttons - ok ,cancel etc
     */
    protected void actions(ActionEvent e)
    {

    	// Each branch is a separate if; a click has one source, so at most one source branch
    	// matches.
    	if(e.getSource().equals(itsGenomeBtn)) // Browse button
    	{
            showGenomeDlg();

    	}

    	if(e.getSource().equals(itsAdvanceBtn))
    	{
                showAdvanceDlg();
    	}

    	if(e.getSource().equals(itsDefaultBtn))
    	{
            setDefaultValues(); //set default values for the panel.
    	}
        if(e.getSource().equals(itsCancelBtn))
        {
            // After Cancel the data model and selection model getters return null, and no
            // parameter is built.
            itsBlastDataModel = null;
            itsBlastSelectionModel = null;
            itsCompositeBlastSelectionModel = null;
            closeDialog();
        }
    	if(e.getSource().equals(itsHostBtn))
    	{
            showServerAddressDlg();
    	}

        if(e.getSource().equals(itsDbLocBtn) )
        {
            showDbLocFileChooser();
        }

    	// Help is recognised by its action command text, not by its source.
    	if( e.getActionCommand().equals( MenuBundle.getValue("DIALOG_BUTTON_HELP")) )
        {
            try
            {
                itsHelpDialog = new HelpDialog(itsTopFrame, itsHelpFileName);
                itsHelpDialog.showHelp();

            }
            catch(Exception ev)
            {
                ev.printStackTrace();
            }
        }


    	if(e.getSource().equals(itsOkBtn))
        {
            // The database checks, with any prompts they show, run before the strand checks, which
            // can still end the Search.
            boolean flag = checkforLocalDb();
			
            // Strand checks run only in the MethyLight TaqMan mode; in other modes
            // itsBlastStrandType stays -1.
            if(itsTopFrame.getApp().getAppMode()==IAppParameters.METHYLIGHT_TAQMAN_MODE)
            {
            //If Sense or Anti-sense strand is selected then check for each selected
            //Accession Number whether the results for that strand are available.
                List listOfAccNos = new ArrayList();

                int i = 0;
                String accNo = "";
                int index = 0;

                if(itsSenseStrandRBtn.isSelected())
                {
                    // For a sequence BLAST no per-sequence result check is made, and the strand type
                    // alone decides.
                    if (itsBlastFor != IBlastDataModel.BLAST_COMPLETE_SEQUENCE)
                    {
                        // Walks the sense result list in step with the selected sequence list, so
                        // both must have matching lengths; for results true, false, true on
                        // sequences A, B, C, only B's accession number is collected.
                        for(Iterator iter= itsSenseResultsAvailableList.iterator();iter.hasNext();i++) 
                        {
                                isSenseStrandAvailable = ((Boolean) iter.next()).booleanValue();
            
                                SelectedSeqInfo aSelectedSeqInfo = (SelectedSeqInfo) itsSelectedSequenceInfoList.get(index);

                                if(!isSenseStrandAvailable)
                                {
                                        accNo = aSelectedSeqInfo.getAccNo();
                                        listOfAccNos.add(accNo);
                                }
                                index++;
                        }
                    }


                    // Missing results show an error and return, leaving the dialog open with
                    // nothing saved.
                    if(listOfAccNos.size() > 0 && itsBlastFor != IBlastDataModel.BLAST_COMPLETE_SEQUENCE)
                    {
                            String message1 = getFormatedString((ArrayList) listOfAccNos);
                            String message = MSGBundle.getValue("BLAST_RESULT_NOT_AVAILABLE_SENSE")+message1;
                            String title = PApplication.APP_TITLE;
                            JOptionPane.showMessageDialog(itsTopFrame, message, title , JOptionPane.ERROR_MESSAGE);
                            return;
                    }
                    else
                    {
                        // Sense is code 2, matching the field comment on itsBlastStrandType.
                        setBlastStrandType(2);

                    }
                }// Now if antisense or both the strands are chosen
                else if(itsAntiSenseStrandRBtn.isSelected())
                {
                        if (itsBlastFor != IBlastDataModel.BLAST_COMPLETE_SEQUENCE)
                        {		
                                // Same per-sequence walk over the antisense result list.
                                for(Iterator iter1= itsAntiSenseResultsAvailableList.iterator();iter1.hasNext();i++) 
                                {
                                        isAntiStrandAvailable = ((Boolean) iter1.next()).booleanValue();

                                        SelectedSeqInfo aSelectedSeqInfo1 = (SelectedSeqInfo) itsSelectedSequenceInfoList.get(index);

                                        if(!isAntiStrandAvailable)
                                        {
                                                accNo = aSelectedSeqInfo1.getAccNo();
                                                listOfAccNos.add(accNo);
                                        }
                                        index++;
                                }
                        }

                    if(listOfAccNos.size() > 0 && itsBlastFor != IBlastDataModel.BLAST_COMPLETE_SEQUENCE)
                    {
                            String message2 = getFormatedString((ArrayList) listOfAccNos);
                            String message = MSGBundle.getValue("BLAST_RESULT_NOT_AVAILABLE_ANTISENSE")+message2;
                            String title = PApplication.APP_TITLE;
                            JOptionPane.showMessageDialog(itsTopFrame, message, title , JOptionPane.ERROR_MESSAGE);
                            return;
                    }
                    else
                    {
                        // Antisense is code 3.
                        setBlastStrandType(3);

                    }
                }// Else case corresponds to the both the strands.
                else
                {
                    // Neither sense nor antisense selected means both strands, code 4, with no
                    // availability check.
                    setBlastStrandType(4);
                }

            }
            
            
            // When the database checks failed nothing more happens and the dialog stays open.
            if(flag)
                {

                    String query;

           // Local and Desktop queries use the group and database name; remote queries use the
           // group, genome group, genome indexes and combo index.
           if(itsBlastDataModel.getSearchType().equals("Local Database BLAST") || itsBlastDataModel.getSearchType().equals("Desktop BLAST"))

                    {
                      query = itsBlastDataModel.getQuery(itsBlastSelectionModel.getSupportedGenomeGrpName(),
                                                  itsDataBaseCmbBox.getSelectedItem().toString());
                    }

                else
                {
                     query = itsBlastDataModel.getQuery(itsBlastSelectionModel.getSupportedGenomeGrpName(),
                                                  itsBlastSelectionModel.getGenomeGrpIndex(),
                                                      itsBlastSelectionModel.getGenomeIndex(),
                                                      itsDataBaseCmbBox.getSelectedIndex());
			

                }

                    String strDbName = itsDataBaseCmbBox.getSelectedItem().toString();
                    // The path joins the Desktop database folder and the selected name for every
                    // search type.
                    String strDBPath = itsBlastSelectionModel.getDesktopBlastDbLoc()+
                                   (System.getProperty("file.separator"))+strDbName;

                    // File.length returns 0 for a missing file, so the size warning below can
                    // trigger only when that file exists.
                    long dbSize = (new File(strDBPath)).length();

                    // The advanced values are stored as text and parsed here; text that is not a
                    // number throws a NumberFormatException, which is not caught in this method.
                    int currWordSize = Integer.valueOf(itsBlastSelectionModel.getAdvParam().getWordSize()).intValue();
                    double fExpect = Double.valueOf(itsBlastSelectionModel.getAdvParam().getExpect()).doubleValue();
                    boolean bRepeatMasker = itsBlastSelectionModel.getAdvParam().getAdv_Filter();
			int numOfAlignments = Integer.valueOf(itsBlastSelectionModel.getAdvParam().getDescription()).intValue();

			// warn before searching a large database with costly settings
			if(dbSize > 500000000 && (currWordSize < 20 || fExpect > .1 || !bRepeatMasker || numOfAlignments > 10)) {


                    			BlastWarningPanel itsWarningPanel = new BlastWarningPanel(itsTopFrame);

                    			int iDialogResult = JOptionPane.showConfirmDialog(itsTopFrame, itsWarningPanel, PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

					// Any answer other than Yes returns with the dialog open and nothing saved.
					if(iDialogResult!=JOptionPane.YES_OPTION)
					{
						return;
					}

				}




                // Copies the final choices into the selection model before it is merged and
                // persisted.
                itsBlastSelectionModel.setDatabaseIndex(itsDataBaseCmbBox.getSelectedIndex());
                itsBlastSelectionModel.setServerTxt(itsServerTxtField.getText());
                // Remembers which list index was used for this genome name.
                itsBlastSelectionModel.getGenomeDatabaseMap().put(itsGenomeTxtFld.getText(),new Integer(itsDataBaseCmbBox.getSelectedIndex()));
                itsBlastSelectionModel.setGenomeName(itsGenomeTxtFld.getText());

                // Remembers the advanced parameters per trimmed genome name.
                itsBlastSelectionModel.getGenomeAdvParamMap().put(itsGenomeTxtFld.getText().trim(),itsBlastSelectionModel.getAdvParam());

                // Merges the current selection into the composite model under the last selected
                // group.
                itsCompositeBlastSelectionModel.updateAllBlastParam(itsBlastSelectionModel,itsLastSelGenomeGrp);

                 // The parameter object is built from both the data model and the selection model.
                 itsBlastParameter = new XMLBlastParameter(itsBlastDataModel, itsBlastSelectionModel);

			//If the dialog itself has the checkbox
			
			if(isShowLauchResult)
			{
				// The checkbox is honoured only when it was shown.
				itsBlastParameter.setResultLaunch(itsLaunchResultChkBox.isSelected());	
			}
			else
			{
				itsBlastParameter.setResultLaunch(false);
			 
			}

                    // Every type except Desktop BLAST gets the query as its request parameter.
                    if(!"Desktop BLAST".equals(itsBlastDataModel.getSearchType())){
                        ((XMLBlastParameter)itsBlastParameter).setRIDParam(query);
                    }

                    // Stores the strand code on both the result and the selection model, so it is
                    // persisted and restored next time.
                    itsBlastParameter.setBlastStrandType(itsBlastStrandType);
                    
                    itsBlastSelectionModel.setBlastStrandType(itsBlastStrandType);
                    // Written before the composite reference is cleared below; itsOption is set to
                    // 0 on this path only.
                    writeBlastParam();
                    itsOption = 0;

                    // The composite model is released after writing, and the dialog is disposed.
                    itsCompositeBlastSelectionModel = null;
                    this.dispose();
                }
   		}

    }

    /**
     * Null unless a Search completed past every check.
     */
    public BlastParameter getBlastParameter()
    {
        return itsBlastParameter;
    }

    /**
     * This function is used to show the Genome Dialog(to select the genome for blast).
     */
    public void showGenomeDlg()
    {

    	// Local and Desktop types associate databases with genomes; other types open the custom
    	// genome dialog.
    	if(itsBlastDataModel.getSearchType().equals("Local Database BLAST") || itsBlastDataModel.getSearchType().equals("Desktop BLAST"))
        {
            // The map is cast to HashMap, so getDBGenomeMap must return one.
            LocalGenomeDlg lDialog = new LocalGenomeDlg(itsParentFrame, itsLocalDBArray,(HashMap)itsBlastDataModel.getDBGenomeMap(),itsDataBaseCmbBox.getSelectedIndex(),itsLocalGenomeHelpFile);
            int result = lDialog.showDlg();

            // Only result 0 updates anything; other results leave the models unchanged.
            if(result == 0)
            {
                itsBlastDataModel.setDBGenomeMap(lDialog.getDBGenomeMap());
                itsBlastSelectionModel.setGenomeDatabaseMap(lDialog.getDBGenomeMap());
                try{
                    String selDb = lDialog.getLastSelectedDatabase();
                    // The genome name comes from LOCAL_GENOMES at the mapped index; a missing
                    // entry or an index of -1 throws, and the catch leaves the genome blank.
                    itsDataBaseCmbBox.setSelectedItem(selDb);
                    Integer index = (Integer)itsBlastDataModel.getDBGenomeMap().get(selDb);
                    itsGenomeTxtFld.setText(BlastDataModel.LOCAL_GENOMES[index.intValue()]);
                    itsGenomeTxtFld.setToolTipText(itsGenomeTxtFld.getText());
                }catch(Exception err)
                {
                    itsGenomeTxtFld.setText("");
                    itsGenomeTxtFld.setToolTipText(itsGenomeTxtFld.getText());
                }
                itsBlastSelectionModel.setGenomeName(itsGenomeTxtFld.getText());
                // Without advanced parameters a default is stored in the per-genome map under the
                // new genome name.
                if(itsBlastSelectionModel.getAdvParam() == null)
                {
                    AdvanceParameter advParam = itsBlastDataModel.getDefaultAdvParam(itsBlastSelectionModel.getSupportedGenomeGrpName());
                    itsBlastSelectionModel.getGenomeAdvParamMap().put(itsBlastSelectionModel.getGenomeName(),advParam);
                }
            }

        }
    	else
        {
            // The custom genome dialog receives this dialog and the top frame.
            CustomGenomeDlg cDialog = new CustomGenomeDlg(this,itsTopFrame);
            cDialog.setVisible(true);
        }
    }

    public int getBlastFor()
    {
    	// Returns the data model's value, which setPersistedValues may have replaced with a
    	// mode-specific probe type.
    	return itsBlastDataModel.itsBlastFor;
    }

    public static void main(String args[]) {

    }


    /**
     * It is used to set the BlastSelectionModel.
     */
    public void setBlastSelectionModel(BlastSelectionModel blastSetModel)
    {
        // Replaces the current selection; it enters the composite model only on Search through
        // updateAllBlastParam.
        this.itsBlastSelectionModel = blastSetModel;
    }



    /**
     * It will return the BlastSelectionModel.
     * @return BlastSelectionModal
     */
    public BlastSelectionModel getBlastSelectionModel()
    {
        return itsBlastSelectionModel;
    }
    /**
     *writes the composite selection model to the persistent file for the current blast type
     */
    protected void writeBlastParam()
    {

            FileOutputStream fos = null;
            ObjectOutputStream oos = null;
            // Each purpose has its own file; values matching none of the cases, such as the
            // mode-specific probe types, fall back to persistance.dat.
            int blastFor = itsBlastDataModel.itsBlastFor;

            String fname = "persistance.dat";

            switch(blastFor)
            {
                case IBlastDataModel.BLAST_COMPLETE_SEQUENCE:
                	fname = "persistance.dat";
                	break;

                case IBlastDataModel.BLAST_AMPLICON:
                	fname = "Amp_param.dat"; //ampliconParameters
                	break;

                case IBlastDataModel.BLAST_PRIMER_PAIR:
    				fname = "PPair_Param.dat"; //primerPairParameters
    				break;

                case IBlastDataModel.BLAST_PROBE:
                	fname = "Probe_Param.dat"; //probeParameters
                	break;
            }
            
            try
            {
                // The file lives in the DATA_FILES_FOLDER subfolder of the working directory.
                fos     = new FileOutputStream ( System.getProperty("user.dir") +
                  	        System.getProperty("file.separator") +
                          	FileBundle.getValue("DATA_FILES_FOLDER") +
                          	System.getProperty("file.separator") +fname);
                oos      = new ObjectOutputStream (fos);

                // Writes the whole composite model, so the settings of every search type are kept,
                // not only the current one.
                oos.writeObject(itsCompositeBlastSelectionModel);
                oos.close();
            }
            catch(IOException ioe)
            {
              ioe.printStackTrace();
            }
    }

    /**
     *reads persistent file from directory
     */
    protected void readBlastParam()
    {

    	FileInputStream fis;
        ObjectInputStream ois;
        // The name mapping must match writeBlastParam so that each purpose reads the file it
        // wrote.
        int blastFor = itsBlastDataModel.itsBlastFor;
    	String fname = "persistance.dat";

        switch(blastFor)
        {
            case IBlastDataModel.BLAST_COMPLETE_SEQUENCE:
            fname = "persistance.dat";
            break;
            case IBlastDataModel.BLAST_AMPLICON:
            fname = "Amp_param.dat"; //ampliconParameters
            break;
            case IBlastDataModel.BLAST_PRIMER_PAIR:
            fname = "PPair_Param.dat"; //primerPairParameters
            break;
            case IBlastDataModel.BLAST_PROBE:
            fname = "Probe_Param.dat"; //probeParameters
            break;

        }

        try
        {
            fis             = new FileInputStream(System.getProperty("user.dir") +
              	              System.getProperty("file.separator") +
             	              FileBundle.getValue("DATA_FILES_FOLDER") +
              	              System.getProperty("file.separator") +fname);

            ois            = new ObjectInputStream (fis);
            itsCompositeBlastSelectionModel = (CompositeBlastSelectionModel)  ois.readObject();
            // saveLastSelection is called on the model as soon as it has been read.
            itsCompositeBlastSelectionModel.saveLastSelection();
            // The current selection is the group recorded as last selected.
            itsBlastSelectionModel = (BlastSelectionModel)itsCompositeBlastSelectionModel.getSupportedGenomeGrpMap().get(itsCompositeBlastSelectionModel.getLastSelectedGenomeGrp());
            ois.close ();
        }
        catch(Exception ioe)
        {
        }

        // nothing persisted yet: build default selections for every search type
        if(itsCompositeBlastSelectionModel == null)
        {
            // A missing or unreadable file is swallowed by the empty catch and leaves the
            // composite model null, so defaults are built for every search type.
            itsSearchTypeArr =  itsBlastDataModel.getSearchTypes();

            itsCompositeBlastSelectionModel = new CompositeBlastSelectionModel(itsSearchTypeArr);

            Map smap = itsCompositeBlastSelectionModel.getSupportedGenomeGrpMap();
            boolean isFrstTime = true;
            for(Iterator it = smap.keySet().iterator();it.hasNext();)
            {
                String key = (String) it.next();
                // Defaults use genome group 0 and genome 0 for each type.
                int defDbIndx = itsBlastDataModel.getDefDbIndx(key,0,0);
                BlastSelectionModel model = (BlastSelectionModel)smap.get(key);
                String gName = "";

                // Local and Desktop types get an empty genome name, since their genome follows the
                // chosen database.
                if(!key.equals("Local Database BLAST") && !key.equals("Desktop BLAST"))
                {
                    gName = itsBlastDataModel.getGenome(model.getSupportedGenomeGrpName(),
                                                         model.getGenomeGrpIndex(),
                                                         model.getGenomeIndex());
                }
                model.setGenomeName(gName);
                model.setDatabaseIndex(defDbIndx);
                // Default advanced parameters are chosen the same way as in setAdvanceParameter.
                if(model.getAdvParam() == null)
                {
                    AdvanceParameter advParam =null;

                     if(key.equals("Local Database BLAST") || key.equals("Desktop BLAST"))
                     {
                        advParam = itsBlastDataModel.getDefaultAdvParam(model.getSupportedGenomeGrpName());
                     }
                    else
                     {
                        advParam = itsBlastDataModel.getDefaultAdvParam(model.getSupportedGenomeGrpName(),model.getGenomeGrpIndex(),model.getGenomeIndex());
                     }
                    model.setAdvParam(advParam);
                }

                itsBlastSelectionModel = model;

                // Only the first key the iterator yields is recorded as the last selected group.
                if(isFrstTime)
                {
                    itsBlastSelectionModel = (BlastSelectionModel)smap.get(key);
                    itsCompositeBlastSelectionModel.setLastSelectedGenomeGrp(key);
                     isFrstTime = false;
                }

            }

           // saveLastSelection runs on the freshly built model as well.
           itsCompositeBlastSelectionModel.saveLastSelection();

        }

    }
    public void setPersistedValues()
    {
        for(int i=0; i<itsSearchTypeRBtn.length; i++)
        {

            // Only the button whose label equals the stored last group is restored.
            if(itsSearchTypeRBtn[i].getText().equals(itsCompositeBlastSelectionModel.getLastSelectedGenomeGrp()))
            {
               // Selecting the button fires stateChanged through the listener attached earlier, so
               // that type's setup has already run before the lines below.
               itsSearchTypeRBtn[i].setSelected(true);
			
               itsBlastDataModel.setSearchType(itsSearchTypeRBtn[i].getText());

               // Zero genomes marks the Local and Desktop types, whose databases come from a host
               // or a folder.
               if(itsBlastDataModel.getNum_Genome(i) == 0)
               {
                   if(itsSearchTypeRBtn[i].getText().equals("Local Database BLAST"))
                   {
                   	   itsServerTxtField.setText(itsBlastSelectionModel.getServerTxt());
                       getDbFrmLocalServer(itsBlastSelectionModel.getServerTxt());
                       itsBlastDataModel.setDBGenomeMap(itsBlastSelectionModel.getGenomeDatabaseMap());
                   }
                   else if(itsSearchTypeRBtn[i].getText().equals("Desktop BLAST"))
                   {
                   	   itsDbLocationTxtField.setText(itsBlastSelectionModel.getDesktopBlastDbLoc());
                      
                        getDbFrmDesktopBlastDbLoc(itsBlastSelectionModel.getDesktopBlastDbLoc());
		         itsBlastDataModel.setDBGenomeMap(itsBlastSelectionModel.getGenomeDatabaseMap());
                   }

                   // Runs for both zero-genome types; getDbFrmLocalServer returns at once when the
                   // stored host is null or empty.
                   itsBlastDataModel.setDBGenomeMap(itsBlastSelectionModel.getGenomeDatabaseMap());
                   getDbFrmLocalServer(itsBlastSelectionModel.getServerTxt());//added to get the last selected hostname from the remembered sessions.
                   itsGenomeTxtFld.setText(itsBlastSelectionModel.getGenomeName());
                   itsGenomeTxtFld.setToolTipText(itsGenomeTxtFld.getText());
                    if(itsDataBaseCmbBox.getItemCount()>0)
                    {
                        // The saved index is used only while it lies within the rebuilt list.
                        // Otherwise the first database is selected.
                        int dbIndex = itsBlastSelectionModel.getDatabaseIndex();
                        // For example, a saved index of 4 with 3 databases selects index 0.
                        itsDataBaseCmbBox.setSelectedIndex(dbIndex < itsDataBaseCmbBox.getItemCount() ? dbIndex : 0);
                        itsDataBaseCmbBox.setToolTipText(itsDataBaseCmbBox.getSelectedItem().toString());
                    }
                    // Ends the loop, skipping the remote-type setup below.
                    break;
                }

                // For remote types the genome name is recomputed from the stored indexes, not
                // taken from the stored name.
                itsGenomeTxtFld.setText(itsBlastDataModel.getGenome(itsBlastSelectionModel.getSupportedGenomeGrpName(),
                                                                    itsBlastSelectionModel.getGenomeGrpIndex(),
                                                                    itsBlastSelectionModel.getGenomeIndex()));
                itsGenomeTxtFld.setToolTipText(itsGenomeTxtFld.getText());
                itsServerTxtField.setText("");
                reinitialseDbCombo();
            }
        }
        // -1 means no redirect, so the persisted strand is used; any value other than antisense or
        // sense selects Both.
        if(itsStrandTypeRedirect == -1)	
        {
        	if(itsBlastSelectionModel.getBlastStrandType()==IAppParameters.ANTISENSE_STRAND)
			{
				itsAntiSenseStrandRBtn.setSelected(true);
			}
			else if(itsBlastSelectionModel.getBlastStrandType()==IAppParameters.SENSE_STRAND)
			{
				itsSenseStrandRBtn.setSelected(true);
			}
			else
			{
				itsBothStrandRBtn.setSelected(true);
			}
        }
        else
        {
        	if(itsStrandTypeRedirect==IAppParameters.ANTISENSE_STRAND)
			{
				itsAntiSenseStrandRBtn.setSelected(true);
			}
			else if(itsStrandTypeRedirect==IAppParameters.SENSE_STRAND)
			{
				itsSenseStrandRBtn.setSelected(true);
			}
			else
			{
				itsBothStrandRBtn.setSelected(true);
			}
        }

        // Restores the stored program name.
        itsProgramField.setText(itsBlastSelectionModel.getProgram());
        itsGenomeTxtFld.setEditable(false);
        itsGenomeTxtFld.setBackground(getBackground());
        itsDataBaseCmbBox.setPreferredSize(itsProgramField.getPreferredSize());

        // Fixes the Blast-for choice from the purpose and disables the other two buttons; sequence
        // BLAST changes nothing.
        switch(itsBlastDataModel.itsBlastFor)
        {
            case IBlastDataModel.BLAST_AMPLICON://for Amplicon

            {
                itsAmpliconBlastRBtn.setSelected(true);
                itsPPairBlastRBtn.setEnabled(false);
                itsProbeBlastRBtn.setEnabled(false);
                itsBlastDataModel.setBlastFor(IBlastDataModel.BLAST_AMPLICON);
                break;
            }
            case IBlastDataModel.BLAST_PRIMER_PAIR://for PPair
            {
                itsPPairBlastRBtn.setSelected(true);
                itsProbeBlastRBtn.setEnabled(false);
                itsAmpliconBlastRBtn.setEnabled(false);
                itsBlastDataModel.setBlastFor(IBlastDataModel.BLAST_PRIMER_PAIR);
                break;
            }
            case IBlastDataModel.BLAST_PROBE://for Probe
            {
                // the probe blast type depends on the application mode
                if(itsTopFrame.getApp().getAppMode() == IAppParameters.BEACON_MODE)
            	{
            		// A probe purpose becomes the probe type of the current app mode; each check
            		// compares with a different mode constant, and when no mode matches the
            		// purpose stays BLAST_PROBE.
            		itsBlastDataModel.setBlastFor(IBlastDataModel.BLAST_BEACON_PROBE);	
            	}

            	if(itsTopFrame.getApp().getAppMode() == IAppParameters.TAQMAN_MODE)
            	{
            		itsBlastDataModel.setBlastFor(IBlastDataModel.BLAST_TAQMAN_PROBE);	
            	}
            	
            	if(itsTopFrame.getApp().getAppMode() == IAppParameters.FRET_MODE)
            	{
            		itsBlastDataModel.setBlastFor(IBlastDataModel.BLAST_FRET_PROBE);	
            	}

            	if(itsTopFrame.getApp().getAppMode() == IAppParameters.METHYLIGHT_TAQMAN_MODE)
            	{
            		itsBlastDataModel.setBlastFor(IBlastDataModel.BLAST_METHYLIGHT_PROBE);	
            	}

            	if(itsTopFrame.getApp().getAppMode() == IAppParameters.SCORPION_MODE)
            	{
            		itsBlastDataModel.setBlastFor(IBlastDataModel.BLAST_SCORPION_PROBE);	
            	}
            	
                itsProbeBlastRBtn.setSelected(true);
                itsPPairBlastRBtn.setEnabled(false);
                itsAmpliconBlastRBtn.setEnabled(false);
                break;
             }
            default://for Sequence
                break;
        }
       
    }

    /**
     *It is used to set the BlastDataModel.
     */
    public void setBlastDataModel(BlastDataModel blastdataModel)
    {
        this.itsBlastDataModel = blastdataModel;
    }
    /**
     *It returns the BlastDataModel.
     */
    public BlastDataModel getBlastDataModel()
    {
        return itsBlastDataModel;
    }

    /**
     *It returns true if previous session were set, otherwise returns false
     */
    public boolean getPreviousPersist()
    {
        return isPreviousPersists;
    }

    public void getDbFrmLocalServer(String serverName)
    {
    	// A null or empty host does nothing and leaves the list as it is.
    	if (serverName != null && serverName.length() > 0)
    	{
            if(parseLocalDB(serverName))
            {

                try{
                    Object selDb = itsDataBaseCmbBox.getSelectedItem();
                    String selectedDb = "";
                    if(selDb !=null)
                        selectedDb = selDb.toString();
                    // A database with no mapped genome throws on the lookup, and the catch blanks
                    // the genome field.
                    Integer index = (Integer)itsBlastDataModel.getDBGenomeMap().get(selectedDb);
                    itsGenomeTxtFld.setText(BlastDataModel.LOCAL_GENOMES[index.intValue()]);
                    itsGenomeTxtFld.setToolTipText(itsGenomeTxtFld.getText());
                }catch(Exception err)
                {
                    itsGenomeTxtFld.setText("");
                    itsGenomeTxtFld.setToolTipText(itsGenomeTxtFld.getText());
                }

                // Only a host that produced a database list becomes the fallback host.
                itsPreviousServer = serverName;
                itsServerTxtField.setText(itsPreviousServer);
            }

    	}
    }

    private void showServerAddressDlg()
    {
        // The editor opens prefilled with the current host.
        EditServerDlg eDlg = new EditServerDlg(
                                        itsParentFrame,
                                        MenuBundle.getValue("SERVER_NAME_LBL"),
                                        MenuBundle.getValue("HOST_TITLE"),
                                        itsServerTxtField.getText(),
                                        itsLocalBlastHelpFile);

        int result = eDlg.showDlg();
        if(result ==  0)
        {
            String tempName = eDlg.getServerAddress();
            if(tempName != null && tempName.length() > 0)
            {
                // On failure parseLocalDB shows an error that reopens this editor, so the user
                // loops until a host works or the editor is cancelled.
                if(parseLocalDB(tempName))
                {
                    try{
                        Object selDb = itsDataBaseCmbBox.getSelectedItem();
                        String selectedDb = "";
                        if(selDb !=null)
                            selectedDb = selDb.toString();
                        Integer index = (Integer)itsBlastDataModel.getDBGenomeMap().get(selectedDb);
                        itsGenomeTxtFld.setText(BlastDataModel.LOCAL_GENOMES[index.intValue()]);
                       itsGenomeTxtFld.setToolTipText(itsGenomeTxtFld.getText());

                    }catch(Exception err)
                    {
                        itsGenomeTxtFld.setText("");
                        itsGenomeTxtFld.setToolTipText(itsGenomeTxtFld.getText());
                    }

                    itsPreviousServer = tempName;
                    itsServerTxtField.setText(tempName);
                    itsBlastSelectionModel.setGenomeName(itsGenomeTxtFld.getText());
                    // Unlike the other paths, the host and genome go into the selection model at
                    // once.
                    itsBlastSelectionModel.setServerTxt(tempName);


                }
            	
            	
            }
        }
    }

    /**
     *This method parses the Local database.
     */
     private boolean parseLocalDB(String serverName)
    {
    	 // The wait cursor is reset on every path, either here or in showLocalBlastErrMsg.
    	 setCursor(new Cursor(Cursor.WAIT_CURSOR));
    	 boolean flag = false;

         System.getProperty("file.separator");
     	 String serverURL = "http://" + serverName + "//blast//" + "blast.rc";
     	 Object[] items = null;

     	 // Current entries are saved so a failed query can put them back.
     	 if(itsDataBaseCmbBox.getItemCount() > 0)
     	 {
     		 items = new Object[itsDataBaseCmbBox.getItemCount()];
     		 for(int i = 0 ; i<itsDataBaseCmbBox.getItemCount();i++)
     		 {
     			items[i] = itsDataBaseCmbBox.getItemAt(i);
     		 }

     		 itsDataBaseCmbBox.removeAllItems();
     	 }

         try
         {
            // A blank or whitespace-only host is reported as a host error.
            if(serverName.trim().length()<=0)
            {
                setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                showLocalBlastErrMsg(items, true);
                return false;
            }
            // A failed verification restores the old entries and reopens the host editor, but
            // shows no host error message.
            boolean varify = LocalServerVarifier.varify(InternetSettingMng.getISettingMgr(),serverName);

            if (!varify)
            {
                setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                showLocalBlastErrMsg(items, false);
                return false;
            }

         	// Any exception while fetching is caught below and reported as a host error.
         	parseDataBases(serverURL);

            itsGenomeBtn.setEnabled(true);
            itsGenomeTxtFld.setEnabled(true);
        	setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			
        	flag = true;
        }
         catch(Exception e)
         {
             showLocalBlastErrMsg(items, true);
         }

        return flag;

    }

    private void showLocalBlastErrMsg(Object[] items,boolean isServerError)
    {
        // While the dialog is hidden, for example during construction, failures only reset the
        // cursor; the old entries and host are not restored.
        if(!isVisible())
        {
            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            return;
        }

        // The message is shown only for host errors; Help opens the local BLAST help file.
        if(isServerError)
        {
            String message = MSGBundle.getValue("VALID_HOSTADD");
            String buttons[] = {MenuBundle.getValue("DIALOG_BUTTON_OK"), MenuBundle.getValue("DIALOG_BUTTON_HELP")};
            String heading = MSGBundle.getValue("INVALID_HOST_TITLE");
            int result = JOptionPane.showOptionDialog(itsParentFrame, message, heading, JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, null, buttons, buttons[0]);

            if (result == 1)
            {
                try
                {
                    itsHelpDialog = new HelpDialog(itsParentFrame, itsLocalBlastHelpFile);
                    itsHelpDialog.showHelp();
                }
                catch (Exception e)
                {
                }
            }
        }

        itsServerTxtField.setText(itsPreviousServer);

        if(items != null)
        {
        	for (int i = 0 ; i < items.length; i++)
            {
        		itsDataBaseCmbBox.addItem(items[i]);
            }
        }

        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        // Reopens the host editor so the user can correct the host.
        showServerAddressDlg();
    }

    /**
     *This method parses the database.
     */
     private void parseDataBases(String serverURL)throws IOException,Exception
    {
    	  // The fetcher reads the URL and receives the program field's text when asked for the
    	  // database names.
    	  UrlTokenFetcher bc = new UrlTokenFetcher(serverURL);

          itsLocalDBArray = bc.fetchTokens(itsProgramField.getText());
    	  // An empty result leaves the already cleared list empty and disabled; a null result
    	  // throws, which the caller reports as a host error.
    	  if (itsLocalDBArray.length > 0)
    	  {
    		  itsBlastDataModel.setGenomeDBNames(itsLocalDBArray);
    		  setDbComboBox(itsLocalDBArray);
    		  itsDataBaseCmbBox.setEnabled(true);
    	  }
    	  else
    	  {
    		  itsDataBaseCmbBox.setEnabled(false);
    	  }


    }


    public void setDialogTitle(int blastFor)
    {

        // Reads the app mode through itsTopFrame, so the constructors set that field before
        // calling this method.
        if(blastFor == IBlastDataModel.BLAST_COMPLETE_SEQUENCE)
        {

            if (itsTopFrame.getApp().getAppMode()==IAppParameters.METHYLIGHT_TAQMAN_MODE)
            {
                this.setTitle(MenuBundle.getValue("DIALOG_BLAST_TITLE_CONVERTED_STRAND"));
            }
            else
            {
                this.setTitle(MenuBundle.getValue("DIALOG_BLAST_TITLE_SEQUENCE"));
            }
        }
        else
        {

            this.setTitle(MenuBundle.getValue("DIALOG_BLAST_TITLE_OTHERS"));
        }
    }

    /**
     * This method initializes the mnemonics for the buttons.
     */
     private void setMnemonics()
    {
    	itsProbeBlastRBtn.setMnemonic(KeyEvent.VK_O);
     	itsAmpliconBlastRBtn.setMnemonic(KeyEvent.VK_I);
     	itsPPairBlastRBtn.setMnemonic(KeyEvent.VK_P);

     	itsGenomeBtn.setMnemonic(KeyEvent.VK_G);
     	itsHelpBtn.setMnemonic(KeyEvent.VK_H);
     	itsDefaultBtn.setMnemonic(KeyEvent.VK_D);
     	itsAdvanceBtn.setMnemonic(KeyEvent.VK_V);
     	itsHostBtn.setMnemonic(KeyEvent.VK_E);

            itsDbLocBtn.setMnemonic(KeyEvent.VK_W);//for path choose in Desktop Local Installation

            // Mnemonics are matched by label text from MenuBundle, so a type whose label matches
            // none of these keys gets none.
            for(int i = 0; i<itsSearchTypeArr.length; i++)
            {

                if(itsSearchTypeRBtn[i].getText().equals(MenuBundle.getValue("HUMAN_GENOME_BLAST")))
                {
                    itsSearchTypeRBtn[i].setMnemonic(KeyEvent.VK_U);
                }
                else if(itsSearchTypeRBtn[i].getText().equals(MenuBundle.getValue("MICROBIAL_BLAST")))
                {
                    itsSearchTypeRBtn[i].setMnemonic(KeyEvent.VK_M);
                }
                else if(itsSearchTypeRBtn[i].getText().equals(MenuBundle.getValue("EUKARYOTE_BLAST")))
                {
                    itsSearchTypeRBtn[i].setMnemonic(KeyEvent.VK_K);
                }
                else if(itsSearchTypeRBtn[i].getText().equals(MenuBundle.getValue("LOCAL_BLAST")))
                {
                    itsSearchTypeRBtn[i].setMnemonic(KeyEvent.VK_L);
                }
                else if(itsSearchTypeRBtn[i].getText().equals(MenuBundle.getValue("NR_BLAST")))
                {
                    itsSearchTypeRBtn[i].setMnemonic(KeyEvent.VK_N);
                }
                else if(itsSearchTypeRBtn[i].getText().equals(MenuBundle.getValue("DESKTOP_BLAST")))
                {
                     itsSearchTypeRBtn[i].setMnemonic(KeyEvent.VK_T);
                }
            }

		    itsSenseStrandRBtn.setMnemonic(KeyEvent.VK_S);
    	    itsAntiSenseStrandRBtn.setMnemonic(KeyEvent.VK_A);
    	    itsBothStrandRBtn.setMnemonic(KeyEvent.VK_B);

    }


    public JPanel createDesktopBlastPanel()
    {
        // Database location label, read-only path field and browse button in one row.
        JPanel dBlastPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        dBlastPanel.add(itsDbLocationLbl);
        dBlastPanel.add(itsDbLocationTxtField);
        dBlastPanel.add(itsDbLocBtn);
        return dBlastPanel;
    }

    public void getDbFrmDesktopBlastDbLoc(String dbLoc)
    {

        if (dbLoc != null && dbLoc.length() > 0)
    	{

            // The location is trimmed before use; on failure the location field is left unchanged.
            String tmpDbLoc = dbLoc.trim();

            if(setDBComboBoxFromRootDir(tmpDbLoc)) // call the function to fetch the .txt or .fa files and set the edit box accordingly
            {
                    try
                    {
                        Object selDb = itsDataBaseCmbBox.getSelectedItem();
                        String selectedDb = "";
                        if(selDb !=null)
                        selectedDb = selDb.toString();

                        Integer index = (Integer)itsBlastDataModel.getDBGenomeMap().get(selectedDb);
                        itsGenomeTxtFld.setText(BlastDataModel.LOCAL_GENOMES[index.intValue()]);
                    }
                    catch(Exception err)
                    {
                        err.printStackTrace();
                        itsGenomeTxtFld.setText("");
                    }

                    // The trimmed path is shown only after the list was built.
                    itsDbLocationTxtField.setText(tmpDbLoc);
            }
    	}
    }

    private void showDbLocFileChooser()
    {
        // The chooser starts in the stored database folder, or in the working directory when none
        // is stored.
        String tmpFldName =  System.getProperty("user.dir");
        String sep = System.getProperty("file.separator");
        String defaultTmpLoc = System.getProperty("user.dir") + sep + BlastSearchDialog.PRG_INSTALL_DIR;

        String tempPath = itsBlastSelectionModel.getDesktopBlastDbLoc();
        if(tempPath != null)
            tmpFldName =  tempPath;

        // The chooser is created by the top frame for the chosen start folder.
        PFileChooser chooser = itsTopFrame.createFileChooser(1006,tmpFldName.trim());

        new File(tmpFldName.trim());

        
        if(PApplication.itsOS==IAppParameters.WIN_OS)
        {
             // On Windows only directories can be chosen.
             chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
             chooser.setDialogType(JFileChooser.OPEN_DIALOG);  //Open Dialog
             chooser.setDialogTitle("Select Database Location ");
             chooser.removeChoosableFileFilter(chooser.getAcceptAllFileFilter());
             chooser.addChoosableFileFilter(chooser.getAcceptAllFileFilter());
        }



        int option = chooser.showOpenDialog(itsTopFrame);

        if (option == JFileChooser.APPROVE_OPTION) // user presed the ok button of the file chooser.
        {

        itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            File dbFiles;
        // On WIN_OS the chooser selects directories and the chosen folder is used. On other
        // systems the folder being browsed is used, not the selected entry.
        if(PApplication.itsOS==IAppParameters.WIN_OS)
        {
                dbFiles = chooser.getSelectedFile();
        }
        else
        {
           dbFiles = chooser.getCurrentDirectory();
        }
            // Recorded before validation, so it holds even a rejected folder.
            itsDbRootLoc = dbFiles.toString();

	     // The program's own DesktopBlast folder is refused, compared without regard to case.
	     if(dbFiles.toString().equalsIgnoreCase(defaultTmpLoc))
            {
                String message = MSGBundle.getValue("DEFAULT_TMP_IN_USE");
                String buttons[] = {MenuBundle.getValue("DIALOG_BUTTON_OK")};
                String heading = MSGBundle.getValue("INVALID_TMP_LOC_TITLE");
                JOptionPane.showOptionDialog(itsTopFrame, message, heading, JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, null, buttons, buttons[0]);
                itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                return ;
            }

            // A missing folder is reported and nothing is changed.
            if(!dbFiles.exists())
            {
                itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                String msg = dbFiles +"."+ PApplication.APP_EXTN + MSGBundle.getValue("FILE_NOT_FOUND");
                JOptionPane.showMessageDialog(itsTopFrame, msg , PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            if (itsDbRootLoc != null && itsDbRootLoc.length() > 0)
            {
                 // Success stores the folder and genome in the selection model; failure clears the
                 // location, the genome and the data model's database-to-genome map.
                 if(setDBComboBoxFromRootDir(itsDbRootLoc))// call the function to create the database combo (starting from the selected root location of databases with files) and set the text field of genome found in those database
                 {
                    itsDbLocationTxtField.setText(itsDbRootLoc);
                    itsBlastSelectionModel.setGenomeName(itsGenomeTxtFld.getText());
                    itsBlastSelectionModel.setDesktopBlastDbLoc(itsDbRootLoc);

                 }
                 else
                 {
                    itsDbLocationTxtField.setText("");
                    itsGenomeTxtFld.setText("");
                     itsBlastSelectionModel.setDesktopBlastDbLoc("");
                    itsBlastDataModel.setDBGenomeMap(new HashMap());

                 }
                 // The field then shows the chosen folder in both cases, even after a failure has
                 // stored an empty location.
                 itsDbLocationTxtField.setText(itsDbRootLoc);
            }
            itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }

    }
    private boolean setDBComboBoxFromRootDir(String dbName)
    {
    	// Returns true only when the list ends up with at least one database.
    	setCursor(new Cursor(Cursor.WAIT_CURSOR));
        boolean flag = false;
        System.getProperty("file.separator");
    	 Object[] items = null;

     	 if(itsDataBaseCmbBox.getItemCount() > 0)
     	 {
     		 items = new Object[itsDataBaseCmbBox.getItemCount()];
     		 for(int i = 0 ; i<itsDataBaseCmbBox.getItemCount();i++)
     		 {
     			items[i] = itsDataBaseCmbBox.getItemAt(i);
     		 }

     		 itsDataBaseCmbBox.removeAllItems();
     	 }

         try
         {
         // A null folder is treated as holding no databases.
         if(dbName!=null)
         {
             itsLocalDBArray = fetchFiles(new File(dbName));
         }
         else
         {
             itsLocalDBArray = new String[0];
         }

     	  // Databases found enable the list and genome controls; none disables them and blanks the
     	  // genome.
     	  if (itsLocalDBArray.length > 0)
     	  {
     		  itsBlastDataModel.setGenomeDBNames(itsLocalDBArray);
     		  setDbComboBox(itsLocalDBArray);
     		  itsDataBaseCmbBox.setEnabled(true);
              itsGenomeBtn.setEnabled(true);
              itsGenomeTxtFld.setEnabled(true);
     	  }
     	  else
     	  {
     		  itsDataBaseCmbBox.setEnabled(false);
              itsGenomeBtn.setEnabled(false);
              itsGenomeTxtFld.setEnabled(false);
              itsGenomeTxtFld.setText("");//set the text field of genome name
     	  }

        	setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            flag = true;

            // An empty folder returns false without showing an error.
            if( itsDataBaseCmbBox.getItemCount()==0)
            {
                flag = false;
            }
        }
         catch(Exception e)
         {
             // Errors such as listing a path that is not a folder show the database location
             // error, which restores the old entries.
             showDesktopBlastErrMsg(items, true);
         }

        return flag;
    }

    private void showDesktopBlastErrMsg(Object[] items,boolean isServerError)
    {
        // While the dialog is hidden no message is shown and the old entries are not restored.
        if(!isVisible())
        {
            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            return;
        }

        if(isServerError)
        {
            String message = MSGBundle.getValue("VALID_ROOTDB_ADD");
            String buttons[] = {MenuBundle.getValue("DIALOG_BUTTON_OK"), MenuBundle.getValue("DIALOG_BUTTON_HELP")};
            String heading = MSGBundle.getValue("INVALID_ROOTDB_TITLE");
            int result = JOptionPane.showOptionDialog(itsParentFrame, message, heading, JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, null, buttons, buttons[0]);

            if (result == 1)
            {
                try
                {
                    itsHelpDialog = new HelpDialog(itsParentFrame, itsLocalBlastHelpFile);
                    itsHelpDialog.showHelp();
                }
                catch (Exception e)
                {
                }
            }
            // OK opens the folder chooser, so the user can pick another folder at once.
            if(result == 0)
            {
                showDbLocFileChooser();
            }
        }

        // The saved entries are appended to the list after the message is handled.
        if(items != null)
        {
        	for (int i = 0 ; i < items.length; i++)
            {
        		itsDataBaseCmbBox.addItem(items[i]);
            }
        }

        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Returns database files from a directory
     * @param dirName This variable denotes the Directory name
     */
    public  String[] fetchFiles(File dirName)
    {
		// File.list returns null for a path that is not a folder, and the next line then throws.
		String[] files = dirName.list();
		// Sized for every entry, then trimmed to the k accepted names.
		String[] dData = new String[files.length];
	    File fs = null;
		int k = 0;
	    for(int i = 0; i <files.length;i++)
	    {
            fs = new File(dirName ,files[i]);
            // Only non-empty regular files are considered; for entries a.fa, b.txt, c.doc and a
            // subfolder, the result is a.fa and b.txt in listing order.
            if(fs.isFile() && fs.length()>0)
	        {
                if(isAcceptFile(fs))
                {
                    dData[k] = fs.getName();
                    k++;
                }
            }
        }

      // Copies the accepted names into an array of exact length.
      String[] strs = new String[k];
      for(int i =0;i< k;i++)
      {
          strs[i] = dData[i];
	  }

      return strs;

    }

    /**
     * Returns true for .txt or .fa files
     * @param f denotes the filenames
     */
    public boolean isAcceptFile(File f)
    {
    	String ext = null;
	    String s = f.getName();
		// The extension is whatever follows the last dot, lower-cased.
		int i = s.lastIndexOf('.');
        // i > 0 rejects names starting with a dot and the upper bound rejects a trailing dot;
        // human.FA is accepted, while .fa, x. and a.txt.gz are rejected.
        if (i > 0 &&  i < s.length() - 1)
            ext = s.substring(i+1).toLowerCase();
		if (ext != null)
		{
            if(ext.equals("txt") || ext.equals("fa"))
            {
                return true;
            }
            else
            {
                return false;

            }
		}

		return false;
    }


    /**
     * Forwards to the protected stateChanged, so a subclass that overrides it changes how item
     * events are handled.
     */
    public class SearchTypeListener implements ItemListener
    {
        public void itemStateChanged(ItemEvent e)
        {
            stateChanged(e);
        }
    }
    
    //To set the BlastStrandType, which determines
    //whether sense, anti sense or both strands are to blast.
    public void setBlastStrandType(int aBlastStrandType)
    {
            // actions passes 2, 3 or 4; with any other purpose only the code is stored.
            itsBlastStrandType = aBlastStrandType;
            // The strand code array is built only for sequence BLAST.
            if (itsBlastFor == IBlastDataModel.BLAST_COMPLETE_SEQUENCE)
            	setBlastStrandArray(itsBlastStrandType);
    }
    
    public int getBlastStrandType()
    {
            return itsBlastStrandType;
    }
    
    public void setBlastStrandArray(int aBlastStrandType)
    {
    	List blastStrandList = new ArrayList();
    	
    	    int index = 1;
    	
            // One or more codes are added per selected sequence, so the array length depends on
            // both the strand choice and each sequence's mismatch flag.
            for (int i=0; i<itsSelectedSequenceInfoList.size(); i++)
            {
                    // Reads the mismatch flag at the same index, so the list must be at least as
                    // long as the selection, and a null entry throws when unboxed.
                    boolean isMisMatchUsed = (Boolean)itsUMUTAvailableList.get(i); 
					if (aBlastStrandType == IAppParameters.SENSE_STRAND)
                    {	
                    	if (!isMisMatchUsed)
                    	{											
                    		blastStrandList.add(new Integer(IAppParameters.SENSE_STRAND));
                        }
                    	else
                        {
						    blastStrandList.add(new Integer(IAppParameters.SENSE_STRAND));
                            blastStrandList.add(new Integer(IAppParameters.UM_SENSE_STRAND));
                            blastStrandList.add(new Integer(IAppParameters.UT_SENSE_STRAND));
                        }
                    }
                    else if (aBlastStrandType == IAppParameters.ANTISENSE_STRAND)
                    {
                    	if (!isMisMatchUsed)
                        {
                    		blastStrandList.add(new Integer(IAppParameters.ANTISENSE_STRAND));	
                        }
                    	else
                        {
                            blastStrandList.add(new Integer(IAppParameters.ANTISENSE_STRAND));
                            blastStrandList.add(new Integer(IAppParameters.UM_ANTI_SENSE_STRAND));
                            blastStrandList.add(new Integer(IAppParameters.UT_ANTI_SENSE_STRAND));
                        }
                    }
                    else
                    {
                    	// Any value other than the sense or antisense constants adds both strands.
                    	if (!isMisMatchUsed)
                        {
                    		blastStrandList.add(new Integer(IAppParameters.SENSE_STRAND));
                    		blastStrandList.add(new Integer(IAppParameters.ANTISENSE_STRAND));	
                        }
                    	else
                        {
						    blastStrandList.add(new Integer(IAppParameters.SENSE_STRAND));
                            blastStrandList.add(new Integer(IAppParameters.UM_SENSE_STRAND));
                            blastStrandList.add(new Integer(IAppParameters.UT_SENSE_STRAND));
                            blastStrandList.add(new Integer(IAppParameters.ANTISENSE_STRAND));
                            blastStrandList.add(new Integer(IAppParameters.UM_ANTI_SENSE_STRAND));
                            blastStrandList.add(new Integer(IAppParameters.UT_ANTI_SENSE_STRAND));
                        }
                    }
                    
            }
    		
    		// For two sequences with flags false and true and the sense strand, the array is
    		// SENSE, SENSE, UM_SENSE, UT_SENSE.
    		itsBlastStrandArray = new int[blastStrandList.size()];
    		
    		int i = 0;
    		for (Iterator iter = blastStrandList.iterator(); iter.hasNext(); i++)
    			itsBlastStrandArray[i] = ((Integer)iter.next()).intValue();
    }
    
    public int[] getBlastStrandArray()
    {
    	return itsBlastStrandArray;
    }
    
    public int getBlastStrandArrayLength()
    {
            // Computed from the array, so it throws when setBlastStrandArray has not run.
            return itsBlastStrandArray.length;
    }
    
    private String getFormatedString(ArrayList aArrayList)
    {
            String message = null;
            // List.toString gives [A, B], and replacing the brackets with spaces yields " A, B ".
            String accNos = aArrayList.toString().replace('[',' ').replace(']',' ');
            // More than one number selects the plural message; one selects the singular.
            if (aArrayList.size() > 1)
            {
                    message = MSGBundle.getValue("BLAST_RESULTS_NOT_AVAILABLE_SEQ_MULTIPLE")+accNos+".";
            }
            else
            {
                    message = MSGBundle.getValue("BLAST_RESULTS_NOT_AVAILABLE_SEQ_SINGLE")+accNos+".";
            }
            return message;
    }
    
    
    
    public class ButtonListener implements ActionListener
    {

        public void actionPerformed(ActionEvent ae)
        {
           // Forwards every button click to the protected actions, where the source decides what
           // happens.
           actions(ae);
        }
    }

}
