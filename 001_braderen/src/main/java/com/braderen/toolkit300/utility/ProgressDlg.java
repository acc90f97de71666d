package com.braderen.toolkit300.utility;

import com.braderen.common.general.data.ProgressBarModel;
import com.braderen.toolkit300.activation.Application;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.Timer;
import javax.swing.WindowConstants;

/**
 * Modal dialog that shows the progress of a task running on another thread: it shows the model's
 * message and, when it shows the amount, the current value against the maximum; otherwise the bar
 * just runs. showDlg returns when the task sets its model done. Cancel interrupts the model;
 * the task stops at its next check of isIntrupted and sets it done.
 */
public class ProgressDlg extends JDialog {

	private ProgressBarModel itsModel;
	private boolean isShowAmount;
	private JProgressBar itsProgressBar = new JProgressBar();
	private JLabel itsMessageLbl = new JLabel(" ");
	private JButton itsCancelBtn = new JButton(Application.RES_MSG.getString("CANCEL"));
	private Timer itsTimer;

	/**
	 * @param isShowAmount whether the bar shows the model's current value against its maximum
	 */
	public ProgressDlg(Frame aParent, ProgressBarModel aModel, String aTitle, boolean isShowAmount) {
		// Modal: setVisible(true) in showDlg blocks until refresh disposes the dialog.
		super(aParent, aTitle, true);
		itsModel = aModel;
		this.isShowAmount = isShowAmount;
		// The close box does nothing; only the model being done closes the dialog.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

		itsProgressBar.setIndeterminate(!isShowAmount);
		itsProgressBar.setStringPainted(isShowAmount);
		itsCancelBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Disabled at once so further clicks don't interrupt again. The dialog stays until
				// the task sets the model done.
				itsCancelBtn.setEnabled(false);
				itsModel.setIntrupted();
			}
		});

		JPanel aPanel = new JPanel(new BorderLayout(5, 5));
		aPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		aPanel.add(itsMessageLbl, BorderLayout.NORTH);
		aPanel.add(itsProgressBar, BorderLayout.CENTER);
		JPanel aBtnPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		aBtnPanel.add(itsCancelBtn);
		aPanel.add(aBtnPanel, BorderLayout.SOUTH);
		getContentPane().add(aPanel);

		// Polls the model every 100 ms on the event thread, so the task itself never touches
		// Swing.
		itsTimer = new Timer(100, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				refresh();
			}
		});
		// Filled before pack so the message counts toward the size.
		refresh();
		pack();
		// At least 350 pixels wide, however short the message.
		setSize(Math.max(getWidth(), 350), getHeight());
		setLocationRelativeTo(aParent);
	}

	/**
	 * Takes the Cancel button away from the user, for steps that must not be interrupted.
	 */
	public void disableCancelBtn() {
		itsCancelBtn.setEnabled(false);
	}

	/**
	 * Shows the dialog until the model is done (at once back when it already is).
	 */
	public void showDlg() {
		// Skips showing a dialog for a task that has already finished.
		if (itsModel.isDone())
			return;
		// Started before setVisible, which blocks until the dialog is disposed.
		itsTimer.start();
		setVisible(true);
		itsTimer.stop();
	}

	private void refresh() {
		if (itsModel.isDone()) {
			// the timer goes on until showDlg returns, in case the dialog shows only now
			dispose();
			return;
		}
		String aMessage = itsModel.getMessage();
		itsMessageLbl.setText(aMessage == null || aMessage.length() == 0 ? " " : aMessage);
		if (isShowAmount) {
			// At least 1, so a model whose maximum is 0 still gives the bar a range.
			itsProgressBar.setMaximum(Math.max(1, itsModel.getMaxValue()));
			// Capped so the bar never shows more than full.
			itsProgressBar.setValue(Math.min(itsModel.getCurrentValue(), itsProgressBar.getMaximum()));
		}
	}
}
