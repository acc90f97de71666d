/*
 * A TaqMan probe that also carries a count of CG dinucleotides, whose identity is its base
 * sequence, so probes with equal sequences collapse into one in hash-based collections.
 */
package com.braderen.common.methyltaqman.data;

import com.braderen.common.probe.data.Probe;
import com.braderen.common.taqman.data.TaqMan;

public class MethylTaqMan extends TaqMan
{
       private int itsCGDiNucleotideCount = 0;

	public MethylTaqMan() {
    }
	/**
	 * Copies the base probe through the superclass; the CG count is taken over only when the
	 * source is itself a MethylTaqMan, and otherwise stays 0.
	 */
	public MethylTaqMan(Probe probe) {
		super(probe);
                if( probe instanceof MethylTaqMan) {
                       itsCGDiNucleotideCount = ((MethylTaqMan)probe).getCGDiNucleotideCount();

                }
	}

       public void setCGDiNucleotideCount( int aCGDiNucleotideCount) {

              itsCGDiNucleotideCount = aCGDiNucleotideCount;

        }

        public int getCGDiNucleotideCount( ) {
              return itsCGDiNucleotideCount;
        }


       public String toString() {
           String mTestString = new String( );
           // One line with position, length, probe number and primer selection, all read through
           // inherited getters; the CG count is not printed.
           mTestString += "StartPos:"+getstartPos()+"   Length:"+getLength()+"   Prober No:"+getProbeNo()+"     PrimerIndexSet:"+getSelectedPrimerNo()+"  "+getPrimerIndexSet()+"\n";

           return mTestString;
        }

	/**
	 * Equality rests only on the base sequence, matching hashCode. A non-MethylTaqMan argument,
	 * or null, is never equal.
	 */
	public boolean equals(Object obj) {

		if( !(obj instanceof MethylTaqMan) )
			return false;
		MethylTaqMan mMethylTaqMan = (MethylTaqMan)obj;
		String mTestIndexStr  = this.getBases();
		String mInputIndexStr = mMethylTaqMan.getBases();

		if( mTestIndexStr.equals( mInputIndexStr ) )
			return true;
		else
			return false;

	}
	public int hashCode() {
		return getBases().hashCode();
	}

}
