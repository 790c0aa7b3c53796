/*
 * Holds only the native handle given to its constructor.
 */
package dalvitia.jni;

public class TextFormat extends Object {
	public TextFormat(long nativeHandle){ super(nativeHandle); }
}
