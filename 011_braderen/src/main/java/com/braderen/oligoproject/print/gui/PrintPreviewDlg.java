/*
 * Builds a dialog from a toolbar and a scrolled, centred PagePanel, then keeps two pieces of
 * state, the page index and the zoom scale, in step with the PrintManager it holds. One listener
 * sends every toolbar button to actions, which changes that state or hands printing, page setup
 * and saving to the manager, and then calls showPage. showPage clamps the index to the page count,
 * refreshes the page label and navigation buttons, and sizes the panel to the page format times
 * the scale. PagePanel then paints the current page through a PFPrintableComponent.
 */
package com.braderen.oligoproject.print.gui;

import com.braderen.common.print.PrintBundle;
import com.braderen.oligoproject.print.data.PFDocument;
import com.braderen.oligoproject.print.manager.PrintManager;
import com.braderen.toolkit300.help.HelpDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;

/**
 * Shows the pages of a paginated report one at a time, as they will print, and lets the user print
 * them, change the page setup (the report is paginated anew for it), zoom, page through, save the
 * report and open the help. The dialog is modal: the constructor returns once it is closed.
 */
public class PrintPreviewDlg extends JDialog {
	/**
	 * Each zoom-in multiplies the scale by 1.25 and each zoom-out divides it, clamped to the range
	 * from 0.25 to 4.0; from 1.0, six zoom-ins give about 3.81, and a seventh would give about
	 * 4.77, so it stops at 4.0.
	 */
	static final double ZOOM_STEP = 1.25;
	static final double MIN_SCALE = 0.25;
	static final double MAX_SCALE = 4.0;

	private PrintManager itsPrintManager;
	private String itsHelpFile;
	/**
	 * Zero-based; showPage pulls it back into range whenever the page count shrinks.
	 */
	private int itsPageIndex = 0;
	/**
	 * Applied both to the panel's preferred size and to the painting graphics, so the two always
	 * agree.
	 */
	private double itsScale = 1.0;

	private PagePanel itsPagePanel = new PagePanel();
	private JLabel itsPageLbl = new JLabel();
	private JButton itsPrintBtn, itsPageSetupBtn, itsZoomInBtn, itsZoomOutBtn, itsDefaultSizeBtn;
	private JButton itsFirstBtn, itsPreviousBtn, itsNextBtn, itsLastBtn;
	private JButton itsSaveBtn, itsHelpBtn, itsCloseBtn;

	/**
	 * Shows the preview of the pages the manager paginated.
	 * @param printManager the manager holding the paginated report
	 * @param helpFile the help topic of the preview
	 */
	public PrintPreviewDlg(PrintManager printManager, String helpFile) {
		super(printManager.getTopFrame(), PrintBundle.getValue("PRINT_PREVIEW_DLG_TITLE"), true);
		itsPrintManager = printManager;
		itsHelpFile = helpFile;

		getContentPane().setLayout(new BorderLayout());
		JToolBar toolBar = createToolBar();
		getContentPane().add(toolBar, BorderLayout.NORTH);
		JPanel pageHolder = new JPanel(new FlowLayout(FlowLayout.CENTER));
		pageHolder.setBackground(Color.gray);
		pageHolder.add(itsPagePanel);
		getContentPane().add(new JScrollPane(pageHolder), BorderLayout.CENTER);
		// Must run after createToolBar, which assigns the navigation buttons that showPage enables
		// and disables.
		showPage();

		// At least 900 wide, or the toolbar's preferred width plus 20 if that is wider, so every
		// button fits; the height is fixed at 700.
		setSize(Math.max(900, toolBar.getPreferredSize().width + 20), 700);
		setLocationRelativeTo(getOwner());
		setVisible(true);
	}

	/**
	 * Shows the pages of another manager's pagination, such as the one made for a new page setup.
	 */
	public void setPrintManager(PrintManager printManager) {
		itsPrintManager = printManager;
		// Back to the first page, because the new pagination may have fewer pages; showPage then
		// redraws.
		itsPageIndex = 0;
		showPage();
	}

	private JToolBar createToolBar() {
		JToolBar toolBar = new JToolBar();
		toolBar.setFloatable(false);
		// A single listener dispatches by event source, so each button is also kept in a field for
		// the identity checks in actions.
		ActionListener listener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				actions(e.getSource());
			}
		};
		itsPrintBtn = addButton(toolBar, "PRINT", "PRINT_TOOLTIP", listener);
		itsPageSetupBtn = addButton(toolBar, "PAGE_SETUP", "PAGE_SETUP_TOOLTIP", listener);
		toolBar.addSeparator();
		itsZoomInBtn = addButton(toolBar, "ZOOMIN", "ZOOMIN_TOOLTIP", listener);
		itsZoomOutBtn = addButton(toolBar, "ZOOMOUT", "ZOOMOUT_TOOLTIP", listener);
		itsDefaultSizeBtn = addButton(toolBar, "DEFAULT_SIZE", "DEFAULT_SIZE", listener);
		toolBar.addSeparator();
		itsFirstBtn = addButton(toolBar, "FIRST_PAGE", "FIRST_PAGE_TOOLTIP", listener);
		itsPreviousBtn = addButton(toolBar, "PREVIOUS_PAGE", "PREVIOUS_PAGE_TOOLTIP", listener);
		itsNextBtn = addButton(toolBar, "NEXT_PAGE", "NEXT_PAGE_TOOLTIP", listener);
		itsLastBtn = addButton(toolBar, "LAST_PAGE", "LAST_PAGE_TOOLTIP", listener);
		toolBar.addSeparator();
		itsSaveBtn = addButton(toolBar, "SAVE", "SAVE_TOOLTIP", listener);
		itsHelpBtn = addButton(toolBar, "HELP", "HELP_TOOLTIP", listener);
		itsCloseBtn = addButton(toolBar, "CLOSE", "CLOSE_TOOLTIP", listener);
		toolBar.addSeparator();
		itsPageLbl.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
		toolBar.add(itsPageLbl);
		return toolBar;
	}

	private JButton addButton(JToolBar toolBar, String labelKey, String toolTipKey, ActionListener listener) {
		JButton button = new JButton(PrintBundle.getValue(labelKey));
		button.setToolTipText(PrintBundle.getValue(toolTipKey));
		button.addActionListener(listener);
		toolBar.add(button);
		return button;
	}

	private void actions(Object source) {
		int pageCount = getPageCount();
		if (source == itsPrintBtn) {
			itsPrintManager.print(true);
		} else if (source == itsPageSetupBtn) {
			// pageDialog gives back the same format when cancelled, and then nothing changes
			PageFormat format = PrinterJob.getPrinterJob().pageDialog(itsPrintManager.getPageFormat());
			// showPage below reads the page format from the manager again, so the panel takes
			// whatever format the manager now holds.
			itsPrintManager.updatePageFormat(format, this);
		} else if (source == itsZoomInBtn) {
			itsScale = Math.min(MAX_SCALE, itsScale * ZOOM_STEP);
		} else if (source == itsZoomOutBtn) {
			itsScale = Math.max(MIN_SCALE, itsScale / ZOOM_STEP);
		} else if (source == itsDefaultSizeBtn) {
			itsScale = 1.0;
		} else if (source == itsFirstBtn) {
			itsPageIndex = 0;
		} else if (source == itsPreviousBtn) {
			itsPageIndex = Math.max(0, itsPageIndex - 1);
		} else if (source == itsNextBtn) {
			// Next and Last are enabled only while the index is below pageCount - 1, so these
			// assignments stay in range.
			itsPageIndex = Math.min(pageCount - 1, itsPageIndex + 1);
		} else if (source == itsLastBtn) {
			itsPageIndex = pageCount - 1;
		} else if (source == itsSaveBtn) {
			itsPrintManager.saveReport();
		} else if (source == itsHelpBtn) {
			new HelpDialog(this, itsHelpFile).showHelp();
		} else if (source == itsCloseBtn) {
			dispose();
			// Returns before showPage, so a disposed dialog is not refreshed.
			return;
		}
		// Every other branch, print and save included, ends here so the label, buttons and panel
		// size match the new state.
		showPage();
	}

	private int getPageCount() {
		PFDocument document = itsPrintManager.getDocument();
		// A manager without a document counts as zero pages, which disables navigation and leaves
		// a blank sheet.
		return document == null ? 0 : document.getTotalNo();
	}

	private void showPage() {
		int pageCount = getPageCount();
		if (itsPageIndex >= pageCount) {
			// Handles a report that got shorter: for example, index 7 with 5 pages becomes 4, and
			// with 0 pages it becomes 0.
			itsPageIndex = Math.max(0, pageCount - 1);
		}
		// One-based display: index 4 of 5 pages shows 5 / 5.
		itsPageLbl.setText(pageCount == 0 ? "" : (itsPageIndex + 1) + " / " + pageCount);
		itsFirstBtn.setEnabled(itsPageIndex > 0);
		itsPreviousBtn.setEnabled(itsPageIndex > 0);
		itsNextBtn.setEnabled(itsPageIndex < pageCount - 1);
		itsLastBtn.setEnabled(itsPageIndex < pageCount - 1);
		PageFormat format = itsPrintManager.getPageFormat();
		// The page format size scaled by the zoom: a 612 x 792 format at 1.25 gives 765 x 990;
		// revalidate lets the FlowLayout and the scroll pane pick up the new size.
		itsPagePanel.setPreferredSize(new Dimension((int) (format.getWidth() * itsScale),
				(int) (format.getHeight() * itsScale)));
		itsPagePanel.revalidate();
		itsPagePanel.repaint();
	}

	/**
	 * The current page, drawn at the zoom on a white sheet of the page format's size.
	 */
	class PagePanel extends JPanel {
		protected void paintComponent(Graphics graphics) {
			super.paintComponent(graphics);
			// Draws on a copy, so the scale and the rendering hint do not carry over into the rest
			// of the Swing paint; the copy is disposed in finally.
			Graphics2D g = (Graphics2D) graphics.create();
			try {
				g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				// Scaling first lets the sheet and the page be drawn in page-format units at any
				// zoom.
				g.scale(itsScale, itsScale);
				PageFormat format = itsPrintManager.getPageFormat();
				g.setColor(Color.white);
				g.fillRect(0, 0, (int) format.getWidth(), (int) format.getHeight());
				// Guarded because getPage needs a valid index; an empty or missing document paints
				// only the white sheet.
				if (getPageCount() > 0) {
					new PFPrintableComponent(itsPrintManager.getDocument().getPage(itsPageIndex), format)
							.print(g, format, itsPageIndex);
				}
			} finally {
				g.dispose();
			}
		}
	}
}
