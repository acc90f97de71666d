package com.braderen.common.taggedprimers.data;

import com.braderen.common.primer.data.Primer;

/**
 * A primer carrying a tag at its 5' end. The inherited values describe the template-binding part;
 * the tagged name is the name of the tag used (empty for none) and the tagged Tm is the Tm of the
 * whole tag plus primer sequence.
 */
public class TaggedPrimer extends Primer {

    /**
     * The name is empty and the tagged Tm 0 until their setters are called.
     */
    private String itsTaggedName = "";
    private float itsTaggedTm = 0.0f;

    public String getTaggedName() {
        return itsTaggedName;
    }

    public void setTaggedName(String taggedName) {
        itsTaggedName = taggedName;
    }

    public float getTaggedTm() {
        return itsTaggedTm;
    }

    public void setTaggedTm(float taggedTm) {
        itsTaggedTm = taggedTm;
    }
}
