/*
 * Runtime annotation for fields whose required flag defaults to true when a use leaves it out.
 */
package qio.annotate;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value=ElementType.FIELD)
@Retention(value=RetentionPolicy.RUNTIME)
public @interface Inject {
	 boolean required() default true;
}
