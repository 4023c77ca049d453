/*
 * Stand-in for the TUF framework's version contract (an outside framework, not part of this
 * project).
 */
package cat.cis.tuf.common.version;

public interface VersionInfoProvider {
    public String getVersionInfo();
}
