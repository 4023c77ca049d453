/*
 * Stand-in for the TUF framework's version provider (an outside framework, not part of this
 * project): the Implementation-Title and Implementation-Version of the manifest of the jar that
 * the class was loaded from.
 */
package cat.cis.tuf.common.version;

public class VersionInfoProviderImpl implements VersionInfoProvider {
    private Class cls;

    public VersionInfoProviderImpl(Class cls) {
        this.cls = cls;
    }

    public String getVersionInfo() {
        Package pkg = cls.getPackage();
        return pkg.getImplementationTitle() + " " + pkg.getImplementationVersion();
    }
}
