// Stand-in for the maker's common library, written for this project.
package io.lanrara.common.presentation.client;

// DEFAULT keeps the admin's usual main actions; NONE removes them.
public enum MainActionType {

    DEFAULT,
    NONE
}
