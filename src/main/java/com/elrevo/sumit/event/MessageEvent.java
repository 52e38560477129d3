/*
 * Immutable EventBus payload that pairs a BusMessage code with an untyped object whose type
 * depends on that code.
 */
package com.elrevo.sumit.event;

public class MessageEvent {


    private int message;
    private Object object;

    public MessageEvent(int message, Object object) {
        this.message = message;
        this.object = object;
    }

    public int getMessage() {
        return message;
    }

    public Object getObject(){
       return  object;
    }
}
