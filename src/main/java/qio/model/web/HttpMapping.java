/*
 * Binds a verb name and path template to the handler instance and the method that RequestModulator
 * invokes; the verb is an annotation simple name such as Get.
 */
package qio.model.web;

import java.lang.reflect.Method;

public class HttpMapping {
	String verb;
	String path;
	Object handler;
	Method method;

	public HttpMapping(String verb, String path, Object handler, Method method) {
		this.verb = verb;
		this.path = path;
		this.handler = handler;
		this.method = method;
	}

	public String getVerb() {
		return verb;
	}

	public String getPath() {
		return path;
	}

	public Object getHandler() {
		return handler;
	}

	public Method getMethod() {
		return method;
	}
}
