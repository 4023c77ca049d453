/*
 * Stand-in for the TUF framework's class generator (an outside framework, not part of this
 * project): writes the Java source of a ClassContext - package, imports, class comment, class
 * declaration, fields, constructors and methods, each with the modifiers given.
 */
package cat.cis.tuf.server.tools.codegen;

import java.util.Vector;

public class ClassGenerator implements CodeGenerator {
    private static final String NL = "\n";

    private ClassContext ctx;

    public ClassGenerator(ClassContext ctx) {
        this.ctx = ctx;
    }

    public String generate() {
        StringBuffer sb = new StringBuffer();
        if (ctx.packageName != null && ctx.packageName.length() > 0) {
            sb.append("package ").append(ctx.packageName).append(";").append(NL).append(NL);
        }
        for (int i = 0; i < ctx.imports.size(); i++) {
            sb.append("import ").append(ctx.imports.elementAt(i)).append(";").append(NL);
        }
        sb.append(NL).append("/**").append(NL);
        appendLine(sb, " * ", ctx.comment);
        appendLine(sb, " * Organization: ", ctx.organization);
        appendLine(sb, " * @author ", ctx.author);
        appendLine(sb, " * @version ", ctx.version);
        sb.append(" */").append(NL);
        sb.append("public class ").append(ctx.className);
        if (ctx.superClass != null) {
            sb.append(" extends ").append(ctx.superClass);
        }
        if (!ctx.interfaces.isEmpty()) {
            sb.append(" implements ").append(join(ctx.interfaces, ", "));
        }
        sb.append(" {").append(NL);
        for (int i = 0; i < ctx.variables.size(); i++) {
            VariableContext var = (VariableContext) ctx.variables.elementAt(i);
            sb.append(NL).append("    ");
            if (!var.modifiers.isEmpty()) {
                sb.append(join(var.modifiers, " ")).append(" ");
            }
            sb.append(var.type).append(" ").append(var.name).append(";").append(NL);
        }
        for (int i = 0; i < ctx.methods.size(); i++) {
            appendMethod(sb, (MethodContext) ctx.methods.elementAt(i));
        }
        sb.append("}").append(NL);
        return sb.toString();
    }

    private void appendMethod(StringBuffer sb, MethodContext method) {
        sb.append(NL);
        if (method.comment != null) {
            sb.append("    /**").append(NL).append("     * ").append(method.comment).append(NL).append("     */").append(NL);
        }
        sb.append("    ");
        if (!method.modifiers.isEmpty()) {
            sb.append(join(method.modifiers, " ")).append(" ");
        }
        if (method.name == null || method.name.length() == 0) {
            sb.append(ctx.className);
        } else {
            sb.append(method.returnType == null ? "void" : method.returnType).append(" ").append(method.name);
        }
        sb.append("(");
        for (int i = 0; i < method.parameters.size(); i++) {
            sb.append(i > 0 ? ", " : "").append(method.parameters.elementAt(i)).append(" arg").append(i + 1);
        }
        sb.append(")");
        if (!method.exceptions.isEmpty()) {
            sb.append(" throws ").append(join(method.exceptions, ", "));
        }
        sb.append(" {").append(NL);
        if (method.body != null) {
            String[] lines = method.body.split(NL);
            for (int i = 0; i < lines.length; i++) {
                if (lines[i].length() > 0) {
                    sb.append("        ").append(lines[i]);
                }
                sb.append(NL);
            }
        }
        sb.append("    }").append(NL);
    }

    private void appendLine(StringBuffer sb, String prefix, String value) {
        if (value != null) {
            sb.append(prefix).append(value).append(NL);
        }
    }

    private String join(Vector items, String separator) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < items.size(); i++) {
            sb.append(i > 0 ? separator : "").append(((String) items.elementAt(i)).trim());
        }
        return sb.toString();
    }
}
