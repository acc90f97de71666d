package com.braderen.ad.data;

import com.braderen.common.blast.data.AbstractBlastUtility;
import com.braderen.common.blast.data.BlastSearchInfo;
import com.braderen.common.blast.data.IBlastDataModel;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.DBModuleFactory;

import java.util.List;

/**
 * The bases a BLAST search of the AD program sends for each search region: the whole sequence
 * (100), the amplicon of a primer pair (101), the sense and antisense primers of the pair, as
 * "sense;antisense" (102), or a probe (103).
 */
public class ADBlastUtility extends AbstractBlastUtility {

	/**
	 * @param aSeqNoList the sequence numbers, as strings
	 * @param aSearchInfoList for each sequence of aSeqNoList, the list of its BlastSearchInfo
	 */
	public ADBlastUtility(List aSeqNoList, List aSearchInfoList) {
		// The lists pair up by index, so aSearchInfoList must be at least as long as aSeqNoList.
		// Keys are the string form of the sequence numbers.
		for (int i = 0; i < aSeqNoList.size(); i++) {
			itsBlastSearchInfoMap.put(aSeqNoList.get(i).toString(), aSearchInfoList.get(i));
		}
	}

	public String getBasesForBlast(int aSeqNo, BlastSearchInfo aSearchInfo) throws Exception {
		switch (aSearchInfo.getBlastFor()) {
			case IBlastDataModel.BLAST_AMPLICON: {
				// The amplicon runs from the sense primer's start over the product length.
				PrimerPair aPair = DBModuleFactory.getExpPrimerModule().getPrimerPair(aSeqNo, aSearchInfo.getPPairNo());
				// startPos is one higher than the start given to getBases. Example: a sense primer
				// at 51 with a product length of 200 gives a start of 50 and 200 bases.
				return PApplication.itsSeqModule.getBases(aSeqNo, aPair.getSensePrimer().getstartPos() - 1, aPair.getProdLength());
			}
			case IBlastDataModel.BLAST_PRIMER_PAIR: {
				PrimerPair aPair = DBModuleFactory.getExpPrimerModule().getPrimerPair(aSeqNo, aSearchInfo.getPPairNo());
				// Both primers travel in one string, split at ';'.
				return aPair.getSensePrimer().getBases() + ";" + aPair.getAntiSensePrimer().getBases();
			}
			case IBlastDataModel.BLAST_PROBE:
				// For a probe, the pair number of the search info is passed as the probe's number.
				return DBModuleFactory.getExpProbeModuleInstance().getProbeSeq(aSeqNo, aSearchInfo.getPPairNo());
			// 100 and every value without a case of its own send the whole sequence.
			default:
				return PApplication.itsSeqModule.getBases(aSeqNo);
		}
	}

	/**
	 * The AD program has no multiplex sets: the bases are those of the sequence's search region.
	 */
	public String getMuxBasesForBlast(int aSeqNo, BlastSearchInfo aSearchInfo) throws Exception {
		return getBasesForBlast(aSeqNo, aSearchInfo);
	}
}
