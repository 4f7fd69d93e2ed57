/*
 * Stand-in for the common library's entity template, written for this project: the library
 * added the template's fields at load time; here each entity holds them itself.
 */
package io.lanrara.common.jpa.domain.template;

/**
 * Entity that is switched off (active) or archived instead of being deleted.
 */
public interface SoftDelete {

    boolean isActive();
}
