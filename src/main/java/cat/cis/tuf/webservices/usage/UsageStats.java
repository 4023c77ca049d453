package cat.cis.tuf.webservices.usage;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeSet;

/**
 * SOAP Service Stats
 *
 * Maintain statistics on operation invocation counts.
 */
public class UsageStats {
    /**
     * Singleton instance.
     */
    private static final UsageStats INSTANCE = new UsageStats();
    /**
     * Maximum number of individual fault code details.
     * Faults associated with each operation are maintained in a ServiceStats
     * object. Number of slots in this is determined by this number.
     * 
     */
    private int maxFaultDetails = 20;
    /**
     * The ServiceStats object will contain a histogram for each operation.
     * 
     */
    private ServiceStats stats = new ServiceStats();
    /**
     * The faultStats ServiceStats object will contain a histogram for each
     * operation that has one or more faults.
     * 
     */
    private ServiceStats faultStats = new ServiceStats();
    /**
     * Maps each service:operation key to a ServiceStats object that contains
     * a histogram for each distinct fault type associated with that operation.
     * 
     */
    private Hashtable faultDetailStats = new Hashtable();

    /**
     * Private constructor for singleton.
     * 
     */
    private UsageStats() {
    }

    /**
     * Get the system wide instance of the Singleton.
     * 
     * @return UsageStats instance
     */
    public static UsageStats getInstance() {
        // The servlet and the MBean both read from this one shared instance.
        return INSTANCE;
    }

    /**
     * Set the maximum number of individual fault code details.
     * Faults associated with each operation are maintained in a ServiceStats
     * object. Number of slots in this is determined by this number.
     * 
     * @param maxFaultDetails 
     */
    public void setMaxFaultDetails(int maxFaultDetails) {
        // The limit is read only when a key's fault detail ServiceStats is first created. A new
        // value therefore affects only operations that fault for the first time afterwards.
        this.maxFaultDetails = maxFaultDetails;
    }

    /**
     * Get the maximum number of individual fault code details.
     * Faults associated with each operation are maintained in a ServiceStats
     * object. Number of slots in this is determined by this number.
     * 
     * @return int
     */
    private int getMaxFaultDetails() {
        return maxFaultDetails;
    }

    /**
     * Get the ServiceStats object containing a histogram for each operation.
     * 
     * @return ServiceStats
     */
    public ServiceStats getStats() {
        return stats;
    }

    /**
     * Get the ServiceStats object containing a fault histogram for each operation. 
     * 
     * @return ServiceStats
     */
    public ServiceStats getFaultStats() {
        return faultStats;
    }

    /**
     * Get the Hashtable containing a ServiceStats for each operation that's had a fault. 
     * 
     * @return Hashtable
     */
    private Hashtable getFaultDetailStats() {
        return faultDetailStats;
    }

    /**
     * Get the faultDetailStats for the given service:operation.
     * 
     * @param key String of the form service:operation
     * @return ServiceStats
     */
    public ServiceStats getFaultDetailStats(String key) {
        // Returns null for a key that has never recorded a fault.
        return ((ServiceStats)getFaultDetailStats().get(key));
    }

    /**
     * Get the faultDetailStats for the given service:operation.
     * 
     * @param service Service name
     * @param operation Operation name
     * @return ServiceStats
     */
    public ServiceStats getFaultDetailStats(String service, String operation) {
        return getFaultDetailStats(buildKey(service, operation));
    }

    /**
     * Get the keys of the ServiceStats for each operation that's had a fault. 
     * 
     * @return Collection of String
     */
    public Collection getFaultDetailStatKeys() {
        TreeSet ts = new TreeSet();
        // Keys are copied under the table's lock into a sorted TreeSet, so callers iterate a
        // stable snapshot. Iterating the Hashtable's key set while another thread inserts would
        // otherwise throw ConcurrentModificationException.
        synchronized (faultDetailStats) {
            for (Iterator it = faultDetailStats.keySet().iterator(); it
                .hasNext();) {
                ts.add((String)it.next());
            }
            return ts;
        }
    }

    /**
     * Increment the count associated with the given service and operation.
     * 
     * @param service Name of the service.
     * @param operation Name of the operation.
     */
    public void incHisto(String service, String operation) {
        // Increment stats for operation
        getStats().incHisto(service, operation);
        // Increment stats for whole service - simply pass empty string as opName.
        getStats().incHisto(service, "");
    }

    /**
     * Add a faultDetail stats for the supplied service:operation.
     * 
     * @param key FaultDetail Stats Key of form service:operation
     * @return ServiceStats object for the supplied key.
     */
    private ServiceStats addFaultDetailStats(String key) {
        // Synchronize on faultDetailStats to ensure no race condtions occur.
        // Check that an object was not added before we synchronized.
        ServiceStats detailStats;
        // The lookup is repeated under the lock because another thread may have added the entry
        // after the caller's unlocked get. Without this second check, two ServiceStats could be
        // created for one key and the counts of one would be lost.
        synchronized (faultDetailStats) {
            detailStats = (ServiceStats)getFaultDetailStats().get(key);
            if (detailStats == null) {
                // Now add the object.
                detailStats = new ServiceStats(getMaxFaultDetails());
                getFaultDetailStats().put(key, detailStats);
            }
        }
        return detailStats;
    }

    /**
     * Increment the fault count associated with the given service and operation.
     * 
     * @param service Name of the service.
     * @param operation Name of the operation.
     * @param type Fault type.
     */
    public void incFaultHisto(String service, String operation, String type) {
        // First increment general stats for operation
        getFaultStats().incHisto(service, operation);
        // Increment stats for whole service - pass empty string as opName.
        getFaultStats().incHisto(service, "");
        // Now increment fault detail stats for the operation
        String key = buildKey(service, operation);
        // This is the fast path without the lock. Only a miss goes through addFaultDetailStats.
        ServiceStats detailStats = (ServiceStats)getFaultDetailStats().get(key);
        if (detailStats == null) {
            detailStats = addFaultDetailStats(key);
        }
        // The fault type becomes a histogram key within this operation's detail stats.
        detailStats.incHisto(type);
    }

    /**
     * Increment the fault count associated with the given service and operation.
     * 
     * @param service Name of the service.
     * @param operation Name of the operation.
     * @param throwable Throwable that indicates the fault type.
     */
    public void incFaultHisto(String service, String operation,
        Throwable throwable) {
        // In some cases we don't have an exception to pass in - create a default
        // Throwable.
        Throwable t = throwable;
        // With no Throwable, the fault is counted under java.lang.Throwable.
        if (t == null) {
            t = new Throwable();
        }
        // Fault types are keyed by fully qualified class name, for example
        // java.lang.NullPointerException.
        incFaultHisto(service, operation, t.getClass().getName());
    }

    /**
     * Build a key for the service & operation.
     * 
     * @param service Name of service
     * @param operation Name of operation
     * @return String key
     */
    private String buildKey(String service, String operation) {
        // For example, ("svc", "op") gives "svc:op". A null service or operation appears as the
        // text "null".
        return new StringBuffer(String.valueOf(service)).append(":").append(operation).toString();
    }

    /**
     * Reset the count associated with the given service and operation.
     * 
     * @param service Name of the service.
     * @param operation Name of the operation.
     */
    public void resetHisto(String service, String operation) {
        // This overload leaves the fault detail histograms untouched, whereas resetHisto(String)
        // resets those too.
        getStats().resetHisto(service, operation);
        getFaultStats().resetHisto(service, operation);
    }

    /**
     * Reset the count associated with the given key.
     * The key takes the form "service:operation"
     * 
     * @param key String
     */
    public void resetHisto(String key) {
        getStats().resetHisto(key);
        getFaultStats().resetHisto(key);
        // Detail entries are reset in place, never removed, so the key stays listed in
        // getFaultDetailStatKeys.
        ServiceStats faultDetail = getFaultDetailStats(key);
        if (faultDetail != null) {
            for (Iterator it = faultDetail.getHistoKeys().iterator(); it
                .hasNext();) {
                faultDetail.resetHisto((String)it.next());
            }
        }
    }
}
