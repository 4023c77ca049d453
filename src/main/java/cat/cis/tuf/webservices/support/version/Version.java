/*
 * Exposes version text through one static call, which delegates to a single eagerly created
 * instance holding a provider constructed with this class.
 */
package cat.cis.tuf.webservices.support.version;

import cat.cis.tuf.common.version.VersionInfoProvider;
import cat.cis.tuf.common.version.VersionInfoProviderImpl;

public class Version
{
    private static final Version INSTANCE = new Version();
    private VersionInfoProvider provider;
    
    
    private Version()
    {
        provider = new VersionInfoProviderImpl(getClass());
    }
    
    
    private VersionInfoProvider getProvider()
    {
        return provider;
    }

    public static String getVersionInfo()
    {
        return INSTANCE.getProvider().getVersionInfo();
    }
}
