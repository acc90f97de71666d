package com.braderen.common.general.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Progress model for sequence searches that notifies registered listeners on progress changes and
 * completion.
 */
public class SearchProgressModel extends ProgressBarModel {



	// The total number of sequences to be processed
	protected int itsNumSequences = 1;

	// The number of sequences that have been processed
	protected int itsNumSeqsProcessed = 0;

	// The number of error messages that have been printed out
	protected int itsNumErrorMsgs=0;

	// Flag set when the connection was closed
	protected boolean itsConnOff = false;

	// The current accession number
	protected String itsAccNo;

	// The full array of accession numbers
	protected String []itsAccNoStr;

	// The type of oligos being designed
	protected String itsOligoName="";

	// The process being done
	protected int itsProcessType = 0;

	// The processing being done as part of this search
	protected String itsSearchType="";

	private String itsLabel1Text;
	private String itsLabel2Text;
	private String itsLabel3Text;
	private String itsLabel4Text;

    // This list keeps track of all the listeners registered for events from this model
	protected List itsListenersList = new ArrayList();
	/**
	 * Creates a new <code>SearchProgressModel</code> instance.
	 *
	 */
	public SearchProgressModel(String oligoType) {

		super();
		itsOligoName = oligoType;
		// The default message names the oligo type, e.g. "Sequence(s) with no probes found".
		itsMessage = new StringBuilder("Sequence(s) with no ").append(itsOligoName).append(" found").toString();
	}

	/**
	 * Creates a new <code>SearchProgressModel</code> instance.
	 *
	 */
	public SearchProgressModel(String oligoType, String msg) {

		super();
		itsOligoName = oligoType;
		itsMessage = msg;
	}

	/**
	 * The labels array must hold at least four entries; fewer throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public SearchProgressModel(String oligoType, String msg,String[] labels) {

		super();
		itsOligoName = oligoType;
		itsMessage = msg;
		itsLabel1Text = labels[0];
		itsLabel2Text = labels[1];
		itsLabel3Text = labels[2];
		itsLabel4Text = labels[3];

	}
	/**
	 *   Returns whether or not the connection has been closed by the user
	 */
	public boolean getConnOff() {

		return itsConnOff;
	}

	/**
	 *   Set that the connection has been closed by the user
	 */
	public void setConnOff() {

		itsConnOff = true;
	}

	/**
	 *  Returns the number of error messages that have been created
	 */
	public int getNumErrorMsgs() {

		return itsNumErrorMsgs;
	}

	/**
	 *   Adds  the new number of error messages that have been
	 *   create to the total number that have been created
	 */
	public void incrementNumErrorMsgs(int newErrorMsgs) {

		itsNumErrorMsgs += newErrorMsgs;
	}

	/**
	 *    get the accession number of the current sequence that is being processed.
	 */
	public String getAccession(){

	    return itsAccNo;
  	}

	/**
	 *   Set the accession number currently being processed
	 */
	public void setAccession(String accno){

	    itsAccNo = accno;
  	}

	/**
	 *  Return the number of sequences that have finished processing
	 */
	public int getNumSeqsProcessed() {

		return itsNumSeqsProcessed;
	}

	/**
	 *  Add to the total number of sequences that have already been processed
	 */
	public void incrementNumSeqsProcessed(int newNumSeqs){

		itsNumSeqsProcessed += newNumSeqs;
	}

	/**
	 *  Returns whether or not we should continue designing primers, or if we why to stop.
	 *   We would want to stop in case the user were to interrupt the search alorithm.
	 */
	public boolean getContinueSearch()
	{
    // Reflects the interrupt flag held by the base model.
    return !isIntrupted;
	}

	/**
	 *   Returns the array of accession numbers to process.
	 */
  	public String [] getAccNoArr(){

	    return itsAccNoStr;
    }

	/**
	 *   Set the array of accession numbers to process
	 */
  	public void setAccNoArr(String [] accNo){

	    itsAccNoStr = accNo;
    }

	/**
	 *   Set the type of search being done.
	 */
	public void setSearchType(String type){

	    itsSearchType = type;
	}

	/**
	 *   Return the type of search being done.
	 */
	public String getSearchType(){

	    return itsSearchType;
	}

	/**
	 *  Return the name of the oligo being designed
	 */
	public String getOligoName(){

	    return itsOligoName;
	}

	/**
	 *  Set the name of the oligo being designed
	 */
	public void setOligoName(String oligoName){

	    itsOligoName = oligoName;
	}

	/**
	 *   Set the type of process being run.
	 */
	public void setProcessType(int processType){

	    itsProcessType = processType;
	}

	/**
	 *   Return the type of process being run.
	 */
	public int getProcessType(){

	    return itsProcessType;
	}

	/**
	 *   Set the total number of sequences to be analyzed.
	 */
	public void setSelNumSequences(int numSequences){

	    itsNumSequences = numSequences;
	}

	/**
	 *   Returns the total number of sequences to be analyzed.
	 */
	public int getSelNumSequences(){

	    return itsNumSequences;
	}

   /**
    * set current value
    *
    * @param CurrentVal an <code>int</code> value representing the current value of the progress bar
    */
   public void setCurrentValue(int CurrentVal) {

	   itsCurrentValue = CurrentVal;
   }

   /**
    * Registers a listener to be told when this model changes.
    *
    * @param Listener
    */
   public void addModelChangeListener(ModelChangeListener Listener) {

       // Add this information to the list of listeners.
       itsListenersList.add(Listener);
   }

   /**
    * Returns the registered model change listeners.
    *
    * @return List
    */
   public List getModelChangeListenerList() {

       return itsListenersList;
   }

   /**
 * Add to the current value of the progress. Once it adds to the progress,
 * it should then tell all of the listeners that the model has been
 * updated. Then any GUI elements they may have will be updated.
    *
    * @param IncValue
    * @return int
    */
    public int updateCurrentValue(int IncValue) {

	    	itsCurrentValue = itsCurrentValue + IncValue;

	    	// Update the model in each of the listeners
	    	for (int i = 0; i < itsListenersList.size(); i++) {

	    		(  (ModelChangeListener)itsListenersList.get(i) ).modelChanged(this);
	    	}
	    	return itsCurrentValue;
	}

    /**
     * Replaces the value rather than adding to it, then notifies listeners the same way.
     */
    public int updateProgressValue(int newCurrentValue) {

    	// Replace the current value with the given one.
	    	itsCurrentValue = newCurrentValue;

	    	// Update the model in each of the listeners
	    	for (int i = 0; i < itsListenersList.size(); i++) {

	    		(  (ModelChangeListener)itsListenersList.get(i) ).modelChanged(this);
	    	}
	    	return itsCurrentValue;

    }

   /**
 * Sets this check that this process is finished and updates all listeners that
 * are interested.
 */
    public void setDone() {

	    	isDone = true;

	    	// Update the model in each of the listeners
	    	for (int i = 0; i < itsListenersList.size(); i++) {

	    		(  (ModelChangeListener)itsListenersList.get(i) ).modelChanged(this);
	    	}
	}

	public void setLabel1Text(String label) {

		itsLabel1Text = label;
	}

	public String getLabel1Text() {

		return itsLabel1Text;
	}

	public String getLabel2Text() {

		return itsLabel2Text;
	}

	public String getLabel3Text() {

		return itsLabel3Text;
	}

	public String getLabel4Text() {

		return itsLabel4Text;
	}

	public void setLabel2Text(String label) {

		itsLabel2Text = label;
	}

	public void setLabel3Text(String label) {

		itsLabel3Text = label;
	}

	public void setLabel4Text(String label) {

		itsLabel4Text = label;
	}

}// SearchProgressModel
