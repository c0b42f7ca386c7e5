/*
 * Keeps mappings in the order Qio adds them; the first match wins.
 */
package qio.model.web;

import java.util.ArrayList;
import java.util.List;

public class HttpMappings {
	List<HttpMapping> mappings = new ArrayList<>();

	public List<HttpMapping> getMappings() {
		return mappings;
	}
}
