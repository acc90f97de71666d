/*
 * Reads a BLAST HTML report from a reader line by line. Every line it reads is copied, with its
 * anchor spacing normalized, into a BigString output, while hit summaries and their aligned query
 * ranges are pulled out. parseResults runs the steps in order: readHeader scans up to the hit-list
 * heading, readHitLines turns each summary line into a CHomologySeq, and parseHomologyRegions
 * walks each hit's alignment section up to the next hit's anchor. The shared reader position and
 * pendingLine carry the boundary line from one step to the next. Each hit's checked flag comes
 * from the E-value and identity thresholds in the BlastSearchInfo, and thread interruption is
 * polled throughout to stop reading early.
 */
package com.braderen.common.blast.control;

import com.braderen.common.blast.BlastBundle;
import com.braderen.common.blast.data.BlastSearchInfo;
import com.braderen.common.blast.data.CHomologySeq;
import com.braderen.common.blast.data.HomologyRegion;
import com.braderen.common.general.data.BigString;
import com.braderen.common.general.utility.SequenceUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Meant for one parseResults call per instance, since that call consumes the reader and the
 * getters return what it built.
 */
public class BlastResultParser implements BlastParser {
    private boolean interrupted;
    private boolean compactOutput;
    /**
     * Holds the boundary line last consumed, either a hit anchor or the "Matrix:" line.
     * parseHomologyRegions checks it for the current hit's anchor before reading on, so an anchor
     * already read by the previous step is not searched for again.
     */
    private String pendingLine;
    private boolean hasAlignments;
    private BufferedReader reader;
    private BigString output;
    private List messages;
    private List homologySeqs;
    /**
     * Stays zero until a "total letters" header line parses, so a failed parse lets a later such
     * line try again.
     */
    private int totalLetters;
    /**
     * Counts checkSignificance calls, so a value of 1 marks the first hit checked under genome
     * type 3.
     */
    private int regionCounter;
    /**
     * Starts true and is cleared only when the header text reports no hits.
     */
    private boolean hasSimilarity;
    private final int maxDisplayed;
    private int outputFormat;
    private int genomeType;
    private BlastSearchInfo searchInfo;
    public static final String UNSUPPORTED_FORMAT = "NOT_SUPPORTED_FORMAT";

    @Override
    public BigString getOutput() {
        return this.output;
    }

    public BlastResultParser(BufferedReader reader, BlastSearchInfo blastSearchInfo) {
        this.regionCounter = 0;
        this.genomeType = 1;
        this.totalLetters = 0;
        // While this is true, parseResults parses regions per hit instead of copying the rest of
        // the report verbatim.
        this.compactOutput = true;
        this.pendingLine = "";
        this.maxDisplayed = 3;
        this.messages = new ArrayList();
        this.homologySeqs = new ArrayList();
        this.hasSimilarity = true;
        this.hasAlignments = false;
        this.interrupted = false;
        this.reader = reader;
        this.searchInfo = blastSearchInfo;
        // searchInfo must be non-null, because it is dereferenced here.
        this.genomeType = this.searchInfo.getGenomeType();
        this.output = new BigString();
    }

    @Override
    public List getHomologySeqs() {
        return this.homologySeqs;
    }

    @Override
    public List parseResults() throws IOException, Exception {
        this.interrupted = this.isInterrupted2();
        if (!this.interrupted) {
            this.readHeader();
        }
        // outputFormat only takes the genome type here, so getOutputFormat returns 0 before
        // parsing.
        this.outputFormat = this.genomeType;
        if (!this.hasSimilarity) {
            this.messages.add(BlastBundle.getValue("NO_SIG_SIM_FOUND"));
            return this.messages;
        }
        this.interrupted = this.isInterrupted2();
        // Reaching the end of the header without the hit-list heading leaves hasAlignments false,
        // and only the message is returned.
        if (!this.interrupted && !this.hasAlignments) {
            this.messages.add(BlastBundle.getValue("NO_SIG_ALG_FOUND"));
            return this.messages;
        }
        this.readHitLines();
        if (!this.interrupted && !this.compactOutput) {
            String line = "";
            while (!this.interrupted && (line = this.reader.readLine()) != null) {
                line = SequenceUtils.replaceAllOf(line, "<a name = ", "<a name=");
                this.output.add(String.valueOf(line) + System.getProperty("line.separator"));
                this.interrupted = this.isInterrupted2();
            }
            return this.messages;
        }
        for (int i = 0; i < this.homologySeqs.size(); ++i) {
            CHomologySeq homologySeq = (CHomologySeq) this.homologySeqs.get(i);
            // The last hit's section ends at the "Matrix:" line after the alignments; every other
            // hit's section ends at the next hit's anchor.
            String lastAnchor = "Matrix:";
            if (i + 1 < this.homologySeqs.size()) {
                lastAnchor = "<a name=" + ((CHomologySeq) this.homologySeqs.get(i + 1)).getLink() + "></a>";
            }
            String k = null;
            List regionList = this.parseHomologyRegions(homologySeq, lastAnchor);
            homologySeq.setHomologyRegionList(regionList);
            float averageIdentity = 0.0f;
            // For blast type 7, the hit identity is the mean over its merged regions; for example,
            // regions at 90 and 100 give 95.
            if (this.searchInfo.getBlastType() == 7) {
                for (int j = 0; j < regionList.size(); ++j) {
                    averageIdentity += ((HomologyRegion) regionList.get(j)).getIdentities();
                }
                averageIdentity /= regionList.size();
                homologySeq.setIdentities(averageIdentity);
                // Under this type, a hit whose E-value is exactly "0.0" or "0" is unchecked and
                // any other value is checked.
                if (!homologySeq.getEValue().equals("0.0") && !homologySeq.getEValue().equals("0")) {
                    homologySeq.setChecked(true);
                } else {
                    homologySeq.setChecked(false);
                }
            }
            this.interrupted = this.isInterrupted2();
            if (this.interrupted) break;
        }
        // Everything after the last hit's section is copied, so output still holds the whole
        // report.
        if (!this.interrupted) {
            String line = "";
            while (!this.isInterrupted2() && (line = this.reader.readLine()) != null) {
                line = SequenceUtils.replaceAllOf(line, "<a name = ", "<a name=");
                this.output.add(String.valueOf(line) + System.getProperty("line.separator"));
            }
        }
        // Hits whose sections held no Query ranges are dropped from the returned list.
        Iterator iterator = this.homologySeqs.iterator();
        while (!this.isInterrupted2() && iterator.hasNext()) {
            CHomologySeq homologySeq = (CHomologySeq) iterator.next();
            if (!homologySeq.getHomologyRegionList().isEmpty()) continue;
            iterator.remove();
        }
        return this.messages;
    }

    private void readHeader() throws IOException {
        String line = "";
        while (!this.isInterrupted2() && (line = this.reader.readLine()) != null) {
            // This spacing variant keeps the leading ">", unlike the replacements in the later
            // steps.
            line = SequenceUtils.replaceAllOf(line, "><a name = ", "><a name=");
            this.output.add(String.valueOf(line) + System.getProperty("line.separator"));
            // The database size is the first whitespace token of the first line that contains
            // "total letters", matched case-insensitively.
            if (this.totalLetters == 0 && line.toLowerCase(Locale.ENGLISH).indexOf("total letters") != -1) {
                this.totalLetters = this.parseTotalLetters(line);
            }
            if (line.indexOf("Sequences producing significant alignments:") != -1) {
                this.hasAlignments = true;
                return;
            }
            // The test runs on the accumulated output, not on the current line, so once either
            // phrase appears, hasSimilarity stays false while reading continues to the heading or
            // to the end.
            if (this.output.indexOf("No significant similarity found") == -1 && this.output.indexOf("No hits found") == -1) continue;
            this.hasSimilarity = false;
        }
    }

    /**
     * Removes commas from the first token, so "1,234,567 sequences" gives 1234567; any failure
     * gives 0.
     */
    private int parseTotalLetters(String line) {
        int k = 0;
        try {
            StringTokenizer stringTokenizer = new StringTokenizer(line);
            String s = stringTokenizer.nextToken();
            s = SequenceUtils.replaceAllOf(s, ",", "");
            k = Integer.parseInt(s);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        return k;
    }

    private void readHitLines() throws IOException, Exception {
        String line = "";
        while (!this.interrupted && (line = this.reader.readLine()) != null) {
            line = SequenceUtils.replaceAllOf(line, "<a name = ", "<a name=");
            this.output.add(String.valueOf(line) + System.getProperty("line.separator"));
            // The hit list ends at a closing PRE or FORM tag. With compactOutput false, it also
            // ends once three hits are collected.
            if (line.toUpperCase(Locale.ENGLISH).startsWith("</PRE>") || !this.compactOutput && this.homologySeqs.size() >= 3 || line.toUpperCase(Locale.ENGLISH).startsWith("</FORM>") || !this.compactOutput && this.homologySeqs.size() >= 3) break;
            // Local blastall writes no closing tag after the hit lines: the list ends at the first
            // hit's anchor, kept for parseHomologyRegions.
            if (line.startsWith("><a name=")) {
                this.pendingLine = line;
                break;
            }
            // Blank lines between hit lines are skipped instead of parsed.
            if (line.trim().length() != 0) {
                this.parseHitLine(line);
            }
            // Reads the interrupt flag directly, so the loop stops on the next line after an
            // interrupt.
            this.interrupted = Thread.currentThread().isInterrupted();
        }
    }

    /**
     * Splits one summary line into reference, definition, link, score and E-value. Passing a
     * delimiter to nextToken changes the tokenizer's delimiters for every later call, so after the
     * reference every field is taken between "<" and ">" characters.
     */
    private boolean parseHitLine(String line) throws Exception {
        CHomologySeq homologySeq = new CHomologySeq();
        StringBuffer stringBuffer = new StringBuffer();
        int k = 0;
        StringTokenizer stringTokenizer = new StringTokenizer(line);
        String s = "";
        // When the reference is wrapped in an anchor, the first "<>" token is the tag itself, the
        // second is the reference text, and the closing tag is skipped before the definition.
        if (line.toUpperCase(Locale.ENGLISH).startsWith("<A")) {
            s = stringTokenizer.nextToken("<>");
            s = stringTokenizer.nextToken("<>");
            homologySeq.setSeqReference(s.trim());
            s = stringTokenizer.nextToken("<>");
            s = stringTokenizer.nextToken("<>");
            homologySeq.setSeqDefinition(s.trim());
        } else {
            // Without a leading anchor, the reference is the first whitespace token and the
            // definition runs up to the next "<".
            s = stringTokenizer.nextToken();
            homologySeq.setSeqReference(s.trim());
            s = stringTokenizer.nextToken("<>");
            homologySeq.setSeqDefinition(s.trim());
        }
        s = stringTokenizer.nextToken("<>");
        s = s.trim();
        // The link is the text after "#" in the anchor tag, which later locates this hit's
        // alignment section.
        homologySeq.setLink(s.substring(s.indexOf("#") + 1));
        s = stringTokenizer.nextToken("<>");
        homologySeq.setScore(s.trim());
        // This token is the closing tag after the score and is discarded.
        s = stringTokenizer.nextToken("<>");
        s = s.trim();
        s = stringTokenizer.nextToken("<>");
        s = s.trim();
        homologySeq.setEValue(s);
        try {
            // With a zero threshold, only an E-value of exactly "0.0" unchecks the hit, and any
            // other value leaves the flag as CHomologySeq sets it. Otherwise an E-value above the
            // threshold checks the hit.
            if (this.searchInfo.getThrshldEVal() == 0.0) {
                if (s.equals("0.0")) {
                    homologySeq.setChecked(false);
                }
            } else if (Double.valueOf(s) > this.searchInfo.getThrshldEVal()) {
                homologySeq.setChecked(true);
            } else {
                homologySeq.setChecked(false);
            }
        }
        catch (NumberFormatException numberFormatException) {
            numberFormatException.printStackTrace();
            homologySeq.setChecked(true);
        }
        if (this.messages.size() < 3) {
            this.messages.add(stringBuffer.toString().trim());
        }
        this.homologySeqs.add(homologySeq);
        return true;
    }

    /**
     * Reads one hit's alignment section and returns its query ranges, with contiguous ranges
     * merged. The section ends at lastAnchor or a "Matrix:" line, and that line is saved in
     * pendingLine for the next hit.
     */
    private List parseHomologyRegions(CHomologySeq homologySeq, String lastAnchor) throws IOException, Exception {
        List<HomologyRegion> homologyRegionList = new ArrayList<HomologyRegion>();
        String line = "";
        lastAnchor = SequenceUtils.replaceAllOf(lastAnchor, "<a name = ", "<a name=");
        this.pendingLine = SequenceUtils.replaceAllOf(this.pendingLine, "<a name = ", "<a name=");
        // If the previous step already consumed this hit's anchor, reading starts right after it;
        // otherwise lines are skipped until it appears.
        if (this.pendingLine.indexOf("<a name=" + homologySeq.getLink() + "></a>") == -1) {
            while (!this.isInterrupted2() && (line = this.reader.readLine()) != null) {
                line = SequenceUtils.replaceAllOf(line, "<a name = ", "<a name=");
                this.output.add(String.valueOf(line) + System.getProperty("line.separator"));
                if (line.indexOf("<a name=" + homologySeq.getLink() + "></a>") != -1) break;
            }
        }
        if (!this.isInterrupted2()) {
            // Genome type 3 takes its flag from the first Score block via checkSignificance, which
            // consumes those lines before the loop below.
            if (this.genomeType == 3) {
                this.checkSignificance(homologySeq);
            } else if (this.genomeType == 2) {
                // Under genome type 2, a zero threshold checks every hit at this point.
                if (this.searchInfo.getThrshldEVal() == 0.0) {
                    homologySeq.setChecked(true);
                } else if (this.parseEValue(homologySeq.getEValue()) > this.searchInfo.getThrshldEVal()) {
                    homologySeq.setChecked(true);
                } else {
                    homologySeq.setChecked(false);
                }
            }
        }
        HomologyRegion toCompareHomologyRegion = new HomologyRegion(-1, -1);
        HomologyRegion homologyRegion = null;
        int k = 0;
        String expectValueString = "";
        float identityPct = 0.0f;
        boolean checked = true;
        // A range is held in toCompareHomologyRegion until a non-adjacent range or the section end
        // flushes it. If the stream ends first, the held range is not added.
        while (!this.isInterrupted2() && (line = this.reader.readLine()) != null) {
            line = SequenceUtils.replaceAllOf(line, "<a name = ", "<a name=");
            this.output.add(String.valueOf(line) + System.getProperty("line.separator"));
            if (line.indexOf(lastAnchor) != -1 || line.indexOf("Matrix:") != -1) {
                this.pendingLine = line;
                if (toCompareHomologyRegion.getFromVal() != -1 && toCompareHomologyRegion.getToVal() != -1) {
                    this.addIfAbsent(homologyRegionList, toCompareHomologyRegion);
                }
                return homologyRegionList;
            }
            // For genome types 2 and 4, each Score line starts a new alignment block. The line
            // after it carries the identities that set the values stored with that block's Query
            // ranges.
            if (this.genomeType == 2 && line.indexOf("Score") != -1 || this.genomeType == 4 && line.indexOf("Score") != -1) {
                ++k;
                expectValueString = this.parseExpect(line);
                line = this.reader.readLine();
                line = SequenceUtils.replaceAllOf(line, "<a name = ", "<a name=");
                this.output.add(String.valueOf(line) + System.getProperty("line.separator"));
                checked = this.checkIdentityThreshold(line);
                // A nonzero E-value threshold overrides the identity result: an E-value above the
                // threshold checks the block, and any other value unchecks it.
                if (this.searchInfo.getThrshldEVal() != 0.0) {
                    if (this.parseEValue(expectValueString) > this.searchInfo.getThrshldEVal()) {
                        checked = true;
                    } else {
                        checked = false;
                    }
                }
                identityPct = this.parseIdentityPercent(line);
                // Only the first block of a blast type 2 hit sets the hit's flag, and the identity
                // keeps the value of the last block read.
                if (k == 1 && this.searchInfo.getBlastType() == 2 && this.regionCounter != 1) {
                    homologySeq.setChecked(checked);
                }
                homologySeq.setIdentities(identityPct);
                continue;
            }
            if (line.indexOf("Query") == -1 && line.indexOf("Query:") == -1) continue;
            HomologyRegion toAddHomologyRegion = this.parseQueryRange(line);
            toAddHomologyRegion.setEVal(expectValueString);
            toAddHomologyRegion.setIdentities(identityPct);
            toAddHomologyRegion.setChecked(checked);
            if (toCompareHomologyRegion.getFromVal() == -1 && toCompareHomologyRegion.getToVal() == -1) {
                toCompareHomologyRegion = toAddHomologyRegion;
                continue;
            }
            // Adjacent ranges merge: a held range of 1–60 followed by 61–120 becomes 1–120, while
            // 1–60 followed by 70–120 flushes 1–60.
            if (toCompareHomologyRegion.getToVal() + 1 == toAddHomologyRegion.getFromVal()) {
                toCompareHomologyRegion.setToVal(toAddHomologyRegion.getToVal());
                continue;
            }
            this.addIfAbsent(homologyRegionList, toCompareHomologyRegion);
            toCompareHomologyRegion = toAddHomologyRegion;
        }
        return homologyRegionList;
    }

    /**
     * Uses only the first Score block after the anchor to set the hit's flag and identity, then
     * stops so the caller's loop reads the ranges.
     */
    private void checkSignificance(CHomologySeq homologySeq) throws IOException {
        ++this.regionCounter;
        String line = "";
        while (!this.isInterrupted2() && (line = this.reader.readLine()) != null) {
            line = SequenceUtils.replaceAllOf(line, "<a name = ", "<a name=");
            this.output.add(String.valueOf(line) + System.getProperty("line.separator"));
            if (line.indexOf("Score") == -1) continue;
            String scoreLine = line;
            line = this.reader.readLine();
            line = SequenceUtils.replaceAllOf(line, "<a name = ", "<a name=");
            this.output.add(String.valueOf(line) + System.getProperty("line.separator"));
            boolean checked = this.checkIdentityThreshold(line);
            float identityPct = this.parseIdentityPercent(line);
            String expectVal = this.parseExpect(scoreLine);
            // An E-value printed without a mantissa, such as "e-5", becomes "1e-5" so
            // Double.valueOf can parse it. An empty value from parseExpect still makes it throw.
            if (expectVal.indexOf("e") == 0) {
                StringBuffer stringBuffer = new StringBuffer("1");
                stringBuffer.append(expectVal);
                expectVal = stringBuffer.toString();
            }
            double eVal = Double.valueOf(expectVal);
            // Blast type 4 always compares against the threshold, even when the threshold is zero.
            if (this.searchInfo.getThrshldEVal() != 0.0 || this.searchInfo.getBlastType() == 4) {
                if (eVal > this.searchInfo.getThrshldEVal()) {
                    checked = true;
                } else {
                    checked = false;
                }
            } else if (this.regionCounter == 1 && checked) {
                checked = expectVal.equals("0.0") ? false : true;
            }
            homologySeq.setChecked(checked);
            homologySeq.setIdentities(identityPct);
            break;
        }
    }

    /**
     * Splitting on " =/(%)" turns "Identities = 58/60 (96%)" into "Identities", 58, 60 and 96. The
     * second count is parsed only to confirm the format, and any parse failure returns true.
     */
    private boolean checkIdentityThreshold(String line) {
        boolean result;
        try {
            StringTokenizer stringTokenizer = new StringTokenizer(line, " =/(%)");
            stringTokenizer.nextToken();
            int alignedCount = Integer.parseInt(stringTokenizer.nextToken());
            Integer.parseInt(stringTokenizer.nextToken());
            // For blast type 7, a percentage above the required identity gives false, and any
            // lower or equal value gives true.
            if (this.searchInfo.getBlastType() == 7) {
                float pctVal = SequenceUtils.parseFloat(stringTokenizer.nextToken());
                if (pctVal > this.searchInfo.getIdentities()) {
                    result = false;
                } else {
                    result = true;
                }
            } else {
                float pctVal = SequenceUtils.parseFloat(stringTokenizer.nextToken());
                // Gives false only when the first count equals the query length and identity is
                // exactly 100, so a full-length perfect match is unchecked.
                result = this.searchInfo.getSeqLen() != alignedCount || pctVal != 100.0f;
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
            result = true;
        }
        return result;
    }

    /**
     * Splitting on "(" and "%" makes the second token the percentage, so "Identities = 58/60
     * (96%)" gives 96. A failure gives 0.
     */
    private float parseIdentityPercent(String line) {
        float percentVal = 0.0f;
        try {
            StringTokenizer stringTokenizer = new StringTokenizer(line, "(%");
            stringTokenizer.nextToken();
            percentVal = SequenceUtils.parseFloat(stringTokenizer.nextToken());
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        return percentVal;
    }

    /**
     * Takes the token after "Expect" split on spaces and "=", so "Expect = 2e-10" gives "2e-10"
     * and "Expect(2) = 3e-5" gives "3e-5". A line without "Expect" makes substring throw, and the
     * method returns "".
     */
    private String parseExpect(String scoreLine) {
        try {
            int expectIndex = scoreLine.indexOf("Expect");
            String expectStr = scoreLine.substring(expectIndex, scoreLine.length());
            StringTokenizer stringTokenizer = new StringTokenizer(expectStr, " =");
            stringTokenizer.nextToken();
            expectStr = stringTokenizer.nextToken();
            return expectStr;
        }
        catch (Exception exception) {
            return "";
        }
    }

    /**
     * In "Query: 61 ACGT 120", the token after "Query:" gives the start, 61. The first other token
     * then drains the rest, so the last token gives the end, 120. A range that is never found
     * stays -1.
     */
    private HomologyRegion parseQueryRange(String rangeLine) throws Exception {
        StringTokenizer stringTokenizer = new StringTokenizer(rangeLine);
        String s = "";
        int k = -1;
        int j = -1;
        while (stringTokenizer.hasMoreTokens()) {
            s = stringTokenizer.nextToken();
            if (s.indexOf("Query") == -1 && s.indexOf("Query:") == -1) {
                s = "";
                while (stringTokenizer.hasMoreTokens()) {
                    s = stringTokenizer.nextToken();
                }
                j = Integer.parseInt(s);
                continue;
            }
            k = Integer.parseInt(stringTokenizer.nextToken());
        }
        return new HomologyRegion(k, j);
    }

    /**
     * Parses an E-value, giving "1" in front of one printed without a mantissa, such as "e-10".
     */
    private double parseEValue(String eValue) {
        if (eValue.indexOf("e") == 0) {
            eValue = "1" + eValue;
        }
        // An empty or non-numeric string makes Double.valueOf throw NumberFormatException to the
        // caller.
        return Double.valueOf(eValue);
    }

    @Override
    public int getOutputFormat() {
        return this.outputFormat;
    }

    /**
     * Duplicate detection relies on HomologyRegion's equals, through List.contains.
     */
    private boolean addIfAbsent(List list, Object obj) {
        if (list.contains(obj)) return false;
        list.add(obj);
        return true;
    }

    @Override
    public boolean isInterrupted2() {
        // Thread.isInterrupted reads the flag without clearing it, so every later poll still sees
        // the interrupt.
        this.interrupted = Thread.currentThread().isInterrupted();
        return this.interrupted;
    }
}
