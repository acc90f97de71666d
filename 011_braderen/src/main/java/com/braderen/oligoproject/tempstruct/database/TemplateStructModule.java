package com.braderen.oligoproject.tempstruct.database;

import com.braderen.common.general.data.BigString;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.tempstruct.data.BondedBasePair;
import com.braderen.common.tempstruct.data.TemplateStruct;
import com.braderen.oligoproject.general.database.AbstractDataModule;
import com.braderen.oligoproject.general.database.PAppDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Module interface for TemplateStruct data.
 */
public class TemplateStructModule extends AbstractDataModule {

    /**
     * Set by setStrandType and by the three-argument add; no read of it is shown in this class,
     * where delete and query calls take the strand as a parameter.
     */
    private int itsStrandType = 0;   

    /**
     * TemplateStructModule default constructor.
     */
    public TemplateStructModule() {
        itsSectionName = "TEMPLATESTRUCT";
    }   
    
    /**
     * Adds a list of Template Structure results.
     * Every result is stored with template number 1.
     * @param structList The list of structure results to be added.
     */
    public synchronized void add(final List structList, final int sequenceToPrim) {
      
        int resultNo = 1;
        TemplateStruct structResult = null;
        // The index runs from 1 so the count matches the one-based numbering; the element read is
        // count - 1, and an empty list writes nothing.
        for (int count = 1; count <= structList.size(); count++) {
            
            structResult = (TemplateStruct) structList.get(count - 1);
            // Every row written here carries template number 1, so a later getResult(moleculeNo)
            // finds it; a second entry with the same sequence number in one call replaces the
            // first.
            structResult.setTemplateNo(resultNo);
            // Deleting by sequence number alone clears every stored template for that sequence,
            // including any strand rows written by the three-argument add, before the new row is
            // inserted.
            delete(structResult.getSeqNo());
            
            // A failed insert is printed and passed on to the caller; the earlier delete for this
            // entry stays in effect.
            try {
            
            String query = PAppDataBase.getQueryManager().getQuery(itsSectionName,
                    "ADD_PROPS_QRY");
                                    
            PreparedStatement preparedStatement =
                PAppDataBase.getDatabase().getPreparedStatement(query);

            // Parameter positions 1 to 10 must match the column order of ADD_PROPS_QRY, which is
            // shared with the three-argument add.
            preparedStatement.setInt(1, structResult.getSeqNo());
            preparedStatement.setInt(2, structResult.getTemplateNo());
            preparedStatement.setInt(3, structResult.getRangeFrom());
            preparedStatement.setInt(4, structResult.getRangeTo());
            preparedStatement.setFloat(5, structResult.getDG());
            // The base pair list is passed as an object, so the column must accept whatever the
            // driver stores for it; getResult casts the value read back to List.
            preparedStatement.setObject(6, structResult.getBasePairsList());
            // The text output must be non-null, or toString throws outside the SQLException
            // handler and ends the whole loop.
            preparedStatement.setString(7, structResult.getTextOutput().toString());
            preparedStatement.setFloat(8, structResult.getMonoConc());
            preparedStatement.setFloat(9, structResult.getMgConc());
            preparedStatement.setFloat(10, structResult.getFoldingTemperature());
                
            preparedStatement.executeUpdate();

            } catch (SQLException e) {
                e.printStackTrace();
                throw new RuntimeException(e);
            }
        }
    }
    
    /**
     * Adds a list of Template Structure results.
     * @param structList The list of structure results to be added.
     * @param strandType values can be 0 (original strand) or 1 (flipped strand).
     */
    public synchronized void add(final List structList, final int sequenceToPrim, final int strandType) {
      
        TemplateStruct structResult = null;
        for (int count = 1; count <= structList.size(); count++) {
            
            structResult = (TemplateStruct) structList.get(count - 1);
            // The strand type doubles as the template number, so strand 0 and strand 1 results of
            // one sequence are stored and deleted as separate rows.
            int itsStrandType = strandType;
            structResult.setTemplateNo(strandType);
            int seqNo = structResult.getSeqNo();
            this.itsStrandType = strandType;
            // Only the row for this sequence and strand is removed before insert; the other
            // strand's row for the same sequence survives.
            delete(seqNo, itsStrandType);
            
            try {
            
            String query = PAppDataBase.getQueryManager().getQuery(itsSectionName,
                    "ADD_PROPS_QRY");
                                    
            PreparedStatement preparedStatement =
                PAppDataBase.getDatabase().getPreparedStatement(query);

            preparedStatement.setInt(1, structResult.getSeqNo());
            preparedStatement.setInt(2, structResult.getTemplateNo());
            preparedStatement.setInt(3, structResult.getRangeFrom());
            preparedStatement.setInt(4, structResult.getRangeTo());
            preparedStatement.setFloat(5, structResult.getDG());
            preparedStatement.setObject(6, structResult.getBasePairsList());
            preparedStatement.setString(7, structResult.getTextOutput().toString());
            preparedStatement.setFloat(8, structResult.getMonoConc());
            preparedStatement.setFloat(9, structResult.getMgConc());
            preparedStatement.setFloat(10, structResult.getFoldingTemperature());
                
            preparedStatement.executeUpdate();

            } catch (SQLException e) {
                e.printStackTrace();
                throw new RuntimeException(e);
            }                        
        }        
    }
    
    /**
     * Deletes all properties from the database assigned to a sequence.
     * @param moleculeNo Indicates the current sequence.
     */
    @Override
    public void delete(final int moleculeNo) {
        
        String query = PAppDataBase.getQueryManager().getQuery(itsSectionName,
                    "DELETE_PROPS_QRY");
                    
        HashMap queryParams = new HashMap();
        // The sequence number is substituted into the query text as a string rather than bound as
        // a parameter.
        queryParams.put("#SEQNO#", moleculeNo + "");
        
        String deleteQuery = PAppDataBase.getQueryManager().getQuery(query, queryParams);
        
        PAppDataBase.getDatabase().executeUpdate(deleteQuery);

    }
    
    /**
     * Deletes selected properties from the database.
     * @param moleculeNo The sequence number of the result that is to be deleted.
     * @param resultNo The number of the result.
     */
    public void delete(final int moleculeNo, final int resultNo) {
        
        String query = PAppDataBase.getQueryManager().getQuery(itsSectionName,
                    "DELETE_CON_PROPS_QRY");
                    
        HashMap queryParams = new HashMap();
        queryParams.put("#SEQNO#", moleculeNo + "");
        // The result number fills the template number placeholder, so passing a strand type
        // deletes just that strand's row.
        queryParams.put("#TEMPLATENO#", resultNo + "");
        
        String deleteQuery = PAppDataBase.getQueryManager().getQuery(query, queryParams);
        
        PAppDataBase.getDatabase().executeUpdate(deleteQuery);        
    }
    
    /**
     * Deletes all methyl results from the database.
     * @param moleculeNo Indicates the current sequence.
     */
    public void deleteMethylResult(final int moleculeNo) {
        
        String query = PAppDataBase.getQueryManager().getQuery(itsSectionName,
                                                               "DELETE_METHYL_PROPS_QRY");
        
        HashMap queryParams = new HashMap();
        queryParams.put("#SEQNO#", moleculeNo + "");
        
        String deleteQuery = PAppDataBase.getQueryManager().getQuery(query, queryParams);
        
        PAppDataBase.getDatabase().executeUpdate(deleteQuery);
    }
    
    /**
     * Gets folding result from the database.
     * @param moleculeNo The number representing the current sequence.
     * @return resultPg the structure page of the current sequence.
     * @throws SQLException if error occurs.
     */
    public String getTemplateStructResultPg(final int moleculeNo) throws SQLException {

        String query = PAppDataBase.getQueryManager().getQuery(itsSectionName,
                                                               "GET_STRUCTUREPG_QRY");

        HashMap queryParams = new HashMap();
        queryParams.put("#SEQNO#", moleculeNo + "");

        String structurePgQuery = PAppDataBase.getQueryManager().getQuery(query, queryParams);

        ResultSet resultPgRS = PAppDataBase.getDatabase().executeQuery(structurePgQuery);

        // An empty string is returned when no row matches; only the first matching row is read.
        String structPg = "";
        int columnIndex = 0;
        // Column index 0 is passed to getColumnName here and in every read below; the returned
        // name, not a position, selects the column.
        String resultPValue = getColumnName(columnIndex, "STRUCTUREPAGE");
        if (resultPgRS.next()) {            
            structPg = resultPgRS.getString(resultPValue);           
        }
        
        return structPg;
    }
    
    /**
     * Gets a structure result from the database.
     * @param moleculeNo The number representing the current sequence.
     * @return templateStruct the structure result 
     */
    public TemplateStruct getResult(final int moleculeNo) {

        TemplateStruct templateStruct = new TemplateStruct();
        // Only template number 1 is asked for, which is the number the two-argument add writes.
        int resultNo = 1;
        
        String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_RESULT_ON_SEQNO_QRY");

        HashMap queryParams = new HashMap();
        queryParams.put("#SEQNO#", moleculeNo + "");
        queryParams.put("#TEMPLATENO#", resultNo + "");

        String structRSQuery = PAppDataBase.getQueryManager().getQuery(query, queryParams);

        try {
        ResultSet templateStructRS = PAppDataBase.getDatabase().executeQuery(structRSQuery);      
              
        int columnIndex = 0;        

        // Each row overwrites the same object, so with several matches the last row wins; with
        // none, a default TemplateStruct is returned.
        while (templateStructRS.next()) {            
            
            templateStruct.setTemplateNo(templateStructRS.getInt(
                getColumnName(columnIndex, "TEMPLATENO")));
            templateStruct.setRangeFrom(templateStructRS.getInt(getColumnName(columnIndex, "RANGEFROM")));
            templateStruct.setRangeTo(templateStructRS.getInt(getColumnName(columnIndex, "RANGETO")));
            templateStruct.setDG(templateStructRS.getFloat(getColumnName(columnIndex, "DG")));
            templateStruct.setBasePairsList((List)templateStructRS.getObject(getColumnName(columnIndex, "BONDLIST")));
            templateStruct.setTextOutput(new BigString(
            templateStructRS.getObject(getColumnName(columnIndex, "STRUCTUREPAGE")).toString()));                
            templateStruct.setMonoConc(templateStructRS.getFloat(getColumnName(columnIndex, "MONOCONC")));
            templateStruct.setMgConc(templateStructRS.getFloat(getColumnName(columnIndex, "MGCONC")));
            templateStruct.setFoldingTemperature(
                templateStructRS.getFloat(getColumnName(columnIndex, "FOLDTEMP")));
            
        }        
        } catch (Exception e) {
            e.printStackTrace();
            }
        
        return templateStruct;
    }
    
    
    /**
     * Gets a set of structure results from the database.
     * @param moleculeNo The number representing the current sequence.
     * @param methylOrStrand - 8 selects the methyl strand results,
     *                         any other value the default result.
     * @return templateStructList the structure results 
     */
    public List getResult(final int moleculeNo, final int methylOrStrand) {
        
        int resultNo = 1;
        
        // This list of 2 and 3 is handed to CommonUtils.formatAsTuple and not used again in this method.
        List methyToBeDisabled = new ArrayList();
        methyToBeDisabled.add(new Integer(2));
        methyToBeDisabled.add(new Integer(3));
        CommonUtils.formatAsTuple(methyToBeDisabled);

        String query = "";
        int columnIndex = 0;

        HashMap queryParams = new HashMap();

        // Any value other than 8 behaves like the single-result lookup with template number 1, but
        // every matching row is collected.
        if (methylOrStrand != 8) {

            query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_RESULT_ON_SEQNO_QRY");
            
            queryParams.put("#SEQNO#", moleculeNo + "");
            queryParams.put("#TEMPLATENO#", resultNo + "");            
            
        } else {
            
            // The methyl query is given only the sequence number, so rows for every template
            // number of that sequence can come back.
            query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_RESULT_ON_METHYLSTRANDS_QRY");
            queryParams.put("#SEQNO#", moleculeNo + "");
        }

        String structRSQuery = PAppDataBase.getQueryManager().getQuery(query, queryParams);

        TemplateStruct templateStruct = null;
        List templateStructList = new ArrayList();
        ResultSet templateStructRS = null;

        try {
        templateStructRS = PAppDataBase.getDatabase().executeQuery(structRSQuery);
        
        while (templateStructRS.next()) {            
            
            // A new object per row keeps each list entry independent, unlike the single-result
            // lookups.
            templateStruct = new TemplateStruct();
            
            templateStruct.setTemplateNo(templateStructRS.getInt(
                getColumnName(columnIndex, "TEMPLATENO")));
            templateStruct.setRangeFrom(templateStructRS.getInt(getColumnName(columnIndex, "RANGEFROM")));
            templateStruct.setRangeTo(templateStructRS.getInt(getColumnName(columnIndex, "RANGETO")));
            templateStruct.setDG(templateStructRS.getFloat(getColumnName(columnIndex, "DG")));
            templateStruct.setBasePairsList((List)templateStructRS.getObject(getColumnName(columnIndex, "BONDLIST")));
            templateStruct.setTextOutput(new BigString(
            templateStructRS.getObject(getColumnName(columnIndex, "STRUCTUREPAGE")).toString()));                
            templateStruct.setMonoConc(templateStructRS.getFloat(getColumnName(columnIndex, "MONOCONC")));
            templateStruct.setMgConc(templateStructRS.getFloat(getColumnName(columnIndex, "MGCONC")));
            templateStruct.setFoldingTemperature(
                templateStructRS.getFloat(getColumnName(columnIndex, "FOLDTEMP")));
            
            templateStructList.add(templateStruct);               
        }
        } catch (Exception e) {
            e.printStackTrace();
        }
                
        return templateStructList;
    }

    
    /**
     * Gets the bond list from a structure result stored in the database.
     * @param moleculeNo The number representing the current sequence.
     * @return bondList a List object.
     */
    public List getBondList(final int moleculeNo) {
        
        List bondList = new ArrayList();

        String query = PAppDataBase.getQueryManager().getQuery(itsSectionName,
                                                               "GET_BONDLIST_ON_SEQNO_QRY");

        HashMap queryParams = new HashMap();
        queryParams.put("#SEQNO#", moleculeNo + "");

        String structBLQuery = PAppDataBase.getQueryManager().getQuery(query, queryParams);

        try {
        ResultSet templateStructRS = PAppDataBase.getDatabase().executeQuery(structBLQuery);
        int columnIndex = 0;
        
        // Each row replaces the previous list, so with several stored templates only the last
        // row's bond list is returned; with none, an empty list.
        while (templateStructRS.next()) {                
            
            bondList =  (List)templateStructRS.getObject(getColumnName(columnIndex, "BONDLIST"));                                     
                                
        }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return bondList;
    }
    
    
    /**
     * Gets a template range list from the database.
     * @param moleculeNo The number representing the current molecule.
     * @return rangeList a List object which contains all the range lists.
     */
    public List getTemplateRangeList(final int moleculeNo) {
         
        List rangeList = new ArrayList();       
      
        TemplateStruct templateStruct = getResult(moleculeNo);        
        int start = templateStruct.getRangeFrom();
        
        // A range starting at 1 gets no offset, so positions are used as stored; any other start
        // is added to each position. For example, start 10 and a pair at 3 and 7 give 13 and 17,
        // while start 1 gives 3 and 7.
        if (start == 1) {
            start = 0;
        }
        
        List bondedBasePairs = templateStruct.getBasePairsList();
      
        List units3Prime = new ArrayList();
        List allBasePos = new ArrayList();      
            
        int currentBase = -1;
        int currentPos = -1;

        // With no stored result the base pair list comes from a default TemplateStruct; if that is
        // null this call throws rather than returning an empty list.
        if (bondedBasePairs.isEmpty()) {
                return rangeList;
            }

            for (Iterator baseIterator = bondedBasePairs.iterator(); baseIterator.hasNext(); ) {

                BondedBasePair bond = (BondedBasePair) baseIterator.next();

                currentBase = bond.get3PrimeBasePos();
                currentPos = bond.get5PrimeBasePos();

                // Both ends of each pair go into both lists, so the two lists always hold the same
                // values; each pair adds two entries, duplicates included.
                units3Prime.add(new Integer(currentBase + start));
                allBasePos.add(new Integer(currentBase + start));
                units3Prime.add(new Integer(currentPos + start));
                allBasePos.add(new Integer(currentPos + start));


            }
            
            //sort both lists...
            Collections.sort(units3Prime);
            Collections.sort(allBasePos);
            
            // Index 0 holds all positions and index 1 the second list; callers rely on this order,
            // and an empty result returns an empty outer list instead of two empty ones.
            rangeList.add(0, allBasePos);
            rangeList.add(1, units3Prime);
           
        return rangeList;
    }


    /**
     * Gets a structure result from the database.
     * 
     * @param moleculeNo The number representing the current sequence.
     * @param strandType A number representing the strand for the result.
     *                   (0 (original strand) or 1(flipped strand))
     * 
     * @return templateStruct the structure result
     */
	public TemplateStruct getStrandResult(final int moleculeNo,
			final int strandType) {
		TemplateStruct templateStruct = new TemplateStruct();

		// The strand type is used directly as the template number, matching how the three-argument
		// add stores rows.
		int resultNo = strandType;
        
        String query = PAppDataBase.getQueryManager().getQuery(itsSectionName,
                                                               "GET_RESULT_ON_STRAND_QRY");

        HashMap queryParams = new HashMap();
        queryParams.put("#SEQNO#", moleculeNo + "");
        queryParams.put("#TEMPLATENO#", resultNo + "");
        
        String structRSQuery = PAppDataBase.getQueryManager().getQuery(query, queryParams);
        
        try {
        ResultSet templateStructRS = PAppDataBase.getDatabase().executeQuery(structRSQuery);
        int columnIndex = 0;        

            // As with getResult, the last matching row wins and no match returns a default
            // TemplateStruct.
            while (templateStructRS.next()) {            
            
            templateStruct.setTemplateNo(templateStructRS.getInt(
                getColumnName(columnIndex, "TEMPLATENO")));
            templateStruct.setRangeFrom(templateStructRS.getInt(getColumnName(columnIndex, "RANGEFROM")));
            templateStruct.setRangeTo(templateStructRS.getInt(getColumnName(columnIndex, "RANGETO")));
            templateStruct.setDG(templateStructRS.getFloat(getColumnName(columnIndex, "DG")));
            templateStruct.setBasePairsList((List)templateStructRS.getObject(getColumnName(columnIndex, "BONDLIST")));
            templateStruct.setTextOutput(new BigString(
            templateStructRS.getObject(getColumnName(columnIndex, "STRUCTUREPAGE")).toString()));                
            templateStruct.setMonoConc(templateStructRS.getFloat(getColumnName(columnIndex, "MONOCONC")));
            templateStruct.setMgConc(templateStructRS.getFloat(getColumnName(columnIndex, "MGCONC")));
            templateStruct.setFoldingTemperature(
                templateStructRS.getFloat(getColumnName(columnIndex, "FOLDTEMP")));
            
            }        
        } catch (Exception e) {
            e.printStackTrace();
            }
        
        return templateStruct;
	}
	
	
    /**
     * Gets a range position for a current result and strand.
     * @param moleculeNo Represents the sequence from the database.
     * @param rangeFromOrTo Determines which range value is to be returned.
     *                      rangeType 0 - From, any other value - To
     * @param strandType Represents the strand for the result that is to
     *                   be used. 
     * @return the range value, or -1 if no result was found.
     */
    public int getStrandResult(final int moleculeNo, final int rangeFromOrTo, final int strandType) {
        
        String query = PAppDataBase.getQueryManager().getQuery(itsSectionName,
                                                               "GET_RESULT_ON_STRAND_QRY");

        
        HashMap queryParams = new HashMap();
        queryParams.put("#SEQNO#", moleculeNo + "");
        queryParams.put("#TEMPLATENO#", strandType + "");

        String resultQuery = PAppDataBase.getQueryManager().getQuery(query, queryParams);
        
        // The value stays -1 when no row matches or the query fails, so callers cannot tell the
        // two cases apart.
        int resultValue = -1;
        
        try {
        ResultSet strandRS = PAppDataBase.getDatabase().executeQuery(resultQuery);
        
        if (strandRS.next()) {
            // Only 0 selects the start of the range; every other value returns its end.
            if (rangeFromOrTo == 0) {
                resultValue = strandRS.getInt(getColumnName(0, "RANGEFROM"));
            } else {
                resultValue = strandRS.getInt(getColumnName(0, "RANGETO"));
            }
        } else {
            resultValue = -1;
        }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return resultValue;
	}
	
	
    /**
     * Gets a template range list from the database.
     * @param moleculeNo The number representing the current molecule.
     * @param strandType Represents the strand for the result that is to
     *                   be used.
     * @return rangeList The range list for the corresponding result.
     */
    public List getMethylTemplateRangeList(final int moleculeNo, final int strandType) {
         
        List rangeList = new ArrayList();                       
      
        // This reads the row for the given strand; otherwise the offset and sorting rules are the
        // same as getTemplateRangeList.
        TemplateStruct templateStruct = getStrandResult(moleculeNo, strandType);        
        int start = templateStruct.getRangeFrom();
        
        // A start of 1 means no offset, so a range from 1 and one from 0 give the same positions.
        if (start == 1) {
            start = 0;
        }
        
        List bondedBasePairs = templateStruct.getBasePairsList();
      
        List units3Prime = new ArrayList();
        List allBasePos = new ArrayList();      
            
        int currentBase = -1;
        int currentPos = -1;

        if (bondedBasePairs.isEmpty()) {
                return rangeList;
            }

            for (Iterator baseIterator = bondedBasePairs.iterator(); baseIterator.hasNext(); ) {

                BondedBasePair bond = (BondedBasePair) baseIterator.next();

                currentBase = bond.get3PrimeBasePos();
                currentPos = bond.get5PrimeBasePos();

                units3Prime.add(new Integer(currentBase + start));
                allBasePos.add(new Integer(currentBase + start));
                units3Prime.add(new Integer(currentPos + start));
                allBasePos.add(new Integer(currentPos + start));
            }
            
        //sort lists...
        Collections.sort(units3Prime);
        Collections.sort(allBasePos);
            
        rangeList.add(0, allBasePos);
        rangeList.add(1, units3Prime);
        
        return rangeList;
    }


    /**
     * Sets the strand type. The strand type assigns the strand (original or flipped).
     * @param strandType Represents the strand for the result that is to
     *                   be used.
     */
    public void setStrandType(final int strandType) {
        // Only the stored field changes; adds and reads still use the strand type passed to each
        // call.
        this.itsStrandType = strandType;
    }
}
