/*
 * Holds only the native handle given to its constructor.
 */
package dalvitia.jni;

public class DateTime extends Object {
	public DateTime(long nativeHandle){ super(nativeHandle); }
}
