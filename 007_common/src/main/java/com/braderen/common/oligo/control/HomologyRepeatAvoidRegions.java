/*
 * Screens a primer or probe span against homology and repeat regions taken from a map keyed by
 * homologyType and repeatType. calculateArrays turns each key's region list into a filter for the
 * given start, end and type arguments, falling back to a bare RegionAvoidance when the filter
 * finds no regions. isInAvoidedRegion then asks both checkers about each span and counts the
 * failures, getErrMsg turns the counts into a message, and clearFailureCount resets them, so
 * calculateArrays has to run before spans are checked.
 */
package com.braderen.common.oligo.control;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HomologyRepeatAvoidRegions extends AvoidRegions {
	RegionAvoidance	homologyChecker				= new RegionAvoidance();
	RegionAvoidance	repeatChecker				= new RegionAvoidance();
	public final static int	homologyType		= 0;
	public final static int	repeatType			= 1;
	
	protected boolean[][]	avoidedFlags;	// two dimension
	protected int			homologyFailureCount	= 0; //total numbers of the primer/probes fall within the Homology region
	protected int			repeatFailureCount		= 0;
	
	public HomologyRepeatAvoidRegions() {
		itsAvoidedRegionMap = new HashMap();
	}
	
	public HomologyRepeatAvoidRegions(Map avoidedRegionMap) {
		itsAvoidedRegionMap = avoidedRegionMap;
	}
	
	@Override
	public boolean isInAvoidedRegion(int primerStart, int primerEnd) {
		boolean homology = homologyChecker.isInRegion(primerStart, primerEnd);
		boolean repeat = repeatChecker.isInRegion(primerStart, primerEnd);
		// Both checkers are queried before their answers are combined, so each type's counter is
		// updated on its own, while itsNumErrorMsg rises only once for a span that falls in both
		// kinds of region.
		boolean notFit = homology | repeat;
		if (notFit)
			itsNumErrorMsg++;
		if (homology) {
			homologyFailureCount++;
		}
		if (repeat) {
			repeatFailureCount++;
		}
		return notFit;
	}
	
	@Override
	public void clearFailureCount() {
		homologyFailureCount = 0;
		repeatFailureCount = 0;
		itsNumErrorMsg = 0;
	}
	
	@Override
	public void calculateArrays(int start, int end, int type1, int type2) {
		// An empty map resets only the homology checker; the repeat checker keeps whatever an
		// earlier call built.
		if (itsAvoidedRegionMap.isEmpty()) {
			homologyChecker = new RegionAvoidance();
			return;
		}
		
		for (Iterator it = itsAvoidedRegionMap.keySet().iterator(); it.hasNext();) {
			Integer type = (Integer) it.next();
			// get the regions list of the type
			switch (type.intValue()) {
				case homologyType:
					List homologyRegions = (List) itsAvoidedRegionMap.get(type);
					homologyChecker = new HomologyRegionFilter(homologyRegions, start, end, type1, type2);
					if (!((HomologyRegionFilter) homologyChecker).hasRegions())
						homologyChecker = new RegionAvoidance();
					break;
				case repeatType:
					List repeatRegions = (List) itsAvoidedRegionMap.get(type);
					repeatChecker = new RepeatRegionFilter(repeatRegions, start, end, type1, type2);
					if (!((RepeatRegionFilter) repeatChecker).hasRegions())
						repeatChecker = new RegionAvoidance();
					break;
				default:
					homologyChecker = new RegionAvoidance();
					break;
			}
		}
	}
	
	@Override
	public String getErrMsg() {
		// Homology failures take precedence: when both counts are non-zero, only the homology
		// count appears in the message.
		if (homologyFailureCount > 0) {
			itsErrMsg = "  Fall in homology region: " + homologyFailureCount;
		} else if (repeatFailureCount > 0) {
			itsErrMsg = "  Fall in repeat region: " + repeatFailureCount;
		} else {
			itsErrMsg = "";
		}
		
		return itsErrMsg;
	}
}
