/*
 * Stand-in for the TUF framework's directory entry of a person (an outside framework, not part of
 * this project): a logon id and a name.
 */
package cat.cis.tuf.common.directory;

public class Person {
    private String logonId;
    private String name;

    public Person(String logonId, String name) {
        this.logonId = logonId;
        this.name = name;
    }

    public String getLogonId() {
        return logonId;
    }

    public String getName() {
        return name;
    }
}
