/*
 * Declares a one-method callback that is handed a Group.
 */
package dalvitia.event;

import dalvitia.jni.Group;

public interface GroupListener {
	void handle(Group group);
}
