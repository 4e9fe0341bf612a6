package platform.message.server;

import platform.message.Message;
import platform.model.entity.Server;

/**
 * Sent first on every new connection: the server version and the roles of this node.
 */
public class ServerInfo extends Message {

    /**
     * Field initializers run for each new instance, so roles are read from this node's row every
     * time the message is built.
     */
    String version = "2.0.1";
    String roles = Server.findByConfigId().roles;
}
