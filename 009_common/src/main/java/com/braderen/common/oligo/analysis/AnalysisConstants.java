/*
 * Holds shared constants: integer scan levels, scan modes, flags, limits, sentinels, start, step
 * and zero/one values, plus one boolean switch.
 */
package com.braderen.common.oligo.analysis;

/**
 * Interface fields are implicitly public, static and final, so any implementing class reads them
 * unqualified as compile-time constants.
 */
public interface AnalysisConstants 
{
    int SCAN_LEVEL_ALPHA = 3;
    
    int SCAN_LEVEL_BETA = 3;
    
    int SCAN_LEVEL_GAMMA = 6;
    
    int SCAN_LEVEL_DELTA = 3;
    
    int SCAN_LEVEL_EPSILON = 2;
    
    int SCAN_LEVEL_ZETA = 3;
    
    int SCAN_LEVEL_ETA = 2;

    int SCAN_MODE_ALPHA = 0;
    
    int SCAN_MODE_BETA = 1;
    
    int SCAN_MODE_GAMMA = 2;
    
    int SCAN_MODE_DELTA = 3;
    
    int SCAN_MODE_EPSILON = 4;
    
    int SCAN_MODE_ZETA = 5;
    
     int FLAG_ALPHA = 0;
   
     int FLAG_BETA = 1;
   
     int FLAG_GAMMA = 2;
   
     int FLAG_DELTA = 3;
   
     int FLAG_EPSILON = 4;
   
     int FLAG_ZETA = 5;
   
     int FLAG_ETA = 6;
   
     int FLAG_THETA = 7;
   
     int FLAG_IOTA = 8;
    
     int LIMIT_ALPHA = 2;

    boolean ENABLED = false;
    
     /**
      * NONE_ALPHA and NONE_BETA are both -1, and several other groups repeat values too, so a bare
      * value cannot show which constant it came from.
      */
     int NONE_ALPHA = -1;

     int NONE_BETA = -1;

     int LIMIT_BETA = 2;
    
     int LIMIT_GAMMA = 6;
    
     int START_ALPHA = 0;
    
     int START_BETA = 1;
    
     int STEP_ALPHA = 2;
    
     int STEP_BETA = 3;
    
     int STEP_GAMMA = 4;
    
     int ZERO_ALPHA = 0;
    
     int ONE_ALPHA = 1;
    
     int ZERO_BETA = 0;
    
     int ONE_BETA = 1;
    
     int ZERO_GAMMA = 0;
    
     int ONE_GAMMA = 1;
    
     int ZERO_DELTA = 0;
    
     int ONE_DELTA = 1;
}
