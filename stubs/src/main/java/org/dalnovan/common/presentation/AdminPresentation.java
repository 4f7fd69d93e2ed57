// Stand-in for the hosting platform, written for this project.
package org.dalnovan.common.presentation;

import io.lanrara.common.presentation.AdminPresentationGroup;
import io.lanrara.common.presentation.DerivedVisibleValue;
import io.lanrara.common.presentation.MaskingOption;
import io.lanrara.common.presentation.client.ModifiableType;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import org.dalnovan.common.presentation.client.SupportedFieldType;
import org.dalnovan.common.presentation.client.VisibilityEnum;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface AdminPresentation {

    String friendlyName() default "";
    String tooltip() default "";
    int order() default 0;
    int gridOrder() default 0;
    boolean prominent() default false;
    boolean readOnly() default false;
    boolean excluded() default false;
    boolean largeEntry() default false;
    String tab() default "";
    int tabOrder() default 0;
    AdminPresentationGroup group() default @AdminPresentationGroup;
    VisibilityEnum visibility() default VisibilityEnum.VISIBLE_ALL;
    SupportedFieldType fieldType() default SupportedFieldType.UNKNOWN;
    String broadleafEnumeration() default "";
    String defaultValue() default "";
    String ruleIdentifier() default "";
    RequiredOverride requiredOverride() default RequiredOverride.NOT_SPECIFIED;
    ValidationConfiguration[] validationConfigurations() default {};
    ModifiableType modifiableType() default ModifiableType.ALL;
    MaskingOption masking() default @MaskingOption;
    boolean dependentVisible() default false;
    DerivedVisibleValue derivedVisible() default @DerivedVisibleValue;
}
