/*
 * Builds the Swing controls for a tiling probe search and keeps them in step with one
 * TilingProbeParameters object. Each range-checked IntegerField and FloatField is seeded from that
 * object's value, bounds and default, and setValues later copies the field values back into the
 * same object. Two radio buttons drive a card panel that shows either a gap field or an overlap
 * field, and the overlap field's maximum follows the minimum probe length through a focus
 * listener. The inner AdvanceDlg is a modal dialog that edits hairpin, self-dimer and run-length
 * fields owned by the outer panel, and it restores their earlier values on Cancel or Escape.
 * getFinalPanel must run before reInitializeComponents and before the browse button is used,
 * because it stores the top frame, the analysis type and the parameter panel that those later
 * steps read.
 */
package com.braderen.oligoproject.tiling.gui;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.tiling.data.TilingProbeParameterFactory;
import com.braderen.common.tiling.data.TilingProbeParameters;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.probe.ProbeBundle;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.help.HelpFrame;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.PFileChooser;
import com.braderen.toolkit300.utility.PJTextField;
import com.braderen.toolkit300.utility.TKFldFocusManager;
import com.braderen.toolkit300.utility.TKFldMouseListener;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * The panel and its inner dialogs share the same field objects and the same parameter object, so
 * an edit made in either window changes one set of components. Writing values through the advanced
 * dialog also updates what the outer setValues later reads.
 */
public class TilingProbeTypePanel extends JPanel 
{
	
	//panels holding the gap parameter and the overlap parameter
	JPanel itsGapPairParamPanel , itsOverlapPairParamPanel;
	
	/**
	 * The field becomes non-editable in getBrowsePanel, so only the file chooser changes its text.
	 * setValues trims that text into the parameter file name and turns position mode on when the
	 * result is non-empty.
	 */
	public JTextField itsBrowseText=new JTextField(10);
	public String itsBrowseTxtFld="";		// String value of the browse text field
	
	private TopFrame itsTopFrame;
	protected TKFldFocusManager itsTKFldFocusManager;
	
	JPanel  minProbeDistLblPanel;	
	private int itsNumSelectedSeqs=1;
	private IntegerField itsProdGap;  //Integer to get Product Gap
	private IntegerField itsProdOverlap; //Integer to get Product Overlap
	
	private String itsParamFileName=FileBundle.getValue("PROBE_PARAM");
	private static final int BASE = 0;
	public static final int SEARCH_OPTION = 0;
	public static final int CANCEL_OPTION = 1;
	public static final int DEFAULT_OPTION = 3;
	
	/**
	 * Passed as the last argument to every FloatField built in initializeComponents.
	 */
	private final int MAX_DIGITES=6;
	/**
	 * Column width applied to the gap, overlap, Tm, tolerance, length and advanced fields.
	 */
	private final int MAX_SIZE_TEXTFIEDLD=6;
	private final int LENGTH_RANGE=25;
	/**
	 * Created once during initialisation so that the outer setValues can always forward to it,
	 * even if the dialog was never opened. AdvanceBtnListener replaces it with a fresh instance on
	 * each valid press.
	 */
	private AdvanceDlg itsAdvanceDlg;
	private boolean isRedrawn=false;
	JPanel itsOptionalPanel; //JPanel added to the JPanel probeParamPanel
	/**
	 * CardLayout holder with the cards "GAP_PARAM" and "OVERLAP_PARAM". RBtnItemListener switches
	 * between them by these exact names.
	 */
	JPanel itsOptionalParamPanel; //card panel holding the gap and overlap parameter panels
	private JButton itsSearchBtn,itsDefaultBtn,itsAdvanceBtn;
	//Text Field for probe parameters
	private IntegerField itsMinProbeLenTextFld;
	private IntegerField itsMaxProbeLenTextFld;
	private FloatField itsSelfDimer3EndDGlimTextFld;
	private FloatField itsInternalSelfDimerDGlimTextFld;
	private FloatField itsHairpin3EndDGlimTextFld;
	private FloatField itsInternalHairpinDGlimTextFld;
	private FloatField itsTargetTMTextFld;
	private FloatField itsTmToleranceTextFld;
	private IntegerField itsMaxRunLenTextFld;
	
	private JRadioButton itsOutputSensePRBtn,itsOutputAntisensePRBtn;   //Radio button to indicate whether need Sense Probe or Antisense Probe 
	
	/**
	 * Reassigned by both pairGapParamPanel and pairOverlapParamPanel, so after probeParamPanel it
	 * holds whichever label was built last.
	 */
	private JLabel itsLenRangeLbl;	   //Label for the gap or the step size field
	private JLabel itsNoOfProbesLbl;
	private JLabel itsBpUnitLbl; 	   //Lable to indicate BP as Unit 
	/**
	 * The object that setValues writes into and that the advanced dialog snapshots.
	 * reInitializeComponents swaps in a new one, and every later write goes to the new object.
	 */
	private TilingProbeParameters itsTilingProbeParameters;  //Parameters for Probe search 
	TilingProbeParameterFactory itsProbeParameterFactory;
	private JLabel itsCDimerUnitLbl; //Label to indicate kcal as Unit
	private JDialog itsParent;     //Parent dialog of this component
	private ActionListener itsBtnListener;  //Listener for the Action Event
	/**
	 * Captured at construction. AdvanceBtnListener validates this component, not the current focus
	 * owner, before it opens the advanced dialog.
	 */
	private Component itsFocusOwner; 
	private String itsHelpIndex;
	private String itsAdvHelpIndex;
	private boolean isMultiple=false;
	/**
	 * Starts at LENGTH_RANGE (25) and is returned unchanged by getLengthRangeDiff. No method in
	 * this class assigns it again.
	 */
	private int itsLengthRangeDiff=LENGTH_RANGE; 
	
	// The itsLastOpenedDirectory stores location of the last opened file. 
	private String itsLastOpenedDir = "";
	
	private JLabel itsBrowseLbl;		// Label for the browse text field
	private JButton itsBrowseBtn;		// The Browse Button	
  	JPanel itsProbeParamPanel; 			//search parameters panel
  	private JCheckBox itsAvoidRepeatChkBox;
  	private int itsAnalysisType;
  	private boolean isRepeatMayAvoid =false; // varaible to enable and disable option to provide Avoid Repeat Region checkbox
	private JRadioButton itsMode1RadioBtn,itsMode2RadioBtn;
	
	// final member for inner class 
  	final ProbeFocusListener itsPrbListener= new ProbeFocusListener();	

  	private TilingProbeSearchDlg itsTilingProbeSearchDlg;
  	/**
  	 * The most recent overlap maximum that ProbeFocusListener computed from the minimum probe
  	 * length.
  	 */
  	private int itsProdOverlapUR;

	/**
	 * Stores the collaborators, makes sure the default directory exists for the file chooser,
	 * builds every field, and then lets setDisable adjust the avoid-repeat checkbox. setDisable
	 * must come after initializeComponents because it reads the checkbox that initializeComponents
	 * creates.
	 */
	public TilingProbeTypePanel(TilingProbeParameters probePrmtrs, JDialog parent, ActionListener btnListener, 
			TKFldFocusManager itsTKFldFocusManager, Component itsFocusOwner, String helpIndex, String advHelpIndex,boolean isRepMayAvoid) 
	{
		this.itsHelpIndex=helpIndex;
		this.itsAdvHelpIndex=advHelpIndex;
		itsTilingProbeParameters = probePrmtrs;
		this.itsParent = parent;
		itsBtnListener = btnListener;		
		this.itsTKFldFocusManager = itsTKFldFocusManager;
		this.itsFocusOwner = itsFocusOwner;		
		this.isRepeatMayAvoid = isRepMayAvoid;
		
		// The path is the working directory, then the platform separator, then
		// PApplication.DEFAULT_PATH. mkdir creates only this last directory level.
		File defaultDir = new File(System.getProperty("user.dir") + System.getProperty("file.separator") + PApplication.DEFAULT_PATH);
		   		       	   		      
		if(!defaultDir.exists())
			defaultDir.mkdir();
		
		// Whether or not the directory was created, its absolute path becomes the first directory
		// the chooser shows.
		itsLastOpenedDir=defaultDir.getAbsolutePath();	
		
		this.initializeComponents(itsTilingProbeParameters, isRepMayAvoid);
		this.setDisable(isRepMayAvoid);
	}

	
	/**
	 * initializes the components
	 *
	 */
	protected void initializeComponents(TilingProbeParameters probePrmtrs,boolean isRepMayAvoid) 
	{		
		// This panel stays empty. probeParamPanel copies its preferred size onto a label row.
		minProbeDistLblPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		itsTilingProbeParameters = probePrmtrs;
		
		// A TKOutOfRangeException raised anywhere in this block is printed, and execution moves on
		// to setFocusOrder below.
		try {
			itsMode1RadioBtn = new JRadioButton();
			itsMode2RadioBtn = new JRadioButton();
			itsCDimerUnitLbl = new JLabel(MenuBundle.getValue("KCAL_LBL"));
			itsBpUnitLbl = new JLabel(MenuBundle.getValue("BP_LBL"));

			//FloatField creation
			itsTargetTMTextFld = new FloatField(itsTilingProbeParameters.getIdealTm(),itsTilingProbeParameters.getIdealTmLR(),
					itsTilingProbeParameters.getIdealTmUR(),itsTilingProbeParameters.getIdealTmDefault(),MAX_DIGITES);
			itsTargetTMTextFld.validateOnFocusLost(true);
			
			itsTmToleranceTextFld = new FloatField(itsTilingProbeParameters.getTmTolerance(),itsTilingProbeParameters.getTmToleranceLR(),
					itsTilingProbeParameters.getTmToleranceUR(),itsTilingProbeParameters.getTmToleranceDefault(),MAX_DIGITES); 
			itsTmToleranceTextFld.validateOnFocusLost(true);
			
			itsMinProbeLenTextFld = new IntegerField(itsTilingProbeParameters.getMinLength(),itsTilingProbeParameters.getMinLengthLR(),
					itsTilingProbeParameters.getMinLengthUR(),itsTilingProbeParameters.getMinLengthDefault());
			itsMinProbeLenTextFld.validateOnFocusLost(true);
			
			itsMaxProbeLenTextFld = new IntegerField(itsTilingProbeParameters.getMaxLength(),itsTilingProbeParameters.getMaxLengthLR(),
					itsTilingProbeParameters.getMaxLengthUR(),itsTilingProbeParameters.getMaxLengthDefault());
			itsMaxProbeLenTextFld.validateOnFocusLost(true);
			
			itsHairpin3EndDGlimTextFld= new FloatField(itsTilingProbeParameters.getHairpin3EndDG(),itsTilingProbeParameters.getHPDG3EndLR(),
					itsTilingProbeParameters.getHPDG3EndUR(),itsTilingProbeParameters.getHPDG3EndDefault(),
					MAX_DIGITES);
			itsHairpin3EndDGlimTextFld.validateOnFocusLost(true);

			itsInternalHairpinDGlimTextFld = new FloatField(itsTilingProbeParameters.getHairpinInternalDG(),itsTilingProbeParameters.getHPDGIntrLR(),
					itsTilingProbeParameters.getHPDGIntrUR(),itsTilingProbeParameters.getHPDGIntrDefault(),
					MAX_DIGITES);
			itsInternalHairpinDGlimTextFld.validateOnFocusLost(true);

			itsSelfDimer3EndDGlimTextFld = new FloatField(itsTilingProbeParameters.getSelfDimer3EndDG(),itsTilingProbeParameters.getDimerDG3EndLR(),
					itsTilingProbeParameters.getDimerDG3EndUR(),itsTilingProbeParameters.getDimerDG3EndDefault(),
					MAX_DIGITES);
			itsSelfDimer3EndDGlimTextFld.validateOnFocusLost(true);

			itsInternalSelfDimerDGlimTextFld = new FloatField(itsTilingProbeParameters.getSelfDimerInternalDG(),
					itsTilingProbeParameters.getDimerDGIntrLR(), itsTilingProbeParameters.getDimerDGIntrUR(), 
					itsTilingProbeParameters.getDimerDGIntrDefault(), MAX_DIGITES);
			itsInternalSelfDimerDGlimTextFld.validateOnFocusLost(true);

			//IntegerField creation
			itsMaxRunLenTextFld=new IntegerField(itsTilingProbeParameters.getMaxRunLen(),itsTilingProbeParameters.getMaxRunLenLR(),
					itsTilingProbeParameters.getMaxRunLenUR(),itsTilingProbeParameters.getMaxRunLenDefault());
			itsMaxRunLenTextFld.validateOnFocusLost(true);

			itsOutputSensePRBtn = new JRadioButton(MenuBundle.getValue("OUTPUTSENSE_PROBELBL"));
			itsOutputSensePRBtn.setMnemonic(KeyEvent.VK_S);
			itsOutputAntisensePRBtn = new JRadioButton(MenuBundle.getValue("OUTPUTANTISENSE_PROBELBL"));
			itsOutputAntisensePRBtn.setMnemonic(KeyEvent.VK_I);

			// The buttons are selected before they join the group. If both stored flags are true,
			// adding sense first makes it the group's selection, and adding the already-selected
			// antisense button then clears antisense, so sense wins.
			itsOutputSensePRBtn.setSelected(itsTilingProbeParameters.isOutputSenseProbe());
			itsOutputAntisensePRBtn.setSelected(itsTilingProbeParameters.isOutputAntiSenseProbe());

			ButtonGroup pGrp = new ButtonGroup();
			pGrp.add(itsOutputSensePRBtn);
			pGrp.add(itsOutputAntisensePRBtn);
							
			// The gap bounds come straight from the parameters. The overlap bounds below do not.
			itsProdGap = new IntegerField(itsTilingProbeParameters.getProdGap(),itsTilingProbeParameters.getProdGapLR(),
					itsTilingProbeParameters.getProdGapUR(),itsTilingProbeParameters.getProdGapDefault());
			itsProdGap.validateOnFocusLost(true);
			
			itsProdGap.setColumns(MAX_SIZE_TEXTFIEDLD);
			// The overlap field's upper bound is derived from the minimum probe length (length
			// minus one) rather than taken from the parameters, so an overlap can never cover a
			// whole probe. ProbeFocusListener moves this bound when the minimum length changes.
			// A stored overlap not below the stored minimum length (kept while Distinct Probes
			// was selected) is replaced by the default before the field is built.
			if(itsTilingProbeParameters.getProdOverlap()>itsTilingProbeParameters.getMinLength()-1)
				itsTilingProbeParameters.setProdOverlap(itsTilingProbeParameters.getProdOverlapDefault());
			itsProdOverlap=new IntegerField(itsTilingProbeParameters.getProdOverlap(),itsTilingProbeParameters.getProdOverlapLR(),
					(itsTilingProbeParameters.getMinLength()-1),itsTilingProbeParameters.getProdOverlapDefault());
			itsProdOverlap.validateOnFocusLost(true);
			itsProdOverlap.setColumns(MAX_SIZE_TEXTFIEDLD);
			// One listener instance serves both mode buttons. They are not yet in a ButtonGroup
			// here; getTilingProbePanel groups them.
			RBtnItemListener itsRBtnItemListener1=new RBtnItemListener();
			itsMode1RadioBtn.addItemListener(itsRBtnItemListener1);
			itsMode2RadioBtn.addItemListener(itsRBtnItemListener1);
			itsDefaultBtn=new JButton(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"));			
			itsSearchBtn=new JButton(MenuBundle.getValue("DIALOG_BUTTON_SEARCH"));
			itsAdvanceBtn=new JButton(MenuBundle.getValue("ADVANCE_BTN"));
			// Not default-capable, so pressing Enter in the parent dialog never fires Advance.
			itsAdvanceBtn.setDefaultCapable(false);
			itsAdvanceBtn.setMnemonic(KeyEvent.VK_A);

			itsAdvanceBtn.addActionListener(new AdvanceBtnListener());
			// Constructing the dialog here also snapshots the current advanced parameter values
			// for a later Cancel.
			itsAdvanceDlg = new AdvanceDlg(itsParent,itsHelpIndex,itsAdvHelpIndex);
			// When called from the constructor, isRepeatMayAvoid equals isRepMayAvoid. The box
			// therefore starts enabled and checked when the flag is true, and disabled and
			// unchecked when it is false. setDisable then replaces a checked state with the stored
			// avoid-repeat value.
			itsAvoidRepeatChkBox=new JCheckBox("Avoid Repetitive Sequence ");
			itsAvoidRepeatChkBox.setMnemonic(KeyEvent.VK_C);
			itsAvoidRepeatChkBox.setEnabled(isRepMayAvoid);
			if(isRepeatMayAvoid)
				itsAvoidRepeatChkBox.setSelected(isRepMayAvoid);
			else
				itsAvoidRepeatChkBox.setSelected(false);
			// Fragment mode 0 selects Distinct Probes (itsMode2RadioBtn) and mode 1 selects
			// Overlapping Probes (itsMode1RadioBtn). Any other stored value leaves both
			// unselected. setValues writes these same codes back.
			if(itsTilingProbeParameters.getFragementMode()==0)
			{
				itsMode2RadioBtn.setSelected(true);
				itsMode1RadioBtn.setSelected(false);
			}
			if(itsTilingProbeParameters.getFragementMode()==1)
			{
				itsMode2RadioBtn.setSelected(false);
				itsMode1RadioBtn.setSelected(true);
			}
		} catch (TKOutOfRangeException e) {
			e.printStackTrace();
		}

		// Chains Tab order from target Tm to tolerance, then minimum length, then maximum length.
		setFocusOrder();
		itsMinProbeLenTextFld.addFocusListener(itsPrbListener);
		// The key listener controls whether leaving the minimum-length field updates the overlap
		// maximum.
		itsMinProbeLenTextFld.addKeyListener(new KeyAdapter()
		{
			 public void keyPressed(KeyEvent ke)
			 {
			    switch (ke.getKeyCode())
			    {
			      case KeyEvent.VK_ESCAPE:
			    	  // Escape detaches the focus listener so that leaving the field does not
			    	  // recompute the overlap bound from a value being abandoned. The listener is
			    	  // added back on the next other key press, so later edits to the minimum
			    	  // length move the overlap bound again.
			    	  itsMinProbeLenTextFld.removeFocusListener(itsPrbListener);
			        break;  
			      // Removing before adding keeps a single registration, whether or not Escape had
			      // detached the listener earlier.
			      default:
			    	  itsMinProbeLenTextFld.removeFocusListener(itsPrbListener);
			    	  itsMinProbeLenTextFld.addFocusListener(itsPrbListener);
			        break;
			    }        
			  }        
		});
		
	}
	/**
	 * Gives the two mode buttons their captions and mnemonics and places them in one group, so
	 * choosing one clears the other. RBtnItemListener compares these exact captions, so changing
	 * either text stops the card panel from switching. Each call builds a new group and a new
	 * panel.
	 */
	public JPanel getTilingProbePanel()
	{
		itsMode1RadioBtn.setMargin(new Insets (0, 2, 0, 2));
		itsMode1RadioBtn.setText("Overlapping Probes");
		itsMode1RadioBtn.setMnemonic('V');
		itsMode2RadioBtn.setMargin(new Insets (0, 2, 0, 2));
		itsMode2RadioBtn.setText("Distinct Probes");
		itsMode2RadioBtn.setMnemonic('N');	
		ButtonGroup group=new ButtonGroup();
		group.add(itsMode1RadioBtn);
		group.add(itsMode2RadioBtn);
		JPanel radioBtnPanel=new JPanel();
		radioBtnPanel.setLayout(new BoxLayout(radioBtnPanel,BoxLayout.X_AXIS));
		// Distinct Probes is placed on the left and Overlapping Probes on the right.
		radioBtnPanel.add(getPanel(itsMode2RadioBtn));
		radioBtnPanel.add(getPanel(itsMode1RadioBtn));
			
		radioBtnPanel.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(),
				"Probe selection type"));
		return radioBtnPanel;
	}
	/**
	 * Stores the top frame (used by the browse button's chooser) and the analysis type (read by
	 * the gap and overlap panel builders and by AdvanceDlg.setValues) before building anything
	 * that reads them. The parameter panel goes north and the sense/antisense options south, and
	 * the parameter panel is kept for reInitializeComponents.
	 */
	public JPanel getFinalPanel(int orientation,String merSize ,int probeType,TopFrame top,int initialAnalysis) 
	{
		itsTopFrame=top;
		itsAnalysisType=initialAnalysis;
			JPanel returnPanel= new JPanel();		
			returnPanel.setLayout(new BorderLayout());
			
			itsProbeParamPanel = probeParamPanel(orientation,merSize,initialAnalysis);
			returnPanel.add(itsProbeParamPanel, BorderLayout.NORTH);
			returnPanel.add(outputOptionsPanel(), BorderLayout.SOUTH);
		return returnPanel ;
	}

	
	/**
	 * This method will check for the valid input of Integer field and then save the values
	 *  to TilingProbeParameters class.  
	 * @return true if validation for Integer/Float Field is ok otherwise false
	 */
	public boolean setValues()
	{	
		try
		{
			// The focused field has not lost focus yet, so validateOnFocusLost has not checked it.
			// It is validated here instead. If it is invalid, getValue is called on it with the
			// result discarded, and false is returned before any parameter is written.
			Component comp = itsParent.getFocusOwner();
			boolean code=true;
			if(comp instanceof PJTextField)
			 {				 
				if(!(code= ((PJTextField)comp).validateText()))
				 {
					if(comp instanceof IntegerField)
						  ((IntegerField)comp).getValue();
					
					if(comp instanceof FloatField)
						  ((FloatField)comp).getValue();
					
					return code;
				 }		 
			 }
		
			// Each getValue can raise TKOutOfRangeException. If one does, the setters that already
			// ran keep their new values and the method returns false.
			itsTilingProbeParameters.setOutputSenseProbe(itsOutputSensePRBtn.isSelected());
			itsTilingProbeParameters.setOutputAntiSenseProbe(itsOutputAntisensePRBtn.isSelected());
			itsTilingProbeParameters.setHairpin3EndDG(itsHairpin3EndDGlimTextFld.getValue());	
			itsTilingProbeParameters.setHairpinInternalDG(itsInternalHairpinDGlimTextFld.getValue());
			itsTilingProbeParameters.setSelfDimerDG3EndDG(itsSelfDimer3EndDGlimTextFld.getValue());
			itsTilingProbeParameters.setSelfDimerInternalDG(itsInternalSelfDimerDGlimTextFld.getValue());
			itsTilingProbeParameters.setMinLength(itsMinProbeLenTextFld.getValue());
			itsTilingProbeParameters.setMaxLength(itsMaxProbeLenTextFld.getValue());
			itsTilingProbeParameters.setMaxRunLen(itsMaxRunLenTextFld.getValue());
			itsTilingProbeParameters.setIdealTm(itsTargetTMTextFld.getValue());
			itsTilingProbeParameters.setTmTolerance(itsTmToleranceTextFld.getValue());
			// Only the chosen mode's field is stored. Distinct Probes writes the gap and mode 0,
			// Overlapping Probes writes the overlap and mode 1, and the other field's parameter
			// keeps its previous value.
			if(itsMode2RadioBtn.isSelected())
			{
				itsTilingProbeParameters.setProdGap(itsProdGap.getValue());
				itsTilingProbeParameters.setFragmentMode(0);
			}
			if(itsMode1RadioBtn.isSelected())
			{
				itsTilingProbeParameters.setProdOverlap(itsProdOverlap.getValue());
				itsTilingProbeParameters.setFragmentMode(1);
			}
			itsTilingProbeParameters.setAvoidRepeatRegions(itsAvoidRepeatChkBox.isSelected());
			// The name is trimmed first. A file path gives position mode true, while an empty or
			// all-blank text trims to "" and gives false.
			itsTilingProbeParameters.setFileName(itsBrowseText.getText().trim());
			if(itsTilingProbeParameters.getFileName().length()>=1)			
				itsTilingProbeParameters.setPosMode(true);
			else
				itsTilingProbeParameters.setPosMode(false);
			// Writes the advanced values again from the shared fields. For analysis type 0 it also
			// sets the avoid-repeat and ambiguous-base flags, possibly overriding the avoid-repeat
			// value set just above.
			itsAdvanceDlg.setValues();
			
		}catch(TKOutOfRangeException e) 
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}	
	
	public TilingProbeParameters  getParameters()
	{
		return itsTilingProbeParameters;
	}
	
	/**
	 * Resets only the main fields and the sense choice. The advanced fields, the mode buttons and
	 * the file name are left as they are. Sense/antisense and the checkbox change only when
	 * enabled.
	 */
	public void defaultValues()
	{
		try{
			
			if(itsOutputSensePRBtn.isEnabled())
				itsOutputSensePRBtn.setSelected(true);
			if(itsOutputAntisensePRBtn.isEnabled())
				itsOutputAntisensePRBtn.setSelected(false);
			
			itsMinProbeLenTextFld.setValue(itsMinProbeLenTextFld.getDefaultValue());
			itsMaxProbeLenTextFld.setValue(itsMaxProbeLenTextFld.getDefaultValue());
			itsTargetTMTextFld.setValue(itsTargetTMTextFld.getDefaultValue());
			itsTmToleranceTextFld.setValue(itsTmToleranceTextFld.getDefaultValue());
			itsProdGap.setValue(itsProdGap.getDefaultValue());
			// The overlap default is checked against the overlap maximum currently set, which is
			// the minimum length minus one. Any TKOutOfRangeException stops the remaining resets,
			// and those already applied stay.
			itsProdOverlap.setValue(itsProdOverlap.getDefaultValue());
			if(itsAvoidRepeatChkBox.isEnabled())
				itsAvoidRepeatChkBox.setSelected(true);
		}catch(TKOutOfRangeException e)
		{
			e.printStackTrace();
		}
	}


	/**
	 * Returns 25 unless a subclass changes the field, since no method here assigns it.
	 */
	public int getLengthRangeDiff()
	{
		return itsLengthRangeDiff;
	}

	/**
	 * Moves keyboard focus to the maximum-length field, the second of the two length-range fields.
	 */
	public void setFocusOnLengthRangeField()
	{
		itsMaxProbeLenTextFld.grabFocus();
	}

	
	public JPanel probeParamPanel(int orderVal,String merSize,int initialAnalysis) 
	{
		// Analysis type 1 always disables the avoid-repeat checkbox, whatever the constructor flag
		// was.
		if(initialAnalysis==1)
		{
			itsAvoidRepeatChkBox.setEnabled(false);
		}
		itsOptionalParamPanel=new JPanel();
		itsOptionalParamPanel.setLayout(new CardLayout());
		// CardLayout shows the first card added, so the card for the stored mode is added first.
		// For example, mode 0 adds GAP_PARAM first and the gap field appears before any radio
		// button event.
		if(itsTilingProbeParameters.getFragementMode()==0)
		{
			itsOptionalParamPanel.add(pairGapParamPanel(), "GAP_PARAM");
			itsOptionalParamPanel.add(pairOverlapParamPanel(), "OVERLAP_PARAM");
		}
		else
		{
			itsOptionalParamPanel.add(pairOverlapParamPanel(), "OVERLAP_PARAM");
			itsOptionalParamPanel.add(pairGapParamPanel(), "GAP_PARAM");
		}		
		itsOptionalPanel=itsOptionalParamPanel;
		itsTargetTMTextFld.setColumns(MAX_SIZE_TEXTFIEDLD);
		itsTmToleranceTextFld.setColumns(MAX_SIZE_TEXTFIEDLD);
		// Pressing the O mnemonic sends focus to the maximum-length field.
		JLabel lblTCMaxRange = new JLabel(MenuBundle.getValue("TO_LBL"));
		lblTCMaxRange.setDisplayedMnemonic(KeyEvent.VK_O);
		lblTCMaxRange.setLabelFor(itsMaxProbeLenTextFld);
		
		JLabel lblBaseLenMinRange = new JLabel(MenuBundle.getValue("BP_LBL"));
		itsMinProbeLenTextFld.setColumns(MAX_SIZE_TEXTFIEDLD);
		itsMaxProbeLenTextFld.setColumns(MAX_SIZE_TEXTFIEDLD);
		
		JPanel panelTmProbeLen= new JPanel();
		
		JPanel browsePanel = getBrowsePanel();
		JPanel avoidRepAdvPanel=new JPanel();
		avoidRepAdvPanel.setLayout(new GridLayout(0,2));
		JPanel  avoidRepeatRegPanel=new JPanel(new FlowLayout(FlowLayout.LEFT));
		avoidRepeatRegPanel.add(itsAvoidRepeatChkBox);
		JPanel advPanel=new JPanel(new FlowLayout(FlowLayout.RIGHT));
		advPanel.add(itsAdvanceBtn);
		avoidRepAdvPanel.add(avoidRepeatRegPanel);
		avoidRepAdvPanel.add(advPanel);
		
		JLabel probeTypeLbl=new JLabel("Probe Type");
		JPanel selectionPanel=new JPanel();
		selectionPanel.setLayout(new GridLayout(3,0));
		selectionPanel.add(probeTypeLbl);
		JPanel pnlTargetLen = new JPanel(new FlowLayout(FlowLayout.LEFT));
		pnlTargetLen.add(itsTargetTMTextFld);	
		pnlTargetLen.add(new JLabel(MenuBundle.getValue("C_RANGE_LBL")));
		pnlTargetLen.add(itsTmToleranceTextFld);
		pnlTargetLen.add(new JLabel(MenuBundle.getValue("C_DEGREE_LBL")));
		
		JPanel panelLengthRange= new JPanel(new FlowLayout(FlowLayout.LEFT));
		panelLengthRange.add(itsMinProbeLenTextFld);
		panelLengthRange.add(lblTCMaxRange);
		panelLengthRange.add(Box.createHorizontalStrut(15));
		panelLengthRange.add(itsMaxProbeLenTextFld);
		panelLengthRange.add(lblBaseLenMinRange);
		
		JPanel addPanel=new JPanel();
		addPanel.setLayout(new BoxLayout(addPanel,BoxLayout.Y_AXIS));
		addPanel.add(pnlTargetLen);
		addPanel.add(panelLengthRange);
		JPanel newPan=new JPanel();
		newPan.setLayout(new BoxLayout(newPan,BoxLayout.X_AXIS));
		newPan.add(selectionPanel);
		newPan.add(addPanel);
		
		
		JLabel lblTargetTm=new JLabel(MenuBundle.getValue("TARGET_TM_LBL"));
		lblTargetTm.setDisplayedMnemonic(KeyEvent.VK_T);
		lblTargetTm.setLabelFor(itsTargetTMTextFld);
		
		JLabel lblLengthRange=new JLabel(MenuBundle.getValue("LENGTH_RANGE_LBL"));
		lblLengthRange.setDisplayedMnemonic(KeyEvent.VK_L);
		lblLengthRange.setLabelFor(itsMinProbeLenTextFld);
		
		// Given the width of the "Minimum Distance Between Probes:" sample label so that the label
		// columns line up.
		lblTargetTm.setPreferredSize(getMaxLblSize());	
		
		JPanel lblTargetTmPanel=new JPanel(new FlowLayout(FlowLayout.LEFT));
		lblTargetTmPanel.add(lblTargetTm);
		
		JPanel lblLengthRangePanel=new JPanel(new FlowLayout(FlowLayout.LEFT));
		lblLengthRangePanel.add(lblLengthRange);
		
		JPanel lblPanel=new JPanel(new FlowLayout(FlowLayout.LEFT));
		lblPanel.add(probeTypeLbl);
		probeTypeLbl.setPreferredSize(new JLabel("Minimum Distance between probes").getPreferredSize());
		lblPanel.setPreferredSize(minProbeDistLblPanel.getPreferredSize());
		
		JPanel labelsPanel=new JPanel();
		labelsPanel.setLayout(new GridLayout(2,0));
		labelsPanel.add(lblTargetTmPanel);
		labelsPanel.add(lblLengthRangePanel);
		
		JPanel fieldsTempPan1=new JPanel(new FlowLayout(FlowLayout.LEFT));
		// A Swing component can have only one parent, so adding these fields and labels here moves
		// them out of pnlTargetLen, panelLengthRange and selectionPanel built above. The returned
		// panel shows them in the containers built from this point on.
		fieldsTempPan1.add(itsTargetTMTextFld);
		fieldsTempPan1.add(new JLabel(MenuBundle.getValue("C_RANGE_LBL")));
		
		JPanel fieldsTempPan2=new JPanel(new FlowLayout(FlowLayout.LEFT));
		fieldsTempPan2.add(itsMinProbeLenTextFld);
		fieldsTempPan2.add(lblTCMaxRange);
		
		JPanel fieldsPanel=new JPanel();
		fieldsPanel.setLayout(new GridLayout(2,0));
		fieldsPanel.add(fieldsTempPan1);
		fieldsPanel.add(fieldsTempPan2);
		
		JLabel doubleMinLbl=new JLabel("");
		doubleMinLbl.setPreferredSize(itsTmToleranceTextFld.getPreferredSize());
		JPanel toleranceFldPan=new JPanel();
		toleranceFldPan.add(itsTmToleranceTextFld);
		toleranceFldPan.add(new JLabel(MenuBundle.getValue("C_DEGREE_LBL")));
		
		JPanel maxProbeFldPan=new JPanel();
		maxProbeFldPan.add(itsMaxProbeLenTextFld);
		maxProbeFldPan.add(lblBaseLenMinRange);
		
		JPanel toleranceMaxPanel=new JPanel();
		toleranceMaxPanel.setLayout(new GridLayout(2,0));
		toleranceMaxPanel.add(toleranceFldPan);
		toleranceMaxPanel.add(maxProbeFldPan);
		
		// Three columns, each a two-row grid, so that row one (Tm, tolerance) and row two (minimum
		// length, maximum length) line up across labels, fields and units.
		JPanel displayPanel=new JPanel();
		displayPanel.setLayout(new BoxLayout(displayPanel,BoxLayout.X_AXIS));
		displayPanel.add(labelsPanel);
		displayPanel.add(fieldsPanel);
		displayPanel.add(toleranceMaxPanel);
		JPanel probeRangePanel = new JPanel();
		// The title appends the mer size, so merSize "25" gives the bundle text followed by " (25
		// mer)". reInitializeComponents rebuilds the same title.
		probeRangePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), ProbeBundle.getValue("SEARCH_PARAMETERS") + " (" + merSize +" mer"+ ")"));
		probeRangePanel.setLayout(new BoxLayout(probeRangePanel,BoxLayout.Y_AXIS));
		probeRangePanel.add(displayPanel);
		// The vertical order is: Tm and length rows, specification file row, gap/overlap card,
		// then the checkbox and Advance button.
		probeRangePanel.add(browsePanel);
		probeRangePanel.add(itsOptionalPanel);
		probeRangePanel.add(avoidRepAdvPanel);
		return probeRangePanel;
	}

	/**
	 * Builds the gap card: a label and, in a second grid cell, the value with a bp unit.
	 */
	private JPanel pairGapParamPanel()
	{
		JLabel lblBaseLenMinRange2 = new JLabel(MenuBundle.getValue("BP_LBL"));
		JLabel lblBaseLenMinRange1 = new JLabel(MenuBundle.getValue("BP_LBL"));	
		JPanel panelNoOfOuterTiles = new JPanel(new FlowLayout(FlowLayout.LEFT));		
		// Only analysis type 0 gets the editable field. Other types show the current gap as a
		// label sized like the field, and the label's mnemonic is set only in the editable case.
		if(itsAnalysisType==0)
		{
			panelNoOfOuterTiles.add(itsProdGap);
		}
		else 
		{
			// the gap is shown read-only for other analysis types
			try
			{
				// The label text is a snapshot taken when the panel is built and does not follow
				// later changes to itsProdGap.
				Integer value=new Integer(itsProdGap.getValue());
				JLabel lblValue=new JLabel(value.toString());
				lblValue.setPreferredSize(itsProdGap.getPreferredSize());
				panelNoOfOuterTiles.add(lblValue);
			}catch(TKOutOfRangeException e)
			{
				e.printStackTrace();
			}
		}
		panelNoOfOuterTiles.add(lblBaseLenMinRange1);
	
		itsLenRangeLbl = new JLabel("Gap Between the Probes:");	
		if(itsAnalysisType==0)
			itsLenRangeLbl.setDisplayedMnemonic(KeyEvent.VK_G);
		itsLenRangeLbl.setLabelFor(itsProdGap);
		JPanel panelGapPrimers = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panelGapPrimers.add(itsLenRangeLbl);
		itsGapPairParamPanel = new JPanel();
		itsGapPairParamPanel.setLayout(new GridLayout(1, 0));
		itsGapPairParamPanel.add(panelGapPrimers);
		itsGapPairParamPanel.add(panelNoOfOuterTiles);
		return itsGapPairParamPanel;
	}
	
	/**
	 * Same structure as pairGapParamPanel, but for the overlap field, which is wrapped through
	 * getPanel.
	 */
	private JPanel pairOverlapParamPanel()
	{
		JLabel lblBaseLenMinRange2 = new JLabel(MenuBundle.getValue("BP_LBL"));
		JLabel lblBaseLenMinRange1 = new JLabel(MenuBundle.getValue("BP_LBL"));	
		JPanel panelNoOfOuterTiles = null;
		if(itsAnalysisType==0)
		{
			panelNoOfOuterTiles = getPanel(itsProdOverlap);
		}
		else 
		{
			try{
			Integer value=new Integer(itsProdOverlap.getValue());
			JLabel lblValue=new JLabel(value.toString());
			lblValue.setPreferredSize(itsProdOverlap.getPreferredSize());
			panelNoOfOuterTiles =getPanel(lblValue);
			}catch(TKOutOfRangeException e)
			{
				e.printStackTrace();
			}
		}
		
		panelNoOfOuterTiles.add(lblBaseLenMinRange2);
		itsLenRangeLbl = new JLabel("Step size/Tile Phase :");	
		if(itsAnalysisType==0)
			itsLenRangeLbl.setDisplayedMnemonic(KeyEvent.VK_P);
		itsLenRangeLbl.setLabelFor(itsProdOverlap);
		JPanel panelGapPrimers = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panelGapPrimers.add(itsLenRangeLbl);
		
		itsOverlapPairParamPanel = new JPanel();
		itsOverlapPairParamPanel.setLayout(new GridLayout(1, 0));
		itsOverlapPairParamPanel.add(panelGapPrimers);
		itsOverlapPairParamPanel.add(panelNoOfOuterTiles);		
		return itsOverlapPairParamPanel;
	}
	
	/**
	 * Stacks the sense and antisense radio buttons vertically under an "Output option" border.
	 */
	public JPanel  outputOptionsPanel()
	{
		JPanel panelSense= new JPanel(new FlowLayout(FlowLayout.LEFT));
		panelSense.add(itsOutputSensePRBtn);
		
		JPanel panelAntisense=new JPanel(new FlowLayout(FlowLayout.LEFT));
		panelAntisense.add(itsOutputAntisensePRBtn);

		JPanel probesPanel = new JPanel();
		probesPanel.setLayout(new BoxLayout(probesPanel, BoxLayout.Y_AXIS));
		probesPanel.add(panelSense);
		probesPanel.add(panelAntisense);
		
		JPanel probesOutPutPanel = new JPanel();
		probesOutPutPanel.setLayout(new BoxLayout(probesOutPutPanel,BoxLayout.Y_AXIS));
		
		probesOutPutPanel.add(probesPanel);
		probesOutPutPanel.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(),
				"Output option"));

		return probesOutPutPanel; 
		
	}

	
	/**
	 * Width reference shared by label rows so that they align with the widest label text.
	 */
	public Dimension getMaxLblSize() {
		JLabel lblTemp = new JLabel("Minimum Distance Between Probes:");
		return lblTemp.getPreferredSize();
	}
	
	/**
	 * Called again by RBtnItemListener on every mode change. The chain covers only the four Tm and
	 * length fields.
	 */
	private void setFocusOrder()
	{	//focus traversal order
		itsTargetTMTextFld.setNextFocusableComponent(itsTmToleranceTextFld);
		itsTmToleranceTextFld.setNextFocusableComponent(itsMinProbeLenTextFld);
		itsMinProbeLenTextFld.setNextFocusableComponent(itsMaxProbeLenTextFld);
	}

	/**
	 * A two-column grid, with the labels on the left and the read-only path field and browse
	 * button on the right.
	 */
	public JPanel getBrowsePanel()
	{
	  JPanel browsePanel=new JPanel();
	  browsePanel.setLayout(new GridLayout(0,2));
	  
	  itsBrowseBtn=new JButton(MenuBundle.getValue("SELECTFILE_BTN"));
	  itsBrowseBtn.setMnemonic(KeyEvent.VK_W); 
	  itsBrowseBtn.addActionListener(new ActionListener()
	  {
		  public void actionPerformed(ActionEvent ae)
		  {
			// The chooser opens at the last approved directory and uses itsTopFrame, which
			// getFinalPanel sets before this panel is built.
			PFileChooser fc = itsTopFrame.createFileChooser(GUIConstants.OPEN_GENOME_SEQUENCE_FILECHOOSER, itsLastOpenedDir);
			
			if (fc.showOpenDialog(itsTopFrame) == JFileChooser.APPROVE_OPTION)
			{
				// Only an approved choice changes the remembered directory and the path. The full
				// path is shown as both the text and the tooltip.
				itsLastOpenedDir =fc.getCurrentDirectory().getAbsolutePath();
				itsBrowseText.setText(fc.getSelectedFile().getAbsoluteFile().toString());
				itsBrowseText.setToolTipText(fc.getSelectedFile().getAbsoluteFile().toString());
			}
		  }
	  });	  

	  //for the border of textfield and browse button
	  JPanel pnlBrowseBtn = new JPanel();
	  pnlBrowseBtn.setLayout(new FlowLayout(FlowLayout.LEFT));
	  pnlBrowseBtn.add(itsBrowseText);
	  itsBrowseText.setEditable(false);
	  pnlBrowseBtn.add(itsBrowseBtn);
	  
	  JLabel lblTemliplseRegionLbl=new JLabel("Region to be Tiled:");
	  JPanel lblRegionPanel=new JPanel(new FlowLayout(FlowLayout.LEFT));
	  itsBrowseLbl = new JLabel("Specification File:");
	  JPanel panelEmpty = new JPanel(new FlowLayout(FlowLayout.LEFT));

	  lblRegionPanel.add(lblTemliplseRegionLbl);
	  lblRegionPanel.add(itsBrowseLbl);
	  browsePanel.add(lblRegionPanel);
	  browsePanel.add(pnlBrowseBtn);

	  return browsePanel;
	}
	
	/**
	 * This function will be used from other class to repaint the component 	 
	 */
	public void reInitializeComponents(TilingProbeParameters probePrmtrs,String merSize) 
	{
		// Rebinds the panel to a new parameter object and reloads every field, including the
		// advanced ones. For each field the bounds and default are set before the value, so the
		// value is handled against the new range. One try covers all fields, so any exception
		// stops the fields after it from refreshing.
		itsTilingProbeParameters=probePrmtrs;	
		itsProbeParamPanel.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(), ProbeBundle
						.getValue("SEARCH_PARAMETERS")
						+ " (" + merSize + " mer" + ")"));
		
		try{
			itsTargetTMTextFld.setMaximumValue(itsTilingProbeParameters.getIdealTmUR());
			itsTargetTMTextFld.setMinimumValue(itsTilingProbeParameters.getIdealTmLR());
			itsTargetTMTextFld.setDefaultValue(itsTilingProbeParameters.getIdealTmDefault());
			itsTargetTMTextFld.setValue(itsTilingProbeParameters.getIdealTm());
			itsTargetTMTextFld.validateOnFocusLost(true);		
			itsTargetTMTextFld.repaint();	
	
			itsTmToleranceTextFld.setMaximumValue(itsTilingProbeParameters.getTmToleranceUR());
			itsTmToleranceTextFld.setMinimumValue(itsTilingProbeParameters.getTmToleranceLR());
			itsTmToleranceTextFld.setDefaultValue(itsTilingProbeParameters.getTmToleranceDefault());
			itsTmToleranceTextFld.setValue(itsTilingProbeParameters.getTmTolerance());
			itsTmToleranceTextFld.validateOnFocusLost(true);	
			itsTmToleranceTextFld.repaint();
	
			itsMinProbeLenTextFld.setMaximumValue(itsTilingProbeParameters.getMinLengthUR());
			itsMinProbeLenTextFld.setMinimumValue(itsTilingProbeParameters.getMinLengthLR());
			itsMinProbeLenTextFld.setDefaultValue(itsTilingProbeParameters.getMinLengthDefault());
			itsMinProbeLenTextFld.setValue(itsTilingProbeParameters.getMinLength());
			itsMinProbeLenTextFld.validateOnFocusLost(true);
			itsMinProbeLenTextFld.repaint();
	
			itsMaxProbeLenTextFld.setMaximumValue(itsTilingProbeParameters.getMaxLengthUR());
			itsMaxProbeLenTextFld.setMinimumValue(itsTilingProbeParameters.getMaxLengthLR());
			itsMaxProbeLenTextFld.setDefaultValue(itsTilingProbeParameters.getMaxLengthDefault());
			itsMaxProbeLenTextFld.setValue(itsTilingProbeParameters.getMaxLength());
			itsMaxProbeLenTextFld.validateOnFocusLost(true);
			itsMaxProbeLenTextFld.repaint();
			// repaint fields of advance search parameters  
			itsHairpin3EndDGlimTextFld.setMaximumValue(itsTilingProbeParameters.getHPDG3EndUR());
			itsHairpin3EndDGlimTextFld.setMinimumValue(itsTilingProbeParameters.getHPDG3EndLR());
			itsHairpin3EndDGlimTextFld.setDefaultValue(itsTilingProbeParameters.getHPDG3EndDefault());
			itsHairpin3EndDGlimTextFld.setValue(itsTilingProbeParameters.getHairpin3EndDG());
			itsHairpin3EndDGlimTextFld.validateOnFocusLost(true);
			itsHairpin3EndDGlimTextFld.repaint();
			
			itsInternalHairpinDGlimTextFld.setMaximumValue(itsTilingProbeParameters.getHPDGIntrUR());
			itsInternalHairpinDGlimTextFld.setMinimumValue(itsTilingProbeParameters.getHPDGIntrLR());
			itsInternalHairpinDGlimTextFld.setDefaultValue(itsTilingProbeParameters.getHPDGIntrDefault());
			itsInternalHairpinDGlimTextFld.setValue(itsTilingProbeParameters.getHairpinInternalDG());
			itsInternalHairpinDGlimTextFld.validateOnFocusLost(true);
			itsInternalHairpinDGlimTextFld.repaint();
			
			itsSelfDimer3EndDGlimTextFld.setMaximumValue(itsTilingProbeParameters.getDimerDG3EndUR());
			itsSelfDimer3EndDGlimTextFld.setMinimumValue(itsTilingProbeParameters.getDimerDG3EndLR());
			itsSelfDimer3EndDGlimTextFld.setDefaultValue(itsTilingProbeParameters.getDimerDG3EndDefault());
			itsSelfDimer3EndDGlimTextFld.setValue(itsTilingProbeParameters.getSelfDimer3EndDG());
			itsSelfDimer3EndDGlimTextFld.validateOnFocusLost(true);
			itsSelfDimer3EndDGlimTextFld.repaint();
			
			itsInternalSelfDimerDGlimTextFld.setMaximumValue(itsTilingProbeParameters.getDimerDGIntrUR());
			itsInternalSelfDimerDGlimTextFld.setMinimumValue(itsTilingProbeParameters.getDimerDGIntrLR());
			itsInternalSelfDimerDGlimTextFld.setDefaultValue(itsTilingProbeParameters.getDimerDGIntrDefault());
			itsInternalSelfDimerDGlimTextFld.setValue(itsTilingProbeParameters.getSelfDimerInternalDG());
			itsInternalSelfDimerDGlimTextFld.validateOnFocusLost(true);
			itsInternalSelfDimerDGlimTextFld.repaint();
			
			itsMaxRunLenTextFld.setMaximumValue(itsTilingProbeParameters.getMaxRunLenUR());
			itsMaxRunLenTextFld.setMinimumValue(itsTilingProbeParameters.getMaxRunLenLR());
			itsMaxRunLenTextFld.setDefaultValue(itsTilingProbeParameters.getMaxRunLenDefault());
			itsMaxRunLenTextFld.setValue(itsTilingProbeParameters.getMaxRunLen());
			itsMaxRunLenTextFld.validateOnFocusLost(true);
			itsMaxRunLenTextFld.repaint();
			
			// The overlap maximum is taken from the minimum-length field just reloaded, not from
			// the parameters. For example, a minimum length of 20 allows an overlap of at most 19.
			itsProdOverlap.setMaximumValue(itsMinProbeLenTextFld.getValue()-1);
			itsProdOverlap.setMinimumValue(itsTilingProbeParameters.getProdOverlapLR());
			itsProdOverlap.setDefaultValue(itsTilingProbeParameters.getProdOverlapDefault());
			itsProdOverlap.setValue(itsTilingProbeParameters.getProdOverlap());
			itsProdOverlap.repaint();
			
			itsProdGap.setMaximumValue(itsTilingProbeParameters.getProdGapUR());
			itsProdGap.setMinimumValue(itsTilingProbeParameters.getProdGapLR());
			itsProdGap.setDefaultValue(itsTilingProbeParameters.getProdGapDefault());
			itsProdGap.setValue(itsTilingProbeParameters.getProdGap());
			itsProdGap.repaint();
			
			// Calling setSelected on the grouped mode buttons fires RBtnItemListener, so the
			// visible card follows the stored mode.
			if(itsTilingProbeParameters.getFragementMode()==0)
			{
				itsMode2RadioBtn.setSelected(true);
				itsMode1RadioBtn.setSelected(false);
			}
			if(itsTilingProbeParameters.getFragementMode()==1)
			{
				itsMode2RadioBtn.setSelected(false);
				itsMode1RadioBtn.setSelected(true);
			}
			// A disabled checkbox keeps its current unchecked state instead of taking the stored
			// flag.
			if(itsAvoidRepeatChkBox.isEnabled())
				itsAvoidRepeatChkBox.setSelected(itsTilingProbeParameters.isAvoidRepeatRegions());
			itsOutputSensePRBtn.setSelected(itsTilingProbeParameters.isOutputSenseProbe());
			itsOutputAntisensePRBtn.setSelected(itsTilingProbeParameters.isOutputAntiSenseProbe());
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Wraps one component in a left-aligned flow panel.
	 */
	private JPanel getPanel(Component component) {
		JPanel returnPanel=new JPanel(new FlowLayout(FlowLayout.LEFT));
		returnPanel.add(component);
		return returnPanel;
	}
	/**
	 * true keeps the box's enabled state and copies the stored avoid-repeat flag into it. false
	 * disables and unchecks it. Either way the parameters are not written until setValues.
	 */
	public void setDisable(boolean isTypeRepeat)
	{
		if(isTypeRepeat)
		{
			itsAvoidRepeatChkBox.setSelected(itsTilingProbeParameters.isAvoidRepeatRegions());
		}
		else
		{	itsAvoidRepeatChkBox.setEnabled(false);
			itsAvoidRepeatChkBox.setSelected(false);
		}
	}
	/**
	 * Matches the action command against the bundle text for the Advance button.
	 */
	private class AdvanceBtnListener implements ActionListener
        {		
		public void actionPerformed(ActionEvent e)
			{
			
				if (e.getActionCommand().equals(MenuBundle.getValue("ADVANCE_BTN")))
			   {
						 // validate the focused field before opening the advanced dialog
						 boolean code=true;
						 // Validates the focus owner given at construction. If it fails, getValue
						 // is called with its result discarded and the dialog is not opened.
						 Component comp = itsFocusOwner;  
						 if(comp instanceof PJTextField)
						 {				 
							if(!(code= ((PJTextField)comp).validateText()))
							 {
								try
								 {
									if(comp instanceof IntegerField)
										  ((IntegerField)comp).getValue();
										if(comp instanceof FloatField)
										  ((FloatField)comp).getValue();	
								 } catch (TKOutOfRangeException ex) 
									   {
											ex.printStackTrace();
									   }
							 }		 
						 }
						 if(code)
						 {	
							 // A new dialog snapshots the current parameter values, and its
							 // createPanel moves the shared advanced fields into it. showDlg
							 // returns only after the modal dialog is hidden.
							 itsAdvanceDlg = new AdvanceDlg(itsParent,itsHelpIndex,itsAdvHelpIndex);
							 itsAdvanceDlg.showDlg();
						 }
			   }   
		}   		
	}
	
	/**
	 * Modal dialog built on PAbstractDlg that edits the outer panel's five advanced fields. It
	 * remembers the parameter values from when it was opened or last confirmed, so Cancel and
	 * Escape can put them back.
	 */
	protected class AdvanceDlg extends PAbstractDlg
{   
	/**
	 * Slots 0 to 3 hold the hairpin 3'-end, internal hairpin, self-dimer 3'-end and internal
	 * self-dimer values, and previousParamInt holds the maximum run length.
	 */
	private float [] previousParamFloat=new float [5];
	private int previousParamInt;
   
	private final int LENGTH_RANGE=25;
	private static final int BASE = 0;
	public static final int OK_OPTION = 0;
	public static final int CANCEL_OPTION = 1;
	public static final int DEFAULT_OPTION = 3;
	/**
	 * Starts as CANCEL_OPTION. OK sets OK_OPTION and Default sets DEFAULT_OPTION, and showAdvDlg
	 * returns it.
	 */
	private int option=CANCEL_OPTION;
	private	HelpFrame itsHFrame=null;
	private JButton itsHelpBtn;
	
	private String itsHelpIndex;
	private String itsAdvHelpIndex;

	/**
	 * The snapshot is taken before the panels are built, so Cancel restores the values as they
	 * were when the dialog was created. When the window opens, focus moves to the initiator
	 * component if there is one, and the close box runs closeDialog.
	 */
	public AdvanceDlg(JDialog parent, String helpIndx, String advHelpIndx) 
	{
		super(parent,MSGBundle.getValue("ADV_SEARCH_TITLE"));
		itsHelpIndex=helpIndx;
		itsAdvHelpIndex=advHelpIndx;
		updatePreviousValues();
		setModal(true);	
		this.initializeComponent();	
		setLayout();
		this.addWindowListener(new WindowAdapter()
		 {
		   public void windowOpened(WindowEvent ev)
		   {
			   Component comp =getIntiatorComponent(); 
			   if(comp!=null)
			   		 comp.requestFocus();
		   }
		 }
		);
		
		setResizable(true);
		pack();
		this.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				closeDialog();
			}			  
		});		
	}
	
	public void initializeComponent()
	{
		super.initializeComponents();
	}		

	/**
	 * Parameter grid north and button row south. showAdvDlg rebuilds both from scratch.
	 */
	public void setLayout()
	{
		Container probeDlgPane = getContentPane();
		probeDlgPane.add(createPanel(), BorderLayout.NORTH);
		probeDlgPane.add(btnPanel(), BorderLayout.SOUTH);
	}	
	
	/**
	 * Clears and rebuilds the content, then centres the dialog on screen. For example, a
	 * 1280-pixel-wide screen and a 400-pixel-wide dialog give x = 640 − 200 = 440.
	 */
	public int showAdvDlg()
	{		
		this.getContentPane().removeAll();
		getContentPane().add(createPanel(), BorderLayout.NORTH);
		getContentPane().add(btnPanel(), BorderLayout.SOUTH);
		this.pack();
		this.setResizable(false);					
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = this.getSize();
		this.setLocation((screenSize.width/2) - (frameSize.width/2), (screenSize.height/2) - (frameSize.height/2));
		this.setVisible(true);
		
		// The dialog is modal, so setVisible returns only after it is hidden, and option then
		// holds the button outcome.
		return option;
	}	
	/**
	 * This method stores the values of the advanced fields in the probe parameters.
	 **/
	public boolean setValues()
	{
		try
		{
			// Same pattern as the outer setValues: an invalid focused field returns false before
			// anything is written.
			Component comp = getFocusOwner();
			boolean code=true;
			if(comp instanceof PJTextField)
			 {				 
				if(!(code= ((PJTextField)comp).validateText()))
				 {
					if(comp instanceof IntegerField)
						  ((IntegerField)comp).getValue();
					
					if(comp instanceof FloatField)
						  ((FloatField)comp).getValue();
					
					return code;
				 }		 
			 }
			itsTilingProbeParameters.setHairpin3EndDG(itsHairpin3EndDGlimTextFld.getValue());	
			itsTilingProbeParameters.setHairpinInternalDG(itsInternalHairpinDGlimTextFld.getValue());
			itsTilingProbeParameters.setSelfDimerDG3EndDG(itsSelfDimer3EndDGlimTextFld.getValue());
			itsTilingProbeParameters.setSelfDimerInternalDG(itsInternalSelfDimerDGlimTextFld.getValue());
			itsTilingProbeParameters.setMaxRunLen(itsMaxRunLenTextFld.getValue());
			// For analysis type 0 with the box enabled, the two flags are opposites: checked gives
			// avoid-repeat true and ambiguous-base false, unchecked gives the reverse. A disabled
			// box sets both false. Other analysis types leave both flags untouched.
			if(itsAnalysisType==0)
			{
				if(itsAvoidRepeatChkBox.isEnabled())
				{
					itsTilingProbeParameters.setAvoidRepeatRegions(itsAvoidRepeatChkBox.isSelected());
					if(itsAvoidRepeatChkBox.isSelected())
						itsTilingProbeParameters.setAmbiguousBaseRegions(false);
					else
						itsTilingProbeParameters.setAmbiguousBaseRegions(true);
				}
				else
				{
					itsTilingProbeParameters.setAvoidRepeatRegions(false);
					itsTilingProbeParameters.setAmbiguousBaseRegions(false);
				}
			}
		}catch(TKOutOfRangeException e) 
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}	
	
	
	 
	/**
	 * Along the Panel containing buttons.
	 * 
	 * @return btnPanel
	 *
	 */
	private JPanel btnPanel() 
	{
		// Cancel, Default and Help get AdvBtnListener here. OK is made the root pane's default
		// button, so Enter presses it.
		itsHelpBtn= new JButton(MenuBundle.getValue("DIALOG_BUTTON_HELP"));
		itsHelpBtn.setMnemonic(KeyEvent.VK_H);
		itsDefaultBtn.setMnemonic(KeyEvent.VK_D);
		getRootPane().setDefaultButton(itsOkBtn);
		
		AdvBtnListener AdvBtnListener = new AdvBtnListener();
		itsCancelBtn.addActionListener(AdvBtnListener);
		itsDefaultBtn.addActionListener(AdvBtnListener);
		itsHelpBtn.addActionListener(AdvBtnListener);
		
		itsHelpBtn.setDefaultCapable(false);
		itsDefaultBtn.setDefaultCapable(false);
		itsCancelBtn.setDefaultCapable(false);
		char keys[] = { KeyEvent.VK_H, KeyEvent.VK_D};
		int keycodes[] = { KeyEvent.VK_ESCAPE };
		TKFldMouseListener itsMouseListener = new TKFldMouseListener();
		itsCancelBtn.addMouseListener(itsMouseListener);
		itsHelpBtn.addMouseListener(itsMouseListener);
		itsDefaultBtn.addMouseListener(itsMouseListener);
		
		// Escape restores the previous values and closes the dialog
		ActionListener escapeAction = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// The fields are restored first so that setValues writes the old values back into
				// the parameters. Without this, a later outer setValues would pick up the
				// abandoned edits. If setValues returns false, the dialog stays open.
				setPreviousValues();
				if(setValues())
				{
					option=CANCEL_OPTION;
					dispose();
				}
			}  
		};
		setRootPaneCheckingEnabled(false);
		// WHEN_IN_FOCUSED_WINDOW lets Escape fire from any component inside the dialog.
		getRootPane().registerKeyboardAction(escapeAction, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
					JComponent.WHEN_IN_FOCUSED_WINDOW);
		JPanel btnPanel = new JPanel();
		// One row with 5-pixel gaps. The blank label is a spacer between Default and OK.
		btnPanel.setLayout(new GridLayout(1, 6,5,0));
		btnPanel.add(itsDefaultBtn);
		btnPanel.add( new JLabel());
		btnPanel.add(itsOkBtn);
		btnPanel.add(itsCancelBtn);
		btnPanel.add(itsHelpBtn);
        btnPanel.setBorder(BorderFactory.createEmptyBorder(5,3,5,3));
        
		return btnPanel;
	}

	/**
	 * This Method is used to Create the main JPanel for Probe search.
	 * 
	 * @return tempPlPanel
	 */
	private JPanel createPanel() 
	{
		new JPanel().setLayout(new FlowLayout(FlowLayout.LEFT));
		
		JLabel lblHP3EndDGlim;
		lblHP3EndDGlim = new JLabel(MenuBundle.getValue("MAX_HAIRPIN_LBL"));
		
		lblHP3EndDGlim.setDisplayedMnemonic(KeyEvent.VK_A);
		lblHP3EndDGlim.setLabelFor(itsHairpin3EndDGlimTextFld);
		
		JLabel itsHP3EndDGlimUnitLbl = new JLabel(MenuBundle.getValue("KCAL_LBL"));
		JLabel itsSD3EndDGlimUnitLbl = new JLabel(MenuBundle.getValue("KCAL_LBL"));
		JLabel itsID3EndDGlimUnitLbl = new JLabel(MenuBundle.getValue("KCAL_LBL"));
		itsHairpin3EndDGlimTextFld.setColumns(MAX_SIZE_TEXTFIEDLD);
		JLabel lblIHPDGlim;

		lblIHPDGlim = new JLabel(MenuBundle.getValue("INT_HAIRPIN_LBL"));
		
		lblIHPDGlim.setDisplayedMnemonic(KeyEvent.VK_I);
		lblIHPDGlim.setLabelFor(itsInternalHairpinDGlimTextFld);
		
		JLabel itsIHPDGlimUnitLbl = new JLabel(MenuBundle.getValue("KCAL_LBL"));
		itsInternalHairpinDGlimTextFld.setColumns(MAX_SIZE_TEXTFIEDLD);
		
		JLabel lblSD3EndDGlim;
		lblSD3EndDGlim = new JLabel(MenuBundle.getValue("SELF_DIMER_LBL"));
		
		lblSD3EndDGlim.setDisplayedMnemonic(KeyEvent.VK_S);
		lblSD3EndDGlim.setLabelFor(itsSelfDimer3EndDGlimTextFld);
		
		itsSelfDimer3EndDGlimTextFld.setColumns(MAX_SIZE_TEXTFIEDLD);
		JLabel lblISDDGlim;
		lblISDDGlim = new JLabel(MenuBundle.getValue("INTERNAL_SELF_DIMER_LBL"));
		lblISDDGlim.setDisplayedMnemonic(KeyEvent.VK_E);
		lblISDDGlim.setLabelFor(itsInternalSelfDimerDGlimTextFld);
		
		itsInternalSelfDimerDGlimTextFld.setColumns(MAX_SIZE_TEXTFIEDLD);		
		
		JLabel lblMaxRunLen;
		lblMaxRunLen = new JLabel(MenuBundle.getValue("RUNREPEAT_LBL"));
		lblMaxRunLen.setDisplayedMnemonic(KeyEvent.VK_R);
		lblMaxRunLen.setLabelFor(itsMaxRunLenTextFld);
		
		JLabel lblMadLen = new JLabel(MenuBundle.getValue("BP_LBL"));
		itsMaxRunLenTextFld.setColumns(MAX_SIZE_TEXTFIEDLD);
		// Three five-row grids placed side by side: labels, fields and units. A row lines up only
		// through its position, in this order: internal hairpin, hairpin 3' end, internal
		// self-dimer, self-dimer 3' end, run length.
		JPanel lblPanel = new JPanel(new GridLayout(5,1,0,14));
		JPanel fieldPanel = new JPanel(new GridLayout(5,1,0,10));
		JPanel bpLetterPan=new JPanel(new GridLayout(5,1,0,14));
		lblPanel.add(lblIHPDGlim);
		lblPanel.add(lblHP3EndDGlim);
		lblPanel.add(lblISDDGlim);
		lblPanel.add(lblSD3EndDGlim);
		lblPanel.add(lblMaxRunLen);
		// The 3'-end labels and units stay disabled, while their fields are re-enabled further
		// down.
		itsHP3EndDGlimUnitLbl.setEnabled(false);
		lblHP3EndDGlim.setEnabled(false);
		itsSD3EndDGlimUnitLbl.setEnabled(false);
		lblSD3EndDGlim.setEnabled(false);
		fieldPanel.add(itsInternalHairpinDGlimTextFld);
		fieldPanel.add(itsHairpin3EndDGlimTextFld);
		fieldPanel.add(itsInternalSelfDimerDGlimTextFld);
		fieldPanel.add(itsSelfDimer3EndDGlimTextFld);
		fieldPanel.add(itsMaxRunLenTextFld);
		itsHairpin3EndDGlimTextFld.setEnabled(false);
		itsSelfDimer3EndDGlimTextFld.setEnabled(false);
		itsHairpin3EndDGlimTextFld.setEditable(false);
		itsSelfDimer3EndDGlimTextFld.setEditable(false);
		
		itsHairpin3EndDGlimTextFld.setBackground(bpLetterPan.getBackground());
		itsHairpin3EndDGlimTextFld.setEnabled(false);
		itsSelfDimer3EndDGlimTextFld.setBackground(bpLetterPan.getBackground());
		itsSelfDimer3EndDGlimTextFld.setEnabled(false);
		bpLetterPan.add(itsIHPDGlimUnitLbl);
		bpLetterPan.add(itsHP3EndDGlimUnitLbl);
		bpLetterPan.add(new JLabel(MenuBundle.getValue("KCAL_LBL")));
		bpLetterPan.add(itsSD3EndDGlimUnitLbl);
		bpLetterPan.add(lblMadLen);
		
		// Re-enabled with the dialog's background, these two fields still show their values but
		// remain non-editable. Only defaultValues and setPreviousValues change them.
		itsHairpin3EndDGlimTextFld.setBackground(getBackground());
		itsHairpin3EndDGlimTextFld.setEnabled(true);
		itsSelfDimer3EndDGlimTextFld.setBackground(getBackground());
		itsSelfDimer3EndDGlimTextFld.setEnabled(true);

		JPanel tempPlPanel=new JPanel(new FlowLayout(FlowLayout.LEFT));
		tempPlPanel.add(lblPanel);
		tempPlPanel.add(fieldPanel);
		tempPlPanel.add(bpLetterPan);
		
		tempPlPanel.setBorder(BorderFactory.createTitledBorder(
						BorderFactory.createEtchedBorder(),
						ProbeBundle.getValue("ADV_PROBE_BORDER")));
		
		return tempPlPanel;
	}

	
	/**
	 * Reads the parameter object, not the fields, so the snapshot matches what was last stored. It
	 * is taken at construction and again after OK.
	 */
	private void updatePreviousValues()
	{
		try
		{
			
			previousParamFloat[0]=itsTilingProbeParameters.getHairpin3EndDG();
			previousParamFloat[1]=itsTilingProbeParameters.getHairpinInternalDG(); 
			previousParamFloat[2] =itsTilingProbeParameters.getSelfDimer3EndDG();
			previousParamFloat[3]=itsTilingProbeParameters.getSelfDimerInternalDG(); 
			previousParamInt=itsTilingProbeParameters.getMaxRunLen();
		
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * This method is written so that when cancel button is set the values set in the previous dialog should be retained.
	 *
	 */
	private void setPreviousValues() 
        {
		// Writes the snapshot back as text through CommonUtils.formatFloat. Callers then run
		// setValues to store it in the parameters.
		itsHairpin3EndDGlimTextFld.setText(CommonUtils.formatFloat(previousParamFloat[0]));
		itsInternalHairpinDGlimTextFld.setText(CommonUtils.formatFloat(previousParamFloat[1]));
		itsSelfDimer3EndDGlimTextFld.setText(CommonUtils.formatFloat(previousParamFloat[2])); 
		itsInternalSelfDimerDGlimTextFld.setText(CommonUtils.formatFloat(previousParamFloat[3]));
		itsMaxRunLenTextFld.setText(Integer.toString(previousParamInt));
	}
	
	/**
	 * This method will set the default values to the Parameters.
	 *
	 */
	private void defaultValues() 
        {
		// Changes only the fields. The parameters keep their old values until OK or the outer
		// setValues.
		try {
			itsHairpin3EndDGlimTextFld.setValue(itsHairpin3EndDGlimTextFld.getDefaultValue());
			itsInternalHairpinDGlimTextFld.setValue(itsInternalHairpinDGlimTextFld.getDefaultValue());
			itsSelfDimer3EndDGlimTextFld.setValue(itsSelfDimer3EndDGlimTextFld.getDefaultValue());
			itsInternalSelfDimerDGlimTextFld.setValue(itsInternalSelfDimerDGlimTextFld.getDefaultValue());
			itsMaxRunLenTextFld.setValue(itsMaxRunLenTextFld.getDefaultValue());
		} catch (TKOutOfRangeException e) {			
			e.printStackTrace();
		}
		
	}
	/**
	 * Adding the button functionality i.e on click of OK,Cancel ,Default and Help buttons.
	 *
	 */	
	public void actions(ActionEvent evt)
	{
		// Same handling as AdvBtnListener, except that Help here opens the PROBE_HELP_INDEX page
		// with ".htm" appended and the fixed section "Advance_Probe".
		if (evt.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_OK")))
		{	
			if(setValues())
			{	
				updatePreviousValues();
				this.setVisible(false);
				option=OK_OPTION;
			}
		}
		if (evt.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT")))
		{					
			defaultValues();
			option=DEFAULT_OPTION;				
		}
		if (evt.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_CANCEL")))
		{    
			setPreviousValues();
			if(setValues())
			{
				option=CANCEL_OPTION;
				dispose();			    		    		
			}
		}
		//Help button opens the probe help page
		if(evt.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_HELP")))
		{
			try
			{	
				itsHelpDialog=new HelpDialog(itsParentFrame,FileBundle.getValue("PROBE_HELP_INDEX")+".htm","Advance_Probe");
				itsHelpDialog.showHelp();
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			} 			
		}        	
	}
	
	/**
	 * Cancel, Default and Help reach the dialog through this listener. OK is closed with
	 * setVisible(false), while Cancel uses dispose.
	 */
	private class AdvBtnListener implements ActionListener
        {		
		public void actionPerformed(ActionEvent e)
			{
			if (e.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_OK")))
			{	
				if(setValues())
				{	
					updatePreviousValues();
					AdvanceDlg.this.setVisible(false);
					option=OK_OPTION;
				}
			}
			if (e.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT")))
			{					
				defaultValues();
				option=DEFAULT_OPTION;				
			}
			if (e.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_CANCEL")))
			{    
				// Restoring before setValues reverts both the fields and the parameters, so edits
				// made since the last OK are discarded.
				setPreviousValues();
				if(setValues())
				{
					option=CANCEL_OPTION;
					dispose();			    		    		
				}
			}
			//Help button opens the advanced help page
			if(e.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_HELP")))
			{
				try
				{	
					itsHelpDialog=new HelpDialog(itsParentFrame,itsHelpIndex,itsAdvHelpIndex);
					itsHelpDialog.showHelp();
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				} 			
			}        	
			}   		
		}	
		
	/**
	 *  Shows the dialog, with extra preparation on OS type 2.
	 */		
	 public int showDlg() 
	   {
            // On MAC_OS the dialog mnemonics are set through CommonUtils before the dialog is
            // shown.
            if (PApplication.itsOS==IAppParameters.MAC_OS )
		       {     	 
			     CommonUtils.setDialogMnemonics(this);
			     setVisible(true);
		       }
                else
		      {
			   setVisible(true);
		      }  
             return itsOption;
	   }  	
	
	}
	
	/**
	 * Keeps the overlap maximum one below the minimum probe length whenever the minimum-length
	 * field loses focus while the listener is attached.
	 */
	class ProbeFocusListener extends FocusAdapter
	{
    	public ProbeFocusListener()
    	{
    		super(); 	
    	}
    	
    	public void focusLost(FocusEvent evnt)
    	{
    		try 
    		{		
				// If getValue fails, the exception is printed and the previous overlap maximum
				// stays. For example, entering 18 sets the maximum to 17.
				int itsPrimerBasedDesignerMinLen=itsMinProbeLenTextFld.getValue();
						
				//The overlap maximum should be Minimum Probe Length - 1
				itsProdOverlapUR=itsPrimerBasedDesignerMinLen-1;
				itsProdOverlap.setMaximumValue(itsProdOverlapUR);
					
			} catch (Exception e) 
			{
				e.printStackTrace();
			}
    	}
	}
	/**
	 * Switches the card panel to match the chosen mode. Each selection change fires one event for
	 * the button turned on and one for the button turned off, and only the selected button's event
	 * acts.
	 */
	private class RBtnItemListener implements ItemListener
    	{
		public void itemStateChanged(ItemEvent ae)
		{
			try{
			// The card is chosen by comparing the button's caption with the texts set in
			// getTilingProbePanel.
			JRadioButton sourceRButton =(JRadioButton)ae.getSource();
			//setting card layout according to selection
				//Gap radio button is seleted
			if(sourceRButton.getText().equals("Distinct Probes") && sourceRButton.isSelected())
			{
				((CardLayout)itsOptionalParamPanel.getLayout()).show(itsOptionalParamPanel, "GAP_PARAM");	
				setFocusOrder();
			}
				//Overlap Radio button Selected
			if(sourceRButton.getText().equals("Overlapping Probes") && sourceRButton.isSelected())
			{
				((CardLayout)itsOptionalParamPanel.getLayout()).show(itsOptionalParamPanel, "OVERLAP_PARAM");	
				setFocusOrder();
			}
			}catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		
	}

}
