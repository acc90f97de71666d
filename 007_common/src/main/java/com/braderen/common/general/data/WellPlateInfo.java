/*
 * Serializable settings for a plate reader: three integer limits, one each for plate id, row
 * number and column number, plus an error label. Every constructor and setter stores its value as
 * given with no range checks, and the no-argument constructor sets all three limits to 0. An error
 * label not given keeps DEFAULT_ERROR_LABEL, a single space. The label can still be set to null
 * through setErrorLabel or the four-argument constructor. toString lists the three limits and then
 * the label inside brackets.
 */
package com.braderen.common.general.data;

import java.io.Serializable;

/**
 * This class has data members to store information about plate Id, row Number, column Number and Error label  
 * for plate Reader instruments.
 * Also contains literal  DEFAULT_ERROR_LABEL for Empty Error label
 */
public class WellPlateInfo implements Serializable {

    static final long serialVersionUID = -5469293991846805673L;
    /**
     * A single space, not an empty string, so label text printed from it still takes up room.
     */
    public static final String DEFAULT_ERROR_LABEL = " ";
    private int itsPlateIdLimit;
    private int itsRowNoLimit;
    private int itsColNoLimit;
    private String itsErrorLabel = DEFAULT_ERROR_LABEL;

    public WellPlateInfo() {
        itsPlateIdLimit = 0;
        itsRowNoLimit = 0;
        itsColNoLimit = 0;
        itsErrorLabel = DEFAULT_ERROR_LABEL;
    }

    /**
     * The parameter values are stored as the limits. This constructor does not set the label, so
     * the field initializer's default label stays.
     */
    public WellPlateInfo( int plateIdApplicable, int rowNoApplicable, int colNoApplicable )
    {
        itsPlateIdLimit = plateIdApplicable;
        itsRowNoLimit = rowNoApplicable;
        itsColNoLimit = colNoApplicable;
    }

    public WellPlateInfo( int plateIdApplicable, int rowNoApplicable, int colNoApplicable, String errorLabel )
    {
        itsPlateIdLimit = plateIdApplicable;
        itsRowNoLimit = rowNoApplicable;
        itsColNoLimit = colNoApplicable;
        itsErrorLabel = errorLabel;
    }

    public void setPlateIdLimit( int plateIdApplicable )   { itsPlateIdLimit = plateIdApplicable;  }
    public int getPlateIdLimit()      { return itsPlateIdLimit;    }

    public void setRowNoLimit( int rowNoApplicable )       { itsRowNoLimit = rowNoApplicable;     }
    public int  getRowNoLimit()       { return itsRowNoLimit;      }

    public void setColNoLimit( int colNoApplicable )       { itsColNoLimit = colNoApplicable;     }
    public int  getColNoLimit()       { return itsColNoLimit;      }

    public void setErrorLabel( String errorLabel )         { itsErrorLabel = errorLabel; }
    public String getErrorLabel()      { return itsErrorLabel;       }

    public String toString()
    {
        return ( "[ " + itsPlateIdLimit + ", " + itsRowNoLimit + ", " + itsColNoLimit + " , " + itsErrorLabel + " ]" );
    }
}
