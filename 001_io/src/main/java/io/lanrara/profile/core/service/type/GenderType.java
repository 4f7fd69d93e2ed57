/*
 * Defines gender values as EnumType constants with order, code, English label, localized
 * description and message key. FEMALE and UNSPECIFIED both pass order 20, so order alone does not
 * separate them.
 */
package io.lanrara.profile.core.service.type;

import io.lanrara.common.enumeration.EnumType;

/**
 * 성별 구분 타입
 */
public class GenderType extends EnumType<GenderType> {
    public static final GenderType MALE = new GenderType(10, "MALE", "Male", "남성", "global.type.gender.type.male");
    public static final GenderType FEMALE = new GenderType(20, "FEMALE", "Female", "여성", "global.type.gender.type.female");
    public static final GenderType UNSPECIFIED = new GenderType(20, "UNSPECIFIED", "Unspecified", "불명", "global.type.gender.type.unspecified");

    public GenderType(int order, String type, String friendlyType, String description, String messageKey) {
        super(order, type, friendlyType, description, messageKey);
    }
}
