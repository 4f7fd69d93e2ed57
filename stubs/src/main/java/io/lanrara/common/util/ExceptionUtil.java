/*
 * Stand-in for the common library's exception logging helper, written for this project.
 */
package io.lanrara.common.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ExceptionUtil {

    private static final Logger LOG = LoggerFactory.getLogger(ExceptionUtil.class);

    private ExceptionUtil() {
    }

    /**
     * Logs the throwable with its full stack trace.
     */
    public static void printStackTrace(Throwable t) {
        if (t != null) {
            LOG.error(String.valueOf(t.getMessage()), t);
        }
    }

    /**
     * Logs one line: the throwable and, when there is one, its root cause, without stack traces.
     */
    public static void printException(Throwable t) {
        if (t == null) {
            return;
        }
        Throwable root = t;
        while (root.getCause() != null && root.getCause() != root) {
            root = root.getCause();
        }
        if (root == t) {
            LOG.error("{}", t.toString());
        } else {
            LOG.error("{} (root cause: {})", t, root);
        }
    }
}
