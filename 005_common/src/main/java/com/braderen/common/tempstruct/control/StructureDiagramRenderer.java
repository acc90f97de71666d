package com.braderen.common.tempstruct.control;

import com.braderen.common.tempstruct.data.BondedBasePair;
import com.braderen.common.tempstruct.data.Loop;

import java.util.ArrayList;
import java.util.List;

public class StructureDiagramRenderer {

	private final char spaceChar = ' ';
	private final char gapChar = '-';
	private final char closeBracketChar = '}';
	private final char pairChar = '|';
	private final int startIndex = 0;
	private final int unitValue = 1;
	private final int noneValue = 0;
	private final int firstValue = 1;
	private final String backslash = "\\";
	private final int basesPerLine = 10;
	
	/**
	 * The leading space makes positions 1-based: baseAt(1) is the first base of seq, and
	 * sequence.length() is one more than seq's length.
	 */
	private StringBuffer sequence = new StringBuffer(" ");
	private List loops = new ArrayList();
	private byte[] loopDepth; /* Nesting depth of each sequence position */
	private List pairGroups = new ArrayList();
	private StringBuffer output = new StringBuffer();
	private int numberOffset;
	private String leftLabel = "";
	private String rightLabel = "";
	
	/**
	 * Creates a structured diagram renderer.
	 * 
	 * @param seq The sequence that will be rendered.
	 * @param tempPairs A list of base pair relationships in the sequence.
	 * @param tempLoops A list of identified loops in the sequence.
	 * @param numToff the offset between the base pair identifies and the index in the array.
	 * 			use 0 for array, use 1 if you need the first base pair to be identified as "1".
	 */
	public StructureDiagramRenderer (String seq, List tempPairs, List tempLoops, int numToff) {
			// Order matters: splitLoops reads sequence.length(), and computeLoopDepth needs both
			// the loops and the sequence length.
			sequence.append(seq);
			loops = splitLoops(tempLoops);
			pairGroups = groupByProximity(tempPairs);
			numberOffset = numToff;

			computeLoopDepth();
	}

	private void computeLoopDepth() {
		// Each entry counts the loops covering that position; the padding at 0 stays 0. Loop ends
		// must be below sequence.length(). Depths index wedgeByDepth, so they must stay below 10.
		loopDepth = new byte[sequence.length()];
		for (int i = 0; i < loops.size(); i++) {
			Loop l = (Loop) loops.get(i);
			int start = l.getStartPosition();
			int end = l.getEndPosition();
			for (int j = start; j <= end; j++) {
				loopDepth[j]++;
			}
		}
	}
	
	/* Returns the base at the given position of the sequence. */
	private char baseAt (int index) throws Exception {
		return sequence.charAt(index); 
	}
	
	/**
	 * Renders a structured diagram in an string buffer and returns the result. 
	 * @return A StringBuffer containing the diagram text.
	 */
	public StringBuffer render() throws Exception {
		String text = "";
		String cellB = "";
		int wedgeB = -1;
		int lineNum = 0;
		int[] wedgeByDepth = new int[basesPerLine];
		for (int p = 0; p < wedgeByDepth.length; p++) {
			wedgeByDepth[p] = -1;
		}
		/* Render one block of rows for each group of neighbouring base pairs. */
		for (int i = 0; i < pairGroups.size(); i++) {
			boolean hasWedge = false;
			// Loops and pair groups are matched by index, so loops needs at least as many entries
			// as pairGroups, and the i-th loop must enclose the i-th group.
			Loop loop = (Loop) loops.get(i);
			int first = loop.getStartPosition();
			int last = loop.getEndPosition();
			byte depth = this.loopDepth[first];
			StringBuffer numsA = new StringBuffer();
			StringBuffer bufA = new StringBuffer();
			StringBuffer bufC = new StringBuffer();
			StringBuffer bufB = new StringBuffer();
			StringBuffer numsB = new StringBuffer();
			/* Indent the block up to the wedge of the enclosing loop */
			int wedge = wedgeB;
			// Values below 1 cover -1, meaning the previous block drew no wedge.
			if (wedge < unitValue) {
				wedge = wedgeByDepth[depth];
			}
			// The loop adds wedge + 1 spaces, so the block starts one column right of the "\". For
			// example, wedgeB = 5 gives 6 spaces; -1 gives no indent.
			for (int j=0; j <= wedge; j++) {
				numsA.append(spaceChar);
				bufA.append(spaceChar);
				bufC.append(spaceChar);
				bufB.append(spaceChar);
				numsB.append(spaceChar);
			}

			String text2 = "";
			int index = 0;
			List positions;
			int base5, base3;
			int lastPos5 = -1;
			int lastPos3 = -1;
			BondedBasePair nextPair = (BondedBasePair) ((List) pairGroups.get(i)).get(index);
			base5 = nextPair.get5PrimeBasePos();
			base3 = nextPair.get3PrimeBasePos();
			index++;

			/* Walk inwards from both ends of the loop */
			while (last - first >= noneValue) {
				text = "";
				cellB = "";
				// Keeps the positions from before the post-increments in baseAt(first++) and
				// baseAt(last--), so the labels match the cells just printed.
				int saveFirst = first;
				int saveLast = last;
				/* If the bases are paired, add a bar and two bases */
				if (base5 == first && base3 == last) {
					/* Make sure the first and last bases are from the same loop level, 
					   otherwise they are the gap and we can ignore the base pair assignment */
					if (loopDepth[first] == depth && loopDepth[last] == depth) {
						text = new StringBuilder(String.valueOf(baseAt(first))).toString();
						bufA.append(text);
						text2 = new StringBuilder(String.valueOf(baseAt(last))).toString();
						bufB.append(text2);
						bufC.append(pairChar);
					}
					/* Adjust the first and last bases */
					first++;
					last--;

					/* Try to get the next base pair */
					try {
						nextPair = (BondedBasePair) ((List) pairGroups.get(i)).get(index);
						base5 = nextPair.get5PrimeBasePos();
						base3 = nextPair.get3PrimeBasePos();
						index++;
					}
					/* No more base pairs means we are finished rendering the loop */
					catch (Exception e1) {
						numsA = addMiddleNumbering(numsA, bufA, saveFirst);
						numsB = addEndNumbering(numsB, bufB, saveLast);
					    break;
					}

				}
				/* The bases before the next pair are unpaired */
				else {
					char char1 = spaceChar;
					char char2 = spaceChar;
					if (first < base5) {
						char1 = baseAt(first++);
					} else {
						char1 = gapChar;
					}

					if (last > base3) {
						char2 = baseAt(last--);
					} else {
						char2 = gapChar;
					}

					/* If both bases are on this loop level, print both bases on the same line */
					if (this.loopDepth[first] == depth && this.loopDepth[last] == depth) {
						text = new StringBuilder(String.valueOf(char1)).toString();
						bufA.append(text);
						text2 = new StringBuilder(String.valueOf(char2)).toString();
						bufB.append(text2);
						bufC.append(spaceChar);
					} else if (this.loopDepth[first] == depth) {
						if (!hasWedge) {
							hasWedge = true;
							bufA.append("-");
							numsA.append(spaceChar);
							bufB.append(backslash );
							bufC.append(spaceChar);
						}

						text = new StringBuilder(String.valueOf(char1)).toString();
						String t2 = "-";
						// t2 is always "-", so a cell whose top is also gapChar is skipped
						// entirely, and continue also skips its numbering.
						if (text.equals("-") && t2.equals("-"))
							continue;
						bufA.append(text);
						bufB.append(t2);
						bufC.append(spaceChar);
					} 
				}

				/* If we printed a cell this round, print numbers over it */
				if (!text.equals("")) {
					numsA = addMiddleNumbering(numsA, bufA, saveFirst);
				}
				if (!text.equals("")) {
					numsB = addEndNumbering(numsB, bufB, saveLast);
				}
			}

			/* Draw the remaining middle bases, marking positions of other loop levels as gaps */
			positions = new ArrayList ();
			int missingIndex = -1;
			// Positions are kept as strings; positions on other levels add a single "-1"
			// marker.
			for (int k = first; k <= last; k++) {
				if (this.loopDepth[k] == depth) {
					String tmpText = new StringBuilder(String.valueOf(k)).toString();
					positions.add(tmpText);
				}
				else if (missingIndex == -1) {
					positions.add("-1");
					missingIndex = k;
				}
			}
			/* Get the number of positions in this line */
			int size = positions.size();
			if (size != noneValue) {
				/* If we have an even number of cells to draw, draw them on top of each other */
				if ((size % 2) == noneValue) {		
					/* Start at the left and draw from the edges on inwards */
					for (int k = 0; k < (size / 2); k++) {
						int posA = Integer.parseInt(positions.get(k).toString());
						int posB = Integer.parseInt(positions.get(size - 1 - k).toString());
						/* If either cell is a gap position, print the wedge markers once */
						if (posA == -1 || posB == -1) {
							if (!hasWedge) {
								hasWedge = true;
								text = "-";
								numsA.append(spaceChar);
								text2 = backslash;
								bufC.append(spaceChar);
								/* Swap the markers when the gap is on the left side */
								if (posA == -1) {
									String tmpText = text;
									text = text2;
									text2 = tmpText;
								}

								bufA.append(text);
								bufB.append(text2);
							}
						}
						else {
							text = new StringBuilder(String.valueOf(baseAt(posA))).toString();
							bufA.append(text);
							text2 = new StringBuilder(String.valueOf(baseAt(posB))).toString();
							bufB.append(text2);
							bufC.append(spaceChar);

							if (!text.equals("")) {
								numsA = addMiddleNumbering(numsA, bufA, posA);
							}
							if (!text.equals("")) {
								numsB = addEndNumbering(numsB, bufB, posB);
							}
						}
					}
					// The "}" on the pair row closes the loop after the folded halves.
					bufC.append(closeBracketChar);
				}
				/* If we have an odd number of cells, print letters for all but the middle cell */
				else {
					int k;
					for (k = 0; k < (size / 2); k++) {
						int posA = Integer.parseInt(positions.get(k).toString());
						int posB = Integer.parseInt(positions.get(size - 1 - k).toString());

						if (posA != -1 || posB != -1)	{			
							/* If neither cell is an unpaired position, print both */
							if (posA != -1 && posB != -1) {
								text = new StringBuilder(String.valueOf(baseAt(posA))).toString();
								bufA.append(text);
								text2 = new StringBuilder(String.valueOf(baseAt(posB))).toString();
								bufB.append(text2);
								bufC.append(spaceChar);
							}
							/* If either cell is a gap position, print the wedge markers once */
							else {
								if (!hasWedge) {
									hasWedge = true;
									numsA.append(spaceChar);
									bufC.append(spaceChar);
									text2 = backslash;
									/* Swap the markers when the gap is on the left side */
									if (posA == -1) {
										String tmpText = text2;
										text2 = new StringBuilder(String.valueOf(baseAt(posB))).toString();
										text = tmpText;
									}
									else {
										text = new StringBuilder(String.valueOf(baseAt(posA))).toString();	
									}

									bufA.append(text);
									bufB.append(text2);
								}
								else {
									if (posA == -1) {
										text = "-";
									}
									else {
										text = new StringBuilder(String.valueOf(baseAt(posA))).toString();
									}

									if (posB == -1) {
										text2 = "-";	
									}
									else {
										text2 = new StringBuilder(String.valueOf(baseAt(posB))).toString();
									}

									bufA.append(text);
									bufB.append(text2);
									bufC.append(spaceChar);
								}
							}

							if (!text.equals("")) {
								numsA = addMiddleNumbering(numsA, bufA, posA);
							}
							if (!text.equals("")) {
								numsB = addEndNumbering(numsB, bufB, posB);
							}
						}
					}
					/* Print the middle cell on the pair row */
					int posA = Integer.parseInt(positions.get(k).toString());
					if (posA != -1) {
						bufC.append(baseAt(posA));
					}
					else {
						bufC.append(closeBracketChar);
					}
				}
			}

			/* Show what we've got. */
			appendRows(numsA, bufA, bufC, bufB, numsB);

			// Each block starts new number rows, so no label width carries over.
			leftLabel = "";
			rightLabel = "";
			// The first block at a depth records the indent in effect then, so later blocks at
			// that depth return to it after deeper blocks have moved wedgeB.
			if (wedgeByDepth[depth] == -1) {
				wedgeByDepth[depth] = wedgeB;
			}

			// The column of this block's "\" sets the indent of the next block, or -1 if there is
			// none; the marker can end up on the top row when the markers are swapped, hence the
			// second search.
			wedgeB = bufB.toString().indexOf(backslash);
			if (wedgeB == -1) {
				wedgeB = bufA.toString().indexOf(backslash);
			}
		}
		return output;
	}

	/**
	 * Adds one column to the top number row for the cell just drawn. Numbers (pos + numberOffset)
	 * that are multiples of 10 get a label. The previous label's extra width is first removed from
	 * the row's end: after "100", 2 characters are deleted, so the new label sits over its own
	 * cell.
	 */
	private StringBuffer addMiddleNumbering(StringBuffer numsA, StringBuffer bufA,
			int pos) {
		StringBuffer numsBuf = numsA;
		int nsLength = numsBuf.length();
		int number = pos + numberOffset;
		String spacer = "";
		String space = "";
		String t = "";
		if ((number % basesPerLine) == noneValue) {
			/* Extra width taken by the previous label, removed before the new one */
			int lastLength = leftLabel.length() - unitValue;
			StringBuilder builderB = new StringBuilder(String.valueOf(number));
			// No number is shown over a gap cell.
			if (bufA.charAt(bufA.length() - unitValue) == gapChar) {
				space = " ";
			} else {
				space = builderB.toString();
			}

			leftLabel = space;
			// A previous label of one character or none (leftLabel "" gives -1) leaves nothing to
			// remove.
			if (numsBuf.length() >= lastLength && lastLength > noneValue) {
				numsBuf.delete(nsLength - lastLength, nsLength);
			}

			t = spacer + space;
			numsBuf.append(t);
		} else {
			numsBuf.append(spaceChar);
		}

		return numsBuf;
	}

	/**
	 * Same as addMiddleNumbering for the bottom row. A label is written only if bufB is non-empty
	 * and does not end in gapChar; the length check keeps charAt from receiving -1.
	 */
	private StringBuffer addEndNumbering(StringBuffer numsB, StringBuffer bufB,
			int endPos) {
		StringBuffer numsEBuf = numsB;
		int nsLength = numsEBuf.length();
		int number = endPos + numberOffset;
		String spacer = "";
		String space = "";
		String t = "";
		if ((number % basesPerLine) == noneValue) {
			/* Extra width taken by the previous label, removed before the new one */
			int lastLength = rightLabel.length() - unitValue;

			StringBuilder builderC = new StringBuilder(String.valueOf(number));

			if (bufB.length() > noneValue && bufB.charAt(bufB.length() - unitValue) != gapChar) {
				space = builderC.toString();
			} else {
				space = " ";
			}

			rightLabel = space;
			if (numsEBuf.length() >= lastLength && lastLength > noneValue) {
				numsEBuf.delete(nsLength - lastLength, nsLength);
			}

			t = spacer + space;
			numsEBuf.append(t);
		} else {
			numsEBuf.append(spaceChar);
		}

		return numsEBuf;
	}
	
	/* Assigns each loop to a nesting level; a loop following another on the same level
	   starts right after it. The last loop of the sequence is extended to its end. */
	private List splitLoops (List tempLoops) {
		List tempList = new ArrayList();
		int[] lastPositions = new int[basesPerLine];
		int firstLast = 0;

		for (int j = 0; j < lastPositions.length; j++) {
			lastPositions[j] = -1;
		}

		/* Set up the first line */
		lastPositions[0] = firstLast;

		int lastIndex = -1;
		Loop lastLoop = new Loop();

		for (int i=0; i < tempLoops.size(); i++) {
			Loop l = (Loop) tempLoops.get(i);
			int first = l.getStartPosition();
			int last = l.getEndPosition();
			 
			// findSlot returns 10 when no level fits, and indexing lastPositions[10] then throws,
			// so at most 10 nesting levels are supported.
			int pos = findSlot(lastPositions, first);
			// A loop following another on the same level absorbs the unpaired bases between them.
			// For example, if the last loop ended at 30 and the next starts at 37, it becomes (31,
			// ...).
			if (first > lastPositions[pos] && lastPositions[pos] != -1) {
				/* The level is occupied: start right after its last position */
				first = lastPositions[pos] + unitValue;
				lastPositions[pos] = last;
			} else if (lastPositions[pos] == -1) {
				lastPositions[pos] = last;
			}
			Loop adjusted = new Loop (first, last);
			// Tracks the latest loop that starts at or after the previous chosen loop's end, which
			// skips nested loops such as (218, 281) inside (171, 310).
			if (lastIndex == -1 || lastLoop.getEndPosition() <= adjusted.getStartPosition()) {
				lastLoop = adjusted;
				lastIndex = i;
			}

			tempList.add(adjusted);
		}

		/* Adjust the end to show the full end of the sequence */
		((Loop) tempList.get(lastIndex)).setEndPosition(sequence.length() - unitValue);
		
		return tempList;
	}


	/* Finds the first level whose last position lies before the given one and clears the deeper levels */
	private static int findSlot(int[] lastPositions, int first) {
		int posB = 0;
		while (posB < lastPositions.length) {
			if (first > lastPositions[posB]) {
				for (int p = posB + 1; p < lastPositions.length; p++) {
					lastPositions[p] = -1;
				}

				break;
			}
			posB++;
		}

		return posB;
	}


	/* Break sequential base pairs into groups of neighbouring pairs */
	private List groupByProximity (List tempPairs) {
		List tempList = new ArrayList();
		BondedBasePair last = (BondedBasePair) tempPairs.get(noneValue);
		List current = new ArrayList();
		current.add(last);

		for (int i = unitValue; i < tempPairs.size(); i++) {
			BondedBasePair cur = (BondedBasePair) tempPairs.get(i);
			if (!BondedBasePair.isInProximity(last, cur)) {
				tempList.add(current);
				current = new ArrayList();
			}

			current.add(cur);
			last = cur;
		}

		tempList.add(current);
		return tempList;
	}

	/* Sample input: builds a renderer for a fixed sequence with its loops and base pairs. */
	public static void main (String[] args) {

		List tempLoops = new ArrayList();
		
		tempLoops.add(new Loop(1, 36));
		tempLoops.add(new Loop(37, 68));
		tempLoops.add(new Loop(69, 115));
		tempLoops.add(new Loop (116, 142));
		tempLoops.add(new Loop(143, 170));
		tempLoops.add(new Loop (171, 310));
		tempLoops.add(new Loop(218, 281));
		tempLoops.add(new Loop (254, 274));
		tempLoops.add(new Loop(311, 335));
		tempLoops.add(new Loop(336, 375));

		String origSequence = new String("AAATCAAGATCGAAAGTCAGAGGTTCGAAGACGATCAGATACCGTCGTAGTTCTGACCATAAACGATGCCAACTAGCGATCCGCCGGAGTTGCTTCAATGACTCGGCGGGCAGCTTACGGGAAACCAAAGTTTTTGGGTTCCGGGGGAAGTATGGTTGCAAAGCTGAAACTTAAAGGAATTGACGGAAGGGCACCACCAGGAGTGGAGCCTGCGGCTTAATTTGACTCAACACGGGAAAACTCACCCGGCCCGGACACTGTAAGGATTGACAGATTGAGAGCTCTTTCTTGATTCGGTGGGTGGTGGTGCATGGCCGTTCTTAGTTGGTGGAGCGATTTGTCTGGTTAATTCCGATAACGAACGAGACTCTAGCC");
			
		List tempPairs = new ArrayList();
		
		tempPairs.add(new BondedBasePair(8, 36));
		tempPairs.add(new BondedBasePair(9, 35));
		tempPairs.add(new BondedBasePair(10, 34));
		tempPairs.add(new BondedBasePair(11, 33));
		tempPairs.add(new BondedBasePair(12, 32));

		tempPairs.add(new BondedBasePair(43, 68));
		tempPairs.add(new BondedBasePair(44, 67));
		tempPairs.add(new BondedBasePair(45, 66));
		tempPairs.add(new BondedBasePair(46, 65));
		tempPairs.add(new BondedBasePair(47, 64));
		tempPairs.add(new BondedBasePair(48, 63));

		tempPairs.add(new BondedBasePair(75, 115));
		tempPairs.add(new BondedBasePair(76, 114));
		tempPairs.add(new BondedBasePair(77, 113));
		tempPairs.add(new BondedBasePair(80, 110));
		tempPairs.add(new BondedBasePair(81, 109));
		tempPairs.add(new BondedBasePair(82, 108));
		tempPairs.add(new BondedBasePair(83, 107));
		tempPairs.add(new BondedBasePair(84, 106));
		tempPairs.add(new BondedBasePair(85, 105));
		tempPairs.add(new BondedBasePair(86, 104));
		
		tempPairs.add(new BondedBasePair(120, 142));
		tempPairs.add(new BondedBasePair(121, 141));
		tempPairs.add(new BondedBasePair(122, 140));
		tempPairs.add(new BondedBasePair(123, 139));
		tempPairs.add(new BondedBasePair(125, 137));
		tempPairs.add(new BondedBasePair(126, 136));
		tempPairs.add(new BondedBasePair(127, 135));
		tempPairs.add(new BondedBasePair(128, 134));
		 
		tempPairs.add(new BondedBasePair(155, 170));
		tempPairs.add(new BondedBasePair(156, 169));
		tempPairs.add(new BondedBasePair(157, 168));
		tempPairs.add(new BondedBasePair(159, 166));
		tempPairs.add(new BondedBasePair(160, 165));
		
		tempPairs.add(new BondedBasePair(191, 310));
		tempPairs.add(new BondedBasePair(192, 309));
		tempPairs.add(new BondedBasePair(193, 308));
		tempPairs.add(new BondedBasePair(194, 307));
		tempPairs.add(new BondedBasePair(195, 306));
		tempPairs.add(new BondedBasePair(196, 305));
		tempPairs.add(new BondedBasePair(197, 304));
		tempPairs.add(new BondedBasePair(198, 303));
		tempPairs.add(new BondedBasePair(199, 302));
		
		tempPairs.add(new BondedBasePair(200, 285));
		tempPairs.add(new BondedBasePair(201, 284));
		tempPairs.add(new BondedBasePair(202, 283));
		tempPairs.add(new BondedBasePair(203, 282));
		 
		tempPairs.add(new BondedBasePair(207, 217));
		tempPairs.add(new BondedBasePair(208, 216));
		tempPairs.add(new BondedBasePair(209, 215));
		tempPairs.add(new BondedBasePair(210, 214));
		
		tempPairs.add(new BondedBasePair(226, 279));
		tempPairs.add(new BondedBasePair(227, 278));
		tempPairs.add(new BondedBasePair(228, 277));
		tempPairs.add(new BondedBasePair(229, 276));
		tempPairs.add(new BondedBasePair(230, 275));

		tempPairs.add(new BondedBasePair(233, 253));
		tempPairs.add(new BondedBasePair(234, 252));
		tempPairs.add(new BondedBasePair(235, 251));
		tempPairs.add(new BondedBasePair(236, 250));
		
		tempPairs.add(new BondedBasePair(258, 273));
		tempPairs.add(new BondedBasePair(259, 272));
		tempPairs.add(new BondedBasePair(260, 271));
		tempPairs.add(new BondedBasePair(261, 270));

		tempPairs.add(new BondedBasePair(316, 335));
		tempPairs.add(new BondedBasePair(317, 334));
		tempPairs.add(new BondedBasePair(318, 333));
		tempPairs.add(new BondedBasePair(319, 332));
		tempPairs.add(new BondedBasePair(320, 331));
		
		tempPairs.add(new BondedBasePair(340, 368));
		tempPairs.add(new BondedBasePair(341, 367));
		tempPairs.add(new BondedBasePair(342, 366));
		tempPairs.add(new BondedBasePair(343, 365));
		tempPairs.add(new BondedBasePair(345, 363));
		tempPairs.add(new BondedBasePair(346, 362));
		tempPairs.add(new BondedBasePair(347, 361));

		try {
			StructureDiagramRenderer sd = new StructureDiagramRenderer(origSequence, tempPairs, tempLoops, 0);
		}
		catch (Exception e3) {
			e3.printStackTrace();
		}
	}

	/**
	 * Each block is five rows: top numbers, top strand, pair row, bottom strand, bottom numbers,
	 * followed by a blank line.
	 */
	private void appendRows(StringBuffer numsA, StringBuffer bufA, StringBuffer bufC, 
			StringBuffer bufB, StringBuffer numsB) {
		output.append(numsA.toString());
		output.append("\n");
		output.append(bufA.toString());
		output.append("\n");
		output.append(bufC.toString());
		output.append("\n");
		output.append(bufB.toString());
		output.append("\n");
		output.append(numsB.toString());
		output.append("\n\n");

	}
}
