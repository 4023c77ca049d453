package cat.cis.tuf.webservices.usage;

import java.util.LinkedHashMap;

/**
 * Web Service Stat MBean Interface.
 * A JMX MBean that displays usage statistics gathered using the Axis request/response
 * handlers UsageReqHandler & UsageRespHandler.
 */
public interface WebServiceStatMBean {
    /**
     * Get usage stats.
     * <p>
     * Returns LinkedHashMap containing rows of usage stats. Each row is a mapping between a
     * ServiceOperation key, and a set of values for each statistic as follows:
     * <pre>
     *  LinkedHashMap(
     *    "ServiceOperation1" => array(
     *      "Last 10 minutes" => array(Requests, Faults),
     *      "Last 30 minutes" => array(Requests, Faults),
     *      "Last 1 hours"    => array(Requests, Faults),
     *      "Last 8 hours"    => array(Requests, Faults)),
     *      "Last 24 hours"   => array(Requests, Faults),
     *      "Total"           => array(Requests, Faults),
     *      "Since"           => array(Date, Date)
     *    ),
     *    "ServiceOperation2" => array(
     *      "Last 10 minutes" => array(Requests, Faults),
     *      "Last 30 minutes" => array(Requests, Faults),
     *      "Last 1 hours"    => array(Requests, Faults),
     *      "Last 8 hours"    => array(Requests, Faults)),
     *      "Last 24 hours"   => array(Requests, Faults),
     *      "Total"           => array(Requests, Faults),
     *      "Since"           => array(Date, Date)
     *    ),
     *  )
     * </pre>
     * Faults can be further analysed by using getFaultDetailStats, see below.
     *
     * @return instance of LinkedHashMap as detailed above.
     */
    public LinkedHashMap getUsageStats();

    /**
     * Get usage stats for filtered stats.
     * <p>
     * Returns LinkedHashMap containing rows of usage stats that match given filter. See getUsageStats.
     *
     * @param filter Regex - e.g. to filter on Lmat service:operation, use "lmat:.*"
     * @return instance of LinkedHashMap as detailed above.
     */
    public LinkedHashMap getUsageStats(String filter);

	/**
     * Get usage stats for specified durations.
     * <p>
     * Returns LinkedHashMap containing rows of usage stats. See getUsageStats.
     *
     * @param durations Array containing required durations, specified in milliseconds.
     * @return instance of LinkedHashMap as detailed above.
     */
    public LinkedHashMap getUsageStats(Long[] durations);

   /**
     * Get usage stats for filtered stats and specified durations.
     * <p>
     * Returns LinkedHashMap containing rows of usage stats that match given filter. See getUsageStats.
     *
     * @param filter Regex - e.g. to filter on Lmat service:operation, use "lmat:.*"
     * @param durations Array containing required durations, specified in milliseconds.
     * @return instance of LinkedHashMap as detailed above.
     */
    public LinkedHashMap getUsageStats(String filter, Long[] durations);

    /**
     * Get fault details for failing services.
	 * <p>
     * Returns LinkedHashMap containing statistics of faults received by a service operation.
     *
     * <p>
     * The key to retrieve the required failure stats should be obtained using getUsageStats 
     * (see above - the key is service:operation)
     * <p>     
     * <pre>
     *  LinkedHashMap(
     *    "errorType1" => array(
     *      "Last 10 minutes" => array(Failures),
     *      "Last 30 minutes" => array(Failures),
     *      "Last 1 hours"    => array(Failures),
     *      "Last 8 hours"    => array(Failures)),
     *      "Last 24 hours"   => array(Failures),
     *      "Total"           => array(Failures),
     *      "Since"           => array(Date)
     *    ),
     *    "errorType2" => array(
     *      "Last 10 minutes" => array(Failures),
     *      "Last 30 minutes" => array(Failures),
     *      "Last 1 hours"    => array(Failures),
     *      "Last 8 hours"    => array(Failures)),
     *      "Last 24 hours"   => array(Failures),
     *      "Total"           => array(Failures),
     *      "Since"           => array(Date)
     *    ),
     *  )
	 *  </pre>
     *
     * @param key the service:operation key to obtain failure stats.
     * @return instance of LinkedHashMap as detailed above.
     */
    public LinkedHashMap getFaultDetailStats(String key);
   
    /**
     * Get fault details for failing services with specified durations.
     * <p>
     * Returns LinkedHashMap containing statistics of faults received by a service operation.
     *
     * <p>
     * The key to retrieve the required failure stats is service:operation - this must be obtained
     * from getUsageStats. See above.
     * <p>
     * <pre>
     *  LinkedHashMap(
     *    "errorType1" => array(
     *      "Last 10 minutes" => array(Failures),
     *      "Last 30 minutes" => array(Failures),
     *      "Last 1 hours"    => array(Failures),
     *      "Last 8 hours"    => array(Failures)),
     *      "Last 24 hours"   => array(Failures),
     *      "Total"           => array(Failures),
     *      "Since"           => array(Date)
     *    ),
     *    "errorType2" => array(
     *      "Last 10 minutes" => array(Failures),
     *      "Last 30 minutes" => array(Failures),
     *      "Last 1 hours"    => array(Failures),
     *      "Last 8 hours"    => array(Failures)),
     *      "Last 24 hours"   => array(Failures),
     *      "Total"           => array(Failures),
     *      "Since"           => array(Date)
     *    ),
     *  )
	 *  </pre>
     *
     * @param key the service:operation key to obtain failure stats.
     * @param durations Array containing required durations, specified in milliseconds.
     * @return instance of LinkedHashMap as detailed above.
     */
    public LinkedHashMap getFaultDetailStats(String key, Long[] durations);

    /**
     * Reset usage stats.
     * <p>
     * Reset ALL usage stats.
     *
     * @return number of usage stats that were reset.
     */
    public Long resetUsageStats();

    /**
     * Reset usage stats for filter.
     * <p>
     * Stats that match the given filter are reset, e.g. to reset a service use "lmat:.*" 
     *
     * @param filter Regex - e.g. to filter on Lmat service:operation, use "lmat:.*"
     * @return number of usage stats that were reset.
     */
    public Long resetUsageStats(String filter);

    /**
     * Get performance stats.
     * <p>
     * Returns LinkedHashMap containing rows of performance stats. Each row is a mapping between a
     * ServiceOperation key, and a set of values for each statistic as follows:
     * <pre>
     *  LinkedHashMap(
     *    "ServiceOperation1" => array(
     *       "min1-max1"      => array(Calls, Average time, Failures, Average time), 
     *       "min2-max2"      => array(Calls, Average time, Failures, Average time), 
     *       ...
     *       "Total"          => array(Calls, Average time, Failures, Average time), 
     *       "Since"          => array(Date,  Date,         Date,     Date) 
     *    ),
     *    "ServiceOperation2" => array(
     *       "min1-max1"      => array(Calls, Average time, Failures, Average time), 
     *       "min2-max2"      => array(Calls, Average time, Failures, Average time), 
     *       ...
     *       "Total"          => array(Calls, Average time, Failures, Average time), 
     *       "Since"          => array(Date,  Date,         Date,     Date) 
     *    )
     *  )
	 * </pre>
     * 
     * @return instance of LinkedHashMap as detailed above.
     */
    public LinkedHashMap getPerformanceStats();

    /**
     * Get performance stats for filtered stats.
     * <p>
     * Returns LinkedHashMap containing rows of performance stats that match given filter. See getPerformanceStats.
     *
     * @param filter Regex - e.g. to filter on Lmat service, use "lmat:.*"
     * @return instance of LinkedHashMap as detailed above.
     */
    public LinkedHashMap getPerformanceStats(String filter);

    /**
     * Reset performance stats.
     * <p>
     * Reset ALL performance stats.
     *
     * @return number of performance stats that were reset.
     */
    public Long resetPerformanceStats();

    /**
     * Reset performance stats for filter.
     * <p>
     * Stats that match the given filter are reset, e.g. to reset a service use "lmat:.*" 
     *
     * @param filter Regex - e.g. to filter on Lmat service:operation, use "lmat:.*"
     * @return number of performance stats that were reset.
     */
    public Long resetPerformanceStats(String filter);
}
