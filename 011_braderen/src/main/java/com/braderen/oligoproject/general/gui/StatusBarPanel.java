/*
 * Builds a three-part status bar: a general status label on the left and, at the right, a
 * search-status label beside a mode label that shows an icon. Callers change the two texts and
 * swap the mode icon and tooltip through the setters, and the getters return the labels
 * themselves.
 */
package com.braderen.oligoproject.general.gui;

import com.braderen.oligoproject.MSGBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class StatusBarPanel extends JPanel
{
  /**
   * Starts with the localized READY message. The search label starts as a single space, which
   * gives it a text height that the constructor reads to size all three labels.
   */
  private JLabel itsStatusBarLbl = new JLabel(MSGBundle.getValue("READY"));
  private JLabel itsSearchStatusLbl = new JLabel(" ");
  private JLabel itsModeLbl;
  public StatusBarPanel()
  {
    // The mode icon is loaded from images/Probe.gif under the working directory (user.dir), with
    // the path built using the platform's file separator.
    String ptnSeperator = System.getProperty("file.separator");
    File ptnDirectory = new File(System.getProperty("user.dir") +
                                 ptnSeperator + "images" + ptnSeperator);
    String strImg = ptnDirectory.getPath() + ptnSeperator + "Probe.gif";
    itsModeLbl = new JLabel(new ImageIcon(strImg));
    // Widths scale with a third of the screen width. On a 1920-pixel screen sbWidth is 640, so the
    // status label asks for 610 pixels and the search label for 660.
    int sbWidth = (Toolkit.getDefaultToolkit().getScreenSize().width / 3);
    itsStatusBarLbl.setPreferredSize(new Dimension(sbWidth - 30,
        itsSearchStatusLbl.getPreferredSize().height + 5));
    itsSearchStatusLbl.setPreferredSize(new Dimension(sbWidth + 20,
        itsSearchStatusLbl.getPreferredSize().height + 5));
    itsModeLbl.setPreferredSize(new Dimension(itsModeLbl.getPreferredSize().width +
                                              30,
                                              itsSearchStatusLbl.getPreferredSize().height +
                                              5));
    this.setLayout(new BorderLayout());
    JPanel panel = new JPanel(new BorderLayout());
    panel.add(itsSearchStatusLbl, BorderLayout.CENTER);
    // Only the height is forced, to match the status label's height; the width stays whatever the
    // panel prefers.
    panel.setPreferredSize(new Dimension(panel.getPreferredSize().width,
                                         itsStatusBarLbl.getPreferredSize().
                                         height));
    JPanel jp = new JPanel();
    jp.add(itsModeLbl);
    panel.add(itsModeLbl, BorderLayout.EAST);
    itsModeLbl.setBorder(BorderFactory.createLoweredBevelBorder());
    itsStatusBarLbl.setBorder(BorderFactory.createLoweredBevelBorder());
    itsSearchStatusLbl.setBorder(BorderFactory.createLoweredBevelBorder());
    // BorderLayout gives the status label all spare width, while the right-hand block keeps its
    // preferred width.
    this.add(itsStatusBarLbl, BorderLayout.CENTER);
    this.add(panel, BorderLayout.EAST);
    setVisible(true);
  }

  /**
   * The string is read as an image file path, and the tooltip replaces any earlier one.
   */
  public void setModeImage(String img, String toolTip)
  {
    itsModeLbl.setIcon(new ImageIcon(img));
    itsModeLbl.setToolTipText(toolTip);
  }

  public void setModeImage(Icon img, String toolTip)
  {
    itsModeLbl.setIcon(img);
    itsModeLbl.setToolTipText(toolTip);
  }

  public JLabel getStatusBarLbl()
  {
    return itsStatusBarLbl;
  }

  public void setStatusBarLbl(String status)
  {
    itsStatusBarLbl.setText(status);
  }

  public JLabel getSearchStatusBarLbl()
  {
    return itsSearchStatusLbl;
  }

  public void setSearchStatusBarLbl(String status)
  {
    itsSearchStatusLbl.setText(status);
  }

}
