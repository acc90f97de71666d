/*
 * Parses repeat-masked HTML output or plain FASTA text from a reader into NSequence objects, where
 * lowercase bases (and, outside scorpion mode, N or X) mark masked repeats. readSequences looks
 * only at the first line to pick a format. For HTML it skips to the MASKED SEQUENCE section and
 * reads one PRE block; for FASTA it reads records until the stream ends. parseDefinition and the
 * body readers share currentSequence: its definition is written first, and its bases are attached
 * when the next definition line or the end of the block is reached. Each finished sequence is
 * added to sequences, scanned for repeat regions and then sent to observers.
 */
package com.braderen.common.sequence.control;

import com.braderen.common.general.data.BigString;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.exception.SequenceFormatException;
import com.braderen.common.oligo.data.RepeatRegion;
import com.braderen.common.sequence.SequenceBundle;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.oligoproject.app.PApplication;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;

/**
 * Reads a HTML file with repeatmasked sequence
 */
public class MaskedSequenceReader extends java.util.Observable {
    /**
     * The sequence being built: parseDefinition fills in its definition before the body readers
     * attach bases, and it is replaced with a fresh object at each new definition line.
     */
    private NSequence currentSequence = new NSequence();
    private List pendingLines = new ArrayList();
    /**
     * Holds the regions of the most recently scanned sequence only, since findRepeatRegions clears
     * it on every call.
     */
    private Set repeatRegions = new TreeSet();
    private BufferedReader reader;

    /**
     * Collects every finished sequence in reading order, and readSequences returns this same list.
     */
    List sequences = new ArrayList();

    final String repeatAnnotationsTag = "REPEAT ANNOTATIONS";
    final String maskedSequenceTag = "MASKED SEQUENCE";
    final String htmlTag = "<HTML>";
    final String preTag = "<PRE>";
    /**
     * Matches the HTML-escaped "&gt;" that starts a definition line inside a PRE block.
     */
    final String gtEntity = "gt;";
    final String closeTag = ">";

    /**
     * The first sequence gets a placeholder definition and FASTA format, so it is complete even if
     * no definition line is ever parsed.
     */
    public MaskedSequenceReader(BufferedReader fileReader) {
        reader = fileReader;
        currentSequence.setDefinition(" ");
        currentSequence.setGINo(0);
        currentSequence.setOriginalFormat(NSequence.FASTA);
    }

    /**
     * Read sequences from a file
     * @return List A list of sequence objects
     */
     public List readSequences() throws SequenceFormatException,IOException{
        try{

            // Only this first line decides the format; a null first line raises a
            // NullPointerException, which is reported below as a format error.
            String line = reader.readLine();
            boolean isRepeatMaskedFile = false;
            boolean isFasta = false;

            // A line such as "<!DOCTYPE html>" passes both tests, and the HTML branch wins because
            // it is checked first.
            if(line.toUpperCase(Locale.ENGLISH).indexOf(htmlTag) != -1 || line.indexOf("<!") !=-1){
                isRepeatMaskedFile = true;
            }
            if(line.indexOf(closeTag) != -1){
                isFasta  = true;
            }
            
            if(isRepeatMaskedFile){
                skipToMaskedSequence();
                readSequenceBody();
            }else if(isFasta){
                parseDefinition(line);
                readMaskedSequences();

            }else{
                throw new SequenceFormatException(SequenceBundle.getValue("MASKED_FILE_INV_FORMAT"));
            }
        }catch (NullPointerException npe) {
            throw new SequenceFormatException(SequenceBundle.getValue("MASKED_FILE_INV_FORMAT"));
        }
          return sequences;

    }
    /**
     * Consumes lines up to and including the first whose uppercase form contains MASKED SEQUENCE;
     * parseDefinition may read more lines if the definition is not on that line.
     */
    private void skipToMaskedSequence() throws IOException, SequenceFormatException {
        String line = null;

        while((line = reader.readLine()) != null){
            if(line.toUpperCase().indexOf(maskedSequenceTag)!=-1){
                 // Definition for the first sequence here only...
                parseDefinition(line);
                break;
            }
        }

        // line is null here only when the stream ended without the section header.
        if(line == null){
            throw new SequenceFormatException(SequenceBundle.getValue("MASKED_FILE_INV_FORMAT"));
        }


    }
    /**
     * Reads one PRE block: a line with '<' closes it, a line with "gt;" or '>' starts another
     * record, and any other line supplies bases.
     */
    private void readSequenceBody()throws IOException,SequenceFormatException{
        String line = "";
        BigString bases = new BigString();


        while ((line = reader.readLine())!=null) {
            // This test runs before the definition test, so a line holding both '<' and '>' ends
            // the block instead of starting a new sequence.
            if(line.indexOf('<') != -1){
                if(bases.length() == 0){
                    throw new SequenceFormatException(SequenceBundle.getValue("MASKED_FILE_INV_FORMAT"));
                }
                currentSequence.setBases(bases);
                // Bases are set before validation, so a rejected sequence still holds its bases
                // but is never added to sequences.
                if(!isValidMasking(bases)){
                    throw new SequenceFormatException(SequenceBundle.getValue("INV_MASKING_FORMAT"));
                }
                findRepeatRegions();
                sequences.add(currentSequence);
                // Observable ignores notifyObservers unless setChanged was called first.
                this.setChanged();
                this.notifyObservers(currentSequence);

                return;
            }else if (line.indexOf("gt;") != -1 ||line.indexOf(">") != -1) {
                 //creating a new seq obj
                if(bases.length() == 0){
                    throw new SequenceFormatException(SequenceBundle.getValue("MASKED_FILE_INV_FORMAT"));
                }
                // Adding base to the current sequence
                currentSequence.setBases(bases);
                if(!isValidMasking(bases)){
                    throw new SequenceFormatException(SequenceBundle.getValue("INV_MASKING_FORMAT"));
                }
                sequences.add(currentSequence);
                //Findings repeat regions
                findRepeatRegions();
                this.setChanged();
                this.notifyObservers(currentSequence);

                // Resetting variables to read a new sequence
                currentSequence = new NSequence();
                bases = new BigString();

                // Definition for the next sequence onwards (assuming that it marks new sequence).
                parseDefinition(line);
                currentSequence.setGINo(0);
                currentSequence.setOriginalFormat(NSequence.FASTA);

            }else{
                //Takes the line (ex..13 agt) and keeps only the bases (ex..agt)
                StringTokenizer st = new StringTokenizer(line, " 1234567890\t\n\r\f", false);
                while (st.hasMoreTokens()) {
                    String str = st.nextToken();
                    bases.add(str);
                }
            }
        }

        // The loop only exits with line null, so reaching here means the stream ended before a
        // closing '<' line, and this always throws.
        if (bases.length() != 0 && line != null){
            
        }else
            throw new SequenceFormatException(SequenceBundle.getValue("MASKED_FILE_INV_FORMAT"));
    }


    /**
     * In scorpion mode, masking must be lowercase only, and any N or X base is rejected.
     */
    public boolean isValidMasking(BigString bases){
        if(PApplication.itsSeqModule.getAppMode() == IAppParameters.SCORPION_MODE){

             if(bases.indexOf("N") > -1 || bases.indexOf("X") > -1){
                 return false;
             }
        }
        return true;

    }

    /**
     * Reads FASTA records until the stream ends. It does not call isValidMasking, and it flushes
     * the last record after the loop.
     */
    private void readMaskedSequences()throws IOException, SequenceFormatException{
        String line = "";
        BigString bases = new BigString();


        while ((line = reader.readLine())!=null) {
            if (line.indexOf("gt;") != -1 ||line.indexOf(">") != -1) {
                 //creating a new seq obj
                if(bases.length() == 0){
                    throw new SequenceFormatException(SequenceBundle.getValue("MASKED_FILE_INV_FORMAT"));
                }
                // Adding base to the current sequence
                currentSequence.setBases(bases);
                sequences.add(currentSequence);
                //Findings repeat regions
                findRepeatRegions();
                this.setChanged();
                this.notifyObservers(currentSequence);

                // Resetting variables to read a new sequence
                currentSequence = new NSequence();
                bases = new BigString();

                // Definition for the next sequence onwards (assuming that it marks new sequence).
                parseDefinition(line);
                currentSequence.setGINo(0);
                currentSequence.setOriginalFormat(NSequence.FASTA);

            }else{
                //Takes the line (ex..13 agt) and keeps only the bases (ex..agt)
                StringTokenizer st = new StringTokenizer(line, " 1234567890\t\n\r\f", false);
                while (st.hasMoreTokens()) {
                    String str = st.nextToken();
                    bases.add(str);
                }
            }
        }

        // The end of the stream flushes the final record, and an empty last record is rejected.
        if (bases.length() != 0){
            currentSequence.setBases(bases);
            sequences.add(currentSequence);
            findRepeatRegions();
            this.setChanged();
            this.notifyObservers(currentSequence);
            
        }else
            throw new SequenceFormatException(SequenceBundle.getValue("MASKED_FILE_INV_FORMAT"));
    }


    /**
     * Scans currentSequence and records each maximal run of masked bases as a RepeatRegion with a
     * 1-based start and a 1-based inclusive end. For "ACgtA" the run starts at index 2, so
     * startingPos becomes 3 and count stops at index 4, which gives RepeatRegion(3, 4).
     */
    public void findRepeatRegions(){
        char[] bases = currentSequence.getBases().toString().toCharArray();
        // Observers notified with a sequence see its regions, because each reader calls this
        // method before notifyObservers.
        repeatRegions.clear();

        // After a run, count points at the first unmasked base, so the loop's increment skips that
        // base without missing any run.
        for(int count = 0; count < bases.length; count++){
            int startingPos = count;
            // Outside scorpion mode, N and X count as masked along with lowercase bases.
            if(PApplication.itsSeqModule.getAppMode() != IAppParameters.SCORPION_MODE){
                if(bases[count] == 'N' ||
                        bases[count] == 'X' ||
                        Character.isLowerCase(bases[count])){
                    // Turns the 0-based run start into a 1-based position.
                    startingPos++;
                    while(bases[count] == 'N' ||
                            bases[count] == 'X' ||
                            Character.isLowerCase(bases[count])){
                            count++;
                            // Stops a run that reaches the end of the sequence, leaving count
                            // equal to the length, which is the 1-based position of the last base.
                            if(bases.length <= count)
                             break;
                    }
                    RepeatRegion rr = new RepeatRegion(startingPos, count);
                    repeatRegions.add(rr);
                }
            }else if(Character.isLowerCase(bases[count])){
                startingPos++;
                while(Character.isLowerCase(bases[count])){
                        count++;
                        if(bases.length <= count)
                         break;
                }
                RepeatRegion rr = new RepeatRegion(startingPos, count);
                repeatRegions.add(rr);

            }

        }
    }

    public List getRepeatRegions(){
        // Returns a copy in the set's iteration order, so callers cannot change the internal set.
        return new ArrayList(repeatRegions);
    }

 
    /**
     * Sets the definition of currentSequence to the text after "gt;" or '>'. Example:
     * "<PRE>&gt;seq1 human" gives "seq1 human".
     */
    private void parseDefinition(String line) throws IOException, SequenceFormatException {
        String definitionLine = "";
        int gtIndex = -1;

        // PRE is matched case-insensitively, so <pre> also counts, and only the text after the tag
        // is examined.
        int preIndex = line.toUpperCase().indexOf(preTag);

        if(preIndex != -1){
            String afterPreTagLine = line.substring(preIndex + preTag.length());
            if( (gtIndex = afterPreTagLine.indexOf(gtEntity)) != -1){
                definitionLine = afterPreTagLine.substring(gtIndex + gtEntity.length());
                currentSequence.setDefinition(definitionLine);
            }else if((gtIndex = afterPreTagLine.indexOf(">")) != -1){
                definitionLine = afterPreTagLine.substring(gtIndex + 1);
                currentSequence.setDefinition(definitionLine);
            }

            // With a PRE tag but no marker on the same line, the definition comes from the next
            // line containing "gt;" or '>'. Every line up to that one is consumed from the shared
            // reader.
            if(gtIndex == -1){
                //read ahead for the def line.
                String nextLine = "";
                while( (nextLine = reader.readLine()) != null) {
                    gtIndex = nextLine.indexOf(gtEntity);
                    if(gtIndex != -1){
                        definitionLine = nextLine.substring(gtIndex + gtEntity.length());
                        currentSequence.setDefinition(definitionLine);
                        break;
                    }

                    gtIndex = nextLine.indexOf(closeTag);
                    if(gtIndex != -1){
                        definitionLine = nextLine.substring(gtIndex + 1);
                        currentSequence.setDefinition(definitionLine);
                        break;
                    }

                }
               
                // nextLine is null only when no later line had a marker.
                if(nextLine == null){
                    throw new SequenceFormatException(SequenceBundle.getValue("MASKED_FILE_INV_FORMAT"));
                }
            }
            
        }else{//depending upon the format of file
            // Without PRE, a line with neither marker leaves the current definition unchanged.
            if ((gtIndex = line.indexOf("gt;")) != -1) {
                definitionLine = line.substring(gtIndex + 3);
                currentSequence.setDefinition(definitionLine);
            }else if ((gtIndex = line.indexOf(">")) != -1) {
                definitionLine = line.substring(gtIndex + 1);
                currentSequence.setDefinition(definitionLine);
            }
        }


    }
    /**
     * Reads a fixed local file and prints each parsed sequence, reporting any failure to standard
     * output.
     */
    public static void main (String[] args){
            try{
             BufferedReader reader = new BufferedReader(new FileReader("C:\\temp\\RepeatMaskerWithNoRept.htm"));

                 MaskedSequenceReader seqReader = new MaskedSequenceReader(reader);
                 long t1 = System.currentTimeMillis();
                 List seqs = seqReader.readSequences();
                 long t2 = System.currentTimeMillis();

                 for (int i = 0; i < seqs.size(); i++){
                     NSequence seq = (NSequence) seqs.get(i);
                     System.out.println("Seq>>> " + seq);

                     System.out.println("================================================");
                   
                 }
             }catch(Exception e){
                 System.out.println("MSGE>>>> " + e.getMessage());
                 e.printStackTrace();
             }
            
    }
}
