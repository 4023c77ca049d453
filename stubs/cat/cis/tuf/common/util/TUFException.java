/*
 * Stand-in for the TUF framework's checked exception (an outside framework, not part of this
 * project).
 */
package cat.cis.tuf.common.util;

public class TUFException extends Exception {
    public TUFException() { }
    public TUFException(String s) { super(s); }
    public TUFException(Exception e) { super(e); }
    public TUFException(Exception e, String s) { super(s, e); }
}
