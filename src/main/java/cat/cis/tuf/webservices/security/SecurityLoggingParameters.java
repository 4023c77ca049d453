/*
 * Resource bundle TUFSecurityLogger loads to configure the "security" logger: only SECURITY maps
 * to a file log handler, writing "security" .log files with retention 6 under a monthly file
 * policy, while other severities map to empty strings; unlike the audit bundle, it registers no
 * severity.
 */
package cat.cis.tuf.webservices.security;

import java.util.ListResourceBundle;

public class SecurityLoggingParameters extends ListResourceBundle
{
    protected Object [][] getContents() {
        return new Object[][] {
            { "USAGE", "" },
            { "FATAL", "" },
            { "WARNING", "" },
            { "INFORMATIONAL", "" },
            { "SUCCESS", "" },
            { "TRACE", "" },
            { "SECURITY", "cat.cis.tuf.server.logging.FileLogHandler" },
            { "FileLogHandler.logFileRoot", "security"},
            { "FileLogHandler.logFileExtension", ".log" },
            { "FileLogHandler.logFileRetention", "6" },
            { "FileLogHandler.logFilePolicy", "cat.cis.tuf.common.logging.MonthlyLogFilePolicy" },
            { "description", "The Universal Frameworks (TUF) Web Services Security" }
        };
    }
}
