/*
 * A Section subtype that only passes its native handle upward.
 */
package dalvitia.jni;

public class PageFooter extends Section {
	public PageFooter(long nativeHandle){ super(nativeHandle); }
}
