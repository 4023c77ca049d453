/*
 * Stand-in for the TUF framework's event dispatcher (an outside framework, not part of this
 * project): an event of a registered logger goes to the handler that the logger's configuration
 * names for the event's severity; an event of an unregistered logger goes to standard error.
 */
package cat.cis.tuf.common.logging;

import cat.cis.tuf.server.logging.FileLogHandler;

import java.util.Hashtable;
import java.util.Properties;

public class EventDispatcher {
    private static final EventDispatcher CURRENT = new EventDispatcher();

    private Hashtable configurations = new Hashtable();
    private Hashtable handlers = new Hashtable();

    public static EventDispatcher getCurrent() {
        return CURRENT;
    }

    /**
     * @throws IllegalStateException when a logger of that name is already registered.
     */
    public static void register(LoggerConfiguration config) {
        synchronized (CURRENT) {
            if (CURRENT.getConfiguration(config.getName()) != null) {
                throw new IllegalStateException("Logger already registered: " + config.getName());
            }
            CURRENT.configurations.put(config.getName(), config);
        }
    }

    public LoggerConfiguration getConfiguration(String name) {
        return (LoggerConfiguration) configurations.get(name);
    }

    synchronized void dispatch(Event event) {
        LoggerConfiguration config = getConfiguration(event.getLogger());
        if (config == null) {
            System.err.println(FileLogHandler.format(event));
            return;
        }
        String className = config.getHandlerClassName(event.getSeverity());
        if (className == null || className.length() == 0) {
            return;
        }
        String key = config.getName() + "/" + className;
        FileLogHandler handler = (FileLogHandler) handlers.get(key);
        try {
            if (handler == null) {
                handler = (FileLogHandler) Class.forName(className).getConstructor(new Class[] {Properties.class})
                    .newInstance(new Object[] {config.getProperties()});
                handlers.put(key, handler);
            }
            handler.publish(event);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot write the event to " + className + ": " + e);
        }
    }
}
