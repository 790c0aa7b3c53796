/*
 * A Base subtype that only passes its native handle upward.
 */
package dalvitia.jni;

public class Parameters extends Base {
	public Parameters(long nativeHandle){ super(nativeHandle); }
}
