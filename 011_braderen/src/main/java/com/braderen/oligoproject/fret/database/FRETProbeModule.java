package com.braderen.oligoproject.fret.database;

import com.braderen.common.blast.data.IBlastDataModel;
import com.braderen.common.fret.data.FRETProbe;
import com.braderen.common.fret.data.FRETProbeGroup;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.oligoproject.fret.FRETMenuBundle;
import com.braderen.oligoproject.general.database.AbstractOligoModule;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.database.PAppDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Database module for FRET probes and probe groups of one sequence; every query text comes from
 * the query manager under the section name set in the constructor.
 */
public class FRETProbeModule extends AbstractOligoModule {

  public FRETProbeModule() {
    itsSectionName = "FRETPROBES";
  }

  /**
   * Method Name: addFRETProbe
   * Parameters: seqNo : int; probeList,groupList: List
   * Return Type: void
   * purpose: Adds all the Probes and ProbeGroups(List) in the respective tables.
   */
  public void addFRETProbe(int seqNo, List probeList, List groupList) {
    // Must run before addProbeGroup, because add() calls delete(), which also removes the group
    // rows; reversing the order would wipe the groups just written.
    add(probeList, seqNo);
    addProbeGroup(seqNo, groupList);
  }
  /**
   * Method Name: add
   * Parameters: probeList : List; seqNo : int
   * Return Type: void
   * purpose: Adds all the Probes from the probelist List in the associated database table.
   */
  @Override
  public void add(List probeList, int seqNo) {
    // Every save first removes all probe, group and error rows of this sequence, so calling it
    // again replaces the data rather than appending to it.
    delete(seqNo);//delete old data
    int size = probeList.size();
    int i = 0;
    PreparedStatement pstmt = null;

    try {
      // One insert per probe, so an empty list leaves the sequence with no probe rows. An
      // SQLException ends the loop: earlier probes stay stored and later ones are skipped.
      for (i = 0; i < size; i++) {
        FRETProbe fretProbe = (FRETProbe) probeList.get(i);
        String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_PROPS_QRY"); //get Insert Query
        pstmt = PAppDataBase.getDatabase().getPreparedStatement(query); //pepare statement object for the insert query
        /*1.seq_no,
        * 2.probe_no,
        * 3.sense_type,
        * 4.probe_type
        * 5.Rating,
        * 6.seq_base,Bases,
        * 7.Start_Position,
        * 8.Length
        * 9.Tm
        * 10.GC_percentage,
        * 11,12.HP_Dg, min of internal and 3' end
        * 13,14.HPBond, max of internal and 3' end
        * 15,16.Dimer_Dg, min of internal and 3' end
        * 17,18.DimerBond, max of internal and 3' end
        * 19.Run_Length
        * 20.Status
        */

        pstmt.setInt(1, seqNo);
        pstmt.setInt(2, fretProbe.getProbeNo());
        pstmt.setInt(3, fretProbe.getType());
        pstmt.setInt(4, fretProbe.getProbeType());
        pstmt.setFloat(5, fretProbe.getRating());
        pstmt.setString(6, fretProbe.getBases());
        pstmt.setInt(7, fretProbe.getstartPos());
        pstmt.setInt(8, fretProbe.getLength());
        pstmt.setFloat(9, fretProbe.getTm());
        pstmt.setFloat(10, fretProbe.getGCPer());
        // Columns 11 and 12 both get the lower of the internal and 3' end hairpin dG, e.g.
        // internal -3.2 and 3' end -1.5 store -3.2 in both.
        float minDg = Math.min(fretProbe.getHPDgIntr(), fretProbe.getHPDg3End());
        pstmt.setFloat(11, minDg);
        pstmt.setFloat(12, minDg);
        // Columns 13 and 14 both get the larger bond count, e.g. internal 4 and 3' end 6 store 6
        // in both.
        int maxHpBond = Math.max(fretProbe.getHPBondIntr(), fretProbe.getHPBond3End());
        pstmt.setInt(13, maxHpBond);
        pstmt.setInt(14, maxHpBond);

        // minDg and maxHpBond are reused for the dimer values, so the hairpin values must be bound
        // before these lines overwrite them.
        minDg = Math.min(fretProbe.getDimerDgIntr(), fretProbe.getDimerDg3End());
        pstmt.setFloat(15, minDg);
        pstmt.setFloat(16, minDg);

        maxHpBond = Math.max(fretProbe.getDimerBondIntr(), fretProbe.getDimerBond3End());
        pstmt.setInt(17, maxHpBond);
        pstmt.setInt(18, maxHpBond);

        pstmt.setInt(19, fretProbe.getRunLength());
        pstmt.setString(20, fretProbe.getStatus());

        pstmt.executeUpdate();
      }
    }
    catch (SQLException e) {
      e.printStackTrace();
    }
  }

  /**
   * Method Name: addProbeGroup
   * Parameters: seqNo : int; groupList : List
   * Return Type: void
   * purpose: Adds all ProbeGroups(List) in the associated databace table.
   */
  private void addProbeGroup(int seqNo, List groupList) {
    try {
      PreparedStatement pstmt = null;
      // Group numbers come from list order, starting at 1 for each call (the first group is 1, the
      // third is 3), not from the group objects, so callers must keep the list order stable.
      int j = 1;
      String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_GROUP_QRY"); //get Insert Query
      for (Iterator i = groupList.iterator(); i.hasNext(); ) {
        FRETProbeGroup probeGroup = (FRETProbeGroup) i.next();
        pstmt = PAppDataBase.getDatabase().getPreparedStatement(query); //pepare statement object for the insert query
        int k = 1;
        /*1.seq_no,
        *2.Group_No,
        *3.Probe_No_Set,
        *4.Primer_Pair_No_Set,
        *5.Selected_Primer_PairsNo,
        *6.Rating,
        *7.Status
        *8.Primer_Type,
        *9.Co_dimer_DG_Internal
        *10.Co_dimer_DG_3End
        *11.Co_dimer_Bonds_Internal
        *12.Co_dimer_Bonds_3End
        *13.Checked
        */
        pstmt.setInt(k++, seqNo); //Seq_No
        // j++ hands out 1, 2, 3 and so on across the loop; k++ walks the 13 columns listed above,
        // so any new column must go in query order.
        pstmt.setInt(k++, j++); //Group number
        // The probe and primer pair number lists are stored as whole objects, and the readers
        // below cast the column back to List.
        pstmt.setObject(k++, probeGroup.getProbeNumsLis());//set List of probeNos
        pstmt.setObject(k++, probeGroup.getPPairNumsList());//set List of primerPair No

        pstmt.setInt(k++, probeGroup.getSelectedPrimerNo());//set Selected primer pair no.
        pstmt.setFloat(k++, probeGroup.getRating());//set rating
        pstmt.setString(k++, probeGroup.getStatus());//status
        pstmt.setInt(k++, probeGroup.getType()); //primer group type
        pstmt.setFloat(k++, probeGroup.getCDDgInernal());
        pstmt.setFloat(k++, probeGroup.getCDDg3End());
        pstmt.setFloat(k++, probeGroup.getCDBondsInternal());
        pstmt.setFloat(k++, probeGroup.getCDBonds3End());
        pstmt.setInt(k++, probeGroup.getChecked());
        pstmt.executeUpdate(); //execute the qry
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Method Name: delete
   * Parameters: seqNo : int
   * Return Type: void
   * purpose: Deletes all the Probes and ProbeGroups(List) from associated database tables.
   */
  @Override
  public void delete(int seqNo) {
    /*1.PROBES*/
    String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_PROPS_QRY"); //get the DELETE_PROPS_QRY  query
    // The same #SEQNO# map serves all three delete queries.
    HashMap map = new HashMap();
    map.put("#SEQNO#", new StringBuilder(String.valueOf(seqNo)).toString()); //add sequence no.
    qry = PAppDataBase.getQueryManager().getQuery(qry, map);
    PAppDataBase.getDatabase().executeUpdate(qry); //execute delete qry

    /*2.PROBE GROUPS*/
    qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_GROUP_QRY");
    qry = PAppDataBase.getQueryManager().getQuery(qry, map);
    PAppDataBase.getDatabase().executeUpdate(qry);

    /*3.Error*/
    qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_ERR_QRY");
    qry = PAppDataBase.getQueryManager().getQuery(qry, map);
    PAppDataBase.getDatabase().executeUpdate(qry);

    // Also clears this sequence's rows in the RCond module; the second argument is passed through
    // as given.
    DBModuleFactory.getRCondModuleInstance().delete(seqNo, 8);

  }

  /**
   * Method Name: getProbeCopySeq
   * Parameters: seqNo : int
   * Return Type: String
   * purpose: Builds and returns the String of probe bases to copy, read from the associated database table.
   */
  public String getProbeCopySeq(int seqNo) {
    // Bases accumulate over every checked group row, so with several checked groups the result
    // joins their bases.
    String copyString = "";
    try {
      String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_PBNO_QRY"); //get qry for GetProbe list
      HashMap map = new HashMap();
      map.put("#SEQNO#", new StringBuilder(String.valueOf(seqNo)).toString());
      map.put("#PB_CHECKED#", "1");//get the checked group

      qry = PAppDataBase.getQueryManager().getQuery(qry, map);
      ResultSet rs = PAppDataBase.getDatabase().executeQuery(qry); //get the result set
      while (rs.next()) {//while rs contain more records
        // Takes the probe number set of the checked group and uses it as the #PBNOS_STR# filter
        // for the bases query.
        String name = CommonUtils.formatAsTuple((List) rs.getObject(getColumnName(GROUP_TBL_INDEX, "PROBENOSET")));
        qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BASES_QRY"); //get the GET_BASES_QRY qry
        map = new HashMap();
        map.put("#SEQNO#", new StringBuilder(String.valueOf(seqNo)).toString());
        map.put("#PBNOS_STR#", name);
        qry = PAppDataBase.getQueryManager().getQuery(qry, map);
        ResultSet baseRS = PAppDataBase.getDatabase().executeQuery(qry);
        while (baseRS.next()) {//get the sequense base no
          copyString = new StringBuilder(String.valueOf(copyString)).append(baseRS.getString(getColumnName(0, "SEQBASE"))).
              toString(); //add the base  in the copy string
          copyString = new StringBuilder(String.valueOf(copyString)).append(" , ").toString(); //all base with , separator
        }
        // Only the last comma is cut, so the space before it remains: "A , B , " becomes "A , B ".
        // Nothing is returned but "" when no bases are found.
        if (copyString.lastIndexOf(",") != -1) { //find the position of the ,
          copyString = copyString.substring(0, copyString.lastIndexOf(",")); //get the substring
        }
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return copyString; //return the Copy String
  }

  /**
   * Method Name: getSearchError
   * Parameters: seqNo : int
   * Return Type: String
   * purpose: Gets the error of Probes from the associated database table and returns as a String.
   */
  public String getSearchError(int seqNo) {
    // Returns "" when no error row exists or the query fails.
    String errStr = ""; //error String
    try {
      String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_ERR_QRY");
      HashMap map = new HashMap();
      map.put("#SEQNO#", new StringBuilder(String.valueOf(seqNo)).toString());
      qry = PAppDataBase.getQueryManager().getQuery(qry, map);
      ResultSet rs = PAppDataBase.getDatabase().executeQuery(qry);
      if (rs.next()) {
        errStr = rs.getString(getColumnName(1, "ERROR")); //get error from table
      }
    }
    catch (SQLException ex) {
      ex.printStackTrace();
    }
    return errStr;
  }

  /**
   * Method Name: addSearchError
   * Parameters: seqNo : int; err : String
   * Return Type: void
   * purpose: Sets the error of Probes and adds to the associated database table.
   */
  public void addSearchError(int seqNo, String err) {
    PreparedStatement pstmt = null;
    String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_ERR_QRY");//get update
    int cnt = 0;
    try {
      pstmt = PAppDataBase.getDatabase().getPreparedStatement(query);
      pstmt.setString(1, err);
      pstmt.setInt(2, seqNo);
      cnt = pstmt.executeUpdate();
    }
    catch (SQLException ex) {
      ex.printStackTrace();
    }
    // cnt stays 0 both when no row matched and when the update threw, so either case falls through
    // to an insert of a new row.
    if (cnt == 0) { //no existing record for this sequence, insert one
      query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_ERR_QRY");
      try {
        pstmt = PAppDataBase.getDatabase().getPreparedStatement(query);
        pstmt.setInt(1, seqNo);
        pstmt.setString(2, err);
        cnt = pstmt.executeUpdate();
      }
      catch (SQLException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Method Name: getFRETProbeGroup
   * Parameters: seqNo : int
   * Return Type: FRETProbeGroup
   * purpose: Gets the group from associated database table for the particular sequence no and stores into FRETProbeGroup object.
   */
  public FRETProbeGroup getFRETProbeGroup(int seqNo) throws SQLException {

    String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_GROUP_QRY");
    HashMap map = new HashMap();
    map.put("#SEQNO#", new StringBuilder(String.valueOf(seqNo)).toString());
    map.put("#PB_CHECKED#", "1");
    qry = PAppDataBase.getQueryManager().getQuery(qry, map);
    // Never returns null: with no checked group the returned object is just freshly constructed.
    // Only the first matching row is read.
    FRETProbeGroup fretProbeGroup = new FRETProbeGroup();
    ResultSet rs = PAppDataBase.getDatabase().executeQuery(qry);
    if (rs.next()) {
      /**set the resultSet contain in FRETProbeGroup object**/
      /*1.Probe_NO_Set,
       *2.Primer_Pair_No_Set,
       *3.Selected_Primer_PairsNo
       */
      HashMap groupColMap = getColNamesMap(GROUP_TBL_INDEX);
      fretProbeGroup.setProbeNumsList( (List) rs.getObject(getColumnName(groupColMap,
          "PROBENOSET"))); //set prob list no
      fretProbeGroup.setPPairNumsList( (List) rs.getObject(getColumnName(groupColMap,
          "PRIMERPAIRNOSET")));
      fretProbeGroup.setSelectedPrimerNo(rs.getInt(getColumnName(groupColMap,
          "SELPRIMERPAIRNO"))); //set selected primer no
    }
    // An SQLException from the query is passed to the caller rather than printed.
    return fretProbeGroup;
  }

  /**
   * Method Name: getFRETProbeGroup
   * Parameters: seqNo,groupNo : int
   * Return Type: FRETProbeGroup
   * purpose: Gets the group from associated database table for the particular sequence no and group no and stores it into FRETProbeGroup object.
   */
  public FRETProbeGroup getFRETProbeGroup(int seqNo, int grpNo) throws SQLException {
    // Looks up by group number whether or not the group is checked.
    String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_GROUP_ON_GNO_QRY");
    HashMap map = new HashMap();
    map.put("#SEQNO#", new StringBuilder(String.valueOf(seqNo)).toString());
    map.put("#GROUPNO#", new StringBuilder(String.valueOf(grpNo)).toString());
    qry = PAppDataBase.getQueryManager().getQuery(qry, map);
    FRETProbeGroup fretProbeGroup = new FRETProbeGroup();
    ResultSet rs = PAppDataBase.getDatabase().executeQuery(qry);
    if (rs.next()) {
      /**set the resultSet contain in FRETProbeGroup object**/
      /*1.Probe_NO_Set,
       *2.Primer_Pair_No_Set,
       *3.Selected_Primer_PairsNo
       */
      HashMap groupColMap = getColNamesMap(GROUP_TBL_INDEX);
      fretProbeGroup.setProbeNumsList( (List) rs.getObject(getColumnName(groupColMap,
          "PROBENOSET")));
      fretProbeGroup.setPPairNumsList( (List) rs.getObject(getColumnName(groupColMap,
          "PRIMERPAIRNOSET")));
      fretProbeGroup.setSelectedPrimerNo(rs.getInt(getColumnName(groupColMap,
          "SELPRIMERPAIRNO")));
    }
    return fretProbeGroup;
  }

  /**
   * Method Name: updateSelectedFRETProbe
   * Parameters: seqNo,groupNo,ppNo : int
   * Return Type: void
   * purpose: Unchecks the currently checked group, checks the given group and updates its selected primer pair in the database.
   */
  public void updateSelectedFRETProbe(int seqNo, int groupNo, int ppNo) {

    try {
      // Order matters: the checked group is cleared first, then the chosen group is set, so at
      // most the chosen group ends up checked.
      String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_UNCHK_GROUP_QRY");
      PreparedStatement prep = PAppDataBase.getDatabase().getPreparedStatement(qry);
      prep.setInt(1, 0);
      prep.setInt(2, seqNo);
      prep.setInt(3, 1);
      prep.executeUpdate();
      ////////////////////UPDATE RESORD////////////////////

      qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_CHK_GROUP_QRY");
      prep = PAppDataBase.getDatabase().getPreparedStatement(qry);
      prep.setInt(1, 1);
      prep.setInt(2, seqNo);
      prep.setInt(3, groupNo);
      prep.executeUpdate();
      ////////////////////UPDATE RESORD////////////////////

      qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_SEL_PRIMER_QRY");
      prep = PAppDataBase.getDatabase().getPreparedStatement(qry);
      prep.setInt(1, ppNo);
      prep.setInt(2, seqNo);
      prep.setInt(3, 1);
      prep.executeUpdate();
    }
    catch (SQLException ex) {
      ex.printStackTrace();
    }
  }

  /*to get list for highlighting associated primer pairs*/
  public List getAssoAltPrimerNoList(int seqNo) {
    // Returns an empty list when no group is checked.
    List list = new ArrayList();
    try {
      String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_GROUP_QRY");
      HashMap map = new HashMap();
      map.put("#SEQNO#", new StringBuilder(String.valueOf(seqNo)).toString());
      map.put("#PB_CHECKED#", "1");
      qry = PAppDataBase.getQueryManager().getQuery(qry, map);
      ResultSet rs = PAppDataBase.getDatabase().executeQuery(qry);
      if (rs.next()) {
        /*1.Primer_Pair_No_Set,
         *2.Selected_Primer_PairsNo
         */
        list = (List) rs.getObject(getColumnName(GROUP_TBL_INDEX, "PRIMERPAIRNOSET")); //primer list no
        int ppNo = rs.getInt(getColumnName(GROUP_TBL_INDEX, "SELPRIMERPAIRNO")); //ppno
        // The Integer wrapper makes List.remove delete by value, not by index; passing a plain int
        // would remove the element at position ppNo.
        list.remove(new Integer(ppNo)); //remove primer pair no
      }
    }
    catch (SQLException ex) {
      ex.printStackTrace();
    }
    return list;
  }

  /**
   * Column list "[A, B]" becomes " A, B " for #COLUMNSSET#. An empty sequence list or any failure
   * is printed and null is returned, so callers must check for null.
   */
  @Override
  public ResultSet getExportRS(List expList, List expSeqList) {
    try {
      String colSetPart = expList.toString().replace('[', ' ').replace(']', ' ');
      String seqNoSet = CommonUtils.formatAsTuple(expSeqList);
      seqNoSet = seqNoSet.replace('[', '(');
      seqNoSet = seqNoSet.replace(']', ')');

      // probe group of the first sequence
      FRETProbeGroup fretProbeGroup = getFRETProbeGroup(Integer.
          parseInt(expSeqList.get(0).
                   toString()));
      String probeNoSet = fretProbeGroup.getProbeNumsLis().toString();
      // "[3, 7]" becomes "(3, 7)" so it can be used in an SQL IN clause.
      probeNoSet = probeNoSet.replace('[', '(');
      probeNoSet = probeNoSet.replace(']', ')');

      int ppNo = fretProbeGroup.getSelectedPrimerNo();
      String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName,
          "EXPORT_PROPS_QRY");
      HashMap map = new HashMap();
      map.put("#COLUMNSSET#", colSetPart);
      map.put("#PRIMERPAIRNO#", new StringBuilder(String.valueOf(ppNo)).toString());
      map.put("#PP_CHECKED#", "1");

      map.put("#PROBENOS#", probeNoSet);
      map.put("#SEQNOSET#", seqNoSet);
      qry = PAppDataBase.getQueryManager().getQuery(qry, map);
      return PAppDataBase.getDatabase().executeQuery(qry);

    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Builds a print result set the same way as getExportRS; null is returned on any failure.
   */
  public ResultSet getPrintRS(List list, List seqlist, boolean hasBEnv, int opType) {
    try {
      String colSetPart = list.toString().replace('[', ' ').replace(']', ' ');
      String seqNoSet = CommonUtils.formatAsTuple(seqlist);
      seqNoSet = seqNoSet.replace('[', '(');
      seqNoSet = seqNoSet.replace(']', ')');

      // probe group of the first sequence
      FRETProbeGroup fretProbeGroup = getFRETProbeGroup(Integer.
          parseInt(seqlist.get(0).
                   toString()));
      String probeNoSet = fretProbeGroup.getProbeNumsLis().toString();
      probeNoSet = probeNoSet.replace('[', '(');
      probeNoSet = probeNoSet.replace(']', ')');

      int ppNo = fretProbeGroup.getSelectedPrimerNo();
      int setParaFlag = 0;
      String qry = "";
      // opType 39 selects the properties queries. Any other value selects the parameter queries,
      // which also need #PARAMETERFOR#.
      if (opType == 39) { // print properties
        setParaFlag = 0;
        // hasBEnv picks the BLAST variant of either query.
        if (hasBEnv) {
          qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "PRINT_PROPS_BLAST_QRY");
        }
        else {
          qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "PRINT_PROPS_QRY");
        }
      }

      else {
        setParaFlag = 1;
        if (hasBEnv) {
          qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "PRINT_PARAMS_BLAST_QRY");
        }
        else {
          qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "PRINT_PARAMS_QRY");
        }
      }
      HashMap map = new HashMap();
      map.put("#COLUMNSSET#", colSetPart);
      map.put("#PRIMERPAIRNO#", new StringBuilder(String.valueOf(ppNo)).toString());
      map.put("#PP_CHECKED#", "1");

      map.put("#PROBENOS#", probeNoSet);
      map.put("#SEQNOSET#", seqNoSet);
      if (setParaFlag != 0) {
        map.put("#PARAMETERFOR#", "4");
      }
      qry = PAppDataBase.getQueryManager().getQuery(qry, map);
      return PAppDataBase.getDatabase().executeQuery(qry);

    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }


  /***
   * exportErrorRS contains of the resultSet of Error
   * @param list
   * @param seqlist
   * @return
   */
  public ResultSet getExportErrorRS(List list, List seqlist) {
    // Error rows for every sequence in seqlist; returns null on failure.
    try {
      String colSetPart = list.toString().replace('[', ' ').replace(']', ' ');
      String seqNoSet = CommonUtils.formatAsTuple(seqlist);
      seqNoSet = seqNoSet.replace('[', '(');
      seqNoSet = seqNoSet.replace(']', ')');

      String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName,
          "EXPORT_ERROR_QRY");
      HashMap map = new HashMap();
      map.put("#COLUMNSSET#", colSetPart);
      map.put("#SEQNOSET#", seqNoSet);
      qry = PAppDataBase.getQueryManager().getQuery(qry, map);
      return PAppDataBase.getDatabase().executeQuery(qry);

    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /***
   * ExportNotPerfRs contains of the Result for not performed operation
   * @param list
   * @param seqlist
   * @return
   */
  public ResultSet getExportNotPerfRS(List list, List seqlist) {
    // Rows for sequences whose operation was not performed; returns null on failure.
    try {
      String colSetPart = list.toString().replace('[', ' ').replace(']', ' ');
      String seqNoSet = CommonUtils.formatAsTuple(seqlist);
      seqNoSet = seqNoSet.replace('[', '(');
      seqNoSet = seqNoSet.replace(']', ')');

      String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName,
          "EXPORT_NOTPERF_QRY");
      HashMap map = new HashMap();
      map.put("#COLUMNSSET#", colSetPart);
      map.put("#SEQNOSET#", seqNoSet);
      qry = PAppDataBase.getQueryManager().getQuery(qry, map);
      return PAppDataBase.getDatabase().executeQuery(qry);

    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /***This method gets the result containing the Probe details
   * @param seqNo
   * @param probeSet
   * @return
   * @throws SQLException
   */
  public ResultSet getCurrentFRETProbeRSet(int seqNo, String probeSet) throws SQLException {

    // probeSet is inserted as text into the query, so it must already be in the form the query
    // expects, such as "(3, 7)".
    String qry1 = PAppDataBase.getQueryManager().getQuery(itsSectionName,
        "GET_PROPS_QRY");
    HashMap map1 = new HashMap();
    map1.put("#SEQNO#", String.valueOf(seqNo));
    map1.put("#PBNOS_STR#", new StringBuilder(String.valueOf(probeSet)).toString());
    qry1 = PAppDataBase.getQueryManager().getQuery(qry1, map1);
    return PAppDataBase.getDatabase().executeQuery(qry1);
  }

  @Override
  public ResultSet getAlternateRS(int seqNo) {
    String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_GROUP_QRY");
    HashMap map = new HashMap();
    map.put("#SEQNO#", new StringBuilder(String.valueOf(seqNo)).toString());
    // Checked flag 0 returns the groups that are not selected, that is, the alternates.
    map.put("#PB_CHECKED#", "0");
    qry = PAppDataBase.getQueryManager().getQuery(qry, map);
    return PAppDataBase.getDatabase().executeQuery(qry);
  }

/**
 * Each returned row holds: index 0 the label, 1 to 9 the first nine fields, 10 the BLAST marker,
 * 11 the probe number and 12 the sense type.
 */
public Vector getProbeDataVector(int seqNo, List probeList) {
    int noOfProbes = 1;
    if (probeList.size() == 2) {
      int unused = 0;
    }

    String probeSet = CommonUtils.formatAsTuple(probeList);
    HashMap sensorColMap = getColNamesMap(0);
    String[] fldArr = {
        getColumnName(sensorColMap, "RATING"), getColumnName(sensorColMap, "SEQBASE"),
        getColumnName(sensorColMap, "STARTPOS"), getColumnName(sensorColMap, "LENGTH"),
        getColumnName(sensorColMap, "TM"), getColumnName(sensorColMap, "GCPER"),
        getColumnName(sensorColMap, "HPDGINTR"), getColumnName(sensorColMap, "DIMERDGINTR"),
        getColumnName(sensorColMap, "RUNLENGTH"), getColumnName(sensorColMap, "PROBENO")
    };
    int numFlds = fldArr.length;
    String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_PROPS_QRY");
    HashMap map = new HashMap();
    map.put("#SEQNO#", String.valueOf(seqNo));
    map.put("#PBNOS_STR#", new StringBuilder(String.valueOf(probeSet)).toString());
    qry = PAppDataBase.getQueryManager().getQuery(qry, map);
    Vector probeVector = new Vector();
    int cnt = 0;
    try {
      ResultSet rs = PAppDataBase.getDatabase().executeQuery(qry);
      while (rs.next()) {
        Vector dataList = new Vector();
        int senseType = rs.getInt(getColumnName(sensorColMap, "SENSETYPE"));
        int probeType = rs.getInt(getColumnName(sensorColMap, "PROBETYPE"));
        dataList.add(getOligoLabel(probeType));
        // The fields are added in fldArr order, with the probe number last, so that line 629 can
        // read it from the end.
        for (int i = 1; i <= numFlds; i++) {
          dataList.add(CommonUtils.formatValue(rs.getObject(fldArr[ (i - 1)])));
        }
        String probeNo = dataList.get(dataList.size() - 1).toString();
        // The probe number is read back from its string form with the default-locale NumberFormat;
        // a parse failure goes to the general catch and ends the loop.
        if (isBlastResultAvailable(seqNo,
                                   NumberFormat.getInstance().parse(probeNo).
                                   intValue())) { //mark the probe when its blast result is available
          // The insert at size - 1 puts the marker before the probe number, so the probe number
          // shifts to index 11.
          dataList.add(dataList.size() - 1, "<HTML><U>Complete</U></HTML>");
        }
        else {
          dataList.add(dataList.size() - 1, "");
        }
        dataList.add(new Integer(senseType));
        probeVector.add(dataList);
      }
    }
    catch (SQLException ex) {
      ex.printStackTrace();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return probeVector;
  }

  private String getOligoLabel(boolean isSimpleFRET, int index) {
    String oligoLabel = "";
    if (!isSimpleFRET) {

        switch(index)
        {
          case 0:
            oligoLabel = FRETMenuBundle.getValue("PROBE1");
            break;
          case 1:
            oligoLabel = FRETMenuBundle.getValue("PROBE2");
            break;
        }

    }
    else {
      switch (index) {
        case 0:
          oligoLabel = FRETMenuBundle.getValue("MUTANT_SENSOR");
          break;
        case 1:
          oligoLabel = FRETMenuBundle.getValue("WILD_SENSOR");
          break;
        case 2:
          oligoLabel = FRETMenuBundle.getValue("ANCHOR");
          break;
      }
    }
    return oligoLabel;
  }

  /**
   * Maps stored probe types 1 to 5 to resource labels. Any other value gives "".
   */
  private String getOligoLabel(int probeType) {
    String label = "";

        switch(probeType)
        {
          case 1:
            label = FRETMenuBundle.getValue("PROBE1");
            break;
          case 2:
            label = FRETMenuBundle.getValue("PROBE2");
            break;
          case 3:
            label = FRETMenuBundle.getValue("WILD_SENSOR");
            break;
          case 4:
            label = FRETMenuBundle.getValue("MUTANT_SENSOR");
            break;
          case 5:
            label = FRETMenuBundle.getValue("ANCHOR");
            break;
        }
    return label;
  }

  @Override
  public Vector getDataVector(int seqNo) {
    // Stays empty when no group is checked or the lookup fails.
    Vector dataVector = new Vector();
    try {
      String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName,
          "GET_GROUP_QRY");
      HashMap map = new HashMap();
      map.put("#SEQNO#", new StringBuilder(String.valueOf(seqNo)).toString());
      map.put("#PB_CHECKED#", "1");
      qry = PAppDataBase.getQueryManager().getQuery(qry, map);
      ResultSet rs = PAppDataBase.getDatabase().executeQuery(qry);
      if (rs.next()) {
        List probeNoSet = null;
        probeNoSet = (List) rs.getObject(getColumnName(GROUP_TBL_INDEX,
            "PROBENOSET")); //probeNoSet
        dataVector = getProbeDataVector(seqNo, probeNoSet);
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }

    return dataVector;
  }


  public int getSelectedPrimerPairNum(int seqNo) {
    // -1 means no checked group was found or the query failed.
    int selNum = -1;
    String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName,
        "GET_PPNO_QRY");

    HashMap map = new HashMap();
    map.put("#SEQNO#", String.valueOf(seqNo));
    map.put("#PP_CHECKED#", "1"); //get only checked

    qry = PAppDataBase.getQueryManager().getQuery(qry, map);

    ResultSet rs = PAppDataBase.getDatabase().executeQuery(qry);
    try {
      if (rs.next())
        selNum = rs.getInt(getColumnName(GROUP_TBL_INDEX, "SELPRIMERPAIRNO"));
    }
    catch (SQLException ex) {
      ex.printStackTrace();
    }
    return selNum; //return primer pair no.
  }

  public List getCheckedFRETProbeList(int seqNo) {
    List list = new ArrayList();
    // An empty set means no checked group, and then no query is run and an empty list is returned.
    String probeSet = getFRETProbeSet(seqNo);
    if (probeSet.length() != 0) {
      try {
        String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName,
            "GET_PROPS_QRY"); //get data
        HashMap map = new HashMap();
        map.put("#SEQNO#", String.valueOf(seqNo));
        map.put("#PBNOS_STR#", new StringBuilder(String.valueOf(probeSet)).toString());
        qry = PAppDataBase.getQueryManager().getQuery(qry, map);

        ResultSet rs = PAppDataBase.getDatabase().executeQuery(qry);
        while (rs.next()) {
          HashMap probeColMap = getColNamesMap(0);
          FRETProbe probe = new FRETProbe();
          probe.setSeqNo(rs.getInt(getColumnName(probeColMap, "SEQNO")));
          probe.setProbeNo(rs.getInt(getColumnName(probeColMap, "PROBENO")));
          probe.setType(rs.getInt(getColumnName(probeColMap, "SENSETYPE")));
          probe.setProbeType(rs.getInt(getColumnName(probeColMap, "PROBETYPE")));
          // The rating is read with getInt here, so any fraction written by add() is lost.
          probe.setRating(rs.getInt(getColumnName(probeColMap, "RATING")));
          probe.setBases(rs.getString(getColumnName(probeColMap, "SEQBASE")));
          probe.setStartPos(rs.getInt(getColumnName(probeColMap, "STARTPOS")));
          // The length is read as a byte and must fit that type's range.
          probe.setLength(rs.getByte(getColumnName(probeColMap, "LENGTH")));
          probe.setTm(rs.getFloat(getColumnName(probeColMap, "TM")));
          probe.setGCPer(rs.getFloat(getColumnName(probeColMap, "GCPER")));
          probe.setHPDgIntr(rs.getFloat(getColumnName(probeColMap, "HPDGINTR"))); //get HPDGINTR
          probe.setHPDg3End(rs.getFloat(getColumnName(probeColMap, "HPDG3END"))); //get HPDG3END
          probe.setHPBondIntr(rs.getInt(getColumnName(probeColMap, "HPBONDINTR"))); //get HPBONDINTR
          probe.setHPBond3End(rs.getInt(getColumnName(probeColMap, "HPBOND3END"))); //get HPBOND3END
          probe.setDimerDgIntr(rs.getFloat(getColumnName(probeColMap, "DIMERDGINTR"))); //get DIMERDGINTR
          probe.setDimerDg3End(rs.getFloat(getColumnName(probeColMap, "DIMERDG3END"))); //get DIMERDG3END
          probe.setDimerBondIntr(rs.getInt(getColumnName(probeColMap,
              "DIMERBONDINTR"))); //get DIMERBONDINTR
          probe.setDimerBond3End(rs.getInt(getColumnName(probeColMap,
              "DIMERBOND3END"))); //get DIMERBOND3END
          probe.setRunLength(rs.getInt(getColumnName(probeColMap, "RUNLENGTH")));
          probe.setStatus(rs.getString(getColumnName(probeColMap, "STATUS")));
          list.add(probe);
        }
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    return list;
  }

  public String getFRETProbeSet(int seqNo) {
    String probeSet = "";
    String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName,
        "GET_PBNO_QRY");
    HashMap map = new HashMap();
    List list = new ArrayList();
    StringBuffer sbuff = new StringBuffer();
    map.put("#SEQNO#", String.valueOf(seqNo));
    map.put("#PB_CHECKED#", "1");
    qry = PAppDataBase.getQueryManager().getQuery(qry, map);
    try {
      ResultSet rs = PAppDataBase.getDatabase().executeQuery(qry);
      Object obj = new Object();
      // Every row's set is appended with nothing between them; with one checked group this gives,
      // for example, "[3, 7]".
      while (rs.next()) {
        obj = rs.getObject(1);
        sbuff.append(obj.toString());
      }
      probeSet = sbuff.toString();
      if (sbuff.length() != 0) {
        // turn the list brackets into SQL parentheses
        HashMap replaceMap = new HashMap();
        replaceMap.put("[", "(");
        replaceMap.put("]", ")");
        // Brackets become parentheses, e.g. "[3, 7]" becomes "(3, 7)". An empty buffer is returned
        // as "".
        probeSet = PAppDataBase.getQueryManager().getQuery(probeSet, replaceMap);
      }
      sbuff = new StringBuffer(probeSet);
    }
    catch (Exception e) {
      e.printStackTrace();
    }

    return sbuff.toString();
  }

  public String getFRETProbeCopySeq(int seqNo) {
    String copyString = "";
    String probeSet = getFRETProbeSet(seqNo);
    if (probeSet.length() != 0) {
      try {
        String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName,
            "GET_BASES_QRY");
        HashMap map = new HashMap();
        map.put("#SEQNO#", String.valueOf(seqNo));
        map.put("#PBNOS_STR#", new StringBuilder(String.valueOf(probeSet)).toString());
        qry = PAppDataBase.getQueryManager().getQuery(qry, map);

        ResultSet rs = PAppDataBase.getDatabase().executeQuery(qry);
        // Bases are joined with "," and the trailing comma is cut, e.g. "A,B," becomes "A,B".
        while (rs.next()) {
          copyString = new StringBuilder(String.valueOf(copyString)).append(rs.
              getString(1)).toString();
          copyString = new StringBuilder(String.valueOf(copyString)).append(",").toString();
        }
        if (copyString.lastIndexOf(",") != -1) {
          copyString = copyString.substring(0, copyString.lastIndexOf(","));
        }
      }
      catch (SQLException ex) {
        ex.printStackTrace();
      }
    }
    return copyString;
  }

  public List getFRETProbeList(int seqNo) {
    String probeSet = "";
    String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName,
        "GET_PBNO_QRY");
    HashMap map = new HashMap();
    List list = new ArrayList();
    map.put("#SEQNO#", String.valueOf(seqNo));
    map.put("#PB_CHECKED#", "1");
    qry = PAppDataBase.getQueryManager().getQuery(qry, map);
    try {
      ResultSet rs = PAppDataBase.getDatabase().executeQuery(qry);
      Object obj = null;
      // Only the last row's set is kept.
      while (rs.next()) {
        obj = rs.getObject(1);
      }
      if (obj == null) {
        return list;
      }
      probeSet = obj.toString();
      StringBuffer sbuff = new StringBuffer(probeSet);
      StringBuffer pptemp = new StringBuffer();
      // Spaces are stripped before the brackets are removed and the rest is split: "[3, 7]"
      // becomes "3,7" and then the list "3", "7". The elements are Strings, not Integers.
      for (int searchLastIndex = 0; searchLastIndex < sbuff.length(); searchLastIndex++) {
        if (sbuff.charAt(searchLastIndex) != ' ') {
          pptemp.append(sbuff.charAt(searchLastIndex));
        }
      }
      sbuff = pptemp;
      // strip the surrounding brackets
      int i = 0;
      sbuff.deleteCharAt(i);
      i = sbuff.length() - 1;
      sbuff.deleteCharAt(i);
      StringTokenizer st = new StringTokenizer(sbuff.toString(), ",");
      String ss = "";
      while (st.hasMoreTokens()) {
        list.add(st.nextToken());
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return list;
  }

  public int getSelectedPPairNo(int seqNo, int bEnvNo, int searchType) throws
      SQLException {
    int selPNo = -1;
    // Passed unchanged as #TYPESET#.
    String typeSet = "( 0 ,1, 1,2,3,4,5 )";
    String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName,
        "BLAST_FRET_JOIN_QRY");

    HashMap map = new HashMap();
    map.put("#SEQNO#", new StringBuilder(String.valueOf(seqNo)).toString());
    map.put("#BLASTFORSETA#", new StringBuilder("( ").append(bEnvNo).append(" )").toString());
    map.put("#MODE#", new StringBuilder(String.valueOf(searchType)).toString());
    map.put("#TYPESET#", typeSet);
    map.put("#PB_CHECKED#", "1"); //get only checked
    qry = PAppDataBase.getQueryManager().getQuery(qry, map);
    ResultSet rs = PAppDataBase.getDatabase().executeQuery(qry);
    // With several rows the last one wins; -1 means no row. An SQLException goes to the caller.
    while (rs.next()) {
      selPNo = rs.getInt("PRIMERPAIRNO");
    }
    return selPNo;
  }

  /**
   * Any exception from the BLAST module counts as "no result".
   */
  public boolean isBlastResultAvailable(int seqNo, int probeNo) {
    try {
      return DBModuleFactory.getBlastModuleInstance().isBlastResultAvailable(seqNo,
          IAppParameters.FRET_MODE,
          IBlastDataModel.BLAST_FRET_PROBE, probeNo);
    }
    catch (Exception e) {
      return false;
    }
  }

  public List getOligoNoList(int seqNo, int bEnvNo, int searchType,
                             int includeBlastFilterFlag) throws SQLException {
    int ppNo = -1; //primer pair no
    List list = new ArrayList();
    String typeSet = "";

    String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName,
        "BLAST_PROBE_NO_QRY"); //get data

    HashMap map = new HashMap();
    map.put("#SEQNO#", new StringBuilder(String.valueOf(seqNo)).toString());
    map.put("#BLASTFORSETA#", new StringBuilder("( ").append(bEnvNo).append(" )").toString());

    map.put("#MODE#", new StringBuilder(String.valueOf(searchType)).toString());
    // #TYPESET# here takes the include flag, not a type list.
    map.put("#TYPESET#", new StringBuilder(String.valueOf(includeBlastFilterFlag)).toString());

    qry = PAppDataBase.getQueryManager().getQuery(qry, map);
    ResultSet rs = PAppDataBase.getDatabase().executeQuery(qry);
    // Returns the numbers as Integers, in the order the query gives them.
    while (rs.next()) {
      ppNo = rs.getInt("PRIMERPAIRNO");
      list.add(new Integer(ppNo));
    }
    return list;
  }

  /**
   * The primer pair number list of every probe group of the sequence, the selected group first,
   * then by group number; pairs element for element with getAllProbeNoList.
   */
  public List getAllFREProbeNoList(Integer seqNo) {
    return getGroupColumnLists(seqNo.intValue(), "0", "PRIMERPAIRNOSET");
  }

  /**
   * The probe number list of every probe group of the sequence, in the order of
   * getAllFREProbeNoList.
   */
  public List getAllProbeNoList(Integer seqNo) {
    return getGroupColumnLists(seqNo.intValue(), "0", "PROBENOSET");
  }

  /**
   * The primer pair number list of the selected probe group (a list of one list, or empty).
   */
  public List getAllBestAlternatePrimerNoList(Integer seqNo) {
    return getGroupColumnLists(seqNo.intValue(), "1", "PRIMERPAIRNOSET");
  }

  /**
   * The probe number list of the selected probe group (a list of one list, or empty).
   */
  public List getAllBestProbeNoList(Integer seqNo) {
    return getGroupColumnLists(seqNo.intValue(), "1", "PROBENOSET");
  }

  /**
   * One list column of the groups of a sequence checked at least minChecked ("0": all groups,
   * "1": the selected one), in the order of GET_GROUP_QRY.
   */
  private List getGroupColumnLists(int seqNo, String minChecked, String column) {
    List lists = new ArrayList();
    try {
      String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_GROUP_QRY");
      HashMap map = new HashMap();
      map.put("#SEQNO#", String.valueOf(seqNo));
      map.put("#PB_CHECKED#", minChecked);
      qry = PAppDataBase.getQueryManager().getQuery(qry, map);
      ResultSet rs = PAppDataBase.getDatabase().executeQuery(qry);
      HashMap groupColMap = getColNamesMap(GROUP_TBL_INDEX);
      while (rs.next()) {
        lists.add((List) rs.getObject(getColumnName(groupColMap, column)));
      }
    }
    catch (SQLException ex) {
      ex.printStackTrace();
    }
    return lists;
  }

  /**
   * Export rows of the given probes of a sequence with each of the given primer pairs; null on
   * failure.
   */
  public ResultSet getExportAltProbePrimersRS(List columns, int seqNo, List primerPairNos, List probeNos) {
    try {
      String colSetPart = columns.toString().replace('[', ' ').replace(']', ' ');
      String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "EXPORT_ALT_PROPS_QRY");
      HashMap map = new HashMap();
      map.put("#COLUMNSSET#", colSetPart);
      map.put("#PROBENOS#", probeNos.toString().replace('[', '(').replace(']', ')'));
      map.put("#PPNOS_STR#", primerPairNos.toString().replace('[', '(').replace(']', ')'));
      map.put("#SEQNOSET#", "(" + seqNo + ")");
      qry = PAppDataBase.getQueryManager().getQuery(qry, map);
      return PAppDataBase.getDatabase().executeQuery(qry);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Table index used for group columns; probe columns use 0 and error columns 1 in this class.
   */
  public static final int GROUP_TBL_INDEX = 2;

}
