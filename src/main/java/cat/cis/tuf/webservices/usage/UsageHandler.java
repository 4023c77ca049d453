/*
 * Builds the Axis-side usage handler by passing a new StandardUsageHandler to its base class.
 */
package cat.cis.tuf.webservices.usage;

import cat.cis.tuf.webservices.utils.axis.GenericAxisHandler;

public class UsageHandler extends GenericAxisHandler
{
    public UsageHandler()
    {
        super( new StandardUsageHandler() );
    }
}
