package com.braderen.oligoproject.methyltaqman.gui;

import com.braderen.common.methyltaqman.data.MethylTaqManParameters;
import com.braderen.oligoproject.taqman.gui.EvalTaqManAdvDlg;

import javax.swing.JDialog;

/**
 * The advanced MethyLight TaqMan probe parameters of the evaluation dialog; the same limits as
 * for a TaqMan probe, kept in the MethyLight probe parameters.
 */
public class EvalMethylTaqManAdvDlg extends EvalTaqManAdvDlg {

	/**
	 * The GC check setting lives in the MethyLight parameters. The base class holds them as
	 * itsProbeParams, hence the casts below.
	 */
	public EvalMethylTaqManAdvDlg(JDialog aParent, MethylTaqManParameters aMethylTaqManParameters) {
		super(aParent, aMethylTaqManParameters);
	}

	@Override
	protected boolean isGCCheck() {
		return ((MethylTaqManParameters) itsProbeParams).isGCCheck();
	}

	@Override
	protected void setGCCheck(boolean isChecked) {
		((MethylTaqManParameters) itsProbeParams).setGCCheck(isChecked);
	}
}
