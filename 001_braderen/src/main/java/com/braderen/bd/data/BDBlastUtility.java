package com.braderen.bd.data;

import com.braderen.common.blast.data.AbstractBlastUtility;
import com.braderen.common.blast.data.BlastSearchInfo;
import com.braderen.common.blast.data.IBlastDataModel;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.probe.data.Probe;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.primer.database.AbstractPrimerModule;

import java.util.LinkedList;
import java.util.List;

/**
 * The bases a BLAST search of the BD program sends for each search region, by what the search is
 * for: the whole sequence (100), the amplicon of the chosen primer pair (101), its sense and
 * antisense primers as "sense;antisense" (102), or a chosen probe of the design mode (103).
 * In the MethyLight mode (8) the region lies on the strand of its search info (2, 3: methylated,
 * 22, 33: unmethylated, 222, 333: untreated sense and antisense). A multiplex search takes the
 * oligos of one set of a multiplex TaqMan group.
 */
public class BDBlastUtility extends AbstractBlastUtility {

	/**
	 * Group and set stay 0 unless the multiplex constructor is used; only getMuxBasesForBlast
	 * reads them.
	 */
	private int itsGroupNo;

	private int itsSetNo;

	/**
	 * @param aSeqNoList the sequence numbers, as strings; in the MethyLight mode a sequence stands
	 *        in it once per strand searched
	 * @param aSearchInfoList for each entry of aSeqNoList, the list of its BlastSearchInfo
	 */
	public BDBlastUtility(List aSeqNoList, List aSearchInfoList) {
		// The map is keyed by the sequence number's toString. An Integer 5 and a String "5"
		// therefore share one entry, and getBlastSearchInfo finds it by aSeqNo + "".
		// aSearchInfoList must hold at least as many entries as aSeqNoList.
		for (int i = 0; i < aSeqNoList.size(); i++) {
			LinkedList aLists = (LinkedList) itsBlastSearchInfoMap.get(aSeqNoList.get(i).toString());
			if (aLists == null) {
				aLists = new LinkedList();
				itsBlastSearchInfoMap.put(aSeqNoList.get(i).toString(), aLists);
			}
			aLists.add(aSearchInfoList.get(i));
		}
	}

	/**
	 * The search infos of the sequence's next entry in the sequence list, asked for once per entry:
	 * a sequence listed once per strand gives those of each strand in turn (the last ones again
	 * after that).
	 */
	public List getBlastSearchInfo(int aSeqNo) {
		LinkedList aLists = (LinkedList) itsBlastSearchInfoMap.get(aSeqNo + "");
		if (aLists == null)
			return null;
		// An entry is removed only while more than one remains, so the last one stays. For
		// example, sequence 5 listed for strands 2 and 3 gives strand 2's infos, then strand 3's,
		// then strand 3's again on every later call.
		return (List) (aLists.size() > 1 ? aLists.removeFirst() : aLists.getFirst());
	}

	/**
	 * A multiplex search of the given set of the given multiplex group.
	 */
	public BDBlastUtility(List aSeqNoList, List aSearchInfoList, int aGroupNo, int aSetNo) {
		this(aSeqNoList, aSearchInfoList);
		itsGroupNo = aGroupNo;
		itsSetNo = aSetNo;
	}

	public String getBasesForBlast(int aSeqNo, BlastSearchInfo aSearchInfo) throws Exception {
		int aMode = aSearchInfo.getSelectedMode();
		int aStrand = aSearchInfo.getStrandType();
		// Only MethyLight with a strand set reads the converted strand; -1 means the sequence
		// itself.
		boolean isStrand = aMode == IAppParameters.METHYLIGHT_TAQMAN_MODE && aStrand != -1;
		switch (aSearchInfo.getBlastFor()) {
			case IBlastDataModel.BLAST_COMPLETE_SEQUENCE:
				return isStrand ? PApplication.itsCpGIslandModule.getConvertedBases(aSeqNo, aStrand)
						: PApplication.itsSeqModule.getBases(aSeqNo);
			case IBlastDataModel.BLAST_AMPLICON: {
				PrimerPair aPair = getPrimerPair(aSeqNo, aSearchInfo, isStrand);
				// -1 makes getAmplicon read from the sequence module, not from a converted strand.
				return getAmplicon(aSeqNo, aPair, isStrand ? aStrand : -1);
			}
			case IBlastDataModel.BLAST_PRIMER_PAIR: {
				PrimerPair aPair = getPrimerPair(aSeqNo, aSearchInfo, isStrand);
				return aPair.getSensePrimer().getBases() + ";" + aPair.getAntiSensePrimer().getBases();
			}
			default:
				// Every other search target is taken as a probe search; the pair number then
				// serves as the probe number.
				return getProbeBases(aSeqNo, aSearchInfo.getPPairNo(), aMode, aStrand);
		}
	}

	/**
	 * The bases of the multiplex set's oligos of the sequence: its amplicon (BLAST_AMPLICON), its
	 * primers (BLAST_PRIMER_PAIR) or its TaqMan probe.
	 */
	public String getMuxBasesForBlast(int aSeqNo, BlastSearchInfo aSearchInfo) throws Exception {
		switch (aSearchInfo.getBlastFor()) {
			case IBlastDataModel.BLAST_AMPLICON:
				// Multiplex sets have no strand, so the amplicon always comes from the sequence
				// itself.
				return getAmplicon(aSeqNo, DBModuleFactory.getTaqManMultiplexModuleInstance().getMuxPrimerPair(
						itsGroupNo, itsSetNo, aSeqNo), -1);
			case IBlastDataModel.BLAST_PRIMER_PAIR: {
				PrimerPair aPair = DBModuleFactory.getTaqManMultiplexModuleInstance().getMuxPrimerPair(itsGroupNo, itsSetNo, aSeqNo);
				return aPair.getSensePrimer().getBases() + ";" + aPair.getAntiSensePrimer().getBases();
			}
			default:
				return DBModuleFactory.getTaqManMultiplexModuleInstance().getMuxTaqMan(itsGroupNo, itsSetNo, aSeqNo).getBases();
		}
	}

	/**
	 * The product of the pair: from the sense primer's start over the product length, on the
	 * given MethyLight strand (-1: the sequence itself).
	 */
	private String getAmplicon(int aSeqNo, PrimerPair aPair, int aStrand) throws Exception {
		// Primer starts are 1-based. For example, a start of 10 with a product length of 100 gives
		// indices 9 to 108. On a converted strand the end is cut at the strand's length.
		int aStart = aPair.getSensePrimer().getstartPos();
		if (aStrand == -1)
			return PApplication.itsSeqModule.getBases(aSeqNo, aStart - 1, aPair.getProdLength());
		String aBases = PApplication.itsCpGIslandModule.getConvertedBases(aSeqNo, aStrand);
		return aBases.substring(aStart - 1, Math.min(aBases.length(), aStart - 1 + aPair.getProdLength()));
	}

	/**
	 * The pair searched: the chosen pair of the MethyLight strand, else the pair with the number.
	 */
	private PrimerPair getPrimerPair(int aSeqNo, BlastSearchInfo aSearchInfo, boolean isStrand) {
		if (isStrand)
			return DBModuleFactory.getMethylTaqManPrimerModule().getPrimerPair(aSeqNo, aSearchInfo.getStrandType());
		return getPrimerModule(aSearchInfo.getSelectedMode()).getPrimerPair(aSeqNo, aSearchInfo.getPPairNo());
	}

	/**
	 * The primer module of a design mode.
	 */
	private AbstractPrimerModule getPrimerModule(int aMode) {
		switch (aMode) {
			case IAppParameters.TAQMAN_MODE:
				return DBModuleFactory.getTaqManPrimerModule();
			case IAppParameters.ALPHA_MODE:
				return DBModuleFactory.getAlphaPrimerModule();
			case IAppParameters.FRET_MODE:
				return DBModuleFactory.getFRETPrimerModule();
			case IAppParameters.SYBRGREEN_MODE:
				return DBModuleFactory.getSYBRGreenPrimerModule();
			case IAppParameters.METHYLIGHT_TAQMAN_MODE:
				return DBModuleFactory.getMethylTaqManPrimerModule();
			case IAppParameters.SCORPION_MODE:
				return DBModuleFactory.getScorpionPrimerModuleInstance();
			default:
				return DBModuleFactory.getBeaconPrimerModule();
		}
	}

	/**
	 * The bases of the chosen probe with the given number, in the module of the design mode.
	 */
	private String getProbeBases(int aSeqNo, int aProbeNo, int aMode, int aStrand) throws Exception {
		switch (aMode) {
			case IAppParameters.TAQMAN_MODE:
				return getProbeBases(DBModuleFactory.getTaqManModuleInstance().getCheckedTaqManList(aSeqNo), aProbeNo);
			case IAppParameters.ALPHA_MODE:
				return DBModuleFactory.getAlphaProbeModuleInstance().getProbeResult(aSeqNo, aProbeNo).getBases();
			case IAppParameters.FRET_MODE:
				return getProbeBases(DBModuleFactory.getFRETProbeModuleInstance().getCheckedFRETProbeList(aSeqNo), aProbeNo);
			case IAppParameters.METHYLIGHT_TAQMAN_MODE:
				// Strand -1 gives the chosen probes of the sequence itself; any other value gives
				// those of that strand.
				return getProbeBases(aStrand == -1 ? DBModuleFactory.getMethylTaqManModuleInstance().getCheckedMethylTaqManList(aSeqNo)
						: DBModuleFactory.getMethylTaqManModuleInstance().getCheckedMethylTaqManList(aSeqNo, aStrand), aProbeNo);
			case IAppParameters.SCORPION_MODE: {
				// The chosen scorpions and their probe bases come in the same order.
				List aNos = DBModuleFactory.getScorpBeaconModuleInstance().getCheckedScorpionNoList(aSeqNo);
				// The split is on " , " exactly, spaces included. An unchosen number, or a number
				// beyond the bases listed, gives "".
				String[] aBases = DBModuleFactory.getScorpBeaconModuleInstance().getBeaconSeq(aSeqNo).split(" , ");
				int aIndex = aNos.indexOf(new Integer(aProbeNo));
				return aIndex >= 0 && aIndex < aBases.length ? aBases[aIndex].trim() : "";
			}
			default:
				// A beacon read back from the database holds its bases as the beacon sequence.
				return DBModuleFactory.getBeaconModuleInstance().getBeacon(aSeqNo, aProbeNo).getBeaconSeq();
		}
	}

	/**
	 * Gives "" when no probe in the list has the number.
	 */
	private String getProbeBases(List aProbes, int aProbeNo) {
		for (int i = 0; i < aProbes.size(); i++) {
			Probe aProbe = (Probe) aProbes.get(i);
			if (aProbe.getProbeNo() == aProbeNo)
				return aProbe.getBases();
		}
		return "";
	}
}
