/*
 * Stand-in for the common library's time period unit, written for this project.
 */
package io.lanrara.common.util.type;

import io.lanrara.common.enumeration.EnumType;

public class TimePeriodType extends EnumType<TimePeriodType> {

    public static final TimePeriodType YEAR = new TimePeriodType(10, "YEAR", "Year");
    public static final TimePeriodType MONTH = new TimePeriodType(20, "MONTH", "Month");

    public TimePeriodType(int order, String type, String friendlyType) {
        super(order, type, friendlyType);
    }
}
