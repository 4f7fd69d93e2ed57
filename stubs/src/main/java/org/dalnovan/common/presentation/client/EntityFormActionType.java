// Stand-in for the hosting platform, written for this project.
package org.dalnovan.common.presentation.client;

public enum EntityFormActionType {

    SAVE
}
