/*
 * Keeps the primer pairs found for one sequence number in a database and reads them back. Each SQL
 * text is fetched from the query manager by this class's section name and a key, then either bound
 * as a prepared statement or filled in through placeholders such as #SEQNO#. add replaces a
 * sequence's pairs by calling delete and then inserting one row per pair, with setQueryParam
 * binding most columns; getPrimerPair(ResultSet) maps a row back in the same field order. Most
 * readers pass 1 for #PP_CHECKED# to reach the selected pair, and updateSelectedPrimerPair moves
 * that mark. Per-sequence error messages are stored by trying an update first and inserting only
 * if needed.
 */
package com.braderen.oligoproject.primer.database;

import com.braderen.common.beacon.BeaconBundle;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.database.PAppDataBase;
import com.braderen.toolkit300.IToolkitConstants;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class BeaconPrimerModule 	extends AbstractPrimerModule {

	public BeaconPrimerModule(){
		// Every query lookup in this class uses this section name, so it must be set before any
		// other method runs.
		itsSectionName = "BEACONOPTPRIMER";
	}
	
	/**
	 * Binds parameters 3 through 47 only: 3–20 hold the sense primer, 21–38 the antisense primer
	 * in the same order, and 39–47 the pair values. Parameters 1–2 and 48–51 are left for add to
	 * bind. A SQLException is printed and swallowed, so the caller may go on with a partly bound
	 * statement.
	 */
	protected void setQueryParam( PreparedStatement stmt, Object obj ) {
		PrimerPair pair = (PrimerPair)obj;
		try {
			stmt.setFloat(3, pair.getSensePrimer().getRating());
			stmt.setString(4, pair.getSensePrimer().getBases());
			stmt.setInt( 5, pair.getSensePrimer().getstartPos() );
			stmt.setInt( 6, pair.getSensePrimer().getLength() );
			stmt.setFloat( 7, pair.getSensePrimer().getTm() );
			stmt.setFloat( 8, pair.getSensePrimer().getTmWithTag() );
			stmt.setFloat( 9, pair.getSensePrimer().getGCPer() );
			stmt.setFloat(10, pair.getSensePrimer().getHPDgIntr() );
			stmt.setFloat(11, pair.getSensePrimer().getHPDg3End() );
			stmt.setFloat(12, pair.getSensePrimer().getDimerDgIntr() );
			stmt.setFloat(13, pair.getSensePrimer().getDimerDg3End() );
			stmt.setInt(14, pair.getSensePrimer().getRunLength() );
			stmt.setInt(15, pair.getSensePrimer().getGCClamp() );
			stmt.setFloat(16, pair.getSensePrimer().get3EndDg() );
			stmt.setInt(17, pair.getSensePrimer().getHPBondIntr() );
			stmt.setInt(18, pair.getSensePrimer().getHPBond3End() );
			stmt.setInt(19, pair.getSensePrimer().getDimerBondIntr() );
			stmt.setInt(20, pair.getSensePrimer().getDimerBond3End() );
			
			// The antisense block mirrors the sense block with every index 18 higher, e.g. rating
			// at 3 and 21, bases at 4 and 22.
			stmt.setFloat(21, pair.getAntiSensePrimer().getRating());
			stmt.setString(22, pair.getAntiSensePrimer().getBases());
			stmt.setInt( 23, pair.getAntiSensePrimer().getstartPos() );
			stmt.setInt( 24, pair.getAntiSensePrimer().getLength() );
			stmt.setFloat( 25, pair.getAntiSensePrimer().getTm() );
			stmt.setFloat( 26, pair.getAntiSensePrimer().getTmWithTag() );
			stmt.setFloat( 27, pair.getAntiSensePrimer().getGCPer() );
			stmt.setFloat(28, pair.getAntiSensePrimer().getHPDgIntr() );
			stmt.setFloat(29, pair.getAntiSensePrimer().getHPDg3End() );
			stmt.setFloat(30, pair.getAntiSensePrimer().getDimerDgIntr() );
			stmt.setFloat(31, pair.getAntiSensePrimer().getDimerDg3End() );
			stmt.setInt(32, pair.getAntiSensePrimer().getRunLength() );
			stmt.setInt(33, pair.getAntiSensePrimer().getGCClamp() );
			stmt.setFloat(34, pair.getAntiSensePrimer().get3EndDg() );
			stmt.setInt(35, pair.getAntiSensePrimer().getHPBondIntr() );
			stmt.setInt(36, pair.getAntiSensePrimer().getHPBond3End() );
			stmt.setInt(37, pair.getAntiSensePrimer().getDimerBondIntr() );
			stmt.setInt(38, pair.getAntiSensePrimer().getDimerBond3End() );
			
			//set pair data
			stmt.setFloat(39, pair.getPairRating());
			stmt.setInt(40, pair.getProdLength());
			stmt.setFloat(41, pair.getProdTm() );
			stmt.setFloat(42, pair.getProdTaOpt() );
			stmt.setFloat(43, pair.getAmbiguousBases() );
			stmt.setFloat( 44, pair.getCrossDimerDgIntr() );
			stmt.setInt(45, pair.getCrossDimerBondsIntr() );
			stmt.setFloat(46, pair.getCrossDimerDg3End() );
			stmt.setInt(47, pair.getCrossDimerBonds3End() );
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}	

	/**
	 * Replaces every stored pair for the sequence. delete runs first, so an empty list simply
	 * clears the sequence. Each pair is then inserted with a statement prepared for that
	 * iteration.
	 */
	public void add( List list, int i_nSeqNo  ) {
		PrimerPair primerPair;

		// The delete also removes the sequence's stored error rows and calls the RCond module, so
		// those go even if the list is empty.
		delete( i_nSeqNo );
		String s_Query;
		try {
		for( int i = 0; i < 	list.size(); i++ ) {
			primerPair = (PrimerPair)list.get( i );
			s_Query = PAppDataBase.getQueryManager().getQuery( itsSectionName, "ADD_PROPS_QRY" );
			PreparedStatement stmt = PAppDataBase.getDatabase().getPreparedStatement( s_Query );		
				stmt.setInt(1, i_nSeqNo);
				// Pair numbers are assigned from list order starting at 1, e.g. a list of three
				// pairs is stored as 1, 2 and 3.
				stmt.setInt( 2, i + 1 );
				setQueryParam( stmt, primerPair );
				// Parameters 48–51 follow the range that setQueryParam fills. The search type is
				// taken from the sense primer and the purine sequence from the antisense primer,
				// and getPrimerPair(ResultSet) reads them back onto the same primers.
				stmt.setInt(48, primerPair.getChecked() );
				stmt.setString(49, primerPair.getStatus() );
				stmt.setInt(50, primerPair.getSensePrimer().getSearchType() );
				stmt.setString(51, primerPair.getAntiSensePrimer().getPurineSeq() );
				stmt.executeUpdate(); 
			}
			
		}
		catch ( Exception e ) {
			// A failure stops the loop, so pairs after the failing one are not stored, while the
			// earlier delete has already run; it is passed on to the caller.
			e.printStackTrace();
			throw new RuntimeException( e );
		}
	}
	
	/**
	 * Removes the sequence's primer rows and then its error rows, reusing one placeholder map for
	 * both queries. Finally it asks the RCond module to delete for the same sequence, passing 1 as
	 * the second argument.
	 */
	public void delete( int i_nSeqNo ) {	
		String query = PAppDataBase.getQueryManager().getQuery( itsSectionName, "DELETE_PROPS_QRY" );
		HashMap hmapParams = new HashMap();		
		hmapParams.put( "#SEQNO#", i_nSeqNo + "" );
		// The two-argument getQuery takes the raw query text plus the map, and its result is the
		// SQL that actually runs.
		query = PAppDataBase.getQueryManager().getQuery( query, hmapParams );
		PAppDataBase.getDatabase().executeUpdate( query );
		
		query = PAppDataBase.getQueryManager().getQuery( itsSectionName, "DELETE_ERR_QRY" );
		query = PAppDataBase.getQueryManager().getQuery( query, hmapParams );
		PAppDataBase.getDatabase().executeUpdate( query );		
		
		DBModuleFactory.getRCondModuleInstance().delete( i_nSeqNo, 1 );	
	}
	

	
	/**
	 * Reads the row that rs is already positioned on, so the caller must have called next() first.
	 * Logical keys are turned into real column names through column-name map 0, and the fields are
	 * filled in the same order that setQueryParam and add write them.
	 */
	protected PrimerPair getPrimerPair( ResultSet rs ) throws SQLException {
		PrimerPair primerPair = new PrimerPair();
		
		HashMap colNameMap = this.getColNamesMap( 0 ); 

		primerPair.setSeqNo( rs.getInt( this.getColumnName( colNameMap, "SEQNO" ) ) );
		primerPair.setPrimerPairNo( rs.getInt(this.getColumnName( colNameMap, "PRIMERPAIRNO") ) );
		
		//Set Sense Primer Attributes
		primerPair.getSensePrimer().setRating( rs.getFloat( this.getColumnName( colNameMap, "SENSERATING" ) ) );
		primerPair.getSensePrimer().setBases( rs.getString( this.getColumnName( colNameMap, "SENSESEQBASE" ) ) );
		primerPair.getSensePrimer().setStartPos( rs.getInt( this.getColumnName( colNameMap, "SENSEPOS") ) ); 
		primerPair.getSensePrimer().setLength( rs.getInt( this.getColumnName( colNameMap, "SENSELENGTH") ) );
		primerPair.getSensePrimer().setTm( rs.getFloat( this.getColumnName( colNameMap, "SENSETM") ) );
		primerPair.getSensePrimer().setTmWithTag( rs.getFloat( this.getColumnName( colNameMap, "SENSETMWITHTAG") ) );
		primerPair.getSensePrimer().setGCPer( rs.getFloat( this.getColumnName( colNameMap, "SENSEGCPER") ) );
		primerPair.getSensePrimer().setHPDgIntr( rs.getFloat( this.getColumnName( colNameMap, "SENSEHPDGINTR") ) );
		primerPair.getSensePrimer().setHPDg3End( rs.getFloat(this.getColumnName( colNameMap, "SENSEHPDG3END" ) ) );
		primerPair.getSensePrimer().setDimerDgIntr( rs.getFloat(this.getColumnName( colNameMap, "SENSEDIMERDGINTR" ) ) );
		primerPair.getSensePrimer().setDimerDg3End( rs.getFloat(this.getColumnName( colNameMap, "SENSEDIMERDG3END") ) );
		primerPair.getSensePrimer().setRunLength( rs.getInt( this.getColumnName( colNameMap, "SENSERUNLENGTH" ) ) );
		primerPair.getSensePrimer().setGCClamp(  rs.getInt(this.getColumnName( colNameMap, "SENSEGCCLAMP") ) );
		primerPair.getSensePrimer().set3EndDg( rs.getFloat(this.getColumnName( colNameMap, "SENSE3ENDDG") ) );
		primerPair.getSensePrimer().setHPBondIntr( rs.getInt(this.getColumnName( colNameMap, "SENSEHPBONDINTR") ) );
		primerPair.getSensePrimer().setHPBond3End( rs.getInt(this.getColumnName( colNameMap, "SENSEHPBOND3END") ) );
		primerPair.getSensePrimer().setDimerBondIntr( rs.getInt(this.getColumnName( colNameMap, "SENSEDIMERBONDINTR") ) );
		primerPair.getSensePrimer().setDimerBond3End( rs.getInt(this.getColumnName( colNameMap, "SENSEDIMERBOND3END") ) );
		
		//set anti sense primer attributes
		primerPair.getAntiSensePrimer().setRating( rs.getFloat( this.getColumnName( colNameMap, "ANTIRATING" )) );
		primerPair.getAntiSensePrimer().setBases( rs.getString( this.getColumnName( colNameMap, "ANTISEQBASE" ) ) );
		primerPair.getAntiSensePrimer().setStartPos( rs.getInt(this.getColumnName( colNameMap, "ANTIPOS" ) ) ); 
		primerPair.getAntiSensePrimer().setLength( rs.getInt(this.getColumnName( colNameMap, "ANTILENGTH") ) );
		primerPair.getAntiSensePrimer().setTm( rs.getFloat(this.getColumnName( colNameMap, "ANTITM" ) ) );
		primerPair.getAntiSensePrimer().setTmWithTag( rs.getFloat(this.getColumnName( colNameMap, "ANTITMWITHTAG" ) ) );
		primerPair.getAntiSensePrimer().setGCPer( rs.getFloat(this.getColumnName( colNameMap, "ANTISENSEGCPER") ) );
		primerPair.getAntiSensePrimer().setHPDgIntr( rs.getFloat(this.getColumnName( colNameMap, "ANTIHPDGINTR" ) ) );
		primerPair.getAntiSensePrimer().setHPDg3End( rs.getFloat(this.getColumnName( colNameMap, "ANTIHPDG3END") ) );
		primerPair.getAntiSensePrimer().setDimerDgIntr( rs.getFloat( this.getColumnName( colNameMap, "ANTIDIMERDGINTR" ) ) );
		primerPair.getAntiSensePrimer().setDimerDg3End( rs.getFloat( this.getColumnName( colNameMap, "ANTIDIMERDG3END" ) ) );
		primerPair.getAntiSensePrimer().setRunLength( rs.getInt( this.getColumnName( colNameMap, "ANTIRUNLENGTH" ) ) );
		primerPair.getAntiSensePrimer().setGCClamp( rs.getInt(this.getColumnName( colNameMap, "ANTIGCCLAMP" ) ) );
		primerPair.getAntiSensePrimer().set3EndDg( rs.getFloat(this.getColumnName( colNameMap, "ANTI3ENDDG" ) ) );
		primerPair.getAntiSensePrimer().setHPBondIntr( rs.getInt(this.getColumnName( colNameMap, "ANTIHPBONDINTR") ) );
		primerPair.getAntiSensePrimer().setHPBond3End( rs.getInt(this.getColumnName( colNameMap, "ANTIHPBOND3END" ) ) );
		primerPair.getAntiSensePrimer().setDimerBondIntr( rs.getInt( this.getColumnName( colNameMap, "ANTIDIMERBONDINTR") ) );
		primerPair.getAntiSensePrimer().setDimerBond3End( rs.getInt( this.getColumnName( colNameMap, "ANTIDIMERBOND3END") ) );
		
		//set pair data
		primerPair.setPairRating( rs.getFloat( this.getColumnName( colNameMap, "PAIRRATING") ) );
		primerPair.setProdLength( rs.getInt( this.getColumnName( colNameMap, "PRODLENGTH" ) ) );
		primerPair.setProdTm( rs.getFloat( this.getColumnName( colNameMap, "PRODTM" ) ) );
		primerPair.setProdTaOpt( rs.getFloat( this.getColumnName( colNameMap, "PRODTAOPT" ) ) );
		primerPair.setAmbiguousBases( rs.getFloat( this.getColumnName( colNameMap, "AMBIGUOUSBASES") ) );
		primerPair.setCrossDimerDgIntr( rs.getFloat( this.getColumnName( colNameMap, "CROSSDIMERDGINTR") ) );
		primerPair.setCrossDimerBondsIntr( rs.getInt( this.getColumnName( colNameMap, "CROSSDIMERBONDSINTR") ) );
		primerPair.setCrossDimerDg3End( rs.getFloat( this.getColumnName( colNameMap, "CROSSDIMERDG3END") )  );
		primerPair.setCrossDimerBonds3End( rs.getInt( this.getColumnName( colNameMap, "CROSSDIMERBONDS3END") ) );
		
		primerPair.setChecked(  rs.getInt( this.getColumnName( colNameMap, "CHECKED") ) );
		primerPair.setStatus( rs.getString( this.getColumnName( colNameMap, "STATUS") ) );		
		primerPair.getSensePrimer().setSearchType( rs.getInt( this.getColumnName( colNameMap, "SEARCHTYPE") ) );		
		primerPair.getAntiSensePrimer().setPurineSeq( rs.getString( this.getColumnName( colNameMap, "PURINESEQ") ) );
		
		return primerPair;
	}
	
	/**
	 * Returns the stored search type for the sequence. The default primer search is returned when
	 * no row matches or any exception occurs.
	 */
	public int getSearchType( int i_nSeqNo ) {
		ResultSet rs = null;
		String s_QryVal;
		int searchType = IAppParameters.DEFAULT_PRIMER_SEARCH;
		try {
			s_QryVal = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_SEARCHTYPE_QRY" );
			HashMap hmapParams = new HashMap();		
			hmapParams.put( "#SEQNO#", i_nSeqNo + "" );
			s_QryVal = PAppDataBase.getQueryManager().getQuery( s_QryVal, hmapParams );
			
			rs = PAppDataBase.getDatabase().executeQuery( s_QryVal );
			// With several rows the loop keeps overwriting the value, so the last row returned
			// decides the result.
			while( rs.next() ) { 
				searchType = rs.getInt(getColumnName( getColNamesMap( 0 ), "SEARCHTYPE") );				
				
			}
		}
		catch( Exception e ) {
			e.printStackTrace();
		}
		return searchType;
	}
	
	/**
	 * Builds display rows for the checked pair: a sense row, an antisense row and a product row.
	 * Each primer row holds a label, totalPrimers values taken in itsPrimerCol order, and two
	 * empty cells. A NASBA search switches to NASBA labels, this class's column array and 11
	 * values; any other search uses the parent's array and 10 values.
	 */
	public Vector getDataVector( int i_nSeqNo ) {		
		int counter = 0;
		
		String s_QryVal = PAppDataBase.getQueryManager().getQuery( itsSectionName, "GET_BEST_PROPS_QRY" );
		HashMap hmapParams = new HashMap();		
		hmapParams.put( "#SEQNO#", i_nSeqNo + "" );
		hmapParams.put( "#PP_CHECKED#", "1" );
		s_QryVal = PAppDataBase.getQueryManager().getQuery( s_QryVal, hmapParams );
		
		Vector dataVector = new Vector();
		Vector[] rowVector;
		ResultSet rs;
		
		try {
			rs = PAppDataBase.getDatabase().executeQuery( s_QryVal );
			// Only the first result row is used. If there is none, the returned vector is empty.
			if( rs.next() ) {
				int searchType = rs.getInt(getColumnName( getColNamesMap( 0 ), "SEARCHTYPE") );
				int totalPrimers;
				rowVector = new Vector[2];
				rowVector[0] = new Vector();
				rowVector[1] = new Vector();
				if( searchType != IAppParameters.NASBA_PRIMER_SEARCH ) {	
					rowVector[0].add( MenuBundle.getValue( "SENSE"  ) ); 
					rowVector[1].add(  MenuBundle.getValue( "ANTISENSE"  ) );
					// The parent's array is loaded on purpose here, while the NASBA branch below
					// loads this class's twelve-column array.
					super.initializeColNamesArr();
					totalPrimers = 10;
				} else {					
					rowVector[0].add( MenuBundle.getValue( "NASBA_SENSE"  ) ); 
					rowVector[1].add(  MenuBundle.getValue( "NASBA_ANTISENSE"  ) );
					initializeColNamesArr();
					totalPrimers = 11;
				}
				
				for( int i = 0; i < rowVector.length; i++ ) {	
					for( int j = 0; j < totalPrimers; j++ ){						
						// Index 1 of itsPrimerCol is read as the bases string, and the purine
						// sequence is read alongside it for the NASBA antisense case.
						if( j == 1 ) {
							String bases = rs.getString(itsPrimerCol[i][j]);
							String purineSeq = rs.getString(getColumnName( getColNamesMap( 0 ), "PURINESEQ") );
							if( i == 1 && searchType == IAppParameters.NASBA_PRIMER_SEARCH ){
								// For a NASBA antisense row, the bases cell becomes HTML that
								// shows the T7 polymerase text, then the purine sequence, then the
								// bases in the antisense colour.
								String s = "<HTML>" +
								"<FONT Color = green <I>" + BeaconBundle.getValue( "T7RNAPOLYMERASE" ) + "</I></FONT>" +
								"<FONT Color = black <I>" + purineSeq + "</I></FONT>" +
								"<FONT Color = " +IToolkitConstants.ANTISENSE_COLOR+ " >" + bases +"</FONT></HTML>" ;

								rowVector[i].add( s ); 
							}
							else {
								rowVector[i].add( CommonUtils.formatValue(bases)); 
							}
						}
						else if( i == 0 &&  j == 5 ) {
							if( searchType == IAppParameters.NASBA_PRIMER_SEARCH ) {
								rowVector[i].add( CommonUtils.formatValue(" ") );	
							}								
							else {
								Object obj = rs.getObject(itsPrimerCol[i][j]);						
								rowVector[i].add( CommonUtils.formatValue(obj) );						
							}
						}
						else {
							Object obj = rs.getObject(itsPrimerCol[i][j]);						
							rowVector[i].add( CommonUtils.formatValue(obj) );
						}						
					}
					// The two trailing empty cells make both primer rows the same length as the
					// product row. Non-NASBA rows have 1 + 10 + 2 = 13 cells and NASBA rows have 1
					// + 11 + 2 = 14.
					rowVector[i].add( "" ); 
					rowVector[i].add( "" );
					dataVector.add( rowVector[i] );	
				}		
				
				HashMap colNameMap = getColNamesMap( 0 );
				// column index of the minimum hairpin dG; the dimer dG follows it
				counter = 7;
				// Row cell k holds array column k−1 because the label sits at cell 0. In NASBA
				// mode, cell 8 is array index 7 (hairpin dG internal) and cell 9 is index 8 (dimer
				// dG internal).
				if( searchType == IAppParameters.NASBA_PRIMER_SEARCH ) counter = 8;
				
				float hpdgEnd3 = rs.getFloat(this.getColumnName( colNameMap, "SENSEHPDG3END" ) );
				float hpdgInt = rs.getFloat(this.getColumnName( colNameMap, "SENSEHPDGINTR" ) );
				// The internal value already placed there is overwritten by the lower of the two
				// dG values. For example, a 3' end of −2.1 and an internal value of −3.4 display
				// −3.4.
				float minHairpinDg = Math.min(hpdgEnd3, hpdgInt);
				rowVector[0].set(counter, CommonUtils.formatFloat(minHairpinDg));
				
				float dmerDgEnd3 = rs.getFloat(this.getColumnName( colNameMap, "SENSEDIMERDG3END" ) );
				float dmerDgInt = rs.getFloat(this.getColumnName( colNameMap, "SENSEDIMERDGINTR" ) );
				float minDimerDg = Math.min(dmerDgEnd3, dmerDgInt);
				rowVector[0].set(counter + 1, CommonUtils.formatFloat(minDimerDg));
				
				hpdgEnd3 = rs.getFloat(this.getColumnName( colNameMap, "ANTIHPDG3END" ) );
				hpdgInt = rs.getFloat(this.getColumnName( colNameMap, "ANTIHPDGINTR" ) );
				minHairpinDg = Math.min(hpdgEnd3, hpdgInt);
				rowVector[1].set(counter, CommonUtils.formatFloat(minHairpinDg));
				
				dmerDgEnd3 = rs.getFloat(this.getColumnName( colNameMap, "ANTIDIMERDG3END" ) );
				dmerDgInt = rs.getFloat(this.getColumnName( colNameMap, "ANTIDIMERDGINTR" ) );
				minDimerDg = Math.min(dmerDgEnd3, dmerDgInt);
				rowVector[1].set(counter + 1, CommonUtils.formatFloat(minDimerDg));
				
				// The product row is padded with blanks so its cells line up with the primer rows:
				// 13 cells normally, or 14 with the extra NASBA blank. Cross-dimer dG is the lower
				// of its internal and 3' end values.
				Vector vPP = new Vector();
				
				vPP.add( "Product" );
				vPP.add( CommonUtils.formatValue(rs.getObject(this.getColumnName( colNameMap, "PAIRRATING")) ) );
				vPP.add( "" );
				vPP.add( "" );
				vPP.add( CommonUtils.formatValue( rs.getObject( this.getColumnName( colNameMap, "PRODLENGTH" )) ) );
				vPP.add( CommonUtils.formatValue(rs.getObject( this.getColumnName( colNameMap, "PRODTM" ) )) );
				vPP.add( "" );
				vPP.add( "" );
				vPP.add( "" );
				vPP.add( "" );
				vPP.add( "" );
				if( searchType == IAppParameters.NASBA_PRIMER_SEARCH ) vPP.add( "" );
				vPP.add( CommonUtils.formatValue( rs.getObject( this.getColumnName( colNameMap, "PRODTAOPT" )) ) );
					
				float crsDimerDgIntr = rs.getFloat(this.getColumnName( colNameMap, "CROSSDIMERDGINTR" ) );
				float crsDimerDgEnd3 = rs.getFloat(this.getColumnName( colNameMap, "CROSSDIMERDG3END" ) );
				float minCrsDimerDg = Math.min(crsDimerDgIntr, crsDimerDgEnd3);				
				vPP.add( CommonUtils.formatFloat(minCrsDimerDg) );
				dataVector.add( vPP );
			}
		}
		catch( Exception e ) {
			// Any exception is printed, and the rows built so far are still returned, so a caller
			// may receive fewer than three rows.
			e.printStackTrace();
		}
		return dataVector;
		
	}
	
	/**
	 * Returns the checked pair's sense bases, or its antisense bases. For a NASBA search the
	 * antisense result is prefixed with the T7 polymerase text and the purine sequence, the same
	 * order getDataVector shows without the HTML. Returns an empty string when no row matches or a
	 * SQLException occurs.
	 */
	public String getPrimerSeq( int i_nSeqNo, boolean b_IsSns ) {
		String query;
		String primerSequence = "";
		try {
			query = PAppDataBase.getQueryManager().getQuery( itsSectionName, "GET_BEST_BASES_QRY" );
			HashMap hmapParams = new HashMap();		
			hmapParams.put( "#SEQNO#", i_nSeqNo + "" );
			hmapParams.put( "#PP_CHECKED#", "1" );
			query = PAppDataBase.getQueryManager().getQuery( query, hmapParams );
			ResultSet rs = PAppDataBase.getDatabase().executeQuery( query );
			if( rs.next() ) {
				if( b_IsSns ){
					primerSequence = rs.getString( this.getColumnName( 0, "SENSESEQBASE" ) );
				}
				else{
					// The search type is fetched by a separate query rather than from this row.
					int searchType = this.getSearchType( i_nSeqNo );
					if( searchType ==  IAppParameters.NASBA_PRIMER_SEARCH ){
						primerSequence = BeaconBundle.getValue( "T7RNAPOLYMERASE" ) + rs.getString( "PURINESEQ" ) + rs.getString( this.getColumnName( 0, "ANTISEQBASE" ) );
					}
					else{
						primerSequence = rs.getString( this.getColumnName( 0, "ANTISEQBASE" ) );
					}						
				}						
			}
			
		} catch (SQLException e) {			
			e.printStackTrace();
		}
		return primerSequence;
	}

	/**
	 * Returns the open result set of all stored pairs for the sequence, checked or not, for the
	 * caller to read.
	 */
	public ResultSet getAlternateRS(int i_nSeqNo) {
		String query = PAppDataBase.getQueryManager().getQuery( itsSectionName, "GET_ALL_PROPS_QRY" );
		HashMap hmapParams = new HashMap();		
		hmapParams.put( "#SEQNO#", i_nSeqNo + "" );		
		query = PAppDataBase.getQueryManager().getQuery( query, hmapParams );
		
		return PAppDataBase.getDatabase().executeQuery( query );
	}
	
	/**
	 * Returns the number of the checked pair, or −1 when there is none or the read fails.
	 */
	public int getPrimerPairNum( int i_nSeqNo ) {
		String query = PAppDataBase.getQueryManager().getQuery( itsSectionName, "GET_PPNO_QRY" );
		HashMap hmapParams = new HashMap();		
		hmapParams.put( "#SEQNO#", i_nSeqNo + "" );
		hmapParams.put( "#PP_CHECKED#", "1" );
		query = PAppDataBase.getQueryManager().getQuery( query, hmapParams );
		ResultSet rs = PAppDataBase.getDatabase().executeQuery( query );
		int ppNum = -1;
		try {
			if( rs.next() )
				ppNum = rs.getInt(this.getColumnName( 0, "PRIMERPAIRNO") );
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return ppNum;
	}
	/**
	 * Never returns null: if no checked row exists or a SQLException occurs, the result is a newly
	 * constructed PrimerPair with no row data read into it.
	 */
	public PrimerPair getPrimerPair( int seqNo ) {
		PrimerPair primerPair = new PrimerPair();
		
		try {
			String query = PAppDataBase.getQueryManager().getQuery( itsSectionName, "GET_BEST_PROPS_QRY" );
			HashMap hmapParams = new HashMap();		
			hmapParams.put( "#SEQNO#", seqNo + "" );
			hmapParams.put( "#PP_CHECKED#", "1" );
			query = PAppDataBase.getQueryManager().getQuery( query, hmapParams );
					
			ResultSet rs = PAppDataBase.getDatabase().executeQuery( query );			
			if( rs.next() ) {
				primerPair = getPrimerPair( rs );			
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}		
		
		return primerPair;
	}
	
	/**
	 * Clears the mark on the old pair, then sets it on the new pair, each through a fresh
	 * statement with parameters (flag, sequence, pair number). If old and new are equal, the
	 * second update runs last and leaves the pair checked. A SQLException in the first update
	 * skips the second.
	 */
	public void updateSelectedPrimerPair( int seqno, int i_nOldPPrmrPairNum, int i_nNewPPrmrPairNum ) {		
		try {
			String query = PAppDataBase.getQueryManager().getQuery( itsSectionName, "UPDATE_CHK_PROPS_QRY" );
			PreparedStatement stmt = PAppDataBase.getDatabase().getPreparedStatement( query );
			
			//set the old primer pair as unchecked
			stmt.setInt( 1, 0 );
			stmt.setInt( 2, seqno );
			stmt.setInt( 3, i_nOldPPrmrPairNum );
			stmt.executeUpdate();
			
			//set the new primer pair as checked			
			stmt = PAppDataBase.getDatabase().getPreparedStatement( query );
			stmt.setInt( 1, 1 );
			stmt.setInt( 2, seqno );
			stmt.setInt( 3, i_nNewPPrmrPairNum );
			stmt.executeUpdate();			
			
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Stores one error text per sequence: it tries an update first and falls back to an insert
	 * when the update changed no rows or threw. The two queries take their parameters in opposite
	 * order, message then sequence for the update and sequence then message for the insert.
	 */
	public void addPrimerSearchError( int i_nSeqNo, String errorMsg ) {
		String query = PAppDataBase.getQueryManager().getQuery( itsSectionName, "UPDATE_ERR_QRY" );
		PreparedStatement preparedStatement;
		int nCommitStatus = 0;
		try {
			preparedStatement = PAppDataBase.getDatabase().getPreparedStatement( query );
			preparedStatement.setString( 1, errorMsg );
			preparedStatement.setInt( 2, i_nSeqNo );			
			nCommitStatus = preparedStatement.executeUpdate();
		} catch ( SQLException e ) {
			e.printStackTrace();
		}		
		// nCommitStatus stays 0 when the update threw, so a failed update also leads to the insert
		// attempt.
		if( nCommitStatus == 0 ) { //nothing was updated
			query = PAppDataBase.getQueryManager().getQuery( itsSectionName, "ADD_ERR_QRY" );
			try {
				preparedStatement = PAppDataBase.getDatabase().getPreparedStatement( query );
				preparedStatement.setInt( 1, i_nSeqNo );
				preparedStatement.setString( 2, errorMsg );
				preparedStatement.executeUpdate();
			}
			catch ( SQLException e ) {
				e.printStackTrace();
			} 
		}
	}
	
	/**
	 * Error rows are read through column-name map 1, unlike the primer rows that use map 0.
	 * Returns an empty string when there is no row or the query fails.
	 */
	public String getSearchError( int i_nSeqNo ) {
		String searchError = "";
		
		try {
			String query = PAppDataBase.getQueryManager().getQuery( itsSectionName, "GET_ERR_QRY" );
			HashMap hmapParams = new HashMap();		
			hmapParams.put( "#SEQNO#", i_nSeqNo + "" );			
			query = PAppDataBase.getQueryManager().getQuery( query, hmapParams );
			ResultSet rs = PAppDataBase.getDatabase().executeQuery( query );
			if( rs.next() ) {
				searchError = rs.getString( this.getColumnName( 1, "ERROR") );				
			}
		}
		catch ( SQLException e ) {
			e.printStackTrace();
		}		
		return searchError;
	}
	
	/**
	 * Every parenthesis in the formatted column list is turned into a space before it fills
	 * #COLUMNSSET#, while the sequence list fills #SEQNOSET# as formatted. Only this export passes
	 * 1 for #PP_CHECKED#. Returns null after printing any exception.
	 */
	public ResultSet getExportRS( List i_listColNames, List i_listSelectedSeq ) {
		
		try {
			String strColNames = CommonUtils.formatAsTuple(i_listColNames);
			strColNames = strColNames.replace('(', ' ');
			strColNames = strColNames.replace(')', ' ');
			
			String strSeq = CommonUtils.formatAsTuple(i_listSelectedSeq);
			
			//create the export string
			String query = PAppDataBase.getQueryManager().getQuery( itsSectionName, "EXPORT_PROPS_QRY" );
			HashMap hmapParams = new HashMap();		
			hmapParams.put( "#COLUMNSSET#", strColNames );
			hmapParams.put( "#PP_CHECKED#", "1" );
			hmapParams.put( "#SEQNOSET#", strSeq );
			query = PAppDataBase.getQueryManager().getQuery( query, hmapParams );
			
			return PAppDataBase.getDatabase().executeQuery( query );	
		}
		catch ( Exception e ) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Builds an error export with the same column and sequence handling as getExportRS, but from
	 * EXPORT_ERROR_QRY and without a checked placeholder. Returns null on failure.
	 */
	public ResultSet getExportErrorRS( List i_listColNames, List i_listSelectedSeq ) {
		
		try {
			String strColNames = CommonUtils.formatAsTuple(i_listColNames);
			strColNames = strColNames.replace('(', ' ');
			strColNames = strColNames.replace(')', ' ');
			
			String strSeq = CommonUtils.formatAsTuple(i_listSelectedSeq);
			
			//create the export string
			String query = PAppDataBase.getQueryManager().getQuery( itsSectionName, "EXPORT_ERROR_QRY" );
			HashMap hmapParams = new HashMap();		
			hmapParams.put( "#COLUMNSSET#", strColNames );
			hmapParams.put( "#SEQNOSET#", strSeq );  
			query = PAppDataBase.getQueryManager().getQuery( query, hmapParams );
			
			return PAppDataBase.getDatabase().executeQuery( query );	
		}
		catch ( Exception e ) {
			e.printStackTrace();
		}
		return null;
	}
	
/**
 * Same construction as getExportErrorRS but uses EXPORT_NOTPERF_QRY. Returns null on failure.
 */
public ResultSet getExportNotPerfRS( List i_listColNames, List i_listSelectedSeq ) {
		
		try {
			String strColNames = CommonUtils.formatAsTuple(i_listColNames);
			strColNames = strColNames.replace('(', ' ');
			strColNames = strColNames.replace(')', ' ');
			
			String strSeq = CommonUtils.formatAsTuple(i_listSelectedSeq);
			
			//create the export string
			String query = PAppDataBase.getQueryManager().getQuery( itsSectionName, "EXPORT_NOTPERF_QRY" );
			HashMap hmapParams = new HashMap();		
			hmapParams.put( "#COLUMNSSET#", strColNames );
			hmapParams.put( "#SEQNOSET#", strSeq );  
			query = PAppDataBase.getQueryManager().getQuery( query, hmapParams );
			
			return PAppDataBase.getDatabase().executeQuery( query );	
		}
		catch ( Exception e ) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Reads one pair by its explicit number through #PPNOS_STR# rather than by the checked mark.
	 * Like the one-argument form, it returns an empty new PrimerPair when nothing matches.
	 */
	public PrimerPair getPrimerPair( int seqNo, int ppNo ) {
		PrimerPair primerPair = new PrimerPair();
		
		try {
			String query = PAppDataBase.getQueryManager().getQuery( itsSectionName, "GET_PRM_ON_PPNOS_QRY" );
			HashMap hmapParams = new HashMap();		
			hmapParams.put( "#SEQNO#", seqNo + "" );
			hmapParams.put( "#PPNOS_STR#", ppNo + "" );
			query = PAppDataBase.getQueryManager().getQuery( query, hmapParams );
					
			ResultSet rs = PAppDataBase.getDatabase().executeQuery( query );
			if( rs.next() ) {
				primerPair = getPrimerPair( rs );
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}		
		return primerPair;
	}
	
	/**
	 * Fills itsPrimerCol with two parallel rows of twelve column names, sense and antisense in
	 * matching order. The last entry in each row is a literal name that is not passed through the
	 * column map. getDataVector's NASBA mode reads only the first 11 entries.
	 */
	public void initializeColNamesArr(){
		itsPrimerCol = new String [][] { 
				{ 	this.getColumnName( 0, "SENSERATING" ), 
					this.getColumnName( 0, "SENSESEQBASE" ),
					this.getColumnName( 0, "SENSEPOS" ),
					this.getColumnName( 0, "SENSELENGTH" ), 
					this.getColumnName( 0, "SENSETM" ), 
					this.getColumnName( 0, "SENSETMWITHTAG" ),
					this.getColumnName( 0, "SENSEGCPER" ),
					this.getColumnName( 0, "SENSEHPDGINTR" ),
					this.getColumnName( 0, "SENSEDIMERDGINTR" ),
					this.getColumnName( 0, "SENSERUNLENGTH" ), 
					this.getColumnName( 0, "SENSEGCCLAMP" ),
					"RELPOSSENSE" //Rel_Pos_Sense 
				},
			{ 
					this.getColumnName( 0, "ANTIRATING" ), 
					this.getColumnName( 0, "ANTISEQBASE" ),
					this.getColumnName( 0, "ANTIPOS" ),
					this.getColumnName( 0, "ANTILENGTH" ),
					this.getColumnName( 0, "ANTITM" ),
					this.getColumnName( 0, "ANTITMWITHTAG" ),
					this.getColumnName( 0, "ANTISENSEGCPER" ),
					this.getColumnName( 0, "ANTIHPDGINTR" ),
					this.getColumnName( 0, "ANTIDIMERDGINTR" ),
					this.getColumnName( 0, "ANTIRUNLENGTH" ), 
					this.getColumnName( 0, "ANTIGCCLAMP" ),
					"RELPOSANTISENSE" //Rel_Pos_AntiSense
				} 
		};	
	}
	
	/**
	 * Returns the checked pair's sense Tm, antisense Tm and optimal annealing temperature in that
	 * order. The list is empty if no row matches or any exception occurs. These columns are read
	 * by literal name, not through the column map.
	 */
	public List getPrimerValuesList( int i_nSeqNo ){
		String query = PAppDataBase.getQueryManager().getQuery( itsSectionName, "GET_BEST_PROPS_QRY" );
		HashMap hmapParams = new HashMap();		
		hmapParams.put( "#SEQNO#", i_nSeqNo + "" );
		hmapParams.put( "#PP_CHECKED#", "1" );
		query = PAppDataBase.getQueryManager().getQuery( query, hmapParams );
		
		List listPrmrValues = new ArrayList();

		try {
			ResultSet rs = PAppDataBase.getDatabase().executeQuery( query );
			if( rs.next() ){
				listPrmrValues.add( rs.getObject( "SENSETM" ) );
				listPrmrValues.add( rs.getObject( "ANTITM" ) );
				listPrmrValues.add( rs.getObject( "PRODTAOPT" ) );
			}
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		return listPrmrValues;
	}
	
}
