/*
 * Holds only the native handle given to its constructor.
 */
package dalvitia.jni;

public class Graphics extends Object {
	public Graphics(long nativeHandle){ super(nativeHandle); }
}
