/*
 * Builds a left-aligned "Sort for:" row of radio buttons that records the user's choice as a
 * number in StructureOligoData. Three labels give sense, antisense and product buttons that write
 * a primer setting; any other length gives sense and antisense buttons that write a probe setting.
 * The constructor creates the buttons, then groups them, then adds them to the panel, and each
 * later step needs the one before it.
 */
package com.braderen.oligoproject.general.gui;

import com.braderen.oligoproject.general.data.StructureOligoData;

import java.awt.FlowLayout;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class RadioButtonPanel extends JPanel
{

    private JRadioButton itsSenseRBtn;
    private JRadioButton itsAntiSenseRBtn;
    private JRadioButton itsProductRBtn;
    private JLabel itsSortForLbl;
    private ButtonGroup itsBtnGrp;
    private TopFrame itsTopFrame;
    private int itsAppMode;

    public RadioButtonPanel(String labels[], TopFrame topFrame)
    {
        // The group keeps one button selected at a time, so only one listener passes its
        // isSelected check per choice.
        itsBtnGrp = new ButtonGroup();
        itsSortForLbl = new JLabel("Sort for:");
        itsTopFrame = topFrame;
        // topFrame must be non-null, since it is dereferenced here.
        itsAppMode = itsTopFrame.getApp().getAppMode();
        initComponents(labels);
        setLayout(new FlowLayout(FlowLayout.LEFT));
        // initComponents must run first because it creates these buttons; in the two-label case
        // the product field stays null, which ButtonGroup.add ignores.
        itsBtnGrp.add(itsSenseRBtn);
        itsBtnGrp.add(itsAntiSenseRBtn);
        itsBtnGrp.add(itsProductRBtn);
        addRadioButtons(labels);
    }

    public void initComponents(String labels[])
    {
        try
        {
            // Exactly three labels means primer mode; every other length takes the two-button
            // branch, and fewer than two labels throws at the index and reaches the catch below.
            if(labels.length == 3)
            {
                itsSenseRBtn = new JRadioButton(labels[0]);
                // ChangeListener fires on hover, press and selection changes, not just selection,
                // so the value is set only while the firing button is selected.
                itsSenseRBtn.addChangeListener(new ChangeListener() {

                    public void stateChanged(ChangeEvent event)
                    {
                        if(itsSenseRBtn.isSelected())
                            setCompVal(1, true);
                    }

                });
                itsAntiSenseRBtn = new JRadioButton(labels[1]);
                itsAntiSenseRBtn.addChangeListener(new ChangeListener() {

                    public void stateChanged(ChangeEvent event)
                    {
                        if(itsAntiSenseRBtn.isSelected())
                            setCompVal(2, true);
                    }

                });
                itsProductRBtn = new JRadioButton(labels[2]);
                itsProductRBtn.addChangeListener(new ChangeListener() {

                    public void stateChanged(ChangeEvent event)
                    {
                        if(itsProductRBtn.isSelected())
                            setCompVal(3, true);
                    }

                });
                // The listener is attached before this call, so building the panel already stores
                // 3 through setForPrimer.
                itsProductRBtn.setSelected(true);
            } else
            {
                itsSenseRBtn = new JRadioButton(labels[0]);
                itsSenseRBtn.addChangeListener(new ChangeListener() {

                    public void stateChanged(ChangeEvent event)
                    {
                        if(itsSenseRBtn.isSelected())
                            setCompVal(1, false);
                    }

                });
                itsAntiSenseRBtn = new JRadioButton(labels[1]);
                itsAntiSenseRBtn.addChangeListener(new ChangeListener() {

                    public void stateChanged(ChangeEvent event)
                    {
                        if(itsAntiSenseRBtn.isSelected())
                            setCompVal(2, false);
                    }

                });
                // The sense listener fires here, so a new two-button panel stores 1 through
                // setForProbe.
                itsSenseRBtn.setSelected(true);
            }
            // Each mnemonic lets Alt plus that key select its button.
            itsSenseRBtn.setMnemonic('E');
            itsAntiSenseRBtn.setMnemonic('N');
            // the product button only exists when three labels are given
            if(itsProductRBtn != null)
                itsProductRBtn.setMnemonic('P');
        }
        catch(ArrayIndexOutOfBoundsException exp)
        {
            exp.printStackTrace();
        }
    }

    public void addRadioButtons(String labels[])
    {
        // The label goes in first so FlowLayout.LEFT places it before the buttons.
        add(itsSortForLbl);
        // The three-label form adds three buttons; the probe panel adds its two.
        if(labels.length == 3)
        {
            add(itsSenseRBtn);
            add(itsAntiSenseRBtn);
            add(itsProductRBtn);
        } else
        {
            add(itsSenseRBtn);
            add(itsAntiSenseRBtn);
        }
    }

    public JRadioButton getSenseRBtn()
    {
        return itsSenseRBtn;
    }

    public JRadioButton getAntiSenseRBtn()
    {
        return itsAntiSenseRBtn;
    }

    /**
     * Returns null when the panel was built with other than three labels.
     */
    public JRadioButton getProductRBtn()
    {
        return itsProductRBtn;
    }

    /**
     * Swapping a field does not move listeners, group membership or the child already added to the
     * panel.
     */
    public void setSenseRBtn(JRadioButton itsSenseRBtn)
    {
        this.itsSenseRBtn = itsSenseRBtn;
    }

    public void setAntiSenseRBtn(JRadioButton itsAntiSenseRBtn)
    {
        this.itsAntiSenseRBtn = itsAntiSenseRBtn;
    }

    public void setProductRBtn(JRadioButton itsProductRBtn)
    {
        this.itsProductRBtn = itsProductRBtn;
    }

    /**
     * Listeners pass 1 for sense, 2 for antisense and 3 for product; for example, clicking
     * antisense with three labels calls setForPrimer(2).
     */
    public static void setCompVal(int val, boolean isForPrimer)
    {
        if(isForPrimer)
        {
            StructureOligoData.setForPrimer(val);
        } else
        {
            StructureOligoData.setForProbe(val);
        }
    }

}
