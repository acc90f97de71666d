/*
 * Plain holder for a named sequence with its score, start and end index, and a count, each
 * readable and replaceable through getters and setters. The score and both indexes are boxed
 * types, so they may be null.
 */
package com.braderen.common.multiplex.data;

public class MultiplexEntry {
	private String name;
	private String sequence;
	private Float score;
	private Integer startIndex;
	private Integer endIndex;
	private int count;

	/**
	 * The end index comes before the start index in this parameter list, so callers must pass the
	 * two positions in that order.
	 */
	public MultiplexEntry(String name, String sequence, Float score, Integer endIndex, Integer startIndex,
						  int count) {
		this.name = name;
		this.sequence = sequence;
		this.score = score;
		this.endIndex = endIndex;
		this.startIndex = startIndex;
		this.count = count;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setSequence(String sequence) {
		this.sequence = sequence;
	}

	public String getSequence() {
		return sequence;
	}

	public void setScore(Float score) {
		this.score = score;
	}

	public Float getScore() {
		return score;
	}

	public void setStartIndex(Integer startIndex) {
		this.startIndex = startIndex;
	}

	public Integer getStartIndex() {
		return startIndex;
	}

	public void setEndIndex(Integer endIndex) {
		this.endIndex = endIndex;
	}

	public Integer getEndIndex() {
		return endIndex;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getCount() {
		return count;
	}

}
