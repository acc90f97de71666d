/*
 * Reads GenBank flat-file and FASTA text, plain or wrapped in HTML, from one BufferedReader and
 * builds an NSequence per entry with its definition, accession, features, qualifiers, bases and
 * mutations. parse finds where the entries start. For each entry it reads the header fields, hands
 * the feature table to parseFeatures, and reads the bases with readSequenceBases or, in genome
 * mode, streams them to a proxy file with writeProxyFile; it then runs computeMutations when
 * features were found. These steps share the reader and a set of flags, among them genBankFormat,
 * valid, pendingLine and endOfInput, so they must run in this order, each starting where the last
 * left off. Static helpers turn GenBank location strings into positions or base strings, and
 * entries are either returned as a list or pushed to observers one at a time.
 */
package com.braderen.common.sequence.control;

import com.braderen.common.general.data.BigString;
import com.braderen.common.general.data.ProgressBarModel;
import com.braderen.common.general.exception.SequenceFormatException;
import com.braderen.common.sequence.SequenceBundle;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.common.sequence.data.Qualifier;
import com.braderen.common.sequence.data.SeqFeature;
import com.braderen.common.snp.data.Mutation;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.DBModuleFactory;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.StringTokenizer;

/**
 * Extends Observable so that, when notifyObservers is set, each parsed NSequence is sent to
 * observers as the argument of notifyObservers instead of being collected.
 */
public class GenBankParser extends Observable {

    /**
     * Optional; when set and its isIntrupted() returns true, parse stops before starting the next
     * entry. Null means no interruption check is made.
     */
    private ProgressBarModel theModel = null;
    /**
     * Location kind codes that convertLocation, extractBases and parseLocationRange use to pick a
     * switch branch. LOC_NONE is where parseLocationRange starts, and a location with no '.', '^',
     * complement or join stays at it and is read as one integer position.
     */
    final static int LOC_NONE = 0;
    final static int LOC_BASE = 100;
    final static int LOC_SIMPLE = 101;
    final static int LOC_JOIN = 102;
    final static int LOC_COMPLEMENT = 103;
    final static int LOC_COLON = 104;
    final static int LOC_DOT = 105;
    final static int LOC_RANGE = 106;
    final static int LOC_CARET = 107;
    final static int LOC_SPARE_FIRST = 108;
    final static int LOC_SPARE_SECOND = 109;
    final static int LOC_SPARE_THIRD = 110;
    final static int LOC_POINT = 111;

    /**
     * Codes used by parseQualifier and parseFeatureLine. KIND_TAG is chosen when the text contains
     * an "<A HREF" anchor, and then names and values are taken from the anchor text instead of
     * being split on whitespace or delimiters.
     */
    final static int KIND_PLAIN = 0;
    final static int KIND_TAG = 1;

    /**
     * Bases of the entry in progress. parse gives it a new BigString for each entry,
     * readSequenceBases fills it, splitUpperTokens rewrites it in place, and the result becomes
     * the entry's bases.
     */
    BigString sequenceBuffer = new BigString();
    /**
     * Shared by every step; each reads forward from where the previous one stopped, so the header,
     * feature and base steps must run in file order.
     */
    BufferedReader reader;
    /**
     * True for a LOCUS entry, false for a FASTA header. In HTML input readNextEntryLine sets it
     * again for each entry, and parseDefinition, readSequenceBases and writeProxyFile branch on
     * it.
     */
    boolean genBankFormat = true;
    /**
     * Set when no further entry line is found; parse checks it at the top of its loop.
     */
    boolean endOfInput = false;
    /**
     * Cleared when no entry line is found at the start or when a feature fails to parse; parse
     * throws FILE_INV_FORMAT when it finds it false.
     */
    boolean valid = true;
    /**
     * Set by the FASTA branch of readSequenceBases or writeProxyFile when it stops on the next '>'
     * header. parse then takes that header from pendingLineBuffer instead of reading a new line,
     * and clears the flag.
     */
    boolean pendingLine = false;
    /**
     * Set once in parse when the first line holds "<HTML>" in any case or "<!"; it then decides
     * how readNextEntryLine finds entries for the whole input.
     */
    boolean htmlFormat = false;

    private StringBuffer pendingLineBuffer = new StringBuffer();

    /**
     * Letters accepted as a single base by isReplaceQualifier, parseQualifier and
     * isNucleotideSequence; both cases are listed because some text is tested before it is
     * uppercased.
     */
    public final static String NUCLEOTIDE_CHARS = "ATGCNatgcn";
    /**
     * Number stamped on the current entry's features. It starts from the sequence module's next
     * number and rises by one for each finished entry.
     */
    int seqNo;
    /**
     * When true, parse hands each entry to observers and does not add it to the returned list.
     */
    boolean notifyObservers = false;

    public void setProgressModel(ProgressBarModel model) {
        theModel = model;
    }

    public int getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(int seqNo) {
        this.seqNo = seqNo;
    }

    public boolean isNotifyObservers() {
        return notifyObservers;
    }

    public void setNotifyObservers(boolean notifyObservers) {
        this.notifyObservers = notifyObservers;
    }

    /**
     * The starting number comes from the sequence module; if that query fails the trace is printed
     * and seqNo stays 0.
     */
    public GenBankParser(BufferedReader reader) {
        this.reader = reader;
        try {
            seqNo = PApplication.itsSeqModule.nextSeqNo();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads every entry and returns them as NSequence objects, or an empty list when
     * notifyObservers is on. source is stored on each entry and fileKind becomes its seq mode;
     * with GENOME_MODE the bases go to a proxy file instead of memory. An empty reader, or one
     * with no entry start line, throws FILE_INV_FORMAT before any entry is built.
     */
    public List parse(int source, int fileKind) throws java.io.IOException, SequenceFormatException {
        List features = new ArrayList();
        List entries = new ArrayList();
        String sl;
        sl = "";
        // The first line is read to detect HTML; in plain text it is also the first candidate for
        // the entry start.
        String line = reader.readLine();
        if (line == null) {
            throw new SequenceFormatException(SequenceBundle.getValue("FILE_INV_FORMAT"));
        }
        if (line.toUpperCase(Locale.ENGLISH).indexOf("<HTML>") != -1 || line.indexOf("<!") != -1) {
            htmlFormat = true;
        }
        // In HTML mode the entry marker may sit anywhere in a line, and readNextEntryLine also
        // chooses GenBank or FASTA for the entry.
        if (htmlFormat) {
            line = readNextEntryLine(reader);
            if (line == null) {
                valid = false;
            }
        }
        if (!htmlFormat) {
            // Skips any preamble up to the first trimmed line beginning with LOCUS or '>'; which
            // of the two it is fixes the format.
            do {
                if (line == null) {
                    break;
                }
                if (line.trim().toUpperCase(Locale.ENGLISH).startsWith("LOCUS") || line.trim().toUpperCase(Locale.ENGLISH).startsWith(">")) {
                    break;
                }
                line = reader.readLine();
            } while (line != null);
            if (line == null) {
                valid = false;
            }
            // The valid test keeps line from being dereferenced when the search ran off the end of
            // input.
            if (valid && !(line.trim().toUpperCase(Locale.ENGLISH).startsWith("LOCUS"))) {
                genBankFormat = false;
            }
        }
        if (!valid) {
            throw new SequenceFormatException(SequenceBundle.getValue("FILE_INV_FORMAT"));
        }
        // Any Exception escaping this loop is replaced at the end by a SequenceFormatException
        // with the FILE_INV_FORMAT message.
        try {
            while (true) {
                // Checked once per entry, so an interrupt takes effect only between entries.
                if (endOfInput || theModel != null && theModel.isIntrupted()) {
                    break;
                }
                String lineseparator = System.getProperty("line.separator");
                // A fresh buffer for each entry, so bases of one entry do not carry into the next.
                sequenceBuffer = new BigString();
                NSequence nseq = new NSequence();
                nseq.setSource(source);
                String defination = "";

                if (genBankFormat) {
                    // Example: "LOCUS AB000001 1200 bp DNA linear" uppercases to the tokens LOCUS,
                    // AB000001, 1200, BP, DNA; the fourth is "BP", so the fifth, "DNA", becomes
                    // the molecule type. When the fourth token is anything else the molecule type
                    // is the empty string, and too few tokens is a format error.
                    line = line.toUpperCase(Locale.ENGLISH);
                    StringTokenizer formatLine = new StringTokenizer(line);
                    String base = "";
                    String nts = "";
                    try {
                        formatLine.nextToken();
                        formatLine.nextToken();
                        formatLine.nextToken();
                        base = formatLine.nextToken().toUpperCase(Locale.ENGLISH);
                        if (base.toUpperCase(Locale.ENGLISH).equals("BP")) {
                            nts = formatLine.nextToken().toUpperCase(Locale.ENGLISH);
                        }
                        nseq.setMoleculeType(nts);
                    } catch (java.util.NoSuchElementException e) {
                        throw new SequenceFormatException(SequenceBundle.getValue("FILE_INV_FORMAT"));
                    }

                    // Protein entries are rejected. An SNP-type entry gets the GenBank-like
                    // format and a "#"-prefixed accession, and other entries get GenBank format.
                    if (base.equals("AA") || nts.equals("AA")) {
                        throw new SequenceFormatException(SequenceBundle.getValue("NOT_NUCLEOTIDE"));
                    } else if (base.equals("SNP") || nts.equals("SNP")) {
                        nseq.setOriginalFormat(NSequence.GENBANK_LIKE); //SNP
                    } else {
                        nseq.setOriginalFormat(NSequence.GENBANK);

                    }
                    // The definition may span lines: everything from the DEFINITION line up to but
                    // not including the ACCESSION line is joined with single spaces. If either
                    // line is missing, readLine returns null and the failing call lands in the
                    // catch below.
                    StringBuffer sBuf = new StringBuffer("");
                    String defStr = "";
                    String accStr = "";
                    try {
                        do {
                            defStr = reader.readLine();
                        } while (defStr.indexOf("DEFINITION") == -1);
                        sBuf.append(defStr);
                        do {
                            accStr = reader.readLine();
                            if (accStr.indexOf("ACCESSION") != -1) {
                                break;
                            }

                            sBuf.append(" " + accStr.trim());
                        } while (true);
                        defination = parseDefinition(sBuf.toString());
                        // The definition is trimmed and stored with one leading space.
                        nseq.setDefinition(" " + defination.trim());
                        String accNo1 = parseAccession(accStr);

                        // SNP-type entries get a '#' before the accession, and in genome mode that
                        // text also becomes part of the proxy file name.
                        if (nseq.getOriginalFormat() == NSequence.GENBANK_LIKE) //SNP
                        {
                            nseq.setAccNo("#" + accNo1);
                        } else {
                            nseq.setAccNo(accNo1);
                        }
                        // Stops at the first VERSION line that has a "GI:" part, storing the
                        // number, or at a line starting with KEYWORD. At end of input the next
                        // test fails on the null line and the catch below reports NOT_NUCLEOTIDE.
                        String versionStr;
                        do {
                            versionStr = reader.readLine();
                            if (versionStr.trim().startsWith("VERSION") && versionStr.indexOf("GI:") != -1) {
                                int iGID = parseGiNumber(versionStr);
                                nseq.setGINo(iGID);

                                break;
                            } else if (versionStr.trim().startsWith("KEYWORD")) {
                                break;
                            }
                        } while (!versionStr.trim().startsWith("KEYWORD"));
                    } catch (Exception e) {
                        throw new SequenceFormatException(SequenceBundle.getValue("NOT_NUCLEOTIDE"));
                    }
                    // Only plain GenBank entries look for ORGANISM; the value stored is taken from
                    // the line after the ORGANISM line, cut at its first ';'.
                    if (nseq.getOriginalFormat() == NSequence.GENBANK) {
                        String organismStr = "";

                        do {
                            organismStr = reader.readLine();
                            if (organismStr.indexOf("ORGANISM") != -1) {
                                break;
                            }
                        } while (true);

                        String organism = reader.readLine();
                        organism = parseOrganism(organism);
                        nseq.setOrganism(organism);
                    }
//------------------------------------------------------------
//          Features
//------------------------------------------------------------
                     String featureStr = "";
                     // Feature parsing starts on the line after the FEATURES header; parseFeatures
                     // consumes lines up to and including the ORIGIN line, leaving the reader at
                     // the first base line.
                     do {
                         featureStr = reader.readLine();
                         if (featureStr.trim().startsWith("FEATURES")) {
                                      break;
                         }
                     } while (true);
                     features = parseFeatures(nseq.getAccNo());
                     // The entry is marked "Selected" when any kept feature's type contains
                     // VARIATION or SNP, which includes the types parseFeatureLine renamed to
                     // "Snp".
                     if (features.size() > 0) {
                        nseq.addFeatures(features);
                        nseq.setSnpStatus("");
                        Iterator iter = features.iterator();
                        SeqFeature feat;
                        while (iter.hasNext()){
                           feat = (SeqFeature) iter.next();
                           if (feat.getFeatureType().toUpperCase(Locale.ENGLISH).indexOf(
                                   "VARIATION") != -1 ||
                                   feat.getFeatureType().toUpperCase(Locale.ENGLISH).indexOf(
                                   "SNP") != -1) {
                               nseq.setSnpStatus("Selected");
                               break;
                           }
                        }
                     } else {
                        nseq.setSnpStatus("");
                     }
                } //End of GEN Bank Loading.
//------------------------------------------------------------
//          Fasta
//------------------------------------------------------------
                if (!genBankFormat) {
                    // For FASTA the header line already in hand is the whole definition;
                    // parseDefinition keeps the text after its last '>'.
                    nseq.setOriginalFormat(NSequence.FASTA);
                    StringBuffer sb = new StringBuffer();
                    String defStr = "";
                    int space1 = 0;
                    sb.append(line);
                    defination = parseDefinition(sb.toString());

                    nseq.setDefinition(" " + defination);
                }

                // Catches a failure recorded by parseFeatures, which clears valid instead of
                // throwing.
                if (!valid) {
                    throw new SequenceFormatException(SequenceBundle.getValue("FILE_INV_FORMAT"));
                }

                nseq.setSeqMode(fileKind);
                // The genome mode writes the bases to a proxy file and stores only their length.
                // Every other kind keeps the bases in memory. An entry with no bases is rejected in
                // both cases.
                if (fileKind == NSequence.GENOME_MODE)
                {
                    try {
                        // writeProxyFile reads the bases itself, so readSequenceBases is not
                        // called in this mode, and the entry records only the counted length and
                        // the file name.
                        nseq = writeProxyFile(nseq);
                        if(nseq.getLength() == 0) {
                           throw new SequenceFormatException(SequenceBundle.getValue("NOT_NUCLEOTIDE"));
                        }
                    } catch (java.io.IOException e) {
                        e.printStackTrace();
                        throw new SequenceFormatException(SequenceBundle.getValue("NOT_NUCLEOTIDE"));
                    }
                } else {
                    // Returns the shared sequenceBuffer after it has been stripped of digits and
                    // whitespace and uppercased.
                    BigString seqBases = readSequenceBases();

                    if (seqBases == null || seqBases.length() == 0) {
                        throw new SequenceFormatException(SequenceBundle.getValue("NOT_NUCLEOTIDE"));
                    }
                    nseq.setBases(seqBases);
                }
                // computeMutations may also remove features from the entry's list, as described
                // there.
                if (!nseq.getFeatureList().isEmpty())
                {
                    computeMutations(nseq);
                }
                // Raised after each stored entry so the next entry's features carry the next
                // number; a rejected entry ends parse by throwing, so it never reaches this point.
                seqNo++;
                if (notifyObservers) {
                    // Observable sends nothing unless setChanged is called first.
                    setChanged();
                    notifyObservers(nseq);

                } else {
                    entries.add(nseq);
                }
                // A header saved by the FASTA reader is the next entry's first line; otherwise the
                // reader is searched again, and a null or empty result ends the loop at its next
                // check.
                if (pendingLine) {
                    line = pendingLineBuffer.toString();
                } else {
                    line = readNextEntryLine(reader);
                    if (line == null || line.length() == 0) {
                        endOfInput = true;
                    }
                }
                // Cleared every pass so a saved header is used only once.
                pendingLine = false;

            }
        } catch (Exception e) {
            throw new SequenceFormatException(SequenceBundle.getValue("FILE_INV_FORMAT"));

        }
        return entries;
    }

    /**
     * Returns true only for a non-null line whose trimmed, uppercased text starts with LOCUS or
     * '>'.
     */
    private boolean isEntryStart(String line) //It should start with LOCUS or with >
    {
        if (line == null) {
            return false;
        } else if (!(line.trim().toUpperCase(Locale.ENGLISH).startsWith("LOCUS")) &&
                   !(line.trim().toUpperCase(Locale.ENGLISH).startsWith(">"))) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Finds the next line that starts an entry and returns it, or null at end of input. In HTML
     * mode the match can be anywhere in the line, and the text is cut to start at LOCUS, after
     * "&gt;" or after ">>". The format flag is switched to match.
     */
    private String readNextEntryLine(BufferedReader reader) {
        // -2 means no entry marker was found, and the line is returned uncut.
        String line = "";
        int indexTagStart = -2;
        if (htmlFormat) {
            try {
                // Unlike plain mode, the marker may appear anywhere in the line, since the text
                // sits among HTML tags.
                do {
                    line = reader.readLine();
                    if (line == null) {
                        break;
                    } else if (line.toUpperCase(Locale.ENGLISH).indexOf("LOCUS") != -1 ||
                               line.toUpperCase(Locale.ENGLISH).indexOf("&GT;") != -1 ||
                               line.toUpperCase(Locale.ENGLISH).indexOf(">>") != -1) {
                        break;
                    }
                } while (true);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (line == null) {
                return line;
            }
            // Unless the line also holds "&gt;", it is cut below to begin at LOCUS: "<pre>LOCUS
            // AB000001 ..." becomes "LOCUS AB000001 ...", so parse's token positions match plain
            // text.
            if (line.toUpperCase(Locale.ENGLISH).indexOf("LOCUS") != -1) {
                genBankFormat = true;
                indexTagStart = line.toUpperCase(Locale.ENGLISH).indexOf("LOCUS");
            }

            if (line.toUpperCase(Locale.ENGLISH).indexOf("&GT;") != -1) {
                genBankFormat = false;
                String gbIdentifiers = "gigbembdbjsp";
                // For an escaped FASTA header, the text between "&gt;" and the first "|" must be
                // one of the listed database prefixes of at most three characters. Otherwise the
                // search moves on to the next entry line. For example "&gt;gi|123|..." is
                // accepted.
                indexTagStart = line.toUpperCase(Locale.ENGLISH).indexOf("&GT;") + "&GT;".length();
                // An accepted "&gt;" line is returned here whole, before the cut further down, and
                // valid is not touched on this path. Each rejected line leads to a new search
                // through a recursive call. The identifier test is a substring search on the
                // joined string, so any piece of up to three characters found inside it passes,
                // such as "gb" or "emb".
                int indexNext = line.indexOf("|", indexTagStart);
                if (indexNext == -1) {
                    line = readNextEntryLine(reader);
                    return line;
                } else if (indexNext != -1) {
                    String gbID = line.substring(indexTagStart, indexNext);
                    if (gbID.length() > 3 || gbIdentifiers.indexOf(gbID) == -1) {
                        line = readNextEntryLine(reader);
                    }
                    return line;
                }
            }
            // ">>" starts a FASTA entry in HTML, and only the text after those two characters is
            // kept.
            if (line.toUpperCase(Locale.ENGLISH).indexOf(">>") != -1) {
                genBankFormat = false;
                indexTagStart = line.toUpperCase(Locale.ENGLISH).indexOf(">>") + ">>".length();
            }
            if (indexTagStart != -2) {
                line = line.substring(indexTagStart);
            }
            // A marker found here sets valid back to true if it had been cleared.
            if (!valid && indexTagStart != -2) {
                valid = true;
            }
        }
        if (!htmlFormat) {
            try {
                // Plain text: lines are skipped until a trimmed line starts with LOCUS or '>'; the
                // null read at end of input is returned as is, and parse treats it as the end.
                do {
                    line = reader.readLine();
                    if (line == null) {
                        break;
                    } else if (line.trim().toUpperCase(Locale.ENGLISH).startsWith("LOCUS") ||
                               line.trim().toUpperCase(Locale.ENGLISH).startsWith(">")) {
                        break;
                    }
                } while (line != null);
                return line;
            } catch (EOFException e) {
                e.printStackTrace();
                endOfInput = true;
                line = "";
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return line;
    }

    /**
     * Returns the second whitespace token of the ACCESSION line. When that token opens an HTML
     * anchor, the tokenizer switches to '<' and '>' delimiters: for "ACCESSION <a
     * href=...>AB000001</a>" the token after "<a" is " href=...", and the next one, "AB000001", is
     * returned.
     */
    private String parseAccession(String accLine) {
        String accNo = "";
        StringTokenizer accSt = new StringTokenizer(accLine);
        accSt.nextToken(); //ACCESSION
        accNo = accSt.nextToken();
        if (accNo.toUpperCase(Locale.ENGLISH).indexOf("<A") == -1) {
            return accNo;
        } else {
            accSt.nextToken("<>");
            accNo = accSt.nextToken("<>");
            return accNo;
        }

    }

    /**
     * Returns the text before the first ';', trimmed, so "Eukaryota; Metazoa." gives "Eukaryota".
     * A failure, including a null line, prints its trace and gives the empty string.
     */
    private String parseOrganism(String organStr) {
        String organism = "";
        try {
            StringTokenizer st = new StringTokenizer(organStr, ";");
            organism = st.nextToken();
            organism = organism.trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return organism;
    }

    /**
     * Splits on ':' and parses the second piece, so "VERSION AB000001.1 GI:12345" gives 12345. Any
     * text after the number makes parseInt throw, which parse reports as NOT_NUCLEOTIDE.
     */
    private int parseGiNumber(String versionStr) {
        versionStr = versionStr.trim();
        StringTokenizer versionSt = new StringTokenizer(versionStr, ":");
        versionSt.nextToken();
        String GID = versionSt.nextToken();
        return Integer.parseInt(GID);
    }

    /**
     * Apostrophes become spaces. GenBank text loses its first ten characters, the length of
     * "DEFINITION"; FASTA text keeps what follows the last '>', so ">gi|123|x desc" gives
     * "gi|123|x desc".
     */
    private String parseDefinition(String defStr) {
        defStr = defStr.trim();
        if (genBankFormat) {
            return defStr.replace('\'', ' ').substring("DEFINITION".length());
        } else {
            return defStr.replace('\'', ' ').substring(defStr.lastIndexOf(">") + 1);
        }
    }

    /**
     * Tells whether a line holds only bases. A line that is one integer is rejected. If the first
     * of several tokens is an integer, that many characters are cut from the start of the line.
     * What remains must consist only of spaces and N, A, T, G or C in any case, so an empty line
     * passes.
     */
    private boolean isNucleotideLine(String srcline) {
        StringTokenizer st = new StringTokenizer(srcline);
        if (st.countTokens() > 0) {
            if (st.countTokens() == 1) {
                String nxtToken = st.nextToken();
                try {
                    Integer.parseInt(nxtToken);
                    return false;
                } catch (java.lang.NumberFormatException e) {}
            }
            if (st.countTokens() > 1) {
                String nxtToken = st.nextToken();
                try {
                    Integer.parseInt(nxtToken);
                    srcline = srcline.substring(nxtToken.length());
                } catch (java.lang.NumberFormatException e) {}
            }
        }

        srcline = srcline.toUpperCase(Locale.ENGLISH);
        String characters = new String(" NATGC");
        int slen = srcline.length();
        for (int i = 0; i < slen; i++) {
            if (characters.indexOf(srcline.charAt(i)) == -1) {
                return false;
            }
        }

        return true;
    }

    /**
     * Reads the entry's bases into sequenceBuffer. GenBank text runs until a line containing "//"
     * or end of input. FASTA text stops at end of input, at a blank or "//" line, at a line
     * containing '<' after keeping the text before it, or at the next '>' header, which is saved
     * as the pending line. splitUpperTokens then reduces the buffer to uppercase letter runs.
     */
    private BigString readSequenceBases() throws SequenceFormatException {
        String sl = "";
        String terminator = "//";

        int nonGen = 1;
        int segment = 0;
        if (!genBankFormat) {
            segment = 1;
        }
        // The FASTA case has no break and falls into default, which only breaks.
        switch (segment) {
        case 0: {
            try {
                do {
                    sl = reader.readLine();
                    // The terminator test is a substring test, so any line containing "//" ends
                    // the bases.
                    if (sl == null || sl.indexOf(terminator) != -1) {
                        break;
                    }
                    sequenceBuffer.add(sl);
                } while (true);
                sequenceBuffer = this.splitUpperTokens(sequenceBuffer);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                throw new SequenceFormatException();
            }
            break;
        }
        case 1: {
            try {
                do {
                    sl = reader.readLine();
                    if (sl == null) {
                    break;
                } else if (sl.trim().startsWith(">")) {
                    // The buffer is emptied first so it holds only the newest header.
                    pendingLineBuffer.delete(0, pendingLineBuffer.length());
                    pendingLineBuffer.append(sl);
                    pendingLine = true;
                    break;
                    }
                    else if (sl.indexOf(terminator) != -1 || sl.trim().length() == 0) {
                    break;
                    } else if (sl.indexOf("<") != -1) {
                    // Text before the first '<' is kept, and the entry's bases end on this line.
                    sequenceBuffer.add(sl.substring(0, sl.indexOf("<")));
                    break;
                    } else {
                    sequenceBuffer.add(sl);
                    }
                } while (true);
                sequenceBuffer = this.splitUpperTokens(sequenceBuffer);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        default: {
            break;
        }
        }
        return sequenceBuffer;
    }

    /**
     * Writes the entry's bases, uppercased and stripped of digits and whitespace, to a ".fa" file
     * under user.dir/ProxySequence/<project.identifier>, and returns the same NSequence with its
     * length and file name set. The stop rules match readSequenceBases, including the saved header
     * in FASTA mode. After the header the bases are written as one line with no breaks.
     */
    private NSequence writeProxyFile(NSequence nseq) throws SequenceFormatException,
            java.io.IOException {
        String sl = "";
        int length = 0;
        String accNo = nseq.getAccNo();
        String sep = System.getProperty("file.separator");
        String project = System.getProperty("project.identifier");

        File f = new File(System.getProperty("user.dir") + sep +
                          "ProxySequence" + sep + project);
        if (!f.exists()) {
            f.mkdirs();
        }
        // An entry with no accession gets a local one from the sequence module. For the file name,
        // '*' characters become spaces and the ends are trimmed, while the entry keeps the
        // unaltered value.
        if (nseq.getAccNo() == null || nseq.getAccNo().equals("")) {
            try {
                nseq.setAccNo(PApplication.itsSeqModule.nextLocalAccNo(PApplication.itsSeqModule.nextSeqNo()));
                accNo = nseq.getAccNo();
                accNo = accNo.replace('*', ' ').trim();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        File f1 = new File(System.getProperty("user.dir") + sep +
                           "ProxySequence" + sep + project + sep + accNo + ".fa");
        // The canonical file path must lie inside the canonical directory, otherwise IOException
        // is raised, which parse reports as NOT_NUCLEOTIDE. Appending the separator stops a
        // sibling directory whose name merely starts with the same text from passing.
        String baseDir = f.getCanonicalPath();
        if (!baseDir.endsWith(File.separator)) {
            baseDir = baseDir + File.separator;
        }
        if (!f1.getCanonicalPath().startsWith(baseDir)) {
            throw new java.io.IOException("Invalid accession number for proxy file: " + accNo);
        }

        java.io.PrintWriter writer = new java.io.PrintWriter(new FileOutputStream(f1));

        // Header: '>', the accession, a space, and the definition, which parse stores with a
        // leading space of its own.
        writer.println(">" + nseq.getAccNo() + " " + nseq.getDefinition());

        {
            String terminator = "//";

            String lineBases = "";

            int nonGen = 1;
            int segment = 0;
            if (!genBankFormat) {
                segment = 1;
            }
            switch (segment) {
            case 0: {
                try {
                    do {
                        sl = reader.readLine();
                        if (sl == null || sl.indexOf(terminator) != -1) {
                            break;
                        }

                        // length counts only the characters written, so it equals the number of
                        // bases in the file.
                        lineBases = parseBaseLine(sl);
                        lineBases = lineBases.toUpperCase();
                        writer.print(lineBases);
                        length += lineBases.length();

                    } while (true);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    throw new SequenceFormatException();
                }
                break;
            }
            // Same stop rules as the FASTA case of readSequenceBases; this case also falls into
            // default.
            case 1: {
                try {
                    do {
                        sl = reader.readLine();
                        if (sl == null) {
                    break;
                } else if (sl.trim().startsWith(">")) {
                    pendingLineBuffer.delete(0, pendingLineBuffer.length());
                    pendingLineBuffer.append(sl);
                    pendingLine = true;
                    break;
                    }
                    else if (sl.indexOf(terminator) != -1 || sl.trim().length() == 0) {
                    break;
                    } else if (sl.indexOf("<") != -1) {
                    lineBases = parseBaseLine(sl.substring(0, sl.indexOf("<")));
                    lineBases = lineBases.toUpperCase();
                    writer.print(lineBases);
                    length += lineBases.length();
                    break;
                    } else {
                    lineBases = parseBaseLine(sl);
                    lineBases = lineBases.toUpperCase();
                    writer.print(lineBases);
                    length += lineBases.length();
                    }
                } while (true);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            default: {
                break;
            }
            }
        }
        writer.close();
        // The writer is closed before the length and the bare file name, without its directory,
        // are stored.
        nseq.setLength(length);
        nseq.setProxyFileLocation(f1.getName());
        return nseq;
    }

    /**
     * Rebuilds the buffer from its own text: the text is split on spaces, digits, tab, newline,
     * carriage return and form feed, and after reset each piece is uppercased and added back. For
     * "61 atgcatgcat gcatg" the pieces are ATGCATGCAT and GCATG. If memory runs out, the error is
     * printed and the buffer keeps whatever it held at that point.
     */
    private BigString splitUpperTokens(BigString sequenceBuffer) {
        StringTokenizer stThis;
        long memory = 0L;
        long availMemory = 0L;
        String strToken = null;

        try {
            stThis = new StringTokenizer(sequenceBuffer.toString(), " " + "1234567890" + "\t" + "\n" + "\r" + "\f", false);
            sequenceBuffer.reset();
            while (stThis.hasMoreTokens()) {
                strToken = stThis.nextToken().toUpperCase(Locale.ENGLISH);
                sequenceBuffer.add(strToken);
            }
        } catch (java.lang.OutOfMemoryError e) {
            e.printStackTrace();
        }
        return sequenceBuffer;
    }

    /**
     * Same splitting as splitUpperTokens on one line, joining the pieces with no separator and
     * keeping their case: " 1 atgc atgc" gives "atgcatgc".
     */
    private String parseBaseLine(String line) {

        StringTokenizer stThis = new StringTokenizer(line, " " + "1234567890" + "\t" + "\n" + "\r" + "\f", false);
        StringBuffer sb = new StringBuffer();
        String strToken;
        while (stThis.hasMoreTokens()) {
            strToken = stThis.nextToken();
            sb.append(strToken);
        }
        return sb.toString();
    }

    /**
     * Reads the feature table up to the ORIGIN line and returns the kept features, numbered from 1
     * for each call. At the top of each loop pass featureStr holds the next line not yet handled:
     * every branch leaves the first line it did not use in featureStr, and the loop restarts with
     * it.
     */
    private List parseFeatures(String accession) {
        List features = new ArrayList();
        SeqFeature feature = null;
        String featureStr = "";
        int featureNo = 1;
        try {
            featureStr = reader.readLine();

            while (featureStr != null && !(featureStr.startsWith("ORIGIN"))) {

                // Blank lines and BASE COUNT lines are skipped by reading the next line.
                if (featureStr.trim().length() != 0 && !(featureStr.startsWith("BASE COUNT"))) {
                    // A join location split over lines is rebuilt from trimmed lines until one
                    // ends with ')'. The spaces inside the first line remain, so "CDS
                    // join(1..50," followed by "60..90)" still splits into type "CDS" and location
                    // "join(1..50,60..90)".
                    if (featureStr.indexOf("join") != -1 && !featureStr.endsWith(")")) {
                        StringBuffer sBuff = new StringBuffer(featureStr.trim());
                        do {
                            featureStr = reader.readLine();
                            sBuff.append(featureStr.trim());
                            if (featureStr.endsWith(")")) {
                                break;
                            }
                        } while (true);
                        try {
                            feature = parseFeatureLine(sBuff.toString());
                        } catch (Exception e) {
                               e.printStackTrace();
                        }
                    } else {
                        try {
                           // misc_feature lines do not become features; their location lines and
                           // qualifier lines are consumed, and continue restarts the loop with the
                           // first line after them.
                           if (featureStr.indexOf("misc_feature") == -1) {
                              feature = parseFeatureLine(featureStr);
                           } else {
                              // skip the rest of a location that spans several lines
                              if ((featureStr.indexOf("(") != -1) && (featureStr.indexOf(")") == -1)) {
                                 do {
                                    String str = reader.readLine();
                                    if (str.indexOf(")") != -1) {
                                     break;
                                  }
                                    // Each loop pass reads two lines and checks both for ")".
                                    if (reader.readLine().indexOf(")") != -1) {
                                       break;
                                    }
                                 }
                                 while (true);
                              }
                              do {
                                  featureStr = reader.readLine();
                                  if (!featureStr.trim().startsWith("/")) {
                                      break;
                                  }

                                  String str = "";
                                  Qualifier qualifier;
                                  if (featureStr.indexOf("\"") != -1) {
                                 if (featureStr.endsWith("\"")) {
                                   qualifier = parseQualifier(featureStr.trim());
                                   if (isReplaceQualifier(qualifier)) {
                                      feature.addQualifier(qualifier);
                                      feature.setVariationStr(featureStr.trim().substring(featureStr.trim().indexOf("=") + 1));
                                   }
                                 } else {
                                     StringBuffer sb = new StringBuffer();
                                     sb.append(featureStr + System.getProperty("line.separator"));
                                     do {
                                        String str2 = reader.readLine();
                                        sb.append(str2 + System.getProperty("line.separator"));
                                        if (str2.endsWith("\"")) {
                                           break;
                                     }
                                     } while (true);
                                     qualifier = parseQualifier(sb.toString().trim());
                                     if (isReplaceQualifier(qualifier)) {
                                        feature.addQualifier(qualifier);
                                        String tmpStr = sb.toString().trim().replace(" ", "");
                                        feature.setVariationStr(tmpStr.substring(tmpStr.indexOf("=") + 1));
                                     }
                                 }
                              }
                              } while (true);
                              continue;
                           }
                        } catch(Exception e) {
                           this.valid = false;
                           e.printStackTrace();
                        }
                    }
                    // featureNo rises for every feature line parsed, including ones dropped below,
                    // so kept features can have gaps in their numbers.
                    feature.setFeatureNo(featureNo++);
                    feature.setSeqNo(seqNo);
                    String fType = feature.getFeatureType().toUpperCase(Locale.ENGLISH);
                    // Positions are computed only for these types and only when the location has
                    // no ':'. fType comes after parseFeatureLine renamed "variation" to "Snp", so
                    // the SNP test covers it. Other kept types, such as CDS, are not given
                    // positions here.
                    if ((fType.indexOf("VARIATION") != -1 ||
                         fType.indexOf("SNP") != -1 ||
                         fType.indexOf("GENE") != -1 ||
                         fType.indexOf("EXON") != -1) &&
                        feature.getLocationDescription().indexOf(":") == -1) {
                        int[] ranges = parseLocationRange(feature.
                                getLocationDescription());
                        feature.setStartPos(ranges[0]);
                        feature.setEndPos(ranges[1]);
                    }
                    // Qualifier lines are those whose trimmed text starts with '/'; the first
                    // other line ends the loop and stays in featureStr for the next pass. A quoted
                    // value with no closing quote on its line is gathered, with line separators,
                    // until a line ends with '"'. Only replace qualifiers holding one base are
                    // added, and their text after the first '=' becomes the variation string:
                    // /replace="a/g" gives "a/g" with its quotes.
                    do {
                        String str = "";
                        Qualifier qualifier;

                        featureStr = reader.readLine();
                        if (!featureStr.trim().startsWith("/")) {
                            break;
                        }
                        if (featureStr.indexOf("\"") != -1) {
                            if (featureStr.endsWith("\"")) {
                                qualifier = parseQualifier(featureStr.trim());
                                if (this.isReplaceQualifier(qualifier)) {
                                    feature.addQualifier(qualifier);
                                    feature.setVariationStr(featureStr.trim().substring(featureStr.trim().indexOf("=") + 1));
                                }
                            } else {
                                StringBuffer sb = new StringBuffer();
                                sb.append(featureStr + System.getProperty("line.separator"));
                                do {
                                    String str2 = reader.readLine();
                                    sb.append(str2 + System.getProperty("line.separator"));
                                    if (str2.endsWith("\"")) {
                                        break;
                                    }
                                } while (true);
                                qualifier = parseQualifier(sb.toString().trim());
                                if (this.isReplaceQualifier(qualifier)) {
                                    feature.addQualifier(qualifier);
                                    // Indentation spaces are removed, while the line separators
                                    // between the gathered lines stay in the variation string.
                                    String tmpStr = sb.toString().trim().replace(" ", "");
                                    feature.setVariationStr(tmpStr.substring(tmpStr.indexOf("=") + 1));
                                }
                            }
                        }
                    } while (true);
                    // Kept: types containing VARIATION or SNP that gained at least one qualifier,
                    // and types containing CDS, EXON or GENE, in each case only when the location
                    // has no ':'. A variation whose replace value was refused, such as
                    // /replace="a/-", has no qualifier and is dropped.
                    fType = feature.getFeatureType().toUpperCase(Locale.ENGLISH);
                    if (((fType.indexOf("VARIATION") != -1) ||
                         (fType.indexOf("SNP") != -1)) &&
                        !feature.getQualifierList().isEmpty() ||
                        fType.indexOf("CDS") != -1 ||
                        fType.indexOf("EXON") != -1) {
                            if (feature.getLocationDescription().indexOf(":") == -1) {
                                features.add(feature);
                            }
                    } else {
                        if (fType.indexOf("GENE") != -1) {
                            if (feature.getLocationDescription().indexOf(":") ==
                                -1) {
                                features.add(feature);
                            }
                        }
                    }
                } else {
                    // Skipped line: read the next one so the loop advances.
                    featureStr = reader.readLine();
                }
            }
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
        return features;
    }

    /**
     * Adds the list in one call. Any failure is printed, not rethrown.
     */
    public void saveFeatures(List features) {
        try {
            DBModuleFactory.getSeqFeatureModule().addFeatures(features);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a Qualifier from a /key="value" line or gathered lines. Plain text is split on '/',
     * '=' and '"', so /replace="a/g" gives key "replace" and the pieces "a" and "g". For replace
     * keys the value ends as "G" here, the last single base read; longer pieces collapse it to "N"
     * or "-". The value is always trimmed and uppercased.
     */
    private Qualifier parseQualifier(String qualifierStr) {
        String qualKey = "";
        String qualifier = "";
        int segment = KIND_PLAIN;
        if (qualifierStr.toUpperCase(Locale.ENGLISH).indexOf("<A HREF") != -1) {
            segment = KIND_TAG;
        }
        switch (segment) {
        case KIND_PLAIN: {
            StringTokenizer qualSt = new StringTokenizer(qualifierStr, "/=\"");
            // A missing piece ends the split early and key and value keep what was read, so
            // /note="" gives key "note" and an empty value.
            try {
                qualKey = qualSt.nextToken().trim();
                qualifier = qualSt.nextToken().trim();
                // A first piece that is "-" or longer than one character is collapsed: "-" and any
                // run of bases such as "gt" become "N", other text becomes "-".
                if (qualKey.indexOf("replace") != -1 && (qualifier.equals("-") ||
                        qualifier.
                        length() > 1)) {
                    if (qualifier.equals("-")) {
                        qualifier = "N";
                    }
                    if (isNucleotideSequence(qualifier) == true) {
                        qualifier = "N";
                    } else {
                        qualifier = "-";
                    }
                }
                // Later pieces overwrite the value: a single base replaces it, "-" makes it "-", a
                // run of bases makes it "N" and other text "-". Once the value is "N" the loop
                // stops at its next pass. Example: /replace="a/-" ends as "-", which
                // isReplaceQualifier then refuses.
                if (qualKey.indexOf("replace") != -1 && !qualifier.equals("-")) {
                    while (qualSt.hasMoreTokens()) {
                        if (qualifier.equals("N")) {
                            break;
                        }
                        String str = qualSt.nextToken().trim();
                        if (str.length() == 1 &&
                            NUCLEOTIDE_CHARS.indexOf(str.charAt(0)) != -1) {
                            qualifier = str;
                        }
                        if (str.equals("-") || str.length() > 1) {
                            if (str.equals("-")) {
                                qualifier = "N";
                            }
                            if (isNucleotideSequence(str) == true) {
                                qualifier = "N";
                            } else {
                                qualifier = "-";
                            }
                        }
                    }
                }
            } catch (java.util.NoSuchElementException e) {
            }
            break;
        }
        // Anchor text: the key lies between the first '/' and the first '=', the value between the
        // last '>' before "</A>" and "</A>" itself. /db_xref="<a href=...>taxon:9606</a>" gives
        // key "db_xref" and value "TAXON:9606".
        case KIND_TAG: {
            qualKey = qualifierStr.substring(qualifierStr.indexOf('/') + 1,
                                             qualifierStr.indexOf('='));
            int aclosePos = qualifierStr.toUpperCase(Locale.ENGLISH).indexOf(
                    "</A>");
            int closePos = qualifierStr.lastIndexOf('>', aclosePos + 1);
            qualifier = qualifierStr.substring(closePos + 1, aclosePos);
            break;
        }
        default: {
            break;
        }
        }
        Qualifier qual = new Qualifier();
        qual.setQualkey(qualKey.trim());
        qual.setValue(qualifier.trim().toUpperCase(Locale.ENGLISH));
        return qual;

    }

    /**
     * Maps a location string to the bases it covers in the given sequence. Positions are 1-based.
     */
    public static String convertLocation(String locator, String sequence) {
        // The kind is chosen by substring tests in order: join wins over complement, which wins
        // over ':'. A location with ".." stays LOC_SIMPLE, and anything else is read as one point.
        int locationType = LOC_SIMPLE;

        if (locator.indexOf("join") != -1) {
            locationType = LOC_JOIN;
        } else if (locator.indexOf("complement") != -1) {
            locationType = LOC_COMPLEMENT;
        } else if (locator.indexOf(":") != -1) {
            locationType = LOC_COLON;
        } else if (locator.indexOf("..") != -1) {

        } else {
            locationType = LOC_POINT;

        }
        StringBuffer sb = new StringBuffer();
        String baseChars = sequence;
        switch (locationType) {
        // Example: "4..6" on "ATGCCGTAAC" gives "CCG".
        case LOC_SIMPLE: {
            String strLoc = extractBases(locator, baseChars);
            sb.append(strLoc);
        }
            break;
        // Each piece between '(', ')' and ',' is resolved alone and the results are joined:
        // "join(1..3,7..9)" on "ATGCCGTAAC" gives "ATG" + "TAA" = "ATGTAA". A piece starting with
        // a letter is copied as it is only when all its letters are A, T, G, C or N, and is
        // dropped otherwise.
        case LOC_JOIN: {
            locator = locator.substring(locator.indexOf("join") +
                                        "join".length());
            String delim2 = new String("(),");
            StringTokenizer st = new StringTokenizer(locator, delim2);
            while (st.hasMoreTokens()) {
                try {
                    String strLocation = st.nextToken();
                    String st2 = strLocation.toUpperCase(Locale.ENGLISH);
                    if (!Character.isLetter(st2.charAt(0))) {
                        strLocation = extractBases(strLocation,
                                                   baseChars);
                        sb.append(strLocation);
                    } else {
                        boolean nucleotideString = true;
                        for (int i = 0; i < st2.length(); i++) {
                            if ("ATGCN".
                                indexOf(st2.charAt(i)) == -1) {
                                nucleotideString = false;
                                break;
                            }
                        }
                        if (nucleotideString) {
                            sb.append(strLocation);
                        }
                    }
                } catch (java.util.NoSuchElementException e) {
                    e.printStackTrace();
                }
            }
        }
            break;
        // The first ten characters, the length of "complement", are dropped, so the locator is
        // expected to start with that word; "complement(4..6)" becomes "(4..6)" and gives "CCG",
        // in the order the bases are stored.
        case LOC_COMPLEMENT: {
            String strLoc = extractBases(locator.substring(
                    "complement".length()),
                                              baseChars);
            sb.append(strLoc);
        }
            break;
        // Only the text after the first ':' is resolved, against the given sequence.
        case LOC_COLON: {
            String strLoc = extractBases(locator.substring(locator.indexOf(":") +
                    1),
                                              baseChars);
            sb.append(strLoc);
        }
            break;
        // A bare integer picks that one base; otherwise the second number between "().^"
        // delimiters does, so "102^103" picks the base at position 103. This case falls into the
        // empty default.
        case LOC_POINT: {
            int pos = 0;
            if (isInteger(locator)) {
                pos = Integer.parseInt(locator);
                sb.append(baseChars.charAt(pos - 1));
            } else {
                try {
                    StringTokenizer st = new StringTokenizer(locator, "().^");
                    st.nextToken();
                    pos = Integer.parseInt(st.nextToken());
                    sb.append(baseChars.charAt(pos - 1));
                } catch (java.util.NoSuchElementException e) {
                    e.printStackTrace();
                }

            }
        }
        default: {
        }
        }
        return sb.toString();
    }

    /**
     * Returns the bases one location covers, with 1-based inclusive positions: "4..6" maps to
     * substring(3, 6). ".." with no other '.' or '^' on either side is a plain range; otherwise a
     * '^' makes it a caret site and a '.' a dotted one. A bare "5" matches no case and gives the
     * empty string. Only NoSuchElementException is caught, so bad numbers or positions beyond the
     * sequence throw to the caller.
     */
    private static String extractBases(String locator, String sequence) {
        String sMatch = "";
        String startTkn = "";
        String endTkn = "";

        int locationType = LOC_SIMPLE;
        int iPos = -1;
        if ((iPos = locator.indexOf("..")) != -1) {
            if (locator.indexOf('.', iPos + 2) == -1 &&
                    locator.lastIndexOf('.', iPos - 1) == -1) {
                if (locator.indexOf('^', iPos + 2) == -1 &&
                    locator.lastIndexOf('^', iPos - 1) == -1) {
                    locationType = LOC_RANGE;
                }
            }
        }

        if (locationType != LOC_RANGE) {
            if (locator.indexOf('^') != -1) {
                locationType = LOC_CARET;
            } else if (locator.indexOf('.') != -1) {
                locationType = LOC_DOT;
            }
        }

        int pos = 0;
        int startPos = 0;
        int endPos = 0;
        try {
            StringTokenizer st;
            switch (locationType) {
            // Dotted: with "..", each side may be a "(a.b)" group; parseStartPos takes the second
            // number of the start group and parseEndPos the first of the end group, so
            // "(1.3)..(8.9)" covers positions 3 to 8. Without "..", "(5.7)" picks the single base
            // at 7.
            case LOC_DOT: {
                iPos = locator.indexOf("..");
                if (iPos != -1) {
                    startTkn = locator.substring(0, iPos);
                    endTkn = locator.substring(iPos + 2);

                    startPos = parseStartPos(startTkn);
                    endPos = parseEndPos(endTkn);
                    sMatch = sequence.substring(startPos - 1, endPos);
                } else {
                    st = new StringTokenizer(locator, "(.)");
                    st.nextToken();
                    pos = Integer.parseInt(st.nextToken());
                    String base = sequence.substring(pos - 1, pos);
                    sMatch = sequence.substring(pos - 1, pos);
                }
            }
                break;
            // Splitting on '.', '<', '>', '(' and ')' drops partial-range marks, so "<1..>200"
            // gives 1 and 200.
            case LOC_RANGE: {
                int i;
                String spl = new String(".<>()");
                st = new StringTokenizer(locator, spl);
                startTkn = st.nextToken();
                endTkn = st.nextToken();
                startPos = Integer.parseInt(startTkn);
                endPos = Integer.parseInt(endTkn);
                sMatch = sequence.substring(startPos - 1, endPos);
            }
                break;
            // Caret: with ".." it is read like the dotted range; without it, "102^103" picks the
            // single base at 103, the position after the caret.
            case LOC_CARET: {
                iPos = locator.indexOf("..");
                if (iPos != -1) {
                    startTkn = locator.substring(0, iPos);
                    endTkn = locator.substring(iPos + 2);

                    startPos = parseStartPos(startTkn);
                    endPos = parseEndPos(endTkn);
                    sMatch = sequence.substring(startPos - 1, endPos);

                } else {
                    st = new StringTokenizer(locator, "(^)");
                    st.nextToken();
                    pos = Integer.parseInt(st.nextToken());
                    sMatch = sequence.substring(pos - 1, pos);
                }
            }
                break;
            default: {
            }
            }
        } catch (java.util.NoSuchElementException e) {
            e.printStackTrace();
        }
        return sMatch;
    }

    /**
     * Returns {start, end} for a feature location, as parseFeatures uses it. complement is
     * stripped and read as a plain range, and join overrides every other kind. The array stays {0,
     * 0} when the tokenizer runs out before both values are set, while a non-numeric token throws
     * NumberFormatException to the caller.
     */
    private static int[] parseLocationRange(String feature)
    {
        String exon = "";
        int[] range = new int[2];
        int startPos = 0;
        int endPos = 0;
        String str = "";

        int locationType = LOC_NONE;
        int iPos = -1;
        if ((iPos = feature.indexOf("..")) != -1) {
            if (feature.indexOf('.', iPos + 2) == -1 &&
                    feature.lastIndexOf('.', iPos - 1) == -1) {
                if (feature.indexOf('^', iPos + 2) == -1 &&
                    feature.lastIndexOf('^', iPos - 1) == -1) {
                    locationType = LOC_RANGE;
                }
            }
        }

        if (locationType != LOC_RANGE) {
            if (feature.indexOf('^') != -1) {
                locationType = LOC_CARET;
            } else if (feature.indexOf('.') != -1) {
                locationType = LOC_DOT;
            }
        }

        if ((iPos = feature.indexOf("complement")) != -1) {
            feature = feature.substring("complement".length());
            locationType = LOC_RANGE;
        }
        if ((iPos = feature.indexOf("join")) != -1) {
            locationType = LOC_JOIN;
        }
        try {
            switch (locationType) {
            // No '.', '^', complement or join: the whole text is one position, so "1234" gives
            // {1234, 1234}.
            case LOC_NONE: {
                // a single position
                range[0] = Integer.parseInt(feature);
                range[1] = Integer.parseInt(feature);
            }
                break;
            // With "..", the group rules of extractBases apply, so "(1.3)..(8.9)" gives {3, 8}.
            // Without it, "(5.7)" gives {6, 7}, the position less one and the position, unlike the
            // {n, n} of a bare number.
            case LOC_DOT: {
                iPos = feature.indexOf("..");
                if (iPos != -1) {
                    String startTkn = feature.substring(0, iPos);
                    String endTkn = feature.substring(iPos + 2);
                    startPos = parseStartPos(startTkn);
                    endPos = parseEndPos(endTkn);
                    range[0] = startPos;
                    range[1] = endPos;
                } else {
                    StringTokenizer st = new StringTokenizer(feature, "(.)");
                    st.nextToken();
                    int pos = Integer.parseInt(st.nextToken());
                    range[0] = pos - 1;
                    range[1] = pos;
                }
            }
                break;
            case LOC_RANGE: {

                int lt;
                // The delimiter set lists characters, not words, so the HTML entities "&lt;" and
                // "&gt;" split on '&', 'l', 't', 'g' and ';' as well. Partial-range markers such
                // as "<1..>200" still give 1 and 200.
                String spl = new String(".<>()&lt;&gt;");
                StringTokenizer st = new StringTokenizer(feature, spl);
                String startTkn = st.nextToken();
                String endTkn = st.nextToken();
                startPos = Integer.parseInt(startTkn);
                endPos = Integer.parseInt(endTkn);
                range[0] = startPos;
                range[1] = endPos;

            }
                break;
            // Caret: "102^103" gives {102, 103}; with ".." it is read like the dotted range.
            case LOC_CARET: {
                iPos = feature.indexOf("..");
                if (iPos != -1) {
                    String startTkn = feature.substring(0, iPos);
                    String endTkn = feature.substring(iPos + 2);

                    startPos = parseStartPos(startTkn);
                    endPos = parseEndPos(endTkn);
                    range[0] = startPos;
                    range[1] = endPos;
                } else {
                    StringTokenizer st = new StringTokenizer(feature, "(^)");
                    st.nextToken();
                    int pos = Integer.parseInt(st.nextToken());

                    range[0] = pos - 1;
                    range[1] = pos;
                }
            }
                break;
            // Every number in the join is split out on '.', '(', ')' and ','; the first and last
            // become the range, so "join(10..20,30..40)" gives {10, 40}. The array is sized from
            // countTokens, so it is filled exactly.
            case LOC_JOIN: {
                feature = feature.substring(feature.indexOf("join") +
                                            "join".length());
                String delim2 = new String(".(),");
                StringTokenizer st = new StringTokenizer(feature, delim2);
                String locations[] = new String[st.countTokens()];
                int indx = 0;
                while (st.hasMoreTokens()) {
                    try {
                        locations[indx] = st.nextToken();
                        indx++;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                String startTkn = locations[0];
                String endTkn = locations[locations.length - 1];
                startPos = Integer.parseInt(startTkn);
                endPos = Integer.parseInt(endTkn);
                range[0] = startPos;
                range[1] = endPos;
            }
                break;
            default:
                break;
            }
        } catch (java.util.NoSuchElementException e) {
            e.printStackTrace();
        }
        return range;
    }

    /**
     * Returns the first number split on '.', '<' and '>', so "<5..90" gives 5. The second number
     * is parsed as a check; if it is missing, the trace is printed and the start is still
     * returned.
     */
    private static int parseLocationStart(String location) {
        int startPos = 0;
        int endPos = 0;
        try {
            StringTokenizer st = new StringTokenizer(location, ".<>");
            startPos = Integer.parseInt(st.nextToken());
            endPos = Integer.parseInt(st.nextToken());
        } catch (java.util.NoSuchElementException e) {
            e.printStackTrace(System.err);
        }
        return startPos;
    }

    /**
     * Turns a feature line into a SeqFeature holding only type and location text. Plain lines give
     * the first two whitespace tokens, so "gene 1..1200" has type "gene" and location "1..1200".
     * Anchor lines take the type from the anchor text and the location from everything after
     * "</A>". A type equal to "variation", in any case, is stored as "Snp", the name
     * computeMutations looks for.
     */
    private SeqFeature parseFeatureLine(String features) throws Exception {
        String featureType = "";
        String location = "";
        int segment = KIND_PLAIN;
        if (features.toUpperCase(Locale.ENGLISH).indexOf("<A HREF") != -1) {
            segment = KIND_TAG;
        }
        switch (segment) {
        case KIND_PLAIN: {
            StringTokenizer st = new StringTokenizer(features);
            if (st.hasMoreTokens()) {
                featureType = st.nextToken();
            }
            if (st.hasMoreTokens()) {
                location = st.nextToken();
            }
        }
            break;
        case KIND_TAG: {
            int aclosePos = features.toUpperCase(Locale.ENGLISH).indexOf("</A>");
            int closePos = features.lastIndexOf('>', aclosePos + 1);
            featureType = features.substring(closePos + 1, aclosePos);
            location = features.substring(aclosePos + "</A>".length());
            location.trim();
        }
            break;
        default: {
        }
        }
        SeqFeature feature = new SeqFeature();
        if (featureType.trim().equalsIgnoreCase("VARIATION")) {
            feature.setFeatureType("Snp");
        } else {
            feature.setFeatureType(featureType.trim());
        }
        feature.setLocationDescription(location.trim());
        return feature;
    }

    /**
     * Start side of a range: a plain integer is returned as is, otherwise the second number
     * between ".().^" delimiters, so "(1.3)" gives 3. Missing or bad numbers print a trace and
     * give 0.
     */
    private static int parseStartPos(String loc) {
        String spl = new String(".().^");
        int pos = 0;
        if (isInteger(loc)) {
            return Integer.parseInt(loc);
        }
        try {
            StringTokenizer st = new StringTokenizer(loc, spl);
            st.nextToken();
            pos = Integer.parseInt(st.nextToken());
        } catch (java.util.NoSuchElementException e) {
            e.printStackTrace();
        }catch(NumberFormatException e) {
            e.printStackTrace();
        }
        return pos;

    }

    /**
     * End side of a range: a plain integer as is, otherwise the first number, so "(8.9)" gives 8;
     * failures give 0. Together with parseStartPos this picks the inner bounds of dotted groups.
     */
    private static int parseEndPos(String loc) {
        String spl = new String(".().^");
        int pos = 0;
        if (isInteger(loc)) {
            return Integer.parseInt(loc);
        }
        try {
            StringTokenizer st = new StringTokenizer(loc, spl);
            pos = Integer.parseInt(st.nextToken());
        } catch (java.util.NoSuchElementException e) {
            e.printStackTrace();
        }catch(NumberFormatException e) {
            e.printStackTrace();
        }
        return pos;

    }

    /**
     * True when Integer.parseInt accepts the text, so a leading sign is allowed and surrounding
     * spaces are not.
     */
    private static boolean isInteger(String line) {
        boolean integer = true;
        try {
            Integer.parseInt(line);
        } catch (java.lang.NumberFormatException e) {
            integer = false;
        }
        return integer;
    }

    /**
     * True only for a key containing "replace" whose value is one character listed in
     * NUCLEOTIDE_CHARS. Since parseQualifier uppercases values, a collapsed "N" passes and "-"
     * does not.
     */
    private boolean isReplaceQualifier(Qualifier qualifier) {
        boolean replaceQual = false;
        if (qualifier.getQualkey().indexOf("replace") != -1) {
            if (qualifier.getValue().length() == 1 && NUCLEOTIDE_CHARS.indexOf(qualifier.getValue().charAt(0)) !=
                -1) {
                replaceQual = true;
            }
        }
        return replaceQual;
    }

    /**
     * Parses one fixed local file with source 1 and file kind 1, then calls parseLocationRange on
     * every feature whose type is exactly "exon"; nothing is printed except exception traces.
     */
    public static void main(String[] args) {
        String fName = "C:\\Seqences\\L22214.htm";

        try {
            BufferedReader rdr = new BufferedReader(new FileReader(fName));
            GenBankParser parser = new GenBankParser(rdr);
            List seqs = parser.parse(1, 1);
            NSequence seq = null;
            List features;
            for (int i = 0; i < seqs.size(); i++) {
                seq = (NSequence) seqs.get(i);
                features = seq.getFeatureList();
                int counter = 0;
                for (int k = 0; k < features.size(); k++) {
                    SeqFeature feat = (SeqFeature) features.get(k);
                    String fType = feat.getFeatureType();
                    String locator = feat.getLocationDescription();
                    if (fType.equals(new String("exon"))) {
                        ++counter;
                        parseLocationRange(locator);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the entry's mutation list from its "Snp" features and prunes the feature list through
     * the iterator. Without a '/' in the variation string, only a one-position feature stays, as
     * Snp. With a '/', a '-' gives DIP for one '/' and Mixed for more; otherwise one position
     * gives Snp and several give MNP. Rejected features are removed and give no mutation.
     */
    public void computeMutations(NSequence nseq) {
        List list = new ArrayList();
        List features = nseq.getFeatureList();
        Mutation mut = null;
        SeqFeature feature;
        Iterator iter = features.iterator();
        boolean first = true;
        while (iter.hasNext()) {
            feature = (SeqFeature) iter.next();
            if (feature.getFeatureType().equals("Snp")) {
                mut = new Mutation();
                mut.setStartPos(feature.getStartPos());
                mut.setEndPos(feature.getEndPos());
                if ((feature.getVariationStr() == null ||
                     feature.getVariationStr().indexOf("/") == -1)) {
                    if (feature.getStartPos() != feature.getEndPos()) {
                        iter.remove();
                        continue; //Not A Snp ignore it
                    } else {
                        mut.setFeatureType("Snp");
                    }
                } else {
                    if (feature.getVariationStr().indexOf("-") != -1) {
                        if (feature.getVariationStr().indexOf("/") ==
                            feature.getVariationStr().lastIndexOf("/")) {
                            mut.setFeatureType("DIP");
                        } else {
                            mut.setFeatureType("Mixed");
                        }
                    } else {

                        if (feature.getStartPos() == feature.getEndPos()) {
                            mut.setFeatureType("Snp");
                        } else {
                            mut.setFeatureType("MNP");
                        }
                    }
                }
                // An MNP's wild bases span its whole 1-based range; any other type takes the one
                // base at the start, so start 5 on "ATGCCGTAAC" gives "C".
                if (mut.getFeatureType().equals("MNP")) {
                    mut.setWildBases(nseq.getBases().substring(feature.getStartPos() - 1,
                            feature.getEndPos()));
                } else {
                    mut.setWildBases(nseq.getBases().substring(feature.getStartPos() - 1,
                            feature.getStartPos()));
                }
                // The first qualifier's value is the mutant base; for features kept by
                // parseFeatures a Snp always holds at least one qualifier, and its variation
                // string is set along with it.
                String value = ( (Qualifier) feature.getQualifierList().get(0)).getValue();
                if (mut.getFeatureType().equals("Snp")) {
                    // A Snp whose variation string holds '-' is dropped. With at most one '/', the
                    // site is wild base, '/', mutant value: variation "a/g" at position 5 on
                    // "ATGCCGTAAC" gives "C/G". With several '/', the text inside the quotes is
                    // used, such as "a/c/g", and it must contain only bases once '/' and '-' are
                    // removed.
                    if (feature.getVariationStr().indexOf("-") != -1) {
                        iter.remove();
                        continue;
                    } else {
                        if (feature.getVariationStr().indexOf("/") ==
                            feature.getVariationStr().lastIndexOf("/")) {
                            mut.setMutationSite(mut.getWildBases() + "/" +
                                                value);
                            mut.setFeatureBases(mut.getWildBases() + "/" +
                                                value);

                        } else {
                            String sValue = feature.getVariationStr().substring(
                                    1,
                                    feature.getVariationStr().length() - 1);
                            if (!isNucleotideSequence(feature.getVariationStr().
                                    substring(1, feature.getVariationStr().length() - 1).
                                    replace("/", "").replace("-", ""))) {
                                iter.remove();
                                continue;
                            }
                            mut.setMutationSite(sValue);
                            mut.setFeatureBases(sValue);
                        }
                        // Only the first Snp mutation that gets here is marked checked; first is
                        // cleared after it.
                        mut.setChecked(first);
                        first = false;
                    }
                } else {
                    // A '-' just before the closing quote, as in "at/-", drops the feature. "-/at"
                    // passes, holds only bases once '/' and '-' are removed, and becomes the
                    // unchecked site "-/at".
                    if (feature.getVariationStr().indexOf("-") ==
                        feature.getVariationStr().length() - 2) {
                        iter.remove();
                        continue;
                    } else {
                        String sValue = feature.getVariationStr().substring(1,
                                feature.getVariationStr().length() - 1);
                        if (!isNucleotideSequence(feature.getVariationStr().
                                                  substring(1, feature.getVariationStr().length() - 1).
                                                  replace("/", "").replace("-", ""))) {
                            iter.remove();
                            continue;
                        }
                        mut.setMutationSite(sValue);
                        mut.setFeatureBases(sValue);
                        mut.setChecked(false);
                    }
                }
                // Mutations of non-Snp types stay in the mutation list, but their features leave
                // the feature list.
                if (!mut.getFeatureType().equals("Snp")) {
                    iter.remove();
                }
                // The mutant list holds only the first qualifier's value, even when the site names
                // several alleles.
                List mutantBases = new ArrayList();
                mutantBases.add(value);
                mut.setMutantBasesList(mutantBases);

                list.add(mut);
            }
        }
        nseq.setMutationList(list);
    }

    /**
     * True when every character is in NUCLEOTIDE_CHARS, in either case; "a/g" fails on '/', which
     * is why callers remove '/' and '-' first. An empty string passes, since the count 0 equals
     * its length.
     */
    private boolean isNucleotideSequence(String sequence) {
        boolean nseq = false;
        int count = 0;
        if (sequence.length() > 0) {
            for (int i = 0; i < sequence.length(); i++) {
                if (GenBankParser.NUCLEOTIDE_CHARS.indexOf(sequence.charAt(i)) !=
                    -1) {
                    count++;
                }
            }
        }
        if (count == sequence.length()) {
            nseq = true;
        }
        return nseq;
    }
}
