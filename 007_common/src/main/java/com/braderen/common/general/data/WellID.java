/*
 * Identifies one well by plate, row and column, all held as strings. The no-argument constructor
 * sets each to "0", and the other constructor stores its arguments unchecked. toString prints them
 * as "[ plate, row, column ]".
 */
package com.braderen.common.general.data;

public class WellID {

    private String itsPlateId;
    private String itsRowNo;
    private String itsColNo;

    public WellID() {
        itsPlateId = "0";
        itsRowNo = "0";
        itsColNo = "0";
    }

    public WellID( String plateId, String rowNo, String colNo ) {
        itsPlateId = plateId;
        itsRowNo = rowNo;
        itsColNo = colNo;
    }

    public void setPlateId( String plateId )    { itsPlateId = plateId; }
    public String getPlateId()     { return itsPlateId;   }

    public void setRowNo( String rowNo )        { itsRowNo = rowNo;    }
    public String getRowNo()      { return itsRowNo;     }

    public void setColNo( String colNo )        { itsColNo = colNo;    }
    public String getColNo()      { return itsColNo;     }


    public String toString()
    {
        return ("[ " + itsPlateId + ", " + itsRowNo + ", " + itsColNo + " ]");
    }
}
