// Stand-in for RongCloud CallKit's EventMessage: an EventBus event carrying the call peer's id.
package io.rong.callkit;

public class EventMessage {

    private final String id;

    public EventMessage(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
