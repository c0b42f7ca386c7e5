/*
 * Holds one registered object for the element storage and context attributes.
 */
package qio.model;

public class Element {
	Object element;

	public Element(Object element) {
		this.element = element;
	}

	public Object getElement() {
		return element;
	}
}
