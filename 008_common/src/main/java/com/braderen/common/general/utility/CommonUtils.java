package com.braderen.common.general.utility;

import com.braderen.common.blast.data.CHomologySeq;
import com.braderen.common.general.GeneralBundle;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.oligo.data.RepeatRegion;
import com.braderen.common.primer.data.PrimerParameters;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.QueryBundle;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;

/**
 * This is the common utility class for oligodesigner applications.
 * This contains some static methods for getting and formating values.
 */
public class CommonUtils {


	public static String fontName                   = "Courier New";             // stores the fontname
	
	public static String removedNames 		        = "";  // stores the removed gene names from extractMatching method
	public static DecimalFormat decimalFormat       = new DecimalFormat("#0.0####");    // to format number values
	public static NumberFormat numberFormat         = NumberFormat.getInstance(); // to format number values
	private static Map settings						= new LinkedHashMap();	// Stores settings details
	private static String defaultOsVersion 			= "6.1";
	public static String blastQueryAddress 		= QueryBundle.getValue("BLAST_QUERY_ADDRESS");

	public static final String[] strandNames = {"Sense", "Anti-sense", "Wild", "Mutant"};
	public static final String blueColor = "#0000ff" ;
	public static final String redColor = "#960033";
	public static final String whiteColor = "#FFFFFF" ;
	public static final String navyColor = "#0A246A" ;
	public static final String osVersion = System.getProperty("os.version");
	public static final String osDescriptionVersion = readOsDescription();
	
	/**
	 *  extracts matching elements from two collection. Extracted elements are removed from source collection.
     *  @param collection to be extracted
	 *  @param source collection in which element are searched for match.
	 */
	public static List extractMatching(List lst1, List lst2){
		// Reset on every call, so removedNames only ever describes the most recent extraction and
		// is shared by all callers.
		removedNames = "";
		// The iterator's own remove is used so that lst2 can shrink during the loop without a
		// ConcurrentModificationException; lst2 itself is changed and returned, lst1 is left as it
		// was.
		for(Iterator iter = lst2.iterator(); iter.hasNext();) {
			Object element = iter.next();
			if(lst1.contains(element)) {
		// Each match is cast to String, so a non-String match throws ClassCastException after
		// earlier matches are already removed.
		removedNames = removedNames + (String) element + ", ";
				iter.remove();
			}
		}
		// Cuts off from the last comma, e.g. "a, b, " becomes "a, b"; if nothing matched, the
		// string stays empty.
		if(removedNames.lastIndexOf(",") != -1){
			removedNames = removedNames.substring(0, removedNames.lastIndexOf(","));
		}
		return lst2;
	}
	
	/**
	 * This method replaces Any characters other than
	 * A,C,T,G,N with the N character
	 * @param sequence String
	 * @return Sanitized String
	 */
	public  static String sanitizeSequence(String _sequence){
		StringBuffer sequence = new StringBuffer(_sequence);
		int len = sequence.length();
		String bases = new String("ACTGN");                         
		// Replacing one char with one char keeps the length fixed, so len stays valid. Lower-case
		// bases are not in "ACTGN" and also become N.
		for (int i = 0; i < len; i++) {
            if (bases.indexOf(sequence.charAt(i)) < 0) 
            {
				sequence.replace(i,i+1,"N");
            }// checks for for illegal charectors in the sequence
		}
		return sequence.toString();
	}
	
	/**
	 * @description: add the homology regions into one set */
	
	
	public static Set getHomologyRegions(List homologyObjs){
		
		int len=homologyObjs.size();
		Set regions=new TreeSet();
		for(int i=0;i<len;i++){
			regions.addAll(((CHomologySeq)homologyObjs.get(i)).getRegionsSet());
		}
		return regions;
	}
	
	/**
	 * @description: adds the repeat regions into one set */
	public static Set getRepeatRegions(List repeatObjs){
		
		int len=repeatObjs.size();
		Set regions=new TreeSet();
		for(int i=0;i<len;i++){
			regions.addAll(((RepeatRegion)repeatObjs.get(i)).getRegionSet());
		}
		return regions;
	}
	
	/**
	 * Formates a float value to a String.
	 * eg: 12.4563737 to 12.45637
	 */
	public static String formatFloat(float value) {
		return decimalFormat.format(value);
	}
	
	/**
	 * Formates a double value to a String.
	 * eg: 12.4563737 to 12.45637
	 */
	public static String formatDouble(double value) {
		return decimalFormat.format(value);
	}
	
	/**
	 * Formates any given value to a String.
	 * If it is a Number, formate it as number else formate as string
	 */
	public static String formatValue(Object value) {
		String formattedValue = "";
		if (value instanceof Number ) {
			// numberFormat follows the default locale, so grouping and decimal marks can change
			// after resetLocale sets it to US.
			formattedValue = numberFormat.format(value);
		} else {
			// A null value throws NullPointerException here.
			formattedValue = value.toString();
		}
		return formattedValue;
	}
	
	/**
	 * Writes the content to the specified file
	 * @param content to be written to the specified file 
	 * @param path of file
	 */
	public static void writeFile(String fileContent,
	                          	 String path)
								 throws IOException {
		File file = new File(path);
		
		// getParentFile is null for a bare file name, which would throw here.
		if (!file.getParentFile().exists()){
			file.getParentFile().mkdirs();
		}
		
		// If write throws, close is skipped and the file handle stays open.
		BufferedWriter fw = new BufferedWriter(new FileWriter(file));
		fw.write(fileContent);
		fw.close();
	}
	
	/**
	 * Copies/stores the given text to clip board
	 * 
	 * @param text String instance
	 */
	public static void copyToClipboard(String text) {
		
		if (text != null) {
			// store the text into system clipboard
			StringSelection ss = new StringSelection(text);
			Toolkit.getDefaultToolkit().getSystemClipboard()
			                           .setContents(ss, ss);
		}
	}
	
	/**
	 * Formate a int value as string
	 * @params int value
	 * @return String formated value
	 */
	public static String formatInt(int value) {
		return numberFormat.format(value);
	}
	
	
	
	/**
	 * parse a string as double
	 * @params String value
	 * @return double 
	 */
	public static double parseDouble(String value) {
		// Any parse failure, null included, is printed and returns 0, so a caller cannot tell an
		// error from a real zero.
		double result = 0.0D;
		try {
			result = numberFormat.parse(value).doubleValue();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * parse a string as float
	 * @params String value
	 * @return float 
	 */
	public static float parseFloat(String value) {
		float result = 0.0F;
		try {
			result = numberFormat.parse(value).floatValue();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * parse a string as int
	 * @params String value
	 * @return int 
	 */
	public static int parseInt(String value) {
		int result = 0;
		try {
			// intValue truncates, e.g. "3.9" parses to 3.
			result = numberFormat.parse(value).intValue();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * complement a given base.
	 * @param base to be complemented
	 * @return complemented base
	 */
	public static char complementBase(char base) {
		char complement = 'N' ;
		if( base == 'A' )
			complement = 'T' ;
		else if( base == 'T' )
			complement = 'A' ;
		else if( base == 'C' )
			complement = 'G' ;
		else if( base == 'G' )
			complement = 'C' ;
		else
			complement = 'N' ;
		return complement;
	}
	
	/**
	 * reverse complement a given sequence eg: AGCTAGCT to AGCTAGCT
	 * @param sequence to be complemented
	 * @return complemented sequence
	 */
	public static String reverseComplement(String str) {
    	StringBuffer seqString = new StringBuffer(str);
		// Reversed first and then complemented per char; bases other than A, C, G, T, lower case
		// included, are kept as they are, e.g. "AAC" gives "GTT".
		seqString.reverse();
		for (int j = 0; j < seqString.length(); j++) {
            char base = seqString.charAt(j);
            switch(base) {
            case 'A': seqString.setCharAt(j,'T');
            break;
            case 'T': seqString.setCharAt(j,'A');
            break;
            case 'C': seqString.setCharAt(j,'G');
            break;
            case 'G': seqString.setCharAt(j,'C');
            break;
            }
    	}
		return seqString.toString();
	}
	
	/**
	 * reverse a given string eg: AGCTAGCT to TCGATCGA
	 * @param str to be reversed
	 * @return reversed str
	 */
	public static String reverseString(String str) {
		StringBuffer string = new StringBuffer(str);
		string.reverse();
		return string.toString();
	}
	
	/**
	 * complement a given sequence eg: AGCTAGCT to TCGATCGA
	 * @param sequence to be complemented
	 * @return complemented sequence
	 */
	public static String complementString(String str) {
		StringBuffer seqString = new StringBuffer(str);
		for (int j = 0; j < seqString.length(); j++) {
            char base = seqString.charAt(j);
            switch(base) {
            case 'A': seqString.setCharAt(j,'T');
            break;
            case 'T': seqString.setCharAt(j,'A');
            break;
            case 'C': seqString.setCharAt(j,'G');
            break;
            case 'G': seqString.setCharAt(j,'C');
            break;
            }
    	}
		return seqString.toString();
	}
	
	/**
	 * To check the gene specific primer selection state
	 * returns 0 if all the primers are un selected
	 * returns 1 if all the primers are selected
	 * else
	 *  return 2
	 * @params gene specific primer pairs list
	 */
	public static int getSelectionState(List genesList) {
		int selectedCount = 0;
		int notSelectedCount = 0;
		int state =  2;
		for (int i = 0; i < genesList.size(); i++) {
			SelectedSeqInfo selectedSeqInfo = (SelectedSeqInfo)genesList.get(i);
			if (selectedSeqInfo.getSnpStatus().equals("Selected")) {
				selectedCount++;
			} else {
				notSelectedCount++;
			}
		}
		// On an empty list both counts equal the size, and the first test wins, so the state is 0.
		if(notSelectedCount == genesList.size()) {
			state = 0;
		}else if(selectedCount == genesList.size()) {
			state = 1;
		}
		return state;
	}
	
	/**
	 * To get the maximum length range of accessions so that accession maxlength can be changed.
	 * returns the string of accessions maxlength limit exceeded.
	 * @param givenAccessions
	 * @return
	 */
	public String getOverlengthAccessions(List givenAccessions){
		// Throws NumberFormatException if the bundle value is not an integer. This is the only
		// instance method in the class.
		int maxLength = Integer.parseInt(GeneralBundle.getRBInstance().getString("MAX_LENGTH_RANGE"));
		List nvAccList = new ArrayList();
		SelectedSeqInfo selectedSeqInfo;
		Iterator accItr  = givenAccessions.iterator();
		for(;accItr.hasNext();){
			selectedSeqInfo = (SelectedSeqInfo)accItr.next();
			if(selectedSeqInfo.getSeqLength() > maxLength){
				nvAccList.add(selectedSeqInfo.getAccNo());
			}
		}
		if(!nvAccList.isEmpty()) {
			return nvAccList.toString();
		}
		return "";
	}
	
	/**
	 * Returns the search status for the message
	 * @param matchRatio
	 * @return
	 */
	public static String getSearchStatus(float matchRatio) {
		String searchResult = IAppParameters.SEARCH_STATUS[IAppParameters.BEST];		
		// Ranges: exactly 0 gives EVAL, below 50 gives POOR, 50 up to below 75 gives GOOD, and
		// 75 or more gives BEST.
		if (matchRatio < 50) {
			if (matchRatio == 0) {
				searchResult = IAppParameters.SEARCH_STATUS[IAppParameters.EVAL];
			} else {
				searchResult = IAppParameters.SEARCH_STATUS[IAppParameters.POOR];				
			}
		} else if (matchRatio < 75) {
			searchResult = IAppParameters.SEARCH_STATUS[IAppParameters.GOOD];
		}	
		return searchResult;
	}
	
	/**
	 * Checks if the given snpstatus is selected or not
	 * @param selectedSeqInfo selectedseq info instance
	 * @return boolean
	 */
	public static boolean isSelected(SelectedSeqInfo selectedSeqInfo) {
		if (selectedSeqInfo.getSnpStatus().equals("Selected")) {
			return true;
		}
		return false;
	}
	
	/**
	 * Just for tesing
	 * @param args
	 */
	public static void main(String[] args) {
		
	}
	
	
    /**
     * Returns a dimension to an integer by taking percentage of screen size.
     * @param percentage  percentagetaken from screen size
     * @param isHeight  if it returns height value(true) or width value(false)
     * @return An integer value
     */
    public static int getScreenSize2(double percentage, boolean isHeight){

    	//get the toolkit
    	Toolkit toolKit = Toolkit.getDefaultToolkit();
    	//get the screen size as a Dimension
    	Dimension screenSize = toolKit.getScreenSize();
    	
    	if (isHeight) {
			return (int) ( screenSize.height * percentage );
		}
    	
		return (int) ( screenSize.width * percentage );
    } 
    
    /**
     * Retuns the strand info based on the number
     * @param strandNumber
     * @return
     */
    public static String getStrandLabel(int strandNumber) {
		
		String strandLabel = "";
		
		// Codes 4 and 5 map to the same labels as 2 and 3; any other code gives an empty label.
		switch (strandNumber) {
			case 0:
				strandLabel = strandNames[0];
			break;
			case 1:
				strandLabel = strandNames[1];
			break;
			case 2:
				strandLabel = strandNames[2];
			break;
			case 3:
				strandLabel = strandNames[3];
			break;
			case 4:
				strandLabel = strandNames[2];
			break;		
			case 5:
				strandLabel = strandNames[3];
			break;
			default:
				
		}
			
		return strandLabel;
	}
    
    
    
    /**
	 * Sets mnemonics to all the <code>JDialog</code> components.
	 * 
	 * @param dialog JDialog component
	 */
	public static void setDialogMnemonics(JDialog dialog) {
		
		int componentCount = dialog.getContentPane().getComponentCount();
		
		for (int i = 0; i < componentCount; i++) {
			setComponentMnemonics((JComponent)dialog.getContentPane().getComponent(i));
		}
	}
    
	/**
	 * Sets mnemonics to <code>JComponent</code>.
	 * 
	 * @param jComponent JComponent instance
	 */
	public static void setComponentMnemonics(JComponent jComponent) {
		
		Component[] components = jComponent.getComponents();
		
		for (int i = 0; i < components.length; i++) {
			
			// set mnemonics for labels
			if (components[i] instanceof JLabel) {
				((JLabel)components[i]).setDisplayedMnemonic(150);
			} else if (components[i] instanceof AbstractButton) {
				((AbstractButton)components[i]).setMnemonic(150);
			}
			
			// Recurses through nested containers, so labels and buttons at any depth are reached.
			if (components[i] instanceof JComponent) {
				setComponentMnemonics((JComponent)components[i]);
			}
			
		}
	}
	
	/**
	 * Replaces all occurrences of specified string with given string.
	 *  
	 * @param sequenceSnpRegexStr string to search
	 * @param oldRegexStr string to search for replacement
	 * @param newRegexStr string that replaces old regex string
	 * @return replaced sequence snp string
	 */
	public static String replaceAllOccurrences(String sequenceSnpRegexStr,
		                                        String oldRegexStr,
												String newRegexStr){
		
	    int oldRegexStrLength = oldRegexStr.length();
	    int regexIndex = -1;
	    StringBuffer sequenceSnpRegex = new StringBuffer(sequenceSnpRegexStr);
	
		while (true) {
			
	    	// The search starts just past the inserted text, so newRegexStr is not searched
	    	// again. An empty oldRegexStr replaces nothing.
	    	regexIndex = sequenceSnpRegex.toString().indexOf(oldRegexStr, (regexIndex + 1));
	    	
	    	if (regexIndex == -1 || oldRegexStrLength == 0) {
	    		break;
	    	} else {
	    		sequenceSnpRegex.replace(regexIndex,
                             		  	 regexIndex + oldRegexStrLength,
                             		  	 newRegexStr);
	    		regexIndex += newRegexStr.length() - 1;
			}
	    }
		
		return sequenceSnpRegex.toString();
	}
		
	/**
	 * to format the given list into tuple
	 * @params List value
	 * @return String 
	 */
	public static String formatAsTuple(List resultSetIDs) {
		if (resultSetIDs.isEmpty()) {
			// Adds -1 to the caller's own list so an empty input still gives the valid tuple
			// "(-1)" rather than "()". This changes the caller's list.
			resultSetIDs.add(Integer.valueOf(-1));
		}
		// Relies on List.toString, e.g. [1, 2] becomes "(1, 2)".
		String idsStr = resultSetIDs.toString().replace('[', '(');
		return idsStr.replace(']', ')');
	}
	
	/**
	 * To check whether all selected rows are valid or not
	 * @param table instance to be checked
	 * @param colIndex column index to be checked
	 * @return true if valid else false
	 */
	public static boolean areRowsValid(JTable table, int colIndex) {

		int selectedRows[] = table.getSelectedRows();

		for (int i = 0; i < selectedRows.length; i++) {

			// Uses the selected view index directly as the model row, and a null cell throws
			// NullPointerException at trim.
			String result = (String) (table.getModel().getValueAt(selectedRows[i],
					colIndex));
			
			if (result.trim().length() <= 0  
					|| result.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF])
					|| result.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * BaseToIndex
	 * @param b char value
	 * @return int
	 */
	public static int baseToIndex(char b){
	    // Codes are 1 to 4 for A, C, G, T in either case and 5 for anything else; indexToBase
	    // reverses this in upper case.
	    int index = 5;
	    switch(b){
	    	case 'A':
	    		index = 1;
	        break;
	    	case 'C':
	    		index = 2;
	        break;
	        case 'G':
	        	index = 3;
	        break;
	        case 'T':
	        	index = 4;
	        break;
	        case 'a':
	        	index = 1;
	        break;
	        case 'c':
	        	index = 2;
	        break;
	        case 'g':
	        	index = 3;
	        break;
	        case 't':
	        	index = 4;
	        break;
	        case 'N':
			default:
				index = 5;
		}
		return index;
	}
	
	/**
	 * index2Base
	 * @param index int value
	 * @return char
	 */
	public static char indexToBase(int index){
	    char base = 'N';
	    switch(index){
	    	case 1:
	    		base = 'A';
	    		break;
	    	case 2:
	    		base = 'C';
	        break;
	        case 3:
	        	base = 'G';
	        break;
	        case 4:
	        	base = 'T';
	        break;
	        case 5:
			default:
				base = 'N';
	    }
		return base;
	}
	
	/**
	 * To get the sequence from given int array
	 * @param seqDataVec int array
	 * @return sequence String
	 */
	public static String intsToSequence(int[] seqDataVec){
		StringBuffer strBuff = new StringBuffer("");
		for (int i = 0; i < seqDataVec.length; i++) {
			switch(seqDataVec[i]){
				case 1:
					strBuff.append('A');
				break;
				case 2:
					strBuff.append('C');
				break;
				case 3:
					strBuff.append('G');
				break;
				case 4:
					strBuff.append('T');
				break;
				default:
					strBuff.append('N');
			}
		}
		
		// Only A, C, G, T and N are appended, so trim never removes anything.
		return strBuff.toString().trim();
	}
	
	/**
	 * To get the selected rows count provided the selection state info
	 * @param selectionStates
	 * @return
	 */
	public static int countSelected(List selectionStates){
		int count = 0;
		for(int i = 0; i < selectionStates.size(); i++){
			SelectedSeqInfo selectedSeqInfo = (SelectedSeqInfo)selectionStates.get(i);
			if(selectedSeqInfo.getSnpStatus().equals("Selected")){
				count++;
			}
		}
		return count;
	}
	
	/**
	 * To split a String in to two parts, the first one underlined and in italics
	 * @param committedString
	 * @return 
	 */
	public static String buildHtmlLabel(String committedString,int initialLetters,String foregroundColor){
			
		committedString = committedString ;
  		// initialLetters chars stay plain at the end and the rest is underlined and italic, e.g.
  		// "ABCDE" with 2 gives "ABC" and "DE". If initialLetters is at least the length, the first
  		// part is empty.
  		int endIndx = committedString.length() - initialLetters ;
  		
  		if( endIndx <= 0 ){
  			endIndx = 0 ;
  		}
  		
  		StringBuffer strBfr = new StringBuffer("<FONT face = \"") ;
		strBfr.append(fontName).append("\" SIZE=3>");
		String htmlTags = strBfr.toString();
		String differentColor = "";
		// The second color is computed but not used in the output.
		if(foregroundColor.equals(whiteColor))//if foreground colour is white
  		{
  			differentColor = navyColor;
  		}
  		else 
  		{
  			differentColor = whiteColor;
  		}
		return new StringBuilder("<html>").append("<table border=0 cellspacing=0 cellpadding=0 >").
		                                   append("<tr>").append("<td color= ").append(foregroundColor)
		                                   					.append(" valign=TOP><U><I>").append(htmlTags)
		                                   					.append(committedString.substring(0,endIndx)).append("</FONT></U></I></td>").
		                                   append("<td color= ").append(foregroundColor).append(">")
		                                   					.append(htmlTags)
		                                   					.append(committedString.substring(endIndx))
		                                   					.append("</FONT></TD>").
		                                   					append("</TR>").
		                                   					append("</table>").
		                                                    append("</html>").toString();
	}
	
	/**
	 * to extract the upper-cased text of both parts of an html label
	 * @param htmlText String value
	 * @return html text String 
	 */
	public static String extractHtmlText(String strToLook){
		String str = "HTML";
		String fontSize = "SIZE=3>";
		String endBracket = "<";
		strToLook = strToLook.toUpperCase(Locale.ENGLISH);
		if(strToLook.indexOf(str)!= -1){
			String strResult = "";
			//substring to add the text of the first part
			strToLook = strToLook.substring(strToLook.indexOf(fontSize)+fontSize.length());
			strResult += strToLook.substring(0,strToLook.indexOf(endBracket));
			//substring to add the text of the second part
			strToLook = strToLook.substring(strToLook.indexOf(endBracket));
			strToLook = strToLook.substring(strToLook.indexOf(fontSize)+fontSize.length());
			strResult += strToLook.substring(0,strToLook.indexOf(endBracket));
			return strResult;
		}
		return strToLook;
	}
	
	/**
	 * Loads the setting details from the configuration file
	 */
	public static void loadSettings() { 
		
		File settingsFile = new File(System.getProperty("user.dir") + 
				System.getProperty("file.separator") + FileBundle.getValue("DATA_FILES_FOLDER") + 
				System.getProperty("file.separator") + FileBundle.getValue("CNF_FILES_PATH"));
		
		if (settingsFile.exists()) {
			
			try {
				BufferedReader fileReader = new BufferedReader(new FileReader(settingsFile));
				String fileLine = "";
				
				while ((fileLine = fileReader.readLine()) != null) {
					// The line is split at its first "=", so a value may hold "=" or be empty;
					// a line without "=" is skipped.
					int split = fileLine.indexOf('=');
					if (split != -1) {
						String key = fileLine.substring(0, split);
						String data = fileLine.substring(split + 1);
						if(key != null && data != null) {
							
							// Values above the default or below 20 are replaced by the default,
							// and a non-numeric value throws.
							if (key.equals("JUNCTION_PRIMER_SEARCH_EFFORT") &&
									(Integer.parseInt(data) > PrimerParameters.JUNCTION_PRIMER_SEARCH_EFFORT_DEFAULT || 
											Integer.parseInt(data) < 20)) {
								data = String.valueOf(PrimerParameters.JUNCTION_PRIMER_SEARCH_EFFORT_DEFAULT);								
							}
							
							// The same settings map is written back by saveSetting, so entries
							// loaded here come back out in the same order.
							settings.put(key.trim(), data.trim());
						}
					}
				}
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Saves the setting details
	 * @param settingName setting name
	 * @param settingValue setting value
	 */
	public static void saveSetting(String settingName, String settingValue){
		
		File settingsFile = new File(System.getProperty("user.dir") + 
				System.getProperty("file.separator") + FileBundle.getValue("DATA_FILES_FOLDER") + 
				System.getProperty("file.separator") + FileBundle.getValue("CNF_FILES_PATH"));
		
		// The file is removed before writing; if writing then fails, the earlier settings on disk
		// are lost, though they remain in memory.
		if (settingsFile.exists()) {
			settingsFile.delete();
		}
		
		try {
			
			settings.put(settingName, settingValue);
			
			FileWriter fWriter = new FileWriter(new File(settingsFile.getPath()));
			BufferedWriter bWriter = new BufferedWriter(fWriter);
			
			for (Object key : settings.keySet()) {
				// Values are cast to String, so only String values can be stored.
				bWriter.write((String)key + "=" + (String)settings.get(key) + "\n");
			}
			
			bWriter.flush();						
			bWriter.close(); 
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns setting value for the setting name
	 * @param settingName setting name
	 * @return setting value 
	 */
	public static String getSetting(String settingName) {
		return (String)settings.get(settingName);
	}
	
	/**
	 * Prints System OS Name, OS Version & Architecture (32 or 64 bit)
	 * 
	 */
	public static void printOsInfo(){
		try {
			System.out.println("Regional Settings <><><> " 
					+ "Default Locale of USER System : " 
					+ Locale.getDefault().getDisplayName());
			
			if(is64Bit()){
				System.out.println("Operating System is - " + System.getProperty("os.name") 
						+ "("+ System.getProperty("os.version") + ") " 
						+ " and Operating System Architecture is 64 bit");
			}else {
				System.out.println("Operating System is - " + System.getProperty("os.name") 
						+ "("+ System.getProperty("os.version") + ") " 
						+ " and Operating System Architecture is 32 bit");
			}
		} catch (Exception e){
			System.out.println("Exception occurs during fetching OS Architecture");
		}
	}
	
	/**
	 * Verifies System OS Architecture whether 32 bit or 64 bit
	 * 
	 * @return isOS64bit boolean
	 */
	public static boolean is64Bit(){
		boolean isOS64bit = false;
		try {
			if(System.getProperty("os.name").contains("Windows")){
				// On Windows the check uses the presence of the ProgramFiles(x86) variable, which
				// reflects the OS rather than the JVM.
				isOS64bit = (System.getenv("ProgramFiles(x86)") != null);
				System.out.println("System.getenv(\"ProgramFiles(x86)\")  : " 
						+ System.getenv("ProgramFiles(x86)"));
			}else {
				isOS64bit = System.getProperty("os.arch").indexOf("64") != -1;
				System.out.println("System.getProperty(\"os.arch\") : " 
						+ System.getProperty("os.arch"));
			}
		} catch (Exception e) {
			System.out.println("Exception occurs during fetching OS Architecture");
		}
		return isOS64bit;
	}
	
	/**
	 * Reset the Default Locale of USER System to US
	 * 
	 */
	public static void resetLocale(){
		printOsInfo();
		Locale.setDefault(Locale.US);
		decimalFormat = new DecimalFormat("#0.0####");
		numberFormat = NumberFormat.getInstance();
		System.out.println("Regional Settings <><><> " 
				+ "Updated Default Locale of USER System : " 
				+ Locale.getDefault().getDisplayName());
		String programFilesPath = getProgramFilesPath();
	}
	
	/**
	 *  This Method Return the program files path from environment variables 
	 *  by using get environment name is also used as a comparison String
	 * 
	 * */
	public static String getProgramFilesPath(){
		String programFilesPath = null;
		String getEnvName = "programfiles";
		programFilesPath = System.getenv(getEnvName);
		if(programFilesPath == null || programFilesPath.trim().length() == 0){
			programFilesPath = readEnvViaCmd(getEnvName);
		}
		if(programFilesPath == null || !(programFilesPath.contains(System.getProperty("file.separator")))){
			// Used when the value is missing or has no file separator, e.g. an unexpanded
			// "%programfiles%" from cmd.
			programFilesPath = "C://Program Files";
		}
		return programFilesPath;
	}
	
	/**
	 * This method will return the environment variables from its command using key in OS Processes
	 * 
	 * */
	public static String readEnvViaCmd(String getEnvName){
		String envName = null;
		try {
			String grepCmd = null;
			Process proc = Runtime.getRuntime().exec(
					"cmd.exe /c echo ON && echo %" + getEnvName + "%");
			BufferedReader buffDataReader = new BufferedReader(new InputStreamReader(
					proc.getInputStream()));
			// Only the last output line is kept.
			while((grepCmd = buffDataReader.readLine()) != null){
				System.out.println(getEnvName + " >>> " + grepCmd);
				envName = grepCmd;
			}
			}catch (Exception e){
			e.printStackTrace();
		}
		return envName;
	}
	
	/**
	 * Checks whether OS Version is supported or not
	 * 
	 * @return isOSVersionSupported boolean
	 */
	public static boolean isOsVersionSupported() {
		
		boolean isOSVersionSupported = false;
		
		// A version string such as "10.0.1" cannot be parsed as a double and throws
		// NumberFormatException, which is not caught here.
		double osVer = Double.parseDouble(osVersion);
		double osDes = Double.parseDouble(osDescriptionVersion);
		
		if (osVer <= osDes) {
			isOSVersionSupported = true;
		} else {
			try {
				// Thrown and caught at once only to print a stack trace; the caller sees just
				// false.
				throw new IOException("IOE-OS110");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return isOSVersionSupported;
	}
	
	/**
	 * Reads OS Description Version From File.
	 * Returns default "6.1" is file doesn't exit
	 * 
	 * @return version
	 */
	public static String readOsDescription() {
		String version = defaultOsVersion;
		
		try {
			File file = new File(System.getProperty("user.dir") + System.getProperty("file.separator")
					+ FileBundle.getValue("DATA_FILES_FOLDER") + System.getProperty("file.separator") + 
					FileBundle.getValue("OS_DESCRIPTION_FILE"));
			
			if(file.exists()){
				FileReader fr = new FileReader(file);
				BufferedReader br = new BufferedReader(fr);
				String line = null;
				if( (line = br.readLine()) != null ){
					if(line.trim().length() > 0){
						// Round-trips through double, so "6" is returned as "6.0". An empty file,
						// where readLine returns null, keeps the default.
						version = Double.parseDouble(line.trim()) + "";
					} else {
						version = defaultOsVersion;
					}
				}
				br.close();
				fr.close();
			} else {
				version = defaultOsVersion;
			}
		} catch (Exception e) {
			version = defaultOsVersion;
		}
		
		return version;
	}
	
	
}
