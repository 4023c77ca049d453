/*
 * Stand-in for the TUF framework's logging severities (an outside framework, not part of this
 * project): named levels, the built-in ones plus any added through register().
 */
package cat.cis.tuf.common.logging;

import java.util.Hashtable;

public class Severity {
    private static final Hashtable SEVERITIES = new Hashtable();

    static {
        String[] builtIn = {"USAGE", "FATAL", "WARNING", "INFORMATIONAL", "SUCCESS", "TRACE", "SECURITY"};
        for (int i = 0; i < builtIn.length; i++) {
            register(builtIn[i]);
        }
    }

    private String name;

    private Severity(String name) {
        this.name = name;
    }

    public static synchronized Severity register(String name) {
        Severity severity = getSeverity(name);
        if (severity == null) {
            severity = new Severity(name);
            SEVERITIES.put(name, severity);
        }
        return severity;
    }

    /**
     * @return the level of that name, or null when none is registered under it.
     */
    public static Severity getSeverity(String name) {
        return (Severity) SEVERITIES.get(name);
    }

    public String getName() {
        return name;
    }
}
