package com.braderen.common.tiling.data;

import java.io.Serializable;

/**
 * Holder of the tiling probe parameter sets that the tiling probe panel keeps a reference to.
 */
public class TilingProbeParameterFactory implements Serializable {

    /**
     * Fixed so stored instances still deserialize after compatible class changes.
     */
    static final long serialVersionUID = 1L;
}
