/*
 * Stand-in for the common library's input patterns, written for this project: each constant holds
 * a default pattern (matched against the whole input), the settings key that may override it and
 * the message shown when input does not match.
 */
package io.lanrara.common.util.type;

import io.lanrara.common.enumeration.EnumType;

public class RegexType extends EnumType<RegexType> {

    public static final RegexType NUMBER = new RegexType(10, "NUMBER", "Number",
            "^[0-9]+$",
            "platform.config.regex.number",
            "Only digits are allowed.");
    public static final RegexType EMAIL = new RegexType(20, "EMAIL", "Email",
            "^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$",
            "platform.config.regex.email",
            "Enter a valid email address.");
    public static final RegexType USERNAME = new RegexType(30, "USERNAME", "Username",
            "^[A-Za-z0-9._@-]{4,50}$",
            "platform.config.regex.username",
            "Use 4 to 50 letters, digits or . _ - @.");
    public static final RegexType PASSWORD = new RegexType(40, "PASSWORD", "Password",
            "^(?=.*[A-Za-z])(?=.*[0-9]).{8,20}$",
            "platform.config.regex.password",
            "Use 8 to 20 characters with at least one letter and one digit.");
    public static final RegexType KOREAN_NAME = new RegexType(50, "KOREAN_NAME", "Korean name",
            "^[\\uAC00-\\uD7A3]{2,20}$",
            "platform.config.regex.korean.name",
            "Use 2 to 20 Hangul characters.");
    public static final RegexType ENGLISH = new RegexType(60, "ENGLISH", "English",
            "^[A-Za-z ]+$",
            "platform.config.regex.english",
            "Use English letters and spaces only.");

    protected final String regexExpression;
    protected final String systemProperty;
    protected final String errorMessage;

    public RegexType(int order, String type, String friendlyType, String regexExpression, String systemProperty, String errorMessage) {
        super(order, type, friendlyType);
        this.regexExpression = regexExpression;
        this.systemProperty = systemProperty;
        this.errorMessage = errorMessage;
    }

    public String getRegexExpression() {
        return regexExpression;
    }

    /**
     * Settings key whose value, when set, replaces the default pattern.
     */
    public String getSystemProperty() {
        return systemProperty;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
