// Stand-in for the hosting platform, written for this project.
package org.dalnovan.common.presentation.client;

public enum VisibilityEnum {

    VISIBLE_ALL,
    HIDDEN_ALL,
    GRID_HIDDEN
}
