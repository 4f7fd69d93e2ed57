// Stand-in for the hosting platform, written for this project.
package org.dalnovan.common.security.util;

import java.io.Serializable;

/**
 * A password set anew for a customer; the project passes it on without reading it.
 */
public class PasswordReset implements Serializable {

    private static final long serialVersionUID = 1L;
}
