/*
 * Stand-in for the common library's error kind, written for this project: a code, its message key
 * and the HTTP status to answer with.
 */
package io.lanrara.common.exception.error;

public interface ErrorType {

    String getType();

    String getTranslatedType();

    int getStatus();
}
