// Stand-in for the maker's common library, written for this project.
package io.lanrara.common.site.domain.dto;

import java.io.Serializable;

import org.dalnovan.common.site.domain.Site;

/**
 * A detached snapshot of a site. A null site gives an empty DTO.
 */
public class SiteDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    protected Long id;

    protected String name;

    public SiteDTO(Site site) {
        if (site != null) {
            this.id = site.getId();
            this.name = site.getName();
        }
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
