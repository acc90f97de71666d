package com.braderen.oligoproject.multiplex.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A multiplex group as the multiplex TaqMan search saves it: its number and name, its status, the
 * search type (11 TaqMan, 12 LNA TaqMan) and multiplex type, the sequences multiplexed, their
 * housekeeping-gene numbers, the sets found and, for a failed search, one message per sequence.
 */
public class TaqManMultiplexGroup {

	private int itsMuxGrpNum;
	private String itsMuxGrpName;
	/**
	 * Empty rather than null until a status is set, so a new group's status can be shown as it is.
	 */
	private String itsMuxGrpStatus = "";
	private int itsMuxSearchType;
	private int itsMuxType;
	/**
	 * Starts as an empty array, so a group without sequences gives a length of 0 rather than null.
	 */
	private int[] itsSeqNumArr = new int[0];
	private List itsHKGStatusList = new ArrayList();
	private List itsTaqManMuxSetList = new ArrayList();
	private String[] itsErrorArr = new String[0];

	public TaqManMultiplexGroup(int muxGrpNum, String muxGrpName) {
		itsMuxGrpNum = muxGrpNum;
		itsMuxGrpName = muxGrpName;
	}

	public int getMuxGrpNum() {
		return itsMuxGrpNum;
	}

	public String getMuxGrpName() {
		return itsMuxGrpName;
	}

	public String getMuxGrpStatus() {
		return itsMuxGrpStatus;
	}

	public void setMuxGrpStatus(String muxGrpStatus) {
		itsMuxGrpStatus = muxGrpStatus;
	}

	public int getMuxSearchType() {
		return itsMuxSearchType;
	}

	public void setMuxSearchType(int muxSearchType) {
		itsMuxSearchType = muxSearchType;
	}

	public int getMuxType() {
		return itsMuxType;
	}

	public void setMuxType(int muxType) {
		itsMuxType = muxType;
	}

	public int[] getSeqNumArr() {
		// The array itself is returned and stored, not a copy, so changes by either side show in
		// the group.
		return itsSeqNumArr;
	}

	public void setSeqNumArr(int[] seqNumArr) {
		itsSeqNumArr = seqNumArr;
	}

	/**
	 * One Integer per sequence: its housekeeping-gene number, -1 where none applies; empty when
	 * the search had none.
	 */
	public List getHKGStatusList() {
		return itsHKGStatusList;
	}

	public void setHKGStatusList(List hKGStatusList) {
		// The list is stored as given; a null here replaces the empty default.
		itsHKGStatusList = hKGStatusList;
	}

	public List getTaqManMuxSetList() {
		return itsTaqManMuxSetList;
	}

	public void setTaqManMuxSetList(List taqManMuxSetList) {
		itsTaqManMuxSetList = taqManMuxSetList;
	}

	public String[] getErrorArr() {
		return itsErrorArr;
	}

	public void setErrorArr(String[] errorArr) {
		itsErrorArr = errorArr;
	}
}
