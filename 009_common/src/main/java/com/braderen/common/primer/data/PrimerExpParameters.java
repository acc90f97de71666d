package com.braderen.common.primer.data;

import java.io.Serializable;

/**
 * Holds the on/off flags that choose which primer and pair properties are exported. It is
 * Serializable, so renaming or removing a field changes the stored form.
 */
public class PrimerExpParameters  implements Serializable{

    /**
     * This fixed value keeps previously serialized instances loadable after compatible edits.
     * Change it only when the field layout stops being compatible.
     */
    static final long serialVersionUID = 2328982819077318500L;
    /**
     * The only flag without getter and setter pairs in the is/setIs style, and the only one that
     * toString reports.
     */
    private boolean isExportAllPrimer = false;
    protected boolean is3EndCrossDimerBonds = true;
    protected boolean is3EndCrossDimerDg = true;
    protected boolean is3EndHairpinBonds = true;
    protected boolean is3EndHairpinDg = true;
    protected boolean is3EndMaxDg = true;
    protected boolean is3EndSelfDimerBonds = true;
    protected boolean is3EndSelfDimerDg = true;
    protected boolean isGCClamp = true;
    protected boolean isGCPer = true;
    protected boolean isInternalHairpinDg = true;

    protected boolean isInternalCrossDimerBonds = true;
    protected boolean isInternalCrossDimerDg = true;
    /**
     * Internal hairpin bonds, internal self-dimer bonds, ambiguous base count and product quality
     * start off. Every other column starts on.
     */
    protected boolean isInternalHairpinBonds = false;
    protected boolean isInternalSelfDimerBonds = false;
    protected boolean isInternalSelfDimerDg = true;
    protected boolean isLength = true;
    protected boolean isNoOfAmbiguousBases = false;
    protected boolean isPosition = true;
    protected boolean isProdLength = true;
    protected boolean isProdQuality = false;
    protected boolean isProdRating = true;
    protected boolean isProdTaOpt = true;
    protected boolean isProdTm = true;
    protected boolean isRating = true;
    protected boolean isRunLength = true;
    protected boolean isTM = true;   
    /**
     * This field's accessors are named isCpGCount and setIsCpGCount, not after the field itself.
     */
    protected boolean isNoOfCpG=true;
    
    public boolean getExportAllPrimer() {
        return this.isExportAllPrimer;
    }
    
    public void setExportAllPrimer(boolean isExportAllPrimer) {
        this.isExportAllPrimer = isExportAllPrimer;
    }
    /**
     * Only isExportAllPrimer is shown. All the column flags are left out of the text.
     */
    public String toString() {

        StringBuffer buffer = new StringBuffer();

        buffer
                .append("ExportAllPrimer")
                .append(this.isExportAllPrimer);     

        return buffer.toString();
    }

    /**
     * @return Returns the is3EndCrossDimerBonds.
     */
    public boolean is3EndCrossDimerBonds() {
        return is3EndCrossDimerBonds;
    }
    /**
     * @return Returns the is3EndCrossDimerDg.
     */
    public boolean is3EndCrossDimerDg() {
        return is3EndCrossDimerDg;
    }
    /**
     * @return Returns the is3EndHairpinBonds.
     */
    public boolean is3EndHairpinBonds() {
        return is3EndHairpinBonds;
    }
    /**
     * @return Returns the is3EndHairpinDg.
     */
    public boolean is3EndHairpinDg() {
        return is3EndHairpinDg;
    }
    /**
     * @return Returns the is3EndMaxDg.
     */
    public boolean is3EndMaxDg() {
        return is3EndMaxDg;
    }
    /**
     * @return Returns the is3EndSelfDimerBonds.
     */
    public boolean is3EndSelfDimerBonds() {
        return is3EndSelfDimerBonds;
    }
    /**
     * @return Returns the is3EndSelfDimerDg.
     */
    public boolean is3EndSelfDimerDg() {
        return is3EndSelfDimerDg;
    }
    /**
     * @return Returns the isGCClamp.
     */
    public boolean isGCClamp() {
        return isGCClamp;
    }
    /**
     * @return Returns the isGCPer.
     */
    public boolean isGCPer() {
        return isGCPer;
    }
    /**
     * @return Returns the isInternalHairpinDg.
     */
    public boolean isInternalHairpinDg() {
        return isInternalHairpinDg;
    }
 
    /**
     * @return Returns the isInternalCrossDimerBonds.
     */
    public boolean isInternalCrossDimerBonds() {
        return isInternalCrossDimerBonds;
    }
    /**
     * @return Returns the isInternalCrossDimerDg.
     */
    public boolean isInternalCrossDimerDg() {
        return isInternalCrossDimerDg;
    }
    /**
     * @return Returns the isInternalHairpinBonds.
     */
    public boolean isInternalHairpinBonds() {
        return isInternalHairpinBonds;
    }
    /**
     * @return Returns the isInternalSelfDimerBonds.
     */
    public boolean isInternalSelfDimerBonds() {
        return isInternalSelfDimerBonds;
    }
    /**
     * @return Returns the isInternalSelfDimerDg.
     */
    public boolean isInternalSelfDimerDg() {
        return isInternalSelfDimerDg;
    }
    /**
     * @return Returns the isLength.
     */
    public boolean isLength() {
        return isLength;
    }
    /**
     * @return Returns the isNoOfAmbiguousBases.
     */
    public boolean isNoOfAmbiguousBases() {
        return isNoOfAmbiguousBases;
    }
    /**
     * @return Returns the isPosition.
     */
    public boolean isPosition() {
        return isPosition;
    }
    /**
     * @return Returns the isProdLength.
     */
    public boolean isProdLength() {
        return isProdLength;
    }
    /**
     * @return Returns the isProdQuality.
     */
    public boolean isProdQuality() {
        return isProdQuality;
    }
    /**
     * @return Returns the isProdRating.
     */
    public boolean isProdRating() {
        return isProdRating;
    }
    /**
     * @return Returns the isProdTaOpt.
     */
    public boolean isProdTaOpt() {
        return isProdTaOpt;
    }
    /**
     * @return Returns the isProdTm.
     */
    public boolean isProdTm() {
        return isProdTm;
    }
    /**
     * @return Returns the isRating.
     */
    public boolean isRating() {
        return isRating;
    }
    /**
     * @return Returns the isRunLength.
     */
    public boolean isRunLength() {
        return isRunLength;
    }
    /**
     * @return Returns the isTM.
     */
    public boolean isTM() {
        return isTM;
    }
    public boolean isCpGCount() {
         return isNoOfCpG;
    }
    
   
    /**
     * @param is3EndCrossDimerBonds The is3EndCrossDimerBonds to set.
     */
    public void setIs3EndCrossDimerBonds(boolean is3EndCrossDimerBonds) {
        this.is3EndCrossDimerBonds = is3EndCrossDimerBonds;
    }
    /**
     * @param is3EndCrossDimerDg The is3EndCrossDimerDg to set.
     */
    public void setIs3EndCrossDimerDg(boolean is3EndCrossDimerDg) {
        this.is3EndCrossDimerDg = is3EndCrossDimerDg;
    }
    /**
     * @param is3EndHairpinBonds The is3EndHairpinBonds to set.
     */
    public void setIs3EndHairpinBonds(boolean is3EndHairpinBonds) {
        this.is3EndHairpinBonds = is3EndHairpinBonds;
    }
    /**
     * @param is3EndHairpinDg The is3EndHairpinDg to set.
     */
    public void setIs3EndHairpinDg(boolean is3EndHairpinDg) {
        this.is3EndHairpinDg = is3EndHairpinDg;
    }
    /**
     * @param is3EndMaxDg The is3EndMaxDg to set.
     */
    public void setIs3EndMaxDg(boolean is3EndMaxDg) {
        this.is3EndMaxDg = is3EndMaxDg;
    }
    /**
     * @param is3EndSelfDimerBonds The is3EndSelfDimerBonds to set.
     */
    public void setIs3EndSelfDimerBonds(boolean is3EndSelfDimerBonds) {
        this.is3EndSelfDimerBonds = is3EndSelfDimerBonds;
    }
    /**
     * @param is3EndSelfDimerDg The is3EndSelfDimerDg to set.
     */
    public void setIs3EndSelfDimerDg(boolean is3EndSelfDimerDg) {
        this.is3EndSelfDimerDg = is3EndSelfDimerDg;
    }
    /**
     * @param isGCClamp The isGCClamp to set.
     */
    public void setIsGCClamp(boolean isGCClamp) {
        this.isGCClamp = isGCClamp;
    }
    /**
     * @param isGCPer The isGCPer to set.
     */
    public void setIsGCPer(boolean isGCPer) {
        this.isGCPer = isGCPer;
    }
    /**
     * @param isHPDGInt The isInternalHairpinDg to set.
     */
    public void setIsInternalHairpinDg(boolean isHPDGInt) {
        this.isInternalHairpinDg = isHPDGInt;
    }
    /**
     * @param isCrossDimerBondsInt The isInternalCrossDimerBonds to set.
     */
    public void setIsInternalCrossDimerBonds(boolean isCrossDimerBondsInt) {
        this.isInternalCrossDimerBonds = isCrossDimerBondsInt;
    }
    /**
     * @param isCrossDimerDGInt The isInternalCrossDimerDg to set.
     */
    public void setIsInternalCrossDimerDg(boolean isCrossDimerDGInt) {
        this.isInternalCrossDimerDg = isCrossDimerDGInt;
    }
    /**
     * @param isHpBondsInt The isInternalHairpinBonds to set.
     */
    public void setIsInternalHairpinBonds(boolean isHpBondsInt) {
        this.isInternalHairpinBonds = isHpBondsInt;
    }
    /**
     * @param isSelfDimerBondsInt The isInternalSelfDimerBonds to set.
     */
    public void setIsInternalSelfDimerBonds(boolean isSelfDimerBondsInt) {
        this.isInternalSelfDimerBonds = isSelfDimerBondsInt;
    }
    /**
     * @param isSelfDimerDgInt The isInternalSelfDimerDg to set.
     */
    public void setIsInternalSelfDimerDg(boolean isSelfDimerDgInt) {
        this.isInternalSelfDimerDg = isSelfDimerDgInt;
    }
    /**
     * @param isLength The isLength to set.
     */
    public void setIsLength(boolean isLength) {
        this.isLength = isLength;
    }
    /**
     * @param isNoOfAmbiguousBases The isNoOfAmbiguousBases to set.
     */
    public void setIsNoOfAmbiguousBases(boolean isNoOfAmbiguousBases) {
        this.isNoOfAmbiguousBases = isNoOfAmbiguousBases;
    }
    /**
     * @param isPosition The isPosition to set.
     */
    public void setIsPosition(boolean isPosition) {
        this.isPosition = isPosition;
    }
    /**
     * @param isProdLength The isProdLength to set.
     */
    public void setIsProdLength(boolean isProdLength) {
        this.isProdLength = isProdLength;
    }
    /**
     * @param isProdQuality The isProdQuality to set.
     */
    public void setIsProdQuality(boolean isProdQuality) {
        this.isProdQuality = isProdQuality;
    }
    /**
     * @param isProdRating The isProdRating to set.
     */
    public void setIsProdRating(boolean isProdRating) {
        this.isProdRating = isProdRating;
    }
    /**
     * @param isProdTaOpt The isProdTaOpt to set.
     */
    public void setIsProdTaOpt(boolean isProdTaOpt) {
        this.isProdTaOpt = isProdTaOpt;
    }
    /**
     * @param isProdTm The isProdTm to set.
     */
    public void setIsProdTm(boolean isProdTm) {
        this.isProdTm = isProdTm;
    }
    /**
     * @param isRating The isRating to set.
     */
    public void setIsRating(boolean isRating) {
        this.isRating = isRating;
    }
    /**
     * @param isRunLength The isRunLength to set.
     */
    public void setIsRunLength(boolean isRunLength) {
        this.isRunLength = isRunLength;
    }
    /**
     * @param isTm The isTM to set.
     */
    public void setIsTM(boolean isTm) {
        this.isTM = isTm;
    }
    public void setIsCpGCount(boolean iscpgcount) {
        this.isNoOfCpG = iscpgcount;
    }
}
