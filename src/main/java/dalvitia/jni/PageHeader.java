/*
 * A Section subtype that only passes its native handle upward.
 */
package dalvitia.jni;

public class PageHeader extends Section {
	public PageHeader(long nativeHandle){ super(nativeHandle); }
}
