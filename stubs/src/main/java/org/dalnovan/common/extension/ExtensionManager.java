// Stand-in for the hosting platform's extension manager, written for this project.
package org.dalnovan.common.extension;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps the handlers of one handler interface, sorted by priority (lowest first, registration order
 * among equal priorities), and offers a proxy of that interface that calls them in turn.
 */
public class ExtensionManager<T extends ExtensionHandler> {

    protected final Class<T> handlerInterface;
    protected final List<Registration<T>> registrations = new ArrayList<>();
    protected volatile List<T> handlers = Collections.emptyList();
    protected final T proxy;

    public ExtensionManager(Class<T> handlerInterface) {
        this.handlerInterface = handlerInterface;
        this.proxy = handlerInterface.cast(Proxy.newProxyInstance(handlerInterface.getClassLoader(),
                new Class<?>[] {handlerInterface}, new HandlerChain()));
    }

    public void registerHandler(T handler, int priority) {
        if (!handlerInterface.isInstance(handler)) {
            throw new IllegalArgumentException(handler.getClass().getName() + " does not implement "
                    + handlerInterface.getName());
        }
        synchronized (registrations) {
            int index = registrations.size();
            while (index > 0 && registrations.get(index - 1).priority > priority) {
                index--;
            }
            registrations.add(index, new Registration<>(handler, priority));
            List<T> sorted = new ArrayList<>(registrations.size());
            for (Registration<T> registration : registrations) {
                sorted.add(registration.handler);
            }
            handlers = Collections.unmodifiableList(sorted);
        }
    }

    public List<T> getHandlers() {
        return handlers;
    }

    /**
     * Whether a HANDLED result lets the following handlers run too.
     */
    public boolean continueOnHandled() {
        return false;
    }

    public T getProxy() {
        return proxy;
    }

    protected static final class Registration<T> {
        final T handler;
        final int priority;

        Registration(T handler, int priority) {
            this.handler = handler;
            this.priority = priority;
        }
    }

    protected class HandlerChain implements InvocationHandler {

        @Override
        public Object invoke(Object self, Method method, Object[] args) throws Throwable {
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals":
                        return self == args[0];
                    case "hashCode":
                        return System.identityHashCode(self);
                    default:
                        return "ExtensionManager proxy of " + handlerInterface.getName() + " " + handlers;
                }
            }
            List<T> current = handlers;
            if ("isEnabled".equals(method.getName()) && method.getParameterCount() == 0) {
                for (T handler : current) {
                    if (handler.isEnabled()) {
                        return true;
                    }
                }
                return false;
            }
            if (method.getReturnType() == ExtensionResultStatusType.class) {
                ExtensionResultStatusType result = ExtensionResultStatusType.NOT_HANDLED;
                for (T handler : current) {
                    if (!handler.isEnabled()) {
                        continue;
                    }
                    ExtensionResultStatusType status = (ExtensionResultStatusType) call(handler, method, args);
                    if (status == null || status == ExtensionResultStatusType.NOT_HANDLED) {
                        continue;
                    }
                    result = status;
                    if (status == ExtensionResultStatusType.HANDLED_STOP
                            || (status == ExtensionResultStatusType.HANDLED && !continueOnHandled())) {
                        break;
                    }
                }
                return result;
            }
            // Any other method runs on every enabled handler; the last answer is returned.
            Object last = null;
            for (T handler : current) {
                if (handler.isEnabled()) {
                    last = call(handler, method, args);
                }
            }
            return last != null ? last : defaultValue(method.getReturnType());
        }

        private Object call(T handler, Method method, Object[] args) throws Throwable {
            try {
                return method.invoke(handler, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        }

        private Object defaultValue(Class<?> type) {
            if (!type.isPrimitive() || type == void.class) {
                return null;
            }
            if (type == boolean.class) {
                return false;
            }
            if (type == char.class) {
                return '\0';
            }
            if (type == long.class) {
                return 0L;
            }
            if (type == float.class) {
                return 0f;
            }
            if (type == double.class) {
                return 0d;
            }
            if (type == byte.class) {
                return (byte) 0;
            }
            if (type == short.class) {
                return (short) 0;
            }
            return 0;
        }
    }
}
