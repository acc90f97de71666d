/*
 * Tracks a task's progress. Counters record items counted and processed, and a step size is kept
 * alongside them. A list of listeners is notified in registration order whenever the current value
 * is advanced or the task is marked done. The current value, message, done flag and interruption
 * flag are fields of the inherited model. isRunning reports the opposite of the inherited
 * interruption flag. Name, args, note, index and flag are plain values for callers to carry.
 */
package com.braderen.common.general.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides status information about the Task alongwith methods for triggering
 * actions through ProgressListener objects
 */
public class Progress
    extends ProgressBarModel {
  /**
   * Defaults to 1. Callers read it through getStep; updateCurrentValue takes its own step argument
   * and does not use it.
   */
  protected int step = 1;
  protected int count = 0;
  protected int processed = 0;
  protected boolean started = false;
  protected String name;
  protected String args[];
  protected String label = "";
  protected boolean flag;
  protected int index = 0;
  protected String note = "";
  /**
   * getListeners returns this list itself, so a caller can add or remove listeners through it.
   */
  protected List listeners = new ArrayList();

  public Progress(String label) {
    this.label = label;
    // Builds a default message from the label: the label "primers" gives "Sequences with no
    // primers found".
    this.itsMessage = "Sequences with no " + this.label + " found";
  }

  public Progress(String label, String message) {
    this.label = label;
    this.itsMessage = message;
  }

  public boolean isStarted() {
    return started;
  }

  public void start() {
    started = true;
  }

  public int getProcessed() {
    return processed;
  }

  /**
   * Adds to the running total rather than replacing it: 10 followed by addProcessed(5) gives 15.
   */
  public void addProcessed(int processed) {
    this.processed += processed;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public int getCount() {
    return count;
  }

  public void addCount(int count) {
    this.count += count;
  }

  public boolean isRunning()
  {
    return !isIntrupted;
  }

  public String[] getArgs() {
    return args;
  }
  public void setArgs(String[] args) {
    this.args = args;
  }
  public void setNote(String note)
  {
     this.note = note;
   }
 public String getNote()
 {
    return this.note;
 }

  public String getLabel() {
    return label;
  }

  public void setLabel(String label) {
    this.label = label;
  }

 public void setIndex(int index)
  {
     this.index = index;
   }
 public int getIndex()
 {
    return this.index;
 }

 public void setStep(int step)
 {
    this.step = step;
  }

  public int getStep()
  {
     return this.step;
   }

  /**
   * Sets the value without notifying listeners, unlike updateCurrentValue.
   */
  public void setCurrentValue(int itsCurrentValue)
  {
     this.itsCurrentValue = itsCurrentValue;
   }


  public void addListener(ProgressListener listener)
  {
     listeners.add(listener);
   }

  public List getListeners()
   {
      return this.listeners;
    }


   /**
    * Adds step, which may be negative, and then calls every listener synchronously before
    * returning. A value of 40 with step 5 returns 45.
    */
   public int updateCurrentValue(int step) {
       this.itsCurrentValue+= step;
       for(int i=0; i< listeners.size(); i++)
        ((ProgressListener)listeners.get(i)).onProgress(this);
       return itsCurrentValue;

   }


   /**
    * Sets the done flag before notifying, so each listener sees isDone as true.
    */
   public void setDone() {
     isDone = true;
     for(int i=0; i< listeners.size(); i++)
      ((ProgressListener)listeners.get(i)).onProgress(this);
   }

   public void setFlag(boolean flag) {
       this.flag = flag;
   }

   public boolean isFlag() {
       return flag;
   }
}
