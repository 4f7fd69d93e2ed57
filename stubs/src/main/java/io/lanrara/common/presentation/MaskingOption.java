// Stand-in for the maker's common library, written for this project.
package io.lanrara.common.presentation;

import io.lanrara.common.presentation.client.MaskingType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface MaskingOption {

    MaskingType type() default MaskingType.NONE;
    int padding() default 0;
}
