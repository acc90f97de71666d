package com.braderen.common.beacon.analysis;

import com.braderen.common.beacon.BeaconBundle;
import com.braderen.common.beacon.data.Beacon;
import com.braderen.common.beacon.data.ManualBeaconParameters;
import com.braderen.common.general.GeneralBundle;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.exception.InvalidFileException;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.general.utility.DialogUtility;
import com.braderen.common.oligo.control.OligoControl;
import com.braderen.common.oligo.analysis.OligoProbeFactory;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.probe.analysis.SnpProbeSearch;
import com.braderen.common.probe.data.Probe;
import com.braderen.common.snp.data.Snp;
import com.braderen.oligoproject.app.PApplication;

import java.io.IOException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class ManualBeaconSearch extends BeaconAnalysisBase

{

  /**

* these are the actual parameters that the user enters

*/



  private ManualBeaconParameters beaconParams;



  private int stemLength;



 /**

 * holds the beacon sequence.

 */

  private String beaconSeq;



// flag set if the beacon is used in the standalone mode

  private boolean standalone = false;





   // will host the alternate beacons if the current ones don't match

  private List alternateBeacons = new ArrayList();



  /**

   * creates the beacon search with all the parameters

   *

   */

  public ManualBeaconSearch(String title,

                            Snp snp,

                            SearchProgressModel prgMdl,

                            ManualBeaconParameters beaconParams,

                            ReactionConditions reactionConditions,

                            SelectedSeqInfo selectedSeqInfo,

                            PrimerPair primerPair)

  {

    super(title,

          snp,

          prgMdl,

          beaconParams,

          reactionConditions,

          selectedSeqInfo,

          primerPair,

          new OligoControl());

    this.beaconParams = beaconParams;



    //get the sequence from the parameters

    beaconSeq = this.beaconParams.getBeaconSeq();



    //get the stem length from the parameters

    stemLength = this.beaconParams.getStemLen();



// if the primer is null then the beacon is being used for standalone purpose

    if(this.primerPair == null)

    {

      standalone = true;

    }

  }



  /**

   * Searches the manual beacon in the sequence and scores it.

   *

   * @return int  number of error messages

   */

  @Override
  public int search()

  {

// put some value in the progress bar...

    int midValue = itsSelectedSeqInfo.getSeqLength() / 2;



// a quarter in standalone mode

    if(standalone)

    {

      // Progress is set to half the length with primers and a quarter in standalone mode.
      midValue = itsSelectedSeqInfo.getSeqLength() / 4;



    }

    itsSearchPrgModel.updateCurrentValue(midValue);



    //see if the seq length is too small

    if(itsOrigSeqLen < 2 * itsMinLen)

    {

      // The message text ends with the sequence length and a closing parenthesis.
      setErrorMsg(BeaconBundle.getValue("BCN_ADD_ERR_SMLSEQ") +

                  itsOrigSeqLen + ").");



      return itsNumErrorMsgs;

    }







// with primers the region between the primers is searched,

// in standalone mode the whole sequence

    int upperBound = 0;

    int lowerBound = 0;

    if(standalone)

    {

      upperBound = 1;

      lowerBound = itsOrigSeq.length();



    }

    else

    {



      // The search window starts after the sense primer plus one stem plus 6 bases, e.g. primer at
      // 10 with length 20 and stem 5 gives 10+20+5+6 = 41.
      upperBound =

          primerPair.getSensePrimer().getstartPos() +

          primerPair.getSensePrimer().getLength() +

          stemLength +

          6;



      // The window ends before the antisense primer by its length plus one stem plus 6 bases, e.g.
      // start 200, length 20, stem 5 gives 200-31 = 169.
      lowerBound =

          primerPair.getAntiSensePrimer().getstartPos() -

          (primerPair.getAntiSensePrimer().getLength() +

           stemLength +

           6);

    }





// see if the boundaries for search are alright

    if(lowerBound <= upperBound)

    {

      // An empty or inverted window means the primers leave no room for the beacon between them.
      setErrorMsg(BeaconBundle.getValue("SMALL_MANUUAL_BEACON_AMPLICON"));

      itsSearchPrgModel.updateCurrentValue(midValue);

      return itsNumErrorMsgs;

    }



    // upperBound is 1-based, so one is subtracted; lowerBound is used as an exclusive end, so the
    // slice keeps both bound positions. Standalone gives the whole sequence.
    itsBaseSeq = itsOrigSeq.substring(upperBound - 1, lowerBound);



    // The core is the beacon without both stems; the beacon must be at least twice the stem length
    // long or substring throws.
    String beaconCoreSeq = beaconSeq.substring(stemLength,

                                               beaconSeq.length() - stemLength);



    // See if the core beacon sequence can be found by excluding the stems.

    int numErrorMsgs = checkBeaconInSeq(beaconCoreSeq);

    if(numErrorMsgs != 0)

    {

      // see if the beacon core can be found in the whole sequence

      String origSequence = null;

      try

      {

        origSequence = getSequenceBases(

            itsSelectedSeqInfo.getSeqNo());

      }

      catch(Exception exp)

      {

        exp.printStackTrace();

      }



      // If the core is missing from the whole sequence too, or search type 14 finds it reversed in
      // the window, the search ends with a dialog and no beacon is built.
      if(!isBeaconFound(beaconCoreSeq, origSequence) ||
         (searchType == 14 &&
          itsBaseSeq.indexOf(CommonUtils.reverseComplement(beaconCoreSeq)) != -1))

      {

        // The not-found dialog is shown only when neither the core nor its reverse complement lies
        // in the window.
        if((itsBaseSeq.indexOf(beaconCoreSeq) == -1) &&

           (itsBaseSeq.indexOf(CommonUtils.reverseComplement(beaconCoreSeq)) ==

            -1))

        {

          itsSearchPrgModel.setShowEndMsg(false);

          itsSearchPrgModel.setDone();

          String message = BeaconBundle.getValue("BEACON_NOT_FOUND_IN_AMPL");



          if(standalone)

          {

            message = BeaconBundle.getValue("BEACON_NOT_FOUND");

          }



          DialogUtility.showError(message);





        }



        // search type 14: only the sense beacon may be evaluated

        if(searchType == 14)

        {

          // If reverse complemetary found, return error message

          if((itsBaseSeq.indexOf(CommonUtils.reverseComplement(beaconCoreSeq)) !=

              -1))

          {

            itsNumErrorMsgs = 1;



            itsSearchPrgModel.setShowEndMsg(false);

            itsSearchPrgModel.setDone();



            DialogUtility.showError(BeaconBundle.getValue("EVAL_ONLY_SENSE_BEACON_NASBA"));

          }

        }





      return itsNumErrorMsgs;

      }

      // it could be found in the whole sequence.. show warning

      else

        if(!standalone)

        {

          String message =

                BeaconBundle.getValue("BEACON_NOT_COMPATIABLE_IN_AMPL");



          // The user chooses whether to build an alternate beacon from the whole sequence;
          // declining just stops the progress model.
          if(JOptionPane.showConfirmDialog(new JFrame(), message,

                                           "Evaluate confirm",

                                           JOptionPane.YES_NO_OPTION) ==

               JOptionPane.YES_OPTION)

          {

          //generate another beacon

            String theCoreSeq = getBeaconCore(origSequence);

            // beaconCoreMissing returns 0 when the core is found, which makes findBeaconProbes
            // place the probe at the found position.
            alternateBeacons = findBeaconProbes(beaconCoreMissing(

                origSequence), theCoreSeq);

            setErrorMsg(BeaconBundle.getValue("BEACON_NOT_COMPATIBLE_STATUS_MSG"));

          }

        else // terminate the thread

          {

            itsSearchPrgModel.setDone();

          }



          return itsNumErrorMsgs;



      }

        else

      {

        // don't show error message

        return itsNumErrorMsgs;

      }





    }



    // Create the instance of SnpProbeSearch with the beaconCoreSeq instead of

    // snp probe seq

    SnpProbeSearch snpProbeSearch =

        new SnpProbeSearch(itsOrigSeq,

                           itsSnp,

                           itsSearchPrgModel,

                           beaconParams,

                           conditions,

                           itsSelectedSeqInfo,

                           beaconCoreSeq);



    //Set the beacon temperature of the reaction conditions

    snpProbeSearch.setTemperature(conditions.getBeaconTemperature());



    // search the beacon core in the given range

    itsNumErrorMsgs = snpProbeSearch.searchRegion(upperBound, lowerBound);



    if(itsNumErrorMsgs == 0)

    {

      Probe probe = snpProbeSearch.getProbe();



	    BeaconServerQuery beaconServer =

	        new BeaconServerQuery(itsSearchPrgModel,

	                              itsSelectedSeqInfo,

	                              searchType,

	                              conditions);



      try

      {

        // The server expects the beacon sequence terminated by a semicolon.
        beaconServer.query(beaconSeq + ";",

                           beaconParams.getEMailAdd(),

                           beaconParams.getRegNo());

      }

      catch(UnknownHostException unhexp)

      {

        itsSearchPrgModel.setDone();

        itsSearchPrgModel.setConnOff();



        DialogUtility.showError(

            BeaconBundle.getValue("USER_OFFLINE"));



        return itsNumErrorMsgs;

      }

      catch(InvalidFileException exp)

      {

        itsNumErrorMsgs = 1;

        itsSearchPrgModel.setDone();

        itsSearchPrgModel.setConnOff();



        DialogUtility.showError(GeneralBundle.getValue("INVALID_FILE_EXCEPTION"));



        return itsNumErrorMsgs;



      }

      catch(IOException exp)

      {

        // An IO failure records a message and ends the search; no beacon is built.
        setErrorMsg(BeaconBundle.getValue("IO_EXCEPTION"));
        return itsNumErrorMsgs;

      }

      catch(Exception exp)

      {

      }



      Beacon beacon = new Beacon(itsSelectedSeqInfo.getSeqNo(), probe);



      beacon.setBeaconSeq(beaconSeq);



      // Only the first structure, Tm and full structure returned are used.
      beacon.setStructure(beaconServer.getStructures()[0]);

      beacon.setBeaconTm(beaconServer.getTms()[0]);

      beacon.setAllStructure(beaconServer.getAllStructures()[0]);

      beacon.setStem(beaconSeq.substring(0, stemLength));



      if(!standalone)

      {



        // Scoring needs the primers, so only the non-standalone path is scored.
        beacons.add(scoreBeacon(beacon, primerPair.getProdTaOpt()));

      }

      else

      {

        beacons.add(beacon);



      }



      updateBeaconList(beacons);

    }



    // Set the progress bar again after the search

    itsSearchPrgModel.updateCurrentValue(midValue);



    return itsNumErrorMsgs;



  }



 /**

  * this is the point where we find out if the beacon's core is found in the

  * amplicon or not

  * @param coreStr String

  * @return int  number of error messages

  */

  private int checkBeaconInSeq(String coreStr)

  {

    // The core counts as found in either orientation.
    if((itsBaseSeq.indexOf(coreStr) == -1) &&

       (itsBaseSeq.indexOf(CommonUtils.reverseComplement(coreStr)) == -1))

    {

      itsNumErrorMsgs = 1;

    }



    // For search type 14 a reverse-complement match is an error even if the sense core also
    // matches.
    if(searchType == 14)

    {

      // If reverse complemetary found, return error message

      if((itsBaseSeq.indexOf(CommonUtils.reverseComplement(coreStr)) != -1))

      {

        itsNumErrorMsgs = 1;



      }

    }





    // This returns the shared counter, so an error set earlier stays set.
    return itsNumErrorMsgs;

  }











  /**

   * scores the beacon by its cross dimer DG against the primers,

   * its Tm and its compatibility.

   * @return Beacon

   * @param beacon Beacon

   * @param prodTA float

   */

  public Beacon scoreBeacon(Beacon beacon, float prodTA)

  {

    // 1. Calculate and set cross dimer

    beacon.setCrossDimerDg(minCrossDimerDg(primerPair,beaconSeq));



    Beacon thisBeacon = beacon;



    try

    {



      // Calculate demerit

      float maxDemrt = 7.0F;

      float critValue1 = 3.0F;



      float complementarityPenalty = 0.0F;



      // Dividing by the limit makes a cross dimer DG equal to the limit contribute just under 1
      // after squaring.
      float xFactor =

          0.999F / beaconParams.getCrossDimerDGlimit();



      float ampliconComplementarityPenalty = 0.0F;





      // Likewise a Tm off target by exactly the tolerance adds just under 1.
      float tmFactor =

          0.999F / beaconParams.getBeaconTmTolerance();

      float penaltyTmMin =

          prodTA +

          beaconParams.getIdealBeaconTm() -

          beaconParams.getBeaconTmTolerance();



      float penaltyTmMax =

          prodTA + beaconParams.getIdealBeaconTm() +

          beaconParams.getBeaconTmTolerance();





      float penaltyAllensite = 0.0F;



      float tmTarget =

          prodTA + beaconParams.getIdealBeaconTm();



      boolean isCompatible = true;



      if(!BeaconServerQuery.isCompatible(thisBeacon))

      {



        isCompatible = false;

        penaltyAllensite = 0.999F;



      }



      float nTemp = thisBeacon.getBeaconTm();

      float temp1 = xFactor * thisBeacon.getCrossDimerDg();



      float temp1Pow = temp1 * temp1;



      float temp2 = tmFactor * (nTemp - tmTarget);

      float temp2Pow = temp2 * temp2;

      float beaconSelDemrt = temp1Pow + temp2Pow +

                             penaltyAllensite;

      // The selection demerit is capped just under 3, so with an earlier demerit of 0 the rating
      // stays above 100*(1-sqrt(3/7)), about 34.5.
      if(beaconSelDemrt >= critValue1)

      {

        beaconSelDemrt = critValue1 - 0.01F;



      }

      // Both fields receive the same sum of the new and earlier demerit.
      thisBeacon.setBeaconSelDemerit(beaconSelDemrt +

                                     thisBeacon.getDemerit());



      // 4. save in beacon demerit

      thisBeacon.setDemerit(beaconSelDemrt +

                            thisBeacon.getDemerit());



      // 5. Set Value of Rating

      float beaconRating =

          (float) (100 * (1 - Math.sqrt((double) (thisBeacon.getDemerit() /

                                                  maxDemrt))));



      // An incompatible beacon never rates 50 or above.
      if(isCompatible == false && beaconRating >= 50)

      {



        beaconRating = 49;

      }

      // Formatting and parsing again rounds the rating to the numberFormat precision.
      beaconRating = numberFormat.parse(

          numberFormat.format(beaconRating)).floatValue();



      // 6. set the rating

      thisBeacon.setBeaconRating(beaconRating);

      // set prelimiary status

      thisBeacon.setStatus(CommonUtils.getSearchStatus(

          beaconRating));

    }

    catch(ParseException exp)

    {

      exp.printStackTrace();

    }

    return thisBeacon;

  }



  /**

   * finds the minimum cross dimer DG of the beacon with both primers

   * @param prPair PrimerPair

   * @param bcn String

   * @return float

   */

  private float minCrossDimerDg(PrimerPair prPair, String bcn)

  {

    String[] oligoseq = new String[2];

    oligoseq[0] = bcn;

    oligoseq[1] = prPair.getSensePrimer().getBases();

    float minDg;

    float dG;

    // Starting at zero means positive alignment DGs never raise the result above 0.
    minDg = 0F; // Minimum DG is zero, no dimers in that case

    dG = alignmentDg(0,

                     1,

                     oligoseq,

                     0,

                     oligoseq[0].length(),

                     0,

                     oligoseq[1].length(),

                     true); // freeEnds

    if(dG <= minDg)

    {

      minDg = dG;

    }



    // Set the minimum Dg for the Anti Sense Primer

    oligoseq[1] = prPair.getAntiSensePrimer().getBases();



    // Calculate minimum DG

    dG = alignmentDg(0,

                     1,

                     oligoseq,

                     0,

                     oligoseq[0].length(),

                     0,

                     oligoseq[1].length(),

                     true);

    if(dG <= minDg)

    {

      minDg = dG;

    }



    // Round off the minimum delta Gs' values

    try

    {

      minDg = numberFormat.parse(

          numberFormat.format(minDg)).floatValue();

    }

    catch(Exception exp)

    {

      exp.printStackTrace();

    }



    return minDg;

  }





  /**

   * this module returns the generated beacons.

   * @return List

   */

  @Override
  public List getBeacons()

  {

    return beacons;

  }









/**

 * sets the primer pair used for the beacon search

 * @param primerPair PrimerPair

 */

  public void setPrimerPair(PrimerPair primerPair)

  {

    this.primerPair = primerPair;

  }



  /**

   * checks if the beacon core or its reverse complement is in the sequence

   * @param coreStr String

   * @param origSeq String

   * @return boolean

   */

   private boolean isBeaconFound(String coreStr, String origSeq)

   {

     boolean returnStatus = false;

     if((origSeq.indexOf(coreStr) == -1) &&

        (origSeq.indexOf(CommonUtils.reverseComplement(coreStr)) == -1))

     {

       itsNumErrorMsgs = 1;



     }

     else

     {

       returnStatus = true;

     }



     return returnStatus;



 }



/**

 * Find the core of the beacon.

 *

 * This is found by removing the stems of the beacon and the core is

 * what is left.

 *

 * @param origSeq String  original sequence

 * @return String  the beacon core

 */

 public String getBeaconCore(String origSeq)

 {

/*

 * The first stemLen characters are the 5' side of stem.  The last stemLen

 * are the 3' side of stem.  The rest of the BeaconSeq is the core of the

 * beacon.

 */

   String theBeaconSeq = beaconParams.getBeaconSeq();

   int stemLen = beaconParams.getStemLen();

   String theCoreSeq = theBeaconSeq.substring(stemLen,

       theBeaconSeq.length() - stemLen);

   return theCoreSeq;

 }



 /**

  * creates the alternate beacon for the given core

  * @param offset int  0 if the core is found in the sequence

  * @param targetSeq String

  * @return List

  */

 private List findBeaconProbes(int offset,

                                             String targetSeq)

 {

   List alternateBeaconsList = new ArrayList();

   Probe beaconProbe = new Probe();





   OligoProbeFactory probeFactory =

      new OligoProbeFactory(conditions);



   String theTarget = targetSeq;



   beaconProbe = probeFactory.createProbe(theTarget);



   String origSequence = getSequenceBases(

                            itsSelectedSeqInfo.getSeqNo());



   /*

    * Now handle the position of the probe.

    */

   if(offset == 0)

   {

     // Start positions are 1-based; if the target is absent indexOf gives -1 and the position
     // becomes 0.
     beaconProbe.setStartPos(origSequence.indexOf(theTarget) + 1);

   }

   else

   {

     beaconProbe.setStartPos(0);

   }



   String theBeaconSeq = beaconParams.getBeaconSeq();



   int stemLength = beaconParams.getStemLen();



   // query the beacon structure and Tm

   BeaconServerQuery beaconServer =

       new BeaconServerQuery(itsSearchPrgModel,

                             itsSelectedSeqInfo,

                             searchType,

                             conditions);



         try

         {

           beaconServer.query(beaconSeq + ";",

                              beaconParams.getEMailAdd(),

                              beaconParams.getRegNo());

         }

         catch(UnknownHostException unhexp)

         {

           itsSearchPrgModel.setDone();

           itsSearchPrgModel.setConnOff();



           DialogUtility.showError(BeaconBundle.getValue("USER_OFFLINE"));



           return alternateBeaconsList;



         }

         catch(InvalidFileException exp)

         {

           itsSearchPrgModel.setDone();

           itsSearchPrgModel.setConnOff();



           DialogUtility.showError(GeneralBundle.getValue("INVALID_FILE_EXCEPTION"));



           return alternateBeaconsList;



         }

         catch(IOException exp)

         {

           exp.printStackTrace();

         }

         catch(Exception exception)

         {



         }





           Beacon aBeacon = new Beacon(itsSelectedSeqInfo.getSeqNo(),

                                       beaconProbe);



           aBeacon.setBeaconSeq(theBeaconSeq);



           aBeacon.setStructure(beaconServer.getStructures()[0]);

           aBeacon.setBeaconTm(beaconServer.getTms()[0]);

           aBeacon.setAllStructure(beaconServer.getAllStructures()[0]);



           aBeacon.setStem(theBeaconSeq.substring(0, stemLength));

           aBeacon.setChecked(1);



           aBeacon.setStatus(IAppParameters.SEARCH_STATUS [5]);

           aBeacon.setType(0);

           aBeacon.setCrossDimerDg(minCrossDimerDg(primerPair, theBeaconSeq));



           // The offset is passed in the searchType parameter.
           aBeacon = rateAlternateBeacon(aBeacon, primerPair.getProdTaOpt(),offset);



           alternateBeaconsList.add(aBeacon);



   return alternateBeaconsList;

 }



 /**

  * rates the alternate beacon; out of range and incompatible beacons are

  * only counted

  * @param beacon Beacon

  * @param prodTA float

  * @param searchType int

  * @return Beacon

  */

 public Beacon rateAlternateBeacon(Beacon beacon, float prodTA,int searchType)

 {

/*

 * The highest demerit allowed is 7.

 */

   float maxDemer = 7.0f;

   float demeritPoint = 0.999F / searchParams.getCrossDimerDGlimit();



   /*

    * Tm factor.  Similar to the above with crossdimer

    */

   float  factorTm = 0.999F / searchParams.getBeaconTmTolerance();



   float minTm = prodTA +

                 searchParams.getIdealBeaconTm() -

                 searchParams.getBeaconTmTolerance();



   float maxTm = prodTA +

                 searchParams.getIdealBeaconTm() +

                 searchParams.getBeaconTmTolerance();



   float targetTm = prodTA +

                    searchParams.getIdealBeaconTm();



   Beacon thisBeacon = beacon;

   float beaconTm = thisBeacon.getBeaconTm();



   // A Tm outside target plus or minus tolerance is only counted and the beacon comes back
   // unrated.
   if(!(beaconTm >= minTm && beaconTm <= maxTm))

   {

     outOfRangeCount++;

   }

   else

   {



     if(BeaconServerQuery.isCompatible(thisBeacon))

     {

       //demeritPoint

       float temp1 = demeritPoint * thisBeacon.getCrossDimerDg();

       temp1 = temp1 * temp1;



       //factorTm

       float temp2 = factorTm * (beaconTm - targetTm);

       temp2 = temp2 * temp2;



       thisBeacon.setBeaconSelDemerit(temp1 + temp2 + thisBeacon.getDemerit());

       thisBeacon.setDemerit(temp1 + thisBeacon.getDemerit() + temp2);



       float beaconRating =

           (float) (100 * (1 - Math.sqrt((double) (thisBeacon.getDemerit() /

                                                   maxDemer))));

       try

       {

         beaconRating = numberFormat.parse(

             numberFormat.format(beaconRating)).floatValue();

       }

       catch(ParseException exp)

       {

         exp.printStackTrace();

       }



       // the rating only goes into the status

       thisBeacon.setBeaconRating(0.0F);

       thisBeacon.setStatus(CommonUtils.getSearchStatus(beaconRating));

     }

     else

     {

       incompatibleCount++;

     }

   }



   return beacon;

 }



 /**

  * returns the alternate beacons

  * @return List

  */

 public List getAlternateBeacons()

 {

   return alternateBeacons;



 }



 /**

  * sets the alternate beacons

  * @param beacons List

  */

 public void setAlternateBeacons(List beacons)

 {

   alternateBeacons = beacons;



 }



 /**

   * get the bases of the given sequence

   * @param seqNo int

   * @return String

   */

  protected String getSequenceBases(int seqNo)

  {



    // On failure an empty string is returned.
    String seqBases = "";

    try

    {

      seqBases = PApplication.itsSeqModule.getBases(seqNo);



    }

    catch(Exception exp)

    {

      exp.printStackTrace();

    }



    return seqBases;

  }





/**

 * Checks if the beacon core is found in the given sequence.

 *

 * @param origSeq String  the whole sequence

 * @return int  0 means found, 1 means not found

 */

 public int beaconCoreMissing(String origSeq)



 {

   int isNotThere =   0;

   String theBeaconSeq = beaconParams.getBeaconSeq();

   int stemLength = beaconParams.getStemLen();

   String theCoreSeq = theBeaconSeq.substring(stemLength,

       theBeaconSeq.length() - stemLength);

   // Only the sense core is checked here, not its reverse complement.
   if(origSeq.indexOf(theCoreSeq) == -1)

   {

     isNotThere = 1;

     return isNotThere;

   }

   return isNotThere;

 }

}
