/*
 * Resource bundle that TUFAuditLogger loads by class name to configure the "audit" logger: only
 * AUDIT maps to a file log handler, writing "audit" files with a ".log" extension and retention 7,
 * while the other severities map to empty strings.
 */
package cat.cis.tuf.webservices.audit;

import cat.cis.tuf.common.logging.Severity;

import java.util.ListResourceBundle;

public class AuditLoggingParameters extends ListResourceBundle
{
    static {
        // Runs once when the class initializes, before the bundle is read, so the AUDIT key below
        // names a registered severity.
        Severity.register("AUDIT");
    }

    protected Object [][] getContents() {
        return new Object[][] {
            { "USAGE", "" },
            { "FATAL", "" },
            { "WARNING", "" },
            { "INFORMATIONAL", "" },
            { "SUCCESS", "" },
            { "TRACE", "" },
            { "AUDIT", "cat.cis.tuf.server.logging.FileLogHandler" },
            { "FileLogHandler.logFileRoot", "audit"},
            { "FileLogHandler.logFileExtension", ".log" },
            { "FileLogHandler.logFileRetention", "7" },
            { "description", "The Universal Frameworks (TUF) Web Services Usage" }
        };
    }
}
