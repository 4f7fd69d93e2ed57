/*
 * Stand-in for the common library's marketing message channel, written for this project: one
 * receive agreement is kept per constant.
 */
package io.lanrara.common.jpa.domain.type;

import io.lanrara.common.enumeration.EnumType;

public class MarketingMessageType extends EnumType<MarketingMessageType> {

    public static final MarketingMessageType EMAIL = new MarketingMessageType(10, "EMAIL", "Email", "이메일", "global.type.marketing.message.type.email");
    public static final MarketingMessageType SMS = new MarketingMessageType(20, "SMS", "SMS", "문자", "global.type.marketing.message.type.sms");
    public static final MarketingMessageType PUSH = new MarketingMessageType(30, "PUSH", "Push", "앱 푸시", "global.type.marketing.message.type.push");

    public MarketingMessageType(int order, String type, String friendlyType, String description, String messageKey) {
        super(order, type, friendlyType, description, messageKey);
    }
}
