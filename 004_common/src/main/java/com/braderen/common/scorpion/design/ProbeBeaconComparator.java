/*
 * Orders beacon pairs by the mean selection rating of their two primers, lowest first.
 */
package com.braderen.common.scorpion.design;

import com.braderen.common.beacon.data.BeaconPair;
import com.braderen.common.beacon.data.BeaconPrimer;

import java.util.Comparator;

class ProbeBeaconComparator implements Comparator {

  @Override
  public int compare(Object o1, Object o2) {
    BeaconPair pair1 = (BeaconPair) o1;
    BeaconPair pair2 = (BeaconPair) o2;
    BeaconPrimer beacon1L = pair1.getFirst();
    BeaconPrimer beacon1R = pair1.getSecond();
    // Averages both primers' ratings; for example 0.2 and 0.4 give 0.3, which sorts before a pair
    // averaging 0.5.
    float rating1 = (beacon1L.getSelRating() + beacon1R.getSelRating()) / 2;
    BeaconPrimer beacon2L = pair2.getFirst();
    BeaconPrimer beacon2R = pair2.getSecond();
    float rating2 = (beacon2L.getSelRating() + beacon2R.getSelRating()) / 2;
    if (rating1 < rating2){
      return -1;
    }
    else if (rating1 == rating2){
      return 0;
    }
    else
      return 1;
   }

}
