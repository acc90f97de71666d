/*
 * Finds repeat runs in the part of a sequence from a given offset to its end and reports their
 * positions in whole-sequence coordinates. One method uses the inherited mono-repeat scan and the
 * other the inherited di-repeat scan.
 */
package com.braderen.common.oligo.analysis;

import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.RepeatRun;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

public class OffsetRepeatScanner extends StructureAnalyzer
{
    public OffsetRepeatScanner(ReactionConditions settings)
    {
        super(settings);
    }

    /**
     * Each start found in the tail is shifted by offset: a run at 3 with offset 10 becomes 13. An
     * offset beyond seq's length makes substring throw. The runs are sorted by RepeatRun's natural
     * order.
     */
    public List repeatRunsFrom(StringBuffer seq, int offset)
    {
        List seqs = new ArrayList();
        List runs = super.findMonoRepeats(new StringBuffer(seq.substring(offset)));
        
        ListIterator it = runs.listIterator();
        while(it.hasNext())
        {
            RepeatRun run = (RepeatRun)it.next();
            run.setStartPos(run.getStartPos() + offset);
        }
        
        Collections.sort(runs);

        return runs;
    }
    /**
     * Same shift and sort as repeatRunsFrom but with the di-repeat scan; it too covers seq from
     * offset to the end.
     */
    public List repeatRunsFromEnd(StringBuffer seq, int offset)
    {
        List seqs = new ArrayList();
        List runs = super.findDiRepeats(new StringBuffer(seq.substring(offset)));
        
        ListIterator it = runs.listIterator();
        while(it.hasNext())
        {
            RepeatRun run = (RepeatRun)it.next();
            run.setStartPos(run.getStartPos() + offset);
        }
        
        Collections.sort(runs);

        return runs;
    }
}
