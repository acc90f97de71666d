package com.braderen.common.beacon.analysis;

import com.braderen.common.oligo.analysis.OligoAnalysisBase;
import com.braderen.common.oligo.data.Dimer;
import com.braderen.common.oligo.data.Hairpin;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.RepeatRun;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * Parses the oligo analysis results of beacons.
 */
public class BeaconStructureAnalysis
extends OligoAnalysisBase
{

  /**
   * Format for DG values.
   */
  DecimalFormat decimalFormat = new DecimalFormat("###0.#;-##0.#");


  //**************CONSTRUCTOR********************************
  public BeaconStructureAnalysis(ReactionConditions conditions)
  {
    super(conditions);

    control.setTemperature(conditions.getBeaconTemperature());


  }

  /**
   * Returns the sorted list of Dimer objects without the excluded dimer.
   */
  public List dimersExcluding(StringBuffer dimerResults, String excludedDimer)
  {
    List dimerVector = new ArrayList();
    dimerVector = super.getDimers(dimerResults);

    // Sorting first means the excluded bond string removed is the first in sorted order.
    Collections.sort(dimerVector);
    // Remove the first dimer whose bond string is the excluded one

    Iterator dimerIter = dimerVector.iterator();

    Dimer theDimer;
    while(dimerIter.hasNext())
    {
      theDimer = (Dimer)dimerIter.next();
      if(theDimer.getBondString().equals(excludedDimer))
      {
        // Removing through the list while iterating is only safe because the loop breaks right
        // after.
        dimerVector.remove(theDimer);
        break;
      }
    }
    return dimerVector;
  }

  /**
   * Parses StringBuffer after hairpin analysis
   * into a list of Hairpin objects.
   */

  public List parseHairpins(StringBuffer hairPinResults,
      boolean isItASNPProbe)
  {
    List results = new ArrayList();
    String theString = "";
    float deltaG = 0.0F;
    String hairpinString = "";
    Iterator iter = splitLines(hairPinResults.toString()).iterator();

    while(iter.hasNext())
    {
      // The previous line is kept because a hairpin drawing spans the line before the bar line,
      // the bar line and the next one.
      String str = theString;

      theString = (String)iter.next();

       if(theString.indexOf("dG =") > -1)
       {
        // Each hairpin takes the most recent dG line seen above it.
        deltaG = parseDeltaG(theString);
       }
       if(theString.indexOf("|") > -1)
       {
        StringBuffer hairpinF = new StringBuffer();
        hairpinF.append(str);
        hairpinF.append(theString);
        // Assumes a line follows every bar line; otherwise next throws.
        theString = (String)iter.next();
        hairpinF.append(theString);

        StringBuffer hairPinInfo = wrapInHtml(hairpinF, isItASNPProbe);

        results.add(new Hairpin(hairPinInfo.toString(), null, null,
                                hairpinString, deltaG, false,
                                5,
                                5,
                                "")
                      );
      }
    }

    //The first element is useless
    if(!results.isEmpty())
    {
      // The first parsed hairpin is dropped.
      results.remove(0);
    }

    return results;
  }

  /**
   * added the offset to the baseclass getter method for repeat runs.
   * @param repeatResults StringBuffer
   * @param offset int
   * @return List
   */
 public List getRepeatRunsOffset(StringBuffer repeatResults, int offset)
 {
   List results = new ArrayList();

   results = super.getRepeatRuns(repeatResults);

   ListIterator it = results.listIterator();

   while(it.hasNext())
   {
     RepeatRun r = (RepeatRun)it.next();

     r.setStartPos(r.getStartPos() + offset);

   }
   // Sorting happens after the shift, so the order follows the offset positions.
   Collections.sort(results);
   return results;
 }

 /**
  * Adds the offset to the repeats found by the base class.
  *
  * @param repeatResults StringBuffer
  * @param offSet int
  * @return List
  */
 public List getRepeatRunsWithOffset(StringBuffer repeatResults, int offSet)
 {
   List results = new ArrayList();

   results = super.findRepeatRuns(repeatResults);

   ListIterator it = results.listIterator();

   while(it.hasNext())
   {
     RepeatRun r = (RepeatRun)it.next();

     r.setStartPos(r.getStartPos() + offSet);

   }
   Collections.sort(results);
   return results;
 }

 /**
   * Splits the given text at the line separators into a list of lines
   */
  private List splitLines(String hairpinWE)
  {
    List toReturn = new ArrayList();
    StringBuffer currString =
        new StringBuffer(hairpinWE);

    int theLength = hairpinWE.length();

    int theEnd = 0;

    int beginIndex = 0;

    int endIndex = 0;

    while(beginIndex < theLength)
    {
      // Searching from beginIndex+1 skips the separator that starts the current piece, so every
      // piece except the first begins with a separator.
      theEnd = hairpinWE.indexOf(System.getProperty("line.separator"),
                                 beginIndex + 1);

      if( (theEnd < theLength) && (theEnd != -1))
      {
        endIndex = theEnd;

        toReturn.add(hairpinWE.substring(beginIndex, endIndex));

        beginIndex = endIndex;
      }
      else
      {
        // Text after the last separator is returned as the final line.
        String rest = hairpinWE.substring(beginIndex);
        if(!rest.equals(System.getProperty("line.separator")))
        {
          toReturn.add(rest);
        }
        break;
      }
    }

  return toReturn;
  }
  /**
   * grab the float format dG value and return it.
   * unlikely it should ever return 0.0, and if it does
   * this indicates something went wrong.
   */

  public float parseDeltaG(String theString)
  {
    // The line must contain both "dG =" and "&nbsp" in that order, or substring throws.
    String str = theString.substring(theString.indexOf("dG ="),
                                     theString.indexOf("&nbsp") );

    float theNumber = 0.0F;

      try
      {
        // Skipping 4 characters drops "dG =" and leaves the number.
        theNumber = Float.parseFloat(str.substring(4));

      }
      catch(NumberFormatException e)
      {
        //If we got here, then the structureapi didnt return
        //the right string for us to parse.
        e.printStackTrace();

      }

      catch(Exception e)
      {
        e.printStackTrace();
      }

    // Returns 0.0 when the number cannot be parsed.
    return theNumber;
  }

  /**
   *  Wraps the String in colored HTML so it will show up properly.
   */
  private StringBuffer wrapInHtml(StringBuffer strBuffer, boolean isItASNPProbe)
  {
    String theColor = "";
    if(isItASNPProbe)
    {
      theColor = "Blue";
    }
    else
    {
      theColor = "#960033";
    }
    StringBuffer html = new StringBuffer("<HTML><BODY><PRE>" +
        "<Font face = \"Courier New\" Color = " + theColor + ">");

    html.append(strBuffer.toString());

    html.append("</Font></PRE></BODY></HTML>");

    return html;
  }

}
