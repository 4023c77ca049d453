/*
 * Stand-in for the TUF framework's INFORMATIONAL event (an outside framework, not part of this
 * project): constructing one logs it.
 */
package cat.cis.tuf.common.logging;

public class InformationalEvent extends Event {
    public InformationalEvent(String logger, int requestId, String className, String method, String message) {
        super(logger, requestId, className + "." + method + ": " + message, Severity.getSeverity("INFORMATIONAL"));
        log();
    }
}
