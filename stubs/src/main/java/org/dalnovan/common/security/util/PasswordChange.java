// Stand-in for the hosting platform, written for this project.
package org.dalnovan.common.security.util;

import java.io.Serializable;

/**
 * A customer's request to change a known password; the project passes it on without reading it.
 */
public class PasswordChange implements Serializable {

    private static final long serialVersionUID = 1L;
}
