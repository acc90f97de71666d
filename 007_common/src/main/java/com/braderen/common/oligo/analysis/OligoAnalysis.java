package com.braderen.common.oligo.analysis;

import com.braderen.common.general.GeneralBundle;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.GeneralUtils;
import com.braderen.common.oligo.control.AvoidRegions;
import com.braderen.common.oligo.control.HomologyAvoidRegions;
import com.braderen.common.oligo.data.BondsDGInfo;
import com.braderen.common.oligo.data.Dimer;
import com.braderen.common.oligo.data.Oligo;
import com.braderen.common.oligo.data.OligoParameters;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.SecStructure;
import com.braderen.common.snp.data.Snp;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.List;
import java.util.TreeSet;
import java.util.Vector;

/**
 * Base class for oligo analysis classes
 *
 */
public abstract class OligoAnalysis extends ThermoCalculator {

	protected AvoidRegions itsAvoidRegions = new HomologyAvoidRegions();
	protected int MIN_HAIRPIN_LEN;
	protected int MIN_HAIRPIN_LOOP;
	protected int MIN_DIMER_LEN;
	protected int MIN_RUN_LEN;

	protected final int INDEX_INTR =    0;
	protected final int INDEX_3END =    1;

	// Indexes of the two bins of oligos
	protected final int SENSE =                  0;
	protected final int ANTISENSE =         1;

	protected final int DIMER =      0;
	protected final int BIGDIMER =  1;
	protected final int HAIRPIN =    2;

	protected final int MIN_3END_DIFF = 4;

	protected final float DISQUALIFY = 99.9f;
	protected final float DEFAULT_3ENDDG = 4.0f;
	protected int itsOligoSearchLocation = 2;    // Mode search criterion
	protected String itsOligoName = "";

	protected int itsNumSense;
	protected int itsNumAntiSense;

	protected int itsSenseStartPos=0;
	protected int itsAntiSenseStartPos = 0;
	protected int itsSenseEndPos=0;
	protected int itsAntiSenseEndPos = 0;

	protected int itsNumSenseOligos;
	protected int itsSenseOligoBufLen;
	protected int itsNumAntiSenseOligos;
	protected int itsAntiSenseOligoBufLen;
	protected int itsNumOligoLengths; // Total number of oligo lengths

	protected int itsSeqSnpLocation = Integer.MAX_VALUE;
	protected int itsNumAmbiguousBasesInSeq;  // Number of 'N' bases in the sequence

	// Sequence information
	protected String itsOrigSeq;   // The original sequence
	protected int itsOrigSeqLen;
	protected String itsBaseSeq;
	protected int itsSeqLen;
	protected String itsOriginalUnconvertedBases;
	protected String itsOriginalUnconvertedBaseSeq;
	protected int itsSubStringOffset;
	protected int itsFragementStart = 0;
	protected int itsNumOutputPairs = 0;// number of valid oligo Pairs
	protected int itsMaxOutputPairs;
	protected int itsMinLen =0;    // minimum legal oligo length
	protected int itsMaxLen = 0;    // maximum legal oligo length

	protected int itsMaxBasesFromEnd;

	protected int itsNumErrorMsgs = 0;   // Set error msg count to none
	protected int itsRejectedOligos = 0;
	protected float itsIdealTm = 0;   // closest to ideal Tm
	protected int itsFailedHiTa;
	protected int itsFailedLoTa;
	protected int itsFailedPos;
	protected int itsFailedRun;
	protected int itsFailedAmbig;
	protected int itsFailedHpin;
	protected int itsFailedDimer;
	protected int itsFailedHiTm;
	protected int itsFailedLoTm;
	protected int itsFailedGCClamp;
	protected int itsFailedPairBeaconRegion;

	// Demerit weights
	protected float itsTmWt = 0;  // Tm weight
	protected float itsTaWt = 0;  // Ta weight
	protected float itsRunLenWt = 0;  // Backbone, poly-base run weight
	protected float itsHairpinWt = 0;  // Hairpin dG weight
	protected float its3EndHairpinWt = 0;  // 3' end of hairpin dG weight
	protected float itsSelfDimerWt = 0;  // Self-dimer dG weight
	protected float itsSelf3EndDimerWt = 0;  // 3' end of self-dimer dG weight
	protected float itsCrossDimerIntrWt = 0;
	protected float itsCrossDimer3EndWt = 0;

	protected float itsPosWt = 0;
	protected float itsSenseDemeritLim;
	protected float itsAntiSenseDemeritLim;

	protected float itsPosDemerit;
	protected float itsTaDemerit;

	protected SelectedSeqInfo itsSelectedSeqInfo = null;
	protected SearchProgressModel itsSearchPrgModel;
	//Stores the Error Msg
	private StringBuffer errorMsg = new StringBuffer();

	// Shared tables
	protected float[][] itsTm;
	protected float[][] itsSenseTaOptDemerit;
	protected float[][] itsAntiSenseTaOptDemerit;
	protected float[][] itsSenseDemerit;
	protected float[][] itsAntiSenseDemerit;

	// These tables record the most stable dimer and hairpin found for each oligo.
	protected float[][] itsHpinDG;
	protected float[][] itsDimerDG;
	protected int[][] itsHpinLen;
	protected int[][] itsDimerLen;
	protected float[][] itsSenseHPInternalDG;
	protected float[][] itsAntiSenseHPInternalDG;
	protected float[][] itsSenseHP3EndDG;
	protected float[][] itsAntiSenseHP3EndDG;
	protected float[][] itsSenseDimerInternalDG;
	protected float[][] itsAntiSenseDimerInternalDG;
	protected float[][] itsSenseDimer3EndDG;
	protected float[][] itsAntiSenseDimer3EndDG;

	protected byte[][] itsSenseHPInternalBond;
	protected byte[][] itsAntiSenseHPInternalBond;
	protected byte[][] itsSenseHP3EndBond;
	protected byte[][] itsAntiSenseHP3EndBond;
	protected byte[][] itsSenseDimerInternalBond;
	protected byte[][] itsAntiSenseDimerInternalBond;
	protected byte[][] itsSenseDimer3EndBond;
	protected byte[][] itsAntiSenseDimer3EndBond;

	protected int[] itsNumericSeq;
	protected int[] itsAmbiguousBaseArray;  // Array of itsBaseSeq cells containing 'N'
	protected boolean[][] itsHasAmbiguousBase;
	protected int[][] itsRunLen;
	protected float[] itsCumDH; // Cumulative enthalpy of helix
	protected float[] itsCumDS; // Cumulative entropy of helix
	protected float[][] itsOligo3EndDG;
	protected int[][] itsCGDiNucleotideCount;
	protected int[][] itsNumberOfConversionSites;
	protected byte[] itsSeqGCStrengthForSP;
	protected byte[] itsSeqGCStrengthForAP;

	protected TreeSet[] itsOligoSetArray = new TreeSet[2]; // sorted set of best criteria oligos
	/**
	 * Rows and columns use the numeric base codes, with 0 unused and 5 for 'N'; only the pairs 1-4
	 * and 2-3 are true, so 'N' never bonds.
	 */
	protected final boolean[][] itsBonded = {
			{false, false, false, false, false, false},
			{false, false, false,false, true, false},
			{false, false, false, true, false, false},
			{false, false, true, false, false, false},
			{false, true, false, false, false, false},
			{false, false, false, false, false, false}
	};

	/**
	 * Indexed by loop length; the first three entries are zero, so loops shorter than three bases
	 * add no loop penalty.
	 */
	protected final float[] itsHpinLoopLenDG = {0.0f, 0.0f, 0.0f, 5.2f, 4.5f, 4.4f, 4.3f, 4.1f, 4.1f, 4.2f,
			4.3f, 4.5f, 4.9f, 5.2f, 5.6f, 5.8f, 6.1f, 6.4f, 6.7f, 6.9f, 7.1f, 7.3f, 7.5f, 7.7f,
			7.9f, 8.1f, 8.3f, 8.4f, 8.6f, 8.8f, 8.9f, 9.1f, 9.2f, 9.3f, 9.4f, 9.5f, 9.7f, 9.8f,
			9.9f, 10.0f, 10.1f, 10.2f, 10.3f, 10.4f, 10.5f, 10.6f, 10.6f, 10.7f, 10.8f, 10.9f,
			11.0f, 11.0f, 11.1f, 11.1f, 11.2f, 11.2f, 11.3f, 11.3f, 11.3f, 11.4f, 11.4f, 11.5f,
			11.5f, 11.5f, 11.6f, 11.6f, 11.7f, 11.7f, 11.7f, 11.8f, 11.8f, 11.9f, 11.9f, 11.9f,
			11.9f, 11.9f, 12.0f, 12.0f, 12.0f, 12.0f, 12.0f, 12.1f, 12.1f, 12.1f, 12.1f, 12.1f,
			12.1f, 12.1f, 12.1f, 12.1f, 12.1f, 12.2f, 12.2f, 12.2f, 12.2f, 12.2f, 12.2f, 12.2f,
			12.2f, 12.2f, 12.2f, 12.3f
	};

	private OligoParameters oligoParams;
	protected Snp itsSnp = new Snp();


	/**
	 * Constructor that sanitizes the sequence, takes the SNP if one is selected and initializes
	 * the search parameters.
	 */
	public OligoAnalysis(String sequence,
			Snp snp,
			SearchProgressModel itsSearchPrgModel,
			OligoParameters oligoParams,
			ReactionConditions reactionConditions,
			SelectedSeqInfo itsSelectedSeqInfo, AvoidRegions avoidRegions){

		super(reactionConditions);

		this.itsSearchPrgModel  = itsSearchPrgModel;

		this.oligoParams = oligoParams;

		this.itsSelectedSeqInfo = itsSelectedSeqInfo;

		try{
			itsOrigSeq = sequence;
			initializeOrgSeq();

			// store sanitized sequence and length
			itsOrigSeq = GeneralUtils.sanitizeSequence(itsOrigSeq);
			itsOrigSeqLen = itsOrigSeq.length();

			Snp snpNew = new Snp();
			// The given SNP is used only when the selection status is "Selected"; otherwise an
			// empty Snp gives the location.
			if(itsSelectedSeqInfo.getSnpStatus().equals("Selected")) snpNew = snp;

			this.itsSnp = snpNew;
			itsSeqSnpLocation = snpNew.getSNPLocation();

		}catch(Exception e){e.printStackTrace();}

		// initialize the output parameters
		initializeSearchParams();

		itsAvoidRegions = avoidRegions;
	}




	/**
	 * Constructor with the position the oligo fragment starts from.
	 */

	public OligoAnalysis(String sequence,
			Snp snp,
			SearchProgressModel itsSearchPrgModel,
			OligoParameters oligoParams,
			ReactionConditions reactionConditions,
			SelectedSeqInfo itsSelectedSeqInfo, AvoidRegions avoidRegions, int fragemntStart){

		super(reactionConditions);

		this.itsSearchPrgModel  = itsSearchPrgModel;

		this.oligoParams = oligoParams;

		this.itsSelectedSeqInfo = itsSelectedSeqInfo;

		this.itsFragementStart = fragemntStart;

		try{
			itsOrigSeq = sequence;
			initializeOrgSeq();

			// store sanitized sequence and length
			itsOrigSeq = GeneralUtils.sanitizeSequence(itsOrigSeq);
			itsOrigSeqLen = itsOrigSeq.length();

			Snp snpNew = new Snp();
			if(itsSelectedSeqInfo.getSnpStatus().equals("Selected")) snpNew = snp;

			this.itsSnp = snpNew;
			itsSeqSnpLocation = snpNew.getSNPLocation();

		}catch(Exception e){e.printStackTrace();}

		// initialize the output parameters
		initializeSearchParams();

		itsAvoidRegions = avoidRegions;
	}

	/*
	 * Constructor that takes the sequence as it is and uses no SNP.
	 */

	public OligoAnalysis(SearchProgressModel itsSearchPrgModel,OligoParameters oligoParams,
			ReactionConditions reactionConditions,
			SelectedSeqInfo itsSelectedSeqInfo,String sequence, AvoidRegions avoidRegions){

		super(reactionConditions);
		this.itsSearchPrgModel  = itsSearchPrgModel;

		this.oligoParams = oligoParams;

		this.itsSelectedSeqInfo = itsSelectedSeqInfo;

		itsOrigSeq = sequence;
		itsOrigSeqLen = itsOrigSeq.length();

		Snp snpNew = new Snp();

		this.itsSnp = snpNew;
		itsSeqSnpLocation = snpNew.getSNPLocation();

		// initialize the output parameters
		initializeSearchParams();

		itsAvoidRegions = avoidRegions;

	}

	/**
	 * Constructor that only stores the reaction conditions and the sequence.
	 */

	public OligoAnalysis(ReactionConditions reactionConditions,
			String origSeq){
		super(reactionConditions);
		itsOrigSeq = origSeq;
	}



	/**
	 * This method initialize the search parameters that are used in the oligo analysis
	 */
	private void initializeSearchParams(){
		itsSearchPrgModel.setAccession(itsSelectedSeqInfo.getAccNo());
		MIN_HAIRPIN_LEN = 3;
		MIN_HAIRPIN_LOOP = 2;
		MIN_DIMER_LEN = 3;
		MIN_RUN_LEN = 2;
		itsMinLen =  oligoParams.getMinLength();  // minimum legal oligo length
		itsMaxLen = oligoParams.getMaxLength(); // maximum legal oligo length
		// Reversed limits are swapped so that itsNumOligoLengths is always at least 1.
		if (itsMinLen > itsMaxLen) {  // catch accidental reversal of min and max
			int tmp = itsMinLen;
			itsMinLen = itsMaxLen;
			itsMaxLen = tmp;
		}
		// Every length-indexed table has this many columns; column lenIdx holds oligos of length
		// itsMinLen + lenIdx.
		itsNumOligoLengths = itsMaxLen - itsMinLen +1; // Total number of oligo lengths
		itsNumErrorMsgs = 0;
		itsIdealTm = oligoParams.getIdealTm(); //Control and find oligos closest to ideal Tm

		// Each weight is the reciprocal of its limit, so a value at the limit scores just under 1.
		itsRunLenWt = 0.999f / oligoParams.getMaxRunLen();
		itsHairpinWt = 0.999f / oligoParams.getHairpinInternalDG();
		itsSelfDimerWt = 0.999f / oligoParams.getSelfDimerInternalDG();

		itsOligoSetArray[SENSE] = new TreeSet();   // store the best sense oligos
		itsOligoSetArray[ANTISENSE] = new TreeSet();  // store the best antisense oligos
	}



	/**
	 * Initialize the orginal sequence; called from the constructors before the sequence is sanitized.
	 */
	protected void initializeOrgSeq(){};

	/**
	 * This method set the error msg
	 * @param errMsg - Error Message to be set.
	 */
	public void setErrorMsg(String errMsg){
		errorMsg = new StringBuffer(errMsg);
		itsNumErrorMsgs=1;
	}

	/**
	 *
	 * @return The error message
	 */
	public String getErrorMsg(){
		return errorMsg.toString();
	}

	/**
	 * Translate A, C, G, T and N to 1, 2, 3, 4 and 5 so that int calculations can be used
	 * instead of slow char or String calculations.
	 */
	protected void TranslateBaseToNumeric() {
		itsNumericSeq = new int[itsSeqLen];
		String bases = new String("ACGTN");
		// indexOf returns -1 for any character outside "ACGTN", so such a base is stored as 0;
		// codes 1..5 follow the order of the string, e.g. 'G' becomes 3.
		for (int i = 0; i < itsSeqLen; i++) { itsNumericSeq[i] = bases.indexOf(itsBaseSeq.charAt(i)) + 1; }
	}


	/**
	 * Converts the numeric sequence from start to end (inclusive) back to the standard bases.
	 */
	protected String TranslateNumericToBase(int start, int end) {
		String bases = new String("ACGTN");
		StringBuffer result = new StringBuffer();
		for (int k = start; k <= end; k++) {
			// Codes must be 1..5 here; a 0 left by an unknown character would index -1 and throw.
			result.append(bases.charAt(itsNumericSeq[k] - 1));
		}

		return result.toString();
	}

	/**
	 * This method looks for hairpin and dimer structures around every base of the sequence and
	 * records the most stable ones for the antisense and sense oligo positions.
	 */
	protected void findAllHairpinsAndDimers() {
		int k;
		int intDimerLen, intHairpinLen, dimerStart, hpinStart, loopLen, unStacked5, unStacked3;
		int dir, start1, start2;
		boolean b2;

		// Allocate memory for the dimers, self-dimers and hairpins of the sense and anti-sense oligos
		int intSenseLen = itsMaxLen + itsSenseEndPos+ 1;
		int intAntiSenseLen = itsSeqLen-itsAntiSenseStartPos+1;

		itsSenseHPInternalDG = new float[intSenseLen][itsNumOligoLengths];
		itsSenseHP3EndDG = new float[intSenseLen][itsNumOligoLengths];
		itsSenseDimerInternalDG = new float[intSenseLen][itsNumOligoLengths];
		itsSenseDimer3EndDG = new float[intSenseLen][itsNumOligoLengths];
		itsSenseHPInternalBond = new byte[intSenseLen][itsNumOligoLengths];
		itsSenseHP3EndBond = new byte[intSenseLen][itsNumOligoLengths];
		itsSenseDimerInternalBond = new byte[intSenseLen][itsNumOligoLengths];
		itsSenseDimer3EndBond = new byte[intSenseLen][itsNumOligoLengths];

		itsAntiSenseHPInternalDG = new float[intAntiSenseLen][itsNumOligoLengths];
		itsAntiSenseHP3EndDG = new float[intAntiSenseLen][itsNumOligoLengths];
		itsAntiSenseDimerInternalDG = new float[intAntiSenseLen][itsNumOligoLengths];
		itsAntiSenseDimer3EndDG = new float[intAntiSenseLen][itsNumOligoLengths];
		itsAntiSenseHPInternalBond = new byte[intAntiSenseLen][itsNumOligoLengths];
		itsAntiSenseHP3EndBond = new byte[intAntiSenseLen][itsNumOligoLengths];
		itsAntiSenseDimerInternalBond = new byte[intAntiSenseLen][itsNumOligoLengths];
		itsAntiSenseDimer3EndBond = new byte[intAntiSenseLen][itsNumOligoLengths];

		// Scan around each base and try to make dimers and hairpins.
		for (k = itsSeqLen - 3; k >= itsAntiSenseStartPos; k--) {  // work from 3' end toward the center
			for (dir = 0; dir < 2; dir++) {          // dir=0: the bases k and k+1 pair; dir=1: one base between them

				// Consider all base pairs that are separated by intLoopGap or less.
				int intLoopGap = Math.min((itsSeqLen - 1) - (k + dir + 1), k-1);
				intDimerLen = intHairpinLen = 0;
				unStacked5 = unStacked3 = 0;
				b2 = false;

				// Check enough bases such that getting more of the dimer end will not support it.
				int upLim = Math.min(1 + itsMaxLen / 2, intLoopGap);
				for (loopLen = 0; loopLen <= upLim  || (b2 && loopLen < intLoopGap); loopLen++) {
					start1 = k + dir + 1 + loopLen;
					start2 = k - loopLen;
					// itsBonded is indexed by numeric base codes 0..5, so both itsNumericSeq
					// values must already be in that range; a character outside "ACGTN" maps to 0
					// and never bonds.
					b2 = itsBonded[itsNumericSeq[start1]][itsNumericSeq[start2]];
					if (!b2) {

						// found hairpin ending at the previous pair
						if (intHairpinLen >= MIN_HAIRPIN_LEN) {
							hpinStart = start1 - 1;
							homologyFoundAntiSense(HAIRPIN, hpinStart, start2 + 1, intHairpinLen);
						}
						intHairpinLen = 0;

						// found dimer ending at the previous pair
						if (intDimerLen >= MIN_DIMER_LEN) {
							dimerStart = start1 - 1;
							homologyFoundAntiSense((unStacked5 != 0 ? BIGDIMER : DIMER), dimerStart, start2 + 1, intDimerLen);
						}
						intDimerLen = 0;
						unStacked5 = 0;
					}
					else { // bases are paired, so look longer
						// The first one or two pairs (depending on dir) are too close to close a
						// hairpin loop, so they count toward the dimer only.
						if (loopLen > 1 - dir) {
							intHairpinLen++;
						}
						// A pair at k and k+1 with no gap starts a symmetric duplex, which is
						// counted two bases per pair and reported as BIGDIMER.
						if (dir == 0  &&  loopLen == 0) {
							unStacked5 = 1;
						}
						if (unStacked5 != 0) {
							intDimerLen += 2;
						} else {
							intDimerLen++;   // allow overhang
						}

						// Deal with the case where the entire dimer or hairpin is checked before falling off the end.
						if (loopLen  ==  upLim) {

							// found hairpins
							if (intHairpinLen >= MIN_HAIRPIN_LEN) {
								homologyFoundAntiSense(HAIRPIN, start1, start2, intHairpinLen);
							}

							// found dimer
							if (intDimerLen >= MIN_DIMER_LEN) {
								homologyFoundAntiSense((unStacked5 != 0 ? BIGDIMER : DIMER), start1, start2, intDimerLen);
							}
						}
					}
				}
			}
		}

		// Scan around each base and try to make dimers and hairpins.
		for (k = itsMaxLen + itsSenseEndPos; k >= 2; k--) {  // work from 3' end toward the center
			for (dir = 0; dir < 2; dir++) {          // dir=0: the bases k and k+1 pair; dir=1: one base between them

				// Consider all base pairs that are separated by intLoopGap or less.
				int intLoopGap = Math.min((itsSeqLen - 1) - (k + dir + 1), k);
				intDimerLen = intHairpinLen = 0;
				unStacked5 = unStacked3 = 0;
				b2 = false;

				// Check enough bases such that getting more of the dimer end will not support it.
				int upLim = Math.min(1 + itsMaxLen / 2, intLoopGap);
				for (loopLen = 0; loopLen <= upLim  || (b2 && loopLen < intLoopGap); loopLen++) {
					start1 = k + dir + 1 + loopLen;
					start2 = k - loopLen;
					b2 = itsBonded[itsNumericSeq[start1]][itsNumericSeq[start2]];
					if (!b2) {

						// found hairpin ending at the previous pair
						if (intHairpinLen >= MIN_HAIRPIN_LEN) {
							hpinStart = start1 - 1;
							homologyFoundSense(HAIRPIN, hpinStart, start2 + 1, intHairpinLen);
						}
						intHairpinLen = 0;

						// found dimer ending at the previous pair
						if (intDimerLen >= MIN_DIMER_LEN) {
							dimerStart = start1 - 1;
							homologyFoundSense((unStacked5 != 0 ? BIGDIMER : DIMER), dimerStart, start2 + 1, intDimerLen);
						}
						intDimerLen = 0;
						unStacked5 = 0;
					}
					else { // bases are paired, so look longer
						if (loopLen > 1 - dir) {
							intHairpinLen++;
						}
						if (dir == 0  &&  loopLen == 0) {
							unStacked5 = 1;
						}
						if (unStacked5 != 0) {
							intDimerLen += 2;
						} else {
							intDimerLen++;   // allow overhang
						}

						// Deal with the case where the entire dimer or hairpin is checked before falling off the end.
						if (loopLen  ==  upLim) {

							// found hairpins
							if (intHairpinLen >= MIN_HAIRPIN_LEN) {
								homologyFoundSense(HAIRPIN, start1, start2, intHairpinLen);
							}

							// found dimer
							if (intDimerLen >= MIN_DIMER_LEN) {
								homologyFoundSense((unStacked5 != 0 ? BIGDIMER : DIMER), start1, start2, intDimerLen);
							}
						}
					}
				}
			}
		}
	}



	/**
	 * This method finds the hairpins and dimers of all oligo positions in the sequence
	 */
	protected void findInternalHairpinsAndDimers() {
		int k;
		int intDimerLen, intHairpinLen, dimerStart, hpinStart, loopLen, unStacked5, unStacked3;
		int dir, start1, start2;
		boolean b2;

		// Allocate memory for the most stable dimers and hairpins of each oligo
		itsHpinLen = new int[itsSeqLen][itsNumOligoLengths];
		itsDimerLen = new int[itsSeqLen][itsNumOligoLengths];
		itsHpinDG = new float[itsSeqLen][itsNumOligoLengths];
		itsDimerDG = new float[itsSeqLen][itsNumOligoLengths];

		// Scan around each base and try to make dimers and hairpins.
		for (k = itsSeqLen - 3; k >= 2; k--) {  // work from 3' end toward the center
			for (dir = 0; dir < 2; dir++){          // dir=0: the bases k and k+1 pair; dir=1: one base between them

				// Consider all base pairs that are separated by intLoopGap or less.
				int intLoopGap = Math.min((itsSeqLen-1)-(k+dir+1), k);
				intDimerLen = intHairpinLen = 0;
				unStacked5 = unStacked3 = 0;
				b2 = false;

				// Check enough bases such that getting more of the dimer end will not support it.
				int upLim = Math.min(1 + itsMaxLen / 2, intLoopGap);
				for (loopLen=0; loopLen <= upLim  || (b2 && loopLen < intLoopGap); loopLen++){
					start1 = k+dir+1+loopLen;
					start2 = k-loopLen;
					b2 = itsBonded[itsNumericSeq[start1]][itsNumericSeq[start2]];
					if(!b2 ){
						// found hairpin ending at the previous pair
						if (intHairpinLen >= MIN_HAIRPIN_LEN) {
							hpinStart = start1 - 1;
							homologyFound(HAIRPIN, hpinStart, start2 + 1, intHairpinLen);
						}
						intHairpinLen = 0;

						// found dimer ending at the previous pair
						if (intDimerLen >= MIN_DIMER_LEN) {
							dimerStart = start1 - 1;
							homologyFound((unStacked5!=0 ? BIGDIMER : DIMER), dimerStart, start2 + 1, intDimerLen);
						}
						intDimerLen = 0;
						unStacked5 = 0;
					}
					else{ // bases are paired, so look longer
						if (loopLen > 1 - dir){
							intHairpinLen++;
						}
						if (dir==0  &&  loopLen == 0){

							unStacked5 = 1;
						}
						if (unStacked5 != 0){
							intDimerLen += 2;
						}
						else{
							intDimerLen++;   // allow overhang
						}

						// Deal with the case where the entire dimer or hairpin is checked before falling off the end.
						if (loopLen  ==  upLim){

							// found hairpins
							if (intHairpinLen >= MIN_HAIRPIN_LEN){
								homologyFound(HAIRPIN, start1, start2, intHairpinLen);
							}

							// found dimer
							if (intDimerLen >= MIN_DIMER_LEN){
								homologyFound((unStacked5!=0 ? BIGDIMER : DIMER), start1, start2, intDimerLen);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * This method sets the antisense hairpin and Dimer DG and Bonds
	 * @param type DIMER, BIGDIMER or HAIRPIN
	 * @param posA termination point on side A
	 * @param posB termination point on side B
	 * @param len length of the bonding duplex
	 */
	protected void homologyFoundAntiSense(int type, int posA, int posB, int len) {
		int startA = posA - (len - 1);
		int endB = posB + (len - 1);
		int minLenForType = 3;
		float dg;
		int oligoLen, loStart_A, hiStart_B,
		startPet1, endPet1, start, end, extra, lenIdx;

		switch (type) {
		case DIMER:
		case BIGDIMER:
			minLenForType = MIN_DIMER_LEN;
			break;
		case HAIRPIN:
			minLenForType = MIN_HAIRPIN_LEN;
			break;
		}

		// Each duplex hybrid can appear in many oligos surrounding it.
		for (lenIdx = 0; lenIdx < itsNumOligoLengths; lenIdx++) {

			oligoLen = itsMinLen + lenIdx;

			// Only the outer boundaries of the duplex hybrid (startA and endB) limit the oligo start positions.
			loStart_A = Math.max(itsAntiSenseStartPos, startA + (minLenForType - 1) - oligoLen + 1);

			hiStart_B = endB - (minLenForType - 1);

			for (start = loStart_A; start <= hiStart_B; start++) {

				end = start + oligoLen - 1;

				// The part of the duplex that lies within the oligo
				startPet1 = Math.max(Math.max(posB, start), posB+(posA-end));
				endPet1 = Math.min(endB, end);
				if (type==BIGDIMER) {
					// For a symmetric dimer, the part kept on side B is also limited by how far
					// the oligo start has moved past posB.
					endPet1 = Math.min(endPet1, endB-(start-posB));
				}

				extra = 1+endPet1-startPet1;
				dg = calcDG(startPet1, endPet1);

				switch(type) {
				case HAIRPIN:
					// When the 3' end lies within MIN_3END_DIFF bases of the duplex it goes to the
					// 3' table; otherwise to the internal one.
					if (start+MIN_3END_DIFF  >  endB-extra+1) {  // some 3' part of oligo is in the duplex
						// Lower dG is more stable, so each cell keeps the minimum; the tables
						// start at 0, so only negative dG values are recorded.
						if (dg < itsAntiSenseHP3EndDG[start - itsAntiSenseStartPos][lenIdx]) {
							itsAntiSenseHP3EndDG[start - itsAntiSenseStartPos][lenIdx] = dg;
							itsAntiSenseHP3EndBond[start - itsAntiSenseStartPos][lenIdx] = (byte)extra;
						}
					}
					else{
						if (dg < itsAntiSenseHPInternalDG[start - itsAntiSenseStartPos][lenIdx]) {
							itsAntiSenseHPInternalDG[start - itsAntiSenseStartPos][lenIdx] = dg;
							itsAntiSenseHPInternalBond[start - itsAntiSenseStartPos][lenIdx] = (byte)extra;
						}
					}
					break;
				case DIMER:
				case BIGDIMER:
					if (start+MIN_3END_DIFF  >  endB-extra+1) {
						if (extra >= MIN_DIMER_LEN && dg < itsAntiSenseDimer3EndDG[start - itsAntiSenseStartPos][lenIdx]) {
							itsAntiSenseDimer3EndDG[start - itsAntiSenseStartPos][lenIdx] = dg;
							itsAntiSenseDimer3EndBond[start - itsAntiSenseStartPos][lenIdx] = (byte)extra;
						}
					}
					else {
						if (extra >= MIN_DIMER_LEN && dg < itsAntiSenseDimerInternalDG[start - itsAntiSenseStartPos][lenIdx]) {
							itsAntiSenseDimerInternalDG[start - itsAntiSenseStartPos][lenIdx] = dg;
							itsAntiSenseDimerInternalBond[start - itsAntiSenseStartPos][lenIdx] = (byte)extra;
						}
					}
					break;
				default:
					;
				}
				;
			}
		}
	}




	/**
	 * This method sets the Sense hairpin and Dimer DG and Bonds
	 * @param type DIMER, BIGDIMER or HAIRPIN
	 * @param posA termination point on side A
	 * @param posB termination point on side B
	 * @param len length of the bonding duplex
	 */
	protected void homologyFoundSense(int type, int posA, int posB, int len) {
		int startA = posA - (len - 1);
		int endB = posB + (len - 1);
		int minLenForType = 3;
		float dg;
		int oligoLen, loStart_A, hiStart_B,
		startPet1, endPet1, start, end, extra, lenIdx;

		switch (type) {
		case DIMER:
		case BIGDIMER:
			minLenForType = MIN_DIMER_LEN;
			break;
		case HAIRPIN:
			minLenForType = MIN_HAIRPIN_LEN;
			break;

		}

		for (lenIdx = 0; lenIdx < itsNumOligoLengths; lenIdx++) {

			oligoLen = itsMinLen + lenIdx;

			// Only the outer boundaries of the duplex hybrid (startA and endB) limit the oligo start positions.
			loStart_A = Math.max(0, startA + (minLenForType - 1) - oligoLen + 1);

			hiStart_B = endB - (minLenForType - 1);
			for (start = loStart_A; start <= hiStart_B; start++) {

				end = start + oligoLen - 1;

				// The part of the duplex that lies within the oligo
				startPet1 = Math.max(Math.max(posB, start), posB+(posA-end));
				endPet1 = Math.min(endB, end);
				if (type==BIGDIMER) {
					endPet1 = Math.min(endPet1, endB-(start-posB));
				}

				extra = 1+endPet1-startPet1;
				dg = calcDG(startPet1, endPet1);
				switch(type) {
				case HAIRPIN:
					// For sense oligos the 3' end is 'end', so the test is made against the side-A
					// edge of the duplex instead of the start.
					if (end-MIN_3END_DIFF < startA+extra-1) {  // some 3' part of oligo is in the duplex
						if (dg < itsSenseHP3EndDG[start][lenIdx]) {
							itsSenseHP3EndDG[start][lenIdx] = dg;
							itsSenseHP3EndBond[start][lenIdx] = (byte)extra;
						}
					}
					else{
						if (dg < itsSenseHPInternalDG[start][lenIdx]) {
							itsSenseHPInternalDG[start][lenIdx] = dg;
							itsSenseHPInternalBond[start][lenIdx] = (byte)extra;
						}
					}
					break;
				case DIMER:case BIGDIMER:
					if (end-MIN_3END_DIFF  < startA+extra-1) {
						if (extra >= MIN_DIMER_LEN && dg < itsSenseDimer3EndDG[start][lenIdx]) {
							itsSenseDimer3EndDG[start][lenIdx] = dg;
							itsSenseDimer3EndBond[start][lenIdx] = (byte)extra;
						}
					}
					else {
						if (extra >= MIN_DIMER_LEN && dg < itsSenseDimerInternalDG[start][lenIdx]) {
							itsSenseDimerInternalDG[start][lenIdx] = dg;
							itsSenseDimerInternalBond[start][lenIdx] = (byte)extra;
						}
					}
					break;
				default:
				}
			}
		}
	}


	/**
	 * This method keeps the dG values of the most stable hairpins and dimers found for each oligo
	 * position and length.
	 * type - compare to DIMER (find most stable dimer) or to HAIRPIN (find most stable hairpin)
	 * posA - identify the termination point on side A
	 * posB - identify the termination point on side B.
	 * len - the length of this bonding duplex
	 */
	protected void homologyFound(int type, int posA, int posB, int len) {
		int startA = posA - (len - 1);
		int endB = posB + (len - 1);
		int minLenForType = 3;
		float dg;
		int oligoLen, loStart_A, hiStart_B,
		startPet1, endPet1, start, end, extra, lenIdx;

		switch (type) {
		case DIMER:
		case BIGDIMER:
			minLenForType = MIN_DIMER_LEN;
			break;
		case HAIRPIN:
			minLenForType = MIN_HAIRPIN_LEN;
			break;

		}

		for (lenIdx = 0; lenIdx < itsNumOligoLengths; lenIdx++) {

			oligoLen = itsMinLen + lenIdx;

			// Only the outer boundaries of the duplex hybrid (startA and endB) limit the oligo start positions.
			loStart_A = Math.max(0, startA + (minLenForType - 1) - oligoLen + 1);

			hiStart_B = endB - (minLenForType - 1);
			for (start = loStart_A; start <= hiStart_B; start++) {

				end = start + oligoLen - 1;

				// The part of the duplex that lies within the oligo
				startPet1 = Math.max(Math.max(posB, start), posB+(posA-end));
				endPet1 = Math.min(endB, end);
				if (type==BIGDIMER) {
					endPet1 = Math.min(endPet1, endB-(start-posB));
				}

				extra = 1+endPet1-startPet1;
				dg = calcDG(startPet1, endPet1);
				switch(type) {
				case HAIRPIN:
					if (dg < itsHpinDG[start][lenIdx]) {
						itsHpinDG[start][lenIdx] = dg;
						itsHpinLen[start][lenIdx] = extra;
					}
					break;
				case DIMER: case BIGDIMER:
					// Dimers with fewer than MIN_DIMER_LEN bases inside the oligo are ignored;
					// hairpins have no such limit.
					if (extra >= MIN_DIMER_LEN && dg < itsDimerDG[start][lenIdx]) {
						itsDimerDG[start][lenIdx] = dg;
						itsDimerLen[start][lenIdx] = extra;
					}
					break;
				default:;
				}
			}
		}
	}

	/**
	 * This method calculates the number of conversion sites
	 */
	protected int calculateConversionSites(int startIdx, int len) {
		int nStisConversionSites = 0;
		int index_convertedBase = 0;
		try {
			// Both strings must cover startIdx + len; otherwise the exception is printed and the
			// count so far, 0, is returned.
			String s1 = itsBaseSeq.substring(startIdx, startIdx + len);
			String s2 = itsOriginalUnconvertedBaseSeq.substring(startIdx, startIdx + len);
			for(int j=index_convertedBase; j<s1.length(); j++) {
				if(s1.charAt(j) != s2.charAt(j))
					nStisConversionSites++;
			}
		} catch(Exception e) { e.printStackTrace(); }
		return nStisConversionSites;
	}


	/**
	 * This method calculates the CG Di-Nucleotide Count.
	 */
	protected int calculateCGDiNucleotideCount(int startIdx, int len){
		int numCGDiNucleotide = 0;
		int c = 67;
		int g = 71;
		int i = 0;
		try {
			String s2 = itsOriginalUnconvertedBaseSeq.substring(startIdx, startIdx + len);
			int s2Len = s2.length();
			for (i = 0; i < s2Len-1; i++) {
				// The numbers 67 and 71 are the character codes of 'C' and 'G'.
				if(s2.charAt(i) == c && s2.charAt(i+1) == g)
					numCGDiNucleotide++;
			}
		} catch(Exception e) { e.printStackTrace(); }
		return numCGDiNucleotide;
	}


	/**
	 * Find the Number of CG Di-Nucleotide Count and Number of conversion sites
	 *
	 */
	protected void findCGDiNucAndConversionSitesCount(){

		itsCGDiNucleotideCount = new int[itsSeqLen][itsNumOligoLengths];
		itsNumberOfConversionSites = new int[itsSeqLen][itsNumOligoLengths];
		for(int startIdx = 0; startIdx < itsSeqLen; startIdx++){
			for(int lenIdx = 0; lenIdx < itsNumOligoLengths; lenIdx++){
				int oligoLen = itsMinLen + lenIdx;
				// Windows that run past the sequence end are skipped and stay 0.
				if(startIdx+oligoLen > itsSeqLen) continue;

				int numberOfCpGSites = calculateCGDiNucleotideCount(startIdx, oligoLen);
				itsCGDiNucleotideCount[startIdx][lenIdx] = numberOfCpGSites;

				int numberOfConversionSites = calculateConversionSites(startIdx, oligoLen);
				itsNumberOfConversionSites[startIdx][lenIdx] = numberOfConversionSites;
			}
		}
	}



	//searchs for runs of 2 or more bases such as AAAAA or TATA and records
	//their lengths. This is done separately for each combination of oligo
	//start position and oligo length.
	protected void findRuns() {
		int k, runLen, subStart, dir;
		char runBase_0, runBase_1; // each dinucleotide run alternates two bases

		itsRunLen = new int[itsSeqLen][itsNumOligoLengths];

		// First do the dinucleotide repeats such as ATATATATAT, stepping two bases at a time
		// from each of the two possible frames.
		for (dir = 0; dir <= 1; dir++) {
			runLen = 1;
			subStart = dir;  // nearest 5' base in the repeat
			runBase_0 = itsBaseSeq.charAt(dir);
			runBase_1 = itsBaseSeq.charAt(dir + 1);
			// Steps two bases at a time inside one frame, so a dinucleotide repeat in the other
			// frame is found by the second dir pass.
			for (k = dir + 2; k < itsSeqLen - (dir + 1); k += 2) {  // look inward for additonal dimer bases
				if (itsBaseSeq.charAt(k)==runBase_0 && itsBaseSeq.charAt(k+1)==runBase_1){
					runLen++;
				}
				else {
					if (runLen >= MIN_RUN_LEN) {
						updateRunLenArray(subStart, runLen, 2);
					}

					// The present base pair, which is not included in the run, becomes the new one to check.
					subStart = k;

					runLen = 1;  // begin counting the next run
					runBase_0 = itsBaseSeq.charAt(k);
					runBase_1 = itsBaseSeq.charAt(k+1);
				}
			}

			// Closes the run that is still open at the end of the sequence.
			if (runLen >= MIN_RUN_LEN) {
				updateRunLenArray(subStart, runLen, 2);
			}
		}

		// Now do single-base runs such as AAAAAA
		runLen = 1;
		subStart = 0;
		runBase_0 = itsBaseSeq.charAt(0);
		for (k = 1; k < itsSeqLen; k++) {  // look inward for additonal bases
			if (itsBaseSeq.charAt(k)==runBase_0) {
				runLen++;
			}
			else {
				if (runLen >= MIN_RUN_LEN) {
					updateRunLenArray(subStart, runLen, 1);
				}

				// The present base, which is not included in the run, becomes the new one to check.
				subStart = k;

				runLen = 1;  // begin counting the next run
				runBase_0 = itsBaseSeq.charAt(k);
			}
		}

		if (runLen >= MIN_RUN_LEN) {
			updateRunLenArray(subStart, runLen, 1);
		}
	}


	/**
	 * Find all of the 'N' base positions and set itsHasAmbiguousBase to indicate which oligo
	 * start and length combinations contain one.
	 */
	protected void setAmbiguousBaseArray() {
		int pos;

		// First, accumulate positions
		int capacity = 2 + itsSeqLen/10;
		// The Vector starts at about a tenth of the sequence length and grows by that much each
		// time.
		Vector ambiguousBases = new Vector(capacity, capacity);
		for (pos=0; pos < itsSeqLen; pos++) {
			if (itsBaseSeq.charAt(pos)=='N'){
				ambiguousBases.add(new Integer(pos));
			}
		}

		// Now initialize count and arrays
		itsNumAmbiguousBasesInSeq = ambiguousBases.size();
		itsAmbiguousBaseArray = new int[itsNumAmbiguousBasesInSeq];
		itsHasAmbiguousBase = new boolean[itsSeqLen][itsNumOligoLengths];

		for (int i = 0; i < itsNumAmbiguousBasesInSeq ; i++) {
			pos = ((Integer)ambiguousBases.get(i)).intValue();
			itsAmbiguousBaseArray[i] = pos;

			// Look around to the left and mark all of the cases that would fail due to this position
			for (int lenIdx = 0; lenIdx < itsNumOligoLengths; lenIdx++) {
				// Marks every start whose oligo of this length covers pos; e.g. pos 25 with length
				// 20 marks starts 6 through 25.
				for (int ambiguousPos = Math.max(0, pos-(itsMinLen+lenIdx-1)); ambiguousPos <= pos; ambiguousPos++) {
					itsHasAmbiguousBase[ambiguousPos][lenIdx] = true;
				}
			}
		}
	}

	protected int howManyAmbiguousBasesBetween(int startPos, int endPos) {
		int foo = 0;

		// With no ambiguous bases the count is always 0.
		if (itsNumAmbiguousBasesInSeq > 0) {
			for (int i = 0; i< itsNumAmbiguousBasesInSeq; i++) {
				if (itsAmbiguousBaseArray[i]>=startPos
						&& itsAmbiguousBaseArray[i]<=endPos) {
					foo++;
				}
			}
		}
		return foo;
	}

	/**
	 * Update itsRunLen, taking the longer of an existing vs. this run. Calculate how many are completed
	 * given the present start and end positions.
	 * The multiplier "step" handles dinucleotide runs such as AT-AT-AT-AT by looking at every
	 * other base.
	 * @param start
	 * @param baseLen
	 * @param step normally 1 (poly-base) or 2 (dinucleotide repeat)
	 */
	protected void updateRunLenArray(int start, int baseLen, int step) {
		int spannedLen = baseLen * step;
		int minBaseLenForCount = MIN_RUN_LEN * step;
		int runStart, runEnd, lenIdx, oligoLen, end = start + spannedLen - 1;

		for (lenIdx = 0; lenIdx < itsNumOligoLengths; lenIdx++) {

			oligoLen = itsMinLen + lenIdx;
			// Leftmost start of an oligo of this length that still holds a minimal run, which is
			// two units.
			runStart = start + (MIN_RUN_LEN * step) - oligoLen; // leftmost possible place for a two-base run to begin
			runEnd = end - ((MIN_RUN_LEN * step) - 1);          // rightmost possible place for the last two-base run to begin

			// See what possible runs can be completed and record their lengths in the array
			for (int i = Math.max(0, runStart); i <= runEnd; i++) {
				// Run bases inside the oligo window: the span minus what hangs past the oligo end
				// and what lies before i.
				int availableLen = spannedLen - Math.max(0, end-((i + oligoLen)-1)) - Math.max(0, i-start);
				int oldRunLen = itsRunLen[i][lenIdx];
				// Dinucleotide runs are stored as repeat units, e.g. ATATAT spanning 6 bases is
				// stored as 3.
				int newRunLen = availableLen/step;
				itsRunLen[i][lenIdx] = Math.max(oldRunLen, newRunLen);
			}
		}
	}


	/**
	 * This method calculates cumulative dH and dS of the sequence for all subsequences starting at pos 0.
	 */
	protected void calcCumulativeDHandDS() {
		itsCumDH = new float[itsSeqLen];
		itsCumDS = new float[itsSeqLen];
		itsCumDH[0] = itsCumDS[0] = 0;
		for (int k = 1; k < itsSeqLen; k++) {
			itsCumDH[k] = itsCumDH[k-1] + deltaHTable[itsNumericSeq[k-1]][itsNumericSeq[k]];
			itsCumDS[k] = itsCumDS[k-1] + deltaSTable[itsNumericSeq[k-1]][itsNumericSeq[k]];
		}
	}


	/**
	 * Calculates the optimal annealing temperature from the lower and upper quartile values.
	 * Returns 0.0 when either value is below 1.0.
	 */
	protected float calcTaOpt(float lowerQ, float upperQ) {
		float theValue;

		if (lowerQ < 1.0f  ||  upperQ < 1.0f) { // catch quartile values that are 0
			theValue = 0f;
		}
		else {
			// Example: lowerQ 60 and upperQ 80 give 18 + 56 - 14.9 = 59.1.
			theValue = 0.3f * lowerQ + 0.7f * upperQ - 14.9f;
		}

		return theValue;
	}




	/**
	 * This method calculates the Tm for a subsequence from startk to endk within itsBaseSeq.
	 * Unless maxLength is 11, the Tm is calculated on the LNA converted sequence.
	 */
	protected float calcTm(int startk, int endk) {
		if (endk < startk) {
			int tmp = startk;
			startk = endk;
			endk = tmp;
		}
		// Unless maxLength is 11, Tm comes from the LNA-converted string and the cumulative
		// tables are not used.
		if(maxLength != 11) {
			int snpCase = 0;
			String strConvertedSeqWithLnA = "",strSeq = "";
			if(maxLength == 14)
				snpCase = itsSnp.getSNPLocation() - (itsSubStringOffset + startk + 1);
			strSeq = itsBaseSeq.substring(startk, endk+1);

			if(maxLength == 14){
				strConvertedSeqWithLnA = applyLnaAroundPosition(strSeq, snpCase, getDesignParameters());
				// This compares references with ==, so only the same empty-string instance counts
				// as a failed conversion.
				if (strConvertedSeqWithLnA == "") {
					return 0f;
				}
			} else
				strConvertedSeqWithLnA = applyLna(strSeq, getDesignParameters());
			return calculateTmModified(strConvertedSeqWithLnA);
		}

		float dH, dS, calcTm;
		// The cumulative tables give the nearest-neighbour sum from startk to endk as one
		// subtraction; they must be built before this is called.
		dH = itsCumDH[endk] - itsCumDH[startk];
		dS = itsCumDS[endk] - itsCumDS[startk];

		// add the terminal dH and dS of both ends
		dH += (deltaHTable[0][itsNumericSeq[startk]] + deltaHTable[0][itsNumericSeq[endk]]);
		dS += (deltaSTable[0][itsNumericSeq[startk]] + deltaSTable[0][itsNumericSeq[endk]]);
		// Salt correction scales with the number of nearest-neighbour steps, e.g. 19 for a 20-base
		// oligo.
		dS += 0.000368 * (endk - startk) * logSaltEquiv;
		calcTm = dH /
				(dS + rtLogConcForward)
				- 273.15f;
		return calcTm;
	}

	/**
	 * This method calculates the approximate Tm of the subsequence from its GC percent,
	 * the monovalent salt concentration and its length.
	 */
	protected float calcProdTm(int startk, int endk){
		float calcProdTm;
		if (endk < startk) {
			int tmp = startk;
			startk = endk;
			endk = tmp;
		}
		String strBases = itsBaseSeq.substring(startk, endk+1);
		int primerSize = strBases.length();

		float fGCper = calculateGcPercent(strBases);
		double fLogValOfMgCon = Math.log(conditions.getMonovalentConc()/1000f)
		/ Math.log(10);
		// Example: 50% GC, 50 mM salt (log10 0.05 ≈ -1.301), 20 bases: 81.5 + 20.5 - 21.6 - 33.75
		// ≈ 46.65.
		calcProdTm = 81.5f + 0.41f * fGCper + 16.6f * new Float(fLogValOfMgCon).floatValue()
		- 675f / primerSize;
		return calcProdTm;
	}

	/**
	 * Calculates the DG for a particular set of start and end positions
	 * @param start
	 * @param end
	 * @return the dG of the duplex
	 */
	protected float calcDG(int start, int end) {

		String dgSeq;
		if (start<end)
			dgSeq = itsBaseSeq.substring(start, end+1);
		else 
			dgSeq = itsBaseSeq.substring(end, start+1);

		float dH, dS, calcDG;
		// The start must not be after end for the cumulative difference; dgSeq is built in either
		// order but is not used.
		dH = itsCumDH[end] - itsCumDH[start];
		dS = itsCumDS[end] - itsCumDS[start];

		// add the terminal dH and dS of both ends
		dH += (deltaHTable[0][itsNumericSeq[start]] + deltaHTable[0][itsNumericSeq[end]]);
		dS += (deltaSTable[0][itsNumericSeq[start]] + deltaSTable[0][itsNumericSeq[end]]);
		dS += 	0.000368 * (end - start) * logSaltEquiv;

		// Gibbs free energy at the reaction temperature converted to kelvin; a negative result
		// means a stable duplex.
		calcDG = dH - (temperature + 273.15f) * dS;
		return calcDG;
	}

	/**
	 * This method calculates the minimum dG of cross dimer of two subsequences.
	 * It gets the minimum dG of interior cross dimer and the minimum dG of 3' end cross dimer.
	 *
	 * @param itsPosStart - Start Position (0-based) of the first subsequence
	 * @param itsLength2 - length of the first subsequence
	 * @param arrStartPos  - Start position of the second subsequence.
	 * @param itsLength1 - length of the second subsequence.
	 * @return the interior and 3' end minimum dG.
	 */

	protected float[]  calcCrossDimerDG(
			int itsPosStart, int itsLength2,
			int arrStartPos, int itsLength1) {

		float[] minCrossDimerDGs = {0, 0};

		this.mismatchCount = 0;
		this.matchLength = 0;

		int intTaLen = 3;

		int itsHiDiagLim = itsLength2 - intTaLen;
		int itsLoDiagLim = -(itsLength1 - intTaLen);

		// Diagonals are limited so that every overlap holds at least intTaLen bases.
		for (int diagonal = itsLoDiagLim; diagonal <= itsHiDiagLim; diagonal++) {
			int matchStart = -1;
			int matchFinish = -1;
			int matchStart2 = -1;
			int end = 0;
			if (diagonal < 0)
				end = Math.min(itsLength2, itsLength1 + diagonal);
			else
				end = Math.min(itsLength1, itsLength2 - diagonal);
			for (int ithCol = 0; ithCol < end; ithCol++) {
				int idxPos1;
				int idxPos2;
				if (diagonal < 0) {
					idxPos1 = itsPosStart + ithCol;
					idxPos2 = arrStartPos + ithCol - diagonal;
				}
				else {
					idxPos1 = itsPosStart + ithCol + diagonal;
					idxPos2 = arrStartPos + ithCol;
				}
				// Unlike calcCrossDimerDgSS, this compares identical base codes rather than
				// complementary ones.
				if (itsNumericSeq[idxPos1] == itsNumericSeq[idxPos2]) {
					if (matchStart < 0) {
						matchStart = idxPos1;
						matchStart2 = idxPos2;
					}
					else {
						matchFinish = idxPos1;
					}

					if (ithCol + 1 == end) { // match group reaches the end of the diagonal
						// Match groups shorter than intTaLen bases are ignored.
						if ((matchFinish - matchStart) >= (intTaLen -1)) {
							float intDimerDG = calcDG(matchStart, matchFinish);
							// interior only when neither 3' end lies within 4 bases of the match
							if (((matchFinish + 4) < (itsPosStart+itsLength2)) && ((matchStart2 - 4) >= arrStartPos)) {
								if (intDimerDG < minCrossDimerDGs[INDEX_INTR]) {
									minCrossDimerDGs[INDEX_INTR] = intDimerDG;
									// matchLength keeps the internal match size; mismatchCount is
									// reused to hold the 3' match size.
									this.matchLength = (matchFinish - matchStart) + 1;
								}
							}
							else {
								if (intDimerDG < minCrossDimerDGs[INDEX_3END]) {
									minCrossDimerDGs[INDEX_3END] = intDimerDG;
									this.mismatchCount = (matchFinish - matchStart) + 1;
								}
							}
						}
					}
				} //end-if
				else {//processes the match group when the match pair is broken:
					if ((matchStart >= 0) && ((matchFinish - matchStart) >=
							(intTaLen -1))) {
						float intDimerDG = calcDG(matchStart, matchFinish);
						// interior only when neither 3' end lies within 4 bases of the match
						if (((matchFinish + 4) < (itsPosStart+itsLength2)) && ((matchStart2 - 4) >= arrStartPos)) {
							if (intDimerDG < minCrossDimerDGs[INDEX_INTR]) {
								minCrossDimerDGs[INDEX_INTR] = intDimerDG;
								this.matchLength = (matchFinish - matchStart) + 1;
							}
						}
						else {
							if (intDimerDG < minCrossDimerDGs[INDEX_3END]) {
								minCrossDimerDGs[INDEX_3END] = intDimerDG;
								this.mismatchCount = (matchFinish - matchStart) + 1;
							}
						}
					}
					matchStart = -1;
					matchFinish = -1;
					matchStart2 = -1;
				}
			}
		}
		return minCrossDimerDGs;
	}


	/**clears the failure counters
	 *
	 */

	protected void zeroTheFailureCount() {
		itsFailedAmbig = itsFailedRun = itsFailedPos =0;
		itsFailedLoTa=itsFailedHiTa = itsFailedLoTm=itsFailedHiTm =0;
		itsFailedDimer = itsFailedHpin = 0;
		itsFailedPairBeaconRegion = 0;
	}

	/**Sets the properties  of Oligo starting from Sense stands and counting
	 * indexes along with oligo lengths
	 *
	 */

	protected void setSenseProperties(int startPos, int intLenIdx, Oligo oligo){

		try{

			// Reported positions are 1-based in the full sequence, adding the substring offset and
			// fragment start.
			oligo.setStartPos(startPos + itsSubStringOffset +1+ itsFragementStart);

			oligo.setBases(itsBaseSeq.substring(startPos , startPos + itsMinLen + intLenIdx));

			oligo.setLength(itsMinLen + intLenIdx);

			oligo.setRunLength(itsRunLen[startPos][intLenIdx]);

			// Round-tripping through the formatter rounds Tm to one decimal place.
			oligo.setTm(oneDecimalFormat.parse(oneDecimalFormat.format(itsTm[startPos][intLenIdx])).floatValue());

			oligo.setGCPer(oneDecimalFormat.parse(oneDecimalFormat.format(calcGCPercent(startPos, intLenIdx))).floatValue());

		}
		catch(Exception e){e.printStackTrace();}
	}



	/**
	 * Sets the properties  of Oligo starting from anti/reverse stand and indexes along with oligo
	 * lengths
	 *
	 */
	protected void setAntiSenseProperties(int startPos, int intLenIdx, Oligo oligo){

		try{
			// An antisense oligo is reported at its last base, 1-based: start + length - 1 + 1.
			oligo.setStartPos(startPos + itsSubStringOffset + intLenIdx + itsMinLen + itsFragementStart);

			oligo.setLength(itsMinLen + intLenIdx);

			oligo.setBases(GeneralUtils.reverseComplement(itsBaseSeq.substring(startPos , startPos + itsMinLen + intLenIdx)));

			oligo.setRunLength(itsRunLen[startPos][intLenIdx]);

			oligo.setTm(oneDecimalFormat.parse(oneDecimalFormat.format(itsTm[startPos][intLenIdx])).floatValue());

			oligo.setGCPer(oneDecimalFormat.parse(oneDecimalFormat.format(calcGCPercent(startPos, intLenIdx))).floatValue());
		}
		catch(Exception e){e.printStackTrace();}
	}



	public int getNumErrorMsg() {
		return itsNumErrorMsgs;
	}

	/**
	 *This method calculates the GC percentage for given indexes
	 */
	protected float calcGCPercent(int startPos, int intLenIdx){
		char chrBase;
		int gcCt = 0;
		for (int i = startPos; i < startPos + itsMinLen + intLenIdx; i++) {
			chrBase = itsBaseSeq.charAt(i);
			if (chrBase=='C' || chrBase=='G')
				gcCt++;
		}
		// Example: 11 G or C bases in 20 gives 55.0.
		return gcCt * 100f / (itsMinLen + intLenIdx);
	}

	/**
	 * This method computes the GC content level at the 3' end of sense oligo and fill the itsSeqGCStrengthForSP array
	 */
	protected void calculateSeqGCStrengthForSP(){
		int maxStrength = 32;
		int maxNoGCLeniency = 3;
		int  noOfGCs, tempFindBestPrimerCount;
		tempFindBestPrimerCount = 0;
		noOfGCs = 0;

		itsSeqGCStrengthForSP = new byte[itsSeqLen];

		// The first four bases get a cumulative count of leading G/C; the loop from index 4 uses a
		// five-base window.
		itsSeqGCStrengthForSP[0] = 0;
		itsSeqGCStrengthForSP[1] = 0;
		itsSeqGCStrengthForSP[2] = 0;
		itsSeqGCStrengthForSP[3] = 0;
		char chrBase = itsBaseSeq.charAt(0);
		if (chrBase=='C' || chrBase=='G')
			itsSeqGCStrengthForSP[0] = 1;
		chrBase = itsBaseSeq.charAt(1);
		if (chrBase=='C' || chrBase=='G')
			itsSeqGCStrengthForSP[1] = (byte)(itsSeqGCStrengthForSP[0] + 1);

		chrBase = itsBaseSeq.charAt(2);
		if (chrBase=='C' || chrBase=='G')
			itsSeqGCStrengthForSP[2] = (byte)(itsSeqGCStrengthForSP[1] + 1);
		chrBase = itsBaseSeq.charAt(3);
		if (chrBase=='C' || chrBase=='G')
			itsSeqGCStrengthForSP[3] = (byte)(itsSeqGCStrengthForSP[2] + 1);

		for(int j=4; j<itsSeqLen; j++){
			tempFindBestPrimerCount = calculateGCAt3EndForSP(j);
			// A G/C run longer than three at the 3' end scores 0, the same as none.
			if(tempFindBestPrimerCount > maxNoGCLeniency){
				tempFindBestPrimerCount = 0;
			}
			itsSeqGCStrengthForSP[j] = (byte)tempFindBestPrimerCount;
		}

	}


	/**
	 * This method computes the GC content level at the 3' end of anti sense oligo and fill the itsSeqGCStrengthForAP array
	 */
	protected void calculateSeqGCStrengthForAP() {
		int maxStrength = 32;
		int maxNoGCLeniency = 3;
		int  noOfGCs, tempFindBestPrimerCount;
		tempFindBestPrimerCount = 0;
		noOfGCs = 0;

		itsSeqGCStrengthForAP = new byte[itsSeqLen];

		// Mirror of the sense version: the last four bases are counted from the sequence end, and
		// the other positions use a five-base window going forward.
		itsSeqGCStrengthForAP[itsSeqLen-1] = 0;
		itsSeqGCStrengthForAP[itsSeqLen-2] = 0;
		itsSeqGCStrengthForAP[itsSeqLen-3] = 0;
		itsSeqGCStrengthForAP[itsSeqLen-4] = 0;
		char chrBase = itsBaseSeq.charAt(itsSeqLen-1);
		if (chrBase=='C' || chrBase=='G')
			itsSeqGCStrengthForAP[itsSeqLen-1] = 1;
		chrBase = itsBaseSeq.charAt(itsSeqLen-2);
		if (chrBase=='C' || chrBase=='G')
			itsSeqGCStrengthForAP[itsSeqLen-2] = (byte)(itsSeqGCStrengthForAP[itsSeqLen-1] + 1);

		chrBase = itsBaseSeq.charAt(itsSeqLen-3);
		if (chrBase=='C' || chrBase=='G')
			itsSeqGCStrengthForAP[itsSeqLen-3] = (byte)(itsSeqGCStrengthForAP[itsSeqLen-2] + 1);
		chrBase = itsBaseSeq.charAt(itsSeqLen-4);
		if (chrBase=='C' || chrBase=='G')
			itsSeqGCStrengthForAP[itsSeqLen-4] = (byte)(itsSeqGCStrengthForAP[itsSeqLen-3] + 1);

		for(int xj=0; xj<itsSeqLen-4; xj++){
			tempFindBestPrimerCount = calculateGCAt3EndForAS(xj);
			if(tempFindBestPrimerCount > maxNoGCLeniency){
				tempFindBestPrimerCount = 0;
			}
			itsSeqGCStrengthForAP[xj] = (byte)tempFindBestPrimerCount;
		}

	}


	/**
	 * This method returns the longest run of G or C within the five bases ending at j (3' end of sense oligo)
	 */
	public int calculateGCAt3EndForSP(int j){
		int i=0;
		int numMinMaxOverlap = 3;
		int numMaxGCInLast5Cutoff = 5;
		int numOfGCs = 0;
		int numOfMaxGCs = 0;
		char chrBase;
		/* Find the longest run of G or C in the last five bases */
		for (i=0; i<numMaxGCInLast5Cutoff; i++) {
			// j must be at least 4 so that j - i stays in range.
			chrBase = itsBaseSeq.charAt(j-i);
			if (chrBase=='C' || chrBase=='G')
				numOfGCs++;
			else {
				if (numOfGCs > numOfMaxGCs)
					numOfMaxGCs = numOfGCs;
				numOfGCs = 0;
			}
		}

		if (numOfGCs > numOfMaxGCs)
			numOfMaxGCs = numOfGCs;

		return numOfMaxGCs;
	}

	/**
	 * This method returns the longest run of G or C within the five bases starting at j (3' end of antisense oligo)
	 */
	public int calculateGCAt3EndForAS(int j){
		int i=0;
		int numMinMaxOverlap = 3;
		int numMaxGCInLast5Cutoff = 5;
		int numOfGCs = 0;
		int numOfMaxGCs = 0;
		char chrBase;
		/* Find the longest run of G or C in the last five bases */
		for (i=0; i<numMaxGCInLast5Cutoff; i++) {
			// j + 4 must still lie inside the sequence.
			chrBase = itsBaseSeq.charAt(j+i);
			if (chrBase=='C' || chrBase=='G')
				numOfGCs++;
			else {
				if (numOfGCs > numOfMaxGCs)
					numOfMaxGCs = numOfGCs;
				numOfGCs = 0;
			}
		}

		if (numOfGCs > numOfMaxGCs)
			numOfMaxGCs = numOfGCs;

		return numOfMaxGCs;
	}
	/**
	 *
	 * @return Search Error String
	 */
	protected String genSearchErrStr(){

		StringBuffer errBuffer = new StringBuffer();

		// The total excludes itsFailedGCClamp, so that counter is never reported.
		itsRejectedOligos = itsFailedPos + itsFailedHpin + itsFailedDimer + itsFailedRun + itsFailedAmbig + itsFailedHiTm + itsFailedLoTm + itsFailedHiTa + itsFailedLoTa+itsFailedPairBeaconRegion;

		if(itsRejectedOligos>0){

			if(itsFailedAmbig>0){
				errBuffer.append("  AmbiguousBase: ");
				errBuffer.append(integerFormat.format(itsFailedAmbig));
			}

			if(itsFailedPos > 0){
				errBuffer.append("  Position: ");
				errBuffer.append(integerFormat.format(itsFailedPos));
			}

			if(itsFailedRun > 0){
				errBuffer.append("  Runs: ");
				errBuffer.append(integerFormat.format(itsFailedRun));
			}

			if(itsFailedHpin > 0){
				errBuffer.append("  Hairpin: ");
				errBuffer.append(integerFormat.format(itsFailedHpin));
			}

			if(itsFailedDimer > 0){
				errBuffer.append("  Dimer: ");
				errBuffer.append(integerFormat.format(itsFailedDimer));
			}

			if(itsFailedHiTm > 0){
				errBuffer.append("  High Tm: ");
				errBuffer.append(integerFormat.format(itsFailedHiTm));
			}

			if(itsFailedLoTm > 0){
				errBuffer.append("  Low Tm: ");
				errBuffer.append(integerFormat.format(itsFailedLoTm));
			}

			if(itsFailedHiTa > 0){
				errBuffer.append("  High Ta Estimated: ");
				errBuffer.append(integerFormat.format(itsFailedHiTa));
			}

			if(itsFailedPairBeaconRegion>0){
				errBuffer.append("  Primer Falls in the Avoided region: ");
				errBuffer.append(integerFormat.format(itsFailedPairBeaconRegion));
			}

			if(itsFailedLoTa > 0){
				errBuffer.append("  Low Ta Estimated: ");
				errBuffer.append(integerFormat.format(itsFailedLoTa));
			}
		}

		return errBuffer.toString();
	}



	protected abstract int calculateSearchPositions();

	public abstract int search();

	protected abstract float evaluateSense(final int sensePos, final int lenIdx);

	protected abstract float evaluateAntiSense(final int antisensePos, final int lenIdx);

	protected abstract void initialize();

	protected abstract List genResultData();

	protected abstract String  formaSearchErrMsg(final String searchStr);

	protected abstract boolean select();

	public int[] getNumericSeq() {
		return itsNumericSeq;
	}
	public float[] getCumDH(){
		return itsCumDH;
	}
	public float[] getCumDS(){
		return itsCumDS;
	}

	public int[][] getRunLen() {
		return itsRunLen;
	}
	public int[] getAmbiguousBaseArray() {
		return itsAmbiguousBaseArray;
	}
	public boolean[][] getHasAmbiguousBase() {
		return itsHasAmbiguousBase;
	}
	/**
	 * @return Returns the itsOrigSeq.
	 */
	public String getOrigSeq() {
		return itsOrigSeq;
	}
	/**
	 * @param itsOrigSeq The itsOrigSeq to set.
	 */
	public void setOrigSeq(String itsOrigSeq) {
		this.itsOrigSeq = itsOrigSeq;
	}

	/**
	 * This method returns sub string offset
	 * @return Returns the itsSubStringOffset.
	 */
	public int getSubStringOffset() {
		return itsSubStringOffset;
	}

	/**
	 * @return Returns the itsSeqSnpLocation.
	 */
	public int getSNPPosition() {
		return itsSeqSnpLocation;
	}

	/**
	 * This method sets a particular base position with SNP/converted base passed to it
	 * @param basePosition
	 * @param numericBase
	 */
	public void setSNPBase(int basePosition, int numericBase){
		// Writes the numeric code directly, so the caller must pass a code from 1 to 5; the base
		// string is not updated.
		itsNumericSeq[basePosition] = numericBase;
	}

	/** Shows the bases of the sequence
	 */
	public String showBases(){
		int i;
		int len = itsBaseSeq.length();

		// The capacity is only a starting size; the buffer grows as needed.
		StringBuffer bases = new StringBuffer(len+len%80+1);

		for (i = 0; i < len; i+=80) {
			String showLine = itsBaseSeq.substring(i, Math.min(i+80, len));
			StringBuffer tmpStr = new StringBuffer(showLine.length()+7);

			for (int j = 0; j < showLine.length(); j += 10) {
				tmpStr.append(showLine.substring(j, Math.min(j + 10, showLine.length()))+' ');
			}
			// Each line holds 80 bases in groups of ten, preceded by its 1-based position.
			bases.append((i+1) + "\t" + tmpStr.toString()+"\n");
		}
		return bases.toString();

	}

	public Snp getSnp() {
		return itsSnp;
	}

	/**
	 * Finds the self-dimers of the sequence and returns the most stable internal and 3' end
	 * dG values with their bond lengths.
	 */
	public BondsDGInfo calcDimersAndBonds(StringBuffer seq1) {

		BondsDGInfo BondsData = new BondsDGInfo();
		StringBuffer seqRC = new StringBuffer(SecStructure.ComplSequence(seq1).toString());
		StringBuffer seqRCRev = SecStructure.revSequence(seqRC);
		// Newly reversed sequence
		StringBuffer seqRev = new StringBuffer(SecStructure.revSequence(seq1).toString());

		int dna_dim_min_match =3;
		int dimerStart=0;
		int i = 0;
		int j =0;
		float intDimerDG = 0;
		int pos=0;
		DecimalFormat fourDigitFormating = new DecimalFormat("###0.#;-##0.#");
		int bp;
		int intSeqLen = seq1.length();
		int primerCount = 0;
		for (bp=0; bp<intSeqLen; bp++) {

			// check complement, excluding small self-dimers
			if (bp!=0  &&  bp<=intSeqLen-3) {
				StringBuffer footPrint = new StringBuffer(2*intSeqLen+10);
				primerCount = 0;
				Dimer  objImperfectDimer=null;
				for (j=bp; j<=intSeqLen; j++) {
					// Compares the sequence with its own complement shifted by bp; j == intSeqLen
					// closes a chain that runs to the end.
					if (j<intSeqLen  &&  seq1.charAt(j)==seqRC.charAt(intSeqLen-j+bp-1)) {
						primerCount++;
					}
					else if (primerCount < dna_dim_min_match) {
						// too few matches in this chain
						primerCount=0;
					}
					else {
						dimerStart = j-primerCount;
						String cornerUp = seq1.toString().substring(0, j);
						String cornerDown = cornerUp.substring(cornerUp.length()-primerCount);
						intDimerDG = calculateDeltaG(cornerDown);
						String dimerBondUp=cornerDown;
						try {
							intDimerDG = oneDecimalFormat.parse(oneDecimalFormat.format(intDimerDG)).floatValue();
						} catch (Exception e) { e.printStackTrace();}

						// A later chain on the same shift is kept only if it is more stable than
						// the last one recorded.
						if(objImperfectDimer!=null && intDimerDG>=objImperfectDimer.getDg()){
							primerCount=0;
						}
						else {
							String upStrand = "5' " + seq1.toString() + " 3'";
							StringBuffer upStrandBuffer = new StringBuffer(upStrand);
							String padding = "";
							for(int index=0; index<bp; index++){
								padding+=" ";
							}
							String downStrand = padding+"3' " + seqRev.toString() + " 5'";
							StringBuffer downStrandBuffer = new StringBuffer(downStrand);
							for (i=0; i<=Math.max(upStrandBuffer.length(), downStrandBuffer.length()); i++) {
								footPrint.append(' ');
							}

							for (i=bp; i<intSeqLen; i++) {
								if (seq1.charAt(i) == seqRC.charAt(intSeqLen-i+bp-1)){
									footPrint.setCharAt(i+3, '\u00a6');
								}
							}

							// Matches ending close to either strand's 3' label count as 3' dimers;
							// others count as internal.
							if (dimerStart+dna_dim_min_match <= downStrandBuffer.toString().lastIndexOf('3')+6) {
								pos = primerCount;
							}
							else{
								pos = 0;
							}
							for (i=dimerStart+3; i<dimerStart+primerCount+3; i++) {
								footPrint.setCharAt(i, '|');
							}
							int dimerStartNew = 0;
							if (footPrint.toString().lastIndexOf('|')>=upStrandBuffer.toString().lastIndexOf('3')-5) {dimerStartNew = primerCount;}
							boolean is3prime;
							if (dimerStartNew==0  &&  pos==0) {
								is3prime = false;
								if(BondsData.itsDgValueInternal>intDimerDG){
									BondsData.itsDgValueInternal = intDimerDG;
									BondsData.itsBondValueInternal = primerCount;
								}
							}else{
								is3prime = true;
								if(BondsData.itsDgValue3End>intDimerDG){
									BondsData.itsDgValue3End = intDimerDG;
									BondsData.itsBondValue3End = primerCount;
								}
							}
							objImperfectDimer = new Dimer(upStrandBuffer.toString(), downStrandBuffer.toString(), footPrint.toString(),
									intDimerDG, is3prime, dimerBondUp);
							primerCount=0;
						}
					}
				}
			}

			// check reverse complement
			primerCount = 0;
			if (bp>2  &&  bp<=intSeqLen-1) {
				StringBuffer footPrint = new StringBuffer(2*intSeqLen+10);
				Dimer  objImperfectDimer=null;
				for (j=0; j<=bp; j++) {
					if (seq1.charAt(j)==seqRCRev.charAt(intSeqLen-bp-1+j)) {
						primerCount++;
					}
					// a chain ends at a mismatch or at the last base
					if (j==bp  ||  seq1.charAt(j)!=seqRCRev.charAt(intSeqLen-bp-1+j)) {
						// A match on the last base is moved past it so dimerStart and the
						// substring include that base.
						if (j==bp && seq1.charAt(j)==seqRCRev.charAt(intSeqLen-bp-1+j)){
							j++;
						}
						if (primerCount < dna_dim_min_match) {
							primerCount=0;
						}
						else {
							dimerStart = j-primerCount;
							String cornerUp = seq1.toString().substring(0, j);
							String cornerDown = cornerUp.substring(cornerUp.length()-primerCount);
							intDimerDG = calculateDeltaG(cornerDown);
							try {
								intDimerDG = fourDigitFormating.parse(fourDigitFormating.format(intDimerDG)).floatValue();
							} catch (Exception e) { e.printStackTrace();}

							if (objImperfectDimer!=null && intDimerDG>=objImperfectDimer.getDg()) {
								primerCount=0;
							}
							else {
								String padding = "";
								for(int index=0; index< intSeqLen -bp -1; index++){
									padding += " ";
								}
								String upStrand = padding +"5' " + seq1.toString() + " 3'";
								StringBuffer upStrandBuffer = new StringBuffer(upStrand);
								String downStrand = "3' " + seqRev.toString() + " 5'";
								StringBuffer downStrandBuffer = new StringBuffer(downStrand);
								for (i=0; i<=Math.max(upStrandBuffer.length(), downStrandBuffer.length()); i++) {
									footPrint.append(' ');
								}

								for (i=0; i<=bp; i++) {
									if (seq1.charAt(i) == seqRCRev.charAt(intSeqLen-bp-1+i)){
										footPrint.setCharAt(intSeqLen-bp-1+i+3, '\u00a6');
									}
								}

								dimerStart += intSeqLen-bp-1;
								if (dimerStart+dna_dim_min_match <= downStrandBuffer.toString().lastIndexOf('3')+6) {
									pos = primerCount;
								} else pos = 0;
								for (i=dimerStart+3; i<dimerStart+primerCount+3; i++) {
									footPrint.setCharAt(i, '|');
								}
								int dimerStartFinal = 0;
								if (footPrint.toString().lastIndexOf('|')>=upStrandBuffer.toString().lastIndexOf('3')-5) {
									dimerStartFinal = primerCount;
								}
								if (pos==0  &&  dimerStartFinal==0) {
									if(BondsData.itsDgValueInternal>intDimerDG){
										BondsData.itsDgValueInternal = intDimerDG;
										BondsData.itsBondValueInternal = primerCount;
									}
								}else{
									if(BondsData.itsDgValue3End>intDimerDG){
										BondsData.itsDgValue3End = intDimerDG;
										BondsData.itsBondValue3End = primerCount;
									}
								}
								primerCount=0;
							}
						}
					}
				}
			}
		}
		return BondsData;
	}

	/**
	 * Finds the hairpins of the sequence and returns the most stable internal and 3' end
	 * dG values with their bond lengths.
	 */
	public BondsDGInfo calcHairpinsAndBonds(StringBuffer seq1){

		BondsDGInfo BondsData = new BondsDGInfo();
		String upCorner = GeneralBundle.getValue("UP_CORNER1");
		String downCorner = GeneralBundle.getValue("DOWN_CORNER1");
		String midValue = GeneralBundle.getValue("MID_BOND1");

		int intSeqLen = seq1.length();
		int primerCount = 0;
		int bondSpan = 0;
		boolean blnBreak = false;

		StringBuffer seqRC = SecStructure.ComplSequence(seq1);
		StringBuffer delimiterPair = new StringBuffer(2*seq1.length()+1);
		StringBuffer upToPos = new StringBuffer(" ");

		for (int i=0; i<seq1.length(); i++) {
			delimiterPair.append(' ');
		}  // end of i-for

		// Hairpin stems are tried around each centre at least three bases from either end; hUplen
		// moves the loop by one base.
		for (int bp=3; bp<intSeqLen-3; bp++) {
			// hUplen=0,1 means hairpins of differnt locations
			for (int  hUplen=0; hUplen<=1; hUplen++){
				String  upStr   = seq1.toString().substring(0, bp-1+hUplen+1);
				StringBuffer  upStr1 = new StringBuffer(upStr);
				upStr1.reverse();
				String downStr = seq1.toString().substring(bp+1, seq1.length());
				StringBuffer  downStr1 = new StringBuffer(downStr);
				StringBuffer pair2 = new StringBuffer(2*seq1.length()+1);
				if (hUplen==1) {
					upToPos.setCharAt(0, ' ');
				} else { // for case hUplen = 0
					upToPos.setCharAt(0, seq1.charAt(bp));
				}

				int k = hUplen==1? 2 : 1;
				for(; k<upStr1.length()  &&  k<downStr1.length()  &&  blnBreak==false; k++){

					if( upStr1.charAt(k) ==  SecStructure.complement(downStr1.charAt(k)) )  {
						primerCount++;
						if (primerCount >= 3) { // only three bonded nucleotides or more

							if (primerCount==3 && k>= downStr1.length()-1-7+3){
								blnBreak=true;
								bondSpan = 4;
							}

							if (primerCount>=3)	{
								blnBreak=true;
								bondSpan = 4;
							}

							//calc Hairpin
							if (blnBreak==true) {
								int bondCount = 0;
								int oldKP = 0;

								for (int p=1; p<upStr1.length()  &&  p<downStr1.length(); p++)  {
									if( upStr1.charAt(p) ==  SecStructure.complement(downStr1.charAt(p)) ) {
										if (p>k-bondSpan && (p-oldKP==1 || oldKP==0)) {
											bondCount++;
											if (hUplen==1 && p==1) {
												delimiterPair.setCharAt(p, '\u00a6');
											} else {
												delimiterPair.setCharAt(p, '|');
												pair2.append(upStr1.charAt(p));
											}
											oldKP=p;
										}
										else {
											delimiterPair.setCharAt(p,'\u00a6');
										}
									}
								}
								pair2.reverse();

								float hairpinDG = calculateDeltaG(pair2.toString());

								// A bond mark within four bases of the 3' end makes this a 3'
								// hairpin.
								if (delimiterPair.toString().lastIndexOf("|")>=downStr1.length()-4){
									if(BondsData.itsDgValue3End>hairpinDG){
										BondsData.itsDgValue3End = hairpinDG;
										BondsData.itsBondValue3End = bondCount;
									}

								}
								else
								{
									if(BondsData.itsDgValueInternal>hairpinDG){
										BondsData.itsDgValueInternal = hairpinDG;
										BondsData.itsBondValueInternal = bondCount;
									}

								}
								primerCount=0;
							}
						}
					}
					else {
						primerCount=0;
					}
				}
				// The counter and break flag are reset for every centre and offset so stems do not
				// run into each other.
				primerCount=0;
				blnBreak=false;
				int pairLen = delimiterPair.length();
				for (int i=0; i<pairLen; i++) {
					delimiterPair.setCharAt(i, ' ');
				}
			}
		}
		return BondsData;
	}



	/**
	 * This method takes a sequence as parameter and returns the length of the longest single-base run in it
	 */
	public int calcRuns(StringBuffer primerSeq){

		int maxRunLen=0;

		int seqLen = primerSeq.length();
		for(int t=0; t<primerSeq.length()-1;){
			StringBuffer subsequence = new StringBuffer(2);
			StringBuffer maxRunSeq = new StringBuffer(seqLen+1);

			int countRun =0;
			subsequence.append(primerSeq.charAt(t));
			countRun++;
			maxRunSeq.append(primerSeq.charAt(t));
			int r=t+1;
			for(; r<=primerSeq.length()-1; r++){
				StringBuffer chkingSeq = new StringBuffer(2);
				chkingSeq.append(primerSeq.charAt(r));

				if(new String(subsequence.toString()).compareTo(chkingSeq.toString()) == 0){
					countRun++;
					maxRunSeq.append(chkingSeq);
					if(countRun>=2 && r==primerSeq.length()-1){
						if(countRun>maxRunLen){
							maxRunLen=countRun;
						}
						// When a run reaches the last base, no longer run can follow, so the outer
						// loop is ended.
						t=seqLen-1;
						break;
					}
				}
				else{
					if(countRun>=2){
						if(countRun>maxRunLen){
							maxRunLen=countRun;
						}
						// Skips past the whole run; the t++ below moves to the first base after
						// it.
						t=t+maxRunSeq.length()-1; //when pointer comes out of inner loop it's incremented
					}
					t++;
					break;
				}
			}
		}

		return maxRunLen;
	}

	/** Returns the most stable internal and 3' end cross dimer dG values of the two sequences
	 *
	 */
	public BondsDGInfo  calcCDimersAndBonds(StringBuffer seq1, StringBuffer seq2){

		BondsDGInfo BondsData = new BondsDGInfo();
		StringBuffer sb1 = new StringBuffer(seq1.toString());
		StringBuffer sb2 = new StringBuffer(seq2.toString());
		sb2.reverse();
		int j = 0;
		float intDimerDG = 0;

		int calcDimerCount = 0; //used to track a perfect match

		int seq1Len = sb1.length();
		int seq2Len = sb2.length();
		int maxLen = Math.max(seq1Len, seq2Len) + 6; // allocate enough memory

		StringBuffer upStrandBuffer = new StringBuffer(2*maxLen);
		StringBuffer downStrandBuffer = new StringBuffer(2*maxLen);
		StringBuffer footPrint = new StringBuffer(2*maxLen);
		for (int i=0; i<2*maxLen; i++) {
			upStrandBuffer.append(' ');
			downStrandBuffer.append(' ');
			footPrint.append(' ');
		}

		// Every overlap of at least three bases between seq1 and the reversed seq2 is tried.
		for (int bpDiagonal=-seq2Len+3; bpDiagonal <= seq1Len-3; bpDiagonal++) {   // bpDiagonal index
			Dimer  objImperfectDimer=null;
			int startStis = Math.min(seq1Len, seq2Len+bpDiagonal);
			int start = Math.max(0, bpDiagonal);
			int end = startStis+1;
			for (j=start; j<end; j++) {
				if (j<end-1  &&  sb1.charAt(j)== SecStructure.complement(sb2.charAt(-bpDiagonal+j))){
					calcDimerCount++;
				}
				else if ( calcDimerCount<3 ) {
					calcDimerCount=0;
				}
				else {

					// Bond fulfilled minimum requirements, so calculate its dG.
					int dimerStart = j - calcDimerCount;
					String s = seq1.toString().substring(dimerStart, dimerStart+calcDimerCount);
					intDimerDG  = calculateDeltaG(s);
					try {
						intDimerDG = oneDecimalFormat.parse(oneDecimalFormat.format(intDimerDG)).floatValue();
					} catch (ParseException e) { e.printStackTrace();}
					// A chain on the same diagonal that is less stable than the last one recorded
					// is ignored.
					if (objImperfectDimer!=null && objImperfectDimer.getDg()<intDimerDG) {
						calcDimerCount=0;
					}
					else {
						int dimerEnd = j;
						int upOffset = Math.max(3,-bpDiagonal+3);
						int bondStart = dimerStart + upOffset;
						int bondEnd = dimerEnd + upOffset;

						upStrandBuffer.setCharAt(Math.max(0,-bpDiagonal), '5');
						upStrandBuffer.setCharAt(Math.max(1,-bpDiagonal+1), '\'');
						upStrandBuffer.setCharAt(Math.max(2,-bpDiagonal+2), ' ');
						int upPos = Math.max(3,-bpDiagonal+3);
						for (int i=0; i<seq1Len; i++) {
							upStrandBuffer.setCharAt(upPos, sb1.charAt(i));
							upPos++;
						}
						upStrandBuffer.setCharAt(upPos, ' ');
						upStrandBuffer.setCharAt(upPos+1, '3');
						upStrandBuffer.setCharAt(upPos+2, '\'');

						downStrandBuffer.setCharAt(Math.max(0,bpDiagonal), '3');
						downStrandBuffer.setCharAt(Math.max(1,bpDiagonal+1), '\'');
						downStrandBuffer.setCharAt(Math.max(2,bpDiagonal+2), ' ');
						int downPos = Math.max(3,bpDiagonal+3);
						for (int i=0; i<seq2Len; i++) {
							downStrandBuffer.setCharAt(downPos, sb2.charAt(i));
							downPos++;
						}
						downStrandBuffer.setCharAt(downPos, ' ');
						downStrandBuffer.setCharAt(downPos+1, '5');
						downStrandBuffer.setCharAt(downPos+2, '\'');

						// footPrint marks the dimer bonds with '|' and other complementary bases with a broken bar
						for (int i=0; i<upStrandBuffer.length()  &&  i<downStrandBuffer.length(); i++) {
							if ("ACGT".indexOf(upStrandBuffer.charAt(i)) != -1
									&&  "ACGT".indexOf(downStrandBuffer.charAt(i)) != -1
									&&  upStrandBuffer.charAt(i) ==  SecStructure.complement(downStrandBuffer.charAt(i))){

								if (i>=bondStart   &&  i<bondEnd)
									footPrint.setCharAt(i, '|');
								else
									footPrint.setCharAt(i, '\u00a6');
							}
							else {
								footPrint.setCharAt(i, ' ');
							}
						}   // end of i-for
						String upLn = upStrandBuffer.substring(0, upStrandBuffer.toString().lastIndexOf("'")+1);
						String downLn = downStrandBuffer.substring(0, downStrandBuffer.toString().lastIndexOf("'")+1);
						String pairLn = footPrint.substring(0, 1+Math.max(footPrint.toString().lastIndexOf("|"),  footPrint.toString().lastIndexOf("\u00a6")));
						// Internal only when the bond ends at least seven columns before seq1's 3'
						// label and starts seven past seq2's.
						if (bondEnd+7 <= upLn.length()  &&  bondStart>=downLn.indexOf("3'")+7){
							if(BondsData.itsDgValueInternal>intDimerDG){
								BondsData.itsDgValueInternal = intDimerDG;
								BondsData.itsBondValueInternal = calcDimerCount;
							}

						}
						else{
							if(BondsData.itsDgValue3End>intDimerDG){
								BondsData.itsDgValue3End = intDimerDG;
								BondsData.itsBondValue3End = calcDimerCount;
							}

						}

						calcDimerCount=0;
					}   // end of objImperfectDimer-else
				}   // end of calcDimerCount-else
			}   // end of j-for
			calcDimerCount=0;
			// The display buffers are cleared for each diagonal so earlier strands do not remain.
			for (int i=0; i<2*maxLen; i++) {
				upStrandBuffer.setCharAt(i, ' ');
				downStrandBuffer.setCharAt(i, ' ');
				footPrint.setCharAt(i, ' ');
			}
		}

		return BondsData;
	}


	/** Method to calculate CrossDimer dG of the subject and the reverse of the query.
	 *
	 * @param itsSubjectStartPos  0-based start index within sequence string.
	 * @param itsSubjectLen  oligo length, not sequence length
	 * @param itsQueryStartPos  start offset of the query index within sequence string.
	 * @param itsQueryLen  oligo length, not sequence length
	 * @return an array with smallest dG for possible cross-dimer in the interior and at 3' ends.
	 */
	public float[] calcCrossDimerDgSS(
			int itsSubjectStartPos, int itsSubjectLen,
			int itsQueryStartPos, int itsQueryLen) {

		float[] minCrossDimerDG = {0, 0};

		this.mismatchCount = 0;
		this.matchLength = 0;

		int intTaLen = 3;

		int itsHiDiagLim = itsSubjectLen - intTaLen;

		int itsLoDiagLim = -(itsQueryLen - intTaLen);

		int itsPosEnd = itsQueryStartPos + itsQueryLen - 1;

		for (int diagonal = itsLoDiagLim; diagonal <= itsHiDiagLim; diagonal++) {
			int matchStart = -1;
			int matchFinish = -1;
			int matchStart2 = -1;

			int end = 0;
			//Takes the overlap of subject and query on this diagonal
			if (diagonal < 0) end = Math.min(itsSubjectLen, itsQueryLen + diagonal);
			else end = Math.min(itsQueryLen, itsSubjectLen - diagonal);
			//Following loop processes the diagonal combination
			for (int ithCol = 0; ithCol < end; ithCol++) {
				int idxPos1;
				int idxPos2;
				int idxPos2Rev;
				if (diagonal < 0) {
					idxPos1 = itsSubjectStartPos + ithCol;
					idxPos2 = itsQueryStartPos + ithCol - diagonal;
				}
				else {
					idxPos1 = itsSubjectStartPos + ithCol + diagonal;
					idxPos2 = itsQueryStartPos + ithCol;
				}
				// Mirrors idxPos2 inside the query window so the query is read in reverse; for a
				// query at 10 of length 20, position 10 maps to 29.
				idxPos2Rev = itsPosEnd - idxPos2 + itsQueryStartPos;
				// With codes A=1, C=2, G=3, T=4 the sum is 5 exactly for A-T and C-G pairs; 'N'
				// (5) with an unknown base (0) also sums to 5 and counts as a match.
				if ((itsNumericSeq[idxPos1] + //check the match condition with sum=5
						itsNumericSeq[idxPos2Rev]) == 5) {
					if (matchStart < 0) {
						matchStart = idxPos1;
						matchStart2 = idxPos2Rev;
					}
					else {
						matchFinish = idxPos1;
					}

					if (ithCol + 1 == end) { // match group reaches the end of the diagonal
						if ((matchFinish - matchStart) >= (intTaLen -1)) {

							float intDimerDG = calcDG(matchStart, matchFinish);
							// interior only when neither 3' end lies within 4 bases of the match
							if (((matchFinish + 4) < (itsSubjectStartPos+itsSubjectLen)) && ((matchStart2 - 4) >= itsQueryStartPos)) {
								if (intDimerDG < minCrossDimerDG[INDEX_INTR]) {
									minCrossDimerDG[INDEX_INTR] = intDimerDG;
									matchLength = (matchFinish - matchStart) + 1;
								}
							}
							else {
								if (intDimerDG < minCrossDimerDG[INDEX_3END]) {
									minCrossDimerDG[INDEX_3END] = intDimerDG;
									mismatchCount = (matchFinish - matchStart) + 1;
								}
							}
						}
					}
				} //end-if
				else {//processes the match group when the match pair is broken:
					if ((matchStart >= 0) && ((matchFinish - matchStart) >=
						(intTaLen -1))) {

						float intDimerDG = calcDG(matchStart, matchFinish);
						// interior only when neither 3' end lies within 4 bases of the match
						if (((matchFinish + 4) < (itsSubjectStartPos+itsSubjectLen)) && ((matchStart2 - 4) >= itsQueryStartPos)) {
							if (intDimerDG < minCrossDimerDG[INDEX_INTR]) {
								minCrossDimerDG[INDEX_INTR] = intDimerDG;
								matchLength = (matchFinish - matchStart) + 1;
							}
						}
						else {
							if (intDimerDG < minCrossDimerDG[INDEX_3END]) {
								minCrossDimerDG[INDEX_3END] = intDimerDG;
								mismatchCount = (matchFinish - matchStart) + 1;
							}
						}
					}
					matchStart = -1;
					matchFinish = -1;
					matchStart2 = -1;
				}
			}
		}
		return minCrossDimerDG;
	}
	
}
