// Stand-in for the maker's common library, written for this project.
package io.lanrara.common.jpa.dao;

import java.time.Duration;
import java.time.LocalDateTime;

/**
 * A DAO that reuses one "current" date until it is older than its resolution, so that queries
 * built on the date stay identical for that long.
 */
public interface CachedDateDao {

    Long getCurrentDateResolutionNano();

    LocalDateTime getCachedDate();

    void setCachedDate(LocalDateTime cachedDate);

    default LocalDateTime getCurrentDateAfterFactoringInDateResolution() {
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime cached = getCachedDate();
        Long resolution = getCurrentDateResolutionNano();
        if (cached == null || resolution == null
                || Duration.between(cached, now).compareTo(Duration.ofNanos(resolution)) > 0) {
            setCachedDate(now);
            return now;
        }
        return cached;
    }
}
