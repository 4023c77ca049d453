/*
 * Stand-in for the TUF framework's logger settings (an outside framework, not part of this
 * project): per severity name, the class of the handler that writes it ("" for none), plus the
 * handler's own settings.
 */
package cat.cis.tuf.common.logging;

import java.util.Properties;

public class LoggerConfiguration {
    private String name;
    private Properties properties;

    public LoggerConfiguration(String name, Properties properties) {
        this.name = name;
        this.properties = properties;
    }

    public String getName() {
        return name;
    }

    public Properties getProperties() {
        return properties;
    }

    /**
     * @return the handler class named for that severity; null or "" when none writes it.
     */
    public String getHandlerClassName(Severity severity) {
        return properties.getProperty(severity.getName());
    }
}
