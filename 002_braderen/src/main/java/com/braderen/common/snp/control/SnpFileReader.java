/*
 * Parses an HTML-derived SNP report into a single NSequence whose bases are the 5' flank, then the
 * first observed allele, then the 3' flank, with a Snp feature at the allele position. readSnp
 * runs readHeader, read5PrimeFlank and read3PrimeFlank in that order over one shared reader and
 * one bases buffer. The header sets expectedLength, the length of the 5' flank fixes the SNP
 * position, and the 3' flank is read until the buffer reaches expectedLength. Any
 * NullPointerException, such as one from reading past the end of the stream, becomes an
 * InvalidFormatException.
 */
package com.braderen.common.snp.control;

import com.braderen.common.general.data.BigString;
import com.braderen.common.general.exception.InvalidFormatException;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.common.sequence.data.Qualifier;
import com.braderen.common.sequence.data.SeqFeature;
import com.braderen.common.snp.SnpBundle;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * Reads a HTML generated file with the sequence and snp
 */
public class SnpFileReader {
    private NSequence result = new NSequence();
    /**
     * The total number of bases across both flanks and the allele, taken from the LENGTH: line.
     */
    private int expectedLength;
    private BufferedReader reader;

    /**
     * Shared by both flank readers and parseObservedAllele, so their call order decides the base
     * order and the SNP position.
     */
    private StringBuffer bases = new StringBuffer();

    final String lengthTag = "LENGTH:";
    final String assayTag = "ASSAY";
    final String flankTag = "FLANK";
    final String observedTag = "OBSERVED";
    final String flankingInfoTag = "FLANKING SEQUENCE INFORMATION:";

    /**
     * The parse never replaces the definition or GI number set here.
     */
    public SnpFileReader(BufferedReader fileReader) {
        reader = fileReader;

        result.setDefinition(" ");
        result.setGINo(0);
        result.setOriginalFormat(6);
        result.setSource(5);
    }

    /**
     * Loads a SNP's details from a file
     * @return NSequecne An object representing sequences
     */
    public NSequence readSnp(int appMode) throws InvalidFormatException,IOException{
          try{
                readHeader();
                read5PrimeFlank();
                read3PrimeFlank();
            }catch(NullPointerException npe){
                throw new InvalidFormatException(SnpBundle.getValue("SNPFILE_INV_FORMAT"));
            }

        result.setSeqMode(appMode);
        return result;
    }

    private void readHeader() throws java.io.IOException, com.braderen.common.general.exception.InvalidFormatException {
        String line = "";
        // Each line is trimmed first, so the end of the stream shows up as a NullPointerException
        // rather than as a null test.
        while ((line = reader.readLine().trim()) != null &&
                !line.toUpperCase(Locale.ENGLISH).startsWith(lengthTag)) {
        }

        String definitionLine = line;

        while ((line = reader.readLine()) != null &&
                line.toUpperCase(Locale.ENGLISH).indexOf(flankingInfoTag) == -1) {
        }

        if (line == null)
            throw new InvalidFormatException(SnpBundle.getValue("SNPFILE_INV_FORMAT"));

        // For "Length: 201" the first token is skipped and expectedLength becomes 201; a missing
        // or non-numeric count is a format error.
        StringTokenizer wordTokens = new StringTokenizer(definitionLine);
        try{
            wordTokens.nextToken(); //remove length word;
            expectedLength = Integer.parseInt(wordTokens.nextToken());
        }catch(NumberFormatException nfe){
            throw new InvalidFormatException(SnpBundle.getValue("SNPFILE_INV_FORMAT"));
        }catch(NoSuchElementException nsee){
            throw new InvalidFormatException(SnpBundle.getValue("SNPFILE_INV_FORMAT"));
        }

        // Discards the line directly after the flanking information heading.
        reader.readLine();
    }

    private void read5PrimeFlank() throws java.io.IOException, InvalidFormatException {
        String line = "";
        // Skips to the first line whose trimmed text starts with 5'.
        while (!(line = reader.readLine().trim()).startsWith("5'")) {
        }

        // The 5' line itself is tokenized too, and reading continues until a line mentioning
        // OBSERVED, whose text is not added as bases.
        do{
            // The characters 5, ' and : are delimiters, so "5' flank: acgt" yields FLANK, which is
            // dropped as a label, and ACGT.
            StringTokenizer wordTokens = new StringTokenizer(line, "5': \t\n\r\f", false);

            while (wordTokens.hasMoreTokens()) {
                String baseStr = wordTokens.nextToken().toUpperCase(Locale.ENGLISH);
                if(!baseStr.equals(assayTag) && !baseStr.equals(flankTag) )
                    bases.append(baseStr);
            }

        }while((line = reader.readLine()).toUpperCase(Locale.ENGLISH).indexOf(observedTag) == -1);

        parseObservedAllele(line);
    }

    private void parseObservedAllele(String line)throws InvalidFormatException{
        SeqFeature snpFeature = new SeqFeature();
        int featureCount = 1;
        Qualifier snpQuali = new Qualifier();

        // The allele follows the 5' flank, so with 100 flank bases the SNP is at 1-based position
        // 101.
        int snpPos = bases.length() + 1;
        snpFeature.setLocationDescription(String.valueOf(snpPos));
        snpFeature.setStartPos(snpPos);
        snpFeature.setEndPos(snpPos);


        StringTokenizer wordTokens = new StringTokenizer(line, ": \t\n\r\f",false);
        //Removing the OBSERVED word.
        wordTokens.nextToken();

        // For "Observed: A/G" this gives "A/G", already uppercase, so only the uppercase letters
        // in validChars can match.
        String alleles = wordTokens.nextToken().toUpperCase(Locale.ENGLISH);
        //Allele format = A/T

        if(alleles.length() == 3){
            String validChars = "ATGCatgc";
            //if this condition passes the first allele is assigned to the bases

            if(validChars.indexOf(alleles.charAt(0)) != -1 && alleles.charAt(1) == '/' && validChars.indexOf(alleles.charAt(2)) != -1){
                // The first allele becomes the base in the sequence, and the second is stored as
                // the Snp qualifier value.
                bases.append(alleles.charAt(0));
                snpQuali.setValue(String.valueOf(alleles.charAt(2)));
                System.out.println("Qualifier >>>>>>>>>>>>>>>>>>>>>>>>>>."+snpQuali);
                snpFeature.setFeatureNo(featureCount++);
                snpFeature.setFeatureType("Snp");
                snpFeature.addQualifier(snpQuali);
                ArrayList feastList = new ArrayList();
                feastList.add(snpFeature);
                result.addFeatures(feastList);
                result.setSnpStatus("Selected");
            }else{
                throw new InvalidFormatException(SnpBundle.getValue("SNPFILE_INV_FORMAT"));
            }

        }else{
            // Any other allele form, such as a multi-base allele, is rejected.
            throw new InvalidFormatException(SnpBundle.getValue("SNPFILE_INV_FORMAT"));
        }

    }

    private void read3PrimeFlank() throws java.io.IOException {
        String line = "";
        // Skips to the first line starting with 3', then keeps appending tokens from that line and
        // the lines after it.
        while (!(line = reader.readLine().trim()).startsWith("3'")) {
        }

        // The length is checked only after each whole line, so bases may end up longer than
        // expectedLength; a null line makes the next tokenizer throw a NullPointerException.
        do {
            StringTokenizer wordTokens = new StringTokenizer(line, "3': \t\n\r\f", false);

            while (wordTokens.hasMoreTokens()) {
                String baseStr = wordTokens.nextToken().toUpperCase(Locale.ENGLISH);
                if(!baseStr.equals(assayTag) && !baseStr.equals(flankTag) )
                    bases.append(baseStr);
            }

            line = reader.readLine();
        } while (bases.length() < expectedLength);

        // Bases are uppercased again here, which also covers the allele character.
        result.setBases(new BigString(bases.toString().toUpperCase(Locale.ENGLISH)));
    }

    /**
     * Only opens a fixed local file and builds a reader on it; nothing is parsed.
     */
    public static void main(String[] args)throws Exception {
        BufferedReader br = new BufferedReader(new FileReader("C:/Temp/SNP Details.htm"));
        SnpFileReader sfr = new SnpFileReader(br);
    }
}
