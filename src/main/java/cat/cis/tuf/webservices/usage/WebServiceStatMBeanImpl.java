package cat.cis.tuf.webservices.usage;

import cat.cis.tuf.common.logging.InformationalEvent;
import cat.cis.tuf.sys.common.histogram.Histogram;
import cat.cis.tuf.sys.common.histogram.TimeBasedHistogram;
import cat.cis.tuf.sys.common.histogram.ValueBasedHistogram;

import java.text.DecimalFormat;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Web Service Stat MBean Implementation.
 * <p>
 * A JMX MBean that displays usage statistics gathered using the Axis request/response
 * handlers UsageReqHandler & UsageRespHandler.
 */
public class WebServiceStatMBeanImpl implements WebServiceStatMBean {
    // Filters
    private static final String DEFAULT_PERF_FILTER  = ".*";
    /**
     * Filters are applied with String.matches, which must match the whole key. "lmat" alone does
     * not match "lmat:op", but "lmat:.*" does. This differs from the servlet's prefix filter.
     */
    private static final String DEFAULT_USAGE_FILTER = ".*";
    
    // Durations in Milliseconds
    private static final Long[] DEFAULT_USAGE_DURATIONS = new Long[]{
                     new Long(10*60*1000),
                     new Long(30*60*1000),
                     new Long(60*60*1000),
                     new Long(8*60*60*1000),
                     new Long(24*60*60*1000)
             };
    
    
    // =========================================================================
    //                            Usage Mbean Methods
    // =========================================================================
    public LinkedHashMap getUsageStats() {
        return getUsageStats(null, null);
    }
    
    public LinkedHashMap getUsageStats(String filter) {
        return getUsageStats(filter, null);
    }
    
    public LinkedHashMap getUsageStats(Long[] durations) {
        return getUsageStats(null, durations);
    }
    
    /**
     * A null filter selects all keys. Null or empty durations fall back to the five defaults,
     * which formatDuration labels Last 10 minutes, Last 30 minutes, Last 1 hours, Last 8 hours and
     * Last 24 hours.
     */
    public LinkedHashMap getUsageStats(String theFilter, Long[]theDurations) {
        // If null filter passed, replace with match all
        String filter = theFilter;
        if (filter == null) {
            filter = DEFAULT_USAGE_FILTER;
        }
        // If null / Empty durations passed, replace with match default
        Long[] durations = theDurations;
        if (durations == null || durations.length == 0) {
            durations = DEFAULT_USAGE_DURATIONS;
        }
        LinkedHashMap results = new LinkedHashMap();
        for (Iterator it = getAllUsageStatsIterator(); it.hasNext(); ) {
            String statName = (String)it.next();
            // A key can arrive from both the usage and the fault stats. The get check keeps its
            // first occurrence instead of computing it twice.
            if (statName.matches(filter) && (null == results.get(statName)) ) {
                results.put(statName, dumpUsageStats(statName, durations));
            }
       }
       return results;
    }

    // -------------------------------------------------------------------------
    // Fault Details
    // -------------------------------------------------------------------------
    public LinkedHashMap getFaultDetailStats(String key) {
        return getFaultDetailStats(key, null);
    }
    public LinkedHashMap getFaultDetailStats(String key, Long[] theDurations) {
        // If null / Empty durations passed, replace with match default
        Long[] durations = theDurations;
        if (durations == null || durations.length == 0) {
            durations = DEFAULT_USAGE_DURATIONS;
        }
        LinkedHashMap results = new LinkedHashMap();
        // An unknown key, or one with no faults yet, gives an empty map, not null.
        ServiceStats stats = UsageStats.getInstance().getFaultDetailStats(key);
        if (stats != null) {
            for (Iterator it = stats.getHistoKeys().iterator(); it.hasNext(); ) {
                String faultKey = (String)it.next();
                results.put(faultKey, dumpFaultStats(stats.getHisto(faultKey), durations));
            }
        }
        return results;
    }
    

    /**
     * Get iterator of all usage stat keys.
     *
     * @return iterator of usage stat keys - combines both general usage stats
     *         with actual fault stats.
     */
    @SuppressWarnings("unchecked")
    private Iterator getAllUsageStatsIterator() {
        // Usage keys are followed by fault keys, so an operation that has only faulted is still
        // reported. The same key may come from both sources.
        Collection c = UsageStats.getInstance().getStats().getHistoKeys();
        c.addAll(UsageStats.getInstance().getFaultStats().getHistoKeys());
        return (c.iterator());
    }
    
    /**
     * Get iterator of all performance stat keys.
     *
     * @return iterator of performance stat keys - combines both general 
     *         performance stats with actual fault stats.
     */
    @SuppressWarnings("unchecked")
    private Iterator getAllPerfStatsIterator() {
        // Performance keys are followed by fault keys, so an operation with only faulted calls is
        // still listed.
        Collection c = OperationPerfStats.getInstance().getStats().getHistoKeys();
        c.addAll(OperationPerfStats.getInstance().getFaultStats().getHistoKeys());
        return (c.iterator());
    }
    
    /**
     * Reset matching usage stat keys.
     *
     * @param filter Regex the stat keys must match.
     * @return number of usage stats that were reset 
     */
    private long resetMatchingUsageStats(String filter) {
        long resetCount = 0;
        for (Iterator it = getAllUsageStatsIterator(); it.hasNext(); ) {
           String key = (String)it.next();
           // This uses the same whole-key regex matching as getUsageStats.
           if (key.matches(filter)) {
               // Resetting by key also resets that operation's fault detail histograms.
               UsageStats.getInstance().resetHisto(key);
               new InformationalEvent("tuf",
                                       0,
                                       this.getClass().getName(),
                                       "resetUsageStats",
                                       "Usage stats reset, statKey="+key);
               resetCount++;
           }
        }
        return resetCount;
    }
    
    /**
     * Reset all usage stats.
     *
     * @return number of usage stats that were reset
     */
    public Long resetUsageStats() {
        return resetUsageStats(null);
    }
    
    /**
     * Reset matching usage stats.
     *
     * @param theFilter Regex the stat keys must match; null matches all.
     * @return number of usage stats that were reset
     */
    public Long resetUsageStats(String theFilter) {
        long resetCount = 0;
        String filter = theFilter;
        // A null filter resets every key.
        if (filter == null) {
            filter = DEFAULT_USAGE_FILTER;
        }
        resetCount += resetMatchingUsageStats(filter);  
        return new Long(resetCount);
    }
    
    /**
     * Will collect usage statistics for the supplied statName.
     * Stats are calculated for the supplied durations.
     *
     * @param statName Key used to access histograms.
     * @param durations Duration over which the stats should be read. The count of
     *        values from now back to duration milliseconds is returned.
     * @return map of stat description to counts.
     */
    @SuppressWarnings("unchecked")
    private LinkedHashMap dumpUsageStats(String statName, Long[] durations) {
        LinkedHashMap results = new LinkedHashMap();
        // Either histogram may be null for a key present in only one set. The helpers below turn
        // that into 0.
        TimeBasedHistogram histo      = UsageStats.getInstance().getStats().getHisto(statName);
        TimeBasedHistogram faultHisto = UsageStats.getInstance().getFaultStats().getHisto(statName);
        // Dump all the non-total stats first
        for (int ii=0; ii < durations.length; ii++) {
            Long count      = getCount(histo,      durations[ii]);
            Long faultCount = getCount(faultHisto, durations[ii]);
            // Labels come from formatDuration, so two durations with the same label share one
            // entry and the later value wins. For example, 60000 and 90000 ms both read "Last 1
            // minutes".
            results.put(formatDuration(durations[ii]), new Long[]{count, faultCount});
        }
        Long totalCount      = getTotal(histo);
        Long totalFaultCount = getTotal(faultHisto);
        // Map order is the durations as given, then Total, then Since. Each value is {requests,
        // faults}.
        results.put("Total", new Long[]{totalCount, totalFaultCount});
        // Now dump inception date
        Long inception      = getInception(histo);
        Long faultInception = getInception(faultHisto);
        // Since holds raw milliseconds since the epoch, or 0 when a histogram is missing.
        results.put("Since", new Long[]{inception, faultInception});
        return results;
    }

    /**
     * Will collect fault details statistics for the supplied histogram.
     * Stats are calculated for the supplied durations.
     *
     * @param histo Faults histogram
     * @param durations Duration over which the stats should be read. The count of
     *        values from now back to duration milliseconds is returned.
     * @return map of stat description to counts.
     */
    @SuppressWarnings("unchecked")
    private LinkedHashMap dumpFaultStats(TimeBasedHistogram histo, Long[] durations) {
        LinkedHashMap results = new LinkedHashMap();
        for (int ii=0; ii < durations.length; ii++) {
            Long count = getCount(histo,      durations[ii]);
            // Each value is a one-element array holding only this fault type's count.
            results.put(formatDuration(durations[ii]), new Long[]{count});
        }
        Long totalCount = getTotal(histo);
        results.put("Total", new Long[]{totalCount});
        // Now dump inception date
        Long inception = getInception(histo);
        results.put("Since", new Long[]{inception});
        return results;
    }
    
    /**
     * Will return string representation of the supplied duration in milliseconds
     *
     * @param dur duration in milliseconds
     * @return String rep of duration
     */
    private String formatDuration(Long dur) {
        long duration = dur.longValue();
        // Integer division truncates. 90000 ms is under 3600000, so it reads "Last 1 minutes";
        // 600000 gives "Last 10 minutes" and 28800000 gives "Last 8 hours".
        if (duration < 60000) {
            return "Last "+duration/1000+" seconds";
        } else if (duration < 3600000) {
            return "Last "+duration/60000+" minutes";
        } else {
            return "Last "+duration/3600000+" hours";
        }
    }


    // =========================================================================
    //                            Perf Mbean Methods
    // =========================================================================
    /**
     * Get performance stats.
     *
     * @return instance of LinkedHashMap containing rows of performance stats.
     * Each row is a mapping between a ServiceOperation key, and a set 
     * of values for each statistic as follows:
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
     */
    public LinkedHashMap getPerformanceStats() {
        return getPerformanceStats(null);
    }
    public LinkedHashMap getPerformanceStats(String theFilter) {
        String filter = theFilter;
        if (filter == null) {
            filter = DEFAULT_PERF_FILTER;
        }
        LinkedHashMap results = new LinkedHashMap();
        for (Iterator it = getAllPerfStatsIterator(); it.hasNext(); ) {
           String key = (String)it.next();
           // This uses whole-key regex matching, as for usage stats. A repeated key only
           // overwrites its existing entry.
           if (key.matches(filter)) {
               results.put(key, dumpPerfStats(key));  
           }
        }
        return results;
    }

    /**
     * Reset all performance stats.
     *
     * @return number of performance stats that were reset 
     */
    public Long resetPerformanceStats() {
        return resetPerformanceStats(null);
    }
    public Long resetPerformanceStats(String theFilter) {
        long resetCount = 0;
        String filter = theFilter;
        if (filter == null) {
            filter = DEFAULT_PERF_FILTER;
        }
        for (Iterator it = getAllPerfStatsIterator(); it.hasNext(); ) {
           String key = (String)it.next();
           if (key.matches(filter)) {
               OperationPerfStats.getInstance().resetHisto(key);
               new InformationalEvent("tuf",
                                      0,
                                      this.getClass().getName(),
                                      "resetPerformanceStats",
                                      "Perf stats reset, statKey="+key);
               resetCount++;
           }
        }
        return new Long(resetCount);
    }


    // =========================================================================
    //                            Utility Methods
    // =========================================================================
    @SuppressWarnings("unchecked")
    private LinkedHashMap dumpPerfStats(String key) {
        ValueBasedHistogram histo      = OperationPerfStats.getInstance().getStats().getHisto(key);
        ValueBasedHistogram faultHisto = OperationPerfStats.getInstance().getFaultStats().getHisto(key);
        LinkedHashMap results = new LinkedHashMap();
        // Dump all the usual stats.
        long[][] ranges = OperationPerfStats.getInstance().getStats().getRanges();
        // The same bin index is read from the fault histogram, so both histograms must share the
        // ranges of getStats().
        for (int ii=0; ii < ranges.length; ii++) {
            String rangeDesc = formatRange(ranges[ii]);
            Long count = getBin(histo,      ii);
            // Averages are truncated to whole numbers, so 12.9 becomes 12.
            Long avg   = getBinAvg(histo,   ii);
            Long faultCount = getBin(faultHisto,    ii);
            Long faultAvg   = getBinAvg(faultHisto, ii);
            results.put(rangeDesc, new Long[]{count, avg, faultCount, faultAvg});
        }
        // Dump totals
        Long totalCount = getTotal(histo);
        Long overallAvg = getAvg(histo);
        Long totalFaultCount = getTotal(faultHisto);
        Long overallFaultAvg = getAvg(faultHisto);
        results.put("Total", new Long[]{totalCount, overallAvg, totalFaultCount, overallFaultAvg});

        // Now dump inception date
        Long inception      = getInception(histo);
        Long faultInception = getInception(faultHisto);
        // Each inception is repeated so the Since row has four entries like every other row, one
        // under each column it dates.
        results.put("Since", new Long[]{inception, inception, faultInception, faultInception});
        return results;
    }
    
    /**
     * Every helper maps a missing histogram to 0, so rows for keys present in only one set still
     * show numbers.
     */
    private Long getCount(TimeBasedHistogram histo, Long duration) {
        return (histo == null ? new Long(0) : new Long(histo.getCount(duration.longValue())));
    }
    private Long getBin(ValueBasedHistogram histo, int binIndex) {
        return (histo == null ? new Long(0) : new Long(histo.getBin(binIndex)));
    }
    private Long getBinAvg(ValueBasedHistogram histo, int binIndex) {
        return (histo == null ? new Long(0) : new Long(new Double(histo.getAverageValue(binIndex)).longValue()));
    }
    private Long getAvg(ValueBasedHistogram histo) {
        return (histo == null ? new Long(0) : new Long(new Double(histo.getAverageValue()).longValue()));
    }
    private Long getInception(Histogram histo) {
        return (histo == null ? new Long(0) : new Long(histo.getInception()));
    }
    private Long getTotal(Histogram histo) {
        return (histo == null ? new Long(0) : new Long(histo.getTotal()));
    }

    
    private String formatRange(long[] range) {
        // Expects at least two entries, low then high. For example, {0, 1000} gives "0-1,000".
        return formatRange(range[0])+"-"+formatRange(range[1]);
    }
    private String formatRange(long range) {
        String format="###,###";
        // Values with more than five digits, either sign, switch to scientific notation: 123456
        // gives "1.23E05" and 100000 gives "1E05".
        if (range > 99999 || range < -99999) {
            format="0.##E00"; //Scientific format
        }
        DecimalFormat df = new DecimalFormat(format);
        return df.format(range);
    }


    // ------------------------------------------------------------------------
    // Prints the supplied results to standard output.
    // ------------------------------------------------------------------------
    private void logResults(LinkedHashMap stats) {
        // Expects the nested shape built by the dump methods, where each value is a Map whose
        // values are Long[]. Any other shape throws ClassCastException.
        for (Iterator it = stats.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry)it.next();
            System.out.println("Key="+entry.getKey());
            for (Iterator it2 = ((Map)entry.getValue()).entrySet().iterator(); it2.hasNext(); ) {
                Map.Entry entry2 = (Map.Entry)it2.next();
                System.out.println("  SubKey="+entry2.getKey());
                Long[] values = (Long[])entry2.getValue();
                for (int ii=0; ii < values.length; ii++) {
                    System.out.println("    Value["+ii+"]="+values[ii]);
                }
            }
        }
    }

}
