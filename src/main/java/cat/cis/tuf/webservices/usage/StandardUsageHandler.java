/*
 * This JAX-RPC handler times and records each call. handleRequest stores the start time in the
 * message context. handleResponse and handleFault read it back to compute elapsed milliseconds for
 * the shared performance statistics, and they also count the call in UsageStats. Every handler
 * swallows any Throwable and returns true, so a statistics error never stops the message from
 * being processed.
 */
package cat.cis.tuf.webservices.usage;

import cat.cis.tuf.webservices.server.MessageUtil;

import javax.xml.namespace.QName;
import javax.xml.rpc.handler.GenericHandler;
import javax.xml.rpc.handler.MessageContext;

public class StandardUsageHandler extends GenericHandler
{
    public QName[] getHeaders()
    {
        return null;
    }

    public boolean handleFault( MessageContext ctx )
    {
        try
        {
            String service = MessageUtil.getInstance().getServiceName( ctx );
            String operation = MessageUtil.getInstance().getOperationName( ctx );
            String faultMessage = MessageUtil.getInstance().getFaultMessage( ctx );
            
            // Faults are counted together with their fault message, and their duration goes to the
            // separate fault timing collection.
            UsageStats.getInstance().incFaultHisto( service, operation, faultMessage );
            OperationPerfStats.getInstance().incFaultHisto( service, operation, calcDuration( ctx ) );
        }
        catch ( Throwable any )
        {
            // ignore it.
        }

        return true;        
    }


    public boolean handleRequest( MessageContext ctx )
    {
        try
        {
            ctx.setProperty( UsageConstant.START_TIME.getValue(), 
                             new Long( System.currentTimeMillis() ) );
        }
        catch ( Throwable any )
        {
            // ignore it.
        }

        return true;        
    }
    
    
    public boolean handleResponse( MessageContext ctx )
    {
        try
        {
            String service = MessageUtil.getInstance().getServiceName( ctx );
            String operation = MessageUtil.getInstance().getOperationName( ctx );
            
            UsageStats.getInstance().incHisto( service, operation );
            OperationPerfStats.getInstance().incHisto( service, operation, calcDuration( ctx ) );
        }
        catch ( Throwable any )
        {
            // ignore it.
        }

        return true;        
    }
    
    
    /**
     * Returns -1 when no start time is stored, for example if handleRequest did not run for this
     * context or the property is not a Long. The callers still record that -1 as a duration.
     */
    private long calcDuration( MessageContext ctx )
    {
        // calculate the time span between ingress and egress.
        long duration = -1;

        try
        {
            long start = 
                ((Long) ctx.getProperty( UsageConstant.START_TIME.getValue() )).longValue();
            duration = System.currentTimeMillis() - start;
        }
        catch ( Throwable any )
        {
            // ignore the error.
        }
        
        return duration;
    }
}
