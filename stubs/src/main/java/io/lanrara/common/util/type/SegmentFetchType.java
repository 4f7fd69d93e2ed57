/*
 * Stand-in for the common library's segment fetch type, written for this project: which customer
 * segments a query returns by their availability window and active flag.
 */
package io.lanrara.common.util.type;

import io.lanrara.common.enumeration.EnumType;

public class SegmentFetchType extends EnumType<SegmentFetchType> {

    public static final SegmentFetchType ACTIVE = new SegmentFetchType(10, "ACTIVE", "Active");
    public static final SegmentFetchType OUTDATED = new SegmentFetchType(20, "OUTDATED", "Outdated");
    public static final SegmentFetchType INACTIVE = new SegmentFetchType(30, "INACTIVE", "Inactive");
    public static final SegmentFetchType ALL = new SegmentFetchType(40, "ALL", "All");

    public SegmentFetchType(int order, String type, String friendlyType) {
        super(order, type, friendlyType);
    }
}
