// Stand-in for the hosting platform's extension result status, written for this project.
package org.dalnovan.common.extension;

public enum ExtensionResultStatusType {
    HANDLED,
    HANDLED_CONTINUE,
    HANDLED_STOP,
    NOT_HANDLED
}
