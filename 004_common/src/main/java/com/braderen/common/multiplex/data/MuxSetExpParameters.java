package com.braderen.common.multiplex.data;

import java.io.Serializable;

/**
 * The on/off flags that choose which multiplex set columns are exported. Both start on.
 */
public class MuxSetExpParameters implements Serializable {

    /**
     * Both flags start true, so a new instance exports the rate and the quality columns.
     */
    protected boolean isMuxSetRate = true;
    protected boolean isMuxSetQuality = true;

    public boolean isMuxSetRate() {
        return isMuxSetRate;
    }

    public void setMuxSetRate(boolean muxSetRate) {
        isMuxSetRate = muxSetRate;
    }

    public boolean isMuxSetQuality() {
        return isMuxSetQuality;
    }

    public void setMuxSetQuality(boolean muxSetQuality) {
        isMuxSetQuality = muxSetQuality;
    }
}
