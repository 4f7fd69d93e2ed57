// Stand-in for the hosting platform, written for this project.
package org.dalnovan.common.presentation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ConfigurationItem {

    String itemName() default "";
    String itemValue() default "";
}
