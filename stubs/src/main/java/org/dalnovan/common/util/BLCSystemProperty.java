// Stand-in for the hosting platform's settings reader, written for this project.
package org.dalnovan.common.util;

import org.springframework.context.ApplicationContext;

/**
 * Reads settings from the running context's Environment; the given default applies when there is
 * no context, the key is absent or blank, or the value cannot be read as the wanted type.
 */
public class BLCSystemProperty {

    public static String resolveSystemProperty(String key, String defaultValue) {
        ApplicationContext context = ApplicationContextHolder.getApplicationContext();
        if (context == null || key == null) {
            return defaultValue;
        }
        String value = context.getEnvironment().getProperty(key);
        return value == null || value.isBlank() ? defaultValue : value;
    }

    public static boolean resolveBooleanSystemProperty(String key, boolean defaultValue) {
        String value = resolveSystemProperty(key, null);
        if (value == null || value.isBlank()) {
            return defaultValue;
        }
        switch (value.trim().toLowerCase()) {
            case "true":
            case "yes":
            case "on":
            case "1":
                return true;
            case "false":
            case "no":
            case "off":
            case "0":
                return false;
            default:
                return defaultValue;
        }
    }

    public static int resolveIntSystemProperty(String key, int defaultValue) {
        String value = resolveSystemProperty(key, null);
        if (value == null || value.isBlank()) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
