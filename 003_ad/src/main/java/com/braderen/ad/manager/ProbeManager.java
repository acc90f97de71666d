package com.braderen.ad.manager;

import com.braderen.ad.ADMenuBundle;
import com.braderen.common.general.data.HeaderUnitModel;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.manager.OligoManager;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;

import java.util.Vector;

/**
 * Base of the managers whose probes are shown in the probe panel of the main window. Its table
 * model has the shown columns of a probe row: type, rating, sequence, position, length, Tm, GC %,
 * hairpin and self dimer dG, run length, BLAST status and relative position; the rows (as the
 * probe module gives them) also hold the probe number and the probe type after these.
 */
public abstract class ProbeManager extends OligoManager {

	/**
	 * init runs from this constructor, before the field initializers of a subclass, so an override
	 * of init must not depend on the subclass's fields.
	 */
	public ProbeManager(TopFrame aTopFrame) {
		super(aTopFrame);
		init();
	}

	protected void init() {
		Vector aColNames = new Vector();
		// The type column has an empty header. The order of the headers below is the column order
		// of a probe row; inserting or moving one shifts every later column.
		aColNames.add(new HeaderUnitModel());
		aColNames.add(new HeaderUnitModel(MenuBundle.getValue("RATING")));
		aColNames.add(new HeaderUnitModel(MenuBundle.getValue("BASES")));
		aColNames.add(new HeaderUnitModel(MenuBundle.getValue("POSITION")));
		aColNames.add(new HeaderUnitModel(MenuBundle.getValue("LENGTH"), MenuBundle.getValue("BP_LBL")));
		aColNames.add(new HeaderUnitModel(MenuBundle.getValue("TM"), MenuBundle.getValue("C_DEGREE_LBL")));
		aColNames.add(new HeaderUnitModel(MenuBundle.getValue("GCPERCENTAGE")));
		aColNames.add(new HeaderUnitModel(MenuBundle.getValue("HAIRPINDG"), MenuBundle.getValue("KCAL_LBL1")));
		aColNames.add(new HeaderUnitModel(MenuBundle.getValue("DIMERDG"), MenuBundle.getValue("KCAL_LBL1")));
		aColNames.add(new HeaderUnitModel(MenuBundle.getValue("RUNLENGTH"), MenuBundle.getValue("BP_LBL")));
		aColNames.add(new HeaderUnitModel(ADMenuBundle.getValue("PROBE_BLAST_COL")));
		aColNames.add(new HeaderUnitModel(MenuBundle.getValue("RELATIVE")));
		// The model starts with no rows and twelve columns; the probe number and type that a row
		// holds after these have no header.
		itsTableModel = new PDefaultTableModel(new Vector(), aColNames);
	}

	/**
	 * Shows the secondary structures of the probes of the selected sequence.
	 */
	public abstract void showSecStructure();

	/**
	 * The probe searches keep only the probes they choose; there are no alternates to show.
	 */
	public void showAlternetResults() {
	}

	/**
	 * The probes go with their sequences (delete); nothing is deleted on its own.
	 */
	public void deleteAll() {
	}

	/**
	 * The probe searches read the reaction conditions of the application when they start.
	 */
	public void updateReactionCondition(int aConfigureCode) {
	}
}
