/*
 * Writes one audit line per web service request, response or fault through the "audit" logger,
 * which init registers from AuditLoggingParameters. Each line is space-separated: REQ, OK or
 * FAULT, the service name, the operation name (not for REQ), the formatter's description of the
 * HTTP request and, for faults only, the fault message. The line is logged as an AuditEvent tagged
 * with the request ID. Exceptions raised while a line is built are reported as FatalEvents and not
 * rethrown.
 */
package cat.cis.tuf.webservices.audit;

import cat.cis.tuf.common.logging.EventDispatcher;
import cat.cis.tuf.common.logging.FatalEvent;
import cat.cis.tuf.common.logging.LoggerConfiguration;
import cat.cis.tuf.common.util.TUFUtils;
import cat.cis.tuf.webservices.server.MessageUtil;

import javax.xml.rpc.handler.MessageContext;

public class TUFAuditLogger implements IAuditLogger {
    public TUFAuditLogger() {}

    public void init() {
        try {
            EventDispatcher.register(
                new LoggerConfiguration("audit", TUFUtils.getInstance().
                getProperties("cat.cis.tuf.webservices.audit.AuditLoggingParameters")));
        }
        catch (RuntimeException e) {
            /**
             * Swallow the exception only if the "audit" logger is already registered.
             * Otherwise report and rethrow it.
             */
            if (EventDispatcher.getCurrent().getConfiguration("audit") == null) {
                // Reached only when the registration failed and no "audit" configuration exists
                // either, so auditing cannot work; the error goes back to the caller.
                new FatalEvent("tuf", 0, "TUFAuditLogger", "init",
                    "Failed to init audit log", e);
                throw e;
            }
        }
    }

    public void logRequest(MessageContext ctx) {
        // Read before the try so the catch can tag its FatalEvent with the same ID; an exception
        // thrown here is not caught.
        int requestId = MessageUtil.getInstance().getRequestId(ctx);

        try {
            StringBuffer sb = new StringBuffer();
            sb.append("REQ");
            sb.append(" ");
            sb.append(MessageUtil.getInstance().getServiceName(ctx));
            sb.append(" ");
            sb.append(AuditEvent.getFormatter().format(MessageUtil.getInstance().getRequest(ctx)));
            // Constructing the AuditEvent logs it at once and the object is not kept; with the
            // default formatter, service Foo gives "REQ Foo" followed by the client address.
            new AuditEvent(requestId, sb.toString());
        }
        catch (Exception e) {
            new FatalEvent("tuf", requestId, "AuditLogger", "logRequest", "Failed to write audit log", e);
        }
    }

    public void logResponse(MessageContext ctx) {
        int requestId = MessageUtil.getInstance().getRequestId(ctx);

        try {
            StringBuffer sb = new StringBuffer();
            sb.append("OK");
            sb.append(" ");
            sb.append(MessageUtil.getInstance().getServiceName(ctx));
            sb.append(" ");
            // Guarded on its own so a missing operation name yields the placeholder below instead
            // of losing the whole audit line.
            try {
                sb.append(MessageUtil.getInstance().getOperationName(ctx));
            }
            catch (Exception e) {
                sb.append("OperationNameNotAvailable");
            }
            sb.append(" ");
            sb.append(AuditEvent.getFormatter().format(MessageUtil.getInstance().getRequest(ctx)));
            new AuditEvent(requestId, sb.toString());
        }
        catch (Exception e) {
            new FatalEvent("tuf", requestId, "AuditLogger", "logResponse", "Failed to write audit log", e);
        }
    }

    public void logFault(MessageContext ctx) {
        int requestId = MessageUtil.getInstance().getRequestId(ctx);

        try {
            StringBuffer sb = new StringBuffer();
            sb.append("FAULT");
            sb.append(" ");
            sb.append(MessageUtil.getInstance().getServiceName(ctx));
            sb.append(" ");
            try {
                sb.append(MessageUtil.getInstance().getOperationName(ctx));
            }
            catch (Exception e) {
                sb.append("OperationNameNotAvailable");
            }
            sb.append(" ");
            sb.append(AuditEvent.getFormatter().format(MessageUtil.getInstance().getRequest(ctx)));
            sb.append(" ");
            // Appended last, so any spaces in the fault text cannot shift the fields before it.
            sb.append(MessageUtil.getInstance().getFaultMessage(ctx));
            new AuditEvent(requestId, sb.toString());
        }
        catch (Exception e) {
            new FatalEvent("tuf", requestId, "AuditLogger", "logException", "Failed to write audit log", e);
        }
    }
}
