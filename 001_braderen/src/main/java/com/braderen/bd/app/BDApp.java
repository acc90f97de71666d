package com.braderen.bd.app;

import com.braderen.bd.BDFileBundle;
import com.braderen.bd.database.BDDatabase;
import com.braderen.bd.database.BDSequenceModule;
import com.braderen.bd.gui.BDTopFrame;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.AbstractDataModule;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.database.PAppDataBase;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Starts the BD program: the activation wrapper checks the licence (an unactivated copy runs in
 * its trial mode on the demo project), then launchProduct builds the database, the modules and
 * the main window and opens the project.
 */
public class BDApp extends PApplication {

	/**
	 * Hands the activation file to the activation wrapper (the seeds and offsets are read by
	 * nothing); the program's files are checked and the product started from there (launchProduct).
	 */
	public BDApp(String args[]) {
		// The last two flags and the four zeros are passed to PApplication as they stand; start-up
		// carries on from the wrapper, not from this constructor.
		super(args, BDFileBundle.getValue("ACTIVATION_INFO_FILE"), 0, 0, 0, 0, true, true);
	}

	public void showPrefsBox() {
		// The preferences are in the Tools menu of the main window.
	}

	/**
	 * Nothing to unpack: the data folder and the demo project ship with the program.
	 */
	public void extractFiles() {
	}

	/**
	 * Gives each database module its column-name map, read from the XML resource
	 * XMLFiles/beaconTables.xml, where each module's tables stand in the section named like the
	 * module's query section (SEQUENCE, BEACON, TAQMAN, ...).
	 */
	protected void initDBModules() {
		// If the resource is missing, getResourceAsStream gives null and parse throws. The trace
		// is printed, the document stays null, and the modules below still get whatever
		// getTabColNamesMap returns for null.
		Document bdTablesDocument = null;
		try {
			ClassLoader loader = this.getClass().getClassLoader();
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			InputStream in = loader.getResourceAsStream("XMLFiles/beaconTables.xml");
			bdTablesDocument = builder.parse(in);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Both modules are kept in PApplication's static fields, which BDBlastUtility and
		// ExportDlg read. The map set below must therefore go to these same objects.
		itsSeqModule = new BDSequenceModule();
		itsCpGIslandModule = DBModuleFactory.getCpGIslandModuleInstance();

		// Column 0 must be an AbstractDataModule and column 1 the section name as a String; the
		// loop casts both.
		Object[][] modules = {
				{ itsSeqModule, "SEQUENCE" },
				{ itsCpGIslandModule, "METHYLIGHT" },
				{ DBModuleFactory.getProjectModule(), "PROJECTINFO" },
				{ DBModuleFactory.getRCondModuleInstance(), "RCOND" },
				{ DBModuleFactory.getSearchParamsModule(), "SEARCHPARAMS" },
				{ DBModuleFactory.getSeqFeatureModule(), "FEATUREINFO" },
				{ DBModuleFactory.getSnpModuleInstance(), "SNP" },
				{ DBModuleFactory.getBlastModuleInstance(), "BLAST" },
				{ DBModuleFactory.getBlastParameterModule(), "BLASTSEARCHPARAMETERS" },
				{ DBModuleFactory.getTemplateStructModule(), "TEMPLATESTRUCT" },
				{ DBModuleFactory.getPrimerParameterModule(), "PRIMERSEARCHPARAMETERS" },
				{ DBModuleFactory.getBeaconModuleInstance(), "BEACON" },
				{ DBModuleFactory.getBeaconParameterModule(), "BEACONSEARCHPARAMETERS" },
				{ DBModuleFactory.getBeaconPrimerModule(), "BEACONOPTPRIMER" },
				{ DBModuleFactory.getTaqManModuleInstance(), "TAQMAN" },
				{ DBModuleFactory.getTaqManParameterModule(), "TAQMANSEARCHPARAMETERS" },
				{ DBModuleFactory.getTaqManPrimerModule(), "TAQMANOPTPRIMER" },
				{ DBModuleFactory.getTaqManMultiplexModuleInstance(), "MULTIPLEXTAQMAN" },
				{ DBModuleFactory.getAlphaProbeModuleInstance(), "ALPHAPROBES" },
				{ DBModuleFactory.getAlphaPrimerModule(), "ALPHAOPTPRIMER" },
				{ DBModuleFactory.getFRETProbeModuleInstance(), "FRETPROBES" },
				{ DBModuleFactory.getFRETParameterModule(), "FRETSEARCHPARAMETERS" },
				{ DBModuleFactory.getFRETPrimerModule(), "FRETOPTPRIMER" },
				{ DBModuleFactory.getMethylTaqManModuleInstance(), "METHYLTAQMAN" },
				{ DBModuleFactory.getMethylTaqManParameterModule(), "METHYLTAQMANSEARCHPARAMS" },
				{ DBModuleFactory.getMethylTaqManPrimerModule(), "METHYLTAQMANPRIMER" },
				{ DBModuleFactory.getScorpBeaconModuleInstance(), "SCORPION" },
				{ DBModuleFactory.getScorpionParameterModule(), "SCORPIONSEARCHPARAMETERS" },
				{ DBModuleFactory.getScorpionPrimerModuleInstance(), "SCORPIONPRIMER" },
				{ DBModuleFactory.getSYBRGreenPrimerModule(), "SYBRPRIMER" } };
		for (int i = 0; i < modules.length; i++) {
			((AbstractDataModule) modules[i][0]).setColNamesMap(
					PAppDataBase.getQueryManager().getTabColNamesMap(bdTablesDocument, (String) modules[i][1]));
		}
	}

	/**
	 * The database object must exist before initDBModules, and the frame before the project is
	 * opened; the frame is shown last.
	 */
	public void launchProduct() {
		// Index 1 selects the BD reaction conditions (beacon, TaqMan, FRET, ...).
		APP_INDEX = 1;
		// If any step throws, the remaining steps are skipped and only the trace is printed. The
		// frame is then never shown.
		try {
			// A key missing from the product info leaves the field null.
			APP_NAME = (String) PROD_INFO_HASHMAP.get("appName");
			VERSION = (String) PROD_INFO_HASHMAP.get("appVer");
			APP_TITLE = (String) PROD_INFO_HASHMAP.get("appTitle");
			APP_EXTN = BDFileBundle.getValue("PROJ_EXT");
			DEFAULT_PATH = BDFileBundle.getValue("DEFAULT_PROJ_DIR");
			// Projects without a stored version read as 1.0; BDDatabase updates them all.
			PApplication.PREV_VERSION_FROM = (float) 1.0;
			PApplication.PREV_VERSION_TO = (float) 7.5;
			itsHistoryFileName = BDFileBundle.getValue("HISTORY_FILE");

			// The order matters: the database comes before initDBModules, the modules before
			// createApplication, and the frame before openApplication.
			launchSplash();
			initApplication();
			itsDatabase = new BDDatabase();
			initDBModules();
			createApplication();
			itsTopFrame = new BDTopFrame(this);
			openApplication();
			itsTopFrame.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The instance is not kept; the constructor drives the whole start-up.
	 */
	public static void main(String[] args) {
		new BDApp(args);
	}
}
