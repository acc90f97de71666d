/*
 * Part of the fold servers' stand-in (see FoldService): folds a DNA sequence into its minimum
 * free energy secondary structure, as mfold/QuikFold do. Zuker's dynamic programming over
 * Watson-Crick pairs with nearest-neighbour stacking enthalpies and entropies (SantaLucia 1998),
 * a salt correction of the entropy, and hairpin, bulge, internal and multi-branch loop penalties.
 */
package netservices;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class DnaFolder {

	private static final double T37 = 310.15;
	private static final int MAX_LOOP = 30;
	private static final double INF = 1e9;
	/** Multi-branch loop: closing, per unpaired base, per branch (kcal/mol at 37 C). */
	private static final double ML_A = 3.4, ML_B = 0.0, ML_C = 0.4;

	/** Nearest-neighbour dH (kcal/mol) and dS (cal/mol/K) of the stack 5'XY3'/3'X'Y'5'. */
	private static final Map<String, double[]> STACKS = new HashMap<>();
	static {
		STACKS.put("AA", new double[] {-7.9, -22.2});
		STACKS.put("AT", new double[] {-7.2, -20.4});
		STACKS.put("TA", new double[] {-7.2, -21.3});
		STACKS.put("CA", new double[] {-8.5, -22.7});
		STACKS.put("GT", new double[] {-8.4, -22.4});
		STACKS.put("CT", new double[] {-7.8, -21.0});
		STACKS.put("GA", new double[] {-8.2, -22.2});
		STACKS.put("CG", new double[] {-10.6, -27.2});
		STACKS.put("GC", new double[] {-9.8, -24.4});
		STACKS.put("GG", new double[] {-8.0, -19.9});
	}
	/** Loop free energies at 37 C by loop size (index = number of unpaired bases). */
	private static final double[] HAIRPIN = {INF, INF, INF, 3.5, 3.5, 3.3, 4.0, 4.2, 4.3, 4.5, 4.6};
	private static final double[] BULGE = {0, 4.0, 2.9, 3.1, 3.2, 3.3, 3.5, 3.7, 3.9, 4.1, 4.3};
	private static final double[] INTERIOR = {0, INF, 1.0, 3.2, 3.6, 4.0, 4.4, 4.6, 4.8, 4.9, 5.0};

	private final String itsSeq;
	private final double itsT;
	private final double itsSaltDS;
	private final int n;
	private final double[][] v;
	private final double[][] wm;
	private final double[] w;
	private final int[] itsPairs;
	private double itsDH;
	private double itsDS;

	/**
	 * Folds seq (A, C, G, T) at tempC with naMilliMolar monovalent and mgMilliMolar magnesium ions.
	 */
	public DnaFolder(String seq, double tempC, double naMilliMolar, double mgMilliMolar) {
		itsSeq = seq.toUpperCase().replace('U', 'T');
		itsT = tempC + 273.15;
		double naEq = Math.max(naMilliMolar + 120 * Math.sqrt(Math.max(mgMilliMolar, 0)), 1e-3) / 1000.0;
		itsSaltDS = 0.368 * Math.log(naEq);
		n = itsSeq.length();
		v = new double[n][n];
		wm = new double[n][n];
		w = new double[n + 1];
		itsPairs = new int[n];
		Arrays.fill(itsPairs, -1);
		fill();
		if (n > 0 && w[n] < 0) {
			traceExternal(n);
		}
	}

	/** Whether the sequence forms a structure of negative free energy (else it stays unpaired). */
	public boolean isFolded() {
		for (int p : itsPairs) {
			if (p >= 0) {
				return true;
			}
		}
		return false;
	}

	/** Partner of each base, -1 when unpaired. */
	public int[] getPairs() {
		return itsPairs;
	}

	public double getDG() {
		return round1(itsDH - itsT * itsDS / 1000.0);
	}

	public double getDH() {
		return round1(itsDH);
	}

	public double getDS() {
		return round1(itsDS);
	}

	/** Melting temperature of the structure in C; 0 when it has no pair. */
	public double getTm() {
		return itsDS < 0 ? round1(itsDH * 1000.0 / itsDS - 273.15) : 0;
	}

	private static double round1(double d) {
		return Math.round(d * 10) / 10.0;
	}

	private boolean pairs(int i, int j) {
		char a = itsSeq.charAt(i), b = itsSeq.charAt(j);
		return (a == 'A' && b == 'T') || (a == 'T' && b == 'A') || (a == 'G' && b == 'C') || (a == 'C' && b == 'G');
	}

	private double g(double dh, double ds) {
		return dh - itsT * ds / 1000.0;
	}

	/** dH and dS of a loop known by its free energy at 37 C (all entropy). */
	private static double[] loop(double g37) {
		return new double[] {0, -g37 * 1000.0 / T37};
	}

	private static double table(double[] t, int size) {
		if (size < t.length) {
			return t[size];
		}
		return t[t.length - 1] + 1.75 * 0.616 * Math.log((double) size / (t.length - 1));
	}

	/** Penalty of a helix end closed by A-T. */
	private double[] terminal(int i, int j) {
		char a = itsSeq.charAt(i);
		return (a == 'A' || a == 'T') ? new double[] {2.3, 4.1} : new double[] {0, 0};
	}

	private double[] stack(int i, int j) {
		return stack(itsSeq.charAt(i), itsSeq.charAt(i + 1));
	}

	/** The stack of the pair of base x over the pair of base y, y 3' of x. */
	private double[] stack(char x, char y) {
		String xy = "" + x + y;
		double[] e = STACKS.get(xy);
		if (e == null) {
			e = STACKS.get(revComp(xy));
		}
		return new double[] {e[0], e[1] + itsSaltDS};
	}

	private static String revComp(String s) {
		StringBuilder b = new StringBuilder();
		for (int i = s.length() - 1; i >= 0; i--) {
			char c = s.charAt(i);
			b.append(c == 'A' ? 'T' : c == 'T' ? 'A' : c == 'G' ? 'C' : 'G');
		}
		return b.toString();
	}

	/**
	 * Hairpins get only a size term and an A-T end penalty. mfold adds a terminal mismatch energy
	 * for the first unpaired bases as well.
	 */
	private double[] hairpin(int i, int j) {
		double[] e = loop(table(HAIRPIN, j - i - 1));
		double[] t = terminal(i, j);
		return new double[] {e[0] + t[0], e[1] + t[1]};
	}

	/** The loop closed by (i,j) outside and (k,l) inside. */
	private double[] interior(int i, int j, int k, int l) {
		int a = k - i - 1, b = j - l - 1;
		if (a == 0 && b == 0) {
			return stack(i, j);
		}
		if (a == 0 || b == 0) {
			int size = a + b;
			double[] e = loop(table(BULGE, size));
			if (size == 1) {
				// A single bulged base keeps the stacking of the pairs on either side.
				double[] s = stack(itsSeq.charAt(i), itsSeq.charAt(k));
				return new double[] {e[0] + s[0], e[1] + s[1]};
			}
			double[] t1 = terminal(i, j), t2 = terminal(k, l);
			return new double[] {e[0] + t1[0] + t2[0], e[1] + t1[1] + t2[1]};
		}
		double[] e = loop(table(INTERIOR, a + b) + Math.min(3.0, 0.3 * Math.abs(a - b)));
		double[] t1 = terminal(i, j), t2 = terminal(k, l);
		return new double[] {e[0] + t1[0] + t2[0], e[1] + t1[1] + t2[1]};
	}

	private double gOf(double[] e) {
		return g(e[0], e[1]);
	}

	private double gLoop37(double g37) {
		return g37 * itsT / T37;
	}

	private void fill() {
		for (double[] row : v) {
			Arrays.fill(row, INF);
		}
		for (double[] row : wm) {
			Arrays.fill(row, INF);
		}
		for (int d = 4; d < n; d++) {
			for (int i = 0; i + d < n; i++) {
				int j = i + d;
				if (pairs(i, j)) {
					double best = gOf(hairpin(i, j));
					for (int k = i + 1; k < j - 4 && k - i - 1 <= MAX_LOOP; k++) {
						for (int l = j - 1; l > k + 3 && (k - i - 1) + (j - l - 1) <= MAX_LOOP; l--) {
							if (v[k][l] < INF) {
								best = Math.min(best, gOf(interior(i, j, k, l)) + v[k][l]);
							}
						}
					}
					double ml = gLoop37(ML_A + ML_C) + gOf(terminal(i, j));
					for (int u = i + 2; u < j - 1; u++) {
						best = Math.min(best, ml + wm[i + 1][u] + wm[u + 1][j - 1]);
					}
					v[i][j] = best;
				}
				double m = v[i][j] < INF ? v[i][j] + gLoop37(ML_C) + gOf(terminal(i, j)) : INF;
				m = Math.min(m, wm[i + 1][j] + gLoop37(ML_B));
				m = Math.min(m, wm[i][j - 1] + gLoop37(ML_B));
				for (int u = i + 1; u < j; u++) {
					m = Math.min(m, wm[i][u] + wm[u + 1][j]);
				}
				wm[i][j] = m;
			}
		}
		w[0] = 0;
		for (int j = 1; j <= n; j++) {
			w[j] = w[j - 1];
			for (int i = 0; i < j - 4; i++) {
				if (v[i][j - 1] < INF) {
					w[j] = Math.min(w[j], w[i] + v[i][j - 1] + gOf(terminal(i, j - 1)));
				}
			}
		}
	}

	private static boolean same(double a, double b) {
		return Math.abs(a - b) < 1e-6;
	}

	private void add(double[] e) {
		itsDH += e[0];
		itsDS += e[1];
	}

	private void traceExternal(int j) {
		while (j > 0) {
			if (same(w[j], w[j - 1])) {
				j--;
				continue;
			}
			boolean found = false;
			for (int i = 0; i < j - 4 && !found; i++) {
				if (v[i][j - 1] < INF && same(w[j], w[i] + v[i][j - 1] + gOf(terminal(i, j - 1)))) {
					add(terminal(i, j - 1));
					traceV(i, j - 1);
					j = i;
					found = true;
				}
			}
			if (!found) {
				return;
			}
		}
	}

	private void traceV(int i, int j) {
		itsPairs[i] = j;
		itsPairs[j] = i;
		double target = v[i][j];
		if (same(target, gOf(hairpin(i, j)))) {
			add(hairpin(i, j));
			return;
		}
		for (int k = i + 1; k < j - 4 && k - i - 1 <= MAX_LOOP; k++) {
			for (int l = j - 1; l > k + 3 && (k - i - 1) + (j - l - 1) <= MAX_LOOP; l--) {
				if (v[k][l] < INF && same(target, gOf(interior(i, j, k, l)) + v[k][l])) {
					add(interior(i, j, k, l));
					traceV(k, l);
					return;
				}
			}
		}
		double ml = gLoop37(ML_A + ML_C) + gOf(terminal(i, j));
		for (int u = i + 2; u < j - 1; u++) {
			if (same(target, ml + wm[i + 1][u] + wm[u + 1][j - 1])) {
				add(loop(ML_A + ML_C));
				add(terminal(i, j));
				traceWM(i + 1, u);
				traceWM(u + 1, j - 1);
				return;
			}
		}
	}

	private void traceWM(int i, int j) {
		double target = wm[i][j];
		if (v[i][j] < INF && same(target, v[i][j] + gLoop37(ML_C) + gOf(terminal(i, j)))) {
			add(loop(ML_C));
			add(terminal(i, j));
			traceV(i, j);
		} else if (i < j && same(target, wm[i + 1][j] + gLoop37(ML_B))) {
			add(loop(ML_B));
			traceWM(i + 1, j);
		} else if (i < j && same(target, wm[i][j - 1] + gLoop37(ML_B))) {
			add(loop(ML_B));
			traceWM(i, j - 1);
		} else {
			for (int u = i + 1; u < j; u++) {
				if (same(target, wm[i][u] + wm[u + 1][j])) {
					traceWM(i, u);
					traceWM(u + 1, j);
					return;
				}
			}
		}
	}
}
