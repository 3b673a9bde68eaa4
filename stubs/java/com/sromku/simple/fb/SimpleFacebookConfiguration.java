/*
 * Stand-in for Simple Facebook's configuration (a Facebook sign-in library that can't be had here).
 */
package com.sromku.simple.fb;

public class SimpleFacebookConfiguration {
    String appId;
    String namespace;
    Permission[] permissions = new Permission[0];

    public static class Builder {
        private final SimpleFacebookConfiguration configuration = new SimpleFacebookConfiguration();

        public Builder setAppId(String appId) {
            configuration.appId = appId;
            return this;
        }

        public Builder setNamespace(String namespace) {
            configuration.namespace = namespace;
            return this;
        }

        public Builder setPermissions(Permission[] permissions) {
            configuration.permissions = permissions;
            return this;
        }

        public SimpleFacebookConfiguration build() {
            return configuration;
        }
    }
}
