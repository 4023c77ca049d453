/*
 * Stand-in for the TUF framework's CWS group factory (an outside framework, not part of this
 * project).
 */
package cat.cis.tuf.server.security.cws;

public class GroupFactory {
    protected Group createGroup(String name, String details) {
        return new Group(name, details);
    }
}
