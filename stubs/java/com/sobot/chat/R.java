// Stand-in for the Sobot customer-service SDK (com.sobot.chat, not served by any registry): the ids
// of its resources the app refers to, which are the app's own ids of the same name.
package com.sobot.chat;

public final class R {

    private R() {
    }

    public static final class id {
        public static final int tvTitle = com.lormedex.feizao.R.id.tvTitle;

        private id() {
        }
    }
}
