/*
 * Declares a one-method callback that is handed a TextBox.
 */
package dalvitia.event;

import dalvitia.jni.TextBox;

public interface TextBoxListener {
	void handle(TextBox textBox);
}
