package com.braderen.common.taggedprimers.data;

import com.braderen.common.primer.data.GenTaggedPrimerParams;

/**
 * Settings of a tagged primer search: the primer and tag settings of GenTaggedPrimerParams, as
 * read by the tagged primer search.
 */
public class TaggedPrimerParameters extends GenTaggedPrimerParams {

    /**
     * Fixed so that stored tagged primer settings stay readable after compatible changes.
     */
    static final long serialVersionUID = 1L;

    public TaggedPrimerParameters() {
        super();
    }
}
