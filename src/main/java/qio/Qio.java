/*
 * Builds the application at startup by scanning each file-system classpath root for classes. It
 * instantiates those that carry an annotation from qio.annotate, fills their @Property fields and
 * registers each one, plus any @Dependency results, under a lowercased name. Only after every
 * class is created does it wire @Inject fields by name and gather the verb-annotated methods of
 * @HttpHandler classes into mappings. It then runs the database create script and publishes
 * itself, the mappings and the resource prefixes as servlet context attributes.
 */
package qio;

import java.io.File;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Properties;
import java.util.stream.Stream;

import javax.servlet.ServletContext;

import qio.annotate.Config;
import qio.annotate.Dependency;
import qio.annotate.HttpHandler;
import qio.annotate.Inject;
import qio.annotate.Property;
import qio.model.Element;
import qio.model.web.HttpMapping;
import qio.model.web.HttpMappings;
import qio.storage.ElementStorage;
import qio.support.DbMediator;

public class Qio {
	ElementStorage elementStorage = new ElementStorage();

	public Qio(ServletContext context) throws Exception {
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		Properties properties = new Properties();
		try (InputStream in = loader.getResourceAsStream("qio.properties")) {
			// A missing qio.properties leaves the properties empty, so every @Property field and
			// database setting reads as null.
			if (in != null) {
				properties.load(in);
			}
		}
		for (URL url : Collections.list(loader.getResources(""))) {
			if (url.getProtocol().equals("file")) {
				Path root = Path.of(url.toURI());
				// Only file URLs are walked, so classes inside jar files are not scanned.
				for (Path path : (Iterable<Path>) Files.walk(root)::iterator) {
					String name = root.relativize(path).toString();
					if (name.endsWith(".class")) {
						create(Class.forName(name.replace(".class", "").replace(File.separatorChar, '.'), false, loader), properties);
					}
				}
			}
		}
		DbMediator dbMediator = new DbMediator(properties);
		elementStorage.getElements().put("dbmediator", new Element(dbMediator));
		HttpMappings httpMappings = new HttpMappings();
		// Wiring starts only once every class is created, so @Dependency methods run before any
		// @Inject field of their own @Config class is set.
		for (Element element : elementStorage.getElements().values()) {
			Object object = element.getElement();
			for (Field field : object.getClass().getDeclaredFields()) {
				Inject inject = field.getAnnotation(Inject.class);
				String name = field.getName().toLowerCase();
				// Injection matches by lowercased field name, not by type: field dataSource takes
				// the element datasource. An element whose object is null counts as missing.
				if (inject != null && getElement(name) != null) {
					field.setAccessible(true);
					field.set(object, getElement(name));
				} else if (inject != null && inject.required()) {
					throw new Exception("No element " + name + " for " + object.getClass().getName());
				}
			}
			for (Method method : object.getClass().getDeclaredMethods()) {
				for (Annotation verb : method.getAnnotations()) {
					Class<? extends Annotation> type = verb.annotationType();
					// Verb annotations count only in an @HttpHandler class; the verb becomes the
					// annotation's simple name, for example Get, and its value() is the path
					// template.
					if (object.getClass().isAnnotationPresent(HttpHandler.class) && type.getPackageName().equals("qio.annotate.verbs")) {
						httpMappings.getMappings().add(new HttpMapping(type.getSimpleName(), (String) type.getMethod("value").invoke(verb), object, method));
					}
				}
			}
		}
		dbMediator.createDb();
		String resources = properties.getProperty("resources");
		context.setAttribute("qio", new Element(this));
		context.setAttribute("qio-mappings", httpMappings);
		// With no resources property no path is treated as a static file; otherwise the
		// comma-separated names, such as assets, become path prefixes.
		context.setAttribute("qio-resources", resources == null ? new String[0] : resources.split(","));
	}

	void create(Class<?> type, Properties properties) throws Exception {
		// The annotation's package must be exactly qio.annotate; annotations from
		// qio.annotate.verbs alone do not register a class.
		if (Stream.of(type.getAnnotations()).noneMatch(a -> a.annotationType().getPackageName().equals("qio.annotate"))) {
			return;
		}
		// Needs an accessible no-argument constructor.
		Object element = type.getDeclaredConstructor().newInstance();
		for (Field field : type.getDeclaredFields()) {
			Property property = field.getAnnotation(Property.class);
			if (property != null) {
				field.setAccessible(true);
				// Sets null when the key is absent, and the field must accept a String.
				field.set(element, properties.getProperty(property.value()));
			}
		}
		for (Method method : type.getDeclaredMethods()) {
			// Each dependency method is called once, right after the properties are set, and its
			// result is stored under the lowercased method name.
			if (type.isAnnotationPresent(Config.class) && method.isAnnotationPresent(Dependency.class)) {
				elementStorage.getElements().put(method.getName().toLowerCase(), new Element(method.invoke(element)));
			}
		}
		elementStorage.getElements().put(type.getSimpleName().toLowerCase(), new Element(element));
	}

	public Object getElement(String name) {
		Element element = elementStorage.getElements().get(name);
		return element == null ? null : element.getElement();
	}
}
