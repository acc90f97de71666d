package com.braderen.common.multiplex.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Settings of one multiplex TaqMan search: the group it is stored under, which sequences take part
 * (and which of them are locked housekeeping sequences), the largest Tm difference allowed between
 * the probes of a set and how many alternate sets are kept. Group number 0 means the group has not
 * been stored yet.
 */
public class TaqManMultiplexParameters implements Serializable {

    /**
     * Probe Tm difference limit within a set, in degrees, ranging 0.1 to 20.
     */
    public final float MUX_TM_DIFF_LIMIT_DEFAULT = 5.0F;
    /**
     * setMuxTmDiffLimit stores any value without checking it, so callers keep the limit within 0.1
     * to 20.
     */
    public final float MUX_TM_DIFF_LIMIT_LR = 0.1F;
    public final float MUX_TM_DIFF_LIMIT_UR = 20.0F;

    /**
     * Number of alternate multiplex sets kept besides the best one, ranging 0 to 100.
     */
    public final int ALT_MUX_SET_COUNT_DEFAULT = 5;
    /**
     * setAltMuxSetCount does not check this range either. A count of 0 keeps only the best set.
     */
    public final int ALT_MUX_SET_COUNT_LR = 0;
    public final int ALT_MUX_SET_COUNT_UR = 100;

    private int itsMuxGroupNo = 0;
    private String itsMuxGroupName = "";
    /**
     * 0 for a search of free sequences only, 1 when locked housekeeping sequences take part.
     */
    private int itsMuxType = 0;
    private int itsAnalysisType = 0;
    private float itsMuxTmDiffLimit = MUX_TM_DIFF_LIMIT_DEFAULT;
    private int itsAltMuxSetCount = ALT_MUX_SET_COUNT_DEFAULT;

    private List itsSeqNoList = new ArrayList();
    /**
     * Parallel to the sequence list: the sequence number of a locked sequence, -1 for a free one.
     */
    private List itsHKGNoList = new ArrayList();
    private List itsProbeTypeList = new ArrayList();

    public TaqManMultiplexParameters() {
    }

    public int getMuxGroupNo() {
        return itsMuxGroupNo;
    }

    public void setMuxGroupNo(int muxGroupNo) {
        itsMuxGroupNo = muxGroupNo;
    }

    public String getMuxGroupName() {
        return itsMuxGroupName;
    }

    public void setMuxGroupName(String muxGroupName) {
        itsMuxGroupName = muxGroupName;
    }

    public int getMuxType() {
        return itsMuxType;
    }

    public void setMuxType(int muxType) {
        itsMuxType = muxType;
    }

    public int getAnalysisType() {
        return itsAnalysisType;
    }

    public void setAnalysisType(int analysisType) {
        itsAnalysisType = analysisType;
    }

    public float getMuxTmDiffLimit() {
        return itsMuxTmDiffLimit;
    }

    public void setMuxTmDiffLimit(float muxTmDiffLimit) {
        itsMuxTmDiffLimit = muxTmDiffLimit;
    }

    public float getMuxTmDiffLimitDefault() {
        return MUX_TM_DIFF_LIMIT_DEFAULT;
    }

    public float getMuxTmDiffLimitLR() {
        return MUX_TM_DIFF_LIMIT_LR;
    }

    public float getMuxTmDiffLimitUR() {
        return MUX_TM_DIFF_LIMIT_UR;
    }

    public int getAltMuxSetCount() {
        return itsAltMuxSetCount;
    }

    public void setAltMuxSetCount(int altMuxSetCount) {
        itsAltMuxSetCount = altMuxSetCount;
    }

    public int getAltMuxSetCountDefault() {
        return ALT_MUX_SET_COUNT_DEFAULT;
    }

    public int getAltMuxSetCountLR() {
        return ALT_MUX_SET_COUNT_LR;
    }

    public int getAltMuxSetCountUR() {
        return ALT_MUX_SET_COUNT_UR;
    }

    /**
     * Stores the given list itself, not a copy, so later changes the caller makes to it show here.
     */
    public void setSeqNoList(List seqNoList) {
        itsSeqNoList = seqNoList;
    }

    /**
     * Returns the live list; adding to it changes these parameters.
     */
    public List getHKGNoList() {
        return itsHKGNoList;
    }

    /**
     * The list must keep one entry per sequence, in the order of the sequence list, since the two
     * are read in parallel.
     */
    public void setHKGNoList(List hkgNoList) {
        itsHKGNoList = hkgNoList;
    }

    public List getProbeTypeList() {
        return itsProbeTypeList;
    }

    public void setProbeTypeList(List probeTypeList) {
        itsProbeTypeList = probeTypeList;
    }
}
