/*
 * Displays four text lines stacked vertically on a white background, in the order upper, first
 * middle, second middle, lower. Lines set with a sense flag are blue for sense and ANTISENSE_COLOR
 * otherwise. Each text setter records its label's resulting color, so setLabelForeground can paint
 * all four labels in one color until resetColor puts the recorded colors back.
 */
package com.braderen.oligoproject.sybrgreen.gui;

import com.braderen.common.general.utility.CommonUtils;
import com.braderen.toolkit300.IToolkitConstants;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class SYBRStructurePanel extends JPanel {
    private JLabel itsUpperLbl = new JLabel();
    private JLabel itsLowerLbl = new JLabel();
    private JLabel itsMidLbl1 = new JLabel();
    private JLabel itsMidLbl2 = new JLabel();

    /**
     * Colors that resetColor restores; each text setter and setLabelForeground refresh them, and
     * they stay null until first set.
     */
    private Color itsUpperLblPrevColor,itsMidLbl1PrevColor,itsLowerLblPrevColor,itsMidLbl2PrevColor;

    public SYBRStructurePanel() {
        setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
        this.add(itsUpperLbl);
        this.add(itsMidLbl1);
        this.add(itsMidLbl2);
        this.add(itsLowerLbl);
        this.setBackground(Color.white);
    }

    /**
     * Sets the text in a 14-point plain font of CommonUtils.fontName; pSense true gives blue and
     * false the antisense color, and that color is saved as the restore color.
     */
    public void setLowerLabelText(String lonText,boolean pSense) {       
        itsLowerLbl.setText(lonText);
        itsLowerLbl.setFont(new Font(CommonUtils.fontName, Font.PLAIN, 14));
        if(pSense){
            itsLowerLbl.setForeground(Color.blue);
        } else {
            itsLowerLbl.setForeground(IToolkitConstants.ANTISENSE_COLOR);
        }
        this.itsLowerLblPrevColor = itsLowerLbl.getForeground();
    }

    /**
     * Without a sense flag the current foreground is kept and saved as the restore color.
     */
    public void setLowerLabelText(String lonText) {       
        itsLowerLbl.setFont(new Font(CommonUtils.fontName, Font.PLAIN, 14));
        itsLowerLbl.setText(lonText);
        this.itsLowerLblPrevColor = itsLowerLbl.getForeground();
    }

    public String getLowerLabelText() {
        return itsLowerLbl.getText();
    }

    public void setUpperLabelText(String sonText,boolean pSense) {
        itsUpperLbl.setText(sonText);
        itsUpperLbl.setFont(new Font(CommonUtils.fontName, Font.PLAIN, 14));
        if(pSense){
            itsUpperLbl.setForeground(Color.blue);
        } else {
            itsUpperLbl.setForeground(IToolkitConstants.ANTISENSE_COLOR);
        }
        this.itsUpperLblPrevColor = itsUpperLbl.getForeground();
    }

    public String getUpperLabelText() {
        return itsUpperLbl.getText();
    }
    
    public void setMidLabel1Text(String son2Text,boolean pSense) {
        itsMidLbl1.setText(son2Text);
        itsMidLbl1.setFont(new Font(CommonUtils.fontName, Font.PLAIN, 14));
        if(pSense){
            itsMidLbl1.setForeground(Color.blue);
        } else {
            itsMidLbl1.setForeground(IToolkitConstants.ANTISENSE_COLOR);
        }
        itsMidLbl1PrevColor = itsMidLbl1.getForeground();
    }
    
    public String getMidLabel1Text() {
        return itsMidLbl1.getText();
    }
    
    public void setMidLabel1Text(String son2Text) {
        itsMidLbl1.setText(son2Text);
        itsMidLbl1.setFont(new Font(CommonUtils.fontName, Font.PLAIN, 14));
        itsMidLbl1PrevColor = itsMidLbl1.getForeground();
    }
    
    public void setUpperLabelText(String sonText) {
        itsUpperLbl.setFont(new Font(CommonUtils.fontName, Font.PLAIN, 14));
        itsUpperLbl.setText(sonText);
        this.itsUpperLblPrevColor = itsUpperLbl.getForeground();
    }
    
    /**
     * Uses a 2-point dialog font, far smaller than the 14 points of the other setters, then adds
     * the lower label again. A component already in the container is removed before being added,
     * so the label stays last, below the others.
     */
    public void setDGStr(String pStr) {
        itsLowerLbl.setFont(new Font("dialog", Font.PLAIN, 2));
        itsLowerLbl.setText(pStr);
        this.add(itsLowerLbl, BorderLayout.CENTER);
        
    }
    
    /**
     * Reports the lower, first middle and upper text, one per line; the second middle label is not
     * included.
     */
    public String toString(){
        
        return "lower:" + itsLowerLbl.getText() +"\n" +
               "middle:" + this.itsMidLbl1.getText() + "\n" +
               "Upper:" + itsUpperLbl.getText();
        
    }
    
    /**
     * Saves each label's current color before overriding all four with pColor. Calling it twice
     * without resetColor in between saves pColor itself, so resetColor then brings back that
     * override rather than the sense colors.
     */
    public void setLabelForeground(Color pColor){
        itsUpperLblPrevColor = itsUpperLbl.getForeground();
        itsMidLbl1PrevColor = itsMidLbl1.getForeground();
        itsMidLbl2PrevColor = itsMidLbl2.getForeground();
        itsLowerLblPrevColor = itsLowerLbl.getForeground();
        itsLowerLbl.setForeground(pColor);
        itsMidLbl1.setForeground(pColor);
        itsMidLbl2.setForeground(pColor);
        itsUpperLbl.setForeground(pColor);
    }
    
    /**
     * Restores, per label, the color recorded by the last setter or setLabelForeground call.
     */
    public void resetColor(){
        itsLowerLbl.setForeground(itsLowerLblPrevColor);
        itsMidLbl1.setForeground(itsMidLbl1PrevColor);
        itsMidLbl2.setForeground(itsMidLbl2PrevColor);
        itsUpperLbl.setForeground(itsUpperLblPrevColor);
    }
    
    public void setMidLabel2Text(String son2Text,boolean pSense) {
        itsMidLbl2.setText(son2Text);
        itsMidLbl2.setFont(new Font(CommonUtils.fontName, Font.PLAIN, 14));
        if(pSense){
            itsMidLbl2.setForeground(Color.blue);
        } else {
            itsMidLbl2.setForeground(IToolkitConstants.ANTISENSE_COLOR);
        }
        itsMidLbl2PrevColor = itsMidLbl2.getForeground();
    }
    
    public String getMidLabel2Text() {
        return itsMidLbl2.getText();
    }
    
    public void setMidLabel2Text(String son2Text) {
        itsMidLbl2.setText(son2Text);
        itsMidLbl2.setFont(new Font(CommonUtils.fontName, Font.PLAIN, 14));
        itsMidLbl2PrevColor = itsMidLbl2.getForeground();
    }
    
}
