package cat.cis.tuf.webservices.audit;

import javax.servlet.http.HttpServletRequest;

/**
 * Chooses how the caller appears in each audit line. Set one through AuditEvent.setFormatter.
 */
public interface IAuditFormatter {
    /**
     * Passed in an HttpServletRequest object, return a string to be displayed in the
     * audit log
     *
     * @param req Request
     * @return String that describes the request
     */
    public String format(HttpServletRequest req);
}
