package com.braderen.common.taqman.data;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.multiplex.data.TaqManMultiplexParameters;
import com.braderen.common.primer.data.TaqManPrimerParams;

import java.io.Serializable;

/**
 * Holds all the Data required for the TaqMan Search 
 */
public class TaqManSearchParameters implements Serializable, Comparable {

	/**
	 * TqPri primer product lengh difference limit for 
	 * 5-' nuclease assay search
	 */
	public static final int PRIMER_MAX_PROD_LEN_DIFF = 500;

	/**
	 * TqPri primer product lengh difference limit for 
	 * 5-' nuclease assay search in Multiplex derived mode
	 */
	public static final int PRIMER_MUX_MAX_PROD_LEN_DIFF = 50;
	
	/**
	 * TqPRI maximum number of probes.
	 */
	public static final int MAX_PRIMER_TAQ_COUNT = 51;
	
	/**
	 * TQPRI Inputs
	 * ************************
	 * Default number of Taq probe wild-mutant pairs
	 */
	public static final int TAQ_WILD_MUTANT_PAIR_COUNT = 51;
	
	
	/**
	 * TQPAR Inputs
	 * ****************************
	 * Default TaqManProbeCount
	 */
	public static final int TAQ_ANALYSIS_SEARCH_EFFORT = 100;
	
	/**
	 * Default TaqManPairCount
	 */
	public static final int TQPRI_MAX_COUNT = 10000;
	
	/**
	 * Holds the TaqManPrimerParameters
	 * which will be required while doing the TaqManSearch.
	 */
	private TaqManPrimerParams itsTaqManPrimerParameters = new TaqManPrimerParams(); 
	
	/**
	 * Holds the TaqManParameters
	 * which will be required while doing the TaqMansSearch.
	 * 
	 */
	private TaqManParameters itsTaqManParameters = new TaqManParameters();

	/**
	 * TaqManMultiplexParameters for mux mode
	 */
	private TaqManMultiplexParameters itsTaqManMuxParameter = new TaqManMultiplexParameters();
	
	/**
	 * Default Constructor
	 * Creates TaqManSearchParameters class 
	 * with default parameters
	 */
	public TaqManSearchParameters() {
	}

	/**
	 * Constructores overloaded to create LNA versions
	 */
	public TaqManSearchParameters(int mode) {
		// LNA_SEARCH only changes the probe parameters and keeps the default primer parameters.
		if(mode == IAppParameters.LNA_SEARCH) {
			itsTaqManParameters = new TaqManParameters(mode);
		} else if(mode == TaqManParamsFactory.MUX_LNA) {
			// MUX_LNA combines the LNA_SEARCH probe parameters with MUX_LNA primer parameters.
			itsTaqManParameters = new TaqManParameters(IAppParameters.LNA_SEARCH);
			itsTaqManPrimerParameters = new TaqManPrimerParams(mode);
		} else if(mode == TaqManParamsFactory.MUX_DEFAULT) {
			// MUX_DEFAULT keeps the default probe parameters. Any mode not listed leaves all defaults.
			itsTaqManPrimerParameters = new TaqManPrimerParams(mode);
		} else if(mode == IAppParameters.LNA_EVAL) {
			itsTaqManParameters = new TaqManParameters(mode);
		}
	}

	/**
	 * returns the TaqManPrimerParameters
	 * @return Returns the TaqManPrimerParameters.
	 */
	public TaqManPrimerParams getTaqManPrimerParameters() {
		return itsTaqManPrimerParameters;
	}

	/**
	 * Sets the TaqManPrimerParameters.
	 * @param aTaqManPrimerParameters The TaqManPrimerParameters to set.
	 */
	public void setTaqManPrimerParameters(
			TaqManPrimerParams aTaqManPrimerParameters) {
		itsTaqManPrimerParameters = aTaqManPrimerParameters;
	}

	/**
	 * Returns the TaqManParameters
	 * @return Returns the TaqManParameters.
	 */
	public TaqManParameters getTaqManParameters() {
		return itsTaqManParameters;
	}

	/**
	 * Sets the TaqManParameters.
	 * @param aTaqManParameters The TaqManParameters to set.
	 */
	public void setTaqManParameters(TaqManParameters aTaqManParameters) {
		itsTaqManParameters = aTaqManParameters;
	}
	
	/**
	 * Sets the TaqManMultiplexParameters.
	 * @param aTaqManMuxParam TaqManMultiplexParameters to Set.
	 */
	public void setTaqManMuxParameter(TaqManMultiplexParameters aTaqManMuxParam) {
		itsTaqManMuxParameter = aTaqManMuxParam;
	}

	/**
	 * Returns the TaqManMultiplexParameters
	 * @return Returns the TaqManMultiplexParameters 
	 */
	public TaqManMultiplexParameters getTaqManMuxParameter() {
		return itsTaqManMuxParameter;
	}

	/**
	 * Method to find the parameters set are same for two objects
	 * @param aParams Parameters to be compared.
	 * @return 	0, if two of the objects are same and 
	 * 			-1, otherwise
	 * 
	 */
	@Override
	public int compareTo(Object aParams) {
		// Works as an equality check over the listed fields only and returns 0 or -1, never a
		// positive value. The mux parameters are not compared.
		if(aParams instanceof TaqManSearchParameters) {
			TaqManSearchParameters params = (TaqManSearchParameters) aParams;
			if ((params.getTaqManParameters().getIdealTm() == getTaqManParameters().getIdealTm())
					&& (params.getTaqManParameters().getTmTolerance() == getTaqManParameters().getTmTolerance())
					&& (params.getTaqManParameters().getTqPrmTmDiffTol() == getTaqManParameters().getTqPrmTmDiffTol())
					&& (params.getTaqManParameters().getTqPrmTmDiff() == getTaqManParameters().getTqPrmTmDiff())
					&& (params.getTaqManPrimerParameters().getMinProductLen() == getTaqManPrimerParameters().getMinProductLen())
					&& (params.getTaqManPrimerParameters().getMaxProductLen() == getTaqManPrimerParameters().getMaxProductLen())
					&& (params.getTaqManPrimerParameters().getHairpinInternalDG() == getTaqManPrimerParameters().getHairpinInternalDG())
					&& (params.getTaqManPrimerParameters().getSelfDimerInternalDG() == getTaqManPrimerParameters().getSelfDimerInternalDG())
					&& (params.getTaqManPrimerParameters().getMaxRunLen() == getTaqManPrimerParameters().getMaxRunLen())
					&& (params.getTaqManParameters().getMultiplexDGlimit() == getTaqManParameters().getMultiplexDGlimit())
					&& (params.getTaqManParameters().getMaxPriTqDiff() == getTaqManParameters().getMaxPriTqDiff())
					&& (params.getTaqManPrimerParameters().get3EndDGlimit() == getTaqManPrimerParameters().get3EndDGlimit())
					&& (params.getTaqManPrimerParameters().getMinGCClamp() == getTaqManPrimerParameters().getMinGCClamp())
					&& (params.getTaqManPrimerParameters().getMaxAmpliconN() == getTaqManPrimerParameters().getMaxAmpliconN())
					&& (params.getTaqManPrimerParameters().getMaxTmMismatch() == getTaqManPrimerParameters().getMaxTmMismatch())
					&& (params.getTaqManPrimerParameters().getCrossDimerInternalDG() == getTaqManPrimerParameters().getCrossDimerInternalDG())
					) {
				return 0;
			} else {
				return -1;
			}
		} else {
			// An object of any other type, including null, is never equal.
			return -1;
		}
	}
}
