/* Stand-in for the analytics client: the kinds of device id an event is sent with. */
package lib.analytics.core;

public class EventLog {
    public enum IdType {
        TYPE_DEFAULT,
        TYPE_GUID
    }
}
