package com.braderen.common.beacon.data;

import java.io.Serializable;

/**
 * Settings for evaluating a beacon entered by the user: the beacon search settings, the beacon
 * sequence and the length of its stem.
 */
public class ManualBeaconParameters extends BeaconParameters implements Serializable {

	static final long serialVersionUID = -2470863325162781544L;

	private String itsBeaconSeq;
	private int itsStemLen;

	public ManualBeaconParameters(BeaconParameters params, String beaconSeq, int stemLen) {
		// super(params) takes over the beacon settings, including the shared primer pair array.
		super(params);
		itsBeaconSeq = beaconSeq;
		// The stem length is not checked against the length of the beacon sequence.
		itsStemLen = stemLen;
	}

	public String getBeaconSeq() {
		return itsBeaconSeq;
	}

	public int getStemLen() {
		return itsStemLen;
	}
}
