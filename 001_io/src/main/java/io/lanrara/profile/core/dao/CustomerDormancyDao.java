/*
 * Declares the lookup of customer ids for a dormancy step, filtered by a cutoff time.
 */
package io.lanrara.profile.core.dao;

import io.lanrara.profile.core.service.type.CustomerDormancyType;

import java.time.LocalDateTime;
import java.util.List;

public interface CustomerDormancyDao {

	List<Long> getDormancyCustomerIds(CustomerDormancyType type, final LocalDateTime endDate);

}
