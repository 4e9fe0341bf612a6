/*
 * Reply to a chat command or a muted sender; success is transient, so serializers that honour that
 * keyword skip it.
 */
package platform.message.chat;

import platform.message.Message;

public class CliResponse extends Message {

    public final transient boolean success;
    String text;

    public CliResponse(boolean success, String text) {
        this.success = success;
        this.text = text;
    }

}
