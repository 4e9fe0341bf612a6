/*
 * Implements the friend repository with no storage: the friend and blocked lookups return empty
 * arrays, nobody counts as blocked, and remove, block and unblock do nothing.
 */
package platform.service.friend.dummy;

import platform.service.friend.FriendRepository;
import platform.service.friend.User;

public class DummyFriendsRepository implements FriendRepository {
    @Override
    public User[] getFriendsForUser(String userId) {
        return new User[0];
    }

    @Override
    public void removeFriend(String ownerId, String targetUserId) {
    }

    @Override
    public boolean hasBlocked(String ownerId, String targetUserId) {
        return false;
    }

    @Override
    public void block(String ownerId, String targetUserId) {
    }

    @Override
    public void unblock(String ownerId, String targetUserId) {
    }

    @Override
    public User[] getBlockedUsersForUser(String userId) {
        return new User[0];
    }
}
