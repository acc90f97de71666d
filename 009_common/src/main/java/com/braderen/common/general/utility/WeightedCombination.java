/*
 * Wraps an expanded combination with a weight and an index so that CombinationGenerator can sort
 * the combinations by weight.
 */
package com.braderen.common.general.utility;

public class WeightedCombination implements Comparable {
	private int digits[] = null;
	public int weight = 0;
	public int index = 0;

	public WeightedCombination(int[] digits, int index) {
		this.digits = digits;
		this.index = index;

		// Each digit d adds (d+1)²·100, so the digits [1,0] weigh (4+1)·100 = 500.
		int w = 0;
		for (int i = 0; i < this.digits.length; i++) {
			w += (this.digits[i] + 1) * (this.digits[i] + 1) * 100;
		}
		weight = w;
	}

	// orders by ascending weight
	public int compareTo(Object other) {
		WeightedCombination otherObj = (WeightedCombination) other;
		if (otherObj.weight > weight)
			return -1;
		else if (otherObj.weight < weight)
			return 1;
		else
			return 0;
	}

	public String toString() {
		StringBuffer ret = new StringBuffer();
		for (int i = 0; i < digits.length; i++) {
			ret.append(new StringBuilder("\t").append(digits[i]).toString());
		}
		ret.append(new StringBuilder("\t").append(weight).append("\n")
				.toString());
		return ret.toString();
	}

	public int[] getDigits() {
		return digits;
	}

	public int getIndex() {
		return index;
	}

}
