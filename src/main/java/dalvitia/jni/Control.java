/*
 * Holds a native handle; Chart extends it and adds nothing more.
 */
package dalvitia.jni;

public class Control extends Object {
	public Control(long nativeHandle){ super(nativeHandle); }
}
