/*
 * Holds only the native handle given to its constructor.
 */
package dalvitia.jni;

public class Pen extends Object {
	public Pen(long nativeHandle){ super(nativeHandle); }
}
