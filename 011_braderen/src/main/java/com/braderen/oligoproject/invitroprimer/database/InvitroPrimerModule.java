/*
 * Saves and reads the primer pairs found for one sequence number, using SQL fetched from a query
 * manager under the section key set in the constructor. add clears the sequence's stored pairs and
 * errors through delete, then writes each pair with 51 positional parameters, of which
 * setQueryParam fills 3 to 49. The best-pair reads select the pair whose checked flag is 1, and
 * updateSelectedPrimerPair moves that flag, so it decides what getDataVector, getPrimerResult,
 * getPrimerSeq, getPrimerPair and getExportRS return. getDataVector depends on itsPrimerCol, so
 * initializeColNamesArr must run before it. Reads and deletes substitute #NAME# placeholders into
 * the query text, while writes and updates bind prepared-statement parameters.
 */
package com.braderen.oligoproject.invitroprimer.database;

import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.taggedprimers.data.TaggedPrimer;
import com.braderen.oligoproject.general.database.PAppDataBase;
import com.braderen.oligoproject.primer.database.AbstractPrimerModule;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

//------------------//
//  InvitroPrimerModule  //
//------------------//
public class InvitroPrimerModule extends AbstractPrimerModule
{
  
  //----------------//
  //  Constructor   //
  //----------------//
  public InvitroPrimerModule()
  {
    super();
    
    // Every query in this module is looked up from the query manager under this key, so it must be
    // set before any other method runs; changing it sends all queries to another section.
    itsSectionName = "INVITROPRIMER";
  }
  
  //--------------------------//
  //  initializeColNamesArr   //
  //--------------------------//
  public void initializeColNamesArr()
  {
    // Initialize column data array.
    itsPrimerCol = new String[][] 
      {
       {getColumnName(0,            "SENSERATING"),
        getColumnName(0,            "SENSESEQBASE"),
        getColumnName(0,            "SENSEPOS"),
        getColumnName(0,            "SENSELENGTH"),
        getColumnName(0,            "SENSETM"),
        getColumnName(0,            "SENSEGSPTM"),
        getColumnName(0,            "SENSEGCPER"),
        getColumnName(0,            "SENSEHPDGINTR"),
        getColumnName(0,            "SENSEDIMERDGINTR"),
        getColumnName(0,            "SENSERUNLENGTH"),
        getColumnName(0,            "SENSEGCCLAMP")},
        
        {getColumnName(0,        "ANTIRATING"),
         getColumnName(0,        "ANTISEQBASE"),
         getColumnName(0,        "ANTIPOS"),
         getColumnName(0,        "ANTILENGTH"),
         getColumnName(0,        "ANTITM"),
         getColumnName(0,        "ANTIGSPTM"),
         getColumnName(0,        "ANTISENSEGCPER"),
         getColumnName(0,        "ANTIHPDGINTR"),
         getColumnName(0,        "ANTIDIMERDGINTR"),
         getColumnName(0,        "ANTIRUNLENGTH"),
         getColumnName(0,        "ANTIGCCLAMP")},
         
      };    
  }
  
  //-----------//
  //  add      //
  //-----------//
  public void add(List pairs, int seqNo, int option)
  {  
    //  Delete previous data related to given seq no. if it exists.
    delete(seqNo);
    
    // delete has just removed any pairs and error records already stored for seqNo, so calling add
    // twice for one sequence replaces its pairs rather than duplicating them. An exception on any
    // pair ends the loop and is only printed, leaving earlier pairs stored and later ones absent.
    try
    {
      // An empty list leaves the sequence with no stored pairs, because the delete has already
      // run.
      for (int i = 0; i < pairs.size(); i++)
      {
        // Get primer pair.
        PrimerPair pp = (PrimerPair) pairs.get(i);
  
        // Get query.
        String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_PROPS_QRY");
  
        // Get and set query params.
        PreparedStatement pstmt = PAppDataBase.getDatabase().getPreparedStatement(qry);
        // Parameter 1 is the sequence and parameter 2 the 1-based list position, so the first pair
        // is stored as pair number 1. setQueryParam fills 3 to 49 and lines below set 50 and 51,
        // so ADD_PROPS_QRY must hold 51 placeholders in this order.
        pstmt.setInt(1, seqNo);
        pstmt.setInt(2, i + 1); 
       
        // Set Query Params.
        setQueryParam(pstmt, pp);
  
        // Set params for checked primers.
        pstmt.setInt(50, pp.getChecked());
        // setQueryParam catches its own SQLException, so a failure while it binds does not stop
        // these two values from being set before the update runs.
        pstmt.setString(51, pp.getStatus());
  
        // Execute the query.
        PAppDataBase.getDatabase().executeUpdate(pstmt);
      }
    }
    catch (Exception e)
    {
      //  Error in adding data.
      e.printStackTrace();
    }
  }
  
  
 // setQueryParam
  protected void setQueryParam(PreparedStatement pstmt, Object obj)
  {    
    // The caller must pass a PrimerPair; any other object raises ClassCastException, which is not
    // caught here and reaches the caller.
    PrimerPair pp  = (PrimerPair) obj;
    
    try
    {
      // Parameters 3 to 21 hold the sense primer's 19 values and 22 to 40 the antisense primer's
      // 19 in the same order, so each block must stay aligned with the columns of ADD_PROPS_QRY.
      pstmt.setFloat(3, pp.getSensePrimer().getRating());
      pstmt.setString(4, pp.getSensePrimer().getBases());
      // The cast goes through Object so it compiles whatever the declared primer type is; at run
      // time the primer must be a TaggedPrimer, otherwise a ClassCastException leaves this method,
      // because only SQLException is caught.
      pstmt.setString(5, ((TaggedPrimer) (Object) pp.getSensePrimer()).getTaggedName());
      pstmt.setInt(6, pp.getSensePrimer().getstartPos());
      pstmt.setInt(7, pp.getSensePrimer().getLength());
      pstmt.setFloat(8, ((TaggedPrimer) (Object) pp.getSensePrimer()).getTaggedTm());
      pstmt.setFloat(9, pp.getSensePrimer().getTm());
      pstmt.setFloat(10, pp.getSensePrimer().getGCPer());
      pstmt.setFloat(11, pp.getSensePrimer().getHPDgIntr());
      pstmt.setFloat(12, pp.getSensePrimer().getHPDg3End());
      pstmt.setFloat(13, pp.getSensePrimer().getDimerDgIntr());
      pstmt.setFloat(14, pp.getSensePrimer().getDimerDg3End());
      pstmt.setInt(15, pp.getSensePrimer().getRunLength());
      pstmt.setInt(16, pp.getSensePrimer().getGCClamp());
      pstmt.setFloat(17, pp.getSensePrimer().get3EndDg());
      pstmt.setInt(18, pp.getSensePrimer().getHPBondIntr());
      pstmt.setInt(19, pp.getSensePrimer().getHPBond3End());
      pstmt.setInt(20, pp.getSensePrimer().getDimerBondIntr());
      pstmt.setInt(21, pp.getSensePrimer().getDimerBond3End());
      pstmt.setFloat(22, pp.getAntiSensePrimer().getRating());
      pstmt.setString(23, pp.getAntiSensePrimer().getBases());
      pstmt.setString(24, ((TaggedPrimer) (Object) pp.getAntiSensePrimer()).getTaggedName());
      pstmt.setInt(25, pp.getAntiSensePrimer().getstartPos());
      pstmt.setInt(26, pp.getAntiSensePrimer().getLength());
      pstmt.setFloat(27, ((TaggedPrimer) (Object) pp.getAntiSensePrimer()).getTaggedTm());
      pstmt.setFloat(28, pp.getAntiSensePrimer().getTm());
      pstmt.setFloat(29, pp.getAntiSensePrimer().getGCPer());
      pstmt.setFloat(30, pp.getAntiSensePrimer().getHPDgIntr());
      pstmt.setFloat(31, pp.getAntiSensePrimer().getHPDg3End());
      pstmt.setFloat(32, pp.getAntiSensePrimer().getDimerDgIntr());
      pstmt.setFloat(33, pp.getAntiSensePrimer().getDimerDg3End());
      pstmt.setInt(34, pp.getAntiSensePrimer().getRunLength());
      pstmt.setInt(35, pp.getAntiSensePrimer().getGCClamp());
      pstmt.setFloat(36, pp.getAntiSensePrimer().get3EndDg());
      pstmt.setInt(37, pp.getAntiSensePrimer().getHPBondIntr());
      pstmt.setInt(38, pp.getAntiSensePrimer().getHPBond3End());
      pstmt.setInt(39, pp.getAntiSensePrimer().getDimerBondIntr());
      pstmt.setInt(40, pp.getAntiSensePrimer().getDimerBond3End());
       
      // Parameters 41 to 49 hold the pair-level product and cross dimer values, after both primer
      // blocks.
      pstmt.setFloat(41, pp.getPairRating());
      pstmt.setInt(42, pp.getProdLength());
      pstmt.setFloat(43, pp.getProdTm());
      pstmt.setFloat(44, pp.getProdTaOpt());
      pstmt.setFloat(45, pp.getAmbiguousBases());
      pstmt.setFloat(46, pp.getCrossDimerDgIntr());
      pstmt.setInt(47, pp.getCrossDimerBondsIntr());
      pstmt.setFloat(48, pp.getCrossDimerDg3End());
      pstmt.setInt(49, pp.getCrossDimerBonds3End());
     }
     catch (SQLException e)
     {
       // Error in Setting Parameter.
       e.printStackTrace();
     }
  }
  
  
  //------------//
  //  delete    //
  //------------//
  public void delete(int seqNo)
  {
    
    // Both deletes rely on the query manager's text substitution: the #SEQNO# placeholder in the
    // stored query is replaced by the number as text, e.g. seqNo 12 becomes 12, instead of a bound
    // parameter.
    try
    {
      // Get query.
      String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_PROPS_QRY");
  
      // Add params.
      HashMap paramMap = new HashMap();
      paramMap.put("#SEQNO#", "" + seqNo);
      qry = PAppDataBase.getQueryManager().getQuery(qry, paramMap);
  
      // Execute the query.
      PAppDataBase.getDatabase().executeUpdate(qry);
      
      // Get query.
      qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_ERR_QRY");
  
      // Add params.
      paramMap = new HashMap();
      // Error records for the sequence are removed as well, so after add a sequence keeps no
      // earlier search error. Both deletes share one try block, so a failure in the first skips
      // this one.
      paramMap.put("#SEQNO#", "" + seqNo);
      qry = PAppDataBase.getQueryManager().getQuery(qry, paramMap);
  
      // Execute the query.
      PAppDataBase.getDatabase().executeUpdate(qry);

    }
    catch (Exception e)
    {
      // Error in deleting.
       e.printStackTrace();
    }
  }
  
  
  //-------------------//
  //  getDataVector    //
  //-------------------//
  public Vector getDataVector(int seqNo)
  {
    // Stays empty when no checked pair exists for the sequence or when the first step throws;
    // otherwise it ends with three rows of 15 cells: sense, antisense, then product.
    Vector dataVector = new Vector();
    
    try
    {
      // Get query.
      String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BEST_PROPS_QRY");
      
      // Get and set params.
      HashMap paramMap = new HashMap();
      // #PP_CHECKED# set to 1 restricts the query to the pair flagged as checked, the one
      // updateSelectedPrimerPair marks; only the first returned row is read.
      paramMap.put("#SEQNO#", "" + seqNo);
      paramMap.put("#PP_CHECKED#", "1");
      qry = PAppDataBase.getQueryManager().getQuery(qry, paramMap);
      
      // Get ResultSet.
      ResultSet rs = PAppDataBase.getDatabase().executeQuery(qry);
      
      // If rs is not empty.
      if (rs.next())
      {
        // Create and initialize vectors for all rows.
        Vector[] rowVect = new Vector[] {new Vector(), new Vector()};
        
        // Row labels for sense and anti sense.
        rowVect[0].add("Sense");
        rowVect[1].add("Anti-sense");
           
        // Get data from columns depending on primer available.
        int primLength;
        
        // For sense and anti-sense primers.
        for (int i = 0; i < 2; i++)
        {
          // Reset for each primer; it stays 0 if the bases column is never matched, and that 0 is
          // then shown in cell 4.
          primLength = 0;
        
          // Reads the 11 names from row i of itsPrimerCol, so initializeColNamesArr must have run
          // first; the values land at indices 1 to 11 after the label at 0.
          for (int j = 0; j < 11; j++)  // Query should return 11 columns.
          {
            Object objData = rs.getObject(itsPrimerCol[i][j]);
            
            // The resolved name is compared with the literal key, so highlighting and the length
            // count happen only when getColumnName returned that key unchanged.
            if (itsPrimerCol[i][j].equals("SENSESEQBASE"))
            {
              // The length is the character count of the formatted bases, taken before the cell is
              // replaced by the HTML label, e.g. 20 letters give 20.
              primLength = CommonUtils.formatValue(objData).length();
              
              // The bases cell is replaced by an HTML label built from the bases and the stored
              // length column, with a different colour for each strand.
              objData = getHighlightPrimerBases(rs, itsPrimerCol[i][j], "SENSELENGTH", "#0000ff");
            }
            else if (itsPrimerCol[i][j].equals("ANTISEQBASE"))
            {
              primLength = CommonUtils.formatValue(objData).length();
              
              objData = getHighlightPrimerBases(rs, itsPrimerCol[i][j], "ANTILENGTH", "#960033");
            }
            
            // Get Data.
            rowVect[i].add(CommonUtils.formatValue(objData));
          }
          
          rowVect[i].add("");
          rowVect[i].add("");
          // Two blanks first pad the row to 14 cells, then the counted length is inserted at index
          // 4, shifting the rest right: label 0, rating 1, bases 2, position 3, counted length 4,
          // LENGTH 5, TM 6, GSPTM 7, GC 8, hairpin dG 9, dimer dG 10, run length 11, clamp 12,
          // blanks 13 and 14.
          rowVect[i].add(4, primLength + "");

          // The row is stored before its dG cells are overwritten below; the later set calls still
          // show in the result because the same Vector object is held.
          dataVector.add(rowVect[i]);
        }
        
        // Show the lower of the 3' end and internal dG values.
        float senseHpDg = Math.min(rs.getFloat(getColumnName(0, "SENSEHPDG3END")),
                                   rs.getFloat(getColumnName(0, "SENSEHPDGINTR")));
        // Cell 9 held the internal hairpin dG; it is replaced by the smaller of the 3' end and
        // internal values, e.g. -3.2 and -5.1 give -5.1.
        rowVect[0].set(9, CommonUtils.formatFloat(senseHpDg));
        
        float senseDimerDg = Math.min(rs.getFloat(getColumnName(0, "SENSEDIMERDG3END")),
                                      rs.getFloat(getColumnName(0, "SENSEDIMERDGINTR")));
        // Cell 10 likewise takes the lower of the two dimer dG values instead of the internal one
        // alone.
        rowVect[0].set(10, CommonUtils.formatFloat(senseDimerDg));
        
        float antiHpDg = Math.min(rs.getFloat(getColumnName(0, "ANTIHPDG3END")),
                                  rs.getFloat(getColumnName(0, "ANTIHPDGINTR")));
        // The antisense row gets the same two replacements at cells 9 and 10.
        rowVect[1].set(9, CommonUtils.formatFloat(antiHpDg));
        
        float antiDimerDg = Math.min(rs.getFloat(getColumnName(0, "ANTIDIMERDG3END")),
                                     rs.getFloat(getColumnName(0, "ANTIDIMERDGINTR")));
        rowVect[1].set(10, CommonUtils.formatFloat(antiDimerDg));
        
        // Product vector.
        Vector prodVect = new Vector();
        
        // Row label for product.
        prodVect.add("Product");
               
        // Get Product data.
        prodVect.add(CommonUtils.formatValue(rs.getObject(getColumnName(0,      "PAIRRATING"))));
        // Blank cells keep the product row aligned with the 15 primer columns: PAIRRATING at 1,
        // product length at 4 under the counted primer length, product Tm at 6 under the primer
        // Tm, PRODTAOPT at 13 and cross dimer dG at 14.
        prodVect.add("");
        prodVect.add("");
        prodVect.add(CommonUtils.formatValue(rs.getObject(getColumnName(0,      "PRODLENGTH"))));
        prodVect.add("");
        prodVect.add(CommonUtils.formatValue(rs.getObject(getColumnName(0,      "PRODTM"))));
        prodVect.add("");
        prodVect.add("");
        prodVect.add("");
        prodVect.add("");
        prodVect.add("");
        prodVect.add("");
        prodVect.add(CommonUtils.formatValue(rs.getObject(getColumnName(0,      "PRODTAOPT"))));

        // The cross dimer cell shows the lower of the internal and 3' end values, as the primer
        // rows do.
        float val1 =  rs.getFloat(getColumnName(0,      "CROSSDIMERDGINTR"));
        float val2 =  rs.getFloat(getColumnName(0,      "CROSSDIMERDG3END"));
        
        prodVect.add(CommonUtils.formatFloat(Math.min(val1, val2)));
        
        dataVector.add(prodVect);
      }
    }
    catch (Exception e)
    {
      // Error on getting data.
      e.printStackTrace();
    }
    
    return dataVector;
  }

  
  //---------------//
  //  getPrimerSeq //
  //---------------//
  public String getPrimerSeq(int seqNo, boolean isSense)
  {
    // Stays empty when no checked pair exists or the query fails; a SQL NULL in the bases column
    // comes back as null from getString.
    String primerSeq = "";
    
    try
    {
      // Get Query.
      String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BEST_BASES_QRY");
        
      // Get & set params.
      HashMap paramMap = new HashMap();
      paramMap.put("#SEQNO#", "" + seqNo);
      paramMap.put("#PP_CHECKED#", "1");
      qry = PAppDataBase.getQueryManager().getQuery(qry, paramMap);
        
      // Get ResultSet.
      ResultSet rs = PAppDataBase.getDatabase().executeQuery(qry);
      
      // Only the first row is read, so if several pairs are checked the row order returned by the
      // database decides which sequence is used.
      if (rs.next())
      {
        if (isSense)
          primerSeq =  rs.getString(getColumnName(0,        "SENSESEQBASE"));
        else
          primerSeq =  rs.getString(getColumnName(0,    "ANTISEQBASE"));
      }
    }
    catch (Exception e)
    {
      // Error on getting data.
      e.printStackTrace();
    }
    
    return primerSeq;
  }

  
  //-----------------//
  //  getAlternateRS //
  //-----------------//
  public ResultSet getAlternateRS(int seqNo)
  {
   
    String qry = "";
    
    try
    {
      // Get query.
      qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_ALT_PROPS_QRY");
      
      // Get and set params.
      HashMap paramMap = new HashMap();
      paramMap.put("#SEQNO#", "" + seqNo);
      // Unlike the best-pair reads, #PP_CHECKED# is 0 here, so the result holds the pairs of the
      // sequence that are not currently checked; the open ResultSet is handed to the caller.
      paramMap.put("#PP_CHECKED#", "0");
      qry = PAppDataBase.getQueryManager().getQuery(qry, paramMap);
    }
    catch (Exception e)
    {
      // Error on getting data.
      e.printStackTrace();
    }
    
    // Return ResultSet.
    return PAppDataBase.getDatabase().executeQuery(qry);
  }
  
  
  //-------------------//
  //  getPrimerPairNum //
  //-------------------//
  public int getPrimerPairNum(int seqNo)
  {
    // -1 is returned when any step of the lookup throws, so callers can tell it apart from stored
    // pair numbers, which start at 1.
    int primerPairNo = -1;
    
    try
    {
      // Get query.
      String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_PPNO_QRY");
      
      // Get and set params.
      HashMap paramMap = new HashMap();
      paramMap.put("#SEQNO#", "" + seqNo);
      paramMap.put("#PP_CHECKED#", "1");
      qry = PAppDataBase.getQueryManager().getQuery(qry, paramMap);
      
      // Get ResultSet.
      ResultSet rs = PAppDataBase.getDatabase().executeQuery(qry);
      
      // Get primerpairno.
      rs.next();
      // This is the number add stored as parameter 2, the 1-based list position of the pair now
      // checked.
      primerPairNo = rs.getInt(getColumnName(0,        "PRIMERPAIRNO"));
    }
    catch (Exception e)
    {
      // Error on getting data.
      e.printStackTrace();
    }
    
    return primerPairNo;
  }

  
  //------------------//
  //  getPrimerResult //
  //------------------//
  public PrimerPair getPrimerResult(int seqNo)
  {
    // A fresh PrimerPair is returned untouched when no checked row is found or the read throws, so
    // callers get default values rather than null.
    PrimerPair pp = new PrimerPair();
    
    try
    {
      // Get query.
      String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BEST_PROPS_QRY");
      
      // Get and set params.
      HashMap paramMap = new HashMap();
      paramMap.put("#SEQNO#", "" + seqNo);
      paramMap.put("#PP_CHECKED#", "1");
      qry = PAppDataBase.getQueryManager().getQuery(qry, paramMap);
      
      // Get ResultSet.
      ResultSet rs = PAppDataBase.getDatabase().executeQuery(qry);
      
      // If rs is not empty.
      if (rs.next())
      {
        // Every field add writes is read back here, including the 3' end and bond values that
        // getDataVector does not display, plus sequence, pair number, checked flag and status.
        pp.setSeqNo(rs.getInt(getColumnName(0,        "SEQNO")));
        pp.setPrimerPairNo(rs.getInt(getColumnName(0,        "PRIMERPAIRNO")));
        
        pp.getSensePrimer().setRating(rs.getFloat(getColumnName(0,        "SENSERATING")));
        pp.getSensePrimer().setBases(rs.getString(getColumnName(0,        "SENSESEQBASE")));
        pp.getSensePrimer().setStartPos(rs.getInt(getColumnName(0,        "SENSEPOS")));
        pp.getSensePrimer().setLength(rs.getInt(getColumnName(0,        "SENSELENGTH")));
        pp.getSensePrimer().setTm(rs.getFloat(getColumnName(0,        "SENSETM")));
        pp.getSensePrimer().setGCPer(rs.getFloat(getColumnName(0,        "SENSEGCPER")));
        pp.getSensePrimer().setHPDgIntr(rs.getFloat(getColumnName(0,        "SENSEHPDGINTR")));
        pp.getSensePrimer().setHPDg3End(rs.getFloat(getColumnName(0,        "SENSEHPDG3END")));
        pp.getSensePrimer().setDimerDgIntr(rs.getFloat(getColumnName(0,        "SENSEDIMERDGINTR")));
        pp.getSensePrimer().setDimerDg3End(rs.getFloat(getColumnName(0,        "SENSEDIMERDG3END")));
        pp.getSensePrimer().setRunLength(rs.getInt(getColumnName(0,        "SENSERUNLENGTH")));
        pp.getSensePrimer().setGCClamp(rs.getInt(getColumnName(0,        "SENSEGCCLAMP")));
        pp.getSensePrimer().set3EndDg(rs.getFloat(getColumnName(0,       "SENSE3ENDDG")));
        pp.getSensePrimer().setHPBondIntr(rs.getInt(getColumnName(0,     "SENSEHPBONDINTR")));
        pp.getSensePrimer().setHPBond3End(rs.getInt(getColumnName(0,     "SENSEHPBOND3END")));
        pp.getSensePrimer().setDimerBondIntr(rs.getInt(getColumnName(0,  "SENSEDIMERBONDINTR")));
        pp.getSensePrimer().setDimerBond3End(rs.getInt(getColumnName(0,  "SENSEDIMERBOND3END")));
        
        pp.getAntiSensePrimer().setRating(rs.getFloat(getColumnName(0,        "ANTIRATING")));
        pp.getAntiSensePrimer().setBases(rs.getString(getColumnName(0,        "ANTISEQBASE")));
        pp.getAntiSensePrimer().setStartPos(rs.getInt(getColumnName(0,        "ANTIPOS")));
        pp.getAntiSensePrimer().setLength(rs.getInt(getColumnName(0,        "ANTILENGTH")));
        pp.getAntiSensePrimer().setTm(rs.getFloat(getColumnName(0,        "ANTITM")));
        // The antisense GC column key is ANTISENSEGCPER, the same key initializeColNamesArr uses.
        pp.getAntiSensePrimer().setGCPer(rs.getFloat(getColumnName(0,        "ANTISENSEGCPER")));
        pp.getAntiSensePrimer().setHPDgIntr(rs.getFloat(getColumnName(0,        "ANTIHPDGINTR")));
        pp.getAntiSensePrimer().setHPDg3End(rs.getFloat(getColumnName(0,        "ANTIHPDG3END")));
        pp.getAntiSensePrimer().setDimerDgIntr(rs.getFloat(getColumnName(0,        "ANTIDIMERDGINTR")));
        pp.getAntiSensePrimer().setDimerDg3End(rs.getFloat(getColumnName(0,        "ANTIDIMERDG3END")));
        pp.getAntiSensePrimer().setRunLength(rs.getInt(getColumnName(0,        "ANTIRUNLENGTH")));
        pp.getAntiSensePrimer().setGCClamp(rs.getInt(getColumnName(0,        "ANTIGCCLAMP")));
        pp.getAntiSensePrimer().set3EndDg(rs.getFloat(getColumnName(0,        "ANTI3ENDDG")));
        pp.getAntiSensePrimer().setHPBondIntr(rs.getInt(getColumnName(0,        "ANTIHPBONDINTR")));
        pp.getAntiSensePrimer().setHPBond3End(rs.getInt(getColumnName(0,        "ANTIHPBOND3END")));
        pp.getAntiSensePrimer().setDimerBondIntr(rs.getInt(getColumnName(0,        "ANTIDIMERBONDINTR")));
        pp.getAntiSensePrimer().setDimerBond3End(rs.getInt(getColumnName(0,        "ANTIDIMERBOND3END")));
         
        // Product data.
        pp.setPairRating(rs.getFloat(getColumnName(0,        "PAIRRATING")));
        pp.setProdLength(rs.getInt(getColumnName(0,        "PRODLENGTH")));
        pp.setProdTm(rs.getFloat(getColumnName(0,        "PRODTM")));
        pp.setProdTaOpt(rs.getFloat(getColumnName(0,        "PRODTAOPT")));
        pp.setAmbiguousBases(rs.getFloat(getColumnName(0,        "AMBIGUOUSBASES")));
        pp.setCrossDimerDgIntr(rs.getFloat(getColumnName(0,        "CROSSDIMERDGINTR")));
        pp.setCrossDimerBondsIntr(rs.getInt(getColumnName(0,        "CROSSDIMERBONDSINTR")));
        pp.setCrossDimerDg3End(rs.getFloat(getColumnName(0,        "CROSSDIMERDG3END")));
        pp.setCrossDimerBonds3End(rs.getInt(getColumnName(0,        "CROSSDIMERBONDS3END")));
        
        pp.setChecked(rs.getInt(getColumnName(0,              "CHECKED")));
        pp.setStatus(rs.getString(getColumnName(0,              "STATUS")));
      }
    }
    catch (Exception e)
    {
      // Error on getting data.
      e.printStackTrace();
    }
    
    return pp;
  }
  
  
  /**
   * Moves the checked flag from one pair of a sequence to another by running UPDATE_CHK_PROPS_QRY
   * twice: parameter 1 is the flag value, 2 the sequence and 3 the pair number.
   */
  public void updateSelectedPrimerPair(int seqNo, int oldPrimerPairNo, int newPrimerPairNo)
  {
    try
    {
      String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_CHK_PROPS_QRY");
      
      PreparedStatement pstmt = PAppDataBase.getDatabase().getPreparedStatement(qry);
      // Clearing runs first so that, when the old and new numbers are equal, the pair ends up
      // checked; if this update throws, the second is skipped and the old pair stays checked.
      pstmt.setInt(1, 0);
      pstmt.setInt(2, seqNo);
      pstmt.setInt(3, oldPrimerPairNo);
      pstmt.executeUpdate();
      
      qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_CHK_PROPS_QRY");
      
      pstmt = PAppDataBase.getDatabase().getPreparedStatement(qry);
      // If this update fails after the first succeeded, no pair of the sequence is checked and the
      // best-pair reads find no row.
      pstmt.setInt(1, 1);
      pstmt.setInt(2, seqNo);
      pstmt.setInt(3, newPrimerPairNo);
      pstmt.executeUpdate();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  
  //-----------------------------//
  //  addPrimerSearchError       //
  //-----------------------------//
  public void addPrimerSearchError(int seqNo, String errMsg)
  {
    // Records the error as update-then-insert: numRows stays 0 when the update matches no row or
    // throws, and only then is a new error row added.
    int numRows = 0;
    
    try
    {
      String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_ERR_QRY");
      
      PreparedStatement pstmt = PAppDataBase.getDatabase().getPreparedStatement(qry);
      // The update binds the message first and the sequence second, while the insert below binds
      // them the other way round, each matching its own stored query.
      pstmt.setString(1, errMsg);
      pstmt.setInt(2, seqNo);
      numRows = pstmt.executeUpdate();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    
    if (numRows == 0)
    {
      try
      {
        String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_ERR_QRY");
      
        PreparedStatement pstmt = PAppDataBase.getDatabase().getPreparedStatement(qry);
        pstmt.setInt(1, seqNo);
        pstmt.setString(2, errMsg);
        pstmt.executeUpdate();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }

  
  //-----------------------------//
  //  getSearchError             //
  //-----------------------------//
  public String getSearchError(int seqNo)
  {
    // Stays empty when the sequence has no error row or the read fails.
    String errMsg = "";
    
    try
    {
      // Get Query.
      String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_ERR_QRY");
        
      // Get & set params.
      HashMap paramMap = new HashMap();
      paramMap.put("#SEQNO#", "" + seqNo);
      qry = PAppDataBase.getQueryManager().getQuery(qry, paramMap);
        
      // Get ResultSet.
      ResultSet rs = PAppDataBase.getDatabase().executeQuery(qry);
      
      if (rs.next())
      {
        // The column name is resolved with 1 as first argument here, whereas every other lookup in
        // this module passes 0.
        errMsg =  rs.getString(getColumnName(1, "ERROR"));
      }
    }
    catch (Exception e)
    {
      // Error on getting data.
      e.printStackTrace();
    }
    
    return errMsg;
  }

  
  //-----------------------------//
  //  getPrimerPair              //
  //-----------------------------//
  public PrimerPair getPrimerPair(int seqNo)
  {
    // Returns a fresh PrimerPair when no checked row exists; only SQLException is caught, so other
    // exceptions from the query manager or the row conversion reach the caller.
    PrimerPair pp = new PrimerPair();
    
    try
    {
      // Get query.
      String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BEST_PROPS_QRY");
      
      // Get and set params.
      HashMap paramMap = new HashMap();
      paramMap.put("#SEQNO#", seqNo + "");
      paramMap.put("#PP_CHECKED#", "1");
      qry = PAppDataBase.getQueryManager().getQuery(qry, paramMap);
      
      // Get ResultSet.
      ResultSet rs = PAppDataBase.getDatabase().executeQuery(qry);
        
      // Conversion is done by the getPrimerPair overload taking the ResultSet, which is positioned
      // here on the first row.
      if (rs.next())
        pp = getPrimerPair(rs);
    }
    catch (SQLException sqle)
    {
      sqle.printStackTrace();
    }
    
    return pp;
  }
  
  //-----------------------------//
  //  getExportRS                //
  //-----------------------------//
  public ResultSet getExportRS(List exportOption, List seqNoList)
  {
    // List.toString yields text such as [3, 7]; replacing the brackets with spaces leaves 3, 7
    // padded by a space each side, ready to drop into the query as a comma-separated list. An
    // empty list gives two spaces.
    try
    {
      // get column list
      String columnsSet = exportOption.toString().replace('[', ' ').replace(']', ' ');
      String seqNoSet = seqNoList.toString().replace('[', ' ').replace(']', ' ');
    
      // Get query.
      String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "EXPORT_PROPS_QRY");
      
      HashMap paramMap = new HashMap();
      // Both lists are substituted as raw text, so each export option must already be a column
      // name valid in EXPORT_PROPS_QRY; only checked pairs are exported.
      paramMap.put("#COLUMNSSET#", columnsSet);
      paramMap.put("#PP_CHECKED#", "1");
      paramMap.put("#SEQNOSET#", seqNoSet);
      qry = PAppDataBase.getQueryManager().getQuery(qry, paramMap);
      
      return PAppDataBase.getDatabase().executeQuery(qry);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }  
    // null is returned when building or running the query throws, so callers must check for it
    // before reading.
    return null;
  }

  //-----------------------------//
  //  getExportErrorRS           //
  //-----------------------------//
  public ResultSet getExportErrorRS(List exportOption, List seqNoList)
  {
    // Builds the column and sequence texts the same way as getExportRS, but for EXPORT_ERR_QRY and
    // with no checked-flag placeholder.
    try
    {
      // get column list
      String columnsSet = exportOption.toString().replace('[', ' ').replace(']', ' ');
      String seqNoSet = seqNoList.toString().replace('[', ' ').replace(']', ' ');
    
      // Get query.
      String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "EXPORT_ERR_QRY");
      
      HashMap paramMap = new HashMap();
      paramMap.put("#COLUMNSSET#", columnsSet);
      paramMap.put("#SEQNOSET#", seqNoSet);
      qry = PAppDataBase.getQueryManager().getQuery(qry, paramMap);
      
      return PAppDataBase.getDatabase().executeQuery(qry);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }  
    // Returns null on failure, as getExportRS does.
    return null;
  }

  //-----------------------------//
  //  getExportNotPerfRS         //
  //-----------------------------//
  public ResultSet getExportNotPerfRS(List exportOption, List seqNoList)
  {
    // Same list building as getExportRS, run against EXPORT_NOTPERF_QRY with no checked-flag
    // placeholder.
    try
    {
      // get column list
      String columnsSet = exportOption.toString().replace('[', ' ').replace(']', ' ');
      String seqNoSet = seqNoList.toString().replace('[', ' ').replace(']', ' ');
    
      // Get query.
      String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "EXPORT_NOTPERF_QRY");
      
      HashMap paramMap = new HashMap();
      paramMap.put("#COLUMNSSET#", columnsSet);
      paramMap.put("#SEQNOSET#", seqNoSet);
      qry = PAppDataBase.getQueryManager().getQuery(qry, paramMap);
      
      return PAppDataBase.getDatabase().executeQuery(qry);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }  
    // Returns null on failure, as the other export methods do.
    return null;
  }

  //-----------//
  //  add      //
  //-----------//
  public void add(List pairs, int seqNo)
  {
  }

  // getHighlightPrimerBases
  private String getHighlightPrimerBases(ResultSet rs, String bsColumnName, String len_ColumnName, String ForeColor)
  {
    // Falls back to an empty string if a column read or the label build throws, so getDataVector
    // then shows an empty bases cell.
    String highlightBases_html = "";
    
    try
    {
      // The label is built from the formatted bases text, the integer length column and the colour
      // string passed in by getDataVector.
      highlightBases_html = CommonUtils.buildHtmlLabel(CommonUtils.formatValue(rs.getObject(bsColumnName)), rs.getInt(len_ColumnName), ForeColor); 
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    
    return highlightBases_html;
  }

}
