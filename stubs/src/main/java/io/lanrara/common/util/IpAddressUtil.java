/*
 * Stand-in for the common library's network address helper, written for this project.
 */
package io.lanrara.common.util;

import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.StringJoiner;

import javax.servlet.http.HttpServletRequest;

public final class IpAddressUtil {

    private IpAddressUtil() {
    }

    /**
     * The first address of X-Forwarded-For when a proxy set it, else the remote address.
     */
    public static String getClientIp(HttpServletRequest request) {
        if (request == null) {
            return null;
        }
        String forwarded = request.getHeader("X-Forwarded-For");
        if (forwarded != null) {
            String first = forwarded.split(",")[0].trim();
            if (!first.isEmpty() && !"unknown".equalsIgnoreCase(first)) {
                return first;
            }
        }
        return request.getRemoteAddr();
    }

    /**
     * The MAC address of this machine's first network interface that has one, as "AA-BB-CC-DD-EE-FF",
     * or null when none can be read.
     */
    public static String getMacAddress() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces != null && interfaces.hasMoreElements()) {
                byte[] mac = interfaces.nextElement().getHardwareAddress();
                if (mac != null && mac.length > 0) {
                    StringJoiner joiner = new StringJoiner("-");
                    for (byte b : mac) {
                        joiner.add(String.format("%02X", b));
                    }
                    return joiner.toString();
                }
            }
        } catch (Exception e) {
            // no readable interface
        }
        return null;
    }
}
