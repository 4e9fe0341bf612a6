package platform.service.friend;

/**
 * A user in a friend or block list, identified by its user id.
 */
public class User {

    private String id;

    public String getId() {
        return id;
    }

}
