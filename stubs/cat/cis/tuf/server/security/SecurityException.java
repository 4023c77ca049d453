/*
 * Stand-in for the TUF framework's checked security exception (an outside framework, not part of
 * this project).
 */
package cat.cis.tuf.server.security;

public class SecurityException extends Exception {
    public SecurityException(Exception e, String s) {
        super(s, e);
    }
}
