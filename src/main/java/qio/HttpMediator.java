/*
 * Servlet that sends GET, POST, PUT and DELETE requests to a request handler built in init from
 * the mappings and resource list kept as context attributes. Each verb method passes its verb
 * name, such as "Get", to handle, which catches any exception, prints it and sets status 500.
 */
package qio;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import qio.model.web.HttpMappings;
import qio.web.RequestModulator;

public class HttpMediator extends HttpServlet {
	RequestModulator requestModulator;
	
	public void init(ServletConfig config) {
   	 	ServletContext context = config.getServletContext();
   	 	
   	 	// Both attributes must be set before the servlet starts; a missing one reaches the handler
   	 	// as null.
   	 	HttpMappings httpMappings = (HttpMappings) context.getAttribute("qio-mappings");
   	 	String[] resources = (String[]) context.getAttribute("qio-resources");
   	 	requestModulator = new RequestModulator(resources, httpMappings);
   	}
	
	/**
	 * Exceptions are printed and get status 500.
	 */
	protected void handle(String verb, HttpServletRequest req, HttpServletResponse resp) {
    	try {
    		requestModulator.handle(verb, req, resp);
		} catch (Exception e) {
			e.printStackTrace();
			resp.setStatus(500);
		}
    }
	
	protected void doGet(HttpServletRequest req, HttpServletResponse resp) {
    	// The verb is passed as a capitalized word, not the HTTP method name.
    	handle("Get", req, resp);
    }
	
	protected void doPost(HttpServletRequest req, HttpServletResponse resp) {
    	handle("Post", req, resp);
    }
	
	protected void doPut(HttpServletRequest req, HttpServletResponse resp) {
    	handle("Put", req, resp);
    }
	
	protected void doDelete(HttpServletRequest req, HttpServletResponse resp) {
    	handle("Delete", req, resp);
    }
}
