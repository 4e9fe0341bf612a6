package platform.service.friend;

/**
 * A user in a friend or block list, identified by its user id.
 */
public class User {

    private String id;

    /**
     * Only classes in this package can create a User.
     */
    User(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

}
