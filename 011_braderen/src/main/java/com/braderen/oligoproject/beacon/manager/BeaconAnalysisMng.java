/*
 * Designs molecular beacons for the selected sequences and writes each outcome to the database
 * modules, the sequence status and the result table. execute picks one of three flows by analysis
 * type: an automatic search using primer pairs held in the beacon parameters, an automatic search
 * that first evaluates imported primer lists, or a manual search of one sequence that can be
 * followed by fitting primers around the found beacon. Each flow calls setSelectedSeqInfo before
 * searching, and the private save methods read that sequence back, so the call must come before
 * any save. The progress model's continue flag is shared by every loop and save and stops both
 * once the search is cancelled. Each flow ends by setting the error-hint flag and marking the
 * progress model done after its try block finishes or its catch prints the exception.
 */
package com.braderen.oligoproject.beacon.manager;

import com.braderen.common.beacon.analysis.BeaconSearch;
import com.braderen.common.beacon.analysis.ManualBeaconSearch;
import com.braderen.common.beacon.data.Beacon;
import com.braderen.common.beacon.data.BeaconParameters;
import com.braderen.common.beacon.data.ManualBeaconParameters;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.oligo.control.HomologyAvoidRegions;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.primer.analysis.PrimerEvaluator;
import com.braderen.common.primer.analysis.ManualPrimerSearch;
import com.braderen.common.primer.analysis.PrimerAnalysisBase;
import com.braderen.common.primer.analysis.BeaconPrimerSearch;
import com.braderen.common.primer.analysis.PrimerSearch;
import com.braderen.common.primer.data.BeaconPrimerParams;
import com.braderen.common.primer.data.ManualPrimerParams;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.primer.data.PrimerParameters;
import com.braderen.common.tempstruct.data.TemplateStruct;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.beacon.database.BeaconModule;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.manager.OligoAnalysisManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.table.TableModel;

public class BeaconAnalysisMng extends OligoAnalysisManager {
	/**
	 * Beacon search settings shared by all flows; their ideal Tm and Tm tolerance are overwritten
	 * before every search, so values set by the caller do not survive a run.
	 */
	private BeaconParameters itsParameter;
	/**
	 * Primer settings; left null by the first constructor, while addManualBeacon and
	 * importSYBRPrimers read them, so those flows need a constructor that supplies them.
	 */
	private PrimerParameters itsPrimerParameters;
	/**
	 * Imported primer lists in selection order, one per selected sequence; set only by the third
	 * constructor and only when primer import is enabled.
	 */
	private List itsSequencePrimerList;

	public BeaconAnalysisMng(List seqList, SearchProgressModel model, ReactionConditions cond, TableModel tbModel,
			int anaType, BeaconParameters params) {
		super(seqList, model, cond, tbModel, anaType);
		itsParameter = params;
	}

	public BeaconAnalysisMng(List seqList, SearchProgressModel model, ReactionConditions cond, TableModel tbModel,
			int anaType, BeaconParameters params, PrimerParameters primerParams) {
		super(seqList, model, cond, tbModel, anaType);
		itsParameter = params;
		itsPrimerParameters = primerParams;
	}

	public BeaconAnalysisMng(List seqList, SearchProgressModel model, ReactionConditions cond, TableModel tbModel,
			int anaType, BeaconParameters params, PrimerParameters primerParams, Map sequencePrimerMap) {
		super(seqList, model, cond, tbModel, anaType);
		itsParameter = params;
		itsPrimerParameters = primerParams;
		// When import is enabled the map must be non-null, and the lists are taken from its entry
		// under key 1.
		if (itsParameter.isImportPrimers()) {
			itsSequencePrimerList = (List) sequencePrimerMap
					.get(new Integer(1));
		}
	}

	public void execute() {
		// Any other analysis type matches no case, so nothing runs and the progress model is not
		// marked done.
		switch (itsAnalysisType) {
		case IAppParameters.BEACON_SEARCH:
			if (itsParameter.isImportPrimers()) {
				importSYBRPrimers();
			} else {
				beaconSearch();
			}
			break;
		case IAppParameters.MANNUAL_BEACON_SEARCH:
			addManualBeacon();
			break;
		}
	}

	/**
	 * Handles only the first selected sequence; with an empty selection nothing is searched, but
	 * the error hint and done flag are still set.
	 */
	public void addManualBeacon() {
		try {
			// An interrupt during this pause goes to the catch, which skips the search but still
			// reaches setDone.
			Thread.sleep(200);
			List selSeqInfoList = getSelSeqInfoList();
			PrimerPair primerPair = null;
			if (!selSeqInfoList.isEmpty()) {
				SelectedSeqInfo seqInfo = (SelectedSeqInfo) selSeqInfoList.get(0);
				setSelectedSeqInfo(seqInfo);
				ManualBeaconParameters beaconParams = (ManualBeaconParameters) itsParameter;
				int primerAlgorithm = itsPrimerParameters.getPrimerSearchType();
				// With optimal primer design the target Tm is the ideal probe Tm plus a fixed
				// 55.0, e.g. 10 gives 65, and primerPair stays null when passed to the search.
				if (beaconParams.isDesignOptPrimers()) {
					float meltTemp = beaconParams.getIdealProbeTm() + 55.0F;
					beaconParams.setIdealTm(meltTemp);
				} else {
					// Without design the stored pair's optimal annealing temperature is added
					// instead, e.g. probe Tm 10 and Ta 58 give a target of 68.
					primerPair = DBModuleFactory.getBeaconPrimerModule().getPrimerPair(seqInfo.getSeqNo());
					float meltTemp = beaconParams.getIdealProbeTm() + primerPair.getProdTaOpt();
					beaconParams.setIdealTm(meltTemp);
				}

				beaconParams.setTmTolerance(beaconParams.getProbeTmTolerance());
				String sequence = getSeqFromDB(seqInfo.getSeqNo());
				ManualBeaconSearch manualBeaconMng = new ManualBeaconSearch(sequence, getSnpFromDB(seqInfo), itsSearchPrgModel,
						beaconParams, itsRConds, seqInfo, primerPair);
				// The search runs at the reaction-condition beacon temperature, not at the target
				// Tm set above.
				float meltTemp = itsRConds.getBeaconTemperature();
				manualBeaconMng.setTemperature(meltTemp);
				if (!beaconParams.isDesignOptPrimers()) {
					// This stored per-sequence type only reaches setSearchType; the optimiser
					// choice below runs only with design, where primerAlgorithm keeps the primer
					// parameters' type.
					primerAlgorithm = DBModuleFactory.getBeaconPrimerModule().getSearchType(seqInfo.getSeqNo());
				}
				manualBeaconMng.setSearchType(primerAlgorithm);
				manualBeaconMng.search();
				// A search error is saved with or without optimal design; without optimal design a
				// found beacon is saved if the search was not cancelled.
				if ((manualBeaconMng.getNumErrorMsg() != 0)
						|| ((beaconParams.isDesignOptPrimers() == false) && itsSearchPrgModel.getContinueSearch())) {
					saveResult(manualBeaconMng);
					// Only a successful save advances the processed count, and never beyond the
					// number of selected sequences.
					if (manualBeaconMng.getNumErrorMsg() == 0) {
						if (itsSearchPrgModel.getNumSeqsProcessed() < itsSearchPrgModel.getSelNumSequences()) {
							itsSearchPrgModel.incrementNumSeqsProcessed(1);
						}
					}
				}
				if ((beaconParams.isDesignOptPrimers() == true) && itsSearchPrgModel.getContinueSearch()) {
					if (manualBeaconMng.getNumErrorMsg() == 0) {
						List beaconList = manualBeaconMng.getBeacons();
						if (!beaconList.isEmpty()) {
							PrimerAnalysisBase optimizePrimerMng;
							BeaconPrimerParams opParams = (BeaconPrimerParams) itsPrimerParameters;
							Beacon rbc = (Beacon) beaconList.get(0);
							// The params object is changed in place: its ideal Ta goes in as an
							// offset below the beacon Tm and comes out absolute, e.g. beacon Tm 68
							// and offset 7 give 61.
							float idealTa = rbc.getBeaconTm() - opParams.getIdealTa();
							opParams.setIdealTa(idealTa);
							// Search type 16 selects the PrimerAnalysisBase implementation; every other
							// type uses BeaconPrimerSearch.
							if (primerAlgorithm == IAppParameters.DEFAULT_PRIMER_SEARCH) {
								optimizePrimerMng = new PrimerAnalysisBase(itsSearchPrgModel, opParams,
										itsRConds, seqInfo, manualBeaconMng.getOrigSeq(), new HomologyAvoidRegions(),
										new TemplateStruct());
							} else {
								optimizePrimerMng = new BeaconPrimerSearch(itsSearchPrgModel, opParams,
										itsRConds, seqInfo, manualBeaconMng.getOrigSeq(), new HomologyAvoidRegions(),
										new TemplateStruct());
							}
							// Fits primers around the first found beacon rbc.
							optimizePrimerMng.runBeaconSearch(rbc);
							if (itsSearchPrgModel.getContinueSearch()) {
								// This save deletes the sequence's beacon rows and resets its
								// beacon status, so the beacon save below must follow it.
								saveBeaconOptPrimerResult(optimizePrimerMng);
							}
							if (optimizePrimerMng.getNumErrorMsg() != 0) {
								// A primer failure becomes an error message on the beacon search
								// before the final save.
								manualBeaconMng.setErrorMsg(MSGBundle.getValue("BCN_ERR_PRMR_NOTFOUND"));
							} else if (itsSearchPrgModel.getContinueSearch()) {
								// The first pair is the one saveResults marked checked, and the
								// beacon is rescored against its optimal Ta.
								List primerPairList = optimizePrimerMng.getPairs();
								PrimerPair newPrimerPair = (PrimerPair) primerPairList.get(0);
								manualBeaconMng.setPrimerPair(newPrimerPair);
								manualBeaconMng.scoreBeacon(rbc, newPrimerPair
										.getProdTaOpt());
							}
							saveResult(manualBeaconMng);
						}
					}
				}
			}
		} catch (Exception ie) {
			ie.printStackTrace();
		}
		// The hint flag comes from the stored beacon search errors of all selected sequences.
		itsSearchPrgModel.setShowHintForError(getSelectedSequenceErrorsStatus(getSelSeqInfoList()));
		itsSearchPrgModel.setDone();
	}

	/**
	 * For each selected sequence, evaluates its imported primer list, sets the target Tm from the
	 * first resulting pair, and searches for a beacon with that pair.
	 */
	public void importSYBRPrimers() {
		try {
			Thread.sleep(200);
			int index = 0;
			BeaconParameters beaconParams = itsParameter;
			List primerPairList;
			// index moves in step with the iterator, so primer list i belongs to sequence i; the
			// loop stops early once the search is cancelled.
			for (Iterator iterator = getSelSeqInfoList().iterator(); iterator.hasNext()
					&& itsSearchPrgModel.getContinueSearch(); index++) {
				SelectedSeqInfo seqInfo = (SelectedSeqInfo) iterator.next();
				setSelectedSeqInfo(seqInfo);
				primerPairList = (List) itsSequencePrimerList.get(index);
				String sequence = getSeqFromDB(seqInfo.getSeqNo());
				// Type 14 uses the PrimerEvaluator search; all others use ManualPrimerSearch. Both are given the imported
				// primer list rather than searching freely.
				ManualPrimerParams pParams = new ManualPrimerParams(itsPrimerParameters, null);

				ManualPrimerSearch primerSearchMng = null;
				if (itsPrimerParameters
						.getPrimerSearchType() == IAppParameters.NASBA_PRIMER_SEARCH) {
					primerSearchMng = new PrimerEvaluator(sequence, getSnpFromDB(seqInfo),
							itsSearchPrgModel, pParams, itsRConds, seqInfo,
							primerPairList);
				}
				else {
					primerSearchMng = new ManualPrimerSearch(sequence, getSnpFromDB(seqInfo),
							itsSearchPrgModel, pParams, itsRConds, seqInfo,
							primerPairList);
				}
				primerSearchMng.run();
				List pList = primerSearchMng.genResultData();
				// An empty result list throws here, and the catch then ends the loop, so the
				// remaining sequences are not processed.
				PrimerPair pPair = (PrimerPair) pList.get(0);
				// Target Tm is the pair's optimal Ta plus the ideal probe Tm, e.g. 58 plus 10
				// gives 68.
				float meltTemp = pPair.getProdTaOpt() + beaconParams
						.getIdealProbeTm();
				beaconParams.setIdealTm(meltTemp);
				beaconParams.setTmTolerance(beaconParams.getProbeTmTolerance());
				BeaconSearch beaconSearchMng = new BeaconSearch(sequence, getSnpFromDB(seqInfo),
						itsSearchPrgModel, beaconParams, itsRConds, seqInfo,
						pPair, new HomologyAvoidRegions());
				meltTemp = itsRConds.getBeaconTemperature();
				beaconSearchMng.setTemperature(meltTemp);
				// The search type comes from the primer parameters here, whereas beaconSearch
				// reads the type stored for each sequence.
				beaconSearchMng.setSearchType(itsPrimerParameters
						.getPrimerSearchType());
				beaconSearchMng.search();
				if (beaconSearchMng.getNumErrorMsg() != 0) {
					primerSearchMng.setErrorMsg("");
				}
				// The primer save comes first because it clears the sequence's beacons and status;
				// the beacon save after it writes the new result.
				saveBeaconOptPrimerResult(primerSearchMng);
				saveResult(beaconSearchMng);
			}

		} catch (Exception ie) {
			ie.printStackTrace();
		}
		itsSearchPrgModel.setShowHintForError(getSelectedSequenceErrorsStatus(getSelSeqInfoList()));
		itsSearchPrgModel.setDone();
	}

	/**
	 * Automatic search in which the k-th selected sequence uses the k-th primer pair from the
	 * beacon parameters.
	 */
	public void beaconSearch() {
		try {
			Thread.sleep(200);
			int index = 0;
			BeaconParameters beaconParams = itsParameter;
			// The array needs at least one entry per selected sequence that is processed; index
			// advances through the index++ in the constructor call below.
			PrimerPair[] primerPairList = beaconParams.getPrimerPairs();
			for (Iterator iterator = getSelSeqInfoList().iterator(); iterator.hasNext()
					&& itsSearchPrgModel.getContinueSearch();) {
				SelectedSeqInfo seqInfo = (SelectedSeqInfo) iterator.next();
				setSelectedSeqInfo(seqInfo);
				float meltTemp = primerPairList[index].getProdTaOpt()
						+ beaconParams.getIdealProbeTm();
				beaconParams.setIdealTm(meltTemp);
				beaconParams.setTmTolerance(beaconParams.getProbeTmTolerance());
				String sequence = getSeqFromDB(seqInfo.getSeqNo());
				BeaconSearch beaconSearchMng = new BeaconSearch(sequence, getSnpFromDB(seqInfo),
						itsSearchPrgModel, beaconParams, itsRConds, seqInfo,
						primerPairList[index++], new HomologyAvoidRegions());
				meltTemp = itsRConds.getBeaconTemperature();
				beaconSearchMng.setTemperature(meltTemp);
				// The search type stored for each sequence is used, not the primer parameters'
				// type.
				int searchType = DBModuleFactory.getBeaconPrimerModule()
						.getSearchType(seqInfo.getSeqNo());
				beaconSearchMng.setSearchType(searchType);
				beaconSearchMng.search();
				saveResult(beaconSearchMng);
			}
		} catch (InterruptedException ie) {
			ie.printStackTrace();
		}
		itsSearchPrgModel.setShowHintForError(getSelectedSequenceErrorsStatus(getSelSeqInfoList()));
		itsSearchPrgModel.setDone();
	}

	/**
	 * Writes nothing once the search is cancelled; an error count of 0 stores the beacons, 1
	 * stores NOT_FOUND, and any other count writes nothing.
	 */
	private void saveResult(BeaconSearch bcnSearchMng) {
		TableModel tbModel = itsTableModel;
		BeaconModule beaconModule = DBModuleFactory.getBeaconModuleInstance();
		SelectedSeqInfo seqInfo = getSelectedSeqInfo();
		String status;
		int seqNo = seqInfo.getSeqNo();
		if (itsSearchPrgModel.getContinueSearch()) {
			switch (bcnSearchMng.getNumErrorMsg()) {
			case 0:
				List beaconList = bcnSearchMng.getBeacons();
				// The status shown for the sequence is taken from the first beacon.
				status = ((Beacon) beaconList.get(0)).getStatus();
				// Only the first getResultMode() beacons are marked checked, so it must not exceed the list
				// size.
				for (int i = 0; i < bcnSearchMng.getResultMode(); i++) {
					Beacon rbc = (Beacon) beaconList.get(i);
					rbc.setChecked(IAppParameters.CHECKED);
				}
				// Beacons are stored before the group is built, because the group reads back the
				// checked beacon numbers just written.
				beaconModule.add(beaconList, seqNo);
				int beaconPrimerNum = DBModuleFactory.getBeaconPrimerModule()
						.getPrimerPairNum(seqNo);
				List checkList = beaconModule.getCheckedBeaconNoList(seqNo);
				beaconModule.addBconGroup(seqNo, beaconPrimerNum, checkList);
				int primerSearchType = DBModuleFactory.getBeaconPrimerModule()
						.getSearchType(seqNo);
				// Reaction conditions are stored under one of two codes, chosen by the sequence's
				// stored primer search type.
				if (primerSearchType == IAppParameters.NASBA_PRIMER_SEARCH) {
					DBModuleFactory.getRCondModuleInstance().add(seqNo,
							10,
							itsRConds);
				} else {
					DBModuleFactory.getRCondModuleInstance().add(seqNo,
							2,
							itsRConds);
				}
				DBModuleFactory.getBeaconParameterModule().add(itsParameter,
						seqNo, null);
				// The same status goes to the sequence module and the table, so the two stay in
				// step.
				PApplication.itsSeqModule.updateSearchStatus(seqNo, "BEACONSEARCHSTATUS", status);
				tbModel.setValueAt(status, seqInfo.getTableIndex(),
						GUIConstants.BEACON_COLUMN_INDEX);
				break;
			case 1:
				status = IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND];
				// Earlier beacons are deleted before the error is recorded, so a failed search
				// leaves no stale beacons.
				beaconModule.delete(seqNo);
				beaconModule.addSearchError(seqNo, bcnSearchMng.getErrorMsg());
				PApplication.itsSeqModule.updateSearchStatus(seqNo, "BEACONSEARCHSTATUS", status);
				tbModel.setValueAt(status, seqInfo.getTableIndex(),
						GUIConstants.BEACON_COLUMN_INDEX);
			}
		}
	}

	/**
	 * Saves the primer result, then clears homology and BLAST results and beacons for the sequence
	 * and resets its beacon status to SEARCH_STATUS[NOT_PERF]. Any beacon saved later must be written
	 * after this.
	 */
	private void saveBeaconOptPrimerResult(PrimerSearch primerSearchMng) {

		// A cancelled search skips both the primer save and the clearing of the sequence's
		// results.
		if (itsSearchPrgModel.getContinueSearch()) {
			saveResults(primerSearchMng);
			TableModel tbModel = itsTableModel;
			SelectedSeqInfo seqInfo = getSelectedSeqInfo();
			int seqNo = seqInfo.getSeqNo();
			DBModuleFactory.getBlastModuleInstance().deleteCHomologyStatus(
					seqNo, 0);
			DBModuleFactory.getBlastModuleInstance().deletePrimerBlastResult(
					seqNo, 0);
			DBModuleFactory.getBeaconModuleInstance().delete(seqNo);
			PApplication.itsSeqModule.updateSearchStatus(seqNo, "BEACONSEARCHSTATUS",
					IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]);
			tbModel.setValueAt(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF],
					getSelectedSeqInfo().getTableIndex(),
					GUIConstants.BEACON_COLUMN_INDEX);
		}
	}

	/**
	 * Saves primer results using the primer parameters' search type, not the passed manager's, to
	 * decide how each pair is tagged.
	 */
	private void saveResults(PrimerSearch pciSearchMng) {
		TableModel tbModel = itsTableModel;
		SelectedSeqInfo seqInfo = getSelectedSeqInfo();
		int seqNo = seqInfo.getSeqNo();
		if (itsSearchPrgModel.getContinueSearch()) {
			PrimerPair pair;
			String rating;
			switch (pciSearchMng.getNumErrorMsg()) {
			case 0:
				// The result list is rebuilt here, tagged, and set back on the manager before
				// being stored.
				List resultData = pciSearchMng.genResultData();
				if (itsPrimerParameters
						.getPrimerSearchType() == IAppParameters.NASBA_PRIMER_SEARCH) {
					// Every sense primer gets tag 14 for the NASBA type and tag 16 otherwise.
					for (Iterator iterator = resultData.iterator(); iterator
							.hasNext();) {
						pair = (PrimerPair) iterator.next();
						pair.getSensePrimer().setSearchType(
								14);
					}
				} else {
					for (Iterator iterator = resultData.iterator(); iterator
							.hasNext();) {
						pair = (PrimerPair) iterator.next();
						pair.getSensePrimer()
								.setSearchType(
										16);
					}
				}
				pciSearchMng.setPairs(resultData);
				// The first pair after setPairs(resultData) becomes the checked pair, and its rating is
				// what the primer column shows.
				pair = (PrimerPair) resultData.get(0);
				pair.setChecked(IAppParameters.CHECKED);
				rating = com.braderen.common.general.utility.CommonUtils.getSearchStatus(pair.getPairRating());
				// Reaction conditions for primer results are stored under code 1.
				DBModuleFactory.getBeaconPrimerModule().add(resultData, seqNo);
				DBModuleFactory.getRCondModuleInstance().add(seqNo,
						1,
						itsRConds);
				PApplication.itsSeqModule.updateSearchStatus(seqNo, "PRIMERSEARCHSTATUS", rating);
				tbModel.setValueAt(rating, getSelectedSeqInfo()
						.getTableIndex(), GUIConstants.PRIMER_COLUMN_INDEX);
				break;
			// Earlier pairs are deleted before the error is recorded.
			case 1:
				rating = IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND];
				DBModuleFactory.getBeaconPrimerModule().delete(seqNo);
				DBModuleFactory.getBeaconPrimerModule()
						.addPrimerSearchError(seqNo,
								pciSearchMng.getErrorMsg());
				PApplication.itsSeqModule.updateSearchStatus(seqNo, "PRIMERSEARCHSTATUS",
						rating);
				tbModel.setValueAt(rating, getSelectedSeqInfo().getTableIndex(),
						GUIConstants.PRIMER_COLUMN_INDEX);
			}
		}
	}

	/**
	 * Returns true when any stored beacon search error of the selected sequences contains '(',
	 * e.g. "abc(1)"; errors are collected only while the search continues, so a cancelled search
	 * yields false.
	 */
	private boolean getSelectedSequenceErrorsStatus(List seqInfoList) {
		String errorMsg;
		boolean status = false;
		List errorList = new ArrayList();
		for (Iterator iterator = seqInfoList.iterator(); iterator.hasNext()
				&& itsSearchPrgModel.getContinueSearch();) {
			SelectedSeqInfo seqInfo = (SelectedSeqInfo) iterator.next();
			int seqNo = seqInfo.getSeqNo();
			errorMsg = DBModuleFactory.getBeaconModuleInstance()
					.getSearchError(seqNo);
			if ((errorMsg != null) && (!errorMsg.equals(""))) {
				errorList.add(errorMsg);
			}
		}
		for (Iterator iterator = errorList.iterator(); iterator.hasNext();) {
			errorMsg = (String) iterator.next();
			if (errorMsg != null) {
				if (errorMsg.indexOf('(') != (-1)) {
					status = true;
				}
			}
		}
		return status;
	}

}
