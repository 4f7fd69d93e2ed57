/*
 * Stand-in for the common library's device type, written for this project: the kind of device a
 * request came from, as RequestUtil tells it from the User-Agent.
 */
package io.lanrara.common.util.type;

import io.lanrara.common.enumeration.EnumType;

public class DeviceType extends EnumType<DeviceType> {

    public static final DeviceType PC = new DeviceType(10, "PC", "PC", "PC", "global.type.device.type.pc");
    public static final DeviceType MOBILE = new DeviceType(20, "MOBILE", "Mobile", "모바일", "global.type.device.type.mobile");
    public static final DeviceType TABLET = new DeviceType(30, "TABLET", "Tablet", "태블릿", "global.type.device.type.tablet");
    public static final DeviceType UNIDENTIFIED = new DeviceType(100, "UNIDENTIFIED", "Unidentified", "알 수 없음", "global.type.device.type.unidentified");

    public DeviceType(int order, String type, String friendlyType, String description, String messageKey) {
        super(order, type, friendlyType, description, messageKey);
    }
}
