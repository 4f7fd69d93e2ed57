// Stand-in for the hosting platform, written for this project.
package org.dalnovan.common.presentation.override;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

// propertyType names the AdminPresentation attribute to override; the value goes in the matching attribute.
@Retention(RetentionPolicy.RUNTIME)
public @interface AdminPresentationMergeEntry {

    String propertyType() default "";
    String overrideValue() default "";
    boolean booleanOverrideValue() default false;
    int intOverrideValue() default 0;
}
