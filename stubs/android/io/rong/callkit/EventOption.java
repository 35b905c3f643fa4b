// Stand-in for RongCloud CallKit's EventOption: an EventBus event naming a call-screen option and its object id.
package io.rong.callkit;

public class EventOption {

    private final String objId;
    private final String option;

    public EventOption(String objId, String option) {
        this.objId = objId;
        this.option = option;
    }

    public String getObjId() {
        return objId;
    }

    public String getOption() {
        return option;
    }
}
