/*
 * Stores and reads primer pairs and their search errors in the database, with every query text
 * taken from the query manager under the SYBRPRIMER section and filled in through #NAME#
 * substitution maps or prepared statement parameters. Saving starts with delete, which clears a
 * sequence's pair, error and mutant rows before add inserts the new pairs. Reads build display
 * rows, ordered sequence lists and export or print result sets. When the sequence feature check
 * returns true, the SNP query variants are used, and mutant rows are placed between or after the
 * sense and antisense rows. getDataVector reads the column names that initializeColNamesArr
 * builds, so that method must run before it.
 */
package com.braderen.oligoproject.primer.database;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.oligo.data.TPrimerPair;
import com.braderen.common.primer.data.Primer;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.database.PAppDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class SYBRGreenPrimerModule extends AbstractPrimerModule {

  /**
   * Used both as the number of values in each primer display row and as the table index passed to
   * getColumnName for the mutant columns.
   */
  public final int MUT_TBL_INDEX = 10;

  /**
   * Sets the section name that every getQuery call in this class uses to pick its query text.
   */
  public SYBRGreenPrimerModule() {
    itsSectionName = "SYBRPRIMER";
  }

  /**
   * Replaces all pairs of a sequence: delete runs first, so an empty list leaves the sequence with
   * no pair, error or mutant rows. Pairs are numbered from 1 in list order. An exception stops the
   * loop, and the rows already inserted stay in place.
   */
  public void add(List p_pairsList, int p_seqNo){
    int iPairNo;
    delete(p_seqNo);

    try {
      for (iPairNo = 0 ; iPairNo < p_pairsList.size(); iPairNo++) {
        PrimerPair sybrPair = (PrimerPair)p_pairsList.get(iPairNo);
        String sQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_PROPS_QRY");
        PreparedStatement insQuery = PAppDataBase.getDatabase().getPreparedStatement(sQuery);

        // Parameters 1, 2, 46 and 47 are set here, and the positions in between are left to
        // setQueryParam, so the ADD_PROPS_QRY placeholder order must match both.
        insQuery.setInt(1,p_seqNo);
        insQuery.setInt(2, iPairNo + 1);

        setQueryParam(insQuery, sybrPair);

        insQuery.setInt(46, sybrPair.getChecked());
        insQuery.setString(47, sybrPair.getStatus());

        insQuery.executeUpdate();
      }
    }catch(Exception sqle) {
      sqle.printStackTrace();
    }
  }

  /**
   * p_PrimerPos must have at least as many entries as p_primerQuery, one per primer, because entry
   * i is read before primer i is null-checked.
   */
  public void addMutantPrimers(Primer p_primerQuery[], int p_seqNo,
                               List p_PrimerPos) {
    boolean flag;
    int j = 0;

    try {
      for(int i = 0; i < p_primerQuery.length; i++) {
        // A position value of 0 marks the primer as wildtype, and that flag is stored as parameter
        // 20.
        flag=((Integer)p_PrimerPos.get(i)).intValue()==0?true:false;
        Primer sybrQueryPrimer = p_primerQuery[i];

        // Null primers are skipped, but the row number stays i + 1, so the stored numbers keep the
        // gaps. For example, array {p, null, q} is stored as rows 1 and 3.
        if(sybrQueryPrimer != null) {
          String sQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
              "ADD_MUT_PROPS_QRY");
          PreparedStatement insQuery = PAppDataBase.getDatabase().getPreparedStatement(
              sQuery);
          insQuery.setInt(1, p_seqNo);
          insQuery.setInt(2, i + 1);
          setMutantQueryParam(insQuery, sybrQueryPrimer, flag);

          insQuery.executeUpdate();
        }
      }
    }catch(Exception sqle) {
      sqle.printStackTrace();
    }
  }

  /**
   * Fills parameters 3 to 20 of the mutant insert, with 1 and 2 left to the caller. An exception
   * here is only printed, and the caller still runs executeUpdate with whatever parameters were
   * set.
   */
  private void setMutantQueryParam(PreparedStatement p_insQuery,
      Primer p_sybrQueryPrimer, boolean p_wildtype) {
    try {
      p_insQuery.setFloat(3, p_sybrQueryPrimer.getRating());
      p_insQuery.setString(4, p_sybrQueryPrimer.getBases());
      p_insQuery.setInt(5, p_sybrQueryPrimer.getstartPos());
      p_insQuery.setInt(6, p_sybrQueryPrimer.getLength());
      p_insQuery.setFloat(7, p_sybrQueryPrimer.getTm());
      p_insQuery.setFloat(8, p_sybrQueryPrimer.getGCPer());
      p_insQuery.setFloat(9, p_sybrQueryPrimer.getHPDgIntr());
      p_insQuery.setFloat(10, p_sybrQueryPrimer.getHPDg3End());
      p_insQuery.setFloat(11, p_sybrQueryPrimer.getDimerDgIntr());
      p_insQuery.setFloat(12, p_sybrQueryPrimer.getDimerDg3End());
      p_insQuery.setInt(13, p_sybrQueryPrimer.getRunLength());
      p_insQuery.setInt(14, p_sybrQueryPrimer.getGCClamp());
      p_insQuery.setFloat(15, p_sybrQueryPrimer.get3EndDg());
      p_insQuery.setInt(16, p_sybrQueryPrimer.getHPBondIntr());
      p_insQuery.setInt(17, p_sybrQueryPrimer.getHPBond3End());
      p_insQuery.setInt(18, p_sybrQueryPrimer.getDimerBondIntr());
      p_insQuery.setInt(19, p_sybrQueryPrimer.getDimerBond3End());

      p_insQuery.setBoolean(20, p_wildtype);
      return;
    } catch (Exception sqle) {
      sqle.printStackTrace();
    }
  }

  /**
   * Runs three separate deletes for the sequence: pair properties, then the stored error, then the
   * mutant rows. Each query text has #SEQNO# replaced by the number as a string. add calls this
   * before inserting anything.
   */
  public void delete(int p_seqNo) {
    //Delete sybrprimer properties
    String sQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_PROPS_QRY");
    HashMap subsMap = new HashMap();

    subsMap.put("#SEQNO#", p_seqNo + "");
    sQuery = PAppDataBase.getQueryManager().getQuery(sQuery, subsMap);

    PAppDataBase.getDatabase().executeUpdate(sQuery);

    //Delete Error
    sQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_ERR_QRY");
    subsMap = new HashMap();

    subsMap.put("#SEQNO#",p_seqNo+"");
    sQuery = PAppDataBase.getQueryManager().getQuery(sQuery, subsMap);

    PAppDataBase.getDatabase().executeUpdate(sQuery);

    //Delete sybr mutant primer properties
    sQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_MUT_PROPS_QRY");
    subsMap = new HashMap();

    subsMap.put("#SEQNO#", p_seqNo + "");
    sQuery = PAppDataBase.getQueryManager().getQuery(sQuery, subsMap);

    PAppDataBase.getDatabase().executeUpdate(sQuery);
  }

  /**
   * Builds the rows of the best, checked pair for display. Each primer row holds a label, then the
   * ten itsPrimerCol values, then two blank cells, so it has 13 entries. A product row with the
   * same 13 positions comes last. If there is no checked pair, the vector is empty. An exception
   * stops the build and returns the rows added so far.
   */
  public Vector getDataVector(int p_seqNo) {
    String sQuery;
    if(DBModuleFactory.getSeqFeatureModule().isFeatureUsed(p_seqNo, 6,
        -1) == false) {
      sQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BEST_PROPS_QRY");
    }else{
      sQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_SNP_BEST_PROPS_QRY");
    }

    HashMap subsMap = new HashMap();
    subsMap.put("#SEQNO#", p_seqNo + "");
    subsMap.put("#PP_CHECKED#", "1");
    sQuery = PAppDataBase.getQueryManager().getQuery(sQuery, subsMap);
    Vector dataVector = new Vector();
    try {
      ResultSet rsSet = PAppDataBase.getDatabase().executeQuery(sQuery);
      // Only the first row of the result is used.
      if (rsSet.next()) {
        int seqNum = 0;
        int primerRow = 0;
        boolean mutantType = false;

        Vector primerVector[] = {
            new Vector(), new Vector(), new Vector()
        };

        // Outside SNP mode there are two rows, sense and antisense. In SNP mode there are three,
        // and the mutant type decides whether the extra row belongs to the sense side or the
        // antisense side.
        if(DBModuleFactory.getSeqFeatureModule().isFeatureUsed(p_seqNo, 6,
            -1) == false) {
          seqNum = 2;

          primerVector[0].add("Sense");
          primerVector[1].add("AntiSense");
        }else{
          primerRow=1;

          seqNum = 3;
          mutantType = getMutantType(p_seqNo);

          if(mutantType == true) {
            primerVector[0].add("Wild-Sense");
            primerVector[1].add("Mutant-Sense");
            primerVector[2].add("AntiSense");
          }else{
            primerVector[0].add("Sense");
            primerVector[1].add("Wild-AntiSense");
            primerVector[2].add("Mutant-AntiSense");
          }
        }

        for (int i = 0; i < seqNum; i++) {
          for (int j = 0; j < MUT_TBL_INDEX; j++) {
            // When mutantType is true, row 1 (Mutant-Sense) reads the mutant columns
            // itsPrimerCol[2], and row 2 (AntiSense) reads itsPrimerCol[1]. When mutantType is
            // false, row i reads itsPrimerCol[i], which gives sense, antisense, then mutant,
            // matching the labels.
            if ( ( (seqNum == 3) && (i == primerRow) ) && (mutantType == true)) {
              String data = "";
              Object obj1 = rsSet.getObject(itsPrimerCol[i + 1][j]);
              data = CommonUtils.formatValue(obj1);
              primerVector[i].add(data);
            } else if ( ( (seqNum == 3) && (i == 2)) && (mutantType == true)) {
              String data = "";
              Object obj1 = rsSet.getObject(itsPrimerCol[i - 1][j]);
              data = CommonUtils.formatValue(obj1);
              primerVector[i].add(data);
            } else {
              String data = "";
              Object obj1 = rsSet.getObject(itsPrimerCol[i][j]);
              data = CommonUtils.formatValue(obj1);
              primerVector[i].add(data);
            }
          }

          // The two blank cells pad each primer row to the product row's width, where positions 11
          // and 12 hold TaOpt and the cross-dimer value.
          primerVector[i].add("");
          primerVector[i].add("");
          dataVector.add(primerVector[i]);
        }

        // Table 0 column names are used here, so these overrides only touch the sense and
        // antisense values and never the mutant row's.
        HashMap colNamesMap = getColNamesMap(0);
        float hpdgintr = rsSet.getFloat(getColumnName(colNamesMap,
            "SENSEHPDG3END"));
        float hpdg3end = rsSet.getFloat(getColumnName(colNamesMap,
            "SENSEHPDGINTR"));
        // Math.min gives the same result whichever of the two columns is read first. Position 7 is
        // the cell filled from column index 6, the hairpin dG value, so that cell now shows the
        // lower of the interior and 3' end values. For example, interior -2.1 and 3' end -3.4 show
        // -3.4.
        String hpdg = CommonUtils.formatFloat(Math.min(hpdgintr, hpdg3end));
        primerVector[0].set(7, hpdg);

        float dimerDgIntr = rsSet.getFloat(getColumnName(colNamesMap,
            "SENSEDIMERDG3END"));
        float dimerDg3End = rsSet.getFloat(getColumnName(colNamesMap,
            "SENSEDIMERDGINTR"));
        String dimerDG = CommonUtils.formatFloat(Math.min(dimerDgIntr, dimerDg3End));
        // Position 8 holds the dimer dG value from column index 7, and it is replaced the same way
        // by the lower of the two dimer values.
        primerVector[0].set(8, dimerDG);

        hpdgintr = rsSet.getFloat(getColumnName(colNamesMap,
            "ANTIHPDG3END"));
        hpdg3end = rsSet.getFloat(getColumnName(colNamesMap,
            "ANTIHPDGINTR"));
        hpdg = CommonUtils.formatFloat(Math.min(hpdgintr, hpdg3end));
        // The antisense row is primerVector[1], or primerVector[2] in SNP mode when row 1 is
        // labelled "Mutant-Sense".
        int antiRow = (mutantType == true) ? 2 : 1;
        primerVector[antiRow].set(7, hpdg);

        dimerDgIntr = rsSet.getFloat(getColumnName(colNamesMap,
            "ANTIDIMERDG3END"));
        dimerDg3End = rsSet.getFloat(getColumnName(colNamesMap,
            "ANTIDIMERDGINTR"));
        dimerDG = CommonUtils.formatFloat(Math.min(dimerDgIntr, dimerDg3End));
        primerVector[antiRow].set(8, dimerDG);

        // The product row lines up with the primer rows: the rating is at 1, the product length at
        // 4 under the primer lengths, and the Tm at 5 under the primer Tm values. Positions 6 to
        // 10 are blank, the optimal annealing value is at 11, and the cross-dimer value is at 12.
        Vector productVector = new Vector();
        String data2 = CommonUtils.formatValue(rsSet.getObject(getColumnName(colNamesMap,
            "PAIRRATING")));
        productVector.add("Product");
        productVector.add(data2);
        productVector.add("");
        productVector.add("");

        String data3 = null;
        Object obj2 = rsSet.getObject(getColumnName(colNamesMap, "PRODLENGTH"));
        data3 = CommonUtils.formatValue(obj2);
        productVector.add(data3);

        data3 = null;
        obj2 = rsSet.getObject(getColumnName(colNamesMap, "PRODTM"));
        data3 = CommonUtils.formatValue(obj2);
        productVector.add(data3);

        productVector.add("");
        productVector.add("");
        productVector.add("");
        productVector.add("");
        productVector.add("");

        data3 = null;
        obj2 = rsSet.getObject(getColumnName(colNamesMap, "PRODTAOPT"));
        data3 = CommonUtils.formatValue(obj2);
        productVector.add(data3);

        float dimerDgIntr1 = rsSet.getFloat(getColumnName(colNamesMap,
            "CROSSDIMERDGINTR"));
        float dimerDg3End1 = rsSet.getFloat(getColumnName(colNamesMap,
            "CROSSDIMERDG3END"));
        // As with the single primers, the cross-dimer cell shows the lower of the interior and 3'
        // end dG values.
        float dProdCrossDimerDG = Math.min(dimerDgIntr1, dimerDg3End1);
        data3 = CommonUtils.formatFloat(dProdCrossDimerDG);
        productVector.add(data3);

        dataVector.add(productVector);
      }
    } catch (Exception sqle) {
      sqle.printStackTrace();
    }
    return dataVector;
  }

  /**
   * Returns one column of the best checked pair: column 1 when p_type is true, otherwise column 2.
   * It returns "" when there is no checked pair.
   */
  public String getPrimerSeq(int p_seqNo, boolean p_type) {
    String sQuery;
    String primerSeq = "";
    int i = 0;
    try {
      if (DBModuleFactory.getSeqFeatureModule().isFeatureUsed(p_seqNo, 6, -1) ==
          false) {
        sQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
            "GET_BEST_BASES_QRY");
      } else {
        // i works as a flag, 1 in SNP mode, so that column 4 (the mutant type text) and column 3
        // are only read from the SNP query.
        i++;
        sQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
            "GET_SNP_BEST_BASES_QRY");
      }

      HashMap subsMap = new HashMap();
      subsMap.put("#SEQNO#", p_seqNo + "");
      subsMap.put("#PP_CHECKED#", "1");
      sQuery = PAppDataBase.getQueryManager().getQuery(sQuery, subsMap);
      ResultSet rsSet = PAppDataBase.getDatabase().executeQuery(sQuery);
      if (rsSet.next()) {
        if (p_type) {
          primerSeq = rsSet.getString(1);
          if (i == 1) {
            String sType = rsSet.getString(4);
            // The mutant sequence in column 3 is added only to the side that the type names. For
            // example, with type "true", the p_type true call returns "ACGT,ACGA" for columns 1
            // and 3. A null column 4 throws past the catch, which handles only SQLException.
            if (sType.equalsIgnoreCase("true")) {
              primerSeq += "," + rsSet.getString(3);
            }
          }
        } else {
          primerSeq = rsSet.getString(2);
          if (i == 1) {
            String sType = rsSet.getString(4);
            if (sType.equalsIgnoreCase("false")) {
              primerSeq += "," + rsSet.getString(3);
            }
          }
        }
      }
    } catch(SQLException sqle) {
      sqle.printStackTrace();
    }
    return primerSeq;
  }

  /**
   * Returns all pairs of the sequence without the checked filter, and the caller must read and
   * close the result set. The SNP query takes the sequence number under both #SEQNOA# and #SEQNO#.
   */
  public java.sql.ResultSet getAlternateRS(int p_seqNo){
    HashMap subsMap = new HashMap();
    String sQuery;
    if(DBModuleFactory.getSeqFeatureModule().isFeatureUsed(p_seqNo, 6, -1) == true) {
      sQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_SNP_ALL_PROPS_QRY");
      subsMap.put("#SEQNOA#", p_seqNo + "");
    }else{
      sQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
          "GET_ALL_PROPS_QRY");
    }

    subsMap.put("#SEQNO#", p_seqNo + "");
    sQuery = PAppDataBase.getQueryManager().getQuery(sQuery, subsMap);
    return PAppDataBase.getDatabase().executeQuery(sQuery);
  }

  /**
   * Converts every stored pair of the sequence, checked or not, into position and length records.
   * It always uses the non-SNP query.
   */
  public List getTPrimerPairList(int p_seqNo) {
    List tPrimerPairList = new ArrayList();
    String sQuery,sSQL;
    try {
      sSQL=PAppDataBase.getQueryManager().getQuery(itsSectionName,
          "GET_ALL_PROPS_QRY");
      HashMap subsMap = new HashMap();
      subsMap.put("#SEQNO#", p_seqNo + "");
      sQuery=PAppDataBase.getQueryManager().getQuery(sSQL,subsMap);
      ResultSet rs = PAppDataBase.getDatabase().executeQuery(sQuery);
      HashMap htColNamesMap = getColNamesMap(0);
      while(rs.next()){
        TPrimerPair pair = new TPrimerPair();

        // Stored positions are 1-based, and iB0 becomes 0-based. For example, SENSEPOS 35 gives
        // iB0 34.
        pair.iB0 = rs.getInt(getColumnName(htColNamesMap, "SENSEPOS")) - 1;
        pair.iL0 = rs.getInt(getColumnName(htColNamesMap, "SENSELENGTH"));

        pair.iL1 = rs.getInt(getColumnName(htColNamesMap, "ANTILENGTH"));
        // The stored antisense position is its far end, so the length is taken off to get the
        // start. For example, ANTIPOS 120 and ANTILENGTH 20 give iB1 100.
        pair.iB1 = rs.getInt(getColumnName(htColNamesMap, "ANTIPOS")) -
            pair.iL1;

        String sType=rs.getString(getColumnName(htColNamesMap,"STATUS"));
        // Pairs whose status equals SEARCH_STATUS[EVAL] are left out. A null STATUS throws, and that
        // ends the list early with the pairs read so far.
        if(!sType.equals(IAppParameters.SEARCH_STATUS[IAppParameters.EVAL] ) ) {
          tPrimerPairList.add(pair);
        }
      }
    }catch(Exception e){
      e.printStackTrace();
    }
    return tPrimerPairList;
  }

  /**
   * Returns the number of the checked pair, or -1 when the sequence has no checked pair or the
   * read fails.
   */
  public int getPrimerPairNum(int p_seqNo) {
    int iPrimerPairNo = -1;
    String sQuery;
    sQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
        "GET_PPNO_QRY");
    HashMap subsMap = new HashMap();
    subsMap.put("#SEQNO#", p_seqNo + "");
    subsMap.put("#PP_CHECKED#", "1");
    sQuery = PAppDataBase.getQueryManager().getQuery(sQuery, subsMap);
    ResultSet rsSet = PAppDataBase.getDatabase().executeQuery(sQuery);
    try {
      if (rsSet.next()) {
        iPrimerPairNo = rsSet.getInt(getColumnName(0, "PRIMERPAIRNO"));
      }
    } catch (SQLException sqle) {
      sqle.printStackTrace();
    }
    return iPrimerPairNo;
  }

  /**
   * Reads the best checked pair with the non-SNP query and converts its row through the ResultSet
   * overload. If there is no row, it returns a new PrimerPair with no stored values.
   */
  public PrimerPair getPrimerPair(int p_seqNo) {
    PrimerPair sybrPair = new PrimerPair();
    String sQuery;
    try{
      sQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BEST_PROPS_QRY");
      HashMap subsMap = new HashMap();
      subsMap.put("#SEQNO#", p_seqNo+"");
      subsMap.put("#PP_CHECKED#", "1");
      sQuery = PAppDataBase.getQueryManager().getQuery(sQuery, subsMap);
      ResultSet rsSet=PAppDataBase.getDatabase().executeQuery(sQuery);
      if(rsSet.next()){
        sybrPair=getPrimerPair(rsSet);
      }
    }catch(SQLException sqle){
      sqle.printStackTrace();
    }
    return sybrPair;
  }

  /**
   * Moves the checked mark. The first statement sets checked to 0 on pair pairNo, and the second
   * sets it to 1 on pair rowno, both for seqno. The order matters: when both numbers are the same,
   * the pair ends up checked. If the first update throws, the second is skipped.
   */
  public void updateSelectedPrimerPair(int seqno,int pairNo,int rowno) {
    try{
      String sQuery =
          PAppDataBase.getQueryManager().getQuery(itsSectionName,
          "UPDATE_CHK_PROPS_QRY");
      PreparedStatement updQuery = PAppDataBase.getDatabase().getPreparedStatement(
          sQuery);
      // The UPDATE_CHK_PROPS_QRY parameters are ordered as the checked value, the sequence number,
      // then the pair number.
      updQuery.setInt(1, 0);
      updQuery.setInt(2, seqno);
      updQuery.setInt(3, pairNo);
      updQuery.executeUpdate();

      updQuery = PAppDataBase.getDatabase().getPreparedStatement(sQuery);
      updQuery.setInt(1, 1);
      updQuery.setInt(2, seqno);
      updQuery.setInt(3, rowno);
      updQuery.executeUpdate();
    }catch(SQLException sqle){
      sqle.printStackTrace();
    }
  }

  /**
   * Stores the search error as an update, then an insert: the existing error row is updated, and a
   * new row is inserted only when no row changed.
   */
  public void addPrimerSearchError(int p_seqNo, String p_error) {
    PreparedStatement updQuery;
    String sQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_ERR_QRY");
    int updatedRows = 0;

    try{
      updQuery = PAppDataBase.getDatabase().getPreparedStatement(sQuery);
      updQuery.setString(1, p_error);
      updQuery.setInt(2, p_seqNo);
      updatedRows = updQuery.executeUpdate();
    }catch (SQLException sqle) {
      sqle.printStackTrace();
    }

    // updatedRows is still 0 when the update threw, so a failed update also leads to the insert
    // being tried.
    if(updatedRows==0){
      PreparedStatement insQuery;
      sQuery=PAppDataBase.getQueryManager().getQuery(itsSectionName,"ADD_ERR_QRY");
      try{
        insQuery=PAppDataBase.getDatabase().getPreparedStatement(sQuery);
        insQuery.setInt(1, p_seqNo);
        insQuery.setString(2, p_error);
        insQuery.executeUpdate();
      }catch(SQLException sqle){
        sqle.printStackTrace();
      }
    }
  }

  /**
   * Returns the stored error text from the column named for table index 1. It returns "" when
   * there is no row or the read fails, and null if the stored value is null.
   */
  public String getSearchError(int p_seqNo) {
    String error = "";
    String sQuery;

    try {
      sQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_ERR_QRY");
      HashMap hm = new HashMap();
      hm.put("#SEQNO#", p_seqNo + "");

      sQuery = PAppDataBase.getQueryManager().getQuery(sQuery, hm);
      ResultSet rs = PAppDataBase.getDatabase().executeQuery(sQuery);

      if(rs.next()){
        error = rs.getString(getColumnName(1,"ERROR"));
      }
    }catch(SQLException sqle){
      sqle.printStackTrace();
    }
    return error;
  }

  /**
   * Column and sequence lists are turned into query text through List.toString(). For example, [A,
   * B] becomes " A, B " and [3, 7] becomes "(3, 7)". An empty sequence list gives "()". It returns
   * null when building or running the query throws.
   */
  public java.sql.ResultSet getExportRS(List p_pprimers,List p_seqno) {
    String sCols, sSeqNos;
    try{
      sCols = p_pprimers.toString().replace('[', ' ').replace(']', ' ');
      sSeqNos = p_seqno.toString().replace('[', '(').replace(']', ')');
      String sQuery;
      HashMap subsMap;

      sQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "EXPORT_PROPS_QRY");
      subsMap = new HashMap();
      subsMap.put("#COLUMNSSET#", sCols);
      subsMap.put("#PP_CHECKED#", "1");
      subsMap.put("#SEQNOSET#", sSeqNos);
      sQuery = PAppDataBase.getQueryManager().getQuery(sQuery, subsMap);
      return PAppDataBase.getDatabase().executeQuery(sQuery);
    }catch(Exception e){
      e.printStackTrace();
    }
    return null;
  }

  /**
   * The same export query as getExportRS, but for one sequence: an Integer is put under #SEQNOSET#
   * instead of a parenthesized string.
   */
  public java.sql.ResultSet getBestExportRS(List p_pprimers, int p_seqno) {
    String sCols;
    try{
      sCols = p_pprimers.toString().replace('[', ' ').replace(']', ' ');
      String sQuery;
      HashMap subsMap;

      sQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "EXPORT_PROPS_QRY");
      subsMap = new HashMap();
      subsMap.put("#COLUMNSSET#", sCols);
      subsMap.put("#PP_CHECKED#", "1");
      subsMap.put("#SEQNOSET#", new Integer(p_seqno));
      sQuery = PAppDataBase.getQueryManager().getQuery(sQuery, subsMap);
      return PAppDataBase.getDatabase().executeQuery(sQuery);
    }catch(Exception e){
      e.printStackTrace();
    }
    return null;
  }

  /**
   * The SNP export for one checked pair, with the sequence number passed as an Integer like
   * getBestExportRS.
   */
  public ResultSet getSNPExportRS(List p_pprimers, int p_seqno) {
    String sCols;
    try{
      sCols = p_pprimers.toString().replace('[', ' ').replace(']', ' ');
      String sQuery;
      HashMap subsMap;

      sQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "EXPORT_SNP_PROPS_QRY");
      subsMap = new HashMap();
      subsMap.put("#COLUMNSSET#", sCols);
      subsMap.put("#PP_CHECKED#", "1");
      subsMap.put("#SEQNOSET#", new Integer(p_seqno));
      sQuery = PAppDataBase.getQueryManager().getQuery(sQuery, subsMap);
      return PAppDataBase.getDatabase().executeQuery(sQuery);
    }catch(Exception e){
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Unlike getExportRS, this export sets no #PP_CHECKED#, and it uses the _ALL_ query for the
   * listed sequences.
   */
  public java.sql.ResultSet getAllExportRS(List p_pprimers,List p_seqno) {
    String sCols, sSeqNos;
    try{
      sCols = p_pprimers.toString().replace('[', ' ').replace(']', ' ');
      sSeqNos = p_seqno.toString().replace('[', '(').replace(']', ')');
      String sQuery;
      HashMap subsMap;

      sQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "EXPORT_PROPS_ALL_QRY");
      subsMap = new HashMap();
      subsMap.put("#COLUMNSSET#", sCols);
      subsMap.put("#SEQNOSET#", sSeqNos);
      sQuery = PAppDataBase.getQueryManager().getQuery(sQuery, subsMap);
      return PAppDataBase.getDatabase().executeQuery(sQuery);
    }catch(Exception e){
      e.printStackTrace();
    }
    return null;
  }

  /**
   * The SNP export for one sequence with the _ALL_ query and no checked filter. It returns null on
   * failure.
   */
  public ResultSet getAllSNPExportRS(List p_pprimers, int p_seqno) {
    String sCols;
    try{
      sCols = p_pprimers.toString().replace('[', ' ').replace(']', ' ');
      String sQuery;
      HashMap subsMap;

      sQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "EXPORT_SNP_PROPS_ALL_QRY");
      subsMap = new HashMap();
      subsMap.put("#COLUMNSSET#", sCols);
      subsMap.put("#SEQNOSET#", new Integer(p_seqno));
      sQuery = PAppDataBase.getQueryManager().getQuery(sQuery, subsMap);
      return PAppDataBase.getDatabase().executeQuery(sQuery);
    }catch(Exception e){
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Runs EXPORT_ALL_QRY for one sequence, with only the columns and the sequence number
   * substituted.
   */
  public ResultSet getAllPrimersExportRS(List p_pprimers, int p_seqno) {
    String sCols;
    try{
      sCols = p_pprimers.toString().replace('[', ' ').replace(']', ' ');
      String sQuery;
      HashMap subsMap;

      sQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "EXPORT_ALL_QRY");
      subsMap = new HashMap();
      subsMap.put("#COLUMNSSET#", sCols);
      subsMap.put("#SEQNOSET#", new Integer(p_seqno));
      sQuery = PAppDataBase.getQueryManager().getQuery(sQuery, subsMap);
      return PAppDataBase.getDatabase().executeQuery(sQuery);
    }catch(Exception e){
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Exports the selected columns of the error rows for the listed sequences. It returns null on
   * failure.
   */
  public ResultSet getExportErrorRS(List p_pprimers, List p_seqno) {
    String sCols, sSeqNos;
    try {
      sCols = p_pprimers.toString().replace('[', ' ').replace(']', ' ');
      sSeqNos = p_seqno.toString().replace('[', '(').replace(']', ')');
      String sQuery;
      HashMap subsMap;

      sQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "EXPORT_ERROR_QRY");
      subsMap = new HashMap();
      subsMap.put("#COLUMNSSET#", sCols);
      subsMap.put("#SEQNOSET#", sSeqNos);
      sQuery = PAppDataBase.getQueryManager().getQuery(sQuery, subsMap);
      return PAppDataBase.getDatabase().executeQuery(sQuery);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Exports the selected columns through EXPORT_EVAL_QRY for the listed sequences. It returns null
   * on failure.
   */
  public ResultSet getExportEvalRS(List p_pprimers,List p_seqno) {
    String sCols, sSeqNos;
    try {
      sCols = p_pprimers.toString().replace('[', ' ').replace(']', ' ');
      sSeqNos = p_seqno.toString().replace('[', '(').replace(']', ')');
      String sQuery;
      HashMap subsMap;

      sQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,"EXPORT_EVAL_QRY");
      subsMap = new HashMap();
      subsMap.put("#COLUMNSSET#", sCols);
      subsMap.put("#SEQNOSET#", sSeqNos);
      sQuery = PAppDataBase.getQueryManager().getQuery(sQuery, subsMap);
      return PAppDataBase.getDatabase().executeQuery(sQuery);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  public java.sql.ResultSet getExportNotPerfRS(List p_pprimers, List p_seqno) {
    String sCols, sSeqNos;
    try {
      sCols = p_pprimers.toString().replace('[', ' ').replace(']', ' ');
      // The sequence list goes through CommonUtils.formatAsTuple instead of toString, and any
      // square brackets left in the result become parentheses.
      sSeqNos = CommonUtils.formatAsTuple(p_seqno).replace('[', '(').replace(']', ')');
      String sQuery;
      HashMap subsMap;

      sQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
          "EXPORT_NOTPERF_QRY");
      subsMap = new HashMap();
      subsMap.put("#COLUMNSSET#", sCols);
      subsMap.put("#SEQNOSET#", sSeqNos);
      sQuery = PAppDataBase.getQueryManager().getQuery(sQuery, subsMap);
      return PAppDataBase.getDatabase().executeQuery(sQuery);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Picks one of four print queries: properties or parameters, each with or without the blast
   * variant. It substitutes the shared values and runs only the chosen query. The caller gets the
   * open result set, or null on failure.
   */
  public java.sql.ResultSet getPrintRS(List p_pprimers, List p_seqnos, boolean blastEnable, int p_stringTableIndex) {
    java.sql.ResultSet rs;

    String sCols,sSeqNos,sQuery,sQuery1;
    try{
      sCols = p_pprimers.toString().replace('[', ' ').replace(']', ' ');
      sSeqNos = p_seqnos.toString().replace('[', '(').replace(']',')');
      sQuery1 = "";
      boolean bRes = false;
      // Only table index 39 chooses a properties query; other indexes run the parameters query.
      if (p_stringTableIndex == 39)
        bRes = true;

      if (bRes) {
        if (blastEnable) {
          sQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
              "PRINT_PROPS_BLAST_QRY");
        } else {
          sQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
              "PRINT_PROPS_QRY");
        }
      } else {
        sQuery = "";
      }

      if (blastEnable) {
        sQuery1 = PAppDataBase.getQueryManager().getQuery(itsSectionName,
            "PRINT_PARAMS_BLAST_QRY");
      } else {
       sQuery1 = PAppDataBase.getQueryManager().getQuery(itsSectionName,
           "PRINT_PARAMS_QRY");
      }

      HashMap hm = new HashMap();
      hm.put("#COLUMNSSET#", sCols);
      hm.put("#PP_CHECKED#", "1");
      hm.put("#SEQNOSET#", sSeqNos);
      // #USEDFOR# is only set for the blast queries, which are the ones that take that value.
      if(blastEnable == true) {
        hm.put("#USEDFOR#", 6 + "");
      }
      sQuery = PAppDataBase.getQueryManager().getQuery(bRes ? sQuery : sQuery1, hm);
      rs = PAppDataBase.getDatabase().executeQuery(sQuery);
    }catch(Exception e){
      rs = null;
      e.printStackTrace();
    }

    return rs;
  }

  /**
   * Prints the mutant properties of the checked pairs for the listed sequences, using the same
   * column and sequence list conversion as the export methods. It returns null on failure.
   */
  public java.sql.ResultSet getMutantPrintRS(List p_pprimers, List p_seqnos) {
    java.sql.ResultSet rs;
    String sCols,sSeqNos,sQuery;
    try{
      sCols = p_pprimers.toString().replace('[', ' ').replace(']', ' ');
      sSeqNos = p_seqnos.toString().replace('[', '(').replace(']',')');

      sQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
              "PRINT_MUTANTPROPS_QRY");

      HashMap hm = new HashMap();
      hm.put("#COLUMNSSET#", sCols);
      hm.put("#PP_CHECKED#", "1");
      hm.put("#SEQNOSET#", sSeqNos);
      sQuery = PAppDataBase.getQueryManager().getQuery(sQuery, hm);
      rs = PAppDataBase.getDatabase().executeQuery(sQuery);
    }catch(Exception e){
      rs = null;
      e.printStackTrace();
    }

    return rs;
  }

  /**
   * Reads the mutant type of the checked pair. If several rows come back, the last row's value
   * wins, and no rows give false. getDataVector uses this to choose the labels and the column
   * order of the SNP rows.
   */
  public boolean getMutantType(int p_seqNo) {
    String sQuery;
    boolean mutantType = false;
    try {
      sQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
          "GET_MUTANT_TYPE_QRY");

      HashMap subsMap = new HashMap();
      subsMap.put("#SEQNO#", p_seqNo + "");
      subsMap.put("#PP_CHECKED#", "1");
      sQuery = PAppDataBase.getQueryManager().getQuery(sQuery, subsMap);

      ResultSet rsSet = PAppDataBase.getDatabase().executeQuery(sQuery);
      while (rsSet.next()) {
        mutantType = rsSet.getBoolean("MUTANTTYPE");
      }
    } catch (SQLException sqle) {
      sqle.printStackTrace();
    }
    return mutantType;
  }

  /**
   * The same as the other getMutantType, but for a given pair number instead of the checked pair.
   * It returns false when there is no row or the read fails.
   */
  public boolean getMutantType(int p_seqNo,int p_primerPairNo){
    String sQuery;
    boolean mutantType=false;
    try{
      sQuery=PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_MUTANT_TYPE_FOR_PP_QRY");

      HashMap subsMap = new HashMap();
      subsMap.put("#SEQNO#", p_seqNo+"");
      subsMap.put("#PRIMERPAIRNO#", p_primerPairNo+"");
      sQuery = PAppDataBase.getQueryManager().getQuery(sQuery, subsMap);

      ResultSet rsSet=PAppDataBase.getDatabase().executeQuery(sQuery);
      while(rsSet.next()) {
        mutantType=rsSet.getBoolean("MUTANTTYPE");
      }
    }catch(SQLException sqle){
      sqle.printStackTrace();
    }
    return mutantType;
  }

  /**
   * Builds the 3 by MUT_TBL_INDEX table of column names that getDataVector reads. Row 0 holds
   * sense columns, row 1 antisense columns and row 2 mutant columns, with the mutant names
   * resolved under table index MUT_TBL_INDEX. Within each row the order must stay fixed:
   * getDataVector overwrites display positions 7 and 8, which come from index 6 (hairpin interior
   * dG) and index 7 (dimer interior dG).
   */
  public void initializeColNamesArr() {
    itsPrimerCol = new String[3][MUT_TBL_INDEX];
    itsPrimerCol[0] = new String[] {
        getColumnName(0, "SENSERATING"), getColumnName(0, "SENSESEQBASE"),
        getColumnName(0, "SENSEPOS"), getColumnName(0, "SENSELENGTH"),
        getColumnName(0, "SENSETM"), getColumnName(0, "SENSEGCPER"),
        getColumnName(0, "SENSEHPDGINTR"),
        getColumnName(0, "SENSEDIMERDGINTR"),
        getColumnName(0, "SENSERUNLENGTH"), getColumnName(0, "SENSEGCCLAMP")};

    itsPrimerCol[1] = new String[] {
        getColumnName(0, "ANTIRATING"), getColumnName(0, "ANTISEQBASE"),
        getColumnName(0, "ANTIPOS"), getColumnName(0, "ANTILENGTH"),
        getColumnName(0, "ANTITM"), getColumnName(0, "ANTISENSEGCPER"),
        getColumnName(0, "ANTIHPDGINTR"), getColumnName(0, "ANTIDIMERDGINTR"),
        getColumnName(0, "ANTIRUNLENGTH"), getColumnName(0, "ANTIGCCLAMP")};


    itsPrimerCol[2] = new String[] {
        getColumnName(MUT_TBL_INDEX, "MUTANTRATING"),
        getColumnName(MUT_TBL_INDEX, "MUTANTSEQBASE"),
        getColumnName(MUT_TBL_INDEX, "MUTANTPOS"),
        getColumnName(MUT_TBL_INDEX, "MUTANTLENGTH"),
        getColumnName(MUT_TBL_INDEX, "MUTANTTM"),
        getColumnName(MUT_TBL_INDEX, "MUTANTGCPER"),
        getColumnName(MUT_TBL_INDEX, "MUTANTHPDGINTR"),
        getColumnName(MUT_TBL_INDEX, "MUTANTDIMERDGINTR"),
        getColumnName(MUT_TBL_INDEX, "MUTANTRUNLENGTH"),
        getColumnName(MUT_TBL_INDEX, "MUTANTGCCLAMP")};

  }

  /**
   * Returns the sense Tm, the antisense Tm and the optimal annealing value of the checked pair, in
   * that order. Each is read by a fixed column label rather than through getColumnName. The list
   * is empty when there is no checked pair or the read fails.
   */
  public List getPrimerValuesList(int p_seqNo) {
    String sQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
        "GET_BEST_PROPS_QRY");

    HashMap subsMap = new HashMap();
    subsMap.put("#SEQNO#", p_seqNo + "");
    subsMap.put("#PP_CHECKED#", "1");
    sQuery = PAppDataBase.getQueryManager().getQuery(sQuery, subsMap);

    List primerValuesList = new ArrayList();
    try {
      ResultSet rsSet = PAppDataBase.getDatabase().executeQuery(sQuery);
      if (rsSet.next()) {
        primerValuesList.add(rsSet.getObject("SENSETM"));
        primerValuesList.add(rsSet.getObject("ANTITM"));
        primerValuesList.add(rsSet.getObject("PRODTAOPT"));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return primerValuesList;
  }
}
