/*
 * Holds only the native handle given to its constructor.
 */
package dalvitia.jni;

public class Field extends Object {
	public Field(long nativeHandle){ super(nativeHandle); }
}
