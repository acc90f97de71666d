package com.braderen.common.oligo.analysis;

import com.braderen.common.general.GeneralBundle;
import com.braderen.common.oligo.data.Dimer;
import com.braderen.common.oligo.data.Hairpin;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.RepeatRun;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the secondary structures of one oligo or of an oligo pair: self-dimers, cross dimers,
 * hairpins, runs of one base and dinucleotide repeats. A dimer or hairpin is scored with the
 * nearest-neighbour dG of its bonded run of base pairs at the reaction temperature, rounded to
 * one decimal, the way the searches score them.
 */
public class StructureAnalyzer extends ThermoCalculator {

    /**
     * Fewest consecutive base pairs that make a dimer or a hairpin stem.
     */
    protected static final int MIN_BONDS = 3;

    /**
     * A bonded run with fewer unpaired bases than this between it and a 3' end is a 3'-end
     * structure.
     */
    protected static final int MIN_3END_DIFF = 4;

    /**
     * Fewest bases of a run, or dinucleotides of a repeat, that are reported.
     */
    protected static final int MIN_RUN_LEN = 2;

    public StructureAnalyzer(ReactionConditions conditions) {
        super(conditions);
    }

    /**
     * @param maxLength the oligo type that selects the dG tables, as for the searches: 11 (a
     * standard TaqMan probe) scores with the DNA tables, any other type with the extended (LNA)
     * tables, which read lower case as DNA and upper case as LNA bases
     */
    public StructureAnalyzer(ReactionConditions conditions, int maxLength) {
        super(conditions);
        setMaxLength(maxLength);
    }

    /**
     * Dimers that two copies of the oligo form, one per alignment: the most stable run of at
     * least three base pairs of each antiparallel alignment.
     */
    public List findSelfDimers(StringBuffer seq) {
        return findCrossDimers(seq, seq);
    }

    /**
     * Dimers between seq1 and seq2, one per antiparallel alignment that overlaps by at least
     * three bases and holds a run of at least three base pairs: the most stable such run.
     */
    public List findCrossDimers(StringBuffer seq1, StringBuffer seq2) {
        String upper = seq1.toString();
        // seq2 written 3' to 5', so position j of upper faces position j - shift of lower
        String lower = new StringBuffer(seq2.toString()).reverse().toString();
        int len1 = upper.length();
        int len2 = lower.length();
        List dimers = new ArrayList();

        // Every alignment overlaps by at least MIN_BONDS bases. Example: lengths 20 and 18 give
        // shifts from -15 to 17.
        for (int shift = -(len2 - MIN_BONDS); shift <= len1 - MIN_BONDS; shift++) {
            int first = Math.max(0, shift);
            // The overlap covers upper indexes first to last; index j of upper faces index j -
            // shift of lower.
            int last = Math.min(len1, len2 + shift) - 1;
            int bestStart = -1;
            int bestLen = 0;
            float bestDg = 0;
            int runLen = 0;
            // j runs one past the overlap, so a run that reaches the last base is still closed and
            // scored.
            for (int j = first; j <= last + 1; j++) {
                if (j <= last && pairs(upper.charAt(j), lower.charAt(j - shift))) {
                    runLen++;
                    continue;
                }
                if (runLen >= MIN_BONDS) {
                    int start = j - runLen;
                    float dg = runDeltaG(upper.substring(start, j));
                    // On a tie the first run, the one nearest the 5' end of seq1, is kept; only a
                    // strictly lower dG replaces it.
                    if (bestStart < 0 || dg < bestDg) {
                        bestStart = start;
                        bestLen = runLen;
                        bestDg = dg;
                    }
                }
                runLen = 0;
            }
            if (bestStart >= 0) {
                // At most one dimer per alignment; an alignment with no run of three bonds gives
                // none.
                dimers.add(buildDimer(upper, lower, shift, bestStart, bestLen, bestDg));
            }
        }
        return dimers;
    }

    /**
     * Draws one alignment: upper strand 5' to 3', lower strand 3' to 5' under it, and between
     * them '|' for the bonded run and a broken bar for other complementary bases.
     */
    private Dimer buildDimer(String upper, String lower, int shift, int start, int len, float dg) {
        // Both lines have a three-character prefix, so with these pads base j of upper and the
        // base facing it share column upperPad + 3 + j.
        int upperPad = Math.max(0, -shift);
        int lowerPad = Math.max(0, shift);
        String upperLine = spaces(upperPad) + "5' " + upper + " 3'";
        String lowerLine = spaces(lowerPad) + "3' " + lower + " 5'";

        // Sized to the longer line, so every marked column fits.
        StringBuffer middle = new StringBuffer(spaces(Math.max(upperLine.length(), lowerLine.length())));
        int last = Math.min(upper.length(), lower.length() + shift) - 1;
        for (int j = Math.max(0, shift); j <= last; j++) {
            if (pairs(upper.charAt(j), lower.charAt(j - shift))) {
                middle.setCharAt(upperPad + 3 + j, (j >= start && j < start + len) ? '|' : '\u00a6');
            }
        }

        int end = start + len - 1;
        // unpaired bases between the run and the 3' end of each strand
        boolean isThreePrime = (upper.length() - 1 - end) < MIN_3END_DIFF
                || (start - shift) < MIN_3END_DIFF;
        return new Dimer(upperLine, lowerLine, rightTrim(middle.toString()), dg, isThreePrime,
                upper.substring(start, start + len));
    }

    /**
     * Hairpins of the oligo: for each fold point, every stem of at least three consecutive base
     * pairs closing a loop of at least three bases. The dG is that of the stem.
     */
    public List findHairpins(StringBuffer seq) {
        String s = seq.toString();
        int n = s.length();
        List hairpins = new ArrayList();

        // Every fold point leaves at least three bases on each side: fold runs from 3 to n - 4.
        for (int fold = 3; fold < n - 3; fold++) {
            // even = 0: an odd loop centred on base fold; even = 1: an even loop centred on the
            // bond after it
            for (int even = 0; even <= 1; even++) {
                // the 5' arm read from the loop outwards, and the 3' arm
                String left = new StringBuffer(s.substring(0, fold + even)).reverse().toString();
                String right = s.substring(fold + 1);
                // the pair closing the smallest loop: of 3 bases, or of 4 when even
                int firstPair = (even == 1) ? 2 : 1;
                int arm = Math.min(left.length(), right.length());
                int runLen = 0;
                // k runs up to arm, so a stem that reaches the end of the shorter arm is still
                // closed. Each run of three or more is its own hairpin, so one fold can give
                // several.
                for (int k = firstPair; k <= arm; k++) {
                    if (k < arm && pairs(left.charAt(k), right.charAt(k))) {
                        runLen++;
                        continue;
                    }
                    if (runLen >= MIN_BONDS) {
                        hairpins.add(buildHairpin(s, left, right, fold, even, k - runLen, runLen, firstPair));
                    }
                    runLen = 0;
                }
            }
        }
        return hairpins;
    }

    /**
     * Draws a hairpin folded to the left: the 5' arm on top, the 3' arm below and, between them,
     * the loop apex followed by '|' for the stem and a broken bar for other complementary bases.
     */
    private Hairpin buildHairpin(String s, String left, String right, int fold, int even,
                                 int start, int len, int firstPair) {
        int arm = Math.min(left.length(), right.length());
        StringBuffer marks = new StringBuffer(spaces(arm));
        for (int k = firstPair; k < arm; k++) {
            if (pairs(left.charAt(k), right.charAt(k))) {
                marks.setCharAt(k, (k >= start && k < start + len) ? '|' : '\u00a6');
            }
        }
        String middleBase = (even == 0) ? String.valueOf(s.charAt(fold)) : " ";
        String apex = (even == 0) ? middleBase : GeneralBundle.getValue("MID_BOND1");

        // the stem bases of the 5' arm, 5' to 3'
        String stem = s.substring(fold + even - start - len, fold + even - start);
        float dg = runDeltaG(stem);
        // If fewer than four bases of the 3' arm lie past the stem, this is a 3'-end hairpin.
        boolean closeToEnd = right.length() - (start + len) < MIN_3END_DIFF;
        // Bases inside the innermost stem pair: 2 * start + 1 for an odd loop (the centre base
        // included), 2 * start for an even loop. Example: start 1 on an odd loop gives 3; start 2
        // on an even loop gives 4.
        int loopLen = 2 * start + 1 - even;

        return new Hairpin(GeneralBundle.getValue("UP_CORNER1") + left + " 5'",
                GeneralBundle.getValue("DOWN_CORNER1") + right + " 3'",
                apex + rightTrim(marks.toString()), middleBase, dg, closeToEnd, len, loopLen, stem);
    }

    /**
     * Runs of one base, at least two long.
     */
    public List findMonoRepeats(StringBuffer seq) {
        return findRuns(seq, 0);
    }

    /**
     * Dinucleotide repeats such as ATATAT, at least two repeats long.
     */
    public List findDiRepeats(StringBuffer seq) {
        return findRepeats(seq, 0);
    }

    /**
     * Runs of one base, at least two long, each with its 1-based start plus offset (the position
     * of the oligo in a longer sequence), its number of bases and its bases.
     */
    public List findRuns(StringBuffer seq, int offset) {
        String s = seq.toString().toUpperCase();
        List runs = new ArrayList();
        int i = 0;
        while (i < s.length()) {
            int j = i + 1;
            while (j < s.length() && s.charAt(j) == s.charAt(i)) {
                j++;
            }
            // Bases are compared without regard to case, but the bases reported are taken from seq
            // as written. A run of N is not reported, yet it still ends the run before it.
            if (j - i >= MIN_RUN_LEN && s.charAt(i) != 'N') {
                runs.add(new RepeatRun(i + 1 + offset, j - i, seq.substring(i, j)));
            }
            i = j;
        }
        return runs;
    }

    /**
     * Dinucleotide repeats of two different bases, at least two repeats long, each with its
     * 1-based start plus offset, its number of repeats and its bases. A repeat that starts inside
     * one already reported (the same repeat read one base later) is not reported again.
     */
    public List findRepeats(StringBuffer seq, int offset) {
        String s = seq.toString().toUpperCase();
        List repeats = new ArrayList();
        int reportedEnd = 0;
        for (int i = 0; i + 1 < s.length(); i++) {
            char a = s.charAt(i);
            char b = s.charAt(i + 1);
            // Skipping positions inside a reported repeat stops TATAT from being reported again
            // after ATATAT.
            if (i < reportedEnd || a == b || a == 'N' || b == 'N') {
                continue;
            }
            int units = 1;
            while (i + 2 * units + 1 < s.length() && s.charAt(i + 2 * units) == a
                    && s.charAt(i + 2 * units + 1) == b) {
                units++;
            }
            if (units >= MIN_RUN_LEN) {
                // Example: ATATAT at i = 0 gives 3 repeats, a start of 1 + offset, and reportedEnd
                // 6.
                reportedEnd = i + 2 * units;
                repeats.add(new RepeatRun(i + 1 + offset, units, seq.substring(i, reportedEnd)));
            }
        }
        return repeats;
    }

    /**
     * dG of a bonded run, with the tables the oligo type selects, rounded to one decimal.
     */
    protected float runDeltaG(String run) {
        // Type 11 selects the DNA tables and any other type the extended tables, as described for
        // the constructor.
        float dg = (maxLength == 11) ? calculateDeltaG(run) : calculateDeltaGModified(run);
        try {
            // Rounding through the same format the searches use keeps these dG values equal to
            // theirs; if parsing fails, the unrounded dG is returned.
            dg = oneDecimalFormat.parse(oneDecimalFormat.format(dg)).floatValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dg;
    }

    /**
     * Watson-Crick pairs only (A-T, C-G), in either case; N pairs with nothing.
     */
    private static boolean pairs(char a, char b) {
        char upperA = Character.toUpperCase(a);
        // complement is applied only to A, C, G or T, so N and ambiguous bases never pair.
        return "ACGT".indexOf(upperA) >= 0 && complement(upperA) == Character.toUpperCase(b);
    }

    private static String spaces(int count) {
        StringBuffer sb = new StringBuffer(count);
        for (int i = 0; i < count; i++) {
            sb.append(' ');
        }
        return sb.toString();
    }

    private static String rightTrim(String s) {
        int end = s.length();
        while (end > 0 && s.charAt(end - 1) == ' ') {
            end--;
        }
        return s.substring(0, end);
    }
}
