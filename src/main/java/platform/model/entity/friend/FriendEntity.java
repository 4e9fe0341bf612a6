/*
 * Stores one bcrypt password hash per profile in the accounts table, keyed by profile id, and
 * reads or replaces it through a shared static Dao. isCorrectPassword maps system profiles to the
 * reserved key 0 before the lookup and then compares the plain password with the stored hash.
 * Constructors and both static setters hash the plain password before assigning it.
 */
package platform.model.entity.friend;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.mindrot.jbcrypt.BCrypt;

import platform.model.entity.BaseEntity;
import platform.model.entity.Dao;
import platform.model.entity.Profile;

@Entity
@Table(name="accounts")
public class FriendEntity extends BaseEntity<Integer>
{
    /**
     * Reserved key for the system profile's account row, used by both isCorrectPassword and
     * setSystemPassword.
     */
    private static final int SYSTEM_PROFILE_ID = 0;

    @Id
    @Column(name="profile_id")
    Integer profileId;
    
    String password;
    
/***************************** STATIC *****************************/
    
    private static Dao<FriendEntity, Integer> dao = new Dao<FriendEntity, Integer>(){};
    
    public static boolean isCorrectPassword(Profile profile, String password)
    {
        // A system profile is looked up under key 0 whatever its own id() returns.
        Integer profileId = profile.isSystemProfile()
                ? SYSTEM_PROFILE_ID
                : profile.id();
        FriendEntity account = dao.findById(profileId);
        // A profile with no account row is treated as having a wrong password rather than raising
        // an error.
        if (account == null)
            return false;
        
        // checkpw reads the salt embedded in the stored hash, hashes the candidate with it and
        // compares the results.
        return BCrypt.checkpw(password, account.password);
    }
    
/***************************** INSTANCE *****************************/
    
    public FriendEntity()
    {
    }
    
    public FriendEntity(Profile profile, String password)
    {
        this(profile.id(), password);
    }
    
    private FriendEntity(int profileId, String password)
    {
        this.profileId = profileId;
        // gensalt makes a fresh random salt on each call, so two accounts with the same password
        // end up with different hashes.
        this.password = BCrypt.hashpw(password, BCrypt.gensalt());
    }
    
    @Override
    public Integer id()
    {
        return profileId;
    }
    
    public FriendEntity save()
    {
        return dao.save(this);
    }

    /**
     * Set password. The current password is not checked.
     * @return  success
     */
    public static boolean setPassword(Profile profile, String password)
    {
        FriendEntity account = dao.findById(profile.id());
        if (account == null)
            return false;

        // The new password is hashed with a fresh salt and then persisted by save.
        account.password = BCrypt.hashpw(password, BCrypt.gensalt());
        account.save();
        return true;
    }
    
    /**
     * Create system account if it does not exist already. 
     * Otherwise change existing password
     * @param password  plain password, hashed before storing
     */
    public static void setSystemPassword(String password)
    {
        FriendEntity account = dao.findById(SYSTEM_PROFILE_ID);
        // When no system row exists, one is created under key 0 through the private constructor,
        // which hashes the password.
        if (account == null)
            new FriendEntity(SYSTEM_PROFILE_ID, password).save();
        else
            account.password = BCrypt.hashpw(password, BCrypt.gensalt());
    }
}
