/*
 * Shows a Swing file chooser for project files and, each time a file is selected, reads that file
 * and shows its details text and a table of its sequences under the file list. Construction runs
 * initComp first. initComp searches the chooser's own component tree for the panel that holds the
 * file-list scroll pane, stacks a ProjectInfoPanel under that panel, and installs the file filter.
 * The Home button is then added as the accessory. The panelFound flag is shared by initComp and
 * getComponentX and ends the search. The filter compares names against itsProjectExtension, so
 * setProjectExtension must be called before any non-directory file can be listed.
 */
package com.braderen.oligoproject.general.gui.fileChooser;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.ProjectInfo;
import com.braderen.common.general.data.ProjectSeqInfo;
import com.braderen.oligoproject.app.PApplication;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.util.Locale;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.filechooser.FileFilter;

public class ProjectFileChooser extends JFileChooser {
    private String itsProjectExtension;
    private String itsHomePath;
    private ProjectInfoPanel itsProjectInfoPanel;
    /**
     * Set to true by getComponentX when it meets a JScrollPane and never reset, so the tree search
     * runs only once per instance.
     */
    boolean panelFound;
    private JButton itsHomeBtn;

    public ProjectFileChooser(String currentDirectoryPath) {
        super(currentDirectoryPath);
        // On macOS this preferred size is kept, because initComp sets a preferred size only on
        // other systems.
        if (PApplication.itsOS == IAppParameters.MAC_OS) {
            Dimension ptnFileChDialogSize = new Dimension(660, 530);
            this.setPreferredSize(ptnFileChDialogSize);
        }
        initComp();
        // The working directory at construction time, where the Home button returns.
        itsHomePath = System.getProperty("user.dir");
        addAccessoryPanel();

    }

    public ProjectFileChooser(File currentDirectory) {
        super(currentDirectory);
        if (PApplication.itsOS == IAppParameters.MAC_OS) {
            Dimension ptnFileChDialogSize = new Dimension(660, 530);
            this.setPreferredSize(ptnFileChDialogSize);
        }
        initComp();
        itsHomePath = System.getProperty("user.dir");
        addAccessoryPanel();
    }

    /**
     * Creates the dialog wrapping this chooser and makes it non-resizable.
     *
     * @param parent the parent component of the dialog;
     *               can be <code>null</code>
     * @return a new <code>JDialog</code> containing this instance
     * @throws java.awt.HeadlessException if GraphicsEnvironment.isHeadless()
     *                                    returns true.
     */
    protected JDialog createDialog(Component parent) throws HeadlessException {
        JDialog dialog = super.createDialog(parent);
        dialog.setResizable(false);
        return dialog;
    }

    private void addAccessoryPanel() {
        ClassLoader cl = this.getClass().getClassLoader();
        ImageIcon desktopImg = new ImageIcon(cl.getResource("images/Beaconfolder.gif"));
        itsHomeBtn = new JButton();
        itsHomeBtn.setVerticalTextPosition(SwingConstants.BOTTOM);
        itsHomeBtn.setHorizontalTextPosition(SwingConstants.CENTER);
        itsHomeBtn.setBorderPainted(false);
        itsHomeBtn.setActionCommand("Home");
        itsHomeBtn.setToolTipText("Home");
        itsHomeBtn.setIcon(desktopImg);
        itsHomeBtn.addActionListener(new ButtonListener());
        itsHomeBtn.addMouseListener(new BtnMouseListener());
        // The grid has three rows but holds one button, so the button takes a third of the
        // accessory's height.
        JPanel panel = new JPanel(new GridLayout(3, 1));
        panel.add(itsHomeBtn);
        panel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        setAccessory(panel);
    }

    /**
     * Only the label changes; the action command stays "Home", so the button still goes to
     * itsHomePath.
     */
    public void setHomeButtonText(String name) {
        itsHomeBtn.setText(name);
    }

    public void setHomeButtonToolTip(String tip) {
        itsHomeBtn.setToolTipText(tip);
    }

    public void initComp() {
        JPanel pnlFiles = null;
        // Each top-level child is searched until panelFound is set, so pnlFiles ends up as the
        // found panel. If no JScrollPane is found, pnlFiles is null at the getParent call.
        for (int i = 0; i < this.getComponentCount(); i++) {
            pnlFiles = getComponentX((JComponent) this.getComponent(i));
            if (panelFound) {
                break;
            }

        }
        itsProjectInfoPanel = new ProjectInfoPanel();
        JPanel fileChooserPanel = new JPanel();
        JPanel ptnInfoPanel = new JPanel();
        JPanel temppanel = (JPanel) pnlFiles.getParent();
        int width;
        int height;
        // The sizing is based on the found panel's preferred size. For example, with 500x300 this
        // gives 800x900 on other systems, which also becomes the chooser's size, and 700x100 on
        // macOS.
        if ((System.getProperty("os.name").toUpperCase(Locale.ENGLISH)).indexOf("MAC OS") > -1) {
            width = (int) (temppanel.getPreferredSize().getWidth() + 200);
            height = (int) ((temppanel.getPreferredSize().getHeight() * 3) / 9);
        } else {
            width = (int) (8 * temppanel.getPreferredSize().getWidth() / 5);
            height = (int) (3 * temppanel.getPreferredSize().getHeight());
            Dimension d = new Dimension(width, height);
            this.setPreferredSize(d);
        }
        // Setting the same size as minimum, maximum and preferred on both scroll panes keeps
        // BoxLayout from stretching or shrinking them.
        Dimension dm = new Dimension(width, height);
        fileChooserPanel.setLayout(new BoxLayout(fileChooserPanel, BoxLayout.Y_AXIS));
        JPanel outerPanel = new JPanel();

        outerPanel.setLayout(new BorderLayout());
        // Adding pnlFiles here takes it out of temppanel, because a Swing component has one
        // parent. The new stacked panel is added back to temppanel below.
        outerPanel.add(pnlFiles, BorderLayout.CENTER);
        fileChooserPanel.add(outerPanel);
        itsProjectInfoPanel.getTxtScrollPane().setSize(dm);
        itsProjectInfoPanel.getTxtScrollPane().setMaximumSize(dm);
        itsProjectInfoPanel.getTxtScrollPane().setPreferredSize(dm);
        itsProjectInfoPanel.getTxtScrollPane().setMinimumSize(dm);
        itsProjectInfoPanel.getTableScrollPane().setSize(dm);
        itsProjectInfoPanel.getTableScrollPane().setPreferredSize(dm);
        itsProjectInfoPanel.getTableScrollPane().setMaximumSize(dm);
        itsProjectInfoPanel.getTableScrollPane().setMinimumSize(dm);
        fileChooserPanel.add(itsProjectInfoPanel);
        temppanel.add(fileChooserPanel);
        // Without this listener, selecting a file would not fill the info panel.
        this.addPropertyChangeListener(new FileDataViewer());
        // Turning off the accept-all filter leaves only the project filter below.
        this.setAcceptAllFileFilterUsed(false);
        this.setFileFilter(new FileFilter() {
            public boolean accept(File f) {
                if (f.isDirectory()) {
                    return true;
                }

                // getExtension lowercases the extension and drops the dot, so "A.BDP" gives "bdp",
                // which matches only a lowercase extension given without a dot. A null
                // itsProjectExtension matches nothing.
                String extension = getExtension(f);
                if (extension != null) {
                    if (extension.equals(itsProjectExtension))
                        return true;
                    else return false;
                }

                return false;
            }

            public String getDescription() {
                // The shown pattern is fixed and does not follow itsProjectExtension.
                return PApplication.APP_NAME + " Projects (*.bdp)";
            }
        });

    }

    public void loadFile(File file) {
        String ptnPrjDetails = "";
        try (FileInputStream ptnFile = new FileInputStream(file);
             ObjectInputStream ptnOStream = new ObjectInputStream(ptnFile)) {
            // A project file holds a ProjectInfo with its Vector (Object[]) of ProjectSeqInfo.
            ptnOStream.setObjectInputFilter(ObjectInputFilter.Config.createFilter(
                    "com.braderen.common.general.data.ProjectInfo;com.braderen.common.general.data.ProjectSeqInfo;"
                    + "java.util.Vector;java.lang.Object;!*"));
            // The filter rejects every class not listed. A rejected or non-serialized file raises
            // an IOException and ends up in the branch that clears the table.
            ProjectInfo ptnPrjInfo = (ProjectInfo) (ptnOStream.readObject());
            itsProjectInfoPanel.getProjectText().setText(ptnPrjInfo.getPrjDetails());
            itsProjectInfoPanel.setDataVector(
                    createDisplayVector(ptnPrjInfo.getSeqDetails()));
        } catch (FileNotFoundException e) {

        } catch (IOException e) {
            // Only the table is cleared; the details text keeps the previous project's text.
            itsProjectInfoPanel.setDataVector(new Vector<>());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * For "proj.bdp" the dot is at index 4 and "bdp" is returned. ".bdp" (dot at index 0) and
     * "proj." (dot at the end) both give null.
     */
    public String getExtension(File f) {
        String ext = null;
        String s = f.getName();
        int i = s.lastIndexOf('.');

        if (i > 0 && i < s.length() - 1) {
            ext = s.substring(i + 1).toLowerCase();
        }
        return ext;
    }


    private class FileDataViewer implements PropertyChangeListener {
        public void propertyChange(PropertyChangeEvent e) {
            String prop = e.getPropertyName();
            if (JFileChooser.SELECTED_FILE_CHANGED_PROPERTY.equals(prop)) {
                File ptnFile = (File) e.getNewValue();
                // The new value is null when the selection is cleared, and the panel is then left
                // as it is.
                if (ptnFile != null) {
                    loadFile(ptnFile);
                }
            }
        }
    }

    /**
     * Builds one row of [accession, definition, length] for each element. Every element must be a
     * ProjectSeqInfo or the cast fails, and an empty input gives an empty row vector.
     */
    public Vector createDisplayVector(Vector seqDetails) {
        Vector rowData = new Vector();
        Vector colData;
        for (int i = 0; i < seqDetails.size(); i++) {
            colData = new Vector();
            ProjectSeqInfo seqInfo = (ProjectSeqInfo) seqDetails.elementAt(i);
            colData.add(seqInfo.getSeqAccno());
            colData.add(seqInfo.getSeqDef());
            colData.add(new Integer(seqInfo.getSeqLength()));
            rowData.add(colData);
        }
        return rowData;
    }

    public ProjectInfoPanel getProjectPanel() {
        return itsProjectInfoPanel;
    }

    /**
     * Depth-first search that recurses into JPanels and stops at the first JScrollPane, returning
     * that pane's parent panel. On the way it disables toggle buttons that sit in a JToolBar.
     */
    public JPanel getComponentX(JComponent a) {

        JComponent temp = null;
        JPanel temppnl = null;

        for (int i = 0; i < a.getComponentCount(); i++) {
            // After the flag has been set, a later call returns null without searching.
            if (panelFound) {

                return null;
            }
            // Every child is assumed to be a JComponent; any other AWT child makes this cast
            // throw.
            temp = (JComponent) a.getComponent(i);


            if (temp instanceof JPanel) {

                temppnl = getComponentX((JPanel) temp);
                if (temppnl != null) {
                    return temppnl;
                }

            } else {
                try {
                    // Classes are matched by substring of "class <name>", so a subclass with
                    // another name is not matched. A child with no parent ends in the catch.
                    if ((temp.getClass().toString().indexOf("javax.swing.JToggleButton") != -1) && (temp.getParent().getClass().toString().indexOf("javax.swing.JToolBar") != -1)) {
                        temp.setEnabled(false);
                    }
                } catch (Exception e) {
                    System.out.println("FileChooser Toolbar Problem");
                }
                if (temp.getClass().toString().indexOf("javax.swing.JScrollPane") != -1) {
                    panelFound = true;
                    break;
                }
            }

        }

        if (panelFound) {
            // After the break, temp is the scroll pane that was found.
            return (JPanel) temp.getParent();
        }
        return null;

    }


    /**
     * Opens the chooser on a fixed directory. No extension is set, so only folders are listed.
     */
    public static void main(String args[]) {
        JFileChooser f = new ProjectFileChooser("c:\\Projects");
        f.showDialog(null, "Select ");
    }

    /**
     * The button's border shows only while the mouse is over it, matching the unpainted border set
     * in addAccessoryPanel.
     */
    private class BtnMouseListener extends MouseAdapter {
        public void mouseEntered(MouseEvent event) {
            ((JButton) event.getSource()).setBorderPainted(true);
        }

        public void mouseExited(MouseEvent evt) {
            ((JButton) evt.getSource()).setBorderPainted(false);
        }
    }

    private class ButtonListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            // "Home" is the only command that addAccessoryPanel gives the button.
            if (e.getActionCommand().equals("Home")) {
                File ptnDirectory = new File(itsHomePath);
                ProjectFileChooser.this.setCurrentDirectory(ptnDirectory);
            } else if (e.getActionCommand().equals("Desktop")) {
                String homeDir = ProjectFileChooser.this.getFileSystemView().getHomeDirectory().getAbsolutePath();
                ProjectFileChooser.this.setCurrentDirectory(new File(homeDir + System.getProperty("file.separator") + "Desktop"));
            }
        }
    }

    /**
     * Must be lowercase and given without a dot to match the filter, for example "bdp".
     */
    public void setProjectExtension(String extension) {
        itsProjectExtension = extension;
    }

}
