/*
 * Stand-in for the TUF framework's settings access (an outside framework, not part of this
 * project): getProperties(name) reads <name>.properties from the class path, read afresh on each
 * call, or else the ResourceBundle class of that name.
 */
package cat.cis.tuf.common.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.ResourceBundle;

public class TUFUtils {
    private static final TUFUtils INSTANCE = new TUFUtils();

    public static TUFUtils getInstance() {
        return INSTANCE;
    }

    public Properties getProperties(String name) {
        Properties props = new Properties();
        InputStream in = getClass().getClassLoader().getResourceAsStream(name + ".properties");
        if (in == null) {
            ResourceBundle bundle = ResourceBundle.getBundle(name);
            for (Enumeration keys = bundle.getKeys(); keys.hasMoreElements();) {
                String key = (String) keys.nextElement();
                props.setProperty(key, bundle.getString(key));
            }
            return props;
        }
        try {
            try {
                props.load(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new TUFRuntimeException(e, "Cannot read " + name + ".properties");
        }
        return props;
    }
}
