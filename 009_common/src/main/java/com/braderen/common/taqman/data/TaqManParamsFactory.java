package com.braderen.common.taqman.data;

import com.braderen.common.general.data.IAppParameters;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the search parameter sets in one list indexed by mode value, so the order of entries is
 * what ties each set to its mode.
 */
public class TaqManParamsFactory implements Serializable {
	public static final long serialVersionUID = -9048416351700356417L;

	/**
	 * Constants define the mode value using in the TaqMan Search
	 */
	public static final int DEFAULT = 0;
	/**
	 * The mode values double as list indices, so LNA and the MUX values must stay equal to the
	 * positions where their sets are added.
	 */
	public static final int LNA = 1;
	public static final int MUX_DEFAULT = 2;
	public static final int MUX_LNA = 3;
	
	/**
	 * Same values as MUX_DEFAULT and MUX_LNA. In the LNA_EVAL layout, indices 2 and 3 hold the
	 * plain default and LNA sets instead of the mux ones.
	 */
	public static final int EVAL_COMPATIBLE_PRIMER_SEARCH_DEFAULT = 2;
	public static final int EVAL_COMPATIBLE_PRIMER_SEARCH_LNA = 3;
	
	/**
	 * Holds the current mode
	 */
	private int itsCurrentModeType = DEFAULT;
	
	/**
	 * Holds the current Mux mode
	 */
	private int itsMuxCurrentModeType = MUX_DEFAULT;
	
	/**
	 * Holds all the TaqManParameters
	 */
	private List itsParameterList = new ArrayList();

	/**
	 * Holds the TaqManParameters for default mode.
	 */
	private TaqManSearchParameters itsTaqManSearchParameters = new TaqManSearchParameters();
	
	/**
	 * Holds the TaqManParameters for LNA mode
	 */
	private TaqManSearchParameters itsLNATaqManSearchParameters = new TaqManSearchParameters(IAppParameters.LNA_SEARCH);

	/**
	 * Holds the MuxTaqManParameters for default mode
	 */
	private TaqManSearchParameters itsMuxTaqManSearchParameters = new TaqManSearchParameters(MUX_DEFAULT);
	
	/**
	 * Holds the MuxTaqManParameters for Lna mode
	 */
	private TaqManSearchParameters itsMuxLNATaqManSearchParameters = new TaqManSearchParameters(MUX_LNA);
	
	/**
	 * Holds the EvaluateTaqManSearchParameters for default mode.
	 */
	private EvaluateTaqManSearchParameters itsEvalTaqManSearchParam = new EvaluateTaqManSearchParameters();
	
	/**
	 * Holds the Evaluate TaqManSearchParameters for LNA mode
	 */
	private EvaluateTaqManSearchParameters itsLNAEvalTaqManSearchParam = new EvaluateTaqManSearchParameters(IAppParameters.LNA_EVAL);

	/**
	 * Creates the factory holding the default, LNA, mux default and mux LNA parameters.
	 */
	public TaqManParamsFactory() {
		// Order gives index 0 DEFAULT, 1 LNA, 2 MUX_DEFAULT, 3 MUX_LNA. Reordering these lines
		// changes which set each mode reads.
		itsParameterList.add(itsTaqManSearchParameters);
		itsParameterList.add(itsLNATaqManSearchParameters);
		itsParameterList.add(itsMuxTaqManSearchParameters);
		itsParameterList.add(itsMuxLNATaqManSearchParameters);
	}
	
	/**
	 * Creates the factory; mode type LNA_EVAL puts the Evaluate Assay parameters first.
	 * @param modeType mode type of the search
	 */
	public TaqManParamsFactory(int modeType) {
		// LNA_EVAL gives the layout evaluate default, evaluate LNA, default, LNA. No mux sets are
		// held in this layout.
		if(modeType == IAppParameters.LNA_EVAL) {
			itsParameterList.add(itsEvalTaqManSearchParam);
			itsParameterList.add(itsLNAEvalTaqManSearchParam);
			itsParameterList.add(itsTaqManSearchParameters);
			itsParameterList.add(itsLNATaqManSearchParameters);
		} else {
			itsParameterList.add(itsTaqManSearchParameters);
			itsParameterList.add(itsLNATaqManSearchParameters);
			itsParameterList.add(itsMuxTaqManSearchParameters);
			itsParameterList.add(itsMuxLNATaqManSearchParameters);	
		}
	}
	
	/**
	 * Parameterized Constructor.
	 * It is used for clone operation.
	 * 
	 * @param refParam TaqManParamsFactory.
	 */
	public TaqManParamsFactory(TaqManParamsFactory refParam) {
		// The evaluate entries are the same objects held by refParam. The other entries are new
		// sets holding copies of their TaqManParameters and the source sets' primer and mux
		// parameters.
		List list = refParam.getParameterList();
		// A source with an empty list leaves this list empty.
		itsParameterList.clear();
		boolean isEvalObjPresent = false;
		
		if(list.size() > 0) {
			Object obj = list.get(0);
			// Only the type of the first entry decides which of the two four-entry layouts is
			// read.
			if(obj instanceof EvaluateTaqManSearchParameters) {
				isEvalObjPresent = true;
			}	
			
			if(isEvalObjPresent) {
				EvaluateTaqManSearchParameters evalDefaultParam = (EvaluateTaqManSearchParameters)list.get(0);
				itsParameterList.add(evalDefaultParam);

				// Both branches read indices up to 3, so a source list with fewer than four
				// entries throws IndexOutOfBoundsException.
				EvaluateTaqManSearchParameters evalMuxLnaParam = (EvaluateTaqManSearchParameters)list.get(1);
				itsParameterList.add(evalMuxLnaParam);

				TaqManSearchParameters defaultParam = new TaqManSearchParameters();
				TaqManParameters defaultTaqManParam = ((TaqManSearchParameters)list.get(2)).getTaqManParameters();
				// setTaqManParameters is called on a new set, so the source entry keeps its own
				// TaqManParameters.
				defaultParam.setTaqManParameters(new TaqManParameters(defaultTaqManParam));
				keepPrimerAndMuxParams((TaqManSearchParameters)list.get(2), defaultParam);
				itsParameterList.add(defaultParam);

				TaqManSearchParameters lnaParam = new TaqManSearchParameters(IAppParameters.LNA_SEARCH);
				TaqManParameters lnaTaqManParam = ((TaqManSearchParameters)list.get(3)).getTaqManParameters();
				lnaParam.setTaqManParameters(new TaqManParameters(lnaTaqManParam));
				keepPrimerAndMuxParams((TaqManSearchParameters)list.get(3), lnaParam);
				itsParameterList.add(lnaParam);
			} else {
				TaqManSearchParameters defaultParam = new TaqManSearchParameters();
				TaqManParameters defaultTaqManParam = ((TaqManSearchParameters)list.get(0)).getTaqManParameters();
				defaultParam.setTaqManParameters(new TaqManParameters(defaultTaqManParam));
				keepPrimerAndMuxParams((TaqManSearchParameters)list.get(0), defaultParam);
				itsParameterList.add(defaultParam);

				TaqManSearchParameters lnaParam = new TaqManSearchParameters(IAppParameters.LNA_SEARCH);
				TaqManParameters lnaTaqManParam = ((TaqManSearchParameters)list.get(1)).getTaqManParameters();
				lnaParam.setTaqManParameters(new TaqManParameters(lnaTaqManParam));
				keepPrimerAndMuxParams((TaqManSearchParameters)list.get(1), lnaParam);
				itsParameterList.add(lnaParam);

				TaqManSearchParameters defaultMuxParam = new TaqManSearchParameters(MUX_DEFAULT);
				TaqManParameters defaultMuxTaqManParam = ((TaqManSearchParameters)list.get(2)).getTaqManParameters();
				defaultMuxParam.setTaqManParameters(new TaqManParameters(defaultMuxTaqManParam));
				keepPrimerAndMuxParams((TaqManSearchParameters)list.get(2), defaultMuxParam);
				itsParameterList.add(defaultMuxParam);

				TaqManSearchParameters lnaMuxParam = new TaqManSearchParameters(MUX_LNA);
				TaqManParameters lnaMuxTaqManParam = ((TaqManSearchParameters)list.get(3)).getTaqManParameters();
				lnaMuxParam.setTaqManParameters(new TaqManParameters(lnaMuxTaqManParam));
				keepPrimerAndMuxParams((TaqManSearchParameters)list.get(3), lnaMuxParam);
				itsParameterList.add(lnaMuxParam);
			}
		}
	}

	/**
	 * Gives a new set the primer and multiplex parameters of the set it copies.
	 */
	private static void keepPrimerAndMuxParams(TaqManSearchParameters source, TaqManSearchParameters copy) {
		copy.setTaqManPrimerParameters(source.getTaqManPrimerParameters());
		copy.setTaqManMuxParameter(source.getTaqManMuxParameter());
	}
	
	/**
	 * Return the current ModeType
	 * 
	 * @return The current mode type either DEFAULT or LNA.
	 */
	public int getCurrentModeType() {
		return itsCurrentModeType;
	}

	/**
	 * set the current mode of the TaqManParameters
	 * 
	 * @param aCurrentModeType The mode to be set. Should be 
	 *               either DEFAULT or LNA.
	 */
	public void setCurrentModeType(int aCurrentModeType) {
		itsCurrentModeType = aCurrentModeType;
	}
	
	/**
	 * Return the current Mux ModeType
	 * 
	 * @return The current mux mode type either MUX_DEFAULT or MUX_LNA.
	 */
	public int getMuxCurrentModeType() {
		return itsMuxCurrentModeType;
	}

	/**
	 * set the current Mux mode of the TaqManParameters
	 * 
	 * @param itsMuxCurrentModeType The mode to be set. Should be 
	 *               either MUX_DEFAULT or MUX_LNA.
	 */
	public void setMuxCurrentModeType(int itsMuxCurrentModeType) {
		this.itsMuxCurrentModeType = itsMuxCurrentModeType;
	}
	
	/**
	 * Returns the TaqManParameters for the required mode
	 * 
	 * @param modeType The mode required.
	 *           Should be either DEFAULT or LNA.
	 * 
	 * @return The TaqManParameters for the required mode.
	 */
	public TaqManSearchParameters getProbeParametere(int modeType) {
		TaqManSearchParameters taqManParam = new TaqManSearchParameters();
		// The mode is used directly as the list index. Example: with four entries, mode 3 returns
		// the entry at index 3.
		if(modeType < itsParameterList.size()) {
			taqManParam = (TaqManSearchParameters)itsParameterList.get(modeType);
		} else if(modeType == LNA || modeType == MUX_LNA) {
			// Past the end of the list, a new LNA-style set is returned but not stored, so changes
			// to it are not kept.
			taqManParam = new TaqManSearchParameters(IAppParameters.LNA_SEARCH);
		} else if(modeType == DEFAULT || modeType == MUX_DEFAULT) {
			taqManParam = new TaqManSearchParameters();
		}
		// Any other mode past the end returns the plain default set built above.
		return taqManParam;
	}
	
	/**
	 * Sets the TaqManParameters for the required mode
	 * param aTaqManParam The TaqManParameters
	 * 
	 * param modeType The mode type.
	 */
	public void setProbeParametere(TaqManSearchParameters aTaqManParam, int modeType) {
		// An index inside the list replaces the entry at that position.
		if(modeType < itsParameterList.size()) {
			itsParameterList.set(modeType, aTaqManParam);
		} else if(modeType == MUX_LNA) {
			// Appends a placeholder and then the given set. Example: a list of 2 entries places it
			// at index 3, which matches MUX_LNA only when the list had exactly 2 entries.
			itsParameterList.add(new TaqManSearchParameters());
			itsParameterList.add(aTaqManParam);
		} else if(modeType == MUX_DEFAULT) {
			// Appends the given set and then an LNA-style placeholder. From a 2-entry list it
			// lands at index 2, matching MUX_DEFAULT.
			itsParameterList.add(aTaqManParam);
			itsParameterList.add(new TaqManSearchParameters(IAppParameters.LNA_SEARCH));
		} 
	}

	/**
	 * Returns the TaqManParameters for the current mode
	 * 
	 * @return The TaqManParameters for the current mode
	 */
	public TaqManSearchParameters getCurrParameter() {
		// Reads by the current mode, so the list must hold at least itsCurrentModeType + 1
		// entries.
		return (TaqManSearchParameters) itsParameterList.get(itsCurrentModeType);
	}
	
	/**
	 * Returns the EvaluateTaqManParameters for the required mode
	 * 
	 * @param modeType The mode required.
	 *           Should be either DEFAULT or LNA.
	 * 
	 * @return The EvaluateTaqManParameters for the required mode.
	 */
	public EvaluateTaqManSearchParameters getEvalProbeParameters(int modeType) {
		// The cast expects the evaluate layout built for LNA_EVAL, where indices 0 and 1 hold
		// evaluate sets.
		return (EvaluateTaqManSearchParameters) itsParameterList.get(modeType);
	}
	
	/**
	 * Sets the EvaluateTaqManParameters for the required mode
	 * param aTaqManParam The EvaluateTaqManParameters
	 * 
	 * param modeType The mode type.
	 */
	public void setEvalProbeParameters(EvaluateTaqManSearchParameters aTaqManParam, int modeType) {
		itsParameterList.set(modeType, aTaqManParam);
	}

	/**
	 * Returns the EvaluateTaqManParameters for the current mode
	 * 
	 * @return The EvaluateTaqManParameters for the current mode
	 */
	public EvaluateTaqManSearchParameters getCurrEvalParameter() {
		return (EvaluateTaqManSearchParameters) itsParameterList.get(itsCurrentModeType);
	}

	/**
	 * @return Returns the parameterList.
	 */
	public List getParameterList() {
		return itsParameterList;
	}
}
