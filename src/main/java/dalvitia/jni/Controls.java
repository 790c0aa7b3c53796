/*
 * A Base subtype that only passes its native handle upward.
 */
package dalvitia.jni;

public class Controls extends Base {
	public Controls(long nativeHandle){ super(nativeHandle); }
}
