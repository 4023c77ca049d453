package cat.cis.tuf.webservices.audit;

import cat.cis.tuf.common.logging.Event;
import cat.cis.tuf.common.logging.Severity;

public class AuditEvent extends Event {
    private String details = null;
    private static IAuditFormatter formatter = new DefaultAuditFormatter();

    /**
     * Call default Event constructor to register with the EventDispatcher
     * Note that the hosting logging facility is responsible for registering the "audit"
     * logger.
     *
     */
    AuditEvent() {
        // Every audit event uses the "audit" logger and the AUDIT severity, with ID 0 until a
        // request ID is set.
        super("audit", 0, "", Severity.getSeverity("AUDIT"));
    }

    /**
     * Create an event with the provided details and log it
     *
     * @param details AuditEvent details
     */
    AuditEvent(String details) {
        // Constructing an AuditEvent also logs it, so callers use "new AuditEvent(...)" only for
        // that effect.
        this();
        this.details = details;
        this.log();
    }

    /**
     * Create an event, giving it the provided request ID and details, and log it
     *
     * @param requestId The request identifier
     * @param details AuditEvent details
     */
    public AuditEvent(int requestId, String details) {
        this();
        // The request ID must be set before log() so the written entry carries it.
        setRequestId(requestId);
        this.details = details;
        this.log();
    }

    /**
     * Set the formatter to be used when formatting audit strings
     * @param fmt An instance implementing the IAuditFormatter inteface
     */
    public static void setFormatter(IAuditFormatter fmt) {
        // Passing null is allowed. getFormatter() then recreates a DefaultAuditFormatter on next
        // use.
        formatter = fmt;
    }

    /**
     * Get the formatter, creating the default one if none is set
     * @return IAuditFormatter
     */
    public static IAuditFormatter getFormatter() {
        if (formatter == null) {
            formatter = new DefaultAuditFormatter();
        }
        return formatter;
    }

    /**
     * Return the audit details
     * @return String representation of message
     */
    public String getMessage() {
        return details;
    }
}
