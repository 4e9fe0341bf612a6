package platform.service.friend;

import java.util.List;

import javax.persistence.Query;

import platform.model.entity.Dao;

/**
 * Friends and blocks in the project's database: a friendship is a row each way in friends, a
 * block is one row in blocks, from the owner to the blocked user.
 */
public class DatabaseFriendsRepository implements FriendRepository {

    @Override
    public User[] getFriendsForUser(String userId) {
        return users(query("SELECT friend_id FROM friends WHERE owner_id = ? ORDER BY friend_id", userId).getResultList());
    }

    @Override
    public void removeFriend(String ownerId, String targetUserId) {
        // Removes both directions, so the friendship ends for both users even if only one row is
        // left.
        query("DELETE FROM friends WHERE (owner_id = ? AND friend_id = ?) OR (owner_id = ? AND friend_id = ?)",
                ownerId, targetUserId, targetUserId, ownerId).executeUpdate();
    }

    @Override
    public boolean hasBlocked(String ownerId, String targetUserId) {
        // Only blocks made by the owner count. A block the target made against the owner is not
        // seen here.
        return !query("SELECT 1 FROM blocks WHERE owner_id = ? AND blocked_id = ?", ownerId, targetUserId).getResultList().isEmpty();
    }

    @Override
    public void block(String ownerId, String targetUserId) {
        // INSERT IGNORE skips duplicate-key errors, so blocking the same user again does not fail.
        query("INSERT IGNORE INTO blocks (owner_id, blocked_id) VALUES (?, ?)", ownerId, targetUserId).executeUpdate();
    }

    @Override
    public void unblock(String ownerId, String targetUserId) {
        query("DELETE FROM blocks WHERE owner_id = ? AND blocked_id = ?", ownerId, targetUserId).executeUpdate();
    }

    @Override
    public User[] getBlockedUsersForUser(String userId) {
        return users(query("SELECT blocked_id FROM blocks WHERE owner_id = ? ORDER BY blocked_id", userId).getResultList());
    }

    private static User[] users(List<?> ids) {
        // An empty result gives an empty array, not null.
        User[] users = new User[ids.size()];
        for (int i = 0; i < users.length; i++) {
            users[i] = new User((String) ids.get(i));
        }
        return users;
    }

    /**
     * A native query in the thread's transaction, its values bound to the ? in order.
     */
    static Query query(String sql, Object... params) {
        Query query = Dao.entityManager().createNativeQuery(sql);
        Dao.setParams(query, params);
        return query;
    }
}
