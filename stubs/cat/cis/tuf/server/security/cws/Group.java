/*
 * Stand-in for the TUF framework's CWS group (an outside framework, not part of this project): a
 * named group of logon ids, given as the comma separated value of cws.group.<name>.
 */
package cat.cis.tuf.server.security.cws;

import java.util.StringTokenizer;
import java.util.Vector;

public class Group {
    private String name;
    private Vector members = new Vector();

    public Group(String name, String details) {
        this.name = name;
        if (details != null) {
            StringTokenizer st = new StringTokenizer(details, ",");
            while (st.hasMoreTokens()) {
                members.addElement(st.nextToken().trim());
            }
        }
    }

    public String getName() {
        return name;
    }

    public boolean isMember(String logonId) {
        return members.contains(logonId);
    }
}
