/*
 * Authentication failure built on TUFRuntimeException; its constructors take nothing, a message, a
 * cause, or both.
 */
package cat.cis.tuf.webservices.security;

import cat.cis.tuf.common.util.TUFRuntimeException;

public class AuthenticationException extends TUFRuntimeException
{
    public AuthenticationException() { }
    public AuthenticationException(String s) { super(s); }
    public AuthenticationException(Exception e) { super(e); }
    public AuthenticationException(Exception e, String s) { super(e, s); }
}
