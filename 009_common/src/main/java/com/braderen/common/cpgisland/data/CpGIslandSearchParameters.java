/*
 * Holds the four settings of a CpG island search (window size, window shift, CG frequency and GC
 * percentage), each with a default, a lower limit and an upper limit. The constructor copies the
 * fixed constants into the protected fields and starts each current value at its default, which
 * equals its lower limit in every case. The setters store whatever they receive and compare
 * nothing against the limits, so a caller that needs the range must check it against the limit
 * fields or constants itself. toString joins the four current values into one line.
 */
package com.braderen.common.cpgisland.data;

import java.io.Serializable;

public class CpGIslandSearchParameters  implements Serializable
{
	/**
	 * Window size may run from 200 to 1200 and starts at 200. These constants are instance fields
	 * rather than static ones, so each object carries its own copy.
	 */
	public final int        WINDOW_SIZE_DEFAULT         = 200;
	public final int        WINDOW_SIZE_LOWER_RANGE     = 200;
	public final int        WINDOW_SIZE_UPPER_RANGE     = 1200;
	
	/**
	 * Window shift may run from 1 to 10 and starts at 1.
	 */
	public final int        WINDOW_SHIFT_DEFAULT        = 1;
	public final int        WINDOW_SHIFT_LOWER_RANGE    = 1;
	public final int        WINDOW_SHIFT_UPPER_RANGE    = 10;
	
	/**
	 * CG frequency may run from 0.6 to 1.0 and GC percentage from 50 to 80. Both start at their
	 * lowest value.
	 */
	public final float      CG_FREQUENCY_DEFAULT        = (float)0.6;
	public final float      CG_FREQUENCY_LOWER_RANGE    = (float)0.6;
	public final float      CG_FREQUENCY_UPPER_RANGE    = (float)1.0;
	
	public final float      GC_PERCENTAGE_DEFAULT       = (float)50.0;  
	public final float      GC_PERCENTAGE_LOWER_RANGE   = (float)50.0;
	public final float      GC_PERCENTAGE_UPPER_RANGE   = (float)80.0;

	/**
	 * These are per-object copies of the limits, set once by the constructor; in each group the
	 * field without a suffix is the value in use.
	 */
	protected int    itsWindowSizeDefault;
	protected int    itsLowerWindowSize;
	protected int    itsUpperWindowSize;
	protected int    itsWindowSize;
	
	protected int    itsWindowShiftDefault;
	protected int    itsLowerWindowShift;
	protected int    itsUpperWindowShift;
	protected int    itsWindowShift;

	protected float  itsCGFrequencyDefault;
	protected float  itsLowerCGFrequency;
	protected float  itsUpperCGFrequency;
	protected float  itsCGFrequency;

	protected float  itsGCPercentageDefault;
	protected float  itsLowerGCPercentage;
	protected float  itsUpperGCPercentage;
	protected float  itsGCPercentage;

	public CpGIslandSearchParameters()
	{
		itsWindowSizeDefault = WINDOW_SIZE_DEFAULT;
		itsLowerWindowSize   = WINDOW_SIZE_LOWER_RANGE;
		itsUpperWindowSize   = WINDOW_SIZE_UPPER_RANGE;
		itsWindowSize        = itsWindowSizeDefault;

		itsWindowShiftDefault   = WINDOW_SHIFT_DEFAULT;
		itsLowerWindowShift     = WINDOW_SHIFT_LOWER_RANGE;
		itsUpperWindowShift     = WINDOW_SHIFT_UPPER_RANGE;
		itsWindowShift          = itsWindowShiftDefault;

		itsCGFrequencyDefault   = CG_FREQUENCY_DEFAULT;
		itsLowerCGFrequency     = CG_FREQUENCY_LOWER_RANGE;
		itsUpperCGFrequency     = CG_FREQUENCY_UPPER_RANGE;
		itsCGFrequency          = itsCGFrequencyDefault;
		
		itsGCPercentageDefault   = GC_PERCENTAGE_DEFAULT;
		itsLowerGCPercentage     = GC_PERCENTAGE_LOWER_RANGE;
		itsUpperGCPercentage     = GC_PERCENTAGE_UPPER_RANGE;
		itsGCPercentage          = itsGCPercentageDefault;

	}

	public void setWindowSize(int windowSize) { itsWindowSize = windowSize;           }
	public int  getWindowSize()               { return itsWindowSize;                 }
	public int  getDefaultWindowSize()        { return itsWindowSizeDefault;          }
	
	public void setWindowShift(int windowShift) {  itsWindowShift = windowShift;       }
	public int  getWindowShift()                { return itsWindowShift;               }

	public void  setCGFrequency(float cg) {  itsCGFrequency = cg;                      }          
	public float getCGFrequency()         { return itsCGFrequency;                     }
	
	public void  setGCPercentage(float startPos) {  itsGCPercentage = startPos;        }    	
	public float   getGCPercentage()             { return itsGCPercentage;             }
	
	/**
	 * With the defaults this gives "Window Size 200  Window Shift 1  CG Frequency 0.6  GC % 50.0",
	 * with two spaces between items.
	 */
	public String toString()
	 {
		return new StringBuilder("Window Size ").append(itsWindowSize).append("  Window Shift ").append(itsWindowShift).append
		("  CG Frequency ").append(itsCGFrequency).append("  GC % ").append(itsGCPercentage).toString();  
	 }
}
