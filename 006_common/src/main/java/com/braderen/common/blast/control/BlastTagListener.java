package com.braderen.common.blast.control;

import org.xml.sax.Attributes;

public interface BlastTagListener   {
    /**
     * Tells whether the contents of the given tag should be passed to onTagEnd.
     */
	boolean isOfInterest(String tagName);
	/**
	 * Called only for tags accepted by isOfInterest; contents holds the tag's whole text and
	 * attributes are those seen when the tag opened.
	 */
	void onTagEnd(String xmlTag, String contents, Attributes attributes);
  
}
