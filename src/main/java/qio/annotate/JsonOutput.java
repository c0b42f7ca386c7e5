/*
 * Marker annotation for methods only, kept at runtime and carrying no values.
 */
package qio.annotate;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(value=RetentionPolicy.RUNTIME)
public @interface JsonOutput {
	
}
