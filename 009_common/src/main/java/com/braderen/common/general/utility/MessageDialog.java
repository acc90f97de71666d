/*
 * Shows one shared modal message box. create builds the single instance for a parent frame and
 * title, and showMessage reuses it for every message, so create must run first or msgDlg is still
 * null. Each message rebuilds the layout, resizes the box to fit and centers it, then blocks in
 * setVisible until the OK button hides it.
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

public class MessageDialog extends AbstractDlg {

	private static MessageDialog  msgDlg;

	private JPanel  labelPanel,
			buttonPanel;
	private JLabel  messageLabel;

	private MessageDialog(JFrame parent, String title) {
		super(parent);
    
		initializeComponents();
    
		setLayout();
		setModal(true);
		setTitle(title);
		setResizable(true);
		pack();
	}

	public static void create(JFrame parent, String title) {
		msgDlg = new MessageDialog(parent,title);
	}
    
	/**
	 * Because the dialog is modal, updateMessage returns only after the box is dismissed. The pack
	 * and setResizable(false) that follow apply to the hidden dialog, ready for the next call.
	 */
	public static void showMessage(String msg) {
		msgDlg.setResizable(true);
		msgDlg.updateMessage(msg);
		msgDlg.pack();
		msgDlg.setResizable(false);
	}

	public void initializeComponents() {
		super.initializeComponents();
    
		labelPanel = new JPanel();
		buttonPanel = new JPanel();
		messageLabel = new JLabel(" ");
	}
 
	private void updateMessage(String msg) {
		messageLabel.setText(msg);
    
		setLayout();
		pack();
		// Centering uses half sizes: an 800x600 parent and a 200x100 box give a location of (300,
		// 250).
		Dimension parentSize = this.getParent().getSize();
		Dimension size = this.getSize();
		this.setLocation(parentSize.width/2 - size.width/2,
			parentSize.height/2 - size.height/2);
		itsOkBtn.grabFocus();
		setVisible(true);
	}

	protected void actions(ActionEvent evt) {
        dispose();
    }
  
	protected void setLayout() {
		labelPanel.setLayout(new BoxLayout(labelPanel, BoxLayout.X_AXIS));
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
		
		// Clearing the label panel and the content pane first keeps repeated calls from stacking
		// copies of the struts and the label.
		labelPanel.removeAll();
		labelPanel.add(Box.createHorizontalStrut(30));
		labelPanel.add(messageLabel);
		labelPanel.add(Box.createHorizontalStrut(30));

		buttonPanel.add(itsOkBtn);
		itsOkBtn.addActionListener(new OkListener());

		Container cp  = this.getContentPane(); 
		cp.removeAll();
		cp.setLayout(new BoxLayout(cp, BoxLayout.Y_AXIS));
		cp.add(Box.createVerticalStrut(20)); 
		cp.add(labelPanel); 
		cp.add(Box.createVerticalStrut(20)); 
		cp.add(buttonPanel); 
		cp.add(Box.createVerticalStrut(20)); 
	}


	private class OkListener implements ActionListener {
		public void actionPerformed(ActionEvent evt) {
			MessageDialog.this.setVisible(false);
		}
	}





};
