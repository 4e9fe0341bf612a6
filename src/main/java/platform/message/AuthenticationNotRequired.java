package platform.message;

/**
 * Some messages can be handled by the server (or cluster) without authenticating the user.
 * All other messages require the user to be identified before processing.
 */
public interface AuthenticationNotRequired {
}
