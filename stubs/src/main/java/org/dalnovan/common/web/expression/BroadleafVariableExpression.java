// Stand-in for the hosting platform, written for this project.
package org.dalnovan.common.web.expression;

/**
 * An object offered to templates under a name (e.g. customer_address).
 */
public interface BroadleafVariableExpression {

    String getName();
}
