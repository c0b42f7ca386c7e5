/*
 * Runtime method annotation whose required value string can be written as @Delete("...") since it
 * has no default.
 */
package qio.annotate.verbs;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value={ElementType.METHOD})
@Retention(value=RetentionPolicy.RUNTIME)
public @interface Delete {
    String value();
}
