package com.braderen.oligoproject.seqview;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.JViewport;
import javax.swing.ToolTipManager;

/**
 * This class handles the avoid regions for a base region.
 *
 */
public class SeqViewAvoidRegionsPanel extends SeqViewPanel {

	/**
	 * Tracks whether the marker scan is currently inside a region.
	 */
	public static boolean itsStartFlag = false;

	/**
	 * Instantiates the avoid regions panel.
	 * 
	 * @param degeneratedoHandler
	 *            owning oligo view panel
	 * @param index
	 *            index passed to the base panel
	 * @param scrollPaneViewPort
	 *            scrollPaneViewPort
	 */

	public SeqViewAvoidRegionsPanel (
		ViewOligoPanel degeneratedoHandler,
		int index,
		JViewport scrollPaneViewPort) {
		super(degeneratedoHandler, index, scrollPaneViewPort);
		ToolTipManager.sharedInstance().registerComponent(this);
	}

	@Override
	public void drawBlastBases(Graphics g) {

			if (!this.isHomologyRegAvailable())
				return;
			else if (!this.isHomologyRegionVisible)
				return;

			int x = COUNT_BASES_DIST;

			g.setColor(new Color(0, 0, 0));
			int y = 37;
			Color hightColor = new Color(255, 255, 202);

			if (itsBases.length() == 0) {
				itsCopyAction.setEnabled(false);
				itsSelectAllAction.setEnabled(false);
				return;
			} else {
				itsSelectAllAction.setEnabled(true);
			}
			String testStr;
			if (!itsBlastRegionStartList.isEmpty()
				&& !itsBlastRegionEndList.isEmpty()) {
				// Each pass renders one line of itsBasesPerLine bases, clipped to both the visible
				// end base and the sequence length; the label is 1-based, so i = 0 prints "1".
				for (int i = this.itsStartBase; i < Math.min(itsEndBase, itsBases.length());
					i = i + itsBasesPerLine) {
					String strLabel = (i + 1) + "";
					int endBase = (int) Math.min((double) i + itsBasesPerLine, itsBases.length());
					String substring = null;

					// The base index is passed as the 1-based label, so region positions are
					// compared in 1-based coordinates.
					substring =
						getStringForRegionsInOneLine(
							itsBases.substring(i, Math.min(endBase, itsBases.length())),
							endBase,
							Integer.parseInt(strLabel),
							itsBlastRegionStartList,
							itsBlastRegionEndList);

					// A '#' or '*' means a region boundary falls inside this line. Otherwise the
					// whole line is either inside one region or outside all of them, and a single
					// lookup decides its colour.
					if (substring.indexOf("#") != -1 || substring.indexOf("*") != -1) {
						g.drawString(strLabel, 5, y);
						int recX = x;
						Rectangle2D r2D =
							g.getFontMetrics(g.getFont()).getStringBounds(
								substring.substring(0),
								g);
						Color temColor = g.getColor();
						String strTemp = " ";
						// Delimiters are returned as tokens, so the loop sees the markers
						// themselves and can switch the highlight state between runs of bases.
						StringTokenizer strTok = new StringTokenizer(substring, "#*", true);
						while (strTok.hasMoreTokens()) {
							String name = strTok.nextToken();
							if (name.equals("#")) {
								// itsStartFlag is static, so the region state is shared by every
								// panel and survives from one line to the next. A region that
								// spans a line break starts highlighted on the following line.
								itsStartFlag = true;
								continue;
							}
							if (name.equals("*")) {
								itsStartFlag = false;
								continue;
							}
							// The last run of the line takes its colour from the current flag
							// because no marker follows it.
							if (!strTok.hasMoreTokens()) {
								if (itsStartFlag)
									temColor = hightColor;
								else
									temColor = Color.black;
								recX = drawRegionsBG(g, temColor, name, recX, y);

							} else {
								// The run's colour comes from the marker after it. A following '#'
								// means the run lies before a region, and a following '*' means it
								// lies inside one.
								String nextToken1 = strTok.nextToken();
								if (nextToken1.equals("#")) {
									temColor = Color.black;
									itsStartFlag = true;
								}
								else if (nextToken1.equals("*")) {
									temColor = hightColor;
									itsStartFlag = false;
								}
								recX = drawRegionsBG(g, temColor, name, recX, y);

							}
						}
					} else {
						int indexOfRegionStart =
							searchElement(
								Integer.parseInt(strLabel),
								endBase,
								itsBlastRegionStartList,
								itsBlastRegionEndList);
						g.setColor(Color.black);
						g.drawString(strLabel, 5, y);
						if (indexOfRegionStart == -1) {
							g.setColor(Color.black);
						} else {
							g.setColor(hightColor);
						}

						testStr =
							makeGappedString(itsBases.substring(i, endBase)).toString();
						// The highlight colour can only come from the lookup above, so this branch
						// paints the background for a line that lies entirely inside a region.
						if (g.getColor().equals(hightColor)){
							drawRegionsBG(g, hightColor, testStr, x, y);
							g.setColor(Color.black);
						}
						else {
							g.drawString(testStr, x, y);
							if (isDoubleStranded) {
								g.drawString(
									complement(testStr),
									x,
									y + getCharHeight() -5);
							}
						}
					}
					// Each line takes one text row, or two when the complement strand is drawn
					// under it.
					y = y + (getCharHeight());
					if (isDoubleStranded) {
						y = y + (getCharHeight());
					}
				}
			} else {
				// With no region lists, the flag is cleared and the line is drawn by the base
				// panel.
				isHomologyRegionAvailable = false;
				super.drawBases(g);
			}
	}

	@Override
	public void drawTemplateBases(Graphics g) {

					if (!this.isTemplateRegAvailabe())
						return;
					else if (!this.isTemplateRegionVisible)
						return;

					int x = COUNT_BASES_DIST;

					g.setColor(new Color(0, 0, 0));
					int y = 37;
					Color hightColor = new Color(255, 131, 9);
					if (itsBases.length() == 0) {
						itsCopyAction.setEnabled(false);
						itsSelectAllAction.setEnabled(false);
						return;
					} else {
						itsSelectAllAction.setEnabled(true);
					}

					if (!itsTemplateRegionStartList.isEmpty()
						&& !itsTemplateRegionEndList.isEmpty()) {
						for (int i = this.itsStartBase; i < Math.min(itsEndBase, itsBases.length());
							i = i + itsBasesPerLine) {
							String strLabel = (i + 1) + "";

							int endBase =
								(int) Math.min((double) i + itsBasesPerLine, itsBases.length());

							String substring = null;
							substring =
								getStringForRegionsInOneLine(
									itsBases.substring(i, Math.min(endBase, itsBases.length())),
									endBase,
									Integer.parseInt(strLabel),
									itsTemplateRegionStartList,
									itsTemplateRegionEndList);
							int indexOfRegionStart = -1;
							if (substring.indexOf("#") != -1
								|| substring.indexOf("*") != -1) {
								g.drawString(strLabel, 5, y);
								int recX = x;
								Rectangle2D r2D =
									g.getFontMetrics(g.getFont()).getStringBounds(
										substring.substring(0),
										g);
								Color temColor = g.getColor();
								String strTemp = " ";
								StringTokenizer strTok =
									new StringTokenizer(substring, "#*", true);
								String strSingle = "";
								while (strTok.hasMoreTokens()) {
									String name = strTok.nextToken();
									if (name.equals("#")) {
										itsStartFlag = true;
										continue;
									}
									if (name.equals("*")) {
										itsStartFlag = false;
										continue;
									}
									// As in the blast pass, but highlighted runs are overlaid with
									// underscores of the same length instead of a filled
									// background.
									if (!strTok.hasMoreTokens()) {
										if (itsStartFlag) {
											temColor = hightColor;
											strTemp =
												getSingleCharactersString(
													name);
										} else {
											temColor = Color.black;
											strTemp = "";
										}
										recX =
											drawRegions(
												g,
												temColor,
												name,
												strTemp,
												recX,
												y);
									} else {
										String nextToken1 = strTok.nextToken();
										if (nextToken1.equals("#")) {
											temColor = Color.black;
											itsStartFlag = true;
											strTemp = "";
										} else if (nextToken1.equals("*")) {
											temColor = hightColor;
											itsStartFlag = false;
											strTemp =
												getSingleCharactersString(
													name);
										}
										recX =
											drawRegions(
												g,
												temColor,
												name,
												strTemp,
												recX,
												y);
									}
								}
							} else {
								indexOfRegionStart =
									searchElement(
										Integer.parseInt(strLabel),
										endBase,
										itsTemplateRegionStartList,
										itsTemplateRegionEndList);
								// The label and bases are drawn in the region colour when the
								// whole line falls inside a template region.
								if (indexOfRegionStart == -1) {
									g.setColor(Color.black);
								} else {
									g.setColor(hightColor);
								}
								g.drawString(strLabel, 5, y);
								g.drawString(
										makeGappedString(
											itsBases.substring(i, endBase)).toString(),
									x,
									y);
								if (isDoubleStranded) {

									int arrowYposition =
										(int) Math.min(
											(double) i + itsBasesPerLine,
											itsBases.length());

									g.drawString(
										complement(
											makeGappedString(
												itsBases.substring(
													i,
													arrowYposition)).toString()),
										x,
										y + getCharHeight() - 5);

								}
							}
							y = y + (getCharHeight());
							if (isDoubleStranded) {
								y = y + (getCharHeight());
							}
						}
					} else {
						isTemplateRegionAvailable = false;
						super.drawBases(g);
					}
	}

	/**
	 * Returns a string of '_' characters as long as the given string.
	 * 
	 * @param s
	 *        string whose length is used.
	 * @return string of underscores
	 */

	public String getSingleCharactersString(String s) {
		String replacedString = "";
		char replaceChar[] = new char[s.length()];
		for (int i = 0; i < replaceChar.length; i++) {
			replaceChar[i] = '_';
		}
		return new String(replaceChar);
	}

	/**
	 * Searches the region that contains the given value.
	 * 
	 * @param listValue
	 *        value to be searched.
	 * @param rangeEnd
	 *        range Indice.
	 * @param f
	 *        starting list.
	 * @param s
	 *        ending list.
	 * @return index of the containing region, or -1 if none.
	 */

	private int searchElement(int listValue, int rangeEnd, List f, List s) {
		// Binary search. It assumes the start list is sorted ascending, with the end list in
		// matching order. A region covers start up to, but not including, end. rangeEnd is not
		// used.
		int low = 0;
		int high = f.size() - 1;
		while (low <= high) {
			int mid = (low + high) / 2;
			if (listValue >= ((Integer) f.get(mid)).intValue()
				&& listValue < ((Integer) s.get(mid)).intValue())
				return mid;
			else if (((Integer) f.get(mid)).intValue() > listValue)
				high = mid - 1;
			else
				low = mid + 1;
		}
		return -1;
	}

	/**
	 * Builds the gapped line with '#' at region starts and '*' at region ends.
	 * 
	 * @param strLine
	 *        bases of the line.
	 * @param endBase
	 *        ending base.
	 * @param startBase
	 *        starting base.
	 * @param strList1
	 *        starting list.
	 * @param strList2
	 *        ending list.
	 * @return return as String.
	 */

	String getStringForRegionsInOneLine(
		String strLine,
		int endBase,
		int startBase,
		List strList1,
		List strList2) {
		List sl1 = strList1;
		List sl2 = strList2;
		List nl1 = new ArrayList();
		List nl2 = new ArrayList();

		Iterator list1 = sl1.iterator();
		Iterator list2 = sl2.iterator();
		int startposition = -1;
		int endposition = -1;
		StringBuffer strbuffer = new StringBuffer(strLine);
		int next;

		// Only starts and ends that fall within [startBase, endBase] are kept. The scan stops at
		// the first value past endBase, so both lists must be sorted ascending.
		int n = sl1.size();

		while (list1.hasNext()) {
			next = ((Integer) list1.next()).intValue();
			if (next >= startBase && next <= endBase) {
				// Converts a 1-based position into an offset in the gapped string by adding one
				// for each block separator before it. For example, with 10-base blocks, position
				// startBase+23 maps to 23 + 2 = 25.
				nl1.add(new Integer(getGappedStringOffSets(next - startBase)+(next-startBase)));
			}
			if (next > endBase)
				break;
		}

		while (list2.hasNext()) {
			next = ((Integer) list2.next()).intValue();
			if (next >= startBase && next <= endBase) {
				nl2.add(new Integer(getGappedStringOffSets(next - startBase)+(next-startBase)));
			}
			if (next > endBase)
				break;
		}

		return makeGappedString(strbuffer.toString(), nl1, nl2).toString();
	}

	// Number of block separators that precede the given offset.
	int getGappedStringOffSets(int num) {
		int s1 =-1; 
		int s2 =-1;
		int s3 =-1;
		int s4 =-1;
		
		int var;
		// The block size is taken as 10 unless itsBasesPerBlock is 3. Only the quotient is
		// returned; the other locals have no effect on the result.
		if (itsBasesPerBlock == 3)
			var = 3;
		else
			var = 10;
		int rquotient = num / var;
		int rrem = num % var;
			
		int no = num + rquotient;
		    return rquotient;
	}

	/**
	 * Splits the string into blocks and inserts '#' and '*' at the given positions.
	 * 
	 * @param s
	 *        bases of the line.
	 * @param list1
	 *        positions of the region starts.
	 * @param list2
	 *        positions of the region ends.
	 * @return gapped string with markers.
	 */

	public StringBuffer makeGappedString(String s, List list1, List list2) {
		List sl1 = list1;
		List sl2 = list2;
		Iterator iterator2 = sl1.iterator();
		Iterator iterator3 = sl2.iterator();
		int next = 0, pos = 0, next1 = 0;

		int length = s.length();

		StringBuffer buffer = new StringBuffer();

		// Each block is followed by a single space, so the offsets from getGappedStringOffSets
		// line up with this layout.
		for (int i = 0; i < length; i = i + itsBasesPerBlock) {
			buffer.append(s.substring(i, Math.min(i + itsBasesPerBlock, length)));
			buffer.append(" ");
		}

		int i = 0;
		char chr = 'Y';

		int noOfInserts = 0;

		// Starts and ends are paired in list order. Each insertion moves the later characters
		// right by one, so noOfInserts is added to every following position.
		while (iterator2.hasNext() || iterator3.hasNext()) {
			if (iterator2.hasNext()) { // for #
				// shifted by the markers already inserted
				next = ((Integer) iterator2.next()).intValue() + noOfInserts++;
				buffer = buffer.insert(next, '#');
			}
			if (iterator3.hasNext()) { // for *		
				// shifted by the markers already inserted
				next1 = ((Integer) iterator3.next()).intValue() + 1 + noOfInserts++;
				// When an end falls before its start on this line (a region that continues from an
				// earlier line), the '*' is moved back one place.
				if (next > next1) {
					next1 = next1 - 1;
				}
				buffer = buffer.insert(next1, '*');
			}
		}

		return buffer;
	}

	/*****************************************************************************
	 * This method draws the regions.
	 * 
	 * @param g graphic context to draw
	 * @param temColor
	 *            Color Value to be painted
	 * @param FG text drawn in black
	 * @param Bg overlay text drawn in the region color
	 * @param x starting x position
	 * @param y starting y position
	 * @return x position after the drawn text
	 *****************************************************************************/

	int drawRegions(
		Graphics g,
		Color temColor,
		String FG,
		String Bg,
		int x,
		int y) {
		g.setColor(Color.black);
		// The overlay text is drawn over the bases in the region colour. Its underscores mark the
		// highlighted run.
		g.drawString(FG, x, y);
		g.setColor(temColor);
		g.drawString(Bg, x, y);
		if (isDoubleStranded) {
			String s = "";
			s = complement(FG);
			g.setColor(Color.black);
			g.drawString(s, x, y + getCharHeight() -5);
			g.setColor(temColor);
			g.drawString(Bg, x, y + getCharHeight() -5);
		}
		Rectangle2D r2D =
			g.getFontMetrics(g.getFont()).getStringBounds(FG, g);
		// Returns the x position after the drawn text, so the next run continues from there.
		x = x + (new Double(r2D.getMaxX()).intValue());
		return x;
	}

	int drawRegionsBG(Graphics g, Color temColor, String FG, int x, int y) {
		Color hightColor = new Color(255, 255, 202);
		g.setColor(temColor);
		// Only the blast highlight colour gets a filled background. Black runs draw the text
		// alone.
		if (temColor.equals(hightColor)) {
			g.fillRect(
				x,
				y - (getCharHeight()-5),
				FG.length() * getCharWidth(),
				getCharHeight() - 2);
		}

		g.setColor(Color.black);
		g.drawString(FG, x, y);
		if (isDoubleStranded) {
			String s = "";
			s = complement(FG);
			g.setColor(temColor);
			if (temColor.equals(hightColor)) {
				// The rectangle for the complement row starts at y, directly under the top
				// strand's background.
				g.fillRect(
					x,
					y,
					s.length() * getCharWidth(),
					getCharHeight() - 2);
			}
			g.setColor(Color.black);
			g.drawString(s, x, y + getCharHeight() -5);
		}
		Rectangle2D r2D =
			g.getFontMetrics(g.getFont()).getStringBounds(FG, g);
		x = x + (new Double(r2D.getMaxX()).intValue());
		return x;
	}

	/**
	 * This method sets the blast region lists if the given list is not empty,
	 * otherwise it clears them.
	 * 
	 * @param list list holding the start list and the end list
	 */

	@Override
	public void setBlastRegionToFromList(List list) {
		// A non-empty list must hold the start list at index 0 and the end list at index 1.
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
	 * This method sets the template region lists if the given list is not empty,
	 * otherwise it clears them.
	 * 
	 * @param list list holding the start list and the end list
	 */

	@Override
	public void setTemplateRegionToFromList(List list) {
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

	/********************************************************************************
	 * <code>setBases</code> This method sets the base values
	 * 
	 * @param s The new bases
	 ********************************************************************************/

	@Override
	public void setBases(String s) {
		itsBases = s;
		// Any new sequence marks CpG regions as unavailable.
		isCpGRegionAvailable = false;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		super.mousePressed(e);
		isHighlighted = false;
	}

}
