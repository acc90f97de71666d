package com.braderen.oligoproject.taqman.gui;
import com.braderen.common.multiplex.data.TaqManMultiplexParameters;
import com.braderen.common.oligo.data.IOligoImport;
import com.braderen.common.primer.data.TaqManPrimerParams;
import com.braderen.common.taqman.data.TaqManParameters;
import com.braderen.common.taqman.data.TaqManParamsFactory;
import com.braderen.common.taqman.data.TaqManSearchParameters;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.PJTextField;
import com.braderen.toolkit300.utility.StringField;
import com.braderen.toolkit300.utility.TKOutOfRangeException;
import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;

/*
	This class is used to display the dialogbox for the 
	paramters.
	1)TaqMan Primer Parameters
	2)TaqMan Parameters
*/
public class TaqManSearchDlg extends PAbstractDlg  {

	private JRadioButton itsTaqManProbeRBtn;
	private JRadioButton itsLNAProbeRBtn;

	private List itsSelSeqList;
	private boolean[] itsSNPArray;
	private boolean[] itsSNPUsedArray;

	private int[] itsSeqLenFromArr;
	private int[] itsSeqLenToArr;
	
	private TaqManParameters itsTaqManParameters;	
	private TaqManPrimerParams itsTaqManPrimerParameters;
	private TaqManSearchParameters itsTaqManSearchParameters;
	private TaqManMultiplexParameters itsTaqManMuxParameters; 
	

	private JCheckBox itsAvoidTempStructChkBox;
	private JCheckBox itsAvoidCHomologyChkBox;
	
	private List itsAccessionListNoTemplate = new ArrayList();
	private List itsAccessionListNoCrossHomology = new ArrayList();
	private List itsAccessionListNoLockTaqMan = new ArrayList();	
	private Map itsTaqManParamMap = new HashMap();
	private Map itsPrimerParamMap = new HashMap();
	private Map itsLockedTaqReacMap = new HashMap();
	
	/* variables for handling HTML help system */
	private String itsHelpFileName = "";
	private String itsAdvHelpFileIndex = ""; 
	
	

	private TaqManParamsFactory itsTaqManParamsFactory;
	private List itsBlastNotPerformedSeqList;
	
	private List itsTemplateNotPerformedSeqList;
	
	Vector itsGrpNamesVector = new Vector();
	JTabbedPane itsTabbedPane;
	
	private int itsTaqManSearchType = 11;
	
	private boolean isTemplateSearchedOnSeq;
	private boolean isCHomologySearchedOnSeq;
	private boolean isImportedChk;
	private int itsSnpStatus;

	private boolean itsMuxStatus = false;
	
	private StringField itsSetNameTxtFld;
	
	private TopFrame itsTopFrame;
	
	private IntegerField itsSetNoTxtFld;
	
	private List itsFetchLengthRangeTo = new ArrayList();
	
	private List itsFetchLengthRangeFrom = new ArrayList();

	/**
	 * Builds the dialog from the caller's lists and maps, which are kept by reference, not copied.
	 * Index 3 of the factory is re-created when its light parameter type doesn't fit the analysis
	 * type, and the active mode is then switched to the search type.
	 */
	public TaqManSearchDlg(TopFrame aTopFrame,int analysisType,IOligoImport isImport,List aAccessionListNoTemplate,List aAccessionListNoCrossHomology,List aAccessionListNoLockTaqMan,List aSelSeqList,Map aParamMap,Map aPrimerParamMap, Map aLockedTaqReacMap, int[] seqLenFromArr, int[] seqLenToArr, String helpFileName, String advHelpFileIndex,int taqSearchType,boolean isMULTIPLEX,TaqManParamsFactory aTaqManParamsFactory,Vector aGrpNamesVector){
		super(aTopFrame,MSGBundle.getValue("MUX_TAQMAN_SET_DLG_TITLE"));
		itsSnpStatus=analysisType;
		itsMuxStatus = isMULTIPLEX;
		
		itsTopFrame = aTopFrame;
				
		itsSelSeqList = aSelSeqList;
		itsSNPArray = new boolean [itsSelSeqList.size()];
		itsSNPUsedArray = new boolean [itsSelSeqList.size()];
		isImportedChk = isImport.isImported();
		itsGrpNamesVector = aGrpNamesVector;
		itsSeqLenFromArr = seqLenFromArr;
		itsSeqLenToArr = seqLenToArr;
		itsHelpFileName = helpFileName;
		itsAdvHelpFileIndex = advHelpFileIndex;
		itsTaqManSearchType = taqSearchType;
		
		itsTaqManParamsFactory = aTaqManParamsFactory;
		TaqManSearchParameters taqManSearchParameter;
		int lightParamType;
		
		taqManSearchParameter = itsTaqManParamsFactory.getProbeParametere(3); 
		lightParamType = taqManSearchParameter.getTaqManParameters().getTaqManParamType();
		
		// Slot 3 must hold type 14 when itsSnpStatus is 1 and type 12 otherwise. With 12 and
		// status 1 it is rebuilt as 14. With 14 and any other status it is rebuilt as 12.
		if(
			(lightParamType==12 && itsSnpStatus==1)
			||
			(lightParamType==14 && itsSnpStatus!=1)
		  )
		{
			int paramType = 12;
			if(lightParamType==12) {
				paramType = 14;
			}
			
			// copy the TaqMan primer and multiplex parameters into a new parameter set
			
			TaqManPrimerParams tempPrimerParam = taqManSearchParameter.getTaqManPrimerParameters();
			TaqManMultiplexParameters tempMuxPara = taqManSearchParameter.getTaqManMuxParameter();
			
			// Only the TaqManParameters are new; the primer and multiplex objects are the same
			// instances as before, so their settings carry over to the rebuilt set.
			TaqManSearchParameters taqManSearchParameters = new TaqManSearchParameters();
			TaqManParameters  taqManParametere=null;
			taqManParametere = new TaqManParameters(paramType);
			taqManSearchParameters.setTaqManParameters(taqManParametere);
			taqManSearchParameters.setTaqManPrimerParameters(tempPrimerParam);
			taqManSearchParameters.setTaqManMuxParameter(tempMuxPara);
			
			itsTaqManParamsFactory.setProbeParametere(taqManSearchParameters, 3);
		}
		
		
		// These reads use the mode that was current before this dialog changes it at
		// setMuxCurrentModeType below.
		itsTaqManPrimerParameters = itsTaqManParamsFactory.getProbeParametere(itsTaqManParamsFactory.getMuxCurrentModeType()).getTaqManPrimerParameters();  
		lightParamType = itsTaqManParamsFactory.getProbeParametere(itsTaqManParamsFactory.getMuxCurrentModeType()).getTaqManParameters().getTaqManParamType();

		// taqSearch names the other parameter slot: 2 when the current set is type 11, otherwise
		// 3. It is then overwritten by the search type.
		int taqSearch=2;
		if (lightParamType==11){
			taqSearch=2;
		}else
			taqSearch=3;
		
		/* Template and c-homology search are switched off for an SNP analysis */
		
		isTemplateSearchedOnSeq = true;
		isCHomologySearchedOnSeq = true;
		
		// Any status other than 0 turns both searches off. They are cleared on the current set and
		// on the slot picked by taqSearch, so slots 2 and 3 agree.
		if(itsSnpStatus!=0){
			isTemplateSearchedOnSeq = false;
			isCHomologySearchedOnSeq = false;
			/* Makes the c-homology and non-template param of the MuXTaqman parameters the same */
			itsTaqManPrimerParameters.setAvoidCHomology(isCHomologySearchedOnSeq);
			itsTaqManPrimerParameters.setAvoidTemplateStruct(isTemplateSearchedOnSeq);
			if(taqSearch==2){
				/* Makes the c-homology and template param of the other parameter set 
                                 *  same as taq Man parameter */
				itsTaqManParamsFactory.getProbeParametere(3).getTaqManPrimerParameters().setAvoidCHomology(isCHomologySearchedOnSeq);
				itsTaqManParamsFactory.getProbeParametere(3).getTaqManPrimerParameters().setAvoidTemplateStruct(isTemplateSearchedOnSeq);
			}else{
				/* Makes the c-homology and template param of the other parameter set 
				 * same as taq Man parameter */
				itsTaqManParamsFactory.getProbeParametere(2).getTaqManPrimerParameters().setAvoidCHomology(isCHomologySearchedOnSeq);
				itsTaqManParamsFactory.getProbeParametere(2).getTaqManPrimerParameters().setAvoidTemplateStruct(isTemplateSearchedOnSeq);
			}

		}
		
		// A search type other than 11 or 12 leaves taqSearch as it was derived from the current
		// set's type. For example, the current type is 11 and the search type is 13, so slot 2
		// stays active.
		if(itsTaqManSearchType== 12) {
			taqSearch=3;
		}else
			if(itsTaqManSearchType== 11) {
				taqSearch=2;
		}
		/* this setting chose the correct parameter for taqman search
                 * according to the search type */
		itsTaqManParamsFactory.setMuxCurrentModeType(taqSearch);
		// All later reads and the widgets built in initializeComponents use the slot chosen here.
		itsTaqManSearchParameters = itsTaqManParamsFactory.getProbeParametere(taqSearch);
		itsTaqManParameters = itsTaqManSearchParameters.getTaqManParameters();		
		itsTaqManPrimerParameters = itsTaqManSearchParameters.getTaqManPrimerParameters();
		itsTaqManMuxParameters = itsTaqManSearchParameters.getTaqManMuxParameter();
			itsTaqManParamMap = aParamMap;
			itsPrimerParamMap = aPrimerParamMap;
			itsLockedTaqReacMap = aLockedTaqReacMap;
		itsAccessionListNoCrossHomology = aAccessionListNoCrossHomology;
		itsAccessionListNoTemplate = aAccessionListNoTemplate;
		itsAccessionListNoLockTaqMan = aAccessionListNoLockTaqMan;
				
		// The components must exist before the LNA check and before the listeners are added below,
		// or the radio buttons would still be null.
		initializeComponents();
		setLayout();	
		
		// The LNA panel is off by default and is only turned on when the LNA probe button is both
		// enabled and selected.
		setLNAPanelEnable(false);
		if(itsLNAProbeRBtn.isEnabled() && itsLNAProbeRBtn.isSelected()) {
			setLNAPanelEnable(true);
		}		
		pack();
		
		/* Adds a window listener to this dialog box */
		addWindowListener(new WindowAdapter(){
			// A nonzero mux group number means a set already exists, so the set number field gets
			// focus first.
			public void windowOpened(WindowEvent e) {
				/* Requests focus for the first field of the parameters table */
				if(itsTaqManMuxParameters.getMuxGroupNo()!=0){
					itsSetNoTxtFld.requestFocus();
				}
				else {
					itsSetNameTxtFld.requestFocus();
				}
			}
			public void windowClosing(WindowEvent e){
				closeDialog();
			}					  
		});
		
		// The listeners are added after the initial enable state is set, so the setup above fires
		// no item events through them.
		itsTaqManProbeRBtn.addItemListener(new ProbeSearchTypeListener());
		itsLNAProbeRBtn.addItemListener(new ProbeSearchTypeListener());		
	}

	/**
	 * This is the same as the other constructor, but it also keeps the lists of sequences with no
	 * blast or no template search, and the fetch length ranges.
	 */
	public TaqManSearchDlg(TopFrame aTopFrame,int analysisType,IOligoImport isImport,List aBlastNotPerformedSeqList,List aTemplateNotPerformedSeqList,List aAccessionListNoTemplate,List aAccessionListNoCrossHomology,List aAccessionListNoLockTaqMan,List aSelSeqList,Map aParamMap,Map aPrimerParamMap, Map aLockedTaqReacMap, int[] seqLenFromArr, int[] seqLenToArr, String helpFileName, String advHelpFileIndex,int taqSearchType,boolean isMULTIPLEX,TaqManParamsFactory aTaqManParamsFactory,Vector aGrpNamesVector,List aFetchRangeTo,List aFetchRangeFrom){
		super(aTopFrame,MSGBundle.getValue("MUX_TAQMAN_SET_DLG_TITLE"));
		itsSnpStatus=analysisType;
		itsMuxStatus = isMULTIPLEX;
		itsTopFrame = aTopFrame;
				
		itsSelSeqList = aSelSeqList;
		itsSNPArray = new boolean [itsSelSeqList.size()];
		itsSNPUsedArray = new boolean [itsSelSeqList.size()];
		isImportedChk = isImport.isImported();
		itsGrpNamesVector = aGrpNamesVector;
		itsSeqLenFromArr = seqLenFromArr;
		itsSeqLenToArr = seqLenToArr;
		itsHelpFileName = helpFileName;
		itsAdvHelpFileIndex = advHelpFileIndex;
		itsTaqManSearchType = taqSearchType;
		
		itsTaqManParamsFactory = aTaqManParamsFactory;
		itsBlastNotPerformedSeqList = aBlastNotPerformedSeqList;
		itsTemplateNotPerformedSeqList = aTemplateNotPerformedSeqList;
		TaqManSearchParameters taqManSearchParameter;
		int lightParamType;
		
		taqManSearchParameter = itsTaqManParamsFactory.getProbeParametere(3); 
		lightParamType = taqManSearchParameter.getTaqManParameters().getTaqManParamType();
		
		// This is the same slot 3 type rule as in the other constructor: status 1 needs type 14,
		// and any other status needs type 12.
		if(
			(lightParamType==12 && itsSnpStatus==1)
			||
			(lightParamType==14 && itsSnpStatus!=1)
		  )
		{
			int paramType = 12;
			if(lightParamType==12) {
				paramType = 14;
			}
			
			// copy the TaqMan primer and multiplex parameters into a new parameter set
			
			TaqManPrimerParams tempPrimerParam = taqManSearchParameter.getTaqManPrimerParameters();
			TaqManMultiplexParameters tempMuxPara = taqManSearchParameter.getTaqManMuxParameter();
			
			TaqManSearchParameters taqManSearchParameters = new TaqManSearchParameters();
			TaqManParameters  taqManParametere=null;
			taqManParametere = new TaqManParameters(paramType);
			taqManSearchParameters.setTaqManParameters(taqManParametere);
			taqManSearchParameters.setTaqManPrimerParameters(tempPrimerParam);
			taqManSearchParameters.setTaqManMuxParameter(tempMuxPara);
			
			itsTaqManParamsFactory.setProbeParametere(taqManSearchParameters, 3);
		}
				
		// This reads from the mode that was active before it is switched below.
		itsTaqManPrimerParameters = itsTaqManParamsFactory.getProbeParametere(itsTaqManParamsFactory.getMuxCurrentModeType()).getTaqManPrimerParameters();  
		lightParamType = itsTaqManParamsFactory.getProbeParametere(itsTaqManParamsFactory.getMuxCurrentModeType()).getTaqManParameters().getTaqManParamType();

		int taqSearch=2;
		if (lightParamType==11){
			taqSearch=2;
		}else
			taqSearch=3;
		
		/* Template and c-homology search are switched off for an SNP analysis */
		
		isTemplateSearchedOnSeq = true;
		isCHomologySearchedOnSeq = true;
		
		// For an SNP analysis (status not 0), template and c-homology avoidance are cleared on
		// both parameter slots.
		if(itsSnpStatus!=0){
			isTemplateSearchedOnSeq = false;
			isCHomologySearchedOnSeq = false;
			/* Makes the c-homology and non-template param of the MuXTaqman parameters the same */
			itsTaqManPrimerParameters.setAvoidCHomology(isCHomologySearchedOnSeq);
			itsTaqManPrimerParameters.setAvoidTemplateStruct(isTemplateSearchedOnSeq);
			if(taqSearch==2){
				/* Makes the c-homology and template param of the other parameter set 
                                 *  same as taq Man parameter */
				itsTaqManParamsFactory.getProbeParametere(3).getTaqManPrimerParameters().setAvoidCHomology(isCHomologySearchedOnSeq);
				itsTaqManParamsFactory.getProbeParametere(3).getTaqManPrimerParameters().setAvoidTemplateStruct(isTemplateSearchedOnSeq);
			}else{
				/* Makes the c-homology and template param of the other parameter set 
				 * same as taq Man parameter */
				itsTaqManParamsFactory.getProbeParametere(2).getTaqManPrimerParameters().setAvoidCHomology(isCHomologySearchedOnSeq);
				itsTaqManParamsFactory.getProbeParametere(2).getTaqManPrimerParameters().setAvoidTemplateStruct(isTemplateSearchedOnSeq);
			}

		}
		
		// Any other search type keeps the taqSearch derived above.
		if(itsTaqManSearchType== 12) {
			taqSearch=3;
		}else
			if(itsTaqManSearchType== 11) {
				taqSearch=2;
		}
		/* this setting chose the correct parameter for taqman search
                 * according to the search type */
		itsTaqManParamsFactory.setMuxCurrentModeType(taqSearch);
		itsTaqManSearchParameters = itsTaqManParamsFactory.getProbeParametere(taqSearch);
		itsTaqManParameters = itsTaqManSearchParameters.getTaqManParameters();		
		itsTaqManPrimerParameters = itsTaqManSearchParameters.getTaqManPrimerParameters();
		itsTaqManMuxParameters = itsTaqManSearchParameters.getTaqManMuxParameter();
			itsTaqManParamMap = aParamMap;
			itsPrimerParamMap = aPrimerParamMap;
			itsLockedTaqReacMap = aLockedTaqReacMap;
		itsAccessionListNoCrossHomology = aAccessionListNoCrossHomology;
		itsAccessionListNoTemplate = aAccessionListNoTemplate;
		itsAccessionListNoLockTaqMan = aAccessionListNoLockTaqMan;
		itsFetchLengthRangeTo = aFetchRangeTo;
		itsFetchLengthRangeFrom = aFetchRangeFrom;
				
		initializeComponents();
		setLayout();	
		
		setLNAPanelEnable(false);
		if(itsLNAProbeRBtn.isEnabled() && itsLNAProbeRBtn.isSelected()) {
			setLNAPanelEnable(true);
		}		
		pack();
		
		/* Adds a window listener to this dialog box */
		addWindowListener(new WindowAdapter(){
			public void windowOpened(WindowEvent e) {
				/* Requests focus for the first field of the parameters table */
				if(itsTaqManMuxParameters.getMuxGroupNo()!=0){
					itsSetNoTxtFld.requestFocus();
				}
				else {
					itsSetNameTxtFld.requestFocus();
				}
			}
			public void windowClosing(WindowEvent e){
				closeDialog();
			}					  
		});
		
		itsTaqManProbeRBtn.addItemListener(new ProbeSearchTypeListener());
		itsLNAProbeRBtn.addItemListener(new ProbeSearchTypeListener());		
	}
	
	
	/**
	 * Returns false and shows a message when an enabled, checked avoid box has sequences still
	 * waiting for that search. Returns true when nothing is pending.
	 */
	private boolean checkForTemplateAndCrossHomology(){
		StringBuffer sBuffer = new StringBuffer("");
		
		//added for cross homology
		String crossHomologyAccessions = itsAccessionListNoCrossHomology.toString();
		//removes the enclosing []
		/* List is converted into a string */
		String crossHomologyList = crossHomologyAccessions.substring(1,crossHomologyAccessions.length()-1);
		//added for template
		String templateAccessions = itsAccessionListNoTemplate.toString();
		//removes the enclosing []
		/* List is converted into a string */
		String templateList = templateAccessions.substring(1,templateAccessions.length()-1);
		
		
		/* Check which among the checkboxes of c-homology and template is selected  */
		boolean tochkAvoidCrossHomology;
		boolean tochkAvoidTemplateStruct;
		/* Check for c-homology */
		if(itsAvoidCHomologyChkBox.isEnabled() && itsAvoidCHomologyChkBox.isSelected() && itsAccessionListNoCrossHomology.size()!=0){
			tochkAvoidCrossHomology = true;
		}
		else {
			tochkAvoidCrossHomology = false;
		}
			//Check for template;		
		if(itsAvoidTempStructChkBox.isEnabled() && itsAvoidTempStructChkBox.isSelected() && itsAccessionListNoTemplate.size()!=0){
			tochkAvoidTemplateStruct = true;
		}
		else {
			tochkAvoidTemplateStruct = false;
		}
				
		String chkbox = new String("checkbox");
		// When both checks apply, one combined message is built. The singular or plural wording
		// follows each list's size.
		if(tochkAvoidTemplateStruct && tochkAvoidCrossHomology) {
			sBuffer.append(MSGBundle.getValue("BEFORAVOIDCROSSHOMOLOGY")); 
			sBuffer.append(MSGBundle.getValue("AND"));
			sBuffer.append(MSGBundle.getValue("TEMPLATESTRUCTURE_N")); 
			if(itsAccessionListNoCrossHomology.size()==1){
				sBuffer.append(MSGBundle.getValue("PERFORMBLASTON") + crossHomologyList + MSGBundle.getValue("SEQUENCE_N1"));
			}
			else {
				sBuffer.append(MSGBundle.getValue("PERFORMBLASTON") + crossHomologyList + MSGBundle.getValue("SEQUENCE_N2"));
			}
			if(itsAccessionListNoTemplate.size()==1) {
				sBuffer.append(MSGBundle.getValue("ANDTEMPLATESEARCHON") + templateList + MSGBundle.getValue("SEQUENCE1"));
			}
			else {
				sBuffer.append( MSGBundle.getValue("ANDTEMPLATESEARCHON") + templateList + MSGBundle.getValue("SEQUENCE2"));
			}
			chkbox = "checkboxes";
		}
		else {
			// When only one check applies, its message is built alone and tells the user to clear
			// that checkbox.
			if(tochkAvoidCrossHomology){
				//Added for cross homology
				if(itsAccessionListNoCrossHomology.size()==1){
					sBuffer.append(MSGBundle.getValue("PERFORMBLASTON_MSG_STARTING") + crossHomologyList + MSGBundle.getValue("SEQUENCE_NOS1"));
				}
				else {
					sBuffer.append(MSGBundle.getValue("PERFORMBLASTON_MSG_STARTING") + crossHomologyList + MSGBundle.getValue("SEQUENCE_NOS2"));
				}
				sBuffer.append(MSGBundle.getValue("UNCHECK"));
				sBuffer.append(MSGBundle.getValue("AVOID_CROSS_HOMOLOGY"));
			}			
			if(tochkAvoidTemplateStruct){
				//	Added for template
				if(itsAccessionListNoTemplate.size()==1) {
					sBuffer.append(MSGBundle.getValue("TEMPLATE_SEARCH_ON")+templateList+MSGBundle.getValue("SEQUENCE_NOS1"));
				}
				else {
					sBuffer.append(MSGBundle.getValue("TEMPLATE_SEARCH_ON")+templateList+MSGBundle.getValue("SEQUENCE_NOS2"));
				}
				sBuffer.append(MSGBundle.getValue("UNCHECK"));
				sBuffer.append(MSGBundle.getValue("AVOID_TEMPLATE_SEARCH"));
			}
		}
			
		// Switches to the first tab so the boxes named in the message are shown.
		if(sBuffer.length()>0){
			itsTabbedPane.setSelectedIndex(0);
			JOptionPane.showMessageDialog(getParent(),sBuffer,PApplication.APP_TITLE,JOptionPane.INFORMATION_MESSAGE);
			return false;
		}
		return true;
	}
	
	/**
	 * Checks only the field that has focus. The dialog passes when that field is not a
	 * PJTextField.
	 */
	private boolean checkBounds(){
		boolean chk = true;
		Component comp = getFocusOwner();
		if(comp instanceof PJTextField){
			chk = ((PJTextField) comp).validateText();
			try{
				if(!chk){
					// The getValue calls are made only for the out-of-range exception. That
					// exception is printed and the result stays false.
					if(comp instanceof IntegerField){
						((IntegerField) comp).getValue();
					}
					if(comp instanceof FloatField){
						((FloatField) comp).getValue();
					}
				}
			}
			catch(TKOutOfRangeException ex){
				ex.printStackTrace();
			}
		}
		return chk;
	}	
}
