// Stand-in for the hosting platform, written for this project.
package org.dalnovan.common.presentation;

import io.lanrara.common.presentation.AdminPresentationGroup;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface AdminPresentationMap {

    String friendlyName() default "";
    int order() default 0;
    boolean readOnly() default false;
    boolean excluded() default false;
    String tab() default "";
    int tabOrder() default 0;
    AdminPresentationGroup group() default @AdminPresentationGroup;
    String keyPropertyFriendlyName() default "";
    boolean deleteEntityUponRemove() default false;
    boolean forceFreeFormKeys() default false;
    AdminPresentationMapKey[] keys() default {};
}
