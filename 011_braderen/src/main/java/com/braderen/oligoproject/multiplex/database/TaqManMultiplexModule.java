/*
 * Persists TaqMan multiplex search results to SQL tables such as MULTIPLEXGROUPINFO,
 * MULTIPLEXSEQUENCEINFO, MULTIPLEXSETINFO, MULTIPLEXPROBERESULT and MULTIPLEXPRIMERRESULT, and
 * reads them back. The write methods (both add overloads and both addError overloads) first call
 * delete for the group number and then insert a group row and one row per sequence. add goes on to
 * insert a row per set, plus probe and primer result rows through addTaqMan and addPrimerPair.
 * Most other methods fetch a query template by key from the query manager under itsSectionName,
 * fill its #...# placeholders from a HashMap and run it, returning a ResultSet or a value or
 * collection built from it. The state shared by all methods is itsSectionName, fixed by the
 * constructor, together with the database and query manager reached through PAppDataBase.
 */
package com.braderen.oligoproject.multiplex.database;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.multiplex.data.TaqManMultiplexParameters;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.taqman.data.TaqMan;
import com.braderen.oligoproject.general.database.AbstractOligoModule;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.database.PAppDataBase;
import com.braderen.oligoproject.multiplex.data.TaqManMultiplexGroup;
import com.braderen.oligoproject.multiplex.data.TaqManMultiplexSet;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Readers such as getDataVector, getMuxTaqMan, getPrimerPair and getTaqManMuxParamObject resolve
 * column labels through the inherited getColNamesMap and getColumnName helpers, each passing its
 * own integer index, while the remaining readers use literal column names.
 */
public class TaqManMultiplexModule extends AbstractOligoModule {

	/**
	 * Every query lookup in the class passes itsSectionName as the section, so this value decides
	 * which set of query templates all methods use.
	 */
	public TaqManMultiplexModule() {
		//constructor of ancestor class is called first!
		itsSectionName = "MULTIPLEXTAQMAN";
	}
	
	/**
	 * Adds all the sets with TaqMan and Primerpairs
	 * 
	 * Deletes existing group before the add
	 */
	public void add( TaqManMultiplexGroup objMuxTQ, int [] seqNumArr ) { 
		// The writes happen in a fixed order: delete the old group, insert one MULTIPLEXGROUPINFO
		// row and one MULTIPLEXSEQUENCEINFO row per sequence, then for each set insert a
		// MULTIPLEXSETINFO row followed by its probe and primer result rows. Per-sequence lists in
		// the group and in each set are read by the same index i as seqNumbers, so each must hold
		// at least seqNumbers.length entries. Any exception is printed and rethrown as a
		// RuntimeException.
		try {
			// Get data objects
			int [] seqNumbers = objMuxTQ.getSeqNumArr();
			// The list must hold at least one set, because the first set supplies the sequence
			// statuses below through get(0). An empty list throws after delete and the group
			// insert have already run.
			List taqManMuxSetList = objMuxTQ.getTaqManMuxSetList();
			
			int muxGrpNo = objMuxTQ.getMuxGrpNum();
			// setIndex numbers the sets 0, 1, 2 ... in list order. It is written as the set number
			// of MULTIPLEXSETINFO and of every result row, and the set with number 0 is the one
			// flagged as selected.
			int setIndex = 0;
			
			// The HKG list is aligned with seqNumbers by index. When it is empty, every sequence
			// gets 0 in column 3; otherwise an entry of -1 gives 0 and any other value gives 1, so
			// a list [-1, 4] for two sequences stores 0 and then 1.
			List hkgRatingList = objMuxTQ.getHKGStatusList();
			
			//Delete existing Multiplex Group
			delete( muxGrpNo );
			
			//Add data to MULTIPLEXGROUPINFO table
			String strQuery = "INSERT INTO MULTIPLEXGROUPINFO VALUES (?,?,?,?,?)";
			// A fresh PreparedStatement is requested from the database for each insert in this
			// method, and the local pstmt is simply reassigned each time.
			PreparedStatement pstmt = PAppDataBase.getDatabase().getPreparedStatement( strQuery );
			
			pstmt.setInt( 1, objMuxTQ.getMuxGrpNum() );
			// The name is trimmed before storage, so a null name throws here. The addError
			// overloads store the name untrimmed.
			pstmt.setString( 2, objMuxTQ.getMuxGrpName().trim() );
			pstmt.setString( 3, objMuxTQ.getMuxGrpStatus() );
			pstmt.setInt( 4, objMuxTQ.getMuxSearchType() );
			pstmt.setInt( 5, objMuxTQ.getMuxType() );
			pstmt.executeUpdate();//only one record in this table
			//******************************************************************
			
			//Add data to MULTIPLEXSEQUENCEINFO table
			strQuery = "INSERT INTO MULTIPLEXSEQUENCEINFO VALUES (?,?,?,?,?,?)";
			
			//Store the probes and primers of first set
			TaqManMultiplexSet taqManMuxSet = (TaqManMultiplexSet) taqManMuxSetList.get( 0 );
			// Only the first set's probes and primer pairs feed the sequence rows, so the stored
			// per-sequence statuses describe set 0, the same set that gets the selected flag
			// below.
			List probeList = taqManMuxSet.getTqArr();
			List primerList = taqManMuxSet.getTqPrimerArr();
			
			// Each sequence row stores the group number, the sequence number, the HKG flag, the
			// probe status, the primer-pair status and an empty sixth column, which addError fills
			// with the error message instead.
			for( int i = 0; i < seqNumbers.length; i++ ) {
				pstmt = PAppDataBase.getDatabase().getPreparedStatement( strQuery );
				
				pstmt.setInt( 1, objMuxTQ.getMuxGrpNum() );
				pstmt.setInt( 2, seqNumbers[ i ] );
				
				if( !hkgRatingList.isEmpty() ) {
					if( ( (Integer) hkgRatingList.get( i ) ).intValue() != -1 ) {
						pstmt.setInt( 3, 1 );
					}
					else { //HKG not applicable for sequence
						pstmt.setInt( 3, 0 );
					}
				}
				else {
					pstmt.setInt( 3, 0 );
				}
				
				// Probe list entries must be TaqMan and primer list entries PrimerPair, or the
				// cast fails and the ClassCastException is wrapped and rethrown by the handler
				// below.
				pstmt.setString( 4, ( (TaqMan) probeList.get( i ) ).getStatus() );
				pstmt.setString( 5, ( (PrimerPair) primerList.get( i ) ).getStatus() );
				pstmt.setString( 6, "" );
				pstmt.executeUpdate();
			}
			//***************************************************************
			
			//Add data to MULTIPLEXSETINFO table
			Iterator iter = taqManMuxSetList.iterator();
			// The iterator walks the sets in the same order that setIndex counts, so the set
			// number stored for a set is its position in getTaqManMuxSetList.
			while( iter.hasNext() ) {
				//get multiplex set data
				taqManMuxSet = (TaqManMultiplexSet) iter.next();
				probeList = taqManMuxSet.getTqArr();
				
				// The three index lists hold one Integer per sequence, and each value becomes the
				// pair index (column 4) of the matching result row. The mutant probe list may be
				// empty; when it is not, it may hold null entries for sequences without a mutant
				// probe.
				List altProbeList = taqManMuxSet.getTqIndexList();
				List mutantProbeList = taqManMuxSet.getMutantTqList();
				List altMutantProbeList = taqManMuxSet.getMutantTqIndexList();
				
				primerList = taqManMuxSet.getTqPrimerArr();
				List altPrimerList = taqManMuxSet.getTqPrimerIndexList();
				
				String strQuery1 = "INSERT INTO MULTIPLEXSETINFO VALUES (?,?,?,?,?,?,?,?)";
				pstmt = PAppDataBase.getDatabase().getPreparedStatement( strQuery1 );
				
				pstmt.setInt( 1, objMuxTQ.getMuxGrpNum() );
				pstmt.setInt( 2, setIndex );
				// Columns 3 to 5 receive the index lists themselves through setObject, so how a
				// List is stored is left to the JDBC driver and the column type. These are the
				// same lists that supply the per-row pair indexes below.
				pstmt.setObject( 3, taqManMuxSet.getTqPrimerIndexList() );
				pstmt.setObject( 4, taqManMuxSet.getTqIndexList() );
				pstmt.setObject( 5, taqManMuxSet.getMutantTqIndexList() );
				pstmt.setFloat( 6, taqManMuxSet.getRating() );
				
				//set the first set as selected and rest by default set as 0
				if( setIndex == 0 )
					pstmt.setInt( 7, 1 );
				else
					pstmt.setInt( 7, 0 );
				
				pstmt.setString( 8, taqManMuxSet.getStatus() );
				pstmt.executeUpdate();
				
				//***************************************************************
				//For each MUXSETNO store the TaqMan and PrimerPairs
				
				//Add data to MULTIPLEXPROBERESULT table
				for( int i = 0; i < seqNumbers.length; i++ ) {
					//Add probe
					addTaqMan( objMuxTQ.getMuxGrpNum(), 
							setIndex, 
							seqNumbers[ i ], 
							(TaqMan) probeList.get( i ), 
							( (Integer) altProbeList.get( i ) ).intValue() );
					
					//Add primers
					addPrimerPair( objMuxTQ.getMuxGrpNum(),
							setIndex,
							seqNumbers[ i ],
							(PrimerPair) primerList.get( i ),
							( (Integer) altPrimerList.get( i ) ).intValue() );
					
					//if MutantprobeList not empty then store that also
					if( !mutantProbeList.isEmpty() ) {
						// A mutant probe goes into the same MULTIPLEXPROBERESULT table under the
						// same group, set and sequence numbers as the regular probe, so one
						// sequence can have two probe rows in one set. Its pair index comes from
						// altMutantProbeList.
						if( mutantProbeList.get( i ) != null ) {
							addTaqMan( objMuxTQ.getMuxGrpNum(), 
									setIndex, 
									seqNumbers[ i ], 
									(TaqMan) mutantProbeList.get( i ), 
									( (Integer) altMutantProbeList.get( i ) ).intValue() );
						}
					}
				}
				//*****************************************************************
				setIndex++;
			}
		}//end of try
		catch( Exception e ) {
			// Every failure, checked or not, reaches this handler, which prints the trace and
			// wraps it; callers see only RuntimeException from this method.
			e.printStackTrace();
			throw new RuntimeException( e );
		}
	}
	
	/**
	 * Adds all the sets with TaqMan and Primerpairs
	 * 
	 * Deletes existing group before the add
	 */
	public void add( TaqManMultiplexGroup objMuxTQ, int [] seqNumArr, List probeRangeFrom, List probeRangeTo ) { 
		// Does the same as the other add overload, except that MULTIPLEXSEQUENCEINFO gets eight
		// columns, the last two taken from probeRangeFrom and probeRangeTo at the sequence's
		// index. Both range lists must hold an Integer for every sequence, or the get or cast
		// fails and the failure is rethrown as a RuntimeException.
		try {
			// Get data objects
			int [] seqNumbers = objMuxTQ.getSeqNumArr();
			List taqManMuxSetList = objMuxTQ.getTaqManMuxSetList();
			
			int muxGrpNo = objMuxTQ.getMuxGrpNum();
			int setIndex = 0;
			
			List hkgRatingList = objMuxTQ.getHKGStatusList();
			
			//Delete existing Multiplex Group
			delete( muxGrpNo );
			
			//Add data to MULTIPLEXGROUPINFO table
			String strQuery = "INSERT INTO MULTIPLEXGROUPINFO VALUES (?,?,?,?,?)";
			PreparedStatement pstmt = PAppDataBase.getDatabase().getPreparedStatement( strQuery );
			
			pstmt.setInt( 1, objMuxTQ.getMuxGrpNum() );
			pstmt.setString( 2, objMuxTQ.getMuxGrpName().trim() );
			pstmt.setString( 3, objMuxTQ.getMuxGrpStatus() );
			pstmt.setInt( 4, objMuxTQ.getMuxSearchType() );
			pstmt.setInt( 5, objMuxTQ.getMuxType() );
			pstmt.executeUpdate();//only one record in this table
			//******************************************************************
			
			//Add data to MULTIPLEXSEQUENCEINFO table
			strQuery = "INSERT INTO MULTIPLEXSEQUENCEINFO VALUES (?,?,?,?,?,?,?,?)";
			
			//Store the probes and primers of first set
			TaqManMultiplexSet taqManMuxSet = (TaqManMultiplexSet) taqManMuxSetList.get( 0 );
			List probeList = taqManMuxSet.getTqArr();
			List primerList = taqManMuxSet.getTqPrimerArr();
			
			// Columns 1 to 6 are filled exactly as in the six-column insert and only columns 7 and
			// 8 are new, so both overloads depend on the same order for the first six columns of
			// MULTIPLEXSEQUENCEINFO.
			for( int i = 0; i < seqNumbers.length; i++ ) {
				pstmt = PAppDataBase.getDatabase().getPreparedStatement( strQuery );
				
				pstmt.setInt( 1, objMuxTQ.getMuxGrpNum() );
				pstmt.setInt( 2, seqNumbers[ i ] );
				
				if( !hkgRatingList.isEmpty() ) {
					if( ( (Integer) hkgRatingList.get( i ) ).intValue() != -1 ) {
						pstmt.setInt( 3, 1 );
					}
					else { //HKG not applicable for sequence
						pstmt.setInt( 3, 0 );
					}
				}
				else {
					pstmt.setInt( 3, 0 );
				}
				
				pstmt.setString( 4, ( (TaqMan) probeList.get( i ) ).getStatus() );
				pstmt.setString( 5, ( (PrimerPair) primerList.get( i ) ).getStatus() );
				pstmt.setString( 6, "" );
				
				// Store the ProbeRangeFrom and ProbeRangeTO
				pstmt.setInt(7,((Integer) probeRangeFrom.get(i)).intValue() );
				// These range values are read back by getRangeFromList and getRangeToList, which
				// return them as one Integer per row of the group.
				pstmt.setInt(8,((Integer) probeRangeTo.get(i)).intValue() );
				
				pstmt.executeUpdate();
			}
			//***************************************************************
			
			//Add data to MULTIPLEXSETINFO table
			Iterator iter = taqManMuxSetList.iterator();
			// From here on the method matches the other add overload: one MULTIPLEXSETINFO row per
			// set, set 0 flagged as selected, then probe, primer and optional mutant-probe rows
			// for each sequence.
			while( iter.hasNext() ) {
				//get multiplex set data
				taqManMuxSet = (TaqManMultiplexSet) iter.next();
				probeList = taqManMuxSet.getTqArr();
				
				List altProbeList = taqManMuxSet.getTqIndexList();
				List mutantProbeList = taqManMuxSet.getMutantTqList();
				List altMutantProbeList = taqManMuxSet.getMutantTqIndexList();
				
				primerList = taqManMuxSet.getTqPrimerArr();
				List altPrimerList = taqManMuxSet.getTqPrimerIndexList();
				
				String strQuery1 = "INSERT INTO MULTIPLEXSETINFO VALUES (?,?,?,?,?,?,?,?)";
				pstmt = PAppDataBase.getDatabase().getPreparedStatement( strQuery1 );
				
				pstmt.setInt( 1, objMuxTQ.getMuxGrpNum() );
				pstmt.setInt( 2, setIndex );
				pstmt.setObject( 3, taqManMuxSet.getTqPrimerIndexList() );
				pstmt.setObject( 4, taqManMuxSet.getTqIndexList() );
				pstmt.setObject( 5, taqManMuxSet.getMutantTqIndexList() );
				pstmt.setFloat( 6, taqManMuxSet.getRating() );
				
				//set the first set as selected and rest by default set as 0
				if( setIndex == 0 )
					pstmt.setInt( 7, 1 );
				else
					pstmt.setInt( 7, 0 );
				
				pstmt.setString( 8, taqManMuxSet.getStatus() );
				pstmt.executeUpdate();
				
				//***************************************************************
				//For each MUXSETNO store the TaqMan and PrimerPairs
				
				//Add data to MULTIPLEXPROBERESULT table
				for( int i = 0; i < seqNumbers.length; i++ ) {
					//Add probe
					addTaqMan( objMuxTQ.getMuxGrpNum(), 
							setIndex, 
							seqNumbers[ i ], 
							(TaqMan) probeList.get( i ), 
							( (Integer) altProbeList.get( i ) ).intValue() );
					
					//Add primers
					addPrimerPair( objMuxTQ.getMuxGrpNum(),
							setIndex,
							seqNumbers[ i ],
							(PrimerPair) primerList.get( i ),
							( (Integer) altPrimerList.get( i ) ).intValue() );
					
					//if MutantprobeList not empty then store that also
					if( !mutantProbeList.isEmpty() ) {
						if( mutantProbeList.get( i ) != null ) {
							addTaqMan( objMuxTQ.getMuxGrpNum(), 
									setIndex, 
									seqNumbers[ i ], 
									(TaqMan) mutantProbeList.get( i ), 
									( (Integer) altMutantProbeList.get( i ) ).intValue() );
						}
					}
				}
				//*****************************************************************
				setIndex++;
			}
		}//end of try
		catch( Exception e ) {
			// As in the other overload, every failure is printed and rethrown wrapped in a
			// RuntimeException.
			e.printStackTrace();
			throw new RuntimeException( e );
		}
	}
	
	/**
	 * Add information about the TaqMan into the table
	 * MultiplexProbeResult
	 *
	 */
	private void addTaqMan( int i_grpNo, int i_setNo, int i_seqNo, 
						   	TaqMan objTaqMan, int pairIndex ) {
		// Inserts one MULTIPLEXPROBERESULT row. Positions 1 to 4 hold the group, set, sequence and
		// pair index, positions 5 to 20 come from setQueryParamTaqMan, and positions 21 to 25 are
		// set here. The query has 25 placeholders, so the placeholder count, this numbering and
		// the table's column order must change together.
		PreparedStatement pstmt;
		
		try {
			
			String strQuery;
			
			strQuery = "INSERT INTO MULTIPLEXPROBERESULT VALUES (?  ," +
							"?,?,?,?,?,?, " +
							"?,?,?,?,?, " +
							"?,?,?,?,?, " +
							"?,?,?,?,?, " +
							"?,?,?)";
			

			pstmt = PAppDataBase.getDatabase().getPreparedStatement( strQuery );
			
			pstmt.setInt( 1, i_grpNo );
			pstmt.setInt( 2, i_setNo );
			pstmt.setInt( 3, i_seqNo );
			pstmt.setInt( 4, pairIndex );
			// The helper catches and prints its own SQLException instead of throwing it, so this
			// method carries on to set positions 21 to 25 and run the insert even when one of
			// positions 5 to 20 could not be set.
			this.setQueryParamTaqMan( pstmt, objTaqMan );
			
			pstmt.setInt( 21, objTaqMan.getChecked() );
			pstmt.setString( 22, objTaqMan.getStatus() );
			
			// The primer index set is copied into a new ArrayList before binding, so the bound
			// value is a List in the set's iteration order rather than the Set itself.
			pstmt.setObject(23, new ArrayList(objTaqMan.getPrimerIndexSet()));
			pstmt.setInt(24,objTaqMan.getSelectedPrimerNo());
			pstmt.setInt(25,objTaqMan.getProbeSearchType());
			pstmt.executeUpdate();
		} 
		catch ( Exception e ) {
			e.printStackTrace();
			throw new RuntimeException( e );
		}
	}
	
	/**
	 * Add information about the primerpair into the table
	 * MultiplexPrimerResult
	 *
	 */
	private void addPrimerPair( int i_grpNo, int i_setNo, int i_seqNo, 
								PrimerPair primerPair, int pairIndex ) {
		// Inserts one MULTIPLEXPRIMERRESULT row with 49 placeholders. Positions 1 to 4 are the
		// keys, 5 to 47 come from setQueryParamPrimerPair, and 48 and 49 hold the checked flag and
		// the status. The pair index is the value taken from the set's primer index list for this
		// sequence.
		PreparedStatement pstmt = null;
		
		try {
			String strQuery;
			
			strQuery = "INSERT INTO MULTIPLEXPRIMERRESULT VALUES (?,?,?,?,?,?, " +
							"?,  ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?)";

			pstmt = PAppDataBase.getDatabase().getPreparedStatement( strQuery );
			
			pstmt.setInt( 1, i_grpNo );
			pstmt.setInt( 2, i_setNo );
			pstmt.setInt( 3, i_seqNo );
			pstmt.setInt( 4, pairIndex );
			// As with the TaqMan helper, an SQLException while setting positions 5 to 47 is only
			// printed, and the insert below still runs.
			this.setQueryParamPrimerPair( pstmt, primerPair );
			
			pstmt.setInt( 48, primerPair.getChecked() );
			pstmt.setString( 49, primerPair.getStatus() );
			
			pstmt.executeUpdate();
		} 
		catch ( Exception e ) {
			e.printStackTrace();
			throw new RuntimeException( e );
		}
	}

	private void setQueryParamTaqMan( PreparedStatement pstmt, Object props ) {
		// The cast throws ClassCastException for any object that is not a TaqMan; addTaqMan wraps
		// that in a RuntimeException.
		TaqMan objTaqMan = (TaqMan) props;
		
			try {
				// Fills positions 5 to 20 of the MULTIPLEXPROBERESULT insert; the caller has
				// already set positions 1 to 4.
				pstmt.setInt( 5, objTaqMan.getType() );
				pstmt.setFloat( 6, objTaqMan.getRating() );
				pstmt.setString( 7, objTaqMan.getBases() );
				pstmt.setInt( 8, objTaqMan.getstartPos() );
				pstmt.setInt( 9, objTaqMan.getLength() );
				pstmt.setFloat( 10, objTaqMan.getTm() );
				pstmt.setFloat( 11, objTaqMan.getGCPer() );
				
				// Each interior/3End pair is collapsed into one number that is written to both
				// columns: the lower free energy or the higher bond count. For example, hairpin
				// energies -1.2 and -3.4 store -3.4 twice, and bond counts 3 and 5 store 5 twice.
				// As a result, getMuxTaqMan later reads identical interior and 3End values.
				float temp = Math.min( objTaqMan.getHPDgIntr(), objTaqMan.getHPDg3End() );
				pstmt.setFloat( 12, temp ); //hpdgintr field, but we are storing the LOWER value 
				pstmt.setFloat( 13, temp ); //hpdg3end field, but we are storing the LOWER value 
				
				int tempInt = Math.max( objTaqMan.getHPBondIntr(), 
										objTaqMan.getHPBond3End() );
				pstmt.setInt( 14, tempInt ); //hpbondintr field, but we are storing the HIGHER value 
				pstmt.setInt( 15, tempInt ); //hpbond3end field, but we are storing the HIGHER value 
				
				
				// The dimer pair follows the same rule: Math.min keeps the more negative energy
				// and Math.max keeps the larger bond count.
				temp = Math.min( objTaqMan.getDimerDgIntr(), objTaqMan.getDimerDg3End() );
				pstmt.setFloat( 16, temp ); //dimerDGintr field, but we are storing the LOWER value 
				pstmt.setFloat( 17, temp ); //dimerDG3end field, but we are storing the LOWER value 
				
				tempInt = Math.max( objTaqMan.getDimerBondIntr(), 
										objTaqMan.getDimerBond3End() );
				pstmt.setInt( 18, tempInt ); //dimerBondintr field, but we are storing the HIGHER value 
				pstmt.setInt( 19, tempInt ); //dimerBond3end field, but we are storing the HIGHER value 
				
				// Run length is the last position filled here; addTaqMan continues at position 21.
				pstmt.setInt( 20, objTaqMan.getRunLength() );
			} 
			catch ( SQLException e ) {				
				e.printStackTrace();
			} //end of try-catch
	}	

	private void setQueryParamPrimerPair( PreparedStatement pstmt, Object props ) {
		// The cast throws ClassCastException for any object that is not a PrimerPair, which
		// addPrimerPair wraps in a RuntimeException.
		PrimerPair objPrimerPair = (PrimerPair) props;
		
			try {
				//sense
				pstmt.setFloat( 5, objPrimerPair.getSensePrimer().getRating() );
				pstmt.setString( 6, objPrimerPair.getSensePrimer().getBases() );
				pstmt.setInt( 7, objPrimerPair.getSensePrimer().getstartPos() );
				pstmt.setInt( 8, objPrimerPair.getSensePrimer().getLength() );
				pstmt.setFloat( 9, objPrimerPair.getSensePrimer().getTm() );
				pstmt.setFloat( 10, objPrimerPair.getSensePrimer().getGCPer() );
				pstmt.setFloat( 11, objPrimerPair.getSensePrimer().getHPDgIntr() );
				pstmt.setFloat( 12, objPrimerPair.getSensePrimer().getHPDg3End() );
				pstmt.setFloat( 13, objPrimerPair.getSensePrimer().getDimerDgIntr() );
				pstmt.setFloat( 14, objPrimerPair.getSensePrimer().getDimerDg3End() );
				pstmt.setInt( 15, objPrimerPair.getSensePrimer().getRunLength() );
				pstmt.setInt( 16, objPrimerPair.getSensePrimer().getGCClamp() );
				pstmt.setFloat( 17, objPrimerPair.getSensePrimer().get3EndDg() );
				pstmt.setInt( 18, objPrimerPair.getSensePrimer().getHPBondIntr() );
				pstmt.setInt( 19, objPrimerPair.getSensePrimer().getHPBond3End() );
				pstmt.setInt( 20, objPrimerPair.getSensePrimer().getDimerBondIntr() );
				pstmt.setInt( 21, objPrimerPair.getSensePrimer().getDimerBond3End() );
				//anti sense
				pstmt.setFloat( 22, objPrimerPair.getAntiSensePrimer().getRating() );
				pstmt.setString( 23, objPrimerPair.getAntiSensePrimer().getBases() );
				pstmt.setInt( 24, objPrimerPair.getAntiSensePrimer().getstartPos() );
				pstmt.setInt( 25, objPrimerPair.getAntiSensePrimer().getLength() );
				pstmt.setFloat( 26, objPrimerPair.getAntiSensePrimer().getTm() );
				pstmt.setFloat( 27, objPrimerPair.getAntiSensePrimer().getGCPer() );
				pstmt.setFloat( 28, objPrimerPair.getAntiSensePrimer().getHPDgIntr() );
				pstmt.setFloat( 29, objPrimerPair.getAntiSensePrimer().getHPDg3End() );
				pstmt.setFloat( 30, objPrimerPair.getAntiSensePrimer().getDimerDgIntr() );
				pstmt.setFloat( 31, objPrimerPair.getAntiSensePrimer().getDimerDg3End() );
				pstmt.setInt( 32, objPrimerPair.getAntiSensePrimer().getRunLength() );
				pstmt.setInt( 33, objPrimerPair.getAntiSensePrimer().getGCClamp() );
				pstmt.setFloat( 34, objPrimerPair.getAntiSensePrimer().get3EndDg() );
				pstmt.setInt( 35, objPrimerPair.getAntiSensePrimer().getHPBondIntr() );
				pstmt.setInt( 36, objPrimerPair.getAntiSensePrimer().getHPBond3End() );
				pstmt.setInt( 37, objPrimerPair.getAntiSensePrimer().getDimerBondIntr() );				
				pstmt.setInt( 38, objPrimerPair.getAntiSensePrimer().getDimerBond3End() );
				//pair
				pstmt.setFloat( 39, objPrimerPair.getPairRating() );
				pstmt.setInt( 40, objPrimerPair.getProdLength() );
				pstmt.setFloat( 41, objPrimerPair.getProdTm() );
				pstmt.setFloat( 42, objPrimerPair.getProdTaOpt() );
				pstmt.setFloat( 43, objPrimerPair.getAmbiguousBases() );
				pstmt.setFloat( 44, objPrimerPair.getCrossDimerDgIntr() );
				pstmt.setInt( 45, objPrimerPair.getCrossDimerBondsIntr() );
				pstmt.setFloat( 46, objPrimerPair.getCrossDimerDg3End() );
				pstmt.setInt( 47, objPrimerPair.getCrossDimerBonds3End() );				
			} 
			catch ( SQLException e ) {				
				// A failure while binding is only printed, and the caller still runs the insert.
				e.printStackTrace();
			} //end of try-catch
	}	
	
	/**
	 * @return GroupInfo of all the Groups
	 */
	public Vector getGroupInfo() {
		// Builds one five-entry Vector per group: name, status text, rating, set number and group
		// number. Groups in the NOT_FOUND status get their name, plain status and number, with two
		// blank entries. The others take all values from rs, with the status joined to a
		// search-type label. Any exception is printed and null is returned instead of a partial
		// vector.
		String strQuery, strQuery1;
		ResultSet rs,rs1;
		Vector vData;
		int completedFlag;
		
		try {
			strQuery = PAppDataBase.getQueryManager().getQuery( itsSectionName, "GET_MUXGRP_QRY" );
			rs = PAppDataBase.getDatabase().executeQuery( strQuery );
			
			//get all the groups with all status
			strQuery1 = PAppDataBase.getQueryManager().getQuery( itsSectionName, "GET_MUXALLGRP_QRY" );
			rs1 = PAppDataBase.getDatabase().executeQuery( strQuery1 );
			
			vData = new Vector();

			// rs and rs1 are walked in lockstep. rs1 has a row for every group, while rs is
			// advanced only for groups whose status is not SEARCH_STATUS[NOT_FOUND]. The two queries must
			// therefore return matching groups in the same order, or names and ratings end up on
			// the wrong group.
			while ( rs1.next() ) {
				
				// check the search status of the current group
				if ( rs1.getString( "MUXGROUPSEARCHSTATUS" ).equals( IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND] ) )
					completedFlag = 0;
				else {
					completedFlag = 1;
					//move rs to next record and get data for that one
					rs.next();
				}
				
				Vector vMuxGrpDetVector = new Vector();
				
				// completedFlag also selects which result set supplies the row, so the name and
				// group number come from rs for found groups and from rs1 for the others.
				if( completedFlag == 1 ) {
					vMuxGrpDetVector.add( rs.getString( "MUXGROUPNAME" ) );
					String strSearchStatus = rs.getString( "MUXGROUPSEARCHSTATUS" );
					String strSearchType = "";
					int searchType = rs.getInt( "MUXGROUPSEARCHTYPE" );
					
					// A search type other than DEFAULT_OLIGO_ANALYSIS or LNA_SEARCH leaves the
					// label empty, so the entry ends with a bare hyphen. A status S with
					// LNA_SEARCH gives "S-LNA".
					if( searchType == IAppParameters.DEFAULT_OLIGO_ANALYSIS )
						strSearchType = "Standard";
					else if( searchType == IAppParameters.LNA_SEARCH )
						strSearchType = "LNA";
					
					vMuxGrpDetVector.add( strSearchStatus + "-" + strSearchType );
					vMuxGrpDetVector.add( CommonUtils.formatValue( rs.getObject( "RATING" ) ) );
					vMuxGrpDetVector.add( CommonUtils.formatValue(rs.getObject( "MUXSETNO" )) );
					vMuxGrpDetVector.add( CommonUtils.formatValue(rs.getObject( "MUXGROUPNO" )) );
					
					vData.add( vMuxGrpDetVector );
				}
				else {
					// These rows keep the same five-entry shape, with the rating and set number
					// filled from an empty string so that columns line up with the rows of found
					// groups.
					vMuxGrpDetVector.add( rs1.getString( "MUXGROUPNAME" ) );
					vMuxGrpDetVector.add( rs1.getString( "MUXGROUPSEARCHSTATUS" ) );
					vMuxGrpDetVector.add( CommonUtils.formatValue("") );
					vMuxGrpDetVector.add( CommonUtils.formatValue("") );
					vMuxGrpDetVector.add( CommonUtils.formatValue(rs1.getObject( "MUXGROUPNO" )) );
					
					//group information with blank values
					vData.add( vMuxGrpDetVector );
				}
			}//end of while

			return vData;
		} //end of try
		catch ( Exception e )	{
			e.printStackTrace();
		}
		
		// Reached only after an exception, so callers must handle null here, whereas getGroupNames
		// returns a possibly empty vector instead.
		return null;
	}

	/**
	 * Resultset which gives the sequence information for
	 * Selected Set in multiplex group
	 * @param muxGrpNo
	 * @return ResultSet
	 */
	public ResultSet getSetSequenceInfo( int muxGrpNo ) {
		String strQuery;
		try {
			// Query text is built in two steps used throughout the class. The template is fetched
			// by key under itsSectionName, then passed with a map from #...# tokens to values to
			// the second getQuery overload, whose result is executed. The group number enters the
			// map as a string made by String.valueOf.
			strQuery = PAppDataBase.getQueryManager().getQuery( itsSectionName, "GET_GROUPSEQUENCE_QRY" );
			
			HashMap map = new HashMap();
			map.put( "#MUXGROUPNO#", String.valueOf( muxGrpNo ) );
			strQuery = PAppDataBase.getQueryManager().getQuery( strQuery, map );
			
			return PAppDataBase.getDatabase().executeQuery( strQuery );
		}
		catch ( Exception e ) {
			// On any exception the trace is printed and null is returned.
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns the error information for a multiplex group number
	 * and seqno.
	 * @param i_muxGrpNo
	 * @param seqNo
	 * @return ResultSet
	 */
	public ResultSet getAccnNoRS( int i_muxGrpNo, int seqNo ) {
		String strQuery;
		// Unlike getSetSequenceInfo, this method has no try block, so any runtime exception from
		// the query manager or the database reaches the caller. It shares its name with the
		// one-argument getAccnNoRS, but runs GET_ERROR_QRY and also fills #SEQNO#.
		strQuery = PAppDataBase.getQueryManager().getQuery( itsSectionName, "GET_ERROR_QRY" );
	
		HashMap map = new HashMap();
		map.put( "#MUXGROUPNO#", String.valueOf( i_muxGrpNo ) );
		map.put( "#SEQNO#", String.valueOf( seqNo ) );
		
		strQuery = PAppDataBase.getQueryManager().getQuery( strQuery, map );
		return PAppDataBase.getDatabase().executeQuery( strQuery );
	}
	
	/**
	 * @return groupnames of all the Groups
	 */
	public Vector getGroupNames(){
		String strQuery;
		ResultSet rs;
		Vector vGroupNames;
		
		// The query runs outside the try block, so only failures while reading rows are caught.
		// Names are added in the order the query returns them.
		strQuery	=	PAppDataBase.getQueryManager().getQuery( itsSectionName, "GET_GRPNAMES_QRY" );
		rs	=	PAppDataBase.getDatabase().executeQuery( strQuery );
		vGroupNames	=	new Vector();
		
		try {
			while ( rs.next() ) {
				vGroupNames.add( rs.getString( "MUXGROUPNAME" ) );
			}
		}
		catch ( Exception e ) {
			e.printStackTrace();
		} 
				
		// After a read failure, the names gathered so far are still returned.
		return vGroupNames;
	}
	
	/**
	 * Return the TaqMan details for the given multiplex set no.
	 * for the given group no.
	 * @param muxSetNo
	 * @param muxGrpNo
	 * @return ResultSet
	 */
	public ResultSet getTaqManRS( int muxSetNo, int muxGrpNo ) {
		// Fills #MUXSETNO# and #MUXGROUPNO# into GET_TAQMAN_QRY; getPrimerRS does the same with
		// GET_PRIMER_QRY. Neither method catches exceptions.
		String strQuery = PAppDataBase.getQueryManager().getQuery( itsSectionName, "GET_TAQMAN_QRY" );
		
		HashMap map = new HashMap();
		map.put( "#MUXSETNO#", String.valueOf( muxSetNo ) );
		map.put( "#MUXGROUPNO#", String.valueOf( muxGrpNo ) );
		strQuery = PAppDataBase.getQueryManager().getQuery( strQuery, map );
		
		return PAppDataBase.getDatabase().executeQuery( strQuery );
	}

	/**
	 * Return the primer details for the given multiplex set no.
	 * for the given group no.
	 * @param muxSetNo
	 * @param muxGrpNo
	 * @return ResultSet
	 */
	public ResultSet getPrimerRS( int muxSetNo, int muxGrpNo ) {
		String strQuery = PAppDataBase.getQueryManager().getQuery( itsSectionName, "GET_PRIMER_QRY" );
		
		HashMap map = new HashMap();
		map.put( "#MUXSETNO#", String.valueOf( muxSetNo ) );
		map.put( "#MUXGROUPNO#", String.valueOf( muxGrpNo ) );
		strQuery = PAppDataBase.getQueryManager().getQuery( strQuery, map );
		
		return PAppDataBase.getDatabase().executeQuery( strQuery );
	}

	public void add( List objectList, int seqNo ) {
		
	}

	/**
	 * Adds the properties of a multiplex group 
	 * which don't have any of the primerpairs
	 */
	public void addError( TaqManMultiplexGroup objMuxTQ, String [] possibleSituation, String [] remark ) { 
		// Used when a group has no sets. After delete, it writes the group row and one six-column
		// MULTIPLEXSEQUENCEINFO row per sequence, with no MULTIPLEXSETINFO or result rows.
		// possibleSituation, remark and the group's error array are read by the sequence index and
		// must be at least as long as seqNumbers. Only SQLException is caught and wrapped; an
		// index or cast error escapes as it is.
		try {
			// Get data objects
			int [] seqNumbers = objMuxTQ.getSeqNumArr();
			
			// Same HKG rule as in add: an empty list gives 0 for every sequence, and otherwise -1
			// gives 0 and any other value gives 1.
			List rating = objMuxTQ.getHKGStatusList();
			String [] gotMessage = objMuxTQ.getErrorArr();
			
			//Delete existing Multiplex Group
			delete( objMuxTQ.getMuxGrpNum() );
			
			//Add data to MULTIPLEXGROUPINFO table
			String strQuery = "INSERT INTO MULTIPLEXGROUPINFO VALUES (?,?,?,?,?)";			
			PreparedStatement pstmt = PAppDataBase.getDatabase().getPreparedStatement( strQuery );
			
			pstmt.setInt( 1, objMuxTQ.getMuxGrpNum() );
			// Unlike add, this method stores the name without trimming it.
			pstmt.setString( 2, objMuxTQ.getMuxGrpName() );
			pstmt.setString( 3, objMuxTQ.getMuxGrpStatus() );
			pstmt.setInt( 4, objMuxTQ.getMuxSearchType() );
			pstmt.setInt( 5, objMuxTQ.getMuxType() );
			pstmt.executeUpdate();//only one record in this table
			//******************************************************************
			
			for( int i = 0; i < seqNumbers.length; i++ ) {
				
				strQuery = "INSERT INTO MULTIPLEXSEQUENCEINFO VALUES (?,?,?,?,?,?)";
				
				pstmt = PAppDataBase.getDatabase().getPreparedStatement( strQuery );
				
				pstmt.setInt( 1, objMuxTQ.getMuxGrpNum() );
				pstmt.setInt( 2, seqNumbers[ i ] );
				
				if( !rating.isEmpty() ) {
					if( ( (Integer) rating.get( i ) ).intValue() != -1 ) { //HKG applicable for sequence
						pstmt.setInt( 3, 1 );
					}
					else { //HKG not applicable for sequence
						pstmt.setInt( 3, 0 );
					}
				}
				else {
					pstmt.setInt( 3, 0 );
				}
				
				// Columns 4 and 5, which add fills with the first set's probe and primer statuses,
				// carry the caller's situation and remark texts here.
				pstmt.setString( 4, possibleSituation[ i ] );
				pstmt.setString( 5, remark[ i ] );
				
				// A null message is stored as an empty string, so column 6 is never null when
				// written by this method.
				if( gotMessage[ i ] != null ) {
					pstmt.setString( 6, gotMessage[ i ] );
				}
				else {
					pstmt.setString( 6, "" );
				}
				
				pstmt.executeUpdate();
			}//end for		
			//***************************************************************
		}//end of try
		catch( SQLException e ) {
			// Only SQLException reaches this handler, which prints it and rethrows it wrapped in a
			// RuntimeException.
			e.printStackTrace();
			throw new RuntimeException( e );
		}
	}	//end of method addError

	//adding range(rangeFrom & rangeTo) in MULTIPLEXSEQUENCEINFO.
	public void addError( TaqManMultiplexGroup objMuxTQ, String [] possibleSituation, String [] remark, List rangeFrom, List rangeTo ) { 
		// Same as the six-column addError, plus rangeFrom and rangeTo written to columns 7 and 8
		// of each sequence row. Both lists need an Integer for every sequence.
		try {
			// Get data objects
			int [] seqNumbers = objMuxTQ.getSeqNumArr();
			
			List rating = objMuxTQ.getHKGStatusList();
			String [] gotMessage = objMuxTQ.getErrorArr();
			
			//Delete existing Multiplex Group
			delete( objMuxTQ.getMuxGrpNum() );
			
			//Add data to MULTIPLEXGROUPINFO table
			String strQuery = "INSERT INTO MULTIPLEXGROUPINFO VALUES (?,?,?,?,?)";			
			PreparedStatement pstmt = PAppDataBase.getDatabase().getPreparedStatement( strQuery );
			
			pstmt.setInt( 1, objMuxTQ.getMuxGrpNum() );
			pstmt.setString( 2, objMuxTQ.getMuxGrpName() );
			pstmt.setString( 3, objMuxTQ.getMuxGrpStatus() );
			pstmt.setInt( 4, objMuxTQ.getMuxSearchType() );
			pstmt.setInt( 5, objMuxTQ.getMuxType() );
			pstmt.executeUpdate();//only one record in this table
			//******************************************************************
			
			for( int i = 0; i < seqNumbers.length; i++ ) {
				
				strQuery = "INSERT INTO MULTIPLEXSEQUENCEINFO VALUES (?,?,?,?,?,?,?,?)";
				
				pstmt = PAppDataBase.getDatabase().getPreparedStatement( strQuery );
				
				pstmt.setInt( 1, objMuxTQ.getMuxGrpNum() );
				pstmt.setInt( 2, seqNumbers[ i ] );
				
				if( !rating.isEmpty() ) {
					if( ( (Integer) rating.get( i ) ).intValue() != -1 ) { //HKG applicable for sequence
						pstmt.setInt( 3, 1 );
					}
					else { //HKG not applicable for sequence
						pstmt.setInt( 3, 0 );
					}
				}
				else {
					pstmt.setInt( 3, 0 );
				}
				pstmt.setString( 4, possibleSituation[ i ] );
				pstmt.setString( 5, remark[ i ] );
				
				if( gotMessage[ i ] != null ) {
					pstmt.setString( 6, gotMessage[ i ] );
				}
				else {
					pstmt.setString( 6, "" );
				}
				// Columns 7 and 8 match those written by the range-taking add, so getRangeFromList
				// and getRangeToList read either kind of group back the same way.
				pstmt.setInt( 7, ((Integer) rangeFrom.get( i )).intValue());
				pstmt.setInt( 8, ((Integer) rangeTo.get( i )).intValue());
				
				pstmt.executeUpdate();
			}//end for		
			//***************************************************************
		}//end of try
		catch( SQLException e ) {
			e.printStackTrace();
			throw new RuntimeException( e );
		}
	}	//end of method addError


	
	/**
	 * Deletes the existing group
	 */
	public void delete( int i_muxGrpNo ) {
		// Removes a group's stored rows by running a fixed series of update queries, each built
		// from its template with the same map. Both add overloads and both addError overloads call
		// it first, so saving a group again replaces its old rows. Only the BLAST result step
		// catches exceptions; an exception thrown by any other step reaches the caller, and the
		// later steps do not run.
		String strQuery;
		
		strQuery = PAppDataBase.getQueryManager().getQuery( itsSectionName, "DELETE_MUXGROUP_QRY" );
	
		// The same map, holding only #MUXGROUPNO#, is reused for every template below.
		HashMap map = new HashMap();
		map.put( "#MUXGROUPNO#", String.valueOf( i_muxGrpNo ) );
		strQuery = PAppDataBase.getQueryManager().getQuery( strQuery, map );		
		PAppDataBase.getDatabase().executeUpdate( strQuery );
	
		strQuery = PAppDataBase.getQueryManager().getQuery( itsSectionName, "DELETE_MUXGROUPSEQ_QRY" );		
		strQuery = PAppDataBase.getQueryManager().getQuery( strQuery, map );		
		PAppDataBase.getDatabase().executeUpdate( strQuery );
	
		strQuery = PAppDataBase.getQueryManager().getQuery( itsSectionName, "DELETE_MUXGROUPSET_QRY" );		
		strQuery = PAppDataBase.getQueryManager().getQuery( strQuery, map );		
		PAppDataBase.getDatabase().executeUpdate( strQuery );
		
		strQuery = PAppDataBase.getQueryManager().getQuery( itsSectionName, "DELETE_MUXGROUPPRIMER_QRY" );
		strQuery = PAppDataBase.getQueryManager().getQuery( strQuery, map );		
		PAppDataBase.getDatabase().executeUpdate( strQuery );
	
		strQuery = PAppDataBase.getQueryManager().getQuery( itsSectionName, "DELETE_MUXGROUPPROBE_QRY" );
		strQuery = PAppDataBase.getQueryManager().getQuery( strQuery, map );		
		PAppDataBase.getDatabase().executeUpdate( strQuery );
		
		/* delete primer and probe parameters for given GroupNo */
		strQuery = PAppDataBase.getQueryManager().getQuery( itsSectionName, "DELETE_TAQ_MUX_PARAM_QRY" );
		// DELETE_TAQ_MUX_PARAM_QRY is the same key that deleteTaqMuxParam runs, so the parameter
		// row written by addTaqManMuxParam is removed here as well.
		strQuery = PAppDataBase.getQueryManager().getQuery( strQuery, map );		
		PAppDataBase.getDatabase().executeUpdate( strQuery );

		strQuery = PAppDataBase.getQueryManager().getQuery( itsSectionName, "DELETE_MUXGROUPTAQPARAMETES_QRY" );
		strQuery = PAppDataBase.getQueryManager().getQuery( strQuery, map );		
		PAppDataBase.getDatabase().executeUpdate( strQuery );

		strQuery = PAppDataBase.getQueryManager().getQuery( itsSectionName, "DELETE_MUXGROUPPRIMERPARAMETES_QRY" );
		strQuery = PAppDataBase.getQueryManager().getQuery( strQuery, map );		
		PAppDataBase.getDatabase().executeUpdate( strQuery );

		strQuery = PAppDataBase.getQueryManager().getQuery( itsSectionName, "DELETE_MUXGROUPRCONDITIONS_QRY" );
		strQuery = PAppDataBase.getQueryManager().getQuery( strQuery, map );		
		PAppDataBase.getDatabase().executeUpdate( strQuery );

		strQuery = PAppDataBase.getQueryManager().getQuery( itsSectionName, "DELETE_MUXGROUPFEATURESUSED_QRY" );
		strQuery = PAppDataBase.getQueryManager().getQuery( strQuery, map );		
		PAppDataBase.getDatabase().executeUpdate( strQuery );
		
		// Deleting from Multiplex BlastParameter Table
		strQuery = PAppDataBase.getQueryManager().getQuery( itsSectionName, "DELETE_MUXGROUPBLASTPARAM_QRY" );
		strQuery = PAppDataBase.getQueryManager().getQuery( strQuery, map );		
		PAppDataBase.getDatabase().executeUpdate( strQuery );
		
		// Delete from BLASTRESULT Table for the BLAST ids of this group
		List BlastID = DBModuleFactory.getBlastModuleInstance().getBlastIDForMuxGroup( i_muxGrpNo );
		// BLAST ids for the group are fetched through the blast module before the final
		// primer-BLAST delete runs. With no ids, the BLASTRESULT step is skipped.
		if ( BlastID.size() > 0) {
			// The tuple's parentheses are swapped for spaces before it is handed to
			// deleteOnBlastId, so a tuple text of "(3, 7)" would be passed as " 3, 7 ".
			String strBLASTID = CommonUtils.formatAsTuple ( BlastID ).replace( '(', ' ' ).replace( ')', ' ' );
			try {
				// A failure here is printed and does not stop the primer-BLAST delete that
				// follows.
				DBModuleFactory.getBlastModuleInstance().deleteOnBlastId( "DELETE_BLASTRESULT_QRY", strBLASTID );
			} 
			catch ( Exception e ) {
				e.printStackTrace();
			}
		}
		
		strQuery = PAppDataBase.getQueryManager().getQuery( itsSectionName, "DELETE_MUXGROUPPRIMERBLAST_QRY" );
		strQuery = PAppDataBase.getQueryManager().getQuery( strQuery, map );		
		PAppDataBase.getDatabase().executeUpdate( strQuery );
	}

	/**
	 * Builds the display rows for one sequence. Each row holds the strand label from TYPE, ten
	 * formatted values with a BLAST mark inserted just before the last of them, and finally the
	 * type as an Integer. With the ten names below, a row has 13 entries: label, nine property
	 * values, the mark, TAQMANNO, then TYPE. Exceptions are printed, and the rows built so far are
	 * returned.
	 */
	public Vector getDataVector( int seqNo ) {
		Vector vSetData = new Vector();
		ResultSet rs;
		String [] muxTaqManPropName;
		
		HashMap hMap = getColNamesMap( 0 );
		
		//Properties to be fetched		
		muxTaqManPropName = new String [ 10 ];
		// The order of this array fixes the column order of the returned rows. The BLAST mark is
		// inserted before whichever value comes last, which is TAQMANNO as listed.
		muxTaqManPropName[ 0 ] = getColumnName( hMap, "RATING" );
		muxTaqManPropName[ 1 ] = getColumnName( hMap, "SEQBASE" );
		muxTaqManPropName[ 2 ] = getColumnName( hMap, "STARTPOS" );
		muxTaqManPropName[ 3 ] = getColumnName( hMap, "LENGTH" );
		muxTaqManPropName[ 4 ] = getColumnName( hMap, "TM" );
		muxTaqManPropName[ 5 ] = getColumnName( hMap, "GCPER" );
		muxTaqManPropName[ 6 ] = getColumnName( hMap, "HPDGINTR" );
		muxTaqManPropName[ 7 ] = getColumnName( hMap, "DIMERDGINTR" );
		muxTaqManPropName[ 8 ] = getColumnName( hMap, "RUNLENGTH" );
		muxTaqManPropName[ 9 ] = getColumnName( hMap, "TAQMANNO" );
				
		HashMap map = new HashMap();
		String strQuery = PAppDataBase.getQueryManager().getQuery( itsSectionName, "GET_BEST_PROPS_QRY" );
		
		map.put( "#SEQNO#", String.valueOf( seqNo ) );
		map.put( "#PB_CHECKED#", "1" );//all should be selected 
		strQuery = PAppDataBase.getQueryManager().getQuery( strQuery, map );		
		
		try {
			rs = PAppDataBase.getDatabase().executeQuery( strQuery );
			
			while ( rs.next() ) {
				Vector vTemp = new Vector();

				// The TYPE column is resolved with the integer overload of getColumnName rather
				// than through hMap.
				int i_type = rs.getInt( getColumnName( 0, "TYPE" ) );
				
				//for the first column, derived from the type
				vTemp.add( CommonUtils.getStrandLabel( i_type ) );
				
				// i runs from 1 to 10 and reads name i - 1, so the values land at row indexes 1 to
				// 10, after the label at index 0.
				for ( int i = 1; i <= muxTaqManPropName.length; i++ ) {
					vTemp.add( CommonUtils.formatValue(rs.getObject( muxTaqManPropName[ i - 1 ] )) );
				}//end for
				
				/* Logic for Blast Select Check 
				 * Check if any Record in ResultSet 
				 * 		IF YES - Show Complete
				 * 		ELSE - Empty String
				 */
							
				String temp = "";
				// A second query runs for every row, with fixed mode, type-set and BLAST-set
				// values and the same sequence number. Only whether it returns at least one row is
				// used.
				int mode = 1;
				
				temp = "( 0,1,2,3,4,5 )";
				
				// Bind Values to Query Template
				strQuery = PAppDataBase.getQueryManager().getQuery( itsSectionName, "BLAST_TAQMAN_JOIN_QRY" );
				
				map = new HashMap();
				map.put( "#SEQNO#", String.valueOf( seqNo ) );
				map.put( "#BLASTFORSETA#", String.valueOf( "( 105 )" ) );
				map.put( "#MODE#", String.valueOf( mode ) );
				map.put( "#TYPESET#", temp );
				map.put( "#PB_CHECKED#", "1" );//all should be selected 
				strQuery = PAppDataBase.getQueryManager().getQuery( strQuery, map );		
											
				ResultSet rsbrTemp = PAppDataBase.getDatabase().executeQuery(strQuery);
				
				// When a row exists the cell holds the underlined HTML text Complete, otherwise an
				// empty string. add(size - 1, ...) places the cell at index 10, pushing TAQMANNO
				// to index 11.
				if( rsbrTemp.next() ) {
					vTemp.add(vTemp.size()-1, "<HTML><U>" + "Complete" + "</U></HTML>");	
				}
				else {
					vTemp.add( vTemp.size() - 1, "" );
				}
				
				//To identify for which TYPE this row corresponds to
				vTemp.add( new Integer( i_type ) );
				
				// The row is stored after the type Integer has been appended at index 12.
				vSetData.add( vTemp );
			}//end of while the loop
		} //end of try
		catch ( Exception e ) {
			e.printStackTrace();
		}
		return vSetData;
	}

	public ResultSet getAlternateRS( int seqNo ) {
		String strQuery;
		ResultSet rs;
		
		// Fills only #SEQNO#; unlike getDataVector, the map has no #PB_CHECKED# entry. The
		// ResultSet is returned without catching exceptions.
		strQuery = PAppDataBase.getQueryManager().getQuery( itsSectionName, "GET_ALL_PROPS_QRY" );
		
		HashMap map = new HashMap();
		map.put( "#SEQNO#", String.valueOf( seqNo ) );
		strQuery = PAppDataBase.getQueryManager().getQuery( strQuery, map );
		
		rs = PAppDataBase.getDatabase().executeQuery( strQuery );
		return rs;
	}


	/**
	 * Unchecks the currently selected taqman, checks the taqman
	 * of the passed seqnos and updates the selected primer
	 * @param i_muxGrpNo
	 * @param seqNo
	 * @param i_muxSetNo
	 */
	public void updateSelectedTaqMan( int i_muxGrpNo, int seqNo, int [] i_seqNoArr, int i_muxSetNo ) {
		// Runs three updates in order: clear the checked flag on the group's currently checked
		// rows, set it on rows of the listed sequences, then mark the primer rows of set
		// i_muxSetNo. Clearing comes first so that rows checked earlier do not stay checked next
		// to the new ones. Only SQLException is caught and printed.
		String strQuery;
		PreparedStatement pstmt;
		
		try {
			strQuery = PAppDataBase.getQueryManager().getQuery( itsSectionName, "UPDATE_UNCHK_PROPS_QRY" );
			pstmt = PAppDataBase.getDatabase().getPreparedStatement( strQuery );
			
			pstmt.setInt( 1, 0 );
			pstmt.setInt( 2, i_muxGrpNo );			
			pstmt.setInt( 3, 1 );//update the taqman which are currently selected only			
			pstmt.executeUpdate();
			
			//make a string such that it can be passed in the IN query
			String strTemp = "";
			int i;
			// The sequence numbers are joined for an IN list: [4, 9] becomes "4 , 9 , ", and
			// cutting at the last comma leaves "4 , 9 ". An empty array leaves no comma, so
			// lastIndexOf gives -1 and substring throws StringIndexOutOfBoundsException. This
			// method does not catch that exception, and it is thrown after the clearing update has
			// already run.
			for ( i = 0; i < i_seqNoArr.length; i++ ) {
				strTemp += i_seqNoArr[ i ] + " , ";
			}
		
			String strTemp2 = strTemp.substring( 0, strTemp.lastIndexOf( "," ) );
			
			// The joined numbers go into the template text through #SEQNOS_STR#, while the flag
			// and group number are then bound as JDBC parameters.
			strQuery = PAppDataBase.getQueryManager().getQuery( itsSectionName, "UPDATE_CHK_PROPS_QRY" );
			
			HashMap map = new HashMap();
			map.put( "#SEQNOS_STR#", strTemp2 );
			strQuery = PAppDataBase.getQueryManager().getQuery( strQuery, map );
			
			pstmt = PAppDataBase.getDatabase().getPreparedStatement( strQuery );
			
			pstmt.setInt( 1, 1 );
			pstmt.setInt( 2, i_muxGrpNo );
			pstmt.executeUpdate();
			
			//updating the multiplexprimer result as selected
			strQuery = PAppDataBase.getQueryManager().getQuery( itsSectionName, "UPDATE_SEL_PMR_QRY" );
			
			pstmt = PAppDataBase.getDatabase().getPreparedStatement( strQuery );
			pstmt.setInt( 1, i_muxSetNo );
			pstmt.setInt( 2, i_muxGrpNo );
			pstmt.setInt( 3, 1 );			
			pstmt.executeUpdate();
		} 
		catch ( SQLException e ) {
			e.printStackTrace();
		}
	}

	/**
	 * Get the next group no.
	 * @return
	 * @throws SQLException
	 */
	public int nextMuxGroupNo() throws SQLException {
		String strQuery;
		// Returns one more than the value in the first column of the first row, so a maximum of 12
		// yields 13. If that column is SQL NULL, getInt returns 0 and the result is 1.
		strQuery = PAppDataBase.getQueryManager().getQuery( itsSectionName, "GET_MAX_MUXGROUPNO_QRY" );
		ResultSet rs = PAppDataBase.getDatabase().executeQuery( strQuery );
		
		rs.next();
		
		return rs.getInt( 1 ) + 1;
	}

	public ResultSet getExportRS( List muxParameters, List groupNos ) {
		try {
			// List.toString gives text such as "[RATING, TM]". The brackets become spaces, leaving
			// " RATING, TM " as the column list for #COLUMNSSET#.
			String strParameters = muxParameters.toString();
			strParameters = strParameters.replace( '[', ' ' );
			strParameters = strParameters.replace( ']', ' ' );
			
			// Any square brackets in the formatAsTuple result are turned into parentheses for
			// #GROUPNOSET#.
			String strGroupNo = CommonUtils.formatAsTuple( groupNos );
			strGroupNo = strGroupNo.replace( '[', '(' );
			strGroupNo = strGroupNo.replace( ']', ')' );
			
			String strQuery = PAppDataBase.getQueryManager().getQuery( itsSectionName, "EXPORT_PROPS_QRY" );
			
			HashMap map = new HashMap();
			map.put( "#COLUMNSSET#", strParameters );
			map.put( "#GROUPNOSET#", strGroupNo );
			// #SET_CHECKED# is filled with "1"; getAllSetsExportRS leaves it out and uses
			// EXPORT_ALL_PROPS_QRY instead.
			map.put( "#SET_CHECKED#", "1" );
			
			strQuery = PAppDataBase.getQueryManager().getQuery( strQuery, map );
			return PAppDataBase.getDatabase().executeQuery( strQuery );
		} 
		catch ( Exception e ) {
			e.printStackTrace();
			// Failures are printed and null is returned.
			return null;
		}
	}
	
	/**
	 * Returns ResultSet with information for a multiplex group to be exported
	 * @param muxParameters
	 * @param groupNos
	 * @return
	 */
	public ResultSet getAllSetsExportRS( List muxParameters, List groupNos ) {
		try {
			// Builds the column list and group tuple exactly as getExportRS does.
			String strParameters = muxParameters.toString();
			strParameters = strParameters.replace( '[', ' ' );
			strParameters = strParameters.replace( ']', ' ' );
			
			String strGroupNo = CommonUtils.formatAsTuple( groupNos );
			strGroupNo = strGroupNo.replace( '[', '(' );
			strGroupNo = strGroupNo.replace( ']', ')' );
			
			String strQuery = PAppDataBase.getQueryManager().getQuery( itsSectionName, "EXPORT_ALL_PROPS_QRY" );
			
			HashMap map = new HashMap();
			map.put( "#COLUMNSSET#", strParameters );
			map.put( "#GROUPNOSET#", strGroupNo );			
			strQuery = PAppDataBase.getQueryManager().getQuery( strQuery, map );
			return PAppDataBase.getDatabase().executeQuery( strQuery );
		} 
		catch ( Exception e ) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Same as in addition, applied on multiplexgroup instead of seq 
	 * @param groupNo
	 * @param setNoNew
	 */
	public void updateSelectedSet( int groupNo, int setNoOld, int setNoNew, String status ) {
		// Switches the selected set of a group. It writes the new group status, sets the flag of
		// setNoOld to 0 and of setNoNew to 1, and then copies the probe and primer statuses of the
		// new set into the group's sequence rows. Only SQLException is caught and printed.
		String strQuery;
		PreparedStatement pstmt;
		
		try {
			//for updating the status of group information
			strQuery = PAppDataBase.getQueryManager().getQuery( itsSectionName, "UPDATE_GROUPSTATUS_QRY" );
			pstmt = PAppDataBase.getDatabase().getPreparedStatement( strQuery );
			
			pstmt.setString( 1, status );
			pstmt.setInt( 2, groupNo );
			pstmt.executeUpdate();
			
			strQuery = PAppDataBase.getQueryManager().getQuery( itsSectionName, "UPDATE_SETSTATUS_QRY" );
			
			//updating the status of previously selected to 0
			pstmt = PAppDataBase.getDatabase().getPreparedStatement( strQuery );
			// Because the old set is cleared before the new one is flagged, a call with setNoOld
			// equal to setNoNew still leaves that set flagged 1.
			pstmt.setInt( 1, 0 );
			pstmt.setInt( 2, groupNo );
			pstmt.setInt( 3, setNoOld );
			pstmt.executeUpdate();
			
			//updating the status of newly selected to 1
			pstmt = PAppDataBase.getDatabase().getPreparedStatement( strQuery );
			pstmt.setInt( 1, 1 );
			pstmt.setInt( 2, groupNo );
			pstmt.setInt( 3, setNoNew );
			pstmt.executeUpdate();
			
			// Both status queries are filled with the same group and the new set number, so the
			// sequence rows end up matching the set just selected, as add does for set 0 at save
			// time.
			strQuery = PAppDataBase.getQueryManager().getQuery( itsSectionName, "GET_PROBESTATUS_QRY" );
			
			HashMap map = new HashMap();
			map.put( "#MUXGROUPNO#", String.valueOf( groupNo ) );
			map.put( "#MUXSETNO#", String.valueOf( setNoNew ) );
			strQuery = PAppDataBase.getQueryManager().getQuery( strQuery, map );
			
			ResultSet probeStatus = PAppDataBase.getDatabase().executeQuery( strQuery );
			
			strQuery = PAppDataBase.getQueryManager().getQuery( itsSectionName, "GET_PRIMERSTATUS_QRY" );
			
			map = new HashMap();
			map.put( "#MUXGROUPNO#", String.valueOf( groupNo ) );
			map.put( "#MUXSETNO#", String.valueOf( setNoNew ) );
			strQuery = PAppDataBase.getQueryManager().getQuery( strQuery, map );
			
			ResultSet primerStatus = PAppDataBase.getDatabase().executeQuery( strQuery );
			
			strQuery = PAppDataBase.getQueryManager().getQuery( itsSectionName, "UPDATE_PROBEPRIMER_STATUS_QRY" );
			
			// One PreparedStatement is reused for every sequence, with clearParameters after each
			// update.
			pstmt = PAppDataBase.getDatabase().getPreparedStatement( strQuery );
			
			// The two result sets are walked in step, and the sequence number is taken from the
			// probe row, so both queries must return one row per sequence in the same order. The
			// loop stops at the shorter one; because of &&, the primer result set is not advanced
			// once the probe result set is exhausted.
			while ( probeStatus.next() && primerStatus.next() ) {
				pstmt.setString( 1, probeStatus.getString( "STATUS" ) );
				pstmt.setString( 2, primerStatus.getString( "STATUS" ) );
				pstmt.setInt( 3, groupNo );
				pstmt.setInt( 4, probeStatus.getInt( "SEQNO" ) );
				pstmt.executeUpdate();
				pstmt.clearParameters();
			}
		}
		catch ( SQLException e ) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns ResultSet with list of sequences not having any primerpair
	 * @param muxParameters
	 * @param groupNos
	 * @return
	 */
	public ResultSet getExportErrorRS( List muxParameters, List groupNos ) {
		try {
			// Builds the column list and group tuple as getExportRS does, but runs
			// EXPORT_ERROR_QRY and adds no #SET_CHECKED#.
			String strParameters = muxParameters.toString();
			strParameters = strParameters.replace( '[', ' ' );
			strParameters = strParameters.replace( ']', ' ' );
			
			String strGroupNo = CommonUtils.formatAsTuple( groupNos );
			strGroupNo = strGroupNo.replace( '[', '(' );
			strGroupNo = strGroupNo.replace( ']', ')' );
			
			String strQuery = PAppDataBase.getQueryManager().getQuery( itsSectionName, "EXPORT_ERROR_QRY" );
			
			HashMap map = new HashMap();
			map.put( "#COLUMNSSET#", strParameters );
			map.put( "#GROUPNOSET#", strGroupNo );			
			strQuery = PAppDataBase.getQueryManager().getQuery( strQuery, map );
			
			return PAppDataBase.getDatabase().executeQuery( strQuery );
		} 
		catch ( Exception e ) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Retuns the resultset with all the sets of a multiplex group
	 * @param muxGrpNo
	 * @return
	 */
	public ResultSet getAllSetsRS( int muxGrpNo ) {
		String strQuery;
		ResultSet rs;
		
		// Fills only #MUXGROUPNO#, and exceptions are not caught.
		strQuery = PAppDataBase.getQueryManager().getQuery
								( itsSectionName, "GET_ALL_SETS_QRY" );
		
		HashMap map = new HashMap();
		map.put( "#MUXGROUPNO#", String.valueOf( muxGrpNo ) );		
		strQuery = PAppDataBase.getQueryManager().getQuery( strQuery, map );
		
		rs = PAppDataBase.getDatabase().executeQuery( strQuery );
		return rs;
	}
	
	/**
	 * Returns the accession number information for a multiplex group
	 * @param muxGrpNo
	 * @return ResultSet
	 */
		public ResultSet getAccnNoRS( int muxGrpNo ) {
		String strQuery;
		ResultSet rs;
		
		// Runs GET_ACCNNO_QRY for the whole group, whereas the two-argument getAccnNoRS runs
		// GET_ERROR_QRY for one sequence.
		strQuery = PAppDataBase.getQueryManager().getQuery
								( itsSectionName, "GET_ACCNNO_QRY" );
		
		HashMap map = new HashMap();
		map.put( "#MUXGROUPNO#", String.valueOf( muxGrpNo ) );
		strQuery = PAppDataBase.getQueryManager().getQuery( strQuery, map );
		
		rs = PAppDataBase.getDatabase().executeQuery( strQuery );
		return rs;
	}

	public String getPrimerCopySeq( boolean bUpstream, int muxgroupno, int muxsetno, int seqno ) {
		ResultSet rs;
		String strQuery;
		String propName = "";
		String copyString = "";
		
		try {
			// bUpstream picks both the query and the column to read: the sense primer with
			// SENSESEQBASE when true, and the antisense primer with ANTISEQBASE when false.
			if ( bUpstream ) {
				strQuery = PAppDataBase.getQueryManager().getQuery( itsSectionName, "GET_COPY_SENSEPRIMER_QRY" );
				propName = "SENSESEQBASE";
			}
			else {
				strQuery = PAppDataBase.getQueryManager().getQuery( itsSectionName, "GET_COPT_ANTIPRIMER_QRY" );
				propName = "ANTISEQBASE"; 
			}
			
			HashMap map = new HashMap(); 
			map.put( "#MUXGROUPNO#", muxgroupno + "" );
			map.put( "#MUXSETNO#", muxsetno + "" );
			map.put( "#SEQNO#", seqno + "" );
			
			strQuery = PAppDataBase.getQueryManager().getQuery( strQuery, map );
		
			rs = PAppDataBase.getDatabase().executeQuery( strQuery );
			// Only the first row is read. With no row, or after an SQLException, the method
			// returns an empty string, and a null column value would be appended as the text
			// "null".
			if ( rs.next() ) 
				copyString += rs.getString( propName );
		}
		catch ( SQLException e ) {
			e.printStackTrace();
		}
		return copyString;
	}

	/**
	 * Returns the possible taqman sequence for the given set
	 * to be copied into the clipborad
	 * @param muxGrpNo
	 * @param muxSetNo
	 * @param seqNo
	 * @return String
	 */
	public String getTaqManCopySeq( int muxGrpNo, int muxSetNo, int seqNo ) {
		String strQuery;
		ResultSet rs;
		String strCopySeq = "";
		
		try {
			strQuery = PAppDataBase.getQueryManager().getQuery( itsSectionName, "GET_COPY_PROBE_QRY" );
			
			HashMap map = new HashMap();
			map.put( "#MUXGROUPNO#" , String.valueOf( muxGrpNo ) );
			map.put( "#MUXSETNO#" , String.valueOf( muxSetNo ) );
			map.put( "#SEQNO#" , String.valueOf( seqNo ) );			
			strQuery = PAppDataBase.getQueryManager().getQuery( strQuery, map );
			
			rs	= PAppDataBase.getDatabase().executeQuery( strQuery );
			
			// Each SEQBASE is followed by a comma, and the last comma is cut off after the loop.
			// Rows ACGT and TTGA give "ACGT,TTGA", and no rows give an empty string.
			while ( rs.next() ) {
				strCopySeq	+=	rs.getString( "SEQBASE" );
				
				//new copy
				strCopySeq	=	strCopySeq + ",";
			}
			//remove the extra last comma from the string
			//and send the strCopySeq
			if ( strCopySeq.lastIndexOf( "," ) != -1 )
				strCopySeq = strCopySeq.substring( 0, strCopySeq.lastIndexOf( "," ) );
		}
		catch ( SQLException e ) {
			e.printStackTrace();
		}
		return strCopySeq;
	}
	
	/**
	 * Returns the resultSet containing taqman sequence for the given ALTERNATIVE set
	 * to be copied into the clipborad
	 * @param muxGrpNo
	 * @param muxSetNo
	 * @param seqNo
	 * @return String
	 */
	public ResultSet getTaqManSeqRS( int muxGrpNo, int muxSetNo, int seqNo ) {
		String strQuery;
		ResultSet rs = null;
		
		try {
			// Returns the ResultSet for GET_TAQMANSEQ_QRY, or null when building or running the
			// query throws.
			strQuery = PAppDataBase.getQueryManager().getQuery( itsSectionName, "GET_TAQMANSEQ_QRY" );
			
			HashMap map = new HashMap();
			map.put( "#MUXGROUPNO#" , String.valueOf( muxGrpNo ) );
			map.put( "#MUXSETNO#" , String.valueOf( muxSetNo ) );
			map.put( "#SEQNO#" , String.valueOf( seqNo ) );
			strQuery = PAppDataBase.getQueryManager().getQuery( strQuery, map );

			rs = PAppDataBase.getDatabase().executeQuery( strQuery );
			
			return rs;
		}
		catch ( Exception e ) {
			e.printStackTrace();
		}
		return rs;
	}

	// Returns the search type of the multiplex group
	public int getProbeSearchType ( int i_muxgrpno ) {
		// Reads MUXGROUPSEARCHTYPE by name and returns 0 when there is no row or an SQLException
		// occurs. getMuxSearchType runs the same template but reads the first column by position.
		String strQuery = PAppDataBase.getQueryManager().getQuery( itsSectionName, "GET_GROUPSEARCHTYPE_QRY" );
		
		HashMap map = new HashMap();
		map.put( "#MUXGROUPNO#", String.valueOf( i_muxgrpno ) );
		strQuery = PAppDataBase.getQueryManager().getQuery( strQuery, map );
		int i_probesearchtype  = 0;
		try {
			ResultSet rsSearchType = PAppDataBase.getDatabase().executeQuery( strQuery );
			if ( rsSearchType.next() ) {
				i_probesearchtype = rsSearchType.getInt( "MUXGROUPSEARCHTYPE" );
			}
		}
		catch ( SQLException e ) {
			e.printStackTrace();
		}
		return i_probesearchtype;
	}
	
	public ResultSet getPrimerSeqRS( int i_muxGrpNo, int i_muxSetNo, int seqNo ) {
		// No exception handling: the ResultSet, or any runtime exception, goes straight to the
		// caller.
		String strQuery = PAppDataBase.getQueryManager().getQuery( itsSectionName, "GET_PRIMERPROBESEQ_QRY" );
	
		HashMap map = new HashMap();
		map.put( "#MUXGROUPNO#", String.valueOf( i_muxGrpNo ) );
		map.put( "#MUXSETNO#", String.valueOf( i_muxSetNo ) );
		map.put( "#SEQNO#", String.valueOf( seqNo ) );
		
		strQuery = PAppDataBase.getQueryManager().getQuery( strQuery, map );
		return PAppDataBase.getDatabase().executeQuery( strQuery );
	}

	/**
	 * Chooses one of four templates: searchType 39 selects the PROPS queries, any other value
	 * selects the PARAMS queries, and blastFlag picks the BLAST variant of either. The column list
	 * and sequence tuple are built as in getExportRS, and failures return null.
	 */
	public ResultSet getPrintRS( List printColumns, List seqNos, int muxGrpNo, boolean blastFlag, int searchType ) {
		try {
			String strParameters = printColumns.toString();
			strParameters = strParameters.replace( '[', ' ' );
			strParameters = strParameters.replace( ']', ' ' );

			String strSeqNo = CommonUtils.formatAsTuple( seqNos );
			strSeqNo = strSeqNo.replace( '[', '(' );
			strSeqNo = strSeqNo.replace( ']', ')' );
			int isParameterFor = 0;
			
			String strQuery = null; 

			if ( searchType == 39 ) {
				isParameterFor = 0;
				if ( blastFlag ) {
					strQuery = PAppDataBase.getQueryManager().getQuery( itsSectionName, "PRINT_PROPS_BLAST_QRY" );
				}
				else {
					strQuery = PAppDataBase.getQueryManager().getQuery( itsSectionName, "PRINT_PROPS_QRY" );
				}
			}
			else {
				isParameterFor = 1;
				if ( blastFlag ) {
					strQuery = PAppDataBase.getQueryManager().getQuery( itsSectionName, "PRINT_PARAMS_BLAST_QRY" );	
				}
				else {
					strQuery = PAppDataBase.getQueryManager().getQuery( itsSectionName, "PRINT_PARAMS_QRY" );
				}

			}		
			
			HashMap map = new HashMap();
			map.put( "#COLUMNSSET#", strParameters );
			map.put( "#MUXGROUPNO#", String.valueOf( muxGrpNo ) );
			map.put( "#SET_CHECKED#", "1" );
			map.put( "#SEQNOSET#", strSeqNo );
			
			// #PARAMETERFOR# is filled only for the PARAMS templates; for the PROPS templates the
			// map has no entry for it.
			if ( isParameterFor != 0 )
				map.put( "#PARAMETERFOR#", "1" );
			
			strQuery = PAppDataBase.getQueryManager().getQuery( strQuery, map );
			return PAppDataBase.getDatabase().executeQuery( strQuery );
		} 
		catch ( Exception e ) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns the search type for the group no.
	 * of the multiplex group
	 * @param muxGrpNo
	 * @return int
	 */
	public int getMuxSearchType( int muxGrpNo ) {
		String strQuery;
		int multiplexSearchType	= 0;
		try {
			strQuery = PAppDataBase.getQueryManager().getQuery( itsSectionName, "GET_GROUPSEARCHTYPE_QRY" );
			
			HashMap map	= new HashMap();
			map.put( "#MUXGROUPNO#", String.valueOf( muxGrpNo ) ); 
			strQuery = PAppDataBase.getQueryManager().getQuery( strQuery, map );
			
			ResultSet rsSearchType = PAppDataBase.getDatabase().executeQuery( strQuery );
			// The first column of the first row is taken as the search type. An SQLException is
			// printed, and 0 is returned.
			rsSearchType.next();		
			multiplexSearchType = rsSearchType.getInt( 1 );
		} 
		catch ( SQLException e ) {
			e.printStackTrace();
		}
		return multiplexSearchType;
	}
	/**
	 * Builds a TaqMan from the first row of GET_MUXTAQMAN_QRY for one group, set and sequence,
	 * resolving labels through getColNamesMap(3). With no row, or on any exception, the freshly
	 * constructed and unfilled TaqMan is returned, never null.
	 */
	public TaqMan getMuxTaqMan( int muxGrpNo, int muxSetNo, int seqNo ) {
		String strQuery;
		TaqMan taqman;
		ResultSet rs;
		HashMap colMap;
		
		taqman = new TaqMan();
		try {
			strQuery = PAppDataBase.getQueryManager().getQuery( itsSectionName, "GET_MUXTAQMAN_QRY" );
	
			HashMap map = new HashMap();
			map.put( "#MUXGROUPNO#", muxGrpNo + "" ); 
			map.put( "#MUXSETNO#", muxSetNo + "" );
			map.put( "#SEQNO#", seqNo + "" );
			strQuery = PAppDataBase.getQueryManager().getQuery( strQuery, map );
	
			rs = PAppDataBase.getDatabase().executeQuery( strQuery );
			
			if ( rs.next() ) {
				colMap = getColNamesMap( 3 );
				taqman.setSeqNo( rs.getInt( getColumnName( colMap, "SEQNO" ) ) );
				taqman.setProbeNo( rs.getInt( getColumnName( colMap, "TAQMANNO" ) ) );
				taqman.setType( rs.getInt( getColumnName( colMap, "TYPE" ) ) );
				taqman.setRating( rs.getFloat( getColumnName( colMap, "RATING" ) ) );
				taqman.setBases( rs.getString( getColumnName( colMap, "SEQBASE" ) ) );
				taqman.setStartPos( rs.getInt( getColumnName( colMap, "STARTPOS" ) ) );
				// LENGTH is read with getByte, so stored lengths are expected to lie in the byte
				// range -128 to 127.
				taqman.setLength( rs.getByte( getColumnName( colMap, "LENGTH" ) ) );
				taqman.setTm( rs.getFloat( getColumnName( colMap, "TM" ) ) );
				taqman.setGCPer( rs.getFloat( getColumnName( colMap, "GCPER" ) ) );
				// Because setQueryParamTaqMan wrote one folded value into both columns of each
				// pair, the interior and 3End values set here are equal for every row written by
				// add.
				taqman.setHPDgIntr( rs.getFloat( getColumnName( colMap, "HPDGINTR" ) ) );
				taqman.setHPDg3End( rs.getFloat( getColumnName( colMap, "HPDG3END" ) ) );
				taqman.setHPBondIntr( rs.getInt( getColumnName( colMap, "HPBONDINTR" ) ) );
				taqman.setHPBond3End( rs.getInt( getColumnName( colMap, "HPBOND3END" ) ) );
				taqman.setDimerDgIntr( rs.getFloat( getColumnName( colMap, "DIMERDGINTR" ) ) );
				taqman.setDimerDg3End( rs.getFloat( getColumnName( colMap, "DIMERDG3END" ) ) );
				taqman.setDimerBondIntr( rs.getInt( getColumnName( colMap, "DIMERBONDINTR" ) ) );
				taqman.setDimerBond3End( rs.getInt( getColumnName( colMap, "DIMERBOND3END" ) ) );
				taqman.setRunLength( rs.getInt( getColumnName( colMap, "RUNLENGTH" ) ) );
				taqman.setChecked( rs.getInt( getColumnName( colMap, "CHECKED" ) ) );
				taqman.setStatus( rs.getString( getColumnName( colMap, "STATUS" ) ) );
			}
		}
		catch ( Exception e ) {
			e.printStackTrace();
		}
		return taqman;
	}
	
	/**
	 * Returns a new, empty PrimerPair when no row exists or an SQLException occurs; otherwise
	 * getPrimerPair fills one from the first row.
	 */
	public PrimerPair getMuxPrimerPair( int muxGrpNo, int muxSetNo, int seqNo ) {
		String strQuery;
		ResultSet rs;
		PrimerPair primerPair;
		
		primerPair = new PrimerPair();
		try {
			strQuery = PAppDataBase.getQueryManager().getQuery( itsSectionName, "GET_MUXPRIMERPAIR_QRY" );
			
			HashMap map = new HashMap();			
			map.put( "#MUXGROUPNO#", muxGrpNo + "" );
			map.put( "#MUXSETNO#", muxSetNo + "" );
			map.put( "#SEQNO#", seqNo + "" );
			strQuery = PAppDataBase.getQueryManager().getQuery( strQuery, map );
			
			rs = PAppDataBase.getDatabase().executeQuery( strQuery );
			if ( rs.next() ) {
				primerPair = getPrimerPair( rs );
			}
		}
		catch ( SQLException e ) {
			e.printStackTrace();
		}
		return primerPair;
	}	
	
	protected PrimerPair getPrimerPair( ResultSet rs ) throws SQLException {
		// Maps the current row of rs into a new PrimerPair using labels from getColNamesMap(2).
		// The caller must already have positioned rs on a row, and any SQLException goes to the
		// caller.
		PrimerPair primerPair = new PrimerPair();
		
		HashMap colMap = getColNamesMap( 2 );
		
		primerPair.setSeqNo( rs.getInt( getColumnName( colMap, "SEQNO" ) ) );
		primerPair.setPrimerPairNo( rs.getInt( getColumnName( colMap, "PRIMERPAIRNO" ) ) );
		
		// sense
		primerPair.getSensePrimer().setRating( rs.getFloat( getColumnName( colMap, "SENSERATING" ) ) );
		// Fields are read back by label rather than by position, so only the column names, not the
		// insert positions used by setQueryParamPrimerPair, have to match here.
		primerPair.getSensePrimer().setBases( rs.getString( getColumnName( colMap, "SENSESEQBASE" ) ) );
		primerPair.getSensePrimer().setStartPos( rs.getInt( getColumnName( colMap, "SENSEPOS" ) ) );
		primerPair.getSensePrimer().setLength( rs.getInt( getColumnName( colMap, "SENSELENGTH" ) ) );
		primerPair.getSensePrimer().setTm( rs.getFloat( getColumnName( colMap, "SENSETM" ) ) );
		primerPair.getSensePrimer().setGCPer( rs.getFloat( getColumnName( colMap, "SENSEGCPER" ) ) );
		primerPair.getSensePrimer().setHPDgIntr( rs.getFloat( getColumnName( colMap, "SENSEHPDGINTR" ) ) );				
		primerPair.getSensePrimer().setHPDg3End( rs.getFloat( getColumnName( colMap, "SENSEHPDG3END" ) ) );
		primerPair.getSensePrimer().setDimerDgIntr( rs.getFloat( getColumnName( colMap, "SENSEDIMERDGINTR" ) ) );
		primerPair.getSensePrimer().setDimerDg3End( rs.getFloat( getColumnName( colMap, "SENSEDIMERDG3END" ) ) );		
		primerPair.getSensePrimer().setRunLength( rs.getInt( getColumnName( colMap, "SENSERUNLENGTH" ) ) );
		primerPair.getSensePrimer().setGCClamp( rs.getInt( getColumnName( colMap, "SENSEGCCLAMP" ) ) );
		primerPair.getSensePrimer().set3EndDg( rs.getFloat( getColumnName( colMap, "SENSE3ENDDG" ) ) );
		primerPair.getSensePrimer().setHPBondIntr( rs.getInt( getColumnName( colMap, "SENSEHPBONDINTR" ) ) );				
		primerPair.getSensePrimer().setHPBond3End( rs.getInt( getColumnName( colMap, "SENSEHPBOND3END" ) ) );
		primerPair.getSensePrimer().setDimerBondIntr( rs.getInt( getColumnName( colMap, "SENSEDIMERBONDINTR" ) ) );
		primerPair.getSensePrimer().setDimerBond3End( rs.getInt( getColumnName( colMap, "SENSEDIMERBOND3END" ) ) );

		//antisense
		primerPair.getAntiSensePrimer().setRating( rs.getFloat( getColumnName( colMap, "ANTIRATING" ) ) );
		primerPair.getAntiSensePrimer().setBases( rs.getString( getColumnName( colMap, "ANTISEQBASE" ) ) );
		primerPair.getAntiSensePrimer().setStartPos( rs.getInt( getColumnName( colMap, "ANTIPOS" ) ) );
		primerPair.getAntiSensePrimer().setLength( rs.getInt( getColumnName( colMap, "ANTILENGTH" ) ) );
		primerPair.getAntiSensePrimer().setTm( rs.getFloat( getColumnName( colMap, "ANTITM" ) ) );
		primerPair.getAntiSensePrimer().setGCPer( rs.getFloat( getColumnName( colMap, "ANTISENSEGCPER" ) ) );				
		primerPair.getAntiSensePrimer().setHPDgIntr( rs.getFloat( getColumnName( colMap, "ANTIHPDGINTR" ) ) );				
		primerPair.getAntiSensePrimer().setHPDg3End( rs.getFloat( getColumnName( colMap, "ANTIHPDG3END" ) ) );
		primerPair.getAntiSensePrimer().setDimerDgIntr( rs.getFloat( getColumnName( colMap, "ANTIDIMERDGINTR" ) ) );
		primerPair.getAntiSensePrimer().setDimerDg3End( rs.getFloat( getColumnName( colMap, "ANTIDIMERDG3END" ) ) );		
		primerPair.getAntiSensePrimer().setRunLength( rs.getInt( getColumnName( colMap, "ANTIRUNLENGTH" ) ) );
		primerPair.getAntiSensePrimer().setGCClamp( rs.getInt( getColumnName( colMap, "ANTIGCCLAMP" ) ) );
		primerPair.getAntiSensePrimer().set3EndDg( rs.getFloat( getColumnName( colMap, "ANTI3ENDDG" ) ) );
		primerPair.getAntiSensePrimer().setHPBondIntr( rs.getInt( getColumnName( colMap, "ANTIHPBONDINTR" ) ) );				
		primerPair.getAntiSensePrimer().setHPBond3End( rs.getInt( getColumnName( colMap, "ANTIHPBOND3END" ) ) );
		primerPair.getAntiSensePrimer().setDimerBondIntr( rs.getInt( getColumnName( colMap, "ANTIDIMERBONDINTR" ) ) );				
		primerPair.getAntiSensePrimer().setDimerBond3End( rs.getInt( getColumnName( colMap, "ANTIDIMERBOND3END" ) ) );
		
		//pair
		primerPair.setPairRating( rs.getFloat( getColumnName( colMap, "PAIRRATING" ) ) );
		// CHECKED and STATUS, written at positions 48 and 49 by addPrimerPair, are read back below
		// along with the pair-level values.
		primerPair.setProdLength( rs.getInt( getColumnName( colMap, "PRODLENGTH" ) ) );
		primerPair.setProdTm( rs.getFloat( getColumnName( colMap, "PRODTM" ) ) );
		primerPair.setProdTaOpt( rs.getFloat( getColumnName( colMap, "PRODTAOPT" ) ) );
		primerPair.setAmbiguousBases( rs.getFloat( getColumnName( colMap, "AMBIGUOUSBASES" ) ) );
		primerPair.setCrossDimerDgIntr( rs.getFloat( getColumnName( colMap, "CROSSDIMERDGINTR" ) ) );
		primerPair.setCrossDimerBondsIntr( rs.getInt( getColumnName( colMap, "CROSSDIMERBONDSINTR" ) ) );
		primerPair.setCrossDimerDg3End( rs.getFloat( getColumnName( colMap, "CROSSDIMERDG3END" ) ) );
		primerPair.setCrossDimerBonds3End( rs.getInt( getColumnName( colMap, "CROSSDIMERBONDS3END" ) ) );
		primerPair.setChecked( rs.getInt( getColumnName( colMap, "CHECKED" ) ) );
		primerPair.setStatus( rs.getString( getColumnName( colMap, "STATUS" ) ) );
		
		return primerPair;
  }	
		
	public void addTaqManMuxParam( TaqManMultiplexParameters parameters ) {
		String strQuery = "";
		try {
			// deleteTaqMuxParam runs DELETE_TAQ_MUX_PARAM_QRY for the group before the insert, the
			// same step that delete performs.
			deleteTaqMuxParam( parameters.getMuxGroupNo() );
			strQuery = PAppDataBase.getQueryManager().getQuery( itsSectionName, "ADD_TAQ_MUX_PARAM_PROPS_QRY" );
			PreparedStatement ps = PAppDataBase.getDatabase().getPreparedStatement( strQuery );
			
			// Six values are bound in the order getTaqManMuxParamObject reads them back: group
			// number, name, multiplex type, Tm difference limit, analysis type and alternative set
			// count.
			ps.setInt( 1, parameters.getMuxGroupNo() );
			ps.setString( 2, parameters.getMuxGroupName() );
			ps.setInt( 3, parameters.getMuxType() );
			ps.setFloat( 4, parameters.getMuxTmDiffLimit() );
			ps.setInt( 5, parameters.getAnalysisType() );
			ps.setInt( 6, parameters.getAltMuxSetCount() );
			ps.executeUpdate();
		}
		catch ( SQLException e ) {
			e.printStackTrace();
			throw new RuntimeException( e );
		}
	}

	public TaqManMultiplexParameters getTaqManMuxParamObject( int muxGrpNo ) {
		// Returns a TaqManMultiplexParameters filled from the first row, or the
		// default-constructed object when no row exists or an exception occurs. The ResultSet is
		// closed only on the normal path.
		TaqManMultiplexParameters param = new TaqManMultiplexParameters();
		try {
			ResultSet rs = getTaqManMuxParamRS( muxGrpNo );
			HashMap colmap = getColNamesMap( 5 );
			if ( rs.next() ) {
				param.setMuxGroupNo( rs.getInt( getColumnName( colmap, "MUXGROUPNO" ) ) );
				param.setMuxGroupName( rs.getString( getColumnName( colmap, "MUXGROUPNAME" ) ) );
				param.setMuxType( rs.getInt( getColumnName( colmap, "MUXTYPE" ) ) );
				param.setMuxTmDiffLimit( rs.getFloat( getColumnName( colmap, "MUXTMDIFFLIMIT" ) ) );
				param.setAnalysisType( rs.getInt( getColumnName( colmap, "MUXANALYSISTYPE" ) ) );
				param.setAltMuxSetCount( rs.getInt( getColumnName( colmap, "MUXALTSETCOUNT" ) ) );
			}
			rs.close();
		}
		catch ( Exception e ) {
			e.printStackTrace();
		}
		return param;
	}

	public ResultSet getTaqManMuxParamRS( int muxGrpNo ) {
		String strQuery = "";
		try {
			// Any exception while building the query is printed, and executeQuery still runs with
			// whatever text strQuery holds at that point.
			strQuery = PAppDataBase.getQueryManager().getQuery( itsSectionName, "GET_TAQ_MUX_PARAM_QRY" );
			
			HashMap map = new HashMap();
			map.put( "#MUXGROUPNO#", muxGrpNo + "" );
			strQuery = PAppDataBase.getQueryManager().getQuery( strQuery, map );
		}
		catch ( Exception e ) {
			e.printStackTrace();
		}
		return PAppDataBase.getDatabase().executeQuery( strQuery );
	}	

	public void deleteTaqMuxParam( int muxGrpNo ) {
		String strQuery = "";
		try {
			// Same pattern as getTaqManMuxParamRS: a failure while building the query is printed,
			// and executeUpdate still runs below.
			strQuery = PAppDataBase.getQueryManager().getQuery( itsSectionName, "DELETE_TAQ_MUX_PARAM_QRY" );
			
			HashMap map = new HashMap();
			map.put( "#MUXGROUPNO#", muxGrpNo + "" );
			strQuery = PAppDataBase.getQueryManager().getQuery( strQuery, map );
		}
		catch ( Exception e ) {
			e.printStackTrace();
		}
		PAppDataBase.getDatabase().executeUpdate( strQuery );
	}
	
	/**
	 * @param seqno
	 * @param muxgroupno
	 * @param muxsetno
	 * @return
	 */
	public int getPrimerPairNum( int seqno, int muxgroupno, int muxsetno ) {
		// Returns PRIMERPAIRNO from the first row, or -1 when there is no row or an SQLException
		// occurs.
		int i_primerpairno = -1;
		String strQuery = PAppDataBase.getQueryManager().getQuery( itsSectionName, "GET_PPNO_QRY" );
		HashMap map = new HashMap();
		map.put( "#SEQNO#", String.valueOf( seqno ) );
		map.put( "#MUXGROUPNO#", String.valueOf( muxgroupno ) );
		map.put( "#MUXSETNO#", String.valueOf( muxsetno ) );
		strQuery = PAppDataBase.getQueryManager().getQuery
								( strQuery, map );
		
		ResultSet rsPpno = PAppDataBase.getDatabase().executeQuery( strQuery );
		try {
			if ( rsPpno.next() ) {
				i_primerpairno = rsPpno.getInt( "PRIMERPAIRNO" );
			}
		}
		catch ( SQLException e ) {
			e.printStackTrace();
		}
		return i_primerpairno;
	}
	
	/**
	 * Returns the TaqMan numbers for the given sequence,
	 * multiplex group and set
	 */
	public List getTaqManList( int i_seqno, int i_muxgroupno, int i_muxsetno ) {
		List taqmanList = new ArrayList();
		try {
			// Reuses the GET_BEST_PROPS_QRY template that getDataVector uses, but fills #SEQNO#,
			// #MUXGROUPNO# and #MUXSETNO# instead of #PB_CHECKED#. Each row adds its TAQMANNO as
			// an Integer, in query order.
			String strQueryTaq = PAppDataBase.getQueryManager().getQuery( itsSectionName, "GET_BEST_PROPS_QRY" );
			HashMap mapTaq = new HashMap();
			mapTaq.put( "#SEQNO#", i_seqno + "" );
			mapTaq.put( "#MUXGROUPNO#", i_muxgroupno + "" );
			mapTaq.put( "#MUXSETNO#", i_muxsetno + "" );
			strQueryTaq = PAppDataBase.getQueryManager().getQuery( strQueryTaq, mapTaq );
			ResultSet rsTaq = PAppDataBase.getDatabase().executeQuery( strQueryTaq );
			while ( rsTaq.next() ) {
				int key = rsTaq.getInt( "TAQMANNO" );
				taqmanList.add( new Integer( key ) );
			}
		}
		catch ( Exception e ) {
			e.printStackTrace();
		}
		return taqmanList;
	}
	   
	public String getGroupSearchStatus( int i_muxgroupno ) {
		// Returns MUXGROUPSEARCHSTATUS from the first row, or an empty string when there is no row
		// or an SQLException occurs. getGroupSetInfo uses it to choose its query.
		String groupSearchStatus = "";
		
		// Creating Query
		String strQuery = PAppDataBase.getQueryManager().getQuery( itsSectionName, "GET_GROUP_SEARCH_STATUS_QRY" );
		HashMap map = new HashMap();
		map.put( "#MUXGROUPNO#", i_muxgroupno + "" );
		strQuery = PAppDataBase.getQueryManager().getQuery( strQuery, map );
	    // Executing Query
		try {
			ResultSet rs = PAppDataBase.getDatabase().executeQuery( strQuery );
			
			if ( rs.next() ) {
				groupSearchStatus = rs.getString( "MUXGROUPSEARCHSTATUS" );
			}
		}
		catch ( SQLException e ) {
			e.printStackTrace();
		}
		return groupSearchStatus;
	}

	/**
	 * Each returned row adds three entries: status (with the search type name when a set is
	 * selected), rating and set number. For groups with SEARCH_STATUS[NOT_FOUND], the last two entries are
	 * empty strings and the group-only query is used.
	 */
	public List getGroupSetInfo( int i_muxgroupno ) {
		// flagSelectedSet starts true and is cleared only for NOT_FOUND groups, for which
		// SELECTED_GROUP_INFO_QRY runs without rating and set columns; otherwise
		// SELECTED_GROUP_SET_INFO_QRY runs with #SET_CHECKED# "1". For a found group whose row has
		// status S, type LNA_SEARCH, rating 8.5 and set 2, the list gains "S-LNA" followed by the
		// formatted 8.5 and 2.
		List groupSetInfo = new ArrayList();
		boolean flagSelectedSet = true;
		try {
			String strQuery = "";
			String columnSetQry = "";
			// Creating Query
			if ( this.getGroupSearchStatus( i_muxgroupno ).equals( IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND] ) ) {
				flagSelectedSet = false;
				// The column list names only the columns read below, so reading another column
				// means adding it to this string too.
				columnSetQry = " MUXGROUPSEARCHSTATUS, MUXGROUPSEARCHTYPE ";
				strQuery = PAppDataBase.getQueryManager().getQuery( itsSectionName, "SELECTED_GROUP_INFO_QRY" );
				HashMap map = new HashMap();
				map.put( "#COLUMNSSET#", columnSetQry );
				map.put( "#MUXGROUPNO#", i_muxgroupno + "" );
				strQuery = PAppDataBase.getQueryManager().getQuery( strQuery, map );
			}
			else {
				columnSetQry = " MUXGROUPSEARCHSTATUS, MUXGROUPSEARCHTYPE, RATING, MUXSETNO ";
				strQuery = PAppDataBase.getQueryManager().getQuery( itsSectionName, "SELECTED_GROUP_SET_INFO_QRY" );
				HashMap map = new HashMap();
				map.put( "#COLUMNSSET#", columnSetQry );
				map.put( "#MUXGROUPNO#", i_muxgroupno + "" );
				map.put( "#SET_CHECKED#", "1" );
				strQuery = PAppDataBase.getQueryManager().getQuery( strQuery, map );
			}
			// Executing Query
			ResultSet rs = PAppDataBase.getDatabase().executeQuery( strQuery );
			
			while ( rs.next() ) {
				String mgsStatus = rs.getString( "MUXGROUPSEARCHSTATUS" );
				int mgsType = rs.getInt( "MUXGROUPSEARCHTYPE" );
				String mgsName = "";
				// Uses the same type-to-label mapping as getGroupInfo, where any other type gives
				// an empty label.
				if ( mgsType == IAppParameters.DEFAULT_OLIGO_ANALYSIS ) {
					mgsName = "Standard";
				}
				else if ( mgsType == IAppParameters.LNA_SEARCH ) {
					mgsName = "LNA";
				}
				
				if ( flagSelectedSet ) {
					groupSetInfo.add( mgsStatus + "-" + mgsName );
					groupSetInfo.add( CommonUtils.formatValue( rs.getObject( "RATING" ) ) );
					groupSetInfo.add( CommonUtils.formatValue( rs.getObject( "MUXSETNO" ) ) );
				}
				else {
					groupSetInfo.add( mgsStatus );
					groupSetInfo.add( "" );
					groupSetInfo.add( "" );
					
				}
			}
		}
		catch ( Exception e ) {
			e.printStackTrace();
		}
		return groupSetInfo;
	}
	
	/*for retrieving RangeTo from MULTIPLEXSEQUENCEINFO*/  
	 public List getRangeToList( int i_muxgrpno ){
	  // Collects RANGETO as one Integer per row of GET_RANGETO_QUERY, in the order the query
	  // returns them. Errors are printed, and the values gathered so far are returned. These are
	  // the values written to column 8 by the range-taking add and addError overloads.
	  List rangeToInfo = new ArrayList();
	  try {
	   String strQuery = PAppDataBase.getQueryManager().getQuery( itsSectionName, "GET_RANGETO_QUERY" );
	  
	   HashMap map = new HashMap();
	   map.put( "#MUXGROUPNO#", i_muxgrpno + "" );
	   strQuery = PAppDataBase.getQueryManager().getQuery( strQuery, map );
	   ResultSet rs = PAppDataBase.getDatabase().executeQuery( strQuery );

	   while ( rs.next() ){
	    int key = rs.getInt( "RANGETO" );
	    rangeToInfo.add( new Integer( key ) );
	   }
	  }catch( Exception e ){
	   e.printStackTrace();
	  }
	  return rangeToInfo;
	 }
	 
	  /*for retrieving RangeFrom from MULTIPLEXSEQUENCEINFO*/  
	  public List getRangeFromList( int i_muxgrpno ){
	   // The counterpart for RANGEFROM, written to column 7. A caller pairing the two lists relies
	   // on both queries returning the sequences in the same order.
	   List rangeFromInfo = new ArrayList();
	   try{
	    String strQuery = PAppDataBase.getQueryManager().getQuery( itsSectionName, "GET_RANGEFROM_QUERY" );
	   
	    HashMap map = new HashMap();
	    map.put( "#MUXGROUPNO#", i_muxgrpno + "" );
	    strQuery = PAppDataBase.getQueryManager().getQuery( strQuery, map );
	    ResultSet rs = PAppDataBase.getDatabase().executeQuery( strQuery );
	    while ( rs.next() ){
	     int key = rs.getInt( "RANGEFROM" );
	     rangeFromInfo.add( new Integer( key ) );
	    }
	   }catch( Exception e ){
	    e.printStackTrace();
	   }
	   return rangeFromInfo;
	}

}
