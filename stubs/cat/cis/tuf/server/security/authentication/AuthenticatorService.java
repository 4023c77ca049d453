/*
 * Stand-in for the authenticator web service's server (a sign-in service, not part of this
 * project), deployed as an Axis java:RPC service. It answers the operations of
 * AuthenticatorWebService from the stand-in user data (users.properties in stubs/) and keeps the
 * tokens it issues in memory. The application name that getRemoteSubject and authenticateUser
 * take is not used; their attribute names choose the principles returned (none: all).
 */
package cat.cis.tuf.server.security.authentication;

import cat.cis.tuf.common.util.TUFUtils;
import cat.cis.tuf.webservices.security.authentication.soap.AuthenticatorResponse;
import cat.cis.tuf.webservices.security.authentication.soap.AuthenticatorWebService;
import cat.cis.tuf.webservices.security.authentication.soap.Group;
import cat.cis.tuf.webservices.security.authentication.soap.Person;
import cat.cis.tuf.webservices.security.authentication.soap.SecurityCredential;
import cat.cis.tuf.webservices.security.authentication.soap.SecurityPrinciple;
import cat.cis.tuf.webservices.security.authentication.soap.SecuritySubject;

import java.rmi.RemoteException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.axis.AxisFault;

public class AuthenticatorService implements AuthenticatorWebService {
    private static final Hashtable TOKENS = new Hashtable();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Properties USERS = TUFUtils.getInstance().getProperties("users");

    public AuthenticatorResponse isAuthenticated(String arg0) {
        return response(logonId(arg0) != null);
    }

    public Person getRemoteUser(String arg0) {
        String logonId = logonId(arg0);
        if (logonId == null) {
            return null;
        }
        Person person = new Person();
        person.setLogonId(logonId);
        person.setName(USERS.getProperty(logonId + ".name"));
        return person;
    }

    /**
     * @return a new token, or null when the password is wrong.
     */
    public String authenticate(String arg0, String arg1) {
        String password = USERS.getProperty(arg0 + ".password");
        return password != null && password.equals(arg1) ? issue(arg0) : null;
    }

    /**
     * @throws AxisFault when the token is unknown.
     */
    public String promoteToken(String arg0) throws RemoteException {
        String logonId = logonId(arg0);
        if (logonId == null) {
            throw new AxisFault("Unknown token");
        }
        return issue(logonId);
    }

    public AuthenticatorResponse isMemberOf(String arg0, String arg1) {
        String logonId = logonId(arg0);
        return response(logonId != null && groups(logonId).contains(arg1));
    }

    public Group[] getGroups(String arg0) {
        String logonId = logonId(arg0);
        Vector names = logonId == null ? new Vector() : groups(logonId);
        Group[] groups = new Group[names.size()];
        for (int i = 0; i < groups.length; i++) {
            groups[i] = new Group();
            groups[i].setName((String) names.elementAt(i));
        }
        return groups;
    }

    public SecuritySubject getRemoteSubject(String arg0, String arg1, String[] arg2) {
        String logonId = logonId(arg0);
        return logonId == null ? null : subject(logonId, arg0, arg2);
    }

    public SecuritySubject authenticateUser(String arg0, String arg1, String arg2, String[] arg3) {
        String token = authenticate(arg0, arg1);
        return token == null ? null : subject(arg0, token, arg3);
    }

    private SecuritySubject subject(String logonId, String token, String[] attributes) {
        Vector principles = new Vector();
        addPrinciple(principles, attributes, "logonId", logonId);
        addPrinciple(principles, attributes, "name", USERS.getProperty(logonId + ".name"));
        Vector groups = groups(logonId);
        for (int i = 0; i < groups.size(); i++) {
            addPrinciple(principles, attributes, "group", (String) groups.elementAt(i));
        }
        SecuritySubject subject = new SecuritySubject();
        subject.setPrinciples((SecurityPrinciple[]) principles.toArray(new SecurityPrinciple[principles.size()]));
        SecurityCredential credential = new SecurityCredential();
        credential.setToken(token);
        subject.setCredential(credential);
        return subject;
    }

    private void addPrinciple(Vector principles, String[] attributes, String name, String value) {
        if (attributes == null || attributes.length == 0 || Arrays.asList(attributes).contains(name)) {
            SecurityPrinciple principle = new SecurityPrinciple();
            principle.setName(name);
            principle.setValue(value);
            principles.addElement(principle);
        }
    }

    private AuthenticatorResponse response(boolean answer) {
        AuthenticatorResponse response = new AuthenticatorResponse();
        response.setAnswer(answer);
        return response;
    }

    private String issue(String logonId) {
        String token = "WS-" + Long.toHexString(RANDOM.nextLong());
        TOKENS.put(token, logonId);
        return token;
    }

    private String logonId(String token) {
        return token == null ? null : (String) TOKENS.get(token);
    }

    private Vector groups(String logonId) {
        Vector groups = new Vector();
        StringTokenizer st = new StringTokenizer(USERS.getProperty(logonId + ".groups", ""), ",");
        while (st.hasMoreTokens()) {
            groups.addElement(st.nextToken().trim());
        }
        return groups;
    }
}
