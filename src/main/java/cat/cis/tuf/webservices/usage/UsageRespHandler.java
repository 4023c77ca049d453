package cat.cis.tuf.webservices.usage;

import cat.cis.tuf.webservices.utils.axis.GenericAxisHandler;

/**
 * Handler that can be configured as Axis response handler for
 * use in usage statistics gathering.
 * Configure as follows in server-config.wsdd:
<pre>
  <handler name='UsageReqHandler' type='java:cat.cis.tuf.webservices.usage.UsageReqHandler'/>
  <handler name='UsageRespHandler' type='java:cat.cis.tuf.webservices.usage.UsageRespHandler'/>
  <service ...>
    <requestFlow>
      ...
      <handler type='UsageReqHandler'/>
      ...
    </requestFlow>
    <responseFlow>
      ...
      <handler type='UsageRespHandler'/>
      ...
    </responseFlow>
  </service>
</pre>
 */
public class UsageRespHandler extends GenericAxisHandler {
    /**
     * Default constructor
     */
    public UsageRespHandler() {
        // This is built exactly like UsageReqHandler, and the two classes differ only in name.
        // That lets server-config.wsdd place one in the response flow and the other in the request
        // flow.
        super(new StandardUsageHandler());
    }
}
