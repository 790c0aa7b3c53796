/*
 * A Base subtype that only passes its native handle upward.
 */
package dalvitia.jni;

public class ReportHeaders extends Base {
	public ReportHeaders(long nativeHandle){ super(nativeHandle); }
}
