/*
 * Builds an H2 JdbcDataSource exposed as a dependency, pointing it at the JDBC URL read from the
 * db.url property.
 */
package todo;

import javax.sql.DataSource;

import org.h2.jdbcx.JdbcDataSource;

import qio.annotate.Config;
import qio.annotate.Dependency;
import qio.annotate.Property;

@Config
public class TodoConfig {
	@Property("db.url")
	String url;

	@Dependency
	public DataSource dataSource() {
		JdbcDataSource dataSource = new JdbcDataSource();
		dataSource.setURL(url);
		return dataSource;
	}
}
