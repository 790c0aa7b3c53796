/*
 * A Base subtype that only passes its native handle upward.
 */
package dalvitia.jni;

public class ReportFooters extends Base {
	public ReportFooters(long nativeHandle){ super(nativeHandle); }
}
