package com.braderen.oligoproject.tiling.gui;

import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.tiling.data.TilingProbeParameters;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.TKFldMouseListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.FocusManager;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Collects the parameters of a tiling probe search on the selected sequence (in the tiling probe
 * panel): distinct or overlapping probes with their gap or overlap, target Tm, length range,
 * the region to tile (a specification file, or the whole sequence), avoidance of repeats, the
 * strand of the probes and the advanced limits. The parameters are kept with the sequence, and
 * offered again at the next search.
 */
public class TilingProbeSearchDlg extends PAbstractDlg {

	public static final int SEARCH_OPTION = 0;
	/**
	 * Default sets this value but leaves the dialog open, so a later Search replaces it with
	 * SEARCH_OPTION.
	 */
	public static final int DEFAULT_OPTION = 3;

	private static final int BASE = 0;

	/**
	 * The parameter type the tiling parameters are kept under with their sequence: the tiling
	 * mode, apart from the resequencing parameters the resequencing dialog keeps under type 0.
	 */
	private static final int TILING_PARAM_TYPE = 9;

	private TopFrame itsTopFrame;
	private SelectedSeqInfo itsSelSeqInfo;
	private TilingProbeParameters itsParams;
	private TilingProbeTypePanel itsTypePanel;
	private JButton itsDefaultBtn;
	private String itsHelpIndex;
	private String itsAdvHelpIndex;
	private int itsAnalysisType;
	private boolean isRepeatMayAvoid;

	/**
	 * @param aTopFrame the main window
	 * @param aHelpIndex the help page of the dialog
	 * @param anAdvHelpIndex the help index of the advanced parameters
	 * @param anAnalysisType 0 for a search on a sequence
	 * @param aIsRepeatMayAvoid whether the sequence has repeat regions to avoid
	 */
	public TilingProbeSearchDlg(TopFrame aTopFrame, String aHelpIndex, String anAdvHelpIndex,
			int anAnalysisType, boolean aIsRepeatMayAvoid) {
		super(aTopFrame, MSGBundle.getValue("TILING_PROBE_DLG_TITLE"));
		itsTopFrame = aTopFrame;
		itsHelpIndex = aHelpIndex;
		itsAdvHelpIndex = anAdvHelpIndex;
		itsAnalysisType = anAnalysisType;
		isRepeatMayAvoid = aIsRepeatMayAvoid;
		// Only the first selected sequence is used; its parameters are read and written.
		itsSelSeqInfo = (SelectedSeqInfo) aTopFrame.getSelectedSeqInfo().get(0);
		// Must run before initializeComponents, because the type panel is built from these
		// parameters.
		itsParams = readParam();
		initializeComponents();
		setLayout();
		pack();
	}

	protected void initializeComponents() {
		super.initializeComponents();
		itsOkBtn.setText(MenuBundle.getValue("DIALOG_BUTTON_SEARCH"));
		itsDefaultBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"));
		itsDefaultBtn.setMnemonic(KeyEvent.VK_D);
		itsDefaultBtn.setDefaultCapable(false);
		itsDefaultBtn.addActionListener(itsBtnListener);
		itsTypePanel = new TilingProbeTypePanel(itsParams, this, itsBtnListener, itsTKFldFocusManager,
				getFocusOwner(), itsHelpIndex, itsAdvHelpIndex, isRepeatMayAvoid);
	}

	protected void setLayout() {
		// Ordered for display, so a stored min of 25 and max of 20 show as "20-25".
		String merSize = Math.min(itsParams.getMinLength(), itsParams.getMaxLength()) + "-"
				+ Math.max(itsParams.getMinLength(), itsParams.getMaxLength());
		JPanel centerPanel = new JPanel();
		centerPanel.setLayout(new BoxLayout(centerPanel, BoxLayout.Y_AXIS));
		centerPanel.add(itsTypePanel.getTilingProbePanel());
		centerPanel.add(itsTypePanel.getFinalPanel(1, merSize, BASE, itsTopFrame, itsAnalysisType));

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(centerPanel, BorderLayout.CENTER);
		getContentPane().add(btnPanel(), BorderLayout.SOUTH);
	}

	private JPanel btnPanel() {
		// Installs the field focus manager as the current focus manager, not only for this dialog.
		FocusManager.setCurrentManager(itsTKFldFocusManager);
		JPanel rightPanel = new JPanel();
		rightPanel.setLayout(new BoxLayout(rightPanel, BoxLayout.X_AXIS));
		rightPanel.add(itsOkBtn);
		rightPanel.add(Box.createRigidArea(new Dimension(5, 5)));
		rightPanel.add(itsCancelBtn);
		rightPanel.add(Box.createRigidArea(new Dimension(5, 5)));
		rightPanel.add(itsHelpBtn);
		rightPanel.add(Box.createRigidArea(new Dimension(5, 5)));
		JPanel leftPanel = new JPanel();
		leftPanel.add(itsDefaultBtn);
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(leftPanel, BorderLayout.WEST);
		panel.add(rightPanel, BorderLayout.EAST);

		// Help, Default and Escape act while a field holds an invalid value.
		itsTKFldFocusManager.setIgnoreChars(new char[] {KeyEvent.VK_H, KeyEvent.VK_D});
		itsTKFldFocusManager.setIgnoreKeyEvents(new int[] {KeyEvent.VK_ESCAPE});
		TKFldMouseListener mouseListener = new TKFldMouseListener();
		itsCancelBtn.addMouseListener(mouseListener);
		itsHelpBtn.addMouseListener(mouseListener);
		itsDefaultBtn.addMouseListener(mouseListener);
		return panel;
	}

	protected void actions(ActionEvent e) {
		if (e.getSource() == itsOkBtn) {
			// False when a field holds an invalid value. The dialog stays open and nothing is
			// stored.
			if (!itsTypePanel.setValues())
				return;
			TilingProbeParameters params = itsTypePanel.getParameters();
			// The difference must stay below the limit whichever bound is larger. With a limit of
			// 10, lengths 18 and 28 are refused and 18 and 27 accepted.
			if (Math.abs(params.getMaxLength() - params.getMinLength()) >= itsTypePanel.getLengthRangeDiff()) {
				JOptionPane.showMessageDialog(this, MSGBundle.getValue("OUT_OF_RANGE_DIFF_PROBE") + " "
						+ itsTypePanel.getLengthRangeDiff(), PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
				itsTypePanel.setFocusOnLengthRangeField();
				return;
			}
			// Kept and stored with the sequence only after both checks pass. The dialog is hidden,
			// not disposed, so getParameters can still be read.
			itsParams = params;
			writeParam();
			itsOption = SEARCH_OPTION;
			setVisible(false);
		} else if (e.getSource() == itsDefaultBtn) {
			// Restores the panel's defaults without closing the dialog or storing them.
			itsTypePanel.defaultValues();
			itsOption = DEFAULT_OPTION;
		} else if (e.getSource() == itsHelpBtn) {
			try {
				// Shows the dialog's own help page, with the main window as parent.
				itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpIndex);
				itsHelpDialog.showHelp();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * The parameters of the search, once the dialog is closed with Search.
	 */
	public Object getParameters() {
		return itsParams;
	}

	/**
	 * The parameters kept with the sequence; the defaults when there are none.
	 */
	private TilingProbeParameters readParam() {
		try {
			Object param = DBModuleFactory.getSearchParamsModule().getParam(itsSelSeqInfo.getSeqNo(), TILING_PARAM_TYPE);
			// Anything other than tiling parameters under this type gives fresh defaults, as does
			// a null or a failed read.
			if (param instanceof TilingProbeParameters)
				return (TilingProbeParameters) param;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new TilingProbeParameters();
	}

	private void writeParam() {
		try {
			// A failed write is only printed; the search still gets the parameters through
			// getParameters.
			DBModuleFactory.getSearchParamsModule().add(itsSelSeqInfo.getSeqNo(), TILING_PARAM_TYPE, itsParams);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected Component getIntiatorComponent() {
		// Focus starts on the Search button.
		return itsOkBtn;
	}
}
