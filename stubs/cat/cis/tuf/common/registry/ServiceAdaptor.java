/*
 * Stand-in for the TUF framework's service registry entry (an outside framework, not part of this
 * project): keeps the verifiers, and the context that the registry host initializes it with, for
 * that host to read.
 */
package cat.cis.tuf.common.registry;

import java.util.Vector;

public abstract class ServiceAdaptor {
    private Vector verifiers = new Vector();
    private Object context;

    public abstract String getDescription();

    public void addVerifier(Verifier verifier) {
        verifiers.addElement(verifier);
    }

    public Vector getVerifiers() {
        return verifiers;
    }

    public void initialize(Object obj) {
        context = obj;
    }

    public Object getContext() {
        return context;
    }
}
