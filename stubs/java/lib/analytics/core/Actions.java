/* Stand-in for the analytics client: makes the events. */
package lib.analytics.core;

public class Actions {

    /** The event name is sent as the "e" param by the callers. */
    public static Action newAdAction(String eventName) {
        return new AdAction();
    }

    public static Action newCustomAction() {
        return new Action();
    }
}
