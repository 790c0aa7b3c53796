/*
 * Holds only the native handle given to its constructor.
 */
package dalvitia.jni;

public class Group extends Object {
	public Group(long nativeHandle){ super(nativeHandle); }
}
