/*
 * Mutable holder for the outcome of one BLAST search of a sequence: the result page source, the
 * best-result and homology lists, type, grouping, strand and mode fields, and a status text. The
 * constructor sets the sequence number and creates an empty page and an empty best-result list,
 * while the homology list stays null until setCHomologyList is called. Setters store the
 * references they get, so a list or page passed in stays shared with the caller.
 */
package com.braderen.common.blast.data;

import com.braderen.common.general.data.BigString;

import java.util.ArrayList;
import java.util.List;

public class BlastResult 
{
    private int itsSeqNo;
    private BigString itsResultPageSrc;
    private List itsBestBlastResultList;
    private List itsCHomologyList;
    private int itsBlastType;
    private int itsAlignmentType;
    

    /**
     * Group and set numbers start at 0; setMux marks a result as belonging to a mux search.
     */
    private int itsGrpNo;
    private int itsSetNo;
    private boolean isMux = false;

    /**
     * Strand type starts at -1, the same start value BlastParameter gives its strand type.
     */
    private int itsBlastStrandType = -1;
    
    private String itsSearchStatus = "";
    
    /**
     * Public fields; by default the result is of a complete-sequence BLAST and its primer pair
     * number -1 stands for "not set".
     */
    public int itsBlastFor = IBlastDataModel.BLAST_COMPLETE_SEQUENCE;
    public int itsPPairNo = -1;

    /**
     * Genome, database and status start as empty strings, so their getters return null only after
     * a null has been set.
     */
    protected String itsGenome = "";
    
    private String itsDatabase = "";
    
    /**
     * Mode starts at -1 until setMode is called.
     */
    private int itsMode = -1;
    
    public BlastResult(int seqNo)
    {
        itsSeqNo = seqNo;
        itsResultPageSrc = new BigString();
        itsBestBlastResultList = new ArrayList();
    }
    
    
    public int getSeqNo()
    {
        return itsSeqNo;
    }
    
    public BigString getResultPageSrc()
    {
        return itsResultPageSrc;
    }

    public List getBestResultList()
    {
        return itsBestBlastResultList;
    }

    public void setSearchStatus(String status)
    {
        itsSearchStatus = status;
    }
    
    public String getSearchStatus()
    {
        return itsSearchStatus;
    }
    
    public void setSeqNo(int seqNo)
    {
        itsSeqNo = seqNo;
    }
    
    public void setResultPageSrc(BigString pageString)
    {
        itsResultPageSrc = pageString;
    }

    public void setBestResultList(List bestResultList)
    {
        itsBestBlastResultList = bestResultList;
    }
    
    public void setCHomologyList(List aCHomologyList)
    {
    	itsCHomologyList = aCHomologyList;
    }
    public List getCHomologyList()
    {
    	return itsCHomologyList;
    }
    
    public int getBlastType()
    {
    	return itsBlastType;
    }
    public void setBlastType(int aBlastType)
    {
    	itsBlastType = aBlastType;
    }

    public int getAlignmentType() {
		return itsAlignmentType;
	}
	public void setAlignmentType(int aAlignmentType) {
		this.itsAlignmentType = aAlignmentType;
	}
	public int getBlastFor() 
	{
		return itsBlastFor;
	}
	public void setBlastFor(int aBlastFor) 
	{
		itsBlastFor = aBlastFor;
	}
	public int getPPairNo() 
	{
		return itsPPairNo;
	}
	public void setPPairNo(int aPPairNo) 
	{
		itsPPairNo = aPPairNo;
	}
	public void setGenome(String genome) 
	{
		itsGenome = genome;
	}

	public String getGenome() 
	{
		return itsGenome;
	}
	public String getDataBase() 
	{
		return itsDatabase;
	}
	public void setDataBase(String dataBase) 
	{
		this.itsDatabase = dataBase;
	}

	public int getMode() 
	{
		return itsMode;
	}
	public void setMode(int aMode) 
	{
		itsMode = aMode;
	}

	public int getGrpNo() {
		return itsGrpNo;
	}
	public void setGrpNo(int grpNo) {
		itsGrpNo = grpNo;
	}
	public int getSetNo() {
		return itsSetNo;
	}
	public void setSetNo(int setNo) {
		itsSetNo = setNo;
	}
	public void setMux(boolean isMux) {
		this.isMux = isMux;
	}
	public boolean getMux() {
		return isMux;
	}
	public void setBlastStrandType(int itsStrandType) {
		itsBlastStrandType = itsStrandType;
	}
	public int getBlastStrandType() {
		return itsBlastStrandType;
	}
	/**
	 * Parts are joined with no separators or line breaks, page and list printing through their own
	 * toString; the homology list and other fields are left out.
	 */
	public String toString()
	{
	    String text = "Seq No           : " + itsSeqNo;
	    text += "BLAST Result Scr : " + itsResultPageSrc;
	    text += "BLAST Best Result: " + itsBestBlastResultList;
	    
	    return text;
	}

}
