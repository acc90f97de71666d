/*
 * Asks for a replacement name when a sequence name is a duplicate, using one filtered text field
 * with OK and Cancel buttons. OK starts disabled and becomes enabled once an accepted key is
 * typed. The buttons record itsOption and itsSuccess before closing. Afterwards the caller reads
 * getSuccess and getNewAccNo.
 */
package com.braderen.oligoproject.general.gui;

import com.braderen.oligoproject.MenuBundle;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DuplicateSeqNameDlg extends PAbstractDlg
{    
    private JTextField itsDuplicateAccNo;    
    /**
     * Stays false unless OK is pressed, so closing the window through DISPOSE_ON_CLOSE reads as a
     * cancel.
     */
    private boolean itsSuccess = false;    

   /** Creates a new instance of DuplicateSeqNameDlg */
    public DuplicateSeqNameDlg(TopFrame parent) 
    {        
        super(parent);
        initComponents();
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        pack();        
    }        
    
    private void initComponents()
    { 
        super.initializeComponents();
         GridBagLayout gbag = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(10, 10, 10, 10);
        getContentPane().setLayout(gbag);
        setTitle(MenuBundle.getValue("DUPLICATE_DLG_TITLE"));
        itsDuplicateAccNo = new JTextField();
        JLabel jLabel1 = new JLabel(MenuBundle.getValue("DUPLICATE_SEQ_LBL"), JLabel.CENTER);
        JPanel jPanel3 = new JPanel(new GridLayout(1, 2));
        jPanel3.add(jLabel1);
        jPanel3.add(itsDuplicateAccNo);
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weighty = 2.0;
        gbag.setConstraints(jPanel3, gbc);
        getContentPane().add(jPanel3);

        itsOkBtn.setText(MenuBundle.getValue("DIALOG_BUTTON_OK"));        
        itsOkBtn.setEnabled(false);
        
        // A new Cancel button is created here and replaces whatever itsCancelBtn held before.
        itsCancelBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_CANCEL"));        
         itsCancelBtn.setDefaultCapable(true);
                
        JPanel btnPnl = new JPanel(new GridLayout(1, 2, 10, 10));
        btnPnl.add(itsOkBtn);
        btnPnl.add(itsCancelBtn);                
        
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        gbag.setConstraints(btnPnl, gbc);
        getContentPane().add(btnPnl);
        
       
        
        // OK sets option 0 and success; Cancel below sets option 1 and clears success.
        itsOkBtn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                itsOption = 0;                
                itsSuccess = true;
                closeDialog();
            }
        });
        
        itsCancelBtn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                itsOption = 1;                
                itsSuccess = false;
                closeDialog();
            }
        });         
        
        // Only letters, digits, underscore and backspace are accepted
        itsDuplicateAccNo.addKeyListener(new KeyListener()
        {
             public void keyPressed(KeyEvent e)
             {}
             public void keyReleased(KeyEvent e)
             {}
             public void keyTyped(KeyEvent e)
             {
                // The length check runs before the typed key is inserted, so typing stops at 25
                // characters: with 24 present, 'a' is accepted, and with 25 it is consumed.
                // Backspace always passes, and any accepted key, backspace included, enables OK.
                if ( ((e.getKeyChar() >= '0' && e.getKeyChar() <= '9')
                    ||(e.getKeyChar() == KeyEvent.VK_BACK_SPACE)
                    ||(e.getKeyChar() >= 'A' && e.getKeyChar() <= 'Z')
                    ||(e.getKeyChar() >= 'a' && e.getKeyChar() <= 'z')
                    ||(e.getKeyChar() == '_'))
                    && 
                    (itsDuplicateAccNo.getText().length() <= 24
                     || e.getKeyChar() == KeyEvent.VK_BACK_SPACE)
                   )   
                {
                    itsOkBtn.setEnabled(true);
                }                                       
                else
                {                
                    // Consuming the event stops the character from reaching the field.
                    e.consume();
                }    
             }
        });
    }
    
    public boolean getSuccess()
    {
        return itsSuccess;
    }
    
    /**
     * Returns the field's text as it stands, whether or not OK was pressed.
     */
    public String getNewAccNo()
    {
        return itsDuplicateAccNo.getText();
    }

    
    public void setLayout(){}
    public void actions(ActionEvent event){}
}
