package com.braderen.common.snp.data;

import com.braderen.common.general.GeneralBundle;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

public class MutationValidator {
	
	private String itsMutantType = ""; //$NON-NLS-1$
	private String itsWildBasesStr;
	private String itsMutantBasesStr;
	private List itsValidMutantBasesList;
	private List itsInvalidMutantBasesList;
	private List itsExactlyInvalidMutantBasesList;
	private boolean isWildMutantEqual = false;
	private boolean isConfirmMessageDlg = false;
	private String itsMessageString = ""; //$NON-NLS-1$
	
	/**
	 *  Public Constructor, initializes the instance variables
	 */
	public MutationValidator(String mutantType, String wildBases, String mutantBases) {
		itsMutantType = mutantType;
		itsWildBasesStr = wildBases;
		itsMutantBasesStr = mutantBases;
		itsValidMutantBasesList = new ArrayList();
		itsInvalidMutantBasesList = new ArrayList();	
	} 

	/**
	 *  Public Constructor, initializes the instance variables
	 */
	public MutationValidator(String mutantBases) {
		itsMutantBasesStr = mutantBases;
		itsValidMutantBasesList = new ArrayList();
		itsInvalidMutantBasesList = new ArrayList();	
	}
	/**
	 *  Public Constructor
	 *  Validates the given mutant list for the given mutation type and wild bases.
	 *  This Constructor doesn't need to identify Mutation type. Types are clubbed to 3 types. 
	 *  Type-1(SNP, MNP) Type-2 (DIP) , Type-3(MIXED)
	 */
	public MutationValidator(String mutantType, String wildBases, List mutantList) {
		itsMutantType = mutantType;
		itsWildBasesStr = wildBases;
		itsValidMutantBasesList = new ArrayList();
		itsInvalidMutantBasesList = new ArrayList();
		validateMutantList(mutantList);
	}
	
	/**
	 *  This validateMutantList method takes mutantlist as parameter and determines the validity of mutant bases.
	 *  Determines the validity of Hetrozygouz and homozygous mutant Bases w.r.t Mutation type. 
	 */
	public void validateMutantList(List mutantBasesList) {
		// Valid and invalid lists build up across every entry, because nothing clears them between
		// iterations.
		int size = mutantBasesList.size();
		
		for(int count=0; count<size; count++){
			List tempList = uniqueMutantList((String) mutantBasesList.get(count));
			removeErrorneousMutantBases(mutantFilteredList(tempList));
			
			// The type stays -1, so none of the cases match and the nonCompliant result is never
			// set or read.
			int mutationType = -1;
			
			boolean nonCompliant = true;			
			switch(mutationType){
			
			case IMutation.SNP_TYPE :	if(isValidSNP_MNPMutationType()){
							if(getValidMutantList().isEmpty()){
								nonCompliant = false;
								break;
							}
						}
						break;
						
			case IMutation.MNP_TYPE :	if(isValidSNP_MNPMutationType()){
							if(getValidMutantList().isEmpty()){
								nonCompliant = false;
				    			break;
							}
						}
						break;
						
			case IMutation.DIP_TYPE :	if(isValidDIPMutationType()){
							if(getValidMutantList().isEmpty()){
								nonCompliant = false;
				    			break;
							}
						}
						break;
						
			case IMutation.MIXED_TYPE :	if(isValidMixedMutationType()){
							nonCompliant = false;
				    		break;
						}
						if(getValidMutantList().isEmpty()){
							nonCompliant = false;
				    		break;
						}
						break;			
			}
		}
		return;
	}
	/**
	 *  Determines the validity of Hetrozygouz and homozygous Mutant bases. 
	 *  Valid Hetrozygous and Homozygous bases are identified as follows
	 *  Does not include "Valid Mutation type".
	 */
	public boolean isValidMutantInputFormat() {
		// If WildBases has entered more than 30 bases
		if(itsWildBasesStr !=null)
		{
			// More than 30 wild bases after trimming fails the whole input, before any mutant
			// entry is looked at.
			if(itsWildBasesStr.trim().length()>30){
				return false;
			}
		}
		
		List mutantBasesList = mutantFilteredList(uniqueMutantList(itsMutantBasesStr));			
		for (int count = 0; count < mutantBasesList.size(); count++) {
			// If a mutant entry has more than 30 bases then remove it from the list.
			if ((((String)mutantBasesList.get(count)).trim().length()) > 30) {
				// Removing at the current index shifts the next element into it, so the index steps
				// back to check that element.
				mutantBasesList.remove(count);
				count--;
			}
		} // end of for loop
		
		removeErrorneousMutantBases(mutantBasesList);
		
		// Returning the boolean result depending on bases 
		if (itsInvalidMutantBasesList.isEmpty()) {
			 return true;
		} 
		return false;
	}
	/**
	 * This method will be used to identify the Mutation type. When this method is invoked, valid
	 * Mutant bases exist in member variable list.
	 */
	private void identifyMutationType(){
		// This works on the live valid list, so the removals below change it for every later check
		// and getter.
		List mutantBasesList = getValidMutantList();
		int index = mutantBasesList.indexOf("-"); //$NON-NLS-1$
		boolean compliant = false;
		if (mutantBasesList.isEmpty()) {
			return;
		}
		
		if (index == -1) {
	    	// The first entry becomes the wild bases and is removed again when SNP, MNP or DIP is
	    	// chosen; "-" stands in as the wild bases when present.
	    	itsWildBasesStr = (String)mutantBasesList.get(0);
		}
		else 
			itsWildBasesStr = "-"; //$NON-NLS-1$

		// SNP Mutation types Definition //SNP_TYPE = 0	
		if(mutantBasesList.indexOf("-") == -1 && isAllElementsLengthOne(mutantBasesList) && !compliant){ //$NON-NLS-1$
			itsMutantType = IMutation.SNP;
			mutantBasesList.remove(0);
			compliant = true;
		}
		
		// MNP Mutation type Definition //MNP_TYPE =  1
		if(mutantBasesList.indexOf("-") == -1 && isBasesMNPCompliant(mutantBasesList) && !compliant){ //$NON-NLS-1$
			itsMutantType = IMutation.MNP;
			mutantBasesList.remove(0);
			compliant = true;
		}
		
		// Mixed mutationType Definition
		if (mutantBasesList.indexOf("-") != -1 && mutantBasesList.size() > 2 && isBasesMIXEDCompliant(mutantBasesList) && !compliant) { //$NON-NLS-1$
			itsMutantType = IMutation.MIXED;
			compliant = true;
		}
		
		// DIP Mutation Type Definition     //DIP_TYPE = 2
		if(mutantBasesList.size() >= 2 && !compliant){
			itsMutantType = IMutation.DIP;
			if (mutantBasesList.indexOf("-") == -1) { //$NON-NLS-1$
				mutantBasesList.remove(0);
	        }
			compliant = true;
		}
	}
	/**
	 * Returns true when all the elements inside mutantBasesList has length as 1 else false
	 * @param mutantBasesList
	 * @return
	 */
	private boolean isAllElementsLengthOne(List mutantBasesList) {
		// if length of all the elements == 1 ,then compliant
		boolean compliant = false;
		int mutantBasesLength = mutantBasesList.size();
		for(int j = 0; j < mutantBasesLength; j++){
			if(((String)mutantBasesList.get(j)).length() != 1){
				compliant =  false;
				break;
			}
			else{
				compliant = true;
			}
		}
		return compliant;
	}
	
	/**
	 * Returns true when all the elements inside mutantBasesList has length, which matches the wildbase length
	 * and return false otherwise
	 * @param mutantBasesList
	 * @return 
	 */
	private boolean isBasesMNPCompliant(List mutantBasesList) {
		// if length of all the elements == wildbase length ,then compliant
		boolean compliant = false;
		int mutantBasesLength = mutantBasesList.size();
		for(int j = 0; j < mutantBasesLength; j++){
			if(((String)mutantBasesList.get(j)).length() != itsWildBasesStr.length()){
				compliant =  false;
				break;
			}
			else{
				compliant = true;
			}
		}
		return compliant;
	}
	
	/**
	 * This method takes mutant bases list, which generated atleast one element with multi-base
	 * as argument  
	 */
	private boolean isBasesMIXEDCompliant(List mutantBasesList) {
		boolean compliant = false;
		List excludedList = new ArrayList(); 
		// if any element has length greater than 1, then compliant= true
		for(int j = 0; j < mutantBasesList.size(); j++){
			// The index runs over the argument's size but reads from the valid list; both are the
			// same list when called from identifyMutationType.
			if(((String)itsValidMutantBasesList.get(j)).length() > 1){
				compliant =  true;
				break;
			}
		}
		
		return compliant;
	}

	/**
	 * This method determines the validity of Mutation type with respect to the Mutant bases passed.
	 * Depending on the Mutation type validation, this method gets called
	 */
	public boolean isMutantValidBasedOnMutationType() {
		
		// A blank type is inferred from the entries; if inference also fails, no branch matches
		// and the result is false.
		if (itsMutantType.trim().length() == 0 ) {
			identifyMutationType();
		}

		boolean isCompliant = false;
		if (itsMutantType.equals(IMutation.SNP)) {
			isCompliant = isValidSNP_MNPMutationType();   //SNP_TYPE = 0
		} else if (itsMutantType.equals(IMutation.MNP)) {
			isCompliant = isValidSNP_MNPMutationType();   //MNP_TYPE =  1
		} else if (itsMutantType.equals(IMutation.DIP)) {
			isCompliant = isValidDIPMutationType();  //DIP_TYPE = 2			
		} else if(itsMutantType.equals(IMutation.MIXED)){
			isCompliant = isValidMixedMutationType(); //MIXED_TYPE = 3		    	
		}
		
		if (!isCompliant) {
			prepareErrorMessages() ;
		}
		return isCompliant;		
	}

	/** This method prepares the error messages that needs to be displayed to the user depending on the Mutant type
	 * 
	 */
	public void prepareErrorMessages() {
		
		if(itsMutantType.equals(IMutation.SNP)) {
			generateSNPErrorMessages();
		} else if(itsMutantType.equals(IMutation.MNP)) {
			generateMNPErrorMesssages();
		} else if (itsMutantType.equals(IMutation.DIP)) {
			generateDIPErrorMessages();
		} else if (itsMutantType.equals(IMutation.MIXED)) {
			generateMixedErrorMessages();
		}
		
		return;
	}
	
	/**
	 *  When SNP is selected from Mutant Type combo box and some invalid base ( other than actg) is entered
	 *  then it displays the error message identifying the error with proper message to the user.
	 */
	public void generateSNPErrorMessages() {
		String invalidString = "";  //$NON-NLS-1$
		if ( isWildMutantEqual() ) {
			itsMessageString = GeneralBundle.getValue("WILD_MUTANT_SAME_MSG5"); //$NON-NLS-1$
		}

		// Converting removes "-" from the invalid list itself, not from a copy.
		invalidString = convertMutantListToString(getInvalidMutantList());
		// With no valid mutants this message replaces the wild-equals message unless wild and
		// mutant matched; otherwise invalid entries give a confirm dialog.
		if(getValidMutantList().isEmpty() && !isWildMutantEqual()){
			itsMessageString = invalidString + GeneralBundle.getValue("MUTATION_ERROR_MSG1") //$NON-NLS-1$
							+ GeneralBundle.getValue("MUTATION_ERROR_MSG2")  + "\n"  //$NON-NLS-1$
							+ GeneralBundle.getValue("HELP_LINK_CLICK_FOR_SUGGESTION");  //$NON-NLS-1$
		} else if (invalidString.trim().length() > 0){
			itsMessageString = invalidString + GeneralBundle.getValue("MUTATION_ERROR_MSG1") //$NON-NLS-1$					
					+ GeneralBundle.getValue("MUTATION_ERROR_MSG2")  + "\n" //$NON-NLS-1$
					+ GeneralBundle.getValue("HELP_LINK_CLICK_FOR_SUGGESTION");  //$NON-NLS-1$
			// Show the message in a confirm dialog.
			isConfirmMessageDlg = true;			
		}
	}

	/**
	 *  When MNP is selected from Mutant Type combo box and bases are entered which are not matching the wild mutant
	 *  then it displays the error in appropriate format with the proper messages to the user.
	 */
	
	public void generateMNPErrorMesssages() {
		String invalidString = convertMutantListToString(getInvalidMutantList());
		if ( isWildMutantEqual() ) {
			itsMessageString = GeneralBundle.getValue("WILD_MUTANT_SAME_MSG5"); //$NON-NLS-1$
		}
		if( getValidMutantList().isEmpty() && !isWildMutantEqual()){
			itsMessageString = invalidString + GeneralBundle.getValue("MUTATION_ERROR_MSG1") //$NON-NLS-1$
							+ GeneralBundle.getValue("MUTATION_ERROR_MSG2")+"\n" //$NON-NLS-1$
							+ GeneralBundle.getValue("HELP_LINK_CLICK_FOR_SUGGESTION");			 //$NON-NLS-1$
		} else if( invalidString.trim().length() > 0){
			itsMessageString = invalidString + GeneralBundle.getValue("MUTATION_ERROR_MSG1") //$NON-NLS-1$
				 			+ GeneralBundle.getValue("MUTATION_ERROR_MSG2") + "\n" //$NON-NLS-1$
					 		+ GeneralBundle.getValue("HELP_LINK_CLICK_FOR_SUGGESTION"); //$NON-NLS-1$
			isConfirmMessageDlg = true;			
		}
	}
	
	/**
	 *  When DIP is selected from Mutant Type combo box and bases are entered which are multi bases then
	 *  it displays the error in appropriate format with the proper messages to the user.
	 */
	
	public void generateDIPErrorMessages() {
		
		String invalidString = convertMutantListToString(getInvalidMutantList());
		if ( isWildMutantEqual() ) {
			itsMessageString = GeneralBundle.getValue("WILD_MUTANT_SAME_MSG5"); //$NON-NLS-1$
		}
		if(getValidMutantList().isEmpty() && !isWildMutantEqual()){
			itsMessageString = invalidString + GeneralBundle.getValue("MUTATION_ERROR_MSG1") //$NON-NLS-1$
								+ GeneralBundle.getValue("MUTATION_ERROR_MSG2") + "\n" //$NON-NLS-1$
								+ GeneralBundle.getValue("HELP_LINK_CLICK_FOR_SUGGESTION");								 //$NON-NLS-1$
		} else if (invalidString.trim().length() > 0){
			itsMessageString = invalidString + (GeneralBundle.getValue("MUTATION_ERROR_MSG1")) //$NON-NLS-1$
							+ GeneralBundle.getValue("MUTATION_ERROR_MSG2") + "\n" //$NON-NLS-1$
							+ GeneralBundle.getValue("HELP_LINK_CLICK_FOR_SUGGESTION"); //$NON-NLS-1$
			isConfirmMessageDlg = true;						
		}
	}
	/**
	 *  When Mixed is selected from Mutant Type combo box and bases are entered which are single base , then
	 *  only "-" is entered,  it displays the error in appropriate format with the proper messages to the user.
	 */
	
	public void generateMixedErrorMessages() {
		String invalidString = convertMutantListToString(getInvalidMutantList());
		
		if(getValidMutantList().isEmpty()){
			// When there are no valid entries and no invalid text, the message starts with the
			// empty string.
			if (invalidString.trim().length() == 0) { 
				itsMessageString = invalidString + GeneralBundle.getValue("MUTATION_ERROR_MSG1") //$NON-NLS-1$
							+ GeneralBundle.getValue("MUTATION_ERROR_MSG2") + "\n" //$NON-NLS-1$
							+ GeneralBundle.getValue("HELP_LINK_CLICK_FOR_SUGGESTION"); //$NON-NLS-1$
			} else if (invalidString.trim().length() > 0) {
				itsMessageString = invalidString + GeneralBundle.getValue("MIXED_SINGLE_MUTANT_MSG"); //$NON-NLS-1$
			}
		} else if (invalidString.trim().length() > 0){
			itsMessageString = invalidString + (GeneralBundle.getValue("MUTATION_ERROR_MSG1")) //$NON-NLS-1$
							+ GeneralBundle.getValue("MUTATION_ERROR_MSG2") + "\n" //$NON-NLS-1$
							+ GeneralBundle.getValue("HELP_LINK_CLICK_FOR_SUGGESTION"); //$NON-NLS-1$
			isConfirmMessageDlg = true;
		}
	}

	/** Returns the boolean value of whether the error messages need to be passed in confirmation dialog
	 *   or information dialog
	 */
	public boolean isConfirmErrMsg() {
		return isConfirmMessageDlg;
	}
	
	public String getErrMsgString() {
		return itsMessageString;
	}
	
	/**
	 * Convert invalid mutant list's bases into string.
	 * In case of mixed mutation type invalid list can have "-"
	 * so removing that from list.
	 */
	public String convertMutantListToString(List invalidMutantList) {
		int index = invalidMutantList.indexOf("-"); //$NON-NLS-1$
		if (index != -1) {
			invalidMutantList.remove(index);
		}
		String invalidMutantListStr = ""; //$NON-NLS-1$
		if(!invalidMutantList.isEmpty())
		{
			// The list's toString gives the bracketed form, e.g. [X, AB].
			invalidMutantListStr = invalidMutantList.toString();  
		}
		return invalidMutantListStr;
	} 
	
	/**
	 * get the list of MutantBase(after removing WildBasw from the list
	 * @param mutantList
	 * @return
	 */
	public List mutantFilteredList(List mutantList) {
		String itsWildBases = null;
		boolean hasHomozygous = false;
		List tempMutantList;
		// A list with "-" is returned as the same list object, so callers may change the argument.
		if(mutantList.indexOf("-") != -1) { //$NON-NLS-1$ 
			 hasHomozygous = true;
		}

		if (!hasHomozygous) {
			tempMutantList = new ArrayList();
			for(int count = 0; count < mutantList.size(); count ++) {
				String temp = (String)mutantList.get(count);
				// If the SNP mutant bases matched exactly the Wild bases
				if (!temp.equals(itsWildBasesStr)) {
					tempMutantList.add(temp);
				}else if(mutantList.size() == 1 ){
					isWildMutantEqual = true;
				} 
		    }
		}else { 
			// A list containing "-" is returned unchanged
			tempMutantList = mutantList;
		}
		return tempMutantList;
	}
	
	/**
	 * remove the unwanted mutant bases with irregular letters for the list(mutantList)
	 */
	public void removeErrorneousMutantBases(List mutantList) {
		 boolean hasHomozygous = false;
		 // The flag's value is never read; sorting uses the per-entry checks below.
		 if(mutantList.indexOf("-") == -1) { //$NON-NLS-1$
	        hasHomozygous = true;   
	     } 
			
	     // Prepare a list with "-" or valid mutant bases
	     Pattern basePattern = Pattern.compile("(A|T|C|G|-)*",Pattern.CASE_INSENSITIVE);	 					 						
		 for(int cnt = 0; cnt < mutantList.size(); cnt++) {
				String Base = (String)mutantList.get(cnt);
				// If the list contains the "-" with multiple bases then prepare as invalid list
				if ((Base.indexOf("-") != -1 ) && (Base.length() > 1)) { //$NON-NLS-1$
		 			itsInvalidMutantBasesList.add(Base);
				}else if((Base.indexOf("-") == 0 ) && (Base.length() == 1)) { //$NON-NLS-1$
		 			itsValidMutantBasesList.add(Base);
				}else if(Base.indexOf("-") == -1) { //$NON-NLS-1$
						if(basePattern.matcher(Base).matches()){
							itsValidMutantBasesList.add(Base);
						}else {
							itsInvalidMutantBasesList.add(Base);
						}
				}	
			} //end of for
	}

	
	/** 
	 * check whether all bases in valid mutantBasesList satisfies the Point Mutation Type
	 */
	public boolean isValidSNP_MNPMutationType(){
		// Collect the bases that equal the wild bases or differ from them in length
		List invalidMutant = new ArrayList();
		// The invalid list is replaced, so anything found by the base pattern check is dropped
		// before this check.
		itsInvalidMutantBasesList = new ArrayList();
		for(int count = 0; count < itsValidMutantBasesList.size(); count ++) {
			String temp = (String)itsValidMutantBasesList.get(count);
			// If the SNP mutant bases matched exactly the Wild bases
			if (temp.equals(itsWildBasesStr)) {
				invalidMutant.add(temp);
			} else if(temp.length() != itsWildBasesStr.length())  {
				invalidMutant.add(temp);
			}
		}

		// Move the non-compliant bases to the invalid list
		if(!invalidMutant.isEmpty()) {
			itsValidMutantBasesList.removeAll(invalidMutant);
			itsInvalidMutantBasesList.addAll(invalidMutant);
		}
		
		// Returning the boolean result depending on invalid size of the invalid list
		if ((itsInvalidMutantBasesList.isEmpty()) && (!itsValidMutantBasesList.isEmpty())) {
			return true;
		}
		return false;
	}
	
	/**
	 * check whether all the elements in this mutantBasesList satisfies the Mixed Mutation Type.
	 */
	public boolean isValidMixedMutationType(){
		if(itsInvalidMutantBasesList != null)
			itsInvalidMutantBasesList.clear();
		
		// A Mixed case needs at least 3 entries; invalidate smaller lists.
		if(itsValidMutantBasesList.size() < 3) {
			itsInvalidMutantBasesList.addAll(itsValidMutantBasesList);
			itsValidMutantBasesList.clear();
			return false;
		}

		// A Mixed case must contain "-"
		int index = itsValidMutantBasesList.indexOf("-"); //$NON-NLS-1$
		if (index == -1) {
			itsInvalidMutantBasesList.addAll(itsValidMutantBasesList);
			itsValidMutantBasesList.clear();
			return false;
		}
		
		// "-" is removed from the valid list, so a passing result leaves only the real mutants.
		itsValidMutantBasesList.remove(index);
		// If all remaining mutants are single bases, invalidate all of them
		ArrayList temp =  new ArrayList();
		for(int count = 0; count < itsValidMutantBasesList.size(); count ++) {
			if(((String)itsValidMutantBasesList.get(count)).length() == 1)
				temp.add(itsValidMutantBasesList.get(count));
		}
		
		if(temp.size() == itsValidMutantBasesList.size()) {
			// The whole temp list is added as a single element, not element by element.
			itsInvalidMutantBasesList.add(temp);
			itsValidMutantBasesList.clear();
			return false;
		} 
 		return true;
	}
	
	/** 
	 * This method validates if the Mutant type is "DIP" and if the bases for mutants are in SNP/MNP 
	 * styles, then it is invalid.
	 */
	public boolean isValidDIPMutationType() { 
		if(itsInvalidMutantBasesList != null) {
			itsInvalidMutantBasesList.clear();
		}
		
		List invalidMutantList = new ArrayList();
		
		List MNPMutantList = new ArrayList(); 
		// Prepare a MNP list - If the wildbases length equals mutant bases then it is a MNP
		boolean hasHomozygous = false;

		if(itsValidMutantBasesList.indexOf("-") != -1) //$NON-NLS-1$
		 hasHomozygous = true; 
		
		for(int count = 0; count < itsValidMutantBasesList.size(); count ++) {
			String temp = (String)itsValidMutantBasesList.get(count);
			if(hasHomozygous) {  
				// With "-", only a list of exactly two entries keeps multi-base entries; in larger
				// lists single bases and "-" stay valid.
				if(itsValidMutantBasesList.size() != 2 &&
						temp.trim().length() != 1) {
					invalidMutantList.add(temp); 
				}
			} else if(temp.trim().length() == itsWildBasesStr.length()) {
				MNPMutantList.add(temp);
			}
		}

		// Remove the "-" mutant bases from list since it's a valid mutant bases
		int index = itsValidMutantBasesList.indexOf("-"); //$NON-NLS-1$
		if (index != -1) 
			itsValidMutantBasesList.remove(index);
		
			if(!invalidMutantList.isEmpty() || !MNPMutantList.isEmpty()) {
			// If every remaining mutant is MNP-style, all of them are invalid
			if(itsValidMutantBasesList.size() == MNPMutantList.size())		
					invalidMutantList.addAll(MNPMutantList);
			itsValidMutantBasesList.removeAll(invalidMutantList);			
			itsInvalidMutantBasesList.addAll(invalidMutantList);			
		}  

		// Returning the boolean result depending on invalid size of the invalid list
		if ((itsInvalidMutantBasesList.isEmpty()) && (!itsValidMutantBasesList.isEmpty())) {
			return true;
		}
		return false;
	}
	
	/**
	 * Parse the bases in the mutantBasesStr and prepare unique mutant list  
	 */
	public List uniqueMutantList(String mutantBasesStr) {
//		 an instance of StringTokanizer with the comma or '/' as the delimeter.
		List uniqueMutantList = new ArrayList();
		// The buffer and index are only advanced during parsing and never read for the result.
		StringBuffer sb = new StringBuffer(mutantBasesStr+"/"); //$NON-NLS-1$
		
		int index = sb.indexOf("/"); //$NON-NLS-1$
		// Commas and slashes both split, e.g. "A/G,-" gives the tokens A, G and -.
		StringTokenizer sTok = new StringTokenizer(mutantBasesStr,"/,"); //$NON-NLS-1$
		String str;
		while(sTok.hasMoreTokens()) {
		    str = sTok.nextToken();
			// If any mutant string contains only "-" append that into list(DIP Case)
		    if ( ( str.indexOf("-") != -1 )  && ( str.indexOf("A") == -1) && ( str.indexOf("C") == -1) 
		    		&& ( str.indexOf("T") == -1) && ( str.indexOf("G") == -1)) { 
		    	if (uniqueMutantList.indexOf("-") == -1) { //$NON-NLS-1$
		    		uniqueMutantList.add("-"); //$NON-NLS-1$
		        }
		    	sb = sb.delete(0, index + 1);
		    	index = sb.indexOf("/"); //$NON-NLS-1$
		    } else if (str.equals("") || (str.trim().length()==0)) { //$NON-NLS-1$
		    	// Blank entries are skipped
		    	sb = sb.delete(0, index + 1);
		    	index = sb.indexOf("/"); //$NON-NLS-1$
		    } else {
		    	// Duplicates are dropped with case-sensitive comparison, so "a" and "A" both
		    	// remain.
		    	if (uniqueMutantList.indexOf(str) == -1) {
		    		// Except for "-", all others can be added to the list. since they are unique
		    		uniqueMutantList.add(str);
		        }	    	
			
				sb = sb.delete(0, index + 1);
				index = sb.indexOf("/"); //$NON-NLS-1$
		} // end of else
		} // end of while
		
		int indexhomo = uniqueMutantList.indexOf("-"); //$NON-NLS-1$
		if (indexhomo != -1) {  
		 	// "-" is moved to the front so later steps can treat index 0 as the dash entry.
		 	if(indexhomo != 0) { // if "-" present at any other location other than zero, swap with zero.
		 		uniqueMutantList.remove(indexhomo);
		 		uniqueMutantList.add(0,"-"); //$NON-NLS-1$
		 	}
		}
		return uniqueMutantList;
	}
	
	//=========================================================================//
	// Set/Get methods
	//=========================================================================//
	
	public List getInvalidMutantList() {
		return itsInvalidMutantBasesList;
	}

	public void setIndvalidMutantList(List invalidMutantList) {
		itsInvalidMutantBasesList = invalidMutantList;
	}
	
	public String getMutantType() {
		return itsMutantType;
	}
	
	public void setMutantType(String mutantType) {
		itsMutantType = mutantType;
	}

	public List getValidMutantList() {
		return itsValidMutantBasesList;
	}

	public void setValidMutantList(List validMutantList) {
		itsValidMutantBasesList = validMutantList;
	}
	
	public String getWildBases() {
		return itsWildBasesStr;
	}

	public void setWildBases(String wildBases) {
		itsWildBasesStr = wildBases;
	}

	public boolean isWildMutantEqual() {
		return isWildMutantEqual;
	}

	public void setWildMutantEqual(boolean wildMutantEqual) {
		isWildMutantEqual = wildMutantEqual;
	}

	public List getExactlyInvalidMutantBasesList() {
		// This returns the same invalid list as getInvalidMutantList; the exact-invalid field is
		// never used.
		return itsInvalidMutantBasesList;
	}

	
}
