/*
 * Stand-in for the maker's update server, which can't be had. It answers the program's update
 * requests (UpdateManager: GET /update and /appdefs, answer lines KEY=VALUE) with "no update
 * available", takes the system report Application sends at the start (GET /UserSysInfo?...)
 * without keeping it, and answers the connection check (GET /) of InternetSettingMng.
 *
 * Start: java -cp target/classes updateserver.UpdateServer [port]   (default 8742, the
 * UPDATE_SERVER address of ToolkitFiles.properties)
 */
package updateserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class UpdateServer {

	public static final int DEFAULT_PORT = 8742;

	/**
	 * Starts the stand-in on this machine's loopback address; port 0 takes a free port.
	 */
	public static HttpServer start(int aPort) throws IOException {
		HttpServer aServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), aPort), 0);
		HttpHandler aNoUpdate = new HttpHandler() {
			public void handle(HttpExchange anExchange) throws IOException {
				reply(anExchange, "STATUS=NO_UPDATE\n");
			}
		};
		aServer.createContext("/update", aNoUpdate);
		aServer.createContext("/appdefs", aNoUpdate);
		aServer.createContext("/UserSysInfo", new HttpHandler() {
			public void handle(HttpExchange anExchange) throws IOException {
				reply(anExchange, "OK\n");
			}
		});
		aServer.createContext("/", new HttpHandler() {
			public void handle(HttpExchange anExchange) throws IOException {
				reply(anExchange, "Update server stand-in\n");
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
		System.out.println("Update server stand-in (no update available) on http://localhost:"
				+ aServer.getAddress().getPort() + "/");
	}
}
