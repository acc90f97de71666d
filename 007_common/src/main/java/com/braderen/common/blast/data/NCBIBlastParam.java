package com.braderen.common.blast.data;

/**
 * Base of the searches sent to NCBI's nr BLAST (search type 4): the NCBI databases, nr first.
 * Subclasses build the request in getRIDParam.
 */
public abstract class NCBIBlastParam extends BlastParameter {
  static final long serialVersionUID = -2976130402738541163L;

  public NCBIBlastParam() {
    super();
    itsSearchType = 4;
    itsDatabaseArr = IBlast.NCBI_DB_ARRAY;
    // The default is the first database of the array, which therefore must not be empty.
    itsDefaultDatabase = itsDatabaseArr[0];
    setDataBase(itsDefaultDatabase);
    // The database and its index are set together, so both name the first entry.
    setSelectedDBaseIndex(0);
  }
}
