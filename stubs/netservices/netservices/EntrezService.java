/*
 * Stand-in for NCBI Entrez: efetch.fcgi (db=nucleotide, rettype=gb or fasta, retmode=text or
 * html, id=...) and the record viewer viewer.fcgi (list_uids=...). It serves the GenBank records
 * of the store folder it is given (files of one or more records, each ending with "//"), looked
 * up by accession, accession.version, locus name or GI number.
 */
package netservices;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import netservices.StandInServer.Request;
import netservices.StandInServer.Response;

/**
 * Serves GenBank records read once from the folder's files, split at lines starting with "//" and
 * indexed case-insensitively by LOCUS name and every ACCESSION and VERSION word, a later record
 * overwriting a shared key. Comma-separated ids are looked up one by one and unknown ones are
 * skipped. When none match it answers not found; otherwise it gives GenBank text, or FASTA built
 * from ORIGIN, as escaped HTML for viewer.fcgi or retmode=html.
 */
public class EntrezService {

	/**
	 * Upper-cased id to the record text, its "//" line included.
	 */
	private final Map<String, String> itsRecords = new LinkedHashMap<>();

	public EntrezService(File genbankDir) throws IOException {
		File[] files = genbankDir.listFiles();
		if (files == null) {
			return;
		}
		Arrays.sort(files);
		for (File file : files) {
			if (file.isFile()) {
				index(new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1));
			}
		}
	}

	private void index(String text) {
		StringBuilder record = new StringBuilder();
		for (String line : text.replace("\r", "").split("\n")) {
			if (record.length() == 0 && line.trim().isEmpty()) {
				continue;
			}
			record.append(line).append('\n');
			if (line.startsWith("//")) {
				add(record.toString());
				record.setLength(0);
			}
		}
	}

	private void add(String record) {
		for (String line : record.split("\n")) {
			String[] words = line.trim().split("\\s+");
			if (line.startsWith("LOCUS") && words.length > 1) {
				itsRecords.put(words[1].toUpperCase(Locale.ENGLISH), record);
			} else if (line.startsWith("ACCESSION")) {
				for (int i = 1; i < words.length; i++) {
					itsRecords.put(words[i].toUpperCase(Locale.ENGLISH), record);
				}
			} else if (line.startsWith("VERSION")) {
				for (int i = 1; i < words.length; i++) {
					itsRecords.put(words[i].toUpperCase(Locale.ENGLISH).replace("GI:", ""), record);
				}
			} else if (line.startsWith("FEATURES") || line.startsWith("ORIGIN")) {
				break;
			}
		}
	}

	public Response handle(Request request) {
		String ids = request.get("id", request.get("list_uids", "")).trim();
		StringBuilder records = new StringBuilder();
		for (String id : ids.split(",")) {
			String record = itsRecords.get(id.trim().toUpperCase(Locale.ENGLISH));
			if (record != null) {
				records.append(record);
			}
		}
		if (records.length() == 0) {
			return Response.notFound("Error: ID list is empty! Possibly it has no correct IDs: " + ids);
		}
		String text = request.get("rettype", "gb").equalsIgnoreCase("fasta")
				? toFasta(records.toString()) : records.toString();
		boolean html = request.path.toLowerCase(Locale.ENGLISH).endsWith("/viewer.fcgi")
				|| request.get("retmode", "text").equalsIgnoreCase("html");
		if (html) {
			return Response.html("<html><head><title>Entrez " + StandInServer.escapeHtml(ids)
					+ "</title></head><body><pre>\n" + StandInServer.escapeHtml(text) + "</pre></body></html>\n");
		}
		return Response.text(text);
	}

	/**
	 * The records as FASTA: the definition line and the bases of their ORIGIN section.
	 */
	private static String toFasta(String records) {
		StringBuilder fasta = new StringBuilder();
		String version = "";
		String definition = "";
		StringBuilder bases = null;
		for (String line : records.split("\n")) {
			if (line.startsWith("VERSION")) {
				version = line.substring(7).trim().split("\\s+")[0];
			} else if (line.startsWith("DEFINITION")) {
				definition = line.substring(10).trim();
			} else if (line.startsWith("ORIGIN")) {
				bases = new StringBuilder();
			} else if (line.startsWith("//")) {
				fasta.append('>').append(version).append(' ').append(definition).append('\n');
				String seq = bases == null ? "" : bases.toString();
				for (int i = 0; i < seq.length(); i += 70) {
					fasta.append(seq, i, Math.min(seq.length(), i + 70)).append('\n');
				}
				bases = null;
			} else if (bases != null) {
				bases.append(line.replaceAll("[^A-Za-z]", "").toUpperCase(Locale.ENGLISH));
			}
		}
		return fasta.toString();
	}
}
