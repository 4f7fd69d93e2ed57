// Stand-in for the hosting platform, written for this project.
package org.dalnovan.common.site.domain;

import java.io.Serializable;

/**
 * A storefront served by the platform; customers belong to one.
 */
public interface Site extends Serializable {

    Long getId();

    String getName();

    void setName(String name);
}
