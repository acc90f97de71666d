package com.braderen.oligoproject;

import com.braderen.bd.app.BDApp;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.toolkit300.utility.PFileChooser;
import com.braderen.toolkit300.utility.PMenu;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Vector;

import sun.misc.Unsafe;

/**
 * A main window without menus or panels of its own, holding the given program (or none) and
 * selection of sequences.
 */
public class TestFrame extends TopFrame {
    private final List itsSelection;

    public TestFrame(PApplication theApp, List theSelection) {
        super(theApp, "Beacon.gif", "");
        itsSelection = theSelection;
    }

    /** The BD program object in the given mode, without its start, which would activate and open the program. */
    public static PApplication app(int theMode) throws Exception {
        Field aField = Unsafe.class.getDeclaredField("theUnsafe");
        aField.setAccessible(true);
        PApplication anApp = (PApplication) ((Unsafe) aField.get(null)).allocateInstance(BDApp.class);
        anApp.setAppMode(theMode);
        return anApp;
    }

    /** A private field of a screen class, made readable for a test. */
    public static Field field(Class theClass, String theName) throws Exception {
        Field aField = theClass.getDeclaredField(theName);
        aField.setAccessible(true);
        return aField;
    }

    public List getSelectedSeqInfo() {
        return itsSelection;
    }

    protected void init() { }
    protected void initProjectMng() { }
    public void setAction() { }
    public void showResultsPerSeq() { }
    public List getMuxSelectedGroupInfo() { return null; }
    protected void createEditMenu(PMenu editMenu) { }
    public PFileChooser createFileChooser(int fileDescInd, String fileHelpKey) { return null; }
    protected void createAnalyzeMenu(PMenu analyzeMenu) { }
    public void updatedRowSelection(List aSelectedList) { }
    public void clearResults() { }
    public void switchToMode(int modeType) { }
    protected Vector getSearchStatusColNames() { return null; }
    protected void setResultViewLayout() { }
    protected void intializeGUIConst() { }
    protected void intializeInternetSettings() { }
}
