package com.braderen.common.alphaprobe.mutant;

import com.braderen.common.alphaprobe.data.AlphaProbeGroup;
import com.braderen.common.alphaprobe.data.AlphaProbeParameters;
import com.braderen.common.alphaprobe.data.PhasedAlphaProbe;
import com.braderen.common.general.data.Progress;
import com.braderen.common.general.data.TableIndex;
import com.braderen.common.oligo.analysis.DimerCalculator;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.primer.data.Primer;
import com.braderen.common.primer.data.PrimerCandidate;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class PairDesigner {

  private int                     maxCandidates = 51; //maximum number of primers kept per probe definition
  private Progress progress;       // for canceling and completeing.
  private AlphaProbeParameters parameters;
  private List               groups        = new ArrayList(); //primer-probe group
  private Set                usedProbes    = new HashSet();
  private Set                usedPrimers   = new HashSet();
  private int                rejectedTotal = 0;
  private String message     = "";
  private int                failureFlag   = 0;
  private int                crossDimerFailures = 0;
  private int                distanceFailures=0;

  private DimerCalculator    dimerCalculator;
  private float              maxScore         = 1000.f;  // maximum score to beat, start at max

  private float  dimerScale           = 0.f;  // heuristic scaling factor for dimerization in function pairScore()

  private List probeDefinitions; //probe index pairs
  private List primers;        //primer candidate list
  private List forwardProbes;  //forward probe list
  private List reverseProbes;  //reverse probe list
  private List middleProbes = null; //middle probe list

  private TableIndex settings;

  /**
   * Constructs a Pair designer.
   *
   * @param progressControl progressControl for updating progress column and canceling
   */
  public PairDesigner(Progress progressControl, List probeDefinitions, List primers, ReactionConditions rc, List forwardProbes, List reverseProbes, List middleProbes, AlphaProbeParameters parameters, TableIndex settings) {

    this.progress = progressControl;
    this.probeDefinitions = probeDefinitions;
    this.primers = primers;
    this.forwardProbes = forwardProbes;
    this.reverseProbes = reverseProbes;
    this.middleProbes = middleProbes;
    this.parameters = parameters;
    this.settings = settings;

    dimerCalculator = new DimerCalculator(rc);

    // Dividing by the configured cross-dimer limit maps a dimer dG equal to that limit to just
    // under 1; e.g. a limit of -10 gives a scale of -0.0999, so a dG of -10 scores 0.999. A limit
    // of zero makes the scale infinite.
    dimerScale = 0.999f / parameters.getCDimerDG();
  }

  /**
   * Designs all Primer/probe pairs based on specified probe definitions.
   */
  public void designPairs() {
    int gene  =0;
    // One sixth of the settings length, with the progress value set to half of that before and
    // after the design loop.
    int size = this.settings.getLength() / 6;
    int pin = size / 2;//progress indicator
    progress.updateCurrentValue( pin );

    int primerCount = 0;

    // Stops between probe definitions when progress is no longer running; groups already built
    // stay in the list.
    for (Iterator e = probeDefinitions.iterator(); e.hasNext() && progress.isRunning();) {//for each probe definition
      ProbeIndexPair pair = (ProbeIndexPair)e.next();
      List probeIndexSet = buildProbeIndexList( pair );//probe index array

      // Score each primer/probe combination and retain the top "maxCandidates" candidates;
      TreeSet  pairScore = new TreeSet();//store the primer index
      for (Iterator ee = primers.iterator(); ee.hasNext();) {//for each primer in primers list
        Primer primer = (Primer) ee.next();
        // A score equal to maxScore marks a rejected combination, so only scores strictly below it
        // are kept.
        float score = pairScore( pair, primer );
        if (score < maxScore) { // if good, score up to maxCandidates in list
          // primerCount is the primer's position in the primers list, so the set stores list
          // indices rather than IDs.
          addBounded( new ScoredIndex(primerCount, score), pairScore );
        }
        primerCount++;
      }

      if (!pairScore.isEmpty()) {//if pairscore not empty
        // Build an AlphaProbeGroup from the best scoring primers;
        AlphaProbeGroup group = new AlphaProbeGroup(
            probeIndexSet,
                collectIndices(pairScore)
        );
        groups.add( group );
      }
      // The index is reset per probe definition because it addresses the same primers list each
      // time.
      primerCount=0;

      gene++;

      // Shortcut out if enough have been found.
      if (this.groups.size() > parameters.getAlternateOligoCount() ) break;

    }
//done for primer-probe pair selection

    if (progress.isRunning()) {
      // A cancelled run leaves IDs unassigned and no failure message set.
      finalizeResults();
    }

    progress.updateCurrentValue( pin ) ;
  }

  private void printTotals() {
    System.out.println("TOTAL Primer" + primers.size() );
    System.out.println("TOTAL Probe " + probeDefinitions.size());
    System.out.println("TOTAL COMB  " + probeDefinitions.size() * primers.size());
    System.out.println("Fail Cross Dm : " + crossDimerFailures);
    System.out.println("Fail Position : " + distanceFailures);
  }

  /**
   * Finalizes results of primer/probe selection by assigning ID numbers.
   */
  private void finalizeResults() {
    if (groups.isEmpty()) {
      // The rejection counts used in the message are summed over every combination scored.
      markFailed( buildNotFoundMessage("Primer-Probe Pair") );
      return;
    }

    int probeCount   = 1;
    int primerCount  = 1;

    for (Iterator ee = groups.iterator(); ee.hasNext();) {
      AlphaProbeGroup group = (AlphaProbeGroup) ee.next();
      // Primer and probe IDs come from separate counters, each starting at 1 and shared across
      // groups, so an oligo reused by a later group keeps the ID it got first.
      primerCount = assignPrimerIds( group, primerCount );
      probeCount = assignProbeIds( group, probeCount );
    }

    // Set up checked group //default checked group is the first group
    ( (AlphaProbeGroup) groups.get(0) ).setChecked(1);
  }

  /**
   * Marks the probes in the AlphaProbeGroup with new IDs and updates the probe reference. (There are two probes or three)
   * @return the next probe number to use when assigning ID numbers.
   */
  private int assignProbeIds( AlphaProbeGroup group, int probeCount ) {
    List probeIndexSet = group.getProbeIndexSet();
    // The index list is rewritten in place: stored list indices are replaced by the probes'
    // assigned span numbers.
    if(probeIndexSet.size()==2){//the probe number is 2
      int idx = ((Integer) probeIndexSet.get(0)).intValue();
      PhasedAlphaProbe probe = (PhasedAlphaProbe)forwardProbes.get(idx);
      // Span is set only the first time a probe is seen; usedProbes relies on
      // PhasedAlphaProbe.equals to detect reuse.
      if( usedProbes.add(probe) )  probe.setSpan( probeCount++ );
      probeIndexSet.set( 0, new Integer( probe.getSpan() ) );

      idx = ((Integer) probeIndexSet.get(1)).intValue();
      probe = (PhasedAlphaProbe)reverseProbes.get(idx);
      if( usedProbes.add(probe) ) probe.setSpan( probeCount++);
      probeIndexSet.set( 1, new Integer( probe.getSpan() ) );
    }else{//the probe number is 3
      int idx = ((Integer) probeIndexSet.get(0)).intValue();
      PhasedAlphaProbe probe = (PhasedAlphaProbe)forwardProbes.get(idx);
      if( usedProbes.add(probe) )  probe.setSpan( probeCount++ );
      probeIndexSet.set( 0, new Integer( probe.getSpan() ) );

      idx = ((Integer) probeIndexSet.get(1)).intValue();
      probe = (PhasedAlphaProbe)middleProbes.get(idx);
      if( usedProbes.add(probe) ) probe.setSpan( probeCount++);
      probeIndexSet.set( 1, new Integer( probe.getSpan() ) );

      idx = ((Integer) probeIndexSet.get(2)).intValue();
      probe = (PhasedAlphaProbe)reverseProbes.get(idx);
      if( usedProbes.add(probe) ) probe.setSpan( probeCount++);
      probeIndexSet.set( 2, new Integer( probe.getSpan() ) );
    }

    return probeCount;
  }

  /**
   * Marks the primers in the AlphaProbeGroup with new IDs and updates the primer reference.
   * @return the next Primer number to use when assigning ID numbers.
   */
  private int assignPrimerIds( AlphaProbeGroup group, int primerCount ) {
    List primerIndexSet = group.getPrimerIndexSet();
    for (int i=0; i < primerIndexSet.size(); i++) {
      int idx = ((Integer) primerIndexSet.get(i)).intValue();
      Primer primer = (Primer) primers.get(idx);
      if ( usedPrimers.add(primer) )  primer.setId( primerCount++ );//add primer to the list of used primer
      // After this loop the list holds primer IDs, not indices into primers.
      primerIndexSet.set(i, new Integer(primer.getId()));
    }

    //set the checked primer index
    group.setSelPrimerIndex(((Integer)primerIndexSet.get(0)).intValue());
    return primerCount;
  }

  private List buildProbeIndexList( ProbeIndexPair pair ) {
    List probeIndexSet = new ArrayList();
    probeIndexSet.add(new Integer(pair.forwardIndex));//forward
    // The middle probe shares the forward probe's index; minDimerDG reads it the same way.
    if(middleProbes!=null)  probeIndexSet.add(new Integer(pair.forwardIndex));//for middle
    probeIndexSet.add(new Integer(pair.reverseIndex));//reverse
    return probeIndexSet;
  }

  private List collectIndices(Set pairScore) {
    List primerIndexSet = new ArrayList();
    for (Iterator i = pairScore.iterator(); i.hasNext();) {
      ScoredIndex index = (ScoredIndex) i.next();
      primerIndexSet.add( new Integer( index.index ) );
    }
    return primerIndexSet;
  }


  /**
   * Score a PrimerProbe combination.
   */
  private float pairScore(ProbeIndexPair pair, Primer primer) {
    // Stays at maxScore, the rejection value, unless both the position and dimer checks pass.
    float probeScore = maxScore;

    float regionScore = positionPenalty(pair, primer);
    if (regionScore < 1.0f) {
      // dG values are zero or negative and dimerScale has the sign of the limit, so squaring keeps
      // the penalty positive and grows it faster near the limit.
      float probePrimerCDimerScore = minDimerDG(pair, primer) * dimerScale;
      probePrimerCDimerScore *= probePrimerCDimerScore;              // square
      if (probePrimerCDimerScore < 1.0f) {
        // Each penalty is below 1 here, plus the primer's own score.
        probeScore = regionScore + probePrimerCDimerScore + primer.getScore(); // penalties
      } else {
        crossDimerFailures++;
      }
    } else {
      distanceFailures++;

    }
    return probeScore;
  }

  /**
   * Adds a candidate to the set, removing the last one if the set grows over the maximum.
   */
  private void addBounded(Object candidate, TreeSet pairScore) {
    pairScore.add( candidate );
    if (pairScore.size() > maxCandidates) {
      pairScore.remove( pairScore.last());
    }
  }

  //check the cross-dimer between the primers and the probes
  private float minDimerDG(ProbeIndexPair pair, Primer primer) {
    // Starts at 0 so that only negative dG values, which are stable dimers, can lower the result.
    float probePrimerDG = 0;
    PhasedAlphaProbe forwardProbe = (PhasedAlphaProbe)forwardProbes.get(pair.forwardIndex);
    PhasedAlphaProbe reverseProbe = (PhasedAlphaProbe)reverseProbes.get(pair.reverseIndex);

    String []probeSeqs;
    if(middleProbes==null){
      probeSeqs = new String[2];
      probeSeqs[0] = forwardProbe.getSequence();
      probeSeqs[1] = reverseProbe.getSequence();
    }else{
      PhasedAlphaProbe middleProbe = (PhasedAlphaProbe)middleProbes.get(pair.forwardIndex);

      probeSeqs = new String[3];
      probeSeqs[0] = forwardProbe.getSequence();//forward oligo
      probeSeqs[1] = middleProbe.getSequence();//middle oligo
      probeSeqs[2] = reverseProbe.getSequence(); //reverse oligo
    }

    PrimerCandidate forwardPrimer = primer.getForwardPrimer();
    PrimerCandidate reversePrimer = primer.getReversePrimer();
    String primerSeqs[] = {forwardPrimer.getSequence(), reversePrimer.getSequence()};

    //do the dimer check for the two primers
    for (int i = 0; i < probeSeqs.length; i++) {
      for( int j=0;j<primerSeqs.length;j++){
        float pairDG = dimerCalculator.calculateDimerDG(probeSeqs[i], primerSeqs[j]);
        // Keeps the most negative dG across every probe and primer pairing.
        if( pairDG < probePrimerDG){
          probePrimerDG = pairDG;
        }
      }
    }

    return probePrimerDG;

  }



  /**
   * Finds Primer/Probe Region position penalty.
   * Returns 1 unless there is at least one base of space between each primer and its probe, else 0.
   */
  private float positionPenalty(ProbeIndexPair pair, Primer primer) {
    float score = 0.f;
    PhasedAlphaProbe forwardProbe = (PhasedAlphaProbe)forwardProbes.get(pair.forwardIndex);
    PhasedAlphaProbe reverseProbe = (PhasedAlphaProbe)reverseProbes.get(pair.reverseIndex);

    int space1,space2; //the space between primer and its corresponding probe
    PrimerCandidate forwardPrimer = primer.getForwardPrimer();
    PrimerCandidate reversePrimer = primer.getReversePrimer();
    // The copies count chooses the layout: with zero copies the forward probe comes right after
    // the forward primer, otherwise the reverse probe does.
    if( forwardProbe.getCopies()==0 ) {
      // Ends are inclusive, so a primer at 10 with length 5 ends at 14 and a probe at 16 leaves a
      // space of 2.
      space1 = forwardProbe.getPosition() - (forwardPrimer.getPosition()+forwardPrimer.getLength()-1);
      space2 = (reversePrimer.getPosition()-reversePrimer.getLength()+1) - (reverseProbe.getPosition()+reverseProbe.getLength()-1);
    }
    else {
      space1 = (reverseProbe.getPosition()-reverseProbe.getLength()+1) - (forwardPrimer.getPosition()+forwardPrimer.getLength()-1);
      space2 = (reversePrimer.getPosition()-reversePrimer.getLength()+1) - forwardProbe.getPosition();
    }

    // Each gap must be at least one base, so adjacent or overlapping oligos give 1, which counts
    // as a rejection.
    if( (1 > space1) || (1 > space2) ) score = 1.f;     // fail

    return score;
  }


  //**** Success Accessors ****//

  public List getGroups() { return this.groups; }//primer-probe group

  public List getUsedProbes() {
      return new ArrayList(usedProbes);
  }
  /**
   * Returns used primers and sets the priority of the first one.
   */
  public List getUsedPrimers() {
      //set the first group as checked , has been done before
    AlphaProbeGroup group = (AlphaProbeGroup) this.groups.get(0);

    // The first group's primer index list holds primer IDs, and its first entry is the selected
    // primer, which gets priority 1.
    List result = new ArrayList(usedPrimers);
    int selId = ((Integer) group.getPrimerIndexSet().get(0)).intValue();
    Primer primer = (Primer) result.get(0);
    for (Iterator i = result.iterator(); i.hasNext();) {
      Primer candidate = (Primer) i.next();
      if (candidate.getId() == selId) { primer = candidate; break; }
    }
    primer.setPriority(1);

    return result;
  }

  // **** Failure Handling ****

  /** Records the failure message and sets the failure flag. */
  private void markFailed(String msg) {
    message = msg;
    failureFlag  = 1;
  }

  public String getMessage() { return message; }

  public int getFailureFlag() { return failureFlag; }

  protected String buildNotFoundMessage(String what) {
    String detail = describeRejections();
    StringBuffer msg = new StringBuffer(" No ");
    msg.append(what).append(" found: ");
    // The counts are added into rejectedTotal by describeRejections, so they build up with every
    // call.
    if (rejectedTotal>0) msg.append(rejectedTotal).append(" rejected (").append(detail).append(" )");
    return msg.toString();
  }

  /** Returns detail of current counts. */
  protected String describeRejections() {
    StringBuffer sB = new StringBuffer();
    int crossfaultTot =  crossDimerFailures + distanceFailures;
    if (crossfaultTot > 0 ) {
      // Running total added to rejectedTotal on every call, not reset.
      rejectedTotal+=crossfaultTot;
      if (crossDimerFailures>0) sB.append(" Cross Dimer:").append(crossDimerFailures);
      if (distanceFailures>0) sB.append(" Distance between Primer and Probes:").append(distanceFailures);
    }
    return sB.toString();
  }

}
