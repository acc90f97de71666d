/*
 * Paints a DNA sequence panel that marks CpG islands: bases outside an island are black, bases
 * inside are green, and C-G pairs inside an island are overprinted in red, with the complementary
 * strand optionally drawn under each line. setCpGDataList sorts and stores the islands, and
 * setBasesPerBlock fixes blocks per line, bases per line and the visible base range. drawBases
 * then walks the visible lines. For each line it turns every island start and end that falls in
 * the line into '#' and '*' markers inside the block-gapped text, and draws each marked segment in
 * its colour through drawCpGRegions. Lines without markers are either wholly inside an island,
 * found by binary search, or wholly outside one. The static itsStartFlag and the instance flag
 * isCGBasesContinued carry state from one drawn line to the next, so lines are painted top to
 * bottom.
 */
package com.braderen.oligoproject.seqview;

import com.braderen.common.cpgisland.data.CpGIsland;
import com.braderen.toolkit300.activation.Application;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.JViewport;
import javax.swing.ToolTipManager;

/**
 * Inherits the sequence, the layout fields and the plain drawing from SeqViewAvoidRegionsPanel,
 * and hands painting back to it when no islands are set.
 */
public class SeqViewMethylightPanel extends SeqViewAvoidRegionsPanel {
	public SeqViewMethylightPanel(ViewOligoPanel p, int x, JViewport vp) {
		super(p, x, vp);
		// Registering with the shared ToolTipManager makes Swing query this panel for tooltip text
		// while the mouse moves over it.
		ToolTipManager.sharedInstance().registerComponent(this);
		
	}

	/**
	 * Static, so every instance shares both flags; drawCGBasesRed clears them after it draws a C-G
	 * pair split over a line break.
	 */
	public static boolean aNLineFlag = false;
	public static boolean aNewLineFlag = false;
	/**
	 * Set by getCGBasesString when a line ends in C and the next base in itsBases is G, so the
	 * following call also paints that leading G red; it is reset as soon as it has been used.
	 */
	private boolean isCGBasesContinued = false;


	@Override
	public void drawBases(Graphics g) {

		// Parallel lists of island starts and ends, rebuilt on every paint in the order of
		// itsCpGDataList, which setCpGDataList keeps sorted.
		List itsCpGStartList = new ArrayList();
		List itsCpGEndList = new ArrayList();
		g.setColor(new Color(0, 0, 0));
		// Baseline of the first text row, matching the top inset of 37 used in setBasesPerBlock.
		int y = 37;
		final Color green = new Color(0, 159, 0);

		// Draw sequence as base pairs with black color and start and end
		// position of CpG regions in green.
		if (itsBases.length() == 0) {
			itsCopyAction.setEnabled(false);
			itsSelectAllAction.setEnabled(false);
		} else {
			itsSelectAllAction.setEnabled(true);

			for (Iterator it = itsCpGDataList.iterator(); it.hasNext();) {
				CpGIsland island = (CpGIsland) it.next();
				itsCpGStartList.add(new Integer(island.getStartPosition()));
				itsCpGEndList.add(new Integer(island.getEndPosition()));

			}

			// With no islands, the parent's drawing is used unchanged.
			if (!isCpGRegionAvailable) {
				isCpGRegionAvailable = false;
				super.drawBases(g);
				return;
			}


			// Each pass draws one line of itsBasesPerLine bases; the last line may be shorter
			// because tmpEndBase is clipped to the sequence length.
			for (int startBase = itsStartBase; startBase < Math.min(
					itsEndBase, itsBases.length()); startBase += itsBasesPerLine) {
				// One-based number of the line's first base, shown at x = 5 and used as the lower
				// bound when matching island coordinates.
				String startPos = (startBase + 1) + "";
				// Exclusive zero-based end of the line, which also equals the one-based number of
				// its last base.
				int tmpEndBase = Math.min(startBase + itsBasesPerLine,
						itsBases.length());

				String UnchangedBasesStr = itsBases.substring(startBase, Math
						.min(tmpEndBase, itsBases.length()));

				// Returns the block-gapped line with '#' before each island start base and '*'
				// after each island end base. For example, with 10-base blocks and a line starting
				// at base 1, an island starting at base 15 gets its '#' at index 15, after the ten
				// bases and one gap.
				UnchangedBasesStr = getStringForRegionsInOneLine(
						UnchangedBasesStr, tmpEndBase,
						Integer.parseInt(startPos), itsCpGStartList,
						itsCpGEndList);

				// Any marker means the line mixes black and green text, so it is drawn segment by
				// segment with a running x position.
				if ((UnchangedBasesStr.indexOf("#") != -1)
						|| UnchangedBasesStr.indexOf("*") != -1) {
					/***************** FEW bases are black and few are green ******************************************/
					g.drawString(startPos, 5, y);

					int inStringDist = COUNT_BASES_DIST;
					g.getFontMetrics(g.getFont())
							.getStringBounds(UnchangedBasesStr.substring(0), g);

					Color currentColor = g.getColor();
					String beforeRegion = " ";
					String afterRegion = "";
					// With returnDelims set to true, the markers themselves come back as
					// one-character tokens, which lets the loop see where each segment ends.
					StringTokenizer stk = new StringTokenizer(
							UnchangedBasesStr, "#*", true);
					String tempStr = "";
					while (stk.hasMoreTokens()) {
						String mystring = stk.nextToken();
						

						// A bare marker only updates the flag: '#' means later text is inside an
						// island and '*' means it is outside.
						if (mystring.equals("#")) {
							itsStartFlag = true;
							continue;
						} else if (mystring.equals("*")) {
							itsStartFlag = false;
							continue;
						} else if (stk.hasMoreTokens()) {
							String afterString = stk.nextToken();

							if (afterString.equals("#")) {
								currentColor = Color.black;
								itsStartFlag = true;
								tempStr = "";
							} else if (afterString.equals("*")) {
								currentColor = green;
								itsStartFlag = false;
								tempStr = "";
							}
							
							inStringDist = drawCpGRegions(g,currentColor, mystring, tempStr, inStringDist,
									y, tmpEndBase);
							
							continue;
						} else {
							// The last text token has no marker after it, so the flag left by the
							// previous marker chooses its colour.
							if (itsStartFlag) {
								currentColor = green;
								tempStr = ""; 
							} else {
								currentColor = Color.black;
								tempStr = ""; 
							}
							inStringDist = drawCpGRegions(g,currentColor, mystring, tempStr, inStringDist,
									y, tmpEndBase);

						}

					}

				} else if (-1 == searchElement(Integer.parseInt(startPos),
						tmpEndBase, itsCpGStartList, itsCpGEndList)) {
					/***************** all bases are black *************************************************************/
					g.setColor(Color.black);
					g.drawString(startPos, 5, y);
					UnchangedBasesStr = makeGappedString(
							itsBases.substring(startBase, tmpEndBase))
							.toString();
					g.drawString(UnchangedBasesStr, COUNT_BASES_DIST, y);

					if (isDoubleStranded) {
						g.drawString(complement(UnchangedBasesStr), COUNT_BASES_DIST, y
								+ getCharHeight() - 5);
					}

				} else {

					/**************** all bases are green *********************************************************************/
					g.setColor(green);
					g.drawString(startPos, 5, y);
					UnchangedBasesStr = makeGappedString(
							itsBases.substring(startBase, tmpEndBase))
							.toString();
					g.drawString(UnchangedBasesStr, COUNT_BASES_DIST, y);
					// The overlay from getCGBasesString keeps only C-G letters and blanks out
					// everything else, so drawing it in red from the same x recolours just those
					// pairs.
					if (g.getColor().equals(green)){
						String tempStr = getCGBasesString(UnchangedBasesStr, tmpEndBase);
						g.setColor(Color.red);
						g.drawString(tempStr, COUNT_BASES_DIST, y);
						g.setColor(green);
					}

					if (isDoubleStranded) {
						g.drawString(complement(UnchangedBasesStr), COUNT_BASES_DIST, y
								+ getCharHeight() - 5);
					}

				}
				
				// A double-stranded view uses a second row for the complement, so y advances twice
				// per line.
				y += getCharHeight();

				if (isDoubleStranded) {
					y += getCharHeight();
				}
				continue;

			}


		}

	}

	/**
	 * Returns a string of underscores as long as the given string.
	 */
	@Override
	public String getSingleCharactersString(String bases) {
		char[] charArray = new char[bases.length()];
		for (int k = 0; k < charArray.length; k++) {
			charArray[k] = '_';
		}
		return new String(charArray);
	}
	
	/**
	 * Static and shared by all instances; it keeps its value between lines, so a region opened by
	 * '#' on one line is still treated as inside when text follows with no new marker.
	 */
	public static boolean itsStartFlag = false;
	/**
	 * Binary search for the island whose start is at most numberToSearch and whose end is strictly
	 * greater; returns its index or -1. It relies on starts ascending. Example: with starts
	 * [10,50] and ends [20,60], 55 fails at index 0, moves right and matches index 1, while 30
	 * fails both and returns -1. An empty list gives last = -1, so the result is -1 at once.
	 */
	private int searchElement(int numberToSearch, int end, List listOfStart,
			List listOfEnd) {
		int first = 0;
		int last = listOfStart.size() - 1;
		int middle = (first + last) / 2;
		while (first <= last) {
			if ((numberToSearch >= ((Integer) listOfStart.get(middle)).intValue())
					&& (numberToSearch < ((Integer) listOfEnd.get(middle))
							.intValue())) {
				

				return middle;
			}

			else if (((Integer) listOfStart.get(middle)).intValue() > numberToSearch) {
				last = middle - 1;
			}

			else {
				first = middle + 1;
			}
			middle = (first + last) / 2;
		}
		return -1;
	}

	/**
	 * start is the one-based first base of the line and end its last base, both inclusive. Each
	 * island start or end inside that range becomes a position in the gapped string: its
	 * zero-based offset in the line plus one gap for every full block before it.
	 */
	@Override
	String getStringForRegionsInOneLine(String lineStr, int end, int start,
			List itsCpGStartList, List itsCpGEndList) {
		List itsCpGStartList1 = itsCpGStartList;
		List itsCpGEndList1 = itsCpGEndList;
		List gappedStartList = new ArrayList();
		List gappedEndList = new ArrayList();


		Iterator CpGStarts = itsCpGStartList1.iterator();
		Iterator CpGEnds = itsCpGEndList1.iterator();

		StringBuffer unchangedString = new StringBuffer(lineStr);

		

		int beforeStart = -1;
		int beforeEnd = -1;
		 
		 
		 int size = itsCpGStartList1.size();
		while (CpGStarts.hasNext()) {
			int tmpIndex = (Integer) CpGStarts.next();
			
			if ((tmpIndex >= start) && (tmpIndex <= end)) {
				gappedStartList.add(new Integer(getGappedStringOffSets(tmpIndex
						- start)
						+ (tmpIndex - start)));
			}

			// The early exit assumes the lists ascend; once a coordinate passes the line end, no
			// later one can fall inside it.
			if (tmpIndex > end) {
				break;
			}
		}

		// Ends are scanned separately from starts, so a line can hold an end whose start was on an
		// earlier line, or a start whose end comes later.
		while (CpGEnds.hasNext()) {
			int tmpIndex = (Integer) CpGEnds.next();

			if ((tmpIndex >= start) && (tmpIndex <= end)) {
				gappedEndList.add(new Integer(getGappedStringOffSets(tmpIndex
						- start)
						+ (tmpIndex - start)));
			}

			if (tmpIndex > end) {
				break;
			}

		}

		StringBuffer returnString = makeGappedString(unchangedString
				.toString(), gappedStartList, gappedEndList);

		return returnString.toString();

	}
	

	/**
	 * This method is used to get the number of offsets to be included in
	 * current index to get the gapped string as per Block Size.
	 * 
	 * @param index
	 *            to ascertain number of offsets
	 * @return number of offsets for specified index.
	 */
	@Override
	int getGappedStringOffSets(int index) {
		int returnValue = -1;
		int blocksCurrent = -1;
		int remainderCurrent = -1;
		int finalValue = -1;
		int blockSize = 10;
		if (itsBasesPerBlock == 3){
			blockSize =3;
		}

		returnValue = index;
		blocksCurrent = returnValue / blockSize;
		remainderCurrent = returnValue % blockSize;
		returnValue = returnValue + blocksCurrent;
		finalValue = blocksCurrent;

		return finalValue;
	}

	@Override
	public StringBuffer makeGappedString(String unchangedString,
			List gappedStartList, List gappedEndList) {

		List gappedStartList1 = gappedStartList;
		List gappedEndList1 = gappedEndList;

		Iterator gappedStartListIt = gappedStartList1.iterator();
		Iterator gappedEndListIt = gappedEndList1.iterator();

		int start = 0;
		int end = 0;
		int tmpIndex = 0;
		int len = unchangedString.length();
		int currentHash = 0;
		int noofBases = 0;
		int additionalCounter = 0;

		StringBuffer sb = new StringBuffer();

		// Every block, including the last one, is followed by one space, so the gapped string
		// grows by one character per block.
		for (start = 0; start < len; start = start + itsBasesPerBlock) {
			sb.append(unchangedString.substring(start, Math.min(start
					+ itsBasesPerBlock, len)));
			sb.append(" ");

		}

		noofBases = 89;
		additionalCounter = 0;

		// Starts and ends are consumed in pairs. additionalCounter counts the markers already
		// inserted, so each later position shifts right past them.
		while ((gappedStartListIt.hasNext()) || (gappedEndListIt.hasNext())) {

			if (gappedStartListIt.hasNext()) {

				tmpIndex = ((Integer) gappedStartListIt.next()).intValue();
				currentHash = tmpIndex + additionalCounter++;

				sb = sb.insert(currentHash, '#');

			}

			if (gappedEndListIt.hasNext()) {
				tmpIndex = ((Integer) gappedEndListIt.next()).intValue() + 1
						+ additionalCounter++;
				
				// When the start marker of this pair lies to the right of the end, as with an
				// island ending at 5 and the next one starting at 20, the '#' at 20 does not shift
				// the end. So '*' goes at 5 + 1 + 1 - 1 = 6, directly after base 5.
				if (currentHash > tmpIndex) {
					sb = sb.insert(tmpIndex - 1, '*');
				} else {
					sb = sb.insert(tmpIndex, '*');
				}

			}

		}

		return sb;
	}


	/**
	 * This method is responsible for drawing all Regions, CpG Regions with
	 * color red when viewing the sequence in view oligos
	 * 
	 * @param g --
	 *            Graphics object for drawing methylated regions in red color
	 * @param currentColor --
	 *            Used for setting the current color while drawing the region.
	 * @param currentString --
	 *            Bases with any color
	 * @param beforeAndAfterString -- the string (c or g or cg) which appears
	 *            before and after currentString
	 * @param inStringDist --
	 *            Distance from which currentString should be drawn
	 * @param y --
	 *            Y position from where the drawing should be started.
	 * @param end --
	 *            Base upto which the drawing is done in the line
	 * @return widths of the string drawn based on its size, colour and font
	 */
	int drawCpGRegions(Graphics g, Color currentColor, String currentString,
			String beforeAndAfterString, int inStringDist, int y, int end) {
		// Only coloured (green) segments get the red C-G overlay; black segments draw the string
		// passed in by the caller, which drawBases always passes as empty.
		if (!currentColor.equals(Color.black)){
			beforeAndAfterString = getCGBasesString(currentString, end);
		}
		g.setColor(currentColor);
		// The red overlay is drawn from the same x as the segment, so its non-blank letters land
		// on the matching letters below.
		g.drawString(currentString, inStringDist, y);
		g.setColor(Color.red);
		g.drawString(beforeAndAfterString, inStringDist, y);
		if (isDoubleStranded) {
			beforeAndAfterString = "";
			String complementString = complement(currentString);
			g.setColor(currentColor);
			// The complement is drawn 5 pixels less than one character height below the top
			// strand, in the segment's colour and without the red overlay.
			g.drawString(complementString, inStringDist, y + getCharHeight() - 5);
			g.drawString(beforeAndAfterString, inStringDist, y
					+ getCharHeight() - 5);
		}
		Rectangle2D rect = g.getFontMetrics(g.getFont()).getStringBounds(
				currentString, g);
		// Moves the x position to the right edge of the drawn text so the next segment starts
		// where this one stopped.
		inStringDist += new Double(rect.getMaxX()).intValue();
		g.setColor(currentColor);
		return inStringDist;
	}

	/**
	 * This method is responsible for drawing all bases with CpG regions in
	 * color red when viewing the sequence in view oligos
	 * 
	 * @param UnchangedBasesStr --
	 *            bases of the current line.
	 * @param leftLineBases --
	 *            bases of the previous line
	 * @param rightLineBases --
	 *            bases of the next line
	 * @param g --
	 *            Graphics object for drawing methylated regions in red color
	 * @param lineY --
	 *            Y position from where the drawing should be started.
	 * @param inStringDistance --
	 *            distance at which the first character of string should be
	 *            drawn.
	 */
	public void drawCGBasesRed(String UnchangedBasesStr, String leftLineBases,
			String rightLineBases, Graphics g, int lineY, int inStringDistance) {
		String cgStr;
		int last = 0;
		int secondCAltPos = 0;
		int first = 0;
		int g_alt_pos = 0;
		int curr_pos = 0;
		// dist is the x offset added to COUNT_BASES_DIST and grows by the width of each piece
		// drawn.
		int dist = 0 + inStringDistance;
		boolean gColorFlag = false;
		char tmpChar = 89;
		char efTmpChar = 89;

		Rectangle2D rect = g.getFontMetrics(g.getFont()).getStringBounds(
				UnchangedBasesStr.substring(0), g);

		// A C at the end of the neighbouring line followed by a G at the
		// start of this line forms a CpG split across the line break.
		if (leftLineBases.equals("")) {
			efTmpChar = UnchangedBasesStr
					.charAt((UnchangedBasesStr.length() - 1));
			if (!rightLineBases.equals("")) {
				tmpChar = rightLineBases.charAt(0);
			}
		} else {
			efTmpChar = leftLineBases.charAt((leftLineBases.length() - 1));
			if (!UnchangedBasesStr.equals("")) {
				tmpChar = UnchangedBasesStr.charAt(0);
			}
		}

		// When the checked pair is C followed by G, the first character of this line is drawn red
		// and scanning resumes after it.
		if ((efTmpChar == 'C') && (tmpChar == 'G')) {
			secondCAltPos = 0;
			g_alt_pos = 0;
			g.setColor(Color.red);
			cgStr = UnchangedBasesStr.substring(secondCAltPos, g_alt_pos + 1);
			g.drawString(cgStr, COUNT_BASES_DIST + dist, lineY);
			rect = g.getFontMetrics(g.getFont()).getStringBounds(
					UnchangedBasesStr.substring(0, 0 + 1), g);
			g.setColor(new Color(0, 159, 0));
			aNewLineFlag = false;
			last = last + 1;
			curr_pos = last;
			first = g_alt_pos + 1;
			dist += Integer.parseInt(NumberFormat.getNumberInstance().format(
					rect.getMaxX()));

		}

		/****************** drawing lines starts by going through complete line ********************************/
		gColorFlag = false;

		// Each outer pass finds the next C-G pair, allowing a single block space or repeated C
		// between them. It then draws the green text before the pair and the red pair itself, and
		// continues after the G.
		while (last < UnchangedBasesStr.length()) {

			// The inner scan stops with gColorFlag set once a G follows a C. curr_pos marks where
			// the green run ends, secondCAltPos the C, and g_alt_pos the G.
			while ((gColorFlag == false) && (last != UnchangedBasesStr.length())) {
				if (UnchangedBasesStr.charAt(last) == 'C') {
					secondCAltPos = last;
					if (last + 1 < UnchangedBasesStr.length()) {
						last +=1;
					} else if (last + 1 == UnchangedBasesStr.length()) {
						last +=1;
						break;
					}
					if (UnchangedBasesStr.charAt(last) == ' '
							|| UnchangedBasesStr.charAt(last) == 'C') {
						if (last > (UnchangedBasesStr.length())) {
							
						} else {

							if (UnchangedBasesStr.charAt(last) == ' ') {
								if (last + 1 < UnchangedBasesStr.length()) {
									last +=1;
								}
							} else {
								if (UnchangedBasesStr.charAt(last) == 'C') {
									secondCAltPos = last;
									if (last + 1 < UnchangedBasesStr.length()) {
										last +=1;
									}
								}
							}

							if (UnchangedBasesStr.charAt(last) == 'G') {
								if (last == (UnchangedBasesStr.length())) {

								} else {
									if (secondCAltPos != 0) {
										curr_pos = secondCAltPos;
									}

									g_alt_pos = last;
									gColorFlag = true;
									last +=1;
									break;
								}
							}

							if (last != 0) {
								curr_pos = last;
							}

							if ((last + 1 <= (UnchangedBasesStr.length()))
									&& (UnchangedBasesStr.charAt(last) != 'C')
									&& (UnchangedBasesStr.charAt(last) != ' ')) {
								last +=1;
							}
						}
					} else if (UnchangedBasesStr.charAt(last) == 'G') {
						if (last == (UnchangedBasesStr.length())) {

						} else {
							if (last != 0) {
								curr_pos = last - 1;
							}
							g_alt_pos = last;
							gColorFlag = true;
							last +=1;
							break;
						}
					} else {
						if (last != 0) {
							curr_pos = last;
						}
						if (last + 1 <= (UnchangedBasesStr.length())) {
							last +=1;
						}
						continue;
					}
				} else {
					if (last != 0) {
						curr_pos = last;
					}
					if (last + 1 <= (UnchangedBasesStr.length())) {
						last +=1;
					}
					continue;
				}
			}

			// The line ended without another pair. Its last base, or the one before a trailing
			// block space for strings longer than 2, is checked against the first base of the next
			// line to catch a pair split by the line break.
			if ((last == UnchangedBasesStr.length()) && (gColorFlag == false)) {
				char tmp = 'Z';
				char nxTmpChar = 'Y';
				if (!UnchangedBasesStr.equals("")) {
					if (UnchangedBasesStr.length() == 1) {
						tmp = (UnchangedBasesStr.charAt(UnchangedBasesStr
								.length() - 1));
					} else if (UnchangedBasesStr.length() == 2) {
						tmp = (UnchangedBasesStr.charAt(UnchangedBasesStr
								.length() - 1));
					} else {
						tmp = (UnchangedBasesStr.charAt(UnchangedBasesStr
								.length() - 2));
					}

				}
				if (!rightLineBases.equals("")) {
					nxTmpChar = rightLineBases.charAt(0);
				}

				if ((tmp == 'C') && (nxTmpChar == 'G')
						&& (!rightLineBases.equals(""))) {

					cgStr = UnchangedBasesStr.substring(first, secondCAltPos);

					g.drawString(cgStr, COUNT_BASES_DIST + dist, lineY);
					rect = g.getFontMetrics(g.getFont()).getStringBounds(
							UnchangedBasesStr.substring(first, secondCAltPos), g);
					dist += Integer.parseInt(NumberFormat.getNumberInstance()
							.format(rect.getMaxX()));
					/********************* if line end has only C****************************************/
					if ((UnchangedBasesStr.length() == 1)
							&& (UnchangedBasesStr.charAt(0) == 'C')) {
						g.setColor(new Color(0, 159, 0));
					} else {
						g.setColor(Color.red);
					}

					cgStr = UnchangedBasesStr.substring(secondCAltPos);

					g.drawString(cgStr, COUNT_BASES_DIST + dist, lineY);
					
					g.setColor(new Color(0, 159, 0));
					aNLineFlag = false;
				} else {

					cgStr = UnchangedBasesStr.substring(first);

					g.drawString(cgStr, COUNT_BASES_DIST + dist, lineY);

				}

				break;
			}

			// Draws green from first up to curr_pos, then the red pair from its C through its G,
			// and moves first past the G.
			if (gColorFlag == true) {

				g.setColor(new Color(0, 159, 0));

				cgStr = UnchangedBasesStr.substring(first, curr_pos);

				g.drawString(cgStr, COUNT_BASES_DIST + dist, lineY);

				rect = g.getFontMetrics(g.getFont()).getStringBounds(
						UnchangedBasesStr.substring(first, curr_pos), g);

				g.setColor(Color.red);
				dist += Integer.parseInt(NumberFormat.getNumberInstance()
						.format(rect.getMaxX()));

				cgStr = UnchangedBasesStr.substring(secondCAltPos, g_alt_pos + 1);

				g.drawString(cgStr, COUNT_BASES_DIST + dist, lineY);
				rect = g.getFontMetrics(g.getFont()).getStringBounds(
						UnchangedBasesStr.substring(secondCAltPos, g_alt_pos + 1), g);

				dist += Integer.parseInt(NumberFormat.getNumberInstance()
						.format(rect.getMaxX()));

				first = g_alt_pos + 1;

				g.setColor(new Color(0, 159, 0));

				gColorFlag = false;

			}

		}

	}


	/**
	 * This method is responsible for drawing all bases in black color when
	 * viewing the sequence in view oligos
	 * 
	 * @param g --
	 *            Graphics object for drawing all bases in black color
	 */
	public void drawBasesOld(Graphics g) {
		// Island colour, the same green used by drawBases.
		Color color = new Color(0, 159, 0);

		int y = 37;
		boolean isQualified = true;
		int endPos1 = 0;
		int staPos = 0;
		int endpos = 0;
		boolean isGreen = false;
		boolean startsAtLineStart = false;
		int strPos2 = 0;
		int i = 0;
		int countLoop = 0;
		int bar = 0;

		List itsCpGStartList = new ArrayList();
		List itsCpGEndList = new ArrayList();

		Iterator newImin = itsCpGDataList.iterator();
		int regionCount = 0;

		CpGIsland island1 = null;
		// Builds the same start and end lists as drawBases, which are read later by position
		// through regionCount.
		for (Iterator it = itsCpGDataList.iterator(); it.hasNext();) {
			CpGIsland island = (CpGIsland) it.next();
			itsCpGStartList.add(new Integer(island.getStartPosition()));
			itsCpGEndList.add(new Integer(island.getEndPosition()));

		}
		if (itsBases.length() == 0) {
			itsCopyAction.setEnabled(false);
			itsSelectAllAction.setEnabled(false);
			return;
		}
		itsSelectAllAction.setEnabled(true);

		if (itsCpGDataList.isEmpty()) {
			super.drawBases(g);
			return;
		}

		// Takes the first island, then skips islands that end at or before the first visible base,
		// so drawing starts at the first island that can still show.
		if (newImin.hasNext()) {

			island1 = (CpGIsland) newImin.next();
			regionCount++;

		}

		staPos = island1.getStartPosition();
		endPos1 = island1.getEndPosition();

		while (endPos1 <= itsStartBase + 1) {
			if (newImin.hasNext()) {
				island1 = (CpGIsland) newImin.next();
				staPos = island1.getStartPosition();
				endPos1 = island1.getEndPosition();
				regionCount++;

			} else {
				break;
			}

		}

		if (endPos1 == itsStartBase + 1) {
			g.setColor(color);
		}

		for (int startBase = itsStartBase; startBase < Math.min(itsEndBase,
				itsBases.length()); startBase += itsBasesPerLine) {

			String startPos2 = (startBase + 1) + "";

			int tmpEndBase = Math.min(startBase + itsBasesPerLine,
					itsBases.length());

			// Once the current island ends before this line, the next island is taken; an island
			// ending on the line's first base marks the line green.
			if (endPos1 < Integer.parseInt(startPos2)) {

				if (newImin.hasNext()) {

					island1 = (CpGIsland) newImin.next();
					regionCount++;

					staPos = island1.getStartPosition();
					endPos1 = island1.getEndPosition();

				}

			} else if (endPos1 == Integer.parseInt(startPos2)) {
				isGreen = true;
				isQualified = true;
				if (regionCount < itsCpGStartList.size()) {
					endpos = Integer.parseInt(itsCpGStartList.get(regionCount)
							.toString());
				}
				if ((endpos >= Integer.parseInt(startPos2))
						&& (endpos <= tmpEndBase)) {
					countLoop = 1;
					bar = Math.abs(endpos - Integer.parseInt(startPos2));
				}
			}

			// An island starting inside the line marks it green with its start as the split point.
			// An island that began earlier and is still open turns the colour green for the whole
			// line.
			if ((staPos >= Integer.parseInt(startPos2))
					&& (staPos <= tmpEndBase)) {
				isGreen = true;
				isQualified = false;
				if (staPos == Integer.parseInt(startPos2)) {
					startsAtLineStart = true;
				}
			} else if ((staPos < Integer.parseInt(startPos2))
					&& (Integer.parseInt(startPos2) < endPos1)) {
				g.setColor(color);
				if ((endPos1 >= Integer.parseInt(startPos2))
						&& (endPos1 <= tmpEndBase)) {
					isQualified = false;
					isGreen = true;
					if (regionCount < itsCpGStartList.size()) {
						endpos = Integer.parseInt(itsCpGStartList.get(
								regionCount).toString());
					}
					if ((endpos >= Integer.parseInt(startPos2))
							&& (endpos <= tmpEndBase)) {
						countLoop = 1;
						bar = Math.abs(endpos - Integer.parseInt(startPos2)) + 1;
					}
				}

			}

			// strPos2 is the one-based split column inside the line, taken from the island start
			// or, after an island end, from that end plus one. After an end, the iterator moves on
			// to the next island.
			if (isGreen) {
				if (isQualified == false) {
					strPos2 = Math.abs(staPos - Integer.parseInt(startPos2)) + 1;
				} else {
					strPos2 = Math.abs(endPos1 - Integer.parseInt(startPos2)) + 1;
					strPos2++;

					if (newImin.hasNext()) {

						island1 = (CpGIsland) newImin.next();
						regionCount++;

						staPos = island1.getStartPosition();
						endPos1 = island1.getEndPosition();
					}

				}
			} else {
				strPos2 = 0;
			}

			String lineValue = "";
			String str = "";
			String str2 = "";
			String sb = "";
			// countLoop is 1 when both an end and the next start fall in one line; the
			// three-argument gapped string then carries both markers.
			if (countLoop == 1) {
				sb = makeGappedString(
						itsBases.substring(startBase, tmpEndBase), strPos2 - 1,
						bar).toString();

			} else if (strPos2 > 0) {

				sb = makeGappedString(
						itsBases.substring(startBase, tmpEndBase), strPos2 - 1)
						.toString();
			} else {
				sb = makeGappedString(
						itsBases.substring(startBase, tmpEndBase), strPos2)
						.toString();
			}
			str = complement(sb);
			if (!startsAtLineStart) {
				lineValue = sb;
			} else {

				str2 = new StringBuffer(sb).insert(0, '#').toString();
				lineValue = str2;
				g.setColor(color);
				startsAtLineStart = false;

			}

			if (isGreen) {
				g.drawString(startPos2, 5, y);
				int start_pos = 0;
				int end = 0;
				// Finds the '#' position and, for lines holding two markers, the '*' position that
				// closes the middle part.
				for (i = 0; i < lineValue.length(); i++) {
					if (countLoop == 1) {
						if (lineValue.charAt(i) == '#') {
							start_pos = i;
						} else if (lineValue.charAt(i) == '*') {

							end = i;
							break;
						}

					} else if (lineValue.charAt(i) == '#') {

						start_pos = i;
						break;
					}
				}
				

				if (g.getColor().equals(color)) {
					
					String str3 = "";
					String curStr3 = "";
					// Picks the previous line's bases and the following line's bases so
					// drawCGBasesRed can catch C-G pairs split by a line break.
					if (tmpEndBase > itsBasesPerLine) {
						if (tmpEndBase == itsBases.length()) {
							str3 = itsBases.substring(tmpEndBase
									- (2 * itsBasesPerLine),
									tmpEndBase - itsBasesPerLine);
						} else {
							str3 = itsBases.substring(tmpEndBase
									- (2 * itsBasesPerLine),
									tmpEndBase - itsBasesPerLine);
							if ((tmpEndBase + itsBasesPerLine) < itsBases
									.length()) {
								curStr3 = itsBases.substring(tmpEndBase,
										tmpEndBase + itsBasesPerLine);

							}
						}

					} else {
						curStr3 = itsBases.substring(tmpEndBase,
								tmpEndBase + itsBasesPerLine);
					}

					if (start_pos == 0 && staPos == 1) {
						drawCGBasesRed(lineValue.substring(start_pos + 1),
								str3, curStr3, g, y, 0);

					} else {
						drawCGBasesRed(lineValue.substring(0, start_pos), str3,
								curStr3, g, y, 0);
					}

				} else {
					g.drawString(lineValue.substring(0, start_pos), COUNT_BASES_DIST, y);
				}

				if (isDoubleStranded) {
					g.drawString(str.substring(0, start_pos), COUNT_BASES_DIST,
							y + getCharHeight() - 5);
				}
				Rectangle2D rect = g.getFontMetrics(g.getFont())
						.getStringBounds(lineValue.substring(0, start_pos), g);

				if (!isQualified) {
					g.setColor(color);
				} else {
					g.setColor(Color.black);
				}

				// For two-marker lines, the text between the markers is drawn black and the text
				// after '*' is drawn green with red pairs, each placed after the measured width of
				// the parts before it.
				if (countLoop == 1) {
					if (0 != 0) {
						g.setColor(color);

					} else {
						g.setColor(Color.black);
					}


					g.drawString(lineValue.substring(start_pos + 1, end), COUNT_BASES_DIST
							+ Integer.parseInt(NumberFormat.getNumberInstance()
									.format(rect.getMaxX())), y);

					Rectangle2D rect2 = g.getFontMetrics(g.getFont())
							.getStringBounds(lineValue.substring(start_pos + 1, end), g);

					boolean gApplied = true;
					if (this.isDoubleStranded) {
						lineValue = this.complement(lineValue);
						g.drawString(lineValue.substring(start_pos + 1, end), COUNT_BASES_DIST
								+ Integer.parseInt(NumberFormat.getNumberInstance()
										.format(rect.getMaxX())), y + getCharHeight() - 5);
					}

					if (gApplied) {
						g.setColor(color);
					} else {
						g.setColor(Color.black);
					}
					String str4 = "";
					if (g.getColor().equals(color)) {
						String curStr4 = "";
						
						if (tmpEndBase > itsBasesPerLine) {
							curStr4 = itsBases.substring(tmpEndBase, tmpEndBase
									+ itsBasesPerLine);
						}
						drawCGBasesRed(lineValue.substring(end + 1), str4,
								curStr4, g, y, Integer.parseInt(NumberFormat
										.getNumberInstance().format(rect.getMaxX()))
										+ Integer.parseInt(NumberFormat
												.getNumberInstance().format(rect2.getMaxX())));
					} else {
						g.drawString(lineValue.substring(end + 1), COUNT_BASES_DIST
								+ Integer.parseInt(NumberFormat.getNumberInstance()
										.format(rect2.getMaxX()))
								+ Integer.parseInt(NumberFormat.getNumberInstance()
										.format(rect.getMaxX())), y);
					}

					isQualified = true;
					if (this.isDoubleStranded) {
						g.drawString(complement(lineValue).substring(end + 1),
								COUNT_BASES_DIST
										+ Integer.parseInt(NumberFormat.getNumberInstance()
												.format(rect2.getMaxX()))
										+ Integer.parseInt(NumberFormat.getNumberInstance()
												.format(rect.getMaxX())), y
										+ getCharHeight() - 5);
						y += getCharHeight();

					}

				} else {
					if (g.getColor().equals(color)) {

						String str1 = "";
						String curStr1 = "";
						if (tmpEndBase > itsBasesPerLine) {
							str1 = itsBases.substring(tmpEndBase
									- (2 * itsBasesPerLine), tmpEndBase
									- (itsBasesPerLine));
							curStr1 = itsBases.substring(tmpEndBase, tmpEndBase
									+ itsBasesPerLine);
						}
						drawCGBasesRed(lineValue.substring(start_pos + 1), str1,
								curStr1, g, y, Integer.parseInt(NumberFormat
										.getNumberInstance().format(rect.getMaxX())));

					} else {
						g.drawString(lineValue.substring(start_pos + 1), COUNT_BASES_DIST
								+ Integer.parseInt(NumberFormat.getNumberInstance()
										.format(rect.getMaxX())), y);

					}

					// On double-stranded views, y gains an extra character height here for the
					// complement row, on top of the step at the end of the loop.
					if (isDoubleStranded) {
						g.drawString(complement(lineValue).substring(start_pos + 1),
								COUNT_BASES_DIST
										+ Integer.parseInt(NumberFormat.getNumberInstance()
												.format(rect.getMaxX())), y
										+ getCharHeight() - 5);
						y += getCharHeight();

					}
				}
				isGreen = false;
				if (countLoop == 1) {
					countLoop = 0;
				}

			} else {

				// Lines with no split are drawn whole, green with red pairs when the current
				// colour is green and otherwise in the current colour.
				g.drawString(startPos2, 5, y);

				if (g.getColor().equals(color)) {
					String str5 = "";
					String curStr5 = "";

					if (tmpEndBase > itsBasesPerLine) {
						if (tmpEndBase == itsBases.length()) {
							str5 = itsBases.substring(tmpEndBase
									- (2 * itsBasesPerLine), tmpEndBase
									- (itsBasesPerLine));
						} else {
							str5 = itsBases.substring(tmpEndBase
									- (2 * itsBasesPerLine), tmpEndBase
									- (itsBasesPerLine));
							if ((tmpEndBase + itsBasesPerLine) < itsBases
									.length()) {
								curStr5 = itsBases.substring(tmpEndBase,
										tmpEndBase + itsBasesPerLine);

							}
						}

					} else {

						curStr5 = itsBases.substring(tmpEndBase, tmpEndBase
								+ itsBasesPerLine);
					}

					drawCGBasesRed(lineValue, str5, curStr5, g, y, 0);
				} else

				{
					g.drawString(lineValue, COUNT_BASES_DIST, y);

				}

				if (isDoubleStranded) {
					g.drawString(str, COUNT_BASES_DIST,
							y + getCharHeight() - 5);
					y += getCharHeight();
				}

			}
			y += getCharHeight();
			continue;
		}

	}

	/**
	 * Builds a string as long as gBases with every character blanked except C-G pairs, including
	 * pairs split by one block space. For "ACGTA CGGTC" the result is " CG   CG   ". The loop
	 * stops two short of the end, so only the checks that follow add a lone final C.
	 */
	private String getCGBasesString(String gBases, int tmpEndBase) {

		char[] charArray = new char[gBases.length()];
		for (int k = 0; k < charArray.length; k++) {
			charArray[k] = ' ';
		}
		for (int k = 0; k < charArray.length - 2; k++) {
			if (gBases.charAt(k) == 'C') {
				if (gBases.charAt(k + 1) == ' ') {

					if (gBases.charAt(k + 2) == 'G') {
						charArray[k] = 'C';
						charArray[k + 1] = ' ';
						charArray[k + 2] = 'G';
						k += 2;
					}
				} else if (gBases.charAt(k + 1) == 'G') {
					charArray[k] = 'C';
					charArray[k + 1] = 'G';
					k +=1;
				}

			}
		}

		// Completes a pair that began on the previous line by keeping this line's leading G.
		if (isCGBasesContinued) {
			if (gBases.charAt(0) == 'G') {
				charArray[0] = 'G';
			}
			isCGBasesContinued = false;

		}

		// A line ending in C whose next base in itsBases is G keeps that C red and flags the
		// following line to keep its leading G.
		if (gBases.trim().charAt((gBases.trim().length()) - 1) == 'C') {
			if (tmpEndBase < itsBases.length()) {
				if (itsBases.charAt(tmpEndBase) == 'G') {
					charArray[gBases.lastIndexOf('C')] = 'C';
					isCGBasesContinued = true;
				}
			}
		}



		return new String(charArray);
	}

	/**
	 * This method is responsible for storing all the CpG Islands in a list.
	 * 
	 * @param itsCpGDataList1:
	 *            CpG islands to be stored in a list.
	 *  
	 */
	@Override
	public void setCpGDataList(List itsCpGDataList1) {
		// Sorts the caller's own list in place, so its elements need a natural order; the panel
		// then keeps a reference to that same list.
		Collections.sort(itsCpGDataList1);
		itsCpGDataList = itsCpGDataList1;
		if (itsCpGDataList.isEmpty()) {
			isCpGRegionAvailable = false;

		} else {

			isCpGRegionAvailable = true;
		}
		

	}
	@Override
	public void setBases(String bases) {
		// Marks regions as available whatever the island list holds. With empty lists, drawBases
		// finds no markers and searchElement returns -1, so every line is drawn black.
		itsBases = bases;
		
			isCpGRegionAvailable = true;
		
		
	}

	/**
	 * This method is used to show the given number of bases per block
	 */
	@Override
	public void setBasesPerBlock(int basesPerBlock) {
		itsBasesPerBlock = basesPerBlock;
		int insX = 10;
		int insY = 37;
		int wid;
		int hgt;

		Rectangle rect = itsParent.getBounds();

		int i = 0;

		wid = (int) rect.getWidth() - 2 * insX;
		hgt = (int) rect.getHeight() - insY;

		String ver = System.getProperty("java.version");

			// Each block takes its bases plus one gap character. For example, 700 pixels past
			// COUNT_BASES_DIST with 7-pixel characters and 10-base blocks gives 700 / 77 = 9
			// blocks, or 90 bases per line.
			i = (wid - COUNT_BASES_DIST)
					/ (itsCharWidth * itsBasesPerBlock + itsCharWidth);
			if (Application.OS_NAME == 1
					&& ver.startsWith("1.4")) {
				i -= 1;
			}
			// A width too small for even one block leaves the previous blocks-per-line value in
			// place.
			if (i > 0)
				itsBlocksPerLine = i;

		// getLinesCount reads itsBasesPerBlock and itsBlocksPerLine, both set above, so the count
		// already follows the new block size although itsBasesPerLine is recomputed only below.
		itsParent.setLinesCount(getLinesCount());
		itsParent.validate();

		itsBasesPerLine = itsBlocksPerLine * itsBasesPerBlock;

		// The right edge of the text counts only the gaps between blocks, which is one fewer than
		// the number of blocks.
		itsMaxXPos = itsBasesPerLine * itsCharWidth + COUNT_BASES_DIST
				+ (itsBlocksPerLine - 1) * itsCharWidth;
		// Rows per page come from the panel height, using a 10-pixel taller row for short
		// sequences. Two rows are added, and the count is halved when each line also shows its
		// complement; itsEndBase then ends the visible range one page after itsStartBase.
		if(itsParent.itsSeqPanel.itsBases.length()>232){
		itsLinesPerPage = (hgt) / (itsCharHeight);
		
		itsLinesPerPage = itsLinesPerPage + 2;
		
		if (isDoubleStranded) {
			itsLinesPerPage = itsLinesPerPage / 2;
		}

		itsBasesPerPage = itsLinesPerPage * itsBasesPerLine;

		itsEndBase = itsStartBase + itsBasesPerPage;
		}
		else{
			itsLinesPerPage = (hgt) / (itsCharHeight+10);
			itsLinesPerPage = itsLinesPerPage + 2;
			if (isDoubleStranded) {
				itsLinesPerPage = itsLinesPerPage / 2;
			}
			itsBasesPerPage = itsLinesPerPage * itsBasesPerLine;

			itsEndBase = itsStartBase + itsBasesPerPage;
		}

		repaint();

	}

	/**
	 * This method is responsible for storing the BLAST region start and end
	 * lists.
	 * 
	 * @param list:
	 *            start list and end list of the BLAST regions.
	 *  
	 */
	@Override
	public void setBlastRegionToFromList(List list) {
		// A non-empty list must hold the start list at index 0 and the end list at index 1. An
		// empty list clears the flag and replaces both lists with new empty ones.
		if (!list.isEmpty()) {
			itsBlastRegionStartList = (List) list.get(0);
			itsBlastRegionEndList = (List) list.get(1);
			isHomologyRegionAvailable = true;

		} else {
			
			isHomologyRegionAvailable = false;
			itsBlastRegionStartList = new ArrayList();
			itsBlastRegionEndList = new ArrayList();
		}

		
	}
	
	
	/**
	 * This method is responsible for storing the template region start and
	 * end lists.
	 * 
	 * @param list:
	 *            start list and end list of the template regions.
	 *  
	 */
	@Override
	public void setTemplateRegionToFromList(List list) {

		

		// Same layout as the BLAST lists: starts at index 0 and ends at index 1, with an empty
		// list resetting both lists and the flag.
		if (!list.isEmpty()) {
			itsTemplateRegionStartList = (List) list.get(0);
			itsTemplateRegionEndList = (List) list.get(1);
			isTemplateRegionAvailable = true;

		} else {
			isTemplateRegionAvailable = false;
			itsTemplateRegionStartList = new ArrayList();
			itsTemplateRegionEndList = new ArrayList();
		}

		
	}

	
}
