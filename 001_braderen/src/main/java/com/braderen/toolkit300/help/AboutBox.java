/*
 * Gathers the product information map, the run mode and the Java runtime properties into one HTML
 * label and shows it with an OK button. Because the dialog is modal and made visible at the end of
 * the constructor, new AboutBox(...) returns only after the user dismisses it.
 */
package com.braderen.toolkit300.help;

import com.braderen.toolkit300.activation.Application;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The About box of a product: its title, version and batch number (from the product
 * information), the mode it runs in (demo, evaluation or activated) and the Java it runs on.
 * It is shown, modal, as soon as it is made.
 */
public class AboutBox extends JDialog {

	public AboutBox(JFrame aParent, String aTitle) {
		super(aParent, aTitle, true);
		// A missing map is replaced by an empty one, so every line still renders, with blank
		// values.
		HashMap anInfo = Application.PROD_INFO_HASHMAP == null ? new HashMap() : Application.PROD_INFO_HASHMAP;
		// MODE 3 selects the activated text, 2 the evaluation text, and any other value the demo
		// text.
		String aMode = Application.RES_MSG.getString(Application.MODE == 3 ? "MODE_ACTIVATED"
				: Application.MODE == 2 ? "MODE_EVALUATION" : "MODE_DEMO");

		StringBuffer aText = new StringBuffer("<html><h2>");
		aText.append(value(anInfo, "appTitle")).append("</h2>");
		aText.append(Application.RES_MSG.getString("VERSION")).append(' ').append(value(anInfo, "appVer")).append("<br>");
		aText.append(Application.RES_MSG.getString("BATCH_NO")).append(' ').append(value(anInfo, "BatchNo")).append("<br>");
		aText.append(aMode).append("<br><br>");
		aText.append("Java ").append(System.getProperty("java.version")).append(" (")
				.append(System.getProperty("java.vendor")).append(")</html>");

		JPanel aPanel = new JPanel(new BorderLayout(10, 10));
		aPanel.setBorder(BorderFactory.createEmptyBorder(15, 20, 10, 20));
		aPanel.add(new JLabel(aText.toString()), BorderLayout.CENTER);
		JButton anOkBtn = new JButton(Application.RES_MSG.getString("OK"));
		anOkBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JPanel aBtnPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		aBtnPanel.add(anOkBtn);
		aPanel.add(aBtnPanel, BorderLayout.SOUTH);
		getContentPane().add(aPanel);
		// Enter presses OK, which disposes the dialog.
		getRootPane().setDefaultButton(anOkBtn);
		// Packing before placing gives the final size needed to centre the dialog on the parent.
		// setVisible comes last because, the dialog being modal, it blocks until dispose.
		pack();
		setResizable(false);
		setLocationRelativeTo(aParent);
		setVisible(true);
	}

	private static String value(HashMap anInfo, String aKey) {
		Object aValue = anInfo.get(aKey);
		// A key absent from the map, or mapped to null, yields an empty string.
		return aValue == null ? "" : aValue.toString();
	}
}
