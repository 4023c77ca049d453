/*
 * Audit logger contract: init prepares logging; the other methods record a request, response or
 * fault from its context.
 */
package cat.cis.tuf.webservices.audit;

import javax.xml.rpc.handler.MessageContext;

public interface IAuditLogger {
    public void init();
    public void logRequest(MessageContext ctx);
    public void logResponse(MessageContext ctx);
    public void logFault(MessageContext ctx);
}
