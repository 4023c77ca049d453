/*
 * Stand-in for the TUF framework's unchecked exception (an outside framework, not part of this
 * project).
 */
package cat.cis.tuf.common.util;

public class TUFRuntimeException extends RuntimeException {
    public TUFRuntimeException() { }
    public TUFRuntimeException(String s) { super(s); }
    public TUFRuntimeException(Exception e) { super(e); }
    public TUFRuntimeException(Exception e, String s) { super(s, e); }
}
