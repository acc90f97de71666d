/*
 * Recomputes every result field of a BasesUtility dialog from scratch whenever the input sequence
 * document changes. Each update first uppercases the text, fills the reverse, complement and
 * reverse complement fields through SequenceUtils, and then counts bases. The GC percentage and
 * the count summary are then built from those counts. The count fields are shared instance state,
 * so countBases must run before computeGcPercent and formatCounts.
 */
package com.braderen.common.general.utility;

import java.text.DecimalFormat;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 *
 * The <code>SequenceDocumentListener</code> class is a listener to
 * <code>BasesUtility</code> and listens for changes to the
 * sequence being entered.
 *
 */
class SequenceDocumentListener implements DocumentListener {

    int countA = 0;
    int countT = 0;
    int countG = 0;
    int countC = 0;
    int countN = 0;
    int countTotal = 0;

    final BasesUtility utility;

    SequenceDocumentListener(BasesUtility utility)
    {
        this.utility = utility;
    }

    /**
     * Insert, remove and attribute-change events all go to the same recompute, so the outcome
     * never depends on which event fired.
     */
    @Override
    public void changedUpdate(DocumentEvent evt)
    {
        updateResults();
    }

    @Override
    public void removeUpdate(DocumentEvent evt)
    {
        updateResults();
    }

    @Override
    public void insertUpdate(DocumentEvent evt)
    {
        updateResults();
    }

    private void updateResults()
    {
        try
        {
            // An empty input, such as after Reset, blanks every output field and skips the
            // counting.
            if(utility.itsEnterSeqTxt.getText().equals(""))
            {
                utility.itsReverseSeqTxt.setText("");
                utility.itsComplementSeqTxt.setText("");
                utility.itsReverseCompSeqTxt.setText("");
                utility.itsGCPerTxt.setText("");
                utility.itsATGCWordCountTxt.setText("");
                utility.itsMGBTaqManTmTxt.setText("");
            }
            else
            {
                String seq = utility.itsEnterSeqTxt.getText().toUpperCase();
                utility.itsReverseSeqTxt.setText(SequenceUtils.reverse(seq));
                utility.itsComplementSeqTxt.setText(SequenceUtils.complement(seq));
                utility.itsReverseCompSeqTxt.setText(SequenceUtils.reverseComplement(seq));
                countBases(seq);

                // For example, "GGCA" gives G=2, C=1 and a total of 4, so (3*100)/4 = 75.0, shown
                // as "75". "ATG" gives 100/3, shown as "33.33".
                float gcPercent = computeGcPercent();
                DecimalFormat df = new DecimalFormat();
                df.setMaximumFractionDigits(2);
                String gcPer = df.format(gcPercent);
                utility.itsGCPerTxt.setText(gcPer);
                String baseCount = formatCounts();
                utility.itsATGCWordCountTxt.setText(baseCount);

            }
        }
        catch(Exception e)
        {
            // Any failure is only printed, and the output fields keep whatever they last showed.
            e.printStackTrace();
        }
    }

    /**
     * Method computes GC percentage
     * @return percentage of G and C among all counted bases
     */
    private float computeGcPercent()
    {
        // (G+C)*100 is computed in int arithmetic and then divided as a float by the total of
        // counted bases.
        return (((((countG + countC) * 100) * 1.00f)/(countTotal * 1.0f)));
    }


    private void countBases(String aSequence)
    {
        countTotal = 0;
        countA = 0;
        countT = 0;
        countG = 0;
        countC = 0;
        countN = 0;

        // Characters other than A, C, G, T and N in either case match no case and are left out of
        // every count.
        for(int i=0;i<aSequence.length();i++)
        {
            switch (aSequence.charAt(i))
            {
                case 'A':
                case 'a':
                    countA++;
                    break;
                case 'C':
                case 'c':
                    countC++;
                    break;
                case 'G':
                case 'g':
                    countG++;
                    break;
                case 'T':
                case 't':
                    countT++;
                    break;
                case 'N':
                case 'n':
                    countN++;
                    break;
            }
        }

        // The total is the sum of the five counts, not the string length, so ignored characters do
        // not lower the GC percentage.
        countTotal = (countA + countT + countG + countC + countN);
    }

    private String formatCounts()
    {
            StringBuilder sb = new StringBuilder();
            // For example, "ACGTN" produces " A =  1,  T = 1,  G = 1,  C = 1,  N = 1, Total = 5".
            sb.append(" A =  ").append(countA).append(",  T = ").append(countT).append(",");
            sb.append("  G = ").append(countG).append(",  C = ").append(countC).append(",");
            sb.append("  N = ").append(countN).append(", Total = ").append(countTotal);
            return sb.toString();
    }
    
}
