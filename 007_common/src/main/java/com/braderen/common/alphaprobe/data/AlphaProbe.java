/*
 * Adds a tail phase and a probe type to Probe, both starting at zero. The copy constructor passes
 * the source to Probe and then copies both fields. Two probes are equal when their start position,
 * length and probe type match. toString puts the tail phase in front of Probe's own text.
 */
package com.braderen.common.alphaprobe.data;

import com.braderen.common.probe.data.Probe;

public class AlphaProbe extends Probe {

    /**
     * These are the values meant for the probe type; the field's default of 0 matches none of
     * them.
     */
    public static final int WILD_DONOR  = 1;
    public static final int MUTANT_DONOR  = 2;
    public static final int DONOR  = 3;
    public static final int ACCEPTOR = 4;

    private int itsTailPhase = 0;
    private int itsProbeType = 0;

    public AlphaProbe(){}

    public AlphaProbe(AlphaProbe p){
        super(p);
        itsTailPhase = p.itsTailPhase;
        itsProbeType = p.itsProbeType;

    }

    public void setTailPhase(int phase)
    {

        itsTailPhase = phase;

    }

    public int getTailPhase()
    {

        return itsTailPhase;
    }

    public void setProbeType(int type){

        itsProbeType = type;
    }

    public int getProbeType(){

        return itsProbeType;
    }


    @Override
    public String toString() {

        String anotations = "TailPhase " +  itsTailPhase + " ";
        return anotations+ super.toString();
    }


    /**
     * The tail phase is not compared, so probes at start 10, length 20, type DONOR are equal even
     * if their tail phases differ.
     */
    @Override
    public boolean equals(Object obj) {

        boolean lineageEquals = false;
        // An object that is not an AlphaProbe, or null, is never equal.
        if (!(obj instanceof AlphaProbe))
            return false;
        AlphaProbe p = (AlphaProbe)obj;

        if(this.getstartPos() == p.getstartPos() && this.getLength() == p.getLength() && this.itsProbeType  ==  p.itsProbeType){
            lineageEquals = true;
        }

        return lineageEquals;
    }

}
