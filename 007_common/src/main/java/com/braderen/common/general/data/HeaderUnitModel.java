package com.braderen.common.general.data;

/**
 * Holds a column header, its unit and three image paths for the down, up and plain states.
 */
public class HeaderUnitModel {

    /**
     * The header and unit are set to empty strings by the constructors that do not take them; only
     * a caller passing null leaves them null.
     */
    String itsHeader = null;

    String itsUnit = null;

    /**
     * The image paths start empty and are used only when a constructor or setter supplies them.
     */
    String itsDownArrowPath = "";

    String itsUpArrowPath = "";

    String itsPlainPath = "";

    public HeaderUnitModel() {
    	itsHeader = "";
        itsUnit = "";
    }

    public HeaderUnitModel(String itsHeader) {
        this.itsHeader = itsHeader;
        itsUnit = "";
    }

    public HeaderUnitModel(String itsHeader, String itsUnit) {
        this.itsHeader = itsHeader;
        this.itsUnit = itsUnit;
    }
    
    /**
     * The order is header, unit, then the down, up and plain paths.
     */
    public HeaderUnitModel(String itsHeader, String itsUnit, String itsDownArrowPath, String itsUpArrowPath, String itsPlainPath) {
        this.itsHeader = itsHeader;
        this.itsUnit = itsUnit;
        this.itsDownArrowPath = itsDownArrowPath;
        this.itsUpArrowPath = itsUpArrowPath;
        this.itsPlainPath = itsPlainPath;
    }
    
    /**
     * Takes only the three paths; the header and unit become empty strings.
     */
    public HeaderUnitModel(String itsDownArrowPath, String itsUpArrowPath, String itsPlainPath) {
        this.itsHeader = "";
        this.itsUnit = "";
        this.itsDownArrowPath = itsDownArrowPath;
        this.itsUpArrowPath = itsUpArrowPath;
        this.itsPlainPath = itsPlainPath;
    }

    /**
     * With four arguments the first is the header and the unit is left empty; this differs from
     * the two-string constructor, where the second argument is the unit.
     */
    public HeaderUnitModel(String itsHeader, String itsDownArrowPath, String itsUpArrowPath, String itsPlainPath) {
        this.itsHeader = itsHeader;
        this.itsUnit = "";
        this.itsDownArrowPath = itsDownArrowPath;
        this.itsUpArrowPath = itsUpArrowPath;
        this.itsPlainPath = itsPlainPath;
    }

    public String getHeader() {
        return itsHeader;
    }

    public String getUnit() {
        return itsUnit;
    }

    /**
     * toString
     *
     * @return String
     */
    @Override
    public String toString(){
        StringBuffer sb = new StringBuffer();
        // Only the header and unit are shown; the image paths are left out.
        sb.append("Header : ").append(itsHeader).append("   ");
        sb.append("Unit : ").append(itsUnit);
        return sb.toString();
    }
    
    /**
     * getDownPath method returns the down arrow image path.
     * @return String
     */
    public String getDownPath() {
    	return itsDownArrowPath;
    }
    
    /**
     * getUpPath method returns the up arrow image path.
     * @return String
     */
    public String getUpPath() {
    	return itsUpArrowPath;
    }
    
    /**
     * getPlainPath method returns the plain image path.
     * @return String
     */
    public String getPlainPath() {
    	return itsPlainPath;
    }
    /**
     * setDownPath method sets the down arrow image path.
     * @param downImgPath String
     */
    public void setDownPath(String downImgPath) {
    	itsDownArrowPath = downImgPath;
    }
    
    /**
     * setUpPath method sets the up arrow image path.
     * @param upImgPath String
     */
    public void setUpPath(String upImgPath) {
    	itsUpArrowPath = upImgPath;
    }
    
    /**
     * setPlainPath method sets the plain image path.
     * @param plainImgPath String
     */
    public void setPlainPath(String plainImgPath) {
    	itsPlainPath = plainImgPath;
    }
    
}
