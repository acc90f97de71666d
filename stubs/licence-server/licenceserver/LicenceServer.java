/*
 * Stand-in for the maker's licence (activation) server, which can't be had. It answers the
 * evaluation and activation requests of the program's activation window (RegistrationManager,
 * POST /licence, answer lines KEY=VALUE) and refuses every one of them: it grants no evaluation
 * and no activation, keeps nothing and writes nothing.
 *
 * Start: java -cp target/classes licenceserver.LicenceServer [port]   (default 8741, the
 * LICENCE_SERVER address of ToolkitFiles.properties; HostInfo.txt in the program's working
 * folder can name another address)
 */
package licenceserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class LicenceServer {

	public static final int DEFAULT_PORT = 8741;

	/**
	 * Starts the stand-in on this machine's loopback address; port 0 takes a free port.
	 */
	public static HttpServer start(int aPort) throws IOException {
		HttpServer aServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), aPort), 0);
		aServer.createContext("/licence", new HttpHandler() {
			public void handle(HttpExchange anExchange) throws IOException {
				anExchange.getRequestBody().readAllBytes();
				reply(anExchange, "STATUS=REFUSED\n"
						+ "MESSAGE=This licence server is a stand-in: it grants no evaluation and no activation.\n");
			}
		});
		aServer.start();
		return aServer;
	}

	static void reply(HttpExchange anExchange, String aText) throws IOException {
		byte[] aBody = aText.getBytes(StandardCharsets.UTF_8);
		anExchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		anExchange.sendResponseHeaders(200, aBody.length);
		OutputStream anOut = anExchange.getResponseBody();
		anOut.write(aBody);
		anOut.close();
	}

	public static void main(String[] args) throws IOException {
		int aPort = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		HttpServer aServer = start(aPort);
		System.out.println("Licence server stand-in (refuses every request) on http://localhost:"
				+ aServer.getAddress().getPort() + "/licence");
	}
}
