/*
 * Declares the lifecycle of a friend request, from creation to accept, decline or cancel, plus
 * lookups of pending requests by receiving or sending user id.
 */
package platform.service.friend;

public interface FriendRequestRepository {

    FriendRequest createRequest(String requestingUserId, String targetUserId);

    FriendRequest acceptRequest(String requestId);

    FriendRequest declineRequest(String requestId);

    FriendRequest cancelRequest(String requestId);

    FriendRequest[] getPendingRequestsForUser(String targetUserId);

    FriendRequest[] getPendingSentRequestsForUser(String requestingUserId);

}
