package com.braderen.common.general.utility;

import com.braderen.common.general.data.Batch;

/**
 *
 * This is an interface that defines the necessary operations for
 * implementing Cursors, of any kind. It defines methods to check
 * for availability of elements hasNext() and to retrieve the next element
 * next().
 * 
 */

public interface Cursor {

    /**
     * Retrieve the next Batch.
     * @return Batch
     */
    Batch next();

    /**
     * Returns true if next() will return an element. Similar to
     * Iterator.hasNext()
     */
    boolean hasNext();
}
