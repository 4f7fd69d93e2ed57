// Stand-in for the maker's common library, written for this project.
package io.lanrara.common.presentation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface DerivedVisibleValue {

    String value() default "";
    String derivedPropertyName() default "";
}
