/*
 * Holds only the native handle given to its constructor.
 */
package dalvitia.jni;

public class ExportOption extends Object {
	public ExportOption(long nativeHandle){ super(nativeHandle); }
}
