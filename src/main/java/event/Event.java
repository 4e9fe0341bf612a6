package event;

// @formatter:off
public class Event
{

}
// @formatter:on
