/*
 * Stand-in for the TUF framework's server settings (an outside framework, not part of this
 * project): the document root folder, from the system property tuf.documentRoot (default the
 * working folder), with a trailing separator.
 */
package cat.cis.tuf.server.util;

import java.io.File;

public class TUFServerUtil {
    private static final TUFServerUtil INSTANCE = new TUFServerUtil();

    public static TUFServerUtil getInstance() {
        return INSTANCE;
    }

    public String getDocumentRoot() {
        String root = System.getProperty("tuf.documentRoot", ".");
        return root.endsWith(File.separator) ? root : root + File.separator;
    }
}
