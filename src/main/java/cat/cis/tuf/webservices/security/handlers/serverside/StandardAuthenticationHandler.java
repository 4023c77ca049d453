package cat.cis.tuf.webservices.security.handlers.serverside;

import cat.cis.tuf.common.directory.Person;
import cat.cis.tuf.webservices.security.AuthenticationException;
import cat.cis.tuf.webservices.security.ISecurityLogger;
import cat.cis.tuf.webservices.security.SecurityConstant;
import cat.cis.tuf.webservices.security.TUFSecurityLogger;
import cat.cis.tuf.webservices.server.MessageUtil;

import javax.xml.namespace.QName;
import javax.xml.rpc.JAXRPCException;
import javax.xml.rpc.handler.GenericHandler;
import javax.xml.rpc.handler.HandlerInfo;
import javax.xml.rpc.handler.MessageContext;
import javax.xml.soap.SOAPHeaderElement;

/**
 * Concrete implementations will provide the authenticate() method.
 *  
 *
 */
public abstract class StandardAuthenticationHandler extends GenericHandler   
{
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
     * Finds the SSO Credentials present in the SOAP Header and verifies them depending of the handler. Stores the Person extracted from the SSO token in the context.
     * 
     * @param ctx The context of this message.
     * @throws JAXRPCException if no SSO token is found or it cannot be verified.  
     */
    public boolean handleRequest(MessageContext ctx) {
	    
	    try {
	    	String url = MessageUtil.getInstance().getTransportUrl(ctx);

			// Authenticate only if the path is protected and using this handler.
			if (SecurityWrapper.getInstance().isResourceProtected(url)) {

				SOAPHeaderElement header = MessageUtil.getInstance().getSOAPHeader(ctx);
				if (header == null) {
					if (getStrong()) {
						throw new AuthenticationException("No SSO credentials found.");
					} else {
						getLog().logIfUnique(ctx,"No SSO credentials found but weak authentication enabled.");
					}	
				} else {
					// Authenticate and fill the context property
					Person p = authenticate(header);
					ctx.setProperty(SecurityConstant.REMOTE_USER.getValue(), p);
				}
			} 
			
	    } catch (AuthenticationException ae) {
	    
	    	getLog().logAlways(ctx,ae.getMessage());
			throw new JAXRPCException("Authentication exception",ae);
	    
	    } catch (Exception e) {
	    
	    	getLog().logAlways(ctx,e.getMessage());
			throw new JAXRPCException("Unknown exception",e);
	    
	    }
	    
		// Let the request fly!
		return true; 
    }
    
    /**
     * This must be provided by concrete implementations of the handler, returning the person (or throwing exception).
     * 
     * @param header The SOAP Header Element to be authenticate. 
     * @throws AuthenticationException if the security token cannot be authenticated.
     */
    protected abstract Person authenticate(SOAPHeaderElement header) throws AuthenticationException;
}
