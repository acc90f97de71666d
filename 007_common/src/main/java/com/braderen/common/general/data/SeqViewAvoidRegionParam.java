/*
 * Serializable pair of flags for the avoid-region panel, one for homology regions and one for
 * template regions. Both start as true.
 */
package com.braderen.common.general.data;

import java.io.Serializable;

/**
 * This class is used to store the param used in the SeqView avoid region panel
 */
public class SeqViewAvoidRegionParam implements Serializable {

	static final long serialVersionUID = 4155061389323902047L;

	boolean isHomologyRegionVisible;
	boolean isTemplateRegionVisible;

	public SeqViewAvoidRegionParam() {
		isHomologyRegionVisible = true;
		isTemplateRegionVisible = true;
	}

	public void setHomologyVisible( boolean visible )
	{
		isHomologyRegionVisible = visible;
	}


	public boolean isHomologyVisible()
	{
		return isHomologyRegionVisible;
	}

	public void setTemplateVisible( boolean visible )
	{
		isTemplateRegionVisible = visible;
	}


	public boolean isTemplateVisible()
	{
		return isTemplateRegionVisible;
	}

	public String toString() {
		return ( "Homology region : " + isHomologyRegionVisible + "   Template : " + isTemplateRegionVisible + "\n" );
	}
}
