/*
 * Holds only the native handle given to its constructor.
 */
package dalvitia.jni;

public class Printer extends Object {
	public Printer(long nativeHandle){ super(nativeHandle); }
}
