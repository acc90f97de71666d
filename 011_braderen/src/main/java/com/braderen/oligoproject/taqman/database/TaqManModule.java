/*
 * Stores and reads TaqMan probe results keyed by a sequence number. SQL texts are fetched by key
 * from a query manager under the section name set in the constructor, with #NAME# placeholders
 * filled from a HashMap or values bound to prepared statements. Writing goes through add, which
 * first clears the stored rows for the sequence through delete and then inserts one row per
 * TaqMan; updateSelectedTaqMan and the two update-then-insert methods change stored rows in place.
 * Readers rebuild TaqMan objects, display Vectors or plain lists, and the export and print methods
 * hand open ResultSets to the caller. Most methods print a caught exception and return an empty,
 * default or null value instead of throwing.
 */
package com.braderen.oligoproject.taqman.database;

import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.taqman.data.TaqMan;
import com.braderen.oligoproject.general.database.AbstractOligoModule;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.database.PAppDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * Relies on the inherited getColNamesMap and getColumnName to turn logical keys such as "TAQMANNO"
 * into the column names used to read result rows; every query is looked up through itsSectionName.
 */
public class TaqManModule extends AbstractOligoModule {


    /**
     * Sets the section that every getQuery call in this class passes, so all query keys used below
     * resolve within "TAQMAN".
     */
    public TaqManModule(){

            this.itsSectionName = "TAQMAN";
    }



    /**
     * Replaces everything stored for seqno with the probes in seq_data: delete runs first, then
     * one row is inserted per element, numbered by list position. Each element must be a TaqMan; a
     * failed cast or SQL error is wrapped in a RuntimeException, and rows inserted before the
     * failure are not removed by this method.
     */
    public void add(List seq_data, int seqno) {

        //Delete all records for the current seqno
        delete(seqno);


        PreparedStatement PropPrepareStmt = null;


        try {

            // An empty list still clears the sequence through delete but inserts nothing.
            for(int i=0;i<seq_data.size();i++) {


                TaqMan tm = ((TaqMan)seq_data.get(i));

                 // The query is looked up and a new statement prepared on every pass, one
                 // statement per probe.
                 String propsQry1 = PAppDataBase.getQueryManager().getQuery(this.itsSectionName,"ADD_PROPS_QRY");
                 PropPrepareStmt = PAppDataBase.getDatabase().getPreparedStatement(propsQry1);
                 // Parameter layout: 1 is seqno, 2 is the 1-based position (the third element, i =
                 // 2, is stored as 3), 3 to 18 come from setQueryParam, and 19 to 23 are bound
                 // here, so the two methods must agree on where 18 ends.
                 PropPrepareStmt.setInt(1, seqno);
                 PropPrepareStmt.setInt(2, i+1);
                 setQueryParam(PropPrepareStmt,tm);
                 PropPrepareStmt.setInt(19, tm.getChecked());
                 PropPrepareStmt.setString(20, tm.getStatus());
                 // The primer index set is copied into an ArrayList and bound as a plain object
                 // through setObject, so how it is stored depends on the driver's mapping for that
                 // type.
                 PropPrepareStmt.setObject(21, new ArrayList(tm.getPrimerIndexSet()));
                 PropPrepareStmt.setInt(22, tm.getSelectedPrimerNo());
                 PropPrepareStmt.setInt(23, tm.getProbeSearchType());
                 PropPrepareStmt.executeUpdate();

            }
        }catch (Exception se){

            // Unlike most methods here, the failure is rethrown after printing, so callers of add
            // see it as an unchecked exception.
            se.printStackTrace();
            throw new RuntimeException(se);
        }

    }


    /**
     * Binds parameters 3 to 18 of the insert built in add. The cast runs outside the try, so a
     * non-TaqMan argument throws ClassCastException to add; an SQLException while binding is only
     * printed, and add goes on to execute with whatever was bound.
     */
    private void setQueryParam(PreparedStatement PropPrepareStmt,Object data){

        TaqMan tm = (TaqMan) data;

        try{

            PropPrepareStmt.setInt(3, tm.getType());
            PropPrepareStmt.setFloat(4, tm.getRating());
            PropPrepareStmt.setString(5, tm.getBases());
            PropPrepareStmt.setInt(6, tm.getstartPos());
            PropPrepareStmt.setInt(7, tm.getLength());
            PropPrepareStmt.setFloat(8, tm.getTm());
            PropPrepareStmt.setFloat(9,tm.getGCPer());


            // the same value fills both columns of each pair
            float minHpDG = Math.min(tm.getHPDgIntr(), tm.getHPDg3End());
            // Keeps the more negative of the two hairpin free energies: internal -2.5 and 3'-end
            // -4.0 give -4.0 for both parameters 10 and 11.
            PropPrepareStmt.setFloat(10,minHpDG);
            PropPrepareStmt.setFloat(11,minHpDG);

            // Keeps the larger bond count: internal 3 and 3'-end 5 bind 5 into parameters 12 and
            // 13.
            int hpBond =  Math.max(tm.getHPBondIntr(),  tm.getHPBond3End());
            PropPrepareStmt.setInt(12,hpBond);
            PropPrepareStmt.setInt(13,hpBond);


            // As for the hairpin pair, the lower of the two dimer free energies goes into
            // parameters 14 and 15.
            float dimerDg = Math.min(tm.getDimerDgIntr(), tm.getDimerDg3End());
            PropPrepareStmt.setFloat(14,dimerDg );
            PropPrepareStmt.setFloat(15,dimerDg );


            // The larger of the two dimer bond counts goes into parameters 16 and 17.
            int dimmerBond = Math.max(tm.getDimerBondIntr(), tm.getDimerBond3End());
            PropPrepareStmt.setInt(16,dimmerBond);
            PropPrepareStmt.setInt(17,dimmerBond );




            // Last parameter filled here; add continues at 19 with the checked flag.
            PropPrepareStmt.setInt(18, tm.getRunLength());

        }catch (SQLException qse){
            qse.printStackTrace();

        }



        }


    /**
     * Removes the data stored for seqno in four steps: the probe rows, the search type row, the
     * error row, and then the RCond module's rows. No exception is caught here, so a failure in
     * any executeUpdate stops the remaining steps as that call dictates. add calls this before
     * inserting.
     */
    public void delete(int seqno){

        String propsQry1 = PAppDataBase.getQueryManager().getQuery(this.itsSectionName,"DELETE_PROPS_QRY");
        HashMap new_delete_properties = new HashMap();
        // The sequence number is substituted into the query text as a string, not bound as a
        // parameter.
        new_delete_properties.put("#SEQNO#",seqno+"");
        // The two-argument getQuery takes the fetched text and the map and returns the text with
        // #SEQNO# filled in.
        String propsQry = PAppDataBase.getQueryManager().getQuery(propsQry1,new_delete_properties);


        PAppDataBase.getDatabase().executeUpdate(propsQry);



        // The same map is reused because each of the three delete queries needs only #SEQNO#.
        propsQry1 = PAppDataBase.getQueryManager().getQuery(this.itsSectionName,"DELETE_SEARCHTYPE_QRY");
        propsQry = PAppDataBase.getQueryManager().getQuery(propsQry1,new_delete_properties);

        PAppDataBase.getDatabase().executeUpdate(propsQry);



        propsQry1 = PAppDataBase.getQueryManager().getQuery(this.itsSectionName,"DELETE_ERR_QRY");
        propsQry = PAppDataBase.getQueryManager().getQuery(propsQry1,new_delete_properties);



        PAppDataBase.getDatabase().executeUpdate(propsQry);

        // Passes seqno and the fixed value 3 to the RCond module's delete, after the three local
        // deletes have run.
        DBModuleFactory.getRCondModuleInstance().delete(seqno, 3);

    }


    /**
     * Builds one row per checked probe for a table: the type shown through CommonUtils.getStrandLabel, the ten columns
     * in propArr, a BLAST marker and the numeric type. Returns an empty Vector when nothing
     * matches; a failure partway returns the rows read so far.
     */
    public Vector getDataVector(int seqnoo) {


        Vector propertiesCollection = new Vector();
        // Column map 0 is the same map the TaqMan readers below use for the probe columns.
        HashMap new_col = getColNamesMap(0);



        // The order of this array fixes the column order of each row, with the probe number last,
        // which the marker insertion below depends on.
        String[] propArr = {
                getColumnName(new_col,"RATING"),
                getColumnName(new_col,"SEQBASE"),
                getColumnName(new_col,"STARTPOS"),
                getColumnName(new_col,"LENGTH"),
                getColumnName(new_col,"TM"),
                getColumnName(new_col,"GCPER"),
                getColumnName(new_col,"HPDGINTR"),
                getColumnName(new_col,"DIMERDGINTR"),
                getColumnName(new_col,"RUNLENGTH"),
                getColumnName(new_col,"TAQMANNO")
        };

        String qry2 = PAppDataBase.getQueryManager().getQuery(this.itsSectionName,"GET_BEST_PROPS_QRY");
        HashMap newPrimerQry = new HashMap();
        newPrimerQry.put("#SEQNO#",seqnoo+"");
        // #PB_CHECKED# set to "1" limits the rows to checked probes, as in the other best-probe
        // readers.
        newPrimerQry.put("#PB_CHECKED#","1");
        qry2 = PAppDataBase.getQueryManager().getQuery(qry2,newPrimerQry);


        // Ten columns, so each row holds the label plus ten values before the marker is added.
        int PPROP1_NO_COLUMNS = propArr.length ;

        ResultSet rs2 = null;


        try {
            rs2 = PAppDataBase.getDatabase().executeQuery(qry2);

            while(rs2.next()){

                Vector rowData = new Vector();



                // The int overload of getColumnName is used here, with map index 0, rather than
                // the map fetched above.
                int type = rs2.getInt(getColumnName(0,"TYPE"));

                rowData.add(CommonUtils.getStrandLabel(type));

                // The loop counts from 1 and reads propArr[prop - 1], so it walks the array from
                // index 0 to 9.
                for (int prop = 1; prop <= PPROP1_NO_COLUMNS; prop++)
                {
                    rowData.add(CommonUtils.formatValue(rs2.getObject(propArr[prop - 1])));
                }


                // mark rows that have a BLAST result, inserted before the last column
                String best="( 0,1,2,3,4,5 )";
                // None of these placeholders depends on the current row, so every row of one call
                // gets the same marker.
                String qry_blast = PAppDataBase.getQueryManager().getQuery(this.itsSectionName,"BLAST_TAQMAN_JOIN_QRY");
                HashMap blast_new = new HashMap();
                blast_new.put("#SEQNO#",seqnoo+"");
                blast_new.put("#BLASTFORSETA#","( 105 )");
                blast_new.put("#MODE#","1");
                blast_new.put("#TYPESET#",best);
                blast_new.put("#PB_CHECKED#","1");
                qry_blast = PAppDataBase.getQueryManager().getQuery(qry_blast,blast_new);
                ResultSet rs_blast=PAppDataBase.getDatabase().executeQuery(qry_blast);
                if(rs_blast.next()){
                    // After the loop the row has 11 entries, so index 10 places the marker just
                    // before the probe number; the type added next makes 13 entries in all.
                    rowData.add(rowData.size() - 1, "<HTML><U>Complete</U></HTML>");
                }else{
                    rowData.add(rowData.size() - 1, "");
                }



                // The numeric type goes last so a caller can recover it beside the strand label at
                // index 0.
                rowData.add(new Integer(type));
                propertiesCollection.add(rowData);


            }



        } catch (Exception ie)  {
            ie.printStackTrace();
        }

        return propertiesCollection;
    }



    /**
     * Stores the search type for a sequence as an update followed, when needed, by an insert. The
     * two queries bind in different orders: the update takes seqType, searchtype, seqNO and the
     * insert seqNO, seqType, searchtype. An SQLException is printed and the method returns
     * normally.
     */
    public void addTqSearchType(int seqNO,String seqType, int searchtype) {


        try {

            PreparedStatement ps = null;

            String qry = PAppDataBase.getQueryManager().getQuery(this.itsSectionName,"UPDATE_SEARCHTYPE_QRY");
            ps = PAppDataBase.getDatabase().getPreparedStatement(qry);
            ps.setString(1,seqType);
            ps.setInt(2,searchtype);
            ps.setInt(3,seqNO);
            // The update count decides the path: 0 means no row existed for seqNO.
            int i = ps.executeUpdate();

            // No existing row was updated, so insert one

            if(i == 0){
                qry = PAppDataBase.getQueryManager().getQuery(this.itsSectionName,"ADD_SEARCHTYPE_QRY");
               ps = PAppDataBase.getDatabase().getPreparedStatement(qry);
               ps.setInt(1,seqNO);
               ps.setString(2,seqType);
               ps.setInt(3,searchtype);
               ps.executeUpdate();
            }


        }
        catch(SQLException se){
            se.printStackTrace();

        }

    }


    /**
     * Joins the first column of every checked probe row with commas: rows "ACGT" and "TTGA" build
     * "ACGT,TTGA," and the trailing comma is then cut to give "ACGT,TTGA". No rows give "", and a
     * null column value is appended as the text "null" by string concatenation.
     */
    public String getTaqManCopySeq(int seqno){

        ResultSet rs = null;
        String qry = PAppDataBase.getQueryManager().getQuery(this.itsSectionName,"GET_BEST_BASES_QRY");
        HashMap searchTypeHashMap = new HashMap();
        searchTypeHashMap.put("#SEQNO#",seqno+"");
        searchTypeHashMap.put("#PB_CHECKED#","1");
        qry = PAppDataBase.getQueryManager().getQuery(qry,searchTypeHashMap);

        String bases = "";
        try{
            rs = PAppDataBase.getDatabase().executeQuery(qry);

            while(rs.next()){

                bases += rs.getString(1);

                bases = bases + ",";

            }

            // The check keeps an empty result from reaching substring with -1; otherwise only the
            // last comma, always the trailing one, is removed.
            if( bases.lastIndexOf(",") != -1 ) bases = bases.substring(0,bases.lastIndexOf(","));

        }catch (SQLException se){
            se.printStackTrace();
        }

        return bases;
    }



    /**
     * Returns the first column of the first row only, or 0 when there is no row or the query
     * fails.
     */
    public int getTaqManType(int seqno){

        ResultSet rs = null;

        int snpType = 0;
        try{
            String qry = PAppDataBase.getQueryManager().getQuery(this.itsSectionName,"GET_SNPTYPE_QRY");
            HashMap searchTypeHashMap = new HashMap();
            searchTypeHashMap.put("#SEQNO#",seqno+"");
            qry = PAppDataBase.getQueryManager().getQuery(qry,searchTypeHashMap);

            rs = PAppDataBase.getDatabase().executeQuery(qry);

            if(rs.next()){
                snpType = rs.getInt(1);
            }

        }catch (Exception se){
            se.printStackTrace();
        }

        return snpType;
    }


    /**
     * The loop keeps overwriting searchtype, so the last row wins; no row leaves "", and a null
     * column gives null.
     */
    public String getTaqManSearchType(int seqno){

        ResultSet rs = null;

        String searchtype = "";
        try{
            String qry = PAppDataBase.getQueryManager().getQuery(this.itsSectionName,"GET_SEARCHTYPE_QRY");
            HashMap searchTypeHashMap = new HashMap();
            searchTypeHashMap.put("#SEQNO#",seqno+"");
            qry = PAppDataBase.getQueryManager().getQuery(qry,searchTypeHashMap);

            rs = PAppDataBase.getDatabase().executeQuery(qry);

            while(rs.next()){

                searchtype = rs.getString(1);


            }


        }catch (Exception se){
            se.printStackTrace();
        }

        return searchtype;
    }



    /**
     * Returns the open ResultSet for all stored rows of the sequence, without the #PB_CHECKED#
     * filter the other readers add. The caller owns the result set, and any exception from
     * executeQuery reaches the caller because nothing is caught here.
     */
    public ResultSet getAlternateRS(int seqNo) {

        ResultSet rs = null;

        String qry = PAppDataBase.getQueryManager().getQuery(this.itsSectionName,"GET_ALL_PROPS_QRY");
        HashMap newPrimerQry = new HashMap();
        newPrimerQry.put("#SEQNO#",seqNo+"");
        String sql = PAppDataBase.getQueryManager().getQuery(qry,newPrimerQry);



        rs = PAppDataBase.getDatabase().executeQuery(sql);
        return rs;
    }


    /**
     * Replaces the checked selection for a sequence in a fixed order: first every row is
     * unchecked, then the rows whose numbers are in stat are checked, then the selected primer
     * pair is stored. Running the check before the uncheck would clear the new selection.
     * SQLExceptions are printed and stop the remaining steps.
     */
    public void updateSelectedTaqMan(int seqNo, int probeNo, int[] stat, int primerNo){
        PreparedStatement chk = null;
        PreparedStatement chk1 = null;
        String qry = "";

        try{
            qry = PAppDataBase.getQueryManager().getQuery(this.itsSectionName,"UPDATE_UNCHK_PROPS_QRY");
            chk = PAppDataBase.getDatabase().getPreparedStatement(qry);
            // Binds 0 as the checked value, seqNo, and the fixed value 1 as the third parameter.
            chk.setInt(1, 0);
            chk.setInt(2, seqNo);
            chk.setInt(3, 1);
            chk.executeUpdate();

            String primerNoQryString="";

            // Builds the number list for the query text: {2, 5} gives "2 , 5 , ", and the cut
            // below leaves "2 , 5 ".
            for(int i = 0 ;i < stat.length; i++) {

                primerNoQryString+= stat[i]+" , ";
            }

            // stat must hold at least one value: for an empty array lastIndexOf returns -1 and
            // substring throws StringIndexOutOfBoundsException, which the SQLException handler
            // does not catch, after the uncheck step has already run.
            primerNoQryString=primerNoQryString.substring(0,primerNoQryString.lastIndexOf(","));

            qry = PAppDataBase.getQueryManager().getQuery(this.itsSectionName,"UPDATE_CHK_PROPS_QRY");
            HashMap taqman = new HashMap();
            // The numbers go into the query text through #SEQNOS_STR#, while the checked value and
            // seqNo are bound below.
            taqman.put("#SEQNOS_STR#",primerNoQryString);
            qry = PAppDataBase.getQueryManager().getQuery(qry,taqman);
            chk1 = PAppDataBase.getDatabase().getPreparedStatement(qry);
            chk1.setInt(1, 1);
            chk1.setInt(2, seqNo);
            chk1.executeUpdate();

            // Update the selected primer pair number
            qry = PAppDataBase.getQueryManager().getQuery(this.itsSectionName,"UPDATE_SEL_PMR_QRY");
            // Same query and parameters as updateSelectedTaqManPrimerPair, run here as the last
            // step.
            chk = PAppDataBase.getDatabase().getPreparedStatement(qry);
            chk.setInt(1,primerNo);
            chk.setInt(2, seqNo);
            chk.setInt(3, 1);
            chk.executeUpdate();
        }catch(SQLException se){
            se.printStackTrace();
        }

    }

    /**
     * Fills a TaqMan from the first checked probe row. With no row, or on a failure, the new
     * object is returned with whatever its no-argument constructor sets. Only the fields read here
     * are filled; the primer index set, selected primer number and probe search type that add
     * stores are not read back.
     */
    public TaqMan getBestTaqMan(int seqNo){

        ResultSet rs = null;
        String sql = "";
        TaqMan bestTaqMan = new TaqMan();

        try{
            sql = PAppDataBase.getQueryManager().getQuery(this.itsSectionName,"GET_BEST_PROPS_QRY");
            HashMap newPrimerQry = new HashMap();
            newPrimerQry.put("#SEQNO#",seqNo+"");
            newPrimerQry.put("#PB_CHECKED#","1");
            sql = PAppDataBase.getQueryManager().getQuery(sql,newPrimerQry);
            rs = PAppDataBase.getDatabase().executeQuery(sql);
            if(rs.next()){
                HashMap tm_colnames = getColNamesMap(0);

                bestTaqMan.setSeqNo(     rs.getInt(getColumnName(tm_colnames,"SEQNO")));
                bestTaqMan.setProbeNo(   rs.getInt(getColumnName(tm_colnames,"TAQMANNO")));
                bestTaqMan.setType(      rs.getInt(getColumnName(tm_colnames,"TYPE")));
                bestTaqMan.setRating(    rs.getFloat(getColumnName(tm_colnames,"RATING")));
                bestTaqMan.setBases(     rs.getString(getColumnName(tm_colnames,"SEQBASE")));
                bestTaqMan.setStartPos(  rs.getInt(getColumnName(tm_colnames,"STARTPOS")));
                // LENGTH is read with getByte, so the stored value must fit a byte, -128 to 127.
                bestTaqMan.setLength(    rs.getByte(getColumnName(tm_colnames,"LENGTH")));
                bestTaqMan.setTm(        rs.getFloat(getColumnName(tm_colnames,"TM")));
                bestTaqMan.setGCPer(     rs.getFloat(getColumnName(tm_colnames,"GCPER")));
                bestTaqMan.setHPDgIntr(  rs.getFloat(getColumnName(tm_colnames,"HPDGINTR")));
                bestTaqMan.setHPDg3End(  rs.getFloat(getColumnName(tm_colnames,"HPDG3END")));
                bestTaqMan.setHPBondIntr(rs.getInt(getColumnName(tm_colnames,"HPBONDINTR")));
                bestTaqMan.setHPBond3End( rs.getInt(getColumnName(tm_colnames,"HPBOND3END")));
                bestTaqMan.setDimerDgIntr(rs.getFloat(getColumnName(tm_colnames,"DIMERDGINTR")));
                bestTaqMan.setDimerDg3End(rs.getFloat(getColumnName(tm_colnames,"DIMERDG3END")));
                bestTaqMan.setDimerBondIntr(rs.getInt(getColumnName(tm_colnames,"DIMERBONDINTR")));
                bestTaqMan.setDimerBond3End(rs.getInt(getColumnName(tm_colnames,"DIMERBOND3END")));
                bestTaqMan.setRunLength( rs.getInt(getColumnName(tm_colnames,"RUNLENGTH")));
                bestTaqMan.setChecked(   rs.getInt(getColumnName(tm_colnames,"CHECKED")));
                bestTaqMan.setStatus(    rs.getString(getColumnName(tm_colnames,"STATUS")));

            }

        }catch(Exception se){
            se.printStackTrace();
        }

        return bestTaqMan;
    }


    /**
     * Loops over every checked probe and overwrites the same object, so the fields end up holding
     * the last row.
     */
    public TaqMan getBestMutantTaqMan(int seqNo){

        ResultSet rs = null;
        String sql = "";
        TaqMan bestTaqMan = new TaqMan();

    try{
        sql = PAppDataBase.getQueryManager().getQuery(this.itsSectionName,"GET_BEST_PROPS_QRY");
        HashMap newPrimerQry = new HashMap();
        newPrimerQry.put("#SEQNO#",seqNo+"");
        newPrimerQry.put("#PB_CHECKED#","1");
        sql = PAppDataBase.getQueryManager().getQuery(sql,newPrimerQry);
        rs = PAppDataBase.getDatabase().executeQuery(sql);
        while(rs.next()){
            // The column map is fetched again for every row; the last row's values remain in the
            // returned object.
            HashMap tm_colnames = getColNamesMap(0);

            bestTaqMan.setSeqNo(     rs.getInt(getColumnName(tm_colnames,"SEQNO")));
            bestTaqMan.setProbeNo(   rs.getInt(getColumnName(tm_colnames,"TAQMANNO")));
            bestTaqMan.setType(      rs.getInt(getColumnName(tm_colnames,"TYPE")));
            bestTaqMan.setRating(    rs.getFloat(getColumnName(tm_colnames,"RATING")));
            bestTaqMan.setBases(     rs.getString(getColumnName(tm_colnames,"SEQBASE")));
            bestTaqMan.setStartPos(  rs.getInt(getColumnName(tm_colnames,"STARTPOS")));
            bestTaqMan.setLength(    rs.getByte(getColumnName(tm_colnames,"LENGTH")));
            bestTaqMan.setTm(        rs.getFloat(getColumnName(tm_colnames,"TM")));
            bestTaqMan.setGCPer(     rs.getFloat(getColumnName(tm_colnames,"GCPER")));
            bestTaqMan.setHPDgIntr(  rs.getFloat(getColumnName(tm_colnames,"HPDGINTR")));
            bestTaqMan.setHPDg3End(  rs.getFloat(getColumnName(tm_colnames,"HPDG3END")));
            bestTaqMan.setHPBondIntr(rs.getInt(getColumnName(tm_colnames,"HPBONDINTR")));
            bestTaqMan.setHPBond3End( rs.getInt(getColumnName(tm_colnames,"HPBOND3END")));
            bestTaqMan.setDimerDgIntr(rs.getFloat(getColumnName(tm_colnames,"DIMERDGINTR")));
            bestTaqMan.setDimerDg3End(rs.getFloat(getColumnName(tm_colnames,"DIMERDG3END")));
            bestTaqMan.setDimerBondIntr(rs.getInt(getColumnName(tm_colnames,"DIMERBONDINTR")));
            bestTaqMan.setDimerBond3End(rs.getInt(getColumnName(tm_colnames,"DIMERBOND3END")));
            bestTaqMan.setRunLength( rs.getInt(getColumnName(tm_colnames,"RUNLENGTH")));
            bestTaqMan.setChecked(   rs.getInt(getColumnName(tm_colnames,"CHECKED")));
            bestTaqMan.setStatus(    rs.getString(getColumnName(tm_colnames,"STATUS")));

        }

    }catch(Exception se){
        se.printStackTrace();
    }

        return bestTaqMan;


    }


    /**
     * Stores the error text for a sequence: the update runs first and the insert only when it
     * changed no rows. If the update throws, i stays 0, so the insert is still tried. Each
     * SQLException is printed and not rethrown.
     */
    public void addSearchError(String seqType, int seqno, String err) {


        // Update the stored error; insert a new row if none was updated
        String qry = PAppDataBase.getQueryManager().getQuery(this.itsSectionName,"UPDATE_ERR_QRY");
        PreparedStatement errUpd = null;
        int i = 0;
        try {
            errUpd = PAppDataBase.getDatabase().getPreparedStatement(qry);
            errUpd.setString(1, err);
            errUpd.setInt(2, seqno);
            i = PAppDataBase.getDatabase().executeUpdate(errUpd);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }

        if(i == 0){
            qry = PAppDataBase.getQueryManager().getQuery(this.itsSectionName,"ADD_ERR_QRY");

            try{
                errUpd = PAppDataBase.getDatabase().getPreparedStatement(qry);
                errUpd.setInt(1, seqno);
                errUpd.setString(2, err);
                PAppDataBase.getDatabase().executeUpdate(errUpd);
            }catch(SQLException ex){
                ex.printStackTrace();
            }

        }
    }


    /**
     * Returns the ERROR column of the first row, or "" when there is no row or the query fails.
     * The column name comes from map index 1, not the map 0 used for probe columns.
     */
    public String getSearchError(String seqtype ,int seqno){



        ResultSet rs = null;
        String qry = PAppDataBase.getQueryManager().getQuery(this.itsSectionName,"GET_ERR_QRY");
        HashMap newPrimerQry = new HashMap();
        newPrimerQry.put("#SEQNO#",seqno+"");
        qry = PAppDataBase.getQueryManager().getQuery(qry,newPrimerQry);


        String error = "";
        try {
            rs = PAppDataBase.getDatabase().executeQuery(qry);
            if(rs.next())
                error = rs.getString(getColumnName(1,"ERROR"));

        } catch (SQLException ex) {
            ex.printStackTrace();
        }

        return error;
    }


    /**
     * Builds one new TaqMan per checked probe row, in query order, so unlike getBestMutantTaqMan
     * each row keeps its own object. A failure partway returns the objects read so far.
     */
    public List getCheckedTaqManList(int seqNo){
        TaqMan atm;

        ResultSet rs = null;
        List lst = new ArrayList();

        try{
            String sql = PAppDataBase.getQueryManager().getQuery(this.itsSectionName,"GET_BEST_PROPS_QRY");
            HashMap newPrimerQry = new HashMap();
            newPrimerQry.put("#SEQNO#",seqNo+"");
            newPrimerQry.put("#PB_CHECKED#","1");
            sql = PAppDataBase.getQueryManager().getQuery(sql,newPrimerQry);

            rs = PAppDataBase.getDatabase().executeQuery(sql);
            while(rs.next()){
                HashMap tm_colnames = getColNamesMap(0);
                // A fresh object per row keeps the list entries independent of each other.
                atm = new TaqMan();
                atm.setSeqNo(     rs.getInt(getColumnName(tm_colnames,"SEQNO")));
                atm.setProbeNo(     rs.getInt(getColumnName(tm_colnames,"TAQMANNO")));
                atm.setType(      rs.getInt(getColumnName(tm_colnames,"TYPE")));
                // RATING is read as a float, the same as in getBestTaqMan, so a fractional rating
                // is kept.
                atm.setRating(    rs.getFloat(getColumnName(tm_colnames,"RATING")));
                atm.setBases(     rs.getString(getColumnName(tm_colnames,"SEQBASE")));
                atm.setStartPos(  rs.getInt(getColumnName(tm_colnames,"STARTPOS")));
                atm.setLength(    rs.getByte(getColumnName(tm_colnames,"LENGTH")));
                atm.setTm(        rs.getFloat(getColumnName(tm_colnames,"TM")));
                atm.setGCPer(     rs.getFloat(getColumnName(tm_colnames,"GCPER")));
                atm.setHPDgIntr(  rs.getFloat(getColumnName(tm_colnames,"HPDGINTR")));
                atm.setHPDg3End(  rs.getFloat(getColumnName(tm_colnames,"HPDG3END")));
                atm.setHPBondIntr(rs.getInt(getColumnName(tm_colnames,"HPBONDINTR")));
                atm.setHPBond3End( rs.getInt(getColumnName(tm_colnames,"HPBOND3END")));
                atm.setDimerDgIntr(rs.getFloat(getColumnName(tm_colnames,"DIMERDGINTR")));
                atm.setDimerDg3End(rs.getFloat(getColumnName(tm_colnames,"DIMERDG3END")));
                atm.setDimerBondIntr(rs.getInt(getColumnName(tm_colnames,"DIMERBONDINTR")));
                atm.setDimerBond3End(rs.getInt(getColumnName(tm_colnames,"DIMERBOND3END")));
                atm.setRunLength( rs.getInt(getColumnName(tm_colnames,"RUNLENGTH")));
                atm.setChecked(   rs.getInt(getColumnName(tm_colnames,"CHECKED")));
                atm.setStatus(    rs.getString(getColumnName(tm_colnames,"STATUS")));
                lst.add(atm);
            }

        }catch(Exception se){
            se.printStackTrace();
        }


        return lst;
    }

    /**
     * Runs only the primer pair step of updateSelectedTaqMan, leaving the checked flags as they
     * are.
     */
    public void updateSelectedTaqManPrimerPair(int seqNo ,int primerNo){

        PreparedStatement updselprm = null;
        String qry = "";


        try{
            qry = PAppDataBase.getQueryManager().getQuery(this.itsSectionName,"UPDATE_SEL_PMR_QRY");
            updselprm = PAppDataBase.getDatabase().getPreparedStatement(qry);
            updselprm.setInt(1, primerNo);
            updselprm.setInt(2, seqNo);
            updselprm.setInt(3, 1);
            updselprm.executeUpdate();

        }catch(Exception se){
            se.printStackTrace();
        }

    }


/* Retrieves the primer pair numbers associated with the TaqMan probe */

    public List getAlternatePrimerNoList(int seqno) {

        // Takes only the first checked row; its PPAIRLIST object, cast to List, replaces the empty
        // default list, and a null column value gives null. A ClassCastException is not caught,
        // since only SQLException is handled.
        ResultSet rs = null;

        List lst = new ArrayList() ;


        String qry1 = PAppDataBase.getQueryManager().getQuery(this.itsSectionName,"GET_ASSOCIATED_PRM_QRY");
        HashMap newPrimerQry = new HashMap();
        newPrimerQry.put("#SEQNO#",seqno+"");
        newPrimerQry.put("#PB_CHECKED#","1");
        qry1 = PAppDataBase.getQueryManager().getQuery(qry1,newPrimerQry);


        try {
            rs = PAppDataBase.getDatabase().executeQuery(qry1);
            if (rs.next()){

                HashMap tm_colnames = getColNamesMap(0);

                lst = (List)rs.getObject(getColumnName(tm_colnames,"PPAIRLIST"));
                rs.getInt(getColumnName(tm_colnames,"SELPPAIRNO"));

            }

        } catch (SQLException ex) {
            ex.printStackTrace();
        }

        return lst;

    }




/**
 * Collects the PPAIRLIST object of every row into a list of lists; this query gets no #PB_CHECKED#
 * value, unlike getAllBestAlternatePrimerNoList.
 */
public List getAllAlternatePrimerNoList(int seqno) {

    ResultSet rs = null;

    List lst = new ArrayList() ;


    String qry1 = PAppDataBase.getQueryManager().getQuery(this.itsSectionName,"GET_ASSOCIATED_PRB_PRM_QRY");
    HashMap newPrimerQry = new HashMap();
    newPrimerQry.put("#SEQNO#",seqno+"");
    qry1 = PAppDataBase.getQueryManager().getQuery(qry1,newPrimerQry);


    try {
        rs = PAppDataBase.getDatabase().executeQuery(qry1);
        while (rs.next()){

            HashMap tm_colnames = getColNamesMap(0);

            lst.add((List)rs.getObject(getColumnName(tm_colnames,"PPAIRLIST")));

        }

    } catch (SQLException ex) {
        ex.printStackTrace();
    }

    return lst;

}

    /**
     * Returns the SNPSTATUS of the last row, read by its literal name; no row or a failure gives
     * null rather than "".
     */
    public String getSNPStatus(int seqNo){

        ResultSet rs = null;

        String snpstatus = null;

        String sql = PAppDataBase.getQueryManager().getQuery(this.itsSectionName,"GET_SNPSTATUS_QRY");
        HashMap newPrimerQry = new HashMap();
        newPrimerQry.put("#SEQNO#",seqNo+"");
        sql = PAppDataBase.getQueryManager().getQuery(sql,newPrimerQry);

        try{
            rs = PAppDataBase.getDatabase().executeQuery(sql);
            while(rs.next()){
                 getColNamesMap(0);
                 snpstatus = rs.getString("SNPSTATUS");
            }

        }catch(SQLException se){
            se.printStackTrace();
        }

        return snpstatus;
    }

    /**
     * Runs the same query as getAlternatePrimerNoList but collects the PPAIRLIST list of every
     * row, not just the first.
     */
    public List getAllBestAlternatePrimerNoList(int seqno) {

        ResultSet rs = null;
        List lst = new ArrayList() ;
        String sql = PAppDataBase.getQueryManager().getQuery(this.itsSectionName,"GET_ASSOCIATED_PRM_QRY");
        HashMap newPrimerQry = new HashMap();
        newPrimerQry.put("#SEQNO#",seqno+"");
        newPrimerQry.put("#PB_CHECKED#","1");
        sql = PAppDataBase.getQueryManager().getQuery(sql,newPrimerQry);

        try {
            rs = PAppDataBase.getDatabase().executeQuery(sql);
            while (rs.next()){
                HashMap tm_colnames = getColNamesMap(0);
                lst.add((List)rs.getObject(getColumnName(tm_colnames,"PPAIRLIST")));
            }

        } catch (SQLException ex) {
            ex.printStackTrace();
        }

        return lst;

    }



    /**
     * Returns an open ResultSet for the export, or null on any failure, so callers must check for
     * null and own the result set when it is returned.
     */
    public ResultSet getExportRS(List columns, List seqNos){

        try{
            // List.toString gives "[A, B]"; swapping the brackets for spaces leaves " A, B " for
            // the select list.
            String columnset = columns.toString().replace('[', ' ').replace(']', ' ');

            // The bracket swap turns CommonUtils.formatAsTuple's result into an SQL IN set such as "(1, 2)", assuming
            // it keeps the brackets of List.toString.
            String seqNoSet = CommonUtils.formatAsTuple(seqNos).replace('[','(').replace(']',')');
            String qry = PAppDataBase.getQueryManager().getQuery(this.itsSectionName,"EXPORT_PROPS_QRY");
            HashMap newPrimerQry = new HashMap();
            newPrimerQry.put("#COLUMNSSET#",columnset);
            newPrimerQry.put("#PP_CHECKED#","1");
            newPrimerQry.put("#PB_CHECKED#","1");
            newPrimerQry.put("#SEQNOSET#",seqNoSet);
            qry = PAppDataBase.getQueryManager().getQuery(qry,newPrimerQry);


            return PAppDataBase.getDatabase().executeQuery(qry);
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
    }



    //Probes other than the best for TaqMan

    public ResultSet getExportAltProbePrimersRS(List columns, int seqno, List primerNo, int propNo){
        // The tuple from formatAsTuple is used as it comes back, with no bracket swap, and
        // #SEQNOSET# receives an Integer object rather than a string, so getQuery must accept
        // both. Returns null on failure.
        String select = "";
        try{


            String columnset = columns.toString().replace('[', ' ').replace(']', ' ');

            String primerNoSet = CommonUtils.formatAsTuple(primerNo);

            String qry = PAppDataBase.getQueryManager().getQuery(this.itsSectionName,"EXPORT_ALT_PROPS_QRY");
            HashMap newPrimerQry = new HashMap();
            newPrimerQry.put("#COLUMNSSET#",columnset);
            newPrimerQry.put("#PB_NO#",propNo+"");
            newPrimerQry.put("#SEQNOSET#",new Integer(seqno));
            newPrimerQry.put("#PPNOS_STR#",primerNoSet);
            select = PAppDataBase.getQueryManager().getQuery(qry,newPrimerQry);

            return PAppDataBase.getDatabase().executeQuery(select);
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
    }


// For SNP Query Operation

    public ResultSet getSNPExportAltProbePrimersRS(List columns, int seqno, List primerNo, int propNo ,int snpProbeNo){
        // Builds the probe number set from two values: propNo 4 and snpProbeNo 7 give "(4,7)" for
        // #PBNOS_STR#. Returns null on failure.
        String select = "";

        try{


            String columnset = columns.toString().replace('[', ' ').replace(']', ' ');

            String primerNoSet = CommonUtils.formatAsTuple(primerNo);


            String str = Integer.toString(propNo);
            String snpType = Integer.toString(snpProbeNo);

            String probeNoUserSNP = "("+str+","+snpType+")";

             String qry = PAppDataBase.getQueryManager().getQuery(this.itsSectionName,"EXPORT_SNPALT_PROPS_QRY");
             HashMap newPrimerQry = new HashMap();
             newPrimerQry.put("#COLUMNSSET#",columnset);
             newPrimerQry.put("#PBNOS_STR#",probeNoUserSNP);
             newPrimerQry.put("#SEQNOSET#",new Integer(seqno));
             newPrimerQry.put("#PPNOS_STR#",primerNoSet);

             select = PAppDataBase.getQueryManager().getQuery(qry,newPrimerQry);

            return PAppDataBase.getDatabase().executeQuery(select);
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
    }




//Best selected TaqMan probe numbers

    public List getProbeNo(int seqno)
    {
        // Returns the probe numbers of the checked probes as Integers, read by the literal column
        // name; any failure returns null instead of the partial list.
        List list = null;

        try {

            list = new ArrayList();


            String qry = PAppDataBase.getQueryManager().getQuery(this.itsSectionName,"GET_BESTPROBES_PER_SEQ");
            HashMap newPrimerQry = new HashMap();
            newPrimerQry.put("#SEQNO#",seqno+"");
            newPrimerQry.put("#PB_CHECKED#","1");
            qry = PAppDataBase.getQueryManager().getQuery(qry,newPrimerQry);

            ResultSet r = PAppDataBase.getDatabase().executeQuery(qry);

            while (r.next()) {
                list.add(new Integer((r.getInt("TAQMANNO"))));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return list;

    }

    /**
     * Calls getProbeNo first, so this runs two queries; its list and primerNo each become a tuple
     * for the two number placeholders. Returns null on failure.
     */
    public ResultSet getBestExportAltProbePrimersRS(List columns, int seqno, List primerNo){
        String select = "";
        try{

            String columnset = columns.toString().replace('[', ' ').replace(']', ' ');
            String bestPropNoSet = CommonUtils.formatAsTuple(getProbeNo(seqno));

            String bestPrimerPairNoSet = CommonUtils.formatAsTuple(primerNo);

            String qry = PAppDataBase.getQueryManager().getQuery(this.itsSectionName,"EXPORT_ALLPRIMERPROPS_QRY");
            HashMap newPrimerQry = new HashMap();
            newPrimerQry.put("#COLUMNSSET#",columnset);
            newPrimerQry.put("#PBNOS_STR#",bestPropNoSet);
            newPrimerQry.put("#PPNOS_STR#",bestPrimerPairNoSet);
            newPrimerQry.put("#SEQNOSET#",new Integer(seqno));
            select = PAppDataBase.getQueryManager().getQuery(qry,newPrimerQry);

            return PAppDataBase.getDatabase().executeQuery(select);
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
    }

// SNP TaqMan export of all properties
    public ResultSet getSNPBestExportAltProbePrimersRS(List columns, int seqno, List primerNo, String snpType ){
        // primerNo fills #PBNOS_STR# and snpType goes into #PPNOS_STR# unchanged, so the caller
        // must pass snpType already in the form that placeholder expects. Returns null on failure.
        String select = "";
          try{


            String columnset = columns.toString().replace('[',' ').replace(']',' ');
            String bestPropNoSet = CommonUtils.formatAsTuple(primerNo);


            String qry = PAppDataBase.getQueryManager().getQuery(this.itsSectionName,"EXPORT_SNPALLPRIMERPROPS_QRY");
            HashMap newPrimerQry = new HashMap();
            newPrimerQry.put("#COLUMNSSET#",columnset);
            newPrimerQry.put("#PBNOS_STR#",bestPropNoSet);
            newPrimerQry.put("#PPNOS_STR#",snpType);
            newPrimerQry.put("#SEQNOSET#",new Integer(seqno));
            select = PAppDataBase.getQueryManager().getQuery(qry,newPrimerQry);

            return PAppDataBase.getDatabase().executeQuery(select);
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns every probe number stored for the sequence, checked or not; a failure returns the
     * numbers read so far, never null.
     */
    public List getProbesPerSeq(int seqno){
        ResultSet rs = null;
        List probeNo = new ArrayList();
        try {
            String qry = PAppDataBase.getQueryManager().getQuery(this.itsSectionName,"GET_PROBES_PER_SEQ");
            HashMap newPrimerQry = new HashMap();
            newPrimerQry.put("#SEQNO#",seqno+"");
            qry = PAppDataBase.getQueryManager().getQuery(qry,newPrimerQry);
            rs = PAppDataBase.getDatabase().executeQuery(qry);
            while(rs.next()){
                probeNo.add(new Integer(rs.getInt("TAQMANNO")));
            }
        } catch (Exception e) {
        e.printStackTrace();
        }
	return probeNo;
    }

    /**
     * Chooses one of four print queries: computeBorP 39 selects the property queries and any other
     * value the parameter queries, which also get #PARAMETERFOR# "1"; primer true selects the
     * BLAST variant and adds #USEDFOR# "4". For example, 39 with primer false runs PRINT_PROPS_QRY
     * with four placeholders. Returns null on failure.
     */
    public ResultSet getPrintRS(List columns, List seqNos, boolean primer, int computeBorP){
        String select = "";
        try{
               String columnset = columns.toString().replace('[',' ').replace(']',' ');

               String seqNo_set = CommonUtils.formatAsTuple(seqNos).replace('[','(').replace(']',')');

                String qry="";
               if(computeBorP == 39){

                   if(primer){

                       qry = PAppDataBase.getQueryManager().getQuery(this.itsSectionName,"PRINT_PROPS_BLAST_QRY");

                   }else{
                       qry = PAppDataBase.getQueryManager().getQuery(this.itsSectionName,"PRINT_PROPS_QRY");

                   }


                   HashMap newPrimerQry = new HashMap();
                   newPrimerQry.put("#COLUMNSSET#",columnset);
                   newPrimerQry.put("#PP_CHECKED#","1");
                   newPrimerQry.put("#PB_CHECKED#","1");
                   newPrimerQry.put("#SEQNOSET#",seqNo_set);
                   if(primer){
                   newPrimerQry.put("#USEDFOR#","4");
                   }
                   select = PAppDataBase.getQueryManager().getQuery(qry,newPrimerQry);


               }else{

                   if(primer){
                       qry = PAppDataBase.getQueryManager().getQuery(this.itsSectionName,"PRINT_PARAMS_BLAST_QRY");

                   }else{
                       qry = PAppDataBase.getQueryManager().getQuery(this.itsSectionName,"PRINT_PARAMS_QRY");
                   }



                   HashMap newPrimerParamQry = new HashMap();
                   newPrimerParamQry.put("#COLUMNSSET#",columnset);
                   newPrimerParamQry.put("#PP_CHECKED#","1");
                   newPrimerParamQry.put("#PB_CHECKED#","1");
                   newPrimerParamQry.put("#SEQNOSET#",seqNo_set);
                   newPrimerParamQry.put("#PARAMETERFOR#","1");
                   if(primer){
                        newPrimerParamQry.put("#USEDFOR#","4");
                   }
                   select = PAppDataBase.getQueryManager().getQuery(qry,newPrimerParamQry);



               }
               return PAppDataBase.getDatabase().executeQuery(select);
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }

    }


// Error screen export
    public ResultSet getExportErrorRS(List columns,List seqNo){

        // Same column and sequence-set handling as getExportRS, with only those two placeholders;
        // returns null on failure.
        String select ="";
        try{
            String columnSet = columns.toString().replace('[',' ').replace(']',' ');

            String seqNoSet = CommonUtils.formatAsTuple(seqNo).replace('[','(').replace(']',')');
            String qry = PAppDataBase.getQueryManager().getQuery(this.itsSectionName,"EXPORT_ERROR_QRY");
            HashMap newPrimerQry = new HashMap();
            newPrimerQry.put("#COLUMNSSET#",columnSet);
            newPrimerQry.put("#SEQNOSET#",seqNoSet);
            select = PAppDataBase.getQueryManager().getQuery(qry,newPrimerQry);
            return PAppDataBase.getDatabase().executeQuery(select);
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
    }

    public ResultSet getExportEvalProbeRS(List columns, List seqNo){

        // Same pattern as getExportErrorRS with its own query key; returns null on failure.
        String select ="";
        try{
            String columnSet = columns.toString().replace('[',' ').replace(']',' ');

            String seqNoSet = CommonUtils.formatAsTuple(seqNo).replace('[','(').replace(']',')');
            String qry = PAppDataBase.getQueryManager().getQuery(this.itsSectionName,"EXPORT_EVAL_PROBE_QRY");
            HashMap newPrimerQry = new HashMap();
            newPrimerQry.put("#COLUMNSSET#",columnSet);
            newPrimerQry.put("#SEQNOSET#",seqNoSet);
            select = PAppDataBase.getQueryManager().getQuery(qry,newPrimerQry);

            return PAppDataBase.getDatabase().executeQuery(select);
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }

    }

// Not performed screen export

    public ResultSet getExportNotPerfRS(List columns,List seqNo){
        // Same pattern as getExportErrorRS for the not-performed query; returns null on failure.
        String select ="";
        try{
            String columnSet = columns.toString().replace('[',' ').replace(']',' ');
            String seqNoSet = CommonUtils.formatAsTuple(seqNo).replace('[','(').replace(']',')');
            String qry = PAppDataBase.getQueryManager().getQuery(this.itsSectionName,"EXPORT_NOTPERF_QRY");
            HashMap newPrimerQry = new HashMap();
            newPrimerQry.put("#COLUMNSSET#",columnSet);
            newPrimerQry.put("#SEQNOSET#",seqNoSet);
            select = PAppDataBase.getQueryManager().getQuery(qry,newPrimerQry);
            return PAppDataBase.getDatabase().executeQuery(select);
        }catch(Exception e)  {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns PRIMERPAIRNO from the last row of the BLAST join, or -1 when there is none. blastFor
     * is wrapped as "( n )", so blastFor 7 becomes "( 7 )". Unlike most methods here, an
     * SQLException is passed to the caller.
     */
    public int getSelectedPPairNo(int seqNo, int blastFor, int mode) throws SQLException{

        int selPpairno = -1;

        String  blastForSet="( 0,1,2,3,4,5 )";

        String qry = PAppDataBase.getQueryManager().getQuery(this.itsSectionName,"BLAST_TAQMAN_JOIN_QRY");
        HashMap new_blastForSet = new HashMap();
        new_blastForSet.put("#SEQNO#",seqNo+"");
        new_blastForSet.put("#BLASTFORSETA#","( "+blastFor+" )");
        new_blastForSet.put("#MODE#",mode+"");
        new_blastForSet.put("#TYPESET#",blastForSet);
        new_blastForSet.put("#PB_CHECKED#","1");
        qry = PAppDataBase.getQueryManager().getQuery(qry,new_blastForSet);


        ResultSet rs = PAppDataBase.getDatabase().executeQuery(qry);
        while(rs.next()) {
            selPpairno = rs.getInt("PRIMERPAIRNO");
        }
        return selPpairno;

    }

    /**
     * Runs the same join as getSelectedPPairNo with the narrower type set below, and collects
     * every PRIMERPAIRNO in row order instead of keeping only the last. SQLExceptions reach the
     * caller.
     */
    public List getOligoNoList(int seqNo, int blastFor, int mode) throws SQLException{

        List selPpairno = new ArrayList();

        String  blastForSet="";

            blastForSet="( 2,3,4,5 )";


        String qry = PAppDataBase.getQueryManager().getQuery(this.itsSectionName,"BLAST_TAQMAN_JOIN_QRY");
        HashMap new_blast_typeSet = new HashMap();
        new_blast_typeSet.put("#SEQNO#",seqNo+"");
        new_blast_typeSet.put("#BLASTFORSETA#","( "+blastFor+" )");
        new_blast_typeSet.put("#MODE#",mode+"");
        new_blast_typeSet.put("#TYPESET#",blastForSet);
        new_blast_typeSet.put("#PB_CHECKED#","1");
        qry = PAppDataBase.getQueryManager().getQuery(qry,new_blast_typeSet);


        ResultSet rs = PAppDataBase.getDatabase().executeQuery(qry);
        while(rs.next()) {
            selPpairno.add(new Integer (rs.getInt("PRIMERPAIRNO")));
        }
        return selPpairno;

    }

    /**
     * Returns the TYPE of the last checked probe row, or -1 when there is none or the query fails.
     */
    public int getType(int seqNo){

        String sql = PAppDataBase.getQueryManager().getQuery(this.itsSectionName,"GET_BEST_PROPS_QRY");
        HashMap newPrimerQry = new HashMap();
        newPrimerQry.put("#SEQNO#",seqNo+"");
        newPrimerQry.put("#PB_CHECKED#","1");
        sql = PAppDataBase.getQueryManager().getQuery(sql,newPrimerQry);

        ResultSet rs = null;
        int seqIdC=-1;
        try{
            rs = PAppDataBase.getDatabase().executeQuery(sql);
            while(rs.next()){
                seqIdC=rs.getInt("TYPE");
            }
        }catch(SQLException se){
            se.printStackTrace();
        }
        return seqIdC;

    }



    /**
     * Returns the checked probe numbers as Strings, so 12 becomes "12", unlike getProbeNo, which
     * returns Integers; a failure returns the numbers read so far.
     */
    public List getTaqManList(int seqNo){


        ResultSet rset = null;
        String qry = PAppDataBase.getQueryManager().getQuery(this.itsSectionName,"GET_BEST_PROPS_QRY");
        HashMap newPrimerQry = new HashMap();
        List probeNumbers = new ArrayList() ;
        newPrimerQry.put("#SEQNO#",seqNo+"");
        newPrimerQry.put("#PB_CHECKED#","1");
        qry = PAppDataBase.getQueryManager().getQuery(qry,newPrimerQry);


        try {
            rset = PAppDataBase.getDatabase().executeQuery(qry);
            while(rset.next()){
                probeNumbers.add(Integer.toString(rset.getInt(getColumnName(0,"TAQMANNO"))));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return probeNumbers;
    }


    /**
     * Starts from 11, takes the first row of the stored search type query if there is one, then
     * lets the first checked probe row override it. A stored 2 with a probe value 5 returns 5, a
     * stored 2 alone returns 2, and neither returns 11. A failure in the second query keeps
     * whatever value the first one set.
     */
    public int getProbeSearchType(int seqNo){

        int seqseatshow = 11;

        try {


            String sql = PAppDataBase.getQueryManager().getQuery(this.itsSectionName,"GET_TAQMAN_SEARCH_TYPE_QRY");
            HashMap newPrimerQry = new HashMap();
            newPrimerQry.put("#SEQNO#",seqNo+"");
            sql = PAppDataBase.getQueryManager().getQuery(sql,newPrimerQry);


             ResultSet resultSet1 = PAppDataBase.getDatabase().executeQuery(sql);

             if(resultSet1.next()){
                 seqseatshow = resultSet1.getInt(1);
             }


            // a value from the probe table overrides the stored search type
            String query1 = PAppDataBase.getQueryManager().getQuery(this.itsSectionName,"GET_PROBE_SEARCH_TYPE_QRY");
            HashMap new_TypeSet = new HashMap();
            new_TypeSet .put("#SEQNO#",seqNo+"");
            new_TypeSet.put("#PB_CHECKED#","1");
            query1 = PAppDataBase.getQueryManager().getQuery(query1,new_TypeSet);

            ResultSet rs = PAppDataBase.getDatabase().executeQuery(query1);
            if(rs.next()){

                seqseatshow = rs.getInt("PROBESEARCHTYPE");

            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        return seqseatshow;
    }

}
