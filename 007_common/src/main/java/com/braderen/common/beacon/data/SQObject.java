/*
 * Holds one probe's stem-loop and scorp sequences together with a derived length and a block
 * number that is assigned later, and joins both sequences into a semicolon-terminated query
 * string.
 */
package com.braderen.common.beacon.data;

public class SQObject
{
	public static final int MAX_QUERY_LEN_AMFOLD = 600;

	private String itsStemLoopSeq;
	private String itsScorpSeq;
	int itsLength = 0;
	/**
	 * Stays -1 until setBlockNumber is called.
	 */
	int itsBlockNumber = -1;
	int itsProbeNumber;

	public SQObject(String stemLoopSeq, String scorpSeq, int probeNumber
	)
	{
		itsStemLoopSeq = stemLoopSeq;
		itsScorpSeq = scorpSeq;
		// The extra 2 counts the two ';' separators that getSQuery adds, so getLength() equals
		// getSQuery().length(); for example, 20 and 15 characters give 37. A null sequence throws
		// NullPointerException here.
		itsLength = itsStemLoopSeq.length() + itsScorpSeq.length() + 2;

		itsProbeNumber = probeNumber;
	}

	public int getLength()
	{
		return itsLength;
	}

	public void setBlockNumber(int blockNumber)
	{
		itsBlockNumber = blockNumber;
	}

	public int getBlockNumber()
	{
		return itsBlockNumber;
	}

	@Override
	public String toString()
	{
		StringBuilder text = new StringBuilder();
		text.append(" Stem Loop Sequence---> ").append(itsStemLoopSeq).append("\n").append(" Scorpian Seq --> ")
			.append(itsScorpSeq);
		return text.toString();
	}

	public String getSQuery()
	{
		// For example, "AC" and "GT" give "AC;GT;", which is 6 characters.
		return itsStemLoopSeq + ";" + itsScorpSeq + ";";
	}

}
