/*
 * Describes a request for the audit log by its client address; if reading it throws, a FatalEvent
 * is reported and "n/a" is returned instead.
 */
package cat.cis.tuf.webservices.audit;

import cat.cis.tuf.common.logging.FatalEvent;

import javax.servlet.http.HttpServletRequest;

public class DefaultAuditFormatter implements IAuditFormatter {
    public DefaultAuditFormatter() {}

    public String format(HttpServletRequest req) {
        String s = "n/a";

        try {
            s = req.getRemoteAddr();
        }
        catch (Exception e) {
            new FatalEvent("tuf", 0, "DefaultAuditFormatter", "format", "Unexpected exception: " + e.getMessage(), e);
        }

        return(s);
    }
}
