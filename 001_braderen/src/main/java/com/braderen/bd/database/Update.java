/*
 * Converts a project database from an older layout, chosen by an update case number, to the
 * current layout in place. The constructor stores the case and runs updateDB, which first pairs
 * each CREATE statement from the query manager's TABLE_DEFINITIONS list with a table name by
 * position, then migrates tables one at a time. Most table steps copy the old table into a scratch
 * table TEMP1 and drop the original, recreate the table from its stored definition, copy every row
 * back with case-dependent defaults for columns the old layout lacks, and drop TEMP1 again, so
 * these steps must run strictly one after another. Each step takes its definition out of the
 * shared map, removeTables takes out more, and createNewTables then creates every table still
 * listed, empty. Feature rows and methyl assay sets are filled in near the end, once the tables
 * they write to exist.
 */
package com.braderen.bd.database;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.oligoproject.beacon.database.BeaconModule;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.database.PAppDataBase;
import com.braderen.oligoproject.methyltaqman.manager.MethylAssaySetsCreator;

import data.oligo.ReactionConditions;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * All work happens inside the constructor; after it returns, the object only holds the case number
 * and whatever definitions were left in the map.
 */
public class Update {

    /**
     * Old layout number, 1 to 8 in the checks below. Nearly every copy step compares it against a
     * range to decide whether a column is read from the old row or filled with a fixed default.
     */
    private int itsUpdateCase = 0;
    /**
     * Table name to CREATE statement. A step that rebuilds a table removes its entry, and
     * removeTables removes more. Whatever is still here when createNewTables runs is executed, so
     * a name left here by mistake would be created a second time.
     */
    private HashMap itsTableQueryMap = new HashMap();

    /**
     * Order must follow the order of the definitions returned for TABLE_DEFINITIONS, because
     * createTableNameMap pairs the two by index. If that list has more entries than this array,
     * the index runs past the end; the exception is caught there and only the entries paired
     * before it stay in the map.
     */
    private String[] itsTableNameArray = {"NSEQUENCE",
        "BLASTRESULT",
        "SEQBLASTINFO",
        "PRIMERBLASTINFO",
        "CROSSHOMOLOGYSEQS",
        "CHOMOLOGYSTATUSTBL",
        "RCONDITIONS",
        "SEARCHPARAMS",
        "SYBRGREENPRIMERRESULT",
        "MUTANTSYBRPRIMERRESULT",
        "SYBRGREENPRIMERERROR",
        "BEACONPRIMERRESULT",
        "BEACONPRIMERERROR",
        "TAQMANPRIMERRESULT",
        "TAQMANPRIMERERROR",
        "ALPHAPRIMERRESULT",
        "ALPHAPRIMERERROR",
        "FRETPRIMERRESULT",
        "FRETPRIMERERROR",
        "BEACONRESULT",
        "BEACONERROR",
        "BEACONGROUP",
        "TAQMANPROPERTIES",
        "TAQMANERROR",
        "TAQMANSEARCHTYPE",
        "ALPHAPROBES",
        "ALPHAPROBESERROR",
        "ALPHAPROBESTAIL",
        "ALPHAPROBESGROUP",
        "FRETPROBES",
        "FRETPROBESERROR",
        "FRETPROBESGROUP",
        "PROJECTINFO",
        "TEMPLATESTRUCTURE",
        "BEACONSEARCHPARAMETERS",
        "TAQMANSEARCHPARAMETERS",
        "FRETSEARCHPARAMETERS",
        "PRIMERSEARCHPARAMETERS",
        "FEATUREINFO",
        "FEATURESSELECTED",
        "FEATURESUSED",
        "BLASTSEARCHPARAMETERS",
        "BLASTUSEDPARAMETERS",
        "MULTIPLEXGROUPINFO",
        "MULTIPLEXSETINFO",
        "MULTIPLEXPRIMERRESULT",
        "MULTIPLEXPROBERESULT",
        "MULTIPLEXSEQUENCEINFO",
        "TAQMANMUXPARAMETERS",
        "CPGISLANDINFO",
        "METHYLCONVERTEDSEQUENCEINFO",
        "METHYLSEARCHINFO",
        "METHYLPRIMERRESULT",
        "METHYLPRIMERPAIRSETRESULT",
        "METHYLTAQMANRESULT",
        "METHYLPROBESETRESULT",
        "METHYLTAQMANSEARCHPARAMS",
        "SCORPIONPRIMERRESULT",
        "SCORPIONPRIMERERROR",
        "SCORPBEACONRESULT",
        "SCORPIONERROR",
        "SCORPIONRESULT",
        "SCORPIONPROBETARGETHYBRIDRESULT",
        "PRIMERPARAMETERS",
        "PRIMERPAIRINFO",
        "SCORPIONSEARCHPARAMETERS"};

	/**
	 * Values 0 and 1 match the positions in the status lists built by getNSequenceStatus: TaqMan
	 * status at 0, primer status at 1.
	 */
	public final static int METHYLTAQMANSEARCHSTATUS=0;
	public final static int METHYlPRIMERSEARCHSTATUS=1; 

	/**
	 * Same 0 and 1 layout as the error lists built by getSearchInfoMap: TaqMan error at 0, primer
	 * error at 1.
	 */
	public final static int METHYLTAQMANERROR=0;
	public final static int METHYLPRIMERERROR=1; 
	
	/**
	 * Constructor for the Update class<br>
	 * Constructor creates and drops tables if needed<br>
	 * @param caseValue the update case, selecting which old database layout is converted
	 *                  
	 * @throws SQLException This is the exception for SQL errors
	 * @throws Exception Any exception 
	 */
	public Update(int caseValue) throws SQLException,Exception {
		// The case must be stored before updateDB runs, since every step branches on it.
		itsUpdateCase = caseValue;
		// Creating an Update therefore performs the whole conversion. An exception from any step
		// stops the remaining steps and propagates out of the constructor.
		updateDB();
	}

    /**
     * In here we update the methods that are common for all the cases
     * and do the conditional calling of the case sp methods inside 
     * this method 
     *
     * @throws SQLException whatever SQL exceptions the methods we call may throw
     */
    private void updateDB() throws SQLException {
        
        // Must come first, because every later step fetches its CREATE statement from the map this
        // fills.
        createTableNameMap();

        // Case 1 rebuilds the beacon and TaqMan primer tables. updateBeaconGroup runs after
        // BEACONPRIMERRESULT has been rebuilt, because it asks the beacon primer module for primer
        // pair numbers.
        if (itsUpdateCase == 1) {
            updatePrimerResult("BEACONPRIMERRESULT");
            updateBeaconGroup();
            updatePrimerResult("TAQMANPRIMERRESULT");
            updateTQTable();
        } else if (itsUpdateCase == 2) {
            // Case 2 calls updateBlastTable here. The later block that also calls it covers only
            // cases 3 to 5, so case 2 gets it exactly once.
            updatePrimerResult("BEACONPRIMERRESULT");
            updateBlastTable();
            updateTQTable();
            updateTemplateStructure();
        } else if (itsUpdateCase == 3) {
            updatePrimerResult("BEACONPRIMERRESULT");
            updateTQTable();
            updateTemplateStructure();
        }
        //create the nsequence table 
        updateNSequenceTable();

        //calling the common methods for each case update of the DB
        updateRCondTable();

        // The range blocks below overlap, so one case can run many steps. For example, case 4 runs
        // TaqMan search parameters, features used, SEQBLASTINFO, primer parameters, BLAST search
        // parameters, beacon results, cross homology, primer BLAST info and BLAST used parameters.
        if ((itsUpdateCase >= 3) && (itsUpdateCase <= 4)) {
            updateTaqManSearchParam();
            updateFeaturesUsed();
        }
        // Together with the case 6 block, updatePrimerParams runs for cases 3 to 6. Case 7 skips
        // it, so its PRIMERSEARCHPARAMETERS definition stays in the map only until removeTables
        // takes it out for cases 7 and 8.
        if ((itsUpdateCase <= 5) && (itsUpdateCase >= 3)) {
            updateBlastTable();
            updatePrimerParams();
        }
        // MULTIPLEXSEQUENCEINFO is rebuilt only for cases 5 and 6. For case 7 and 8 removeTables
        // just drops its definition.
        if ((itsUpdateCase >= 5) && (itsUpdateCase <= 6)) {
            updateMultiplexSeqInfo();
        }
        if (itsUpdateCase == 6) {
            updatePrimerParams();
        }

        if ((itsUpdateCase >= 3) && (itsUpdateCase <= 7)) {
            updateBLASTSearchParams();
        }

        // The order here matters. METHYLPRIMERRESULT must be refilled before
        // updateMethylTaqmanResult writes SEQTYPE into it. The converted sequence rows must exist
        // before the two follow-up updates change them. updateMethylConvertedSequenceInfo3 reads
        // METHYLSEARCHINFO while it is still the old table, before updateMethylSearchInfo rebuilds
        // it.
        if ((itsUpdateCase >= 6) && (itsUpdateCase <= 7)) {
            updatePrimerResult("METHYLPRIMERRESULT");
            updateMethylTaqmanResult();
            updateMethylConvertedSequenceInfo();
            updateMethylConvertedSequenceInfo2();
            updateMethylConvertedSequenceInfo3();
            updateMethylSearchInfo();
        }
        if ((itsUpdateCase >= 7) && (itsUpdateCase <= 8)) {
            updateScorpionSearchParams();
        }

        // Covers cases 2 to 7. Case 1 keeps BEACONRESULT as it is, and updateBeaconGroup reads
        // that table.
        if ((itsUpdateCase > 1) && (itsUpdateCase <= 7)) {
            updateBeaconProp();
        }

        if ((itsUpdateCase >= 2) && (itsUpdateCase <= 7)) {
            updateCrossHomologySeqs();
            updatePrimerBlastInfoTable();
        }

        if ((itsUpdateCase >= 3) && (itsUpdateCase <= 7)) {
            updateBlastUsedParametersTable();
        }

        //clear old tables from the table map after processing
        removeTables();
        
        // Runs after every copy step and after removeTables, so only tables that neither a step
        // rebuilt nor removeTables excluded get created here, with no rows.
        createNewTables();
        
        // FEATUREINFO and FEATURESSELECTED stay in the map for cases 1 and 2 and are created just
        // above, so these inserts have to come after createNewTables. populateFeaturesSelected
        // drops SNPINFO when it ends, so populateFeatureInfo, which reads SNPINFO, must run first.
        if (itsUpdateCase == 1 || itsUpdateCase == 2) {
            populateFeatureInfo();
            populateFeaturesSelected();
        }
        
        dropUnnessecaryTables();
        
        // Runs last: it reads the rebuilt METHYLTAQMANRESULT and METHYLCONVERTEDSEQUENCEINFO, and
        // its save calls write set results. For cases 6 and 7 the set result tables were created
        // empty by createNewTables.
        if (itsUpdateCase >= 6 && itsUpdateCase <= 7) {
            updateMethylAssaySetResults();
        }
    }

    /**
     * Pairs the i-th definition with the i-th name in itsTableNameArray. A failure while fetching
     * or pairing is only printed, and updateDB goes on with whatever entries were stored.
     */
    private void createTableNameMap() {

        String tableDefinition = "";

        try {
            List tableDefinitionList
                    = PAppDataBase.getQueryManager().getTableDefinitions("TABLE_DEFINITIONS");

            for (int i = 0; i < tableDefinitionList.size(); i++) {
                tableDefinition = (String) tableDefinitionList.get(i);
                itsTableQueryMap.put(itsTableNameArray[i], tableDefinition);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

	//THIS IS THE MAIN TABLE IN WHICH ALL THE FIELDS WILL BE THERE
	private void updateNSequenceTable() throws SQLException {
		// Status string for "not performed", used for every status column the old layout does not
		// have.
		String def = IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF];
		// From here on the old NSEQUENCE rows exist only in TEMP1, and NSEQUENCE itself is gone
		// until the next statement recreates it.
		createTempTable("NSEQUENCE");
		
		String ifEmpty = (String)itsTableQueryMap.get("NSEQUENCE");
		itsTableQueryMap.remove("NSEQUENCE");
		
		// The definition was removed from the map just above, so createNewTables will not create
		// NSEQUENCE a second time.
		PAppDataBase.getDatabase().executeUpdate(ifEmpty);
		
		ResultSet fromResult = PAppDataBase.getDatabase().executeQuery("Select * from Temp1");
		// Twenty-eight placeholders. Positions 1 to 12 and 14 are filled the same way for every
		// case; 13, 15 to 28 depend on the case.
		PreparedStatement toStmnt = PAppDataBase.getDatabase().getPreparedStatement("INSERT INTO NSEQUENCE VALUES(?,?,?,?,?,   ?,?,?,?,?,   ?,?,?,?,?,   ?,?,?,?,? ,?,?,?,?,? ,?,?,?)");
		String bases = "";
		
		while(fromResult.next()) {
			
			toStmnt.setInt(1,fromResult.getInt("SEQNO"));
			toStmnt.setString(2,fromResult.getString("ACCNNO"));
			toStmnt.setInt(3,fromResult.getInt("ORIGFORMAT"));
			toStmnt.setString(4,fromResult.getString("DEFINITION"));
			toStmnt.setInt(5,fromResult.getInt("SOURCE"));
			toStmnt.setInt(6,fromResult.getInt("SEQLENGTH"));
			toStmnt.setInt(7,fromResult.getInt("GINUMBER"));
			
			bases = "";
			
			// Case 1 stores BASES as a byte array and is decoded as US-ASCII. If that fails, the
			// trace is printed and the row is written with an empty bases string.
			if(itsUpdateCase == 1) {
				try {
					//case 1 stores the bases as an ASCII byte array
					bases = new String((byte[])fromResult.getObject("BASES"),"US-ASCII");
				}
				catch(Exception e) {
					e.printStackTrace();
				}
			}
			else {
				bases = fromResult.getString("BASES");
			}
			
			toStmnt.setString(8,bases);
			
			toStmnt.setString(9,fromResult.getString("PRIMERSEARCHSTATUS"));
			toStmnt.setString(10,fromResult.getString("TAQMANPRIMERSEARCHSTATUS"));
			toStmnt.setString(11,fromResult.getString("PROBESEARCHSTATUS"));
			toStmnt.setString(12,fromResult.getString("BEACONSEARCHSTATUS"));
			// SNPSTATUS sits at the same position in every case, so it is set before the
			// case-dependent 13 and 15 to 20.
			toStmnt.setString(14,fromResult.getString("SNPSTATUS"));
			
			//statements to take into account the old differences between the table.
			if(itsUpdateCase == 1){
				toStmnt.setString(13,def);
				toStmnt.setString(15,def);
				toStmnt.setString(16,def);
				toStmnt.setString(17,def);
				toStmnt.setString(18,def);
				toStmnt.setString(19,def);
				toStmnt.setString(20,def);
			}
			else if(itsUpdateCase == 2){
				toStmnt.setString(13,fromResult.getString("BLASTSEARCHSTATUS"));
				toStmnt.setString(15,fromResult.getString("ALPHAPRIMERSTATUS"));
				toStmnt.setString(16,fromResult.getString("ALPHAPROBESTATUS"));
				toStmnt.setString(17,fromResult.getString("FRETPRIMERSTATUS"));
				toStmnt.setString(18,fromResult.getString("FRETPROBESTATUS"));
				toStmnt.setString(19,def);
				toStmnt.setString(20,fromResult.getString("SECSTRUCTSTATUS"));
			}
			else {
				toStmnt.setString(13,fromResult.getString("BLASTSEARCHSTATUS"));
				toStmnt.setString(15,fromResult.getString("ALPHAPRIMERSTATUS"));
				toStmnt.setString(16,fromResult.getString("ALPHAPROBESTATUS"));
				toStmnt.setString(17,fromResult.getString("FRETPRIMERSTATUS"));
				toStmnt.setString(18,fromResult.getString("FRETPROBESTATUS"));
				toStmnt.setString(19,fromResult.getString("SYBRPRIMERSTATUS"));// the SYBR green status is read from case 3 on
				toStmnt.setString(20,fromResult.getString("SECSTRUCTSTATUS"));
			}
			//"" is put in for cases up to 4
			if(itsUpdateCase <= 4) {
				toStmnt.setString(21,"");
			}
			else {
				toStmnt.setString(21,fromResult.getString("ORIGINALACCNO"));
			}
			
			// The five methyl status columns are read only from case 6 on.
			if (itsUpdateCase <= 5) {
				toStmnt.setString(22,def);
				toStmnt.setString(23,def);
				toStmnt.setString(24,def);
				toStmnt.setString(25,def);
				toStmnt.setString(26,def);
			}
			else {
				toStmnt.setString(22,fromResult.getString("CPGISLANDSEARCHSTATUS"));
				toStmnt.setString(23,fromResult.getString("METHYLTAQMANPRIMERSEARCHSTATUS"));
				toStmnt.setString(24,fromResult.getString("METHYLTAQMANSEARCHSTATUS"));
				toStmnt.setString(25,fromResult.getString("METHYLBLASTSEARCHSTATUS"));
				toStmnt.setString(26,fromResult.getString("METHYLSECSTRUCTSTATUS"));
			}

			// The two scorpion status columns are read only from case 7 on.
			if (itsUpdateCase <= 6) {
				toStmnt.setString(27,def);
				toStmnt.setString(28,def);
			}
			else {
				toStmnt.setString(27,fromResult.getString("SCORPIONPRIMERSEARCHSTATUS"));
				toStmnt.setString(28,fromResult.getString("SCORPIONSEARCHSTATUS"));
			}
			
			toStmnt.executeUpdate();
			
			
		}
		
		toStmnt.close();
		fromResult.close();
		// TEMP1 must be gone before the next step calls createTempTable, which creates it again.
		dropTable("TEMP1");
		
		
	}
	/**
	 * Rebuilds one primer result table. BEACONPRIMERRESULT gets 51 columns, METHYLPRIMERRESULT 50,
	 * and any other table 47, matching the placeholder counts below.
	 */
	private void updatePrimerResult(String tableName) throws SQLException {
		
		createTempTable(tableName);
		
		String ifEmpty = (String)itsTableQueryMap.get(tableName);
		itsTableQueryMap.remove(tableName);
			
		PAppDataBase.getDatabase().executeUpdate(ifEmpty);
			
		ResultSet fromRs = PAppDataBase.getDatabase().executeQuery("SELECT * FROM TEMP1");
		
		String query = "";
		
		if(tableName.equalsIgnoreCase("BEACONPRIMERRESULT"))
			query = "INSERT INTO " + tableName + "  VALUES (?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?  ,?)";
		else if(tableName.equalsIgnoreCase("METHYLPRIMERRESULT"))
			query = "INSERT INTO " + tableName + "  VALUES (?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?)";
		else
			query = "INSERT INTO " + tableName + "  VALUES (?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?)";
	
		PreparedStatement toStmnt = PAppDataBase.getDatabase().getPreparedStatement(query);
		
		
		
		while(fromRs.next()) {
			// Counting from 1 keeps the positions right even though the beacon table inserts extra
			// columns partway through. Without those extras, STATUS lands at 47, which is the last
			// placeholder of the 47-column statement.
			int paramNo = 1;
			toStmnt.setInt(paramNo++,fromRs.getInt("SEQNO"));
			toStmnt.setInt(paramNo++,fromRs.getInt("PRIMERPAIRNO"));
			
			toStmnt.setFloat(paramNo++,fromRs.getFloat("SENSERATING"));
			toStmnt.setString(paramNo++,fromRs.getString("SENSESEQBASE"));
			toStmnt.setInt(paramNo++,fromRs.getInt("SENSEPOS"));
			
			toStmnt.setInt(paramNo++,fromRs.getInt("SENSELENGTH"));
			
			toStmnt.setFloat(paramNo++,fromRs.getFloat("SENSETM"));
			
			// For the beacon table a zero float goes in right after the sense Tm, at position 8,
			// and a second one after the antisense Tm, at 26. This shifts everything after them by
			// one and two places.
			if(tableName.equalsIgnoreCase("BEACONPRIMERRESULT"))
				toStmnt.setFloat(paramNo++,Float.intBitsToFloat(0)); // extra beacon column, stored as zero
			
			toStmnt.setFloat(paramNo++,fromRs.getFloat("SENSEGCPER"));
			toStmnt.setFloat(paramNo++,fromRs.getFloat("SENSEHPDGINTR"));
			toStmnt.setFloat(paramNo++,fromRs.getFloat("SENSEHPDG3END"));
			toStmnt.setFloat(paramNo++,fromRs.getFloat("SENSEDIMERDGINTR"));
			// SENSEDIMERDG3END is read and written as a float, so any fraction in the old value is
			// carried over.
			toStmnt.setFloat(paramNo++,fromRs.getFloat("SENSEDIMERDG3END"));
			toStmnt.setInt(paramNo++,fromRs.getInt("SENSERUNLENGTH"));
			toStmnt.setInt(paramNo++,fromRs.getInt("SENSEGCCLAMP"));
			toStmnt.setFloat(paramNo++,fromRs.getFloat("SENSE3ENDDG"));
			toStmnt.setInt(paramNo++,fromRs.getInt("SENSEHPBONDINTR"));
			toStmnt.setInt(paramNo++,fromRs.getInt("SENSEHPBOND3END"));
			toStmnt.setInt(paramNo++,fromRs.getInt("SENSEDIMERBONDINTR"));
			toStmnt.setInt(paramNo++,fromRs.getInt("SENSEDIMERBOND3END"));
			toStmnt.setFloat(paramNo++,fromRs.getFloat("ANTIRATING"));
			toStmnt.setString(paramNo++,fromRs.getString("ANTISEQBASE"));
			toStmnt.setInt(paramNo++,fromRs.getInt("ANTIPOS"));
			
			toStmnt.setInt(paramNo++,fromRs.getInt("ANTILENGTH"));
			
			toStmnt.setFloat(paramNo++,fromRs.getFloat("ANTITM"));
			
			if(tableName.equalsIgnoreCase("BEACONPRIMERRESULT"))
				toStmnt.setFloat(paramNo++,Float.intBitsToFloat(0)); // extra beacon column, stored as zero
			
			toStmnt.setFloat(paramNo++,fromRs.getFloat("ANTISENSEGCPER"));
			toStmnt.setFloat(paramNo++,fromRs.getFloat("ANTIHPDGINTR"));
			toStmnt.setFloat(paramNo++,fromRs.getFloat("ANTIHPDG3END"));
			toStmnt.setFloat(paramNo++,fromRs.getFloat("ANTIDIMERDGINTR"));
			toStmnt.setFloat(paramNo++,fromRs.getFloat("ANTIDIMERDG3END"));
			toStmnt.setInt(paramNo++,fromRs.getInt("ANTIRUNLENGTH"));
			toStmnt.setInt(paramNo++,fromRs.getInt("ANTIGCCLAMP"));
			toStmnt.setFloat(paramNo++,fromRs.getFloat("ANTI3ENDDG"));
			toStmnt.setInt(paramNo++,fromRs.getInt("ANTIHPBONDINTR"));
			toStmnt.setInt(paramNo++,fromRs.getInt("ANTIHPBOND3END"));
			toStmnt.setInt(paramNo++,fromRs.getInt("ANTIDIMERBONDINTR"));
			toStmnt.setInt(paramNo++,fromRs.getInt("ANTIDIMERBOND3END"));
			toStmnt.setFloat(paramNo++,fromRs.getFloat("PAIRRATING"));
			toStmnt.setInt(paramNo++,fromRs.getInt("PRODLENGTH"));
			toStmnt.setFloat(paramNo++,fromRs.getFloat("PRODTM"));
			toStmnt.setFloat(paramNo++,fromRs.getFloat("PRODTAOPT"));
			
			toStmnt.setFloat(paramNo++,fromRs.getFloat("AMBIGUOUSBASES"));
			toStmnt.setFloat(paramNo++,fromRs.getFloat("CROSSDIMERDGINTR"));
			toStmnt.setInt(paramNo++,fromRs.getInt("CROSSDIMERBONDSINTR"));
			toStmnt.setFloat(paramNo++,fromRs.getFloat("CROSSDIMERDG3END"));
			toStmnt.setInt(paramNo++,fromRs.getInt("CROSSDIMERBONDS3END"));
			
			// CHECKED is read as a boolean and stored as the integer 1 or 0.
			int val = 1;
			if(! fromRs.getBoolean("CHECKED"))
				val = 0;
			
			toStmnt.setInt(paramNo++,val);
			
			toStmnt.setString(paramNo++,fromRs.getString("STATUS"));
			
			
			//the beacon primer table gets two more fields
			if(tableName.equalsIgnoreCase("BEACONPRIMERRESULT")){
				toStmnt.setInt(50,16);
				toStmnt.setString(51," ");
			}

			// Methyl rows add the two CG counts at 48 and 49 and SEQTYPE at 50. Up to case 7
			// SEQTYPE is stored as -1 here and is then overwritten per sequence by
			// updateMethylTaqmanResult.
			if(tableName.equalsIgnoreCase("METHYLPRIMERRESULT")){
				toStmnt.setInt(paramNo++,fromRs.getInt("SENSECGCOUNT"));
				toStmnt.setInt(paramNo++,fromRs.getInt("ANTISENSECGCOUNT"));
				if (itsUpdateCase <= 7) {
					toStmnt.setInt(paramNo++,-1);
				}
				else {
					toStmnt.setInt(paramNo++,fromRs.getInt("SEQTYPE"));
				}
			}

			toStmnt.executeUpdate();
		}
		
		toStmnt.close();
		fromRs.close();
		
		dropTable("TEMP1");
		
	}
	
	/**
	 * Rebuilds TAQMANPROPERTIES with 23 columns. The first 22 are copied from the old row, and the
	 * last is set to 11 for every row.
	 */
	private void updateTQTable() throws SQLException {
		createTempTable("TAQMANPROPERTIES");
		
		String ifEmpty = (String)itsTableQueryMap.get("TAQMANPROPERTIES");
		itsTableQueryMap.remove("TAQMANPROPERTIES");
		
		PAppDataBase.getDatabase().executeUpdate(ifEmpty);
		
		ResultSet fromResult = PAppDataBase.getDatabase().executeQuery("SELECT * FROM TEMP1");
		PreparedStatement toStmnt = PAppDataBase.getDatabase().getPreparedStatement("INSERT INTO TAQMANPROPERTIES VALUES (?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?)");
		
		while(fromResult.next()) {
			toStmnt.setInt(1,fromResult.getInt("SEQNO"));
			toStmnt.setInt(2,fromResult.getInt("TAQMANNO"));
			toStmnt.setInt(3,fromResult.getInt("TYPE"));
			toStmnt.setFloat(4,fromResult.getFloat("RATING"));
			toStmnt.setString(5,fromResult.getString("SEQBASE"));
			toStmnt.setInt(6,fromResult.getInt("STARTPOS"));
			toStmnt.setInt(7,fromResult.getInt("LENGTH"));
			toStmnt.setFloat(8,fromResult.getFloat("TM"));
			toStmnt.setFloat(9,fromResult.getFloat("GCPER"));
			toStmnt.setFloat(10,fromResult.getFloat("HPDGINTR"));
			toStmnt.setFloat(11,fromResult.getFloat("HPDG3END"));
			toStmnt.setInt(12,fromResult.getInt("HPBONDINTR"));
			toStmnt.setInt(13,fromResult.getInt("HPBOND3END"));
			toStmnt.setFloat(14,fromResult.getFloat("DIMERDGINTR"));
			toStmnt.setFloat(15,fromResult.getFloat("DIMERDG3END"));
			toStmnt.setInt(16,fromResult.getInt("DIMERBONDINTR"));
			toStmnt.setInt(17,fromResult.getInt("DIMERBOND3END"));
			toStmnt.setInt(18,fromResult.getInt("RUNLENGTH"));
			
			// CHECKED is read as a boolean and stored as the integer 1 or 0.
			int val = 1;
			if(! fromResult.getBoolean("CHECKED"))
				val = 0;
			
			toStmnt.setInt(19,val);
			toStmnt.setString(20,fromResult.getString("STATUS"));
			// The pair list is passed through unchanged as a stored object.
			toStmnt.setObject(21,fromResult.getObject("PPAIRLIST"));
			toStmnt.setInt(22,fromResult.getInt("SELPPAIRNO"));
			toStmnt.setInt(23,11);
			
			toStmnt.executeUpdate();
		}
		toStmnt.close();
		dropTable("TEMP1");
	}
	
	/**
	 * Rebuilds BLASTSEARCHPARAMETERS with 19 columns: 12 copied for every case, 6 threshold
	 * columns, and the strand type.
	 */
	private void updateBLASTSearchParams() throws SQLException{
		createTempTable("BLASTSEARCHPARAMETERS");
		String ifEmpty = (String)itsTableQueryMap.get("BLASTSEARCHPARAMETERS");
		itsTableQueryMap.remove("BLASTSEARCHPARAMETERS");
		PAppDataBase.getDatabase().executeUpdate(ifEmpty);
		ResultSet fromResult = PAppDataBase.getDatabase().executeQuery("SELECT * FROM TEMP1");
		PreparedStatement toStmnt = PAppDataBase.getDatabase().getPreparedStatement("INSERT INTO BLASTSEARCHPARAMETERS VALUES (?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?)");
		while(fromResult.next()){
			int paramNo = 1;
			toStmnt.setInt(paramNo++,fromResult.getInt("SEQNO"));
			toStmnt.setString(paramNo++,fromResult.getString("SEARCHTYPE"));
			toStmnt.setString(paramNo++,fromResult.getString("GENOMENAME"));
			toStmnt.setString(paramNo++,fromResult.getString("PROGRAM"));
			toStmnt.setString(paramNo++,fromResult.getString("DATABASE"));
			toStmnt.setBoolean(paramNo++,fromResult.getBoolean("ISLAUNCHRESULT"));
			toStmnt.setString(paramNo++,fromResult.getString("ADVANCEDOPTIONS"));
			toStmnt.setFloat(paramNo++,fromResult.getFloat("EXPECT"));
			toStmnt.setBoolean(paramNo++,fromResult.getBoolean("ISFILTER"));
			toStmnt.setInt(paramNo++,fromResult.getInt("DESCRIPTION"));
			toStmnt.setInt(paramNo++,fromResult.getInt("ALIGNMENT"));
			toStmnt.setBoolean(paramNo++,fromResult.getBoolean("ISNCBIGI"));
			
			// Up to case 7 the six threshold columns get 0.0, 100.0, false, false, 0 and 0.0. From
			// case 8 on they are read from the old row.
			if(itsUpdateCase <= 7){
				toStmnt.setDouble(paramNo++,0.0);
				toStmnt.setFloat(paramNo++,100.0f);
				toStmnt.setBoolean(paramNo++,false);
				toStmnt.setBoolean(paramNo++,false);
				toStmnt.setInt(paramNo++,0);
                toStmnt.setDouble(paramNo++,0.0);
			}
			else {
				toStmnt.setDouble(paramNo++,fromResult.getDouble("E_VALUE"));
				toStmnt.setFloat(paramNo++,fromResult.getFloat("P_ID_VALUE"));
				toStmnt.setBoolean(paramNo++,fromResult.getBoolean("IS_E_VALUE_SELECTED"));
				toStmnt.setBoolean(paramNo++,fromResult.getBoolean("IS_P_ID_VALUE_SELECTED"));
				toStmnt.setInt(paramNo++,fromResult.getInt("JOINING_OPERATOR"));
                toStmnt.setDouble(paramNo++,fromResult.getDouble("MICRB_E_VALUE"));
			}
			
			//the SEQSTRANDTYPE field is read from case 6 on
			if(itsUpdateCase <= 5)
				toStmnt.setInt(paramNo++,-1);
			else
				toStmnt.setInt(paramNo++,fromResult.getInt("SEQSTRANDTYPE"));
			
			toStmnt.executeUpdate();
		}
		toStmnt.close();
		dropTable("TEMP1");
	}
	
	/**
	 * Rebuilds BEACONRESULT with 20 columns. Column 19 is derived from the stored beacon sequence
	 * instead of being read.
	 */
	private void updateBeaconProp() throws SQLException{
		String tableName = "BEACONRESULT";
		
		createTempTable(tableName);
		
		String ifEmpty = (String)itsTableQueryMap.get(tableName);
		itsTableQueryMap.remove(tableName);
		
		PAppDataBase.getDatabase().executeUpdate(ifEmpty);
		
		ResultSet fromResult = PAppDataBase.getDatabase().executeQuery("Select * from Temp1 ");
		PreparedStatement toStmnt = PAppDataBase.getDatabase().getPreparedStatement("INSERT INTO BEACONRESULT VALUES (?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?)");
			
		while(fromResult.next()) {
			int paramNo= 1;
			toStmnt.setInt(paramNo++,fromResult.getInt("SEQNO"));
			toStmnt.setInt(paramNo++,fromResult.getInt("BEACONNO"));
			toStmnt.setInt(paramNo++,fromResult.getInt("TYPE"));
			toStmnt.setFloat(paramNo++,fromResult.getFloat("BEACONRATING"));
			// A null BEACONSEQ would throw here and stop the conversion.
			String beaconSeq = fromResult.getString("BEACONSEQ");
			int userDefBeaconLen = beaconSeq.length();
			toStmnt.setString(paramNo++,beaconSeq);
			toStmnt.setInt(paramNo++,fromResult.getInt("BEACONPOS"));
			int beaconLength = fromResult.getInt("LENGTH");
			toStmnt.setInt(paramNo++,beaconLength);
			toStmnt.setFloat(paramNo++,fromResult.getFloat("PROBETM"));
			toStmnt.setFloat(paramNo++,fromResult.getFloat("BEACONTM"));
			toStmnt.setFloat(paramNo++,fromResult.getFloat("HPDGINTR"));
            toStmnt.setFloat(paramNo++,fromResult.getFloat("DIMERDGINTR"));
			toStmnt.setInt(paramNo++,fromResult.getInt("RUNLENGTH"));
			// the beacon dg is defaulted to 1 for the older cases
			if (itsUpdateCase <= 7) {
				toStmnt.setFloat(paramNo++,1);			
			}
			else {
				toStmnt.setFloat(paramNo++,fromResult.getFloat("BEACONDG"));			
			}
			toStmnt.setFloat(paramNo++,fromResult.getFloat("CROSSDIMERDG"));			

			toStmnt.setString(paramNo++,fromResult.getString("STRUCTURE"));
			toStmnt.setString(paramNo++,fromResult.getString("ALLSTRUCTURE"));
			// CHECKED is read as a boolean and stored as the integer 1 or 0.
			if(fromResult.getBoolean("CHECKED")){
				toStmnt.setInt(paramNo++,1);
			}
			else {
				toStmnt.setInt(paramNo++,0);
			}
			toStmnt.setString(paramNo++,fromResult.getString("STATUS"));
			
			//the probe part of the beacon, without the arms on both ends
			int usrDefBLen = (userDefBeaconLen - beaconLength ) / 2;
			String seq = beaconSeq.substring(usrDefBLen,userDefBeaconLen - usrDefBLen);
			// The probe part is passed through CommonUtils.reverseComplement before it is stored.
			toStmnt.setString(paramNo++,CommonUtils.reverseComplement(seq));
			
			// The last of the 20 columns is always 0.
			toStmnt.setInt(paramNo++,0);
			
			toStmnt.executeUpdate();
		}
		toStmnt.close();
		dropTable("TEMP1");
	}
	
	//creates the beacon group table and fills it from the checked beacons of each sequence
	private void updateBeaconGroup() throws SQLException{
		String tableName = "BEACONGROUP";
		String ifEmpty = (String)itsTableQueryMap .get(tableName);
		itsTableQueryMap.remove(tableName);	
		PAppDataBase.getDatabase().executeUpdate(ifEmpty);
			
		ResultSet sequences=PAppDataBase.getDatabase().executeQuery("SELECT DISTINCT SEQNO FROM BEACONRESULT");
		BeaconModule beaModule = DBModuleFactory.getBeaconModuleInstance();
		while(sequences.next()) {
			int seqNo = sequences.getInt("SEQNO");
			beaModule.addBconGroup(seqNo,DBModuleFactory.getBeaconPrimerModule().getPrimerPairNum(seqNo),beaModule.getCheckedBeaconNoList(seqNo));
		}
	}
	
	//updates the reaction condition table
	private void updateRCondTable() throws SQLException{
		
		// Rebuilds RCONDITIONS with four columns: SEQNO, condition type, the condition object, and
		// the multiplex group number.
		createTempTable("RCONDITIONS");
		String ifEmpty = (String)itsTableQueryMap.get("RCONDITIONS");
		itsTableQueryMap.remove("RCONDITIONS");
		
		PAppDataBase.getDatabase().executeUpdate(ifEmpty);
		
		ResultSet fromResult = PAppDataBase.getDatabase().executeQuery("Select * from TEMP1 ");
		PreparedStatement toStmnt = PAppDataBase.getDatabase().getPreparedStatement("INSERT INTO RCONDITIONS VALUES (?,?,?,?)");
		
		while(fromResult.next()) {
			toStmnt.setInt(1,fromResult.getInt("SEQNO"));
			toStmnt.setInt(2,fromResult.getInt("RCONDITIONTYPE"));
			
			Object obj = fromResult.getObject("REACTIONCONDITION");
				
			// Case 1 stores conditions as the older data.oligo type, which getRCond turns into the
			// common type. Any other stored type would fail the cast with a ClassCastException.
			if (itsUpdateCase == 1) {
				toStmnt.setObject(3,getRCond((data.oligo.ReactionConditions)obj));
			}
			else
				toStmnt.setObject(3,fromResult.getObject("REACTIONCONDITION"));
				
			// MUXGROUPNO is read from case 5 on; earlier cases get -1.
			if(itsUpdateCase <= 4){
				toStmnt.setInt(4,-1);
			}
            else 
				toStmnt.setInt(4,fromResult.getInt("MUXGROUPNO"));
			
			toStmnt.executeUpdate();
		}
		
		toStmnt.close();
		
		dropTable("TEMP1");
		
	}
	
	//updates the BlastTable
	private void updateBlastTable() throws SQLException {
		// Rebuilds SEQBLASTINFO with eight columns. MODE is read from case 5 on (0 before), and
		// SEQSTRANDTYPE from case 6 on (-1 before).
		createTempTable("SEQBLASTINFO");
		String ifEmpty = (String)itsTableQueryMap.get("SEQBLASTINFO");
		itsTableQueryMap.remove("SEQBLASTINFO");
		
		PAppDataBase.getDatabase().executeUpdate(ifEmpty);
		
		ResultSet fromResult = PAppDataBase.getDatabase().executeQuery("Select * from TEMP1 ");
		PreparedStatement toStmnt = PAppDataBase.getDatabase().getPreparedStatement("INSERT INTO SEQBLASTINFO VALUES (?,?,?,?,? ,?,?,?)");
		
		while(fromResult.next()) {
			toStmnt.setInt(1,fromResult.getInt("SEQNO"));
			toStmnt.setInt(2,fromResult.getInt("ALIGNMENTTYPE"));
			toStmnt.setInt(3,fromResult.getInt("BLASTID"));
			toStmnt.setString(4,fromResult.getString("GENOME"));
			toStmnt.setString(5,fromResult.getString("DATABASE"));
			toStmnt.setInt(6,fromResult.getInt("BLASTGROUP"));
			
			if(itsUpdateCase <= 4)
				toStmnt.setInt(7,0);
			else
				toStmnt.setInt(7,fromResult.getInt("MODE"));
			
			if(itsUpdateCase <= 5)
				toStmnt.setInt(8,-1);
			else
				toStmnt.setInt(8,fromResult.getInt("SEQSTRANDTYPE"));
			
			toStmnt.executeUpdate();
		}
		toStmnt.close();
		dropTable("TEMP1");
	}
		
	
	//copies the given table into TEMP1 with the same columns and drops the original
	private void createTempTable(String tableName) throws SQLException {
			
			
			// The column names and type names come from the JDBC column metadata, at positions 4
			// (COLUMN_NAME) and 6 (TYPE_NAME). JDBC returns them in ordinal order, so the later
			// INSERT ... SELECT * lines up column for column.
			java.util.ArrayList columnList = new java.util.ArrayList();
			java.util.ArrayList typeList = new java.util.ArrayList();
			ResultSet columnResult = PAppDataBase.getDatabase().getConnection().getMetaData().getColumns(null,null,tableName,null);
			
			while(columnResult.next()) {
				columnList.add(columnResult.getString(4));
				typeList.add(columnResult.getString(6));
			}
			
			String temp = "CREATE TABLE TEMP1 (";
			
			StringBuffer query = new StringBuffer();
			
			// Only the bare type names are copied, with no sizes or constraints. For columns SEQNO
			// INTEGER and NAME VARCHAR, this builds ",SEQNO INTEGER,NAME VARCHAR".
			for(int i = 0; i < columnList.size();i++){
				query = query.append(",").append(columnList.get(i));
				query = query.append(" ").append(typeList.get(i));
			}
			
			// Strips the leading comma. If the metadata lookup found no columns, for example
			// because the table name does not match, the buffer is empty and this throws
			// StringIndexOutOfBoundsException before anything is created.
			query.deleteCharAt(0);
			
			temp = temp + query.toString() + " )";
			
			// TEMP1 must not already exist, so each caller drops it before the next step runs.
			PAppDataBase.getDatabase().executeUpdate(temp);
			
			temp = "INSERT INTO TEMP1 SELECT * FROM " + tableName;
			
			PAppDataBase.getDatabase().executeUpdate(temp);
			
			// After this the caller must recreate tableName, since callers read from TEMP1 and
			// insert back into a fresh table.
			temp = "DROP TABLE " + tableName;
			
			PAppDataBase.getDatabase().executeUpdate(temp);
			
	}
		
	//convert data.oligo rcond to common rcond
	private com.braderen.common.oligo.data.ReactionConditions getRCond(data.oligo.ReactionConditions rc) {
		com.braderen.common.oligo.data.ReactionConditions rCond=new com.braderen.common.oligo.data.ReactionConditions(0);
		rCond.setBeaconTemperature(rc.getBeaconTemperature());	
		rCond.setMgConc(rc.getMgConc());		
		rCond.setMonovalentConc(rc.getMonovalentConc());
		rCond.setNucleicAcidConc(rc.getNucleicAcidConc());
		rCond.setTemperature(rc.getTemperature());
		return rCond;
	}
	/**
	 * Any result of the drop is not checked, and no exception is declared here.
	 */
	private void dropTable(String name) {
		String temp = "DROP TABLE  " + name;
		PAppDataBase.getDatabase().executeUpdate(temp);
	}

	/**
	 * Entries taken out here are never created by createNewTables. The groups add up by case. For
	 * example, case 5 passes the first unconditional group, the case 2 to 8 group, the case 3 to 8
	 * group and the case 5 to 8 group. Case 1 passes only the first seven names, so it creates
	 * every other table still in the map.
	 */
	private void removeTables() {
		itsTableQueryMap.remove("SNPINFO");
		itsTableQueryMap.remove("BEACONPRIMERERROR");
		itsTableQueryMap.remove("BEACONERROR");
		itsTableQueryMap.remove("TAQMANSEARCHTYPE");
		itsTableQueryMap.remove("TAQMANPRIMERERROR");
		itsTableQueryMap.remove("TAQMANERROR");
		itsTableQueryMap.remove("CROSSHOMOLOGYSEQS");
		
		// Runs for every case except 1, including cases above 8.
		if(itsUpdateCase != 1){
			itsTableQueryMap.remove("BLASTRESULT");
			itsTableQueryMap.remove("SEQBLASTINFO");
			itsTableQueryMap.remove("PRIMERBLASTINFO");
	        itsTableQueryMap.remove("CROSSHOMOLOGYSEQS");
		 	itsTableQueryMap.remove("CHOMOLOGYSTATUSTBL");
		 	itsTableQueryMap.remove("SEARCHPARAMS");
		 	itsTableQueryMap.remove("BEACONPRIMERERROR");
		 	itsTableQueryMap.remove("TAQMANPRIMERRESULT");
		 	itsTableQueryMap.remove("TAQMANPRIMERERROR"); 
		 	itsTableQueryMap.remove("ALPHAPRIMERRESULT");
		 	itsTableQueryMap.remove("ALPHAPRIMERERROR");
		 	itsTableQueryMap.remove("FRETPRIMERRESULT");
		 	itsTableQueryMap.remove("FRETPRIMERERROR");
		 	itsTableQueryMap.remove("BEACONRESULT");
		 	itsTableQueryMap.remove("BEACONERROR"); 
		 	itsTableQueryMap.remove("BEACONGROUP");
		 	itsTableQueryMap.remove("TAQMANPROPERTIES"); 
		 	itsTableQueryMap.remove("TAQMANERROR"); 
		 	itsTableQueryMap.remove("TAQMANSEARCHTYPE"); 
		 	itsTableQueryMap.remove("ALPHAPROBES"); 
		 	itsTableQueryMap.remove("ALPHAPROBESERROR"); 
		 	itsTableQueryMap.remove("ALPHAPROBESTAIL"); 
		 	itsTableQueryMap.remove("ALPHAPROBESGROUP");
		 	itsTableQueryMap.remove("FRETPROBES");
		 	itsTableQueryMap.remove("FRETPROBESERROR"); 
		 	itsTableQueryMap.remove("FRETPROBESGROUP"); 
		 	itsTableQueryMap.remove("PROJECTINFO");
		}
		if (itsUpdateCase == 3 || itsUpdateCase == 4 || itsUpdateCase == 5 || itsUpdateCase == 6 || itsUpdateCase == 7 || itsUpdateCase == 8) {
			itsTableQueryMap.remove("BEACONSEARCHPARAMETERS");
			itsTableQueryMap.remove("FRETSEARCHPARAMETERS");
			itsTableQueryMap.remove("FEATUREINFO");
			itsTableQueryMap.remove("FEATURESSELECTED");
			itsTableQueryMap.remove("SYBRGREENPRIMERERROR");
			itsTableQueryMap.remove("SYBRGREENPRIMERRESULT");
			itsTableQueryMap.remove("MUTANTSYBRPRIMERRESULT");
			//to ENSURE that the blast table are dropped
			itsTableQueryMap.remove("BLASTSEARCHPARAMETERS");
			itsTableQueryMap.remove("BLASTUSEDPARAMETERS");
			itsTableQueryMap.remove("BEACONPRIMERRESULT");
			itsTableQueryMap.remove("TEMPLATESTRUCTURE");
		}
		if (itsUpdateCase == 5 || itsUpdateCase == 6 || itsUpdateCase == 7 || itsUpdateCase == 8) {
			itsTableQueryMap.remove("MULTIPLEXPRIMERRESULT");
			itsTableQueryMap.remove("MULTIPLEXGROUPINFO");
			itsTableQueryMap.remove("FEATURESUSED");
			itsTableQueryMap.remove("TAQMANMUXPARAMETERS");
			// For case 5, MULTIPLEXSEQUENCEINFO is removed here. Cases 7 and 8 remove it in the
			// scorpion group below, and case 6 already took it out in updateMultiplexSeqInfo.
			if (itsUpdateCase == 5) {
				itsTableQueryMap.remove("MULTIPLEXSEQUENCEINFO");
			}
			itsTableQueryMap.remove("MULTIPLEXSETINFO");
			itsTableQueryMap.remove("MULTIPLEXPROBERESULT");
			itsTableQueryMap.remove("TAQMANSEARCHPARAMETERS");
		}
		if (itsUpdateCase == 6 || itsUpdateCase == 7 || itsUpdateCase == 8) {
			itsTableQueryMap.remove("METHYLTAQMANRESULT");
			itsTableQueryMap.remove("METHYLPRIMERRESULT");
			itsTableQueryMap.remove("METHYLSEARCHINFO");
			itsTableQueryMap.remove("METHYLTAQMANSEARCHPARAMS");
			itsTableQueryMap.remove("CPGISLANDINFO");
			itsTableQueryMap.remove("METHYLCONVERTEDSEQUENCEINFO");
		}

		if (itsUpdateCase == 7 || itsUpdateCase == 8) {
			itsTableQueryMap.remove("SCORPIONPRIMERRESULT");
			itsTableQueryMap.remove("SCORPIONPRIMERERROR");
			itsTableQueryMap.remove("SCORPBEACONRESULT");
			itsTableQueryMap.remove("SCORPIONERROR");
			itsTableQueryMap.remove("SCORPIONRESULT");
			itsTableQueryMap.remove("PRIMERPARAMETERS");
			itsTableQueryMap.remove("PRIMERPAIRINFO");
			itsTableQueryMap.remove("SCORPIONSEARCHPARAMETERS");
			itsTableQueryMap.remove("MULTIPLEXSEQUENCEINFO");
			itsTableQueryMap.remove("PRIMERSEARCHPARAMETERS");
		}

		// Only case 8 keeps the two methyl set result tables out of createNewTables. For cases 6
		// and 7 they are created empty, and updateMethylAssaySetResults fills them.
		if (itsUpdateCase == 8) {
			itsTableQueryMap.remove("METHYLPRIMERPAIRSETRESULT");
			itsTableQueryMap.remove("METHYLPROBESETRESULT");
		}
		
	}
	
	/**
	 * Only case 1 drops anything here. It runs after createNewTables, so for case 1 a
	 * CROSSHOMOLOGYSEQS created there is dropped again.
	 */
	public void dropUnnessecaryTables() {
		if (itsUpdateCase == 1) {
			dropTable("CROSSHOMOLOGYSEQS");
			dropTable("SEQBRESULT");
		}
	}
	
	/**
	 * Definitions run in HashMap iteration order, which is unspecified. The order in which the
	 * remaining tables are created can therefore differ from run to run.
	 */
	private void createNewTables() {
		String query = "";
		Iterator queries = itsTableQueryMap.values().iterator();
		
			while(queries.hasNext()){
				query = (String)queries.next();
				PAppDataBase.getDatabase().executeUpdate(query);
			}
	}
	
	//this method will be invoked only when upgrading from case 1 or case 2
	private void populateFeatureInfo() {
		
	    try {
	        
		ResultSet result=PAppDataBase.getDatabase().executeQuery("SELECT SEQNO,SNPNO,BASE,LOCATION FROM SNPINFO");
		PreparedStatement insertFeatureStmt=PAppDataBase.getDatabase().getPreparedStatement("INSERT INTO FEATUREINFO VALUES(?,?,?,?,?, ?,?,?,?,?, ?)");
			
		while(result.next()) {		
			int seqno=result.getInt("SEQNO");		
			insertFeatureStmt.setInt(1,seqno);
			insertFeatureStmt.setInt(2,result.getInt("SNPNO"));
			// For example, a SNP at location 120 is stored with type "Snp", "120" as its location
			// text, 120 as both its start and end, its base, -1, an empty string, and whether that
			// sequence's SNP status is Selected.
			insertFeatureStmt.setString(3,"Snp");
			insertFeatureStmt.setString(4,"");
			insertFeatureStmt.setString(5,result.getInt("LOCATION")+"");
			insertFeatureStmt.setInt(6,result.getInt("LOCATION"));
			insertFeatureStmt.setInt(7,result.getInt("LOCATION"));
			insertFeatureStmt.setString(8,result.getString("BASE"));
			insertFeatureStmt.setInt(9,-1);
			insertFeatureStmt.setString(10,"");		
			insertFeatureStmt.setBoolean(11,this.getSnpStatusFromNSeqTable(seqno));
			insertFeatureStmt.executeUpdate();
		}
	    }
	    catch(Exception e) {e.printStackTrace();}

	}
	
	/**
	 * The template and a map from #SEQNO# to the number go to the query manager's getQuery, and
	 * the returned text is run. The result is true when at least one row matches; an SQL error
	 * while reading gives false.
	 */
	public boolean getSnpStatusFromNSeqTable(int seqNo) {
		String query = "SELECT * FROM NSEQUENCE WHERE SEQNO = #SEQNO# AND SNPSTATUS = 'Selected'";
		HashMap map = new HashMap();
		map.put("#SEQNO#",seqNo+"");
		query = PAppDataBase.getQueryManager().getQuery(query, map);
		ResultSet fromRS = PAppDataBase.getDatabase().executeQuery(query);
		boolean snpStatus = false;
		try {
			if(fromRS.next()) {
				snpStatus = true;
			}
		}
		catch(SQLException se) {
			se.printStackTrace();
		}
		return snpStatus;
	}
	
	/**
	 * Writes four FEATURESSELECTED rows for each sequence whose SNP status is Selected. They share
	 * the sequence and feature number and have 0, 4, 1 and 5 in the third column.
	 */
	private void populateFeaturesSelected() {
	    try {
	    ResultSet result=PAppDataBase.getDatabase().executeQuery("SELECT SEQNO FROM NSEQUENCE WHERE SNPSTATUS = 'Selected'");
		PreparedStatement insertStmt=PAppDataBase.getDatabase().getPreparedStatement("INSERT INTO FEATURESSELECTED VALUES(?,?,?)");
			
		while(result.next()) {
			int seqno=result.getInt("SEQNO");
			int featureno=getFeatureNofromSnpTable(seqno);
			insertStmt.setInt(1,seqno);
			insertStmt.setInt(2,featureno);
			insertStmt.setInt(3,0);
			insertStmt.executeUpdate();		
			insertStmt.setInt(1,seqno);
			insertStmt.setInt(2,featureno);
			insertStmt.setInt(3,4);
			insertStmt.executeUpdate();
			insertStmt.setInt(1,seqno);
			insertStmt.setInt(2,featureno);
			insertStmt.setInt(3,1);
			insertStmt.executeUpdate();		
			insertStmt.setInt(1,seqno);
			insertStmt.setInt(2,featureno);
			insertStmt.setInt(3,5);
			insertStmt.executeUpdate();
		}
	    }
	    catch(Exception e) {e.printStackTrace();}
	    // Runs even when the inserts failed, because it sits after the catch. SNPINFO is gone
	    // afterwards in either case.
	    this.dropTable("SNPINFO");
	}
	
	/**
	 * Returns the SNPNO of the first row the query returns, or 1 when there is none or reading
	 * fails. With no ORDER BY, the database decides which row is first when a sequence has several
	 * SNPs.
	 */
	public int getFeatureNofromSnpTable(int seqno) {
		int featureNo=1;
		String query = "SELECT SNPNO FROM SNPINFO WHERE SEQNO = #SEQNO#";
		HashMap map = new HashMap();
		map.put("#SEQNO#",seqno+"");
		query = PAppDataBase.getQueryManager().getQuery(query, map);
		ResultSet fromRS = PAppDataBase.getDatabase().executeQuery(query);
	
		try {
			if(fromRS.next()) {
				featureNo = fromRS.getInt("SNPNO");
			}
		}
		catch(SQLException se) {
			se.printStackTrace();
		}
		
		return featureNo;
	}
	
	
	/**
	 * Rebuilds TEMPLATESTRUCTURE with ten columns. The first seven are copied, and the last three
	 * are fixed constants for every row.
	 */
	public void updateTemplateStructure() throws SQLException{
		createTempTable("TEMPLATESTRUCTURE");
		
		String ifEmpty = (String)itsTableQueryMap.get("TEMPLATESTRUCTURE");
		itsTableQueryMap.remove("TEMPLATESTRUCTURE");
		
		PAppDataBase.getDatabase().executeUpdate(ifEmpty);
		
		ResultSet fromResult = PAppDataBase.getDatabase().executeQuery("Select * from Temp1 ");
		PreparedStatement toStmnt = PAppDataBase.getDatabase().getPreparedStatement("INSERT INTO TEMPLATESTRUCTURE VALUES (?,?,?,?,? ,?,?,?,?,?)");
		
		int paramNo = 1;
		
		while(fromResult.next()) {
			paramNo = 1;
			toStmnt.setInt(paramNo++,fromResult.getInt("SEQNO"));
			toStmnt.setInt(paramNo++,fromResult.getInt("TEMPLATENO"));
			toStmnt.setInt(paramNo++,fromResult.getInt("RANGEFROM"));
			toStmnt.setInt(paramNo++,fromResult.getInt("RANGETO"));
			toStmnt.setFloat(paramNo++,fromResult.getFloat("DG"));
			toStmnt.setObject(paramNo++,fromResult.getObject("BONDLIST"));
			toStmnt.setString(paramNo++,fromResult.getString("STRUCTUREPAGE"));
			// These products evaluate to 50, 3 and 55 in float arithmetic.
			toStmnt.setFloat(paramNo++,100*.50f);
			toStmnt.setFloat(paramNo++,5*.60f);
			toStmnt.setFloat(paramNo++,100*.55f);
			toStmnt.executeUpdate();
		}
		toStmnt.close();
		dropTable("TEMP1");
	}

	/**
	 * Rebuilds TAQMANSEARCHPARAMETERS with 26 columns. The first 21 are copied for every case; the
	 * last five depend on the case.
	 */
	private void updateTaqManSearchParam() throws SQLException{
		createTempTable("TAQMANSEARCHPARAMETERS");
		
		String ifEmpty = (String)itsTableQueryMap.get("TAQMANSEARCHPARAMETERS");
		itsTableQueryMap.remove("TAQMANSEARCHPARAMETERS");
		
		PAppDataBase.getDatabase().executeUpdate(ifEmpty);
		
		ResultSet fromRs = PAppDataBase.getDatabase().executeQuery("SELECT * FROM TEMP1");
		
		PreparedStatement toStmnt = PAppDataBase.getDatabase().getPreparedStatement("INSERT INTO TAQMANSEARCHPARAMETERS VALUES (?,?,?,?,?, " +
																 "?,?,?,?,?, " +
																 "?,?,?,?,?, " +
																 "?,?,?,?,?, " +
																 "?,?,?,?,? ,?)");
		
		while(fromRs.next()) {
			
			toStmnt.setInt(1,fromRs.getInt("SEQNO"));
			toStmnt.setBoolean(2,fromRs.getBoolean("TAQMAN_MULTIPLEXED"));
			toStmnt.setInt(3,fromRs.getInt("PROBEMINLENGTH"));
			toStmnt.setInt(4,fromRs.getInt("PROBEMAXLENGTH"));
			toStmnt.setInt(5, fromRs.getInt("STARTRANGE"));
			toStmnt.setInt(6, fromRs.getInt("ENDRANGE"));
			toStmnt.setFloat(7, fromRs.getFloat("TAQMAN_IDEALTM"));
			toStmnt.setFloat(8, fromRs.getFloat("TAQMAN_TMTOLERANCE"));
			toStmnt.setFloat(9,fromRs.getFloat("TQPRMTMDIFF"));
			toStmnt.setFloat(10,fromRs.getFloat("TQPRMTMDIFFTOLERANCE"));
			toStmnt.setBoolean(11, fromRs.getBoolean("GCCHECK"));
			toStmnt.setFloat(12,fromRs.getFloat("TAQMAN_HAIRPININTERNALDG"));
			toStmnt.setFloat(13,fromRs.getFloat("TAQMAN_HAIRPIN3ENDDG"));
			toStmnt.setFloat(14,fromRs.getFloat("TAQMAN_SELFDIMERINTERNALDG"));
			toStmnt.setFloat(15,fromRs.getFloat("TAQMAN_SELFDIMERDG3ENDDG"));	
			toStmnt.setInt(16, fromRs.getInt("TAQMAN_MAXRUNLEN"));
			toStmnt.setFloat(17, fromRs.getFloat("TAQMAN_MULTIPLEXDGLIMIT"));
			toStmnt.setInt(18, fromRs.getInt("MAXPRITQDIFF"));
			toStmnt.setInt(19, fromRs.getInt("TAQMAN_ALTERNATEOLIGOCOUNT"));
			toStmnt.setBoolean(20, fromRs.getBoolean("OUTPUTSENSEPROBE"));
			toStmnt.setBoolean(21, fromRs.getBoolean("OUTPUTANTISENSEPROBE"));

			// defaults for the cases up to 4
			if (itsUpdateCase <= 4) {
				toStmnt.setInt(22,0);
				toStmnt.setInt(23,4);
				toStmnt.setInt(24,3);
				toStmnt.setInt(25,3);
				toStmnt.setInt(26,-1);
			}
			else {
			toStmnt.setInt(22, fromRs.getInt("TAQMANSEARCHTYPE"));
			toStmnt.setInt(23, fromRs.getInt("LNABASEFREQUENCY"));
			toStmnt.setInt(24, fromRs.getInt("LNABASESNUMBER"));
			toStmnt.setInt(25, fromRs.getInt("LNAPHASEVALUE"));
			toStmnt.setInt(26, fromRs.getInt("MUXGROUPNO"));
			}

			toStmnt.executeUpdate();
		}
		
		toStmnt.close();
		dropTable("TEMP1");
		
	}
	
	/**
	 * Rebuilds PRIMERSEARCHPARAMETERS with 35 columns. The first 30 are copied for every case,
	 * followed by the multiplex group, two CG counts and two range bounds.
	 */
	private void updatePrimerParams() throws SQLException {
		createTempTable("PRIMERSEARCHPARAMETERS");
		
		String query = (String)itsTableQueryMap.get("PRIMERSEARCHPARAMETERS");
		itsTableQueryMap.remove("PRIMERSEARCHPARAMETERS");
		
		PAppDataBase.getDatabase().executeUpdate(query);
		
		ResultSet fromRs = PAppDataBase.getDatabase().executeQuery("SELECT * FROM TEMP1");
		
		PreparedStatement toStmnt = PAppDataBase.getDatabase().getPreparedStatement("INSERT INTO PRIMERSEARCHPARAMETERS VALUES (?,?,?,?,?,   " +
																					"?,?,?,?,?,   " +
																					"?,?,?,?,?,   " +
																					"?,?,?,?,?, " +
																					"?,?,?,?,?,  " +
																					"?,?,?,?,?,  " +
																					"?,?,?,?,?)");
		while(fromRs.next()){
			int count = 1;
			toStmnt.setInt(count++, fromRs.getInt("SEQNO"));
			toStmnt.setInt(count++,fromRs.getInt("PARAMETERFOR"));
			toStmnt.setBoolean(count++,fromRs.getBoolean("PRIMER_CROSSHOMOLOGYAVOIDED"));
			toStmnt.setBoolean(count++,fromRs.getBoolean("PRIMER_TEMPLATESTRUCTAVOIDED"));
			toStmnt.setBoolean(count++, fromRs.getBoolean("PRIMER_MULTIPLEXED"));
			toStmnt.setBoolean(count++, fromRs.getBoolean("PRIMER_SNPSELECTED"));
			toStmnt.setInt(count++, fromRs.getInt("PRIMER_SEARCHLOCATION"));
			toStmnt.setInt(count++, fromRs.getInt("PRIMER_OLIGOMINLENGTH"));
			toStmnt.setInt(count++, fromRs.getInt("PRIMER_OLIGOMAXLENGTH"));
			toStmnt.setFloat(count++, fromRs.getFloat("PRIMER_IDEALTM"));
			toStmnt.setFloat(count++, fromRs.getFloat("PRIMER_TMTOLERANCE"));
			toStmnt.setFloat(count++, fromRs.getFloat("PRIMER_IDEALTA"));
			toStmnt.setFloat(count++, fromRs.getFloat("PRIMER_TATOLERANCE"));
			toStmnt.setBoolean(count++, fromRs.getBoolean("PRIMER_TMOPTIMISED"));
			toStmnt.setInt(count++, fromRs.getInt("PRIMER_ALTERNATEOLIGOCOUNT"));
			toStmnt.setInt(count++, fromRs.getInt("PRIMER_MINPRODUCTLENGTH"));
			toStmnt.setInt(count++, fromRs.getInt("PRIMER_MAXPRODUCTLENGTH"));
			toStmnt.setInt(count++, fromRs.getInt("MAXBASESFROMEND"));
			toStmnt.setFloat(count++, fromRs.getFloat("PRIMER_HAIRPIN3ENDDG"));
			toStmnt.setFloat(count++, fromRs.getFloat("PRIMER_HAIRPININTERNALDG"));
			toStmnt.setFloat(count++, fromRs.getFloat("PRIMER3ENDDGLIMIT"));
			toStmnt.setFloat(count++, fromRs.getFloat("PRIMER_SELFDIMER3ENDDG"));
			toStmnt.setFloat(count++, fromRs.getFloat("PRIMER_SELFDIMERINTERNALDG"));
			toStmnt.setInt(count++, fromRs.getInt("PRIMER_MAXRUNLEN"));
			toStmnt.setInt(count++, fromRs.getInt("PRIMER_MINGCCLAMP"));
			toStmnt.setInt(count++, fromRs.getInt("PRIMER_MAXAMPLICONN"));
			toStmnt.setFloat(count++, fromRs.getFloat("PRIMER_MAXTMMISMATCH"));
			toStmnt.setFloat(count++, fromRs.getFloat("PRIMER_CROSSDIMERINTERNALDG"));
			toStmnt.setFloat(count++, fromRs.getFloat("PRIMER_CROSSDIMER3ENDDG"));
			toStmnt.setFloat(count++, fromRs.getFloat("PRIMER_MULTIPLEXDGLIMIT"));

			// Worked example for case 6: position 31 reads MUXGROUPNO, 32 and 33 read the CG
			// counts, and 34 and 35 get 0, since the ranges are read only from case 7 on.
			if (itsUpdateCase <=4) {
				toStmnt.setInt(count++, -1); 
			}
			else {
				toStmnt.setInt(count++, fromRs.getInt("MUXGROUPNO")); 
			}

			if (itsUpdateCase <= 5) {
				toStmnt.setInt(count++, 0);
				toStmnt.setInt(count++, 0);
			
			}
			else {
				toStmnt.setInt(count++, fromRs.getInt("SENSECGCOUNT")); 
				toStmnt.setInt(count++, fromRs.getInt("ANTISENSECGCOUNT")); 
			}

			if (itsUpdateCase <= 6){
				toStmnt.setInt(count++, 0);
				toStmnt.setInt(count++, 0);
			}
			else {
				toStmnt.setInt(count++, fromRs.getInt("RANGE_FROM"));
				toStmnt.setInt(count++, fromRs.getInt("RANGE_TO"));
			}

			toStmnt.executeUpdate();
			
		}
		toStmnt.close();
		dropTable("TEMP1");
		
	}
	
	/**
	 * Rebuilds MULTIPLEXSEQUENCEINFO with eight columns. The first six are copied and the two
	 * range columns depend on the case.
	 */
	private void updateMultiplexSeqInfo() throws SQLException {
		createTempTable("MULTIPLEXSEQUENCEINFO");
		
		String query = (String)itsTableQueryMap.get("MULTIPLEXSEQUENCEINFO");
		itsTableQueryMap.remove("MULTIPLEXSEQUENCEINFO");
		
		PAppDataBase.getDatabase().executeUpdate(query);
		
		ResultSet fromRs = PAppDataBase.getDatabase().executeQuery("SELECT * FROM TEMP1");
		
		PreparedStatement toStmnt = PAppDataBase.getDatabase().getPreparedStatement("INSERT INTO MULTIPLEXSEQUENCEINFO VALUES (?,?,?,?,?,   " +
																					"?,?,?)");
		while(fromRs.next()){
			toStmnt.setInt(1, fromRs.getInt("MUXGROUPNO"));
			toStmnt.setInt(2, fromRs.getInt("SEQNO"));
			toStmnt.setInt(3, fromRs.getInt("HKGSTATUS"));
			toStmnt.setString(4,  fromRs.getString("PROBESEARCHSTATUS"));
			toStmnt.setString(5,  fromRs.getString("PRIMERSEARCHSTATUS"));
			toStmnt.setString(6,  fromRs.getString("ERRORSTATUS"));

			// ranges are read from case 7 on
			if (itsUpdateCase <=6) {
				toStmnt.setInt(7, 0);
				toStmnt.setInt(8, 0);
				
			}
			else {
				toStmnt.setInt(7, fromRs.getInt("RANGETO"));
				toStmnt.setInt(8, fromRs.getInt("RANGEFROM"));
			}

			toStmnt.executeUpdate();
		}
		
		toStmnt.close();
		dropTable("TEMP1");
	}
	
	/**
	 * Rebuilds FEATURESUSED with five columns. MUXGROUPNO is read from case 5 on, and earlier
	 * cases get -1.
	 */
	private void updateFeaturesUsed() throws SQLException{
		createTempTable("FEATURESUSED");
		
		String ifEmpty = (String)itsTableQueryMap.get("FEATURESUSED");
		itsTableQueryMap.remove("FEATURESUSED");
		
		PAppDataBase.getDatabase().executeUpdate(ifEmpty);
		
		ResultSet fromResult = PAppDataBase.getDatabase().executeQuery("Select * from Temp1 ");
		PreparedStatement toStmnt = PAppDataBase.getDatabase().getPreparedStatement("INSERT INTO FEATURESUSED VALUES (?,?,?,?,?)");
		
		while(fromResult.next()) {
			toStmnt.setInt(1,fromResult.getInt("SEQNO"));
			toStmnt.setInt(2,fromResult.getInt("FEATURENO"));
			toStmnt.setInt(3,fromResult.getInt("USEDFOR"));
			toStmnt.setInt(4,fromResult.getInt("OLIGONO"));

			if (itsUpdateCase <=4) {
				toStmnt.setInt(5, -1); 
			}
			else {
				toStmnt.setInt(5, fromResult.getInt("MUXGROUPNO")); 
			}

			
			toStmnt.executeUpdate();
		}
		toStmnt.close();
		dropTable("TEMP1");
		
	}
	
	/**
	 * Rebuilds PRIMERBLASTINFO with 11 columns. For example, case 5 reads MUXGROUPNO and MUXSETNO
	 * and stores -1 as the strand type, since the strand type is read only above case 7.
	 */
	private void updatePrimerBlastInfoTable() throws SQLException {
		createTempTable("PRIMERBLASTINFO");
		
		String ifEmpty = (String)itsTableQueryMap.get("PRIMERBLASTINFO");
		itsTableQueryMap.remove("PRIMERBLASTINFO");

		PAppDataBase.getDatabase().executeUpdate(ifEmpty);

		ResultSet fromResult = PAppDataBase.getDatabase().executeQuery("Select * from Temp1 ");
		PreparedStatement toStmnt = PAppDataBase.getDatabase().getPreparedStatement("INSERT INTO PRIMERBLASTINFO VALUES (?,?,?,?,?,  ?,?,?,?,?, ?)");

		while(fromResult.next()){
			int paramNo = 1;
			toStmnt.setInt(paramNo++,fromResult.getInt("SEQNO"));
			toStmnt.setInt(paramNo++,fromResult.getInt("PRIMERPAIRNO"));
			toStmnt.setInt(paramNo++,fromResult.getInt("MODE"));
			toStmnt.setInt(paramNo++,fromResult.getInt("BLASTFOR"));
			toStmnt.setInt(paramNo++,fromResult.getInt("BLASTID"));
			toStmnt.setString(paramNo++,fromResult.getString("GENOME"));
			toStmnt.setString(paramNo++,fromResult.getString("DATABASE"));
			toStmnt.setInt(paramNo++,fromResult.getInt("BLASTGROUP"));

			if (itsUpdateCase <= 4) {
				toStmnt.setInt(paramNo++, -1); 
				toStmnt.setInt(paramNo++, -1); 
			}
			else {
				toStmnt.setInt(paramNo++, fromResult.getInt("MUXGROUPNO")); 
				toStmnt.setInt(paramNo++, fromResult.getInt("MUXSETNO")); 
			}

		    if (itsUpdateCase <= 7) {
				toStmnt.setInt(paramNo++, -1); 
			}
			else {
				toStmnt.setInt(paramNo++, fromResult.getInt("SEQSTRANDTYPE"));
			}
			
			toStmnt.executeUpdate();

		}
		toStmnt.close();
		dropTable("TEMP1");
	}
	
	/**
	 * Rebuilds BLASTUSEDPARAMETERS with 21 columns: the 12 shared BLAST columns, six threshold
	 * columns, USEDFOR, strand type and multiplex group.
	 */
	private void updateBlastUsedParametersTable() throws SQLException {
		createTempTable("BLASTUSEDPARAMETERS");
		
		String ifEmpty = (String)itsTableQueryMap.get("BLASTUSEDPARAMETERS");
		itsTableQueryMap.remove("BLASTUSEDPARAMETERS");
		
		PAppDataBase.getDatabase().executeUpdate(ifEmpty);
		
		ResultSet fromResult = PAppDataBase.getDatabase().executeQuery("Select * from Temp1 ");
		PreparedStatement toStmnt = PAppDataBase.getDatabase().getPreparedStatement("INSERT INTO BLASTUSEDPARAMETERS VALUES (?,?,?,?,?,  ?,?,?,?,?,  ?,?,?,?,?, ?,?,?,?,?, ?)");
		
		while(fromResult.next()){
			int paramNo = 1;
			toStmnt.setInt(paramNo++,fromResult.getInt("SEQNO"));
			toStmnt.setString(paramNo++,fromResult.getString("SEARCHTYPE"));
			toStmnt.setString(paramNo++,fromResult.getString("GENOMENAME"));
			toStmnt.setString(paramNo++,fromResult.getString("PROGRAM"));
			toStmnt.setString(paramNo++,fromResult.getString("DATABASE"));
			toStmnt.setBoolean(paramNo++,fromResult.getBoolean("ISLAUNCHRESULT"));
			toStmnt.setString(paramNo++,fromResult.getString("ADVANCEDOPTIONS"));
			toStmnt.setFloat(paramNo++,fromResult.getFloat("EXPECT"));
			toStmnt.setBoolean(paramNo++,fromResult.getBoolean("ISFILTER"));
			toStmnt.setInt(paramNo++,fromResult.getInt("DESCRIPTION"));
			toStmnt.setInt(paramNo++,fromResult.getInt("ALIGNMENT"));
			toStmnt.setBoolean(paramNo++,fromResult.getBoolean("ISNCBIGI"));
			
			// Up to case 7 the threshold columns get the same defaults as in
			// updateBLASTSearchParams: 0.0, 100.0, false, false, 0 and 0.0.
			if(itsUpdateCase <= 7){
				toStmnt.setDouble(paramNo++,0.0);
				toStmnt.setFloat(paramNo++,100.0f);
				toStmnt.setBoolean(paramNo++,false);
				toStmnt.setBoolean(paramNo++,false);
				toStmnt.setInt(paramNo++,0);
				toStmnt.setDouble(paramNo++,0.0);
			}
			else {
				toStmnt.setDouble(paramNo++,fromResult.getFloat("E_VALUE"));
				toStmnt.setFloat(paramNo++,fromResult.getFloat("P_ID_VALUE"));
				toStmnt.setBoolean(paramNo++,fromResult.getBoolean("IS_E_VALUE_SELECTED"));
				toStmnt.setBoolean(paramNo++,fromResult.getBoolean("IS_P_ID_VALUE_SELECTED"));
				toStmnt.setInt(paramNo++,fromResult.getInt("JOINING_OPERATOR"));
				toStmnt.setDouble(paramNo++,fromResult.getFloat("MICRB_E_VALUE"));
			}
			
			toStmnt.setInt(paramNo++,fromResult.getInt("USEDFOR"));
			
			if(itsUpdateCase <= 7)
				toStmnt.setInt(paramNo++,-1);
			else
				toStmnt.setInt(paramNo++,fromResult.getInt("SEQSTRANDTYPE"));
			
			if(itsUpdateCase <= 4)
				toStmnt.setInt(paramNo++,-1);
			else
				toStmnt.setInt(paramNo++,fromResult.getInt("MUXGROUPNO"));
			
			toStmnt.executeUpdate();
		}
		toStmnt.close();
		dropTable("TEMP1");
	}
	
	//each old row is split into one row for the converted sense and one for the converted antisense sequence
	private void updateMethylConvertedSequenceInfo() throws SQLException {
		createTempTable("METHYLCONVERTEDSEQUENCEINFO");
		
		String ifEmpty = (String)itsTableQueryMap.get("METHYLCONVERTEDSEQUENCEINFO");
		itsTableQueryMap.remove("METHYLCONVERTEDSEQUENCEINFO");
		
		PAppDataBase.getDatabase().executeUpdate(ifEmpty);
		
		ResultSet fromResult = PAppDataBase.getDatabase().executeQuery("Select * from Temp1 ");
		PreparedStatement toStmnt = PAppDataBase.getDatabase().getPreparedStatement("INSERT INTO METHYLCONVERTEDSEQUENCEINFO VALUES (?,?,?,?,?,  ?,?,?,?,?)");
		
		while(fromResult.next()){
			// Pass 0 writes type 2, the sense bases and sense statuses, and a trailing 0. Pass 1
			// writes type 3, the antisense bases and statuses, and a trailing 1. Types 2 and 3 are
			// the same values updateMethylTaqmanResult derives as SEQTYPE.
			for(int strand = 0; strand < 2; strand++){
				int paramNo = 1;
				toStmnt.setInt(paramNo++,fromResult.getInt("SEQNO"));
				if(strand == 0){
					toStmnt.setInt(paramNo++,2);
					toStmnt.setString(paramNo++,fromResult.getString("CONVERTEDSENSEBASES"));
					toStmnt.setString(paramNo++,fromResult.getString("SENSEBLASTSEARCHSTATUS"));
					toStmnt.setString(paramNo++,fromResult.getString("SENSESECSTRUCTSTATUS"));
				}
				else if(strand == 1){
					toStmnt.setInt(paramNo++,3);
					toStmnt.setString(paramNo++,fromResult.getString("CONVERTTEDANTISENSEBASES"));
					toStmnt.setString(paramNo++,fromResult.getString("ANTIBLASTSEARCHSTATUS"));
					toStmnt.setString(paramNo++,fromResult.getString("ANTISECSTRUCTSTATUS"));
				}
				// Four single-space placeholders. The two follow-up updates later overwrite them
				// only for rows whose sequence and type they match.
				toStmnt.setString(paramNo++," ");
				toStmnt.setString(paramNo++," ");
				toStmnt.setString(paramNo++," ");
				toStmnt.setString(paramNo++," ");
				if(strand == 0){
					toStmnt.setInt(paramNo++,0);
				}
				else if(strand == 1){
					toStmnt.setInt(paramNo++,1);
				}
				toStmnt.executeUpdate();
			}
		}
		toStmnt.close();
		dropTable("TEMP1");
	}
	
	/**
	 * Rebuilds CROSSHOMOLOGYSEQS with nine columns. IDENTITY is read only above case 7; earlier
	 * cases get 100.0.
	 */
	private void updateCrossHomologySeqs() throws SQLException {
		createTempTable("CROSSHOMOLOGYSEQS");
		
		String ifEmpty = (String)itsTableQueryMap.get("CROSSHOMOLOGYSEQS");
		itsTableQueryMap.remove("CROSSHOMOLOGYSEQS");
		
		PAppDataBase.getDatabase().executeUpdate(ifEmpty);
		
		ResultSet fromResult = PAppDataBase.getDatabase().executeQuery("Select * from Temp1 ");
		PreparedStatement toStmnt = PAppDataBase.getDatabase().getPreparedStatement("INSERT INTO CROSSHOMOLOGYSEQS VALUES (?,?,?,?,?,  ?,?,?,?)");
		
		while(fromResult.next()){
			int paramNo = 1;
			toStmnt.setInt(paramNo++,fromResult.getInt("BLASTID"));
			toStmnt.setInt(paramNo++,fromResult.getInt("HSEQNO"));
			toStmnt.setInt(paramNo++,fromResult.getInt("CHECKED"));
			toStmnt.setString(paramNo++,fromResult.getString("REFERENCE"));
			toStmnt.setString(paramNo++,fromResult.getString("DEFINITION"));
			toStmnt.setString(paramNo++,fromResult.getString("SCORE"));
			toStmnt.setString(paramNo++,fromResult.getString("EVALUE"));
			toStmnt.setObject(paramNo++,fromResult.getObject("HREGIONS"));
			if(itsUpdateCase <= 7)
				toStmnt.setFloat(paramNo++,100.0f);
			else
				toStmnt.setFloat(paramNo++,fromResult.getFloat("IDENTITY"));
			toStmnt.executeUpdate();
		}
		toStmnt.close();
		dropTable("TEMP1");
	}
	
	/**
	 * Rebuilds METHYLTAQMANRESULT with 24 columns and pushes each sequence's type into
	 * METHYLPRIMERRESULT. That table must already have been refilled by updatePrimerResult.
	 */
	private void updateMethylTaqmanResult() throws SQLException {
		createTempTable("METHYLTAQMANRESULT");
		
		String ifEmpty = (String)itsTableQueryMap.get("METHYLTAQMANRESULT");
		itsTableQueryMap.remove("METHYLTAQMANRESULT");
		
		PAppDataBase.getDatabase().executeUpdate(ifEmpty);
		
		ResultSet fromResult = PAppDataBase.getDatabase().executeQuery("Select * from Temp1 ");
		PreparedStatement toStmnt = PAppDataBase.getDatabase().getPreparedStatement("INSERT INTO METHYLTAQMANRESULT VALUES (?,?,?,?,?,  ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?)");
		
		// -1 makes the first row always trigger the primer update, as long as no sequence number
		// is -1.
		int lastSeqNo = -1;
		while(fromResult.next()){
			int paramNo = 1;
			toStmnt.setInt(paramNo++,fromResult.getInt("SEQNO"));
			toStmnt.setInt(paramNo++,fromResult.getInt("METHYLTAQMANNO"));
			toStmnt.setInt(paramNo++,fromResult.getInt("TYPE"));
			toStmnt.setFloat(paramNo++,fromResult.getFloat("RATING"));
			toStmnt.setString(paramNo++,fromResult.getString("SEQBASE"));
			toStmnt.setInt(paramNo++,fromResult.getInt("STARTPOS"));
			toStmnt.setInt(paramNo++,fromResult.getInt("LENGTH"));
			toStmnt.setFloat(paramNo++,fromResult.getFloat("TM"));
			toStmnt.setFloat(paramNo++,fromResult.getFloat("GCPER"));
			toStmnt.setFloat(paramNo++,fromResult.getFloat("HPDGINTR"));
			toStmnt.setFloat(paramNo++,fromResult.getFloat("HPDG3END"));
			toStmnt.setInt(paramNo++,fromResult.getInt("HPBONDINTR"));
			toStmnt.setInt(paramNo++,fromResult.getInt("HPBOND3END"));
			toStmnt.setFloat(paramNo++,fromResult.getFloat("DIMERDGINTR"));
			toStmnt.setFloat(paramNo++,fromResult.getFloat("DIMERDG3END"));
			toStmnt.setInt(paramNo++,fromResult.getInt("DIMERBONDINTR"));
			toStmnt.setInt(paramNo++,fromResult.getInt("DIMERBOND3END"));
			toStmnt.setInt(paramNo++,fromResult.getInt("RUNLENGTH"));
			toStmnt.setInt(paramNo++,fromResult.getInt("CHECKED"));
			toStmnt.setString(paramNo++,fromResult.getString("STATUS"));
			toStmnt.setObject(paramNo++,fromResult.getObject("PPAIRLIST"));
			toStmnt.setInt(paramNo++,fromResult.getInt("SELPPAIRNO"));
			toStmnt.setInt(paramNo++,fromResult.getInt("CGCOUNT"));
			
			int seqType;
			// Up to case 7 the type is derived: probe TYPE 0 gives 3, and any other TYPE gives 2.
			// For example, a TYPE 1 probe stores SEQTYPE 2.
			if(itsUpdateCase <= 7){
				// the sequence type is derived from the probe type
				if(fromResult.getInt("TYPE") == 0){
					toStmnt.setInt(paramNo++,3);
					seqType = 3;
				}
				else {
					toStmnt.setInt(paramNo++,2);
					seqType = 2;
				}
			}
			else {
				toStmnt.setInt(paramNo++,fromResult.getInt("SEQTYPE"));
				seqType = fromResult.getInt("SEQTYPE");
			}
			toStmnt.executeUpdate();
			
			// the primer results of the sequence get the same sequence type
			if(lastSeqNo != fromResult.getInt("SEQNO")){
				String query = "UPDATE METHYLPRIMERRESULT SET SEQTYPE = " + seqType + " WHERE SEQNO = " + fromResult.getInt("SEQNO");
				PAppDataBase.getDatabase().executeUpdate(query);
				lastSeqNo = fromResult.getInt("SEQNO");
			}
		}
		toStmnt.close();
		dropTable("TEMP1");
	}
	
	/**
	 * One entry per SEQNO. If a sequence has rows with different SEQTYPE values, the one read last
	 * overwrites the others.
	 */
	private HashMap getMethylSeqType() throws SQLException {
		HashMap seqTypeMap = new HashMap();
		ResultSet fromResult = PAppDataBase.getDatabase().executeQuery("Select distinct SEQNO, SEQTYPE from METHYLTAQMANRESULT");
		while(fromResult.next()){
			seqTypeMap.put(Integer.valueOf(fromResult.getInt("SEQNO")),Integer.valueOf(fromResult.getInt("SEQTYPE")));
		}
		return seqTypeMap;
	}
	
	/**
	 * For every sequence number in the map's keys, the result maps it to a list holding the TaqMan
	 * status at 0 and the primer status at 1. Sequences with no NSEQUENCE row get no entry.
	 */
	public HashMap getNSequenceStatus(HashMap seqTypeMap) throws SQLException {
		HashMap statusMap = new HashMap();
		// The key set's text such as "[1, 2, 5]" becomes "(1, 2, 5)" for the IN clause. An empty
		// map would give "()", which is why the caller returns early on empty.
		String seqNos = seqTypeMap.keySet().toString().replace('[','(').replace(']',')');
		String query = "SELECT * FROM NSEQUENCE WHERE SEQNO IN " + seqNos;
		ResultSet fromResult = PAppDataBase.getDatabase().executeQuery(query);
		while(fromResult.next()){
			ArrayList statusList = new ArrayList();
			statusList.add(fromResult.getString("METHYLTAQMANSEARCHSTATUS"));
			statusList.add(fromResult.getString("METHYLTAQMANPRIMERSEARCHSTATUS"));
			statusMap.put(Integer.valueOf(fromResult.getInt("SEQNO")),statusList);
		}
		return statusMap;
	}
	
	//copies the methyl search statuses from NSEQUENCE to the converted sequence rows
	private void updateMethylConvertedSequenceInfo2() throws SQLException {
		// Needs the rebuilt METHYLTAQMANRESULT and NSEQUENCE. With no TaqMan results at all there
		// is nothing to update.
		HashMap seqTypeMap = getMethylSeqType();
		if(seqTypeMap.isEmpty()){
			return;
		}
		HashMap statusMap = getNSequenceStatus(seqTypeMap);
		PreparedStatement toStmnt = PAppDataBase.getDatabase().getPreparedStatement("UPDATE METHYLCONVERTEDSEQUENCEINFO SET METHYLPRIMERSEARCHSTATUS = ?, METHYLTAQMANSEARCHSTATUS = ? WHERE SEQNO = ? AND METHYLSEQTYPE = ?");
		// Only the row matching the sequence's single stored type is updated; the other strand row
		// keeps its placeholder.
		for(Map.Entry entry : (Set<Map.Entry>)seqTypeMap.entrySet()){
			Integer seqNo = (Integer)entry.getKey();
			int seqType = (Integer)entry.getValue();
			// A sequence present in METHYLTAQMANRESULT but not in NSEQUENCE has no list, and the
			// calls below then throw a NullPointerException.
			ArrayList statusList = (ArrayList)statusMap.get(seqNo);
			// The primer status, at index 1, goes to the first placeholder and the TaqMan status,
			// at index 0, to the second, matching the column order in the UPDATE.
			toStmnt.setString(1,String.valueOf(statusList.get(1)));
			toStmnt.setString(2,String.valueOf(statusList.get(0)));
			toStmnt.setInt(3,seqNo.intValue());
			toStmnt.setInt(4,seqType);
			toStmnt.executeUpdate();
		}
		toStmnt.close();
	}
	
	//copies the methyl search errors from METHYLSEARCHINFO to the converted sequence rows
	private void updateMethylConvertedSequenceInfo3() throws SQLException {
		// Keys are [SEQNO, strand type] lists and values are [TaqMan error, primer error] lists,
		// read from the still-old METHYLSEARCHINFO.
		HashMap searchInfoMap = getSearchInfoMap();
		if(searchInfoMap.isEmpty()){
			return;
		}
		PreparedStatement toStmnt = PAppDataBase.getDatabase().getPreparedStatement("UPDATE METHYLCONVERTEDSEQUENCEINFO SET METHYLTAQMANERROR = ?, METHYLPRIMERERROR = ? WHERE SEQNO = ? AND METHYLSEQTYPE = ?");
		for(Map.Entry entry : (Set<Map.Entry>)searchInfoMap.entrySet()){
			int seqNo = (Integer)((ArrayList)entry.getKey()).get(0);
			int strandType = (Integer)((ArrayList)entry.getKey()).get(1);
			String taqmanError = (String)((ArrayList)entry.getValue()).get(0);
			String primerError = (String)((ArrayList)entry.getValue()).get(1);
			// String.valueOf turns a null error into the four-letter text "null", which is what
			// gets stored.
			toStmnt.setString(1,String.valueOf(taqmanError));
			toStmnt.setString(2,String.valueOf(primerError));
			toStmnt.setInt(3,seqNo);
			toStmnt.setInt(4,strandType);
			toStmnt.executeUpdate();
		}
		toStmnt.close();
	}
	
	/**
	 * ArrayList keys compare by content, so several rows for the same sequence and strand, for
	 * example one per CpG island, collapse into one entry, and the row read last wins.
	 */
	private HashMap getSearchInfoMap() throws SQLException {
		HashMap searchInfoMap = new HashMap();
		ResultSet fromResult = PAppDataBase.getDatabase().executeQuery("SELECT SEQNO,SEQUENCESTRANDTYPE,METHYLTAQMANERROR,METHYLPRIMERERROR FROM METHYLSEARCHINFO");
		while(fromResult.next()){
			ArrayList keyList = new ArrayList();
			ArrayList errorList = new ArrayList();
			keyList.add(Integer.valueOf(fromResult.getInt("SEQNO")));
			keyList.add(Integer.valueOf(fromResult.getInt("SEQUENCESTRANDTYPE")));
			errorList.add(fromResult.getString("METHYLTAQMANERROR"));
			errorList.add(fromResult.getString("METHYLPRIMERERROR"));
			searchInfoMap.put(keyList,errorList);
		}
		return searchInfoMap;
	}
	
	/**
	 * The join keeps sequences whose converted row has a TaqMan search status other than a single
	 * space, so rows still holding the placeholder are left out. One entry is kept per sequence;
	 * if it has several oligo types, the one read last wins.
	 */
	private HashMap getAllSequenceMethylTaqManSearchTypeMap() throws SQLException {
		HashMap searchTypeMap = new HashMap();
		ResultSet fromResult = PAppDataBase.getDatabase().executeQuery("SELECT DISTINCT METHYLTAQMANRESULT.SEQNO, METHYLSTRANDOLIGOTYPE FROM METHYLTAQMANRESULT, METHYLCONVERTEDSEQUENCEINFO WHERE METHYLTAQMANRESULT.SEQNO = METHYLCONVERTEDSEQUENCEINFO.SEQNO AND METHYLCONVERTEDSEQUENCEINFO.METHYLTAQMANSEARCHSTATUS <> ' ' ORDER BY METHYLTAQMANRESULT.SEQNO");
		while(fromResult.next()){
			int seqNo = fromResult.getInt("SEQNO");
			int oligoType = fromResult.getInt("METHYLSTRANDOLIGOTYPE");
			searchTypeMap.put(Integer.valueOf(seqNo),Integer.valueOf(oligoType));
		}
		for(Map.Entry entry : (Set<Map.Entry>)searchTypeMap.entrySet()){
			((Integer)entry.getKey()).intValue();
			((Integer)entry.getValue()).intValue();
		}
		fromResult.close();
		return searchTypeMap;
	}
	
	/**
	 * For each sequence, loads its TaqMan probes and primer pairs for the strand, asks
	 * MethylAssaySetsCreator to group them, and saves the probe sets from element 0 and the primer
	 * pair sets from element 1 under the oligo type.
	 */
	private void updateMethylAssaySetResults() throws SQLException {
		for(Map.Entry entry : (Set<Map.Entry>)getAllSequenceMethylTaqManSearchTypeMap().entrySet()){
			int seqNo = (Integer)entry.getKey();
			int oligoType = (Integer)entry.getValue();
			int strandType = -1;
			// The sense oligo type maps to the methylated sense strand and the antisense one to the
			// methylated antisense strand; any other value
			// leaves -1.
			if(oligoType == IAppParameters.METHYL_STRAND_OLIGO_TYPE_SENSE){
				strandType = IAppParameters.ME_SENSE_STRAND;
			}
			else if(oligoType == IAppParameters.METHYL_STRAND_OLIGO_TYPE_ANTISENSE){
				strandType = IAppParameters.ME_ANTI_SENSE_STRAND;
			}
			// With strandType left at -1, both lists are requested for strand -1.
			ArrayList assaySets = MethylAssaySetsCreator.prepareMethylAssaySets(DBModuleFactory.getMethylTaqManModuleInstance().getAllMethylTaqManListForStrand(seqNo,strandType),
					DBModuleFactory.getMethylTaqManPrimerModule().getAllPrimerPairsListForStrand(seqNo,strandType));
			MethylAssaySetsCreator.saveMethylProbeSetResults(seqNo,(List)assaySets.get(0),oligoType);
			MethylAssaySetsCreator.saveMethylPrimerPairSetResults(seqNo,(List)assaySets.get(1),oligoType);
		}
	}
	
	/**
	 * Rebuilds METHYLSEARCHINFO by copying all five columns unchanged; no column depends on the
	 * case.
	 */
	private void updateMethylSearchInfo() throws SQLException {
		createTempTable("METHYLSEARCHINFO");
		
		String ifEmpty = (String)itsTableQueryMap.get("METHYLSEARCHINFO");
		itsTableQueryMap.remove("METHYLSEARCHINFO");
		
		PAppDataBase.getDatabase().executeUpdate(ifEmpty);
		
		ResultSet fromResult = PAppDataBase.getDatabase().executeQuery("Select * from Temp1 ");
		PreparedStatement toStmnt = PAppDataBase.getDatabase().getPreparedStatement("INSERT INTO METHYLSEARCHINFO VALUES (?,?,?,?,?)");
		
		while(fromResult.next()){
			int paramNo = 1;
			toStmnt.setInt(paramNo++,fromResult.getInt("SEQNO"));
			toStmnt.setInt(paramNo++,fromResult.getInt("CPGISLANDNO"));
			toStmnt.setInt(paramNo++,fromResult.getInt("SEQUENCESTRANDTYPE"));
			toStmnt.setString(paramNo++,fromResult.getString("METHYLTAQMANERROR"));
			toStmnt.setString(paramNo++,fromResult.getString("METHYLPRIMERERROR"));
			toStmnt.execute();
		}
		toStmnt.close();
		dropTable("TEMP1");
	}
	
	/**
	 * Rebuilds SCORPIONSEARCHPARAMETERS with 24 columns. The first 23 are copied unchanged; the
	 * last depends on the case.
	 */
	public void updateScorpionSearchParams() throws SQLException {
		String tableName = "SCORPIONSEARCHPARAMETERS";
		
		createTempTable(tableName);
		
		String ifEmpty = (String)itsTableQueryMap.get(tableName);
		itsTableQueryMap.remove(tableName);
		
		PAppDataBase.getDatabase().executeUpdate(ifEmpty);
		
		ResultSet fromResult = PAppDataBase.getDatabase().executeQuery("Select * from Temp1 ");
		PreparedStatement toStmnt = PAppDataBase.getDatabase().getPreparedStatement("INSERT INTO SCORPIONSEARCHPARAMETERS VALUES (?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?)");
		
		while(fromResult.next()){
			int paramNo = 1;
			toStmnt.setInt(paramNo++,fromResult.getInt("SEQNO"));
			toStmnt.setBoolean(paramNo++,fromResult.getBoolean("OUTPUTSENSEPROBE"));
			toStmnt.setBoolean(paramNo++,fromResult.getBoolean("SCORPION_SNPSELECTED"));
			toStmnt.setInt(paramNo++,fromResult.getInt("PROBEMINLENGTH"));
			toStmnt.setInt(paramNo++,fromResult.getInt("PROBEMAXLENGTH"));
			toStmnt.setFloat(paramNo++,fromResult.getFloat("IDEALPROBETM"));
			toStmnt.setFloat(paramNo++,fromResult.getFloat("PROBETMTOLERANCE"));
			toStmnt.setFloat(paramNo++,fromResult.getFloat("SCORPBEACONTM"));
			toStmnt.setFloat(paramNo++,fromResult.getFloat("BEACONTMTOLERANCE"));
			toStmnt.setInt(paramNo++,fromResult.getInt("SCORPION_ALTERNATEOLIGOCOUNT"));
			toStmnt.setString(paramNo++,fromResult.getString("STEMSEQ5"));
			toStmnt.setString(paramNo++,fromResult.getString("STEMSEQ6"));
			toStmnt.setString(paramNo++,fromResult.getString("STEMSEQ7"));
			toStmnt.setString(paramNo++,fromResult.getString("EMAILADD"));
			toStmnt.setFloat(paramNo++,fromResult.getFloat("HAIRPIN3ENDDG"));
			toStmnt.setFloat(paramNo++,fromResult.getFloat("HAIRPININTERNALDG"));
			toStmnt.setFloat(paramNo++,fromResult.getFloat("SELFDIMER3ENDDG"));
			toStmnt.setFloat(paramNo++,fromResult.getFloat("SELFDIMERINTERNALDG"));
			toStmnt.setInt(paramNo++,fromResult.getInt("MAXRUNLEN"));
			toStmnt.setFloat(paramNo++,fromResult.getFloat("CROSSDIMERDGLIMIT"));
			toStmnt.setInt(paramNo++,fromResult.getInt("PROBESCORPPRIMERDIST"));
			toStmnt.setInt(paramNo++,fromResult.getInt("PROBESCORPPRIMERDISTTOL"));
			toStmnt.setBoolean(paramNo++,fromResult.getBoolean("AVOIDGBASE"));
			// STEMSEQ6ADD is read only above case 8. Every other case stores the fixed stem
			// "CCGCGC".
			if(itsUpdateCase > 8)
				toStmnt.setString(paramNo++,fromResult.getString("STEMSEQ6ADD"));
			else
				toStmnt.setString(paramNo++,"CCGCGC");
			toStmnt.executeUpdate();
		}
		toStmnt.close();
		dropTable("TEMP1");
	}
}
