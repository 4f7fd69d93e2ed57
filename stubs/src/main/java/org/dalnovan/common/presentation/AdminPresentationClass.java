// Stand-in for the hosting platform, written for this project.
package org.dalnovan.common.presentation;

import io.lanrara.common.presentation.client.MainActionType;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import org.dalnovan.common.presentation.client.EntityFormActionType;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface AdminPresentationClass {

    String friendlyName() default "";
    PopulateToOneFieldsEnum populateToOneFields() default PopulateToOneFieldsEnum.NOT_SPECIFIED;
    MainActionType overrideMainActions() default MainActionType.DEFAULT;
    EntityFormActionType[] overrideEntityFormActions() default {};
}
