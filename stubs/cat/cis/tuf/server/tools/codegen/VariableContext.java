/*
 * Stand-in for the TUF framework's code generation model (an outside framework, not part of this
 * project): one field of a class.
 */
package cat.cis.tuf.server.tools.codegen;

import java.util.Vector;

public class VariableContext {
    String type;
    String name;
    Vector modifiers = new Vector();

    public VariableContext(String type, String name) {
        this.type = type;
        this.name = name;
    }

    public void addModifier(String modifier) {
        modifiers.addElement(modifier);
    }
}
