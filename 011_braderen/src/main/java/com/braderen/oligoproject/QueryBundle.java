package com.braderen.oligoproject;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Bundle holding the remote query address prefixes, their parameter strings, and the user-facing
 * network and file error messages.
 */
public class QueryBundle extends ListResourceBundle
{

    /**
     * Also runs before itsGenralContents is assigned; like FileBundle, it relies on
     * ListResourceBundle reading getContents() lazily.
     */
    private static ResourceBundle itsResourceBundle = ResourceBundle.getBundle("com.braderen.oligoproject.QueryBundle");

    //Provides instance of resource bundle
    public static ResourceBundle getRBInstance()
    {
        return itsResourceBundle;
    }

    //Provides value for the key from the resource bundle
    public static String getValue(String iKey)
    {
        
        return itsResourceBundle.getString(iKey);
        
    }

    static final Object[][] itsGenralContents =
    {
        {"BKUP_PRJ_SUFFIX","_old"},     // Back up project suffix
        // Snp query url
        {"SNP_QUERY_ADDRESS", "http://www.ncbi.nlm.nih.gov/SNP/snp_retrieve.cgi?subsnp_id="},
        // Blast query url
        {"BLAST_QUERY_ADDRESS", "http://www.ncbi.nlm.nih.gov/blast/Blast.cgi"},
        // Entrez query url
        {"ENTREZ_QUERY_URL", "http://www.ncbi.nlm.nih.gov/entrez/viewer.fcgi?db=nucleotide&dopt=gb&send=Send&sendto=t&list_uids="},
        
        {"GB_QUERY_ADDRESS", "http://www.ncbi.nlm.nih.gov/entrez/eutils/efetch.fcgi?"},
        // Entrez query- without html format
        {"GB_QUERY_PARAM","rettype=gb&retmode=text&db=nucleotide&retstart=0&retmax=1&id="},
        // Entrez query - with html format
        {"GB_QUERY_PARAM1","rettype=gb&retmode=html&db=nucleotide&retstart=0&retmax=1&id="},
        // Connection error message
        {"USER_OFFLINE","Connection with the server could not be established, check the network connection."},
        // IO error message
        {"IO_EXCEPTION","Error in downloading, request could not be processed by the server, try again later."},
        // FIle not found error
        {"FILE_NOT_FOUND","File not found."},
        // SNP file format error
        {"SNPFILE_INV_FORMAT","Selected sequence is not in SNP file format."},
        // Invlaid file format error
        {"FILE_INV_FORMAT","Selected sequence is not in GenBank/FASTA format."},
        // BLAST request id not found error
        {"BLAST_RID_NOT_FOUND","BLAST search failed, check BLAST input parameters."},
        // BLAST server connection reset error
        {"BLAST_SEARCH_UNSUCCESS","Connection reset with the NCBI server during executing BLAST search."},
        {"NOT_SUPPORTED_FORMAT","This is not a valid BLAST result page, or its format is not currently supported."},
        {"NO_SIG_SIM_FOUND","No significant similarity found."},
        {"NR_GENOME","NR_ORGANISM"}
    };

    //Returns the key/value pairs of this bundle
    @Override
    public Object[][] getContents()
    {
        return itsGenralContents;
    }
}
