package com.braderen.oligoproject.report.control;

/**
 * An HTML report of a sequence's results: its header and its footer, between which a report puts
 * its tables.
 */
public interface IReport {

    /**
     * The start of the page up to the sequence's details: project, accession number, author and
     * definition.
     */
    public String createHeader();

    /**
     * The end of the page.
     */
    public String createFooter();
}
