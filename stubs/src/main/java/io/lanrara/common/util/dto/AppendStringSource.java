/*
 * Stand-in for the common library's string joining helper, written for this project: parts are
 * collected by a subclass and joined with the split code by toString().
 */
package io.lanrara.common.util.dto;

import java.util.ArrayList;
import java.util.List;

public abstract class AppendStringSource {

    protected final List<String> parts = new ArrayList<>();
    protected String splitCode = "";

    /**
     * The separator put between parts (default none).
     */
    public AppendStringSource splitCode(String splitCode) {
        this.splitCode = splitCode == null ? "" : splitCode;
        return this;
    }

    @Override
    public String toString() {
        return String.join(splitCode, parts);
    }

    /**
     * Trims both values and joins them. With keepBlank false a null or blank value is left out
     * (no separator for it); with keepBlank true it stays as an empty part.
     */
    public static class TrimAndAppend extends AppendStringSource {

        public TrimAndAppend(String first, boolean keepBlank, String second) {
            add(first, keepBlank);
            add(second, keepBlank);
        }

        private void add(String value, boolean keepBlank) {
            String trimmed = value == null ? "" : value.trim();
            if (!trimmed.isEmpty() || keepBlank) {
                parts.add(trimmed);
            }
        }
    }
}
