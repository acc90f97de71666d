/*
 * Reads BLAST text output line by line from a BufferedReader and rebuilds it as an HTML page in a
 * BigString. Along the way it builds one CHomologySeq per summary hit, each with a list of
 * HomologyRegion alignments. parse2 sets the order of work: writeHeader reads up to the summary
 * marker, writeSummaryTable reads the summary rows up to the "ALIGNMENTS" line, and parseAlignment
 * is called once per hit, each call picking up where the last stopped on the shared reader.
 * pageSource, seqList, messages and several flags are shared fields. The thread's interrupt flag
 * is polled throughout to stop reading, and applyThresholds finally marks regions checked or
 * unchecked against thresholds from BlastSearchInfo.
 */
package com.braderen.common.blast.control;

import com.braderen.common.blast.BlastBundle;
import com.braderen.common.blast.data.BlastSearchInfo;
import com.braderen.common.blast.data.CHomologySeq;
import com.braderen.common.blast.data.HomologyRegion;
import com.braderen.common.general.data.BigString;
import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.oligoproject.QueryBundle;
import com.braderen.oligoproject.app.PApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * State builds up in fields across the whole parse and the reader is consumed as it goes, so an
 * instance serves one parse2 call on one reader.
 */
public class BlastHtmlParser {

    /**
     * True until the first alignment header is written; it keeps a horizontal-rule row from being
     * written before the first hit.
     */
    private boolean firstHeader;
    /**
     * Set by the constructor, then changed by parseAlignment: true when a line has too few tokens,
     * false when a "Database:" line is seen. If it is true after alignment parsing, parse2
     * truncates the page and writes an error status.
     */
    private boolean rawOutput;
    /**
     * Overwritten by the constructor from searchInfo; the values 1, 2 and 3 enable the Score-line
     * handling in parseAlignment and the per-hit pass in applyThresholds.
     */
    private int genomeType = 1;

    /**
     * Appends to the same BigString that parse2 fills and returns it, so call this after parse2
     * for the credit to land at the end of the page.
     */
    public BigString appendCreditLine() {
        pageSource.addToBlastPageSrc("\n<BR><p align=center>Customized BLAST results HTML output format, designed by " + PApplication.APP_TITLE + ", <a href='http://www.vendor.example' target='_Blank'>Example Labs<a>.");
        return pageSource;
    }

    /** Creates a new parser for the given BLAST output */
    public BlastHtmlParser(BufferedReader reader, BlastSearchInfo searchInfo, String databaseName, boolean rawOutput) {
        // searchInfo must be non-null, since its genome type is read below; each parser starts
        // with an empty page buffer.
        this.reader = reader;
        this.searchInfo = searchInfo;
        this.rawOutput = rawOutput;
        this.databaseName = databaseName;
        firstHeader = true;
        genomeType = this.searchInfo.getGenomeType();
        pageSource = new BigString();

    }

    /**
     * Returns the live list, not a copy; after an uninterrupted parse2 it holds only hits that got
     * at least one homology region.
     */
    public List getSeqList() {
        return seqList;
    }

    /**
     * Parse the output of a BLAST query or sequence download to generate the
     * sequence homology data
     *
     * @return list of messages, holding an error message if no significant
     *         similarity or alignment was found.
     * @throws IOException IOException
     * @throws Exception Exception
     */
    public List parse2() throws IOException, Exception {
        // If the thread is already interrupted, no HTML head or header is written, and every later
        // reading loop is skipped because the flag stays set.
        cancelled = checkInterrupted();

        if (cancelled == false) {
            // The style block defines the toprow and tbl classes that every table written later
            // relies on.
            pageSource.addToBlastPageSrc("<HTML><h1>Basic Local Alignment Search Tool</h1>");

            pageSource.addToBlastPageSrc("\n<head>");
            pageSource.addToBlastPageSrc("\n<STYLE TYPE='text/css'>");
            pageSource.addToBlastPageSrc("\n<!--");
            pageSource.addToBlastPageSrc("\nTD{font-family: Courier New, monospace; font-size: 10pt;}\n");
            pageSource.addToBlastPageSrc("\n.toprow{ background-color: #F0F8FF}\n");
            pageSource.addToBlastPageSrc("\n.tbl{ background-color:  white;  border:1px solid grey;  }\n");
            pageSource.addToBlastPageSrc("\n--->");
            pageSource.addToBlastPageSrc("\n</STYLE>");
            pageSource.add("\n</head>");
            pageSource.addToBlastPageSrc("\n<body>");
            // writeHeader consumes the reader up to and including the summary marker line, and it
            // sets significantSimilarity and hasAlignments used just below.
            writeHeader();
        }
        // Recorded before any early return, so getLastGenomeType reflects this run even when no
        // hits are found.
        lastGenomeType = genomeType;
        // A "no hits" notice in the header ends the parse here with one message; the page is left
        // without closing tags.
        if (significantSimilarity == false) {
            messages.add(BlastBundle.getValue("NO_SIG_SIM_FOUND"));
            return messages;
        }
        cancelled = checkInterrupted();

        // hasAlignments stays false when the input ends before the summary marker; this check is
        // skipped once cancelled.
        if (cancelled == false && hasAlignments == false) {
            messages.add(BlastBundle.getValue("NO_SIG_ALG_FOUND"));
            return messages;
        }

        if (rawOutput == false) {
            writeSummaryTable();
            // With showAllAlignments false, the rest of the input is copied verbatim and no
            // alignment is parsed.
            if (cancelled == false && showAllAlignments == false) {
                String line = "";
                while (cancelled == false && (line = reader.readLine()) != null) {
                    pageSource.addToBlastPageSrc(line + System.getProperty("line.separator"));
                    cancelled = checkInterrupted();
                }
                return messages;
            }
            List homologyRegList = null;

            pageSource.addToBlastPageSrc("\n<TABLE width=100% cellpadding='2' cellspacing='0' class=tbl>");

            // Hits are handled in summary order, each parseAlignment call consuming that hit's
            // alignment block from the shared reader. The last call also runs past the "Database:"
            // line to the end of the input.
            for (int i = 0; i < seqList.size(); i++) {
                CHomologySeq seqBuf = (CHomologySeq) seqList.get(i);
                String link = "Matrix:";
                if (i + 1 < seqList.size()) {
                    link = "<a name=" + ((CHomologySeq) seqList.get(i + 1)).getLink() + "></a>";
                }
                homologyRegList = parseAlignment(seqBuf, link);
                seqBuf.setHomologyRegionList(homologyRegList);
                cancelled = checkInterrupted();
                if (cancelled == true) {
                    break;
                }
            }
            // Runs only after every hit has been given its region list, so thresholds see all
            // regions.
            applyThresholds(homologyRegList);

        }

        // The page is cut before the first marker found, in this order of preference. For example,
        // once writeSummaryTable has written "Sequences producing significant alignments:",
        // everything from the summary table onward is dropped, leaving only the head and header.
        if (rawOutput == true) {
            if (pageSource.toString().indexOf("Sequences producing significant alignments:") != -1) {
                pageSource = new BigString(pageSource.toString().substring(0, pageSource.toString().indexOf("Sequences producing significant alignments:")));
            } else if (pageSource.toString().indexOf("Length=") != -1) {
                pageSource = new BigString(pageSource.toString().substring(0, pageSource.toString().indexOf("Length=")));
            } else if (pageSource.toString().indexOf("Query=") != -1) {
                pageSource = new BigString(pageSource.toString().substring(0, pageSource.toString().indexOf("Query=")));
            } else {
                pageSource = new BigString(pageSource.toString());
            }

            // Setting cancelled skips the verbatim copy below, and replacing seqList makes
            // getSeqList return no hits after an error.
            cancelled = true;
            seqList = new ArrayList<CHomologySeq>();
            pageSource.addToBlastPageSrc("\nStatus:");
            pageSource.addToBlastPageSrc("\n<TABLE width=100% cellpadding='2' cellspacing='0' class=tbl>");
            pageSource.addToBlastPageSrc("\n<TR class=toprow><TD>");
            pageSource.addToBlastPageSrc("\n<H4><FONT color=RED>Error in downloading... Request could not be processed by the server, please try again later.</FONT>");
            pageSource.addToBlastPageSrc("\n</TD></TR>");
        }
        // Closes whichever table is open: the alignment table opened above, or the status table.
        pageSource.addToBlastPageSrc("\n</TABLE>");

        // Any lines left after alignment parsing are copied unchanged, with the platform line
        // separator.
        if (cancelled == false) {
            String line = "";

            while (checkInterrupted() == false && (line = reader.readLine()) != null) {
                pageSource.addToBlastPageSrc(line + System.getProperty("line.separator"));
            }
        }

        // Drops hits whose alignment block yielded no region. While interrupted, this loop does
        // not run and the list is left as is.
        Iterator iterator = seqList.iterator();
        while (checkInterrupted() == false && iterator.hasNext()) {
            CHomologySeq buffHomologySeq = (CHomologySeq) iterator.next();
            if (buffHomologySeq.getHomologyRegionList().isEmpty()) {
                iterator.remove();
            }
        }
        return messages;
    }

    /**
     * First marks each hit checked when genomeType is 1 to 3. It then sets each region's checked
     * flag from the selected conditions: unchecked when the region meets them, checked otherwise.
     * Condition value 0 requires both the e-value and identity tests, and 1 requires either. If
     * neither condition is selected, or the condition value is neither 0 nor 1, a region keeps the
     * flag parseAlignment gave it. Example with e-value threshold 0.01 and identity 90: a region
     * with e-value 1e-5 and 95% is unchecked under AND; one with e-value 0.5 and 95% is checked
     * under AND but unchecked under OR.
     */
    private void applyThresholds(List homologyRegList) {

        for (int i = 0; i < seqList.size(); i++) {

            if (genomeType == 3 || genomeType == 1 || genomeType == 2) {
                CHomologySeq buffHomologySeq = (CHomologySeq) seqList.get(i);
                double eVal = 0.0d;
                try {
                    // A value such as "e-5" fails to parse, and prefixing "1" gives "1e-5", which
                    // is 0.00001; any other unparsable value leaves 0.0.
                    eVal = Double.valueOf(buffHomologySeq.getEValue()).doubleValue();

                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                    if (buffHomologySeq.getEValue().indexOf('e') == 0) {
                        eVal = Double.valueOf("1" + buffHomologySeq.getEValue()).doubleValue();
                    }
                }

                // The hit is marked checked whatever its e-value, as long as genomeType is 1 to 3.
                buffHomologySeq.setChecked(true);

            }

            CHomologySeq buffHomologySeq = (CHomologySeq) seqList.get(i);
            List<HomologyRegion> homologyReg = buffHomologySeq.getHomologyRegionList();
            Iterator<HomologyRegion> iter = homologyReg.iterator();
            while (iter.hasNext()) {
                HomologyRegion buffHomologyReg = iter.next();
                double eVal = 0.0d;
                try {
                    // The prefix retry in the catch depends on the hit's summary e-value starting
                    // with 'e'; otherwise a region whose e-value cannot be parsed is compared as
                    // 0.0.
                    eVal = Double.valueOf(buffHomologyReg.getEVal());

                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                    if (buffHomologySeq.getEValue().indexOf('e') == 0) {
                        eVal = Double.valueOf("1" + buffHomologyReg.getEVal());
                    }
                }

                // Percent identity copied from the Identities line by parseIdentityPercent, for
                // example 95.0 for 95%.
                float iVal = buffHomologyReg.getIdentities();
                if (searchInfo.isEValCondSelected() == true && searchInfo.isIValCondSelected() == true) {
                    if (searchInfo.getThrshldCondVal() == 0) {
                        if (eVal <= searchInfo.getThrshldEVal() && iVal > searchInfo.getThrshldIdenVal()) {
                            buffHomologyReg.setChecked(false);
                        } else {
                            buffHomologyReg.setChecked(true);
                        }
                    } else if (searchInfo.getThrshldCondVal() == 1) {
                        if (eVal <= searchInfo.getThrshldEVal() || iVal > searchInfo.getThrshldIdenVal()) {
                            buffHomologyReg.setChecked(false);
                        } else {
                            buffHomologyReg.setChecked(true);
                        }
                    }
                } else if (searchInfo.isEValCondSelected() == true && searchInfo.isIValCondSelected() == false) {
                    if (eVal <= searchInfo.getThrshldEVal()) {
                        buffHomologyReg.setChecked(false);
                    } else {
                        buffHomologyReg.setChecked(true);
                    }
                } else if (searchInfo.isEValCondSelected() == false && searchInfo.isIValCondSelected() == true) {
                    if (iVal > searchInfo.getThrshldIdenVal()) {
                        buffHomologyReg.setChecked(false);
                    } else {
                        buffHomologyReg.setChecked(true);
                    }
                }

                // A region spanning the whole query (for example from 1 to 20 with seqLen 20) at
                // exactly 100% identity is unchecked here, overriding the threshold result, unless
                // its e-value string is exactly "0" or "0.0".
                if (searchInfo.isHomologyCondSelected() == true) {

                    int hUben = buffHomologyReg.getToVal() - buffHomologyReg.getFromVal() + 1;

                    boolean eVal1 = (buffHomologyReg.getEVal().equals("0") || buffHomologyReg.getEVal().equals("0.0")) ? true : false;
                    if (hUben == searchInfo.getSeqLen() && buffHomologyReg.getIdentities() == 100.0f && !eVal1) {
                        buffHomologyReg.setChecked(false);
                    }
                }
            }
        }
    }

    /**
     * Copies header lines into the page with some reformatting until the line holding the summary
     * marker, which it consumes before stopping. Lines starting with "<PRE>" are dropped.
     */
    private void writeHeader() throws IOException {
        String line = "";
        boolean databaseMatched = false;
        while (checkInterrupted() == false && (line = reader.readLine()) != null) {
            if (line.startsWith("<PRE>")) {
                continue;
            } else if (line.startsWith("BLASTN")) {
                pageSource.addToBlastPageSrc("<BR><B>" + line + "</B>" + System.getProperty("line.separator"));
            } else if (line.startsWith("Reference:")) {
                // substring(10) removes the ten characters of "Reference:" before the text is
                // placed under its own heading.
                pageSource.addToBlastPageSrc("<BR><BR><U>Reference</U>:<BR>" + line.substring(10) + System.getProperty("line.separator"));
            } else if (line.startsWith("Database:")) {
                // The input's database line is replaced by the caller-supplied name. The flag then
                // suppresses the generic lines that follow, until a "Query=" line is printed and
                // resets it.
                pageSource.addToBlastPageSrc("<BR><BR><B>Database:</B> " + databaseName);
                databaseMatched = true;
            } else if (significantSimilarity == true && line.indexOf("Score") == -1 && line.indexOf("Sequences producing significant alignments:") == -1) {
                if (line.indexOf("RID") != -1) {
                    pageSource.addToBlastPageSrc("<BR><BR>" + line + System.getProperty("line.separator"));
                } else if (line.indexOf("No significant similarity found") != -1) {
                    pageSource.addToBlastPageSrc("<BR><BR>Status:<BR>");
                    pageSource.addToBlastPageSrc("<TABLE class=tbl cellpadding=2 cellspacing=0 width=100%>");
                    pageSource.addToBlastPageSrc("<tbody><tr class=toprow><td>");
                    // Inside the notice, "Blast.cgi" links are rewritten to
                    // SequenceUtils.blastQueryAddress, and the surrounding markup is tidied before
                    // it is boxed in a status table.
                    line = line.replace("Blast.cgi", SequenceUtils.blastQueryAddress);
                    line = line.replace("click here</A>.", "click here</A>");
                    line = line.replace("<br><br>", "<br>");
                    pageSource.addToBlastPageSrc("<H4>" + line + System.getProperty("line.separator"));
                    pageSource.addToBlastPageSrc("</H4></td></tr></tbody></TABLE>");
                } else {
                    if (line.indexOf("Query=") != -1 || line.indexOf("Length=") != -1) {
                        pageSource.addToBlastPageSrc("<BR><BR>");
                    }
                    if (databaseMatched == false || (databaseMatched != false && line.indexOf("Query=") != -1)) {
                        if (line.indexOf("Length=") != -1) {
                            line = line.replace("Length=", "Length= ");
                        }
                        pageSource.addToBlastPageSrc(line + System.getProperty("line.separator"));
                        databaseMatched = false;
                    }
                }
            }

            // Parsed from the first line that mentions total letters (any case); a failed parse
            // leaves 0, so the next such line is tried. parseAlignment later compares this value
            // with 1.
            if (totalLetters == 0 && line.toLowerCase(Locale.ENGLISH).indexOf("total letters") != -1) {
                totalLetters = parseTotalLetters(line);
            }

            if (line.indexOf("Sequences producing significant alignments:") != -1) {
                hasAlignments = true;
                break;
            }
            // Searches the whole page built so far, so once either notice is written,
            // significantSimilarity is false. Generic lines stop being copied, and reading
            // continues to the end of the input unless the marker appears.
            if (pageSource.indexOf("No significant similarity found") != -1 || pageSource.indexOf("No hits found") != -1) {
                significantSimilarity = false;

            }
        }
    }

    /**
     * Takes the first whitespace-separated token with commas removed, for example "1,234 total
     * letters" gives 1234. Any failure returns 0.
     */
    private int parseTotalLetters(String str) {
        int letters = 0;
        try {
            letters = Integer.parseInt(SequenceUtils.replaceAllOf((new StringTokenizer(str)).nextToken(), ",", ""));

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return letters;
    }

    /**
     * Writes the summary header row, then one row per summary line, until a line starting with
     * "ALIGNMENTS" (any case, consumed here) or the end of input.
     */
    private void writeSummaryTable() throws IOException, Exception {
        String line;

        line = "";
        pageSource.addToBlastPageSrc("\n<BR><BR>Sequences producing significant alignments:");
        pageSource.addToBlastPageSrc("\n<TABLE width=100%  class=tbl cellpadding='2' cellspacing='0'>");
        pageSource.addToBlastPageSrc("\n<TR class=toprow>");

        pageSource.addToBlastPageSrc("\n<TH>");
        pageSource.addToBlastPageSrc("\nAccession");
        pageSource.addToBlastPageSrc("\n</TH>");

        pageSource.addToBlastPageSrc("\n<TH>");
        pageSource.addToBlastPageSrc("\nDescription");
        pageSource.addToBlastPageSrc("\n</TH>");

        pageSource.addToBlastPageSrc("\n<TH>");
        pageSource.addToBlastPageSrc("\nScore (Bits)");
        pageSource.addToBlastPageSrc("\n</TH>");

        pageSource.addToBlastPageSrc("\n<TH>");
        pageSource.addToBlastPageSrc("\n&nbsp;");
        pageSource.addToBlastPageSrc("\n</TH>");

        pageSource.addToBlastPageSrc("\n<TH>");
        pageSource.addToBlastPageSrc("\nE value");
        pageSource.addToBlastPageSrc("\n</TH>");

        pageSource.addToBlastPageSrc("\n</TR>");

        CHomologySeq seqBuf = null;

        while (cancelled == false && (line = reader.readLine()) != null && line.toUpperCase(Locale.ENGLISH).startsWith("ALIGNMENTS") == false) {

            // The cap of maxDefinitions (3) hits applies only when showAllAlignments is false.
            if (showAllAlignments == false && seqList.size() >= this.maxDefinitions) {
                break;
            }
            // Blank lines add no row, but the interrupt flag is still polled so a long run of them
            // can be cancelled.
            if (line.trim().length() == 0) {
                cancelled = Thread.currentThread().isInterrupted();
                continue;
            }
            // parseSummaryLine either appends a new hit to seqList or throws, and its exceptions
            // propagate out of parse2; so the last element is the hit just parsed.
            parseSummaryLine(line);
            if (seqList.size() > 0) {
                seqBuf = (CHomologySeq) seqList.get(seqList.size() - 1);
            } else {
                seqBuf = null;
            }
            if (seqBuf != null) {
                pageSource.addToBlastPageSrc("\n<TR>");

                pageSource.addToBlastPageSrc("\n<TD valign=top>");
                // The accession is appended to the URL from QueryBundle. The score links to
                // "#accession", which matches the anchor parseAlignment writes from the alignment
                // header's accession.
                String url = QueryBundle.getValue("ENTREZ_QUERY_URL") + seqBuf.getAccession();
                pageSource.addToBlastPageSrc("\n<a href='" + url + "'>");
                pageSource.addToBlastPageSrc(seqBuf.getSeqReference());
                pageSource.addToBlastPageSrc("\n</a>");
                pageSource.addToBlastPageSrc("\n</TD>");

                pageSource.addToBlastPageSrc("\n<TD valign=top>");
                pageSource.addToBlastPageSrc(seqBuf.getSeqDefinition());
                pageSource.addToBlastPageSrc("\n</TD>");

                pageSource.addToBlastPageSrc("\n<TD align=center valign=top>");
                pageSource.addToBlastPageSrc("\n<a href='#" + seqBuf.getAccession() + "'>");
                pageSource.addToBlastPageSrc(seqBuf.getScore());
                pageSource.addToBlastPageSrc("\n</a>");
                pageSource.addToBlastPageSrc("\n</TD>");

                pageSource.addToBlastPageSrc("\n<TD valign=top>");
                pageSource.addToBlastPageSrc("\n&nbsp;&nbsp;");
                pageSource.addToBlastPageSrc("\n</TD>");

                pageSource.addToBlastPageSrc("\n<TD align=center valign=top>");
                pageSource.addToBlastPageSrc(seqBuf.getEValue());
                pageSource.addToBlastPageSrc("\n</TD>");

                pageSource.addToBlastPageSrc("\n</TR>");
            }

            cancelled = Thread.currentThread().isInterrupted();
        }
        pageSource.addToBlastPageSrc("\n</TABLE>");

        pageSource.addToBlastPageSrc("\n<BR>");
        pageSource.addToBlastPageSrc("\n<BR>");
        pageSource.addToBlastPageSrc("\n<BR>");
    }

    /**
     * Splits a summary line from both ends. The first token is the reference; of the rest, the
     * last word is the e-value, the one before it the score, and the remainder the definition.
     * Example: "gi|123|ref|NM_0001.2| Some gene 40.1 0.003" gives accession "NM_0001", definition
     * "Some gene", score "40.1" and e-value "0.003".
     */
    private boolean parseSummaryLine(String str) throws Exception {
        CHomologySeq buffHomologySeq = new CHomologySeq();
        StringBuffer definition = new StringBuffer();
        StringTokenizer st = new StringTokenizer(str);
        String link = "";
        String seqReference = st.nextToken().trim();
        buffHomologySeq.setSeqReference(seqReference);
        link = seqReference;
        if (link.indexOf("|") != -1) {
            // take the field before the last '|' as the accession,
            // dropping any version suffix after a dot
            String firstReference = link.substring(0, link.lastIndexOf("|"));

            // For a reference without '|', the whole first token is used as the accession.
            String beforedot = firstReference.substring(firstReference.lastIndexOf("|") + 1);
            if (beforedot.contains(".")) {
                link = firstReference.substring(firstReference.lastIndexOf("|") + 1, firstReference.lastIndexOf("."));
            } else {
                link = firstReference.substring(firstReference.lastIndexOf("|") + 1);
            }
        }
        buffHomologySeq.setAccession(link);

        // Switching the delimiter to newline returns everything after the first token as a single
        // token.
        String theRest = st.nextToken("\n").trim();
        // Needs at least three fields after the reference. With fewer, lastIndexOf returns -1 and
        // substring throws StringIndexOutOfBoundsException, which is not caught here.
        String eValue = theRest.substring(theRest.lastIndexOf(" ")).trim();
        buffHomologySeq.setEValue(eValue.trim());
        String remaining = theRest.substring(0, theRest.lastIndexOf(" ")).trim();
        String score = remaining.substring(remaining.lastIndexOf(" ")).trim();
        buffHomologySeq.setScore(score.trim());
        remaining = remaining.substring(0, remaining.lastIndexOf(" ")).trim();
        String tmpdefinition = remaining;
        buffHomologySeq.setSeqDefinition(tmpdefinition);
        try {
            // A definition that is exactly "0.0" leaves the hit unchecked.
            if (tmpdefinition.equals("0.0")) {
                buffHomologySeq.setChecked(false);
            }
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
            buffHomologySeq.setChecked(true);
        }
        // messages receives at most maxDefinitions (3) entries from summary lines.
        if (messages.size() < this.maxDefinitions) {
            messages.add(definition.toString().trim());
        }
        seqList.add(buffHomologySeq);

        return true;
    }

    /**
     * Consumes one hit's alignment block, writing its rows into the alignment table, and returns
     * that hit's merged query regions. It returns early on the first ">" line read after a region
     * has been recorded. That header belongs to the next hit and has already been written.
     * Otherwise it runs to the end of input or until interrupted.
     */
    private List parseAlignment(CHomologySeq buffHomologySeq, String link) throws IOException, Exception {
        List homologyRegList = new ArrayList();
        String line = "";

        if (checkInterrupted() == false) {
            buffHomologySeq.setChecked(true);
        }

        HomologyRegion buffHomologyReg = new HomologyRegion(-1, -1);
        String eValue = "";
        boolean isPartialMatch = true;
        boolean printLine = true;
        boolean databaseMatched = false;
        boolean matched = false;
        boolean firstlineMatched = false;
        int scoreTCount = 0;
        int startPosition = 0;
        float iVal = 0.0f;

        try {
            while ((checkInterrupted() == false && (line = reader.readLine()) != null)) {

                // A header line has both ">" and "|". For ">gi|123|ref|NM_0001.2| Some gene", str
                // is "gi|123|ref|NM_0001.2" and link becomes "NM_0001"; the anchor uses this link
                // and replaces the link argument.
                if (line.indexOf(">") != -1 && line.indexOf("|") != -1) {
                    String str = line;
                    int lastCharPos = str.lastIndexOf("|");
                    str = str.substring(1, lastCharPos).trim();
                    link = str;
                    if (link.contains(".")) {
                        link = str.substring(str.lastIndexOf("|") + 1, str.lastIndexOf("."));
                    } else {
                        link = str.substring(str.lastIndexOf("|") + 1);
                    }
                    String url = QueryBundle.getValue("ENTREZ_QUERY_URL") + link;
                    // Rule rows separate hits, and none is written before the first hit.
                    if (firstHeader == false) {
                        pageSource.addToBlastPageSrc("\n<TR>");
                        pageSource.addToBlastPageSrc("\n<TD valign=bottom colspan=4>");
                        pageSource.addToBlastPageSrc("\n<hr noshade size='1'>");
                        pageSource.addToBlastPageSrc("\n</TD>");
                        pageSource.addToBlastPageSrc("\n</TR>");
                    } else {
                        firstHeader = false;
                    }

                    pageSource.addToBlastPageSrc("\n<TR class=toprow>");
                    pageSource.addToBlastPageSrc("\n<TD valign=top colspan=4>");

                    pageSource.addToBlastPageSrc("\n<a name=" + link + "></a>");

                    pageSource.addToBlastPageSrc("\n<a href='" + url + "'>");
                    String seqReference2 = line.substring(1, lastCharPos + 1).trim();
                    pageSource.addToBlastPageSrc(seqReference2);
                    pageSource.addToBlastPageSrc("\n</a>");
                    // The description after the last '|' is held in a field, not a local, because
                    // the call that reads the next hit's header returns before the label is
                    // written. The next call writes it.
                    pendingLabel = line.substring(lastCharPos + 1).trim();

                } else {
                    // The pending label closes the header row. A following non-empty line without
                    // "Length" is treated as a description continuation and appended, and
                    // printLine false keeps the generic branch below from printing it again.
                    if (pendingLabel.length() > 0) {

                        if (line.length() > 0 && line.indexOf("Length") == -1) {
                            pageSource.addToBlastPageSrc("&nbsp;&nbsp;" + pendingLabel + " " + line);
                            printLine = false;
                        } else {
                            pageSource.addToBlastPageSrc("&nbsp;&nbsp;" + pendingLabel);
                        }
                        pageSource.addToBlastPageSrc("\n</TD>");
                        pageSource.addToBlastPageSrc("\n</TR>");
                        pendingLabel = "";
                    }

                    // A Query line has four tokens: label, start, sequence and end. The column of
                    // the sequence is saved in startPosition so the match line can be aligned, and
                    // matched marks the next plain line as that match line.
                    if (line.indexOf("Query") != -1) {
                        matched = true;
                        firstlineMatched = true;

                        StringTokenizer currentLineTokenizer = new StringTokenizer(line);

                        pageSource.addToBlastPageSrc("\n<TR>");

                        pageSource.addToBlastPageSrc("\n<TD valign=bottom width=8%>");
                        pageSource.addToBlastPageSrc(currentLineTokenizer.nextToken());
                        pageSource.addToBlastPageSrc("\n</TD>");
                        pageSource.addToBlastPageSrc("\n<TD valign=bottom width=5%>");
                        pageSource.addToBlastPageSrc(currentLineTokenizer.nextToken());
                        pageSource.addToBlastPageSrc("\n</TD>");
                        pageSource.addToBlastPageSrc("\n<TD valign=bottom>");
                        String tempStr = currentLineTokenizer.nextToken();
                        startPosition = line.indexOf(tempStr);
                        pageSource.addToBlastPageSrc(tempStr.toUpperCase(Locale.ENGLISH));
                        pageSource.addToBlastPageSrc("\n</TD>");

                        pageSource.addToBlastPageSrc("\n<TD valign=bottom halign=left width=80%>");
                        pageSource.addToBlastPageSrc("&nbsp;&nbsp;" + currentLineTokenizer.nextToken());
                        pageSource.addToBlastPageSrc("\n</TD>");
                        pageSource.addToBlastPageSrc("\n</TR>");
                    } else if (line.indexOf("Sbjct") != -1) {
                        // Renamed for display; clearing matched ends the match-line expectation,
                        // and each Sbjct row is followed by a spacer row.
                        line = line.replace("Sbjct", "Subjct");
                        matched = false;
                        StringTokenizer currentLineTokenizer = new StringTokenizer(line);
                        pageSource.addToBlastPageSrc("\n<TR>");

                        pageSource.addToBlastPageSrc("\n<TD valign=bottom width=8%>");
                        pageSource.addToBlastPageSrc(currentLineTokenizer.nextToken());
                        pageSource.addToBlastPageSrc("\n</TD>");

                        pageSource.addToBlastPageSrc("\n<TD valign=bottom width=5%>");
                        pageSource.addToBlastPageSrc(currentLineTokenizer.nextToken());
                        pageSource.addToBlastPageSrc("\n</TD>");
                        pageSource.addToBlastPageSrc("\n<TD valign=bottom >");
                        pageSource.addToBlastPageSrc(currentLineTokenizer.nextToken().toUpperCase(Locale.ENGLISH));
                        pageSource.addToBlastPageSrc("\n</TD>");

                        pageSource.addToBlastPageSrc("\n<TD valign=bottom halign=left width=80%>");
                        pageSource.addToBlastPageSrc("&nbsp;&nbsp;" + currentLineTokenizer.nextToken());
                        pageSource.addToBlastPageSrc("\n</TD>");
                        pageSource.addToBlastPageSrc("\n</TR>");

                        pageSource.addToBlastPageSrc("\n<TR>");
                        pageSource.addToBlastPageSrc("\n<TD valign=bottom colspan=4>");
                        pageSource.addToBlastPageSrc("<BR>");
                        pageSource.addToBlastPageSrc("\n</TD>");
                        pageSource.addToBlastPageSrc("\n</TR>");

                    } else if (matched != false) {

                        pageSource.addToBlastPageSrc("\n<TR>");

                        pageSource.addToBlastPageSrc("\n<TD valign=bottom width=8%>");
                        pageSource.addToBlastPageSrc("");
                        pageSource.addToBlastPageSrc("\n</TD>");
                        pageSource.addToBlastPageSrc("\n<TD valign=bottom width=5%>");
                        pageSource.addToBlastPageSrc("");
                        pageSource.addToBlastPageSrc("\n</TD>");
                        pageSource.addToBlastPageSrc("\n<TD valign=bottom >");

                        line = line.substring(startPosition);
                        StringBuffer aLine = new StringBuffer("");

                        for (int charIndex = 0; charIndex < line.length(); charIndex++) {
                            if (line.toString().charAt(charIndex) != ' ') {
                                aLine.append(line.toString().charAt(charIndex));
                            } else {
                                aLine.append("&nbsp;");
                            }
                        }
                        pageSource.addToBlastPageSrc(aLine.toString());
                        pageSource.addToBlastPageSrc("\n</TD>");

                        pageSource.addToBlastPageSrc("\n<TD valign=bottom halign=left width=80%>");
                        pageSource.addToBlastPageSrc("");
                        pageSource.addToBlastPageSrc("\n</TD>");

                        pageSource.addToBlastPageSrc("\n</TR>");

                    } else {

                        // A rule row comes before each Score line that follows a Query line, so
                        // the first Score of a block gets none.
                        if (line.indexOf("Score") != -1 && firstlineMatched != false) {
                            pageSource.addToBlastPageSrc("\n<TR>");
                            pageSource.addToBlastPageSrc("\n<TD valign=bottom colspan=4>");
                            pageSource.addToBlastPageSrc("\n<hr noshade size='1'>");
                            pageSource.addToBlastPageSrc("\n</TD>");
                            pageSource.addToBlastPageSrc("\n</TR>");
                            firstlineMatched = false;
                        }
                        if (printLine != false) {
                            // "Database:" marks the end of the alignment section; it sets
                            // rawOutput false and stops any later Length, Score or Strand rows
                            // from being written.
                            if (line.indexOf("Database:") != -1) {
                                databaseMatched = true;
                                rawOutput = false;
                                pageSource.addToBlastPageSrc("\n<TR>");
                                pageSource.addToBlastPageSrc("\n<TD valign=bottom colspan=4>");
                                pageSource.addToBlastPageSrc("\n<hr noshade size='1'>");
                                pageSource.addToBlastPageSrc("\n</TD>");
                                pageSource.addToBlastPageSrc("\n</TR>");
                            }
                            if (databaseMatched == false) {
                                // Among the remaining lines, only those with Length, Score or
                                // Strand are written; a Strand row is followed by a spacer row.
                                if (line.indexOf("Length") != -1 || line.indexOf("Score") != -1 || line.indexOf("Strand") != -1) {
                                    pageSource.addToBlastPageSrc("\n<TR>");
                                    pageSource.addToBlastPageSrc("\n<TD valign=top colspan=4>");
                                    pageSource.addToBlastPageSrc(line + System.getProperty("line.separator"));
                                    pageSource.addToBlastPageSrc("\n</TD>");
                                    pageSource.addToBlastPageSrc("\n</TR>");
                                    if (line.indexOf("Strand") != -1) {
                                        pageSource.addToBlastPageSrc("\n<TR>");
                                        pageSource.addToBlastPageSrc("\n<TD valign=top colspan=4>");
                                        pageSource.addToBlastPageSrc("<BR>");
                                        pageSource.addToBlastPageSrc("\n</TD>");
                                        pageSource.addToBlastPageSrc("\n</TR>");
                                    }
                                }
                            }
                        } else {
                            printLine = true;
                        }
                    }
                }
                // A Score, header or Database line closes the region being built, and it is added
                // only if a Query line has set its bounds. This runs after the header branch, so
                // the next hit's header is already on the page when the call returns.
                if (line.indexOf("Score") != -1 || line.indexOf(">") != -1 || line.indexOf("Database:") != -1) {
                    lastLine = line;
                    if (buffHomologyReg.getFromVal() != -1 && buffHomologyReg.getToVal() != -1) {
                        addItem(homologyRegList, buffHomologyReg);
                        if (lastLine.indexOf(">") != -1) {
                            return homologyRegList;
                        }
                    }
                }

                // The identities line is read directly here, so it bypasses the branches above on
                // the next pass; it is written as its own row.
                if ((genomeType == 2 && line.indexOf("Score") != -1)
                        || (genomeType == 1 && line.indexOf("Score") != -1)
                        || (genomeType == 3 && line.indexOf("Score") != -1)) {

                    scoreTCount++;
                    eValue = parseExpectValue(line);
                    String identityLine = reader.readLine();
                    iVal = parseIdentityPercent(identityLine);
                    buffHomologySeq.setIdentities(iVal);

                    pageSource.addToBlastPageSrc("\n<TR>");
                    pageSource.addToBlastPageSrc("\n<TD valign=top colspan=4>");
                    pageSource.addToBlastPageSrc(identityLine + System.getProperty("line.separator"));
                    pageSource.addToBlastPageSrc("\n</TD>");
                    pageSource.addToBlastPageSrc("\n</TR>");

                    // Computed for every Score line and carried into each later region. It is
                    // applied to the hit only on the first Score line, when the BLAST type is 2
                    // and totalLetters is not 1.
                    isPartialMatch = isPartialMatch(identityLine);
                    if (scoreTCount == 1 && searchInfo.getBlastType() == 2 && totalLetters != 1) {
                        buffHomologySeq.setChecked(isPartialMatch);
                    }

                } else if (line.indexOf("Query") != -1 || line.indexOf("Query:") != -1) {
                    HomologyRegion currentHomologyReg = parseQueryRegion(line);
                    currentHomologyReg.setEVal(eValue);
                    currentHomologyReg.setChecked(isPartialMatch);
                    currentHomologyReg.setIdentities(iVal);

                    currentHomologyReg.setChecked(isPartialMatch);

                    if (buffHomologyReg.getFromVal() == -1 && buffHomologyReg.getToVal() == -1) // first query line
                    {
                        buffHomologyReg = currentHomologyReg;
                    } else {
                        if (buffHomologyReg.getToVal() + 1 == currentHomologyReg.getFromVal()) // the current region is an extension of the previous one
                        {
                            buffHomologyReg.setToVal(currentHomologyReg.getToVal());
                        } else // it is the beginning of a new region
                        {
                            buffHomologyReg = currentHomologyReg;
                        }
                    }
                }
            }
        } catch (NoSuchElementException e) {
            // A line with too few tokens ends this hit's parsing. rawOutput is set so that parse2
            // replaces the page with an error status, and the regions already added are returned
            // without the one still being built.
            rawOutput = true;
            e.printStackTrace();
        }
        return homologyRegList;
    }

    /**
     * For "Identities = 20/20 (100%)", splitting on " =/(%)" gives "Identities", "20", "20" and
     * "100". The method returns false only when the identical count equals the query length and
     * the percent is 100. Any parse failure, including a null line, returns true. NumberFormat
     * follows the default locale when parsing the count.
     */
    private boolean isPartialMatch(String identityLine) {
        try {
            int identical = 0;
            String str = "";
            float percentIdentities = 0.0f;
            StringTokenizer st = new StringTokenizer(identityLine, " =/(%)");
            // the first token represents Identities word
            str = st.nextToken();
            // the next token is the number of identical bases
            str = st.nextToken();
            identical = NumberFormat.getNumberInstance().parse(str).intValue();
            // the next token is the aligned length
            str = st.nextToken();
            // the next token represents percentage%
            str = st.nextToken();
            percentIdentities = SequenceUtils.parseFloat(str);
            if (searchInfo.getSeqLen() == identical && percentIdentities == 100.0F) {
                return false;
            } else {
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return true;
        }
    }

    /**
     * Takes the text from "Expect" onward and returns the token after it. For example, "Score =
     * 40.1 bits (20), Expect = 0.003" yields "0.003". Without "Expect", substring(-1) throws, the
     * exception is caught, and "" is returned.
     */
    private String parseExpectValue(String line) {
        String eValueStr = "";
        try {
            line = line.substring(line.indexOf("Expect"), line.length());
            StringTokenizer st = new StringTokenizer(line, " =");
            // the first token represents the Expect word
            String str = st.nextToken();
            eValueStr = st.nextToken();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return eValueStr;
    }

    /**
     * Splitting on '(', '%' and ')' makes the second token the first percentage. For example,
     * "Identities = 20/20 (100%), Gaps = 0/20 (0%)" gives 100. Any failure, including a null line,
     * returns 0.
     */
    private float parseIdentityPercent(String identityLine) {
        float percentIdentities = 0.0f;
        try {
            String str = identityLine;
            StringTokenizer st = new StringTokenizer(str, "(%)");
            // the first token represents identical out of total length (
            str = st.nextToken();
            // the second token represents the identical percentage
            percentIdentities = SequenceUtils.parseFloat(st.nextToken());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return percentIdentities;
    }

    /**
     * The token after the one containing "Query" is parsed as the start. The next token is taken
     * as the sequence, and its loop consumes the rest so the last token is the end. For example,
     * "Query  1   ACGT  4" gives 1 to 4. Non-numeric values throw NumberFormatException, which
     * parseAlignment does not catch.
     */
    private HomologyRegion parseQueryRegion(String currentQueryLine) throws Exception {
        String str = "";
        int fromVal = -1, toVal = -1;

        StringTokenizer st = new StringTokenizer(currentQueryLine);
        while (st.hasMoreTokens()) {
            str = st.nextToken();
            if (str.indexOf("Query") != -1 || str.indexOf("Query:") != -1) {
                str = st.nextToken();
                fromVal = Integer.parseInt(str);
            } else {
                String lastStr = "";
                while (st.hasMoreTokens()) {
                    lastStr = st.nextToken();
                }
                toVal = Integer.parseInt(lastStr);
            }
        }

        return new HomologyRegion(fromVal, toVal);
    }

    /**
     * Zero means no total-letters line has been parsed yet.
     */
    private int totalLetters = 0;
    private BlastSearchInfo searchInfo;
    /**
     * Starts true, which enables full alignment parsing and lifts the summary cap.
     */
    private boolean showAllAlignments = true;
    private String lastLine = "";
    public static final String unsupportedFormatKey = "NOT_SUPPORTED_FORMAT";
    /**
     * Caps the entries added to messages, and the summary rows when showAllAlignments is false.
     */
    private final int maxDefinitions = 3;
    private BigString pageSource;

    /**
     * Returns 0 until parse2 has run.
     */
    public int getLastGenomeType() {
        return lastGenomeType;
    }
    /**
     * Returned by parse2; it holds the "no similarity" or "no alignment" notice, or entries added
     * from summary lines.
     */
    private List messages = new ArrayList();
    /**
     * Holds CHomologySeq elements in summary order; parseAlignment is matched to them by index.
     */
    private List seqList = new ArrayList();
    /**
     * Cleared by writeHeader when a no-hits notice appears on the page; parse2 then returns early.
     */
    private boolean significantSimilarity = true;
    /**
     * Set only when writeHeader reads the summary marker line.
     */
    private boolean hasAlignments = false;
    private BufferedReader reader;
    /**
     * Mirrors the thread's interrupt flag at the last poll; parse2 also sets it to stop the final
     * copy after an error.
     */
    private boolean cancelled = false;
    private final int ZERO = 0;
    private final int ONE = 1;
    private int lastGenomeType;
    private boolean addItem(List list, Object object) {
        list.add(object);
        return true;
    }

    /**
     * isInterrupted does not clear the flag, so once the thread is interrupted every later check
     * returns true and all reading loops stop.
     */
    private boolean checkInterrupted() {
        cancelled = Thread.currentThread().isInterrupted();
        return cancelled;
    }

    public static void runDemo(String args[]) {
    }
    /**
     * Carries a hit's description from the call that read its header to the next parseAlignment
     * call, which writes it.
     */
    private String pendingLabel = "";
    /**
     * Shown in the header in place of the input's own database line.
     */
    private String databaseName = "";

}
