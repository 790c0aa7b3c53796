/*
 * Holds only the native handle given to its constructor.
 */
package dalvitia.jni;

public class BigNum extends Object {
	public BigNum(long nativeHandle){ super(nativeHandle); }
}
