package cat.cis.tuf.webservices.security.handlers.serverside.cws;

import cat.cis.tuf.webservices.utils.axis.GenericAxisHandler;

/**
 * CWS Authentication handler.
 *  
 * Place this in the security context for any services that have strong authentication through CWS.  
 * 
 *
 */

public class CWSAuthenticationHandler extends GenericAxisHandler {    

	public CWSAuthenticationHandler() {
	
		super(new StandardCWSAuthenticationHandler());
	}
}
