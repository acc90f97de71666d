package com.braderen.oligoproject.sequence.gui;

import com.braderen.common.sequence.data.SequenceExportParameters;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.toolkit300.utility.VerticalFlowLayout;

import java.awt.FlowLayout;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**<b><i>Class Description:</i></b>
This is the panel class which is being used to show the exportable columns of the sequence table.
<br>
 */
 
public class SequenceExpPanel extends JPanel 
{
	/**
	 * This object is used to add the various columns which are being exported.
	 */
	private ArrayList itsHeaderList;

	/**
	 * A List object which holds the sequence db columns which correspond to the column names 
	 * mentioned in the itsHeaderList.
	 */
	private List itsSeqDBColsList;
	
	/**
		 * The sequence definition check box.
		 */
		private JCheckBox itsSeqDefChkBox;

		/**
		 * The sequence length check box.
		 */
		private JCheckBox itsSeqLenChkBox;

		/**
		  * The CDS info check box. This is used to export the CDSInfo column of sequence table.
		  */
		 private JCheckBox itsCDSInfoChkBox;

	/**
	 * A boolean object being used to specify whether the CDS check box should 
	 * be added or not.
	 */
	 private boolean itsCDSInfo;		
		
	/**
	 *  The object of <code>SequenceExportParameters</code> being used to set the 
	 *  selection of the various columns.
	 */
	 private SequenceExportParameters itsSequenceExpParams;

	 /*This HashMap object is used to pass the column names of the respective table
	  *These columns must exist in 'HashMap' object while selecting the properties to be exported.
	  */
	   protected HashMap itsColNamesHashMap;
		
	 /**
	 * The constructor initializes the values.
	 * @param aSeqExpParams This object is used to specify the 
	 * inclusion or exclusion of the various sequence definition columns.
	 * @param aColNamesHashMap The column names of the respective table.
	 */
	public SequenceExpPanel(SequenceExportParameters aSeqExpParams, HashMap aColNamesHashMap)
	{
		// Defaults to no CDS check box and a left flow layout inside a titled border.
		this(aSeqExpParams, aColNamesHashMap, false);
	}
	
	/**
	 * The constructor initializes the values.
	 * @param aSeqExpParams This object is used to specify the 
	 * inclusion or exclusion of the various sequence definition columns.
	 * @param aIsGbSnp Selects the vertically laid out panel.
	 * @param aColNamesHashMap The column names of the respective table.
	 */
	public SequenceExpPanel(SequenceExportParameters aSeqExpParams, boolean aIsGbSnp, HashMap aColNamesHashMap)
	{
		// Uses the vertical layout constructor with no CDS check box; aIsGbSnp only picks the
		// overload.
		this(aSeqExpParams, aColNamesHashMap, false, aIsGbSnp);
	}	

	/**
	 * The constructor initializes the values.
	 * @param aSeqExpParams This object is used to specify the 
	 * inclusion or exclusion of the various sequence definition columns.
	 * @param aColNamesHashMap The column names of the respective table.
	 * @param aCDSInfo This boolean variable specifies whether the 
	 * CDS info check box should be included in the column selection dialog or not.
	 */
	public SequenceExpPanel(SequenceExportParameters aSeqExpParams, HashMap aColNamesHashMap, boolean aCDSInfo)
	{
		itsSequenceExpParams = aSeqExpParams;
		itsColNamesHashMap = aColNamesHashMap;
		initializeComponents();
		setLayout(new FlowLayout(FlowLayout.LEFT));
		setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), MenuBundle.getValue("SEQUENCE")));
		// Set after initializeComponents, which builds the CDS check box regardless; this flag
		// only controls whether it is shown and read.
		itsCDSInfo = aCDSInfo;	
		add(itsSeqDefChkBox);
		add(itsSeqLenChkBox);
		if(itsCDSInfo)
			add(itsCDSInfoChkBox);
	}
	
	
	/**
	 * The constructor initializes the values.
	 * @param aSeqExpParams This object is used to specify the 
	 * inclusion or exclusion of the various sequence definition columns.
	 * @param aColNamesHashMap The column names of the respective table.
	 * @param aCDSInfo This boolean variable specifies whether the 
	 * CDS info check box should be included in the column selection dialog or not.
	 * @param aIsGbSnp Not used.
	 */
	public SequenceExpPanel(SequenceExportParameters aSeqExpParams, HashMap aColNamesHashMap, boolean aCDSInfo, boolean aIsGbSnp)
	{
		itsSequenceExpParams = aSeqExpParams;
		itsColNamesHashMap = aColNamesHashMap;
		initializeComponents();
		// The vertical variant adds no titled border, unlike the three-argument constructor.
		setLayout(new VerticalFlowLayout());
		itsCDSInfo = aCDSInfo;	
		add(itsSeqDefChkBox);
		add(itsSeqLenChkBox);
		if(itsCDSInfo)
			add(itsCDSInfoChkBox);
	}

	/**This method initializes the components of the dialog box.*/
	private void initializeComponents()
	{
		// Each check box starts from the state already stored in the export parameters.
		itsSeqDefChkBox = new JCheckBox(MenuBundle.getValue("SEQ_DEF_CHKBOX"), itsSequenceExpParams.isSeqDefinition());
		itsSeqDefChkBox.setMnemonic(KeyEvent.VK_D);
		itsSeqLenChkBox = new JCheckBox(MenuBundle.getValue("SEQ_LEN_CHKBOX"), itsSequenceExpParams.isSeqLength());
		itsSeqLenChkBox.setMnemonic(KeyEvent.VK_L);		
		itsCDSInfoChkBox = new JCheckBox(MenuBundle.getValue("CDSINFO_CHKBOX"), itsSequenceExpParams.isCDSInfo());
	}

	/**
	 * This method selects all the checkboxes
	 */
	public void selectAll(boolean aBoolValue)
	{
		itsSeqDefChkBox.setSelected(aBoolValue);
		itsSeqLenChkBox.setSelected(aBoolValue);
		if(itsCDSInfo)
			itsCDSInfoChkBox.setSelected(aBoolValue);
	}
	
	/**
	 * It returns the list of the column names to be exported which appear in the dialog.
	 */
	public ArrayList getHeaderList()
	{
		// Null until setValues has run once.
		return itsHeaderList;
	}	
	
	/**This method sets the export parameters and the objects like ArrayList, List to export the data.
	*/
	public void setValues()
	{
		itsSequenceExpParams.setSeqDefinition(itsSeqDefChkBox.isSelected());
		itsSequenceExpParams.setSeqLength(itsSeqLenChkBox.isSelected());
		// When the CDS box is hidden its stored setting is left as it was.
		if(itsCDSInfo)	
			itsSequenceExpParams.setCDSInfo(itsCDSInfoChkBox.isSelected());
			
		
		// Both lists are rebuilt on every call and stay index-aligned: entry i of the header list
		// names the column at entry i of the DB column list.
		itsSeqDBColsList = new ArrayList();
		itsHeaderList = new ArrayList();		

		// Column names are "TABLENAME.COLUMN" from the map, for example "SEQ.ACCNNO" when
		// TABLENAME maps to SEQ; a missing key concatenates as "null".
		String lAccnNoCol = itsColNamesHashMap.get("TABLENAME") + "." + itsColNamesHashMap.get("ACCNNO");
	
		// The accession column is always first and always exported, whatever the check boxes say.
		itsSeqDBColsList.add(lAccnNoCol);
		itsHeaderList.add(MenuBundle.getValue("EXPORT_ACCESSION_NO"));


		if(itsSeqDefChkBox.isSelected())
		{
			lAccnNoCol = itsColNamesHashMap.get("TABLENAME") + "." + itsColNamesHashMap.get("DEFINITION");

			itsSeqDBColsList.add(lAccnNoCol);
			itsHeaderList.add(MenuBundle.getValue("EXPORT_SEQ_DEF"));
		}

		if(itsSeqLenChkBox.isSelected())
		{
			lAccnNoCol = itsColNamesHashMap.get("TABLENAME") + "." + itsColNamesHashMap.get("SEQLENGTH");
			
			itsSeqDBColsList.add(lAccnNoCol);
			itsHeaderList.add(MenuBundle.getValue("EXPORT_SEQ_LEN"));
		}	

		// Tests itsCDSInfo too, because the hidden box may still be selected from the stored
		// parameters.
		if(itsCDSInfo && itsCDSInfoChkBox.isSelected())	
		{
			lAccnNoCol = itsColNamesHashMap.get("TABLENAME") + "." + itsColNamesHashMap.get("CDSINFO");

			itsSeqDBColsList.add(lAccnNoCol);
			itsHeaderList.add(MenuBundle.getValue("CDS_INFO_COL_HEADER"));
		}	
	}
	

	public static void main(String aArgs[])
	{	
	}	
	
	public List getSequenceDBColsList()
	{
		// Null until setValues has run once.
		return itsSeqDBColsList;
	}	
	
	public SequenceExportParameters getSequenceExpParams()
	{
		return itsSequenceExpParams;
	}
		
}
