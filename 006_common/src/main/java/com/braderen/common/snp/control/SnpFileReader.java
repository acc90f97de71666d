package com.braderen.common.snp.control;

import com.braderen.common.general.data.BigString;
import com.braderen.common.general.exception.SequenceFormatException;
import com.braderen.common.sequence.data.Feature;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.common.sequence.data.Qualifier;
import com.braderen.common.snp.SnpMessages;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * This class reads a snp details file.
 * 
 */
public class SnpFileReader
{
    /**
     * The 5' flank, the first observed allele and the 3' flank are appended to this buffer in that
     * order. Its length therefore gives the 1-based position of the SNP.
     */
    private NSequence sequence = new NSequence();
    private int sequenceLength;
    private BufferedReader reader;
    private StringBuffer bases = new StringBuffer();

    final String lengthTag = "LENGTH:"; //$NON-NLS-1$
    final String assayTag = "ASSAY"; //$NON-NLS-1$
    final String flankTag = "FLANK"; //$NON-NLS-1$
    final String observedTag = "OBSERVED"; //$NON-NLS-1$
    final String flankingInfoTag = "FLANKING SEQUENCE INFORMATION:"; //$NON-NLS-1$

    /**
     * Initialize the SnpFileReader with a BufferedReader for the SNP Details File.
     * @param content Contents of the SNP Details File.
     */
    public SnpFileReader(BufferedReader content)
    {
        reader = content;
        sequence.setDefinition(" "); //$NON-NLS-1$
        sequence.setGINo(0);
        sequence.setOriginalFormat(6);
        sequence.setSource(5);
    }

    /**
     * Parse the SnpDetails file and return the sequence.
     * @return NSequence
     */
    public NSequence read() throws SequenceFormatException, IOException
    {
        // If the input runs out of lines in any step, the helpers end with a NullPointerException.
        // That is reported as the same invalid-format SequenceFormatException as other malformed input.
        try
        {
            readHeader();
            readFivePrimeBases();
            readThreePrimeBases();
        }
        catch (NullPointerException e)
        {
            throw (new SequenceFormatException(SnpMessages.getString("SNPFILE_INV_FORMAT"))); //$NON-NLS-1$
        }
        return sequence;

    }

    // Read the header to obtain the sequence length.
    private void readHeader() throws IOException, SequenceFormatException
    {
        String aLine;
        // The length line is the first line that starts with "LENGTH:" after trimming, in any
        // case.
        while ((aLine = reader.readLine().trim()) != null)
        {
            if (aLine.toUpperCase(Locale.ENGLISH).startsWith(lengthTag))
            {
                break;
            }
        }
        // The length line is kept now because the loop below advances past it.
        String lengthLine = aLine;
        // Read until you find FLANKING SEQUENCE INFORMATION:
        while ((aLine = reader.readLine()) != null)
        {
            if (aLine.toUpperCase(Locale.ENGLISH).indexOf(flankingInfoTag) != -1)
            {
                break;
            }
        }         
        
        // If it reached EOF but did not find the Flanking Seq. Info Tag, then
        // throw an invalid format exception
        if (aLine == null)
            throw (new SequenceFormatException(SnpMessages.getString("SNPFILE_INV_FORMAT"))); //$NON-NLS-1$
        
        // We know there will be only two tokens in the Length Line: "LENGTH:" and length 
        StringTokenizer tokenizer = new StringTokenizer(lengthLine);
        try
        {
            // Ignore the first token
            tokenizer.nextToken();
            // The length is the second token on the line, e.g. "LENGTH: 201" gives 201. It counts
            // the whole sequence, flanks and SNP base included.
            sequenceLength = Integer.parseInt(tokenizer.nextToken());
        }
        catch (NumberFormatException e)
        {
            throw (new SequenceFormatException(SnpMessages.getString("SNPFILE_INV_FORMAT"))); //$NON-NLS-1$
        }
        catch (NoSuchElementException e)
        {
            throw (new SequenceFormatException(SnpMessages.getString("SNPFILE_INV_FORMAT"))); //$NON-NLS-1$
        }
        // The line that follows the flanking information header is consumed here. It is never
        // scanned for bases.
        reader.readLine(); // skip the next line
    }

    // Read the flanking bases in 5 prime direction.
    private void readFivePrimeBases() throws IOException, SequenceFormatException
    {
        String aLine;
        while (!(aLine = reader.readLine().trim()).startsWith("5'")) //$NON-NLS-1$
        {
        }
        do
        {
            StringTokenizer tokenizer = null;
            // The characters 5, ' and : are delimiters, so the "5'" prefix never reaches the
            // buffer. ASSAY and FLANK are skipped below.
            tokenizer = new StringTokenizer(aLine, "5\': \t\n\r\f", false); //$NON-NLS-1$
            String aToken;
            while (tokenizer.hasMoreTokens())
            {
                aToken = tokenizer.nextToken().toUpperCase(Locale.ENGLISH);
                if (aToken.equals(assayTag) || aToken.equals(flankTag))
                {
                    continue;
                }
                bases.append(aToken);
            }
        }
        while ((aLine = reader.readLine()).toUpperCase(Locale.ENGLISH).indexOf(observedTag) == -1);
        // Now it has the line with observed base.
        readObservedBase(aLine);
    }

    // Read the observed Base.
    private void readObservedBase(String line) throws SequenceFormatException
    {
        // reading the Observed Line
        Feature snpFeature = new Feature();
        Qualifier snpQualifier = new Qualifier();
        // The SNP is placed right after the 5' flank. For example, 10 flank bases put it at 11.
        int basePosition = bases.length() + 1;
        snpFeature.setLocationDescription(basePosition + ""); //$NON-NLS-1$
        StringTokenizer tokenizer = new StringTokenizer(line, ": \t\n\r\f", false); //$NON-NLS-1$

        // Get the second token
        tokenizer.nextToken(); // Ignore the first token (OBSERVED)
        // Expected form is "A/G". The first allele goes into the bases and the second becomes the
        // qualifier value.
        String aToken = tokenizer.nextToken().toUpperCase(Locale.ENGLISH); // Second Token
        if (aToken.length() == 3)
        {
            String acceptedChars = "ATGCatgc"; //$NON-NLS-1$
            if ((acceptedChars.indexOf(aToken.charAt(0)) != -1) && aToken.charAt(1) == '/' && (acceptedChars.indexOf(aToken.charAt(2)) != -1))
            {
                // Observed Base is in the correct format
                bases.append(aToken.charAt(0));
                snpQualifier.setValue(aToken.charAt(2) + ""); //$NON-NLS-1$
                snpFeature.addQualifier(snpQualifier);
                ArrayList<Feature> snpFeatures = new ArrayList<Feature>();
                snpFeatures.add(snpFeature);
                sequence.addFeatures(snpFeatures);
                sequence.setSnpStatus("Selected"); //$NON-NLS-1$
            }
            else
            {
                throw (new SequenceFormatException(SnpMessages.getString("SNPFILE_INV_FORMAT"))); //$NON-NLS-1$
            }
        }
        else
        {
            throw (new SequenceFormatException(SnpMessages.getString("SNPFILE_INV_FORMAT"))); //$NON-NLS-1$
        }
    }

    // Read the flanking bases in 3 prime direction.
    private void readThreePrimeBases() throws IOException
    {
        String aLine;
        // The first pass of the loop below always reads this "3'" line.
        while (!(aLine = reader.readLine().trim()).startsWith("3'")) //$NON-NLS-1$
        {
        }
        do
        {
            StringTokenizer tokenizer = null;
            tokenizer = new StringTokenizer(aLine, "3\': \t\n\r\f", false); //$NON-NLS-1$
            String aToken;
            while (tokenizer.hasMoreTokens())
            {
                aToken = tokenizer.nextToken().toUpperCase(Locale.ENGLISH);
                if (aToken.equals(assayTag) || aToken.equals(flankTag))
                {
                    continue;
                }
                bases.append(aToken);
            }
            aLine = reader.readLine();
        }
        while (bases.length() < sequenceLength);
        // reads the bases until length is reached.
        sequence.setBases(new BigString(bases.toString().toUpperCase(Locale.ENGLISH)));
    }

    // Only for testing Method
    public static void main(String args[]) throws Exception
    {
        BufferedReader br = new BufferedReader(new FileReader("C:/Temp/SNP Details.htm")); //$NON-NLS-1$
        new SnpFileReader(br);
    }
}
