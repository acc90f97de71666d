/*
 * Checks that a licence activation request leaves the program unactivated and writes nothing, both
 * when the licence server refuses the request and when it answers that a licence is granted. Each
 * test points HostInfo.HOST_NAME at a server on a free local port and runs with user.dir moved to
 * an empty temporary folder. After each test the server is stopped, HOST_NAME is set back to null
 * and user.dir is restored.
 */
package com.braderen.toolkit300.activation.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.toolkit300.activation.data.HostInfo;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import licenceserver.LicenceServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RegistrationManagerTest {

	@TempDir
	File itsWorkDir;
	private String itsUserDir;
	private HttpServer itsServer;

	@BeforeEach
	void workInEmptyFolder() {
		itsUserDir = System.getProperty("user.dir");
		System.setProperty("user.dir", itsWorkDir.getPath());
	}

	@AfterEach
	void restore() {
		if (itsServer != null)
			itsServer.stop(0);
		HostInfo.HOST_NAME = null;
		System.setProperty("user.dir", itsUserDir);
	}

	/**
	 * An empty response in the registration's security manager means no activation took place, and
	 * an empty working folder means nothing was written.
	 */
	private void assertStillUnactivatedAndNothingWritten() {
		ActivationSecurityManager aSecurity = RegistrationManager.getInstance().getSecurityManager();
		assertTrue(aSecurity.getResponse().isEmpty());
		assertEquals(0, itsWorkDir.list().length);
	}

	@Test
	void activateIsRefusedAndNothingWrittenOrActivated() throws Exception {
		// Port 0 lets the system pick a free port, and the host name is then built from the port
		// actually bound.
		itsServer = LicenceServer.start(0);
		HostInfo.HOST_NAME = "localhost:" + itsServer.getAddress().getPort();

		String anActivation = RegistrationManager.getInstance().requestLicence(RegistrationManager.ACTIVATE, "user@lab.org", "1234-5678");

		assertTrue(anActivation.startsWith("The licence server refused the request: "), anActivation);
		assertStillUnactivatedAndNothingWritten();
	}

	@Test
	void answerGrantingALicenceDoesNotActivate() throws Exception {
		itsServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// The server answers every request on /licence with status 200 and a body granting a
		// permanent licence. The body length is sent in the headers before the body is written.
		itsServer.createContext("/licence", anExchange -> {
			byte[] aBody = "STATUS=GRANTED\nPermanent=true\n".getBytes(StandardCharsets.UTF_8);
			anExchange.sendResponseHeaders(200, aBody.length);
			anExchange.getResponseBody().write(aBody);
			anExchange.close();
		});
		itsServer.start();
		HostInfo.HOST_NAME = "http://localhost:" + itsServer.getAddress().getPort();

		String anAnswer = RegistrationManager.getInstance().requestLicence(RegistrationManager.ACTIVATE, "user@lab.org", "1");

		// The answer must name GRANTED as a status that this program does not accept.
		assertTrue(anAnswer.contains("(GRANTED) that this program does not accept"), anAnswer);
		assertStillUnactivatedAndNothingWritten();
	}
}
