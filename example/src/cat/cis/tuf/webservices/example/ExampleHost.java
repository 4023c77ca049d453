package cat.cis.tuf.webservices.example;

import cat.cis.tuf.webservices.usage.WebServiceStatMBean;
import cat.cis.tuf.webservices.usage.WebServiceStatMBeanImpl;

import java.lang.management.ManagementFactory;

import javax.management.ObjectName;
import javax.management.StandardMBean;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * The example host: Jetty serving the example/ folder as the web application /TUFWebServices on
 * port 8080, with the library taken from the class path so that the Axis handlers and the MBean
 * share one class loader, and WebServiceStatMBeanImpl registered in the platform MBean server
 * under OBJECT_NAME. Run from the project root.
 */
public class ExampleHost {
    public static final String OBJECT_NAME = "cat.cis.tuf.webservices:type=WebServiceStat";

    public static Server start() throws Exception {
        System.setProperty("tuf.documentRoot", "example/");
        Server server = new Server(8080);
        WebAppContext app = new WebAppContext("example", "/TUFWebServices");
        app.setParentLoaderPriority(true);
        server.setHandler(app);
        ManagementFactory.getPlatformMBeanServer().registerMBean(
            new StandardMBean(new WebServiceStatMBeanImpl(), WebServiceStatMBean.class), new ObjectName(OBJECT_NAME));
        server.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        start().join();
    }
}
