/*
 * Parses a BLAST HTML result page read line by line from one BufferedReader. readHeader finds the
 * total letter count and the heading of the hit table, readHitTable turns each table row into a
 * CHomologySeq, and parseRegions then walks each hit's alignment block to build merged query
 * ranges. applyThresholds flags hits and regions as checked against the E-value and identity
 * conditions held in BlastSearchInfo. The steps share the reader position, and lines read along
 * the way are appended to pageSource with their anchors normalized. Each step stops early once the
 * current thread is interrupted.
 */
package com.braderen.common.blast.control;

import com.braderen.common.blast.BlastBundle;
import com.braderen.common.blast.data.BlastSearchInfo;
import com.braderen.common.blast.data.CHomologySeq;
import com.braderen.common.blast.data.HomologyRegion;
import com.braderen.common.general.data.BigString;
import com.braderen.common.general.utility.GeneralUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

public class BlastResultParser
{

	/**
	 * Incremented only by readSingleScore, so a value of 1 there marks the first scored hit.
	 */
	private int hitCount = 0;
	
	/**
	 * Replaced in the constructor by the search's genome type; the values 1, 2 and 3 select
	 * branches in applyThresholds and parseRegions.
	 */
	private int genomeType = 1;

	public final static String notSupportedFormat = "NOT_SUPPORTED_FORMAT";
	
	private int savedGenomeType;
	
	/**
	 * 0 means the count has not been found yet; readHeader keeps trying later lines until a parse
	 * succeeds.
	 */
	private int totalLetters = 0;
	
	private BlastSearchInfo searchInfo;
	
	/**
	 * While true, readHitTable reads the whole table and regions are parsed; false would cap the
	 * table at displayLimit hits and only copy the rest of the page.
	 */
	private boolean showAllHits = true;
	
	/**
	 * Holds the line that ended the previous hit's alignment block, normally the next hit's
	 * anchor, so parseRegions need not search again for that anchor.
	 */
	private String currentLine = "";

	private boolean isType6 = false;

	/**
	 * Caps the message entries added by parseHitLine, and caps the hit rows when showAllHits is
	 * false.
	 */
	private final int displayLimit = 3;
	
	private BigString pageSource;

	public BigString getPageSource()
	{
		return pageSource;
	}

	/**
	 * Returned by parseResults; it holds either a single "nothing found" text or one entry for
	 * each of the first hit rows.
	 */
	private List messages = new ArrayList();

	private List hits = new ArrayList();
	
	/**
	 * Cleared by readHeader once the page reports no similarity or no hits.
	 */
	private boolean hasHits = true; 

	private boolean hasAlignmentSection = false;
	private BufferedReader reader;
	/**
	 * Mirrors the thread's interrupt flag and is refreshed by checkInterrupted and readHitTable.
	 */
	private boolean interrupted = false;
	private final int stateNew = 0;
	private final int stateActive = 1;

	public BlastResultParser(BufferedReader reader, BlastSearchInfo searchInfo)
	{
		this.reader = reader;
		this.searchInfo = searchInfo;
		// searchInfo must be non-null; the genome type is copied once and drives the branches of
		// the later parsing steps.
		this.genomeType = this.searchInfo.getGenomeType();
		this.pageSource = new BigString();
		if (searchInfo.getBlastType() == 6)
		{
			isType6 = true;
		}
	}

	public List getHits()
	{
		return hits;
	}

	public List parseResults() throws IOException, Exception
	{
		// On interruption the header is skipped, which leaves hasHits true and hasAlignmentSection
		// false.
		interrupted = checkInterrupted();
		if (!interrupted)
		{
			readHeader();
		}
		// Snapshot returned by getSavedGenomeType.
		savedGenomeType = genomeType;
		// The hit list stays empty and the caller gets only the "no significant similarity"
		// message.
		if (!hasHits)
		{
			messages.add(BlastBundle.getValue("NO_SIG_SIM_FOUND"));
			return messages;
		}
		interrupted = checkInterrupted();
		if (!interrupted)
		{
			// Without the table heading there are no hit rows, so parsing ends with a single
			// message; this check is skipped when the thread is interrupted.
			if (!hasAlignmentSection)
			{
				messages.add(BlastBundle.getValue("NO_SIG_ALG_FOUND"));
				return messages;
			}
		}
		// Reads rows until </PRE> or </FORM>; the reader is then positioned before the alignment
		// sections.
		readHitTable();
		if (interrupted || showAllHits)
		{
			List hospRegions = null;
			for (int i = 0; i < hits.size(); i++)
			{
				CHomologySeq hit = (CHomologySeq) hits.get(i);
				// the alignment section of a hit ends at the anchor of the next hit, the last one at "Matrix:"
				String nextHit = "Matrix:";
				if (i + 1 < hits.size())
				{
					nextHit = "<a name=" + (((CHomologySeq) hits.get(i + 1)).getLink()) + "></a>";
				}
				// parseRegions stops on the next hit's anchor line and keeps it in currentLine, so
				// the hits must be walked in table order.
				hospRegions = parseRegions(hit, nextHit);
				hit.setHomologyRegionList(hospRegions);
				interrupted = checkInterrupted();
				if (interrupted)
				{
					break;
				}
			}

			// Region flags are applied to each hit's own region list.
			applyThresholds(hospRegions);

			// Copies the remaining lines into pageSource so the stored page is complete.
			if (!interrupted)
			{
				String line = "";
				while (!checkInterrupted() && (line = reader.readLine()) != null)
				{
					line = GeneralUtils.replaceAll(line, "<a name = ", "<a name=");
					pageSource.addToBlastPageSrc(line + System.getProperty("line.separator"));
				}
			}
			// Hits whose alignment block produced no region are removed through the iterator,
			// which keeps the traversal valid.
			Iterator itr = hits.iterator();
			while (!checkInterrupted() && itr.hasNext())
			{
				CHomologySeq hit = (CHomologySeq) itr.next();
				if (hit.getHomologyRegionList().isEmpty())
					itr.remove();
			}

		}
		else
		{
			// Reached only when showAllHits is false and the thread is not interrupted: the rest
			// of the page is copied without parsing any regions.
			String line = "";
			while (!interrupted && (line = reader.readLine()) != null)
			{
				line = GeneralUtils.replaceAll(line, "<a name = ", "<a name=");
				pageSource.addToBlastPageSrc(line + System.getProperty("line.separator"));
				interrupted = checkInterrupted();
			}
		}
		return messages;
	}

	/**
	 * The regions argument is replaced on every pass by the current hit's own region list.
	 */
	private void applyThresholds(List regions)
	{
		for (int i = 0; i < hits.size(); i++)
		{
			// For genome types 1 and 3, the hit flag is first set from the hit-level E-value and
			// identity percentage.
			if (genomeType == 3 || genomeType == 1)
			{
				CHomologySeq hit = (CHomologySeq) hits.get(i);
				double eValue = 0;
				try
				{
					// A value such as "e-10" fails to parse, so a leading 1 turns it into "1e-10",
					// which is 1.0E-10; any other unparseable value stays 0.
					eValue = Double.valueOf(hit.getEValue()).doubleValue();
				}
				catch (NumberFormatException nfe)
				{
					if (hit.getEValue().indexOf('e') == 0)
					{
						eValue = Double.valueOf("1" + hit.getEValue()).doubleValue();
					}
				}
				float identities = hit.getIdentities();
				// A condition value of 0 needs both tests (AND) and 1 needs either (OR); "checked"
				// means the E-value is above the threshold and/or the identity is at or below it.
				// For example, E 0.5 against a threshold of 0.01 with identity 80 against 90 is
				// checked in both modes. Any other condition value, or no selected condition,
				// leaves the flag unchanged.
				if (searchInfo.isEValCondSelected() && searchInfo.isIValCondSelected())
				{
					if (searchInfo.getThrshldCondVal() == 0)
					{
						if (eValue > searchInfo.getThrshldEVal() && identities <= searchInfo.getThrshldIdenVal())
						{
							hit.setChecked(true);
						}
						else
						{
							hit.setChecked(false);
						}
					}
					else if (searchInfo.getThrshldCondVal() == 1)
					{
						if (eValue > searchInfo.getThrshldEVal() || identities <= searchInfo.getThrshldIdenVal())
						{
							hit.setChecked(true);
						}
						else
						{
							hit.setChecked(false);
						}
					}
				}
				else if (searchInfo.isEValCondSelected() && !searchInfo.isIValCondSelected())
				{
					if (eValue > searchInfo.getThrshldEVal())
					{
						hit.setChecked(true);
					}
					else
					{
						hit.setChecked(false);
					}
				}
				else if (!searchInfo.isEValCondSelected() && searchInfo.isIValCondSelected())
				{
					if (identities <= searchInfo.getThrshldIdenVal())
					{
						hit.setChecked(true);
					}
					else
					{
						hit.setChecked(false);
					}
				}
			}
			// Hit flags come from the table values, region flags from each region's own identity
			// combined with the hit's E-value.
			regions = ((CHomologySeq) hits.get(i)).getHomologyRegionList();
			// Hits left unparsed by an interruption have no regions.
			if (regions == null)
			{
				continue;
			}
			Iterator itr = regions.iterator();
			while (itr.hasNext())
			{
				HomologyRegion reg = (HomologyRegion) itr.next();
				CHomologySeq hit = (CHomologySeq) hits.get(i);
				double eValue = 0;
				try
				{
					eValue = Double.valueOf(hit.getEValue()).doubleValue();
				}
				catch (NumberFormatException nfe)
				{
					if (hit.getEValue().indexOf('e') == 0)
					{
						eValue = Double.valueOf("1" + hit.getEValue()).doubleValue();
					}
				}
				// Regions use their own identity percentage, but the E-value of their hit.
				float identities = reg.getIdentities();
				if (searchInfo.isEValCondSelected() && searchInfo.isIValCondSelected())
				{
					if (searchInfo.getThrshldCondVal() == 0)
					{
						if (eValue > searchInfo.getThrshldEVal() && identities <= searchInfo.getThrshldIdenVal())
						{
							reg.setChecked(true);
						}
						else
						{
							reg.setChecked(false);
						}
					}
					else if (searchInfo.getThrshldCondVal() == 1)
					{
						if (eValue > searchInfo.getThrshldEVal() || identities <= searchInfo.getThrshldIdenVal())
						{
							reg.setChecked(true);
						}
						else
						{
							reg.setChecked(false);
						}
					}
				}
				else if (searchInfo.isEValCondSelected() && !searchInfo.isIValCondSelected())
				{
					if (eValue > searchInfo.getThrshldEVal())
					{
						reg.setChecked(true);
					}
					else
					{
						reg.setChecked(false);
					}
				}
				else if (!searchInfo.isEValCondSelected() && searchInfo.isIValCondSelected())
				{
					if (identities <= searchInfo.getThrshldIdenVal())
					{
						reg.setChecked(true);
					}
					else
					{
						reg.setChecked(false);
					}
				}
				// Unless an identity condition was applied to the hit above, the hit flag is set by
				// the E-value test alone.
				if (!((genomeType == 3 || genomeType == 1) && searchInfo.isIValCondSelected()))
				{
					// Runs once per region, but it depends only on the hit's E-value, so each pass
					// gives the same result; with a threshold of 0.0, any positive E-value checks
					// the hit.
					if (eValue > searchInfo.getThrshldEVal())
					{
						hit.setChecked(true);
					}
					else
					{
						hit.setChecked(false);
					}
				}
			}
		}
	}

	private void readHeader() throws IOException
	{
		String line = "";
		while (!checkInterrupted() && (line = reader.readLine()) != null)
		{
			// Only anchors preceded by '>' are normalized here.
			line = GeneralUtils.replaceAll(line, "><a name = ", "><a name=");
			pageSource.addToBlastPageSrc(line + System.getProperty("line.separator"));

			// Only the first line whose count parses successfully is kept.
			if (totalLetters == 0 && line.toLowerCase(Locale.ENGLISH).indexOf("total letters") != -1)
			{
				totalLetters = parseTotalLetters(line);
			}
			// The table heading ends the header, leaving the reader on the line just after it.
			if (line.indexOf("Sequences producing significant alignments:") != -1)
			{
				hasAlignmentSection = true;
				break;
			}
			// Searches all of pageSource accumulated so far, so a message seen on any earlier line
			// keeps hasHits false.
			if (pageSource.indexOf("No significant similarity found") != -1
					|| pageSource.indexOf("No hits found") != -1)
			{
				hasHits = false;
			}
		}
	}

	/**
	 * Uses the first whitespace-separated token with its commas removed; for example, "1,234,567
	 * total letters" gives 1234567. A non-numeric first token prints the stack trace and returns
	 * 0.
	 */
	private int parseTotalLetters(String str)
	{
		int totalLetters = 0;
		try
		{
			StringTokenizer tokenizer = new StringTokenizer(str);
			str = tokenizer.nextToken();
			str = GeneralUtils.replaceAll(str, ",", "");
			totalLetters = Integer.parseInt(str);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return totalLetters;
	}

	private void readHitTable() throws IOException, Exception
	{
		String line = "";
		// The loop tests the interrupted field, which is refreshed at the end of each pass instead
		// of through checkInterrupted.
		while (!interrupted && (line = reader.readLine()) != null)
		{
			line = GeneralUtils.replaceAll(line, "<a name = ", "<a name=");
			pageSource.addToBlastPageSrc(line + System.getProperty("line.separator"));
			// A line starting with </PRE> or </FORM> ends the table; the hit limit applies only
			// when showAllHits is false.
			if (line.toUpperCase(Locale.ENGLISH).startsWith("</PRE>")
					|| (!showAllHits && hits.size() >= displayLimit))
			{
				break;
			}
			if (line.toUpperCase(Locale.ENGLISH).startsWith("</FORM>")
					|| (!showAllHits && hits.size() >= displayLimit))
			{
				break;
			}
			// Blank lines are skipped, and every other line is parsed as a hit row; a row with too
			// few tokens throws NoSuchElementException out of parseResults.
			if (line.trim().length() != 0)
			{
				parseHitLine(line);
			}
			interrupted = Thread.currentThread().isInterrupted();
		}
	}

	/**
	 * Scans to the next "Score" line, reads the identities line after it, sets the hit's flag and
	 * identity percentage, and then stops.
	 */
	private void readSingleScore(CHomologySeq hit) throws IOException
	{
		hitCount++;
		String line = "";
		while (!checkInterrupted() && (line = reader.readLine()) != null)
		{
			line = GeneralUtils.replaceAll(line, "<a name = ", "<a name=");
			pageSource.addToBlastPageSrc(line + System.getProperty("line.separator"));
			if (line.indexOf("Score") == -1)
			{
				continue;
			}
			String temp = line;
			line = reader.readLine();
			line = GeneralUtils.replaceAll(line, "<a name = ", "<a name=");
			pageSource.addToBlastPageSrc(line + System.getProperty("line.separator"));
			boolean checkHit = isPartialMatch(line);
			float identities = parseIdentityPercent(line);
			String eValString = parseExpect(temp);
			// Gives "e-10" a leading 1, turning it into "1e-10", so that Double.valueOf can parse
			// it.
			if (eValString.indexOf("e") == 0)
			{
				StringBuffer eValBuffer = new StringBuffer("1");
				eValBuffer.append(eValString);
				eValString = eValBuffer.toString();
			}
			double dblEValue = Double.valueOf(eValString).doubleValue();
			// Only for the first scored hit, with a zero E-value threshold and a blast type other
			// than 4, does an E-value of exactly "0.0" clear the flag.
			if (searchInfo.getThrshldEVal() == 0.0 && searchInfo.getBlastType() != 4
					&& hitCount == 1 && checkHit)
			{
				checkHit = !eValString.equals("0.0");
			}

			hit.setChecked(checkHit);
			hit.setIdentities(identities);
			break;
		}
	}

	/**
	 * Returns false only when the identities line reports the full query length at 100 percent.
	 */
	private boolean isPartialMatch(String line)
	{
		try
		{
			// For " Identities = 50/50 (100%)" the delimiters yield Identities, 50, 50 and 100;
			// the first number is the matched count compared with the query length.
			StringTokenizer tkn = new StringTokenizer(line, " =/(%)");
			tkn.nextToken();

			// Uses the default-locale number format, so a grouped count such as "1,234" parses as
			// 1234 in locales that group with commas.
			NumberFormat nf = NumberFormat.getNumberInstance();
			int matchLen = (nf.parse(tkn.nextToken())).intValue();
			tkn.nextToken();
			float identities = Float.parseFloat(tkn.nextToken());
			if (searchInfo.getSeqLen() != matchLen || identities != 100)
			{
				return true;
			}

			return false;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// A line that cannot be parsed counts as a partial match.
			return true;
		}
	}

	private String parseExpect(String input)
	{
		try
		{
			// For "Score = 99 bits (50), Expect = 2e-20" the result is "2e-20"; without "Expect",
			// indexOf gives -1, substring throws, and "" is returned.
			String filterStr = input.substring(input.indexOf("Expect"), input.length());
			StringTokenizer expectTokenizer = new StringTokenizer(filterStr, " =");
			expectTokenizer.nextToken();
			return expectTokenizer.nextToken();
		}
		catch (Exception e)
		{
			return "";
		}
	}

	private float parseIdentityPercent(String str)
	{
		float identityPercent = 0.0F;
		try
		{
			// Splitting on '(', '%' and ')' makes the second token the percentage, so " Identities
			// = 50/50 (100%)" gives 100.0; on failure the result is 0.
			StringTokenizer tokenizer = new StringTokenizer(str, "(%)");
			tokenizer.nextToken();
			identityPercent = Float.parseFloat(tokenizer.nextToken());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return identityPercent;
	}

	private boolean parseHitLine(String line) throws Exception
	{
		CHomologySeq hit = new CHomologySeq();
		StringBuffer descriptionBuffer = new StringBuffer();
		String temp = "";
		String temp1 = "";
		StringTokenizer hitLineTokenizer = new StringTokenizer(line);
		// Anchor rows are split on '<' and '>': the text inside the first anchor becomes the
		// reference and the text after it the definition. Plain rows take the first whitespace
		// token as the reference and the text up to the next tag as the definition.
		if (line.toUpperCase(Locale.ENGLISH).startsWith("<A"))
		{
			hitLineTokenizer.nextToken("<>");
			hit.setSeqReference(hitLineTokenizer.nextToken("<>").trim());
			hitLineTokenizer.nextToken("<>");
			hit.setSeqDefinition(hitLineTokenizer.nextToken("<>").trim());
		}
		else
		{
			hit.setSeqReference(hitLineTokenizer.nextToken().trim());
			hit.setSeqDefinition(hitLineTokenizer.nextToken("<>").trim());
		}
		temp1 = hitLineTokenizer.nextToken("<>").trim();
		// The link is the href text after '#'; without a '#', indexOf gives -1 and the whole token
		// is kept.
		hit.setLink(temp1.substring(temp1.indexOf("#") + 1));

		// After the link tag come the score, a closing tag that is skipped, and then the E-value
		// text.
		hit.setScore(hitLineTokenizer.nextToken("<>").trim());
		hitLineTokenizer.nextToken("<>").trim();
		temp1 = hitLineTokenizer.nextToken("<>").trim();
		hit.setEValue(temp1);
		try
		{
			// An E-value of "0.0" unchecks the hit.
			if (temp1.equals("0.0"))
			{
				hit.setChecked(false);
			}
		}
		catch (NumberFormatException ex)
		{
			hit.setChecked(true);
		}
		// Only the first displayLimit (3) rows add a message entry.
		if (messages.size() < displayLimit)
		{
			messages.add(descriptionBuffer.toString().trim());
		}

		hits.add(hit);
		return true;
	}

	/**
	 * Reads the alignments of one hit up to the next hit's anchor and merges adjoining
	 * query ranges into homology regions.
	 */
	private List parseRegions(CHomologySeq hit, String nextHit) throws IOException, Exception
	{
		List regions = new ArrayList();

		boolean checkHit;
		float identities = 0.0F;
		String line = "";
		int hitCounter = 0;
		nextHit = GeneralUtils.replaceAll(nextHit, "<a name = ", "<a name=");
		currentLine = GeneralUtils.replaceAll(currentLine, "<a name = ", "<a name=");
		// If the previous call stopped on this hit's anchor, the reader is already in place;
		// otherwise lines are skipped until the anchor appears.
		if (currentLine.indexOf("<a name=" + hit.getLink() + "></a>") == -1)

		{
			while (!checkInterrupted() && (line = reader.readLine()) != null)
			{
				line = GeneralUtils.replaceAll(line, "<a name = ", "<a name=");
				pageSource.addToBlastPageSrc(line + System.getProperty("line.separator"));
				if (line.indexOf("<a name=" + hit.getLink() + "></a>") != -1)
				{
					break;
				}
			}

		}
		if (!checkInterrupted())
		{
			// The hit starts out checked for each block, unless the thread is interrupted.
			hit.setChecked(true);
		}
		HomologyRegion reg = new HomologyRegion(-1, -1);

		HomologyRegion reg2 = null;
		String eValueString = "";
		checkHit = true;
		while (!checkInterrupted() && (line = reader.readLine()) != null)
		{
			line = GeneralUtils.replaceAll(line, "<a name = ", "<a name=");
			pageSource.addToBlastPageSrc(line + System.getProperty("line.separator"));
			// The block ends at the next hit's anchor or at "Matrix:".
			if (line.indexOf(nextHit) == -1 && line.indexOf("Matrix:") == -1)
			{
				// A Score line starts a new alignment: its E-value, and the identity and
				// partial-match result from the line after it, apply to each Query range until the
				// next Score line.
				if ((genomeType == 2 && line.indexOf("Score") != -1)
						|| (genomeType == 1 && line.indexOf("Score") != -1)
						|| (genomeType == 3 && line.indexOf("Score") != -1))
				{
					hitCounter++;
					eValueString = parseExpect(line);
					line = reader.readLine();
					identities = parseIdentityPercent(line);
					hit.setIdentities(identities);
					line = GeneralUtils.replaceAll(line, "<a name = ", "<a name=");
					pageSource.addToBlastPageSrc(line + System.getProperty("line.separator"));
					checkHit = isPartialMatch(line);
					// Only the first alignment of a blast type 2 search, with totalLetters other
					// than 1, overrides the hit flag.
					if (hitCounter == 1 && searchInfo.getBlastType() == 2 && totalLetters != 1)
					{
						hit.setChecked(checkHit);
					}

					continue;
				}
				// Each Query line gives one range, from its first number to its last token; every
				// other line is ignored.
				if (line.indexOf("Query") != -1 || line.indexOf("Query:") != -1)
				{
					reg2 = parseQueryRange(line);
					reg2.setEVal(eValueString);
					reg2.setChecked(checkHit);
				}
				else
				{
					continue;
				}
				reg2.setIdentities(identities);
				reg2.setChecked(checkHit);
			}
			else
			{
				// Keeps the terminating line for the next hit's anchor check and stores the open
				// region, if one was started.
				currentLine = line;
				if (reg.getFromVal() != -1 && reg.getToVal() != -1)
				{
					addIfAbsent(regions, reg);
				}
				break;
			}
			// A range that starts right after the open region's end extends it, so 1-60 then
			// 61-120 becomes 1-120; a gap, such as 1-60 then 70-120, stores 1-60 and opens 70-120.
			if (reg.getFromVal() == -1 && reg.getToVal() == -1)
			{
				reg = reg2;
			}
			else
			{
				if (reg.getToVal() + 1 == reg2.getFromVal())
				{
					reg.setToVal(reg2.getToVal());
				}
				else
				{
					addIfAbsent(regions, reg);
					reg = reg2;
				}
			}

		}

		return regions;
	}

	private boolean addIfAbsent(List container, Object addObj)
	{
		// List.contains judges duplicates with equals.
		if (!container.contains(addObj))
		{
			container.add(addObj);
			return true;
		}
		return false;
	}

	private HomologyRegion parseQueryRange(String str) throws Exception
	{
		int healthRegionFrom = -1;
		int healthRegionTo = -1;
		// For "Query: 1 ACGT 60", the number after the Query token is the start; the first other
		// token makes the loop consume the rest, and the last token, 60, becomes the end. A
		// non-numeric value throws NumberFormatException.
		StringTokenizer tokenizer = new StringTokenizer(str);
		String temp = "";
		while (tokenizer.hasMoreTokens())
		{
			temp = tokenizer.nextToken();
			if (temp.indexOf("Query") == -1 && temp.indexOf("Query:") == -1)
			{
				temp = "";
				while (tokenizer.hasMoreTokens())
				{
					temp = tokenizer.nextToken();
				}
				healthRegionTo = Integer.parseInt(temp);
			}
			else
			{
				healthRegionFrom = Integer.parseInt(tokenizer.nextToken());
			}
		}
		return new HomologyRegion(healthRegionFrom, healthRegionTo);
	}

	public int getSavedGenomeType()
	{
		return savedGenomeType;
	}

	private boolean checkInterrupted()
	{
		// isInterrupted does not clear the flag, so once the thread is interrupted every later
		// check stays true.
		this.interrupted = Thread.currentThread().isInterrupted();
	    return interrupted;
	}
}
