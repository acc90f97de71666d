package com.braderen.common.general.utility;

import com.braderen.common.general.data.WellID;
import com.braderen.common.general.data.WellPlateInfo;

/**
 * This class is used to map an absolute well number to a well designation
 * (plate, row and column) on plates described by a WellPlateInfo.
 */
public class WellIdMapper {
	
	public static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	private WellPlateInfo plateInfo;

	/**
	 * Instantiates a new well id mapper.
	 *
	 * @param plateInfo the plate info
	 */
	public WellIdMapper(WellPlateInfo plateInfo) {
		this.plateInfo = plateInfo;
	}
	
	/**
	 * Returns well based on global count of wells. The well order goes
	 * across and down starting from the upper left hand corner.
	 *
	 * @param wellAbsoluteNum the well number where the first well is 1
	 * @return WellID
	 */
	public WellID wellIdOf(int wellAbsoluteNum) {
		// Numbers start at 1, so each exact multiple is pulled back one group: with 96 wells per
		// plate, well 96 is plate 1 and well 97 is plate 2.
		int i = wellAbsoluteNum/plateInfo.getPlateIdLimit();
		int j = wellAbsoluteNum/plateInfo.getColNoLimit();
		int k = wellAbsoluteNum%plateInfo.getColNoLimit();
		if(wellAbsoluteNum%plateInfo.getPlateIdLimit() == 0) i--;
		i++;
		if(wellAbsoluteNum%plateInfo.getColNoLimit()==0) j--;
		j++;
		
		// The running row number wraps per plate; a remainder of 0 means the last row.
		j = j%plateInfo.getRowNoLimit();
		if(j == 0) j = plateInfo.getRowNoLimit();
		
		// Row letters come from ALPHABET, so more than 26 rows would fail here.
		String rowStr = new StringBuilder().append(ALPHABET.charAt(j-1)).toString();
		
		
		// With 12 columns, well 12 gives remainder 0 and maps to column 12, well 13 to column 1.
		if(k == 0) k = plateInfo.getColNoLimit();
		
		WellID id = new WellID();
		id.setPlateId(new StringBuilder().append(i).toString());
		id.setRowNo(rowStr);
		id.setColNo(new StringBuilder().append(k).toString());	
		
		return id;

	}
	
	/**
	 * Gets the errorSegment label that could be displayed for a illegal operation.
	 *
	 * @return the errorSegment label
	 */
	public String getErrorLabel() {
		return plateInfo.getErrorLabel();
	}


	
	
	public static void main(String[] args) {
		WellIdMapper m = new WellIdMapper(new WellPlateInfo(96,12,8,"*"));
		for(int q = 0; q <= 10; q++) {
			System.out.println(m.wellIdOf(q));
		}
	}
}
