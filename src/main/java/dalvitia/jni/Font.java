/*
 * Holds only the native handle given to its constructor.
 */
package dalvitia.jni;

public class Font extends Object {
	public Font(long nativeHandle){ super(nativeHandle); }
}
