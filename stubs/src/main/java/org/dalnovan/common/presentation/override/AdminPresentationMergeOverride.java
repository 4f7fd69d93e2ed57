// Stand-in for the hosting platform, written for this project.
package org.dalnovan.common.presentation.override;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

// name is the property path to override; "" means every property.
@Retention(RetentionPolicy.RUNTIME)
public @interface AdminPresentationMergeOverride {

    String name() default "";
    AdminPresentationMergeEntry[] mergeEntries() default {};
}
