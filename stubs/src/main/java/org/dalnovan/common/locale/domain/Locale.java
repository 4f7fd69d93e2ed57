// Stand-in for the hosting platform, written for this project.
package org.dalnovan.common.locale.domain;

import java.io.Serializable;
import java.util.Currency;

/**
 * A locale the platform serves (e.g. ko_KR) and the currency it prices in by default.
 */
public interface Locale extends Serializable {

    String getLocaleCode();

    void setLocaleCode(String localeCode);

    Currency getDefaultCurrency();

    void setDefaultCurrency(Currency currency);
}
