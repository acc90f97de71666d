/*
 * Turns a base string into a Primer or Probe record. The record carries melting temperature, GC
 * percent, length, lowest self-dimer and hairpin dG, longest repeat run and, for primers, a GC
 * clamp count. Each design method gets the temperature and GC values from ThermoCalculator and the
 * dimers, hairpins and mono repeats from StructureAnalyzer. It then reduces those lists with the
 * private min and max helpers. Both analyzers are built once from the same ReactionConditions and
 * are reused by every call.
 */
package com.braderen.common.oligo.analysis;

import com.braderen.common.oligo.data.Dimer;
import com.braderen.common.oligo.data.Hairpin;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.RepeatRun;
import com.braderen.common.primer.data.Primer;
import com.braderen.common.probe.data.Probe;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;

public class OligoEvaluator {

	StructureAnalyzer scanner;
	ThermoCalculator thermo;
	private DecimalFormat format;

	public OligoEvaluator(ReactionConditions param) {
		scanner = new StructureAnalyzer(param);
		thermo = new ThermoCalculator(param);
		// The pattern keeps at most one decimal, so formatting then parsing rounds a value; 61.348
		// becomes 61.3.
		format = new DecimalFormat("###0.#;-##0.#");
	}

	/**
	 * Differs from the one-argument constructor only in the scan level passed to
	 * StructureAnalyzer.
	 */
	public OligoEvaluator(ReactionConditions param, int scanLevel) {
		scanner = new StructureAnalyzer(param, scanLevel);
		thermo = new ThermoCalculator(param);
		format = new DecimalFormat("###0.#;-##0.#");
	}

	/**
	 * Uses the standard Tm formula. The anchor needs at least five characters, because
	 * gcClampCount takes its last five.
	 */
	public Primer designPrimer(String anchor) {
		float tm = thermo.calculateTmStandard(anchor);
		float gcPer = thermo.calculateGcPercent(anchor);
		int length = anchor.length();

		int gcClampCount = gcClampCount(anchor);
		ArrayList Dimers = (ArrayList) scanner
				.findSelfDimers(new StringBuffer(anchor));
		ArrayList Hairpins = (ArrayList) scanner.findHairpins(new StringBuffer(
				anchor));
		ArrayList Repeats = (ArrayList) scanner.findMonoRepeats(new StringBuffer(anchor));

		Primer primer = new Primer();
		try {
			primer.setTm(format.parse(format.format(tm)).floatValue());
			primer.setGCPer(format.parse(format.format(gcPer)).floatValue());
		} catch (ParseException e) {

			// A parse failure is only printed, so Tm or GC percent can be left unset while the
			// primer is still returned.
			e.printStackTrace();
		}
		primer.setLength(length);

		// With no dimers the dG is stored as 0, the same value minDimerDg returns for an empty
		// list.
		if (Dimers.size() != 0) {
			Dimer dimer = (Dimer) Dimers.get(0);
			primer.setDimerDgIntr(minDimerDg(Dimers));
		} else
			primer.setDimerDgIntr(0);

		float pHairpin = minHairpinDg(Hairpins);
		int pRun = maxRepeatRun(Repeats);
		primer.setHPDgIntr(pHairpin);
		primer.setRunLength(pRun);
		primer.setGCClamp(gcClampCount);

		primer.setBases(anchor);
		return primer;
	}

	/**
	 * Builds the primer with the same scans, rounding and fields as designPrimer.
	 */
	public Primer designPrimerWithClamp(String anchor,boolean gcClamp) {
		float tm = thermo.calculateTmStandard(anchor);
		float gcPer = thermo.calculateGcPercent(anchor);
		int length = anchor.length();

		int gcClampCount =0;
		if (gcClamp)
			gcClampCount = gcClampCount(anchor);
		else
			gcClampCount = gcClampCount(anchor);

		ArrayList Dimers = (ArrayList) scanner.findSelfDimers(new StringBuffer(anchor));
		ArrayList Hairpins = (ArrayList) scanner.findHairpins(new StringBuffer(anchor));
		ArrayList Repeats = (ArrayList) scanner.findMonoRepeats(new StringBuffer(anchor));

		Primer primer = new Primer();
		try {
			primer.setTm(format.parse(format.format(tm)).floatValue());
			primer.setGCPer(format.parse(format.format(gcPer)).floatValue());
		} catch (ParseException e) {

			e.printStackTrace();
		}
		primer.setLength(length);

		if (Dimers.size() != 0) {
			Dimer dimer = (Dimer) Dimers.get(0);
			primer.setDimerDgIntr(minDimerDg(Dimers));
		} else
			primer.setDimerDgIntr(0);

		float pHairpin = minHairpinDg(Hairpins);
		int pRun = maxRepeatRun(Repeats);
		primer.setHPDgIntr(pHairpin);
		primer.setRunLength(pRun);
		primer.setGCClamp(gcClampCount);

		primer.setBases(anchor);
		return primer;
	}

	/**
	 * Uses calculateTm rather than the standard formula and upper-cases the sequence only for GC
	 * percent. No GC clamp is stored on a probe, though gcClampCount still needs at least five
	 * characters.
	 */
	public Probe designProbe(String probeSeq) {
		float tm = thermo.calculateTm(probeSeq);
		float gcPer = thermo.calculateGcPercent(probeSeq.toUpperCase());
		int length = probeSeq.length();

		int gcClampCount = gcClampCount(probeSeq);
		ArrayList Dimers = (ArrayList) scanner.findSelfDimers(new StringBuffer(
				probeSeq));
		ArrayList Hairpins = (ArrayList) scanner.findHairpins(new StringBuffer(
				probeSeq));
		ArrayList Repeats = (ArrayList) scanner
				.findMonoRepeats(new StringBuffer(probeSeq));

		Probe probe = new Probe();
		try {
			probe.setTm(format.parse(format.format(tm)).floatValue());
			probe.setGCPer(format.parse(format.format(gcPer)).floatValue());
		} catch (ParseException e) {

			e.printStackTrace();
		}
		probe.setLength(length);

		if (Dimers.size() != 0) {
			Dimer dimer = (Dimer) Dimers.get(0);
			probe.setDimerDgIntr(minDimerDg(Dimers));
		} else
			probe.setDimerDgIntr(0);

		float pHairpin = minHairpinDg(Hairpins);
		int pRun = maxRepeatRun(Repeats);
		probe.setHPDgIntr(pHairpin);
		probe.setRunLength(pRun);
		probe.setBases(probeSeq);
		return probe;
	}

	/**
	 * Seeds from the first dimer's dG, so the result can be positive; an empty list gives 0.
	 */
	private float minDimerDg(ArrayList dimers) {

		float minDg = 0;
		for (int i = 0; i < dimers.size(); i++) {
			Dimer dimer = (Dimer) dimers.get(i);
			if (i == 0)
				minDg = dimer.getDg();
			else {
				if (dimer.getDg() < minDg)
					minDg = dimer.getDg();
			}
		}
		return minDg;
	}

	/**
	 * Lowest hairpin dG, seeded from the first element, or 0 when the list is empty.
	 */
	private float minHairpinDg(ArrayList hairpins) {

		float minDg = 0;
		for (int i = 0; i < hairpins.size(); i++) {
			Hairpin hairpin = (Hairpin) hairpins.get(i);
			if (i == 0)
				minDg = hairpin.getDg();
			else {
				if (hairpin.getDg() < minDg)
					minDg = hairpin.getDg();
			}
		}
		return minDg;
	}

	/**
	 * Longest repeat count, or 0 when the list is empty.
	 */
	private int maxRepeatRun(ArrayList repeats) {

		int maxRun = 0;
		for (int i = 0; i < repeats.size(); i++) {
			RepeatRun repeat = (RepeatRun) repeats.get(i);
			if (repeat.getNoOfRepeat() > maxRun)
				maxRun = repeat.getNoOfRepeat();
		}
		return maxRun;
	}

	/**
	 * Looks only at the last five characters and matches only uppercase G and C. Before the first
	 * G or C it skips other characters rather than stopping, so a tail of ATGCG gives 3 and GCATT
	 * gives 2.
	 */
	private int gcClampCount(String primerSeq) {
		int gcClampCount = 0;
		String last5Primer = primerSeq.substring(primerSeq.length() - 5);
		char last5primerLetter = last5Primer.charAt(last5Primer.length()-1);

			if (last5primerLetter == 'G' || last5primerLetter == 'C')
				gcClampCount = gcClampCount+1;
			for (int i = last5Primer.length()-2; i >=0; i--) {
				if(last5Primer.charAt(i)=='G'||last5Primer.charAt(i)=='C'){
					gcClampCount = gcClampCount+1;
				}else if(gcClampCount!=0)// stop at the first A/T once G/C bases were counted
					break;
			}
			
		return gcClampCount;
	}
	/**
	 * Delegates to ThermoCalculator's heterodimer score for the two primers.
	 */
	public float pairDg(String sensePrimer,String antiSensePrimer){
		return thermo.scoreHeterodimer(sensePrimer, antiSensePrimer);
	}

	public static void main(String[] args) {
		

	}

}
