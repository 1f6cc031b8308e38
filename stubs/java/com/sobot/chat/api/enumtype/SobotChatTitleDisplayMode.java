// Stand-in for the Sobot customer-service SDK (com.sobot.chat, not served by any registry): how the
// chat page titles itself.
package com.sobot.chat.api.enumtype;

public enum SobotChatTitleDisplayMode {
    Default, ShowFixedText, ShowCompanyName
}
