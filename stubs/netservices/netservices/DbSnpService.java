/*
 * Stand-in for NCBI dbSNP: snp_retrieve.cgi?subsnp_id=N (the report of submitted SNP ssN, read by
 * the program's SNP file parser) and snp_ref.cgi?rs=N (the refSNP cluster report page, read by
 * SnpReportParser). It serves the reports of the store folder it is given: a file named ssN.* or
 * rsN.* (for example ss5586300.txt, rs2306220.html) holds the report of that id.
 */
package netservices;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

import netservices.StandInServer.Request;
import netservices.StandInServer.Response;

public class DbSnpService {

	private final File itsReportDir;

	public DbSnpService(File reportDir) {
		itsReportDir = reportDir;
	}

	public Response handle(Request request) throws IOException {
		boolean refSnp = request.path.toLowerCase(Locale.ENGLISH).endsWith("/snp_ref.cgi");
		String id = (refSnp ? request.get("rs", "") : request.get("subsnp_id", "")).trim();
		String prefix = refSnp ? "rs" : "ss";
		if (id.toLowerCase(Locale.ENGLISH).startsWith(prefix)) {
			id = id.substring(2);
		}
		File report = find(prefix + id);
		if (!id.matches("\\d+") || report == null) {
			return Response.notFound("dbSNP has no report for " + prefix + id);
		}
		String text = new String(Files.readAllBytes(report.toPath()), StandardCharsets.ISO_8859_1);
		return report.getName().toLowerCase(Locale.ENGLISH).matches(".*\\.html?") ? Response.html(text)
				: Response.text(text);
	}

	/**
	 * The report file named after the id, whatever its extension.
	 */
	private File find(String name) {
		File[] files = itsReportDir.listFiles();
		if (files == null) {
			return null;
		}
		for (File file : files) {
			String fileName = file.getName();
			int dot = fileName.indexOf('.');
			String base = dot < 0 ? fileName : fileName.substring(0, dot);
			if (file.isFile() && base.equalsIgnoreCase(name)) {
				return file;
			}
		}
		return null;
	}
}
