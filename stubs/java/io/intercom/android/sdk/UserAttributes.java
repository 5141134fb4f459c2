// Stand-in for Intercom's UserAttributes (not served for the support library): the client shows
// nothing, so the attributes built go nowhere.
package io.intercom.android.sdk;

public class UserAttributes {

    public static class Builder {

        public Builder withName(String name) {
            return this;
        }

        public Builder withCustomAttribute(String key, Object value) {
            return this;
        }

        public UserAttributes build() {
            return new UserAttributes();
        }
    }
}
