/*
 * Gives access to FRET probe design messages in two ways. getValue reads keys from a
 * ResourceBundle that is loaded once when the class loads. getContents returns a fixed key/message
 * table.
 */
package com.braderen.common.fret;

import java.util.ResourceBundle;

public class FRETProbeBundle extends AbstractRBundle
{
	private static ResourceBundle resourceBundle;
	
	public FRETProbeBundle()
	{
	}
	
	public static ResourceBundle getBundle()
	{
		return resourceBundle;
	}
	
	/**
	 * Looks only in the loaded bundle, not in contents. A missing key makes getString throw
	 * MissingResourceException.
	 */
	public String getValue(String key)
	{
		return resourceBundle.getString(key);
	}
	
	/**
	 * Runs once, before any method here is used. If the bundle cannot be found, getBundle throws
	 * and the class fails to initialize.
	 */
	static 
    { 
		resourceBundle = ResourceBundle.getBundle("com.braderen.common.fret.FRETProbeBundle"); 
    } 
	
	public Object[][] getContents() 
	{ 
		return contents; 
	} 
	
	/**
	 * Holds key/message pairs, each as a two-element row. Messages ending in ": " are left open
	 * for more text to follow.
	 */
	static final Object[][] contents = 
	{
		{"SMALL_SEQ_LEN", "Sequence length is too short to design FRET probes."},
		{"SMALL_SEQ", "Sequence length is shorter than minimum probe length."},
		{"WILD_SENSOR", "Wild Sensor FRET Probe"},
		{"MUTANT_SENSOR", "Mutant Sensor FRET Probe"},
		{"ANCHOR_PROBE", "Anchor FRET Probe"},
		{"NO_SENSOR_PROBE", "No Sensor FRET Probe could be searched: "},
		{"NO_ANCHOR_PROBE", "No Anchor FRET Probe could be searched: "},
		{"SMALL_AMP_LEN", "Sequence length is less than minimum amplicon length."},
		{"SNP_OVERLAP_SPRIMER", "SNP overlaps sense primer."},
		{"SNP_OVERLAP_APRIMER", "SNP overlaps anti-sense primer."},
		{"NO_PROBE_GROUP_FOUND", "Compatible FRET probe set could not be found: "},
		{"SENSOR_OVERLAP_SPRIMER", "Sensor probes overlaps sense primer."},
		{"SENSOR_OVERLAP_APRIMER", "Sensor probes overlaps anti-sense primer."},
		{"NO_FRET_OPT_PPAIR_FOUND", "No FRET probe optimized primer pair found: "},
		{"AMP_LESS_REQ_LEN", "Minimum amplicon length is too short to design FRET probes."},
		{"FRET_NOT_FOUND_IN_AMPL", "The specified FRET Probe sequence could not be found in the selected amplicon."},
		{"FRET_NOT_FOUND", "Specified FRET probe sequences could not be found in the template."},
		{"PAIR_NOT_FOUND", "Primer pair sequences could not be found  in the template."}

	};
}
