package cat.cis.tuf.webservices.security.codegen;

import cat.cis.tuf.server.tools.codegen.ClassContext;

import java.io.FileOutputStream;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

/**
 * An ANT task to build a secure stub.
 * 
 */
public class SecureStubTask extends Task {
	private String packagename = null;
	private String output = null;
	private String classname = null;
	private String author = null;
	private String organization = null;
	private String version = null;

	/**
	 * Executes the task.
	 * 
	 * @throws BuildException
	 */
	public void execute() throws BuildException {
		ClassContext ctx = new ClassContext();
		ctx.setPackageName(getPackagename());
		ctx.setClassName(getClassname());
		ctx.setAuthor(getAuthor());
		ctx.setOrganization(getOrganization());
		ctx.setVersion(getVersion());

		FileOutputStream os = null;

		try {
			// The path is plain concatenation, so output needs a trailing separator. For example,
			// "gen/" and "FooStub" give "gen/SecureFooStub.java". A null output becomes the text
			// "null".
			os = new FileOutputStream(new StringBuffer(
					String.valueOf(getOutput())).append("Secure").append(
					getClassname()).append(".java").toString());
			SecureStubGenerator gen = new SecureStubGenerator(ctx);

			// Source is written in ISO-8859-1, so characters outside that set in the author or
			// organization text are not preserved.
			os.write(gen.generate().getBytes("8859_1"));
		} catch (Exception e) {
			// Any failure, including I/O, stops the build as a BuildException.
			throw new BuildException(e);
		} finally {
			if (os != null) {
				try {
					// Close errors are ignored, so they never hide the original failure.
					os.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * @return the target author.
	 */
	public String getAuthor() {
		return author;
	}

	/**
	 * @return the unqualified name of the target Axis-generated client stub.
	 */
	public String getClassname() {
		return classname;
	}

	/**
	 * @return the target organization.
	 */
	public String getOrganization() {
		return organization;
	}

	/**
	 * @return the output directory.
	 */
	public String getOutput() {
		return output;
	}

	/**
	 * @return the version of the code being generated.
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * @param newAuthor
	 *            the author to set.
	 */
	public void setAuthor(final String newAuthor) {
		author = newAuthor;
	}

	/**
	 * @param newClassName
	 *            the class name to set.
	 */
	public void setClassname(final String newClassName) {
		classname = newClassName;
	}

	/**
	 * @param newOrganization
	 *            the organization to set.
	 */
	public void setOrganization(final String newOrganization) {
		organization = newOrganization;
	}

	/**
	 * @param newOutput
	 *            the output directory to set.
	 */
	public void setOutput(final String newOutput) {
		output = newOutput;
	}

	/**
	 * @param newVersion
	 *            the version to set.
	 */
	public void setVersion(final String newVersion) {
		version = newVersion;
	}

	/**
	 * @return the package name.
	 */
	public String getPackagename() {
		return packagename;
	}

	/**
	 * @param newPackageName  the package name to set
	 */
	public void setPackagename(String newPackageName) {
		this.packagename = newPackageName;
	}

}
