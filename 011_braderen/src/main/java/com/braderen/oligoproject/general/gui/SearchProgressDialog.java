/*
 * Shows a dialog that polls a SearchProgressModel on a Swing Timer and reports a running search's
 * progress. The report covers a progress bar, the count of sequences processed, the current
 * accession, the sequences with results and an estimated remaining time. Each constructor stores
 * the model and its options, builds the rows in initialize and packs the dialog; showDlg then
 * starts the timer and displays the dialog. Every tick either refreshes the labels through
 * updateProgressStatus or, once the model is done or the user has cancelled, closes the dialog. In
 * that case it may also show a summary, and it marks the model done and stops the timer. Setters
 * let callers relabel rows and titles and tune the timer.
 */
package com.braderen.oligoproject.general.gui;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.Timer;

public class SearchProgressDialog extends PAbstractDlg {

    /**
     * Caption for the results row, built in initialize from the analysis type and the model's
     * oligo name.
     */
    protected String itsNoResultLblStr = "";
    protected JLabel itsNoResultLbl; 
    protected JLabel itsTimeRemainLbl;
    protected String itsSearchCancelTitle = MenuBundle.getValue("SEARCH_CANCELED_TITLE");
    protected String itsSearchCompTitle = MenuBundle.getValue("SEARCH_COMP_TITLE");

    /**
     * Elapsed time, for both the estimate and the end summary, is measured from the dialog's
     * construction, not from showDlg.
     */
    private long itsStartTime = System.currentTimeMillis();
    private final int itsProgressUpdateMs = 1000;

    private final int MS_PER_SEC = 10;
    private final int MS_PER_MIN = 60000;
    private final int MS_PER_HR  = 60 * MS_PER_MIN;

    /**
     * Estimated milliseconds left, recomputed by TimerListener only when the progress value
     * changes.
     */
    protected long itsRemainingTime = 0;
    /**
     * Set by the cancel button and read on the next timer tick, which then runs the closing path.
     */
    protected boolean itsCanceled = false;

    private JButton itsCancelButton;
    private JProgressBar itsProgressBar;
    private JLabel  itsSeqNoTxtLabel;
    private JLabel itsSeqNumLabel;
    private JLabel itsExceptionsLabel;
    private JLabel itsAccNoLabel;
    private JLabel itsAccessionTxtLbl; 
        
    private JLabel itsRemainingTimeLabel;
        
    private SearchProgressModel itsSearchProgressModel;
        
    private Timer itsTimer;

    /**
     * Joined accession list for multiplex progress, computed on the first type 1 update and reused
     * afterward.
     */
    private String itsAccNoStrArr = "";
    /**
     * Selects the captions and the summary wording by comparison with the IAppParameters analysis
     * constants; it stays 0 when a constructor is not given a type.
     */
    private int itsAnalysisType = 0;
    
    /**
     * When false, the cancel button is still shown but is disabled.
     */
    boolean isCancleButtonToBeShow = true;

    public SearchProgressDialog(TopFrame parent, SearchProgressModel searchProgressModel) {
        super(parent, MSGBundle.getValue("SEARCH_PROGRESS"));  

        // The timer fires every 51 ms, and TimerListener does all the polling. DO_NOTHING_ON_CLOSE
        // means the window's close control does not dismiss the dialog, so it closes only through
        // cancel or completion.
        itsTimer = new Timer(51, new TimerListener());
        this.itsSearchProgressModel = searchProgressModel;
        initialize();
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        pack();
    }

    public SearchProgressDialog(TopFrame parent, SearchProgressModel searchProgressModel, 
                                                        int analysisType) {
        // Same setup, plus an analysis type that changes the row captions and the end summary.
        super(parent, MSGBundle.getValue("SEARCH_PROGRESS"));
        
        itsTimer = new Timer(51, new TimerListener());
        this.itsSearchProgressModel = searchProgressModel;
        this.itsAnalysisType = analysisType;
        initialize();
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        pack();
    }
        
    public SearchProgressDialog(TopFrame parent, SearchProgressModel searchProgressModel, boolean isCancleButtonToBeShow) {
        // Same setup, plus a flag that can disable the cancel button.
        super(parent, MSGBundle.getValue("SEARCH_PROGRESS"));
        
        itsTimer = new Timer(51, new TimerListener());
        this.itsSearchProgressModel = searchProgressModel;
        this.isCancleButtonToBeShow = isCancleButtonToBeShow;
        initialize();
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        pack();
    }

    public SearchProgressDialog(TopFrame parent, SearchProgressModel searchProgressModel,
                                int analysisType, boolean isCancleButtonToBeShow) {
        // Same setup with both the analysis type and the cancel flag.
        super(parent, MSGBundle.getValue("SEARCH_PROGRESS"));

        itsTimer = new Timer(51, new TimerListener());
        this.itsSearchProgressModel = searchProgressModel;
        this.itsAnalysisType = analysisType;
        this.isCancleButtonToBeShow = isCancleButtonToBeShow;
        initialize();
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        pack();
    }

    /**
     * Starts polling before the dialog is made visible, then returns the inherited itsOption.
     */
    public int showDlg() {
        itsTimer.start();
        setVisible(true);
        return itsOption;
    }

    protected void actions(ActionEvent e) {
    }
    
    public void setLayout() {}

    /*
     * Initializes this dialog box
     */
    protected void initialize() {
        // Base components are initialised first. Five rows are then stacked vertically in jPanel:
        // progress bar, sequence count, accession, results count and remaining time.
        super.initializeComponents();

        //create an vertical panel
        JPanel jPanel = new JPanel();
        jPanel.setLayout(new BoxLayout(jPanel, BoxLayout.Y_AXIS));

        //First Panel of Progress bar
        JPanel jPanel1 = new JPanel();
        // The bar's range runs from 0 to the model's maximum, read once here; the same maximum
        // feeds the remaining-time estimate.
        itsProgressBar = new JProgressBar(0, itsSearchProgressModel.getMaxValue());
        itsProgressBar.setPreferredSize(new Dimension(280, 28));
        itsProgressBar.setStringPainted(true);
        jPanel1.add(itsProgressBar);

        //Second panel for No of sequences processed.
        JPanel jPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        itsSeqNoTxtLabel = new JLabel(MenuBundle.getValue("SEQ_NO"));

        /*
         * If the analysis type is genome analysis
         *
         */           
        if(itsAnalysisType == IAppParameters.GENOME_ANALYSIS) {
            // Genome and tiling analysis replace the default sequence-count caption; any other
            // type keeps SEQ_NO.
            itsSeqNoTxtLabel.setText(MenuBundle.getValue("GENOME_SEQ_NO"));
        }
        /*
         * If the analysis type is subsequence analysis.
         *
         */           
        if(itsAnalysisType == IAppParameters.TILING_ANALYSIS) {
            itsSeqNoTxtLabel.setText(MenuBundle.getValue("SUBSEQUENCE_SEQ_NO"));
        }            

        itsSeqNumLabel = new JLabel("0");
        jPanel2.add(itsSeqNoTxtLabel);
        jPanel2.add(itsSeqNumLabel);

        //Third Panel for accession Number
        JPanel jPanel3 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        itsAccessionTxtLbl = new JLabel(MenuBundle.getValue("ACCESSIONNUMBER_LABEL"));
        itsAccNoLabel = new JLabel("");

        jPanel3.add(itsAccessionTxtLbl);
        jPanel3.add(itsAccNoLabel);

        //Fourth Panel for sequences with results
        JPanel jPanel4 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        itsNoResultLbl = new JLabel();

        // The results caption is a prefix, then the oligo name, then the FOUND text. Genome and
        // tiling analysis each choose their own prefix, and any other type uses SEQ_WITH.
        if (itsAnalysisType == IAppParameters.GENOME_ANALYSIS) {
            itsNoResultLblStr = MenuBundle.getValue("GENOME_SEQ_WITH") + " "
                + itsSearchProgressModel.getOligoName() + " " + MenuBundle.getValue("FOUND");
        }
        else if (itsAnalysisType == IAppParameters.TILING_ANALYSIS) {
            itsNoResultLblStr = MenuBundle.getValue("SUBSEQUENCE_SEQ_WITH") + " "
                + itsSearchProgressModel.getOligoName() + " " + MenuBundle.getValue("FOUND");
        }
        else {
            itsNoResultLblStr = MenuBundle.getValue("SEQ_WITH") + " "
                + itsSearchProgressModel.getOligoName() + " "
                + MenuBundle.getValue("FOUND");
        }
        itsNoResultLbl.setText(itsNoResultLblStr);
         
        // Starts at "0" and is later set by updateProgressStatus to the processed count minus the
        // error count.
        itsExceptionsLabel = new JLabel("0");

        jPanel4.add(itsNoResultLbl);
        jPanel4.add(itsExceptionsLabel);
        
        //Fifth Panel for estimated remaining time.
        JPanel jPanel5 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        itsTimeRemainLbl = new JLabel(MenuBundle.getValue("TIME_ESTIMATED"));
        itsRemainingTimeLabel = new JLabel();

        jPanel5.add(itsTimeRemainLbl);
        jPanel5.add(itsRemainingTimeLabel);
        
        //add all the panels to the main panel.
        jPanel.add(jPanel1);
        jPanel.add(jPanel2);
        jPanel.add(jPanel3);
        jPanel.add(jPanel4);
        jPanel.add(jPanel5);
        
        //Set the border of the panel as etched border
        jPanel.setBorder(BorderFactory.createEtchedBorder());

        //create button panel
        JPanel buttonPanel = new JPanel();
        itsCancelButton = new JButton(MenuBundle.getValue("DIALOG_BUTTON_CANCEL"));
        itsCancelButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    cancelSearchProgress();
                }
            });
        // The cancel option is turned off by disabling the button, which keeps its place in the
        // layout.
        if (!isCancleButtonToBeShow) {
            itsCancelButton.setEnabled(false);
        }
        buttonPanel.add(itsCancelButton);

        getContentPane().add(jPanel, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
    }

    public boolean isCanceled() {
        return itsCanceled;
    }
    
    /*
     * This method is used to update the various Progress status of 
     * the processes such as number of sequences processed and accession number
     *
     */
    protected void updateProgressStatus(int newValue, String timeMsg){
        // Only process types 0 and 1 change the display; any other type leaves every label as it
        // is.
        switch (itsSearchProgressModel.getProcessType()) {
            /*
             * This is used when a task has to be executed on 
             * single sequence.
             */
        case 0 :
            itsProgressBar.setValue(newValue);
            itsSeqNumLabel.setText(Integer.toString(
                                                    itsSearchProgressModel.getNumSeqsProcessed()));
            itsAccNoLabel.setText(itsSearchProgressModel.getAccession());
            itsRemainingTimeLabel.setText(timeMsg);
            // The results count is processed sequences minus error messages; for example, 10
            // processed with 3 errors shows 7.
            itsExceptionsLabel.setText(Integer.toString(
                                                        itsSearchProgressModel.getNumSeqsProcessed() - 
                                                        itsSearchProgressModel.getNumErrorMsgs()));
            repaint();
            break;
            /*
             * This is used when a process has to be executed on 
             * multiple sequence at a single time.
             */
        case 1 :
            // Multiplex mode blanks the count and accession values and puts the joined accession
            // list into the accession caption label instead.
            itsSeqNoTxtLabel.setText(MenuBundle.getValue("MULTIPLEX_ON_SEQS"));
            itsSeqNumLabel.setText("");
            itsAccNoLabel.setText("");

            // formateStr always returns at least one space, so the list is built only once, even
            // if the model's array later changes.
            if (itsAccNoStrArr.length() == 0) {
                itsAccNoStrArr = formateStr(itsSearchProgressModel.getAccNoArr());
            }
            itsAccessionTxtLbl.setText(itsAccNoStrArr);
            break;
        default :
            break;
        }
    }
    
    /**
     * Joins the non-null entries with ", " after a leading space, then cuts the text at its last
     * comma. For example, {"A", null, "B"} gives " A, B", while an empty array or one holding only
     * nulls gives " ".
     */
    protected String formateStr(String[] arr) {
        StringBuffer buf = new StringBuffer(" ");
        for (int i = 0; i < arr.length; i++) {
            if (arr[i] != null) {
                buf.append(arr[i]+", ");
            }
        }
        String str = buf.toString();
        int len = str.lastIndexOf(",");
        if (len != -1) {
            str = str.substring(0, len);
        }
        return str;
    }
    
    /*
     * This method is called when cancel button is pressed.
     * This method disposes the progress dialog box.
     * Cancel flag is set to true
     *
     */
    protected void cancelSearchProgress() {
        // Marks the model interrupted and sets the flag. The timer's next tick sees itsCanceled
        // and runs the end-of-search path, which includes the cancel summary.
        itsSearchProgressModel.setIntrupted();
        itsCanceled = true;
        close();
    }
    
    /*
     * Method closes the progress dialog box.
     */
    protected void close(){
        // Re-enables the parent frame, resets its status bar to the ready text and disposes this
        // dialog.
        itsParentFrame.setEnabled(true);
        itsParentFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
        dispose();
    }
    
    /**
     * Converts milliseconds to hh:mm:ss, with each part padded to two digits; negative input
     * returns "??:??:??". For example, 3725000 ms gives 1 hour, 2 minutes and 5 seconds, shown as
     * "01:02:05".
     */
    protected String formateTime(long timeMilisec) {
        DecimalFormat f = new DecimalFormat("##00;-##00");

        StringBuffer time = new StringBuffer("??:??:??");
        if (timeMilisec >= 0) {
            // convert miliseconds to hours, mins & seconds
            int hours = (int)timeMilisec / MS_PER_HR;
            int mins = (int)(timeMilisec - hours * MS_PER_HR) / MS_PER_MIN;
            int secs = (int)(timeMilisec - (hours * MS_PER_HR + mins * MS_PER_MIN))/ 1000;
            
            // The end index of 10 runs past the 8-character placeholder, so the whole placeholder
            // is replaced by the hours text.
            time.replace(0, 10, f.format(hours));
            time.append(":");
            time.append(f.format(mins));
            time.append(":");
            time.append(f.format(secs));
        }
        return time.toString();
    }

    /**
     * Builds the summary shown after the dialog closes. The title says cancelled or completed, and
     * the body lists lines for sequences processed, errors and elapsed time.
     */
    private void displayEndMessage(boolean wasCanceled) {
        String message = itsSearchCompTitle;
        
        StringBuffer exceptionMsg = new StringBuffer("");
        if (wasCanceled) {
            message = itsSearchCancelTitle;
        }
        
        String processedMessage = "";
        // The wording of the processed line follows the analysis type; any other type leaves the
        // line empty.
        if (itsAnalysisType == IAppParameters.DEFAULT_ANALYSIS) {
            processedMessage = new String((MenuBundle.getValue("SEQ_PROCESSED")) + (itsSearchProgressModel.getNumSeqsProcessed()));
        }    
        else if (itsAnalysisType == IAppParameters.GENOME_ANALYSIS) {

            processedMessage = new String((MenuBundle.getValue("GENOME_SEQ_PROCESSED")) + (itsSearchProgressModel.getNumSeqsProcessed()));
        }
        else if (itsAnalysisType == IAppParameters.TILING_ANALYSIS) {
            processedMessage = new String((MenuBundle.getValue("SUBSEQUENCE_SEQ_PROCESSED")) + (itsSearchProgressModel.getNumSeqsProcessed()));

        }
        // The error line appears only when the model has errors, and gives the count followed by
        // the model's message.
        if (itsSearchProgressModel.getNumErrorMsgs() > 0) {
             exceptionMsg.append(itsSearchProgressModel.getNumErrorMsgs() + " "
                                                                   + itsSearchProgressModel.getMessage());
        }
        Date endTime = new Date();
        // Elapsed time runs from construction to now and is formatted by formateTime.
        String estimatedTime = new String(MenuBundle.getValue("ESTIMATED TIME") +
                                          formateTime((endTime.getTime() - itsStartTime)));
        Object[] options = {"OK"};
        int result = -1;
        // showOptionDialog shows each string of the array as its own line, with a single OK
        // choice. The hint text is added as a fourth line only when the model asks for it.
        if (itsSearchProgressModel.isToShowHint()) {
            JOptionPane.showOptionDialog(itsParentFrame,
                                                new String [] { processedMessage,
                                                                exceptionMsg.toString(),
                                                                estimatedTime, MenuBundle.getValue("STATUS_HINT_HTML")},
                                                message,
                                                JOptionPane.YES_NO_OPTION,
                                                JOptionPane.INFORMATION_MESSAGE,
                                                null, options, options[0]);
        }
        else {
            JOptionPane.showOptionDialog(itsParentFrame,
                                                new String [] { processedMessage,
                                                                exceptionMsg.toString(),
                                                                estimatedTime},
                                                message,
                                                JOptionPane.YES_NO_OPTION,
                                                JOptionPane.INFORMATION_MESSAGE,
                                                null, options, options[0]);
        }
        
    }
   
    protected void closeDialog() {}
    
    protected Component getIntiatorComponent() {return null;}
    /**
     * Exposes the polling timer so callers can control it directly.
     */
    public Timer getTimer() {
        return itsTimer;
    }
    public void setInitialTimerDelay(int delay) {
        // Sets the wait before the first tick after start.
        itsTimer.setInitialDelay(delay);
    }
    public void setTimerDelay(int delay) {
        // Sets the gap between later ticks, replacing the 51 ms default.
        itsTimer.setDelay(delay);
    }
    public void setNoResultLblText(String newStr) {
        itsNoResultLbl.setText(newStr);
    }
    public void setSeqSearchedLbl(String newStr) {
        itsSeqNoTxtLabel.setText(newStr);
    }
    public void setSeqNoLbl(String newStr) {
        // Changes the accession caption label, not the sequence-count label.
        itsAccessionTxtLbl.setText(newStr);
    }
    public void setTimerRemainingLbl(String newStr) {
        itsTimeRemainLbl.setText(newStr);
    }
    public void setMultiplexingLbl(String newStr) {
        // Sets the same label as setSeqSearchedLbl.
        itsSeqNoTxtLabel.setText(newStr);
    }
    public void setSearchCompTitle(String newStr) {
        itsSearchCompTitle = newStr;
    }
    public void setSearchCancelTitle(String newStr) {
        itsSearchCancelTitle = newStr;
    }
    public void setDlgTitle(String newStr) {
        setTitle(newStr);
    }
    /**
     * Runs on the event dispatch thread at each Swing Timer tick and does all reading of the
     * model.
     */
    protected class TimerListener implements ActionListener {
        int itsNewPrgValue;
        /**
         * itsOldPrgValue starts at 0, so no estimate is made until the model reports a value other
         * than 0.
         */
        int itsOldPrgValue;
        boolean itsCancel;

        public void actionPerformed(ActionEvent e) {
            itsCancel = itsCanceled;

            // On cancel or completion, the dialog closes before any summary appears; the model is
            // then marked done and the timer is stopped.
            if (itsCancel || itsSearchProgressModel.isDone()) {
                close();

                // The summary is skipped when the model reports the connection off or has end
                // messages disabled.
                if (!itsSearchProgressModel.getConnOff() && 
                    itsSearchProgressModel.isShowEndMsg()) {
                    displayEndMessage(itsCancel);
                }    

                itsSearchProgressModel.setDone();
                itsTimer.stop();
            }
            else {
                itsNewPrgValue = itsSearchProgressModel.getCurrentValue();
                if (itsNewPrgValue != itsOldPrgValue) {
                    Date currentTime = new Date();
                    // The remaining time scales elapsed time by the work left over the work done.
                    // For example, 20000 ms elapsed at value 25 of 100 gives 20000 * 75 / 25 =
                    // 60000 ms, shown as "00:01:00". At a value of 0 no division takes place,
                    // leaving elapsed time multiplied by the maximum.
                    itsRemainingTime = currentTime.getTime() - itsStartTime;
                    itsRemainingTime *= (long)(itsSearchProgressModel.getMaxValue() - itsNewPrgValue);
                    if (itsNewPrgValue > 0) {
                        itsRemainingTime /= (long)itsNewPrgValue;
                    }
                }
                itsOldPrgValue = itsNewPrgValue;
                // The labels are refreshed on every tick, even when the value is unchanged, using
                // the last estimate.
                updateProgressStatus(itsNewPrgValue, formateTime(itsRemainingTime));
            }
        } 
    }//class TimerListener
}
