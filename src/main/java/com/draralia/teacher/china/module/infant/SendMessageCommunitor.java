/*
 * Callback contract: an implementer receives one text string through sendMessage.
 */
package com.draralia.teacher.china.module.infant;

public interface SendMessageCommunitor {
    public void sendMessage(String text);
}
