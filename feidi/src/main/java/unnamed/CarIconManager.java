package unnamed;

import com.fenmevan.main_lib.mvp.model.entity.CarBitmap;
import com.fenmevan.provider.entityProvider.CarType;

import java.util.HashMap;
import java.util.Map;

/** The downloaded map icon of each car type. */
public class CarIconManager {
    private static final CarIconManager INSTANCE = new CarIconManager();
    private final Map<String, CarBitmap> icons = new HashMap<>();

    public static CarIconManager getInstance() {
        return INSTANCE;
    }

    public synchronized void cache(CarBitmap icon) {
        icons.put(icon.getCarType(), icon);
    }

    /** The icon of the car type; one without a bitmap while none was downloaded. */
    public synchronized CarBitmap getIcon(CarType carType) {
        CarBitmap icon = icons.get(carType.getCarType());
        if (icon == null) {
            icon = new CarBitmap();
            icon.setCarType(carType.getCarType());
        }
        return icon;
    }

    public synchronized void clear() {
        icons.clear();
    }
}
