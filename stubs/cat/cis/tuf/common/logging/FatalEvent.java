/*
 * Stand-in for the TUF framework's FATAL event (an outside framework, not part of this project):
 * constructing one logs it.
 */
package cat.cis.tuf.common.logging;

public class FatalEvent extends Event {
    public FatalEvent(String logger, int requestId, String className, String method, String message, Throwable t) {
        super(logger, requestId, className + "." + method + ": " + message + " (" + t + ")", Severity.getSeverity("FATAL"));
        log();
    }
}
