package unnamed;

/** Permission requests' answers. */
public class PermissionHelper {

    /** Told whether every permission asked for is granted. */
    public interface AccessListener {
        void haveAccess(boolean access);
    }
}
