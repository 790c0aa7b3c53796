/*
 * Declares a callback that takes an int index and its message text.
 */
package dalvitia.event;

public interface RuntimeErrorListener {
	void handle(int errorIndex, String errorMessage);
}
