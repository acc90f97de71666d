/*
 * Parses the HTML report of a BLAST search from a reader in one forward pass. Every line it
 * consumes is copied into output, with "<a name = " normalized to "<a name=". parseResults drives
 * the steps in order: readSummary up to the heading of significant alignments, readHitLines to
 * build one CHomologySeq per hit line, then readRegions for each hit to collect merged query
 * regions. After that, applyFilters sets checked flags from the search options, the rest of the
 * report is copied, and hits without regions are dropped. The reader position, pendingLine and the
 * interrupted flag carry over between these steps, so a second parseResults call would continue
 * from where the reader stopped.
 */
package com.braderen.common.blast.parser;

import com.braderen.common.blast.BlastBundle;
import com.braderen.common.blast.data.BlastSearchParams;
import com.braderen.common.blast.data.CHomologySeq;
import com.braderen.common.blast.data.HomologyRegion;
import com.braderen.common.general.data.TextBuffer;
import com.braderen.common.general.utility.SequenceUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * parses the result of the BLAST search and keeps the information related to
 * output file
 */
public class ResultParser {
  private int hitCount = 0;

  /**
   * Overwritten in the constructor by the options' gap open cost value. Its values 1, 2 and 3
   * decide which lines readRegions treats as score lines and which hits applyFilters flags.
   */
  private int format = 1;

  public static final String NOT_SUPPORTED_FORMAT = "NOT_SUPPORTED_FORMAT";

  private int savedFormat;

  private int totalLetters = 0;

  private BlastSearchParams options;

  /**
   * When false, readHitLines stops after three hits and parseResults only copies the remaining
   * lines to output.
   */
  private boolean complete = true; // if the score values will be parsed

  /**
   * Holds the boundary line that ended the previous readRegions call, so the next hit can find its
   * anchor there without reading past it.
   */
  private String pendingLine = "";

  private boolean translated = false;

  private final int headerLines = 3;

  private TextBuffer output;

  private List messages = new ArrayList();

  private List hits = new ArrayList();

  private boolean hasSimilarity = true;

  private boolean alignmentsFound = false;

  private BufferedReader reader;

  private boolean interrupted = false;

  private final int startIndex = 0;

  private final int endIndex = 1;
  
  public TextBuffer getOutput() {
    return output;
  }

  public ResultParser(BufferedReader reader, BlastSearchParams options) {
    this.reader = reader;
    this.options = options;
    this.format = this.options.getGapOpenCost();
    output = new TextBuffer();
    if (this.options.getMatchReward() == 6)
      translated = true;
  }

  public List getHits() {
    return hits;
  }

  /**
    * singles out the 3 parts of the result: summary lines, details score lines
    * and aligned sequences
    */
  public List parseResults() throws IOException {
    // An interrupted thread skips readSummary. The status is never cleared, so every later reading
    // loop is skipped too, and only the messages gathered so far are returned.
    interrupted = checkInterrupted();

    if (!interrupted)
      readSummary();
    savedFormat = format;
    // readSummary clears hasSimilarity when the output so far contains "No significant similarity
    // found" or "No hits found". In that case only the bundle message is returned.
    if (!hasSimilarity) {
      messages.add(BlastBundle.getValue("NO_SIG_SIM_FOUND"));
      return messages;
    }

    interrupted = checkInterrupted();
    if (!interrupted && !alignmentsFound) {
      messages.add(BlastBundle.getValue("NO_SIG_ALG_FOUND"));
      return messages;
    }

    this.readHitLines();

    // stop here when only summary lines were requested
    if (interrupted || complete) {
      List regions = null;
      // For every hit reads its subsequence alignments
      for (int i = 0; i < hits.size(); i++) {
        CHomologySeq seq = (CHomologySeq) hits.get(i);
        // Each hit's region reading stops at the next hit's anchor, and the last hit has none, so
        // it stops at the "Matrix:" line. With hits A and B, A reads until "<a name=" + B's link +
        // "></a>" and B reads until "Matrix:".
        String nextLink = "Matrix:";
        if ( (i + 1) < hits.size()) {
          CHomologySeq nextHit = (CHomologySeq) hits.get(i + 1);
          nextLink = "<a name=" + nextHit.getLink() + "></a>";
        }
        regions = readRegions(seq, nextLink);
        seq.setHomologyRegionList(regions);

        // isInterrupted does not clear the thread's status, so once it is set every later check in
        // this method also returns true.
        interrupted = checkInterrupted();

        if (interrupted) {
          break;
        }
      }

      // Filters the regions of every hit read, and is called after a break as well.
      applyFilters(regions);

      if (!interrupted) {
	      String line = "";
	      while (!checkInterrupted() && ( (line = reader.readLine()) != null)) {
	        line = SequenceUtils.replaceAllOf(line, "<a name = ", "<a name=");
	        output.appendHtml(line + System.getProperty("line.separator"));
	      }
      }
      // remove the entries without regions
      Iterator iter = hits.iterator();
      while (!checkInterrupted() && iter.hasNext()) {
        if ( ( (CHomologySeq) iter.next()).getHomologyRegionList().isEmpty()) {
          iter.remove();
        }
      }
    }
    else {
      String line = "";
      while (!interrupted && !complete
             && ( (line = reader.readLine()) != null)) {
        line = SequenceUtils.replaceAllOf(line, "<a name = ", "<a name=");
        output.appendHtml(line + System.getProperty("line.separator"));
        interrupted = checkInterrupted();
      }
    }

    return messages;

  }

  /* Applies the search filters to the score list */
  private void applyFilters(List regions) {
    // The hit-level rules below only run for formats 1 and 3. The region rules after them run for
    // every format.
    for (int i = 0; i < hits.size(); i++) {
      if ( format == 3
          || format == 1) {
        CHomologySeq hit = (CHomologySeq) hits.get(i);
        double eval = 0d;
        try {
          // An expect value written as "e-20" fails to parse, so a leading "1" turns it into
          // 1e-20. Any other unparseable value leaves eval at 0, which never exceeds a positive
          // cutoff.
          eval = Double.valueOf(hit.getEValue()).doubleValue();
        } catch (NumberFormatException ne) {
          if (hit.getEValue().indexOf("e") == 0)
            eval = Double.valueOf("1" + hit.getEValue()).doubleValue();
        }
        float identityPercent = hit.getIdentities();

        // The masked and soft-masked flags pick the rule. With neither, the flag is left as it is.
        // With both, maxTargetSeqs 0 needs eval above the cutoff and identity at most the identity
        // cutoff, 1 accepts either, and other values change nothing. Masked alone tests only eval,
        // and soft-masked alone tests only identity. Example with cutoffs 0.01 and 40: eval 1e-5
        // and identity 30 give false under the first rule and true under the second.
        if (!options.isMasked() && !options.isSoftMasked()) {
          // do nothing
        } else if (options.isMasked() && options.isSoftMasked()) {
          if (options.getMaxTargetSeqs() == 0) {
            if (eval > options.getEvalue()
                && identityPercent <= options.getIdentityCutoff())
              hit.setChecked( true);
            else
              hit.setChecked( false);
          } else if (options.getMaxTargetSeqs() == 1) {
            if (eval > options.getEvalue()
                || identityPercent <= options.getIdentityCutoff())
              hit.setChecked( true);
            else
              hit.setChecked( false);
          }
        } else if (options.isMasked() && !options.isSoftMasked()) {
          if (eval > options.getEvalue())
            hit.setChecked( true);
          else
            hit.setChecked( false);
        } else if (!options.isMasked() && options.isSoftMasked()) {
          if (identityPercent <= options.getIdentityCutoff())
            hit.setChecked( true);
          else
            hit.setChecked( false);
        }
      }

      List hitRegions = ((CHomologySeq) hits.get(i)).getHomologyRegionList();
      if (hitRegions == null)
        continue;
      Iterator iter = hitRegions.iterator();
      while (iter.hasNext()) {
        HomologyRegion region = (HomologyRegion) iter.next();
        CHomologySeq hit = (CHomologySeq) hits.get(i);

        // Regions use the hit's e-value but their own identity percentage.
        double eval = 0d;
        try {
          eval = Double.valueOf(hit.getEValue()).doubleValue();
        } catch (NumberFormatException ne) {
          if(hit.getEValue().indexOf("e") == 0) {
          eval = Double.valueOf("1" + hit.getEValue()).doubleValue();
          }
        }

        float identityPercent = region.getIdentities();
        if (!options.isMasked() && !options.isSoftMasked()) {
          // do nothing
        } else if (options.isMasked() && options.isSoftMasked()) {
          if (options.getMaxTargetSeqs() == 0) {
            if (eval > options.getEvalue()
                && identityPercent <= options.getIdentityCutoff())
              region.setChecked( true);
            else
              region.setChecked( false);
          } else if (options.getMaxTargetSeqs() == 1) {
            if (eval > options.getEvalue()
                || identityPercent <= options.getIdentityCutoff())
              region.setChecked( true);
            else
              region.setChecked( false);
          }
        } else if (options.isMasked() && !options.isSoftMasked()) {
          if (eval > options.getEvalue())
            region.setChecked( true);
          else
            region.setChecked( false);
        } else if (!options.isMasked() && options.isSoftMasked()) {
          if (identityPercent <= options.getIdentityCutoff())
            region.setChecked( true);
          else
            region.setChecked( false);
        }

        // With only masking on, the hit flag is also set here from the hit's e-value for each of
        // its regions. This is what sets it for format 2 hits, which the hit-level block skips.
        if (options.isMasked() && !options.isSoftMasked()) {
          if (eval > options.getEvalue())
            hit.setChecked( true);
          else
            hit.setChecked( false);
        }
      }
    }
  }

  /**
    * reads the summary lines
    */
  private void readSummary() throws IOException {
    String line = "";
    String replacedLine = "";
    // only summary lines
    while (!checkInterrupted() && ( (line = reader.readLine()) != null)) {

      // This replacement only matches the pattern when a ">" comes right before it.
      replacedLine = SequenceUtils.replaceAllOf(line, "><a name = ", "><a name=");
      output
          .appendHtml(replacedLine + System.getProperty("line.separator"));

      // Only the first "total letters" line is used. Its leading number, such as "1,234,567 total
      // letters", becomes 1234567 once the commas are removed. A failed parse prints a stack trace
      // and leaves 0, so a later matching line is tried again.
      if (totalLetters == 0
          && replacedLine.toLowerCase(Locale.ENGLISH).indexOf(
              "total letters")
              != -1) {
        totalLetters = parseTotalLetters(replacedLine);
      }

      // The break leaves the reader just past this heading, where readHitLines takes over.
      if (replacedLine.indexOf("Sequences producing significant alignments:") != -1) {
        alignmentsFound = true;
        break;
      }

      // The whole output so far is searched on every line, so a message that appeared on an
      // earlier line still counts.
      if (this.output.indexOf2("No significant similarity found") != -1
          || this.output.indexOf2("No hits found") != -1) {
        hasSimilarity = false;
      }
    }
  }

  private int parseTotalLetters(String line) {
    int total = 0;
    try {
      StringTokenizer stk = new StringTokenizer(line);
      String raw = stk.nextToken();
      raw = SequenceUtils.replaceAllOf(raw, ",", "");
      total = Integer.parseInt(raw);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return total;
  }

  /**
    * reads the hit lines of the summary
    */
  private void readHitLines() throws IOException {
    String line = "";
    String replacedLine = "";
    while (!interrupted
           && ( (line = reader.readLine()) != null)) {

      replacedLine = SequenceUtils.replaceAllOf(line, "<a name = ", "<a name=");
      output
          .appendHtml(replacedLine + System.getProperty("line.separator"));

      // A line starting with </PRE> or </FORM>, in any case, ends the hit list; it is copied to
      // output but not parsed. When complete is false, at most three hits are read.
      if (replacedLine.toUpperCase(Locale.ENGLISH).startsWith("</PRE>")
          || (!complete && hits.size() >= 3)) {
        break;
      }
      if (replacedLine.toUpperCase(Locale.ENGLISH).startsWith("</FORM>")
          || (!complete && hits.size() >= 3)) {
        break;
      } else {
        // Blank lines are skipped. A non-blank line with too few tokens makes parseHitLine throw
        // NoSuchElementException out of parseResults.
        if (replacedLine.trim().length() != 0) {
          // parses the lines
          parseHitLine(replacedLine);
        }
      }

      if (Thread.currentThread().isInterrupted()) {
        interrupted = true;
      }
    } // while read subsequence alignments
  }

  /**
    * parse details score line
    */
  private boolean parseHitLine(String line) {
    // For an anchored line such as <a href="x">gi|123</a> protein X <a href=#123>104</a> 1e-22,
    // splitting on "<" and ">" gives the tag, the reference "gi|123", "/a" and the definition
    // "protein X". Next come the tag whose text after "#" becomes the link "123", the score "104",
    // a "/a" that is read and discarded, and the e-value "1e-22". A line without an anchor takes
    // its first whitespace token as the reference and the text up to the next "<" as the
    // definition.
    CHomologySeq cs = new CHomologySeq();
    StringBuffer definition = new StringBuffer();
    int sIndex = 0;
    int i = 0;
    StringTokenizer st = new StringTokenizer(line);
    String token = "";
    String upperCaseLine = "";

    upperCaseLine = line.toUpperCase(Locale.ENGLISH);
    if (upperCaseLine.startsWith("<A")) {
      st.nextToken("<>");
      token = st.nextToken("<>");
      cs.setSeqReference(token.trim());
      st.nextToken("<>");
      token = st.nextToken("<>");
      cs.setSeqDefinition(token.trim());
    } else {
      token = st.nextToken();
      cs.setSeqReference(token.trim());
      token = st.nextToken("<>");
      cs.setSeqDefinition(token.trim());
    }

    token = st.nextToken("<>");
    token = token.trim(); // removes possible spaces
    // When there is no "#", indexOf gives -1 and the whole token becomes the link.
    sIndex = token.indexOf("#");
    token = token.substring( (sIndex + 1), (token.length()));
    cs.setLink(token);

    token = st.nextToken("<>");
    token = token.trim();
    cs.setScore(token);

    token = st.nextToken("<>");
    token = token.trim();

    token = st.nextToken("<>");
    token = token.trim();
    cs.setEValue(token);
    // consider the format 0.0
    try {
      // An e-value of exactly "0.0" starts the hit unchecked, but readRegions sets it checked
      // again once the hit's anchor is reached.
      if (token.equals("0.0")) {
        cs.setChecked( false);
      }
    } catch (NumberFormatException e) {
      cs.setChecked( true);
    }

    if (messages.size() < 3) {
      messages.add(definition.toString().trim());
    }

    hits.add(cs);
    return true;
  }

  /**
    * Parses the regions of a hit, called from parseResults<BR>
    * The formats supported by BLAST are:<BR>
    * <PRE>
    * >gi|28398948|ref|NP_786833.1| ribosomal protein LI [Lactobacillus plantarum WCFS1]
    * Length = 227
    *
    *Score =  104 bits (258), Expect = 1e-22
    *Identities = 50/191 (26%), Positives = 97/191 (50%), Gaps = 21/191 (10%)
    *
    *Query: 5 TFFHREHQTPLG-------KGGFATVYLAKRVEDNTAYALKRVFLTDEGRQNLKKICNE 57
    *T + R  Q  + +GGF+ VY+A+ + D YALK+V L   E    +  + +E
    *Sbjct: 3 TSYTLRRQPYINTEDLLNNRGGFSVVYVAREIGDRIVYALKQVPLDKPELAFEIQLLMDE 62
    *
    *Query: 58 LRHRRLNHPAIVNFRS-KEAIVVQKYANCGSLQEAFRVYQTPPD--EGTPCPVEGHAYLF 114
    *L +   + PAI+++    +       +    GSL++    Y+       +     ++    L 
    *Sbjct: 63 LSNTSRHFPAIISYVETPDFYYAMQEVMSGSLRQ----YEDEETLNANSGPMDTKRALK 118
    *</PRE>
    * @param sourceSeq CHomologySeq
    * @param nextLink String
    * @return List
    * @throws IOException
    */
  private List readRegions(CHomologySeq sourceSeq, String nextLink) throws
      IOException {
    String theLine = "";
    String lineTrimmed = "";
    ArrayList regions = new ArrayList();
    HomologyRegion dummyReg = null;

    // The end anchor is normalized the same way as the report lines, so that the indexOf tests
    // below can match it.
    String nextAnchor = SequenceUtils.replaceAllOf(nextLink, "<a name = ", "<a name=");
    pendingLine = SequenceUtils.replaceAllOf(pendingLine, "<a name = ",
                                                 "<a name=");
    // A region of (-1, -1) marks that no Query block has been seen yet for this hit.
    dummyReg = new HomologyRegion( -1, -1);

    // initial search for the anchor
    if (pendingLine.indexOf("<a name=" + sourceSeq.getLink() + "></a>") ==
        -1) {
      while (! (checkInterrupted()) && ( (theLine = reader.readLine()) != null)) {

        lineTrimmed = SequenceUtils.replaceAllOf(theLine, "<a name = ", "<a name=");
        output.appendHtml(lineTrimmed +
                                   System.getProperty("line.separator"));

        // check if the initial anchor has been found
        if (lineTrimmed.indexOf("<a name=" + sourceSeq.getLink() + "></a>")
            != -1) {
          break;
        }
      } // while read intial subsequence alignment label lines
    }

    // Read the subsequence alignments

    if (!checkInterrupted()) {
      // Every hit that is reached starts checked; the first score line may change that.
      sourceSeq.setChecked( true);
    }

    String expectVal = "";
    boolean passIdentity = true;
    int counterEvals = 0;
    float identityVal = 0f;

    while (!checkInterrupted() && ( (theLine = reader.readLine()) != null)) {
      nextLink = SequenceUtils.replaceAllOf(theLine, "<a name = ", "<a name=");
      output.appendHtml(nextLink + System.getProperty("line.separator"));

      // check if the limit has been found
      if (nextLink.indexOf(nextAnchor) != -1 ||
          nextLink.indexOf("Matrix:" ) != -1) {
        pendingLine = nextLink;
        // finish the processing
        if ( (dummyReg.getFromVal() != -1) && (dummyReg.getToVal() != -1)) {
          addIfAbsent(regions, dummyReg);
        }

        break; //exit
      }
      // check if this is a score line
      else if ( (format == 2
                 && nextLink.indexOf("Score") != -1) ||
                (format == 1
                 && nextLink.indexOf("Score") != -1) ||
                (format == 3
                 && nextLink.indexOf("Score") != -1)) {

        counterEvals++;
        // get the expect value from the score line
        expectVal = parseExpect(nextLink);

        // The line after a score line is taken as the identities line and copied to output. Its
        // percentage is stored on the hit, replacing the value from earlier score lines.
        theLine = reader.readLine();
        identityVal = parseIdentity(theLine);
        sourceSeq.setIdentities(identityVal);
        nextLink = SequenceUtils.replaceAllOf(theLine, "<a name = ",
                                                "<a name=");
        output.appendHtml(nextLink + System.getProperty("line.separator"));
        passIdentity = passesIdentity(nextLink);

        // Only the first score line of a hit, with match reward 2 and totalLetters other than 1,
        // sets the hit flag from the identity test.
        if (counterEvals == 1
            && options.getMatchReward() == 2) {
          if (totalLetters != 1) {
            sourceSeq.setChecked( passIdentity);
          }
        }
      } else if (nextLink.indexOf("Query") != -1 ||
                 nextLink.indexOf("Query:") != -1) {
        // Each Query line becomes a region carrying the latest expect value, identity and identity
        // result. A block that directly continues the open region extends it: Query 5..57 followed
        // by 58..114 becomes 5..114. A following 200..250 then adds 5..114 to the list and opens a
        // new region.
        HomologyRegion tempReg = parseRegion(nextLink);
        tempReg.setEVal(expectVal);
        tempReg.setChecked(passIdentity);
        tempReg.setIdentities(identityVal);
        tempReg.setChecked(passIdentity);
        if ( (dummyReg.getFromVal() == -1) &&
            (dummyReg.getToVal() == -1)) {
          dummyReg = tempReg;
        } else if (dummyReg.getToVal() + 1 == tempReg.getFromVal()) {
          dummyReg.setToVal(tempReg.getToVal());
        } else {
          addIfAbsent(regions, dummyReg); // subsequence
          dummyReg = tempReg;
        }
      }
    }// while the sequence view is being processed

    return regions;
  }

  /**
    * Score =  132 bits (148),  Expect = 2e-38, Method: Compositional matrix adjust.
    *Identities = 112/271 (41%), Positives = 148/271 (54%), Gaps = 33/271 (12%)<P>
    *
    * alternative format:  2e-38
    *
    * @param hit
    */
  private void readHitScore(CHomologySeq hit) throws IOException {
    // Reads forward to the next line containing "Score" and treats the following line as the
    // identities line. It stores the identity result and percentage on the hit, then returns;
    // earlier lines are only copied to output. hitCount counts calls, so the zero-expect rule
    // below applies only on the first.
    String line = "";
    String line2 = "";

    hitCount++;

    while (!checkInterrupted() && ( (line = reader.readLine()) != null)) {

      line = SequenceUtils.replaceAllOf(line, "<a name = ", "<a name=");
      output.appendHtml(line + System.getProperty("line.separator"));

      if (line.indexOf("Score") == -1)
        continue;

      line2 = reader.readLine();
      line2 = SequenceUtils.replaceAllOf(line2, "<a name = ",
                                          "<a name=");
      output.appendHtml(line2 + System.getProperty("line.separator"));

      // verify the identity values
      boolean singlePass = passesIdentity(line2);

      float singleIdentity = parseIdentity(line2);

      String expectVal = parseExpect(line);

      // An expect value of "e-38" becomes "1e-38". An empty result from parseExpect makes
      // Double.valueOf throw NumberFormatException.
      if (expectVal.indexOf("e") == 0) {
        StringBuffer buffer = new StringBuffer("1");
        buffer.append(expectVal);
        expectVal = buffer.toString();
      }

      double number = Double.valueOf(expectVal).doubleValue();

      // When the e-value cutoff is 0.0, the match reward is not 4 and this is the first call, an
      // expect of exactly "0.0" turns a passing hit unchecked.
      if ( (options.getEvalue() == 0.0)
          && options.getMatchReward() != 4
          && hitCount == 1
          && singlePass) {
        if (expectVal.equals("0.0")) {
          singlePass = false;
        }
      }

      hit.setChecked( singlePass);
      hit.setIdentities(singleIdentity);
      break;// line ready, so exit
    } // score line , or EOF

  }

  private boolean passesIdentity(String toTest) {
    boolean pass;
    try {
      // For "Identities = 20/20 (100%)" the delimiters give "Identities", "20", "20" and "100".
      // The first count is parsed with the default locale's NumberFormat. The test fails only when
      // that count equals the options' mismatch penalty value and the percentage is 100. Any parse
      // error prints a stack trace and passes.
      StringTokenizer stk = new StringTokenizer(toTest, " =/(%)");
      stk.nextToken(); //identities
      int matched = NumberFormat.getNumberInstance().parse(stk.nextToken()).
          intValue();
      stk.nextToken();
      float mPercent = Float.parseFloat(stk.nextToken());

      if (options.getMismatchPenalty() == matched && mPercent == 100)
        pass = false;
      else
        pass = true;
    } catch (Exception e) {
      e.printStackTrace();
      return true;
    }
    return pass;
  }

  private String parseExpect(String toParse) {
    String expectVal = "";
    try {
      // Takes the token after "Expect": "Score = 104 bits (258), Expect = 1e-22" gives "1e-22". A
      // line without "Expect" makes substring throw, and "" is returned.
      expectVal = toParse.substring(toParse.indexOf("Expect"),
                                    toParse.length());
      StringTokenizer stk = new StringTokenizer(expectVal, " =");
      stk.nextToken();
      expectVal = stk.nextToken();
    } catch (Exception e) {
      return "";
    }
    return expectVal;
  }

  private float parseIdentity(String toParse) {
    float mPercent = 0;
    try {
      // Splitting on "(", "%" and ")" leaves the percentage as the second token: "Identities =
      // 50/191 (26%), ..." gives 26. On failure the result is 0.
      StringTokenizer stk = new StringTokenizer(toParse, "(%)");
      stk.nextToken(); //identities
      mPercent = Float.parseFloat(stk.nextToken());
    } catch (Exception e) {
      e.printStackTrace();
      return mPercent;
    }
    return mPercent;
  }

  /* example
       Query: 41  QPNAAVLPVDLC-WKMQSQVFEATEERALLQRMIVSLPATPETDDPKAAQLKQIA 99
             QP    AVL V LC W +       +  E  L+  I  L + PE D   ++ ++ IA
       Sbjct: 60  QPTG-AVLRVQLCEWWSTTERNISEQFEMMLLTAISFLGSKPE-DKDGSKDVETIA 114
   */
  private HomologyRegion parseRegion(String rawLine) {
    // The number after the "Query" label is the start, and the last token on the line is the end:
    // "Query: 5 TFFH...NE 57" gives a region from 5 to 57. If either position is not an integer,
    // NumberFormatException is thrown.
    StringTokenizer stk = new StringTokenizer(rawLine);

    String queryStart = "";
    String sbjStart = "";

    int qsIndex = -1;
    int ssIndex = -1;

    String aux = "";

    while (stk.hasMoreTokens()) {
      aux = stk.nextToken();
      if (aux.indexOf("Query") != -1 || aux.indexOf("Query:") != -1) {
        queryStart = stk.nextToken(); //start in query
        qsIndex = Integer.parseInt(queryStart);
      } else {
        sbjStart = "";
        while (stk.hasMoreTokens())
          sbjStart = stk.nextToken(); // the last token is the end position
        ssIndex = Integer.parseInt(sbjStart);
      }
    }
    return new HomologyRegion(qsIndex, ssIndex);
  }

  public int getSavedFormat() {
    return savedFormat;
  }

  private boolean addIfAbsent(List list, Object obj) {
    boolean add = true;
    // Duplicates are found through HomologyRegion equality, so an identical merged region is
    // stored only once.
    if (list.contains(obj)) {
      add = false;
    } else {
      list.add(obj);
    }
    return add;
  }

  private boolean checkInterrupted() {
    interrupted = Thread.currentThread().isInterrupted();
    return interrupted;
  }

}
