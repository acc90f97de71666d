package com.braderen.common.tempstruct.control;

import com.braderen.common.tempstruct.data.BondedBasePair;
import com.braderen.common.tempstruct.data.Loop;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is responsible for creating a text/graphical representation 
 * of base pair combinations. It uses text in a fixed width font to represent 
 * the stem, loop, and parings in a tree like representation.
 */
public class SecondaryStructureDiagram {
    
    //various values used to make the Diagram
    private final char BLANK_CHAR = ' ';
    private final char GAP_CHAR = '-';
    private final char PAIR_END_CHAR = '}';
    private final char PAIR_CHAR = '|';
    private final int FIRST_INDEX = 0;
    private final int ONE_VALUE = 1;
    private final int ZERO_VALUE = 0;
    private final int ONE_INDEX = 1;
    private final String BACKSLASH = "\\";
    private final int RULER_INTERVAL = 10;
    
    /** The Target Sequence */
    private StringBuffer sequence = new StringBuffer(" ");
    
    /** A Simple ArrayList used to hold the stem loops. */
    private List loops = new ArrayList();
    
    /**Array to track the number of loops each base (position) is connected to.*/
    private byte loopDepth[];

    /**
     * pairGroups array used to track loops and stems. Each track represents a 
     * stem or loop.
     */
    private List pairGroups = new ArrayList();
    
    /** Buffer used to output the Diagram */
    private StringBuffer output = new StringBuffer();

    /** This value keeps track the offset position*/
    private int offset;
    

    private String lastTopLabel = "";
    private String lastBottomLabel = "";
    
    /**
     * Constructor used to construct a Secondary Structure text diagram 
     * representation.
     * 
     * @param sequenceParam The template DNA sequence
     * @param bondedBasePairsParam A Arraylist of proximity paired Base Pairs
     * @param loopsParam An Arraylist of stem loops
     * @param offsetParam Offset position for the Diagram
     */
    public SecondaryStructureDiagram(
        String sequenceParam,
        List bondedBasePairsParam,
        List loopsParam,
        int offsetParam) {

        // The buffer starts with one blank, so positions are 1-based: position 1 is the first
        // character of sequenceParam. This must run before normalizeLoops, which reads the buffer
        // length.
        sequence.append(sequenceParam);
        loops = normalizeLoops(loopsParam);        
        pairGroups = groupByProximity(bondedBasePairsParam);
        offset = offsetParam;

        // Needs both the normalized loops and the full buffer, so it runs last.
        computeLoopDepth();
    } 

    /**
     * This method identifies the stem loop depth or identifies how many stem/loops each base is paired to.
     */
    private void computeLoopDepth() {
        // Sized to the buffer including the leading blank, so a loop may end at most at the last
        // base. normalizeLoops stretches the last outer loop exactly that far.
        loopDepth = new byte[sequence.length()];

        int i,j;
        Loop loop;
        int start, end;

       for(i=0; i < loops.size(); i++) {
            loop   = (Loop) loops.get(i);
            start  = loop.getStartPosition();
            end    = loop.getEndPosition();
            for(j=start; j<=end; j++) {
                // Depth counts the normalized loops covering a position. In main, position 260
                // lies in 171..310, 218..281 and 254..274, so it gets depth 3.
                loopDepth[j]++;
            }
        }
    } 

    /**
     * Method to access a specific base at position i.
     * @param i Position of base within the sequence
     * @return The base at position i within the sequence
     * @throws Exception
     */
    private char baseAt(int i) throws Exception {
        // Position 0 is the leading blank; positions past the buffer throw.
        return sequence.charAt(i);
    }
    
    /**
     * This method creates the text diagram using a fixed width font. 
     * This method makes necessary steps to keep track of each loop and paired stem
     * and outputs as a dashed line if loop has a depth greater than one, outputs
     * vertical bars to signify paired stems, and displays base when loop depth is
     * equal to one.
     * 
     * @return String buffer containing the text representation of the loops and pairings
     * @throws Exception
     */
    public StringBuffer render() throws Exception {
        //counter is used to keep track of which bonded base pair is being checked.
        int counter;
        int startPosition, endPosition, origStartPos, origEndPos;
        int fivePrimeBasePos, threePrimeBasePos;
        List secondaryStructureList;
        int stemLoopDepth;
        boolean dashWrote;

        StringBuffer topRow, bottomRow;
        StringBuffer pairsRow, topLoopRuler, bottomLoopRuler;
        int i, w, lastIndexOf;
        lastIndexOf = -1;

        String cur5PrimeBase = "";
        String cur3PrimeBase = "";
        
        //indentation column remembered for each loop depth
        int stickyEnd[], stop;
        stop = 10;
        // One remembered column per loop depth, so a depth of 10 or more would index past this
        // array.
        stickyEnd = new int[stop];
        for(i=FIRST_INDEX; i<stop; i++) {
            stickyEnd[i] = -1;
        }
        
        for(int j=0; j < pairGroups.size(); j++) {
            dashWrote = false;
            Loop loop = null;
            
            //keeps track  if dash has been written  and which loop group
            loop = (Loop) loops.get(j);
            
            //get the starting and ending position of loop
            startPosition = loop.getStartPosition();
            endPosition = loop.getEndPosition();

            //the depth of the loop group being worked on
            stemLoopDepth = loopDepth[startPosition];

            // positions of the unpaired bases left inside the stem
            secondaryStructureList = new ArrayList();

            topRow = new StringBuffer();
            bottomRow = new StringBuffer();
            topLoopRuler = new StringBuffer();
            pairsRow = new StringBuffer();
            bottomLoopRuler = new StringBuffer();

            w=lastIndexOf;
            // A backslash column carried over from the previous group is used as the indent when
            // it is 1 or more. Otherwise the column remembered for this depth is used. An indent
            // of w adds w+1 blanks, and -1 adds none.
            if(lastIndexOf < ONE_VALUE) {
                w = stickyEnd[stemLoopDepth];
            }

            //set all the rows to a certain fixed point
            for(i=FIRST_INDEX; i<=w; i++) {
                topLoopRuler.append(BLANK_CHAR);
                topRow.append(BLANK_CHAR);
                bottomRow.append(BLANK_CHAR);
                pairsRow.append(BLANK_CHAR);
                bottomLoopRuler.append(BLANK_CHAR);
            }

            counter = ZERO_VALUE;
            
            // Every group holds at least one pair, so this first read cannot fail.
            BondedBasePair bbp = (BondedBasePair) ((List) pairGroups.get(j)).get(counter);
            fivePrimeBasePos = bbp.get5PrimeBasePos();
            threePrimeBasePos = bbp.get3PrimeBasePos();
            counter++;
            
            //As long as the current loop is not empty, check that each base pair half is not at
            // the position where the strands are joined. This will loop as many times as bases in the loop
            while(endPosition-startPosition >= 0) {
                cur5PrimeBase = "";
                cur3PrimeBase = "";
                origStartPos = startPosition;
                origEndPos = endPosition;

                if(fivePrimeBasePos == startPosition &&
                   threePrimeBasePos == endPosition) {
                    //if both the 5' and 3' ends have a loop depth of stemLoopDepth
                    if(loopDepth[startPosition]==stemLoopDepth &&
                       loopDepth[endPosition]==stemLoopDepth) {
                        
                        //Since they're at a loop depth of stemLoopDepth
                        // output the bases normally and draw verticle lines connecting base pairs
                        cur5PrimeBase = baseAt(startPosition) + "";
                        topRow.append(cur5PrimeBase);
                        bottomRow.append(baseAt(endPosition) + "");
                        pairsRow.append(PAIR_CHAR);
                    }

                    //move inward past the paired bases
                    startPosition++;
                    endPosition--;

                    try {
                        //get the starting and ending position of next paired base
                        bbp = (BondedBasePair) ((List) pairGroups.get(j)).get(counter);
                        fivePrimeBasePos = bbp.get5PrimeBasePos();
                        threePrimeBasePos = bbp.get3PrimeBasePos();
                        counter++;
                    } catch(Exception e) {
                        //add rulers to the top and bottom rows of diagram
                        topLoopRuler = appendRuler(topLoopRuler, topRow, origStartPos, true);
                        bottomLoopRuler = appendRuler(bottomLoopRuler, bottomRow, origEndPos, false);
                        break;
                    }

                //The positions are not at the next base pair, so unpaired bases are written here
                } else {
                    char topBase = '-';
                    char bottomBase = '-';

                    // Only the side that has not yet reached the next pair advances; the other
                    // side is drawn as '-'.
                    if(startPosition < fivePrimeBasePos) {
                        topBase = baseAt(startPosition++);
                    }
                    if(endPosition > threePrimeBasePos) {
                        bottomBase = baseAt(endPosition--);
                    }

                    if(loopDepth[startPosition] == stemLoopDepth &&
                       loopDepth[endPosition] == stemLoopDepth) {
                        cur5PrimeBase = topBase + "";
                        topRow.append(cur5PrimeBase);
                        bottomRow.append(bottomBase + "");
                        pairsRow.append(BLANK_CHAR);

                    } else if(loopDepth[startPosition] == stemLoopDepth) {
                        if(!dashWrote) {
                            //denotes that the dash has been written
                            dashWrote = true;
                            topRow.append(GAP_CHAR + "");
                            topLoopRuler.append(BLANK_CHAR);
                            bottomRow.append(BACKSLASH);
                            pairsRow.append(BLANK_CHAR);
                        }
                        //write out loop depth = stemLoopDepth
                        cur5PrimeBase = topBase + "";
                        // In this branch only the 5' side is at this depth, so the 3' side is
                        // always drawn as a gap.
                        String bottomRowBase = "-";
                        if(cur5PrimeBase.equals("-") && 
                           bottomRowBase.equals("-")) {
                            // When the 5' side has already reached its pair, this step writes
                            // nothing and the rulers do not advance.
                            continue;
                        }
                        topRow.append(cur5PrimeBase);
                        bottomRow.append(bottomRowBase);
                        pairsRow.append(BLANK_CHAR);
                    }
                }

                // Rulers advance only when a column was written, so they stay aligned with the
                // rows.
                if(!cur5PrimeBase.equals("") ||
                   !cur3PrimeBase.equals("")) {
                    topLoopRuler = appendRuler(topLoopRuler, topRow, origStartPos, true);
                }
                
                if(!cur5PrimeBase.equals("") ||
                   !cur3PrimeBase.equals("")) {
                    bottomLoopRuler = appendRuler(bottomLoopRuler, bottomRow, origEndPos, false);
                }
                
            }

            //create a temporary arraylist containg only positions where unpaired bases exist
            int start=-1, end=-1;
            // Positions belonging to a deeper loop are recorded as a single -1.
            for(i=startPosition; i<=endPosition; i++) {
                if(loopDepth[i] == stemLoopDepth) {
                    secondaryStructureList.add(i + "");
                } else if(start == -1) {
                    secondaryStructureList.add("-1");
                    start = i;
                }
            }
            
            int size = secondaryStructureList.size();
            
            if (size!=ZERO_VALUE) {
                //if there are an even number of unpaired bases,
                // find the positions of the unpaired bases and draw lines
                if (size % 2 == ZERO_VALUE) {
                    for(i=0; i<size/2; i++) {
                        start = 
                            Integer.parseInt(secondaryStructureList.get(i).toString());

                        end=
                            Integer.parseInt(secondaryStructureList.get(size-1-i).toString());
                        
                        if(start!=-1 && end!=-1) {
                            cur5PrimeBase = baseAt(start) + "";
                            cur3PrimeBase = baseAt(end) + "";
                            topRow.append(cur5PrimeBase);
                            bottomRow.append(cur3PrimeBase);
                            pairsRow.append(BLANK_CHAR);
                            
                            if(!cur5PrimeBase.equals(""))
                                topLoopRuler = appendRuler(topLoopRuler, topRow, start, true);                          
                            
                            if(!cur5PrimeBase.equals(""))
                                bottomLoopRuler = appendRuler(bottomLoopRuler, bottomRow, end, false);                          
                                
                        } else if(dashWrote==false){
                            // A column holding a deeper loop gets a dash and a backslash only once
                            // per group. When the 5' entry is the placeholder, the two swap so the
                            // backslash is on top.
                            dashWrote = true;

                            cur5PrimeBase = GAP_CHAR + "";
                            topLoopRuler.append(BLANK_CHAR);

                            cur3PrimeBase = BACKSLASH;
                            pairsRow.append(BLANK_CHAR);

                            if(start==-1) {
                                String tmp = cur5PrimeBase;
                                cur5PrimeBase = cur3PrimeBase;
                                cur3PrimeBase = tmp;
                            }
                            topRow.append(cur5PrimeBase);
                            bottomRow.append(cur3PrimeBase);
                        }
                    }
                    //append the appropriate end pair character to the pairRow
                    pairsRow.append(PAIR_END_CHAR);
                } else {
                    //pair up the unpaired bases from both ends towards the middle
                    for(i=0; i<size/2; i++) {
                        start =
                            Integer.parseInt(secondaryStructureList.get(i).toString());

                        end=
                            Integer.parseInt(secondaryStructureList.get(size-1-i).toString());
                        
                        // Columns where both sides are placeholders are skipped.
                        if(start!=-1 || end!=-1) {
                            if(start!=-1 && end!=-1) {
                                cur5PrimeBase = baseAt(start) + "";
                                cur3PrimeBase = baseAt(end) + "";

                                topRow.append(cur5PrimeBase);
                                bottomRow.append(cur3PrimeBase);
                                pairsRow.append(BLANK_CHAR);
                            } else if(dashWrote==false) {
                                dashWrote = true;
                                
                                topLoopRuler.append(BLANK_CHAR);
                                pairsRow.append(BLANK_CHAR);

                                cur3PrimeBase = BACKSLASH;

                                if(start==-1) {
                                    String tmp = baseAt(end) + "";
                                    cur5PrimeBase = cur3PrimeBase;
                                    cur3PrimeBase = tmp;
                                } else {
                                    cur5PrimeBase = baseAt(start) + "";
                                }

                                topRow.append(cur5PrimeBase);
                                bottomRow.append(cur3PrimeBase);
                            } else {
                                // After the single dash and backslash, further placeholders are
                                // drawn as '-'.
                                cur5PrimeBase = (start==-1?GAP_CHAR + "" : baseAt(start) + "");
                                cur3PrimeBase = (end==-1?GAP_CHAR + "" : baseAt(end) + "");
                                topRow.append(cur5PrimeBase);
                                bottomRow.append(cur3PrimeBase);
                                
                                pairsRow.append(BLANK_CHAR);
                            }

                            if(!cur5PrimeBase.equals("")) {
                                topLoopRuler = appendRuler(topLoopRuler, topRow, start, true);                          
                            }
                            
                            if(!cur5PrimeBase.equals("")) {
                                bottomLoopRuler = appendRuler(bottomLoopRuler, bottomRow, end, false);                          
                            }                    
                        }
                    }

                    // After the loop, i equals size/2, the middle entry. With size 5, entries 0
                    // and 4, then 1 and 3 are paired, and entry 2 becomes the tip on the pairs
                    // row, or '}' when it is a placeholder.
                    start = 
                        Integer.parseInt(secondaryStructureList.get(i).toString());
                    if(start != -1) { 
                        pairsRow.append(baseAt(start));
                    } else {
                        pairsRow.append(PAIR_END_CHAR);                
                    }
                } 
            } 
            appendRows(topLoopRuler,
                topRow,
                pairsRow,
                bottomRow,
                bottomLoopRuler);

            // Labels are tracked per group, so trimming never reaches into the previous group's
            // rulers.
            lastTopLabel = "";
            lastBottomLabel = "";
            // Each depth keeps the indent from the first group rendered at it. Later groups at
            // that depth reuse it when no backslash column is carried over.
            if(stickyEnd[stemLoopDepth] == -1) {
                stickyEnd[stemLoopDepth] = lastIndexOf;
            }
            
            // The backslash column in this group's rows sets the next group's indent; it is -1
            // when neither row has one.
            lastIndexOf = ((bottomRow.toString()).indexOf(BACKSLASH));
            
            if(lastIndexOf==-1) {
                lastIndexOf = topRow.toString().indexOf(BACKSLASH);
            }
       }
        return output;
    }

    /**
     * Appends the top and bottom ruler points. Points on the ruler are 
     * appended at 10 point intervals and match the position plus an
     * offset value. This can be changed within the code by altering
     * the RULER_INTERVAL value.
     * 
     * @param loopRuler The ruler row to extend
     * @param row The row of bases the ruler belongs to
     * @param i The position within the sequence
     * @param isTopRuler Whether the top ruler is being extended
     * @return A StringBuffer containing the updated ruler
     */
    private StringBuffer appendRuler(StringBuffer loopRuler, 
                                     StringBuffer row, 
                                     int i,
                                     boolean isTopRuler) {
        i += offset;
        int l;
        String val = "";
        
        // Only positions that are multiples of RULER_INTERVAL, after the offset is added, get a
        // label. With offset 0, positions 10, 20 and 30 are labelled and every other column gets
        // one blank.
        if(i % RULER_INTERVAL == FIRST_INDEX) {
            l = -1;
            String lastLabel = "";
  
            if(isTopRuler) {
                l = lastTopLabel.length() - 1;
                val = i + "";
                // The top row must hold at least one character here. A position that falls on a
                // gap column gets a blank instead of a number. That blank is one character long,
                // so nothing is trimmed before the next label.
                if(row.charAt(row.length()-1) == GAP_CHAR) {	
                    val = "" + BLANK_CHAR;
                }
                lastTopLabel = val;
                if(loopRuler.length() >= l && l > 0) {
                    // Keeps the ruler in step with its row. A label of n characters puts the ruler
                    // n-1 columns ahead, and that many trailing characters are removed before the
                    // next label is appended. After "10", nine blanks follow, and one is dropped
                    // before "20" is appended.
                    loopRuler.delete(loopRuler.length()-l, loopRuler.length());
                }
            }
            else {
                l = lastBottomLabel.length() - 1;
                lastLabel = i + "";
                // The bottom label is shown only when the last bottom column is a base rather than
                // a gap. An empty row also gets a blank.
                if(row.length() > 0 && row.charAt(row.length()-1) != GAP_CHAR) {
                    val = i + "";
                } else {
                    val = "" + BLANK_CHAR;
                }
                lastBottomLabel = val;
                if(loopRuler.length() >= l && l > 0) {
                    loopRuler.delete(loopRuler.length()-l, loopRuler.length());
                }
            }
            loopRuler.append(val);
        } else {
            loopRuler.append(BLANK_CHAR);
        }
        return loopRuler;
    }

    /**
     * Method makes sure no overlapping exists in the loop deletions.
     * If loops are nonoverlapping, you can continue without altering.
     * 
     * @param loopsParam Pre-normalized list of loops
     * @return Normalized list of loops
     */
    private List normalizeLoops(List loopsParam) {
        List result = new ArrayList();
        int[] stickyEnds = new int[10];
        int i, j, start, end, point;

        for (i=FIRST_INDEX; i<stickyEnds.length; i++) {
            stickyEnds[i] = -1;
        }
        
        // Slot 0 starts with end 0, so the first top-level loop is pulled back to start at
        // position 1 whatever start it was given. A loop given as 5..36 becomes 1..36.
        stickyEnds[0] = 0;

        int maxIndex = -1;
        Loop loop;
        Loop max = new Loop();
        Loop newLoop;
        for (i=FIRST_INDEX; i<loopsParam.size(); i++) {
            loop = (Loop) loopsParam.get(i);
            start = loop.getStartPosition();
            end = loop.getEndPosition();
            // Loops must come in order of start position. findSlot picks the nesting level: the
            // first level whose last loop ended before this start. Deeper levels are cleared
            // there, so a loop past its container's end returns to the outer level.
            j = findSlot(stickyEnds, start);

            // A later loop at an occupied level is stretched back to meet the previous sibling. If
            // that sibling ended at 36, a loop given as 40..68 becomes 37..68. A loop that opens
            // an empty level keeps its start.
            if (start > stickyEnds[j] && stickyEnds[j] != -1) {
                start = stickyEnds[j]+ONE_VALUE;
                stickyEnds[j] = end;
            } else if (stickyEnds[j]==-1) {
                stickyEnds[j] = end;
            }
            newLoop = new Loop(start, end);
            // Tracks the last loop that starts at or after the current maximum's end. Nested loops
            // start before their container's end, so they never replace it.
            if (maxIndex == -1 || 
                max.getEndPosition() <= newLoop.getStartPosition()) {
                max = newLoop;
                maxIndex=i;
            }
            result.add(newLoop);
        }
        // Throws when loopsParam is empty, since maxIndex stays -1. The last outer loop is
        // stretched to the final base so every position to the end is covered. Only the new Loop
        // objects change, not the caller's.
        loop = (Loop) result.get(maxIndex);
        loop.setEndPosition(sequence.length() - ONE_VALUE);
        return result;
    }

    /**
     * Utility method to locate unused array slot.
     * 
     * @param stickyEnds End positions tracked per slot; slots after the found one are cleared
     * @param index The position to find a slot for
     * @return The first slot whose end lies before index, or the array length if none
     */
    private static int findSlot(int[] stickyEnds, int index) {
        int j = 0;             
        for(j=0; j<stickyEnds.length; j++) {
            // An empty slot holds -1, so any non-negative index matches it. If all ten slots hold
            // ends at or beyond index, the returned value equals the array length and the caller's
            // lookup throws.
            if (index > stickyEnds[j]) {
                for (int k=j+1; k<stickyEnds.length; k++) {
                    stickyEnds[k] = -1;
                }
                break;
            }
        }
        return j;
    }

    /**
     * Splits the bonded base pairs into groups of consecutive pairs that are
     * in proximity of each other.
     */
    private List groupByProximity(List pairsParam) {
        List pairedGroups = new ArrayList();

        // pairsParam must not be empty. Pairs keep their input order, and a new group starts
        // wherever a pair is not in proximity of the one before it. Every group therefore has at
        // least one pair.
        BondedBasePair bp = (BondedBasePair) pairsParam.get(FIRST_INDEX);
        BondedBasePair tmpBP;
        List group = new ArrayList();
        group.add(bp);
        
        for(int i=ONE_INDEX; i<pairsParam.size(); i++) {
            tmpBP = (BondedBasePair) pairsParam.get(i);
            
            if(!BondedBasePair.isInProximity(bp, tmpBP)) {
                pairedGroups.add(group);
                group = new ArrayList();
            }
            
            group.add(tmpBP);
            bp = tmpBP;
        }
        pairedGroups.add(group);
        return pairedGroups;
    }
    
    /** Main used for demo purposes */
    public static void main(String[] args) {

        List loops = new ArrayList();

        loops.add(new Loop(1, 36));
        loops.add(new Loop(37, 68));
        
        loops.add(new Loop(69, 115));        
        loops.add(new Loop(116, 142));        
        loops.add(new Loop(143, 170));
        loops.add(new Loop(171, 310));
        loops.add(new Loop(218, 281));        
        loops.add(new Loop(254, 274));

        loops.add(new Loop(311, 335));
        loops.add(new Loop(336, 375));

        String sequence = new String("AAATCAAGATCGAAAGTCAGAGGTTCGAAGACGATCAGATACCGTCGTAGTTCTGACCATAAACGATGCCAACTAGCGATCCGCCGGAGTTGCTTCAATGACTCGGCGGGCAGCTTACGGGAAACCAAAGTTTTTGGGTTCCGGGGGAAGTATGGTTGCAAAGCTGAAACTTAAAGGAATTGACGGAAGGGCACCACCAGGAGTGGAGCCTGCGGCTTAATTTGACTCAACACGGGAAAACTCACCCGGCCCGGACACTGTAAGGATTGACAGATTGAGAGCTCTTTCTTGATTCGGTGGGTGGTGGTGCATGGCCGTTCTTAGTTGGTGGAGCGATTTGTCTGGTTAATTCCGATAACGAACGAGACTCTAGCC");

        List pairs = new ArrayList();

        pairs.add(new BondedBasePair(8,36));
        pairs.add(new BondedBasePair(9,35));
        pairs.add(new BondedBasePair(10,34));
        pairs.add(new BondedBasePair(11,33));
        pairs.add(new BondedBasePair(12,32));

        pairs.add(new BondedBasePair(43,68));
        pairs.add(new BondedBasePair(44,67));
        pairs.add(new BondedBasePair(45,66));
        pairs.add(new BondedBasePair(46,65));
        pairs.add(new BondedBasePair(47,64));
        pairs.add(new BondedBasePair(48,63));

        pairs.add(new BondedBasePair(75,115));
        pairs.add(new BondedBasePair(76,114));
        pairs.add(new BondedBasePair(77,113));
        pairs.add(new BondedBasePair(80,110));
        pairs.add(new BondedBasePair(81,109));
        pairs.add(new BondedBasePair(82,108));
        pairs.add(new BondedBasePair(83,107));
        pairs.add(new BondedBasePair(84,106));
        pairs.add(new BondedBasePair(85,105));
        pairs.add(new BondedBasePair(86,104));

        pairs.add(new BondedBasePair(120,142));
        pairs.add(new BondedBasePair(121,141));
        pairs.add(new BondedBasePair(122,140));
        pairs.add(new BondedBasePair(123,139));
        pairs.add(new BondedBasePair(125,137));
        pairs.add(new BondedBasePair(126,136));
        pairs.add(new BondedBasePair(127,135));
        pairs.add(new BondedBasePair(128,134));

        pairs.add(new BondedBasePair(155,170));
        pairs.add(new BondedBasePair(156,169));
        pairs.add(new BondedBasePair(157,168));
        pairs.add(new BondedBasePair(159,166));
        pairs.add(new BondedBasePair(160,165));

        pairs.add(new BondedBasePair(191,310));
        pairs.add(new BondedBasePair(192,309));
        pairs.add(new BondedBasePair(193,308));
        pairs.add(new BondedBasePair(194,307));
        pairs.add(new BondedBasePair(195,306));
        pairs.add(new BondedBasePair(196,305));
        pairs.add(new BondedBasePair(197,304));
        pairs.add(new BondedBasePair(198,303));
        pairs.add(new BondedBasePair(199,302));
        pairs.add(new BondedBasePair(200,285));
        pairs.add(new BondedBasePair(201,284));
        pairs.add(new BondedBasePair(202,283));
        pairs.add(new BondedBasePair(203,282));
        pairs.add(new BondedBasePair(207,217));
        pairs.add(new BondedBasePair(208,216));
        pairs.add(new BondedBasePair(209,215));
        pairs.add(new BondedBasePair(210,214));

        pairs.add(new BondedBasePair(226,279));
        pairs.add(new BondedBasePair(227,278));
        pairs.add(new BondedBasePair(228,277));
        pairs.add(new BondedBasePair(229,276));
        pairs.add(new BondedBasePair(230,275));

        pairs.add(new BondedBasePair(233,253));
        pairs.add(new BondedBasePair(234,252));
        pairs.add(new BondedBasePair(235,251));
        pairs.add(new BondedBasePair(236,250));

        pairs.add(new BondedBasePair(258,273));
        pairs.add(new BondedBasePair(259,272));
        pairs.add(new BondedBasePair(260,271));
        pairs.add(new BondedBasePair(261,270));

        pairs.add(new BondedBasePair(316,335));
        pairs.add(new BondedBasePair(317,334));
        pairs.add(new BondedBasePair(318,333));
        pairs.add(new BondedBasePair(319,332));
        pairs.add(new BondedBasePair(320,331));

        pairs.add(new BondedBasePair(340,368));
        pairs.add(new BondedBasePair(341,367));
        pairs.add(new BondedBasePair(342,366));
        pairs.add(new BondedBasePair(343,365));
        pairs.add(new BondedBasePair(345,363));
        pairs.add(new BondedBasePair(346,362));
        pairs.add(new BondedBasePair(347,361));

        try {
            new SecondaryStructureDiagram(sequence, pairs, loops, 0);
        } catch( Exception e) {
           e.printStackTrace();
        }
    }
    
    /**
     * Each group adds five rows in fixed order, followed by a blank line after the bottom ruler.
     */
    private void appendRows(StringBuffer topLoopRuler, StringBuffer topRow,
                            StringBuffer pairsRow,
                            StringBuffer bottomRow, StringBuffer bottomLoopRuler) {
        output.append(topLoopRuler.toString());
        output.append("\n");
        output.append(topRow.toString());
        output.append("\n");
        output.append(pairsRow.toString());
        output.append("\n");
        output.append(bottomRow.toString());
        output.append("\n");
        output.append(bottomLoopRuler.toString());
        output.append("\n\n");
    }
}
