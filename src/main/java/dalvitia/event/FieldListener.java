/*
 * Declares a one-method callback that is handed a Field.
 */
package dalvitia.event;

import dalvitia.jni.Field;

public interface FieldListener {
	void handle(Field field);
}
