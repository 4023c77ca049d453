/*
 * Runs the secure-stub target of example/build.xml in an embedded Ant project, compiles the Java
 * source it writes and loads the class. It then calls the strongAuthenticator deployment through
 * two instances: one with a credential set must get an answer, and a fresh one without a
 * credential must be refused.
 */
package cat.cis.tuf.webservices.security.codegen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cat.cis.tuf.webservices.example.ExampleServer;
import cat.cis.tuf.webservices.security.SecureSoapBindingStub;
import cat.cis.tuf.webservices.security.authentication.soap.AuthenticatorWebService;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.rmi.RemoteException;

import javax.tools.ToolProvider;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.junit.Test;

/**
 * SecureStubTask run by Ant through example/build.xml; the stub it writes is compiled and called.
 */
public class SecureStubTaskTest {

    @Test
    public void generatedStubSendsTheCredentialToTheProtectedDeployment() throws Exception {
        ExampleServer.start();
        File output = new File("target/secure-stub-test");
        // Surefire publishes the test class path in this property; elsewhere the JVM's own class
        // path is used, and the same path feeds both the Ant task and the compiler.
        String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        Project project = new Project();
        project.init();
        project.setUserProperty("output", output.getAbsolutePath());
        project.setUserProperty("task.classpath", classPath);
        // User properties set before configureProject take precedence over any property of the
        // same name that the build file defines.
        ProjectHelper.configureProject(project, new File("example/build.xml"));
        project.executeTarget("secure-stub");

        File source = new File(output, "SecureAuthenticatorSoapBindingStub.java");
        // The system compiler returns 0 only on success, so a compile error in the written stub
        // fails here.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
            "-cp", classPath, "-d", output.getPath(), source.getPath()));
        // The test's own loader is the parent, so the loaded stub shares SecureSoapBindingStub and
        // AuthenticatorWebService with the test and the casts below succeed.
        URLClassLoader loader = new URLClassLoader(new URL[] {output.toURI().toURL()}, getClass().getClassLoader());
        Class stubClass = loader.loadClass("cat.cis.tuf.webservices.security.authentication.soap.SecureAuthenticatorSoapBindingStub");
        URL address = new URL(ExampleServer.BASE + "services/strongAuthenticator");

        Object stub = stubClass.getConstructor(new Class[] {URL.class, javax.xml.rpc.Service.class})
            .newInstance(new Object[] {address, null});
        ((SecureSoapBindingStub) stub).setCredential("CWS-COOKIE-ALICE");
        // The token is unknown, so only getting an answer matters: the protected deployment let
        // the call through because the credential was sent.
        assertTrue(((AuthenticatorWebService) stub).isMemberOf("no-such-token", "wsusers") != null);

        // A new instance is built because the first one still holds its credential.
        stub = stubClass.getConstructor(new Class[] {URL.class, javax.xml.rpc.Service.class})
            .newInstance(new Object[] {address, null});
        try {
            ((AuthenticatorWebService) stub).isMemberOf("no-such-token", "wsusers");
            fail("passed without a credential");
        } catch (RemoteException e) {
            // The refusal must name the missing SSO credentials, so a failure for any other reason
            // fails the test.
            assertTrue(e.getMessage(), e.getMessage().indexOf("No SSO credentials found") >= 0);
        }
    }
}
