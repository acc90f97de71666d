/*
 * Stores SNP rows per sequence under the "SNP" query section, taking each SQL text from the query
 * manager by key and filling placeholders such as #SEQNO# by substitution. Two addSNP overloads
 * write rows: one updates or inserts Snp objects and writes the chosen SNP number back into each
 * object, the other inserts variation features numbered from 1. SNPs are numbered within a
 * sequence, and number 1 is the selected one: getSNPResult reads it, deleteSelectedSNP removes it
 * and shifts the rest down, and updateSelectedSNP swaps another number into slot 1. getDataVector
 * builds table rows, and updateSnpStatus writes through the sequence module.
 */
package com.braderen.oligoproject.snp.database;

import com.braderen.common.sequence.data.Qualifier;
import com.braderen.common.sequence.data.SeqFeature;
import com.braderen.common.snp.data.Snp;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.AbstractDataModule;
import com.braderen.oligoproject.general.database.PAppDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.swing.table.TableModel;

public class SnpModule extends AbstractDataModule{

    public SnpModule(){
        super();
        // The section name selects the query set for every getQuery and getColumnName call in this
        // class.
        itsSectionName ="SNP";
    }

    /**
     * For each Snp, base, seq no and location are bound to UPDATE_PROPS_QRY; a miss inserts a new
     * numbered row, a hit reads back the existing number. theTableModel and newRowsIndexes are not
     * read. A failure is printed and the loop goes on with the next SNP.
     */
    public void addSNP(List theList, TableModel theTableModel, int []newRowsIndexes){
        Iterator anIterator =theList.iterator();
        Snp aSNP;
        String aQuery;
        while(anIterator.hasNext()){
            aSNP =(Snp)anIterator.next();
            try{
                //Update the properties with the new value. If the property changed doesn't exist then
                //a new one will be created.

                aQuery =PAppDataBase.getQueryManager().getQuery(itsSectionName,"UPDATE_PROPS_QRY");

                PreparedStatement aPreparedStatement =PAppDataBase.getDatabase().getPreparedStatement(aQuery);

                //Set the paramters
                aPreparedStatement.setString(1,aSNP.getBase());
                aPreparedStatement.setInt(2,aSNP.getSeqNo());
                aPreparedStatement.setInt(3,aSNP.getSNPLocation());

                // Zero updated rows means no stored entry matched, so a new row with a fresh
                // number is added.
                if(aPreparedStatement.executeUpdate()==0){
                    String query = PAppDataBase.getQueryManager().getQuery(itsSectionName,
                        "GET_MAX_SNPNO_QRY");

                    Map nameMapping = new HashMap();
                    nameMapping.put("#SEQNO#", aSNP.getSeqNo() + "");

                    query = PAppDataBase.getQueryManager().getQuery(query, nameMapping);
                    ResultSet result = PAppDataBase.getDatabase().executeQuery(query);
                    // The new number is the stored maximum plus one, for example 3 gives 4; with
                    // no row it stays 1, and an SQL NULL maximum reads as 0 through getInt, which
                    // also gives 1.
                    int aSnpNo = 1;
                    if (result.next()) {
                        aSnpNo = result.getInt(1) + 1;
                    }
                    aSNP.setSnpNo(aSnpNo);

                    //no properties found, add new property

                    aQuery =PAppDataBase.getQueryManager().getQuery(itsSectionName,"ADD_PROPS_QRY");
                    aPreparedStatement =PAppDataBase.getDatabase().getPreparedStatement(aQuery);

                    //Set the paramters
                    aPreparedStatement.setInt(1,aSNP.getSeqNo());
                    aPreparedStatement.setInt(2,aSnpNo);
                    aPreparedStatement.setString(3,aSNP.getBase());
                    aPreparedStatement.setInt(4,aSNP.getSNPLocation());
                    aPreparedStatement.executeUpdate();
                }else{
                    //get the snp no corresponding to the seq no and snp location
                    {
                        // For an existing entry the number is looked up by seq no and location; if
                        // no row comes back, the Snp keeps its previous number.
                        aQuery =PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_SNPNO_PROPS_QRY");

                        Map nameMapping =new HashMap();
                        nameMapping.put("#SEQNO#",aSNP.getSeqNo()+"");
                        nameMapping.put("#SNP_LOCATION#",aSNP.getSNPLocation()+"");
                        aQuery = PAppDataBase.getQueryManager().getQuery(aQuery,nameMapping);

                        ResultSet result =PAppDataBase.getDatabase().executeQuery(aQuery);

                        if(result.next()){
                            aSNP.setSnpNo(result.getInt(1));
                        }
                    }
                }

            }catch(Exception e){
                e.printStackTrace();
            }
        }

    }

    /**
     * Removes every row of one sequence in a single statement.
     */
    public void delete(int theSeqNo){
        //Delete all the properties of the sequence
        String aQuery =PAppDataBase.getQueryManager().getQuery(itsSectionName,"DELETE_PROPS_QRY");
        Map nameMapping =new HashMap();
        nameMapping.put("#SEQNO#",theSeqNo+"");
        aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, nameMapping);
        PAppDataBase.getDatabase().executeUpdate(aQuery);

    }

    public void delete(List aList){
        //partition the aList into chunks of 500
        if (aList.size() > 0) {
            // Ids go out in chunks of at most 500: 1200 ids give three deletes, covering 0–499,
            // 500–999 and 1000–1199. An empty list runs no statement.
            for (int k = 0; k < aList.size(); k += 500) {
                String aQuery = " ";
                for (int i = 0; (k + i < aList.size() && i < 500); i++) {
                    // Each element must be an Integer, or the cast throws ClassCastException.
                    aQuery += ((Integer) aList.get(i + k)).intValue() + ",";
                }

                // Drops only the trailing comma, so ids 4, 7 and 9 become " 4,7,9" and are
                // substituted for #SEQNO#.
                String sQuery = aQuery.substring(0, aQuery.length() - 1);
                //Delete the properties
                String deleteQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_MULTIPLE_PROPS_QRY");
                Map nameMapping = new HashMap();
                nameMapping.put("#SEQNO#", sQuery);
                deleteQuery = PAppDataBase.getQueryManager().getQuery(deleteQuery, nameMapping);
                PAppDataBase.getDatabase().executeUpdate(deleteQuery);
            }
        }
    }



    /**
     * Deletes SNP number 1 of the sequence, then renumbers the remaining SNPs so they close the
     * gap.
     */
    public void deleteSelectedSNP(int theSeqNo) {
        //1. Delete the first SNP of the sequence
        String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_SELECTED_PROPS_QRY");
        Map nameMapping = new HashMap();
        nameMapping.put("#SEQNO#", theSeqNo + "");
        nameMapping.put("#SNP_NO#", "1");
        aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, nameMapping);
        PAppDataBase.getDatabase().executeUpdate(aQuery);
        //2.Update the remains snpNo			        
        try {
            {
                // Rows are taken in ascending order and each is decremented, so numbers 2, 3 and 5
                // become 1, 2 and 4; each step targets a number already freed by the delete or by
                // the previous step.
                String sql = "SELECT SNPNO FROM SNPINFO WHERE SEQNO = " + theSeqNo + " ORDER BY SNPNO";
                ResultSet rs = PAppDataBase.getDatabase().executeQuery(sql);
                while (rs.next()) {
                    String update2 = " UPDATE SNPINFO SET SNPNO = SNPNO-1 WHERE SEQNO = " + theSeqNo + " AND SNPNO=" + rs.getInt("SNPNO");
                    PAppDataBase.getDatabase().executeUpdate(update2);
                }
            }
        }catch(Exception e){e.printStackTrace();}
       
    }


   
    /**
     * Returns one row per SNP as strings in the order number, base, location; on an exception it
     * prints it and returns the rows gathered so far.
     */
    public Vector getDataVector(int theSeqNo){
        Vector aVector =new Vector();
        Snp aSNP =new Snp();

        //get all the properties of the table
        String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_ALL_PROPS_QRY");
        Map nameMapping = new HashMap();
        nameMapping.put("#SEQNO#",theSeqNo+"");
        aQuery = PAppDataBase.getQueryManager().getQuery(aQuery,nameMapping);

        try{
            ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery);
            Vector rowVector;
            int r=0;

            while(aResultSet.next()){
                r++;
                rowVector =new Vector();

                // Rows whose location equals Integer.MAX_VALUE are left out of the table.
                if(aResultSet.getInt(getColumnName(0,"LOCATION")) != Integer.MAX_VALUE ) {
                   rowVector.add((new Integer(aResultSet.getInt(getColumnName(0, "SNPNO")))).toString());
                   rowVector.add(aResultSet.getString(getColumnName(0, "BASE")));
                   rowVector.add((new Integer(aResultSet.getInt(getColumnName(0, "LOCATION")))).toString());
                   aVector.add(rowVector);

                }

            }

        }catch(Exception e){
            e.printStackTrace();
        }
        return aVector;
    }

    public void updateSnpStatus(int theSeqNo, String theStatus){
        // The status is stored in the sequence module's SNPSTATUS column rather than in the SNP
        // rows.
        String columnName = PApplication.itsSeqModule.getColumnName(0, "SNPSTATUS");
        PApplication.itsSeqModule.updateSearchStatus(theSeqNo, columnName, theStatus);
    }





    /**
     * Reads SNP number 1 of the sequence; if there is no such row, or an SQLException occurs, a
     * fresh Snp with default fields is returned.
     */
    public Snp getSNPResult(int theSeqNo){
        Snp aSNP = new Snp();
        
        try{
          //get all the properties of the table

            String aQuery =PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_ALL_PROPS_ON_SNPNO_QRY");
            Map nameMapping =new HashMap();
            nameMapping.put("#SEQNO#",theSeqNo+"");
            nameMapping.put("#SNP_NO#","1");
            aQuery = PAppDataBase.getQueryManager().getQuery(aQuery,nameMapping);

            

            ResultSet aResultSet =PAppDataBase.getDatabase().executeQuery(aQuery);

            if(aResultSet.next()){
                aSNP =new Snp();
                aSNP.setSeqNo(aResultSet.getInt(getColumnName(0,"SEQNO")));
                aSNP.setSnpNo(aResultSet.getInt(getColumnName(0,"SNPNO")));
                aSNP.setSNPLocation(aResultSet.getInt(getColumnName(0,"LOCATION")));
                aSNP.setBase(aResultSet.getString(getColumnName(0,"BASE")));
            }
        }catch(SQLException e){
            e.printStackTrace();
        }

        return aSNP;
    }





    // Swap SNP number 1 with tgtSnpNo, using 1000 as a temporary number
    public void updateSelectedSNP(int snpNo, int tgtSnpNo) {
        // Three updates swap numbers through the temporary value 1000, binding new number, snpNo
        // and old number each time; for tgtSnpNo 3, 1 becomes 1000, then 3 becomes 1, then 1000
        // becomes 3. An existing SNP numbered 1000 would be moved in step 3 as well.
        try{
            String aQuery =PAppDataBase.getQueryManager().getQuery(itsSectionName,"UPDATE_SNPNO_QRY");
            
            PreparedStatement aPreparedStatement =PAppDataBase.getDatabase().getPreparedStatement(aQuery);
            //1.set 1 => 1000
            aPreparedStatement.setInt(1,1000);
            aPreparedStatement.setInt(2,snpNo);
            aPreparedStatement.setInt(3,1);
            aPreparedStatement.executeUpdate();
            //2.set tgtSnpNo => 1
            aPreparedStatement =PAppDataBase.getDatabase().getPreparedStatement(aQuery);
            aPreparedStatement.setInt(1,1);
            aPreparedStatement.setInt(2,snpNo);
            aPreparedStatement.setInt(3,tgtSnpNo);
            aPreparedStatement.executeUpdate();
            //3.set 1000 => tgtSnpNo
            aPreparedStatement =PAppDataBase.getDatabase().getPreparedStatement(aQuery);
            aPreparedStatement.setInt(1,tgtSnpNo);
            aPreparedStatement.setInt(2,snpNo);
            aPreparedStatement.setInt(3,1000);
            aPreparedStatement.executeUpdate();

        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Inserts only features whose type contains VARIATION in any case, with a null type counted as
     * one. Numbers run 1, 2, … in list order, so the third variation gets 3. Returns true if at
     * least one insert succeeded.
     */
    public boolean  addSNP(int theSeqNo, List theFeatures){
        boolean exist = false;
        int s=1;
        for(Iterator anIterator =theFeatures.iterator();anIterator.hasNext();){
            SeqFeature aSeqFeature =(SeqFeature)anIterator.next();

            String type =aSeqFeature.getFeatureType();            
            
            if(type==null){
                type ="VARIATION";
            }
            if(type.toUpperCase(Locale.ENGLISH).indexOf("VARIATION")==-1){
                continue;
            }
            //Get the base
            Qualifier aQualifier =(Qualifier)aSeqFeature.getQualifierList().get(0);            

            // Parsing happens outside the try, so a location such as "12..14" throws
            // NumberFormatException out of the method and stops the loop.
            int location =Integer.parseInt(aSeqFeature.getLocationDescription().trim());
            String base=aQualifier.getValue();

            try{//Add it to the database
                String aQuery =PAppDataBase.getQueryManager().getQuery(itsSectionName,"ADD_PROPS_QRY");
                PreparedStatement aPreparedStatement =PAppDataBase.getDatabase().getPreparedStatement(aQuery);

                //Set the paramters
                aPreparedStatement.setInt(1,theSeqNo);
                aPreparedStatement.setInt(2,s++);
                aPreparedStatement.setString(3,base);
                aPreparedStatement.setInt(4,location);
                aPreparedStatement.executeUpdate();
                exist = true;
            }catch(SQLException e){
                e.printStackTrace();
            }
        }
        return exist;
    }




}
