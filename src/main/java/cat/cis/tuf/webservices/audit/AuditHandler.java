/*
 * Builds a GenericAxisHandler around a fresh StandardAuditHandler instance.
 */
package cat.cis.tuf.webservices.audit;

import cat.cis.tuf.webservices.utils.axis.GenericAxisHandler;

public class AuditHandler extends GenericAxisHandler {
    public AuditHandler() {
        super(new StandardAuditHandler());
    }
}
