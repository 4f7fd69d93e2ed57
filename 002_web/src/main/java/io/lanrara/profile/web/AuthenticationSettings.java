/*
 * Declares an empty public class with no fields, methods or annotations.
 */
package io.lanrara.profile.web;

public class AuthenticationSettings {}
