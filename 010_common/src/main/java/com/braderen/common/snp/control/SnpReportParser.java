/*
 * Reads an HTML refSNP cluster report line by line, pulls the organism, variation class, alleles
 * and related fields from its header table, then reads the flanking sequence from its FASTA block
 * and rewrites the sequence at the variant position. parse drives the work: it hands the header
 * table to parseTable and the FASTA section to parseSequence, which sets gene and builds sequence
 * through appendSequence. These steps share the instance fields, so they must run in that order on
 * one reader. Once input ends, parse builds a Mutation with addMutation and applies it with
 * applyMutations.
 */
package com.braderen.common.snp.control;

import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.snp.data.Mutation;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class SnpReportParser {
	public BufferedReader reader;
	String url;
	public final int STATE_RUNNING = 1;
	public final int STATE_FINISHED = 2;
	/**
	 * Starts equal to STATE_RUNNING; set to STATE_FINISHED when input ends early or the parsed
	 * data is judged empty.
	 */
	public int state = 1;
	String organism;
	String featureType;
	String alleles;
	String strain;
	String ancestralAllele;
	String clinicalAssociation;
	String gene;
	String sequence = "";
	/**
	 * 1-based position of the variant base inside sequence; stays -1 until appendSequence finds a
	 * colored single-base token.
	 */
	int sequenceStart = -1;
	int featureCount = 0;
	List mutations = new ArrayList();
	boolean startRecorded = false;
	boolean inColor = false;

	/**
	 * Opens the report URL and wraps its stream; if that fails the exception is printed and reader
	 * stays null.
	 */
	public SnpReportParser(String url) {
		try {
			this.url = url;
			URL snpURL = new URL(url);
			reader = new BufferedReader(new InputStreamReader(snpURL.openConnection().getInputStream()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * For callers that pass their own reader to parse.
	 */
	public SnpReportParser() {

	}

	public void parse(BufferedReader r) {
		reader = r;
		String reportTitle = "";
		try {
			String line = "";
			while ((line = reader.readLine()) != null) {
				if ((line.indexOf("Reference SNP(refSNP) Cluster Report:") > -1) || (line.indexOf("Reference SNP (refSNP) Cluster Report:") > -1)) {
					int sloc = line.indexOf(":");
					int eloc = line.indexOf("<", sloc + 3);
					// Skips the colon and the character after it, and stops at the next tag.
					reportTitle = line.substring(sloc + 2, eloc);
					// Reads ahead to the "Map to Genome Build:" line, picking up the organism on
					// the way; end of input here ends parsing.
					while (true) {
						line = reader.readLine();
						if (line == null) {
							// unexpected file format
							state = STATE_FINISHED;
							return;
						}

						int orgl = line.indexOf("Organism:");
						if (orgl > -1) {
							int orgEnd = line.toLowerCase().indexOf("</tr>");
							// The offset 9 is the length of "Organism:", so the value runs from
							// just after the label to the closing row tag.
							if ((orgl + 9) < orgEnd) {
								organism = line.substring(orgl + 9, orgEnd);
								organism = stripTags(organism);
								// stripTags turns each tag into '#', so those markers are dropped
								// here and &nbsp; becomes a space.
								organism = CommonUtils.replaceAllOccurrences(CommonUtils.replaceAllOccurrences(CommonUtils.replaceAllOccurrences(organism, "#", ""), "&nbsp;", " "), "#", "");
								organism = organism.trim();
							}
						}
						if (line.indexOf("Map to Genome Build:") > -1) {
							break;
						}
					}
					int tableStart = line.indexOf("Map to Genome Build:");
					int ev = line.indexOf("</TH>", tableStart);
					// When the build line also holds the variation-class row, the text after its
					// header cell is passed on so that row is not lost.
					String tableIntro = line.substring(ev);
					if (line.indexOf("Variation Class:") > -1) {
						parseTable(reader, tableIntro);
					} else {
						parseTable(reader, "");
					}
				}

				if (line.indexOf("Fasta sequence") > -1) {
					parseSequence(reader);
				}
			}
			// And done we are
			if (featureType == null || sequence == null || gene == null) {
				//No Data
				state = STATE_FINISHED;
				return;
			}
			// Parsing stops only when all three fields are short; one field of normal length is
			// enough to go on.
			if ((featureType.length() < 2) && (sequence.length() < 3) && (gene.length() < 5)) {
				//No Data
				state = STATE_FINISHED;
				return;
			}
			addMutation();
			applyMutations();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Joins lines up to the "are organized in the following sections" line into one string, then
	 * walks each TR row after the first header cell.
	 */
	private void parseTable(BufferedReader nr, String intro) {
		try {
			StringBuffer buf = new StringBuffer(intro);
			String rs = "";
			while (true) {
				rs = nr.readLine();
				buf.append(rs.trim() + " ");
				if (rs.toLowerCase().indexOf("are organized in the following sections") > -1) {
					break;
				}
			}
			String html = buf.toString();
			// The +4 skips "<TR" and the one character after it.
			int trStart = html.indexOf("<TR", html.indexOf("</TH") + 1);
			int trEnd = html.indexOf("</TR", trStart + 1);
			while ((trStart != -1) && (trEnd != -1)) {
				String row = stripTags(html.substring(trStart + 4, trEnd));
				StringTokenizer stk = new StringTokenizer(row, "#", false);
				// For a recognised label the value is the third '#'-separated token of the row;
				// any other row is consumed one token per pass until none remain.
				while (stk.hasMoreTokens()) {
					if (row.indexOf("Variation Class:") > -1) {
						stk.nextToken();
						stk.nextToken();
						String typeString = stk.nextToken();
						// The class name is the text before the first ':', and the SNV, DIV and
						// MNV spellings are mapped to SNP, DIP and MNP.
						featureType = typeString.substring(0, typeString.indexOf(":"));
						if (featureType.equalsIgnoreCase("SNV")) {
							featureType = "SNP";
						} else if (featureType.equalsIgnoreCase("DIV")) {
							featureType = "DIP";
						} else if (featureType.equalsIgnoreCase("MNV")) {
							featureType = "MNP";
						}
						break;
					}
					if (row.indexOf("RefSNP Alleles:") > -1) {
						stk.nextToken();
						stk.nextToken();
						alleles = stk.nextToken();
						if (alleles.indexOf('(') != -1) {
							// Drops any parenthesised suffix from the allele list.
							alleles = alleles.substring(0, alleles.indexOf('(')).trim();
						}
						break;
					}
					if (row.indexOf("Strain:") > -1) {
						stk.nextToken();
						stk.nextToken();
						strain = stk.nextToken();
						break;
					}
					if (row.indexOf("Ancestral Allele:") > -1) {
						stk.nextToken();
						stk.nextToken();
						ancestralAllele = stk.nextToken();
						break;
					}
					if (row.indexOf("Clinical Association:") > -1) {
						stk.nextToken();
						stk.nextToken();
						clinicalAssociation = stk.nextToken();
						break;
					}
					// unknown stuff, can ignore.
					stk.nextToken();
				}
				trStart = html.indexOf("<TR", trEnd + 1);
				trEnd = html.indexOf("</TR", trStart + 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Replaces every HTML tag with a "#" separator
	private String stripTags(String s) {
		// Each pass takes the first complete tag and replaces every copy of that exact text,
		// repeating until no '<' with a following '>' remains; for example "<b>A</b>" becomes
		// "#A#".
		int tagStart = s.indexOf("<");
		int tagEnd = s.indexOf(">", tagStart);
		StringBuffer b = new StringBuffer();
		while ((tagStart != -1) && (tagEnd != -1)) {
			s = CommonUtils.replaceAllOccurrences(s, s.substring(tagStart, tagEnd + 1), "#");
			tagStart = s.indexOf("<");
			tagEnd = s.indexOf(">", tagStart);
		}
		return s;
	}

	/**
	 * Skips lines until the FASTA defline holding every expected key, then reads the sequence up
	 * to the closing pre tag and looks for the gene line after it.
	 */
	private void parseSequence(BufferedReader nr) {
		try {
			String s = "";
			while (true) {
				s = nr.readLine();
				if ((s.indexOf("gnl") > -1) && (s.indexOf("dbSNP") > -1) && (s.indexOf("rs") > -1) && (s.indexOf("allelePos") > -1) && (s.indexOf("totalLen") > -1) && (s.indexOf("taxid") > -1) && (s.indexOf("snpclass") > -1) && (s.indexOf("alleles") > -1) && (s.indexOf("mol") > -1) && (s.indexOf("build") > -1)) {
					break;
				}
			}
			int buildStart = s.indexOf("build=");
			int gtl = s.indexOf("<", buildStart);
			// gene first holds the defline text from "gnl" to the first tag after "build="; it is
			// replaced only if a gene line is found later.
			gene = s.substring(s.indexOf("gnl"), gtl);

			s = s.substring(gtl).trim();
			appendSequence(s);
			while (true) {
				s = nr.readLine();
				if (s == null) {
					state = STATE_FINISHED;
					break;
				}
				appendSequence(s);
				if ((s.toLowerCase().indexOf("</pre>") > -1)) {
					break;
				}

			}
			while (true) {
				s = nr.readLine();
				if (s == null) break;
				if (s.toLowerCase().indexOf("geneview via analysis of contig annotation") > -1) {
					int htmlGeneStart = s.indexOf(":");
					String dispHtml = stripTags(s.substring(htmlGeneStart + 1));
					dispHtml = CommonUtils.replaceAllOccurrences(CommonUtils.replaceAllOccurrences(dispHtml, "#", ""), "&nbsp;", " ");
					if (dispHtml.trim().equals("#  #")) {
						gene = organism;
					} else {
						gene = organism + " " + dispHtml.trim();
					}
					return;
				}
				if ((s.toLowerCase().indexOf("integrated maps") > -1) && (s.toLowerCase().indexOf("no link established by analysis") > -1) && (s.toLowerCase().indexOf("view variations for gene") > -1)) {
					return;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Splits on '<', '>' and spaces, skips markup words, and appends every other token in upper
	 * case; inColor and startRecorded persist across calls, so a colored span may cross lines.
	 */
	private void appendSequence(String s) {
		StringTokenizer st = new StringTokenizer(s, "<> ", false);
		String lastToken = "";
		while (st.hasMoreTokens()) {
			String t = st.nextToken();
			if ((t.toLowerCase().indexOf("span") > -1) || (t.toLowerCase().indexOf("pre") > -1) || (t.toLowerCase().indexOf("font") > -1) || (t.toLowerCase().indexOf("face") > -1) || (t.toLowerCase().indexOf("courier") > -1) || (t.toLowerCase().indexOf("br") > -1)) {
				lastToken = t;
				if (inColor) {
					if (t.toLowerCase().indexOf("/font") > -1) {
						inColor = false;
					}
				}
				continue;
			}
			if (t.toLowerCase().indexOf("color") > -1) {
				inColor = true;
				String col = t.substring(t.indexOf("=") + 1);
			} else {
				if (t.length() == 1) {
					if (lastToken.indexOf("color") > -1) {
						if (!startRecorded) {
							// The variant is the first single-character token right after a color
							// token; with 100 bases already held, sequenceStart becomes 101.
							sequenceStart = sequence.length() + 1;
							startRecorded = true;
							inColor = false;
						}
					}
				}
				sequence += (t.toUpperCase());
			}
			lastToken = t;
		}
	}

	private void addMutation() {
		// The first allele is the wild base and the rest go into list; an allele starting with '-'
		// marks a deletion and becomes "-".
		StringTokenizer stk = new StringTokenizer(alleles, "/", false);
		String wildBases = "";
		List list = new ArrayList(stk.countTokens() - 1);
		wildBases = stk.nextToken();
		if (wildBases.startsWith("-")) wildBases = "-";
		while (stk.hasMoreTokens()) {
			list.add(stk.nextToken());
		}
		Mutation mut = new Mutation();
		mut.setStartPos(this.sequenceStart);
		mut.setMutationSite("[" + alleles + "]");
		// Normalises featureType to the names stored on the Mutation; only the SNP case sets its
		// status to true.
		boolean isDip = featureType.equals("DIP");
		if (featureType.equals("MIXED")) featureType = "Mixed";
		else if (featureType.equals("SNP") || featureType.equals("SNV")) {
			featureType = "Snp";
			mut.setStatus(true);
		} else if (featureType.equals("MNP") || featureType.equals("MNV")) featureType = "MNP";
		else if (featureType.equals("DIP") || featureType.equals("DIV")) featureType = "DIP";
		mut.setFeatureType(featureType);
		//Check if the ancestral allele was already in the list
		int wildIndx = list.indexOf(ancestralAllele);
		String bases = "";
		// If the ancestral allele is among the others it becomes the wild base and swaps places
		// with the first allele: alleles "A/G" with ancestral "G" give wild "G" and list [A].
		if (wildIndx != -1) {
			list.set(wildIndx, wildBases);
			wildBases = ancestralAllele;
		}
		for (int i = 0; i < list.size(); i++) {
			bases += list.get(i).toString();
			if (i != list.size() - 1) {
				bases += "/";
			}
		}
		// featureCount numbers the mutations from 1.
		featureCount++;
		mut.setFeatureNo(featureCount);
		mut.setFeatureBases(alleles);
		mut.setWildBases(wildBases);
		mut.setChecked(true);
		mutations.add(mut);
	}

	/**
	 * Works on a 1-based startPos: a start of 101 with wild "G" replaces the character at index
	 * 100, and a wild "-" deletes it instead.
	 */
	private void applyMutations() {
		StringBuffer newSeq = new StringBuffer(sequence);
		int currLoc = -1;
		for (int i = 0; i < mutations.size(); i++) {
			Mutation m = (Mutation) mutations.get(i);
			int startPos = m.getStartPos();
			String wild = m.getWildBases().trim();
			if (wild.length() > 0) {
				if (wild.equals("-")) {
					//delete
					newSeq.deleteCharAt(startPos - 1);
				} else newSeq.replace(startPos - 1, startPos, wild);
			}
		}
		this.sequence = newSeq.toString();
	}

	public String getSequence() {
		return sequence;
	}

	public List getMutations() {
		return mutations;
	}

	public String getGene() {
		return gene;
	}

	/**
	 * Builds a report URL for each listed id and parses it; the parsed results are not read.
	 */
	public static void main(String[] args) {
		List l = new ArrayList();
		l.add("rs55687415");
		l.add("rs56355127");
		l.add("rs123");
		for (int i = 0; i < l.size(); i++) {
			SnpReportParser p = new SnpReportParser("http://www.ncbi.nlm.nih.gov/SNP/snp_ref.cgi?rs=" + l.get(i));
			p.parse(p.reader);
		}
	}
}
