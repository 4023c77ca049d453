/*
 * Holds one process-wide pair of performance collections, one for successful operation timings and
 * one for fault timings. Increments go to the matching collection, while resets clear both, so the
 * two stay aligned per key.
 */
package cat.cis.tuf.webservices.usage;

public class OperationPerfStats
{
    private static final OperationPerfStats INSTANCE;
    
    static
    {
        INSTANCE = new OperationPerfStats();
    }
    
    private PerfStats stats;
    private PerfStats faultStats;

    
    private OperationPerfStats()
    {
        stats = new PerfStats();
        faultStats = new PerfStats();
    }
    
    
    // ---- static methods ----
    
    public static OperationPerfStats getInstance()
    {
        return INSTANCE;
    }

    
    // ---- public methods ----
    
    public PerfStats getStats()
    {
        return stats;
    }
    
    public PerfStats getFaultStats()
    {
        return faultStats;
    }

    public void incHisto( String service, String operation, long value )
    {
        getStats().incHisto( service, operation, value );
    }
    
    public void incFaultHisto( String service, String operation, long value )
    {
        getFaultStats().incHisto( service, operation, value );
    }


    /**
     * Each collection's reset also recreates an empty histogram for the key. A key that had only
     * faults therefore ends up present in both collections afterwards.
     */
    public void resetHisto( String service, String operation )
    {
        getStats().resetHisto( service, operation );
        getFaultStats().resetHisto( service, operation );
    }
    
    public void resetHisto( String key )
    {
        getStats().resetHisto( key );
        getFaultStats().resetHisto( key );
    }
    
}
