package air.JSEditor;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "air.JSEditor";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "1.0.310";
    public static final int VERSION_CODE = 1000310;
}
