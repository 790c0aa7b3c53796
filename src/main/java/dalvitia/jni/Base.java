/*
 * Wraps a native handle and adds nothing; Controls, ImageList, Parameters and others extend it.
 */
package dalvitia.jni;

public class Base extends Object {
	public Base(long nativeHandle){ super(nativeHandle); }
}
