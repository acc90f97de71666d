/*
 * Holds the result for one numbered query sequence: a score text, a list of best results,
 * alignment items, query and position ranges, a title, description, rank and per-result limits.
 * Values are stored and returned unchanged through the setters and getters, and maxTargets and
 * cutoff can also be written directly as public fields. Only toString derives anything.
 */
package com.braderen.common.blast.data;

import com.braderen.common.general.data.TextBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Represents an Object which holds Sequence Blast Results.
 */
public class BlastSequenceResult {
	private int seqNo;
	private String title = "";
	private TextBuffer score;
	private List bestResults;
	private int startPos;
	private int endPos;
	/**
	 * Stays null until setItems is called, unlike score and bestResults, which the constructor
	 * creates.
	 */
	private List items; //result alignment items
	private int queryFrom; //from
	private int queryTo; //to
	private boolean filtered = false; //whether filtered
	/**
	 * Starts at -1, as does rank, and changes only through its setter.
	 */
	private int hitIndex = -1;
		
	//param
	public int maxTargets = 100;
	public int cutoff = -1;
	/**
	 * Protected, so a subclass can read and write it directly.
	 */
	protected String query = "";
	private String description = "";
	private int rank = -1;
	
	/** Creates a new instance of BlastSequenceResult */
	public BlastSequenceResult(int seqNo) {
		this.seqNo = seqNo;
		// Score and best results start empty rather than null, so a caller can append to them
		// right after construction.
		this.score = new TextBuffer();
		this.bestResults = new ArrayList();
	}
	
	//getters and setters
	public int getSeqNo() {
		return this.seqNo;
	}
	
	public TextBuffer getScore() {
		return score;
	}
		
	public List getBestResults(){
		return bestResults;
	}
	
	public void setTitle(String title){
		this.title = title;
	}
	
	public String getTitle(){
		return title;
	}
	
	public void setSeqNo(int seqNo){
		this.seqNo = seqNo;
	}
	
	public void setScore(TextBuffer score){
		this.score = score;
	}
	
	public void setBestResults(List bestResults){
		this.bestResults = bestResults;
	}
	
	public void setItems(List items){
		this.items = items;
	}
	
	public List getItems(){
		return items;
	}
	
	public int getEndPos(){
		return endPos;
	}
	
	public void setEndPos(int endPos){
		this.endPos = endPos;
	}
	
	public int getStartPos(){
		return startPos;
	}
	
	public void setStartPos(int startPos){
		this.startPos = startPos;
	}
	
	public int getMaxTargets(){
		return maxTargets;
	}
	
	public void setMaxTargets(int maxTargets){
		this.maxTargets = maxTargets;
	}
	
	public int getCutoff(){
		return cutoff;
	}
	
	public void setCutoff(int cutoff){
		this.cutoff = cutoff;
	}
	
	public void setQuery(String query){
		this.query = query;
	}
	
	public String getQuery(){
		return query;
	}
	
	public String getDescription(){
		return description;
	}
	
	public void setDescription(String description){
		this.description = description;
	}
	
	public int getRank(){
		return rank;
	}
	
	public void setRank(int rank){
		this.rank = rank; 
	}
	
	public int getQueryFrom(){
		return queryFrom;
	}
	
	public void setQueryFrom(int queryFrom){
		this.queryFrom = queryFrom;
	}
	
	public int getQueryTo(){
		return queryTo;
	}
	
	public void setQueryTo(int queryTo){
		this.queryTo = queryTo;
	}

	public void setFiltered(boolean filtered) {
		this.filtered = filtered;
	}
	
	public boolean isFiltered(){
		return filtered;
	}
	
	public void setHitIndex(int hitIndex) {
		this.hitIndex = hitIndex;
	}
	
	public int getHitIndex() {
		return hitIndex;
	}
	
	//descriptive string
	public String toString() {
		// The three parts are joined with no separator or line break. For seqNo 3 the text begins
		// "Seq No           : 3BLAST Result Scr : ", followed by the score's and list's own
		// toString output.
		String str = "";
		
		str += "Seq No           : " + seqNo;		
		str += "BLAST Result Scr : " + score;
		str += "BLAST Best Result: " + bestResults;
		
		return str;
	}
	
}
