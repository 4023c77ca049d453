/*
 * Wraps a string key as a constant; MESSAGE_ID names the message-context property holding each
 * request's sequence number.
 */
package cat.cis.tuf.webservices.audit;

public class AuditConstant {
    public static final AuditConstant MESSAGE_ID = new AuditConstant("tuf.messageId");

    private String value;

    public AuditConstant(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
