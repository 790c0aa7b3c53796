/*
 * Declares a callback with no arguments and no return value.
 */
package dalvitia.event;

public interface GeneralListener {
	void handle();
}
