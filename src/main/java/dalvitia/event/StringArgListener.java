/*
 * Declares a one-method callback that takes a single String.
 */
package dalvitia.event;

public interface StringArgListener {
	void handle(String arg);
}
