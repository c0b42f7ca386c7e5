/*
 * Holds elements in a hash map keyed by string; getElements returns the live map itself, not a
 * copy.
 */
package qio.storage;

import java.util.HashMap;
import java.util.Map;

import qio.model.Element;

public class ElementStorage {
	Map<String, Element> elements = new HashMap<>();
	
	public ElementStorage() { }

	public Map<String, Element> getElements() {
		return elements;
	}
}
