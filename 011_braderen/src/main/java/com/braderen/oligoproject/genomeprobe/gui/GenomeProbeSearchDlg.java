/*
 * Dialog that gathers genome probe search settings for the first selected sequence: a fragment
 * mode (by length, by position or by annotation), a probe length band from 18-24 up to 65-74
 * bases, and the detailed fields held in a GenomeProbeTypePanel. The constructor loads the stored
 * GenomeProbeParameterFactory for the sequence, fits the fragment length defaults to half the
 * sequence length, then builds the components and lays them out, in that order. All nine mode and
 * length radio buttons share one listener that turns the chosen mode and length into a numeric
 * parameter type, loads that type's stored parameters into the type panel and enforces a minimum
 * fragment length. Search validates the panel, writes mode, type and parameters back into the
 * factory and stores it when the analysis type is 0; analysis type 1 opens with the mode, length
 * and Default controls disabled.
 */
package com.braderen.oligoproject.genomeprobe.gui;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.genomeprobe.data.GenomeProbeParameterFactory;
import com.braderen.common.genomeprobe.data.GenomeProbeParameters;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.probe.ProbeBundle;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.TKBadRangeException;
import com.braderen.toolkit300.utility.TKFldMouseListener;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class GenomeProbeSearchDlg extends PAbstractDlg
{
    /**
     * Fresh parameter object used only for its fragment length default, current value and range
     * bounds; the constructor adjusts them to the sequence and initializeComponents feeds them
     * into the fragment length field. The search result itself comes from the factory, not from
     * this object.
     */
    private GenomeProbeParameters itsGenomeProbeSearchParams = new GenomeProbeParameters();
    private int itsNumSelectedSeqs = 1;
    private TopFrame itsTopFrame;
    private String itsParamFileName =
        FileBundle.getValue("GENOME_PROBE_PARAM");
    /**
     * Passed as the third argument to the type panel's getFinalPanel in setLayout.
     */
    private static final int BASE = 0;
    /**
     * These codes are written to the inherited itsOption: SEARCH_OPTION after an accepted search
     * and DEFAULT_OPTION after Default is pressed.
     */
    public static final int SEARCH_OPTION = 0;
    public static final int CANCEL_OPTION = 1;
    public static final int DEFAULT_OPTION = 3;
    private final int MAX_DIGITES = 6;
    private final int MAX_SIZE_TEXTFIEDLD = 6;
    /**
     * The gap between the probe panel's maximum and minimum length must stay below this value for
     * a search to be accepted; it is also multiplied by 6 or 8 to give the initial minimum
     * fragment length (150 or 200) for the longer probe bands.
     */
    private final int LENGTH_RANGE = 25;
    private final int LENGTHRANGEDIFF18MER = 25;
    private final int LENGTHRANGEDIFF40MER = 10;
    private final int LENGTHRANGEDIFF70MER = 10;
    /**
     * Threshold on half the sequence length: at or below 200, only the 18-24 and 25-34 bands can
     * be chosen when the dialog opens for analysis type 0, and mode switches fall back to those
     * two bands.
     */
    private final int MIN_FRAG_LEN_35MER_AND_65MER = 200;
    /**
     * Probe length buttons; initializeComponents puts them in one ButtonGroup, so at most one band
     * is selected at a time.
     */
    public JRadioButton its18MerRbtn;
    public JRadioButton its25MerRbtn;
    public JRadioButton its35MerRbtn;
    public JRadioButton its45MerRbtn;
    public JRadioButton its55MerRbtn;
    public JRadioButton its65MerRbtn;
    /**
     * Fragment mode buttons, grouped separately from the length buttons so one mode and one length
     * are selected independently.
     */
    public JRadioButton itsStandardRbtn;
    public JRadioButton itsCustomizedRbtn;
    public JRadioButton itsAnnotationRbtn;
    private String its18MerStr = new String("18-24");
    private String its25MerStr = new String("25-34");
    private String its35MerStr = new String("35-44");
    private String its45MerStr = new String("45-54");
    private String its55MerStr = new String("55-64");
    private String its65MerStr = new String("65-74");
    /**
     * The three mode labels are distinct String objects; the listener tells a mode button from a
     * length button by comparing getText() against these exact objects by reference, so the
     * buttons must be built from these fields.
     */
    private String itsStandard = new String("By Length");
    private String itsCustomized = new String("By Position");
    private String itsAnnotation = new String("By Annotation");
    /**
     * Name of the last chosen mode; the listener keeps it across length changes and uses it to
     * decide which of the three top rows stays enabled.
     */
    private String itsModeName = itsStandard;
    private JPanel prFinalPanel;
    private JButton itsDefaultBtn;
    private int itsSnpCount;
    /**
     * Current parameter of the factory loaded by readParamsMap; initializeComponents reads its
     * fragment length for analysis type 1, so readParamsMap has to run first.
     */
    private GenomeProbeParameters itsProbeSearchParams;
    /**
     * Holds the mode type, the parameter type and one parameter set per type; getParameters
     * returns its current parameter and writeProbeParam stores it for the sequence.
     */
    public GenomeProbeParameterFactory itsGenomeProbeParameterFactory;
    /**
     * Built by readParamsMap from the factory as it was loaded, before the user changes anything,
     * and returned by getPrevSearchParameters.
     */
    public GenomeProbeParameterFactory itsPrevGenomeProbeParameterFactory;
    private boolean hasBlastResult;
    private boolean hasSNPResult;
    private int SNPCOUNT;

    private boolean isMultiplexEnabled = false;

    private JComboBox itsProbeTypeCmbBx;

    //This is the panel made for GenomeProbeSearch's ProbeTypes options Panel
    private GenomeProbeTypePanel itsMERPanel;
    private JPanel itsTmCardPanel = new JPanel();
    private JPanel itsTabCardPanel = new JPanel();
    private JPanel itsFinalPanel = new JPanel();
    private JPanel itsFinalStandardPanel = new JPanel();
    private JPanel itsFinalAnnotationPanel = new JPanel();
    private JPanel itsFinalCustomizedPanel = new JPanel();
    private JPanel itsFinalTopPanel = new JPanel();
    private JPanel itsFinalStandardTopPanel = new JPanel();
    private JPanel itsFinalCustomizedTopPanel = new JPanel();
    private JPanel itsFinalAnnTopPanel = new JPanel();

    private JPanel itsTopPanel = new JPanel();
    private JPanel itsAnalyseCardPanel = new JPanel();

    private String itsHelpIndex = "";
    private String itsAdvHelpIndex = "";

    /**
     * Fragment length field shown in the "By Length" row; its minimum is raised per probe band and
     * its focus-lost handler pushes the value into the type panel.
     */
    private IntegerField itsMaxFragLen;

    /**
     * Length of the first selected sequence; half of it bounds the fragment length defaults and
     * range.
     */
    private int itsSequenceLength = 0;
    /**
     * 0 or 1; type 1 changes the title, keys the stored parameters by getMSeqNo, takes the
     * fragment length from the stored parameters, disables the mode, length and Default controls
     * and skips writing parameters back.
     */
    private int itsAnalysisType;
    /**
     * Annotation choice ("gene", "exon" or "both") read back through getAnnotationVal.
     */
    JComboBox itsAnnCombo = new JComboBox();

	/**
	 * Setup order matters: the sequence length and stored parameters must be known before
	 * initializeComponents builds the fields, and setLayout uses the buttons, fields and type
	 * panel that initializeComponents creates.
	 */
	public GenomeProbeSearchDlg(
		TopFrame itsTopFrame,
		int itsNumSelectedSeqs,
		int itsSnpCount,
		boolean hasBlastResult,
		boolean hasSNPResult,
		String itsHelpIndex,
		String itsAdvHelpIndex,
		int itsAnalysisType) {
		super(
			itsTopFrame,
			MSGBundle.getValue("GENOME_PROBE_DLG_TITLE"));

		this.itsAnalysisType = itsAnalysisType;
		this.itsTopFrame = itsTopFrame;
		// Only the first entry of the selection is consulted, even when several sequences are
		// selected.
		SelectedSeqInfo selectedSeqInfo =
			(SelectedSeqInfo) itsTopFrame.getSelectedSeqInfo().get(0);
		itsSequenceLength = selectedSeqInfo.getSeqLength();

		this.itsSnpCount = itsSnpCount;
		this.hasBlastResult = hasBlastResult;
		this.hasSNPResult = hasSNPResult;
		this.itsNumSelectedSeqs = itsNumSelectedSeqs;

		this.itsHelpIndex = itsHelpIndex;
		this.itsAdvHelpIndex = itsAdvHelpIndex;

		if (this.itsAnalysisType == 1) {
			this.setTitle(
				MSGBundle.getValue("FRAGMENT_GENOME_PROBE_DLG_TITLE"));
		}

		// Fits the default to half the sequence: with a 600-base sequence the half is 300, so if
		// the stored default is 300 or more and the analysis type is 0, both default and current
		// length become 300. When the half exceeds the default and is above 500, the default is
		// set to 500; with type 1 and a short sequence nothing changes.
		if (itsSequenceLength / 2
			<= itsGenomeProbeSearchParams.getFragLenDefault()) {
			if (this.itsAnalysisType == 0) {
				itsGenomeProbeSearchParams.setFragLenDefault(
					itsSequenceLength / 2);
				itsGenomeProbeSearchParams.setFragLen(itsSequenceLength / 2);
			}
		} else if (itsSequenceLength / 2 > 500) {
			itsGenomeProbeSearchParams.setFragLenDefault(500);
		}

		// Caps the field's upper bound at half the sequence for analysis type 0: a 6000-base
		// sequence gives an upper bound of 3000, while 20000 bases or more leave the bound as it
		// was.
		if (itsSequenceLength / 2 < 10000
			&& this.itsAnalysisType == 0) {
			itsGenomeProbeSearchParams.setFragLenUR(itsSequenceLength / 2);
		}

		// Must precede initializeComponents, which reads both the factory and itsProbeSearchParams
		// set here.
		itsGenomeProbeParameterFactory = readParamsMap();

		if (this.itsAnalysisType == 0) {
			// Lets the factory recompute its fragment settings from half the sequence length,
			// matching the limits applied above.
			itsGenomeProbeParameterFactory.initializeFragParameters(
				selectedSeqInfo.getSeqLength() / 2);
		}
		initializeComponents();
		setLayout();

		if (PApplication.itsOS == IAppParameters.MAC_OS) {
			CommonUtils.setDialogMnemonics(this);
		}

		// When the dialog first opens, focus goes to the selected mode button, with the annotation
		// button as fallback.
		addWindowListener(new WindowAdapter() {
			public void windowOpened(WindowEvent e) {
				Component comp = GenomeProbeSearchDlg.this.getIntiatorComponent();
				if (comp != null) {
					comp.requestFocus();
				}
			}
		});
		// Sizes the dialog after all panels were added in setLayout.
		pack();
	}
	/**
	 * Builds the dialog body: a three-row "Fragment specification" panel (length, position,
	 * annotation, each with its radio button and controls), the probe length row with the type
	 * panel below it in the centre, and the button row at the bottom.
	 */
	public void setLayout() {
		itsFinalStandardTopPanel = analyseParamPanel();
		itsFinalCustomizedTopPanel =
			itsMERPanel.getBrowsePanel(itsAnalysisType);
		itsFinalAnnTopPanel = getAnnPanel();
		// One row per fragment mode, in the order length, position, annotation.
		itsTopPanel.setLayout(new GridLayout(3, 0));
		itsTopPanel.setBorder(
			BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(),
				"Fragment specification"));

		// Label of the selected band, passed to the type panel; stays empty when no length button
		// is selected.
		String probelen = "";
		if (its18MerRbtn.isSelected()) {
			probelen = its18MerStr;
		}
		if (its25MerRbtn.isSelected()) {
			probelen = its25MerStr;
		}
		if (its35MerRbtn.isSelected()) {
			probelen = its35MerStr;
		}
		if (its45MerRbtn.isSelected()) {
			probelen = its45MerStr;
		}
		if (its55MerRbtn.isSelected()) {
			probelen = its55MerStr;
		}
		if (its65MerRbtn.isSelected()) {
			probelen = its65MerStr;
		}

		//panel of standard mode
		JPanel standardTopPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		standardTopPanel.add(itsStandardRbtn);
		standardTopPanel.add(itsFinalStandardTopPanel);
		standardTopPanel.setPreferredSize(new Dimension(400, 40));
		//panel of annotation mode
		JPanel annotationTopPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		annotationTopPanel.add(itsAnnotationRbtn);
		annotationTopPanel.add(itsFinalAnnTopPanel);
		annotationTopPanel.setPreferredSize(new Dimension(400, 40));

		//panel of customized mode
		itsFinalTopPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		itsFinalTopPanel.add(itsCustomizedRbtn);
		itsFinalTopPanel.add(itsFinalCustomizedTopPanel);
		itsFinalTopPanel.setPreferredSize(new Dimension(400, 40));

		itsTopPanel.add(standardTopPanel);
		itsTopPanel.add(itsFinalTopPanel);
		itsTopPanel.add(annotationTopPanel);

		// Disables the rows of the modes that are not selected; for analysis type 1 the selected
		// row is disabled too, so every row is read-only. In length mode focus goes to the
		// fragment length field.
		if (itsStandardRbtn.isSelected()) {
			disableContainer(itsFinalCustomizedTopPanel, false);
			disableContainer(itsFinalAnnTopPanel, false);
			if (itsAnalysisType == 1) {
				disableContainer(itsFinalStandardTopPanel, false);
			}
			itsMaxFragLen.grabFocus();
		} else if (itsCustomizedRbtn.isSelected()) {
			disableContainer(itsFinalStandardTopPanel, false);
			disableContainer(itsFinalAnnTopPanel, false);
			if (itsAnalysisType == 1) {
				disableContainer(itsFinalCustomizedTopPanel, false);
			}
		} else if (itsAnnotationRbtn.isSelected()) {
			disableContainer(itsFinalCustomizedTopPanel, false);
			disableContainer(itsFinalStandardTopPanel, false);
			if (itsAnalysisType == 1) {
				disableContainer(itsFinalAnnTopPanel, false);
			}
		}

		// Analysis type 1 locks the mode choice loaded from the stored parameters.
		if (itsAnalysisType == 1) {
			itsStandardRbtn.setEnabled(false);
			itsCustomizedRbtn.setEnabled(false);
			itsAnnotationRbtn.setEnabled(false);
		}

		//Panel for bp selection of mer
		JPanel parameterPanelNext = ComboBoxPanel();
		parameterPanelNext.setBorder(
			BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(),
				"Design probes of length (in bp)"));

		String itsTitle =
			new StringBuilder()
				.append(
					ProbeBundle.getValue("SEARCH_PARAMETERS"))
				.toString();
		itsTitle =
			new StringBuilder().append(itsTitle).append(" (").append(
				probelen).append(" mer").append(")").toString();

		JPanel prTitlePanel = new JPanel();
		prTitlePanel.setLayout(new BoxLayout(prTitlePanel, BoxLayout.Y_AXIS));

		prTitlePanel.add(parameterPanelNext);
		// The type panel builds the detailed parameter fields for the chosen band label and
		// analysis type.
		prTitlePanel.add(
			itsMERPanel.getFinalPanel(
				1,
				probelen,
				BASE,
				itsTopFrame,
				itsAnalysisType));

		// Analysis type 1 also locks the probe length band.
		if (itsAnalysisType == 1) {
			its18MerRbtn.setEnabled(false);
			its25MerRbtn.setEnabled(false);
			its35MerRbtn.setEnabled(false);
			its45MerRbtn.setEnabled(false);
			its55MerRbtn.setEnabled(false);
			its65MerRbtn.setEnabled(false);
		}

		// North holds the mode rows, center the length row and parameter fields, south the buttons
		// from btnPanel.
		getContentPane().add(itsTopPanel, BorderLayout.NORTH);
		getContentPane().add(prTitlePanel, BorderLayout.CENTER);
		getContentPane().add(btnPanel(), BorderLayout.SOUTH);
	}


    public Object getParameters()
    {
        return itsGenomeProbeParameterFactory.getCurrParameter();
    }

    /**
     * Creates the radio buttons, fragment length field and type panel, then restores the stored
     * mode and band selection and wires the listeners; relies on readParamsMap and the sequence
     * length having been set.
     */
    protected void initializeComponents()
    {
        // The superclass call comes first because the OK, Cancel and Help buttons, the button
        // listener and the focus manager used below are inherited from it.
        super.initializeComponents();
        its18MerRbtn = new JRadioButton(its18MerStr);
        its25MerRbtn = new JRadioButton(its25MerStr);
        its35MerRbtn = new JRadioButton(its35MerStr);
        its45MerRbtn = new JRadioButton(its45MerStr);
        its55MerRbtn = new JRadioButton(its55MerStr);
        its65MerRbtn = new JRadioButton(its65MerStr);
        itsStandardRbtn = new JRadioButton(itsStandard);
        itsCustomizedRbtn = new JRadioButton(itsCustomized);
        itsAnnotationRbtn = new JRadioButton(itsAnnotation);
        itsStandardRbtn.setMnemonic('B');
        itsCustomizedRbtn.setMnemonic('Y');
        itsAnnotationRbtn.setMnemonic('A');
        its18MerRbtn.setMnemonic('1');
        its25MerRbtn.setMnemonic('2');
        its35MerRbtn.setMnemonic('3');
        its45MerRbtn.setMnemonic('4');
        its55MerRbtn.setMnemonic('5');
        its65MerRbtn.setMnemonic('6');
        // Separate groups make the length band and the mode two independent single choices.
        ButtonGroup merBtnGroup = new ButtonGroup();
        merBtnGroup.add(its18MerRbtn);
        merBtnGroup.add(its25MerRbtn);
        merBtnGroup.add(its35MerRbtn);
        merBtnGroup.add(its45MerRbtn);
        merBtnGroup.add(its55MerRbtn);
        merBtnGroup.add(its65MerRbtn);
        ButtonGroup btnGroup = new ButtonGroup();
        btnGroup.add(itsStandardRbtn);
        btnGroup.add(itsAnnotationRbtn);
        btnGroup.add(itsCustomizedRbtn);
        itsDefaultBtn =
            new JButton(
                MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"));
        // The OK button's text is also its action command, which actions compares against
        // DIALOG_BUTTON_SEARCH.
        itsOkBtn.setText(
            MenuBundle.getValue("DIALOG_BUTTON_SEARCH"));
        boolean isGenomeProbesSearch = true;
        int maxLength;
        // For analysis type 0 the limit is the smaller of 10000 and half the sequence, for type 1
        // the larger: a 30000-base sequence gives 10000 or 15000, a 4000-base one gives 2000 or
        // 10000.
        if (itsAnalysisType == 0) {
            maxLength = Math.min(10000, itsSequenceLength / 2);
        } else {
            maxLength = Math.max(10000, itsSequenceLength / 2);
        }
        try {
            // Current and default fragment lengths are each capped at maxLength; lower and upper
            // bounds come from the adjusted parameter object.
            itsMaxFragLen =
                new IntegerField(
                    Math.min(itsGenomeProbeSearchParams.getFragLen(), maxLength),
                    itsGenomeProbeSearchParams.getFragLenLR(),
                    itsGenomeProbeSearchParams.getFragLenUR(),
                    Math.min(
                        itsGenomeProbeSearchParams.getFragLenDefault(),
                        maxLength));
            // Analysis type 1 shows the fragment length stored with the loaded parameters instead
            // of the computed value.
            if (itsAnalysisType == 1) {
                itsMaxFragLen.setValue(itsProbeSearchParams.getFragLen());
            }
        } catch (TKOutOfRangeException e) {
            e.printStackTrace();
        }

        // The type panel starts from the factory's current parameter and shares this dialog's
        // button listener and focus manager.
        itsMERPanel =
            new GenomeProbeTypePanel(
                itsGenomeProbeParameterFactory.getCurrParameter(),
                this,
                itsBtnListener,
                itsTKFldFocusManager,
                getFocusOwner(),
                hasBlastResult,
                hasSNPResult,
                itsSnpCount,
                isGenomeProbesSearch,
                itsHelpIndex,
                itsAdvHelpIndex,
                this);

        // The field checks its range when it loses focus.
        itsMaxFragLen.validateOnFocusLost(true);

        // 0 = by length, 1 = by position, 2 = by annotation
        switch (itsGenomeProbeParameterFactory.getModeType()) {
            case 0 :
                itsModeName = itsStandard;
                itsStandardRbtn.setSelected(true);
                itsGenomeProbeParameterFactory.setModeType(0);
                break;
            case 1 :
                itsModeName = itsCustomized;
                itsCustomizedRbtn.setSelected(true);
                itsGenomeProbeParameterFactory.setModeType(1);
                break;
            case 2 :
                itsModeName = itsAnnotation;
                itsAnnotationRbtn.setSelected(true);
                break;
            // An unknown stored mode falls back to "By Length" and writes mode 0 back to the
            // factory.
            default :
                itsStandardRbtn.setSelected(true);
                itsGenomeProbeParameterFactory.setModeType(0);
                break;
        }

        // With an SNP count of 1 or 2 only the 18-24 and 25-34 bands are available; stored type 3
        // restores 25-34, anything else selects 18-24.
        if (itsSnpCount == 2 || itsSnpCount == 1) {
            its35MerRbtn.setEnabled(false);
            its45MerRbtn.setEnabled(false);
            its55MerRbtn.setEnabled(false);
            its65MerRbtn.setEnabled(false);

            switch (itsGenomeProbeParameterFactory.getParameterType()) {
                case 0 :
                    its18MerRbtn.setSelected(true);
                    break;
                case 3 :
                    its25MerRbtn.setSelected(true);
                    break;
                default :
                    its18MerRbtn.setSelected(true);
                    break;
            }

        } else {
            SelectedSeqInfo selectedSeqInfo =
                (SelectedSeqInfo) itsTopFrame.getSelectedSeqInfo().get(0);
            int fragMaxLen = selectedSeqInfo.getSeqLength();

            // Parameter types encode mode and band together: 0/6/12 are 18-24, 3/9/15 are 25-34,
            // 4/10/16 are 35-44, 18/20/22 are 45-54, 19/21/23 are 55-64 and 5/11/17 are 65-74, for
            // length, position and annotation mode in that order. Short sequences (half at most
            // 200) only get the first two bands.
            if ((fragMaxLen / 2) <= MIN_FRAG_LEN_35MER_AND_65MER
                && itsAnalysisType == 0) {
                its35MerRbtn.setEnabled(false);
                its45MerRbtn.setEnabled(false);
                its55MerRbtn.setEnabled(false);
                its65MerRbtn.setEnabled(false);
                switch (itsGenomeProbeParameterFactory.getParameterType()) {
                    case 0 :
                    case 6 :
                    case 12 :
                        its18MerRbtn.setSelected(true);
                        break;
                    case 3 :
                    case 9 :
                    case 15 :
                        its25MerRbtn.setSelected(true);
                        break;
                    default :
                        its18MerRbtn.setSelected(true);
                        break;
                }
            } else {
                // Here an unknown type leaves no length button selected.
                switch (itsGenomeProbeParameterFactory.getParameterType()) {
                    case 0 :
                    case 6 :
                    case 12 :
                        its18MerRbtn.setSelected(true);
                        break;
                    case 3 :
                    case 9 :
                    case 15 :
                        its25MerRbtn.setSelected(true);
                        break;
                    case 4 :
                    case 10 :
                    case 16 :
                        its35MerRbtn.setSelected(true);
                        break;
                    case 5 :
                    case 11 :
                    case 17 :
                        its65MerRbtn.setSelected(true);
                        break;
                    case 18 :
                    case 20 :
                    case 22 :
                        its45MerRbtn.setSelected(true);
                        break;
                    case 19 :
                    case 21 :
                    case 23 :
                        its55MerRbtn.setSelected(true);
                        break;
                    default :
                        break;
                }
            }

            // Initial minimum fragment length for the longer bands: 25 * 6 = 150 for 35-44, 45-54
            // and 55-64, and 25 * 8 = 200 for 65-74; the shorter bands keep the field's own lower
            // bound.
            try {
                if (its35MerRbtn.isSelected()) {
                    itsMaxFragLen.setMinimumValue(LENGTH_RANGE * 6);
                } else if (its45MerRbtn.isSelected()) {
                    itsMaxFragLen.setMinimumValue(LENGTH_RANGE * 6);
                } else if (its55MerRbtn.isSelected()) {
                    itsMaxFragLen.setMinimumValue(LENGTH_RANGE * 6);
                } else if (its65MerRbtn.isSelected()) {
                    itsMaxFragLen.setMinimumValue(LENGTH_RANGE * 8);
                }

            } catch (TKBadRangeException e) {
                e.printStackTrace();
            }
        }

        // One listener instance serves both button groups and tells mode buttons from length
        // buttons by their text.
        ProbeTypeListener labelListener = new ProbeTypeListener();
        its18MerRbtn.addItemListener(labelListener);
        its25MerRbtn.addItemListener(labelListener);
        its35MerRbtn.addItemListener(labelListener);
        its45MerRbtn.addItemListener(labelListener);
        its55MerRbtn.addItemListener(labelListener);
        its65MerRbtn.addItemListener(labelListener);
        itsStandardRbtn.addItemListener(labelListener);
        itsCustomizedRbtn.addItemListener(labelListener);
        itsAnnotationRbtn.addItemListener(labelListener);
        // When the fragment length field loses focus its value is passed to the type panel so the
        // dependent fields follow it; range errors are only printed.
        class MaxFragmentLengthFocusListener extends FocusAdapter {
            public void focusLost(FocusEvent e) {
                try {
                    int maxFragment = itsMaxFragLen.getValue();
                    itsMERPanel.initFieldsOnFragLength(maxFragment);
                } catch (TKOutOfRangeException exception) {
                    exception.printStackTrace();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
        final MaxFragmentLengthFocusListener focusMaxLen =
            new MaxFragmentLengthFocusListener();
        itsMaxFragLen.addFocusListener(focusMaxLen);
        // Pressing Escape in the field removes the focus-lost handler, so closing the dialog with
        // Escape does not push a value into the type panel; the handler is not added back later.
        itsMaxFragLen.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    itsMaxFragLen.removeFocusListener(focusMaxLen);
                }
            }
        });
    }

    /**
     * Button row with Default on the left and Search, Cancel and Help on the right; Default is
     * disabled for analysis type 1.
     */
    protected JPanel btnPanel()
    {
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());

        JPanel westPanel = new JPanel();
        westPanel.setLayout(new BoxLayout(westPanel, BoxLayout.X_AXIS));

        JPanel eastPanel = new JPanel();

        eastPanel.add(itsDefaultBtn);
        if (itsAnalysisType == 1) {
            itsDefaultBtn.setEnabled(false);
        }

        itsDefaultBtn.setMnemonic('D');
        westPanel.add(itsOkBtn);
        westPanel.add(Box.createRigidArea(new Dimension(5, 5)));
        westPanel.add(itsCancelBtn);
        westPanel.add(Box.createRigidArea(new Dimension(5, 5)));

        westPanel.add(itsHelpBtn);
        westPanel.add(Box.createRigidArea(new Dimension(5, 5)));

        // Help takes the Search button's preferred size so the right-hand buttons line up.
        itsHelpBtn.setMaximumSize(itsOkBtn.getPreferredSize());
        itsHelpBtn.setPreferredSize(itsOkBtn.getPreferredSize());

        // Enter in the dialog triggers Search, while Default is kept from becoming the default
        // button.
        getRootPane().setDefaultButton(itsOkBtn);

        itsDefaultBtn.addActionListener(itsBtnListener);

        itsDefaultBtn.setDefaultCapable(false);

        panel.add(eastPanel, BorderLayout.WEST);
        panel.add(westPanel, BorderLayout.EAST);

        // The inherited focus manager is told to ignore 'H' and 'D' and key code 27 (Escape).
        char ignoreChars[] = { 'H', 'D' };
        itsTKFldFocusManager.setIgnoreChars(ignoreChars);

        int ignoredKeyEvents[] = { 27 };
        itsTKFldFocusManager.setIgnoreKeyEvents(ignoredKeyEvents);

        TKFldMouseListener itsMouseListener = new TKFldMouseListener();

        itsCancelBtn.addMouseListener(itsMouseListener);
        itsHelpBtn.addMouseListener(itsMouseListener);
        itsDefaultBtn.addMouseListener(itsMouseListener);

        return panel;
    }

    /**
     * Always returns the fixed code "A".
     */
    public String getSearchType()
    {
        return "A";
    }

    /**
     * Dispatches on the action command: Search validates and accepts the input, Default resets
     * fields, Help opens the help dialog at itsHelpIndex.
     */
    public void actions(ActionEvent e)
    {
        if (e
            .getActionCommand()
            .equals(
                MenuBundle.getValue("DIALOG_BUTTON_SEARCH"))) {
            // Nothing happens unless the type panel accepts its field values.
            if (itsMERPanel.setValues())
            {
                // Same mode and band to parameter type table as in initializeComponents and the
                // listener; for example "By Annotation" with 45-54 gives type 22.
                int fragMode = 0;
                int paramType = 0;

                //Check for Mode Selected
                if (itsStandardRbtn.isSelected()) {
                    fragMode = 0;

                    if (its18MerRbtn.isSelected()) {
                        paramType = 0;
                    }
                    if (its25MerRbtn.isSelected()) {
                        paramType = 3;
                    }
                    if (its35MerRbtn.isSelected()) {
                        paramType = 4;
                    }
                    if (its45MerRbtn.isSelected()) {
                        paramType = 18;
                    }
                    if (its55MerRbtn.isSelected()) {
                        paramType = 19;
                    }
                    if (its65MerRbtn.isSelected()) {
                        paramType = 5;
                    }
                } else if (itsAnnotationRbtn.isSelected()) {
                    fragMode = 2;

                    if (its18MerRbtn.isSelected()) {
                        paramType = 12;
                    }
                    if (its25MerRbtn.isSelected()) {
                        paramType = 15;
                    }
                    if (its35MerRbtn.isSelected()) {
                        paramType = 16;
                    }
                    if (its45MerRbtn.isSelected()) {
                        paramType = 22;
                    }
                    if (its55MerRbtn.isSelected()) {
                        paramType = 23;
                    }
                    if (its65MerRbtn.isSelected()) {
                        paramType = 17;
                    }
                } else /* for customized mode*/
                {
                    // Any mode other than length or annotation is treated as "By Position" here.
                    fragMode = 1;
                    if (its18MerRbtn.isSelected()) {
                        paramType = 6;
                    }
                    if (its25MerRbtn.isSelected()) {
                        paramType = 9;
                    }
                    if (its35MerRbtn.isSelected()) {
                        paramType = 10;
                    }
                    if (its45MerRbtn.isSelected()) {
                        paramType = 20;
                    }
                    if (its55MerRbtn.isSelected()) {
                        paramType = 21;
                    }
                    if (its65MerRbtn.isSelected()) {
                        paramType = 11;
                    }

                    //Checking for Selection of atleast one file
                    if (itsMERPanel.getParameters().getFileName() == null
                        || itsMERPanel
                            .getParameters()
                            .getFileName()
                            .length()
                            == 0) {
                                // Position mode needs a file name; when it is null or empty the
                                // user is told to choose one, focus goes to the browse field and
                                // the dialog stays open.
                                JOptionPane.showMessageDialog(
                                    itsTopFrame,
                                    MSGBundle.getValue("CHOOSE_A_FILE"),
                                    PApplication.APP_TITLE,
                                    JOptionPane.INFORMATION_MESSAGE);
                                itsMERPanel.setFocusOnBrowseTxtField();
                                return;
                            }
                }

                //Checking for Selected Probe's length range valid
                if (Math.abs(
                        itsMERPanel.getParameters().getMaxLength()
                            - itsMERPanel.getParameters().getMinLength())
                    < LENGTH_RANGE) {
					// Accepted when the probe length gap is below 25: with minimum 18 and maximum
					// 24 the gap is 6 and the search goes ahead; with 18 and 50 the gap is 32 and
					// the message below is shown instead.
					setVisible(false);
					itsOption = SEARCH_OPTION;
					// The mode, type and the panel's parameters are recorded under that type, so
					// reopening restores this choice.
					itsGenomeProbeParameterFactory.setModeType(fragMode);
					itsGenomeProbeParameterFactory.setParameterType(paramType);
					itsGenomeProbeParameterFactory.setProbeParametere(
						itsMERPanel.getParameters(),
						paramType);
					// Only analysis type 0 stores the parameters for the sequence.
					if (itsAnalysisType == 0) {
						writeProbeParam();
					}
				} else {
					// The message ends with the panel's allowed length difference and focus moves
					// to its length range field; the dialog stays visible.
					JOptionPane.showMessageDialog(
						getParent(),
						new StringBuilder()
							.append(
								MSGBundle.getValue("OUT_OF_RANGE_DIFF_PROBE"))
							.append(" ")
							.append(itsMERPanel.getLengthRangeDiff())
							.toString(),
						PApplication.APP_TITLE,
						JOptionPane.INFORMATION_MESSAGE);
					itsMERPanel.setFocusOnLengthRangeField();
				}
			}
		}

		if (e
			.getActionCommand()
			.equals(
				MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"))) {
			// Resets the fragment length to its field default and lets the type panel recompute
			// its fields from it; an out-of-range value is only printed.
			try {
				itsMaxFragLen.setValue(itsMaxFragLen.getDefaultValue());
				itsMERPanel.initFieldsOnFragLength(itsMaxFragLen.getValue());
			} catch (TKOutOfRangeException exception) {
				exception.printStackTrace();
			}
			{
				// Runs whether or not the reset above failed, restoring the type panel's defaults
				// and recording DEFAULT_OPTION without closing the dialog.
				itsMERPanel.defaultValues();
				itsOption = DEFAULT_OPTION;
			}
		}
		if (e
			.getActionCommand()
			.equals(
				MenuBundle.getValue("DIALOG_BUTTON_HELP"))) {
			try {
				itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpIndex);
				itsHelpDialog.showHelp();
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
	}
	/**
	 * Stores the factory for the first selected sequence under slot 0; any failure is printed and
	 * the search still proceeds.
	 */
	protected void writeProbeParam() {
		try {
			SelectedSeqInfo selecteddSeqInfo =
				(SelectedSeqInfo) itsTopFrame.getSelectedSeqInfo().get(0);
			DBModuleFactory.getSearchParamsModule().add(
			    selecteddSeqInfo.getSeqNo(),
			    0,
			    itsGenomeProbeParameterFactory);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the factory stored for the selected sequence, or a new one when none is stored or
	 * loading throws, and also sets the snapshot and current parameter fields.
	 */
	protected GenomeProbeParameterFactory readParamsMap() {
		GenomeProbeParameterFactory params = null;
		SelectedSeqInfo selectedSeqInfo =
			(SelectedSeqInfo) itsTopFrame.getSelectedSeqInfo().get(0);
		int key = selectedSeqInfo.getSeqNo();
		// Analysis type 1 uses getMSeqNo as the key instead of getSeqNo, while writeProbeParam
		// always keys by getSeqNo.
		if (itsAnalysisType == 1) {
			key = selectedSeqInfo.getMSeqNo();
		}

		try {
			params =
			    (GenomeProbeParameterFactory) DBModuleFactory
			        .getSearchParamsModule()
			        .getParam(
			        key,
			            0);
		} catch (Exception exception) {
			params = new GenomeProbeParameterFactory();
		}
		// A missing entry and a failed lookup both end with a new factory, so the dialog always
		// has one to work with.
		if (params == null) {
			params = new GenomeProbeParameterFactory();
		}
		// Built from the factory before any user change and kept for getPrevSearchParameters.
		itsPrevGenomeProbeParameterFactory =
			new GenomeProbeParameterFactory(params);
		itsProbeSearchParams = params.getCurrParameter();
		return params;
	}

	public GenomeProbeParameterFactory getPrevSearchParameters() {
		return itsPrevGenomeProbeParameterFactory;
	}

	/**
	 * Lays the six length buttons in a single row.
	 */
	public JPanel ComboBoxPanel() {

		JPanel biss = new JPanel();

		biss.setLayout(new GridLayout(1, 0));

		biss.add(its18MerRbtn);
		biss.add(its25MerRbtn);
		biss.add(its35MerRbtn);
		biss.add(its45MerRbtn);
		biss.add(its55MerRbtn);
		biss.add(its65MerRbtn);
		return biss;
	}

	/**
	 * Shared by all nine radio buttons; reacts only to selection, not to deselection.
	 */
	private class ProbeTypeListener implements ItemListener {

		HashMap hm = new HashMap();

		public void itemStateChanged(ItemEvent e) {

			int optionType = 1;
			String len = "";
			String pnl = "";

			int paramType = 0;
			if (((JRadioButton) e.getItem()).isSelected()) {
				// Reference comparison against the stored mode labels; any other text means a
				// length button fired.
				if (((JRadioButton) e.getItem()).getText()
					== GenomeProbeSearchDlg.this.itsStandard) {
					GenomeProbeSearchDlg.this.itsModeName =
						((JRadioButton) e.getItem()).getText();
					// For a mode button the parameter type comes from the factory, that is, the
					// type saved by the last accepted search or loaded from storage.
					paramType =
						GenomeProbeSearchDlg
							.this
							.itsGenomeProbeParameterFactory
							.getParameterType();
				} else if (
					((JRadioButton) e.getItem()).getText()
						== GenomeProbeSearchDlg.this.itsAnnotation) {
					GenomeProbeSearchDlg.this.itsModeName =
						((JRadioButton) e.getItem()).getText();
					paramType =
						GenomeProbeSearchDlg
							.this
							.itsGenomeProbeParameterFactory
							.getParameterType();
				} else if (
					((JRadioButton) e.getItem()).getText()
						== GenomeProbeSearchDlg.this.itsCustomized) {
					GenomeProbeSearchDlg.this.itsModeName =
						((JRadioButton) e.getItem()).getText();
					paramType =
						GenomeProbeSearchDlg
							.this
							.itsGenomeProbeParameterFactory
							.getParameterType();
				} else
					//Check for selection of Mer Type(Standard/Custom)
					{
					// For a length button the type is computed from the currently selected mode
					// and the new band, using the same table as actions.
					int fragMode = 0;
					if (GenomeProbeSearchDlg.this.itsStandardRbtn.isSelected()) {
						fragMode = 0;
						if (GenomeProbeSearchDlg.this.its18MerRbtn.isSelected())
							paramType = 0;
						if (GenomeProbeSearchDlg.this.its25MerRbtn.isSelected())
							paramType = 3;
						if (GenomeProbeSearchDlg.this.its35MerRbtn.isSelected())
							paramType = 4;
						if (GenomeProbeSearchDlg.this.its45MerRbtn.isSelected())
							paramType = 18;
						if (GenomeProbeSearchDlg.this.its55MerRbtn.isSelected())
							paramType = 19;
						if (GenomeProbeSearchDlg.this.its65MerRbtn.isSelected())
							paramType = 5;

					} else if (
						GenomeProbeSearchDlg.this.itsAnnotationRbtn.isSelected()) {
							fragMode = 2;
							if (GenomeProbeSearchDlg.this.its18MerRbtn.isSelected())
								paramType = 12;
							if (GenomeProbeSearchDlg.this.its25MerRbtn.isSelected())
								paramType = 15;
							if (GenomeProbeSearchDlg.this.its35MerRbtn.isSelected())
								paramType = 16;
							if (GenomeProbeSearchDlg.this.its45MerRbtn.isSelected())
								paramType = 22;
							if (GenomeProbeSearchDlg.this.its55MerRbtn.isSelected())
								paramType = 23;
							if (GenomeProbeSearchDlg.this.its65MerRbtn.isSelected())
								paramType = 17;
						} else {
							fragMode = 1;

							if (GenomeProbeSearchDlg.this.its18MerRbtn.isSelected())
								paramType = 6;
							if (GenomeProbeSearchDlg.this.its25MerRbtn.isSelected())
								paramType = 9;
							if (GenomeProbeSearchDlg.this.its35MerRbtn.isSelected())
								paramType = 10;
							if (GenomeProbeSearchDlg.this.its45MerRbtn.isSelected())
								paramType = 20;
							if (GenomeProbeSearchDlg.this.its55MerRbtn.isSelected())
								paramType = 21;
							if (GenomeProbeSearchDlg.this.its65MerRbtn.isSelected())
								paramType = 11;

						}
					// The type panel saves its current fields and then shows the stored parameters
					// for the new type, labelled with the new band.
					GenomeProbeSearchDlg.this.itsMERPanel.setValues();
					GenomeProbeSearchDlg.this.itsMERPanel.reInitializeComponents(
						GenomeProbeSearchDlg
							.this
							.itsGenomeProbeParameterFactory
							.getProbeParametere(paramType),
						((JRadioButton) e.getItem()).getText());
				}
				// Enables only the row of the last chosen mode and disables the other two,
				// recursively through their children.
				if (GenomeProbeSearchDlg.this.itsModeName.equals(
					GenomeProbeSearchDlg.this.itsStandard)) {
					GenomeProbeSearchDlg.this.disableContainer(
						GenomeProbeSearchDlg.this.itsFinalCustomizedTopPanel,
						false);
					GenomeProbeSearchDlg.this.disableContainer(
						GenomeProbeSearchDlg.this.itsFinalAnnTopPanel,
						false);
					GenomeProbeSearchDlg.this.disableContainer(
						GenomeProbeSearchDlg.this.itsFinalStandardTopPanel,
						true);
				} else if (
					GenomeProbeSearchDlg.this.itsModeName.equals(
						GenomeProbeSearchDlg.this.itsAnnotation)) {
					GenomeProbeSearchDlg.this.disableContainer(
						GenomeProbeSearchDlg.this.itsFinalAnnTopPanel,
						true);
					GenomeProbeSearchDlg.this.disableContainer(
						GenomeProbeSearchDlg.this.itsFinalCustomizedTopPanel,
						false);
					GenomeProbeSearchDlg.this.disableContainer(
						GenomeProbeSearchDlg.this.itsFinalStandardTopPanel,
						false);
				} else if (
					GenomeProbeSearchDlg.this.itsModeName.equals(
						GenomeProbeSearchDlg.this.itsCustomized)) {
					GenomeProbeSearchDlg.this.disableContainer(
						GenomeProbeSearchDlg.this.itsFinalCustomizedTopPanel,
						true);
					GenomeProbeSearchDlg.this.disableContainer(
						GenomeProbeSearchDlg.this.itsFinalStandardTopPanel,
						false);
					GenomeProbeSearchDlg.this.disableContainer(
						GenomeProbeSearchDlg.this.itsFinalAnnTopPanel,
						false);
				}

				// Half of the first selected sequence's length, used below to limit the bands
				// offered after a mode change.
				int fragLen =
					((SelectedSeqInfo) GenomeProbeSearchDlg
						.this
						.itsTopFrame
						.getSelectedSeqInfo()
						.get(
						0))
						.getSeqLength()
						/ 2;
				if (((JRadioButton) e.getItem()).getText()
				    != GenomeProbeSearchDlg.this.itsStandard
				    && ((JRadioButton) e.getItem()).getText()
				        != GenomeProbeSearchDlg.this.itsCustomized
				    && ((JRadioButton) e.getItem()).getText()
				        != GenomeProbeSearchDlg.this.itsAnnotation) {
                    //A mer length was chosen: enforce the minimum fragment length for it
                    try {
                        // Raises the field's minimum to match the band: 100 for 18-24 and 25-34,
                        // 150 for 35-44, 45-54 and 55-64, 200 for 65-74. For example 120 with
                        // 35-44 (type 4) shows an error, sets 150 and sets the minimum to 150;
                        // position and annotation types fall to default and leave the field
                        // unchanged.
                        switch (paramType) {
                            case 0 :
                            case 3 :
                                if (GenomeProbeSearchDlg
                                    .this
                                    .itsMaxFragLen
                                    .getValue()
                                    < 100) {
                                    JOptionPane.showMessageDialog(
                                        GenomeProbeSearchDlg.this.itsTopFrame,
                                        new StringBuilder()
                                            .append(
                                                MSGBundle.getValue("PRE_MIN_FRAG"))
                                            .append(100)
                                            .append(
                                                MSGBundle.getValue("BASES"))
                                            .toString(),
                                        MSGBundle.getValue("RANGE_TITLE"),
                                        JOptionPane.ERROR_MESSAGE);
                                    GenomeProbeSearchDlg.this.itsMaxFragLen.setValue(
                                        100);
                                }
                                // The minimum is lowered again when a shorter band is chosen, so
                                // it always tracks the last band in length mode.
                                GenomeProbeSearchDlg.this.itsMaxFragLen.setMinimumValue(
                                    100);
                                GenomeProbeSearchDlg.this.itsMaxFragLen.grabFocus();
                                break;
                            case 4 :
                                if (GenomeProbeSearchDlg
                                    .this
                                    .itsMaxFragLen
                                    .getValue()
                                    < 150) {
                                    JOptionPane.showMessageDialog(
                                        GenomeProbeSearchDlg.this.itsTopFrame,
                                        new StringBuilder()
                                            .append(
                                                MSGBundle.getValue("PRE_MIN_FRAG"))
                                            .append(150)
                                            .append(
                                                MSGBundle.getValue("BASES"))
                                            .toString(),
                                        MSGBundle.getValue("RANGE_TITLE"),
                                        JOptionPane.ERROR_MESSAGE);
                                    GenomeProbeSearchDlg.this.itsMaxFragLen.setValue(
                                        150);
                                }
                                GenomeProbeSearchDlg.this.itsMaxFragLen.setMinimumValue(
                                    150);
                                GenomeProbeSearchDlg.this.itsMaxFragLen.grabFocus();
                                break;
                            case 5 :
                                if (GenomeProbeSearchDlg
                                    .this
                                    .itsMaxFragLen
                                    .getValue()
                                    < 200) {
                                    JOptionPane.showMessageDialog(
                                        GenomeProbeSearchDlg.this.itsTopFrame,
                                        new StringBuilder()
                                            .append(
                                                MSGBundle.getValue("PRE_MIN_FRAG"))
                                            .append(200)
                                            .append(
                                                MSGBundle.getValue("BASES"))
                                            .toString(),
                                        MSGBundle.getValue("RANGE_TITLE"),
                                        JOptionPane.ERROR_MESSAGE);
                                    GenomeProbeSearchDlg.this.itsMaxFragLen.setValue(
                                        200);
                                }
                                GenomeProbeSearchDlg.this.itsMaxFragLen.setMinimumValue(
                                    200);
                                GenomeProbeSearchDlg.this.itsMaxFragLen.grabFocus();
                                break;
                            case 18 :
                                if (GenomeProbeSearchDlg
                                    .this
                                    .itsMaxFragLen
                                    .getValue()
                                    < 150) {
                                    JOptionPane.showMessageDialog(
                                        GenomeProbeSearchDlg.this.itsTopFrame,
                                        new StringBuilder()
                                            .append(
                                                MSGBundle.getValue("PRE_MIN_FRAG"))
                                            .append(150)
                                            .append(
                                                MSGBundle.getValue("BASES"))
                                            .toString(),
                                        MSGBundle.getValue("RANGE_TITLE"),
                                        JOptionPane.ERROR_MESSAGE);
                                    GenomeProbeSearchDlg.this.itsMaxFragLen.setValue(
                                        150);
                                }
                                GenomeProbeSearchDlg.this.itsMaxFragLen.setMinimumValue(
                                    150);
                                GenomeProbeSearchDlg.this.itsMaxFragLen.grabFocus();
                                break;
                            case 19 :
                                if (GenomeProbeSearchDlg
                                    .this
                                    .itsMaxFragLen
                                    .getValue()
                                    < 150) {
                                    JOptionPane.showMessageDialog(
                                        GenomeProbeSearchDlg.this.itsTopFrame,
                                        new StringBuilder()
                                            .append(
                                                MSGBundle.getValue("PRE_MIN_FRAG"))
                                            .append(150)
                                            .append(
                                                MSGBundle.getValue("BASES"))
                                            .toString(),
                                        MSGBundle.getValue("RANGE_TITLE"),
                                        JOptionPane.ERROR_MESSAGE);
                                    GenomeProbeSearchDlg.this.itsMaxFragLen.setValue(
                                        150);
                                }
                                GenomeProbeSearchDlg.this.itsMaxFragLen.setMinimumValue(
                                    150);
                                GenomeProbeSearchDlg.this.itsMaxFragLen.grabFocus();
                                break;
                            default :
                                break;
                        }
                    } catch (TKOutOfRangeException exception) {
                        exception.printStackTrace();
                    } catch (TKBadRangeException exception) {
                        exception.printStackTrace();
                    }
				} else {
                    //A mode was chosen: restore the mer length of the stored parameter type
                    if (fragLen <= MIN_FRAG_LEN_35MER_AND_65MER) {
                        // Restores the band matching the stored type; with half the sequence at
                        // 200 or less only 18-24 or 25-34 is possible, defaulting to 18-24.
                        switch (paramType) {
                            case 0 :
                            case 6 :
                            case 12 :
                                // setSelected fires this listener again for the length button when
                                // its state changes, so the length branch runs before this call
                                // finishes.
                                GenomeProbeSearchDlg.this.its18MerRbtn.setSelected(
                                    true);
                                len = GenomeProbeSearchDlg.this.its18MerStr;
                                break;
                            case 3 :
                            case 9 :
                            case 15 :
                                GenomeProbeSearchDlg.this.its25MerRbtn.setSelected(
                                    true);
                                len = GenomeProbeSearchDlg.this.its25MerStr;
                                break;
                            default :
                                GenomeProbeSearchDlg.this.its18MerRbtn.setSelected(
                                    true);
                                len = GenomeProbeSearchDlg.this.its18MerStr;
                                break;
                        }
                    } else {
                        // An unknown type leaves the band selection and its label unchanged.
                        switch (paramType) {
                            case 0 :
                            case 6 :
                            case 12 :
                                GenomeProbeSearchDlg.this.its18MerRbtn.setSelected(
                                    true);
                                len = GenomeProbeSearchDlg.this.its18MerStr;
                                break;
                            case 3 :
                            case 9 :
                            case 15 :
                                GenomeProbeSearchDlg.this.its25MerRbtn.setSelected(
                                    true);
                                len = GenomeProbeSearchDlg.this.its25MerStr;
                                break;
                            case 4 :
                            case 10 :
                            case 16 :
                                GenomeProbeSearchDlg.this.its35MerRbtn.setSelected(
                                    true);
                                len = GenomeProbeSearchDlg.this.its35MerStr;
                                break;
                            case 5 :
                            case 11 :
                            case 17 :
                                GenomeProbeSearchDlg.this.its65MerRbtn.setSelected(
                                    true);
                                len = GenomeProbeSearchDlg.this.its65MerStr;
                                break;
                            case 18 :
                            case 20 :
                            case 22 :
                                GenomeProbeSearchDlg.this.its45MerRbtn.setSelected(
                                    true);
                                len = GenomeProbeSearchDlg.this.its45MerStr;
                                break;
                            case 19 :
                            case 21 :
                            case 23 :
                                GenomeProbeSearchDlg.this.its55MerRbtn.setSelected(
                                    true);
                                len = GenomeProbeSearchDlg.this.its55MerStr;
                                break;
                            default :
                                break;
                        }

                    }

                    // Reinitializes the type panel with the stored parameters for the restored
                    // type and band label.
                    GenomeProbeSearchDlg.this.itsMERPanel.setValues();
                    GenomeProbeSearchDlg.this.itsMERPanel.reInitializeComponents(
                        GenomeProbeSearchDlg.this.itsGenomeProbeParameterFactory.getProbeParametere(
                            paramType),
                        len);
                }
			}

			pnl =
				new StringBuilder()
					.append(
						ProbeBundle.getValue("SEARCH_PARAMETERS"))
					.append(" (")
					.append(len)
					.append(" mer")
					.append(")")
					.toString();
		}

	}

    /**
     * The mode button that should receive focus when the dialog opens; "By Annotation" is the
     * fallback.
     */
    protected Component getIntiatorComponent()
    {
        if (itsStandardRbtn.isSelected())
            return itsStandardRbtn;

        if (itsCustomizedRbtn.isSelected())
            return itsCustomizedRbtn;

        return itsAnnotationRbtn;
    }

    /**
     * Sets the enabled state of every descendant of the container, recursing because each Swing
     * component is also a Container; it enables as well as disables, depending on the flag.
     */
    private void disableContainer(Container container, boolean enable)
    {
        Component[] cmp = container.getComponents();
        for (int i = 0; i < cmp.length; i++) {
            cmp[i].setEnabled(enable);
            if (cmp[i] instanceof Container)
                disableContainer((Container) cmp[i], enable);
        }
    }

    /**
     * Row content for "By Length": a "Fragment Length:" label, the fragment length field and the
     * unit label.
     */
    public JPanel analyseParamPanel()
    {

        JPanel biss = new JPanel();
        biss.setBorder(BorderFactory.createEmptyBorder());
        // Must run after initializeComponents, which creates the field.
        itsMaxFragLen.setColumns(MAX_SIZE_TEXTFIEDLD);

        JLabel fragLenLbl = new JLabel("Fragment Length:");
        // Alt+F moves focus to the fragment length field through the label.
        fragLenLbl.setDisplayedMnemonic('F');
        fragLenLbl.setLabelFor(itsMaxFragLen);
        JPanel lbl = new JPanel(new FlowLayout(FlowLayout.LEFT));
        lbl.add(fragLenLbl);

        JLabel bpsLbl = new JLabel(MenuBundle.getValue("BP_LBL"));

        JPanel bisLenPanel = new JPanel();

        bisLenPanel.setLayout(new BoxLayout(bisLenPanel, BoxLayout.X_AXIS));
        bisLenPanel.add(itsMaxFragLen);
        JLabel spaceLbl = new JLabel(" ");
        spaceLbl.setMaximumSize(new Dimension(5, 5));
        spaceLbl.setPreferredSize(new Dimension(5, 5));
        bisLenPanel.add(spaceLbl);
        bisLenPanel.add(bpsLbl);
        JPanel rightPanel = new JPanel(new GridLayout(1, 0));
        rightPanel.add(bisLenPanel);
        biss.add(lbl);
        biss.add(rightPanel);
        return biss;
    }

    /**
     * Row content for "By Annotation": a blank label and the annotation combo box.
     */
    public JPanel getAnnPanel()
    {
        // The three items are appended on each call; setLayout calls this once.
        itsAnnCombo.addItem(new String("gene"));
        itsAnnCombo.addItem(new String("exon"));
        itsAnnCombo.addItem(new String("both"));

        JPanel biss = new JPanel();
        biss.setBorder(BorderFactory.createEmptyBorder());

        // The blank label fills the left cell and carries mnemonic 'O' that moves focus to the
        // combo box.
        JLabel annLbl = new JLabel("                       ");
        annLbl.setDisplayedMnemonic('O');
        annLbl.setLabelFor(itsAnnCombo);
        JPanel lbl = new JPanel(new FlowLayout(FlowLayout.LEFT));
        lbl.add(annLbl);

        JPanel rightPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        rightPanel.add(itsAnnCombo);
        biss.setLayout(new GridLayout(1, 0));
        biss.add(lbl);
        biss.add(rightPanel);
        return biss;
    }

    public IntegerField getMaxFragLengthTxtF()
    {
        return itsMaxFragLen;
    }

    /**
     * The combo box holds only Strings, so the cast always succeeds.
     */
    public String getAnnotationVal()
    {
        return (String) itsAnnCombo.getSelectedItem();
    }

    /**
     * Maps the selected mode button to the fragment mode constants, with annotation as the
     * fallback when neither length nor position is selected.
     */
    public int getFragMode()
{
    if (itsStandardRbtn.isSelected())
        return GenomeProbeParameters.FRAGMENT_MODE_LENGTH;
    else if (itsCustomizedRbtn.isSelected())
        return GenomeProbeParameters.FRAGMENT_MODE_POSITION;
    else
        return GenomeProbeParameters.FRAGMENT_MODE_ANNOTATION;
}

/**
 * True only while "By Length" is selected.
 */
public boolean getFragSpec()
{
    if (itsStandardRbtn.isSelected())
        return true;
    else
        return false;
}

}
