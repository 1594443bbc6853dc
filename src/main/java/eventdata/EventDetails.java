/*
 * Plain holder, filled in field by field by whoever logs the event.
 */
package eventdata;

import logging.EventType;

/**
 * Details of one logged event: its type and the SDK information sent with it.
 */
public class EventDetails {
    public EventType eventType;
    public Object info;
}
