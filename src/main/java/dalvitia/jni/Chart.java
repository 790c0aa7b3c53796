/*
 * A Control subtype that only passes its native handle upward.
 */
package dalvitia.jni;

public class Chart extends Control {
	public Chart(long nativeHandle){ super(nativeHandle); }
}
