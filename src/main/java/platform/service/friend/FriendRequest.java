/*
 * Holds one friend request: its id, the requesting and target user ids, and a status from the
 * nested enum.
 */
package platform.service.friend;

public class FriendRequest {

    private String id;
    private String requestingUserId;
    private String targetUserId;
    private Status status;

    /**
     * Package-private, so only code in this package can build one; the status is stored but has no
     * getter here.
     */
    FriendRequest(String id, String requestingUserId, String targetUserId, Status status) {
        this.id = id;
        this.requestingUserId = requestingUserId;
        this.targetUserId = targetUserId;
        this.status = status;
    }

    public static enum Status {

        PENDING,
        ACCEPTED,
        DECLINED,
        CANCELED

    }

    public String getId() {
        return id;
    }

    public String getRequestingUserId() {
        return requestingUserId;
    }

    public String getTargetUserId() {
        return targetUserId;
    }

}
