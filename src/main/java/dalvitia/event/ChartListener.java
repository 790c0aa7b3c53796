/*
 * Declares a one-method callback that is handed a Chart.
 */
package dalvitia.event;

import dalvitia.jni.Chart;

public interface ChartListener {
	void handle(Chart chart);
}
