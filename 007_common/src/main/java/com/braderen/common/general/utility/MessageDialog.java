/*
 * Shows a modal message dialog with a label and an OK button, kept in one static instance.
 * showDialog builds the dialog for a parent frame, and display then fills the label, rebuilds the
 * layout, centres the dialog and shows it. The OK button hides rather than disposes, so the same
 * dialog can be shown again.
 */
package com.braderen.common.general.utility;

import com.braderen.toolkit300.utility.AbstractDlg;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class MessageDialog extends AbstractDlg
{
   //**********************************************************************
   //                          Member variables
	//**********************************************************************
   private static MessageDialog instance;
   private JPanel               labelPanel;
   private JPanel               buttonPanel;
   private JLabel               messageLabel;


   //**********************************************************************
   //                           Constructor
   //**********************************************************************
   private MessageDialog(JFrame        inParent, String message)
   {
      super(inParent);

      // setLayout adds the panels and label, so they must exist before it runs.
      initializeComponents();
      setLayout();

      setModal(true);
      // The constructor's message becomes the window title, while display puts its message in the
      // label.
      setTitle(message);
      setResizable(true);
      pack();
   }


   /**
    * Sets the instance that display uses without a null check, so this must run first.
    */
   public static void showDialog(JFrame frame,String message)
   {
       instance=new MessageDialog(frame,message);
   }


   /**
    * Resizing is enabled while the new text is packed. Because the dialog is modal, showMessage
    * blocks until it is hidden, so the final pack and the switch back to fixed size run after the
    * user closes it.
    */
   public static void display(String message)
   {
      instance.setResizable(true);
      instance.showMessage(message);
      instance.pack();
      instance.setResizable(false);
   }




   //**********************************************************************
   //                       MessageDialog.initializeComponents()
   //**********************************************************************
   public void initializeComponents()
   {
      super.initializeComponents();

      labelPanel  = new JPanel();
      buttonPanel = new JPanel();
      messageLabel = new JLabel(" ");
        }



   private void showMessage(String message)
   {
      messageLabel.setText(message);
      setLayout();
      pack();

      //--- Set the dialog location.
      Dimension p = getParent().getSize();
      Dimension s = getSize();
      // Centres using sizes only, so an 800 by 600 parent and a 200 by 100 dialog give (300, 250).
      setLocation(p.width/2 - s.width/2, p.height/2 - s.height/2);
      itsOkBtn.grabFocus();
      setVisible(true);
    }

    //**********************************************************************
    //                           MessageDialog.actions()
    //**********************************************************************
    protected void actions(ActionEvent ev)
    {
       dispose();
     }


   //**********************************************************************
   //                            MessageDialog.setLayout()
   //**********************************************************************
   protected void setLayout()
   {
      // Runs at construction and again for each message, so the label panel and content pane are
      // emptied before refilling; otherwise every call would stack another copy.
      Container contentPane = getContentPane();

      //=== The main panels
      labelPanel.setLayout(new BoxLayout(labelPanel, BoxLayout.X_AXIS));
      buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));

      //=== The labelPanel
      labelPanel.removeAll();
      labelPanel.add(Box.createHorizontalStrut(30));
      labelPanel.add(messageLabel);
      labelPanel.add(Box.createHorizontalStrut(30));

      //=== The buttonPanel
      buttonPanel.add(itsOkBtn);
      itsOkBtn.addActionListener(new CloseListener());

      //=== The main dialog
      contentPane.removeAll();
      contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
      contentPane.add(Box.createVerticalStrut(20));
      contentPane.add(labelPanel);
      contentPane.add(Box.createVerticalStrut(20));
      contentPane.add(buttonPanel);
      contentPane.add(Box.createVerticalStrut(20));
    }




    //**********************************************************************
    //                      CloseListener listener
    //**********************************************************************
	private class CloseListener implements ActionListener
	{
	    public void actionPerformed(ActionEvent e)
	    {
	    	// Hiding keeps the shared instance reusable and ends the modal wait in showMessage.
	    	MessageDialog.this.setVisible(false);
	    }
	}
}
