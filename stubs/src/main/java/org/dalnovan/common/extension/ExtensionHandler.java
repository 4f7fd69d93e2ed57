// Stand-in for the hosting platform's extension handler contract, written for this project.
package org.dalnovan.common.extension;

public interface ExtensionHandler {

    /**
     * A disabled handler is skipped by its manager's proxy.
     */
    boolean isEnabled();
}
