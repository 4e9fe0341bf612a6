/*
 * Keeps friend requests as rows of friend_requests with a status, using the native query helper of
 * DatabaseFriendsRepository. A request starts PENDING and is created with its generated id.
 * Accept, decline and cancel all go through close, which moves a row only while it is still
 * pending, so a second answer to the same request gets null. Acceptance then writes the pair of
 * friends rows.
 */
package platform.service.friend;

import static platform.service.friend.DatabaseFriendsRepository.query;

import java.util.List;

import platform.service.friend.FriendRequest.Status;

/**
 * Friend requests in the project's database (friend_requests); accepting one makes the two users
 * friends both ways.
 */
public class DatabaseFriendRequestRepository implements FriendRequestRepository {

    @Override
    public FriendRequest createRequest(String requestingUserId, String targetUserId) {
        query("INSERT INTO friend_requests (requesting_user_id, target_user_id, status) VALUES (?, ?, ?)",
                requestingUserId, targetUserId, Status.PENDING.name()).executeUpdate();
        // LAST_INSERT_ID gives the id generated by the insert above on the same connection, so the
        // two queries have to run back to back on it.
        Object id = query("SELECT LAST_INSERT_ID()").getSingleResult();
        return new FriendRequest(id.toString(), requestingUserId, targetUserId, Status.PENDING);
    }

    @Override
    public FriendRequest acceptRequest(String requestId) {
        FriendRequest request = close(requestId, Status.ACCEPTED);
        if (request != null) {
            // INSERT IGNORE lets the accept complete when a pair row is already there and a key
            // rejects it as a duplicate.
            query("INSERT IGNORE INTO friends (owner_id, friend_id) VALUES (?, ?), (?, ?)",
                    request.getRequestingUserId(), request.getTargetUserId(),
                    request.getTargetUserId(), request.getRequestingUserId()).executeUpdate();
        }
        return request;
    }

    @Override
    public FriendRequest declineRequest(String requestId) {
        return close(requestId, Status.DECLINED);
    }

    @Override
    public FriendRequest cancelRequest(String requestId) {
        return close(requestId, Status.CANCELED);
    }

    @Override
    public FriendRequest[] getPendingRequestsForUser(String targetUserId) {
        return pending("target_user_id", targetUserId);
    }

    @Override
    public FriendRequest[] getPendingSentRequestsForUser(String requestingUserId) {
        return pending("requesting_user_id", requestingUserId);
    }

    /**
     * Moves a pending request to the given status; null when there is no such pending request.
     */
    private static FriendRequest close(String requestId, Status status) {
        // The status check in the WHERE makes each transition happen at most once: an unknown or
        // already answered request updates zero rows and returns null.
        if (query("UPDATE friend_requests SET status = ? WHERE id = ? AND status = ?",
                status.name(), requestId, Status.PENDING.name()).executeUpdate() == 0) {
            return null;
        }
        // Runs only after the update matched, so the row exists and a single result is there.
        Object[] row = (Object[]) query("SELECT requesting_user_id, target_user_id FROM friend_requests WHERE id = ?", requestId)
                .getSingleResult();
        return new FriendRequest(requestId, (String) row[0], (String) row[1], status);
    }

    private static FriendRequest[] pending(String userColumn, String userId) {
        // userColumn is spliced into the SQL text, so only the two fixed column names from the
        // callers go here; rows come back in ascending id order.
        List<?> rows = query("SELECT id, requesting_user_id, target_user_id FROM friend_requests WHERE "
                + userColumn + " = ? AND status = ? ORDER BY id", userId, Status.PENDING.name()).getResultList();
        FriendRequest[] requests = new FriendRequest[rows.size()];
        for (int i = 0; i < requests.length; i++) {
            Object[] row = (Object[]) rows.get(i);
            requests[i] = new FriendRequest(row[0].toString(), (String) row[1], (String) row[2], Status.PENDING);
        }
        return requests;
    }
}
