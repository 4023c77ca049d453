/*
 * Stand-in for the TUF framework's code generation model (an outside framework, not part of this
 * project): one method of the class it is built on, which it joins. The name "" makes it a
 * constructor; parameters are named arg1, arg2, ... in the order they are added.
 */
package cat.cis.tuf.server.tools.codegen;

import java.util.Vector;

public class MethodContext {
    String name;
    String comment;
    String returnType;
    String body;
    Vector modifiers = new Vector();
    Vector exceptions = new Vector();
    Vector parameters = new Vector();

    public MethodContext(ClassContext ctx) {
        ctx.methods.addElement(this);
    }

    public void setMethodName(String name) {
        this.name = name;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setReturnType(String returnType) {
        this.returnType = returnType;
    }

    public void addModifier(String modifier) {
        modifiers.addElement(modifier);
    }

    public void addException(String exception) {
        exceptions.addElement(exception);
    }

    public void addParameter(String type) {
        parameters.addElement(type);
    }

    public void setMethodBody(String body) {
        this.body = body;
    }
}
