/*
 * Authorization failure built on TUFException, unlike AuthenticationException; constructors
 * forward message and cause to the superclass.
 */
package cat.cis.tuf.webservices.security;

import cat.cis.tuf.common.util.TUFException;

public class AuthorizationException extends TUFException
{
    public AuthorizationException() { }
    public AuthorizationException(String s) { super(s); }
    public AuthorizationException(Exception e) { super(e); }
    public AuthorizationException(Exception e, String s) { super(e, s); }
}
