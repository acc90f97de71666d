package com.braderen.common.oligo.control;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Checks primer spans against homology regions only. Each hit raises both the homology count and
 * the inherited error count, and clearFailureCount resets both together.
 */
public class HomologyAvoidRegions extends AvoidRegions {
	NullRegionChecker	homologyChecker		= new NullRegionChecker();
	public final static int	homologyType		= 0;
	
	protected boolean[][]	avoidedFlags;	// two dimension
	protected int			homologyFailureCount	= 0; //total numbers of the primer/probes fall within the Homology region
	
	public HomologyAvoidRegions() {
		itsAvoidedRegionMap = new HashMap();
	}
	
	public HomologyAvoidRegions(Map avoidedRegionMap) {
		itsAvoidedRegionMap = avoidedRegionMap;
	}
	
	@Override
	public boolean isInAvoidedRegion(int primerStart, int primerEnd) {
		boolean homology = homologyChecker.isInRegion(primerStart, primerEnd);
		if (homology) {
			homologyFailureCount++;
			itsNumErrorMsg++;
		}
		return homology;
	}
	
	@Override
	public void clearFailureCount() {
		homologyFailureCount = 0;
		itsNumErrorMsg = 0;
	}
	
	@Override
	public void calculateArrays(int start, int end, int type1, int type2) {
		// With no avoided regions at all, the checker falls back to one that never matches and the
		// loop is skipped.
		if (itsAvoidedRegionMap.isEmpty()) {
			homologyChecker = new NullRegionChecker();
			return;
		}
		for (Iterator it = itsAvoidedRegionMap.keySet().iterator(); it.hasNext();) {
			Integer type = (Integer) it.next();
			// get the regions list of the type
			switch (type.intValue()) {
				case homologyType:
					List homologyRegions = (List) itsAvoidedRegionMap.get(type);
					homologyChecker = new HomologyRegionChecker(homologyRegions, start, end, type1, type2);
					// A checker holding no regions is swapped for the null checker, so later
					// lookups pay no per-region cost.
					if (!((HomologyRegionChecker) homologyChecker).hasRegions())
						homologyChecker = new NullRegionChecker();
					break;
	
				// Any key other than homologyType replaces the homology checker only when the map
				// holds no homology regions, so a checker built for homologyType stays in force.
				default:
					if (!itsAvoidedRegionMap.containsKey(Integer.valueOf(homologyType)))
						homologyChecker = new NullRegionChecker();
					break;
			}
		}
	}
	
	@Override
	public String getErrMsg() {
		if (homologyFailureCount > 0) {
			itsErrMsg = "  Fall in homology region: " + homologyFailureCount;
		} else {
			itsErrMsg = "";
		}
		
		return itsErrMsg;
	}
}
