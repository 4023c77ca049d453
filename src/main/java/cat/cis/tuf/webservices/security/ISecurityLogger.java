/*
 * Security logger contract; in TUFSecurityLogger, logIfUnique drops repeats that logAlways would
 * record.
 */
package cat.cis.tuf.webservices.security;

import javax.xml.rpc.handler.MessageContext;

public interface ISecurityLogger {
    public void init();
    public void logAlways(MessageContext ctx, String details);
    public void logIfUnique(MessageContext ctx, String details);
}
