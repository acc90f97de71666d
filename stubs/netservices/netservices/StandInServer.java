/*
 * Stand-in for the outside network services the program calls: NCBI web BLAST (Blast.cgi),
 * NCBI Entrez (efetch.fcgi, viewer.fcgi), NCBI dbSNP (snp_retrieve.cgi, snp_ref.cgi), a user's
 * local wwwblast server (blast.rc, blast.cgi) and the fold servers (QuikFold cgi and result
 * pages, the template structure servlet, the beacon structure server).
 *
 * One small HTTP server on this machine answers all of them. The program reaches it as its
 * HTTP proxy (its Internet settings, or -Dhttp.proxyHost / -Dhttp.proxyPort): java.net.URL then
 * sends every request for the services' addresses here, and the request is routed by its path.
 * Nothing goes to the real hosts. Each service answers from the store folder it is given:
 *   STORE/blast/*.fa|*.fasta    sequences the BLAST stand-in formats and searches (ncbi-blast+)
 *   STORE/genbank/*.gb|*.gbk    GenBank records served by accession, version or locus name
 *   STORE/snp/ss<N>.*, rs<N>.*  dbSNP reports served by submitted SNP id / refSNP id
 * The fold servers need no store: they fold the sequence sent.
 *
 * Usage: java -cp target/classes netservices.StandInServer --store DIR [--port N]
 */
package netservices;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

public class StandInServer {

	public static final int DEFAULT_PORT = 8089;

	private final HttpServer itsServer;
	private final BlastService itsBlast;
	private final EntrezService itsEntrez;
	private final DbSnpService itsDbSnp;
	private final FoldService itsFold;

	/**
	 * Starts the server on 127.0.0.1; port 0 takes a free port (see getPort).
	 */
	public StandInServer(File store, int port) throws IOException {
		itsBlast = new BlastService(new File(store, "blast"));
		itsEntrez = new EntrezService(new File(store, "genbank"));
		itsDbSnp = new DbSnpService(new File(store, "snp"));
		itsFold = new FoldService();
		itsServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		itsServer.createContext("/", this::dispatch);
		itsServer.setExecutor(Executors.newCachedThreadPool());
		itsServer.start();
	}

	public int getPort() {
		return itsServer.getAddress().getPort();
	}

	public void stop() {
		itsServer.stop(0);
		itsBlast.close();
	}

	private void dispatch(HttpExchange exchange) throws IOException {
		try {
			Request request = new Request(exchange);
			String path = request.path.toLowerCase(Locale.ENGLISH);
			Response response;
			if (path.endsWith("/blast.cgi") || path.endsWith("/blast.rc")) {
				response = itsBlast.handle(request);
			} else if (path.endsWith("/efetch.fcgi") || path.endsWith("/viewer.fcgi")) {
				response = itsEntrez.handle(request);
			} else if (path.endsWith("/snp_retrieve.cgi") || path.endsWith("/snp_ref.cgi")) {
				response = itsDbSnp.handle(request);
			} else if (itsFold.serves(path)) {
				response = itsFold.handle(request);
			} else {
				response = Response.notFound("No service at " + request.path);
			}
			send(exchange, response);
		} catch (Exception e) {
			e.printStackTrace();
			send(exchange, new Response(500, "text/plain", "Stand-in error: " + e));
		} finally {
			exchange.close();
		}
	}

	private static void send(HttpExchange exchange, Response response) throws IOException {
		byte[] body = response.body.getBytes(StandardCharsets.ISO_8859_1);
		exchange.getResponseHeaders().set("Content-Type", response.contentType);
		exchange.sendResponseHeaders(response.status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
	}

	/**
	 * A request: its path and its parameters from the query string and a form body, decoded.
	 */
	public static class Request {
		public final String path;
		public final Map<String, String> params = new LinkedHashMap<>();

		Request(HttpExchange exchange) throws IOException {
			// A proxied CONNECT request (HTTPS) carries no path and so ends at 404, where a real
			// proxy would open a tunnel to the host.
			path = exchange.getRequestURI().getPath() == null ? "" : exchange.getRequestURI().getPath();
			addParams(exchange.getRequestURI().getRawQuery());
			if ("POST".equalsIgnoreCase(exchange.getRequestMethod())) {
				addParams(new String(readAll(exchange.getRequestBody()), StandardCharsets.ISO_8859_1));
			}
		}

		public Request(String path, String rawParams) {
			this.path = path;
			addParams(rawParams);
		}

		/**
		 * The value of a parameter, its name matched in any case; def when absent.
		 */
		public String get(String name, String def) {
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (e.getKey().equalsIgnoreCase(name)) {
					return e.getValue();
				}
			}
			return def;
		}

		private void addParams(String raw) {
			if (raw == null) {
				return;
			}
			for (String pair : raw.split("&")) {
				if (pair.isEmpty()) {
					continue;
				}
				int eq = pair.indexOf('=');
				String name = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				params.put(decode(name).trim(), decode(value));
			}
		}

		private static String decode(String s) {
			try {
				return URLDecoder.decode(s, "ISO-8859-1");
			} catch (IllegalArgumentException | IOException e) {
				// The program does not always encode what it sends (a raw '%', for example).
				return s.replace('+', ' ');
			}
		}
	}

	public static class Response {
		final int status;
		final String contentType;
		final String body;

		public Response(int status, String contentType, String body) {
			this.status = status;
			this.contentType = contentType;
			this.body = body;
		}

		static Response html(String body) {
			return new Response(200, "text/html", body);
		}

		static Response text(String body) {
			return new Response(200, "text/plain", body);
		}

		static Response notFound(String message) {
			return new Response(404, "text/plain", message);
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toByteArray();
	}

	static String escapeHtml(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	public static void main(String[] args) throws IOException {
		File store = null;
		int port = DEFAULT_PORT;
		for (int i = 0; i + 1 < args.length; i += 2) {
			if (args[i].equals("--store")) {
				store = new File(args[i + 1]);
			} else if (args[i].equals("--port")) {
				port = Integer.parseInt(args[i + 1]);
			}
		}
		if (store == null || !store.isDirectory()) {
			System.err.println("usage: StandInServer --store DIR [--port N]");
			System.exit(2);
		}
		StandInServer server = new StandInServer(store, port);
		System.out.println("Stand-in services on 127.0.0.1:" + server.getPort()
				+ " (set it as the program's HTTP proxy); store " + store.getAbsolutePath());
	}
}
