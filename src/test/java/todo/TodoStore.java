/*
 * Runs one parameterized statement per call on a connection from the injected DataSource and
 * reduces the outcome to a single value.
 */
package todo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.sql.DataSource;

import qio.annotate.DataStore;
import qio.annotate.Inject;

@DataStore
public class TodoStore {
	@Inject
	DataSource dataSource;

	public Object query(String sql, Object... values) throws Exception {
		try (Connection connection = dataSource.getConnection(); PreparedStatement statement = connection.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				// JDBC parameters are 1-based, so values[0] binds the first placeholder.
				statement.setObject(i + 1, values[i]);
			}
			// execute returns false for updates, so their row count is returned; queries yield the
			// first column of the first row, or null when there are no rows.
			if (!statement.execute()) {
				return statement.getUpdateCount();
			}
			ResultSet result = statement.getResultSet();
			return result.next() ? result.getObject(1) : null;
		}
	}
}
