package com.braderen.common.snp.control;

import com.braderen.common.general.data.BigString;
import com.braderen.common.general.exception.SequenceFormatException;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.common.sequence.data.Qualifier;
import com.braderen.common.sequence.data.SeqFeature;
import com.braderen.common.snp.SnpBundle;
import com.braderen.common.snp.data.Mutation;
import com.braderen.common.snp.data.MutationValidator;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * Parser class for parse the Snp File
 * 
 */
public class SnpFileParser
{
  /**
   * current sequence being parsed
   */
  private NSequence sequence = new NSequence();

  /**
   * length of the original query sequence
   */
  private int expectedLength;

  /**
   * input stream 
   */
  private BufferedReader reader;

  /**
   * Collects the 5' flank, then the observed wild base, then the 3' flank. The observed position
   * is taken from its length at that point.
   */
  private StringBuffer bases = new StringBuffer();
	
  //we look for this tag in the sequence file
  final String lengthTag = "LENGTH:";
  final String assayTag = "ASSAY";
  final String flankTag = "FLANK";
  final String observedTag = "OBSERVED";
  
  final String flankingInfoTag = "FLANKING SEQUENCE INFORMATION:";


  /**
  * Creates a new Snp File parser
  * 
  * @param reader input reader for parsing the new Snp file
  */
  public SnpFileParser( BufferedReader reader )
  {
	  this.reader = reader;
		
  		//define only one sequence, and then set the corresponding records
  		//in the currentsequence
		sequence.setDefinition(" ");
		sequence.setGINo(0);
		sequence.setOriginalFormat( NSequence.SNP );
		sequence.setSource(NSequence.SNP_SEQ);

  }
  
  /**
   * Parses the input snp file into a single <code>NSequence</code>
   * 
   * @param SnpIndex sequence mode set on the parsed sequence
   * @return the parsed <code> NSequence </code>
   * @throws SequenceFormatException if an error occurs in the snp file
   */
  public NSequence parse( int SnpIndex ) 
    throws SequenceFormatException, IOException
  {
    // At end of input readLine returns null and trim() on it throws NullPointerException, which is
    // reported as an invalid format.
    try
    {
      //read lines until the start of the header
      readHeader();
      // readHeader must run first, since it sets expectedLength and consumes lines up to the
      // flanking section. The 5' flank must precede the observed line so that its position counts
      // only 5' bases.
      readFivePrimeFlank();

      readThreePrimeFlank();
    }catch( NullPointerException npe)
    {
      throw new SequenceFormatException( SnpBundle.getValue("SNPFILE_INV_FORMAT") );  
    }
    
    sequence.setSeqMode(SnpIndex);
    return sequence;

  }


  // begin  private methods used to parse the input reader ///


  /**
   * Reads the header of the Snp File up to the flanking sequence information,
   * and takes the expected sequence length from the length line,
   * else throws an error 
   */
  private void readHeader() 
    throws IOException, SequenceFormatException
  {
    String tempLine = "";
    String line = "";
    StringTokenizer st = null;
    
    //read lines until there is something in the header
    while((line = reader.readLine().trim()) != null)
    {
      if(line.toUpperCase(Locale.ENGLISH).startsWith(lengthTag))
      break;
    }  
      
    tempLine = line;
    while((line = reader.readLine()) != null)
    {
    	if(line.toUpperCase(Locale.ENGLISH).indexOf(flankingInfoTag) != -1)
    		break;
    }

    if(line == null )
    {
    	throw new SequenceFormatException( SnpBundle.getValue("SNPFILE_INV_FORMAT") );  
    }
    // Expects a label then a number: "LENGTH: 501" gives 501. "LENGTH:501" is a single token, so
    // the second nextToken throws and the file is rejected.
    st = new StringTokenizer(tempLine);
    try
    {
    	st.nextToken();
    	expectedLength = Integer.parseInt(st.nextToken());
    }catch( NumberFormatException nfe)
    {
    	throw new SequenceFormatException( SnpBundle.getValue("SNPFILE_INV_FORMAT") );  
    }
    catch( NoSuchElementException nsee)
    {
    	throw new SequenceFormatException( SnpBundle.getValue("SNPFILE_INV_FORMAT") );  
    }
    //ignore the blank line
    reader.readLine();
  }

  /**
   * Reads the 5'flank sequence, and creates and sets the corresponding
   * features, if valid
   */
  private void readFivePrimeFlank() 
    throws IOException,SequenceFormatException
  {
    String line,tempLine = "";
    StringTokenizer st = null;
    //start reading lines until we find the 5' flank line
    while((line = reader.readLine().trim()) != null)
    {      
      if(line.startsWith("5'"))
      {
      	break;
      }
    }
      
    while((line != null))
    {
    	// '5', quote, colon and whitespace are delimiters; "5' FLANK: acgt" yields "ACGT" once
    	// FLANK is skipped.
    	st = new StringTokenizer(line,"5': \t\n\r\f",false);
        while(st.hasMoreTokens())
        {
            tempLine = st.nextToken().toUpperCase(Locale.ENGLISH);
            //the ASSAY and FLANK labels are not bases
            if(!tempLine.equals(assayTag) && !tempLine.equals(flankTag)){
            	bases.append(tempLine);
            }
        }
        line = reader.readLine();

        // The OBSERVED line ends the 5' flank and is parsed before the 3' flank is read.
        if(line.toUpperCase(Locale.ENGLISH).indexOf(observedTag) != -1)
        {
        	parseObserved(line);
            break;
        }
    }
  }
    
  /**
   * Read the observed line in the Snp File, and add the corresponding
   * features to the sequence
   * @param line The observed line
   */
  private void parseObserved(String line)
    throws SequenceFormatException
    {
      SeqFeature feature = new SeqFeature();
      //feature number
      int i = 1;
      Qualifier qualifier = new Qualifier();
      // The 1-based position right after the 5' flank: 50 flank bases give 51.
      int index = bases.length()+1;
      feature.setLocationDescription(index+"");
      feature.setStartPos(index);
      feature.setEndPos(index);
    //now consider the observed line
    //the observed line will be of the form
      //OBSERVED : A/G or OBSERVED: M or something else...above A/G is just a possible example
      //could be any valid BASE/BASE code
      StringTokenizer st = new StringTokenizer(line,": \t\n\r\f",false);
      //the first token is OBSERVED - 8 characters
      st.nextToken();
      //the second should be something like A/G
      String tempLine = st.nextToken().toUpperCase(Locale.ENGLISH);
      // Only a three-character value without '-' takes the SNP path below; values like "A/-" or
      // "AC/G" go through MutationValidator.
      if((tempLine.length() != 3) || (tempLine.indexOf('-') != -1))
      {
          //the normal case - the observed value is validated as a mutation
		
          Mutation mutation = new Mutation();
          MutationValidator mutationValidator = new MutationValidator( tempLine );
          //check if the base representation is of valid format
          boolean validFormat = mutationValidator.isValidMutantInputFormat();
          boolean validMutation = mutationValidator.isMutantValidBasedOnMutationType();
          
          List sites = mutationValidator.getValidMutantList();
          
          //site is a valid mutation site
          //else the file has an invalid format
          if( !sites.isEmpty() )
          {
              

              String wildBase = mutationValidator.getWildBases();
              String mutationType = mutationValidator.getMutantType();
              
              mutation.setFeatureType( mutationType );
              mutation.setWildBases( wildBase );
              // A wild base of "-" adds nothing to the bases.
              if(!wildBase.equals("-"))
              {
                  bases.append(wildBase);
              }              

              String temp = "";
              
              for( int counter = 0; counter <sites.size(); counter++ )
              {
                  
                  temp = temp + sites.get(counter).toString();
                  if(counter == sites.size() - 1)
                  {

                  }else{
                    temp += "/";
                  }
              }

              qualifier.setValue( temp );

              mutation.setFeatureBases( tempLine );
              mutation.setMutationSite( tempLine );

              //used for the mutation feature location display in survey selected snp mutations
              mutation.setMutantBasesList( sites );


              mutation.setChecked( true );
              mutation.setFeatureNo( i++ );
              mutation.setLocationDescription( index+"" );
              mutation.setStartPos( index );
              mutation.setEndPos( index );
              mutation.addQualifier( qualifier );

              //this should add the mutation feature
              List mutationList = new ArrayList();
              mutationList.add( mutation );
              
              // Replaces any mutation list with this single mutation.
              sequence.setMutationList(mutationList);
              
          }else{
  			throw new SequenceFormatException(SnpBundle.getValue("SNPFILE_INV_FORMAT"));
          }
          
      }else{
          //special case - we consider this as SNP
          String validBases = "ATGCatgc";
          // "A/G" appends A to the bases and stores "G" as the qualifier value.
          if((validBases.indexOf(tempLine.charAt(0))!=-1) && tempLine.charAt(1) == '/' && (validBases.indexOf(tempLine.charAt(2))!=-1))
          {
	          feature.setFeatureType( "Snp" );
    	      bases.append(tempLine.charAt(0));
    	      qualifier.setValue(tempLine.charAt(2) + "");
    	      feature.addQualifier(qualifier);
              List l_features = new ArrayList();
              l_features.add(feature);
              sequence.addFeatures( l_features );

              sequence.setSnpStatus( "Selected" );
          }else{
  	          throw new SequenceFormatException(SnpBundle.getValue("SNPFILE_INV_FORMAT"));
          }
      }
    }


  /**
    * Reads the 3'flank sequence, and creates and sets the corresponding
    * features, if valid
    */
   private void readThreePrimeFlank() 
     throws IOException
   {
     String line,tempLine = "";
     StringTokenizer st = null;
     boolean continueReading = true;
     //start reading lines until we find the 3' flank line
     while((line = reader.readLine().trim()) != null)
     {
       if(line.startsWith("3'"))
       {
       	break;
       }
     }

     // Reads at least the 3' line, then continues until all bases reach expectedLength or a markup
     // line appears; that final line is never tokenized.
     do 
     {
     	st = new StringTokenizer(line,"3': \t\n\r\f",false);
        while(st.hasMoreTokens())
        {
            tempLine = st.nextToken().toUpperCase(Locale.ENGLISH);
            //the ASSAY and FLANK labels are not bases
            if(!tempLine.equals(assayTag) && !tempLine.equals(flankTag)){
            	bases.append(tempLine);
            }
        }
        line = reader.readLine();
        //stop at markup following the flank
        if(line == null || line.indexOf('<')!=-1 || line.indexOf('>')!=-1 ||
		  		   (line.toUpperCase()).indexOf("&LT")!=-1 || (line.toUpperCase()).indexOf("&GT")!=-1 )
    	{
    		continueReading = false;
    	}

     }while(bases.length() < expectedLength && continueReading);

	 // Stored upper-cased.
	 sequence.setBases(new BigString(bases.toString().toUpperCase(Locale.ENGLISH)));

   }
  
  
  
  /**
   * Only constructs a parser on a fixed local file; nothing is parsed.
   */
  public static void main(String args[])
  	throws Exception
  {
	BufferedReader bf = new BufferedReader( new FileReader( "C:/Temp/SNP Details.htm" ) );

	SnpFileParser sfp = new SnpFileParser(bf);
  }
 
}
