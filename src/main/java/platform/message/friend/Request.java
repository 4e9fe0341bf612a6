package platform.message.friend;

import platform.service.friend.FriendRequest;

public class Request {
	public final Person from;
	public final Person to;
	public final FriendRequest request;
	
	public Request(Person from, Person to, FriendRequest request) {
		this.from = from;
		this.to = to;
		this.request = request;
	}
}
