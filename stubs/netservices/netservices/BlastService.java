/*
 * Stand-in for NCBI's web BLAST (Blast.cgi: CMD=Put submits a search and answers its RID,
 * CMD=Get polls it and fetches the result as HTML, XML or text) and for a user's local wwwblast
 * server (blast.rc lists its databases; a post with DATALIB and the query in SEQUENCE or QUERY
 * answers the result page at once).
 *
 * The search is real: the query is aligned by Debian's ncbi-blast+ (blastn) against databases
 * made with makeblastdb from the FASTA files of the store folder it is given, one database per
 * file, named after the file. A request naming one of them (DATABASE, DATALIB or DB) searches
 * that one; any other name searches them all. The result is kept as a BLAST archive and turned
 * into the format asked for by blast_formatter.
 */
package netservices;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import netservices.StandInServer.Request;
import netservices.StandInServer.Response;

public class BlastService {

	/**
	 * How long a Get waits for a running search before it answers WAITING.
	 */
	private static final long GET_WAIT_SECONDS = 60;

	private final File itsWorkDir;
	/**
	 * Database name to the absolute path makeblastdb wrote it under.
	 */
	private final Map<String, String> itsDatabases = new ConcurrentHashMap<>();
	private final Map<String, Job> itsJobs = new ConcurrentHashMap<>();
	private final ExecutorService itsRunner = Executors.newFixedThreadPool(2);
	private final SecureRandom itsRandom = new SecureRandom();

	private static class Job {
		Future<?> search;
		File archive;
		int queryLength;
		String descriptions;
		String alignments;
		String error;
	}

	public BlastService(File fastaDir) throws IOException {
		itsWorkDir = Files.createTempDirectory("standin-blast").toFile();
		File[] files = fastaDir.listFiles();
		if (files == null) {
			return;
		}
		Arrays.sort(files);
		for (File fasta : files) {
			String name = fasta.getName();
			int dot = name.lastIndexOf('.');
			String ext = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ENGLISH);
			if (!Arrays.asList("fa", "fasta", "fna", "fas").contains(ext)) {
				continue;
			}
			String dbName = name.substring(0, dot);
			String out = new File(itsWorkDir, dbName).getAbsolutePath();
			run(Arrays.asList("makeblastdb", "-in", fasta.getAbsolutePath(), "-dbtype", "nucl",
					"-out", out, "-title", dbName));
			itsDatabases.put(dbName, out);
		}
	}

	/**
	 * Stops the searches and removes the databases and results.
	 */
	void close() {
		itsRunner.shutdownNow();
		File[] files = itsWorkDir.listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
		itsWorkDir.delete();
	}

	public Response handle(Request request) throws Exception {
		if (request.path.toLowerCase(Locale.ENGLISH).endsWith("/blast.rc")) {
			return Response.text(blastRc());
		}
		String cmd = request.get("CMD", "");
		if (cmd.equalsIgnoreCase("Put")) {
			return put(request);
		}
		if (cmd.equalsIgnoreCase("Get")) {
			return get(request);
		}
		if (request.get("SEQUENCE", null) != null || request.get("DATALIB", null) != null) {
			return localSearch(request);
		}
		return new Response(400, "text/html", page("Error: no CMD (Put or Get) in the request."));
	}

	/**
	 * The configuration file of a wwwblast server: the databases each program may search.
	 */
	private String blastRc() {
		StringBuilder rc = new StringBuilder("blastn");
		for (String db : itsDatabases.keySet()) {
			rc.append(' ').append(db);
		}
		return rc.append('\n').toString();
	}

	private Response put(Request request) throws IOException {
		String program = request.get("PROGRAM", "blastn");
		if (!program.equalsIgnoreCase("blastn")) {
			return Response.html(page("Error: only blastn searches are served here, not " + program + "."));
		}
		String query = request.get("QUERY", "");
		Job job = submit(request, query);
		String rid = newRid();
		itsJobs.put(rid, job);
		StringBuilder b = new StringBuilder();
		b.append("<html><head><title>NCBI BLAST</title></head><body>\n");
		// RTOE is always 1 here, whereas NCBI gives its estimate of the seconds until the search
		// is done.
		b.append("<!--QBlastInfoBegin\n    RID = ").append(rid).append("\n    RTOE = 1\nQBlastInfoEnd\n-->\n");
		b.append("<form action=\"Blast.cgi\" method=\"post\" name=\"results\">\n");
		b.append(hidden("RID", rid));
		b.append(hidden("RTOE", "1"));
		b.append(hidden("QUERY_LENGTH", String.valueOf(job.queryLength)));
		b.append(hidden("REPEATS", request.get("REPEATS", "none")));
		b.append(hidden("MYNCBI_USER", "0"));
		b.append(hidden("JOB_TITLE", "query_" + job.queryLength));
		b.append("</form>\n</body></html>\n");
		return Response.html(b.toString());
	}

	/**
	 * One hidden field per line, its value last, as the program reads the fields.
	 */
	private static String hidden(String name, String value) {
		return "<input type=\"hidden\" name=\"" + name + "\" value=\"" + value + "\">\n";
	}

	private Response get(Request request) throws Exception {
		Job job = itsJobs.get(request.get("RID", ""));
		if (job == null) {
			return Response.html(page("QBlastInfoBegin\n\tStatus=UNKNOWN\nQBlastInfoEnd\n"));
		}
		try {
			// A Get here waits up to a minute for the search to finish, whereas NCBI answers
			// WAITING at once while it runs.
			job.search.get(GET_WAIT_SECONDS, TimeUnit.SECONDS);
		} catch (TimeoutException e) {
			return Response.html(page("QBlastInfoBegin\n\tStatus=WAITING\nQBlastInfoEnd\n"));
		}
		if (job.error != null) {
			return Response.html(page("QBlastInfoBegin\n\tStatus=FAILED\nQBlastInfoEnd\n"
					+ StandInServer.escapeHtml(job.error)));
		}
		String format = request.get("FORMAT_TYPE", "HTML").toUpperCase(Locale.ENGLISH);
		String descriptions = number(request.get("DESCRIPTIONS", ""), job.descriptions);
		String alignments = number(request.get("ALIGNMENTS", ""), job.alignments);
		String report = format(job, format, descriptions, alignments);
		String status = "<!--\nQBlastInfoBegin\n\tStatus=READY\nQBlastInfoEnd\n-->\n";
		if (format.equals("XML")) {
			return new Response(200, "text/xml", report);
		}
		if (format.equals("TEXT")) {
			return Response.text(status + report);
		}
		return Response.html(status + report);
	}

	/**
	 * A wwwblast search: it answers the HTML result page directly.
	 */
	private Response localSearch(Request request) throws Exception {
		Job job = submit(request, request.get("SEQUENCE", request.get("QUERY", "")));
		job.search.get();
		if (job.error != null) {
			return Response.html(page(StandInServer.escapeHtml(job.error)));
		}
		return Response.html(format(job, "HTML", job.descriptions, job.alignments));
	}

	private Job submit(Request request, String query) throws IOException {
		Job job = new Job();
		String fasta = toFasta(query);
		job.queryLength = fasta.substring(fasta.indexOf('\n') + 1).replaceAll("\\s", "").length();
		job.descriptions = number(request.get("DESCRIPTIONS", ""), "100");
		job.alignments = number(request.get("ALIGNMENTS", ""), "100");
		File queryFile = File.createTempFile("query", ".fa", itsWorkDir);
		Files.write(queryFile.toPath(), fasta.getBytes(StandardCharsets.ISO_8859_1));
		job.archive = new File(itsWorkDir, queryFile.getName() + ".asn");

		List<String> cmd = new ArrayList<>(Arrays.asList("blastn", "-task", "blastn",
				"-db", databases(request), "-query", queryFile.getAbsolutePath(),
				"-outfmt", "11", "-out", job.archive.getAbsolutePath()));
		String expect = request.get("EXPECT", "10").trim();
		cmd.addAll(Arrays.asList("-evalue", expect.isEmpty() ? "10" : expect));
		String wordSize = request.get("WORD_SIZE", "").trim();
		String advanced = " " + request.get("OTHER_ADVANCED", "") + " ";
		int w = advanced.indexOf(" -W ");
		if (w >= 0) {
			wordSize = advanced.substring(w + 4).trim().split("\\s+")[0];
		}
		if (wordSize.matches("\\d+")) {
			cmd.addAll(Arrays.asList("-word_size", wordSize));
		}
		// FILTER=L (low complexity) or m (masking) filters; F, or none, does not.
		String filterValue = request.get("FILTER", "").trim();
		boolean filter = !filterValue.isEmpty() && !filterValue.equalsIgnoreCase("F");
		cmd.addAll(Arrays.asList("-dust", filter ? "yes" : "no"));
		job.search = itsRunner.submit(() -> {
			try {
				run(cmd);
			} catch (IOException e) {
				job.error = e.getMessage();
			}
		});
		return job;
	}

	/**
	 * The databases named in the request, or all of them when it names none of the store's.
	 */
	private String databases(Request request) throws IOException {
		for (String key : new String[] {"DATABASE", "DATALIB", "DB"}) {
			String named = itsDatabases.get(request.get(key, "").trim());
			if (named != null) {
				return named;
			}
		}
		if (itsDatabases.isEmpty()) {
			throw new IOException("The BLAST store holds no FASTA file to search.");
		}
		return String.join(" ", itsDatabases.values());
	}

	private String format(Job job, String format, String descriptions, String alignments) throws IOException {
		List<String> cmd = new ArrayList<>(Arrays.asList("blast_formatter", "-archive",
				job.archive.getAbsolutePath()));
		if (format.equals("XML")) {
			cmd.addAll(Arrays.asList("-outfmt", "5"));
			return run(cmd);
		}
		cmd.addAll(Arrays.asList("-num_descriptions", descriptions, "-num_alignments", alignments));
		if (format.equals("TEXT")) {
			return run(cmd);
		}
		cmd.add("-html");
		return closeDescriptions(run(cmd));
	}

	/**
	 * Ends the preformatted list of hits before the first alignment, as the NCBI result page does.
	 */
	private static String closeDescriptions(String html) {
		int first = html.indexOf("\n><a name=");
		if (first < 0) {
			return html;
		}
		return html.substring(0, first + 1) + "</PRE>\n<PRE>" + html.substring(first);
	}

	/**
	 * The query as FASTA: raw bases get a definition line.
	 */
	private static String toFasta(String query) {
		String q = query.trim().replace("\r", "");
		if (!q.startsWith(">")) {
			q = ">query\n" + q;
		}
		return q + "\n";
	}

	private static String number(String value, String def) {
		String v = value == null ? "" : value.trim();
		return v.matches("\\d+") ? v : def;
	}

	private String newRid() {
		String letters = "ABCDEFGHJKLMNPRSTUVWXYZ0123456789";
		StringBuilder rid = new StringBuilder();
		for (int i = 0; i < 11; i++) {
			rid.append(letters.charAt(itsRandom.nextInt(letters.length())));
		}
		return rid.toString();
	}

	private static String page(String body) {
		return "<html><head><title>NCBI BLAST</title></head><body>\n<!--\n" + body + "\n-->\n</body></html>\n";
	}

	/**
	 * Runs a BLAST+ program and gives its output; a failed run throws with its error output.
	 */
	static String run(List<String> cmd) throws IOException {
		ProcessBuilder pb = new ProcessBuilder(cmd);
		File err = File.createTempFile("standin", ".err");
		pb.redirectError(err);
		Process p = pb.start();
		String out = new String(StandInServer.readAll(p.getInputStream()), StandardCharsets.ISO_8859_1);
		try {
			int rc = p.waitFor();
			String errText = new String(Files.readAllBytes(err.toPath()), StandardCharsets.ISO_8859_1);
			if (rc != 0) {
				throw new IOException(cmd.get(0) + " failed: " + errText.trim());
			}
			return out;
		} catch (InterruptedException e) {
			p.destroy();
			throw new IOException(cmd.get(0) + " interrupted");
		} finally {
			err.delete();
		}
	}
}
