/*
 * Modal dialog that takes comma-separated sequences, finds cross dimers for every pair with
 * StructureAnalyzer under the given reaction conditions, and appends the sorted dimer drawings and
 * their dG values to a text area owned by the caller. The constructor shows the dialog itself.
 */
package com.braderen.oligoproject.general.tool;

import com.braderen.common.oligo.analysis.StructureAnalyzer;
import com.braderen.common.oligo.data.Dimer;
import com.braderen.common.oligo.data.ReactionConditions;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

class CrossDimerDlg extends JDialog
{
    ReactionConditions itsReactionCondition;
    JTextArea itsTextArea = new JTextArea(10,40);
    JTextArea itsMainTextArea ;
    private JScrollPane itsTextScrollPane;
    JButton itsCalCrossDimerBtn = new JButton("Cross Dimer");
    
   	/**
   	 * Because setModal(true) precedes setVisible(true), the constructor blocks until the dialog is
   	 * hidden, so all layout must be set before that last call.
   	 */
   	public CrossDimerDlg(JFrame frame,ReactionConditions reactionCondition,JTextArea mainTextArea)
    {
        super(frame);
        itsReactionCondition = reactionCondition;
        itsMainTextArea = mainTextArea;
        JPanel mainPanel = new JPanel();
        itsTextArea.setLineWrap(true);
        
        itsTextScrollPane = new JScrollPane(itsTextArea);
        itsTextArea.setFont(new Font("Courier New", Font.PLAIN, 13));
        itsTextScrollPane.getViewport().add(itsTextArea);
	    itsTextScrollPane.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),"Please enter Sequences - comma(,) seperated."));
        mainPanel.add(itsTextScrollPane);   
        itsCalCrossDimerBtn.addActionListener(new CrossDimerActionListener());
        mainPanel.add(itsCalCrossDimerBtn);
        getContentPane().add(mainPanel);
        setSize(500, 250);
        setResizable(true);
        setModal(true);
        setLocation(200, 200);
        setVisible(true);
    }

    class CrossDimerActionListener implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			setVisible(false);
			String sequences = itsTextArea.getText();
			// StringTokenizer skips empty fields, so "A,,B" gives two sequences; each is trimmed.
			StringTokenizer st1 = new StringTokenizer(sequences,",");
			String [] inputString = new String[st1.countTokens()]; 
			int i = 0;
			while (st1.hasMoreElements()) {
				inputString[i] = st1.nextToken().trim(); ;
				i++;			
			}
			StructureAnalyzer hAnalysis = new StructureAnalyzer(itsReactionCondition);
			List dimerList = new ArrayList();
			
			// Collect the dimers of every pair of entered sequences
			for (int j = 0; j < inputString.length - 1 ; j++) {
				final List tempDimer = new ArrayList();
				for (int index = j + 1; index < inputString.length; index++) {
					StringBuffer sequence1 = new StringBuffer(inputString[j]);
					StringBuffer sequence2 = new StringBuffer(inputString[index]);
					dimerList.addAll(hAnalysis.findCrossDimers(sequence1,sequence2));				
				}
			}			

			// Sorting uses Dimer's natural ordering, so the energy line follows the drawing order.
			Collections.sort(dimerList);
			
			Iterator itr = dimerList.iterator();
			StringBuffer sb = new StringBuffer();
			StringBuffer sbEnergy = new StringBuffer();
			
			while(itr.hasNext()){			
				Dimer dm = (Dimer)itr.next(); 
				// Each dimer prints as three lines with its dG after a tab on the last, then a
				// blank line; sbEnergy collects the same dG values tab-separated on one line.
				sb.append(dm.getUpperFragment()+"\n"+dm.getMiddleString()+"\n"+dm.getLowerFragment()+"\t"+dm.getDg()+"\n\n");
				sbEnergy.append(dm.getDg()+"\t");
			
			}
			
			itsMainTextArea.append(sb.toString()+"\n");
			itsMainTextArea.append(sbEnergy.toString()+"\n");
			
		} 
    }
}
