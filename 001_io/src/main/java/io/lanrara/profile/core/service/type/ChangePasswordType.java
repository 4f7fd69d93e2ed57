package io.lanrara.profile.core.service.type;

/**
 * 비밀번호 변경 / 초기화 타입
 */
public enum ChangePasswordType {
    /**
     * Changing a password the user already knows.
     */
    CHANGE,
    /**
     * Setting a new password without the old one.
     */
    RESET
}
