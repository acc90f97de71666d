package com.braderen.common.blast.control;

import com.braderen.common.blast.BlastBundle;
import com.braderen.common.blast.data.BlastSearchInfo;
import com.braderen.common.blast.data.CHomologySeq;
import com.braderen.common.blast.data.HomologyRegion;
import com.braderen.common.general.data.BigString;
import com.braderen.common.general.utility.TextUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * 
 * HomologyResultParser is a parser object This class receives a buffered reader object and parses info
 * about homology sequences and related data like score, e-value..etc
   If the 'Full text' homology report has not been chosen,it parses only the 3 most top homology sequences
 */
public class BlastResultParser implements BlastParseResult {

	public static final String UNSUPPORTED_FORMAT = "NOT_SUPPORTED_FORMAT";
	
	private final int MODE_NONE = 0;
	private final int MODE_SINGLE = 1;
	
	private final int MAX_HIT_COUNT = 3;
	
	private BlastSearchInfo searchInfo;
	

	// the line at which the previous region parsing stopped
	private String pendingLine = "";

	private BufferedReader reader;
	// parse process may be interrupted
	// if it is interrupted this flag will be set
	private boolean interrupted = false;

	// messages is a list with elements of String objects that may be printed
	// out in the toplevel frame
	private List messages = new ArrayList();
	// hits is a list with CHomologySeq elements
	// they consist of data about homology sequences
	private List hits = new ArrayList();
	// if no similarity or no hits are reported,
	// no_sig_sim will be set to false
	private boolean no_sig_sim = true;
	private int activeType;

	// total letters count read from the report header
	private int totalLetters = 0;

	private int genomeType = 1;

	private BigString pageSource;
	private boolean fullReport = true;
	private boolean no_sequences_found = false;
	
	private int nullCount = 0;

	@Override
	public BigString getPageSource() {
		return pageSource;
	}

	public BlastResultParser(BufferedReader reader,	BlastSearchInfo searchInfo) {
		this.reader = reader;
		this.searchInfo = searchInfo;
		this.genomeType = this.searchInfo.getGenomeType();
		pageSource = new BigString();
	}

	/*
	 * Returns the parsed homology sequences
	 */
	@Override
	public List getHits() {
		return hits;
	}
	

	/**
	 * This method starts the parsing process of blast result
	 */
	@Override
	public List parse() throws IOException, Exception{
		interrupted = isInterrupted2();

		if (!interrupted) {
			scanHeader();
		}
		// if there are no significant sequences found, or the significant
		// alignments are not found, a message is returned

		this.activeType = this.genomeType;
		// no_sig_sim is false when the header reported no hits, and no_sequences_found is true
		// when the alignment list header was seen.
		if (!no_sig_sim) {
			messages.add(BlastBundle.getValue("NO_SIG_SIM_FOUND"));
			return messages;
		}
		
		interrupted = isInterrupted2();
		 
	  
		
		if(!interrupted && !no_sequences_found){	      					    
  			messages.add(BlastBundle.getValue("NO_SIG_ALG_FOUND"));
  			return messages;
		}

		parseHits();
		
		
		List fragments = null;

		// In the else branch only the rest of the page is copied into pageSource and the regions
		// are never parsed. As fullReport is always true, the else branch is never taken.
		if (interrupted || fullReport) {
			for (int i = 0; i < hits.size(); i++) {
				CHomologySeq cHomResult = (CHomologySeq) hits.get(i);

				String nextSymbol = "Matrix:";
				if (i + 1 < hits.size()) {
					nextSymbol = "<a name = "
							+ ((CHomologySeq) hits.get(i + 1)).getLink()
							+ "></a>";
				}

				fragments = parseRegions(cHomResult, nextSymbol);
				cHomResult.setHomologyRegionList(fragments);

				interrupted = isInterrupted2();
				if (interrupted) {
					break;
				}

			}
		} else {
			String line = "";
			while (!interrupted) {
														
				if((line = reader.readLine()) == null){					
					break;
				}
				
				line = TextUtil.replace(line,	"<a name = ", "<a name=");
				pageSource.addToBlastPageSrc(line + System.getProperty("line.separator"));
				interrupted = isInterrupted2();
			}
			return messages;
		}

		applyThresholds(fragments);
		if (!interrupted) {
			String line = "";
			while (!isInterrupted2()) {
												
				if((line = reader.readLine()) == null){
					break;
				}
				line = TextUtil.replace(line,	"<a name = ", "<a name=");
				pageSource.addToBlastPageSrc(line + System.getProperty("line.separator"));
			}
		}

		// Hits left with no regions are removed, unless the thread is interrupted while this loop
		// runs.
		for (Iterator i = hits.iterator(); !isInterrupted2() && i.hasNext();) {
			CHomologySeq hr = (CHomologySeq) i.next();
			List fr = hr.getHomologyRegionList();
			if (fr.isEmpty()) {
				i.remove();
			}
		}
		return messages;
	}

	/**
	 * Applies the e-value and identity threshold filters to the regions of every hit
	 */
	private void applyThresholds(List hitList) {

		for (int i = 0; i < hits.size(); i++) {

			if (genomeType == 3
					|| genomeType == 1
					|| genomeType == 2) {
				CHomologySeq seq = (CHomologySeq) hits.get(i);
				double seqEVal = 0.0;
				
				// An e-value such as "e-10" does not parse as a number, so "1" is put in front of
				// it, giving 1e-10.
				try {
					seqEVal = Double.valueOf(seq.getEValue()).doubleValue();
				} catch (NumberFormatException e) {
					if (seq.getEValue().indexOf('e') == 0) {
						seqEVal = Double.valueOf(
								"1" + seq.getEValue()).doubleValue();
					}
				}
				
				float ident = seq.getIdentities();

				seq.setChecked(true);

			}

			CHomologySeq seq = (CHomologySeq) hits.get(i);
			List fragments = seq.getHomologyRegionList();
			for (Iterator j = fragments.iterator(); j.hasNext();) {
				HomologyRegion fragment = (HomologyRegion) j.next();
				double eV = 0;
				try {
					eV = Double.valueOf(fragment.getEVal());
				} catch (NumberFormatException e) {
					if (seq.getEValue().indexOf('e') == 0) {
						eV = Double.valueOf("1" + fragment.getEVal());
					}
				}
				float iV = fragment.getIdentities();

				if (searchInfo.isEValCondSelected()	&& searchInfo.isIValCondSelected()) {

					// A condition value of 0 needs both tests to pass and 1 needs either one. A
					// fragment that passes is set unchecked (false).
					if (searchInfo.getThrshldCondVal() == 0) {

						if (eV <= searchInfo.getThrshldEVal()	&& iV > searchInfo.getThrshldIdenVal()) {
							fragment.setChecked(false);
						} else {
							fragment.setChecked(true);
						}

					} else if (searchInfo.getThrshldCondVal() == 1) {

						if (eV <= searchInfo.getThrshldEVal()	|| iV > searchInfo.getThrshldIdenVal()) {
							fragment.setChecked(false);
						} else {
							fragment.setChecked(true);
						}
					}

				} else if (searchInfo.isEValCondSelected() && !searchInfo.isIValCondSelected()) {

					if (eV <= searchInfo.getThrshldEVal()) {
						fragment.setChecked(false);
					} else {
						fragment.setChecked(true);
					}

				} else if (!searchInfo.isEValCondSelected() && searchInfo.isIValCondSelected()) {
					if (iV > searchInfo.getThrshldIdenVal()) {
						fragment.setChecked(false);
					} else {
						fragment.setChecked(true);
					}
				}
				
				// An exact full-length match (length equal to the query, 100% identity) is
				// unchecked unless its e-value text is "0" or "0.0".
				if(searchInfo.isHomologyCondSelected()){
					
					int fragmentLenght = fragment.getToVal() - fragment.getFromVal()+ 1;
						
						boolean isSeqEvalEqualToZero = (fragment.getEVal().equals("0") || fragment.getEVal().equals("0.0")) ? true : false;
						
						if(fragmentLenght == searchInfo.getSeqLen() && fragment.getIdentities() == 100 &&
									!isSeqEvalEqualToZero){
							
							fragment.setChecked(false);
						}
					
				}
				
			}

		}
		
	}

	/**
	 * This method just scans the first section of blast result's first section
	 * which contains an information about total number of letters and
	 * "no hits or no sig...."
	 */
	private void scanHeader() throws IOException{

		String line = "";

		while (!isInterrupted2()) {
													
			if((line = reader.readLine()) == null){					
									
				break;
			}
			
			line = TextUtil.replace(line, "><a name = ", "><a name=");
			pageSource.add(line + System.getProperty("line.separator"));

			// Only the first "total letters" line is used. A parse error leaves the value at 0, so
			// a later line can still set it.
			if (totalLetters == 0 && line.toLowerCase(Locale.ENGLISH).indexOf("total letters") != -1) {
				totalLetters = parseTotalLetters(line);
			}
			
			if (line.indexOf("Sequences producing significant alignments:") != -1) {
				no_sequences_found = true;
				break;
			}

			// The search runs over the whole page read so far, not only over the current line.
			if (pageSource.indexOf("No significant similarity found") != -1 || 
					pageSource.indexOf("No hits found") != -1) {
					
				no_sig_sim = false;
			}
									
		}		
				
	}
	
	
	/**
	 * for a string like: 1,500,718 total letters returns the int value 1500718
	 */
	private int parseTotalLetters(String line) {

		int totalLetters = 0;
		try {
			totalLetters = Integer.parseInt(
					TextUtil.replace ( 
							new StringTokenizer ( line ).nextToken (), ",", ""  ) );
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		return totalLetters;
	}

	/**
	 * This method reads the buffered result of the Blast search until a line
	 * starting with </PRE> or </FORM>
	 */
	private void parseHits() throws IOException, Exception {

		String line = "";

		while (!interrupted) {
						
			if((line = reader.readLine()) == null){
									
				break;
			} 
									
			line = TextUtil.replace(line, "><a name = ", "><a name=");
																				
			pageSource.add(line + System.getProperty("line.separator"));				

			// The two !fullReport hit-limit checks are the same test; both cap the list at
			// MAX_HIT_COUNT (3) hits.
			if (line.toUpperCase(Locale.ENGLISH).startsWith("</PRE>")
					|| (!fullReport && hits.size() >= MAX_HIT_COUNT)	
					|| line.toUpperCase(Locale.ENGLISH).startsWith("</FORM>")
					|| (!fullReport && hits.size() >= MAX_HIT_COUNT)) {
				
					break;
			}

			if (line.trim().length() != 0) {

				parseSeqLine(line);

			}

			interrupted = Thread.currentThread().isInterrupted();

		}

	}

	/**
	 * This method parses lines that are like
	 * "gi|124197802|ref|NC_007779.1| Nostoc punc...  300   7e-81",
	 * "ref|NZ_AAVJ02000066.1|  Photobacterium pr...  260   2e-67",
	 * [1INX_A MMP-2, Fibronectin domain complex, bacteriophage fd, exemplar
	 * structure] 3257 0.0"
	 * and adds the parsed homology sequence to the hits
	 */
	private boolean parseSeqLine ( String line ) throws Exception {

		CHomologySeq cHom = new CHomologySeq ();
		StringBuffer buffer = new StringBuffer ();
		int lastColumn = 0;
		StringTokenizer tokenizer = new StringTokenizer ( line );
		String firstToken = "";
		// Anchored lines are split on '<' and '>' to get the reference and the definition. For
		// other lines the first word is the reference. The link keeps only the text after '#'.
		if ( line.toUpperCase(Locale.ENGLISH).startsWith ( "<A" ) ) {
			// accession separated by known seperators
			tokenizer.nextToken ( "<>" ); 
			cHom.setSeqReference ( tokenizer.nextToken ( "<>" ).trim () ); 
			tokenizer.nextToken ( "<>" ); 
			cHom.setSeqDefinition ( tokenizer.nextToken ( "<>" ).trim () );
		} else {
			cHom.setSeqReference ( tokenizer.nextToken ().trim () );
			cHom.setSeqDefinition ( tokenizer.nextToken ( "<>" ).trim () );
		}
		String link = tokenizer.nextToken ( "<>" ).trim ();  
		cHom.setLink ( link.substring ( link.indexOf ( "#" ) + 1 ) );
		cHom.setScore ( tokenizer.nextToken ( "<>" ).trim () ); 
		tokenizer.nextToken ( "<>" ).trim ();   
		String eVal =	 tokenizer.nextToken ( "<>" ).trim (); 
		cHom.setEValue ( eVal );
			try {
				// An e-value of exactly "0.0" marks the hit unchecked. A string compare throws no
				// NumberFormatException, so the catch never runs.
				if ( eVal.equals ( "0.0" ) ) {
					cHom.setChecked ( false );
				}
			} catch ( NumberFormatException e ) {
			e.printStackTrace ();
			cHom.setChecked ( true );
		}
		
			// buffer is never filled, so up to 3 empty strings are added to messages.
			if (messages.size() < MAX_HIT_COUNT) {
				messages.add(buffer.toString().trim());				
			}
					
		hits.add (cHom);
		return true;
	}

	/**
	 * This method reads the buffered reader for the
	 * regions of the homology sequences and stores these regions info in a List
	 * object
	 */
	private List parseRegions ( CHomologySeq seq, String sqrBracket ) throws IOException, Exception {
		List regions = new ArrayList ();
		String line = "";
		sqrBracket = TextUtil.replace ( sqrBracket, "<a name = ", "<a name=" );

		pendingLine = TextUtil.replace ( pendingLine, "><a name = ", "><a name=" );
		    	    	    	
		if ( pendingLine.indexOf ( "<a name=" + seq.getLink () + "></a>" ) == -1 ) {

			while ( !isInterrupted2() && ( line = reader.readLine () ) != null ) {

				line = TextUtil.replace ( line, "<a name = ", "<a name=" );
				pageSource.addToBlastPageSrc ( line + System.getProperty ( "line.separator" ) );

				if ( line.indexOf ( "<a name=" + seq.getLink () + "></a>" ) != -1 ) {
					break;
				}
			}
		}

		if ( !isInterrupted2() ) {
			if ( genomeType == 3 ) {
				checkFirstHit ( seq );
			} else if ( genomeType == 2
					) {
				seq.setChecked ( true );
			}
		}

		HomologyRegion cHomFrag = new HomologyRegion (-1, -1);
		HomologyRegion tempCHomFrag = null;
		String eVal = "";
		float identity = 0;
		boolean ifPartialMatch = true;
		int queueContents = 0;

		while ( !isInterrupted2() && ( line = reader.readLine () ) != null ) {

			line = TextUtil.replace ( line, "<a name = ", "<a name=" );
			pageSource.addToBlastPageSrc ( line + System.getProperty ( "line.separator" ) );

			if ( line.indexOf ( sqrBracket ) != -1 || line.indexOf ( "Matrix:" ) != -1 ) {

				// The stop line belongs to the next hit; it is kept so the next call can find its
				// anchor without reading on.
				pendingLine = line;
				// A from/to of -1 is the sentinel for "no region yet", so a hit without Query
				// lines adds nothing.
				if (cHomFrag.getFromVal() != -1 && cHomFrag.getToVal() != -1) {
					addIfAbsent(regions, cHomFrag);
				}

				break;

			} else if ( ( genomeType == 2
					&& line.indexOf ( "Score" ) != -1 )  
					|| ( genomeType == 1
					&& line.indexOf ( "Score" ) != -1 ) 
					|| ( genomeType == 3 
					&& line.indexOf ( "Score" ) != -1 ) ) {
					queueContents ++;
					eVal = parseExpect ( line );
					// The identity line always follows the Score line directly; it is read here so
					// the main loop never sees it.
					String sdp = reader.readLine ();
					identity = parseIdentities ( sdp );
					seq.setIdentities ( identity );
					
					
					String identityLine = TextUtil.replace ( sdp, "<a name = ", "<a name=" );
					pageSource.addToBlastPageSrc ( identityLine + System.getProperty ( "line.separator" ) );
					ifPartialMatch = isPartialMatch ( identityLine ); 
	
					// Only the first Score block of a hit sets the hit's checked state, and only
					// for blast type 2.
					if ( queueContents == 1 && (searchInfo.getBlastType() == 2)  && totalLetters != 1 ) {
						seq.setChecked ( ifPartialMatch );
					}
			} else if ( ( line.indexOf ( "Query" ) != -1 || line.indexOf ( "Query:" ) != -1 ) ) {
							
				tempCHomFrag =	parseRegion ( line );
				
				tempCHomFrag.setEVal ( eVal );
				tempCHomFrag.setChecked ( ifPartialMatch );
				tempCHomFrag.setIdentities ( identity );

				if (cHomFrag.getFromVal() == -1 && cHomFrag.getToVal() == -1) {
					cHomFrag = tempCHomFrag;
				} else {
					// adjacent regions are merged, others are stored separately

					if ( cHomFrag.getToVal() + 1 == tempCHomFrag.getFromVal() ) {
						cHomFrag.setToVal ( tempCHomFrag.getToVal () );							

					} else {
						addIfAbsent(regions, cHomFrag);
						cHomFrag = tempCHomFrag;
					}
				}										      	    					      	
			}																			
		}
		return regions;
	}

	/**
	 * This method parses an identity line like " Identities = 147/147 (100%)"
	 * and returns the Identities value="100%" as float
	 */
	private float parseIdentities ( String nextLine ) {
		float iden = 0;
		try {
			StringTokenizer strT = new StringTokenizer ( nextLine, "(%)" );
			strT.nextToken ();
			iden = Float.parseFloat ( strT.nextToken () );
		} catch ( Exception e ) {
			e.printStackTrace ();
		}
		return iden;
	}

	/**
	 * This method reads up to the first 'Score' line of a homology sequence
	 * and sets the sequence's checked state and identity from the first region.
	 */
	private void checkFirstHit( CHomologySeq seq ) throws IOException {

		nullCount++;
		String line = "";
		while ( !isInterrupted2() && ( line = reader.readLine () ) != null ) {

			line = TextUtil.replace ( line, "<a name = ", "<a name=" );
			pageSource.addToBlastPageSrc ( line + System.getProperty ( "line.separator" ) );

			if ( line.indexOf ( "Score" ) != -1 ) {

				String scoreLine = line;

				String identityLine = reader.readLine ();
				identityLine = TextUtil.replace ( identityLine, "<a name = ", "<a name=" );
				pageSource.addToBlastPageSrc ( identityLine + System.getProperty ( "line.separator" ) );

				boolean ifPartialMatch = isPartialMatch ( identityLine );
				float identity = parseIdentities ( identityLine );
				String eVal = parseExpect ( scoreLine );

				// The "1" prefix turns "e-50" into "1e-50". An empty e-value makes Double.valueOf
				// throw here.
				if ( eVal.indexOf ( "e" ) == 0 ) {
					StringBuffer buffer = new StringBuffer ("1");
					buffer.append ( eVal );
					eVal = buffer.toString ();
				}

				double eval =	 Double.valueOf ( eVal ).doubleValue ();

				// with a 0.0 e-value threshold, a first region with e-value 0.0 is not checked
				if ( searchInfo.getThrshldEVal() == 0.0 && searchInfo.getBlastType() != 4 && nullCount == 1) {
					if ( ifPartialMatch ) {
						ifPartialMatch = !eVal.equals ( "0.0" );
					}
				}

				seq.setChecked ( ifPartialMatch );
				seq.setIdentities ( identity );
				break;
			}
		}
	}

	/**
	 * This method parses an identity line like " Identities = 147/147 (100%),
	 * Positives = 147/147 (100%), Gaps = 0/147 (0%)" and returns a boolean
	 * value. The value is false if the hit is an exact
	 * match otherwise the value is true. For being classified as an exact
	 * match. The sequence length should equal to the hit length. Identity value
	 * should equal to integer 100 For hits that does only match a subsequence
	 * of the original query sequence the value returned will be true
	 */
	private boolean isPartialMatch ( String line ) {

		try {
			StringTokenizer tokenizer = new StringTokenizer ( line, " =/(%)" ); 
			tokenizer.nextToken (); 
			int len = Integer.parseInt ( tokenizer.nextToken () );
			tokenizer.nextToken (); 
			float ident = Float.parseFloat ( tokenizer.nextToken () );

			if ( searchInfo.getSeqLen() == len && ident == 100 ) {
				return false;
			} else {
				return true;
			}
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * This method returns the value following "Expect" in a score line,
	 * or an empty string if it cannot be found
	 */
	private String parseExpect ( String line ) {
		
		String eVal = "";
		String stripedLine = "";
		try {			
			stripedLine = line.substring ( line.indexOf ( "Expect" ), line.length () );

			StringTokenizer strT = new StringTokenizer ( stripedLine, " =" );
			strT.nextToken ();
			eVal = strT.nextToken ();
		} catch ( Exception e ) {
		}
		return eVal;
	}

	/**
	 * This method parses the region positions from a line like "Query:
	 * 3090621539 atccctTCCCCcctgacgcGCTCgccgc 3090621481" The token after
	 * a token containing "Query" is accepted as the start query
	 * region number, the last field of the line as the end.
	 * Returns the HomologyRegion object
	 */
	private HomologyRegion parseRegion ( String line ) throws Exception {
		StringTokenizer tokenizer = new StringTokenizer ( line );

		String token = "";

		int from = -1;
		int to = -1;

		while ( tokenizer.hasMoreTokens () ) {
			token = tokenizer.nextToken ();

			if (token.indexOf("Query") != -1 || token.indexOf("Query:") != -1 ) {
				from = Integer.parseInt ( tokenizer.nextToken () );
			} else {
				String toTemp = "";
				while(tokenizer.hasMoreTokens()) {
					toTemp = tokenizer.nextToken();
				}
				to = Integer.parseInt ( toTemp );
			}
		}

		return new HomologyRegion (from, to);
	}

	/**
	 * returns the Active type of the report on top of it the selected type is
	 * displayed
	 */
	@Override
	public int getActiveType () {
		return this.activeType;
	}

	private boolean addIfAbsent ( List list, Object regionFragment ) {
		boolean result = false;
		if ( !list.contains ( regionFragment ) ) {
			list.add ( regionFragment );
			result = true;
		}
		return result;
	}

	/**
	 * Updates the interrupted field as a side effect, so each call refreshes the state that
	 * parse() reads.
	 */
	@Override
	public boolean isInterrupted2 () {
		interrupted = Thread.currentThread ().isInterrupted ();
		return interrupted;
	}

}
