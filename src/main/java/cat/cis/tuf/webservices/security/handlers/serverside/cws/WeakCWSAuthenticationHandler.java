/*
 * Axis-facing CWS authentication handler that logs, instead of rejecting, a missing SSO header on
 * a protected URL.
 */
package cat.cis.tuf.webservices.security.handlers.serverside.cws;

import cat.cis.tuf.webservices.utils.axis.GenericAxisHandler;

public class WeakCWSAuthenticationHandler extends GenericAxisHandler {
	
	public WeakCWSAuthenticationHandler() {
	
		StandardCWSAuthenticationHandler handler = new StandardCWSAuthenticationHandler();
		
		handler.setStrong(false);
		
		setHandler(handler);
	}
}
