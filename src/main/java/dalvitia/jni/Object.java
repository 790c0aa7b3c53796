/*
 * Stores the native handle that every wrapper passes up, and shadows java.lang.Object inside this
 * package.
 */
package dalvitia.jni;

public class Object {
	protected long nativeHandle;

	public Object(long nativeHandle){ this.nativeHandle = nativeHandle; }
}
