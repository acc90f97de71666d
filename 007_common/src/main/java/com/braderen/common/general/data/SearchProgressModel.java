/*
 * Progress-bar model for searches. It counts the selected sequences, those already processed and
 * the errors, and holds the oligo name, the accession numbers, the process and search types and
 * four label texts. updateCurrentValue and setDone change the inherited progress state and then
 * call modelChanged on every registered listener, in the order they were added. setCurrentValue
 * changes the value without telling anyone. The inherited message and interrupt flag shape what is
 * shown and whether the search goes on.
 */
package com.braderen.common.general.data;

import java.util.ArrayList;
import java.util.List;

/**
 * This is the common model that will drive the progressbar in search algorithms determining
 * # of sequences in the project, the process type and sequence type.
 */
public class SearchProgressModel extends ProgressBarModel {

	/**
	 * Defaults to 1, not 0, until setSelNumSequences is called.
	 */
	protected int itsNumSequences;
	protected int itsNumSeqsProcessed;
	protected int itsNumErrorMsgs;

	protected boolean itsConnOff;
	protected String itsAccNo;
	protected String itsAccNoStr[];
	
	protected String itsOligoName;
	protected boolean itsIsToShowHint;
	protected int itsProcessType;

	// initialize Search Data / Error vars
	protected String itsSearchType;

	protected List itsListenersList;

	private String itsLabel1Text;
	private String itsLabel2Text;
	private String itsLabel3Text;
	private String itsLabel4Text;

	/**
	 * The message is built once here, so a later setOligoName does not change it.
	 */
	public SearchProgressModel(String nm){
		itsNumSequences=1;
		itsNumSeqsProcessed=0;
		itsNumErrorMsgs=0;
		itsConnOff=false;
		itsOligoName="";
		itsProcessType=0;
		itsSearchType="";
		itsListenersList = new ArrayList();
		itsOligoName = nm;
		// the message displays the oligo name
		itsMessage = "Sequences with no "+itsOligoName+" found";
	}

	/**
	 * Uses the message text exactly as given.
	 */
	public SearchProgressModel(String nm, String msg) {
		itsNumSequences=1;
		itsNumSeqsProcessed=0;
		itsNumErrorMsgs=0;
		itsConnOff=false;
		itsOligoName="";
		itsProcessType=0;
		itsSearchType="";
		itsListenersList = new ArrayList();
		itsOligoName = nm;
		itsMessage = msg;
	}

	/**
	 * The labels array must have at least four entries, or ArrayIndexOutOfBoundsException is
	 * thrown. Only the first four are read.
	 */
	public SearchProgressModel(String oligoType, String msg,String[] labels) {

		this(oligoType, msg);
		itsLabel1Text = labels[0];
		itsLabel2Text = labels[1];
		itsLabel3Text = labels[2];
		itsLabel4Text = labels[3];

	}


///////////////////////////
//  Accessors
///////////////////////////

	public boolean getConnOff()              { return itsConnOff;     }
	/**
	 * Only ever sets the flag to true. No method here clears it.
	 */
	public void setConnOff()                 { itsConnOff = true;     }
	public int    getNumErrorMsgs()          { return itsNumErrorMsgs;         }
	/**
	 * Adds incVal to the running count, so a negative value lowers it.
	 */
	public void   incrementNumErrorMsgs(int incVal) { itsNumErrorMsgs += incVal;}
	public String getAccession()             { return itsAccNo;   }
	public void   setAccession(String s)     {itsAccNo=s;}
	public int    getNumSeqsProcessed()      { return itsNumSeqsProcessed;      }
	public void   incrementNumSeqsProcessed(int incVal) { itsNumSeqsProcessed += incVal; }
	/**
	 * True until the inherited interrupt flag is set.
	 */
	public boolean getContinueSearch()       { return !isIntrupted;                  }

	public String[] getAccNoArr()            { return itsAccNoStr;   }
	public void   setAccNoArr(String accNoStr[])     {itsAccNoStr=accNoStr;}

	public void           setSearchType(String s)     {itsSearchType=s;}
	public String         getSearchType()             {return itsSearchType;}
	public String         getOligoName()             {return itsOligoName;}
	public void setOligoName(String s)     {itsOligoName=s;}

	public void setProcessType( int processType ){
		itsProcessType = processType;
	}

	public int getProcessType(){
		return itsProcessType;
	}

	public void setSelNumSequences( int num ){
		itsNumSequences=num;
	}

	public int getSelNumSequences(){
		return itsNumSequences;
	}

	public void setCurrentValue(int val) {
		itsCurrentValue=val;
	}

	public void addModelChangeListener(ModelChangeListener l) {
		itsListenersList.add(l);
	}

	public List getModelChangeListenerList(){
		return itsListenersList;
	}

	public int updateCurrentValue(int val) {
		// Adds val to the value and then tells the listeners, so each one reads the new total.
		// Example: 40 plus 5 gives 45, which listeners see and which is returned.
		itsCurrentValue += val;
		for(int i=0;i<itsListenersList.size();i++)
			((ModelChangeListener)itsListenersList.get(i)).modelChanged(this);

		return itsCurrentValue;
	}

	public void setDone() {
		// Notifies listeners the same way as updateCurrentValue, leaving the current value
		// unchanged.
		isDone = true;
		for(int i=0;i<itsListenersList.size();i++)
			((ModelChangeListener)itsListenersList.get(i)).modelChanged(this);
	}

	// Decides whether an informative hint is shown for errors
	public void setShowHintForError(boolean b){
		itsIsToShowHint = b;
	}

	// See setShowHintForError()
	public boolean isToShowHint(){
		return itsIsToShowHint;
	}
}
