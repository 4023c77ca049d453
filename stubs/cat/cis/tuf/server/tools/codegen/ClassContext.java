/*
 * Stand-in for the TUF framework's code generation model (an outside framework, not part of this
 * project): the description of a class to generate.
 */
package cat.cis.tuf.server.tools.codegen;

import java.util.Vector;

public class ClassContext implements Cloneable {
    String packageName;
    String className;
    String author;
    String organization;
    String version;
    String comment;
    String superClass;
    Vector interfaces = new Vector();
    Vector imports = new Vector();
    Vector variables = new Vector();
    Vector methods = new Vector();

    public Object clone() {
        try {
            ClassContext copy = (ClassContext) super.clone();
            copy.interfaces = new Vector(interfaces);
            copy.imports = new Vector(imports);
            copy.variables = new Vector(variables);
            copy.methods = new Vector(methods);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e.toString());
        }
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setSuperClass(String superClass) {
        this.superClass = superClass;
    }

    public void addInterface(String name) {
        interfaces.addElement(name);
    }

    public void addImport(String name) {
        imports.addElement(name);
    }

    public void addVariable(VariableContext variable) {
        variables.addElement(variable);
    }
}
