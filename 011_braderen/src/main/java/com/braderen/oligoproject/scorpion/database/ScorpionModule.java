/*
 * Persists and reads scorpion rows, probe-target-hybrid rows, beacon rows and search errors for a
 * sequence number. Every SQL text is fetched by name from the query manager, under the section set
 * in the constructor. Reads mostly substitute #NAME# placeholders through a replacement map before
 * running the text, while inserts and check-flag updates bind values on prepared statements. add,
 * addScorpPTH and addBeacon first delete the sequence's existing rows, then insert one row per
 * list element, numbered by list position. getDataVector pairs the best beacon, scorpion and
 * hybrid result sets row by row into display rows with HTML-coloured sequences, and the export and
 * print methods hand raw result sets back to the caller.
 */
package com.braderen.oligoproject.scorpion.database;

import com.braderen.common.beacon.data.Beacon;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.scorpion.data.Scorpion;
import com.braderen.common.scorpion.data.ScorpionProbeTargetHybrid;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.AbstractOligoModule;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.database.PAppDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;
import java.util.Vector;

/**
 * Database module for the scorpion section; the itsSectionName field and the getColumnName and
 * getColNamesMap helpers used below come from AbstractOligoModule.
 */
public class ScorpionModule extends AbstractOligoModule {

    public ScorpionModule() {
        // Every query lookup below passes this section name to the query manager, so changing it
        // redirects all of them at once.
        itsSectionName = "SCORPION";
    }

    /**
     * Replaces the scorpion rows of seqNo with one row per list element. Every element must be a
     * Scorpion; otherwise the cast throws, the catch ends the loop, and rows inserted for earlier
     * elements stay.
     */
    @Override
    public void add( List scorpionList,int seqNo ) {
        // delete also clears the hybrid, error and conditional rows for the sequence, so
        // addScorpPTH has to run after this method or its rows are wiped.
        delete(seqNo);

        try {
            // Positional counter stored as the second parameter: the first element gets 0, the
            // next 1, and so on, independent of the scorpion's own beacon number bound as the
            // third parameter.
            int beaconNo = 0;
            for (Iterator iter = scorpionList.iterator(); iter.hasNext();) {

                Scorpion scorpion = (Scorpion)iter.next();

                scorpion.getBeacon();
                scorpion.getPrimerPair();

                int col = 1;
                String queryName = "SCORP_ADD_PROPS_QRY";

                // The query text is looked up and a new statement prepared on every iteration,
                // although the SQL is the same each time.
                String queryStr = PAppDataBase.getQueryManager().getQuery( itsSectionName,queryName );

                PreparedStatement stmt = PAppDataBase.getDatabase().getPreparedStatement( queryStr );

                // Parameters 1 to 4 are sequence number, list position, beacon number and
                // primer-pair number, in the order the query text expects.
                stmt.setInt(col++, seqNo);
                stmt.setInt(col++, beaconNo);
                stmt.setInt(col++, scorpion.getBeaconNum());
                stmt.setInt(col++, scorpion.getPrimerPairNum());

                // setQueryParam fills parameters 5 to 13
                setQueryParam( stmt, scorpion );
                // setQueryParam binds fixed indices instead of advancing col, so the counter is
                // moved past them by hand; adding a column to that helper means changing this
                // value too.
                col = 14;

                // Checked flag, status and scorpion sequence fill parameters 14 to 16.
                stmt.setInt(col++, scorpion.getChecked() );
                stmt.setString(col++,scorpion.getStatus() );

                stmt.setString(col++, scorpion.getScorpionSeq());

                // Each row is sent on its own; if one fails, the catch ends the loop and rows
                // already written for earlier elements remain.
                stmt.executeUpdate();

                beaconNo++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Replaces the probe-target-hybrid rows of seqNo with one row per element, binding eleven
     * parameters in a fixed order; unlike add, it leaves scorpion and error rows alone.
     */
    public void addScorpPTH(List scorpionPTHList,int seqNo ) {

        deleteScorpPTH(seqNo);

        try {
            // Positional number of the hybrid: 0 for the first element, then 1, 2 and so on,
            // stored as the second parameter.
            int scorpPTHNo = 0;
            for (Iterator iter = scorpionPTHList.iterator(); iter.hasNext();) {

                ScorpionProbeTargetHybrid scorpPTH = (ScorpionProbeTargetHybrid)iter.next();

                int col = 1;
                
                String queryName = "SCORP_PTH_ADD_PROPS_QRY";
                // As in add, the text is fetched and a statement prepared on every pass.
                String queryStr = PAppDataBase.getQueryManager().getQuery( itsSectionName,queryName );
                PreparedStatement stmt = PAppDataBase.getDatabase().getPreparedStatement( queryStr );

                stmt.setInt(col++, seqNo);
                stmt.setInt(col++, scorpPTHNo);
                stmt.setInt(col++, scorpPTH.getBeaconNum());
                stmt.setInt(col++, scorpPTH.getPrimerPairNum());

                // Parameters 5 to 8 take the values of getScorpionLength, getScorpionPTHTm,
                // getDeltaG and getAllStructure, bound by advancing col without gaps.
                stmt.setInt(col++, scorpPTH.getScorpionLength());
                stmt.setFloat(col++, scorpPTH.getScorpionPTHTm());
                stmt.setFloat(col++, scorpPTH.getDeltaG());
                stmt.setString(col++,scorpPTH.getAllStructure());

                // Checked flag, hybrid sequence and extra bases fill parameters 9 to 11.
                stmt.setInt(col++, scorpPTH.getChecked() );
                stmt.setString(col++, scorpPTH.getScorpionProbeTargetHybridSeq());
                stmt.setString(col++, scorpPTH.getExtraBases());

                stmt.executeUpdate();

                scorpPTHNo++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // adds each beacon together with the primer pairs that have a scorpion result for it
    public void addBeacon( List beaconList,int seqNo ) {
        // Only the beacon rows are cleared here. Rows in SCORPIONRESULT for this sequence must
        // already exist, or every beacon is skipped by the lookup below.
        deleteBeacon(seqNo);
        try {
            // Counts every beacon in the list, skipped or not, so the stored number stays the list
            // position and matches the BEACONNO the lookup checks.
            int beaconNo = 0;
            for (Iterator iter = beaconList.iterator(); iter.hasNext();) {
                Beacon beaconObject = (Beacon)iter.next();
                // The TreeSet keeps the matching primer indexes in ascending order when it is
                // bound below.
                TreeSet uniquePPS = new TreeSet();
                for(Integer i : (TreeSet<Integer>)beaconObject.getPrimerIndexSet())
                {
                    // One lookup is run per primer index per beacon, built by concatenating int
                    // values; for seqNo 7, index 2 and beacon 0, the text ends with SEQNO = 7 AND
                    // PPNO = 2 AND BEACONNO = 0.
                    String qry = "SELECT PPNO FROM SCORPIONRESULT WHERE SEQNO = " + seqNo +
                                 " AND PPNO = " + i + " AND BEACONNO = " + beaconNo;
                    // Only whether any row exists matters; the selected PPNO value is not read.
                    if( PAppDataBase.getDatabase().executeQuery( qry ).next() )
                    {
                        uniquePPS.add(i);
                    }
                }
                // A beacon with no matching primer pair is not stored but still uses up a number:
                // for three beacons where the middle one matches nothing, rows are written with
                // numbers 0 and 2.
                if(uniquePPS.isEmpty())
                {
                    ++beaconNo;
                    continue;
                }
                int col = 1;
                String queryName = "ADD_PROPS_QRY";
                String queryStr = PAppDataBase.getQueryManager().getQuery( itsSectionName,queryName );
                PreparedStatement stmt = PAppDataBase.getDatabase().getPreparedStatement( queryStr );
                stmt.setInt(col++, seqNo);
                // Post-increment binds the current number and advances it for the next beacon.
                stmt.setInt(col++, beaconNo++);
                // setBeaconQueryParam fills parameters 3 to 15
                setBeaconQueryParam( stmt, beaconObject );
                // setBeaconQueryParam binds fixed indices 3 to 15, so col jumps to 16 for the
                // remaining four parameters.
                col = 16;
                stmt.setInt(col++, beaconObject.getChecked() );
                stmt.setString(col++,beaconObject.getStatus() );
                // The whole set of matched primer indexes is handed to the driver as a single
                // parameter object.
                stmt.setObject(col++,uniquePPS);
                stmt.setString(col++, beaconObject.getRevCompBeaconSeq());
                stmt.executeUpdate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes, in order, the scorpion rows, the hybrid rows and the error rows of seqNo, each by
     * substituting #SEQNO# into the query text. It then asks the conditional module to delete its
     * rows for this sequence with type 13.
     */
    @Override
    public void delete(int seqNo) {
        String queryName = "SCORP_DELETE_PROPS_QRY";
        String queryStr = PAppDataBase.getQueryManager().getQuery( itsSectionName,queryName );

        HashMap replaceInMap = new HashMap();
        // seqNo is turned into text with + "" because the map values are strings spliced into the
        // query.
        replaceInMap.put("#SEQNO#",seqNo+"");

        // The two-argument getQuery call takes the fetched text and the map, and returns the text
        // with the placeholder filled in.
        queryStr = PAppDataBase.getQueryManager().getQuery( queryStr,replaceInMap );
        PAppDataBase.getDatabase().executeUpdate( queryStr );

        queryName = "SCORP_PTH_DELETE_PROPS_QRY";
        queryStr = PAppDataBase.getQueryManager().getQuery( itsSectionName,queryName );
        replaceInMap = new HashMap();
        replaceInMap.put( "#SEQNO#",seqNo + "" );
        queryStr = PAppDataBase.getQueryManager().getQuery( queryStr,replaceInMap );
        PAppDataBase.getDatabase().executeUpdate( queryStr );

        queryName = "SCORP_DELETE_ERR_QRY";

        queryStr = PAppDataBase.getQueryManager().getQuery( itsSectionName,queryName );
        // The map built for the hybrid step is reused here; it holds the same #SEQNO# value.
        queryStr = PAppDataBase.getQueryManager().getQuery( queryStr,replaceInMap );

        PAppDataBase.getDatabase().executeUpdate( queryStr );

        // deletes the rconditional
        int type = 13;
        // The type value is passed to the conditional module unchanged; this delete also runs
        // whenever add replaces scorpion rows.
        DBModuleFactory.getRCondModuleInstance().delete( seqNo, type );
    }

    /**
     * Clears only the hybrid rows of seqNo, with the same query delete runs; addScorpPTH calls it
     * before inserting.
     */
    public void deleteScorpPTH(int seqNo) {
        String queryName = "SCORP_PTH_DELETE_PROPS_QRY";
        String queryStr = PAppDataBase.getQueryManager().getQuery( itsSectionName,queryName );

        HashMap replaceInMap = new HashMap();
        replaceInMap.put( "#SEQNO#",seqNo + "" );
        queryStr = PAppDataBase.getQueryManager().getQuery( queryStr,replaceInMap );
        PAppDataBase.getDatabase().executeUpdate( queryStr );
    }

    /**
     * Clears only the beacon rows of seqNo; addBeacon calls it before inserting.
     */
    public void deleteBeacon(int seqNo) {
        String queryName = "DELETE_PROPS_QRY";
        String queryStr = PAppDataBase.getQueryManager().getQuery( itsSectionName,queryName );

        HashMap replaceInMap = new HashMap();
        replaceInMap.put("#SEQNO#",seqNo+"");
        queryStr = PAppDataBase.getQueryManager().getQuery( queryStr,replaceInMap );
        PAppDataBase.getDatabase().executeUpdate( queryStr );

    }

    /**
     * Binds parameters 5 to 13 of the scorpion insert at fixed positions, matching the range add
     * skips over. An SQLException here is printed and swallowed, so add still binds 14 to 16 and
     * executes.
     */
    private void setQueryParam( PreparedStatement stmt, Object dataObject ) {
        // Callers pass a Scorpion; any other object throws ClassCastException, which the catch of
        // Exception in add handles.
        Scorpion b = (Scorpion)dataObject;

        try {
                stmt.setFloat( 5, b.getScorpionRating() );
                stmt.setInt( 6, b.getScorpionLength() );
                stmt.setFloat( 7, b.getScorpionTm() );
                stmt.setFloat( 8, b.getHPDgIntr() );
                stmt.setFloat( 9, b.getDimerDgIntr() );
                stmt.setInt( 10,b.getRunLength() );
                stmt.setFloat( 11,b.getCrossDimerDg() );
                stmt.setString( 12,b.getStructure() );
                stmt.setString( 13,b.getAllStructure() );

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds parameters 3 to 15 of the beacon insert at fixed positions, between the two that
     * addBeacon binds itself and the four it binds from 16. Errors are printed and swallowed, as
     * in setQueryParam.
     */
    private void setBeaconQueryParam( PreparedStatement stmt, Object dataObject ) {
        Beacon b = (Beacon)dataObject;

        try {

            stmt.setInt( 3, b.getType() );
            stmt.setFloat( 4,b.getBeaconRating() );
            stmt.setString( 5,b.getBeaconSeq() );
            stmt.setInt( 6,b.getstartPos() );
            stmt.setInt( 7, b.getLength() );
            stmt.setFloat( 8, b.getProbeTm() );
            stmt.setFloat( 9, b.getBeaconTm() );
            stmt.setFloat( 10, b.getHPDgIntr() );
            stmt.setFloat( 11, b.getDimerDgIntr() );
            stmt.setInt( 12, b.getRunLength() );
            stmt.setFloat( 13, b.getCrossDimerDg() );
            stmt.setString( 14, b.getStructure() );
            stmt.setString( 15, b.getAllStructure() );

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns every stored row of the sequence from GET_ALL_PROPS_QRY as a live result set, which
     * the caller is left to read and close.
     */
    @Override
    public ResultSet getAlternateRS( int seqNo ) {

        String queryName = "GET_ALL_PROPS_QRY";

        String queryStr = PAppDataBase.getQueryManager().getQuery( itsSectionName,queryName );

        HashMap replaceInMap = new HashMap();
        replaceInMap.put( "#SEQNO#",seqNo + "" );

        queryStr = PAppDataBase.getQueryManager().getQuery( queryStr,replaceInMap );

        ResultSet rs = PAppDataBase.getDatabase().executeQuery( queryStr );

        return rs;
    }

    /**
     * Builds the display table for seqNo from three result sets read in step. For each beacon row
     * paired with a scorpion row, it adds a probe row and a scorpion row, plus a hybrid row while
     * hybrid rows remain. All three row kinds put the probe type Integer at index 12. Only
     * SQLException is caught, and the table built so far is returned.
     */
    @Override
    public Vector getDataVector( int seqNo ) {

        // Best beacon rows, limited to checked rows by substituting 1 for #PB_CHECKED#.
        String queryName = "GET_BEST_PROPS_QRY";
        String queryStr = PAppDataBase.getQueryManager().getQuery( itsSectionName,queryName );
        HashMap replaceInMap = new HashMap();
        replaceInMap.put("#SEQNO#", seqNo + "");
        replaceInMap.put("#SEQNO#", seqNo + "");
        replaceInMap.put("#PB_CHECKED#", "1");
        queryStr = PAppDataBase.getQueryManager().getQuery(queryStr, replaceInMap);
        ResultSet rs = null;
        rs = PAppDataBase.getDatabase().executeQuery( queryStr );

        // Best scorpion rows for the same sequence; row i here is shown together with beacon row
        // i.
        String queryName2 = "SCORP_GET_BEST_PROPS_QRY";
        String queryStr2 = PAppDataBase.getQueryManager().getQuery( itsSectionName,queryName2 );
        HashMap replaceInMap2 = new HashMap();
        replaceInMap2.put( "#SEQNO#",seqNo + "" );
        replaceInMap2.put( "#PB_CHECKED#","1" );
        queryStr2 = PAppDataBase.getQueryManager().getQuery( queryStr2,replaceInMap2 );
        ResultSet srs = PAppDataBase.getDatabase().executeQuery( queryStr2 );

        // Best hybrid rows; one is consumed per loop pass only while present.
        String queryName3 = "SCORP_PTH_GET_BEST_PROPS_QRY";
        String queryStr3 = PAppDataBase.getQueryManager().getQuery( itsSectionName,queryName3 );
        HashMap replaceInMap3 = new HashMap();
        replaceInMap3.put( "#SEQNO#",seqNo + "" );
        replaceInMap3.put( "#PB_CHECKED#","1" );
        queryStr3 = PAppDataBase.getQueryManager().getQuery( queryStr3,replaceInMap3 );
        ResultSet pthrs = PAppDataBase.getDatabase().executeQuery( queryStr3 );

        Vector tableVector = new Vector();
        int probeno = -1;
        int probepo = 0;

        try {
            int cols = rs.getMetaData().getColumnCount();

            // Both cursors advance together and the loop ends when either runs out; extra beacon
            // rows beyond the scorpion count are not shown. Because && short-circuits, srs is not
            // advanced once rs has no more rows.
            while (rs.next() && srs.next()) {
                Vector rowVector = new Vector();

                // The probe type chooses the strand label, the colours and the hybrid label below;
                // it is read by mapped column name, while the rest of rs is read by position.
                int intProbeType = rs.getInt( getColumnName( 0,"TYPE" ) );
                rowVector.add( CommonUtils.getStrandLabel( intProbeType ) + " Probe" );


                // Column 3 holds the beacon sequence; its length also marks where the scorpion's
                // own suffix starts in the scorpion sequence.
                String beaconSeq = CommonUtils.formatValue( rs.getObject( 3 ) );
                int beaconLength = beaconSeq.length() ;
                String rSBCaptionA = CommonUtils.formatValue( rs.getObject( 3 ) );
                rowVector.add( CommonUtils.formatValue( rs.getObject( 2 ) ) );
                // length of each stem arm at both ends of the beacon
                int dim = (beaconLength - rs.getInt( 5 )) / 2;
                // Worked case: a 30-base beacon with 20 in column 5 gives dim 5, so the first
                // caption is bases 0-4, the middle one bases 5-24 and the last bases 25-29. With
                // an odd difference, such as 31 and 20, integer division leaves the middle part
                // one base longer.
                String rSBCaption1 = rSBCaptionA.substring( 0,dim );
                String rSBCaption2 = rSBCaptionA.substring( dim,rSBCaptionA.length() - dim );
                // Reverse complement of the middle part, used only in the hybrid row's HTML.
                String rSBCaption2RC = CommonUtils.reverseComplement( rSBCaption2 );
                String rSBCaption3 = rSBCaptionA.substring( rSBCaptionA.length() - dim, rSBCaptionA.length() );
                // Types 0, 2 and 3 draw the beacon in blue and any other type in maroon; the two
                // stem ends are underlined in either case.
                if( intProbeType == 0 || intProbeType == 2 || intProbeType == 3 )
                    rowVector.add( "<HTML><FONT Color = blue><U>" + rSBCaption1 + "</U>" + rSBCaption2
                                    + "<U>" + rSBCaption3 +  "</U></FONT>" + "</HTML>" );
                else
                    rowVector.add( "<HTML><FONT Color = maroon><U>" + rSBCaption1 + "</U>" + rSBCaption2
                                    + "<U>" + rSBCaption3 + "</U></FONT>" + "</HTML>"  );



                // Probe row layout so far: index 0 is the label, 1 is column 2, 2 is the HTML
                // sequence, and columns 4 to 7 go to indices 3 to 6. A formatted blank follows at
                // 7, then columns 8 and 9 at indices 8 and 9.
                for( int I = 4; I <= 7; I++ ) {
                    rowVector.add( CommonUtils.formatValue( rs.getObject( I ) ) );
                }

                rowVector.add( CommonUtils.formatValue( " " ) );

                for( int I = 8; I <= 9; I++ ) {
                    rowVector.add( CommonUtils.formatValue( rs.getObject( I ) ) );
                }

            // Although indented like code after the loop, this block runs inside it, so one join
            // query is run for every beacon row.
            String typeSet = "( 0,1,2,3,4,5 )";
            String blastParaQuery = PAppDataBase.getQueryManager().getQuery( itsSectionName, "BLAST_BEACON_JOIN_QRY" );
            HashMap replaceInMap4 = new HashMap();
            replaceInMap4.put("#SEQNO#", seqNo + "");
            // The set, mode, type list and checked values are fixed literals substituted into the
            // join query as they are.
            replaceInMap4.put("#BLASTFORSETA#", "( 109 )");
            replaceInMap4.put("#MODE#", "10");
            replaceInMap4.put("#TYPESET#", typeSet);
            replaceInMap4.put("#PB_CHECKED#", "1");
            blastParaQuery = PAppDataBase.getQueryManager().getQuery( blastParaQuery, replaceInMap4 );
            ResultSet blastParaRS = PAppDataBase.getDatabase().executeQuery( blastParaQuery );

            // beacon is complete when blast parameters exist for it
            if (blastParaRS.next() ) {
                // The row holds ten entries here, indices 0 to 9, so inserting at index 10 is the
                // same as appending.
                rowVector.add( 10, "<HTML><U>" + "Complete" + "</U></HTML>" );
            } else {
                rowVector.add( 10, "" );
            }

            // An empty entry at 11, the type Integer at 12 and column 12 at 13 complete the probe
            // row.
            rowVector.add( "" );
            rowVector.add( new Integer( intProbeType ) );

            rowVector.add( CommonUtils.formatValue( rs.getObject( 12 ) ) );

            tableVector.add( rowVector );
            // The label built at index 0 is reused; its first word becomes the start of the
            // scorpion row caption.
            String probeCaption = rowVector.get( 0 ).toString();

                rowVector = new Vector();
                // The caption is the text before the label's first space, followed by Scorpions
                // and the registered sign.
                rowVector.add( probeCaption.substring( 0,probeCaption.indexOf( " " ) ) + " Scorpions" + "\u00ae" );
                rowVector.add( CommonUtils.formatValue( srs.getObject( 1 ) ) );
                // Drops the first beaconLength characters of the scorpion sequence in column 2,
                // keeping the part beyond the beacon; a 30-base beacon and a 52-base scorpion give
                // a 22-base suffix. A scorpion string shorter than the beacon throws
                // StringIndexOutOfBoundsException, which the SQLException catch does not handle.
                String scorpionStrSuffix = CommonUtils.formatValue( srs.getObject( 2 ) ).substring( beaconLength, CommonUtils.formatValue( srs.getObject( 2 ) ).length() );
                // The suffix takes the other colour from the beacon: maroon after a blue beacon,
                // blue after a maroon one.
                if( intProbeType == 0 || intProbeType == 2 || intProbeType == 3 )
                    rowVector.add( "<HTML><FONT Color = blue><U>" + rSBCaption1 + "</U>" + rSBCaption2
                                    + "<U>" + rSBCaption3 +  "</U></FONT>" + "<FONT Color = maroon>" +
                                    scorpionStrSuffix + "</FONT></HTML>" );
                else
                    rowVector.add( "<HTML><FONT Color = maroon><U>" + rSBCaption1 + "</U>" + rSBCaption2
                                    + "<U>" + rSBCaption3 + "</U>" + "</FONT>" + "<FONT Color = blue>" +
                                    scorpionStrSuffix + "</FONT></HTML>" );

                // Scorpion row layout: a blank at 3, columns 3 and 4 at indices 4 and 5, two
                // blanks at 6 and 7, and columns 5 and 6 at 8 and 9.
                rowVector.add( CommonUtils.formatValue( " " ) );

                for( int I = 3; I <= 4; I++ ) {
                    rowVector.add( CommonUtils.formatValue( srs.getObject( I ) ) );
                }

                rowVector.add( CommonUtils.formatValue( " " ) );
                rowVector.add( CommonUtils.formatValue( " " ) );

                for( int I=5; I <= 6; I++ ) {
                    rowVector.add( CommonUtils.formatValue( srs.getObject( I ) ) );
                }

                // Ten entries are present, so this insert at 10 appends; View All lands at 11, the
                // type at 12, and columns 7 and 9 at 13 and 14.
                rowVector.add( 10, "" );
                rowVector.add( "<HTML><U>" + "View All" + "</U></HTML>" );

                rowVector.add( new Integer( intProbeType ) );
                rowVector.add( CommonUtils.formatValue( srs.getObject( 7 ) ) );
                rowVector.add( CommonUtils.formatValue( srs.getObject( 9 ) ) );
                tableVector.add( rowVector );

                // One hybrid row is read per pass only while the hybrid set still has rows, so
                // hybrids pair with beacons by order too.
                if (pthrs.next()) {

                    rowVector = new Vector();
                    String extraBaseStrSuffix = pthrs.getString("SCORP_PTH_EXTRABASES");

                    // Types 2 and 4 get the wild label, 3 and 5 the mutant label, and every other
                    // type the plain one.
                    if( intProbeType == 2 || intProbeType == 4 )
                       rowVector.add( "Wild Probe Target Hybrid");
                    else if( intProbeType == 3 || intProbeType == 5 )
                       rowVector.add( "Mutant Probe Target Hybrid");
                    else
                        rowVector.add( "Probe Target Hybrid" );

                    rowVector.add( " " );

                    // The hybrid HTML shows the coloured beacon, the scorpion suffix, the extra
                    // bases in black and the reverse complement of the beacon's middle part in the
                    // beacon's own colour.
                    if( intProbeType == 0 || intProbeType == 2 || intProbeType == 3 )
                            rowVector.add( "<HTML><FONT Color = blue><U>" + rSBCaption1 + "</U>" + rSBCaption2
                                                + "<U>" + rSBCaption3 +  "</U>" + "</FONT>" + "<FONT Color = maroon>"
                                                + scorpionStrSuffix + "</FONT>" + "<FONT Color = black>" + extraBaseStrSuffix + "</FONT>" + "<FONT Color = blue>" + rSBCaption2RC
                                                + "</FONT></HTML>" );
                    else
                    rowVector.add( "<HTML><FONT Color = maroon><U>" + rSBCaption1 + "</U>" + rSBCaption2
                                                + "<U>" + rSBCaption3 + "</U>" + "<FONT Color = blue>"
                                                + scorpionStrSuffix + "</FONT>" + "<FONT Color = black>" + extraBaseStrSuffix + "</FONT>" + "<FONT Color = maroon>" + rSBCaption2RC
                                                + "</FONT></HTML>" );

                    rowVector.add( CommonUtils.formatValue( " " ) );
                    // Hybrid values are read by column name and formatted by type, unlike the
                    // positional reads of the other two row kinds.
                    rowVector.add( CommonUtils.formatInt( pthrs.getInt("SCORP_PTH_LENGTH")) );
                    rowVector.add( CommonUtils.formatFloat( pthrs.getFloat("SCORP_PTH_TM")) );
                    rowVector.add( CommonUtils.formatValue( " " ) );

                    rowVector.add( CommonUtils.formatFloat( pthrs.getFloat("SCORP_PTH_DG")) );

                    // The loop just adds two formatted blanks, at indices 8 and 9.
                    for( int I=5; I <= 6; I++ ) {
                        rowVector.add(CommonUtils.formatValue(" "));
                    }
                    // With ten entries present, inserting at 9 pushes the second blank to 10, so
                    // View All lands at 11, the type at 12 and the hybrid number at 13, in line
                    // with the scorpion row.
                    rowVector.add( 9, "" );
                    rowVector.add( "<HTML><U>" + "View All" + "</U></HTML>" );

                    rowVector.add( new Integer( intProbeType ) );
                    rowVector.add( CommonUtils.formatInt( pthrs.getInt("SCORP_PTH_NO")) );
                    
                    tableVector.add(rowVector);
                }
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return tableVector;
    }

    /**
     * Returns the scorpion rows for one sequence, beacon and primer pair as a live result set,
     * with the three numbers substituted into the query text.
     */
    public ResultSet getScorpionRS(int seqNo, int beaconNo, int primerPairNo) {
        String queryName = "SCORP_GET_QRY";

        String queryStr = PAppDataBase.getQueryManager().getQuery( itsSectionName,queryName );

        HashMap replaceInMap = new HashMap();
        replaceInMap.put( "#SEQNO#",seqNo + "" );
        replaceInMap.put( "#BEACONNO#",beaconNo + "" );
        replaceInMap.put( "#PP_NO#",primerPairNo + "" );

        queryStr = PAppDataBase.getQueryManager().getQuery( queryStr,replaceInMap );

        ResultSet rs = PAppDataBase.getDatabase().executeQuery( queryStr );

        return rs;
    }

    /**
     * Like getScorpionRS, but it also substitutes the following beacon number: beacon 4 fills
     * #BEACONNO# with 4 and #NEXTBEACONNO# with 5.
     */
    public ResultSet getSNPScorpionRS(int seqNo, int beaconNo, int primerPairNo) {
        String queryName = "SCORP_GET_SNP_QRY";

        String queryStr = PAppDataBase.getQueryManager().getQuery( itsSectionName,queryName );

        int nextBeaconNo = beaconNo + 1;

        HashMap replaceInMap = new HashMap();
        replaceInMap.put("#SEQNO#", seqNo + "");
        replaceInMap.put("#BEACONNO#", beaconNo + "");
        replaceInMap.put("#NEXTBEACONNO#", nextBeaconNo + "");
        replaceInMap.put("#PP_NO#", primerPairNo + "");

        queryStr = PAppDataBase.getQueryManager().getQuery( queryStr,replaceInMap );

        ResultSet rs = PAppDataBase.getDatabase().executeQuery( queryStr );

        return rs;
    }

    /**
     * Loads one beacon by sequence and beacon number, with #PB_NO# taking the beacon number;
     * getBeaconResult fills the object.
     */
    public Beacon getBeacon( int seqNo, int beaconNo ) {
        //initializing variables and defining query for probe search
        String queryName = "GET_PROP_ON_BCNNO_QRY";
        String queryStr = PAppDataBase.getQueryManager().getQuery( itsSectionName,queryName );

        HashMap replaceInMap = new HashMap();
        replaceInMap.put( "#SEQNO#",seqNo + "" );
        replaceInMap.put("#PB_NO#", beaconNo + "");

        queryStr = PAppDataBase.getQueryManager().getQuery( queryStr,replaceInMap );

        return getBeaconResult( queryStr );

    }

    /**
     * Reads only the first row of the query; with no row it returns a Beacon as built by its
     * no-argument constructor, never null, and an SQLException can leave it partly filled. Column
     * names come from the inherited map for index 0.
     */
    private Beacon getBeaconResult( String queryStr ) {
        Beacon probeObject = new Beacon();

        ResultSet rs = PAppDataBase.getDatabase().executeQuery( queryStr );

        try {
            HashMap columnNames = getColNamesMap(0);
            if (rs.next()) {
                probeObject.setBeaconSeq(rs.getString( getColumnName( columnNames,"BEACONSEQ" )) );
                probeObject.setBeaconRating(rs.getFloat( getColumnName( columnNames,"BEACONRATING" ) ) );
                probeObject.setStartPos(rs.getInt( getColumnName( columnNames,"BEACONPOS" ) ) );
                probeObject.setLength(rs.getInt( getColumnName( columnNames,"LENGTH" ) ) );
                probeObject.setTm(rs.getFloat( getColumnName( columnNames,"PROBETM" ) ) );
                probeObject.setBeaconTm(rs.getFloat( getColumnName( columnNames,"BEACONTM" ) ) );
                probeObject.setHPDgIntr(rs.getFloat( getColumnName( columnNames,"HPDGINTR")) );
                probeObject.setDimerDgIntr(rs.getFloat( getColumnName( columnNames,"DIMERDGINTR" ) ) );
                probeObject.setCrossDimerDg(rs.getFloat(getColumnName( columnNames,"CROSSDIMERDG" ) ) );
                probeObject.setStructure(rs.getString( getColumnName( columnNames,"STRUCTURE" ) ) );
                probeObject.setAllStructure(rs.getString( getColumnName( columnNames,"ALLSTRUCTURE" ) ) );
                probeObject.setRunLength(rs.getInt( getColumnName( columnNames,"RUNLENGTH" ) ) );
                probeObject.setChecked( rs.getInt( getColumnName( columnNames,"CHECKED" )) );
                probeObject.setStatus(rs.getString( getColumnName( columnNames,"BEACONSTATUS" )) );
                probeObject.setType(rs.getInt( getColumnName( columnNames,"TYPE" )) );
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return probeObject;
    }

    // gets the checked probe of a particular seq
    public Beacon getBeacon( int seqNo ) {
        // Filters on checked value 1; if several beacons are checked, getBeaconResult keeps only
        // the first row returned.
        String queryName = "GET_PROP_ON_SEQ_QRY";
        String queryStr = PAppDataBase.getQueryManager().getQuery( itsSectionName,queryName );

        HashMap replaceInMap = new HashMap();
        replaceInMap.put( "#SEQNO#",seqNo + "" );
        replaceInMap.put( "#PB_CHECKED#","1" );

        queryStr = PAppDataBase.getQueryManager().getQuery( queryStr,replaceInMap );

        return getBeaconResult( queryStr );

    }

    /**
     * Returns SCORPIONNO of the first checked row, or -1 when there is none or the read fails.
     */
    public int getScorpionNum( int seqNo ) {
        int scornNo = -1;
        String queryName = "GET_SCORPNO_QRY";
        String queryStr = PAppDataBase.getQueryManager().getQuery( itsSectionName,queryName );

        HashMap replaceInMap = new HashMap();
        replaceInMap.put( "#SEQNO#",seqNo + "" );
        replaceInMap.put( "#PB_CHECKED#","1" );

        queryStr = PAppDataBase.getQueryManager().getQuery( queryStr,replaceInMap );

        ResultSet rs = PAppDataBase.getDatabase().executeQuery( queryStr );

        try {
            if (rs.next()) {
                scornNo = rs.getInt("SCORPIONNO");
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return scornNo;
    }

    /**
     * The first statement binds 0, seqNo and 1 in the order its query text expects. The array must
     * not be empty: the join below then finds no comma, and substring(0, -1) throws
     * StringIndexOutOfBoundsException, which escapes the SQLException catch after the uncheck has
     * already run.
     */
    public void updateSelectedScorpion( int seqNo,int[] seqNoArray ) {
//      unchecks all scorpions of the sequence, then checks the selected ones
        try {
            String qStr = "";
            String queryName = "SCORP_UPDATE_UNCHK_PROPS_QRY";
            qStr = PAppDataBase.getQueryManager().getQuery( itsSectionName,queryName );
            PreparedStatement stmt = PAppDataBase.getDatabase().getPreparedStatement( qStr );
            int col = 1;
            stmt.setInt(col++, 0);
            stmt.setInt(col++, seqNo);
            stmt.setInt(col++, 1);

            stmt.executeUpdate();

            String query = "";
            // Joins the numbers with " , " and cuts at the last comma: {3, 5} becomes "3 , 5 , "
            // and then "3 , 5 ".
            for (int i = 0; i < seqNoArray.length; i++) {
                query += seqNoArray[i] + " , ";
            }

            int index = query.lastIndexOf(",");
            query = query.substring(0, index);

            queryName = "SCORP_UPDATE_CHK_PROPS_QRY";
            qStr = PAppDataBase.getQueryManager().getQuery( itsSectionName,queryName );

            HashMap replaceInMap = new HashMap();
            // The joined list goes into the query text itself; only the checked value and seqNo
            // are bound as parameters.
            replaceInMap.put("#SEQNOS_STR#", query);
            qStr = PAppDataBase.getQueryManager().getQuery(qStr, replaceInMap);

            stmt = PAppDataBase.getDatabase().getPreparedStatement( qStr );
            col = 1;
            stmt.setInt(col++,1);
            stmt.setInt(col++,seqNo);

            stmt.executeUpdate();

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same two steps as updateSelectedScorpion, on the beacon queries; an empty array throws
     * StringIndexOutOfBoundsException in the same way.
     */
    public void updateSelectedBeacon(int seqNo, int[] seqNoArray) {
        //      unchecks all beacons of the sequence, then checks the selected ones
        try {
            String qStr = "";
            String queryName = "UPDATE_UNCHK_PROPS_QRY";
            qStr = PAppDataBase.getQueryManager().getQuery(itsSectionName, queryName);
            PreparedStatement stmt = PAppDataBase.getDatabase().getPreparedStatement(qStr);
            int col = 1;
            stmt.setInt(col++, 0);
            stmt.setInt(col++, seqNo);
            stmt.setInt(col++, 1);

            stmt.executeUpdate();

            String query = "";
            for (int i = 0; i < seqNoArray.length; i++) {
                query += seqNoArray[i] + " , ";
            }

            int index = query.lastIndexOf(",");
            query = query.substring(0, index);

            queryName = "UPDATE_CHK_PROPS_QRY";
            qStr = PAppDataBase.getQueryManager().getQuery(itsSectionName, queryName);

            HashMap replaceInMap = new HashMap();
            replaceInMap.put("#SEQNOS_STR#", query);
            qStr = PAppDataBase.getQueryManager().getQuery(qStr, replaceInMap);

            stmt = PAppDataBase.getDatabase().getPreparedStatement(qStr);
            col = 1;
            stmt.setInt(col++, 1);
            stmt.setInt(col++, seqNo);

            stmt.executeUpdate();

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns ALLSTRUCTURE of the first matching scorpion row, or an empty string when there is
     * none or the query fails.
     */
    public String getAllScorpStruct( int seqNo,int scorpNo ) {
        String allStructure = "";
        try {
            String queryName = "GET_SCORPALLSTRUCT_QRY";
            String queryStr = PAppDataBase.getQueryManager().getQuery( itsSectionName,queryName );

            HashMap replaceInMap = new HashMap();
            replaceInMap.put("#SEQNO#",seqNo+"");
            replaceInMap.put("#SCORPIONNO#",scorpNo+"");

            queryStr = PAppDataBase.getQueryManager().getQuery( queryStr,replaceInMap );
            ResultSet rs = PAppDataBase.getDatabase().executeQuery( queryStr );

            if (rs.next()) {
                allStructure = rs.getString("ALLSTRUCTURE");
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return allStructure;
    }

    /**
     * Same as getAllScorpStruct, but the number fills #SCORP_PTH_NO# in the hybrid structure
     * query.
     */
    public String getAllScorpPTHStruct( int seqNo, int scorpNo ) {
        String allStructure = "";
        try {
            String queryName = "GET_SCORP_PTH_ALLSTRUCT_QRY";
            String queryStr = PAppDataBase.getQueryManager().getQuery(itsSectionName,queryName);

            HashMap replaceInMap = new HashMap();
            replaceInMap.put("#SEQNO#",seqNo+"" );
            replaceInMap.put("#SCORP_PTH_NO#", scorpNo + "");

            queryStr = PAppDataBase.getQueryManager().getQuery( queryStr,replaceInMap );
            ResultSet rs = PAppDataBase.getDatabase().executeQuery( queryStr );

            if (rs.next()) {
                allStructure = rs.getString("ALLSTRUCTURE");
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return allStructure;
    }

    /**
     * Joins the first column of every checked best row with " , " and trims from the last comma:
     * rows AC and GT give "AC , GT ", keeping a trailing space. No rows give an empty string.
     */
    public String getBeaconSeq(int seqNo) {

        String beaconSeq = "";
        try {
            String queryName = "GET_BEST_BASES_QRY";
            String queryStr = PAppDataBase.getQueryManager().getQuery(itsSectionName,queryName);

            HashMap replaceInMap = new HashMap();
            replaceInMap.put("#SEQNO#",seqNo+"");
            replaceInMap.put("#PB_CHECKED#","1");

            queryStr = PAppDataBase.getQueryManager().getQuery( queryStr,replaceInMap );
            ResultSet rs = PAppDataBase.getDatabase().executeQuery( queryStr );

            while (rs.next()) {
                beaconSeq += rs.getString(1);
                beaconSeq += " , ";
            }

            if (beaconSeq.lastIndexOf(",") != -1) {
                beaconSeq = beaconSeq.substring(0, beaconSeq.lastIndexOf(","));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return beaconSeq;
    }

    /**
     * Same join and trim as getBeaconSeq, over the scorpion best-bases query; the local is named
     * beaconSeq but holds scorpion sequences.
     */
    public String getScorpionSeq(int seqNo) {

        String beaconSeq = "";
        try {
            String queryName = "SCORP_GET_BEST_BASES_QRY";
            String queryStr = PAppDataBase.getQueryManager().getQuery(itsSectionName,queryName);

            HashMap replaceInMap = new HashMap();
            replaceInMap.put("#SEQNO#",seqNo+"" );
            replaceInMap.put("#PB_CHECKED#","1" );

            queryStr = PAppDataBase.getQueryManager().getQuery( queryStr,replaceInMap );
            ResultSet rs = PAppDataBase.getDatabase().executeQuery( queryStr );

            while (rs.next()) {
                beaconSeq += rs.getString(1);
                beaconSeq += " , ";
            }

            if (beaconSeq.lastIndexOf(",") != -1) {
                beaconSeq = beaconSeq.substring(0, beaconSeq.lastIndexOf(","));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return beaconSeq;
    }

    /**
     * Reverse-complements COMPBEACONSEQ of each checked row and joins the results with a bare
     * comma. probeStr is set only after both reads finish, so any exception leaves the empty
     * string, since the message is fetched and dropped.
     */
    public String getScorpionProbe( int seqNo ) {
        String probeStr = "";
        try {
            String qStr = "";
            String queryName = "GET_COMP_BEACON_QRY";
            qStr = PAppDataBase.getQueryManager().getQuery( itsSectionName,queryName );

            HashMap replaceInMap = new HashMap();
            replaceInMap.put( "#SEQNO#",seqNo+"" );
            replaceInMap.put( "#PB_CHECKED#", "1" );

            qStr = PAppDataBase.getQueryManager().getQuery( qStr,replaceInMap );
            ResultSet rs = PAppDataBase.getDatabase().executeQuery( qStr );

            String tmpStr = "";

            // The first row is read apart so the separator goes only between entries.
            if(rs.next())
            {

                tmpStr = CommonUtils.reverseComplement( rs.getString("COMPBEACONSEQ") );
            }
            while (rs.next()) {
                tmpStr = tmpStr + "," + CommonUtils.reverseComplement( rs.getString("COMPBEACONSEQ") );
            }
            probeStr = tmpStr;
        } catch (Exception ex) {
            ex.getMessage();
        }

        return probeStr;
    }

    /**
     * Collects BEACONNO of every checked row as Integer objects; an empty list means none, and a
     * read error returns what was gathered so far.
     */
    public List getCheckedScorpionNoList( int seqNo ) {
        String queryName="GET_BCON_NO_QRY";
        String selectStr= PAppDataBase.getQueryManager().getQuery( itsSectionName,queryName );

        HashMap replaceInMap = new HashMap();
        replaceInMap.put("#PB_CHECKED#","1");
        replaceInMap.put("#SEQNO#",seqNo+"");

        selectStr= PAppDataBase.getQueryManager().getQuery( selectStr,replaceInMap );

        ResultSet rs = PAppDataBase.getDatabase().executeQuery( selectStr );

        List pModuleList = new ArrayList();

        try {

            while (rs.next()) {
                
                int probeNo=rs.getInt("BEACONNO");

                pModuleList.add( new Integer(probeNo) );

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }


        return pModuleList;
    }

    /**
     * Runs the same best-rows query as getDataVector but adds each beacon number as a String, not
     * an Integer as getCheckedScorpionNoList does.
     */
    public List getScorpionList(int seqNo) {

        String selectStr;
        String queryName="";
        String query="";

        queryName="GET_BEST_PROPS_QRY";
        selectStr= PAppDataBase.getQueryManager().getQuery( itsSectionName,queryName );

        HashMap replaceInMap = new HashMap();
        List pModuleList = new ArrayList();
        replaceInMap.put("#SEQNO#", seqNo + "");
        replaceInMap.put("#PB_CHECKED#", "1");

        selectStr= PAppDataBase.getQueryManager().getQuery( selectStr,replaceInMap );

        try {
            ResultSet rs = PAppDataBase.getDatabase().executeQuery(selectStr);
            while (rs.next()) {
                pModuleList.add( Integer.toString( rs.getInt( getColumnName( 0,"BEACONNO" ) )) );
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return pModuleList;
    }

    /**
     * Returns PRIMERPAIRNO of each row of the join query for the given set and mode; seqNoSetA 4
     * is substituted as "( 4 )". SQL errors are thrown to the caller, not caught.
     */
    public List getOligoNoList( int seqNo, int seqNoSetA, int mode ) throws SQLException {
        //get the list of OligoNumbers satisfying the criteria
        List PPNoList=new ArrayList();

        String typeSet = "";

        // The type list is a fixed literal; the same one appears in getDataVector and
        // getSelectedPPairNo.
        typeSet = "( 0,1,2,3,4,5 )";

        String blastParaQuery="";
        blastParaQuery=PAppDataBase.getQueryManager().getQuery(itsSectionName,"BLAST_BEACON_JOIN_QRY");

        HashMap replaceInMap = new HashMap();
        replaceInMap.put("#SEQNO#", seqNo + "");
        replaceInMap.put("#BLASTFORSETA#", "( " + seqNoSetA + " )");
        replaceInMap.put("#MODE#", mode + "");
        replaceInMap.put("#TYPESET#", typeSet);
        replaceInMap.put("#PB_CHECKED#", "1" );

        blastParaQuery=PAppDataBase.getQueryManager().getQuery( blastParaQuery,replaceInMap );
        ResultSet blastParaRS=PAppDataBase.getDatabase().executeQuery( blastParaQuery );

        while ( blastParaRS.next() ) {
            PPNoList.add( new Integer( blastParaRS.getInt( "PRIMERPAIRNO" ) ) );
        }

        return PPNoList;
    }

    /**
     * Runs the same join as getOligoNoList but keeps only the last row's PRIMERPAIRNO, or -1 when
     * there are no rows.
     */
    public int getSelectedPPairNo( int seqNo, int seqNoSetA, int mode ) throws SQLException {
        //PPNo=Used to return the PP used for probe and Scorpion
        int PPNo=-1;

        String typeSet = "";
        typeSet = "( 0,1,2,3,4,5 )";

        String blastParaQuery="";

        blastParaQuery=PAppDataBase.getQueryManager().getQuery( itsSectionName,"BLAST_BEACON_JOIN_QRY" );

        HashMap replaceInMap = new HashMap();
        replaceInMap.put("#SEQNO#", seqNo + "");
        replaceInMap.put("#BLASTFORSETA#", "( " + seqNoSetA + " )");
        replaceInMap.put("#MODE#", mode + "");
        replaceInMap.put("#TYPESET#", typeSet);
        replaceInMap.put("#PB_CHECKED#", "1" );

        blastParaQuery=PAppDataBase.getQueryManager().getQuery( blastParaQuery,replaceInMap );
        ResultSet blastParaRS=PAppDataBase.getDatabase().executeQuery( blastParaQuery );

        while ( blastParaRS.next() ) {
            PPNo = blastParaRS.getInt( "PRIMERPAIRNO" );
        }

        return PPNo;
    }

    /**
     * Records errStr for seqNo by trying an update first and inserting only when no row was
     * updated. The update binds the text before the number and the insert the number before the
     * text, each matching its query. If the update throws, results stays 0 and the insert is
     * tried.
     */
    public void addSearchError(String searchAlgo,int seqNo,String errStr ) {

        String qStr = "";
        String queryName = "UPDATE_ERR_QRY";
        qStr = PAppDataBase.getQueryManager().getQuery( itsSectionName,queryName );

        int results = 0;

        try {

            PreparedStatement stmt=PAppDataBase.getDatabase().getPreparedStatement(qStr);
            int col = 1;
            stmt.setString(col++, errStr);
            stmt.setInt(col++, seqNo);

            results = PAppDataBase.getDatabase().executeUpdate( stmt );
        } catch (SQLException e) {
            e.printStackTrace();
        }

        if (results == 0) {

            queryName = "ADD_ERR_QRY";

            qStr = PAppDataBase.getQueryManager().getQuery( itsSectionName,queryName );

            try {

                PreparedStatement stmt=PAppDataBase.getDatabase().getPreparedStatement(qStr);
                int col = 1;
                stmt.setInt(col++, seqNo);
                stmt.setString(col++, errStr);


                PAppDataBase.getDatabase().executeUpdate( stmt );
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

    }

     /**
      * Runs the same update-then-insert, on the same error queries, as addSearchError.
      */
     public void addPTHSearchError(String tableName,int seqNo,String errStr ) {

        String qStr = "";
        String queryName = "UPDATE_ERR_QRY";
        qStr = PAppDataBase.getQueryManager().getQuery( itsSectionName,queryName );

        int results = 0;

       try {

            PreparedStatement stmt=PAppDataBase.getDatabase().getPreparedStatement(qStr);
            int col = 1;
            stmt.setString(col++, errStr);
            stmt.setInt(col++, seqNo);
            results = PAppDataBase.getDatabase().executeUpdate( stmt );
        } catch (SQLException e) {
            e.printStackTrace();
        }

       if (results == 0) {

            queryName = "ADD_ERR_QRY";
            qStr = PAppDataBase.getQueryManager().getQuery( itsSectionName,queryName );
            try {
                PreparedStatement stmt=PAppDataBase.getDatabase().getPreparedStatement(qStr);
                int col = 1;
                stmt.setInt(col++, seqNo);
                stmt.setString(col++, errStr);
                PAppDataBase.getDatabase().executeUpdate( stmt );
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Substitutes the table name and seqNo into the query text and returns the mapped ERROR column
     * of the first row, or an empty string.
     */
    public String getSearchError( String tableName, int seqNo ) {
        //get BlastSearch error.
        String err = "";
        try {
            String qStr = "";
            String queryName = "GET_ERR_FROM_TBL_QRY";
            qStr = PAppDataBase.getQueryManager().getQuery( itsSectionName,queryName );

            HashMap replaceInMap = new HashMap();
            replaceInMap.put("#TABLENAME#",tableName);
            replaceInMap.put("#SEQNO#",seqNo+"");

            qStr = PAppDataBase.getQueryManager().getQuery( qStr,replaceInMap );

            ResultSet rs = PAppDataBase.getDatabase().executeQuery( qStr );

            if (rs.next()) {
                err = rs.getString( getColumnName( 1,"ERROR" ) );
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return err;
    }
    
    /**
     * The list's toString brackets become spaces for the column set and parentheses for the
     * numbers: columns [A, B] give " A, B " and numbers [3, 8] give "(3, 8)". Returns null when
     * anything throws.
     */
    public ResultSet getExportPTHRS(List selectedColumns,List seqNoList) {
        try {
            String colSetStr = selectedColumns.toString().replace('[',' ').replace(']',' ');
            String seqNoSet = seqNoList.toString().replace('[','(').replace(']',')');

            String queryName = "EXPORT_PTH_PROPS_QRY";
            String queryStr = PAppDataBase.getQueryManager().getQuery(itsSectionName, queryName);

            HashMap replaceInMap = new HashMap();
            replaceInMap.put("#COLUMNSSET#", colSetStr);
            replaceInMap.put("#PP_CHECKED#", "1");
            replaceInMap.put("#PB_CHECKED#", "1");
            replaceInMap.put("#PP_CHECKED#", "1");
            replaceInMap.put("#SEQNOSET#", seqNoSet);

            queryStr = PAppDataBase.getQueryManager().getQuery( queryStr,replaceInMap );

            return PAppDataBase.getDatabase().executeQuery( queryStr );
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same string building as getExportPTHRS, on the main export query; the caller gets the live
     * result set, or null on failure.
     */
    @Override
    public ResultSet getExportRS( List selectedColumns,List seqNoList ) {
        //FIRE QRY AND GET RES set
        try {
            String colSetStr = selectedColumns.toString().replace('[',' ').replace(']',' ');
            String seqNoSet = seqNoList.toString().replace('[','(').replace(']',')');
            String queryName = "EXPORT_PROPS_QRY";
            String queryStr = PAppDataBase.getQueryManager().getQuery( itsSectionName,queryName );

            HashMap replaceInMap = new HashMap();
            replaceInMap.put("#COLUMNSSET#",colSetStr);
            replaceInMap.put("#PP_CHECKED#","1");
            replaceInMap.put("#PB_CHECKED#","1");
            replaceInMap.put("#PP_CHECKED#","1");
            replaceInMap.put("#SEQNOSET#",seqNoSet);
            queryStr = PAppDataBase.getQueryManager().getQuery( queryStr,replaceInMap );

            ResultSet rs = PAppDataBase.getDatabase().executeQuery( queryStr );

            return rs;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

//holds a string with not performed error as column
    public ResultSet getExportNotPerfRS( List selectedColumns, List seqNoList ) {
        // The sequence numbers go through CommonUtils.formatAsTuple before the bracket swap,
        // unlike the toString used by the export methods above.
        try {
            String colSetStr=selectedColumns.toString().replace('[',' ').replace(']',' ');
            String seqNoSet =CommonUtils.formatAsTuple( seqNoList).replace('[','(').replace(']',')');
            String queryName = "EXPORT_NOTPERF_QRY";
            String queryStr = PAppDataBase.getQueryManager().getQuery( itsSectionName,queryName );
            HashMap replaceInMap = new HashMap();
            replaceInMap.put("#COLUMNSSET#",colSetStr);
            replaceInMap.put("#SEQNOSET#",seqNoSet);
            queryStr = PAppDataBase.getQueryManager().getQuery( queryStr,replaceInMap );
            return PAppDataBase.getDatabase().executeQuery( queryStr );

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same building as getExportNotPerfRS, on the error export query; null on failure.
     */
    public ResultSet getExportErrorRS( List selectedColumns, List seqNoList ) {
        try {
            String colSetStr=selectedColumns.toString().replace('[',' ').replace(']',' ');
            String seqNoSet =CommonUtils.formatAsTuple( seqNoList ).replace('[','(').replace(']',')');
            String queryName = "EXPORT_ERROR_QRY";
            String queryStr = PAppDataBase.getQueryManager().getQuery( itsSectionName,queryName );
            HashMap replaceInMap = new HashMap();
            replaceInMap.put("#COLUMNSSET#",colSetStr);
            replaceInMap.put("#SEQNOSET#",seqNoSet);
            queryStr = PAppDataBase.getQueryManager().getQuery( queryStr,replaceInMap );
            return PAppDataBase.getDatabase().executeQuery( queryStr );
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

//for sel seq export all probes of sel seqno
    public ResultSet getAllScorpionExportRS( List selectedColumns,List seqNoList ) {
        //FIRE QRY AND GET RES set

        try {
            // Exports every stored row of the listed sequences; unlike getExportRS, no checked
            // values are substituted.
            String colSetStr=selectedColumns.toString().replace('[',' ').replace(']',' ');
            String seqNoSet =seqNoList.toString().replace('[','(').replace(']',')');

            String queryName = "EXPORT_ALLPROPS_QRY";
            String queryStr = PAppDataBase.getQueryManager().getQuery( itsSectionName,queryName );

            HashMap replaceInMap = new HashMap();
            replaceInMap.put("#COLUMNSSET#",colSetStr);
            replaceInMap.put("#SEQNOSET#",seqNoSet);
            queryStr = PAppDataBase.getQueryManager().getQuery( queryStr,replaceInMap );

            ResultSet rs = PAppDataBase.getDatabase().executeQuery( queryStr );

            return rs;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public ResultSet getPTHAllScorpionExportRS( List selectedColumns, List seqNoList ) {

        try {
            String colSetStr=selectedColumns.toString().replace('[',' ').replace(']',' ');
            String seqNoSet =seqNoList.toString().replace('[','(').replace(']',')');

            String queryName = "EXPORT_PTH_ALLPROPS_QRY";
            String queryStr = PAppDataBase.getQueryManager().getQuery( itsSectionName,queryName );

            HashMap replaceInMap = new HashMap();
            replaceInMap.put("#COLUMNSSET#",colSetStr);
            // The tuple string is put under #SEQNO#, not #SEQNOSET# as in the other export
            // methods, so the placeholder in the hybrid export query has to use that name.
            replaceInMap.put("#SEQNO#",seqNoSet);

            queryStr = PAppDataBase.getQueryManager().getQuery( queryStr,replaceInMap );

            ResultSet rs = PAppDataBase.getDatabase().executeQuery( queryStr );

            return rs;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds the SNP export of checked rows with the same substitutions as getExportRS.
     */
    public ResultSet getBestSNPExportRS(List selectedColumns,List seqNoList) {
        try {
            String colSetStr=selectedColumns.toString().replace('[',' ').replace(']',' ');
            String seqNoSet =seqNoList.toString().replace('[','(').replace(']',')');

            String queryName = "EXPORT_SNPPROPS_QRY";
            String queryStr = PAppDataBase.getQueryManager().getQuery( itsSectionName,queryName );

            HashMap replaceInMap = new HashMap();
            replaceInMap.put("#COLUMNSSET#",colSetStr);
            replaceInMap.put("#PP_CHECKED#","1");
            replaceInMap.put("#PB_CHECKED#","1");
            replaceInMap.put("#PP_CHECKED#","1");
            replaceInMap.put("#SEQNOSET#",seqNoSet);

            queryStr = PAppDataBase.getQueryManager().getQuery( queryStr,replaceInMap );

            ResultSet rs = PAppDataBase.getDatabase().executeQuery( queryStr );

            return rs;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * SNP export of all rows, with only the columns and sequence numbers substituted.
     */
    public ResultSet getAllSNPScorpionExportRS(List selectedColumns,List seqNoList) {
        //FIRE QRY AND GET RES set
        try {
            String colSetStr=selectedColumns.toString().replace('[',' ').replace(']',' ');
            String seqNoSet =seqNoList.toString().replace('[','(').replace(']',')');

            String queryName = "EXPORT_SNPALLPROPS_QRY";
            String queryStr = PAppDataBase.getQueryManager().getQuery( itsSectionName,queryName );

            HashMap replaceInMap = new HashMap();
            replaceInMap.put("#COLUMNSSET#",colSetStr);
            replaceInMap.put("#SEQNOSET#",seqNoSet);

            queryStr = PAppDataBase.getQueryManager().getQuery( queryStr,replaceInMap );

            ResultSet rs = PAppDataBase.getDatabase().executeQuery( queryStr );

            return rs;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * printType 39 picks the properties queries and any other value the parameters queries;
     * isBlastSearch picks the blast variant of either. Parameter queries also get #PARAMETERFOR#
     * set to 10, and blast queries #USEDFOR# set to 0. Returns null on any exception.
     */
    public ResultSet getPrintRS(List selectedColumns,List seqNoList,boolean isBlastSearch,int printType ) {
        //FIRE QRY AND GET RES set
        String queryName="";
        try {
            String colSetStr=selectedColumns.toString().replace('[',' ').replace(']',' ');
            String seqNoSet =CommonUtils.formatAsTuple( seqNoList).replace('[','(').replace(']',')');
            boolean isParams=false;
            if ( printType==39 ) {
                isParams=false;
                if (isBlastSearch) {
                    queryName="PRINT_PROPS_BLAST_QRY";
                } else {
                    queryName="PRINT_PROPS_QRY";
                }
            } else {
                isParams=true;
                if (isBlastSearch) {
                    queryName="PRINT_PARAMS_BLAST_QRY";
                } else {
                    queryName="PRINT_PARAMS_QRY";
                }
            }

            String queryStr = PAppDataBase.getQueryManager().getQuery( itsSectionName,queryName );

            HashMap replaceInMap = new HashMap();
            replaceInMap.put("#COLUMNSSET#",colSetStr);
            replaceInMap.put("#PP_CHECKED#","1");
            replaceInMap.put("#PB_CHECKED#","1");
            replaceInMap.put("#PP_CHECKED#","1");
            replaceInMap.put("#SEQNOSET#",seqNoSet);

            if (isParams) {
                replaceInMap.put("#PARAMETERFOR#","10");
            }
            if (isBlastSearch) {
                replaceInMap.put("#USEDFOR#","0");
            }

            queryStr=PAppDataBase.getQueryManager().getQuery( queryStr,replaceInMap );

            ResultSet rs= PAppDataBase.getDatabase().executeQuery( queryStr );

            return rs;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Returns the template bases from ppStartPos through ppEndPos inclusive, so positions 10 and
     * 14 give five bases. If getBases throws, template stays null and the substring call throws
     * NullPointerException to the caller.
     */
    public String getExtraBases(int seqNo,int ppStartPos,int ppEndPos) {
        String extraBases = null;

        String template = null;
        try {
            template = PApplication.itsSeqModule.getBases(seqNo);
        } catch (SQLException e) {
           e.printStackTrace();
        }

        extraBases =  template.substring(ppStartPos,ppEndPos+1);
        return extraBases;
    }

    /**
     * Same join and trim as getBeaconSeq, over the hybrid best-bases query.
     */
    public String getScorpionPTHSeq(int seqNo) {

        String scorpSeq = "";
        try {
            String queryName = "SCORP_PTH_GET_BEST_BASES_QRY";
            String queryStr = PAppDataBase.getQueryManager().getQuery(itsSectionName,queryName);

            HashMap replaceInMap = new HashMap();
            replaceInMap.put("#SEQNO#", seqNo + "");
            replaceInMap.put("#PB_CHECKED#","1");

            queryStr = PAppDataBase.getQueryManager().getQuery( queryStr,replaceInMap );
            ResultSet rs = PAppDataBase.getDatabase().executeQuery( queryStr );

            while (rs.next()) {
                scorpSeq += rs.getString(1);
                scorpSeq += " , ";
            }

            if (scorpSeq.lastIndexOf(",") != -1) {
                scorpSeq = scorpSeq.substring(0, scorpSeq.lastIndexOf(","));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return scorpSeq;
    }
    
    // This method finds out whether the probe target hybrid available for the sequence.
    public boolean getIsProbeTargetHybridAvailble( int seqNo ) {
        
        // True when the query returns at least one row; a failure leaves it false.
        boolean available = false;

        try {

            String queryName = "SCORP_PTH_ISAVAILABLE_QRY";

            String queryStr = PAppDataBase.getQueryManager().getQuery( itsSectionName,queryName );

            HashMap replaceInMap = new HashMap();

            replaceInMap.put("#SEQNO#",seqNo+"");
            replaceInMap.put("#PB_CHECKED#","1");

            queryStr = PAppDataBase.getQueryManager().getQuery(queryStr,replaceInMap);

            ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(queryStr);

            if (resultSet.next()) {
                available = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return available;
    }

}
