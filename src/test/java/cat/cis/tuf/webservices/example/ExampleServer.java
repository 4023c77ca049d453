package cat.cis.tuf.webservices.example;

import cat.cis.tuf.webservices.security.SecurityConstant;
import cat.cis.tuf.webservices.security.authentication.soap.AuthenticatorSoapBindingStub;
import cat.cis.tuf.webservices.security.authentication.soap.AuthenticatorWebServiceServiceLocator;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Starts the example host once for all tests, and reaches it the way its clients do.
 */
public class ExampleServer {
    public static final String BASE = "http://localhost:8080/TUFWebServices/";

    private static boolean started;

    public static synchronized void start() throws Exception {
        if (!started) {
            ExampleHost.start();
            started = true;
        }
    }

    /**
     * A client of the authenticator deployed under that service name, sending the credential
     * header when a credential is given.
     */
    public static AuthenticatorSoapBindingStub client(String service, String credential) throws Exception {
        AuthenticatorSoapBindingStub stub = (AuthenticatorSoapBindingStub)
            new AuthenticatorWebServiceServiceLocator().getauthenticator(new URL(BASE + "services/" + service));
        if (credential != null) {
            stub.setHeader(SecurityConstant.SECURITY_NS.getValue(), SecurityConstant.CREDENTIAL.getValue(), credential);
        }
        return stub;
    }

    public static String get(String url) throws IOException {
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        if (con.getResponseCode() != 200) {
            throw new IOException(url + " answered " + con.getResponseCode());
        }
        InputStream in = con.getInputStream();
        try {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } finally {
            in.close();
        }
    }

    /**
     * The lines of logs/<name>.log, none when it does not exist yet.
     */
    public static List logLines(String name) throws IOException {
        File file = new File("logs", name + ".log");
        return file.exists() ? Files.readAllLines(file.toPath()) : new ArrayList();
    }

    /**
     * The lines written to logs/<name>.log after it held that many.
     */
    public static List newLogLines(String name, int from) throws IOException {
        List lines = logLines(name);
        return lines.subList(from, lines.size());
    }
}
