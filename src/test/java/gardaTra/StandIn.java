package gardaTra;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;

// Starts the league site stand-in (stubs/FantasySite.java) on a free port and points the browser at it.
class StandIn {

	static final String JAVA = System.getProperty("java.home") + "/bin/java";

	static Process start() throws Exception {

		int port;
		// Port 0 lets the system pick a free port. Closing the socket leaves that port for the
		// site to bind.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}

		Process site = new ProcessBuilder(JAVA, "stubs/FantasySite.java", "" + port, "stubs/league.txt")
				.directory(new File(System.getProperty("basedir", "."))).redirectErrorStream(true).start();
		// the stand-in prints one line once it serves
		System.out.println(new BufferedReader(new InputStreamReader(site.getInputStream())).readLine());

		System.setProperty("webdriver.chrome.driver", "/usr/bin/chromedriver");
		// open reads these properties, so start must run before it. The rule sends the league's
		// host name to the local port.
		System.setProperty("chrome.args", "--headless=new,--no-sandbox,--host-resolver-rules=MAP fantasy.espn.com 127.0.0.1:" + port);
		return site;
	}

}
