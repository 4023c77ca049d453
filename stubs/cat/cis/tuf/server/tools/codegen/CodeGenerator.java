/*
 * Stand-in for the TUF framework's code generator contract (an outside framework, not part of this
 * project).
 */
package cat.cis.tuf.server.tools.codegen;

public interface CodeGenerator {
    public String generate();
}
