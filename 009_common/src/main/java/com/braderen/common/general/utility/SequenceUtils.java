/*
 * Gathers static helpers for sequence work and the Swing screens around it. They cover DNA string
 * transforms, locale-aware number formatting and parsing, region set unions, file and clipboard
 * output, HTML cell formatting with a matching extractor, and table and mnemonic helpers.
 * decimalFormat and numberFormat are shared static formatters. removeCommon reports the names it
 * removed through the static joinedNames, not through its return value.
 */
package com.braderen.common.general.utility;

import com.braderen.common.blast.data.CHomologySeq;
import com.braderen.common.general.GeneralBundle;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.oligo.data.RepeatRegion;
import com.braderen.oligoproject.QueryBundle;

import java.awt.Component;
import java.awt.Dimension;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;

public class SequenceUtils {

    public static String fontFace = "Courier New";
    /**
     * Overwritten by every removeCommon call with the comma-separated names it removed, and empty
     * when nothing matched.
     */
    public static String joinedNames = "";
    
    /**
     * Keeps at least one integer digit and one to five fraction digits: 3 formats as "3.0" and
     * 0.1234567 as "0.12346".
     */
    public static DecimalFormat decimalFormat =   new DecimalFormat("#0.0####");
    /**
     * Uses the default locale, so grouping and decimal marks follow the machine; 1234567 becomes
     * "1,234,567" under an English locale. The parse helpers use the same instance.
     */
    public static NumberFormat numberFormat = NumberFormat.getInstance();
    public static String blastQueryAddress = QueryBundle.getValue("BLAST_QUERY_ADDRESS");
    
    public static final String[] strandLabels = {"Sense","Anti-sense", "Wild", "Mutant"};
    public static final String BLUE_HEX = "#0000ff";
    public static final String MAROON_HEX = "#960033";  
    public static final String WHITE_HEX = "#FFFFFF";      
    public static final String NAVY_HEX = "#0A246A"; 

    /**
     * Removes from list2, in place, every element that is also in list1, and returns that same
     * list; the elements must be Strings. For list1 [a, b] and list2 [b, c, a], list2 becomes [c]
     * and joinedNames becomes "b, a", because the trailing separator is cut at the last comma.
     */
    public static List removeCommon(List list1, List list2){
        joinedNames = "";
        Iterator list2Iter = list2.iterator();
        while(list2Iter.hasNext()){
            Object s = list2Iter.next();
            if(list1.contains(s)){
                joinedNames += ((String)s + ", "); 
                list2Iter.remove();
            }            
        }
        if(joinedNames.lastIndexOf(",")!= -1){
           joinedNames = joinedNames.substring(0, joinedNames.lastIndexOf(","));   
        }
        return list2;
    }

    /**
     * Any character other than upper-case A, C, T, G or N becomes N, lower case included: "ACgtX"
     * gives "ACNNN".
     */
    public static String toAcgtOnly(String sIn){
        StringBuffer sOut = new StringBuffer(sIn);
        int len = sOut.length();
        String acgt = new String("ACTGN");
        for(int i=0; i < len; i++){
            if(acgt.indexOf(sOut.charAt(i)) < 0){
                sOut.replace(i,i+1,"N");
            }
        }
        return sOut.toString();
    }


    /**
     * The TreeSet drops duplicate regions and keeps them sorted, so the region objects must be
     * mutually comparable.
     */
    public static Set unionHomologyRegions(List homologyInfoList){
        int size = homologyInfoList.size();
        TreeSet allRegions = new TreeSet();
        for(int i = 0; i < size; i++){
            allRegions.addAll(
                ((CHomologySeq)homologyInfoList.get(i)).getRegionsSet());
        }
        return allRegions;
    }  
    public static Set unionRepeatRegions(List repeatRegionsList){
        int size = repeatRegionsList.size();
        TreeSet allRegions = new TreeSet();
        for(int i = 0; i < size; i++){
            allRegions.addAll(
                ((RepeatRegion)repeatRegionsList.get(i)).getRegionSet());
        }
        return allRegions;
    }
      
	public static String formatFloat(float fNum){
		return decimalFormat.format(fNum); 
	}    
    public static String formatDouble(double dNum){
		return decimalFormat.format(dNum); 
	}
	
	/**
	 * Numbers go through the locale formatter and anything else through toString. A null value
	 * throws NullPointerException.
	 */
	public static String formatValue(Object value){
        String ret = "";
        if(value instanceof Number)
		    ret = (String)numberFormat.format(value);
        else 
            ret = value.toString();
		return ret;
	}
	/**
	 * Creates missing parent folders, then overwrites the file. A bare file name with no parent
	 * folder is written relative to the working directory.
	 */
	public static void writeFile(String textFromRead, String fileName) throws IOException{
		java.io.File file = new java.io.File(fileName);
		if ( file.getParentFile() != null && !file.getParentFile().exists()) 
			file.getParentFile().mkdirs();

		// FileWriter without the append flag truncates an existing file and uses the platform
		// default encoding.
		java.io.BufferedWriter out = new java.io.BufferedWriter(new java.io.FileWriter(file));
		out.write(textFromRead);
		out.close();
	}

	public static void copyToClipboard(String text){
		if(text == null) return;

		java.awt.datatransfer.StringSelection ss = new java.awt.datatransfer.StringSelection(text);
		java.awt.Toolkit.getDefaultToolkit().getSystemClipboard().setContents(ss,ss);
	}
	public static String formatInt(int iNum){
		return numberFormat.format(iNum);
	}

	/**
	 * A parse failure is printed and returns 0, so a result of 0 cannot tell bad input from a real
	 * zero. NumberFormat.parse reads only a leading number, so "12abc" gives 12.
	 */
	public static double parseDouble(String strNum){
		double dNum = 0;
		try {
			dNum = numberFormat.parse(strNum).doubleValue();
		} catch(Exception e){
			e.printStackTrace();
		}
		return dNum;
	}

	public static float parseFloat(String strNum){
		float fNum = 0;
		try {
			fNum = numberFormat.parse(strNum).floatValue();
		} catch(Exception e){
			e.printStackTrace();
		}
		return fNum;
	}

	/**
	 * Under an English locale, intValue truncates "3.7" to 3, and "1,234" parses as 1234.
	 */
	public static int parseInt(String strNum){
		int iNum = 0;
		try {
			iNum = numberFormat.parse(strNum).intValue();
		} catch(Exception e){
			e.printStackTrace();
		}
		return iNum;
	}


	/**
	 * Any character other than upper-case A, C, G or T yields N, lower case included.
	 */
	public static char complementChar(char cBase){
		if(cBase == 'A')
			return 'T';
		if(cBase == 'T')
			return 'A';
		if(cBase == 'C')
			return 'G';
		if(cBase == 'G')
			return 'C';
		if(cBase == 'N')
			return 'N';
		return 'N';
	}

	/**
	 * Reverses first, then swaps A with T and C with G; other characters, including N and lower
	 * case, stay as they are. "AACG" becomes "GCAA" and then "CGTT".
	 */
	public static String reverseComplement(String base){
		StringBuffer buffer =  new StringBuffer(base); 
		buffer.reverse();
		for(int i=0; i < buffer.length(); i++){
			switch(buffer.charAt(i)){
				case 'A':
					buffer.setCharAt(i,'T');
					break;
				case 'T':
					buffer.setCharAt(i,'A');
					break;
				case 'C':
					buffer.setCharAt(i,'G');
					break;
				case 'G':
					buffer.setCharAt(i,'C');
					break;
			}
		}
		return buffer.toString();
	}

	public static String reverseString(String oppStr){
		StringBuffer buffer =  new StringBuffer(oppStr);
		buffer.reverse();
		return buffer.toString();
	}

	/**
	 * Makes the same swaps as reverseComplement without reversing, so "AACG" gives "TTGC".
	 */
	public static String complementString(String base){

		StringBuffer buffer =  new StringBuffer(base); 
		for(int i=0; i < buffer.length(); i++){
			switch(buffer.charAt(i)){
				case 'A':
					buffer.setCharAt(i,'T');
					break;
				case 'T':
					buffer.setCharAt(i,'A');
					break;
				case 'C':
					buffer.setCharAt(i,'G');
					break;
				case 'G':
					buffer.setCharAt(i,'C');
					break;
			}
		}
		return buffer.toString();
	}

    /**
     * Returns 0 when no entry has the status "Selected", 1 when all do and 2 when they are mixed.
     * An empty list returns 0 because the none-selected test runs first.
     */
    public static int snpSelectionState(List seqInfos){
        int selected = 0;
        int deSelected = 0;
        for(int i = 0; i < seqInfos.size(); i++){
            if(((SelectedSeqInfo)seqInfos.get(i)).getSnpStatus().
                equals("Selected")) 
                selected++;
            else 
                deSelected++;
        }
        if(deSelected == seqInfos.size())
            return 0;
        if(selected == seqInfos.size())
            return 1;
        return 2;
    }
	
	/**
	 * Collects the accession numbers of sequences longer than the bundle's MAX_LENGTH_RANGE and
	 * returns them in List.toString form, such as "[X1, X2]", or an empty string when none exceed
	 * it. A non-numeric bundle value throws NumberFormatException.
	 */
	public String getOutOfRangeAccNos(List list){
		int maxLength = Integer.parseInt(GeneralBundle.getRBInstance().getString("MAX_LENGTH_RANGE")); 
		List addedList = new ArrayList();
		int count = 0;
		SelectedSeqInfo seqInfo = null;
		
		Iterator iter = list.iterator(); 
		while(iter.hasNext()){
			seqInfo = (SelectedSeqInfo)iter.next();
			if(seqInfo.getSeqLength() > maxLength){
				addedList.add(seqInfo.getAccNo()); 
			}
		}
		if(!addedList.isEmpty()){
			return addedList.toString();
		}
		return "";
	}

	/**
	 * Gives SEARCH_STATUS[4] below 50, SEARCH_STATUS[2] from 50 up to 75 and SEARCH_STATUS[1] at
	 * 75 or more. 60 gives SEARCH_STATUS[2], and NaN fails both tests and gives SEARCH_STATUS[1].
	 */
	public static String searchStatusFor(float result){
		String msg = IAppParameters.SEARCH_STATUS[1];
		if(result < 50f){
			msg = IAppParameters.SEARCH_STATUS[4];
		}
		else if(result < 75f){ 
			msg = IAppParameters.SEARCH_STATUS[2]; 
		}
		return msg;
	}
    public static boolean isSelected(SelectedSeqInfo info) {
        if(info.getSnpStatus().equals("Selected"))
            return true;
        else
            return false;      
    }
	public static void main(String[] args){

	}
    /**
     * Scales the screen width or height and truncates the result: a scalar of 0.5 on a 1920-pixel
     * width gives 960.
     */
    public static int screenDimension(double scalar, boolean isHeight){
        Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        int x = (int)screenSize.width;
        int y = (int)screenSize.height;
        if(isHeight)
            return  (int)(((double)y) * scalar);
        else 
            return  (int)(((double)x) * scalar);
    }
    /**
     * Codes 2 and 4 share the third label, and codes 3 and 5 share the fourth. Any other code
     * gives an empty string.
     */
    public static String strandName(int strandFromKMSID){
        String itsName = "";
        switch(strandFromKMSID) {
            case 0:
                itsName = SequenceUtils.strandLabels[0];
                break;
            case 1:
                itsName = SequenceUtils.strandLabels[1];
                break;  
            case 2:
            case 4:
                itsName = SequenceUtils.strandLabels[2];
                break;
            case 3:
            case 5:
                itsName = SequenceUtils.strandLabels[3];
                break;
        }          
        return itsName;
    }

    /**
     * Each content-pane child is cast to JComponent, so a child that is not a JComponent throws
     * ClassCastException.
     */
    public static void assignMnemonics(JDialog dlg) {
        int iSize = dlg.getContentPane().getComponentCount();
        for(int i = 0; i < iSize; i++){
                assignMnemonics((JComponent)
                    dlg.getContentPane().getComponent(i));
        }
    }

    /**
     * Walks the component tree depth-first. Labels get a displayed mnemonic and buttons get a
     * mnemonic, and every JComponent child, labels and buttons included, is searched in turn.
     */
    public static void assignMnemonics(JComponent contentPane){
        Component[] comps = contentPane.getComponents();
        for(int i=0; i < comps.length; i++){
            if(comps[i] instanceof JLabel ){
                ((JLabel)comps[i]).setDisplayedMnemonic(150);            
            } else if(comps[i] instanceof AbstractButton){
                ((AbstractButton)comps[i]).
                    setMnemonic(150);
            }
            if(comps[i] instanceof JComponent){   
                assignMnemonics((JComponent)comps[i]);
            }
        }

    }

    /**
     * The search resumes just past the inserted replacement, so a replacement that contains
     * findStr is not matched again. An empty findStr never advances and never ends.
     */
    public static String replaceAll(String content, String findStr, String replaceStr){
        int length = findStr.length();
        int index = 0;
        StringBuffer intermediate = new StringBuffer(content);
        // Starting at -1 lets the first indexOf begin at 0. Trace content "aXa", find "a", replace
        // "bb": the match at 0 gives "bbXa" and index 1, the search from 2 finds 3 and gives
        // "bbXbb", and the search from 5 ends the loop.
        index = -1;
        do {            
            index = intermediate.toString().indexOf(findStr, index + 1);
            if( index == -1)
                break;
            intermediate.replace(index, index+length, replaceStr);
            index = index + replaceStr.length() - 1;
        } while(true);
        return intermediate.toString();
    }


	/**
	 * An empty list is changed in place, so it must be modifiable. Otherwise [3, 7] becomes "(3,
	 * 7)", and any bracket inside an element's text is converted too.
	 */
	public static String formatAsTuple(List selected){
		/* An empty list is written as (-1) */
		if(selected.isEmpty())
			selected.add(new Integer(-1));
        return selected.toString().replace('[','(').replace(']',')');
	}
    
    /**
     * Returns true only when each selected row's status cell is non-blank and equals neither
     * SEARCH_STATUS[0] nor SEARCH_STATUS[3]. With no rows selected it returns true.
     */
    public static boolean allSelectedValid(JTable validatedTable, int statusCol){
        int rows [] = validatedTable.getSelectedRows();
        String status = "";
        boolean isValid = true;
        
        for(int i = 0; i < rows.length; i++){
            status = (String)validatedTable.getModel().
                getValueAt(rows[i], statusCol);
            if( status.trim().length() > 0 &&
                    !status.equals(IAppParameters.SEARCH_STATUS[0]) && 
                    !status.equals(IAppParameters.SEARCH_STATUS[3]))
                continue;
            else {
                isValid = false;
                break;
            }
        }
        return isValid;
    }
    
    /**
     * Case-insensitive: A, C, G and T map to 1 to 4, and anything else maps to 5, which
     * indexToBase and formatBases turn back into N. So 'n' round-trips to 'N'.
     */
    public static int baseToIndex(char base){
        int ret = 5;
        switch(base){
            case 'A':
            case 'a':
                ret = 1;
                break;
            case 'C':
            case 'c':
                ret = 2;
                break;
            case 'G':
            case 'g':
                ret = 3;
                break;
            case 'T':
            case 't':
                ret = 4;
                break;
        }
        return ret;
    }
    public static char indexToBase(int val){
        char ret = 'N';
        switch(val){
            case 1:
                ret = 'A';
                break;
            case 2:
                ret = 'C';
                break;
            case 3:
                ret = 'G';
                break;
            case 4:
                ret = 'T';
                break;
        }
        return ret;
    }

     /**
      * Uses the same 1 to 4 codes as indexToBase, and any other code, 0 and 5 included, appends N;
      * {1,4,0} gives "ATN".
      */
     public static String formatBases(int[] bases){
        StringBuffer seq = new StringBuffer("");
        for(int i = 0; i < bases.length; i++){
            switch (bases[i]) {
                case 1:
                    seq.append('A');
                    break;
                case 2:
                    seq.append('C');
                    break;
                case 3:
                    seq.append('G');
                    break;
                case 4:
                    seq.append('T');
                    break;
                default:
                    seq.append('N');
                    break;
                }
            }
        return seq.toString().trim();
    }
    public static int countSelected(List seqInfos){
        int selected = 0;
        for(int i = 0; i < seqInfos.size(); i++){
            if(((SelectedSeqInfo)seqInfos.get(i)).getSnpStatus().
                equals("Selected")) 
                selected++;
        }
        return selected;
    }

    /**
     * Splits the text so the last baseLen characters sit plain in the second cell and the rest
     * sits underlined and italic in the first. "ABCDEFG" with baseLen 3 gives "ABCD" and "EFG",
     * and when baseLen is at least the length the first cell is empty.
     */
    public static String formatHtmlColumns(String valueStr, int baseLen, String color){
        int len = valueStr.length() - baseLen;
        if( len <= 0)
            len = 0;
        String original = "";
        original = valueStr;
        String fontStr = "<FONT face = \"" + fontFace + "\" SIZE=3>"; 
        String divStr = WHITE_HEX;
        if(color.equals(WHITE_HEX)){
            divStr = NAVY_HEX;
        }        

        String subStr1 = original.substring(0, len);
        String subStr2 = original.substring(len);

        String html = "<html><table border=0 cellspacing=0 cellpadding=0 >"+
            "<tr><td color= "+color+" valign=TOP><U><I>"+fontStr+subStr1+"</FONT></U></I>"+
            "</td><td color= "+color+">"+fontStr+subStr2+"</FONT></TD></TR></table></html>";
            
        return html;

    }    
    /**
     * Undoes formatHtmlColumns by joining the text after each of the first two "SIZE=3>" markers,
     * each up to the next '<'; the output of formatHtmlColumns("abcDEF", 3, ...) yields "ABCDEF".
     * The input is upper-cased first, so text without HTML also comes back upper-cased.
     */
    public static String extractHtmlValue(String poGeneratedStr){
        String HTML = "HTML";
        String SIZE = "SIZE=3>";
        String LTTHN = "<";
        String content = poGeneratedStr.toUpperCase(Locale.ENGLISH);
        if(content.indexOf(HTML)== -1)
            return content;
        String analyzedString = "";
        int startIndex = content.indexOf(SIZE) + SIZE.length();
        String subString = content.substring(startIndex);
        analyzedString += subString.substring(0, subString.indexOf(LTTHN));
        subString = subString.substring(subString.indexOf(LTTHN));
        startIndex = subString.indexOf(SIZE) + SIZE.length();
        subString = subString.substring(startIndex);
        analyzedString += subString.substring(0, subString.indexOf(LTTHN));
        return analyzedString;
    }
    
    /**
     * Works like writeFile, except that append true adds to the end of an existing file and false
     * truncates it.
     */
    public static void writeFileAppend(String textFromRead, String fileName, boolean append) throws IOException{
		java.io.File file = new java.io.File(fileName);
		if ( file.getParentFile() != null && !file.getParentFile().exists()) 
			file.getParentFile().mkdirs();

		java.io.BufferedWriter out = new java.io.BufferedWriter(new java.io.FileWriter(file, append));
		out.write(textFromRead);
		out.close();
	}
}
