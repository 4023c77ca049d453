/*
 * Stand-in for the CWS single sign-on service (a sign-in service, not part of this project): the
 * person whose cookie is known in the stand-in user data (users.properties in stubs/,
 * <logon id>.cookie), else null.
 */
package cat.cis.tuf.common.security.cws;

import cat.cis.tuf.common.directory.Person;
import cat.cis.tuf.common.util.TUFUtils;

import java.util.Enumeration;
import java.util.Properties;

public class CWSCookieUtils {
    private static final CWSCookieUtils INSTANCE = new CWSCookieUtils();

    private Properties users = TUFUtils.getInstance().getProperties("users");

    public static CWSCookieUtils getInstance() {
        return INSTANCE;
    }

    public Person getRemoteUser(String cookie) {
        for (Enumeration keys = users.propertyNames(); keys.hasMoreElements();) {
            String key = (String) keys.nextElement();
            if (key.endsWith(".cookie") && users.getProperty(key).equals(cookie)) {
                String logonId = key.substring(0, key.length() - ".cookie".length());
                return new Person(logonId, users.getProperty(logonId + ".name"));
            }
        }
        return null;
    }
}
