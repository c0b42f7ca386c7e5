/*
 * Routes one request. Paths under a resource prefix go to the container's default servlet;
 * otherwise the first mapping whose verb and template match has its method invoked with the
 * request, the response and the path variables. Its result is written as the body, and when
 * nothing matches the answer is 404.
 */
package qio.web;

import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.google.gson.Gson;

import qio.annotate.JsonOutput;
import qio.annotate.Variable;
import qio.model.web.HttpMapping;
import qio.model.web.HttpMappings;

/**
 * Answers a request with a resource file or a mapped method.
 */
public class RequestModulator {
	String[] resources;
	HttpMappings httpMappings;

	public RequestModulator(String[] resources, HttpMappings httpMappings) {
		this.resources = resources;
		this.httpMappings = httpMappings;
	}

	public void handle(String verb, HttpServletRequest req, HttpServletResponse resp) throws Exception {
		String path = req.getRequestURI().substring(req.getContextPath().length());
		for (String resource : resources) {
			// The prefix needs both slashes: with resource assets, /assets/hello.txt is forwarded
			// but /assets is not.
			if (path.startsWith("/" + resource + "/")) {
				req.getServletContext().getNamedDispatcher("default").forward(req, resp);
				return;
			}
		}
		for (HttpMapping mapping : httpMappings.getMappings()) {
			Matcher matcher = Pattern.compile(mapping.getPath().replaceAll("\\{[^/]*}", "([^/]+)")).matcher(path);
			// Verbs compare case-sensitively with annotation simple names such as Get, and
			// mappings are tried in list order.
			if (!mapping.getVerb().equals(verb) || !matcher.matches()) {
				continue;
			}
			Method method = mapping.getMethod();
			Parameter[] parameters = method.getParameters();
			Object[] args = new Object[parameters.length];
			// The group counter advances only for @Variable parameters, so variables take capture
			// groups left to right wherever the request or response parameters sit; any other
			// parameter stays null.
			for (int i = 0, group = 0; i < args.length; i++) {
				Class<?> type = parameters[i].getType();
				if (type == HttpServletRequest.class) {
					args[i] = req;
				} else if (type == HttpServletResponse.class) {
					args[i] = resp;
				} else if (parameters[i].isAnnotationPresent(Variable.class)) {
					String value = matcher.group(++group);
					args[i] = type == int.class || type == Integer.class ? Integer.valueOf(value)
							: type == long.class || type == Long.class ? Long.valueOf(value) : value;
				}
			}
			Object result = method.invoke(mapping.getHandler(), args);
			// A null result writes nothing, which leaves an empty body with the default status.
			if (result != null) {
				// The content type is set before getWriter is called so that it takes effect;
				// non-JSON results are printed in their string form.
				if (method.isAnnotationPresent(JsonOutput.class)) {
					resp.setContentType("application/json");
					result = new Gson().toJson(result);
				}
				resp.getWriter().print(result);
			}
			return;
		}
		resp.sendError(404);
	}
}
