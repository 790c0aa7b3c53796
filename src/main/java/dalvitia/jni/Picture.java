/*
 * Holds only the native handle given to its constructor.
 */
package dalvitia.jni;

public class Picture extends Object {
	public Picture(long nativeHandle){ super(nativeHandle); }
}
