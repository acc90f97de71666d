/*
 * Sets up and runs the MethyLight probe and primer search dialog. The constructor chooses a
 * parameter set, builds the fields from it, lays them out and sets the tolerance state. On OK,
 * actions runs checkBounds, checkRanges and checkAvoidOptions in that order; only when all pass do
 * setValues and writeParameters run and the dialog close. The probe and primer parameter objects
 * come from the search parameters. The advanced dialogs are given those same objects, which the
 * fields are later written into. Ticking unmethylated or untreated re-runs updateToleranceFields,
 * which resets defaults in all three parameter objects for the new combination.
 */
package com.braderen.oligoproject.methyltaqman.gui;

import com.braderen.common.cpgisland.data.CpGIsland;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.methylprimer.data.MethylTaqManPrimerParams;
import com.braderen.common.methyltaqman.data.MethylTaqManParameters;
import com.braderen.common.methyltaqman.data.MethylTaqManSearchParameters;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.PAppDataBase;
import com.braderen.oligoproject.general.gui.AbstractAdvDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.utility.sort.OligoListComparator;
import com.braderen.oligoproject.methyltaqman.MethylTaqManBundle;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.PJTextField;
import com.braderen.toolkit300.utility.TKFldMouseListener;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.sql.PreparedStatement;
import java.util.HashMap;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * The MethyLight TaqMan probe and primer search dialog. It collects the strand(s) to search, the
 * sequence types to design for (methylated always, unmethylated and untreated as chosen, with the
 * position and CpG tolerances used to match them), the probe and primer parameters and the avoid
 * options, all into the {@link MethylTaqManSearchParameters} the search manager reads.
 *
 * <p>On OK the selected sequence list is rebuilt to hold one entry per search type, in the order
 * of {@link MethylTaqManSearchParameters#getMethylatedSearchType()}, every search being limited to
 * the CpG island; the parameters are stored for the sequence (mode 8) and in the last-used
 * parameter file.
 */
public class MethylTaqManSearchDlg extends AbstractAdvDlg {

	/** Parameters of the MethyLight search are stored in PRIMERPARAMETERS under this mode. */
	private static final int PARAM_MODE_TYPE = 8;
	/** The primer and probe length ranges may span less than this. */
	private static final int LENGTH_RANGE_DIFF = 10;
	/** The amplicon length range may span at most this. */
	private static final int PRODUCT_RANGE_DIFF = MethylTaqManSearchParameters.PRIMER_MAX_PROD_LEN_DIFF;
	/** Template structure codes set by the caller for a range outside the island. */
	private static final int TEMPLATE_SEARCH_NOT_WITHIN_RANGE = -2;
	/**
	 * Any entry of a strand's range equal to this or to TEMPLATE_SEARCH_NOT_WITHIN_RANGE makes
	 * templateState report the range as outside the island.
	 */
	private static final int TEMPLATE_SEARCH_BEYOND_RANGE = -3;
	/**
	 * Used both as the column width of the numeric fields and as the digit count given to
	 * FloatField.
	 */
	private static final int MAX_DIGITS = 6;

	/**
	 * Read only when avoid cross homology is ticked, and only for a strand the chosen strand
	 * option includes.
	 */
	private final boolean isSenseBlastPerformed;
	private final boolean isAntiBlastPerformed;
	/**
	 * Entry 0 supplies the accession number and sequence number. The constructor and checks need
	 * at least one entry, and setValues clears the list and refills it with that same entry.
	 */
	private final List itsSelSeqInfoList;
	/** Template structure range of the sense strand (from, to), rewritten by the caller. */
	private final int[] itsSenseTemplateRange;
	/** Template structure range of the antisense strand (from, to), rewritten by the caller. */
	private final int[] itsAntiTemplateRange;
	/** The same ranges before the caller checked them against the island. */
	private final int[] itsOrigSenseTemplateRange;
	private final int[] itsOrigAntiTemplateRange;
	/**
	 * Shown by the Help button and also handed to both advanced dialogs as their help file.
	 */
	private final String itsHelpFileName;
	private final String itsAdvHelpIndex;
	private final String itsHelpIndexForPosition;
	private final String itsHelpIndexForCpG;
	/**
	 * Its start and end are shown above the strand choice and copied into every probe start and
	 * end range on OK.
	 */
	private final CpGIsland itsCpGIsland;
	/** True when parameters are already stored for the sequence: they are updated, not added. */
	private final boolean itsSeqNoCheck;
	/**
	 * When false, both optional type boxes start unticked and disabled, so the combination stays
	 * methylated only.
	 */
	private final boolean isUMUTAvailable;

	/**
	 * Not final: the constructor replaces it when the chosen parameters are null.
	 */
	private MethylTaqManSearchParameters itsSearchParameters;
	/**
	 * Both are taken from the search parameters after the constructor settles on them, so the
	 * fields, the advanced dialogs and setValues all work on the same objects.
	 */
	private MethylTaqManParameters itsProbeParameters;
	private MethylTaqManPrimerParams itsPrimerParameters;

	private JRadioButton itsSenseRBtn;
	private JRadioButton itsAntiSenseRBtn;
	private JRadioButton itsBothRBtn;

	private JCheckBox itsMethylatedChkBox;
	private JCheckBox itsUnmethylatedChkBox;
	private JCheckBox itsUntreatedChkBox;
	private IntegerField itsPositionCriteriaFld;
	private IntegerField itsCpGCountDiffFld;

	private JCheckBox itsAvoidCHomologyChkBox;
	private JCheckBox itsAvoidTemplateChkBox;

	private IntegerField itsCpGInProbeFld;
	private IntegerField itsProbeMinLenFld;
	private IntegerField itsProbeMaxLenFld;
	private FloatField itsProbeTmDiffFld;
	private FloatField itsProbeTmTolFld;
	private IntegerField itsAssayCountFld;

	private IntegerField itsCpGInSensePrimerFld;
	private IntegerField itsCpGInAntiSensePrimerFld;
	private IntegerField itsPrimerMinLenFld;
	private IntegerField itsPrimerMaxLenFld;
	private IntegerField itsMinProductFld;
	private IntegerField itsMaxProductFld;

	private JButton itsDefaultBtn;
	private JButton itsProbeAdvBtn;
	private JButton itsPrimerAdvBtn;
	private JButton itsPositionHelpBtn;
	private JButton itsCpGHelpBtn;

	/**
	 * @param topFrame           the main window
	 * @param senseBlast         whether the sense strand was BLAST searched
	 * @param antiBlast          whether the antisense strand was BLAST searched
	 * @param seqInfoList        the selected sequence; rebuilt on OK to one entry per search type
	 * @param selAccNo           template structure range (from, to) of the sense strand, or -1 when
	 *                           not searched, -2 / -3 when outside the island
	 * @param downstreamAccNo    the same for the antisense strand
	 * @param range              the sense range before it was checked against the island
	 * @param downstreamRange    the antisense range before it was checked against the island
	 * @param help               help page of the dialog
	 * @param advHelp            help page of the advanced dialogs
	 * @param helpPos            help page of the position tolerance
	 * @param helpCpG            help page of the CpG count tolerance
	 * @param params             the parameters stored for the sequence, or defaults
	 * @param cpGIsland          the selected CpG island; every search is limited to it
	 * @param seqNoCheck         true when params were stored for the sequence
	 * @param isUmutAvailable    whether unmethylated and untreated sequences exist for it
	 */
	public MethylTaqManSearchDlg(TopFrame topFrame, boolean senseBlast, boolean antiBlast,
			List seqInfoList, int[] selAccNo, int[] downstreamAccNo, int[] range,
			int[] downstreamRange, String help, String advHelp, String helpPos, String helpCpG,
			MethylTaqManSearchParameters params, CpGIsland cpGIsland, boolean seqNoCheck,
			boolean isUmutAvailable) {
		// The base dialog is titled from the bundle's SEARCH_TAQ_TITLE.
		super(topFrame, MethylTaqManBundle.getValue("SEARCH_TAQ_TITLE"));
		isSenseBlastPerformed = senseBlast;
		isAntiBlastPerformed = antiBlast;
		itsSelSeqInfoList = seqInfoList;
		itsSenseTemplateRange = selAccNo;
		itsAntiTemplateRange = downstreamAccNo;
		itsOrigSenseTemplateRange = range;
		itsOrigAntiTemplateRange = downstreamRange;
		itsHelpFileName = help;
		itsAdvHelpIndex = advHelp;
		itsHelpIndexForPosition = helpPos;
		itsHelpIndexForCpG = helpCpG;
		itsCpGIsland = cpGIsland;
		itsSeqNoCheck = seqNoCheck;
		isUMUTAvailable = isUmutAvailable;

		// Stored parameters for the sequence win. Without them, a non-null params is replaced by
		// the last-used file when it can be read. For example, seqNoCheck false with params
		// non-null reads the file, and seqNoCheck true with params null skips the file and falls
		// to new defaults below.
		itsSearchParameters = seqNoCheck || params == null ? params : readLastParameters(params);
		if (itsSearchParameters == null) {
			itsSearchParameters = new MethylTaqManSearchParameters();
		}
		itsProbeParameters = itsSearchParameters.getMethylTaqManParameters();
		itsPrimerParameters = itsSearchParameters.getMethylTaqManPrimerParameters();

		// The order matters: the panels built by setLayout add the fields initializeComponents
		// creates. updateToleranceFields needs the type boxes and tolerance fields, and pack sizes
		// and centres the finished layout.
		initializeComponents();
		setLayout();
		updateToleranceFields();
		pack();
	}

	// ------------------------------------------------------------------ components

	protected void initializeComponents() {
		// The base class part runs first; the buttons below register itsBtnListener and use
		// itsHelpBtn, both from the base class.
		super.initializeComponents();

		// Exactly one strand button starts selected: Both when both is stored, otherwise Sense
		// when sense is stored, otherwise Anti-sense.
		boolean both = itsSearchParameters.isBothStrandsSelected();
		boolean sense = itsSearchParameters.isSenseStrandSelected();
		itsSenseRBtn = new JRadioButton(MethylTaqManBundle.getValue("SENSE_STRAND_TYPE"), !both && sense);
		itsAntiSenseRBtn = new JRadioButton(MethylTaqManBundle.getValue("ANTI_SENSE_STRAND_TYPE"), !both && !sense);
		itsBothRBtn = new JRadioButton(MethylTaqManBundle.getValue("BOTH_STRAND_TYPE"), both);
		itsSenseRBtn.setMnemonic(KeyEvent.VK_S);
		itsAntiSenseRBtn.setMnemonic(KeyEvent.VK_A);
		itsBothRBtn.setMnemonic(KeyEvent.VK_B);
		ButtonGroup strandGroup = new ButtonGroup();
		strandGroup.add(itsSenseRBtn);
		strandGroup.add(itsAntiSenseRBtn);
		strandGroup.add(itsBothRBtn);

		// The methylated sequence is always searched.
		itsMethylatedChkBox = new JCheckBox(MenuBundle.getValue("ME_CHKBX_LBL"), true);
		// Disabled and ticked, so every search includes the methylated type.
		itsMethylatedChkBox.setEnabled(false);
		// Starts ticked only when the other sequence types exist and the stored parameters
		// selected it.
		itsUnmethylatedChkBox = new JCheckBox(MenuBundle.getValue("UM_CHKBX_LBL"),
				isUMUTAvailable && itsSearchParameters.isUnmethylatedSel());
		itsUnmethylatedChkBox.setMnemonic(KeyEvent.VK_Y);
		itsUntreatedChkBox = new JCheckBox(MenuBundle.getValue("UT_CHKBX_LBL"),
				isUMUTAvailable && itsSearchParameters.isUntreatedSel());
		itsUntreatedChkBox.setMnemonic(KeyEvent.VK_U);
		if (!isUMUTAvailable) {
			itsUnmethylatedChkBox.setEnabled(false);
			itsUntreatedChkBox.setEnabled(false);
		}
		// The listener is added after the initial states are set, so it does not fire during
		// construction. The constructor calls updateToleranceFields itself instead.
		ItemListener typeListener = new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				updateToleranceFields();
			}
		};
		itsUnmethylatedChkBox.addItemListener(typeListener);
		itsUntreatedChkBox.addItemListener(typeListener);

		itsAvoidCHomologyChkBox = new JCheckBox(MenuBundle.getValue("AVOID_CHOMOLOGY_CHKBOX_LBL"),
				itsPrimerParameters.isAvoidCHomology());
		itsAvoidCHomologyChkBox.setMnemonic(KeyEvent.VK_H);
		itsAvoidTemplateChkBox = new JCheckBox(MenuBundle.getValue("AVOID_TEMPLATE_CHKBOX_LBL"),
				itsPrimerParameters.isAvoidTemplateStruct());
		itsAvoidTemplateChkBox.setMnemonic(KeyEvent.VK_T);

		initFields();

		itsDefaultBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"));
		itsDefaultBtn.setMnemonic(KeyEvent.VK_D);
		// Not default-capable, so pressing Enter never triggers it as the dialog's default button.
		itsDefaultBtn.setDefaultCapable(false);
		itsDefaultBtn.addActionListener(itsBtnListener);
		itsProbeAdvBtn = new JButton(MenuBundle.getValue("ADVANCE_BTN"));
		itsProbeAdvBtn.setDefaultCapable(false);
		itsProbeAdvBtn.setMnemonic(KeyEvent.VK_V);
		itsProbeAdvBtn.addActionListener(itsBtnListener);
		itsPrimerAdvBtn = new JButton(MenuBundle.getValue("ADVANCE_BTN"));
		itsPrimerAdvBtn.setDefaultCapable(false);
		itsPrimerAdvBtn.setMnemonic(KeyEvent.VK_N);
		itsPrimerAdvBtn.addActionListener(itsBtnListener);
		// The two help buttons are told apart in actions by their action command, not by source.
		itsPositionHelpBtn = helpButton("PositionalHelp");
		itsCpGHelpBtn = helpButton("CpgHelp");

		// Help, default and Escape reach the buttons rather than the fields being edited.
		itsTKFldFocusManager.setIgnoreChars(new char[] {'H', 'D'});
		itsTKFldFocusManager.setIgnoreKeyEvents(new int[] {KeyEvent.VK_ESCAPE});
		TKFldMouseListener mouseListener = new TKFldMouseListener();
		itsProbeAdvBtn.addMouseListener(mouseListener);
		itsPrimerAdvBtn.addMouseListener(mouseListener);
		itsHelpBtn.addMouseListener(mouseListener);
		itsDefaultBtn.addMouseListener(mouseListener);
	}

	private JButton helpButton(String command) {
		// The icon is loaded from the classpath; when it cannot be found, the button shows a plain
		// "?" instead.
		URL image = getClass().getClassLoader().getResource("images/question1.gif");
		JButton button = image == null ? new JButton("?") : new JButton(new ImageIcon(image));
		button.setPreferredSize(new Dimension(22, 22));
		button.setFocusPainted(false);
		button.setActionCommand(command);
		button.addActionListener(itsBtnListener);
		return button;
	}

	private void initFields() {
		try {
			// The position tolerance is limited to 1 through 7 and the CpG count tolerance to 0
			// through 5. Unlike intField, the stored value is passed as it is, without the
			// fallback to the default.
			itsPositionCriteriaFld = new IntegerField(itsSearchParameters.getPositionCriteria(), 1, 7,
					itsSearchParameters.getPositionCriteriaDefault(), false);
			itsPositionCriteriaFld.setColumns(2);
			itsPositionCriteriaFld.validateOnFocusLost(true);
			itsCpGCountDiffFld = new IntegerField(itsSearchParameters.getCPGCountDiff(), 0, 5,
					itsSearchParameters.getCPGCountDiffDefault(), false);
			itsCpGCountDiffFld.setColumns(2);
			itsCpGCountDiffFld.validateOnFocusLost(true);

			itsCpGInProbeFld = intField(itsProbeParameters.getMethylTaqManMinCGcount(),
					itsProbeParameters.getMethylTaqManMinCGcountLR(),
					itsProbeParameters.getMethylTaqManMinCGcountUR(),
					itsProbeParameters.getMethylTaqManMinCGcountDefault());
			itsProbeMinLenFld = intField(itsProbeParameters.getMinLength(), itsProbeParameters.getMinLengthLR(),
					itsProbeParameters.getMinLengthUR(), itsProbeParameters.getMinLengthDefault());
			itsProbeMaxLenFld = intField(itsProbeParameters.getMaxLength(), itsProbeParameters.getMaxLengthLR(),
					itsProbeParameters.getMaxLengthUR(), itsProbeParameters.getMaxLengthDefault());
			itsProbeTmDiffFld = floatField(itsProbeParameters.getMethylTqPrmTmDiff(),
					itsProbeParameters.getMethylTqPrmTmDiffLR(), itsProbeParameters.getMethylTqPrmTmDiffUR(),
					itsProbeParameters.getMethylTqPrmTmDiffDefault());
			itsProbeTmTolFld = floatField(itsProbeParameters.getMethylTqPrmTmDiffTol(),
					itsProbeParameters.getMethylTqPrmTmDiffTolLR(), itsProbeParameters.getMethylTqPrmTmDiffTolUR(),
					itsProbeParameters.getMethylTqPrmTmDiffTolDefault());
			// The limits come from the probe parameters' alternate oligo count, while the value
			// and default come from the search parameters.
			itsAssayCountFld = intField(itsSearchParameters.getMethylightAssayCount(),
					itsProbeParameters.getAltOligoCountLR(), itsProbeParameters.getAltOligoCountUR(),
					itsSearchParameters.getAltAssayCountDefault());

			itsCpGInSensePrimerFld = intField(itsPrimerParameters.getMinimumSenseCGcount(),
					itsPrimerParameters.getMinimumSenseCGcountLR(), itsPrimerParameters.getMinimumSenseCGcountUR(),
					itsPrimerParameters.getMinimumSenseCGcountDefault());
			itsCpGInAntiSensePrimerFld = intField(itsPrimerParameters.getMinimumAntiSenseCGcount(),
					itsPrimerParameters.getMinimumAntiSenseCGcountLR(),
					itsPrimerParameters.getMinimumAntiSenseCGcountUR(),
					itsPrimerParameters.getMinimumAntiSenseCGcountDefault());
			itsPrimerMinLenFld = intField(itsPrimerParameters.getMinLength(), itsPrimerParameters.getMinLengthLR(),
					itsPrimerParameters.getMinLengthUR(), itsPrimerParameters.getMinLengthDefault());
			itsPrimerMaxLenFld = intField(itsPrimerParameters.getMaxLength(), itsPrimerParameters.getMaxLengthLR(),
					itsPrimerParameters.getMaxLengthUR(), itsPrimerParameters.getMaxLengthDefault());
			itsMinProductFld = intField(itsPrimerParameters.getMinProductLen(),
					itsPrimerParameters.getMinProductLenLR(), itsPrimerParameters.getMinProductLenUR(),
					itsPrimerParameters.getMinProductLenDefault());
			itsMaxProductFld = intField(itsPrimerParameters.getMaxProductLen(),
					itsPrimerParameters.getMaxProductLenLR(), itsPrimerParameters.getMaxProductLenUR(),
					itsPrimerParameters.getMaxProductLenDefault());
		} catch (TKOutOfRangeException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Example: a stored 40 with limits 15 to 30 and default 20 builds the field with 20; a stored
	 * 25 is kept.
	 */
	private static IntegerField intField(int value, int min, int max, int def) throws TKOutOfRangeException {
		// A stored value outside the current limits falls back to the default.
		IntegerField field = new IntegerField(value < min || value > max ? def : value, min, max, def);
		field.setColumns(MAX_DIGITS);
		field.validateOnFocusLost(true);
		return field;
	}

	/**
	 * Applies the same fallback as intField, and MAX_DIGITS also limits the digits FloatField
	 * accepts.
	 */
	private static FloatField floatField(float value, float min, float max, float def) throws TKOutOfRangeException {
		FloatField field = new FloatField(value < min || value > max ? def : value, min, max, def, MAX_DIGITS);
		field.setColumns(MAX_DIGITS);
		field.validateOnFocusLost(true);
		return field;
	}

	// ------------------------------------------------------------------ layout

	protected void setLayout() {
		// The strand, type and avoid panels are stacked at the top, the probe and primer
		// parameters in the centre, and the buttons at the bottom.
		JPanel north = new JPanel();
		north.setLayout(new BoxLayout(north, BoxLayout.Y_AXIS));
		north.add(getStrandPanel());
		north.add(getTypePanel());
		north.add(getAvoidPanel());

		JPanel center = new JPanel();
		center.setLayout(new BoxLayout(center, BoxLayout.Y_AXIS));
		center.add(getProbePanel());
		center.add(getPrimerPanel());

		getContentPane().add(north, BorderLayout.NORTH);
		getContentPane().add(center, BorderLayout.CENTER);
		getContentPane().add(getBtnPanel(), BorderLayout.SOUTH);
	}

	/**
	 * The dialog is centred on the whole screen. For example, a 600x700 dialog on a 1920x1080
	 * screen lands at (660, 190).
	 */
	public void pack() {
		super.pack();
		setResizable(false);
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension size = getSize();
		setLocation(screen.width / 2 - size.width / 2, screen.height / 2 - size.height / 2);
	}

	private JPanel getStrandPanel() {
		// One row of three equal cells keeps the strand buttons evenly spaced.
		JPanel strands = new JPanel(new GridLayout(1, 3));
		strands.add(itsSenseRBtn);
		strands.add(itsAntiSenseRBtn);
		strands.add(itsBothRBtn);
		strands.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("CHOOSE_STRAND")));

		JPanel island = new JPanel(new FlowLayout(FlowLayout.LEFT));
		island.add(new JLabel(MethylTaqManBundle.getValue("CPG_ISLAND_LBL")));
		// Shows the island as "start TO_LBL end", with TO_LBL taken from the menu bundle.
		island.add(new JLabel(itsCpGIsland.getStartPosition() + " " + MenuBundle.getValue("TO_LBL")
				+ " " + itsCpGIsland.getEndPosition()));

		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.add(island);
		panel.add(strands);
		return panel;
	}

	private JPanel getTypePanel() {
		JPanel types = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		types.add(itsMethylatedChkBox);
		types.add(Box.createHorizontalStrut(30));
		types.add(itsUnmethylatedChkBox);
		types.add(Box.createHorizontalStrut(30));
		types.add(itsUntreatedChkBox);

		JLabel positionLbl = new JLabel(MenuBundle.getValue("POSITIONAL_CRITERIA TOLERENCE"));
		positionLbl.setDisplayedMnemonic(KeyEvent.VK_O);
		positionLbl.setLabelFor(itsPositionCriteriaFld);
		JLabel cpgLbl = new JLabel(MenuBundle.getValue("CPG_COUNT_TOLERENCE"));
		cpgLbl.setDisplayedMnemonic(KeyEvent.VK_F);
		cpgLbl.setLabelFor(itsCpGCountDiffFld);
		JPanel tolerances = new JPanel(new FlowLayout(FlowLayout.LEADING));
		tolerances.add(positionLbl);
		tolerances.add(itsPositionCriteriaFld);
		tolerances.add(itsPositionHelpBtn);
		tolerances.add(Box.createHorizontalStrut(28));
		tolerances.add(cpgLbl);
		tolerances.add(itsCpGCountDiffFld);
		tolerances.add(itsCpGHelpBtn);

		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.setBorder(BorderFactory.createTitledBorder(MethylTaqManBundle.getValue("SEARCH_FOR_BDR_TITLE")));
		panel.add(types);
		panel.add(tolerances);
		return panel;
	}

	private JPanel getAvoidPanel() {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panel.setBorder(BorderFactory.createTitledBorder(MethylTaqManBundle.getValue("AVOID_BDR_TITLE")));
		panel.add(itsAvoidCHomologyChkBox);
		panel.add(Box.createHorizontalStrut(20));
		panel.add(itsAvoidTemplateChkBox);
		return panel;
	}

	private JPanel getProbePanel() {
		JLabel cpgLbl = label(MethylTaqManBundle.getValue("PROBE_CPG_LBL"), KeyEvent.VK_C, itsCpGInProbeFld);
		JLabel lenLbl = label(MethylTaqManBundle.getValue("LENGTH_RANGE_LBL"), KeyEvent.VK_G, itsProbeMinLenFld);
		JLabel tmLbl = label(MethylTaqManBundle.getValue("TARGET_TM_LBL") + " "
				+ MethylTaqManBundle.getValue("TAQMAN_TM_ADDITIONAL_VAL_LBL"), KeyEvent.VK_M, itsProbeTmDiffFld);
		JLabel countLbl = label(MethylTaqManBundle.getValue("METHYLIGHT_NO_OF_TAQMANS"), KeyEvent.VK_L, itsAssayCountFld);

		// One column with any number of rows and a 5 pixel gap between rows.
		JPanel grid = new JPanel(new GridLayout(0, 1, 0, 5));
		grid.add(row(cpgLbl, itsCpGInProbeFld, null, null, null));
		grid.add(row(lenLbl, itsProbeMinLenFld, MenuBundle.getValue("TO_LBL"), itsProbeMaxLenFld,
				MenuBundle.getValue("BP_LBL")));
		grid.add(row(tmLbl, itsProbeTmDiffFld, MenuBundle.getValue("C_RANGE_LBL"), itsProbeTmTolFld,
				MenuBundle.getValue("C_DEGREE_LBL")));
		grid.add(row(countLbl, itsAssayCountFld, null, null, null));

		JPanel btn = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		btn.add(itsProbeAdvBtn);
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBorder(BorderFactory.createTitledBorder(MethylTaqManBundle.getValue("TAQMAN_SRCH_PARAM_BDR_TITLE")));
		panel.add(grid, BorderLayout.CENTER);
		panel.add(btn, BorderLayout.SOUTH);
		return panel;
	}

	private JPanel getPrimerPanel() {
		JLabel senseLbl = label(MethylTaqManBundle.getValue("SENSE_CPG_LBL"), KeyEvent.VK_I, itsCpGInSensePrimerFld);
		JLabel antiLbl = label(MethylTaqManBundle.getValue("ANTISENSE_CPG_LBL"), KeyEvent.VK_E, itsCpGInAntiSensePrimerFld);
		JLabel lenLbl = label(MethylTaqManBundle.getValue("LENGTH_RANGE_LBL"), KeyEvent.VK_R, itsPrimerMinLenFld);
		JLabel ampLbl = label(MenuBundle.getValue("AMPLICON_LBL"), KeyEvent.VK_P, itsMinProductFld);

		JPanel grid = new JPanel(new GridLayout(0, 1, 0, 5));
		grid.add(row(senseLbl, itsCpGInSensePrimerFld, null, null, null));
		grid.add(row(antiLbl, itsCpGInAntiSensePrimerFld, null, null, null));
		grid.add(row(lenLbl, itsPrimerMinLenFld, MenuBundle.getValue("TO_LBL"), itsPrimerMaxLenFld,
				MenuBundle.getValue("BP_LBL")));
		grid.add(row(ampLbl, itsMinProductFld, MenuBundle.getValue("TO_LBL"), itsMaxProductFld,
				MenuBundle.getValue("BP_LBL")));

		JPanel btn = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		btn.add(itsPrimerAdvBtn);
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBorder(BorderFactory.createTitledBorder(MethylTaqManBundle.getValue("PRIMER_SRCH_PARAM_BDR_TITLE")));
		panel.add(grid, BorderLayout.CENTER);
		panel.add(btn, BorderLayout.SOUTH);
		return panel;
	}

	private static JLabel label(String text, int mnemonic, JComponent field) {
		JLabel label = new JLabel(text);
		label.setDisplayedMnemonic(mnemonic);
		label.setLabelFor(field);
		// The fixed 250 pixel width makes the fields of all rows start at the same x.
		label.setPreferredSize(new Dimension(250, label.getPreferredSize().height));
		return label;
	}

	/**
	 * Parts passed as null are left out, so row(label, field, null, null, null) holds just the
	 * label and one field. The joining text and the unit each get a leading space.
	 */
	private static JPanel row(JLabel label, JComponent first, String between, JComponent second, String unit) {
		JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 0));
		row.add(label);
		row.add(first);
		if (between != null) {
			row.add(new JLabel(" " + between));
		}
		if (second != null) {
			row.add(second);
		}
		if (unit != null) {
			row.add(new JLabel(" " + unit));
		}
		return row;
	}

	private JPanel getBtnPanel() {
		JPanel right = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		right.add(itsOkBtn);
		right.add(itsCancelBtn);
		right.add(itsHelpBtn);
		JPanel left = new JPanel(new FlowLayout(FlowLayout.LEFT));
		left.add(itsDefaultBtn);
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
		panel.add(left);
		panel.add(right);
		return panel;
	}

	protected Component getIntiatorComponent() {
		return itsCpGInProbeFld;
	}

	// ------------------------------------------------------------------ actions

	protected void actions(ActionEvent e) {
		// A failed check leaves the dialog open with itsOption unchanged. After setValues and
		// writeParameters the dialog closes with OK even if writing failed, because those failures
		// are only printed.
		Object source = e.getSource();
		if (source == itsOkBtn) {
			if (checkBounds() && checkRanges() && checkAvoidOptions()) {
				setValues();
				writeParameters();
				itsOption = JOptionPane.OK_OPTION;
				dispose();
			}
		} else if (source == itsDefaultBtn) {
			defaultValues();
		} else if (source == itsProbeAdvBtn) {
			// The advanced dialogs receive the probe (and primer) parameter objects that setValues
			// later writes into.
			EvalMethylTaqManAdvDlg dlg = new EvalMethylTaqManAdvDlg(this, itsProbeParameters);
			dlg.setHelpFileInfo(itsHelpFileName, itsAdvHelpIndex);
			dlg.showDlg();
		} else if (source == itsPrimerAdvBtn) {
			EvalMethylTaqManPrimerAdvDlg dlg = new EvalMethylTaqManPrimerAdvDlg(this, itsPrimerParameters,
					itsProbeParameters);
			dlg.setHelpFileInfo(itsHelpFileName, itsAdvHelpIndex);
			dlg.showDlg();
		} else if (source == itsHelpBtn) {
			new HelpDialog(itsParentFrame, itsHelpFileName).showHelp();
		} else if ("PositionalHelp".equals(e.getActionCommand())) {
			new HelpDialog(itsParentFrame, itsHelpIndexForPosition).showHelp();
		} else if ("CpgHelp".equals(e.getActionCommand())) {
			new HelpDialog(itsParentFrame, itsHelpIndexForCpG).showHelp();
		}
	}

	/**
	 * The tolerances matter only when unmethylated or untreated oligos are designed; the
	 * defaults of every parameter follow the combination chosen.
	 */
	private void updateToleranceFields() {
		// Defaults in all three parameter objects are reset to the combination each time the boxes
		// change. With methylated only, the tolerance fields are blanked and locked. Otherwise a
		// blank field is refilled with its default, and a value already typed is kept.
		int combination = getCombination();
		itsProbeParameters.setDefaultValuesForDiffMUmUtCombinations(combination);
		itsPrimerParameters.setDefaultValuesForDiffMUmUtCombinations(combination);
		itsSearchParameters.setDefaultValuesForDiffMUmUtCombinations(combination);
		boolean enable = combination != MethylTaqManSearchParameters.M_COMBINATION;
		itsPositionCriteriaFld.setEnabled(enable);
		itsPositionCriteriaFld.setEditable(enable);
		itsCpGCountDiffFld.setEnabled(enable);
		itsCpGCountDiffFld.setEditable(enable);
		try {
			if (enable) {
				if (itsPositionCriteriaFld.getText().trim().length() == 0) {
					itsPositionCriteriaFld.setValue(itsSearchParameters.getPositionCriteriaDefault());
				}
				if (itsCpGCountDiffFld.getText().trim().length() == 0) {
					itsCpGCountDiffFld.setValue(itsSearchParameters.getCPGCountDiffDefault());
				}
			} else {
				itsPositionCriteriaFld.setText("");
				itsCpGCountDiffFld.setText("");
			}
		} catch (TKOutOfRangeException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Maps the boxes to a combination: both ticked gives M_UM_UT, only unmethylated gives M_UM,
	 * only untreated gives M_UT, and neither gives M.
	 */
	private int getCombination() {
		boolean um = itsUnmethylatedChkBox.isSelected();
		boolean ut = itsUntreatedChkBox.isSelected();
		if (um && ut) {
			return MethylTaqManSearchParameters.M_UM_UT_COMBINATION;
		}
		if (um) {
			return MethylTaqManSearchParameters.M_UM_COMBINATION;
		}
		if (ut) {
			return MethylTaqManSearchParameters.M_UT_COMBINATION;
		}
		return MethylTaqManSearchParameters.M_COMBINATION;
	}

	/**
	 * updateToleranceFields runs first so the defaults below match the current type combination.
	 * Strand, type and avoid choices are not reset, and the tolerances are reset only while
	 * enabled.
	 */
	private void defaultValues() {
		updateToleranceFields();
		try {
			if (itsPositionCriteriaFld.isEnabled()) {
				itsPositionCriteriaFld.setValue(itsSearchParameters.getPositionCriteriaDefault());
				itsCpGCountDiffFld.setValue(itsSearchParameters.getCPGCountDiffDefault());
			}
			itsCpGInProbeFld.setValue(itsProbeParameters.getMethylTaqManMinCGcountDefault());
			itsProbeMinLenFld.setValue(itsProbeParameters.getMinLengthDefault());
			itsProbeMaxLenFld.setValue(itsProbeParameters.getMaxLengthDefault());
			itsProbeTmDiffFld.setValue(itsProbeParameters.getMethylTqPrmTmDiffDefault());
			itsProbeTmTolFld.setValue(itsProbeParameters.getMethylTqPrmTmDiffTolDefault());
			itsAssayCountFld.setValue(itsSearchParameters.getAltAssayCountDefault());
			itsCpGInSensePrimerFld.setValue(itsPrimerParameters.getMinimumSenseCGcountDefault());
			itsCpGInAntiSensePrimerFld.setValue(itsPrimerParameters.getMinimumAntiSenseCGcountDefault());
			itsPrimerMinLenFld.setValue(itsPrimerParameters.getMinLengthDefault());
			itsPrimerMaxLenFld.setValue(itsPrimerParameters.getMaxLengthDefault());
			itsMinProductFld.setValue(itsPrimerParameters.getMinProductLenDefault());
			itsMaxProductFld.setValue(itsPrimerParameters.getMaxProductLenDefault());
		} catch (TKOutOfRangeException e) {
			e.printStackTrace();
		}
	}

	// ------------------------------------------------------------------ checks

	/**
	 * Checks the field holding the focus; every other field was checked when it lost the focus.
	 */
	private boolean checkBounds() {
		// A focus owner that is not an enabled PJTextField, such as a button, passes. When
		// validateText fails, getValue is called only so its TKOutOfRangeException turns into
		// false; if it does not throw, the check passes.
		try {
			Component c = getFocusOwner();
			if (c instanceof PJTextField && c.isEnabled()) {
				if (((PJTextField) c).validateText()) {
					return true;
				}
				if (c instanceof IntegerField) {
					((IntegerField) c).getValue();
				} else if (c instanceof FloatField) {
					((FloatField) c).getValue();
				}
			}
		} catch (TKOutOfRangeException ex) {
			return false;
		}
		return true;
	}

	/**
	 * Orders the min/max pairs, then checks the spans: amplicon range at most 500 bases, length
	 * ranges under 10 bases, an amplicon long enough for two primers and a probe.
	 */
	private boolean checkRanges() {
		// The amplicon span may equal PRODUCT_RANGE_DIFF because that test uses >, while a length
		// span must stay below LENGTH_RANGE_DIFF because that test uses >=. With primers of 18 to
		// 28 bases the span is 10 and fails; with 18 to 27 it passes. The first failing check
		// focuses its field and shows its message, and later checks do not run.
		try {
			swap(itsProbeMinLenFld, itsProbeMaxLenFld);
			swap(itsPrimerMinLenFld, itsPrimerMaxLenFld);
			swap(itsMinProductFld, itsMaxProductFld);
			if (itsMaxProductFld.getValue() - itsMinProductFld.getValue() > PRODUCT_RANGE_DIFF) {
				return fail(itsMinProductFld, MSGBundle.getValue("OUT_OF_PROD_RANGE_DIFF") + " " + PRODUCT_RANGE_DIFF);
			}
			if (itsPrimerMaxLenFld.getValue() - itsPrimerMinLenFld.getValue() >= LENGTH_RANGE_DIFF) {
				return fail(itsPrimerMinLenFld, MethylTaqManBundle.getValue("PRIMER_OUT_OF_LENGTH_RANGE_DIFF")
						+ " " + LENGTH_RANGE_DIFF);
			}
			if (itsProbeMaxLenFld.getValue() - itsProbeMinLenFld.getValue() >= LENGTH_RANGE_DIFF) {
				return fail(itsProbeMinLenFld, MethylTaqManBundle.getValue("METHYLTQ_OUT_OF_LENGTH_RANGE_DIFF")
						+ " " + LENGTH_RANGE_DIFF);
			}
			// With a minimum primer length of 20, the minimum amplicon must be at least 41.
			if (itsMinProductFld.getValue() <= 2 * itsPrimerMinLenFld.getValue()) {
				return fail(itsMinProductFld, MSGBundle.getValue("SMALL_PROD_LEN"));
			}
			// With a minimum probe length of 20, the minimum amplicon must exceed 1 + 60 = 61, so
			// 61 fails and 62 passes.
			if (itsMinProductFld.getValue() <= 1 + 3 * itsProbeMinLenFld.getValue()) {
				return fail(itsMinProductFld, MSGBundle.getValue("METHYL_SMALL_TQ_PROD_LEN"));
			}
		} catch (TKOutOfRangeException e) {
			return false;
		}
		return true;
	}

	/**
	 * Puts a reversed pair in order, so min 30 and max 20 become 20 and 30, and an equal pair is
	 * left alone. This runs before the difference checks so no difference is negative.
	 */
	private static void swap(IntegerField min, IntegerField max) throws TKOutOfRangeException {
		int low = min.getValue();
		int high = max.getValue();
		if (low > high) {
			min.setValue(high);
			max.setValue(low);
		}
	}

	/**
	 * Returns false so each check can return this call directly.
	 */
	private boolean fail(JComponent field, String message) {
		field.requestFocus();
		JOptionPane.showMessageDialog(this, message, PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
		return false;
	}

	/**
	 * Avoiding cross homology needs the BLAST results of the strands searched; avoiding template
	 * structure needs a template structure search lying within the CpG island.
	 */
	private boolean checkAvoidOptions() {
		// Both counts as sense and as antisense.
		boolean sense = itsSenseRBtn.isSelected() || itsBothRBtn.isSelected();
		boolean anti = itsAntiSenseRBtn.isSelected() || itsBothRBtn.isSelected();
		// Read from entry 0 before setValues rebuilds the list.
		String accNo = ((SelectedSeqInfo) itsSelSeqInfoList.get(0)).getAccNo();

		if (itsAvoidCHomologyChkBox.isSelected()) {
			boolean senseMissing = sense && !isSenseBlastPerformed;
			boolean antiMissing = anti && !isAntiBlastPerformed;
			if (senseMissing || antiMissing) {
				// Names the strands still missing a BLAST. For example, Both with only the sense
				// strand BLAST searched picks the anti-sense text, followed by the accession
				// number.
				String strands = senseMissing && antiMissing ? "BLAST_BOTH_STRANDS_OF"
						: senseMissing ? "BLAST_SENSE_STRAND_OF" : "BLAST_ANTISENSE_STRAND_OF";
				return fail(itsAvoidCHomologyChkBox, MSGBundle.getValue("BLAST_NOT_PERFORMED_STRAND1")
						+ MethylTaqManBundle.getValue(strands) + accNo
						+ MSGBundle.getValue("BLAST_NOT_PERFORMED_STRAND2"));
			}
		}
		if (itsAvoidTemplateChkBox.isSelected()) {
			// A strand not searched gets 0, so it never blocks the check.
			int senseState = sense ? templateState(itsSenseTemplateRange) : 0;
			int antiState = anti ? templateState(itsAntiTemplateRange) : 0;
			// The "not performed" case is tested first: if one strand has no template search and
			// the other lies outside the island, this message is the one shown.
			if (senseState == -1 || antiState == -1) {
				return fail(itsAvoidTemplateChkBox, MSGBundle.getValue("TEMPLATESEARCH_NOT_PERFORMED1")
						+ accNo + MSGBundle.getValue("TEMPLATESEARCH_NOT_PERFORMED2"));
			}
			// Each offending strand is listed on its own line with the range it had before the
			// island check, such as "Sense: 120 - 480".
			if (senseState == 1 || antiState == 1) {
				StringBuffer text = new StringBuffer(MSGBundle.getValue("TEMPLATESEARCH_NOT_PERFORMED3"));
				if (senseState == 1) {
					text.append("\n").append(MethylTaqManBundle.getValue("SENSE_STRAND_TYPE")).append(": ")
							.append(rangeText(itsOrigSenseTemplateRange));
				}
				if (antiState == 1) {
					text.append("\n").append(MethylTaqManBundle.getValue("ANTI_SENSE_STRAND_TYPE")).append(": ")
							.append(rangeText(itsOrigAntiTemplateRange));
				}
				return fail(itsAvoidTemplateChkBox, text.toString());
			}
		}
		return true;
	}

	/**
	 * 0 when the template structure range can be used, -1 when no template structure search was
	 * made, 1 when its range is not within the CpG island.
	 */
	private static int templateState(int[] range) {
		// Marker values outside the island are tested before the all -1 case. So {100, -2} gives
		// 1, {100, 400} gives 0, and {-1, -1} or an empty array gives -1.
		if (range == null) {
			return -1;
		}
		for (int i = 0; i < range.length; i++) {
			if (range[i] == TEMPLATE_SEARCH_NOT_WITHIN_RANGE || range[i] == TEMPLATE_SEARCH_BEYOND_RANGE) {
				return 1;
			}
		}
		for (int i = 0; i < range.length; i++) {
			if (range[i] != -1) {
				return 0;
			}
		}
		return -1;
	}

	private static String rangeText(int[] range) {
		// A null or short array gives an empty string, so the message keeps only the strand name.
		return range == null || range.length < 2 ? "" : range[0] + " - " + range[1];
	}

	// ------------------------------------------------------------------ values

	/**
	 * Copies the fields into the parameters, builds the search type list and rebuilds the
	 * selected sequence list to one entry per search.
	 */
	private void setValues() {
		// A TKOutOfRangeException stops copying at the field that raised it and is printed. The
		// strand, type and range settings after the try block are still applied.
		try {
			itsProbeParameters.setMethylTaqManMinCGcount(itsCpGInProbeFld.getValue());
			itsProbeParameters.setMinLength(itsProbeMinLenFld.getValue());
			itsProbeParameters.setMaxLength(itsProbeMaxLenFld.getValue());
			itsProbeParameters.setMethylTqPrmTmDiff(itsProbeTmDiffFld.getValue());
			itsProbeParameters.setMethylTqPrmTmDiffTol(itsProbeTmTolFld.getValue());
			// As in the TaqMan search: the probe Tm is the primer Tm plus the difference, within
			// the primer tolerance plus the difference tolerance.
			itsProbeParameters.setIdealTm(itsPrimerParameters.getIdealTm() + itsProbeTmDiffFld.getValue());
			// Example: a primer ideal Tm of 60 with a difference of 8 gives a probe Tm of 68, and
			// a primer tolerance of 2 plus a difference tolerance of 1 gives 3.
			itsProbeParameters.setTmTolerance(itsPrimerParameters.getTmTolerance() + itsProbeTmTolFld.getValue());
			itsSearchParameters.setMethylightAssayCount(itsAssayCountFld.getValue());

			itsPrimerParameters.setMinimumSenseCGcount(itsCpGInSensePrimerFld.getValue());
			itsPrimerParameters.setMinimumAntiSenseCGcount(itsCpGInAntiSensePrimerFld.getValue());
			itsPrimerParameters.setMinLength(itsPrimerMinLenFld.getValue());
			itsPrimerParameters.setMaxLength(itsPrimerMaxLenFld.getValue());
			itsPrimerParameters.setMinProductLen(itsMinProductFld.getValue());
			itsPrimerParameters.setMaxProductLen(itsMaxProductFld.getValue());

			boolean umSelected = itsUnmethylatedChkBox.isSelected();
			boolean utSelected = itsUntreatedChkBox.isSelected();
			// Tolerances are read only when an optional type is ticked; with methylated only, the
			// fields are blank.
			if (umSelected || utSelected) {
				itsSearchParameters.setPositionCriteria(itsPositionCriteriaFld.getValue());
				itsSearchParameters.setCPGCountDiff(itsCpGCountDiffFld.getValue());
				// The matching of methylated with unmethylated/untreated oligos reads these.
				OligoListComparator.UPPER_TOLERANCE_LIMIT = itsPositionCriteriaFld.getValue();
				// A position tolerance of 3 sets the window to -3 through 3. These static fields
				// keep their earlier values when only methylated is searched.
				OligoListComparator.LOWER_TOLERANCE_LIMIT = -itsPositionCriteriaFld.getValue();
				OligoListComparator.CPG_COUNT_DIFF = itsCpGCountDiffFld.getValue();
			}
		} catch (TKOutOfRangeException e) {
			e.printStackTrace();
		}

		// Primers avoid the homologous and template structure regions; the probe search has no
		// avoided regions of its own.
		itsPrimerParameters.setAvoidCHomology(itsAvoidCHomologyChkBox.isSelected());
		itsPrimerParameters.setAvoidTemplateStruct(itsAvoidTemplateChkBox.isSelected());
		// These flags are forced here on every OK, whatever the stored or advanced dialog settings
		// were.
		itsProbeParameters.setAvoidCHomology(false);
		itsProbeParameters.setAvoidTemplateStruct(false);
		itsProbeParameters.setHouseKeeping(false);
		itsPrimerParameters.setMultiplex(false);
		itsPrimerParameters.setImportPrimers(false);

		boolean both = itsBothRBtn.isSelected();
		boolean sense = itsSenseRBtn.isSelected() || both;
		boolean anti = itsAntiSenseRBtn.isSelected() || both;
		boolean umSelected = itsUnmethylatedChkBox.isSelected();
		boolean utSelected = itsUntreatedChkBox.isSelected();
		// Anti-sense alone is saved as both false and sense false, which initializeComponents maps
		// back to the Anti-sense button.
		itsSearchParameters.setBothStrandsSelected(both);
		itsSearchParameters.setSenseStrandSelected(sense);
		itsSearchParameters.setUnmethylatedSel(umSelected);
		itsSearchParameters.setUntreatedSel(utSelected);

		// One type per strand plus one for each optional type. Both strands with only unmethylated
		// gives 2 * 2 = 4 entries, {2, 22, 3, 33}; sense with both optional types gives {2, 22,
		// 222}.
		int perStrand = 1 + (umSelected ? 1 : 0) + (utSelected ? 1 : 0);
		int[] searchType = new int[perStrand * ((sense ? 1 : 0) + (anti ? 1 : 0))];
		int index = 0;
		if (sense) {
			// The returned index makes the antisense types follow the sense ones in the same
			// array.
			index = addStrandTypes(searchType, index, 2, umSelected, utSelected);
		}
		if (anti) {
			addStrandTypes(searchType, index, 3, umSelected, utSelected);
		}
		itsSearchParameters.setMethylatedSearchType(searchType);

		// One entry per search, each limited to the CpG island.
		SelectedSeqInfo info = (SelectedSeqInfo) itsSelSeqInfoList.get(0);
		itsSelSeqInfoList.clear();
		int[] start = new int[searchType.length];
		int[] end = new int[searchType.length];
		for (int i = 0; i < searchType.length; i++) {
			itsSelSeqInfoList.add(info);
			start[i] = itsCpGIsland.getStartPosition() > 0 ? itsCpGIsland.getStartPosition() : -1;
			end[i] = itsCpGIsland.getEndPosition() > 0 ? itsCpGIsland.getEndPosition() : -1;
		}
		itsProbeParameters.setStartRange(start);
		itsProbeParameters.setEndRange(end);

		itsSearchParameters.setMethylTaqManParameters(itsProbeParameters);
		itsSearchParameters.setMethylTaqManPrimerParameters(itsPrimerParameters);
	}

	/**
	 * The methylated type of a strand (2 or 3) is followed by its unmethylated (22, 33) and
	 * untreated (222, 333) types when chosen.
	 */
	private static int addStrandTypes(int[] types, int index, int methylType, boolean um, boolean ut) {
		// index is advanced past every type written. Starting at 3 with type 3 and both options,
		// entries 3, 4 and 5 get 3, 33 and 333, and 6 is returned.
		types[index++] = methylType;
		if (um) {
			types[index++] = methylType * 11;
		}
		if (ut) {
			types[index++] = methylType * 111;
		}
		return index;
	}

	/**
	 * Stores the parameters for the sequence and as the last used ones.
	 */
	private void writeParameters() {
		// With stored parameters, the row for this sequence and mode is updated. Otherwise any row
		// for the sequence and mode is deleted and a new one inserted, so the sequence never has
		// two rows for mode 8. A database failure is printed and the file below is still written.
		int seqNo = ((SelectedSeqInfo) itsSelSeqInfoList.get(0)).getSeqNo();
		try {
			if (itsSeqNoCheck) {
				String query = PAppDataBase.getQueryManager().getQuery("PRIMERPARAMETERS", "UPDATE_SEL_QRY");
				PreparedStatement stmt = PAppDataBase.getDatabase().getPreparedStatement(query);
				stmt.setObject(1, itsSearchParameters);
				stmt.setInt(2, seqNo);
				stmt.setInt(3, PARAM_MODE_TYPE);
				stmt.executeUpdate();
			} else {
				HashMap values = new HashMap();
				values.put("#SEQNO#", seqNo + "");
				values.put("#MODETYPE#", PARAM_MODE_TYPE + "");
				String delete = PAppDataBase.getQueryManager().getQuery(
						PAppDataBase.getQueryManager().getQuery("PRIMERPARAMETERS", "DELETE_SEL_QRY"), values);
				PAppDataBase.getDatabase().executeUpdate(delete);
				String query = PAppDataBase.getQueryManager().getQuery("PRIMERPARAMETERS", "ADD_PROPS_QRY");
				PreparedStatement stmt = PAppDataBase.getDatabase().getPreparedStatement(query);
				stmt.setInt(1, seqNo);
				stmt.setObject(2, itsSearchParameters);
				stmt.setInt(3, PARAM_MODE_TYPE);
				stmt.executeUpdate();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// Overwritten on every OK; a later dialog reads it through readLastParameters when the
			// sequence has no stored parameters.
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(getParamFile()));
			out.writeObject(itsSearchParameters);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The parameters of the last search, when none are stored for the sequence; the given
	 * defaults when there is no such file.
	 */
	private static MethylTaqManSearchParameters readLastParameters(MethylTaqManSearchParameters defaults) {
		// A missing file, a read failure or an object of another type all give the defaults passed
		// in. Otherwise the object read replaces them whole.
		File file = getParamFile();
		if (!file.exists()) {
			return defaults;
		}
		try {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
			Object read = in.readObject();
			in.close();
			if (read instanceof MethylTaqManSearchParameters) {
				return (MethylTaqManSearchParameters) read;
			}
		} catch (Exception e) {
			// An unreadable file gives the defaults.
		}
		return defaults;
	}

	private static File getParamFile() {
		// Built under the working directory taken from user.dir, so starting the program from
		// another directory reads and writes another file.
		return new File(System.getProperty("user.dir") + File.separator + FileBundle.getValue("DATA_FILES_FOLDER")
				+ File.separator + FileBundle.getValue("METHYL_TAQMAN_SEARCH_PARAM"));
	}

	/**
	 * The search parameters, complete once OK was pressed.
	 */
	public MethylTaqManSearchParameters getParameters() {
		// Never null, because the constructor replaces a null choice with new parameters; on
		// Cancel it holds the values chosen at construction.
		return itsSearchParameters;
	}

	/**
	 * The search type recorded with the progress: every MethyLight search designs all oligos
	 * ("A"), as the TaqMan search dialog does.
	 */
	public String getSearchType() {
		// The same value is returned whatever strands or types were chosen.
		return "A";
	}
}
