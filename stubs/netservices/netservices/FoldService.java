/*
 * Stand-in for the fold servers: the maker's template structure servlet
 * (.../TemplateStructServlet, posted to by QuikFoldClient and QuikfoldQuery), the QuikFold cgi
 * (quikfold-3.1.cgi) with its result pages (.../mfoldq/ID.out.html) and its form page
 * (form3.cgi, which carries the VERIFY field).
 *
 * Each sequence sent (SEQUENCE, several separated by ';') is folded here by DnaFolder at the
 * conditions sent (T in C, NA_CONC and MG_CONC in mM). OUTPUTTYPE=0 answers the structures as
 * RNAML (read by RnamlParser); otherwise one mfold-style page per sequence, each page opening
 * with its own <HTML> line (QuikFoldClient counts pages by it). A sequence that folds gets its
 * minimum free energy structure: the STRUCTURE_1 anchor, one line "dG = X &nbsp; dH = Y &nbsp;
 * dS = Z &nbsp; T<SUB>m</SUB> = W" (the dG value ends at "&nbsp", where BeaconSearch,
 * ScorpionAnalysis and BeaconAnalyzer cut it; dH and T<SUB>m</SUB> are read as the token after
 * "="), and the structure drawn between a "^" line and a "#" line. A sequence that forms no
 * structure of negative free energy gets a page saying so, with no structure and so no Tm: the
 * reader then goes on to the next page's structure without taking a Tm from it.
 */
package netservices;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import netservices.StandInServer.Request;
import netservices.StandInServer.Response;

public class FoldService {

	/** QuikFold result id to its result page. */
	private final Map<String, String> itsResults = new ConcurrentHashMap<>();
	private final String itsVerifyToken;
	private final SecureRandom itsRandom = new SecureRandom();

	public FoldService() {
		itsVerifyToken = Long.toHexString(itsRandom.nextLong());
	}

	public boolean serves(String lowerPath) {
		return lowerPath.contains("templatestructservlet") || lowerPath.contains("quikfold")
				|| lowerPath.contains("/mfoldq/") || lowerPath.endsWith("/form3.cgi");
	}

	public Response handle(Request request) {
		String path = request.path.toLowerCase(Locale.ENGLISH);
		if (path.endsWith("/form3.cgi")) {
			return Response.html("<html><body><form action=\"quikfold-3.1.cgi\" method=\"post\">\n"
					+ "<input type=\"hidden\" name=\"VERIFY\" value=\"" + itsVerifyToken + "\">\n"
					+ "<textarea name=\"SEQUENCE\"></textarea>\n</form></body></html>\n");
		}
		if (path.contains("/mfoldq/")) {
			String name = request.path.substring(request.path.lastIndexOf('/') + 1);
			String page = itsResults.get(name.replace(".out.html", ""));
			return page == null ? Response.notFound("No QuikFold result " + name) : Response.html(page);
		}
		List<String> sequences = new ArrayList<>();
		for (String s : request.get("SEQUENCE", "").split(";")) {
			String bases = s.replaceAll("[^A-Za-z]", "");
			if (!bases.isEmpty()) {
				sequences.add(bases);
			}
		}
		if (sequences.isEmpty()) {
			return Response.html("<HTML><BODY>No sequence to fold.</BODY></HTML>\n");
		}
		double t = number(request.get("T", ""), 37);
		double na = number(request.get("NA_CONC", ""), 1000);
		double mg = number(request.get("MG_CONC", ""), 0);
		List<DnaFolder> folds = new ArrayList<>();
		for (String s : sequences) {
			folds.add(new DnaFolder(s, t, na, mg));
		}
		if (request.get("OUTPUTTYPE", "").trim().equals("0")) {
			return new Response(200, "text/xml", rnaml(sequences, folds));
		}
		StringBuilder pages = new StringBuilder();
		for (int i = 0; i < folds.size(); i++) {
			pages.append(page(sequences.get(i), folds.get(i), t, na, mg));
		}
		if (path.contains("quikfold") && request.get("OUTPUTTYPE", "").isEmpty()) {
			// The QuikFold cgi names the result page where the output is kept.
			String id = Long.toHexString(itsRandom.nextLong() & Long.MAX_VALUE);
			itsResults.put(id, pages.toString());
			return Response.html("<HTML><BODY>\nQuikFold folding of " + sequences.size()
					+ " sequence(s) is done; results on " + id + " \n</BODY></HTML>\n");
		}
		return Response.html(pages.toString());
	}

	private static double number(String value, double def) {
		try {
			return Double.parseDouble(value.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	private static String page(String seq, DnaFolder fold, double t, double na, double mg) {
		StringBuilder b = new StringBuilder();
		b.append("<HTML><HEAD><TITLE>QuikFold</TITLE></HEAD><BODY>\n");
		b.append("<H3>DNA folding of ").append(seq.length()).append(" bases at ").append(t)
				.append(" &deg;C, [Na+] = ").append(na).append(" mM, [Mg++] = ").append(mg).append(" mM</H3>\n");
		if (!fold.isFolded()) {
			b.append("<P>No foldings: the sequence forms no structure of negative free energy.</P>\n");
			b.append("</BODY></HTML>\n");
			return b.toString();
		}
		b.append("<A NAME=\"STRUCTURE_1\">Structure 1</A>\n<PRE>\n");
		b.append("dG = ").append(fold.getDG()).append(" &nbsp; dH = ").append(fold.getDH())
				.append(" &nbsp; dS = ").append(fold.getDS()).append(" &nbsp; T<SUB>m</SUB> = ")
				.append(fold.getTm()).append('\n');
		b.append("^\n");
		for (String line : drawing(seq.toUpperCase(Locale.ENGLISH), fold.getPairs())) {
			b.append(line).append('\n');
		}
		b.append("#\n\n</PRE></BODY></HTML>\n");
		return b.toString();
	}

	/**
	 * Five lines: numbers, the 5' strand, the pairs, the 3' strand read backwards, numbers. A
	 * structure with branches is drawn as its sequence over its bracket notation.
	 */
	static List<String> drawing(String seq, int[] pairs) {
		int n = seq.length();
		List<int[]> helix = new ArrayList<>();
		int i = 0, j = n - 1;
		boolean chain = true;
		while (i < j) {
			while (i < n && pairs[i] < 0) {
				i++;
			}
			while (j >= 0 && pairs[j] < 0) {
				j--;
			}
			if (i >= j) {
				break;
			}
			if (pairs[i] != j) {
				chain = false;
				break;
			}
			helix.add(new int[] {i, j});
			i++;
			j--;
		}
		if (!chain) {
			StringBuilder brackets = new StringBuilder();
			for (int k = 0; k < n; k++) {
				brackets.append(pairs[k] < 0 ? '.' : pairs[k] > k ? '(' : ')');
			}
			List<String> lines = new ArrayList<>();
			lines.add(numbers(n, k -> k));
			lines.add(seq);
			lines.add(brackets.toString());
			lines.add("");
			lines.add("");
			return lines;
		}
		StringBuilder top = new StringBuilder(), mid = new StringBuilder(), bottom = new StringBuilder();
		List<Integer> topPos = new ArrayList<>(), bottomPos = new ArrayList<>();
		int prevI = -1, prevJ = n;
		for (int[] p : helix) {
			column(seq, prevI + 1, p[0], prevJ - 1, p[1], top, mid, bottom, topPos, bottomPos);
			top.append(seq.charAt(p[0]));
			mid.append('|');
			bottom.append(seq.charAt(p[1]));
			topPos.add(p[0]);
			bottomPos.add(p[1]);
			prevI = p[0];
			prevJ = p[1];
		}
		// The loop closing the last pair: first half on top, second half below, the middle base
		// (or '}') as the tip.
		int loopStart = prevI + 1, loopEnd = prevJ - 1;
		int loopLen = Math.max(0, loopEnd - loopStart + 1);
		int half = loopLen / 2;
		for (int k = 0; k < half; k++) {
			top.append(seq.charAt(loopStart + k));
			topPos.add(loopStart + k);
			bottom.append(seq.charAt(loopEnd - k));
			bottomPos.add(loopEnd - k);
			mid.append(' ');
		}
		if (loopLen > 0) {
			mid.setCharAt(mid.length() - 1, loopLen % 2 == 1 ? seq.charAt(loopStart + half) : '}');
		}
		List<String> lines = new ArrayList<>();
		lines.add(labels(topPos));
		lines.add(top.toString());
		lines.add(mid.toString());
		lines.add(bottom.toString());
		lines.add(labels(bottomPos));
		return lines;
	}

	/**
	 * The unpaired bases between two pairs (or before the first): 5' side on top, 3' side below,
	 * the shorter side filled with '-'.
	 */
	private static void column(String seq, int topFrom, int topTo, int bottomFrom, int bottomTo,
			StringBuilder top, StringBuilder mid, StringBuilder bottom, List<Integer> topPos,
			List<Integer> bottomPos) {
		int a = topTo - topFrom, b = bottomFrom - bottomTo;
		int width = Math.max(a, b);
		for (int k = 0; k < width; k++) {
			int t = k - (width - a);
			int u = k - (width - b);
			top.append(t >= 0 ? seq.charAt(topFrom + t) : '-');
			topPos.add(t >= 0 ? topFrom + t : -1);
			bottom.append(u >= 0 ? seq.charAt(bottomFrom - u) : '-');
			bottomPos.add(u >= 0 ? bottomFrom - u : -1);
			mid.append(' ');
		}
	}

	/** Every tenth position (1-based) written so that its last digit stands over its base. */
	private static String labels(List<Integer> positions) {
		StringBuilder b = new StringBuilder();
		for (int c = 0; c < positions.size(); c++) {
			int pos = positions.get(c) + 1;
			if (positions.get(c) >= 0 && pos % 10 == 0) {
				String label = String.valueOf(pos);
				int start = c - label.length() + 1;
				while (b.length() < start) {
					b.append(' ');
				}
				if (b.length() == start) {
					b.append(label);
				}
			}
		}
		return b.toString();
	}

	private static String numbers(int n, java.util.function.IntUnaryOperator at) {
		List<Integer> positions = new ArrayList<>();
		for (int k = 0; k < n; k++) {
			positions.add(at.applyAsInt(k));
		}
		return labels(positions);
	}

	private static String rnaml(List<String> sequences, List<DnaFolder> folds) {
		StringBuilder b = new StringBuilder("<?xml version=\"1.0\"?>\n<rnaml version=\"1.0\">\n");
		for (int m = 0; m < folds.size(); m++) {
			DnaFolder fold = folds.get(m);
			int[] pairs = fold.getPairs();
			b.append("<molecule id=\"").append(m + 1).append("\">\n");
			b.append("<sequence><seq-data>").append(sequences.get(m)).append("</seq-data></sequence>\n");
			b.append("<structure>\n<model id=\"1\">\n<free-energy>").append(fold.getDG())
					.append("</free-energy>\n<str-annotation>\n");
			for (int i = 0; i < pairs.length; i++) {
				if (pairs[i] > i && (i == 0 || pairs[i - 1] != pairs[i] + 1)) {
					int len = 1;
					while (i + len < pairs.length && pairs[i + len] == pairs[i] - len) {
						len++;
					}
					b.append("<helix>\n<base-id-5p><base-id><position>").append(i + 1)
							.append("</position></base-id></base-id-5p>\n");
					b.append("<base-id-3p><base-id><position>").append(pairs[i] + 1)
							.append("</position></base-id></base-id-3p>\n");
					b.append("<length>").append(len).append("</length>\n</helix>\n");
				}
			}
			b.append("</str-annotation>\n</model>\n</structure>\n</molecule>\n");
		}
		return b.append("</rnaml>\n").toString();
	}
}
