// Stand-in for the hosting platform, written for this project.
package org.dalnovan.common.presentation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface AdminPresentationMapField {

    String fieldName() default "";
    AdminPresentation fieldPresentation() default @AdminPresentation;
}
