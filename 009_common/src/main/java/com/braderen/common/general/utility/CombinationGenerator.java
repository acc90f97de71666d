/*
 * Steps counts through the ways of splitting total items among choose ordered slots, keeps the
 * splits that pass checkLimits, and serves them sorted by weight. The constructor runs generate,
 * which drives advance and increment and wraps each kept split, through expand and
 * countCombinations, in a WeightedCombination. hasNext and next then walk the sorted results.
 * expand, countCombinations, printAll and createHolder all read the current counts, which generate
 * leaves at the last split.
 */
package com.braderen.common.general.utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class CombinationGenerator  {
	
	private int total;
	private int choose;
	private int[] counts; // for generation
	private boolean advanced = false;
	private int[] maxCounts;
	WeightedCombination results[];
	int cursor = 0;
	int size = 0;
	private boolean valid = true;

	public CombinationGenerator(int total, int choose, int[] maxCounts) {
		this.total = total;
		this.choose = choose;
		counts = new int[choose];
		this.maxCounts = maxCounts;
		generate();
	}
	
	
	/**
	 * The first call puts everything in slot 0; later calls step with increment; the run ends once
	 * the last slot holds total. With total 0 the first call already returns false.
	 */
	public boolean advance() {
		if(counts[choose-1] == total)// all combinations exhausted
		{
			advanced = false;
		}
		else if(advanced == true){
				increment();
		}
		else { 
			counts[0] = total;
			advanced = true;
		}
		return advanced;
	}
	
	
	
	public int[] getCounts() {
		return counts;
	}
	
	// this magic increment should allow us to handle any number of counters
	private void increment() {
		// Finds the first non-zero slot q, moves one unit into slot q+1, gives slot 0 the
		// remainder and zeroes slots 1..q. Example with total 2 and choose 2: [2,0] → [1,1] →
		// [0,2].
		int q = 0;
		while(q < choose && counts[q] <=0) q++;
		
		counts[q+1] = ++counts[q+1];
		
		int sum = 0;
		for(int z = q + 1; z < choose; z++) {
			sum+=counts[z];
		}
		int newCounts0 = total -sum;
		counts[0] = newCounts0;
		
		for(int v = 1; v<=q; v++) {
			counts[v] = 0;
		}
	}


	public  int[] expand() {
		// Fills from the end, so counts [1,1] expand to [1,0].
		int ret[] = new int[total];
		int count = total -1;
		for(int q = 0; q < choose; q++) {
			if(counts[q] > 0) {
				for(int k = 0; k < counts[q]; k++) {
					ret[count] = q;
					count--;
				}
			}
		}
		return ret;
	}
	
	
	private void checkLimits()
	{
		// Rejects a split when the amount not assigned to slots before q exceeds maxCounts[q];
		// maxCounts needs at least choose entries.
		valid = true;
		int sum = 0;
		for(int q = 0; q < choose; q++){
			if((total-sum) > maxCounts[q] ) {
				valid = false;
				break;
			}
			sum+= counts[q];
		}
		
	}

    /** 
     * Compute the factorial function n! = fact(n).
     * 
     * @param n Factorial to compute.
     *
     * @return Factorial of n: n!.
     */
 
   public int factorial(int n) {
   
        if(n <= 1) return 1;
        int result = n;
        for( int m = n; m > 1; m--) {
            result *=(m-1);
        }
        return result;
    }

  public int countCombinations() {
      // Multinomial count total!/(product of counts[q]!); for [1,1] this is 2!/(1·1) = 2.
      int denominator = 1;
      for(int q = 0; q<choose; q++) 
      {
          denominator*=factorial(counts[q]);
      }
      return factorial(total)/denominator;
  }
  
	// only keeps combinations that stay within the count limits
	private void generate() {
		List sorted = new ArrayList();
		while(advance() == true)
		{
			int c[] = getCounts();
			checkLimits();
			if(valid) {
				int e[] = expand();
				// The arrangement count is stored as the combination's index.
				WeightedCombination w = new WeightedCombination(e,countCombinations());
				sorted.add(w);
			}			
		}	
		
		Collections.sort(sorted); // ascending by weight
		
		Iterator i = sorted.iterator();
		results = new WeightedCombination
						[sorted.size()];
		int c = 0;
		while (i.hasNext()) {
			WeightedCombination w = (WeightedCombination) i.next();
			results[c++] = w;
		}	
		
		cursor = 0;
		size = sorted.size();
	}
	
	
	
	
	/**
	 * Callers must check hasNext before next, which reads results[cursor] without a bound check.
	 */
	public boolean hasNext() {
		if(cursor < size) {
			return true;
		}
		return false;
	}
	
	public Object next() {
		Object ret = results[cursor];
		cursor++;
		return ret;
	}
	
	public void printArray(int[] v) {
		for(int q = v.length-1; q >=0 ; q--)
		System.out.print(new StringBuilder("\t").append(v[q]).toString());
		System.out.println("");
	}
	
	public void printAll() {
		int posit[] = expand();
		CombinationBase base = new CombinationBase(posit,countCombinations());

		System.out.println("********************************************************** ");	
		printArray(base.getValues());
		while(base.advance())
		{
			printArray(base.getValues());
		}
		System.out.println("********************************************************** ");	
		System.out.println("");		

	}

	
	public CombinationBase createHolder() {
		return new CombinationBase(expand(),countCombinations());
	}
	
	
	public static void main(String[] args)
	{
    	}
}
