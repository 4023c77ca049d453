/*
 * Axis-facing authorization handler that wraps a StandardAuthorizationHandler with strong checking
 * at its default.
 */
package cat.cis.tuf.webservices.security.handlers.serverside;

import cat.cis.tuf.webservices.utils.axis.GenericAxisHandler;

/**
 *	
 *	Authorization Handler.
 *	
 *
 */
 
public class AuthorizationHandler extends GenericAxisHandler { 

	public AuthorizationHandler() {
		super(new StandardAuthorizationHandler());
	}
}
