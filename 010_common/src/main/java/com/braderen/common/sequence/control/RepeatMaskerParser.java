package com.braderen.common.sequence.control;

import com.braderen.common.general.data.BigString;
import com.braderen.common.general.exception.SequenceFormatException;
import com.braderen.common.oligo.data.RepeatRegion;
import com.braderen.common.sequence.SequenceBundle;
import com.braderen.common.sequence.data.NSequence;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;

/**
 * Reads masked sequence output into NSequence objects. The input is either an HTML page or plain
 * text whose records each start at a line with '>'. Observers receive each sequence as soon as its
 * bases are set.
 */
public class RepeatMaskerParser extends Observable
{
  
  //the sequence that is being currently parsed
  private NSequence currentSequence = new NSequence();
  private List sequenceList = new ArrayList();
  /**
   * A TreeSet, so regions are kept in RepeatRegion's natural order and one equal to a region
   * already held is dropped.
   */
  private Set repeatRegions = new TreeSet();
  private BufferedReader reader;
  /**
   * Returned by parse. It keeps growing if parse is called again on the same instance.
   */
  List sequences = new ArrayList();
  
   final String repeatAnnotationsHeader = "REPEAT ANNOTATIONS";
  final String maskedSequenceHeader = "MASKED SEQUENCE";	
  final String htmlTag = "<HTML>";
  final String preTag = "<PRE>";
  final String gtEntity = "gt;";
  final String gtChar = ">";
  
	/**
     * Used for reading masked sequences from a file and converting them
     * to <code>NSequence</code> objects
     * @param reader - The input reader that is pulled from file
     * parser
     */
  public RepeatMaskerParser(BufferedReader reader)
  {
      this.reader = reader;
    		
	//define only one sequence, and then set the corresponding records
    //in the currentsequence
	currentSequence.setDefinition(" ");
	currentSequence.setGINo(0);
	currentSequence.setOriginalFormat(NSequence.FASTA);
  }
  
  
  /**
   * The format is chosen from the first line alone: an HTML marker or "<!" selects HTML, otherwise
   * a '>' selects plain text, and anything else is rejected.
   */
  public List parse()
  throws SequenceFormatException, IOException
  {
    // Any NullPointerException below, including the one from an empty input whose first line is
    // null, is reported as an invalid format.
    try{
    boolean html = false,flag = false;
    //definition line
    String line = reader.readLine();
    // HTML is tested first because an HTML first line usually contains '>' as well.
    if (line.toUpperCase(Locale.ENGLISH).indexOf(htmlTag) != -1||
        line.indexOf("<!") != -1)
      html = true;
    if(line.indexOf(gtChar) != -1)
      flag = true;

    if(html)
    {
      // In HTML the first line is not the definition. It is taken from the MASKED SEQUENCE line or
      // from the lines that follow it.
      findMaskedHeader();

      parseHtmlSequences();
    }
    else if(flag)
    {
      parseDefinition(line);
      parsePlainSequences();
    }
    else
    {
      throw new SequenceFormatException(SequenceBundle.getValue("MASKED_FILE_INV_FORMAT"));
       
    }
    }catch(NullPointerException npe)
    {
      throw new SequenceFormatException(SequenceBundle.getValue("MASKED_FILE_INV_FORMAT"));
       
    }
    return sequences;
  }
  
  /**
   * Skips to the first line containing MASKED SEQUENCE, in any case. Reaching the end of input
   * without one is a format error.
   */
  private void findMaskedHeader()
	throws IOException, SequenceFormatException
 {
    String line = null;    
    while((line = reader.readLine()) != null)
    {
      if(line.toUpperCase().indexOf(maskedSequenceHeader) != -1) break;
    }
 
    if(line == null)
    {
      throw new SequenceFormatException(SequenceBundle.getValue("MASKED_FILE_INV_FORMAT"));
        
    }
    parseDefinition(line); 
 }

  /**
   * A '>' or "gt;" line closes the current sequence and opens the next. The first line containing
   * '<' closes the last one and ends parsing.
   */
  private void parseHtmlSequences()
  throws IOException, SequenceFormatException
  {
    String line = null;
    StringTokenizer st = null;
    BigString bases = new BigString();
    String pos = "";

    while((line = reader.readLine()) != null)
    {
        // This test runs before the '>' test, so a line holding both '<' and '>' ends parsing
        // instead of starting a new record.
        if(line.indexOf('<') != -1)
        {

          if(bases.length() ==0)
          {
            throw new SequenceFormatException(SequenceBundle.getValue("MASKED_FILE_INV_FORMAT"));
               
          }
          currentSequence.setBases(bases);

          findRepeatRegions();
          sequences.add(currentSequence);
          setChanged();
          notifyObservers(currentSequence);
          return;
        }
    //check if the line contains the string "gt;"-keeping the trailing ';'
        //in case formatted differently
        if(line.indexOf(gtEntity) != -1 || line.indexOf(gtChar) != -1)
        {
          //this cannot be happening in the first iteration - since either
          //the keyword MASKED SEQUENCE OR the <PRE> tag should occur
          //before gt. If it is the first iteration-the file has invalid
          //format. Throw an exception
          if(bases.length() == 0)
           {
               throw new SequenceFormatException(SequenceBundle.getValue("MASKED_FILE_INV_FORMAT"));
        
           }
          //we do not want to set the sequence's bases before
          //it has been completely populated
          currentSequence.setBases(bases);
          sequences.add(currentSequence);

          //now that we have a complete sequence, we can start working
          //on the repeat regions
          findRepeatRegions();
          setChanged();
          notifyObservers(currentSequence);

          //end of one sequence. Start processing for the next
          currentSequence = new NSequence();
          bases = new BigString();        

          // Called after the new NSequence is created, so the definition lands on the new record
          // and not on the finished one.
          parseDefinition(line);
          //define only one sequence, and then set the corresponding records
          //in the currentsequence
          currentSequence.setGINo(0);
          currentSequence.setOriginalFormat(NSequence.FASTA);
        }else{
            // Spaces, digits and line breaks are all delimiters, so position numbers are dropped:
            // "61 ACGTnnnn acgt" adds "ACGTnnnn" and "acgt".
            st = new StringTokenizer(line," 1234567890\t\n\r\f",false);
            while(st.hasMoreTokens())
            {
                bases.add( st.nextToken() );
            }
        }
    }

    // Reached only after end of input, where line is null, so input without a closing '<' line is
    // always rejected.
    if(bases.length() == 0 || line == null)
    {
      throw new SequenceFormatException(SequenceBundle.getValue("MASKED_FILE_INV_FORMAT"));
         
    }


  }
  /**
   * Each '>' or "gt;" line ends the previous sequence and begins the next; parse has already read
   * the first definition.
   */
  private void parsePlainSequences()
    throws IOException, SequenceFormatException
{
    String line = null;
    StringTokenizer st = null;
    BigString bases = new BigString();
    String pos = "";
    while((line = reader.readLine()) != null)
    {
    //check if the line contains the string "gt;" - keeping the trailing ';'
        //in case formatted differently
        if((line.indexOf(gtEntity) == -1) && (line.indexOf(gtChar) == -1))
        {
            st = new StringTokenizer(line," 1234567890\t\n\r\f",false);
            while(st.hasMoreTokens())
            {
                bases.add( st.nextToken() );
            }
        }else{
              //no bases collected yet for the current sequence means
              //the file has invalid format. Throw an exception
              if(bases.length() == 0)
              {
                  throw new SequenceFormatException(SequenceBundle.getValue("MASKED_FILE_INV_FORMAT"));
      
              }
              //we do not want to set the sequence's bases before
              //it has been completely populated
              currentSequence.setBases(bases);
              sequences.add(currentSequence);

              //now that we have a complete sequence, we can start working
              //on the repeat regions
              findRepeatRegions();
              setChanged();
              notifyObservers(currentSequence);

              //end of one sequence. Start processing for the next
              currentSequence = new NSequence();
              bases = new BigString();        

              parseDefinition(line);
              //define only one sequence, and then set the corresponding records
              //in the currentsequence
              currentSequence.setGINo(0);
              currentSequence.setOriginalFormat(NSequence.FASTA);
        }
    }

  // The last record has no following header, so it is only emitted here; no bases at end of input
  // is a format error.
  if( bases.length() != 0 )
    {
      currentSequence.setBases( bases );

      sequences.add(currentSequence);
      
      findRepeatRegions();
      setChanged();
      notifyObservers(currentSequence);   
      return;
    }	

  throw new SequenceFormatException(SequenceBundle.getValue("MASKED_FILE_INV_FORMAT"));
      
}
   /**
	* Finds the repeat regions (N, X or lower case bases) of the
	* current sequence and stores them as
	* <code> RepeatRegion </code> objects
	*/
   public void findRepeatRegions()
   {
       // Regions are maximal runs of 'N', 'X' or lowercase bases, 1-based and inclusive: "ACnnNGT"
       // gives start 3, end 5.
       char bases[]  = currentSequence.getBases().toString().toCharArray();
       // Cleared on each call, so the set and getRepeatRegions reflect only the most recently
       // completed sequence.
       repeatRegions.clear();
       //holds the startIndex (1 based) and the endIndex of the segment
       int startIndex = 0,endIndex = 0;
       int i =0;
       while(i<bases.length)
       {

           if(bases[i] == 'N' || bases[i] == 'X' || Character.isLowerCase(bases[i]))
           {
               //current location + 1
               //since the region positions are one based
               startIndex = i+1;
               
               while((bases[i]=='N' || bases[i]=='X' || Character.isLowerCase(bases[i])) )
               {
                   i++;
                   // Stops the scan when a run reaches the last base; the end index then equals
                   // the sequence length.
                   if(bases.length<=i)
                   {
                       break;
                   }
               }
               RepeatRegion r = new RepeatRegion(startIndex,i);
               repeatRegions.add(r);
           }else
           {
               i++;
           }
           
       }
       
   }
	/**
	* Returns a list of repeat regions
	* This should be called after the parser has 
	* finished parsing the file
	* @return List of <code>RepeatRegion</code> objects, or
	* an empty list if no repeats are found in the sequence
	*/
	public List getRepeatRegions()
	{
		// A new list is built, so changes by the caller do not reach the parser's set.
		return new ArrayList(repeatRegions);
	}

	/**
	 * The definition is the text after "gt;" or '>'. When the line has <PRE>, only text after it
	 * counts. If that remainder has neither marker, the following lines are read until one has.
	 * Without <PRE>, a line lacking both markers leaves the definition unchanged.
	 */
	private void parseDefinition(String line) throws IOException, SequenceFormatException
	{
	  String tempLine = "";
    //index of the character '>'
    int gtIndex = -1;
    //index of the HTML tag <PRE>
    int preIndex = -1;    
    
    preIndex = line.toUpperCase().indexOf(preTag);
    if(preIndex != -1)
    {
      tempLine = line.substring(preIndex + preTag.length());
      //if the line contains the string 'gt;' then do not worry about characters
      //in case formatted differently
      if((gtIndex = tempLine.indexOf(gtEntity)) != -1)
      {
        currentSequence.setDefinition(tempLine.substring(gtIndex + gtEntity.length()));
      }else if((gtIndex = tempLine.indexOf(gtChar)) != -1)
      {
        currentSequence.setDefinition(tempLine.substring(gtIndex+1));
      }if(gtIndex == -1)
      {
        
        // Reached only when neither marker follows <PRE>; gtIndex holds the result of the last
        // search.
        while((line = reader.readLine())!=null)
        {
          //if the line contains gt; then set as definition
          if((gtIndex = line.indexOf(gtEntity)) != -1)
          {
            currentSequence.setDefinition(line.substring(gtIndex+gtEntity.length()));
            break;
          }else if((gtIndex = line.indexOf(gtChar)) != -1)
          {
            currentSequence.setDefinition(line.substring(gtIndex+1));
            break;
          }
        }
        // End of input before any definition line is a format error.
        if(line == null)
        {
         throw new SequenceFormatException(SequenceBundle.getValue("MASKED_FILE_INV_FORMAT"));
        
        }
      }
    }else{
      //if the line contains the string 'gt;' then do not worry about characters
      //in case formatted differently
      if((gtIndex = line.indexOf(gtEntity))  != -1)
      {
        currentSequence.setDefinition(line.substring(gtIndex + gtEntity.length()));
      }else if ((gtIndex = line.indexOf(gtChar)) != -1)
      {
         currentSequence.setDefinition(line.substring(gtIndex+1)); 
      }
    }
  }

  /**
   * Manual run that parses a fixed local file and prints the timing and each sequence.
   */
  public static void main(String args[]) 
  {
    try{

     BufferedReader reader = new BufferedReader( new FileReader( "C:\\temp\\RepeatMaskerWithNoRept.htm" ) );  
     RepeatMaskerParser repeatMaskerParser = new  
                RepeatMaskerParser(reader);       
     System.out.println("=====================================================");
     
        long s,e;
        s=  System.currentTimeMillis();
        
        System.out.println("START PARSING>>>" + s);
      List sequences  = repeatMaskerParser.parse();
      e=  System.currentTimeMillis();
      System.out.println("END >>>> " + e);
      System.out.println("TIME ELAPSED >>> >> " + (e-s));
      System.out.println("=======================================================");
      NSequence sq = null;
      for(int i=0;i<sequences.size();i++)
      {  
          sq = (NSequence) sequences.get(i);

          System.out.println("Seq>>> " + sq);
          System.out.println("================================================");
         
      }
    }
    catch(Exception e)
    {
      System.out.println("MSGE>>>> " + e.getMessage());
      e.printStackTrace();
    }
  }  
}
