package com.braderen.bd.gui;

import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.print.PrintBundle;
import com.braderen.common.print.data.AdvPrintParameters;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.print.data.OligoAssayPrintParam;
import com.braderen.oligoproject.sequence.gui.SequencePrintPanel;
import com.braderen.toolkit300.help.HelpDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Report preferences of an assay's results: the author and comments of the report, the sequence
 * details, which search parameters go in (those corresponding to the report's columns, all, or
 * none) and whether the BLAST parameters go in; for MethyLight, the strand whose assays are
 * reported. showDlg returns 0 (JOptionPane.OK_OPTION) to generate the report for preview, 2 to
 * print it, JOptionPane.CLOSED_OPTION when cancelled (not JOptionPane.CANCEL_OPTION, which is 2);
 * on 0 and 2 the choices are in the print parameters.
 */
public class PrintPrefDlg extends PAbstractDlg {
	/** showDlg's answer when the report is to be printed. */
	public static final int PRINT_OPTION = 2;

	/** Search parameters in the report: those of the report's columns, all, none. */
	static final int CORRESPONDING_PARAMS = 37;
	static final int ALL_PARAMS = 38;
	static final int NO_PARAMS = 39;

	/** Strands of a MethyLight sequence, as getStrandTypeSelected gives them. */
	static final int SENSE_STRAND = 2;
	static final int ANTISENSE_STRAND = 3;

	private OligoAssayPrintParam itsPrintParam;
	private boolean isPrimerParamExist;
	private boolean isBlastParamExist;
	private String itsHelpIndex;

	private boolean isMethylLight = false;
	private List itsSenseStrandStatusList;
	private List itsAntiStrandStatusList;
	private boolean isUmutAvailable;

	private int itsParamToInclude;
	private boolean isBlastParamToInclude;
	private int itsStrandTypeSelected = -1;

	private JTextField itsAuthorTxt;
	private JTextArea itsCommentsTxt;
	private SequencePrintPanel itsSeqPrintPanel;
	private JRadioButton itsCorrespondingParamRBtn, itsAllParamRBtn, itsNoParamRBtn;
	private JCheckBox itsBlastParamChkBox;
	private JRadioButton itsSenseStrandRBtn, itsAntiStrandRBtn;
	private JButton itsPrintBtn;

	/**
	 * @param parent the program's frame
	 * @param assayCode the report code of the assay (as getAssayName of the print parameters)
	 * @param printParam the assay's print parameters, changed when the dialog is accepted
	 * @param isPrimerParamExist whether the sequence has stored primer search parameters to report
	 * @param isBlastParamExist whether BLAST was used for the sequence
	 * @param helpIndex the help topic
	 */
	public PrintPrefDlg(TopFrame parent, int assayCode, OligoAssayPrintParam printParam,
			boolean isPrimerParamExist, boolean isBlastParamExist, String helpIndex) {
		super(parent, PrintBundle.getValue("REPORT_PREFERENCES"));
		itsPrintParam = printParam;
		this.isPrimerParamExist = isPrimerParamExist;
		this.isBlastParamExist = isBlastParamExist;
		itsHelpIndex = helpIndex;
		// Without stored primer search parameters the starting choice is none, whatever the print
		// parameters hold.
		itsParamToInclude = isPrimerParamExist ? printParam.getSearchParamToInclude() : NO_PARAMS;
		// The BLAST checkbox starts checked only when BLAST was used and the print parameters ask
		// for it.
		isBlastParamToInclude = isBlastParamExist && printParam.getIsBlastParamToInclude();

		initializeComponents();
		setLayout();
		pack();
	}

	/**
	 * For MethyLight: the sequence types (Integer: 2, 22, 222 on the sense strand, 3, 33, 333 on
	 * the anti-sense strand) that have results on each strand, and whether the unmethylated and
	 * untreated assays (22, 33, 222, 333) are there at all.
	 */
	public PrintPrefDlg(TopFrame parent, int assayCode, OligoAssayPrintParam printParam,
			boolean isPrimerParamExist, boolean isBlastParamExist, String helpIndex,
			List senseStrandStatusList, List antiStrandStatusList, boolean isUmutAvailable) {
		super(parent, PrintBundle.getValue("REPORT_PREFERENCES"));
		itsPrintParam = printParam;
		this.isPrimerParamExist = isPrimerParamExist;
		this.isBlastParamExist = isBlastParamExist;
		itsHelpIndex = helpIndex;
		itsParamToInclude = isPrimerParamExist ? printParam.getSearchParamToInclude() : NO_PARAMS;
		isBlastParamToInclude = isBlastParamExist && printParam.getIsBlastParamToInclude();

		isMethylLight = true;
		itsSenseStrandStatusList = senseStrandStatusList;
		itsAntiStrandStatusList = antiStrandStatusList;
		this.isUmutAvailable = isUmutAvailable;
		// Both lists must be non-null. Sense is preselected if it has results, otherwise
		// anti-sense; if both are empty the strand stays -1, no strand button is selected, and
		// getMethylSeqStrandTypeList returns an empty list.
		if (!senseStrandStatusList.isEmpty()) {
			itsStrandTypeSelected = SENSE_STRAND;
		} else if (!antiStrandStatusList.isEmpty()) {
			itsStrandTypeSelected = ANTISENSE_STRAND;
		}

		initializeComponents();
		setLayout();
		pack();
	}

	protected void initializeComponents() {
		super.initializeComponents();
		// Starts as cancelled, so any way of closing other than Generate or Print reports
		// CLOSED_OPTION.
		itsOption = JOptionPane.CLOSED_OPTION;
		itsOkBtn.setText(PrintBundle.getValue("GENERATE_REPORT"));
		itsPrintBtn = new JButton(PrintBundle.getValue("PRINT"));
		itsPrintBtn.setDefaultCapable(false);
		// Print goes through the same listener as the inherited buttons, so actions receives its
		// events.
		itsPrintBtn.addActionListener(itsBtnListener);

		AdvPrintParameters advParams = itsPrintParam.getAdvancePrintParam();
		itsAuthorTxt = new JTextField(advParams.getAuthor(), 25);
		itsCommentsTxt = new JTextArea(advParams.getComments(), 4, 25);
		itsCommentsTxt.setLineWrap(true);
		itsCommentsTxt.setWrapStyleWord(true);

		// The accession number comes from the first selected sequence; the selection must hold at
		// least one entry.
		itsSeqPrintPanel = new SequencePrintPanel(itsPrintParam.getSeqPrintParameters(),
				itsParentFrame.getProjectManager().getProjectInfo().getProjectName(),
				((SelectedSeqInfo) itsParentFrame.getSelectedSeqInfo().get(0)).getAccNo());

		// If the stored value is not 37, 38 or 39, no parameter button starts selected, and
		// setValues then stores 39 (none).
		itsCorrespondingParamRBtn = new JRadioButton(PrintBundle.getValue("SELECT_CORRESPONDING_PARAM"),
				itsParamToInclude == CORRESPONDING_PARAMS);
		itsAllParamRBtn = new JRadioButton(PrintBundle.getValue("SELECT_ALL_PARAM"), itsParamToInclude == ALL_PARAMS);
		itsNoParamRBtn = new JRadioButton(PrintBundle.getValue("NONE"), itsParamToInclude == NO_PARAMS);
		ButtonGroup paramGroup = new ButtonGroup();
		paramGroup.add(itsCorrespondingParamRBtn);
		paramGroup.add(itsAllParamRBtn);
		paramGroup.add(itsNoParamRBtn);
		// Without stored primer search parameters there are none to report.
		itsCorrespondingParamRBtn.setEnabled(isPrimerParamExist);
		itsAllParamRBtn.setEnabled(isPrimerParamExist);
		itsNoParamRBtn.setEnabled(isPrimerParamExist);

		itsBlastParamChkBox = new JCheckBox(PrintBundle.getValue("INCLUDE_BLAST_PARAM"), isBlastParamToInclude);
		// When BLAST was not used the box starts unchecked and cannot be changed, so setValues
		// always stores false.
		itsBlastParamChkBox.setEnabled(isBlastParamExist);

		if (isMethylLight) {
			itsSenseStrandRBtn = new JRadioButton("Sense Strand", itsStrandTypeSelected == SENSE_STRAND);
			itsAntiStrandRBtn = new JRadioButton("Anti-sense Strand", itsStrandTypeSelected == ANTISENSE_STRAND);
			ButtonGroup strandGroup = new ButtonGroup();
			strandGroup.add(itsSenseStrandRBtn);
			strandGroup.add(itsAntiStrandRBtn);
			// A strand without results has nothing to report.
			itsSenseStrandRBtn.setEnabled(!itsSenseStrandStatusList.isEmpty());
			itsAntiStrandRBtn.setEnabled(!itsAntiStrandStatusList.isEmpty());
		}
	}

	protected void setLayout() {
		JPanel projectPanel = new JPanel(new BorderLayout(5, 5));
		projectPanel.setBorder(BorderFactory.createTitledBorder("Project Info"));
		JPanel authorPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JLabel authorLbl = new JLabel("Author:");
		authorLbl.setLabelFor(itsAuthorTxt);
		authorPanel.add(authorLbl);
		authorPanel.add(itsAuthorTxt);
		projectPanel.add(authorPanel, BorderLayout.NORTH);
		JPanel commentsPanel = new JPanel(new BorderLayout());
		commentsPanel.add(new JLabel("Comments:"), BorderLayout.NORTH);
		commentsPanel.add(new JScrollPane(itsCommentsTxt), BorderLayout.CENTER);
		projectPanel.add(commentsPanel, BorderLayout.CENTER);

		JPanel paramPanel = new JPanel(new GridLayout(0, 1));
		paramPanel.setBorder(BorderFactory.createTitledBorder("Search Parameters"));
		paramPanel.add(itsCorrespondingParamRBtn);
		paramPanel.add(itsAllParamRBtn);
		paramPanel.add(itsNoParamRBtn);
		paramPanel.add(itsBlastParamChkBox);

		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
		mainPanel.add(projectPanel);
		mainPanel.add(itsSeqPrintPanel);
		if (isMethylLight) {
			JPanel strandPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			strandPanel.setBorder(BorderFactory.createTitledBorder("Strand"));
			strandPanel.add(itsSenseStrandRBtn);
			strandPanel.add(itsAntiStrandRBtn);
			mainPanel.add(strandPanel);
		}
		mainPanel.add(paramPanel);

		JPanel btnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		btnPanel.add(itsOkBtn);
		btnPanel.add(itsPrintBtn);
		btnPanel.add(itsCancelBtn);
		btnPanel.add(itsHelpBtn);

		getContentPane().add(mainPanel, BorderLayout.CENTER);
		getContentPane().add(btnPanel, BorderLayout.SOUTH);
	}

	protected void actions(ActionEvent e) {
		// Generate and Print store the same choices and differ only in the option returned.
		if (e.getSource() == itsOkBtn || e.getSource() == itsPrintBtn) {
			// setValues runs before dispose, so the print parameters already hold the choices when
			// showDlg returns.
			setValues();
			itsOption = (e.getSource() == itsOkBtn) ? JOptionPane.OK_OPTION : PRINT_OPTION;
			dispose();
		} else if (e.getSource() == itsHelpBtn) {
			// The help dialog is owned by this dialog, so it stays above it rather than behind.
			new HelpDialog(this, itsHelpIndex).showHelp();
		}
	}

	/**
	 * Takes the choices into the print parameters; the author and comments are kept for the
	 * project.
	 */
	private void setValues() {
		// The sequence panel writes its choices into the sequence print parameters passed to it
		// when it was built.
		itsSeqPrintPanel.setValues();
		AdvPrintParameters advParams = itsPrintParam.getAdvancePrintParam();
		// The author is trimmed; the comments are kept exactly as typed, line breaks included.
		advParams.setAuthor(itsAuthorTxt.getText().trim());
		advParams.setComments(itsCommentsTxt.getText());
		itsPrintParam.setAdvPrintParameters(advParams);

		if (itsAllParamRBtn.isSelected()) {
			itsParamToInclude = ALL_PARAMS;
		} else if (itsCorrespondingParamRBtn.isSelected()) {
			itsParamToInclude = CORRESPONDING_PARAMS;
		} else {
			// This branch also covers none of the three being selected.
			itsParamToInclude = NO_PARAMS;
		}
		// A disabled checkbox keeps its starting value, so this is false whenever BLAST was not
		// used.
		isBlastParamToInclude = itsBlastParamChkBox.isSelected();
		itsPrintParam.setSearchParamToInclude(itsParamToInclude);
		itsPrintParam.setIsBlastParamToInclude(isBlastParamToInclude);

		// If neither strand button is selected the strand stays as it was, possibly -1.
		if (isMethylLight) {
			if (itsSenseStrandRBtn.isSelected()) {
				itsStrandTypeSelected = SENSE_STRAND;
			} else if (itsAntiStrandRBtn.isSelected()) {
				itsStrandTypeSelected = ANTISENSE_STRAND;
			}
		}
	}

	/**
	 * Cancel, Escape and closing the window leave the print parameters as they were.
	 */
	protected void closeDialog() {
		itsOption = JOptionPane.CLOSED_OPTION;
		dispose();
	}

	public void setHelpFileName(String helpIndex) {
		itsHelpIndex = helpIndex;
	}

	public OligoAssayPrintParam getOligoAssayPrintParam() {
		return itsPrintParam;
	}

	/**
	 * Which search parameters go in the report: 37 those of the report's columns, 38 all, 39 none.
	 */
	public int getParamToInclude() {
		return itsParamToInclude;
	}

	public boolean isBlastParamToInclude() {
		return isBlastParamToInclude;
	}

	/**
	 * The strand chosen (2 sense, 3 anti-sense), or -1 when neither strand has results.
	 */
	public int getStrandTypeSelected() {
		return itsStrandTypeSelected;
	}

	/**
	 * The sequence types (Integer) of the chosen strand to report: those with results, of which
	 * only the methylated one (2 or 3) when the unmethylated and untreated assays are not there.
	 */
	public List getMethylSeqStrandTypeList() {
		List seqTypes = new ArrayList();
		List strandTypes = null;
		// For -1 no list is chosen and an empty list is returned.
		if (itsStrandTypeSelected == SENSE_STRAND) {
			strandTypes = itsSenseStrandStatusList;
		} else if (itsStrandTypeSelected == ANTISENSE_STRAND) {
			strandTypes = itsAntiStrandStatusList;
		}
		if (strandTypes != null) {
			Iterator it = strandTypes.iterator();
			while (it.hasNext()) {
				Integer seqType = (Integer) it.next();
				// With the unmethylated and untreated assays missing, only the type equal to the
				// strand code passes. For example, a sense list of 2, 22, 222 gives just 2, or all
				// three when isUmutAvailable is true.
				if (isUmutAvailable || seqType.intValue() == itsStrandTypeSelected) {
					seqTypes.add(seqType);
				}
			}
		}
		return seqTypes;
	}
}
