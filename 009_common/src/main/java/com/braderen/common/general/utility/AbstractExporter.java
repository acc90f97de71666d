/*
 * Declares the exporter contract: subclasses must supply the header, content, search-message,
 * error-text and close steps, while the other add and export hooks default to doing nothing.
 * Subclasses share the well-id mapper, the hasWellID flag and a progress bar model.
 */
package com.braderen.common.general.utility;

import com.braderen.common.general.data.ProgressBarModel;

import java.io.IOException;
import java.sql.ResultSet;
import java.util.List;

/**
 * Abstract class representing an exporter
 */

public abstract class AbstractExporter {

    protected WellIdMapper      itsWellIdMapper;
    /**
     * Stays false until setWellID is called, and hasWellID() reports it.
     */
    protected boolean           hasWellID = false;
    protected ProgressBarModel  itsPrgBarModel;

    public abstract void addExportHeader(List searchparams);
    public abstract void addContent(java.sql.ResultSet itsRs);  
    /**
     * These hooks have empty bodies, so callers may invoke them on any exporter, and one that does
     * not override a hook skips that data.
     */
    public void addBeaconContent(java.sql.ResultSet itsRs){} 
	public void addContent(java.sql.ResultSet kmsRs, java.sql.ResultSet snpRs){};
	public void addContent(java.sql.ResultSet kmsRs, List homologyInfos){};
    public void addScorpionContent(java.sql.ResultSet sRs){}

    public abstract void addSearchMessage(java.sql.ResultSet itsRs);     
    public abstract void addSearchMessage(List activeSearches);
    public abstract String getErrorMsg();
    public abstract String getErrorTitle();

	public void setWellIdMapper(WellIdMapper pGen){
		itsWellIdMapper = pGen;
	}
   	public abstract void close() throws IOException;
	public void exportSortedResults(List lsi){}
    public void addContentToMap(java.sql.ResultSet itsRs){}
	public void addSearchMsgToMap(java.sql.ResultSet itsRs){}
    public void setWellID(boolean b){
        hasWellID = b;
    }

    public boolean hasWellID(){
        return hasWellID;
    }    
}
