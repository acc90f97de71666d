package com.braderen.common.multiplex.data;

/**
 * One multiplex group selected in the group table: its name, search status, rating, the set shown
 * for it, its group number and the table row it was read from. A group whose search failed carries
 * rating 0 and set number 0.
 */
public class SelectedMuxGroupInfo {

    private String itsGroupName;
    private String itsGroupStatus;
    private Float itsGroupRating;
    private Integer itsSetNo;
    private Integer itsGroupNo;
    /**
     * Unlike the boxed fields, this is a plain int and always holds a row value, never null.
     */
    private int itsTableIndex;

    /**
     * The boxed values are kept as given; a null is not replaced, so the getters can return null.
     */
    public SelectedMuxGroupInfo(String groupName, String groupStatus, Float groupRating,
                                Integer setNo, Integer groupNo, int tableIndex) {
        itsGroupName = groupName;
        itsGroupStatus = groupStatus;
        itsGroupRating = groupRating;
        itsSetNo = setNo;
        itsGroupNo = groupNo;
        itsTableIndex = tableIndex;
    }

    public String getGroupName() {
        return itsGroupName;
    }

    /**
     * The search status shown for the group in the table.
     */
    public String getGroupStatusSearchType() {
        return itsGroupStatus;
    }

    public Integer getSetNo() {
        return itsSetNo;
    }

    public Integer getGroupNo() {
        return itsGroupNo;
    }

    public int getTableIndex() {
        return itsTableIndex;
    }
}
