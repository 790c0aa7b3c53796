/*
 * Holds only the native handle given to its constructor.
 */
package dalvitia.jni;

public class Column extends Object {
	public Column(long nativeHandle){ super(nativeHandle); }
}
