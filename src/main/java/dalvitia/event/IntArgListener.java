/*
 * Declares a one-method callback that takes a single int.
 */
package dalvitia.event;

public interface IntArgListener {
	void handle(int arg);
}
