package com.braderen.common.beacon.analysis;

import com.braderen.common.oligo.analysis.OligoAnalyzer;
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
 * Extends base analyzer to get an easier interface.
 */

public class BeaconAnalyzer 
extends OligoAnalyzer {

  DecimalFormat energyFormat = new DecimalFormat("###0.#;-##0.#"); 
  /**
   * Calls analyzer constructor with passed in reaction conditions and applies the beacon temperature.
   * @param conditions
   */
  public BeaconAnalyzer(ReactionConditions conditions) {
    super(conditions);
    // The temperature is applied after super(conditions), so it replaces whatever the base
    // constructor set on structureAnalyzer.
    structureAnalyzer.setTemperature(conditions.getBeaconTemperature());
  }
  
  /**
   * Calls getDimers and removes the specified dimer from the list.
   * @param oligo
   * @param dimerString
   */
  public List removeDimer(StringBuffer oligo, String dimerString){
    List dimerList = new ArrayList();
    dimerList = structureAnalyzer.findSelfDimers(oligo);
    // Sorting happens before the search, so when several dimers share the bond string, the one
    // removed is the first in sorted order.
    Collections.sort(dimerList);
    for (Dimer currentDimer: (List<Dimer>)dimerList){
      if (currentDimer.getBondString().equals(dimerString)){
        // Removing while iterating is allowed here only because the loop breaks at once; going on
        // would throw ConcurrentModificationException.
        dimerList.remove(currentDimer);
        break;
      }
    }
    return dimerList;
  }
  
  /**
   * Reads the hairpin blocks from the analyzer output, converts each into HTML
   * and drops the first one from the result.
   * @param sb
   * @param spaceAfter
   * @return List of hairpins
   */
  public List getHairpins(StringBuffer sb, boolean spaceAfter){
    List hairpinList = new ArrayList();
    String currentline;
    float deltaG = 0.0f;
    List singleHairpinList = splitLines(sb.toString());
    Iterator i = singleHairpinList.iterator(); 
    while (i.hasNext()){
      currentline = (String)i.next();

      // The latest dG line is kept and applied to every hairpin that follows until another dG line
      // appears; before the first one it is 0.
      if (currentline.indexOf("dG =") > -1){
        deltaG = parseDeltaG(currentline);
      }

      if (currentline.indexOf("|") > -1){ //this should be the line with the hairpin shape, so add first line to buffer and read next 3
        StringBuffer adaptedHairpin = new StringBuffer();
        adaptedHairpin.append(currentline);
        for (int j = 0; j < 3; j++){
          // This assumes three more lines after the shape line; if fewer remain, next() throws
          // NoSuchElementException.
          currentline = (String) i.next();
          adaptedHairpin.append(currentline);
        }

        StringBuffer hpinBuffer = toHtml(adaptedHairpin, spaceAfter);  
        Hairpin hairpinOut = new Hairpin(hpinBuffer.toString(),null,null,"",deltaG,false,5,5,"");
        hairpinList.add(hairpinOut);

      }
    }

    if (!hairpinList.isEmpty()) {
      // The first block found is always dropped, so a buffer with only one hairpin gives an empty
      // list.
      hairpinList.remove(0);
    }
    return hairpinList;
  }
  
  /**
   * Calls getRepeats, then shifts the start position of each repeat by the given amount
   * and sorts the result.
   * @param sb
   * @return List  -outputted from analyzer
   */
  public List getShiftedRepeatRuns(StringBuffer sb, int shiftAmount){
    List repeatList = new ArrayList();
    repeatList = structureAnalyzer.findDiRepeats(sb);
    ListIterator li = repeatList.listIterator();
    while (li.hasNext()){
      RepeatRun run = (RepeatRun)li.next();
      // The positions are shifted in place on the RepeatRun objects that getRepeats returns. For
      // example, a run at 3 with shiftAmount 10 ends up at 13.
      run.setStartPos(run.getStartPos() + shiftAmount);
    }

    Collections.sort(repeatList);  
    return repeatList;
  }
  
  /**
   * Calls getRuns, then shifts the start position of each run by the given amount
   * and sorts the result.
   * @param sb
   * @return List  -outputted from analyzer
   */
  public List getOffsetRepeatRuns(StringBuffer sb, int startRepeatPos){
	    List repeatList = new ArrayList();
	    repeatList = structureAnalyzer.findMonoRepeats(sb);
	    ListIterator li = repeatList.listIterator();
	    while (li.hasNext()){
	      RepeatRun run = (RepeatRun)li.next();
	      run.setStartPos(run.getStartPos() + startRepeatPos);
	    }

	    // Sorting comes after shifting, so the order is by the shifted positions.
	    Collections.sort(repeatList);  
	    return repeatList;
	  }

  /**
   * Takes the multiline string passed in as a parameter and 
   * returns a list with its lines as elements (broken around line separators).
   * Text after the last line separator is the last element.
   * @param sBuffer String
   * @return veclines List
   */
  private List splitLines(String sBuffer){
    List veclines = new ArrayList(); 
    StringBuffer sb = new StringBuffer(sBuffer);
    int linStartPos = 0;
    int linLineEnd = 0;
    int linLength = sBuffer.length();
    while (linStartPos < linLength){
      // The search starts at linStartPos + 1, and linStartPos lands on the separator itself. Every
      // line after the first therefore keeps the leading separator, or its first character when
      // the separator is "\r\n".
      linLineEnd = sBuffer.indexOf(System.getProperty("line.separator"),linStartPos + 1);
      if (linLineEnd >= linLength || linLineEnd == -1)
      {
        // Text after the last separator is the final line.
        String rest = sBuffer.substring(linStartPos);
        if (!rest.equals(System.getProperty("line.separator"))){
          veclines.add(rest);
        }
        break;
      }
      veclines.add(sBuffer.substring(linStartPos,linLineEnd));
      linStartPos = linLineEnd ;
    }
    return veclines;
  }

  public float parseDeltaG(String lineToParse){
    String firstStr = "dG =";
    String secondStr = "&nbsp";
    // This needs both "dG =" and "&nbsp" on the line, with "dG =" first; otherwise substring
    // throws an unchecked exception that the try below does not catch.
    String deltaGStr = lineToParse.substring(lineToParse.indexOf(firstStr), lineToParse.indexOf(secondStr));
    deltaGStr = deltaGStr.substring(firstStr.length());
    float dG = 0.0f;
    try{
      // When parsing fails, the stack trace is printed and the method returns 0.
      dG = Float.parseFloat(deltaGStr);
    }
    catch (NumberFormatException nfe){
      nfe.printStackTrace();
    }
    catch (Exception ex){
      ex.printStackTrace();
    }
    
    return dG;
      
    
  }
  
  /**
   * Wraps the StringBuffer in an HTML preformatted block with a Courier New font,
   * coloured according to spaceAfter.
   * @param sb
   * @param spaceAfter
   * @return StringBuffer converted to html
   */
  private StringBuffer toHtml(StringBuffer sb, boolean spaceAfter){
    String hairpinColor = "Blue";
    if (!spaceAfter){
      // spaceAfter selects blue; otherwise this hex colour is used.
      hairpinColor = "#960033";
    } 
    StringBuffer htmlOut = new StringBuffer("<HTML><BODY><PRE><Font face = \"Courier New\" Color = " + hairpinColor + ">");
    htmlOut.append(sb.toString());
    
    htmlOut.append("</Font></PRE></BODY></HTML>");
    
    return htmlOut;
  }

}
