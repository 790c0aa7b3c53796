/*
 * Holds only the native handle given to its constructor.
 */
package dalvitia.jni;

public class BinaryObject extends Object {
	public BinaryObject(long nativeHandle){ super(nativeHandle); }
}
