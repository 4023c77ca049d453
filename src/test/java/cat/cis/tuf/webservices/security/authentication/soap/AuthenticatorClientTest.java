/*
 * Drives each authenticator operation through the generated locator against the example host,
 * using one token issued for a known user to check lookups, promotion, groups and subjects. The
 * host is shared with other test classes, since ExampleServer.start only starts it on its first
 * call.
 */
package cat.cis.tuf.webservices.security.authentication.soap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cat.cis.tuf.webservices.example.ExampleServer;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The authenticator client at its default address, against the example host's stand-in service.
 */
public class AuthenticatorClientTest {

    @BeforeClass
    public static void startHost() throws Exception {
        ExampleServer.start();
    }

    @Test
    public void allOperationsAnswerFromTheUserDataAndTheIssuedTokens() throws Exception {
        // Without an address the locator uses its default endpoint, so this test passes only while
        // that default points at the example host.
        AuthenticatorWebService service = new AuthenticatorWebServiceServiceLocator().getauthenticator();

        String token = service.authenticate("alice", "alice-pw");
        assertNotNull(token);
        assertNull(service.authenticate("alice", "wrong"));
        assertTrue(service.isAuthenticated(token).isAnswer());
        assertFalse(service.isAuthenticated("made-up-token").isAnswer());
        assertNull(service.getRemoteUser("made-up-token"));

        Person alice = service.getRemoteUser(token);
        assertEquals("alice", alice.getLogonId());
        assertEquals("Alice Member", alice.getName());
        String promoted = service.promoteToken(token);
        // The promoted token is a new string, yet getRemoteUser still resolves it to the same
        // logon id.
        assertFalse(promoted.equals(token));
        assertEquals("alice", service.getRemoteUser(promoted).getLogonId());

        assertTrue(service.isMemberOf(token, "wsusers").isAnswer());
        assertFalse(service.isMemberOf(token, "guests").isAnswer());
        Group[] groups = service.getGroups(token);
        assertEquals(2, groups.length);
        assertEquals("auditors", groups[1].getName());

        SecuritySubject subject = service.authenticateUser("alice", "alice-pw", "app", new String[] {"name", "group"});
        // Two requested attribute names give three principles, so one attribute name can yield
        // more than one principle.
        assertEquals(3, subject.getPrinciples().length);
        assertEquals("name", subject.getPrinciples(0).getName());
        assertEquals("Alice Member", subject.getPrinciples(0).getValue());
        assertTrue(service.isAuthenticated(subject.getCredential().getToken()).isAnswer());
        // A wrong password gives null here too, with a null attribute list.
        assertNull(service.authenticateUser("alice", "wrong", "app", null));

        subject = service.getRemoteSubject(token, "app", null);
        // With a null attribute list the subject still carries four principles, and its credential
        // reuses the given token instead of issuing a new one.
        assertEquals(4, subject.getPrinciples().length);
        assertEquals("alice", subject.getPrinciples(0).getValue());
        assertEquals(token, subject.getCredential().getToken());
    }
}
