// Stand-in for the maker's common library, written for this project.
package io.lanrara.common.presentation.client;

public enum MaskingType {

    NONE,
    USERNAME,
    EMAIL,
    FULL_NAME,
    BEFORE_RIGHT,
    EXCLUDE_NUMBER
}
