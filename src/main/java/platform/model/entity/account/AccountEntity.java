/*
 * Stores one bcrypt password hash per profile, keyed by profile id, and checks or replaces it
 * through a static Dao. Hashes are made only when the constructor or a setter receives a plain
 * password, and each hash gets a new salt. Verification fetches the row and lets BCrypt compare.
 * The system profile is read and written under the fixed key 0, not its own id.
 */
package platform.model.entity.account;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.mindrot.jbcrypt.BCrypt;

import platform.model.entity.BaseEntity;
import platform.model.entity.Dao;
import platform.model.entity.Profile;

@Entity
@Table(name = "accounts")
public class AccountEntity extends BaseEntity<Integer> {
    /**
     * Row key for the system profile's account; isCorrectPassword and setSystemPassword use it in
     * place of the profile's id.
     */
    private static final int SYSTEM_PROFILE_ID = 0;

    @Id
    @Column(name = "profile_id")
    Integer profileId;
    String password;

    public static boolean isCorrectPassword(Profile profile, String password) {
        // For a system profile the lookup always uses key 0, so whatever id that profile reports
        // is ignored here.
        Integer profileId = profile.isSystemProfile() ? SYSTEM_PROFILE_ID : profile.id();
        AccountEntity account = dao.findById(profileId);

        if (account == null)
            return false;

        // checkpw takes the salt from the stored hash, rehashes the candidate with it and
        // compares, so no salt is kept apart from the hash.
        return BCrypt.checkpw(password, account.password);
    }

    private static Dao<AccountEntity, Integer> dao = new Dao<AccountEntity, Integer>() {
    };

    public AccountEntity() {
    }

    public AccountEntity(Profile profile, String password) {
        this(profile.id(), password);
    }

    private AccountEntity(int profileId, String password) {
        this.profileId = profileId;
        // A fresh salt each time means the same password saved twice gives two different stored
        // hashes, so hashes cannot be compared with each other.
        this.password = BCrypt.hashpw(password, BCrypt.gensalt());
    }

    @Override
    public Integer id() {
        return profileId;
    }

    public AccountEntity save() {
        return dao.save(this);
    }

    /**
     * Returns false and writes nothing when the profile has no account row, and unlike
     * setSystemPassword it never creates one.
     */
    public static boolean setPassword(Profile profile, String password) {
        AccountEntity account = dao.findById(profile.id());

        if (account == null)
            return false;

        account.password = BCrypt.hashpw(password, BCrypt.gensalt());
        account.save();

        return true;
    }

    public static void setSystemPassword(String password) {
        AccountEntity account = dao.findById(SYSTEM_PROFILE_ID);

        // A new row is saved; an existing row gets its hash replaced and is then saved.
        if (account == null)
            new AccountEntity(SYSTEM_PROFILE_ID, password).save();
        else {
            account.password = BCrypt.hashpw(password, BCrypt.gensalt());
            account.save();
        }
    }
}
