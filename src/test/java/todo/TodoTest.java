package todo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.Test;

import qio.Qio;

public class TodoTest {
	Server server = new Server(0);

	/**
	 * Port 0 lets Jetty pick a free port, which is read here after start. Non-200 answers come
	 * back as their status code text, for example 404.
	 */
	String call(String verb, String path) throws Exception {
		int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
		HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + port + path).openConnection();
		connection.setRequestMethod(verb);
		return connection.getResponseCode() == 200 ? new String(connection.getInputStream().readAllBytes()) : "" + connection.getResponseCode();
	}

	@Test
	public void servesTodosThenDropsTheTable() throws Exception {
		server.setHandler(new WebAppContext("src/test/webapp", "/"));
		server.start();
		// The new row's id, expected to be 1 in a fresh table.
		assertEquals("1", call("POST", "/todos?title=milk"));
		assertEquals("1", call("PUT", "/todos/1?title=bread"));
		assertEquals("{\"title\":\"bread\"}", call("GET", "/todos/1"));
		assertEquals("1", call("DELETE", "/todos/1"));
		// After the deletion the handler returns null, so the answer is 200 with an empty body.
		assertEquals("", call("GET", "/todos/1"));
		assertEquals("404", call("GET", "/todos"));
		// x cannot be parsed as a long, and the thrown exception is expected to surface as a 500.
		assertEquals("500", call("GET", "/todos/x"));
		// Expects assets to be a resource prefix, so the file is forwarded to the default servlet.
		assertEquals("Hello from qio.", call("GET", "/assets/hello.txt"));
		server.stop();
		assertThrows(SQLException.class, () -> DriverManager.getConnection("jdbc:h2:mem:todo").createStatement().execute("select * from todos"));
	}

	@Test
	public void missingRequiredElementStopsTheStart() throws Exception {
		Path todo = Files.createDirectories(Files.createTempDirectory("qio").resolve("todo"));
		Files.copy(TodoHandler.class.getResourceAsStream("TodoHandler.class"), todo.resolve("TodoHandler.class"));
		URL root = todo.getParent().toUri().toURL();
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		// getResources returns only the temp root, so Qio walks only that root, while class
		// loading still goes through the parent loader.
		Thread.currentThread().setContextClassLoader(new ClassLoader() {
			public Enumeration<URL> getResources(String name) {
				return Collections.enumeration(List.of(root));
			}
		});
		try {
			// The exception comes before the servlet context is used, so null is enough; the
			// message names the missing element.
			assertTrue(assertThrows(Exception.class, () -> new Qio(null)).getMessage().contains("todostore"));
		} finally {
			// Restores the loader so that later tests scan the real classpath.
			Thread.currentThread().setContextClassLoader(loader);
		}
	}
}
