package com.braderen.oligoproject.primer.database;

import com.braderen.common.primer.data.PrimerPair;
import com.braderen.oligoproject.general.database.AbstractOligoModule;
import com.braderen.oligoproject.general.database.PAppDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Base of the primer pair modules. A primer pair row holds the sequence and pair numbers, the
 * sense primer, the antisense primer and the pair data, in the column order that setQueryParam
 * binds; getPrimerPair(ResultSet) reads such a row back by the names of column map 0.
 */
public abstract class AbstractPrimerModule extends AbstractOligoModule
{
    /**
     * Columns shown for the sense (row 0) and antisense (row 1) primer of the checked pair.
     */
    protected String[][] itsPrimerCol;

    /**
     * The shown columns are named at once from the column map the module has (the names
     * themselves until a map is set); a program that sets a map afterwards calls
     * initializeColNamesArr again.
     */
    protected AbstractPrimerModule()
    {
        // initializeColNamesArr is public and may be overridden; an override runs here, before the
        // fields of the subclass are initialized.
        initializeColNamesArr();
    }

    /**
     * Column order of the shown primer rows: index 1 the bases, 6 the hairpin and 7 the dimer
     * dG; index 10 is the relative position that some queries add to the row.
     */
    public void initializeColNamesArr()
    {
        // The names at index 10 are used as written, not looked up in column map 0.
        itsPrimerCol = new String[][] {
            {   getColumnName(0, "SENSERATING"),
                getColumnName(0, "SENSESEQBASE"),
                getColumnName(0, "SENSEPOS"),
                getColumnName(0, "SENSELENGTH"),
                getColumnName(0, "SENSETM"),
                getColumnName(0, "SENSEGCPER"),
                getColumnName(0, "SENSEHPDGINTR"),
                getColumnName(0, "SENSEDIMERDGINTR"),
                getColumnName(0, "SENSERUNLENGTH"),
                getColumnName(0, "SENSEGCCLAMP"),
                "RELPOSSENSE"
            },
            {   getColumnName(0, "ANTIRATING"),
                getColumnName(0, "ANTISEQBASE"),
                getColumnName(0, "ANTIPOS"),
                getColumnName(0, "ANTILENGTH"),
                getColumnName(0, "ANTITM"),
                getColumnName(0, "ANTISENSEGCPER"),
                getColumnName(0, "ANTIHPDGINTR"),
                getColumnName(0, "ANTIDIMERDGINTR"),
                getColumnName(0, "ANTIRUNLENGTH"),
                getColumnName(0, "ANTIGCCLAMP"),
                "RELPOSANTISENSE"
            }
        };
    }

    /**
     * Binds placeholders 3 to 45 of the insert: sense primer in 3-19, antisense primer in 20-36
     * and pair data in 37-45. The caller binds 1, 2 and what follows 45.
     */
    protected void setQueryParam(PreparedStatement thePStmt, Object theObj)
    {
        // A theObj that is not a PrimerPair throws ClassCastException here, which is not caught,
        // since only SQLException is.
        PrimerPair aPair = (PrimerPair) theObj;
        try
        {
            // Each primer takes 17 placeholders: the sense primer fills 3 to 19 and returns 20,
            // the antisense fills 20 to 36 and returns 37, and the nine pair values then fill 37
            // to 45.
            int aIndex = setPrimerParam(thePStmt, 3, aPair.getSensePrimer());
            aIndex = setPrimerParam(thePStmt, aIndex, aPair.getAntiSensePrimer());

            thePStmt.setFloat(aIndex++, aPair.getPairRating());
            thePStmt.setInt(aIndex++, aPair.getProdLength());
            thePStmt.setFloat(aIndex++, aPair.getProdTm());
            thePStmt.setFloat(aIndex++, aPair.getProdTaOpt());
            thePStmt.setFloat(aIndex++, aPair.getAmbiguousBases());
            thePStmt.setFloat(aIndex++, aPair.getCrossDimerDgIntr());
            thePStmt.setInt(aIndex++, aPair.getCrossDimerBondsIntr());
            thePStmt.setFloat(aIndex++, aPair.getCrossDimerDg3End());
            // No increment on the last bind, as nothing reads aIndex after it.
            thePStmt.setInt(aIndex, aPair.getCrossDimerBonds3End());
        }
        catch (SQLException e)
        {
            // A failed bind is only printed; the placeholders after it stay unbound and the caller
            // is not told.
            e.printStackTrace();
        }
    }

    /**
     * Binds the 17 values of one primer from the given placeholder on and returns the next one.
     */
    private int setPrimerParam(PreparedStatement thePStmt, int theIndex,
                               com.braderen.common.primer.data.Primer thePrimer) throws SQLException
    {
        // The bind order must match the column order of the insert query; readPrimer reads by
        // name, so its order need not follow.
        int aIndex = theIndex;
        thePStmt.setFloat(aIndex++, thePrimer.getRating());
        thePStmt.setString(aIndex++, thePrimer.getBases());
        thePStmt.setInt(aIndex++, thePrimer.getstartPos());
        thePStmt.setInt(aIndex++, thePrimer.getLength());
        thePStmt.setFloat(aIndex++, thePrimer.getTm());
        thePStmt.setFloat(aIndex++, thePrimer.getGCPer());
        thePStmt.setFloat(aIndex++, thePrimer.getHPDgIntr());
        thePStmt.setFloat(aIndex++, thePrimer.getHPDg3End());
        thePStmt.setFloat(aIndex++, thePrimer.getDimerDgIntr());
        thePStmt.setFloat(aIndex++, thePrimer.getDimerDg3End());
        thePStmt.setInt(aIndex++, thePrimer.getRunLength());
        thePStmt.setInt(aIndex++, thePrimer.getGCClamp());
        thePStmt.setFloat(aIndex++, thePrimer.get3EndDg());
        thePStmt.setInt(aIndex++, thePrimer.getHPBondIntr());
        thePStmt.setInt(aIndex++, thePrimer.getHPBond3End());
        thePStmt.setInt(aIndex++, thePrimer.getDimerBondIntr());
        thePStmt.setInt(aIndex++, thePrimer.getDimerBond3End());
        return aIndex;
    }

    /**
     * Builds a pair from the current row, read by the names of column map 0.
     */
    protected PrimerPair getPrimerPair(ResultSet theRS) throws SQLException
    {
        PrimerPair aPair = new PrimerPair();
        // Map 0 is looked up once and shared by every column read of the row.
        HashMap aColMap = getColNamesMap(0);

        aPair.setSeqNo(theRS.getInt(getColumnName(aColMap, "SEQNO")));
        aPair.setPrimerPairNo(theRS.getInt(getColumnName(aColMap, "PRIMERPAIRNO")));

        readPrimer(theRS, aColMap, aPair.getSensePrimer(), "SENSE", "SENSE");
        // The GC percent prefix is ANTISENSE while the other columns use ANTI, as ANTISENSEGCPER
        // in itsPrimerCol shows.
        readPrimer(theRS, aColMap, aPair.getAntiSensePrimer(), "ANTI", "ANTISENSE");

        aPair.setPairRating(theRS.getFloat(getColumnName(aColMap, "PAIRRATING")));
        aPair.setProdLength(theRS.getInt(getColumnName(aColMap, "PRODLENGTH")));
        aPair.setProdTm(theRS.getFloat(getColumnName(aColMap, "PRODTM")));
        aPair.setProdTaOpt(theRS.getFloat(getColumnName(aColMap, "PRODTAOPT")));
        aPair.setAmbiguousBases(theRS.getFloat(getColumnName(aColMap, "AMBIGUOUSBASES")));
        aPair.setCrossDimerDgIntr(theRS.getFloat(getColumnName(aColMap, "CROSSDIMERDGINTR")));
        aPair.setCrossDimerBondsIntr(theRS.getInt(getColumnName(aColMap, "CROSSDIMERBONDSINTR")));
        aPair.setCrossDimerDg3End(theRS.getFloat(getColumnName(aColMap, "CROSSDIMERDG3END")));
        aPair.setCrossDimerBonds3End(theRS.getInt(getColumnName(aColMap, "CROSSDIMERBONDS3END")));

        // CHECKED and STATUS are read back though setQueryParam binds neither.
        aPair.setChecked(theRS.getInt(getColumnName(aColMap, "CHECKED")));
        aPair.setStatus(theRS.getString(getColumnName(aColMap, "STATUS")));
        return aPair;
    }

    /**
     * Reads one primer; the GC percent column of the antisense primer is ANTISENSEGCPER while
     * its other columns start with ANTI.
     */
    private void readPrimer(ResultSet theRS, HashMap theColMap,
                            com.braderen.common.primer.data.Primer thePrimer,
                            String thePrefix, String theGCPrefix) throws SQLException
    {
        thePrimer.setRating(theRS.getFloat(getColumnName(theColMap, thePrefix + "RATING")));
        thePrimer.setBases(theRS.getString(getColumnName(theColMap, thePrefix + "SEQBASE")));
        thePrimer.setStartPos(theRS.getInt(getColumnName(theColMap, thePrefix + "POS")));
        thePrimer.setLength(theRS.getInt(getColumnName(theColMap, thePrefix + "LENGTH")));
        thePrimer.setTm(theRS.getFloat(getColumnName(theColMap, thePrefix + "TM")));
        // The only column name built from theGCPrefix.
        thePrimer.setGCPer(theRS.getFloat(getColumnName(theColMap, theGCPrefix + "GCPER")));
        thePrimer.setHPDgIntr(theRS.getFloat(getColumnName(theColMap, thePrefix + "HPDGINTR")));
        thePrimer.setHPDg3End(theRS.getFloat(getColumnName(theColMap, thePrefix + "HPDG3END")));
        thePrimer.setDimerDgIntr(theRS.getFloat(getColumnName(theColMap, thePrefix + "DIMERDGINTR")));
        thePrimer.setDimerDg3End(theRS.getFloat(getColumnName(theColMap, thePrefix + "DIMERDG3END")));
        thePrimer.setRunLength(theRS.getInt(getColumnName(theColMap, thePrefix + "RUNLENGTH")));
        thePrimer.setGCClamp(theRS.getInt(getColumnName(theColMap, thePrefix + "GCCLAMP")));
        thePrimer.set3EndDg(theRS.getFloat(getColumnName(theColMap, thePrefix + "3ENDDG")));
        thePrimer.setHPBondIntr(theRS.getInt(getColumnName(theColMap, thePrefix + "HPBONDINTR")));
        thePrimer.setHPBond3End(theRS.getInt(getColumnName(theColMap, thePrefix + "HPBOND3END")));
        thePrimer.setDimerBondIntr(theRS.getInt(getColumnName(theColMap, thePrefix + "DIMERBONDINTR")));
        thePrimer.setDimerBond3End(theRS.getInt(getColumnName(theColMap, thePrefix + "DIMERBOND3END")));
    }

    /**
     * Returns the sense Tm, antisense Tm and optimal Ta of the checked pair, in that order; empty
     * when the sequence has no checked pair.
     */
    public List getPrimerValuesList(int theSeqNo)
    {
        String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BEST_PROPS_QRY");
        HashMap aParams = new HashMap();
        // Placeholder values are passed as text and replaced in the query string.
        aParams.put("#SEQNO#", theSeqNo + "");
        aParams.put("#PP_CHECKED#", "1");
        // The FRET query names the sequence twice: the pair of the checked probe group.
        aParams.put("#SEQNOA#", theSeqNo + "");
        aParams.put("#SEQNOB#", theSeqNo + "");
        aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aParams);

        List aValues = new ArrayList();
        try
        {
            ResultSet aRS = PAppDataBase.getDatabase().executeQuery(aQuery);
            // Only the first row is read; an empty result gives an empty list.
            if(aRS.next())
            {
                HashMap aColMap = getColNamesMap(0);
                // getObject keeps whatever type the driver returns for each column.
                aValues.add(aRS.getObject(getColumnName(aColMap, "SENSETM")));
                aValues.add(aRS.getObject(getColumnName(aColMap, "ANTITM")));
                aValues.add(aRS.getObject(getColumnName(aColMap, "PRODTAOPT")));
            }
        }
        catch (Exception e)
        {
            // An error after one or two adds leaves a list shorter than three; callers get no
            // other sign of the failure.
            e.printStackTrace();
        }
        return aValues;
    }

    /**
     * Returns the sense or antisense bases of the checked pair.
     */
    public abstract String getPrimerSeq(int theSeqNo, boolean theIsSense);

    /**
     * Returns the number of the checked pair.
     */
    public abstract int getPrimerPairNum(int theSeqNo);

    /**
     * Returns the checked pair of the sequence.
     */
    public abstract PrimerPair getPrimerPair(int theSeqNo);

    /**
     * Returns the pair of the sequence with the given 1-based pair number, checked or not; an
     * empty pair when there is none.
     */
    public PrimerPair getPrimerPair(int theSeqNo, int thePairNo)
    {
        // Created up front so that no row, or an SQLException, returns an empty pair rather than
        // null.
        PrimerPair aPair = new PrimerPair();
        try
        {
            String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_PRM_ON_PPNOS_QRY");
            HashMap aParams = new HashMap();
            aParams.put("#SEQNO#", theSeqNo + "");
            // PPNOS_STR takes the single pair number written as a string.
            aParams.put("#PPNOS_STR#", thePairNo + "");
            aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, aParams);
            ResultSet aRS = PAppDataBase.getDatabase().executeQuery(aQuery);
            // Only the first matching row is read.
            if(aRS.next())
            {
                aPair = getPrimerPair(aRS);
            }
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        return aPair;
    }

    /**
     * Returns the message stored when the search of the sequence found no pair.
     */
    public abstract String getSearchError(int theSeqNo);
}
