/*
 * Pairs two exons as a junction, or holds a single exon when the second is left null, and labels
 * the junction from their names. Equality and ordering rest on Exon.equals and Exon's start
 * comparisons, so only positions matter. The comparator is used through an empty instance, as main
 * does with a TreeSet.
 */
package com.braderen.common.exon.data;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class ExonJunction implements Comparator{

    private Exon itsExon1;
    private Exon itsExon2;
    private int itsJunctionPosition;

    public ExonJunction (){}
    public ExonJunction ( Exon aExon1, Exon aExon2){
	itsExon1 = aExon1;
	itsExon2 = aExon2;
    }

    public ExonJunction ( Exon aExon1){
	itsExon1 = aExon1;
    }

    public Exon getFirstExon(){
	return itsExon1;
    }


    public Exon getSecondExon(){
	return itsExon2;
    }

    public void setFirstExon(Exon aExon1){
	itsExon1 = aExon1;
    }


    public void setSecondExon(Exon aExon2){
	itsExon2 = aExon2;
    }

    /**
     * Gives names like E1-E2 Junction; with no second exon only the first name is returned.
     */
    public String toString(){
	String exon1Name  = itsExon1.getExonName();
	String exon2Name = "";
	if ( itsExon2 != null){
	    exon2Name = "-"+itsExon2.getExonName()+" Junction";
	}
	return (exon1Name+exon2Name);
    }

    /**
     * First exons must match, and either both second exons match by position or both are null; a
     * null argument or a null first exon in it falls into the catch and gives false.
     */
    public boolean equals (Object obj)
        {
	try {
          ExonJunction that=(ExonJunction) obj;

	      Exon thatExon1 = that.getFirstExon();
	      Exon thatExon2 = that.getSecondExon();

	      if (thatExon2 != null){
		  if (thatExon1.equals(itsExon1) && thatExon2.equals(itsExon2)) return true;

		 return false;
	      }
	      else if (thatExon1.equals(itsExon1) && itsExon2 == null  && thatExon2 == null){
		 return true;
	      }

		 return false;
	 }catch(Exception e){
	      return false;
	  }


        }

   // Orders junctions by the start of their first exon, descending
   public int compare(Object o1, Object o2) {
	ExonJunction that1=(ExonJunction)o1;
	ExonJunction that2=(ExonJunction)o2;
	Exon thatExon1 = that1.getFirstExon();
	Exon thatExon2 = that2.getFirstExon();
	Exon thisExon2 = that1.getSecondExon();
	Exon otherExon2 = that2.getSecondExon();
	      	// Example from main: j1, whose first exon starts at 1, against j3, whose first exon
	      	// starts at 51, gives 1, so j1 sorts after j3.
	      	if( thisExon2 != null && otherExon2 != null){
		    if( thatExon1 != null && thatExon2 != null){
			if (thatExon1.equals(thatExon2)){
			    // Descending like the first exons; Exon.compare also orders by end on equal starts.
			    return thisExon2.compare(otherExon2, thisExon2);
			}
			if ((thatExon1.isGreater(thatExon2)))
		     	    return -1;
			return 1;
		    }
		    else{
			return -1;
		    }
		}
		else if ( thatExon1 != null && thatExon2 != null){
		    if (thatExon1.equals(thatExon2))
			    return 0;
		    if ((thatExon1.isGreater(thatExon2)))
		     	return -1;
		    return 1;
		}
	return 1;
      }


    public static void main( String[] args){

	Exon e1 = new Exon(1,1,50,"E1");
	Exon e2 = new Exon(2,51,100,"E2");
	Exon e3 = new Exon(3,400,450,"I1");
	Exon e4 = new Exon(4,501,551,"E3");
	ExonJunction j1 = new ExonJunction(e1,e2);
	ExonJunction j2 = new ExonJunction(e2,e1);
	ExonJunction j3 = new ExonJunction(e2,e3);
	ExonJunction j4 = new ExonJunction(e3,e4);

	// Re-adding the same four junctions compares as 0 and leaves four elements, ordered j4, j3,
	// j2, j1; the list keeps all eight.
	Set s = new TreeSet(new ExonJunction());
	List l = new ArrayList();

	s.add(j1);
	s.add(j3);
	s.add(j4);
	s.add(j2);
	s.add(j1);
	s.add(j3);
	s.add(j4);
	s.add(j2);

	l.add(j1);
	l.add(j3);
	l.add(j4);
	l.add(j2);
	l.add(j1);
	l.add(j3);
	l.add(j4);
	l.add(j2);
    }
}
