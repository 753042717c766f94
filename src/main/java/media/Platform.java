package media;

public final class Platform {
    public static final String deviceInfo = DeviceInfo.summary;
}
