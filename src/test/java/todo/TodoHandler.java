package todo;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import qio.annotate.HttpHandler;
import qio.annotate.Inject;
import qio.annotate.JsonOutput;
import qio.annotate.Variable;
import qio.annotate.verbs.Delete;
import qio.annotate.verbs.Get;
import qio.annotate.verbs.Post;
import qio.annotate.verbs.Put;

@HttpHandler
public class TodoHandler {
	@Inject
	TodoStore todoStore;

	/**
	 * Optional: stays null when no element named clock is registered.
	 */
	@Inject(required = false)
	Object clock;

	@Get("/todos/{id}")
	@JsonOutput
	public Object get(@Variable long id) throws Exception {
		Object title = todoStore.query("select title from todos where id = ?", id);
		// No row gives null, which writes an empty body; otherwise the map is serialized as JSON
		// with a title key.
		return title == null ? null : Map.of("title", title);
	}

	@Post("/todos")
	public Object post(HttpServletRequest req) throws Exception {
		// The final table form makes the insert return the new row's id, which becomes the body.
		return todoStore.query("select id from final table (insert into todos (title) values (?))", req.getParameter("title"));
	}

	@Put("/todos/{id}")
	public Object put(@Variable Long id, HttpServletRequest req) throws Exception {
		return todoStore.query("update todos set title = ? where id = ?", req.getParameter("title"), id);
	}

	@Delete("/todos/{id}")
	public Object delete(@Variable long id) throws Exception {
		return todoStore.query("delete from todos where id = ?", id);
	}
}
