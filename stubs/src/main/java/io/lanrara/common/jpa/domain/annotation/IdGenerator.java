// Stand-in for the maker's common library, written for this project.
package io.lanrara.common.jpa.domain.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

// Marks an id field that is filled on persist, when null, from the counter named by value.
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface IdGenerator {

    String value() default "";
    String columnName() default "";
}
