/*
 * A Base subtype that only passes its native handle upward.
 */
package dalvitia.jni;

public class ImageList extends Base {
	public ImageList(long nativeHandle){ super(nativeHandle); }
}
