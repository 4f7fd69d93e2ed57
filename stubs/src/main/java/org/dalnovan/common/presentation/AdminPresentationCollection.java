// Stand-in for the hosting platform, written for this project.
package org.dalnovan.common.presentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import org.dalnovan.common.presentation.client.AddMethodType;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface AdminPresentationCollection {

    String friendlyName() default "";
    int order() default 0;
    boolean readOnly() default false;
    boolean excluded() default false;
    String tab() default "";
    int tabOrder() default 0;
    AddMethodType addType() default AddMethodType.DEFAULT;
}
