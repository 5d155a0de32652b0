package push;

public final class PushConstants {

    /**
     * Permission names are matched by exact text, so keep values unchanged.
     */
    public static final class PermissionNames {
        // Custom permission required to receive JPush messages
        public static final String jpushMessagePermission = "com.mx.store59552.permission.JPUSH_MESSAGE";
    }
}
