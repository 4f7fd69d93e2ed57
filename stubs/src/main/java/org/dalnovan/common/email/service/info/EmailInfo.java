// Stand-in for the hosting platform, written for this project.
package org.dalnovan.common.email.service.info;

import java.io.Serializable;

/**
 * A kind of customer mail. The project only declares these beans; nothing reads their content.
 */
public class EmailInfo implements Serializable {

    private static final long serialVersionUID = 1L;
}
