/*
 * Reads GenBank or FASTA records from a BufferedReader, including records embedded in HTML pages,
 * and turns each one into an NSequence carrying its definition, accession, GI number, organism,
 * selected features and normalized bases. parseSequences first decides the format from the opening
 * lines, then loops once per record: it parses the header, calls parseFeatures (which uses
 * parseFeatureLine and parseQualifier), reads bases with readSequenceBases and normalizeBases, and
 * finds the next header with readNextRecordLine or from the line held over in pendingLine. The
 * format flags, the valid and endOfFile flags, the reader and the current bases buffer are
 * instance fields shared across these calls, so one parser works through one reader from start to
 * end. In streaming mode each sequence goes to observers instead of into the returned list. The
 * static locationToBases and extractSubsequence map feature location strings onto substrings of a
 * base string.
 */
package com.braderen.common.sequence.control;

import com.braderen.common.general.data.BigString;
import com.braderen.common.general.data.ProgressBarModel;
import com.braderen.common.general.exception.SequenceException;
import com.braderen.common.sequence.SequenceBundle;
import com.braderen.common.sequence.data.Feature;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.common.sequence.data.Qualifier;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Observable;
import java.util.StringTokenizer;

/**
 * Extends Observable so that, when streaming is on, each finished NSequence is pushed through
 * notifyObservers as soon as its record is parsed; the fields below carry state from one record to
 * the next.
 */
public class GenBankParser extends Observable{
    
    /**
     * When set, parseSequences checks isIntrupted at the start of every record and stops,
     * returning only the sequences collected so far.
     */
    private ProgressBarModel progressModel=null;
    
    /**
     * Branch codes for locationToBases and extractSubsequence; only their distinctness matters, as
     * they are compared by switch and equality.
     */
    static final int KIND_NONE=100;
    static final int KIND_PLAIN=101;
    static final int KIND_JOIN=102;
    static final int KIND_COMPLEMENT=103;
    static final int KIND_COLON=104;
    static final int KIND_DOTS=105;
    static final int KIND_RANGE=106;
    static final int KIND_CARET=107;
    static final int KIND_OTHER=108;
    static final int KIND_ALT=109;
    static final int KIND_LINK=110;
    static final int KIND_POSITION=111;
    
    /**
     * Buffer for the current record's bases; parseSequences replaces it with a new BigString per
     * record, so a sequence that already received it keeps its own copy of the data.
     */
    BigString bases=new BigString();
    BufferedReader reader;
    /**
     * True for GenBank records and false for FASTA; fixed by the first header in plain text, but
     * in HTML input readNextRecordLine sets it again for every header it finds.
     */
    boolean genBankFormat=true;
    boolean endOfFile=false;
    /**
     * Cleared when no header line is found or a feature line fails to parse; parseSequences throws
     * FILE_INV_FORMAT when it sees it false.
     */
    boolean valid=true;
    /**
     * Set by readSequenceBases when FASTA base reading runs into the next ">" header; that header
     * is kept in pendingLine so the next record starts from it without reading ahead.
     */
    boolean hasPendingHeader = false;
    boolean htmlFormat=false;
    private StringBuffer pendingLine=new StringBuffer();    
    /**
     * Used by isReplaceQualifier to accept one-letter replacement values in either case.
     */
    public static final String VALID_BASES="ATGCNatgcn";
    /**
     * Incremented after each record and stamped on features as their sequence number; it can be
     * preset so numbering continues from an earlier parse.
     */
    int sequenceCount=0;
    boolean streaming=false;
    
    public void setProgressModel(ProgressBarModel aProgressModel) {
        progressModel=aProgressModel;
    }
    
    public int getSequenceCount() {
        return sequenceCount;
    }
    
    public void setSequenceCount(int aCount) {
        sequenceCount = aCount;
    }
    
    public boolean getStreaming() {
        return streaming;
    }
    
    public void setStreaming(boolean aVal) {
        streaming = aVal;
    }
    
    public GenBankParser(BufferedReader aReader) {
        reader=aReader;
    }
    
    /**
     * Every sequence gets aSource as its source. In streaming mode the returned list stays empty.
     * Any exception raised inside the record loop, including the NOT_NUCLEOTIDE ones, is caught by
     * the outer handler and rethrown as FILE_INV_FORMAT.
     */
    public List parseSequences(int aSource) throws java.io.IOException, SequenceException {
        List list=new ArrayList();
        String line="",nLine="";
        
        // check if file is valid
        if ((line=reader.readLine())==null)
            throw new SequenceException(SequenceBundle.getValue("FILE_INV_FORMAT"));
        // HTML is recognised only from the first line, by "<HTML>" in any case or "<!" anywhere in
        // it.
        if (line.toUpperCase(java.util.Locale.ENGLISH).indexOf("<HTML>") != -1 ||
                line.indexOf("<!") != -1) {
            htmlFormat = true;
        }
        if (htmlFormat) {
            // In HTML mode readNextRecordLine finds the first header and also sets genBankFormat
            // from the marker it meets.
            line = readNextRecordLine(this.reader);
            if (line == null) {
                valid = false;
            }
        }
        if (!htmlFormat) {
            // Skips any preamble until a trimmed line starts with LOCUS or ">"; that line is the
            // first record header and decides GenBank versus FASTA.
            while (line != null &&
                    ! line.trim().toUpperCase(java.util.Locale.ENGLISH).startsWith("LOCUS") &&
                    ! line.trim().toUpperCase(java.util.Locale.ENGLISH).startsWith(">")) {
                line = reader.readLine();
                if (line == null) {
                    break;
                }
            }
            if (line == null) {
                valid = false;
            }
            if (valid) {
                if (! line.trim().toUpperCase(java.util.Locale.ENGLISH).startsWith("LOCUS")) {
                    genBankFormat = false;
                }
            }
        }
        if (!valid) {
            throw new SequenceException(SequenceBundle.getValue("FILE_INV_FORMAT"));
        }
        try {
                while (! endOfFile) {
                    // User Intruption
                    if (progressModel != null) {
                        if (progressModel.isIntrupted())
                            break;
                    }
                    String separator=System.getProperty("line.separator");
                    
                    bases=new BigString();
                    NSequence seq=new NSequence();
                    seq.setSource(aSource);
                    
                    String sData="";
                    String sFile="";
                    
                    // LOCUS line
                    if (genBankFormat) {
                        // Token layout assumed: "LOCUS X1 1500 bp DNA linear" gives unit "BP" and
                        // molecule type "DNA". When the unit is not BP the type stays empty; a
                        // line with fewer than four tokens throws NoSuchElementException, reported
                        // as an invalid format.
                        line = line.toUpperCase(java.util.Locale.ENGLISH);
                        StringTokenizer st = new StringTokenizer(line);
                        sData="";
                        String moltype="";
                        try {
                            st.nextToken();   // LOCUS
                            st.nextToken();   // identifier
                            st.nextToken();   // length
                            sData = st.nextToken().toUpperCase(java.util.Locale.ENGLISH);  // unit
                            if (sData.toUpperCase(java.util.Locale.ENGLISH).equals("BP"))   // bp
                                moltype = st.nextToken().toUpperCase(java.util.Locale.ENGLISH);  // type
                            seq.setMoleculeType(moltype);
                        }
                        catch (NoSuchElementException ex) {
                            throw new SequenceException(SequenceBundle.getValue("FILE_INV_FORMAT"));
                        }
                        // protein or SNP
                        if (sData.equals("AA") || moltype.equals("AA"))
                            throw new SequenceException(SequenceBundle.getValue("NOT_NUCLEOTIDE"));
                        // Format 4 is set when the unit or type is SNP and 2 otherwise; later
                        // steps branch on these values for the accession prefix and the organism.
                        if (sData.equals("SNP") || moltype.equals("SNP")) {
                            seq.setOriginalFormat(4);
                            
                        } else {
                            seq.setOriginalFormat(2);
                        }
                    
                    // DEFINITION line
                    String s="";
                    // Lines are skipped until one contains DEFINITION, then later lines are
                    // appended trimmed until one contains ACCESSION; that ACCESSION line stays in
                    // s for parseAccession. Running out of input here ends in a SequenceException.
                    StringBuffer def=new StringBuffer("");
                    try {
                        while ((s=reader.readLine()).indexOf("DEFINITION")== -1);
                        def.append(s);
                        while ((s=reader.readLine()).indexOf("ACCESSION")== -1)
                            def.append(" " + s.trim());
                        sData = extractDefinition(def.toString());
                        seq.setDefinition(" "+sData.trim());
                        
                        // ACCESSION line
                        sData=parseAccession(s);
                        // Accessions of SNP records are stored with a leading "#".
                        if (seq.getOriginalFormat() == 4) {
                            seq.setAccNo("#"+sData);
                        } else {
                            seq.setAccNo(sData);
                        }
                        
                        // VERSION line
                        do {
                            s = reader.readLine();
                            if (s.trim().startsWith("VERSION") && s.indexOf("GI:") != - 1) {
                                seq.setGINo(parseGiNumber(s));
                                break;
                            }
                        } while (! s.trim().startsWith("KEYWORD"));
                    } catch (java.lang.Exception ex) {
                        throw new SequenceException(SequenceBundle.getValue("NOT_NUCLEOTIDE"));
                    }
                    
                    // The organism is taken from the line after the one holding ORGANISM, cut at
                    // its first ';'.
                    if (seq.getOriginalFormat() == 2) {
                        // SOURCE line
                        while ((s = reader.readLine()).indexOf("ORGANISM") == -1);
                        seq.setOrganism(parseOrganism(reader.readLine()));
                    }
                    
                    // FEATURES keyword
                    while (! (s=reader.readLine()).trim().startsWith("FEATURES"));
                    List flist = parseFeatures();
                    // The record is marked "Selected" when any kept feature key contains
                    // VARIATION; otherwise its SNP status is set empty.
                    if (flist.size() >  0) {
                        seq.addFeatures(flist);
                        seq.setSnpStatus("");
                        
                        for (Iterator it = flist.iterator(); it.hasNext();) {
                            Feature feature = (Feature) it.next();
                            if (feature.getFeatureKey().toUpperCase(java.util.Locale.ENGLISH).indexOf("VARIATION") != -1) {
                                seq.setSnpStatus("Selected");
                                break;
                            }
                        }
                    }
                    
                     else seq.setSnpStatus("");
                }
            // FASTA FORMAT
            if (! genBankFormat) {
                // For FASTA the whole header line is the definition, taken after its last '>' by
                // extractDefinition.
                seq.setOriginalFormat(3);
                StringBuffer def=new StringBuffer();
                String s="",sm="";
                int count=0;
                def.append(line);
                sData = extractDefinition(def.toString());
                seq.setDefinition(" "+sData);
            }
            if (! valid) {
                throw new SequenceException(SequenceBundle.getValue("FILE_INV_FORMAT"));
            }
            
            // A record with no bases left after normalizing is rejected.
            BigString bString = readSequenceBases();
            if(bString == null || bString.length()==0)
                throw new SequenceException(SequenceBundle.getValue("NOT_NUCLEOTIDE"));
            seq.setBases(bString);
            
            ++sequenceCount;
            if(streaming) {
                setChanged();
                notifyObservers(seq);
            }
            else
                list.add(seq);
            
            // A FASTA record may already have stored the next header in pendingLine; otherwise
            // readNextRecordLine scans forward, and a null or empty result ends the loop.
            if (hasPendingHeader) {
                line = pendingLine.toString();
            }
            else {
                line = readNextRecordLine(this.reader);
                if (line == null || line.length() == 0) {
                    endOfFile = true;
                }
            }
            hasPendingHeader = false;
            
        }     // while end
    } catch (java.lang.Exception ex) {
        throw new SequenceException(SequenceBundle.getValue("FILE_INV_FORMAT"));
    }
    
    return list;
}

/**
 * Returns the next header line, or null at end of input. In HTML mode it scans for a line
 * containing LOCUS, "&GT;" or ">>" in any case, resets genBankFormat from the marker, and cuts the
 * line at the marker. In plain mode it returns the next line whose trimmed text starts with LOCUS
 * or ">".
 */
private String readNextRecordLine(BufferedReader aReader) {
    String line = "";
    int position = -2;
    // HTML format special
    if (htmlFormat) {
        try {
            do {
                line = aReader.readLine();
                if (line == null) {
                    break;
                }
            } while (line.toUpperCase(java.util.Locale.ENGLISH).indexOf("LOCUS") == -1 && line.toUpperCase(java.util.Locale.ENGLISH).indexOf("&GT;") == -1 && line.toUpperCase(java.util.Locale.ENGLISH).indexOf(">>") == -1);
        } catch (java.io.IOException ioex) {
            ioex.printStackTrace();
        }
        if (line == null) {
            return line;
        }
        if (line.toUpperCase(java.util.Locale.ENGLISH).indexOf("LOCUS") != -1) {
            genBankFormat = true;
            position = line.toUpperCase(java.util.Locale.ENGLISH).indexOf("LOCUS");
        }
        if (line.toUpperCase(java.util.Locale.ENGLISH).indexOf("&GT;") != -1) {
            genBankFormat = false;
            position = line.toUpperCase(java.util.Locale.ENGLISH).indexOf("&GT;") + "&GT;".length();
            int pPos = line.indexOf("|", position);
            
            // for non "gi|" format, try to parse recursively
            if (pPos == -1) {
                // A "&gt;" line with no '|' is not taken as a header; recursion keeps scanning,
                // one stack frame per rejected line.
                return readNextRecordLine(reader);
            } else {
                // The text between "&gt;" and the first '|' must be at most three characters and
                // occur in searchTarget, so "&gt;emb|X1" is accepted while "&gt;ref|X1" makes the
                // scan go on to a later line. An accepted line is returned whole, without the cut
                // made below.
                if (pPos != -1) {
                    String searchTarget = "gigbembdbjsp";
                    String sub = line.substring(position, pPos);
                    if (sub.length() > 3 || searchTarget.indexOf(sub) == -1) {
                        line = readNextRecordLine(reader);
                    }
                    return line;
                }
            }
        }
        if (line.toUpperCase(java.util.Locale.ENGLISH).indexOf(">>") != -1) {
            genBankFormat = false;
            position = line.toUpperCase(java.util.Locale.ENGLISH).indexOf(">>") + ">>".length();
        }
        if (position != -2) {
            // The line is cut to start just after the marker, so later FASTA parsing sees the text
            // after "&gt;" or ">>", or the text from "LOCUS" on.
            line = line.substring(position);
        }
        // Finding any marker marks the input valid again.
        if (! valid && position != -2) {
            valid = true;
        }
    }
    // Genbank, FASTA format
    if (! htmlFormat) {
        try {
            do {
                line = aReader.readLine();
            } while (line != null &&
                    ! line.trim().toUpperCase(java.util.Locale.ENGLISH).startsWith("LOCUS") &&
                    ! line.trim().toUpperCase(java.util.Locale.ENGLISH).startsWith(">"));
            return line;
        } catch (EOFException e) {
            e.printStackTrace();
            endOfFile = true;
            line = "";
        } catch (java.io.IOException ioex) {
            ioex.printStackTrace();
        }
    }
    return line;
}

// Format Utility
private boolean isRecordStart(String line) {
    if (line==null)
        return false;
    if (! line.trim().toUpperCase(java.util.Locale.ENGLISH).startsWith("LOCUS") &&
            ! line.trim().toUpperCase(java.util.Locale.ENGLISH).startsWith(">"))
        return false;
    else
        return true;
}

/**
 * Returns the second whitespace token. When that token opens a link, the delimiters switch to '<'
 * and '>': for 'ACCESSION <a href="x">AB1</a>' the tokens after "<a" are ' href="x"' and then
 * "AB1", so the link text "AB1" is returned.
 */
private String parseAccession(String aLine) {
    String acc="";
    StringTokenizer st = new StringTokenizer(aLine);
    st.nextToken();
    acc = st.nextToken();
    if (acc.toUpperCase(java.util.Locale.ENGLISH).indexOf("<A")==-1) 
        return acc;
    else {
        st.nextToken("<>");
        return st.nextToken("<>");
    }
}

/**
 * Returns the text before the first ';', trimmed; a null or empty line is caught and gives an
 * empty string.
 */
private String parseOrganism(String aLine) {
    try {
        StringTokenizer st=new StringTokenizer(aLine,";");
        return st.nextToken().trim();
    }
    catch (Exception ex) {
        ex.printStackTrace();
        return "";
    }
}

/**
 * Splits on ':' and parses the second part, so "VERSION X1.1 GI:12345" gives 12345; a non-numeric
 * value throws NumberFormatException to the caller.
 */
private int parseGiNumber(String str) {
    String line="";
    int ret=-1;
    line=str.trim();
    StringTokenizer st=new StringTokenizer(line,":");
    st.nextToken();
    ret=Integer.parseInt(st.nextToken());
    return ret;
}


/**
 * Single quotes become spaces, which keeps the length, so indexes taken from def still apply.
 * FASTA ">gi|1|x sample" gives "gi|1|x sample"; GenBank text loses its leading DEFINITION keyword.
 */
private String extractDefinition(String def) {
    def=def.trim();
    if (! genBankFormat)
        return (def.replace('\'',' ').substring(def.lastIndexOf(">") + 1));
    else
        return def.replace('\'',' ').substring("DEFINITION".length());
}

/**
 * True when the line, after dropping a leading number token, holds only spaces and N, A, T, G or C
 * in any case. A line that is only a number gives false, while an empty or blank line gives true
 * because no character fails the check.
 */
private boolean isNucleotideLine(String aLine) {
    StringTokenizer st=new StringTokenizer(aLine);
    if (st.countTokens() > 0) {
        if (st.countTokens() == 1) {
            try {
                Integer.parseInt(st.nextToken());
                return false;
            } catch (NumberFormatException ex) {
            }   // do nothing
        }
        if (st.countTokens() > 1) {
            String sToken = st.nextToken();
            try {
                Integer.parseInt(sToken);
                aLine = aLine.substring(sToken.length());
            } catch (NumberFormatException ex) {
            }   // do nothing
        }
    }
    
    String s = aLine.toUpperCase(java.util.Locale.ENGLISH);
    String VALID_CHARS=new String(" NATGC");
    int len = s.length();
    for (int i=0;i < len; i++) {
        if (VALID_CHARS.indexOf(s.charAt(i)) == -1)
            return false;
    }
    return true;
}

// reads the bases of the current record
private BigString readSequenceBases() throws SequenceException {
    String s="";
    String stopCode="//";
    int charCount=0;
    boolean started=true;
    int kind=0;
    
    if (! genBankFormat)  kind=1;
    switch (kind) {
        case 0:   // genbank
            try {
                while ((s = reader.readLine()) != null) {
                    if (s.indexOf(stopCode) == -1) {
                        bases.add(s);
                    }
                    else break;
                }
                bases = normalizeBases(bases);
            } catch (java.io.IOException ex) {
                ex.printStackTrace();
            }catch(java.lang.Exception e) { 
                // Any failure other than IO while reading GenBank bases becomes a
                // SequenceException.
                throw new SequenceException(); 
            }
            break;
            
        case 1:   // FASTA
            try {
                Loop: while ((s = reader.readLine()) != null) {
                    if (s.trim().startsWith(">")) {
                        pendingLine.delete(0, pendingLine.length());
                        pendingLine.append(s);
                        hasPendingHeader=true;
                        break Loop;
                    } else if (s.indexOf(stopCode) != -1 || s.trim().length() == 0) {
                        break Loop;
                    } else if (s.indexOf("<") != -1)   {
                        bases.add(s.substring(0, s.indexOf("<")));
                        break Loop;
                    } else bases.add(s);
                }
                bases = normalizeBases(bases);
            } catch (java.io.IOException ex) {
                ex.printStackTrace();
            }
            break;
    }
    
    return bases;
}


/**
 * Splits the whole buffer on spaces, digits and whitespace controls, empties it and re-adds each
 * piece in upper case; "   1 gatcc tagg" yields the pieces "GATCC" and "TAGG". On OutOfMemoryError
 * the buffer is returned as far as it was rebuilt.
 */
private BigString normalizeBases(BigString bs) {
    long len=0,len2=0;
    StringBuffer sb=null;
    try {
        StringTokenizer st=new StringTokenizer(bs.toString()," 1234567890\t\n\r\f",false);
        bs.reset();
        while (st.hasMoreTokens()) {
            bs.add(st.nextToken().toUpperCase(java.util.Locale.ENGLISH));
        }
    } catch (OutOfMemoryError oem) { oem.printStackTrace();}
    return bs;
}

/**
 * Reads from the line after FEATURES up to ORIGIN. Blank lines and BASE COUNT lines are skipped. A
 * feature line is followed by qualifier lines starting with "/"; the first line that is not a
 * qualifier is kept in s and treated as the next feature line without being read again.
 */
private List parseFeatures() {
    ArrayList list=new ArrayList();
    String s="";
    Feature feature=null;
    try {
        s=reader.readLine();
        int counter=0;
        while (s != null && ! s.startsWith("ORIGIN")) {
            if (s.trim().length()==0 || s.startsWith("BASE COUNT"))
                s=reader.readLine();
            else {
                // --------------------------------------
                
                if (s.indexOf("join")!=-1 && ! s.endsWith(")")) {
                    // A join location that spans lines is joined from trimmed pieces until a line
                    // ends with ")", so the location holds no spaces and parseFeatureLine reads it
                    // as one token.
                    StringBuffer sb=new StringBuffer(s.trim());
                    do {
                        s=reader.readLine();
                        sb.append(s.trim());
                    } while (! s.endsWith(")"));
                    
                    try {
                        feature=parseFeatureLine(sb.toString());
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    try {
                        feature=parseFeatureLine(s);
                    }
                    catch (Exception ex) {
                        valid=false;
                        ex.printStackTrace();
                    }
                }
                
                // Numbers count every parsed feature, including ones dropped below, so kept
                // features can have gaps in their numbers.
                feature.setFeatureNo(counter++);
                feature.setSeqNo(this.sequenceCount);
                
                while ((s=reader.readLine()).trim().startsWith("/")) {
                    int multiline=0;
                    // Only quoted qualifiers are read; a value running over lines is gathered
                    // until a line ends with a quote, with line separators between the pieces.
                    // Qualifiers without a quote are skipped, and only replace qualifiers with a
                    // single base are kept.
                    if (s.indexOf("\"")!=-1) {
                        if (s.endsWith("\"")) {
                            Qualifier qual=parseQualifier(s.trim());
                            if (isReplaceQualifier(qual))
                                feature.addQualifier(qual);
                        } else {
                            multiline=1;
                            StringBuffer buffer=new StringBuffer();
                            buffer.append(s+System.getProperty("line.separator"));
                            do {
                                s=reader.readLine();
                                buffer.append(s + System.getProperty("line.separator"));
                            } while (! s.endsWith("\""));
                            
                            Qualifier qual=parseQualifier(buffer.toString().trim());
                            if (isReplaceQualifier(qual))
                                feature.addQualifier(qual);
                        }
                    }
                }
                
                String fKey=feature.getFeatureKey().toUpperCase(java.util.Locale.ENGLISH);
                // Since && binds tighter than ||, a feature is kept when it is a VARIATION with at
                // least one kept qualifier and a single integer position, or when its key contains
                // CDS.
                if (fKey.indexOf("VARIATION") != -1 && ! feature.getQualifierList().isEmpty() && isInteger(feature.getLocationDescription()) || fKey.indexOf("CDS") != -1) {
                    list.add(feature);
                }
            }
        }
    }
catch (IOException ioex) {ioex.printStackTrace();  }

return list;
}

/**
 * Plain lines are split on '/', '=' and '"': '/replace="a"' gives key "replace" and value "A". A
 * missing value stays empty. HTML lines take the key between the first '/' and '=', and the value
 * as the link text before the first "</A>".
 */
private Qualifier parseQualifier(String aLine) {
    // HTML format
    int formatKind=0;
    if (aLine.toUpperCase(java.util.Locale.ENGLISH).indexOf("<A HREF")!=-1) formatKind=1;
    String qKey="", value="";
    int pos=0;
    switch (formatKind) {
        case 0:    // Genbank, FASTAs
            StringTokenizer st=new StringTokenizer(aLine,"/=\"");
            try {
                qKey=st.nextToken().trim();
                value=st.nextToken().trim();
            } catch (NoSuchElementException ex) {
            }
            break;
            
        case 1:   // HTML
            qKey=aLine.substring(aLine.indexOf('/')+1,aLine.indexOf('=')); // qualifier key
            pos=aLine.toUpperCase(java.util.Locale.ENGLISH).indexOf("</A>");
            value=aLine.substring(aLine.lastIndexOf('>',pos+1)+1,pos);
            
            break;
    }
    
    Qualifier qual=new Qualifier();
    qual.setQualkey(qKey.trim());
    qual.setValue(value.trim().toUpperCase(java.util.Locale.ENGLISH));
    return qual;
}

/**
 * Maps a feature location onto seq by using its 1-based positions, so positions beyond the
 * length of seq throw StringIndexOutOfBoundsException.
 */
public static String locationToBases(String location, String seq) {
    int type=0,len=0;
    
    // The first matching test wins, so "complement(join(1..3,5..7))" is handled as a join, and a
    // location with no "..", colon, join or complement is a single position.
    if (location.indexOf("join")!=-1)
        type=KIND_JOIN;
    else if (location.indexOf("complement")!=-1)
        type=KIND_COMPLEMENT;
    else if (location.indexOf(":")!=-1)
        type=KIND_COLON;
    else if (location.indexOf("..")!=-1)
        type=KIND_PLAIN;
    else type=KIND_POSITION;
    
    char ch=0;
    String str="";
    StringBuffer sb=new StringBuffer();
    String alphanum=seq;
    
    switch (type) {
        case KIND_PLAIN:
            sb.append(extractSubsequence(location,alphanum));
            break;
        case KIND_POSITION:
            boolean isGood=true;
            if (isInteger(location)) {
                // A bare position maps straight to one base of seq, e.g. "3" gives its third base.
                sb.append(alphanum.charAt(Integer.parseInt(location)-1));
            }
            else {
                // For a non-integer position the second number is used: "5^6" gives the sixth
                // base.
                try {
                    StringTokenizer st=new StringTokenizer(location,"().^");
                    str=st.nextToken();
                    str=st.nextToken();
                    sb.append(alphanum.charAt(Integer.parseInt(str)-1));
                }
                catch (NoSuchElementException ex) {
                    ex.printStackTrace();
                }
            }
            break;
            
        case KIND_JOIN:
            // Tokens are split on "(),": "join(1..3,5..7)" yields "1..3" and "5..7", and their
            // subsequences are concatenated. A token starting with a letter is appended literally
            // only when all its characters are bases.
            str=location.substring(location.indexOf("join")+4);
            String delim="(),";
            StringTokenizer st=new StringTokenizer(str,delim);
            while (st.hasMoreTokens()) {
                try {
                    str=st.nextToken();
                    String test= str.toUpperCase(java.util.Locale.ENGLISH);
                    if (Character.isLetter(test.charAt(0))) {
                        boolean good=true;
                        for (int i=0; i < test.length(); i++) {
                            if ("ATGCN".indexOf(test.charAt(i))==-1) {
                                good=false;
                                break;
                            }
                        }
                        if(good)
                            sb.append(str);
                    }
                    else
                        sb.append(extractSubsequence(str,alphanum));
                }
                catch (NoSuchElementException ex) {
                    ex.printStackTrace();
                }
            }
            break;
            
        case KIND_COMPLEMENT:
            // "complement(3..7)" leaves "(3..7)", which extractSubsequence reads as a range,
            // giving characters 3 to 7 of seq as they stand.
            str=location.substring("complement".length());
            sb.append(extractSubsequence(str,alphanum));
            break;
        case KIND_COLON:
            // For "X1:3..7" only the part after the colon is mapped.
            str=location.substring(location.indexOf(":")+1);
            sb.append(extractSubsequence(str,alphanum));
            break;
    }
    
    return sb.toString();
}


/**
 * Returns an empty string when the location has no '.' or '^', such as a bare "5". From
 * locationToBases, "<1..>9" passes the range test and its tokens "1" and "9" give positions 1 to
 * 9.
 */
private static String extractSubsequence(String aLocation, String aTable) {
    String ret="",sLeft="",sRight="";
    int ipos=0,apos=0,mpos=0,type=KIND_NONE;
    
    // A plain range needs exactly one ".." with no other '.' or '^' in the string, e.g. "3..7"
    // gives table positions 3 to 7 inclusive.
    if ((ipos = aLocation.indexOf("..")) != -1 && aLocation.indexOf('.',ipos + 2) == -1 && aLocation.lastIndexOf('.',ipos - 1) == -1 && aLocation.indexOf('^',ipos + 2) == -1 && aLocation.lastIndexOf('^',ipos - 1) == -1) {
        type = KIND_RANGE;
    }
    
    if (type != KIND_RANGE) {
        if (aLocation.indexOf('^') != -1) {
            type = KIND_CARET;
        } else if (aLocation.indexOf('.') != -1) {
            type = KIND_DOTS;
        }
    }
    
    try {
        String sub1,sub2;
        switch (type) {
            case KIND_DOTS:
                // With extra dots, as in "(1.5)..9", the start is 5 from parseStartPosition and
                // the end 9, giving substring(4, 9). Without "..", as in "(4.6)", the first number
                // is skipped and base 6 is returned.
                ipos = aLocation.indexOf("..");
                if (ipos != -1) {
                    sub1 = aLocation.substring(0, ipos);
                    sub2 = aLocation.substring(ipos + 2);
                    return aTable.substring(parseStartPosition(sub1) - 1, parseEndPosition(sub2));
                } else {
                    StringTokenizer st = new StringTokenizer(aLocation, "(.)");
                    st.nextToken();
                    int spos = Integer.parseInt(st.nextToken());
                    char ch = aTable.charAt(spos - 1);
                    return aTable.substring(spos - 1, spos);
                }

            case KIND_RANGE: {
                String r = new String(".<>()");
                StringTokenizer st = new StringTokenizer(aLocation, r);
                sLeft = st.nextToken();
                sRight = st.nextToken();
                return aTable.substring(Integer.parseInt(sLeft) - 1, Integer.parseInt(sRight));
            }

            case KIND_CARET:
                // Same handling as the dotted case, with '^' as separator: "5^6" skips 5 and
                // returns base 6.
                ipos = aLocation.indexOf("..");
                if (ipos != -1) {
                    sub1 = aLocation.substring(0, ipos);
                    sub2 = aLocation.substring(ipos + 2);
                    return aTable.substring(parseStartPosition(sub1) - 1, parseEndPosition(sub2));
                } else {
                    StringTokenizer st = new StringTokenizer(aLocation, "(^)");
                    st.nextToken();
                    int spos = Integer.parseInt(st.nextToken());
                    return aTable.substring(spos - 1, spos);
                }
        }

    } catch (java.util.NoSuchElementException ex) { ex.printStackTrace();}
    return ret;
}

/**
 * Returns the first number before any '.', '<' or '>', so "<12..20" gives 12; with no token it
 * returns 0, and a non-numeric token throws NumberFormatException.
 */
private static int parseLeadingPosition(String str) {
    int ret=0;
    StringTokenizer st2;
    try {
        st2=new StringTokenizer(str,".<>");
        ret=Integer.parseInt(st2.nextToken());
    }
    catch (NoSuchElementException ex) {
        ex.printStackTrace();
    }
    
    return ret;
}



/**
 * Plain lines give the first two whitespace tokens: "  CDS   join(1..3,5..7)" gives key "CDS" and
 * that location. HTML lines take the key as the link text before the first "</A>" and the location
 * as the rest of the line after it.
 */
private Feature parseFeatureLine(String aLine) throws Exception {
    // HTML format
    int formatKind=0;
    if (aLine.toUpperCase(java.util.Locale.ENGLISH).indexOf("<A HREF")!=-1) formatKind=1;
    String fKey="", location="";
    switch (formatKind) {
        case 0:     // Genbank, FASTAS
            StringTokenizer st=new StringTokenizer(aLine);
            fKey=st.nextToken();
            location=st.nextToken();
            
            break;
        case 1:   // HTML
            int pos=aLine.toUpperCase(java.util.Locale.ENGLISH).indexOf("</A>");
            fKey=aLine.substring(aLine.lastIndexOf('>',pos+1)+1,pos); // feature key
            location=aLine.substring(pos+ "</A>".length());
            location.trim();
            
            break;
    }
    
    Feature feature=new Feature();
    feature.setFeatureKey(fKey.trim());
    feature.setLocationDescription(location.trim());
    return feature;
}

/*
* gets the integer portion
*/
private static int parseStartPosition(String str) {
    // For a bracketed pair such as "(1.5)" the second number, 5, is returned; parse failures are
    // printed and give 0.
    String str2="(.)^";
    StringTokenizer st2;
    int pos1=0;
    
    if (isInteger(str))
        return Integer.parseInt(str);
    else {
        
        try {
            st2=new StringTokenizer(str,str2);
            st2.nextToken();
            pos1=Integer.parseInt(st2.nextToken());
        }
        catch (NoSuchElementException ex) {
            ex.printStackTrace();
        }
        catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
    } return pos1;
}

/**
 * Returns the first number, so "(8.9)" gives 8; together with parseStartPosition, "(1.5)..(8.9)"
 * maps to positions 5 to 8. Failures give 0.
 */
private static int parseEndPosition(String str) {
    String str2="(.)^";
    StringTokenizer st2;
    int pos1=0;
    
    if (isInteger(str))
        pos1=Integer.parseInt(str);
    else {
        try {
            st2=new StringTokenizer(str,str2);
            pos1=Integer.parseInt(st2.nextToken());
        }
        catch (NoSuchElementException ex) {
            ex.printStackTrace();
        }
        catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
    } return pos1;
}


/**
 * True only when Integer.parseInt accepts the whole string; null gives false because parseInt
 * rejects it with NumberFormatException.
 */
private static boolean isInteger(String str) {
    boolean ret=true;
    try {
        int n=Integer.parseInt(str);
    }
    catch (NumberFormatException ex){
        ret=false;
    }
    return ret;
}

/**
 * Keeps qualifiers whose key contains "replace" and whose value is a single character found in
 * VALID_BASES; '/replace="g"' passes because parseQualifier upper-cases it to "G".
 */
private boolean isReplaceQualifier(Qualifier q) {
    boolean ret=false;
    if (q.getQualkey().indexOf("replace")!=-1)
        if (q.getValue().length()==1 && VALID_BASES.indexOf(q.getValue().charAt(0))!=-1)
            ret=true;
    return ret;
}
}
