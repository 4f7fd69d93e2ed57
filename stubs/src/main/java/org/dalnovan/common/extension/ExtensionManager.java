// Stand-in for the hosting platform's extension manager, written for this project.
package org.dalnovan.common.extension;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the handlers of one handler interface, sorted by priority (lowest first, registration order
 * among equal priorities), and offers a proxy of that interface that calls them in turn.
 */
public class ExtensionManager<T extends ExtensionHandler> {

    protected final Class<T> handlerInterface;
    // sorted by priority; copied on write, so a running chain is never disturbed
    protected final List<Registration<T>> registrations = new CopyOnWriteArrayList<>();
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
        }
    }

    public List<T> getHandlers() {
        List<T> handlers = new ArrayList<>(registrations.size());
        for (Registration<T> registration : registrations) {
            handlers.add(registration.handler);
        }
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
                        return "ExtensionManager proxy of " + handlerInterface.getName() + " " + getHandlers();
                }
            }
            List<T> current = getHandlers();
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
            // Any other method (none returns a primitive) runs on every enabled handler; the last
            // answer is returned.
            Object last = null;
            for (T handler : current) {
                if (handler.isEnabled()) {
                    last = call(handler, method, args);
                }
            }
            return last;
        }

        private Object call(T handler, Method method, Object[] args) throws Throwable {
            try {
                return method.invoke(handler, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        }
    }
}
