/*
 * Describes the monitor as a registry service. The constructor adds two verifiers, each pairing
 * one monitor servlet's path with a label formed from the description plus a suffix, such as "Web
 * Service Monitor - Performance".
 */
package cat.cis.tuf.webservices.usage;

import cat.cis.tuf.common.registry.ServiceAdaptor;
import cat.cis.tuf.common.registry.Verifier;

public class UsageMonitorService extends ServiceAdaptor
{
    public UsageMonitorService()
    {
        // Both labels call getDescription, so changing that text renames both verifiers.
        addVerifier( new Verifier( "/servlet/cat.cis.tuf.webservices.usage.UsageMonitorServlet", 
                                   getDescription() + " - Usage" ) );
        addVerifier( new Verifier( "/servlet/cat.cis.tuf.webservices.usage.PerfMonitorServlet", 
                                   getDescription() + " - Performance" ) );
    }


    public String getDescription()
    {
        return "Web Service Monitor";
    }


    public void initialize( Object obj )
    {
        super.initialize( obj );
    }
}
