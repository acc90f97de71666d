package com.braderen.common.resequencing.data;

import com.braderen.common.sequence.data.NSequence;

/**
 * One fragment of a sequence cut for a resequencing probe search; each fragment is searched as a
 * sequence of its own.
 */
public class ResequencedSequence extends NSequence {
}
