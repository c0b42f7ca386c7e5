/*
 * Runtime annotation for parameters and type parameters, with no members, so only its presence
 * matters.
 */
package qio.annotate;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.PARAMETER, ElementType.TYPE_PARAMETER})
@Retention(value=RetentionPolicy.RUNTIME)
public @interface Variable {
	
}
