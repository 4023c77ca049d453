/*
 * Stand-in for the TUF framework's service registry verifier (an outside framework, not part of
 * this project): a page of the service, by path and label, that the registry host checks.
 */
package cat.cis.tuf.common.registry;

public class Verifier {
    private String path;
    private String label;

    public Verifier(String path, String label) {
        this.path = path;
        this.label = label;
    }

    public String getPath() {
        return path;
    }

    public String getLabel() {
        return label;
    }
}
