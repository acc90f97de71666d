package data.oligo;

import java.io.Serializable;

/**
 * The reaction conditions as projects of the first BD versions (up to 2.07) stored them in their
 * RCONDITIONS table: the temperatures and concentrations that the update of such a project
 * (Update, case 1) carries over into com.braderen.common.oligo.data.ReactionConditions.
 */
public class ReactionConditions implements Serializable {

	/**
	 * The class is Serializable and has no setters, so values only come from a stored object;
	 * field names and types must stay as they are for old objects to read back.
	 */
	private float itsTemperature;

	private float itsBeaconTemperature;

	private float itsMonovalentConc;

	private float itsMgConc;

	private float itsNucleicAcidConc;

	public float getTemperature() {
		return itsTemperature;
	}

	public float getBeaconTemperature() {
		return itsBeaconTemperature;
	}

	public float getMonovalentConc() {
		return itsMonovalentConc;
	}

	public float getMgConc() {
		return itsMgConc;
	}

	public float getNucleicAcidConc() {
		return itsNucleicAcidConc;
	}
}
