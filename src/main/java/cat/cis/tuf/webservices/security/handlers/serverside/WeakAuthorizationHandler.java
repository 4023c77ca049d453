/*
 * Axis-facing authorization handler whose wrapped StandardAuthorizationHandler logs a missing
 * remote user on a protected URL and lets the request continue.
 */
package cat.cis.tuf.webservices.security.handlers.serverside;

import cat.cis.tuf.webservices.utils.axis.GenericAxisHandler;

public class WeakAuthorizationHandler extends GenericAxisHandler {
	
	public WeakAuthorizationHandler() {
	
		StandardAuthorizationHandler handler = new StandardAuthorizationHandler();
		
		handler.setStrong(false);
		
		setHandler(handler);
	}
}
