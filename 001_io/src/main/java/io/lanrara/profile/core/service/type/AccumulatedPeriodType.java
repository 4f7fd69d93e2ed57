/*
 * Defines a fixed set of look-back windows as EnumType constants: the current year, the current
 * month, and rolling 1, 3, 6 and 12 month spans. Each constant carries an amount and a time unit.
 * getRestrictDate turns a constant into a concrete start and end range that ends at a reference
 * time. An amount of 0 anchors the start to the current calendar period, while a positive amount
 * counts back from the reference time itself.
 */
package io.lanrara.profile.core.service.type;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.util.LocalDateTimeUtil;
import io.lanrara.common.util.dto.SimplePeriodDTO;
import io.lanrara.common.util.type.TimePeriodType;

import java.time.LocalDateTime;

public class AccumulatedPeriodType extends EnumType<AccumulatedPeriodType> {

    public static final String RULE_FIELD_SPLIT_CODE = "|+|";

    public static final AccumulatedPeriodType THIS_YEAR = new AccumulatedPeriodType(10, "THIS_YEAR", "on this year", "올해", "global.type.order.aggregate.period.type.this.year", 0, TimePeriodType.YEAR);
    public static final AccumulatedPeriodType THIS_MONTH = new AccumulatedPeriodType(20, "THIS_MONTH", "on this month", "이번달", "global.type.order.aggregate.period.type.this.month", 0, TimePeriodType.MONTH);
    public static final AccumulatedPeriodType MONTH_1 = new AccumulatedPeriodType(30, "MONTH_1", "within 1 Month", "1개월 이내", "global.type.order.aggregate.period.type.1.month", 1, TimePeriodType.MONTH);
    public static final AccumulatedPeriodType MONTH_3 = new AccumulatedPeriodType(40, "MONTH_3", "within 3 Months", "3개월 이내", "global.type.order.aggregate.period.type.3.month", 3, TimePeriodType.MONTH);
    public static final AccumulatedPeriodType MONTH_6 = new AccumulatedPeriodType(50, "MONTH_6", "within 6 Months", "6개월 이내", "global.type.order.aggregate.period.type.6.month", 6, TimePeriodType.MONTH);
    public static final AccumulatedPeriodType MONTH_12 = new AccumulatedPeriodType(60, "MONTH_12", "within 12 Months", "12개월 이내", "global.type.order.aggregate.period.type.12.month", 12, TimePeriodType.MONTH);

    /**
     * Number of units to step back from the reference time; 0 means the window starts at the
     * current calendar period instead of a rolling offset.
     */
    long amount;
    /**
     * Selects the branch in getRestrictDate: YEAR or MONTH, and any other value counts amount in
     * days.
     */
    TimePeriodType timePeriodType;

    public AccumulatedPeriodType(int order, String type, String friendlyType, String description, String messageKey, long amount, TimePeriodType timePeriodType) {
        super(order, type, friendlyType, description, messageKey);
        this.amount = amount;
        this.timePeriodType = timePeriodType;
    }

    /**
     * 기준일(없으면 현재)까지의 집계 기간 DTO 리턴
     */
    public SimplePeriodDTO getRestrictDate(LocalDateTime compareDate) {
        // A null reference means the window ends at the moment of the call, so two calls can
        // return different ranges.
        if(compareDate == null) {
            compareDate = LocalDateTime.now();
        }

        LocalDateTime availableAt;
        // The year case always starts at midnight of 1 January; with amount 0, a compareDate in
        // mid-2024 yields 2024-01-01T00:00.
        if(getTimePeriodType().equals(TimePeriodType.YEAR)) {
            availableAt = LocalDateTimeUtil.getStartOfMonthDay(compareDate.minusYears(getAmount()).withDayOfYear(1));
        } else if(getTimePeriodType().equals(TimePeriodType.MONTH)) {
            if(amount == 0) {
                // THIS_MONTH takes this path, and the start is computed by
                // LocalDateTimeUtil.getStartOfMonthDay.
                availableAt = LocalDateTimeUtil.getStartOfMonthDay(compareDate);
            } else {
                // This is a rolling window that keeps the time of day. For MONTH_3, 15 May at
                // 10:00 gives 15 February at 10:00, and java.time clamps 31 May to the last day of
                // February.
                availableAt = compareDate.minusMonths(getAmount());
            }
        } else {
            availableAt = compareDate.minusDays(getAmount());
        }

        // The end of the range is always the reference time itself, not the end of the period.
        return new SimplePeriodDTO(availableAt, compareDate);
    }

    public long getAmount() {
        return amount;
    }

    public TimePeriodType getTimePeriodType() {
        return timePeriodType;
    }
}
