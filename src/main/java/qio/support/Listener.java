/*
 * Servlet context listener that constructs Qio at startup, wrapping any failure in a
 * RuntimeException, and at shutdown calls dropDb on the element stored as dbmediator, printing any
 * error it throws.
 */
package qio.support;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.servlet.annotation.WebListener;

import qio.Qio;
import qio.model.Element;

@WebListener
public class Listener implements ServletContextListener {
	public void contextInitialized(ServletContextEvent sce) {
		try {
			new Qio(sce.getServletContext());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	public void contextDestroyed(ServletContextEvent sce) {
		ServletContext servletContext = sce.getServletContext();
    	// Expects the Qio element under the qio attribute; if the attribute is absent, the next
    	// line throws.
    	Element qioElement = (Element) servletContext.getAttribute("qio");
    	Qio qio = (Qio) qioElement.getElement();
    	DbMediator mediator = (DbMediator) qio.getElement("dbmediator");
    	try {
			mediator.dropDb();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
