/*
 * Shows a modal progress dialog while either a LoadManager or a ProjectBlastSearchJobHandler
 * works; each constructor sets exactly one of them. A Swing timer ticks every 500 ms, polls the
 * active source, advances the bar and rewrites the message. When the source reports it is
 * finished, the timer stops and the bar is filled. The dialog then either closes itself or
 * relabels its button to Close, depending on the checkbox. showDownLoadPrgDlg blocks until the
 * dialog is disposed and returns CLOSE_OPTION, or STOP_OPTION if the user pressed Stop.
 */
package com.braderen.oligoproject.general.gui;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.blast.manager.ProjectBlastSearchJobHandler;
import com.braderen.oligoproject.general.control.LoadManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.Timer;

/**
* 
 * Implement a Progress Bar to tell the 
 * user what the program is doing while 
 * loading the query.
 *
 */
public class DownLoadPrgDlg extends PAbstractDlg
{
	/**
	 * Option when selected the dialog gets closed.
	 */
 	public static final int CLOSE_OPTION=1;
	/**
	 * Option returned when the loading is stopped by the user.
	 */
 	public static final int STOP_OPTION=2;
 
 /**
   * ProgressBar max value.
   */
  private final int MAX_VALUE = 9;
  /**
   * ProgressBar min value.
   */
  private final int MIN_VALUE = 0;
  /**
   * To close or not on the completion.
   */
  private JCheckBox isCloseOnEnd;
  /**
   *  Progress bar to tell the user what the program is upto.
   */
  private JProgressBar itsProgressBar = new JProgressBar();
  /**
   *  Button to stop the loading process and close the dialog.
   */
  private JButton itsStopOrCloseButton;
  /**
   * To return on the basis of what option is selected.
   */
  private int itsOption = CLOSE_OPTION;
  /**
   * The sequence load manager of the loading query.
   */
  private LoadManager itsSeqLoadManager = null;
  /** 
   * Blast search job hanler  
   */
  private ProjectBlastSearchJobHandler itsJobHandler = null;
  /**
   * variable to assist the progressbar.
   */
  private int itsCounts = 0;
  /**
   * Timer class to invoke the progress bar.
   */
  private Timer  itsTimer = new Timer(500, new TimerListener());
  /**
   * Notifies what state the process is currently at.
  */
  private JLabel itsMessageLabel;

  /**
   * Exposes the polling timer, which starts in the constructor, so callers can stop or inspect it.
   */
  public Timer getTimer()
  {
    return itsTimer;
  }

  public DownLoadPrgDlg(TopFrame parent, LoadManager breMgr, String title)
  {
      super(parent, title);
      itsParentFrame=parent;
      itsSeqLoadManager = breMgr;
      // init must run before setLayout, which adds the components init creates; the timer starts
      // before the dialog is shown, and its ticks keep running while the modal dialog blocks.
      init();
      itsTimer.start();
      setLayout();
      this.setRootPaneCheckingEnabled(false);
      itsStopOrCloseButton.grabFocus();
      this.getRootPane().setDefaultButton(itsStopOrCloseButton);
      // The window's close box does nothing, so the dialog only goes away through its button or
      // through the timer disposing it.
      this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
  }  
  /**
   * Constructor
   * @param parent TopFrame
   * @param jobHandler ProjectBlastSearchJobHandler
   * @param title String
   */
  public DownLoadPrgDlg(TopFrame parent,
                        ProjectBlastSearchJobHandler jobHandler,
                        String title)
  {
      super(parent, title);
      itsParentFrame=parent;
      itsJobHandler = jobHandler;
      // Same setup order as the LoadManager constructor; here itsSeqLoadManager stays null, which
      // sends the timer and Stop to the job handler branches.
      init();
      itsTimer.start();
      setLayout();
      this.setRootPaneCheckingEnabled(false);
      itsStopOrCloseButton.grabFocus();
      this.getRootPane().setDefaultButton(itsStopOrCloseButton);
      this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
}
  
  private void init()
  {
    super.initializeComponents();
    isCloseOnEnd = new JCheckBox(MenuBundle.getValue("CLOSE_CONFIRM_ONCOMPLETION"),true);
    // The C mnemonic is not set when itsOS is MAC_OS.
    if (PApplication.itsOS!=IAppParameters.MAC_OS)
        isCloseOnEnd.setMnemonic(KeyEvent.VK_C); 
    itsStopOrCloseButton = new JButton("Stop");    
    itsMessageLabel = new JLabel (MenuBundle.getValue("MESSAGE_LBL"));
    // Range 0 to 9; later calls set 10 or more, which the bar's model clamps to the maximum so
    // that a full bar is shown.
    itsProgressBar.setMaximum(MAX_VALUE);
    itsProgressBar.setMinimum(MIN_VALUE);

  }
 
  /**
  * To show the Progress bar with Downloading text,Message,
  * Close button,stop Button.
  * 
  * @return the option chosen when the dialog was dismissed.
  */  
  
  public int showDownLoadPrgDlg()
  {
	  // When itsOS is MAC_OS, parent actions are switched off while the modal dialog blocks and
	  // switched back on afterwards.
	  if (PApplication.itsOS==IAppParameters.MAC_OS)
	  {
	      itsParentFrame.setActionStatus(false);
	      setVisible(true);
	      itsParentFrame.setActionStatus(true);
	      itsParentFrame.setAction();
	  }
	  else
	  {
          setVisible(true);
      }
	  // Stays CLOSE_OPTION unless Stop was pressed, including when the dialog closed itself on
	  // completion.
	  return itsOption;
  }
    /**
     * Stacks three rows vertically: the progress bar, the message label, and the checkbox with the
     * button pushed right by glue.
     */
    public void setLayout()
    {
        Container con = getContentPane();
/***********************TOP  PANEL ************************************/
/**********************************************************************/
        JPanel topPanel = new JPanel();
        topPanel.add(itsMessageLabel);
        BoxLayout topBL = new BoxLayout(topPanel,BoxLayout.X_AXIS);
        topPanel.setLayout(topBL);
/***********************BOTTOM PANEL ***********************************/
/**********************************************************************/
        JPanel bottomPanel = new JPanel();
        BoxLayout bottomBL = new BoxLayout(bottomPanel,BoxLayout.X_AXIS);
        bottomPanel.setLayout(bottomBL);
	bottomPanel.add(Box.createHorizontalStrut(10));
        bottomPanel.add(isCloseOnEnd);
        bottomPanel.add(Box.createHorizontalGlue());
	bottomPanel.add(itsStopOrCloseButton);
	bottomPanel.add(Box.createHorizontalStrut(10));
        itsStopOrCloseButton.addActionListener(itsBtnListener);
/***********************  MIDDLE PANEL *******************************/

/**********************************************************************/
        JPanel middlePanel = new JPanel();
        BoxLayout middleBL = new BoxLayout(middlePanel,BoxLayout.X_AXIS);
        middlePanel.setLayout(middleBL);
        middlePanel.add(Box.createHorizontalStrut(10));
        middlePanel.add(itsProgressBar);
        middlePanel.add(Box.createHorizontalStrut(10));
/**********************************************************************/
/**********************************************************************/
        con.setLayout(new BoxLayout(con,BoxLayout.Y_AXIS));
        con.add(Box.createVerticalStrut(10));
        con.add(middlePanel);
        con.add(Box.createVerticalStrut(20));
        con.add(topPanel);
        con.add(Box.createVerticalStrut(20));
	con.add(bottomPanel);
        con.add(Box.createVerticalStrut(10));
        pack();
        setResizable(false);
        // Widens the packed size by 50 pixels, then centres the dialog using the parent's size.
        setSize(getPreferredSize().width+50,getPreferredSize().height);
        Dimension papaSize = getParent().getSize();
        Dimension mySize = getSize();
        this.setLocation(papaSize.width / 2 - mySize.width / 2, papaSize.height / 2 - mySize.height / 2);
        // Made modal last, so setVisible in showDownLoadPrgDlg blocks until dispose.
        setModal(true);
    }   
  

    
    /**
     * Matches on the button's text, which is also its default action command, so after the timer
     * relabels the button "Close" a press takes the second branch.
     */
    public void actions(ActionEvent x)
    {
            if (x.getActionCommand()=="Stop")
            {
    		// Stops whichever source this dialog was built with; the job handler is used whenever
    		// no LoadManager was given.
    		if (itsSeqLoadManager != null)
                    itsSeqLoadManager.stopNSeqLoading();
                else
                    itsJobHandler.stopJobHandler();
                     
                itsTimer.stop();
                itsProgressBar.setValue(MAX_VALUE+1);
                itsOption=STOP_OPTION;
                    // Disposing ends the blocking setVisible, so showDownLoadPrgDlg then returns
                    // STOP_OPTION.
                    dispose();
           }
            if (x.getActionCommand()=="Close")
           {
                        dispose();
                    itsOption=CLOSE_OPTION;
           }

    }
    
    protected void closeDialog()
    {
    }
    
    private class TimerListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            
            // LoadManager branch: the bar cycles 0 to 9 through counts modulo 10. Example: counts
            // 9 shows 9 and then becomes 10, so the next tick shows 0. A stop request from the
            // manager jumps counts to 9.
            if (itsSeqLoadManager != null)
            {
                if (itsSeqLoadManager.getStopTimer())
                    itsCounts = MAX_VALUE;
                    
                itsProgressBar.setValue((itsCounts++) % 10);
                
                // LOCAL_SEQ_LOAD always shows "Loading..." whatever the query size.
                if (itsSeqLoadManager.getManagerFor() == LoadManager.LOCAL_SEQ_LOAD)
                {
                    itsMessageLabel.setText("Loading...");
                }
                else if (itsSeqLoadManager.getQuerySize() < 1)                     
                {
                    itsMessageLabel.setText(" Loaded ");
                }
                else
                {
                    // For blast, template and sequence or SNP loads, a single query gets a fixed
                    // message and larger ones get a count such as "3 out of 7 loaded".
                    if (itsSeqLoadManager.getManagerFor() == LoadManager.BLAST_SEARCH)
                    {
                        if (itsSeqLoadManager.getQuerySize() == 1)
                           itsMessageLabel.setText(MenuBundle.getValue("BLAST_RESULT"));
                        else
                           itsMessageLabel.setText(itsSeqLoadManager.getLoadedCount() + " out of " + itsSeqLoadManager.getQuerySize() + " loaded");
                    }
                    if (itsSeqLoadManager.getManagerFor() == LoadManager.TEMP_STRUCT_SEARCH)
                    {
                        if (itsSeqLoadManager.getQuerySize() == 1)
                           itsMessageLabel.setText(MenuBundle.getValue("LOADING_TEMPLATE_RESULT"));
                        else
                           itsMessageLabel.setText(itsSeqLoadManager.getLoadedCount() + " out of " + itsSeqLoadManager.getQuerySize() + " loaded");
                    }
                    if (itsSeqLoadManager.getManagerFor() == LoadManager.SEQ_LOAD ||
                        itsSeqLoadManager.getManagerFor() == LoadManager.SNP_LOAD)
                    {
                        if (itsSeqLoadManager.getQuerySize() == 1)
                            itsMessageLabel.setText("Loading...");
                        else
                            itsMessageLabel.setText(itsSeqLoadManager.getLoadedCount() + " out of " + itsSeqLoadManager.getQuerySize() + " loaded");
                    }
                }
                // Completion is decided by getContinueQry, separately from the stop-timer flag
                // checked above.
                if (itsSeqLoadManager.getContinueQry() == false)
                {
                    if (itsTimer.isRunning())
                        itsTimer.stop();
                    
                    itsProgressBar.setValue(MAX_VALUE + 1);
                    
                    if (!isCloseOnEnd.isSelected())
                        itsStopOrCloseButton.setText("Close");
                        
                        if (isCloseOnEnd.isSelected())
                            dispose();
                    }
                    
            }
            else
            {
                // Job handler branch: counts steps by 2 and wraps at 9 or more to -2, so the next
                // tick shows 0. Example: 0, 2, 4, 6, 8, 10 (shown as full, then reset to -2), 0.
                // When scheduling ends, counts jumps to 9, so 11 is shown as a full bar.
                if (itsJobHandler.isToContinueScheduling() == false)
                    itsCounts = MAX_VALUE;
                
                itsProgressBar.setValue(itsCounts = itsCounts + 2);
                
                if (itsCounts >= MAX_VALUE)
                    itsCounts = -2;
                
                if (itsJobHandler.getQuerySize() == 1)
                   itsMessageLabel.setText(MenuBundle.getValue("BLAST_RESULT"));
                else
                   itsMessageLabel.setText(itsJobHandler.getLoadedCount() + " out of " + itsJobHandler.getQuerySize() + " loaded");
                
                // Finishes the same way as the LoadManager branch: stop the timer, fill the bar,
                // then close or relabel the button depending on the checkbox.
                if (itsJobHandler.isToContinueScheduling() == false)
                {
                    if (itsTimer.isRunning())
                        itsTimer.stop();
                    
                    itsProgressBar.setValue(MAX_VALUE + 1);
                    
                    if (!isCloseOnEnd.isSelected())
                        itsStopOrCloseButton.setText("Close");
                        
                    if (isCloseOnEnd.isSelected())
                        dispose();
                    }
            }
        }    
    }
    protected Component getIntiatorComponent() 
    {
        return null;
    }         
}








/*  end  of DownLoadPrgDlg.java*/
