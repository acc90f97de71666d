package com.braderen.common.blast.data;

/**
 * Base of the entries read from a genome list.
 */
public abstract class AbstractGenomeElement {
}
