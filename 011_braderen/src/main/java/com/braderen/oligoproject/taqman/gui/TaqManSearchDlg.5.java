package com.braderen.oligoproject.taqman.gui;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

public class TaqManSearchDlg extends PAbstractDlg {
    private JButton itsSearchBtn, itsAdvanceBtn,itsDefaultBtn;
    private IntegerField itsProbeNoTxtFld;  

    private boolean isHouseKeep=false;
    private IntegerField[] itsSeqLenFromFldArr,itsSeqLenToFldArr;
    private JTextField itsAccnNumTxtFldArr[];
    private FloatField[] itsSenseTmFldArr,itsAntiTmFldArr,itsProbeTmFldArr;
    private JPanel aCheckBoxPanel[];
    private int itsSelSeqCount;
    private boolean itsMuxStatus=false;
  
    /**
     * Builds the sequence-range section in one of two layouts. Multiplex mode gives a fixed header
     * of column titles over a scroll area of per-sequence rows holding check box, accession,
     * from/to length and sense, antisense and probe Tm. Plain mode gives a three-column grid of
     * accession, from and to. Every per-row array must hold at least itsSelSeqCount elements.
     */
    private JPanel seqLengthPanel()
    {
        int generic;
        JPanel baseJPanel = new JPanel(new BorderLayout());
        // Plain mode puts its three columns side by side in a one-row grid. Multiplex mode
        // switches this panel to a horizontal box below.
        JPanel topJPanel = itsMuxStatus?(new JPanel()):(new JPanel(new GridLayout(1,3)));
        JPanel itsMultiplexJPanel = new JPanel(new BorderLayout());

        if(itsMuxStatus)
        {
            itsMultiplexJPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("MUX_SEQ_RANGE_BORDER_TITLE")));
            topJPanel.setLayout(new BoxLayout(topJPanel, BoxLayout.X_AXIS));
        }
        else
            topJPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("SEQ_RANGE_BORDER_TITLE"))); 

        JPanel itsAccnNumJPanel=new JPanel(),itsSeqLenFromJPanel=new JPanel(),itsSeqLenTOJPanel=new JPanel();
           
        if(itsMuxStatus)
        {
            itsAccnNumJPanel.setLayout(new BoxLayout(itsAccnNumJPanel, BoxLayout.Y_AXIS));
            itsSeqLenFromJPanel.setLayout(new BoxLayout(itsSeqLenFromJPanel, BoxLayout.Y_AXIS));
            itsSeqLenTOJPanel.setLayout(new BoxLayout(itsSeqLenTOJPanel, BoxLayout.Y_AXIS));
        }
        else
        {
            // One grid row per sequence plus one for the column title label, which is added first
            // in the plain branch further down.
            itsAccnNumJPanel=new JPanel(new GridLayout(itsSelSeqCount+1,1));
            itsSeqLenFromJPanel=new JPanel(new GridLayout(itsSelSeqCount+1,1));
            itsSeqLenTOJPanel=new JPanel(new GridLayout(itsSelSeqCount+1,1));
        }

        JPanel multiAccnPanel = new JPanel();
        multiAccnPanel.setLayout(new BorderLayout());
        JPanel multiNamePanel = new JPanel();
        multiNamePanel.setLayout(new BorderLayout());
        JPanel tmLeftPanel=new JPanel();
        tmLeftPanel.setLayout(new BoxLayout(tmLeftPanel, BoxLayout.Y_AXIS));
        JPanel tmRightPanel=new JPanel();
        tmRightPanel.setLayout(new BoxLayout(tmRightPanel, BoxLayout.Y_AXIS));
        JPanel tmMiddlePanel=new JPanel();
        tmMiddlePanel.setLayout(new BoxLayout(tmMiddlePanel, BoxLayout.Y_AXIS));
        JPanel checkBoxPanel=new JPanel();
        checkBoxPanel.setLayout(new BoxLayout(checkBoxPanel, BoxLayout.Y_AXIS));
        JLabel itsAccnNumLbl =itsMuxStatus?
            (new JLabel(MenuBundle.getValue("MUX_ACCESSION_LBL"))):(new JLabel("  "+MenuBundle.getValue("ACCESSION_LBL")+"  "));
        JLabel itsSeqLenFromLbl = new JLabel(MenuBundle.getValue("FROM_COL")),
            itsSeqLenTOLbl = new JLabel(MenuBundle.getValue("TO_COL")),
            itsSeqLenLbl = new JLabel(MenuBundle.getValue("REFERENCE_GENE")),
            itsTmSenseLbl = new JLabel(MenuBundle.getValue("MUX_SENSE_LBL")),
            itsTmAntiLbl = new JLabel(MenuBundle.getValue("MUX_ANTISENSE_LBL")),
            itsProbeTmLbl=new JLabel(" "),
            itsNameLbl = new JLabel(MenuBundle.getValue("MUX_NAME_LBL")),
            itsMUXSelLbl = new JLabel(MenuBundle.getValue("MUX_SELECT_LBL"));

        if(itsMuxStatus)
        {
            itsAccnNumLbl.setHorizontalAlignment(SwingConstants.CENTER);
            itsSeqLenLbl.setHorizontalAlignment(SwingConstants.CENTER);
            itsSeqLenFromLbl.setHorizontalAlignment(SwingConstants.CENTER);
            itsSeqLenTOLbl.setHorizontalAlignment(SwingConstants.CENTER);
            itsTmSenseLbl.setHorizontalAlignment(SwingConstants.CENTER);
            itsTmAntiLbl.setHorizontalAlignment(SwingConstants.CENTER);
            itsProbeTmLbl.setHorizontalAlignment(SwingConstants.CENTER);
        }
        else
        {
            itsAccnNumLbl.setBorder(BorderFactory.createRaisedBevelBorder());
            itsAccnNumLbl.setHorizontalAlignment(SwingConstants.CENTER);
            itsSeqLenLbl.setBorder(BorderFactory.createRaisedBevelBorder());
            itsSeqLenLbl.setHorizontalAlignment(SwingConstants.CENTER);
            itsSeqLenFromLbl.setHorizontalAlignment(SwingConstants.CENTER);
            itsSeqLenFromLbl.setBorder(BorderFactory.createRaisedBevelBorder());
            itsSeqLenTOLbl.setHorizontalAlignment(SwingConstants.CENTER);
            itsSeqLenTOLbl.setBorder(BorderFactory.createRaisedBevelBorder());
            itsTmSenseLbl.setHorizontalAlignment(SwingConstants.CENTER);
            itsTmSenseLbl.setBorder(BorderFactory.createRaisedBevelBorder());
            itsTmAntiLbl.setHorizontalAlignment(SwingConstants.CENTER);
            itsTmAntiLbl.setBorder(BorderFactory.createRaisedBevelBorder());
            itsProbeTmLbl.setHorizontalAlignment(SwingConstants.CENTER);
            itsProbeTmLbl.setBorder(BorderFactory.createRaisedBevelBorder());
        }
        itsNameLbl.setHorizontalAlignment(SwingConstants.CENTER);
        itsMUXSelLbl.setHorizontalAlignment(SwingConstants.CENTER);
        // Assumes at least one selected sequence: element 0 of the from-field array is read here
        // and again when the scroll area is sized, so an empty selection fails before any panel is
        // built.
        itsAdvanceBtn.setNextFocusableComponent(itsSeqLenFromFldArr[0]);

        for (int count=0; count < itsSelSeqCount; count++)
        {
            itsAccnNumTxtFldArr[count].setEditable(false);
            // Bottom and right black lines draw the grid between cells. The check-box panel below
            // also gets a left line, because it starts each row.
            itsAccnNumTxtFldArr[count].setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createMatteBorder(0,0,1,1,Color.black),BorderFactory.createEmptyBorder(0,0,0,0)));
            itsSeqLenFromFldArr[count].setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createMatteBorder(0,0,1,1,Color.black),BorderFactory.createEmptyBorder(0,0,0,0)));
            itsSeqLenToFldArr[count].setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createMatteBorder(0,0,1,1,Color.black),BorderFactory.createEmptyBorder(0,0,0,0)));
            itsSenseTmFldArr[count].setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createMatteBorder(0,0,1,1,Color.black),BorderFactory.createEmptyBorder(0,0,0,0)));
            itsAntiTmFldArr[count].setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createMatteBorder(0,0,1,1,Color.black),BorderFactory.createEmptyBorder(0,0,0,0)));
            itsProbeTmFldArr[count].setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createMatteBorder(0,0,1,1,Color.black),BorderFactory.createEmptyBorder(0,0,0,0)));
            aCheckBoxPanel[count].setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createMatteBorder(0,1,1,1,Color.black),BorderFactory.createEmptyBorder(0,0,0,0)));
            // Tab order runs from one row's from-field to its to-field and then on to the next
            // row's from-field. The last to-field hands focus on to the probe-number field.
            itsSeqLenFromFldArr[count].setNextFocusableComponent(itsSeqLenToFldArr[count]);
            if((count+1)==itsSelSeqCount)
                itsSeqLenToFldArr[count].setNextFocusableComponent(itsProbeNoTxtFld);
            else
                itsSeqLenToFldArr[count].setNextFocusableComponent(itsSeqLenFromFldArr[count+1]);
        }

        //muxCheckBoxPanel
        JPanel muxCheckBoxPanel=new JPanel();
        muxCheckBoxPanel.setLayout(new BoxLayout(muxCheckBoxPanel, BoxLayout.Y_AXIS));
        JPanel checkBoxLbl = new JPanel();
        checkBoxLbl.add(itsMUXSelLbl);
        JPanel checkBoxRefeGene = new JPanel();
        checkBoxRefeGene.add(itsSeqLenLbl);
        // A top border in the background colour adds a one-pixel gap, so this header's height
        // matches the neighbouring headers that have a black divider line.
        checkBoxRefeGene.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(1,0,0,0,this.getBackground() ),
            BorderFactory.createEmptyBorder(0, 0, 0, 0)));
        muxCheckBoxPanel.add(checkBoxLbl);
        muxCheckBoxPanel.add(checkBoxRefeGene);
        //multiAccnPanel
        JPanel multiAccnPanelLabel = new JPanel();
        multiAccnPanelLabel.setLayout(new BoxLayout(multiAccnPanelLabel, BoxLayout.Y_AXIS));
        JPanel innerAccnLbl = new JPanel();
        innerAccnLbl.add(itsAccnNumLbl);
        JPanel innerNameLbl = new JPanel();
        innerNameLbl.add(itsNameLbl);
        innerNameLbl.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(1,0,0,0,this.getBackground()),
            BorderFactory.createEmptyBorder(0,0,0,0)));
        multiAccnPanelLabel.add(innerAccnLbl);
        multiAccnPanelLabel.add(innerNameLbl);
        // seq len
        JPanel seqLenHeaderPanel=new JPanel();
        seqLenHeaderPanel.setLayout(new BorderLayout());
        JLabel itsSeqRangeLbl = new JLabel(MenuBundle.getValue("MUX_LENGTH_RANGE_LBL"));
        JPanel seqLenPanelJPanel = new JPanel();
        seqLenPanelJPanel.add(itsSeqRangeLbl);
        JPanel itsSeqFromTOPanel = new JPanel();
        itsSeqFromTOPanel.setLayout(new BoxLayout(itsSeqFromTOPanel, BoxLayout.Y_AXIS));
        itsSeqFromTOPanel.setBorder(BorderFactory.createRaisedBevelBorder());
        JPanel itsSeqLenFROMPanel = new JPanel();
        itsSeqLenFROMPanel.add(itsSeqLenFromLbl);
        itsSeqLenFROMPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0,0,0,1,Color.black),
            BorderFactory.createEmptyBorder(0,0,0,0)));
        JPanel itsSeqLenTOPanel = new JPanel();
        itsSeqLenTOPanel.add(itsSeqLenTOLbl);
        JPanel itsSeqLenDesPanel = new JPanel();
        // Two equal columns under the "length range" title, one for the from label and one for the
        // to label. The black top line separates them from the title.
        itsSeqLenDesPanel.setLayout(new GridLayout(0,2));
        itsSeqLenDesPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(1,0,0,0,Color.black),
            BorderFactory.createEmptyBorder(0,0,0,0)));
        itsSeqLenDesPanel.add(itsSeqLenFROMPanel);
        itsSeqLenDesPanel.add(itsSeqLenTOPanel);
        itsSeqFromTOPanel.add(seqLenPanelJPanel);
        itsSeqFromTOPanel.add(itsSeqLenDesPanel);
        //tm...
        JPanel itsTmLengthJPanel = new JPanel();
        itsTmLengthJPanel.setLayout(new GridLayout(0,2));
        JPanel itsTmHeaderPanel=new JPanel();
        itsTmHeaderPanel.setLayout(new BorderLayout());
        JLabel itsTmLbl = new JLabel(MenuBundle.getValue("PRIMER_TM_LBL")+" ("+MenuBundle.getValue("C_DEGREE_LBL")+")");	
        JPanel itsTmLabelJPanel = new JPanel();
        itsTmLabelJPanel.add(itsTmLbl);
        JPanel itsTmPanel = new JPanel();
        itsTmPanel.setLayout(new BoxLayout(itsTmPanel, BoxLayout.Y_AXIS));
        itsTmPanel.setBorder(BorderFactory.createRaisedBevelBorder());
        JPanel itsTmSenseLblPanel = new JPanel();
        itsTmSenseLblPanel.add(itsTmSenseLbl);
        // The right-hand black line divides the sense and antisense titles, in the same way as the
        // from/to header.
        itsTmSenseLblPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0,0,0,1,Color.black),
            BorderFactory.createEmptyBorder(0,0,0,0)));
        JPanel itsTmAntiPanel = new JPanel();
        itsTmAntiPanel.add(itsTmAntiLbl);
        JPanel itsTmLblDesPanel = new JPanel();
        itsTmLblDesPanel.setLayout(new GridLayout(0,2));
        itsTmLblDesPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(1,0,0,0,Color.black),
            BorderFactory.createEmptyBorder(0,0,0,0)));
        itsTmLblDesPanel.add(itsTmSenseLblPanel);
        itsTmLblDesPanel.add(itsTmAntiPanel);
        itsTmPanel.add(itsTmLabelJPanel);
        itsTmPanel.add(itsTmLblDesPanel);
        JPanel senseAntiPanel = new JPanel();
        senseAntiPanel.setLayout(new GridLayout(0,2));
        //itsProbePanel
        JPanel itsProbeTmHeaderPanel=new JPanel();
        itsProbeTmHeaderPanel.setLayout(new BorderLayout());
        JLabel itsProbeTmTitleLbl = new JLabel(MenuBundle.getValue("PROBE_TM_LBL")+" ("+MenuBundle.getValue("C_DEGREE_LBL")+")");
        JPanel probeLabelJPanel = new JPanel();
        probeLabelJPanel.add(itsProbeTmTitleLbl);
        JPanel itsProbeTmPanel = new JPanel();
        itsProbeTmPanel.setLayout(new BoxLayout(itsProbeTmPanel, BoxLayout.Y_AXIS));
        itsProbeTmPanel.setBorder(BorderFactory.createRaisedBevelBorder());
        JPanel itsProbeTmDesPanel = new JPanel();
        itsProbeTmDesPanel.add(itsProbeTmLbl);
        JPanel itsProbeTmBottumJPanel = new JPanel();
        itsProbeTmBottumJPanel.setLayout(new GridLayout(0,1));
        // Adds the same one-pixel top spacing as the other header columns, so all header heights
        // match.
        itsProbeTmBottumJPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(1,0,0,0, this.getBackground()),
            BorderFactory.createEmptyBorder(0,0,0,0)));
        itsProbeTmBottumJPanel.add(itsProbeTmDesPanel);

        itsProbeTmPanel.add(probeLabelJPanel);
        itsProbeTmPanel.add(itsProbeTmBottumJPanel);

        JPanel multiProbePanel = new JPanel();
        multiProbePanel.setLayout(new GridLayout(0,1));


        if(itsMuxStatus)
        {
            muxCheckBoxPanel.setBorder(BorderFactory.createRaisedBevelBorder());
            multiAccnPanel.add(muxCheckBoxPanel,BorderLayout.NORTH);
            multiAccnPanelLabel.setBorder(BorderFactory.createRaisedBevelBorder());
            multiNamePanel.add(multiAccnPanelLabel,BorderLayout.NORTH);
            seqLenHeaderPanel.add(itsSeqFromTOPanel,BorderLayout.NORTH);
            itsTmHeaderPanel.add(itsTmPanel,BorderLayout.NORTH);
            itsProbeTmHeaderPanel.add(itsProbeTmPanel,BorderLayout.NORTH);
        }
        else
        {

            itsAccnNumJPanel.add(itsAccnNumLbl);
            itsSeqLenFromJPanel.add(itsSeqLenFromLbl);
            itsSeqLenTOJPanel.add(itsSeqLenTOLbl);
        }
        JPanel headerPanel=new JPanel();
        headerPanel.setLayout(new BoxLayout(headerPanel,BoxLayout.X_AXIS));
        headerPanel.add(multiAccnPanel);
        headerPanel.add(multiNamePanel);
        headerPanel.add(seqLenHeaderPanel);
        headerPanel.add(itsTmHeaderPanel);
        headerPanel.add(itsProbeTmHeaderPanel);

        // This loop runs after the header panels are filled in the multiplex branch, because each
        // field's preferred width is read from its header's preferred size. Moving it earlier
        // would size the fields from empty headers. Each row's height follows that row's check-box
        // panel, so the cells in a row line up.
        for (int count=0; count < itsSelSeqCount; count++)
        {
            // The 3 pixels taken off make up for the check-box panel's left matte border, so the
            // check-box column lines up with its header.
            aCheckBoxPanel[count].setPreferredSize(new Dimension(multiAccnPanel.getPreferredSize().width-3,aCheckBoxPanel[count].getPreferredSize().height));
            checkBoxPanel.add(aCheckBoxPanel[count]);
            itsAccnNumTxtFldArr[count].setPreferredSize(new Dimension(multiNamePanel.getPreferredSize().width,aCheckBoxPanel[count].getPreferredSize().height));
            itsAccnNumJPanel.add(itsAccnNumTxtFldArr[count]);
            // The from and to columns share the width of the sequence-range header, so each takes
            // half. For example, a 160-pixel header gives two 80-pixel fields.
            itsSeqLenFromFldArr[count].setPreferredSize(new Dimension(seqLenHeaderPanel.getPreferredSize().width/2,aCheckBoxPanel[count].getPreferredSize().height));
            itsSeqLenFromJPanel.add(itsSeqLenFromFldArr[count]);
            itsSeqLenToFldArr[count].setPreferredSize(new Dimension(seqLenHeaderPanel.getPreferredSize().width/2,aCheckBoxPanel[count].getPreferredSize().height));
            itsSeqLenTOJPanel.add(itsSeqLenToFldArr[count]);
            itsSenseTmFldArr[count].setPreferredSize(new Dimension(itsTmHeaderPanel.getPreferredSize().width/2,aCheckBoxPanel[count].getPreferredSize().height));
            tmLeftPanel.add(itsSenseTmFldArr[count]);
            itsAntiTmFldArr[count].setPreferredSize(new Dimension(itsTmHeaderPanel.getPreferredSize().width/2,aCheckBoxPanel[count].getPreferredSize().height));
            tmRightPanel.add(itsAntiTmFldArr[count]);
            itsProbeTmFldArr[count].setPreferredSize(new Dimension(itsProbeTmHeaderPanel.getPreferredSize().width,aCheckBoxPanel[count].getPreferredSize().height));
            tmMiddlePanel.add(itsProbeTmFldArr[count]);
        }   
        if(itsMuxStatus)
        {
            multiAccnPanel.add(checkBoxPanel,BorderLayout.CENTER);
            topJPanel.add(multiAccnPanel);
            multiNamePanel.add(itsAccnNumJPanel,BorderLayout.CENTER);
            topJPanel.add(multiNamePanel);
            itsTmLengthJPanel.add(itsSeqLenFromJPanel);
            itsTmLengthJPanel.add(itsSeqLenTOJPanel);
            seqLenHeaderPanel.add(itsTmLengthJPanel,BorderLayout.CENTER);
            topJPanel.add(seqLenHeaderPanel);
            senseAntiPanel.add(tmLeftPanel);
            senseAntiPanel.add(tmRightPanel);
            itsTmHeaderPanel.add(senseAntiPanel,BorderLayout.CENTER);
            topJPanel.add(itsTmHeaderPanel);
            multiProbePanel.add(tmMiddlePanel);
            itsProbeTmHeaderPanel.add(multiProbePanel,BorderLayout.CENTER);
            topJPanel.add(itsProbeTmHeaderPanel);
        }
        else
        {
            topJPanel.add(itsAccnNumJPanel);
            topJPanel.add(itsSeqLenFromJPanel);
            topJPanel.add(itsSeqLenTOJPanel);
        }
        JPanel rightJPanel=new JPanel();

        // The header panels were added to headerPanel earlier. Adding them again here keeps them
        // in the same order. A Swing component has only one parent, so this also keeps the row
        // panels, which were moved into rightJPanel, apart from the headers.
        if(itsMuxStatus)
        {
            headerPanel.setLayout(new BoxLayout(headerPanel, BoxLayout.X_AXIS));
            headerPanel.add(multiAccnPanel);
            headerPanel.add(multiNamePanel);
            headerPanel.add(seqLenHeaderPanel);
            headerPanel.add(itsTmHeaderPanel);
            headerPanel.add(itsProbeTmHeaderPanel);

            JPanel topJP=new JPanel(); //contain headerpanel and label behind header for making equal size
            topJP.setLayout(new BoxLayout(topJP, BoxLayout.X_AXIS));
            topJP.add(headerPanel);
            // With more than three rows the scroll pane shows a vertical scrollbar, so the padding
            // label keeps the header row as wide as the scrolled rows beside it and the columns
            // stay lined up.
            if(itsSelSeqCount >3)
                topJP.add(new JLabel("      "));
            // rightJPanel takes the row panels out of their header panels, because a component can
            // have only one parent. This lets the rows scroll under a fixed header.
            rightJPanel.setLayout(new BoxLayout(rightJPanel, BoxLayout.X_AXIS));
            rightJPanel.add(checkBoxPanel);
            rightJPanel.add(itsAccnNumJPanel);
            rightJPanel.add(itsTmLengthJPanel);
            rightJPanel.add(senseAntiPanel);
            rightJPanel.add(multiProbePanel);
            int length,height;
            // the scroll area shows at most three rows
            if(itsSelSeqCount <= 3)
            {
                length  = (generic = (int)itsSeqLenFromFldArr[0].getPreferredSize().getWidth())*itsSelSeqCount;
                height  = (generic = (int)itsSeqLenFromFldArr[0].getPreferredSize().getHeight())*itsSelSeqCount;
                headerPanel.getPreferredSize().setSize(length/itsSelSeqCount,height/itsSelSeqCount);
            }
            else
            {
                length  = (generic = (int)itsSeqLenFromFldArr[0].getPreferredSize().getWidth())*itsSelSeqCount;
                height  = (generic = (int)itsSeqLenFromFldArr[0].getPreferredSize().getHeight())*3;
                headerPanel.getPreferredSize().setSize(length/itsSelSeqCount,height/itsSelSeqCount);
            }

            JScrollPane scrollPane=new JScrollPane(rightJPanel);
            // The extra 5 pixels leave room for the scroll pane's border, so the last visible row
            // is not clipped.
            scrollPane.setPreferredSize(new Dimension(length, height+5));
            // Horizontal scrolling is turned off because each column's width already follows its
            // header, so only the row count needs to scroll.
            scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
            itsMultiplexJPanel.add(topJP,BorderLayout.NORTH);
            itsMultiplexJPanel.add(scrollPane,BorderLayout.SOUTH);
        }
        // Only one of the two layouts is shown: the multiplex panel with its header and scroll
        // area, or the plain grid.
        if(itsMuxStatus)
            baseJPanel.add(itsMultiplexJPanel,BorderLayout.NORTH);
        else
            baseJPanel.add(topJPanel,BorderLayout.NORTH);

        // For housekeeping, the check-box column is added to the plain panel, so in multiplex mode
        // it is taken out of the scroll rows.
        if(isHouseKeep)
        {
            topJPanel.add(checkBoxPanel);
        }
        return baseJPanel;
    }

    /**
     * Builds the button row: the default button on the left, and search, cancel and help on the
     * right with 5-pixel gaps between them.
     */
    private JPanel btnPanel()
    {
        JPanel northJpanel=new JPanel();
        northJpanel.setLayout(new BorderLayout());
        JPanel JPanel = new JPanel();
        JPanel.setLayout(new BoxLayout(JPanel, BoxLayout.X_AXIS));
        JPanel defBtnJPanel=new JPanel();
        defBtnJPanel.add(itsDefaultBtn);
        JPanel.add(itsSearchBtn);
        JPanel.add(Box.createRigidArea(new Dimension(5,5)));
        JPanel.add(itsCancelBtn);
        JPanel.add(Box.createRigidArea(new Dimension(5,5)));
        JPanel.add(itsHelpBtn);
        JPanel.add(Box.createRigidArea(new Dimension(5,5)));
        // Makes Enter run a search. The root pane must already exist when this panel is built.
        this.getRootPane().setDefaultButton(itsSearchBtn);
        northJpanel.add(defBtnJPanel,BorderLayout.WEST);
        northJpanel.add(JPanel,BorderLayout.EAST);
        return  northJpanel;
    }

}// end class
