/*
 * Stand-in for the TUF framework's CWS rule (an outside framework, not part of this project): one
 * entry of cws.rules.webservices, "<path>=<group>,<group>". A rule made from a URL equals the rule
 * whose path that URL's path starts with; a person is authorized when in one of the rule's groups.
 */
package cat.cis.tuf.server.security.cws;

import cat.cis.tuf.common.directory.Person;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.StringTokenizer;
import java.util.Vector;

public class Rule {
    private String path;
    private Vector groups = new Vector();

    public Rule(String url) {
        try {
            path = new URL(url).getPath();
        } catch (MalformedURLException e) {
            path = url;
        }
    }

    public Rule(String rule, Vector allGroups) {
        int eq = rule.indexOf('=');
        path = rule.substring(0, eq).trim();
        StringTokenizer st = new StringTokenizer(rule.substring(eq + 1), ",");
        while (st.hasMoreTokens()) {
            String name = st.nextToken().trim();
            for (int i = 0; i < allGroups.size(); i++) {
                Group group = (Group) allGroups.elementAt(i);
                if (group.getName().equals(name)) {
                    groups.addElement(group);
                }
            }
        }
    }

    public boolean isAuthorized(Person person) {
        for (int i = 0; i < groups.size(); i++) {
            if (((Group) groups.elementAt(i)).isMember(person.getLogonId())) {
                return true;
            }
        }
        return false;
    }

    public boolean equals(Object obj) {
        return obj instanceof Rule && path.startsWith(((Rule) obj).path);
    }

    public int hashCode() {
        return 0;
    }
}
