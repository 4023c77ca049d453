/*
 * Stand-in for the TUF framework's file log handler (an outside framework, not part of this
 * project): appends one line per event (time, severity, request id, text) to
 * <FileLogHandler.logFileRoot><FileLogHandler.logFileExtension> in the folder that the system
 * property tuf.log.dir names (default "logs"). Rotation and retention are left out.
 */
package cat.cis.tuf.server.logging;

import cat.cis.tuf.common.logging.Event;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

public class FileLogHandler {
    private File file;

    public FileLogHandler(Properties props) {
        File dir = new File(System.getProperty("tuf.log.dir", "logs"));
        dir.mkdirs();
        file = new File(dir, props.getProperty("FileLogHandler.logFileRoot")
            + props.getProperty("FileLogHandler.logFileExtension"));
    }

    public synchronized void publish(Event event) throws IOException {
        FileWriter out = new FileWriter(file, true);
        try {
            out.write(format(event) + System.getProperty("line.separator"));
        } finally {
            out.close();
        }
    }

    public static String format(Event event) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
            + event.getSeverity().getName() + " [" + event.getRequestId() + "] " + event.getMessage();
    }
}
