package com.braderen.common.beacon.data;

public class  BeaconPair implements Comparable {

    private BeaconPrimer first, second;

    public BeaconPair(BeaconPrimer first, BeaconPrimer second) {
        this.first = first;
        this.second = second;
    }

    public BeaconPrimer getFirst(){
		return first;
	}
	
	public BeaconPrimer getSecond(){
        return second;
    }

    /**
     * Compares the mean dimerDg of both primers, then the mean score. Like BeaconPrimer, it
     * returns -1, 0 or 1. Example: dimerDg values of -4 and -6 average to -5.
     */
    public int compareTo(Object other){
        BeaconPair o = (BeaconPair)other;
        float otherAvgDg = (o.second.getDimerDg() + o.first.getDimerDg()) / 2.0F;
        float thisAvgDg = (this.second.getDimerDg()+this.first.getDimerDg()) / 2.0F;
        if(thisAvgDg == otherAvgDg){
            float otherAvgq = (o.second.getScore() + o.first.getScore()) / 2.0F;
            float thisAvgq = (this.second.getScore()+this.first.getScore()) / 2.0F;
            return  Float.compare(thisAvgq, otherAvgq);
        }else{
            return Float.compare(otherAvgDg, thisAvgDg);
        }
    }
}
