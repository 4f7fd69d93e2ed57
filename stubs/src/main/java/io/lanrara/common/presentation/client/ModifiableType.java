// Stand-in for the maker's common library, written for this project.
package io.lanrara.common.presentation.client;

// ALL: editable on creation and on update.
public enum ModifiableType {

    ALL,
    ADD_ONLY,
    MODIFY_ONLY
}
