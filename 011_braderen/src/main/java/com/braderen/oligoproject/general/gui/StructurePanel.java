/*
 * Shows up to four lines of sequence text stacked top to bottom (upper, middle, second middle,
 * lower) on a white background, coloring each line by strand. Each text setter sets the text and a
 * 14-point font, picks a color, then records that label's current color. setLabelForeground saves
 * all four colors and paints every label one color, and resetColor restores the saved colors.
 */
package com.braderen.oligoproject.general.gui;

import com.braderen.common.general.utility.CommonUtils;
import com.braderen.toolkit300.IToolkitConstants;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class StructurePanel extends JPanel
{
  private JLabel itsUpperLbl;
  private JLabel itsLowerLbl;
  private JLabel itsMidLbl;
    private JLabel itsMidLbl2;
  /**
   * These are the colors resetColor restores. Each text setter refreshes its own label's entry
   * after choosing the color.
   */
  private Color itsUpperLblPrevColor;
  private Color itsMidLblPrevColor;
    private Color itsMidLbl2PrevColor;

  private Color itsLowerLblPrevColor;
  public StructurePanel()
  {
    itsUpperLbl = new JLabel();
    itsLowerLbl = new JLabel();
    itsMidLbl = new JLabel();
    itsMidLbl2 = new JLabel();
    // With BoxLayout on the Y axis, the add order below is the top-to-bottom display order.
    this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    this.add(itsUpperLbl);
    this.add(itsMidLbl);
    this.add(itsMidLbl2);
    this.add(itsLowerLbl);
    this.setBackground(Color.white);
  }

  public void setLowerLabelText(String seqStr, int strand)
  {

    itsLowerLbl.setText(seqStr);
    itsLowerLbl.setFont(new Font(CommonUtils.fontName, Font.PLAIN, 14));
    // Strand -1 keeps the label's current color, 0 paints it blue, and any other value, such as 1,
    // uses the antisense color.
    if (strand != -1)
    {
      if (strand == 0)
        itsLowerLbl.setForeground(Color.blue);
      else
        itsLowerLbl.setForeground(IToolkitConstants.ANTISENSE_COLOR);
    }
    // The color is saved after it is chosen, so a later resetColor returns to this strand color.
    // If a setLabelForeground override is showing and strand is -1, the override color is saved
    // instead.
    itsLowerLblPrevColor = itsLowerLbl.getForeground();
  }

  public String getLowerLabelText()
  {
    return itsLowerLbl.getText();
  }

  public void setUpperLabelText(String seqStr, int strand)
  {
    itsUpperLbl.setText(seqStr);
    itsUpperLbl.setFont(new Font(CommonUtils.fontName, Font.PLAIN, 14));
    if (strand != -1)
    {
      if (strand == 0)
        itsUpperLbl.setForeground(Color.blue);
      else
        itsUpperLbl.setForeground(IToolkitConstants.ANTISENSE_COLOR);
    }

    itsUpperLblPrevColor = itsUpperLbl.getForeground();
  }

  public String getUpperLabelText()
  {
    return itsUpperLbl.getText();
  }

  public void setMidLabelText(String seqStr, int strand)
  {
    itsMidLbl.setText(seqStr);
    itsMidLbl.setFont(new Font(CommonUtils.fontName, Font.PLAIN, 14));
    if (strand != -1)
    {
      if (strand == 0)
        itsMidLbl.setForeground(Color.blue);
      else
        itsMidLbl.setForeground(IToolkitConstants.ANTISENSE_COLOR);
    }
    itsMidLblPrevColor = itsMidLbl.getForeground();
  }


  public String getMidLabelText()
  {
    return itsMidLbl.getText();
  }

  /**
   * Shows the string in a 2-point dialog font and leaves both the label color and its saved color
   * untouched.
   */
  public void setDGStr(String dgStr)
  {
    itsLowerLbl.setFont(new Font("dialog",Font.PLAIN, 2));
    itsLowerLbl.setText(dgStr);
    // Adding a label this panel already holds removes it and appends it at the end, so the lower
    // label stays at the bottom of the stack.
    this.add(itsLowerLbl, BorderLayout.CENTER);
  }

  /**
   * Lists the lower, middle and upper texts in that order, one per line.
   */
  public String toString()
  {
    return "lower:" + itsLowerLbl.getText() + "\n" + "middle:" + itsMidLbl.getText() +"\n" + "Upper:" + itsUpperLbl.getText();
  }

  /**
   * Saves the current colors before overriding them. If this is called twice before resetColor,
   * the second call saves the override color, so resetColor cannot then return to the strand
   * colors.
   */
  public void setLabelForeground(Color color)
  {
    itsUpperLblPrevColor = itsUpperLbl.getForeground();
    itsMidLblPrevColor = itsMidLbl.getForeground();
    itsLowerLblPrevColor = itsLowerLbl.getForeground();
      itsMidLbl2PrevColor = itsMidLbl2.getForeground();
    itsLowerLbl.setForeground(color);
    itsMidLbl.setForeground(color);
      itsMidLbl2.setForeground(color);
    itsUpperLbl.setForeground(color);
  }

  public void resetColor()
  {
    itsLowerLbl.setForeground(itsLowerLblPrevColor);
    itsMidLbl.setForeground(itsMidLblPrevColor);
      itsMidLbl2.setForeground(itsMidLbl2PrevColor);
    itsUpperLbl.setForeground(itsUpperLblPrevColor);
  }

    public void setMidLabel2Text(String seqStr, int strand)
    {
        itsMidLbl2.setText(seqStr);
        itsMidLbl2.setFont(new Font(CommonUtils.fontName, Font.PLAIN, 14));
        if (strand != -1)
        {
            if (strand == 0)
                itsMidLbl2.setForeground(Color.blue);
            else
                itsMidLbl2.setForeground(IToolkitConstants.ANTISENSE_COLOR);
        }
        itsMidLbl2PrevColor = itsMidLbl2.getForeground();
    }


    public String getMidLabel2Text()
    {
        return itsMidLbl2.getText();
    }
    /**
     * True paints the label blue and false uses the antisense color. Unlike the int form, there is
     * no case that keeps the current color.
     */
    public void setLowerLabelText(String seqStr, boolean seqType)
  {
    itsLowerLbl.setText(seqStr);
    itsLowerLbl.setFont(new Font(CommonUtils.fontName, Font.PLAIN, 14));
    if (seqType)
      itsLowerLbl.setForeground(Color.blue);
    else
      itsLowerLbl.setForeground(IToolkitConstants.ANTISENSE_COLOR);
    itsLowerLblPrevColor = itsLowerLbl.getForeground();
  }

  /**
   * Keeps the current color and only records it, so an active setLabelForeground override becomes
   * the saved color.
   */
  public void setLowerLabelText(String seqStr)
  {
    itsLowerLbl.setFont(new Font(CommonUtils.fontName, Font.PLAIN, 14));
    itsLowerLbl.setText(seqStr);
    itsLowerLblPrevColor = itsLowerLbl.getForeground();
  }

  public void setMidLabelText(String seqStr, boolean seqType)
  {
    itsMidLbl.setText(seqStr);
    itsMidLbl.setFont(new Font(CommonUtils.fontName, Font.PLAIN, 14));
    if (seqType)
      itsMidLbl.setForeground(Color.blue);
    else
      itsMidLbl.setForeground(IToolkitConstants.ANTISENSE_COLOR);
    itsMidLblPrevColor = itsMidLbl.getForeground();
  }

  /**
   * Like the other no-strand setters, this changes only the text and font and re-records whatever
   * color the label already has.
   */
  public void setMidLabelText(String seqStr)
  {
    itsMidLbl.setText(seqStr);
    itsMidLbl.setFont(new Font(CommonUtils.fontName, Font.PLAIN, 14));
    itsMidLblPrevColor = itsMidLbl.getForeground();
  }

  public void setUpperLabelText(String seqStr, boolean seqType)
  {
    itsUpperLbl.setText(seqStr);
    itsUpperLbl.setFont(new Font(CommonUtils.fontName, Font.PLAIN, 14));
    if (seqType)
      itsUpperLbl.setForeground(Color.blue);
    else
      itsUpperLbl.setForeground(IToolkitConstants.ANTISENSE_COLOR);
    itsUpperLblPrevColor = itsUpperLbl.getForeground();
  }

  public void setUpperLabelText(String seqStr)
  {
    itsUpperLbl.setFont(new Font(CommonUtils.fontName, Font.PLAIN, 14));
    itsUpperLbl.setText(seqStr);
    itsUpperLblPrevColor = itsUpperLbl.getForeground();
  }

}
