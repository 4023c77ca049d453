/*
 * Drives the example host end to end: each test makes real SOAP calls over HTTP through client
 * stubs, then checks what the handlers left in the audit and security logs, the usage and
 * performance counters, the monitor pages, the served WSDL and the statistics MBean. The host is
 * started once for the whole class, so counters and logs are shared by every test, and most checks
 * work on the change since the test began rather than on absolute values. Unknown tokens provoke
 * faults on demand, and two cookies give one caller who passes the strong deployment and one who
 * is refused.
 */
package cat.cis.tuf.webservices.example;

import static cat.cis.tuf.webservices.example.ExampleServer.BASE;
import static cat.cis.tuf.webservices.example.ExampleServer.client;
import static cat.cis.tuf.webservices.example.ExampleServer.get;
import static cat.cis.tuf.webservices.example.ExampleServer.logLines;
import static cat.cis.tuf.webservices.example.ExampleServer.newLogLines;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cat.cis.tuf.common.directory.Person;
import cat.cis.tuf.common.registry.Verifier;
import cat.cis.tuf.webservices.security.authentication.soap.AuthenticatorWebService;
import cat.cis.tuf.webservices.security.handlers.serverside.SecurityWrapper;
import cat.cis.tuf.webservices.usage.OperationPerfStats;
import cat.cis.tuf.webservices.usage.UsageMonitorService;
import cat.cis.tuf.webservices.usage.UsageStats;
import cat.cis.tuf.webservices.utils.axis.GenericAxisHandler;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.rmi.RemoteException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.xml.namespace.QName;
import javax.xml.rpc.JAXRPCException;
import javax.xml.rpc.handler.GenericHandler;

import org.apache.axis.AxisFault;
import org.apache.axis.MessageContext;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The handlers, servlets and MBean as the example host runs them, through real SOAP calls over
 * HTTP to the stand-in authenticator.
 */
public class ExampleHostTest {
    /**
     * ALICE_COOKIE passes the strong deployment; BOB_COOKIE belongs to bob, whom it refuses as not
     * authorized.
     */
    private static final String ALICE_COOKIE = "CWS-COOKIE-ALICE";
    private static final String BOB_COOKIE = "CWS-COOKIE-BOB";

    /**
     * Runs once before all tests, so every test talks to the same host and reads the same counters
     * and logs.
     */
    @BeforeClass
    public static void startHost() throws Exception {
        ExampleServer.start();
    }

    /**
     * isAuthenticated serves as the probe call; the expected reason only has to appear somewhere
     * in the exception message.
     */
    private static void assertRefused(AuthenticatorWebService service, String reason) {
        try {
            service.isAuthenticated("any");
            fail("the call passed");
        } catch (RemoteException e) {
            assertTrue(e.toString(), e.getMessage().indexOf(reason) >= 0);
        }
    }

    /**
     * The fault string is returned so that callers can match log lines and statistics keyed by it.
     * fail throws AssertionError, not AxisFault, so it escapes the catch, and the closing return
     * null is never reached.
     */
    private static String faultOfUnknownToken() throws Exception {
        try {
            client("authenticator", null).promoteToken("no-such-token");
            fail("no fault");
        } catch (AxisFault e) {
            return e.getFaultString();
        }
        return null;
    }

    /**
     * The row of a monitor page's table for that key, up to the next row.
     */
    private static String row(String page, String key) {
        // Cuts the page at the key's row; for a key with no row indexOf gives -1 and substring
        // throws, failing the test.
        String row = page.substring(page.indexOf("<tr><td>" + key + "</td>\n"));
        Matcher next = Pattern.compile("<tr><td>[^<]*</td>\n").matcher(row);
        // find(1) starts after position 0, where this row's own header matches, so it stops at the
        // next row; with none left, the rest of the page is the row. Example: for key a on
        // "<tr><td>a</td>\n..<tr><td>b</td>\n..", it returns the text from a's row up to b's.
        return next.find(1) ? row.substring(0, next.start()) : row;
    }

    @Test
    public void auditLogsEachCallWithItsMessageIdAndEachFaultWithItsFaultString() throws Exception {
        // Only lines written after this count are examined, since earlier tests log too.
        int before = logLines("audit").size();
        client("authenticator", null).getRemoteUser("no-such-token");
        String fault = faultOfUnknownToken();

        List lines = newLogLines("audit", before);
        // The successful call logs first, with its message id in brackets and the caller's address
        // last; the address must be loopback because client and host share the machine.
        Matcher ok = Pattern.compile("AUDIT \\[(\\d+)\\] OK authenticator getRemoteUser (\\S+)$").matcher((String) lines.get(0));
        assertTrue(lines.toString(), ok.find());
        assertTrue(Integer.parseInt(ok.group(1)) > 0);
        assertTrue(InetAddress.getByName(ok.group(2)).isLoopbackAddress());
        // The fault string is quoted because it may hold regex characters.
        assertTrue(lines.toString(), ((String) lines.get(1)).matches(
            ".* AUDIT \\[\\d+\\] FAULT authenticator promoteToken \\S+ " + Pattern.quote(fault)));
    }

    @Test
    public void usageCountsCallsAndFaultsPerOperationAndService() throws Exception {
        UsageStats usage = UsageStats.getInstance();
        // The keys are added before their totals are read, so each histogram exists even when no
        // call has reached it yet; the checks below compare differences.
        usage.getStats().addHisto("authenticator:getGroups");
        // The key with an empty operation is the per-service total.
        usage.getStats().addHisto("authenticator:");
        long calls = usage.getStats().getHisto("authenticator:getGroups").getTotal();
        long serviceCalls = usage.getStats().getHisto("authenticator:").getTotal();
        OperationPerfStats.getInstance().getStats().addHisto("authenticator:getGroups");
        long timed = OperationPerfStats.getInstance().getStats().getHisto("authenticator:getGroups").getTotal();

        client("authenticator", null).getGroups("no-such-token");
        client("authenticator", null).getGroups("no-such-token");
        String fault = faultOfUnknownToken();

        // Two getGroups calls and one faulted promoteToken call raise the service total by 2, not
        // 3, so a faulted call shows only in the fault statistics; the exact counts assume no
        // other call runs meanwhile.
        assertEquals(calls + 2, usage.getStats().getHisto("authenticator:getGroups").getTotal());
        assertEquals(serviceCalls + 2, usage.getStats().getHisto("authenticator:").getTotal());
        assertEquals(timed + 2, OperationPerfStats.getInstance().getStats().getHisto("authenticator:getGroups").getTotal());
        // Fault counts are only checked to be positive, since faults from other tests add to them.
        assertTrue(usage.getFaultStats().getHisto("authenticator:").getTotal() > 0);
        assertTrue(OperationPerfStats.getInstance().getFaultStats().getHisto("authenticator:promoteToken").getTotal() > 0);
        // Fault details are kept per service:operation and keyed by the fault string itself.
        assertTrue(usage.getFaultDetailStats("authenticator:promoteToken").getHisto(fault).getTotal() > 0);
    }

    @Test
    public void usagePageShowsCountsPerKeyFilteredAndTheFaults() throws Exception {
        // isAuthenticated on an unknown token answers rather than faults, so its row must show the
        // current total followed by a red fault count of 0.
        client("authenticator", null).isAuthenticated("no-such-token");
        faultOfUnknownToken();
        String page = get(BASE + "servlet/cat.cis.tuf.webservices.usage.UsageMonitorServlet");
        long total = UsageStats.getInstance().getStats().getHisto("authenticator:isAuthenticated").getTotal();
        String row = row(page, "authenticator:isAuthenticated");
        assertTrue(row, row.indexOf("<tr>" + total + "</tr>\n<tr style='color:red'>0</tr>") > 0);
        assertTrue(page.indexOf("<h2>Web Service Fault Statistics</h2>") > 0);
        assertTrue(page.indexOf("Service:Operation=authenticator:promoteToken") > 0);

        // Keys that do not match the FILTER text disappear from both the count table and the fault
        // section.
        String filtered = get(BASE + "servlet/cat.cis.tuf.webservices.usage.UsageMonitorServlet?FILTER=authenticator:isAuth");
        assertTrue(filtered.indexOf("<tr><td>authenticator:isAuthenticated</td>") > 0);
        assertFalse(filtered.indexOf("<tr><td>authenticator:promoteToken</td>") > 0);
        assertFalse(filtered.indexOf("Service:Operation=authenticator:promoteToken") > 0);
    }

    @Test
    public void performancePageShowsDurationBinsAndFaultsInRed() throws Exception {
        client("authenticator", null).getRemoteUser("no-such-token");
        faultOfUnknownToken();
        String page = get(BASE + "servlet/cat.cis.tuf.webservices.usage.PerfMonitorServlet");
        // (?s) lets the pattern span the row's lines; some duration bin of getRemoteUser must hold
        // a nonzero bold count, and the faulted promoteToken call must show in a red row.
        assertTrue(row(page, "authenticator:getRemoteUser").matches("(?s).*<tr><td><b>[1-9]\\d*</b></td></tr>.*"));
        assertTrue(row(page, "authenticator:promoteToken").matches("(?s).*<tr style='color:red'><td><b>[1-9]\\d*</b></td></tr>.*"));
    }

    @Test
    public void strongDeploymentPassesMembersOnly() throws Exception {
        // ALICE_COOKIE passes; only refusals are examined in detail below.
        assertNotNull(client("strongAuthenticator", ALICE_COOKIE).isAuthenticated("any"));

        int before = logLines("security").size();
        // A refusal writes exactly one security line, naming the caller as address:bob and the
        // target as service:operation.
        assertRefused(client("strongAuthenticator", BOB_COOKIE), "bob, Name:Bob Outsider is NOT authorized");
        List lines = newLogLines("security", before);
        assertEquals(1, lines.size());
        assertTrue(((String) lines.get(0)).matches(".* SECURITY \\[\\d+\\] \\S+:bob strongAuthenticator:isAuthenticated .*NOT authorized.*"));

        // A missing cookie and an unknown cookie are refused with different reasons.
        assertRefused(client("strongAuthenticator", null), "No SSO credentials found");
        assertRefused(client("strongAuthenticator", "CWS-COOKIE-UNKNOWN"), "Security credentials could not be validated");
    }

    @Test
    public void weakDeploymentPassesWithoutCredentialAndLogsThatOncePerDay() throws Exception {
        // The first weak call without a credential writes one line; this count holds only if no
        // earlier test in the run has called weakAuthenticator.
        int before = logLines("security").size();
        assertNotNull(client("weakAuthenticator", null).isAuthenticated("any"));
        List lines = newLogLines("security", before);
        assertEquals(lines.toString(), 1, lines.size());
        assertTrue(((String) lines.get(0)).endsWith("weakAuthenticator:isAuthenticated No SSO credentials found but weak authentication enabled."));

        // A second call in the same run adds no line.
        assertNotNull(client("weakAuthenticator", null).isAuthenticated("any"));
        assertEquals(before + 1, logLines("security").size());
    }

    @Test
    public void authenticatorTokenPassesTheStrongDeployment() throws Exception {
        // The token issued by authenticate serves both as the caller's credential and as the
        // argument whose answer must be true.
        String token = client("authenticator", null).authenticate("alice", "alice-pw");
        assertTrue(client("strongAuthenticator", token).isAuthenticated(token).isAnswer());
    }

    @Test
    public void refreshPutsEditedRulesInForce() throws Exception {
        // bob starts refused, so the later pass can only come from the edited rules.
        assertRefused(client("strongAuthenticator", BOB_COOKIE), "NOT authorized");
        // The rules file is the one the class loader finds on the class path; its bytes are kept
        // so the finally block can put them back even when an assertion fails.
        Path rules = Paths.get(getClass().getClassLoader().getResource("cws.properties").toURI());
        byte[] original = Files.readAllBytes(rules);
        try {
            // Opened in append mode; the leading newline keeps the new rule on its own line if the
            // file does not end with one.
            FileWriter out = new FileWriter(rules.toFile(), true);
            out.write("\ncws.group.wsusers=alice,bob\n");
            out.close();
            // The edited file takes effect only after refresh.
            SecurityWrapper.getInstance().refresh();
            assertNotNull(client("strongAuthenticator", BOB_COOKIE).isAuthenticated("any"));
        } finally {
            // Restoring and refreshing again keeps bob refused for the other tests, which the last
            // assertion checks.
            Files.write(rules, original);
            SecurityWrapper.getInstance().refresh();
        }
        assertRefused(client("strongAuthenticator", BOB_COOKIE), "NOT authorized");
    }

    @Test
    public void wrappedHandlerExceptionWithoutLinkedCauseBecomesAFaultWithItsMessage() throws Exception {
        // The wrapped JAX-RPC handler declares no headers and throws a JAXRPCException with no
        // linked cause on every request.
        GenericAxisHandler adapter = new GenericAxisHandler(new GenericHandler() {
            public QName[] getHeaders() {
                return new QName[0];
            }

            public boolean handleRequest(javax.xml.rpc.handler.MessageContext context) {
                throw new JAXRPCException("Refused by the wrapped handler");
            }
        });
        try {
            // The adapter must turn that exception into an AxisFault whose fault string keeps the
            // message.
            adapter.invoke(new MessageContext(null));
            fail("no fault");
        } catch (AxisFault e) {
            assertTrue(e.getFaultString(), e.getFaultString().indexOf("Refused by the wrapped handler") >= 0);
        }
    }

    @Test
    public void rulesStayInForceWhileARefreshRebuildsThem() throws Exception {
        final SecurityWrapper wrapper = SecurityWrapper.getInstance();
        // Two thousand refreshes keep rebuilds running while the main thread checks repeatedly.
        Thread refresher = new Thread() {
            public void run() {
                for (int i = 0; i < 2000; i++) {
                    wrapper.refresh();
                }
            }
        };
        refresher.start();
        Person bob = new Person("bob", "Bob Outsider");
        // bob must be refused at every check made while the rules are being rebuilt.
        while (refresher.isAlive()) {
            assertFalse(wrapper.isResourceAuthorized(bob, "/TUFWebServices/services/strongAuthenticator"));
        }
    }

    @Test
    public void servedWsdlNamesTheAddressThatTheRequestUsed() throws Exception {
        String wsdl = get("http://127.0.0.1:8080/TUFWebServices/wsdl/authenticator.wsdl");
        assertTrue(wsdl.indexOf("<wsdlsoap:address location=\"http://127.0.0.1:8080/TUFWebServices/services/authenticator\"/>") > 0);
        assertFalse(wsdl.indexOf("localhost") > 0);

        // A relative path: the test must run from the project root, like the host, so the file
        // lands in the folder the host serves.
        File unindented = new File("example/wsdl/unindented-test.wsdl");
        FileWriter out = new FileWriter(unindented);
        try {
            // A single unindented line with another host and port; the served copy must carry the
            // request's address instead.
            out.write("<wsdlsoap:address location=\"http://elsewhere:9999/TUFWebServices/services/authenticator\"/>\n");
            out.close();
            assertTrue(get("http://127.0.0.1:8080/TUFWebServices/wsdl/unindented-test.wsdl")
                .indexOf("location=\"http://127.0.0.1:8080/TUFWebServices/services/authenticator\"") > 0);
        } finally {
            // Deleted in finally so the served folder is left as it was even when the assertion
            // fails.
            unindented.delete();
        }
    }

    @Test
    public void mbeanShowsFiltersAndResetsTheStatistics() throws Exception {
        // Gives promoteToken a fault entry and isMemberOf a call entry before the MBean is
        // queried.
        String fault = faultOfUnknownToken();
        client("authenticator", null).isMemberOf("no-such-token", "wsusers");
        MBeanServer server = ManagementFactory.getPlatformMBeanServer();
        ObjectName name = new ObjectName(ExampleHost.OBJECT_NAME);
        // MBeanServer.invoke needs this signature to pick the overload that takes one String.
        String[] stringSignature = new String[] {String.class.getName()};

        // The argument is a regular expression: authenticator:isMember.* matches only isMemberOf,
        // hence one entry, whose labels map to Long arrays with the count first under Total.
        Map usage = (Map) server.invoke(name, "getUsageStats", new Object[] {"authenticator:isMember.*"}, stringSignature);
        assertEquals(1, usage.size());
        Long[] total = (Long[]) ((Map) usage.get("authenticator:isMemberOf")).get("Total");
        assertEquals(UsageStats.getInstance().getStats().getHisto("authenticator:isMemberOf").getTotal(), total[0].longValue());
        assertTrue(((Map) server.getAttribute(name, "UsageStats")).containsKey("authenticator:promoteToken"));
        // With periods of 90000 and 5000 ms the labels read Last 1 minutes and Last 5 seconds, so
        // 90000 ms shows as whole minutes, 1, followed by Total and Since.
        Map labels = (Map) ((Map) server.invoke(name, "getUsageStats",
            new Object[] {"authenticator:isMemberOf", new Long[] {new Long(90000), new Long(5000)}},
            new String[] {String.class.getName(), Long[].class.getName()})).get("authenticator:isMemberOf");
        assertEquals("[Last 1 minutes, Last 5 seconds, Total, Since]", labels.keySet().toString());

        // Fault details map each fault string to its own label map; the key here is the string
        // that faultOfUnknownToken returned.
        LinkedHashMap faults = (LinkedHashMap) server.invoke(name, "getFaultDetailStats",
            new Object[] {"authenticator:promoteToken"}, stringSignature);
        assertTrue(((Long[]) ((Map) faults.get(fault)).get("Total"))[0].longValue() > 0);

        Map perf = (Map) server.invoke(name, "getPerformanceStats", new Object[] {"authenticator:isMember.*"}, stringSignature);
        assertEquals(1, perf.size());
        assertTrue(((Long[]) ((Map) perf.get("authenticator:isMemberOf")).get("Total"))[0].longValue() > 0);

        // Each reset of the single exact key answers 1, and afterwards both totals read 0.
        assertEquals(new Long(1), server.invoke(name, "resetUsageStats", new Object[] {"authenticator:isMemberOf"}, stringSignature));
        assertEquals(new Long(1), server.invoke(name, "resetPerformanceStats", new Object[] {"authenticator:isMemberOf"}, stringSignature));
        assertEquals(0, UsageStats.getInstance().getStats().getHisto("authenticator:isMemberOf").getTotal());
        assertEquals(0, OperationPerfStats.getInstance().getStats().getHisto("authenticator:isMemberOf").getTotal());
    }

    @Test
    public void registryVerifierPathsAnswerWithTheirPages() throws IOException {
        // Two verifiers, usage first and performance second; their paths begin with a slash, which
        // is dropped because BASE already ends with one.
        List verifiers = new UsageMonitorService().getVerifiers();
        assertEquals(2, verifiers.size());
        assertTrue(get(BASE + ((Verifier) verifiers.get(0)).getPath().substring(1)).indexOf("Usage Monitor") > 0);
        assertTrue(get(BASE + ((Verifier) verifiers.get(1)).getPath().substring(1)).indexOf("Performance Monitor") > 0);
    }
}
