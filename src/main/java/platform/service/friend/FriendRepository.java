/*
 * Declares the storage operations for friend lists and block lists, keyed by user id strings;
 * FriendService calls it and the dummy class returns empty results.
 */
package platform.service.friend;

public interface FriendRepository {

    User[] getFriendsForUser(String userId);

    void removeFriend(String ownerId, String targetUserId);

    boolean hasBlocked(String ownerId, String targetUserId) ;

    void block(String ownerId, String targetUserId);

    void unblock(String ownerId, String targetUserId);

    User[] getBlockedUsersForUser(String userId);

}
