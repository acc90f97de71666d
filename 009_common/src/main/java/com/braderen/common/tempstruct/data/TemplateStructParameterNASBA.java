package com.braderen.common.tempstruct.data;

/**
 * Same settings, but starting from the NASBA default folding temperature.
 */
public class TemplateStructParameterNASBA extends TemplateStructParameter {


	/**
	 * Default folding temperature for Nasba
	 */
	public static final float DEF_FOLD_TEMP_NASBA = 41;
	
	/**
	 * Default constructor.
	 */
	public TemplateStructParameterNASBA() {
		// Overrides the 55 set by the parent field initializer. setFoldingTemperatureToDef still
		// restores 55.
		itsFoldingTemperature = DEF_FOLD_TEMP_NASBA;
	}


}
