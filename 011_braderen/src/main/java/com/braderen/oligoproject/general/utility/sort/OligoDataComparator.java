/*
 * Orders oligos by start position and, among oligos that share a start, by end (start plus
 * length), so the shorter one sorts first.
 */
package com.braderen.oligoproject.general.utility.sort;

import com.braderen.common.oligo.data.Oligo;

import java.util.Comparator;

public class OligoDataComparator implements Comparator
{
    public int compare(Object aOligoToCompare1, Object aOligoToCompare2)
    {
        int result = 0;
        
        Oligo aOligo1 = (Oligo)aOligoToCompare1;
        Oligo aOligo2 = (Oligo)aOligoToCompare2;
        
        if(aOligo1.getstartPos() > aOligo2.getstartPos())
        	result = 1;
        else if(aOligo1.getstartPos() < aOligo2.getstartPos())
        	result = -1;
        else if(aOligo1.getstartPos() == aOligo2.getstartPos())
        { 
         	// With equal starts the end decides: at start 50, lengths 18 and 20 give ends 68 and
         	// 70, so the first sorts before. Equal ends return 0.
         	if(aOligo1.getstartPos() + (aOligo1.getLength() ) > aOligo2.getstartPos() + (aOligo2.getLength() ) )
        		result = 1;
        	else if(aOligo1.getstartPos() + (aOligo1.getLength() ) < aOligo2.getstartPos() + (aOligo2.getLength() ) )
            	result = -1;
        }
        return result;
    }
}
