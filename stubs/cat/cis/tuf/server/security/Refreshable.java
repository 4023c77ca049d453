/*
 * Stand-in for the TUF framework's refresh contract (an outside framework, not part of this
 * project): an object that reloads its settings when refreshed.
 */
package cat.cis.tuf.server.security;

public interface Refreshable {
    public void refresh();
}
