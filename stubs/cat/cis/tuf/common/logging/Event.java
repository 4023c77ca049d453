/*
 * Stand-in for the TUF framework's logging event (an outside framework, not part of this
 * project): log() hands the event to the EventDispatcher.
 */
package cat.cis.tuf.common.logging;

public class Event {
    private String logger;
    private int requestId;
    private String text;
    private Severity severity;

    public Event(String logger, int requestId, String text, Severity severity) {
        this.logger = logger;
        this.requestId = requestId;
        this.text = text;
        this.severity = severity;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public int getRequestId() {
        return requestId;
    }

    public String getLogger() {
        return logger;
    }

    public Severity getSeverity() {
        return severity;
    }

    public String getMessage() {
        return text;
    }

    public void log() {
        EventDispatcher.getCurrent().dispatch(this);
    }
}
