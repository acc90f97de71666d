/*
 * Shows modal one-message dialogs through a single static instance. createMsgDlg builds that
 * instance and must be called before showDlg, which uses it. Each showDlg call rebuilds the layout
 * around the new text, centres the dialog, and blocks until it is closed.
 */
package com.braderen.common.general.utility;

import com.braderen.toolkit300.utility.AbstractDlg;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 *
 * <code>MessageDialog</code> class displays customized
 * messages to the user.
 *
 */
public class MessageDialog extends AbstractDlg
{

  private static MessageDialog itsMessageDialog;
  private JPanel itsMessagePanel;
  private JPanel itsButtonPanel;
  private JLabel itsLabel;

  private MessageDialog(JFrame aFrame, String aTitle)
  {
   super(aFrame);
   initializeComponents();
   setLayout();
   setModal(true);
   setTitle(aTitle);
   setResizable(true);
   pack();
  }

  public static void createMsgDlg(JFrame aParentFrame, String aTitle)
  {
   itsMessageDialog = new MessageDialog(aParentFrame, aTitle);
  }

  public static void showDlg(String message)
  {
     // The dialog is modal, so showMessageDialog blocks at setVisible(true) until the Ok button
     // hides it. The repack and the resizable switch below run only after that.
     itsMessageDialog.setResizable(true);
     itsMessageDialog.showMessageDialog(message);
     itsMessageDialog.pack();
     itsMessageDialog.setResizable(false);
  }

  /**
   * Creates the panels and the message label.
   * Called once by the constructor
   */
  @Override
  public void initializeComponents()
  {
    super.initializeComponents();
    itsMessagePanel = new JPanel();
    itsButtonPanel = new JPanel();
    itsLabel = new JLabel(" ");
  }

  /**
   * Shows the message centered over the parent
   */
  private void showMessageDialog(String aMessageText)
  {
    itsLabel.setText(aMessageText);
    setLayout();
    pack();
    // The offset is half the size difference. For example, an 800x600 parent and a 200x100 dialog
    // give a location of (300, 250).
    Dimension parentSize = this.getParent().getSize();
    Dimension dlgSize = this.getSize();
    this.setLocation((parentSize.width/2) - (dlgSize.width/2), (parentSize.height/2) - (dlgSize.height/2));
    itsOkBtn.grabFocus();
    setVisible(true);
   }


  protected void actions(ActionEvent aEvt)
  {
    // Any action routed here disposes the dialog's window resources instead of only hiding it.
    dispose();
  }


  protected void setLayout()
  {
   itsMessagePanel.setLayout(new BoxLayout(itsMessagePanel, BoxLayout.X_AXIS));
   itsButtonPanel.setLayout(new BoxLayout(itsButtonPanel, BoxLayout.X_AXIS));
   // The message panel and the content pane are emptied first so that rebuilding for each new
   // message does not stack old components.
   itsMessagePanel.removeAll();
   itsMessagePanel.add(Box.createHorizontalStrut(30));
   itsMessagePanel.add(itsLabel);
   itsMessagePanel.add(Box.createHorizontalStrut(30));
   itsButtonPanel.add(itsOkBtn);
   // The Ok button hides the dialog through DialogCloseListener, which ends the modal wait in
   // showDlg.
   itsOkBtn.addActionListener(new DialogCloseListener(this));
   Container contentPane = this.getContentPane();
   contentPane.removeAll();
   contentPane.setLayout(new BoxLayout(contentPane,BoxLayout.Y_AXIS));
   contentPane.add(Box.createVerticalStrut(20));
   contentPane.add(itsMessagePanel);
   contentPane.add(Box.createVerticalStrut(20));
   contentPane.add(itsButtonPanel);
   contentPane.add(Box.createVerticalStrut(20));
  }
}
