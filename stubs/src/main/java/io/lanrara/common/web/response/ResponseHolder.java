/*
 * Stand-in for the common library's response contract, written for this project: a result that
 * may carry an error.
 */
package io.lanrara.common.web.response;

import io.lanrara.common.exception.error.ErrorDTO;

public interface ResponseHolder {

    ErrorDTO getError();

    /**
     * True when there is an error and it is flagged.
     */
    default boolean isError() {
        ErrorDTO error = getError();
        return error != null && error.isError();
    }
}
