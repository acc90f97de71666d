/*
 * Submits a nucleotide sequence and reaction conditions to a folding web service whose addresses
 * come from BeaconBundle, then parses the returned HTML into per-structure Tm values, drawing
 * blocks and raw page text. submitFold opens the connection and sets the shared reader. It then
 * repeats hasNextStructure, readEnthalpy, readTmStructure and readStructureBlock in that order;
 * each consumes lines from the same reader and writes into slot structureIndex of the parallel
 * arrays. For type 2, parseStructure re-reads a slot's stored text to pick an alternative drawing.
 * Static validators separately check that a stored beacon or scorpion drawing shows the expected
 * stem, loop and primer lines.
 */
package com.braderen.common.beacon.analysis;

import com.braderen.common.beacon.BeaconBundle;
import com.braderen.common.beacon.data.Beacon;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.exception.GeneralException;
import com.braderen.common.general.utility.GeneralUtils;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.scorpion.data.Scorpion;
import com.braderen.toolkit300.utility.Debug;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StreamTokenizer;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.Locale;
import java.util.Random;
import java.util.StringTokenizer;

import javax.swing.Timer;

public class QuikFoldClient {

    
	/**
	 * Read and advanced both by the parsing methods and by the Swing timer listener in submitFold.
	 */
	private SearchProgressModel progress;
	/**
	 * Size of all four result arrays, so structureIndex must stay below this value; a response
	 * with more pages than this overruns the arrays.
	 */
	public static final int MAX_RESULTS = 500;
    /**
     * Sent as the VERIFY form value by submitFold and kept out of the logged parameter string.
     */
    public static final String VERIFY_TOKEN = "VERIFY_TOKEN_PLACEHOLDER";
	
    /**
     * Set by submitFold or downloadResultPage; the private read methods share it and each resumes
     * where the previous one stopped, so their call order decides which lines each one sees.
     */
    private BufferedReader reader; 
	/**
	 * A value of 0 means no Tm has been parsed for the slot, so a real Tm of exactly 0 looks
	 * missing; submitFold resets only structureIndex, not these slots.
	 */
	private float tms []= new float [MAX_RESULTS];;
	private int menuOption = 16;

	/**
	 * Holds the drawing block per slot, while allStructures holds the accumulated raw page text of
	 * the same slot.
	 */
	private String structures [] = new String [MAX_RESULTS];
	private String allStructures[] = new String[MAX_RESULTS];

	/**
	 * Stays at -1 until hasNextStructure sees the first "<HTML>" line; every read method writes to
	 * this slot.
	 */
	private int structureIndex = -1;
    ReactionConditions conditions;
    /**
     * Value 2 selects coarser-grained reading: finer progress steps, no timer, extra lines kept in
     * allStructures, and the parseStructure pass.
     */
    private int type = 0;
    /**
     * Set to 1 for every parsed page; for type 2, parseStructure replaces it with the count of
     * "Structure" headings it passed.
     */
    private int structureNumbers [] = new int [MAX_RESULTS];
    private SelectedSeqInfo seqInfo;
    /**
     * Created only when type is not 2; its listener stops it, so it is not stopped at the end of
     * submitFold.
     */
    Timer progressTimer;


	/**
	 * The getters return the internal arrays themselves, so callers see later writes made by
	 * another submitFold call.
	 */
	public String[] getAllStructures() {
		return allStructures;
	}
	
	public float[] getTms() {
		return tms;
	}
	
	public String[] getStructures() {
		return structures;
	}
	

     /**
      * Leaves conditions null, and submitFold reads it immediately, so only the constructors
      * taking ReactionConditions suit submitFold.
      */
     public QuikFoldClient(SearchProgressModel statusModel, 
	    		   SelectedSeqInfo seqInfo,
	    		   int menuOption) {
	        this.progress = statusModel;
			this.seqInfo = seqInfo;
	        this.menuOption = menuOption;

	}
     
     public QuikFoldClient(SearchProgressModel statusModel, 
    		   SelectedSeqInfo seqInfo,
    		   int menuOption,
    		   ReactionConditions conditions) {

        this.conditions = conditions;
		this.progress = statusModel;
		this.seqInfo = seqInfo;
		this.menuOption = menuOption;
    }
   
    public QuikFoldClient(SearchProgressModel statusModel, 
			   SelectedSeqInfo seqInfo,
			   int menuOption,
			   ReactionConditions conditions,
			   int type) {

    	this.type = type;
        this.conditions = conditions;
		this.progress = statusModel;
		this.seqInfo = seqInfo;
		this.menuOption = menuOption;
    }

	/**
	 * Reads up to and including the first line containing "dH" and returns the token two places
	 * after "dH" (for "dH = -45.2" it returns "-45.2"); every line read is appended to the current
	 * slot's raw text. The caller ignores the return value, so its effect is the Tm parse and the
	 * advanced reader position.
	 */
	private String readEnthalpy() throws IOException {
		String line = "";
		String dH = "";
		String tm = "";
		while ((line = reader.readLine()) != null) {
			this.allStructures[this.structureIndex] += line
			+ System.getProperty("line.separator");
			if (line.indexOf("dH") != -1) { // Enthalpy line
				StringTokenizer stRead = new StringTokenizer(line);
				search: while (stRead.hasMoreTokens()) {
					tm = stRead.nextToken();
					if (tm.equals("dH")) {
						// Assumes "=" is its own token; a value written as "dH=-45.2" is not split
						// by the tokenizer and is never matched.
						stRead.nextToken(); // skip ' ='
						dH = stRead.nextToken();
						break search;
					}
				}
				// Parsing the Tm here sets tms for the slot, which lets submitFold skip
				// readTmStructure.
				if (line.indexOf("T<SUB>m</SUB>") != -1) { // Tm on the same line
					parseTm(line);
				}
				return dH;
			}
		}
		return dH;
	}

	/**
	 * Tokens are upper-cased before the compare, so "T<SUB>m</SUB> = 61.5" and any case variant
	 * give 61.5; a value that is not a float only prints the stack trace and leaves the slot at 0.
	 */
	private void parseTm(String line) {
		StringTokenizer stTm = new StringTokenizer(line);
		search: while (stTm.hasMoreTokens()) {
			String tm = stTm.nextToken().toUpperCase(Locale.ENGLISH);// "T<SUB>m</SUB>"
			if (!tm.equals("T<SUB>M</SUB>"))
				continue;
			stTm.nextToken(); // skip ' ='
			String tmStr = stTm.nextToken();
			try {
				this.tms[this.structureIndex] = Float.parseFloat(tmStr);
			} catch (NumberFormatException nfe) {
				nfe.printStackTrace();
			}
			break search;
		}

	}

	/**
	 * Consumes lines up to the first one with a Tm and parses it; if the stream ends first the
	 * slot stays 0 and later reads get null.
	 */
	private void readTmStructure() throws IOException {
		String line = "";
		while ((line = reader.readLine()) != null) {
			this.allStructures[this.structureIndex] += line
					+ System.getProperty("line.separator");
			if (line.indexOf("T<SUB>m</SUB>") != -1 && this.tms[this.structureIndex] == 0) {
				parseTm(line);
				break;
			}
		}
	}
	/**
	 * Scans for the first line containing "folding", takes the token after "on" as the request id
	 * and builds the result URL as prefix + id + extension from BeaconBundle. For "folding on ABC"
	 * the id is ABC. It stops after that first line even when no "on" follows, returning null. It
	 * also closes the shared reader, so nothing may read from it afterwards.
	 */
	private URL findResultUrl() throws IOException {
		String line;
		String resultUrlString = "";
		String id ="";
		URL resultUrl = null;
		 search: while ((line = reader.readLine()) != null) {
			// the line containing "folding" carries the request id
				if (resultUrlString.length() == 0
						&& line.indexOf("folding") != -1) {
					
					StringTokenizer stReqId = new StringTokenizer(line);
					while (stReqId.hasMoreTokens()) {
						line = stReqId.nextToken();
						if (line.equals("on")) {// "on"
							id = stReqId.nextToken(); // the value
							resultUrlString = BeaconBundle
									.getValue("QUIKFOLD_RESULT_URL")
									+ id
									+ BeaconBundle
											.getValue("QUIKFOLD_RESULT_EXT");
							resultUrl = new URL(resultUrlString);
							break search;
						}
					}
					break search;
				}
		}
		reader.close();
		return resultUrl;
	}
	/**
	 * Skips to the line containing "^", then builds the block from the lines after it up to, but
	 * not including, the next "#" line, plus the one line after "#". Lines "^", "A", "B", "C",
	 * "#", "D" give "A", "B", "C", "D" joined by line separators, with no separator after "D". For
	 * type 2 the skipped lines and the "#" line also go into the raw slot text.
	 */
	private String readStructureBlock() throws IOException {
		StringBuffer structureBlock = new StringBuffer();
		String line = "";
		String tm = "";
		String dH = "";
		while ((line = reader.readLine()) != null) {
			if (this.type == 2) {
				this.allStructures[this.structureIndex] += line
						+ System.getProperty("line.separator");
			}
			// structureBlock may containing homohybrids or dimers
			// need to locate ^
			if (line.indexOf("^") != -1) { // start of the structure drawing
				break;
			}
		}
		line = reader.readLine();
		this.allStructures[this.structureIndex] += line
				+ System.getProperty("line.separator");
		structureBlock.append(line);
		line = reader.readLine();
		this.allStructures[this.structureIndex] += line
				+ System.getProperty("line.separator");

		String lineSeparator = System.getProperty("line.separator");

		// tm is always empty here, so this only adds the separator between the first and second
		// drawing lines.
		structureBlock.append(tm + lineSeparator);
		structureBlock.append(line + lineSeparator);
		while ((line = reader.readLine()) != null) {
			if (line.indexOf("#") != -1) {// end of structure
				if (this.type == 2) { // AptiFold need '#' line from Secondary structure
					this.allStructures[this.structureIndex] += line
							+ System.getProperty("line.separator");
				}
				break;
			}
			this.allStructures[this.structureIndex] += line
					+ System.getProperty("line.separator");
			structureBlock.append(line + lineSeparator);
		}
		// The line after "#" is appended without a trailing separator, so the block never ends
		// with one.
		line = reader.readLine();
		this.allStructures[this.structureIndex] += line
				+ System.getProperty("line.separator");
		structureBlock.append(line);
		return structureBlock.toString();
	}

	/**
	 * Posts the form, reads every structure page of the reply into the result arrays, and reports
	 * progress in three steps of interval/2. The conditions field must be set first. Each call
	 * resets structureIndex, so results of an earlier call are overwritten slot by slot.
	 */
	public void submitFold (String userSequence, String emailAddress, String regNo) 
	throws Exception {

		// Progress step from sequence length: 100 bases give 20, or 5 for type 2, and each update
		// below passes half of that (10 or 2).
		int interval = this.seqInfo.getSeqLength()/5;
        if (this.type == 2) {
        	interval = this.seqInfo.getSeqLength()/20;
        }
		this.structureIndex = -1;
		String noStructureString = "";
		String folding = noStructureString;
		String id = noStructureString;
		String response[] = new String[4];
		Random r = new Random();
		String email = emailAddress;

		URL url = null;
		URLConnection oCon = null;
		float na = this.conditions.getMonovalentConc();
		float mg = this.conditions.getMgConc();
		float temp = this.conditions.getBeaconTemperature()	;
		
        long searchId = 0;
        long searchType=0;

		// Both branches currently build and post the same parameter string, so menuOption does not
		// change the request.
		if (this.menuOption != 16
				&& this.menuOption != 0) {
			url = new URL(BeaconBundle
					.getValue("QUIKFOLD_CGI_URL_POST_METHOD"));
			oCon = url.openConnection();
			oCon.setDoOutput(true);
			PrintWriter pw = new PrintWriter(oCon.getOutputStream());
			StringBuilder paramBuilder = new StringBuilder();
			paramBuilder.append(BeaconBundle
					.getValue("QUIKFOLD_CGI_URL_POST_METHOD_FIXED_PARAMS"));
			paramBuilder.append("&SEARCHTYPE=" + 1+"&" + "OUTPUTTYPE=" + 1);
			paramBuilder.append("&" + "T=" + temp);
			paramBuilder.append("&" + "NA_CONC=" + na);
			paramBuilder.append("&" + "MG_CONC=" + mg);
			// logged form leaves out the verify token and the registration number
			String loggedParams = paramBuilder.toString();
			paramBuilder.append("&" + "VERIFY=" + VERIFY_TOKEN);
			paramBuilder.append("&" + "SEQUENCE=" + userSequence);
			paramBuilder.append("&" + "EMAIL_ADDR=" + email);
			paramBuilder.append("&" + "REG_NO=" + regNo);
			
			String queryParams = paramBuilder.toString();
			// The whole form goes as one body line; sequence and e-mail are appended without URL
			// encoding.
			pw.println(queryParams);
			pw.close();
			Debug.println("QueryParams>>>>>>>>>>>>"+loggedParams);
		} else {
			url = new URL(BeaconBundle.getValue("QUIKFOLD_CGI_URL_POST_METHOD"));
			oCon = url.openConnection();
			oCon.setDoOutput(true);
			PrintWriter pw = new PrintWriter(oCon.getOutputStream());
			StringBuilder paramBuilder = new StringBuilder();
			paramBuilder.append(BeaconBundle.getValue("QUIKFOLD_CGI_URL_POST_METHOD_FIXED_PARAMS"));
			paramBuilder.append("&SEARCHTYPE=" + 1+"&" + "OUTPUTTYPE=" + 1);
			paramBuilder.append("&" + "T=" + temp);
			paramBuilder.append("&" + "NA_CONC=" + na);
			paramBuilder.append("&" + "MG_CONC=" + mg);
			String loggedParams = paramBuilder.toString();
			paramBuilder.append("&" + "VERIFY=" + VERIFY_TOKEN);
			paramBuilder.append("&" + "SEQUENCE=" + userSequence);
			paramBuilder.append("&" + "EMAIL_ADDR=" + email);
			paramBuilder.append("&" + "REG_NO=" + regNo);
			String queryParams = paramBuilder.toString();
			pw.println(queryParams);
			pw.close();
			Debug.println("QueryParams>>>>>>>>>>>>"+loggedParams);
		}
		
		Debug.println("SERVER URL>>>>>>>>>>"+url.toString());

		// Every 8 seconds the timer adds seqLength/30 to the progress until the run is interrupted
		// or done, or progress passes half of the maximum; the later updates then fill in the
		// rest.
		if (this.type != 2) {
			int delay = 8000; // milliseconds
			ActionListener progressListener = new ActionListener() {
			      public void actionPerformed(ActionEvent evt) {
			    	  int curProgress = progress.getCurrentValue();
					if (progress.isIntrupted() || progress.isDone() || curProgress > progress.getMaxValue()/2) {
			    		progressTimer.stop(); // Stop timer when search is done
			    		// or user clicked cancel button
			    	}
						else {
			    		progress.updateCurrentValue(seqInfo.getSeqLength()/30); 
			    	}
			      }
			    };
			    progressTimer = new Timer(delay, progressListener);
			    progressTimer.start();
		}
		// The request body was written and closed above, so reading the input stream now fetches
		// the server reply.
		reader = new BufferedReader(new InputStreamReader(oCon.getInputStream()));
		progress.updateCurrentValue(interval/2);
		
		try {
			if (url == null)
				throw new GeneralException("Request ID Can't be Generated");
		} catch (GeneralException e) {
			e.printStackTrace();
		}
		// read the folded structures one after another
		if (url!=null) {
			progress.updateCurrentValue(interval/2);
			int prevIndex = 0;
			// prevIndex trails structureIndex by one page. A slot's raw text is complete only
			// after hasNextStructure has read on into the next page, so the type 2 reparse targets
			// the previous slot.
			while (this.hasNextStructure()) {
				this.structureNumbers[this.structureIndex] = 1;
				if (this.type == 2) {
					this.parseStructure(prevIndex);
				}
				// Must run before readStructureBlock, because both consume the same stream and the
				// dH line comes before the drawing.
				this.readEnthalpy(); 
				// Only runs when the Tm was not on the dH line.
				if (this.tms[this.structureIndex] == 0)
					this.readTmStructure();

				this.structures[this.structureIndex] = this.readStructureBlock();
				prevIndex = this.structureIndex;
			}
			// The last structure is reparsed too, once its text is complete.
			if (this.type == 2 && this.structures[prevIndex] != null)
				this.parseStructure(prevIndex);
			reader.close ();
		}
		progress.updateCurrentValue(interval/2);
	}

	/**
	 * Reads up to the next line containing "STRUCTURE_1". Each "<HTML>" line (any case) starts a
	 * new slot. Lines are appended to the current slot except credit lines and those before the
	 * first "<HTML>". It returns false only when the stream ends, and the slot opened by a
	 * trailing page is then left without a drawing.
	 */
	private boolean hasNextStructure() throws IOException {
			String line;
			// Seeds the next slot with "" so that += does not start it with the text "null".
			this.allStructures[this.structureIndex+1] = "";
			String resultUrlString = "";
			boolean moreStructures = true;
			search: while ((line = reader.readLine()) != null) {
 			if (line.toUpperCase().indexOf("<HTML>") != -1) {
				this.structureIndex ++ ;
				// A page without a structure makes one call pass several pages, so each new slot
				// is started here too.
				this.allStructures[this.structureIndex] = "";
			}
			// credit lines of the server are not kept
			if (line.indexOf("M. Zuker") == -1 && 
				line.indexOf("Rensselaer Polytechnic Institute") == -1 &&
				this.structureIndex>-1) {
					this.allStructures[this.structureIndex] += line
					+ System.getProperty("line.separator");
			}
			if (line.indexOf("STRUCTURE_1") != -1) {//Structure Name
 				break search;
			} 
		}	
		if (line == null) moreStructures = false;
		return moreStructures;
	}

	
    @Override
    public String toString () {
    	// Needs reader to be set first, and the arrays print as type and hash, not contents.
    	return "BrReader "+ this.reader.toString() + "Tm " + this.tms + " " + "Structure " + this.structures + " " + "AllStructure " + this.allStructures + " " + "StructureNo " + this.structureIndex ;
    }
   
    /**
     * Builds a scorpion with the sample drawing below; it validates and prints nothing.
     */
    public static void main(String[] args) throws Exception {

        String noStructure = "";
    	String DIMER = "                           10\n" +
        "-------------------GGTCACCGGCACCTCCCAA\n" +
    	"                   ||||||||          }\n"+
    	"CCTGAGGCCGGGGTTTTGGCCAGTGGCTTTCTGTCCCA\n"+
        "      50        40        30        20";

        Beacon beacon = new Beacon();
        beacon.setBeaconSeq("GGTCACCGGCACCTCCCAAACCCTGTCTTTCGGTGACC");
        beacon.setStem("GGTCACCG");
        PrimerPair p = new PrimerPair();
        Scorpion scorpion = new Scorpion(beacon, p);
        scorpion.getPrimerPair().getAntiSensePrimer().setBases("GGTTTTGGGGCCGGAGTCC");
        scorpion.setStructure(DIMER);
	}
     
   
	
	/**
	 * Checks that the folded structure of the beacon shows the expected
	 * stem and loop lines.
	 * @param beacon the beacon with its structure set
	 * @return true if no error was found
	 */
	public static boolean isValidBeaconStructure (Beacon beacon) {
		
		 String DIMER = beacon.getStructure();
		 String BASEPAIR="ATGCN}";
		 	
		 int lineNo = 0;
		 int strucStartPos = 0;
		 int beaconOffset = 0;
		 String beaconSeq = beacon.getBeaconSeq();
		 String stem  = beacon.getStem();
		 // The loop is the sequence minus the stem at each end; with 13 bases and a 4-base stem it
		 // is 5 bases long.
		 String loop  = beaconSeq.substring(stem.length(), beaconSeq.length()-stem.length());
		 String LINESEPARATOR = System.getProperty("line.separator");
		boolean valid = true;
		try {
		 String line ="";
		 for (lineNo=0; lineNo<5;lineNo++) {
				 int strucEndPos = DIMER.indexOf ("\n", strucStartPos);
				 if (strucEndPos==-1) 
					 strucEndPos = DIMER.length();
				 line = DIMER.substring(strucStartPos, strucEndPos).trim();
				 strucStartPos = strucEndPos + 1;
				 
				 switch (lineNo) {				
				 // Top strand: the stem, then exactly the first loop.length()/2 loop bases (2 of
				 // 5).
				 case 1:					 
					 String mainLine = "";
					 if (!line.substring(0,stem.length()).equals(stem))
						return false;
					 beaconOffset += stem.length();
					 line = line.substring(beaconOffset, line.length());
					 if (!line.equals(loop.substring(0, loop.length()/2))) {
						 return false;
					 }
					 
					 StringTokenizer tstr = new StringTokenizer (line);
					 break;
				 // Paint line: exactly two tokens, the first being one "|" per stem base and the
				 // second a single character from BASEPAIR, which stands for the middle of an odd
				 // loop.
				 case 2:					 
					 StringTokenizer paintStr = new StringTokenizer (line);
					 if (paintStr.countTokens()!=2)
						 return false;
					 StringBuffer paintString = new StringBuffer ();
					 for (int paintLen=0; paintLen<stem.length();paintLen++) {
						 paintString.append('|');
						 }
					 String stemPaint = paintStr.nextToken();
					 if (!stemPaint.equals(paintString.toString()))
						 return false;
					 String loopPaint = paintStr.nextToken();
					 if (loopPaint.length()!=1 || BASEPAIR.indexOf(loopPaint.charAt(0)+"")==-1)
						 return false;
					 break;
				 // Bottom strand: complement of the stem, then the loop from (length+1)/2
				 // reversed. A 5-base loop checks bases 3 and 4 here, leaving base 2 to the paint
				 // line; a 6-base loop checks bases 3 to 5.
				 case 3:
					 if (!line.substring(0,stem.length()).equals(GeneralUtils.complement(stem)))
							return false;
					 if (!line.substring(stem.length(), line.length()).equals(GeneralUtils.reverse(loop.substring((loop.length()+1)/2, loop.length()))))
							return false;
					
					 break;
				 case 4:
					 StringTokenizer tstrAgain  = new StringTokenizer (line);	
					 break;
				 }/* eof switch lines*/
			 }/*eof for loop*/
		}/*end of try block*/
		catch (Exception e) {
		valid = false;
	}
		return valid;
	}
	
	/**
	 * Same line checks as isValidBeaconStructure, with the primer hybridised in front of the
	 * beacon on the bottom strand.
	 */
	public static boolean isValidScorpionStructure (Scorpion scorpion) {
		 String DIMER = scorpion.getStructure();		
		 String BASEPAIR="ATGCN}";	 	
		 int lineNo = 0;
		 int strucStartPos = 0;
		 int beaconOffset = 0;
		 String beaconSeq = scorpion.getBeacon().getBeaconSeq();
		 String stem  = scorpion.getBeacon().getStem();
		 String sense  = scorpion.getPrimerPair().getAntiSensePrimer().getBases();
	
		 // Beacon types 1, 4 and 5 compare against the sense primer; all other types use the
		 // antisense primer.
		 switch (scorpion.getBeacon().getType()) {
		 case 1:
		 case 4:
		 case 5:
			sense  = scorpion.getPrimerPair().getSensePrimer().getBases();
			break;
		  default:
			  break;
		 }

		 
		 String beaconLoop  = beaconSeq.substring(stem.length(), beaconSeq.length()-stem.length());
	
		boolean valid = true;
		try {
		 String line ="";
		 for (lineNo=0; lineNo<5;lineNo++) {
				 int strucEndPos = DIMER.indexOf ("\n", strucStartPos);
				 if (strucEndPos==-1) 
					 strucEndPos = DIMER.length();
				 line = DIMER.substring(strucStartPos, strucEndPos).trim();
				 strucStartPos = strucEndPos + 1;
				 switch (lineNo) {				
				 case 1:					 
					 // Drops the dash padding, so only the text after the last "-" must start with
					 // the stem.
					 line = line.substring(line.lastIndexOf("-")+1);
					 if (!line.substring(0,stem.length()).equals(stem))
						return false;
					 beaconOffset += stem.length();
					 line = line.substring(beaconOffset, line.length());
					 if (!line.equals(beaconLoop.substring(0, beaconLoop.length()/2))) {
						 return false;
					 }
					
					 StringTokenizer tstr = new StringTokenizer (line);
					 break;
				 case 2:					 
					 StringTokenizer paintStr = new StringTokenizer (line);
					 if (paintStr.countTokens()!=2)
						 return false;
					 StringBuffer paintString = new StringBuffer ();
					 for (int paintLen=0; paintLen<stem.length();paintLen++) {
						 paintString.append('|');
						 }
					 String stemPaint = paintStr.nextToken();
					 if (!stemPaint.equals(paintString.toString()))
						 return false;
					 String loopPaint = paintStr.nextToken();
					 if (loopPaint.length()!=1 || BASEPAIR.indexOf(loopPaint.charAt(0)+"")==-1)
						 return false;
					 break;
				 case 3:

					 String testSense = line.substring (0, sense.length());
					 String testSenseStem = line.substring( sense.length());
					 if (!testSense.equals(GeneralUtils.reverse(sense)))
					 		return false;
					 if (!testSenseStem.substring(0 , stem.length()).equals(GeneralUtils.complement(stem)))
							return false;
					 if (!testSenseStem.substring(stem.length(), testSenseStem.length()).equals(GeneralUtils.reverse(beaconLoop.substring((beaconLoop.length()+1)/2, beaconLoop.length()))))
							return false;					
					 break;
				 case 4:
					 StringTokenizer tstrAgain  = new StringTokenizer (line);	
					 break;
				 }/* eof switch lines*/
			 }/*eof for loop*/
		}/*end of try block*/
		catch (Exception e) {
		valid = false;
	}
		return valid;
	}

		
  /**
   * Submits the sequence and saves the linked result page as test1.html
   * in the working directory.
   */
	public void downloadResultPage(String seqInput, String emailAddress) throws UnknownHostException,IOException {
		// Sends the sequence as a GET query, finds the result link in the reply and copies that
		// page to test1.html in the working directory, replacing any earlier copy.
		int interval = this.seqInfo.getSeqLength()/5;

		String noStructureString = "";
		String folding = noStructureString;
		String id = noStructureString;
		String response[] = new String[4];
		Random r = new Random();
		String email = emailAddress;
		URL url = null;
		
		url = new URL(BeaconBundle.getValue("QUIKFOLD_CGI_URL")
				+ "&"
				+ "SEQUENCE=" + seqInput
				+ "&"
				+ "EMAIL_ADDR=" + email);
				

		URL returnURL = url;
		reader = new BufferedReader(new InputStreamReader(returnURL.openStream()));
		
		progress.updateCurrentValue(interval);
		// This call also closes the reader, so the later close only repeats it.
		URL resultPageURL = this.findResultUrl ();
		
				//----write the resultant page to an output file---------------------------
				
				if (resultPageURL!= null) {

					FileOutputStream dumpResult = new FileOutputStream (System.getProperty("user.dir")+
							System.getProperty("file.separator")+ "test1"+".html");
				
				//Make a connection to the result
	
				InputStream inStream = resultPageURL.openStream();
	
				//Read from the stream and write the results to a file.


				int thisChar;

				// Copies one byte at a time until read returns -1.
				while ((thisChar = inStream.read()) != -1) {

					dumpResult.write(thisChar);
				}
				dumpResult.close();
				inStream.close();
				progress.updateCurrentValue(interval);
								
				reader.close ();
			} 
		progress.updateCurrentValue(interval);
	}
	
/**
 * Reads the value of the hidden VERIFY input from the QuikFold form page,
 * or returns null if none is found.
 */
	public static String fetchVerifyValue() throws IOException, UnknownHostException {

	        // Tokenises the form page with "<" as the quote character, so each string token runs
	        // from one "<" to the next "<" or line end, which holds one tag plus the text after
	        // it.
	        URL oURL = new URL(BeaconBundle.getValue("QUIKFOLD_PAGE_URL"));
	        InputStreamReader bRReader2 = new InputStreamReader(oURL.openStream());
	        java.io.BufferedReader bR2 = new BufferedReader (bRReader2);
	        StreamTokenizer stokenProxy = new java.io.StreamTokenizer (bR2);
	        stokenProxy.eolIsSignificant (false);
	        // Space and tab become ordinary single-character tokens instead of separators.
	        stokenProxy.ordinaryChar(32);
	        stokenProxy.ordinaryChar(9);
	        stokenProxy.quoteChar(60);

	        String tmp="";
	         while ((stokenProxy.nextToken()) != StreamTokenizer.TT_EOF)
	        {
	        	 tmp = stokenProxy.sval;
	        	 // Ordinary-character and number tokens carry no string value and are skipped.
	        	 if (tmp == null) continue;

	        	 tmp =tmp.toUpperCase();
	        	 // Only a tag naming INPUT, HIDDEN and VERIFY in any case is examined; the first
	        	 // such tag with a VALUE part decides the result.
	        	 if (tmp.indexOf("VERIFY") != -1 && tmp.indexOf("INPUT") != -1 && tmp.indexOf("HIDDEN") != -1){
	        		 StringTokenizer stoken = new StringTokenizer(stokenProxy.sval, "=");
	        		 while (stoken.hasMoreTokens() ) {
	        			 if (stoken.nextToken().toUpperCase().indexOf("VALUE") != -1)

	        			 {
	        				 // For the part after "VALUE=", such as "\"ab cd\">text", the text is
	        				 // cut at the last ">", spaces become "+", and the outer quotes are
	        				 // stripped, giving ab+cd.
	        				 String verifyToken = stoken.nextToken();
	        				 int idx = -1;
	        				 if (verifyToken.lastIndexOf(">") != -1)
	        					 idx = verifyToken.lastIndexOf(">");	        				
	        				 else idx = verifyToken.lastIndexOf(" ");
	        				 verifyToken = verifyToken.substring(0, idx); verifyToken = verifyToken.replace(' ', '+');
	        				 if (verifyToken.indexOf("\"") != -1)
	        					 verifyToken = verifyToken.substring(verifyToken.indexOf("\"")+1, verifyToken.lastIndexOf("\""));
	        				 return verifyToken.trim(); 
	        			 }
	        			
	        		 }
	        	 }

	         }
		return null;
	}
	
	
	
	
	/**
	 * Takes Tm and drawing of the first structure after STRUCTURE_1 stored
	 * for the given index.
	 * */
	public void parseStructure (int prevIndex) {		
		// Walks the stored raw text of a slot line by line; StringTokenizer drops empty lines.
		// Each "Structure" heading increments ix. For each heading other than STRUCTURE_1, the
		// method takes the Tm from the following dH line and then the drawing after it. When that
		// drawing has a valid paint line, the slot's Tm, drawing and number are replaced, so the
		// last qualifying heading in the text wins.
		int ix = 0;	
		StringTokenizer folds= new StringTokenizer(this.allStructures[prevIndex], 
				System.getProperty("line.separator")); 
		String line;

		while (folds.hasMoreTokens()) {
			line = folds.nextToken();

			// The match is case-sensitive, so a line reading only "STRUCTURE_1" is skipped here
			// without being counted.
			if (line.indexOf("Structure") == -1) continue;
			ix++;
			if (line.indexOf("STRUCTURE_1") != -1) {

				//Structure Name
				continue;//go toNext Iteration
			} else {
				while (folds.hasMoreTokens()) {
					line = folds.nextToken();

					if (line.indexOf("dH") != -1) {

						String tmString = "";
						StringTokenizer stEner = new StringTokenizer(line);								
						while (stEner.hasMoreTokens()) {
							// Keeps the value after the last Tm token on the dH line; if none is
							// present the slot keeps its old Tm.
							if(stEner.nextToken().equals("T<SUB>m</SUB>")){
								stEner.nextToken();//skip =
								tmString = stEner.nextToken();//get value
							}
						}

						//Here is the start of the secondary structure
						line = folds.nextToken();
						while (line.trim().equals("") || line == null){//skip empty lines
							line = folds.nextToken();

						}
						int stInd =0; 
						boolean paintFound = false;
						String senseLine="";
						StringBuffer tmpPaintStr = new StringBuffer();

						// Takes six lines: the first drawing line and, if the second is a
						// two-token paint line with no A, T, G or C in its first token, it and the
						// four lines after it. Any other second line leaves the slot unchanged.
						search: for (stInd=0; stInd<6;stInd++) {

							if (stInd==0) senseLine = line;
							if  (stInd==1) {
								// second line must be a paint line of two tokens without bases
								StringTokenizer paintStr= new StringTokenizer(line);								
								if(paintStr.countTokens()==2){
									String paintTok = paintStr.nextToken();//first tok
									if (paintTok.indexOf('A')!=-1 || paintTok.indexOf('T')!=-1
										|| paintTok.indexOf('G')!=-1|| paintTok.indexOf('C')!=-1)
									break search;//check for alphabets
								
								}else break search;
								tmpPaintStr.append (senseLine + 
									System.getProperty("line.separator")	
								);
								paintFound = true;
							}
							if (paintFound) {
								tmpPaintStr.append (line + 
									System.getProperty("line.separator")	
								);
							}
							line = folds.nextToken();
						}//eof for loop
						// ix counts every "Structure" heading up to this one, including a counted
						// STRUCTURE_1 heading, so the first alternative after it is stored as 2.
						if (paintFound) {
							if (tmString.length() > 0)
								this.tms[prevIndex] = new Float(tmString).floatValue ();
							this.structures[prevIndex] = tmpPaintStr.toString();
							this.structureNumbers[prevIndex] = ix;
						}
						break;
					}
				}

			}
		}
	}
	
	/**
	 * Returns the internal array, so callers see later writes.
	 */
	public int[] getStructureNumbers () {return this.structureNumbers;}

}
