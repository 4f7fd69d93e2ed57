/*
 * Stand-in for the common library's request helper, written for this project.
 */
package io.lanrara.common.util;

import io.lanrara.common.util.type.DeviceType;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

public final class RequestUtil {

    private static final String[] TABLET_MARKERS = {"ipad", "tablet", "kindle", "silk", "playbook"};
    private static final String[] MOBILE_MARKERS = {"mobi", "iphone", "ipod", "android", "blackberry",
            "windows phone", "opera mini", "iemobile"};

    private RequestUtil() {
    }

    /**
     * The device kind told from the User-Agent header: TABLET, MOBILE or PC; UNIDENTIFIED when the
     * header is missing.
     */
    public static DeviceType getCurrentDeviceType(HttpServletRequest request) {
        String agent = request == null ? null : request.getHeader("User-Agent");
        if (agent == null || agent.isBlank()) {
            return DeviceType.UNIDENTIFIED;
        }
        agent = agent.toLowerCase(Locale.ROOT);
        // Android tablets leave "mobile" out of their agent
        if (containsAny(agent, TABLET_MARKERS) || (agent.contains("android") && !agent.contains("mobile"))) {
            return DeviceType.TABLET;
        }
        if (containsAny(agent, MOBILE_MARKERS)) {
            return DeviceType.MOBILE;
        }
        return DeviceType.PC;
    }

    private static boolean containsAny(String text, String[] markers) {
        for (String marker : markers) {
            if (text.contains(marker)) {
                return true;
            }
        }
        return false;
    }
}
