/*
 * Offers createDb and dropDb, which each open a fresh connection from the db.url, db.user and
 * db.pass properties and run one classpath script.
 */
package qio.support;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Properties;

/**
 * Runs create-db.sql and drop-db.sql where they exist.
 */
public class DbMediator {
	Properties properties;

	public DbMediator(Properties properties) {
		this.properties = properties;
	}

	public void createDb() throws Exception {
		run("create-db.sql");
	}

	public void dropDb() throws Exception {
		run("drop-db.sql");
	}

	void run(String script) throws Exception {
		String sql;
		try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(script)) {
			if (in == null) {
				// Returning before a connection is opened means no database settings are needed
				// when the script is absent.
				return;
			}
			sql = new String(in.readAllBytes());
		}
		try (Connection connection = DriverManager.getConnection(properties.getProperty("db.url"), properties.getProperty("db.user"), properties.getProperty("db.pass"));
				Statement statement = connection.createStatement()) {
			// Splits on every semicolon, so no statement may contain one inside a literal. Blank
			// pieces, such as the text after the last semicolon, are skipped, and the first
			// failing statement stops the rest.
			for (String part : sql.split(";")) {
				if (!part.isBlank()) {
					statement.execute(part);
				}
			}
		}
	}
}
