package cat.cis.tuf.webservices.security.handlers.serverside;

import cat.cis.tuf.server.security.cws.Group;
import cat.cis.tuf.server.security.cws.GroupFactory;

/**
 * This class creates the Groups necessary for the WebServices security rules specification.
 */
 
public class WebServiceGroupFactory extends GroupFactory {

	protected Group createGroup(String groupName, String groupDetails) {
		return super.createGroup(groupName, groupDetails);
	}
}
