/*
 * Declares a callback that is handed a Control and a Graphics together.
 */
package dalvitia.event;

import dalvitia.jni.Control;
import dalvitia.jni.Graphics;

public interface CustomDrawListener {
	void handle(Control control, Graphics graphics);
}
