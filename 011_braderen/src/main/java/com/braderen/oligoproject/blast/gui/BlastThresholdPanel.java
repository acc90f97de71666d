/*
 * Builds a Swing panel for editing BLAST hit thresholds: an e-value limit, a percent-identity
 * limit and an AND/OR joining choice, or, in other modes, a single e-value limit. The integer mode
 * decides which components initializeComponents creates and which layout setLayout() builds, so
 * both must run in that order before any accessor is used. Constructors that get a sequence number
 * then load stored values from the blast parameter module into the components. Pressing an update
 * button validates the typed e-value, copies the component state into a shared
 * BlastThresholdFilterParam and saves it through the same module.
 */
package com.braderen.oligoproject.blast.gui;

import com.braderen.common.blast.data.BlastThresholdFilterParam;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Modes 0, 1 and 3 give the checkbox layout (mode 0 without an update button); every other mode
 * gives the single-field layout with its own update button and save call.
 */
public class BlastThresholdPanel extends JPanel 
{
	private JButton			itsUpdateBtn;
	/**
	 * The e-value field for modes 0, 1 and 3; it is only created in those modes.
	 */
	public  JTextField			itsEValThrsTxtFld;
    public  FloatField			itsIdentityValTxtFld;
	public  JComboBox			itsThrsCondCmbBox;	
	
	
	/**
	 * The single e-value field, created only in modes other than 0, 1 and 3.
	 */
	public JTextField itsDescEValThrsTxtFld;
	private JButton			itsDescUpdateBtn;
	
	
	JCheckBox				itsEValChkBx;
	JCheckBox				itsIValChkBx;

	
	/**
	 * These two values equal the modes 0 and 1 used elsewhere; they are instance fields, so each
	 * panel holds its own copy.
	 */
	public final int THRSHLD_AND   = 0;
	public final int THRSHLD_OR    = 1;
	
	/**
	 * Read in every branch that builds, lays out or enables components; the choice of components
	 * is made once, during construction.
	 */
	private int 			 itsMode = THRSHLD_AND;

	/**
	 * Key for reading and saving this panel's stored parameters.
	 */
	private int 			 itsSeqNo;
	
	/**
	 * Text written back into the field when checkEValue rejects the input; no shown code assigns
	 * it, so it stays 0.0.
	 */
	double itsThresholdValue = 0.0;
	
	double itsDescThresholdValue = 0.0;
	
	/**
	 * Created in initializeComponents and filled by the populate methods; the save methods pass
	 * this same object to the database module.
	 */
	BlastThresholdFilterParam itsBlastThresholdFilterParam;
	
	/**
	 * Only one of the three dialog references is set, depending on the constructor; the update
	 * handlers call the dialog that matches the mode.
	 */
	private CrossHomologyDlg 		itsCrossHomologyDlg;
	private MicrobCHomologyDlg 		itsMicrobCHomologyDlg;
	private AdvanceDlg				itsAdvanceDlg;
	/**
	 * Selects which query getBlastParameters runs; constructors that take no strand type leave it
	 * at 0.
	 */
	private int						itsStrandType;
	
	
	/**
	 * Cross-homology panels always use mode 1, giving the checkbox layout with an update button
	 * that notifies itsCrossHomologyDlg.
	 */
	public BlastThresholdPanel(CrossHomologyDlg p_crossHomologyDlg, int p_seqNo)
	{
		itsCrossHomologyDlg = p_crossHomologyDlg;
		itsSeqNo = p_seqNo;
		
		itsMode = THRSHLD_OR;
		
		// Components must exist before setLayout() adds them, and setSearchParamValues writes into
		// them, so this order is required.
		initializeComponents();
		setLayout();
		
		setSearchParamValues();
	}
	
	public BlastThresholdPanel(CrossHomologyDlg p_crossHomologyDlg, int p_seqNo,int p_strandType)
	{
		itsCrossHomologyDlg = p_crossHomologyDlg;
		itsSeqNo = p_seqNo;
		itsStrandType = p_strandType;
		
		itsMode = THRSHLD_OR;
		
		initializeComponents();
		setLayout();
		
		setSearchParamValues();
	}

	/**
	 * The caller's mode decides the layout; mode 3 gives the checkbox layout, other modes outside
	 * 0 and 1 give the single-field layout.
	 */
	public BlastThresholdPanel(MicrobCHomologyDlg p_microbCHomologyDlg,int p_mode, int p_seqNo)
	{
		itsMode = p_mode;
		itsMicrobCHomologyDlg = p_microbCHomologyDlg;
		itsSeqNo = p_seqNo;
		
		initializeComponents();
		setLayout();
		
		setSearchParamValues();
	}
	
	
	public BlastThresholdPanel(MicrobCHomologyDlg p_microbCHomologyDlg, int p_mode, int p_seqNo, int p_straindType)
	{
		itsMode = p_mode;
		itsMicrobCHomologyDlg = p_microbCHomologyDlg;
		itsSeqNo = p_seqNo;
		itsStrandType = p_straindType;
		
		initializeComponents();
		setLayout();
		
		setSearchParamValues();
	}
	
	
	/**
	 * Mode 0 panels get no update button and load nothing from the database; the owning dialog
	 * reads and writes values through the accessors.
	 */
	public BlastThresholdPanel(AdvanceDlg p_advanceDlg)
	{
		
		itsMode = THRSHLD_AND;
		itsAdvanceDlg = p_advanceDlg;
		
		initializeComponents();
		setLayout();
	}
	
	public BlastThresholdPanel(AdvanceDlg p_advanceDlg, int p_strandType)
	{
		
		itsMode = THRSHLD_AND;
		itsAdvanceDlg = p_advanceDlg;
		itsStrandType = p_strandType;
		initializeComponents();
		setLayout();
	}
	
	
	/**
	 * Component creation branches on the mode in the same way as setLayout() and
	 * setSearchParamValues, so a new mode must be handled in all three.
	 */
	protected void initializeComponents()
    {
          
        itsBlastThresholdFilterParam = new BlastThresholdFilterParam();
        // modes other than 0, 1 and 3 only show the single e-value field
        if(itsMode != 1 && itsMode != 3 && itsMode != 0)
        {
			// The update action checks the field in mode 2, copies it into the filter param, lets
			// the dialog refresh its state, and saves only after the check succeeds.
			itsDescUpdateBtn = new JButton(MenuBundle.getValue("THRS_UPDATE_BTN"));
			itsDescUpdateBtn.setMnemonic(KeyEvent.VK_T);
			itsDescUpdateBtn.addActionListener
						(
							new ActionListener()
							{
								public void actionPerformed(ActionEvent evt )
								{
								    if(checkEValue(2))
								    {
								    	populateMicrbBlastThresholdFilterParam();	
								    	itsMicrobCHomologyDlg.updateDescCheckStatus();
								    	
								    	saveCrHmThrsBlastParameters();
								    }
									
								}
							}
						);
			try 
	        {
	        	// The key filter lets digits, signs, e/E, '.', ',' and backspace through; any
	        	// other typed key is consumed, so it never reaches the field.
	        	String validChars = "0123456789+-e.E,"; 
				itsDescEValThrsTxtFld = new JTextField("0.0");
				itsDescEValThrsTxtFld.addKeyListener 
	            (
	                new KeyAdapter() 
	                {
	                    public void keyTyped(KeyEvent keyevent)
	                    {
	                        char c = keyevent.getKeyChar();
	                        // Example: with the text "-1", typing '-' is consumed but '+' is
	                        // accepted, because each sign is checked for separately.
	                        if(validChars.indexOf(keyevent.getKeyChar()) == -1 && c != '\b')
	                            keyevent.consume();
	                        else
	                        {
	                             // check for duplicate + or - sign	
	                            if((keyevent.getKeyChar() == '-' || keyevent.getKeyChar() == '+') && itsDescEValThrsTxtFld.getText().indexOf(keyevent.getKeyChar()) != -1)
	                                keyevent.consume();
                              
	                            // check for duplicate exponent sign
	                            if( keyevent.getKeyChar() == 'e' || keyevent.getKeyChar() == 'E')
	                            {
	                                // Only one exponent letter is allowed; a second e or E of
	                                // either case is consumed.
	                                String temp = itsDescEValThrsTxtFld.getText();
	                                if(temp.indexOf('e') != -1 || temp.indexOf('E') != -1)
	                                    keyevent.consume();
	                            }
	                             // check for duplicate decimal sign
	                            if(keyevent.getKeyChar() == '.')
	                            {
	                                    
	                                // When no lowercase 'e' is present, a second '.' is rejected,
	                                // e.g. typing '.' into "1.5".
	                                if(itsDescEValThrsTxtFld.getText().indexOf('e') == -1)
	                                {
	                                    if(itsDescEValThrsTxtFld.getText().indexOf(keyevent.getKeyChar()) != -1)
	                                        keyevent.consume(); 
	                                }
	                                else
	                                {
	                                    // With an 'e' present, the text is split at its first
	                                    // lowercase 'e' and each part is checked for a '.'.
	                                    String temp = itsDescEValThrsTxtFld.getText();
	                                    int index = temp.indexOf('e');
	                                    String firstPart = "";
	                                    String lastPart = "";
	                                    if(temp.length() > 0)
	                                    {
	                                        firstPart = temp.substring(0,index);
	                                        lastPart = temp.substring(index + 1);
	                                    }
	                                    if(firstPart.indexOf(keyevent.getKeyChar()) != -1 && firstPart.indexOf(keyevent.getKeyChar()) > index)
	                                        keyevent.consume();
	                                    if(lastPart.indexOf(keyevent.getKeyChar()) != -1 && lastPart.indexOf(keyevent.getKeyChar()) < index)
	                                        keyevent.consume(); 
	                                }
	                            }
	                        } 
	                    }
	                }
	            );                    
				itsDescEValThrsTxtFld.setMaximumSize(new Dimension(40, 20));
	            itsDescEValThrsTxtFld.setPreferredSize(new Dimension(50, 20));
	            itsDescEValThrsTxtFld.setMinimumSize(new Dimension(30, 20));
	            
	            
	            
	        }
			catch (Exception e)
			{
				
				e.printStackTrace();
		    }
                    
                    
       }
       else
       {
			// Mode 0 creates no update button, so every later use of itsUpdateBtn is guarded by
			// the same mode test.
			if(itsMode != 0){
	           itsUpdateBtn = new JButton(MenuBundle.getValue("THRS_UPDATE_BTN"));
	           itsUpdateBtn.setMnemonic(KeyEvent.VK_U);
	           itsUpdateBtn.addActionListener
	           (
	                   new ActionListener()
	                   {
	                           public void actionPerformed(ActionEvent evt )
	                           {
	                    	        		
			                                if(checkEValue(1))
			                                {
			                                	populateCrHmBlastThresholdFilterParam();
											
										// Only modes 1 and 3 reach this handler, and each calls
										// the dialog reference that its constructor set.
										if(itsMode == 1){
											itsCrossHomologyDlg.updateCheckStatus();
										}	
										if(itsMode == 3){
											itsMicrobCHomologyDlg.updateCheckStatus();
											
										}
			                                	// The save runs inside the check block, only when
			                                	// checkEValue returned true.
			                                	saveThrsBlastParameters();
			                                }
			                           }
	                   }
	           );
			}
           // Both checkboxes start selected, matching the enabled state the fields and combo box
           // have when created.
           itsEValChkBx = new JCheckBox(MenuBundle.getValue("E_VAL_LABEL"));
           itsEValChkBx.setMnemonic(KeyEvent.VK_V);
           itsEValChkBx.setSelected(true);

           
		   itsIValChkBx = new JCheckBox(MenuBundle.getValue("I_VAL_LABEL"));
           itsIValChkBx.setMnemonic(KeyEvent.VK_P);
           itsIValChkBx.setSelected(true);
           
           // Selecting the e-value box enables its field and the update button; the combo box is
           // enabled only if the identity box is also selected, since a joining operator needs two
           // conditions.
           itsEValChkBx.addItemListener(
                   new ItemListener()
                   {
                           public void itemStateChanged(ItemEvent e) 
                           {
                                   AbstractButton source = (AbstractButton) e.getSource();
                                   int change = e.getStateChange();
                                   
                                   if (change == ItemEvent.SELECTED) 
                                   {
                                		if(itsMode != 0){
                                           itsUpdateBtn.setEnabled(true);
                                		}
                                           itsEValThrsTxtFld.setEnabled(true);
                                           // If i-Value selected then enabled else disabled
                                           if(itsIValChkBx.isSelected()) 
                                           {
                                                   itsThrsCondCmbBox.setEnabled(true);
                                           }
                                           else
                                           {
                                                   itsThrsCondCmbBox.setEnabled(false);
                                           }
                                   }
                                   else if (change == ItemEvent.DESELECTED) 
                                   {
                                           // Deselecting disables the field and the combo box; the
                                           // update button stays enabled while the other condition
                                           // is still selected.
                                           itsEValThrsTxtFld.setEnabled(false);
                                           itsThrsCondCmbBox.setEnabled(false);
										if(itsMode != 0){
                                           if(!itsIValChkBx.isSelected())
                                           {
                                               itsUpdateBtn.setEnabled(false);
                                           }
                                      }
                                   }
                           }
                   }
           );
           // Mirrors the e-value listener for the identity field, so the combo box is enabled only
           // while both boxes are selected.
           itsIValChkBx.addItemListener(
                new ItemListener()
                {
                        public void itemStateChanged(ItemEvent e) 
                        {
                                AbstractButton source = (AbstractButton) e.getSource();
                                int change = e.getStateChange();
                                
                                if (change == ItemEvent.SELECTED) 
                                {
                                    	if(itsMode != 0){
                                           itsUpdateBtn.setEnabled(true);
									}
                                        itsIdentityValTxtFld.setEnabled(true);
                                        // If e-Value selected then enabled else disabled
                                        if(itsEValChkBx.isSelected()) 
                                        {
                                                itsThrsCondCmbBox.setEnabled(true);    
                                        }
                                        else
                                        {
                                                itsThrsCondCmbBox.setEnabled(false);
                                        }
                                }
                                else if (change == ItemEvent.DESELECTED) 
                                {
                                        itsIdentityValTxtFld.setEnabled(false);
                                        
                                        itsThrsCondCmbBox.setEnabled(false);
                                        if(itsMode != 0){
                                           if(!itsEValChkBx.isSelected())
                                           {
                                               itsUpdateBtn.setEnabled(false);
                                           }
                                      }
                                }
                        }
                }
           );
           
           try 
           {
        		String validChars = "0123456789+-e.E,"; 
        		itsEValThrsTxtFld = new JTextField("0.0");
        		itsEValThrsTxtFld.addKeyListener 
                (
                    new KeyAdapter() 
                    {
                        public void keyTyped(KeyEvent keyevent)
                        {
                            char c = keyevent.getKeyChar();
                          
                            if(validChars.indexOf(keyevent.getKeyChar()) == -1 && c != '\b')
                                keyevent.consume();
                            else
                            {
                                 // check for duplicate + or - sign	
                                if((keyevent.getKeyChar() == '-' || keyevent.getKeyChar() == '+') && itsEValThrsTxtFld.getText().indexOf(keyevent.getKeyChar()) != -1)
                                    keyevent.consume();
                                  
                                // check for duplicate exponent sign
                                if( keyevent.getKeyChar() == 'e' || keyevent.getKeyChar() == 'E')
                                {
                                    String temp = itsEValThrsTxtFld.getText();
                                    if(temp.indexOf('e') != -1 || temp.indexOf('E') != -1)
                                        keyevent.consume();
                                }
                                 // check for duplicate decimal sign
                                if(keyevent.getKeyChar() == '.')
                                {
                                        
                                    if(itsEValThrsTxtFld.getText().indexOf('e') == -1)
                                    {
                                        if(itsEValThrsTxtFld.getText().indexOf(keyevent.getKeyChar()) != -1)
                                            keyevent.consume(); 
                                    }
                                    else
                                    {
                                        String temp = itsEValThrsTxtFld.getText();
                                        int index = temp.indexOf('e');
                                        String firstPart = "";
                                        String lastPart = "";
                                        if(temp.length() > 0)
                                        {
                                            firstPart = temp.substring(0,index);
                                            lastPart = temp.substring(index + 1);
                                        }
                                        if(firstPart.indexOf(keyevent.getKeyChar()) != -1 && firstPart.indexOf(keyevent.getKeyChar()) > index)
                                            keyevent.consume();
                                        if(lastPart.indexOf(keyevent.getKeyChar()) != -1 && lastPart.indexOf(keyevent.getKeyChar()) < index)
                                            keyevent.consume(); 
                                    }
                                }
                            } 
                        }
                    }
                );                    
                itsEValThrsTxtFld.setMaximumSize(new Dimension(40, 20));
                itsEValThrsTxtFld.setPreferredSize(new Dimension(50, 20));
                itsEValThrsTxtFld.setMinimumSize(new Dimension(30, 20));
                                   
                   // Identity is a percentage; setDefaultVaues resets it to 100.0.
                   itsIdentityValTxtFld = new FloatField(100.0F, 0.0F, 100.0F, 100.0F, 5);
                   itsIdentityValTxtFld.validateOnFocusLost(true);
				   itsIdentityValTxtFld.setMaximumSize(new Dimension(40, 20));
                   itsIdentityValTxtFld.setPreferredSize(new Dimension(50, 20));
                   itsIdentityValTxtFld.setMinimumSize(new Dimension(30, 20));
            }
			catch (Exception e)
			{
				e.printStackTrace();
		    }
           // The combo box index is stored and read as the joining operator, so index 0 means AND
           // and 1 means OR.
           String cond[] = { "AND", "OR"};
           itsThrsCondCmbBox = new JComboBox(cond);
       }
    }
    
    
    /**
     * The mode argument picks the field to check: 0 or 1 checks the e-value field, 2 the single
     * e-value field; any other value skips both checks and returns true.
     */
    public boolean checkEValue(int mode){
    	try
		{
    		// A parsed value whose string form is "Infinity" counts as out of range, e.g. an
    		// exponent too large for a double.
    		if(mode == 1 || mode == 0)
    		{
	    		// a lone 'e' is treated as 1
	    		
	    		if(itsEValThrsTxtFld.getText().equalsIgnoreCase("e"))
	    		{
	    			itsEValThrsTxtFld.setText("1");
	    		}
				if((new Double(CommonUtils.parseDouble(itsEValThrsTxtFld.getText())).toString()).equals("Infinity"))
				{
					JOptionPane.showMessageDialog
				    (
				    	this, "          Value Out Of Range.",
				    	MenuBundle.getValue("INVALID_NUMBER"), JOptionPane.ERROR_MESSAGE
				    );
				    // The rejected text is replaced by itsThresholdValue formatted, and false
				    // tells the update handler not to copy or save.
				    Double thresholdValue = new Double(itsThresholdValue);
					itsEValThrsTxtFld.setText(CommonUtils.formatDouble(thresholdValue.doubleValue()));
					return false;
				}	
    		}
    		else if (mode == 2)
    		{
 				if(itsDescEValThrsTxtFld.getText().equalsIgnoreCase("e"))
	    		{
  					itsDescEValThrsTxtFld.setText("1");
	    		}
 				if((new Double(CommonUtils.parseDouble(itsDescEValThrsTxtFld.getText())).toString()).equals("Infinity"))
				{
					JOptionPane.showMessageDialog
				    (
				    	this, "          Value Out Of Range.",
				    	"INVALID_TITLE", JOptionPane.ERROR_MESSAGE
				    );
				    Double thresholdValue = new Double(itsThresholdValue);
 					itsDescEValThrsTxtFld.setText(CommonUtils.formatDouble(thresholdValue.doubleValue()));
					return false;
				}
			}
		}
		catch (NumberFormatException e)
		{
			JOptionPane.showMessageDialog
		    (
		    	this, "          Not a valid number.",
		    	MenuBundle.getValue("INVALID_NUMBER"), JOptionPane.ERROR_MESSAGE
		    );
		    Double thresholdValue = new Double(itsThresholdValue);
    		if(mode == 1 || mode == 0)
				itsEValThrsTxtFld.setText(CommonUtils.formatDouble(thresholdValue.doubleValue()));
			else
				itsDescEValThrsTxtFld.setText(CommonUtils.formatDouble(thresholdValue.doubleValue()));
			return false;
		}
		// True means the field now holds parsable text, which populate methods later read again
		// with parseFloat.
		return true;
    }
    /**
     * Method name: populateCrHmBlastThresholdFilterParam<BR>
     * Description: to populate the filter parameters.<BR>
     *
     * Parameters: none.<BR>
     *
     * Return Type: void<BR>
     */
	public void populateCrHmBlastThresholdFilterParam()
	{
		try
		{
			if(itsEValThrsTxtFld.isEnabled())
				itsBlastThresholdFilterParam.setEValue(new Float(CommonUtils.parseFloat(itsEValThrsTxtFld.getText())));
			if(itsIdentityValTxtFld.isEnabled())
				itsBlastThresholdFilterParam.setIValue(itsIdentityValTxtFld.getValue());
			itsBlastThresholdFilterParam.setSelCmboxCondition(getThrsCondition());
			itsBlastThresholdFilterParam.setIsEValCondSelected(isEValChkBxSelected());
			itsBlastThresholdFilterParam.setIsIValCondSelected(isIValChkBxSelected());	
		}
		catch(TKOutOfRangeException e)
		{
			e.printStackTrace();
		}
		
		
	}

	/**
	 * Reads only the single e-value field and stores it as the CrHm e-value; a parse failure here
	 * is not caught, so checkEValue(2) should pass first.
	 */
	public void populateMicrbBlastThresholdFilterParam()
	{
		if(itsDescEValThrsTxtFld.isEnabled())
			itsBlastThresholdFilterParam.setCrHmEValue(new Float(CommonUtils.parseFloat(itsDescEValThrsTxtFld.getText())));
	}
	
	/**
	 * Only the first row of the result set is read; with no row or a null result the components
	 * keep the defaults set at creation.
	 */
	private void setSearchParamValues()
	{
	 	ResultSet resultSet = getBlastParameters();
	 	
	 	try
	 	{
	 		if(resultSet != null)
	 		{
	 			if(resultSet.next())
	 			{
	 				if(itsMode == 1 || itsMode == 3 || itsMode == 0)
			 		{
						try {
							itsEValThrsTxtFld.setText(CommonUtils.formatDouble(resultSet.getDouble("E_VALUE")));

							itsIdentityValTxtFld.setValue(resultSet.getFloat("P_ID_VALUE"));

							// setSelected fires the checkbox listeners when the state changes,
							// which also toggles the fields, update button and combo box.
							itsEValChkBx.setSelected(resultSet.getBoolean("IS_E_VALUE_SELECTED"));

							itsIValChkBx.setSelected(resultSet.getBoolean("IS_P_ID_VALUE_SELECTED"));

							itsThrsCondCmbBox.setSelectedIndex(resultSet.getInt("JOINING_OPERATOR"));

							// Setting the enabled state after the checkboxes makes the fields
							// follow the stored flags, whatever the listeners did.
							itsEValThrsTxtFld.setEnabled(resultSet.getBoolean("IS_E_VALUE_SELECTED"));
							itsIdentityValTxtFld.setEnabled(resultSet.getBoolean("IS_P_ID_VALUE_SELECTED"));
						}
						catch (TKOutOfRangeException e) { e.printStackTrace(); }
						catch (SQLException e) { e.printStackTrace(); }
			 		}
					else
					{
						try {
							// The single-field modes read only the MICRB_E_VALUE column.
							itsDescEValThrsTxtFld.setText(CommonUtils.formatDouble(resultSet.getDouble("MICRB_E_VALUE")));
						}
						catch (SQLException e) { e.printStackTrace(); }
					}
				}	
	 		}
	 		
	 	}
	 	catch(SQLException e)
	 	{
	 		e.printStackTrace();
	 	}
	 	
	}
    
	/**
	 * A strand type of -1 runs the plain query by sequence number; any other value, including 0,
	 * runs the methyl query with that strand.
	 */
	private ResultSet getBlastParameters()
	{
		ResultSet resultSet = null;
		if(itsStrandType == -1)
		{
			resultSet = DBModuleFactory.getBlastParameterModule().getBlastParamRS(itsSeqNo);
		}
		else
		{
			resultSet = DBModuleFactory.getBlastParameterModule().getMethylBlastParamRS(itsSeqNo,itsStrandType);
		}
		
		return resultSet;
	}
	
	/**
	 * Saves the fields copied by populateCrHmBlastThresholdFilterParam, keyed by sequence number
	 * and strand type.
	 */
	public void saveThrsBlastParameters()
	{
		DBModuleFactory.getBlastParameterModule().saveThrsBlastParameters(itsBlastThresholdFilterParam, itsSeqNo, itsStrandType);
	}
	
	/**
	 * Saves the value copied by populateMicrbBlastThresholdFilterParam, keyed the same way.
	 */
	public void saveCrHmThrsBlastParameters()
	{
		DBModuleFactory.getBlastParameterModule().saveCrHmThrsBlastParameters(itsBlastThresholdFilterParam, itsSeqNo, itsStrandType);
	}
	
   /**
    * This no-argument method differs from JPanel.setLayout(LayoutManager), which it calls, and
    * must use the same mode test as initializeComponents so the components it adds exist.
    */
   protected void setLayout()
   {
		setLayout(new FlowLayout());
		if(itsMode != 1 && itsMode != 3 && itsMode != 0){
           createEValThrPanel();
		}	   
		else{
           createIDenEValThrPanel();
		}	   
   }
   
   /**
    * Places the label, the single e-value field and its update button in one left-aligned row; the
    * label's mnemonic moves focus to the field.
    */
   protected JPanel createEValThrPanel()
    {
    	
        setLayout(new FlowLayout(FlowLayout.LEFT));
        JLabel lbl = new JLabel(MenuBundle.getValue("E_VAL_LABEL"));
        lbl.setDisplayedMnemonic(KeyEvent.VK_W);
        lbl.setLabelFor(itsDescEValThrsTxtFld);
        
		add(lbl);
		add(itsDescEValThrsTxtFld);
		add(itsDescUpdateBtn);
       
        setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("THRS_PNL_TITLE")));
        
        return this;
    }
   /**
    * Stacks three rows in a BorderLayout: e-value checkbox and field at the top, the AND/OR box in
    * the middle, and identity checkbox, field and (except in mode 0) update button at the bottom.
    */
   protected JPanel createIDenEValThrPanel()
    {
        JPanel pnl1 = new JPanel();
        pnl1.setLayout(new FlowLayout(FlowLayout.LEFT));
        pnl1.add(itsEValChkBx);
        pnl1.add(itsEValThrsTxtFld);
        
        JPanel pnl3 = new JPanel();
        pnl3.setLayout(new FlowLayout(FlowLayout.LEFT));
        pnl3.add(itsIValChkBx);
        pnl3.add(itsIdentityValTxtFld);
		if(itsMode != 0){
        	pnl3.add(itsUpdateBtn);
        }
        

        JPanel pnl2 = new JPanel();
        pnl2.setLayout(new FlowLayout(FlowLayout.LEFT));
        pnl2.add(itsThrsCondCmbBox);
		
        setLayout(new BorderLayout());
        add(pnl1,BorderLayout.NORTH);        
        
        add(pnl2, BorderLayout.CENTER);
        
        add(pnl3,BorderLayout.SOUTH);
		
        setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("THRS_PNL_TITLE")));
		
		
        return this;
    }
   
   /**
    * Changes only the stored mode; components and layout built during construction are not
    * rebuilt, so only later mode tests see the new value.
    */
   public void setMode(int p_mode)
   {
   	itsMode = p_mode;
   }
   
   /**
    * Unlike checkEValue, this catches nothing, so text that CommonUtils.parseDouble rejects raises
    * its exception in the caller.
    */
   public double getEValThrs()
   {
   	double thrsValue = 0.0;
   	
  
   	thrsValue = (new Double(CommonUtils.parseDouble(itsEValThrsTxtFld.getText()))).doubleValue();
   	return thrsValue;
   }
   
   public void setEValThrs(double p_value)
   {
   	itsEValThrsTxtFld.setText(CommonUtils.formatDouble(p_value));
   }
   
   /**
    * Returns 0.0 when the field throws TKOutOfRangeException, after printing the stack trace.
    */
   public float getIValThrs()
   {
   	float thrsValue = 0.0f;
   	try {
		thrsValue = itsIdentityValTxtFld.getValue();
	}
	catch (TKOutOfRangeException e) {
		e.printStackTrace();
	}
   	return thrsValue;
   }
   
   public void setIValThrs(float p_value)
   {
   	try {
		itsIdentityValTxtFld.setValue(p_value);
	}
	catch (TKOutOfRangeException e) {
		e.printStackTrace();
	}
   }
   
   /**
    * Parses the single e-value field, which exists only in modes other than 0, 1 and 3.
    */
   public double getCrHmEValThrs()
   {
	   double thrsValue = 0.0;
	   thrsValue = CommonUtils.parseDouble(itsDescEValThrsTxtFld.getText());
	   return thrsValue;
    
   }

   /**
    * Returns 0 for AND and 1 for OR, following the order of the cond array.
    */
   public int getThrsCondition()
   {
   	return itsThrsCondCmbBox.getSelectedIndex();
   }
   
   public void setThrsCondition(int p_selectedIndex)
   {
   	itsThrsCondCmbBox.setSelectedIndex(p_selectedIndex);
   }
   
   public boolean isEValChkBxSelected()
   {
   	return itsEValChkBx.isSelected();
   }
   
   public boolean isIValChkBxSelected()
   {
   	return itsIValChkBx.isSelected();
   }
   
   /**
    * Goes through setSelected, so a change fires the checkbox listener and updates the enabled
    * states.
    */
   public void setEValChkBxSelected(boolean p_bool)
   {
   	itsEValChkBx.setSelected(p_bool);
   }
   
   public void setIValChkBxSelected(boolean p_bool)
   {
   	itsIValChkBx.setSelected(p_bool);
   }
   
   /**
    * Fields are reset only if enabled at call time; checkboxes are reselected afterwards, so a
    * field that was disabled becomes enabled again and keeps its old text.
    */
   public void setDefaultVaues()
   {
   	try {
		if(itsEValThrsTxtFld.isEnabled())
			itsEValThrsTxtFld.setText(CommonUtils.formatFloat(0.0F));
		if(itsIdentityValTxtFld.isEnabled())
			itsIdentityValTxtFld.setValue(100.0F);
	}
	catch (TKOutOfRangeException e) {
		e.printStackTrace();
	}
   	itsThrsCondCmbBox.setSelectedIndex(0);
   	itsEValChkBx.setSelected(true);
   	itsIValChkBx.setSelected(true);	
   }
   
   /**
    * Method name: enableEIThersholdPanel<BR>
    * Description: to enable and disable the GUI objects based on the values.<BR>
    *
    * @param p_enable whether the panel is enabled<BR>
    *
    * @return: none<BR>
    */
   public void enableEIThersholdPanel(boolean p_enable)
   {
   	
   	// check whether checkboxes are checked or not
   	if(p_enable)
   	{
   		if(!itsEValChkBx.isSelected())
   			itsEValThrsTxtFld.setEnabled(false);
   		else
   			itsEValThrsTxtFld.setEnabled(p_enable);
   	}
   	else
   		itsEValThrsTxtFld.setEnabled(p_enable);
   	
   	
   	if(p_enable)
   	{
   		if(!itsIValChkBx.isSelected())
   			itsIdentityValTxtFld.setEnabled(false);
   		else
   			itsIdentityValTxtFld.setEnabled(p_enable);
   	}
   	else
   		itsIdentityValTxtFld.setEnabled(p_enable);
   	
   	
   	if(p_enable)
   	{
   		if(itsEValChkBx.isSelected() && itsIValChkBx.isSelected())
   		{
   			itsThrsCondCmbBox.setEnabled(true);
   		}
   		else
   		{
   			itsThrsCondCmbBox.setEnabled(false);
   		}
   	}	
   	else
   	{
   		itsThrsCondCmbBox.setEnabled(p_enable);
   	}
   	
   	
   	
   	// Mode 0 panels have no update button, so this step is skipped for them.
   	if(itsMode != 0)
   	{
   	if(p_enable)
   	{
   		if(itsEValChkBx.isSelected() || itsIValChkBx.isSelected())
   			itsUpdateBtn.setEnabled(p_enable);
   		else
   			itsUpdateBtn.setEnabled(false);
   	}
   	else
   		itsUpdateBtn.setEnabled(p_enable);
   	}
   	
   	// Checkboxes follow the flag directly, so they are not re-enabled by the rules above.
   	itsEValChkBx.setEnabled(p_enable);
   	itsIValChkBx.setEnabled(p_enable);
   }
}
