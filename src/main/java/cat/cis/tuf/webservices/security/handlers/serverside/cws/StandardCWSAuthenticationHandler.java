/*
 * Verifies the SSO token carried in a SOAP header and returns the Person it names, which the base
 * handler stores as the remote user. The header text is checked as a CWS cookie first, then as a
 * web-service auth cookie.
 */
package cat.cis.tuf.webservices.security.handlers.serverside.cws;

import cat.cis.tuf.common.directory.Person;
import cat.cis.tuf.common.security.cws.CWSCookieUtils;
import cat.cis.tuf.webservices.security.AuthenticationException;
import cat.cis.tuf.webservices.security.handlers.serverside.StandardAuthenticationHandler;
import cat.cis.tuf.webservices.security.token.WebServiceAuthCookieUtils;
import cat.cis.tuf.webservices.server.MessageUtil;

import javax.xml.soap.SOAPHeaderElement;

public class StandardCWSAuthenticationHandler extends StandardAuthenticationHandler {
		
    protected Person authenticate(SOAPHeaderElement header) throws AuthenticationException {

		String cookie = MessageUtil.getInstance().getSOAPHeaderValue(header);
		
		// Authenticate the SSO Token.
		Person p = CWSCookieUtils.getInstance().getRemoteUser(cookie);
		
		// A null only means the CWS check gave no Person, so the second token format is tried
		// before giving up.
		if (p == null) {
			p = WebServiceAuthCookieUtils.getInstance().getRemoteUser(cookie);
			
			if (p == null) { 
				// Reached only when both checks gave no Person; the base handler logs this and
				// turns it into a JAXRPCException.
				throw new AuthenticationException("Security credentials could not be validated"); 
			} 
		}
	 
		return p;  	
    } 	
}
