/*
 * Finds, for each oligo in one list, the indices of oligos in a second list that sit at nearly the
 * same place. For primers and MethylTaqMan probes a match must also share the same CpG sites.
 * compareLists sets the strand and type flags and calls myLinear, which scans the second list once
 * for each element of the first, using compareTo1 as the match test, and fills
 * itsComparisonInfoMap; compareLists then drops unmatched entries. Both flags must be set before a
 * scan, and showOutputComparisonInfoMap prints whatever the last scan left.
 */
package com.braderen.oligoproject.general.utility.sort;

import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.methyltaqman.data.MethylTaqMan;
import com.braderen.common.oligo.data.Oligo;
import com.braderen.common.primer.data.Primer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class OligoListComparator {

     
    /**
     * Match indices for the element being scanned; a new list is made for each matched element and
     * stored in the map, so entries never share a list.
     */
    ArrayList itsArrayIndexes;
    /**
     * Maps each first-array index (Integer) to an ascending ArrayList of matching second-array
     * indices, or to null when nothing matched; each myLinear call builds a new map.
     */
    Map itsComparisonInfoMap;
    
    String itsListType1;
    String itsListType2;
    
    /**
     * When true, an oligo's end is start plus (length - 1); when false it is start minus (length -
     * 1), and findCpGSiteMismatches reverse-complements the bases first.
     */
    boolean isSenseOligo = true;
    /**
     * When true, the second oligo is scanned for TG pairs instead of CG pairs when its CpG
     * positions are collected.
     */
    boolean isUMType = true;
    
    /**
     * These are public static and not final, so changing them moves the match window for every
     * instance; as set, a start or an end may differ by up to 2 bases either way.
     */
    public static int UPPER_TOLERANCE_LIMIT = 2;
    public static int LOWER_TOLERANCE_LIMIT = -2;
    
    /**
     * Allowed difference both in CpG count and in mismatched CpG positions; 0 means both must
     * agree exactly. It is static and shared like the tolerances.
     */
    public static int CPG_COUNT_DIFF = 0;
    
    /**
     * Every small-array index gets an entry, so after this call the map holds itsSmallArray.length
     * keys.
     */
    public void myLinear(Object[] itsSmallArray, Object[] itsLargeArray)
    {
        int linearIndex1 = 0;
        int linearIndex2 = 0;
        itsComparisonInfoMap = new HashMap();
        
        for (linearIndex1 = 0; linearIndex1 < itsSmallArray.length; linearIndex1++) 
        {
         
            linearIndex2 = myLinearSearch(itsLargeArray, itsSmallArray[linearIndex1], 0);
            if(linearIndex2 != -1)
            {
                int ItsNewLinearIndex = linearIndex2;
                
                itsArrayIndexes = new ArrayList();
                itsArrayIndexes.add(new Integer(linearIndex2));
                //continue search for next possible matches after the last one found
                
                while(linearIndex2 != -1)
                {
                    // Resumes one past the last hit, so each index is found once and the list
                    // stays ascending; the loop ends when the search returns -1.
                    linearIndex2 = myLinearSearch(itsLargeArray, itsSmallArray[linearIndex1], ItsNewLinearIndex+1);

                    if(linearIndex2 != -1)
                    {
                        ItsNewLinearIndex = linearIndex2;
                        itsArrayIndexes.add(new Integer(linearIndex2));
                    }
                }
                itsComparisonInfoMap.put(new Integer(linearIndex1),itsArrayIndexes);
            }
            else
            {
                itsComparisonInfoMap.put(new Integer(linearIndex1),null);
            }
        }
    }
    /**
     * Returns the first position at or after linearIndex whose element matches under compareTo1,
     * or -1; a start index at or past the array length returns -1 at once.
     */
    public int myLinearSearch(Object[] oligoArray, Object oligoToMatch, int linearIndex) 
    {
        int pos = linearIndex;
        
        for(pos = linearIndex; pos < oligoArray.length; pos++) 
        {
          if(compareTo1(oligoToMatch, oligoArray[pos]) == 0) 
          {
                return pos;
          }
        }
        return -1;           // not found

    }	
    
    /**
     * Returns only 0 (match) or -1, so it is a match test, not an ordering. The second oligo's
     * start and end must both lie within the tolerance window around the first oligo's start and
     * end. Example, sense strand: start 100, length 20 gives end 119 and windows 98..102 and
     * 117..121, so an oligo at start 101 with length 20 (end 120) matches.
     */
    public int compareTo1(Object aObjectToCompare1, Object aObjectToCompare2)
    {
        int result = -1;
        
        Oligo aOligo1 = (Oligo)aObjectToCompare1;
        Oligo aOligo2 = (Oligo)aObjectToCompare2;
        
        int upperTol1 = 0, lowerTol1 = 0, upperTol2 = 0, lowerTol2 = 0;
        int itsBaseStart = 0, itsBaseEnd = 0;
        
        if(isSenseOligo)
        {
            upperTol1 = aOligo1.getstartPos() + UPPER_TOLERANCE_LIMIT;
            lowerTol1 = aOligo1.getstartPos() + LOWER_TOLERANCE_LIMIT;
            upperTol2 = aOligo1.getstartPos() + (aOligo1.getLength() - 1) + UPPER_TOLERANCE_LIMIT;
            lowerTol2 = aOligo1.getstartPos() + (aOligo1.getLength() - 1) + LOWER_TOLERANCE_LIMIT;
            itsBaseStart = aOligo2.getstartPos();
            itsBaseEnd = aOligo2.getstartPos() + (aOligo2.getLength() - 1);
        }
        else
        {
            upperTol1 = aOligo1.getstartPos() + UPPER_TOLERANCE_LIMIT;
            lowerTol1 = aOligo1.getstartPos() + LOWER_TOLERANCE_LIMIT;
            upperTol2 = aOligo1.getstartPos() - (aOligo1.getLength() - 1) + UPPER_TOLERANCE_LIMIT;
            lowerTol2 = aOligo1.getstartPos() - (aOligo1.getLength() - 1) + LOWER_TOLERANCE_LIMIT;
            itsBaseStart = aOligo2.getstartPos();
            itsBaseEnd = aOligo2.getstartPos() - (aOligo2.getLength() - 1);
        }
        if((upperTol1 >= itsBaseStart) && (lowerTol1 <= itsBaseStart) && (upperTol2 >= itsBaseEnd) && (lowerTol2 <= itsBaseEnd))
        {
	        // For MethylTaqMan and Primer the second object is cast to the same class as the
	        // first, so both lists must hold that subtype; any other Oligo matches on position
	        // alone.
	        if(aObjectToCompare1 instanceof MethylTaqMan)
	        {
	            	if(Math.abs(((MethylTaqMan)aObjectToCompare1).getCGDiNucleotideCount() - ((MethylTaqMan)aObjectToCompare2).getCGDiNucleotideCount()) <= CPG_COUNT_DIFF)
	            	{	
		                // The second oligo's CG dinucleotide count is passed as the expected
		                // count, which is used only for the TG comparison when isUMType is set.
		                if(findCpGSiteMismatches(aOligo1.getBases(), aOligo2.getBases(), aOligo1.getstartPos(), aOligo2.getstartPos(), ((MethylTaqMan)aObjectToCompare2).getCGDiNucleotideCount()) <= CPG_COUNT_DIFF)
		                	result = 0;
		            	else
		            		result = -1;
		            }
	            	else
	            		result = -1;
            }
            else if(aObjectToCompare1 instanceof Primer)
            {
            			if(Math.abs(((Primer)aObjectToCompare1).getCGDiNucleotideCount() - ((Primer)aObjectToCompare2).getCGDiNucleotideCount()) <= CPG_COUNT_DIFF)
		            	{	
			                if(findCpGSiteMismatches(aOligo1.getBases(), aOligo2.getBases(), aOligo1.getstartPos(), aOligo2.getstartPos(), ((Primer)aObjectToCompare2).getCGDiNucleotideCount()) <= CPG_COUNT_DIFF)
			                	result = 0;
			            	else
			            		result = -1;
			            }
		            	else
		            		result = -1;
            }
            else
            	result = 0;
        }
        return result;
    }
    
    /**
     * The returned map keeps only first-list indices with at least one match; when nothing matches
     * it is empty.
     */
    public Map compareLists(List listToCompare1,List listToCompare2, boolean type, boolean MUtype)
    {
        isSenseOligo = type;
        isUMType = MUtype;
    	myLinear(listToCompare1.toArray(),listToCompare2.toArray());
        Iterator itr = itsComparisonInfoMap.entrySet().iterator();
        boolean itsValueFlag = false;
        // Entries are removed through the iterator, which HashMap allows while iterating; removing
        // directly from the map inside this loop would throw ConcurrentModificationException.
        while(itr.hasNext())                                     
        {   
            Map.Entry pairs = (Map.Entry)itr.next(); 
            if(pairs.getValue() != null)
                    	itsValueFlag = true;
            else   
            	itr.remove();
                      
        }  
        if(itsValueFlag == false)
            itsComparisonInfoMap = new HashMap();
       
        return itsComparisonInfoMap;
    }
    
    /**
     * Counts CpG positions found in one oligo but not the other, using absolute coordinates
     * (offset in the string plus start) so oligos with different starts can be compared. Example,
     * sense and UM: oligo1 "ACGT" at 10 has CG at 11, and oligo2 "ATGT" at 10 has TG at 11, so
     * there are no differing positions; any gap between the TG count and itsCpGcount is then
     * subtracted.
     */
    private int findCpGSiteMismatches(String oligo1, String oligo2, int itsStart1, int itsStart2, int itsCpGcount)
    {
         int itsTotalMisMatches = 0, itsTempCount = 0;      
    
         ArrayList cPosArray = new ArrayList();
         ArrayList cPosArray2 = new ArrayList();
         ArrayList cPosSimilar = new ArrayList();
         ArrayList cPosDifferent = new ArrayList();
         
         // Antisense bases are transformed by CommonUtils.reverseComplement and start positions shifted down by the length
         // so positions are comparable with the sense scan.
         if(!isSenseOligo)
         {
            oligo1 = CommonUtils.reverseComplement(oligo1);
            oligo2 = CommonUtils.reverseComplement(oligo2);
            itsStart1 = itsStart1 - oligo1.length();
            itsStart2 = itsStart2 - oligo2.length();
         }
         // Stops one before the last base, because each step reads the pair at t and t+1.
         for (int t=0; t< oligo1.length() -1; t++) 
         {
	        if ((oligo1.charAt(t) == 'C' || oligo1.charAt(t) == 'c') && (oligo1.charAt(t+1) == 'G' || oligo1.charAt(t+1) == 'g'))
	        {
	            cPosArray.add(new Integer(t+itsStart1));
	        }
         }
         if(isUMType)
         {
	         for (int t=0; t< oligo2.length() -1; t++) 
	         {
		        if ((oligo2.charAt(t) == 'T' || oligo2.charAt(t) == 't') && (oligo2.charAt(t+1) == 'G' || oligo2.charAt(t+1) == 'g'))
		        {
		            cPosArray2.add(new Integer(t+itsStart2));
		        }
	         }
	         // With isUMType set, the gap between the number of TG pairs found and the expected
	         // count is subtracted from the result.
	         if(cPosArray2.size() != itsCpGcount)
	         	itsTempCount = Math.abs(cPosArray2.size() - itsCpGcount);
         } 
         else
         {
         	for (int t=0; t< oligo2.length() -1; t++) 
         	{
	        	if ((oligo2.charAt(t) == 'C' || oligo2.charAt(t) == 'c') && (oligo2.charAt(t+1) == 'G' || oligo2.charAt(t+1) == 'g'))
	        	{
		            cPosArray2.add(new Integer(t+itsStart2));
		        }
         	}
         	
         } 
         for (Iterator it = cPosArray.iterator(); it.hasNext(); ) 
         {                                    
            int intI = ((Integer)it.next()).intValue();
            if (cPosArray2.contains(new Integer(intI)))
            {
                cPosSimilar.add(new Integer(intI));
            }
            else
            {
                cPosDifferent.add(new Integer(intI));
            }
         }
         // Scanning in both directions puts positions unique to either oligo into cPosDifferent;
         // shared positions go into cPosSimilar twice.
         for (Iterator it1 = cPosArray2.iterator(); it1.hasNext(); ) 
         {                                    
            int intI = ((Integer)it1.next()).intValue();
            if (cPosArray.contains(new Integer(intI)))
            {
                	cPosSimilar.add(new Integer(intI));
            }
            else
            {
                cPosDifferent.add(new Integer(intI));
            }
         }
         
         HashSet hset = new HashSet(cPosSimilar);
         
         Object itsArr[] = (Object[])null;
         Object itsArr2[] = (Object[])null;
         
         // The HashSet drops repeats, so the result counts distinct differing positions.
         HashSet hset1 = new HashSet(cPosDifferent);
         Object itsArr1[] = (Object[])null;
         	return hset1.size() - itsTempCount;
    }
    
    public void setListTypes(String type1,String type2)
    {
        itsListType1 = type1;
        itsListType2 = type2;
    }
    
    /**
     * Must follow myLinear or compareLists, because itsComparisonInfoMap is only created there;
     * prints one line per entry, or a no-match line when the map is empty.
     */
    public void showOutputComparisonInfoMap()
    {
        Iterator itr = itsComparisonInfoMap.entrySet().iterator();
        boolean itsValueFlag = false;
        System.out.println("For <"+itsListType1+"> : AND : <"+itsListType2+">" );
        while(itr.hasNext())                                     
        {   
            Map.Entry pairs = (Map.Entry)itr.next(); 
                      
            System.out.println("element at index [" + pairs.getKey() + "]"+"in "+itsListType1 + " found at : " + "indices "+(pairs.getValue() == null ? "not found" : pairs.getValue()) + " on " + itsListType2);  
            itsValueFlag = true;
        }
        
        if(itsValueFlag == false)
            System.out.println("No element matching...in < " + itsListType1 + " > and  < " + itsListType2 + " >" );
       System.out.println("\n");
    }
     	
}
