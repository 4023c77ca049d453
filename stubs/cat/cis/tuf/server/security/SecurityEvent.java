/*
 * Stand-in for the TUF framework's security event (an outside framework, not part of this
 * project): constructing one logs it at SECURITY, with source, target and details on the line.
 */
package cat.cis.tuf.server.security;

import cat.cis.tuf.common.logging.Event;
import cat.cis.tuf.common.logging.Severity;

public class SecurityEvent extends Event {
    public SecurityEvent(String logger, int requestId, String source, String target, String details) {
        super(logger, requestId, source + " " + target + " " + details, Severity.getSeverity("SECURITY"));
        log();
    }
}
