// Stand-in for the hosting platform, written for this project.
package org.dalnovan.common.presentation.client;

public enum SupportedFieldType {

    UNKNOWN,
    BROADLEAF_ENUMERATION,
    DATETIME_LOCAL,
    EMAIL,
    HTML_BASIC,
    MONEY,
    RULE_SIMPLE
}
