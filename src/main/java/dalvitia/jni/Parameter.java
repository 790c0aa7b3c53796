/*
 * Holds only the native handle given to its constructor.
 */
package dalvitia.jni;

public class Parameter extends Object {
	public Parameter(long nativeHandle){ super(nativeHandle); }
}
