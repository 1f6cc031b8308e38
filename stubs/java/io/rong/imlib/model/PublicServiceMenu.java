// Stands in for io.rong.imlib.model.PublicServiceMenu (RongCloud IM SDK, not served): the menu item
// types and the command each sends.
package io.rong.imlib.model;

public class PublicServiceMenu {
    public enum PublicServiceMenuItemType {
        Group("group"), View("view"), Click("click"), Entry("entry");

        private final String message;

        PublicServiceMenuItemType(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }
}
