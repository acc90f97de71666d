package com.braderen.common.cpgisland.search;

import com.braderen.common.cpgisland.data.CpGIslandSearchParameters;
import com.braderen.common.cpgisland.data.CpGIslandSegment;
import com.braderen.common.general.data.Progress;
import com.braderen.common.general.data.TableIndex;

import java.util.ArrayList;
import java.util.List;

/**
 * Scans a DNA string with a sliding window and collects windows that pass both the GC-percent and
 * CpG-ratio thresholds into a list of CpGIslandSegment objects.
 */
public class CpGIslandSearcher
{
	//the dna sequence as a string
	private String sequence	= "";
	//sequence object, supplies the length to scan
	private TableIndex dnaSequence;
	//progress monitor object
	private Progress monitor;
	
	private CpGIslandSearchParameters parameters;
	private List islands;
	
	public CpGIslandSearcher(String sequence,TableIndex dnaSequence,
				CpGIslandSearchParameters p,Progress monitor)
	{
		this.sequence = sequence;
		this.dnaSequence = dnaSequence;
		this.parameters = p;
		this.monitor = monitor;
	}
	
	public CpGIslandSearcher()
	{
		
	}
	
	/**
	 * Find CpG islands in the given sequence
	 */
	public boolean findIslands()
	{
		int j;
		int start = 0;
		// Windows are half-open [start, end) over 0-based indices. The loop runs while end does
		// not exceed the length, so a window ending exactly at the sequence length is examined.
		int end = parameters.getWindowSize();
		int windowCount = 1;
		CpGIslandSegment segment = null;
		
		String window;
		String extendedWindow;
		// Invariant from here on: islands.size() equals windowCount - 1, which makes windowCount -
		// 2 the index of the last island.
		islands = new ArrayList();
		final int numOps = 5;
		monitor.updateCurrentValue(numOps);
		if(monitor.isIntrupted())
		{
			// On interruption, one count is taken back from the monitor before returning false.
			monitor.addCount(-1);
			return false;
		}
		
		while(end <= dnaSequence.getLength())
		{
			window = extractWindow(start,end);
			
			if(gcPercent(window,parameters.getWindowSize()) >= parameters.getGCPercentage())
			{
				if(cgRatio(window,parameters.getWindowSize()) >= parameters.getCGFrequency())
				{
					//if starting window, store it and create empty segment object
					if(windowCount == 1)
					{
						segment = new CpGIslandSegment();
						//one window found, so set starting ,ending coordinates
						//first letter of sequence is at index 0,
						//as letters in sequence start from 1, increment value of start
						segment.setStart(start+1);
						segment.setEnd(end);
						//set gc content
						segment.setGcPercent(gcPercent(window,parameters.getWindowSize()));	
						//set cg ratio
						segment.setCgRatio(cgRatio(window,parameters.getWindowSize()));	
						//we found first island
						segment.setWindowCount(windowCount);
						//extended if we get more windows(extend the island)
			 			segment.setExtended(false);
			 			//store the first segment object
						islands.add(segment);
					}
					else //already, 1 window found
					{
						//progress monitor check
						monitor.updateCurrentValue(numOps);
						if(monitor.isIntrupted())
						{
							monitor.addCount(-1);
							return false;
						}
						
						//get last island
						segment = (CpGIslandSegment)islands.get(windowCount-2);
						
						//if start is near the last island
						if((start-segment.getEnd()) < 100)
						{
							// The segment start is 1-based, so subtract 1 to get the 0-based
							// substring start. The merged span runs from the island's first base
							// to the current window's end.
							extendedWindow = extractWindow(segment.getStart()-1,end);
							j = segment.getStart()-1;
							
							if(gcPercent(extendedWindow,end-segment.getStart()+1) >= parameters.getGCPercentage())
							{
								if((cgRatio(extendedWindow,end-segment.getStart()+1)) >= parameters.getCGFrequency())
								{
									//extend existing island
									CpGIslandSegment newSegment = new CpGIslandSegment();
									newSegment.setStart(segment.getStart());
									//extend this island
									newSegment.setEnd(end);
									//set gc content
									newSegment.setGcPercent(gcPercent(extendedWindow,end-segment.getStart()+1));	
									//set cg ratio
									newSegment.setCgRatio(cgRatio(extendedWindow,end-segment.getStart()+1));	
									//include the current window in the window count
									newSegment.setWindowCount(windowCount-1);
									newSegment.setExtended(false);
									//remove the existing segment object
									islands.remove(windowCount-2);
									//insert new segment at end of list, the window count is
									//decremented here and incremented again after this window
									islands.add(newSegment);
									// Replacing the last entry keeps the list size unchanged.
									// Decrementing here cancels the increment below, so the size
									// invariant still holds.
									windowCount--;
								}
								else	//if cg ratio not matches , form another island
								{
									//create a new segment
									CpGIslandSegment newSegment = new CpGIslandSegment();
									newSegment.setStart(start+1);
									newSegment.setEnd(end);
									//set gc content
									newSegment.setGcPercent(gcPercent(window,parameters.getWindowSize()));	
									//set cg ratio
									newSegment.setCgRatio(cgRatio(window,parameters.getWindowSize()));	
									//island found is 'windowCount'
									newSegment.setWindowCount(windowCount);
									newSegment.setExtended(false);
									islands.add(newSegment);	
								}
							}
							else//if gc percent not matches , form another island
							{
								//create a new segment
								CpGIslandSegment newSegment = new CpGIslandSegment();
								newSegment.setStart(start+1);
								newSegment.setEnd(end);
								//set gc content
								newSegment.setGcPercent(gcPercent(window,parameters.getWindowSize()));	
								//set cg ratio
								newSegment.setCgRatio(cgRatio(window,parameters.getWindowSize()));	
								newSegment.setWindowCount(windowCount);
								newSegment.setExtended(false);
								islands.add(newSegment);
							}
						}
						else	//window is not near to last island
						{
							//check if we can form a new island
							window = extractWindow(start,end);
	
							if(gcPercent(window,parameters.getWindowSize()) >= parameters.getGCPercentage())
							{
								if((cgRatio(window,parameters.getWindowSize())) >= parameters.getCGFrequency())
								{
									//create a new segment
									CpGIslandSegment newSegment = new CpGIslandSegment();
									newSegment.setStart(start+1);
									newSegment.setEnd(end);
									//set gc content
									newSegment.setGcPercent(gcPercent(window,parameters.getWindowSize()));	
									//set cg ratio
									newSegment.setCgRatio(cgRatio(window,parameters.getWindowSize()));	
									newSegment.setWindowCount(windowCount);
									newSegment.setExtended(false);
									islands.add(newSegment);
								}
							}
						}
					}
					//by now we are done with  a window, hence increase the 
					//window index and size and list index
					start += parameters.getWindowSize();
					end += parameters.getWindowSize();
					windowCount += 1;
				}//endif (cgRatio >= parameters.getCGFrequency())
				else	//if cg frequency does not match
				{
					//gc percent >= minimum but cg frequency < minimum:
					//shift the window
					start += parameters.getWindowShift();
					end += parameters.getWindowShift();	
				}		
			}
			else
			{
				//if gc percent < minimum, shift the window
				start += parameters.getWindowShift();
				end += parameters.getWindowShift();
			}
		}//endwhile
		// windowCount starts at 1 and grows only when a window passes, so a value above 1 means at
		// least one island.
		if(windowCount > 1)
			return true;
		else
			return false;
	}
	
	/**
	 * The start index is inclusive and the end index is exclusive. For example, (0, 200) yields
	 * the first 200 bases, stored as 1..200.
	 */
	private String extractWindow(int start,int end)
	{
		return sequence.substring(start,end);
	}
	
	/**
	 * Counts only uppercase 'C' and 'G', and divides by the given windowSize rather than the
	 * string length. For example, 120 GC bases with windowSize 200 gives 60.0.
	 */
	private float gcPercent(String window,int windowSize)
	{
		char c;
		int count,i;
		
		count=0;
		for(i=0;i<window.length();i++)
		{
			c = window.charAt(i);
			if(c == 'C' || c=='G')
				count = count + 1;		
		}
		
		return (count*100.0f/(float)windowSize); 
	}
	
	/**
	 * Observed/expected CpG is count(CG) / (C * G / windowSize). For example, with C = 50, G = 50
	 * and windowSize 200, expected is 12.5, so 10 CG pairs give 0.8. A trailing 'C' cannot start a
	 * pair.
	 */
	public float cgRatio(String window,int windowSize)
	{
		char c;
		int count,iCCount,iGCount,i;
		float value,temp1,temp2;
		
		iCCount = 0;
		iGCount = 0;
		count = 0;
		for(i=0;i<window.length();i++)
		{
			c = window.charAt(i);
			if(c == 'C')
			{
				iCCount = iCCount + 1;
				//next char in sequence should be present
				if ((i != window.length()-1))
					if(window.charAt(i+1) == 'G')
						count = count + 1;
			}
			if(c == 'G')
				iGCount = iGCount + 1;
		}
		value = 0.0f;
		temp1 = ((float)(iCCount*iGCount))/(float)windowSize;
		temp2 = (float)count;
		value = ((float)count/temp1);  
		return value; 
	}
	
	public List getIslands()
	{
		return islands;
	}
	
	/**
	 * Turns each 'C' not followed by 'G' into 'T'. A 'C' in the last position is left unchanged.
	 * For example, "CGCAC" becomes "CGTAC".
	 */
	public String bisulfiteConvertNonCpG(String s)
	{
		int i;
		StringBuffer sb;
		
		sb = new StringBuffer(s);
		
		for(i=0;i<sb.length();i++)
		{
			if(sb.charAt(i) == 'C' )
			{
				if(i!=sb.length()-1)
					if(sb.charAt(i+1) != 'G')
						sb.setCharAt(i,'T');
			}
				
		}
		
		return sb.toString();
	}
	
	/**
	 * Turns every uppercase 'C' into 'T', including those in CG pairs.
	 */
	public String bisulfiteConvertAll(String s)
	{
		int i;
		StringBuffer sb= new StringBuffer(s);
		
		for(i=0; i<sb.length(); i++)
		{
			if(sb.charAt(i) == 'C')
				sb.setCharAt(i,'T');
		}
		return sb.toString();
	}
}
