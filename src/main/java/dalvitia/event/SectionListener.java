/*
 * Declares a one-method callback that is handed a Section.
 */
package dalvitia.event;

import dalvitia.jni.Section;

public interface SectionListener {
	void handle(Section section);
}
