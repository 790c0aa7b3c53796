/*
 * Holds only the native handle given to its constructor.
 */
package dalvitia.jni;

public class DetailGrid extends Object {
	public DetailGrid(long nativeHandle){ super(nativeHandle); }
}
