/*
 * Holds only the native handle given to its constructor.
 */
package dalvitia.jni;

public class Recordset extends Object {
	public Recordset(long nativeHandle){ super(nativeHandle); }
}
