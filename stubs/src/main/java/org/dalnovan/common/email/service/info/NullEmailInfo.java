// Stand-in for the hosting platform, written for this project.
package org.dalnovan.common.email.service.info;

/**
 * A mail kind that is never sent.
 */
public class NullEmailInfo extends EmailInfo {

    private static final long serialVersionUID = 1L;
}
