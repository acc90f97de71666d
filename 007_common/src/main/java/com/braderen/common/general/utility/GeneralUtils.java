package com.braderen.common.general.utility;

import com.braderen.common.blast.data.CHomologySeq;
import com.braderen.common.general.GeneralBundle;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.oligo.data.RepeatRegion;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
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

/**
 * <p>Title: </p>
 * <p>Description: Util class provides utility methods for the entire product. </p>
 *
 */

public class GeneralUtils{

     // Font name used in the generated HTML
    public static String fontName = "Courier New";

     // Comma separated summary of the elements removed by removeContained()
    public static String removedSummary = "";

    /**
     * The pattern keeps at least one integer and one fraction digit and at most five fraction
     * digits, so 2 formats as 2.0 and 0.1234567 as 0.12346.
     */
    public static DecimalFormat decimalFormat = new DecimalFormat("#0.0####");
    /**
     * The number format uses the default locale, so the separators in formatting and parsing
     * follow the platform locale.
     */
    public static NumberFormat numberFormat = NumberFormat.getInstance();


    // Names of the mutation types
    public static final String[] mutationTypes = {"Sense", "Anti-sense", "Wild", "Mutant"};

    // Colors used for colored HTML representation
    public static final String blueColor = "#0000ff";
    public static final String redColor = "#960033";
    public static final String whiteColor = "#FFFFFF";
    public static final String navyColor = "#0A246A";



/**
 * Removes from the input list the elements contained in inputList
 * and records them in removedSummary
 *
 * @param inputList
 * List Tested against input and those contained are removed
 *
 * @param input
 * List Elements will be removed from this list
 *
 * @return List With contained first elements removed
 *
 */
   public static List removeContained( List inputList, List input){

       // The summary is static and reset on every call, so it reflects only the most recent call
       // and is shared by all callers.
       removedSummary = "";

       Iterator inputIterator = input.iterator();
       while ( inputIterator.hasNext()){
	             Object element = inputIterator.next();
	             if ( inputList.contains( element)){
                         // Elements are cast to String, so a contained element of another type
                         // throws ClassCastException.
                         removedSummary += (String)element + ", ";
                         // Removal goes through the iterator, so the list can be changed during
                         // iteration without a concurrent modification error.
                         inputIterator.remove();
                 }
       }

       // Trims the final ", ": removing a and b leaves "a, b".
       if (removedSummary.lastIndexOf(",") != -1){
           removedSummary = removedSummary.substring(0, removedSummary.lastIndexOf(","));
       }
       return input;
   }

    /**
     * Replaces every character other than A, C, T, G and N by N
     *
     * @param seq
     * String Sequence to sanitize
     *
     * @return
     * String Sanitized sequence
     *
     */
    public static String sanitizeSequence( String seq){

	// Matching is case-sensitive, so lower-case bases also become N.
	StringBuffer buffer = new StringBuffer( seq);
	int length = buffer.length();

	String goodData = new String("ACTGN");

	/* Replace non ACTGN characters by N */

	for( int i = 0; i < length; i++)
	    if( goodData.indexOf( buffer.charAt(i)) < 0)
		buffer.replace( i, i + 1, "N");

	return buffer.toString();
    }

    /**
     * Collects the regions of all homologies in the list
     *
     * @param homologies
     * List List CHomologySeq Objects
     *
     * @return Set
     * Unique regions from the list
     *
     */
    public static Set collectHomologyRegions( List homologies){

	int size = homologies.size();
	// TreeSet orders the regions and drops duplicates, so the region objects must be mutually
	// comparable.
	Set regions = new TreeSet();

	CHomologySeq homology;
	for( int i = 0; i < size; i++){
	    homology = (CHomologySeq)homologies.get(i);
	    regions.addAll( homology.getRegionsSet());
	}
	return regions;
    }

    /**
     * Collects the regions of all repeat regions in the list
     *
     * @param list
     * List List RepeatRegion Objects
     *
     * @return Set
     * Unique repeat regions from the list
     *
     */
    public static Set collectRepeatRegions( List list){
	int size = list.size();
	Set repeatRegions = new TreeSet();

	RepeatRegion rRegion;
	for( int i = 0; i < size; i++){
	    rRegion = (RepeatRegion) list.get(i);
	    repeatRegions.addAll( rRegion.getRegionSet());
	}
	return repeatRegions;
    }

    /**
     * Formats a float value
     *
     * @param floatValue
     * float Float value to be string formatted
     *
     * @return String
     * Float value as string
     *
     */
     public static String formatFloat(float floatValue){
       return decimalFormat.format(floatValue);
     }

    /**
     * Formats a double value
     *
     * @param doubleValue
     * double Double value to be string formatted
     * @return String
     * Double value as string
     *
     */
     public static String formatDouble(double doubleValue){
       return decimalFormat.format(doubleValue);
     }

     /**
      * Formats numbers with the number format, other objects with toString()
      *
      * @param value
      * Object Value to be string formatted
      * @return String
      * Value as string
      *
      */
     public static String formatValue(Object value){
       String text;
       if (value instanceof Number){
           text = numberFormat.format(value);
       }
       else {
           // A null value throws NullPointerException here.
           text = value.toString();
       }
       return text;
     }

     /**
      * Writes the text to the given file, creating missing parent directories
      *
      * @param text
      * String Text to write
      * @param path
      * String Path of the file
      *
      */
     public static void writeToFile(String text, String path) throws IOException{
       File file = new File(path);
       File parent = file.getParentFile();
       // A path with no parent directory gets no directory created.
       if (parent != null && !parent.exists()){
           parent.mkdirs();
       }
       BufferedWriter writer = new BufferedWriter(new FileWriter(file));
       writer.write(text);
       // The writer is not closed if write throws.
       writer.close();
     }

     /**
      * Copies the text to the system clipboard
      *
      * @param text
      * String Text to copy, ignored if null
      *
      */
     public static void copyToClipboard(String text){
       if (text != null){
           StringSelection selection = new StringSelection(text);
           // The selection serves as its own clipboard owner.
           Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
       }
     }

     /**
      * Formats an int value
      *
      * @param intValue
      * int Int value to be string formatted
      * @return String
      * Int value as string
      *
      */
     public static String formatInt(int intValue){
       return numberFormat.format(intValue);
     }

     /**
      * Parses a double, returning 0 on failure
      *
      * @param doubleStringValue
      * String Double Value from which this is generated
      * @return Double value representing the string value
      *
      */
      public static double parseDouble(String doubleStringValue){

        double doubleValue = 0;
	try{
            // On failure the parse methods return 0, so an error cannot be told apart from a
            // parsed zero. The parse reads only a leading number, so "12abc" yields 12.
            doubleValue = (numberFormat.parse( doubleStringValue)).doubleValue();
	}
	catch( Exception exception){ exception.printStackTrace();}

	return doubleValue;
      }

     /**
      * Parses a float, returning 0 on failure
      *
      * @param floatStringValue
      * String Float Value from which this is generated
      * @return Float value representing the string value
      *
      */
      public static float parseFloat(String floatStringValue){
	float floatValue = 0;
	try{
            floatValue = (numberFormat.parse( floatStringValue)).floatValue();
	}
	catch( Exception exception){ exception.printStackTrace();}

	return floatValue;

      }

     /**
      * Parses an int, returning 0 on failure
      *
      * @param intStringValue
      * String Int Value from which this is generated
      * @return Int value representing the string value
      *
      */
      public static int parseInt(String intStringValue){
	int intValue = 0;
	try{
            // intValue truncates, so "3.9" gives 3.
            intValue = (numberFormat.parse( intStringValue)).intValue();
	}
	catch( Exception exception){ exception.printStackTrace();}

	return intValue;
      }

     /**
      * Complements a single base
      *
      * @param  base
      * char Base value to be complemented
      * @return Complement of the input base value
      *
      */
    public static char complementBase( char base){

	// Matching is case-sensitive: lower-case or unknown bases return N.
	if( base == 'A') return 'T';

	else if( base == 'T') return 'A';

	else if( base == 'C') return 'G';

	else if( base == 'G') return 'C';

        else if( base == 'N') return 'N';  //N stands for any base

        else return 'N';
    }

    /**
      * Builds the reverse complement of a sequence
      *
      * @param  seq
      * String Sequence to use to obtain the complement
      * @return Reverse Complement as a String
      *
      */
      public static String reverseComplement( String seq){

        StringBuffer sequence = new StringBuffer( seq);
	// The string is reversed first and then complemented; characters other than upper-case A, C, G
	// and T are kept as they are, unlike complementBase.
	sequence.reverse();

        for (int i=0; i<sequence.length(); i++) {
            char base = sequence.charAt(i);
            switch (base) {
                case 'T': sequence.setCharAt(i, 'A');
                          break;
                case 'A': sequence.setCharAt(i, 'T');
                          break;
                case 'G': sequence.setCharAt(i, 'C');
                          break;
                case 'C': sequence.setCharAt(i, 'G');
                          break;
            }
        }

	return sequence.toString();
    }

    /**
      * Reverses a string
      *
      *  @param seq
      *  String String to reverse
      *  @return String Reversed string
      *
      */
     public static String reverse( String seq){
	StringBuffer buffer = new StringBuffer( seq);
	buffer.reverse();
	return buffer.toString();
    }

    /**
      * Builds the complement of a sequence
      *
      *  @param seq
      *  String Sequence to generate complement for
      *  @return String complement
      *
      */
    public static String complement( String seq){
	StringBuffer buffer = new StringBuffer( seq);

	for( int i = 0; i < buffer.length(); i++){
	    switch( buffer.charAt(i)){
		case 'T' : buffer.setCharAt(i, 'A'); break;
		case 'A' : buffer.setCharAt(i, 'T'); break;
		case 'G' : buffer.setCharAt(i, 'C'); break;
		case 'C' : buffer.setCharAt(i, 'G'); break;
	    }
	}
	return buffer.toString();
    }

    /**
      * Maps a base to its ordinal
      *
      *  @param base
      *  char base Base to be ordinalized
      *  @return int corresponding ordinal
      *
      */
    public static int baseCode( char base){

	switch( base){
	    case 'a':
	    case 'A': return 1;
	    case 'c':
	    case 'C': return 2;
	    case 'g':
	    case 'G': return 3;
	    case 't':
	    case 'T': return 4;
	    default : return 5;
	}
    }

    /**
      * Maps an ordinal back to its base
      *
      *  @param baseCode
      *  int base ordinal base to be de-ordinalized
      *  @return char corresponding base
      *
      */
    public static char codeToBase( int baseCode) {
	switch( baseCode){
	    case 1: return 'A';
	    case 2: return 'C';
	    case 3: return 'G';
	    case 4: return 'T';
	    default : return 'N';
	}
    }

    /**
      * Converts an array of base ordinals to a sequence
      *
      *  @param seqArray
      *  int[] seqArray to be reduced to a string
      *  @return String reduced value
      *
      */
    public static String toSequence( int[] seqArray){

	StringBuffer seq = new StringBuffer("");
	for( int i = 0; i < seqArray.length; i++){
	    switch( seqArray[i]){
		case 1:  seq.append( 'A'); break;
		case 2:  seq.append( 'C'); break;
		case 3:  seq.append( 'G'); break;
		case 4:  seq.append( 'T'); break;
		default: seq.append( 'N'); break;
	    }
	}
	// trim has no effect here, because only A, C, G, T and N are appended.
	return seq.toString().trim();
    }

    /**
      * Counts the selected entries
      *
      *  @param listValues
      * List of SelectedSeqInfo objects
      *  @return int The number of objects with SelectedSeqInfo.getSnpStatus()
      * value of Selected
      *
      */
    public static int countSelected(List listValues){

        int selectedCounter = 0;
        for ( int i = 0; i < listValues.size(); i++) {
            if (((SelectedSeqInfo) listValues.get(i)).getSnpStatus().equals("Selected"))
                selectedCounter ++;
        }
        return selectedCounter;
    }

    /**
      * Determines the selection state of a list
      *
      *  @param listValues List of SelectedSeqInfo objects
      * @return int Values
      *   0 - none Selected
      *   1 - All Selected
      *   Otherwise - Mixed Selection
      *
      */
    public static int countSelectionState(List listValues){

        int selectedCount = 0; int unselectedCount = 0;
        for ( int i = 0; i < listValues.size(); i++) {
            if (((SelectedSeqInfo) listValues.get(i)).getSnpStatus().equals("Selected")) { selectedCount ++; }
            else { unselectedCount ++; }
        }
        // Checks run in this order, so an empty list gives 0 rather than 1.
        if(unselectedCount == listValues.size()) return 0;
        else if(selectedCount == listValues.size()) return 1;
        else return 2;

    }

    /**
     * Lists the accessions whose sequences are too long
     *
     * @param selectedResults
     * List of SelectedSeqInfo objects
     *
     * @return String list
     * Accession numbers of the SelectedSeqInfo objects that have length > MAX_LENGTH_RANGE,
     * empty if there are none
     *
     */
    public String overlongAccessionList( List selectedResults){

        // The limit is read from the resource bundle on each call; a missing or non-numeric value
        // throws.
        int MAX_LENGTH_RANGE = Integer.parseInt(GeneralBundle.getRBInstance().getString("MAX_LENGTH_RANGE"));

        List offenders = new ArrayList(); int offendersCount = 0;
        Iterator resultsIter = selectedResults.iterator();
        SelectedSeqInfo selectedResult;
        while (resultsIter.hasNext()) {
             selectedResult = (SelectedSeqInfo)resultsIter.next();
             if(selectedResult.getSeqLength() > MAX_LENGTH_RANGE){
                 offenders.add(selectedResult.getAccNo());
             }
        }

        if (!offenders.isEmpty()) return offenders.toString();
        
        return "";
    }

    /**
      * Maps a success percentage to a search status
      *
      * @param percent (0 <= Real Value <= 100). The percentage of success of the search
      * @return String
      * Search Status Strings referenced at com.braderen.common.general.data.IAppParameters class
      *
      */
    public static String statusForPercent(float percent) {

        // 75 and above yields BEST, below 50 yields POOR, and in between yields GOOD; NaN fails
        // both comparisons and keeps the default.
        String status = IAppParameters.SEARCH_STATUS[IAppParameters.BEST]; //Default
        if (percent < 50){
            status = IAppParameters.SEARCH_STATUS[IAppParameters.POOR];
        }
        else if(percent < 75){
            status = IAppParameters.SEARCH_STATUS[IAppParameters.GOOD];
        }
        return status;
    }

    /**
     * Reads the selection status of an item
     *
     * @param item
     * SelectedSeqInfo A list element
     *
     * @return boolean
     * true if selected, false otherwise
     *
     */
     public static boolean isSelected(SelectedSeqInfo item){

           if (item.getSnpStatus().equals("Selected"))return true;
           return false;
     }

/**
 * A main for standalone testing
 *
 */
    public static void main(String argv[]){
    }

    public GeneralUtils(){
    }

/**
 * Sizes a dimension to a fraction of the screen size
 * (If vertical Screen Height else Width)
 *
 *  @param percentage The fraction of the screen taken up by the desired dimension
 *  @param  vertical  Indicates whether the fraction applies to the vertical or horizontal
 *  dimension
 *  @return int       The corresponding integer value for the dimension
 *
 */
    public static int screenFraction( double percentage, boolean vertical){

        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        if( vertical) return (int)(d.height * percentage);
        else return (int)(d.width * percentage);
    }

    /**
 * Gets the name of a mutation type
 *
 *  @param  typeNumerical  Integer describing mutation type
 *  @return String corresponding name, empty if unknown
 *
 */
    public static String mutationTypeName( int typeNumerical){
        String typeName = "";
        switch( typeNumerical){
            case 0: typeName = GeneralUtils.mutationTypes[0]; break;
            case 1: typeName = GeneralUtils.mutationTypes[1]; break;
            case 2: typeName = GeneralUtils.mutationTypes[2]; break;
            case 3: typeName = GeneralUtils.mutationTypes[3]; break;
            // Codes 4 and 5 map to the same names as codes 2 and 3; any other code yields an empty
            // string.
            case 4: typeName = GeneralUtils.mutationTypes[2]; break;
            case 5: typeName = GeneralUtils.mutationTypes[3]; break;
        }

        return typeName;
    }

    /**
 * Sets mnemonics for all JLabels and AbstractButtons of a JDialog
 *
 *  @param  jdlg  The JDialog with Mnemonic not yet present
 *
 */
    public static void setDialogMnemonics(JDialog jdlg){

        int count = jdlg.getContentPane().getComponentCount();
        for ( int i = 0; i < count; i++) {
                // Every direct child of the content pane must be a JComponent, or the cast throws.
                JComponent component = (JComponent)jdlg.getContentPane().getComponent(i);
                setComponentMnemonics(component);
        }
    }

    public static void setComponentMnemonics(JComponent component){

        Component[] compArray = component.getComponents();
        for ( int i = 0; i < compArray.length; i++) {

                 if (compArray[i] instanceof JLabel) {
                     ((JLabel)compArray[i]).setDisplayedMnemonic( 150);
                 }
                 else if (compArray[i] instanceof AbstractButton){
                     ((AbstractButton)compArray[i]).setMnemonic( 150);
                 }
                 // Recurses through nested containers so that deeply placed labels and buttons are
                 // reached as well.
                 if(compArray[i] instanceof JComponent){
                     setComponentMnemonics((JComponent)compArray[i]);
                 }
        }
    }

    /**
     * Replaces all occurrences of a string
     * @param text
     * String The input text
     * @param find
     * String String to seek in the text
     * @param replace
     * String The string to replace
     * @return String
     * The text with all sequence occurrences replaced
     */
     public static String replaceAll(String text, String find, String replace){
           int direction = find.length();
           StringBuffer buffer = new StringBuffer(text);

           int start =- 1;
           // The pre-increment starts the search at start+1; with the start at -1 the first search
           // begins at 0.
           while ((start = (buffer.toString()).indexOf(find, ++start)) !=-1) {
             buffer.replace(start, start + direction , replace);
             // continue searching after the inserted text
             start += replace.length() - 1;
           }
           return buffer.toString();
     }

     /**
      * Formats a list of IDs as a parenthesized list, (-1) if empty
      *
      * @param list
      * List List from which the IDs are to be disjoined
      *
      * @return String formatted list
      *
      */
    public static String formatIdList(List list){
        List disjoints = list;
        // The caller's list itself gains -1 when empty: [] gives "(-1)", and [3,4] gives "(3, 4)".
        if (disjoints.isEmpty()) disjoints.add(new Integer(-1));
        return disjoints.toString().replace('[', '(').replace(']', ')');
    }

     /**
      * Checks the values of a column for all selected rows
      *
      * @param resultsTable
      * JTable The table with the selected rows
      * @param parentIdColID
      * int Column of the model to check
      *
      * @return boolean
      * false if the value of any selected row is blank or equals
      * IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF] or IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND],
      * true otherwise
      */
      public static boolean selectedValuesValid(JTable resultsTable, int parentIdColID){

          int[] selectedRows = resultsTable.getSelectedRows();
          String parentID = "";

          for(int i=0; i<selectedRows.length; i++){
              // Cell values must be Strings; a null cell throws on trim.
              parentID = (String)(resultsTable.getModel().getValueAt(selectedRows[i], parentIdColID));
              if((parentID.trim().length() <= 0) || parentID.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF])
                   || parentID.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]))
                    return false;
          }
          return true;
      }

      /**
       * Builds HTML showing the text with its last characters separated
       * from the underlined italic rest
       *
       * @param text
       * String The text
       * @param sequestr
       * int Number of trailing characters shown apart
       * @param colour
       * String Color of the table cells
       * @return String the HTML
       */
      public static String toColoredHtml(String text, int sequestr, String colour){

           int length = text.length();
           int diff = length - sequestr;
           // A negative diff is clamped to 0, so a sequestr longer than the text puts the whole
           // text in the second cell. For "ACGTAC" with sequestr 2, "ACGT" is underlined and
           // italic and "AC" stands apart.
           if (diff <= 0) diff=0;
           String part1 = text;

           String start = "<FONT face = \"" +fontName +"\" SIZE=3>";

           return ("<html><table border=0 cellspacing=0 cellpadding=0 >"
                  +"<tr><td color= " +colour +" valign=TOP>"+ "<U><I>" +start +text.substring(0, diff) +"</FONT></U></I></td>"
                  +"<td color= "+ colour +">" +start +text.substring(diff) +"</FONT></TD>"
                  +"</TR></table></html>");
	}

/**
 * Extracts the plain text from HTML built by toColoredHtml
 *
 * @param htmlString
 * String The input HTML text
 *
 * @return String the de-HTMLized form, in upper case
 *
 */
    public static String extractPlainText(String htmlString) {

        String indexString = "HTML";

        String prefix = "SIZE=3>";
        String suffix = "<";

        // Upper-casing with a fixed locale makes the marker search independent of case; the text
        // is returned upper-cased even without HTML.
        String string = htmlString.toUpperCase(Locale.ENGLISH);

        if( string.indexOf( indexString) == -1)
            return string;

        // Extract the text between the first marker and the suffix
        // Then extract text that occurs between the next occurrence of the marker and the suffix
        // SEQ>
        String extractedData = "";
        // Relies on the toColoredHtml layout: text runs from the first "SIZE=3>" to the next "<",
        // and the second cell's text follows the next "SIZE=3>".
        int mark1 = string.indexOf( prefix) + prefix.length();
        String mark1Extract = string.substring( mark1);

        //CATTGAGGCGTNC<
        int mark2 = mark1Extract.indexOf( suffix);
        String mark1String = mark1Extract.substring( 0, mark2);
        extractedData += mark1String;

        // SEQ><
        int mark3 = mark1Extract.indexOf( suffix);
        String post3String = mark1Extract.substring( mark3);

        // SEQ>NNNNNN<
        int mark4 = post3String.indexOf( prefix) +prefix.length();
        // mark4 is found within the remainder after the first piece, so the second piece always
        // comes from the next cell.
        String  post4String = post3String.substring( mark4);

        //CATTGAGGCGTNC<
        int mark5 = post4String.indexOf( suffix);
        String mark5String = post4String.substring( 0, mark5);
        extractedData += mark5String;

        return extractedData;
    }
}
