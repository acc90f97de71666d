package com.braderen.common.cpgisland.analysis;

import com.braderen.common.cpgisland.data.CpGIsland;
import com.braderen.common.cpgisland.data.CpGIslandSearchParameters;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;

import java.util.ArrayList;
import java.util.List;

/** 
 * <p>Title:CpG Island Finder- </p>
 *  <p>Description: This class processes a sequence to obtain all CpG islands 
 *				that meet the given criteria. 
 */

public class CpGIslandFinder {
	
	/**
	 * Gives the sequence length; the scan stops by this length, not by the string's own length.
	 */
	private SelectedSeqInfo seqInfo;
	private CpGIslandSearchParameters searchParams;
	private SearchProgressModel progressModel;
	private String sequence = "";
	private List islands;
	
	/**
	 * CpGIslandFinder constructor.
	 * @param source Input sequence.
	 * @param seqInfo Information about the selected sequence.
	 * @param searchParams Contains CpG search parameters.
	 * @param progressModel Model for progress of the search.
	 */
	public CpGIslandFinder (String source, SelectedSeqInfo seqInfo, CpGIslandSearchParameters searchParams, SearchProgressModel progressModel) {
		
		this.sequence = source;
		this.seqInfo = seqInfo;
		this.searchParams = searchParams;
		this.progressModel = progressModel;
		
	}

	public CpGIslandFinder(){
	}
	
	/**
	 * Finds all islands in the input sequence by sliding a window over it:
	 *  1.Only windows whose GC percentage reaches the search parameter are accepted.
	 *  2.Only windows whose CpG Obs/Exp reaches the search parameter are accepted.
	 *  3.When two islands are less than 100 bp apart, join them into one
	 * 	  island as long as the joined region still meets both criteria.
	 * @return True if there are CpG islands found in the input sequence;
	 * 		False otherwise.
	 */				
	public boolean findIslands() {
		
		// Positions are 0-based substring bounds; islandCt is always one more than the number of
		// islands found so far.
		int startPosition = 0, endPosition = searchParams.getWindowSize(), islandCt = 1;
		String subSequence = "";
		CpGIsland island;
		float gcContent = 0.0F, cpgContent = 0.0F;
		islands = new ArrayList();
		
		// Checked before scanning; an interrupt undoes the count of processed sequences and
		// reports no islands.
		progressModel.updateCurrentValue(5);
		if (progressModel.isIntrupted())
		{
			progressModel.incrementNumSeqsProcessed(-1);
			return false;
		}
		
		// A window whose end equals the sequence length is examined too.
		while (endPosition <= seqInfo.getSeqLength()) {
			subSequence = getSubsequence(startPosition, endPosition);
			gcContent = gcPercentage(subSequence, searchParams.getWindowSize());
			if (gcContent >= searchParams.getGCPercentage()) {
				 cpgContent = cpgObsExpRatio(subSequence,searchParams.getWindowSize());
				 if (cpgContent >= searchParams.getCGFrequency()) {
				 	if (islandCt == 1) {
				 		island = new CpGIsland ();
				 		// Stored start is 1-based; the exclusive end index serves as the 1-based
				 		// inclusive end.
				 		island.setStartPosition (startPosition+1);
						island.setEndPosition (endPosition);
						island.setCGFrequency (cpgContent);
						island.setGCPercentage (gcContent);
						island.setCpgIslandNumber (islandCt);						
						island.setIsManual(false);
						islands.add(island);
				 	} else {
				 		progressModel.updateCurrentValue(5);
				 		if (progressModel.isIntrupted())
						{
							progressModel.incrementNumSeqsProcessed(-1);
							return false;
						}
				 		// islandCt-2 is the most recent island in the list.
				 		island = (CpGIsland)islands.get(islandCt-2);
						// Gap measured from the previous island's 1-based end, e.g. end 400 and
						// next window start 450 give 50, so a merge is tried.
						if ((startPosition - island.getEndPosition()) < 100) {
							String mergedSequence = getSubsequence(island.getStartPosition()-1, endPosition);
							int start=island.getStartPosition()-1;
							// The length passed in sets the GC divisor, independent of the merged
							// substring's actual length.
							float mergedGc = gcPercentage(mergedSequence,endPosition-island.getStartPosition()-1);
							float mergedCpg=0.0f;
							if (mergedGc >= searchParams.getGCPercentage()) {
								mergedCpg = cpgObsExpRatio(mergedSequence, endPosition-island.getStartPosition()-1);
								if (mergedCpg >= searchParams.getCGFrequency()) {
									CpGIsland islandObj = new CpGIsland();
					 				islandObj.setStartPosition (island.getStartPosition());
									islandObj.setEndPosition (endPosition);
									islandObj.setCGFrequency (mergedCpg);
									islandObj.setGCPercentage (mergedGc);
									islandObj.setCpgIslandNumber (islandCt-1);
									islandObj.setIsManual(false);
									// The merged island replaces the previous one; islandCt is
									// decreased here and raised again below, so the numbering has
									// no gap.
									islands.remove(islandCt-2);																		
									islands.add(islandObj);
									islandCt--;
								} else {
									island = new CpGIsland();
							 		island.setStartPosition (startPosition+1);
									island.setEndPosition (endPosition);
									island.setCGFrequency (cpgContent);
									island.setGCPercentage (gcContent);
									island.setCpgIslandNumber (islandCt);
									island.setIsManual(false);
									islands.add(island);
								}
							} else {
								island = new CpGIsland();
							 	island.setStartPosition (startPosition+1);
								island.setEndPosition (endPosition);
								island.setCGFrequency (cpgContent);
								island.setGCPercentage (gcContent);
								island.setCpgIslandNumber (islandCt);
								island.setIsManual(false);
								islands.add(island);
							}
						} else {
							subSequence = getSubsequence(startPosition, endPosition);
							gcContent = gcPercentage(subSequence,searchParams.getWindowSize());
							cpgContent=0.0f;
							if (gcContent >= searchParams.getGCPercentage()) {
								cpgContent = cpgObsExpRatio(subSequence,searchParams.getWindowSize());
								if (cpgContent >= searchParams.getCGFrequency()) {
									CpGIsland islandObj = new CpGIsland();
					 				islandObj.setStartPosition (startPosition+1);
									islandObj.setEndPosition (endPosition);
									islandObj.setCGFrequency (cpgContent);
									islandObj.setGCPercentage (gcContent);
									islandObj.setCpgIslandNumber (islandCt);
									islandObj.setIsManual(false);
									islands.add(islandObj);
								} 
							} 	
						}
				 	}
					// After an accepted window the scan jumps a full window, so accepted windows
					// never overlap.
					startPosition = startPosition + searchParams.getWindowSize();
					endPosition = endPosition + searchParams.getWindowSize();
					islandCt++;
				 } else {
					// A rejected window moves only by the window shift.
					startPosition = startPosition + searchParams.getWindowShift();
					endPosition = endPosition + searchParams.getWindowShift();
				 }
			} else {
				 startPosition = startPosition + searchParams.getWindowShift();
				 endPosition = endPosition + searchParams.getWindowShift();
			}					
		}
		
		// True exactly when at least one island was added.
		if (islandCt > 1)
			return true;
		else
			return false;
	}
	
	/**
	 * Returns a substring of the given seuqence.
	 * @param start Start index.
	 * @param end End index.
	 */
	private String getSubsequence (int start, int end) {
		return sequence.substring(start,end);
	}
	
	/**
	 * Calculates GC percentage of a give sequence and 
	 * returns it.
	 * @param source The base sequence.
	 * @param len Length to be checked for percentage.
	 */
	private float gcPercentage (String source, int len) {
		
		int ct = 0;
		for (int i = 0; i < source.length(); i++) {
			if (source.charAt(i) == 'C' || source.charAt(i) == 'G')
				ct++;
		}
		
		// Divides by len, not by the substring length; e.g. 120 G or C in a 200 window gives 60.0.
		// Only uppercase bases are counted.
		return (ct*100.0F/len);		
	}
	
	/**
	 * Calculates the CpG observed/expected ratio of a given sequence and 
	 * returns it.
	 * @param source The base sequence.
	 * @param len Length used for the expected CpG count.
	 */
	public float cpgObsExpRatio (String source, int len) {
		
		int ctC = 0, ctG = 0, ctCpg = 0;
		float expectation = 0.0F;
		
		for (int i = 0; i < source.length(); i++) {
			if (source.charAt(i) == 'C') {
				ctC++;
				if (i != source.length()-1 && source.charAt(i+1) == 'G')
					ctCpg++;
			}
			if (source.charAt(i) == 'G')
				ctG++;
		}
		// Expected CpG count is C count times G count over len; e.g. 50 C and 50 G in 200 give
		// 12.5, so 10 observed CpGs give 0.8.
		expectation = ctC * ctG;
		expectation = expectation / (float)len;
		float diff =(ctCpg/expectation);
		double diff2=(double)(ctCpg)/((float)(ctC*ctG)/len);
		double diff3=(ctCpg)/expectation;
		// With no C or no G the expectation is 0, giving NaN or Infinity in float, not an
		// exception; NaN fails every >= threshold check.
		return (ctCpg/expectation);
	}
		
	public List getIslands() {
		return islands;
	}
	
	/**
	 * Every C not followed by G becomes T; a C in the last position is left as it is.
	 */
	public String convertNonCpgCytosines(String source){
	  int i;
	  StringBuffer sb = new StringBuffer(source);
	  for (i=0;i<sb.length();i++) {
	    if ((sb.charAt(i)=='C')&&(i!=(sb.length()-1))){
	      if(sb.charAt(i+1)!='G'){
		   sb.setCharAt(i,'T');
	      }
	    }
	  }
	   return sb.toString();
	}

	/**
	 * Every uppercase C becomes T, CpG or not.
	 */
	public String convertAllCytosines(String source){
	  int i;
	  StringBuffer sb = new StringBuffer(source);
	  for (i=0;i<sb.length();i++) {
	    if (sb.charAt(i)=='C') {
		 sb.setCharAt(i,'T');
	    }
	  }
	   return sb.toString();
	}
}
