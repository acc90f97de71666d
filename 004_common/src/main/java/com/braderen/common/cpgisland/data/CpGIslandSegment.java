/*
 * Holds one CpG island found in a sequence: its 1-based start and inclusive end, window count, GC
 * percentage, CG ratio and an extended flag. Setters fill it and getters read it back. compareTo
 * orders segments by start.
 */
package com.braderen.common.cpgisland.data;

public class CpGIslandSegment implements Comparable
{
	private int start;
	private int end;
	private int windowCount;
	private float gcPercent;
	private float cgRatio;
	private boolean extended = false;
	
	public void setStart(int start)
	{
		this.start = start;
	}
	
	public int getStart()
	{
		return start;
	}
	
	public void setEnd(int end)
	{
		this.end = end;
	}
	
	public int getEnd()
	{
		return end;
	}
	
	public void setWindowCount(int windowCount)
	{
		this.windowCount = windowCount;
	}
	
	public int getWindowCount()
	{
		return windowCount;
	}
	
	public void setGcPercent(float gcPercent)
	{
		this.gcPercent = gcPercent;
	}
	
	public float getGcPercent()
	{
		return gcPercent;
	}
	
	public void setCgRatio(float cgRatio)
	{
		this.cgRatio = cgRatio;
	}
	
	public float getCgRatio()
	{
		return cgRatio;
	}
	
	public void setExtended(boolean extended)
	{
		this.extended = extended;
	}
	
	public boolean isExtended()
	{
		return extended;
	}
	
	/**
	 * A smaller start gives -1, and anything else gives 1, so equal starts never compare as 0. An
	 * argument that is not a segment gives -2.
	 */
	public int compareTo(Object object)
	{
		if(object instanceof CpGIslandSegment)
		{
			return (start < ((CpGIslandSegment)object).getStart() ? -1 : 1);
		}
		else
		{
			return -2;
		}
	}
}
