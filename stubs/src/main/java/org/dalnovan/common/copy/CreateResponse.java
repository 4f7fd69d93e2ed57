// Stand-in for the hosting platform, written for this project.
package org.dalnovan.common.copy;

// The copy of an original, and whether an earlier call has already filled it.
public class CreateResponse<G> {

    private final G clone;
    private final boolean alreadyPopulated;

    public CreateResponse(G clone, boolean alreadyPopulated) {
        this.clone = clone;
        this.alreadyPopulated = alreadyPopulated;
    }

    public G getClone() {
        return clone;
    }

    public boolean isAlreadyPopulated() {
        return alreadyPopulated;
    }
}
