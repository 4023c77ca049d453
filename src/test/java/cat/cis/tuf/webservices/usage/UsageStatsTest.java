/*
 * Checks the UsageStats and OperationPerfStats singletons and ServiceStats directly. Calls and
 * faults are counted under "service:operation" keys plus a "service:" total, and each fault also
 * gets a detail count keyed by its message or exception class. The tests cover the two reset
 * forms, the least-recently-used key limit, counting under concurrent use, and duration bins.
 */
package cat.cis.tuf.webservices.usage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cat.cis.tuf.sys.common.histogram.ValueBasedHistogram;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import org.junit.Test;

/**
 * The usage statistics over the histograms, without a server. Each test uses its own service name,
 * since the statistics are process-wide singletons.
 */
public class UsageStatsTest {

    @Test
    public void countsCallsAndFaultsPerOperationAndService() {
        UsageStats stats = UsageStats.getInstance();
        stats.incHisto("count", "op1");
        stats.incHisto("count", "op1");
        stats.incHisto("count", "op2");
        stats.incFaultHisto("count", "op1", "Unknown token");
        stats.incFaultHisto("count", "op1", new IllegalStateException());
        // A null Throwable is still counted, and its detail is recorded under java.lang.Throwable;
        // the exception before it is recorded under its class name.
        stats.incFaultHisto("count", "op1", (Throwable) null);

        assertEquals(2, stats.getStats().getHisto("count:op1").getTotal());
        assertEquals(2, stats.getStats().getHisto("count:op1").getCount(60 * 1000));
        // The "count:" key sums across operations: two op1 calls plus one op2 call give 3.
        assertEquals(3, stats.getStats().getHisto("count:").getTotal());
        assertEquals(3, stats.getFaultStats().getHisto("count", "op1").getTotal());
        // All three faults count, whichever form of incFaultHisto recorded them, both per
        // operation and service-wide.
        assertEquals(3, stats.getFaultStats().getHisto("count:").getTotal());
        ServiceStats details = stats.getFaultDetailStats("count", "op1");
        assertEquals(Arrays.asList(new String[] {"Unknown token", "java.lang.IllegalStateException", "java.lang.Throwable"}),
            new ArrayList(details.getHistoKeys()));
        assertEquals(1, details.getHisto("Unknown token").getTotal());
        assertTrue(stats.getFaultDetailStatKeys().contains("count:op1"));
        // op2 had calls but no faults, so it has no detail statistics.
        assertNull(stats.getFaultDetailStats("count:op2"));
    }

    @Test
    public void resetByKeyZeroesDetailsButResetByServiceAndOperationKeepsThem() {
        UsageStats stats = UsageStats.getInstance();
        stats.incHisto("reset", "op");
        stats.incFaultHisto("reset", "op", "boom");

        // Reset by service and operation zeroes the call and fault counts but leaves the detail
        // count of "boom" at 1.
        stats.resetHisto("reset", "op");
        assertEquals(0, stats.getStats().getHisto("reset:op").getTotal());
        assertEquals(0, stats.getFaultStats().getHisto("reset:op").getTotal());
        assertEquals(1, stats.getFaultDetailStats("reset:op").getHisto("boom").getTotal());

        stats.incHisto("reset", "op");
        // Reset by the combined key also zeroes the details, while the key stays listed.
        stats.resetHisto("reset:op");
        assertEquals(0, stats.getStats().getHisto("reset:op").getTotal());
        assertEquals(0, stats.getFaultDetailStats("reset:op").getHisto("boom").getTotal());
        assertTrue(stats.getFaultDetailStatKeys().contains("reset:op"));
    }

    @Test
    public void sizeLimitDropsTheLeastRecentlyUsedKey() {
        // With a limit of 2, touching "a" again makes "b" the least recently used, so adding "c"
        // drops "b" and leaves a, c in that order.
        ServiceStats limited = new ServiceStats(2);
        limited.incHisto("a");
        limited.incHisto("b");
        limited.incHisto("a");
        limited.incHisto("c");
        assertEquals(Arrays.asList(new String[] {"a", "c"}), new ArrayList(limited.getHistoKeys()));

        // A limit of 0 means no limit: all 30 keys stay.
        ServiceStats unlimited = new ServiceStats(0);
        for (int i = 0; i < 30; i++) {
            unlimited.incHisto("k" + i);
        }
        assertEquals(30, unlimited.getHistoKeys().size());

        UsageStats.getInstance().setMaxFaultDetails(1);
        UsageStats.getInstance().incFaultHisto("limit", "op", "first");
        UsageStats.getInstance().incFaultHisto("limit", "op", "second");
        // The limit is put back because the singleton outlives this test and other tests record
        // fault details through it.
        UsageStats.getInstance().setMaxFaultDetails(20);
        assertEquals(Arrays.asList(new String[] {"second"}),
            new ArrayList(UsageStats.getInstance().getFaultDetailStats("limit:op").getHistoKeys()));
    }

    @Test(timeout = 60000)
    public void concurrentCallsKeepEveryKeyAndCountWhileTheKeysAreListed() throws Exception {
        final ServiceStats limited = new ServiceStats(100);
        Thread[] callers = new Thread[4];
        for (int t = 0; t < callers.length; t++) {
            callers[t] = new Thread() {
                public void run() {
                    for (int i = 0; i < 20000; i++) {
                        // Ten keys under a limit of 100, so nothing is evicted and every increment
                        // must survive: 4 threads × 20000 = 80000.
                        limited.incHisto("k" + i % 10);
                    }
                }
            };
            callers[t].start();
        }
        for (int t = 0; t < callers.length; t++) {
            // Listing the keys while the callers still run checks that reading during increments
            // neither throws nor loses counts; the loop also waits for each thread to end.
            while (callers[t].isAlive()) {
                limited.getHistoKeys();
            }
        }
        long total = 0;
        for (Iterator it = limited.getHistoKeys().iterator(); it.hasNext();) {
            total += limited.getHisto((String) it.next()).getTotal();
        }
        assertEquals(10, limited.getHistoKeys().size());
        assertEquals(80000, total);
    }

    @Test
    public void durationsLandInTheirBinsAndResetEmptiesBothSets() {
        OperationPerfStats perf = OperationPerfStats.getInstance();
        perf.incHisto("perf", "op", 5);
        perf.incHisto("perf", "op", 7);
        perf.incHisto("perf", "op", 150);
        perf.incHisto("perf", "op", 25000);
        perf.incFaultHisto("perf", "op", 60);

        ValueBasedHistogram histo = perf.getStats().getHisto("perf:op");
        assertEquals(perf.getStats().getRanges().length, histo.getNumBins());
        // 5 and 7 share bin 0, whose average is (5 + 7) / 2 = 6.0; 150 falls in bin 3 and 25000 in
        // bin 14.
        assertEquals(2, histo.getBin(0));
        assertEquals(6.0, histo.getAverageValue(0), 0.001);
        assertEquals(1, histo.getBin(3));
        assertEquals(1, histo.getBin(14));
        assertEquals(4, histo.getTotal());
        // The overall average covers all four calls: 25162 / 4 = 6290.5.
        assertEquals((5 + 7 + 150 + 25000) / 4.0, histo.getAverageValue(), 0.001);
        // The 60 passed to incFaultHisto goes only into the fault histogram, in bin 2.
        assertEquals(1, perf.getFaultStats().getHisto("perf:op").getBin(2));

        perf.resetHisto("perf:op");
        assertEquals(0, perf.getStats().getHisto("perf:op").getTotal());
        assertEquals(0, perf.getFaultStats().getHisto("perf:op").getTotal());
        perf.resetHisto("perf", "other");
        // Resetting an operation that was never called still leaves a fault histogram under its
        // key.
        assertNotNull(perf.getFaultStats().getHisto("perf:other"));
    }
}
