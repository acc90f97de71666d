package com.braderen.common.cpgisland.data;

/**
 * Sorting is by start position alone; other fields play no part in the order.
 */
public class CpGIsland implements Comparable
{
    private int itsStartPosition;   //Base at which CPG island start
    private int itsEndPosition;     //Base at which CPG island ends
    private int itsCpgIslandNumber; //sequential number of CPGIsland 	which forms sequence of island number in sequnece
    private float itsCGFrequency; 	// conatins calculated value of CG frequency
    private float itsGCPercentage;  // contains calculated valule of GC % in selected CPGIsland.
    private boolean isManual = false; //  property, set to true if a CpgIsland is set manully.
    
    /**
     * Sets cpg island start possition
     * @param start integer value of start posstion
     *
     */
    public void setStartPosition(int start) { itsStartPosition = start; }  

    /**
     * Returns start position of CpgIsland
     * @return Integer value of start position of CpgIsland
     */
    public int getStartPosition() { return itsStartPosition; }       

    /**
     **
     * Sets cpg island end possition
     * @param end integer value of End posstion
     *
     */
    public void setEndPosition(int end) { itsEndPosition = end; }   

    /**
     * Returns end position of CpgIsland
     * @return Integer value of end position of CpgIsland
     */
    public int getEndPosition() { return itsEndPosition; }         

    /**
     * Sets cpg island No
     * @param intVal integer value of cpg island No
     *
     */
    public void setCpgIslandNumber(int intVal) { itsCpgIslandNumber = intVal; } 

    /**
     * Returns CpGisland Number
     * @return Integer value of CpG island Number
     */
    public int getCpgIslandNumber() { return itsCpgIslandNumber; }         

    /**
     * Sets CG Frequency of a CpgIsland
     * @param frequency value of CG Frequency
     *
     */
    public void setCGFrequency(float frequency)  {   	itsCGFrequency = frequency;  	 }  

    /**
     * Returns CG Frequency 
     * @return float value of CG Frequency of a CPGIsland.
     */     
    public float getCGFrequency()  { return itsCGFrequency; }     

    /**
     * Sets GC Percentage of a CPgIsland
     * @param percentage value of GC Percentage
     *
     */
    public void setGCPercentage(float percentage)  {  itsGCPercentage = percentage;  }  

    /**
     * Returns the GC% of a CPGIsland
     * @return float value of GC% of the specified CPGIsland.
     */
    public float getGCPercentage()  {  return itsGCPercentage;   	}    

    /**
     * Sets IsManual property of a CpgIsland
     * @param isMan boolean value of IsManual
     */
    public void setIsManual(boolean isMan)
    {
    	isManual = isMan;
    }

    /**
     * Returns value of IsManual property of CpgIsland
     * @return boolean value of IsManual
     */
    public boolean getIsManual()
    {
    	return isManual;
    }

    /**
     * 
     * @param object of type Object
     * @return Returns -1 if the object passed at the parameter is of type CPGIsland contains
     * CPG islands start posstions is greater then the current CpGIslands start position,
     * else returns 1; if the object is not a CpGIsland returns -2.
     * 
     */
    @Override
    public int compareTo(Object object) {          // Checks to sort CPGIsland objectd on start position basis 
    // The ordering never returns 0, so two islands with equal starts both compare as greater than
    // each other; sorts relying on a consistent contract may misbehave on such ties.
    CpGIsland cpgObj;
    if(object instanceof CpGIsland)
    {
    	cpgObj = (CpGIsland)object;
    	// Equal start positions give 1, not 0.
    	return ((itsStartPosition < cpgObj.getStartPosition()) ? -1 :1);
    }
    else
    {
    	// Any non-CpGIsland argument, including null, yields -2 rather than throwing.
    	return -2;
    }
    	
	}
 }
