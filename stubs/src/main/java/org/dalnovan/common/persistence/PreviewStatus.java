// Stand-in for the hosting platform, written for this project.
package org.dalnovan.common.persistence;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class PreviewStatus implements Serializable {

    private static final long serialVersionUID = 1L;

    @Column(name = "IS_PREVIEW", nullable = true)
    protected Boolean preview;

    public Boolean getPreview() {
        return preview;
    }

    public void setPreview(Boolean preview) {
        this.preview = preview;
    }
}
