/*
 * Stand-in for the TUF framework's cluster refresher (an outside framework, not part of this
 * project): it keeps the objects that register; the framework's cluster messaging that would
 * refresh them is not part of the stand-in.
 */
package cat.cis.tuf.server.security;

import java.util.Vector;

public class SecurityWrapperRefresher {
    private static final Vector REGISTERED = new Vector();

    public static void register(Refreshable refreshable) {
        REGISTERED.addElement(refreshable);
    }
}
