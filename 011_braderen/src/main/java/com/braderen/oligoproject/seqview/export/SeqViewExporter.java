/*
 * Builds one HTML file that shows the bases of each selected sequence in rows of 60, split into
 * blocks of 10 or 3, optionally with a complement row under each row, and writes it to the export
 * file location. exportSeqView drives the run: for each sequence it loads the SNP and the bases
 * and picks that sequence's oligo list, then makeHTMLTableDataRow cuts the rows and prepareHTMLRow
 * renders each one. Each row is first marked by makeGappedString, which inserts '#' before an
 * oligo start, '*' after its end and parentheses around the SNP base. addColorToOligo then turns
 * those markers into font tags and strips any that are left. All output goes into one shared
 * StringBuffer, while the SNP location and the oligo counters live in static fields that
 * exportSeqView resets for each sequence.
 */
package com.braderen.oligoproject.seqview.export;

import com.braderen.common.general.data.ProgressBarModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.snp.data.Snp;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.seqview.export.data.OligoExportData;
import com.braderen.oligoproject.seqview.export.data.SeqViewExportParam;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**
*  This class is responsible for exporting the sequences to html
*  format. There will be options that will allow user to specify
*  the number of residues to be put in each block - 10 or 3, and the type
*  of strand - single or double.
*/

public class SeqViewExporter {

	/**
	 * Read once by init, so it must be non-null when the constructor runs.
	 */
	private SeqViewExportParam itsExportParameters;
	/**
	 * SelectedSeqInfo entries taken from the export options, walked in order by exportSeqView.
	 */
	private List itsSelectedSeqList;
	
	// Constants to be used in making the layout.
	private static final int BASES_PER_ROW = 60;
	/**
	 * Block widths chosen in init; a 60-base row holds 6 blocks of 10 or 20 blocks of 3.
	 */
	private static final int BASES_PER_BLOCK_10 = 10;
	private static final int BASES_PER_BLOCK_3 = 3;	
	private static final int SINGLE_STRAND = 1;
	private static final int DOUBLE_STRAND = 2;
	
	/**
	 * Bases of the sequence being exported now; set to an empty string when the database read
	 * fails.
	 */
	private String itsBases;
	/**
	 * The whole document, built up across all sequences and written once by writeToFile at the end
	 * of exportSeqView.
	 */
	private StringBuffer itsOutputHTMLBuffer;
	
	// These will be set depending on the options selected.
	private int itsBasesPerBlock = BASES_PER_BLOCK_10;
	private int itsNucleotideStrand = SINGLE_STRAND;
	private String itsFileName = "";
	
	//Parameters for Probe/Primer information.
	private List itsOligosToExportList;
	/**
	 * Holds one list of OligoExportData per selected sequence, picked by a counter that only moves
	 * when oligos are exported.
	 */
	private List itsAllSeqOligoExportList;
	/**
	 * Values compared with getOligoStrandType.
	 */
	private static int SENSE_OLIGO = 0;
	private static int ANTISENSE_OLIGO = 1;
	/**
	 * Values compared with getOligoType.
	 */
	private static int PROBE = 1;
	private static int PRIMER = 2;
	
	/**
	 * Index of the oligo whose '#' was last coloured on a sense or single-strand row. It starts at
	 * -1 for each sequence, so the first '#' moves it to 0. It carries over between rows so an
	 * oligo that spans rows can be reopened.
	 */
	private static int itsSenseOligoTypeIndex;
	/**
	 * Complement-row counterpart of the sense counter, used only in double-strand exports.
	 */
	private static int itsAntisenseOligoTypeIndex;
	/**
	 * 1-based SNP position in the current sequence, or -1 when it has none; static, so every
	 * exporter instance shares it.
	 */
	private static int itsSNPLocation = -1;
	
	/**
	 * Set for each sequence by exportSeqView; makeGappedString adds the SNP parentheses only when
	 * this is true.
	 */
	private boolean isSNPPresent = false;
	
	/**
	 * Lines printed above a sequence's table; replaced with a new list for each sequence that has
	 * a SNP.
	 */
	List itsDetailList;
	
	/**
	 * Advanced once per row and once per finished sequence; its max value also scales the per-row
	 * step.
	 */
	private ProgressBarModel itsProgressBarModel;
	
	/**
	* Creates an exporter for the selected sequences.
	* @param aSeqViewExportParam A SeqViewExportParam object containing options for 
	*        exporting data.
	* @param aProgressBarModel A ProgressBarModel object to display the progress of the task.
	* @param aAllSeqOligoExportList A list containg all the oligos to be exported for the selected sequences.	
	*/	
	public SeqViewExporter(SeqViewExportParam aSeqViewExportParam, ProgressBarModel aProgressBarModel, List aAllSeqOligoExportList)
	{
		itsExportParameters = aSeqViewExportParam;
		itsProgressBarModel = aProgressBarModel;
		this.itsAllSeqOligoExportList = aAllSeqOligoExportList;
		// The fields must be assigned first because init reads the export options and the progress
		// model stays in use afterwards.
		init();
	}

	/* Init method. */
	private void init()	{	
		
		// Any setting other than 10 per block falls back to 3.
		if(!(itsExportParameters.is10BasesPerBlock())){
			itsBasesPerBlock = BASES_PER_BLOCK_3;
		}
		
		if(!(itsExportParameters.isSingleStranded())){
			itsNucleotideStrand = DOUBLE_STRAND;
		}		
		
		// Path used by writeToFile once every sequence is done.
		itsFileName = itsExportParameters.getExportFileLoc();
		itsSelectedSeqList = itsExportParameters.getSelectedSeqList();
		// A new buffer for each exporter, so one instance builds one file.
		itsOutputHTMLBuffer = new StringBuffer();
	}
        
        /* Prepares one row in the html table. */
	public void prepareHTMLRow(String aBases, int aStartIndex, int aEndIndex) 
        {
		// Emits five cells: start position, spacer, marked-up bases, spacer, end position. For the
		// second row of a sequence the bases sit between 61 and 120.
		String tdStart = "<TD align = 'left'><FONT SIZE = 2>";
                String tdStartRight = "<TD align = 'left'><FONT SIZE = 2>";
                String tdStartCenter = "<TD><FONT SIZE = 2>";
		String trStart = "<TR>";
		String trEnd = "</TR>";
		String tdEnd = "</TD></FONT>";
		String antisenseBases = "";
		// The complement row needs the plain bases, so they are kept before any markup is added.
		if(itsNucleotideStrand == DOUBLE_STRAND){
			antisenseBases = aBases;
		}
		
		itsOutputHTMLBuffer.append(trStart);
		itsOutputHTMLBuffer.append(tdStart);
		itsOutputHTMLBuffer.append(aStartIndex);
		itsOutputHTMLBuffer.append(tdEnd);
                
                itsOutputHTMLBuffer.append("<TD></TD>");
		itsOutputHTMLBuffer.append(tdStartCenter);
                
                // Markers must be placed before colouring, because addColorToOligo works only from
                // those markers.
                String blocksOfBases = makeGappedString(aBases,itsOligosToExportList,aStartIndex,aEndIndex);
		blocksOfBases = addColorToOligo(blocksOfBases,false);
		
                itsOutputHTMLBuffer.append(blocksOfBases);
		itsOutputHTMLBuffer.append(tdEnd);
                
                itsOutputHTMLBuffer.append("<TD></TD>");
                itsOutputHTMLBuffer.append(tdStartRight);
		itsOutputHTMLBuffer.append(aEndIndex);
		itsOutputHTMLBuffer.append(tdEnd);
		itsOutputHTMLBuffer.append(trEnd);
		// In double-strand mode the complement row follows its sense row directly, and
		// makeAntisenseStrand also adds the blank spacer row.
		if(itsNucleotideStrand == DOUBLE_STRAND)
                {
                    makeAntisenseStrand(antisenseBases,aStartIndex, aEndIndex);
		}
	}
        
        /**
         * Splits plain bases into blocks, each followed by a space, with no markers; 13 bases at
         * 10 per block give 10 bases, a space, 3 bases and a space.
         */
        public String makeGappedString(String aSequence) 
        {
		int seqLen = aSequence.length();
		int strPos = 0;
		StringBuffer blocksOfBases;
		blocksOfBases = new StringBuffer();
		for (int i = 0; i < seqLen; i += itsBasesPerBlock) 
                {
			blocksOfBases.append(aSequence.substring(i, Math.min(i + itsBasesPerBlock, seqLen)));
			blocksOfBases.append(" ");
                }
		return blocksOfBases.toString();
	} 
	
          /**
           * Cuts the sequence into 60-base rows with a shorter last row; 130 bases give 60, 60 and
           * 10, and an empty sequence gives an empty list.
           */
          public List formatOrgSeq(String aSequence) 
          {
		List returnList = new ArrayList();
		int seqLen = aSequence.length();
		int strPos = 0;
		for (int i = 0; i < seqLen; i += BASES_PER_ROW)
                    returnList.add(aSequence.substring(i, Math.min(i + BASES_PER_ROW, seqLen)));
		
		return returnList;
	}  
           
         /**
          * Five empty cells, matching the five-column layout of prepareHTMLRow.
          */
         public String makeBlankHTMLTableRow(){
		return "<TR><TD>&nbsp;</TD><TD>&nbsp;</TD><TD>&nbsp;</TD><TD>&nbsp;</TD><TD>&nbsp;</TD></TR>";
	}
	
	/**
	 * Complements the row with CommonUtils.complementString and marks it with the same oligo list
	 * and positions as the sense row. It is coloured as a complement row, where SNP parentheses
	 * are stripped instead of shown in bold.
	 */
	public void makeAntisenseStrand(String aBases, int antiStartIndex, int antiEndIndex){
		String reverseStrand = CommonUtils.complementString(aBases);
		String complementStrand = reverseStrand;
		complementStrand = addColorToOligo(makeGappedString(complementStrand,itsOligosToExportList,antiStartIndex,antiEndIndex),true);
		String htmlRow = "<TR><TD></TD><TD></TD><TD><FONT SIZE = 2>"+complementStrand+"</FONT></TD>" +
                                 "<TD></TD>" +
                                 "<TD></TD>"+
                                 "</TR>";
		itsOutputHTMLBuffer.append(htmlRow);
		itsOutputHTMLBuffer.append(makeBlankHTMLTableRow());
	}
	
	/* Makes the HTML table data rows with actual data. */
	
	public void makeHTMLTableDataRow(String aBases)
	{		
		// Positions are 1-based and inclusive: 130 bases give rows 1-60, 61-120 and 121-130.
		int startIndex = 1;
		int endIndex = 0;
                	
                List sequenceList = formatOrgSeq(aBases);
		for (Iterator it = sequenceList.iterator(); it.hasNext();) {
			String currentBases = (String)it.next();
			endIndex = startIndex + currentBases.length() - 1;
			prepareHTMLRow(currentBases, startIndex, endIndex);
			startIndex = endIndex + 1;
                        // Integer division: with a max of 1000 and 130 bases the step is 7, so
                        // each row adds 420. If the max is below the length the step is 0. An
                        // empty sequence yields no rows, so it never reaches this division.
                        int progressBarStep = (itsProgressBarModel.getMaxValue() / aBases.length());
			itsProgressBarModel.updateCurrentValue(progressBarStep * BASES_PER_ROW);
		}
	}
	
	/* removes the spaces present in aString at regular intervals */
	
	public String removeSpaces(String aString)
	{
		// Joins the tokens between spaces, so 'ACG TAC ' becomes 'ACGTAC'.
		StringTokenizer st = new StringTokenizer(aString, " ", false);
		String returnString = "";
		while(st.hasMoreElements()){
			returnString += st.nextElement();
		}
		return returnString;
	}
		
	/* Writes the entire html file to the hard disk */
	
	public void writeToFile(String aFileName)
	{
		try{
			// Any exception is printed and not rethrown, so exportSeqView returns normally whether
			// or not the file was written.
			File f = new File(aFileName);
			BufferedWriter out = new BufferedWriter(new FileWriter(f));
			out.write(itsOutputHTMLBuffer.toString());
			out.close();
		}
		catch(Exception e){e.printStackTrace();}
	}	

	/* For multiple sequences */
	
	public void makeHTMLForMultipleSequences()
	{
		// Wraps the rows for itsBases, as last set by exportSeqView, in a table followed by a
		// rule, without adding HTML or BODY tags.
		String htmlStartTag = "<FONT FACE = 'Courier, monospace'><TABLE border=0>";
		String htmlEndTag = "</TABLE>";		
		itsOutputHTMLBuffer.append(htmlStartTag);
		makeHTMLTableDataRow(itsBases);
		itsOutputHTMLBuffer.append(htmlEndTag);
		itsOutputHTMLBuffer.append("<HR>");
	}
	
	/* Counts the oligo markers (# and *) and SNP markers ( and ) present in aBlock. */

	public int getNumSpecialChars(String aBlock)
	{
		// Codes 35, 42, 40 and 41 are '#', '*', '(' and ')'; makeGappedString uses the count to
		// widen blocks past inserted markers.
		int returnCount = 0;
		
		for (int i = 0; i < aBlock.length(); i++)
                {
                    switch(aBlock.charAt(i)){
                        case 35:
                        case 42:
                        case 40:
                        case 41:
                        returnCount += 1;
                    }
                }
		return returnCount;
	}
	
	/*
	 * Returns true if a '*' occurs in aString and comes before the first '#' (or no '#' is present).
	 */
	
	private boolean isStarFoundFirst(String aString){
		boolean isStarFirst = false;
		int starIndex = -1;
		int hashIndex = -1;
	
		if(aString.indexOf('*') != -1)
			starIndex = aString.indexOf('*');
		if(aString.indexOf('#') != -1){
			hashIndex = aString.indexOf('#');
		}
	
		// Example: '*A#' has the star at 0 and the hash at 2, so the result is true; '#A*' gives
		// false.
		if((hashIndex == -1) && (starIndex != -1)){
			isStarFirst = true;
		}
		if((starIndex == -1) && (hashIndex != -1)){
			isStarFirst = false;
		}
		if((hashIndex != -1) && (starIndex != -1)){
			if(starIndex < hashIndex){
				isStarFirst = true;
			}
			else{
				isStarFirst = false;
			}
		}

		return isStarFirst;
	
	}
	
	/* Inserting # and * at the knick points with the check for force SNP marker positioning.
	 */
	
	public String makeGappedString(String aBases, List aListOfOligoExport,int startIndex, int endIndex){	
		// aBases is one row and startIndex..endIndex are its 1-based positions, so position p sits
		// at offset p - startIndex before any marker is inserted.
		StringBuffer bufferBases = new StringBuffer(aBases);
		int counter=0,i=0,seqLen=0,start=0,basesPerBlock=0;
		
		int noOfHashEntered = 0;
		int noOfSNPEntered = 0;
		seqLen = aBases.length();
		
		if(isSNPPresent){
			if((itsSNPLocation >= startIndex) && (itsSNPLocation <= endIndex)){
				// Wraps the SNP base: with startIndex 61 and the SNP at 65, '(' goes at offset 4
				// and ')' at offset 6, after the base that moved to offset 5.
				bufferBases = bufferBases.insert(itsSNPLocation+noOfSNPEntered++-startIndex,'(');
			    bufferBases = bufferBases.insert(itsSNPLocation+noOfSNPEntered++ +1-startIndex,')');
		    }
		}
		
	    List list = aListOfOligoExport;
		if((list != null) && (!list.isEmpty())){
		    for(Iterator it = list.iterator(); it.hasNext();){
			    OligoExportData oligoExportData = (OligoExportData)it.next();

			    int startPos = oligoExportData.getStartPos();
			    int endPos = oligoExportData.getEndPos();
				// Each insertion shifts later text right, so offsets add the count of markers
				// already placed; this is right only while every earlier marker lies to the left
				// of the new one.
				if((startPos >= startIndex) && (startPos <= endIndex)){
					// Markers past the SNP skip both parentheses. A start at the SNP base puts '#'
					// before '(', and an end at it puts '*' after ')', so the bold base stays
					// inside the oligo. When the SNP lies in another row noOfSNPEntered is 0, so
					// the branch makes no difference.
					if(startPos > itsSNPLocation){
						bufferBases=bufferBases.insert(startPos+noOfSNPEntered+noOfHashEntered++ - startIndex,'#');
					}else{
				       bufferBases=bufferBases.insert(startPos+noOfHashEntered++ - startIndex,'#');
				    }
				}
				// '*' goes after the end base, hence the +1.
				if((endPos >= startIndex) && (endPos <= endIndex)){
					if(endPos >= itsSNPLocation){
						bufferBases=bufferBases.insert(endPos+1+noOfSNPEntered+noOfHashEntered++ - startIndex,'*');
					}else{
				        bufferBases=bufferBases.insert(endPos+1+noOfHashEntered++ - startIndex,'*');
				    }
				}								
		    }
		}
		String processedString = bufferBases.toString();

		StringBuffer finalString = new StringBuffer();
		int sequenceLength = processedString.length();
		
		// Blocks are cut from the marked string, but their widths count bases only. A block
		// holding markers is widened by their number, and the next block start moves on by the
		// same amount. For example, 'ACG#TACGTA' holds one marker, so it becomes 'ACG#TACGTAC' and
		// the next block starts at 11.
		for (int i1 = 0; i1 < sequenceLength; i1 += itsBasesPerBlock) {
			int maximum = i1 + itsBasesPerBlock;
			// Past the row's unmarked length, the cut keeps the full block width if the row holds
			// any marker, since the marked string is longer; the clamp below keeps it inside the
			// string.
			if(maximum>seqLen){
				if(getNumSpecialChars(processedString) > 0){
					maximum = Math.max(maximum,seqLen);
				}
				else{
					maximum = Math.min(maximum,seqLen);
				}				
			}
			else{
				maximum = Math.min(maximum,seqLen);
			}
	
			if(maximum > processedString.length()){
				maximum = processedString.length();
			}

			String block = "";
			block = processedString.substring(i1, maximum);
			int noOfHash = getNumSpecialChars(block);
			if(noOfHash > 0 ){
				// The last block already ends at the string's end and is not widened.
				if(maximum != processedString.length()){
					block = processedString.substring(i1,maximum + noOfHash);
					// Widening repeats while the block ends on a marker, so a marker is never left
					// at a block's end and stays with the base that follows it.
					while((block.charAt(block.length()-1)=='#') || (block.charAt(block.length() - 1) == '*') || (block.charAt(block.length() - 1) == '(') || (block.charAt(block.length()-1) == ')')){
						noOfHash = getNumSpecialChars(block);
						block = processedString.substring(i1,maximum + noOfHash);
					}
					i1 += noOfHash;
				}
			}
		
			finalString.append(block);
			// Every block, the last included, is followed by a space.
			finalString.append(" ");
		}		
        
		return finalString.toString();
	}
	
	/* Replaces the first occurrence of repl found after the given position. */
	
	public static String replace(String text, String repl, String with, int startIndex, int seqLen) {
		// text has grown past seqLen by the tags added so far, so startIndex, an index into the
		// unmarked string, is shifted by that growth. For example, with seqLen 20, text at 45 and
		// startIndex 12, the search starts at 37. Only the first match from there is replaced;
		// with no match, text comes back unchanged.
		int start = repl.length();
		StringBuffer buf = new StringBuffer(text);
		boolean check = true;
		int currentEntry = startIndex + (text.length() - seqLen) - 1;
		while (check) {
			String temp = buf.toString();
			currentEntry = temp.indexOf(repl,currentEntry + 1);
			if (currentEntry == -1) {
				break;
			}
			buf.replace(currentEntry,currentEntry + start,with);
			check = false;
		}
		return buf.toString();
	}

	
	/* Method to initiate the task of export */
	
	public void exportSeqView()
	{
		String htmlStartTag = "<HTML><BODY>";
		String tableStartTag = "<FONT FACE = 'Courier, monospace'><TABLE border=0>";
		String tableEndTag = "</TABLE>";
		String htmlEndTag = "</FONT></BODY></HTML>";
		int currentSequence = 0;
		
		itsOutputHTMLBuffer.append(htmlStartTag);		
		for (Iterator i = itsSelectedSeqList.iterator(); i.hasNext();) {
			SelectedSeqInfo currentSelectedSeq = (SelectedSeqInfo)i.next();
			int seqId = currentSelectedSeq.getSeqNo();
			
			// A sequence that CommonUtils.isSelected accepts is treated as having a SNP; its
			// location and mutant base are fetched and listed above its table.
			if(CommonUtils.isSelected(currentSelectedSeq)){
				isSNPPresent = true;
				Snp snpResult = DBModuleFactory.getSeqFeatureModule().getSNPResult(seqId);
				itsSNPLocation = snpResult.getSNPLocation();
				itsDetailList = new ArrayList();
				String detailEntry = "SNP Position: " + itsSNPLocation + "&nbsp" + " Mutant Base: " + snpResult.getBase();
				itsDetailList.add(detailEntry);
			}
			else{
				isSNPPresent = false;
				// Resetting to -1 keeps the previous sequence's SNP out of this one.
				itsSNPLocation = -1;
			}
			
			try {
				// If this read fails, the sequence is exported with no bases.
				itsBases = PApplication.itsSeqModule.getBases(seqId);
			}
			catch (SQLException exception) {
				itsBases = "";
				exception.printStackTrace();
			}	
			
			// The list is picked by a counter that moves only here, so itsAllSeqOligoExportList
			// must hold one list per selected sequence in the same order. Both counters restart at
			// -1, so the first '#' selects entry 0.
			if(itsExportParameters.isExportWithOligos())
			{
				itsOligosToExportList = (List)itsAllSeqOligoExportList.get(currentSequence++);
				itsSenseOligoTypeIndex = -1;
				itsAntisenseOligoTypeIndex = -1;
			}
			itsOutputHTMLBuffer.append("<p align = 'center'><b><u>"+currentSelectedSeq.getAccNo() + "</b></u></p>");
			
			if(isSNPPresent){
				itsOutputHTMLBuffer.append(getAdditionalDetailsForExport(itsDetailList));
			}
			
			itsOutputHTMLBuffer.append(tableStartTag);
			makeHTMLTableDataRow(itsBases);
			itsOutputHTMLBuffer.append(tableEndTag);
			// One extra progress step per finished sequence, on top of the per-row steps.
			itsProgressBarModel.updateCurrentValue(1);	
		}
		itsOutputHTMLBuffer.append(htmlEndTag);
		// Nothing reaches the disk until every sequence has been rendered.
		writeToFile(itsFileName);
	}
  	
	public String addColorToOligo(String aBases, boolean isAntiSense){
		// Walks the marked row by its own index i while modifiedSequence grows with each tag;
		// replace maps i into the grown string using endIndex, the marked row's length.
		String modifiedSequence = aBases;
		int endIndex = aBases.length();
		String openingTag = null;
		boolean isFirstEntry = false;
		
		for(int i = 0;i < aBases.length(); i++)
		{
			// isFirstEntry is raised once and cleared at the row's first '#' or '*', so only that
			// marker can trigger the reopening below.
			if(i == 0){
				isFirstEntry = true;
			}
			// SNP parentheses become bold only on single-strand and sense rows; on a complement
			// row they are left for removeChars to strip.
			if(itsNucleotideStrand == SINGLE_STRAND || (itsNucleotideStrand == DOUBLE_STRAND && !isAntiSense)){
				if(aBases.charAt(i) == '('){
					modifiedSequence = replace(modifiedSequence,"(","<B>",i,endIndex);
				}else if(aBases.charAt(i)==')'){
					modifiedSequence = replace(modifiedSequence,")","</B>",i,endIndex);
				}
			}
		
			if((aBases.charAt(i)=='#') || (aBases.charAt(i)=='*'))
			{
				if(isFirstEntry){
					// An oligo end marker before any start marker: open the oligo's font at the beginning.
					if(isStarFoundFirst(modifiedSequence)){
						// That oligo's '#' was coloured in an earlier row, so the counter still
						// names it. The leading '</FONT>' closes the cell's font before the
						// coloured one opens.
						if(itsNucleotideStrand == SINGLE_STRAND){
							OligoExportData oligoData = null;
							if (!isAntiSense) {
								oligoData = (OligoExportData)itsOligosToExportList.get(itsSenseOligoTypeIndex);
							}
							else {
								oligoData = (OligoExportData)itsOligosToExportList.get(itsAntisenseOligoTypeIndex);
							}
							
							// Strand picks the colour (blue for sense, red for antisense) and type
							// picks the style (italic for probe, underline for primer), with the
							// matching tooltip as TITLE.
							if(oligoData.getOligoStrandType() == SENSE_OLIGO){
								if(oligoData.getOligoType() == PROBE){
									modifiedSequence ="</FONT><FONT SIZE=2 COLOR=BLUE TITLE='"+oligoData.getProbeToolTip()+"'><I>" + modifiedSequence;
								}
								if(oligoData.getOligoType() == PRIMER){
									modifiedSequence ="</FONT><FONT SIZE=2 COLOR=BLUE TITLE='"+oligoData.getSensePrimerToolTip()+"'><U>" + modifiedSequence;
								}
							}
							if(oligoData.getOligoStrandType() == ANTISENSE_OLIGO){
								if(oligoData.getOligoType() == PROBE){
									modifiedSequence = "</FONT><FONT SIZE=2 COLOR=RED TITLE='"+oligoData.getProbeToolTip()+"'><I>" + modifiedSequence;
								}
								if(oligoData.getOligoType() == PRIMER){
									modifiedSequence = "</FONT><FONT SIZE=2 COLOR=RED TITLE='"+oligoData.getAntisensePrimerToolTip()+"'><U>" + modifiedSequence;
								}
							}
						}
						else{
							// In double-strand mode the sense row reopens only sense oligos and
							// the complement row only antisense oligos.
							if(itsNucleotideStrand == DOUBLE_STRAND ){
								OligoExportData oligoData = null;
								if(!isAntiSense){
									oligoData = (OligoExportData)itsOligosToExportList.get(itsSenseOligoTypeIndex);
									if(oligoData.getOligoStrandType() == SENSE_OLIGO){
										if(oligoData.getOligoType() == PROBE){
											modifiedSequence = "</FONT><FONT SIZE=2 COLOR=BLUE TITLE='"+oligoData.getProbeToolTip()+"'><I>" + modifiedSequence;
										}
										if(oligoData.getOligoType() == PRIMER){
											modifiedSequence = "</FONT><FONT SIZE=2 COLOR=BLUE TITLE='"+oligoData.getSensePrimerToolTip()+"'><U>" + modifiedSequence;
										}
									}
								}
								if(isAntiSense){
									oligoData = (OligoExportData)itsOligosToExportList.get(itsAntisenseOligoTypeIndex);
									if(oligoData.getOligoStrandType() == ANTISENSE_OLIGO){
										if(oligoData.getOligoType() == PROBE){
											modifiedSequence = "</FONT><FONT SIZE=2 COLOR=RED TITLE='"+oligoData.getProbeToolTip()+"'><I>" + modifiedSequence;
										}
										if(oligoData.getOligoType() == PRIMER){
											modifiedSequence = "</FONT><FONT SIZE=2 COLOR=RED TITLE='"+oligoData.getAntisensePrimerToolTip()+"'><U>" + modifiedSequence;
										}
									}
								}
							}
						}
					}
					isFirstEntry = false;
				}
				
				// Each '#' moves its row's counter to the next oligo in the list, so '#' markers
				// must appear across rows in list order.
				if(aBases.charAt(i)=='#'){	
					// A single-strand row carries oligos of both strands, each in its own colour.
					if(itsNucleotideStrand == SINGLE_STRAND){
						itsSenseOligoTypeIndex++;
						OligoExportData oligoData = (OligoExportData)itsOligosToExportList.get(itsSenseOligoTypeIndex);
						if(oligoData.getOligoStrandType() == SENSE_OLIGO){
							if(oligoData.getOligoType() == PROBE){
								modifiedSequence = replace(modifiedSequence,"#","</FONT><FONT SIZE=2 COLOR=BLUE TITLE='"+oligoData.getProbeToolTip()+"'><I>",i,endIndex);
							}
							if(oligoData.getOligoType() == PRIMER){
								modifiedSequence = replace(modifiedSequence,"#","</FONT><FONT SIZE=2 COLOR=BLUE TITLE='"+oligoData.getSensePrimerToolTip()+"'><U>",i,endIndex);
							}
						}
						
						if(oligoData.getOligoStrandType() == ANTISENSE_OLIGO){
							if(oligoData.getOligoType() == PROBE){
								modifiedSequence = replace(modifiedSequence,"#","</FONT><FONT SIZE=2 COLOR=RED TITLE='"+oligoData.getProbeToolTip()+"'><I>",i,endIndex);
							} 
							if(oligoData.getOligoType() == PRIMER){
								modifiedSequence = replace(modifiedSequence,"#","</FONT><FONT SIZE=2 COLOR=RED TITLE='"+oligoData.getAntisensePrimerToolTip()+"'><U>",i,endIndex);
							}
						}
					}
					
					// A complement row advances its own counter for every '#' but colours only
					// antisense oligos; any other '#' stays and is stripped at the end.
					if((itsNucleotideStrand == DOUBLE_STRAND) && (isAntiSense)){
						itsAntisenseOligoTypeIndex++;
						OligoExportData oligoData = (OligoExportData)itsOligosToExportList.get(itsAntisenseOligoTypeIndex);
						if(oligoData.getOligoStrandType() == ANTISENSE_OLIGO){
							if(oligoData.getOligoType() == PROBE){
								modifiedSequence = replace(modifiedSequence,"#","</FONT><FONT SIZE=2 COLOR=RED TITLE='"+oligoData.getProbeToolTip()+"'><I>",i,endIndex);
							}
							if(oligoData.getOligoType() == PRIMER){
								modifiedSequence = replace(modifiedSequence,"#","</FONT><FONT SIZE=2 COLOR=RED TITLE='"+oligoData.getAntisensePrimerToolTip()+"'><U>",i,endIndex);
							}
						}
					}
					
					// The sense row advances for every '#' but colours only sense oligos, which
					// keeps the counter in step with the list even when a marker is skipped.
					if((itsNucleotideStrand == DOUBLE_STRAND) && !(isAntiSense)){
						itsSenseOligoTypeIndex++;
						OligoExportData oligoData = (OligoExportData)itsOligosToExportList.get(itsSenseOligoTypeIndex);
						if(oligoData.getOligoStrandType() == SENSE_OLIGO){
							if(oligoData.getOligoType() == PROBE){
								modifiedSequence = replace(modifiedSequence,"#","</FONT><FONT SIZE=2 COLOR=BLUE TITLE='"+oligoData.getProbeToolTip()+"'><I>",i,endIndex);
							}
							if(oligoData.getOligoType() == PRIMER){
								modifiedSequence = replace(modifiedSequence,"#","</FONT><FONT SIZE=2 COLOR=BLUE TITLE='"+oligoData.getSensePrimerToolTip()+"'><U>",i,endIndex);
							}
						}
					}
				}

				if(aBases.charAt(i)=='*'){
					// Every end marker closes both italic and underline and returns to black,
					// whichever style was opened.
					modifiedSequence = replace(modifiedSequence,"*","</I></U></FONT><FONT SIZE =2 COLOR = BLACK>",i,endIndex);
				}
			}
		}
		// Markers that no branch replaced, such as complement-row parentheses or skipped '#', are
		// stripped here.
		return removeChars(modifiedSequence, new char[]{'#','*','(',')'});
	}

	/**
	 * Keeps each character not in c; 'A#C*' with '#' and '*' gives 'AC'.
	 */
	public static String removeChars(String s, char[] c){

        StringBuffer buffer = new StringBuffer();

        for(int i = 0; i < s.length(); i++){

            if(!contains(s.charAt(i), c)){

                buffer.append(s.charAt(i));

            }
        }

        return buffer.toString();

   }  

	public static boolean contains(char c1, char[] c){

        for(int i = 0; i < c.length; i++){

            if(c1 == c[i]){

                return true;

            }
        }
        return false;
   }
   
   /**
    * exportSeqView replaces this list for each sequence that has a SNP.
    */
   public void setAdditionalDetailsForExport(List aList){
	   itsDetailList = aList;
	}
	
	/**
	 * Returns an empty string for a null or empty list, so nothing is added; otherwise it returns
	 * one paragraph with each entry on its own line.
	 */
	public String getAdditionalDetailsForExport(List aDetailList){
	    StringBuffer output = new StringBuffer();
	    if(aDetailList != null && (!aDetailList.isEmpty())){
		    output.append("<p>");
		    for(Iterator iter = aDetailList.iterator();iter.hasNext();){
			    String detail = (String)iter.next();
			    output.append(detail);
			    output.append("</BR>");
		    }
		    output.append("</p>");
	    }
	    return output.toString();
	}   
	
}
