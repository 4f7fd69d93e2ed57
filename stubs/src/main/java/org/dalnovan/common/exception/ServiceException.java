/*
 * Stand-in for the hosting platform's checked service exception, written for this project.
 */
package org.dalnovan.common.exception;

public class ServiceException extends Exception {

    private static final long serialVersionUID = 1L;
}
