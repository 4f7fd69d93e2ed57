// Stand-in for the maker's common library, written for this project.
package io.lanrara.common.presentation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

// value is a short form of name.
@Retention(RetentionPolicy.RUNTIME)
public @interface AdminPresentationGroup {

    String value() default "";
    String name() default "";
    int order() default 0;
}
