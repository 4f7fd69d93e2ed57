// Stand-in for the hosting platform, written for this project.
package org.dalnovan.common.presentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface AdminPresentationMapFields {

    String toOneTargetProperty() default "";
    String toOneParentProperty() default "";
    AdminPresentationMapField[] mapDisplayFields() default {};
}
