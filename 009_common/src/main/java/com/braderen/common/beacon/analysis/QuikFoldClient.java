/*
 * Sends a sequence to a remote folding server over HTTP and reads the HTML reply line by line
 * through the shared reader field. Results for each structure go into parallel fixed-size arrays
 * indexed by structureIndex: the raw reply text, the drawn structure block, the melting
 * temperature and a structure id. submitQuery drives the read. readNextStructure finds where each
 * structure starts, then readDeltaH, readTmLine and readStructureBlock consume the lines that
 * follow, in that order, and each appends what it reads to rawOutputs. When searchType is 2,
 * parseStructure re-reads the stored raw text to keep the structure whose pairing line fits.
 * Static helpers check that a beacon or scorpion drawing has the expected five-line stem-loop
 * layout, and fetch a hidden form value from the server page.
 */
package com.braderen.common.beacon.analysis;

import com.braderen.common.beacon.BeaconBundle;
import com.braderen.common.beacon.data.Beacon;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.SequenceUtils;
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

/**
 * Every submitQuery and downloadResults call replaces reader, and submitQuery also resets
 * structureIndex to -1, so calls on one instance must not overlap.
 */
public class QuikFoldClient {

    private SearchProgressModel progressModel;
    /**
     * Capacity of every per-structure array; a structure index of MAX_STRUCTURES or more throws
     * ArrayIndexOutOfBoundsException.
     */
    public final static int MAX_STRUCTURES = 500;

    /**
     * Sent as the VERIFY form field in every submitQuery request.
     */
    public final static String VERIFY_TOKEN = "ySGf0YBx304AAGuw3SAAAAAA";

    /**
     * The current reply stream; all the read helpers consume from it, so the order of their calls
     * decides which lines each one sees.
     */
    private BufferedReader reader;

    /**
     * Returns the live array, so a later query changes what a caller already holds.
     */
    public String[] getRawOutputs() {
        return rawOutputs;
    }

    /**
     * Melting temperature per structure; submitQuery and readTmLine treat 0 as not yet read.
     */
    private float tms[] = new float[MAX_STRUCTURES];

    public float[] getTms() {
        return tms;
    }

    /**
     * Used only to pick between the two request branches in submitQuery; 16 and 0 take the second
     * branch.
     */
    private int searchMode = 16;

    private String[] structures = new String[MAX_STRUCTURES];

    /**
     * Reply text per structure, built by appending each consumed line plus the platform line
     * separator; parseStructure splits it again on those separator characters.
     */
    private String[] rawOutputs = new String[MAX_STRUCTURES];

    /**
     * Stays -1 until the first line containing <HTML> is read; readNextStructure advances it once
     * for each such line.
     */
    private int structureIndex = -1;

	ReactionConditions conditions;
    /**
     * Value 2 selects the detailed mode: finer progress steps, no progress timer, extra lines kept
     * in rawOutputs, and parseStructure run on each structure.
     */
    private int searchType = 0;
    /**
     * Set to 1 for each structure read; in mode 2, parseStructure overwrites it with the header
     * count of the chosen structure.
     */
    private int[] structureIds = new int[MAX_STRUCTURES];
    public String[] getStructures(){
        return structures;
    }
    private SelectedSeqInfo seqInfo;

    /**
     * conditions stays null here, and submitQuery reads it first thing, so that method needs one
     * of the other constructors.
     */
    public QuikFoldClient(SearchProgressModel progress, SelectedSeqInfo seqInfo,  int searchMode){
        this.progressModel = progress;
        this.seqInfo = seqInfo;
        this.searchMode = searchMode;
    }

    public QuikFoldClient(SearchProgressModel progress, SelectedSeqInfo seqInfo,  int searchMode, ReactionConditions conditions){
        this.conditions = conditions;
        this.progressModel = progress;
        this.seqInfo = seqInfo;
        this.searchMode = searchMode;
    }

    /**
     * The only constructor that sets searchType; the others keep the default 0.
     */
    public QuikFoldClient(SearchProgressModel progress, SelectedSeqInfo seqInfo,  int searchMode, ReactionConditions conditions, int searchType){
        this.searchType = searchType;
        this.conditions = conditions;
        this.progressModel = progress;
        this.seqInfo = seqInfo;
        this.searchMode = searchMode;
    }


    /* Reads up to the line holding the dH value and returns that value; also picks up Tm if it is on the same line. */
    private String readDeltaH() throws IOException{

        String deltaH = "";

        String chunk = "";

        while((chunk = reader.readLine()) != null){

            // Each line is stored in the current structure's raw text before any test, so the dH
            // line itself is kept.
            rawOutputs[structureIndex] += chunk + System.getProperty("line.separator");

            if(chunk.indexOf("dH") != -1){

                StringTokenizer st = new StringTokenizer(chunk);

                while(st.hasMoreTokens()){
                    String token = st.nextToken();
                    // Example: "dH = -45.2" tokenizes to dH, =, -45.2, and the token two places
                    // after dH, -45.2, is returned.
                    if(token.equals("dH")){
                        //skip the separator token
                        token = st.nextToken();
                        token = st.nextToken();

                        deltaH = token;

                        break;
                    }
                }

                // If Tm sits on the same line it is parsed here, and once its slot is nonzero
                // submitQuery skips readTmLine.
                if(chunk.indexOf("T<SUB>m</SUB>") != -1){
                    parseTm(chunk);

                }

                break;
            }
        }

        // Empty if the stream ended before any dH line.
        return deltaH;
    }

    /**
     * Matches the Tm marker in any case, skips the token after it and parses the next one into the
     * current tms slot; "T<SUB>m</SUB> = 62.3" gives 62.3. A non-numeric value prints the stack
     * trace and leaves the slot unchanged.
     */
    private void parseTm(String chunk) {
        StringTokenizer st = new StringTokenizer(chunk);

        while(st.hasMoreTokens()){
            String token = st.nextToken();
            if(token.toUpperCase(Locale.ENGLISH).equals("T<SUB>M</SUB>")){
                token = st.nextToken();
                token = st.nextToken();

                String t = token;

                try{
                    tms[structureIndex] = Float.parseFloat(t);
                }catch(NumberFormatException e){
                    e.printStackTrace();
                }

                break;
            }
        }
    }

    /* Reads on until a line with the Tm value is found. */
    private void readTmLine() throws IOException{
        String chunk = "";

        while((chunk = reader.readLine()) != null){

            rawOutputs[structureIndex] += chunk + System.getProperty("line.separator");

            // This method is called only while the slot is 0, so the first Tm line ends the loop
            // even if its value fails to parse; with no such line it reads to the end of the
            // stream.
            if(chunk.indexOf("T<SUB>m</SUB>") != -1 && tms[structureIndex] == 0){
                parseTm(chunk);
                break;
            }
        }
    }

    /**
     * Reads until the first line containing "folding", takes the token right after "on" as the
     * result name and wraps it in the bundle's result prefix and extension; "... folding on abc"
     * gives prefix + "abc" + extension. Returns null if there is no such line or no "on" token.
     */
    private URL findResultUrl() throws IOException{

        String chunk = "";
        String deltaH = "";
        URL result = null;

        while((chunk = reader.readLine()) != null){
            if(deltaH.length() ==0 && chunk.indexOf("folding")  != -1){
                StringTokenizer st = new StringTokenizer(chunk);

                while(st.hasMoreTokens()){
                    String token = st.nextToken();
                    if(! token.equals("on")){
                        continue;
                    }
                    token = st.nextToken();



                    result = new URL(BeaconBundle.getValue("QUIKFOLD_RESULT_URL") + token + BeaconBundle.getValue("QUIKFOLD_RESULT_EXT"));

                    break;
                }

                // Stops at the first "folding" line even when it holds no "on" token.
                break;
            }
        }

        // The reader is closed here, so no further reply lines can be read after this call.
        reader.close();
        return result;
    }

    /**
     * Skips to the line holding "^", then gathers the drawing: the next two lines, every following
     * line without "#", and the one line after the "#" line, which is itself left out. Lines
     * before "^" and the "#" line reach rawOutputs only in mode 2, while drawing lines always do.
     */
    private String readStructureBlock() throws IOException{
        StringBuffer sb = new StringBuffer();

        String chunk = "";

        String err = "";

        /* skip forward to the line holding "^" */
        while((chunk = reader.readLine()) != null){
            if(searchType == 2 ){
                rawOutputs[structureIndex] += chunk + System.getProperty("line.separator");
            }

            if (chunk.indexOf("^") != -1 ){
                break;
            }

        }
        /* the next two lines belong to the structure drawing */
        chunk = reader.readLine();
        rawOutputs[structureIndex] += chunk + System.getProperty("line.separator");

        // The separator after this first drawing line comes from the appends below.
        sb.append(chunk);

        chunk = reader.readLine();
        rawOutputs[structureIndex] += chunk + System.getProperty("line.separator");

        String toAppend = System.getProperty("line.separator");

        sb.append(err + toAppend);
        sb.append(chunk + toAppend);

        while((chunk = reader.readLine()) != null){
            if(chunk.indexOf("#") == -1){
                rawOutputs[structureIndex] += chunk + System.getProperty("line.separator");
                sb.append(chunk + toAppend);
            }else {
                if(searchType == 2 ){
                    rawOutputs[structureIndex] += chunk + System.getProperty("line.separator");
                }
                break;
            }
        }

        // The line after "#" closes the block and gets no trailing separator.
        chunk = reader.readLine();
        rawOutputs[structureIndex] += chunk + System.getProperty("line.separator");
        sb.append(chunk);


        return sb.toString();
    }

    /**
     Posts a folding query to the QuikFold server and parses the returned structures.
     @param sequence the sequence to fold
     @param email the e-mail address sent with the query
     @param regNo the registration number sent with the query
     @throws Exception if the query or reading the response fails.
     */
    public void submitQuery(String sequence, String email, String regNo) throws Exception{


        // Progress step is a fifth of the sequence length, or a twentieth in mode 2; 200 bases
        // gives 40, or 10. Integer division makes it 0 below 5 bases, or below 20 in mode 2.
        int increment = seqInfo.getSeqLength()/5;
        if(searchType == 2){
            increment = seqInfo.getSeqLength()/20;
        }

        // Reset so that the first <HTML> line seen by readNextStructure brings the index to 0.
        structureIndex = -1;

        String[] structure = null;

        String structureString = "";

        String[] params = new String[4];
        Random rand = new Random();

        String temp = null;

        URL cgi;

        // conditions must be set; temperature, sodium and magnesium go into the form as T, NA_CONC
        // and MG_CONC.
        float na = conditions.getMonovalentConc();
        float mg = conditions.getMgConc();
        float  temperature = conditions.getBeaconTemperature();
        URLConnection conn;
        // Both branches post the same form body to the same URL.
        if(searchMode != 16 && searchMode != 0){

            cgi = new URL(BeaconBundle.getValue("QUIKFOLD_CGI_URL_POST_METHOD"));

            conn = cgi.openConnection();

            // Output must be enabled before getOutputStream, which makes the request a POST;
            // closing the writer ends the body before the reply is read.
            conn.setDoOutput(true);

            PrintWriter out = new PrintWriter(conn.getOutputStream());

            StringBuffer queryParams = new StringBuffer();

            queryParams.append(BeaconBundle.getValue("QUIKFOLD_CGI_URL_POST_METHOD_FIXED_PARAMS"));
            queryParams.append("&SEARCHTYPE=1&OUTPUTTYPE=1");
            queryParams.append("&T=").append(temperature).append("&NA_CONC=").append(na).append("&MG_CONC=").append(mg);
            queryParams.append("&VERIFY=").append(VERIFY_TOKEN);
            // Sequence, address and registration number are appended as given, with no URL
            // encoding.
            queryParams.append("&SEQUENCE=").append(sequence);
            queryParams.append("&EMAIL_ADDR=").append(email);
            queryParams.append("&REG_NO=").append(regNo);

            out.println(queryParams.toString());

            out.close();

            Debug.println("QueryParams>>>>>>>>>>>>" + queryParams.toString());
        }else{
            cgi = new URL(BeaconBundle.getValue("QUIKFOLD_CGI_URL_POST_METHOD"));

            conn = cgi.openConnection();

            conn.setDoOutput(true);

            PrintWriter out = new PrintWriter(conn.getOutputStream());

            StringBuffer queryParams = new StringBuffer();

            queryParams.append(BeaconBundle.getValue("QUIKFOLD_CGI_URL_POST_METHOD_FIXED_PARAMS"));
            queryParams.append("&SEARCHTYPE=1&OUTPUTTYPE=1");
            queryParams.append("&T=").append(temperature).append("&NA_CONC=").append(na).append("&MG_CONC=").append(mg);
            queryParams.append("&VERIFY=").append(VERIFY_TOKEN);
            queryParams.append("&SEQUENCE=").append(sequence);
            queryParams.append("&EMAIL_ADDR=").append(email);
            queryParams.append("&REG_NO=").append(regNo);

            out.println(queryParams.toString());

            out.close();

            Debug.println("QueryParams>>>>>>>>>>>>" + queryParams.toString());
        }

        Debug.println("SERVER URL>>>>>>>>>>" + cgi.toString());

        // Outside mode 2, a Swing timer moves the bar while the server works. Every 8 seconds it
        // adds a thirtieth of the sequence length (10 for 300 bases) until the run is interrupted
        // or done, or the current value passes half the maximum.
        if(searchType != 2 ){
            ActionListener lintener = new ActionListener(){

				@Override
				public void actionPerformed(ActionEvent e) {
					int current = progressModel.getCurrentValue();

					if(progressModel.isIntrupted() || progressModel.isDone() || current > progressModel.getMaxValue()/2){
						progressTimer.stop();
					}else{
						progressModel.updateCurrentValue(seqInfo.getSeqLength()/30);
					}
				}

            };

            progressTimer = new Timer(8000, lintener);

            progressTimer.start();
        }



        // Reading the reply starts only after the form body has been written and closed above.
        reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

        // Together with the identical call below, this adds one full increment before parsing
        // starts.
        progressModel.updateCurrentValue(increment/2);

        String deltaH = "";

        progressModel.updateCurrentValue(increment/2);

        int lastStructureId = 0;
        // Each pass reads one structure through the helpers in the order they consume the stream;
        // the loop ends once no further STRUCTURE_1 line turns up.
        while(readNextStructure()){
            structureIds[structureIndex] = 1;

            if(searchType == 2 ){
                // In mode 2 this parses the raw text of the structure read in the previous pass,
                // slot 0 on the first pass, since that text is complete only once
                // readNextStructure has moved on.
                parseStructure(lastStructureId);
            }

            deltaH = readDeltaH();

            // readTmLine is skipped when readDeltaH already found Tm on the dH line.
            if(tms[structureIndex] == 0){
                readTmLine();
            }

            structures[structureIndex] = readStructureBlock();

            lastStructureId = structureIndex;
        }

        // The last structure has no following pass, so it is parsed here.
        if(searchType == 2 && structures[lastStructureId] != null){
            parseStructure(lastStructureId);
        }

        reader.close();


        progressModel.updateCurrentValue(increment/2);
    }



    /**
     * Clears the next slot, then reads until a line containing STRUCTURE_1. Each line with <HTML>,
     * in any case, advances structureIndex before the line is stored, so that line opens the new
     * slot. Lines before the first such line are dropped, as are lines holding either of the two
     * fixed strings tested below. Returns false only when the stream ends first.
     */
    private boolean readNextStructure() throws IOException{

        rawOutputs[structureIndex + 1] = "";

        String err = "";

        boolean foundStructure = true;

        String line;

        while ((line=reader.readLine())!=null){
            if(line.toUpperCase().indexOf("<HTML>") != -1){
                structureIndex ++; // increment structure number right away
            }

            if(line.indexOf("M. Zuker") != -1 || line.indexOf("Rensselaer Polytechnic Institute") != -1){

            } else {
                if(structureIndex > -1){
                    rawOutputs[structureIndex] += line + System.getProperty("line.separator");
                }
            }

            if ((line.indexOf("STRUCTURE_1")) != -1) {
                break;
            }
        }


        if (line == null) foundStructure = false;

        return foundStructure;
    }

    /**
     * Dereferences reader, so it works only after a query has set it.
     */
    @Override
    public String toString(){

        return "BrReader " + reader.toString() + "Tm " + tms + " " + "Structure "
                + structures + " " + "AllStructure " + rawOutputs + " " + "StructureNo " + structureIndex;
    }

    public static void runDemo(String args[]) throws Exception{
        String sequence = "";

        final String demoStrk =    "                           10" + "\n" +
                "-------------------GGTCACCGGCACCTCCCAA" + "\n" +
                "                   ||||||||          }" + "\n" +
                "CCTGAGGCCGGGGTTTTGGCCAGTGGCTTTCTGTCCCA" + "\n"+
                "      50        40        30        20";

        String  beaconSeq = "GGTCACCGGCACCTCCCAAACCCTGTCTTTCGGTGACC";
        String stem = "GGTCACCG";
        Beacon beacon = new Beacon();
        beacon.setBeaconSeq(beaconSeq);
        beacon.setStem(stem);

        PrimerPair pPair = new PrimerPair();
        Scorpion scorpion = new Scorpion(beacon, pPair);
        scorpion.getPrimerPair().getAntiSensePrimer().setBases("GGTTTTGGGGCCGGAGTCC");
        scorpion.setStructure(demoStrk);
    }

    public static boolean isValidBeacon(Beacon beacon){
        String structure = beacon.getStructure();

        String chars = "ATGCN}";
        int jj  = 0, ii = 0;
        String beaconSeq = beacon.getBeaconSeq();
        int stemLen = beacon.getStem().length();
        // middle is the loop between the two stem copies; 38 bases with an 8-base stem leaves 22.
        String middle = beaconSeq.substring(stemLen,beaconSeq.length()-stemLen);
        String lineSeparator = System.getProperty("line.separator");
        int counter = 0;
        boolean isValid = true;
        try{
            StringTokenizer st = null;
            String line = "";
            while (counter < 5){

                int newjj = structure.indexOf("\n", jj);
                if(newjj == -1){
                    newjj = structure.length();
                }
                line = structure.substring(jj, newjj).trim();
                jj = newjj + 1;

                switch (counter++) {
                    case 0:
                        break;
                    case 1: // stem followed by the first half of the loop
                        if(!line.substring(0,stemLen).equals(beacon.getStem())){
                            return false;
                        }
                        line = line.substring(stemLen);
                        String temp = middle.substring(0, middle.length()/2);
                        // The rest of the line must equal the half exactly; any extra characters
                        // fail.
                        if(!line.substring(0,line.length()).equals(temp)){
                            return false;
                        }
                        st = new StringTokenizer(line);

                        break;
                    case 2: // pairing bars and the loop tip
                        st = new StringTokenizer(line);
                        if(!(st.countTokens() == 2)){
                            return false;
                        }

                        StringBuffer dashBuffer = new StringBuffer();
                        for(int i=0;i < stemLen;i++){
                            dashBuffer.append('|');
                        }
                        if(!st.nextToken().equals(dashBuffer.toString())){
                            return false;
                        }
                        String temToken = st.nextToken();
                        if(! (temToken.length() == 1 && chars.indexOf(temToken.charAt(0) + "") != -1 )){
                            return false;
                        }

                        break;
                    case 3: // complementary stem followed by the reversed second half of the loop
                        String tempSeq = SequenceUtils.complementString(beacon.getStem());
                        String strSequence = line.substring(0,stemLen);
                        if(!strSequence.equals(tempSeq)){
                            return false;
                        }
                        line = line.substring(stemLen);
                        tempSeq = middle.substring((middle.length()+1)/2, middle.length());
                        if(!line.substring(0,line.length()).equals(SequenceUtils.reverseString(tempSeq))){
                            return false;
                        }
                        break;
                    case 4:
                        st = new StringTokenizer(line);
                        break;
                }
            }
        }catch(Exception e){
            isValid = false;
        }
        return isValid;
    }

    public static boolean isValidScorpion(Scorpion scorpion){
        String structure = scorpion.getStructure();
        String chars = "ATGCN}";
        int jj  = 0, ii = 0;
        String beaconSeq = scorpion.getBeacon().getBeaconSeq();
        int stemLen = scorpion.getBeacon().getStem().length();
        String stem = scorpion.getBeacon().getStem();
        String hybledSeq =  scorpion.getPrimerPair().getAntiSensePrimer().getBases();
        // Types 1, 4 and 5 check against the sense primer's bases instead of the anti-sense
        // primer's.
        switch (scorpion.getBeacon().getType()) {
            case 1: case 4: case 5:
                hybledSeq= scorpion.getPrimerPair().getSensePrimer().getBases();
                break;
        }
        String middle = beaconSeq.substring(stemLen,beaconSeq.length()-stemLen);

        int counter = 0;

        boolean isValid  =  true;
        try{
            StringTokenizer st = null;
            String line = "";
            while (counter < 5){

                int newjj = structure.indexOf("\n", jj);
                if(newjj == -1){
                    newjj = structure.length();
                }

                line = structure.substring(jj, newjj).trim();

                jj = newjj + 1;

                switch (counter++) {
                    case 0:
                        break;
                    case 1:
                        String s = line;
                        // lastIndexOf returns -1 when there is no dash, so the whole line is kept.
                        s = s.substring(s.lastIndexOf("-") + 1);
                        if(!s.substring(0,stemLen).equals(stem)){
                            return false;
                        }
                        s = s.substring(stemLen);
                        String temp = middle.substring(0, middle.length()/2);
                        if(!s.substring(0, s.length()).equals(temp)){
                            return false;
                        }
                        st = new StringTokenizer(s);
                        break;
                    case 2: // pairing bars and the loop tip
                        st = new StringTokenizer(line);
                        if(!(st.countTokens() == 2)){
                            return false;
                        }

                        StringBuffer dashBuffer = new StringBuffer();
                        for(int i=0;i < stemLen;i++){
                            dashBuffer.append('|');
                        }
                        if(!st.nextToken().equals(dashBuffer.toString())){
                            return false;
                        }
                        String temToken = st.nextToken();
                        if(! (temToken.length() == 1 && chars.indexOf(temToken.charAt(0) + "") != -1)){
                            return false;
                        }

                        break;
                    case 3: {
                        String ss = line;
                        String  pimer = ss.substring(0, hybledSeq.length());
                        ss = ss.substring(hybledSeq.length());
                        if(!pimer.equals(SequenceUtils.reverseString(hybledSeq))){
                            return false;
                        }
                        pimer = ss.substring(0, stemLen);
                        ss = ss.substring(stemLen);
                        if (!pimer.equals(SequenceUtils.complementString(stem))) {
                            return false;
                        }

                        String temp1 = middle.substring((middle.length() + 1) / 2,
                                middle.length());
                        if (!ss.substring(0, ss.length()).equals(SequenceUtils.reverseString(temp1))) {
                            return false;
                        }

                        break;
                    }
                    case 4:
                        st = new StringTokenizer(line);
                        break;
                }
            }
        }catch(Exception e){
            isValid   = false;
        }

        return isValid;
    }



    /**
     Submits a folding query and saves the linked result page as test1.html in the working directory.
     @param sequence the sequence to fold
     @param email the e-mail address sent with the query
     @throws IOException during the read action.
     @throws UnknownHostException during the URL connection.
     */
    public void downloadResults(String sequence, String email) throws UnknownHostException, IOException {

        // Progress moves by a fifth of the sequence length after the query opens, after a
        // successful copy, and at the end.
        int increment = seqInfo.getSeqLength()/5;

        String deltaH = "";

        URL cgi;

        String[] temp = new String[4];
        Random rand = new Random();


        String structureString = "";



        // This request is a GET: sequence and address go into the query string of the bundle's CGI
        // URL.
        cgi = new URL(BeaconBundle.getValue("QUIKFOLD_CGI_URL") + "&SEQUENCE=" + sequence + "&EMAIL_ADDR=" + email);

        reader = new BufferedReader(new InputStreamReader(cgi.openStream()));

        progressModel.updateCurrentValue(increment);

        //find the temporary URL where the results are written.
        URL resultURL = findResultUrl();
        if(resultURL != null){
            //generate file name
            FileOutputStream fos = new FileOutputStream(System.getProperty("user.dir") + System.getProperty("file.separator") + "test1.html");

            InputStream inputStream = resultURL.openStream();

            //write content
            int c;
            // Copied one byte at a time; an existing test1.html is overwritten.
            while ((c = inputStream.read()) != -1){
                fos.write(c);
            }

            fos.close();

            inputStream.close();

            progressModel.updateCurrentValue(increment);

            // findResultUrl has already closed reader; closing a BufferedReader a second time has
            // no effect.
            reader.close();
        }

        progressModel.updateCurrentValue(increment);
    }

    /**
     * Fetches the bundle's form page and returns the value of the first hidden input whose tag
     * text mentions VERIFY, or null if there is none.
     */
    public static String fetchVerifyToken() throws IOException,
    UnknownHostException {

		URL verifyTokenURL = new URL(BeaconBundle.getValue("QUIKFOLD_PAGE_URL"));

		InputStreamReader streamInput = new InputStreamReader(verifyTokenURL
				.openStream());

		StreamTokenizer bs = new StreamTokenizer(new BufferedReader(streamInput));

		bs.eolIsSignificant(false);

		bs.ordinaryChar(' ');
		bs.ordinaryChar('\t');
		// With '<' as a quote character, the text after each '<' up to the next '<', line end or
		// end of stream becomes one string in sval, so a whole tag is examined at once; spaces and
		// tabs become single-character tokens.
		bs.quoteChar('<');
		while (bs.nextToken() != StreamTokenizer.TT_EOF) {
			String currentToken = bs.sval;

			if (currentToken != null) {
				currentToken = currentToken.toUpperCase();
				int index = currentToken.indexOf("VERIFY");
				if (index != -1
						&& currentToken.indexOf("INPUT") != -1
						&& currentToken.indexOf("HIDDEN") != -1) {
					// Example: tag text input type=hidden name=VERIFY value="ab c"> splits into
					// input type, hidden name, VERIFY value and "ab c">. The piece after VALUE is
					// cut at its last '>', unquoted to ab c, and returned as ab+c.
					StringTokenizer st = new StringTokenizer(bs.sval, "=");
					while (st.hasMoreTokens()) {
						String token = st.nextToken().toUpperCase();
						int valPos = token.indexOf("VALUE");
						if (valPos != -1) {
							token = st.nextToken();
							int valueEnd;
                            if (token.lastIndexOf(">") != -1) {
                                valueEnd = token.lastIndexOf(">");
                            }else{
                                // Without a '>', the value ends at the last space in the piece.
                                valueEnd = token.lastIndexOf(" ");
                            }

                            token = token.substring(0, valueEnd);


                            if (token.indexOf("\"") != -1) {
                                token = token.substring(token.indexOf("\"")+1, token.lastIndexOf("\""));
                            }
							return token.replace(' ', '+').trim();
						}
					}
				}
			}
		}

		return null;
	}


    Timer progressTimer;
    /**
     * Re-reads the raw reply of slot nstr. For each line containing "Structure" other than a
     * STRUCTURE_1 line, it notes how many such lines have been seen, STRUCTURE_1 ones included,
     * then finds the next dH line and its Tm, skips blank lines and takes the six lines that
     * follow. The candidate is kept only if its second line has two tokens and the first token
     * lacks A, T, G and C, as a row of pairing bars would; it then overwrites structures, tms and
     * structureIds for nstr, so a later match wins.
     */
    public void parseStructure(int nstr) {

        // StringTokenizer treats each separator character as a delimiter and drops empty tokens,
        // so a two-character separator yields no empty lines.
        StringTokenizer contentTok = new StringTokenizer(rawOutputs[nstr], System.getProperty("line.separator"));

        String token = "";

        int counter = 0;

        int rightStructureNumber = 0;


        while(contentTok.hasMoreTokens()){

            token = contentTok.nextToken();

            if(token.indexOf("Structure") != -1){

                ++counter;

                if(token.indexOf("STRUCTURE_1") != -1){
                    continue;
                }else{
                    // Headers STRUCTURE_1 (counted, skipped) followed by a plain Structure line
                    // set this to 2.
                    rightStructureNumber = counter;
                }

            }else{
                continue;
            }

            while(contentTok.hasMoreTokens()){

                token = contentTok.nextToken();
                if(token.indexOf("dH") != -1){
                    String vall = "";
                    StringTokenizer baseTok = new StringTokenizer(token);
                    while(baseTok.hasMoreTokens()){
                        String tok = baseTok.nextToken();
                        // Unlike parseTm this match is case-sensitive; the value is the second
                        // token after the marker, and a later marker on the line replaces it.
                        if(tok.equals("T<SUB>m</SUB>")){
                            baseTok.nextToken();
                            vall = baseTok.nextToken();
                        }
                    }

                    token = contentTok.nextToken();
                    while(token.trim().equals("") || token == null){
                        token = contentTok.nextToken();
                    }

                    boolean right = false;
                    int counter2 = 0;
                    StringBuffer foundVals = new StringBuffer();
                    String firstLine = "";
                    while(counter2 < 6){
                        if(counter2 == 0){
                            firstLine = token;
                        }

                        if(counter2 == 1){
                            StringTokenizer st = new StringTokenizer(token);
                            if(st.countTokens() != 2){
                                right = false;
                                break;
                            }
                            String tempStr = st.nextToken();
                            if(tempStr.indexOf('A') != -1 || tempStr.indexOf('T') != -1 || tempStr.indexOf('G') != -1 || tempStr.indexOf('C') != -1){
                                right = false;
                                break;
                            }
                            foundVals.append(firstLine + System.getProperty("line.separator"));
                            right = true;
                        }


                        if(right){
                            foundVals.append(token + System.getProperty("line.separator"));
                        }

                        token = contentTok.nextToken();
                        ++counter2;
                    }

                    if(right){
                        // An empty Tm keeps the value already read; a non-numeric one throws
                        // NumberFormatException.
                        if(vall.length() > 0){
                            tms[nstr] = (new Float(vall)).floatValue();
                        }
                        structures[nstr] = foundVals.toString();
                        structureIds[nstr] = rightStructureNumber;
                    }
                    // Only the first dH line after each header is used; scanning then resumes at
                    // the next header.
                    break;
                }
            }
        }
    }

    public int[] getStructureIds() {
        return structureIds;
    }
}
