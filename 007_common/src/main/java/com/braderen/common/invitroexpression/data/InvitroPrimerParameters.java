/*
 * Holds the settings for in vitro expression primers, which add three kinds of tag (promoter, RBS
 * and spacer) on top of the tagged-primer settings inherited from GenTaggedPrimerParams, with
 * separate sense and antisense choices for each kind. Static arrays supply the built-in tags.
 * Construction copies them into six per-object lists, selects one entry of each array by its
 * default index, and writes the joined promoter, RBS and spacer names and sequences into the
 * inherited "other" tag fields. The tag setters only replace the selected Tag and never recompute
 * those joined fields. The copy constructor shares the source's lists and Tag objects by
 * reference.
 */
package com.braderen.common.invitroexpression.data;

import com.braderen.common.general.data.Tag;
import com.braderen.common.primer.data.GenTaggedPrimerParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/*
 *  In vitro expression Primer Parameters contain the
 *  Promotor / RBS / Spacer tag informations.
 **/
public class InvitroPrimerParameters extends GenTaggedPrimerParams
	implements Serializable {
	 
	/**
	 * Arrays are typed Object[], so every read casts the element to Tag. Entry 0 of each array is
	 * "None", whose sequence is a single space rather than an empty string.
	 */
	public static final Object[] PROMOTER_SENSETAG_ARR = {
		new Tag("None", " "),
		new Tag("Bacteriophage T3", "AATTAACCCTCACTAAAGG"),
		new Tag("Bacteriophage T7", "TAATACGACTCACTATAGG"),
		new Tag("Bacteriophage SP6", "ATTTAGGTGACACTATAGA")
	};

	public static final Object[] PROMOTER_ANTISENSETAG_ARR = {
		new Tag("None", " "),
		new Tag("Bacteriophage T3", "AATTAACCCTCACTAAAGG"),
		new Tag("Bacteriophage T7", "TAATACGACTCACTATAGG"),
		new Tag("Bacteriophage SP6", "ATTTAGGTGACACTATAGA")
	};

	public static final Object[] RBS_SENSETAG_ARR = {
		new Tag("None", " "),
		new Tag ("Kozak Sequence 1","ACCACC"),
		new Tag ("Kozak Sequence 2","GCCACC"),
		new Tag("RTS Inner primer", "AGAAGGAGATATACC"),
		new Tag ("Shine-Dalgarno","AGGAGG")	
	};

	public static final Object[] RBS_ANTISENSETAG_ARR = {
		new Tag("None", " "),
		new Tag ("Kozak Sequence 1","ACCACC"),
		new Tag ("Kozak Sequence 2","GCCACC"),
		new Tag("RTS Inner primer", "AGAAGGAGATATACC"),
		new Tag ("Shine-Dalgarno","AGGAGG")			
	};

	public static final Object[] SPACER_SENSETAG_ARR = {
		new Tag("None", " "),
		new Tag("RTS Spacer", "AGGATTAGTTTATTA"),
		new Tag("Spacer1", "AACAG"),
		new Tag("Spacer2", "AGGATTAGT")
	};

	public static final Object[] SPACER_ANTISENSETAG_ARR = {
		new Tag("None", " "),
		new Tag("RTS Spacer", "AGGATTAGTTTATTA"),
		new Tag("Spacer1", "AACAG") ,
		new Tag("Spacer2", "AGGATTAGT")
	};

	// Default indexes into the tag arrays
	public final static int SENSE_PROMOTOR_DEFAULT_INDEX = 2;
	public final static int ANTIS_PROMOTOR_DEFAULT_INDEX = 2;
	/**
	 * Index 4 is the last of the five RBS entries (Shine-Dalgarno). Each default index must stay
	 * below its array's length, or construction throws ArrayIndexOutOfBoundsException when the
	 * fields below are initialised.
	 */
	public final static int SENSE_RBS_DEFAULT_INDEX = 4;
	public final static int ANTIS_RBS_DEFAULT_INDEX = 4;
	public final static int SENSE_SPACER_DEFAULT_INDEX = 2;
	public final static int ANTIS_SPACER_DEFAULT_INDEX = 2;	

	/**
	 * Defaults to true; this class only stores the flag.
	 */
	protected boolean isSenseTranscript = true;
	/**
	 * The initial selections are the shared static array elements themselves, so all instances
	 * start out pointing at the same Tag objects.
	 */
	protected Tag itsSensePromotor = (Tag)PROMOTER_SENSETAG_ARR[SENSE_PROMOTOR_DEFAULT_INDEX];
	protected Tag itsAntisensePromotor = (Tag)PROMOTER_ANTISENSETAG_ARR[ANTIS_PROMOTOR_DEFAULT_INDEX];
	protected Tag itsSenseSpacer = (Tag)SPACER_SENSETAG_ARR[SENSE_SPACER_DEFAULT_INDEX];
	protected Tag itsAntisenseSpacer = (Tag)SPACER_ANTISENSETAG_ARR[ANTIS_SPACER_DEFAULT_INDEX];
	protected Tag itsSenseRBS = (Tag)RBS_SENSETAG_ARR[SENSE_RBS_DEFAULT_INDEX];
	protected Tag itsAntisenseRBS = (Tag)RBS_ANTISENSETAG_ARR[ANTIS_RBS_DEFAULT_INDEX];
	static final long serialVersionUID = -1179430885093888991L;
	public InvitroPrimerParameters() {
		initDefaultValues();
	}

	private void initDefaultValues() {
		
		initDefaultTagList();// Default tag list

		isReplaceStartCodon = false;

		isCheckStopCodon = false;
		// These values are written without any range check here; their meaning is defined by the
		// superclass.
		itsTaggedSearchType = 0;
		itsTagType = 3;
		itsCoreGatewaySenseTagName = "";
		itsCoreGatewaySenseTagSeq = "";
		itsCoreGatewayAntiSTagName = "";
		itsCoreGatewayAntiSTagSeq = "";
		itsAddiGatwaySenseTagName = "";
		itsAddiGatwaySenseTagSeq = "";
		itsAddiGatwayAntiSTagName = "";
		itsAddiGatwayAntiSTagSeq = "";
		// The names are joined with no separator, so the defaults give "Bacteriophage
		// T7Shine-DalgarnoSpacer1". The sequence below is the T7 string plus "AGGAGG" plus
		// "AACAG", which is 19 + 6 + 5 = 30 characters.
		itsOtherSenseTagName = ((Tag)PROMOTER_SENSETAG_ARR[SENSE_PROMOTOR_DEFAULT_INDEX]).getTagName()
	       + ((Tag)RBS_SENSETAG_ARR[SENSE_RBS_DEFAULT_INDEX]).getTagName()
	       + ((Tag)SPACER_SENSETAG_ARR[SENSE_SPACER_DEFAULT_INDEX]).getTagName();
		itsOtherSenseTagSeq = ((Tag)PROMOTER_SENSETAG_ARR[SENSE_PROMOTOR_DEFAULT_INDEX]).getTagSequence()
	       + ((Tag)RBS_SENSETAG_ARR[SENSE_RBS_DEFAULT_INDEX]).getTagSequence()
	       + ((Tag)SPACER_SENSETAG_ARR[SENSE_SPACER_DEFAULT_INDEX]).getTagSequence();
		// Uses the antisense arrays and indexes, which currently hold the same entries and values
		// as the sense ones, so both strands get identical defaults.
		itsOtherAntiSTagName = ((Tag)PROMOTER_ANTISENSETAG_ARR[ANTIS_PROMOTOR_DEFAULT_INDEX]).getTagName()
		+ ((Tag)RBS_ANTISENSETAG_ARR[ANTIS_RBS_DEFAULT_INDEX]).getTagName()
		+ ((Tag)SPACER_ANTISENSETAG_ARR[ANTIS_SPACER_DEFAULT_INDEX]).getTagName();
		itsOtherAntiSTagSeq = ((Tag)PROMOTER_ANTISENSETAG_ARR[ANTIS_PROMOTOR_DEFAULT_INDEX]).getTagSequence()
		+ ((Tag)RBS_ANTISENSETAG_ARR[ANTIS_RBS_DEFAULT_INDEX]).getTagSequence()
		+ ((Tag)SPACER_ANTISENSETAG_ARR[ANTIS_SPACER_DEFAULT_INDEX]).getTagSequence();
	}

    /**
     * A null argument ends in a NullPointerException, at the latest when its fields are read.
     */
    public InvitroPrimerParameters(InvitroPrimerParameters p_primerParams) {
		super(p_primerParams);
		// The defaults run after the copy, so the fields they set are taken again from
		// p_primerParams below, together with the selections, tag lists and transcript flag.
		initDefaultValues();
		isReplaceStartCodon = p_primerParams.isReplaceStartCodon;
		isCheckStopCodon = p_primerParams.isCheckStopCodon;
		itsTaggedSearchType = p_primerParams.itsTaggedSearchType;
		itsTagType = p_primerParams.itsTagType;
		itsCoreGatewaySenseTagName = p_primerParams.itsCoreGatewaySenseTagName;
		itsCoreGatewaySenseTagSeq = p_primerParams.itsCoreGatewaySenseTagSeq;
		itsCoreGatewayAntiSTagName = p_primerParams.itsCoreGatewayAntiSTagName;
		itsCoreGatewayAntiSTagSeq = p_primerParams.itsCoreGatewayAntiSTagSeq;
		itsAddiGatwaySenseTagName = p_primerParams.itsAddiGatwaySenseTagName;
		itsAddiGatwaySenseTagSeq = p_primerParams.itsAddiGatwaySenseTagSeq;
		itsAddiGatwayAntiSTagName = p_primerParams.itsAddiGatwayAntiSTagName;
		itsAddiGatwayAntiSTagSeq = p_primerParams.itsAddiGatwayAntiSTagSeq;
		itsOtherSenseTagName = p_primerParams.itsOtherSenseTagName;
		itsOtherSenseTagSeq = p_primerParams.itsOtherSenseTagSeq;
		itsOtherAntiSTagName = p_primerParams.itsOtherAntiSTagName;
		itsOtherAntiSTagSeq = p_primerParams.itsOtherAntiSTagSeq;
		// The list references are shared, not rebuilt, so adding a tag through one object's getter
		// also changes the copy.
		itsPromoterSenseTagList = p_primerParams.itsPromoterSenseTagList;
		itsPromoterAntiSTagList = p_primerParams.itsPromoterAntiSTagList;
		itsSpacerSenseTagList = p_primerParams.itsSpacerSenseTagList;
		itsSpacerAntiSTagList = p_primerParams.itsSpacerAntiSTagList;
		itsRBSSenseTagList = p_primerParams.itsRBSSenseTagList;
		itsRBSAntiSTagList = p_primerParams.itsRBSAntiSTagList;
		isSenseTranscript = p_primerParams.isSenseTranscript;
		itsSensePromotor = p_primerParams.itsSensePromotor;
		itsAntisensePromotor = p_primerParams.itsAntisensePromotor;
		itsSenseSpacer = p_primerParams.itsSenseSpacer;
		itsAntisenseSpacer = p_primerParams.itsAntisenseSpacer;
		itsSenseRBS = p_primerParams.itsSenseRBS;
		itsAntisenseRBS = p_primerParams.itsAntisenseRBS;
	}

	public boolean isSenseTranscript() {
		return isSenseTranscript;
	}

	public void setSenseTranscript(boolean p_isSense) {
		isSenseTranscript = p_isSense;
	}

	/**
	 * Stores any Tag as given, including null or a tag that is in none of the lists, and leaves
	 * the inherited "other" tag name and sequence unchanged.
	 */
	public void setSensePromotor(Tag promotorTag) {
		itsSensePromotor = promotorTag;
	}
	
	public Tag getSensePromotor() {
		return itsSensePromotor;
	}	
	
	public void setAntisensePromotor(Tag promotorTag) {
		itsAntisensePromotor = promotorTag;
	}
	
	public Tag getAntisensePromotor() {
		return itsAntisensePromotor;
	}

	public void setSenseSpacer(Tag spacerTag) {
		itsSenseSpacer = spacerTag;
	}
	
	public Tag getSenseSpacer() {
		return itsSenseSpacer;
	}		

	public void setAntisenseSpacer(Tag spacerTag) {
		itsAntisenseSpacer = spacerTag;
	}	
	
	public Tag getAntisenseSpacer() {
		return itsAntisenseSpacer;
	}
	
	public void setSenseRBS(Tag rbsTag) {
		itsSenseRBS = rbsTag;
	}
	
	public Tag getSenseRBS() {
		return itsSenseRBS;
	}				
	
	public void setAntisenseRBS(Tag rbsTag) {
		itsAntisenseRBS = rbsTag;
	}	
	
	public Tag getAntisenseRBS() {
		return itsAntisenseRBS;
	}


	/**
	 * Each list is filled from its matching static array, with indexes matching the array indexes,
	 * until a setter replaces it.
	 */
	protected List itsPromoterSenseTagList;
	protected List itsPromoterAntiSTagList;
	protected List itsSpacerSenseTagList;
	protected List itsSpacerAntiSTagList;
	protected List itsRBSSenseTagList;
	protected List itsRBSAntiSTagList;

	/**
	 * Returns the live list, not a copy.
	 */
	public List getPromoterSenseTagList() {
		return itsPromoterSenseTagList;
	}	
	

	public void setPromoterSenseTagList(List list) {
		itsPromoterSenseTagList = list;
	}
	
	public List getPromoterAntiSTagList() {
		return itsPromoterAntiSTagList;
	}

	public void setPromoterAntiSTagList(List list) {
		itsPromoterAntiSTagList = list;
	}
	
	public List getSpacerSenseTagList() {
		return itsSpacerSenseTagList;
	}

	public void setSpacerSenseTagList(List list) {
		itsSpacerSenseTagList = list;
	}
	
	public List getSpacerAntiSTagList() {
		return itsSpacerAntiSTagList;
	}

	public void setSpacerAntiSTagList(List list) {
		itsSpacerAntiSTagList = list;
	}
	public List getRBSSenseTagList() {
		return itsRBSSenseTagList;
	}

	public void setRBSSenseTagList(List list) {
		itsRBSSenseTagList = list;
	}
	
	public List getRBSAntiSTagList() {
		return itsRBSAntiSTagList;
	}

	public void setRBSAntiSTagList(List list) {
		itsRBSAntiSTagList = list;
	}	

	// Fill the tag lists with the default tags
	private void initDefaultTagList() {
		// Each call creates new lists, so default-built objects do not share lists, only the Tag
		// elements in them.
		itsPromoterSenseTagList = new ArrayList();
		itsPromoterAntiSTagList = new ArrayList();
		itsRBSSenseTagList = new ArrayList();
		itsRBSAntiSTagList = new ArrayList();
		itsSpacerSenseTagList = new ArrayList();
		itsSpacerAntiSTagList = new ArrayList();

		// Copying in array order keeps list index i equal to array index i, so the default indexes
		// also address the lists.
		for (int i = 0 ; i < PROMOTER_SENSETAG_ARR.length; i++) {
			itsPromoterSenseTagList.add(PROMOTER_SENSETAG_ARR[i]);
		}

		for (int i = 0 ; i < PROMOTER_ANTISENSETAG_ARR.length; i++) {
			itsPromoterAntiSTagList.add(PROMOTER_ANTISENSETAG_ARR[i]);
		}

		for (int i = 0 ; i < RBS_SENSETAG_ARR.length; i++) {
			itsRBSSenseTagList.add(RBS_SENSETAG_ARR[i]);
		}	

		for (int i = 0 ; i < RBS_ANTISENSETAG_ARR.length; i++) {
			itsRBSAntiSTagList.add(RBS_ANTISENSETAG_ARR[i]);
		}	

		for (int i = 0 ; i < SPACER_SENSETAG_ARR.length; i++) {
			itsSpacerSenseTagList.add(SPACER_SENSETAG_ARR[i]);
		}	

		for (int i = 0 ; i < SPACER_ANTISENSETAG_ARR.length; i++) {
			itsSpacerAntiSTagList.add(SPACER_ANTISENSETAG_ARR[i]);
		}	
	}	

	// True for every index below the length of the sense promotor array
	public boolean isConstantSensePromotor(int index) {
		// Only the static array length is checked, never the list: with four entries, 3 gives true
		// and 4 gives false, and negative indexes also give true.
		if (index >= PROMOTER_SENSETAG_ARR.length)
			return false;
		else
			return true;
	}	
}
