import com.braderen.common.general.data.BigString;
import com.braderen.common.general.data.ProjectInfo;
import com.braderen.common.general.data.ProjectSeqInfo;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.PAppDataBase;
import com.braderen.oligoproject.sequence.database.SequenceModule;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.Vector;
import java.util.stream.Stream;

/**
 * Lays out the working folder of the BD or the AD program: the files of workdir/shared (the BLAST
 * dialog's Data files, the same for both) and of workdir/bd or workdir/ad as they are
 * (Data/AppDefs.xml, the table definitions the program reads from its data folder), links to the
 * local BLAST programs in DesktopBlast/ and UserMacBlast/,
 * and the files that have to be binary, made here with the program's own classes:
 * <ul>
 * <li>Data/ProdInfo.dat, the product information (a serialized HashMap: appName, appTitle,
 * appVer, batchNo) that Application.readInfo reads, from ProdInfo.properties;</li>
 * <li>the demo project that the trial mode opens: DemoProject/DemoProject.bdp (or .adp), a
 * serialized ProjectInfo, and its database DemoProject/DemoProject/DemoProject.jds, made by the
 * program's database class from the table definitions of Data/AppDefs.xml, with the sequences of
 * DemoProject.fasta added the way the program adds a typed sequence.</li>
 * </ul>
 * Run after the classes are compiled, with them and their libraries on the class path:
 * <pre>java -cp target/classes:&lt;libraries&gt; workdir/MakeWorkdir.java bd target/bd</pre>
 */
public class MakeWorkdir {

	private static final String PROD_INFO = "ProdInfo.properties";
	private static final String DEMO_SEQUENCES = "DemoProject.fasta";

	public static void main(String[] args) throws Exception {
		String program = args[0];
		File source = new File("workdir", program);
		File work = new File(args[1]).getAbsoluteFile();

		String databaseClass, sequenceModuleClass, extension;
		int mode;
		if (program.equals("bd")) {
			databaseClass = "com.braderen.bd.database.BDDatabase";
			sequenceModuleClass = "com.braderen.bd.database.BDSequenceModule";
			extension = "bdp";
			mode = 0;
		} else if (program.equals("ad")) {
			databaseClass = "com.braderen.ad.database.ADDatabase";
			sequenceModuleClass = "com.braderen.ad.database.ADSequenceModule";
			extension = "adp";
			mode = 2;
		} else {
			throw new IllegalArgumentException("program: bd or ad, not " + program);
		}

		copyTree(new File("workdir", "shared").toPath(), work.toPath());
		copyTree(source.toPath(), work.toPath());
		linkLocalBlast(work);
		Properties prodInfo = new Properties();
		try (FileInputStream in = new FileInputStream(new File(source, PROD_INFO))) {
			prodInfo.load(in);
		}
		writeProdInfo(prodInfo, new File(work, "Data/ProdInfo.dat"));
		makeDemoProject(work, new File(source, DEMO_SEQUENCES), databaseClass, sequenceModuleClass, extension, mode,
				prodInfo.getProperty("appVer"));
	}

	/**
	 * Copies the files of the source folder as they are, but for the two this program turns into
	 * binary files.
	 */
	private static void copyTree(Path from, Path to) throws IOException {
		try (Stream<Path> files = Files.walk(from)) {
			for (Path file : (Iterable<Path>) files::iterator) {
				String name = from.relativize(file).toString();
				if (name.equals(PROD_INFO) || name.equals(DEMO_SEQUENCES)) {
					continue;
				}
				Path target = to.resolve(name);
				if (Files.isDirectory(file)) {
					Files.createDirectories(target);
				} else {
					Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
		Files.createDirectories(to.resolve("Data"));
	}

	/**
	 * Local BLAST: the program runs formatdb and blastall from DesktopBlast/ and UserMacBlast/ in
	 * its working folder; each gets links to the ones on the PATH (Debian's ncbi-blast+-legacy).
	 */
	private static void linkLocalBlast(File work) throws IOException {
		for (String folder : new String[] {"DesktopBlast", "UserMacBlast"}) {
			Path dir = Files.createDirectories(work.toPath().resolve(folder));
			for (String program : new String[] {"formatdb", "blastall"}) {
				for (String path : System.getenv("PATH").split(File.pathSeparator)) {
					Path installed = Path.of(path, program);
					if (Files.isExecutable(installed)) {
						Files.deleteIfExists(dir.resolve(program));
						Files.createSymbolicLink(dir.resolve(program), installed);
						break;
					}
				}
			}
		}
	}

	private static void writeProdInfo(Properties prodInfo, File file) throws IOException {
		HashMap map = new HashMap();
		for (String key : prodInfo.stringPropertyNames()) {
			map.put(key, prodInfo.getProperty(key));
		}
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
			out.writeObject(map);
		}
	}

	/**
	 * The demo project, as the program would make it: a new project (DemoProject/DemoProject.ext,
	 * its database in DemoProject/DemoProject/) with the demo sequences typed in.
	 */
	private static void makeDemoProject(File work, File fasta, String databaseClass, String sequenceModuleClass,
			String extension, int mode, String version) throws Exception {
		// The database code reads Data/AppDefs.xml below the working folder.
		System.setProperty("user.dir", work.getPath());
		if (extension.equals("adp")) {
			// An AD project carries an identifier, which names its folder of proxy files.
			System.setProperty("project.identifier", "DemoProject");
			new File(work, "ProxySequence/DemoProject").mkdirs();
		}

		File projectFile = new File(work, "DemoProject/DemoProject." + extension);
		ProjectInfo info = new ProjectInfo(projectFile, extension);
		info.setMode(mode);
		File databaseFolder = new File(info.getDatabasePath());
		deleteTree(projectFile.getParentFile());
		databaseFolder.mkdirs();

		PAppDataBase database = (PAppDataBase) Class.forName(databaseClass).getConstructor().newInstance();
		SequenceModule sequences = (SequenceModule) Class.forName(sequenceModuleClass).getConstructor().newInstance();
		sequences.setAppMode(mode);
		PApplication.itsSeqModule = sequences;
		database.createDatabase(info.getDatabasePath(), info.getDatabaseName(), Float.parseFloat(version));
		for (NSequence sequence : readFasta(fasta)) {
			sequences.addSequence(sequence);
		}
		// The sequence list that the program keeps in the project file, as ProjectManager.getPrjSequence makes it.
		Vector<ProjectSeqInfo> seqDetails = new Vector<ProjectSeqInfo>();
		ResultSet rows = sequences.getNSeqRS();
		while (rows.next()) {
			seqDetails.add(new ProjectSeqInfo(rows.getString("ACCNNO"), rows.getString("DEFINITION"),
					rows.getInt("SEQLENGTH")));
		}
		info.setSeqDetails(seqDetails);
		database.closeConnection();

		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(projectFile))) {
			out.writeObject(info);
		}
	}

	private static void deleteTree(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteTree(child);
			}
		}
		file.delete();
	}

	/**
	 * The sequences of a FASTA file, each as the program makes a typed sequence: FASTA format
	 * (3), local source (0), the header line as definition.
	 */
	private static List<NSequence> readFasta(File fasta) throws IOException {
		List<NSequence> list = new ArrayList<NSequence>();
		try (BufferedReader reader = new BufferedReader(new FileReader(fasta))) {
			String definition = null;
			StringBuilder bases = new StringBuilder();
			for (String line = reader.readLine(); ; line = reader.readLine()) {
				if (line == null || line.startsWith(">")) {
					if (definition != null) {
						NSequence sequence = new NSequence();
						sequence.setOriginalFormat(3);
						sequence.setSource(0);
						sequence.setDefinition(definition);
						sequence.setBases(new BigString(bases.toString()));
						list.add(sequence);
					}
					if (line == null) {
						break;
					}
					definition = line.substring(1).trim();
					bases.setLength(0);
				} else {
					bases.append(line.trim().toUpperCase());
				}
			}
		}
		return list;
	}
}
