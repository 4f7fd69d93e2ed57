// Stand-in for the hosting platform's extension result holder, written for this project.
package org.dalnovan.common.extension;

import java.util.HashMap;
import java.util.Map;

/**
 * Carries a result, a throwable and free-form context values between a caller and its handlers.
 */
public class ExtensionResultHolder<T> {

    protected T result;
    protected Throwable throwable;
    protected final Map<String, Object> contextMap = new HashMap<>();

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public ExtensionResultHolder<T> withResult(T result) {
        setResult(result);
        return this;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    public Map<String, Object> getContextMap() {
        return contextMap;
    }
}
