/*
 * Holds the four settings of a CpG island search: window size, window shift, CG frequency and GC
 * percentage. Each setting has a default and a lower and upper bound, all stored as fields, and
 * each current value starts at its default. Getters and setters read and replace the current
 * values, and no method shown reads the bounds.
 */
package com.braderen.common.cpgisland.data;

import java.io.Serializable;

/**
 * This class is to store CpGIslandSearch parameters
 * 
 *  
 */
public class CpGIslandSearchParameters implements Serializable {

  /**
   * These limits are final instance fields, not static ones, so every instance carries its own
   * copy. The window size default equals its lower bound, which makes it the smallest value in the
   * 200–1200 range.
   */
  public final int WINDOW_SIZE_DEFAULT = 200;

  public final int WINDOW_SIZE_LOWER_RANGE = 200;

  public final int WINDOW_SIZE_UPPER_RANGE = 1200;

  public final int WINDOW_SHIFT_DEFAULT = 1;

  public final int WINDOW_SHIFT_LOWER_RANGE = 1;

  public final int WINDOW_SHIFT_UPPER_RANGE = 10;

  /**
   * CG frequency is a ratio ranging from 0.60 to 1.0, while GC percentage below uses a 0–100 scale
   * ranging from 50 to 80.
   */
  public final float CG_FREQUENCY_DEFAULT = (float) 0.60;

  public final float CG_FREQUENCY_LOWER_RANGE = (float) 0.60;

  public final float CG_FREQUENCY_UPPER_RANGE = (float) 1.0;

  public final float GC_PERCENTAGE_DEFAULT = (float) 50.0;

  public final float GC_PERCENTAGE_LOWER_RANGE = (float) 50.0;

  public final float GC_PERCENTAGE_UPPER_RANGE = (float) 80.0;

  /**
   * Field initializers run in declaration order, so each default must be declared above the
   * current value that copies it.
   */
  protected int itsWindowSizeDefault = WINDOW_SIZE_DEFAULT;

  protected int itsLowerWindowSize = WINDOW_SIZE_LOWER_RANGE;

  protected int itsUpperWindowSize = WINDOW_SIZE_UPPER_RANGE;

  protected int itsWindowSize = itsWindowSizeDefault;

  protected int itsWindowShiftDefault = WINDOW_SHIFT_DEFAULT;

  protected int itsLowerWindowShift = WINDOW_SHIFT_LOWER_RANGE;

  protected int itsUpperWindowShift = WINDOW_SHIFT_UPPER_RANGE;

  protected int itsWindowShift = itsWindowShiftDefault;

  protected float itsCGFrequencyDefault = CG_FREQUENCY_DEFAULT;

  protected float itsLowerCGFrequency = CG_FREQUENCY_LOWER_RANGE;

  protected float itsUpperCGFrequency = CG_FREQUENCY_UPPER_RANGE;

  protected float itsCGFrequency = itsCGFrequencyDefault;

  protected float itsGCPercentageDefault = GC_PERCENTAGE_DEFAULT;

  protected float itsLowerGCPercentage = GC_PERCENTAGE_LOWER_RANGE;

  protected float itsUpperGCPercentage = GC_PERCENTAGE_UPPER_RANGE;

  protected float itsGCPercentage = itsGCPercentageDefault;

  public CpGIslandSearchParameters() {
	
  }
  
  /**
   * Stores the value as given; no range check happens here or in the other setters.
   */
  public void setWindowSize(int windowSize) {
    this.itsWindowSize = windowSize;
  }

  public int getWindowSize() {
    return this.itsWindowSize;
  }
  
  /**
   * Returns the default, which setWindowSize leaves unchanged.
   */
  public int getDefaultWindowSize() {
	  return this.itsWindowSizeDefault;
  }

  public void setWindowShift(int windowShift) {
    this.itsWindowShift = windowShift;
  }

  public int getWindowShift() {
    return this.itsWindowShift;
  }

  public void setCGFrequency(float cgFrequency) {
    this.itsCGFrequency = cgFrequency;
  }

  public float getCGFrequency() {
    return this.itsCGFrequency;
  }

  public void setGCPercentage(float gcPercent) {
    this.itsGCPercentage = gcPercent;
  }

  public float getGCPercentage() {
    return this.itsGCPercentage;
  }

  /**
   * With the defaults this yields "Window Size 200  Window Shift 1  CG Frequency 0.6  GC % 50.0".
   */
  public String toString() {
    return "Window Size " + itsWindowSize + "  Window Shift " + itsWindowShift
        + "  CG Frequency " + itsCGFrequency + "  GC % " + itsGCPercentage;
  }

}
