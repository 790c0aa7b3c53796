/*
 * Declares a one-method callback that is handed an ExportOption.
 */
package dalvitia.event;

import dalvitia.jni.ExportOption;

public interface ExportListener {
	void handle(ExportOption option);
}
