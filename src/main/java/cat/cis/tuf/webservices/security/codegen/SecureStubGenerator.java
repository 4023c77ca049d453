/*
 * Generates Java source for a subclass of an Axis client stub that can attach a security
 * credential to outgoing calls. The constructor copies and renames the given class context, then
 * adds imports, the SecureSoapBindingStub interface and a private cachedCredential field. generate
 * then adds three constructors, a createCall override and setCredential before handing the context
 * to ClassGenerator. The generated createCall adds a SOAP header holding the cached credential
 * whenever one has been set.
 */
package cat.cis.tuf.webservices.security.codegen;

import cat.cis.tuf.server.tools.codegen.ClassContext;
import cat.cis.tuf.server.tools.codegen.ClassGenerator;
import cat.cis.tuf.server.tools.codegen.CodeGenerator;
import cat.cis.tuf.server.tools.codegen.MethodContext;
import cat.cis.tuf.server.tools.codegen.VariableContext;

/**
 * Generates the secure stub class for the target Axis client implementation.
 * 
 */
public class SecureStubGenerator implements CodeGenerator {

	/**
	 * ClassContext for the client stub.
	 */
	private ClassContext ctx;

	/**
	 * Constructor.
	 * 
	 * @param classCtx
	 *            The target stub class context.
	 */
	public SecureStubGenerator(final ClassContext classCtx) {
		super();
		// Must run before any builder, because every MethodContext is created from ctx.
		initialize(classCtx);
	}

	/**
	 * Build additional methods (including the constructors) that are specific
	 * to this generator.
	 */
	protected void buildAdditionalMethods() {
		// The builders keep no reference to the MethodContext objects they create; ctx is the only
		// thing passed to them.
		buildCtors();
		buildCreateCall();
		buildSetCredential();
	}

	/**
	 * @see cat.cis.tuf.server.tools.codegen.CodeGenerator#generate()
	 */
	public String generate() {
		buildAdditionalMethods();
		ClassGenerator gen = new ClassGenerator(ctx);

		return gen.generate();
	}

	private void buildCtors() {
		MethodContext ctor1 = createBaseCtorContext();
		// Each generated body refers to parameters as arg1, arg2 and so on, in the order
		// addParameter is called.
		ctor1.setMethodBody("super(null);");

		MethodContext ctor2 = createBaseCtorContext();
		ctor2.addParameter("URL");
		ctor2.addParameter("Service");
		ctor2.setMethodBody("super(arg1, arg2);");

		MethodContext ctor3 = createBaseCtorContext();
		ctor3.addParameter("Service");
		ctor3.setMethodBody("super(arg1);");
	}

	private MethodContext createBaseCtorContext() {
		MethodContext method = new MethodContext(ctx);
		// An empty method name together with the class name as return type describes a
		// constructor.
		method.setMethodName("");
		method.setComment("Constructor.");
		method.setReturnType(ctx.getClassName());
		method.addModifier("public ");
		method.addException("AxisFault");

		return method;
	}

	private void buildCreateCall() {
		MethodContext method = new MethodContext(ctx);
		method.setMethodName("createCall");
		method.setComment("Creates the remote Web Service call.");
		method.setReturnType("Call");
		method.addModifier("protected ");
		method.addException("RemoteException");

		StringBuffer sb = new StringBuffer();
		// The generated method adds the header only when cachedCredential is non-null, so calls
		// made before setCredential go out without a credential header.
		sb.append("Call call = super.createCall();\n");
		sb.append("\n");
		sb.append("if(cachedCredential != null) {\n");
		sb
				.append("\tSOAPHeaderElement hdr = new SOAPHeaderElement(SecurityConstant.SECURITY_NS.getValue(), SecurityConstant.CREDENTIAL.getValue(), cachedCredential);\n");
		sb.append("\tcall.addHeader(hdr);\n");
		sb.append("}\n");
		sb.append("\n");
		sb.append("return call;\n");

		method.setMethodBody(sb.toString());
	}

	private void buildSetCredential() {
		MethodContext method = new MethodContext(ctx);
		method.setMethodName("setCredential");
		method.setComment("Sets the security credential.");
		method.addModifier("public ");
		method.addParameter("String");
		// The generated setter stores its single String argument in the field that createCall
		// reads.
		method.setMethodBody("this.cachedCredential = arg1;");
	}

	private void initialize(final ClassContext classCtx) {
		// Works on a clone, so the renaming and additions below go to the copy while the original
		// class name stays available to use as the superclass.
		ctx = (ClassContext) classCtx.clone();
		ctx
				.setComment("Implements the secure client stub for Apache Axis with TUF Security Services.");
		// For a stub named AuthenticatorSoapBindingStub, this yields
		// SecureAuthenticatorSoapBindingStub, which extends the original in the same package.
		ctx.setClassName(new StringBuffer("Secure").append(
				classCtx.getClassName()).toString());
		ctx.setSuperClass(classCtx.getClassName());
		ctx.setPackageName(classCtx.getPackageName());
		ctx.addInterface("SecureSoapBindingStub");

		// These imports cover the types named in the generated constructors, in createCall and in
		// the interface clause.
		ctx.addImport("java.net.URL");
		ctx.addImport("java.rmi.RemoteException");
		ctx.addImport("javax.xml.rpc.Service");
		ctx.addImport("org.apache.axis.AxisFault");
		ctx.addImport("org.apache.axis.client.Call");
		ctx.addImport("org.apache.axis.message.SOAPHeaderElement");
		ctx
				.addImport("cat.cis.tuf.webservices.security.SecureSoapBindingStub");
		ctx.addImport("cat.cis.tuf.webservices.security.SecurityConstant");

		// Backing field shared by the generated setCredential and createCall methods.
		VariableContext vc = new VariableContext("String", "cachedCredential");
		vc.addModifier("private");

		ctx.addVariable(vc);
	}
}
