package cat.cis.tuf.webservices.audit;

import javax.xml.namespace.QName;
import javax.xml.rpc.handler.GenericHandler;
import javax.xml.rpc.handler.HandlerInfo;
import javax.xml.rpc.handler.MessageContext;

/**
 * The logger, counter and lock are static, so every handler instance and thread shares one message
 * ID sequence.
 */
public class StandardAuditHandler extends GenericHandler {
    private static IAuditLogger log = new TUFAuditLogger();
    private static int messageId = 0;
    private static Object lock = new Object();

    public static void setLog(IAuditLogger newLog) {
        log = newLog;
    }

    private static IAuditLogger getLog() {
        return log;
    }

    /**
     * Must return an array of QName items
     *
     * @return null
     */
    public QName[] getHeaders() {
        return null;
    }

    /**
     * Initialize the handler and the audit log
     *
     * @param info HandlerInfo
     */
    public void init(HandlerInfo info) {
        super.init(info);
        // This runs once per handler instance, so the logger's init() must tolerate being called
        // again.
        getLog().init();
    }

    /**
     * Tag the request with the next message ID
     *
     * @param ctx MessageContext
     */
    public boolean handleRequest(MessageContext ctx) {
        // Stored as an Integer under "tuf.messageId" so later handlers in the chain can read it
        // from the context.
        ctx.setProperty(AuditConstant.MESSAGE_ID.getValue(), new Integer(getNextMessageId()));
        return(true);
    }

    /**
     * Log fault
     *
     * @param ctx MessageContext
     */
    public boolean handleFault(MessageContext ctx) {
        getLog().logFault(ctx);
        return(true);
    }

    /**
     * Log response
     *
     * @param ctx MessageContext
     */
    public boolean handleResponse(MessageContext ctx) {
        log.logResponse(ctx);
        return(true);
    }

    /**
     * Increment and return the next integer the will be used to uniquely identify a message
     * Must be synchronized because more than one thread will be working out of the
     * same handler.
     *
     * @return int The next message ID
     */
    private static int getNextMessageId() {
        synchronized (lock) {
            // IDs run from 1 to Integer.MAX_VALUE and are never 0 or negative. After MAX_VALUE the
            // counter resets to 0, so the next ID is 1.
            if (messageId == Integer.MAX_VALUE) {
                messageId = 0;
            }
            return ++messageId;
        }
    }
}
