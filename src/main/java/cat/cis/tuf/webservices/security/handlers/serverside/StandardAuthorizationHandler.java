package cat.cis.tuf.webservices.security.handlers.serverside;

import cat.cis.tuf.common.directory.Person;
import cat.cis.tuf.webservices.security.AuthorizationException;
import cat.cis.tuf.webservices.security.ISecurityLogger;
import cat.cis.tuf.webservices.security.TUFSecurityLogger;
import cat.cis.tuf.webservices.server.MessageUtil;

import javax.xml.namespace.QName;
import javax.xml.rpc.JAXRPCException;
import javax.xml.rpc.handler.GenericHandler;
import javax.xml.rpc.handler.HandlerInfo;
import javax.xml.rpc.handler.MessageContext;

/**
 * This is the default authorization handler used in the webservices context.
 * It is protecting the remote access to any path set in the CWS rules like '/cws/xxx/'
 *
 * It bascially verifyies the remoteUser attribute (which is loaded by an Authentication Handler). 
 * Then it matches the remote user roles with the ones allowed for the target path.
 * 
 * The User Roles for a path are defined in the cws properties under cws.rules.webservices
 * 
 *
 */
public class StandardAuthorizationHandler extends GenericHandler  {  

	private boolean strong = true;
	
	private ISecurityLogger log = TUFSecurityLogger.getInstance();
	
	public void init(HandlerInfo info) {
		
		super.init(info);
		
		getLog().init();
	} 
	
	public void setLog(ISecurityLogger log) {
	
		this.log = log;
	}	
	
	private ISecurityLogger getLog() {
	
		return log;
	}	
	
	public void setStrong(boolean flag) {
		
		strong = flag;
	}
	
	public boolean getStrong() {
	
		return strong;
	}
	
    public QName[] getHeaders() {
               
        return null;
    }
    
    /**
     * Authorize the user depending on the resource.
     * 
     * @param ctx The context of this message.
     * @throws JAXRPCException if the user is not authorized to access the resource. 
     */
    public boolean handleRequest(MessageContext ctx) {
    
        
        // Only intercept the request if the URI is indeed protected by CWS.
	    try {
	    	String url = MessageUtil.getInstance().getTransportUrl(ctx);

			if (SecurityWrapper.getInstance().isResourceProtected(url)) {
				Person p = MessageUtil.getInstance().getRemoteUser(ctx);
				if (p == null) {
					if (getStrong()) {
						throw new AuthorizationException("No remote user info found.");	
					} else {
						getLog().logIfUnique(ctx,"No remote user info found but weak authorization enabled.");
						return true;
					}
				} else if (!SecurityWrapper.getInstance().isResourceAuthorized(p,url)) { 
					String msg = new StringBuffer("UserId: ")
									  .append(p.getLogonId())   
									  .append(", Name:")
									  .append(p.getName())
									  .append(" is NOT authorized for url: ")
									  .append(url)
									  .toString();
					throw new AuthorizationException(msg);
				}
			}
	    
	    } catch (AuthorizationException ae) {
	    
	    	getLog().logAlways(ctx,ae.getMessage());
			throw new JAXRPCException("Authorization exception",ae);
	    
	    } catch (Exception e) {
	    
	    	getLog().logAlways(ctx,e.getMessage());
			throw new JAXRPCException("Unknown exception",e);
	    
	    }
	    
		return true; 
	    
     }
}
