/*
 * Implements the request repository with no storage: each request call returns null, and both
 * pending lookups return empty arrays. Through FriendService, a null request is ignored by
 * sendFriendRequestUpdate and the empty arrays give empty lists.
 */
package platform.service.friend.dummy;

import platform.service.friend.FriendRequest;
import platform.service.friend.FriendRequestRepository;

public class DummyFriendRequestRepository implements FriendRequestRepository {

    @Override
    public FriendRequest createRequest(String requestingUserId, String targetUserId) {
        return null;
    }

    @Override
    public FriendRequest acceptRequest(String requestId) {
        return null;
    }

    @Override
    public FriendRequest declineRequest(String requestId) {
        return null;
    }

    @Override
    public FriendRequest cancelRequest(String requestId) {
        return null;
    }

    @Override
    public FriendRequest[] getPendingRequestsForUser(String targetUserId) {
        return new FriendRequest[0];
    }

    @Override
    public FriendRequest[] getPendingSentRequestsForUser(String requestingUserId) {
        return new FriendRequest[0];
    }
}
