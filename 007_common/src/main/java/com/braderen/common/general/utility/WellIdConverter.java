/*
 * Turns a 1-based well index into a plate number, a row letter and a column number, using the
 * limits in WellPlateInfo.
 */
package com.braderen.common.general.utility;

import com.braderen.common.general.data.WellID;
import com.braderen.common.general.data.WellPlateInfo;

public class WellIdConverter
{
    public static final String  LETTERS   = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    private WellPlateInfo plateInfo;


    public WellIdConverter(WellPlateInfo inPlateInfo)
    {
        this.plateInfo=inPlateInfo;
    }

    public WellID toWellId(int inWellIndex)
    {
        int plateId=inWellIndex/plateInfo.getPlateIdLimit();
        int rowId=inWellIndex/plateInfo.getColNoLimit();
        int colId=inWellIndex%plateInfo.getColNoLimit();
        // Each part is a ceiling division done as floor plus a correction on exact multiples. With
        // a plate limit of 96 and 12 columns by 8 rows, index 13 gives plate 1, row B, column 1,
        // and index 97 gives plate 2, row 9 wrapping to A, column 1.
        if (inWellIndex%plateInfo.getPlateIdLimit()==0)
        {
            plateId--;
        }
        plateId++;
        if (inWellIndex%plateInfo.getColNoLimit()==0)
        {
            rowId--;
        }
        rowId++;
        rowId=rowId%plateInfo.getRowNoLimit();
        if (rowId==0)
        {
            rowId=plateInfo.getRowNoLimit();
        }
        // Rows beyond 26 make charAt throw. Index 0 maps to plate 0, the last row and the last
        // column.
        String rowLet=LETTERS.charAt(rowId-1)+"";
        if (colId==0)
        {
            colId=plateInfo.getColNoLimit();
        }
        WellID wi=new WellID();
        wi.setPlateId(plateId+"");
        wi.setRowNo(rowLet);
        wi.setColNo(colId+"");
        return(wi);

    }


    public String getErrorLabel()
    {
        return(plateInfo.getErrorLabel());
    }





    //test method
    public static void main(String[] args)
    {
        WellIdConverter converter=new WellIdConverter(new WellPlateInfo(96,12,8,"*"));
        for (int n=0;n<=10;n++)
        {
            WellID id=converter.toWellId(n);
            System.out.println(id);
        }

    }
}
