// Stand-in for the hosting platform, written for this project.
package org.dalnovan.common.presentation;

public enum PopulateToOneFieldsEnum {

    NOT_SPECIFIED,
    TRUE,
    FALSE
}
