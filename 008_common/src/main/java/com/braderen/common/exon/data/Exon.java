/*
 * Holds one numbered, named region with start and end positions and an optional sequence, flagged
 * as an intron when its name matches the bundle's intron label. Equality and ordering depend only
 * on the start and end positions, never on number, name, sequence or intron flag. The sequence
 * field is transient, so a deserialized instance has it null until setSeq is called.
 */
package com.braderen.common.exon.data;

import com.braderen.oligoproject.MenuBundle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Exon object
 */
public class Exon implements Serializable, Comparator{

	// Class version number
    	static final long serialVersionUID = -7278804659701443558L;

        private int itsStartPos;
        private int itsEndPos;
        private int itsNo;
        private String itsName;
        private transient String itsExonSeq;
        private boolean itsIntron=false;

	public Exon( int aNo, int aStartPos, int aEndPos, String aExonName){
           itsNo = aNo;
           itsStartPos = aStartPos;
           itsEndPos = aEndPos;
           itsName = aExonName;
           // Names are trimmed and compared case-insensitively against the bundle's labels; a null
           // or unmatched name leaves the flag at false.
           if(itsName!=null && itsName.trim().equalsIgnoreCase(MenuBundle.getValue("EXON")))
                itsIntron=false;
           else if(itsName!=null && itsName.trim().equalsIgnoreCase(MenuBundle.getValue("INTRON")))
                itsIntron=true;
	}
	public Exon( int aNo, int aStartPos, int aEndPos, String aExonName, String aExonSeq) {
           itsNo = aNo;
           itsStartPos = aStartPos;
           itsEndPos = aEndPos;
           itsName = aExonName;
           itsExonSeq = aExonSeq;
           if(itsName!=null && itsName.trim().equalsIgnoreCase(MenuBundle.getValue("EXON")))
                itsIntron=false;
           else if(itsName!=null && itsName.trim().equalsIgnoreCase(MenuBundle.getValue("INTRON")))
                itsIntron=true;
        }


    public int getStartPos(){
      return itsStartPos;
    }

    public void setStartPos( int aStartPos){
     itsStartPos = aStartPos;
    }
    public int getEndPos(){
      return itsEndPos;
    }

    public void setEndPos( int aEndPos){
     itsEndPos = aEndPos;
    }
   public int getNo(){
      return itsNo;
    }

    public void setNo( int aNo){
     itsNo = aNo;
    }
    public String getExonName() {
	return itsName;
	}
   public void setExonName(String aExonNo){
	itsName = aExonNo;
   }
   public void setSeq( String aExonSeq){
    itsExonSeq = aExonSeq;
   }
   public String getSeq(){
    return itsExonSeq;
   }
   public String toString(){

	StringBuffer out = new StringBuffer();
	// Fields are tab-separated and the text ends in a newline; an unset sequence prints as null.
	out.append("\tExonNo \t").append(itsNo).append("\t").
	    append("StartPos ").append("\t").append(itsStartPos).append("\t").
	    append("EndPos ").append("\t").append(itsEndPos).append("\t").
	    append("ExonName ").append("\t").append(itsName).append("\t").
	    append("ExonSeq ").append("\t").append(itsExonSeq).append("\n");

	return out.toString();
   }
   /**
    * Two exons are equal when start and end both match; a null or non-Exon argument throws inside
    * the try and yields false.
    */
   public boolean equals(Object obj){
	boolean out=true;
	try{
	    Exon exon = (Exon)obj;
	    if (exon.getStartPos() != this.getStartPos()){
		return false;
	    }
	    else if (exon.getEndPos() != this.getEndPos()){
		return false;
	    }

	}catch(Exception e){
	    return false;
	}

	return out;
   }
   /**
    * True only when this start is strictly greater; equal starts and null or non-Exon arguments
    * give false.
    */
   public boolean isGreater( Object obj){
	boolean out=false;
	try{
	    Exon exon = (Exon)obj;

	    if ( this.getStartPos() > exon.getStartPos()){
		return true;
	    }
	}catch (Exception e){
	    return false;
	}
	return out;
   }

   /**
    * Orders ascending by start, then by end on equal starts; a null second argument is replaced by
    * the first, so it compares as 0. Example: start 10 end 20 against start 10 end 25 gives -1.
    */
   public int compare ( Object obj1, Object obj2){
	Exon exon1 = (Exon)obj1;
	Exon exon2 = obj2 != null ? (Exon)obj2 : exon1;
	if ( (exon1.getStartPos() == exon2.getStartPos()) && (exon1.getEndPos() == exon2.getEndPos())){
	    return 0;
	}
	else if ( (exon1.getStartPos() == exon2.getStartPos() ) && (exon1.getEndPos() != exon2.getEndPos())){
	    return exon1.getEndPos() > exon2.getEndPos() ? 1 : -1;
	}
	else if ( exon1.getStartPos() > (exon2.getStartPos()) ){
	    return 1;
	}
	return -1;
   }

   public boolean isIntron(){
    return itsIntron;
   }

   public void setIntron(boolean aDoesIntron){
    itsIntron = aDoesIntron;
   }

   public static void main( String args[]){

	List exons = new ArrayList();
	for( int i=0;i<10;i++){

	    // For i = 2 this makes exon 3 starting at 30 and ending at 32, named Exon2.
	    exons.add(new Exon(i+1,(i+1)*10,(i+1)*10+i,"Exon"+i));
	}
	System.out.println("Exons\n"+exons);
	}

}
